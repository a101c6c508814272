/*
 * Behavior for the count summary wizard. createPage builds the SOPCountSummary or
 * SOPVarianceReport page and links it back to this behavior, and getCustomerMessage sets the
 * header title and returns the message key for the current page. It also keeps a status message
 * key for the ISOPMessage contract.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.wizards;

import com.pelmevel.pca.sop.rcp.application.SOPWorkbenchAdvisor;
import com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.wizardpages.SOPCountSummary;
import com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.wizardpages.SOPVarianceReport;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class SOPCountSummaryWizardBehavior extends YRCWizardBehavior implements
		ISOPMessage {
	/**
	 * Status message key. It stays DUMMY until setStatusMessageKey is called.
	 */
	String message = "DUMMY";

	public SOPCountSummaryWizardBehavior(Composite parent, String formId,
			Object inputObject) {
		super(parent, formId, inputObject);
	}

	public SOPCountSummaryWizardBehavior(Composite ownerComposite, String formId) {
		super(ownerComposite, formId);
	}

	/**
	 * Page ids match case-insensitively, and any other id yields null.
	 */
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {

		IYRCComposite page = null;

		if (pageIdToBeShown
				.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.wizardpages.SOPCountSummary")) {
			SOPCountSummary temp = new SOPCountSummary(pnlRoot, SWT.NONE);
			temp.setWizBehavior(this);
			page = temp;
		} else if (pageIdToBeShown
				.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.wizardpages.SOPVarianceReport")) {
			SOPVarianceReport temp = new SOPVarianceReport(pnlRoot, SWT.NONE);
			temp.setWizBehavior(this);
			page = temp;
		}

		return page;
	}

	public void pageBeingDisposed(String pageToBeDisposed) {
	}

	/**
	 * The header title is set on every call. Page ids here match case-sensitively, and any other
	 * page gets an empty string.
	 */
	public String getCustomerMessage() {
		SOPWorkbenchAdvisor.getSopHdr().setTitle("Count_Summary_Editor");
		String customerMessage = "";
		if (getCurrentPageID().equals("com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.wizardpages.SOPCountSummary")) {
			customerMessage = "View_Cycle_Count_Summary_Message";
		} else if (getCurrentPageID().equals(
				"com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.wizardpages.SOPVarianceReport")) {
			customerMessage = "View_Cycle_Count_Variance_Message";
		}
		return customerMessage;
	}

	public String getStatusMessage() {
		return message;
	}

	public void setStatusMessageKey(String statusKey) {
		message = statusKey;

	}

}
