/*
 * Sets up a receipt wizard screen and, once it is built, looks up the proceed and confirm action
 * keys for it. The constructor runs initializeWizard, then start, then getKeyValues, and the
 * behavior object comes from createBehavior under the same wizardId.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.wizards;

import com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.actions.SOPRecordShipmentConfirmAction;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.actions.SOPRecordShipmentProceedAction;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class SOPRecordShipmentReceiptWizard extends YRCWizard {

	public final static String wizardId = "com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.wizards.SOPRecordShipmentReceiptWizard";
	/**
	 * Shared by every instance and overwritten each time a wizard is constructed; it is assigned
	 * only after start() returns, so it stays null until the first wizard finishes construction.
	 */
	public static String PROCEED_KEY_VALUE;
	public static String Confirm_KEY_VALUE;

	public SOPRecordShipmentReceiptWizard(String formId, Composite parent,
			int args) {
		super(formId, parent, args);
		initializeWizard();
		start();
		getKeyValues();
	}
	
	private void getKeyValues(){
		PROCEED_KEY_VALUE=YRCPlatformUI.getKey( SOPRecordShipmentProceedAction.ACTION_ID,wizardId);
		 Confirm_KEY_VALUE=YRCPlatformUI.getKey( SOPRecordShipmentConfirmAction.ACTION_ID,wizardId);		
			
	}

	@Override
	public String getFormId() {
		return wizardId;
	}

	@Override
	public String getHelpId() {
		return "SIMREC03";
	}

	@Override
	protected YRCWizardBehavior createBehavior() {
		return new SOPRecordShipmentReceiptWizardBehavior(this, wizardId);
	}

}
