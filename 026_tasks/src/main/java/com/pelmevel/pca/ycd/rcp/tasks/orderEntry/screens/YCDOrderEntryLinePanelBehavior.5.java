package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.util.YCDXMLUtils;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils2;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.sql.Timestamp;
import java.util.Date;
import java.util.Iterator;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDOrderEntryLinePanelBehavior extends YCDBehavior implements
		IYCDUIChangeListener {
	private YCDOrderEntryLinePanel page;
	protected static final String TODAY = YRCPlatformUI.getString("YCD_LinePanel_Today");
	private String itemId = "";
	private String uom = "";
	private String defaultUom = "";
	private String qty = "0";
	private String[] shipNodes;
	private String orderLineKey = "";
	private String lockedprice = "0";
	private String enterpriseCode;
	private String listPrice = "0";
	private String unitPrice = "0";
	private String bundleUnitPrice = "0";
	private boolean isPriceComputedForBundle = false;
	private Element computedPriceElem = null;
	private Element personInfoShipToElem = null;
	private Element itemListElement = null;
	private Element uomListElem = null;
	private Element draftOrderLineElem = null;
	private boolean isShip = false;
	private boolean isPriceLocked = false;
	private boolean isOpenBoxItem = false;
	private boolean isBundleParent;
	private boolean isBundleComponent;
	private double linetotal = 0;
	private double bundleLineTotal = 0;
	private double tranQtyDouble = 0;
	private double qtyfactor = 1;
	private String store = "";
	private String showDeliverySeparately = "";

	/**
	 * Tells whether the style item link is needed: for an item attribute
	 * group type with ClassificationPurposeCode=DISTINCT_ATTRIBUTES, whether
	 * it holds an ItemAttributeGroup; otherwise whether the item has a Model
	 * classification.
	 */
	private boolean isStyleItemLinkNecessary(Element element) {
		Element itemElement=null;
		// A draft order line keeps its item under ItemDetails, while other elements keep it under
		// Item.
		if(element.equals(draftOrderLineElem))
			itemElement = YRCXmlUtils.getChildElement(element, "ItemDetails");
		else
			itemElement = YRCXmlUtils.getChildElement(element, "Item");
		Element itemAttrGrpTypeList = YRCXmlUtils.getChildElement(itemElement,
				"ItemAttributeGroupTypeList");
		Iterator itr = YRCXmlUtils.getChildren(itemAttrGrpTypeList);
		while (itr.hasNext()) {
			Element itemAttrGrpType = (Element) itr.next();
			String classificationPurposeCode = YRCXmlUtils.getAttribute(
					itemAttrGrpType, "ClassificationPurposeCode");
			// The first DISTINCT_ATTRIBUTES group type decides alone, and the Model classification
			// is then not checked.
			if ("DISTINCT_ATTRIBUTES"
					.equals(classificationPurposeCode)) {
				Element grpList = YRCXmlUtils.getChildElement(itemAttrGrpType,
						"ItemAttributeGroupList");
				return !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(
						grpList, "ItemAttributeGroup"));
			}
		}
		Element classificationsElem = YRCXmlUtils.getChildElement(itemElement,
				"ClassificationCodes");
		if (YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(classificationsElem,
				"Model"))) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Mode 1 delegates the whole calculation to calculatePrice$Total. Otherwise unitPrice,
	 * listPrice and the line totals are filled in from the computed price element.
	 */
	private void setModelforItemPrice(boolean isPriceChangedRequired) {

		if (page.getMode() == 1) {
			calculatePrice$Total();
		} else {
			if (isOpenBoxItem) {
				linetotal = Double.parseDouble(unitPrice);
				if (isPriceComputedForBundle
						|| !YRCPlatformUI.isVoid(getConfigurationKey())) {
					bundleLineTotal = Double.parseDouble(bundleUnitPrice);
				}

			} else {
				/*
				 * No computed price yet: fetch it and import it into the item
				 */
				if (null == computedPriceElem) {
					computedPriceElem = getComputedElementifPriceProgramNotSet();
					YRCXmlUtils.importElement(YRCXmlUtils.getChildElement(
							itemListElement, "Item"), computedPriceElem);
				}
				// tranQtyDouble is computed once and reused while non-zero, so a later UOM change
				// does not refresh it here.
				if (null != computedPriceElem && tranQtyDouble == 0.0) {
					tranQtyDouble = calculateTranQty(uom);
				}
				listPrice = computedPriceElem.getAttribute("ListPrice");
				if (isPriceLocked) {
					unitPrice = lockedprice;
				} else {
					/*
					 * Use UnitPrice, or BundleTotal when it is set and differs
					 * from UnitPrice. Without a bundle total, a quantity range
					 * price matching the transaction quantity overrides it.
					 */
					boolean usePriceRange = true;
					unitPrice = computedPriceElem.getAttribute("UnitPrice");
					// A positive BundleTotal that differs from UnitPrice replaces it and turns off
					// quantity range pricing.
					if (YRCXmlUtils.getDoubleAttribute(computedPriceElem, "BundleTotal")> 0 
							&& !YRCPlatformUI.equals(unitPrice, computedPriceElem.getAttribute("BundleTotal"))) {
						unitPrice = computedPriceElem.getAttribute("BundleTotal");
						usePriceRange = false;
					}
					if (usePriceRange&&computedPriceElem.hasChildNodes()) {
						NodeList qtyRangePricenl = computedPriceElem
								.getElementsByTagName("QuantityRangePrice");
						for (int count = 0; count < qtyRangePricenl.getLength(); count++) {
							Element qtyRangePriceElem = (Element) qtyRangePricenl
									.item(count);
							double dBreakQtyHigh = YRCXmlUtils.getDoubleAttribute(qtyRangePriceElem, "BreakQtyHigh");
							double dBreakQtyLow = YRCXmlUtils.getDoubleAttribute(qtyRangePriceElem, "BreakQtyLow");
							// Both range ends are inclusive and the first matching range wins. For
							// example, a quantity of 12 matches the range 10 to 20.
							if(tranQtyDouble <= dBreakQtyHigh && tranQtyDouble >= dBreakQtyLow) {
								unitPrice = qtyRangePriceElem.getAttribute("UnitPrice");
								break;
							}
						}
					}
					/*
					 * Default an empty price to zero
					 */
					if(YRCPlatformUI.isVoid(unitPrice))
						unitPrice = "0";
					/*
					 * Scale the unit price by the quantity factor
					 */
					unitPrice = String.valueOf(Double.parseDouble(unitPrice)*qtyfactor);
				}


				if (YRCPlatformUI.isVoid(listPrice)) {
					listPrice = unitPrice;
				}
				listPrice = String.valueOf(Double.parseDouble(listPrice)*qtyfactor);
               
			}
			/*
			 * Line total is the unit price times the quantity
			 */
			linetotal = Double.parseDouble(unitPrice) * Double.parseDouble(qty);
			if (isPriceComputedForBundle
					|| !YRCPlatformUI.isVoid(getConfigurationKey())) {
				bundleLineTotal = Double.parseDouble(bundleUnitPrice)
						* Double.parseDouble(qty);
			}
		}
		// This requires computedPriceElem, which only the non-open-box path above fetches.
		if (isPriceChangedRequired) {
			computedPriceElem.setAttribute("TransactionUnitPrice", unitPrice);
			setModel("OrderLinePrice", computedPriceElem,
					false);	
			page.setToolTipforTextFieldsAndHideListPriceIfRequired();
		}
		// The LineTotal model is always refreshed, whether or not the price model changed.
		setModel("LineTotal",
				YRCXmlUtils.createDocument("Price").getDocumentElement(),
				false);

	}


	/**
	 * Converts qty from defaultUom into newuom as qty * Quantity(new) / Quantity(default). For
	 * example, qty 2 with default EACH (Quantity 1) and new CASE (Quantity 12) gives 24. A UOM
	 * missing from the list counts as 1.
	 */
	private double calculateTranQty(String newuom) {
		double dQty;
		double qtyConversionFactor;
		/*
		 * Converts the quantity from the default UOM to the given UOM using
		 * the Quantity of each matching ItemUOM (1 when missing).
		 */
		double qtyFactorForPreviousUOM = 1;
		double qtyFactorForNewUOM = 1;
		try {
			if (YRCPlatformUI.isVoid(qty)) {
				// An empty qty is written back to the field as "1", so this call changes state.
				qty = "1";
			}
			dQty = Double.parseDouble(qty);
			if(null == uomListElem){
				return dQty;
			}
			NodeList alternateUOMList = uomListElem.getElementsByTagName("ItemUOM");
			for (int count = 0; count < alternateUOMList.getLength(); count++) {
				Element alternateUOMElem = (Element) alternateUOMList.item(count);
				if (YRCPlatformUI.equals(alternateUOMElem.getAttribute("UnitOfMeasure"),
						newuom)) {
					qtyFactorForNewUOM = alternateUOMElem.hasAttribute("Quantity") ? YRCXmlUtils.getDoubleAttribute(alternateUOMElem, "Quantity"):1.0;
				}
				if (YRCPlatformUI.equals(alternateUOMElem.getAttribute("UnitOfMeasure"),
						defaultUom)) {
					qtyFactorForPreviousUOM = alternateUOMElem.hasAttribute("Quantity") ? YRCXmlUtils.getDoubleAttribute(alternateUOMElem, "Quantity"):1.0;
				}
			}
		} catch (NumberFormatException e) {
			YRCPlatformUI
					.trace("!Exception when parsing in calculateTranQty for "
							+ qty
							+ " in YCDOrderEntryLinePanelBehavior  ");
			return Double.parseDouble(qty);
		}
		qtyConversionFactor = qtyFactorForNewUOM/qtyFactorForPreviousUOM;
		dQty = qtyConversionFactor * dQty;
		return dQty;

	}

	private void setModelforUom() {
		// Without a UOM list an empty ItemUOMList is built, with the UOM set as an attribute
		// rather than a child, so the loop below finds nothing.
		if(null == uomListElem){
			uomListElem = YRCXmlUtils.createDocument("ItemUOMList").getDocumentElement();
			uomListElem.setAttribute("ItemUOM", uom);
		}
		Iterator iter = YRCXmlUtils.getChildren(uomListElem);
		while (iter.hasNext()) {
			Element uomElem = (Element) iter.next();
			String item = YRCXmlUtils.getAttributeValue(uomElem,
					"/ItemUOM/Item/@ItemID");
			// Only ordering UOMs of the current item are kept.
			if (!YRCPlatformUI.equals(item, itemId)) {
				uomListElem.removeChild(uomElem);
			} else if ("N".equals(YRCXmlUtils.getAttributeValue(
					uomElem, "/ItemUOM/ItemUOMMaster/@IsOrderingUOM"))) {
				uomListElem.removeChild(uomElem);
			}
		}
		setModel("uom", uomListElem, false);
		// The first remaining ItemUOM supplies the default unit of measure. When none remains, the
		// UOM error is cleared.
		String defaultUOMForItem = YRCXmlUtils.getAttributeValue(uomListElem,
				"/ItemUOMList/ItemUOM/@UnitOfMeasure");

		if (YRCPlatformUI.isVoid(defaultUOMForItem)) {
			page.removeErrorFromUOM();
		}
	}
	
	public static boolean isShipIndependent(Element ePromiseLine) {
		return YRCPlatformUI.equals(ePromiseLine.getAttribute("BundleFulfillmentMode"),"00");
	}

	public void showFulfillmentOptions(Element fulfillElem) {
		boolean addressInfoPresent = false;
		Element evaluateOptions = null;
		// Accepts either a Promise element, reading EvaluateOptions and PromiseLines from it, or a
		// lower-level element. In the second case evaluateOptions stays null.
		if(YRCPlatformUI.equals(fulfillElem.getNodeName(),"Promise")){
			evaluateOptions =YRCXmlUtils.getChildElement(fulfillElem,
			"EvaluateOptions");
			fulfillElem = YRCXmlUtils.getChildElement(fulfillElem,
			"PromiseLines");
		}
		Timestamp delTS = null, shpTS = null, pickTS0 = null, pickTS1=null;
		Date pickDate0=null,pickDate1=null;
		String shipInfo ="";
		String delInfo ="";
		String shipDateString="";
		String delDateString="";
		String pickupDateString0="";
		String pickupInfo0 = "";
		String pickupInfo1 = "";
		String pickupDateString1=""; 
		boolean isShipOptionAvlbl = false, isPickOptionAvlbl0 = false, isPickOptionAvlbl1=false,
		        isDelOptionAvlbl = false;


		Date date = YRCDateTimeUtils2.getCurrentDate();
		date = YRCDateTimeUtils.getDateWithoutTime(date);
		// The current date is replaced by its parsed string form. If parsing fails, the
		// time-stripped date from getCurrentDate is kept.
		String strCurrentDate = YRCDateTimeUtils.getString((Date) YRCDateTimeUtils.newDate(), true);
		try{
			date = YRCDateTimeUtils.getDate(strCurrentDate,true);
		}catch(Exception e){
			YRCPlatformUI
			.trace("!Exception when parsing in showFulfillmentOptions for "
					+ strCurrentDate
					+ " in YCDOrderEntryLinePanelBehavior  ");
		}
		Element promiseLineElem = fulfillElem;
		NodeList promiseLineNodeList = fulfillElem
				.getElementsByTagName("PromiseLine");
		int promiseLineLength = promiseLineNodeList.getLength();		
		// With exactly one PromiseLine, promiseLineElem stays the container element, and Option
		// lookups still reach that line through getElementsByTagName. With several lines and no
		// ItemID match it also stays the container, so options of every line are counted.
		if (promiseLineLength != 1) {
			for (int i = 0; i < promiseLineLength; i++) {
				Element tempPromiseLineElem = (Element) promiseLineNodeList
						.item(i);
				if (YRCPlatformUI.equals(itemId, tempPromiseLineElem
						.getAttribute("ItemID"))) {
					promiseLineElem = tempPromiseLineElem;
					break;
				}
			}
		}

		Iterator it = YRCXmlUtils.getChildren(evaluateOptions);

		// An address counts as known when any evaluate option has a ship-to country, person info
		// key or zip code.
		while (it.hasNext()) {
			Element evaluateOption = (Element) it.next();
			if (YRCPlatformUI.isVoid(evaluateOption))
				continue;
			String country = "";
			String personInfoKey = "";
			String zipCode = "";
			Element shipToAddress = YRCXmlUtils.getChildElement(evaluateOption, "ShipToAddress");
			if (!YRCPlatformUI.isVoid(shipToAddress)) {
				country = shipToAddress.getAttribute("Country");
				personInfoKey = shipToAddress
						.getAttribute("PersonInfoKey");
				zipCode = shipToAddress.getAttribute("ZipCode");
			}
			if (!YRCPlatformUI.isVoid(country)
					|| !YRCPlatformUI.isVoid(personInfoKey)
					|| !YRCPlatformUI.isVoid(zipCode)) {
				addressInfoPresent=true;
				break;
			}
		}
		/*
		 * Ship-independent bundle lines show no dates: empty when an address
		 * is known, otherwise "Unknown".
		 */
		if(isShipIndependent(promiseLineElem)){
			page.hideMoreStoresLink();
			if(addressInfoPresent){
				pickupInfo0 = "";
				pickupInfo1 = "";
				shipInfo = ""; 
				delInfo = "";
			}	
			else{
				pickupInfo0 = "Unknown";
				pickupInfo1 = "Unknown";
				shipInfo = "Unknown";
				delInfo = "Unknown";
			}
		} else{
			NodeList optionsNodeList = promiseLineElem
				.getElementsByTagName("Option");
			int optionsNodeListLength = optionsNodeList.getLength();
			for (int i = 0; i < optionsNodeListLength; i++) {
				Element optionElem = (Element) optionsNodeList.item(i);
				// An option with any unavailable quantity is skipped entirely, so its dates never
				// count.
				if (YRCXmlUtils.getBooleanAttribute(optionElem,
						"HasAnyUnavailableQty"))
					continue;
				NodeList assignmentNodeList = optionElem
						.getElementsByTagName("Assignment");
				String option = optionElem.getAttribute("OptionNo");
				int assignmentNodeListLength = assignmentNodeList.getLength();
				for (int length = 0; length < assignmentNodeListLength; length++) {
					Element assignment = (Element) assignmentNodeList
							.item(length);
					try {
						if (YRCPlatformUI.equals(option, "2")) {
							isShipOptionAvlbl = true;
							/*
							 * Keep the latest ship date over all assignments
							 */
							Timestamp tShpTS = YRCXmlUtils.getDateTimeAttribute(assignment, "ShipDate", true);
							if (YRCPlatformUI.isVoid(shpTS)			
									|| tShpTS.after(shpTS)) {
								shpTS = tShpTS;
								shipDateString=YRCDateTimeUtils.getString(YRCXmlUtils
										.getDateTimeAttribute(assignment,
												"ShipDate", false),
										true);
							}
							// isShip is overwritten on every assignment, so the last option
							// processed decides it unless the merge below overrides it.
							isShip = true;

						} 
						else if (YRCPlatformUI.equals(option, "1")) {
							isDelOptionAvlbl = true;
							Timestamp tDelTS = YRCXmlUtils.getDateTimeAttribute(assignment, "ShipDate", true);
							if (YRCPlatformUI.isVoid(delTS)
									|| tDelTS.after(delTS)) {
								delTS = tDelTS;
								delDateString=YRCDateTimeUtils.getString(YRCXmlUtils
										.getDateTimeAttribute(assignment,
												"ShipDate", false),
										true);
							}
							isShip = false;
						}
						else if (YRCPlatformUI.equals(option, "3")) {
								isPickOptionAvlbl0 = true;		
								Timestamp tPickTS = YRCXmlUtils.getDateTimeAttribute(assignment, "ShipDate", true);
								if (YRCPlatformUI.isVoid(pickTS0)			
										|| tPickTS.after(pickTS0)) {
									pickTS0 = tPickTS;
									pickupDateString0=YRCDateTimeUtils.getString(YRCXmlUtils
											.getDateTimeAttribute(assignment,
													"ShipDate", false),
											true);
								}
								try {
									pickDate0 = YRCDateTimeUtils.getDate(pickupDateString0,true);
								} catch (Exception e) {
								}
						}					
						else if (YRCPlatformUI.equals(option, "4")) {
									isPickOptionAvlbl1 = true;		
									Timestamp tPickTS = YRCXmlUtils.getDateTimeAttribute(assignment, "ShipDate", true);
									if (YRCPlatformUI.isVoid(pickTS1)			
											|| tPickTS.after(pickTS1)) {
										pickTS1 = tPickTS;
										pickupDateString1=YRCDateTimeUtils.getString(YRCXmlUtils
												.getDateTimeAttribute(assignment,
														"ShipDate", false),
												true);
									}
									try {
										pickDate1 = YRCDateTimeUtils.getDate(pickupDateString1,true);
									} catch (Exception e) {
									}
						}	
					}

					catch (NumberFormatException e) {
					}
				}
			}

			/*
			 * By this time we have computed all possible PickUp/Ship/Delivery dates from all options 
			 */
			if(isPickOptionAvlbl0){
				// A pickup date on the current day shows TODAY, and any other date is formatted as
				// a ship date.
				Date pickupdate = YRCDateTimeUtils.getDateWithoutTime(pickDate0);
				pickupInfo0=YRCDateTimeUtils.equals(pickupdate,date)?TODAY:
					YRCFormatUtils.getFormattedValue("@ShipDate",pickupDateString0);
			}else{
				pickupInfo0="notavailable";
			}
			if(isPickOptionAvlbl1){
				Date pickupdate = YRCDateTimeUtils.getDateWithoutTime(pickDate1);
				pickupInfo1=YRCDateTimeUtils.equals(pickupdate,date)?TODAY:
					YRCFormatUtils.getFormattedValue("@ShipDate",pickupDateString1);
			}else{
				pickupInfo1="notavailable";
			}
			
		
		// With ShowDeliverySeparately "N", ship and delivery collapse into shipInfo only and
		// delInfo stays empty. Delivery is shown when its date is not later than the ship date,
		// since compareTo below 1 means equal or earlier.
		if (YRCPlatformUI.equals(showDeliverySeparately, "N")) {
			if (isDelOptionAvlbl && isShipOptionAvlbl) {
				int status = delTS.compareTo(shpTS);

				// delivery not later than shipping
					if (status < 1) {
						isShip = false;
					}

			} 
			/*
			 * Only if shipping is available set shipping to true.
			 */
			else if (isShipOptionAvlbl) { 
				isShip = true;
			} else if (isDelOptionAvlbl) {
				isShip = false;
			}

			if (isShip) {
				try {
				if(YRCDateTimeUtils.equals((YRCDateTimeUtils.getDate(shipDateString, true)), date))
					{	shipDateString = TODAY;}
				}catch(Exception x){
					YRCPlatformUI
					.trace("!Exception when parsing in showFulfillmentOptions for "
							+ shipDateString
							+ " in YCDOrderEntryLinePanelBehavior  ");
				}

			} else {
				try {
					if(YRCDateTimeUtils.equals((YRCDateTimeUtils.getDate(delDateString, true)), date))
						shipDateString = TODAY;
					else	
					 shipDateString = delDateString;
					}catch(Exception x){
						YRCPlatformUI
						.trace("!Exception when parsing in showFulfillmentOptions for "
								+ delDateString
								+ " in YCDOrderEntryLinePanelBehavior  ");
					}

			}
			// TODAY is detected by string equality, because shipDateString was replaced with it
			// above.
			if (YRCPlatformUI.equals(shipDateString, TODAY)) {
				shipInfo = TODAY;
				
			} else if(YRCPlatformUI.isVoid(shipDateString)) {
				shipInfo = "notavailable";
			} else {
				shipInfo = YRCFormatUtils.getFormattedValue("@ShipDate",
						shipDateString);
			}
			

		} else {
			try {
				if(YRCDateTimeUtils.equals((YRCDateTimeUtils.getDate(shipDateString, true)),date))	
					shipDateString = TODAY;
				}catch(Exception x){
					YRCPlatformUI
					.trace("!Exception when parsing in showFulfillmentOptions for "
							+ shipDateString
							+ " in YCDOrderEntryLinePanelBehavior  ");
				}
			try {
			if(YRCDateTimeUtils.equals((YRCDateTimeUtils.getDate(delDateString, true)),date))	
				delDateString = TODAY;
			} catch(Exception x){
				YRCPlatformUI
				.trace("!Exception when parsing in showFulfillmentOptions for "
						+ delDateString
						+ " in YCDOrderEntryLinePanelBehavior  ");
			}
			if (YRCPlatformUI.equals(shipDateString, TODAY)) {
				shipInfo = TODAY; 
			} else if(YRCPlatformUI.isVoid(shipDateString)) {
				shipInfo = "notavailable";
			}else {
				shipInfo = YRCFormatUtils.getFormattedValue("@ShipDate",
						shipDateString);
			}

			if (YRCPlatformUI.equals(delDateString, TODAY)) {
				delInfo = TODAY;
			} else if(YRCPlatformUI.isVoid(delDateString)){
				delInfo = "notavailable";
			}
			else {
				delInfo = YRCFormatUtils.getFormattedValue("@ShipDate",
						delDateString);
			}
		}
	   }
		// A bundle parent also passes the fulfillment element. A component always passes true as
		// the last flag, and other lines pass whether orderLineKey is empty.
		if (isBundleParent) {
			page.setDeliveryMethodAndRelatedInformation(shipNodes,pickupInfo0,
					shipInfo, delInfo,pickupInfo1,
					YRCPlatformUI.isVoid(orderLineKey),  fulfillElem);
			} else if (isBundleComponent) {
					page.setDeliveryMethodAndRelatedInformation(shipNodes,pickupInfo0,
					shipInfo, delInfo,pickupInfo1, true);
			} else {
					page.setDeliveryMethodAndRelatedInformation(shipNodes,pickupInfo0,
					shipInfo, delInfo,pickupInfo1, YRCPlatformUI.isVoid(orderLineKey));
		}


	}
	private Element getShipToAddress() {
		// Returns null when no ship-to person info is set. Otherwise its attributes are copied
		// into a new ShipToAddress element.
		if (null == personInfoShipToElem)
			return null;
		Element shipToAddressElem = YRCXmlUtils.createDocument(
				"ShipToAddress").getDocumentElement();
		YCDXMLUtils.setAttributes(personInfoShipToElem, shipToAddressElem);
		return shipToAddressElem;
	}

	protected Element getPersonInfoShipToElement() {
		return personInfoShipToElem;
	}

	private String getStore() {
		// The store is read from the application context while the cached value is empty, and kept
		// once it is set.
		if (YRCPlatformUI.isVoid(store)) {
			store = YCDApplicationContext.getInstance().getStore();
		}
		return store;
	}
	public String getEnterpriseCode() {
		return enterpriseCode;
	}

	}
