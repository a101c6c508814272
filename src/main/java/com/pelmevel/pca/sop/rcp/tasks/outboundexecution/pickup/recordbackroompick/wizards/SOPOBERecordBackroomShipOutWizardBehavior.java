/*
 * Supplies the pages and the header messages for the backroom ship-out wizard. createPage turns a
 * page id string into a new page and hands that page this behavior through setWizBehavior. The two
 * message methods look at the current page id, set the same header title for each of the four
 * known pages, and return either a formatted customer message or the stored status key. Pages
 * update the status key through setStatusMessageKey, which calls pageChanged so that the messages
 * are re-read. Both task-chaining hooks return false, so this wizard never hands off to another
 * editor.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizards;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.application.SOPWorkbenchAdvisor;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.actions.SOPConfirmRecordBackroomAction;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.actions.SOPNextRecordBackroomAction;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.actions.SOPSearchShipmentRecordBackroomAction;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizardpages.SOPOBERecordBackroomPickShipOut;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizardpages.SOPRecordBackroomPickScanMode;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizardpages.SOPRecordBackroomPickSearch;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizardpages.SOPRecordBackroomShortageResolution;
import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class SOPOBERecordBackroomShipOutWizardBehavior extends YRCWizardBehavior
		implements ISOPTaskContributor, ISOPMessage {

	/**
	 * getStatusMessage returns this key for every known page, so this value is shown until
	 * setStatusMessageKey replaces it.
	 */
	private String statusMessageKey = "DUMMY";
	private String customerMessageKey = "";
	/**
	 * @param ownerComposite
	 * @param formId
	 */	
	public SOPOBERecordBackroomShipOutWizardBehavior(Composite ownerComposite,
			String formId) {
		super(ownerComposite, formId);
		
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCWizardBehavior#createPage(java.lang.String, org.eclipse.swt.widgets.Composite)
	 */
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot){
		
		// Stays null when the id matches none of the four pages, so the caller receives null for
		// an unknown id.
		IYRCComposite page = null;
		

		// Ids are compared ignoring case. The checks are separate ifs, but the four ids are
		// distinct, so at most one branch runs.
		if(pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizardpages.SOPRecordBackroomPickSearch")) {
			// Each new page is given this behavior before it is returned, which is how the page
			// can reach this behavior's setters.
			page = new SOPRecordBackroomPickSearch(pnlRoot, SWT.NONE);
			((SOPRecordBackroomPickSearch) page).setWizBehavior(this);
		}
		
		if(pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizardpages.SOPOBERecordBackroomPickShipOut")) {
			page = new SOPOBERecordBackroomPickShipOut(pnlRoot, SWT.NONE);
			((SOPOBERecordBackroomPickShipOut) page).setWizBehavior(this);
		}
		
		if(pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizardpages.SOPRecordBackroomShortageResolution")) {
			page = new SOPRecordBackroomShortageResolution(pnlRoot, SWT.NONE);
			((SOPRecordBackroomShortageResolution) page).setWizBehavior(this);
		}
		
		if(pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizardpages.SOPRecordBackroomPickScanMode")) {
			page = new SOPRecordBackroomPickScanMode(pnlRoot, SWT.NONE);
			((SOPRecordBackroomPickScanMode) page).setWizBehavior(this);
		}
						
		return page;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCWizardBehavior#pageBeingDisposed(java.lang.String)
	 */
	public void pageBeingDisposed(String pageToBeDisposed) {
	}
	
	/* (non-Javadoc)
	 * @see com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor#getAssociatedTaskCategories()
	 */
	public String[] getAssociatedTaskCategories() {
		// Returns a one-element array holding an empty category name.
		return new String[]{""};
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor#getInputForTask(java.lang.String, java.lang.String)
	 */
	public Element getInputForTask(String category, String taskToBeExecuted) {
		// The task input is always an empty Shipping element, whatever category or task is asked
		// for.
		String strInputForChangPick = "<Shipping></Shipping>";
		return  YRCXmlUtils.createFromString(strInputForChangPick).getDocumentElement();
	}
	/* (non-Javadoc)
	 * @see com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage#getCustomerMessage()
	 */
	public String getCustomerMessage() {
		String customerMessage = null;
		String keyValue = null;
		// With no current page this returns null. Unlike createPage, the comparisons below use
		// case-sensitive equals.
		if (!YRCPlatformUI.isVoid(getCurrentPageID())) {
			if (getCurrentPageID().equals(
					"com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizardpages.SOPRecordBackroomPickSearch")) {
				SOPWorkbenchAdvisor.getSopHdr().setTitle("SIMOBE_Record_BackRoom_Editor_Title");
				// The key bound to the search action, looked up in the context of this wizard's id
				// (the same string as wizardId), is inserted into the search-page message.
				keyValue = YRCPlatformUI.getKey(
						SOPSearchShipmentRecordBackroomAction.ACTION_ID,
						"com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizards.SOPOBERecordBackroomShipOutWizard");
				customerMessage = YRCPlatformUI.getFormattedString(
						"SOP_OBE_RECORD_BP_Search_MSG", new String[] { keyValue });

			}
			else if (getCurrentPageID().equals(
					"com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizardpages.SOPOBERecordBackroomPickShipOut") )
			{
				SOPWorkbenchAdvisor.getSopHdr().setTitle("SIMOBE_Record_BackRoom_Editor_Title");
				// The ship-out page names the Next action's key binding in its message.
				keyValue = YRCPlatformUI.getKey(
						SOPNextRecordBackroomAction.ACTION_ID,
						"com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizards.SOPOBERecordBackroomShipOutWizard");
				
				// The store layout type decides the message variant: exactly "MULTI_LOC" picks the
				// multi-location message, and any other value picks the standard one.
				if(SOPApplicationContext.getInstance().getStoreLayoutType().equals("MULTI_LOC")){
					customerMessage = YRCPlatformUI.getFormattedString(
							"SOP_OBE_RECORD_BP_SELECT_MODE_CUST_Multi_MSG", new String[] { keyValue });
				}else{
					customerMessage = YRCPlatformUI.getFormattedString(
							"SOP_OBE_RECORD_BP_SELECT_MODE_CUST_MSG", new String[] { keyValue });
				}
				
			}
			else if (getCurrentPageID().equals(
					"com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizardpages.SOPRecordBackroomShortageResolution") )
			{
				SOPWorkbenchAdvisor.getSopHdr().setTitle("SIMOBE_Record_BackRoom_Editor_Title");
				// The shortage-resolution page names the Confirm action's key rather than the Next
				// action's key.
				keyValue = YRCPlatformUI.getKey(
						SOPConfirmRecordBackroomAction.ACTION_ID,
						"com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizards.SOPOBERecordBackroomShipOutWizard");
				customerMessage = YRCPlatformUI.getFormattedString(
						"SOP_OBE_RECORD_BP_RESOLVE_SHORTAGE_CUST_MSG", new String[] { keyValue });
			}

			else if (getCurrentPageID().equals(
					"com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizardpages.SOPRecordBackroomPickScanMode") )
			{
				// The scan-mode page also uses the Next action's key. Here the title is set after
				// the message is built, which has no effect on the returned value.
				keyValue = YRCPlatformUI.getKey(
						SOPNextRecordBackroomAction.ACTION_ID,
						"com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizards.SOPOBERecordBackroomShipOutWizard");
				customerMessage = YRCPlatformUI.getFormattedString(
						"SOP_OBE_RECORD_BP_SCAN_MODE_CUST_MSG", new String[] { keyValue });
				SOPWorkbenchAdvisor.getSopHdr().setTitle("SIMOBE_Record_BackRoom_Editor_Title");

			}
			// A non-empty id that matches no branch leaves customerMessage null, so null is
			// returned.
			return customerMessage;
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage#getStatusMessage()
	 */
	public String getStatusMessage() {
		// No current page gives an empty string, while an unrecognised page falls through to null
		// at the end.
		if (YRCPlatformUI.isVoid(getCurrentPageID())) {
			return "";
		}
		else if (getCurrentPageID().equals(
				"com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizardpages.SOPRecordBackroomPickSearch")) {
			// All four known pages behave the same way: they set the shared title and return the
			// stored key.
			SOPWorkbenchAdvisor.getSopHdr().setTitle("SIMOBE_Record_BackRoom_Editor_Title");
			return(getStatusMessageKey());
		}
		else if (getCurrentPageID().equals("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizardpages.SOPOBERecordBackroomPickShipOut")) {
			SOPWorkbenchAdvisor.getSopHdr().setTitle("SIMOBE_Record_BackRoom_Editor_Title");
			return(getStatusMessageKey());
		}
		else if (getCurrentPageID().equals("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizardpages.SOPRecordBackroomShortageResolution")) {
			SOPWorkbenchAdvisor.getSopHdr().setTitle("SIMOBE_Record_BackRoom_Editor_Title");
			return(getStatusMessageKey());
		}
		else if (getCurrentPageID().equals("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizardpages.SOPRecordBackroomPickScanMode")) {
			SOPWorkbenchAdvisor.getSopHdr().setTitle("SIMOBE_Record_BackRoom_Editor_Title");
			return(getStatusMessageKey());
		}
		return null;
	}
	/**
	 * Always false, so moving on to another editor is never offered.
	 */
	public boolean canMoveToNextEditor() {
		return false;
	}

	/**
	 * Always false, whatever the output element holds.
	 */
	public boolean canPerformNextTask(Element currentTaskOutput) {
		return false;

	}
	
	private String getStatusMessageKey() {
		return statusMessageKey;
	}
	public void setStatusMessageKey(String smessage){
		statusMessageKey = smessage;
		// pageChanged runs after the field is updated, so anything it triggers reads the new key.
		pageChanged();
	}
	
	public void setCustomerMessageKey(String smessage){
		// This stores the key and refreshes the page, but the message methods above never read
		// customerMessageKey.
		customerMessageKey = smessage;
		pageChanged();
	}


}
