/*
 * Builds the pages of the print-order-receipt wizard on request and supplies its instruction and
 * status messages. createPage maps a page id to a new page and gives that page a reference back to
 * this behavior. getCustomerMessage later reads the current page id to pick matching instruction
 * text. The status key is shared state: setStatusMessageKey stores it and signals a page change,
 * and getStatusMessage hands it back.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizards;

import com.pelmevel.pca.sop.rcp.application.SOPWorkbenchAdvisor;
import com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.actions.PrintOrderReceiptProceedAction;
import com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.actions.SOPRCVPrintOrderReceiptSearchAction;
import com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizardpages.SOPRCVPrintOrderReceipt;
import com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizardpages.SOPRCVSearchOrderReceipt;
import com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizardpages.SOPRCVSelectOrder;
import com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizardpages.SOPRCVSelectShipmentForOrder;
import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class SOPRCVPrintOrderReceiptWizardBehavior extends YRCWizardBehavior implements ISOPMessage,ISOPTaskContributor{
	
	/**
	 * Holds "DUMMY" until setStatusMessageKey is called; getStatusMessage returns the key as
	 * stored, not a resolved text.
	 */
	private String statusMessageKey = "DUMMY";
	
	public SOPRCVPrintOrderReceiptWizardBehavior(final Composite ownerComposite, final String formId){
		super(ownerComposite, formId);
	}
	
	/**
	 * Compares the id case-insensitively against the full class name of each of the four pages.
	 * The ids differ, so at most one branch builds a page, and an unknown id returns null. Each
	 * new page gets this behavior through setWizBehavior, so the page holds a reference to it.
	 */
	public IYRCComposite createPage(final String pageIdToBeShown, final Composite pnlRoot) {
		IYRCComposite page = null;
		if (pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizardpages.SOPRCVPrintOrderReceipt")) {
			page = new SOPRCVPrintOrderReceipt(pnlRoot, SWT.NONE);
			((SOPRCVPrintOrderReceipt)page).setWizBehavior(this);
		}
		
		if (pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizardpages.SOPRCVSelectShipmentForOrder")) {
			page = new SOPRCVSelectShipmentForOrder(pnlRoot, SWT.NONE);
			((SOPRCVSelectShipmentForOrder)page).setWizBehavior(this);
		}
		
		if (pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizardpages.SOPRCVSearchOrderReceipt")) {
			page = new SOPRCVSearchOrderReceipt(pnlRoot, SWT.NONE);
			((SOPRCVSearchOrderReceipt)page).setWizBehavior(this);
		}
		if (pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizardpages.SOPRCVSelectOrder")) {
			page = new SOPRCVSelectOrder(pnlRoot, SWT.NONE);
			((SOPRCVSelectOrder)page).setWizBehavior(this);
		}	
				
		
		return page;
	}
	
	
	public void pageBeingDisposed(final String pageToBeDisposed) {
	}
	
	
	
	public String[] getAssociatedTaskCategories() {
		// Returns a one-element array holding an empty string rather than an empty array.
		return new String[]{""};
	}

	public Element getInputForTask(String categoryId, String taskId) {
		
		return null;
	}
	
	/**
	 * Sets the header title on every call, then picks the instruction text by matching the current
	 * page id exactly and case-sensitively, unlike createPage. The print-receipt page gets both
	 * the proceed and search action keys as format arguments. The other three pages get only the
	 * proceed key, and any other page yields an empty message.
	 */
	public String getCustomerMessage() {
		SOPWorkbenchAdvisor.getSopHdr().setTitle("RCV_PO_WS_Title");
		// Both keys are looked up for this wizard's form id; strKey2 is used only by the
		// print-receipt branch.
		String strKey1 = YRCPlatformUI.getKey(PrintOrderReceiptProceedAction.ACTION_ID, SOPRCVPrintOrderReceiptWizard.wizardId);
		String strKey2 = YRCPlatformUI.getKey(SOPRCVPrintOrderReceiptSearchAction.ACTION_ID, SOPRCVPrintOrderReceiptWizard.wizardId);
		
		String message = "";
		if (this.getCurrentPageID().equals("com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizardpages.SOPRCVPrintOrderReceipt")){
			message = YRCPlatformUI.getFormattedString("RCV_PO_WS_Instruction_Message", new String[] {strKey1, strKey2});
		}
		else if (this.getCurrentPageID().equals("com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizardpages.SOPRCVSelectOrder")){
			message = YRCPlatformUI.getFormattedString("RCV_PO_SO_Instruction_Message", new String[] {strKey1});
		}
		else if (this.getCurrentPageID().equals("com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizardpages.SOPRCVSelectShipmentForOrder")){
			message = YRCPlatformUI.getFormattedString("RCV_PO_SS_Instruction_Message", new String[] {strKey1});
		}
		else if (this.getCurrentPageID().equals("com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizardpages.SOPRCVSearchOrderReceipt")){
			message = YRCPlatformUI.getFormattedString("RCV_PO_WS_Search_Instruction_Message", new String[] {strKey1});
		}
		return message;
	}

	public boolean canMoveToNextEditor() {
		return false;
	}

	public boolean canPerformNextTask(Element elemTask) {
		return false;
	}

	public String getStatusMessage() {
		return getStatusMessageKey();
	}
 
	private String getStatusMessageKey() {
		return statusMessageKey;
	}
 
	public void setStatusMessageKey(String statusMessageKey) {
		this.statusMessageKey = statusMessageKey;
		// The key is stored before pageChanged() runs, so anything that reads getStatusMessage
		// during that call sees the new value.
		pageChanged();
	}
			

}
