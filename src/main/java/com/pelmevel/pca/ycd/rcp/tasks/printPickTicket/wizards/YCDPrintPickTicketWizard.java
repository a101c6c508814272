/*
 * Opens the print pick ticket task as a wizard without pages of its own. The constructor passes
 * the form id, owner, input and mode to the base wizard, then initializes and starts it. The
 * behavior created in createBehavior is kept so getWizardBehavior can return it.
 */
package com.pelmevel.pca.ycd.rcp.tasks.printPickTicket.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDPrintPickTicketWizard extends YRCWizard {

	private YCDPrintPickTicketWizardBehavior myBehavior;
	
	/**
	 * The wizard form.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.printPickTicket.wizards.YCDPrintPickTicketWizard";

	public YCDPrintPickTicketWizard(Composite ownerPage, int wizardMode,
			Object wizardInput) {
		super(FORM_ID, ownerPage, wizardInput, wizardMode);
		initializeWizard();
		start();	
	}
	
	protected void addPages(Composite mainComposite) {
	}

	protected YRCWizardBehavior createBehavior() {
		// Keeps the created behavior, so getWizardBehavior returns null until the base wizard
		// calls this method.
		myBehavior = new YCDPrintPickTicketWizardBehavior(this, FORM_ID, wizardInput);
		return myBehavior;
	}

	/**
	 * No first page id and no pages are supplied.
	 */
	protected String getFirstPageId() {
		return null;
	}

	public String getFormId() {
		return FORM_ID;
	}
	
	@Override
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	
	public YCDWizardBehavior getWizardBehavior(){
		return myBehavior;
	}
	
}
