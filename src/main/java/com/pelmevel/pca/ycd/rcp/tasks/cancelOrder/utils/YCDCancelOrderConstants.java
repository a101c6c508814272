/*
 * Holds the cancel-order action IDs, which equal the fully qualified names of the close and
 * confirm action classes, plus the cancel-reason key.
 */
package com.pelmevel.pca.ycd.rcp.tasks.cancelOrder.utils;

public class YCDCancelOrderConstants {

	public static final String CancelOrder_Confirm_ActionId ="com.pelmevel.pca.ycd.rcp.tasks.cancelOrder.actions.YCDCancelOrderConfirmAction";
	public static final String CancelOrder_Close_ActionId ="com.pelmevel.pca.ycd.rcp.tasks.cancelOrder.actions.YCDCancelOrderCloseAction";
	public static final String CANCEL_REASON = "YCD_CANCEL_REASON";
}
