/*
 * Supplies the page factory and message text for the print-shipment receipt wizard. createPage
 * builds one of three pages from its id and links each page back to this behavior. Pages report
 * status through setStatusMessageKey, which stores the key and calls pageChanged.
 * getCustomerMessage chooses the instruction text from the current page id, filling it with the
 * key bindings for the Next and Search actions. The task-contributor methods return fixed values.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.wizards;

import com.pelmevel.pca.sop.rcp.application.SOPWorkbenchAdvisor;
import com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.actions.SOPPrintShipmentWSNext;
import com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.actions.SOPPrintShipmentWSSearch;
import com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.wizardpages.SOPRCVPrintShipmentReceipt;
import com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.wizardpages.SOPRCVSearchShipmentReceipt;
import com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.wizardpages.SOPRCVSelectShipment;
import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class SOPRCVPrintShipmentReceiptWizardBehavior extends YRCWizardBehavior implements ISOPMessage, ISOPTaskContributor {
		
	/**
	 * Returned by getStatusMessage until a page calls setStatusMessageKey.
	 */
	private String statusMessageKey="DUMMY";
	
	public SOPRCVPrintShipmentReceiptWizardBehavior(Composite ownerComposite, String formId) {
		super(ownerComposite, formId);
		
	}
	
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		IYRCComposite page = null;
		
		// Ids are compared without regard to case. An id that matches none of the three pages
		// leaves page null, and null is returned.
		if(pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.wizardpages.SOPRCVPrintShipmentReceipt")) {
			SOPRCVPrintShipmentReceipt sopcsrcompMain = new SOPRCVPrintShipmentReceipt(pnlRoot, SWT.NONE);
			// Each page gets this behavior, so it can reach setStatusMessageKey through its own
			// behavior.
			sopcsrcompMain.setWizBehavior(this);
			page = sopcsrcompMain;
			
		}
		if(pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.wizardpages.SOPRCVSelectShipment")) {
			SOPRCVSelectShipment sopcsrcompMain = new SOPRCVSelectShipment(pnlRoot, SWT.NONE);
			sopcsrcompMain.setWizBehavior(this);
			page = sopcsrcompMain;
			
		}
		if(pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.wizardpages.SOPRCVSearchShipmentReceipt")) {
			SOPRCVSearchShipmentReceipt sopShipmentNo = new SOPRCVSearchShipmentReceipt(pnlRoot, SWT.NONE);
			sopShipmentNo.setWizBehavior(this);
			page = sopShipmentNo;
			
		}
		return page;	
	}
	
	public void pageBeingDisposed(String pageToBeDisposed) {

	}

	public String[] getAssociatedTaskCategories() {
		// A single empty category string is returned.
		return new String[] {""};
	}

	public Element getInputForTask(String taskCategory, String taskId) {
		return null;
	}

	public String getCustomerMessage() {
		// The header title is set again each time the instruction message is requested.
		SOPWorkbenchAdvisor.getSopHdr().setTitle("RCV_PS_WS_Title");
		// Key bindings for the Next and Search actions in this wizard fill the message
		// placeholders. For example, the search-receipt page uses only the Next key.
		String strKey1 = YRCPlatformUI.getKey(SOPPrintShipmentWSNext.ACTION_ID,SOPRCVPrintShipmentReceiptWizard.wizardId);
		String strKey2 = YRCPlatformUI.getKey(SOPPrintShipmentWSSearch.ACTION_ID,SOPRCVPrintShipmentReceiptWizard.wizardId);
		String str = "";
		// The comparison here is case-sensitive, unlike createPage. Any other page id leaves the
		// message as an empty string.
		if(getCurrentPageID().equals("com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.wizardpages.SOPRCVPrintShipmentReceipt")){
			str = YRCPlatformUI.getFormattedString("RCV_PS_WS_Inst_Msg", new String[] {strKey1, strKey2 });
		}else if(getCurrentPageID().equals("com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.wizardpages.SOPRCVSelectShipment")) {
			str = YRCPlatformUI.getFormattedString("RCV_PS_SS_Inst_Msg", new String[] {strKey1});
		} else if(getCurrentPageID().equals("com.pelmevel.pca.sop.rcp.tasks.receive.printshipmentws.wizardpages.SOPRCVSearchShipmentReceipt")) {
			str = YRCPlatformUI.getFormattedString("RCV_PS_Search_Inst_Msg", new String[] {strKey1});
		}
		return str;
	}

	public String getStatusMessage() {
		return getStatusMessageKey();
	}
	private String getStatusMessageKey() {
		return statusMessageKey;
	}
	public void setStatusMessageKey(String str) {
		statusMessageKey = str;
		// pageChanged runs after the key is stored, so the wizard picks up the new status.
		pageChanged();
	}

	public void setInstructionMessageKey(String str) {
		
	}

	/**
	 * Both checks always return false, so this wizard never offers to move to the next editor or
	 * task.
	 */
	public boolean canMoveToNextEditor() {
		return false;
	}

	public boolean canPerformNextTask(Element elemCurrentTaskOutput) {
		return false;
	}
}
