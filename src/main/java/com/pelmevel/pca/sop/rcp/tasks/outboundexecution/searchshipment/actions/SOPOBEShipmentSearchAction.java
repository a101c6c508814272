/*
 * Opens the outbound shipment search editor, giving it the root element of a newly built, empty
 * ShipmentSearch document with a one-empty-string key array and an empty task name.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.actions;

import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;

public class SOPOBEShipmentSearchAction extends YRCAction {
	
    /**
     * Public, static and non-final, so any code can reassign it.
     */
    public static String ACTION_ID = "com.pelmevel.sop.SOPOBShipmentSearchAction";
	
	public SOPOBEShipmentSearchAction() {
			
	}
	@Override
	protected boolean checkForModifications() {
		return false;
	}
	
	@Override
	protected boolean checkForErrors() {
		return false;
	}

	public void execute(IAction action) {
		 // A new document is parsed on each run, so repeated runs never share an input element.
		 YRCPlatformUI.openEditor("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.editors.SOPOBEShipmentSearchEditor", new YRCEditorInput(YRCXmlUtils.createFromString("<ShipmentSearch></ShipmentSearch>").getDocumentElement(), new String[] { "" } , "" ) );

	}

}
