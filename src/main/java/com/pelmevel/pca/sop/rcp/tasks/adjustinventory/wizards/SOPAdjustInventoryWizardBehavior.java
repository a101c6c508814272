/*
 * Wizard behavior for the adjustment wizard. It builds its single page, SOPAdjRecord, and links
 * that page back to this behavior. It supplies the header title and a guidance-message key chosen
 * by the store layout type. It also holds a screen status string that is exposed as the status
 * message.
 */
package com.pelmevel.pca.sop.rcp.tasks.adjustinventory.wizards;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.application.SOPWorkbenchAdvisor;
import com.pelmevel.pca.sop.rcp.tasks.adjustinventory.wizardpages.SOPAdjRecord;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class SOPAdjustInventoryWizardBehavior extends YRCWizardBehavior implements ISOPMessage {

	/**
	 * "DUMMY" is what getStatusMessage returns until setScreenStatus is called.
	 */
	private String screenStatus = "DUMMY";

	public SOPAdjustInventoryWizardBehavior(Composite ownerComposite, String formId) {
		super(ownerComposite, formId);
	}
	
	@Override
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		IYRCComposite page = null;

		// The page id is matched case-insensitively. Any other id yields null, so no page is
		// created.
		if (pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.adjustinventory.wizardpages.SOPAdjRecord")) {
			SOPAdjRecord temp = new SOPAdjRecord(pnlRoot, SWT.NONE);
			// Linking the page back to this behavior is how the page reaches the wizard, for
			// example to advance after confirming.
			temp.setWizBehavior(this);
			page = temp;
		}
		return page;
	}

	@Override
	public void pageBeingDisposed(String pageToBeDisposed) {
		return;
	}

	public String getCustomerMessage() {
		// Asking for the message also resets the application header title as a side effect.
		SOPWorkbenchAdvisor.getSopHdr().setTitle(YRCPlatformUI.getString("SOPADJ_Adjust_Inventory_Title"));
		if (getCurrentPageID().equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.adjustinventory.wizardpages.SOPAdjRecord")) {
			// A layout type of "ONE_LOC" gives "ADD_QTY_TO_BE_ADJUSTED1". Any other layout gives
			// "ADD_QTY_TO_BE_ADJUSTED". On any other page the result is an empty string.
			if (!SOPApplicationContext.getInstance().getStoreLayoutType().equals("ONE_LOC"))
				return "ADD_QTY_TO_BE_ADJUSTED";
			else
				return "ADD_QTY_TO_BE_ADJUSTED1";
		}
		return "";
	}

	public String getStatusMessage() {
		return getScreenStatus();
	}

	public String getScreenStatus() {
		return screenStatus;
	}

	public void setScreenStatus(String screenStatus) {
		this.screenStatus = screenStatus;
	}

	/**
	 * The key passed in is ignored, so status changes must go through setScreenStatus.
	 */
	public void setStatusMessageKey(String statusMessageKey) {
	}
}
