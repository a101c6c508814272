/*
 * Alert constants with their own element names, two tree theme keys and the status codes OPEN, WIP
 * and CLOSED. GET_ALERT_STATISTICS_FOR_USER and QUEUE_ELEMENT_NAME match IYCDAlertConstants, but
 * the alert and queue list element names differ.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.common;

public interface YCDAlertConstants {
	
	
	
	public static final String GET_ALERT_STATISTICS_FOR_USER = "getAlertStatisticsForUser";
	
	public static final String MY_ALERT_ELEMENT_NAME = "MyAlerts";
	public static final String ALERT_ELEMENT_NAME = "Alert";
	public static final String MY_QUEUE_ELEMENT_NAME = "MyQueues";
	public static final String QUEUE_ELEMENT_NAME = "Queue";
	
	public static final String ALERT_TREE_OPEN_ITEM = "Alert.Tree.BoldItem";
	
	public static final String ALERT_TREE_ITEM = "Alert.Tree.Item";
	
	public static final String OPEN = "OPEN";
	public static final String WIP = "WIP";
	public static final String CLOSED = "CLOSED";
	
	

}
