package com.pelmevel.pca.sop.rcp.tasks.managelocations.actions;

import com.pelmevel.pca.sop.rcp.tasks.managelocations.wizardpages.SOPManageLocations;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Action fired when the Proceed button is clicked in the Manage Locations Panel.
 * It passes the proceed request on to the Manage Locations page, which adds the
 * locations entered by the user.
 */
public class SOPManageLocationsAddAction extends YRCAction{

		/**
		 * Must match the id the Proceed button fires in SOPManageLocations, or the click reaches
		 * no action.
		 */
		public static final String ACTION_ID = "com.pelmevel.sop.SOPManageLocationsAddAction";

	protected boolean checkForModifications() {
		return false;
	}

	protected boolean checkForErrors() {
		return false;
	}	

	public void execute (IAction action) {
				
		// The cast assumes the active desktop page is a YRCWizard; any other page makes this throw
		// ClassCastException.
		YRCWizard wiz = (YRCWizard)YRCDesktopUI.getCurrentPage();  //Get the current page
		//Call the appropriate method in the modeless wizard panel.
		Composite current = wiz.getCurrentPage();
		// If any other wizard page is showing, the action does nothing.
		if(current instanceof SOPManageLocations){
			SOPManageLocations page1 = (SOPManageLocations)current;
				page1.doProceedAction();
		}	
							
	}

}
