/*
 * Drives the shipment console search page: it builds shipment-list queries from the page's date
 * fields and document type, runs them, and puts the results in the "ShipmentSearchList" model.
 * Results arrive in handleApiCompletion, which dispatches on the API name; list results pass
 * through validateAndHandleApiOutput and then updateStatusMessage, in that order, because the
 * status text reads the noOfShipment count the first one stores. Selecting a row leads to a
 * details call that opens a detail editor. A print call sends the selected shipment, wrapped as
 * CDATA inside a raised event. Organization data is fetched at most once per page, while its model
 * is still empty.
 */
package com.pelmevel.pca.sop.rcp.tasks.findshipment.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.findshipment.actions.SOPShipmentConsoleViewDetailAction;
import com.pelmevel.pca.sop.rcp.tasks.findshipment.wizards.SOPShipmentConsoleWizardBehavior;
import com.pelmevel.pca.sop.rcp.ui.common.SOPDateTimeUtils;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.pca.sop.rcp.ui.wizards.inventory.receiving.util.SOPReceivingUtil;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Date;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/************************************************************************************************
 * This class is the behavior class for ShipmentConsole search page.
 * 
 * Implementation Highlights: It issues the following APIs: GetShipmentList, GetShipmentListMore,
 * GetShipmentDetails, GetOrganizationList, PrintWorkSheetForDiscrepancy
 *************************************************************************************************/

public class SOPShipmentConsoleSearchBehavior extends YRCWizardPageBehavior {
	private String formId = "com.pelmevel.pca.sop.rcp.tasks.findshipment.wizards.SOPShipmentConsoleWizard";
	
	public static String ruleReturnString = "";
	
	/**
	 * The search page composite, whose date fields, Next control and table this behavior reads and
	 * drives.
	 */
	SOPShipmentConsoleSearch parent = null;

	/**
	 * Never changed here, so the receivable-only count filter always receives false.
	 */
	private boolean showReceivableShipmentsOnly = false;
	
	/**
	 * Empty means no document type is chosen; getInputXml then queries a fixed document type range
	 * instead.
	 */
	private String documentType = "";
	private String shipmentNo;
	private String selectedshipmentKey;
	private static final String STATUS_MESSAGE = "SOP_Shipment_Console_Search_Status_Message";
	 
	/**
	 * Both limits are read once, when the behavior is constructed.
	 */
	private final int MAX_RECORDS_ON_PAGE = SOPUIUtil.getMaximumNumberOfRecordsOnPage();
	private final int TOTAL_RECORDS_TO_FETCH = SOPUIUtil.getMaximumRecords();
	/**
	 * Set by validateAndHandleApiOutput and read afterwards by updateStatusMessage.
	 */
	private int noOfShipment;
	

	public SOPShipmentConsoleSearchBehavior(Composite parent, String formId) {
		super(parent);
		// The composite must be a SOPShipmentConsoleSearch, or this cast throws
		// ClassCastException.
		this.parent = (SOPShipmentConsoleSearch) parent;
	}

	public void callGetShipmentListApi(boolean todayOrBefore) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("GetShipmentList");
		ctx.setFormId(formId);
		// A null input means the date check failed and the error is already shown, so no API is
		// called.
		Document inputXml = getInputXml(todayOrBefore, MAX_RECORDS_ON_PAGE);
		if (inputXml != null) {
			ctx.setInputXml(inputXml);
			callApi(ctx);
			// Resets both date fields to the normal theme in case an earlier failed check left the
			// from field red.
			applyTheme(parent.txtFromDate, "Text");
			applyTheme(parent.txtToDate, "Text");
		}
	}
	
	public void callGetShipmentListApiMore(boolean todayOrBefore) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("GetShipmentListMore");
		ctx.setFormId(formId);
		// Same query as the first page, but capped at the overall limit rather than the per-page
		// one.
		Document inputXml = getInputXml(todayOrBefore, TOTAL_RECORDS_TO_FETCH);
		if (inputXml != null) {
			ctx.setInputXml(inputXml);
			callApi(ctx);
		}
	}

	private Document getInputXml(boolean todayOrBefore, int totalNumberofRecords) {
		// Criteria are written onto the element bound to "ShipmentSearchList", and the request is
		// that element's owner document.
		Element eleShipment = (Element) getTargetModel("ShipmentSearchList",true);
		
		if(!YRCPlatformUI.isVoid(documentType))
			YRCXmlUtils.setAttribute(eleShipment,"DocumentType",documentType);
		else {
			// With no document type chosen, the query covers the range between two fixed codes.
			YRCXmlUtils.setAttribute(eleShipment,"FromDocumentType","0005");
			YRCXmlUtils.setAttribute(eleShipment,"ToDocumentType","0006");
			YRCXmlUtils.setAttribute(eleShipment,"DocumentTypeQryType","BETWEEN");
		}
		// if Todays Date Or Before is selected then set appropriate
		// attributes
		if (todayOrBefore) {
			// get todays date.
			Date todaysDate = YRCDateTimeUtils.newDate();
			// Only the date part of today is kept; the time is then pushed to the end of the day,
			// so shipments due any time today still match "LE".
			String toExpectedDeliveryDate = YRCDateTimeUtils.getString(todaysDate,false);
		
			// set ExpectedDeliveryDate attribute on the XML.
			eleShipment.setAttribute("ExpectedDeliveryDate",SOPDateTimeUtils.getConvertedEndOfDay(toExpectedDeliveryDate));
			YRCXmlUtils.setAttribute(eleShipment,"ExpectedDeliveryDateQryType", "LE");
		} else {
			String fromExpectedDeliveryDate = parent.txtFromDate.getText();
			String toExpectedDeliveryDate = parent.txtToDate.getText();

			// Set the appropriate attributes on Shipment XML.
			// Adding time to the dates.
			// Add 00:00 to the from date
			if (!YRCPlatformUI.isVoid(fromExpectedDeliveryDate)) {
				// Widening the from date to the start of its day and the to date to its end makes
				// the range cover both whole days.
				eleShipment.setAttribute("FromExpectedDeliveryDate",SOPDateTimeUtils.getBeginningOfDay(fromExpectedDeliveryDate));
			}

			// Add time 23:59:59 to the end date
			if (!YRCPlatformUI.isVoid(toExpectedDeliveryDate)) {
				eleShipment.setAttribute("ToExpectedDeliveryDate",SOPDateTimeUtils.getConvertedEndOfDay(toExpectedDeliveryDate));
			}

			YRCXmlUtils.setAttribute(eleShipment,"ExpectedDeliveryDateQryType","BETWEEN");

			// if from date and to date both are selected.
			// if From date is after to date, display error msg
			if (!YRCPlatformUI.isVoid(fromExpectedDeliveryDate) && !YRCPlatformUI.isVoid(toExpectedDeliveryDate)) {
				// When both dates are the same day, ExpectedDeliveryDate is also set to the end of
				// that day.
				if (fromExpectedDeliveryDate.equalsIgnoreCase(toExpectedDeliveryDate)){
				
						YRCXmlUtils.setAttribute(eleShipment, "ExpectedDeliveryDate", SOPDateTimeUtils.getConvertedEndOfDay(toExpectedDeliveryDate));
					}
				else {
					boolean dateOk = SOPDateTimeUtils.compareDates(fromExpectedDeliveryDate, toExpectedDeliveryDate);
					
					// A false compareDates result marks the from field red, shows the error,
					// clears the list model and returns null, so the caller skips the call.
					if (!dateOk) {// Apply the controls theme to red.
						applyTheme(parent.txtFromDate,"validationError");
						YRCPlatformUI.showError("ERROR", "RCV_Date_Err_Msg");
						setModel("ShipmentSearchList", null);
						return null;
					} 
					YRCXmlUtils.setAttribute(eleShipment,"ExpectedDeliveryDateQryType","BETWEEN");
				}
			}
		}
		SOPReceivingUtil.setAdditionalAttribute(eleShipment);
		// One record more than the limit is requested; for a limit of 50 the query asks for 51.
		YRCXmlUtils.setAttribute(eleShipment,"MaximumRecords",totalNumberofRecords + 1);
		return eleShipment.getOwnerDocument();
	}
	
	private void updateStatusMessage(Element outXmlOrderList, boolean moreResults){
		// Uses the noOfShipment count just stored by validateAndHandleApiOutput, so it must run
		// after it.
		String strStatusMsg = SOPUIUtil.getStatusMessageForLazyLoading(noOfShipment, MAX_RECORDS_ON_PAGE, TOTAL_RECORDS_TO_FETCH, moreResults);
		((SOPShipmentConsoleWizardBehavior)getWizBehavior()).setStatusMessageKey(strStatusMsg);
		pageChanged();
	}
					
	//This is the API complete callback.
	public void handleApiCompletion(YRCApiContext ctx) {
		// On a negative status only a print failure gets a status message; failed list,
		// organization or details calls change no model.
		if (ctx.getInvokeAPIStatus() < 0) {
			if
				(ctx.getApiName().equals("PrintWorkSheetForDiscrepancy")) {
					((SOPShipmentConsoleWizardBehavior) getWizBehavior()).setStatusMessageKey("SOP_PRINT_DISCREPANCY_REPORT_FAILURE");
			}			
		} else if (ctx.getApiName().equals("GetShipmentList")) {
			Element outXml = ctx.getOutputXml().getDocumentElement();
			
			validateAndHandleApiOutput(outXml,false);
			
			updateStatusMessage(outXml, false); 
			
		} else if (ctx.getApiName().equals("GetShipmentListMore")) {
			Element outXml = ctx.getOutputXml().getDocumentElement();
			
			validateAndHandleApiOutput(outXml,true);
			
			updateStatusMessage(outXml, true); 
			
		} else if (ctx.getApiName().equals("GetOrganizationList")) {
			Element outXml = ctx.getOutputXml().getDocumentElement();
			setModel("GetOrganizationList", outXml);
		} else if (ctx.getApiName().equals("GetShipmentDetails")) {
			Element outXml = ctx.getOutputXml().getDocumentElement();
			// The details model is stored before the editor opens with the same element as its
			// input.
			setModel("ShipmentDetails", outXml);
			YRCPlatformUI.openEditor("com.pelmevel.pca.sop.rcp.tasks.findshipment.editors.SOPShipmentDetailConsoleEditor",
					                new YRCEditorInput(outXml,new String[]{"ShipmentNo"},"SOP_ORDER_DETAIL"));
		} else if (ctx.getApiName().equals("PrintWorkSheetForDiscrepancy")) {
			((SOPShipmentConsoleWizardBehavior) getWizBehavior()).setStatusMessageKey("SOP_PRINT_DISCREPANCY_REPORT_SUCCESS");
		}						
	}	
	
	private void validateAndHandleApiOutput(Element outXml, boolean moreResults){
		// The count is taken before any extra record is removed.
		noOfShipment = SOPReceivingUtil.countNumberOfReceivableShipments(outXml, showReceivableShipmentsOnly);
		int resultType = SOPUIUtil.getResultType(noOfShipment, MAX_RECORDS_ON_PAGE, TOTAL_RECORDS_TO_FETCH, moreResults);
		NodeList nlShipmentList = outXml.getElementsByTagName("Shipment");
		Element elemLastRecord = null;
		
		switch(resultType){
			case 1: 
				// Result types 1 and 3 leave the list whole and disable Next.
				parent.disableNext();
				break;
			case 2:
				// Types 2 and 4 remove the Shipment element at position noOfShipment-1 in document
				// order; type 2 then enables Next and type 4 disables it.
				elemLastRecord = (Element) nlShipmentList.item(noOfShipment-1);
				((Element)elemLastRecord.getParentNode()).removeChild(elemLastRecord);
				parent.enableNext();
				break;
			case 3:
				parent.disableNext();
				break;
			case 4:
				elemLastRecord = (Element) nlShipmentList.item(noOfShipment-1);
				((Element)elemLastRecord.getParentNode()).removeChild(elemLastRecord);
				parent.disableNext();
				break;
		}
		setModel("ShipmentSearchList", outXml);
		// Focusing the table first gives the view-detail action a row to act on.
		if(noOfShipment==1) {// a single result opens its details directly
			parent.setTableFocus();
			YRCPlatformUI.fireAction(SOPShipmentConsoleViewDetailAction.ACTION_ID);
		}
		if(noOfShipment > 0) {
			parent.hideSearchCriteria();
			parent.setTableFocus();
		}else{
			// No results clear the page's selected key so that no stale row stays selected.
			parent.selectedShipmentKey ="";
		}	
	}
			
	
	@Override
	public void initPage() {
		
		setModel("Query", SOPApplicationContext.getInstance().getQueryTypeList());
	}

	public void callGetOrganizationListApi() {
		// The organization list is cached in its model, so this call runs only while that model is
		// empty.
		if (getModel("GetOrganizationList") == null) {
			YRCApiContext ctx = new YRCApiContext();
			ctx.setApiName("GetOrganizationList");
			ctx.setFormId(formId);
			ctx.setInputXml(getInputXmlForGetOrganizationList());
			callApi(ctx);
		}
	}

	private Document getInputXmlForGetOrganizationList() {
		return YRCXmlUtils.createFromString("<Organization IsNode='Y'><Node NodeType='DC'/></Organization>");
	}

	public void callgetShipmentDetailsApi(String shipmentNumber, String shipmentKey)
	{
		// Both values are kept in fields, and the details request is built from the stored key.
		shipmentNo = shipmentNumber;
		selectedshipmentKey = shipmentKey;
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("GetShipmentDetails");
		ctx.setFormId(formId);
		ctx.setInputXml(getInputXmlForShipmentDeatilsApi());
		callApi(ctx);

	}
	
	private Document getInputXmlForShipmentDeatilsApi() {
		Document doc = YRCXmlUtils.createDocument("Shipment");
		doc.getDocumentElement().setAttribute("ShipmentKey", String.valueOf(selectedshipmentKey));
		return doc;
	}

	public void setDocumentType(String documentType){
		this.documentType = documentType;
	}
	
	public void callPrintService() {
		
		YRCApiContext context = new YRCApiContext();		
		context.setApiName("PrintWorkSheetForDiscrepancy");
		context.setFormId(formId);
		context.setInputXml(createInputForShipmentPrintEvent());
		// The event input is built a second time here only to pass it to trace.
		YRCPlatformUI.trace("printtrace", createInputForShipmentPrintEvent());
		callApi(context);
	}
	
public Document createInputForShipmentService(){
		
		// Reads ShipmentKey and OrderHeaderKey from the row the page reports as selected; the
		// receiving node is the application's store number.
		Element ele = parent.getSelected();
		Document doc = YRCXmlUtils.createDocument("Receipt");

		Element inele = doc.getDocumentElement();
		Element eleShipment = YRCXmlUtils.createChild(inele, "Shipment");
		
		YRCXmlUtils.setAttribute(eleShipment, "ShipmentKey", YRCXmlUtils.getAttribute(ele, "ShipmentKey"));		
		YRCXmlUtils.setAttribute(eleShipment, "ReceivingNode", SOPApplicationContext.getInstance().getStoreNo());
		YRCXmlUtils.setAttribute(eleShipment, "OrderHeaderKey", YRCXmlUtils.getAttribute(ele, "OrderHeaderKey"));	
		return doc;
		
	}

public Document createInputForShipmentPrintEvent(){
	
	Document doc = YRCXmlUtils.createDocument("RaiseEvent");

	Element inele = doc.getDocumentElement();
	YRCXmlUtils.setAttribute(inele, "EventId", "callPrintInDiscrepancyService");
	YRCXmlUtils.setAttribute(inele, "ShipNode", SOPApplicationContext.getInstance().getStoreNo());
	YRCXmlUtils.setAttribute(inele, "TransactionId", "SOP_PCA_PRINT");
	
	// A "DataType" child with the value 1 is imported next to the payload.
	Document docDataType = YRCXmlUtils.createFromString("<DataType>1</DataType>");
	YRCXmlUtils.importElement(inele, docDataType.getDocumentElement());

	// the receipt input travels as CDATA inside XMLData
	Document docCDataInput = createInputForShipmentService();
	// The receipt document is turned into text and placed in CDATA, so it travels as character
	// data inside XMLData rather than as child elements.
	Document docCData1 = YRCXmlUtils.createFromString("<XMLData><![CDATA["+YRCXmlUtils.getString(docCDataInput)+" ]]> </XMLData>");
	
	YRCXmlUtils.importElement(inele, docCData1.getDocumentElement());
	
	return doc;
	
}
	
public void setSearchModelNull(){
	((SOPShipmentConsoleWizardBehavior)getWizBehavior()).setStatusMessageKey("DUMMY");
	Document doc = YRCXmlUtils.createDocument("Shipments");
	setModel("ShipmentSearchList", doc.getDocumentElement());
	setModel("ShipmentSearch", doc.getDocumentElement());

}	
}
