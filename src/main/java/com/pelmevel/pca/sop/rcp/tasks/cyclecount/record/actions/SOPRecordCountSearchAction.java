/*
 * Starts a search on the record-count wizard page by handing the request to that page's behavior
 * object, and does nothing when the wizard is showing any other page.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.record.actions;

import com.pelmevel.pca.sop.rcp.tasks.cyclecount.record.wizardpages.SOPRecordCount;
import com.pelmevel.pca.sop.rcp.tasks.cyclecount.record.wizards.SOPRecordCountWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;

public class SOPRecordCountSearchAction extends YRCAction 
{	
	
	public static String ACTION_ID = "com.pelmevel.sop.SOPRecordCountSearch";

	public void execute(IAction action) 
	{
		SOPRecordCountWizard currentWizard = (SOPRecordCountWizard) YRCDesktopUI.getCurrentPage();
		if ((currentWizard.getCurrentPage()) instanceof SOPRecordCount) 
		{
			SOPRecordCount currentPage = (SOPRecordCount) currentWizard.getCurrentPage();
			// The page's behavior object holds the search logic; this action only forwards to it.
			currentPage.getMyBehavior().search();
		}
	}

	protected boolean checkForErrors() 
	{           
	   return false;
	}

	protected boolean checkForModifications()
	{
	   return false;
	}



}
