/*
 * A timed message for a robot: pushMsg with a pushTime and the weekdays in cycleWeek. For example,
 * cycleWeek "2,4" with pushTime "08:30" means the second and fourth weekdays at 08:30. It is
 * Serializable for Bundle transfer.
 */
package com.ixvalio.eg.bean;

import java.io.Serializable;

public class TimingPushBean implements Serializable {
    private String id;
    private String robotId;
    /**
     * HH:mm
     */
    private String pushTime;
    private String pushMsg;
    /**
     * 星期，从 1 开始，逗号分隔，如 "1,3,5"
     */
    private String cycleWeek;
    /**
     * "0" 关闭
     */
    private String status;

    public String getId() {
        return id;
    }

    public String getRobotId() {
        return robotId;
    }

    public String getPushTime() {
        return pushTime;
    }

    public String getPushMsg() {
        return pushMsg;
    }

    public String getCycleWeek() {
        return cycleWeek;
    }

    public String getStatus() {
        return status;
    }
}
