/*
 * Handles the Manage Locations command. When the application context reports a store type of
 * "NO_LOC" it shows an error; otherwise it opens the Manage Locations editor, whose input is an
 * empty Location element bound under the model name LocationList.
 */
package com.pelmevel.pca.sop.rcp.tasks.managelocations.actions;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;

public class SOPManageLocationsAction extends YRCAction{
	
	
	/**
	 * Both checks return false, so this action never reports errors or unsaved modifications.
	 */
	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}
	
	public void execute (IAction action) { 
		//Checks the store configuration. If the store has no locations, Manage Locations is not allowed.
    	if (((SOPApplicationContext.getInstance().getTypeOfStore())).equals("NO_LOC")) {
    		YRCPlatformUI.showError("ERROR", "No_SIM_So_Manage_Locations_Not_Allowed");
    }else{
		//Open the Manage Locations panel
	YRCPlatformUI.openEditor("com.pelmevel.pca.sop.rcp.tasks.managelocations.editors.SOPManageLocationsEditor",
				new YRCEditorInput(YRCXmlUtils.createFromString("<Location></Location>").getDocumentElement(),new String []{""}, "LocationList"));
    }		
	}	

}
