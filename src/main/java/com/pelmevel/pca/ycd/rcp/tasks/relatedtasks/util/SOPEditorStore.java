/*
 * Holds fixed lookup data for the inventory editor: its editor id, the attribute used to compare
 * editor inputs, and a map from action id to task name.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedtasks.util;

import java.util.HashMap;

public final class SOPEditorStore {

	static HashMap taskName = new HashMap();
	
	static {
		taskName.put("com.pelmevel.sop.tasks.InventoryAdjustment", "ShipmentConsole");
	}

	public static String getInventoryEditorId() {
		return "com.pelmevel.pca.sop.rcp.tasks.findshipment.editors.SOPShipmentConsoleEditor";
	}

	public static String[] getInventoryEditorComparisonAttrs() {
		return new String[] { "OrderNo" };
	}
	
	/**
	 * Returns null for any action id that is not in the map.
	 */
	public static String getTaskName(String actionId) {
		return (String)taskName.get(actionId);
	}

}
