package com.pelmevel.pca.sop.rcp.tasks.relatedtasks.util;

import java.util.HashMap;

/**
 * The class where related task ship now to editor id 
 * is specified. 
 * The editor id based on action id should be specified
 * here. 
 */
public final class SOPEditorStore {
	
	/**
	 * Maps an action id to a task name. Filled once in the static block and only read afterwards.
	 */
	static HashMap taskName = new HashMap();
	
	static {
		
		taskName.put("com.pelmevel.sop.tasks.InventoryAdjustment", "ShipmentConsole");
}
	
	public static String getInventoryEditorId(){
		return "com.pelmevel.pca.sop.rcp.tasks.findshipment.editors.SOPShipmentConsoleEditor";
	}

	public static String[] getInventoryEditorComparisonAttrs(){
		return new String[]{"OrderNo"};
	}
	
	public static String getTaskName(String actionId){
		// Returns null for any action id that has no entry.
		return (String)taskName.get(actionId);
	}
}
