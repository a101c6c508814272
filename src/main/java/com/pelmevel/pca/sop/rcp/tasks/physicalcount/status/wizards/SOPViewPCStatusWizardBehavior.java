/*
 * Supplies the behavior behind the physical count status wizard. createPage maps a page id to a
 * new page and gives that page this behavior through setWizBehavior, so the page can call back
 * into it. getCustomerMessage picks a message by the current page id and sets the header title as
 * it does so. The task contributor methods return fixed values. A status message key is also held
 * here, and setting it notifies the wizard through pageChanged.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.status.wizards;

import com.pelmevel.pca.sop.rcp.application.SOPWorkbenchAdvisor;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.acceptvariance.wizardpages.SOPRectifyCountSheet;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.actions.SOPPCCountsSearch;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.actions.SOPPCViewVarianceAction;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizardpages.SOPPCVarianceReport;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizardpages.SOPPCVarianceReportDetail;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizardpages.SOPVarianceResearch;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.searchcountsheet.wizardpages.SOPPCCountSheetSearch;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.status.wizardpages.SOPViewPCStatus;
import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class SOPViewPCStatusWizardBehavior extends YRCWizardBehavior implements ISOPMessage,ISOPTaskContributor{


	public SOPViewPCStatusWizardBehavior(Composite ownerComposite,
			String formId) {
		super(ownerComposite, formId);

			// init is empty, so construction adds nothing beyond the superclass setup.
			init();
	}


	@Override
	public void init() {

	}


	// Builds the wizard page matching the requested page id
	@Override
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {

			// Stays null when the id matches none of the six pages, and null is then returned. The
			// checks are separate ifs rather than else-ifs, but the ids are distinct, so at most
			// one branch assigns.
			IYRCComposite page = null;

			if( pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.physicalcount.status.wizardpages.SOPViewPCStatus")){
				page = new SOPViewPCStatus(pnlRoot,SWT.NONE);
				((SOPViewPCStatus)page).setWizBehavior(this);
			}
			if( pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.physicalcount.searchcountsheet.wizardpages.SOPPCCountSheetSearch")){
				// Only the count sheet search page receives a model, the one stored under the name
				// CountRequest.
				page = new SOPPCCountSheetSearch(pnlRoot,SWT.NONE,getModel("CountRequest"));
				((SOPPCCountSheetSearch)page).setWizBehavior(this);
			}
			if( pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizardpages.SOPPCVarianceReport")){
				// Both variance report pages are built with the same HideMissingItems option
				// string.
				page = new SOPPCVarianceReport(pnlRoot,SWT.NONE,"HideMissingItems");
				((SOPPCVarianceReport)page).setWizBehavior(this);
			}
			if( pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizardpages.SOPPCVarianceReportDetail")){
				page = new SOPPCVarianceReportDetail(pnlRoot,SWT.NONE,"HideMissingItems");
				((SOPPCVarianceReportDetail)page).setWizBehavior(this);
			}
			if( pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.physicalcount.acceptvariance.wizardpages.SOPRectifyCountSheet")){
				page = new SOPRectifyCountSheet(pnlRoot,SWT.NONE);
				((SOPRectifyCountSheet)page).setWizBehavior(this);
			}
			if( pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizardpages.SOPVarianceResearch")){
				page = new SOPVarianceResearch(pnlRoot,SWT.NONE);
				((SOPVarianceResearch)page).setWizBehavior(this);
			}


			return page;
	}


	@Override
	public void pageBeingDisposed(String pageToBeDisposed) {
	}

	public String getCustomerMessage() {
		// Sets the header title on every call, whatever page is showing, before it chooses the
		// message.
		SOPWorkbenchAdvisor.getSopHdr().setTitle("View_Physical_Count_Status_Title");
		String keyValue= "" ;
		String message = "";
		// Ids are matched with case-sensitive equals, unlike createPage, which ignores case. When
		// the id matches none of the branches, the method returns the empty string.
		if (getCurrentPageID().equals("com.pelmevel.pca.sop.rcp.tasks.physicalcount.status.wizardpages.SOPViewPCStatus")) {
			// Looks up the key bound to the view variance action for this wizard and passes it as
			// the single argument of the formatted message.
			keyValue = YRCPlatformUI.getKey(SOPPCViewVarianceAction.ACTION_ID,SOPViewPCStatusWizard.wizardId);
			message = YRCPlatformUI.getFormattedString("View_Physical_Count_Status_Msg",new String[]{keyValue});
		}else
			if (getCurrentPageID().equals("com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizardpages.SOPPCVarianceReport")) {
			// The variance report, its location detail and the count sheet search pages all insert
			// the key of the counts search action instead.
			keyValue = YRCPlatformUI.getKey(SOPPCCountsSearch.ACTION_ID,SOPViewPCStatusWizard.wizardId);
			message = YRCPlatformUI.getFormattedString("View_Physical_Count_Variance_Report_Message",new String[]{keyValue});
		}else
			if (getCurrentPageID().equals("com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizardpages.SOPPCVarianceReportDetail")) {
			keyValue = YRCPlatformUI.getKey(SOPPCCountsSearch.ACTION_ID,SOPViewPCStatusWizard.wizardId);
			message = YRCPlatformUI.getFormattedString("View_Physical_Count_Variance_Report_Location_Message",new String[]{keyValue});

		}
			else if (getCurrentPageID().equals("com.pelmevel.pca.sop.rcp.tasks.physicalcount.acceptvariance.wizardpages.SOPRectifyCountSheet")) {
			// These two pages return the resource key itself, unformatted and with no key
			// inserted.
			message = "View_Physical_Count_Rectify_Message";

		}
			else if (getCurrentPageID().equals("com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizardpages.SOPVarianceResearch")) {
			message = "View_Physical_Count_Variance_Research_Status_Message";

		}
			else if (getCurrentPageID().equals("com.pelmevel.pca.sop.rcp.tasks.physicalcount.searchcountsheet.wizardpages.SOPPCCountSheetSearch")) {
			keyValue = YRCPlatformUI.getKey(SOPPCCountsSearch.ACTION_ID,SOPViewPCStatusWizard.wizardId);
			message = YRCPlatformUI.getFormattedString("Search_Physical_Count_Sheet",new String[]{keyValue});

		}

			return message;
	}


	public boolean canMoveToNextEditor() {
		return false;
	}

	public Element getInputForTask(String taskCategory, String taskId) {
		// Ignores both arguments and parses a fresh CancelPC element on each call.
		return YRCXmlUtils.createFromString("<CancelPC/>").getDocumentElement();
	}


	public String[] getAssociatedTaskCategories() {
		// Returns a one-element array holding the empty string, not an empty array.
		return new String[] { "" };
	}


	public boolean canPerformNextTask(Element nextingSelectedTaskInput) {
		return false;
	}

	public String getStatusMessage() {

		return getStatusMessageKey();
	}




	/**
	 * Starts as DUMMY until setStatusMessageKey replaces it, and getStatusMessage returns it as
	 * is.
	 */
	private String statusMessageKey = "DUMMY";

	private String getStatusMessageKey() {
		return statusMessageKey;
	}

	public void setStatusMessageKey(String statusMessageKey) {
		this.statusMessageKey = statusMessageKey;
		// Runs after the field is updated, so anything pageChanged triggers that reads
		// getStatusMessage sees the new key.
		this.pageChanged();
	}

}
