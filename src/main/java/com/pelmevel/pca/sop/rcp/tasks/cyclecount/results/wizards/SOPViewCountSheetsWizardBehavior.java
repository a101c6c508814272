/*
 * Behavior for the count sheets wizard, which holds two pages: the archives list and a single
 * count sheet. createPage builds the requested page, links it to this behavior and records its id
 * in pageId. getCustomerMessage uses that id for the header title and the current page id for the
 * prompt. Each prompt is formatted with the key bound to that page's search action. The status
 * message key is kept for the ISOPMessage contract.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.wizards;

import com.pelmevel.pca.sop.rcp.application.SOPWorkbenchAdvisor;
import com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.actions.SOPViewCountSheetSearchAction;
import com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.actions.SOPViewCountSheetsSearchAction;
import com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.wizardpages.SOPViewCountArchives;
import com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.wizardpages.SOPViewCountSheet;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class SOPViewCountSheetsWizardBehavior extends YRCWizardBehavior implements ISOPMessage{
	/**
	 * Id of the last page passed to createPage. It is null until the first call.
	 */
	String pageId =null;
	/**
	 * Stays DUMMY until setStatusMessageKey replaces it.
	 */
	private String statusMessage ="DUMMY";

	public SOPViewCountSheetsWizardBehavior(Composite parent, String formId,
			Object inputObject) {
		super(parent, formId, inputObject);
	}

	public SOPViewCountSheetsWizardBehavior(Composite ownerComposite,
			String formId) {
		super(ownerComposite, formId);
	}

	/**
	 * Page ids match case-insensitively. An unknown id gives null but is still stored in pageId.
	 */
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		IYRCComposite page = null;
		pageId =pageIdToBeShown;
		if (pageIdToBeShown
				.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.wizardpages.SOPViewCountArchives")) {
			SOPViewCountArchives temp = new SOPViewCountArchives(pnlRoot,
					SWT.NONE);
			temp.setWizBehavior(this);
			page = temp;
		} else if (pageIdToBeShown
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
	 * The title follows pageId: the archives page gets Count_Archives_Editor, and anything else
	 * gets View_Count_Sheet_Editor. The prompt follows getCurrentPageID, matched case-sensitively.
	 * The archives page uses the count sheets search action under SOPViewCountSheetsWizard, the
	 * sheet page uses the count sheet search action under SOPViewCountSheetWizard, and other pages
	 * get an empty string.
	 */
	public String getCustomerMessage() {
		if(pageId.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.wizardpages.SOPViewCountArchives")){
			SOPWorkbenchAdvisor.getSopHdr().setTitle("Count_Archives_Editor");
		}else{
			SOPWorkbenchAdvisor.getSopHdr().setTitle("View_Count_Sheet_Editor");
		}
		String customerMessage = "";
		String keyValue = null;
		if (getCurrentPageID()
				.equals("com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.wizardpages.SOPViewCountArchives")) {
			keyValue = YRCPlatformUI.getKey(SOPViewCountSheetsSearchAction.ACTION_ID,
					SOPViewCountSheetsWizard.FORM_ID);
			customerMessage = "View_Cycle_Count_Sheets_Message";
			customerMessage = YRCPlatformUI.getFormattedString(customerMessage,
					new String[] { keyValue });
		}else if (getCurrentPageID()
				.equals("com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.wizardpages.SOPViewCountSheet")) {
			keyValue = YRCPlatformUI.getKey(SOPViewCountSheetSearchAction.ACTION_ID,
					SOPViewCountSheetWizard.FORM_ID);
			customerMessage = "Search_Cycle_Count_Sheet_Message";
			customerMessage = YRCPlatformUI.getFormattedString(customerMessage,
					new String[] { keyValue });
		}
		return customerMessage;
	}

	public void setStatusMessageKey(String statusMessageKey) {
		statusMessage =statusMessageKey;

	}

	public String getStatusMessage() {
		return statusMessage;
	}
}
