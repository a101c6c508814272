package com.pelmevel.pca.ycd.rcp.util;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCClientPropertiesManager;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils2;
import com.pelmevel.yfc.rcp.YRCJobData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/*
 * Static helpers that build XML request documents for the YCD client's inbox,
 * order, item, customer and payment calls.
 */
public class YCDInputXMLUtils {
  public static Document getExceptionListForUserAnnouncementNotification(YRCJobData job, boolean initialCall) {
    Element inBox = YRCXmlUtils.createDocument("Inbox").getDocumentElement();
    inBox.setAttribute("MaximumRecords", YCDApplicationContext.getInstance().getMaximumRecordsForSearch() + "");
    inBox.setAttribute("SubscribedQueues", "Y");
    inBox.setAttribute("Priority", "1");
    inBox.setAttribute("ActiveFlag", "Y");
    // ResolutionDate with GT keeps only announcements whose resolution date is still in the
    // future, measured in the system locale's time zone.
    String resolutionTS = YRCDateTimeUtils2.getString(YRCDateTimeUtils.newDate(),
        YRCDateTimeUtils.ISO_DATETIME_FORMAT, YRCPlatformUI.getSystemLocale().getTimeZone());
    YRCXmlUtils.setAttribute(inBox, "ResolutionDate", resolutionTS);
    inBox.setAttribute("ResolutionDateQryType", "GT");
    // The first poll fetches every announcement that is not closed; later polls fetch only those
    // modified since the job's last run, so closed ones can still come through as updates after
    // the first call.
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
    // Priority is set a second time with the same value as above; it has no further effect.
    inBox.setAttribute("Priority", "1");
    // Sorting on InboxKey descending puts the most recently created entries first, so the
    // MaximumRecords cap drops the oldest ones.
    Element orderBy = YRCXmlUtils.getChildElement(inBox, "OrderBy", true);
    Element attributeElement = YRCXmlUtils.getChildElement(orderBy, "Attribute", true);
    YRCXmlUtils.setAttribute(attributeElement, "Name", "InboxKey");
    YRCXmlUtils.setAttribute(attributeElement, "Type", "Descending");
    return inBox.getOwnerDocument();
  }

  public static Document getDocumentForCreateAnnouncement(Element targetModel){

	  Document doc = YRCXmlUtils
	        .createDocument("Inbox");
    Element documentElement = doc.getDocumentElement();
    // Copies the caller's model onto the new Inbox root before the fixed values are set, so
    // Priority, AssignedToUserId and AutoResolvedFlag override any values the model carried.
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
    Document doc = YRCXmlUtils.createDocument("ResolutionDetails");
    Element docElem = doc.getDocumentElement();
    docElem.setAttribute("ResolvedBy", YRCPlatformUI.getUserId());
    Element inboxElem = YRCXmlUtils.getChildElement(docElem, "Inbox", true);
    inboxElem.setAttribute("InboxKey", inboxKey);
    return doc;
  }

  public static Document getOrganizationHierarchyInput(String enterpriseKey) {
    Element e = YRCXmlUtils.createDocument("Organization").getDocumentElement();
    e.setAttribute("OrganizationKey", enterpriseKey);
    return e.getOwnerDocument();
  }

  public static Document getSalesOrderDetailsInputForCustomerOptions(
      String orderHeaderKey) {
	  Element order = YRCXmlUtils.createDocument("Order").getDocumentElement();
	  order.setAttribute("OrderHeaderKey",orderHeaderKey);
	  Element modificationsAtOrderLevel = YRCXmlUtils.createChild(order, "Modifications");
	    Element modificationAtOrderLevel = YRCXmlUtils.createChild(modificationsAtOrderLevel, "Modification");
	    modificationAtOrderLevel.setAttribute("ModificationType",  "OTHERS");
	  return order.getOwnerDocument();

  }

  public static Document getValidateOrderInput(String orderHeaderKey) {
    Element order = YRCXmlUtils.createDocument("Order").getDocumentElement();
    order.setAttribute("OrderHeaderKey",orderHeaderKey);
    return order.getOwnerDocument();
  }


  public static Document getCustomerDetailsInput(String enterpriseCode, String billToid) {
    Element eCustomer = YRCXmlUtils.createDocument("Customer").getDocumentElement();
    eCustomer.setAttribute("OrganizationCode", enterpriseCode);
    eCustomer.setAttribute("CustomerID", billToid);
    return eCustomer.getOwnerDocument();
  }

  public static Document getSalesOrderDetailsInputWithOrderLevelStatusModifications(String orderHeaderKey, String[] modifications) {
    Element e = YRCXmlUtils.createDocument("Order").getDocumentElement();
    e.setAttribute("OrderHeaderKey", orderHeaderKey);
    Element e1 = YRCXmlUtils.createChild(e,"Modifications");
    // Adds one Modification per array entry; an empty array gives an empty Modifications element
    // and a null array throws NullPointerException.
    for(int i=0;i<modifications.length;i++) {
      Element e2 = YRCXmlUtils.createChild(e1,"Modification");
      YRCXmlUtils.setAttribute(e2,"ModificationType",modifications[i]);
    }
    return e.getOwnerDocument();
  }


    public static Document getPaymentStatusList() {
    Element pmtStatus = YRCXmlUtils.createDocument("PaymentStatus").getDocumentElement();
    YRCXmlUtils.setAttribute(pmtStatus,"YFC_Locale_Code",YCDApplicationContext.getInstance().getUserLocale());
    return pmtStatus.getOwnerDocument();
  }


  public static Document getItemListOrderEntry(String organizationCode, String itemId,
      String defaultUom, String productclass, String sUserID,
      String sCustomerID, boolean filterAssociations, String sCurrency,
      Timestamp pricingDate) {
    Element e = YRCXmlUtils.createDocument("Item").getDocumentElement();
    e.setAttribute("IgnoreInvalidItems", "N");
    e.setAttribute("CallingOrganizationCode", organizationCode);
    e.setAttribute("ShowFinalSupersededItemOnly", "Y");
    e.setAttribute("ExecuteQueries", "Y");
    e.setAttribute("IgnoreOrdering", "Y");
    e.setAttribute("PurposeForDisplayClassification", "Specification");
    // At most two items come back, which is enough for the caller to tell a single match from more
    // than one.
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

    // Reuses the CustomerInformation element made for the customer ID, or creates it if no
    // customer ID was given, so both values end up on one child and never on two.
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

    // The element was created just above and has no ItemAttributeGroupTypeList child, so this test
    // always passes here and the display attribute group is always requested.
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
    Element e = YRCXmlUtils.createDocument("Order").getDocumentElement();
    e.setAttribute("RepriceOrder","N");
    e.setAttribute("OrderHeaderKey",OrderHeaderKey);
    e.setAttribute("SortingType",sortingType);
    return e.getOwnerDocument();
  }


  /**
   * Either list may be void, and then its Modifications block is left out. Every entry is cast to
   * String, so a list holding any other type throws ClassCastException.
   */
  public static Document getOrderFulfillmentDetailsInputWithModificationType(String orderHeaderKey,
      List headerOrderModificationTypes, List lineModificationsTypes) {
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
    // An OrderLines/OrderLine pair is always added, even when there are no line modification
    // types, so the request always carries one empty line element.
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
    Element e = YRCXmlUtils.createDocument("Order").getDocumentElement();
    e.setAttribute("OrderHeaderKey",orderHeaderKey);
    e.setAttribute("SortingType",sortingType);
    // The application code and version come from the client properties; a property that is not set
    // is passed to setAttribute as null.
    e.setAttribute("ApplicationCode", YRCClientPropertiesManager.getClientProperties().getProperty("applicationcode"));
	e.setAttribute("ApplicationVersion", YRCClientPropertiesManager.getClientProperties().getProperty("applicationversion"));
    // The element was just created, so this always makes a new Modifications child holding a
    // single CANCEL modification.
    Element modifications = YRCXmlUtils.getChildElement(e, "Modifications",true);
    Element modification = YRCXmlUtils.createChild(modifications, "Modification");
    modification.setAttribute("ModificationType", "CANCEL");

    return e.getOwnerDocument();
  }

  public static Document getScacList(String sOrganizationCode){
	  Document scac = YRCXmlUtils.createDocument("Scac");
	  Element eScac = scac.getDocumentElement();
	  eScac.setAttribute("CallingOrganizationCode",sOrganizationCode);
	  return  scac;
  }

  public static Document getItemListAvailabilityFromCache(String callingOrganizationCode, String modelItemDefaultUom, String modelItemID, String distributionRuleID) {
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
    Document doc = YRCXmlUtils.createDocument("Order");
    Element inputElem = doc.getDocumentElement();
    inputElem.setAttribute("OrderHeaderKey", orderHeaderKey);
    inputElem.setAttribute("RepriceOrder", "N");
    return doc;
  }

  // Sets the references at the order header level.
  public static Document getChangeOrderInputForProposal(String orderHeaderKey, Element userInput, Element uncheckTreeElems) {
    Document doc = YRCXmlUtils.createDocument("Order");
    Element inputElem = doc.getDocumentElement();
    inputElem.setAttribute("OrderHeaderKey", orderHeaderKey);
    Element references = YRCXmlUtils.getChildElement(inputElem,"References",true);
    Element reference =  YRCXmlUtils.createChild(references,"Reference");
    reference.setAttribute("Name", "SavedTreeConfig");
    // The unchecked tree is stored as serialized XML text in the reference value.
    reference.setAttribute("Value", YRCXmlUtils.getString(uncheckTreeElems));
    // Each attribute on userInput becomes a further Reference with the attribute name as Name,
    // placed after the SavedTreeConfig reference. A userInput attribute named SavedTreeConfig
    // therefore gives a second reference with that name.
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
    Document doc = YRCXmlUtils.createDocument("MetaData");
    Element inputElem = doc.getDocumentElement();
    inputElem.setAttribute("TemplateName", templateName);
    return doc;
  }

  /**
   * Changes the caller's element in place and returns its document instead of a new one, so the
   * caller's Order element keeps the DocumentType and DraftOrderFlag values.
   */
  public static Document getGetQuoteListQuickAccessInputXML(Element orderElement, String draftOrderFlag) {
    orderElement.setAttribute("DocumentType", YCDApplicationContext.getInstance().getQuoteOrderDocumentType());
    orderElement.setAttribute("DraftOrderFlag", draftOrderFlag);
    return orderElement.getOwnerDocument();
  }

  /**
   * Works on a deep copy, so the caller's element is left unchanged. Only an Order root is
   * stripped; any other root, or an order with no payment methods, comes back as an unchanged
   * copy.
   */
  public static Document modifyChangeOrderInputForPaymentDetails(Element inputElement) {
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
    		// Removes the running authorized, refunded and charged totals from each payment method
    		// before the change-order input is sent.
    		elLocal.removeAttribute("TotalAuthorized");
    		elLocal.removeAttribute("TotalRefundedAmount");
    		elLocal.removeAttribute("TotalCharged");
    	}
    }
	return elOutput.getOwnerDocument();
  }

  public static Document createInputForOrderDetails(String orderHeaderKey) {
	    Element order = YRCXmlUtils.createDocument("Order").getDocumentElement();
	    order.setAttribute("OrderHeaderKey",orderHeaderKey);
	    order.setAttribute("ApplicationCode", YRCClientPropertiesManager.getClientProperties().getProperty("applicationcode"));
		order.setAttribute("ApplicationVersion", YRCClientPropertiesManager.getClientProperties().getProperty("applicationversion"));
	    return order.getOwnerDocument();
  }
	public static Document createInputForRestoreOrder(String orderHeaderKey) {
		Element restoreOrder = YRCXmlUtils.createDocument("RestoreOrder")
				.getDocumentElement();
		restoreOrder.setAttribute("OrderHeaderKey", orderHeaderKey);
		return restoreOrder.getOwnerDocument();
	}

  /**
   * In the store application the seller is always the current store, and callingOrgCode is
   * ignored.
   */
  public static void populateSellerOrgCode(Element input, String callingOrgCode){
	  if(YCDApplicationContext.getInstance().isStoreApplication())
		  input.setAttribute("SellerOrganizationCode", YCDApplicationContext.getInstance().getStore());
	  else
		  input.setAttribute("SellerOrganizationCode", callingOrgCode);

  }

  // Appends start/end of day times and the local zone offset to the given date search attributes.
  public static void massageSearchInputForTimeZone(Element inputElement, String fromString , String toString){

	    // Only runs when the system property useStartAndEndTimesForSearch is true; by default the
	    // attributes are left unchanged. Each attribute is assumed to hold a bare date, so
	    // "2024-03-01" with zone "+0530" becomes "2024-03-01T00:00:00+0530" for the from value and
	    // "2024-03-01T23:59:59+0530" for the to value, making the range cover both whole days.
	    if(YRCXmlUtils.getBoolean(System.getProperty("useStartAndEndTimesForSearch","N"))){
			// The zone offset comes from the client calendar's current time, so both bounds carry
			// the same offset even when the searched dates fall on the other side of a daylight
			// saving change.
			String zone = YRCDateTimeUtils.getString(YCDDateTimeUtils.getCalendarInstance().getTime(), true, "Z", (Locale)null);
			// A null attribute name or an empty attribute is skipped, so a search with only one
			// bound gets only that bound extended.
			if(fromString != null && !YRCPlatformUI.isVoid(inputElement.getAttribute(fromString))){
				inputElement.setAttribute(fromString, inputElement.getAttribute(fromString) + "T00:00:00" + zone);
			}
			if(toString != null && !YRCPlatformUI.isVoid(inputElement.getAttribute(toString))){
				inputElement.setAttribute(toString, inputElement.getAttribute(toString) + "T23:59:59" + zone);
			}
		}
  }

}
