package com.pelmevel.pca.ycd.rcp.tasks.priceMatch.screens;

import com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDCreateAlert;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCCurrency;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/*
 * Behavior class for the YCDPriceMatchResultManualPanel.
 * This panel takes the competitor price and other details for matching price
 * from the Customer Service Rep.
 */
public class YCDPriceMatchResultManualPanelBehavior extends YRCBehavior {

	/**
	 * Collects the competitor price details entered by the rep, asks whether the no hassle
	 * criteria are met, and shows the panels that fit the answer.
	 */
	private YCDPriceMatchResultManualPanel owner = null;

	private String orderLineKey = null;

	private String enterpriseCode = null;
	private String documentType = null;
	private String orderHeaderKey = null;
	/**
	 * The capitalised fields are copies of the lowercase keys set in hassleButtonAction.
	 */
	private String OrderLineKey = null;
	private String OrderHeaderKey = null;
	private String itemID = null;
	private Element inElem = null;
	private String currency = null;

	// Fields to be filled in from the input by the Customer Service Rep.
	private String priceMatchCompetitor;
	private String priceMatchPrice;
	private String priceMatchMinQuantity;
	private String priceMatchShippingCharge;
	private String priceMatchExpirationDate;
	private String regionCity;
	private String regionState;

	public YCDPriceMatchResultManualPanelBehavior(Composite ownerComposite,
			String formId, Object inputObject) {
		super(ownerComposite, formId);
		owner = (YCDPriceMatchResultManualPanel) ownerComposite;
		this.inElem = (Element) inputObject;
		// Runs inside the constructor, so the rule details API call starts before init.
		setModelForThePanel(inElem);

		init();
	}

	/**
	 * The input must hold OrderLines/OrderLine with PriceMatchPrice and PriceMatchShippingCharge,
	 * or parsing throws. The create alert action stays off until the check says the criteria are
	 * not met.
	 */
	private void setModelForThePanel(Element inElem) {
		// This alert panel action will be enabled only when no hassle criteria
		// is not satisfied
		YRCPlatformUI
				.enableAction(
						"com.pelmevel.pca.ycd.rcp.tasks.priceMatch.actions.YCDPriceMatchWizardCreateAlertAction",
						false);
		Element orderLines = YRCXmlUtils.getChildElement(inElem, "OrderLines");
		Element orderLine = YRCXmlUtils.getChildElement(orderLines, "OrderLine");
		orderHeaderKey = inElem.getAttribute("OrderHeaderKey");
		enterpriseCode = inElem.getAttribute("EnterpriseCode");
		documentType = inElem.getAttribute("DocumentType");
		orderLineKey = orderLine.getAttribute("OrderLineKey");
		currency = orderLine.getAttribute("PriceMatchCurrency");
		itemID = orderLine.getAttribute("ItemID");

		// The final price for match is the sum of the price match price
		// and the shipping charge.
		double priceMatchPrice = new Double(orderLine
				.getAttribute("PriceMatchPrice"));
		double priceMatchShippingCharge = new Double(orderLine
				.getAttribute("PriceMatchShippingCharge"));
		// For example, a price of 19.99 plus shipping of 5.0 gives a FinalPrice of 24.99, subject
		// to double rounding.
		double finalPrice = (priceMatchPrice + priceMatchShippingCharge);
		String finalPriceForMatch = new Double(finalPrice).toString();
		orderLine.setAttribute("FinalPrice", finalPriceForMatch);
		setModel("ManualPanelModel", inElem);
		// Called after setModel, so the response can fill the date fields of a panel that already
		// has its model.
		getRuleDetails();
	}

	public void init() {
	}

	// This function will call the YCDGetRuleDetails API with appropriate
	// input parameters to get the rule details.
	private void getRuleDetails() {
		// The rule value is read as a number of days that sets the default expiration date.
		String ruleSetFieldName = "YCD_DEFAULT_PRICE_MATCH_EXPIRATION_PERIOD";
		Document doc = YCDInputXMLUtils.getDocumentTypeRulesInputXML(
				ruleSetFieldName, enterpriseCode, documentType, enterpriseCode);

		YRCApiContext context = new YRCApiContext();
		context.setApiName("YCDGetRuleDetails");
		context
				.setFormId("com.pelmevel.pca.ycd.rcp.tasks.priceMatch.screens.YCDPriceMatchResultManualPanel");
		context.setInputXml(doc);
		callApi(context);
	}

	/**
	 * Stops on missing mandatory fields; otherwise reads the entered values and calls
	 * YCDCheckNoHasslePriceMatch. Its response arrives through handleApiCompletion.
	 */
	public void hassleButtonAction() {

		// If mandatory fields are not filled, the errors are shown to the
		// Customer Service Rep and the flow stops here.
		boolean errorPresent = hasError();
		if (errorPresent) {
			showError();
			return;
		}

		Element competitorDetails = getTargetModel("Order");
		priceMatchCompetitor = competitorDetails
				.getAttribute("PriceMatchCompetitor");
		priceMatchPrice = competitorDetails.getAttribute("NewUnitPrice");
		priceMatchMinQuantity = competitorDetails
				.getAttribute("PriceMatchMinQuantity");
		priceMatchShippingCharge = competitorDetails
				.getAttribute("PriceMatchShippingCharge");
		priceMatchExpirationDate = competitorDetails
				.getAttribute("PriceMatchExpirationDate");
		regionCity = competitorDetails.getAttribute("RegionCity");
		regionState = competitorDetails.getAttribute("RegionState");
		OrderHeaderKey = orderHeaderKey;
		OrderLineKey = orderLineKey;

		// Validation for no empty priceMatch details
		if (YRCPlatformUI.isVoid(priceMatchCompetitor)
				|| YRCPlatformUI.isVoid(priceMatchPrice)
				|| YRCPlatformUI.isVoid(priceMatchMinQuantity)
				|| YRCPlatformUI.isVoid(priceMatchShippingCharge)) {
			YRCPlatformUI.showError("Error", "PriceMatch_Empty_Err"); //$NON-NLS-1$
		} else {

			Document doc = YRCXmlUtils.createDocument("Order"); //$NON-NLS-1$
			Element order = doc.getDocumentElement();
			order.setAttribute("OrderHeaderKey", OrderHeaderKey);
			order.setAttribute("EnterpriseCode", enterpriseCode);
			order.setAttribute("DocumentType", documentType);
			Element orderLine = YRCXmlUtils.createChild(YRCXmlUtils.createChild(order, "OrderLines"), "OrderLine");
			orderLine.setAttribute("OrderLineKey", OrderLineKey);
			orderLine.setAttribute("ItemID", itemID);
			orderLine.setAttribute("PriceMatchCompetitor", priceMatchCompetitor);
			orderLine.setAttribute("PriceMatchPrice", priceMatchPrice);
			orderLine.setAttribute("PriceMatchMinQuantity", priceMatchMinQuantity);
			orderLine.setAttribute("PriceMatchShippingCharge", priceMatchShippingCharge);
			orderLine.setAttribute("PriceMatchExpirationDate", priceMatchExpirationDate);
			orderLine.setAttribute("RegionCity", regionCity);
			orderLine.setAttribute("RegionState", regionState);
			YRCApiContext context = new YRCApiContext();
			context.setApiName("YCDCheckNoHasslePriceMatch"); //$NON-NLS-1$
			context
					.setFormId("com.pelmevel.pca.ycd.rcp.tasks.priceMatch.screens.YCDPriceMatchResultManualPanel");
			context.setInputXml(doc);
			callApi(context);
		}
	}

	// call back method for handling the CheckNoHasslePriceMatch API
	// response.
	private void setCheckNoHasslePriceMatch(YRCApiContext ctx) {
		Element e = ctx.getOutputXml().getDocumentElement();
		setModel("CheckNoHasslePriceMatch", e); //$NON-NLS-1$
		checkNoHassle();
		pageChanged();
	}

	/**
	 * Handle API responses
	 * 
	 * @param ctx
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		// Failed calls are ignored, so the panels and the default date stay unchanged.
		if (ctx.getInvokeAPIStatus() > 0) {
			if (ctx.getApiName().startsWith("YCDCheckNoHasslePriceMatch")) {
				setCheckNoHasslePriceMatch(ctx);
			} else if (ctx.getApiName().startsWith("YCDGetRuleDetails")) {
				setDefaultExpirationDate(ctx);
			}
		}
	}

	// This function will set expiration date for pricematch based on the
	// number of days returned by the YCDGetRuleDetails API.
	private void setDefaultExpirationDate(YRCApiContext ctx) {
		Element e = ctx.getOutputXml().getDocumentElement();
		String ruleSetValue = e.getAttribute("RuleSetValue");
		Date expirationDate;
		// An empty rule value makes the expiration date today; a non-number throws a
		// NumberFormatException.
		if (!YRCPlatformUI.isVoid(ruleSetValue)) {
			expirationDate = YRCDateTimeUtils.addDays(YRCDateTimeUtils
					.newDate(), Integer.parseInt(ruleSetValue));
		} else {
			expirationDate = YRCDateTimeUtils.newDate();
		}
		owner.textPriceExpDate.setText(YCDDateTimeUtils
				.getFormattedDate(expirationDate));
		// The same date goes into both expiration fields.
		owner.expDateAllowedText.setText(YCDDateTimeUtils
				.getFormattedDate(expirationDate));
	}

	// Check against the appropriate response of the CheckNoHasslePriceMatch API
	// mandating whether the no hassle policy is satisfied.
	public void checkNoHassle() {
		Element e = getModel("CheckNoHasslePriceMatch");
		Element orderLines = YRCXmlUtils.getChildElement(e, "OrderLines");
		Element orderLine = YRCXmlUtils.getChildElement(orderLines, "OrderLine");
		String meetsNoHassleCriteria = orderLine
				.getAttribute("MeetsNoHassleCriteria");

		// Only "N", in any case, counts as not satisfied; any other value, including an empty one,
		// takes the satisfied branch.
		if (meetsNoHassleCriteria.equalsIgnoreCase("N")) {
			// Controls the proper panels to be shown to the Customer Service
			// Rep
			owner.noHassleNotSatisfied();

			if (YRCPlatformUI.hasPermission("ycdRCP0182")) {// create Alert
															// permission
				owner.showCreateAlertButton();
				// This alert panel action will be enabled only when no hassle
				// criteria is not satisfied
				YRCPlatformUI
						.enableAction(
								"com.pelmevel.pca.ycd.rcp.tasks.priceMatch.actions.YCDPriceMatchWizardCreateAlertAction",
								true);
			}
			if (YRCPlatformUI.hasPermission("ycdRCP0174")
					|| YRCPlatformUI.hasPermission("SOPSOM0028")) {// Override
																	// No
																	// More
																	// hassle
																	// Price
																	// match and
																	// Accept
				owner.showOverrideAndAcceptCheckBox();
			}

		} else {
			owner.noHassleSatisfied();
		}

		// Refreshing the layout of the UI.
		owner.getRootPanel().layout(true, true);
	}

	public Element getAllowedPanelModel() {
		return getTargetModel("Order");
	}

	public Element getCheckNoHasslePriceMatchModel() {
		return getModel("CheckNoHasslePriceMatch");
	}

	/**
	 * Create Alert DetailsPanel The user can create the alert for the selected
	 * pricematch competitor.
	 * 
	 * 
	 */
	public void createAlert() {
		// Overwrites the field with its formatted form, so calling this again formats the value
		// that was already formatted.
		priceMatchPrice = YRCFormatUtils.getFormattedValue("@UnitPrice",
				priceMatchPrice);
		String detailDescription = YRCPlatformUI.getFormattedString(
				"Price_Match_Alert_Description", new String[] { itemID,
						priceMatchCompetitor,
						getCurrencyPrefixSymbol() + priceMatchPrice
								+ getCurrencyPostfixSymbol() });
		Document doc = YCDInputXMLUtils.createAlertForPriceMatch(
				enterpriseCode, itemID, orderHeaderKey, orderLineKey,
				orderLineKey, detailDescription, "");
		Element createAlertInput = doc.getDocumentElement();
		YCDCreateAlert createAlertPanel = new YCDCreateAlert(YRCPlatformUI
				.getShell(), SWT.NONE, createAlertInput, true);
		YRCDialog dialog = new YRCDialog(createAlertPanel, 900, 295, YRCPlatformUI
				.getString("Price_Match_Alert_Details"),
				"ApplicationTitleImage");
		dialog.open();

	}

	/**
	 * This method returns the Prefix symbol for the currency.
	 */
	public String getCurrencyPrefixSymbol() {
		YRCCurrency orderCurrency = YRCPlatformUI.getCurrency(currency);
		if ((orderCurrency != null)
				&& !(YRCPlatformUI.isVoid(orderCurrency.getPrefixSymbol()))) {

			return orderCurrency.getPrefixSymbol();
		}
		return "";
	}

	/**
	 * This method returns the postfix symbol for the currency.
	 */
	public String getCurrencyPostfixSymbol() {
		YRCCurrency orderCurrency = YRCPlatformUI.getCurrency(currency);
		if ((orderCurrency != null)
				&& !(YRCPlatformUI.isVoid(orderCurrency.getPostfixSymbol()))) {

			return orderCurrency.getPostfixSymbol();
		}
		return "";
	}

	public void setExpirationComposite() {
		owner.setExpirationDate();

	}

}
