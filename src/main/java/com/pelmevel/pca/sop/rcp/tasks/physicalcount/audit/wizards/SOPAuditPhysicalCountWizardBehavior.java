/*
 * Wizard behavior for the audit physical count screen. It builds the audit page when asked for
 * that page's id and links the page back to itself. It also supplies the header title and the
 * instruction message key, and keeps a status message key whose change triggers pageChanged.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.audit.wizards;

import com.pelmevel.pca.sop.rcp.application.SOPWorkbenchAdvisor;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.audit.wizardpages.SOPAuditPhysicalCount;
import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * This class is used to create the wizard page
 *
 */
public class SOPAuditPhysicalCountWizardBehavior extends
		YRCWizardBehavior implements ISOPMessage, ISOPTaskContributor {

	/**
	 * Stays "DUMMY" until setStatusMessageKey is called.
	 */
	private String statusMessageKey = "DUMMY";
	
	public SOPAuditPhysicalCountWizardBehavior(
			Composite ownerComposite, String idForm) {
		super(ownerComposite, idForm);
		init();
	}
	
	public void init() {
	}

	public IYRCComposite createPage(String pageID,
			Composite parent) {
		IYRCComposite auditPhysicalCountWizardPage = null;
		// The id is matched ignoring case, and any other id returns null.
		if (pageID.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.physicalcount.audit.wizardpages.SOPAuditPhysicalCount")) {
			SOPAuditPhysicalCount auditPage 
				= new SOPAuditPhysicalCount(parent, SWT.NONE);
			auditPage.setWizBehavior(this);
			auditPhysicalCountWizardPage = auditPage;
		}
		return auditPhysicalCountWizardPage;
	}

	public void pageBeingDisposed(String pageID) {
	}

	public String getCustomerMessage() {
		// Each call sets the header title as a side effect.
		SOPWorkbenchAdvisor.getSopHdr().setTitle("Audit_Physical_Count_Title");
		String key = "";
		// This match is case-sensitive, unlike createPage, and any other page gets an empty key.
		if (this.getCurrentPageID().equals(
				"com.pelmevel.pca.sop.rcp.tasks.physicalcount.audit.wizardpages.SOPAuditPhysicalCount")) {
			key = "Audit_Physical_Count_Inst_Msg";
		}
		return key;
	}
	
	public String[] getAssociatedTaskCategories() {
		// Returns one empty category rather than null or an empty array.
		return new String[] {""};
	}

	public Element getInputForTask(String editorID, String strTaskReason) {
		return null;
	}

	public String getStatusMessage() {
		return getStatusMessageKey();
	}
	
	private String getStatusMessageKey() {
		return statusMessageKey;
	}
	
	public void setStatusMessageKey(String msgKey) {
		statusMessageKey = msgKey;
		// The key is stored before pageChanged, so the refresh reads the new key.
		pageChanged();
	}
	
	public boolean canMoveToNextEditor() {
		return false;
	}

	public boolean canPerformNextTask(Element elemTask) {
		return false;
	}
}
