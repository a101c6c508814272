/*
 * Hosts the line summary wizard. The constructor hands its fixed form ID, owner and input to the
 * YRCWizard base, then calls initializeWizard and start. createBehavior builds a
 * YCDLineSummaryWizardBehavior from the same form ID and the wizard input and keeps it in
 * myBehavior, which getWizardBehavior exposes. The page, first-page and panel-holder hooks add
 * nothing and return null.
 */
package com.pelmevel.pca.ycd.rcp.tasks.lineSummary.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDLineSummaryWizard extends YRCWizard {

	/**
	 * Stays null until createBehavior runs, so getWizardBehavior returns null before then.
	 */
	private YCDLineSummaryWizardBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.lineSummary.wizards.YCDLineSummaryWizard";
	
	
	/**
	 * @param owner
	 * @param style
	 * @param inputObject
	 */
	public YCDLineSummaryWizard(Composite owner, int style, Object inputObject) {
		super(FORM_ID, owner, inputObject, style);

		initializeWizard();
		start();
	}

	@Override
	public String getFormId() {

		return FORM_ID;

	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCWizard#addPages(org.eclipse.swt.widgets.Composite)
	 */
	protected void addPages(Composite parent) {

	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCWizard#createBehavior()
	 */
	protected YRCWizardBehavior createBehavior() {

		// The behavior gets this wizard as its owner composite and the same FORM_ID, so both sides
		// report one form ID.
		myBehavior = new YCDLineSummaryWizardBehavior(this,FORM_ID,wizardInput);
		
		return myBehavior;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCWizard#getFirstPageId()
	 */
	protected String getFirstPageId() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCWizard#getPanelHolder()
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCWizard#getHelpId()
	 */
	public String getHelpId() {
		
		// The help link depends on whether this is the Call Center application
		if (YCDApplicationContext.getInstance().isCallCenterApplication()) {
			return "ycdRCP0009";
		} else {
			return "SOPSOM0035";
		}
		
	}
	
	public YCDLineSummaryWizardBehavior getWizardBehavior() {
		return this.myBehavior;
	}
}
