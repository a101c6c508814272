package com.pelmevel.pca.ycd.rcp.util;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDInputXMLUtils {

	// Builds an InvokeUE input that only checks whether the given user exit is implemented
	public static Document checkIfUserExitIsImplemented(
			String transactionId, String userExitName, String sEnterpriseCode) {
		Document inputDoc = YRCXmlUtils.createDocument("InvokeUE");
		Element userExitEleemnt = inputDoc.getDocumentElement();
		// This would be the UE you are checking for
		userExitEleemnt.setAttribute("TransactionId", transactionId);
		userExitEleemnt.setAttribute("UserExit", userExitName);
		userExitEleemnt.setAttribute("EnterpriseCode", sEnterpriseCode);
		userExitEleemnt.setAttribute("CheckIfUserExitIsImplemented", "Y");
		YRCXmlUtils.createChild(userExitEleemnt, "XMLData");
		return inputDoc.getDocumentElement().getOwnerDocument();
	}

	public static Document getChainedOrderList(String sOrderHeaderKey) {
		Document doc = YRCXmlUtils.createDocument("OrderLine");
		Element eleOrderLine = doc.getDocumentElement();
		eleOrderLine.setAttribute("ChainedFromOrderHeaderKey", sOrderHeaderKey);
		return eleOrderLine.getOwnerDocument();
	}

	public static Document getOrderInputForOverrideDeliveryMethodUE(
			Element order, String sShipnode,
			boolean bSetAttributesForRecalculate) {
		Document doc = YRCXmlUtils.createDocument("Order");
		Element eleOrderInput = doc.getDocumentElement();

		// When recalculating, header and line keys are left out so the input describes the lines
		// without referring to the stored order.
		if (!bSetAttributesForRecalculate) {
			String sOrderHeaderKey = order.getAttribute("OrderHeaderKey");
			eleOrderInput.setAttribute("OrderHeaderKey", sOrderHeaderKey);
		}
		String sEnterpriseCode = order.getAttribute("EnterpriseCode");
		eleOrderInput.setAttribute("EnterpriseCode", sEnterpriseCode);
		String sSellerOrgCode = order.getAttribute("SellerOrganizationCode");
		eleOrderInput.setAttribute("SellerOrganizationCode", sSellerOrgCode);

		Element eleOrderLines = YRCXmlUtils.getChildElement(order,
				"OrderLines");
		Element eleOrderInputLines = YRCXmlUtils.createChild(eleOrderInput,
				"OrderLines");
		// A non-empty ship node is set once on OrderLines and applies to all lines; per-line nodes
		// are copied separately below.
		if (!YRCPlatformUI.isVoid(sShipnode)) {
			eleOrderInputLines.setAttribute("ShipNode",
					sShipnode);
		}

		Iterator iter2 = YRCXmlUtils.getChildren(eleOrderLines);
		while (iter2.hasNext()) {
			Element eleOrderLine = (Element) iter2.next();
			Element eleItem = YRCXmlUtils.getChildElement(eleOrderLine,
					"Item");

			Element eleInputOrderLine = YRCXmlUtils.createChild(
					eleOrderInputLines, "OrderLine");

			if (!bSetAttributesForRecalculate) {
				// Set Order Line Key
				eleInputOrderLine.setAttribute("OrderLineKey", eleOrderLine
						.getAttribute("OrderLineKey"));
			}

			Element eleInputItem = YRCXmlUtils.createChild(eleInputOrderLine,
					"Item");

			Element eleInputItemDetails = YRCXmlUtils.createChild(
					eleInputOrderLine, "ItemDetails");

			Element eleinputPrimaryInformation = YRCXmlUtils.createChild(
					eleInputItemDetails, "PrimaryInformation");

			Element eleItemDetails = YRCXmlUtils.getChildElement(eleOrderLine,
					"ItemDetails");
			Element itemDetailsPrimaryInformation = YRCXmlUtils
					.getChildElement(eleItemDetails, "PrimaryInformation");

			// Each source line must carry Item and ItemDetails/PrimaryInformation children, since
			// their attributes are read without null checks.
			String itemID = eleItemDetails.getAttribute("ItemID");
			eleInputItemDetails.setAttribute("ItemID", itemID);

			String unitOfMeasure = eleItemDetails.getAttribute("UnitOfMeasure");
			eleInputItemDetails.setAttribute("UnitOfMeasure", unitOfMeasure);
			String itemGroupCode = eleItemDetails
					.getAttribute("ItemGroupCode");
			// The order line's ItemGroupCode is used only when ItemDetails has none.
			if (YRCPlatformUI.isVoid(itemGroupCode)) {
				itemGroupCode = eleOrderLine
						.getAttribute("ItemGroupCode");
			}
			YRCXmlUtils.setAttribute(eleInputItemDetails,
					"ItemGroupCode", itemGroupCode);

			eleinputPrimaryInformation.setAttribute("IsDeliveryAllowed",
					itemDetailsPrimaryInformation
							.getAttribute("IsDeliveryAllowed"));
			eleinputPrimaryInformation.setAttribute("IsShippingAllowed",
					itemDetailsPrimaryInformation
							.getAttribute("IsShippingAllowed"));
			eleinputPrimaryInformation.setAttribute("IsPickupAllowed",
					itemDetailsPrimaryInformation.getAttribute("IsPickupAllowed"));
			eleinputPrimaryInformation.setAttribute("UnitOfMeasure",
					itemDetailsPrimaryInformation.getAttribute("UnitOfMeasure"));

			String productClass = eleItem.getAttribute("ProductClass");
			eleInputItem.setAttribute("ProductClass", productClass);

			Element eleInputShipnode = YRCXmlUtils.createChild(
					eleInputOrderLine, "Shipnode");
			Element eleExistingShipnode = YRCXmlUtils.getChildElement(
					eleOrderLine, "Shipnode");
			// The line ship node is copied only when the existing Shipnode element is present and
			// actually has a ShipNode attribute; otherwise an empty Shipnode element is sent.
			if (!YRCPlatformUI.isVoid(eleExistingShipnode)
					&& YRCXmlUtils.hasAttribute(eleExistingShipnode,
							"ShipNode")) {
				eleInputShipnode.setAttribute("ShipNode",
						eleExistingShipnode
								.getAttribute("ShipNode"));
			}

		}
		return eleOrderInput.getOwnerDocument();
	}

	public static Document getOrderInputForOverrideDeliveryMethodUE(
			Element order, String sShipnode) {
		return getOrderInputForOverrideDeliveryMethodUE(order, sShipnode, false);
	}

	public static Document getWorkOrderAppointmentOptionsWithoutCapacity(
			String key) {
		Document doc = YRCXmlUtils.createDocument("Promise");
		Element eleInputPromise = doc.getDocumentElement();

		eleInputPromise.setAttribute("WorkOrderKey", key);
		// The attribute name is spelled CheckCapcacity here and is sent as written.
		eleInputPromise.setAttribute("CheckCapcacity", "N");
		eleInputPromise.setAttribute("ReturnMultipleSrvcSlots", "N");
		eleInputPromise.setAttribute("IgnoreServices", "Y");
		eleInputPromise.setAttribute("IgnoreUnpromised", "N");

		return doc;
	}

	public static Document getScheduleOrderInput(String orderHeaderKey) {
		Document doc = YRCXmlUtils.createDocument("ScheduleOrder");
		Element eleScheduleOrder = doc.getDocumentElement();
		eleScheduleOrder.setAttribute("OrderHeaderKey",
				orderHeaderKey);
		// The release date is ignored so scheduling can proceed regardless of it.
		eleScheduleOrder.setAttribute("IgnoreReleaseDate",
				"Y");
		return eleScheduleOrder.getOwnerDocument();
	}

	public static Document getReleaseOrderInput(String orderHeaderKey) {
		Document doc = YRCXmlUtils.createDocument("ReleaseOrder");
		Element eleScheduleOrder = doc.getDocumentElement();
		eleScheduleOrder.setAttribute("OrderHeaderKey",
				orderHeaderKey);
		eleScheduleOrder.setAttribute("IgnoreReleaseDate",
				"Y");
		return eleScheduleOrder.getOwnerDocument();
	}

	public static Document createComplexQueryForShipmentList(
			Element ordersListFromOrderStatusTask, Element getShipmentListInput) {

		Element eleShipmentLines = YRCXmlUtils.getChildElement(
				getShipmentListInput, "ShipmentLines");
		Element eleShipmentLine = YRCXmlUtils.getChildElement(
				eleShipmentLines, "ShipmentLine");
		// The complex query is added inside the caller's input document, which is changed in place
		// and returned as its owner document.
		Element eleComplexQuery = YRCXmlUtils.createChild(eleShipmentLine,
				"ComplexQuery");
		Element eleOr = YRCXmlUtils
				.createChild(eleComplexQuery, "Or");

		// getElementsByTagName matches Order elements at any depth, and each one adds an OR clause
		// on its OrderHeaderKey.
		NodeList orderList = ordersListFromOrderStatusTask.getElementsByTagName("Order");
		int noOfResults = orderList.getLength();
		for (int i = 0; i < noOfResults; i++) {
			Element orderEle = (Element)orderList.item(i);
			Element exp = YRCXmlUtils.createChild(eleOr, "Exp");
			YRCXmlUtils.setAttribute(exp, "Name", "OrderHeaderKey");
			YRCXmlUtils.setAttribute(exp, "QryType", "EQ");
			YRCXmlUtils.setAttribute(exp, "Value", YRCXmlUtils.getAttribute(orderEle, "OrderHeaderKey"));
		}
		return getShipmentListInput.getOwnerDocument();
	}
	
	
	public static Document getCompleteOrderDetailsInputWithModificationType(
			String orderHeaderKey, List headerOrderModificationTypes,
			List lineModificationsTypes) {
		Document doc = YRCXmlUtils.createDocument("Order");
		Element eleOrderInput = doc.getDocumentElement();

		if (!YRCPlatformUI.isVoid(orderHeaderKey)) {
			eleOrderInput.setAttribute("OrderHeaderKey", orderHeaderKey);
		}

		Element eleModifications = YRCXmlUtils.createChild(eleOrderInput,
				"Modifications");
		// An empty or null list still leaves an empty Modifications element in the output.
		if (!YRCPlatformUI.isVoid(headerOrderModificationTypes)) {
			for (Iterator i = headerOrderModificationTypes.iterator(); i
					.hasNext();) {
				Element eleModification = YRCXmlUtils.createChild(
						eleModifications, "Modification");
				String modifcationType = (String) i.next();
				eleModification.setAttribute("ModificationType",
						modifcationType);
			}
		}

		Element eleOrderLines = YRCXmlUtils.createChild(eleOrderInput,
				"OrderLines");
		// A single OrderLine carries the line modification types, applied to every line rather
		// than to one particular line.
		Element eleOrderLine = YRCXmlUtils.createChild(eleOrderLines,
				"OrderLine");

		Element eleOrderLineModifications = YRCXmlUtils.createChild(
				eleOrderLine, "Modifications");
		if (!YRCPlatformUI.isVoid(lineModificationsTypes)) {
			for (Iterator i = lineModificationsTypes.iterator(); i.hasNext();) {
				Element eleInputModification = YRCXmlUtils.createChild(
						eleOrderLineModifications, "Modification");
				String lineModifcationType = (String) i.next();
				eleInputModification.setAttribute(
						"ModificationType", lineModifcationType);
			}
		}
		eleOrderInput.setAttribute("SortingType",
				"ITEM");
		return eleOrderInput.getOwnerDocument();
	}

	public static Element modifyGetShipmentListInputForStoreTasks(
			Element inputForGetShipmentList, String sStatus,
			String sStatusQryType) {
		
		String isGift = YRCXmlUtils.getAttributeValue(inputForGetShipmentList, "Shipment/ShipmentLines/ShipmentLine/OrderLine/@GiftFlag");
		// For gift lines the bill-to name and day phone are copied onto PersonInfoMarkFor, then
		// BillToAddress is removed so it does not also filter the query.
		if(!YRCPlatformUI.isVoid(isGift) && YRCPlatformUI.equals(isGift, "Y"))
		{
			YRCXmlUtils.setAttributeValue(inputForGetShipmentList, "Shipment/ShipmentLines/ShipmentLine/OrderLine/PersonInfoMarkFor/@FirstName", YRCXmlUtils.getAttributeValue(inputForGetShipmentList, "Shipment/BillToAddress/@FirstName"));
			YRCXmlUtils.setAttributeValue(inputForGetShipmentList, "Shipment/ShipmentLines/ShipmentLine/OrderLine/PersonInfoMarkFor/@LastName", YRCXmlUtils.getAttributeValue(inputForGetShipmentList, "Shipment/BillToAddress/@LastName"));
			YRCXmlUtils.setAttributeValue(inputForGetShipmentList, "Shipment/ShipmentLines/ShipmentLine/OrderLine/PersonInfoMarkFor/@DayPhone", YRCXmlUtils.getAttributeValue(inputForGetShipmentList, "Shipment/BillToAddress/@DayPhone"));
			
			inputForGetShipmentList.removeChild(YRCXmlUtils.getChildElement(inputForGetShipmentList, "BillToAddress"));
		}
		else
		{
			// For non-gift searches GiftFlag is dropped so the query does not filter on it; this
			// assumes the OrderLine path exists in the input.
			YRCXmlUtils.getXPathElement(inputForGetShipmentList, "Shipment/ShipmentLines/ShipmentLine/OrderLine").removeAttribute("GiftFlag");
		}

		
		// Restrict the shipments to the currently selected store
		String sStore = YCDApplicationContext.getInstance().getStore();
		YRCXmlUtils.setAttribute(inputForGetShipmentList,
				"ShipNode", sStore);  

		if (!YRCPlatformUI.isVoid(sStatus)) {
			YRCXmlUtils.setAttribute(inputForGetShipmentList, "Status", sStatus);
		}
		if (!YRCPlatformUI.isVoid(sStatusQryType)) {
			YRCXmlUtils.setAttribute(inputForGetShipmentList, "StatusQryType",
					sStatusQryType);
		}
		// The attribute arrives holding a number of days, not a date; it is overwritten below with
		// the computed date.
		String daysOrderNotPickedFor = inputForGetShipmentList.getAttribute(
				"RequestedShipmentDate").trim();

		if (!YRCPlatformUI.isVoid(daysOrderNotPickedFor)) {
			String reqShipDate = null;
			try {
				reqShipDate = YCDStoreUtils
						.subtractDays(daysOrderNotPickedFor);
			} catch (Exception e) {
				YRCPlatformUI.showError("Invalid_Date_error",
						"NoOfDays_Entered_Is_Invalid");
				return null;
			}
			// The days value is converted to a date before validating, so a non-numeric entry
			// fails here and the method shows an error and returns null instead of building a
			// query.
			try {
				Date tempDate = YRCDateTimeUtils.getDate(reqShipDate);
				// A date outside the low/high date range is rejected the same way, so callers must
				// treat a null return as "do not call the API".
				if (tempDate.before(YRCDateTimeUtils.getLowDate())
						|| tempDate.after(YRCDateTimeUtils.getHighDate())) {
					YRCPlatformUI.showError("Invalid_Date_error",
							"NoOfDays_Entered_Is_Invalid");
					return null;
				}
			} catch (Exception e) {
				YRCPlatformUI.showError("Invalid_Date_error",
						"NoOfDays_Entered_Is_Invalid");
				return null;
			}
			YRCXmlUtils.setAttribute(inputForGetShipmentList,
					"RequestedShipmentDate", reqShipDate);
			// GE keeps shipments whose requested ship date is on or after the date computed from
			// the entered number of days.
			YRCXmlUtils.setAttribute(inputForGetShipmentList,
					"RequestedShipmentDateQryType", "GE");
			// With no explicit status, an age filter only applies to shipments below status 1400
			// (StatusQryType LT), so older shipments at or past that status are excluded.
			if (YRCPlatformUI.isVoid(sStatus)) {
				YRCXmlUtils.setAttribute(inputForGetShipmentList, "Status",
						"1400");
				YRCXmlUtils.setAttribute(inputForGetShipmentList,
						"StatusQryType", "LT");
			}

		}

		return inputForGetShipmentList;
	}
	


	public static Element getInputXmlForGenWO(Element orderDetail) {
		Document doc = YRCXmlUtils.createDocument("Order");
		Element eleOrderInput = doc.getDocumentElement();
		eleOrderInput.setAttribute("OrderHeaderKey", orderDetail
				.getAttribute("OrderHeaderKey"));

		eleOrderInput.setAttribute("ConsiderChangingShippingToDelivery", "N");
		return eleOrderInput;
	}
	
	public static Document getOrderLineListChained(String sOrderHeaderKey){
		Document doc = YRCXmlUtils.createDocument("OrderLine");
		Element inOrderLineList = doc.getDocumentElement();
		inOrderLineList.setAttribute("ChainedFromOrderHeaderKey", sOrderHeaderKey);
		return inOrderLineList.getOwnerDocument();
	}

	public static Document getFulfillmentOptionsForLinesInputForStyleSizePopup(
			Element myChildItemsListTemp, double dq, String sOrganizationCode ,
			String sShipnode, String sProductClass , Element shipTo, Element	overrideElem) {
		Document docEquivalentItem = YRCXmlUtils.createDocument("Promise");
		Element eleInputPromiseEq = docEquivalentItem.getDocumentElement();
		eleInputPromiseEq.setAttribute("IsSubstitutionAllowed", "Y");
		eleInputPromiseEq.setAttribute("OrganizationCode", sOrganizationCode);
		
		eleInputPromiseEq.setAttribute("IgnoreUnpromised", "N");

		Element elePromiseLines = YRCXmlUtils.getChildElement(
				eleInputPromiseEq, "PromiseLines", true);

		if (myChildItemsListTemp != null) {
			NodeList nlUEOutputItemList = myChildItemsListTemp
					.getElementsByTagName("ChildItem");
			for (int index = 0; index < nlUEOutputItemList.getLength(); index++) {
				Element eleOutputItem = (Element) nlUEOutputItemList.item(index);

				Element elePromiseLine = YRCXmlUtils.createChild(
						elePromiseLines, "PromiseLine");
				elePromiseLine.setAttribute("ItemID", eleOutputItem
						.getAttribute("ItemID"));
				// LineId is the zero-based position in the ChildItem list, e.g. the third child
				// gets LineId "2".
				elePromiseLine.setAttribute("LineId", String.valueOf(index));
				elePromiseLine.setAttribute("ProductClass",
						sProductClass);

				// Every promise line asks for the same quantity dq, regardless of the child item.
				YRCXmlUtils.setAttribute(elePromiseLine, "RequiredQty", dq);
				elePromiseLine.setAttribute("UnitOfMeasure", eleOutputItem
						.getAttribute("UnitOfMeasure"));
				
				if(overrideElem!=null){
					setOverrideElement(elePromiseLine, overrideElem);
				}
			}
		}

		Element elePromiseOptions = YRCXmlUtils.getChildElement(
				eleInputPromiseEq, "EvaluateOptions", true);
		// Options are numbered 1 = DEL, 2 = SHP, 3 = PICK; only DEL and SHP carry the ship-to
		// address, and PICK gets no OptionNo.
		for (int i = 1; i < 4; i++) {
			if (2 == i) {
				Element elePromiseOption = YRCXmlUtils.createChild(
						elePromiseOptions, "EvaluateOption");
				elePromiseOption.setAttribute("DeliveryMethod", "SHP");
				elePromiseOption.setAttribute("OptionNo", String.valueOf(i));
				Element elePersonInfoShipTo = YRCXmlUtils.createChild(elePromiseOption,"ShipToAddress");
				YRCXmlUtils.mergeElement(shipTo, elePersonInfoShipTo, false);
			} else if (1 == i) {
				Element elePromiseOption = YRCXmlUtils.createChild(
						elePromiseOptions, "EvaluateOption");
				elePromiseOption.setAttribute("DeliveryMethod", "DEL");
				elePromiseOption.setAttribute("OptionNo", String.valueOf(i));
				Element elePersonInfoShipTo = YRCXmlUtils.createChild(elePromiseOption,"ShipToAddress");
				YRCXmlUtils.mergeElement(shipTo, elePersonInfoShipTo, false);
			} else if (3 == i) {
				Element elePromiseOption = YRCXmlUtils.createChild(
						elePromiseOptions, "EvaluateOption");
				elePromiseOption.setAttribute("DeliveryMethod", "PICK");
				// An empty ship node means no specific pickup node; a null value is not equal to
				// "" and would still be set.
				if (!"".equals(sShipnode)) {
					elePromiseOption.setAttribute("Node", sShipnode);
				}
			}
		}
		return eleInputPromiseEq.getOwnerDocument();
	}
	 
		public static Document getValidateCreditCardInfoUEInputXML(Element targetModel, Element orderEnvironment) {
			Document inputDocument = null;
			inputDocument = YRCXmlUtils.createDocument("Order");
			Element eleValidateCreditCardInfoRequest = inputDocument.getDocumentElement();
			if(!YRCPlatformUI.isVoid(orderEnvironment.getAttribute("OrderHeaderKey")))
				eleValidateCreditCardInfoRequest.setAttribute("OrderHeaderKey",orderEnvironment.getAttribute("OrderHeaderKey"));
			if(!YRCPlatformUI.isVoid(orderEnvironment.getAttribute("EnterpriseCode")))
			{
				// In the store application the enterprise comes from the application context, not
				// from the order, but only when the order itself has an EnterpriseCode.
				if(YCDApplicationContext.getInstance().isStoreApplication()){
					eleValidateCreditCardInfoRequest.setAttribute("EnterpriseCode", (YCDApplicationContext.getInstance().getEnterpriseCode()));
				} else {
					eleValidateCreditCardInfoRequest.setAttribute("EnterpriseCode",orderEnvironment.getAttribute("EnterpriseCode"));
				}
			}
			if(!YRCPlatformUI.isVoid(orderEnvironment.getAttribute("OrderNo")))
				eleValidateCreditCardInfoRequest.setAttribute("OrderNo",orderEnvironment.getAttribute("OrderNo"));
			
			if(!YRCPlatformUI.isVoid(orderEnvironment.getAttribute("DocumentType")))
				eleValidateCreditCardInfoRequest.setAttribute("DocumentType",orderEnvironment.getAttribute("DocumentType"));
			
			// The target model is imported under the Order root after the header attributes have
			// been set.
			YRCXmlUtils.importElement(eleValidateCreditCardInfoRequest,targetModel);			
			return eleValidateCreditCardInfoRequest.getOwnerDocument();
		}

	private static void setOverrideElement(Element elePromiseLine,
			Element overrideElem) {
		NodeList nlOverrideItemDetails = overrideElem.getElementsByTagName("PrimaryInformation");
		// Only the first PrimaryInformation under the override element is used.
		Element primaryinfoOverrideItemDetail = (Element) nlOverrideItemDetails.item(0);
		Element eOverride = YRCXmlUtils.getChildElement(elePromiseLine, "Overrides", true);
		eOverride.setAttribute("IsShippingAllowed", YRCXmlUtils.getAttribute(primaryinfoOverrideItemDetail, "IsShippingAllowed"));
		eOverride.setAttribute("IsDeliveryAllowed", YRCXmlUtils.getAttribute(primaryinfoOverrideItemDetail, "IsDeliveryAllowed"));
		eOverride.setAttribute("IsPickupAllowed", YRCXmlUtils.getAttribute(primaryinfoOverrideItemDetail, "IsPickupAllowed"));
		
	}

	public static Document createInputforGetOptionsForRelatedItems(
			ArrayList itemIdList, String sEnterpriseCode, String[] sSelectedNode, Element inputd1
	) {
		// A PersonInfoShipTo is copied into a ShipToAddress element so it can be imported into the options
		Element inputd = null;
		// Only PersonInfoShipTo and ShipToAddress are accepted as addresses; any other element
		// leaves inputd null, so no DEL or SHP options are produced.
		if(null!=inputd1){
		if(inputd1.getNodeName().equals("PersonInfoShipTo")){
			Document inputDoc = YRCXmlUtils.createDocument("ShipToAddress");
			inputd = inputDoc.getDocumentElement();
			YRCXmlUtils.setAttributes(inputd1, inputd);			
		} else if(inputd1.getNodeName().equals("ShipToAddress")){
			inputd = inputd1;
		}
		}
				
		Document inputDoc = YRCXmlUtils.createDocument("Promise");
		Element elePromise = inputDoc.getDocumentElement();
		elePromise.setAttribute("OrganizationCode", sEnterpriseCode);
		elePromise.setAttribute("IgnoreUnpromised",
				"N");
		Element elePromiseLines = YRCXmlUtils.createChild(elePromise,
				"PromiseLines");
		int itemListLength = itemIdList.size();
		for (int i = 0; i < itemListLength; i++) {
			HashMap item = (HashMap) itemIdList.get(i);
			// Null entries in the list are skipped without creating a promise line.
			if (item != null) {
				String qty = (String) item.get("RequiredQty");
				// A missing or empty RequiredQty defaults to a quantity of one.
				if (YRCPlatformUI.isVoid(qty)) {
					qty = "1";
				}
				Element elePromiseLine = YRCXmlUtils.createChild(
						elePromiseLines, "PromiseLine");

				elePromiseLine.setAttribute("ItemID", (String) item
						.get("ItemID"));
				elePromiseLine.setAttribute("ProductClass", (String) item
						.get("ProductClass"));
				elePromiseLine.setAttribute("UnitOfMeasure", (String) item
						.get("UnitOfMeasure"));
				elePromiseLine.setAttribute("RequiredQty", qty);
				elePromiseLine.setAttribute("Node", "");
				elePromiseLine.setAttribute("ShipNode", "");
			}

		}
		Element elePromiseOptions = YRCXmlUtils.createChild(elePromise, "EvaluateOptions");
		
		// Delivery and shipping options are only added when a ship-to address is known
		Element elePromiseOption = null;
		if(null!=inputd){
		elePromiseOption = YRCXmlUtils.createChild(elePromiseOptions, "EvaluateOption");
		elePromiseOption.setAttribute("DeliveryMethod", "DEL");
		elePromiseOption.setAttribute("OptionNo", "1");
		YRCXmlUtils.importElement(elePromiseOption,inputd);
		
		elePromiseOption = YRCXmlUtils.createChild(elePromiseOptions, "EvaluateOption");
		elePromiseOption.setAttribute("DeliveryMethod", "SHP");
		elePromiseOption.setAttribute("OptionNo", "2");
		YRCXmlUtils.importElement(elePromiseOption,inputd);
		}
		
		// sSelectedNode must not be null; an empty array yields no pickup options.
		for (int k = 0; k < sSelectedNode.length; k++) {
			if(!YRCPlatformUI.isVoid(sSelectedNode[k])){
				elePromiseOption = YRCXmlUtils.createChild(elePromiseOptions, "EvaluateOption");
				elePromiseOption.setAttribute("DeliveryMethod", "PICK");
				// Pickup option numbers start at 3 after DEL (1) and SHP (2) and follow the array
				// index, so an empty node entry leaves a gap, e.g. nodes {"A", "", "C"} give
				// options 3 and 5.
				elePromiseOption.setAttribute("OptionNo", String.valueOf(3+k));
				elePromiseOption.setAttribute("Node", sSelectedNode[k]);
			}
		}
		
		return elePromise.getOwnerDocument();

	}
	
	
	 public static Document createInputForUOMList(String modelIemtID, String callingOrgCode)
	    {
		    Document inDoc = YRCXmlUtils.createDocument("Item");  
		    inDoc.getDocumentElement().setAttribute("IgnoreInvalidItems", "N");
		    YRCXmlUtils.setAttribute(inDoc.getDocumentElement(), "ItemID", modelIemtID);
		    YRCXmlUtils.setAttribute(inDoc.getDocumentElement(), "CallingOrganizationCode",
					callingOrgCode);
		    return inDoc;
	    }
	 
	 public static Document getInputForCompleteItemList(String barCodeData,  String organizationCode, String enterprise, String billToID, 
				boolean isCompleteItemIDPresent, String sCurrency) 
	    {
		  return  getInputForCompleteItemList(barCodeData, organizationCode, enterprise, billToID, isCompleteItemIDPresent, sCurrency, "");
	    }
}
