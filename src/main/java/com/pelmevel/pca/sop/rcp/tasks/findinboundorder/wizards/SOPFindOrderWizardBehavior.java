/*
 * Supplies the order search wizard with its single search page and with the instruction text for
 * it. createPage builds the search page and hands it this behavior. getCustomerMessage sets the
 * header title and formats the search instruction only while the search page is current. The
 * status key starts as "DUMMY" and changes only through setStatusMessageKey, which calls
 * pageChanged after storing it.
 */
package com.pelmevel.pca.sop.rcp.tasks.findinboundorder.wizards;

import com.pelmevel.pca.sop.rcp.application.SOPWorkbenchAdvisor;
import com.pelmevel.pca.sop.rcp.tasks.findinboundorder.actions.SOPFindOrderSearchAction;
import com.pelmevel.pca.sop.rcp.tasks.findinboundorder.wizardpages.SOPSearchOrder;
import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * The Wizard Behaviour Class. Coordinates all the Wizard Pages
 * 
 *
 */
public class SOPFindOrderWizardBehavior
		extends YRCWizardBehavior
		implements ISOPMessage, ISOPTaskContributor {


	private String statusMessageKey = "DUMMY"; //$NON-NLS-1$	


	public SOPFindOrderWizardBehavior(Composite ownerComposite, String formId) {
		super(ownerComposite, formId);
	}

	

	public IYRCComposite createPage(String pageIdToBeShown,
			Composite pnlRoot) {
		IYRCComposite page = null;

		// Only the search page ID, compared without regard to case, builds a page; every other ID
		// returns null.
		if (pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.findinboundorder.wizardpages.SOPSearchOrder")) {
			page = new SOPSearchOrder(pnlRoot, SWT.NONE);
			((SOPSearchOrder) page).setWizBehavior(this);
		}

		return page;

	}

	public void pageBeingDisposed(String pageToBeDisposed) {

	}
	
	public String[] getAssociatedTaskCategories() {		
		return new String[]{""};
	}
	
	public Element getInputForTask(String categoryId, String taskId) {
		return null;
	}
	
	public String getCustomerMessage() {
		SOPWorkbenchAdvisor.getSopHdr().setTitle("RCV_PO_Find_Editor_Title"); //$NON-NLS-1$
		String strCustomerMsgKey = ""; //$NON-NLS-1$
		// The key bound to the search action in this wizard is looked up before the page check. It
		// fills the single placeholder of the instruction message.
		String searchKeyValue=YRCPlatformUI.getKey(SOPFindOrderSearchAction.ACTION_ID, SOPFindOrderWizard.wizardId);
		if (getCurrentPageID().equals("com.pelmevel.pca.sop.rcp.tasks.findinboundorder.wizardpages.SOPSearchOrder")) {
			strCustomerMsgKey = YRCPlatformUI.getFormattedString("SOP_Order_Console_Search_Instruction_Message", new String[] {searchKeyValue}); //$NON-NLS-1$
		}
		return strCustomerMsgKey;
	}

	
	public String getStatusMessage() {
		return getStatusMessageKey();
	}

	private String getStatusMessageKey() {
		return statusMessageKey;
	}

	public void setStatusMessageKey(String str) {
		statusMessageKey = str;
		this.pageChanged();
	}

	
	/**
	 * Both navigation checks always return false, so this behavior never reports that it can move
	 * on.
	 */
	public boolean canMoveToNextEditor() {		
		return false;
	}

	public boolean canPerformNextTask(Element elemTask) {
		return false;
	}

	
	
}
