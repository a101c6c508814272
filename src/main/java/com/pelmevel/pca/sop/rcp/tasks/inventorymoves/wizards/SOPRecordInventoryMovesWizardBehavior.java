/*
 * Builds the page of the record-inventory-moves wizard and supplies its messages. createPage
 * builds a SOPRecordInventoryMoves page only for that page's full class-name id and gives the page
 * this behavior so it can call back. getCustomerMessage sets the shared header title and, while
 * that page is current, returns a formatted message holding the key bound to the confirm action. A
 * status message is kept in a field, and setStatusMessage stores it and then calls pageChanged.
 */
package com.pelmevel.pca.sop.rcp.tasks.inventorymoves.wizards;

import com.pelmevel.pca.sop.rcp.application.SOPWorkbenchAdvisor;
import com.pelmevel.pca.sop.rcp.tasks.inventorymoves.actions.SOPConfirmRecordInventoryMovesAction;
import com.pelmevel.pca.sop.rcp.tasks.inventorymoves.wizardpages.SOPRecordInventoryMoves;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class SOPRecordInventoryMovesWizardBehavior extends YRCWizardBehavior 
																	implements ISOPMessage {
	public SOPRecordInventoryMovesWizardBehavior(Composite ownerComposite,
			String callingScreenId) {
		super(ownerComposite, callingScreenId);
	}

	@Override
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		IYRCComposite page = null;
		// The id is matched ignoring case, and any other id leaves the result null.
		if (pageIdToBeShown
				.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.inventorymoves.wizardpages.SOPRecordInventoryMoves")) {
			SOPRecordInventoryMoves temp = new SOPRecordInventoryMoves(
					pnlRoot, SWT.NONE);
			temp.setWizBehavior(this);
			page = temp;
		}

		return page;
	}

	@Override
	public void pageBeingDisposed(String pageToBeDisposed) {
		// Do Nothing

	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage#getCustomerMessage()
	 */
	public String getCustomerMessage() {
		// The title is set on every call, including calls that end by returning null.
		SOPWorkbenchAdvisor.getSopHdr()
				.setTitle("Record_Inventory_Moves");
		// This comparison is case-sensitive, unlike the one in createPage.
		if (getCurrentPageID().equals(
				"com.pelmevel.pca.sop.rcp.tasks.inventorymoves.wizardpages.SOPRecordInventoryMoves")) {
			String keyValue = YRCPlatformUI
					.getKey(
							SOPConfirmRecordInventoryMovesAction.ACTION_ID,
							"com.pelmevel.pca.sop.rcp.tasks.inventorymoves.wizards.SOPRecordInventoryMovesWizard");
			return YRCPlatformUI.getFormattedString(
					"SIM_RECORD_INVENTORY_MOVES", new String[] { keyValue });

		}
		return null;
	}
	
	/**
	 * Holds "DUMMY" until setStatusMessage is first called.
	 */
	private String statusMessage="DUMMY";

	public String getStatusMessage() {
		return statusMessage;
	}
	

	public void setStatusMessage(String message) {
		statusMessage = message;
		// The message is stored before pageChanged runs, so anything that reads it during the
		// refresh sees the new value.
		pageChanged();
	}

	public void setStatusMessageKey(String key) {
		
	}
	

	
}
