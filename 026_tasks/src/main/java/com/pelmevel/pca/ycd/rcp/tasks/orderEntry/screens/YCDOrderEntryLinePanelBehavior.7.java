package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils2;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import java.util.Date;

import javax.xml.xpath.XPathConstants;
import org.w3c.dom.Element;

/**
 * Behavior of the order entry line panel: price override handling, price and
 * line total display, and the formatted values shown for the line's unit of
 * measure, list price, item and discount/charge fields.
 */
public class YCDOrderEntryLinePanelBehavior extends YCDBehavior implements
			IYCDUIChangeListener {

	private YCDOrderEntryLinePanel page;

	private String uom = "";
	
	private String qty = "0";
	
	private String lockedprice = "0";
	
	private String listPrice = "0";
	
	private String unitPrice = "0";
	
	private boolean isPriceComputedForBundle = false;
	
	private Element notesElem = null; 
	
	private Element computedPriceElem = null;
	
	private Element itemListElement = null;	
	
	private Element draftOrderLineElem = null;
	
	private Element openBoxElement =  null;
	
	/*
	 * IsPriceLocked is the source of truth to determine if the price has been overridden for the line.
	 */
	private boolean isPriceLocked = false;
	
	private boolean isOpenBoxItem = false;

	private boolean isLinePriceForInfoOnly;
	
	private double linetotal = 0.0;
	
	private double bundleLineTotal = 0.0;
	
	private double tranQtyDouble = 0.0;
	
	/**
	 * Does nothing unless the input marks the price as locked; an unlocked input leaves every
	 * field and model untouched.
	 */
	protected void setOverridePrice(
		Element overriddenLinePriceInfoElement) {
		
		/*
		 * IsPriceLocked is the source of truth to determine if the price has been overridden for the line.
		 */ 
		
		isPriceLocked = YRCXmlUtils.getBoolean(YRCXmlUtils.getAttributeValue(overriddenLinePriceInfoElement, "Order/OrderLine/LinePriceInfo/@IsPriceLocked"));
		
		if(isPriceLocked) {
			setDirty(true);
			unitPrice = YRCXmlUtils.getAttributeValue(overriddenLinePriceInfoElement, "Order/OrderLine/LinePriceInfo/@DisplayUnitPrice");	
			// For an open-box item the line total is the unit price itself, with no quantity
			// applied.
			if(isOpenBoxItem) {
				linetotal = Double.parseDouble(unitPrice);
			}else {
			// 0.0 means "not yet computed", so the quantity is derived from the unit of measure at
			// most once while it stays non-zero.
			if(tranQtyDouble == 0.0)
					tranQtyDouble = calculateTranQty(uom);
			lockedprice = unitPrice;
			page.setNotesBtnChecked(true);
			
			/*
			 * Marks the override note with its timestamps and adds it to the line's notes.
			 */
			Element overrideNotesElem = YRCXmlUtils.getXPathElement(overriddenLinePriceInfoElement, "/Order/OrderLine/Notes/Note");
			// Both timestamps take the same instant, so the note's creation and contact times
			// always match.
			Date currentDate = YRCDateTimeUtils2.getCurrentDate();			
			overrideNotesElem.setAttribute("Createts", YRCDateTimeUtils.getString(currentDate, false));
			overrideNotesElem.setAttribute("ContactTime", YRCDateTimeUtils.getString(currentDate, false));
			overrideNotesElem.setAttribute("OverridePriceNote", "Y");		
			YRCXmlUtils.importElement(notesElem, overrideNotesElem);
			
			/*
			 * Fetches price details for the line from the OrderLinePrice model element,
			 * or starts a new OrderLine element if there is none.
			 */
			Element priceElemfromOverridenPrice = getModel("OrderLinePrice");
			if(null == priceElemfromOverridenPrice){				
				priceElemfromOverridenPrice = YRCXmlUtils.createDocument("OrderLine").getDocumentElement();
			} 
			
			
			/*
			 * Updates price details for the line for calculation of total amounts on line later.
			 */
			Element computedPriceElem = null;
			// The OrderLinePrice model may be the ComputedPrice element itself or an OrderLine
			// that holds one.
			if(YRCPlatformUI.equals(priceElemfromOverridenPrice.getNodeName(), "ComputedPrice")){
				computedPriceElem = priceElemfromOverridenPrice;
			} else {
				computedPriceElem = YRCXmlUtils.getChildElement(priceElemfromOverridenPrice, "ComputedPrice");
			}

			if(!YRCPlatformUI.isVoid(computedPriceElem)) {
				computedPriceElem.setAttribute("TransactionUnitPrice", unitPrice);
				computedPriceElem.setAttribute("IsPriceLocked", "Y");
				this.computedPriceElem = computedPriceElem;
			} else {
				// A new ComputedPrice has no list price yet, so it takes the one from the item
				// list.
				computedPriceElem = YRCXmlUtils.createChild(priceElemfromOverridenPrice, "ComputedPrice");
				computedPriceElem.setAttribute("UnitPrice", unitPrice);
				computedPriceElem.setAttribute("ListPrice", YRCXmlUtils.getAttributeValue(itemListElement, "/ItemList/Item/ComputedPrice/@ListPrice"));
				computedPriceElem.setAttribute("TransactionUnitPrice", unitPrice);
				computedPriceElem.setAttribute("IsPriceLocked", "Y");
				this.computedPriceElem = computedPriceElem;
			}
			
			// Unit price times quantity, e.g. "12.50" and "3" give 37.5; a blank or non-numeric
			// value throws NumberFormatException.
			linetotal = Double.parseDouble(unitPrice) * Double.parseDouble(qty);
			}
			setModel("OrderLinePrice", this.computedPriceElem, false);
			// The displayed line total is computed from the linetotal field in
			// evaluateDynamicBinding, not from this model's content.
			setModel("LineTotal", YRCXmlUtils.createDocument("Price").getDocumentElement(), true);	
			page.setToolTipforTextFieldsAndHideListPriceIfRequired();
		}

	}

	protected Element getOrderLinePriceElement() 
	{
		Element orderLinePriceElem = YRCXmlUtils.createDocument("OrderLine").getDocumentElement();
		// The element is registered as the OverridePriceInput model before its attributes are
		// filled in.
		setModel("OverridePriceInput", orderLinePriceElem, false);

		/*
		 * The unit price may be blank; the prices then default to 0.
		 */
		if(YRCPlatformUI.isVoid(unitPrice)){
			// With a blank unit price, ListPrice is written as 0; otherwise UnitPrice is written
			// and ListPrice is not set.
			YRCXmlUtils.setAttributeValue(orderLinePriceElem, "/OrderLine/LinePriceInfo/@TransactionUnitPrice", "0");
			YRCXmlUtils.setAttributeValue(orderLinePriceElem, "/OrderLine/LinePriceInfo/@ListPrice", "0");
			YRCXmlUtils.setAttributeValue(orderLinePriceElem, "/OrderLine/LinePriceInfo/@Currency", getModel("Currency").getAttribute("Currency"));
		} else {
			YRCXmlUtils.setAttributeValue(orderLinePriceElem, "/OrderLine/LinePriceInfo/@TransactionUnitPrice", unitPrice);
			YRCXmlUtils.setAttributeValue(orderLinePriceElem, "/OrderLine/LinePriceInfo/@UnitPrice", unitPrice);
			YRCXmlUtils.setAttributeValue(orderLinePriceElem, "/OrderLine/LinePriceInfo/@Currency", getModel("Currency").getAttribute("Currency"));
		}
		setModelForPriceTrack(unitPrice);
		return orderLinePriceElem;
	}

	public String evaluateDynamicBinding(String controlName, Element modelElem) {

		// lineTotal display

		if (YRCPlatformUI.equals(controlName, "txtLineTotal")) {
			// status 3: line cancelled
			if(page.getStatus() == 3)
			{
				/* A cancelled line has a line total of 0 */			
				linetotal=0;
			}
			else if (page.getMode() == 2)
				linetotal = Double.parseDouble(YRCXmlUtils.getAttributeValue(
						draftOrderLineElem,
						"OrderLine/LineOverallTotals/@DisplayExtendedPrice"));
			else if (page.getMode() == 1 && (linetotal == 0 || Double.isNaN(linetotal))) {
				// In mode 1 the draft total is read only while no total is known (0 or NaN), so a
				// total set by a price override is kept.
				linetotal = Double.parseDouble(YRCXmlUtils.getAttributeValue(
						draftOrderLineElem,
						"OrderLine/LineOverallTotals/@DisplayExtendedPrice"));				
			}
			// A bundle or configured line always shows the bundle total, even over the
			// cancelled-line 0.
			if(isPriceComputedForBundle || !YRCPlatformUI.isVoid(getConfigurationKey())) {
				linetotal = bundleLineTotal;
			}
			// The grand total is updated every time this control is evaluated, unless the line
			// price is for information only.
			if(!isLinePriceForInfoOnly)
			/*
			 * Update the grand total of the order with the line total.
			 */
				page.updateGrandTotal(linetotal);
			
			return getFormattedValueForCurrency$Price(
					String.valueOf(linetotal), "@ExtendedPrice");
		} else if (YRCPlatformUI.equals(controlName, "txtUnitPrice")
				|| YRCPlatformUI.equals(controlName, "lnkUnitPrice")
				|| YRCPlatformUI.equals(controlName, "textHiddenUnitPrice")) {


			
			String temp = unitPrice;
			// An unlocked open-box line shows the open-box price; a missing DisplayUnitPrice
			// attribute shows 0.
			if(!isPriceLocked && isOpenBoxItem) {
				if(!YRCPlatformUI.isVoid(openBoxElement)){
				if(openBoxElement.hasAttribute("DisplayUnitPrice"))
					temp = openBoxElement.getAttribute("DisplayUnitPrice");
				else
					temp = "0";
				}
			}
			// Bundle parents and configured lines take the price from LinePriceInfo, even when the
			// price is locked.
			if(YCDBundleUtil.isBundleParent(modelElem) || !YRCPlatformUI.isVoid(getConfigurationKey())) {
				Element linePriceInfoElem = YRCXmlUtils.getChildElement(modelElem, "LinePriceInfo");
				temp = YRCXmlUtils.getAttribute(linePriceInfoElem, "DisplayUnitPrice");
			}
			
			
			
			// Blank or "NaN" prices are shown as 0 rather than passed to the formatter.
			if (YRCPlatformUI.isVoid(temp) || YRCPlatformUI.equals("NaN", temp)) {
				temp = "0";
			}
			
			if (YRCPlatformUI.equals(controlName, "textHiddenUnitPrice") &&
					isConfigurable()
					&& isConfigChanged()
					&& !isPreconfigured()) {
				return "";
			}
			

			// The hidden field gets the raw, unformatted price.
			if (YRCPlatformUI.equals(controlName, "textHiddenUnitPrice"))
				return temp;
				
			// A configuration that has changed and is not preconfigured shows a blank price until
			// it is priced again.
			if (isConfigurable()
					&& isConfigChanged()
					&& !isPreconfigured()) {
					return YRCPlatformUI.getString("Show_Blank");
			}

			return getFormattedValueForCurrency$Price(temp, "@UnitPrice");
		} else if (YRCPlatformUI.equals(controlName, "lblUOM")) {
			if (isOpenBoxItem) {
				return YCDUnitOfMeasureUtils.getDBLocalizedInventoryUOM(uom, getItemUOMMasterList());
			} else {
				// An OrderLine model is resolved through the UOM master list and localized; any
				// other model is read as an item UOM list, and its description is returned as is.
				if(YRCPlatformUI.equals(modelElem.getNodeName(), "OrderLine")) {
					Element uomelem1 = getItemUOMMasterList();
					String xpath1 = "/ItemUOMMasterList/ItemUOMMaster[@UnitOfMeasure='" + uom
							+ "']/@Description";
					String uomDesc = (String) YRCXPathUtils.evaluate(uomelem1,
							xpath1, XPathConstants.STRING);
					return YRCPlatformUI.getDBString(uomDesc);
					
				}
				else
				{
					String xpath = "/ItemUOMList/ItemUOM[@UnitOfMeasure='" + uom
							+ "']/ItemUOMMaster/@Description";
					String uomDesc = (String) YRCXPathUtils.evaluate(modelElem,
							xpath, XPathConstants.STRING);
					return uomDesc;
				}
			}

		} else if (YRCPlatformUI.equals(controlName, "txtListPrice")) {

			String temp = listPrice;
			if (isOpenBoxItem && null != openBoxElement) {
				if (openBoxElement.hasAttribute("ListPrice"))
					temp = openBoxElement.getAttribute("ListPrice");
				else
					temp = "0";
			}

			if (YRCPlatformUI.isVoid(temp) || YRCPlatformUI.equals("NaN", temp)) {
				temp = "0";
			}

			return getFormattedValueForCurrency$Price(temp, "@ListPrice");
		} else if (YRCPlatformUI.equals(controlName, "stxtItemDesc")) {
			return YCDItemUtils.getItemDisplay(modelElem, "ENTRY");
		}

		else if (YRCPlatformUI.equals(controlName, "lnkItemid")) {
			
			if(YRCPlatformUI.equals(modelElem.getNodeName(), "OrderLine")){			
				return YCDItemUtils.getItemDisplay(modelElem, "DISPLAYITEMID");
			} else {
				return  YCDItemUtils.getItemDisplay(modelElem, "DISPLAYITEMID");
			}
		}

		else if (YRCPlatformUI.equals(controlName, "lnkDisplayLineDiscounts")) {

			String displayDiscount = YRCXmlUtils
					.getAttributeValue(modelElem,
							"/OrderLine/LineOverallTotals/@DisplayDiscount");
			
			// Only the exact string "0.00" hides the discount link; "0" or a blank value keeps it
			// visible.
			if(YRCPlatformUI.equals("0.00", displayDiscount))
				page.setVisibleDisplayDiscounts(false);
			else
				page.setVisibleDisplayDiscounts(true);
				
			return YRCPlatformUI.getFormattedString("Refund", new String[]{YRCFormatUtils.getFormattedValue("@UnitPrice", displayDiscount)});

		} 
		
		else if (YRCPlatformUI.equals(controlName, "lblDisplayUnitPrice")) {

			String displayUnitPrice = YRCXmlUtils
					.getAttributeValue(modelElem,
							"/OrderLine/LineOverallTotals/@DisplayExtendedPrice");
			
			if(YRCPlatformUI.equals("0.00", displayUnitPrice))
				page.setVisibleDisplayDiscounts(false);
			else
				page.setVisibleDisplayDiscounts(true);
				
			return YRCFormatUtils.getFormattedValue("@UnitPrice", displayUnitPrice);
				
		}
		
		else if (YRCPlatformUI.equals(controlName, "lnkDisplayLineCharges")) {

			String displayCharge = YRCXmlUtils
					.getAttributeValue(modelElem,
							"/OrderLine/LineOverallTotals/@DisplayCharge");
			
			// Only the exact string "0.00" hides the charges link.
			if(YRCPlatformUI.equals("0.00", displayCharge))
				page.setVisibleDisplayCharges(false);
			else
				page.setVisibleDisplayCharges(true);
				
			return YRCFormatUtils.getFormattedValue("@UnitPrice", displayCharge);

		} 
		
		else if (YRCPlatformUI.equals(controlName, "lblItemImg")) 
		{

			String itemImgUrl = YCDItemUtils.getImageUrlForItem(modelElem);

			return itemImgUrl;

		}
	
	// Controls not handled above get an empty string.
	return "";

	}

	private Element getItemUOMMasterList() {

		return getModel("getItemUOMMasterList");

	}

}
