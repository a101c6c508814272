/*
 * Prepares order lines for a report in two passes over Order/OrderLines. The first pass stores an
 * ExpectedOn value on each line: the earliest expected shipment or delivery date found across the
 * line's status details, with the date type chosen by the line's DeliveryMethod. The second pass
 * replaces each item's UnitOfMeasure code with its description from the root's ItemUOMMasterList.
 * It also sets IsPriceForInfoOnly on the line's LineOverallTotals, depending on whether the line
 * sits under a bundle parent. The modified input document is returned.
 */
package com.pelmevel.pca.ycd.service.custom;

import com.obbenor.baseutil.SCXmlUtil;
import com.pelmevel.interop.japi.YIFCustomApi;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCDate;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.Iterator;
import java.util.Properties;

import org.w3c.dom.Document;

/**
 * This class sets order line expected delivery date.
 */
public class YCDSetOrderLineExpectedDeliveryDate implements YIFCustomApi {
    /**
     * Static logger shared by all instances; it carries the debug message for skipped
     * zero-quantity lines.
     */
    private static YFCLogCategory cat = YFCLogCategory.instance(YCDSetOrderLineExpectedDeliveryDate.class.getName());



    /**
     * This method sets order line expected shipment date or expected delivery date.
     * @param env an instance of YFSEnvironment
     * @param inXML an instance of Document
     * @return an instance of Document
     */
    public Document setOrderLineExpectedDeliveryDate(YFSEnvironment env, Document inXML) {
        YFCDocument inDoc = YFCDocument.getDocumentFor(inXML);
        YFCElement root = inDoc.getDocumentElement();
        YFCElement Order = root.getChildElement("Order");
        YFCElement OrderLines = Order.getChildElement("OrderLines");
        Iterator itr = OrderLines.getChildren();
        YFCElement orderLine = null;
        while(itr.hasNext()){
            orderLine = (YFCElement)itr.next();
            String expectedOn = getExpectedOnDate(orderLine);
            // Zero-quantity lines get an empty ExpectedOn, and lines with no usable status date
            // get the high date string.
            orderLine.setAttribute("ExpectedOn",expectedOn);
        }
        // The second pass re-reads Order and OrderLines from the root and runs only after every
        // line already has ExpectedOn.
        Order = root.getChildElement("Order");
        OrderLines = Order.getChildElement("OrderLines");
        itr = OrderLines.getChildren();
        while(itr.hasNext()){
            orderLine = (YFCElement)itr.next();
            setUomDescriptionAndPriceInfo(orderLine,root);
        }
        return inDoc.getDocument();
    }

/**
 * This method gets earliest expected shipment date or expected delivery date of order line based on delivery method.
 * @param orderLineElement an instance of YFCElement
 * @return an instance of String which represents date
 */    
    public String getExpectedOnDate(YFCElement orderLineElement) {
        
        // Only the exact text 0.00 counts as zero here; a quantity written as 0 or 0.0 goes on to
        // the date search.
        if(("0.00").equals(orderLineElement.getAttribute("OrderedQty"))){
            cat.debug("This orderline is in cancelled status skippping the getExpectedOnDate :"+orderLineElement.getString());
            return "";
        }
        
        
        // Starts at the high date so that any real date found below replaces it; if none is found,
        // the high date itself is returned as a string.
        YFCDate returnDate = new YFCDate(YFCDate.HIGH_DATE);
        YFCElement orderStatusesElement = orderLineElement.getChildElement("OrderStatuses");
        Iterator orderStatusIterator = null;
        if(!YFCObject.isNull(orderStatusesElement)&&!YFCObject.isVoid(orderStatusesElement)){
            orderStatusIterator = orderStatusesElement.getChildren();
        }
        if(orderStatusIterator!=null){
            int i = 0;
                YFCDate expectedOnDate = new YFCDate();
            while(orderStatusIterator.hasNext()){
                YFCElement orderStatusElement = (YFCElement)orderStatusIterator.next();
                i++;
                YFCElement detailsElement = orderStatusElement.getChildElement("Details");
                String deliveryMethod = orderLineElement.getAttribute("DeliveryMethod");
                // Shipping and Pickup read ExpectedShipmentDate and Delivery reads
                // ExpectedDeliveryDate; the method is a line attribute, so it is the same for
                // every status of the line.
                if(YFCCommon.equals(deliveryMethod,"Shipping")||YFCCommon.equals(deliveryMethod,"Pickup")){
                    expectedOnDate = detailsElement.getDateAttribute("ExpectedShipmentDate");
                } else if(YFCCommon.equals(deliveryMethod,"Delivery")){
                    expectedOnDate = detailsElement.getDateAttribute("ExpectedDeliveryDate");
                }
                // Keeps the minimum, so with detail dates on the 5th and the 3rd, returnDate ends
                // on the 3rd; a null date is passed over.
                if(expectedOnDate != null && expectedOnDate.before(returnDate)) {
                    returnDate = expectedOnDate;
                }
            }
        }
        
        return returnDate.getString();
    }

    
    
    private int getCompletedStatus() {
     return 3700;
    }


    /**
     * Returns the whole-number part of a status code, the digits before the first dot, so 1100.10
     * gives 1100 and 1100 also gives 1100; non-numeric text makes Integer.parseInt throw
     * NumberFormatException.
     */
    private int getIntegerStatus(String orderStatus) {
        int intOrderStatus = 0;
        int dotIndex = orderStatus.indexOf(".");
        if(dotIndex>=0) {
            intOrderStatus = Integer.parseInt(orderStatus.substring(0,dotIndex));
        } else {
           intOrderStatus = Integer.parseInt(orderStatus);
        }
        return intOrderStatus;
    }

    /**
     * No configuration is read; the properties passed in are ignored.
     */
    public void setProperties(Properties properties) throws Exception {
    }

    
    /**
     * First maps the item's UnitOfMeasure code to the Description of the first matching
     * ItemUOMMasterList entry, leaving it unchanged when nothing matches, and then sets the price
     * flag.
     */
    private void setUomDescriptionAndPriceInfo(YFCElement orderLine, YFCElement root) {
        YFCElement item = orderLine.getChildElement("Item");
        YFCElement itemUomList = root.getChildElement("ItemUOMMasterList");
        Iterator itr = itemUomList.getChildren();
        YFCElement uom = null;
        while (itr.hasNext()) {
            uom = (YFCElement)itr.next();
            if (YFCCommon.equals(uom.getAttribute("UnitOfMeasure"), item.getAttribute("UnitOfMeasure"))) {
                item.setAttribute("UnitOfMeasure",uom.getAttribute("Description"));
                break;
            }
        }
        // A line that is not a bundle parent but has a BundleParentOrderLineKey (a component under
        // a bundle parent) gets IsPriceForInfoOnly N when its LinePriceInfo has any non-empty
        // IsLinePriceForInformationOnly, and Y when that attribute is absent or empty. Every other
        // line, bundle parents and plain lines alike, gets N.
        if(!SCXmlUtil.getBoolean(orderLine.getAttribute("IsBundleParent"))&& !YFCCommon.isVoid(orderLine.getAttribute("BundleParentOrderLineKey"))){
            if(!YFCCommon.isVoid(orderLine.getAttribute("BundleParentOrderLineKey"))){
                String isLinePriceInfo = orderLine.getChildElement("LinePriceInfo").getAttribute("IsLinePriceForInformationOnly");
                YFCElement lineOverallTotals = orderLine.getChildElement("LineOverallTotals");
                if(!YFCCommon.isVoid(isLinePriceInfo)){
                    lineOverallTotals.setAttribute("IsPriceForInfoOnly","N");
                }else {
                    lineOverallTotals.setAttribute("IsPriceForInfoOnly","Y");
                }
            }
        }else {
            YFCElement lineOverallTotals = orderLine.getChildElement("LineOverallTotals");
            lineOverallTotals.setAttribute("IsPriceForInfoOnly","N");
        }
    
    }
}
