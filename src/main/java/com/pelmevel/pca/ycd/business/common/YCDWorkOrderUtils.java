/*
 * Builds API inputs that remove an order's lines from their open work orders.
 * getOrderLineListForProcessing fetches chosen order lines with their work orders through the
 * bridge. getInputForDeletingWorkOrders walks that list and gathers matching product deliveries
 * and service lines per work order key. It turns each group into a WorkOrder element of Delete
 * actions and wraps each element as a modifyWorkOrder API call. The methods keep all working data
 * in locals, so the shared instance carries no per-call state.
 */
package com.pelmevel.pca.ycd.business.common;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCIterable;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCCommon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;

public class YCDWorkOrderUtils {

	private static YCDWorkOrderUtils _instance = new YCDWorkOrderUtils();

	/**
	 * Queries lines of one order header matching any of the given keys: keys K1 and K2 give an Or
	 * with two Exp children, Name OrderLineKey and Values K1 and K2.
	 */
	public YFCDocument getOrderLineListForProcessing(String orderHeaderKey, List<String> orderLineKeys, YFSContext ctx) {
		YFCElement orderLineElem = YFCDocument.createDocument("OrderLine").getDocumentElement();
		orderLineElem.setAttribute("OrderHeaderKey", orderHeaderKey);
		YFCElement complexQuery = orderLineElem.createChild("ComplexQuery");
		YFCElement or = complexQuery.createChild("Or");

		int len = orderLineKeys.size();
		for (int i = 0; i < len; i++) {
			String orderLineKey = orderLineKeys.get(i);
			YFCElement exp = or.createChild("Exp");
			exp.setAttribute("Name", "OrderLineKey");
			exp.setAttribute("Value", orderLineKey);
		}
		
		return YCDFoundationBridge.getInstance().getCompleteOrderLineList(ctx, orderLineElem.getOwnerDocument(),getTemplateForGetOrderLineList(ctx));
	}

	public ArrayList<YFCElement> getInputForDeletingWorkOrders(YFCDocument orderLineList, YFSContext oEnv) {
		// Keyed by WorkOrderKey across all order lines, so a work order reached from several order
		// lines ends up as one element per map.
		HashMap<String, ArrayList<YFCElement>> prodDeliveryMap = new HashMap<String, ArrayList<YFCElement>>();
		HashMap<String, ArrayList<YFCElement>> serviceDeliveryMap = new HashMap<String, ArrayList<YFCElement>>();
		ArrayList<YFCElement> inputList = new ArrayList<YFCElement>();
		
		if (!YFCCommon.isVoid(orderLineList)) {
			YFCElement orderLineListElem = orderLineList.getDocumentElement();
			YFCIterable<YFCElement> orderLineItr = orderLineListElem.getChildren();

			while (orderLineItr.hasNext()) {
				YFCElement orderLine = orderLineItr.next();
				String maxLineStatus = orderLine.getAttribute("MaxLineStatus");
				// Status codes are compared as strings, so "3200" is processed while "9000" and
				// anything sorting after it are skipped.
				if (maxLineStatus.compareTo("9000") >= 0)
					continue;

				String orderLineKey = orderLine.getAttribute("OrderLineKey");

				YFCElement workOrders = orderLine.getChildElement("WorkOrders");
				YFCIterable<YFCElement> workOrderItr = workOrders.getChildren();
				while (workOrderItr.hasNext()) {
					YFCElement workOrderElem = workOrderItr.next();
					String status = workOrderElem.getAttribute("Status");
					// Work orders whose Status sorts at or after "1400" are left out entirely.
					if (status.compareTo("1400") >= 0)
						continue;

					YFCElement prodDeliveries = workOrderElem.getChildElement("WorkOrderProdDeliveries");
					getInputForDeletingProdDeliveries(prodDeliveries, orderLineKey, inputList, prodDeliveryMap);
					YFCElement serviceLines = workOrderElem.getChildElement("WorkOrderServiceLines");
					getInputForDeletingServiceLines(serviceLines, orderLineKey, inputList, serviceDeliveryMap);
				}
			}
			// Runs only after every line is grouped. Product entries are added before service
			// entries, so a work order with both kinds yields two separate WorkOrder elements.
			getInputForDeletingWorkOrderLines(prodDeliveryMap, inputList);
			getInputForDeletingWorkOrderServiceLines(serviceDeliveryMap, inputList);
		}

		// Still called when the list is void, giving an empty result.
		return getInputForModifyingWorkOrders(inputList, oEnv);
	}

	/**
	 * Each WorkOrder element becomes its own API element named modifyWorkOrder, with the element
	 * imported under Input and the template under Template. The template is fetched again on every
	 * pass.
	 */
	private ArrayList<YFCElement> getInputForModifyingWorkOrders(ArrayList<YFCElement> inputList, YFSContext oEnv) {
		ArrayList<YFCElement> apiInputList = new ArrayList<YFCElement>();
		if (!YFCCommon.isVoid(inputList)) {
			int size = inputList.size();
			for (int i = 0; i < size; i++) {
				YFCElement apiElem = YFCDocument.createDocument("API").getDocumentElement();
				apiElem.setAttribute("Name", "modifyWorkOrder");
				YFCElement input = apiElem.createChild("Input");
				input.importNode(inputList.get(i));
				YFCElement templateElem = apiElem.createChild("Template");
				templateElem.importNode(getTemplateForModifyWorkOrder(oEnv).getDocumentElement());
				apiInputList.add(apiElem);
			}
		}
		return apiInputList;
	}

	/**
	 * Keeps only service lines whose OrderLineKey equals the current order line, since a work
	 * order can list lines of other order lines. It appends each one to its work order's group,
	 * creating the group on first sight.
	 */
	private void getInputForDeletingServiceLines(YFCElement serviceLines, String orderLineKey, ArrayList<YFCElement> inputList, HashMap<String, ArrayList<YFCElement>> serviceDeliveryMap) {
		if (!YFCCommon.isVoid(serviceLines)) {
			YFCIterable<YFCElement> it = serviceLines.getChildren();
			while (it.hasNext()) {
				YFCElement serviceLine = it.next();
				String orderLineKeyToCompare = serviceLine.getAttribute("OrderLineKey");
				if (YFCCommon.equals(orderLineKey, orderLineKeyToCompare)) {
					String workOrderKey = serviceLine.getAttribute("WorkOrderKey");
					if (!serviceDeliveryMap.containsKey(workOrderKey)) {
						ArrayList<YFCElement> prodDelLinesList = new ArrayList<YFCElement>();
						prodDelLinesList.add(serviceLine);
						serviceDeliveryMap.put(workOrderKey, prodDelLinesList);
					} 
					else {
						serviceDeliveryMap.get(workOrderKey).add(serviceLine);
					}

				}
			}
		}
	}

	/**
	 * Same grouping as for service lines, applied to product delivery lines.
	 */
	private void getInputForDeletingProdDeliveries(YFCElement prodDeliveries, String orderLineKey, ArrayList<YFCElement> inputList, HashMap<String, ArrayList<YFCElement>> prodDeliveryMap) {
		if (!YFCCommon.isVoid(prodDeliveries)) {
			YFCIterable<YFCElement> it = prodDeliveries.getChildren();
			while (it.hasNext()) {
				YFCElement prodDeliveryLine = it.next();
				String orderLineKeyToCompare = prodDeliveryLine.getAttribute("OrderLineKey");
				if (YFCCommon.equals(orderLineKey, orderLineKeyToCompare)) {
					String workOrderKey = prodDeliveryLine.getAttribute("WorkOrderKey");
					if (!prodDeliveryMap.containsKey(workOrderKey)) {
						ArrayList<YFCElement> prodDelLinesList = new ArrayList<YFCElement>();
						prodDelLinesList.add(prodDeliveryLine);
						prodDeliveryMap.put(workOrderKey, prodDelLinesList);
					} 
					else {
						prodDeliveryMap.get(workOrderKey).add(prodDeliveryLine);
					}

				}
			}
		}
	}

	/**
	 * Each map entry yields one WorkOrder element: key W1 with collected LineNo 1 and 3 gives
	 * WorkOrderKey W1 with two WorkOrderProdDelivery children, each Action Delete, LineNo 1 and 3.
	 * HashMap iteration leaves the order across work orders unspecified.
	 */
	private void getInputForDeletingWorkOrderLines(HashMap<String, ArrayList<YFCElement>> prodDeliveryMap, ArrayList<YFCElement> inputList) {
		for (Map.Entry<String, ArrayList<YFCElement>> entry : prodDeliveryMap.entrySet()) {
			String workOrderKey = entry.getKey();
			YFCElement workOrderElem = YFCDocument.createDocument("WorkOrder").getDocumentElement();
			workOrderElem.setAttribute("WorkOrderKey", workOrderKey);
			YFCElement prodDeliveries = workOrderElem.createChild("WorkOrderProdDeliveries");
			ArrayList<YFCElement> workOrderProdDelLinesList = entry.getValue();

			int length = workOrderProdDelLinesList.size();
			for (int i = 0; i < length; i++) {
				YFCElement prodDelLineObj = workOrderProdDelLinesList.get(i);
				YFCElement prodDelivery = prodDeliveries.createChild("WorkOrderProdDelivery");
				prodDelivery.setAttribute("Action", "Delete");
				prodDelivery.setAttribute("LineNo", prodDelLineObj.getAttribute("LineNo"));
			}

			inputList.add(workOrderElem);
		}
	}

	/**
	 * Same shape as for product deliveries, using WorkOrderServiceLines and WorkOrderServiceLine
	 * children.
	 */
	private void getInputForDeletingWorkOrderServiceLines(HashMap<String, ArrayList<YFCElement>> serviceDeliveryMap, ArrayList<YFCElement> inputList) {
		for (Map.Entry<String, ArrayList<YFCElement>> entry : serviceDeliveryMap.entrySet()) {
			String workOrderKey = entry.getKey();
			YFCElement workOrderElem = YFCDocument.createDocument("WorkOrder").getDocumentElement();
			workOrderElem.setAttribute("WorkOrderKey", workOrderKey);
			YFCElement serviceLines = workOrderElem.createChild("WorkOrderServiceLines");
			ArrayList<YFCElement> workOrderServiceLinesList = entry.getValue();

			int length = workOrderServiceLinesList.size();
			for (int i = 0; i < length; i++) {
				YFCElement serviceLineObj = workOrderServiceLinesList.get(i);
				YFCElement serviceLine = serviceLines.createChild("WorkOrderServiceLine");
				serviceLine.setAttribute("Action", "Delete");
				serviceLine.setAttribute("LineNo", serviceLineObj.getAttribute("LineNo"));
			}

			inputList.add(workOrderElem);
		}
	}

	/**
	 * Protected so a subclass can supply a different template; this one names
	 * "getCompleteOrderLineList_ForWorkOrders".
	 */
	protected Document getTemplateForGetOrderLineList(YFSContext ctx) {
		YFCDocument template = YCDFoundationBridge.getInstance().getAPITemplate(ctx, "getCompleteOrderLineList_ForWorkOrders", null ,null);
		return template.getDocument();
	}

	protected YFCDocument getTemplateForModifyWorkOrder(YFSContext ctx) {
		return YCDFoundationBridge.getInstance().getAPITemplate(ctx, "modifyWorkOrder_ForModifyFulfillmentOptions", null ,null);
	}
	
	/**
	 * Returns the instance created once when the class loads.
	 */
	public static YCDWorkOrderUtils getInstance() {
		return _instance;
	}
}
