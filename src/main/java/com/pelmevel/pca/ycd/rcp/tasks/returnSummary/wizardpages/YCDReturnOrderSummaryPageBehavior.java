/*
 * Drives a return order summary page. On first load and each time the page is shown, it sends
 * customer and CSR messages to the wizard and starts one batch of three APIs (alert list, exchange
 * type codes, complete order details), tagged with the user data "multiApi" set to "loadingPage".
 * handleApiCompletion routes each result: failures and disposed pages are only traced, an
 * exception details result opens the alert editor, and the batch result fills the page through
 * setPageModels. The stored "getCompleteOrderDetails_output" model is the state that most later
 * methods read: exchange order, holds, ship-to checks and line editor inputs. Those methods
 * therefore assume the batch has completed.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnSummary.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor;
import com.pelmevel.pca.ycd.rcp.tasks.alert.util.YCDAlertEditorInput;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.orderNotes.screens.YCDOrderNotes;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.returnSummary.wizards.YCDReturnOrderSummaryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDRelatedLineController;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.part.WorkbenchPart;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The Behavior class for Return Order Summary page.
 */
public class YCDReturnOrderSummaryPageBehavior extends YCDReturnOrderSummaryPageBaseBehavior implements
		IYCDUIChangeListener {

	/**
	 * Helper that paints addresses, notes and visibility changes on the page's UI.
	 */
	private YCDReturnOrderSummaryPageHelper helper;
	private String formId;
	/**
	 * The same XML element the editor input holds, so attributes set or removed here change the
	 * editor's own input.
	 */
	private Element inputElement;
	private String orderHeaderKey = "";
	private String enterpriseCode = "";
	/**
	 * Built from the form input at construction and rebuilt once order details arrive; line
	 * summary and shipment inquiry inputs are copies of it.
	 */
	private Element orderEnvironment = null;
	private String orderNo;
	/**
	 * Set by showAlertsLink and read by handleAlertLinkSelected to choose between the alert search
	 * and a single alert's details.
	 */
	private int noOfAlerts;
	private YCDOrderNotes orderNotesPopup;
	/**
	 * Maps exchange type CodeValue to its short description; stays null until a getCommonCodeList
	 * result has been processed.
	 */
	HashMap<String, String> exchangeTypeList;
	private Object editorInput;

	/**
	 * Constructor for {@link YCDReturnOrderSummaryPageBehavior}.
	 * 
	 * @param parent
	 *            Form on which the Behavior has to be provided
	 * @param formId
	 *            Form ID of the form
	 * @param input
	 *            Input XML to the form
	 * @param helper
	 *            the UI helper
	 */
	public YCDReturnOrderSummaryPageBehavior(YCDReturnOrderSummaryPage parent,
			String formId, Object input,
			YCDReturnOrderSummaryPageHelper helper) {
		super(parent, formId, input);
		// The input must be a YRCEditorInput, because it is cast here and again in
		// setOrderEnvironmentFromInput.
		setInputObject(input);
		this.editorInput = input;
		inputElement = ((YRCEditorInput) input).getXml();
		this.helper = helper;
		this.formId = formId;
		// Runs last so that the key, order number and enterprise fields are set before any API
		// call reads them.
		setOrderEnvironmentFromInput(input);
	}

	/**
	 * This method sets the order environment from form input.
	 * 
	 * @param input
	 *            Input XMl to the form
	 */
	private void setOrderEnvironmentFromInput(Object input) {
		YRCEditorInput editorInput = (YRCEditorInput) input;
		Element inputOrderElement = editorInput.getXml();
		orderHeaderKey = inputOrderElement
				.getAttribute("OrderHeaderKey");
		orderNo = inputOrderElement.getAttribute("OrderNo");
		enterpriseCode = inputOrderElement
				.getAttribute("EnterpriseCode");
		// A first environment built from the bare input; updateOrderEnvironment replaces it with
		// one built from the full order details.
		orderEnvironment = YCDEditorInputUtils
				.makeOrderEditorInput(inputOrderElement);
	}

	/**
	 * This method initializes the Page.
	 */
	@Override
	public void initPage() {
		displayCustomerAndCsrMessages();
		// callUomList is not tagged "loadingPage", so its result does not go through
		// setPageModels.
		callUomList();
		callMultiApi();
	}

	/**
	 * Common method to call multiple APIs.
	 */
	private void callMultiApi() {
		String apiNames[] = new String[] {
				"getExceptionList",
				"getCommonCodeList",
				"getCompleteOrderDetails" };
		// Each input document sits at the same index as its API name, and setPageModels relies on
		// that pairing when it reads results by index.
		Document[] inputXmls = new Document[] {
				YCDInputXMLUtils.getExceptionListInput(orderHeaderKey)
						.getOwnerDocument(),
				YCDInputXMLUtils.getCommonCodeListInput(null,
						"EXCHANGE_TYPE"),
				YCDInputXMLUtils.getSalesOrderDetailsInput(orderHeaderKey,
						"ITEM") };
		HashMap userData = new HashMap();
		// This tag is what handleApiCompletion checks to send the batch result to setPageModels.
		userData.put("multiApi", "loadingPage");
		callApis(apiNames, inputXmls, userData);
	}

	/**
	 * This method handles the Api's Completion.
	 */
	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		super.handleBaseApiCompletion(ctx);
		// A status below 1 counts as a failure: the result is only traced and none of its data is
		// used.
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in " + formId
					+ " page, ApiName " + ctx.getApiName() + ",Exception : ",
					ctx.getException());
		} else if (parent.isDisposed()) {
			YRCPlatformUI.trace(formId + " page is disposed, ApiName "
					+ ctx.getApiName() + ",Exception : ");
		} else if (YRCPlatformUI.equals(ctx.getApiName(),
				"getExceptionDetails")) {
			Element getExceptionDetailsElement = ctx.getOutputXml()
					.getDocumentElement();
			// Builds the editor input from the details output and its InboxKey. Any open alert
			// editor for the same input is closed first, then a new one is opened with fresh data.
			YCDAlertEditorInput alertEditorInput = new YCDAlertEditorInput(
					getExceptionDetailsElement,
					4,
					getExceptionDetailsElement
							.getAttribute("InboxKey"));
			YRCPlatformUI.closeEditor(alertEditorInput,
					"com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor", true);
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor",
					alertEditorInput);

		} else if (YRCPlatformUI.equals(ctx.getUserData("multiApi"),
				"loadingPage")) {
			setPageModels(ctx);
			handleMultipleShippingAddress();
			parent.layout(true, true);

		}
		YCDUIUtils.setFocusOnFirstEditableField(parent.pnlRoot);
	}

	private void setPageModels(YRCApiContext ctx) {
		// Results are matched to APIs by position: output i belongs to API name i.
		String[] apiNames = ctx.getApiNames();
		for (int i = 0; i < apiNames.length; i++) {

			if (YRCPlatformUI.equals(apiNames[i],
					"getCompleteOrderDetails")) {
				Element orderElement = ctx.getOutputXmls()[i]
						.getDocumentElement();
				helper.paintAddresses(orderElement);
				setOrderNotes(orderElement);
				// Stores the order details as the shared page model that the exchange order, hold
				// and ship-to methods read later.
				setModel("getCompleteOrderDetails_output", orderElement, false);
				updateOrderEnvironment(orderElement);
				// Runs after setModel because it reads the exchange order from the model that was
				// just stored.
				checkAndEnableExchangeOrderDetailsPanel();
				enableOrderIcons(orderElement);
				helper.refreshPage();
			} else if (YRCPlatformUI.equals(apiNames[i],
					"getExceptionList")) {
				showAlertsLink(ctx.getOutputXmls()[i].getDocumentElement());
			} else if (YRCPlatformUI.equals(apiNames[i],
					"getCommonCodeList")) {
				createMapForExchangeType(ctx.getOutputXmls()[i]
						.getDocumentElement());
			}
		}
		// Runs after the loop so that the hold check sees the newly stored order details.
		checkAndDisplayHoldLabel();
	}

	private void enableOrderIcons(Element order) {
		// Shows the gift icon and text only when the order is a gift recipient return; when the
		// flag is false, this method leaves them as they are.
		if (YRCXmlUtils.getBooleanAttribute(order,
				"ReturnByGiftRecipient")) {
			parent.excludeField("lblGiftIcon",
					false);
			parent.excludeField("txtGiftReturn", false);
		}
	}

	/**
	 * This method is invoked before the form is painted.
	 */
	@Override
	public void pageAboutToBeShown() {
		displayCustomerAndCsrMessages();
		callMultiApi();
	}

	private void createMapForExchangeType(Element getCommonCodeListOutput) {
		// A new map is made on each call, so codes from an earlier load do not remain. A repeated
		// CodeValue keeps the last description read.
		exchangeTypeList = new HashMap();
		NodeList nodeList = getCommonCodeListOutput
				.getElementsByTagName("CommonCode");
		int mapLength = nodeList.getLength();
		for (int i = 0; i < mapLength; i++) {
			Element commonCodeElement = (Element) nodeList.item(i);
			String codeValue = commonCodeElement
					.getAttribute("CodeValue");
			String codeShortDesc = commonCodeElement
					.getAttribute("CodeShortDescription");
			exchangeTypeList.put(codeValue, codeShortDesc);
		}
	}

	private void setOrderNotes(Element orderModel) {
		Element notesElement = YRCXmlUtils.getChildElement(orderModel,
				"Notes");
		// A missing Notes child is replaced with an empty one, so the sort and XPath below still
		// run and return an empty list.
		if (YRCPlatformUI.isVoid(notesElement)) {
			notesElement = YRCXmlUtils.createDocument("Notes")
					.getDocumentElement();
		}
		// Orders the notes by ContactTime before they are filtered. Only notes whose Priority
		// attribute is exactly the string '1.00' reach the helper.
		YRCXmlUtils.sortChildren(notesElement,
				new String[] { "ContactTime" }, false, false);
		NodeList notesList = (NodeList) YRCXPathUtils.evaluate(notesElement,
				"Note[@Priority='1.00']", XPathConstants.NODESET);
		setOrderNotes(notesList);
	}

	public void setOrderNotes(NodeList notesList) {
		helper.addOrderNoteList(notesList, enterpriseCode);
	}

	/**
	 * Shows or hides the Alert link based on the number of open alerts.
	 * 
	 * @param elem - Exception list model
	 */
	private void showAlertsLink(Element elem) {
		String sNoOfAlerts;
		Link linkAlert;

		Element getExceptionListOutput = elem;
		sNoOfAlerts = getExceptionListOutput
				.getAttribute("TotalNumberOfRecords");

		noOfAlerts = 0;
		// An empty or missing count is treated as zero. A non-numeric count would throw
		// NumberFormatException from parseInt.
		if (!YRCPlatformUI.isVoid(sNoOfAlerts)) {
			noOfAlerts = Integer.parseInt(sNoOfAlerts);
		}
		linkAlert = parent.lnkAlert;
		if (noOfAlerts > 0) {
			// One alert gets the singular text. For example, "3" is passed unchanged into the
			// N_Open_Alerts format.
			if (noOfAlerts == 1) {
				linkAlert.setText("<a>"
						+ YRCPlatformUI.getString("1_Open_Alert") + "</a>");
			} else {
				linkAlert.setText("<a>"
						+ YRCPlatformUI.getFormattedString("N_Open_Alerts",
								new String[] { sNoOfAlerts }) + "</a>");
			}
			parent.excludeField("cmpstAlert", false);
			// set the getExceptionListOutput in model
			setModel("ExceptionList", getExceptionListOutput, false);

		} else {
			parent
					.excludeField("cmpstAlert", true);

		}
	}

	/**
	 * This method updates the Order Environment after the required data is
	 * obtained from the getCompleteOrderDetails call.
	 */
	private void updateOrderEnvironment(Element orderElement) {
		// Copies DraftOrderFlag and BillToID into the shared input element, so later editors built
		// from inputElement carry them.
		inputElement.setAttribute("DraftOrderFlag", orderElement
				.getAttribute("DraftOrderFlag"));
		inputElement.setAttribute("BillToID", YRCXmlUtils
				.getAttribute(orderElement, "BillToID"));
		// The rebuilt environment is also handed to the wizard, so its tasks receive the same
		// order context that this page copies for line editors.
		orderEnvironment = YCDEditorInputUtils
				.makeOrderEditorInputForReturnAndExchange(orderElement);
		((YCDReturnOrderSummaryWizardBehavior) getWizBehavior())
				.setInputForTasks(orderEnvironment);
	}

	/**
	 * This method is invoked when a control needs to be painted. This method
	 * provides opportunity to the developer to change the control look and feel
	 * based on certain conditions which might change at runtime.
	 * 
	 * @param ctrlName
	 *            The name of the control (binding Id specified in the UI).
	 * @param modelElement
	 *            The corresponding nodem model element to which the control is
	 *            bound.
	 */
	@Override
	public String evaluateDynamicBinding(String ctrlName, Element modelElement) {
		if (YRCPlatformUI.equals(ctrlName,
				"lblRODateDisplay")) {
			// Returning null leaves the control's default binding in place; the same applies to
			// any control not handled below.
			return null;
		}
		if (YRCPlatformUI.equals(ctrlName,
				"lnkExchangeOrderNo")) {
			Element exchangeOrdersElement = YRCXmlUtils.getChildElement(
					modelElement, "ExchangeOrders");
			// Reads the first ExchangeOrder's OrderNo. The link text is formatted from that number
			// and the key of the open exchange order action.
			String exchangeOrderNo = YRCXmlUtils.getAttribute(YRCXmlUtils
					.getChildElement(exchangeOrdersElement,
							"ExchangeOrder"),
					"OrderNo");
			String key = YRCPlatformUI
					.getKey(
							"com.pelmevel.pca.ycd.rcp.tasks.returnSummary.actions.YCDReturnOrderSummaryOpenExchangeOrderAction",
							"com.pelmevel.pca.ycd.rcp.tasks.returnSummary.wizards.YCDReturnOrderSummaryWizard");

			return YRCPlatformUI.getFormattedString("Exchange_Order_No",
					new String[] { exchangeOrderNo, key });
		}
		if (YRCPlatformUI.equals(ctrlName, "lblEOTypeDisplay")) {
			// Reads the exchange type from the stored order model rather than from modelElement,
			// then maps it to its description.
			String sExchangeType = YRCXmlUtils.getAttribute(YRCXmlUtils
					.getChildElement(YRCXmlUtils.getChildElement(
							getModel("getCompleteOrderDetails_output"),
							"ExchangeOrders"),
							"ExchangeOrder"),
					"ExchangeType");
			String getExchangeTypeDescription = getExchangeTypeDescription(sExchangeType);
			return YRCPlatformUI.getDBString(getExchangeTypeDescription);
		}
		return null;
	}

	private String getExchangeTypeDescription(String ExchangeTypeCode) {
		String sExchangeTypeDesc;
		// Needs createMapForExchangeType to have run first, and a code not in the map gives null.
		sExchangeTypeDesc = exchangeTypeList
				.get(ExchangeTypeCode);
		return sExchangeTypeDesc;
	}

	/**
	 * This method handles the getDocument call.
	 */

	public Document getDocument(String apiName) {

		return null;
	}

	/**
	 * This method is invoke when user clicks the Alert link. It opens the Alert
	 * editors based whether no of alerts is equal to one or more than one.
	 */
	@Override
	public void handleAlertLinkSelected() {
		// The user needs at least one of the two permissions. Without both, an error is shown and
		// nothing opens.
		if (!YRCPlatformUI.hasPermission("ycdRCP0124")
				&& !YRCPlatformUI.hasPermission("SOPSOM0051")) {
			YRCPlatformUI.showError("Alert_Search_Denied_Title",
					"Alert_Search_Denied_Message");
			return;
		}
		// Any count other than one opens the alert search, built from the stored ExceptionList
		// model and an input that includes the order number.
		if (noOfAlerts != 1) {
			// opening alert editor.
			Element input = getExceptionListInputXMLWithOrderNo()
					.getDocumentElement();
			Element output = getModel("ExceptionList");
			Element alertSearchInput = YCDInputXMLUtils
					.getInputForAlertSearchPanel(input, output);
			YCDAlertEditorInput alertEditorInput = new YCDAlertEditorInput(
					alertSearchInput, 1, YRCPlatformUI
							.getString("Alert_Search"));
			YRCPlatformUI.closeEditor(alertEditorInput,
					"com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor", true);
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor",
					alertEditorInput);
		} else {
			Element exceptionListElement = getModel("ExceptionList");
			// With exactly one alert, that alert's InboxKey is read, and its details are fetched
			// asynchronously. handleApiCompletion then opens the alert editor.
			String inboxKey = YRCXmlUtils.getAttributeValue(
					exceptionListElement,
					"/InboxList/Inbox/@InboxKey");
			Document input = YCDInputXMLUtils
					.getInputForExceptionDetails(inboxKey);
			YRCApiContext ctxGetExceptionListAPI = new YRCApiContext();
			ctxGetExceptionListAPI
					.setApiName("getExceptionDetails");
			ctxGetExceptionListAPI
					.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizards.YCDOrderSummaryWizard");
			ctxGetExceptionListAPI.setInputXml(input);
			callApi(ctxGetExceptionListAPI);
		}
	}

	private Document getExceptionListInputXMLWithOrderNo() {
		// Unlike the page load input, this one includes the order number as well as the header
		// key.
		Element getExceptionListInput = YCDInputXMLUtils.getExceptionListInput(
				orderHeaderKey, orderNo);
		return getExceptionListInput.getOwnerDocument();
	}

	/**
	 * This method closes the wizard and hence the page.
	 */
	public void closePageAction() {
		getWizBehavior().handleTaskCompletion();
	}

	private Element getExchangeOrderElement() {
		Element eOrder = getModel("getCompleteOrderDetails_output");
		Element eExchangeOrders = YRCXmlUtils.getChildElement(eOrder,
				"ExchangeOrders");
		// Returns the first ExchangeOrder under ExchangeOrders in the stored order model.
		return YRCXmlUtils.getChildElement(eExchangeOrders,
				"ExchangeOrder");
	}

	/**
	 * This method invokes the Order Editor.
	 */
	@Override
	public void openExchangeOrder() {
		Element eExchangeOrder = getExchangeOrderElement();
		Element orderElement = YRCXmlUtils.createDocument(
				"Order").getDocumentElement();
		// Copies the exchange order's attributes and children into a new Order element used as the
		// editor input.
		YRCXmlUtils.mergeElement(eExchangeOrder, orderElement, false);
		// A non-draft exchange order opens in the order editor. A draft one opens the return
		// editor on this return's own input under the exchange creation task.
		if (!isDraftOrder(eExchangeOrder)) {
			YRCPlatformUI.openEditor(
					"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
					new YRCEditorInput(
							orderElement,
							YCDEditorStore.getOrderEditorComparisonAttrs(),
							"YCD_TASK_VIEW_ORDER_SUMMARY"));
		} else {
			YRCPlatformUI.openEditor(
					"com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor",
					new YCDEditorInput(inputElement,
							new String[] { "OrderHeaderKey" },
							"YCD_TASK_CREATE_EXCHANGE_FOR_RETURN_ORDER"));

		}
	}

	private boolean isDraftOrder(Element eExchangeOrder) {
		return YRCXmlUtils.getBooleanAttribute(eExchangeOrder,
				"DraftOrderFlag");
	}

	private Element getDerivedFromOrderElement(Element orderLine) {
		return YRCXmlUtils.getChildElement(orderLine,
				"DerivedFromOrder");

	}

	/**
	 * This method invokes the Order Editor With the Original Order details.
	 * 
	 * @param eOrderLine
	 *            - OrderLine Element for which the original order to be opened.
	 */
	public void openOriginalOrder(Element eOrderLine) {
		Element eDerivedFromOrder = getDerivedFromOrderElement(eOrderLine);
		// Nothing opens when the line has no DerivedFromOrder child.
		if (!YRCPlatformUI.isVoid(eDerivedFromOrder)) {
			Element orderElement = YRCXmlUtils.createDocument(
					"Order").getDocumentElement();
			YRCXmlUtils.mergeElement(eDerivedFromOrder, orderElement, false);
			YRCPlatformUI.openEditor(
					"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
					new YRCEditorInput(
							orderElement,
							YCDEditorStore.getOrderEditorComparisonAttrs(),
							"YCD_TASK_VIEW_ORDER_SUMMARY"));
		}
	}

	public String getContextOrganizationCode() {
		return enterpriseCode;
	}

	private void checkAndEnableExchangeOrderDetailsPanel() {

		Element eExchangeOrder = getExchangeOrderElement();
		// With an exchange order present, a localized Status attribute is written onto it in the
		// model before the exchange panel is shown. Otherwise ExchangeOrderHeaderKey is removed
		// from the shared input.
		if (!YRCPlatformUI.isVoid(eExchangeOrder)) {
			String displayStatusDescription = eExchangeOrder
					.getAttribute("DisplayStatusDescription");
			String maxOrderStatusName = eExchangeOrder
					.getAttribute("MaxOrderStatusDesc");
			String multipleStatusesExist = eExchangeOrder
					.getAttribute("MultipleStatusesExist");
			String localizedStatus = YCDUIUtils
					.displayOrderStatus(multipleStatusesExist,
							maxOrderStatusName, displayStatusDescription);
			eExchangeOrder.setAttribute("Status", localizedStatus);
			helper.setVisibleExchangeOrderDetailsComposite();
		} else {
			inputElement.removeAttribute("ExchangeOrderHeaderKey");
		}

	}

	private void displayCustomerAndCsrMessages() {
		((IYCDMessage) getWizBehavior())
				.setCurrentCustomerMessage(YCDShowCustomerMessage
						.showCustomerMessage("YCD_CM_RETURN_SUMMARY"));

		((IYCDMessage) getWizBehavior())
				.setCurrentCsrMessage(YCDShowCustomerMessage
						.showCustomerMessage("YCD_CSRM_BLANK"));

	}


	public boolean checkIfOriginalOrderExists(Element eOrderLine) {
		Element eDerivedFromOrder = YRCXmlUtils.getChildElement(eOrderLine,
				"DerivedFromOrder");
		if (!YRCPlatformUI.isVoid(eDerivedFromOrder)) {
			// True only when a DerivedFromOrder exists and has a non-empty OrderNo.
			// openOriginalOrder checks only that the element exists.
			if (!YRCPlatformUI.isVoid(eDerivedFromOrder
					.getAttribute("OrderNo"))) {
				return true;
			}
		}
		return false;
	}
	
	public void actionPerformed(YCDUIChangeEvent e) {
		Object obj = e.getObject();
		// Events whose object is not an Element are ignored.
		if (obj instanceof Element) {
			Element elemOrder = (Element) obj;
			// The absolute path is evaluated against the event's document, so the refreshed notes
			// come from its Order root, with the same priority filter used at page load.
			NodeList notesList = (NodeList) YRCXPathUtils.evaluate(elemOrder,
					"/Order/Notes/Note[@Priority='1.00']",
					XPathConstants.NODESET);
			setOrderNotes(notesList);
		}

	}


	/**
	 * Launches the Order Notes dialog by adding the Sales Order details to the
	 * Return Order Details
	 */
	@Override
	public void viewAddNote() {
		WorkbenchPart currentPart = YRCDesktopUI.getCurrentPart();
		// Assumes the active workbench part is a return editor, because the cast fails for any
		// other part.
		YCDReturnEditor currentReturnOrderEditorInstance = (YCDReturnEditor) (Object) (currentPart);
		YRCEditorInput input = (YRCEditorInput) (Object) currentReturnOrderEditorInstance
				.getEditorInput();
		Element returnOrderDetailsElement = input.getXml();
		Element inputToOrderNotes = appendSalesOrderDetails(
				returnOrderDetailsElement, getOrderElement());
		YCDOrderNotes orderNotesPopup = new YCDOrderNotes(YRCPlatformUI.getShell(),
				0, inputToOrderNotes);
		// Note changes made in the dialog are reported to the page's behavior through this
		// listener.
		orderNotesPopup.addChangeListener(parent.getBehavior());
		YRCDialog dialog = new YRCDialog(orderNotesPopup, 750, 550,
				YRCPlatformUI.getFormattedString("Order_Notes_Dialog",
						new String[] { returnOrderDetailsElement
								.getAttribute("OrderNo") }),
				"ApplicationTitleImage");
		dialog.open();
	}

	/**
	 * Appends the Sales Order details found among the DerivedFromOrder
	 * elements of the order to a copy of the Return Order details.
	 */
	private Element appendSalesOrderDetails(Element returnOrderDetailsElement,
			Element orderElement) {
		// Works on a copy, so the return editor's own input XML is not changed by the imports
		// below.
		Element inputToOrderNotes = YRCXmlUtils
				.getCopy(returnOrderDetailsElement);
		// getElementsByTagName searches all descendants, so it finds DerivedFromOrder under every
		// order line. Each match is imported, so two lines from the same sales order import it
		// twice.
		NodeList derivedFromOrders = orderElement
				.getElementsByTagName("DerivedFromOrder");

		if (!YRCPlatformUI.isVoid(derivedFromOrders)) {
			String salesOrderDocumentType = YCDApplicationContext
					.getInstance().getSalesOrderDocumentType();
			int noOfDerivedFromOrders = derivedFromOrders.getLength();
			for (int i = 0; i < noOfDerivedFromOrders; i++) {
				Node derivedFromOrderobject = derivedFromOrders.item(i);
				if (derivedFromOrderobject instanceof Element) {
					Element derivedFromOrder = (Element) derivedFromOrderobject;
					String derivedFromOrderDocumentType = derivedFromOrder
							.getAttribute("DocumentType");
					// Only derived orders whose DocumentType matches the application's sales order
					// document type are added.
					if (YRCPlatformUI.equals(salesOrderDocumentType,
							derivedFromOrderDocumentType)) {
						YRCXmlUtils.importElement(inputToOrderNotes,
								derivedFromOrder);
					}

				}
			}
		}
		return inputToOrderNotes;
	}

	private boolean doHoldsExistAtOrderLevel() {
		Element eCompleteOrderDetails = getOrderElement();
		Element eOrderHoldTypes = YRCXmlUtils.getChildElement(
				eCompleteOrderDetails, "OrderHoldTypes");
		// Any order-level hold type whose Status is not the string "1300" counts as an existing
		// hold, and the first one found ends the search.
		Iterator itr = YRCXmlUtils.getChildren(eOrderHoldTypes);
		while (itr.hasNext()) {
			Element eOrderHoldType = (Element) itr.next();
			String sHoldType = YRCXmlUtils.getAttribute(eOrderHoldType,
					"HoldType");
			String sStatus = YRCXmlUtils.getAttribute(eOrderHoldType,
					"Status");
			if (sStatus.compareTo("1300") != 0) {
				return true;
			}
		}
		return false;
	}

	public boolean doHoldsExistAtOrderLineLevel() {
		Element eCompleteOrderDetails = getOrderElement();
		// Checks every order line's hold types with the same Status rule as the order-level check.
		Iterator itr = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(
				eCompleteOrderDetails, "OrderLines"));
		while (itr.hasNext()) {
			Element eOrderLine = (Element) itr.next();
			Element eOrderHoldTypes = YRCXmlUtils.getChildElement(eOrderLine,
					"OrderHoldTypes");
			Iterator itr1 = YRCXmlUtils.getChildren(eOrderHoldTypes);
			while (itr1.hasNext()) {
				Element eOrderHoldType = (Element) itr1.next();
				String sHoldType = YRCXmlUtils.getAttribute(eOrderHoldType,
						"HoldType");
				String sStatus = YRCXmlUtils.getAttribute(eOrderHoldType,
						"Status");
				if (sStatus.compareTo("1300") != 0) {
					return true;
				}
			}
		}
		return false;
	}

	private Element getOrderElement() {
		return getModel("getCompleteOrderDetails_output");
	}

	/**
	 * Shows the hold controls when holds exist on the order or its lines.
	 */
	private void checkAndDisplayHoldLabel() {
		// Users who can view holds get the label and the link. Other users see only the image and
		// info label.
		if (doHoldsExistAtOrderLevel() || doHoldsExistAtOrderLineLevel()) {
			if (hasPermissionsToViewHolds()) {
				hideOrShowControl(parent.lblHolds, true);
				hideOrShowControl(parent.lnkHolds, true);
			} else {
				hideOrShowControl(parent.lblHoldImg, true);
				hideOrShowControl(parent.lblHoldsInfo, true);
			}
		}
		helper.setVisibleHoldLabel();
		parent.layout(true, true);
	}

	private boolean hasPermissionsToViewHolds() {
		// The store application and the other application each check their own permission for
		// viewing holds.
		if (YCDApplicationContext.getInstance().isStoreApplication()) {
			return YRCPlatformUI
					.hasPermission("SOPSOM0521");
		} else {
			return YRCPlatformUI
					.hasPermission("ycdRCP0521");
		}
	}

	/**
	 * Method to paint the multiple ShipTo address link
	 */
	public void handleMultipleShippingAddress() {
		String orderShipToPersonInfoKey = (String) YRCXPathUtils.evaluate(
				getModel("getCompleteOrderDetails_output"),
				"/Order/PersonInfoShipTo/@PersonInfoKey", XPathConstants.STRING);
		NodeList orderLineNodeList = (NodeList) YRCXPathUtils.evaluate(
				getModel("getCompleteOrderDetails_output"),
				"/Order/OrderLines/OrderLine", XPathConstants.NODESET);
		// Compares each line's ship-to key with the order's. For example, with an order key A and
		// lines A, B and one with no key, only line B triggers the helper.
		int noOfOrderLines = orderLineNodeList.getLength();
		for (int i = 0; i < noOfOrderLines; i++) {
			Element orderLineElement = (Element) orderLineNodeList.item(i);
			Element personInfoElement = YRCXmlUtils.getChildElement(
					orderLineElement, "PersonInfoShipTo");
			String orderLineShipToPersonInfoKey = YRCXmlUtils.getAttribute(
					personInfoElement, "PersonInfoKey");
			// Lines without a ship-to key are skipped. The helper is called once for each line
			// that differs, so it may be called more than once.
			if (!YRCPlatformUI.isVoid(orderLineShipToPersonInfoKey)
					&& !orderShipToPersonInfoKey
							.equals(orderLineShipToPersonInfoKey)) {
				helper.modifyUIForMultipleShippingAddress();
			}
		}
	}

	public String getEditorID() {
		return "com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor";
	}

	/**
	 * Opens the Order Line Summary Screen unless the support level is Medium.
	 * 
	 * @param selection
	 */
	public void openLineSummaryScreen(TableItem[] selection) {
		// Lines with a Medium support level never open the line summary.
		if (YRCPlatformUI.equals(inputElement
				.getAttribute("SupportLevel"),
				"Medium")) {
			return;
		}
		
		// Needs a selected row and one of the two permissions; only the first selected row is
		// used.
		if (selection.length > 0
				&& (YRCPlatformUI
						.hasPermission("ycdRCP3411") || YRCPlatformUI
						.hasPermission("SOPSOM0411"))) {
			Element selectedOrderLine = ((Element) selection[0]
					.getData());
			Element eStopDeliveryRequestDetails = YRCXmlUtils.getChildElement(
					selectedOrderLine, "StopDeliveryRequestDetails");
			String selectedOrderLineKey = selectedOrderLine
					.getAttribute("OrderLineKey");
			Element parentLine = YCDRelatedLineController
					.getParentLine(selectedOrderLine);
			Element bundleParentLine = YCDBundleUtil
					.getBundleParentLine(selectedOrderLine);
			boolean isBundleParent = YCDBundleUtil
					.isBundleParent(selectedOrderLine);
			String isHistoryOrderLineSelected = selectedOrderLine
					.getAttribute("isHistory");
			Element lineSummaryEditorInput = createEditorInputforOrderLineSummary(
					selectedOrderLineKey, isHistoryOrderLineSelected,
					parentLine, eStopDeliveryRequestDetails, bundleParentLine,
					isBundleParent);
			YCDEditorInputUtils.openEditor(
					"com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor",
					new YRCEditorInput(lineSummaryEditorInput,
							lineSummaryEditorInput,
							new String[] { "OrderHeaderKey" },
							"YCD_TASK_VIEW_RETURN_LINE_SUMMARY"));
		}
	}

	private Element createEditorInputforOrderLineSummary(
			String selectedOrderLineKey, String isHistoryOrderLineSelected,
			Element elemParent, Element stopDeliveryRequestDetails,
			Element bundleParentLine, boolean isBundleParent) {
		// A copy of orderEnvironment, which updateOrderEnvironment has passed to the wizard as task
		// input, so each call's PersonInfoShipTo and OrderLine go only into this line's input.
		Element lineSummaryEditorInput = YRCXmlUtils.getCopy(orderEnvironment);
		// The order-level ship-to is imported into the line's input beside the new OrderLine
		// element.
		Element personInfoShipToElement = YRCXmlUtils.getChildElement(
				getModel("getCompleteOrderDetails_output"),
				"PersonInfoShipTo");
		YRCXmlUtils.importElement(lineSummaryEditorInput,
				personInfoShipToElement);
		Element orderLineElement = YRCXmlUtils.createChild(
				lineSummaryEditorInput, "OrderLine");
		orderLineElement.setAttribute("OrderLineKey",
				selectedOrderLineKey);
		orderLineElement.setAttribute("isHistory",
				isHistoryOrderLineSelected);
		// IsBundleParent is set to "Y" only for bundle parents; otherwise the attribute is absent.
		if (isBundleParent)
			orderLineElement.setAttribute("IsBundleParent", "Y");

		// Stop delivery details, parent line and bundle parent line are added only when present,
		// each under its own wrapper element.
		if (!YRCPlatformUI.isVoid(stopDeliveryRequestDetails)) {
			YRCXmlUtils.importElement(orderLineElement,
					stopDeliveryRequestDetails);
		}
		if (!YRCPlatformUI.isVoid(elemParent)) {
			Element elemParentLine = YRCXmlUtils.createChild(orderLineElement,
					"ParentLine");
			YRCXmlUtils.importElement(elemParentLine, elemParent);
		}
		if (!YRCPlatformUI.isVoid(bundleParentLine)) {
			Element elemBundleParentLine = YRCXmlUtils.createChild(
					orderLineElement, "BundleParentLine");
			YRCXmlUtils.importElement(elemBundleParentLine, bundleParentLine);
		}
		return lineSummaryEditorInput;
	}

	@Override
	public void openReturnOrderHoldInfoPage() {
		Element orderElement = YRCXmlUtils.createDocument(
				"Order").getDocumentElement();
		orderElement.setAttribute("CalledFrom", YCDReturnOrderSummaryPage.FORM_ID);
		// Replaces the input object of this page's editor input with an Order element marked with
		// this form's ID as CalledFrom. The holds editor is opened on the same input XML.
		YRCEditorInput input = (YRCEditorInput) this.editorInput;
		input.setInputObject(orderElement);
		
		YCDEditorInputUtils.openEditor(
				"com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor",
				new YRCEditorInput(input.getXml(),
						YCDEditorStore.getOrderEditorComparisonAttrs(),
						"YCD_TASK_VIEW_RETURN_HOLDS"));

	}

	public void openShipmentInquiryScreen(TableItem[] selection) {
		// Needs a selected row and at least one of the two permissions; only the first selected
		// row is used.
		if (selection.length > 0
				&& (YRCPlatformUI
						.hasPermission("ycdRCP0003") 
						|| YRCPlatformUI.hasPermission("SOPSOM0008") 
						)) {
			Element selectedOrderLine = ((Element) selection[0].getData());
			openShipmentInquiryScreen(selectedOrderLine);
		}
	}


	/**
	 * Opens the Shipment Inquiry Screen for Return Editor 
	 * @param selectedOrderLine 
	 */
	private void openShipmentInquiryScreen(Element selectedOrderLine) {
		String selectedOrderLineKey = selectedOrderLine
				.getAttribute("OrderLineKey");
		Element lineSummaryEditorInput = createEditorInputforShipmentInquiry(
				selectedOrderLineKey);
		YCDEditorInputUtils.openEditor(
				"com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor",
				new YRCEditorInput(lineSummaryEditorInput,
						lineSummaryEditorInput,
						new String[] { "OrderHeaderKey" },
						"YCD_RETURN_QUERY_SHIPMENT"));

	}

	private Element createEditorInputforShipmentInquiry(
			String selectedOrderLineKey) {
		// A copy of orderEnvironment, as for the line summary input, so each call's OrderLine goes
		// only into this line's input.
		Element lineSummaryEditorInput = YRCXmlUtils.getCopy(orderEnvironment);
		Element orderLineElement = YRCXmlUtils.createDocument(
				"OrderLine").getDocumentElement();
		orderLineElement.setAttribute("OrderLineKey",
				selectedOrderLineKey);
		// The line element is made in a document of its own and imported once, so the input holds
		// it once.
		YRCXmlUtils.importElement(lineSummaryEditorInput, orderLineElement);
		return lineSummaryEditorInput;
	}
	
	
}
