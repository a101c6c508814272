/*
 * Creates the return entry wizard in one of two ways: as a top-level wizard under its own form id,
 * or as a child that shares another wizard's context. Both constructors initialize the wizard and
 * start it at once. createBehavior builds the return entry wizard behaviour and keeps a typed
 * reference, so getWizardBehavior can return it without a cast.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizard;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCWizardContext;

import org.eclipse.swt.widgets.Composite;

/**
 * Wizard for return entry (return lines, reasons, exchange, customer, fulfillment, payment). Its pages are made by
 * the behaviour's createPage / createChildWizard; the flow between them is in YCDReturnEntryWizard.wizard.xml.
 */
public class YCDReturnEntryWizard extends YRCWizard implements YCDWizard {

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard";

	private YCDReturnEntryWizardBehavior myBehavior;

	/** The wizard of the return editor. */
	public YCDReturnEntryWizard(Composite parent, int style, Object inputObject) {
		super(FORM_ID, parent, inputObject, style);
		initializeWizard();
		start();
	}

	/** The wizard as a child of another wizard (e.g. add return line), sharing its wizard context. */
	public YCDReturnEntryWizard(String formId, Composite parent, YRCWizardContext wizardContext, Object inputObject, int style) {
		// A null form id falls back to FORM_ID; getFormId still always returns FORM_ID, even when
		// another id was given here.
		super(formId == null ? FORM_ID : formId, parent, wizardContext, inputObject, style);
		setWizardContext(wizardContext);
		initializeWizard();
		start();
	}

	public String getFormId() {
		return FORM_ID;
	}

	protected YRCWizardBehavior createBehavior() {
		// Always built with FORM_ID and the superclass field wizardInput, whatever id the wizard
		// was constructed with.
		myBehavior = new YCDReturnEntryWizardBehavior(this, FORM_ID, wizardInput);
		return myBehavior;
	}

	public YCDReturnEntryWizardBehavior getWizardBehavior() {
		return myBehavior;
	}
}
