/*
 * Builds the record-order receipt wizard and, during construction, looks up the key bindings of
 * the proceed and confirm actions into static fields. The wizard behavior reads those fields when
 * it formats its instruction messages. Page flow is handled by the behavior that createBehavior
 * returns.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizards;

import com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.actions.SOPRecordOrderConfirmAction;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.actions.SOPRecordOrderProceedAction;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class SOPRecordOrderReceiptWizard extends YRCWizard {

	public static final String wizardId = "com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizards.SOPRecordOrderReceiptWizard";
	public static String PROCEED_KEY_VALUE;
	public static String Confirm_KEY_VALUE;

	/**
	 * The static key values are assigned last, after start(). They stay null until the first
	 * wizard is constructed, and each new wizard overwrites them for every reader.
	 */
	public SOPRecordOrderReceiptWizard(String name, Composite parent, int style) {
		super(name, parent, style);
		initializeWizard();
		start();
		getKeyValues();
	}

	/**
	 * Looks up the key bindings of the proceed and confirm actions.
	 */
	private void getKeyValues() {
		PROCEED_KEY_VALUE = YRCPlatformUI
				.getKey(SOPRecordOrderProceedAction.ACTION_ID,
						"com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizards.SOPRecordOrderReceiptWizard");
		Confirm_KEY_VALUE = YRCPlatformUI
				.getKey(SOPRecordOrderConfirmAction.ACTION_ID,
						"com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizards.SOPRecordOrderReceiptWizard");

	}

	/**
	 * return wizard Id
	 */
	public String getFormId() {
		return wizardId;
	}

	@Override
	public String getHelpId() {
		return "SIMREC04";
	}
	/**
	 * This method is overridden to associate custom wizard behavior
	 */
	@Override
	protected YRCWizardBehavior createBehavior() {
		// The behavior gets this wizard as its owner composite and the same id that getFormId
		// returns.
		return new SOPRecordOrderReceiptWizardBehavior(this, wizardId);
	}

}
