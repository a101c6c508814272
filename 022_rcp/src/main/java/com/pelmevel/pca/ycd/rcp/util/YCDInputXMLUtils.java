package com.pelmevel.pca.ycd.rcp.util;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.YRCClientPropertiesManager;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Builders that create input XML documents for order, line, item, promise, price match and carrier
 * service requests.
 */
public class YCDInputXMLUtils {

	/**
	 * Builds an OrderLine search input with a nested Order. Each filter is written only when it is
	 * non-null, so a null argument leaves that attribute out and does not narrow the search. An
	 * empty string is still written.
	 */
	public static Document getOrderLineListInput(String orderNo, String documentType, String enterpriseCode, String itemGroupCode) {

		Element orderLineElement=YRCXmlUtils.createDocument("OrderLine").getDocumentElement();
		Element orderElement=YRCXmlUtils.createChild(orderLineElement, "Order");

		// ItemGroupCode is set on the line itself. The order-level filters go on the nested Order
		// element.
		if(itemGroupCode!=null) {
			orderLineElement.setAttribute("ItemGroupCode", itemGroupCode);
		}
		if(documentType!=null) {
			orderElement.setAttribute("DocumentType", documentType);
		}
		if(enterpriseCode!=null) {
			orderElement.setAttribute("EnterpriseCode", enterpriseCode);
		}

		if(orderNo!=null) {
			orderElement.setAttribute("OrderNo", orderNo);
		}

		return orderLineElement.getOwnerDocument();
	}
	
	
	/**
	 * Both values are set without a null check.
	 */
	public static Document getTeamDetails(
			String sTeamId,
			String sOrganizationCode) {
		
		final Document dRoot = YRCXmlUtils.createDocument("Team");
		final Element eRoot = dRoot.getDocumentElement();
		
		eRoot.setAttribute("TeamId", sTeamId);
		eRoot.setAttribute("OrganizationCode",
				sOrganizationCode);
		return dRoot;
		
		
	}

	public static Document getSalesOrderDetailsWithLocalQtyInput(String orderHeaderKey, String localShipNode, String statusModificationType) {
		Element orderElement=YRCXmlUtils.createDocument("Order").getDocumentElement();
		orderElement.setAttribute("OrderHeaderKey",orderHeaderKey);
		orderElement.setAttribute("LocalShipNode",localShipNode);
		orderElement.setAttribute("StatusModificationType",statusModificationType);
		orderElement.setAttribute("SortingType", "ITEM");
		return orderElement.getOwnerDocument();
	}

	public static Document getOrderLineListInput(String OrderHeaderKey) {
		Element e=YRCXmlUtils.createDocument("OrderLine").getDocumentElement();
		// The create flag makes sure the Order child exists before the key is written on it.
		Element e1=YRCXmlUtils.getChildElement(e, "Order", true);
		e1.setAttribute("OrderHeaderKey", OrderHeaderKey);		
		return e.getOwnerDocument();
	}

	public static Document getSalesOrderDetailsInput(String OrderHeaderKey) {
		Element e=YRCXmlUtils.createDocument("Order").getDocumentElement();
		e.setAttribute("OrderHeaderKey",OrderHeaderKey);
		e.setAttribute("SortingType", "ITEM");
		return e.getOwnerDocument();
	}
	
	
	public static Document getOrderFulfillmentDetailsInput(String OrderHeaderKey,String sortingType) {
		Element e=YRCXmlUtils.createDocument("Order").getDocumentElement();
		e.setAttribute("OrderHeaderKey",OrderHeaderKey);
		e.setAttribute("SortingType", sortingType);
		
		// All four delivery methods are requested explicitly: DEL, SERVICE, PICK and SHP.
		Element elemDeliveryMethods = YRCXmlUtils.getChildElement(e,"DeliveryMethods",true);
		Element elemDeliveryMethod = YRCXmlUtils.createChild(elemDeliveryMethods,"DeliveryMethod");
		elemDeliveryMethod.setAttribute("DeliveryMethod","DEL");
		elemDeliveryMethod = YRCXmlUtils.createChild(elemDeliveryMethods,"DeliveryMethod");
		elemDeliveryMethod.setAttribute("DeliveryMethod","SERVICE");
		elemDeliveryMethod = YRCXmlUtils.createChild(elemDeliveryMethods,"DeliveryMethod");
		elemDeliveryMethod.setAttribute("DeliveryMethod","PICK");
				elemDeliveryMethod = YRCXmlUtils.createChild(elemDeliveryMethods,"DeliveryMethod");
		elemDeliveryMethod.setAttribute("DeliveryMethod","SHP");
				
		return e.getOwnerDocument();
	}

	public static Document getSalesOrderDetailsInput(String OrderHeaderKey, String sortingType){
		Element e=YRCXmlUtils.createDocument("Order").getDocumentElement();
		e.setAttribute("OrderHeaderKey",OrderHeaderKey);
		e.setAttribute("SortingType", sortingType);
		// The application code and version come from the client properties file on every call.
		e.setAttribute("ApplicationCode",YRCClientPropertiesManager.getClientProperties().getProperty("applicationcode") );
		e.setAttribute("ApplicationVersion",YRCClientPropertiesManager.getClientProperties().getProperty("applicationversion") );
		return e.getOwnerDocument();
	}	
	
	/**
	 * Builds an order input with PendingChanges marked ResetPendingChanges="Y" for the given
	 * header key.
	 */
	public static Document changePendingOrderInput(String sOrderHeaderKey){
		
		Element eOrder= YRCXmlUtils.createDocument("Order").getDocumentElement();
		eOrder.setAttribute("OrderHeaderKey", sOrderHeaderKey);
		Element ePendingChange = YRCXmlUtils.createChild(eOrder, "PendingChanges");
		ePendingChange.setAttribute("ResetPendingChanges", "Y");
		return eOrder.getOwnerDocument();
	}


	/**
	 * Requests modification checks at two levels. EXCHANGE_TYPE is asked on the order and CANCEL
	 * on a single placeholder order line.
	 */
	public static Document getSalesOrderDetailsInputForOrderEntry(String OrderHeaderKey, String sortingType){
		Element e=YRCXmlUtils.createDocument("Order").getDocumentElement();
		e.setAttribute("OrderHeaderKey",OrderHeaderKey);
		e.setAttribute("SortingType", sortingType);
		Element orderModifications = YRCXmlUtils.createChild(e, "Modifications");
		Element e1 = YRCXmlUtils.createChild(e, "OrderLines");
		Element e2 = YRCXmlUtils.createChild(e1, "OrderLine");
		Element e3 = YRCXmlUtils.createChild(e2, "Modifications");
		Element e4 = YRCXmlUtils.createChild(e3, "Modification");
		Element e5 = YRCXmlUtils.createChild(orderModifications, "Modification");
		
		YRCXmlUtils.setAttribute(e4, "ModificationType", "CANCEL");
		YRCXmlUtils.setAttribute(e5, "ModificationType", "EXCHANGE_TYPE");
		
		return e.getOwnerDocument();
		
	}
	
	public static Document getSalesOrderDetailsInputForLocalQty(String OrderHeaderKey) {
		Element e=YRCXmlUtils.createDocument("Order").getDocumentElement();
		e.setAttribute("OrderHeaderKey",OrderHeaderKey);
		e.setAttribute("SortingType", "ITEM");
		// The local ship node is the store held in the application context when the call is made.
		e.setAttribute("LocalShipNode", YCDApplicationContext.getInstance().getStore());
		e.setAttribute("StatusModificationType", "OTHERS");
		return e.getOwnerDocument();
	}
	
	public static Document getProcessOrderPaymentInput(String OrderHeaderKey){
		Element e=YRCXmlUtils.createDocument("Order").getDocumentElement();
		e.setAttribute("OrderHeaderKey",OrderHeaderKey);
		return e.getOwnerDocument();
		
	}
	
	/**
	 * The root element is Order even though it carries common code query fields.
	 */
	public static Document getCommonCodeListInputXml(String CallingOrganizationCode, String CodeType, String DocumentType){
		Element e=YRCXmlUtils.createDocument("Order").getDocumentElement();
		e.setAttribute("CallingOrganizationCode",CallingOrganizationCode);
		e.setAttribute("CodeType",CodeType);
		e.setAttribute("DocumentType",DocumentType);
		return e.getOwnerDocument();
	}
	/**
	 * Builds a PriceMatch input with every field copied straight from the arguments. CompetitorKey
	 * is written twice with the same value, which has no extra effect.
	 */
	public static Document managePriceMatch(
			String operation, 
			String competitorKey, 
			String unitOfMeasure, 
			String priceMatchMinQuantity, 
			String priceMatchDescription,
			String enterpriseCode,
			String competitorUnitPrice,
			String competitorDiscount,
			String itemID,
			String priceMatchExpirationDate,
			String currency,
			String overridden,
			String status){
		Element e=YRCXmlUtils.createDocument("PriceMatch").getDocumentElement();
		e.setAttribute("Operation", operation);
		e.setAttribute("CompetitorKey", competitorKey);
		e.setAttribute("EnterpriseCode",enterpriseCode);
		e.setAttribute("ItemID",itemID);
		e.setAttribute("ExpirationDate",priceMatchExpirationDate);
		e.setAttribute("MinimumQuantity",priceMatchMinQuantity);
		e.setAttribute("NoHassleOverridden",overridden);
		e.setAttribute("Currency",currency);
		e.setAttribute("UnitOfMeasure",unitOfMeasure);
		e.setAttribute("PriceMatchDescription", priceMatchDescription);
		e.setAttribute("CompetitorKey",competitorKey);
		e.setAttribute("CompetitorUnitPrice", competitorUnitPrice);
		e.setAttribute("CompetitorDiscounts",competitorDiscount);
		e.setAttribute("Status", status);
		
		return e.getOwnerDocument();
	}	
	
	/**
	 * Builds a single-line price match check. EnterpriseCode is set on both the order and the
	 * line, and the region and currency values go on the line only.
	 */
	public static Document YCDCheckOrderPriceMatch(
			String orderHeaderKey, 
			String documentType, 
			String priceMatchCompetitor, 
			String priceMatchPrice, 
			String priceMatchMinQuantity, 
			String priceMatchShippingCharge, 
			String orderLineKey,
			String enterpriseCode,
			String city,
			String state,
			String currency,
			String uom){
		
		Element e= YRCXmlUtils.createDocument("Order").getDocumentElement();
		e.setAttribute("OrderHeaderKey",orderHeaderKey);
		e.setAttribute("EnterpriseCode",enterpriseCode);
		e.setAttribute("DocumentType", documentType);
		
		Element orderLines = YRCXmlUtils.createChild(e, "OrderLines");
		Element orderLine = YRCXmlUtils.createChild(orderLines, "OrderLine");
		orderLine.setAttribute("PriceMatchCompetitor", priceMatchCompetitor);
		orderLine.setAttribute("PriceMatchPrice", priceMatchPrice);
		orderLine.setAttribute("PriceMatchMinQuantity", priceMatchMinQuantity);
		orderLine.setAttribute("PriceMatchShippingCharge", priceMatchShippingCharge);
		orderLine.setAttribute("OrderLineKey",orderLineKey);		
		orderLine.setAttribute("EnterpriseCode", enterpriseCode);
		
		orderLine.setAttribute("RegionCity", city);
		orderLine.setAttribute("RegionState", state);
		orderLine.setAttribute("PriceMatchCurrency", currency);
		orderLine.setAttribute("UnitOfMeasure", uom);
		
		return e.getOwnerDocument();
	}
	/**
	 * This is the shorter form of the check above, with no enterprise, document type, region,
	 * currency or unit of measure.
	 */
	public static Document checkOrderPriceMatch(String orderHeaderKey, String priceMatchCompetitor, String priceMatchPrice, String priceMatchMinQuantity, String priceMatchShippingCharge, String orderLineKey){
		
		Element e= YRCXmlUtils.createDocument("Order").getDocumentElement();
		e.setAttribute("OrderHeaderKey",orderHeaderKey);
		
		Element orderLines = YRCXmlUtils.createChild(e, "OrderLines");
		Element orderLine = YRCXmlUtils.createChild(orderLines, "OrderLine");
		orderLine.setAttribute("PriceMatchCompetitor", priceMatchCompetitor);
		orderLine.setAttribute("PriceMatchPrice", priceMatchPrice);
		orderLine.setAttribute("PriceMatchMinQuantity", priceMatchMinQuantity);
		orderLine.setAttribute("PriceMatchShippingCharge", priceMatchShippingCharge);
		orderLine.setAttribute("OrderLineKey",orderLineKey);
		return e.getOwnerDocument();
	}	
	
	/**
	 * Builds a single-line comparison of competitor and existing amounts. Every value is passed
	 * through as text with no checks.
	 */
	public static Document checkNoHasslePriceMatch(		
			String orderHeaderKey,
			String enterpriseCode,
			String documentType,
			String competitorDiscount,
			String competitorShippingCharges,
			String competitorTotalPrice,
			String competitorUnitPrice,
			String existingDiscount,
			String existingShippingCharges,
			String existingTotalPrice,
			String existingUnitPrice,
			String finalPriceMatch,
			String orderLineKey,
			String minQuantity){
		
		Element e= YRCXmlUtils.createDocument("Order").getDocumentElement();
		e.setAttribute("OrderHeaderKey",orderHeaderKey);
		e.setAttribute("EnterpriseCode",enterpriseCode);
		e.setAttribute("DocumentType", documentType);
		
		Element orderLines = YRCXmlUtils.createChild(e, "OrderLines");
		Element orderLine = YRCXmlUtils.createChild(orderLines, "OrderLine");
		orderLine.setAttribute("CompetitorDiscounts", competitorDiscount);
		orderLine.setAttribute("CompetitorShippingcharges", competitorShippingCharges);
		orderLine.setAttribute("CompetitorTotalPrice", competitorTotalPrice);
		orderLine.setAttribute("CompetitorUnitPrice", competitorUnitPrice);
		orderLine.setAttribute("ExistingDiscount", existingDiscount);
		orderLine.setAttribute("ExistingShippingCharges", existingShippingCharges);
		orderLine.setAttribute("ExistingTotalPrice", existingTotalPrice);
		orderLine.setAttribute("ExistingUnitPrice", existingUnitPrice);
		orderLine.setAttribute("FinalPriceMatch", finalPriceMatch);
		orderLine.setAttribute("OrderLineKey",orderLineKey);
		orderLine.setAttribute("MinimumQuantity",minQuantity);
		
		return e.getOwnerDocument();
	}
	
	public static Document getPriceMatchCompetitors(String enterpriseCode){
		
		Element e= YRCXmlUtils.createDocument("PriceMatchCompetitors").getDocumentElement();
		e.setAttribute("EnterpriseCode",enterpriseCode);
		return e.getOwnerDocument();
	}
	
	public static Document getChangeOrderForPriceMatch(String orderHeaderKey, String orderLineKey, String newUnitPrice, String noteText){
		
		// Builds the order, line and note first through the note helper, then adds the price here.
		// This relies on that document already holding OrderLines/OrderLine. If either lookup
		// finds nothing, createChild below gets a null parent.
		Document changeOrderInputXML = getChangeOrderInputXMLForAddingPriceMatchNote(orderHeaderKey, orderLineKey, computePriceMatchNoteElement(noteText));
		Element e = changeOrderInputXML.getDocumentElement();
		// OrderHeaderKey is set again on the root. This keeps the key on the order even if the
		// helper's root leaves it out.
		e.setAttribute("OrderHeaderKey",orderHeaderKey);
		Element orderLines = YRCXmlUtils.getChildElement(e, "OrderLines");
		Element orderLine = YRCXmlUtils.getChildElement(orderLines, "OrderLine");
		Element linePriceInfo = YRCXmlUtils.createChild(orderLine, "LinePriceInfo");
		linePriceInfo.setAttribute("UnitPrice", newUnitPrice);
		// The new unit price is sent locked, and the line is flagged as price matched in the same
		// request.
		linePriceInfo.setAttribute("IsPriceLocked", "Y");
		orderLine.setAttribute("IsPriceMatched", "Y");
		
		return e.getOwnerDocument();
	}
	
	/**
	 * Returns the root element of a new document of its own. A caller that adds it to another
	 * document has to import it.
	 */
	public static Element createOrderLinePriceMatchElement(
			String orderLineKey, 
			String priceMatchKey, 
			String existingUnitPrice, 
			String existingDiscounts, 
			String existingCharges, 
			String existingNetPrice, 
			String competitorCharges, 
			String competitorNetPrice,
			String orderHeaderKey){
		
		Element e= YRCXmlUtils.createDocument("OrderLinePriceMatch").getDocumentElement();
		e.setAttribute("OrderLineKey",orderLineKey);
		e.setAttribute("PriceMatchKey", priceMatchKey);
		e.setAttribute("ExistingUnitPrice", existingUnitPrice);
		e.setAttribute("ExistingDiscounts", existingDiscounts);
		e.setAttribute("ExistingCharges", existingCharges);
		e.setAttribute("ExistingNetPrice", existingNetPrice);
		e.setAttribute("CompetingCharges", competitorCharges);
		e.setAttribute("CompetitorNetPrice", competitorNetPrice);
		e.setAttribute("OrderHeaderKey", orderHeaderKey);	
		return e;
	}
	
	public static Document getChangeOrderForPriceMatchChargeName(String orderHeaderKey, String orderLineKey, String chargeCategory, String chargeName, String chargePerUnit, String noteText){
				
		Element e = YRCXmlUtils.createDocument("Order").getDocumentElement();
		e.setAttribute("OrderHeaderKey",orderHeaderKey);
		Element orderLines = YRCXmlUtils.createChild(e, "OrderLines");
		Element orderLine = YRCXmlUtils.createChild(orderLines, "OrderLine");
		orderLine.setAttribute("OrderLineKey", orderLineKey);
		orderLine.setAttribute("IsPriceMatched", "Y");

		
		// The returned note element is dropped and never attached to this document. Only the line
		// charge below goes into the request.
		computePriceMatchNoteElement(noteText);
		
		Element lineCharges  = YRCXmlUtils.createChild(orderLine, "LineCharges");
		Element lineCharge = YRCXmlUtils.createChild(lineCharges, "LineCharge");
		
		// Category and name are left out when void, so an empty string is not sent as a value.
		// ChargePerUnit is always set.
		if(!YRCPlatformUI.isVoid(chargeCategory)){
			lineCharge.setAttribute("ChargeCategory", chargeCategory);
		}
		
		if(!YRCPlatformUI.isVoid(chargeName)){
			lineCharge.setAttribute("ChargeName", chargeName);
		}
		
		lineCharge.setAttribute("ChargePerUnit", chargePerUnit);
		
		return e.getOwnerDocument();
	}

	

	
/**
 * Inquires schedules for all lines of the order. Unpromised lines are not ignored.
 */
public static Document getPossibleSchedulesInput(String OrderHeaderKey) {
		
		Element e=YRCXmlUtils.createDocument("Promise").getDocumentElement();		
		e.setAttribute("OrderHeaderKey",OrderHeaderKey);
		e.setAttribute("IncludeAllOrderLines","Y");
		e.setAttribute("Mode","Inquire");
		e.setAttribute("IgnoreUnpromised","N");
		return e.getOwnerDocument();
		
	}
/**
 * Either key may be null, and a null key leaves out its attribute. Passing both null gives an
 * empty Promise element.
 */
public static Document getPossibleSchedulesInput(String OrderHeaderKey, String OrderLineKey) {
		
		Element e=YRCXmlUtils.createDocument("Promise").getDocumentElement();
		if(OrderHeaderKey!=null)
		e.setAttribute("OrderHeaderKey",OrderHeaderKey);
		if(OrderLineKey!=null)
		e.setAttribute("OrderLineKey",OrderLineKey);
		
		return e.getOwnerDocument();
		
	}

	
	
	/**
	 * Asks for details of one item. Invalid items are not ignored.
	 */
	public static Document getItemDetailsInput(String itemID, String organizationCode) {
		Element e=YRCXmlUtils.createDocument("Item").getDocumentElement();
		e.setAttribute("ItemID",itemID);
		e.setAttribute("ExecuteQueries","Y");
		e.setAttribute("IgnoreOrdering","Y");
		e.setAttribute("IgnoreInvalidItems","N");
		e.setAttribute("CallingOrganizationCode",organizationCode);
		e.setAttribute("PurposeForDisplayClassification","Specification");
		return e.getOwnerDocument();
	}

	
	/**
	 * Builds a change input that modifies the order and cancels one line.
	 */
	public static Document getCancelOrderLineInput(String orderHeaderKey, String orderLineKey){
		Element e=YRCXmlUtils.createDocument("Order").getDocumentElement();
		e.setAttribute("Action", "MODIFY");
		e.setAttribute("OrderHeaderKey", orderHeaderKey);
		Element orderLines = YRCXmlUtils.createChild(e, "OrderLines");
		Element orderLine = YRCXmlUtils.createChild(orderLines, "OrderLine");
		orderLine.setAttribute("Action", "CANCEL");
		orderLine.setAttribute("OrderLineKey", orderLineKey);
		return e.getOwnerDocument();
	}
	
	
	public static Document getItemAssociationsInput(String associationType, String organizationCode, String itemID ) {
		Element e=YRCXmlUtils.createDocument("AssociationList").getDocumentElement();
		e.setAttribute("AssociationType",associationType);
		e.setAttribute("OrganizationCode", organizationCode);
		e.setAttribute("ItemID", itemID);
		return e.getOwnerDocument();
	}

	/**
	 * UsedForOrdering is sent only when requested. When false, the attribute is left out instead
	 * of being set to "N".
	 */
	public static Document getCarrierServiceListInput(String sEnterpriseCode, boolean useOrdering){
		Element e = YRCXmlUtils.createDocument("CarrierService").getDocumentElement();
		if(useOrdering){
			e.setAttribute("UsedForOrdering", "Y");
		}
		e.setAttribute("CallingOrganizationCode", sEnterpriseCode);
		return e.getOwnerDocument();
	}

	public static Document getScacAndServiceInput(String scacKey){

		Element e = YRCXmlUtils.createDocument("ScacAndService").getDocumentElement();
		e.setAttribute("ScacKey", scacKey);
		return e.getOwnerDocument();
	}
	
	/*
	 * <Item IgnoreInvalidItems="N" CallingOrganizationCode="" MaximumRecords="100" ExecuteQueries="Y" PurposeForDisplayClassification="Specification" ItemGroupCode="" >
	 *		<ComplexQuery>
	 *			<Or>
	 *				<Exp Name="ItemID" QryType="LIKE" Value="value">
	 *				</Exp><Exp Name="Description" QryType="LIKE" Value="value">
	 *				</Exp>
	 *			</Or>
	 *		</ComplexQuery><AssociationTypeList>
	 *		 <CommonCode>
	 *		  <AssociationList>
	 *		   <Association AssociationType="CrossSell">
	 *			</Association></AssociationList></CommonCode></AssociationTypeList>
	 *
	 * 
	 */
	public static Document getItemListComplexQueryInput(String organizationCode, String itemIDDescription, String itemGroupCode, Element 
			personInfoElement, String sUserID, String sCustomerID){

		Element e = YRCXmlUtils.createDocument("Item").getDocumentElement();
		e.setAttribute("IgnoreInvalidItems", "N");
		// The person info element is imported before the item attributes are set. The attributes
		// set afterward win if the two share a name.
		YRCXmlUtils.importElement(e, personInfoElement);
		
		e.setAttribute("CallingOrganizationCode",organizationCode);
		e.setAttribute("ExecuteQueries","Y");
		e.setAttribute("PurposeForDisplayClassification","Specification");
		e.setAttribute("ItemGroupCode",itemGroupCode);
		// At most 100 items come back for one search.
		e.setAttribute("MaximumRecords", "100");
		
		// CustomerInformation is created here only when a customer ID is given. The user-ID branch
		// below creates it with the create flag only if it is absent, so both IDs land on one
		// element.
		if(!YRCPlatformUI.isVoid(sCustomerID)){
			Element eCustomerInformation = YRCXmlUtils.createChild(e,"CustomerInformation");
			eCustomerInformation.setAttribute("CustomerID",sCustomerID);
		}
			
		if(!YRCPlatformUI.isVoid(sUserID)){
			YRCXmlUtils.getChildElement(e, "CustomerInformation", true).setAttribute("BuyerUserId", sUserID);
		}
		

		Element complexQuery = YRCXmlUtils.createChild(e, "ComplexQuery");
		Element or = YRCXmlUtils.createChild(complexQuery, "Or");

		// Both expressions reuse the same search text under one Or. An item matches on a LIKE hit
		// in either the ID or the description.
		Element exp = YRCXmlUtils.createChild(or, "Exp");
		exp.setAttribute("Name", "ItemID");
		exp.setAttribute("QryType", "LIKE");
		exp.setAttribute("Value", itemIDDescription);
		
		exp = YRCXmlUtils.createChild(or, "Exp");
		exp.setAttribute("Name", "Description");
		exp.setAttribute("QryType", "LIKE");
		exp.setAttribute("Value", itemIDDescription);
		
		Element associationTypeList = YRCXmlUtils.createChild(e, "AssociationTypeList");
		Element commonCode = YRCXmlUtils.createChild(associationTypeList, "CommonCode");
		Element associationList = YRCXmlUtils.createChild(commonCode, "AssociationList");
		Element association = YRCXmlUtils.createChild(associationList, "Association");
		association.setAttribute("AssociationType", "CrossSell");
		

		return e.getOwnerDocument();
	}

	public static Document getOrderLineStatusListInput(String documentType,String enterpriseCode, String orderNo, String transactionId, String itemGroupCode) {

		Element e=YRCXmlUtils.createDocument("OrderLineStatus").getDocumentElement();
		
		// Each filter is written only when it is non-null, so a null argument leaves that
		// attribute out of the search.
		if(documentType!=null) {
			e.setAttribute("DocumentType", documentType);
		}
		if(enterpriseCode!=null) {
			e.setAttribute("EnterpriseCode", enterpriseCode);
		}

		if(orderNo!=null) {
			e.setAttribute("OrderNo", orderNo);
		}
		
		if(transactionId!=null) {
			e.setAttribute("TransactionId", transactionId);
		}
		if(itemGroupCode!=null) {
			e.setAttribute("ItemGroupCode", itemGroupCode);
		}

		return e.getOwnerDocument();
	}
	
	public static Document getOrderLineStatusListInput(String orderHeaderKey, String transactionId, String itemGroupCode){
		// The five-argument overload is reused with nulls for document type, enterprise and order
		// number, so those attributes are left out. This search is narrowed by header key instead.
		Document e = YCDInputXMLUtils.getOrderLineStatusListInput(null, null, null, transactionId, itemGroupCode);
		Element orderLineStatusListElement = e.getDocumentElement();
		// The header key is added only when non-null, matching the null skipping in the overload.
		if(orderHeaderKey!=null)
			orderLineStatusListElement.setAttribute("OrderHeaderKey", orderHeaderKey);
		return e;		
	}
	
}
