/*
 * Hosts the pending-approval quotes as a wizard. The constructor initializes and starts it at
 * once, and createBehavior keeps the behavior it returns so getWizardBehavior can hand it out
 * later.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quotesNeedingMyApproval.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizard;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

/**
 * 			This wizard displays the quotes pending the
 * 				current user's approval.
 * 
 */
public class YCDQuotesMyApprovalWizard extends YRCWizard implements YCDWizard
{
	private YCDQuotesMyApprovalWizardBehavior myBehavior;

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.quotesNeedingMyApproval.wizards.YCDQuotesMyApprovalWizard";

	
	public YCDQuotesMyApprovalWizard(Composite composite,int style,Object inputObj){
		super(FORM_ID, composite, inputObj, style);
		initializeWizard();
		start();
	}
	
	
	public String getFormId()
	{
		return FORM_ID;
	}
	
	protected YRCWizardBehavior createBehavior()
	{
		// getWizardBehavior returns null until this has run.
		myBehavior= new YCDQuotesMyApprovalWizardBehavior(this, FORM_ID, wizardInput);
		return myBehavior;
	}



	protected String getFirstPageId()
	{
		// No first page id is given here; page creation is left to the behavior's createPage.
		return null;
	}

	public IYRCPanelHolder getPanelHolder()
	{
		return null;
	}

	public String getHelpId()
	{
		return "";
	}


	public YCDQuotesMyApprovalWizardBehavior getWizardBehavior()
	{
		return myBehavior;
	}

}
