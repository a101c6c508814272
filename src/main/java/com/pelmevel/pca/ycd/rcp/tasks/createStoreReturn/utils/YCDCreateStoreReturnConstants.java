package com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.utils;

/**
 * This class lists the string constants used in the Create Store Return Task
 */

public class YCDCreateStoreReturnConstants {
	
	/**
	 * Action ids are fully qualified class names, so renaming an action class requires changing
	 * the matching constant.
	 */
	public static final String NEXT_ACTION_ID = "com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.actions.YCDCreateStoreReturnNextAction";
	
	public static final String CLOSE_ACTION_ID = "com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.actions.YCDCreateStoreReturnCloseAction";
	
	public static final String APPLY_TO_ALL_ITEMS = "com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.actions.YCDCreateStoreReturnApplyReasonAction";
	
}
