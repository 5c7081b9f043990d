/*
 * Holds a robot reply: one intent and a list of result entries, stored as given. The results
 * accessors are named RobotResultsBeans but read and write the field results.
 */
package com.ixvalio.eg.bean.robot;

import java.util.List;

public class TulinRobotBean {
    private RobotIntentBean intent;
    private List<RobotResultsBean> results;

    public RobotIntentBean getIntent() {
        return intent;
    }

    public void setIntent(RobotIntentBean intent) {
        this.intent = intent;
    }

    public List<RobotResultsBean> getRobotResultsBeans() {
        return results;
    }

    public void setRobotResultsBeans(List<RobotResultsBean> robotResultsBeans) {
        this.results = robotResultsBeans;
    }
}
