/*
 * Drives the count sheet detail wizard. It stores the Batch child of the wizard input as the
 * BatchDetails model, builds the SOPViewRecordedCountSheet page when asked for its id, and
 * supplies the header title, customer message and status message. Any other page id yields null.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.searchcountsheet.wizards;

import com.pelmevel.pca.sop.rcp.application.SOPWorkbenchAdvisor;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.actions.SOPPCCountsSearch;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.searchcountsheet.wizardpages.SOPViewRecordedCountSheet;
import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class SOPPCCountSheetSearchDetailWizardBehavior extends
		YRCWizardBehavior implements ISOPMessage, ISOPTaskContributor {

	private String statusMessageKey = "";

	public SOPPCCountSheetSearchDetailWizardBehavior(Composite ownerComposite,
			String formId) {
		super(ownerComposite, formId);
		init();
	}

	public SOPPCCountSheetSearchDetailWizardBehavior(Composite wizard,
			String wizardId, Object wizardInput) {
		super(wizard, wizardId, wizardInput);
		// Publishes the input's Batch child under BatchDetails, the model name from which
		// SOPViewRecordedCountSheetBehavior takes the BatchNo for its task query.
		setModel("BatchDetails", YRCXmlUtils.getChildElement((Element) wizardInput, "Batch"));

	}

	public void init() {

	}

	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		IYRCComposite page = null;
		getInputObject();
		if (pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.physicalcount.searchcountsheet.wizardpages.SOPViewRecordedCountSheet")) {
			SOPViewRecordedCountSheet viewPage = new SOPViewRecordedCountSheet(pnlRoot, SWT.NONE);
			viewPage.setWizBehavior(this);
			page = viewPage;
		}
		return page;
	}

	public void pageBeingDisposed(String pageToBeDisposed) {

	}

	/**
	 * The header title is set on every call. A message filled with the key of the counts search
	 * action is returned only while the current page is the count sheet search page; otherwise the
	 * result is an empty string.
	 */
	public String getCustomerMessage() {
		String message = "";
		String keyValue = "";
		SOPWorkbenchAdvisor.getSopHdr().setTitle("Physical_Count_Sheet_Search_Title");
		if (getCurrentPageID().equals("com.pelmevel.pca.sop.rcp.tasks.physicalcount.searchcountsheet.wizardpages.SOPPCCountSheetSearch")) {
			keyValue = YRCPlatformUI.getKey(
					SOPPCCountsSearch.ACTION_ID,
					SOPPCCountSheetSearchWizard.wizardId);
			message = YRCPlatformUI.getFormattedString(
					"Physical_Count_Sheet_Search_Msg",
					new String[] { keyValue });
		}
		return message;
	}

	/**
	 * Reports one category whose name is the empty string, rather than an empty array.
	 */
	public String[] getAssociatedTaskCategories() {
		return new String[] { "" };
	}

	public Element getInputForTask(String categoryId, String taskId) {
		return null;
	}
	
	public String getStatusMessage()
    {
        return getStatusMessageKey();
    }

	private String getStatusMessageKey() {
		return statusMessageKey;
	}

	/**
	 * Stores the key and then calls pageChanged; getStatusMessage returns this key unchanged, not
	 * a looked-up string.
	 */
	public void setStatusMessageKey(String key) {
		statusMessageKey = key;
		pageChanged();
	}
	
	public boolean canMoveToNextEditor() {
		return false;
	}

	public boolean canPerformNextTask(Element elemTask) {
		return false;
	}
}
