/*
 * Opens the inventory-search-by-location editor when the store's layout allows it, and otherwise
 * shows an error. Both check hooks return false without doing any work.
 */
package com.pelmevel.pca.sop.rcp.tasks.inventorysearchbylocation.actions;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;

public class SOPInventorySearchAction extends YRCAction{
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#checkForModifications()
	 */
	protected boolean checkForModifications() {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#checkForErrors()
	 */
	protected boolean checkForErrors() {
		return false;
	}

	
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#execute(org.eclipse.jface.action.IAction)
	 */
	public void execute(IAction action) {
		
		//open the search editor only for limited or multi location stores
		if(SOPApplicationContext.getInstance().getStoreLayoutType().equals("LIMITED_LOC") || SOPApplicationContext.getInstance().getStoreLayoutType().equals("MULTI_LOC"))
		{
			// The editor input is an element parsed from the empty "InventorySearchByLocation" XML
			// string, with a key list holding one empty string and the name
			// "SOP_INVENTORY_SEARCH_BY_LOCATION".
			YRCPlatformUI.openEditor("com.pelmevel.pca.sop.rcp.tasks.inventorysearchbylocation.editors.SOPInventorySearchByLocationEditor", new YRCEditorInput(YRCXmlUtils.createFromString("<InventorySearchByLocation></InventorySearchByLocation>").getDocumentElement(),new String[]{""},"SOP_INVENTORY_SEARCH_BY_LOCATION"));
		}else
			YRCPlatformUI.showError("ERROR","SOP_ISL_one_location_store");
		
	}
}
