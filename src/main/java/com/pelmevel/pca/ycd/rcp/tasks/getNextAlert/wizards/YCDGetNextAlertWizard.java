/*
 * Wizard that hosts the get-next-alert task and hands page work to its behavior. The constructor
 * initializes and starts the wizard itself. createBehavior makes the behavior and keeps it in
 * myBehavior, which getWizardBehavior exposes. The wizard adds no pages of its own and returns
 * null for both its first page id and its panel holder.
 */
package com.pelmevel.pca.ycd.rcp.tasks.getNextAlert.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDGetNextAlertWizard extends YRCWizard {
	private YCDGetNextAlertWizardBehavior myBehavior;	
	
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.getNextAlert.wizards.YCDGetNextAlertWizard";//$NON-NLS-1$

	public YCDGetNextAlertWizard(String wizardId, Composite parent, Object wizardInput,
			int style) {
		super(wizardId, parent, wizardInput, style);
		
		// Exceptions from initialization or start are only traced, so the constructor still
		// returns and the wizard may be only partly set up.
		try {
			initializeWizard();
			start();
		} catch (Exception e) {
			YRCPlatformUI.trace("Wizard initialization exception: ", e);
		}
	}
	
 	/**
	 * Gets the form id for this wizard.
	 */
	public String getFormId() {
		return FORM_ID;
	}

	@SuppressWarnings("unused")
	protected void addPages( Composite composite) {
	}

	protected YRCWizardBehavior createBehavior() {	
		// The behavior is kept here so getWizardBehavior can return it; until this runs, that
		// getter returns null.
		myBehavior = new YCDGetNextAlertWizardBehavior(this,FORM_ID, wizardInput);
		return myBehavior;
	}

	protected String getFirstPageId() {
		
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		
		return null;
	}
	
	public String getHelpId()
	{
		return "ycdRCP0167";//$NON-NLS-1$
	}
	
	public YCDWizardBehavior getWizardBehavior(){
		return myBehavior;
	}

}
