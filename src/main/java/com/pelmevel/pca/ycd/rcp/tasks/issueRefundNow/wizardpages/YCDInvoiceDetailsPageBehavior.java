package com.pelmevel.pca.ycd.rcp.tasks.issueRefundNow.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDInvoiceDetailsPageBehavior extends
		YCDInvoiceDetailsPageBaseBehavior {
	private Object input;
	private YCDInvoiceDetailsPageHelper helper;
	private String formId;
	private String sEnterpriseCode;
	private String sDocumentType;
	private String sChargeName;
	private String sChargeCategory;

	HashMap<String, String> chargeNameList = new HashMap<String, String>();
	HashMap<String, String> chargeCategoryList = new HashMap<String, String>();
	private final String YCD_CSRM_THE_REFUNDS_WERE_PROCESSED_FOR_THE_SELECTED_ITEMS = "YCD_CSRM_THE_REFUNDS_WERE_PROCESSED_FOR_THE_SELECTED_ITEMS";
	private final String YCD_CM_YOU_ARE_BEING_REFUNDED = "YCD_CM_YOU_ARE_BEING_REFUNDED";
	private String currency;

	public YCDInvoiceDetailsPageBehavior(YCDInvoiceDetailsPage parent,
			String formId, Object input, YCDInvoiceDetailsPageHelper helper) {
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
	}

	/** {@inheritDoc} */
	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		super.handleBaseApiCompletion(ctx);
		// A status below 1 means the call failed; the page is left as it is and only a trace is
		// written.
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in " + formId
					+ " page, ApiName " + ctx.getApiName() + ",Exception : ",
					ctx.getException());
			return;
		} else if (parent.isDisposed()) {
			YRCPlatformUI.trace(formId + " page is disposed, ApiName "
					+ ctx.getApiName() + ",Exception : ");
			return;
		} else if (YRCPlatformUI.equals(ctx.getUserData("multiApi"),
				"ChargeNameAndCategoryList")) {
			// Output documents are matched to API names by index, so getOutputXmls()[i] belongs to
			// apiNames[i]; the order set in callChargeNameAndCategoryList need not be relied on.
			String[] apiNames = ctx.getApiNames();
			for (int i = 0; i < apiNames.length; i++) {
				if (YRCPlatformUI.equals(apiNames[i], "getChargeNameList")) {
					createMapForChargeNameList(ctx.getOutputXmls()[i]
							.getDocumentElement());
				} else if (YRCPlatformUI.equals(apiNames[i],
						"getChargeCategoryList")) {
					createMapForChargeCategoryList(ctx.getOutputXmls(
							)[i].getDocumentElement());
					
				} 
			}
			// The two models are set again after the lookup maps are filled, so that bindings
			// which call getChargeNameDescription and getChargeCategoryDescription are evaluated
			// against populated maps.
			setModel("getCompleteOrderDetails_output", getModel("getCompleteOrderDetails_output"), false);
			setModel("createOrderInvoice_output", getModel("createOrderInvoice_output"), false);
			// Resizing and layout run after the models are set again, so the composites are sized
			// for the repopulated tables before focus moves to the first line.
			helper.checkAndResizeComposites();
			parent.layout(true,true);
			helper.setFocusAndSelectFirstRow(getControl("tblLineDetailList"));
		}
	}

	public Document getDocument(String apiName) {
		return null;
	}

	private void createMapForChargeNameList(Element getChargeNameListOutput) {
		NodeList nodeList = getChargeNameListOutput
				.getElementsByTagName("ChargeName");
		int mapLength = nodeList.getLength();
		for (int i = 0; i < mapLength; i++) {
			Element chargeNameElement = (Element) nodeList.item(i);
			String chargeName = chargeNameElement.getAttribute("ChargeName");
			String chargeNameDescription = chargeNameElement
					.getAttribute("Description");
			// A repeated ChargeName keeps the last Description read; an element without the
			// attribute is stored under the empty string.
			chargeNameList.put(chargeName, chargeNameDescription);
		}
	}

	private void createMapForChargeCategoryList(
			Element getCommonCategoryListOutput) {
		NodeList nodeList = getCommonCategoryListOutput
				.getElementsByTagName("ChargeCategory");
		int mapLength = nodeList.getLength();
		for (int i = 0; i < mapLength; i++) {
			Element chargeNameElement = (Element) nodeList.item(i);
			String chargeCategory = chargeNameElement
					.getAttribute("ChargeCategory");
			String chargeCategoryDescription = chargeNameElement
					.getAttribute("Description");
			// A repeated ChargeCategory keeps the last Description read.
			chargeCategoryList.put(chargeCategory, chargeCategoryDescription);
		}
	}

	/**
	 * Method to get charge name description
	 * 
	 * @param sChargeName
	 * @return String getChargeNameDescription
	 */

	public String getChargeNameDescription(String sChargeName) {
		// A name not present in the map, including one looked up before the API reply arrives,
		// gives null to getDBString.
		String sChargeNameDesc = chargeNameList.get(sChargeName);
		return YRCPlatformUI.getDBString(sChargeNameDesc);
	}

	/**
	 * Method to get charge category description
	 * 
	 * @param sChargeCategory
	 * @return String getChargeCategoryDescription
	 */
	public String getChargeCategoryDescription(String sChargeCategory) {
		String sChargeCategoryDesc = chargeCategoryList.get(sChargeCategory);
		return YRCPlatformUI.getDBString(sChargeCategoryDesc);
	}

	/**
	 * Method to initialize page: loads the UOM, charge name and charge
	 * category lists, enables composites and shows the messages
	 */
	@Override
	public void initPage() {
		// The charge lookups run asynchronously; the tables are refreshed in handleApiCompletion
		// once both replies have arrived.
		callUomList();
		callChargeNameAndCategoryList();
		checkAndEnableComposites();
		// Needs createOrderInvoice_output with an OrderInvoice child carrying TotalAmount.
		displayCustomerAndCsrMessages();

	}

	/**
	 * Implementation to close the refund wizard
	 */
	public void issueRefundNowCloseAction() {
		getWizBehavior().handleTaskCompletion();
	}

	/**
	 * Showing the previous page
	 */
	@Override
	public void issueRefundNowPreviousAction() {
		// The messages for the previous page are set before that page is shown.
		displayCustomerAndCsrMessagesAfterPrevious();
		showPreviousPage();
	}

	/**
	 * Show the charge list for selected lines
	 */
	public void viewLineChargeList(TableItem[] tableItems) {
		// Each selected row replaces the orderLineElement model in turn, so with several rows
		// selected only the last one stays shown.
		for (int i = 0; i < tableItems.length; i++) {
			Element orderLineElement = (Element) tableItems[i].getData();
			// show the details
			viewLineChargeListForSelectedLine(orderLineElement);
		}
	}

	private void viewLineChargeListForSelectedLine(Element orderLineElement) {
		setModel("orderLineElement", orderLineElement);
	}

	/**
	 * Method to call the getChargeNameList and getChargeCategoryList APIs
	 * together
	 */
	private void callChargeNameAndCategoryList() {
		Document getChargeNameListInputXML = getChargeNameListInput();
		Document getChargeCategoryListInputXML = getChargeCategoryListInput();
		String[] apiNames = { "getChargeNameList", "getChargeCategoryList" };
		Document[] inputXmls = { getChargeNameListInputXML,
				getChargeCategoryListInputXML };

		HashMap<String, String> userData = new HashMap<String, String>();
		userData.put("multiApi", "ChargeNameAndCategoryList");
		// The multiApi user data is what handleApiCompletion uses to tell this combined call apart
		// from other replies.
		callApis(apiNames, inputXmls, userData);
	}

	/**
	 * Method to create input for getChargeNameList API call
	 * 
	 * @return Document
	 */

	private Document getChargeNameListInput() {
		Document chargeNameDoc = YRCXmlUtils.createDocument("ChargeName");
		Element chargeName = chargeNameDoc.getDocumentElement();
		Element eOrderInvoice = YRCXmlUtils.getChildElement(
				getCreateInvoiceDetailsOutput(), "OrderInvoice");
		// Also stores enterprise code and document type in fields; getChargeCategoryListInput
		// overwrites them with the same values from the same model.
		sEnterpriseCode = YRCXmlUtils.getAttribute(eOrderInvoice,
				"EnterpriseCode");
		sDocumentType = YRCXmlUtils.getAttribute(eOrderInvoice, "DocumentType");
		YRCXmlUtils.setAttribute(chargeName, "CallingOrganizationCode",
				sEnterpriseCode);
		YRCXmlUtils.setAttribute(chargeName, "DocumentType", sDocumentType);
		return chargeNameDoc;
	}

	/**
	 * Method to create input for getChargeCategoryList API call
	 * 
	 * @return Document
	 */

	private Document getChargeCategoryListInput() {

		Document chargeCtegoryDoc = YRCXmlUtils.createDocument("ChargeCategory");
		Element chargeCategory = chargeCtegoryDoc.getDocumentElement();
		Element eOrderInvoice = YRCXmlUtils.getChildElement(
				getCreateInvoiceDetailsOutput(), "OrderInvoice");
		sEnterpriseCode = YRCXmlUtils.getAttribute(eOrderInvoice,
				"EnterpriseCode");
		sDocumentType = YRCXmlUtils.getAttribute(eOrderInvoice,
				"DocumentType");

		YRCXmlUtils.setAttribute(chargeCategory, "CallingOrganizationCode",
				sEnterpriseCode);
		YRCXmlUtils.setAttribute(chargeCategory, "DocumentType", sDocumentType);

		return chargeCtegoryDoc;
	}

	/**
	 * Method to get the charge name of a header charge
	 * 
	 * @return String
	 */
	public String getChargeNameForAHeaderCharge(Element eHeaderChargeElement) {
		return YRCXmlUtils.getAttribute(eHeaderChargeElement, "ChargeName");
	}

	/**
	 * Method to get the charge name of a line charge
	 * 
	 * @return String
	 */
	public String getChargeNameForALineCharge(Element eLineChargeElement) {
		return YRCXmlUtils.getAttribute(eLineChargeElement, "ChargeName");
	}

	/**
	 * Method to get the charge category of a header charge
	 * 
	 * @return String
	 */
	public String getChargeCategoryForAHeaderCharge(Element eHeaderChargeElement) {
		return YRCXmlUtils.getAttribute(eHeaderChargeElement, "ChargeCategory");
	}

	/**
	 * Method to get the charge category of a line charge
	 * 
	 * @return String
	 */

	public String getChargeCategoryForALineCharge(Element eLineChargeElement) {
		return YRCXmlUtils.getAttribute(eLineChargeElement, "ChargeCategory");
	}

	/**
	 * Method to get the formatted shipped quantity to be shown in UI
	 * 
	 * @return String
	 */

	public String getShippedQuantity(Element element) {
		return YRCFormatUtils.getFormattedValue("Quantity",
				YRCXmlUtils.getAttribute(element, "ShippedQty"));
	}

	/**
	 * Method to get the UnitOfMeasure to be shown in UI
	 * 
	 * @return String
	 */

	public String getUOM(Element element) {
		return element.getAttribute("UnitOfMeasure");
	}

	/**
	 * Method to get the OrderLine with the given key, or null
	 * 
	 * @return Element
	 */

	public Element getOrderLine(String sOrderLineKey) {
		Element eOrder = getModel("getCompleteOrderDetails_output");
		// When no order details model is loaded, the result is null without iterating.
		if (!YRCPlatformUI.isVoid(eOrder)) {
			Element eOrderLines = YRCXmlUtils.getChildElement(eOrder,
					"OrderLines");
			for (Iterator itr = YRCXmlUtils.getChildren(eOrderLines); itr
					.hasNext();) {
				Element eOrderLine = (Element) itr.next();
				String orderLineKey = YRCXmlUtils.getAttribute(eOrderLine,
						"OrderLineKey");
				// Calls equals on the line's key, so the argument may be null without error, but a
				// line with no OrderLineKey attribute would throw if getAttribute returns null for
				// it.
				if (orderLineKey.equals(sOrderLineKey)) {
					return eOrderLine;
				}
			}
		}
		return null;
	}

	@Override
	public String getContextOrganizationCode(){
		return YRCXmlUtils.getAttribute(YRCXmlUtils.getChildElement(getCreateInvoiceDetailsOutput(), "OrderInvoice"), "EnterpriseCode");
	}
	/**
	 * Method to get the createOrderInvoice output model
	 * 
	 * @return Element
	 */

	public Element getCreateInvoiceDetailsOutput() {
		return getModel("createOrderInvoice_output");

	}

	/**
	 * Method to check and enable composites
	 */
	private void checkAndEnableComposites() {
		checkAndEnableTaxBreakupListComposite();
		checkAndEnableHeaderChargeListComposite();
		checkAndEnableTaxBreakupHeaderChargeComposite();
		checkAndEnableLineChargeListComposite();
		checkAndEnableLineDetailsListComposite();
		checkAndEnableLineDetailsComposite();
	}

	/**
	 * Method to check if the invoice has line details
	 * 
	 * @return boolean
	 */
	public boolean hasLineDetails() {
		Element eLineDetails = YRCXmlUtils.getChildElement(YRCXmlUtils
				.getChildElement(getCreateInvoiceDetailsOutput(),
						"OrderInvoice"), "LineDetails");
		// Returns true as soon as LineDetails has any child; the loop body runs at most once.
		for (Iterator itr = YRCXmlUtils.getChildren(eLineDetails); itr.hasNext();) {
			return true;
		}
		return false;
	}

	/**
	 * Method to enable the line details list composite if there are line
	 * details
	 */

	public void checkAndEnableLineDetailsListComposite() {
		// Enables the composite only when the invoice has at least one line detail.
		if (hasLineDetails()) {
			helper.enableLineDetailsListComposite();
		}
	}

	/**
	 * Method to check if the first line detail has line charges
	 * 
	 * @return boolean
	 */
	public boolean hasLineCharges() {
		// Only the first line detail is examined; line charges on later line details do not affect
		// the result.
		Element eLineDetails = YRCXmlUtils.getChildElement(YRCXmlUtils
				.getChildElement(getCreateInvoiceDetailsOutput(),
						"OrderInvoice"), "LineDetails");
		Iterator itr = YRCXmlUtils.getChildren(eLineDetails);
		if (itr.hasNext()) {
			Element eLineDetail = (Element) itr.next();
			Element eLineChargeList = YRCXmlUtils.getChildElement(eLineDetail,
					"LineChargeList");
			for (Iterator itr1 = YRCXmlUtils.getChildren(eLineChargeList); itr1
					.hasNext();) {
				return true;

			}
		}
		return false;
	}

	/**
	 * Method to enable the line charge composite if there are line charges
	 */
	public void checkAndEnableLineChargeListComposite() {
		if (hasLineCharges()) {
			helper.enableLineChargeComposite();
		}
	}

	/**
	 * Method to check and enable line details composite
	 */

	private void checkAndEnableLineDetailsComposite() {
		// The line details composite is enabled if either the first line has charges or any line
		// detail exists; since a line with charges implies a line detail, this reduces to "any
		// line detail exists".
		if (hasLineCharges() || hasLineDetails()) {
			helper.enableLineDetailsComposite();
		}
	}

	/**
	 * Method to check if the invoice has tax breakups
	 * 
	 * @return boolean
	 */

	public boolean hasTaxBreakups() {
		Element eTaxBreakupList = YRCXmlUtils.getChildElement(YRCXmlUtils
				.getChildElement(getCreateInvoiceDetailsOutput(),
						"OrderInvoice"), "TaxBreakupList");
		for (Iterator itr = YRCXmlUtils.getChildren(eTaxBreakupList); itr
				.hasNext();) {
			return true;
		}
		return false;
	}

	/**
	 * Method to enable the tax breakup list composite if there are tax
	 * breakups
	 */

	public void checkAndEnableTaxBreakupListComposite() {
		if (hasTaxBreakups()) {
			helper.enableTaxBreakupListComposite();
		}
	}

	/**
	 * Method to check if header charge list composite is populated
	 * 
	 * @return boolean
	 */
	public boolean hasHeaderCharges() {
		Element eHeaderChargeList = YRCXmlUtils.getChildElement(YRCXmlUtils
				.getChildElement(getCreateInvoiceDetailsOutput(),
						"OrderInvoice"), "HeaderChargeList");
		for (Iterator itr = YRCXmlUtils.getChildren(eHeaderChargeList); itr
				.hasNext();) {
			return true;
		}
		return false;
	}

	/**
	 * Method to enable the header charge list composite if it is populated
	 */

	public void checkAndEnableHeaderChargeListComposite() {
		if (hasHeaderCharges()) {
			helper.enableHeaderChargeListComposite();
		}
	}

	/**
	 * Method to check and enable the tax breakup and header charge composite
	 */

	private void checkAndEnableTaxBreakupHeaderChargeComposite() {
		// Enabled when the invoice has either tax breakups or header charges, each check returning
		// true when its list has children.
		if (hasTaxBreakups() || hasHeaderCharges()) {
			helper.enableTaxBreakupHeaderChargeComposite();
		}
	}

	/**
	 * To display customer and csr messages
	 */
	private void displayCustomerAndCsrMessages() {
		String strWithCurrency = "";
		Element eOrderInvoiceList = getModel("createOrderInvoice_output");
		Element eOrderInvoice = YRCXmlUtils.getChildElement(eOrderInvoiceList,
				"OrderInvoice");
		String sTotalAmount = YRCXmlUtils
				.getAttribute(eOrderInvoice, "TotalAmount");
		String sCurrency = YRCXmlUtils.getAttribute(eOrderInvoice, "Currency");
		// TotalAmount must be a parseable number; a missing or non-numeric value makes parseDouble
		// throw. A negative total is shown as its absolute value, for example -25.5 is shown as
		// the formatted value of 25.5.
		double dTotalAmount = Double.parseDouble(sTotalAmount);
		if (dTotalAmount >= 0) {
			strWithCurrency = YRCPlatformUI.getFormattedCurrency(YRCFormatUtils
					.getFormattedValue("UnitPrice", sTotalAmount), sCurrency);
		} else if (dTotalAmount < 0) {
			strWithCurrency = YRCPlatformUI.getFormattedCurrency(YRCFormatUtils
					.getFormattedValue("UnitPrice", Double
					.toString(dTotalAmount * -1)), sCurrency);
		}
		((IYCDMessage) getWizBehavior())
				.setCurrentCustomerMessage(YCDShowCustomerMessage
						.showCustomerMessage(YCD_CM_YOU_ARE_BEING_REFUNDED,
								new String[] { strWithCurrency }));
		((IYCDMessage) getWizBehavior())
				.setCurrentCsrMessage(YCDShowCustomerMessage
						.showCustomerMessage(YCD_CSRM_THE_REFUNDS_WERE_PROCESSED_FOR_THE_SELECTED_ITEMS));
	}

	/**
	 * To display customer and csr messages after previous button is clicked
	 */
	private void displayCustomerAndCsrMessagesAfterPrevious() {
		((IYCDMessage) getWizBehavior())
				.setCurrentCustomerMessage(YCDShowCustomerMessage
						.showCustomerMessage("YCD_CM_FOR_WHAT_ALL_ITEMS_SHOULD_THE_REFUNDS_BE_ISSUED"));
		((IYCDMessage) getWizBehavior())
				.setCurrentCsrMessage(YCDShowCustomerMessage
						.showCustomerMessage("YCD_CSRM_BLANK"));
	}

	/** {@inheritDoc} */
	@Override
	public void pageAboutToBeShown() {
		// The page is fully reinitialised and the charge APIs are called again every time it is
		// shown, including after returning from another page.
		initPage();
	}

	/** {@inheritDoc} */
	@Override
	public String evaluateDynamicBinding(String ctrlName, Element modelElement) {
		if (YRCPlatformUI.equals(ctrlName, "lblImmediateRefundDisplay")) {
			currency = YRCXmlUtils.getAttribute(YRCXmlUtils.getChildElement(
					getCreateInvoiceDetailsOutput(), "OrderInvoice"),
					"Currency");
			String sTotalAmount = YRCXmlUtils.getAttribute(YRCXmlUtils
					.getChildElement(modelElement, "OrderInvoice"),
					"TotalAmount");
			// Same sign handling as displayCustomerAndCsrMessages: a total of -10.0 is shown as
			// 10.0 in the invoice currency. The amount is read from the bound model element, while
			// the currency comes from the createOrderInvoice output.
			double dTotalAmount = Double.parseDouble(sTotalAmount);
			if (dTotalAmount >= 0) {
				String strWithCurrency = YRCPlatformUI.getFormattedCurrency(
						YRCFormatUtils.getFormattedValue("UnitPrice",
								sTotalAmount), currency);
				// Build currency value to be shown in label with currency
				// symbol.
				return strWithCurrency;
			} else if (dTotalAmount < 0) {
				String strWithCurrency = YRCPlatformUI.getFormattedCurrency(
						YRCFormatUtils.getFormattedValue("UnitPrice",
								Double.toString(dTotalAmount * -1)), currency);
				// Build currency value to be shown in label with currency
				// symbol.

				return strWithCurrency;
			}

		}
		// Returns null for any other control, and also when the total is NaN, because neither sign
		// branch matches.
		return null;
	}

	/**
	 * Checking orderLineExists
	 */
	public boolean checkIfOrderLineExists() {
		// True when the invoice has at least one line detail.
		return hasLineDetails();
	}

	/**
	 * Method to open the original order
	 * 
	 * @param orderLineKey
	 */
	public void openOriginalOrder(String orderLineKey) {
		Element eDerivedFromOrder = getDerivedFromOrderElement(orderLineKey);
		// Nothing opens if the line is not found or has no DerivedFromOrder child.
		if (!YRCPlatformUI.isVoid(eDerivedFromOrder)) {
			Element orderElement = YRCXmlUtils.createDocument(
					"Order").getDocumentElement();
			// Copies the DerivedFromOrder attributes onto a new Order element, so the editor gets
			// an Order root that it can compare against already open editors.
			YRCXmlUtils.mergeElement(eDerivedFromOrder, orderElement, false);
			YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
					new YRCEditorInput(orderElement, YCDEditorStore
							.getOrderEditorComparisonAttrs(),
							"YCD_TASK_VIEW_ORDER_SUMMARY"));
		}
	}

	/**
	 * Method to retrieve the derived from order element
	 * 
	 * @param orderLineKey
	 * @return eDerivedFromOrder
	 */
	private Element getDerivedFromOrderElement(String orderLineKey) {
		Element eOrder = getModel("getCompleteOrderDetails_output");
		Element eOrdersLines = YRCXmlUtils.getChildElement(eOrder, "OrderLines");
		for (Iterator itr = YRCXmlUtils.getChildren(eOrdersLines); itr.hasNext();) {
			Element eOrderLine = (Element) itr.next();
			String sOrderLineKey = YRCXmlUtils.getAttribute(eOrderLine,
					"OrderLineKey");
			// When several lines share the key, the first match wins.
			if (YRCPlatformUI.equals(orderLineKey, sOrderLineKey)) {
				return YRCXmlUtils.getChildElement(eOrderLine,
						"DerivedFromOrder");
			}
		}
		return null;
	}

	/**
	 * Method to retrieve the order no of the original order
	 * 
	 * @param orderLineKey
	 * @return sDerivedFromOrdrNo
	 */
	public String getDerivedFromOrderNo(String orderLineKey) {
		// The element is null if the line or its DerivedFromOrder is missing; what getAttribute
		// returns for it is then up to YRCXmlUtils.
		Element eDerivedFromOrder = getDerivedFromOrderElement(orderLineKey);
		return YRCXmlUtils.getAttribute(
				eDerivedFromOrder, "OrderNo");
	}
}
