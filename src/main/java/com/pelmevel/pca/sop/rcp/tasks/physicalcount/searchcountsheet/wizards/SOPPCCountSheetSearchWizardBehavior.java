/*
 * Drives the count sheet search wizard, which hosts both the search page and the recorded count
 * sheet view. The constructor that takes an input stores the input's Batch child as BatchDetails
 * and its BatchNo as the sheet number. createPage builds the page for the requested id.
 * getCustomerMessage switches the header title between the search title and a detail title that
 * carries the sheet number.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.searchcountsheet.wizards;

import com.pelmevel.pca.sop.rcp.application.SOPWorkbenchAdvisor;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.actions.SOPPCCountsSearch;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.searchcountsheet.wizardpages.SOPPCCountSheetSearch;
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

public class SOPPCCountSheetSearchWizardBehavior extends YRCWizardBehavior
		implements ISOPMessage, ISOPTaskContributor {

	private String statusMessageKey = "";

	/**
	 * Batch number shown in the detail title; it stays empty when the wizard has no input.
	 */
	private String CountSheetNo="";
	
	public SOPPCCountSheetSearchWizardBehavior(Composite ownerComposite,
			String formId) {
		super(ownerComposite, formId);
		init();
	}

	public SOPPCCountSheetSearchWizardBehavior(Composite wizard,
			String wizardId, Object wizardInput) {
		super(wizard, wizardId, wizardInput);
		// A null input leaves BatchDetails unset and CountSheetNo empty. BatchNo is read from the
		// input element itself, while BatchDetails is its Batch child.
		if (wizardInput != null) {
		setModel("BatchDetails", YRCXmlUtils.getChildElement((Element) wizardInput, "Batch"));
		CountSheetNo=((Element) wizardInput).getAttribute("BatchNo");
		}
	}

	public void init() {

	}

	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		IYRCComposite page = null;
		
		Object sInputObject = getInputObject();
		// The two page ids differ, so at most one check matches, and an unknown id returns null.
		// Only the search page receives the wizard input object.
		if (pageIdToBeShown
				.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.physicalcount.searchcountsheet.wizardpages.SOPPCCountSheetSearch")) {
			SOPPCCountSheetSearch searchPage = new SOPPCCountSheetSearch(
					pnlRoot, SWT.NONE, sInputObject);
			searchPage.setWizBehavior(this);
			page = searchPage;
		}

		if (pageIdToBeShown
				.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.physicalcount.searchcountsheet.wizardpages.SOPViewRecordedCountSheet")) {
			SOPViewRecordedCountSheet viewPage = new SOPViewRecordedCountSheet(
					pnlRoot, SWT.NONE);
			viewPage.setWizBehavior(this);
			page = viewPage;
		}
		
		return page;
	}

	public void pageBeingDisposed(String pageToBeDisposed) {

	}

	public String getCustomerMessage() {
		String message = "";
		String keyValue = "";
		// On the search page the search title is set and a message with the counts search action
		// key is returned. On any other page the title becomes the detail title text followed by
		// the sheet number in parentheses, such as (B7) for sheet B7, and the message stays empty.
		if (getCurrentPageID().equals(
				"com.pelmevel.pca.sop.rcp.tasks.physicalcount.searchcountsheet.wizardpages.SOPPCCountSheetSearch")) {
			SOPWorkbenchAdvisor
			.getSopHdr().setTitle("Physical_Count_Sheet_Search_Title");
			keyValue = YRCPlatformUI.getKey(SOPPCCountsSearch.ACTION_ID,
					SOPPCCountSheetSearchWizard.wizardId);
			message = YRCPlatformUI
					.getFormattedString(
							"Physical_Count_Sheet_Search_Msg",
							new String[] { keyValue });
		} else { 
			String detailTitle = YRCPlatformUI.getString("SOP_Physical_Count_Sheet_Search_Detail_Editor_Title") + "(" + CountSheetNo + ")";
			SOPWorkbenchAdvisor.getSopHdr().setTitle(detailTitle);
		}
		return message;
	}

	public String[] getAssociatedTaskCategories() {
		return new String[] { "" };
	}

	public Element getInputForTask(String categoryId, String taskId) {
		return null;
	}

	public String getStatusMessage() {
		return getStatusMessageKey();
	}

	private String getStatusMessageKey() {
		return statusMessageKey;
	}

	/**
	 * Stores the key and then calls pageChanged; getStatusMessage returns this key unchanged.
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
