/*
 * Holds the page logic for the shipment search wizard: it builds the search page or the details
 * page for a page id, and it sets the header title and instruction key for the page built last.
 * When the wizard input carries a non-empty ShipmentNo, that element becomes the
 * nmspShipmentDetails_Output model, and the number later appears in the details title. The
 * selected shipment element sits in a static field, so all instances share it rather than each
 * wizard keeping its own.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.wizards;

import com.pelmevel.pca.sop.rcp.application.SOPWorkbenchAdvisor;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.wizardpages.SOPGenericShipmentDetails;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.wizardpages.SOPGenericShipmentSearch;
import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class SOPOBEShipmentSearchWizardBehavior extends YRCWizardBehavior implements ISOPMessage, ISOPTaskContributor {

	private String statusMessageKey = "";
	private String statusMessage = "None";
	private String instructionMessageKey = "";
	private boolean isLookup = false ;
	private String  ShipmentNo = "";

	private String pageIdToBeShown;
	
	private static Element elemSelectedItem;
	
	public SOPOBEShipmentSearchWizardBehavior(Composite ownerComposite,
			String formId, boolean fromLookUp, Object wizardInput) {
		super(ownerComposite, formId, wizardInput);
		// Input is optional; only an element with a non-empty ShipmentNo seeds the details model,
		// and otherwise ShipmentNo stays the empty string.
		if(!YRCPlatformUI.isVoid(wizardInput)){
			ShipmentNo = ((Element)wizardInput).getAttribute("ShipmentNo");
			if(!YRCPlatformUI.isVoid(ShipmentNo)){
				setModel("nmspShipmentDetails_Output", (Element)wizardInput);
			}
		}
		this.init();
		isLookup = fromLookUp;			
	}

	@Override
	public void init() {

	}

	@Override
	public IYRCComposite createPage(String pageid, Composite pnlRoot) {
		IYRCComposite retVal = null;
		// Remembered so that getCustomerMessage picks the title for the page most recently
		// created.
		pageIdToBeShown = pageid;
		Object obj = this.getInputObject();
		if (pageid.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.wizardpages.SOPGenericShipmentSearch")) {
			// Only the search page receives the wizard input object; both ids are compared
			// ignoring case, and an unmatched id returns null.
			SOPGenericShipmentSearch obj1 = new SOPGenericShipmentSearch(
					pnlRoot, SWT.NONE, obj);
			obj1.setWizBehavior(this);
			retVal = obj1;
		}
		if (pageid.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.wizardpages.SOPGenericShipmentDetails")) {					
			SOPGenericShipmentDetails obj1 = new SOPGenericShipmentDetails(
					pnlRoot, SWT.NONE);
			obj1.setWizBehavior(this);
			retVal = obj1;
		}
		return retVal;
	}

	@Override
	public void pageBeingDisposed(String pageToBeDisposed) {

	}

	@Override
	public String getCustomerMessage() {
		// pageIdToBeShown is null until createPage has run, so this has to be called after a page
		// is built. Example: with ShipmentNo S1, the details title becomes the Shipment_No string
		// followed by (S1).
		if (pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.wizardpages.SOPGenericShipmentSearch")) {
			SOPWorkbenchAdvisor.getSopHdr().setTitle("Title_Outbound_Shipment_Search");
			return "Instruction_OBE_Shipment_Search";
		}else{
			SOPWorkbenchAdvisor.getSopHdr().setTitle(YRCPlatformUI.getString("Shipment_No")+"("+ShipmentNo+")");
			// The details page has no instruction key, so this returns null.
			return null;
		}
	}
	@Override
	public String[] getAssociatedTaskCategories() {
		return new String[] { "" };
	}
	@Override
	public void handleTaskCompletion() {
		
	}
	@Override
	public Element getInputForTask(String categoryId, String taskId) {
		return null;
	}
	
	private String getStatusMessageKey() {
		return statusMessageKey;
	}

	/**
	 * Sets the status message key and refreshes the page.
	 * 
	 * @param statusMessageKey
	 */

	public void setStatusMessageKey(String statusMessageKey) {

		this.statusMessageKey = statusMessageKey;
		// pageChanged refreshes the page here and in setStatusMessage; setInstructionMessageKey
		// does not call it.
		this.pageChanged();

	}

	public void setInstructionMessageKey(String instructionMessageKey) {
		this.instructionMessageKey = instructionMessageKey;

	}

	public String getStatusMessage() {
		return statusMessage;
	}
	/**
	 * Sets the status message and refreshes the page.
	 * 
	 * @param statusMessage
	 */

	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
		this.pageChanged();

	}

	public static Element getElemSelectedItem() {
		return elemSelectedItem;
	}

	public void setElemSelectedItem(Element eleSelectedItem) {
		// Writes the static field, so a selection made through one behavior can be seen through
		// every other one and through the static getter.
		SOPOBEShipmentSearchWizardBehavior.elemSelectedItem = eleSelectedItem;
	}

	
	public boolean canMoveToNextEditor() {	
		// Both navigation checks return false.
		return  false;
	}

	public boolean canPerformNextTask(Element elemTask) {		
		return false;
	}


}
