/*
 * Hosts the print-order-receipt wizard: it sets itself up and starts as soon as it is built, and
 * leaves page creation and messages to its behavior class under one form id.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizards;

import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class SOPRCVPrintOrderReceiptWizard extends YRCWizard {
	public static final String wizardId = "com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizards.SOPRCVPrintOrderReceiptWizard";

	public SOPRCVPrintOrderReceiptWizard(final String id,
			final Composite parent, final int style) {
		super(id, parent, style);
		initializeWizard();
		this.start();
	}
	
	public String getFormId(){
		return wizardId;
	}
	
	public String getHelpId(){
		return "SIMREC02";
	}
	
	protected YRCWizardBehavior createBehavior(){
		// The behavior receives the same wizardId that getFormId returns, so both refer to this
		// wizard by one identifier.
		return new SOPRCVPrintOrderReceiptWizardBehavior(this, wizardId);
	}
}
