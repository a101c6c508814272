/*
 * Holds a smaller set of alert constants: the statistics call name, element names, tree theme keys
 * and three status values. The element names for my alerts and my queues differ from those in
 * ISOPAlertConstants, so code that reads alert data must pick the interface that matches its XML.
 */
package com.pelmevel.pca.sop.rcp.tasks.alert.common;

public interface SOPAlertConstants {
	/** Constants for namespaces **/
	public static final String GET_ALERT_STATISTICS_FOR_USER = "getAlertStatisticsForUser";

	/** Constants for element names **/
	public static final String MY_ALERT_ELEMENT_NAME = "MyAlerts";
	public static final String ALERT_ELEMENT_NAME = "Alert";

	public static final String MY_QUEUE_ELEMENT_NAME = "MyQueues";
	public static final String QUEUE_ELEMENT_NAME = "Queue";

	/**
	 * Theme names
	 */
	public static final String ALERT_TREE_OPEN_ITEM = "Alert.Tree.BoldItem";
	public static final String ALERT_TREE_ITEM = "Alert.Tree.Item";

	/** Constants for status **/
	public static final String OPEN = "OPEN";
	/**
	 * The three status values are upper-case strings, so any comparison against them has to match
	 * that case exactly.
	 */
	public static final String WIP = "WIP";
	public static final String CLOSED = "CLOSED";
	
	
}
