package com.pelmevel.pca.ycd.rcp.util;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import java.util.Date;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Builds XML input documents for service calls (customers, orders, refunds, notes,
 * price matches, inboxes and common codes).
 */

public class YCDInputXMLUtils {

	/**
	 * Copies the given order element into a new document and imports the selected
	 * offer element under its root.
	 */
	public static Document sendFutureOrderCustomerAppeasementInputXML(Element selectedOfferElement,
			Element orderElement) {

		// The order is serialized and reparsed, so the returned document is separate from the
		// order element and changes to it do not touch the caller's tree.
		Document sendPromotionInputDocument = YRCXmlUtils.createFromString(YRCXmlUtils
				.getString((Element) orderElement));
		Element sendPromotionInputElement = sendPromotionInputDocument.getDocumentElement();

		// The offer element comes from another document, so it is imported, not appended directly.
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

		// Each search value is wrapped in % for the LIKE expressions below, e.g. "123" becomes
		// "%123%". A null argument becomes "%null%", and an empty one becomes "%%".
		customerID = "%" + customerID + "%";
		customerPhoneNo = "%" + customerPhoneNo + "%";
		customerLastName = "%" + customerLastName + "%";
		customerFirstName = "%" + customerFirstName + "%";
		
		// The top-level contact and customer attributes are deliberately left blank, so only the
		// OR of the four LIKE expressions narrows the search.
		Element customerInput =  YRCXmlUtils.createDocument("CustomerContact").getDocumentElement();
		customerInput.setAttribute("DayPhone","");
		customerInput.setAttribute("EMailID","");
		customerInput.setAttribute("FirstName", "");
		customerInput.setAttribute("LastName", "");

		Element customer = YRCXmlUtils.createChild(customerInput, "Customer");
		customer.setAttribute("CustomerID", "");
		customer.setAttribute("CustomerType", "");
		
		// The Or group matches a customer when any one field matches, not all of them.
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
	 * Unlike getCustomerListInputXML, the values are passed as given, with no wildcards or
	 * ComplexQuery.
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
		// The root is named OrganizationCode here. getOrganizationListInput builds the same
		// structure under an Organization root and returns the element instead of the document.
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
		Element outDocRoot = YRCXmlUtils.createFromString("<Order/>")
		.getDocumentElement();
		outDocRoot.setAttribute("BillToID", details.getAttribute("BillToID"));
		outDocRoot.setAttribute("DraftOrderFlag", "N");
		outDocRoot.setAttribute("BillToKey", details.getAttribute("BillToKey"));
		outDocRoot.setAttribute("DocumentType", YCDApplicationContext.getInstance().getReturnOrderDocumentType());
		outDocRoot.setAttribute("EnterpriseCode", details.getAttribute("EnterpriseCode"));
		outDocRoot.setAttribute("EntryType", YCDApplicationContext.getInstance().getEntryType());
        // AuthorizedClient is set to the same entry type value as EntryType.
        outDocRoot.setAttribute("AuthorizedClient",YCDApplicationContext.getInstance().getEntryType());
		outDocRoot.setAttribute("EnteredBy", YRCPlatformUI.getUserId());

		// The details element must have a PriceInfo child, whose Currency and
		// ReportingConversionDate are copied onto the new order.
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
		
		Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
		
		// Null arguments are left out of the element instead of being set as empty attributes.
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
		// SortingType is always ITEM, whatever the other arguments are.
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
		if(elemOrder.getAttribute("ReadFromHistory").equals("NO")){
			elemOrder.setAttribute("ReadFromHistory","N");
		}
		if(!YRCPlatformUI.isVoid(storeId)){  
			elemOrder.setAttribute("SellerOrganizationCode", storeId); 
		}
		elemOrder.setAttribute("DocumentType", documentType);
		// The value is read before removal because makeComplexQueryForPayment needs it. CardNo is
		// removed whenever it is present, even when it is empty, so it never reaches the call as a
		// plain attribute.
		String cardNo = elemOrder.getAttribute("CardNo");
		if(elemOrder.hasAttribute("CardNo")){
			if(!YRCPlatformUI.isVoid(cardNo))
				elemOrder = makeComplexQueryForPayment(elemOrder,cardNo);
			// removing CardNo attribute since its been assigned to the ComplexQuery of PaymentMethod
			elemOrder.removeAttribute("CardNo");
		}

		
		String fromDate = elemOrder.getAttribute("FromOrderDate");
		String toDate = elemOrder.getAttribute("ToOrderDate");
		// One bound is enough to switch on the date range query.
		if(!YRCPlatformUI.isVoid(fromDate) || !YRCPlatformUI.isVoid(toDate)){
			elemOrder.setAttribute("OrderDateQryType", "DATERANGE");
		}


		//Removing the child element OrderBy when its Name is None
		Element orderByElem = YRCXmlUtils.getChildElement(elemOrder, "OrderBy");
		// An OrderBy named "None" means no sorting, so the whole element is dropped.
		if(!YRCPlatformUI.isVoid(orderByElem) && YRCPlatformUI.equals(orderByElem.getAttribute("Name"), "None")){
			elemOrder.removeChild(orderByElem);
		}else if(!YRCPlatformUI.isVoid(orderByElem)){
			
			//Desc is only passed when it is DESC
			String direction = orderByElem.getAttribute("Desc");
			// Any Desc value other than "DESC" is removed, so ascending order is the default.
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
		// The same card number is matched against both the credit card number and the stored value
		// card number, and either one matching counts.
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

public static Element getInputXmlForOrderNotes(Element order){

	// Only OrderHeaderKey is copied, and it becomes an empty attribute if the order does not have
	// one.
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
			// Children are removed while the iterator walks them. This depends on
			// YRCXmlUtils.getChildren returning an iterator that is not thrown off by removing
			// nodes from the live DOM.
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
		// A void note text returns null, so callers must allow for a missing note.
		if (!YRCPlatformUI.isVoid(noteText)) {
			Document noteDocument = YRCXmlUtils.createFromString("<Note/>");
			Element noteElement = noteDocument.getDocumentElement();
			noteElement.setAttribute("ContactReference", "");
			// ContactTime is the current client time when the note is built.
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
	Element orderElement = YRCXmlUtils.createDocument("Order")
			.getDocumentElement();
	
	// Only non-null values are written. An empty string is still written as an attribute.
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
	Element orderElement = YRCXmlUtils.createDocument(
			"ConfirmDraftOrder").getDocumentElement();
	
	// The order header key takes precedence: when it is given, OrderNo, EnterpriseCode and
	// DocumentType are left out even if they are non-null.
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

	Element e = YRCXmlUtils.createDocument("Order").getDocumentElement();
	e.setAttribute("OrderHeaderKey", orderHeaderKey);
	Element orderLinesElement = YRCXmlUtils.createChild(e, "OrderLines");
	Element orderLineElement = YRCXmlUtils.createChild(orderLinesElement,
			"OrderLine");
	orderLineElement.setAttribute("OrderLineKey", orderLineKey);
	// When a note is given, its ReasonCode is overwritten with PRICE_MATCH on the caller's element
	// before it is imported, so the caller sees the change.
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

	Element eInbox = YRCXmlUtils.createDocument("Inbox")
			.getDocumentElement();
	eInbox.setAttribute("EnterpriseCode", enterpriseCode);
	// The same text is used for both Description and DetailDescription.
	eInbox.setAttribute("Description", detailDescription);
	eInbox.setAttribute("DetailDescription", detailDescription);
	// The alert is assigned to the user currently logged in.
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
	Element e = YRCXmlUtils.createDocument("Inbox").getDocumentElement();
	e.setAttribute("DetailDescription", detailDescription);
	// The enterprise code fills both OwnerKey and EnterpriseKey.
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
	// The notes element is imported as a child of the order line, not of the order.
	YRCXmlUtils.importElement(orderLineElement, notesElement);
	return e.getOwnerDocument();
}
public static Element getOrganizationListInput(String userID){
	Element elemOrg=YRCXmlUtils.createDocument("Organization").getDocumentElement();
	Element elemOrgRoleList=YRCXmlUtils.createChild(elemOrg,"OrgRoleList");
	Element elemOrgRole=YRCXmlUtils.createChild(elemOrgRoleList,"OrgRole");
	elemOrgRole.setAttribute("RoleKey", "ENTERPRISE");
	Element elemDataAccess=YRCXmlUtils.createChild(elemOrg, "DataAccessFilter");
	elemDataAccess.setAttribute("UserId", userID);
	return elemOrg;		

}


}
