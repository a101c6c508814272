/*
 * Drives the record-count wizard. createPage builds the one page id it recognises, SOPRecordCount,
 * and hands that page this behavior. While that page is current, getCustomerMessage sets the
 * header title and builds the instruction text. The class also keeps a status message that callers
 * write and read through the ISOPMessage methods.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.record.wizards;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.sop.rcp.application.SOPWorkbenchAdvisor;
import com.pelmevel.pca.sop.rcp.tasks.cyclecount.record.actions.SOPRecordCountConfirmAction;
import com.pelmevel.pca.sop.rcp.tasks.cyclecount.record.wizardpages.SOPRecordCount;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class SOPRecordCountWizardBehavior extends YRCWizardBehavior implements
		ISOPMessage {

	/**
	 * Holds the last string passed to setStatusMessage, which getStatusMessage returns unchanged;
	 * before any set it returns "DUMMY".
	 */
	private String statusMessage="DUMMY";
	
	public SOPRecordCountWizardBehavior(Composite ownerComposite, String formId) {
		super(ownerComposite, formId);
		init();

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.pelmevel.yfc.rcp.YRCWizardBehavior#createPage(java.lang.String,
	 * org.eclipse.swt.widgets.Composite)
	 */
	public IYRCComposite createPage(String pageidToBeShown, Composite pnlRoot) {
		IYRCComposite newPage = null;
		// The page id is matched ignoring case; any other id leaves newPage null, and null is
		// returned.
		if (pageidToBeShown
				.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.cyclecount.record.wizardpages.SOPRecordCount")) {
			// Right after creation the page is given this behavior through setWizBehavior.
			newPage = new SOPRecordCount(pnlRoot, SWT.NONE);
			((SOPRecordCount) newPage).setWizBehavior(this);
		}
		return newPage;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.pelmevel.yfc.rcp.YRCWizardBehavior#pageBeingDisposed(java.lang.String)
	 */
	public void pageBeingDisposed(String pageToBeDisposed) {
	}

	public String getCustomerMessage() {
		String actualValue = null;
		// Unlike createPage, this comparison is case-sensitive. On any other page the method
		// returns null and the header title is left as it was.
		if (getCurrentPageID().equals("com.pelmevel.pca.sop.rcp.tasks.cyclecount.record.wizardpages.SOPRecordCount")) {
			SOPWorkbenchAdvisor.getSopHdr().setTitle("Title_Record_Count");
			// The key bound to the confirm action within this wizard is looked up and passed as
			// the only argument of the instruction text.
			String RECORD_KEY_VALUE = YRCPlatformUI.getKey(
					SOPRecordCountConfirmAction.ACTION_ID, SOPRecordCountWizard.WIZARD_ID);
			actualValue = YRCPlatformUI.getFormattedString(
					"Instruction_Record_Count", new String[] { RECORD_KEY_VALUE });

		}
		return actualValue;
	}

	public String getStatusMessage() {
		return statusMessage;
	}

	public void setStatusMessage(String message) {
		statusMessage=message;
		
	}

	public void setStatusMessageKey(String key) {
		
	}

}
