/*
 * Handles Next in the customer-pick wizard by sending it to the page currently shown. Five page
 * types (search, verification, select mode, scan mode and shortage resolution) each run their own
 * doNextAction. The pick-detail page runs doConfirmAction instead, so Next behaves like Confirm
 * there. Any other page falls back to the wizard's showNextPage. Adding a new page type that needs
 * its own next step means adding an instanceof branch before the final else.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.actions;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages.SOPCustomerPickDetail;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages.SOPCustomerPickInScanMode;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages.SOPCustomerPickInSelectMode;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages.SOPCustomerVerfication;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages.SOPRecordCustomerShortageResolution;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages.SOPShipmentSearchForCustomerPick;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizards.SOPRecordCustomerPickWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPNextRecordCustomerPickAction extends YRCAction{
	
	public static String ACTION_ID = "com.pelmevel.sop.SOPNextRecordCustomerPickAction";

	public SOPNextRecordCustomerPickAction() {
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#checkForModifications()
	 */
	protected boolean checkForModifications() {
		// Both checks always return false, so the action runs without extra pre-checks.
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
		// The cast requires the current desktop page to be the customer-pick wizard, otherwise
		// ClassCastException is thrown.
		SOPRecordCustomerPickWizard wizard = (SOPRecordCustomerPickWizard)YRCDesktopUI.getCurrentPage();
		Composite objForm = ((YRCWizard)YRCDesktopUI.getCurrentPage()).getCurrentPage();
		// The checks run in order and stop at the first match. Because these classes are tested
		// separately, a page whose type matches an earlier check is handled there.
		if (objForm instanceof SOPShipmentSearchForCustomerPick) {
			SOPShipmentSearchForCustomerPick page =(SOPShipmentSearchForCustomerPick)objForm;
			page.doNextAction();
		}
		else
		if (objForm instanceof SOPCustomerVerfication) {
			SOPCustomerVerfication page =(SOPCustomerVerfication)objForm;
			page.doNextAction();
		}
		else
			if (objForm instanceof SOPCustomerPickInSelectMode) {
				SOPCustomerPickInSelectMode page =(SOPCustomerPickInSelectMode)objForm;
				page.doNextAction();
			}
			else 
				if (objForm instanceof SOPCustomerPickInScanMode) {
					SOPCustomerPickInScanMode page =(SOPCustomerPickInScanMode)objForm;
					page.doNextAction();
				}
				else
					if (objForm instanceof SOPRecordCustomerShortageResolution) {
						SOPRecordCustomerShortageResolution page =(SOPRecordCustomerShortageResolution)objForm;
						page.doNextAction();
					}
					else 
						if (objForm instanceof SOPCustomerPickDetail) {
							SOPCustomerPickDetail page =(SOPCustomerPickDetail)objForm;
							// On the detail page Next confirms rather than advancing, which
							// matches what the Confirm action does.
							page.doConfirmAction();
						}
						else {
				// Only pages that none of the six checks match reach the wizard's own navigation.
				wizard.showNextPage();
						}
	}

}
