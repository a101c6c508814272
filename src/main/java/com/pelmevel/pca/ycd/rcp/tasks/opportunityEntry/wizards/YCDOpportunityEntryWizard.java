/*
 * Hosts the opportunity-entry wizard: the constructor hands the form id and input to YRCWizard,
 * then calls initializeWizard followed by start. createBehavior builds the wizard's behavior and
 * also keeps it for getWizardBehavior, and that behavior creates the pages. setFocus forwards
 * focus to whichever page is current.
 */
package com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDOpportunityEntryWizard extends YRCWizard {

	private YCDOpportunityEntryWizardBehavior myBehavior;
	private Object elemTask;
	private Object input;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.wizards.YCDOpportunityEntryWizard";

	
	public YCDOpportunityEntryWizard(Composite parent, int style, Object input)
	{
		super(FORM_ID, parent, input, style);

		this.input = input;
		
		YRCEditorInput inputObject = (YRCEditorInput)input;

		// Initialize the wizard.
		initializeWizard();

		start();
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.yfc.rcp.YRCWizard#getFormId()
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCEditorPart#createBehavior()
	 */
	protected YRCWizardBehavior createBehavior() {
		// Stores the behavior as well as returning it, so getWizardBehavior returns null until
		// this has run. It is built from the inherited wizardInput, not the input field.
		myBehavior = new YCDOpportunityEntryWizardBehavior(this, FORM_ID, wizardInput);
		return myBehavior;
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCEditorPart#getPanelHolder()
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCEditorPart#getHelpId()
	 */
	public String getHelpId() {
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		if (appContext.isCallCenterApplication()) {
		}
		return null;
	}
	public void setWizBehavior(YCDOpportunityEntryWizardBehavior wizBeh){
	}
	
	/**
	 * Sets focus on the current wizard page, if there is one.
	 * 
	 * @see com.pelmevel.yfc.rcp.YRCEditorPart#setFocus()
	 * 
	 */
	public boolean setFocus() {
		// Returns true only when a current page exists to take focus; with no page nothing is
		// focused and false is returned.
		IYRCComposite currentPage = (IYRCComposite)getCurrentPage();
		if (currentPage != null) {
			if (currentPage instanceof IYRCComposite) {
				getCurrentPage().setFocus();
				return true;
			}
		}

		return false;
	}
	
	public YCDOpportunityEntryWizardBehavior getWizardBehavior() {
		return myBehavior;
	}

}
