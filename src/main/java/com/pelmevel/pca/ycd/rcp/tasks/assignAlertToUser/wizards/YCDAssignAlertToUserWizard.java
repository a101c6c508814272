/*
 * Hosts the assign-alert-to-user wizard. The constructor initializes and starts it, and the
 * framework gets its behaviour through createBehavior, which also keeps that behaviour for
 * getWizardBehavior. Pages come from the behaviour's createPage rather than from addPages, which
 * adds nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.assignAlertToUser.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDAssignAlertToUserWizard extends YRCWizard 
{

	private YCDAssignAlertToUserWizardBehavior myBehavior;

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.assignAlertToUser.wizards.YCDAssignAlertToUserWizard";
		
	public YCDAssignAlertToUserWizard(String wizardId, Composite parent, Object wizardInput, int style) 
	{
		super(wizardId, parent, wizardInput, style);
		// Any exception during initialization or start is only traced, so the constructor still
		// returns a wizard.
		try
		{
		initializeWizard();
		start();
		}catch (Exception e) 
		{
		   if(YRCPlatformUI.isTraceEnabled())
			   YRCPlatformUI.trace("Wizard initialization exception: " , e);
		}
	}
	
	public String getFormId() 
	{
		return FORM_ID;
	}
	@Override
	protected YRCWizardBehavior createBehavior() {
		myBehavior = new YCDAssignAlertToUserWizardBehavior(this, FORM_ID, wizardInput);
		return myBehavior;
	}

	@Override
	protected void addPages(Composite parent) {
	}

	@Override
	protected String getFirstPageId() {
		return null;
	}

	@Override
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	
	public String getHelpId() {
		return "ycdRCP0165";
	}
	
	public YCDWizardBehavior getWizardBehavior() {
		return myBehavior;
	}

}
