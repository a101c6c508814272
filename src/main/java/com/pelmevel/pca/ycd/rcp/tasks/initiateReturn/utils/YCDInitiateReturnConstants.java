/*
 * Holds string constants shared by the initiate-return task: a return method key with three
 * per-method variants, action identifiers, and two validation popup identifiers.
 */
package com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.utils;

public class YCDInitiateReturnConstants {
	
	public static final String ReturnMethodCode = "ReturnMethodCode";
	/**
	 * Each action identifier equals the fully qualified name of a class in the actions package;
	 * SKIP_ACCESSORY_ACTION_ID, for example, spells out YCDInitiateReturnSkipAccessoryAction.
	 */
	public static final String CLOSE_ACTION_ID = "com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.actions.YCDInitiateReturnCloseAction";
	public static final String SKIP_ACCESSORY_ACTION_ID = "com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.actions.YCDInitiateReturnSkipAccessoryAction";
	public static final String NEXT_ACTION_ID = "com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.actions.YCDInitiateReturnNextAction";
	public static final String CONFIRM_ACTION_ID = "com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.actions.YCDInitiateReturnConfirmAction";
	public static final String PREVIOUS_ACTION_ID = "com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.actions.YCDInitiateReturnPreviousAction";
	public static final String ADD_NEW_ITEM_ACTION_ID = "com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.actions.YCDInitiateReturnAddNewItemAction";
	/**
	 * ADVANCED_ITEM_SEARCH follows the same class-name pattern even though its name lacks the
	 * _ACTION_ID suffix.
	 */
	public static final String ADVANCED_ITEM_SEARCH = "com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.actions.YCDInitiateReturnAdvancedItemSearchAction";
	public static final String NEAR_BY_STORES_ACTION_ID = "com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.actions.YCDInitiateReturnNearbyStoresAction";
	public static final String LINE_LEVEL_NEAR_BY_STORES_ACTION_ID = "com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.actions.YCDInitiateReturnOrderLineNearbyStoresAction";
	/**
	 * These three values are the ReturnMethodCode value followed by an underscore and a method
	 * suffix.
	 */
	public static final String ReturnMethodCode_DEL = "ReturnMethodCode_DEL";
	public static final String ReturnMethodCode_SHP = "ReturnMethodCode_SHP";
	public static final String ReturnMethodCode_PICK = "ReturnMethodCode_PICK";
	
	//validation messages
	public static final String INVALID_ITEM_POPUP_TITLE = "Invalid_Item_Title";
	public static final String INVALID_ITEM_POPUP_MESSAGE = "Invalid_Item_Message";
	

}
