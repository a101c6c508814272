/*
 * Wizard behavior for the print pick ticket task. It builds one of two pages on request, the
 * pick-ticket page or the shipment search page, and hands each page a reference back to itself. It
 * also answers the workbench's message and title queries based on whichever page is current. The
 * two message keys are shared state: pages change them through the public setters, and each setter
 * then calls pageChanged. The status and customer message getters read those keys back for the
 * matching page.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.printpickticket.wizards;

import com.pelmevel.pca.sop.rcp.application.SOPWorkbenchAdvisor;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.printpickticket.wizardpages.SOPOBEShippingShipmentSearch;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.printpickticket.wizardpages.SOPOutboundPrintPickTicket;
import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class SOPOutboundPrintPickTicketWizardBehavior extends YRCWizardBehavior implements
		ISOPTaskContributor, ISOPMessage {

	/**
	 * Status key read by getStatusMessage on both pages. It keeps this initial value until
	 * setStatusMessageKey replaces it.
	 */
	private String statusMessageKey = "DUMMY";

	/**
	 * Customer key is returned only while the shipment search page is current. On the pick-ticket
	 * page a fixed key is used instead.
	 */
	private String customerMessageKey = "";

	/**
	 * 
	 * This is the constructor for the class
	 * 
	 * @param ownerComposite
	 * @param formId
	 * 
	 */

	public SOPOutboundPrintPickTicketWizardBehavior(Composite ownerComposite, String formId) {
		super(ownerComposite, formId);
	}

	/**
	 * 
	 * This is used at run time to use the corresponding wizard page
	 * 
	 * @param pageIdToBeShown
	 * @param pnlRoot
	 * @return IYRCComposite
	 * 
	 */
	@Override
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		// Stays null when the id matches neither page, so the caller gets null for unknown ids.
		IYRCComposite page = null;
		// Ids are matched case-insensitively here, while the message getters below use
		// case-sensitive equals.
		if (pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.printpickticket.wizardpages.SOPOutboundPrintPickTicket")) {
			SOPOutboundPrintPickTicket printPickTicketPage = new SOPOutboundPrintPickTicket(pnlRoot,
					SWT.NONE);
			// Gives the page this behavior so it can later call setStatusMessageKey or
			// setCustomerMessageKey.
			printPickTicketPage.setWizBehavior(this);
			page = printPickTicketPage;
		}
		// This is a separate if, not else-if. The two ids differ, so at most one branch builds a
		// page.
		if(pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.printpickticket.wizardpages.SOPOBEShippingShipmentSearch")){
			SOPOBEShippingShipmentSearch shipmentSearchPage = new SOPOBEShippingShipmentSearch(pnlRoot,SWT.NONE);
			shipmentSearchPage.setWizBehavior(this);
			page=shipmentSearchPage;
		}
		return page;

	}

	public void pageBeingDisposed(String pageToBeDisposed) {

	}

	public String[] getAssociatedTaskCategories() {
		// Returns a single empty category rather than an empty array.
		String[] categories = { "" }; //$NON-NLS-1$
		return categories;
	}

	/**
	 * 
	 * This method is called to get the Input xml document that will be passed to the first wizard page to
	 * be displayed
	 * 
	 * 
	 * @return Element
	 * 
	 */
	public Element getInputForTask(String strTaskCategoryLabel, String strTaskLabel) {

		// Input for the first page is a fresh, empty Shipping root element, built anew on every
		// call.
		return YRCXmlUtils
				.createFromString(
						"<Shipping></Shipping>").getDocumentElement(); //$NON-NLS-1$

	}

	public String getCustomerMessage() {

		// Along with returning a key, each matching branch sets the shared header title as a side
		// effect.
		if (getCurrentPageID().equals("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.printpickticket.wizardpages.SOPOutboundPrintPickTicket")) {
			SOPWorkbenchAdvisor.getSopHdr().setTitle("SIMOBE_Shipping_Editor_Title"); //$NON-NLS-1$
			return "Outbound_Shipping_PrintPickTicket"; //$NON-NLS-1$
		}
		if(getCurrentPageID().equals("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.printpickticket.wizardpages.SOPOBEShippingShipmentSearch")){
            SOPWorkbenchAdvisor.getSopHdr().setTitle("SIMOBE_Shipping_Editor_Title");//$NON-NLS-1$
			return getCustomerMessageKey();
		}
		// Any other current page yields a null message and leaves the title unchanged.
		return null;
	}

	public String getStatusMessage() {

		if (getCurrentPageID().equals("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.printpickticket.wizardpages.SOPOutboundPrintPickTicket")) {
			SOPWorkbenchAdvisor.getSopHdr().setTitle("SIMOBE_Shipping_Editor_Title"); //$NON-NLS-1$
			return getStatusMessageKey();
		}
		if(getCurrentPageID().equals("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.printpickticket.wizardpages.SOPOBEShippingShipmentSearch")){
            SOPWorkbenchAdvisor.getSopHdr().setTitle("SIMOBE_Shipping_Editor_Title");//$NON-NLS-1$
			return getStatusMessageKey();
		}
		return null;
	}

	/**
	 * Always false, so this task never reports that it can advance to a next editor.
	 */
	public boolean canMoveToNextEditor() {
		return false;
	}

	public boolean canPerformNextTask(Element elemTask) {
		return false;
	}

	private String getStatusMessageKey() {
		return statusMessageKey;
	}

	public void setStatusMessageKey(String messageKey) {
		statusMessageKey = messageKey;
		// Runs the inherited page-change handling after the field is stored, so anything that call
		// re-reads sees the new key.
		pageChanged();
	}

	private String getCustomerMessageKey() {
		return customerMessageKey;
	}

	public void setCustomerMessageKey(String messageKey) {
		customerMessageKey = messageKey;
		pageChanged();
	}
}
