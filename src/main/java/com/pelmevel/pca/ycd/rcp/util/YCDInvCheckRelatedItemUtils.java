/*
 * Works out, for an item and its related items, which fulfillment methods are allowed and
 * available: delivery is option 1, shipping is option 2, and pickup is option 3 or above. It reads
 * a Promise output document and an optional document of overridden delivery flags. The date
 * methods check, in order, an EvaluateOption for the method, the item's own PrimaryInformation
 * flag, an override matched by ItemID plus UnitOfMeasure, and then the PromiseLine matched by
 * ItemID. They return a localized status key or the latest assignment ShipDate. Input building
 * runs the other way: associations become availability API input with override flags copied onto
 * each PromiseLine, and processAssociationforInvChk later prunes associations that have nothing
 * available. The class keeps no mutable state.
 */
package com.pelmevel.pca.ycd.rcp.util;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDInvCheckRelatedItemUtils {

  private static final String         UNKNOWN                = "Unknown";
  /**
   * Status keys passed to YRCPlatformUI.getString by the date methods. NOT_AVAILABLE covers a
   * missing promise line, a missing option or a shortfall. NOT_ALLOWED means both the item flag
   * and any override deny the method. STORE_NOT_AVAILABLE and ADDRESS_UNAVAILABLE mean the promise
   * is absent while dates are required, or the promise offers no matching evaluate option.
   */
  private static final String         NOT_AVAILABLE          = "notavailable";
  /**
   * Looked up once when the class loads; the date methods pass it to getString again when the
   * chosen date equals the current day.
   */
  private static final String         TODAY                  = YRCPlatformUI.getString("YCD_LinePanel_Today");
  private static final String         NOT_ALLOWED            = "notAllowed";
  private static final String         STORE_NOT_AVAILABLE    = "storeNotAvailable";
  private static final String         ADDRESS_UNAVAILABLE    = "Address_Unavailable";
  
  /**
   * isMethodOveriden method checks a particular method overridden or not.
   * 
   * @param overriddenItemElem
   *          Elewment item to be checked
   * @param isMethodAllowd
   *          Method that to be checked for is allowed
   */
  public boolean isMethodOveridden(Element overriddenItemElem, String isMethodAllowd) {
    // The flag is read from Item/PrimaryInformation under the given element, so callers pass the
    // ItemDetails element returned by getOverriddenItemElement.
    Element itemElem = YRCXmlUtils.getChildElement(overriddenItemElem, "Item");
    Element primaryInfo = YRCXmlUtils.getChildElement(itemElem, "PrimaryInformation");
    // Any value other than exactly N counts as allowed, including a missing attribute, so only an
    // explicit N denies the method.
    return (!YRCPlatformUI.equals(YRCXmlUtils.getAttribute(primaryInfo,
        isMethodAllowd), "N"));
  }

  
  /**
   * hasOption checks for the delivery methods
   * 
   * @param fulfillmentOptionElem
   *          Element fulfillment option
   * @param optionNo
   *          check for a particular option
   */
  private boolean hasOption(Element fulfillmentOptionElem, String optionNo) {
    Element evaluateOptions = null;
    // EvaluateOptions is looked up only under a root named Promise; for any other root it stays
    // null.
    if (YRCPlatformUI.equals(fulfillmentOptionElem.getNodeName(), "Promise")) {
      evaluateOptions = YRCXmlUtils.getChildElement(fulfillmentOptionElem,
          "EvaluateOptions");
    }

    // A non-Promise root, or a Promise without EvaluateOptions, gives false, which the date
    // methods report as an unavailable address or store.
    if (YRCPlatformUI.isVoid(evaluateOptions)) {
      return false;
    }

    ArrayList evaluateOptionList = YRCXmlUtils.getChildren(evaluateOptions,
        "EvaluateOption");
    // Returns on the first EvaluateOption whose OptionNo equals the requested one; the date
    // methods ask for 1 for delivery, 2 for shipping and 3 for pickup.
    int linesLength = evaluateOptionList.size();
    for (int i = 0; i < linesLength; i++) {
      Element evaluateOption = (Element) evaluateOptionList.get(i);
      if (YRCPlatformUI.equals(evaluateOption.getAttribute("OptionNo"),
          optionNo)) {
        return true;
      }
    }
    return false;
  }

  /*
   * This methed returns the ship date
   */
  public String getShipDate(Element element,
      Element fulfillmentOptionElem, boolean isDatesRequied, Element overriddenDeliveryMethod) {

    // With no promise document the answer depends on the caller: ADDRESS_UNAVAILABLE when dates
    // are required, null otherwise, so callers must allow for a null result.
    if (YRCPlatformUI.isVoid(fulfillmentOptionElem)) {
      if (isDatesRequied) {
        return YRCPlatformUI.getString(ADDRESS_UNAVAILABLE);
      }
      return null;
    }
    String shipDateString = "";
    Element promiceLines = null;
    Timestamp shpTS = null;
    // The current date with its time removed; it is compared with the chosen ship date to decide
    // whether TODAY is returned instead of a formatted date.
    Date date = YRCDateTimeUtils.newDate();
    date = YRCDateTimeUtils.getDateWithoutTime(date);
    boolean isShip = false;
    boolean isShipmentAllowed = false;
    boolean isShipmentAllowedBeforeUE = false;
    
    // PromiseLines stays null for a non-Promise root, but hasOption then fails as well, so the
    // method returns before using it.
    if (YRCPlatformUI.equals(fulfillmentOptionElem.getNodeName(), "Promise")) {
      promiceLines = YRCXmlUtils.getChildElement(fulfillmentOptionElem,
          "PromiseLines");
    }
  
    // The shipping option must be offered at the promise level before any per-item check runs;
    // otherwise the address is reported unavailable.
    if (!hasOption(fulfillmentOptionElem, "2")) {
      return YRCPlatformUI.getString(ADDRESS_UNAVAILABLE);
    }
    Element itemElem = YRCXmlUtils.getChildElement(element, "Item");
    Element primaryInfo = YRCXmlUtils.getChildElement(itemElem,
        "PrimaryInformation");
    // The item's own flag is read first, and a missing flag counts as allowed.
    isShipmentAllowedBeforeUE = !YRCPlatformUI.equals(YRCXmlUtils.getAttribute(primaryInfo,
        "IsShippingAllowed"), "N");
    
    // Overrides are consulted only when the item itself forbids shipping, so an override can grant
    // the method but cannot take it away.
    if (!YRCPlatformUI.isVoid(overriddenDeliveryMethod) && !isShipmentAllowedBeforeUE) {
      Element overriddenItemElem =
          getOverriddenItemElement(overriddenDeliveryMethod, itemElem);
      if (!YRCPlatformUI.isVoid(overriddenItemElem)) {
        isShipmentAllowed = isMethodOveridden(overriddenItemElem, "IsShippingAllowed");
      }
    }
    
    // Shipping is refused when the item flag denies it and either the override also says N or no
    // override line matches the item's ItemID and UnitOfMeasure.
    if (!isShipmentAllowedBeforeUE && !isShipmentAllowed) {
      return YRCPlatformUI.getString(NOT_ALLOWED);
    }
    
    // The promise line is matched by ItemID alone, without comparing unit of measure.
    Element promiseLine = getPromiseLine(promiceLines,
        itemElem);
    if (YRCPlatformUI.isVoid(promiseLine)) {
      return YRCPlatformUI.getString(NOT_AVAILABLE);
    }
    // getElementsByTagName searches all descendants, so Option elements at any depth below the
    // promise line are scanned.
    NodeList optionsNodeList = promiseLine.getElementsByTagName("Option");
    int optionsNodeListLength = optionsNodeList.getLength();
    for (int i = 0; i < optionsNodeListLength; i++) {
      Element optionElem = (Element) optionsNodeList.item(i);
      String option = optionElem.getAttribute("OptionNo");
      if (YRCPlatformUI.equals(option, "2")) {
        isShip = true;
        
        // A shortfall on the shipping option ends the method at once with NOT_AVAILABLE, whatever
        // assignments were read before.
        if ((YRCXmlUtils.getBooleanAttribute(optionElem,
            "HasAnyUnavailableQty"))) {
          return YRCPlatformUI.getString(NOT_AVAILABLE);
        }
        
        NodeList assignmentNodeList = optionElem.getElementsByTagName("Assignment");
        int assignmentNodeListLength = assignmentNodeList.getLength();
        // Keeps the latest ShipDate among the assignments. With assignments on day 3, day 5 and
        // day 4, day 3 is taken first, day 5 replaces it because it is after, and day 4 is
        // ignored. The raw attribute text is kept alongside the timestamp for formatting.
        for (int length = 0; length < assignmentNodeListLength; length++) {
          Element assignment = (Element) assignmentNodeList.item(length);
          try {
            Timestamp tShpTS = YRCXmlUtils.getDateTimeAttribute(assignment,
                "ShipDate", true);
            if (YRCPlatformUI.isVoid(shpTS) || tShpTS.after(shpTS)) {
              shpTS = tShpTS;
              shipDateString = YRCXmlUtils.getAttribute(assignment, "ShipDate");
            }
          } catch (Exception e) {
            continue;
          }
        }
      }
    } 
    
    // No option numbered 2 on the line means shipping was offered overall but not for this item.
    if (!isShip) {
      return YRCPlatformUI.getString(NOT_AVAILABLE);
    }
    // If no assignment gave a date, shipDateString is still empty; a parse failure here is only
    // traced, and the text goes on to formatting.
    try {
      if (YRCDateTimeUtils.equals(YRCDateTimeUtils.getDate(
          shipDateString, true), date)) {
        return YRCPlatformUI.getString(TODAY);
      }
    } catch (Exception x) {
        if (YRCPlatformUI.isTraceEnabled()) {
          YRCPlatformUI.trace(
            "Exception in getShipDate  of YCDInvCheckRetlatedItemUtils for String : " +
              shipDateString);
      }    
    }
    // Dates other than today are formatted through the @ShipDate binding.
    shipDateString = YRCFormatUtils.getFormattedValue("@ShipDate",
        shipDateString);
    return shipDateString;

  }

  /*
   * Get pickup date
   */
  public String getPickupDate(Element element, Element fulfillmentOptionElem,
      boolean isDatesRequied, Element overriddenDeliveryMethod) {
    // Same flow as getShipDate but for option 3. STORE_NOT_AVAILABLE is returned when there is no
    // promise document and dates are required, or when the promise offers no pickup evaluate
    // option.
    if (YRCPlatformUI.isVoid(fulfillmentOptionElem)) {
      if (isDatesRequied) {
        return YRCPlatformUI.getString(STORE_NOT_AVAILABLE);
      }
      return null;
    }
    Timestamp pickTS = null;
    String pickupDateString = "";
    Element promiceLines = null;
    Date date = YRCDateTimeUtils.newDate();
    date = YRCDateTimeUtils.getDateWithoutTime(date);
    boolean isPick = false;
    boolean isPickupAllowed = false;
    boolean isPickupAllowedBeforeUE = false;
    
    if (YRCPlatformUI.equals(fulfillmentOptionElem.getNodeName(), "Promise")) {
      promiceLines = YRCXmlUtils.getChildElement(fulfillmentOptionElem,
          "PromiseLines");
    }
    
    if (!hasOption(fulfillmentOptionElem, "3")) {
      return YRCPlatformUI.getString(STORE_NOT_AVAILABLE);
    }
    
    Element itemElem = YRCXmlUtils.getChildElement(element, "Item");
    Element primaryInfo = YRCXmlUtils.getChildElement(itemElem,
        "PrimaryInformation");
    isPickupAllowedBeforeUE = !YRCPlatformUI.equals(YRCXmlUtils.getAttribute(primaryInfo,
        "IsPickupAllowed"), "N");
        
    // As with shipping, an override can only enable pickup for an item whose own IsPickupAllowed
    // is N.
    if (!YRCPlatformUI.isVoid(overriddenDeliveryMethod) && !isPickupAllowedBeforeUE) {
      Element overriddenItemElem =
          getOverriddenItemElement(overriddenDeliveryMethod, itemElem);
      if (!YRCPlatformUI.isVoid(overriddenItemElem)) {
        isPickupAllowed = isMethodOveridden(overriddenItemElem, "IsPickupAllowed");
      }
    }
    
    if (!isPickupAllowedBeforeUE && !isPickupAllowed) {
      return YRCPlatformUI.getString(NOT_ALLOWED);
    }
    
    Element promiseLine = getPromiseLine(promiceLines,
        itemElem);
    if (YRCPlatformUI.isVoid(promiseLine)) {
      return YRCPlatformUI.getString(NOT_AVAILABLE);
    }
    NodeList optionsNodeList = promiseLine.getElementsByTagName("Option");
    int optionsNodeListLength = optionsNodeList.getLength();
    for (int i = 0; i < optionsNodeListLength; i++) {
      Element optionElem = (Element) optionsNodeList.item(i);
      String option = optionElem.getAttribute("OptionNo");
      // Only an OptionNo of exactly 3 is read here, whereas processAssociationforInvChk treats
      // every option from 3 upward as pickup.
      if (YRCPlatformUI.equals(option, "3")) {
        isPick = true;
        
        if (YRCXmlUtils.getBooleanAttribute(optionElem,
            "HasAnyUnavailableQty")) {
          return YRCPlatformUI.getString(NOT_AVAILABLE);
        }
        
        NodeList assignmentNodeList = optionElem.getElementsByTagName("Assignment");
        int assignmentNodeListLength = assignmentNodeList.getLength();
        for (int length = 0; length < assignmentNodeListLength; length++) {
          Element assignment = (Element) assignmentNodeList.item(length);
          try {
            // Pickup also reads the ShipDate attribute of each assignment and keeps the latest
            // one, skipping unreadable values.
            Timestamp tPickTS = YRCXmlUtils.getDateTimeAttribute(assignment,
                "ShipDate", true);
            if (YRCPlatformUI.isVoid(pickTS) || tPickTS.after(pickTS)) {
              pickTS = tPickTS;
              pickupDateString = YRCXmlUtils.getAttribute(assignment,
                  "ShipDate");
            }
          } catch (Exception e) {
            continue;
          }
        }

      }
    }
    if (!isPick) {
      return YRCPlatformUI.getString(NOT_AVAILABLE);
    }
    try {
      if (YRCDateTimeUtils.equals(YRCDateTimeUtils.getDate(pickupDateString,
          true), date)) {
        return YRCPlatformUI.getString(TODAY);
      }
    } catch (Exception x) {
        if (YRCPlatformUI.isTraceEnabled()) {
          YRCPlatformUI.trace(
            "Exception in getPickupDate  of YCDInvCheckRetlatedItemUtils for String : " +
            pickupDateString);
        }
    }
      pickupDateString = YRCFormatUtils.getFormattedValue("@ShipDate",
        pickupDateString);
    return pickupDateString;
  }

  /*
   * get delivery date
   */

  public String getDeliveryDate(Element element, Element fulfillmentOptionElem,
      boolean isDatesRequied, Element overriddenDeliveryMethod) {
    
    // Delivery follows the getShipDate flow for option 1, reporting ADDRESS_UNAVAILABLE when the
    // promise or its delivery evaluate option is missing.
    if (YRCPlatformUI.isVoid(fulfillmentOptionElem)) {
      if (isDatesRequied) {
        return YRCPlatformUI.getString(ADDRESS_UNAVAILABLE);
      }
      return null;
    }
    
    String delDateString = "";
    Timestamp delTS = null;
    Element promiceLines = null;
    Date date = YRCDateTimeUtils.newDate();
    date = YRCDateTimeUtils.getDateWithoutTime(date);
    boolean isDel = false;
    boolean isDeliveryAllowed = false;
    boolean isDeliveryAllowedBeforeUE = false;
    
    if (YRCPlatformUI.equals(fulfillmentOptionElem.getNodeName(), "Promise")) {
      promiceLines = YRCXmlUtils.getChildElement(fulfillmentOptionElem,
          "PromiseLines");
    }
    
    if (!hasOption(fulfillmentOptionElem, "1")) {
      return YRCPlatformUI.getString(ADDRESS_UNAVAILABLE);
    }
    
    Element itemElem = YRCXmlUtils.getChildElement(element, "Item");
    Element primaryInfo = YRCXmlUtils.getChildElement(itemElem,
        "PrimaryInformation");
    isDeliveryAllowedBeforeUE = !YRCPlatformUI.equals(YRCXmlUtils.getAttribute(primaryInfo,
        "IsDeliveryAllowed"), "N");

    // An override is looked up only when the item's own IsDeliveryAllowed is N.
    if (!YRCPlatformUI.isVoid(overriddenDeliveryMethod) && !isDeliveryAllowedBeforeUE) {
      Element overriddenItemElem =
          getOverriddenItemElement(overriddenDeliveryMethod, itemElem);
      if (!YRCPlatformUI.isVoid(overriddenItemElem)) {
        isDeliveryAllowed = isMethodOveridden(overriddenItemElem, "IsDeliveryAllowed");
      }
    }
    
    if (!isDeliveryAllowedBeforeUE && !isDeliveryAllowed) {
      return YRCPlatformUI.getString(NOT_ALLOWED);
    }
    
    Element promiseLine = getPromiseLine(promiceLines,
        itemElem);
    if (YRCPlatformUI.isVoid(promiseLine)) {
      return YRCPlatformUI.getString(NOT_AVAILABLE);
    }
    NodeList optionsNodeList = promiseLine.getElementsByTagName("Option");
    int optionsNodeListLength = optionsNodeList.getLength();
    for (int i = 0; i < optionsNodeListLength; i++) {
      Element optionElem = (Element) optionsNodeList.item(i);
      String option = optionElem.getAttribute("OptionNo");
      if (YRCPlatformUI.equals(option, "1")) {
        isDel = true;
        
        if ((YRCXmlUtils.getBooleanAttribute(optionElem,
            "HasAnyUnavailableQty"))) {
          return YRCPlatformUI.getString(NOT_AVAILABLE);
        }
        
        NodeList assignmentNodeList = optionElem.getElementsByTagName("Assignment");
        int assignmentNodeListLength = assignmentNodeList.getLength();
        for (int length = 0; length < assignmentNodeListLength; length++) {
          Element assignment = (Element) assignmentNodeList.item(length);

          try {
            // The delivery date is the latest assignment ShipDate and is formatted with the same
            // @ShipDate binding.
            Timestamp tDelTS = YRCXmlUtils.getDateTimeAttribute(assignment,
                "ShipDate", true);
            if (YRCPlatformUI.isVoid(delTS) || tDelTS.after(delTS)) {
              delTS = tDelTS;
              delDateString = YRCXmlUtils.getAttribute(assignment, "ShipDate");
            }
          } catch (Exception e) {
            continue;
          }
        }
      }

    }
    if (!isDel) {
      return YRCPlatformUI.getString(NOT_AVAILABLE);
    }

    try {
      if (YRCDateTimeUtils.equals(YRCDateTimeUtils.getDate(delDateString,
          true), date)) {
        return YRCPlatformUI.getString(TODAY);
      }
    } catch (Exception x) {
        if (YRCPlatformUI.isTraceEnabled()) {
          YRCPlatformUI.trace(
            "Exception in getDeliveryDate  of YCDInvCheckRetlatedItemUtils for String : " +
            delDateString);
      }    
    }
    delDateString = YRCFormatUtils.getFormattedValue("@ShipDate",
        delDateString);
    return delDateString;
  }
  
  /**
   * getOverriddenItemElement returns the overridden Item Element
   * 
   * @param overriddenDeliveryMethod
   *          Element overridden delivery method document
   * @param itemElem
   *          Element item element
   */
  public Element getOverriddenItemElement(Element overriddenDeliveryMethod,
      Element itemElem) {
    // Scans each child of OrderLines in the override document and returns the first ItemDetails
    // whose ItemID followed by UnitOfMeasure equals that of the item. It returns null when nothing
    // matches, which callers treat as no override.
    Element orderLinesElement = YRCXmlUtils.getChildElement(
        overriddenDeliveryMethod, "OrderLines");
    Iterator it = YRCXmlUtils.getChildren(orderLinesElement);
    while (it.hasNext()) {
      Element orderLineElement = (Element) it.next();
      Element newItemDetailsElem = YRCXmlUtils.getChildElement(orderLineElement,
          "ItemDetails");
      YRCXmlUtils.getChildElement(newItemDetailsElem, "PrimaryInformation");
      if (YRCPlatformUI.equals((newItemDetailsElem.getAttribute("ItemID") +
              newItemDetailsElem.getAttribute("UnitOfMeasure")),
              (itemElem.getAttribute("ItemID") + itemElem.getAttribute("UnitOfMeasure")))) {
        return newItemDetailsElem;
      }
    }
    return null;
  }
  
  /**
   * getPromiseLine returns the promise line
   * 
   * @param promiseLines
   *          Element promise lines
   * @param itemElem
   *          Element item element
   */
  public Element getPromiseLine(Element promiseLines, Element itemElem) {
    // A null PromiseLines, as from a non-Promise root, gives null, which callers turn into
    // NOT_AVAILABLE or a removal.
    if (YRCPlatformUI.isVoid(promiseLines)) {
      return null;
    }

    String itemId = itemElem.getAttribute("ItemID");
    ArrayList promiseLineList = YRCXmlUtils.getChildren(promiseLines,
        "PromiseLine");
    int linesLength = promiseLineList.size();
    // Returns the first PromiseLine with the same ItemID, so two lines for one item in different
    // units resolve to the first.
    for (int i = 0; i < linesLength; i++) {
      Element promiseLine = (Element) promiseLineList.get(i);
      if (YRCPlatformUI.equals(promiseLine.getAttribute("ItemID"),
          itemId)) {
        return promiseLine;
      }
    }
    return null;
  }
  
  /**
   * populateOverridesFlagInInput populates the override flags in input
   * 
   * @param availabilityApiInput
   *          Element document
   * @param overriddenDeliveryMethod
   *          Element overridden delivery method document
   */
  public Element populateOverridesFlagInInput(
      Document availabilityApiInput, Element overriddenDeliveryMethod) {
    // Writes override flags into the availability API input in place and returns its root element;
    // a void input document gives null.
    if (YRCPlatformUI.isVoid(availabilityApiInput)) {
      return null;
    }
    Element availabilityApiInputElem = availabilityApiInput.getDocumentElement();
    // PromiseLine elements are collected from anywhere in the document, not only direct children.
    NodeList promiseLineNodeList = availabilityApiInput.getElementsByTagName("PromiseLine");
    Element promiseLine = null;
    int noOfPromiseLines = promiseLineNodeList.getLength();
    for (int i = 0; i < noOfPromiseLines; i++) {
      promiseLine = (Element) promiseLineNodeList.item(i);
      Element overriddenDeliveryAttributes =
          getOverriddenDeliveryAttributes(promiseLine,
              overriddenDeliveryMethod);

      // Lines without a matching ItemDetails in the override document are left untouched.
      if (!YRCPlatformUI.isVoid(overriddenDeliveryAttributes)) {
        Element primaryInformation =
            YRCXmlUtils.getChildElement(overriddenDeliveryAttributes,
                "PrimaryInformation");
        String overriddenDeliveryAllowed =
            primaryInformation.getAttribute("IsDeliveryAllowed");
        String overriddenPickupAllowed =
            primaryInformation.getAttribute("IsPickupAllowed");
        String overriddenShippingAllowed =
            primaryInformation.getAttribute("IsShippingAllowed");
        // The Overrides child is fetched from the promise line with true as the third argument,
        // and the three flags from the override's PrimaryInformation are copied onto it unchanged.
        // DOM getAttribute returns an empty string for an absent flag, so that empty value is what
        // gets written.
        Element overridesElement =
            YRCXmlUtils.getChildElement(promiseLine, "Overrides", true);
        overridesElement.setAttribute("IsDeliveryAllowed",
            overriddenDeliveryAllowed);
        overridesElement.setAttribute("IsShippingAllowed",
            overriddenShippingAllowed);
        overridesElement.setAttribute("IsPickupAllowed",
            overriddenPickupAllowed);
        
      }
    }
    return availabilityApiInputElem;

  }

  /**
   * Uses the same ItemID plus UnitOfMeasure match as getOverriddenItemElement, keyed on the
   * promise line's own attributes, and returns the first matching ItemDetails or null.
   */
  private Element getOverriddenDeliveryAttributes(Element promiseLine,
      Element overriddenDeliveryMethod) {
    Element orderLinesElement = YRCXmlUtils.getChildElement(
        overriddenDeliveryMethod, "OrderLines");
    Iterator it = YRCXmlUtils.getChildren(orderLinesElement);
    while (it.hasNext()) {
      Element orderLineElement = (Element) it.next();
      Element itemDetailsElem = YRCXmlUtils.getChildElement(orderLineElement,
          "ItemDetails");

      if (YRCPlatformUI.equals((promiseLine.getAttribute("ItemID") +
              promiseLine.getAttribute("UnitOfMeasure")),
              (itemDetailsElem.getAttribute("ItemID") +
                  itemDetailsElem.getAttribute("UnitOfMeasure")))) {
        return itemDetailsElem;
      }
    }
    return null;
  }
  
  /**
   * getFulfillmentOptionsForLinesAPIInput returns the API Input for fulfillment option
   * services
   * 
   * @param associationTypeElement
   *          Element document
   * @param associationType
   *          String document
   * @param transactionalQty
   *          qty of the transactional item
   * @param store
   *          String
   * @param sEnterpriseCode
   *          seller org code
   * @param shipToAddress
   *          Address to ship to
   * @param overriddenDeliveryMethod
   *          Overriddend delivery methods
   */

  public Document getFulfillmentOptionsForLinesAPIInput(
      Element associationTypeElement, String associationType,
      double transactionalQty, String [] store, String sEnterpriseCode,
      Element shipToAddress, Element overriddenDeliveryMethod) {
    
    // Builds one map per association holding ItemID, ProductClass, UnitOfMeasure and RequiredQty;
    // YCDInputXMLUtils turns the maps into the availability input.
    ArrayList relatedItemDetailList = new ArrayList();
    Element elm = YRCXmlUtils.getXPathElement(associationTypeElement,
        "AssociationType" + "/AssociationList");
    // A zero quantity for the main item is treated as one, so related items are still requested in
    // their associated amounts.
    if ((double)0 == transactionalQty) {
      transactionalQty = 1.0;
    }
    Iterator itr = YRCXmlUtils.getChildren(elm);
    while (itr.hasNext()) {
      HashMap map = new HashMap();
      Element association = (Element) itr.next();
      Element item = (Element) YRCXmlUtils.getChildElement(association, "Item");
      Element primaryInformation =
          (Element) YRCXmlUtils.getChildElement(item, "PrimaryInformation");
      double associatedQuantity =
          YRCXmlUtils.getDoubleAttribute(association, "AssociatedQuantity");
      // RequiredQty scales the association by the main item's quantity: a transactional quantity
      // of 2 and an AssociatedQuantity of 3 give the string 6.0, since String.valueOf of a double
      // keeps the decimal.
      String relatedItemQuantity =
          String.valueOf(transactionalQty * associatedQuantity);
      map.put("ItemID", item.getAttribute("ItemID"));
      // ProductClass is taken from the item's DefaultProductClass.
      map.put("ProductClass", primaryInformation.getAttribute("DefaultProductClass"));
      map.put("UnitOfMeasure", item.getAttribute("UnitOfMeasure"));
      map.put("RequiredQty", relatedItemQuantity);
      relatedItemDetailList.add(map);
    }
    // If every store entry is void, the single store held by YCDApplicationContext is used
    // instead.
    if( isVoid(store)){
      store = new String [] {YCDApplicationContext.getInstance().getStore()};
    }
    // With no associations there is nothing to request and null is returned, so callers must
    // handle a null document.
    if (relatedItemDetailList.size() > 0) {
      Document availabilityApiInput =
          YCDInputXMLUtils.createInputforGetOptionsForRelatedItems(relatedItemDetailList,
              sEnterpriseCode, store, shipToAddress);
      Element tempavailabilityApiInput =
          populateOverridesFlagInInput(availabilityApiInput, overriddenDeliveryMethod);
      // The owner document of the returned root is the same input document, now carrying the
      // Overrides flags.
      if (!YRCPlatformUI.isVoid(tempavailabilityApiInput)) {
        return tempavailabilityApiInput.getOwnerDocument();
      } else {
        return null;
      }
    }
    return null;

  }
  
  /**
   * getItemListFromAssociationType returns the item list from the association type document
   * 
   * @param associationTypeListElem
   *          holds list of assocation type elelments
   * @param inventoryChkMap
   *          it holds information about which types of related products has to be checked for
   *          inventory
   */
  public Element getItemListFromAssociationType(Element associationTypeListElem, HashMap inventoryChkMap) {

    // A fresh ItemList document is built even when the input is void, so callers always get an
    // element, possibly with no children.
    Element itemListElement = YRCXmlUtils.createDocument("ItemList").getDocumentElement();
    if (!YRCPlatformUI.isVoid(associationTypeListElem)) {

      NodeList nodeList = associationTypeListElem.getElementsByTagName("AssociationType");
      int associationTypeLength = nodeList.getLength();
      for (int i = 0; i < associationTypeLength; i++) {
        Element associationTypeElement = (Element) nodeList.item(i);
        String type = associationTypeElement.getAttribute("Type");
        // Only types mapped to exactly Y in inventoryChkMap contribute; a type missing from the
        // map gives null and is skipped.
        String strIsRequired = (String) inventoryChkMap.get(type);
        if (YRCPlatformUI.equals(strIsRequired, "Y")) {
          Element elm = YRCXmlUtils.getXPathElement(associationTypeElement, "AssociationType" + "/AssociationList");
          Iterator itr = YRCXmlUtils.getChildren(elm);
          while (itr.hasNext()) {
            Element association = (Element) itr.next();
            Element item = (Element) YRCXmlUtils.getChildElement(association, "Item");
            // Each Item is imported into the new document rather than moved, so the association
            // input keeps its items.
            YRCXmlUtils.importElement(itemListElement, item);
          }

        }
      }
    }

    return itemListElement;
  }

  /*
   * isVoid returns true if all the elements of the store array is void
   */
  public boolean isVoid(String [] store) {
    // Returns true when the array is void or empty, or when every entry is void. A single non-void
    // entry gives false, so an array holding null, an empty string and one real store id counts as
    // not void.
    if( YRCPlatformUI.isVoid(store) || store.length ==0){
      return true;      
    }else{
      for(int i= 0; i < store.length; i++){
        String str = store[i];
        if(!YRCPlatformUI.isVoid(str)){
          return false;
        }
      }  
    }
    return true;
  }
   
  
/**
   * processAssociationforInvChk processes the association for inventory check
   * @param outputDoc document contains promise lines
   * @param associationTypeElem element containing association
   */
  public void processAssociationforInvChk(Document outputDoc, Element associationTypeElem, String [] store){
    Element promiseLines = null;
    // Modifies associationTypeElem in place, removing from its AssociationList each association
    // whose item has no usable fulfillment option; a void output document leaves it unchanged.
    if (YRCPlatformUI.isVoid(outputDoc)) {
      return;
    }
    Element elm = YRCXmlUtils.getXPathElement(associationTypeElem,
        "AssociationType" + "/AssociationList");
    Element fulfillmentOptionElem = outputDoc.getDocumentElement();
    
    if (YRCPlatformUI.equals(fulfillmentOptionElem.getNodeName(),
        "Promise")) {
      promiseLines = YRCXmlUtils.getChildElement(fulfillmentOptionElem,
          "PromiseLines");
    }
    
    Iterator itr = YRCXmlUtils.getChildren(elm);
    while (itr.hasNext()) {
      boolean IsDeliveryAllowed = false;
      boolean IsPickupAllowed = false;
      boolean IsShippingAllowed = false;
      boolean isItemAvailable = false;

      Element association = (Element) itr.next();
      Element itemElem = YRCXmlUtils.getChildElement(association, "Item");
      Element primaryInfo =
          YRCXmlUtils.getChildElement(itemElem, "PrimaryInformation");
      
      // Each flag defaults to allowed and turns off only for an explicit N; overrides are not
      // consulted here.
      if (!YRCPlatformUI.equals(YRCXmlUtils.getAttribute(primaryInfo, "IsDeliveryAllowed"), "N")) {
        IsDeliveryAllowed = true;
      }
      if (!YRCPlatformUI.equals(YRCXmlUtils.getAttribute(primaryInfo, "IsPickupAllowed"), "N")) {
        IsPickupAllowed = true;
      }
      if (!YRCPlatformUI.equals(YRCXmlUtils.getAttribute(primaryInfo, "IsShippingAllowed"), "N")) {
        IsShippingAllowed = true;
      }
      
      // An item that allows pickup is kept without any check when no store is set: it is neither
      // looked up nor removed.
      if (IsPickupAllowed && isVoid(store)) {
        continue;
      }

      Element promiseLine =
          getPromiseLine(promiseLines, itemElem);
      // An item with no promise line is removed at once.
      if (YRCPlatformUI.isVoid(promiseLine)) {
        elm.removeChild(association);
        continue;
      }
      NodeList optionsNodeList =
          promiseLine.getElementsByTagName("Option");
      int optionsNodeListLength = optionsNodeList.getLength();
      
      // The loop stops at the first allowed option with no unavailable quantity. Options 1 and 2
      // that are allowed but short fall through to the numeric check and, being below 3, move on
      // to the next option. For example, option 1 short and option 4 fully available with pickup
      // allowed keeps the item through option 4.
      for (int i = 0; i < optionsNodeListLength; i++) {
        Element optionElem = (Element) optionsNodeList.item(i);
        String option = optionElem.getAttribute("OptionNo");
        if (YRCPlatformUI.equals(option, "1")) {
          if (!IsDeliveryAllowed) {
            continue;
          }
          if (!isItemAvailable(optionElem)) {
            isItemAvailable = true;
            break;
          }
        }

        if (YRCPlatformUI.equals(option, "2")) {
          if (!IsShippingAllowed) {
            continue;
          }
          if (!isItemAvailable(optionElem)) {
            isItemAvailable = true;
            break;
          }

        }
        // Options numbered 3 or more are all treated as pickup.
        int optionNo = Integer.parseInt(option);
        if (optionNo < 3) {
          continue;
        }
        if (!IsPickupAllowed) {
          continue;
        }
        if (!isItemAvailable(optionElem)) {
          isItemAvailable = true;
          break;
        }
      }
      // An item that found no available allowed option is removed, including one whose every
      // option was disallowed.
      if (!isItemAvailable) {
        elm.removeChild(association);
      }
    }
  }

  /**
   * isItemAvailable returns false if the item is available
   * @param optionElem 
   */
  private boolean isItemAvailable(Element optionElem){
    // Returns the HasAnyUnavailableQty flag itself, so true means some quantity is short, and
    // callers negate it to test availability.
    return YRCXmlUtils.getBooleanAttribute(optionElem, "HasAnyUnavailableQty");
  }
  /**
   * isPickupOverridden shows the overridden status
   * @param itemElem 
   * @param overriddenDeliveryMethod 
   */ 
  public boolean isPickupOverridden(Element itemElem, Element overriddenDeliveryMethod) {
    // False without an override document; otherwise true only when the item's own IsPickupAllowed
    // is N and the matching override line does not say N.
    if (YRCPlatformUI.isVoid(overriddenDeliveryMethod)) {
      return false;
    }
    boolean isPickupAllowedBeforeUE = false;
    boolean isPickupAllowed = false;
    // itemElem is a parent holding an Item child, such as an association, not the Item itself.
    Element itemElem1 = YRCXmlUtils.getChildElement(itemElem, "Item");
    Element primaryInfo = YRCXmlUtils.getChildElement(itemElem1, "PrimaryInformation");
    isPickupAllowedBeforeUE = !YRCPlatformUI.equals(YRCXmlUtils.getAttribute(primaryInfo, "IsPickupAllowed"), "N");
    if (isPickupAllowedBeforeUE) {
      return false;
    }
    
    if (!YRCPlatformUI.isVoid(overriddenDeliveryMethod)) {
      Element overriddenItemElem =
          getOverriddenItemElement(overriddenDeliveryMethod, itemElem1);
      if (!YRCPlatformUI.isVoid(overriddenItemElem)) {
        isPickupAllowed = isMethodOveridden(overriddenItemElem, "IsPickupAllowed");
      }
    }
    return isPickupAllowed;

  }
  

  /**
   * Shipping counterpart of isPickupOverridden: true only when the item forbids shipping and an
   * override line for the same ItemID and UnitOfMeasure allows it.
   */
  public boolean isShippingOverridden(Element itemElem, Element overriddenDeliveryMethod) {
    if (YRCPlatformUI.isVoid(overriddenDeliveryMethod)) {
      return false;
    }
    boolean isShipmentAllowed = false;
    boolean isShipmentAllowedBeforeUE = false;
    Element itemElem1 = YRCXmlUtils.getChildElement(itemElem, "Item");
    Element primaryInfo = YRCXmlUtils.getChildElement(itemElem1, "PrimaryInformation");
    isShipmentAllowedBeforeUE = !YRCPlatformUI.equals(YRCXmlUtils.getAttribute(primaryInfo, "IsShippingAllowed"), "N");
    if (isShipmentAllowedBeforeUE) {
      return false;
    }
    
    if (!YRCPlatformUI.isVoid(overriddenDeliveryMethod)) {
      Element overriddenItemElem =
          getOverriddenItemElement(overriddenDeliveryMethod, itemElem1);
      if (!YRCPlatformUI.isVoid(overriddenItemElem)) {
        isShipmentAllowed = isMethodOveridden(overriddenItemElem, "IsShippingAllowed");
      }
    }
    return isShipmentAllowed;
  }
  
  /**
   * Delivery counterpart, comparing IsDeliveryAllowed on the item with the flag on the matching
   * override line.
   */
  public boolean isDelOverridden(Element itemElem, Element overriddenDeliveryMethod) {
    if (YRCPlatformUI.isVoid(overriddenDeliveryMethod)) {
      return false;
    }
    boolean isDeliveryAllowed = false;
    boolean isDeliveryAllowedBeforeUE = false;
    Element itemElem1 = YRCXmlUtils.getChildElement(itemElem, "Item");
    Element primaryInfo = YRCXmlUtils.getChildElement(itemElem1, "PrimaryInformation");
    isDeliveryAllowedBeforeUE = !YRCPlatformUI.equals(YRCXmlUtils.getAttribute(primaryInfo, "IsDeliveryAllowed"), "N");
    if (isDeliveryAllowedBeforeUE) {
      return false;
    }
    
    if (!YRCPlatformUI.isVoid(overriddenDeliveryMethod)) {
      Element overriddenItemElem =
          getOverriddenItemElement(overriddenDeliveryMethod, itemElem1);
      if (!YRCPlatformUI.isVoid(overriddenItemElem)) {
        isDeliveryAllowed = isMethodOveridden(overriddenItemElem, "IsDeliveryAllowed");
      }
    }
    return isDeliveryAllowed;
  }
}
