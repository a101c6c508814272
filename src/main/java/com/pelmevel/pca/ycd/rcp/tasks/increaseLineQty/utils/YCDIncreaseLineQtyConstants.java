/*
 * Holds the action ids bound to the Confirm, Close and Previous buttons of the
 * increase-line-quantity appointment page, plus a reason key.
 */
package com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.utils;

public class YCDIncreaseLineQtyConstants {

	public static final String IncreaseLineQty_Confirm_ActionId = "com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.actions.YCDIncreaseLineQtyConfirmAction";

	public static final String IncreaseLineQty_Close_ActionId = "com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.actions.YCDIncreaseLineQtyCloseAction";
	
	public static final String IncreaseLineQuantity_Previous_ActionId = "com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.actions.YCDIncreaseLineQtyPreviousAction";
	
	public static final String INCREASE_LINE_QTY_REASON = "YCD_INCREASE_LINE_QTY_REASON";
	
}
