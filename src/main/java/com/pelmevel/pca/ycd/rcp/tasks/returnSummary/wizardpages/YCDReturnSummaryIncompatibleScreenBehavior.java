/*
 * Backs a return order summary screen. The constructor reads the order keys from the editor input
 * XML. initPage then shows the messages and sends one batched request, tagged "loadingPage", for
 * alerts, exchange type codes and full order details. handleApiCompletion sends that batch to
 * setPageModels, which stores the order details as the model that the exchange, hold, notes and
 * cancel logic later read. Clicking the alert link either opens an alert search editor or fetches
 * the single alert's details, which handleApiCompletion then opens. Events from the notes and
 * cancel popups come back through actionPerformed, which refreshes the notes or reloads the whole
 * page.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnSummary.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor;
import com.pelmevel.pca.ycd.rcp.tasks.alert.util.YCDAlertEditorInput;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.orderNotes.screens.YCDOrderNotes;
import com.pelmevel.pca.ycd.rcp.tasks.orderSummary.screens.YCDMinOrderSummaryCancelOrderPopup;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.returnSummary.wizards.YCDReturnOrderSummaryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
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
import org.eclipse.ui.part.WorkbenchPart;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class YCDReturnSummaryIncompatibleScreenBehavior extends YCDReturnSummaryIncompatibleScreenBaseBehavior
		implements IYCDUIChangeListener {

	/**
	 * Raw editor input, kept so cancelOrder can read its draft flag and close its editor.
	 */
	private Object editorInput;

	private YCDReturnSummaryIncompatibleScreenHelper helper;

	private String formId;

	private String orderHeaderKey;

	private String orderNo;

	private String enterpriseCode;

	/**
	 * Built first from the editor input, then rebuilt from loaded order details and passed to the
	 * wizard's tasks.
	 */
	private Element orderEnvironment;

	/**
	 * Maps exchange type CodeValue to CodeShortDescription; null until a getCommonCodeList result
	 * arrives.
	 */
	private HashMap<String, String> exchangeTypeList;

	/**
	 * Alert count from the last load; handleAlertLinkSelected uses it to pick between one alert
	 * and a search.
	 */
	private int noOfAlerts;

	/**
	 * Editor input XML; updated in place with DraftOrderFlag and ExchangeOrderHeaderKey, and given
	 * to the cancel popup and the exchange editor.
	 */
	private Element inputElement;

	/**
	 * Defaults to false, so cancelOrder does nothing until a CANCEL modification has been read
	 * from loaded details.
	 */
	private boolean orderCancellable;

	public YCDReturnSummaryIncompatibleScreenBehavior(YCDReturnSummaryIncompatibleScreen parent, String formId,
			Object input, YCDReturnSummaryIncompatibleScreenHelper helper) {
		super(parent, formId, input);
		this.editorInput = input;
		// The input must be a YRCEditorInput; any other type fails this cast.
		this.inputElement = ((YRCEditorInput) input).getXml();
		this.helper = helper;
		this.formId = formId;
		setOrderEnvironmentFromInput(input);
		helper.showOrHideCancelOrderButton();
	}

	/**
	 * Missing attributes come back from DOM getAttribute as empty strings, so the keys may be
	 * empty but never null.
	 */
	private void setOrderEnvironmentFromInput(Object input) {
		YRCEditorInput editorInput = (YRCEditorInput) input;
		Element inputOrderElement = editorInput.getXml();
		this.orderHeaderKey = inputOrderElement.getAttribute("OrderHeaderKey");
		this.orderNo = inputOrderElement.getAttribute("OrderNo");
		this.enterpriseCode = inputOrderElement.getAttribute("EnterpriseCode");
		orderEnvironment = YCDEditorInputUtils.makeOrderEditorInput(inputOrderElement);
	}

	@Override
	public void initPage() {
		displayCustomerAndCsrMessages();
		callUomList();
		callMultiApi();
	}

	private void displayCustomerAndCsrMessages() {
		((IYCDMessage) getWizBehavior())
				.setCurrentCustomerMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CM_RETURN_SUMMARY"));
		((IYCDMessage) getWizBehavior())
				.setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));

	}

	/**
	 * API names and input documents are parallel arrays matched by index; setPageModels later
	 * finds each output by name. Also reused to reload the page after a CancelOrder event.
	 */
	private void callMultiApi() {
		String[] apiNames = { "getExceptionList", "getCommonCodeList", "getIncompatibleCompleteOrderDetails" };
		Document[] inputXmls = {
				YCDInputXMLUtils.getExceptionListInput(this.orderHeaderKey).getOwnerDocument(),
				YCDInputXMLUtils.getCommonCodeListInput(null, "EXCHANGE_TYPE"),
				YCDInputXMLUtils.getSalesOrderDetailsInputCancelModification(this.orderHeaderKey, "ITEM") };
		HashMap userData = new HashMap();
		// This marker lets handleApiCompletion tell the page-load batch apart from the single
		// getExceptionDetails call.
		userData.put("multiApi", "loadingPage");
		callApis(apiNames, inputXmls, userData);
	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// Branches are checked in order: failed calls and a disposed screen are only traced, and
		// nothing on the page is updated.
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace(
					new StringBuilder().append("API exception in ").append(this.formId).append(" page, ApiName ")
							.append(ctx.getApiName()).append(",Exception : ").toString(),
					ctx.getException());
		} else if (this.parent.isDisposed()) {
			YRCPlatformUI.trace(new StringBuilder().append(this.formId).append(" page is disposed, ApiName ")
					.append(ctx.getApiName()).append(",Exception : ").toString());
		} else if (YRCPlatformUI.equals(ctx.getApiName(), "getExceptionDetails")) {
			Element getExceptionDetailsElement = ctx.getOutputXml().getDocumentElement();
			YCDAlertEditorInput alertEditorInput = new YCDAlertEditorInput(getExceptionDetailsElement, 4,
					getExceptionDetailsElement.getAttribute("InboxKey"));
			// Closing any matching alert editor first means reopening shows fresh details instead
			// of reusing an old editor.
			YRCPlatformUI.closeEditor(alertEditorInput, "com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor", true);

			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor", alertEditorInput);
		} else if (YRCPlatformUI.equals(ctx.getUserData("multiApi"), "loadingPage")) {
			setPageModels(ctx);
			// Reads the order model that setPageModels just stored, so it must run after it.
			handleMultipleShippingAddress();
			this.parent.layout(true, true);
		}
		// Focus is reset after every branch, including the traced ones.
		YCDUIUtils.setFocusOnFirstEditableField(this.parent.pnlRoot);
	}

	/**
	 * Handles each batched output by API name, so the order of apiNames does not matter; the hold
	 * check runs once, after the order model is stored.
	 */
	private void setPageModels(YRCApiContext ctx) {
		String[] apiNames = ctx.getApiNames();
		for (int i = 0; i < apiNames.length; ++i) {
			if (YRCPlatformUI.equals(apiNames[i], "getIncompatibleCompleteOrderDetails")) {
				Element orderElement = ctx.getOutputXmls()[i].getDocumentElement();
				helper.paintAddresses(orderElement);
				setOrderNotes(orderElement);
				// Stored before the calls below because the exchange panel, the cancel check and
				// the hold check read it back with getModel.
				setModel("getIncompatibleCompleteOrderDetails_output", orderElement, false);
				updateOrderEnvironment(orderElement);
				checkAndEnableExchangeOrderDetailsPanel();
				enableOrderIcons(orderElement);
				setCanelAllowable();
				helper.refreshPage();
			} else if (YRCPlatformUI.equals(apiNames[i], "getExceptionList")) {
				showAlertsLink(ctx.getOutputXmls()[i].getDocumentElement());
			} else if (YRCPlatformUI.equals(apiNames[i], "getCommonCodeList")) {
				createMapForExchangeType(ctx.getOutputXmls()[i].getDocumentElement());
			}

		}
		checkAndDisplayHoldLabel();
	}

	/**
	 * Only shows the gift controls; nothing here hides them when the flag is false.
	 */
	private void enableOrderIcons(Element order) {
		if (YRCXmlUtils.getBooleanAttribute(order, "ReturnByGiftRecipient")) {
			hideOrShowControl(this.parent.lblGiftIcon, true);
			hideOrShowControl(this.parent.txtGiftReturn, true);
		}
	}

	private void showAlertsLink(Element documentElement) {
		Element getExceptionListOutput = documentElement;
		// An empty count becomes 0. For "1" the singular text is used; for "3" the text is
		// N_Open_Alerts formatted with "3". A non-numeric value makes parseInt throw.
		String sNoOfAlerts = getExceptionListOutput.getAttribute("TotalNumberOfRecords");
		this.noOfAlerts = 0;
		if (!YRCPlatformUI.isVoid(sNoOfAlerts)) {
			this.noOfAlerts = Integer.parseInt(sNoOfAlerts);
		}
		Link linkAlert = this.parent.lnkAlert;
		if (this.noOfAlerts > 0) {
			if (this.noOfAlerts == 1)
				linkAlert.setText(
						new StringBuilder().append("<a>").append(YRCPlatformUI.getString("1_Open_Alert")).append("</a>")
								.toString());
			else {
				linkAlert.setText(
						new StringBuilder().append("<a>").append(YRCPlatformUI.getFormattedString("N_Open_Alerts",
								new String[] { sNoOfAlerts })).append("</a>").toString());
			}
			this.parent.excludeField("cmpstAlert", false);
			// The ExceptionList model is stored only when at least one alert exists;
			// handleAlertLinkSelected reads it.
			setModel("ExceptionList", getExceptionListOutput, false);
		} else {
			this.parent.excludeField("cmpstAlert", true);
		}
	}

	private void createMapForExchangeType(Element getCommonCodeListOutput) {
		// Rebuilt on every load; if two codes share a CodeValue, the later one wins.
		this.exchangeTypeList = new HashMap();
		NodeList nodeList = getCommonCodeListOutput.getElementsByTagName("CommonCode");
		int mapLength = nodeList.getLength();
		for (int i = 0; i < mapLength; ++i) {
			Element commonCodeElement = (Element) nodeList.item(i);
			String codeValue = commonCodeElement.getAttribute("CodeValue");
			String codeShortDesc = commonCodeElement.getAttribute("CodeShortDescription");
			this.exchangeTypeList.put(codeValue, codeShortDesc);
		}
	}

	private void setOrderNotes(Element orderElement) {
		Element notesElement = YRCXmlUtils.getChildElement(orderElement, "Notes");

		// With no Notes element, an empty one is made so sorting and filtering still run and the
		// helper gets an empty list.
		if (YRCPlatformUI.isVoid(notesElement)) {
			Document notesDoc = YRCXmlUtils.createDocument("Notes");
			notesElement = notesDoc.getDocumentElement();
		}

		YRCXmlUtils.sortChildren(notesElement, new String[] { "ContactTime" }, false, false);
		// Matches the Priority string exactly: a note with Priority "1.00" is kept, one with "1"
		// is not.
		NodeList notesList = (NodeList) YRCXPathUtils.evaluate(notesElement, "Note[@Priority='1.00']",
				XPathConstants.NODESET);
		setOrderNotes(notesList);
	}

	/**
	 * Shared by the load path and actionPerformed, so both deliver notes to the helper in the same
	 * way.
	 */
	private void setOrderNotes(NodeList notesList) {
		this.helper.addOrderNoteList(notesList, this.enterpriseCode);
	}

	private void updateOrderEnvironment(Element orderElement) {
		// Copies the loaded draft flag onto the input XML so later readers of the input, such as
		// openExchangeOrder, see the current draft state.
		this.inputElement.setAttribute("DraftOrderFlag", orderElement.getAttribute("DraftOrderFlag"));
		this.orderEnvironment = YCDEditorInputUtils.makeOrderEditorInputForReturnAndExchange(orderElement);
		((YCDReturnOrderSummaryWizardBehavior) getWizBehavior()).setInputForTasks(this.orderEnvironment);
	}

	private void checkAndEnableExchangeOrderDetailsPanel() {
		Element eExchangeOrder = getExchangeOrderElement();
		if (!YRCPlatformUI.isVoid(eExchangeOrder)) {
			String displayStatusDescription = eExchangeOrder.getAttribute("DisplayStatusDescription");
			String maxOrderStatusName = eExchangeOrder.getAttribute("MaxOrderStatusDesc");
			String multipleStatusesExist = eExchangeOrder.getAttribute("MultipleStatusesExist");
			String localizedStatus = YCDUIUtils.displayOrderStatus(multipleStatusesExist, maxOrderStatusName,
					displayStatusDescription);
			// Writes the localized status into the stored model element so screen bindings can
			// read it as Status.
			eExchangeOrder.setAttribute("Status", localizedStatus);
			helper.setVisibleExchangeOrderDetailsComposite();
		} else
			this.inputElement.removeAttribute("ExchangeOrderHeaderKey");
	}

	/**
	 * Walks Order/ExchangeOrders/ExchangeOrder in the stored model, returning only the first
	 * ExchangeOrder child.
	 */
	private Element getExchangeOrderElement() {
		Element eOrder = getModel("getIncompatibleCompleteOrderDetails_output");
		Element eExchangeOrders = YRCXmlUtils.getChildElement(eOrder, "ExchangeOrders");
		return YRCXmlUtils.getChildElement(eExchangeOrders, "ExchangeOrder");
	}

	@Override
	public void viewAddNote() {
		// The active workbench part is cast to YCDReturnEditor, so this works only while a return
		// editor is the current part.
		WorkbenchPart currentPart = YRCDesktopUI.getCurrentPart();

		YCDReturnEditor currentReturnOrderEditorInstance = (YCDReturnEditor) currentPart;
		YRCEditorInput input = (YRCEditorInput) currentReturnOrderEditorInstance.getEditorInput();

		Element returnOrderDetailsElement = input.getXml();
		Element inputToOrderNotes = appendSalesOrderDetails(returnOrderDetailsElement, getOrderElement());
		YCDOrderNotes orderNotesPopup = new YCDOrderNotes(YRCPlatformUI.getShell(), 0, inputToOrderNotes);

		// Registers the screen's behavior so that changes made in the notes popup come back as
		// change events.
		orderNotesPopup.addChangeListener(this.parent.getBehavior());
		YRCDialog dialog = new YRCDialog(orderNotesPopup, 750, 550, YRCPlatformUI.getFormattedString(
				"Order_Notes_Dialog", new String[] { returnOrderDetailsElement.getAttribute("OrderNo") }),
				"ApplicationTitleImage");
		dialog.open();
	}

	/**
	 * Works on a copy, leaving the editor input unchanged. getElementsByTagName searches all
	 * descendants. If two DerivedFromOrder elements exist and only one has the sales document
	 * type, only that one is imported.
	 */
	private Element appendSalesOrderDetails(Element returnOrderDetailsElement, Element orderElement) {
		Element inputToOrderNotes = YRCXmlUtils.getCopy(returnOrderDetailsElement);

		if (!YRCPlatformUI.isVoid(orderElement)) {
			NodeList derivedFromOrders = orderElement.getElementsByTagName("DerivedFromOrder");
			if (!YRCPlatformUI.isVoid(derivedFromOrders)) {
				String salesOrderDocumentType = YCDApplicationContext.getInstance().getSalesOrderDocumentType();
				int noOfDerivedFromOrders = derivedFromOrders.getLength();
				for (int i = 0; i < noOfDerivedFromOrders; ++i) {
					Node derivedFromOrderobject = derivedFromOrders.item(i);
					if (derivedFromOrderobject instanceof Element) {
						Element derivedFromOrder = (Element) derivedFromOrderobject;
						String derivedFromOrderDocumentType = derivedFromOrder.getAttribute("DocumentType");
						if (YRCPlatformUI.equals(salesOrderDocumentType, derivedFromOrderDocumentType)) {
							YRCXmlUtils.importElement(inputToOrderNotes, derivedFromOrder);
						}
					}
				}
			}
		}

		return inputToOrderNotes;
	}

	@Override
	public void handleAlertLinkSelected() {
		// Either permission is enough; without both, only an error is shown.
		if (YRCPlatformUI.hasPermission("ycdRCP0124") || YRCPlatformUI.hasPermission("SOPSOM0051")) {
			// Any count other than one opens the alert search, built from a query that includes
			// the order number plus the stored alert list.
			if (this.noOfAlerts != 1) {
				Element input = getExceptionListInputXMLWithOrderNo().getDocumentElement();
				Element output = getModel("ExceptionList");

				Element alertSearchInput = YCDInputXMLUtils.getInputForAlertSearchPanel(input, output);
				YCDAlertEditorInput alertEditorInput = new YCDAlertEditorInput(alertSearchInput, 1,
						YRCPlatformUI.getString("Alert_Search"));

				YRCPlatformUI.closeEditor(alertEditorInput, "com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor", true);
				YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor", alertEditorInput);
			} else {
				Element exceptionListElement = getModel("ExceptionList");
				// Takes the InboxKey of the first Inbox in the stored list.
				String inboxKey = YRCXmlUtils.getAttributeValue(exceptionListElement, "/InboxList/Inbox/@InboxKey");
				Document input = YCDInputXMLUtils.getInputForExceptionDetails(inboxKey);
				YRCApiContext ctxGetExceptionListAPI = new YRCApiContext();
				ctxGetExceptionListAPI.setApiName("getExceptionDetails");

				ctxGetExceptionListAPI
						.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizards.YCDOrderSummaryWizard");
				ctxGetExceptionListAPI.setInputXml(input);
				// The call is asynchronous; handleApiCompletion's getExceptionDetails branch opens
				// the alert editor when the result arrives.
				callApi(ctxGetExceptionListAPI);
			}

		} else
			YRCPlatformUI.showError("Alert_Search_Denied_Title", "Alert_Search_Denied_Message");
	}

	private Document getExceptionListInputXMLWithOrderNo() {
		// Unlike the page-load query, which uses only the header key, this query also carries the
		// order number.
		Element getExceptionListInput = YCDInputXMLUtils.getExceptionListInput(this.orderHeaderKey, this.orderNo);
		return getExceptionListInput.getOwnerDocument();
	}

	@Override
	public void openExchangeOrder() {
		Element eExchangeOrder = getExchangeOrderElement();
		// Copies the exchange order into a new Order root element so the order editor gets an
		// Order-shaped input.
		Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
		YRCXmlUtils.mergeElement(eExchangeOrder, orderElement, false);

		// A non-draft exchange opens the order editor on its summary. A draft reopens the return
		// editor with the return's input XML, keyed by OrderHeaderKey, on the create-exchange
		// task.
		if (!isDraftOrder(eExchangeOrder)) {
			YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
					new YRCEditorInput(orderElement, YCDEditorStore.getOrderEditorComparisonAttrs(),
							"YCD_TASK_VIEW_ORDER_SUMMARY"));
		} else {
			YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor",
					new YCDEditorInput(this.inputElement, new String[] { "OrderHeaderKey" },
							"YCD_TASK_CREATE_EXCHANGE_FOR_RETURN_ORDER"));
		}
	}

	private boolean isDraftOrder(Element eExchangeOrder) {
		return YRCXmlUtils.getBooleanAttribute(eExchangeOrder, "DraftOrderFlag");
	}

	/**
	 * Returns null when the code has no entry or the map has not been built yet.
	 */
	private String getExchangeTypeDescription(String ExchangeTypeCode) {
		return this.exchangeTypeList.get(ExchangeTypeCode);
	}

	@Override
	public String evaluateDynamicBinding(String ctrlName, Element modelElement) {
		if (YRCPlatformUI.equals(ctrlName, "lblRODateDisplay"))
			return null;
		if (YRCPlatformUI.equals(ctrlName, "lnkExchangeOrderNo")) {
			Element exchangeOrdersElement = YRCXmlUtils.getChildElement(modelElement, "ExchangeOrders");
			String exchangeOrderNo = YRCXmlUtils.getAttribute(
					YRCXmlUtils.getChildElement(exchangeOrdersElement, "ExchangeOrder"), "OrderNo");

			String key = YRCPlatformUI
					.getKey("com.pelmevel.pca.ycd.rcp.tasks.returnSummary.actions.YCDReturnOrderSummaryOpenExchangeOrderAction",
							"com.pelmevel.pca.ycd.rcp.tasks.returnSummary.wizards.YCDReturnOrderSummaryWizard");
			return YRCPlatformUI.getFormattedString("Exchange_Order_No",
					new String[] { exchangeOrderNo, key });
		}
		if (YRCPlatformUI.equals(ctrlName, "lblEOTypeDisplay")) {
			String sExchangeType = YRCXmlUtils.getAttribute(YRCXmlUtils.getChildElement(YRCXmlUtils
					.getChildElement(getModel("getIncompatibleCompleteOrderDetails_output"), "ExchangeOrders"), "ExchangeOrder"),
					"ExchangeType");
			String getExchangeTypeDescription = getExchangeTypeDescription(sExchangeType);

			return YRCPlatformUI.getDBString(getExchangeTypeDescription);
		}
		return null;
	}

	public Document getDocument(String apiName) {
		return null;
	}

	/**
	 * Only turns the hold label on; it is never hidden here.
	 */
	private void checkAndDisplayHoldLabel() {
		if ((doHoldsExistAtOrderLevel()) || (doHoldsExistAtOrderLineLevel()))
			this.helper.setVisibleHoldLabel();
	}

	/**
	 * A hold counts when its Status is anything but "1300": statuses "1300" and "1100" give true,
	 * all "1300" gives false. It returns at the first counting hold.
	 */
	private boolean doHoldsExistAtOrderLevel() {
		Element eCompleteOrderDetails = getOrderElement();
		Element eOrderHoldTypes = YRCXmlUtils.getChildElement(eCompleteOrderDetails, "OrderHoldTypes");
		for (Iterator itr = YRCXmlUtils.getChildren(eOrderHoldTypes); itr.hasNext();) {
			Element eOrderHoldType = (Element) itr.next();
			YRCXmlUtils.getAttribute(eOrderHoldType, "HoldType");
			String sStatus = YRCXmlUtils.getAttribute(eOrderHoldType, "Status");
			if (sStatus.compareTo("1300") != 0) {
				return true;
			}
		}
		return false;
	}

	private Element getOrderElement() {
		return getModel("getIncompatibleCompleteOrderDetails_output");
	}

	/**
	 * A line needs the multiple-address UI only when it has its own ship-to key that differs from
	 * the header's. With header key A and lines A, blank and B, the helper is called once; with
	 * two differing lines, it is called twice.
	 */
	public void handleMultipleShippingAddress() {
		String orderShipToPersonInfoKey = (String) YRCXPathUtils.evaluate(
				getModel("getIncompatibleCompleteOrderDetails_output"), "/Order/PersonInfoShipTo/@PersonInfoKey",
				XPathConstants.STRING);
		NodeList orderLineNodeList = (NodeList) YRCXPathUtils.evaluate(
				getModel("getIncompatibleCompleteOrderDetails_output"), "/Order/OrderLines/OrderLine",
				XPathConstants.NODESET);

		int noOfOrderLines = orderLineNodeList.getLength();
		for (int i = 0; i < noOfOrderLines; ++i) {
			Element orderLineElement = (Element) orderLineNodeList.item(i);
			Element personInfoElement = YRCXmlUtils.getChildElement(orderLineElement, "PersonInfoShipTo");
			String orderLineShipToPersonInfoKey = YRCXmlUtils.getAttribute(personInfoElement, "PersonInfoKey");
			if ((YRCPlatformUI.isVoid(orderLineShipToPersonInfoKey))
					|| (orderShipToPersonInfoKey.equals(orderLineShipToPersonInfoKey)))
				continue;
			this.helper.modifyUIForMultipleShippingAddress();
		}
	}

	/**
	 * Applies the same "not 1300" rule as the order-level check, to each line's hold types,
	 * stopping at the first match.
	 */
	public boolean doHoldsExistAtOrderLineLevel() {
		Element eCompleteOrderDetails = getOrderElement();
		for (Iterator itr = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(eCompleteOrderDetails,
				"OrderLines")); itr.hasNext();) {
			Element eOrderLine = (Element) itr.next();
			Element eOrderHoldTypes = YRCXmlUtils.getChildElement(eOrderLine, "OrderHoldTypes");
			for (Iterator itr1 = YRCXmlUtils.getChildren(eOrderHoldTypes); itr1.hasNext();) {
				Element eOrderHoldType = (Element) itr1.next();
				YRCXmlUtils.getAttribute(eOrderHoldType, "HoldType");
				String sStatus = YRCXmlUtils.getAttribute(eOrderHoldType, "Status");
				if (sStatus.compareTo("1300") != 0) {
					return true;
				}
			}
		}
		return false;
	}

	public void actionPerformed(YCDUIChangeEvent e) {
		Object obj = e.getObject();
		if ((obj instanceof Element)) {
			Element elemOrder = (Element) obj;
			// The path is absolute, so it is evaluated from the event element's document root and
			// picks only priority "1.00" notes.
			NodeList notesList = (NodeList) YRCXPathUtils.evaluate(elemOrder, "/Order/Notes/Note[@Priority='1.00']",
					XPathConstants.NODESET);
			setOrderNotes(notesList);
		} else if (YRCPlatformUI.equals((String) obj, "CancelOrder")) {
			callMultiApi();
		}
	}

	@Override
	public void cancelOrder() {
		// Does nothing unless the loaded details allow cancellation and the cancel button is still
		// visible.
		if ((!this.orderCancellable) || (!this.parent.bttnCancelOrder.isVisible())) {
			return;
		}
		YCDMinOrderSummaryCancelOrderPopup popup = new YCDMinOrderSummaryCancelOrderPopup(YRCPlatformUI.getShell(), 0,
				this.inputElement);
		YRCDialog dialog = new YRCDialog(popup, 740, 220, YRCPlatformUI.getString("Cancel_Order"), null);
		// The listener is added before the dialog opens so that the popup's CancelOrder event
		// reaches actionPerformed.
		popup.getBehavior().addChangeListener(this);
		dialog.open();
		// Checked again after the dialog because a reload during it can clear the flag. A draft
		// order then has its editor closed; otherwise a message is shown and the page is reloaded.
		if (!this.orderCancellable) {
			if (YRCXmlUtils
					.getBoolean(((YRCEditorInput) this.editorInput).getAttributeValue("Order/@DraftOrderFlag"))) {
				updateOrderSearchEditor();
				YRCPlatformUI.closeEditor((YRCEditorInput) this.editorInput,
						"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", false);
			} else {
				setCSRMessage(YRCPlatformUI.getString("Order_Cancelled"));

				initPage();
			}
		}
	}

	private void updateOrderSearchEditor() {
	}

	/**
	 * Uses the first CANCEL modification's ModificationAllowed. If there is none, the flag keeps
	 * its earlier value. The button is hidden when the order is not cancellable or its max status
	 * is "Cancelled", and it is never shown again here.
	 */
	private void setCanelAllowable() {
		Element modifications = YRCXmlUtils
				.getChildElement(getModel("getIncompatibleCompleteOrderDetails_output"), "Modifications");
		Element modificationElement;
		for (Iterator children = YRCXmlUtils.getChildren(modifications); children.hasNext();) {
			modificationElement = (Element) children.next();
			String modType = modificationElement.getAttribute("ModificationType");
			if (YRCPlatformUI.equals(modType, "CANCEL")) {
				this.orderCancellable = YRCXmlUtils.getBooleanAttribute(modificationElement, "ModificationAllowed");
				break;
			}
		}

		String maxOrderStatus = getModel("getIncompatibleCompleteOrderDetails_output")
				.getAttribute("MaxOrderStatusDesc");
		if ((YRCPlatformUI.equals(maxOrderStatus, "Cancelled")) || (!this.orderCancellable))
			hideOrShowControl(this.parent.bttnCancelOrder, false);
	}

	/**
	 * Uses the enterprise code read from the editor input as the organization context.
	 */
	public String getContextOrganizationCode() {
		return this.enterpriseCode;
	}

	public String getEditorID() {
		return "com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor";
	}
}
