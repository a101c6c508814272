/*
 * Drives a popup that lists the lines of one appointment work order, lets the user pick per-line
 * actions, and turns those choices into changeOrder and modifyWorkOrder requests. initialize must
 * run first: it resolves inputElement, loads the models and requests getOrderFulfillmentDetails,
 * whose reply handleApiCompletion stores both unchanged as "OrigFulfillmentDetails" and, filtered
 * to related child lines, as "getOrderFulfillmentDetails". The update methods write Action
 * attributes into the "CurrentWorkOrder" and "getOrderFulfillmentDetails" models, and confirm
 * walks both models through processOrderLine to build one batch of API inputs. When the batch
 * succeeds, handleApiCompletion closes the shell and raises either a close-order event or the
 * lines to preselect. The remaining public methods compute display values such as availability
 * text, store stock and override-button themes, and open the override-availability dialogs.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDCOMConstants;
import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens.YCDOverrideAvailablePopup;
import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens.YCDOverrideUnavailablePopup;
import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.utils.YCDFulfillmentSummaryUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDAppointmentPageLineActionsPopupBehavior extends YCDBehavior {

	/**
	 * Either a YRCEditorInput or a bare Element; the constructor, initialize, confirm and the
	 * unavailable-override popup each branch on which one it is.
	 */
	private Object inputObject;

	/**
	 * The owner composite cast to the popup type, so the constructor throws ClassCastException for
	 * any other owner.
	 */
	private YCDAppointmentPageLineActionsPopup ownerPanel;

	/**
	 * Only used to seed the "CurrentWorkOrder" model in initialize; later reads go through
	 * getModel, so edits made by the update methods are what confirm sees.
	 */
	private Element currentWorkOrderElement;
	/**
	 * Stays null until initialize runs, and confirm, getOrderFulfillmentDetails and
	 * processOrderLine all read attributes from it.
	 */
	private Element inputElement;
	/**
	 * Collects an OrderLine entry for each line moved to shipping or pickup; confirm creates an
	 * empty Order element if none was passed, and a successful batch raises it as an event.
	 */
	private Element elemLinesForPreSelection;
	/**
	 * Set from DraftOrderFlag in confirm before any processOrderLine call, which relies on it to
	 * choose REMOVE over CANCEL.
	 */
	private String isDraftOrder;
	public String currentWorkOrderKey;
	/**
	 * Filled only from an editor input's PriceInfo; getContextCurrency falls back to the base
	 * currency while it is void.
	 */
	private String currency;
	
	/**
	 * Constructor of Behavior class.
	 *	 
	 * @param ownerComposite
	 *            Reference to the Composite owner of this behavior
	 * @param formId
	 * @param inputObject
	 *            Order input, either a YRCEditorInput or an xml element
	 * @param currentWorkOrderElement
	 * @param elemLinesForPreSelection
	 */
	public YCDAppointmentPageLineActionsPopupBehavior (Composite ownerComposite, String formId,
			Object inputObject,Element currentWorkOrderElement, Element elemLinesForPreSelection) {
		super(ownerComposite, formId);
		// Hands the input to the base behavior as well as keeping the local reference below.
		setInputObject(inputObject);
		this.ownerPanel = (YCDAppointmentPageLineActionsPopup)ownerComposite;
		this.inputObject = inputObject;
		// Only an editor input carries the order with price data; its wrapped object must be an
		// Element with a PriceInfo child for the Currency read to succeed.
		if(inputObject instanceof YRCEditorInput){
			Object obj = ((YRCEditorInput)inputObject).getInputObject();
			Element priceInfo = YRCXmlUtils.getChildElement((Element)obj,"PriceInfo");
			currency = priceInfo.getAttribute("Currency");
		}
		this.currentWorkOrderElement = currentWorkOrderElement;
		this.elemLinesForPreSelection = elemLinesForPreSelection;
	}

	/**
	 * This can be called to initialize values in the behavior class. You can
	 * set your models and refresh them on the screen.
	 */
	public void initialize(){
		
		// get the order xml object from the input object
		// the input object can be YRCEditorInput or just xml element
		if(inputObject instanceof YRCEditorInput)
			inputElement = ((YRCEditorInput)inputObject).getXml();
		else if(inputObject instanceof Element)
			inputElement = (Element)inputObject;
		
		// set all the models
		callUomList();
		
		// Sent before the models are set; its reply is processed in handleApiCompletion under the
		// API name getOrderFulfillmentDetails.
		getOrderFulfillmentDetails(inputElement);
		setModel("Order",inputElement,false);
		setModel("CurrentWorkOrder",currentWorkOrderElement);
		// Hides columns that have no data and then lays the panel out again.
		refreshPage();
	}
	
	/**
	 * Helper method to get order fulfillment details through API call getOrderFulfillmentDetails
	 * @param elemOrder
	 */
	private void getOrderFulfillmentDetails(Element elemOrder){
		// For a return order the fulfillment details of its exchange order are requested, the same
		// key rule confirm applies when it builds changeOrder.
		String documentType = inputElement.getAttribute("DocumentType");
		String orderHeaderKey = "";
		if(YRCPlatformUI.equals(documentType, YCDApplicationContext.getInstance().getReturnOrderDocumentType())){
			orderHeaderKey = elemOrder.getAttribute("ExchangeOrderHeaderKey");
		} else{
			orderHeaderKey = elemOrder.getAttribute("OrderHeaderKey");
		}
		
		Element elemInput = YCDInputXMLUtils.getOrderFulfillmentDetailsInput(orderHeaderKey, "ITEM").getDocumentElement();

		//call the API to get order fulfillment details
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("getOrderFulfillmentDetails");
		ctx.setInputXml(elemInput.getOwnerDocument());
		ctx.setFormId(getFormId());
		// The output is handled in handleApiCompletion, which keeps it as "OrigFulfillmentDetails"
		// and derives the filtered related-lines model from a clone.
		callApi(ctx);
	}
	
	/**
	 * Refreshes other widgets in the page owned by the behavior from its models
	 */
	public void refreshPage() {
		// do the required operations to refresh the panel when the data is
		// modified
		this.ownerPanel.hideEmptyColumns();
		// layout(true, true) flushes cached sizes and lays out every descendant, so columns hidden
		// just above actually disappear.
		this.ownerPanel.layout(true, true);
	}
	
	/**
	 * Decorates each AvailableAction child in place with an ActionDesc taken from the localized
	 * string whose key is the Action code, for example Action "CANCEL" gets the text of
	 * getString("CANCEL"), and returns the same AvailableActions element, or whatever the lookup
	 * gave when it is absent.
	 */
	public Element getActionList(Element orderLineElement) {
		Element availableActionsElement = YRCXmlUtils.getChildElement(
				orderLineElement, "AvailableActions");
		
		if(!YRCPlatformUI.isVoid(availableActionsElement)){
			Iterator itr = YRCXmlUtils.getChildren(availableActionsElement);
			while (itr.hasNext()) {
				Element availableActionElement = (Element) itr.next();
				String action = availableActionElement.getAttribute("Action");
				String customActionDesc = YRCPlatformUI.getString(action);
				availableActionElement.setAttribute("ActionDesc", customActionDesc);
			}
		}

		return availableActionsElement;
	}

	/**
	 * Builds the availability text for a product delivery row; any element that is not a work
	 * order product delivery gets the resolve-line-problem text instead.
	 */
	@SuppressWarnings("deprecation")
	public String getProductShipDate(Element element){
		String elementName = element.getNodeName();

		String productShipDate = null;

		if (YRCPlatformUI.equals(elementName,
				YCDCOMConstants.YCD_WORK_ORDER_PROD_DELIVERY)) {
			Element orderLineElement = YRCXmlUtils.getChildElement(element,
					"OrderLine");
			String availabilityDisplay = orderLineElement
					.getAttribute("AvailabilityDisplay");
			// A bundle parent shipped independently shows no date at all, ahead of every other
			// check.
			if(YCDBundleUtil.isBundleParentWithShipIndependent(orderLineElement))
				return "";
			
			// The AvailabilityDisplay attribute is compared with the localized available text, so
			// a match is echoed back unchanged.
			if (!YRCPlatformUI.isVoid(availabilityDisplay)
					&& availabilityDisplay.equals(YRCPlatformUI
							.getString("DFS_Available"))) {
				return YRCPlatformUI.getString("DFS_Available");
			} else {
				productShipDate = orderLineElement
						.getAttribute("ProductShipDate");
				// A ship date present on the line is reformatted by the fulfillment summary
				// utility; only a missing date reaches the fallbacks below.
				if (!YRCPlatformUI.isVoid(productShipDate))
					return YCDFulfillmentSummaryUtils
							.getAvailableDateFromDate(productShipDate);
				else{
					// With no ship date, a bundle parent gets null rather than the unavailable
					// text, which isStoreStock then treats as a void value.
					if(YCDBundleUtil.isBundleParent(element))
						return null;
					return YRCPlatformUI.getString("FS_Unavailable");
				}
			}
		}
		return YRCPlatformUI.getString("Service_Avail_Resolve_Line_Problem");
	}

	/**
	 * 
	 * Prepares the changeOrder and modifyWorkOrder inputs for the line actions
	 * and calls the APIs, or closes the page when nothing has changed.
	 */
	public void confirm(){
		// Both maps are keyed by WorkOrderKey: the new map holds the modifyWorkOrder inputs being
		// built, the old map the existing work orders used to look up product deliveries and
		// service lines.
		HashMap mapForNewWorkOrders = new HashMap();
		HashMap mapForOldWorkOrders = new HashMap();

		String orderHeaderKey = "";
		String documentType = inputElement.getAttribute("DocumentType");
		if(YRCPlatformUI.equals(documentType, YCDApplicationContext.getInstance().getReturnOrderDocumentType())){
			orderHeaderKey = inputElement.getAttribute("ExchangeOrderHeaderKey");
		} else{
			orderHeaderKey = inputElement.getAttribute("OrderHeaderKey");
		}
		// Must be read before processOrderLine runs, because cancelled lines on a draft order
		// become REMOVE instead of CANCEL.
		isDraftOrder = inputElement.getAttribute("DraftOrderFlag");
		// create ChangeOrder
		Element elemNewOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
		elemNewOrder.setAttribute("OrderHeaderKey", orderHeaderKey);
		
		//create changeWorkOrder xml for both product delivery and service lines
		Element currentWorkOrder = this.getModel("CurrentWorkOrder");
		Element elemNewWorkOrder = YRCXmlUtils.createDocument("WorkOrder").getDocumentElement();
		elemNewWorkOrder.setAttribute("WorkOrderKey", currentWorkOrder.getAttribute("WorkOrderKey"));
		// The current work order is always seeded, so lines whose CurrentWorkOrderKey matches it
		// find both their old and new work order.
		mapForNewWorkOrders.put(elemNewWorkOrder.getAttribute("WorkOrderKey"), elemNewWorkOrder);
		mapForOldWorkOrders.put(currentWorkOrder.getAttribute("WorkOrderKey"), currentWorkOrder);
		
		Element elemWOServiceLines = YRCXmlUtils.getChildElement(currentWorkOrder, "WorkOrderServiceLines", true);
		Element elemWOProdDeliveries = YRCXmlUtils.getChildElement(currentWorkOrder, "WorkOrderProdDeliveries", true);

		Iterator itS = YRCXmlUtils.getChildren(elemWOServiceLines);
		Iterator itP = YRCXmlUtils.getChildren(elemWOProdDeliveries);
		Element elemWOServiceLine,elemWOProdDelivery,elemOrderLine;
		// Guarantees processOrderLine has an element to append preselected lines to, which also
		// means it is non-void when handleApiCompletion checks it.
		if(YRCPlatformUI.isVoid(elemLinesForPreSelection)){
			elemLinesForPreSelection = YRCXmlUtils.createDocument("Order").getDocumentElement();
		}
		while(itS.hasNext()){
			elemWOServiceLine = (Element)itS.next();
			elemOrderLine = YRCXmlUtils.getChildElement(elemWOServiceLine, "OrderLine");
			// The work orders are looked up by the line's own CurrentWorkOrderKey; a key not in
			// the maps yields null and processOrderLine then skips the work order changes for that
			// line.
			processOrderLine(elemNewOrder, (Element)mapForOldWorkOrders.get(elemOrderLine.getAttribute("CurrentWorkOrderKey")), (Element)mapForNewWorkOrders.get(elemOrderLine.getAttribute("CurrentWorkOrderKey")), elemOrderLine);
		}
		
		while(itP.hasNext()){
			elemWOProdDelivery = (Element) itP.next();
			elemOrderLine = YRCXmlUtils.getChildElement(elemWOProdDelivery, "OrderLine");
			processOrderLine(elemNewOrder, (Element)mapForOldWorkOrders.get(elemOrderLine.getAttribute("CurrentWorkOrderKey")), (Element)mapForNewWorkOrders.get(elemOrderLine.getAttribute("CurrentWorkOrderKey")), elemOrderLine);
		}
		
		//we want to ensure that child lines get properly added to the change order if one of those child lines has been modified as part of appointment modification
		Element elemOrder = getModel("getOrderFulfillmentDetails");
		Element elemWorkOrder;
		if(!YRCPlatformUI.isVoid(elemOrder)){
			Element elemOrderLines = YRCXmlUtils.getChildElement(elemOrder, "OrderLines", true);
			Iterator itOrderLines = YRCXmlUtils.getChildren(elemOrderLines);
			while(itOrderLines.hasNext()){
				elemOrderLine = (Element) itOrderLines.next();
				Element elemParentOrderLineRelationships = YRCXmlUtils.getChildElement(elemOrderLine, "ParentOrderLineRelationships");
				// Only lines that have a parent relationship, belong to some work order and belong
				// to a different one than the current work order are processed in this pass.
				if(elemParentOrderLineRelationships.getElementsByTagName("OrderLineRelationship").getLength() > 0){
					if(!YRCPlatformUI.isVoid(elemOrderLine.getAttribute("CurrentWorkOrderKey"))){
						if(!YRCPlatformUI.equals(currentWorkOrder.getAttribute("WorkOrderKey"), elemOrderLine.getAttribute("CurrentWorkOrderKey"))){
							String currentWorkOrderKey = elemOrderLine.getAttribute("CurrentWorkOrderKey");
							// The first time another work order is seen, an empty modifyWorkOrder
							// input is created for it and its existing definition is fetched from
							// the fulfillment details, so later lines of the same work order reuse
							// both.
							if(!YRCPlatformUI.isVoid(currentWorkOrderKey) && !mapForNewWorkOrders.containsKey(currentWorkOrderKey)){
								elemNewWorkOrder = YRCXmlUtils.createDocument("WorkOrder").getDocumentElement();
								elemNewWorkOrder.setAttribute("WorkOrderKey", currentWorkOrderKey);
								mapForNewWorkOrders.put(currentWorkOrderKey, elemNewWorkOrder);
								mapForOldWorkOrders.put(currentWorkOrderKey, getWorkOrder(elemOrder, currentWorkOrderKey));
							}
							processOrderLine(elemNewOrder, (Element)mapForOldWorkOrders.get(elemOrderLine.getAttribute("CurrentWorkOrderKey")), (Element)mapForNewWorkOrders.get(elemOrderLine.getAttribute("CurrentWorkOrderKey")), elemOrderLine);
						}
					}
				}
			}
		}
		
		// During return entry or exchange creation, if every relevant line of a draft order is
		// being removed, the whole order is removed instead of its lines one by one.
		if(inputObject instanceof YRCEditorInput && (YRCPlatformUI.equals("YCD_TASK_RETURN_ENTRY", ((YRCEditorInput)inputObject).getTaskName()) || YRCPlatformUI.equals("YCD_TASK_CREATE_EXCHANGE_FOR_RETURN_ORDER", ((YRCEditorInput)inputObject).getTaskName()))){
			if(cancelCompleteOrder(elemNewOrder)){
				elemNewOrder.setAttribute("Action", "REMOVE");
			}
		}
		
		String key;
		//prepare the input for modifyWorkOrder API.
		Iterator keys = mapForNewWorkOrders.keySet().iterator();

		// Removing through the key set iterator drops the map entry, so work orders that gained no
		// children send no modifyWorkOrder call; for example, a work order whose lines were all
		// cancelled disappears here.
		while(keys.hasNext()){
			key = (String)keys.next();
			elemWorkOrder = (Element)mapForNewWorkOrders.get(key);
			if(!YRCXmlUtils.getChildren(elemWorkOrder).hasNext())
				keys.remove();
		}
		
		// The arrays hold every remaining modifyWorkOrder input first, in map iteration order, and
		// changeOrder last; with two work orders and line changes, size is 3, slots 0 and 1 are
		// modifyWorkOrder and slot 2 is changeOrder.
		boolean changeOrderRequired = YRCXmlUtils.getChildren(elemNewOrder).hasNext();
		int size = mapForNewWorkOrders.size() + (changeOrderRequired?1:0);
		String[] names = new String[size];
		Document[] docs = new Document[size];
		
		Iterator itValues = mapForNewWorkOrders.values().iterator();
		int i = 0;
		while(itValues.hasNext()){
			Element elem = (Element)itValues.next();
			docs[i] = elem.getOwnerDocument();
			names[i] = "modifyWorkOrder";
			i++;
		}
		
		if(changeOrderRequired){
			docs[size-1] = elemNewOrder.getOwnerDocument();
			names[size-1] = "changeOrder";
		}
		
		boolean modifyWorkOrderRequired = mapForNewWorkOrders.size()>0;
		// Nothing to send, so the popup just closes without an API call.
		if(!changeOrderRequired && !modifyWorkOrderRequired){
			closePageAction();
		} else{
			YRCApiContext ctx = new YRCApiContext();
			ctx.setFormId(getFormId());
			ctx.setApiNames(names);	
			// Errors are not shown by the framework here; a failed batch ends in the trace branch
			// of handleApiCompletion.
			ctx.setShowError(false);
			ctx.setInputXmls(docs);
			// Marks the reply as this batch, which handleApiCompletion distinguishes from the
			// fulfillment details reply.
			ctx.setUserData("ApiNumber","1");
			// Unlike the check above, this is not limited to the return tasks, so any draft order
			// whose relevant lines are all removed is closed after the batch.
			if(cancelCompleteOrder(elemNewOrder)){
				ctx.setUserData("CloseOrder","Y");
			}		
			callApi(ctx);
		}
	}
	
	/**
	 * Returns true only for a draft original order in which every line that is neither a bundle
	 * component nor of item group DS has a REMOVE entry in the changeOrder input; for example,
	 * product lines A and B with only A removed gives false. On a draft order it also rewrites
	 * CANCEL entries to REMOVE as a side effect, even when the result is false.
	 */
	private boolean cancelCompleteOrder(Element elemNewOrder) {
		if (!YRCPlatformUI.isVoid(elemNewOrder)) {
			// Relies on the "OrigFulfillmentDetails" model, which exists only after the
			// getOrderFulfillmentDetails reply has been handled.
			Element elemOriginalOrder = getModel("OrigFulfillmentDetails");
			if (!YRCPlatformUI.equals("Y", elemOriginalOrder.getAttribute("DraftOrderFlag")))
				return false;
			ArrayList<String> alOrderLines = new ArrayList<String>();

			Iterator itNew = YRCXmlUtils.getChildren(YRCXmlUtils
					.getChildElement(elemNewOrder,
							"OrderLines"), "OrderLine").iterator();
			while (itNew.hasNext()) {
				Element elemOrderLine = (Element) itNew.next();
				if (YRCPlatformUI.equals(elemOrderLine
						.getAttribute("Action"), "CANCEL"))
					elemOrderLine
							.setAttribute("Action", "REMOVE");
				if (YRCPlatformUI.equals(elemOrderLine
						.getAttribute("Action"), "REMOVE"))
					alOrderLines.add(elemOrderLine.getAttribute("OrderLineKey"));

			}

			Iterator itOrig = YRCXmlUtils.getChildren(YRCXmlUtils
					.getChildElement(elemOriginalOrder,
							"OrderLines"), "OrderLine").iterator();
			while (itOrig.hasNext()) {
				Element elemOrderLine = (Element) itOrig.next();
				if (!YCDBundleUtil.isBundleComponent(elemOrderLine) && !YRCPlatformUI.equals("DS", elemOrderLine
						.getAttribute("ItemGroupCode"))) {
					String orderLineKey = elemOrderLine.getAttribute("OrderLineKey");
					if (!alOrderLines.contains(orderLineKey)) {
						return false;
					}
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * method to get the details of a workorder based on its key
	 * 
	 * @param elemOrder
	 * @param workOrderKey
	 * @return element WorkOrder
	 */
	public Element getWorkOrder(Element elemOrder, String workOrderKey){
		Element elemWorkOrders = YRCXmlUtils.getChildElement(elemOrder, "WorkOrders", true);
		Iterator itWorkOrders = YRCXmlUtils.getChildren(elemWorkOrders);
		while(itWorkOrders.hasNext()){
			Element elemWorkOrder = (Element)itWorkOrders.next();
			if(YRCPlatformUI.equals(workOrderKey, elemWorkOrder.getAttribute("WorkOrderKey")))
				return elemWorkOrder;
		}
		return null;
	}


	/**
	 * Adds the changes for a single order line to the changeOrder and modifyWorkOrder inputs.
	 * 
	 * @param elemNewOrder
	 * @param currentWorkOrder
	 * @param elemNewWorkOrder
	 * @param elemOrderLine
	 */
	private void processOrderLine(Element elemNewOrder, Element currentWorkOrder, Element elemNewWorkOrder, Element elemOrderLine){
		// Translates one line's chosen Action and its sourcing controls into changeOrder children,
		// and for delivery lines moving to shipping or pickup also into a product delivery delete
		// on the new work order.
		String maxLineStatus = elemOrderLine.getAttribute("MaxLineStatus");
		if(!YRCPlatformUI.isVoid(elemOrderLine)){
			String action = elemOrderLine.getAttribute("Action");
			// A cancelled line returns right after its entry is added, so its sourcing controls
			// are never copied into the changeOrder input.
			if(YRCPlatformUI.equals(action, "CANCEL")){
				Element elemOrderLines = YRCXmlUtils.getChildElement(elemNewOrder, "OrderLines", true);
				Element elemNewOrderLine = YRCXmlUtils.createChild(elemOrderLines, "OrderLine");
				elemNewOrderLine.setAttribute("OrderLineKey", elemOrderLine.getAttribute("OrderLineKey"));
				if(YRCPlatformUI.equals(isDraftOrder, "Y"))
					elemNewOrderLine.setAttribute("Action", "REMOVE");
				else
					elemNewOrderLine.setAttribute("Action", "CANCEL");
				return;
			}
			else if(YRCPlatformUI.equals(action, "CHANGE_TO_SHIPPING") || YRCPlatformUI.equals(action, "CHANGE_TO_PICKUP")){
				//add order line key to the document that will be sent back to handleapicompletion in case of appointment -> shipping/pickup
				Element preSelectionOrderLinesElement = YRCXmlUtils.getChildElement(elemLinesForPreSelection, "OrderLines", true);
				// Every line leaving the appointment is recorded, whatever its delivery method, so
				// the caller can preselect it afterwards.
				YRCXmlUtils.createChild(preSelectionOrderLinesElement, "OrderLine").setAttribute("OrderLineKey", elemOrderLine.getAttribute("OrderLineKey"));
				if(YRCPlatformUI.equals(elemOrderLine.getAttribute("DeliveryMethod"),"DEL")){
					// Both work orders are null when the line's work order was not in the maps, in
					// which case no delete or association removal is built.
					if(!YRCPlatformUI.isVoid(currentWorkOrder) && !YRCPlatformUI.isVoid(elemNewWorkOrder)){
						Element elemNewWOProdDeliveries = YRCXmlUtils.getChildElement(elemNewWorkOrder, "WorkOrderProdDeliveries", true);
						Element elemNewWOProdDelivery = YRCXmlUtils.createChild(elemNewWOProdDeliveries, "WorkOrderProdDelivery");
						
						// The product delivery found in the order document's WorkOrders is
						// preferred; otherwise the line's parent is used, which is the product
						// delivery holding it in the current work order.
						Element elemWOProdDelivery = getWorkOrderProdDeliveryFromOrder(elemOrderLine, currentWorkOrder);
						if(YRCPlatformUI.isVoid(elemWOProdDelivery) || !YRCPlatformUI.equals("WorkOrderProdDelivery", elemWOProdDelivery.getNodeName())){
							elemWOProdDelivery = (Element)elemOrderLine.getParentNode();
						}
						
						// copy work order prod delivery key attribute into delete
						elemNewWOProdDelivery.setAttribute("WorkOrderProdDeliveryKey", elemWOProdDelivery.getAttribute("WorkOrderProdDeliveryKey"));
						elemNewWOProdDelivery.setAttribute("Action", "Delete");
						
						Element elemDeliveryAsscs = YRCXmlUtils.getChildElement(elemOrderLine, "DeliveryAssociations", true);
						Iterator itDeliveryAsscs = YRCXmlUtils.getChildren(elemDeliveryAsscs);
	
						while(itDeliveryAsscs.hasNext()){
							// The ProductServiceAssocs container is fetched or created inside the
							// loop, so it only appears when the line has at least one delivery
							// association.
							Element elemProdServiceAssocs = YRCXmlUtils.getChildElement(elemNewOrder, "ProductServiceAssocs", true);
							Element elemDeliveryAssc = (Element)itDeliveryAsscs.next();
	
							Element elemServiceLine = YRCXmlUtils.getChildElement(elemDeliveryAssc, "ServiceLine", true);
	
							String serviceLineKey = elemServiceLine.getAttribute("OrderLineKey");
	
							// Only associations to service lines of the same work order are
							// removed; service lines in other work orders keep their link to the
							// product.
							if(isServiceLineInWorkOrder(currentWorkOrder, serviceLineKey)){
								Element elemProdServiceAssoc = YRCXmlUtils.createChild(elemProdServiceAssocs, "ProductServiceAssoc");
								elemProdServiceAssoc.setAttribute("Action", "REMOVE");
	
								Element elemNewProdLine = YRCXmlUtils.createChild(elemProdServiceAssoc, "ProductLine");
								elemNewProdLine.setAttribute("OrderLineKey", elemOrderLine.getAttribute("OrderLineKey"));
	
								Element elemNewServiceLine = YRCXmlUtils.createChild(elemProdServiceAssoc, "ServiceLine");
								elemNewServiceLine.setAttribute("OrderLineKey", serviceLineKey);
	
							}
						}
					}
				}
				
			}

			// Searched across all descendants of the line, and lines that chose a shipping or
			// pickup action also reach this step.
			NodeList sourcingControl = elemOrderLine.getElementsByTagName("OrderLineSourcingCntrl");
			if(sourcingControl.getLength()>0){
				Element orderLines = YRCXmlUtils.getChildElement(elemNewOrder, "OrderLines", true);
				Element NewOrderLine = YRCXmlUtils.createChild(orderLines, "OrderLine");
				NewOrderLine.setAttribute("OrderLineKey", elemOrderLine.getAttribute("OrderLineKey"));
				NewOrderLine.setAttribute("Action", "MODIFY");
				YRCXmlUtils.importElement(orderLines, NewOrderLine);
				// When the enterprise requires reservations, existing reservations are reset and
				// one is created per infinite-inventory control at the current store.
				if(YRCPlatformUI.equals(YCDApplicationContext.getInstance().getReservationsRequired(inputElement.getAttribute("EnterpriseCode")),"Y")){
					YRCXmlUtils.createChild(NewOrderLine, "OrderLineReservations");
					Element orderLineReservations = YRCXmlUtils.getChildElement(NewOrderLine, "OrderLineReservations");
					orderLineReservations.setAttribute("Reset", "Y");

					for(int j=0;j<sourcingControl.getLength();j++){
						Element srccntrl = (Element)sourcingControl.item(j);
						// MaxLineStatus is compared as a string, so "1100" qualifies while "3200"
						// does not.
						if(YRCPlatformUI.equals("INFINV", srccntrl.getAttribute("InventoryCheckCode")) && YRCPlatformUI.equals(srccntrl.getAttribute("Node"), YCDApplicationContext.getInstance().getStore()) && maxLineStatus.compareTo("1500") < 0){
							Element orderLineReservation = YRCXmlUtils.createChild(orderLineReservations, "OrderLineReservation");
							Element item = YRCXmlUtils.getChildElement(elemOrderLine, "Item");
							orderLineReservation.setAttribute("ItemID", item.getAttribute("ItemID"));
							orderLineReservation.setAttribute("ProductClass", item.getAttribute("ProductClass"));
							orderLineReservation.setAttribute("Node", elemOrderLine.getAttribute("ShipNode"));
							orderLineReservation.setAttribute("UnitOfMeasure", item.getAttribute("UnitOfMeasure"));
							orderLineReservation.setAttribute("Quantity", elemOrderLine.getAttribute("OrderedQty"));
							NewOrderLine.setAttribute("ProcureFromNode", "");
						}
					}

				}
				else{
					// Without reservations the line only has ProcureFromNode blanked when a
					// control targets the store with infinite inventory.
					for(int j=0;j<sourcingControl.getLength();j++){
						Element srccntrl = (Element)sourcingControl.item(j);
						if(YRCPlatformUI.equals("INFINV", srccntrl.getAttribute("InventoryCheckCode")) && YRCPlatformUI.equals(srccntrl.getAttribute("Node"), YCDApplicationContext.getInstance().getStore()))
							NewOrderLine.setAttribute("ProcureFromNode", "");
					}					
				}
				// Copies the container of the sourcing controls, the parent of the first one, into
				// the new order line.
				YRCXmlUtils.importElement(NewOrderLine, (Element)sourcingControl.item(0).getParentNode());
			}
		}
	}

	/**
	 * Helper method for getting appropriate work order prod delivery for a given order line from order document
	 * 
	 * @param elemOrderLine
	 * @param currentWorkOrder
	 * @return
	 */
	private Element getWorkOrderProdDeliveryFromOrder(
			Element elemOrderLine, Element currentWorkOrder) {
		
		// Only works when the line lives in a document whose root is Order; for any other root, or
		// when no product delivery matches by work order key and then order line key, null is
		// returned.
		Element elemOrder = elemOrderLine.getOwnerDocument().getDocumentElement();
		if(!YRCPlatformUI.isVoid(elemOrder) && YRCPlatformUI.equals("Order", elemOrder.getNodeName())){
			Element elemWorkOrders = YRCXmlUtils.getChildElement(elemOrder, "WorkOrders", true);
			Iterator itWorkOrders = YRCXmlUtils.getChildren(elemWorkOrders);
			
			while(itWorkOrders.hasNext()){
				Element elemWorkOrder = (Element)itWorkOrders.next();
				if(YRCPlatformUI.equals(elemWorkOrder.getAttribute("WorkOrderKey"), currentWorkOrder.getAttribute("WorkOrderKey"))){
					Element elemWOProdDels = YRCXmlUtils.getChildElement(elemWorkOrder, "WorkOrderProdDeliveries", true);
					Iterator itWOProdDels = YRCXmlUtils.getChildren(elemWOProdDels);
					while(itWOProdDels.hasNext()){
						Element elemWOProdDel = (Element)itWOProdDels.next();
						Element elemCurrentOrderLine = YRCXmlUtils.getChildElement(elemWOProdDel, "OrderLine", true);
						if(YRCPlatformUI.equals(elemOrderLine.getAttribute("OrderLineKey"), elemCurrentOrderLine.getAttribute("OrderLineKey")))
							return elemWOProdDel;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * helper method to determine if a given service line is part of the current work order
	 * 
	 * @param currentWorkOrder
	 * @param serviceLineKey
	 * @return
	 */
	private boolean isServiceLineInWorkOrder(Element currentWorkOrder, String serviceLineKey){
		// Linear scan of the work order's service lines comparing each nested OrderLine key with
		// the given key.
		Element elemWOServiceLines = YRCXmlUtils.getChildElement(currentWorkOrder, "WorkOrderServiceLines", true);
		Iterator itServiceLines = YRCXmlUtils.getChildren(elemWOServiceLines);
		
		while(itServiceLines.hasNext()){
			Element elemServiceLine = (Element)itServiceLines.next();
			Element elemOrderLine = YRCXmlUtils.getChildElement(elemServiceLine, "OrderLine", true);
			if(YRCPlatformUI.equals(elemOrderLine.getAttribute("OrderLineKey"), serviceLineKey))
				return true;
		}
		return false;
	}

	/**
	 * Handles the results of the changeOrder/modifyWorkOrder calls and of
	 * getOrderFulfillmentDetails.
	 */
	@Override
	public void handleApiCompletion(YRCApiContext ctx) {

		// Results are processed only when the base handler leaves them unhandled and the invoke
		// status is positive; anything else is traced.
		if (!handleBaseApiCompletion(ctx, true) && ctx.getInvokeAPIStatus() > 0) {
			if(YRCPlatformUI.equals(ctx.getUserData("ApiNumber"), "1")){
				String closeOrder = (String)ctx.getUserData("CloseOrder");
				// Closing the order takes priority: the shell closes and a "CloseOrder" event is
				// raised, skipping the preselection event.
				if(YRCPlatformUI.equals(closeOrder, "Y")){
					this.ownerPanel.getShell().close();
					this.ownerPanel.raiseEvent("CloseOrder");
					return;
				}
				// After confirm this element always exists, so a successful batch always raises
				// it, possibly with no lines in it.
				if(!YRCPlatformUI.isVoid(elemLinesForPreSelection)){
					ownerPanel.raiseEvent(elemLinesForPreSelection);
				}
				this.ownerPanel.getShell().close();
			}
			else if(YRCPlatformUI.equals(ctx.getApiName(), "getOrderFulfillmentDetails")){
				Element elemOrder = ctx.getOutputXml().getDocumentElement();
				// The untouched reply is kept for cancelCompleteOrder and
				// populateShipNodeInOrderLineElement, while a deep clone is filtered so the
				// removals do not alter it.
				setModel("OrigFulfillmentDetails",elemOrder);
				
				Element elemClonedOrder = getChildLines((Element)elemOrder.cloneNode(true));
				
				Element elemOrderLines = YRCXmlUtils.getChildElement(elemClonedOrder, "OrderLines", true);
				
				// The related items model is set and the table shown only when the filter kept at
				// least one line; otherwise the model stays unset and confirm skips its
				// related-lines pass.
				if(elemOrderLines.getElementsByTagName("OrderLine").getLength()>0){
					setModel("getOrderFulfillmentDetails",elemClonedOrder);
					ownerPanel.showRelatedItemsTable();
					ownerPanel.hideEmptyColumns();
				}
			}
		} else {
			YRCPlatformUI.trace("Error in API" + ctx.getApiName());
			if (YRCPlatformUI.isTraceEnabled()) {
				YRCPlatformUI.trace(ctx.getException());
			}
		}
	}
	
	/**
	 * Keeps only lines whose first parent relationship points at a product line of the current
	 * work order while the line itself sits in another work order; for example, with product P in
	 * the current work order, a child of P in a second work order stays, and a child of P already
	 * in the current work order is removed.
	 */
	private Element getChildLines(Element elemOrder){
		ArrayList alParentLineKeys = new ArrayList();
		Element elemWorkOrder = getModel("CurrentWorkOrder");
		Element elemWOProdDeliveries = YRCXmlUtils.getChildElement(elemWorkOrder, "WorkOrderProdDeliveries", true);
		Iterator itP = YRCXmlUtils.getChildren(elemWOProdDeliveries);
		Element elemOrderLine;
		while(itP.hasNext()){
			elemOrderLine = YRCXmlUtils.getChildElement((Element) itP.next(), "OrderLine", true);
			String orderLineKey = elemOrderLine.getAttribute("OrderLineKey");
			if(!YRCPlatformUI.isVoid(orderLineKey))
				alParentLineKeys.add(orderLineKey);
		}
		
		if(!YRCPlatformUI.isVoid(elemOrder)){
			Iterator itOrderLines = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(elemOrder, "OrderLines", true));
			Element elemOrderLineRel;
			Element elemParentOLRels;
			while(itOrderLines.hasNext()){
				elemOrderLine = (Element) itOrderLines.next();
				elemParentOLRels = YRCXmlUtils.getChildElement(elemOrderLine, "ParentOrderLineRelationships", true);
				
				elemOrderLineRel = YRCXmlUtils.getChildElement(elemParentOLRels, "OrderLineRelationship", true);
				if(YRCPlatformUI.isVoid(elemOrderLineRel.getAttribute("ParentOrderLineKey")) || !alParentLineKeys.contains(elemOrderLineRel.getAttribute("ParentOrderLineKey"))||YRCPlatformUI.equals(elemOrderLine.getAttribute("CurrentWorkOrderKey"),elemWorkOrder.getAttribute("WorkOrderKey"))){
					elemOrderLine.getParentNode().removeChild(elemOrderLine);
				}
			}
		}
		return elemOrder;
	}
	
	public void closePageAction(){
		this.ownerPanel.getShell().close();
	}
	
	/**
	 * Returns null when override is not possible, "ButtonOverriddenAvailability" when the first
	 * sourcing control of the passed element already has an InventoryCheckCode, and
	 * "ButtonOverrideAvailability" otherwise.
	 */
	public String getOverrideAvailabilityImageTheme(Element orderLineElement) {
		String hlId = null;

		if (isOverrideAvailabilityPossible(orderLineElement)) {
			Element sourcingControlsElement = YRCXmlUtils.getChildElement(orderLineElement, "OrderLineSourcingControls");
			if (!YRCPlatformUI.isVoid(sourcingControlsElement)) {
				Element sourcingCntrlElement = YRCXmlUtils.getChildElement(sourcingControlsElement, "OrderLineSourcingCntrl");
				if (!YRCPlatformUI.isVoid(sourcingCntrlElement)) {
					String inventoryCheckCode = sourcingCntrlElement.getAttribute("InventoryCheckCode");
					if(!YRCPlatformUI.isVoid(inventoryCheckCode))
						hlId = "ButtonOverriddenAvailability";
					else
						hlId = "ButtonOverrideAvailability";
				} else {
					hlId = "ButtonOverrideAvailability";
				}
			} else {
				hlId = "ButtonOverrideAvailability";
			}
		}
		return hlId;
	}

	/**
	 * Accepts either a work order product delivery or an order line; override is refused for item
	 * group PS, for a work order whose node is set to anything but the current store, and when no
	 * SRC_CNTRL modification grants it.
	 */
	public boolean isOverrideAvailabilityPossible(Element orderLineElement) {

		Element orderLineElem = null;
		if (orderLineElement.getNodeName().equals("WorkOrderProdDelivery"))
			orderLineElem = YRCXmlUtils.getChildElement(orderLineElement, "OrderLine");
		
		// The bundle check applies only when a product delivery was passed; a plain order line
		// leaves orderLineElem null here.
		if(YCDBundleUtil.isBundleParentWithShipIndependent(orderLineElem))
			return false;
		
		Element orderlineClone = YRCXmlUtils.getChildElement(orderLineElement, "OrderLine");

		if (!YRCPlatformUI.isVoid(orderlineClone))
			orderLineElement = orderlineClone;

		if (orderLineElement.getAttribute("ItemGroupCode").equals("PS"))
			return false;
		
		// Climbs from the OrderLine past the product delivery and its container to the WorkOrder,
		// so the element must sit at that depth in a work order document.
		Element workOrder = (Element)orderLineElement.getParentNode().getParentNode().getParentNode();
		String shipnode = workOrder.getAttribute("NodeKey");
		if(!YRCPlatformUI.isVoid(shipnode) && !shipnode.equals(YCDApplicationContext.getInstance().getStore()))
			return false;
		
		// Falls back to the first Modifications element anywhere below the line when there is no
		// direct child.
		Element modificationsElement = YRCXmlUtils.getChildElement(orderLineElement, "Modifications");
		if(YRCPlatformUI.isVoid(modificationsElement)){
			NodeList nl = orderLineElement.getElementsByTagName("Modifications");
			modificationsElement = (Element) nl.item(0);
		}
		Iterator itr = YRCXmlUtils.getChildren(modificationsElement);
		while (itr.hasNext()) {
			Element modificationElement = (Element) itr.next();
			String orderLineStatusModificationType = modificationElement.getAttribute("StatusModificationType");
			if (YRCPlatformUI.equals(orderLineStatusModificationType,"SRC_CNTRL")) {
					return YRCXmlUtils.getBooleanAttribute(modificationElement, "ModificationAllowed");
			}
		}
		return false;
	}

	/**
	 * Expects a product delivery whose OrderLine child is the line shown; bundle parents first
	 * receive the Shipnode of one of their components.
	 */
	public void showOverrideAvailabilityPopup(Element orderLineElement) {
		orderLineElement = YRCXmlUtils.getChildElement(orderLineElement, "OrderLine");
		boolean isBundleParent = YCDBundleUtil.isBundleParent(orderLineElement);
		if(isBundleParent)
			populateShipNodeInOrderLineElement(orderLineElement);
		String productShipDate = orderLineElement.getAttribute("ProductShipDate");
		String inventoryChceckCode = getInventoryCheckCode(orderLineElement);
		boolean showAvailablePopup = false;
		// NOINV always opens the available popup and INFINV the unavailable one; otherwise a ship
		// date of today opens the available popup, and a later or missing date the unavailable
		// one.
		if(YRCPlatformUI.equals(inventoryChceckCode, "NOINV"))
			showAvailablePopup = true;
		else if(YRCPlatformUI.equals(inventoryChceckCode, "INFINV"))
			showAvailablePopup = false;
		else{
			if (!YRCPlatformUI.isVoid(productShipDate)) {
				if (YCDFulfillmentSummaryUtils.isItCurrentDate(productShipDate)) { //showAvailableProductPopup
					showAvailablePopup = true;
				} else {
					showAvailablePopup = false;
				}
			}
		}
		if(showAvailablePopup){
			YCDOverrideAvailablePopup overrideAvailable = new YCDOverrideAvailablePopup(YRCPlatformUI.getShell(), SWT.NONE,
					orderLineElement, orderLineElement);
			YRCDialog dialog = new YRCDialog(overrideAvailable, 800, 175,
					YRCPlatformUI.getString("FS_Override_Availability"),
					"ApplicationTitleImage");
			dialog.open();
		}
		else{
			YCDOverrideUnavailablePopup overrideUnavailable = new YCDOverrideUnavailablePopup(YRCPlatformUI.getShell(), SWT.NONE,
					orderLineElement, inputObject);
			YRCDialog dialog = new YRCDialog(overrideUnavailable, 800, 175,
					YRCPlatformUI.getString("FS_Override_Availability"),
					"ApplicationTitleImage");
			dialog.open();
		}
	}
	
	/**
	 * Finds the first line in the original fulfillment details whose BundleParentLine key equals
	 * this line's key, a component of the bundle, and imports that component's Shipnode child into
	 * the parent line.
	 */
	private void populateShipNodeInOrderLineElement(Element orderLineElement){
		Element orderElem = getModel("OrigFulfillmentDetails");
		Element orderLines = YRCXmlUtils.getChildElement(orderElem, "OrderLines");
		Iterator it = YRCXmlUtils.getChildren(orderLines);
		while(it.hasNext()){
			Element orderLine = (Element)it.next();
			Element bundleParentLine = YRCXmlUtils.getChildElement(orderLine, "BundleParentLine");
			if(YRCPlatformUI.isVoid(bundleParentLine))
				continue;
			String orderLineKey = bundleParentLine.getAttribute("OrderLineKey");
			String orderLineKeyToCompare = orderLineElement.getAttribute("OrderLineKey");
			if(YRCPlatformUI.equals(orderLineKey, orderLineKeyToCompare)){
				Element shipnode = YRCXmlUtils.getChildElement(orderLine, "Shipnode");
				YRCXmlUtils.importElement(orderLineElement, shipnode);
				break;
			}
		}
	}
	
	/**
	 * Reads the InventoryCheckCode of the first sourcing control, returning an empty string when
	 * the controls or the control are missing.
	 */
	private String getInventoryCheckCode(Element orderLineElement){
		String inventoryChceckCode = "";
		Element sourcingControlsElement = YRCXmlUtils.getChildElement(orderLineElement, "OrderLineSourcingControls");
		if (!YRCPlatformUI.isVoid(sourcingControlsElement)) {
			Element sourcingCntrlElement = YRCXmlUtils.getChildElement(sourcingControlsElement, "OrderLineSourcingCntrl");
			if (!YRCPlatformUI.isVoid(sourcingCntrlElement)) {
				inventoryChceckCode = sourcingCntrlElement.getAttribute("InventoryCheckCode");
			} 
		}
		return inventoryChceckCode;
	}
	
	// store stock flag checking for product items
	public String isStoreStock(Element element) {
		// Reuses the availability text from getProductShipDate, so the result depends on localized
		// strings matching, compared here without case.
		String availability = getProductShipDate(element);

		if (!YRCPlatformUI.isVoid(availability)) {
			if (availability.equalsIgnoreCase(YRCPlatformUI
					.getString("FS_Unavailable"))) {
				return YRCPlatformUI.getString("Store_Stock_No");
			} else if (availability.equalsIgnoreCase(YRCPlatformUI
					.getString("DFS_Available"))) {
				return YRCPlatformUI.getString("Store_Stock_Yes");
			} else {
				// For a dated availability, the first PromiseLine decides: no promise line or any
				// Procurement under it means not in store stock, none means in stock.
				NodeList promiseLinelist = element.getElementsByTagName("PromiseLine");
				if (promiseLinelist.getLength() == 0) {
					return YRCPlatformUI.getString("Store_Stock_No");
				}
				Element promiseLine = (Element) promiseLinelist.item(0);
				NodeList procurementList = promiseLine.getElementsByTagName("Procurement");
				if (!YRCPlatformUI.isVoid(procurementList)){
					if(procurementList.getLength() != 0 )
					{
						return YRCPlatformUI.getString("Store_Stock_No");
					}else{
						return YRCPlatformUI.getString("Store_Stock_Yes");
					}
				}else{
					return YRCPlatformUI.getString("Store_Stock_Yes");
				}
			} 
		}
		// Reached when the availability text is void, for example the null returned for a bundle
		// parent without a ship date.
		return YRCPlatformUI.getString("Service_Stock_Avail_Resolve_Line_Problem");
	}

	/**
	 * Collects the ChildLine keys of the line's child relationships and applies the action to
	 * those lines in both the work order model and the related items model.
	 */
	public void updateRelatedItems(Element orderLineElement, String value) {

		Element elemChildRelationships = YRCXmlUtils.getChildElement(
				orderLineElement, "ChildOrderLineRelationships", true);

		Iterator itChildRels = YRCXmlUtils.getChildren(elemChildRelationships);

		// list of all child line keys
		ArrayList alChildLineKeys = new ArrayList();

		while (itChildRels.hasNext()) {
			Element elemChildLine = YRCXmlUtils.getChildElement(
					(Element) itChildRels.next(), "ChildLine", true);
			 String childLineKey = YRCXmlUtils.getAttribute(elemChildLine,"OrderLineKey");
			 alChildLineKeys.add(childLineKey);
		}
		// Nothing is touched when the line has no children, which also avoids the model lookups.
		if (!alChildLineKeys.isEmpty()){
			updateWorkOrderModel(alChildLineKeys, value);
			updateOrderModel(alChildLineKeys, value);
		}
	}
	
	/**
	 * Sets the Action on every product delivery line of the current work order whose
	 * BundleParentLine key equals this line's key; unlike related items, the components' available
	 * actions are not checked.
	 */
	public void updateBundleItems(Element orderLineElement, String value){
		String orderLineKey = orderLineElement.getAttribute("OrderLineKey");
		
		Element elemCurrentWO = getModel("CurrentWorkOrder");
		Element elemWOProdDels = YRCXmlUtils.getChildElement(elemCurrentWO, "WorkOrderProdDeliveries", true);
		Iterator itProdDels = YRCXmlUtils.getChildren(elemWOProdDels);
		
		while(itProdDels.hasNext()){
			Element elemProdDel = (Element)itProdDels.next();
			Element elemOrderLine = YRCXmlUtils.getChildElement(elemProdDel, "OrderLine", true);
			Element elemBundleParentLine = YRCXmlUtils.getChildElement(elemOrderLine, "BundleParentLine");
			if(YRCPlatformUI.isVoid(elemBundleParentLine))
				continue;
			if(YRCPlatformUI.equals(orderLineKey, elemBundleParentLine.getAttribute("OrderLineKey"))){
				elemOrderLine.setAttribute("Action", value);
			}
		}
		// Stores the edited element back so confirm reads the component actions.
		this.setModel("CurrentWorkOrder", elemCurrentWO);
	}

	/**
	 * Walks product deliveries and service lines alike, so a child line is updated whichever kind
	 * of row it appears in.
	 */
	private void updateWorkOrderModel(ArrayList alChildLineKeys, String value) {
		Element elemWorkOrder = getModel("CurrentWorkOrder");

		Element elemWOProdDels = YRCXmlUtils.getChildElement(elemWorkOrder,
				"WorkOrderProdDeliveries");

		Element elemWOServiceLines = YRCXmlUtils.getChildElement(elemWorkOrder,
				"WorkOrderServiceLines");

		Iterator itProdDels = YRCXmlUtils.getChildren(elemWOProdDels);

		Iterator itServiceLines = YRCXmlUtils.getChildren(elemWOServiceLines);

		while (itProdDels.hasNext()) {
			Element elemOrderLine = YRCXmlUtils.getChildElement(
					(Element) itProdDels.next(), "OrderLine");
			updateOrderLine(alChildLineKeys, value, elemOrderLine);
		}

		while (itServiceLines.hasNext()) {
			Element elemOrderLine = YRCXmlUtils.getChildElement(
					(Element) itServiceLines.next(), "OrderLine");
			updateOrderLine(alChildLineKeys, value, elemOrderLine);
		}
		this.setModel("CurrentWorkOrder", elemWorkOrder);
	}

	/**
	 * A line is changed only when it is among the child keys and offers the requested action;
	 * otherwise its current Action stays.
	 */
	private void updateOrderLine(ArrayList alChildLineKeys, String value,
			Element elemOrderLine) {
		if (alChildLineKeys.contains(elemOrderLine
				.getAttribute("OrderLineKey"))) {
			if (hasAction(elemOrderLine, value)) {
				elemOrderLine.setAttribute("Action", value);
			}
		}
	}

	/**
	 * True when any AvailableAction child has an Action equal to value.
	 */
	private boolean hasAction(Element elemOrderLine, String value) {
		Element elemAvailableActions = YRCXmlUtils.getChildElement(
				elemOrderLine, "AvailableActions", true);
		Iterator itAvailableActions = YRCXmlUtils
				.getChildren(elemAvailableActions);
		Element elemAvailableAction;
		while (itAvailableActions.hasNext()) {
			elemAvailableAction = (Element) itAvailableActions.next();
			if (YRCPlatformUI.equals(elemAvailableAction
					.getAttribute("Action"), value))
				return true;
		}
		return false;
	}

	/**
	 * Applies the same action to the related lines shown from other work orders, so confirm's
	 * third pass sends them too.
	 */
	private void updateOrderModel(ArrayList alChildLineKeys, String value) {
		Element elemOrder = getModel("getOrderFulfillmentDetails");
		Element elemOrderLines = YRCXmlUtils.getChildElement(elemOrder,
				"OrderLines", true);
		Iterator itOrderLines = YRCXmlUtils.getChildren(elemOrderLines);

		while (itOrderLines.hasNext()) {
			Element elemOrderLine = ((Element) itOrderLines.next());
			updateOrderLine(alChildLineKeys, value, elemOrderLine);

		}
		this.setModel("getOrderFulfillmentDetails", elemOrder);
	}

	 /**
	  * The override button is hidden in the call center application, shown in the store
	  * application only when the named permission is granted, and hidden in any other application.
	  */
	 public boolean canOverrideAvailabilityShown() {
			boolean isCallCenterApplication = YCDApplicationContext.getInstance().isCallCenterApplication();
			boolean isStoreApplication = YCDApplicationContext.getInstance().isStoreApplication();
			if (isCallCenterApplication) 
				return false;
			else if (isStoreApplication){
				return YCDFulfillmentSummaryUtils.isPermissionAllowed("ycdRCP", "SOPSOM0047");
			} else {
				return false;
			}
	 }
	 
		@Override
		public String getContextOrganizationCode() {
			// Taken from the base input element, which supplies the organization context for the
			// base behavior.
			return getInputElement().getAttribute("EnterpriseCode");
		}
		
		 public Element getOrganizationUomList(String enterpriseCode) {
			 // Returns the UOM list model whatever enterprise code is passed.
			 return getModel("getItemUOMMasterList");
		 }		
		 
		 @Override
		 public String getContextCurrency(){
			 // The currency read from PriceInfo in the constructor wins; without it the base
			 // behavior supplies the currency.
			 if(!YRCPlatformUI.isVoid(currency)){
				 return currency;
			 }
			 return super.getContextCurrency();
		 }

}
