/*
 * Holds string constants shared by alert-task code: lower camel case operation names, XML element
 * names, theme keys, alert type codes with a YCD_ prefix and payment type group codes. As
 * interface fields they are implicitly public, static and final, so classes can use them by name
 * or by implementing the interface. Some names repeat in YCDAlertConstants with other values.
 * MY_ALERT_ELEMENT_NAME is UserAlertInfoList here but MyAlerts there, so which interface a class
 * uses decides the value it gets.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.common;

public interface IYCDAlertConstants {

    /**
     * Each value must match its operation name exactly, character for character, so renaming a
     * constant is safe but changing its value is not.
     */
    public static final String GET_ALERT_STATISTICS_FOR_USER = "getAlertStatisticsForUser";
    public static final String GET_ALERT_STATISTICS_FOR_USER_FOR_QUEUES_SUSCRIBED = "getAlertStatisticsForUserForQueuesSuscribed";
    public static final String GET_EXCEPTION_LIST = "getExceptionList";
    public static final String GET_EXCEPTION_LIST_FOR_USER = "getExceptionListForUser";
    public static final String ASSIGN_EXCEPTION = "assignException";
    public static final String CHANGE_EXCEPTION = "changeException";
    public static final String RESOLVE_EXCEPTION = "resolveException";
    public static final String UN_ASSIGN_EXCEPTION = "unassignException";
    public static final String GET_EXCEPTION_DETAILS = "getExceptionDetails";
    public static final String GET_QUEUE_LIST = "getQueueList";
    public static final String GET_QRY_TYPE_LIST = "getQueryTypeList";
    public static final String GET_PAYMENT_STATUS_LIST = "getPaymentStatusList";
    public static final String GET_CARRIER_SERVICE_LIST = "getCarrierServiceList";
    public static final String GET_EXCEPTION_TYPE_LIST = "getExceptionTypeList";
    public static final String GET_USER_LIST = "getUserList";
    public static final String CREATE_EXCEPTION = "createException";
    public static final String GET_SALES_ORDER_DETAILS = "getSalesOrderDetails";
    public static final String CHANGE_ORDER = "changeOrder";
    public static final String GET_ORDER_DETAILS = "getOrderDetails";
    public static final String GET_ORDER_LIST = "getOrderList";
    /**
     * Element names for per-user alert and queue lists; ALERT_INFO_ELEMENT_NAME and ALERT_INFO
     * below both hold AlertInfo.
     */
    public static final String MY_ALERT_ELEMENT_NAME = "UserAlertInfoList";
    public static final String ALERT_INFO_ELEMENT_NAME = "AlertInfo";
    public static final String FOLLOWUP_INFO_ELEMENT_NAME = "Inbox";
    public static final String MY_QUEUE_ELEMENT_NAME = "UserQueueInfoList";
    public static final String QUEUE_ELEMENT_NAME = "Queue";
    public static final String ALERT_INFO = "AlertInfo";
    public static final String EXCEPTION_TYPE = "ExceptionType";
    /**
     * Theme keys. The two tree item keys hold the same strings as ALERT_TREE_OPEN_ITEM and
     * ALERT_TREE_ITEM in YCDAlertConstants.
     */
    public static final String ALERT_TREE_OPEN_ITEM_THEME = "Alert.Tree.BoldItem";
    public static final String ALERT_TREE_ITEM_THEME = "Alert.Tree.Item";
    public static final String ALERT_TITLE_THEME = "Alert.Title.Image";
    public static final String ALERT_TYPE_THEME = "AlertType.Image";
    public static final String QUEUE_THEME = "Queue.Image";
    /**
     * Alert type codes, each prefixed YCD_.
     */
    public static final String VERIFY_ADDRESS = "YCD_VERIFY_ADDRESS";
    public static final String DUPLICATE_ORDER = "YCD_DUPLICATE_ORDER";
    public static final String ORDER_CANCEL_NOTICE = "YCD_ORDER_CANCEL_NOTICE";
    public static final String PAYMENT_FAILURE = "YCD_PAYMENT_FAILURE";
    /**
     * Payment type group codes, without the YCD_ prefix used by the alert type codes above.
     */
    public static final String PAYMENT_TYPE_GROUP_CREDIT_CARD = "CREDIT_CARD";
    public static final String PAYMENT_TYPE_GROUP_STORED_VALUE_CARD = "STORED_VALUE_CARD";
}
