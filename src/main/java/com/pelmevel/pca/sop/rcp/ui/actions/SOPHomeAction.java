package com.pelmevel.pca.sop.rcp.ui.actions;

import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;

/**
 * This class is responsible to take care of workbench home action. 
 */

public class SOPHomeAction extends YRCAction {
	
	public SOPHomeAction()
	{
		super();
	}

	/**
	 *To display Dashboard.
	 */
	public void execute(IAction action) {		
		
		// The editor input is a one-element document whose Id attribute is always 001, with Id as
		// its key attribute, so every run refers to the same dashboard input.
		YRCPlatformUI.openEditor("com.pelmevel.pca.sop.rcp.ui.screens.editors.SOPDashboardEditor", new YRCEditorInput(
				((YRCXmlUtils.createFromString("<Default Id=\"001\"></Default>").getDocumentElement())),
				new String[] {"Id"}, 
				"Dashboard"));		
	}

	/**
	 * This action doesn't implement this method
	 */
	protected boolean checkForModifications() {
		// No modification or error check runs before the dashboard opens.
		return false;
	}

	protected boolean checkForErrors() {
		return false;
	}	

}
