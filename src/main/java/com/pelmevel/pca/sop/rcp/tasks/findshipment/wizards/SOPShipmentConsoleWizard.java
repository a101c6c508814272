/*
 * Runs the shipment console as a wizard whose pages are built by SOPShipmentConsoleWizardBehavior,
 * not by this class. The optional editor input from the constructors decides which behavior
 * constructor createBehavior uses. The first page is the search page, and the behavior's
 * createPage builds each page from its id.
 */
package com.pelmevel.pca.sop.rcp.tasks.findshipment.wizards;

import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class SOPShipmentConsoleWizard extends YRCWizard {

	private SOPShipmentConsoleWizardBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.findshipment.wizards.SOPShipmentConsoleWizard";
	public static final String wizardId = "com.pelmevel.pca.sop.rcp.tasks.findshipment.wizards.SOPShipmentConsoleWizard";

	public SOPShipmentConsoleWizard(String wizardId, Composite parent, int style) {

		super(wizardId, parent, style);
		initializeWizard();
		start();

	}

	public SOPShipmentConsoleWizard(String wizardId, Composite parent, int style,
			YRCEditorInput editorIn) {
		super(wizardId, parent, style);
		this.wizardInput = editorIn;
		// The input is stored before initializeWizard() and start() run; createBehavior picks the
		// input-taking behavior only when it is non-null.
		initializeWizard();
		start();

	}

	public String getFormId() {
		return FORM_ID;
	}

	public String getHelpId() {
		return "SIMREC06";
	}

	protected YRCWizardBehavior createBehavior() {
		// Create the behavior object
		if (wizardInput != null) {
			return new SOPShipmentConsoleWizardBehavior(this, FORM_ID,
					wizardInput);
		} else {
			return new SOPShipmentConsoleWizardBehavior(this, FORM_ID);
		}
	}

	/**
	 * No pages are added here; the id from getFirstPageId is matched by the behavior's createPage
	 * instead.
	 */
	protected void addPages(Composite parent) {
	}

	@Override
	protected String getFirstPageId() {
		return "com.pelmevel.pca.sop.rcp.tasks.findshipment.wizardpages.SOPShipmentConsoleSearch";
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

}
