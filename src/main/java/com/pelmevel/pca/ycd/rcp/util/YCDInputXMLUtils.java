/*
 * Builds the request documents that the client sends to order, item, promise, price match,
 * shipment, alert and user exit services. Most methods create a new DOM tree through YRCXmlUtils,
 * fill in attributes and nested elements, and return the Document or its root Element; a smaller
 * group edits an element the caller passes in and returns that element or its owner document. The
 * class keeps no state of its own: values not passed as arguments come from the
 * YCDApplicationContext singleton (store, enterprise code, document types), the client properties
 * (application code and version) and YRCPlatformUI (user ID, permissions). Shared helpers add
 * recurring fragments such as item search filters, the seller organization, order line lookup for
 * the promise builders, the price match note and the invoice charges. Calls are independent of one
 * another, but a caller must pass inputs that hold the children each method reads.
 */
package com.pelmevel.pca.ycd.rcp.util;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.YRCClientPropertiesManager;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import java.util.ArrayList;
import java.util.Iterator;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import java.util.Date;
import org.w3c.dom.NodeList;
import java.sql.Timestamp;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.utils.YCDChangeDeliveryOptionUtils;
import com.pelmevel.yfc.rcp.YRCJobData;
import java.util.HashMap;
import java.util.List;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils2;
import java.util.Locale;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Builders that create input XML documents for order, line, item, promise, price match and carrier
 * service requests.
 */
public class YCDInputXMLUtils {

	/**
	 * Builds an OrderLine search whose nested Order child carries the header filters, while
	 * ItemGroupCode goes on the OrderLine root itself. Each argument is optional: a null value
	 * leaves its attribute out instead of writing an empty one. For example, orderNo "X" with
	 * every other argument null gives an OrderLine root whose only content is an Order child with
	 * OrderNo="X". The single-key overload below narrows the same root by header key instead.
	 */
	public static Document getOrderLineListInput(String orderNo, String documentType, String enterpriseCode, String itemGroupCode) {

		Element orderLineElement=YRCXmlUtils.createDocument("OrderLine").getDocumentElement();
		Element orderElement=YRCXmlUtils.createChild(orderLineElement, "Order");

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
	 * Builds a Team lookup keyed by team ID and organization code. Unlike the null-checked
	 * builders around it, both attributes are written without any check, so the caller decides
	 * what an absent value looks like. The method returns the Document it created, not only its
	 * root.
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

	/**
	 * Requests order details with local quantity information for one ship node. The caller
	 * supplies the status modification type, and SortingType is fixed to ITEM.
	 * getSalesOrderDetailsInputForLocalQty further down builds the same shape but takes the node
	 * from the application context and fixes the type to OTHERS.
	 */
	public static Document getSalesOrderDetailsWithLocalQtyInput(String orderHeaderKey, String localShipNode, String statusModificationType) {
		Element orderElement=YRCXmlUtils.createDocument("Order").getDocumentElement();
		orderElement.setAttribute("OrderHeaderKey",orderHeaderKey);
		orderElement.setAttribute("LocalShipNode",localShipNode);
		orderElement.setAttribute("StatusModificationType",statusModificationType);
		orderElement.setAttribute("SortingType", "ITEM");
		return orderElement.getOwnerDocument();
	}

	/**
	 * Single-key variant of the line list search. The header key is placed on a nested Order child
	 * rather than on the OrderLine root, which scopes the search to the lines of that one order.
	 * The child is obtained with getChildElement and the true flag instead of createChild.
	 */
	public static Document getOrderLineListInput(String OrderHeaderKey) {
		Element e=YRCXmlUtils.createDocument("OrderLine").getDocumentElement();
		Element e1=YRCXmlUtils.getChildElement(e, "Order", true);
		e1.setAttribute("OrderHeaderKey", OrderHeaderKey);		
		return e.getOwnerDocument();
	}

	/**
	 * Order details for one order with the lines sorted by item. The two-argument overload below
	 * lets the caller choose the sorting type and also stamps the client application code and
	 * version onto the request.
	 */
	public static Document getSalesOrderDetailsInput(String OrderHeaderKey) {
		Element e=YRCXmlUtils.createDocument("Order").getDocumentElement();
		e.setAttribute("OrderHeaderKey",OrderHeaderKey);
		e.setAttribute("SortingType", "ITEM");
		return e.getOwnerDocument();
	}
	
	
	/**
	 * Order details where the caller picks the sorting type and a DeliveryMethods list names four
	 * methods in the order DEL, SERVICE, PICK, SHP.
	 * getSalesOrderDetailsWithLocalQtyInputForIncreaseLineQty builds the same list with CARRY
	 * appended. Adding or removing a DeliveryMethod child here changes which delivery methods the
	 * request names.
	 */
	public static Document getOrderFulfillmentDetailsInput(String OrderHeaderKey,String sortingType) {
		Element e=YRCXmlUtils.createDocument("Order").getDocumentElement();
		e.setAttribute("OrderHeaderKey",OrderHeaderKey);
		e.setAttribute("SortingType", sortingType);
		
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

	/**
	 * The application code and version are read from the client properties on every call rather
	 * than cached, so the document reflects the properties as they are when it is built. The same
	 * pair is added by getRulesInputXML with three arguments, getCommonCodeListInput with three
	 * arguments, getSalesOrderDetailsInputCancelModification and createInputForOrderDetails.
	 */
	public static Document getSalesOrderDetailsInput(String OrderHeaderKey, String sortingType){
		Element e=YRCXmlUtils.createDocument("Order").getDocumentElement();
		e.setAttribute("OrderHeaderKey",OrderHeaderKey);
		e.setAttribute("SortingType", sortingType);
		e.setAttribute("ApplicationCode",YRCClientPropertiesManager.getClientProperties().getProperty("applicationcode") );
		e.setAttribute("ApplicationVersion",YRCClientPropertiesManager.getClientProperties().getProperty("applicationversion") );
		return e.getOwnerDocument();
	}	
	
	/**
	 * Change request for one order that carries a PendingChanges child with ResetPendingChanges=Y.
	 * The order is identified only by its header key, and no lines or other changes are included.
	 */
	public static Document changePendingOrderInput(String sOrderHeaderKey){
		
		Element eOrder= YRCXmlUtils.createDocument("Order").getDocumentElement();
		eOrder.setAttribute("OrderHeaderKey", sOrderHeaderKey);
		Element ePendingChange = YRCXmlUtils.createChild(eOrder, "PendingChanges");
		ePendingChange.setAttribute("ResetPendingChanges", "Y");
		return eOrder.getOwnerDocument();
	}


	/**
	 * Requests two kinds of modification data at once: CANCEL at line level, through
	 * OrderLines/OrderLine/Modifications, and EXCHANGE_TYPE at header level, through the root
	 * Modifications. The header Modifications element is created before OrderLines, so it comes
	 * first in document order, even though its Modification child is appended only after the
	 * line-level one.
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
		// e5 hangs under the header-level Modifications created at the start, not under the line;
		// only e4 belongs to the line.
		Element e5 = YRCXmlUtils.createChild(orderModifications, "Modification");
		
		YRCXmlUtils.setAttribute(e4, "ModificationType", "CANCEL");
		YRCXmlUtils.setAttribute(e5, "ModificationType", "EXCHANGE_TYPE");
		
		return e.getOwnerDocument();
		
	}
	
	/**
	 * LocalShipNode is read from the application context store at call time, so the same header
	 * key can yield different documents if the selected store changes between calls.
	 * StatusModificationType is fixed to OTHERS here.
	 */
	public static Document getSalesOrderDetailsInputForLocalQty(String OrderHeaderKey) {
		Element e=YRCXmlUtils.createDocument("Order").getDocumentElement();
		e.setAttribute("OrderHeaderKey",OrderHeaderKey);
		e.setAttribute("SortingType", "ITEM");
		e.setAttribute("LocalShipNode", YCDApplicationContext.getInstance().getStore());
		e.setAttribute("StatusModificationType", "OTHERS");
		return e.getOwnerDocument();
	}
	
	/**
	 * Payment processing request keyed only by header key; processOrderPaymentsInput and
	 * getValidateOrderInput further down build documents with the same shape.
	 */
	public static Document getProcessOrderPaymentInput(String OrderHeaderKey){
		Element e=YRCXmlUtils.createDocument("Order").getDocumentElement();
		e.setAttribute("OrderHeaderKey",OrderHeaderKey);
		return e.getOwnerDocument();
		
	}
	
	/**
	 * Writes the calling organization, code type and document type onto an Order root. The
	 * getCommonCodeListInput overloads further down write the same attribute names onto a
	 * CommonCode root instead.
	 */
	public static Document getCommonCodeListInputXml(String CallingOrganizationCode, String CodeType, String DocumentType){
		Element e=YRCXmlUtils.createDocument("Order").getDocumentElement();
		e.setAttribute("CallingOrganizationCode",CallingOrganizationCode);
		e.setAttribute("CodeType",CodeType);
		e.setAttribute("DocumentType",DocumentType);
		return e.getOwnerDocument();
	}
	/**
	 * Builds a PriceMatch maintenance request from thirteen strings. The parameter order differs
	 * from the attribute order, so values are mapped by name: priceMatchExpirationDate goes to
	 * ExpirationDate, priceMatchMinQuantity to MinimumQuantity, overridden to NoHassleOverridden
	 * and competitorDiscount to CompetitorDiscounts. Every value is written as given, without null
	 * checks or conversion, and the caller's operation decides what the request does.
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
	 * Price match check for one line: the header identity sits on Order and the competitor figures
	 * sit on a single OrderLine. EnterpriseCode appears at both levels, and the city, state,
	 * currency and unit of measure are written under RegionCity, RegionState, PriceMatchCurrency
	 * and UnitOfMeasure. checkOrderPriceMatch below is the reduced form without enterprise,
	 * document type or region.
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
	 * Reduced form of YCDCheckOrderPriceMatch: the order is identified by header key alone and the
	 * line carries only the competitor, price, minimum quantity, shipping charge and line key.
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
	 * Carries the competitor figures and the figures currently on the order side by side on one
	 * OrderLine, together with the final price match value and minimum quantity. All values pass
	 * through as strings; this method does no arithmetic, so any comparison happens wherever the
	 * document is sent.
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
	
	/**
	 * Lists price match competitors for one enterprise; the root carries nothing but
	 * EnterpriseCode.
	 */
	public static Document getPriceMatchCompetitors(String enterpriseCode){
		
		Element e= YRCXmlUtils.createDocument("PriceMatchCompetitors").getDocumentElement();
		e.setAttribute("EnterpriseCode",enterpriseCode);
		return e.getOwnerDocument();
	}
	
	/**
	 * Builds on getChangeOrderInputXMLForAddingPriceMatchNote, which creates
	 * Order/OrderLines/OrderLine for the given keys and, when noteText is not void, a Notes child
	 * holding a note with ReasonCode PRICE_MATCH. This method then finds that same OrderLine, adds
	 * LinePriceInfo with the new unit price and IsPriceLocked=Y, and marks the line
	 * IsPriceMatched=Y.
	 */
	public static Document getChangeOrderForPriceMatch(String orderHeaderKey, String orderLineKey, String newUnitPrice, String noteText){
		
		// computePriceMatchNoteElement returns null for void text, and the note builder then skips
		// the Notes child, so a blank note still produces a price change request without notes.
		Document changeOrderInputXML = getChangeOrderInputXMLForAddingPriceMatchNote(orderHeaderKey, orderLineKey, computePriceMatchNoteElement(noteText));
		Element e = changeOrderInputXML.getDocumentElement();
		e.setAttribute("OrderHeaderKey",orderHeaderKey);
		// Plain getChildElement is enough here because the note builder has already created
		// OrderLines and its single OrderLine.
		Element orderLines = YRCXmlUtils.getChildElement(e, "OrderLines");
		Element orderLine = YRCXmlUtils.getChildElement(orderLines, "OrderLine");
		Element linePriceInfo = YRCXmlUtils.createChild(orderLine, "LinePriceInfo");
		linePriceInfo.setAttribute("UnitPrice", newUnitPrice);
		linePriceInfo.setAttribute("IsPriceLocked", "Y");
		orderLine.setAttribute("IsPriceMatched", "Y");
		
		return e.getOwnerDocument();
	}
	
	/**
	 * Returns the root element rather than its document so that callers can import it into a
	 * larger request. competitorCharges is stored under the attribute name CompetingCharges, while
	 * the other values keep names close to their parameters.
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
	
	/**
	 * Records a price match as a line charge rather than as a new unit price. One LineCharge is
	 * added with ChargePerUnit always set, while ChargeCategory and ChargeName are added only when
	 * YRCPlatformUI.isVoid reports them as non-void. The line is flagged IsPriceMatched=Y.
	 */
	public static Document getChangeOrderForPriceMatchChargeName(String orderHeaderKey, String orderLineKey, String chargeCategory, String chargeName, String chargePerUnit, String noteText){
				
		Element e = YRCXmlUtils.createDocument("Order").getDocumentElement();
		e.setAttribute("OrderHeaderKey",orderHeaderKey);
		Element orderLines = YRCXmlUtils.createChild(e, "OrderLines");
		Element orderLine = YRCXmlUtils.createChild(orderLines, "OrderLine");
		orderLine.setAttribute("OrderLineKey", orderLineKey);
		orderLine.setAttribute("IsPriceMatched", "Y");

		
		computePriceMatchNoteElement(noteText);
		
		Element lineCharges  = YRCXmlUtils.createChild(orderLine, "LineCharges");
		Element lineCharge = YRCXmlUtils.createChild(lineCharges, "LineCharge");
		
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
 * Promise inquiry over all lines of one order: IncludeAllOrderLines=Y, Mode=Inquire and
 * IgnoreUnpromised=N are fixed, and only the header key varies.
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
 * Either key may be null and a null key is simply left out; with both null the Promise root has no
 * attributes. No mode or inclusion flags are set in this overload.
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
	 * Item details for one item as seen by the calling organization, with ExecuteQueries=Y,
	 * IgnoreOrdering=Y, IgnoreInvalidItems=N and the Specification display purpose. The
	 * four-argument overload near the end of the class also sets UnitOfMeasure and an optional
	 * CustomerInformation child.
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
	 * Two-level action: the Order carries Action=MODIFY and its single OrderLine carries
	 * Action=CANCEL, so only the line named by orderLineKey is targeted while the order itself is
	 * modified.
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
	
	
	/**
	 * Association list for one item within an organization, filtered by the given association
	 * type.
	 */
	public static Document getItemAssociationsInput(String associationType, String organizationCode, String itemID ) {
		Element e=YRCXmlUtils.createDocument("AssociationList").getDocumentElement();
		e.setAttribute("AssociationType",associationType);
		e.setAttribute("OrganizationCode", organizationCode);
		e.setAttribute("ItemID", itemID);
		return e.getOwnerDocument();
	}

	/**
	 * UsedForOrdering=Y is added only when useOrdering is true; with false the attribute is absent
	 * rather than set to N. The enterprise code is always written as the calling organization.
	 */
	public static Document getCarrierServiceListInput(String sEnterpriseCode, boolean useOrdering){
		Element e = YRCXmlUtils.createDocument("CarrierService").getDocumentElement();
		if(useOrdering){
			e.setAttribute("UsedForOrdering", "Y");
		}
		e.setAttribute("CallingOrganizationCode", sEnterpriseCode);
		return e.getOwnerDocument();
	}

	/**
	 * Looks up a carrier and service combination by its key.
	 */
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

		// Builds a keyword item search: the same text is matched with LIKE against both ItemID and
		// Description inside an Or, so a match on either field qualifies. The person info element
		// is imported as a child before the other attributes are set, results are capped at 100 by
		// MaximumRecords, and a CrossSell association filter is added under AssociationTypeList on
		// every call, matching the sample shown above.
		Element e = YRCXmlUtils.createDocument("Item").getDocumentElement();
		e.setAttribute("IgnoreInvalidItems", "N");
		YRCXmlUtils.importElement(e, personInfoElement);
		
		e.setAttribute("CallingOrganizationCode",organizationCode);
		e.setAttribute("ExecuteQueries","Y");
		e.setAttribute("PurposeForDisplayClassification","Specification");
		e.setAttribute("ItemGroupCode",itemGroupCode);
		e.setAttribute("MaximumRecords", "100");
		
		if(!YRCPlatformUI.isVoid(sCustomerID)){
			Element eCustomerInformation = YRCXmlUtils.createChild(e,"CustomerInformation");
			eCustomerInformation.setAttribute("CustomerID",sCustomerID);
		}
			
		// getChildElement with the true flag serves both cases: when the customer block above ran,
		// the buyer user ID joins its CustomerInformation child, and when it did not, the call
		// supplies that child.
		if(!YRCPlatformUI.isVoid(sUserID)){
			YRCXmlUtils.getChildElement(e, "CustomerInformation", true).setAttribute("BuyerUserId", sUserID);
		}
		

		Element complexQuery = YRCXmlUtils.createChild(e, "ComplexQuery");
		Element or = YRCXmlUtils.createChild(complexQuery, "Or");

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

	/**
	 * Line status search where every argument is optional and a null argument leaves its attribute
	 * out. The three-argument overload below relies on this by passing null for the document type,
	 * enterprise and order number and then adding OrderHeaderKey itself.
	 */
	public static Document getOrderLineStatusListInput(String documentType,String enterpriseCode, String orderNo, String transactionId, String itemGroupCode) {

		Element e=YRCXmlUtils.createDocument("OrderLineStatus").getDocumentElement();
		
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
	
	/**
	 * Delegates with documentType, enterpriseCode and orderNo all null, so the only order filter
	 * is the header key added here; a null header key leaves only the transaction and item group
	 * filters.
	 */
	public static Document getOrderLineStatusListInput(String orderHeaderKey, String transactionId, String itemGroupCode){
		Document e = YCDInputXMLUtils.getOrderLineStatusListInput(null, null, null, transactionId, itemGroupCode);
		Element orderLineStatusListElement = e.getDocumentElement();
		if(orderHeaderKey!=null)
			orderLineStatusListElement.setAttribute("OrderHeaderKey", orderHeaderKey);
		return e;		
	}
	

	/**
	 * Change request that adds one promotion by code with Action=CREATE, identifying the order by
	 * header key. An overload further down identifies the order by order number and enterprise
	 * code instead.
	 */
	public static Document getChangeOrderInputForAddingPromotions(
			String orderHeaderKey, String promotionCode) {
		Element e = YRCXmlUtils.createDocument("Order")
				.getDocumentElement();
		e.setAttribute("OrderHeaderKey", orderHeaderKey);
		Element promotions = YRCXmlUtils.createChild(e, "Promotions");
		Element promotion = YRCXmlUtils.createChild(promotions,"Promotion");
		promotion.setAttribute("Action","CREATE");
		promotion.setAttribute("PromotionId",promotionCode);
		return e.getOwnerDocument();
	}

	/**
	 * Removes the promotion and each listed award with Action=REMOVE. Every entry of awardList is
	 * cast to String, so the list must hold Strings; an empty list still produces an empty Awards
	 * element, and a null list fails at size().
	 */
	public static Document getChangeOrderInputForRemovingPromotions(String orderHeaderKey,String promotionCode, ArrayList awardList) {
		Element e = YRCXmlUtils.createDocument("Order")
		.getDocumentElement();
		e.setAttribute("OrderHeaderKey", orderHeaderKey);
		Element promotions = YRCXmlUtils.createChild(e, "Promotions");
		Element promotion = YRCXmlUtils.createChild(promotions,"Promotion");
		promotion.setAttribute("Action","REMOVE");
		promotion.setAttribute("PromotionId",promotionCode);
		Element awards = YRCXmlUtils.createChild(promotion, "Awards");
		for (int i = 0; i< awardList.size(); i++) {
			Element award = YRCXmlUtils.createChild(awards, "Award");
			award.setAttribute("Action", "REMOVE");
			award.setAttribute("AwardId", (String)awardList.get(i));
		}
		return e.getOwnerDocument();
	}

	/**
	 * Line list for one order restricted to the PROD item group, with ReadFromHistory=B written on
	 * the OrderLine root next to the item group.
	 */
	public static Document getOrderLineListInput_PROD(String orderHeaderKey) {
		Element e = YRCXmlUtils.createDocument("OrderLine")
				.getDocumentElement();
		Element e1 = YRCXmlUtils.getChildElement(e, "Order",
				true);
		e1.setAttribute("OrderHeaderKey", orderHeaderKey);
		e.setAttribute("ItemGroupCode", "PROD");
		e.setAttribute("ReadFromHistory", "B");
		return e.getOwnerDocument();
	}

	/**
	 * Common code list for the fixed code type DELIVERY_METHOD, with no organization or document
	 * type filter.
	 */
	public static Document getInputCommonCodeListAPIForDeliveryMethod() {
		Element e = YRCXmlUtils.createDocument("CommonCode")
				.getDocumentElement();
		e.setAttribute("CodeType", "DELIVERY_METHOD");
		return e.getOwnerDocument();
	}

	/**
	 * Line details for one line, identified only by its key.
	 */
	public static Document getInputGetOrderLineDetailsAPI(String orderLineKey) {

		Element e = YRCXmlUtils.createDocument(
				"OrderLineDetail").getDocumentElement();
		e.setAttribute("OrderLineKey", orderLineKey);
		return e.getOwnerDocument();

	}

	/*
	 * Builds the input for the details of one order line; for a bundle
	 * parent the bundle components are requested as well.
	 */
	public static Document getInputGetSalesOrderDetailsSpecificOrderLineAPI(
			String orderHeaderKey, String orderLineKey, boolean isBundleParent) {
		// The line is requested through a SpecificOrderLines child so that only this line is
		// returned with the order. For a bundle parent two extra settings are written:
		// GetBundleComponents=Y on the line and SortingType=ITEM on the order; for any other line
		// the sorting type stays unset.
		Element eOrder = YRCXmlUtils.createDocument("Order")
				.getDocumentElement();
		eOrder.setAttribute("OrderHeaderKey", orderHeaderKey);
		Element specificorderLines = YRCXmlUtils.createChild(eOrder,
				"SpecificOrderLines");
		Element OrderLine = YRCXmlUtils.createChild(specificorderLines,
				"OrderLine");
		OrderLine.setAttribute("OrderLineKey", orderLineKey);
		if (isBundleParent) {
			OrderLine.setAttribute("GetBundleComponents",
					"Y");
			eOrder.setAttribute("SortingType",
					"ITEM");
		}
		return eOrder.getOwnerDocument();
	}

	/**
	 * Ship node list filtered by the given node, written as a ShipNode attribute on the ShipNode
	 * root.
	 */
	public static Document getInputGetShipNodeListApi(String shipNode) {
		Element e = YRCXmlUtils.createDocument(
				"ShipNode").getDocumentElement();
		e.setAttribute("ShipNode", shipNode);
		return e.getOwnerDocument();

	}

	/**
	 * Identifies the order either by header key or, only when the key is null, by document type
	 * and order number; EnterpriseCode is added in both cases when present. For example, key "K"
	 * with order number "N" yields OrderHeaderKey=K and no OrderNo, because the else branch is
	 * skipped.
	 */
	public static Document getOrderDetailsInput(String orderHeaderKey,
			String orderNo, String enterpriseCode, String documentType) {
		Element e = YRCXmlUtils.createDocument("Order")
				.getDocumentElement();
		if (orderHeaderKey != null) {
			e.setAttribute("OrderHeaderKey", orderHeaderKey);
		} else {
			if (documentType != null) {
				e.setAttribute("DocumentType", documentType);
			}
			if (orderNo != null) {
				e.setAttribute("OrderNo", orderNo);
			}
		}
		if (enterpriseCode != null) {
			e.setAttribute("EnterpriseCode", enterpriseCode);
		}
		return e.getOwnerDocument();
	}

	/**
	 * Charge categories for a document type, seen from the given calling organization.
	 */
	public static Document getInputGetChargeCategoryListAPI(String orderDocumentType,String orderOrganizationCode) {
		Element e = YRCXmlUtils.createDocument("ChargeCategory").getDocumentElement();
		e.setAttribute("DocumentType", orderDocumentType);
		e.setAttribute("CallingOrganizationCode", orderOrganizationCode);
		return e.getOwnerDocument();
	}

	/**
	 * Rules lookup by rule set field name for a calling organization.
	 */
	public static Document getRulesInputXML(String ruleSetFieldName, String callingOrganizationCode) {
		Element e = YRCXmlUtils.createDocument("Rules").getDocumentElement();
		e.setAttribute("RuleSetFieldName",ruleSetFieldName);
		e.setAttribute("CallingOrganizationCode", callingOrganizationCode);
		
		return e.getOwnerDocument();
		
	}

	/**
	 * Adds the document type and the client application code and version, read from the client
	 * properties on each call, to the two-argument rules lookup.
	 */
	public static Document getRulesInputXML(String ruleSetFieldName, String callingOrganizationCode, String sDocumentType) {
		Element e = YRCXmlUtils.createDocument("Rules").getDocumentElement();
		e.setAttribute("RuleSetFieldName",ruleSetFieldName);
		e.setAttribute("CallingOrganizationCode", callingOrganizationCode);
		e.setAttribute("DocumentType", sDocumentType);
		e.setAttribute("ApplicationCode",YRCClientPropertiesManager.getClientProperties().getProperty("applicationcode"));
		e.setAttribute("ApplicationVersion",YRCClientPropertiesManager.getClientProperties().getProperty("applicationversion"));
		
		return e.getOwnerDocument();
		
	}

	/**
	 * Matches any of the given rule names through an Or of EQ expressions, one Exp per array entry
	 * in array order. An empty array leaves an empty Or, and a null array fails when its length is
	 * read.
	 */
	public static Document getRulesInputXML(String[] ruleSetFieldNames, String callingOrganizationCode){
		Element e = YRCXmlUtils.createDocument("Rules").getDocumentElement();
		
		e.setAttribute("CallingOrganizationCode", callingOrganizationCode);
		Element complexQuery = YRCXmlUtils.createChild(e, "ComplexQuery");
		Element or = YRCXmlUtils.createChild(complexQuery, "Or");
		int noOfRules = ruleSetFieldNames.length;
		for (int i = 0; i< noOfRules; i++){
			Element exp = YRCXmlUtils.createChild(or, "Exp");
			exp.setAttribute("Name", "RuleSetFieldName");
			exp.setAttribute("QryType", "EQ");
			exp.setAttribute("Value", ruleSetFieldNames[i]);
		}
		
		return e.getOwnerDocument();
	}

	/**
	 * Same Or-of-EQ pattern for ship nodes: for example {"A","B"} yields two Exp elements named
	 * ShipNode with values A and B, so either node matches.
	 */
	public static Document getShipNodeListInputXML(String[] shipNodes){
		
		Element e = YRCXmlUtils.createDocument("ShipNode").getDocumentElement();
		
		Element complexQuery = YRCXmlUtils.createChild(e, "ComplexQuery");
		Element or = YRCXmlUtils.createChild(complexQuery, "Or");
		int noOfNodes = shipNodes.length;
		for (int i = 0; i< noOfNodes; i++){
			Element exp = YRCXmlUtils.createChild(or, "Exp");
			exp.setAttribute("Name", "ShipNode");
			exp.setAttribute("QryType", "EQ");
			exp.setAttribute("Value", shipNodes[i]);
		}
		
		return e.getOwnerDocument();
	}

	/**
	 * Rules lookup that also narrows by enterprise code and document type.
	 */
	public static Document getDocumentTypeRulesInputXML(String sRuleSetFieldName, String sCallingOrganizationCode, String sDocumentType, String sEnterpriseCode) {
		Element e = YRCXmlUtils.createDocument("Rules").getDocumentElement();
		e.setAttribute("RuleSetFieldName",sRuleSetFieldName);
		e.setAttribute("CallingOrganizationCode", sCallingOrganizationCode);
		e.setAttribute("EnterpriseCode", sEnterpriseCode);
		e.setAttribute("DocumentType", sDocumentType);
		
		return e.getOwnerDocument();
		
	} 

	
	/**
	 * CodeType is fixed to DELIVERY_METHOD, and the sales order document type and calling
	 * organization narrow the list.
	 */
	public static Document getGetCommonCodeListInputXml(String yfs_common_code_delivery_method,String salesOrderDocumentType,String organizationCodeFromOrderHeaderKey) {
		Element e = YRCXmlUtils.createDocument("CommonCode").getDocumentElement();
		e.setAttribute("CodeType", "DELIVERY_METHOD");
		e.setAttribute("DocumentType", salesOrderDocumentType);
		e.setAttribute("CallingOrganizationCode", organizationCodeFromOrderHeaderKey);	
		return e.getOwnerDocument();
		}

	/**
	 * Promise for a candidate new line evaluated together with an existing order: EvaluateOrder
	 * carries the header key and ConsiderBothEvaluateOrderAndOptions=Y is set. The line has no key
	 * yet, so LineId takes a number from YCDDoubleUtils.getRandomNumber, converted with
	 * String.valueOf, to give the promise line an identifier.
	 */
	public static Document createInputforGetOptionsForAddLine(String strItemEntered, String productClass, String uom, String strQuantityToLookFor,String strOrderHeaderKey, String strOrganizationCode) {
		 Element promise = YRCXmlUtils.createDocument("Promise").getDocumentElement();
		 promise.setAttribute("ConsiderBothEvaluateOrderAndOptions", "Y");
		 promise.setAttribute("OrganizationCode", strOrganizationCode);
		 Element evaluateOrder = YRCXmlUtils.createChild(promise,"EvaluateOrder");
		 YRCXmlUtils.setAttribute(evaluateOrder,"OrderHeaderKey",strOrderHeaderKey );
		 Element promiseLines = YRCXmlUtils.createChild(promise,"PromiseLines");
		 Element promiseLine = YRCXmlUtils.createChild(promiseLines,"PromiseLine");
		 promiseLine.setAttribute("ItemID",strItemEntered);
		 promiseLine.setAttribute("ProductClass",productClass);
		 promiseLine.setAttribute("UnitOfMeasure",uom);
		 promiseLine.setAttribute("RequiredQty",strQuantityToLookFor );
		 int lineId = YCDDoubleUtils.getRandomNumber();
		 String sLineId = String.valueOf(lineId);
		 promiseLine.setAttribute("LineId",sLineId);
		 return promise.getOwnerDocument();
	}

	
	/*
	 * Builds the promise input for an item before it is added as a new
	 * line to an order.
	 */
	public static Document createInputforGetOptionsForAddLine(String strItemEntered, String productClass, String uom, String strQuantityToLookFor,String strOrganizationCode) {
		 // Unlike the six-argument overload above, there is no EvaluateOrder element and
		 // IsSubstitutionAllowed=Y is set. The seven-argument overload below starts from the
		 // document this method returns.
		 Element promise = YRCXmlUtils.createDocument("Promise").getDocumentElement();
		 promise.setAttribute("IsSubstitutionAllowed", "Y");
		 promise.setAttribute("OrganizationCode", strOrganizationCode);
		 Element promiseLines = YRCXmlUtils.createChild(promise,"PromiseLines");
		 Element promiseLine = YRCXmlUtils.createChild(promiseLines,"PromiseLine");
		 promiseLine.setAttribute("ItemID",strItemEntered);
		 promiseLine.setAttribute("ProductClass",productClass);
		 promiseLine.setAttribute("UnitOfMeasure",uom);
		 promiseLine.setAttribute("RequiredQty",strQuantityToLookFor );
		 int lineId = YCDDoubleUtils.getRandomNumber();
		 String sLineId = String.valueOf(lineId);
		 promiseLine.setAttribute("LineId",sLineId);
		 return promise.getOwnerDocument();
	}

	/*
	 * Same as above, with ship and delivery options evaluated for the
	 * given ship-to address.
	 */
	public static Document createInputforGetOptionsForAddLine(String strItemEntered, String productClass, String uom, String strQuantityToLookFor,String strOrganizationCode, Element shipToAddressElement, String strCarrierServiceCode) {
		 // Builds the base promise first, then an EvaluateOptions tree in a separate document with
		 // a SHP option carrying the carrier service and a DEL option, each receiving the ship-to
		 // address through importElement. That tree is then imported under the base root, and the
		 // document returned is the owner of the element importElement hands back.
		 Element baseElement = createInputforGetOptionsForAddLine(strItemEntered, productClass, uom, strQuantityToLookFor, strOrganizationCode).getDocumentElement();
		 Element evaluateOptionsElement = YRCXmlUtils.createDocument("EvaluateOptions").getDocumentElement();
		 Element evaluateOptionElement = YRCXmlUtils.createChild(evaluateOptionsElement,"EvaluateOption");
		 evaluateOptionElement.setAttribute("DeliveryMethod","SHP");
		 evaluateOptionElement.setAttribute("CarrierServiceCode",strCarrierServiceCode);
		 YRCXmlUtils.importElement(evaluateOptionElement, shipToAddressElement);
		 evaluateOptionElement = YRCXmlUtils.createChild(evaluateOptionsElement,"EvaluateOption");
		 evaluateOptionElement.setAttribute("DeliveryMethod","DEL");
		 YRCXmlUtils.importElement(evaluateOptionElement, shipToAddressElement);
		 Element finalElement = YRCXmlUtils.importElement(baseElement, evaluateOptionsElement);
		 return finalElement.getOwnerDocument();
	}

	/**
	 * Promise for existing order lines against one ship-to address. The address is first brought
	 * into a ShipToAddress element, so a caller may pass it under another element name. Each order
	 * line key becomes a PromiseLine; when elemOrder is given, the line's OrderedQty, a random
	 * LineId and the item's shipping and delivery flags are copied from it. Two options follow:
	 * SHP with the carrier service when one is given, and DEL, both holding the address.
	 */
	public static Document getFulfillmentOptionsForLineShipToAddress(
			String sOrganizationCode, String sOrderHeaderKey,
			Object[] sOrderLineKeys, String sCarrierService,
			Element shipToAddress, Element elemOrder,
			String sellerOrganizationCode) {
		Element root;
		Element e = null;
		/*
		 * The address is copied into a ShipToAddress element when it has
		 * another name.
		 */

		Element tempShipTo = shipToAddress;
		// When the name differs, a new ShipToAddress root receives the source's attributes through
		// setAttributes; a null shipToAddress fails here on getNodeName.
		if (!shipToAddress.getNodeName().equals("ShipToAddress")) {
			tempShipTo = YRCXmlUtils.createDocument("ShipToAddress")
					.getDocumentElement();
			YRCXmlUtils.setAttributes(shipToAddress, tempShipTo);

		}
		root = YRCXmlUtils.createDocument("Promise")
				.getDocumentElement();
		root.setAttribute(
				"IsSubstitutionAllowed",
				"Y");
		// Use the seller's organization code when one is given
		if (!YRCPlatformUI.isVoid(sellerOrganizationCode))
			root.setAttribute("OrganizationCode",
					sellerOrganizationCode);
		else
			root.setAttribute("OrganizationCode",
					sOrganizationCode);

		root.setAttribute("IgnoreUnpromised",
				"N");
		Element root1 = YRCXmlUtils.createChild(root,
				"PromiseLines");

		// Every entry of sOrderLineKeys is cast to String, so the array must hold Strings; each
		// PromiseLine gets ShipNode set to a single space.
		for (int i = 0; i < sOrderLineKeys.length; i++) {
			e = YRCXmlUtils.createChild(root1, "PromiseLine");
			e.setAttribute("ShipNode", " ");
			if (!YRCPlatformUI.isVoid(elemOrder)) {

				// getOrderLineFromOrder returns null when no line in elemOrder has the key, and
				// the next statement reads OrderedQty from the result, so every key passed must
				// exist among elemOrder's OrderLines.
				Element elemOrderLine = getOrderLineFromOrder(elemOrder,
						(String) sOrderLineKeys[i]);
				e.setAttribute("RequiredQty", elemOrderLine
						.getAttribute("OrderedQty"));
				int lineId = YCDDoubleUtils.getRandomNumber();
				String sLineId = String.valueOf(lineId);
				e.setAttribute("LineId", sLineId);

				// The XPath is rooted at /OrderLine; only when that PrimaryInformation is found
				// does the promise line get an Overrides child with the two copied flags.
				Element priInfoElem = YRCXmlUtils.getXPathElement(
						elemOrderLine, "/OrderLine/ItemDetails/PrimaryInformation");
				if (!YRCPlatformUI.isVoid(priInfoElem)) {
					Element overridesElement = YRCXmlUtils.getChildElement(e, "Overrides", true);
					overridesElement.setAttribute("IsShippingAllowed", priInfoElem.getAttribute("IsShippingAllowed"));
					overridesElement.setAttribute("IsDeliveryAllowed", priInfoElem.getAttribute("IsDeliveryAllowed"));
				}

			}
			// e is reused: from here on it names the nested OrderLine child that holds the key,
			// not the PromiseLine.
			e = YRCXmlUtils.createChild(e, "OrderLine");
			e.setAttribute("OrderLineKey", (String) sOrderLineKeys[i]);

		}
		Element root2 = YRCXmlUtils.createChild(root,
				"EvaluateOrder");
		root2.setAttribute("OrderHeaderKey", sOrderHeaderKey);

		root2 = YRCXmlUtils.createChild(root,
				"EvaluateOptions");
		e = YRCXmlUtils.createChild(root2, "EvaluateOption");
		if (sCarrierService != null) {
			e.setAttribute("CarrierServiceCode",
					sCarrierService);
		}
		e.setAttribute("DeliveryMethod",
				"SHP");
		YRCXmlUtils.importElement(e, tempShipTo);

		// Delivery option for the same ship-to address
		e = YRCXmlUtils.createChild(root2, "EvaluateOption");
		e.setAttribute("DeliveryMethod",
				"DEL");
		YRCXmlUtils.importElement(e, tempShipTo);
		
		return root.getOwnerDocument();
	}

	/**
	 * Variant of getFulfillmentOptionsForLineShipToAddress that can target a single delivery
	 * method. With deliveryMethod void, each line takes the order line's own DeliveryMethod and
	 * both SHP and DEL options are evaluated; otherwise one option with the given method is built.
	 * This variant sets neither IsSubstitutionAllowed nor a LineId, and the address handling and
	 * key casting follow the method above.
	 */
	public static Document getFulfillmentOptionsForLineDelOrShip(
			String sOrganizationCode, String sOrderHeaderKey,
			Object[] sOrderLineKeys, String sCarrierService,
			Element shipToAddress, Element elemOrder,
			String sellerOrganizationCode, String deliveryMethod) {
		Element root;
		Element e = null;
		/*
		 * The address is copied into a ShipToAddress element when it has
		 * another name.
		 */

		Element tempShipTo = shipToAddress;
		if (!shipToAddress.getNodeName().equals("ShipToAddress")) {
			tempShipTo = YRCXmlUtils.createDocument("ShipToAddress")
					.getDocumentElement();
			YRCXmlUtils.setAttributes(shipToAddress, tempShipTo);

		}
		root = YRCXmlUtils.createDocument("Promise")
				.getDocumentElement();

		// Use the seller's organization code when one is given
		if (!YRCPlatformUI.isVoid(sellerOrganizationCode))
			root.setAttribute("OrganizationCode",
					sellerOrganizationCode);
		else
			root.setAttribute("OrganizationCode",
					sOrganizationCode);

		root.setAttribute("IgnoreUnpromised",
				"N");
		Element root1 = YRCXmlUtils.createChild(root,
				"PromiseLines");

		for (int i = 0; i < sOrderLineKeys.length; i++) {
			e = YRCXmlUtils.createChild(root1, "PromiseLine");
			e.setAttribute("ShipNode", " ");
			if (!YRCPlatformUI.isVoid(elemOrder)) {

				Element elemOrderLine = getOrderLineFromOrder(elemOrder,
						(String) sOrderLineKeys[i]);
				e.setAttribute("RequiredQty", elemOrderLine
						.getAttribute("OrderedQty"));

				// The line's current method is copied only when no method is forced, so the
				// promise evaluates each line against the method it already has.
				if (YRCPlatformUI.isVoid(deliveryMethod)) {
					e.setAttribute("DeliveryMethod", elemOrderLine.getAttribute("DeliveryMethod"));	
				}
				

				Element priInfoElem = YRCXmlUtils.getXPathElement(
						elemOrderLine, "/OrderLine/ItemDetails/PrimaryInformation");
				if (!YRCPlatformUI.isVoid(priInfoElem)) {
					Element overridesElement = YRCXmlUtils.getChildElement(e, "Overrides", true);
					// Only one override flag is copied: IsShippingAllowed when the method is SHP,
					// and IsDeliveryAllowed for any other value, including a void method.
					if(YRCPlatformUI.equals(deliveryMethod, "SHP"))
						overridesElement.setAttribute("IsShippingAllowed", priInfoElem.getAttribute("IsShippingAllowed"));
					else
						overridesElement.setAttribute("IsDeliveryAllowed", priInfoElem.getAttribute("IsDeliveryAllowed"));
				}

			}
			e = YRCXmlUtils.createChild(e, "OrderLine");
			e.setAttribute("OrderLineKey", (String) sOrderLineKeys[i]);

		}
		Element root2 = YRCXmlUtils.createChild(root,
				"EvaluateOrder");
		root2.setAttribute("OrderHeaderKey", sOrderHeaderKey);

		root2 = YRCXmlUtils.createChild(root,
				"EvaluateOptions");
		// Both options receive the address; the SHP option is created first, so it precedes DEL in
		// the output, and its carrier service is set only when not null.
		if(YRCPlatformUI.isVoid(deliveryMethod)) {
		Element elemShip = YRCXmlUtils.createChild(root2, "EvaluateOption");
		Element elemDel = YRCXmlUtils.createChild(root2, "EvaluateOption");
		
		elemShip.setAttribute("DeliveryMethod","SHP");
		
		if (sCarrierService != null) {
			elemShip.setAttribute("CarrierServiceCode",sCarrierService);
		}

		elemDel.setAttribute("DeliveryMethod","DEL");
		
		YRCXmlUtils.importElement(elemShip, tempShipTo);
		YRCXmlUtils.importElement(elemDel, tempShipTo);
		
		} else {
			e = YRCXmlUtils.createChild(root2, "EvaluateOption");
			e.setAttribute("DeliveryMethod", deliveryMethod);
			// In the forced-method branch the carrier service is written only when that method is
			// SHP; other methods get just the method and the address.
			if(YRCPlatformUI.equals(deliveryMethod, "SHP"))
				e.setAttribute("CarrierServiceCode",sCarrierService);
			YRCXmlUtils.importElement(e, tempShipTo);
		}
			
		return root.getOwnerDocument();
	}

	
	/**
	 * Linear scan of elemOrder's OrderLines children comparing each OrderLineKey with equals,
	 * returning the first match or null. A null orderLineKey never matches, because getAttribute
	 * returns a string and equals(null) is false for any string.
	 */
	public static Element getOrderLineFromOrder(Element elemOrder, String orderLineKey) {
		Element elemOrderLines = YRCXmlUtils.getChildElement(elemOrder, "OrderLines");
		for (Iterator itOrderLines = YRCXmlUtils.getChildren(elemOrderLines); itOrderLines.hasNext();) {
			Element elemOrderLine = (Element) itOrderLines.next();
			if(elemOrderLine.getAttribute("OrderLineKey").equals(orderLineKey))
				return elemOrderLine;
		}	
		return null;
	}

	/**
	 * Pickup promise. Per-line handling follows getFulfillmentOptionsForLineShipToAddress but
	 * copies only IsPickupAllowed and sets no ShipNode; then one PICK option is added per entry of
	 * sShipNodes, with that entry as Node. For example, nodes {"S1","S2"} yield two EvaluateOption
	 * elements with Node S1 and Node S2. Entries are used as given, void ones included.
	 */
	public static Document getFulfillmentOptionsForLinePickup(String sOrganizationCode,
			String sOrderHeaderKey, Object[] sOrderLineKeys,
			String[] sShipNodes, Element elemOrder, String sellerOrganizationCode) {
		Element root;
		Element e = null;
		
		root = YRCXmlUtils.createDocument("Promise")
				.getDocumentElement();
		root.setAttribute(
				"IsSubstitutionAllowed",
				"Y");
		// Use the seller's organization code when one is given
		if (!YRCPlatformUI.isVoid(sellerOrganizationCode))
			root.setAttribute("OrganizationCode",
					sellerOrganizationCode);
		else
			root.setAttribute("OrganizationCode",
					sOrganizationCode);

		root.setAttribute("IgnoreUnpromised",
				"N");
		Element root1 = YRCXmlUtils.createChild(root,
				"PromiseLines");

		for (int i = 0; i < sOrderLineKeys.length; i++) {
			e = YRCXmlUtils.createChild(root1, "PromiseLine");
			
			if (!YRCPlatformUI.isVoid(elemOrder)) {

				Element elemOrderLine = getOrderLineFromOrder(elemOrder,
						(String) sOrderLineKeys[i]);
				e.setAttribute("RequiredQty", elemOrderLine
						.getAttribute("OrderedQty"));
				int lineId = YCDDoubleUtils.getRandomNumber();
				String sLineId = String.valueOf(lineId);
				e.setAttribute("LineId", sLineId);

				Element priInfoElem = YRCXmlUtils.getXPathElement(
						elemOrderLine, "/OrderLine/ItemDetails/PrimaryInformation");
				if (!YRCPlatformUI.isVoid(priInfoElem)) {
					Element overridesElement = YRCXmlUtils.getChildElement(e, "Overrides", true);
					overridesElement.setAttribute("IsPickupAllowed", priInfoElem.getAttribute("IsPickupAllowed"));

				}

			}
			
			e = YRCXmlUtils.createChild(e, "OrderLine");
			e.setAttribute("OrderLineKey", (String) sOrderLineKeys[i]);

		}
		Element root2 = YRCXmlUtils.createChild(root,
				"EvaluateOrder");
		root2.setAttribute("OrderHeaderKey", sOrderHeaderKey);

		root2 = YRCXmlUtils.createChild(root,
				"EvaluateOptions");
		
		for (int i = 0; i< sShipNodes.length; i++) {
			Element e_EvaluateOption = YRCXmlUtils.createChild(root2, "EvaluateOption");
			e_EvaluateOption.setAttribute("DeliveryMethod", "PICK");
			e_EvaluateOption.setAttribute("Node", sShipNodes[i]);
					
		}
			
		return root.getOwnerDocument();
	}

	/*
	 * Builds a store sourcing Promise input for a single unit of the given item
	 * shipped to the given zip code.
	 */
	public static Document getStoreInput(String currentItemID, String currentOrganization, String sZipCode) {
		// RequiredQty is fixed at 1 and FulfillmentType at STORE_SOURCING; the ShipToAddress,
		// PromiseLines and PromiseLine children are obtained through getChildElement with the true
		// flag on the new root.
		Element e = YRCXmlUtils.createDocument("Promise").getDocumentElement();
		Element e1 = YRCXmlUtils.getChildElement(e, "ShipToAddress", true);
		Element e2 = YRCXmlUtils.getChildElement(e, "PromiseLines", true);
		Element e3 = YRCXmlUtils.getChildElement(e2, "PromiseLine", true);
		e.setAttribute("OrganizationCode", currentOrganization);
		e.setAttribute("FulfillmentType", "STORE_SOURCING");
		e1.setAttribute("ZipCode", sZipCode);
		e3.setAttribute("ItemID", currentItemID);
		e3.setAttribute("RequiredQty", "1");
		return e.getOwnerDocument();
	}

	/*
	 * Method - getShipNodeElement Description : This method accepts a shipnode and
	 * sets this shipnode as the Node attribute of a new ShipNode element. Returns :
	 * org.w3c.dom.Element containing shipnode.
	 */
	public static Element getShipNodeElement(String shipNode) {
		// The node goes into a Node attribute, whereas getInputGetShipNodeListApi and
		// getInputXmlForShipNodeList write a ShipNode attribute on an element of the same name.
		Element shipNodeElement = YRCXmlUtils.createDocument("ShipNode").getDocumentElement();
		shipNodeElement.setAttribute("Node", shipNode);
		return shipNodeElement;
	}

	/**
	 * Builds a Promise input document for finding inventory of the selected item.
	 */

	public static Document getFindInventoryInput(String selectedItemID, String requiredQty, String organizationCode,
			String maximumquantity, String uom, String productClass) {
		// An empty ShipNodes child is requested without nodes, and LineId is written as an empty
		// string. The maximumquantity argument feeds MaximumRecords, so it limits the number of
		// records rather than a quantity.
		Element e = YRCXmlUtils.createDocument("Promise").getDocumentElement();

		e.setAttribute("OrganizationCode", organizationCode);
		e.setAttribute("MaximumRecords", maximumquantity);
		YRCXmlUtils.getChildElement(e, "ShipNodes", true);

		Element e3 = YRCXmlUtils.getChildElement(e, "PromiseLines", true);
		Element e4 = YRCXmlUtils.getChildElement(e3, "PromiseLine", true);
		e4.setAttribute("ItemID", selectedItemID);
		e4.setAttribute("LineId", "");
		e4.setAttribute("ProductClass", productClass);
		e4.setAttribute("RequiredQty", requiredQty);
		e4.setAttribute("UnitOfMeasure", uom);

		return e.getOwnerDocument();
	}

	/*
	 * Builds an Item input document for zip code based availability, with the
	 * address set on a ShipToAddress child.
	 */

	public static Document getzipCodeAvailability(String zipCode, String itemID, String organizationCode,
			String Country, String city, String state, String getUnpublishedItem) {
		// GetUnpublishedItems takes the caller's flag as given, while IgnoreOrdering is fixed to Y
		// and IgnoreInvalidItems to N.
		Element e1 = YRCXmlUtils.createDocument("Item").getDocumentElement();
		e1.setAttribute("ItemID", itemID);
		e1.setAttribute("IgnoreInvalidItems", "N");
		e1.setAttribute("GetUnpublishedItems", getUnpublishedItem);
		e1.setAttribute("IgnoreOrdering", "Y");
		e1.setAttribute("CallingOrganizationCode", organizationCode);

		Element PersonInfo = YRCXmlUtils.getChildElement(e1, "ShipToAddress", true);

		PersonInfo.setAttribute("ZipCode", zipCode);
		PersonInfo.setAttribute("Country", Country);
		PersonInfo.setAttribute("State", state);
		PersonInfo.setAttribute("City", city);

		return e1.getOwnerDocument();
	}

	/**
	 * Null filters are left out, but the application code and version from the client properties
	 * are always added, so even an all-null call yields a root with those two attributes.
	 */
	public static Document getCommonCodeListInput(String codeType, String callingOrganizationCode,
			String documentType) {
		Element e = YRCXmlUtils.createDocument("CommonCode").getDocumentElement();

		if (codeType != null) {
			e.setAttribute("CodeType", codeType);
		}

		if (callingOrganizationCode != null) {
			e.setAttribute("CallingOrganizationCode", callingOrganizationCode);
		}
		if (documentType != null) {
			e.setAttribute("DocumentType", documentType);
		}
		e.setAttribute("ApplicationCode",
				YRCClientPropertiesManager.getClientProperties().getProperty("applicationcode"));
		e.setAttribute("ApplicationVersion",
				YRCClientPropertiesManager.getClientProperties().getProperty("applicationversion"));
		return e.getOwnerDocument();
	}

	/**
	 * The same search text goes to ItemID on the root and to Description under PrimaryInformation,
	 * each with a LIKE query type, alongside a LIKE filter on ManufacturerName. The buyer user ID,
	 * when given, sits on a CustomerInformation child.
	 */
	public static Document getItemListInputXML(String organizationCode, String inheritAttributesFromClassification,
			String itemGroupCode, String purposeForDisplayClassification, String itemIDDescription,
			String manufacturerName, String sUserID) {
		Element e = YRCXmlUtils.createDocument("Item").getDocumentElement();
		e.setAttribute("IgnoreInvalidItems", "N");
		e.setAttribute("ItemID", itemIDDescription);
		if (!YRCPlatformUI.isVoid(sUserID)) {
			Element eCustomerInformation = YRCXmlUtils.createChild(e, "CustomerInformation");
			eCustomerInformation.setAttribute("BuyerUserId", sUserID);
		}
		e.setAttribute("ExecuteQueries", "Y");
		e.setAttribute("ItemIDQryType", "LIKE");
		e.setAttribute("CallingOrganizationCode", organizationCode);
		e.setAttribute("InheritAttributesFromClassification", inheritAttributesFromClassification);
		e.setAttribute("ItemGroupCode", itemGroupCode);
		e.setAttribute("PurposeForDisplayClassification", purposeForDisplayClassification);

		Element priInformation = YRCXmlUtils.createChild(e, "PrimaryInformation");
		priInformation.setAttribute("Description", itemIDDescription);
		priInformation.setAttribute("DescriptionQryType", "LIKE");
		priInformation.setAttribute("ManufacturerName", manufacturerName);
		priInformation.setAttribute("ManufacturerNameQryType", "LIKE");

		return e.getOwnerDocument();
	}

	/**
	 * Rewrites the caller's element in place and returns its owner document: the ItemIDDescription
	 * attribute is moved to ItemID and to PrimaryInformation/Description, and inheritance, item
	 * group and display purpose come from YCDItemUtils constants. Unlike the overload above,
	 * BuyerUserId is set on the root rather than under CustomerInformation.
	 */
	public static Document getItemListInputXML(String organizationCode, Element eItemInput, String sUserID) {
		String itemIDDescription = eItemInput.getAttribute("ItemIDDescription");
		String manufacturerName = eItemInput.getAttribute("ManufacturerName");

		// The description and manufacturer are read before the attribute is removed; removing it
		// first would lose the search text.
		eItemInput.removeAttribute("ItemIDDescription");

		if (!YRCPlatformUI.isVoid(sUserID)) {
			eItemInput.setAttribute("BuyerUserId", sUserID);
		}
		eItemInput.setAttribute("ItemID", itemIDDescription);
		eItemInput.setAttribute("ExecuteQueries", "Y");
		eItemInput.setAttribute("ItemIDQryType", "LIKE");
		eItemInput.setAttribute("CallingOrganizationCode", organizationCode);
		eItemInput.setAttribute("InheritAttributesFromClassification",
				YCDItemUtils.InheritAttributesFromClassification);
		eItemInput.setAttribute("ItemGroupCode", YCDItemUtils.ItemGroupCode);
		eItemInput.setAttribute("PurposeForDisplayClassification", YCDItemUtils.PurposeForDisplayClassification);

		Element priInformation = YRCXmlUtils.createChild(eItemInput, "PrimaryInformation");
		priInformation.setAttribute("Description", itemIDDescription);
		priInformation.setAttribute("DescriptionQryType", "LIKE");
		priInformation.setAttribute("ManufacturerName", manufacturerName);
		priInformation.setAttribute("ManufacturerNameQryType", "LIKE");
		return eItemInput.getOwnerDocument();
	}

	/*
	 * Method - getInputForSurroundingNodeList Description : This method accepts an
	 * organization code, a distance and its unit of measure, and copies the
	 * attributes of the given person info record onto the ShipToAddress element
	 * for which the surrounding store node list is to be obtained.
	 * 
	 * Returns : org.w3c.dom.Document with a GetSurroundingNodeList root.
	 * 
	 */

	public static Document getInputForSurroundingNodeList(String sOrganizationCode, String sDistanceToConsider,
			String sDistanceUOMToConsider, Element personInfoRecord) {
		// NodeType is fixed to Store. With a void person record the ShipToAddress child is still
		// created but stays empty; otherwise it takes all attributes of the record through
		// setAttributes.
		Element e = YRCXmlUtils.createDocument("GetSurroundingNodeList").getDocumentElement();
		e.setAttribute("OrganizationCode", sOrganizationCode);
		e.setAttribute("NodeType", "Store");
		e.setAttribute("DistanceToConsider", sDistanceToConsider);
		e.setAttribute("DistanceToConsiderUOM", sDistanceUOMToConsider);

		Element e1 = YRCXmlUtils.createChild(e, "ShipToAddress");

		if (!YRCPlatformUI.isVoid(personInfoRecord)) {
			YRCXmlUtils.setAttributes(personInfoRecord, e1);
		}
		return e.getOwnerDocument();
	}

	/**
	 * ConsiderChangingShippingToDelivery and ConsolidatePSLinesWithSameAddress are fixed to Y; the
	 * CFO variant below lets the caller choose the first of these.
	 */
	public static Document getInputForGenerateWorkOrder(String orderHeaderKey, String consolidateToExistingWorkOrder) {
		Element e = YRCXmlUtils.createDocument("Order").getDocumentElement();
		e.setAttribute("OrderHeaderKey", orderHeaderKey);
		e.setAttribute("ConsolidateToExistingWorkOrder", consolidateToExistingWorkOrder);
		e.setAttribute("ConsiderChangingShippingToDelivery", "Y");
		e.setAttribute("ConsolidatePSLinesWithSameAddress", "Y");
		return e.getOwnerDocument();
	}

	/**
	 * Same as getInputForGenerateWorkOrder except that ConsiderChangingShippingToDelivery comes
	 * from the caller; ConsolidatePSLinesWithSameAddress stays Y.
	 */
	public static Document getInputForGenerateWorkOrderForCFO(String orderHeaderKey,
			String consolidateToExistingWorkOrder, String considerChangingShippingToDelivery) {
		Element e = YRCXmlUtils.createDocument("Order").getDocumentElement();
		e.setAttribute("OrderHeaderKey", orderHeaderKey);
		e.setAttribute("ConsolidateToExistingWorkOrder", consolidateToExistingWorkOrder);
		e.setAttribute("ConsiderChangingShippingToDelivery", considerChangingShippingToDelivery);
		e.setAttribute("ConsolidatePSLinesWithSameAddress", "Y");
		return e.getOwnerDocument();
	}

	/**
	 * Method - : getWorkOrderListForOrder Description : Builds a WorkOrder input
	 * for the given order header key.
	 * 
	 * Returns : Document
	 * 
	 */
	public static Document getWorkOrderListForOrder(String orderHeaderKey) {
		Element e = YRCXmlUtils.createDocument("WorkOrder").getDocumentElement();
		e.setAttribute("OrderHeaderKey", orderHeaderKey);
		return e.getOwnerDocument();
	}

	/**
	 * The given notes element is imported under the Order root as it is; the caller builds its
	 * Notes content.
	 */
	public static Document getChangeOrderInputXMLForAddingANote(String orderHeaderKey, Element notesElement) {
		Element e = YRCXmlUtils.createDocument("Order").getDocumentElement();
		e.setAttribute("OrderHeaderKey", orderHeaderKey);
		YRCXmlUtils.importElement(e, notesElement);

		return e.getOwnerDocument();
	}

	/**
	 * Method - : getPaymentTypeListInput Description : Builds a PaymentType input,
	 * setting the organization either as OrganizationCode or as
	 * CallingOrganizationCode depending on the application context.
	 * 
	 * Returns : Document
	 * 
	 */
	public static Document getPaymentTypeListInput(String sOrg) {
		// Which attribute carries the organization is decided by
		// YCDApplicationContext.useEnterpriseCodeForPayment on every call, so only one of the two
		// attributes is ever present.
		Element e = YRCXmlUtils.createDocument("PaymentType").getDocumentElement();
		if (YCDApplicationContext.useEnterpriseCodeForPayment()) {
			e.setAttribute("OrganizationCode", sOrg);
		} else {
			e.setAttribute("CallingOrganizationCode", sOrg);
		}
		return e.getOwnerDocument();
	}

	/**
	 * Unschedule request naming both the order and the line.
	 */
	public static Document unScheduleOrder(String orderHeaderKey, String orderLineKey) {
		Element e = YRCXmlUtils.createDocument("UnScheduleOrder").getDocumentElement();
		e.setAttribute("OrderHeaderKey", orderHeaderKey);
		e.setAttribute("OrderLineKey", orderLineKey);
		return e.getOwnerDocument();
	}

	/**
	 * Method - : deleteWorkOrderLine Description : Builds a WorkOrder input that
	 * deletes the product delivery line with the given line number.
	 * 
	 * Returns : Document
	 * 
	 */
	public static Document deleteWorkOrderLine(String sWorkOrderKey, String sLineNo) {
		Element root = YRCXmlUtils.createDocument("WorkOrder").getDocumentElement();
		root.setAttribute("WorkOrderKey", sWorkOrderKey);
		Element e = YRCXmlUtils.createChild(root, "WorkOrderProdDeliveries");
		e = YRCXmlUtils.createChild(e, "WorkOrderProdDelivery");
		e.setAttribute("Action", "Delete");
		e.setAttribute("LineNo", sLineNo);
		return root.getOwnerDocument();
	}

	/**
	 * Method - : deleteWorkOrderServiceLine Description : Builds a WorkOrder input
	 * that deletes the service line with the given line number.
	 * 
	 * Returns : Document
	 * 
	 */
	public static Document deleteWorkOrderServiceLine(String sWorkOrderKey, String sLineNo) {
		Element root = YRCXmlUtils.createDocument("WorkOrder").getDocumentElement();
		root.setAttribute("WorkOrderKey", sWorkOrderKey);
		Element e = YRCXmlUtils.createChild(root, "WorkOrderServiceLines");
		e = YRCXmlUtils.createChild(e, "WorkOrderServiceLine");
		e.setAttribute("Action", "Delete");
		e.setAttribute("LineNo", sLineNo);
		return root.getOwnerDocument();
	}

	/**
	 * Values that YRCPlatformUI.isVoid reports as void are left out, whereas the three-argument
	 * overload skips only nulls; no application code or version is added here.
	 */
	public static Document getCommonCodeListInput(String Org, String CodeType) {
		Element e = YRCXmlUtils.createDocument("CommonCode").getDocumentElement();
		if (!YRCPlatformUI.isVoid(Org)) {
			e.setAttribute("CallingOrganizationCode", Org);
		}
		if (!YRCPlatformUI.isVoid(CodeType)) {
			e.setAttribute("CodeType", CodeType);
		}
		return e.getOwnerDocument();
	}

	/**
	 * Bare Currency document with no filters.
	 */
	public static Document getCurrencyListInput() {

		return YRCXmlUtils.createDocument("Currency");
	}

	/**
	 * Bare Locale document with no filters; getLocalList further down adds a locale code.
	 */
	public static Document getLocaleListInput() {

		return YRCXmlUtils.createDocument("Locale");
	}

	/**
	 * The payment method element is imported under an Order root keyed by header key.
	 */
	public static Document getChangeOrderInputforaddPaymentMethod(Element paymentMethod, String OrderHeaderKey) {
		Element e = YRCXmlUtils.createDocument("Order").getDocumentElement();
		e.setAttribute("OrderHeaderKey", OrderHeaderKey);
		YRCXmlUtils.importElement(e, paymentMethod);
		return e.getOwnerDocument();
	}

	/**
	 * Wraps an input and an output template under Input and Output children of an Api root and
	 * returns that root element rather than its document.
	 */
	public static Element getInputForItemSearchPanel(Element input, Element output) {
		Element e = YRCXmlUtils.createDocument("Api").getDocumentElement();
		Element inputElement = YRCXmlUtils.createChild(e, "Input");
		YRCXmlUtils.importElement(inputElement, input);
		Element outputElement = YRCXmlUtils.createChild(e, "Output");
		YRCXmlUtils.importElement(outputElement, output);
		return e;
	}

	/**
	 * Same wrapper shape as getInputForItemSearchPanel with an Alerts root.
	 */
	public static Element getInputForAlertSearchPanel(Element input, Element output) {
		Element e = YRCXmlUtils.createDocument("Alerts").getDocumentElement();
		Element inputElement = YRCXmlUtils.createChild(e, "Input");
		YRCXmlUtils.importElement(inputElement, input);
		Element outputElement = YRCXmlUtils.createChild(e, "Output");
		YRCXmlUtils.importElement(outputElement, output);
		return e;
	}

	/**
	 * Adds one promotion with Action=CREATE, identifying the order by order number and enterprise
	 * code instead of header key.
	 */
	public static Document getChangeOrderInputForAddingPromotions(String orderNo, String enterpriseCode,
			String promotionCode) {
		Element e = YRCXmlUtils.createDocument("Order").getDocumentElement();
		e.setAttribute("OrderNo", orderNo);
		e.setAttribute("EnterpriseCode", enterpriseCode);
		Element promotions = YRCXmlUtils.createChild(e, "Promotions");
		Element promotion = YRCXmlUtils.createChild(promotions, "Promotion");
		promotion.setAttribute("Action", "CREATE");
		promotion.setAttribute("PromotionId", promotionCode);
		return e.getOwnerDocument();
	}

	/**
	 * Same award loop as the header-key variant above: each String in awardList becomes an Award
	 * with Action=REMOVE, and an empty list leaves Awards empty.
	 */
	public static Document getChangeOrderInputForRemovingPromotions(String orderNo, String enterpriseCode,
			String promotionCode, ArrayList awardList) {
		Element e = YRCXmlUtils.createDocument("Order").getDocumentElement();
		e.setAttribute("OrderNo", orderNo);
		e.setAttribute("EnterpriseCode", enterpriseCode);
		Element promotions = YRCXmlUtils.createChild(e, "Promotions");
		Element promotion = YRCXmlUtils.createChild(promotions, "Promotion");
		promotion.setAttribute("Action", "REMOVE");
		promotion.setAttribute("PromotionId", promotionCode);
		Element awards = YRCXmlUtils.createChild(promotion, "Awards");
		for (int i = 0; i < awardList.size(); i++) {
			Element award = YRCXmlUtils.createChild(awards, "Award");
			award.setAttribute("Action", "REMOVE");
			award.setAttribute("AwardId", (String) awardList.get(i));
		}
		return e.getOwnerDocument();
	}

	/**
	 * Order root with only the header key, the same shape as getProcessOrderPaymentInput.
	 */
	public static Document processOrderPaymentsInput(String key) {
		Element e = YRCXmlUtils.createDocument("Order").getDocumentElement();
		e.setAttribute("OrderHeaderKey", key);
		return e.getOwnerDocument();
	}

	/**
	 * Shipment details by shipment key.
	 */
	public static Document getShipmentDetailsInput(String key) {
		Element e = YRCXmlUtils.createDocument("Shipment").getDocumentElement();
		e.setAttribute("ShipmentKey", key);
		return e.getOwnerDocument();
	}

	/**
	 * Shipment details by shipment number.
	 */
	public static Document getShipmentDetailsInputForBackroom(String ShipmentNo) {
		Element e = YRCXmlUtils.createDocument("Shipment").getDocumentElement();
		e.setAttribute("ShipmentNo", ShipmentNo);
		return e.getOwnerDocument();
	}

	/**
	 * Order details restricted to one line through SpecificOrderLines, with no sorting type set.
	 */
	public static Document getSalesOrderDetailsInputforOrderline(String OrderHeaderKey, String OrderLineKey) {
		Element e = YRCXmlUtils.createDocument("Order").getDocumentElement();
		e.setAttribute("OrderHeaderKey", OrderHeaderKey);
		Element e1 = YRCXmlUtils.createChild(e, "SpecificOrderLines");
		Element e2 = YRCXmlUtils.createChild(e1, "OrderLine");
		e2.setAttribute("OrderLineKey", OrderLineKey);
		return e.getOwnerDocument();
	}

	/**
	 * One line-level Modifications block holding a Modification per array entry, in array order;
	 * the single OrderLine has no key, and a null array fails at its length.
	 */
	public static Document getSalesOrderDetailsInputWithStatusModifications(String sOrderHeaderKey,
			String[] sModificationTypes) {

		Element e = YRCXmlUtils.createDocument("Order").getDocumentElement();
		e.setAttribute("OrderHeaderKey", sOrderHeaderKey);
		Element e1 = YRCXmlUtils.createChild(e, "OrderLines");
		Element e2 = YRCXmlUtils.createChild(e1, "OrderLine");
		Element e3 = YRCXmlUtils.createChild(e2, "Modifications");
		for (int i = 0; i < sModificationTypes.length; i++) {
			Element e4 = YRCXmlUtils.createChild(e3, "Modification");
			YRCXmlUtils.setAttribute(e4, "ModificationType", sModificationTypes[i]);
		}

		return e.getOwnerDocument();
	}

	/**
	 * Copies the header identity attributes from orderElement, then imports the selected reason,
	 * the given order lines and the order's PriceInfo, OverallTotals, HeaderCharges and
	 * HeaderTaxes children under the inner Order, in that order. Each of those children is passed
	 * to importElement exactly as getChildElement returns it.
	 */
	public static Document getAppeasementOffersInputXML(Element selectedReason, Element orderLinesElement,
			Element orderElement) {
		Document getAppeasementOffersInputDocument = YRCXmlUtils.createDocument("AppeasementOffers");

		Element getAppeasementOffersInputElement = getAppeasementOffersInputDocument.getDocumentElement();

		Element inputOrderElement = YRCXmlUtils.createChild(getAppeasementOffersInputElement, "Order");

		inputOrderElement.setAttribute("OrderHeaderKey", orderElement.getAttribute("OrderHeaderKey"));

		inputOrderElement.setAttribute("DocumentType", orderElement.getAttribute("DocumentType"));

		inputOrderElement.setAttribute("EnterpriseCode", orderElement.getAttribute("EnterpriseCode"));

		inputOrderElement.setAttribute("OrderNo", orderElement.getAttribute("OrderNo"));

		YRCXmlUtils.importElement(inputOrderElement, selectedReason);

		YRCXmlUtils.importElement(inputOrderElement, orderLinesElement);

		YRCXmlUtils.importElement(inputOrderElement, YRCXmlUtils.getChildElement(orderElement, "PriceInfo"));

		YRCXmlUtils.importElement(inputOrderElement, YRCXmlUtils.getChildElement(orderElement, "OverallTotals"));

		YRCXmlUtils.importElement(inputOrderElement, YRCXmlUtils.getChildElement(orderElement, "HeaderCharges"));

		YRCXmlUtils.importElement(inputOrderElement, YRCXmlUtils.getChildElement(orderElement, "HeaderTaxes"));

		return getAppeasementOffersInputDocument;
	}

	/**
	 * Builds an invoice record from the chosen offer: line charges come from
	 * cumputeLineDetailsElement, and a header charge from cumputeHeaderChargeListElement, which
	 * returns null when the offer has no Order child, in which case no HeaderChargeList is
	 * imported. UseOrderLineCharges=N is written on the root.
	 */
	public static Document recordInvoiceCreationInputXML(Element selectedOfferElement, String orderHeaderKey,
			String invoiceType) {

		Document recordInvoiceCreationInputDocument = YRCXmlUtils.createDocument("OrderInvoice");

		Element recordInvoiceCreationInputElement = recordInvoiceCreationInputDocument.getDocumentElement();

		recordInvoiceCreationInputElement.setAttribute("OrderHeaderKey", orderHeaderKey);

		recordInvoiceCreationInputElement.setAttribute("InvoiceType", invoiceType);

		recordInvoiceCreationInputElement.setAttribute("UseOrderLineCharges", "N");

		Element lineDetailsElement = cumputeLineDetailsElement(selectedOfferElement);

		YRCXmlUtils.importElement(recordInvoiceCreationInputElement, lineDetailsElement);

		Element headerChargeListElement = cumputeHeaderChargeListElement(selectedOfferElement);
		if (!YRCPlatformUI.isVoid(headerChargeListElement)) {
			YRCXmlUtils.importElement(recordInvoiceCreationInputElement, headerChargeListElement);
		}
		return recordInvoiceCreationInputDocument;
	}

	/**
	 * Creates one LineDetail per child of the offer's OrderLines, with Quantity taken from
	 * OrderedQty and a single LineCharge whose ChargePerLine is the line's LineOfferAmount. For
	 * example, a line with OrderedQty 2 and LineOfferAmount 10 yields Quantity 2 and ChargePerLine
	 * 10; the amount is placed as a per-line charge and is not divided by the quantity.
	 */
	private static Element cumputeLineDetailsElement(Element selectedOfferElement) {
		Element elemLineDetails = YRCXmlUtils.createDocument("LineDetails").getDocumentElement();
		Element elemOrderLines = YRCXmlUtils.getChildElement(selectedOfferElement, "OrderLines");

		final Iterator orderLineIterator = YRCXmlUtils.getChildren(elemOrderLines);
		// A null iterator leaves LineDetails empty, which the caller still imports.
		if (orderLineIterator != null) {
			while (orderLineIterator.hasNext() == true) {
				Element orderLineElement = (Element) orderLineIterator.next();
				Element elemLineDetail = YRCXmlUtils.createChild(elemLineDetails, "LineDetail");
				elemLineDetail.setAttribute("OrderLineKey", orderLineElement.getAttribute("OrderLineKey"));
				elemLineDetail.setAttribute("Quantity", orderLineElement.getAttribute("OrderedQty"));
				Element elemLineChargeList = YRCXmlUtils.createChild(elemLineDetail, "LineChargeList");
				Element elemLineCharge = YRCXmlUtils.createChild(elemLineChargeList, "LineCharge");
				elemLineCharge.setAttribute("ChargeCategory", orderLineElement.getAttribute("ChargeCategory"));
				elemLineCharge.setAttribute("ChargeName", orderLineElement.getAttribute("ChargeName"));
				elemLineCharge.setAttribute("ChargePerLine", orderLineElement.getAttribute("LineOfferAmount"));
			}
		}
		return elemLineDetails;
	}

	/**
	 * Returns null when the offer has no Order child, which the caller uses to skip the header
	 * charge; otherwise one HeaderCharge carries HeaderOfferAmount as ChargeAmount together with
	 * its category and name.
	 */
	private static Element cumputeHeaderChargeListElement(Element selectedOfferElement) {
		Element headerChargeListElement = YRCXmlUtils.createDocument("HeaderChargeList").getDocumentElement();
		Element headerChargeElement = YRCXmlUtils.createChild(headerChargeListElement, "HeaderCharge");
		// Get total amount for the offer from order element
		Element elemOrder = YRCXmlUtils.getChildElement(selectedOfferElement, "Order");
		if (!YRCPlatformUI.isVoid(elemOrder)) {
			String totalAmount = elemOrder.getAttribute("HeaderOfferAmount");
			headerChargeElement.setAttribute("ChargeAmount", totalAmount);
			headerChargeElement.setAttribute("ChargeCategory", elemOrder.getAttribute("ChargeCategory"));
			headerChargeElement.setAttribute("ChargeName", elemOrder.getAttribute("ChargeName"));
		} else {
			return null;
		}
		return headerChargeListElement;
	}

	/**
	 * Change request that attaches the given notes element to the order identified by header key.
	 */
	public static Document getChangeOrderForCustomerAppeasement(Element notesElement, String orderHeaderKey) {

		Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
		orderElement.setAttribute("OrderHeaderKey", orderHeaderKey);

		YRCXmlUtils.importElement(orderElement, notesElement);

		return orderElement.getOwnerDocument();
	}

	/**
	 * Copies the given order element into a new document and imports the selected
	 * offer element under its root.
	 */
	public static Document sendFutureOrderCustomerAppeasementInputXML(Element selectedOfferElement,
			Element orderElement) {

		// Serializes orderElement with getString and parses the text back with createFromString,
		// so the offer is imported into the new document built from that text.
		Document sendPromotionInputDocument = YRCXmlUtils.createFromString(YRCXmlUtils
				.getString(orderElement));
		Element sendPromotionInputElement = sendPromotionInputDocument.getDocumentElement();

		YRCXmlUtils.importElement(sendPromotionInputElement, selectedOfferElement);
		return sendPromotionInputDocument;
	}


	/**
	 * <CustomerContact DayPhone="" EMailID="" FirstName="" LastName="" >
	 * <Customer CustomerID="" CustomerType="" />
	 * <ComplexQuery>
	 * <Or>
	 * <Exp Name="CustomerID" QryType="LIKE" Value="" />
	 * <Exp Name="DayPhone" QryType="LIKE" Value="" />
	 * <Exp Name="FirstName" QryType="LIKE" Value="" />
	 * <Exp Name="LastName" QryType="LIKE" Value="" />
	 * </Or>
	 * </ComplexQuery>
	 * </CustomerContact>
	 * 
	 */

	public static Document getCustomerListInputXML(String customerID, String customerPhoneNo,
			String customerLastName, String customerFirstName) {

		// Every search term is wrapped in % on both sides for a LIKE contains-match; a null
		// argument becomes the text %null%, since string concatenation renders null that way. For
		// example, phone 555 becomes %555%. The four Exp elements share one Or, so a match on any
		// field qualifies, while the root and Customer attributes are written as empty strings.
		customerID = "%" + customerID + "%";
		customerPhoneNo = "%" + customerPhoneNo + "%";
		customerLastName = "%" + customerLastName + "%";
		customerFirstName = "%" + customerFirstName + "%";
		
		Element customerInput =  YRCXmlUtils.createDocument("CustomerContact").getDocumentElement();
		customerInput.setAttribute("DayPhone","");
		customerInput.setAttribute("EMailID","");
		customerInput.setAttribute("FirstName", "");
		customerInput.setAttribute("LastName", "");

		Element customer = YRCXmlUtils.createChild(customerInput, "Customer");
		customer.setAttribute("CustomerID", "");
		customer.setAttribute("CustomerType", "");
		
		Element complexQuery = YRCXmlUtils.createChild(customerInput, "ComplexQuery");
		
		Element or = YRCXmlUtils.createChild(complexQuery, "Or");
		
		Element exp = YRCXmlUtils.createChild(or, "Exp");
		exp.setAttribute("Name", "CustomerID");
		exp.setAttribute("QryType", "LIKE");
		exp.setAttribute("Value", customerID);
		
		exp = YRCXmlUtils.createChild(or, "Exp");
		exp.setAttribute("Name", "DayPhone");
		exp.setAttribute("QryType", "LIKE");
		exp.setAttribute("Value", customerPhoneNo);


		exp = YRCXmlUtils.createChild(or, "Exp");
		exp.setAttribute("Name", "FirstName");
		exp.setAttribute("QryType", "LIKE");
		exp.setAttribute("Value", customerFirstName);

		exp = YRCXmlUtils.createChild(or, "Exp");
		exp.setAttribute("Name", "LastName");
		exp.setAttribute("QryType", "LIKE");
		exp.setAttribute("Value", customerLastName);

		return customerInput.getOwnerDocument();
	}

	/**
	 * Exact values without % wrapping: phone, first and last name go on the CustomerContact root
	 * and the customer ID on the Customer child, while EMailID and CustomerType are written empty.
	 */
	public static Document getCustomerContactListInputXML(String customerID, String customerPhoneNo,
			String customerLastName, String customerFirstName) {

		Element customerInput =  YRCXmlUtils.createDocument("CustomerContact").getDocumentElement();
		customerInput.setAttribute("DayPhone", customerPhoneNo);
		customerInput.setAttribute("EMailID","");
		customerInput.setAttribute("FirstName", customerFirstName);
		customerInput.setAttribute("LastName", customerLastName);
		
		Element customer = YRCXmlUtils.createChild(customerInput, "Customer");
		customer.setAttribute("CustomerID", customerID);
		customer.setAttribute("CustomerType", "");

		return customerInput.getOwnerDocument();
	}

//	To get the Organization list		
	
	public static Document getInputForOrganizationList(String userID){
		// The root is named OrganizationCode; getOrganizationListInput further down builds the
		// same ENTERPRISE role and DataAccessFilter on an Organization root and returns the
		// element instead of the document.
		Element sOrganization = YRCXmlUtils.createDocument("OrganizationCode").getDocumentElement();
		Element orgRoleList = YRCXmlUtils.createChild(sOrganization, "OrgRoleList");
		Element orgRole = YRCXmlUtils.createChild(orgRoleList, "OrgRole");
		orgRole.setAttribute("RoleKey", "ENTERPRISE");
		Element sDataAccessFilter=YRCXmlUtils.createChild(sOrganization,"DataAccessFilter");
		sDataAccessFilter.setAttribute("UserId", userID);
		return sOrganization.getOwnerDocument();
	}

	/*
	 * <Order OrderNo="" CustomerPhoneNo="" CustomerEMailID="" DocumentType="" DraftOrderFlag=""/>
	 */
	public static Document getGetOrderListQuickAccessInputXML(String orderNo, String customerPhoneNo, String customerEmailID, String draftOrderFlag) {
		
		// DocumentType always comes from the application context's sales order document type; the
		// other four values are written as given, without null checks.
		Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
		
		orderElement.setAttribute("OrderNo", orderNo);
		orderElement.setAttribute("CustomerPhoneNo", customerPhoneNo);
		orderElement.setAttribute("CustomerEMailID", customerEmailID);
		orderElement.setAttribute("DocumentType", YCDApplicationContext.getInstance().getSalesOrderDocumentType());
		orderElement.setAttribute("DraftOrderFlag", draftOrderFlag);
		
		return orderElement.getOwnerDocument();

	}


	/*
	<Order BillToID="" DraftOrderFlag="N" BillToKey="" DocumentType=""
	EnterpriseCode="" EntryType="" AuthorizedClient="" EnteredBy="">
	<PriceInfo Currency="" ReportingConversionDate="" />
	<OrderLines>
		<OrderLine LineType="Credit">
	        <DerivedFrom OrderLineKey="" OrderReleaseKey=""/>
	        <OrderLineTranQuantity OrderedQty=""/>
	    </OrderLine>
	</OrderLines>
	</Order>
	 */

	public static Element createInputXmlForRefund(Element baseElement, Element details, boolean refundAll){
		// Builds a credit return order: header values come from details and the application
		// context, and one Credit OrderLine is added per OrderLine element found anywhere under
		// baseElement, since getElementsByTagName searches all descendants. Each line points back
		// to its source through DerivedFrom and carries an OrderedQty under OrderLineTranQuantity.
		Element outDocRoot = YRCXmlUtils.createFromString("<Order/>")
		.getDocumentElement();
		outDocRoot.setAttribute("BillToID", details.getAttribute("BillToID"));
		outDocRoot.setAttribute("DraftOrderFlag", "N");
		outDocRoot.setAttribute("BillToKey", details.getAttribute("BillToKey"));
		outDocRoot.setAttribute("DocumentType", YCDApplicationContext.getInstance().getReturnOrderDocumentType());
		outDocRoot.setAttribute("EnterpriseCode", details.getAttribute("EnterpriseCode"));
		// EntryType and AuthorizedClient both take the entry type from the application context.
		outDocRoot.setAttribute("EntryType", YCDApplicationContext.getInstance().getEntryType());
        outDocRoot.setAttribute("AuthorizedClient",YCDApplicationContext.getInstance().getEntryType());
		outDocRoot.setAttribute("EnteredBy", YRCPlatformUI.getUserId());

		// details must have a PriceInfo child, because its Currency and ReportingConversionDate
		// are read from the result directly.
		Element oldElemPriceInfo=YRCXmlUtils.getChildElement(details,"PriceInfo");

		Element newElemPriceInfo=YRCXmlUtils.createChild(outDocRoot,"PriceInfo");
		newElemPriceInfo.setAttribute("Currency",oldElemPriceInfo.getAttribute("Currency"));
		newElemPriceInfo.setAttribute("ReportingConversionDate",oldElemPriceInfo.getAttribute("ReportingConversionDate"));

		Element elemOrderLines=YRCXmlUtils.createChild(outDocRoot,"OrderLines");
		NodeList orderlineList=baseElement.getElementsByTagName("OrderLine");
		Element temp = null;
		for(int i=0; i<orderlineList.getLength();i++){
			temp=(Element)orderlineList.item(i);
			Element elemOrderLine=YRCXmlUtils.createChild(elemOrderLines,"OrderLine");
			elemOrderLine.setAttribute("LineType", "Credit");
			Element elemDerivedFrom=YRCXmlUtils.createChild(elemOrderLine,"DerivedFrom");
			Element elemTransactionalQuantity=YRCXmlUtils.createChild(elemOrderLine,"OrderLineTranQuantity");
			elemDerivedFrom.setAttribute("OrderLineKey",temp.getAttribute("OrderLineKey"));
			elemDerivedFrom.setAttribute("OrderReleaseKey",temp.getAttribute("OrderReleaseKey"));
			
			// With refundAll the full QuantityToReship is copied as text; otherwise the
			// QuantityAvailableForReship on the line's ReshipOrderLine child is subtracted,
			// working in doubles. For example, QuantityToReship 5 and QuantityAvailableForReship 2
			// give OrderedQty "3.0", the text form of a double.
			if(refundAll)
			  elemTransactionalQuantity.setAttribute("OrderedQty",temp.getAttribute("QuantityToReship"));
			else 
			{  double quantity=YRCXmlUtils.getDoubleAttribute(temp,"QuantityToReship")-YRCXmlUtils.getDoubleAttribute(YRCXmlUtils.getChildElement(temp,"ReshipOrderLine"),"QuantityAvailableForReship");
				elemTransactionalQuantity.setAttribute("OrderedQty",String.valueOf(quantity));
			}

		}
		
		return outDocRoot;
	}



	
/*
 * <Order OrderHeaderKey="" OrderNo="" EnterpriseCode="" DocumentType="" TransactionId="" ItemGroupCode="" SortingType="ITEM"/>
 */
	public static Document getOrderLinesWithTransactionQuantity(String orderHeaderKey, String orderNo, String documentType, String enterpriseCode, String transactionId, String itemGroupCode)
	{
		
		// Null arguments are left out, and SortingType=ITEM is always added, matching the sample
		// shown above.
		Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
		
		if(orderHeaderKey!=null)
			orderElement.setAttribute("OrderHeaderKey", orderHeaderKey);
		if(orderNo!=null)
			orderElement.setAttribute("OrderNo", orderNo);
		if(enterpriseCode!=null)
			orderElement.setAttribute("EnterpriseCode", enterpriseCode);
		if(documentType!=null)
			orderElement.setAttribute("DocumentType", documentType);
		if(transactionId!=null)
		 orderElement.setAttribute("TransactionId", transactionId);
        if(itemGroupCode!=null)
			orderElement.setAttribute("ItemGroupCode", itemGroupCode);
		orderElement.setAttribute("SortingType", "ITEM");
	
		return orderElement.getOwnerDocument();

	}

	
/**
	 * Adjusts the given order search element for the order list call: sets the
	 * store, document type, card number query, order date range and sorting.
	 */
	public static Element getInputXmlForOrderList(Element elemOrder, String storeId, String documentType) {
		//order complete put N if ReadFromHistory is N
		if(elemOrder.getAttribute("ReadFromHistory").equals("N")){
			elemOrder.setAttribute("OrderComplete","N");
		}
		// This conversion runs after the check above, so an incoming NO becomes N without setting
		// OrderComplete; only a literal N adds OrderComplete=N.
		if(elemOrder.getAttribute("ReadFromHistory").equals("NO")){
			elemOrder.setAttribute("ReadFromHistory","N");
		}
		// A void store leaves any SellerOrganizationCode already on the element as it is.
		if(!YRCPlatformUI.isVoid(storeId)){  
			elemOrder.setAttribute("SellerOrganizationCode", storeId); 
		}
		elemOrder.setAttribute("DocumentType", documentType);
		String cardNo = elemOrder.getAttribute("CardNo");
		// hasAttribute is tested rather than the value, so an empty CardNo is still removed, only
		// without adding the PaymentMethod query.
		if(elemOrder.hasAttribute("CardNo")){
			if(!YRCPlatformUI.isVoid(cardNo))
				elemOrder = makeComplexQueryForPayment(elemOrder,cardNo);
			// removing CardNo attribute since its been assigned to the ComplexQuery of PaymentMethod
			elemOrder.removeAttribute("CardNo");
		}

		
		String fromDate = elemOrder.getAttribute("FromOrderDate");
		String toDate = elemOrder.getAttribute("ToOrderDate");
		// One bound is enough to switch to DATERANGE; the FromOrderDate and ToOrderDate values
		// themselves are left as entered.
		if(!YRCPlatformUI.isVoid(fromDate) || !YRCPlatformUI.isVoid(toDate)){
			elemOrder.setAttribute("OrderDateQryType", "DATERANGE");
		}


		//Removing the child element OrderBy when its Name is None
		Element orderByElem = YRCXmlUtils.getChildElement(elemOrder, "OrderBy");
		// An OrderBy named None is removed entirely; otherwise its Desc attribute stays only when
		// it equals DESC, and any other value, such as N, is dropped.
		if(!YRCPlatformUI.isVoid(orderByElem) && YRCPlatformUI.equals(orderByElem.getAttribute("Name"), "None")){
			elemOrder.removeChild(orderByElem);
		}else if(!YRCPlatformUI.isVoid(orderByElem)){
			
			//Desc is only passed when it is DESC
			String direction = orderByElem.getAttribute("Desc");
			if(!YRCPlatformUI.equals(direction, "DESC")){
				orderByElem.removeAttribute("Desc");
			}
		}
		//For Draft orders, ExchangeTypeQryType=ISNULL"
		if(YRCXmlUtils.getBooleanAttribute(elemOrder,"DraftOrderFlag")){
			elemOrder.setAttribute("ExchangeTypeQryType", "ISNULL");
		}
		return elemOrder;
	}

	/**
	 * This method makes complex query for credit card no. or SVC no.
	 * @param elemOrder
	 * @param cardNo
	 * @return elemOrder
	 */
	private static Element makeComplexQueryForPayment(Element elemOrder,
			String cardNo) {
		// The card number is matched with EQ against both CreditCardNo and SvcNo inside an Or, so
		// either payment type matches; the element is changed in place and returned.
		Element ePaymentMethod = YRCXmlUtils.createChild(elemOrder, "PaymentMethod");
		Element eComplexQuery = YRCXmlUtils.createChild(ePaymentMethod, "ComplexQuery");
		Element eOr = YRCXmlUtils.createChild(eComplexQuery, "Or");
		Element eExp = YRCXmlUtils.createChild(eOr, "Exp");
		eExp.setAttribute("Name", "CreditCardNo");
		eExp.setAttribute("Value", cardNo);
		eExp.setAttribute("QryType", "EQ");
		eExp = YRCXmlUtils.createChild(eOr, "Exp");
		eExp.setAttribute("Name", "SvcNo");
		eExp.setAttribute("Value", cardNo);
		eExp.setAttribute("QryType", "EQ");
		return elemOrder;
	}

/**
 * Copies only OrderHeaderKey into a new Order root; no other attribute or child of the given order
 * is carried over.
 */
public static Element getInputXmlForOrderNotes(Element order){

	Element  eOrder= YRCXmlUtils.createFromString("<Order/>").getDocumentElement();	
	eOrder.setAttribute("OrderHeaderKey", order.getAttribute("OrderHeaderKey"));
	return eOrder;
}

	/**
	 * Removes all child elements of the given element.
	 * @param parentElem
	 */
		public static void removeChildElements(Element parentElem)
		{
			// Each child element is detached through its own parent while the iterator from
			// YRCXmlUtils.getChildren is walked; a parent without element children is left as it
			// is.
			Iterator iter = YRCXmlUtils.getChildren(parentElem);
			while (iter.hasNext()) 
			{
				Element temp = (Element) iter.next();
				temp.getParentNode().removeChild(temp);
			}
		}

		
/**
 * Builds a price match Note element for the given text, or returns null when
 * the text is void.
 */
	
	private static Element computePriceMatchNoteElement(String noteText) {
		// ContactTime is the current time formatted by YRCDateTimeUtils.getString with false,
		// ContactType is PHONE and ReasonCode comes from YCDNoteUtils for the price match task.
		// When this note goes through getChangeOrderInputXMLForAddingPriceMatchNote, that method
		// overwrites ReasonCode with PRICE_MATCH.
		if (!YRCPlatformUI.isVoid(noteText)) {
			Document noteDocument = YRCXmlUtils.createFromString("<Note/>");
			Element noteElement = noteDocument.getDocumentElement();
			noteElement.setAttribute("ContactReference", "");
			noteElement.setAttribute("ContactTime", YRCDateTimeUtils.getString((Date) YRCDateTimeUtils.newDate(), false));
			noteElement.setAttribute("ContactType",
					"PHONE");
			noteElement.setAttribute("ContactUser",
					"yantra");
			noteElement.setAttribute("NoteText",
					noteText);
			noteElement.setAttribute("ReasonCode",
					YCDNoteUtils.getNoteTypeForTask("YCD_TASK_PRICE_MATCH_AN_ITEM"));
			return noteElement;
		}
		return null;
	}

/**
 * <Order OrderHeaderKey="" EnterpriseCode="" DocumentType=""
 * OrderNo=""></Order>
 * 
 * @param orderHeaderKey
 */
public static Document getReturnMethodInput(String orderHeaderKey,
		String orderNo, String documentType, String enterpriseCode) {
	// Each value is added only when not null, and unlike getOrderDetailsInput all four can appear
	// together, header key included.
	Element orderElement = YRCXmlUtils.createDocument("Order")
			.getDocumentElement();
	
	if(orderHeaderKey!=null)
		orderElement.setAttribute("OrderHeaderKey", orderHeaderKey);
	if(orderNo!=null)
		orderElement.setAttribute("OrderNo", orderNo);
	if(enterpriseCode!=null)
		orderElement.setAttribute("EnterpriseCode", enterpriseCode);
	if(documentType!=null)
		orderElement.setAttribute("DocumentType", documentType);
	
	
	return orderElement.getOwnerDocument();
}

/**
 * <OrderAudit OrderLineKey="" isHistory=""/>
 * 
 * @param orderLineKey
 */

public static Document getInputGetOrderAuditListAPI(String orderLineKey,
		String isHistory) {
	// Audit list for one line; the history flag is written under the lower-case attribute name
	// isHistory.
	Element e = YRCXmlUtils.createDocument("OrderAudit").getDocumentElement();
	
	e.setAttribute("OrderLineKey",orderLineKey) ;
	e.setAttribute("isHistory",isHistory) ;
	
	return e.getOwnerDocument();
}

/**
 * <OrderAudit OrderAuditKey=""/>
 * 
 * @param orderAuditKey
 */

public static Document getInputGetOrderAuditDetailsAPI(String orderAuditKey) {
	// Audit details for one audit record, keyed by OrderAuditKey.
	Element e = YRCXmlUtils.createDocument("OrderAudit").getDocumentElement();
	
	e.setAttribute("OrderAuditKey",orderAuditKey) ;
	
	return e.getOwnerDocument();
}

/**
 * <ConfirmDraftOrder OrderHeaderKey="" EnterpriseCode="" DocumentType=""
 * OrderNo=""></ConfirmDraftOrder>
 * 
 * @param orderHeaderKey
 */
public static Document getConfirmDraftOrderInput(String orderHeaderKey,
		String orderNo, String documentType, String enterpriseCode) {
	// The header key takes precedence: when it is given, the order number, enterprise and document
	// type are not written even if present.
	Element orderElement = YRCXmlUtils.createDocument(
			"ConfirmDraftOrder").getDocumentElement();
	
	if(orderHeaderKey!=null)
		orderElement.setAttribute("OrderHeaderKey", orderHeaderKey);
	else{
		if(orderNo!=null)
			orderElement.setAttribute("OrderNo", orderNo);
		if(enterpriseCode!=null)
			orderElement.setAttribute("EnterpriseCode", enterpriseCode);
		if(documentType!=null)
			orderElement.setAttribute("DocumentType", documentType);
	}
	
	return orderElement.getOwnerDocument();
}

/**
 * <OrderLine DerivedFromOrderLineKey=""><Order DocumentType=""/></OrderLine>
 * @param orderLineKey
 * @param returnOrderDocumentType
 */
public static Document getOrderLineListInputForReturnOrderLines(String orderLineKey,
		String returnOrderDocumentType) {
	// Finds lines derived from the given sales line, through DerivedFromOrderLineKey, whose order
	// has the given return document type.
	Element orderLineElement = YRCXmlUtils.createDocument(
			"OrderLine").getDocumentElement();
	orderLineElement.setAttribute("DerivedFromOrderLineKey", orderLineKey);
	Element orderElement = YRCXmlUtils.createChild(orderLineElement,"Order");
	orderElement.setAttribute("DocumentType",returnOrderDocumentType );
	return orderLineElement.getOwnerDocument();
}

/**
 * <Order OrderHeaderKey=""> <OrderLines> <OrderLine
 * OrderLineKey=""> <Notes> <Note>. . .</Note> </Notes></
 * OrderLine> </OrderLines></Order>
 * 
 * @param orderHeaderKey
 * @param orderLineKey
 * @param noteElement
 *            <Note ..> . . . </Note>
 */
public static Document getChangeOrderInputXMLForAddingPriceMatchNote(
		String orderHeaderKey, String orderLineKey, Element noteElement) {

	// noteElement is changed in place: ReasonCode is set to PRICE_MATCH before the import, so the
	// caller's element keeps that value afterwards. A void note leaves the OrderLine with only its
	// key.
	Element e = YRCXmlUtils.createDocument("Order").getDocumentElement();
	e.setAttribute("OrderHeaderKey", orderHeaderKey);
	Element orderLinesElement = YRCXmlUtils.createChild(e, "OrderLines");
	Element orderLineElement = YRCXmlUtils.createChild(orderLinesElement,
			"OrderLine");
	orderLineElement.setAttribute("OrderLineKey", orderLineKey);
	if (!YRCPlatformUI.isVoid(noteElement)) {
		Element notesElement = YRCXmlUtils.createChild(orderLineElement,
				"Notes");
		noteElement.setAttribute("ReasonCode", "PRICE_MATCH");
		YRCXmlUtils.importElement(notesElement, noteElement);
	}
	return e.getOwnerDocument();
}

/**
 * <CommonCode CallingOrganizationCode="" CodeType="YCD_CANCEL_REASON"/>
 * 
 * @param callingOrganizationCode
 */
public static Document getInputXMLGetCommonCodeListForCancelReasonsAPILineSummary(
		String callingOrganizationCode) {
	// Cancel reason codes for the calling organization, under the fixed code type
	// YCD_CANCEL_REASON.
	Element commonCodeElement = YRCXmlUtils.createDocument(
			"CommonCode").getDocumentElement();
	commonCodeElement.setAttribute("CallingOrganizationCode",
			callingOrganizationCode);
	commonCodeElement.setAttribute("CodeType",
			"YCD_CANCEL_REASON");
	return commonCodeElement.getOwnerDocument();
}

/*
<CommonCode CodeType="" CodeValue="" CallingOrganizationCode="" DocumentType=""></CommonCode>
 */

public static Document getCommonCodeListInput(
		String appeasementReasonsCommonCodeType,
		String selectedAppeasementReason, String callingOrganizationCode,
		String documentType) {
	// Narrows the common code list to one code value, the selected reason; all four attributes are
	// written without null checks.
	Element e = YRCXmlUtils.createDocument("CommonCode").getDocumentElement();
	e.setAttribute("CodeType",
			appeasementReasonsCommonCodeType);
	e.setAttribute("CodeValue", selectedAppeasementReason);
	e.setAttribute("CallingOrganizationCode",
			callingOrganizationCode);
	e.setAttribute("DocumentType", documentType);
	
	return e.getOwnerDocument();

}

public static Document createAlertForReship(String enterpriseCode,
		String orderHeaderKey, String detailDescription, String documentType) {

	// The same text fills Description and DetailDescription; the alert is assigned to the current
	// user and typed YCD_RESHIP for the given order.
	Element eInbox = YRCXmlUtils.createDocument("Inbox")
			.getDocumentElement();
	eInbox.setAttribute("EnterpriseCode", enterpriseCode);
	eInbox.setAttribute("Description", detailDescription);
	eInbox.setAttribute("DetailDescription", detailDescription);
	eInbox.setAttribute("AssignedToUserId", YRCPlatformUI.getUserId());
	eInbox.setAttribute("OrderHeaderKey", orderHeaderKey);
	eInbox.setAttribute("ExceptionType", "YCD_RESHIP");
	eInbox.setAttribute("DocumentType", documentType);
	return eInbox.getOwnerDocument();
}

/**
 * <Inbox DetailDescription="" OwnerKey="" EnterpriseKey="" BillToID="" ItemId=""
 * OrderHeaderKey="" OrderLineKey="" ExceptionType=""> <InboxReferencesList>
 * <InboxReferences	Name="PriceMatchKey" Value="" ReferenceType=""/> </InboxReferencesList>
 * </Inbox>
 * @param enterpriseCode
 * @param itemID
 * @param orderHeaderKey
 * @param orderLineKey
 * @param orderLinePriceMatch
 * @param detailDescription
 * @param billToID
 */
public static Document createAlertForPriceMatch(String enterpriseCode,
		String itemID, String orderHeaderKey, String orderLineKey,
		String orderLinePriceMatch, String detailDescription, String billToID) {
	// The enterprise code fills both OwnerKey and EnterpriseKey, and the price match key travels
	// in an InboxReferences entry named PriceMatchKey with ReferenceType TEXT.
	Element e = YRCXmlUtils.createDocument("Inbox").getDocumentElement();
	e.setAttribute("DetailDescription", detailDescription);
	e.setAttribute("OwnerKey", enterpriseCode);
	e.setAttribute("EnterpriseKey", enterpriseCode);
	e.setAttribute("BillToID", billToID);
	e.setAttribute("ItemId", itemID);
	e.setAttribute("OrderHeaderKey", orderHeaderKey);
	e.setAttribute("OrderLineKey", orderLineKey);
	e.setAttribute("ExceptionType", "YCD_PRICE_MATCH");
	Element e1 = YRCXmlUtils.createChild(e, "InboxReferencesList");
	Element e2 = YRCXmlUtils.createChild(e1, "InboxReferences");
	e2.setAttribute("Name", "PriceMatchKey");
	e2.setAttribute("Value", orderLinePriceMatch);
	e2.setAttribute("ReferenceType", "TEXT");
	return e.getOwnerDocument();
}

/**
 * <PriceMatch PriceMatchStatus="" Operation="Create" Competitor="" ItemID="" NewUnitPrice=""
 * EnterpriseCode="" MinimumQuantity="" ShippingCharges="" RegionCity="" RegionState=""
 * Currency="" ExpirationDate="" NoHassleOverridden="" AllowedOnFutureOrders=""
 * IsRetailer="" > <Order OrderHeaderKey="" DocumentType="" EnterpriseCode="" OrderLineKey="">
 * <OrderLine OrderLineKey="" EnterpriseCode="" PriceMatchCompetitor="" PriceMatchPrice=""
 * PriceMatchMinQuantity="" PriceMatchCurrency="" RegionCity="" RegionState="" UnitPrice=""
 * UnitOfMeasure="">
 *  	</OrderLine> 
 *  	</Order>	
 *  </PriceMatch>
 */
public static Document getApplyPriceMatchInputXml(String entrepriseCode,
		String itemId, String orderHeaderKey, String orderLineKey,
		String documentType, String newUnitPrice, String currency, String uom,
		String competitor, String shippingCharges, String regionCity,
		String regionState, Element notesElement, String unitPrice, String priceMatchStatus, String minimumQuantity,
		String expirationDate, String priceMatchCompetitor, String priceMatchPrice, String priceMatchMinQuantity, String priceMatchCurrency, String overriddenFlag, String allowedOnFutureOrdersFlag, String isRetailer) {
	
	// Operation is fixed to Create. Competitor, region, currency and quantity values appear at two
	// levels: plain names on PriceMatch and PriceMatch-prefixed names on the nested OrderLine,
	// filled from separate parameters. The notes element is imported under the OrderLine last.
	Element e = YRCXmlUtils.createDocument("PriceMatch").getDocumentElement();
	e.setAttribute("PriceMatchStatus", priceMatchStatus);
	e.setAttribute("Operation", "Create");
	e.setAttribute("Competitor", competitor);
	e.setAttribute("ItemID", itemId);
	e.setAttribute("NewUnitPrice", newUnitPrice);
	e.setAttribute("EnterpriseCode", entrepriseCode);
	e.setAttribute("MinimumQuantity", minimumQuantity);
	e.setAttribute("ShippingCharges", shippingCharges);
	e.setAttribute("RegionCity", regionCity);
	e.setAttribute("RegionState", regionState);
	e.setAttribute("Currency", currency);
	e.setAttribute("ExpirationDate", expirationDate);
	e.setAttribute("NoHassleOverridden", overriddenFlag);
	e.setAttribute("AllowedOnFutureOrders", allowedOnFutureOrdersFlag);
	e.setAttribute("IsRetailer", isRetailer);
	Element orderElement = YRCXmlUtils.createChild(e, "Order");
	orderElement.setAttribute("OrderHeaderKey", orderHeaderKey);
	orderElement.setAttribute("DocumentType", documentType);
	orderElement.setAttribute("EnterpriseCode", entrepriseCode);
	orderElement.setAttribute("OrderLineKey", orderLineKey);
	Element orderLineElement = YRCXmlUtils.createChild(orderElement,
			"OrderLine");
	orderLineElement.setAttribute("OrderLineKey", orderLineKey);
	orderLineElement.setAttribute("EnterpriseCode", entrepriseCode);
	orderLineElement.setAttribute("PriceMatchCompetitor", priceMatchCompetitor);
	orderLineElement.setAttribute("PriceMatchPrice", priceMatchPrice);
	orderLineElement.setAttribute("PriceMatchMinQuantity", priceMatchMinQuantity);
	orderLineElement.setAttribute("PriceMatchCurrency", priceMatchCurrency);
	orderLineElement.setAttribute("RegionCity", regionCity);
	orderLineElement.setAttribute("RegionState", regionState);
	orderLineElement.setAttribute("UnitPrice", unitPrice);
	orderLineElement.setAttribute("UnitOfMeasure", uom);
	YRCXmlUtils.importElement(orderLineElement, notesElement);
	return e.getOwnerDocument();
}

/**
 * Organizations with the ENTERPRISE role that the given user may access through DataAccessFilter;
 * returns the root element.
 */
public static Element getOrganizationListInput(String userID){
	Element elemOrg=YRCXmlUtils.createDocument("Organization").getDocumentElement();
	Element elemOrgRoleList=YRCXmlUtils.createChild(elemOrg,"OrgRoleList");
	Element elemOrgRole=YRCXmlUtils.createChild(elemOrgRoleList,"OrgRole");
	elemOrgRole.setAttribute("RoleKey", "ENTERPRISE");
	Element elemDataAccess=YRCXmlUtils.createChild(elemOrg, "DataAccessFilter");
	elemDataAccess.setAttribute("UserId", userID);
	return elemOrg;		

}

	/**
	 * Common codes of type COUNTRY with no other filter.
	 */
	public static Document getCommonInput_Country(){

		final Element Country = YRCXmlUtils.createDocument("CommonCode").
		getDocumentElement();
		Country.setAttribute("CodeType","COUNTRY"); 
		return Country.getOwnerDocument();
	}

     /**
      * A keyless OrderLine with ItemGroupCode PROD acts as the line filter, together with ITEM
      * sorting on the order.
      */
     public static Document getSalesOrderForPriceMatch(String OrderHeaderKey){
        
        Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
        orderElement.setAttribute("OrderHeaderKey", OrderHeaderKey);
        orderElement.setAttribute("SortingType", "ITEM");
        
        Element orderLinesElement = (Element) YRCXmlUtils.createChild(orderElement,"OrderLines");
        Element orderLineElement = (Element) YRCXmlUtils.createChild(orderLinesElement,"OrderLine");
        orderLineElement.setAttribute("ItemGroupCode", "PROD");
                
        return orderElement.getOwnerDocument();
    }

    /**
     * Reship lines of one order whose ReshipParentLineKey is the given line key.
     */
    public static Document getOrderLineListInputForReship(String orderLineKey, String orderHeaderKey){
 		final Element orderLineElement = YRCXmlUtils.createDocument("OrderLine").getDocumentElement();
 		orderLineElement.setAttribute("ReshipParentLineKey", orderLineKey);
 		orderLineElement.setAttribute("OrderHeaderKey", orderHeaderKey);
 		return orderLineElement.getOwnerDocument();
    }

     
     /**
      * Default case: hides the announcement exception type from the inbox
      * when the user may not view announcements.
      */
     
     public static Document getExceptionTypeList(){
    	 // Delegates with the view check enabled and the create check disabled.
    	 return getExceptionTypeList(true, false);
     }

     
     /**
      * When both flags are true only the create check runs, because the view check sits in the
      * else branch. Each check excludes the announcement exception type with QryType NE only if
      * the user lacks the permission for the running application, call center or store; for an
      * application that is neither, no filter is added.
      */
     public static Document getExceptionTypeList(boolean removeViewAnnouncementException, boolean removeCreateAnnouncementException){
    	 
 		final Element inboxType = YRCXmlUtils.createDocument("InboxType").
 		getDocumentElement();
		final Element inboxList = YRCXmlUtils.createChild(inboxType, "InboxList");
		YRCXmlUtils.createChild(inboxList, "Inbox");
		
		//Exclude the announcement exception type when the user lacks the permission.
		if(removeCreateAnnouncementException){
			if ((YCDApplicationContext.getInstance().isCallCenterApplication() && !YRCPlatformUI.hasPermission("ycdRCP0281")) || 
					(YCDApplicationContext.getInstance().isStoreApplication() && !YRCPlatformUI.hasPermission("SOPSOM0281"))) {
				inboxType.setAttribute("ExceptionType", YCDApplicationContext.getInstance().getAnnouncementExceptionType());
				inboxType.setAttribute("ExceptionTypeQryType", "NE");
			}
		}else if(removeViewAnnouncementException){
			if ((YCDApplicationContext.getInstance().isCallCenterApplication() && !YRCPlatformUI.hasPermission("ycdRCP0283")) || 
					(YCDApplicationContext.getInstance().isStoreApplication() && !YRCPlatformUI.hasPermission("SOPSOM0283"))) {
				inboxType.setAttribute("ExceptionType", YCDApplicationContext.getInstance().getAnnouncementExceptionType());
				inboxType.setAttribute("ExceptionTypeQryType", "NE");
			}
		}
			
		return inboxType.getOwnerDocument();
     }

     
	/**
	 * The input for the getChargeNameList API.
	 * @param orderDocType
	 * @param orderOrganizationCode
	 */
    public static Document getInputGetChargeNameListAPI(String orderDocType, String orderOrganizationCode){
    	
    	// Charge names for a document type, seen from the given calling organization.
    	final Element element = YRCXmlUtils.createDocument("ChargeName").getDocumentElement();
		element.setAttribute("DocumentType", orderDocType);
		element.setAttribute("CallingOrganizationCode", orderOrganizationCode);
    	return element.getOwnerDocument();
    }

    
    /**
     * The input for the getHoldTypeList API.
     * @param CallingOrganizationCode
     * @param DocumentType
     */
    public static Document getInputForHoldTypeList(String CallingOrganizationCode, String DocumentType){
    	
    	// Hold types for a document type, seen from the given calling organization.
    	final Element element = YRCXmlUtils.createDocument("HoldType").getDocumentElement();
    	element.setAttribute("DocumentType",
				DocumentType);
		element.setAttribute("CallingOrganizationCode",
				CallingOrganizationCode);
		return element.getOwnerDocument();
    	
    }

    
	/**
	 * The input for the getDocTypeDeterminationList API.
	 */
    public static Document getDocTypeDeterminationListInput(){
    	
    	// Document type determinations for the fixed module code YCD.
    	final Element element = YRCXmlUtils.createDocument("DocTypeDeter").getDocumentElement();
		element.setAttribute("PCAModuleCode", "YCD");
    	return element.getOwnerDocument();
    }

    
	/**
	 * The input for the getStatusList API.
	 */
    public static Document getStatusListInput(){
    	// Statuses of the fixed process type ORDER_DELIVERY.
    	final Element element = YRCXmlUtils.createDocument("Status").getDocumentElement();
		element.setAttribute("ProcessTypeKey", "ORDER_DELIVERY");
    	return element.getOwnerDocument();
    }

    
	/**
	 * The input for the Resolve Exception API.
	 */
    public static Document getResolveExceptionInput(Element input){
    	
    	// InboxKey is written on both the root and the nested Inbox; the status is copied from the
    	// input, and ResolvedBy is the current user.
    	final Element element = YRCXmlUtils.createDocument("ResolutionDetails").getDocumentElement();
		element.setAttribute("InboxKey", input.getAttribute("InboxKey"));
		element.setAttribute("ResolvedBy", YRCPlatformUI.getUserId());
		final Element exception = YRCXmlUtils.createChild(element, "Inbox");
		exception.setAttribute("InboxKey", input.getAttribute("InboxKey"));
		exception.setAttribute("Status", input.getAttribute("Status"));

    	return element.getOwnerDocument();    
    	
    }

    public static Element getOrderInputToCanPriceMatchBePerforemedUE(Element inputElement) {    	
        // Only the OrderLines child of the input is copied onto a new Order root; the input's
        // header attributes are not carried.
        Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
        Element inputOrderLinesElement = YRCXmlUtils.getChildElement(inputElement, "OrderLines");
        YRCXmlUtils.importElement(orderElement, inputOrderLinesElement);          
        return orderElement;
    }

    
 	/**
	 * The input for the getChargeCategory API.
	 * @param docType
	 */
    public static Element getChargeCategoryList(String docType) {
    	// Returns the root element, not the document; the two-argument overload further down adds
    	// the calling organization and returns the document.
    	final Element elemChargeCategory = YRCXmlUtils.createDocument("ChargeCategory").
    	getDocumentElement();
    	elemChargeCategory.setAttribute("DocumentType", docType);
    	return elemChargeCategory;
    }

        
    /**
	 * The input for the getChargeName API.
	 * @param docType
	 */
    public static Element getChargeNameList(String docType) {
    	// Element form keyed by document type only; getChargeNameList with two arguments also sets
    	// the calling organization.
    	final Element elemChargeName = YRCXmlUtils.createDocument("ChargeName").
    	getDocumentElement();
    	elemChargeName.setAttribute("DocumentType", docType);
    	return elemChargeName;
    }

    /**
     * Open, active exceptions of one order: Status NE CLOSED together with ActiveFlag Y.
     */
    public static Element getExceptionListInput(String orderHeaderKey){
    	
		final Element getExceptionListInput=YRCXmlUtils.createDocument("Inbox").getDocumentElement();
    	getExceptionListInput.setAttribute("OrderHeaderKey", orderHeaderKey);
    	getExceptionListInput.setAttribute("StatusQryType", "NE");
    	getExceptionListInput.setAttribute("Status", "CLOSED");
    	getExceptionListInput.setAttribute("ActiveFlag", "Y");
    	return getExceptionListInput;
    }

    /**
     * Exceptions of one order matched by header key and, with EQ, the exact order number.
     */
    public static Element getExceptionListInput(String orderHeaderKey, String orderNo){
    	
		final Element getExceptionListInput=YRCXmlUtils.createDocument("Inbox").getDocumentElement();
    	getExceptionListInput.setAttribute("OrderHeaderKey", orderHeaderKey);
    	getExceptionListInput.setAttribute("OrderNo", orderNo);
    	getExceptionListInput.setAttribute("OrderNoQryType", "EQ");
    	return getExceptionListInput;
    }

	/**
	 * ShipnodeKey is added only when the store application uses store-based alert search; both
	 * conditions are evaluated every time because the non-short-circuit & operator joins them.
	 */
	public static Document getInputForGetNextException(String loggedInUserId) {
		final Element element = YRCXmlUtils.createDocument("Inbox").getDocumentElement();
		element.setAttribute("AssignToUserId", loggedInUserId);
		element.setAttribute("ActiveFlag", "Y");
		if(YCDApplicationContext.getInstance().isStoreApplication() & YCDApplicationContext.getInstance().isSearchAlertStoreBased()){
			element.setAttribute("ShipnodeKey", YCDApplicationContext.getInstance().getStore());
		}
		return element.getOwnerDocument();
	}

	public static Document getInputForExceptionDetails(String inboxKey) {
		final Element element = YRCXmlUtils.createDocument("Inbox").getDocumentElement();
		element.setAttribute("InboxKey", inboxKey);
		return element.getOwnerDocument();
		
		
	}

	/**
	 * Sets both ItemID and ItemKey; the customer ID and buyer user ID share one
	 * CustomerInformation child, the second obtained with the true flag so it also works when no
	 * customer ID was given.
	 */
	public static Document getInputItemDetails(String callingOrganizationCode, String inheritAttributesFromClassification, 
			String itemGroupCode, String purposeForDisplayClassification, String itemID, String itemKey, String sUserID, String sCustomerID) {
		
		final Element element = YRCXmlUtils.createDocument("Item").getDocumentElement();
		element.setAttribute("IgnoreInvalidItems","N");
		element.setAttribute("CallingOrganizationCode", callingOrganizationCode);
		element.setAttribute("ExecuteQueries","Y");
		element.setAttribute("IgnoreOrdering","Y");
		element.setAttribute("GetUnpublishedItems","Y");
		element.setAttribute("InheritAttributesFromClassification", inheritAttributesFromClassification);
		if(!YRCPlatformUI.isVoid(sCustomerID)){
			final Element eCustomerInformation = YRCXmlUtils.createChild(element,"CustomerInformation");
			eCustomerInformation.setAttribute("CustomerID",sCustomerID);
		}
		if(!YRCPlatformUI.isVoid(sUserID)){
			final Element eCustomerInformation = YRCXmlUtils.getChildElement(element,
					"CustomerInformation", true);
			eCustomerInformation.setAttribute("BuyerUserId",sUserID);
		}
		element.setAttribute("ItemGroupCode",itemGroupCode);
		element.setAttribute("PurposeForDisplayClassification" ,purposeForDisplayClassification);
		element.setAttribute("ItemID", itemID);
		element.setAttribute("ItemKey", itemKey);
		return element.getOwnerDocument();
	}

	public static Document getChargeNameList(String callingOrganization, String docType) {
    	final Element elemChargeName = YRCXmlUtils.createDocument("ChargeName").
    	getDocumentElement();
    	elemChargeName.setAttribute("CallingOrganizationCode", callingOrganization);
    	elemChargeName.setAttribute("DocumentType", docType);
    	return elemChargeName.getOwnerDocument();
	}

	
	/**
	 * The input for the getCommonCodeList API, to fetch the Return reason codes' list.
	 * @param callingOrganizationCode
	 */
    public static Document getInputXMLGetCommonCodeListForReturnReasonsAPILineSummary(String callingOrganizationCode){
   	 // Return reason codes for the calling organization, under the fixed code type RETURN_REASON.
   	 Element commonCodeElement = YRCXmlUtils.createDocument("CommonCode").getDocumentElement();
   	 commonCodeElement.setAttribute("CallingOrganizationCode", callingOrganizationCode);
   	 commonCodeElement.setAttribute("CodeType", "RETURN_REASON");
   	 return commonCodeElement.getOwnerDocument();
   	 
    }

	public static Document getChargeCategoryList(String callingOrganization, String docType) {
    	final Element elemChargeCategory = YRCXmlUtils.createDocument("ChargeCategory").
    	getDocumentElement();
    	elemChargeCategory.setAttribute("DocumentType", docType);
    	elemChargeCategory.setAttribute("CallingOrganizationCode", callingOrganization);
    	return elemChargeCategory.getOwnerDocument();
	}

	/**
	 * Tax names for the calling organization, under the fixed code type TAX_NAME.
	 */
	public static Document getInputXMLGetCommonCodeListForTaxNamesAPILineSummary(String callingOrganizationCode) {
   	 Element commonCodeElement = YRCXmlUtils.createDocument("CommonCode").getDocumentElement();
   	 commonCodeElement.setAttribute("CallingOrganizationCode", callingOrganizationCode);
   	 commonCodeElement.setAttribute("CodeType", "TAX_NAME");
   	 return commonCodeElement.getOwnerDocument();
	}

	/**
	 * Exact order number match with EQ, restricted to the application context's sales order
	 * document type; the overload further down takes the document type from the caller.
	 */
	public static Document getOrderListInput(String orderNumber) {
		final Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();	        
		orderElement.setAttribute("OrderNo",orderNumber);
		orderElement.setAttribute("OrderNoQryType", "EQ");
		orderElement.setAttribute("DocumentType", YCDApplicationContext.getInstance().getSalesOrderDocumentType());

		return orderElement.getOwnerDocument();
	}

    /**
     * Exact header key match with EQ within the given document type.
     */
    public static Document getOrderListWithOrderHeaderKey(String orderHeaderKey, String documentType){
        
        Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
        orderElement.setAttribute("OrderHeaderKey", orderHeaderKey);
        orderElement.setAttribute("OrderHeaderKeyQryType", "EQ");
        orderElement.setAttribute("DocumentType", documentType);
                
        return orderElement.getOwnerDocument();
    }

	public static Document getOrderListInput(String orderNumber, String documentType) {
		final Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();	        
		orderElement.setAttribute("OrderNo",orderNumber);
		orderElement.setAttribute("OrderNoQryType", "EQ");
		orderElement.setAttribute("DocumentType", documentType);

		return orderElement.getOwnerDocument();
	}

	/**
	 * Rules lookup by field name alone; an overload further down adds OrganizationCode.
	 */
	public static Document getRuleDetailsInput(String ruleSetFieldName)
	{
		final Element element =  YRCXmlUtils.createDocument("Rules").getDocumentElement();
		element.setAttribute("RuleSetFieldName", ruleSetFieldName);
		return element.getOwnerDocument();
	}

	/**
	 * Wraps the given string as StringToDecrypt on a GetDecryptedString root.
	 */
	public static Document getDecryptedStringInput(String stringToDecrypt) {
		final Element element =  YRCXmlUtils.createDocument("GetDecryptedString").getDocumentElement();
		element.setAttribute("StringToDecrypt", stringToDecrypt);
		return element.getOwnerDocument();
	}

	/**
	 * Resource lookup for one login within an application and resource ID.
	 */
	public static Document getResourcesForUsersInput(String applicationCode,String loginid, String resourceId) {
		final Element element =  YRCXmlUtils.createDocument("getResourcesForUser").getDocumentElement();
		element.setAttribute("ApplicationCode", applicationCode);
		element.setAttribute("Loginid", loginid);
		element.setAttribute("ResourceId", resourceId);
		return element.getOwnerDocument();
	}

	/**
	 * QueueId and QueueName are written as empty strings with LIKE query types, and OwnerKey is
	 * the given owner.
	 */
	public static Document getQueueListInput(String ownerKey) {
		final Element element =  YRCXmlUtils.createDocument("Queue").getDocumentElement();
		element.setAttribute("QueueId","");
		element.setAttribute("QueueIdQryType","LIKE");
		element.setAttribute("QueueName","");
		element.setAttribute("QueueNameQryType","LIKE");
		element.setAttribute("OwnerKey", ownerKey);
		return element.getOwnerDocument();
	}

	/**
	 * Organization lookup by organization code; getOrganizationHierarchyInput near the end uses
	 * the organization key instead.
	 */
	public static Document getOrganizationHierarchyInputXML(String strEnterpriseCode) {
		Element inputElement = YRCXmlUtils.createDocument("Organization").getDocumentElement();
		inputElement.setAttribute("OrganizationCode", strEnterpriseCode);
		return inputElement.getOwnerDocument();
	}

	/**
	 * Promise input used to find out the fulfillment options for a line,
	 * with substitution allowed.<br>
	 * @param strOrganizationCode
	 * @param strShipNode
	 * @param requiredQty
	 * @param sUOM
	 * @param reqEndDate
	 * @param orderLineKey
	 * @param orderHeaderKey
	 * @param deliveryMethod
	 * @param carrierServiceCode 
	 * @param sellerOrganizationCode 
	 */
	public static Document createInputforGetFullfillmentOptionsForLine(String strOrganizationCode, String strShipNode, String requiredQty, String sUOM, String reqEndDate,
	        String orderLineKey, String orderHeaderKey, String deliveryMethod, String carrierServiceCode, String sellerOrganizationCode) {

	    // Single-line promise for an existing order line against one option. The seller
	    // organization overrides strOrganizationCode when given, ReqEndDate is added only for
	    // PICK, and the option carries both CarrierServiceCode and ShipNode as given, along with
	    // the delivery method.
	    Element promise = YRCXmlUtils.createDocument("Promise").getDocumentElement();
	    promise.setAttribute("IsSubstitutionAllowed", "Y");
	    
	    if (!YRCPlatformUI.isVoid(sellerOrganizationCode)) {
	    	promise.setAttribute("OrganizationCode", sellerOrganizationCode);
	    } else {
	    	promise.setAttribute("OrganizationCode", strOrganizationCode);
	    }
	    
	    promise.setAttribute("IgnoreUnpromised", "N");

	    Element promiseLines = YRCXmlUtils.createChild(promise, "PromiseLines");

	    Element promiseLine = YRCXmlUtils.createChild(promiseLines, "PromiseLine");
	    promiseLine.setAttribute("ShipNode", strShipNode);
	    promiseLine.setAttribute("RequiredQty", requiredQty);
	    promiseLine.setAttribute("UnitOfMeasure", sUOM);

	    // promise line id should be unique, 
		//so a random number is used for it.
		int lineId = YCDDoubleUtils.getRandomNumber();
		final String sLineId = String.valueOf(lineId);
		promiseLine.setAttribute("LineId", sLineId);

	    if (YRCPlatformUI.equals(deliveryMethod, "PICK")) {
	        promiseLine.setAttribute("ReqEndDate", reqEndDate);
	    }

	    Element orderLine = YRCXmlUtils.createChild(promiseLine, "OrderLine");
	    orderLine.setAttribute("OrderLineKey", orderLineKey);

	    Element evaluateOrder = YRCXmlUtils.createChild(promise, "EvaluateOrder");
	    evaluateOrder.setAttribute("OrderHeaderKey", orderHeaderKey);

	    Element evaluateOptions = YRCXmlUtils.createChild(promise, "EvaluateOptions");
	    Element evaluateOption = YRCXmlUtils.createChild(evaluateOptions, "EvaluateOption");
	    evaluateOption.setAttribute("DeliveryMethod", deliveryMethod);

	    evaluateOption.setAttribute("CarrierServiceCode", carrierServiceCode);
	    evaluateOption.setAttribute("ShipNode", strShipNode);
	    

	    return promise.getOwnerDocument();
	}

	/**
	 * Input XML for changeRelease API, while increasing the line quantity<br/>
	 * @param sOrderReleaseKey
	 * @param orderLineKey
	 * @param changeInQuantity
	 * @param transactionalUOM
	 */
	public static Document getChangeReleaseInputXMLForIncreaseLineQty(String sOrderReleaseKey, String orderLineKey, String changeInQuantity, String transactionalUOM) {
	    // Release change under Override=Y: the line's OrderLineTranQuantity carries
	    // ChangeInQuantity and its TransactionalUOM, both as given.
	    Element element = YRCXmlUtils.createDocument("OrderRelease").getDocumentElement();
	    element.setAttribute("OrderReleaseKey", sOrderReleaseKey);
	    element.setAttribute("Override", "Y");

	    Element orderLinesElement = YRCXmlUtils.createChild(element, "OrderLines");
	    Element orderLineElement = YRCXmlUtils.createChild(orderLinesElement, "OrderLine");
	    orderLineElement.setAttribute("OrderLineKey", orderLineKey);

	    Element orderLineTranQuantityElement = YRCXmlUtils.createChild(orderLineElement, "OrderLineTranQuantity");
	    orderLineTranQuantityElement.setAttribute("ChangeInQuantity", changeInQuantity);
	    orderLineTranQuantityElement.setAttribute("TransactionalUOM", transactionalUOM);
	    return element.getOwnerDocument();
	}

	/**
	 * Builds the promise input without an order line key or order header key,<br/>
	 * for lines that do not exist on an order yet.
	 * @param itemId
	 * @param productClass
	 * @param uom
	 * @param qty
	 * @param enterpriseCode
	 * @param nodes
	 * @param shipToElem
	 */
	public static Document createInputforGetOptionsForOrderEntry(String itemId, String productClass, String uom, String qty, String enterpriseCode,
            String[] nodes, Element shipToElem) {
        // Passes empty strings for the line and header keys, which the full overload treats as
        // void and so leaves out.
        return createInputforGetOptionsForOrderEntry("", "", itemId, productClass, uom, qty, enterpriseCode, nodes, shipToElem);
    }

	/**
	 * This is a overloaded method having arguments orderLineKey and orderHeaderKey.<br/>
	 * These arguments are required to when promise api will be used at runtime to promise<br/>
	 * the quantity for an already existing order line.
	 * 
	 * @param orderlineKey
	 * @param orderHeaderKey
	 * @param itemId
	 * @param productClass
	 * @param uom
	 * @param qty
	 * @param enterpriseCode
	 * @param nodes
	 * @param shipToElem1
	 */
	public static Document createInputforGetOptionsForOrderEntry(String orderlineKey, String orderHeaderKey, String itemId, String productClass, String uom,
            String qty, String enterpriseCode, String[] nodes, Element shipToElem1) {
        // The ship-to input is accepted either as PersonInfoShipTo, copied into a new
        // ShipToAddress, or as ShipToAddress used as is; any other element name is treated like no
        // address.
        Element shipToElem = null;
        if (null != shipToElem1) {
            if (shipToElem1.getNodeName().equals("PersonInfoShipTo")) {
                shipToElem = YRCXmlUtils.createDocument("ShipToAddress").getDocumentElement();
                YRCXmlUtils.setAttributes(shipToElem1, shipToElem);
            } else if (shipToElem1.getNodeName().equals("ShipToAddress")) {
                shipToElem = shipToElem1;
            }
        }

        // if ship to address and nodes is not available then can not proceed further
        if (null == shipToElem && nodes[0].trim().length() == 0 && nodes[1].trim().length() == 0) {
            // Without an address and with the first two nodes blank after trim there is nothing to
            // evaluate, so null is returned and callers must handle it. nodes needs at least two
            // non-null entries, as both are read here and again below.
            return null;
        }

        // A void quantity defaults to 1 before it is written as RequiredQty.
        if (YRCPlatformUI.isVoid(qty))
            qty = "1";

        Element promise = YRCXmlUtils.createDocument("Promise").getDocumentElement();
        promise.setAttribute("OrganizationCode", enterpriseCode);
        promise.setAttribute("IgnoreUnpromised", "N");
        
        promise.setAttribute("IsSubstitutionAllowed", "Y");

        //Pass the order header key when one is given.
        if(!YRCPlatformUI.isVoid(orderHeaderKey))
        	YRCXmlUtils.setAttributeValue(promise, "Promise/EvaluateOrder@OrderHeaderKey", orderHeaderKey);
        
        Element promiseLines = YRCXmlUtils.createChild(promise, "PromiseLines");
        
        Element promiseLine = YRCXmlUtils.createChild(promiseLines, "PromiseLine");
        promiseLine.setAttribute("ItemID", itemId);
        promiseLine.setAttribute("ProductClass", productClass);
        promiseLine.setAttribute("UnitOfMeasure", uom);      
        promiseLine.setAttribute("RequiredQty", qty);
        promiseLine.setAttribute("Node", "");
        promiseLine.setAttribute("ShipNode", ""); 
        

        // promise line id should be unique, 
		//so a random number is used for it.
        int lineId = YCDDoubleUtils.getRandomNumber();
		final String sLineId = String.valueOf(lineId);
        promiseLine.setAttribute("LineId", sLineId);
        // With a void line key no OrderLine child is added under the promise line, which is the
        // case the seven-argument overload produces.
        if(!YRCPlatformUI.isVoid(orderlineKey))
            YRCXmlUtils.setAttributeValue(promiseLine, "PromiseLine/OrderLine/@OrderLineKey", orderlineKey);

        Element evaluateOptions = YRCXmlUtils.createChild(promise, "EvaluateOptions");
 

        // add delivery and shipment method option only if shipToAddress exist.
        Element evaluateOption = null;
        // DEL is option 1 and SHP option 2, each holding the address; without an address those
        // numbers go unused and pickup options still start at 3.
        if (null != shipToElem) {
            evaluateOption = YRCXmlUtils.createChild(evaluateOptions, "EvaluateOption");
            evaluateOption.setAttribute("DeliveryMethod", "DEL");
            //for first two options no node is being passed.
            evaluateOption.setAttribute("OptionNo", "1");
            YRCXmlUtils.importElement(evaluateOption, shipToElem);

            evaluateOption = YRCXmlUtils.createChild(evaluateOptions, "EvaluateOption");
            evaluateOption.setAttribute("DeliveryMethod", "SHP");
            evaluateOption.setAttribute("OptionNo", "2");
            YRCXmlUtils.importElement(evaluateOption, shipToElem);
        } 

        //Drop the second node when it duplicates the first
        if(nodes[0].equals(nodes[1]))
            nodes[1] = "";
       
        //Pickup options are numbered from 3
        for (int k = 0; k < nodes.length; k++) {
            // Option numbers follow array position, 3 plus the index, so a cleared or void node
            // leaves a gap. For example, nodes {"A","A"} clears the second entry and yields one
            // PICK option numbered 3, while {"","B"} yields one numbered 4. The clearing above
            // writes into the caller's array.
            if (!YRCPlatformUI.isVoid(nodes[k])) {
                evaluateOption = YRCXmlUtils.createChild(evaluateOptions, "EvaluateOption");
                evaluateOption.setAttribute("DeliveryMethod", "PICK");
                evaluateOption.setAttribute("OptionNo", String.valueOf(3+k));
                evaluateOption.setAttribute("Node", nodes[k]);
            }
        }
        
        return promise.getOwnerDocument();
    }

    /**
     * Order root keyed by header key for the shipment list.
     */
    public static Document getShipmentListForOrder(String orderHeaderKey) {
        final Document doc = YRCXmlUtils.createDocument("Order");
        final Element rootElem = doc.getDocumentElement();
        rootElem.setAttribute("OrderHeaderKey", orderHeaderKey);
        return doc;
    }

    
    /**
     * This API will initialize a input for translate bar code API
     * @param barCodeData
     */    
    public static Document getInputForTranslateBarCodeApi(final String barCodeData, final String organizationCode) {
        // ContextualInfo gets an attribute named ENTERPRISE with the value ENTERPRISE plus the
        // organization code, both written unconditionally; the overload below sets
        // OrganizationCode and EnterpriseCode only when not void.
        final Document doc = YRCXmlUtils.createDocument("BarCode");
        final Element rootElem = doc.getDocumentElement();
        rootElem.setAttribute("BarCodeData", barCodeData);
        rootElem.setAttribute("BarCodeType", "Item");
        final Element contextualInfo = YRCXmlUtils.createChild(rootElem, "ContextualInfo");
        contextualInfo.setAttribute("ENTERPRISE", "ENTERPRISE");
        contextualInfo.setAttribute("OrganizationCode",organizationCode);
        return doc;
    }

    
    /**
     * This API will initialize a input for translate bar code API
     * @param barCodeData
     */    
    public static Document getInputForTranslateBarCodeApi(final String barCodeData, final String organizationCode, final String enterprise) {
        final Document doc = YRCXmlUtils.createDocument("BarCode");
        final Element rootElem = doc.getDocumentElement();
        rootElem.setAttribute("BarCodeData", barCodeData);
        rootElem.setAttribute("BarCodeType", "Item");
        final Element contextualInfo = YRCXmlUtils.createChild(rootElem, "ContextualInfo");
        if (!YRCPlatformUI.isVoid(organizationCode)) {
            contextualInfo.setAttribute("OrganizationCode",organizationCode);
        }
        if (!YRCPlatformUI.isVoid(enterprise)) {
            contextualInfo.setAttribute("EnterpriseCode", enterprise);
        }
        return doc;
    }

	



	/**
	 * Same DeliveryMethods list as getOrderFulfillmentDetailsInput with CARRY added, plus
	 * StatusModificationType ADD_QUANTITY and the caller's ship node as LocalShipNode.
	 */
	public static Document getSalesOrderDetailsWithLocalQtyInputForIncreaseLineQty(
			String orderHeaderKey, String shipNode) {
		Element e = YRCXmlUtils.createDocument("Order")
				.getDocumentElement();
		e.setAttribute("OrderHeaderKey", orderHeaderKey);
		e.setAttribute("StatusModificationType", "ADD_QUANTITY");		
		e.setAttribute("LocalShipNode", shipNode);
		e.setAttribute("SortingType", "ITEM");
		
		// Delivery methods to include
		Element elemDeliveryMethods = YRCXmlUtils.getChildElement(e, "DeliveryMethods", true);
		Element elemDeliveryMethod = YRCXmlUtils.createChild(elemDeliveryMethods, "DeliveryMethod");
		elemDeliveryMethod.setAttribute("DeliveryMethod", "DEL");
		elemDeliveryMethod = YRCXmlUtils.createChild(elemDeliveryMethods, "DeliveryMethod");
		elemDeliveryMethod.setAttribute("DeliveryMethod", "SERVICE");	
		elemDeliveryMethod = YRCXmlUtils.createChild(elemDeliveryMethods, "DeliveryMethod");
		elemDeliveryMethod.setAttribute("DeliveryMethod", "PICK");
		elemDeliveryMethod = YRCXmlUtils.createChild(elemDeliveryMethods, "DeliveryMethod");
		elemDeliveryMethod.setAttribute("DeliveryMethod", "SHP");	
		elemDeliveryMethod = YRCXmlUtils.createChild(elemDeliveryMethods, "DeliveryMethod");
		elemDeliveryMethod.setAttribute("DeliveryMethod", "CARRY");	
		
		return e.getOwnerDocument();
	}

	
	/**
	 * Like getFindInventoryInput, but the ShipNodes child holds one ShipNode whose Node is
	 * storeNumber.
	 */
	public static Document getFindInventoryInputForAvailabilityDate(
			String selectedItemID, String requiredQty,
			String organizationCode, String maximumquantity,String uom,String storeNumber, String productClass) {
		
		Element e = YRCXmlUtils.createDocument("Promise")
				.getDocumentElement();
		e.setAttribute("OrganizationCode", organizationCode );
		e.setAttribute("MaximumRecords", maximumquantity);
		Element e2 = YRCXmlUtils.getChildElement(e, "ShipNodes", true);
		Element e6 = YRCXmlUtils.getChildElement(e2, "ShipNode", true);
		e6.setAttribute("Node",storeNumber);
		Element e3 = YRCXmlUtils.getChildElement(e, "PromiseLines", true);
		Element e4 = YRCXmlUtils.getChildElement(e3, "PromiseLine", true);
		e4.setAttribute("ItemID", selectedItemID);
		e4.setAttribute("LineId", "");
		e4.setAttribute("ProductClass", productClass);
		e4.setAttribute("RequiredQty", requiredQty);
		e4.setAttribute("UnitOfMeasure", uom);


		return e.getOwnerDocument();
	}

	
	
	
	
	/**
	 * Builds the Item input for an order entry item lookup by item ID (LIKE match),
	 * with optional currency, customer and buyer user information.
	 */
	public static Document getItemListOrderEntry(
			String organizationCode, String itemIDDescription, String sUserID,
			String sCustomerID, String isForOrdering, String sCurrency) {


		// Item lookup capped at two records with LIKE on the item ID and
		// ShowFinalSupersededItemOnly=Y. Four shared helpers are applied in order: the
		// substitution association filter, the display attribute group filter, the exclusion of
		// the DSOPT, DS and PSOPT item groups, and the seller organization from
		// populateSellerOrgCode.
		Element e = YRCXmlUtils.createDocument("Item")
				.getDocumentElement();
		e.setAttribute("CallingOrganizationCode", organizationCode );
		e.setAttribute("ExecuteQueries", "Y");
		e.setAttribute("IgnoreOrdering", "Y");
		e.setAttribute("IgnoreInvalidItems", "N");
		if(!YRCPlatformUI.isVoid(sCurrency))
			e.setAttribute("Currency", sCurrency);
		if(!YRCPlatformUI.isVoid(sCustomerID))
			YRCXmlUtils.getChildElement(e, "CustomerInformation",true).setAttribute("CustomerID",sCustomerID);
		
		if(!YRCPlatformUI.isVoid(sUserID))
			YRCXmlUtils.getChildElement(e, "CustomerInformation",true).setAttribute("BuyerUserId",sUserID);
		if(!YRCPlatformUI.isVoid(isForOrdering))
			e.setAttribute("IsForOrdering",isForOrdering ); 
		
		e.setAttribute("ShowFinalSupersededItemOnly", "Y");
		e.setAttribute("PurposeForDisplayClassification", "Specification");
		e.setAttribute("MaximumRecords", "2");
		e.setAttribute("ItemIDQryType", "LIKE");
		e.setAttribute("ItemID",itemIDDescription );

		assocationTypeFilterForSubstitutions(e);

		addItemAttributeGroupTypeFilter(e);
		
		// Filter out delivery services and service options from the results
		addDeliveryServiceAndServiceOptionsToExcludeList(e);
			
		populateSellerOrgCode(e, organizationCode);
		
		return e.getOwnerDocument();
	}

	/**
	 * Adds one ItemAttributeGroupType with ClassificationPurposeCode DISPLAY_ATTRIBUTES under
	 * ItemAttributeGroupTypeList, obtained with the true flag; several item builders in this class
	 * call it.
	 */
	public static void addItemAttributeGroupTypeFilter(Element eItem){
		Element eIAGTL = YRCXmlUtils.getChildElement(eItem, "ItemAttributeGroupTypeList",true);
		Element  eIAGT = YRCXmlUtils.createChild(eIAGTL, "ItemAttributeGroupType");
		eIAGT.setAttribute("ClassificationPurposeCode", "DISPLAY_ATTRIBUTES");
	}

	/**
	 * Adds an ItemAssociationTypeList holding one ItemAssociationType of type Substitutions.
	 */
	private static void assocationTypeFilterForSubstitutions(Element element)
	{
		Element  itemAssocationTypeList = YRCXmlUtils.createChild(element, "ItemAssociationTypeList");
		Element itemAssocationType = YRCXmlUtils.createChild(itemAssocationTypeList, "ItemAssociationType");
		itemAssocationType.setAttribute("Type", "Substitutions");

	}


	/**
	 * PROD items matched with FLIKE on the item ID and capped at two records; BuyerUserId sits on
	 * the root here rather than under CustomerInformation.
	 */
	public static Document getProdItemList(String organizationCode,
										   String itemIDDescription, String sUserID, String isForOrdering) {

		Element e = YRCXmlUtils.createDocument("Item")
				.getDocumentElement();
		e.setAttribute("CallingOrganizationCode", organizationCode );
		e.setAttribute("ItemGroupCode", "PROD");
		e.setAttribute("ExecuteQueries", "Y");
		e.setAttribute("IgnoreOrdering", "Y");
		if(!YRCPlatformUI.isVoid(sUserID))
			e.setAttribute("BuyerUserId",sUserID);

		if(!YRCPlatformUI.isVoid(isForOrdering))
			e.setAttribute("IsForOrdering",isForOrdering );

		e.setAttribute("PurposeForDisplayClassification", "Specification");
		e.setAttribute("MaximumRecords", "2");
		e.setAttribute("ItemIDQryType", "FLIKE");
		e.setAttribute("ItemID",itemIDDescription );
		return e.getOwnerDocument();
	}

	

	/**
	 * Creates and returns a Locale input document with the given locale code.
	 *  
	 * @return Document having the following element
	 * <Locale Localecode=""/>
	 */
	public static Document getLocalList(String localCode){
		// The locale code is written under the attribute name Localecode.
		Element e = YRCXmlUtils.createDocument("Locale").getDocumentElement();
		e.setAttribute("Localecode", localCode);
		return e.getOwnerDocument();
	}

	
	
	/**
	 * Item input for the given item ID and optional unit of measure.
	 */
	public static Document getItemUomList(String sCallingOrganizationCode,
			String itemid, String uom) {

		// Unit of measure lookup for one item; UnitOfMeasure is added only when not void.
		Element e = YRCXmlUtils.createDocument("Item")
				.getDocumentElement();
		e.setAttribute("IgnoreInvalidItems", "N");
		e.setAttribute("ItemID",itemid );
		if(!YRCPlatformUI.isVoid(uom))
			e.setAttribute("UnitOfMeasure",uom );
		e.setAttribute("CallingOrganizationCode",sCallingOrganizationCode ); 

		return e.getOwnerDocument();
	}

	
	

	/**
	* for consolidating the release
	 * @param orderReleaseKey the release for which consolidation is to be done
	 * @example  <OrderRelease OrderReleaseKey="201202170336366904162"></OrderRelease>
	 */
	public static Document getConsolidateToShipmentInputXML(
			String orderReleaseKey) {
		// Consolidation request naming only the release key, as in the sample above.
		Element orderElement = YRCXmlUtils.createDocument("OrderRelease").getDocumentElement();
		orderElement.setAttribute("OrderReleaseKey", orderReleaseKey);
		return orderElement.getOwnerDocument();
	}

	public static Document getReturnDispositionListInput(String enterpriseCode, String documentType) {
		// Return dispositions for a document type, seen from the enterprise as calling
		// organization.
		Document inDoc=YRCXmlUtils.createDocument("ReturnDisposition");
		inDoc.getDocumentElement().setAttribute("CallingOrganizationCode", enterpriseCode);
		inDoc.getDocumentElement().setAttribute("DocumentType", documentType);
		return inDoc;
	}

	public static Document getInputForDeleteOrder(String orderHeaderKey) {
		// Order root keyed by header key for deletion, without an action.
		Element orderElement =  YRCXmlUtils.createDocument("Order").getDocumentElement();
		orderElement.setAttribute("OrderHeaderKey", orderHeaderKey);
		return orderElement.getOwnerDocument();
	}

	public static Document getInputForDeleteOrderWithAction(String orderHeaderKey) {
		// Same as getInputForDeleteOrder with Action=DELETE on the order.
		Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
		orderElement.setAttribute("OrderHeaderKey", orderHeaderKey);
		orderElement.setAttribute("Action", "DELETE");		
		return orderElement.getOwnerDocument();
	}

	public static Document getItemUOMMasterList(String enterpriseCode) {
		// Unit of measure master list for the enterprise as calling organization.
		Element itemUOMMasterElement = YRCXmlUtils.createDocument("ItemUOMMaster").getDocumentElement();
		itemUOMMasterElement.setAttribute("CallingOrganizationCode", enterpriseCode);
		return itemUOMMasterElement.getOwnerDocument();
	}

	
	
	/**Builds the raiseEvent input document for the service to be called
	 * @param Transaction The Transaction Id for the Event
	 * @param EventId the EventId to be raised
	 * @param orderHeaderKey the orderHeaderKey of the order
	 * @param Currency The currency of the Order
	 * @return The input document for the service to be called
	 */
	public static Document getInputForService(String Transaction, String EventId,
			String orderHeaderKey, String Currency){
		// Builds a raiseEvent request: a DataType child with text 1 and an XMLData child whose
		// CDATA section holds Order markup built by string concatenation from the header key, the
		// context store and enterprise code, the currency and the user's Loginid, each placed
		// between single quotes.
		YCDApplicationContext appContext=YCDApplicationContext.getInstance();
		Document doc=YRCXmlUtils.createDocument("raiseEvent");
		Element inele=doc.getDocumentElement();
		Element userElement = YRCPlatformUI.getUserElement();
		YRCXmlUtils.setAttribute(inele, "EventId", EventId);
		YRCXmlUtils.setAttribute(inele, "TransactionId", Transaction);
		// The DataType element is parsed from a literal and then imported under the root, and the
		// XMLData element is built the same way below.
		Document docDataType=YRCXmlUtils.createFromString("<DataType>1</DataType>");
		YRCXmlUtils.importElement(inele,docDataType.getDocumentElement());
		Document docCData=YRCXmlUtils.createFromString("<XMLData><![CDATA[ " +
				                                       "<Order OrderHeaderKey='" + orderHeaderKey + "'" +
				                                       " ShipNode='" + appContext.getStore() + "'" +
				                                       " CallingOrganizationCode='" + appContext.getEnterpriseCode() + "'" +
				                                       " Currency='" + Currency + "'" +
				                                       " Loginid='" + userElement.getAttribute("Loginid") + "'" +
														"/> " +
				                                       "]]> </XMLData>");
		YRCXmlUtils.importElement(inele,docCData.getDocumentElement());
		return doc;
	}

	public static Document getElementForCancellingNewLines(
			String strOrderHeaderKey, ArrayList newOrderLineKeyList) {

		// Each line is built in its own temporary document and imported under OrderLines with
		// Action=CANCEL; the list entries must be Strings, and an empty list leaves OrderLines
		// empty.
		Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
		orderElement.setAttribute("OrderHeaderKey", strOrderHeaderKey);
		Element orderLinesElement = YRCXmlUtils.createChild(orderElement,"OrderLines");

		int noOfnewOrderLines = newOrderLineKeyList.size();

		String newOrderLineKey = null;
		Element newOrderLineElement = null;

		for(int i = 0; i < noOfnewOrderLines; i++){
			newOrderLineKey = (String) newOrderLineKeyList.get(i);
			newOrderLineElement = YRCXmlUtils.createDocument("OrderLine").getDocumentElement();
			newOrderLineElement.setAttribute("OrderLineKey", newOrderLineKey);
			newOrderLineElement.setAttribute("Action", "CANCEL");
			YRCXmlUtils.importElement(orderLinesElement, newOrderLineElement);
		}

		return orderElement.getOwnerDocument();
	}

	public static Document getRuleDetailsInput(String string,
			String organizationCode) {

		// Rules lookup by field name for one organization, written as OrganizationCode rather than
		// CallingOrganizationCode.
		Element e = YRCXmlUtils.createDocument("Rules")
				.getDocumentElement();
		e.setAttribute("RuleSetFieldName", string);
		e.setAttribute("OrganizationCode", organizationCode);
		return e.getOwnerDocument();
	}


	public static Document getOrderNotesContactTypeInput(String enterpriseCode) {
		// Common codes of the fixed type CONTACT_TYPE.
		Element inputGetContactType = YRCXmlUtils.createDocument("CommonCode").getDocumentElement();
		inputGetContactType.setAttribute("CodeType", "CONTACT_TYPE");
		return inputGetContactType.getOwnerDocument();
	}

	/**
	 * Sets the document type, excludes completed orders and applies the default sort order
	 * @param orderElement
	 * @param draftOrderFlag
	 * @param documentType
	 * @return
	 */
	public static Document getGetOrderListQuickAccessInputXML(Element orderElement, 
			String draftOrderFlag, String documentType){
		// Modifies the caller's element in place: OrderComplete=Y with QryType NE excludes
		// completed orders, then importOrderByModel applies the default sort.
		orderElement.setAttribute("DocumentType", documentType);
		orderElement.setAttribute("OrderComplete", "Y");
		orderElement.setAttribute("OrderCompleteQryType", "NE");
		importOrderByModel(orderElement);
		
		return orderElement.getOwnerDocument();
	}

	
	/**
	 * Sets the document type and applies the default sort order
	 * @param orderElement
	 * @param documentType
	 * @return
	 */
	public static Document getGetOrderListQuickAccessInputXML(Element orderElement, String documentType){
		// Sets the document type on the caller's element and applies the default sort, without the
		// completed-order filter of the overload above.
		orderElement.setAttribute("DocumentType", documentType);
		importOrderByModel(orderElement);
		return orderElement.getOwnerDocument();
	}

	
	/**
	 * Takes the Attribute and Direction that getChildElement returns from the quoteOrderByModel
	 * model and writes their Value attributes as Name and Desc on the element's OrderBy/Attribute.
	 * With the model as built, that gives Name=OrderName from the first attribute and Desc=N from
	 * the first direction.
	 */
	private static void importOrderByModel(Element editorInputElement){
		Element orderByElem=quoteOrderByModel();
		if(!YRCPlatformUI.isVoid(orderByElem)){
			Element eOrderByAttribute=YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(editorInputElement, "OrderBy", true), "Attribute", true);
			Element eAttribute=YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(orderByElem, "Attributes", true), "Attribute", true);
			if(!YRCPlatformUI.isVoid(eAttribute.getAttribute("Value")))
				eOrderByAttribute.setAttribute("Name", eAttribute.getAttribute("Value"));
			Element eDirection=YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(orderByElem, "Directions", true), "Direction", true);
			if(!YRCPlatformUI.isVoid(eDirection.getAttribute("Value")))
				eOrderByAttribute.setAttribute("Desc", eDirection.getAttribute("Value"));
		}
	}

	

	/**
	 * Builds the order-by model with the sortable attributes and directions
	 */
	private static Element quoteOrderByModel() {
		// Three sortable attributes and two directions, each a Name and Value pair;
		// importOrderByModel reads only the Value side, so the order of the children decides the
		// default sort.
		Element orderBy = YRCXmlUtils.createDocument("OrderBy").getDocumentElement();
		Element attrs = YRCXmlUtils.createChild(orderBy, "Attributes");
		Element attr = YRCXmlUtils.createChild(attrs, "Attribute");
		attr.setAttribute("Name", "Quote_Name");
		attr.setAttribute("Value", "OrderName");
		attr = YRCXmlUtils.createChild(attrs, "Attribute");
		attr.setAttribute("Name", "OrderByQuoteDate");
		attr.setAttribute("Value", "OrderDate");
		attr = YRCXmlUtils.createChild(attrs, "Attribute");
		attr.setAttribute("Name", "OrderByCustomerLastName");
		attr.setAttribute("Value", "CustomerLastName");
		Element dirs = YRCXmlUtils.createChild(orderBy, "Directions");
		Element dir = YRCXmlUtils.createChild(dirs, "Direction");
		dir.setAttribute("Name", "_Ascending");
		dir.setAttribute("Value", "N");
		dir = YRCXmlUtils.createChild(dirs, "Direction");
		dir.setAttribute("Name", "_Descending");
		dir.setAttribute("Value", "Y");
		return orderBy;
	}


	/**
	 * Edits the caller's element: ItemIDDescription is dropped, ManufacturerName becomes a LIKE
	 * filter under PrimaryInformation, and organization, classification and display settings come
	 * from the arguments and YCDItemUtils. The item group exclusion list and the display attribute
	 * filter are added last.
	 */
	public static Document getInputItemSearch(
			String organizationCode, Element eItemInput) {
		
		eItemInput.getAttribute("ItemIDDescription");
		String manufacturerName = eItemInput.getAttribute("ManufacturerName");
		eItemInput.removeAttribute("ItemIDDescription");
		eItemInput.setAttribute("IgnoreInvalidItems", "N");

		eItemInput.setAttribute("CallingOrganizationCode", organizationCode );
		

		eItemInput.setAttribute("ExecuteQueries", "Y");

		eItemInput.setAttribute("InheritAttributesFromClassification", YCDItemUtils.InheritAttributesFromClassification);
		if(YRCPlatformUI.isVoid(eItemInput.getAttribute("ItemGroupCode"))){
			// Without an item group, search every group except DS
			eItemInput.setAttribute("ItemGroupCodeQryType", "NE");
			eItemInput.setAttribute("ItemGroupCode", "DS");

		}
		else
			eItemInput.setAttribute("ItemGroupCode", eItemInput.getAttribute("ItemGroupCode"));
		
		eItemInput.setAttribute("PurposeForDisplayClassification", YCDItemUtils.PurposeForDisplayClassification);
		Element ePrimary = YRCXmlUtils.getChildElement(eItemInput,"PrimaryInformation", true);
		ePrimary.setAttribute("ManufacturerName", manufacturerName);
		ePrimary.setAttribute("ManufacturerNameQryType", "LIKE");
		// Filter out delivery services and service options from the results
		addDeliveryServiceAndServiceOptionsToExcludeList(eItemInput);
	
		addItemAttributeGroupTypeFilter(eItemInput);
		
		
		return eItemInput.getOwnerDocument();
	}

	
	/**Builds the raiseEvent input document for the service to be called
	 * @param Transaction The Transaction Id for the Event
	 * @param EventId the EventId to be raised
	 * @param orderHeaderKey the orderHeaderKey of the order
	 * @param returnOrderHeaderKey the orderHeaderKey of the return order
	 * @param Currency The currency of the Order
	 * @return The input document for the service to be called
	 */
	public static Document getInputForReturnOrderService(String Transaction, String EventId,
			String orderHeaderKey, String returnOrderHeaderKey, String Currency){
		// Same raiseEvent shape as getInputForService, with ReturnOrderHeaderKey added to the
		// Order markup inside the CDATA.
		YCDApplicationContext appContext=YCDApplicationContext.getInstance();
		Document doc=YRCXmlUtils.createDocument("raiseEvent");
		Element inele=doc.getDocumentElement();
		Element userElement=YRCPlatformUI.getUserElement();
		YRCXmlUtils.setAttribute(inele, "EventId", EventId);
		YRCXmlUtils.setAttribute(inele, "TransactionId", Transaction);
		Document docDataType=YRCXmlUtils.createFromString("<DataType>1</DataType>");
		YRCXmlUtils.importElement(inele,docDataType.getDocumentElement());
		Document docCData=YRCXmlUtils.createFromString("<XMLData><![CDATA[ " +
				                                       "<Order OrderHeaderKey='" + orderHeaderKey + "'" +
				                                       " ReturnOrderHeaderKey='" + returnOrderHeaderKey + "'" +
				                                       " ShipNode='" + appContext.getStore() + "'" +
				                                       " CallingOrganizationCode='" + appContext.getEnterpriseCode() + "'" +
				                                       " Currency='" + Currency + "'" +
				                                       " Loginid='" + userElement.getAttribute("Loginid") + "'" +
				                                       "/> " +
				                                       "]]> </XMLData>");
		YRCXmlUtils.importElement(inele,docCData.getDocumentElement());
		return doc;
	}

	/**
	 * Same as the nine-argument variant, with association filtering enabled.
	 */
	public static Document getItemListOrderEntry(
			String organizationCode, String itemId, String defaultUom, String productclass, String sUserID,
			String sCustomerID, String sCurrency, Timestamp pricingDate) {
		// Passes filterAssociations as true, so the substitution association filter is included.
		return getItemListOrderEntry(organizationCode, itemId, defaultUom, productclass, sUserID,
				sCustomerID, true, sCurrency, pricingDate);
	}

	/**Builds the raiseEvent input document for the service to be called
	 * @param Transaction The Transaction Id for the Event
	 * @param EventId the EventId to be raised
	 * @param printElement The input Element
	 * @return The input document for the service to be called
	 */
	public static Document getInputForChangeOrderService(String Transaction, String EventId, Element printElement){
		// Same raiseEvent frame as getInputForService, but the CDATA carries the serialized
		// printElement; a serialized form shorter than 38 characters makes substring throw.
		Document doc=YRCXmlUtils.createDocument("raiseEvent");
		Element inele=doc.getDocumentElement();
		YRCXmlUtils.setAttribute(inele, "EventId", EventId);
		YRCXmlUtils.setAttribute(inele, "TransactionId", Transaction);
		Document docDataType=YRCXmlUtils.createFromString("<DataType>1</DataType>");
		YRCXmlUtils.importElement(inele,docDataType.getDocumentElement());
		// The first 38 characters of the serialized element are skipped
		Document docCData=YRCXmlUtils.createFromString("<XMLData><![CDATA[ " +
				                                       YRCXmlUtils.getString(printElement).substring(38) + " ]]> </XMLData>");
		YRCXmlUtils.importElement(inele,docCData.getDocumentElement());
		return doc;
	}

	

	/**
	 * Builds the Item input for the header toolbar item lookup, using ItemIDDescription
	 * as a LIKE match on the item ID.
	 * 
	 * @param enterpriseCode
	 * @param eItemInput
	 * @return
	 */
	public static Document getItemListInputXMLforHeaderToolbar(String enterpriseCode, Element eItemInput) {
		// Moves ItemIDDescription to ItemID with LIKE; an ItemGroupCode already on the element is
		// kept, and otherwise the YCDItemUtils default item group is written.
		String itemIDDescription = eItemInput.getAttribute("ItemIDDescription");
		eItemInput.removeAttribute("ItemIDDescription");
		eItemInput.setAttribute("ItemID",itemIDDescription );
		eItemInput.setAttribute("ExecuteQueries", "Y");
		eItemInput.setAttribute("IgnoreInvalidItems", "N");
		eItemInput.setAttribute("IgnoreOrdering", "Y");
		eItemInput.setAttribute("ItemIDQryType", "LIKE");
		eItemInput.setAttribute("CallingOrganizationCode", enterpriseCode);		
		eItemInput.setAttribute("InheritAttributesFromClassification", YCDItemUtils.InheritAttributesFromClassification);
		if(!YRCPlatformUI.isVoid(eItemInput.getAttribute("ItemGroupCode")))
			eItemInput.setAttribute("ItemGroupCode", eItemInput.getAttribute("ItemGroupCode"));
		else{
			eItemInput.setAttribute("ItemGroupCode", YCDItemUtils.ItemGroupCode);
		}	
		return eItemInput.getOwnerDocument();
	}

	public static Document getInputItemSearchOnItemDetailsPage(
			String sCallingOrganizationCode, String selectedItemID, boolean callCentreMode, String sUserID, String sCustomerID, String getUnpublishedItems) {
		// Passes an empty buyer user ID, which the full overload treats as void and skips.
		return getInputItemSearchOnItemDetailsPage(sCallingOrganizationCode, selectedItemID, callCentreMode, sUserID, sCustomerID, getUnpublishedItems, "");		 
	}

	public static Document getInputItemSearchOnItemDetailsPage(
			String sCallingOrganizationCode, String selectedItemID, boolean callCentreMode, String sUserID, String sCustomerID, String getUnpublishedItems, String buyerUserId) {
		
		// Outside call center mode the search is scoped to the context store through a
		// ShipNodes/ShipNode child; CallingOrganizationCode is set to the same value in both
		// branches. The item group is fixed to PROD and inheritance to Y.
		Element e = YRCXmlUtils.createDocument("Item").getDocumentElement();
		if(!callCentreMode)
		{
			e.setAttribute("CallingOrganizationCode", sCallingOrganizationCode);
			Element eleShipNodes=YRCXmlUtils.createChild(e, "ShipNodes");
			Element eleShipNode=YRCXmlUtils.createChild(eleShipNodes, "ShipNode");
			YRCXmlUtils.setAttribute(eleShipNode, "Node", YCDApplicationContext.getInstance().getStore());
		}
		else 
			e.setAttribute("CallingOrganizationCode", sCallingOrganizationCode);
		e.setAttribute("ItemID", selectedItemID);
		e.setAttribute("IgnoreOrdering", "Y");
		if(!(YRCPlatformUI.isVoid(sCustomerID)))
			YRCXmlUtils.getChildElement(e, "CustomerInformation",true).setAttribute("CustomerID",sCustomerID);

		if(!YRCPlatformUI.isVoid(buyerUserId))
			YRCXmlUtils.getChildElement(e, "CustomerInformation",true).setAttribute("BuyerUserId",buyerUserId);

		e.setAttribute("GetUnpublishedItems", getUnpublishedItems);
		e.setAttribute("IgnoreInvalidItems", "N");
		e.setAttribute("InheritAttributesFromClassification", "Y");
		e.setAttribute("ItemGroupCode", "PROD");
		e.setAttribute("PurposeForDisplayClassification", "SPECIFICATION");
		e.setAttribute("ExecuteQueries", "Y");
		
		return e.getOwnerDocument();

	}

	/**
	 * Release change with Action=BACKORDER.
	 */
	public static Document getChangeReleaseForBackOrdering(String sOrderReleaseKey){
		Element e=YRCXmlUtils.createDocument("OrderRelease").getDocumentElement();
		e.setAttribute("Action", "BACKORDER");
		e.setAttribute("OrderReleaseKey",sOrderReleaseKey);
		return e.getOwnerDocument();
	}

	/**
	 * Shipment change cancelling one shipment line, with Action=CANCEL on that line.
	 */
	public static Document getChangeShipmentForCancellingShipmentLine(String sShipmentKey,String sShipmentLineKey) {
		Element e = YRCXmlUtils.createDocument("Shipment").getDocumentElement();
		e.setAttribute("ShipmentKey", sShipmentKey);
		Element shipmentLines = YRCXmlUtils.createChild(e, "ShipmentLines");
		Element shipmentLine = YRCXmlUtils.createChild(shipmentLines, "ShipmentLine");
		shipmentLine.setAttribute("Action", "CANCEL");
		shipmentLine.setAttribute("ShipmentLineKey", sShipmentLineKey);
		return e.getOwnerDocument();
	}

	
	/**
	 * This method will return the Tag list input.
	 */
	public static Document getTagListForOrderingInput(Element targetModel,String tagAttrName,String enterprise){
		// An attribute name starting with Extn goes on an Extn child and any other name on the Tag
		// root; the value always comes from the model's TagAttr. For example, tagAttrName ExtnLot
		// puts ExtnLot on Tag/Extn. The inventory item organization comes from the application
		// context's enterprise code.
		String tagAttrValue = targetModel.getAttribute("TagAttr");
		Element e = YRCXmlUtils.createDocument("Tag").getDocumentElement();	
		if (tagAttrName.startsWith("Extn")) {
			Element eExtn = YRCXmlUtils.createChild(e, "Extn");
			eExtn.setAttribute(tagAttrName, tagAttrValue);
		}else {
			e.setAttribute(tagAttrName, tagAttrValue);
		}
		Element inventoryItem = YRCXmlUtils.createChild(e, "InventoryItem");
		inventoryItem.setAttribute("OrganizationCode", YCDApplicationContext
				.getInstance().getEnterpriseCode());

		return e.getOwnerDocument();
	}

	public static Document getOrderFulfillmentDetails(String orderHeaderKey, String orderNo, 
			String enterpriseCode, String documentType, String sortingType)
	{
		// First of a chain of overloads: five arguments pass a null store, and six arguments pass
		// a null delivery method list.
		return getOrderFulfillmentDetails(orderHeaderKey, orderNo, enterpriseCode, documentType, sortingType, null); 
	}

	public static Document getOrderFulfillmentDetails(String orderHeaderKey, String orderNo, 
			String enterpriseCode, String documentType, String sortingType, String store)
	{
		return getOrderFulfillmentDetails(orderHeaderKey, orderNo, enterpriseCode, documentType, sortingType, store, null); 
	}

	public static Document getOrderFulfillmentDetails(String orderHeaderKey, String orderNo, 
			String enterpriseCode, String documentType, String sortingType, String store, String[] deliveryMethodList)
	{
		// Each identity value is added only when not void. The SHIP_NODE, CHANGE_APPOINTMENT,
		// CHANGE_DELIVERY_METHOD, SHIPTO and OTHERS status modifications are requested only for
		// the return order document type, a RULE_ID modification is added when the B2B screen is
		// shown for the enterprise, and the four flags at the end are added on every call.
		Element e = YRCXmlUtils.createDocument("Order").getDocumentElement();
		if (!YRCPlatformUI.isVoid(orderHeaderKey))
			e.setAttribute("OrderHeaderKey", orderHeaderKey);
		if (!YRCPlatformUI.isVoid(orderNo))
			e.setAttribute("OrderNo",orderNo);
		if (!YRCPlatformUI.isVoid(enterpriseCode))
			e.setAttribute("EnterpriseCode", enterpriseCode);
		if (!YRCPlatformUI.isVoid(documentType)){
			e.setAttribute("DocumentType", documentType);
			//For the return order document type, ask for the pending status modifications
			if(YRCPlatformUI.equals(documentType, YCDApplicationContext.getInstance().getReturnOrderDocumentType())){
				Element modsElem = YRCXmlUtils.createChild(e, "Modifications");
				Element modElem = YRCXmlUtils.createChild(modsElem, "Modification");
				modElem.setAttribute("StatusModificationType", "SHIP_NODE");
				modElem = YRCXmlUtils.createChild(modsElem, "Modification");
				modElem.setAttribute("StatusModificationType", "CHANGE_APPOINTMENT");
				modElem = YRCXmlUtils.createChild(modsElem, "Modification");
				modElem.setAttribute("StatusModificationType", "CHANGE_DELIVERY_METHOD");
				modElem = YRCXmlUtils.createChild(modsElem, "Modification");
				modElem.setAttribute("StatusModificationType", "SHIPTO");
				modElem = YRCXmlUtils.createChild(modsElem, "Modification");
				modElem.setAttribute("StatusModificationType", "OTHERS");
			}
		}
		
		if(YCDApplicationContext.getInstance().showB2BScreen(enterpriseCode)){//When B2BScreen Feature is on.
			
			Element modsElem = YRCXmlUtils.createChild(e, "Modifications");
			Element modElem = YRCXmlUtils.createChild(modsElem, "Modification");
			modElem.setAttribute("ModificationType", "RULE_ID");
		}
			
		
		if (!YRCPlatformUI.isVoid(sortingType))
			e.setAttribute("SortingType", sortingType);
		 
		if (!YRCPlatformUI.isVoid(store))
			e.setAttribute("LocalShipNode", store);
		
		// A null or empty list adds no DeliveryMethods element; otherwise each entry becomes one
		// DeliveryMethod child in array order.
		if((!YRCPlatformUI.isVoid(deliveryMethodList) )&& deliveryMethodList.length > 0){
			Element deliveryMethodsElement = YRCXmlUtils.createChild(e, "DeliveryMethods");
			for(int i=0;i<deliveryMethodList.length; i++){
				YRCXmlUtils.createChild(deliveryMethodsElement, "DeliveryMethod").setAttribute("DeliveryMethod",deliveryMethodList[i]);
			}
		}
		
		e.setAttribute("IgnoreServiceAvailability", "Y");
		e.setAttribute("IncludeWorkOrdersForExchangeInReturn", "Y");
		e.setAttribute("IncludeBundleParentInWorkOrders", "Y");
		e.setAttribute("OverrideReqDeliveryDate", "N");
		
		return e.getOwnerDocument();
	}

	
	
	public static Element createChangeShipemntInput(String shipmentKey) {
		// Shipment change under Override=Y with CancelRemovedQuantity=Y; returns the root element
		// so the caller can add lines to it.
		Element e = YRCXmlUtils.createDocument("Shipment").getDocumentElement();
		e.setAttribute("ShipmentKey", shipmentKey);
		e.setAttribute("CancelRemovedQuantity", "Y");
		e.setAttribute("Override", "Y");
		return e;
	}

	public static Document getAsscRelationShipInput(
			String strEnterpriseCode, String sDocumentType) {
		// Association relationships for a document type, seen from the enterprise as calling
		// organization.
		Element e = YRCXmlUtils.createDocument("AsscRelationship").getDocumentElement();		
		e.setAttribute("CallingOrganizationCode", strEnterpriseCode);
		e.setAttribute("DocumentType", sDocumentType);	
		return e.getOwnerDocument();
	}	

	public static Document getInputXmlForShipNodeList(String store) {
		// Ship node list filtered by the given store.
		Document docShipNode = YRCXmlUtils.createDocument("ShipNode");
		Element elemShipNode = docShipNode.getDocumentElement();
		elemShipNode.setAttribute("ShipNode", store);
		return docShipNode;
	}

	
	/**
	 * This method will give the input required for get Uom list.
	 * 
	 * @param uomTypeString
	 * @return
	 */
	public static Document getUomListInput(String uomTypeString) {
		// Unit of measure list of the given type.
		Document uomDoc = YRCXmlUtils.createDocument("Uom");
		Element uomElem = uomDoc.getDocumentElement();
		uomElem.setAttribute("UomType", uomTypeString);
		return uomDoc;
	}

	public static Document getChangeShipmentInputXML(Element orderLineElement, String quantityToAdd){
		
		// Only the first ShipmentLine found anywhere under the order line is used; without any,
		// null is returned. The new Quantity is the old one plus quantityToAdd, both parsed as
		// doubles: Quantity 2 plus 3 gives "5.0". A non-numeric value makes parseDouble throw
		// NumberFormatException.
		NodeList nodeList=orderLineElement.getElementsByTagName("ShipmentLine");
		if(nodeList.getLength()>0){
			Element tempShipmentLineElement=(Element)nodeList.item(0);
			
			String tempShipmentKey=tempShipmentLineElement.getAttribute("ShipmentKey");
			String tempShipmentLineKey=tempShipmentLineElement.getAttribute("ShipmentLineKey");
			String tempQuantity=tempShipmentLineElement.getAttribute("Quantity");
			
			Document shipmentDocument=YRCXmlUtils.createDocument("Shipment");
			
			Element shipmentElement=shipmentDocument.getDocumentElement();
			shipmentElement.setAttribute("ShipmentKey", tempShipmentKey);
			shipmentElement.setAttribute("OverrideModificationRules", "Y");
			
			Element shipmentLinesElement=YRCXmlUtils.createChild(shipmentElement, "ShipmentLines");
			
			Element shipmentLineElement=YRCXmlUtils.createChild(shipmentLinesElement, "ShipmentLine");
			shipmentLineElement.setAttribute("ShipmentLineKey", tempShipmentLineKey);
			shipmentLineElement.setAttribute("Quantity", (Double.parseDouble(tempQuantity)+Double.parseDouble(quantityToAdd))+"");
			
			return shipmentDocument;
		}else
			return null;
	}

	public static Element createInputXmlForGetExceptionListForUser()
	{
		// Active priority 1 exceptions for the logged in user, matched with EQ on the Loginid of a
		// nested User child; returns the root element.
		Element getExceptionListInput = YRCXmlUtils.createDocument("Inbox")
				.getDocumentElement();
		getExceptionListInput.setAttribute("Priority", "1");
		getExceptionListInput.setAttribute("ActiveFlag","Y");
		Element eUser = YRCXmlUtils.getChildElement(getExceptionListInput,"User",true);

		eUser.setAttribute("Loginid", YRCPlatformUI.getUserId());

		getExceptionListInput.setAttribute("LoginidQryType","EQ");

		return getExceptionListInput;
	}

	public static Document getExceptionListForAlertNotificationInput(boolean getLatestAlertsOnly, YRCJobData jobData) {
		// Excludes closed and announcement exceptions, caps results at the context maximum and,
		// for store-based alert search in the store application, scopes to the store. Alert config
		// U filters by the user's key and, when only the latest alerts are wanted, by InboxAudit
		// records created after the job's last run and addressed to the user. Any other config
		// filters by subscribed queues, Y only for Q, and for latest alerts by the inbox's own
		// Createts.
		Element inBox = YRCXmlUtils.createDocument("Inbox").getDocumentElement();
		inBox.setAttribute("Status", "CLOSED");
		inBox.setAttribute("StatusQryType", "NE");
		inBox.setAttribute("ExceptionType",YCDApplicationContext.getInstance().getAnnouncementExceptionType());
		inBox.setAttribute("ExceptionTypeQryType", "NE");
		inBox.setAttribute("ActiveFlag", "Y");
		inBox.setAttribute("MaximumRecords", YCDApplicationContext.getInstance().getMaximumRecordsForSearch() + "");
		if(YCDApplicationContext.getInstance()	.isStoreApplication()
				& YCDApplicationContext.getInstance().isSearchAlertStoreBased())
		{
			inBox.setAttribute("ShipnodeKey", YCDApplicationContext.getInstance().getStore());
		}

		Element inboxAuditList = null;
		Element inboxAudit = null;

		if (YRCPlatformUI.equals(YCDApplicationContext.getInstance().getAlertConfig(), "U"))
		{
			inBox.setAttribute("AssignedToUserKey", YRCPlatformUI.getUserElement().getAttribute("UserKey"));

			if(getLatestAlertsOnly){
				// jobData is read only when latest alerts are wanted; its last execution time
				// becomes a server date string compared with GT.
				String createts = YRCDateTimeUtils.getServerDateString(new Date(jobData.getLastExecutedTime()));
				inboxAuditList = YRCXmlUtils.createChild(inBox, "InboxAuditList");
				inboxAudit = YRCXmlUtils.createChild(inboxAuditList, "InboxAudit");
				YRCXmlUtils.setAttribute(inboxAudit, "Createts", createts);
				inboxAudit.setAttribute("CreatetsQryType","GT");
				inboxAudit.setAttribute("ToUserKey",YRCPlatformUI.getUserElement().getAttribute("UserKey"));
			}
		}
		else
		{
			if (YRCPlatformUI.equals(YCDApplicationContext.getInstance().getAlertConfig(), "Q"))
				inBox.setAttribute("SubscribedQueues", "Y");
			else
				inBox.setAttribute("SubscribedQueues", "N");

			if(getLatestAlertsOnly){
				String createts = YRCDateTimeUtils.getServerDateString(new Date(jobData.getLastExecutedTime()));
				YRCXmlUtils.setAttribute(inBox, "Createts", createts);
				inBox.setAttribute("CreatetsQryType","GT");
			}
		}
		return inBox.getOwnerDocument();
	}

	public static Document getItemListForUE(Element itemList, String enterpriseCode,String sOrgCode, String store) {
		// Creates one OrderLine with ItemDetails per child of itemList, copying ItemID,
		// UnitOfMeasure, ItemGroupCode, the PrimaryInformation child and, when present, Extn. A
		// store, when given, is set as ShipNode on OrderLines.
		Element e = YRCXmlUtils.createDocument("Order").getDocumentElement();
		e.setAttribute("EnterpriseCode",enterpriseCode);
		e.setAttribute("SellerOrganizationCode",sOrgCode);

		Element orderLinesElem = YRCXmlUtils.createChild(e, "OrderLines");
		if (!YRCPlatformUI.isVoid(store))
				orderLinesElem.setAttribute("ShipNode", store);
		
		Iterator it = YRCXmlUtils.getChildren(itemList);
		while (it.hasNext()) {
			Element itemElement = (Element) it.next();
			Element newOrderLineElem = YRCXmlUtils.createChild(orderLinesElem,
					"OrderLine");

			Element itemDetailsElem = YRCXmlUtils.createChild(newOrderLineElem,
			"ItemDetails");
			
			Element extnElem = YRCXmlUtils.getChildElement(itemElement, "Extn");
			
			itemDetailsElem.setAttribute("ItemID", itemElement
					.getAttribute("ItemID"));
			itemDetailsElem.setAttribute("UnitOfMeasure", itemElement
					.getAttribute("UnitOfMeasure"));
			itemDetailsElem.setAttribute("ItemGroupCode", itemElement
					.getAttribute("ItemGroupCode"));
			YRCXmlUtils.importElement(itemDetailsElem, YRCXmlUtils
					.getChildElement(itemElement, "PrimaryInformation"));

			if (!YRCPlatformUI.isVoid(extnElem))
				YRCXmlUtils.importElement(itemDetailsElem, extnElem);
		}
		return e.getOwnerDocument();
	}

	public static Document getItemListOfRelatedItemsForUE(Element itemList, String enterpriseCode,String sOrgCode,String store){
		// Same shape as getItemListForUE, built from only the Item child of itemList that
		// getChildElement returns.
		Element e = YRCXmlUtils.createDocument("Order").getDocumentElement();
		e.setAttribute("EnterpriseCode",enterpriseCode);
		e.setAttribute("SellerOrganizationCode",sOrgCode);

		Element orderLinesElem = YRCXmlUtils.createChild(e, "OrderLines");
		if (!YRCPlatformUI.isVoid(store))
				orderLinesElem.setAttribute("ShipNode", store);
		
		Element itemElement = YRCXmlUtils.getChildElement(itemList,
				"Item");

		Element newOrderLineElem = YRCXmlUtils.createChild(orderLinesElem,
				"OrderLine");

		Element itemDetailsElem = YRCXmlUtils.createChild(newOrderLineElem,
		"ItemDetails");

		itemDetailsElem.setAttribute("ItemID", itemElement
				.getAttribute("ItemID"));
		itemDetailsElem.setAttribute("UnitOfMeasure", itemElement
				.getAttribute("UnitOfMeasure"));
		itemDetailsElem.setAttribute("ItemGroupCode", itemElement
				.getAttribute("ItemGroupCode"));
		YRCXmlUtils.importElement(itemDetailsElem, YRCXmlUtils
				.getChildElement(itemElement, "PrimaryInformation"));

		Element extnElem = YRCXmlUtils.getChildElement(itemElement, "Extn");
		if (!YRCPlatformUI.isVoid(extnElem))
		 YRCXmlUtils.importElement(itemDetailsElem, extnElem);

		return e.getOwnerDocument();
	}


	/**
	 * Builds the find inventory input for order entry.
	 * Returns null when there is no ship-to address and the first two nodes are blank.
	 *
	 * @param itemId
	 * @param productClass
	 * @param uom
	 * @param qty
	 * @param enterpriseCode
	 * @param nodes
	 * @param shipToElem1
	 * @return
	 */
	public static Document getFindInventoryInputForOrderEntry(String itemId,
			String productClass, String uom, String qty, String enterpriseCode, String[] nodes, Element shipToElem1) {
		// Address handling and the null return follow createInputforGetOptionsForOrderEntry, but
		// the request holds a PromiseServiceLine with CheckInventory=N, IsSubstitutionAllowed=Y
		// and IsPartialSubstitutionAllowed=N, and the address is imported into that service line.
		// The nodes array is read only for the null check.
		Element shipToElem=null;
		if(null!=shipToElem1){
			if(shipToElem1.getNodeName().equals("PersonInfoShipTo")){
				shipToElem=YRCXmlUtils.createDocument("ShipToAddress").getDocumentElement();
				YRCXmlUtils.setAttributes(shipToElem1, shipToElem);
			}else if(shipToElem1.getNodeName().equals("ShipToAddress")){
				shipToElem=shipToElem1;
			}
		}

		if (null == shipToElem &&
				nodes[0].trim().length() == 0 &&
				nodes[1].trim().length() == 0)
			return null;

		if (YRCPlatformUI.isVoid(qty)) {
			qty = "1";
		}
		Element promise = YRCXmlUtils.createDocument("Promise").getDocumentElement();
		promise.setAttribute("OrganizationCode", enterpriseCode);
		promise.setAttribute("CheckInventory", "N");
		promise.setAttribute("IsSubstitutionAllowed", "Y");
		promise.setAttribute("IsPartialSubstitutionAllowed", "N");

		Element promiseServiceLines = YRCXmlUtils.createChild(promise,
				"PromiseServiceLines");

		Element promiseServiceLine = YRCXmlUtils.createChild(
				promiseServiceLines, "PromiseServiceLine");

		promiseServiceLine.setAttribute("ItemID", itemId);
		promiseServiceLine.setAttribute("ProductClass", productClass);
		promiseServiceLine.setAttribute("UnitOfMeasure", uom);
		promiseServiceLine.setAttribute("RequiredQty", qty);
		promiseServiceLine.setAttribute("Node", "");
		promiseServiceLine.setAttribute("ShipNode", "");
		if (null != shipToElem) {
			YRCXmlUtils.importElement(promiseServiceLine, shipToElem);
		}
		return promise.getOwnerDocument();
	}

	public static Document getFindInventoryInputForOrderEntryPSItems(String itemId, String uom, String qty,String enterpriseCode,Element shipToElem1) {

		// Here an address is required: null is returned without one, and this variant takes no
		// nodes.
		Element shipToElem=null;
		if(null!=shipToElem1){
			if(shipToElem1.getNodeName().equals("PersonInfoShipTo")){
				shipToElem=YRCXmlUtils.createDocument("ShipToAddress").getDocumentElement();
				YRCXmlUtils.setAttributes(shipToElem1, shipToElem);
			}else if(shipToElem1.getNodeName().equals("ShipToAddress")){
				shipToElem=shipToElem1;
			}
		}

		if (null == shipToElem)
			return null;


		if (YRCPlatformUI.isVoid(qty)) {
			qty = "1";
		}
		Element promise = YRCXmlUtils.createDocument("Promise").getDocumentElement();
		promise.setAttribute("OrganizationCode", enterpriseCode);
		promise.setAttribute("CheckInventory", "N");

		Element promiseServiceLines = YRCXmlUtils.createChild(promise,
				"PromiseServiceLines");

		Element promiseServiceLine = YRCXmlUtils.createChild(
				promiseServiceLines, "PromiseServiceLine");

		promiseServiceLine.setAttribute("ItemID", itemId);
		promiseServiceLine.setAttribute("UnitOfMeasure", uom);
		promiseServiceLine.setAttribute("RequiredQty", qty);

		if (null != shipToElem) {
			YRCXmlUtils.importElement(promiseServiceLine, shipToElem);
		}
		return promise.getOwnerDocument();
	}

	public static Document getPropertyInput(String prop) {
		// Property lookup by name on a GetProperty root.
		Element property = YRCXmlUtils.createDocument("GetProperty")
		.getDocumentElement();
		property.setAttribute("PropertyName", prop);
		return property.getOwnerDocument();
	}

	public static Element getFindInventoryInput(String enterpriseCode, String orderHeaderKey, Object[] objects, Element shipToAddress, Element elemOrder, String sellerOrganizationCode, String customerID) {
		// Creates one PS service line per order line key, looked up through
		// YCDChangeDeliveryOptionUtils.getOrderLine, with the line's RemainingQty as required
		// quantity and the order line key reused as LineId. The ship-to address is imported
		// directly under Promise, and the root element is returned.
		Element elemPromise = YRCXmlUtils.createDocument("Promise").getDocumentElement();
		elemPromise.setAttribute("ConsideCurrentSlot", "Y");
		elemPromise.setAttribute("EnterpriseCode", enterpriseCode);
		elemPromise.setAttribute("CustomerID", customerID);
		elemPromise.setAttribute("OrganizationCode", sellerOrganizationCode); 
		YRCXmlUtils.importElement(elemPromise, shipToAddress);

		Element elemServiceLines = YRCXmlUtils.createChild(elemPromise, "PromiseServiceLines");
		for (int i = 0; i < objects.length; i++) {
			String orderLineKey = (String) objects[i];
			Element elemOrderLine = YCDChangeDeliveryOptionUtils.getOrderLine(elemOrder, orderLineKey);
			Element elemItem = YRCXmlUtils.getChildElement(elemOrderLine, "Item");

			Element elemNewServiceLine = YRCXmlUtils.createChild(elemServiceLines, "PromiseServiceLine");
			elemNewServiceLine.setAttribute("ItemGroupCode", "PS");
			elemNewServiceLine.setAttribute("ItemID", elemItem.getAttribute("ItemID"));
			elemNewServiceLine.setAttribute("UnitOfMeasure", elemItem.getAttribute("UnitOfMeasure"));
			elemNewServiceLine.setAttribute("RequiredQty", elemOrderLine.getAttribute("RemainingQty"));
			elemNewServiceLine.setAttribute("LineId", elemOrderLine.getAttribute("OrderLineKey"));
		}
		return elemPromise;
	}

	
	/**
	 * This method returns the find inventory input for the ILQ flow,
	 * with the required quantity set to reqdQty on every line.
	 * @param enterpriseCode
	 * @param orderHeaderKey
	 * @param objects
	 * @param shipToAddress
	 * @param elemOrder
	 * @param sellerOrganizationCode
	 * @param customerID
	 * @param reqdQty
	 * @return Element
	 */
	public static Element getFindInventoryInputForILQ(String enterpriseCode, String orderHeaderKey, Object[] objects, Element shipToAddress, Element elemOrder, String sellerOrganizationCode, String customerID, String reqdQty) {		
		// Builds the same lines as getFindInventoryInput above, then writes reqdQty to RequiredQty
		// on each line, replacing the RemainingQty value set just before it.
		Element elemPromise = YRCXmlUtils.createDocument("Promise").getDocumentElement();
		elemPromise.setAttribute("ConsideCurrentSlot", "Y");
		elemPromise.setAttribute("EnterpriseCode", enterpriseCode);
		elemPromise.setAttribute("CustomerID", customerID);
		elemPromise.setAttribute("OrganizationCode", sellerOrganizationCode); 
		YRCXmlUtils.importElement(elemPromise, shipToAddress);

		Element elemServiceLines = YRCXmlUtils.createChild(elemPromise, "PromiseServiceLines");
		for (int i = 0; i < objects.length; i++) {
			String orderLineKey = (String) objects[i];
			Element elemOrderLine = YCDChangeDeliveryOptionUtils.getOrderLine(elemOrder, orderLineKey);
			Element elemItem = YRCXmlUtils.getChildElement(elemOrderLine, "Item");

			Element elemNewServiceLine = YRCXmlUtils.createChild(elemServiceLines, "PromiseServiceLine");
			elemNewServiceLine.setAttribute("ItemGroupCode", "PS");
			elemNewServiceLine.setAttribute("ItemID", elemItem.getAttribute("ItemID"));
			elemNewServiceLine.setAttribute("UnitOfMeasure", elemItem.getAttribute("UnitOfMeasure"));
			elemNewServiceLine.setAttribute("RequiredQty", elemOrderLine.getAttribute("RemainingQty"));
			elemNewServiceLine.setAttribute("LineId", elemOrderLine.getAttribute("OrderLineKey"));
			elemNewServiceLine.setAttribute("RequiredQty", reqdQty);
		}
		return elemPromise;
	}

	
	/**
	 * Creates the input document for the user exit call.
	 * 
	 * @param transactionId
	 * @param userExitName
	 * @param sEnterpriseCode
	 * @param inputDocument
	 * @return
	 */
	public static Document createUserExitInput(String transactionId, String userExitName, String sEnterpriseCode,
			Document inputDocument) {
		// The payload document's root is imported under an XMLData child of InvokeUE, next to the
		// transaction, user exit and enterprise attributes.
		Document document = YRCXmlUtils.createDocument("InvokeUE");
		Element element = document.getDocumentElement();
		element.setAttribute("TransactionId", transactionId);
		element.setAttribute("UserExit", userExitName);
		element.setAttribute("EnterpriseCode", sEnterpriseCode);
		
		Element childElement = YRCXmlUtils.createChild(element, "XMLData");
		YRCXmlUtils.importElement(childElement, inputDocument.getDocumentElement());
		
		return document;
	}

	// Builds an InvokeUE input that only checks whether the given user exit is implemented
	public static Document checkIfUserExitIsImplemented(
			String transactionId, String userExitName, String sEnterpriseCode) {
		// Same InvokeUE frame with CheckIfUserExitIsImplemented=Y and an empty XMLData child.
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
		// Lines chained from the given order; getOrderLineListChained further down builds the same
		// document.
		Document doc = YRCXmlUtils.createDocument("OrderLine");
		Element eleOrderLine = doc.getDocumentElement();
		eleOrderLine.setAttribute("ChainedFromOrderHeaderKey", sOrderHeaderKey);
		return eleOrderLine.getOwnerDocument();
	}

	public static Document getOrderInputForOverrideDeliveryMethodUE(
			Element order, String sShipnode,
			boolean bSetAttributesForRecalculate) {
		// Rebuilds a trimmed order for the user exit. In recalculate mode the header and line keys
		// are left out. Each line gets Item with ProductClass, ItemDetails with ItemID,
		// UnitOfMeasure and ItemGroupCode, four PrimaryInformation values and a Shipnode child.
		// Each source line must have Item, ItemDetails and ItemDetails/PrimaryInformation
		// children, as their attributes are read from the results directly.
		Document doc = YRCXmlUtils.createDocument("Order");
		Element eleOrderInput = doc.getDocumentElement();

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

			String itemID = eleItemDetails.getAttribute("ItemID");
			eleInputItemDetails.setAttribute("ItemID", itemID);

			String unitOfMeasure = eleItemDetails.getAttribute("UnitOfMeasure");
			eleInputItemDetails.setAttribute("UnitOfMeasure", unitOfMeasure);
			String itemGroupCode = eleItemDetails
					.getAttribute("ItemGroupCode");
			// The order line's own ItemGroupCode is the fallback when ItemDetails has none.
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
			// The Shipnode child is always created but receives ShipNode only when the source line
			// has a Shipnode child carrying that attribute.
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
		// Delegates with recalculation off, so the header and line keys are included.
		return getOrderInputForOverrideDeliveryMethodUE(order, sShipnode, false);
	}

	public static Document getWorkOrderAppointmentOptionsWithoutCapacity(
			String key) {
		// Work order appointment promise with CheckCapcacity=N, ReturnMultipleSrvcSlots=N,
		// IgnoreServices=Y and IgnoreUnpromised=N, keyed by work order.
		Document doc = YRCXmlUtils.createDocument("Promise");
		Element eleInputPromise = doc.getDocumentElement();

		eleInputPromise.setAttribute("WorkOrderKey", key);
		eleInputPromise.setAttribute("CheckCapcacity", "N");
		eleInputPromise.setAttribute("ReturnMultipleSrvcSlots", "N");
		eleInputPromise.setAttribute("IgnoreServices", "Y");
		eleInputPromise.setAttribute("IgnoreUnpromised", "N");

		return doc;
	}

	public static Document getScheduleOrderInput(String orderHeaderKey) {
		// Scheduling request for one order with IgnoreReleaseDate=Y.
		Document doc = YRCXmlUtils.createDocument("ScheduleOrder");
		Element eleScheduleOrder = doc.getDocumentElement();
		eleScheduleOrder.setAttribute("OrderHeaderKey",
				orderHeaderKey);
		eleScheduleOrder.setAttribute("IgnoreReleaseDate",
				"Y");
		return eleScheduleOrder.getOwnerDocument();
	}

	public static Document getReleaseOrderInput(String orderHeaderKey) {
		// Release request for one order with IgnoreReleaseDate=Y.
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

		// Adds to the caller's ShipmentLines/ShipmentLine an Or of EQ matches on OrderHeaderKey,
		// one per Order element anywhere in the given list, so shipments of any listed order
		// qualify. Both children must already exist in the input.
		Element eleShipmentLines = YRCXmlUtils.getChildElement(
				getShipmentListInput, "ShipmentLines");
		Element eleShipmentLine = YRCXmlUtils.getChildElement(
				eleShipmentLines, "ShipmentLine");
		Element eleComplexQuery = YRCXmlUtils.createChild(eleShipmentLine,
				"ComplexQuery");
		Element eleOr = YRCXmlUtils
				.createChild(eleComplexQuery, "Or");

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
		// Both modification lists are optional, but the Modifications elements are created either
		// way, so void lists leave them empty; list items must be Strings. Compare
		// getOrderFulfillmentDetailsInputWithModificationType, which creates header Modifications
		// only for a non-void list.
		Document doc = YRCXmlUtils.createDocument("Order");
		Element eleOrderInput = doc.getDocumentElement();

		if (!YRCPlatformUI.isVoid(orderHeaderKey)) {
			eleOrderInput.setAttribute("OrderHeaderKey", orderHeaderKey);
		}

		Element eleModifications = YRCXmlUtils.createChild(eleOrderInput,
				"Modifications");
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
		
		// Edits the shipment search in place. For a gift search the bill-to first name, last name
		// and day phone are copied to the order line's PersonInfoMarkFor and the BillToAddress
		// child is removed; otherwise the GiftFlag attribute is removed from the order line.
		String isGift = YRCXmlUtils.getAttributeValue(inputForGetShipmentList, "Shipment/ShipmentLines/ShipmentLine/OrderLine/@GiftFlag");
		if(!YRCPlatformUI.isVoid(isGift) && YRCPlatformUI.equals(isGift, "Y"))
		{
			YRCXmlUtils.setAttributeValue(inputForGetShipmentList, "Shipment/ShipmentLines/ShipmentLine/OrderLine/PersonInfoMarkFor/@FirstName", YRCXmlUtils.getAttributeValue(inputForGetShipmentList, "Shipment/BillToAddress/@FirstName"));
			YRCXmlUtils.setAttributeValue(inputForGetShipmentList, "Shipment/ShipmentLines/ShipmentLine/OrderLine/PersonInfoMarkFor/@LastName", YRCXmlUtils.getAttributeValue(inputForGetShipmentList, "Shipment/BillToAddress/@LastName"));
			YRCXmlUtils.setAttributeValue(inputForGetShipmentList, "Shipment/ShipmentLines/ShipmentLine/OrderLine/PersonInfoMarkFor/@DayPhone", YRCXmlUtils.getAttributeValue(inputForGetShipmentList, "Shipment/BillToAddress/@DayPhone"));
			
			inputForGetShipmentList.removeChild(YRCXmlUtils.getChildElement(inputForGetShipmentList, "BillToAddress"));
		}
		else
		{
			// getXPathElement must find the OrderLine, since removeAttribute is called on its
			// result directly.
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
		// RequestedShipmentDate holds a number of days when it arrives; YCDStoreUtils.subtractDays
		// turns it into a date, which is written back with GE so shipments requested on or after
		// that date match.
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
				// On bad input the user sees an error and null is returned; callers must treat
				// null as no search to run.
				return null;
			}
			try {
				Date tempDate = YRCDateTimeUtils.getDate(reqShipDate);
				// A date outside the YRCDateTimeUtils low and high bounds, or one that cannot be
				// parsed, is rejected the same way.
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
			YRCXmlUtils.setAttribute(inputForGetShipmentList,
					"RequestedShipmentDateQryType", "GE");
			// Without an explicit status the search is limited with LT to statuses below the fixed
			// code 1400.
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
		// ConsiderChangingShippingToDelivery is N here, unlike getInputForGenerateWorkOrder;
		// returns the root element.
		Document doc = YRCXmlUtils.createDocument("Order");
		Element eleOrderInput = doc.getDocumentElement();
		eleOrderInput.setAttribute("OrderHeaderKey", orderDetail
				.getAttribute("OrderHeaderKey"));

		eleOrderInput.setAttribute("ConsiderChangingShippingToDelivery", "N");
		return eleOrderInput;
	}

	public static Document getOrderLineListChained(String sOrderHeaderKey){
		// Lines chained from the given order, the same shape as getChainedOrderList.
		Document doc = YRCXmlUtils.createDocument("OrderLine");
		Element inOrderLineList = doc.getDocumentElement();
		inOrderLineList.setAttribute("ChainedFromOrderHeaderKey", sOrderHeaderKey);
		return inOrderLineList.getOwnerDocument();
	}

	public static Document getFulfillmentOptionsForLinesInputForStyleSizePopup(
			Element myChildItemsListTemp, double dq, String sOrganizationCode ,
			String sShipnode, String sProductClass , Element shipTo, Element	overrideElem) {
		// One PromiseLine per ChildItem element anywhere under the list, with LineId equal to its
		// index from 0 and the same quantity dq and product class on all. The loop over 1 to 3
		// emits DEL as option 1 and SHP as option 2, each with the ship-to merged into a
		// ShipToAddress child, then PICK without an OptionNo. overrideElem, when given, copies
		// three allowed flags onto each line.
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
				elePromiseLine.setAttribute("LineId", String.valueOf(index));
				elePromiseLine.setAttribute("ProductClass",
						sProductClass);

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
				if (!"".equals(sShipnode)) {
					elePromiseOption.setAttribute("Node", sShipnode);
				}
			}
		}
		return eleInputPromiseEq.getOwnerDocument();
	}

		public static Document getValidateCreditCardInfoUEInputXML(Element targetModel, Element orderEnvironment) {
			// Copies the header key, order number and document type when present. The enterprise
			// code is written only when the order environment has one, taken from the application
			// context in the store application and from the environment otherwise. The target
			// model is imported last.
			Document inputDocument = null;
			inputDocument = YRCXmlUtils.createDocument("Order");
			Element eleValidateCreditCardInfoRequest = inputDocument.getDocumentElement();
			if(!YRCPlatformUI.isVoid(orderEnvironment.getAttribute("OrderHeaderKey")))
				eleValidateCreditCardInfoRequest.setAttribute("OrderHeaderKey",orderEnvironment.getAttribute("OrderHeaderKey"));
			if(!YRCPlatformUI.isVoid(orderEnvironment.getAttribute("EnterpriseCode")))
			{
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
			
			YRCXmlUtils.importElement(eleValidateCreditCardInfoRequest,targetModel);			
			return eleValidateCreditCardInfoRequest.getOwnerDocument();
		}

	private static void setOverrideElement(Element elePromiseLine,
			Element overrideElem) {
		// Reads the first PrimaryInformation anywhere under overrideElem and copies its shipping,
		// delivery and pickup flags to the line's Overrides child, obtained with the true flag.
		NodeList nlOverrideItemDetails = overrideElem.getElementsByTagName("PrimaryInformation");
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
		// Each list entry is a HashMap with ItemID, ProductClass, UnitOfMeasure and RequiredQty
		// keys; null entries are skipped and a void quantity becomes 1. Options follow the order
		// entry numbering: DEL 1 and SHP 2 with the address when one is known, and PICK 3 plus the
		// index for each non-void node in sSelectedNode.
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
			if (item != null) {
				String qty = (String) item.get("RequiredQty");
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
		
		for (int k = 0; k < sSelectedNode.length; k++) {
			if(!YRCPlatformUI.isVoid(sSelectedNode[k])){
				elePromiseOption = YRCXmlUtils.createChild(elePromiseOptions, "EvaluateOption");
				elePromiseOption.setAttribute("DeliveryMethod", "PICK");
				elePromiseOption.setAttribute("OptionNo", String.valueOf(3+k));
				elePromiseOption.setAttribute("Node", sSelectedNode[k]);
			}
		}
		
		return elePromise.getOwnerDocument();

	}

	 public static Document createInputForUOMList(String modelItemID, String callingOrgCode)
	    {
		    // Unit of measure list for one item, with IgnoreInvalidItems=N.
		    Document inDoc = YRCXmlUtils.createDocument("Item");  
		    inDoc.getDocumentElement().setAttribute("IgnoreInvalidItems", "N");
		    YRCXmlUtils.setAttribute(inDoc.getDocumentElement(), "ItemID", modelItemID);
		    YRCXmlUtils.setAttribute(inDoc.getDocumentElement(), "CallingOrganizationCode",
					callingOrgCode);
		    return inDoc;
	    }

	 public static Document getInputForCompleteItemList(String barCodeData,  String organizationCode, String enterprise, String billToID, 
				boolean isCompleteItemIDPresent, String sCurrency) 
	    {
		  // Passes an empty buyer user ID, which the full overload treats as void and skips.
		  return  getInputForCompleteItemList(barCodeData, organizationCode, enterprise, billToID, isCompleteItemIDPresent, sCurrency, "");
	    }

	public static Document getInputForCompleteItemList(String barCodeData, 
			String organizationCode,
			String enterprise,
			String billToID,
			boolean isCompleteItemIDPresent, // this variable is used to decide the QueryType In getCompleteItemLit API
			String sCurrency,
            String buyerUserID) {
		// Barcode-based item search capped at two records with ShowFinalSupersededItemOnly=Y. When
		// isCompleteItemIDPresent is false, ItemIDQryType FLIKE is added; no ItemID attribute is
		// set, since the BarCode child carries the search data. The substitution, exclusion and
		// display attribute filters are appended at the end.
		Document doc = YRCXmlUtils.createDocument("Item");
		Element rootElem = doc.getDocumentElement();
		rootElem.setAttribute("MaximumRecords", "2");
		rootElem.setAttribute("ShowFinalSupersededItemOnly", "Y");
		
		if(!isCompleteItemIDPresent){
			rootElem.setAttribute("ItemIDQryType", "FLIKE");
		}
		
		rootElem.setAttribute("CallingOrganizationCode", organizationCode);
		rootElem.setAttribute("IgnoreInvalidItems", "N");

		populateSellerOrgCode(rootElem, organizationCode);
		if(!YRCPlatformUI.isVoid(sCurrency))
			rootElem.setAttribute("Currency", sCurrency);
		
		if(!YRCPlatformUI.isVoid(billToID)){
			Element customerInformation = YRCXmlUtils.createChild(rootElem, "CustomerInformation");
			customerInformation.setAttribute("CustomerID", billToID);
		}
		
		if(!YRCPlatformUI.isVoid(buyerUserID))	{
			Element customerInformation = YRCXmlUtils.getChildElement(rootElem, "CustomerInformation", true);
			customerInformation.setAttribute("BuyerUserId", buyerUserID);
		}

		Element eBarcCode = YRCXmlUtils.createChild(rootElem, "BarCode");
		eBarcCode.setAttribute("BarCodeData", barCodeData);
		eBarcCode.setAttribute("BarCodeType", "Item");
		Element contextualInfo = YRCXmlUtils.createChild(eBarcCode,
				"ContextualInfo");
		if (!YRCPlatformUI.isVoid(organizationCode))
			contextualInfo.setAttribute("OrganizationCode",
					organizationCode);
		if (!YRCPlatformUI.isVoid(enterprise))
			contextualInfo
					.setAttribute("EnterpriseCode", enterprise);
		assocationTypeFilterForSubstitutions(rootElem);
		addDeliveryServiceAndServiceOptionsToExcludeList(rootElem);
		addItemAttributeGroupTypeFilter(rootElem);
		return doc;
	}

	public static void addDeliveryServiceAndServiceOptionsToExcludeList(
			Element elemItem) {
		// An And of three NE expressions on ItemGroupCode, so items in the DSOPT, DS and PSOPT
		// groups are all left out; each call appends its own ComplexQuery child.
		Element complaexquery = YRCXmlUtils.createChild(elemItem,
				"ComplexQuery");
		Element eAnd = YRCXmlUtils.createChild(complaexquery,
				"And");
		Element exp = YRCXmlUtils.createChild(eAnd, "Exp");
		exp.setAttribute("Name", "ItemGroupCode");
		exp.setAttribute("Value", "DSOPT");
		exp.setAttribute("QryType", "NE");
		Element exp2 = YRCXmlUtils.createChild(eAnd, "Exp");
		exp2.setAttribute("Name", "ItemGroupCode");
		exp2.setAttribute("Value", "DS");
		exp2.setAttribute("QryType", "NE");
		Element exp3 = YRCXmlUtils.createChild(eAnd, "Exp");
		exp3.setAttribute("Name", "ItemGroupCode");
		exp3.setAttribute("Value", "PSOPT");
		exp3.setAttribute("QryType", "NE");
	}

	public static Document getCompleteItemListForPriceMatch(
			String barCodeData, String organizationCode, String enterprise) {
		// PROD items found by barcode plus FLIKE on ItemID, capped at two, with the seller
		// organization set but no exclusion or attribute filters.
		Element itemElement = YRCXmlUtils
				.createDocument("Item").getDocumentElement();

		itemElement.setAttribute("MaximumRecords", "2");
		itemElement.setAttribute("ItemIDQryType", "FLIKE");
		itemElement.setAttribute("ItemID", barCodeData);

		itemElement.setAttribute("CallingOrganizationCode",
				organizationCode);
		itemElement.setAttribute("IgnoreInvalidItems", "N");

		Element eBarcCode = YRCXmlUtils.createChild(itemElement,
				"BarCode");
		eBarcCode.setAttribute("BarCodeData", barCodeData);
		eBarcCode.setAttribute("BarCodeType", "Item");
		Element contextualInfo = YRCXmlUtils.createChild(eBarcCode,
				"ContextualInfo");
		if (!YRCPlatformUI.isVoid(organizationCode))
			contextualInfo.setAttribute("OrganizationCode",
					organizationCode);
		if (!YRCPlatformUI.isVoid(enterprise))
			contextualInfo
					.setAttribute("EnterpriseCode", enterprise);

		itemElement.setAttribute("ItemGroupCode", "PROD");
		populateSellerOrgCode(itemElement, organizationCode);
		
		return itemElement.getOwnerDocument();
	}

	public static Document getCompleteItemListForLookUp(
			String barCodeData, String organizationCode, String enterprise) {
		// Same as getCompleteItemListForPriceMatch without the ItemID and its FLIKE query type, so
		// the barcode alone drives the search.
		Element itemElement = YRCXmlUtils
				.createDocument("Item").getDocumentElement();

		itemElement.setAttribute("MaximumRecords", "2");

		itemElement.setAttribute("CallingOrganizationCode",
				organizationCode);
		itemElement.setAttribute("IgnoreInvalidItems", "N");

		Element eBarcCode = YRCXmlUtils.createChild(itemElement,
				"BarCode");
		eBarcCode.setAttribute("BarCodeData", barCodeData);
		eBarcCode.setAttribute("BarCodeType", "Item");
		Element contextualInfo = YRCXmlUtils.createChild(eBarcCode,
				"ContextualInfo");
		if (!YRCPlatformUI.isVoid(organizationCode))
			contextualInfo.setAttribute("OrganizationCode",
					organizationCode);
		if (!YRCPlatformUI.isVoid(enterprise))
			contextualInfo
					.setAttribute("EnterpriseCode", enterprise);

		itemElement.setAttribute("ItemGroupCode", "PROD");
		populateSellerOrgCode(itemElement, organizationCode);
		
		return itemElement.getOwnerDocument();
	}

	public static Document getItemListForStyleSizePopup(
			String callingOrganizationCode, 
			String itemID, 
			String defaultUom, 
			String extraValue, 
			String sCustomerID, 
			String sCurrency,
			Timestamp pricingDate) {
		
		 // Passes an empty buyer user ID, which the full overload treats as void and skips.
		 return getItemListForStyleSizePopup(callingOrganizationCode, itemID, defaultUom, extraValue, sCustomerID,
	                sCurrency, pricingDate, "");
	}

	public static Document getItemListForStyleSizePopup(
			String callingOrganizationCode, 
			String itemID, 
			String defaultUom,
			String extraValue,
			String sCustomerID,
			String sCurrency,
			Timestamp pricingDate,
            String buyerUserId) {
		
		// Item list for the style and size popup with ExcludeChildItemsOfModelItems=N, optional
		// unit of measure, currency, pricing date and customer data. PricingDate is written
		// through YRCXmlUtils.setAttribute with false when given, and the buyer user ID shares the
		// CustomerInformation child obtained with the true flag.
		Element e = YRCXmlUtils.createDocument(
				"Item").getDocumentElement();
		e.setAttribute("IgnoreInvalidItems", "N");
		e.setAttribute("CallingOrganizationCode",
				callingOrganizationCode);

		e.setAttribute("ExecuteQueries", "Y");
		e.setAttribute("IgnoreOrdering", "Y");
		e.setAttribute("ExcludeChildItemsOfModelItems", "N");

		populateSellerOrgCode(e, callingOrganizationCode);
		
		if(!YRCPlatformUI.isVoid(defaultUom))
			e.setAttribute("UnitOfMeasure", defaultUom);
		e.setAttribute("ItemID", itemID);
		if(!YRCPlatformUI.isVoid(sCurrency))
			e.setAttribute("Currency", sCurrency);
		
		if(!YRCPlatformUI.isVoid(pricingDate))
			YRCXmlUtils.setAttribute(e, "PricingDate", pricingDate, false);

		if(!YRCPlatformUI.isVoid(sCustomerID)){
			Element eCustomerInfo = YRCXmlUtils.createChild(e, "CustomerInformation");
			eCustomerInfo.setAttribute("CustomerID", sCustomerID);
		}
		
		if(!YRCPlatformUI.isVoid(buyerUserId)){
			Element eCustomerInfo = YRCXmlUtils.getChildElement(e, "CustomerInformation", true);
			eCustomerInfo.setAttribute("BuyerUserId", buyerUserId);
		}

		return e.getOwnerDocument();
	}

	public static Document getOverrideDeliveryMethodUEInput(
			Element itemElement, String enterpriseCode, String orgCode,
			String store, String uniqueKey) {
		
		// Single OrderLine for one item; uniqueKey becomes TransactionalLineId, the attribute that
		// getAsscRelationShipElement reads from order lines. PrimaryInformation and, when present,
		// Extn are imported under ItemDetails.
		Element e = YRCXmlUtils.createDocument("Order")
				.getDocumentElement();
		
		e.setAttribute("EnterpriseCode", enterpriseCode);
		e.setAttribute("SellerOrganizationCode", orgCode);
		
		Element orderLinesElem = YRCXmlUtils.createChild(e, "OrderLines");
		
		if(!YRCPlatformUI.isVoid(store)){
			orderLinesElem.setAttribute("ShipNode", store);
		}
		
		Element newOrderLineElem = YRCXmlUtils.createChild(orderLinesElem, "OrderLine");
		if(!YRCPlatformUI.isVoid(uniqueKey)){
			newOrderLineElem.setAttribute("TransactionalLineId", uniqueKey);
		}
		Element itemDetailsElem = YRCXmlUtils.createChild(newOrderLineElem, "ItemDetails");
		Element extnElem = YRCXmlUtils.getChildElement(itemElement, "Extn");
		
		itemDetailsElem.setAttribute("ItemID", itemElement.getAttribute("ItemID"));
		itemDetailsElem.setAttribute("UnitOfMeasure",  itemElement.getAttribute("UnitOfMeasure"));
		itemDetailsElem.setAttribute("ItemGroupCode",  itemElement.getAttribute("ItemGroupCode"));
		
		YRCXmlUtils.importElement(itemDetailsElem, 
				YRCXmlUtils.getChildElement(itemElement,"PrimaryInformation"));
		
		if(!YRCPlatformUI.isVoid(extnElem)){
			YRCXmlUtils.importElement(itemDetailsElem, 
					extnElem);
		}
		
		return e.getOwnerDocument();
	}

	public static Document getItemDetailsInput(String itemID,
			String organizationCode, String uom, String sCustomerID) {

		// Item details with unit of measure and an optional CustomerInformation child holding the
		// customer ID.
		Element e = YRCXmlUtils.createDocument(
				"Item").getDocumentElement();
		e.setAttribute("IgnoreInvalidItems", "N");
		e.setAttribute("ItemID", itemID);
		e.setAttribute("UnitOfMeasure", uom);

		e.setAttribute("ExecuteQueries", "Y");
		e.setAttribute("IgnoreOrdering", "Y");
		e.setAttribute("CallingOrganizationCode",
				organizationCode);
		e.setAttribute("PurposeForDisplayClassification", "Specification");
		
		if(!YRCPlatformUI.isVoid(sCustomerID)){
			Element eCustomerInfo = YRCXmlUtils.createChild(e, "CustomerInformation");
			eCustomerInfo.setAttribute("CustomerID", sCustomerID);
		}

		return e.getOwnerDocument();
	}

	public static Element getRaiseEventInputForInStorePrint(String shipmentKey,
			String currency, String eventId) {

		// Builds the raiseEvent for printing under transaction COM_PCA_PRINT, with the context
		// store as ShipNode. In the CDATA Shipment markup each value is passed through
		// escapeInStorePrintAttributeValue before being placed between single quotes.
		Element raiseEventInput = YRCXmlUtils.createDocument("raiseEvent")
				.getDocumentElement();
		YRCXmlUtils.setAttribute(raiseEventInput, "EventId", eventId);
		YRCXmlUtils.setAttribute(raiseEventInput, "ShipNode",
				YCDApplicationContext.getInstance().getStore());
		YRCXmlUtils.setAttribute(raiseEventInput, "TransactionId",
				"COM_PCA_PRINT");
		Element dataType = YRCXmlUtils
				.createChild(raiseEventInput, "DataType");
		dataType.setTextContent("1");
		Element docDataType = YRCXmlUtils.createFromString(
				"<DataType>1</DataType>").getDocumentElement();
		YRCXmlUtils.importElement(raiseEventInput, docDataType);
		Element docCData = YRCXmlUtils
				.createFromString(
						"<XMLData><![CDATA[ <Shipment ShipmentKey=" + '\''
								+ escapeInStorePrintAttributeValue(shipmentKey) + '\'' + " Currency=" + '\''
								+ escapeInStorePrintAttributeValue(currency) + '\'' + " Loginid="
								+ '\''
								+ escapeInStorePrintAttributeValue(YRCPlatformUI.getUserId())
								+ '\''
								+ " EnterpriseCode="
								+ '\''
								+ escapeInStorePrintAttributeValue(YCDApplicationContext.getInstance()
										.getEnterpriseCode())
								+ '\''
								+ " ShipNode="
								+ '\''
								+ escapeInStorePrintAttributeValue(YCDApplicationContext.getInstance()
										.getStore()) + '\'' + "/> ]]> </XMLData>")
						.getDocumentElement();

		YRCXmlUtils.importElement(raiseEventInput, docCData);

		return raiseEventInput;
	}

	// Escapes a value for a quoted attribute of the XML embedded in the CDATA section
	private static String escapeInStorePrintAttributeValue(String value) {
		// The ampersand is replaced first so that the "&" of the entities added by the later
		// replacements is not escaped a second time. For example, a&b'c becomes a&amp;b&apos;c.
		// String.valueOf turns a null value into the text "null" rather than failing.
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("'", "&apos;").replace("\"", "&quot;");
	}

	public static Element getAsscRelationShipElement(HashMap relatedItemMap,
			Element orderElement) {
		// Creates one OrderLineRelationship per order line whose TransactionalLineId is a key of
		// relatedItemMap and whose ItemDetails has ParentUniqueKey. The map value gives the
		// relationship type, ParentLine points at ParentUniqueKey and ChildLine at the
		// TransactionalLineId from ItemDetails; lines failing any of the three tests are skipped.
		Element eRelationships = YRCXmlUtils
				.createDocument("OrderLineRelationships")
				.getDocumentElement();
		Element orderLinesElement = YRCXmlUtils.getChildElement(orderElement,
				"OrderLines");
		Iterator orderLineIterator = YRCXmlUtils.getChildren(orderLinesElement);
		while (orderLineIterator.hasNext()) {
			Element orderLineElement = (Element) orderLineIterator.next();
			Element itemDetails = YRCXmlUtils.getChildElement(orderLineElement,
					"ItemDetails");
			String sUniqueKey = orderLineElement
					.getAttribute("TransactionalLineId");
			if ((relatedItemMap.containsKey(sUniqueKey))
					&& (!YRCPlatformUI.isVoid(itemDetails))
					&& (YRCXmlUtils.hasAttribute(itemDetails,
							"ParentUniqueKey"))) {
				Element eRelationship = YRCXmlUtils.createChild(
						eRelationships,
						"OrderLineRelationship");
				String sRelationshipType = (String) relatedItemMap
						.get(sUniqueKey);
				eRelationship.setAttribute("RelationshipType",
						sRelationshipType);
				Element eParentLine = YRCXmlUtils.createChild(eRelationship,
						"ParentLine");
				eParentLine.setAttribute(
						"TransactionalLineId",
						itemDetails.getAttribute("ParentUniqueKey"));
				Element eChildLine = YRCXmlUtils.createChild(eRelationship,
						"ChildLine");
				eChildLine.setAttribute(
						"TransactionalLineId",
						itemDetails.getAttribute("TransactionalLineId"));
			}
		}
		return eRelationships;
	}

	public static Document getRecordCustomerPickInput(
			Element shipmentDetails, Element updatedShipmentDetails) {
		
		// Builds the CONFIRM_SHIPMENT request for the context store from the updated shipment
		// lines. For bundle parent lines the component lines from
		// YCDStoreUtils.getUpdatedChildLine are imported first; then each line with a non-zero
		// Quantity is written with its PickedQty and Quantity, plus shortage details when fewer
		// were picked.
		Element recordCustomerPick_input = YRCXmlUtils.createDocument(
				"Shipment").getDocumentElement();
		recordCustomerPick_input.setAttribute("TransactionId",
				"CONFIRM_SHIPMENT");
		recordCustomerPick_input.setAttribute("ShipNode",
				YCDApplicationContext.getInstance().getStore());
		recordCustomerPick_input.setAttribute(
				"ShipmentKey",
				YRCXmlUtils.getAttribute(shipmentDetails,
						"ShipmentKey"));

		Element recordCustPickShipmentLines = YRCXmlUtils.createChild(
				recordCustomerPick_input,
				"ShipmentLines");
		
		/**
		 * Retrieve the updated shipment lines for the shipment selected.
		 */
		Element shipmentLines = YRCXmlUtils.getChildElement(
				updatedShipmentDetails, "ShipmentLines");
		NodeList shipmentLineNodeList = shipmentLines
				.getElementsByTagName("ShipmentLine");
		int noOfShipmentLines = shipmentLineNodeList.getLength();
		
		/**
		 * Add the component lines of shipment lines that are bundle parents
		 */
		for (int i = 0; i < noOfShipmentLines; i++) {
			Element shipmentLine = (Element) shipmentLineNodeList.item(i);
			Element orderLine = YRCXmlUtils.getChildElement(
					shipmentLine, "OrderLine");
			boolean isBundleParent = YCDBundleUtil.isBundleParent(orderLine);
			if (isBundleParent) {
				
				NodeList bundleChildren = YCDBundleUtil
						.getComponentsNodeList(orderLine,
								shipmentDetails);
				int noOfBundleChildren = bundleChildren.getLength();
				for (int j = 0; j < noOfBundleChildren; j++) {
					Element bundleChild = (Element) bundleChildren.item(j);
					YRCXmlUtils.importElement(recordCustPickShipmentLines,
							YCDStoreUtils.getUpdatedChildLine(bundleChild,
									shipmentLine));
				}
			}
			
			/**
			 * Order level - record customer pick
			 */
			double pickedQty = YRCXmlUtils.getDoubleAttribute(shipmentLine,
					"PickedQty");
			double quantity = YRCXmlUtils.getDoubleAttribute(shipmentLine,
					"Quantity");
			// Lines with zero quantity are skipped entirely, so no ShipmentLine is written for
			// them.
			if (0.0 != quantity) {
				
				Element recordCustPickShipmentLine = YRCXmlUtils.createChild(
						recordCustPickShipmentLines,
						"ShipmentLine");
				YRCXmlUtils.setAttribute(recordCustPickShipmentLine,
						"ShipmentLineKey",
						YRCXmlUtils.getAttribute(shipmentLine,
								"ShipmentLineKey"));

				// For example, Quantity 5 and PickedQty 3 give ShortageQuantity 2.0 with the
				// line's ShortageReason and ReasonCode; when PickedQty reaches Quantity no
				// shortage is written.
				if (pickedQty < quantity) {
					YRCXmlUtils.setAttribute(recordCustPickShipmentLine,
							"ShortageQuantity", quantity - pickedQty);
					YRCXmlUtils.setAttribute(recordCustPickShipmentLine,
							"ShortageReason",
							YRCXmlUtils.getAttribute(shipmentLine,
									"ShortageReason"));

					YRCXmlUtils.setAttribute(recordCustPickShipmentLine,
							"ReasonCode",
							YRCXmlUtils.getAttribute(shipmentLine,
									"ReasonCode"));
				}
				YRCXmlUtils.setAttribute(recordCustPickShipmentLine,
						"PickedQty", pickedQty);
				YRCXmlUtils.setAttribute(recordCustPickShipmentLine,
						"Quantity", quantity);
			}
		}
		return recordCustomerPick_input.getOwnerDocument();
	}

	public static Document createInputForIsUEImplemented(String enterpriseCode,
			String userExit) {
		// Same check as checkIfUserExitIsImplemented with the transaction fixed to
		// COM_PCA_USER_EXIT and no XMLData child.
		Document inDoc = YRCXmlUtils.createDocument("InvokeUE");
		Element documentElement = inDoc.getDocumentElement();
		documentElement.setAttribute("CheckIfUserExitIsImplemented", "Y");
		documentElement.setAttribute("TransactionId",
				"COM_PCA_USER_EXIT");
		documentElement.setAttribute("UserExit", userExit);
		documentElement.setAttribute("EnterpriseCode", enterpriseCode);

		return inDoc;
	}

	public static Document createInputforGetFullfillmentOptionsForStyleItem(
			Element childList, String strOrganizationCode, String strShipNode,
			String requiredQty, String deliveryMethod, String carrierServiceCode, 
			String sellerOrganizationCode, Element overrideElm ) {
		
		// One PromiseLine per child of childList with the given ship node and quantity and the
		// item's DefaultProductClass, plus override flags when overrideElm is given. A single
		// option numbered 3 carries the given method, carrier service and node.
		Element promise = YRCXmlUtils.createDocument("Promise").getDocumentElement();
		promise.setAttribute("IsSubstitutionAllowed", "Y");

		if (!YRCPlatformUI.isVoid(sellerOrganizationCode))
			promise.setAttribute("OrganizationCode", sellerOrganizationCode);
		else
			promise.setAttribute("OrganizationCode", strOrganizationCode);
		
		promise.setAttribute("IgnoreUnpromised", "N");
		
		Element promiseLines = YRCXmlUtils.createChild(promise,
				"PromiseLines");
		
		Iterator iter = YRCXmlUtils.getChildren(childList);
		while (iter.hasNext()) {
			Element itemElement = (Element) iter.next();
			String itemID = YRCXmlUtils.getAttribute(itemElement, "ItemID");

			Element promiseLine = YRCXmlUtils.createChild(promiseLines,
					"PromiseLine");
			promiseLine.setAttribute("ShipNode", strShipNode);

			promiseLine.setAttribute("ItemID", itemID);
			promiseLine.setAttribute("RequiredQty", requiredQty);
			promiseLine.setAttribute("UnitOfMeasure", 
					YRCXmlUtils.getAttribute(itemElement, "UnitOfMeasure"));
			Element primaryInfo = YRCXmlUtils.getChildElement(itemElement,
					"PrimaryInformation");
			String productClass = YRCXmlUtils.getAttribute(primaryInfo,
					"DefaultProductClass");
			promiseLine.setAttribute("ProductClass",
					productClass);
			
			if(overrideElm != null)
				setOverrideElement(promiseLine, overrideElm);
		}

		Element evaluateOptions = YRCXmlUtils.createChild(promise,
				"EvaluateOptions");

		Element evaluateOption = YRCXmlUtils.createChild(evaluateOptions,
				"EvaluateOption");
		evaluateOption.setAttribute("DeliveryMethod", deliveryMethod);
		evaluateOption.setAttribute("CarrierServiceCode", carrierServiceCode);
		evaluateOption.setAttribute("Node", strShipNode);
		YRCXmlUtils.setAttribute(evaluateOption, "OptionNo", 3);
				
		return promise.getOwnerDocument();
	}

	public static Document getCompleteList(
			String organizationCode, String itemID) {
		// PROD items matched with FLIKE on the item ID, with the display attribute group filter
		// added.
		Element e = YRCXmlUtils.createDocument(
				"Item").getDocumentElement();
		e.setAttribute("IgnoreInvalidItems", "N");
		e.setAttribute("CallingOrganizationCode",
				organizationCode);
		e.setAttribute("ItemID", itemID);
		e.setAttribute("ItemGroupCode",
				"PROD");
		e.setAttribute("ItemIDQryType",
				"FLIKE");
		
		addItemAttributeGroupTypeFilter(e);
		
		return e.getOwnerDocument();
	}

	public static Document getSalesOrderDetailsInputForHolds(String orderHeaderKey) {
		// Order Input document without order line details is as follows
		//	<Order OrderHeaderKey="" SortingType="ITEM">
		//	    <Modifications> <Modification ModificationType="HOLD"/></Modifications>
		//	    <OrderLines>
		//	        <OrderLine>
		//	            <Modifications><Modification ModificationType="HOLD"/></Modifications>
		//	        </OrderLine>
		//	    </OrderLines>
		//	</Order>
		

		Element order = YRCXmlUtils.createDocument("Order").getDocumentElement();
		// The header key plus ITEM sorting; both Modifications blocks, header and line level,
		// request HOLD as in the sample above.
		order.setAttribute("OrderHeaderKey", orderHeaderKey);
		order.setAttribute("SortingType", "ITEM");

		
		Element modificationsAtOrderLevel = YRCXmlUtils.createChild(order, "Modifications");
		Element modificationAtOrderLevel = YRCXmlUtils.createChild(modificationsAtOrderLevel, "Modification");
		modificationAtOrderLevel.setAttribute("ModificationType", "HOLD");
		
		Element orderLines = YRCXmlUtils.createChild(order, "OrderLines");
		Element orderLine = YRCXmlUtils.createChild(orderLines, "OrderLine");
		Element modificationsAtOrderLineLevel = YRCXmlUtils.createChild(orderLine, "Modifications");
		Element modificationAtOrderLineLevel = YRCXmlUtils.createChild(modificationsAtOrderLineLevel, "Modification");
		modificationAtOrderLineLevel.setAttribute("ModificationType", "HOLD");
		
		return order.getOwnerDocument();
	}

  public static Document getExceptionListForUserAnnouncementNotification(YRCJobData job, boolean initialCall) {
    // Active priority 1 announcements from subscribed queues whose ResolutionDate is later than
    // now, written in ISO form in the system locale's time zone. The first call excludes closed
    // ones; later calls ask only for those modified after the job's last run. Results are sorted
    // by InboxKey in descending order.
    Element inBox = YRCXmlUtils.createDocument("Inbox").getDocumentElement();
    inBox.setAttribute("MaximumRecords", YCDApplicationContext.getInstance().getMaximumRecordsForSearch() + "");
    inBox.setAttribute("SubscribedQueues", "Y");
    inBox.setAttribute("Priority", "1");
    inBox.setAttribute("ActiveFlag", "Y");
    String resolutionTS = YRCDateTimeUtils2.getString(YRCDateTimeUtils.newDate(),
        YRCDateTimeUtils.ISO_DATETIME_FORMAT, YRCPlatformUI.getSystemLocale().getTimeZone());
    YRCXmlUtils.setAttribute(inBox, "ResolutionDate", resolutionTS);
    inBox.setAttribute("ResolutionDateQryType", "GT");
    if (!initialCall) {
      long lastExecutedTime = job.getLastExecutedTime();
      String ts = YRCDateTimeUtils2.getString(new Date(lastExecutedTime), YRCDateTimeUtils.ISO_DATETIME_FORMAT,
          YRCPlatformUI.getSystemLocale().getTimeZone());
      YRCXmlUtils.setAttribute(inBox, "ModifyTS", ts);
      inBox.setAttribute("ModifyTSQryType", "GT");
    } else {
      inBox.setAttribute("Status", "CLOSED");
      inBox.setAttribute("StatusQryType", "NE");
    }
    inBox.setAttribute("ExceptionType", YCDApplicationContext.getInstance().getAnnouncementExceptionType());
    if (YCDApplicationContext.getInstance().isStoreApplication()) {
      inBox.setAttribute("ShipnodeKey", YCDApplicationContext.getInstance().getStore());
    }
    inBox.setAttribute("Priority", "1");
    Element orderBy = YRCXmlUtils.getChildElement(inBox, "OrderBy", true);
    Element attributeElement = YRCXmlUtils.getChildElement(orderBy, "Attribute", true);
    YRCXmlUtils.setAttribute(attributeElement, "Name", "InboxKey");
    YRCXmlUtils.setAttribute(attributeElement, "Type", "Descending");
    return inBox.getOwnerDocument();
  }

  public static Document getDocumentForCreateAnnouncement(Element targetModel){

	  // Merges the model into a new Inbox, then sets Priority 1, the current user as assignee and
	  // AutoResolvedFlag Y; the store becomes ShipnodeKey in the store application.
	  Document doc = YRCXmlUtils
	        .createDocument("Inbox");
    Element documentElement = doc.getDocumentElement();
    YRCXmlUtils.mergeElement(targetModel, documentElement,false);
    YRCXmlUtils.setAttribute(documentElement,
        "Priority", "1");
    YRCXmlUtils.setAttribute(documentElement,
        "AssignedToUserId", YRCPlatformUI.getUserId());
    YRCXmlUtils.setAttribute(documentElement,
        "AutoResolvedFlag", "Y");

    if(YCDApplicationContext.getInstance().isStoreApplication()){
      documentElement.setAttribute("ShipnodeKey", YCDApplicationContext.getInstance().getStore());
    }
    return doc;
  }

  public static Document getDocumentForGetQueueList() {
    // Priority 1 queues in the Announcement Queue Group to which the logged in user, taken from
    // the application context, subscribes.
    Document doc = YRCXmlUtils.createDocument("Queue");
    Element docElem = doc.getDocumentElement();
    YRCXmlUtils.setAttribute(docElem,"Priority","1");
    YRCXmlUtils.setAttribute(docElem,"QueueGroup","Announcement Queue Group");
    Element eQueueSubscriptionList = YRCXmlUtils.getChildElement(docElem,"QueueSubscriptionList",true);
    Element eQueueSubscription = YRCXmlUtils.getChildElement(eQueueSubscriptionList,"QueueSubscription",true);
    Element eUser = YRCXmlUtils.getChildElement(eQueueSubscription,"User",true);
    eUser.setAttribute("Loginid",YCDApplicationContext.getInstance().getLoginId());

    return doc;
  }

  public static Document createInputForResolveException(String inboxKey) {
    // Resolution by the current user of one exception, named by its inbox key on a nested Inbox
    // child.
    Document doc = YRCXmlUtils.createDocument("ResolutionDetails");
    Element docElem = doc.getDocumentElement();
    docElem.setAttribute("ResolvedBy", YRCPlatformUI.getUserId());
    Element inboxElem = YRCXmlUtils.getChildElement(docElem, "Inbox", true);
    inboxElem.setAttribute("InboxKey", inboxKey);
    return doc;
  }

  public static Document getOrganizationHierarchyInput(String enterpriseKey) {
    // Organization lookup by organization key rather than code.
    Element e = YRCXmlUtils.createDocument("Organization").getDocumentElement();
    e.setAttribute("OrganizationKey", enterpriseKey);
    return e.getOwnerDocument();
  }

  public static Document getSalesOrderDetailsInputForCustomerOptions(
      String orderHeaderKey) {
	  // Order details requesting the OTHERS modification type at header level.
	  Element order = YRCXmlUtils.createDocument("Order").getDocumentElement();
	  order.setAttribute("OrderHeaderKey",orderHeaderKey);
	  Element modificationsAtOrderLevel = YRCXmlUtils.createChild(order, "Modifications");
	    Element modificationAtOrderLevel = YRCXmlUtils.createChild(modificationsAtOrderLevel, "Modification");
	    modificationAtOrderLevel.setAttribute("ModificationType",  "OTHERS");
	  return order.getOwnerDocument();

  }

  public static Document getValidateOrderInput(String orderHeaderKey) {
    // Order root keyed by header key for validation.
    Element order = YRCXmlUtils.createDocument("Order").getDocumentElement();
    order.setAttribute("OrderHeaderKey",orderHeaderKey);
    return order.getOwnerDocument();
  }

  public static Document getCustomerDetailsInput(String enterpriseCode, String billToid) {
    // Customer details by customer ID within the given organization.
    Element eCustomer = YRCXmlUtils.createDocument("Customer").getDocumentElement();
    eCustomer.setAttribute("OrganizationCode", enterpriseCode);
    eCustomer.setAttribute("CustomerID", billToid);
    return eCustomer.getOwnerDocument();
  }

  public static Document getSalesOrderDetailsInputWithOrderLevelStatusModifications(String orderHeaderKey, String[] modifications) {
    // Header-level Modifications with one Modification per array entry, in array order.
    Element e = YRCXmlUtils.createDocument("Order").getDocumentElement();
    e.setAttribute("OrderHeaderKey", orderHeaderKey);
    Element e1 = YRCXmlUtils.createChild(e,"Modifications");
    for(int i=0;i<modifications.length;i++) {
      Element e2 = YRCXmlUtils.createChild(e1,"Modification");
      YRCXmlUtils.setAttribute(e2,"ModificationType",modifications[i]);
    }
    return e.getOwnerDocument();
  }

    public static Document getPaymentStatusList() {
    // Payment statuses in the user's locale from the application context, written as
    // YFC_Locale_Code.
    Element pmtStatus = YRCXmlUtils.createDocument("PaymentStatus").getDocumentElement();
    YRCXmlUtils.setAttribute(pmtStatus,"YFC_Locale_Code",YCDApplicationContext.getInstance().getUserLocale());
    return pmtStatus.getOwnerDocument();
  }

  public static Document getItemListOrderEntry(String organizationCode, String itemId,
      String defaultUom, String productclass, String sUserID,
      String sCustomerID, boolean filterAssociations, String sCurrency,
      Timestamp pricingDate) {
    // Order entry item lookup capped at two records with an exact ItemID, as no query type is set,
    // plus optional currency, customer, buyer, pricing date, unit of measure and default product
    // class. The display attribute group list is added only when absent, which on this new root is
    // always the case; the substitution filter depends on filterAssociations.
    Element e = YRCXmlUtils.createDocument("Item").getDocumentElement();
    e.setAttribute("IgnoreInvalidItems", "N");
    e.setAttribute("CallingOrganizationCode", organizationCode);
    e.setAttribute("ShowFinalSupersededItemOnly", "Y");
    e.setAttribute("ExecuteQueries", "Y");
    e.setAttribute("IgnoreOrdering", "Y");
    e.setAttribute("PurposeForDisplayClassification", "Specification");
    e.setAttribute("MaximumRecords", "2");

    // item id and if user id is present user id
    e.setAttribute("ItemID", itemId);
    if (!YRCPlatformUI.isVoid(sCurrency)) {
      e.setAttribute("Currency", sCurrency);
    }
    if (!YRCPlatformUI.isVoid(sCustomerID)) {
      Element eCustomerInformation = YRCXmlUtils.createChild(e,
          "CustomerInformation");
      eCustomerInformation.setAttribute("CustomerID", sCustomerID);
    }

    if (!YRCPlatformUI.isVoid(sUserID)) {
      Element eCustomerInformation = YRCXmlUtils.getChildElement(e,
          "CustomerInformation", true);
      eCustomerInformation.setAttribute("BuyerUserId", sUserID);
    }
    if (!YRCPlatformUI.isVoid(pricingDate)) {
      YRCXmlUtils.setAttribute(e, "PricingDate", pricingDate, false);
    }
    if (!YRCPlatformUI.isVoid(defaultUom)) {
      e.setAttribute("UnitOfMeasure", defaultUom);
    }
    if (!YRCPlatformUI.isVoid(productclass)) {
      Element primaryInfo = YRCXmlUtils.createChild(e, "PrimaryInformation");
      primaryInfo.setAttribute("DefaultProductClass", productclass);
    }

    if (YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(e,
        "ItemAttributeGroupTypeList"))) {
      Element eItemAttributeGroupType = YRCXmlUtils.createChild(YRCXmlUtils
          .createChild(e, "ItemAttributeGroupTypeList"),
          "ItemAttributeGroupType");
      eItemAttributeGroupType.setAttribute("ClassificationPurposeCode",
          "DISPLAY_ATTRIBUTES");
    }

    if (filterAssociations) {
      assocationTypeFilterForSubstitutions(e);
    }
    return e.getOwnerDocument();
  }

  public static Document getSalesOrderDetailsInputWithSortingType(String OrderHeaderKey,String sortingType) {
    // Order details with RepriceOrder=N and the caller's sorting type.
    Element e = YRCXmlUtils.createDocument("Order").getDocumentElement();
    e.setAttribute("RepriceOrder","N");
    e.setAttribute("OrderHeaderKey",OrderHeaderKey);
    e.setAttribute("SortingType",sortingType);
    return e.getOwnerDocument();
  }


  public static Document getOrderFulfillmentDetailsInputWithModificationType(String orderHeaderKey,
      List headerOrderModificationTypes, List lineModificationsTypes) {
    // Unlike getCompleteOrderDetailsInputWithModificationType, header Modifications and line
    // Modifications are created only for non-void lists, and entries are written as
    // StatusModificationType rather than ModificationType.
    Element e = YRCXmlUtils.createDocument("Order").getDocumentElement();
    if(!YRCPlatformUI.isVoid(orderHeaderKey)){
    e.setAttribute("OrderHeaderKey",orderHeaderKey);
    }

    //OrderHeader level Modifications creation
    if(!YRCPlatformUI.isVoid(headerOrderModificationTypes)){
    Element modifications = YRCXmlUtils.createChild(e, "Modifications");
      Iterator i = headerOrderModificationTypes.iterator();
      while(i.hasNext()){
        Element modification = YRCXmlUtils.createChild(modifications, "Modification");
        String modificationType =  (String)i.next();
        modification.setAttribute("StatusModificationType", modificationType);
      }
    }
    Element orderLines = YRCXmlUtils.createChild(e, "OrderLines");
    Element orderLine = YRCXmlUtils.createChild(orderLines, "OrderLine");

    if(!YRCPlatformUI.isVoid(lineModificationsTypes)){
      Element lineModifications = YRCXmlUtils.createChild(orderLine, "Modifications");
      Iterator i = lineModificationsTypes.iterator();
      while(i.hasNext()){
        Element lineModification = YRCXmlUtils.createChild(lineModifications, "Modification");
        String lineModificationType =  (String)i.next();
        lineModification.setAttribute("StatusModificationType", lineModificationType);
      }
    }

        return e.getOwnerDocument();

  }

  public static Document getSalesOrderDetailsInputCancelModification(String orderHeaderKey,String sortingType) {
    // Order details requesting CANCEL at header level, stamped with the client application code
    // and version.
    Element e = YRCXmlUtils.createDocument("Order").getDocumentElement();
    e.setAttribute("OrderHeaderKey",orderHeaderKey);
    e.setAttribute("SortingType",sortingType);
    e.setAttribute("ApplicationCode", YRCClientPropertiesManager.getClientProperties().getProperty("applicationcode"));
	e.setAttribute("ApplicationVersion", YRCClientPropertiesManager.getClientProperties().getProperty("applicationversion"));
    Element modifications = YRCXmlUtils.getChildElement(e, "Modifications",true);
    Element modification = YRCXmlUtils.createChild(modifications, "Modification");
    modification.setAttribute("ModificationType", "CANCEL");

    return e.getOwnerDocument();
  }

  public static Document getScacList(String sOrganizationCode){
	  // Carrier list for the calling organization.
	  Document scac = YRCXmlUtils.createDocument("Scac");
	  Element eScac = scac.getDocumentElement();
	  eScac.setAttribute("CallingOrganizationCode",sOrganizationCode);
	  return  scac;
  }

  public static Document getItemListAvailabilityFromCache(String callingOrganizationCode, String modelItemDefaultUom, String modelItemID, String distributionRuleID) {
    // The model item ID goes on ClassificationCodes as Model and its unit of measure on
    // PrimaryInformation as ModelItemUnitOfMeasure; availability is asked from cache for the given
    // distribution rule.
    Element inputElem = YRCXmlUtils.createDocument("Item").getDocumentElement();
    inputElem.setAttribute("CallingOrganizationCode", callingOrganizationCode);
    inputElem.setAttribute("GetAvailabilityFromCache","Y");
    inputElem.setAttribute("DistributionRuleId",distributionRuleID);
    Element primaryInfo = YRCXmlUtils.createChild(inputElem,
        "PrimaryInformation");
    YRCXmlUtils.setAttribute(primaryInfo,"ModelItemUnitOfMeasure",modelItemDefaultUom);
    Element classificationCodes = YRCXmlUtils.createChild(inputElem,
    "ClassificationCodes");
  YRCXmlUtils.setAttribute(classificationCodes,"Model",modelItemID);
    return inputElem.getOwnerDocument();
  }

  public static Document getCompleteOrderDetailsInputForReferences(String orderHeaderKey) {
    // Order details with RepriceOrder=N, used for the order references.
    Document doc = YRCXmlUtils.createDocument("Order");
    Element inputElem = doc.getDocumentElement();
    inputElem.setAttribute("OrderHeaderKey", orderHeaderKey);
    inputElem.setAttribute("RepriceOrder", "N");
    return doc;
  }

  // Sets the references at the order header level.
  public static Document getChangeOrderInputForProposal(String orderHeaderKey, Element userInput, Element uncheckTreeElems) {
    // The first Reference, SavedTreeConfig, holds the serialized uncheckTreeElems; then each
    // attribute of userInput becomes a further Reference with its name and value, in NamedNodeMap
    // order.
    Document doc = YRCXmlUtils.createDocument("Order");
    Element inputElem = doc.getDocumentElement();
    inputElem.setAttribute("OrderHeaderKey", orderHeaderKey);
    Element references = YRCXmlUtils.getChildElement(inputElem,"References",true);
    Element reference =  YRCXmlUtils.createChild(references,"Reference");
    reference.setAttribute("Name", "SavedTreeConfig");
    reference.setAttribute("Value", YRCXmlUtils.getString(uncheckTreeElems));
    NamedNodeMap attributes = userInput.getAttributes();
    if (!YRCPlatformUI.isVoid(attributes)) {
      int length = attributes.getLength();
      for (int i = 0; i < length; i ++) {
        Node item = attributes.item(i);
        String nodeValue = item.getNodeValue();
        String nodeName = item.getNodeName();
        reference =  YRCXmlUtils.createChild(references,"Reference");
        reference.setAttribute("Name", nodeName);
        reference.setAttribute("Value", nodeValue);
      }
    }
    return doc;
  }

  public static Document getInputForProposalTree(String templateName) {
    // Metadata lookup for the given template name.
    Document doc = YRCXmlUtils.createDocument("MetaData");
    Element inputElem = doc.getDocumentElement();
    inputElem.setAttribute("TemplateName", templateName);
    return doc;
  }

  public static Document getGetQuoteListQuickAccessInputXML(Element orderElement, String draftOrderFlag) {
    // Sets the quote document type from the application context and the draft flag on the caller's
    // element, and returns its owner document.
    orderElement.setAttribute("DocumentType", YCDApplicationContext.getInstance().getQuoteOrderDocumentType());
    orderElement.setAttribute("DraftOrderFlag", draftOrderFlag);
    return orderElement.getOwnerDocument();
  }

  public static Document modifyChangeOrderInputForPaymentDetails(Element inputElement) {
	// Edits the element returned by YRCXmlUtils.getCopy rather than inputElement itself. For an
	// Order root it removes TotalAuthorized, TotalRefundedAmount and TotalCharged from each
	// PaymentMethod; any other root, or an order without payment methods, is returned as the
	// copy's document without changes.
	Element elOutput = YRCXmlUtils.getCopy(inputElement, true);
    if(YRCPlatformUI.equals(elOutput.getNodeName(), "Order")){
    	Element elPaymentMethods = YRCXmlUtils.getChildElement(elOutput, "PaymentMethods");
    	if(YRCPlatformUI.isVoid(elPaymentMethods)){
    		return elOutput.getOwnerDocument();
    	}
    	ArrayList paymentMethod = YRCXmlUtils.getChildren(elPaymentMethods,"PaymentMethod");
    	if(YRCPlatformUI.isVoid(paymentMethod)){
    		return elOutput.getOwnerDocument();
    	}
    	for(int i = 0 ; i<paymentMethod.size();i++){
    		Element elLocal = (Element)paymentMethod.get(i);
    		elLocal.removeAttribute("TotalAuthorized");
    		elLocal.removeAttribute("TotalRefundedAmount");
    		elLocal.removeAttribute("TotalCharged");
    	}
    }
	return elOutput.getOwnerDocument();
  }

  public static Document createInputForOrderDetails(String orderHeaderKey) {
	    // Order details by header key, stamped with the client application code and version.
	    Element order = YRCXmlUtils.createDocument("Order").getDocumentElement();
	    order.setAttribute("OrderHeaderKey",orderHeaderKey);
	    order.setAttribute("ApplicationCode", YRCClientPropertiesManager.getClientProperties().getProperty("applicationcode"));
		order.setAttribute("ApplicationVersion", YRCClientPropertiesManager.getClientProperties().getProperty("applicationversion"));
	    return order.getOwnerDocument();
  }

	public static Document createInputForRestoreOrder(String orderHeaderKey) {
		// Restore request for one order.
		Element restoreOrder = YRCXmlUtils.createDocument("RestoreOrder")
				.getDocumentElement();
		restoreOrder.setAttribute("OrderHeaderKey", orderHeaderKey);
		return restoreOrder.getOwnerDocument();
	}

  public static void populateSellerOrgCode(Element input, String callingOrgCode){
	  // In the store application the context store is the seller; otherwise the calling
	  // organization code passed in is used.
	  if(YCDApplicationContext.getInstance().isStoreApplication())
		  input.setAttribute("SellerOrganizationCode", YCDApplicationContext.getInstance().getStore());
	  else
		  input.setAttribute("SellerOrganizationCode", callingOrgCode);

  }

  // Appends start/end of day times and the local zone offset to the given date search attributes.
  public static void massageSearchInputForTimeZone(Element inputElement, String fromString , String toString){

	    // Active only when the system property useStartAndEndTimesForSearch reads as true; it
	    // defaults to N. A from date D becomes DT00:00:00 followed by the zone offset formatted
	    // with pattern Z, and a to date becomes DT23:59:59 plus the offset, so the range covers
	    // whole days. Attributes that are void, or whose name is null, are left alone.
	    if(YRCXmlUtils.getBoolean(System.getProperty("useStartAndEndTimesForSearch","N"))){
			String zone = YRCDateTimeUtils.getString(YCDDateTimeUtils.getCalendarInstance().getTime(), true, "Z", (Locale)null);
			if(fromString != null && !YRCPlatformUI.isVoid(inputElement.getAttribute(fromString))){
				inputElement.setAttribute(fromString, inputElement.getAttribute(fromString) + "T00:00:00" + zone);
			}
			if(toString != null && !YRCPlatformUI.isVoid(inputElement.getAttribute(toString))){
				inputElement.setAttribute(toString, inputElement.getAttribute(toString) + "T23:59:59" + zone);
			}
		}
  }
}
