/*
 * Drives a price-match alert screen: construction requests the price-match status common codes,
 * and that completion loads the order lines, price-match details and charge name in one multi-API
 * call. handleApiCompletion routes each output by API name or user-data marker, matching the order
 * line for the price-match key, computing the matched price and filling the screen models and
 * button states. Approve sends one changeOrder per available order line plus managePriceMatch;
 * deny sends managePriceMatch with REJECTED. After managePriceMatch returns, the competitor may be
 * approved, the inbox alert is resolved with resolveException, and that completion closes the
 * editor. Fields such as PriceMatchKey, enterprise, orderLinePriceMatch, difference and newPrice
 * are filled by earlier completions and read by later steps, so the order of callbacks matters.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.alert.util.YCDAlertEditorInput;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import org.eclipse.swt.widgets.Button;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDPriceMatchAlertBehavior extends YCDPriceMatchAlertBaseBehavior {
	private YCDPriceMatchAlertHelper helper;
	private String formId;

	/**
	 * Alert element passed as the screen input; source of OwnerKey, the inbox reference and the
	 * InboxKey used to close the editor.
	 */
	private Element elem = null;
	/**
	 * Set by setorderlinePriceMatch; stays null until getOrderLinesForPriceMatch returns, or when
	 * no line carries this PriceMatchKey. setPriceMatchDetails writes FinalPrice, Difference and
	 * Currency into it.
	 */
	Element orderLinePriceMatch = null;
	/**
	 * Root of the getOrderLinesForPriceMatch output, kept so priceMatchApproved can build one
	 * changeOrder per order line.
	 */
	Element getOrderLinesOut;
	/**
	 * Read from the alert's InboxReferences; closeAlert sends it to resolveException.
	 */
	String inboxKey = null;
	/**
	 * Both amounts are computed in setPriceMatchDetails and reused by priceMatchApproved for the
	 * new unit price or the charge amount.
	 */
	double difference = 0.0;
	double newPrice = 0.0;
	/**
	 * Output of getChargeNameList; its ChargeName child supplies the category and name when the
	 * approval is recorded as a charge.
	 */
	Element chargeOutElem = null;

	private String competitorName;
	private String enterprise;
	/**
	 * Competitor status from getPriceMatchDetails; callManageCompetitor approves the competitor
	 * only when this is not already APPROVED.
	 */
	private String competitorStatus;
	private String UOM;
	/**
	 * Root of the getCommonCodeList output, searched by getCommonCodeDescription to turn a status
	 * code into its short description.
	 */
	Element commonCode = null;
	/**
	 * Stays null when the inbox reference is not named PriceMatchKey; a void key disables approval
	 * and makes priceMatchDenied send nothing.
	 */
	String PriceMatchKey = null;
	/**
	 * Percentage of the price gap to match, read from the competitor's PercentPriceMatch.
	 */
	private double compPriceMatchPercent = 0.0;
	/**
	 * 
	 * This will be the constructor for the this class which will invoke the
	 * superclass's constructor.
	 * 
	 * @param parent
	 * @param formId
	 * @param input
	 * @param helper
	 */
	public YCDPriceMatchAlertBehavior(YCDPriceMatchAlert parent,
			String formId, Object input,YCDPriceMatchAlertHelper helper) {
		super(parent, formId, input);
		this.helper = helper;
		this.formId = formId;
		// The input must be an Element, since every later lookup reads from it.
		elem = (Element) input;
		// Starts the call chain: the getCommonCodeList completion calls callOrderLinePriceMatch,
		// so nothing else loads until the codes return.
		callpriceMatchStatusCommonCode();
	}

	/**
	 * It calls getCommonCodeList API by passing the input document which is
	 * returned by YCDInputXMLUtils getCommonCodeListInput.
	 * 
	 */
	private void callpriceMatchStatusCommonCode() {
		// enterprise is first taken from OwnerKey; setPriceMatchDetails later overwrites it with
		// the price match's EnterpriseCode.
		enterprise = YRCXmlUtils.getAttribute(elem, "OwnerKey");
		Document commonCodeDoc = YCDInputXMLUtils.getCommonCodeListInput(
				enterprise, "YCD_PRICE_MATCH_STS");
		callApi("getCommonCodeList", commonCodeDoc);
	}

	/**
	 * This method is used to get the page name.
	 */
	public String getData(String name) {
		// Only the PageType key has a value; every other name yields null.
		if (YRCPlatformUI.equals("PageType", name)) {
			return "PriceMatch";
		}
		return null;
	}

	/**
	 * If the PriceMatchKey is present then call getOrderLinesForPriceMatch,
	 * getPriceMatchDetails and getChargeNameList, else call only
	 * getChargeNameList
	 * 
	 */
	@SuppressWarnings("unchecked")
	private void callOrderLinePriceMatch() {
		// callUomList is skipped when the alert has no OwnerKey.
		if (!YRCPlatformUI.isVoid(getContextOrganizationCode()))
			callUomList();

		if (!YRCPlatformUI.isVoid(elem)) {

			// Only the first InboxReferences child is read, so one reference supplies both the
			// inbox key and the price-match key.
			Element inboxReferencelist = YRCXmlUtils.getChildElement(elem,
					"InboxReferencesList");
			Element inboxReferences = YRCXmlUtils.getChildElement(
					inboxReferencelist, "InboxReferences");

			inboxKey = YRCXmlUtils.getAttribute(inboxReferences, "InboxKey");
			String name = YRCXmlUtils.getAttribute(inboxReferences, "Name");
			String value = YRCXmlUtils.getAttribute(inboxReferences, "Value");
			// The value is kept only when the reference is named PriceMatchKey; otherwise
			// PriceMatchKey keeps its earlier value, null at first.
			if (YRCPlatformUI.equals(name, "PriceMatchKey")) {
				PriceMatchKey = value;

			}

			// The same PriceMatch document serves as input for both getOrderLinesForPriceMatch and
			// getPriceMatchDetails.
			Document priceMatch = YRCXmlUtils.createDocument("PriceMatch");
			Element priceMatchElem = priceMatch.getDocumentElement();
			YRCXmlUtils.setAttribute(priceMatchElem, "PriceMatchKey",
					PriceMatchKey);

			String ruleChargeKey = YCDApplicationContext.getInstance()
					.getCacheManager().getRuleValue("YCD_PRICE_MATCH_CHARGE_NAME",
							enterprise, this);

			String documentType = YCDApplicationContext.getInstance()
					.getSalesOrderDocumentType();
			Document docCharge = YCDInputXMLUtils.getChargeNameList(
					enterprise, documentType);
			// The charge name key comes from the enterprise rule, so getChargeNameList returns the
			// charge used when approval is recorded as a charge.
			docCharge.getDocumentElement().setAttribute("ChargeNameKey",
					ruleChargeKey);

			HashMap<String, String> userData = new HashMap<String, String>();
			// This marker routes the completion to the multi-API branch of handleApiCompletion.
			userData.put("MultiApi", "ApiNames");

			if (YRCPlatformUI.isVoid(PriceMatchKey)) {
				enableOrDisableButtons();
			}
			if (!YRCPlatformUI.isVoid(PriceMatchKey)) {
				// Outputs come back in this order, and handleApiCompletion matches each one by its
				// name at the same index.
				callApis(new String[] { "getOrderLinesForPriceMatch",
						"getPriceMatchDetails",
						"getChargeNameList" },
						new Document[] { priceMatch, priceMatch, docCharge },
						userData);

			} else {
				// Without a key only getChargeNameList runs, on its own context without the
				// MultiApi user data.
				YRCApiContext context = new YRCApiContext();
				context.setApiName("getChargeNameList");
				context.setFormId(formId);
				context.setInputXml(docCharge);
				callApi(context);
			}

		}

	}

	/**
	 * 
	 * Here it will disable the buttons and actions.
	 */

	@SuppressWarnings("deprecation")
	private void enableOrDisableButtons() {
		
		// Disables both buttons and both menu actions; nothing here enables them.
		Button confrinBttn = (Button) this.getControl("bttnApprove");
		Button denyBttn = (Button) this.getControl("bttnDeny");
		confrinBttn.setEnabled(false);
		denyBttn.setEnabled(false);
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.alert.actions.YCDPriceMatchApprovedAction", false);
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.alert.actions.YCDPriceMatchDeniedAction", false);
		
	}
	/**
	 * 
	 * Returns the context organization code.
	 */
	public String getContextOrganizationCode() {
		return enterprise;
	}
	/**
	 * @see com.pelmevel.yfc.rcp.YRCBehavior#handleApiCompletion(com.pelmevel.yfc.rcp.YRCApiContext)
	 */
	@SuppressWarnings("unchecked")
	public void handleApiCompletion(YRCApiContext ctx) {
		//On success - handle the output of the completed API
		if (!handleBaseApiCompletion(ctx, true)
				&& ctx.getInvokeAPIStatus() >= 1) {
			//If the Page is already closed - only trace
			if (parent.isDisposed()) {
				// The page is already closed, so the output is only traced and no model or control
				// is touched.
				YRCPlatformUI
						.trace(formId
								+ " page is disposed, "
								+ "ApiName "
								+ ctx.getApiName()
								+ ","
								+ "Exception : ");
			} else if (YRCPlatformUI.equals(ctx.getUserData("MultiApi"), "ApiNames")) {
				// Multi-API branch: each output is picked by the API name at the same index of the
				// context arrays.
				Document priceMatchDoc = null;
				String apiNames[] = ctx.getApiNames();
				for (int i = 0; i < apiNames.length; i++) {
					if (ctx.getApiNames()[i]
							.equals("getOrderLinesForPriceMatch")) {

						getOrderLinesOut = (Element) ctx.getOutputXmls()[i]
								.getDocumentElement();
						setorderlinePriceMatch(getOrderLinesOut);
						setModel("getOrderLinesForPriceMatch"
								+ "_output", getOrderLinesOut);

					} else if (ctx.getApiNames()[i]
							.equals("getPriceMatchDetails")) {

						priceMatchDoc = ctx.getOutputXmls()[i];

					} else if (ctx.getApiNames()[i]
							.equals("getChargeNameList")) {
						chargeOutElem = (Element) ctx.getOutputXmls()[i]
								.getDocumentElement();
					}
				}
				// Called after the loop so orderLinePriceMatch is already set, whatever position
				// the order-line output had.
				setPriceMatchDetails(priceMatchDoc);
				
			} else if (YRCPlatformUI.equals(ctx.getUserData("MultiApi1"), "ManageApis")) {
				// Completion of the approve batch; only the managePriceMatch output is processed
				// and the changeOrder outputs are ignored.
				String apiNames[] = ctx.getApiNames();
				for (int i = 0; i < apiNames.length; i++) {
					String apiName = apiNames[i];
					if (YRCPlatformUI.equals(apiName, "managePriceMatch")) {

						callManageCompetitor(ctx.getOutputXmls()[i]
								.getDocumentElement());
					}
				}
			} else if (ctx.getApiName().equals(
					"getCommonCodeList")) {
				Document outXmlDoc = (Document) ctx.getOutputXml();
				commonCode = outXmlDoc.getDocumentElement();
				// The common codes are now available for getCommonCodeDescription, so the
				// price-match data can be loaded.
				callOrderLinePriceMatch();
			}

			else if (ctx.getApiName().equals(
					"managePriceMatch")) {
				// Single managePriceMatch call, from a denial or from an approval with no order
				// lines.
				callManageCompetitor(ctx.getOutputXml().getDocumentElement());
			}

			else if (ctx.getApiName().equals(
					"resolveException")) {
				// The alert is resolved, so the editor for this alert is closed.
				closeEditor();

			}

			else if (ctx.getApiName().equals(
					"manageCompetitor")) {
				// The competitor update finished, so the alert is resolved.
				closeAlert();
			}
		} else {

			// Reached when the base handler returns true or the invoke status is below 1; the
			// exception is only traced.
			YRCPlatformUI.trace("API exception in " + formId
					+ " page, " + "ApiName "
					+ ctx.getApiName() + ","
					+ "Exception : ", ctx.getException());
		}

	}

	/**
	 * Here it will find the OrderLinePriceMatch of the output of
	 * getOrderLinesForPriceMatch that belongs to this price match.
	 * 
	 * @param getOrderLinesOut
	 */
	@SuppressWarnings("unchecked")
	private void setorderlinePriceMatch(Element getOrderLinesOut) {
		Element orderLineList = YRCXmlUtils.getChildElement(getOrderLinesOut,
				"OrderLineList");
		Element availableOrderLines = YRCXmlUtils.getChildElement(
				orderLineList, "AvailableOrderLines");
		// Every available line is checked; if several share the key the last one wins, and with no
		// match the field keeps its earlier value.
		Iterator i = YRCXmlUtils.getChildren(availableOrderLines);
		while (i.hasNext()) {
			Element orderLine = (Element) i.next();
			Element orderLinePriceMatchElem = YRCXmlUtils.getChildElement(
					orderLine, "OrderLinePriceMatch");
			if (YRCPlatformUI.equals(PriceMatchKey, YRCXmlUtils.getAttribute(
					orderLinePriceMatchElem, "PriceMatchKey"))) {
				orderLinePriceMatch = orderLinePriceMatchElem;
			}
		}

	}

	
	/**
	 * If the output status is APPROVED and competitor status is not equals to APPROVED 
	 * then call manage competitor api. In every case call closeAlert.
	 * @param element
	 */

	private void callManageCompetitor(Element element) {
		String status = YRCXmlUtils.getAttribute(element, "Status");
		// Example: output Status APPROVED with competitor status PENDING sends manageCompetitor
		// with Operation MODIFY and Status APPROVED; with competitor status already APPROVED,
		// nothing is sent.
		if (YRCPlatformUI.equals(status, "APPROVED")
				&& !YRCPlatformUI.equals("APPROVED", competitorStatus)) {

			Element input = YRCXmlUtils.createDocument("Competitor")
					.getDocumentElement();
			YRCXmlUtils.setAttribute(input, "CompetitorName", competitorName);
			YRCXmlUtils.setAttribute(input, "EnterpriseCode", enterprise);
			YRCXmlUtils.setAttribute(input, "Status", "APPROVED");
			YRCXmlUtils.setAttribute(input, "Operation", "MODIFY");

			callApi("manageCompetitor", input.getOwnerDocument());

		}
			// Runs on every path, so resolveException is requested here even when manageCompetitor
			// was sent, and that completion calls closeAlert again.
			closeAlert();
		}
	
    /**
     * After calling the resolveException,  if the API is completed successfully then close the editor.
     */
	private void closeEditor() {
		// The editor input is rebuilt from the alert element and its InboxKey attribute, with 9
		// passed as given, so it names the open alert editor.
		YCDAlertEditorInput input = new YCDAlertEditorInput(elem,
				9, elem
						.getAttribute("InboxKey"));
		YRCPlatformUI.closeEditor(input, "com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor", true);
	}
/**
 * Resolves the alert for that price match.
 */
	private void closeAlert() {
		// Builds ResolutionDetails with the current user as ResolvedBy and an Inbox child carrying
		// the stored inbox key.
		String sUserid = YRCPlatformUI.getUserId();

		Document res = YRCXmlUtils
				.createDocument("ResolutionDetails");
		Element resElem = res.getDocumentElement();
		YRCXmlUtils.setAttribute(resElem, "ResolvedBy", sUserid);
		Element inbox = YRCXmlUtils.createChild(resElem, "Inbox");
		YRCXmlUtils.setAttribute(inbox, "InboxKey", inboxKey);

		callApi("resolveException", res);
	}

	/**
	 * From the XML it gets the status value and compares it with the Code
	 * Value of each common code. It returns the short description of the
	 * matching common code, or null if none matches.
	 * 
	 * @param element
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public String getCommonCodeDescription(Element element) {
		String statusValue = YRCXmlUtils.getAttribute(element, "Status");

		String statusDesc = null;
		// Scans every common code; the last one whose CodeValue equals the status supplies the
		// description.
		Iterator it = YRCXmlUtils.getChildren(commonCode);
		while (it.hasNext()) {
			Element commonCodeElem = (Element) it.next();
			if (YRCPlatformUI.equals(statusValue,
					YRCXmlUtils.getAttribute(commonCodeElem, "CodeValue")))
				statusDesc = YRCXmlUtils.getAttribute(commonCodeElem,
						"CodeShortDescription");
		}
		return statusDesc;
	}

	/**
	 * From Model or Document it gets the values and set into different
	 * variables and based on those values it will do some changes
	 * 
	 * @param document
	 */
	private void setPriceMatchDetails(Document document) {

		Element priceMatchModel = document.getDocumentElement();
		String priceMatchStatus = YRCXmlUtils.getAttribute(priceMatchModel,
				"Status");
		String currency = YRCXmlUtils.getAttribute(priceMatchModel, "Currency");

		Element compElem = YRCXmlUtils.getChildElement(priceMatchModel,
				"Competitor");
		competitorName = YRCXmlUtils.getAttribute(compElem, "CompetitorName");
		// Overwrites the OwnerKey value, so later rule lookups and getContextCurrency use the
		// price match's enterprise.
		enterprise = YRCXmlUtils.getAttribute(priceMatchModel,
				"EnterpriseCode");
		competitorStatus = YRCXmlUtils.getAttribute(compElem, "Status");
		compPriceMatchPercent = YRCXmlUtils.getDoubleAttribute(compElem,
				"PercentPriceMatch");
		

		double competitotUnitPrice = YRCXmlUtils.getDoubleAttribute(
				priceMatchModel, "CompetitorUnitPrice");

		// Competitor shipping charges are read from the matched order line, not from the
		// price-match details.
		double competitorShippingCharges = YRCXmlUtils.getDoubleAttribute(
				orderLinePriceMatch, "CompetingCharges");

		double competitorDiscounts = YRCXmlUtils.getDoubleAttribute(
				priceMatchModel, "CompetitorDiscounts");

		// Net prices are unit price plus charges minus discounts on both sides.
		double competitorNetPrice = competitotUnitPrice
				+ competitorShippingCharges - competitorDiscounts;

		double existingUnitPrice = YRCXmlUtils.getDoubleAttribute(
				orderLinePriceMatch, "ExistingUnitPrice");

		double existingCharges = YRCXmlUtils.getDoubleAttribute(
				orderLinePriceMatch, "ExistingCharges");

		double existingDiscounts = YRCXmlUtils.getDoubleAttribute(
				orderLinePriceMatch, "ExistingDiscounts");

		double existingNetPrice = existingUnitPrice + existingCharges
				- existingDiscounts;

		// Example: competitor 80 + 5 - 0 = 85, existing 100 + 10 - 0 = 110; at 100 percent
		// difference is 25 and newPrice 85; at 50 percent difference is 12.5 and newPrice 97.5.
		difference  = (existingNetPrice - competitorNetPrice) * (compPriceMatchPercent) / 100;

		newPrice = existingNetPrice - difference ;

		// The computed amounts are written into the order-line element, so the OrderLinePriceMatch
		// model shows them.
		YRCXmlUtils.setAttribute(orderLinePriceMatch, "FinalPrice",newPrice);
		YRCXmlUtils.setAttribute(orderLinePriceMatch, "Difference",
				 difference);
		YRCXmlUtils.setAttribute(orderLinePriceMatch, "Currency", currency);

		UOM = YRCXmlUtils
				.getAttribute(priceMatchModel, "UnitOfMeasure");
		// The unit of measure is localized with the getItemUOMMasterList model and written back
		// over the raw code.
		String localizedUOM = YCDUnitOfMeasureUtils.getDBLocalizedInventoryUOM(
				UOM, getModel("getItemUOMMasterList"));
		YRCXmlUtils.setAttribute(priceMatchModel, "UnitOfMeasure", localizedUOM);

		if (!YRCPlatformUI.isVoid(orderLinePriceMatch)) {
			setModel("OrderLinePriceMatch", orderLinePriceMatch);
		}

		// Competitor details stay read-only while the date can be edited, unless the status below
		// is final.
		this.getControl("cmpstDetails").setEnabled(false);
		this.getControl("cstmDate").setEnabled(true);

		// An APPROVED or REJECTED price match locks both buttons and the date.
		if (YRCPlatformUI.equals(priceMatchStatus, "APPROVED")
				|| YRCPlatformUI.equals(priceMatchStatus, "REJECTED")) {

			this.getControl("bttnApprove").setEnabled(false);
			this.getControl("bttnDeny").setEnabled(false);
			this.getControl("cstmDate").setEnabled(false);
		}
		// Runs after the status check, so missing permissions hide the buttons whatever their
		// enabled state.
		checkPermissionsForButtons();

		String priceMatchDesc = getCommonCodeDescription(priceMatchModel);
		// The status code is replaced by its description before the model is set; it becomes null
		// when no common code matches.
		YRCXmlUtils.setAttribute(priceMatchModel, "Status", priceMatchDesc);

		Element item = YRCXmlUtils.getChildElement(priceMatchModel, "Item");

		String itemDisplay = YCDItemUtils.getItemDisplay(item,
				"DISPLAY");
		// ItemID is replaced by the item's display form for the screen.
		YRCXmlUtils.setAttribute(priceMatchModel, "ItemID", itemDisplay);

		setModel("PriceMatchModel", priceMatchModel);

	}

	/**
	 *  If the user has none of these permissions then hide the buttons
	 */
	private void checkPermissionsForButtons() {
		/*
		 * This will check the user have proper permission or not. If not it will
		 * hide the controls
		 */
		if (YRCPlatformUI.hasPermission("ycdRCP0174")
				|| YRCPlatformUI.hasPermission("SOPSOM0028")) {

		} else {
			// Hidden only when the user has neither permission; either one keeps both buttons.
			hideOrShowControl(this.getControl("bttnApprove"), false);
			hideOrShowControl(this.getControl("bttnDeny"), false);
		}
	}

	/**
	 * Takes apiName as an input and returns corresponding document
	 */
	public Document getDocument(String apiName) {

		if (YRCPlatformUI.equals(apiName, "managePriceMatch")) {

			// Only managePriceMatch gets an input, a PriceMatch carrying just the key; any other
			// name returns null.
			Document priceMatchDoc = YRCXmlUtils.createDocument("PriceMatch");
			Element priceMatchElem = priceMatchDoc.getDocumentElement();
			YRCXmlUtils.setAttribute(priceMatchElem, "PriceMatchKey",
					PriceMatchKey);
			return priceMatchDoc;
		}

		return null;
	}

	/**
	 * Here it will format the date.
	 * 
	 * @param date
	 * @return
	 */
	private String formatdate(String date) {
		// The pattern has a literal T00:00:00, so the result is always midnight of the date in the
		// default time zone.
		SimpleDateFormat ISO_DATE_FORMATTER1 = new SimpleDateFormat(
				"yyyy-MM-dd'T'00:00:00");
		ISO_DATE_FORMATTER1.setTimeZone(TimeZone.getDefault());
		if (YRCPlatformUI.isVoid(date)) {
			return "";
		}

		// The Date(String) constructor parses with Date.parse and throws IllegalArgumentException
		// on text it cannot read.
		Date dDate = new Date(date);
		return ISO_DATE_FORMATTER1.format(dDate);
	}
	/**
	 * Approves the price match. If order lines are present, a changeOrder is built for each line
	 * (with the new unit price or with the price match charge, depending on the rule) and called
	 * together with managePriceMatch; otherwise only managePriceMatch is called.
	 */

	@SuppressWarnings("unchecked")
	public void priceMatchApproved() {
		Document changeOrder = null;
		List orderLineArrayList = new ArrayList();

		// This rule is looked up for the application's enterprise code, not the enterprise field.
		String rulePriceMatchRecorderAs = YCDApplicationContext.getInstance().getCacheManager()
				.getRuleValue("YCD_PRICE_MATCH_RECORDED_AS",
						YCDApplicationContext.getInstance().getEnterpriseCode(), this);

		Element orderLineList = YRCXmlUtils.getChildElement(getOrderLinesOut,
				"OrderLineList");
		
		// With no OrderLineList only managePriceMatch is sent, in the else branch.
		if (!YRCPlatformUI.isVoid(orderLineList)) {

			Element availableOrderLines = YRCXmlUtils.getChildElement(
					orderLineList, "AvailableOrderLines");

			int count = 0;

			Element targetPriceMatch = getTargetModel("TargetPriceMatch");
			String expirationDate = YRCXmlUtils.getAttribute(targetPriceMatch,
					"ExpirationDate");
			Date dexpirationDate;

			if (!YRCPlatformUI.isVoid(expirationDate)) {
				dexpirationDate = YRCXmlUtils.getDateTimeAttribute(
						targetPriceMatch, "ExpirationDate", true);
			} else 
			{
				dexpirationDate = YRCDateTimeUtils.newDate();
			}
			
			// The expiration moves one day later in the install time zone, and Timestamp.toString
			// writes it as yyyy-mm-dd hh:mm:ss.fffffffff.
			Date modifiedExpiryDate = YCDDateTimeUtils.addDays(dexpirationDate,
					YCDDateTimeUtils.getInstallTimeZone(), 1);
			
			Timestamp ts = new Timestamp(modifiedExpiryDate.getTime());
			YRCXmlUtils.setAttribute(targetPriceMatch, "ExpirationDate", ts.toString());
			
			YRCXmlUtils.setAttribute(targetPriceMatch, "PriceMatchKey", PriceMatchKey);
			YRCXmlUtils.setAttribute(targetPriceMatch, "Status", "APPROVED");	
			YRCXmlUtils.setAttribute(targetPriceMatch, "Operation", "MODIFY");

			Iterator i = YRCXmlUtils.getChildren(availableOrderLines);
			while (i.hasNext()) {
				Element orderLine = (Element) i.next();
				
				String orderLineKey = YRCXmlUtils.getAttribute(orderLine,
						"OrderLineKey");
				Element order = YRCXmlUtils.getChildElement(orderLine, "Order");
				String orderHeaderKey = YRCXmlUtils.getAttribute(order,
						"OrderHeaderKey");
				
				// Rule value 1 records the match as a new unit price; any other value records it
				// as a price-match charge.
				if(YRCPlatformUI.equals(rulePriceMatchRecorderAs, "1")){
					changeOrder = YCDInputXMLUtils.getChangeOrderForPriceMatch(orderHeaderKey,orderLineKey,
							 new Double(newPrice).toString(),
							"");	
				}
				else {
					
					String chargeCategory = null;
					String chargeName = null;
					
					// The charge category and name come from the first ChargeName child of the
					// getChargeNameList output.
					Element chargeElem = YRCXmlUtils.getChildElement(chargeOutElem, "ChargeName");
					 chargeCategory = chargeElem.getAttribute("ChargeCategory");
					 chargeName = chargeElem.getAttribute("ChargeName");
					 
					 double existingDiscounts = 0.0; 
					 String discounts="";
					 Element lineCharges = YRCXmlUtils.getChildElement(orderLine, "LineCharges");
						Iterator line = YRCXmlUtils.getChildren(lineCharges);
					// Sums ChargePerUnit of discount charges in the same category; example:
					// difference 25 with existing discounts 3 and 2 gives a line charge of 30.
					while(line.hasNext()){
						Element lineCharge = (Element)line.next();
						String lineChargeCategory = lineCharge.getAttribute("ChargeCategory");
						
						boolean isDiscount = YRCXmlUtils.getBooleanAttribute(lineCharge, "IsDiscount");
						
							if(isDiscount == true && YRCPlatformUI.equals(lineChargeCategory, chargeCategory))
							{
								discounts = lineCharge.getAttribute("ChargePerUnit");
								if(!YRCPlatformUI.isVoid(discounts))
								{
										double discount = new Double(discounts);
										existingDiscounts = existingDiscounts + discount;
								}
							}
						
					}
					 double finalLineCharge = difference + existingDiscounts;
				   changeOrder = YCDInputXMLUtils.getChangeOrderForPriceMatchChargeName(orderHeaderKey,orderLineKey,chargeCategory,chargeName,
							 new Double(finalLineCharge).toString(),
							"");		
				}
				
			
				  // count always equals the list size here, so each document is appended in line
				  // order.
				  orderLineArrayList.add(count, changeOrder);
				  count++;
				} 
				int listSize = orderLineArrayList.size();

				/*
				 * To call the MultiApi with ManageApis
				 */
				HashMap<String, String> userData = new HashMap<String, String>();
				userData.put("MultiApi1", "ManageApis");
				// Arrays are one longer than the line count so managePriceMatch runs last, after
				// every changeOrder.
				String apiNames[] = new String[listSize + 1];
				Document documents[] = new Document[listSize + 1];
				for (int i1 = 0; i1 < listSize; i1++) {
					apiNames[i1] = "changeOrder";
					documents[i1] = (Document) orderLineArrayList.get(i1);
				}
				apiNames[listSize] = "managePriceMatch";
				documents[listSize] = targetPriceMatch.getOwnerDocument();
				// The MultiApi1 marker routes the completion to the ManageApis branch, which
				// handles the managePriceMatch output.
				callApis(apiNames, documents, userData);

		}
		else {
			
			// Same expiration handling as above, but only managePriceMatch is sent.
			Element targetPriceMatch = getTargetModel("TargetPriceMatch");
			String expirationDate = YRCXmlUtils.getAttribute(targetPriceMatch, "ExpirationDate");
			Date dexpirationDate;
			if (!YRCPlatformUI.isVoid(expirationDate))
			{
				expirationDate = formatdate(expirationDate);
				dexpirationDate = YRCXmlUtils.getDateTimeAttribute(targetPriceMatch, "ExpirationDate",true);
			} else
			{
				dexpirationDate = YRCDateTimeUtils.newDate();
				
			}
			Date modifiedExpiryDate = YCDDateTimeUtils.addDays(
					dexpirationDate, YCDDateTimeUtils.getInstallTimeZone(), 1);
			
			Timestamp ts = new Timestamp(modifiedExpiryDate.getTime());
			YRCXmlUtils.setAttribute(targetPriceMatch, "ExpirationDate", ts.toString());
			
			YRCXmlUtils.setAttribute(targetPriceMatch, "PriceMatchKey",
					PriceMatchKey);
			YRCXmlUtils.setAttribute(targetPriceMatch, "Status", "APPROVED");
			YRCXmlUtils.setAttribute(targetPriceMatch, "Operation", "MODIFY");
			callApi("managePriceMatch", targetPriceMatch.getOwnerDocument());

		}
		// Clears the dirty flag once the request is sent, before any API completes.
		setDirty(false);
	
}
	void callApis(String apienames[], Document inputXmls[], HashMap userdata) {
		YRCApiContext context = new YRCApiContext();
		context.setApiNames(apienames);
		context.setFormId(getFormId());
		context.setInputXmls(inputXmls);
		// Errors are not shown by the framework; failures reach handleApiCompletion and are traced
		// there.
		context.setShowError(false);
		if (userdata != null) {
			String key;
			// The update clause copies each entry into the context after its key is read, so every
			// user-data pair is set.
			for (Iterator itr = userdata.keySet().iterator(); itr.hasNext(); context
					.setUserData(key, (String) userdata.get(key))) {
				key = (String) itr.next();
			}

		}
		callApi(context);
	}
	

	/**
	 * When we click on the button 'Deny' then it will update the status to "REJECTED"
	 * And then Call managePriceMatch API 
	 */
	public void priceMatchDenied() {
		
		// Without a key nothing is sent; only the dirty flag is cleared.
		if (!YRCPlatformUI.isVoid(PriceMatchKey)) {
			Element targetPriceMatch = getTargetModel("TargetPriceMatch");
			String expirationDate = YRCXmlUtils.getAttribute(targetPriceMatch,
					"ExpirationDate");
			// A missing expiration date defaults to the current date and time, formatted by
			// YCDDateTimeUtils.
			if (YRCPlatformUI.isVoid(expirationDate))
			{
				Date expDateValue = YRCDateTimeUtils.newDate();
				expirationDate = YCDDateTimeUtils.getDeformattedDateTimeZone(expDateValue);
			}
			YRCXmlUtils.setAttribute(targetPriceMatch, "ExpirationDate", expirationDate);
			YRCXmlUtils.setAttribute(targetPriceMatch, "PriceMatchKey", PriceMatchKey);
			YRCXmlUtils.setAttribute(targetPriceMatch, "Status", "REJECTED");
			// The completion reaches callManageCompetitor; unless the output Status is APPROVED
			// only closeAlert follows.
			callApi("managePriceMatch", targetPriceMatch.getOwnerDocument());
		}
		setDirty(false);
	}
	
	
	/**
	 * When we click on the link it will open the order editor for the order of that order line
	 */
	
	public void orderLinkSelected(Element element) {

		// The key is read by an XPath rooted at OrderLine, so the element must be an OrderLine
		// root.
		String orderHeaderKey = YRCXmlUtils.getAttributeValue(element,
				"/OrderLine/@OrderHeaderKey");

		Element orderElement = YRCXmlUtils.createDocument("Order")
				.getDocumentElement();
		orderElement.setAttribute("OrderHeaderKey", orderHeaderKey);

		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
				new YRCEditorInput(orderElement, YCDEditorStore
						.getOrderEditorComparisonAttrs()
						,"YCD_TASK_VIEW_ORDER_SUMMARY"));

	}
	
	/**
	 * Returns Currency
	 * @return
	 */
	public String getContextCurrency(){
		// Uses the enterprise field, which after the details load is the price match's
		// EnterpriseCode.
		return getEnterpriseCurrency(getContextOrganizationCode());
	}

}
