/*
 * Compares an old and a new order XML and builds an AdjustmentDetails element that lists each
 * money change between them. The public getPaymentAdjustmentXML stores the charge category and
 * charge name lists in static fields, fills in a missing order and passes both to
 * compareOrderXmls. That method records the totals, the net change and a stop-delivery flag, then
 * walks header charges, header taxes and order lines. Lines are matched by OrderLineKey, and
 * charges and taxes by composite keys from getKey: matched entries yield the difference, unmatched
 * new ones count in full and leftover old ones count negated. Each difference becomes an
 * Adjustment child, and setAdjustmentElementAttributes drops any whose amount is zero.
 */
package com.pelmevel.pca.ycd.rcp.tasks.util;

import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDCompareOrderDetails {

	/**
	 * Charge category list from the last call to the public getPaymentAdjustmentXML; adjustCharges
	 * scans its children for a description and the IsDiscount flag, so every comparison reads
	 * whatever lists were passed most recently.
	 */
	private static Element chargeCategoryListElem;

	/**
	 * Charge name list from the last public call; adjustCharges and adjustTaxes scan its children
	 * for a Description whose key matches a charge or tax.
	 */
	private static Element chargeNameListElem;

	/**
	 * Fills in a missing side before comparing. A void old order becomes an empty Order carrying
	 * the new order's OrderHeaderKey and EnterpriseCode, so compareOrderXmls sees matching keys
	 * and reports the new order's charges, taxes and lines as added.
	 */
	private static Element getPaymentAdjustmentXML(Element oldOrderElement,
			Element newOrderElement) {
		if (YRCPlatformUI.isVoid(oldOrderElement)
				&& (!YRCPlatformUI.isVoid(newOrderElement))) {
			oldOrderElement = YRCXmlUtils.createDocument("Order")
					.getDocumentElement();
			oldOrderElement.setAttribute("OrderHeaderKey", newOrderElement
					.getAttribute("OrderHeaderKey"));
			oldOrderElement.setAttribute("EnterpriseCode", newOrderElement
					.getAttribute("EnterpriseCode"));
		}

		// Runs after the first block, so when only the new order is void the empty Order copies
		// its keys from the old order, and the old order's contents are then reported as removed.
		if (YRCPlatformUI.isVoid(newOrderElement)) {
			newOrderElement = YRCXmlUtils.createDocument("Order")
					.getDocumentElement();
			newOrderElement.setAttribute("OrderHeaderKey", oldOrderElement
					.getAttribute("OrderHeaderKey"));
			newOrderElement.setAttribute("EnterpriseCode", oldOrderElement
					.getAttribute("EnterpriseCode"));
		}
		return compareOrderXmls(oldOrderElement, newOrderElement);
	}

	/**
	 * Returns null when the two OrderHeaderKey values differ. Otherwise it fills AdjustmentDetails
	 * in this order: stop-delivery flag, totals and currency, net amount, header charges, header
	 * taxes, then order lines. Each missing section is replaced with an empty element of the same
	 * name, so every helper receives an element to scan.
	 */
	private static Element compareOrderXmls(Element oldOrderElement,
												Element newOrderElement) {

		if (!oldOrderElement.getAttribute("OrderHeaderKey").equals(
				newOrderElement.getAttribute("OrderHeaderKey"))) {
			return null;
		}

		// Creating an order adjustment element to store details
		Element elemAdjustment = YRCXmlUtils.createDocument("AdjustmentDetails") 
				.getDocumentElement();

		// Setting the order header key and enterprise code of AdjustmentDetails
		// element
		elemAdjustment.setAttribute("OrderHeaderKey", oldOrderElement
				.getAttribute("OrderHeaderKey"));
		elemAdjustment.setAttribute("EnterpriseCode", oldOrderElement
				.getAttribute("EnterpriseCode"));

		// Getting Price Info Element from old & new xmls
		Element elemOldPriceInfo = YRCXmlUtils.getChildElement(oldOrderElement,
				"PriceInfo");
		Element elemNewPriceInfo = YRCXmlUtils.getChildElement(newOrderElement,
				"PriceInfo");

		// Getting StopDeliveryRequests Element from old & new xmls
		Element elemOldStopDeliveryRequestsInfo = YRCXmlUtils
				.getChildElement(oldOrderElement, "StopDeliveryRequests");
		Element elemNewStopDeliveryRequestsInfo = YRCXmlUtils
				.getChildElement(newOrderElement, "StopDeliveryRequests");

		// An empty StopDeliveryRequests replaces a missing one so updateStopDeliveryRequestInfo
		// always has an element on both sides to read.
		if (YRCPlatformUI.isVoid(elemOldStopDeliveryRequestsInfo)) {
		    elemOldStopDeliveryRequestsInfo = YRCXmlUtils.createDocument(
			"StopDeliveryRequests").getDocumentElement();
        }

        if (YRCPlatformUI.isVoid(elemNewStopDeliveryRequestsInfo)) {
            elemNewStopDeliveryRequestsInfo = YRCXmlUtils.createDocument(
            "StopDeliveryRequests").getDocumentElement();
        }

		// Comparing old & new stopdelivery request elements and adding the diff
		// info in adjustment element
		updateStopDeliveryRequestInfo(elemAdjustment,
				elemOldStopDeliveryRequestsInfo,
				elemNewStopDeliveryRequestsInfo);

		// Using an empty PriceInfo Element when it is missing
		if (YRCPlatformUI.isVoid(elemOldPriceInfo)) {
			elemOldPriceInfo = YRCXmlUtils.createDocument("PriceInfo")
					.getDocumentElement();
		}

		// Using an empty PriceInfo Element when it is missing
		if (YRCPlatformUI.isVoid(elemNewPriceInfo)) {
			elemNewPriceInfo = YRCXmlUtils.createDocument("PriceInfo")
					.getDocumentElement();
		}

		// Comparing old & new price info elements and adding diff in adjustment
		// element
		updatePriceInfo(elemAdjustment, elemOldPriceInfo, elemNewPriceInfo);

		// updatePriceInfo must run first: it writes OldTotal and NewTotal, using 0 when
		// TotalAmount is empty, and these lines read them back.
		double dOldTotal = YRCXmlUtils.getDoubleAttribute(elemAdjustment, "OldTotal");
		double dNewTotal = YRCXmlUtils.getDoubleAttribute(elemAdjustment, "NewTotal");
		// Rounding the difference through the MaxChargeLimit format
		double amount = dOldTotal - dNewTotal;
		// Formatting and then deformatting through the @MaxChargeLimit format rounds the raw
		// double difference to that format's precision before the sign test.
		String formattedValue = YRCFormatUtils.getFormattedValue("@MaxChargeLimit",String.valueOf(amount));
		String deformattedValue = YRCFormatUtils.getDeformattedValue("@MaxChargeLimit",formattedValue);
		amount = Double.parseDouble(deformattedValue);
		// A negative difference means the order grew. Example: OldTotal 100 and NewTotal 120.5
		// give -20.5, so AmountIncreased is 20.5; OldTotal 100 and NewTotal 80 give AmountReduced
		// 20.0. A zero difference also takes the else branch and sets AmountReduced.
		if(amount<0){
			elemAdjustment.setAttribute("AmountIncreased", String.valueOf(-amount));			
		}
		else{
			elemAdjustment.setAttribute("AmountReduced", String.valueOf(amount));			
		}
		// Getting Header Charges Element from old Order Xml
		Element oldHeaderChargesElement = YRCXmlUtils.getChildElement(
				oldOrderElement, "HeaderCharges");
		// If Header Charges Element is not present means structure has no
		// charges
		if (YRCPlatformUI.isVoid(oldHeaderChargesElement)) {
			oldHeaderChargesElement = YRCXmlUtils.createDocument(
					"HeaderCharges").getDocumentElement();
		}
		// Getting Header Charges from new Order Xml
		Element newHeaderChargesElement = YRCXmlUtils.getChildElement(
				newOrderElement, "HeaderCharges");
		// If Header Charges Element is not present means structure has no
		// charges
		if (YRCPlatformUI.isVoid(newHeaderChargesElement)) {
			newHeaderChargesElement = YRCXmlUtils.createDocument(
					"HeaderCharges").getDocumentElement();
		}

		// Adjusting the charges of the Header in Order Adjustment Element
		adjustCharges(oldHeaderChargesElement, newHeaderChargesElement,
				elemAdjustment, null, "HeaderCharge", oldOrderElement
						.getAttribute("EnterpriseCode"));

		// Getting the Header Taxes Element from old XML
		Element oldHeaderTaxesElement = YRCXmlUtils.getChildElement(
				oldOrderElement, "HeaderTaxes");
		// If Header taxes element is not present means no taxes present at
		// header level
		if (YRCPlatformUI.isVoid(oldHeaderTaxesElement)) {
			oldHeaderTaxesElement = YRCXmlUtils.createDocument("HeaderTaxes")
					.getDocumentElement();
		}
		// Getting Header taxes element from new Xml
		Element newHeaderTaxesElement = YRCXmlUtils.getChildElement(
				newOrderElement, "HeaderTaxes");
		// If Header Taxes element is not present means there are no taxes at
		// Header level
		if (YRCPlatformUI.isVoid(newHeaderTaxesElement)) {
			newHeaderTaxesElement = YRCXmlUtils.createDocument("HeaderTaxes")
					.getDocumentElement();
		}

		// Adjusting taxes at Header level
		adjustTaxes(oldHeaderTaxesElement, newHeaderTaxesElement,
				elemAdjustment, null, "HeaderTax", oldOrderElement
						.getAttribute("EnterpriseCode"));

		Element oldOrderLinesElement = YRCXmlUtils.getChildElement(
				oldOrderElement, "OrderLines");

		if (YRCPlatformUI.isVoid(oldOrderLinesElement)) {
			oldOrderLinesElement = YRCXmlUtils.createDocument("OrderLines")
					.getDocumentElement();
		}

		Element newOrderLinesElement = YRCXmlUtils.getChildElement(
				newOrderElement, "OrderLines");

		if (YRCPlatformUI.isVoid(newOrderLinesElement)) {
			newOrderLinesElement = YRCXmlUtils.createDocument("OrderLines")
					.getDocumentElement();
		}

		// Adjusting OrderLines
		adjustOrderLines(oldOrderLinesElement, newOrderLinesElement,
				elemAdjustment, oldOrderElement.getAttribute("EnterpriseCode"));

		// The full result is written to the trace only when tracing is on, which avoids
		// serializing the element otherwise.
		if (YRCPlatformUI.isTraceEnabled()) {
			YRCPlatformUI.trace("Adjustment Details element\n"
					+ YRCXmlUtils.getString(elemAdjustment));
		}

		return elemAdjustment;
	}

	/**
	 * Matches old and new order lines by OrderLineKey and emits adjustments for changed, added and
	 * removed lines. Both sides are normalized first: information-only lines lose their charges
	 * and taxes, and each bundle component's charges and taxes are imported under its parent line,
	 * tagged with a ComponentKey, so a kit is compared as one line. The input elements are
	 * modified in place.
	 */
	private static void adjustOrderLines(Element oldOrderLinesElement,
			Element newOrderLinesElement, Element elemAdjustment,
			String enterpriseCode) {

		HashMap<String, Element> hmOldOrderLines = new HashMap<String, Element>();
		HashMap<String, Element> hmNewOrderLines = new HashMap<String, Element>();

		// getElementsByTagName searches all descendants in document order, so every OrderLine
		// under OrderLines is visited, however deeply it is nested.
		NodeList nlOldOrderLines = oldOrderLinesElement.getElementsByTagName("OrderLine");

		for (int i = 0; i < nlOldOrderLines.getLength(); i++) {
			Element elemOrderLine = (Element) nlOldOrderLines.item(i);

			// Only non-component lines enter the map; components are merged into their parent
			// instead of being compared on their own.
			if(!isBundleComponent(elemOrderLine)) {
			    String key = elemOrderLine.getAttribute("OrderLineKey");
                hmOldOrderLines.put(key, elemOrderLine);
                // Lines priced for information only carry no charges or taxes
                if (isPriceInfoOnly(elemOrderLine)) {

                    // Each charge child is detached from LineCharges and from the iterator, and
                    // the same is done for LineTaxes below, so an information-only line
                    // contributes no charge or tax to the diff.
                    Element elemCharges = YRCXmlUtils.getChildElement(elemOrderLine, "LineCharges", true);
                    Iterator chargeIterator = YRCXmlUtils.getChildren(elemCharges);

                    // Unnecessary Charges
                    while (chargeIterator.hasNext()) {
                        Element eCharge = ((Element) chargeIterator.next());
                        elemCharges.removeChild(eCharge);
                        chargeIterator.remove();
                    }

                    // Unnecessary Taxes
                    Element elemLineTaxes = YRCXmlUtils.getChildElement(elemOrderLine, "LineTaxes", true);
                    Iterator taxIterator = YRCXmlUtils.getChildren(elemLineTaxes);
                    while (taxIterator.hasNext()) {
                        Element eCharge = ((Element) taxIterator.next());
                        elemLineTaxes.removeChild(eCharge);
                        taxIterator.remove();
                    }
                }
            }else if(!isPriceInfoOnly(elemOrderLine)){
                /*
                 * Kit Components need to be summed up and added to the parent
                 */
                Element eBundleParent = hmOldOrderLines.get(getBundleParentKey(elemOrderLine));
                // The parent is looked up in the map built so far, so it must come before its
                // component in document order. If the parent has not been seen yet, the
                // component's charges and taxes are skipped. Information-only components never
                // reach this point.
                if(!YRCPlatformUI.isVoid(eBundleParent)){
                    Element elemCharges = YRCXmlUtils.getChildElement(eBundleParent, "LineCharges", true);
                    Iterator chargeIterator = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(elemOrderLine, "LineCharges", true));
                    while (chargeIterator.hasNext()) {
                        Element eLineCharge = ((Element) chargeIterator.next());
                        // ComponentKey becomes part of the getKey charge key, so two components
                        // with the same charge stay separate entries on the parent. Example:
                        // category SHIP and name FREIGHT on components C1 and C2 give
                        // SHIP_FREIGHTC1 and SHIP_FREIGHTC2.
                        eLineCharge.setAttribute("ComponentKey", elemOrderLine.getAttribute("OrderLineKey"));
                        YRCXmlUtils.importElement(elemCharges, eLineCharge);
                    }
                    
                    Element elemTaxes = YRCXmlUtils.getChildElement(eBundleParent, "LineTaxes", true);
                    Iterator taxIterator = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(elemOrderLine, "LineTaxes", true));
                    while (taxIterator.hasNext()) {
                        Element eLineCharge = ((Element) taxIterator.next());
                        eLineCharge.setAttribute("ComponentKey", elemOrderLine.getAttribute("OrderLineKey"));
                        YRCXmlUtils.importElement(elemTaxes, eLineCharge);
                    }
                }
            }
		}

		// The new side is normalized by the same rules as the old side, so that matched keys
		// compare like with like.
		NodeList nlNewOrderLines = newOrderLinesElement.getElementsByTagName("OrderLine");
		for (int i = 0; i < nlNewOrderLines.getLength(); i++) {
			Element elemNewOrderLine = (Element) nlNewOrderLines.item(i);

			if(!isBundleComponent(elemNewOrderLine)){
			    String key = elemNewOrderLine.getAttribute("OrderLineKey");
                hmNewOrderLines.put(key, elemNewOrderLine);
                // Lines priced for information only carry no charges or taxes
                if (isPriceInfoOnly(elemNewOrderLine)) {

                    Element elemCharges = YRCXmlUtils.getChildElement(elemNewOrderLine, "LineCharges", true);
                    Iterator chargeIterator = YRCXmlUtils.getChildren(elemCharges);

                    // Unnecessary Charges
                    while (chargeIterator.hasNext()) {
                        Element eCharge = ((Element) chargeIterator.next());
                        elemCharges.removeChild(eCharge);
                        chargeIterator.remove();
                    }

                    // Unnecessary Taxes
                    Element elemLineTaxes = YRCXmlUtils.getChildElement(elemNewOrderLine, "LineTaxes", true);
                    Iterator taxIterator = YRCXmlUtils.getChildren(elemLineTaxes);
                    while (taxIterator.hasNext()) {
                        Element eCharge = ((Element) taxIterator.next());
                        elemLineTaxes.removeChild(eCharge);
                        taxIterator.remove();
                    }
                }
            }else if(isBundleComponent(elemNewOrderLine) && !isPriceInfoOnly(elemNewOrderLine)){
                /*
                 * Kit Components need to be summed up and added to the parent
                 */
                Element eBundleParent = hmNewOrderLines.get(getBundleParentKey(elemNewOrderLine));
                if(!YRCPlatformUI.isVoid(eBundleParent)){
                    Element elemCharges = YRCXmlUtils.getChildElement(eBundleParent, "LineCharges", true);
                    Iterator chargeIterator = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(elemNewOrderLine, "LineCharges", true));
                    while (chargeIterator.hasNext()) {
                        Element eLineCharge = ((Element) chargeIterator.next());
                        eLineCharge.setAttribute("ComponentKey", elemNewOrderLine.getAttribute("OrderLineKey"));
                        YRCXmlUtils.importElement(elemCharges, eLineCharge);
                    }
                    
                    Element elemTaxes = YRCXmlUtils.getChildElement(eBundleParent, "LineTaxes", true);
                    Iterator taxIterator = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(elemNewOrderLine, "LineTaxes", true));
                    while (taxIterator.hasNext()) {
                        Element eLineCharge = ((Element) taxIterator.next());
                        eLineCharge.setAttribute("ComponentKey", elemNewOrderLine.getAttribute("OrderLineKey"));
                        YRCXmlUtils.importElement(elemTaxes, eLineCharge);
                    }
                }
			}
		}		

		// hmNewOrderLines holds only non-component lines. A matched line is diffed and then taken
		// out of the old map; an unmatched line is reported as added in full.
		for (Element elemNewOrderLine : hmNewOrderLines.values()) {
			String key = elemNewOrderLine.getAttribute("OrderLineKey");
			if (!isBundleComponent(elemNewOrderLine)) {
				if (hmOldOrderLines.containsKey(key)) {
					Element elemOldOrderLine = hmOldOrderLines.get(key);
					compareOrderLines(elemOldOrderLine, elemNewOrderLine,
							elemAdjustment, enterpriseCode);
					removeElementFromMap(hmOldOrderLines, key);
				} else {
					adjustOrderLine(elemNewOrderLine, elemAdjustment,
										enterpriseCode, true);
				}
			} else {
				/*
				 * Kit Components need not be added separately as they are already added to the parent.
				 */
				if (hmOldOrderLines.containsKey(key)) {
					removeElementFromMap(hmOldOrderLines, key);
				}
			}
		}

		hmNewOrderLines = null;

		Element elemOldOrderLine;
		// Whatever remains in the old map had no counterpart in the new order, so each such line
		// is reported as removed, with its amounts negated.
		for (Iterator it = hmOldOrderLines.keySet().iterator(); it.hasNext();) {
			elemOldOrderLine = hmOldOrderLines.get(it.next());
			adjustOrderLine(elemOldOrderLine, elemAdjustment, enterpriseCode,
					false);
		}

		hmOldOrderLines = null;

	}

    /**
     * True only when LinePriceInfo exists and its IsLinePriceForInformationOnly is true; a line
     * without LinePriceInfo counts as normally priced.
     */
    private static boolean isPriceInfoOnly(Element eOrderLine) {
        Element eLinePriceInfo = YRCXmlUtils.getChildElement(eOrderLine, "LinePriceInfo");
        if (!YRCPlatformUI.isVoid(eLinePriceInfo))
            return YRCXmlUtils.getBooleanAttribute(eLinePriceInfo, "IsLinePriceForInformationOnly");
        return false;
    }

    /**
     * A line is a bundle component when it has a BundleParentLine child with a non-empty
     * OrderLineKey.
     */
    private static boolean isBundleComponent(Element eOrderLine) {
        return !YRCPlatformUI.isVoid(getBundleParentKey(eOrderLine));
    }

    /**
     * Returns the parent's OrderLineKey, or null when either the BundleParentLine element or its
     * key is missing; isBundleComponent and the component merge both depend on this null.
     */
    private static String getBundleParentKey(Element eOrderLine) {
        Element eBundleParent = YRCXmlUtils.getChildElement(eOrderLine, "BundleParentLine");
		if (!YRCPlatformUI.isVoid(eBundleParent)
				&& !YRCPlatformUI.isVoid(eBundleParent
						.getAttribute("OrderLineKey"))) {
			return eBundleParent.getAttribute("OrderLineKey");
		}
		return null;
	}

	/**
	 * Reports a whole line as added (newOrderLine true) or removed (false). The amount is the
	 * line's DisplayExtendedPrice, negated for a removed line, and the quantity is the full
	 * OrderedQty. Example: a removed line with DisplayExtendedPrice 30 and OrderedQty 2 gives
	 * AdjustedAmount -30.0 and Quantity 2.0.
	 */
	private static void adjustOrderLine(Element elemOrderLine,
			Element elemAdjustment, String enterpriseCode, boolean newOrderLine) {

		Element elemTotals = YRCXmlUtils.getChildElement(elemOrderLine,
				"LineOverallTotals");
		double extPrice = YRCXmlUtils.getDoubleAttribute(elemTotals,
				"DisplayExtendedPrice");
		double changeQty = YRCXmlUtils.getDoubleAttribute(elemOrderLine,
				"OrderedQty");

		String itemID = YRCXmlUtils.getAttributeValue(elemOrderLine, "/OrderLine/Item/@ItemID");
		Element adjustmentElement = YRCXmlUtils.createChild(elemAdjustment,
				"Adjustment");
		

		String unitPrice = YRCXmlUtils.getAttributeValue(elemOrderLine,
				"/OrderLine/LinePriceInfo/@DisplayUnitPrice");
		String unitOfMeasure = YRCXmlUtils.getAttributeValue(elemOrderLine, "/OrderLine/Item/@UnitOfMeasure");

		String taxableFlag = YRCXmlUtils.getAttributeValue(elemOrderLine,
				"/OrderLine/LinePriceInfo/@TaxableFlag");
		String primeLineNo = YRCXmlUtils.getAttributeValue(elemOrderLine,
				"/OrderLine/@PrimeLineNo");

		if (!newOrderLine) {
			extPrice = -extPrice;
		}
		
		setAdjustmentElementAttributes(adjustmentElement, String
				.valueOf(extPrice), YCDItemUtils.getItemDisplay(elemOrderLine,
				"DISPLAY"), String.valueOf(changeQty), "");
		setAdditionalAttributes(adjustmentElement, unitPrice, unitOfMeasure,
				taxableFlag, primeLineNo, itemID);
		
		// The fresh empty LineCharges and LineTaxes serve as the missing side. As the old side of
		// an added line, every charge is new and counts in full. As the new side of a removed
		// line, every charge falls into the leftover loop of adjustCharges or adjustTaxes and is
		// negated.
		Element dummyChargesElement = YRCXmlUtils.createDocument("LineCharges").getDocumentElement();
		Element dummyTaxesElement = YRCXmlUtils.createDocument("LineTaxes").getDocumentElement();
		
		Element elemCharges = YRCXmlUtils.getChildElement(elemOrderLine,
				"LineCharges", true);
		Element elemTaxes = YRCXmlUtils.getChildElement(elemOrderLine,
				"LineTaxes", true);

		if (newOrderLine) {
			/*
			 * Adding the charges of the item
			 */
			adjustCharges(dummyChargesElement, 
					elemCharges, elemAdjustment, elemOrderLine,
					"LineCharge", enterpriseCode);
		} else {
			adjustCharges(elemCharges,
					dummyChargesElement, elemAdjustment, elemOrderLine,
					"LineCharge", enterpriseCode);
		}
		/*
		 * Adding the taxes of the items
		 */
		if (newOrderLine) {					
			adjustTaxes(dummyTaxesElement, 
					elemTaxes, elemAdjustment,
					elemOrderLine, "LineTax", enterpriseCode);
		} else {
			adjustTaxes(elemTaxes, 
					dummyTaxesElement, elemAdjustment,
					elemOrderLine, "LineTax", enterpriseCode);
		}
	}

	
	/**
	 * Emits a price Adjustment only when DisplayExtendedPrice changed, holding new minus old.
	 * Charges and taxes are compared afterwards in every case, and their item details are read
	 * from the old line.
	 */
	private static void compareOrderLines(Element elemOldOrderLine,
			Element elemNewOrderLine, Element elemAdjustment,
			String enterpriseCode) {
		Element elemOldTotals = YRCXmlUtils.getChildElement(elemOldOrderLine,
				"LineOverallTotals");
		Element elemNewTotals = YRCXmlUtils.getChildElement(elemNewOrderLine,
				"LineOverallTotals");

		double oldExtPrice = YRCXmlUtils.getDoubleAttribute(elemOldTotals,
				"DisplayExtendedPrice");
		double newExtPrice = YRCXmlUtils.getDoubleAttribute(elemNewTotals,
				"DisplayExtendedPrice");

		if (newExtPrice != oldExtPrice) {
			double newOrderedQty = YRCXmlUtils.getDoubleAttribute(
					elemNewOrderLine, "OrderedQty");
			double oldOrderedQty = YRCXmlUtils.getDoubleAttribute(
					elemOldOrderLine, "OrderedQty");
			double changeQty;
			// The quantity shown is the size of the change, or the whole old quantity when only
			// the price moved. Example: old 5 and new 3 give 2.0; old 4 and new 4 give 4.0.
			if (newOrderedQty == oldOrderedQty) {
				changeQty = oldOrderedQty;
			} else {
				changeQty = newOrderedQty - oldOrderedQty;
			}
			if (changeQty < 0) {
				changeQty = -changeQty;
			}
			String itemID = YRCXmlUtils.getAttributeValue(
					elemOldOrderLine, "/OrderLine/Item/@ItemID");
			String unitPrice = YRCXmlUtils.getAttributeValue(
					elemOldOrderLine, 
					"/OrderLine/LinePriceInfo/@DisplayUnitPrice");
			String unitOfMeasure = YRCXmlUtils.getAttributeValue(
					elemOldOrderLine, "/OrderLine/Item/@UnitOfMeasure");

			String taxableFlag = YRCXmlUtils.getAttributeValue(
					elemOldOrderLine, "/OrderLine/LinePriceInfo/@TaxableFlag");
			String primeLineNo = YRCXmlUtils.getAttributeValue(
					elemOldOrderLine, "/OrderLine/@PrimeLineNo");

			// Creating an Adjustment Element to store Item information
			Element adjustmentElement = YRCXmlUtils.createChild(elemAdjustment,
					"Adjustment");

			// Example: an old extended price of 40 and a new one of 55 give an AdjustedAmount of
			// 15.0; the description comes from the old line.
			setAdjustmentElementAttributes(adjustmentElement, String
					.valueOf(newExtPrice - oldExtPrice), YCDItemUtils
					.getItemDisplay(elemOldOrderLine, "DISPLAY"),
					 String.valueOf(changeQty), "");
			setAdditionalAttributes(adjustmentElement, unitPrice, unitOfMeasure,
					taxableFlag, primeLineNo, itemID);
		}

		// A missing section is replaced by an empty element of the same name, so a line with no
		// charges on one side reports every charge on the other side as added or removed.
		Element oldLineChargesElement = YRCXmlUtils.getChildElement(
				elemOldOrderLine, "LineCharges");
		if (YRCPlatformUI.isVoid(oldLineChargesElement)) {
			oldLineChargesElement = YRCXmlUtils.createDocument("LineCharges")
					.getDocumentElement();
		}
		Element newLineChargesElement = YRCXmlUtils.getChildElement(
				elemNewOrderLine, "LineCharges");
		if (YRCPlatformUI.isVoid(newLineChargesElement)) {
			newLineChargesElement = YRCXmlUtils.createDocument("LineCharges")
					.getDocumentElement();
		}
		// Adding the charges of the item
		adjustCharges(oldLineChargesElement, newLineChargesElement,
				elemAdjustment, elemOldOrderLine, "LineCharge", enterpriseCode);

		Element oldLineTaxesElement = YRCXmlUtils.getChildElement(
				elemOldOrderLine, "LineTaxes");
		if (YRCPlatformUI.isVoid(oldLineTaxesElement)) {
			oldLineTaxesElement = YRCXmlUtils.createDocument("LineTaxes")
					.getDocumentElement();
		}
		Element newLineTaxesElement = YRCXmlUtils.getChildElement(
				elemNewOrderLine, "LineTaxes");
		if (YRCPlatformUI.isVoid(newLineTaxesElement)) {
			newLineTaxesElement = YRCXmlUtils.createDocument("LineTaxes")
					.getDocumentElement();
		}
		// Adding the taxes of the items
		adjustTaxes(oldLineTaxesElement, newLineTaxesElement, elemAdjustment,
				elemOldOrderLine, "LineTax", enterpriseCode);
	}
	
	/**
	 * Diffs the taxes of one level, HeaderTax or LineTax, chosen by nodeName. Old taxes are keyed
	 * in a map. Each new tax yields an Adjustment holding new minus old when matched, or the full
	 * amount otherwise, and old taxes still in the map afterwards yield negated Adjustments.
	 * Descriptions come from the charge name list when a ChargeName and ChargeCategory pair
	 * matches, otherwise from resource strings built around the tax name.
	 */
	private static void adjustTaxes(Element oldTaxesElement,
			Element newTaxesElement, Element elemAdjustment, Element eOrderLine,
			String nodeName, String enterpriseCode) {
		// Getting chargename list
		Element elemChargeNameList = chargeNameListElem;
		HashMap hmOldTaxes = new HashMap();

		// Getting the tax details from the taxes element of old Xml
		NodeList nlOldTaxes = oldTaxesElement.getElementsByTagName(nodeName);
		for (int i = 0; i < nlOldTaxes.getLength(); i++) {
			Element elemTax = (Element) nlOldTaxes.item(i);
			// The argument order puts TaxName in the category slot of getKey, so the key reads
			// TaxName_ChargeCategory_ChargeName. Example: TaxName ST, ChargeCategory SHIP and
			// ChargeName FREIGHT give ST_SHIP_FREIGHT. A duplicate key keeps only the later tax.
			String key = getKey(elemTax.getAttribute("ChargeName"),
					elemTax.getAttribute("ChargeCategory"), elemTax
							.getAttribute("TaxName"), "");
			// Storing tax details in a hashmap with key built from ChargeName,
			// ChargeCategory and TaxName
			hmOldTaxes.put(key, elemTax);
		}

		Element elemTax;
		// Getting tax details from New Xml
		NodeList nlNewTaxes = newTaxesElement.getElementsByTagName(nodeName);
		for (int i = 0; i < nlNewTaxes.getLength(); i++) {
			// Getting charges from the chargename list
			Iterator chargeNameIterator = YRCXmlUtils.getChildren(elemChargeNameList);

			elemTax = (Element) nlNewTaxes.item(i);

			// Creating an adjustment element to store corresponding data
			Element newAdjustmentElem = YRCXmlUtils.createChild(elemAdjustment,
					"Adjustment");

			// With an empty third argument, getKey starts from null, so this key begins with the
			// text null, for example nullSHIP_FREIGHT. Entries from the charge name list are keyed
			// the same way below, so the comparison still lines up.
			String chargeNameKey = getKey(elemTax.getAttribute("ChargeName"),
					elemTax.getAttribute("ChargeCategory"), "", "");
			String key = getKey(elemTax.getAttribute("ChargeName"), elemTax
					.getAttribute("ChargeCategory"), elemTax
					.getAttribute("TaxName"), "");

			String chargeNameDescription = "";

			// The list is scanned anew for each tax, and the first matching entry supplies the
			// description.
			if (!YRCPlatformUI.isVoid(chargeNameIterator)) {
				Element elemChargeName;
				while (chargeNameIterator.hasNext()) {
					elemChargeName = (Element) chargeNameIterator.next();
					String currentChargeNameKey = getKey(elemChargeName
							.getAttribute("ChargeName"), elemChargeName
							.getAttribute("ChargeCategory"), "", "");
					if (YRCPlatformUI.equals(currentChargeNameKey,
							chargeNameKey)) {
						chargeNameDescription = YRCXmlUtils
								.getAttribute(elemChargeName, "Description");
						break;
					}
				}
			}
			String taxName = elemTax.getAttribute("TaxName");
			double adjustedAmount = 0.0d;
			// Checking whether the key is present in old tax hashmap or not
			if (hmOldTaxes.containsKey(key)) {
				Element elemOldTax = (Element) hmOldTaxes.get(key);
				adjustedAmount = YRCXmlUtils.getDoubleAttribute(elemTax, "Tax")
						- YRCXmlUtils.getDoubleAttribute(elemOldTax, "Tax");
				removeElementFromMap(hmOldTaxes, key);
			} else {
				adjustedAmount = YRCXmlUtils.getDoubleAttribute(elemTax, "Tax");
			}

			// Line taxes carry the line's unit of measure, taxable flag, prime line number and
			// item ID, while header taxes get "-" in all item fields. Quantity is set to "-"
			// first, and setAdjustmentElementAttributes keeps a non-empty Quantity, so these tax
			// rows show "-".
			if (null != eOrderLine) {
				String itemID = YRCXmlUtils.getAttributeValue(eOrderLine, "/OrderLine/Item/@ItemID");
				newAdjustmentElem.setAttribute("Quantity", "-");
				String unitPrice = "-";

				String unitOfMeasure = YRCXmlUtils.getAttributeValue(eOrderLine, "/OrderLine/Item/@UnitOfMeasure");

				String taxableFlag = YRCXmlUtils.getAttributeValue(eOrderLine,
						"/OrderLine/LinePriceInfo/@TaxableFlag");
				String primeLineNo = YRCXmlUtils.getAttributeValue(eOrderLine,
						"/OrderLine/@PrimeLineNo");

				setAdditionalAttributes(newAdjustmentElem, unitPrice,
						unitOfMeasure, taxableFlag, primeLineNo, itemID);
			} else {
				newAdjustmentElem.setAttribute("Quantity", "-");
				setAdditionalAttributes(newAdjustmentElem, "-", "-", "-", "-",
						"-");
			}

			// Adding tax details in the new adjustment element
			// If item is present then adding it as well
			if (YRCPlatformUI.isVoid(chargeNameDescription)) {
				if (YRCPlatformUI.equals(nodeName, "HeaderTax")) {
					setAdjustmentElementAttributes(newAdjustmentElem, String
							.valueOf(adjustedAmount), YRCPlatformUI
							.getFormattedString("CancelOrder_Tax",
									new String[] { YRCPlatformUI
											.getDBString(taxName)
											+ " ( "
											+ YRCPlatformUI
													.getString("Header_Tax")
											+ " ) " }), "", "");
				} else {
					setAdjustmentElementAttributes(newAdjustmentElem, String
							.valueOf(adjustedAmount),
							YRCPlatformUI.getFormattedString(
									"CancelOrder_Item_Tax", new String[] {
											YCDItemUtils.getItemDisplay(
													eOrderLine,
													"DISPLAY"),
											YRCPlatformUI.getDBString(taxName) }),
							"", "");
				}
			} else {
				// Adding chargename and item details to the new
				// adjustment element
				if (YRCPlatformUI.equals(nodeName, "HeaderTax")) {
					setAdjustmentElementAttributes(newAdjustmentElem, String
							.valueOf(adjustedAmount), YRCPlatformUI
							.getFormattedString("CancelOrder_Tax_Charge",
									new String[] {
											YRCPlatformUI
													.getDBString(taxName)
													+ " ( "
													+ YRCPlatformUI
															.getString("Header_Tax")
													+ " ) ",
											YRCPlatformUI
													.getDBString(chargeNameDescription) }),
							"", "");
				} else {
					setAdjustmentElementAttributes(newAdjustmentElem, String
							.valueOf(adjustedAmount),
							YRCPlatformUI.getFormattedString(
									"CancelOrder_Item_Tax_Charge",
									new String[] {
											YCDItemUtils.getItemDisplay(
													eOrderLine,
													"DISPLAY"),
											YRCPlatformUI.getDBString(taxName),
											YRCPlatformUI
													.getDBString(chargeNameDescription) }),
							"", "");
				}
			}
		}

		// for the remaining items in old taxes hashmap which were not present
		// in the new order xml
		for (Iterator it = hmOldTaxes.keySet().iterator(); it.hasNext();) {

			// Getting charges from the chargename list
			Iterator chargeNameIterator = YRCXmlUtils
					.getChildren(elemChargeNameList);

			// fetching each value from the hash map
			Element elemOldTax = (Element) hmOldTaxes.get(it.next());

			// Creating an adjustment element to store corresponding data
			Element newAdjustmentElem = YRCXmlUtils.createChild(elemAdjustment,
					"Adjustment");

			// Old taxes that are absent from the new order are reported as negative amounts.
			// Unlike the rows above, these get no item fields and an empty Quantity, and they
			// always use the charge-description resource strings, even when no description was
			// found.
			String chargeNameKey = getKey(elemOldTax.getAttribute("ChargeName"),
					elemOldTax.getAttribute("ChargeCategory"), "", "");

			String chargeNameDescription = "";

			if (!YRCPlatformUI.isVoid(chargeNameIterator)) {
				Element elemChargeName;
				while (chargeNameIterator.hasNext()) {
					elemChargeName = (Element) chargeNameIterator.next();
					String currentChargeKey = getKey(elemChargeName
							.getAttribute("ChargeName"), elemChargeName
							.getAttribute("ChargeCategory"), "", "");
					if (YRCPlatformUI.equals(currentChargeKey, chargeNameKey)) {
						chargeNameDescription = YRCXmlUtils
								.getAttribute(elemChargeName, "Description");
						break;
					}
				}
			}
			String taxName = elemOldTax.getAttribute("TaxName");
			// Example: a removed tax of 3 gives an AdjustedAmount of -3.0.
			double adjustedAmount = -YRCXmlUtils.getDoubleAttribute(
					elemOldTax, "Tax");

			if (YRCPlatformUI.equals(nodeName, "HeaderTax")) {
				setAdjustmentElementAttributes(newAdjustmentElem, String
						.valueOf(adjustedAmount), YRCPlatformUI
						.getFormattedString("CancelOrder_Tax_Charge",
								new String[] {
										YRCPlatformUI.getDBString(taxName)
												+ " ( "
												+ YRCPlatformUI
														.getString("Header_Tax")
												+ " )",
										YRCPlatformUI
												.getDBString(chargeNameDescription) }),
						"", "");
			} else {
				setAdjustmentElementAttributes(newAdjustmentElem, String
						.valueOf(adjustedAmount),
						YRCPlatformUI.getFormattedString(
								"CancelOrder_Item_Tax_Charge",
								new String[] {
										YCDItemUtils.getItemDisplay(eOrderLine,
												"DISPLAY"),
										YRCPlatformUI.getDBString(taxName),
										YRCPlatformUI
												.getDBString(chargeNameDescription) }),
						"", "");
			}
		}
	}

	/**
	 * Diffs the charges of one level, HeaderCharge or LineCharge, chosen by nodeName, in the same
	 * way as adjustTaxes. The key is built from ChargeCategory, ChargeNameKey, ChargeName and
	 * ComponentKey. A charge whose IsDiscount is Y has its sign flipped, so a larger discount
	 * shows as a reduction.
	 */
	private static void adjustCharges(Element oldChargesElement,
			Element newChargesElement, Element elemAdjustment, Element eOrderLine,										
			String nodeName, String enterpriseCode) {
		// Getting chargecategory list
		Element elemChargeCategoryList = chargeCategoryListElem;

		// Getting chargename list
		Element elemChargeNameList = chargeNameListElem;

		HashMap hmOldCharges = new HashMap();
		// Getting the charges details from the charges element of old Xml
		NodeList nlOldCharges = oldChargesElement.getElementsByTagName(nodeName);
		for (int i = 0; i < nlOldCharges.getLength(); i++) {
			Element elemCharge = (Element) nlOldCharges.item(i);
			String chargeName = elemCharge.getAttribute("ChargeName");
			String chargeNameKey = elemCharge.getAttribute("ChargeNameKey");
			String chargeCategoryKey = elemCharge
					.getAttribute("ChargeCategory");
			String sComponentKey = elemCharge.getAttribute("ComponentKey");
			// Example key: ChargeCategory SHIP, ChargeNameKey K1, ChargeName FREIGHT and no
			// ComponentKey give SHIP_K1_FREIGHT. A duplicate key keeps only the later charge.
			String key = getKey(chargeName, chargeNameKey, chargeCategoryKey,
					sComponentKey);
			// Storing charges information in the hashmap
			hmOldCharges.put(key, elemCharge);
		}

		// Getting the charges details from the charges element of New Xml
		NodeList nlNewCharges = newChargesElement.getElementsByTagName(nodeName);
		for (int i = 0; i < nlNewCharges.getLength(); i++) {
			// Fetching Charges from ChargeNameList
			Iterator chargeNameIterator = YRCXmlUtils
					.getChildren(elemChargeNameList);

			// Fetching Charges from ChargeCategoryList
			Iterator chargeCategoryIterator = YRCXmlUtils
					.getChildren(elemChargeCategoryList);

			Element elemNewCharge = (Element) nlNewCharges.item(i);
			// Creating an adjustment element to store corresponding data
			Element newAdjustmentElem = YRCXmlUtils.createChild(elemAdjustment,
					"Adjustment");

			String chargeName = elemNewCharge.getAttribute("ChargeName");
			String chargeNameKey = elemNewCharge.getAttribute("ChargeNameKey");
			String chargeCategory = elemNewCharge
					.getAttribute("ChargeCategory");
			String sComponentKey = elemNewCharge.getAttribute("ComponentKey");
			String key = getKey(chargeName, chargeNameKey, chargeCategory,
					sComponentKey);
			String chargeNameDescription = "";
			String isDiscount = "";

			// A charge name list entry matches on the full four-part key. It supplies the
			// Description, or its ChargeName when it has no Description, plus IsDiscount.
			if (!YRCPlatformUI.isVoid(chargeNameIterator)) {
				Element elemChargeName;
				while (chargeNameIterator.hasNext()) {
					elemChargeName = (Element) chargeNameIterator.next();
					String currentKey = getKey(elemChargeName
							.getAttribute("ChargeName"), elemChargeName
							.getAttribute("ChargeNameKey"), elemChargeName
							.getAttribute("ChargeCategory"), elemChargeName
							.getAttribute("ComponentKey"));
					if (YRCPlatformUI.equals(currentKey, key)) {

						if (elemChargeName.hasAttribute("Description")) {
							chargeNameDescription = YRCXmlUtils.getAttribute(
									elemChargeName, "Description");
						} else {
							chargeNameDescription = YRCXmlUtils.getAttribute(
									elemChargeName, "ChargeName");
						}
						isDiscount = YRCXmlUtils.getAttribute(elemChargeName,
								"IsDiscount");
						break;
					}
				}
			}

			// A matching category entry then overrides the description, but its IsDiscount only
			// applies when the name list gave none.
			if (!YRCPlatformUI.isVoid(chargeCategoryIterator)) {
				Element elemChargeCategory;
				while (chargeCategoryIterator.hasNext()) {
					elemChargeCategory = (Element) chargeCategoryIterator
							.next();
					if (YRCPlatformUI.equals(elemChargeCategory
							.getAttribute("ChargeCategory"), chargeCategory)) {
						if (elemChargeCategory.hasAttribute("Description")) {
							chargeNameDescription = YRCXmlUtils.getAttribute(
									elemChargeCategory, "Description");
						} else {
							chargeNameDescription = YRCXmlUtils.getAttribute(
									elemChargeCategory, "ChargeName");
						}
						if (YRCPlatformUI.isVoid(isDiscount)) {
							isDiscount = YRCXmlUtils.getAttribute(
									elemChargeCategory, "IsDiscount");
						}
						break;
					}
				}
			}

			double adjustedAmount = 0.0d;
			// Checking whether the key is present in old charges hashmap or not
			if (hmOldCharges.containsKey(key)) {
				Element elemOldCharge = (Element) hmOldCharges.get(key);

				adjustedAmount = YRCXmlUtils.getDoubleAttribute(elemNewCharge,
						"ChargeAmount")
						- YRCXmlUtils.getDoubleAttribute(elemOldCharge,
								"ChargeAmount");
				removeElementFromMap(hmOldCharges, key);
			} else {
				adjustedAmount = YRCXmlUtils.getDoubleAttribute(elemNewCharge,
						"ChargeAmount");
			}

			// When neither list matched, the charge's own ChargeName becomes the description.
			if (YRCPlatformUI.isVoid(chargeNameDescription)) {
				if (!YRCPlatformUI.isVoid(elemNewCharge
						.getAttribute("ChargeName"))) {
					chargeNameDescription = YRCXmlUtils.getAttribute(
							elemNewCharge, "ChargeName");
				}
			}
			// Example: a discount charge going from 5 to 8 gives 3, which is reported as -3.0.
			if (isDiscount.equals("Y")) {
				adjustedAmount = -adjustedAmount;

			}

			if (null != eOrderLine) {
				String itemID = YRCXmlUtils.getAttributeValue(
						eOrderLine, "/OrderLine/Item/@ItemID");
				newAdjustmentElem.setAttribute("Quantity", "-");
				String unitPrice = "-";
				String unitOfMeasure = YRCXmlUtils.getAttributeValue(
						eOrderLine, "/OrderLine/Item/@UnitOfMeasure");
				
				String taxableFlag = YRCXmlUtils.getAttributeValue(
						eOrderLine, "/OrderLine/LinePriceInfo/@TaxableFlag");
				String primeLineNo = YRCXmlUtils.getAttributeValue(
						eOrderLine, "/OrderLine/@PrimeLineNo");

				setAdditionalAttributes(newAdjustmentElem, unitPrice,
						unitOfMeasure, taxableFlag, primeLineNo, itemID);
			} else {
				newAdjustmentElem.setAttribute("Quantity", "-");
				setAdditionalAttributes(newAdjustmentElem, "-", "-", "-", "-",
						"-");
			}

			// Header rows read as the description followed by the Header_Charge label in
			// parentheses, with " -" and the ChargeName inserted when the charge has a name. Line
			// rows use resource strings together with the item's display text.
			if (YRCPlatformUI.equals(nodeName, "HeaderCharge")) {
				if (YRCPlatformUI.isVoid(chargeName)) {
					setAdjustmentElementAttributes(newAdjustmentElem, String
							.valueOf(adjustedAmount), (chargeNameDescription
							+ " ( " + YRCPlatformUI.getString("Header_Charge")
							+ " )"), "", isDiscount);
				} else {
					setAdjustmentElementAttributes(newAdjustmentElem, String
							.valueOf(adjustedAmount), chargeNameDescription
							+ " -" + chargeName + " ( "
							+ YRCPlatformUI.getString("Header_Charge") + " )",
							"", isDiscount);
				}
			} else {
				if (YRCPlatformUI.isVoid(chargeName)) {
					setAdjustmentElementAttributes(
							newAdjustmentElem,
							String.valueOf(adjustedAmount),
							YRCPlatformUI.getFormattedString(
									"CancelOrder_Item_Charge", new String[] {
											YCDItemUtils.getItemDisplay(
													eOrderLine,
													"DISPLAY"),
											YRCPlatformUI
													.getDBString(chargeNameDescription) }),
							"", isDiscount);
				} else {
					setAdjustmentElementAttributes(
							newAdjustmentElem,
							String.valueOf(adjustedAmount),
							YRCPlatformUI.getFormattedString(
									"CancelOrder_Item_Charge_Name",
									new String[] {
											YCDItemUtils.getItemDisplay(
													eOrderLine,
													"DISPLAY"),
											YRCPlatformUI
													.getDBString(chargeNameDescription),
											chargeName }), "", isDiscount);
				}
			}// adding order charges to the new adjustment element
		}// end of main loop

		// Adding the charges which were not updated
		for (Iterator it = hmOldCharges.keySet().iterator(); it.hasNext();) {

			Iterator chargeNameIterator = YRCXmlUtils
					.getChildren(elemChargeNameList);

			Iterator chargeCategoryIterator = YRCXmlUtils
					.getChildren(elemChargeCategoryList);

			String nextKey = (String) it.next();
			Element elemOldCharge = (Element) hmOldCharges.get(nextKey);

			// creating an adjustment element to store corresponding data
			Element newAdjustmentElem = YRCXmlUtils.createChild(elemAdjustment,
					"Adjustment");

			// Leftover old charges are matched to the name list by the simpler key
			// ChargeCategory_ChargeName, for example SHIP_FREIGHT, without ChargeNameKey or
			// ComponentKey.
			String key = elemOldCharge.getAttribute("ChargeCategory") + "_"
					+ elemOldCharge.getAttribute("ChargeName");
			String chargeNameDescription = "";
			if (!YRCPlatformUI.isVoid(chargeNameIterator)) {
				Element elemChargeName;
				while (chargeNameIterator.hasNext()) {
					elemChargeName = (Element) chargeNameIterator.next();
					String currentKey = elemChargeName
							.getAttribute("ChargeCategory")
							+ "_" + elemChargeName.getAttribute("ChargeName");
					if (YRCPlatformUI.equals(currentKey, key)) {
						if (!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(
								elemChargeName, "Description"))) {
							chargeNameDescription = YRCXmlUtils.getAttribute(
									elemChargeName, "Description");
						} else {
							chargeNameDescription = YRCXmlUtils.getAttribute(
									elemChargeName, "ChargeName");
						}
						break;
					}
				}
			}

			String chargeCategory = elemOldCharge
					.getAttribute("ChargeCategory");
			String isDiscount = "";

			// Here the category entry must also match the enterprise code through
			// OrganizationCode, and it supplies only IsDiscount, not a description.
			if (!YRCPlatformUI.isVoid(chargeCategoryIterator)) {
				Element elemChargeCategory;
				while (chargeCategoryIterator.hasNext()) {
					elemChargeCategory = (Element) chargeCategoryIterator
							.next();
					if (YRCPlatformUI.equals(elemChargeCategory
							.getAttribute("OrganizationCode"), enterpriseCode)
							&& YRCPlatformUI.equals(elemChargeCategory
									.getAttribute("ChargeCategory"),
									chargeCategory)) {
						isDiscount = YRCXmlUtils.getAttribute(
								elemChargeCategory, "IsDiscount");
						break;
					}
				}
			}
			double adjustedAmount = YRCXmlUtils.getDoubleAttribute(
					elemOldCharge, "ChargeAmount");

			// Non-discount charges are negated and discounts are kept as they are. Example: a
			// removed charge of 10 gives -10.0, and a removed discount of 4 gives 4.0.
			if (!isDiscount.equals("Y")) {
				adjustedAmount = -adjustedAmount;
			}

			// When no description was found, the category and charge name form the text. Header
			// rows here join category and name with no separator and no Header_Charge label.
			if (YRCPlatformUI.isVoid(chargeNameDescription)) {
				String chargeName = elemOldCharge.getAttribute("ChargeName");
				if (YRCPlatformUI.equals(nodeName, "HeaderCharge")) {
					if (YRCPlatformUI.isVoid(chargeName)) {
						setAdjustmentElementAttributes(newAdjustmentElem, String
								.valueOf(adjustedAmount), chargeCategory, "",
								isDiscount);
					} else {
						setAdjustmentElementAttributes(newAdjustmentElem, String
								.valueOf(adjustedAmount), (chargeCategory
								+ chargeName), "", isDiscount);
					}
				} else {
					if (YRCPlatformUI.isVoid(chargeName)) {
						setAdjustmentElementAttributes(
										newAdjustmentElem,
										String.valueOf(adjustedAmount),
										YRCPlatformUI.getFormattedString(
												"CancelOrder_Item_Charge",
												new String[] {
														YCDItemUtils.getItemDisplay(
																eOrderLine,
																"DISPLAY"),
														YRCPlatformUI
																.getDBString(chargeCategory) }),
										"", isDiscount);
					} else {
						setAdjustmentElementAttributes(
										newAdjustmentElem,
										String.valueOf(adjustedAmount),
										YRCPlatformUI.getFormattedString(
												"CancelOrder_Item_Charge_Name",
												new String[] {
														YCDItemUtils.getItemDisplay(
																eOrderLine,
																"DISPLAY"),
														YRCPlatformUI
																.getDBString(chargeCategory),
														chargeName }), "",
										isDiscount);
					}
				}
			} else {
				if (YRCPlatformUI.equals(nodeName, "HeaderCharge")) {
					setAdjustmentElementAttributes(newAdjustmentElem, String
							.valueOf(adjustedAmount), (chargeCategory
							+ chargeNameDescription), "", isDiscount);
				} else {
					setAdjustmentElementAttributes(
									newAdjustmentElem,
									String.valueOf(adjustedAmount),
									YRCPlatformUI.getFormattedString(
											"CancelOrder_Item_Charge_Name",
											new String[] {
													YCDItemUtils.getItemDisplay(
															eOrderLine,
															"DISPLAY"),
													YRCPlatformUI.getDBString(chargeCategory),
													YRCPlatformUI.getDBString(chargeNameDescription) }),
									"", isDiscount);
				}
			}
		}// end each remaining charge in the hashmap
	}

	private static void removeElementFromMap(HashMap hmOldCharges, String key) {
		hmOldCharges.remove(key);
	}

	/**
	 * Copies each side's TotalAmount into OldTotal and NewTotal, using 0 when it is empty;
	 * compareOrderXmls reads these next. Currency comes from the new side when it is present,
	 * otherwise from the old side.
	 */
	private static void updatePriceInfo(Element elemAdjustment,
			Element elemOldPriceInfo, Element elemNewPriceInfo) {

		String sOldTotal = elemOldPriceInfo.getAttribute("TotalAmount");
		String sNewTotal = elemNewPriceInfo.getAttribute("TotalAmount");
		String sOldCurrency = elemOldPriceInfo.getAttribute("Currency");
		String sNewCurrency = elemNewPriceInfo.getAttribute("Currency");

		if (YRCPlatformUI.isVoid(sOldTotal)) {
			elemAdjustment.setAttribute("OldTotal", String.valueOf(0));
		} else {
			elemAdjustment.setAttribute("OldTotal", sOldTotal);
		}

		if (YRCPlatformUI.isVoid(sNewTotal)) {
			elemAdjustment.setAttribute("NewTotal", String.valueOf(0));
		} else {
			elemAdjustment.setAttribute("NewTotal", sNewTotal);
		}

		if (!YRCPlatformUI.isVoid(sOldCurrency)) {
			elemAdjustment.setAttribute("Currency", sOldCurrency);
		}

		if (!YRCPlatformUI.isVoid(sNewCurrency)) {
			elemAdjustment.setAttribute("Currency", sNewCurrency);
		}

	}

	/**
	 * Sets HasNewStopDeliveryRequests to Y only when the new TotalNumberOfRecords exceeds the old
	 * one. For example, 2 to 3 sets it, while 3 to 3 or 3 to 2 leaves it unset.
	 */
	private static void updateStopDeliveryRequestInfo(Element elemAdjustment,
			Element elemOldStopDeliveryRequestInfo,
			Element elemNewStopDeliveryRequestInfo) {

		double sOldTotalNUmberOfRecords = YRCXmlUtils.getDoubleAttribute(
				elemOldStopDeliveryRequestInfo, "TotalNumberOfRecords");
		double sNewTotalNUmberOfRecords = YRCXmlUtils.getDoubleAttribute(
				elemNewStopDeliveryRequestInfo, "TotalNumberOfRecords");

		if (sNewTotalNUmberOfRecords > sOldTotalNUmberOfRecords) {
			elemAdjustment.setAttribute("HasNewStopDeliveryRequests", "Y");
		}
	}

	/**
	 * Either fills an Adjustment row or deletes it. An empty or zero amount removes the element
	 * from its parent, so each caller creates the row as a child of AdjustmentDetails first. A
	 * Quantity already set to a non-empty value is kept; otherwise adjustedQuantity is written.
	 * Every caller passes String.valueOf of a double, so the parse succeeds.
	 */
	private static void setAdjustmentElementAttributes(
			Element adjustmentElement, String adjustedAmount,
			String itemDesc, String adjustedQuantity, String isDiscount) {
		if (!YRCPlatformUI.isVoid(adjustedAmount)
				&& Double.parseDouble(adjustedAmount) != 0) {
			adjustmentElement.setAttribute("AdjustedAmount", adjustedAmount);
			adjustmentElement.setAttribute("Description", itemDesc);
			if (adjustmentElement.hasAttribute("Quantity")) {
				if (YRCPlatformUI.isVoid(adjustmentElement
						.getAttribute("Quantity"))) {
					adjustmentElement.setAttribute("Quantity", adjustedQuantity);
				}
			} else {
				adjustmentElement.setAttribute("Quantity", adjustedQuantity);
			}
			adjustmentElement.setAttribute("IsDiscount", isDiscount);
		} else {
			adjustmentElement.getParentNode().removeChild(adjustmentElement);
		}
	}

	/**
	 * Writes the five item fields as given; callers pass "-" where a field has no meaning, such as
	 * the unit price on charge and tax rows.
	 */
	private static void setAdditionalAttributes(Element adjustmentElement,
			String unitPrice, String unitOfMeasure, String taxableFlag,
			String primeLineNo, String ItemID) {
		adjustmentElement.setAttribute("UnitPrice", unitPrice);
		adjustmentElement.setAttribute("UnitOfMeasure", unitOfMeasure);
		adjustmentElement.setAttribute("TaxableFlag", taxableFlag);
		adjustmentElement.setAttribute("PrimeLineNo", primeLineNo);
		adjustmentElement.setAttribute("ItemID", ItemID);

	}

	public static void compare() {
	}

	public static void main(String[] args) {
	}

	/**
	 * Public entry. Stores both lists in the static fields before comparing, because adjustCharges
	 * and adjustTaxes read them from there rather than from parameters. Returns the
	 * AdjustmentDetails element, or null when the two orders carry different OrderHeaderKey
	 * values.
	 */
	public static Element getPaymentAdjustmentXML(Element oldOrderElement,
			Element newOrderElement, Element chargeCategoryList,
			Element chargeNameList) {
		/* Charge lists are kept in static fields for the comparison */
	chargeCategoryListElem= chargeCategoryList;
	chargeNameListElem = chargeNameList;
		return getPaymentAdjustmentXML(oldOrderElement, newOrderElement);
	}

	/**
	 * Joins the non-empty parts as chargeCategory_, chargeNameKey_ and chargeName, then appends
	 * sComponentKey with no separator. When chargeCategory is empty, key is still null, so the
	 * next concatenation puts the text null at the front; with all four parts empty the result is
	 * null. Example: (FREIGHT, K1, SHIP, C1) gives SHIP_K1_FREIGHTC1.
	 */
	private static String getKey(String chargeName, String chargeNameKey,
			String chargeCategory, String sComponentKey) {

		String key = null;

		if (!YRCPlatformUI.isVoid(chargeCategory)) {
			key = chargeCategory + "_";
		}

		if (!YRCPlatformUI.isVoid(chargeNameKey)) {
			key = key + chargeNameKey + "_";
		}

		if (!YRCPlatformUI.isVoid(chargeName)) {
			key = key + chargeName;
		}

		if (!YRCPlatformUI.isVoid(sComponentKey)) {
			key = key + sComponentKey;
		}

		return key;

	}
}
