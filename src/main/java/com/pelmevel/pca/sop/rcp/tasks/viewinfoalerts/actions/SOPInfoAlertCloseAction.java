/*
 * Closes the info alert editor, but only while an SOPInfoAlertSummary page is the page on display.
 * On any other page, execute does nothing.
 */
package com.pelmevel.pca.sop.rcp.tasks.viewinfoalerts.actions;

import com.pelmevel.pca.sop.rcp.tasks.viewinfoalerts.wizardpages.SOPInfoAlertSummary;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPInfoAlertCloseAction extends YRCAction {
	
	/**
	 * SOPInfoAlertCloseAction ACTION_ID
	 */
	public static final String ACTION_ID = "com.pelmevel.sop.SOPInfoAlertCloseAction";

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}
	/*
	 * @override
	 */
	public void execute(IAction action) {
		Composite im = null;
		
		// YRCWizard is tested first because a wizard is itself a Composite. Without this order the
		// wizard would be taken in place of the page it is showing.
		if(YRCDesktopUI.getCurrentPage() instanceof YRCWizard){
			im = ((YRCWizard) YRCDesktopUI.getCurrentPage()).getCurrentPage();
		} else if(YRCDesktopUI.getCurrentPage() instanceof Composite){
			im = YRCDesktopUI.getCurrentPage();
		}
		// If im is null, neither earlier branch matched, and this test fails, so nothing is
		// closed.
		if (im instanceof SOPInfoAlertSummary){
			YRCPlatformUI.closeEditor("com.pelmevel.pca.sop.rcp.tasks.viewinfoalerts.editors.SOPInfoAlertEditor", false);	        	
		}				
	}
	
}
