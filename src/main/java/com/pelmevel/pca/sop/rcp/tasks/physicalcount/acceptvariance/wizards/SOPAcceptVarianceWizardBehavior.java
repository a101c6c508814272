/*
 * Supplies the pages and header messages for the accept-variance wizard. createPage compares the
 * requested page id to five known ids, ignoring case, and builds the matching composite. Each page
 * gets a reference back to this behavior so it can reach the wizard; an unknown id gives null.
 * getCustomerMessage chooses message text by the current page id. Both status setters store their
 * value and then call pageChanged.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.acceptvariance.wizards;

import com.pelmevel.pca.sop.rcp.application.SOPWorkbenchAdvisor;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.acceptvariance.wizardpages.SOPAcceptVariance;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.acceptvariance.wizardpages.SOPRectifyCountSheet;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizardpages.SOPPCVarianceReport;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizardpages.SOPPCVarianceReportDetail;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizardpages.SOPVarianceResearch;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class SOPAcceptVarianceWizardBehavior extends YRCWizardBehavior implements ISOPMessage{

	/**
	 * Key returned by getStatusMessage; it stays ACCEPT_MESSAGE until setStatusMessageKey replaces
	 * it.
	 */
	private String statusMessageKey = "ACCEPT_MESSAGE";
	private String statusMessage;

	public SOPAcceptVarianceWizardBehavior(Composite ownerComposite,
			String ownerForm) {
		super(ownerComposite, ownerForm);
	}

	/**
	 * The checks are separate ifs rather than else-if, so if two ids ever matched, the last one
	 * would win. The listed ids are distinct, so at most one page is built. Both variance report
	 * pages receive null as their third constructor argument.
	 */
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		IYRCComposite curPage = null;
		if (pageIdToBeShown
				.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.physicalcount.acceptvariance.wizardpages.SOPAcceptVariance")) { // NON-NLS-1
			SOPAcceptVariance temp = new SOPAcceptVariance(pnlRoot,
					SWT.NONE);
			temp.setWizBehavior(this);
			curPage = temp;
		}

		if (pageIdToBeShown
				.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizardpages.SOPPCVarianceReport")) { // NON-NLS-1
			SOPPCVarianceReport temp = new SOPPCVarianceReport(pnlRoot,
					SWT.NONE, null);
			temp.setWizBehavior(this);
			curPage = temp;
		}
		if (pageIdToBeShown
				.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizardpages.SOPPCVarianceReportDetail")) {
			SOPPCVarianceReportDetail temp = new SOPPCVarianceReportDetail(
					pnlRoot, SWT.NONE, null);
			temp.setWizBehavior(this);
			curPage = temp;
		}
		if (pageIdToBeShown
				.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizardpages.SOPVarianceResearch")) {
			SOPVarianceResearch temp = new SOPVarianceResearch(pnlRoot,
					SWT.NONE);
			temp.setWizBehavior(this);
			curPage = temp;
		}
		if (pageIdToBeShown
				.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.physicalcount.acceptvariance.wizardpages.SOPRectifyCountSheet")) { // NON-NLS-1
			SOPRectifyCountSheet temp = new SOPRectifyCountSheet(
					pnlRoot, SWT.NONE);
			temp.setWizBehavior(this);
			curPage = temp;
		}
		return curPage;
	}

	public void pageBeingDisposed(String pageToBeDisposed) {

	}

	/**
	 * Returns a one-element array holding an empty string, not an empty array.
	 */
	public String[] getAssociatedTaskCategories() {
		return new String[] { "" };
	}

	public Element getInputForTask(String categoryId, String taskId) {
		return null;
	}

	/**
	 * Returns the key itself rather than resolved text, so callers get whatever
	 * setStatusMessageKey last stored; that can be null.
	 */
	public String getStatusMessage() {
		return getStatusMessageKey();
	}

	private String getStatusMessageKey() {
		return this.statusMessageKey;
	}

	/**
	 * Calls pageChanged after storing the key so the change is announced at once.
	 */
	public void setStatusMessageKey(String statusKey) {
		this.statusMessageKey = statusKey;
		pageChanged();
	}

	/**
	 * Sets the shared header title on every call, then matches the current page id exactly, case
	 * included, unlike createPage. A page that matches none of the ids returns the empty string.
	 * The research and rectify pages return their message key unformatted.
	 */
	public String getCustomerMessage() {
		SOPWorkbenchAdvisor.getSopHdr()
		.setTitle("View_Physical_Count_Accept_Variance_Title");
		String message = ""; //$NON-NLS-1$
		String keyValue = ""; //$NON-NLS-1$
		if (getCurrentPageID()
				.equals(
						"com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizardpages.SOPPCVarianceReportDetail")) {
			// Both variance report pages format their message with the key that getKey returns for
			// the count search action under this wizard's form id.
			keyValue = YRCPlatformUI
					.getKey(
							com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.actions.SOPPCCountsSearch.ACTION_ID,
							SOPAcceptVarianceWizard.FORM_ID);
			message = "View_Physical_Count_Variance_Report_Location_Message"; //$NON-NLS-1$
			message = YRCPlatformUI.getFormattedString(message,
					new String[]{keyValue});
		}

		if (getCurrentPageID()
				.equals(
						"com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizardpages.SOPVarianceResearch")) {
			message = "View_Physical_Count_Variance_Research_Status_Message"; //$NON-NLS-1$
		}
		if (getCurrentPageID()
				.equals(
						"com.pelmevel.pca.sop.rcp.tasks.physicalcount.acceptvariance.wizardpages.SOPRectifyCountSheet")) {
			message = "View_Physical_Count_Rectify_Message"; //$NON-NLS-1$
		}
		if (getCurrentPageID()
				.equals(
						"com.pelmevel.pca.sop.rcp.tasks.physicalcount.acceptvariance.wizardpages.SOPAcceptVariance")) {
			keyValue = YRCPlatformUI
					.getKey("com.pelmevel.SOPAcceptVarianceSOPAcceptVarianceAction",
							SOPAcceptVarianceWizard.FORM_ID);
			// When getKey gives a void value, the resolved EMPTY_MESSAGE text is returned and the
			// accept template is not formatted.
			if (YRCPlatformUI.isVoid(keyValue)) {
				message = YRCPlatformUI.getString("EMPTY_MESSAGE"); //$NON-NLS-1$
			}
			else{
			message = "View_Physical_Count_Accept_Variance_Message"; //$NON-NLS-1$
			message = YRCPlatformUI.getFormattedString(message,
					new String[] { keyValue });
			}
		}
		if (getCurrentPageID()
				.equals(
						"com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizardpages.SOPPCVarianceReport")) {
			keyValue = YRCPlatformUI
			.getKey(
					com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.actions.SOPPCCountsSearch.ACTION_ID,
					SOPAcceptVarianceWizard.FORM_ID);
			message = "View_Physical_Count_Variance_Report_Message"; //$NON-NLS-1$
			message = YRCPlatformUI.getFormattedString(message,
					new String[]{keyValue});
		}
		return message;

	}

	/**
	 * Stores the message, then calls pageChanged as setStatusMessageKey does.
	 */
	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
		pageChanged();
	}

}
