/*
 * Behavior for the single-page count sheet wizard. createPage builds the SOPViewCountSheet page
 * and links it to this behavior, and getCustomerMessage sets the header title and returns the
 * search prompt. The status message key is kept for the ISOPMessage contract.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.wizards;

import com.pelmevel.pca.sop.rcp.application.SOPWorkbenchAdvisor;
import com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.actions.SOPViewCountSheetSearchAction;
import com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.wizardpages.SOPViewCountSheet;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class SOPViewCountSheetWizardBehavior extends YRCWizardBehavior implements ISOPMessage{
	/**
	 * Stays null until setStatusMessageKey is called.
	 */
	String statusMesage = null;
	public SOPViewCountSheetWizardBehavior(Composite parent, String formId,
			Object inputObject) {
		super(parent, formId, inputObject);
	}

	public SOPViewCountSheetWizardBehavior(Composite ownerComposite,
			String formId) {
		super(ownerComposite, formId);
	}

	/**
	 * Any other page id gives null.
	 */
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		IYRCComposite page = null;
		if (pageIdToBeShown
				.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.wizardpages.SOPViewCountSheet")) {
			SOPViewCountSheet temp = new SOPViewCountSheet(pnlRoot, SWT.NONE);
			temp.setWizBehavior(this);
			page = temp;
		}
		return page;
	}

	public void pageBeingDisposed(String pageToBeDisposed) {
	}

	/**
	 * The prompt is formatted with the key bound to the count sheet search action under the
	 * SOPViewCountSheetWizard form id. On any other page the result is null. The header title is
	 * set on every call.
	 */
	public String getCustomerMessage() {
		SOPWorkbenchAdvisor.getSopHdr().setTitle("Cycle_Count");
		String customerMessage = null;

		String keyValue = null;
		if (getCurrentPageID()
				.equals("com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.wizardpages.SOPViewCountSheet")) {
			keyValue = YRCPlatformUI.getKey(SOPViewCountSheetSearchAction.ACTION_ID,
					SOPViewCountSheetWizard.FORM_ID);
			customerMessage = "Search_Cycle_Count_Sheet_Message";
			customerMessage = YRCPlatformUI.getFormattedString(customerMessage,
					new String[] { keyValue });
		}
		return customerMessage;
	}

	public String getStatusMessage() {
		return statusMesage;
	}

	public void setStatusMessageKey(String message) {
		statusMesage =message;
	}

}
