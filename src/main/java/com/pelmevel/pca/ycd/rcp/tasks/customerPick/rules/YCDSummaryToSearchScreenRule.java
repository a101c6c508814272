/*
 * Rule that closes the YCDShipmentEditor holding the current customer-pick wizard's editor input.
 * It then opens the editor whose id YCDEditorStore supplies, with that same input, and always
 * returns true.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerPick.rules;

import com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizards.YCDCustomerPickWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizards.YCDCustomerPickWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardRule2;

public class YCDSummaryToSearchScreenRule extends YRCWizardRule2 {

	public String execute() {
		YRCEditorInput customerPickInput;
		YCDCustomerPickWizardBehavior customerPickWizardBeahior = (YCDCustomerPickWizardBehavior) ((YCDCustomerPickWizard)YRCDesktopUI.getCurrentPage()).getWizardBehavior();
		customerPickInput = (YRCEditorInput) customerPickWizardBeahior.getInputObject();
			
		// The close comes before the open, so the editor named by YCDEditorStore is opened for
		// this input only after the shipment editor for it has been closed.
		YRCPlatformUI.closeEditor(customerPickInput, "com.pelmevel.pca.ycd.rcp.editors.YCDShipmentEditor", false);
		String editorId = YCDEditorStore.getShipmentEditorId();
		YCDEditorInputUtils.openEditor(editorId, customerPickInput);
		
		return "true";
	}
	
	public void handleCompletion() {
	}
	
}
