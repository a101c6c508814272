/*
 * Screen logic for one work order panel in the delivery and service options screen. The
 * constructor reads the enterprise code, document type and order header key from the editor input,
 * and initialize() then shows the input order as the OrderLine model. The gift flow runs in this
 * order: giftButtonAction flattens the Order target model and checks that a line is selected;
 * openGiftOptions runs the gift popup; getChangeOrderModel copies the chosen flags onto the kept
 * lines; and callChangeOrder sends changeOrderGift. handleApiCompletion stores that output in
 * cloneGiftOrder and the Order model, and getTargetModel can only be used after that.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.deliveryServiceOptions.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.utils.YCDChangeDeliveryOptionUtils;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDObserver;
import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens.YCDGiftShipPopup;
import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.utils.YCDFulfillmentSummaryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDeliveryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDRelatedLineController;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Implements IYCDObserver so that openGiftOptions can register this behavior as the observer of
 * the gift popup.
 */
public class YCDDSOWorkOrderPanelBehavior extends YCDBehavior implements IYCDObserver {

	/**
	 * The composite passed to the constructor, cast to the panel type; every show, hide and
	 * exclude call goes through it.
	 */
	private YCDDSOWorkOrderPanel ownerPanel;
	/**
	 * Looked up by OrderLineKey in isInventoryAvailable; when the map is void, no promise line is
	 * used.
	 */
	private HashMap promiseLineMap;
	private boolean isInventoryAPICalledOnce;
	private Object editorInput;
	private String enterpriseCode;
	private boolean enableGift;
	/**
	 * Maps an order line key to its bundle parent key; createPromiseLineList uses it to file a
	 * promise line under the parent too.
	 */
	private HashMap orderLineMap = new HashMap();

	private String documentType;
	/**
	 * Output of the last changeOrderGift call; getTargetModel reads its first WorkOrder.
	 */
	private Element cloneGiftOrder;
	/**
	 * Gift choices returned by the popup; getChangeOrderModel copies its GiftFlag and GiftWrap
	 * onto each kept line.
	 */
	private Element giftElement;
	/**
	 * Set from ShowGiftAtLineLevel in initialize; it decides whether only checked lines are sent
	 * and whether GiftShownWorkOrderLevel is set.
	 */
	private boolean giftAtLineLevel;
	private boolean enableGiftButton;
	private String orderHeaderKey;
	private Object overridePricePanel;
	private Object inputObject;

	/**
	 * The composite must be a YCDDSOWorkOrderPanel and the editor input a YRCEditorInput, or the
	 * casts below throw ClassCastException; inputObject must be an Element because initialize
	 * casts it.
	 */
	public YCDDSOWorkOrderPanelBehavior(Composite ownerComposite,
			String formId, int appointmentNumber,Object inputObject, Object editorInput) {
		super(ownerComposite, formId);
		this.setInputObject(inputObject);
		this.ownerPanel = (YCDDSOWorkOrderPanel) ownerComposite;
		this.inputObject = inputObject;
		this.editorInput = editorInput;	
		// The three order attributes are read once here, so later changes to the editor input are
		// not seen by this behavior.
		enterpriseCode = ((YRCEditorInput)editorInput).getAttributeValue("Order/@EnterpriseCode");
		documentType= ((YRCEditorInput)editorInput).getAttributeValue("Order/@DocumentType");
		orderHeaderKey=((YRCEditorInput)editorInput).getAttributeValue("Order/@OrderHeaderKey");
		// Gift support is looked up per enterprise through the application context.
		enableGift = YCDApplicationContext.getInstance().isEnableDelGiftOption(enterpriseCode);
		addDisposeListener();

	}

	/**
	 * The anonymous listener passes itself to closeTaskAction, so it removes itself from the panel
	 * once the panel is disposed.
	 */
	private void addDisposeListener() {		
		DisposeListener disposeListener = new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				closeTaskAction(this);
			}
		};
		ownerPanel.addDisposeListener(disposeListener);
	}

	public void excludeControlsBasedOnMode() {
		// Both line modes hide the header panels and all appointment fields; getMode() must not
		// return null, or equals throws.
		if(ownerPanel.getMode().equals("ORDER_LINE") || ownerPanel.getMode().equals("ORDER_LINE_NO_ORDER")){					
			ownerPanel.excludeField("pnlLeftSideHeaderDetails", true);
			ownerPanel.excludeField("pnlRightSideHeaderDetails", true);
			ownerPanel.excludeField("appointmentNumber", true);
			ownerPanel.excludeField("appointmentNumber", true);
			ownerPanel.excludeField("txtAppointmentNumber", true);
			ownerPanel.excludeField("lblAppointmentImage", true);
			ownerPanel.excludeField("lblAppointmentNumber", true);
		}
	}
	
	protected void closeTaskAction(DisposeListener listener) {
		ownerPanel.removeDisposeListener(listener);
	}
	
	public boolean isGiftEnabled(){
		return enableGift;	
	}

	

	private void enableChangeAppointment(Object editorInput){

		YRCEditorInput input = (YRCEditorInput)editorInput;

	}


	/**
	 * giftAtLineLevel is set before anything else so that later gift actions see the order's own
	 * setting.
	 */
	public void initialize() {
		Element orderElement=(Element)inputObject;
		setBooleanIfGiftAtLineLevel(orderElement);
		hideUnhideComponentsBasedOnOrderType(orderElement);
		setModel("OrderLine", orderElement);
		// getElementsByTagName searches every descendant, so an OrderLineOption at any depth
		// counts; with none, the line details are hidden and the error panel shown, otherwise only
		// the error panel is hidden.
		NodeList options=orderElement.getElementsByTagName("OrderLineOption");
		if(null==options || options.getLength()==0){
			ownerPanel.hideOrShowControl(getControl("pnlLineDetails"), false);
			ownerPanel.hideOrShowControl(getControl("pnlError"), true);
		}else{
			ownerPanel.hideOrShowControl(getControl("pnlError"), false);
		}
		ownerPanel.showOrHideComponents();
		
		ownerPanel.setFocusOnFirstControl();
	}


	private void setBooleanIfGiftAtLineLevel(Element orderElement) {
		giftAtLineLevel = YRCXmlUtils.getBooleanAttribute(
				orderElement, "ShowGiftAtLineLevel");
	}


	public boolean getBooleanIfGiftAtLineLevel() {
		return giftAtLineLevel;
	}


	private void hideUnhideColumnsForGift(Element orderElement) {
	}

	/**
	 * Always passes false for the STO flag, so every work order is laid out the same way.
	 */
	private void hideUnhideComponentsBasedOnOrderType(Element workOrderElement) {
		boolean isSTOWorkOrder=false;
		ownerPanel.hideUnhideComponents(isSTOWorkOrder, true);
	}
	

	private void setGiftOptions(Element workOrderElement){
		String giftState;
		boolean isGift=false;
		boolean isGiftWrap=false;

		if(!giftAtLineLevel) {
			giftState = hasGift(workOrderElement);
			if (YRCPlatformUI.equals(giftState,"GiftWrap")){
				isGift=true;
				isGiftWrap=true;
			} else if (YRCPlatformUI.equals(giftState,"Gift")){
				isGift=true;
			}

		}
	}
	
	/**
	 * Scans product deliveries first, then service lines, and returns at the first OrderLine with
	 * GiftFlag set. For example, a first delivery with GiftFlag Y and GiftWrap N gives "Gift" even
	 * if a later line is wrapped; no gifted line gives an empty string.
	 */
	private String hasGift(Element workOrderElement) {
		Element elemWOProdDels = YRCXmlUtils.getChildElement(workOrderElement,"WorkOrderProdDeliveries",true);
		Iterator itWOProdDel = YRCXmlUtils.getChildren(elemWOProdDels);
     	while (itWOProdDel.hasNext()){
     		Element elemOrderLine = YRCXmlUtils.getChildElement((Element)itWOProdDel.next(),"OrderLine",true);
     		if (YRCXmlUtils.getBooleanAttribute(elemOrderLine,"GiftFlag")){
 				if (YRCXmlUtils.getBooleanAttribute(elemOrderLine, "GiftWrap")){
 					return "GiftWrap";
 				} else {
 					return "Gift";
 				}
 			}
     	}
		Element elemWOServiceLines = YRCXmlUtils.getChildElement(workOrderElement,"WorkOrderServiceLines",true);
		Iterator itWOServiceLines = YRCXmlUtils.getChildren(elemWOServiceLines);
		while (itWOServiceLines.hasNext()){
     		Element elemOrderLine = YRCXmlUtils.getChildElement((Element)itWOServiceLines.next(),"OrderLine",true);
     		if (YRCXmlUtils.getBooleanAttribute(elemOrderLine,"GiftFlag")){
 				if (YRCXmlUtils.getBooleanAttribute(elemOrderLine, "GiftWrap")){
 					return "GiftWrap";
 				} else {
 					return "Gift";
 				}
 			}
     	}
		return "";
	}
	
	
	/**
	 * The editor input's element is kept as the NewOrderLines model whenever it is not void, even
	 * when no new line is found; getNewLine reads that model later.
	 */
	private void setNewOrderLines(YRCEditorInput input) {
		Element elem = (Element) input.getInputObject();
		if(!YRCPlatformUI.isVoid(elem)){
			Element elemOrder = getModel("Order");

			boolean areNewLinesPresent = areNewLinesPresent(elem, elemOrder);
			if(areNewLinesPresent) {
				ownerPanel.showHeaderNewLineIndicator();
			}
			setModel("NewOrderLines", elem, false);
		}
	}

	/**
	 * Collects keys of this panel's PROD or PS lines that also appear in the new-lines document
	 * and are not in a status starting with 9000. For example, a PROD line with MinLineStatus 3200
	 * that is found in the new-lines document is collected, while one at 9000.100 is skipped. With
	 * no Order model, any collected key means true; otherwise a key must also appear under a work
	 * order delivery or service line.
	 */
	private boolean areNewLinesPresent(Element newLinesOrderElement, Element elemOrder) {
		Element orderElement=(Element)inputObject;
		NodeList orderLineList=orderElement.getElementsByTagName("OrderLine");
		ArrayList<String> newlines = new ArrayList<String>();
		for(int i =0; i<orderLineList.getLength(); i++){
			Element orderLineElement=(Element)orderLineList.item(i);
			String orderLineKey=orderLineElement.getAttribute("OrderLineKey");
			String itemGroupCode = orderLineElement.getAttribute("ItemGroupCode");

			if(YRCPlatformUI.equals(itemGroupCode, "PROD") || YRCPlatformUI.equals(itemGroupCode, "PS")){
				Element elemOrderLine = YCDChangeDeliveryOptionUtils.getOrderLine(newLinesOrderElement, orderLineKey);
				if(!YRCPlatformUI.isVoid(elemOrderLine)){
					String minLineStatus = orderLineElement.getAttribute("MinLineStatus");
					// Status is checked as a string prefix, so any MinLineStatus beginning with
					// 9000 is left out.
					if(YRCPlatformUI.isVoid(minLineStatus) || !minLineStatus.startsWith("9000")){
						newlines.add(elemOrderLine.getAttribute("OrderLineKey"));
					}
				}
			}
		}

		if(YRCPlatformUI.isVoid(elemOrder)){
			if(!newlines.isEmpty()){
				return true;
			}
		} else {
			// Look for a new line among the work order deliveries and service lines
        	Element elemWorkOrders = YRCXmlUtils.getChildElement(elemOrder, "WorkOrders", true);
        	// getElementsByTagName reaches deliveries of every WorkOrder under WorkOrders, not
        	// only the first.
        	NodeList nlWP = elemWorkOrders.getElementsByTagName("WorkOrderProdDelivery");
        	for (int i = 0; i < nlWP.getLength(); i++) {
        		Element elemWP = (Element) nlWP.item(i);
        		Element elemOrderLine = YRCXmlUtils.getChildElement(elemWP, "OrderLine", true);
        		if(newlines.contains(elemOrderLine.getAttribute("OrderLineKey"))){
        			return true;
        		}
        	}

        	NodeList nlWS = elemWorkOrders.getElementsByTagName("WorkOrderServiceLine");
        	for (int i = 0; i < nlWS.getLength(); i++) {
        		Element elemWS = (Element) nlWS.item(i);
        		Element elemOrderLine = YRCXmlUtils.getChildElement(elemWS, "OrderLine", true);
        		if(newlines.contains(elemOrderLine.getAttribute("OrderLineKey"))){
        			return true;
        		}
        	}
        }
		return false;
	}


	/**
	 * Lines found in the NewOrderLines model get the Asterisk theme; all others get null.
	 */
	public String getThemeForNewLine(Element orderline) {
		Element elemOrderLine = getNewLine(orderline);

		if(!YRCPlatformUI.isVoid(elemOrderLine)) {
			return "Asterisk";
		}
		return null;
	}

	private Element getNewLine(Element orderline) {
		Element elemNewOrderLines = getModel("NewOrderLines");
		String sOrderLineKey = orderline.getAttribute("OrderLineKey");
		return YCDChangeDeliveryOptionUtils.getOrderLine(elemNewOrderLines, sOrderLineKey);
	}
	
	
	/**
	 * Sends several APIs in one context under the DSO screen form id; results return through
	 * handleApiCompletion.
	 */
	private void callApis(String[] apiNames,Document[] inputDocuments) {
		YRCApiContext ctx = new YRCApiContext();
		ctx
		.setFormId("com.pelmevel.pca.ycd.rcp.tasks.common.deliveryServiceOptions.screens.YCDDSOScreen");
		ctx.setApiNames(apiNames);
		ctx.setInputXmls(inputDocuments);
		callApi(ctx);
	}


	/**
	 * It consolidates all the output from different API calls and updates the
	 * data model for relevant display.
	 */
	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// Stops when the base handler has already dealt with the call or the invoke status is zero
		// or less, and traces the API name and, when tracing is on, the exception.
		boolean isHandled = handleBaseApiCompletion(ctx,true);
		if (isHandled || ctx.getInvokeAPIStatus() <= 0) {
			YRCPlatformUI.trace("Error in API"+ctx.getApiName());
			if(YRCPlatformUI.isTraceEnabled())
				YRCPlatformUI.trace(ctx.getException());
			return;
		} 
		 else if (YRCPlatformUI.equals(ctx.getApiName(), "changeOrderGift")) {
			// The order model is replaced with the API output, held in cloneGiftOrder, so the
			// screen shows the order as changed.
			cloneGiftOrder = ctx.getOutputXml().getDocumentElement();
			setModel("Order", cloneGiftOrder);
		} else if(YRCPlatformUI.equals(ctx.getApiName(), "getItemUOMMasterList")) {
			// Stored so that getOrganizationUomList and getUOM can read the unit of measure list.
			setModel("getItemUOMMasterList", (Element)ctx.getOutputXml().getDocumentElement());
		} 
		
	}

	/**
	 * Files each PromiseLine under its own OrderLineKey and, when orderLineMap gives a bundle
	 * parent, under the parent key as well. For example, component C1 with parent P puts the same
	 * element under C1 and P; if two components share P, the later one wins for P.
	 */
	private HashMap createPromiseLineList(Element promiseElement) {
		HashMap promiseLineMap = new HashMap();
		NodeList nodeList = promiseElement.getElementsByTagName("PromiseLine");
		int promiseLineSize = nodeList.getLength();
		if( !orderLineMap.isEmpty()){
		}
		for(int i=0;i<promiseLineSize;i++){
			Element promiseLineElement = (Element)nodeList.item(i);
			String orderLineKey = promiseLineElement.getAttribute("OrderLineKey");
			if( !orderLineMap.isEmpty()){
				String bundleParentKey = (String)orderLineMap.get(orderLineKey);
				if(!YRCPlatformUI.isVoid(bundleParentKey)){
					promiseLineMap.put(bundleParentKey, promiseLineElement);
				}
			}
			promiseLineMap.put(orderLineKey, promiseLineElement);
		}
		return promiseLineMap;
	}

	public String getProductAvailDate(Element element) {
		return "" ;
	}
	
	/**
	 * With a promise line, the latest assignment ship date is used. Without one, the expected ship
	 * date is used only when MinLineStatus compares at or above "1500" as a string; "1100" or an
	 * empty status gives an empty result.
	 */
	private String getProductShipDate(Element promiseLineElement,Element orderLineElement) {
		String availableDate = "";
		
		if(!YRCPlatformUI.isVoid(promiseLineElement)){
			availableDate = getHighestShipDate(promiseLineElement);
		}
		else {
			//get the expected date for the line.
			String minLineStatus = orderLineElement.getAttribute("MinLineStatus");
			if(minLineStatus.compareTo("1500") >= 0){
				availableDate = getExpectedShipDate(orderLineElement);
			}
		}
		
		return availableDate;
	}
	/**
	 * The first non-empty ShipDate is taken as it is, and each later one replaces it only when it
	 * parses to a strictly later date, so equal dates keep the earlier string.
	 */
	private String getHighestShipDate(Element promiseLineElement) {
		String strDate = "";
		String strShipDate = "";
		NodeList assignmentList = promiseLineElement.getElementsByTagName("Assignment");
		for(int i=0;i<assignmentList.getLength();i++){
			Element assignmentElement = (Element)assignmentList.item(i);
			strDate =  assignmentElement.getAttribute("ShipDate");
			if(!YRCPlatformUI.isVoid(strDate)){
				if(YRCPlatformUI.isVoid(strShipDate)){
					strShipDate = strDate;
				}
				else if(!YRCPlatformUI.isVoid(strShipDate)){
					Date date = YCDDateTimeUtils.getDateFromXml(strDate);
					Date shipDate = YCDDateTimeUtils.getDateFromXml(strShipDate);
					if(date.after(shipDate))
					strShipDate = strDate;
				}
			}
		}
		return strShipDate;
	}
	
	/**
	 * Same maximum search as getHighestShipDate, over the ExpectedShipmentDate of each OrderStatus
	 * Details element.
	 */
	private String getExpectedShipDate(Element orderLineElement) {
		String strDate = "";
		String strExpectedShipmentDate="";
		NodeList orderStatusList =  orderLineElement.getElementsByTagName("OrderStatus");
		for(int i =0;i<orderStatusList.getLength();i++) {
			Element orderStatus = (Element)orderStatusList.item(i);
			Element detailsElement = YRCXmlUtils.getChildElement(orderStatus, "Details",true);
			strDate = detailsElement.getAttribute("ExpectedShipmentDate");
			if(!YRCPlatformUI.isVoid(strDate)){
				if(YRCPlatformUI.isVoid(strExpectedShipmentDate)){
					strExpectedShipmentDate = strDate;
				}
				else if(!YRCPlatformUI.isVoid(strExpectedShipmentDate)){
					Date date = YCDDateTimeUtils.getDateFromXml(strDate);
					Date expectedShipmentDate =YCDDateTimeUtils.getDateFromXml(strExpectedShipmentDate);
					if(date.after(expectedShipmentDate)){
						strExpectedShipmentDate = strDate;
					}
				}
			}
		}
		
		return strExpectedShipmentDate;
	}

	public boolean isInventoryApiCalledOnce() {
		return isInventoryAPICalledOnce;
	}

	/**
	 * Only txtCurrentAppointment is computed here, from the first WorkOrder. With skip permission,
	 * DelayAppointmentTaking Y shows the localized Intentionally_Skipped text. In both branches, a
	 * CANCELED appointment gives null and any other appointment shows its promised slot in the
	 * work order's time zone. Without the permission, the delay flag is not checked.
	 */
	@Override
	public String evaluateDynamicBinding(String controlName, Element modelElem) {
		if (YRCPlatformUI.equals(controlName, "txtCurrentAppointment")) {
			Element workOrdersElement = YRCXmlUtils.getChildElement(modelElem, "WorkOrders");

			if (!YRCPlatformUI.isVoid(workOrdersElement)) {
				Element workOrderElement = YRCXmlUtils.getChildElement(workOrdersElement, "WorkOrder");
				if (!YRCPlatformUI.isVoid(workOrderElement)) {
					Element elemAppt = YCDDeliveryUtils.getCurrentAppointmentForWorkOrder(workOrderElement);
					if (YCDDeliveryUtils.hasPermissionForSkipAppt()){
						if(YRCPlatformUI.equals("Y",workOrderElement.getAttribute("DelayAppointmentTaking"))){
							return YRCPlatformUI.getString("Intentionally_Skipped");
						}else if (!YRCPlatformUI.isVoid(elemAppt)) {
							if(elemAppt.hasAttribute("ApptStatus") && YRCPlatformUI.equals("CANCELED", elemAppt.getAttribute("ApptStatus"))){
								return null;
							}
							return YCDDeliveryUtils.getServiceSlotForAppt(elemAppt.getAttribute("PromisedApptStartDate"), elemAppt.getAttribute("PromisedApptEndDate"),workOrderElement.getAttribute("Timezone"));
						}
					}else if (!YRCPlatformUI.isVoid(elemAppt)) {
						if(elemAppt.hasAttribute("ApptStatus") && YRCPlatformUI.equals("CANCELED", elemAppt.getAttribute("ApptStatus"))){
							return null;
						}
						return YCDDeliveryUtils.getServiceSlotForAppt(elemAppt.getAttribute("PromisedApptStartDate"), elemAppt.getAttribute("PromisedApptEndDate"),workOrderElement.getAttribute("Timezone"));
					}
				}
			}
		}
		return null;
	}

	/**
	 * Returns a new, separate WorkOrder document that carries only the WorkOrderKey of the first
	 * work order in the input order.
	 */
	public Element getElementForChangeAppointment() {
		Element orderElement=(Element)inputObject;
		Element workOrdersElement = YRCXmlUtils.getChildElement(orderElement, "WorkOrders");
		Element workOrderElement = YRCXmlUtils.getChildElement(workOrdersElement, "WorkOrder");
		Element newWorkOrderElement = YRCXmlUtils.createDocument("WorkOrder").getDocumentElement();
		newWorkOrderElement.setAttribute("WorkOrderKey", workOrderElement.getAttribute("WorkOrderKey"));
		return newWorkOrderElement;
	}
	
	public boolean isInventoryAvailable(Element prodDeliveryElement) {
		// Inventory is checked only while the work order status is below 1400.
		Element elemWorkOrder = (Element)prodDeliveryElement.getParentNode().getParentNode();
		String workOrderStatus = elemWorkOrder.getAttribute("Status");
		// String comparison: status "1400" or "3200" returns true at once, while "1100" goes on to
		// the line checks.
		if(!YRCPlatformUI.isVoid(workOrderStatus) && workOrderStatus.compareTo("1400") >= 0) {
			return true;
		}
		Element orderLineElement = YRCXmlUtils.getChildElement(prodDeliveryElement, "OrderLine");
		String orderLineKey = orderLineElement.getAttribute("OrderLineKey");
		String deliveryMethod = orderLineElement.getAttribute("DeliveryMethod");
		// A line with no delivery method is reported as available without any date lookup.
		if(YRCPlatformUI.isVoid(deliveryMethod)){
			return true;
		}
		Element promiseLineElement = null;
		if(!YRCPlatformUI.isVoid(promiseLineMap)) {
			promiseLineElement = (Element)promiseLineMap.get(orderLineKey);
		}

		// Bundle parents that ship independently are reported as available before any date is
		// checked.
		if(YCDBundleUtil.isBundleParentWithShipIndependent(orderLineElement)){
			return true;
		}

		// Any ship date found, from a promise line or from the order status, counts as available;
		// no date means unavailable.
		if(!YRCPlatformUI.isVoid(getProductShipDate(promiseLineElement, orderLineElement))) {
			return true;
		}
		return false;
	}
	
	/**
	 * True as soon as any child of WorkOrderAppointments has ApptStatus OPEN; with no such element
	 * or no open child, false.
	 */
	public boolean isValidAppointment(Element elemWorkOrder) {
		Element elemWorkOrderAppts = YRCXmlUtils.getChildElement(elemWorkOrder, "WorkOrderAppointments");
		if(!YRCPlatformUI.isVoid(elemWorkOrderAppts)) {
			Iterator it = YRCXmlUtils.getChildren(elemWorkOrderAppts);
			while (it.hasNext()) {
				Element elemWorkOrderAppt = (Element) it.next();
				if(YRCPlatformUI.equals(elemWorkOrderAppt.getAttribute("ApptStatus"), "OPEN")) {
					return true;
				}
			}
		}
		return false;
	}
	
	
	public void openGiftOptions(){
			// The popup gets the flattened order built by getModifiedTargetModel, so each line
			// carries its Checked flag.
			Element order = getModifiedTargetModel(getTargetModel("Order"));
			YCDGiftShipPopup giftPopup=new YCDGiftShipPopup(YRCPlatformUI.getShell(), SWT.NONE,order);
			giftPopup.setObserver((IYCDObserver)this);
			YRCDialog dialog=new YRCDialog(giftPopup,400,275,"Gift_Options_Title_Delivery","ApplicationTitleImage");
			dialog.open();
			// The gift model is read only after open() returns; when it is void, no change order
			// is sent.
			giftElement = giftPopup.getGiftItemsModel();
			if(!YRCPlatformUI.isVoid(giftElement)){
				getRule("YCD_ALLOW_GIFT_WRAP");
				callChangeOrderAndRefreshPage(order);
			}
	 }
	
	/**
	 * Changes the order passed in. OrderHeaderKey becomes the exchange order key when the editor
	 * input has one, otherwise this order's key. Only PROD lines are kept, and under line-level
	 * gifting only checked ones; relations and gift wrap lines are then stripped before sending.
	 */
	private Element getChangeOrderModel(Element order) {
		String exchangeOrderHeaderKey=((YRCEditorInput)editorInput).getAttributeValue("Order/@ExchangeOrderHeaderKey");
		if(YRCPlatformUI.isVoid(exchangeOrderHeaderKey)){
			YRCXmlUtils.setAttribute(order,"OrderHeaderKey", orderHeaderKey);
		}
		else{
			YRCXmlUtils.setAttribute(order,"OrderHeaderKey", exchangeOrderHeaderKey);
		}
		YRCXmlUtils.setAttribute(order,"EnterpriseCode", enterpriseCode);
		
		final Element orderLines = YRCXmlUtils.getChildElement(order,"OrderLines");
		Iterator orderLineItr = YRCXmlUtils.getChildren(orderLines);
		
	    while(orderLineItr.hasNext()){
	    	Element orderline = (Element) orderLineItr.next();
	    	if(!YRCPlatformUI.equals("PROD", orderline.getAttribute("ItemGroupCode"))){
	    		orderLines.removeChild(orderline);
	    		continue;
	    	}
		    	
	    	if(giftAtLineLevel && !YRCXmlUtils.getBooleanAttribute(orderline, "Checked")){
	    		orderLines.removeChild(orderline);
	    		continue;
	    	}
		    // Every kept line gets the same flags from the popup, whatever its earlier gift state.
		    orderline.setAttribute("GiftFlag", giftElement.getAttribute("GiftFlag"));
		    orderline.setAttribute("GiftWrap", giftElement.getAttribute("GiftWrap"));
	    }

	    // Remove any relationship information
	    YCDRelatedLineController.removeRelations(order, true);
	    YCDFulfillmentSummaryUtils.removeGiftWrap(order);
	    return order;
	}

	private void callChangeOrderAndRefreshPage(Element order) {
		order = getChangeOrderModel(order);
		callChangeOrder(order);
	}
	


	/**
	 * Sends the whole owner document of the model; error display is turned off here, so failures
	 * reach handleApiCompletion, which traces them.
	 */
	private void callChangeOrder(Element changeOrderModel) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setInputXml(changeOrderModel.getOwnerDocument());
		ctx.setApiName("changeOrderGift");
		ctx.setShowError(false);
		ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.common.deliveryServiceOptions.screens.YCDDSOScreen");
		callApi(ctx);	
	}


	/**
	 * Builds a minimal Order from cloneGiftOrder's first WorkOrder: lines not marked IsReturnOrder
	 * Y, with service lines of group DS left out, each carrying only OrderLineKey and GiftFlag.
	 * For the return document type, the header key comes from the exchange order in the editor
	 * input.
	 */
	public Element getTargetModel() {
		Element elemWorkOrder = YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(cloneGiftOrder,"WorkOrders"),"WorkOrder");
		Element elemNewOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
		if(YRCPlatformUI.equals(documentType, YCDApplicationContext.getInstance().getReturnOrderDocumentType())){
			elemNewOrder.setAttribute("OrderHeaderKey",((YRCEditorInput)editorInput).getAttributeValue("Order/@ExchangeOrderHeaderKey"));
		}else{
			elemNewOrder.setAttribute("OrderHeaderKey",cloneGiftOrder.getAttribute("OrderHeaderKey"));
		}
		Element elemOrderLines = YRCXmlUtils.createChild(elemNewOrder, "OrderLines");
		Element elemWOProdDels = YRCXmlUtils.getChildElement(elemWorkOrder,"WorkOrderProdDeliveries",true);
		Iterator itWOProdDel = YRCXmlUtils.getChildren(elemWOProdDels);
	    while (itWOProdDel.hasNext()){
	     	Element itWOProdDelElement = (Element)itWOProdDel.next();
	     	String isReturnOrder = YRCXmlUtils.getAttribute(itWOProdDelElement,"IsReturnOrder");
	     	if(!YRCPlatformUI.equals(isReturnOrder, "Y")){
	     	Element elemOrderLine = YRCXmlUtils.getChildElement(itWOProdDelElement,"OrderLine",true);
	     	Element elemNewOrderLine = YRCXmlUtils.createChild(elemOrderLines, "OrderLine");
	     	elemNewOrderLine.setAttribute("OrderLineKey",elemOrderLine.getAttribute("OrderLineKey"));
	     	elemNewOrderLine.setAttribute("GiftFlag", elemOrderLine.getAttribute("GiftFlag"));
	     	}
	    }
		Element elemWOServiceLines = YRCXmlUtils.getChildElement(elemWorkOrder,"WorkOrderServiceLines",true);
		Iterator itWOServiceLines = YRCXmlUtils.getChildren(elemWOServiceLines);
		while (itWOServiceLines.hasNext()){
	     	Element itWOServiceLinesElement = (Element)itWOServiceLines.next();
	     	String isReturnOrder = YRCXmlUtils.getAttribute(itWOServiceLinesElement,"IsReturnOrder");
	     	if(!YRCPlatformUI.equals(isReturnOrder, "Y")){
	     	Element elemOrderLine = YRCXmlUtils.getChildElement(itWOServiceLinesElement,"OrderLine",true);
	     	if(!YRCPlatformUI.equals("DS", elemOrderLine.getAttribute("ItemGroupCode"))){
	     	Element elemNewOrderLine = YRCXmlUtils.createChild(elemOrderLines, "OrderLine");
	     	elemNewOrderLine.setAttribute("OrderLineKey",elemOrderLine.getAttribute("OrderLineKey"));
	     	elemNewOrderLine.setAttribute("GiftFlag", elemOrderLine.getAttribute("GiftFlag"));
	     	}
	     	}
	     }

		return elemNewOrder;
	}
	
	@Override
	public void setElement(Element inXML) {
		
	}
	
	@Override
	public String getContextOrganizationCode() {
		// The enterprise code read in the constructor serves as the context organization.
		return enterpriseCode;
	}
	
	/**
	 * Ignores its argument and returns the stored getItemUOMMasterList model, which stays unset
	 * until that API completes.
	 */
	public Element getOrganizationUomList(String organizationCode) {
		return getModel("getItemUOMMasterList");
	}
	
	/**
	 * Shows an error instead of the popup when no line in the flattened target has Checked set to
	 * Y.
	 */
	public void giftButtonAction(){
		Element target = getModifiedTargetModel(getTargetModel("Order"));
		if (areOrderLinesSelected(target)){
				openGiftOptions();
		}
		else{
			YRCPlatformUI.showError("Error","Error_Message_Select_Atleast_One_Item");
		}
	}
	
	/**
	 * The target model wraps each OrderLine in an extra element; this copies each inner OrderLine
	 * into a new Order document under a single OrderLines element, which is the shape that
	 * getSelectedOrderLines and getChangeOrderModel expect.
	 */
	private Element getModifiedTargetModel(Element target)
	{
		Element newOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
		YRCXmlUtils.setAttribute(newOrder, "OrderHeaderKey", orderHeaderKey);
		YRCXmlUtils.setAttribute(newOrder, "EnterpriseCode", enterpriseCode);
		// GiftShownWorkOrderLevel is set only when gifting is shown at work order level rather
		// than per line.
		if(!giftAtLineLevel){
			YRCXmlUtils.setAttribute(newOrder, "GiftShownWorkOrderLevel", "Y");
		}

		Element newOrderLines = YRCXmlUtils.createChild(newOrder, "OrderLines");
		Element oldOrderLines = YRCXmlUtils.getChildElement(target, "OrderLines");
		Iterator orderLinesItr = YRCXmlUtils.getChildren(oldOrderLines);
		while(orderLinesItr.hasNext()){
			Element orderLine = (Element)orderLinesItr.next();
			orderLine = YRCXmlUtils.getChildElement(orderLine, "OrderLine");
			YRCXmlUtils.importElement(newOrderLines, orderLine);
		}

		return newOrder;
	}
	private boolean areOrderLinesSelected(Element orderElement){
		NodeList nodeList = getSelectedOrderLines(orderElement);
		if (nodeList.getLength() > 0)
			return true;
		else
			return false;
	}
	private NodeList getSelectedOrderLines(Element orderElement){

		// The path is absolute, so it works only when orderElement is the root of its document, as
		// it is for the document built by getModifiedTargetModel.
		return (NodeList)YRCXPathUtils.evaluate(orderElement , "/Order/OrderLines/OrderLine[@Checked='Y']", XPathConstants.NODESET);
	}
	public boolean isGiftBtnEnabled(){
		 return enableGiftButton;
	}
	/**
	 * When an exchange order line exists for the key, its modifications are checked instead; the
	 * result is true only if a CHANGE_GIFT_FLAG modification has ModificationAllowed set.
	 */
	public boolean isGiftAllowedForOrderLine(Element workOrderLine){
		Element orderLine = YRCXmlUtils.getChildElement(workOrderLine, "OrderLine");
		String orderLineKey = YRCXmlUtils.getAttribute(orderLine, "OrderLineKey");
		 Element exchangeOrderLine = YCDFulfillmentSummaryUtils.getExchangeOrderLine(orderLineKey);
		 if(!YRCPlatformUI.isVoid(exchangeOrderLine)){
			 orderLine = exchangeOrderLine;
		 }
		Element olModificationsElement = YRCXmlUtils.getChildElement(orderLine,"Modifications") ;
		Iterator modificationItr = YRCXmlUtils.getChildren(olModificationsElement);

		   String orderLineStatusModificationType="";
		while(modificationItr.hasNext()){
 		   Element modificationElement = (Element) modificationItr.next();
 		   orderLineStatusModificationType = modificationElement.getAttribute("StatusModificationType");
 		   if(YRCPlatformUI.equals(orderLineStatusModificationType,"CHANGE_GIFT_FLAG")){
 			   boolean modificationAllowed=YRCXmlUtils.getBooleanAttribute(modificationElement, "ModificationAllowed");
 			   if(modificationAllowed){
 				   return true;
 			   }
 		   }
		}
		return false;
	}
	/**
	 * Closes the editor this panel belongs to.
	 */
	@Override
	public boolean genericCloseTask() {
		YRCPlatformUI.closeEditor((YRCEditorInput)editorInput, getEditorID(), false);
		return true;
	}


	/**
	 * Falls back to the order editor id when the editor input or its id is void.
	 */
	public String getEditorID(){
	   if(YRCPlatformUI.isVoid(editorInput) || YRCPlatformUI.isVoid((((YRCEditorInput)editorInput).getId()))){
		   return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor";
	   }

		return ((YRCEditorInput)editorInput).getId();
	}

	public boolean hasOverridePermission(Element element){
		return true;
	}
	
	/**
	 * The price comes from the first OrderLine of the dialog's order and is written to the
	 * selected option's OptionPrice; that line's notes are appended to the OrderLine model's
	 * Notes.
	 */
	public void setOverridePrice(Element orderElement) {
		Element selectedElement=ownerPanel.getSelectedOptionForPriceOverride();
		Element dummyorderLine = YRCXmlUtils.getChildElement(orderElement,"OrderLine");
		Element linePrice = YRCXmlUtils.getChildElement(dummyorderLine, "LinePriceInfo");
		String overridenPrice = linePrice.getAttribute("DisplayUnitPrice");
		selectedElement.setAttribute("OptionPrice", overridenPrice);
		Element notes = YRCXmlUtils.getChildElement(dummyorderLine, "Notes");
		Element originalNotes = YRCXmlUtils.getChildElement(getModel("OrderLine"), "Notes",true);
		Iterator<Element> itr = YRCXmlUtils.getChildren(notes);
		Element note = null;
		while(itr.hasNext()) {
			note = itr.next();
			YRCXmlUtils.importElement(originalNotes, note);
		}
		// Setting the same OrderLine element again passes the changed notes back through setModel.
		setModel("OrderLine",getModel("OrderLine"));
		
	}
	
	private String getOverridenPrice(Element selectedElement) {
		
		return null;
	}


	public String getCurrency() {
		// Reads Currency from the OrderLine model set in initialize, so it must not be called
		// before initialize.
		return getModel("OrderLine").getAttribute("Currency");
	}

	



	public void setOverridePriceInputModel(Element order) {
		setModel("OverridePriceInput", order, false);		
	}
	
	public String getUOM(Element element) {
		// The cache manager is asked for the enterprise's units with this behavior passed in; the
		// quantity unit is then resolved from the option's OptionUOM against the stored UOM list.
		YCDApplicationContext.getInstance().getCacheManager().getUom(enterpriseCode,this);
		return YCDUnitOfMeasureUtils.getQuantityUom("",element.getAttribute("OptionUOM"),getOrganizationUomList(""));
	}
}
