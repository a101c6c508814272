/*
 * Supplies the record-customer-pick wizard with its pages and its header and message text.
 * createPage maps a page ID to a new page composite and hands that page this behavior.
 * getCustomerMessage and getStatusMessage report message keys for whichever page is current, and
 * both reset the header title as a side effect. The status key is shared state:
 * setStatusMessageKey replaces it for every page and then signals the change through pageChanged.
 * The task-contributor methods return fixed answers.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizards;

import com.pelmevel.pca.sop.rcp.application.SOPWorkbenchAdvisor;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages.SOPCustomerPickDetail;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages.SOPCustomerPickInScanMode;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages.SOPCustomerPickInSelectMode;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages.SOPCustomerVerfication;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages.SOPRecordCustomerShortageResolution;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages.SOPShipmentSearchForCustomerPick;
import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SOPRecordCustomerPickWizardBehavior extends
		YRCWizardBehavior implements ISOPTaskContributor, ISOPMessage {

	/**
	 * Starts as "DUMMY" and is returned for any of the six known pages until setStatusMessageKey
	 * replaces it.
	 */
	private String statusMessageKey = "DUMMY";
	private String customerMessageKey = "";

	public SOPRecordCustomerPickWizardBehavior(Composite ownerComposite,
			String formId) {
		super(ownerComposite, formId);

	}

	@Override
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		IYRCComposite page = null;
		
		if (pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages.SOPShipmentSearchForCustomerPick")) {
			SOPShipmentSearchForCustomerPick pg = new SOPShipmentSearchForCustomerPick(
					pnlRoot, SWT.NONE);
			// Gives the page a reference to this behavior instance, so the page holds the same
			// object that owns the status key.
			pg.setWizBehavior(this);
			page = pg;
		}
		if (pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages.SOPCustomerPickInSelectMode")) {
			SOPCustomerPickInSelectMode pg = new SOPCustomerPickInSelectMode(
					pnlRoot, SWT.NONE);
			pg.setWizBehavior(this);
			page = pg;
		}
		if (pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages.SOPCustomerPickInScanMode")) {
			SOPCustomerPickInScanMode pg = new SOPCustomerPickInScanMode(
					pnlRoot, SWT.NONE);
			pg.setWizBehavior(this);
			page = pg;
		}
		if (pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages.SOPRecordCustomerShortageResolution")) {
			SOPRecordCustomerShortageResolution pg = new SOPRecordCustomerShortageResolution(
					pnlRoot, SWT.NONE);
			pg.setWizBehavior(this);
			page = pg;
		}
		if (pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages.SOPCustomerPickDetail")) {
			SOPCustomerPickDetail pg = new SOPCustomerPickDetail(
					pnlRoot, SWT.NONE);
			pg.setWizBehavior(this);
			page = pg;
		}
		if (pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages.SOPCustomerVerfication")) {
			SOPCustomerVerfication pg = new SOPCustomerVerfication(
					pnlRoot, SWT.NONE);
			pg.setWizBehavior(this);
			page = pg;
		}
		return page;
	}

	/**
	 * Does nothing on disposal, since no per-page state is kept here.
	 */
	@Override
	public void pageBeingDisposed(String pageToBeDisposed) {
	}

	/**
	 * Returns a one-element array whose only entry is the empty string.
	 */
	public String[] getAssociatedTaskCategories() {
		return new String[] { "" };
	}

	/**
	 * Returns false unconditionally.
	 */
	public boolean canPerformNextTask(Element elemTask) {
		return false;
	}

	/**
	 * Ignores both arguments and returns the root of a newly parsed, empty Shipping document on
	 * every call.
	 */
	public Element getInputForTask(String taskCategoryID, String taskID) {
		Document document = YRCXmlUtils
				.createFromString("<Shipping></Shipping>");
		return document.getDocumentElement();
	}

	public boolean canMoveToNextEditor() {
		return false;
	}

	/**
	 * A void page ID yields "", and an ID outside the six known pages yields null. Unlike
	 * createPage, these checks use case-sensitive equals. Each matching branch also sets the
	 * header title, so calling this has a visible effect, not just a return value.
	 */
	public String getCustomerMessage() {
		if (YRCPlatformUI.isVoid(this.getCurrentPageID())) {
			return "";
		}
		if (this.getCurrentPageID().equals(
				"com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages.SOPShipmentSearchForCustomerPick")) {
			SOPWorkbenchAdvisor.getSopHdr().setTitle(
					"SIMOBE_Record_Customer_Pick_Editor_Title");
			return "SOP_OBE_Record_CustomerPick_SearchOrder";
		}
		if (this.getCurrentPageID().equals(
				"com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages.SOPCustomerPickInSelectMode")) {
			SOPWorkbenchAdvisor.getSopHdr().setTitle(
					"SIMOBE_Record_Customer_Pick_Editor_Title");
			return "SOP_OBE_Record_CustomerPick_SelectMode_Msg";
		}
		if (this.getCurrentPageID().equals(
				"com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages.SOPCustomerPickInScanMode")) {
			SOPWorkbenchAdvisor.getSopHdr().setTitle(
					"SIMOBE_Record_Customer_Pick_Editor_Title");
			return "SOP_OBE_Record_CustomerPick_ScanMode_Msg";
		}
		if (this.getCurrentPageID().equals(
				"com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages.SOPRecordCustomerShortageResolution")) {
			SOPWorkbenchAdvisor.getSopHdr().setTitle(
					"SIMOBE_Record_Customer_Pick_Editor_Title");
			return "SOP_OBE_Record_CustomerPick_ShortageResolution_Msg";
		}
		if (this.getCurrentPageID().equals(
				"com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages.SOPCustomerPickDetail")) {
			SOPWorkbenchAdvisor.getSopHdr().setTitle(
					"SIMOBE_Record_Customer_Pick_Editor_Title");
			return  "SOP_OBE_Record_CustomerPick_Detail_Msg";
		}
		if (this.getCurrentPageID().equals(
				"com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages.SOPCustomerVerfication")) {
			SOPWorkbenchAdvisor.getSopHdr().setTitle(
					"SIMOBE_Record_Customer_Pick_Editor_Title");
			return  "SOP_OBE_Record_CustomerPick_Verification_Msg";
		}		
		return null;
	}

	/**
	 * The page checks only decide whether a key is returned at all: all six known pages get the
	 * same stored key and set the same header title. A void ID yields "" and an unknown ID yields
	 * null.
	 */
	public String getStatusMessage() {
		if (YRCPlatformUI.isVoid(this.getCurrentPageID())) {
			return "";
		}
		if (this.getCurrentPageID().equals(
				"com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages.SOPShipmentSearchForCustomerPick")) {
			SOPWorkbenchAdvisor.getSopHdr().setTitle(
					"SIMOBE_Record_Customer_Pick_Editor_Title");
			return this.getStatusMessageKey();
		}
		if (this.getCurrentPageID().equals(
				"com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages.SOPCustomerPickInSelectMode")) {
			SOPWorkbenchAdvisor.getSopHdr().setTitle(
					"SIMOBE_Record_Customer_Pick_Editor_Title");
			return this.getStatusMessageKey();
		}
		if (this.getCurrentPageID().equals(
				"com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages.SOPCustomerPickInScanMode")) {
			SOPWorkbenchAdvisor.getSopHdr().setTitle(
					"SIMOBE_Record_Customer_Pick_Editor_Title");
			return this.getStatusMessageKey();
		}
		if (this.getCurrentPageID().equals(
				"com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages.SOPRecordCustomerShortageResolution")) {
			SOPWorkbenchAdvisor.getSopHdr().setTitle(
					"SIMOBE_Record_Customer_Pick_Editor_Title");
			return this.getStatusMessageKey();
		}
		if (this.getCurrentPageID().equals(
				"com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages.SOPCustomerPickDetail")) {
			SOPWorkbenchAdvisor.getSopHdr().setTitle(
					"SIMOBE_Record_Customer_Pick_Editor_Title");
			return this.getStatusMessageKey();
		}
		if (this.getCurrentPageID().equals(
				"com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages.SOPCustomerVerfication")) {
			SOPWorkbenchAdvisor.getSopHdr().setTitle(
					"SIMOBE_Record_Customer_Pick_Editor_Title");
			return this.getStatusMessageKey();
		}		
		return null;
	}	
	
	private String getStatusMessageKey() {
		return this.statusMessageKey;
	}	

	/**
	 * The key is stored before the inherited pageChanged() is called, so the new value is already
	 * in place when that notification runs.
	 */
	public void setStatusMessageKey(String str) {
		this.statusMessageKey = str;
		this.pageChanged();
	}	
}
