package com.ixvalio.eg.bean.robot;

/**
 * Declares no fields or methods, so an instance carries no data.
 */
public class RobotResultsBean {
}
