/*
 * Drives a three-page wizard for recording a shipment receipt. createPage builds the page that
 * matches a page ID and gives each page this behavior, so a page can push a status key back
 * through setStatusMessageKey. getCustomerMessage and getStatusMessage check the current page ID,
 * set the shared header title, and return an instruction string or the stored key. The
 * task-contributor hooks supply no input, and the wizard refuses to move to a next editor or task.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.wizards;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.sop.rcp.application.SOPWorkbenchAdvisor;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.wizardpages.SOPRecordShipmentReceipt;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.wizardpages.SOPRecordShipmentReceiving;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.wizardpages.SOPSelectShipmentRecord;
import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class SOPRecordShipmentReceiptWizardBehavior extends YRCWizardBehavior
		implements ISOPMessage, ISOPTaskContributor {

	/**
	 * Placeholder key until a page calls setStatusMessageKey.
	 */
	private String statusMessageKey = "DUMMY";

	public SOPRecordShipmentReceiptWizardBehavior(Composite ownerComposite, java.lang.String formId) {
		super(ownerComposite, formId);
	}

	@Override
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		// Stays null when the ID matches none of the three pages. The checks ignore case, and the
		// IDs differ, so at most one branch runs.
		IYRCComposite page = null;
		if (pageIdToBeShown
				.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.wizardpages.SOPRecordShipmentReceipt")) {
			// The back-reference lets the page call setStatusMessageKey on this behavior later.
			page = new SOPRecordShipmentReceipt(pnlRoot, SWT.NONE);
			((SOPRecordShipmentReceipt) page).setWizBehavior(this);
		}
		if (pageIdToBeShown
				.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.wizardpages.SOPSelectShipmentRecord")) {
			page = new SOPSelectShipmentRecord(pnlRoot, SWT.NONE);
			((SOPSelectShipmentRecord) page).setWizBehavior(this);
		}
		if (pageIdToBeShown
				.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.wizardpages.SOPRecordShipmentReceiving")) {
			page = new SOPRecordShipmentReceiving(pnlRoot, SWT.NONE);
			((SOPRecordShipmentReceiving) page).setWizBehavior(this);
		}
		return page;
	}

	/**
	 * Nothing is released here when a page is disposed.
	 */
	@Override
	public void pageBeingDisposed(String pageToBeDisposed) {

	}

	@Override
	public String[] getAssociatedTaskCategories() {
		// A single empty category, so lookups by category match only tasks registered under an
		// empty ID.
		return new String[] { "" };
	}

	@Override
	public Element getInputForTask(String categoryId, String taskId) {
		// No input element is supplied for any category or task pair.
		return null;
	}

	@Override
	public String getCustomerMessage() {

		// Each page sets the same header title and picks an instruction message; the receiving
		// page shows the confirm key, the others the proceed key. Any other page yields null.
		if (getCurrentPageID().equals(
				"com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.wizardpages.SOPRecordShipmentReceipt")) {
			SOPWorkbenchAdvisor.getSopHdr().setTitle("RCV_RS_SOP_Menu_Record_Shipment");

			// PROCEED_KEY_VALUE fills the argument slot of the localized instruction text.
			return YRCPlatformUI
					.getFormattedString(
							"RCV_RS_Wizard_SOP_Record_Shipment_Receipt_Instruction_Message",
							new String[] { SOPRecordShipmentReceiptWizard.PROCEED_KEY_VALUE });
		}
		else if(getCurrentPageID().equals("com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.wizardpages.SOPSelectShipmentRecord")){
			SOPWorkbenchAdvisor.getSopHdr().setTitle("RCV_RS_SOP_Menu_Record_Shipment");
			return YRCPlatformUI.getFormattedString("RCV_RS_Wizard_SOP_Select_Shipment_Instruction_Message", new String[]{SOPRecordShipmentReceiptWizard.PROCEED_KEY_VALUE});}
		else if(getCurrentPageID().equals("com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.wizardpages.SOPRecordShipmentReceiving")){
			SOPWorkbenchAdvisor.getSopHdr().setTitle("RCV_RS_SOP_Menu_Record_Shipment");
			// Only the receiving page passes Confirm_KEY_VALUE instead of the proceed key.
			return YRCPlatformUI.getFormattedString("RCV_RS_Wizard_SOP_Record_Receipt_Shipment_Instruction_Message",new String[]{SOPRecordShipmentReceiptWizard.Confirm_KEY_VALUE});}
			else {
			return null;
		}
	}

	@Override
	public String getStatusMessage() {
		// Returns the same shared key for all three pages, so a key set on one page stays shown
		// after moving to another until replaced.
		if (getCurrentPageID().equals(
				"com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.wizardpages.SOPRecordShipmentReceipt")) {
			// The title is also set here, so reading either message resets the header for the
			// current page.
			SOPWorkbenchAdvisor.getSopHdr().setTitle("RCV_RS_SOP_Menu_Record_Shipment");
			return getStatusMessageKey();
		}
		else if(getCurrentPageID().equals("com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.wizardpages.SOPSelectShipmentRecord")){
			SOPWorkbenchAdvisor.getSopHdr().setTitle("RCV_RS_SOP_Menu_Record_Shipment");
			return getStatusMessageKey();}
		else if(getCurrentPageID().equals("com.pelmevel.pca.sop.rcp.tasks.receive.recordshipment.wizardpages.SOPRecordShipmentReceiving")){
			SOPWorkbenchAdvisor.getSopHdr().setTitle("RCV_RS_SOP_Menu_Record_Shipment");
			return getStatusMessageKey();}
			
			else {
			// An unknown page ID gives null and leaves the header title unchanged.
			return null;
		}
	}

	private String getStatusMessageKey() {
		return statusMessageKey;
	}

	/**
	 * Calling pageChanged makes the wizard read the status message again, so the new key shows at
	 * once.
	 */
	public void setStatusMessageKey(String messageKey) {
		statusMessageKey = messageKey;
		pageChanged();
	}

	@Override
	public boolean canMoveToNextEditor() {
		// Returning false keeps the wizard from advancing to a next editor.
		return false;
	}

	@Override
	public boolean canPerformNextTask(Element elemTask) {
		// Every task element is rejected, so no follow-on task can start from this wizard.
		return false;
	}

}
