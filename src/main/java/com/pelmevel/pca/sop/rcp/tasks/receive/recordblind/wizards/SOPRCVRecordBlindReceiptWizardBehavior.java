/*
 * Drives the record-blind receipt wizard, which has one page. createPage builds that page and
 * hands it this behavior. getCustomerMessage sets the header title and builds the instruction text
 * around the key bound to the next action. The status message is a key that can be replaced
 * through setStatusMessageKey, which also notifies the wizard that the page changed. The
 * related-task methods return null or false.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.recordblind.wizards;

import com.pelmevel.pca.sop.rcp.application.SOPWorkbenchAdvisor;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordblind.actions.SOPRecordBlindNext;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordblind.wizardpages.SOPRCVRecordBlindReceipt;
import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class SOPRCVRecordBlindReceiptWizardBehavior
	extends YRCWizardBehavior
	implements ISOPMessage, ISOPTaskContributor {


	public SOPRCVRecordBlindReceiptWizardBehavior(Composite ownerComposite,
			String formId) {
		super(ownerComposite, formId);
	}

	@Override
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		IYRCComposite page = null;

		// Matches the page id ignoring case; any other id yields null.
		if (pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.receive.recordblind.wizardpages.SOPRCVRecordBlindReceipt")) {
			SOPRCVRecordBlindReceipt page1 = new SOPRCVRecordBlindReceipt(pnlRoot, SWT.NONE);
			// Gives the page a reference to this behavior.
			page1.setWizBehavior(this);
			page = page1;
		}
		return page;
	}

	@Override
	public String[] getAssociatedTaskCategories() {
		/*
		 * This is a list of associated task categories for this task type
		*/
		return new String[]{""};
	}

	@Override
	public String getCustomerMessage() {
		SOPWorkbenchAdvisor.getSopHdr().setTitle("RCV_REC_BLIND_Title");

		// Looks up the key assigned to the next action in this wizard, so the instruction text can
		// include it.
		String actionKey = YRCPlatformUI.getKey(
				SOPRecordBlindNext.ACTION_ID, 
				SOPRCVRecordBlindReceiptWizard.wizardId);
	
		String message = "";
		// Only the receipt page gets the formatted instruction; any other current page id leaves
		// the message empty.
		if(this.getCurrentPageID().equals("com.pelmevel.pca.sop.rcp.tasks.receive.recordblind.wizardpages.SOPRCVRecordBlindReceipt")){
			message = YRCPlatformUI.getFormattedString("RCV_REC_BLIND_Inst_Msg", new String[]{actionKey});
		}

		return message;
	}

	@Override
	public String getStatusMessage() {
		return this.getStatusMessageKey();
	}

	/**
	 * Returned by getStatusMessage until setStatusMessageKey replaces it.
	 */
	private String statusMessageKey = "DUMMY";
	private String getStatusMessageKey() {
		return this.statusMessageKey;
	}

	public void setStatusMessageKey(String key) {
		this.statusMessageKey = key;
		pageChanged();
	}

	@Override
	public boolean canMoveToNextEditor() {
		return false;
	}

	@Override
	public Element getInputForTask(String categoryId, String taskId) {
		return null;
	}

	@Override
	public void pageBeingDisposed(String pageID) {
	}

	@Override
	public boolean canPerformNextTask(Element elemTask) {
		return false;
	}
	
}
