package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizards.SOPRecordCustomerPickWizardBehavior;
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

public class SOPShipmentSearchForCustomerPickBehavior extends
		YRCWizardPageBehavior {

	private String formId;
	private SOPShipmentSearchForCustomerPick parent = null;
	final int MAX_RECORDS_ON_PAGE = SOPUIUtil.getMaximumNumberOfRecordsOnPage();
	final int TOTAL_RECORDS_TO_FETCH = SOPUIUtil.getMaximumRecords();
	private boolean moreResults;
	public static String showNextPage = "false";
	public SOPShipmentSearchForCustomerPickBehavior(Composite parent, String formId) {
		super(parent);
		this.formId = formId;
		this.parent = (SOPShipmentSearchForCustomerPick) parent;
	}

	@Override
	public void initPage() {
		setModel("Query",
				SOPApplicationContext.getInstance().getQueryTypeList());

		Element ele = getModel("ShipmentList");
		// Results already held in ShipmentList are shown again when the page is initialised.
		if (YRCXmlUtils.getString(YRCXmlUtils.getChildElement(ele, "Shipment")) != null) {
			setModel("ShipmentListAsInput", ele);
			parent.setTableFocus();
		}
		Document docShipment = YRCXmlUtils.createDocument("Shipment");
		setModel("ShipmentDetails", docShipment.getDocumentElement());
	}
	

	public void setShipmentListModelNull() {
		Document doc = YRCXmlUtils.createDocument("Shipments");
		setModel("ShipmentListAsInput", doc.getDocumentElement());
	}
	/**
	 * The credit card is sent to a user exit, which returns the matching orders; its output is
	 * handled in handleApiCompletion under the name invokeUE.
	 */
	public void callGetOrderOnCreditCardUE(Element  inXml)
	{
		
		YRCApiContext ctxCallUE = new YRCApiContext();

		Document UIUEInput = YRCPlatformUI.createUserExitInput(
				"SOP_PCA_USER_EXIT",
				"com.pelmevel.pca.sop.japi.ue.SOPGetCreditCardInfoUE",
				inXml
						.getOwnerDocument());

		ctxCallUE.setApiName("invokeUE");
		ctxCallUE.setFormId("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizards.SOPRecordCustomerPickWizard");
		ctxCallUE.setInputXml(UIUEInput);
		callApi(ctxCallUE);
	
	}

	/**
	 * Runs the shipment search. A credit card criterion is first resolved
	 * to orders through a user exit.
	 * @param recordsLimit
	 * maximum number of records to fetch
	 **/
	public void getSearchResults(int recordsLimit) {
		int noOfDays = 0;
		if (!SOPUIUtil.isVoid(parent.getCreditCard())) {
			
			// The credit card path loads results in one call, so paging is switched off here and
			// switched on in the else branch; this field is static and therefore shared by every
			// instance.
			showNextPage="false";
			Document doc=YRCXmlUtils.createDocument("Order");
			Element eleOrder=doc.getDocumentElement();
			YRCXmlUtils.setAttribute(eleOrder, "EnterpriseCode", SOPApplicationContext.getInstance()
					.getEnterpriseCode());
			YRCXmlUtils.setAttribute(eleOrder, "OrderNo", parent.getOrderNo());
			
			Element eleOrderLine=YRCXmlUtils.createChild(eleOrder, "OrderLine");
			YRCXmlUtils.setAttribute(eleOrderLine, "ShipNode",SOPApplicationContext.getInstance().getStoreNo());
		
			Element elePaymentMethod=YRCXmlUtils.createChild(eleOrder,"PaymentMethod" );
			YRCXmlUtils.setAttribute(elePaymentMethod, "CreditCardNo", parent.getCreditCard());
			
			callGetOrderOnCreditCardUE(eleOrder);
		
			
		} else {

			// moreResults is true only for the full fetch; validateShipment and the status message
			// use it to decide whether results were cut off.
			if (recordsLimit == TOTAL_RECORDS_TO_FETCH) {
				moreResults = true;
			} else
				moreResults = false;
			
			showNextPage="true";
			Element ele = getTargetModel("ShipmentListInput");
			// One record more than the limit is requested so the result can show whether further
			// shipments exist; validateShipment removes that extra record before display.
			YRCXmlUtils.setAttribute(ele, "MaximumRecords", recordsLimit + 1);
			if (!SOPUIUtil.isVoid(parent.getNoOfDays())) {
				// Integer.parseInt throws NumberFormatException on non-numeric input, so the days
				// field must hold digits only.
				noOfDays = Integer.parseInt(parent.getNoOfDays());
				
				// Cutoff worked example: with noOfDays 3 on the 10th, the date becomes the 7th, is
				// truncated to midnight and moved 24 hours to midnight of the 8th, so the LE query
				// includes every shipment requested on the 7th or earlier.
				Date dtReqShip = YRCDateTimeUtils.addDays((Date) YRCDateTimeUtils
						.newDate(), (-1 * noOfDays));
				YRCDateTimeUtils.removeTimeComponent(dtReqShip);
				YRCDateTimeUtils.addHours(dtReqShip, 24);
				YRCXmlUtils.setAttribute(ele, "RequestedShipmentDate", YRCDateTimeUtils
						.getString(dtReqShip, false));
				YRCXmlUtils.setAttribute(ele, "RequestedShipmentDateQryType", "LE");
			} 
			YRCXmlUtils.setAttribute(ele, "EnterpriseCode",
					SOPApplicationContext.getInstance().getEnterpriseCode());
			YRCXmlUtils.setAttribute(ele, "ShipNode",
					SOPApplicationContext.getInstance().getStoreNo());
			// Only shipments with a status below 1400 are searched, so both search paths must keep
			// this pair of attributes.
			YRCXmlUtils.setAttribute(ele, "Status",
					"1400");
			YRCXmlUtils.setAttribute(ele, "StatusQryType",
					"LT");
			
			/*
			 * Remove the ToAddress Element if the First Name, Last Name and Phone fields of the same are empty i.e. no criteria was provided on the Customer Block.
			 */
			Element eleToAddress = YRCXmlUtils.getChildElement(ele,"ToAddress");
			// getChildElement is expected to find ToAddress in the target model; removeChild would
			// fail if it were missing.
			if(YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(eleToAddress, "FirstName")) && YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(eleToAddress, "LastName")) && YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(eleToAddress, "Phone"))){
				ele.removeChild(eleToAddress);
			}

			callgetShipmentListAPI(ele);
		}
	}
	
	public void callGetOrderListAPI(Element eleInput) {
		YRCApiContext context = new YRCApiContext();
		context.setApiName("GetOrderList");
		context.setFormId("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizards.SOPRecordCustomerPickWizard");
		Document doc=eleInput.getOwnerDocument();
		context.setInputXml(doc);
		callApi(context);
	}

	public void callgetShipmentListAPI(Element eleInput) {
		YRCApiContext context = new YRCApiContext();
		context.setApiName("GetShipmentList");
		context.setFormId("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizards.SOPRecordCustomerPickWizard");
		Document doc=eleInput.getOwnerDocument();
		context.setInputXml(doc);
		callApi(context);
	}


	public void handleApiCompletion(YRCApiContext ctx) {

		// A negative status means the call failed, and the page is then left as it was.
		if (ctx.getInvokeAPIStatus() >= 0) {

			if (ctx.getApiName().equals("GetShipmentList")) {
		
				Element outXml = ctx.getOutputXml().getDocumentElement();
				validateShipment(outXml);
				
			} 
			
		else if	(ctx.getApiName().equals("invokeUE")) {
				Element outXml = ctx.getOutputXml().getDocumentElement();
				NodeList nlOrders = outXml.getElementsByTagName("Order");
				// When no order matches the card, the table is cleared and no shipment search is
				// run.
				if(0==nlOrders.getLength())
				{
					((SOPRecordCustomerPickWizardBehavior)this.getWizBehavior()).setStatusMessageKey("SOP_OBE_No_Search_Result_Msg");
					setShipmentListModelNull();
					
				}
				else
					createInputForShipmentList(outXml);			
			}

		}

	}

	/**
	 * @param eleInput
	 * In case of Credit Card Search criteria user entered, we first invoke 
	 * User Exit which will return the list of orders. This Input will be used 
	 * to fetch Shipment based upon orders returned by the API.
	 */
	
	private void createInputForShipmentList(Element eleInput) {
		int noOfDays = 0;
		if (!SOPUIUtil.isVoid(parent.getNoOfDays())) {
			noOfDays = Integer.parseInt(parent.getNoOfDays());
		}
		// The cutoff date is computed even when no day count is given, but it is only applied
		// inside the following check.
		Date dtReqShip = YRCDateTimeUtils.addDays((Date) YRCDateTimeUtils
				.newDate(), (-1 * noOfDays));
		YRCDateTimeUtils.removeTimeComponent(dtReqShip);
		YRCDateTimeUtils.addHours(dtReqShip, 24);
		
		Element ele = getTargetModel("ShipmentListInput");
		if (!SOPUIUtil.isVoid(parent.getNoOfDays())) {
		YRCXmlUtils.setAttribute(ele, "RequestedShipmentDate", YRCDateTimeUtils
				.getString(dtReqShip, false));
		YRCXmlUtils.setAttribute(ele, "RequestedShipmentDateQryType", "LE");
		}
		YRCXmlUtils.setAttribute(ele, "EnterpriseCode",
				SOPApplicationContext.getInstance().getEnterpriseCode());
		YRCXmlUtils.setAttribute(ele, "ShipNode",
				SOPApplicationContext.getInstance().getStoreNo());
		YRCXmlUtils.setAttribute(ele, "Status",
				"1400");
		YRCXmlUtils.setAttribute(ele, "StatusQryType",
				"LT");

		// Replace the shipment line criteria with an OR query on the returned order numbers
		Element eleShipmentLines = YRCXmlUtils.getChildElement(ele, "ShipmentLines");
		// The ShipmentLine bound from the form is replaced, so its criteria are dropped and only
		// the order numbers returned by the user exit are used.
		Element eleShipmentLine = YRCXmlUtils.getChildElement(eleShipmentLines, "ShipmentLine");
		eleShipmentLines.removeChild(eleShipmentLine);
		Element eleNewShipmentLine = YRCXmlUtils.createChild(eleShipmentLines, "ShipmentLine");
		NodeList nlOrders=eleInput.getElementsByTagName("Order");
		// One ComplexQuery holds an Or expression with an exact OrderNo match for each returned
		// order.
		Element complexQuery = YRCXmlUtils.createChild(eleNewShipmentLine,"ComplexQuery");
		YRCXmlUtils.setAttribute(complexQuery, "Operator", "");
		Element elemOr=YRCXmlUtils.createChild(complexQuery, "Or");
		for (int j = 0; j < nlOrders.getLength(); j++) {
			Element orderElem=(Element) nlOrders.item(j);
			Element elemExp=YRCXmlUtils.createChild(elemOr, "Exp");
			YRCXmlUtils.setAttribute(elemExp, "Name", "OrderNo");
			YRCXmlUtils.setAttribute(elemExp, "QryType", "EQ");
			YRCXmlUtils.setAttribute(elemExp, "Value",YRCXmlUtils.getAttribute(orderElem, "OrderNo"));
			
		}
		
		/*
		 * Remove the ToAddress Element if the First Name, Last Name and Phone fields of the same are empty i.e. no criteria was provided on the Customer Block.
		 */
		Element eleToAddress = YRCXmlUtils.getChildElement(ele,"ToAddress");
		if(YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(eleToAddress, "FirstName")) && YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(eleToAddress, "LastName")) && YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(eleToAddress, "Phone"))){
			ele.removeChild(eleToAddress);
		}

		callgetShipmentListAPI(ele);
	
	}	

	/**
	 * @param outXml
	 * validate the output of GetShipmentList API. Also cater the flow in 
	 * case valid search results are returned based upon records returned i.e. 
	 * if only one shipment is returned, invoke doNextAction, etc.
	 */
	
	private void validateShipment(Element outXml) {
		if (YRCXmlUtils.getString(YRCXmlUtils.getChildElement(outXml, "Shipment")) == null) {			
			((SOPRecordCustomerPickWizardBehavior)this.getWizBehavior()).setStatusMessageKey("SOP_OBE_No_Search_Result_Msg");
			setShipmentListModelNull();
		} else {
			parent.hideSearchCriteria();
			NodeList nlShipmentList = outXml.getElementsByTagName("Shipment");
			int records = YRCXmlUtils.getIntAttribute(outXml,
					"TotalNumberOfRecords");
			int resultType = SOPUIUtil.getResultType(records,
					MAX_RECORDS_ON_PAGE, TOTAL_RECORDS_TO_FETCH, moreResults);
			Element elemLastRecord = null;
			switch (resultType) {
			// Result types come from SOPUIUtil.getResultType; types 2 and 4 mean the extra record
			// came back and has to be removed, and only type 2 allows a next page.
			case 1:
				parent.disableNext();
				break;
			case 2:
				// records - 1 is the index of the extra record asked for through MaximumRecords;
				// this assumes the list holds at least that many Shipment elements.
				elemLastRecord = (Element) nlShipmentList.item(records - 1);
				((Element) elemLastRecord.getParentNode())
						.removeChild(elemLastRecord);
				parent.enableNext();
				break;
			case 3:
				parent.disableNext();
				break;
			case 4:
				elemLastRecord = (Element) nlShipmentList.item(records - 1);
				((Element) elemLastRecord.getParentNode())
						.removeChild(elemLastRecord);
				parent.disableNext();
				break;
			}
			if (moreResults) {
				updateStatusMessage(records, true);
			} else {
				updateStatusMessage(records, false);
			}
			setModel("ShipmentListAsInput", outXml);
			parent.setTableFocus();

			// When exactly one shipment is found, the wizard moves on without waiting for the user
			// to pick it.
			if (outXml.getAttribute("TotalNumberOfRecords").equals(
					"1")) {
				parent.doNextAction();
			}
		}		
	}
	
	/**
	 * @param eleSelectedShipment
	 * Set Model with the Selected Shipment.
	 */

	public void SetSelectedElementModel(Element eleSelectedShipment) {
		setModel("SelectedShipment", eleSelectedShipment);
	}
	
	/**
	 * pageAboutToBeShown
	 * Called when Page is about to be shown. setStatusUpdateMessage is called 
	 * to set the status message for the wizard
	 */
	@Override
	public void pageAboutToBeShown() {
		// The reset must run before the superclass prepares the page.
		setStatusUpdateMessage();
		super.pageAboutToBeShown();
	}

	
	/**
	 * setStatusUpdateMessage()
	 * If Success has been set on the shipment details model, resets the page fields, 
	 * then creates an empty Shipment document for the shipment details model
	 */
	private void setStatusUpdateMessage() {
		Element ele = getModel("ShipmentDetails");
		// getAttribute is compared as a receiver, so this depends on it returning a non-null value
		// for a missing attribute.
		if (YRCXmlUtils.getAttribute(ele, "Success").equals("Success")) {
			parent.resetAll();
		}
		// The details model is always replaced with an empty Shipment, so a Success flag triggers
		// only one reset.
		Document docShipment = YRCXmlUtils.createDocument("Shipment");
		setModel("ShipmentDetails", docShipment.getDocumentElement());
	}
	
	/**
	 * @param totalRecordsFetched
	 * @param moreResults
	 * Sets the lazy-loading status message on the wizard. 
	 */
	
	private void updateStatusMessage(int totalRecordsFetched,
			boolean moreResults) {
		// The message key depends on the same limits and moreResults flag as the paging decision,
		// so both must stay consistent.
		String strStatusMsg = SOPUIUtil.getStatusMessageForLazyLoading(
				totalRecordsFetched, MAX_RECORDS_ON_PAGE,
				TOTAL_RECORDS_TO_FETCH, moreResults);
		((SOPRecordCustomerPickWizardBehavior)this.getWizBehavior()).setStatusMessageKey(strStatusMsg);
		// pageChanged refreshes the wizard so the new status message is displayed.
		pageChanged();

	}
	

}
