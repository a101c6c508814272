/*
 * Searches shipments at the current store that can have pick tickets printed, and raises a print
 * event for a chosen shipment. A search with a credit card number builds an Order input for a user
 * exit, then turns the orders it returns into an OR query on order number for GetShipmentList. A
 * search without one adds date, store and status filters to the ShipmentListInput target model and
 * calls GetShipmentList directly. handleApiCompletion routes each reply by API name, and
 * validateShipment trims the extra record, toggles Next and Print, sets the status message and
 * binds the results table; moreResults and totalRecordsFetched carry state between these steps.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.printpickticket.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.printpickticket.wizards.SOPOutboundPrintPickTicketWizardBehavior;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Date;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SOPOBEShippingShipmentSearchBehavior extends YRCWizardPageBehavior {

	private String formId;

	/**
	 * The page composite, cast in the constructor; supplies the search field values and controls
	 * the table focus and the Next and Print buttons.
	 */
	private SOPOBEShippingShipmentSearch parent = null;

	public static boolean strenabled = true;

	/**
	 * The page size and the overall fetch cap, read once per instance and passed to the SOPUIUtil
	 * paging helpers.
	 */
	final int MAX_RECORDS_ON_PAGE = SOPUIUtil.getMaximumNumberOfRecordsOnPage();

	final int TOTAL_RECORDS_TO_FETCH = SOPUIUtil.getMaximumRecords();

	/**
	 * Number of Shipment elements in the last GetShipmentList reply, counted before any trailing
	 * record is removed.
	 */
	private int totalRecordsFetched;

	/**
	 * True only when the last requested limit equals TOTAL_RECORDS_TO_FETCH; validateShipment
	 * reads it later.
	 */
	private boolean moreResults = false;


	public SOPOBEShippingShipmentSearchBehavior(Composite parent, String formId) {
		super(parent);
		this.formId = formId;
		// Throws ClassCastException unless the composite is a SOPOBEShippingShipmentSearch.
		this.parent = (SOPOBEShippingShipmentSearch) parent;
	}

	@Override
	public void initPage() {

		setModel("Query", SOPApplicationContext.getInstance().getQueryTypeList());
		Element ele = (Element) getModel("ShipmentList");
		// When the ShipmentList model already yields a Shipment child, that list is shown in the
		// table as it is and no API call is made.
		if (YRCXmlUtils.getString(YRCXmlUtils.getChildElement(ele, "Shipment")) != null) {
			
			this.parent.setComposite(false);			
			setModel("ShipmentListAsInput", ele);
			parent.setTableFocus();

		}
	}

	/**
	 * handleApiCompletion branches only on GetShipmentList and invokeUE, so this RaiseEvent call
	 * has no follow-up step on completion.
	 */
	public void callPrintService(Element eleSelectedShipment) {

		YRCApiContext context = new YRCApiContext();
		context.setApiName("RaiseEvent");
		context.setFormId("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.printpickticket.wizards.SOPOutboundPrintPickTicketWizard");
		context.setInputXml(createInputForService(eleSelectedShipment));
		callApi(context);

	}

	private Document createInputForService(Element eleSelectedShipment) {

		Document doc = YRCXmlUtils.createDocument("RaiseEvent");
		Element inele = doc.getDocumentElement();

		YRCXmlUtils.setAttribute(inele, "EventId", "callPrintPickTicketService");
		YRCXmlUtils.setAttribute(inele, "ShipNode", SOPApplicationContext.getInstance().getStoreNo());
		YRCXmlUtils.setAttribute(inele, "TransactionId", "SOP_PCA_PRINT");

		Document docDataType = YRCXmlUtils.createFromString("<DataType>1</DataType>");
		YRCXmlUtils.importElement(inele, docDataType.getDocumentElement());

		// The shipment XML is carried as CDATA text, so it travels as a string payload, not as
		// child elements; the key, enterprise and store values are concatenated in as they are.
		Document docCData = YRCXmlUtils.createFromString("<XMLData><![CDATA[ <Shipment ShipmentKey='"
				+ YRCXmlUtils.getAttribute(eleSelectedShipment, "ShipmentKey") + "' EnterpriseCode='"
				+ SOPApplicationContext.getInstance().getEnterpriseCode() + "' ShipNode='"
				+ SOPApplicationContext.getInstance().getStoreNo() + "'/> ]]> </XMLData>");
		YRCXmlUtils.importElement(inele, docCData.getDocumentElement());
		return doc;

	}

	public void setShipmentListModelNull() {
		// An empty Shipments root is bound so the results table shows no rows.
		Document doc = YRCXmlUtils.createDocument("Shipments");
		setModel("ShipmentListAsInput", doc.getDocumentElement());
		
	}
	
// To get ShipmentList while cardNo is passed.
	public void callGetOrderOnCreditCardUE(Element inXml){
	    YRCApiContext ctxCallUE = new YRCApiContext();
	    // The user exit input wraps the whole owner document of inXml; the reply comes back
	    // through handleApiCompletion under the name invokeUE.
	    Document UIUEInput = YRCPlatformUI.createUserExitInput("SOP_PCA_USER_EXIT",
	     "com.pelmevel.pca.sop.japi.ue.SOPGetCreditCardInfoUE", inXml.getOwnerDocument());
	    ctxCallUE.setApiName("invokeUE");
	    ctxCallUE.setFormId("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.printpickticket.wizards.SOPOutboundPrintPickTicketWizard");
	    ctxCallUE.setInputXml(UIUEInput);
	    callApi(ctxCallUE);
	  }

	public void getSearchResults(int recordsLimit) {	
		int noOfDays = 0;
		// Passing the cap itself marks this call as the largest fetch allowed, which changes how
		// getResultType reads the count.
		if(recordsLimit == TOTAL_RECORDS_TO_FETCH)
			moreResults = true;
		else
			moreResults = false;
		
		if(!SOPUIUtil.isVoid(parent.getCreditCard())){
			Document outDoc = YRCXmlUtils.createDocument("Order");
			Element eleOrder = outDoc.getDocumentElement();
			// One record more than the limit is requested so that a full reply shows that more
			// exist; for a limit of 50, MaximumRecords is 51, and cases 2 and 4 in
			// validateShipment drop the 51st.
			YRCXmlUtils.setAttribute(eleOrder, "MaximumRecords", recordsLimit + 1);	
			YRCXmlUtils.setAttribute(eleOrder, "EnterpriseCode", SOPApplicationContext
							.getInstance().getEnterpriseCode());
			YRCXmlUtils.setAttribute(eleOrder, "OrderNo", parent.getOrderNo());					
			Element eleOrderLine = YRCXmlUtils.createChild(eleOrder, "OrderLine");
			YRCXmlUtils.setAttribute(eleOrderLine, "ShipNode", SOPApplicationContext.getInstance().getStoreNo());
			Element elePaymentMethod = YRCXmlUtils.createChild(eleOrder, "PaymentMethod");
			YRCXmlUtils.setAttribute(elePaymentMethod, "CreditCardNo", parent.getCreditCard());
			callGetOrderOnCreditCardUE(eleOrder);
			
		} else {
			// Attributes are added onto the target model bound to the search form, so any values
			// the user entered there stay in the query.
			Element ele = (Element) getTargetModel("ShipmentListInput");
			if (!SOPUIUtil.isVoid(parent.getNoOfDays())) {
				// parseInt throws NumberFormatException if the days field is not a whole number.
				noOfDays = Integer.parseInt(parent.getNoOfDays());
				Date dtReqShip = YRCDateTimeUtils.addDays((Date) YRCDateTimeUtils.newDate(), -noOfDays);
				YRCDateTimeUtils.removeTimeComponent(dtReqShip);
				// For 3 days on day D, the date is D-3, cut to midnight, then moved 24 hours to
				// the start of D-2; with LE, shipments requested up to that instant match.
				YRCDateTimeUtils.addHours(dtReqShip, 24);
				YRCXmlUtils.setAttribute(ele, "RequestedShipmentDate", YRCDateTimeUtils.getString(dtReqShip, false));
				YRCXmlUtils.setAttribute(ele, "RequestedShipmentDateQryType", "LE");				
			}
			YRCXmlUtils.setAttribute(ele, "MaximumRecords", recordsLimit + 1);			
			YRCXmlUtils.setAttribute(ele, "EnterpriseCode", SOPApplicationContext.getInstance().getEnterpriseCode());
			YRCXmlUtils.setAttribute(ele, "ShipNode", SOPApplicationContext.getInstance().getStoreNo());

			YRCXmlUtils.setAttribute(ele, "Status", "1400");
			// Restricts the results to shipments whose status is below 1400.
			YRCXmlUtils.setAttribute(ele, "StatusQryType", "LT");
			callgetShipmentListAPI(ele);
		}
	}

	public void callgetShipmentListAPI(Element eleInput) {
		YRCApiContext context = new YRCApiContext();
		context.setApiName("GetShipmentList");
		context.setFormId("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.printpickticket.wizards.SOPOutboundPrintPickTicketWizard");
		// The whole owner document is sent, so eleInput must be that document's root.
		context.setInputXml(eleInput.getOwnerDocument());
		callApi(context);
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		// A negative status ends handling here with no message and no change to the table.
		if (ctx.getInvokeAPIStatus() >= 0) {
			if ( ctx.getApiName().equals("GetShipmentList") ) {
				Element outXml = ctx.getOutputXml().getDocumentElement();
				validateShipment(outXml);
	    	} else if (ctx.getApiName().equals("invokeUE")){		    	
			    Element outXml = ctx.getOutputXml().getDocumentElement();
			    NodeList nlOrders = outXml.getElementsByTagName("Order");	    	 
			    // No orders for the card: the no-result message is shown and the table is cleared.
			    if(0 == nlOrders.getLength()){
			    	((SOPOutboundPrintPickTicketWizardBehavior) getWizBehavior())
					.setStatusMessageKey("SOP_OBE_No_Search_Result_Msg"); 
			    	setShipmentListModelNull();
			    } else {
			    	createInputForShipmentList(outXml);	      
			    }
			}
		}
	}
	
	private void createInputForShipmentList(Element eleInput){
	      
	    int noOfDays = 0;
	    // Unlike the non-card path, the date filter is always applied; with no days entered,
	    // noOfDays is 0 and the cutoff is the start of tomorrow.
	    if (!SOPUIUtil.isVoid(parent.getNoOfDays()))
	    	noOfDays = Integer.parseInt(parent.getNoOfDays());	      
	    Date dtReqShip = YRCDateTimeUtils.addDays((Date) YRCDateTimeUtils.newDate(), -noOfDays);
	    YRCDateTimeUtils.removeTimeComponent(dtReqShip);
	    YRCDateTimeUtils.addHours(dtReqShip, 24);
	    Element ele = (Element) getTargetModel("ShipmentListInput");
	    YRCXmlUtils.setAttribute(ele, "RequestedShipmentDate", YRCDateTimeUtils.getString(dtReqShip, false));
	    YRCXmlUtils.setAttribute(ele, "RequestedShipmentDateQryType", "LE");	      
	    YRCXmlUtils.setAttribute(ele, "EnterpriseCode", SOPApplicationContext.getInstance().getEnterpriseCode());
	    YRCXmlUtils.setAttribute(ele, "ShipNode", SOPApplicationContext.getInstance().getStoreNo());
	    YRCXmlUtils.setAttribute(ele, "Status", "1400");
	    YRCXmlUtils.setAttribute(ele, "StatusQryType", "LT");
	    YRCXmlUtils.setAttribute(ele, "IsPickTicketPrinted", "N");
	    
	    Element eleShipmentLines = YRCXmlUtils.getChildElement(ele, "ShipmentLines");
	    Element eleShipmentLine = YRCXmlUtils.getChildElement(eleShipmentLines, "ShipmentLine");
	    // The existing ShipmentLine from the form model is replaced by an empty one, so this query
	    // carries only the order-number expressions below.
	    eleShipmentLines.removeChild(eleShipmentLine);
	    Element eleNewShipmentLine = YRCXmlUtils.createChild(eleShipmentLines, "ShipmentLine");
	    
	    NodeList nlOrders = eleInput.getElementsByTagName("Order");
	    // Adds one ComplexQuery/Or with an Exp per order returned by the user exit, each matching
	    // OrderNo exactly.
	    Element complexQuery= YRCXmlUtils.createChild(eleNewShipmentLine, "ComplexQuery");
	    YRCXmlUtils.setAttribute(complexQuery, "Operator", "");
	    Element elemOr= YRCXmlUtils.createChild(complexQuery, "Or");	    	  
	    // For orders A1 and A2, the Or holds two Exp elements, OrderNo EQ A1 and OrderNo EQ A2.
	    for(int j = 0; j < nlOrders.getLength(); j++){	    	  
		    Element orderElem = (Element) nlOrders.item(j);
		    Element elemExp= YRCXmlUtils.createChild(elemOr, "Exp");
		    YRCXmlUtils.setAttribute(elemExp, "Name", "OrderNo");
		    YRCXmlUtils.setAttribute(elemExp, "QryType", "EQ");
		    YRCXmlUtils.setAttribute(elemExp, "Value", YRCXmlUtils.getAttribute(orderElem, "OrderNo"));
	    }	   
	    callgetShipmentListAPI(ele);      
	  }

	  private void updateStatusMessage(Element outXmlOrderList,
		      boolean moreResults) {
		 
		// The message key is built from the fetched count, the page size, the cap and moreResults;
		// pageChanged then refreshes the page.
		String strStatusMsg = SOPUIUtil.getStatusMessageForLazyLoading(totalRecordsFetched,
			MAX_RECORDS_ON_PAGE, TOTAL_RECORDS_TO_FETCH, moreResults);
		((SOPOutboundPrintPickTicketWizardBehavior) getWizBehavior())
			.setStatusMessageKey(strStatusMsg);
		pageChanged();
	}

	private void validateShipment(Element outXml) {
		// No Shipment child: show the no-result message, clear the table and disable Print.
		if (YRCXmlUtils.getString(YRCXmlUtils.getChildElement(outXml, "Shipment")) == null) {
			((SOPOutboundPrintPickTicketWizardBehavior) getWizBehavior())
					.setStatusMessageKey("SOP_OBE_No_Search_Result_Msg");
			setShipmentListModelNull();			
			parent.setPrintBtn(false);
		} else {	
			parent.hideSearchCriteria();
			// getElementsByTagName searches all descendants, so any Shipment element nested deeper
			// also counts toward totalRecordsFetched.
			NodeList nlShipmentList = outXml.getElementsByTagName("Shipment");
			totalRecordsFetched = nlShipmentList.getLength();
			int resultType = SOPUIUtil
					.getResultType(totalRecordsFetched, MAX_RECORDS_ON_PAGE,
							TOTAL_RECORDS_TO_FETCH, moreResults);
			Element elemLastRecord = null;
			switch (resultType) {
			case 1:
				parent.disableNext();
				break;
			case 2:
				// Case 2 removes the extra trailing record and enables Next.
				elemLastRecord = (Element) nlShipmentList
						.item(totalRecordsFetched - 1);
				((Element) elemLastRecord.getParentNode())
						.removeChild(elemLastRecord);
				parent.enableNext();
				break;
			case 3:
				parent.disableNext();
				break;
			case 4:
				// Case 4 also removes the trailing record but leaves Next disabled.
				elemLastRecord = (Element) nlShipmentList
						.item(totalRecordsFetched - 1);
				((Element) elemLastRecord.getParentNode())
						.removeChild(elemLastRecord);
				parent.disableNext();
				break;
			default:
				break;
			}
			updateStatusMessage(outXml, moreResults);
			// The reply is bound after trimming, so a removed record never appears in the table.
			setModel("ShipmentListAsInput", outXml);
			parent.setTableFocus();
			parent.setPrintBtn(true);
		}

	}

	public String getPrintStatus(Element eleSelected) {

		// Returns the IsPickTicketPrinted attribute of the selected row.
		return YRCXmlUtils.getAttribute(eleSelected, "IsPickTicketPrinted");

	}

	public void search(Element eleSelectedShipment) {
		// Only stores the selection as the SelectedShipment model; no API is called.
		setModel("SelectedShipment", eleSelectedShipment);		
	}
  
	/*
	  * setting the status message
	  */
	 @Override
	 public void pageAboutToBeShown() {
		 // The message is set before the superclass shows the page.
		 setStatusUpdateMessage();
		 super.pageAboutToBeShown();
	 }
	 
	 private void setStatusUpdateMessage(){
		 Element elemShipmentDetails = (Element) getModel("SelectedShipment");

			if (!YRCPlatformUI.isVoid(elemShipmentDetails)) {

				String strStatusMessage = YRCXmlUtils.getAttribute(elemShipmentDetails, "StatusMessage");

				// To check for single/multiple shipments selected.
				Element eleSelectedShipmentsForPrint = (Element)getModel("SelectedShipmentsForPrint");
				// Read from the SelectedShipmentsForPrint model; when more than one shipment was
				// selected, the singular success or failure keys switch to their plural forms.
				int NoOfShipmentsSelected = YRCXmlUtils.getIntAttribute(eleSelectedShipmentsForPrint, "NoOfShipmentsSelected");
				if(NoOfShipmentsSelected>1) {

					// A missing strStatusMessage passes through to the void check below.
					if("SOP_Print_PickTicket_Successful".equals(strStatusMessage)) {
						strStatusMessage = "SOP_Print_PickTickets_Successful"; 
					} else if("SOP_Print_PickTicket_UnSuccessful".equals(strStatusMessage)) {
						strStatusMessage = "SOP_Print_PickTickets_UnSuccessful"; 
					}

				}

				if (!YRCPlatformUI.isVoid(strStatusMessage))
				{
					((SOPOutboundPrintPickTicketWizardBehavior) getWizBehavior())
					.setStatusMessageKey(strStatusMessage);
					// Blanking StatusMessage means the message is shown once and not repeated the
					// next time the page is shown.
					elemShipmentDetails.setAttribute("StatusMessage", "");
				}
			}
	 }

	 public void setSelectedShipmentsForPrint(Element ele) {
		 // Stored so that setStatusUpdateMessage can read the selection count when the page is
		 // next shown.
		 setModel("SelectedShipmentsForPrint", ele);	
	 }
}
