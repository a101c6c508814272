/*
 * Drives the search page of the print-order-receipt wizard. It seeds empty XML models and builds
 * an order-list query from the page's document type and requested-delivery-date inputs. It sends
 * that query as the GetOrderListForSearch API and loads the reply into the OrderSearchList model
 * that the page shows. initPage must run first so the models exist, and pageAboutToBeShown then
 * forwards any pending status message to the wizard. Replies arrive in handleApiCompletion, which
 * routes them by API name, and the result count becomes the wizard's status message.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizards.SOPRCVPrintOrderReceiptWizardBehavior;
import com.pelmevel.pca.sop.rcp.ui.common.SOPDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Date;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Receive di related code.
 */

public class SOPRCVSearchOrderReceiptBehavior extends YRCWizardPageBehavior{


	/**
	 * Form id stamped on each API context; the constructor sets it to the wizard's form id
	 * whatever formId argument is passed.
	 */
	private String formId;

	public static String showShipmentSelectionPage="false";
	/**
	 * Empty means search the document type range 0005 to 0006 with BETWEEN; setDocumentType
	 * narrows the search to one exact type.
	 */
	private String documentType = "";
	SOPRCVSearchOrderReceipt parent = null;
	private String orderHeaderKey = null;
	private static final String STATUS_MESSAGE = "RCV_PO_WS_Search_Status_Message";

	public SOPRCVSearchOrderReceiptBehavior(Composite parent, String formId) {
		super(parent);
		this.formId = "com.pelmevel.pca.sop.rcp.tasks.receive.printorderws.wizards.SOPRCVPrintOrderReceiptWizard";
		// The page composite supplies the date inputs, table focus and the selected order key; the
		// cast requires a SOPRCVSearchOrderReceipt, and any other composite throws
		// ClassCastException here.
		this.parent = (SOPRCVSearchOrderReceipt)parent;
	}


	public void initPage() {

		setModel("Query", SOPApplicationContext.getInstance().getQueryTypeList());
		((SOPRCVPrintOrderReceiptWizardBehavior)getWizBehavior()).setStatusMessageKey("");
		setModelSetting();

	}

	/**
	 * Resets each model the page uses to an empty root element, with SearchOrder="true" on the
	 * Order root of GetOrderList_Output. The same OrderList element backs both
	 * GetOrderListForPrint_Output and OrderSearchList, so the two models share one node until
	 * either is replaced.
	 */
	public void setModelSetting(){

		Document docShipment = YRCXmlUtils.createDocument("Shipment");
		setModel("P_O_WS_ShipmentList_IP", docShipment.getDocumentElement());
		Document docShipments = YRCXmlUtils.createDocument("Shipments");
		setModel("ShipmentListForOrder", docShipments.getDocumentElement());
		Document docOrder = YRCXmlUtils.createDocument("Order");
		YRCXmlUtils.setAttribute(docOrder.getDocumentElement(), "SearchOrder", "true");
		setModel("GetOrderList_Output", docOrder.getDocumentElement());
		Document docOrderList = YRCXmlUtils.createDocument("OrderList");
		setModel("GetOrderListForPrint_Output", docOrderList.getDocumentElement());
		setModel("OrderSearchList", docOrderList.getDocumentElement());
	}


	/**
	 * Calls the organization API at most once per page: when GetOrganizationList_Output already
	 * holds a reply, no call is made and that reply is reused.
	 */
	public void callGetOrganizationListApi(){
    	if(getModel("GetOrganizationList_Output")==null){
    	    YRCApiContext ctx = new YRCApiContext();
    	    ctx.setApiName("GetOrganizationList");
    	    ctx.setFormId(formId);
    	    ctx.setInputXml(getInputXmlForGetOrganizationList());
    	    callApi(ctx);
    	 }

	}

    /**
     * todayOrBefore picks the query for orders due by the end of today over the from/to dates
     * typed on the page. When getInputXml returns null because the dates are out of order, no call
     * is made and OrderSearchList is set to null.
     */
    public void callgetOrderListApi(boolean todayOrBefore){

        YRCApiContext ctx = new YRCApiContext();
       ctx.setApiName("GetOrderListForSearch");
       ctx.setFormId(formId);

	   Document inputXml=getInputXml(todayOrBefore);
	   if(inputXml!=null){
		   ctx.setInputXml(inputXml);
		   callApi(ctx);
	   }else{
		   setModel("OrderSearchList", null);
	   }
   }

 /**
  * Failed calls (negative status) are ignored; otherwise the organization reply is stored as a
  * model and the order reply goes to setModelForTabel, while replies for any other API name are
  * dropped.
  */
 public void handleApiCompletion(YRCApiContext ctx) {

    if(ctx.getInvokeAPIStatus() >= 0 ) {

       if (ctx.getApiName().equals("GetOrganizationList")) {
           Element outXml = ctx.getOutputXml().getDocumentElement();
           setModel("GetOrganizationList_Output", outXml);

       }else if(ctx.getApiName().equals("GetOrderListForSearch")){
    	   Element outXml = ctx.getOutputXml().getDocumentElement();
           setModelForTabel(outXml);

       }

    }

}

    /**
     * Shows the TotalOrderList count as the status message. With at least one order the reply
     * becomes OrderSearchList and the page table takes focus; with zero the page's selected order
     * key is cleared and an empty OrderList is bound, so no earlier row stays selectable.
     */
    private void setModelForTabel(Element outXml) {

  	  	int totalRecords=YRCXmlUtils.getIntAttribute(outXml, "TotalOrderList");

		((SOPRCVPrintOrderReceiptWizardBehavior)getWizBehavior()).setStatusMessageKey(YRCPlatformUI.getFormattedString("It_Lkup_Record_Found", new String[] {String.valueOf(totalRecords)}));

		if(totalRecords > 0){
		setModel("OrderSearchList", outXml);
	    parent.setTableFocus();
		}
		else{
			parent.selectedOrderHeaderKey = "";
			Document docOrderList = YRCXmlUtils.createDocument("OrderList");
			setModel("OrderSearchList", docOrderList.getDocumentElement());
		}

  }

	/**
	 * Fills the ShipmentSearchList target model element and returns its owner document. Example:
	 * from and to both set to the same day gives BETWEEN with ToReqDeliveryDate and
	 * ReqDeliveryDate at the end of that day; a from date after the to date shows an error, binds
	 * an empty list and returns null.
	 */
	private Document getInputXml(boolean todayOrBefore){

	    String FormattedtoDeliveryDate = null;
		Element eleOrder=getTargetModel("ShipmentSearchList",true);
		if(YRCPlatformUI.isVoid(documentType)){
			YRCXmlUtils.setAttribute(eleOrder, "FromDocumentType", "0005");
			YRCXmlUtils.setAttribute(eleOrder, "ToDocumentType", "0006");
			YRCXmlUtils.setAttribute(eleOrder, "DocumentTypeQryType", "BETWEEN");
		}
		else
			YRCXmlUtils.setAttribute(eleOrder, "DocumentType", documentType);

		// Today mode ignores the page's date fields and asks for every order due up to the end of
		// the current day (LE).
		if(todayOrBefore){
			Date todaysDate = YRCDateTimeUtils.newDate();
			String toExpectedDeliveryDate = YRCDateTimeUtils.getString(todaysDate,false);
			YRCXmlUtils.setAttribute(eleOrder, "ReqDeliveryDate", SOPDateTimeUtils.getConvertedEndOfDay(toExpectedDeliveryDate));
			YRCXmlUtils.setAttribute(eleOrder, "ReqDeliveryDateQryType", "LE");
		}
		else{

			String fromExpectedDeliveryDate = parent.getFromReqDeliveryDate();
			String toExpectedDeliveryDate = parent.getToReqDeliveryDate();

			if(!YRCPlatformUI.isVoid(fromExpectedDeliveryDate))
				YRCXmlUtils.setAttribute(eleOrder, "FromReqDeliveryDate", SOPDateTimeUtils.getBeginningOfDay(fromExpectedDeliveryDate));
			if(!YRCPlatformUI.isVoid(toExpectedDeliveryDate))
				FormattedtoDeliveryDate = SOPDateTimeUtils.getConvertedEndOfDay(toExpectedDeliveryDate);
			// Set even when the to date is blank, in which case the value written is null.
			YRCXmlUtils.setAttribute(eleOrder, "ToReqDeliveryDate", FormattedtoDeliveryDate);
			YRCXmlUtils.setAttribute(eleOrder, "ReqDeliveryDateQryType", "BETWEEN");

			if(!YRCPlatformUI.isVoid(fromExpectedDeliveryDate) && !YRCPlatformUI.isVoid(toExpectedDeliveryDate))
			{
					if(fromExpectedDeliveryDate.equalsIgnoreCase(toExpectedDeliveryDate))
						YRCXmlUtils.setAttribute(eleOrder, "ReqDeliveryDate", FormattedtoDeliveryDate);
					else
					{
						boolean dateOk=  SOPDateTimeUtils.compareDates(fromExpectedDeliveryDate, toExpectedDeliveryDate);

						if(!dateOk){ // from date is greater than to date
							YRCPlatformUI.showError("ERROR", "RCV_Date_Err_Msg");
							Document docOrderList = YRCXmlUtils.createDocument("OrderList");
							setModel("OrderSearchList", docOrderList.getDocumentElement());
							return null;
						}
						else{
							YRCXmlUtils.setAttribute(eleOrder, "ReqDeliveryDateQryType", "BETWEEN");
						}
					}

			}

		}
		YRCXmlUtils.setAttribute(eleOrder, "EnterpriseCode", SOPApplicationContext.getInstance().getEnterpriseCode());

		// Limits results to order lines whose receiving node is the current store number.
		Element eleOrderLine = YRCXmlUtils.getChildElement(eleOrder, "OrderLine", true);
		YRCXmlUtils.setAttribute( eleOrderLine, "ReceivingNode", SOPApplicationContext.getInstance().getStoreNo());

		// Caps the result size with the yfs.ui.MaxRecords system property, falling back to 200
		// when it is blank.
		if(!YRCPlatformUI.isVoid(YRCPlatformUI.getYfsSystemProperty("yfs.ui.MaxRecords")))
			YRCXmlUtils.setAttribute(eleOrder, "MaximumRecords", YRCPlatformUI.getYfsSystemProperty("yfs.ui.MaxRecords"));
		else
			YRCXmlUtils.setAttribute(eleOrder, "MaximumRecords", "200");
		return eleOrder.getOwnerDocument();
	}


    /**
     * Asks only for organizations that are nodes with node type DC.
     */
    private Document getInputXmlForGetOrganizationList() {
        return YRCXmlUtils.createFromString("<Organization IsNode='Y'>" +
                                                       "<Node NodeType='DC'/>"+
                                                       "</Organization>");
    }

	 public void setDocumentType(String type){
		documentType=type;
	}



	public void print(Element selectedEle){

		setModel("SelectedOrder", selectedEle);

	}

	/**
	 * Pushes any pending status message before the default page-show handling runs.
	 */
	public void pageAboutToBeShown(){
		setStatusUpdateMessage();
		super.pageAboutToBeShown();
	}

	/**
	 * Moves a StatusMessage attribute from ShipmentListForOrder and then from GetOrderList_Output
	 * to the wizard, blanking each after use so it shows only once; when both carry one, the order
	 * message, set second, wins.
	 */
	private void setStatusUpdateMessage()
    {
		Element elemShipmentDetails = getModel("ShipmentListForOrder");

		Element elemOrder = getModel("GetOrderList_Output");

		if(!YRCPlatformUI.isVoid(elemShipmentDetails)){

			String strStatusMessage = YRCXmlUtils.getAttribute(elemShipmentDetails, "StatusMessage");
			if(!YRCPlatformUI.isVoid(strStatusMessage)){
				((SOPRCVPrintOrderReceiptWizardBehavior)getWizBehavior()).setStatusMessageKey(strStatusMessage);
				elemShipmentDetails.setAttribute("StatusMessage", "");
			}
		}

		if(!YRCPlatformUI.isVoid(elemOrder)){

			String strStatusMessage = YRCXmlUtils.getAttribute(elemOrder, "StatusMessage");
			if(!YRCPlatformUI.isVoid(strStatusMessage)){
				((SOPRCVPrintOrderReceiptWizardBehavior)getWizBehavior()).setStatusMessageKey(strStatusMessage);
				elemOrder.setAttribute("StatusMessage", "");
			}
		}

	}


    /**
     * Records which button was clicked on the SelectedOrder model, so print must have set that
     * model first.
     */
    public void setButtonInModel(String strButton){

		Element eleSelectedOrder = getModel("SelectedOrder");
		YRCXmlUtils.setAttribute(eleSelectedOrder, "Clicked", strButton);

	}

    /**
     * Clears the status message and resets ShipmentSearchList to an empty Shipments root.
     */
    public void setSearchModelNull()
    {
		((SOPRCVPrintOrderReceiptWizardBehavior)getWizBehavior()).setStatusMessageKey("");
    	Document doc = YRCXmlUtils.createDocument("Shipments");
    	
        setModel("ShipmentSearchList", doc.getDocumentElement());
    }

}
