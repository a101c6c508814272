/*
 * Opens the info alert editor on a new, empty InfoAlert element. That element, an array holding
 * one empty string, and a task-group key are wrapped in a YRCEditorInput. Both the error check and
 * the modification check return false.
 */
package com.pelmevel.pca.sop.rcp.tasks.viewinfoalerts.actions;

import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;

/**
 * Opens the info alert editor with an empty InfoAlert input
 */
public class SOPInfoAlertAction extends YRCAction {
	
	public static String ACTION_ID = "com.pelmevel.sop.SOPInfoAlertAction";

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {			
		// The document element is parsed from a literal string on every run, so each invocation
		// gets a separate, empty InfoAlert element.
		YRCPlatformUI.openEditor("com.pelmevel.pca.sop.rcp.tasks.viewinfoalerts.editors.SOPInfoAlertEditor", new YRCEditorInput(YRCXmlUtils.createFromString("<InfoAlert></InfoAlert>").getDocumentElement(), new String[] { "" },  "SOP_GLOBAL_ALERT_RELATED_TASKS"));			 
	}
		
}
