/*
 * Drives the shipment tracking wizard page. It reads the order key, document type and enterprise
 * from the editor input and fetches the order details and lookup lists in one multi-API call. It
 * then paints the order lines table and the panels for one selected line. handleApiCompletion
 * stores the lookup lists in fields and passes the order to setModelforOrderlines, which picks a
 * line and calls showOrderLineDetails; that method rebuilds the form's dynamic panels from the
 * line's dates, reship data, bundle statuses, tracking levels and stop delivery requests. Fields
 * such as deliveryMethod, lineStatus and personInfoShipTokey carry the shown line's values to
 * dynamic bindings and panel builders, and hold editors are opened for the same order.
 */
package com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitPriceDisplayProvider;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTimer;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDShipmentTrackingBehavior extends YCDWizardPageBehavior {

	/**
	 * The owner composite cast to the page form; every table, label and dynamic panel change goes
	 * through it.
	 */
	private YCDShipmentTracking shipmentTrackingForm;	
	public static final String YCD_GET_COMMON_CODE_LIST = "getCommonCodeList";
	final private static String CONTAINERIZED = "Containerized";
	final private static String CANCELLED	= "Cancelled";
	final private static String STOP_DELIVERY  = "StopDelivery";
	final private static String SHORTED   = "Shorted";	
	private final String YCD_CSRM_BLANK  = "YCD_CSRM_BLANK";	
	/**
	 * The raw wizard input, cast to YRCEditorInput in initPage and passed on unchanged to several
	 * panel builders.
	 */
	private Object inObject;
	/**
	 * Return reason codes, filled only for return orders and read by the txtReturnReason binding.
	 */
	private Element returnReasonsElem;
	
	private boolean isReturnOrder = false;
	
	/**
	 * True when the page should open on a specific order line rather than on the first table row.
	 */
	private boolean showSelectedLine;

	private Element wizInputOrderElem;

	private Element commonCodeListElemForDeliveryMethod;

	private Element commonCodeListAptFailReason;

	private Element carrierListElem;

	/**
	 * The last loaded order details element, kept so a failed invokeUE call can repaint the lines
	 * from it.
	 */
	private Element orderDtls;
	
	private String deliveryMethod;

	private String orderHeaderKey;

	/**
	 * Key of the line being shown; showOrderLineDetails replaces it only when the new line carries
	 * an OrderLineKey attribute.
	 */
	private String orderLineKey = "";
	
	private String lineStatus;

	/**
	 * PersonInfoKey of the ship-to address found by setModelforAddress and passed to the panel
	 * builders; it keeps its previous value when a pick-up line is shown.
	 */
	private String personInfoShipTokey = "";
	
	private String enterpriseCode;
	
	
	/**
	 * Constructor 
	 * @param ownerComposite
	 * @param formId 
	 * @param inputObject
	 */
	public YCDShipmentTrackingBehavior(Composite ownerComposite,String formId,Object inputObject) {
		super(ownerComposite);
		setInputObject(inputObject);
		// The owner composite must be a YCDShipmentTracking, or this cast throws
		// ClassCastException.
		shipmentTrackingForm = (YCDShipmentTracking) ownerComposite ;
		inObject = inputObject;
	}
	
	/**
	 * Reads the wizard input and loads the order details for the page
	 */
	@Override
	public void initPage() {
		YRCEditorInput input = (YRCEditorInput)inObject;
		wizInputOrderElem = input.getXml();
		orderHeaderKey = input.getAttributeValue("Order/@OrderHeaderKey");
		String documentType= input.getAttributeValue("Order/@DocumentType");
		enterpriseCode = input.getAttributeValue("Order/@EnterpriseCode");
	    callUomList();

		// A line key in the editor input selects a line directly; otherwise the input object from
		// the order summary is checked for an Order/OrderLine element. For example, an input
		// object whose OrderLine has key K leaves showSelectedLine true and orderLineKey K.
		showSelectedLine = !YRCPlatformUI.isVoid(input.getAttributeValue("Order/@OrderLineKey"));
		orderLineKey = "";
		if(!showSelectedLine) {
			Element inPutElementfromOrderSummary = (Element)input.getInputObject();
			if(!YRCPlatformUI.isVoid(inPutElementfromOrderSummary) ) {
				inPutElementfromOrderSummary = YRCXmlUtils.getXPathElement(inPutElementfromOrderSummary,"/Order/OrderLine");
				if(!YRCPlatformUI.isVoid(inPutElementfromOrderSummary) ) {
					showSelectedLine = true;
					if (inPutElementfromOrderSummary.hasAttribute("OrderLineKey")) {
						orderLineKey = inPutElementfromOrderSummary.getAttribute("OrderLineKey");
					}
				}
			}
		}

		// This must be computed before callMultiApiToLoadScreen, which chooses the list of
		// requests from it.
		isReturnOrder = (YCDApplicationContext.getInstance().getReturnOrderDocumentType().equals(documentType));
		callMultiApiToLoadScreen(documentType,enterpriseCode);

		// Columns 1 and 2 start visible; showOrHideComponents later shows or hides them according
		// to the form's flags.
		showTableClm(shipmentTrackingForm.getTblProductLines(), 1, 3, 35,true);
		
		showTableClm(shipmentTrackingForm.getTblProductLines(), 2, 3, 35,true);
			

	}

    /*Loads the screen in one multi-API call: the sales order details, the work order appointment
     *failure reasons, the delivery methods, the carrier services and the hold types; for return
     *orders the return reasons are requested as well.
     **/

	private void callMultiApiToLoadScreen(String documentType,String enterpriseCode) {
		YRCApiContext context = new YRCApiContext();

		Document carrierServiceList = YRCXmlUtils.createDocument("CarrierService");
		if(isReturnOrder){
			context.setInputXmls(new Document[]{ 
					YCDInputXMLUtils.getSalesOrderDetailsInput(orderHeaderKey, "ITEM"),
					YCDInputXMLUtils.getCommonCodeListInput("WO_APPT_FAIL_RSN","",""),
					YCDInputXMLUtils.getInputCommonCodeListAPIForDeliveryMethod(),carrierServiceList,YCDInputXMLUtils.getCommonCodeListInput("RETURN_REASON",enterpriseCode,documentType),YCDInputXMLUtils.getInputForHoldTypeList(enterpriseCode,documentType)});
			// The outputs are read back by position in setModelsToLoadScreen. Index 0 is the order
			// details, 1 the appointment failure reasons, 2 the delivery methods and 3 the carrier
			// services, and 4 the return reasons. The order of the API names and input documents
			// must stay aligned with those indexes.
			context.setApiNames(new String[]{ 
					"getSalesOrderDetails",YCD_GET_COMMON_CODE_LIST,YCD_GET_COMMON_CODE_LIST,"getCarrierServiceList","getCommonCodeList"});
		}
		else{
			context.setInputXmls(new Document[]{ 
					YCDInputXMLUtils.getSalesOrderDetailsInput(orderHeaderKey, "ITEM"),
					YCDInputXMLUtils.getCommonCodeListInput("WO_APPT_FAIL_RSN","",""),
					YCDInputXMLUtils.getInputCommonCodeListAPIForDeliveryMethod(),carrierServiceList,YCDInputXMLUtils.getInputForHoldTypeList(enterpriseCode,documentType)});
			context.setApiNames(new String[]{ 
					"getSalesOrderDetails",YCD_GET_COMMON_CODE_LIST,YCD_GET_COMMON_CODE_LIST,"getCarrierServiceList"});
		}
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.wizards.YCDShipmentInquiryWizard");
		// This marker lets handleApiCompletion tell the screen-load response apart from other API
		// completions on this page.
		context.setUserData("MULTI_API_FOR_ORDER_DTLS", "2");
		YRCTimer.start("CALL_API");
		callApi(context);
	}
	
	/**
	 * Every completion first goes through the base handler; afterwards the root panel is shown
	 * again in both the success and the failure branch, and the table focus is set in all cases.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		
		super.handleBaseApiCompletion(ctx);

		if (ctx.getInvokeAPIStatus() > 0) {
			// Only the screen-load call carries this marker; other successful calls only refresh
			// the column visibility.
			String value = (String)ctx.getUserData("MULTI_API_FOR_ORDER_DTLS");
			if (!YRCPlatformUI.isVoid(value) && value.equals("2")) {
				YRCTimer.end("CALL_API","########Multi Api called succesfully########");
				setModelsToLoadScreen(ctx);
				hideOrShowControl(shipmentTrackingForm.getRootPanel(),true);
			}
			showOrHideComponents();
		}
		else {
			YRCPlatformUI.trace("API Failed: "+ctx.getApiName());
			// On a failed invokeUE call the previously loaded order details are painted again, so
			// orderDtls must already hold an earlier load.
			if(ctx.getApiName().equals("invokeUE"))
				setModelforOrderlines(orderDtls);
			hideOrShowControl(shipmentTrackingForm.getRootPanel(),true);
		}
		
		shipmentTrackingForm.setFocusOnTabel(false);
	}
	
	private void setModelsToLoadScreen(YRCApiContext ctx) {
		Document [] doc =  ctx.getOutputXmls();
		if(doc.length == 6){
			setModel("getItemUOMMasterList", doc[4].getDocumentElement(), false);
		}
		// These indexes follow the order of the API names set in callMultiApiToLoadScreen.
		commonCodeListElemForDeliveryMethod = doc[2].getDocumentElement();
		commonCodeListAptFailReason = doc[1].getDocumentElement();
		carrierListElem = doc[3].getDocumentElement();
		if(isReturnOrder){
			returnReasonsElem = doc[4].getDocumentElement();
		}
		
		Element orderLinesElement = YRCXmlUtils.getChildElement(doc[0].getDocumentElement(), "OrderLines");
		
		// Each line status is localized in place before the order is bound, so the table shows the
		// localized text.
		Iterator children	= YRCXmlUtils.getChildren(orderLinesElement);
        while(children.hasNext()){
		  Element	e = (Element)children.next();
		  YCDUIUtils.localizeOrderLineStatus(e);
		}
		orderDtls = doc[0].getDocumentElement();
		
		YRCTimer.start("PAINTING");
		setModelforOrderlines(orderDtls);
		YRCTimer.end("PAINTING","#######Painting Completed######");
		YRCTimer.end("SHIPMENT_TRACKING","#########Shipment Tracking painted succesfully########");
	}
	    
	/**
	 * Shows the order hold panel when the order or one of its lines has an active hold
	 * @param holdElem
	 */
	private void setModelsforOrderHolds(Element holdElem){
		// A hold whose status is not 1300 counts as active. The order level is checked first and
		// the line level only when the order has none, so each call creates at most one hold
		// panel.
		Element elem = (Element)YRCXPathUtils.evaluate(holdElem, "/Order/OrderHoldTypes/OrderHoldType[@Status!='1300']",  XPathConstants.NODE);
	
		if(!YRCPlatformUI.isVoid(elem))
		{
			shipmentTrackingForm.createOrderHold();			
		}
		else
		{
			elem = (Element)YRCXPathUtils.evaluate(holdElem, "/Order/OrderLines/OrderLine/OrderHoldTypes/OrderHoldType[@Status!='1300']",  XPathConstants.NODE);
			if(!YRCPlatformUI.isVoid(elem))
			{
				shipmentTrackingForm.createOrderHold();
			}
		}
	}
	
	
	/**
	 * Behavior method to display work order details
	 * @param orderLineElem
	 */

	private void handleWorkOrder(Element orderLineElem){
		Element workOrdersElem = YRCXmlUtils.getChildElement(orderLineElem, "WorkOrders");
		for(Iterator iter = YRCXmlUtils.getChildren(workOrdersElem); iter.hasNext();){
			Element workOrderElem = (Element)iter.next();
			// Work orders whose status starts with 1600 get no delivery panel; the status must be
			// at least four characters long, or substring throws.
			if(!(workOrderElem.getAttribute("Status").substring(0, 4).equals("1600")))
			    shipmentTrackingForm.createDynamicCompositeForDelivery(workOrderElem,commonCodeListAptFailReason,orderLineElem); 			                
		}
	}
	
	/** 
	 * set model for the Order lines Table and call the details of first lines 
	 * @param salesOrderDetailsElem
	 */

	private void setModelforOrderlines(Element salesOrderDetailsElem) {
		Element selectedOrderLineElem = null;
		orderDtls = salesOrderDetailsElem;
		
		setModelsforOrderHolds(salesOrderDetailsElem);
		// A line chosen by key wins; without one the form's first table item is used, and if that
		// is null too, table row 0 is selected and its data shown. With an empty table no line
		// details are shown.
		if(showSelectedLine) {
			for(Iterator iter = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(salesOrderDetailsElem, "OrderLines")); iter.hasNext();){
				Element OrderLineElem = (Element)iter.next();
				String sKey = OrderLineElem.getAttribute("OrderLineKey");
				if(sKey.equals(orderLineKey)) {
					selectedOrderLineElem = OrderLineElem; 
					break;
				}
			}
		}
		setModel("Order",salesOrderDetailsElem,false);

		showOrHideComponents();
		
		if(!showSelectedLine)
			selectedOrderLineElem = shipmentTrackingForm.getFirstTableItemElement();
		else
			shipmentTrackingForm.trackThisItem(orderLineKey);
		if(null!=selectedOrderLineElem) {
			showOrderLineDetails(selectedOrderLineElem);
		} else {
			Table tblProductLines = shipmentTrackingForm.getTblProductLines();
			int length = tblProductLines.getItemCount();
			if(length > 0) {
				tblProductLines.setFocus();
				tblProductLines.select(0);
				TableItem[] tblItem = tblProductLines.getSelection();
				Element e = (Element)tblItem[0].getData();
				showOrderLineDetails(e);
			}
		}
		
	}
	/**
	 *  private behavior method for displaying shipping details of selected Order Line
	 *  Behavior method to display shipments, Container ,ShipmentLines and Order Statuses 
	 *  according to the ItemTrackingLevel level
	 */

	public void showOrderLineDetails(Element orderline) {
		shipmentTrackingForm.setInventoruUOM(YCDUnitOfMeasureUtils.getDBLocalizedInventoryUOM(orderline, getModel("getItemUOMMasterList")));
	 	// The panel parent stays hidden while old panels are disposed and new ones built, and is
	 	// shown again only after the height is adjusted.
	 	shipmentTrackingForm.hideDynamicPanelsParent(true);		
		shipmentTrackingForm.disposeAll();
		if(orderline.hasAttribute("OrderLineKey"))
			orderLineKey = orderline.getAttribute("OrderLineKey");
		// getAttribute returns an empty string for a missing attribute, so deliveryMethod is never
		// null when setModelforAddress compares it.
		deliveryMethod = orderline.getAttribute("DeliveryMethod");
		shipmentTrackingForm.setDeliveryMethod(deliveryMethod);
		if(YRCPlatformUI.isVoid(deliveryMethod)){
			hideOrShowControl(shipmentTrackingForm.getLblFulfillmentType(),false);
		}
		else{
			hideOrShowControl(shipmentTrackingForm.getLblFulfillmentType(),true);
		}
		// This must run before the panel methods below, because it sets personInfoShipTokey, which
		// they pass on.
		setModelforAddress(orderline);
		lineStatus = orderline.getAttribute("Status");
		setCustomerMessage(YRCPlatformUI.getDBString(lineStatus),orderline);
		
		//This is to display "YCD_CSRM_BLANK" from property file
		setCSRMessage();
		displayPanelsForReship(orderline);
		displayPanelsBasedOnOrderLineStatus(orderline);		
		displayPanelForFTCDates(orderline);
		setModel("OrderLine", orderline,false);

		shipmentTrackingForm.adjustHeight();
		shipmentTrackingForm.hideDynamicPanelsParent(false);    
		// Set page as not dirty because model is changed.
		shipmentTrackingForm.layout(true,true);		
		setDirty(false);
	}

	private void displayPanelForFTCDates(final Element orderline){
		Element oDatesElem = YRCXmlUtils.getChildElement(orderline, "OrderDates");
		Date esd = null;
		Date pd=null;
		Date esdForCompare=null;
		Date pdForCompare=null;
		try {
			Iterator iter = YRCXmlUtils.getChildren(oDatesElem);
			while(iter.hasNext()){
				Element oDate = (Element)iter.next();
				if (YRCPlatformUI.equals(oDate.getAttribute("DateTypeId"), "YCD_FTC_PROMISE_DATE" ) ){
					String strPd = oDate.getAttribute("ActualDate");
					// Only the part before T is kept for the comparison, so a later time on the
					// same day is not a delay. A value without T makes substring throw; the catch
					// traces it and leaves that date null, so no delay panel is shown.
					pdForCompare = YRCDateTimeUtils.getDate(strPd.substring(0,strPd.indexOf("T")),true);
					pd = YRCDateTimeUtils.getDate(strPd,true);
				}
				else if (YRCPlatformUI.equals(oDate.getAttribute("DateTypeId"), "MAX_SHIPMENT" )){
					String strEsd = oDate.getAttribute("ExpectedDate");
					esdForCompare = YRCDateTimeUtils.getDate(strEsd.substring(0,strEsd.indexOf("T")),true);
					esd = YRCDateTimeUtils.getDate(strEsd,true);
				}
			}
		} catch (Exception e) {
			YRCPlatformUI.trace(e);
		}
		
		// The delay panel needs both dates, a later expected ship day than promise day, and open
		// quantity. Statuses starting with 1300 or 1400 are not open. For example, statuses 1100
		// with qty 2, 1400 with qty 1 and 3200 with qty 3 give an open quantity of 5.
		if(!YRCPlatformUI.isVoid(esd) && !YRCPlatformUI.isVoid(pd) &&
				!YRCPlatformUI.isVoid(esdForCompare) && !YRCPlatformUI.isVoid(pdForCompare) && esdForCompare.after(pdForCompare)){
			Element orderStatuses = YRCXmlUtils.getChildElement(orderline, "OrderStatuses");
			double openQty = 0.0;
			if(!YRCPlatformUI.isVoid(orderStatuses)){
				Iterator iter = YRCXmlUtils.getChildren(orderStatuses);
				while(iter.hasNext()){
					Element status = (Element)iter.next();
					if(!status.getAttribute("Status").startsWith("1300") && !status.getAttribute("Status").startsWith("1400")){
						openQty += YRCXmlUtils.getDoubleAttribute(status,"StatusQty");
					}
				}
			}
			if(openQty > 0){
				shipmentTrackingForm.createDynamicCompositeforDelay(openQty,esd,pd);
			}
		}
	}
	
	/**
	 * This is used for displaying panels for reship
	 * @param orderLineElement
	 */
	
	private void displayPanelsForReship(Element orderLineElement) {
		 if (orderLineElement.hasAttribute("ReshipParentLineKey")) {
			 shipmentTrackingForm.createDynamicCompositeforOthers(orderLineElement, "reship", "");
		 }
		 
		 if(orderLineElement.hasAttribute("ReshippedQty")) {
			 double dQty = YRCXmlUtils.getDoubleAttribute(orderLineElement,
			 "ReshippedQty");
			 // The quantity is passed as String.valueOf of a double, so a reshipped quantity of 2
			 // is shown as 2.0.
			 if (dQty != 0){
				 shipmentTrackingForm.createDynamicCompositeforOthers(orderLineElement, "reshipped", String.valueOf(dQty));

			 }
		 }
	 }

	 
	private void displayPanelsBasedOnOrderLineStatus(final Element orderLineElement) {
		String isBundleParent = orderLineElement.getAttribute("IsBundleParent");
		// Bundle parents are handled through their OrderStatus entries instead of tracking levels,
		// and they get no stop delivery panels.
		if(YRCPlatformUI.equals(isBundleParent,"Y")){
			Element orderStatusesElement = YRCXmlUtils.getChildElement(orderLineElement, "OrderStatuses") ;
			for(final Iterator orderStatusItr = YRCXmlUtils.getChildren(orderStatusesElement); orderStatusItr.hasNext();){
				final Element orderStatus = (Element) orderStatusItr.next();
				final String status = YRCXmlUtils.getAttribute(orderStatus, "Status");
				// Each status starting with 3700 adds a panel for every shipment line of the order
				// line; any other status adds one ship-independent panel.
				if(status.startsWith("3700")){
					final Element shipmentLinesElement = YRCXmlUtils.getChildElement(orderLineElement, "ShipmentLines", true) ;
					for(final Iterator shipmentLineItr = YRCXmlUtils.getChildren(shipmentLinesElement); shipmentLineItr.hasNext();){
						final Element shipmentLineElement = (Element) shipmentLineItr.next();
	
						shipmentTrackingForm.createDynamicCompositeForShipementLines(shipmentLineElement, wizInputOrderElem,commonCodeListElemForDeliveryMethod,personInfoShipTokey, YCDUnitPriceDisplayProvider.isBundleComponent(orderLineElement));
					}
				}
				else{
					shipmentTrackingForm.createDynamicCompositeForShipping(inObject,orderStatus,"ShipIndependentBundleParent",commonCodeListElemForDeliveryMethod,personInfoShipTokey);
				}
			}
		}
		else{
			Element itemTrackingLevelsElement = YRCXmlUtils.getChildElement(orderLineElement, "ItemTrackingLevels") ;
			for(final Iterator itemTrackingLevelItr = YRCXmlUtils.getChildren(itemTrackingLevelsElement); itemTrackingLevelItr.hasNext();){
				final Element itemTrackingLevelElement = (Element) itemTrackingLevelItr.next();
				final String trackingLevel = itemTrackingLevelElement.getAttribute("TrackingLevel");
				// Ship-independent tracking levels are skipped; every other level code picks its
				// own panels below, and unknown codes add nothing.
				if(!YRCPlatformUI.equals(trackingLevel,YCDBundleUtil.SHIP_INDEPENDENT)){			
					if(YRCPlatformUI.equals(trackingLevel,"10")){
						handleWorkOrder(orderLineElement);
					}
					else if(YRCPlatformUI.equals(trackingLevel,"20")){
						final Element containersElement = YRCXmlUtils.getChildElement(orderLineElement, "Containers", true) ;
						for(final Iterator containerItr = YRCXmlUtils.getChildren(containersElement); containerItr.hasNext();){
							final Element containerElement = (Element) containerItr.next();
							shipmentTrackingForm.createDynamicCompositeForContainer(inObject, containerElement, CONTAINERIZED,null,carrierListElem,commonCodeListElemForDeliveryMethod,personInfoShipTokey, null);
						}
					}
					else if(YRCPlatformUI.equals(trackingLevel,"30")){
						final Element shipmentLinesElement = YRCXmlUtils.getChildElement(orderLineElement, "ShipmentLines", true) ;
						for(final Iterator shipmentLineItr = YRCXmlUtils.getChildren(shipmentLinesElement); shipmentLineItr.hasNext();){
							final Element shipmentLineElement = (Element) shipmentLineItr.next();
							final String shipmentLineItemTrackingLevel = shipmentLineElement.getAttribute("ItemTrackingLevel");
							// Only shipment lines tagged with this same tracking level get a
							// panel.
							if(YRCPlatformUI.equals(trackingLevel,shipmentLineItemTrackingLevel)){
								shipmentTrackingForm.createDynamicCompositeForShipementLines(shipmentLineElement, wizInputOrderElem,commonCodeListElemForDeliveryMethod,personInfoShipTokey, YCDUnitPriceDisplayProvider.isBundleComponent(orderLineElement));
							}
						}
					}	
					else if(YRCPlatformUI.equals(trackingLevel,"40")){
						final Element orderStatusesElement = YRCXmlUtils.getChildElement(orderLineElement, "OrderStatuses", true) ;
						for(final Iterator orderStatusItr = YRCXmlUtils.getChildren(orderStatusesElement); orderStatusItr.hasNext();){
							final Element orderStatusElement = (Element) orderStatusItr.next();
							final String orderStatusItemTrackingLevel = orderStatusElement.getAttribute("ItemTrackingLevel");
							if(YRCPlatformUI.equals(trackingLevel,orderStatusItemTrackingLevel)){
								shipmentTrackingForm.createDynamicCompositeForShipping(inObject,orderStatusElement,"SchedRel", commonCodeListElemForDeliveryMethod, personInfoShipTokey);
							}
						}
					}	
					else if(YRCPlatformUI.equals(trackingLevel,"45")){
						final String itemGroupCode = orderLineElement.getAttribute("ItemGroupCode");
						// Only PROD lines qualify, and the break below limits them to one
						// backordered panel for the first matching status.
						if(YRCPlatformUI.equals(itemGroupCode,"PROD")){
							final Element orderStatusesElement = YRCXmlUtils.getChildElement(orderLineElement, "OrderStatuses", true) ;
							for(final Iterator orderStatusItr = YRCXmlUtils.getChildren(orderStatusesElement); orderStatusItr.hasNext();){
								final Element orderStatusElement = (Element) orderStatusItr.next();
								final String orderStatusItemTrackingLevel = orderStatusElement.getAttribute("ItemTrackingLevel");
								if(YRCPlatformUI.equals(trackingLevel,orderStatusItemTrackingLevel)){
									shipmentTrackingForm.createDynamicCompositeForShipping(inObject,orderStatusElement,"BackOrdered", commonCodeListElemForDeliveryMethod, personInfoShipTokey);
									break;
								}
							}
						}
					}	
					else if(YRCPlatformUI.equals(trackingLevel,"50")){
						final String itemGroupCode = orderLineElement.getAttribute("ItemGroupCode");
						final Element promiseLineElement = YRCXmlUtils.getChildElement(orderLineElement, "PromiseLine", true);
						final NodeList assignmentList= promiseLineElement.getElementsByTagName("Assignment");
						int noOfAssignments= assignmentList.getLength();
						// For PROD lines, each assignment that has TotalQtyOnAvailableDate gets a
						// panel; without assignments a single panel with null data is drawn. Lines
						// of other item groups draw nothing here.
						if(YRCPlatformUI.equals(itemGroupCode,"PROD")){
							if(!YRCPlatformUI.isVoid(promiseLineElement) && noOfAssignments > 0){
								for(int i = 0; i < noOfAssignments; i++){
									final Element assignmentElement = (Element) assignmentList.item(i);
									final String totalQtyOnAvailableDate = assignmentElement.getAttribute("TotalQtyOnAvailableDate");
									if(!YRCPlatformUI.isVoid(totalQtyOnAvailableDate)){
										shipmentTrackingForm.createDynamicCompositeForShipping(inObject,assignmentElement,"BelowScheduled", commonCodeListElemForDeliveryMethod, personInfoShipTokey);
									}
								}
							}
							else{
								shipmentTrackingForm.createDynamicCompositeForShipping(inObject,null,"BelowScheduled", commonCodeListElemForDeliveryMethod, personInfoShipTokey);
								continue;
							}
						}
					}
					else if(YRCPlatformUI.equals(trackingLevel,"55")){
						final String itemGroupCode = orderLineElement.getAttribute("ItemGroupCode");
						// As with level 45, only PROD lines qualify, and only the first matching
						// status gets a panel.
						if(YRCPlatformUI.equals(itemGroupCode,"PROD")){
							final Element orderStatusesElement = YRCXmlUtils.getChildElement(orderLineElement, "OrderStatuses", true) ;
							for(final Iterator orderStatusItr = YRCXmlUtils.getChildren(orderStatusesElement); orderStatusItr.hasNext();){
								final Element orderStatusElement = (Element) orderStatusItr.next();
								final String orderStatusItemTrackingLevel = orderStatusElement.getAttribute("ItemTrackingLevel");
								if(YRCPlatformUI.equals(trackingLevel,orderStatusItemTrackingLevel)){
									shipmentTrackingForm.createDynamicCompositeForShipping(inObject,orderStatusElement,"BelowScheduleNoInventory", commonCodeListElemForDeliveryMethod, personInfoShipTokey);
									break;
								}
							}
						}
					}
					else if(YRCPlatformUI.equals(trackingLevel,"60")){
						final Element orderStatusesElement = YRCXmlUtils.getChildElement(orderLineElement, "OrderStatuses", true) ;
						for(final Iterator orderStatusItr1 = YRCXmlUtils.getChildren(orderStatusesElement); orderStatusItr1.hasNext();){
							final Element orderStatusElement = (Element) orderStatusItr1.next();
							final String status = orderStatusElement.getAttribute("Status");
							// Status codes are compared as strings. Values from 9000 up to but not
							// including 9020 are cancelled, and 9020 or above are shorted: 9010 is
							// cancelled, 9020.100 is shorted and 3700 adds no panel.
							if(!YRCPlatformUI.isVoid(status) && status.compareTo( "9000")>= 0 && status.compareTo( "9020") < 0){
								shipmentTrackingForm.createDynamicCompositeforOthers(orderStatusElement, CANCELLED, orderStatusElement.getAttribute("StatusQty"));
							}
							else if(!YRCPlatformUI.isVoid(status) && status.compareTo( "9020")>= 0)	{
								shipmentTrackingForm.createDynamicCompositeforOthers(orderStatusElement, SHORTED, orderStatusElement.getAttribute("StatusQty"));
							}
						}
					}
					else if(YRCPlatformUI.equals(trackingLevel,"70")){
						shipmentTrackingForm.createDynamiceCompositeLineHold();
					}
				}
			}
			// This runs once after all tracking level elements, so each stop delivery panel is
			// added a single time.
			handleStopDeliveryRequests(orderLineElement);
		}
	}

	private void setCSRMessage() {
		// The wizard behavior must implement IYCDMessage, or the cast below throws
		// ClassCastException.
		String csrMessage = YCDShowCustomerMessage.showCustomerMessage(YCD_CSRM_BLANK);
		((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(csrMessage);		
	}

	
	/**
	 * This is used for displaying panels for StopDelivery requests
	 * @param orderline
	 */	
	private void handleStopDeliveryRequests(final Element orderline)		
	{		
		final Element eStopDeliveryRequestDetails = YRCXmlUtils.getChildElement(orderline, "StopDeliveryRequestDetails");		
		for(final Iterator stopDeliveryRequestsIterator = YRCXmlUtils.getChildren(eStopDeliveryRequestDetails);stopDeliveryRequestsIterator.hasNext();)		
		{		
			// Each request adds one panel that shows its RequestedQty.
			final Element stopDeliveryRequestElement = (Element) stopDeliveryRequestsIterator.next();
			//show raised STOP Delivery Requests
			shipmentTrackingForm.createDynamicCompositeforOthers(stopDeliveryRequestElement, STOP_DELIVERY, stopDeliveryRequestElement.getAttribute("RequestedQty"));		
		}		
	}


	private void setCustomerMessage(String lineStatus, Element orderLine) 
	{	
		// The status template is filled with the item display text and the localized line status
		// passed in by showOrderLineDetails.
		String customerMessage = YRCPlatformUI.getFormattedString("YCD_CM_SHIPMENT_INQUIRY_STATUS" , 
				new String[]{ YCDItemUtils.getItemDisplay(orderLine, "DISPLAY"), lineStatus });
		((IYCDMessage) getWizBehavior()).setCurrentCustomerMessage(customerMessage);
	}
	
	
	private void setModelforAddress(Element OrderLineElement) {
		// Pick-up lines show the ship node address. All other lines show the line's ship-to
		// address, or the order-level ship-to from orderDtls when the line has none.
		if(deliveryMethod.equalsIgnoreCase("PICK")) {
			Element shipNodeElement = YRCXmlUtils.getChildElement (OrderLineElement, "Shipnode") ;
			shipmentTrackingForm.createAddressComposite(shipNodeElement,true);
		}	
		else {	
			Element personInfoShipToElem = YRCXmlUtils.getChildElement (OrderLineElement, "PersonInfoShipTo",false );
			if (personInfoShipToElem==null){
				personInfoShipToElem = YRCXmlUtils.getChildElement (OrderLineElement, "Order",false );
				personInfoShipToElem = YRCXmlUtils.getChildElement (orderDtls, "PersonInfoShipTo",false );
			}	
			personInfoShipTokey = personInfoShipToElem.getAttribute("PersonInfoKey");
			shipmentTrackingForm.createAddressComposite(personInfoShipToElem,false);
		}
		
	}	

	public void init() {
	}

	
	
	/** 
	 * Behavior method to validate page and show next screen
	 */
	
	public void shownextpage() {
		this.showNextPage();
	}

	public boolean checkErrors(){	
		// Returns true after showing the errors, and false when there are none.
		if(hasError()){
			showError();	
			return true;
		}		
		return false;
	}

	public String evaluateDynamicBinding(String controlName,Element modelElem) {		
		// Uses lineStatus from the last shown line and also sets the localized text as the
		// control's tooltip.
		if(YRCPlatformUI.equals(controlName, "txtStatus")){
			String s = YRCPlatformUI.getDBString(lineStatus);
			shipmentTrackingForm.txtStatus.setToolTipText(s);
			return s;
		}
		if(YRCPlatformUI.equals(controlName, "txtFulfillmentType")){
				// The delivery method code is matched against CodeValue in the delivery method
				// list, and its long description is localized.
				String s2 = "/CommonCodeList/CommonCode[@CodeValue=\"" + deliveryMethod + "\"]/@CodeLongDescription";
				String s1 = (String) YRCXPathUtils.evaluate(commonCodeListElemForDeliveryMethod, s2, XPathConstants.STRING);
				return YRCPlatformUI.getDBString(s1);
		}
		if(YRCPlatformUI.equals(controlName, "txtPromiseDate")){
			// Delivery lines, the PS item group and ship-independent bundle parents show N/A.
			// Otherwise the ExpectedDate of the YCD_FTC_PROMISE_DATE entry is formatted, and with
			// no such entry the method falls through to the empty string at the end.
			if(YRCPlatformUI.equals(modelElem.getAttribute("DeliveryMethod"), "DEL") ||  
					YRCPlatformUI.equals("PS",modelElem.getAttribute("ItemGroupCode")) ||
					(YCDBundleUtil.isBundleParent(modelElem) && YCDBundleUtil.isBundleParentWithShipIndependent(modelElem))){
				return YRCPlatformUI.getString("N_A");
			}

			Element oDates = YRCXmlUtils.getChildElement(modelElem, "OrderDates");
			Iterator iter = YRCXmlUtils.getChildren(oDates);
			while(iter.hasNext()){
				Element oDate = (Element)iter.next();
				if (YRCPlatformUI.equals(oDate.getAttribute("DateTypeId"), "YCD_FTC_PROMISE_DATE" ) ){
					return YCDDateTimeUtils.getFormattedDate(oDate.getAttribute("ExpectedDate"));
				}
			}
		}
		else if(YRCPlatformUI.equals(controlName, "txtReturnReason")){
			// When no code matches, or its short description is empty, the raw code is returned;
			// for example, an unknown code X is shown as X.
			String returnReasonDesc = null;
			String returnReason = YRCXmlUtils.getAttribute(modelElem, "ReturnReason");
			ArrayList children = YRCXmlUtils.getChildren(returnReasonsElem, "CommonCode");
			for (Iterator iterator = children.iterator(); iterator.hasNext();) {
				Element commonCodeElem = (Element) iterator.next();
				String codeValue = YRCXmlUtils.getAttribute(commonCodeElem, "CodeValue");
				if(YRCPlatformUI.equals(codeValue, returnReason)){
					returnReasonDesc = YRCPlatformUI.getDBString(YRCXmlUtils.getAttribute(commonCodeElem,
							"CodeShortDescription"));
					break;
				}
			}		
			if(YRCPlatformUI.isVoid(returnReasonDesc)){
				returnReasonDesc = returnReason;
			}
			return returnReasonDesc;
		}	 
		return "";
	}
	
	@Override
	public Element getModel(String namespace) {
		return super.getModel(namespace);
	}
		
	/**
	 * Behavior method to avail order hold screen
	 */
	
	public void openLineHolds() {
		// Line holds pass the selected line key as well as the order key.
		final Element inputElement = getOrderHoldInputXml(true);
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
				new YRCEditorInput(wizInputOrderElem, inputElement,
						new String[] { "OrderHeaderKey" },
						"YCD_TASK_ORDER_HOLDS"));
	}
	
	/**
	 * Behavior method to avail order hold screen
	 */
	public void openOrderHolds() {
		final Element inputElement = getOrderHoldInputXml(false);
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
				new YRCEditorInput(wizInputOrderElem, inputElement,
						new String[] { "OrderHeaderKey" },
						"YCD_TASK_ORDER_HOLDS"));
	}

	/**
	 * This is common method add order or line to be passed in order hold 
	 * @param passLineKey : whether the selected line's key is passed as well
	 * @return the order hold input element
	 */
	private Element getOrderHoldInputXml(final boolean passLineKey) {
		// The input always carries the order key and the calling form's class name.
		final Element input = (Element) YRCXmlUtils.createDocument("Order").getDocumentElement();
		input.setAttribute("OrderHeaderKey", orderHeaderKey);		
		input.setAttribute("CalledFrom", "com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.wizardpages.YCDShipmentTracking");
		if(passLineKey) {
			// The key comes from the form's current table selection, not from the orderLineKey
			// field.
			final String lineKey = shipmentTrackingForm
			.getSelectedLineElement().getAttribute("OrderLineKey");
			input.setAttribute("OrderLineKey", lineKey);
		}
		return input;
	}

	
	public String getEnterpriseCode() {
		// Read from the input element, not from the enterpriseCode field set in initPage.
		return getInputElement().getAttribute("EnterpriseCode");
	}	
	
	public String getContextOrganizationCode() {
		return getInputElement().getAttribute("EnterpriseCode");
	}
	
	/**
	 * @param giftIndicators whether the gift indicator column is shown
	 */
	protected void showOrHideGiftIndicatorColumn(final boolean giftIndicators)
	{
		// Whether this column shows depends on the form's flag for gift indicators on order lines.
		if(giftIndicators)
		{	//index 1 is gift indicator and its 0 based index and it should be hardcoded
			showTableClm(shipmentTrackingForm.getTblProductLines(), 1, 3, 35, true);
		}
		else
		{
			hideTableClm(shipmentTrackingForm.getTblProductLines(), 1, 3, true);
		}
	}

	protected void showOrHideOpenBoxColumn(){
		// The open box column follows the form's showOpenboxColumn flag.
		if(shipmentTrackingForm.showOpenboxColumn){
			showTableClm(shipmentTrackingForm.getTblProductLines(), 2, 3, 35, true);
		}
		else{
			hideTableClm(shipmentTrackingForm.getTblProductLines(), 2, 3, true);
		}
	}
	
	public void showOrHideComponents() {
		// Called after each successful API completion and after binding the order model, so column
		// visibility tracks the form's current flags.
		showOrHideGiftIndicatorColumn(shipmentTrackingForm.hasOrderLinesGiftFlagIndicator);
		showOrHideOpenBoxColumn();
	}
	
}
