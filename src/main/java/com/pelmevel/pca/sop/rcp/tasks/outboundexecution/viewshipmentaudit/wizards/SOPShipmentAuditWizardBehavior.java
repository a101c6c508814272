package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.viewshipmentaudit.wizards;

import com.pelmevel.pca.sop.rcp.application.SOPWorkbenchAdvisor;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.viewshipmentaudit.wizardpages.SOPShipmentAudit;
import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * View Shipment Audit Wizard Behavior
 */
public class SOPShipmentAuditWizardBehavior extends YRCWizardBehavior implements
		ISOPMessage, ISOPTaskContributor {

	// Fields
	private String statusMessageKey = "";

	/**
	 * Creates the behavior for the given owner composite and form id.
	 * 
	 * @param ownerComposite
	 * @param formId
	 */
	public SOPShipmentAuditWizardBehavior(final Composite ownerComposite,
			final String formId) {
		super(ownerComposite, formId);
		init();
	}

	/**
	 * This method will initialize the behavior of the object.
	 * 
	 * @param wizard
	 * @param wizardId
	 * @param elemInput
	 */
	public SOPShipmentAuditWizardBehavior(final Composite wizard,
			final String wizardId, final Object elemInput) {
		super(wizard, wizardId, elemInput);
	}

	/**
	 * Creates a page specified by its unique id.
	 * 
	 * @param pageIdToBeShown
	 * @param pnlRoot
	 */
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		// retrieve the input of the wizard
		IYRCComposite root = null;
		// The input is passed unchanged to the audit page; no copy is made here.
		Object inputObject = (Object) this.getInputObject();
		// if the page to be shown is the SOP Shipment Audit page
		if (pageIdToBeShown
				.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.viewshipmentaudit.wizardpages.SOPShipmentAudit"))
		{
			// Any page id other than the audit page gives a null page, and the id match ignores
			// case.
			root = new SOPShipmentAudit(pnlRoot, 0,
					inputObject);
			// send the behavior class object to the page
			((SOPShipmentAudit) root).setWizBehavior(this);
		}
		return root;
	}

	/**
	 * This method is not being used
	 */
	public void pageBeingDisposed(String arg0) {
		// not being used.
	}

	public String getCustomerMessage() {

		// The header title is set on every call, not only when the page changes.
		SOPWorkbenchAdvisor.getSopHdr().setTitle("Shipment_Audit_Title");
		String sPageMessage = "";
		String msgKey = "";
		String sPageToBeShown = this.getCurrentPageID();

		// Unlike createPage, this match is case-sensitive; for any other page the key stays the
		// empty string.
		if (sPageToBeShown
				.equals("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.viewshipmentaudit.wizardpages.SOPShipmentAudit")) {
			msgKey = "Shipment_Audit_View_Msg";
		}

		sPageMessage = msgKey;
		return sPageMessage;
	}

	public boolean canPerformNextTask(Element arg0) {
		return false;
	}

	public String[] getAssociatedTaskCategories() {
		// Holds one empty category rather than being an empty array, so callers get length one.
		String imTaskCategories[] = { "" };
		return (imTaskCategories);
	}

	public boolean canMoveToNextEditor() {
		return false;
	}

	public Element getInputForTask(String arg0, String arg1) {

		return null;
	}

	public String getStatusMessage() {

		return this.getStatusMessageKey();
	}

	/**
	 * This method will return <code>String statusMessageKey</code> .
	 * 
	 * @return the statusMessageKey
	 */
	private String getStatusMessageKey() {
		return this.statusMessageKey;
	}

	/**
	 * This method will set the statusMessageKey. After setting the status
	 * message the page changed method will be invoked.
	 * 
	 * @param statusMessageKey
	 *            the statusMessageKey to set
	 */
	public void setStatusMessageKey(String statusMessageKey) {
		// pageChanged is called after the field is assigned so a refresh through getStatusMessage
		// reads the new key.
		this.statusMessageKey = statusMessageKey;
		this.pageChanged();
	}

	public void init() {
	}

}
