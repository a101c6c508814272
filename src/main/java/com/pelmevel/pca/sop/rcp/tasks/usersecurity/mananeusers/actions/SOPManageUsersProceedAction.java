/*
 * Runs the proceed step of the manage users wizard: a search page handles it through
 * doProceedAction, while a user page moves on by calling showNextPage on its wizard behavior.
 */
package com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.actions;

import com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.wizardpages.SOPManageUser;
import com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.wizardpages.SOPManageUserSearch;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * This actions is a Proceed action.
 */
public class SOPManageUsersProceedAction extends YRCAction {
	public static String ACTION_ID = "com.pelmevel.sop.SOPManageUsersProceedAction"; //$NON-NLS-1$

	/**
	 * The desktop's current page must be a YRCWizard for the cast; the page it shows is then
	 * tested against the two page types.
	 */
	public void execute(IAction action) {
		// Action, which will execute the Proceed action.
		Composite parent = ((YRCWizard)YRCDesktopUI.getCurrentPage()).getCurrentPage();
		if(parent instanceof SOPManageUserSearch)
		{
		  SOPManageUserSearch page1=(SOPManageUserSearch)parent;
		  page1.doProceedAction();
		}
		// Pages of neither type receive no call.
		if(parent instanceof SOPManageUser)
		{
		  SOPManageUser page1=(SOPManageUser)parent;
		  page1.getWizardBehavior().showNextPage();		  
		}		
	}
	
	
	protected boolean checkForModifications() {
		return false;
	}

	protected boolean checkForErrors() {
		return false;
	}
}
