/*
 * Advances the manage users wizard on confirm: on the search page it runs that page's proceed
 * step, and on the user page it asks the wizard behavior to show the next page.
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
 * This actions is a Confirm action.
 */
public class SOPManageUsersConfirmAction extends YRCAction {
	public static String ACTION_ID = "com.pelmevel.sop.SOPManageUsersConfirmAction"; //$NON-NLS-1$

	/**
	 * The wizard page is read from the desktop page cast to YRCWizard, which throws
	 * ClassCastException on any other page type.
	 */
	public void execute(IAction action) {
		// Action, which will execute the Confirm action.
		Composite parent = ((YRCWizard)YRCDesktopUI.getCurrentPage()).getCurrentPage();		
		if(parent instanceof SOPManageUserSearch)
		{
		  SOPManageUserSearch page1=(SOPManageUserSearch)parent;
		  page1.doProceedAction();
		}
		// A page of neither type gets no call.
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
