/*
 * Holds the page's data models and turns button clicks into wizard navigation. Each model is
 * created as an empty root element under a name the wizard rule reads: Shipment, Shipments, Order
 * and OrderList. print and search set a Clicked attribute on GetOrderList_Output before
 * showNextPage, so the rule can tell the two buttons apart. Before the page is shown, any
 * StatusMessage left on the shipment-list or order model is passed to the wizard behavior and
 * cleared, and then every model is rebuilt empty.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizards.SOPRCVPrintOrderReceiptWizardBehavior;
import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SOPRCVPrintOrderReceiptBehavior extends YRCWizardPageBehavior implements
		ISOPTaskContributor
{
	private String formId =  "com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizards.SOPRCVPrintOrderReceiptWizard";

	
	public static String ruleReturnString = "";	
	public static String ruleSuccessString = "";
	/**
	 * @param parent
	 */
	public SOPRCVPrintOrderReceiptBehavior(Composite parent, String formId2)
	 {
		super(parent);

	 }
	
	/** Implementing method of YRCPageBehavior */
	public void initPage()
	{
		doSettingofModel();
		
	}
	/**
	 * Each call replaces all four models with new empty elements, so shipments, orders and a
	 * Clicked value left from an earlier pass are dropped.
	 */
	public void doSettingofModel()	
	   {
			Document docShipment = YRCXmlUtils.createDocument("Shipment");			
			setModel("P_O_WS_ShipmentList_IP",docShipment.getDocumentElement());
						
			Document docShipments = YRCXmlUtils.createDocument("Shipments");			
			setModel("ShipmentListForOrder",docShipments.getDocumentElement());
			
			
			Document docOrder = YRCXmlUtils.createDocument("Order");			
			setModel("GetOrderList_Output",docOrder.getDocumentElement());				
			
			
			Document docOrderList = YRCXmlUtils.createDocument("OrderList");						
			setModel("GetOrderListForPrint_Output",docOrderList.getDocumentElement());
		
  }


	public String[] getAssociatedTaskCategories() {
		return new String[0];
	}



	public Element getInputForTask(String categoryId, String taskId) {
		return null;
	}
	
	public  void print()
    {
       Element ele  = getModel("GetOrderList_Output");
       // The rule's execute reads this Clicked value; "Print" leads to the order-list API call.
       YRCXmlUtils.setAttribute(ele, "Clicked", "Print");
       getWizBehavior().showNextPage();
    }
	public void search()
	{
		Element ele = getModel("GetOrderList_Output");
		// "Search" makes the rule return "Search" without calling any API.
		YRCXmlUtils.setAttribute(ele,"Clicked", "Search");
		getWizBehavior().showNextPage();		
	}
	public void pageAboutToBeShown()
	{
		// Runs before the superclass handling, so status messages are read before the models are
		// reset.
		setStatusUpdateMessage();
		super.pageAboutToBeShown();		
	}
	private void setStatusUpdateMessage() 
	 {
		Element elemShipmentDetails = getModel("ShipmentListForOrder");
		Element elemOrder = getModel("GetOrderList_Output");
		if(!YRCPlatformUI.isVoid(elemShipmentDetails))
		{
			String strStatusMessage = YRCXmlUtils.getAttribute(elemShipmentDetails,"StatusMessage");
			if(!YRCPlatformUI.isVoid(strStatusMessage))
			{
				((SOPRCVPrintOrderReceiptWizardBehavior) getWizBehavior()).setStatusMessageKey(strStatusMessage);
				// Blanking the attribute keeps the same message from being shown again if this
				// element is read later.
				elemShipmentDetails.setAttribute("StatusMessage","");
			}
			
		}
		if(!YRCPlatformUI.isVoid(elemOrder))
		{
			String strStatusMessage = YRCXmlUtils.getAttribute(elemOrder,"StatusMessage");
			if(!YRCPlatformUI.isVoid(strStatusMessage))
			{
				((SOPRCVPrintOrderReceiptWizardBehavior) getWizBehavior()).setStatusMessageKey(strStatusMessage);
				elemOrder.setAttribute("StatusMessage","");
			}
			
		}
		// The reset comes after both status messages are read, because it replaces the elements
		// they were stored on.
		doSettingofModel();
	 }
	public boolean canMoveToNextEditor() {
		return false;
	}
	public boolean canPerformNextTask(Element elemTask) {
		return false;
	}

	
}
