/*
 * Opens the record-customer-pick wizard, starting it on the shipment search page only when no
 * shipment key is given; its page and message logic comes from the behavior built in
 * createBehavior.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizards;

import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class SOPRecordCustomerPickWizard extends YRCWizard {

	public static final String wizardId = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizards.SOPRecordCustomerPickWizard"; //$NON-NLS-1$
	public static boolean flag = false;
	public static String showSearchPage = "true";
	public static String shipmentKey = null;

	public SOPRecordCustomerPickWizard(String title, Composite composite,
			int shellStyle,String strShipmentKey) {
		super(title, composite, shellStyle);
		this.initializeWizard();

		// A key that SOPUIUtil.isVoid reports void sets showSearchPage to "true", and any other
		// key sets "false". Both statics are written before start(), and because they are static,
		// each new wizard overwrites what the previous one left.
		if (SOPUIUtil.isVoid(strShipmentKey)){
			showSearchPage = "true";
		}
		else{
			showSearchPage = "false";
		}
		SOPRecordCustomerPickWizard.shipmentKey = strShipmentKey;
		this.start();
	}

	@Override
	public String getFormId() {
		return wizardId;
	}

	@Override
	public String getHelpId() {
		return "SIMISP06"; //$NON-NLS-1$
	}
	

	@Override
	protected YRCWizardBehavior createBehavior() {
		return new SOPRecordCustomerPickWizardBehavior(this, wizardId);
	}
}
