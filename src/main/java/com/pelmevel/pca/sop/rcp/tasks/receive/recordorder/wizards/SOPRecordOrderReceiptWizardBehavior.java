/*
 * Drives the five pages of the record-order receipt wizard. createPage builds the page for a key
 * and hands that page this behavior, and the message methods choose their text by the current page
 * id. getCustomerMessage formats an instruction that names the proceed or confirm key the wizard
 * looked up. getStatusMessage returns a key that pages set through setStatusMessageKey. Both
 * message methods also set the same header title on each recognised page, and moving on to another
 * editor or task is refused.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizards;

import com.pelmevel.pca.sop.rcp.application.SOPWorkbenchAdvisor;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages.SOPRecordOrderReceipt;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages.SOPRecordOrderWithoutShipment;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages.SOPRecordShipmentOrderReceiving;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages.SOPSelectOrderToReceive;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages.SOPSelectShipmentForOrderReceipt;
import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * This class is used to handle the process flow of the wizard. The flow
 * behavior is controlled form here. All custom callbacks will be overridden in
 * this page.
 * 
 * 
 */
public class SOPRecordOrderReceiptWizardBehavior extends YRCWizardBehavior
		implements ISOPMessage, ISOPTaskContributor {

	/**
	 * Returned by getStatusMessage on every recognised page, and holds "DUMMY" until a page calls
	 * setStatusMessageKey.
	 */
	private String statusMessageKey = "DUMMY";

	/**
	 * This constructor is used to initialize required properties for wizard
	 * behavior.
	 * 
	 * @param ownerComposite
	 * @param formid
	 */
	public SOPRecordOrderReceiptWizardBehavior(Composite ownerComposite,
			String formid) {
		super(ownerComposite, formid);
	}

	/**
	 * Builds the page whose fully qualified class name matches pageKey, ignoring case, and passes
	 * this behavior to it through setWizBehavior so the page can reach it. An unknown key leaves
	 * page null, and null is returned.
	 */
	public IYRCComposite createPage(String pageKey, Composite parent) {
		IYRCComposite page = null;
		// The checks are separate ifs rather than else-ifs, but the five names differ, so at most
		// one of them matches.
		if (pageKey
				.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages.SOPRecordOrderReceipt")) {
			SOPRecordOrderReceipt recordOrderReceiptPage = new SOPRecordOrderReceipt(
					parent, SWT.NONE);
			recordOrderReceiptPage.setWizBehavior(this);
			page = recordOrderReceiptPage;
		}

		if (pageKey
				.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages.SOPSelectShipmentForOrderReceipt")) {
			SOPSelectShipmentForOrderReceipt selectShipment = new SOPSelectShipmentForOrderReceipt(
					parent, SWT.NONE);
			selectShipment.setWizBehavior(this);
			page = selectShipment;
		}

		if (pageKey
				.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages.SOPSelectOrderToReceive")) {
			SOPSelectOrderToReceive selectOrder = new SOPSelectOrderToReceive(
					parent, SWT.NONE);
			selectOrder.setWizBehavior(this);
			page = selectOrder;
		}

		if (pageKey
				.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages.SOPRecordShipmentOrderReceiving")) {
			SOPRecordShipmentOrderReceiving shipmentOrderReceiving = new SOPRecordShipmentOrderReceiving(
					parent, SWT.NONE);
			shipmentOrderReceiving.setWizBehavior(this);
			page = shipmentOrderReceiving;
		}

		if (pageKey
				.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages.SOPRecordOrderWithoutShipment")) {
			SOPRecordOrderWithoutShipment withoutShipment = new SOPRecordOrderWithoutShipment(
					parent, SWT.NONE);
			withoutShipment.setWizBehavior(this);
			page = withoutShipment;
		}

		return page;
	}

	public void pageBeingDisposed(String pageKey) {

	}

	public String[] getAssociatedTaskCategories() {
		return new String[] { "" };
	}

	/**
	 * No input element is supplied for any task category or key.
	 */
	public Element getInputForTask(String taskCategory, String taskKey) {
		return null;
	}

	/**
	 * This method is overidden to display custom instructional message
	 */
	public String getCustomerMessage() {

		// The page id is compared exactly here, unlike the case-insensitive match in createPage.
		// Each branch sets the header title to the same key before returning, so the title is
		// reset whenever the message is read. For example, on the select-order page the
		// instruction is formatted with PROCEED_KEY_VALUE, and if no wizard has been constructed
		// yet that argument is null.
		if (getCurrentPageID()
				.equals("com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages.SOPRecordOrderReceipt")) {
			SOPWorkbenchAdvisor.getSopHdr().setTitle(
					"RCV_RO_SOP_Menu_Record_Order");
			return YRCPlatformUI
					.getFormattedString(
							"RCV_RO_Wizard_SOP_Record_Order_Receipt_Instruction_Message",
							new String[] { SOPRecordOrderReceiptWizard.PROCEED_KEY_VALUE });
		}
		if (getCurrentPageID()
				.equals("com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages.SOPSelectShipmentForOrderReceipt")) {
			SOPWorkbenchAdvisor.getSopHdr().setTitle(
					"RCV_RO_SOP_Menu_Record_Order");
			return YRCPlatformUI
					.getFormattedString(
							"RCV_RO_Wizard_SOP_Select_Shipment_Instruction_Message",
							new String[] { SOPRecordOrderReceiptWizard.PROCEED_KEY_VALUE });
		}

		if (getCurrentPageID()
				.equals("com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages.SOPSelectOrderToReceive")) {
			SOPWorkbenchAdvisor.getSopHdr().setTitle(
					"RCV_RO_SOP_Menu_Record_Order");
			return YRCPlatformUI
					.getFormattedString(
							"RCV_RO_Wizard_SOP_Select_Order_Instruction_Message",
							new String[] { SOPRecordOrderReceiptWizard.PROCEED_KEY_VALUE });
		}

		// The receiving page and the without-shipment page share this message key, and both name
		// the confirm key instead of the proceed key.
		if (getCurrentPageID()
				.equals("com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages.SOPRecordShipmentOrderReceiving")) {
			SOPWorkbenchAdvisor.getSopHdr().setTitle(
					"RCV_RO_SOP_Menu_Record_Order");
			return YRCPlatformUI
					.getFormattedString(
							"RCV_RO_Wizard_SOP_Record_Receipt_Shipment_Instruction_Message",
							new String[] { SOPRecordOrderReceiptWizard.Confirm_KEY_VALUE });
		}
		if (getCurrentPageID()
				.equals("com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages.SOPRecordOrderWithoutShipment")) {
			SOPWorkbenchAdvisor.getSopHdr().setTitle(
					"RCV_RO_SOP_Menu_Record_Order");
			return YRCPlatformUI
					.getFormattedString(
							"RCV_RO_Wizard_SOP_Record_Receipt_Shipment_Instruction_Message",
							new String[] { SOPRecordOrderReceiptWizard.Confirm_KEY_VALUE });
		}
		// Any other page gets no instruction message, and the header title is left unchanged.
		return null;
	}

	/**
	 * This method is used to display status message
	 */
	public String getStatusMessage() {
		// Covers the same five pages as getCustomerMessage with the same title update. Each branch
		// returns the stored status key unchanged rather than a formatted string.
		if (getCurrentPageID()
				.equals("com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages.SOPRecordOrderReceipt")) {
			SOPWorkbenchAdvisor.getSopHdr().setTitle(
					"RCV_RO_SOP_Menu_Record_Order");
			return getStatusMessageKey();
		}
		if (getCurrentPageID()
				.equals("com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages.SOPSelectShipmentForOrderReceipt")) {
			SOPWorkbenchAdvisor.getSopHdr().setTitle(
					"RCV_RO_SOP_Menu_Record_Order");
			return getStatusMessageKey();
		}

		if (getCurrentPageID()
				.equals("com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages.SOPSelectOrderToReceive")) {
			SOPWorkbenchAdvisor.getSopHdr().setTitle(
					"RCV_RO_SOP_Menu_Record_Order");
			return getStatusMessageKey();
		}

		if (getCurrentPageID()
				.equals("com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages.SOPRecordShipmentOrderReceiving")) {
			SOPWorkbenchAdvisor.getSopHdr().setTitle(
					"RCV_RO_SOP_Menu_Record_Order");
			return getStatusMessageKey();
		}
		if (getCurrentPageID()
				.equals("com.pelmevel.pca.sop.rcp.tasks.receive.recordorder.wizardpages.SOPRecordOrderWithoutShipment")) {
			SOPWorkbenchAdvisor.getSopHdr().setTitle(
					"RCV_RO_SOP_Menu_Record_Order");
			return getStatusMessageKey();
		}

		// Unrecognised pages get null and no title change.
		return null;
	}

	private String getStatusMessageKey() {
		return statusMessageKey;
	}

	/**
	 * The key is stored before pageChanged() runs, so anything that call reads through
	 * getStatusMessage already sees the new key. Pages reach this method through the behavior
	 * handed to them in createPage.
	 */
	public void setStatusMessageKey(String messageKey) {
		statusMessageKey = messageKey;
		pageChanged();
	}

	/**
	 * This method is overidden to decide if the process flow can be moved to
	 * next page or not.
	 */
	public boolean canMoveToNextEditor() {
		// Always false, so the flow never moves on to a next editor from this wizard.
		return false;
	}

	/**
	 * This method is overridden to decide if the process flow can be moved to
	 * next page or not
	 */
	public boolean canPerformNextTask(Element elemTask) {
		// Always false, whatever task element is passed.
		return false;
	}

}
