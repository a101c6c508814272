/*
 * Handles Confirm in the customer-pick wizard. If the wizard's current page is the pick-detail
 * page, that page runs its own confirm step. On any other page the action just advances the
 * wizard.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.actions;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages.SOPCustomerPickDetail;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizards.SOPRecordCustomerPickWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPConfirmRecordCustomerPickAction extends YRCAction{
	
	public static String ACTION_ID = "com.pelmevel.sop.SOPConfirmRecordCustomerPickAction";

	public SOPConfirmRecordCustomerPickAction() {
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#checkForModifications()
	 */
	protected boolean checkForModifications() {
		// Both checks return false every time, so this action adds no pre-checks of its own.
		return false;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#checkForErrors()
	 */
	protected boolean checkForErrors() {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#execute(org.eclipse.jface.action.IAction)
	 */
	
	public void execute(IAction action) {
		// The cast assumes the current desktop page is the customer-pick wizard. Any other page
		// type throws ClassCastException here.
		SOPRecordCustomerPickWizard wizard = (SOPRecordCustomerPickWizard)YRCDesktopUI.getCurrentPage();
		// Reads the page currently shown inside that wizard, which decides the branch below.
		Composite objForm = ((YRCWizard)YRCDesktopUI.getCurrentPage()).getCurrentPage();
				if (objForm instanceof SOPCustomerPickDetail) {
					SOPCustomerPickDetail page =(SOPCustomerPickDetail)objForm;
					page.doConfirmAction();
				}
				else {
		// Pages without their own confirm handling simply move to the next wizard page.
		wizard.showNextPage();
				}
		
	}

}
