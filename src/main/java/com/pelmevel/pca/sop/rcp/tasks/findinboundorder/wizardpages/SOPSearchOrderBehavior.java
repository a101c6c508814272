/*
 * Backs the inbound order search page: it seeds empty XML models, turns the page's date fields,
 * document type, enterprise code and store number into a GetOrderList request, and handles the API
 * replies by name. processOutput drops the extra record fetched to detect further results, enables
 * or disables the parent's Next control, binds "OrderSearchList", and opens the order directly
 * when exactly one matches. totalRecordsFetched is written by processOutput and then read by
 * updateStatusMessage, so that order of calls matters.
 */
package com.pelmevel.pca.sop.rcp.tasks.findinboundorder.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.findinboundorder.wizards.SOPFindOrderWizardBehavior;
import com.pelmevel.pca.sop.rcp.ui.common.SOPDateTimeUtils;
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

public class SOPSearchOrderBehavior extends YRCWizardPageBehavior {
	
	//attributes
	private String formId;
	//Document type of Order
	private String documentType = "";
	
	//Parent wizard page
	SOPSearchOrder parent = null;
	
	//Number of records fetched by the last search
	private int totalRecordsFetched = 0;
	/**
	 * The page size and overall limit come from SOPUIUtil; getInputXml asks for one more than the
	 * limit it is given.
	 */
	private final int MAX_RECORDS_ON_PAGE =
		SOPUIUtil.getMaximumNumberOfRecordsOnPage();
	private final int TOTAL_RECORDS_TO_FETCH = SOPUIUtil.getMaximumRecords();

	public SOPSearchOrderBehavior(Composite form, String formId) {
		super(form);
		// Every API context built here uses this fixed form id, whatever formId argument is
		// passed.
		this.formId = "com.pelmevel.pca.sop.rcp.tasks.findinboundorder.wizards.SOPFindOrderWizard";
		this.parent = (SOPSearchOrder)form;
	}

	/**
	 *
	 * @see com.pelmevel.yfc.rcp.YRCBehavior#initPage()
	 */
	@Override
	public void initPage() {		
		setModel("Query", SOPApplicationContext.getInstance().getQueryTypeList());
		setModelSetting();
	}
	
	public void setModelSetting() {
		
		Document docShipment =
			YRCXmlUtils.createDocument("Shipment");
		setModel(
			"P_O_WS_ShipmentList_IP",
			docShipment.getDocumentElement());
		Document docShipments= YRCXmlUtils.createDocument("Shipments");
		setModel("ShipmentListForOrder", docShipments.getDocumentElement());
		
		Document docOrder = YRCXmlUtils.createDocument("Order");
		setModel("OrderDetails", docOrder.getDocumentElement());
		// Both models are bound to the same Order element, so an attribute set through one is
		// visible through the other.
		setModel("GetOrderDtl_Input", docOrder.getDocumentElement());
		
		Document docOrderList = YRCXmlUtils.createDocument("OrderList");
		setModel("OrderSearchList", docOrderList.getDocumentElement());
		
	}
	/**
	 * Calls GetOrganizationList API for DC type organizations.
	 *
	 */
	public void callGetOrganizationListApi() {
		// This API should only be called if the model is null
		if (getModel("GetOrganizationList_Output") == null) {
			// handleApiCompletion stores the reply under "GetOrganizationList_Output", so later
			// calls skip the API.
			YRCApiContext ctx = new YRCApiContext();
			ctx.setApiName("GetOrganizationList");
			ctx.setFormId(formId);
			ctx.setInputXml(getInputXmlForGetOrganizationList());
			callApi(ctx);
		}
	}

	
	/**
	 * Calls GetOrderList API
	 *
	 */
	public void callgetOrderListApi(boolean todayOrBefore) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("GetOrderList"); 
		ctx.setFormId(formId);
		
		Document inputXml = getInputXml(todayOrBefore, MAX_RECORDS_ON_PAGE);
		if (inputXml != null) {
			ctx.setInputXml(inputXml);
			callApi(ctx);
			// A search that passes validation resets both date fields to the "Text" theme,
			// clearing any "validationError" theme applied by getInputXml.
			applyTheme(parent.getToDate(),"Text");
			applyTheme(parent.getFromDate(),"Text");
		} else {
			// getInputXml returns null only after a failed date check; the list model is then set
			// to null, replacing the empty OrderList that getInputXml had already bound.
			setModel("OrderSearchList",null);
		}
	}
	/**
	 * Calls GetOrderList API to fetch more records
	 */
	public void callgetOrderListApiMore(boolean todayOrBefore) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("GetOrderListNext"); 
		ctx.setFormId(formId);
		
		Document inputXml = getInputXml(todayOrBefore, TOTAL_RECORDS_TO_FETCH);
		
		if (inputXml != null) {
			ctx.setInputXml(inputXml);
			callApi(ctx);
		} else {
			setModel("OrderSearchList",null);
		}
	}
	

	public void handleApiCompletion(YRCApiContext ctx) {
		
		// A negative status skips every branch, leaving all models unchanged.
		if (ctx.getInvokeAPIStatus() >= 0) {
			if (ctx.getApiName().equals("GetOrganizationList")) {
				Element outXml = ctx.getOutputXml().getDocumentElement();
				setModel("GetOrganizationList_Output", outXml);				
				} else if (ctx.getApiName().equals("GetOrderList")) {
					Element outXml = ctx.getOutputXml().getDocumentElement();
					processOutput(outXml, false);
					updateStatusMessage(outXml, false);
				} else if(ctx.getApiName().equals("GetOrderListNext")){
					Element outXml = ctx.getOutputXml().getDocumentElement();
					processOutput(outXml, true);
					updateStatusMessage(outXml, true);
				} 
			}
		}
	
	private void processOutput(Element outXml, boolean moreResults){
		//Orders returned by the API
		NodeList nlOrderList = outXml.getElementsByTagName("Order");
		
		// The count is taken before any record is removed, so the status message and the
		// single-match check below see the untrimmed number.
		totalRecordsFetched = nlOrderList.getLength();
		// Cases 2 and 4 remove the last Order, and only case 2 enables Next. For example, with a
		// page size of 20 the first search asks for 21; if 21 arrive and case 2 applies, 20 are
		// shown.
		int resultType = SOPUIUtil.getResultType(
			totalRecordsFetched,
			MAX_RECORDS_ON_PAGE,
			TOTAL_RECORDS_TO_FETCH,
			moreResults);
		Element elemLastRecord = null;
		switch (resultType) {
			
			case 1:
				parent.disableNext();
				break;
			case 2:
				// Removing the node changes outXml itself, which is then bound to the table model.
				elemLastRecord = (Element) nlOrderList.item(totalRecordsFetched - 1);
				((Element) elemLastRecord.getParentNode()).removeChild(elemLastRecord);
				parent.enableNext();
				break;
				case 3:
					parent.disableNext();
					break;
			case 4:
				elemLastRecord = (Element) nlOrderList.item(totalRecordsFetched - 1);
				((Element) elemLastRecord.getParentNode()).removeChild(elemLastRecord);
				parent.disableNext();
				break;
			default:
				break;
		}
		setModelForTabel(outXml);
		// hide search criteria page
		if (0 != totalRecordsFetched) {
			parent.hideSearchCriteria();
		}
		//when exactly one record matched open that records details directly
		if (totalRecordsFetched == 1)
			parent.openSelectedItemInNewEditor(
				(Element) (outXml.getElementsByTagName("Order").item(0)));
	}
	
	/**
	 * This method will set the model object as per the number of total records there
	 * @param outXml
	 */
	private void setModelForTabel(Element outXml){
		// Reads the TotalOrderList attribute of the reply, not the number of Order nodes counted
		// above.
		int totalRecords = YRCXmlUtils.getIntAttribute(outXml, "TotalOrderList");
		
		if(totalRecords > 0){
			setModel("OrderSearchList",outXml);
			//Once we have got the results set the focus on the table
			parent.setTableFocus();
		} else {
			// With no results, the parent's selected key is emptied and the table gets an empty
			// OrderList rather than the reply.
			parent.selectedOrderHeaderKey = "";
			Document docOrderList = YRCXmlUtils.createDocument("OrderList");
			setModel("OrderSearchList", docOrderList.getDocumentElement());
		}
	}
	
	private void updateStatusMessage(Element outXmlOrderList, boolean moreResults){
		// Uses the same counts and limits as processOutput to pick a status message key for the
		// wizard.
		String strStatusMsg =
			SOPUIUtil.getStatusMessageForLazyLoading(
				totalRecordsFetched,
				MAX_RECORDS_ON_PAGE,
				TOTAL_RECORDS_TO_FETCH,
				moreResults);
		//set the status bar message accordingly
		((SOPFindOrderWizardBehavior) getWizBehavior()).setStatusMessageKey(strStatusMsg);
		// Notifies the framework so the page refreshes with the new status.
		pageChanged();
	}
	
	
	
	/**
	 * Builds the order list input from the search criteria.
	 * @return the input document, or null when the date range is invalid
	 */
	
	private Document getInputXml(boolean todayOrBefore, int totalNumberofRecords) {
		// The filter is written into the "ShipmentSearchList" target model, which
		// setSearchModelNull replaces with a fresh element.
		Element eleOrder = getTargetModel("ShipmentSearchList", true);
		if (YRCPlatformUI.isVoid(documentType)) {

			// With no document type set, the search covers a range of document types instead of a
			// single one.
			YRCXmlUtils.setAttribute(eleOrder, "FromDocumentType", "0005");
			YRCXmlUtils.setAttribute(eleOrder, "ToDocumentType", "0006");
			YRCXmlUtils.setAttribute(eleOrder,"DocumentTypeQryType", "BETWEEN");
		} else {
			YRCXmlUtils.setAttribute(eleOrder, "DocumentType", documentType);
		}
		// The "today or before" search ignores the date fields and matches anything due up to the
		// end of the current day.
		if(todayOrBefore){
			Date todaysDate = YRCDateTimeUtils.newDate();
			String toExpectedDeliveryDate =	YRCDateTimeUtils.getString(todaysDate, false);
			
			
			YRCXmlUtils.setAttribute(eleOrder,"ReqDeliveryDate",SOPDateTimeUtils.getConvertedEndOfDay(toExpectedDeliveryDate));
			YRCXmlUtils.setAttribute(eleOrder,"ReqDeliveryDateQryType","LE");
			
		} else {
			String fromExpectedDeliveryDate = parent.getFromReqDeliveryDate();
			String toExpectedDeliveryDate = parent.getToReqDeliveryDate();

			// Each bound is optional; the from date is widened to the start of its day and the to
			// date to the end of its day.
			if (!YRCPlatformUI.isVoid(fromExpectedDeliveryDate)) {
				YRCXmlUtils.setAttribute(
					eleOrder,
					"FromReqDeliveryDate",
					SOPDateTimeUtils.getBeginningOfDay(fromExpectedDeliveryDate));

			}
			if (!YRCPlatformUI.isVoid(toExpectedDeliveryDate)) {
				YRCXmlUtils.setAttribute(
					eleOrder,
					"ToReqDeliveryDate",
					SOPDateTimeUtils.getConvertedEndOfDay(toExpectedDeliveryDate));

			}
			YRCXmlUtils.setAttribute(
				eleOrder,
				"ReqDeliveryDateQryType",
				"BETWEEN");
			
			if (!YRCPlatformUI.isVoid(fromExpectedDeliveryDate)
				&& !YRCPlatformUI.isVoid(toExpectedDeliveryDate)) {
				// When both dates are the same day, an exact ReqDeliveryDate at the end of that
				// day is added alongside the range.
				if(fromExpectedDeliveryDate.equalsIgnoreCase(toExpectedDeliveryDate)){

					YRCXmlUtils.setAttribute(
						eleOrder,
						"ReqDeliveryDate",
						SOPDateTimeUtils.getConvertedEndOfDay(toExpectedDeliveryDate));
				}else {
					
					boolean dateOk =
						SOPDateTimeUtils.compareDates(
							fromExpectedDeliveryDate,
							toExpectedDeliveryDate);
					// If the range fails the check, the from field is marked, an error is shown,
					// the table is emptied, and null tells callers not to call the API.
					if (dateOk == false) {
						applyTheme(parent.getFromDate(), "validationError");
						YRCPlatformUI.showError(
							"ERROR",
							"RCV_Date_Err_Msg");
						Document docOrderList = YRCXmlUtils.createDocument("OrderList");
						setModel("OrderSearchList", docOrderList.getDocumentElement());
						return null;
					}
					YRCXmlUtils.setAttribute(
						eleOrder,
						"ReqDeliveryDateQryType",
						"BETWEEN");
				}
			} 
		}
		
		YRCXmlUtils.setAttribute(
			eleOrder,
			"EnterpriseCode",
			SOPApplicationContext.getInstance().getEnterpriseCode());
		// The true argument creates the OrderLine child when it is missing, so the store-number
		// filter can always be set on it.
		Element eleOrderLine = YRCXmlUtils.getChildElement(eleOrder, "OrderLine", true);
		
		YRCXmlUtils.setAttribute(eleOrderLine,"ReceivingNode",SOPApplicationContext.getInstance().getStoreNo());
		
		
		// One record beyond the limit is requested so that more matches can be detected; a limit
		// of 20 sends 21.
		YRCXmlUtils.setAttribute(
			eleOrder,
			"MaximumRecords",
			totalNumberofRecords+1);
		return eleOrder.getOwnerDocument();

	}

	/**
	 * The fixed input limits the organization list to nodes of type DC.
	 */
	private Document getInputXmlForGetOrganizationList() {
		//The API needs to be called only for DC type organization
		return YRCXmlUtils.createFromString("<Organization IsNode='Y'><Node NodeType='DC'/></Organization>");
	}

	public void setDocumentType(String string) { 
		documentType = string;
	}

	/***
	 * This will set the selected element in model SelectedOrder
	 * @param selectedEle
	 */
	public void print(Element selectedEle){
		setModel("SelectedOrder",selectedEle);
	}

	/**
	 * Expects "SelectedOrder" to have been set through print, and marks which button was pressed
	 * on that same element.
	 */
	public Element setButtonInModel(String strButton){
		Element eleSelectedOrder = getModel("SelectedOrder"); 
		YRCXmlUtils.setAttribute(eleSelectedOrder,"Clicked",strButton);
		return eleSelectedOrder;
	}
	/***
	 * This will be done to rebind the model to the table.
	 */
	public void setSearchModelNull(){
		((SOPFindOrderWizardBehavior) getWizBehavior()).setStatusMessageKey("DUMMY");
		Document doc = YRCXmlUtils.createDocument("Shipments");
		setModel("ShipmentSearchList",doc.getDocumentElement());
	}

	/**
	 *
	 * @see com.pelmevel.yfc.rcp.YRCWizardPageBehavior#pageAboutToBeShown()
	 */
	@Override
	public void pageAboutToBeShown() {
		// The pending status message is applied before the superclass shows the page.
		setStatusUpdateMessage();
		super.pageAboutToBeShown();
	}
 
	private void setStatusUpdateMessage() {
		Element elemOrder = getModel("OrderDetails");
		if (!YRCPlatformUI.isVoid(elemOrder)) {
			String strStatusMessage = YRCXmlUtils.getAttribute(elemOrder, "StatusMessage");
			if (!YRCPlatformUI.isVoid(strStatusMessage)) {
				((SOPFindOrderWizardBehavior) getWizBehavior()).setStatusMessageKey(strStatusMessage);
				// Clearing the attribute makes the message show only once.
				elemOrder.setAttribute("StatusMessage", "");
			}
		}
		// OrderDetails and GetOrderDtl_Input are reset each time, so a message left on the old
		// element cannot reappear.
		Document docOrder = YRCXmlUtils.createDocument("Order");
		setModel("OrderDetails", docOrder.getDocumentElement());
		setModel("GetOrderDtl_Input", docOrder.getDocumentElement());
	}

}
