/*
 * Holds shared string constants for the alert screens: the names of backend calls, the names of
 * XML elements, theme keys, alert type codes and payment type groups. Some values match
 * SOPAlertConstants, such as the statistics call name, the queue element and the two tree themes.
 * Others differ, such as the my-alert and my-queue element names, so the two interfaces cannot be
 * swapped for each other.
 */
package com.pelmevel.pca.sop.rcp.tasks.alert.common;

public interface ISOPAlertConstants {
	
	//Startup calls
	public static final String GET_ALERT_STATISTICS_FOR_USER = "getAlertStatisticsForUser";
	
	//Alert Name space
	public static final String GET_EXCEPTION_LIST = "getExceptionList";
	/**
	 * Each call name in this group is the lower-camel form of its constant; the unassign value is
	 * written as one word.
	 */
	public static final String ASSIGN_EXCEPTION = "assignException";
	public static final String CHANGE_EXCEPTION = "changeException";
	public static final String RESOLVE_EXCEPTION = "resolveException";
	public static final String UN_ASSIGN_EXCEPTION = "unassignException";
	public static final String GET_EXCEPTION_DETAILS = "getExceptionDetails";
	
	/**
	 * These fetch the lists for lookups and dropdowns; create exception is the only call in this
	 * group that makes a new record.
	 */
	public static final String GET_QUEUE_LIST = "getQueueList";
	public static final String GET_QRY_TYPE_LIST = "getQueryTypeList";
	public static final String GET_PAYMENT_STATUS_LIST = "getPaymentStatusList";
	public static final String GET_CARRIER_SERVICE_LIST = "getCarrierServiceList";
	public static final String GET_EXCEPTION_TYPE_LIST = "getExceptionTypeList";
	public static final String GET_USER_LIST = "getUserList";
	public static final String CREATE_EXCEPTION = "createException";
	
	/**
	 * The sales order details call and the plain order details call below are separate names, even
	 * though their values are alike.
	 */
	public static final String GET_SALES_ORDER_DETAILS = "getSalesOrderDetails";
	public static final String CHANGE_ORDER = "changeOrder";
	
	public static final String GET_ORDER_DETAILS = "getOrderDetails";
	

	/** Constants for element names **/
	public static final String MY_ALERT_ELEMENT_NAME = "UserAlertInfoList";
	/**
	 * Here the my-alert element is named UserAlertInfoList, while SOPAlertConstants names it
	 * MyAlerts.
	 */
	public static final String ALERT_INFO_ELEMENT_NAME = "AlertInfo";
	/**
	 * The follow-up element carries the value Inbox rather than a name derived from the constant.
	 */
	public static final String FOLLOWUP_INFO_ELEMENT_NAME = "Inbox";  

	/**
	 * Here the my-queue element is named UserQueueInfoList, while SOPAlertConstants names it
	 * MyQueues.
	 */
	public static final String MY_QUEUE_ELEMENT_NAME = "UserQueueInfoList";
	public static final String QUEUE_ELEMENT_NAME = "Queue";

	public static final String EXCEPTION_TYPE = "ExceptionType";

	/**
	 * Theme names
	 */
	
	public static final String ALERT_TREE_OPEN_ITEM_THEME = "Alert.Tree.BoldItem";
	/**
	 * These tree theme values equal SOPAlertConstants.ALERT_TREE_OPEN_ITEM and ALERT_TREE_ITEM,
	 * although the constant names here end in THEME.
	 */
	public static final String ALERT_TREE_ITEM_THEME = "Alert.Tree.Item";
	public static final String ALERT_TITLE_THEME = "Alert.Title.Image";
	public static final String ALERT_TYPE_THEME = "AlertType.Image";
	public static final String QUEUE_THEME = "Queue.Image";

	
	/**
	 * Each alert type code is its constant name with the SOP_ prefix added.
	 */
	public static final String VERIFY_ADDRESS = "SOP_VERIFY_ADDRESS";
	public static final String DUPLICATE_ORDER = "SOP_DUPLICATE_ORDER";
	public static final String ORDER_CANCEL_NOTICE = "SOP_ORDER_CANCEL_NOTICE";
	public static final String PAYMENT_FAILURE = "SOP_PAYMENT_FAILURE";
	
	//Payment details
	public static final String PAYMENT_TYPE_GROUP_CREDIT_CARD = "CREDIT_CARD";
	/**
	 * Payment type group values are spelled exactly as their constant names.
	 */
	public static final String PAYMENT_TYPE_GROUP_STORED_VALUE_CARD = "STORED_VALUE_CARD";
	}
