/*
 * Drives a popup that lists the charges, the discounts, or both, for either an order header or a
 * single order line. initScreen first reads the input's Purpose into one of three mode flags, then
 * sends one batched call for charge categories, charge names and either header or line details.
 * handleApiCompletion routes each output by API name: the category and name lists become models,
 * and the line output is rebuilt into a filtered OrderLine model. The header output is pruned of
 * shipping charges and of charges whose IsManual is "N" or "M". The mode flags, and the currency
 * read from PriceInfo, are later read by evaluateDynamicBinding and by the helper's column
 * formatting.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDFormatUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDChargesAndDiscountPopupBehavior extends
		YCDChargesAndDiscountPopupBaseBehavior {

	private YCDChargesAndDiscountPopupHelper helper;
	private String formId;
	private String currency;
	/**
	 * Exactly one of isDiscount, isCharge and chargesAndDiscounts becomes true in setPurpose;
	 * together they pick the line filter, the title text and which line total is shown.
	 */
	private boolean isDiscount;
	private boolean isCharge = false;
	private boolean chargesAndDiscounts = false;
	private boolean isQuote = false;

	public YCDChargesAndDiscountPopupBehavior(
			YCDChargesAndDiscountPopup parent, String formId,
			Object inputObject, YCDChargesAndDiscountPopupHelper helper) {
		super(parent, formId, inputObject);
		this.setInputObject(inputObject);
		this.helper = helper;
		this.formId = formId;

	}

	public void initScreen() {
		// The flags must be set before the call, because handleLineDetails uses them to choose how
		// to filter the response.
		setPurpose();
		// Make a call to getCompleteOrderDetails.
		// Once the data is retrieved we will show the appropriate controls
		// on the popup
		callGetCompleteOrderDetails();
	}
	/**
	 * Besides storing the flag, this shows the profit margin composite when true and hides it when
	 * false.
	 */
	public void setIsQuote(boolean isQuote){
		hideOrShowControl(parent.cmpstProfitMargin, isQuote);
		this.isQuote = isQuote;
	}
	/**
	 * Uses the input's DocumentType only when both the input element and that attribute are
	 * non-void; otherwise it falls back to the application's sales order document type.
	 */
	public String getContextDocumentType() {
		if (!(YRCPlatformUI.isVoid(getInputElement())|| YRCPlatformUI
				.isVoid(getInputElement().getAttribute("DocumentType")))) {
			return getInputElement().getAttribute("DocumentType");
		}
		return YCDApplicationContext.getInstance()
				.getSalesOrderDocumentType();
	}
	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// A status below 1 is treated as a failed call and only traced; no model is set.
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in " + formId
					+ " page, ApiName " + ctx.getApiName() + ",Exception : ",
					ctx.getException());

		} else if (parent.isDisposed()) {
			YRCPlatformUI.trace(formId + " page is disposed, ApiName "
					+ ctx.getApiName() + ",Exception : ");
		} else if (YRCPlatformUI.equals(ctx.getUserData("MultiApi"),
				"ApiNames")) {
			Document[] outXml = ctx.getOutputXmls();
			String[] apiNames = ctx.getApiNames();
			// Outputs are parallel to the API names by index, so outXml[i] belongs to apiNames[i];
			// the order is fixed in callGetCompleteOrderDetails.
			for (int i = 0; i < apiNames.length; i++) {
				String apiName = apiNames[i];
				if (YRCPlatformUI.equals(apiName,
						"getCompleteOrderDetailsHeader")) {
					handleHeaderDetails(outXml[i].getDocumentElement());
				} else if (apiName.equals("getCompleteOrderDetailsLines")) {
					handleLineDetails(outXml[i].getDocumentElement());
				} else if (YRCPlatformUI.equals(apiName, "getChargeNameList")) {
					setModel("chargeNameList", outXml[i].getDocumentElement(),
							false);
				} else if (YRCPlatformUI.equals(apiName,
						"getChargeCategoryList")) {
					setModel("ChargeCategoryList", outXml[i]
							.getDocumentElement(), false);
				}
			}

		}
		// Reached on every branch above, including a failed call or a disposed popup.
		hideOrShowControl(parent.pnlRoot, true);
	}

	/**
	 * Hides the header table and total, and stores the currency for later formatting. Only the
	 * first OrderLine child is used, since the line request is built for a single OrderLineKey.
	 */
	private void handleLineDetails(Element order) {

		parent.excludeField("tblOrder", true);
		parent.excludeField("lblOrderTotal", true);
		currency = YRCXmlUtils.getAttribute(YRCXmlUtils.getChildElement(
				order, "PriceInfo"),
				"Currency");
		Element orderLines = YRCXmlUtils.getChildElement(order,
				"OrderLines");
		Element orderLine = YRCXmlUtils
				.getChildElement(orderLines, "OrderLine");
		if (chargesAndDiscounts) {
			createNewOrderLineForChargesAndDiscount(orderLine);
		} else {
			createNewOrderLineForChargeOrDiscount(orderLine);
		}

	}

	/**
	 * Builds a fresh OrderLine holding a copy of LineOverallTotals plus empty Awards and
	 * LineCharges, then fills them with only the charges the mode allows. For a bundle parent, the
	 * charges and awards are read from its BundleOrderLineChargesAndAwards child instead.
	 */
	private void createNewOrderLineForChargeOrDiscount(Element orderLine) {
		Element newOrderLine = YRCXmlUtils.createDocument("OrderLine")
				.getDocumentElement();
		YRCXmlUtils.importElement(newOrderLine, YRCXmlUtils.getChildElement(
				orderLine, "LineOverallTotals"));
		Element lineCharges;
		Element awards;
		if (YRCXmlUtils.getBooleanAttribute(orderLine,
				"IsBundleParent")) {
			orderLine = YRCXmlUtils.getChildElement(orderLine,
					"BundleOrderLineChargesAndAwards");
		}
		Element newAwards = YRCXmlUtils.createChild(newOrderLine, "Awards");
		Element newLineCharges = YRCXmlUtils.createChild(newOrderLine,
				"LineCharges");
		awards = YRCXmlUtils.getChildElement(orderLine, "Awards");
		lineCharges = YRCXmlUtils.getChildElement(orderLine, "LineCharges");
		Iterator<Element> lineChargeItr = YRCXmlUtils.getChildren(lineCharges);
		while (lineChargeItr.hasNext()) {
			Element lineCharge = lineChargeItr.next();
			boolean isLineDiscount = YRCXmlUtils.getBooleanAttribute(
					lineCharge, "IsDiscount");
			// Keeps only discounts in discount mode and only non-discounts in charge mode.
			// Example: with isDiscount true and a charge whose IsDiscount is "N", the first test
			// is true and the second is also true because isCharge is false, so the charge is
			// skipped.
			if (!(isDiscount && isLineDiscount)
					&& !(isCharge && !isLineDiscount)) {
				continue;
			}
			boolean isChargeImported = false;
			String chargeName = YRCXmlUtils.getAttribute(lineCharge,
					"ChargeName");
			String chargeCategory = YRCXmlUtils.getAttribute(lineCharge,
					"ChargeCategory");
			// Every award with the same ChargeName and ChargeCategory is copied with the charge's
			// IsManual, and the charge itself is then left out. If two charges match one award,
			// that award is copied once per charge.
			Iterator<Element> awardsItr = YRCXmlUtils.getChildren(awards);
			while (awardsItr.hasNext()) {
				Element award = awardsItr.next();
				String awardChargeName = YRCXmlUtils.getAttribute(award,
						"ChargeName");
				String awardChargeCategory = YRCXmlUtils.getAttribute(award,
						"ChargeCategory");
				if (YRCPlatformUI.equals(awardChargeName, chargeName)
						&& YRCPlatformUI.equals(awardChargeCategory,
								chargeCategory)) {
					isChargeImported = true;
					award.setAttribute("IsManual", lineCharge
							.getAttribute("IsManual"));
					YRCXmlUtils.importElement(newAwards, award);
				}
			}
			if (!isChargeImported) {
				YRCXmlUtils.importElement(newLineCharges, lineCharge);
			}
		}
		setModel("OrderLine", newOrderLine);
	}

	/**
	 * Same rebuild as createNewOrderLineForChargeOrDiscount but without the IsDiscount filter, so
	 * every line charge is considered.
	 */
	private void createNewOrderLineForChargesAndDiscount(Element orderLine) {
		Element retElem = YRCXmlUtils.createDocument("OrderLine")
				.getDocumentElement();
		YRCXmlUtils.importElement(retElem, YRCXmlUtils.getChildElement(
				orderLine, "LineOverallTotals"));
		Element lineCharges;
		Element awards;
		if (YRCXmlUtils.getBooleanAttribute(orderLine,
				"IsBundleParent")) {
			orderLine = YRCXmlUtils.getChildElement(orderLine,
					"BundleOrderLineChargesAndAwards");
		}
		Element newLineCharges = YRCXmlUtils.createChild(retElem,
				"LineCharges");
		lineCharges = YRCXmlUtils.getChildElement(orderLine, "LineCharges");
		awards = YRCXmlUtils.getChildElement(orderLine, "Awards");
		Element newAwards = YRCXmlUtils.createChild(retElem, "Awards");
		Iterator<Element> lineChargeItr = YRCXmlUtils.getChildren(lineCharges);
		while (lineChargeItr.hasNext()) {
			boolean isChargeImported = false;
			Element lineCharge = lineChargeItr.next();
			String chargeName = YRCXmlUtils.getAttribute(lineCharge,
					"ChargeName");
			String chargeCategory = YRCXmlUtils.getAttribute(lineCharge,
					"ChargeCategory");
			Iterator<Element> awardsItr = YRCXmlUtils.getChildren(awards);
			while (awardsItr.hasNext()) {
				Element award = awardsItr.next();
				String awardChargeName = YRCXmlUtils.getAttribute(award,
						"ChargeName");
				String awardChargeCategory = YRCXmlUtils.getAttribute(award,
						"ChargeCategory");
				if (YRCPlatformUI.equals(awardChargeName, chargeName)
						&& YRCPlatformUI.equals(awardChargeCategory,
								chargeCategory)) {
					award.setAttribute("IsManual", lineCharge
							.getAttribute("IsManual"));
					YRCXmlUtils.importElement(newAwards, award);
					isChargeImported = true;
				}
			}
			if (!isChargeImported) {
				YRCXmlUtils.importElement(newLineCharges, lineCharge);
			}
		}
		setModel("OrderLine", retElem);
	}

	/**
	 * "Discounts" sets isDiscount and "Charges" sets isCharge; any other value, including a
	 * missing Purpose, sets chargesAndDiscounts.
	 */
	private void setPurpose() {
		String purpose = YRCXmlUtils.getAttribute(getInputElement(),
				"Purpose");
		if (YRCPlatformUI.equals(purpose, "Discounts")) {
			isDiscount = true;
		} else if (YRCPlatformUI.equals(purpose, "Charges")) {
			isCharge = true;
		} else {
			chargesAndDiscounts = true;
		}
	}

	/**
	 * Hides the line table and total, stores the currency, and prunes the header charges in place
	 * before setting the Order model.
	 */
	private void handleHeaderDetails(Element order) {

		parent.excludeField("tblOrderLine", true);
		parent.excludeField("lblOrderLineTotal", true);
		currency = YRCXmlUtils.getAttribute(YRCXmlUtils.getChildElement(
				order, "PriceInfo"),
				"Currency");
		Element headerCharges = YRCXmlUtils.getChildElement(order,
				"HeaderCharges");
		Iterator headerChargeIterator = YRCXmlUtils
				.getChildren(headerCharges);
		while (headerChargeIterator.hasNext()) {
			Element headerCharge = (Element) headerChargeIterator.next();
			String headerChargeName = headerCharge.getAttribute("ChargeName");
			String headerChargeCategory = headerCharge
					.getAttribute("ChargeCategory");
			// process the awards and set the IsManual
			Element awardsElem = YRCXmlUtils.getChildElement(order, "Awards");
			Iterator it1 = YRCXmlUtils.getChildren(awardsElem);
			while (it1.hasNext()) {
				Element awardElem = (Element) it1.next();
				String awardChargeName = awardElem.getAttribute("ChargeName");
				String awardChargeCategory = awardElem
						.getAttribute("ChargeCategory");
				if (YRCPlatformUI.equals(headerChargeName, awardChargeName)
						&& YRCPlatformUI.equals(headerChargeCategory,
								awardChargeCategory)) {
					awardElem.setAttribute("IsManual", headerCharge
							.getAttribute("IsManual"));
				}
			}
			// Shipping charges are removed, as are charges whose IsManual is "N" or "M"; only
			// charges with any other IsManual value stay. Awards are never removed here.
			if (YRCXmlUtils.getBooleanAttribute(headerCharge,
					"IsShippingCharge")) {
				headerCharges.removeChild(headerCharge);
			} else if (YRCPlatformUI.equals(YRCXmlUtils.getAttribute(
					headerCharge, "IsManual"), "N")
					|| YRCPlatformUI.equals(YRCXmlUtils.getAttribute(
							headerCharge, "IsManual"),
							"M")) {
				headerCharges.removeChild(headerCharge);
			}
		}
		setModel("Order", order);
		// When no HeaderCharge and no Award children remain, a "no adjustments" message replaces
		// both tables.
		if (YRCXmlUtils.getChildren(headerCharges, "HeaderCharge").size() == 0
				&& YRCXmlUtils.getChildren(
						YRCXmlUtils.getChildElement(order, "Awards", true),
						"Award").size() == 0) {
			parent.lblNoAdjustments.setText(YRCPlatformUI
					.getString("No_Header_Adjustments"));
			hideOrShowControl(parent.pnlNoAdjustments, true);
			hideOrShowControl(parent.tblOrder, false);

			hideOrShowControl(parent.tblOrderLine, false);
			// Lays out the root again, so the newly visible panel and the hidden tables take
			// effect.
			parent.pnlRoot.layout(true, true);

		}
	}

	public Document getDocument(String apiName) {
		return null;
	}

	/**
	 * An input Level of "OrderLine" requests details for that OrderLineKey under the order's
	 * header key; any other Level requests header details. Both lists use the EnterpriseCode
	 * organization and the application's sales order document type.
	 */
	private void callGetCompleteOrderDetails() {
		String apiName = "";
		Document apiInput;
		if (YRCPlatformUI.equals(
				YRCXmlUtils.getAttribute(getInputElement(),
						"Level"),
				"OrderLine")) {
			String orderLineKey = YRCXmlUtils.getAttribute(getInputElement(),
					"OrderLineKey");
			apiInput = YCDInputXMLUtils.getSalesOrderDetailsInputforOrderline(
					YCDOrderEntryUtils.getOrderHeaderKey(getInputElement()),
					orderLineKey);
			apiName = "getCompleteOrderDetailsLines";
		} else {
			apiInput = YCDInputXMLUtils.getSalesOrderDetailsInput(YCDOrderEntryUtils
					.getOrderHeaderKey(getInputElement()));
			apiName = "getCompleteOrderDetailsHeader";
		}
		// handleApiCompletion looks for this MultiApi marker before it reads the outputs as this
		// batch.
		HashMap<String, String> userData = new HashMap<String, String>();
		userData.put("MultiApi", "ApiNames");
		// The details call is placed last, so both lists are requested before the details in the
		// same batch.
		String[] apiNames = new String[] {
				"getChargeCategoryList",
				"getChargeNameList", apiName };
		Document[] inputXMLs = new Document[] {
				YCDInputXMLUtils.getChargeCategoryList(
						getContextOrganizationCode(),YCDApplicationContext.getInstance()
						.getSalesOrderDocumentType()),
				YCDInputXMLUtils.getChargeNameList(
						getContextOrganizationCode(),YCDApplicationContext.getInstance()
						.getSalesOrderDocumentType()), apiInput };
		callApis(apiNames, inputXMLs, userData);
	}

	@Override
	public void close() {
		parent.getShell().close();

	}

	@Override
	public String evaluateDynamicBinding(String controlName, Element modelElem) {
		// Returns null for this label when no mode flag is set.
		if (YRCPlatformUI
				.equals(controlName,
						"lblOrderLineTotal")) {
			Element lineOverallTotals = YRCXmlUtils.getChildElement(modelElem,
					"LineOverallTotals");
			// Example: in discount mode with DisplayDiscount 12.5, the value is formatted as a
			// unit price, prefixed with "-", and then formatted in the popup's currency.
			if (isDiscount) {
				return YCDFormatUtils.getFormattedCurrency(
						"-"
								+ YRCFormatUtils.getFormattedValue("UnitPrice",
										YRCXmlUtils.getAttribute(
												lineOverallTotals,
												"DisplayDiscount")),
						getCurrency(), null);
			} else if (isCharge) {
				return YCDFormatUtils.getFormattedCurrency(
						YRCFormatUtils.getFormattedValue("UnitPrice",
								YRCXmlUtils.getAttribute(lineOverallTotals,
										"DisplayCharge")), getCurrency(), null);
			} else if (chargesAndDiscounts) {
				return YCDFormatUtils.getFormattedCurrency(
						YRCFormatUtils.getFormattedValue("UnitPrice",
								YRCXmlUtils.getAttribute(lineOverallTotals,
										"DisplayLineAdjustments")),
						getCurrency(), null);
			}
			return null;
		} else if (YRCPlatformUI
				.equals(controlName,
						"lblTitle")) {
			if (isDiscount) {
				return YRCPlatformUI.getString("Discounts");
			} else if (isCharge) {
				return YRCPlatformUI.getString("Charges");
			} else if (chargesAndDiscounts) {
				return YRCPlatformUI.getString("Charges_and_Discounts");
			}
		} else if (YRCPlatformUI.equals(controlName,
				"lblOrderTotal")) {
			Element overallTotals = YRCXmlUtils.getChildElement(modelElem,
					"OverallTotals");
			return YCDFormatUtils.getFormattedCurrency(YRCFormatUtils
					.getFormattedValue("UnitPrice",
							overallTotals
									.getAttribute("HeaderAdjustmentWithoutShipping")),
					getCurrency(), null);
		} else if (YRCPlatformUI
				.equals(controlName,
						"txtOrderLinePercentProfitMargin")) {
			Element eLineOverallTotals = YRCXmlUtils.getChildElement(
					modelElem, "LineOverallTotals");
			// Showing a line-level margin hides the order-level margin field.
			if (!YRCPlatformUI.isVoid(eLineOverallTotals
					.getAttribute("PercentProfitMargin"))) {
				hideOrShowControl(parent.txtOrderPercentProfitMargin, false);
				return YRCPlatformUI
						.getFormattedString(
								"Percent_Display",
								new String[] { eLineOverallTotals
										.getAttribute("PercentProfitMargin") });
			}
		} else if (YRCPlatformUI
				.equals(controlName,
						"txtOrderPercentProfitMargin")) {
			Element eOverallTotals = YRCXmlUtils.getChildElement(modelElem,
					"OverallTotals");
			// Showing an order-level margin hides the line margin field and the line cost label
			// and field.
			if (!YRCPlatformUI.isVoid(eOverallTotals
					.getAttribute("PercentProfitMargin"))) {
				hideOrShowControl(parent.txtOrderLinePercentProfitMargin, false);
				hideOrShowControl(parent.lblLineCost, false);
				hideOrShowControl(parent.txtLineCost, false);
				return YRCPlatformUI
						.getFormattedString(
								"Percent_Display",
								new String[] { eOverallTotals
										.getAttribute("PercentProfitMargin") });
			}
		} else if (YRCPlatformUI.equals(controlName,
				"txtLineCost")) {
			Element lineOverallTotals = YRCXmlUtils.getChildElement(modelElem,
					"LineOverallTotals");
			// Formats with the platform currency formatter rather than YCDFormatUtils.
			return YRCPlatformUI.getFormattedCurrency(lineOverallTotals.getAttribute("LineCost"), getCurrency());
		}

		// Any control not handled above gets an empty string.
		return "";
	}

	/**
	 * Both charge list requests are built for this organization.
	 */
	public String getContextOrganizationCode() {
		return YRCXmlUtils.getAttribute(getInputElement(),
				"EnterpriseCode");

	}

	/**
	 * Scans chargeNameList for an entry with the same name and category; because there is no
	 * break, the last match's Description wins. With no usable description, a non-void name is
	 * shown as it is. Without a name, the first matching entry in ChargeCategoryList supplies a
	 * description. Example: name "", category "X" and a category entry with Description "D" gives
	 * "D".
	 */
	public String getChargeName(Element element) {
		String chargeDisplay = null;
		String chargeName = YRCXmlUtils.getAttribute(element, "ChargeName");
		String chargeCategory = YRCXmlUtils.getAttribute(element,
				"ChargeCategory");
		Iterator chargeNameItr = YRCXmlUtils.getChildren(getModel("chargeNameList"));
		Element chargeNameElement;
		while (chargeNameItr.hasNext()) {
			chargeNameElement = (Element) chargeNameItr.next();
			if (YRCPlatformUI.equals(chargeName, YRCXmlUtils.getAttribute(
					chargeNameElement, "ChargeName"))
					&& YRCPlatformUI.equals(chargeCategory, YRCXmlUtils
							.getAttribute(chargeNameElement, "ChargeCategory"))) {
				chargeDisplay = YRCPlatformUI.getDBString(YRCXmlUtils
						.getAttribute(chargeNameElement, "Description"));
			}
		}
		if (YRCPlatformUI.isVoid(chargeDisplay)) {
			if (YRCPlatformUI.isVoid(chargeName)) {
				// Without a charge name, show the category description instead
				Iterator chargeCategoryItr = YRCXmlUtils
						.getChildren(getModel("ChargeCategoryList"));
				Element chargeCategoryElement;
				while (chargeCategoryItr.hasNext()) {
					chargeCategoryElement = (Element) chargeCategoryItr.next();
					if (YRCPlatformUI.equals(chargeCategory, YRCXmlUtils
							.getAttribute(chargeCategoryElement,
									"ChargeCategory"))) {
						String categoryDesc = YRCXmlUtils.getAttribute(
								chargeCategoryElement, "Description");
						if (!YRCPlatformUI.isVoid(categoryDesc)) {
							chargeCategory = categoryDesc;
						}
						break;

					}
				}
				// When no category entry matches, or its description is void, the raw category
				// code is shown.
				chargeDisplay = chargeCategory;
			} else {
				chargeDisplay = chargeName;
			}
		}
		return chargeDisplay;
	}

	/**
	 * Null until a header or line response has been handled.
	 */
	public String getCurrency() {
		return currency;
	}

	/**
	 * Award elements show their own Description; every other element goes through the charge name
	 * lookup.
	 */
	public String getDescription(Element element) {
		String rootName = element.getNodeName();
		if (YRCPlatformUI.equals(rootName, "Award")) {
			return YRCXmlUtils.getAttribute(element, "Description");
		}
		return getChargeName(element);
	}

}
