/*
 * Handles Previous in the customer-pick wizard, mirroring the Next action. The verification,
 * select-mode, scan-mode, shortage-resolution and pick-detail pages each run their own
 * doPreviousAction. The search page has no branch here, so on it, and on any other unmatched page,
 * the wizard's showPreviousPage is used. Unlike Next, the detail page goes back rather than
 * confirming.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.actions;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages.SOPCustomerPickDetail;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages.SOPCustomerPickInScanMode;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages.SOPCustomerPickInSelectMode;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages.SOPCustomerVerfication;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages.SOPRecordCustomerShortageResolution;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizards.SOPRecordCustomerPickWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPPreviousRecordCustomerPickAction extends YRCAction{
	
	public static String ACTION_ID = "com.pelmevel.sop.SOPPreviousRecordCustomerPickAction";

	public SOPPreviousRecordCustomerPickAction() {
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#checkForModifications()
	 */
	protected boolean checkForModifications() {
		// Both checks return false on every call, so the action does no checking of its own first.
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
		// The cast requires the current desktop page to be the customer-pick wizard, and any other
		// type throws ClassCastException.
		SOPRecordCustomerPickWizard wizard = (SOPRecordCustomerPickWizard)YRCDesktopUI.getCurrentPage();
		Composite objForm = ((YRCWizard)YRCDesktopUI.getCurrentPage()).getCurrentPage();
		if (objForm instanceof SOPCustomerVerfication) {
			SOPCustomerVerfication page =(SOPCustomerVerfication)objForm;
			page.doPreviousAction();
		}
		else
		if (objForm instanceof SOPCustomerPickInSelectMode) {
			SOPCustomerPickInSelectMode page =(SOPCustomerPickInSelectMode)objForm;
			page.doPreviousAction();
		}
		else 
			if (objForm instanceof SOPCustomerPickInScanMode) {
				SOPCustomerPickInScanMode page =(SOPCustomerPickInScanMode)objForm;
				page.doPreviousAction();
			}
			else
				if (objForm instanceof SOPRecordCustomerShortageResolution) {
					SOPRecordCustomerShortageResolution page =(SOPRecordCustomerShortageResolution)objForm;
					page.doPreviousAction();
				}
				else
					if (objForm instanceof SOPCustomerPickDetail ) {
						SOPCustomerPickDetail page =(SOPCustomerPickDetail)objForm;
						// The detail page steps back here, whereas Next on the same page confirms.
						page.doPreviousAction();
					}
					else {
		// Reached by the search page and by any page type not listed above.
		wizard.showPreviousPage();
					}
	}

}
