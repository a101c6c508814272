/*
 * Supplies the order detail wizard with its single details page and with the header title and
 * instruction text for that page. The input constructor stores the selected order element, keeps
 * its OrderNo for the title and seeds two models with one empty Order element. getCustomerMessage
 * later reads the current page ID and that OrderNo. The status key starts as "DUMMY" and changes
 * only through setStatusMessageKey, which then calls pageChanged.
 */
package com.pelmevel.pca.sop.rcp.tasks.findinboundorder.wizards;

import com.pelmevel.pca.sop.rcp.application.SOPWorkbenchAdvisor;
import com.pelmevel.pca.sop.rcp.tasks.findinboundorder.actions.SOPOrderConsolePrintAction;
import com.pelmevel.pca.sop.rcp.tasks.findinboundorder.wizardpages.SOPOrderDetails;
import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The Wizard Behaviour Class. Coordinates all the Wizard Pages
 * 
 *
 */
public class SOPFindOrderDetailWizardBehavior
		extends YRCWizardBehavior
		implements ISOPMessage, ISOPTaskContributor {


	private String statusMessageKey = "DUMMY"; //$NON-NLS-1$	
	private String OrderNo = "";

	public SOPFindOrderDetailWizardBehavior(Composite ownerComposite, String formId) {
		super(ownerComposite, formId);
	}

	/**
	 * The input must be a DOM Element because it is cast here. When the OrderNo attribute is
	 * absent, getAttribute returns an empty string, so the title then ends in "()".
	 */
	public SOPFindOrderDetailWizardBehavior(Composite ownerComposite, String formId, Object input) {
		super(ownerComposite, formId);
		setModel("SelectedOrder",(Element)input);
		OrderNo=((Element)input).getAttribute("OrderNo");
		Document docOrder=YRCXmlUtils.createDocument("Order");
		// The same root element of one new, empty Order document is passed under both model names.
		setModel("GetOrderDtl_Input",docOrder.getDocumentElement());
		setModel("OrderDetails",docOrder.getDocumentElement());

	}

	public IYRCComposite createPage(String pageIdToBeShown,
			Composite pnlRoot) {
		IYRCComposite page = null;

		// Any other page ID leaves page null, and that null is returned.
		if (pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.findinboundorder.wizardpages.SOPOrderDetails")) {
			page = new SOPOrderDetails(pnlRoot, SWT.NONE);
			((SOPOrderDetails) page).setWizBehavior(this);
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
		String detailKeyValue=YRCPlatformUI.getKey(SOPOrderConsolePrintAction.ACTION_ID, SOPFindOrderDetailWizard.wizardId);
		// On any other page the message stays empty and the title keeps the key set above. On the
		// details page with OrderNo 1001, the title becomes the localized detail title followed by
		// "(1001)".
		if (getCurrentPageID().equals("com.pelmevel.pca.sop.rcp.tasks.findinboundorder.wizardpages.SOPOrderDetails")) {
			strCustomerMsgKey = YRCPlatformUI.getFormattedString("SOP_Order_Console_Details_Instruction_Message", new String[] {detailKeyValue}); //$NON-NLS-1$
			SOPWorkbenchAdvisor.getSopHdr().setTitle(YRCPlatformUI.getString("RCV_PO_Find_Detail_Editor_Title")+"("+OrderNo+")");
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

	
	public boolean canMoveToNextEditor() {		
		return false;
	}

	public boolean canPerformNextTask(Element elemTask) {
		return false;
	}	
}
