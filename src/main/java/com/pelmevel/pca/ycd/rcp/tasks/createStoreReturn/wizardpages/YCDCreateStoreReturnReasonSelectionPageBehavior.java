/*
 * Runs the reason-selection page of a store return wizard, driven by a chain of API calls.
 * initPage sends a trimmed copy of the selected order to a return-policy user exit. It merges the
 * per-line results back into the "SelectedReturnOrder" model, then fetches return reasons, bill-to
 * details and dispositions in one multi-API call. handleApiCompletion dispatches each response by
 * API name to start the next step. The page's setters write reason, disposition and exchange
 * values onto the XML elements behind the selected table rows. On Next, the returnable lines are
 * checked and a draft return order is created, followed by a draft exchange order when the
 * exchange check box is selected.
 */
package com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.utils.YCDCreateStoreReturnUtils;
import com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizards.YCDCreateStoreReturnWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDCreateStoreReturnReasonSelectionPageBehavior extends YRCWizardPageBehavior {

	/**
	 * The page that owns this behavior, cast from the parent; used to push defaults and policy
	 * text and to read the exchange check box.
	 */
	private YCDCreateStoreReturnReasonSelectionPage ownerComposite;
	private String sEnterpriseCode;
	private String returnOrderDocumentType;
	/**
	 * Evaluated once at construction; when false, mergeElements downgrades every line's
	 * CanOverridePolicy from Y to N.
	 */
	private boolean csrHasPermissionToOverrideReturnPolicy;
	/**
	 * XML of the editor input; its OrderHeaderKey drives the order details lookup and is used to
	 * reopen the order editor in closeTaskAction.
	 */
	private Element inputElement;
	private String exchangeOrderDocumentType;
	private String returnFulfillmentType;
	private boolean exchangeChekBoxSelected;
	/**
	 * Filled from the createOrderForReturn output and written into the exchange order input, so
	 * the exchange is only built after the return exists.
	 */
	private String returnOrderHeaderKey;
	private String returnReason;
	/**
	 * Row element last passed to setOrderLineModel; isReturnable, isOverrideAndReturnable,
	 * canOverrideReturnPolicy and setReturnDetailsToAllOrderLines read it, so one of those rows
	 * must have been bound first.
	 */
	private Element selectedElement;
	/**
	 * Maps OrderLineKey to the OrderLine element returned by the user exit, for lookup while
	 * merging into the model.
	 */
	private HashMap orderLineList = new HashMap();
	/**
	 * Maps a reason's short description to its code value; lines carry the description, and
	 * createOrderInputForReturn turns it back into the code. On duplicate descriptions the later
	 * entry replaces the earlier one.
	 */
	private HashMap returnReasonList = new HashMap();
	/**
	 * Maps disposition description to disposition code, used the same way as returnReasonList.
	 */
	private HashMap returnDispositionList = new HashMap();
	private String returnDisposition;

	private static final String CM_REASON_SELECTION = "CM_INITIATE_RETURN_REASON_SELECTION";

	public YCDCreateStoreReturnReasonSelectionPageBehavior(Composite parent, String form_id, Object inputObject) {
		super(parent);
		ownerComposite = (YCDCreateStoreReturnReasonSelectionPage) parent;
		returnOrderDocumentType = YCDApplicationContext.getInstance().getReturnOrderDocumentType();
		csrHasPermissionToOverrideReturnPolicy = YRCPlatformUI.hasPermission("SOPSOM0037");
		inputElement = ((YRCEditorInput) inputObject).getXml();
		exchangeOrderDocumentType = YCDApplicationContext.getInstance().getSalesOrderDocumentType();
		// Literal fulfillment type stamped on every return order input built by
		// createOrderInputForReturn.
		returnFulfillmentType = "RETURN_FULFILLMENT";

	}

	/**
	 * The enterprise code must be read before callUserExit, because the user exit input is built
	 * with it.
	 */
	public void initPage() {
		Element e = getModel("SelectedReturnOrder");
		sEnterpriseCode = e.getAttribute("EnterpriseCode");
		Element inputForUserExit = creatInputForGetReturnPolicyUE(e);
		callUserExit(inputForUserExit);
		setCustomerMessage();
		setModel("WizardInput", inputElement);
	}

	/**
	 * Works on a deep clone so the model stays untouched; per line it drops the Checked attribute
	 * and any OrderStatuses and OrderLineTranQuantity children before the order is sent to the
	 * user exit.
	 */
	private Element creatInputForGetReturnPolicyUE(Element e) {
		Element orderElement = (Element) e.cloneNode(true);
		NodeList nodeList = orderElement.getElementsByTagName("OrderLine");
		for (int i = 0; i < nodeList.getLength(); i++) {
			Element orderLineElement = (Element) nodeList.item(i);
			orderLineElement.removeAttribute("Checked");
			Element orderStatusesElement = YRCXmlUtils.getChildElement(orderLineElement, "OrderStatuses");
			if (!(YRCPlatformUI.isVoid(orderStatusesElement))) {
				orderLineElement.removeChild(orderStatusesElement);
			}
			Element orderLineTranQuantity = YRCXmlUtils.getChildElement(orderLineElement, "OrderLineTranQuantity");
			if (!(YRCPlatformUI.isVoid(orderLineTranQuantity))) {
				orderLineElement.removeChild(orderLineTranQuantity);
			}
		}
		return orderElement;
	}

	private void callUserExit(Element e) {
		// Serializes the element and parses it back, producing a separate Document whose root
		// holds the same content.
		Document inDoc = YRCXmlUtils.createFromString(YRCXmlUtils.getString(e));
		Document uiUeInput = YCDInputXMLUtils.createUserExitInput("COM_PCA_USER_EXIT",
				"com.pelmevel.pca.ycd.japi.ue.YCDGetReturnPolicyUE", sEnterpriseCode, inDoc);
		YRCApiContext context = new YRCApiContext();
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizards.YCDCreateStoreReturnWizard");
		context.setApiName("invokeUE");
		context.setInputXml(uiUeInput);
		// The response comes back through handleApiCompletion under the name "invokeUE".
		callApi(context);
	}

	private void setCustomerMessage() {

		String customerMessage = YCDShowCustomerMessage.showCustomerMessage(CM_REASON_SELECTION);
		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizBehavior()).setCurrentCustomerMessage(customerMessage);
		}

	}

	private void setCSRMessage(String csrMessage) {

		String message = YCDShowCustomerMessage.showCustomerMessage(csrMessage);
		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(message);
		}
	}

	/**
	 * Responses are handled only when the invoke status is positive; otherwise nothing further
	 * happens and the page stays as it is. The chain runs invokeUE, then the reason/disposition
	 * lookup, then createOrderForReturn, then optionally createOrderForExchange.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		if (ctx.getInvokeAPIStatus() > 0) {
			if (ctx.getApiName().equals("invokeUE")) {
				setReturnPolicy(ctx);
			} else if (ctx.getApiName().equals("getCommonCodeList")) {
				setReturnReasonList(ctx);
			} else if (ctx.getApiName().equals("createOrderForReturn")) {
				setReturnOrderOutput(ctx);
			} else if (ctx.getApiName().equals("createOrderForExchange")) {
				setExchangeOrderOutput(ctx);
			}
		}
	}

	/**
	 * Stores the raw policy output, merges it into the selected order, and only then starts the
	 * lookup call, so the table's models are set after the policy data is in place.
	 */
	private void setReturnPolicy(YRCApiContext ctx) {
		Element e = ctx.getOutputXml().getDocumentElement();
		setModel("ReturnPolicy", e);
		mergeElements(e);
		callCommonCodeList();
	}

	/**
	 * This method merges all the OrderLine elements returned by the UE
	 * 
	 * @param returnPolicyElement
	 */
	private void mergeElements(Element returnPolicyElement) {
		// The key map must be filled before the loop below looks up each model line.
		createMapOfOrderLines(returnPolicyElement);
		Element orderElement = getModel("SelectedReturnOrder");
		NodeList nodeList = orderElement.getElementsByTagName("OrderLine");
		for (int i = 0; i < nodeList.getLength(); i++) {
			Element orderLineElement = (Element) nodeList.item(i);
			String orderLineKey = orderLineElement.getAttribute("OrderLineKey");
			Element e = (Element) orderLineList.get(orderLineKey);
			// Folds the user exit's version of the line, found by OrderLineKey, into the model's
			// line.
			YRCXmlUtils.mergeElement(e, orderLineElement, true);
			String overridePolicy = orderLineElement.getAttribute("CanOverridePolicy");
			// Example: the user exit returns CanOverridePolicy="Y" but the user lacks the
			// permission, so the line is set to "N" and canOverrideReturnPolicy later returns
			// false for it.
			if (overridePolicy.equalsIgnoreCase("Y") && !csrHasPermissionToOverrideReturnPolicy) {
				orderLineElement.setAttribute("CanOverridePolicy", "N");
			}
		}
		setModel("SelectedReturnOrder", orderElement);
	}

	private void createMapOfOrderLines(Element orderElement) {
		// Only OrderLine elements under the OrderLines child of the user exit output are mapped.
		Element e = YRCXmlUtils.getChildElement(orderElement, "OrderLines");
		NodeList nodeList = e.getElementsByTagName("OrderLine");
		for (int i = 0; i < nodeList.getLength(); i++) {
			Element orderLineElement = (Element) nodeList.item(i);
			String orderLineKey = orderLineElement.getAttribute("OrderLineKey");
			orderLineList.put(orderLineKey, orderLineElement);
		}
	}

	/**
	 * Three inputs are sent in one call; the order of the API names and input documents must match
	 * the index-based reads in setReturnReasonList.
	 */
	private void callCommonCodeList() {
		Document commonCodeinDoc = YCDInputXMLUtils.getCommonCodeListInput("RETURN_REASON", sEnterpriseCode,
				returnOrderDocumentType);
		// Fetches details of the original order named by the editor input's OrderHeaderKey; the
		// later exchange order takes its PersonInfoBillTo from this result.
		Document salesOrderInDoc = YCDInputXMLUtils.getOrderDetailsInput(inputElement.getAttribute("OrderHeaderKey"),
				null, null, null);
		Document returnDispositionListInDoc = YCDInputXMLUtils.getReturnDispositionListInput(sEnterpriseCode,
				returnOrderDocumentType);
		YRCApiContext context = new YRCApiContext();
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizards.YCDCreateStoreReturnWizard");
		context.setApiNames(
				new String[] { "getCommonCodeList", "getOrderDetailsForPersonInfoBillTo", "getReturnDispositionList" });
		context.setInputXmls(new Document[] { commonCodeinDoc, salesOrderInDoc, returnDispositionListInDoc });
		callApi(context);
	}

	private void setReturnReasonList(YRCApiContext ctx) {
		// Indexes 0, 1 and 2 follow the order of the API names set in callCommonCodeList.
		Element commonCodeListElement = ctx.getOutputXmls()[0].getDocumentElement();
		Element salesOrderPersonInfoBillTo = ctx.getOutputXmls()[1].getDocumentElement();
		Element returnDispositionListElement = ctx.getOutputXmls()[2].getDocumentElement();
		// This method is used to create a relationship between the return
		// reason description and return reason code.
		createMapForReturnReasons(commonCodeListElement);
		createMapForReturnDispositions(returnDispositionListElement);
		setModel("ReturnReasons", commonCodeListElement);
		setModel("SalesOrderPersonInfoBillTo", salesOrderPersonInfoBillTo);
		setModel("ReturnDispositions", returnDispositionListElement);
		// Defaults and table selection are applied only after all three models are set, so the
		// page sees the loaded lists.
		ownerComposite.setDefaults();
		ownerComposite.selectTable();
		// Marks the page clean after the initial data load.
		setDirty(false);

	}

	private void createMapForReturnReasons(Element e) {
		NodeList nodeList = e.getElementsByTagName("CommonCode");
		for (int i = 0; i < nodeList.getLength(); i++) {
			Element commonCodeElement = (Element) nodeList.item(i);
			String codeValue = commonCodeElement.getAttribute("CodeValue");
			String codeShortDesc = commonCodeElement.getAttribute("CodeShortDescription");
			returnReasonList.put(codeShortDesc, codeValue);
		}
	}

	private void createMapForReturnDispositions(Element e) {
		NodeList nodeList = e.getElementsByTagName("ReturnDisposition");
		for (int i = 0; i < nodeList.getLength(); i++) {
			Element returnDispositionElement = (Element) nodeList.item(i);
			String dispositionCode = returnDispositionElement.getAttribute("DispositionCode");
			String description = returnDispositionElement.getAttribute("Description");
			// Each disposition is registered in the shared utility as well as in the local map.
			YCDCreateStoreReturnUtils.setReturnDispositionCode(description, dispositionCode);
			returnDispositionList.put(description, dispositionCode);
		}
	}

	/**
	 * Last step of the exchange path: stores the result, shows the success message and advances.
	 */
	private void setExchangeOrderOutput(YRCApiContext ctx) {
		Element exchangeOrderOutput = ctx.getOutputXml().getDocumentElement();
		setModel("ExchangeOrderOutput", exchangeOrderOutput);
		setCSRMessage("CSR_RETURN_EXCHANGE_ORDER_SUCCESSFULLY_CREATED");
		showNextPage();
	}

	private void setReturnOrderOutput(YRCApiContext ctx) {
		Element returnOrderOutput = ctx.getOutputXml().getDocumentElement();
		setModel("ReturnOrderWithLines", returnOrderOutput);
		// Captured before the exchange call because createOrderInputForExchange writes this key as
		// ReturnOrderHeaderKeyForExchange.
		returnOrderHeaderKey = returnOrderOutput.getAttribute("OrderHeaderKey");
	    ((YCDCreateStoreReturnWizardBehavior)getWizBehavior()).setNextButtonSelected(true);
		// The check box is read when the return order response arrives, not when Next was pressed.
		if (ownerComposite.isExchangeCheckBoxSelected()) {
			callCreateOrderForExchange();
		} else {
			setCSRMessage("CSR_RETURN_ORDER_SUCCESSFULLY_CREATED");
			showNextPage();
		}
	}

	private void callCreateOrderForExchange() {
		Element orderElement = createOrderInputForExchange();
		YRCApiContext context = new YRCApiContext();
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizards.YCDCreateStoreReturnWizard");
		context.setApiName("createOrderForExchange");
		context.setInputXml(orderElement.getOwnerDocument());
		callApi(context);
	}

	/**
	 * updateModel validates and stores "ReturnableOrder"; only on success is the return order call
	 * issued and that same model handed to the disposition utility.
	 */
	public void nextPageAction() {
		if (hasError()) {
			showError();
		} else if (updateModel()) {
			callCreateOrderForReturn();
			Element orderElement = getModel("ReturnableOrder");
			YCDCreateStoreReturnUtils.setReturnDispositionList(orderElement);
		}
	}

	/**
	 * Works on a clone and drops lines with IsReturnable="N"; lines marked Y or with the override
	 * marker stay. Example: three lines with one marked N leave two, and if either has an empty
	 * ReturnReason an error is shown, false is returned and "ReturnableOrder" is not updated.
	 * Reason is checked before disposition, and the first failing line stops the check.
	 */
	private boolean updateModel() {
		Element orderElement = getModel("SelectedReturnOrder");
		Element selectedOrderElement = (Element) orderElement.cloneNode(true);
		selectedOrderElement = YCDXMLUtils.removeElements(selectedOrderElement,
				"OrderLines/OrderLine[@IsReturnable = 'N']");
		NodeList orderLineList = selectedOrderElement.getElementsByTagName("OrderLine");
		int orderLineLength = orderLineList.getLength();
		if (orderLineLength == 0) {
			YRCPlatformUI.showError("Error", "Initiate_Return_Error_Return_Items_Unavailable");
			return false;
		} else {
			for (int i = 0; i < orderLineLength; i++) {
				Element orderLineElement = (Element) orderLineList.item(i);
				String returnReason = orderLineElement.getAttribute("ReturnReason");
				String returnDisposition = orderLineElement.getAttribute("DispositionCode");
				if (YRCPlatformUI.isVoid(returnReason)) {
					YRCPlatformUI.showError("Error", "Initiate_Return_Error_Return_Reason_Selection");
					return false;
				} else if (YRCPlatformUI.isVoid(returnDisposition)) {
					YRCPlatformUI.showError("Error", "Create_Store_Return_Error_Return_Disposition_Selection");
					return false;
				}
			}
		}
		setModel("ReturnableOrder", selectedOrderElement);
		return true;

	}

	private void callCreateOrderForReturn() {
		Element inputForReturn = createOrderInputForReturn();
		YRCApiContext context = new YRCApiContext();
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizards.YCDCreateStoreReturnWizard");
		context.setApiName("createOrderForReturn");
		context.setInputXml(inputForReturn.getOwnerDocument());
		callApi(context);

	}

	/**
	 * Builds a draft return order with empty OrderNo and OrderHeaderKey, header values copied from
	 * "ReturnableOrder", and the application's return document type.
	 */
	private Element createOrderInputForReturn() {
		Element returnOrderElement = getModel("ReturnableOrder");
		Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
		orderElement.setAttribute("ApplyDefaultTemplate", "Y");
		orderElement.setAttribute("CreatedAtNode", "N");
		orderElement.setAttribute("DraftOrderFlag", "Y");
		orderElement.setAttribute("IgnoreOrdering", "Y");
		orderElement.setAttribute("OrderNo", "");
		orderElement.setAttribute("OrderHeaderKey", "");
		orderElement.setAttribute("BillToKey", returnOrderElement.getAttribute("BillToKey"));
		orderElement.setAttribute("BuyerOrganizationCode", returnOrderElement.getAttribute("BuyerOrganizationCode"));
		orderElement.setAttribute("EnterpriseCode", returnOrderElement.getAttribute("EnterpriseCode"));
		orderElement.setAttribute("DocumentType", returnOrderDocumentType);
		orderElement.setAttribute("ReturnByGiftRecipient", returnOrderElement.getAttribute("ReturnByGiftRecipient"));
		orderElement.setAttribute("SellerOrganizationCode", returnOrderElement.getAttribute("SellerOrganizationCode"));
		orderElement.setAttribute("FulfillmentType", returnFulfillmentType);
		orderElement.setAttribute("EntryType",YCDApplicationContext.getInstance().getEntryType());
		orderElement.setAttribute("EnteredBy", YRCPlatformUI.getUserId());
		orderElement.setAttribute("AuthorizedClient", YCDApplicationContext.getInstance().getEntryType());
		String shipNode = YCDApplicationContext.getInstance().getStore();
		if (!YRCPlatformUI.isVoid(shipNode)) {
			orderElement.setAttribute("ReceivingNode", shipNode);
		}
		Element orderLinesElement = YRCXmlUtils.createChild(orderElement, "OrderLines");
		NodeList nodeList = returnOrderElement.getElementsByTagName("OrderLine");
		for (int i = 0; i < nodeList.getLength(); i++) {
			Element returnOrderLineElement = (Element) nodeList.item(i);
			Element orderLineElement = YRCXmlUtils.createChild(orderLinesElement, "OrderLine");
			String returnReasonDesc = returnOrderLineElement.getAttribute("ReturnReason");
			// The line holds the chosen description; the map supplies the code that goes into the
			// order input.
			orderLineElement.setAttribute("ReturnReason", (String) returnReasonList.get(returnReasonDesc));
			String returnDispositionDesc = returnOrderLineElement.getAttribute("DispositionCode");
			orderLineElement.setAttribute("DispositionCode", (String) returnDispositionList.get(returnDispositionDesc));
			orderLineElement.setAttribute("DeliveryMethod", "PICK");
			Element derivedFromElement = YRCXmlUtils.createChild(orderLineElement, "DerivedFrom");
			derivedFromElement.setAttribute("OrderLineKey", returnOrderLineElement.getAttribute("OrderLineKey"));
			// Each OrderStatus overwrites OrderReleaseKey, so the last status of the line decides
			// the DerivedFrom release key.
			NodeList returnOrderStatusList = returnOrderLineElement.getElementsByTagName("OrderStatus");
			for (int j = 0; j < returnOrderStatusList.getLength(); j++) {
				Element returnOrderStatusElement = (Element) returnOrderStatusList.item(j);
				derivedFromElement.setAttribute("OrderReleaseKey",
						returnOrderStatusElement.getAttribute("OrderReleaseKey"));
				if (YRCPlatformUI.isVoid(shipNode)) {
					shipNode = returnOrderStatusElement.getAttribute("ShipNode");
				}
				orderLineElement.setAttribute("ShipNode", shipNode);
			}

			Element returnOrderLineTranQty = YRCXmlUtils.getChildElement(returnOrderLineElement,
					"OrderLineTranQuantity");
			// Copies the line's transaction quantity into the new line.
			YRCXmlUtils.importElement(orderLineElement, returnOrderLineTranQty);
		}
		// Header PriceInfo from the returnable order is copied onto the return order input.
		Element returnPriceInfoElement = YRCXmlUtils.getChildElement(returnOrderElement, "PriceInfo");
		YRCXmlUtils.importElement(orderElement, returnPriceInfoElement);
		setModel("ReturnOrderInput", orderElement);
		return orderElement;

	}

	/**
	 * Builds a draft exchange order of purpose EXCHANGE, linked to the just-created return through
	 * returnOrderHeaderKey. Bill-to person info comes from the "SalesOrderPersonInfoBillTo" model,
	 * so setReturnReasonList must have run first.
	 */
	private Element createOrderInputForExchange() {

		Element returnOrderElement = getModel("ReturnableOrder");
		Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
		orderElement.setAttribute("ApplyDefaultTemplate", "Y");
		orderElement.setAttribute("DraftOrderFlag", "Y");
		orderElement.setAttribute("IgnoreOrdering", "Y");
		orderElement.setAttribute("ExchangeType", "REGULAR");
		orderElement.setAttribute("OrderPurpose", "EXCHANGE");
		orderElement.setAttribute("EntryType", YCDApplicationContext.getInstance().getEntryType());
		orderElement.setAttribute("AuthorizedClient", YCDApplicationContext.getInstance().getEntryType());
		orderElement.setAttribute("EnteredBy", YRCPlatformUI.getUserId());
		orderElement.setAttribute("BillToKey", returnOrderElement.getAttribute("BillToKey"));
		orderElement.setAttribute("BuyerOrganizationCode", returnOrderElement.getAttribute("BuyerOrganizationCode"));
		orderElement.setAttribute("EnterpriseCode", returnOrderElement.getAttribute("EnterpriseCode"));
		orderElement.setAttribute("DocumentType", exchangeOrderDocumentType);
		orderElement.setAttribute("ReturnOrderHeaderKeyForExchange", returnOrderHeaderKey);
		orderElement.setAttribute("SellerOrganizationCode", returnOrderElement.getAttribute("SellerOrganizationCode"));
		orderElement.setAttribute("ShipToKey", returnOrderElement.getAttribute("ShipToKey"));
		Element returnPriceInfoElement = YRCXmlUtils.getChildElement(returnOrderElement, "PriceInfo");
		YRCXmlUtils.importElement(orderElement, returnPriceInfoElement);
		Element salesOrderPersonInfoBillTo = getModel("SalesOrderPersonInfoBillTo");
		Element personInfoBillToElement = YRCXmlUtils.getChildElement(salesOrderPersonInfoBillTo, "PersonInfoBillTo");
		YRCXmlUtils.importElement(orderElement, personInfoBillToElement);
		setOrderLinesToExchangeOrder(orderElement);
		return orderElement;
	}

	/**
	 * Clones "ReturnableOrder" so the price lock, removed statuses and blanked keys don't touch
	 * the model. LinePriceInfo is locked on every cloned line, but only lines with
	 * IsExchangeable="Y" that have OrderStatuses are copied into the exchange.
	 */
	private void setOrderLinesToExchangeOrder(Element orderElement) {
		Element orderLinesElement = YRCXmlUtils.createChild(orderElement, "OrderLines");
		Element e = getModel("ReturnableOrder");
		Element returnOrderElement = (Element) e.cloneNode(true);
		NodeList returnOrderLineList = returnOrderElement.getElementsByTagName("OrderLine");
		for (int i = 0; i < returnOrderLineList.getLength(); i++) {
			Element returnOrderLineElement = (Element) returnOrderLineList.item(i);
			Element linepriceInfoElement = YRCXmlUtils.getChildElement(returnOrderLineElement, "LinePriceInfo", false);
			if (!(YRCPlatformUI.isVoid(linepriceInfoElement))) {
				linepriceInfoElement.setAttribute("IsPriceLocked", "Y");
			}
			String isExchangeable = returnOrderLineElement.getAttribute("IsExchangeable");
			if (!(YRCPlatformUI.isVoid(isExchangeable)) && isExchangeable.equals("Y")) {
				Element returnOrderStatuses = YRCXmlUtils.getChildElement(returnOrderLineElement, "OrderStatuses");
				if (!(YRCPlatformUI.isVoid(returnOrderStatuses))) {
					returnOrderLineElement.removeChild(returnOrderStatuses);
					// The blank OrderLineKey leaves the copied line without the return line's key.
					returnOrderLineElement.setAttribute("OrderLineKey", "");
					YRCXmlUtils.importElement(orderLinesElement, returnOrderLineElement);
				}
			}
		}
	}

	/**
	 * Clears the next-button flag on the wizard behavior, then reopens the order summary for the
	 * original order.
	 */
	public void closeTaskAction() {
		((YCDCreateStoreReturnWizardBehavior)getWizBehavior()).setNextButtonSelected(false);
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
				new YRCEditorInput(inputElement, new String[] { "OrderHeaderKey" }, "YCD_TASK_VIEW_ORDER_SUMMARY"));
	}

	/**
	 * Checking override sets a marker that updateModel keeps, since it removes only "N".
	 * Unchecking sets "N" and clears reason and disposition, which excludes the line from the
	 * return.
	 */
	public void updateOrderLine(Table tblOrderLines, boolean isOverrideCheckboxSelected) {
		TableItem[] tableItems = tblOrderLines.getSelection();
		for (int i = 0; i < tableItems.length; i++) {
			Element orderLineElement = (Element) tableItems[i].getData();
			if (isOverrideCheckboxSelected) {
				orderLineElement.setAttribute("IsReturnable", "OVERRIDE_CHECK_BOX_SELECTED");
			} else {
				orderLineElement.setAttribute("IsReturnable", "N");
				orderLineElement.setAttribute("ReturnReason", "");
				orderLineElement.setAttribute("DispositionCode", "");
			}
		}
		refreshTable(tblOrderLines);
	}

	/**
	 * Stored until setReasonToAllSelectedOrderLines applies it to the selected rows.
	 */
	public void setReturnReason(String returnReason) {
		this.returnReason = returnReason;

	}

	public void setReturnDisposition(String returnDisposition) {
		this.returnDisposition = returnDisposition;
	}

	/**
	 * Rows marked "N" are skipped; a void stored reason writes an empty string, which makes
	 * updateModel reject the line.
	 */
	public void setReasonToAllSelectedOrderLines(Table orderLinesTable) {
		TableItem[] tableItems = orderLinesTable.getSelection();
		for (int i = 0; i < tableItems.length; i++) {
			Element orderLineElement = (Element) tableItems[i].getData();
			if (!orderLineElement.getAttribute("IsReturnable").equals("N")) {
				if (!YRCPlatformUI.isVoid(returnReason)) {
					orderLineElement.setAttribute("ReturnReason", returnReason);
				} else {
					orderLineElement.setAttribute("ReturnReason", "");
				}
			}
		}
	}

	/**
	 * Same as the reason setter, but for DispositionCode, using the value stored by
	 * setReturnDisposition.
	 */
	public void setReturnDispositionToAllSelectedOrderLines(Table orderLinesTable) {
		TableItem[] tableItems = orderLinesTable.getSelection();
		for (int i = 0; i < tableItems.length; i++) {
			Element orderLineElement = (Element) tableItems[i].getData();
			if (!orderLineElement.getAttribute("IsReturnable").equals("N")) {
				if (!YRCPlatformUI.isVoid(returnDisposition)) {
					orderLineElement.setAttribute("DispositionCode", returnDisposition);
				} else {
					orderLineElement.setAttribute("DispositionCode", "");
				}
			}
		}
	}

	/**
	 * Sets IsExchangeable to Y or N on selected rows not marked "N"; setOrderLinesToExchangeOrder
	 * copies only the Y lines.
	 */
	public void setIsExchangeableToAllSelectedOrderLines(Table orderLinesTable, boolean isExchangeItemSelected) {
		TableItem[] tableItems = orderLinesTable.getSelection();
		for (int i = 0; i < tableItems.length; i++) {
			Element orderLineElement = (Element) tableItems[i].getData();
			if (!orderLineElement.getAttribute("IsReturnable").equals("N")) {
				if (isExchangeItemSelected) {
					orderLineElement.setAttribute("IsExchangeable", "Y");
				} else {
					orderLineElement.setAttribute("IsExchangeable", "N");
				}
			}
		}
	}

	/**
	 * Copies reason, disposition and exchange flag from the bound row to every line not marked
	 * "N", each only if the bound row has that attribute, then refreshes the table by name.
	 */
	public void setReturnDetailsToAllOrderLines() {
		ownerComposite.focusOnApplyButton();
		Element orderElement = getModel("SelectedReturnOrder");
		Element e = YRCXmlUtils.getChildElement(orderElement, "OrderLines");
		NodeList nodeList = e.getElementsByTagName("OrderLine");
		for (int i = 0; i < nodeList.getLength(); i++) {
			Element orderLineElement = (Element) nodeList.item(i);
			if (!orderLineElement.getAttribute("IsReturnable").equals("N")) {
				if (selectedElement.hasAttribute("ReturnReason")) {
					String returnReasonDesc = selectedElement.getAttribute("ReturnReason");
					orderLineElement.setAttribute("ReturnReason", returnReasonDesc);
				}
				if (selectedElement.hasAttribute("DispositionCode")) {
					String returnDispositionDesc = selectedElement.getAttribute("DispositionCode");
					orderLineElement.setAttribute("DispositionCode", returnDispositionDesc);
				}
				if (selectedElement.hasAttribute("IsExchangeable")) {
					String isExchangeable = selectedElement.getAttribute("IsExchangeable");
					orderLineElement.setAttribute("IsExchangeable", isExchangeable);
				}
			}
		}
		refreshTable("tblOrderLines");
	}

	/**
	 * Binds the clicked row: remembers its element, shows its policy text and URL on the page, and
	 * sets it as the model under the given namespace.
	 */
	public void setOrderLineModel(String namespace, TableItem ti) {
		selectedElement = (Element) ti.getData();
		String returnPolicy = selectedElement.getAttribute("ReturnPolicy");
		String returnPolicyUrl = selectedElement.getAttribute("ReturnPolicyUrl");
		ownerComposite.setReturnPolicy(YRCPlatformUI.getString(returnPolicy));
		ownerComposite.setReturnPolicyUrl(returnPolicyUrl);
		setModel(namespace, selectedElement);

	}

	/**
	 * Case-insensitive Y check; a line carrying the override marker returns false here and true
	 * from isOverrideAndReturnable.
	 */
	public boolean isReturnable() {
		String isReturnable = selectedElement.getAttribute("IsReturnable");
		if (isReturnable.equalsIgnoreCase("Y")) {
			return true;
		}
		return false;
	}

	public boolean isOverrideAndReturnable() {
		String isReturnable = selectedElement.getAttribute("IsReturnable");
		if (isReturnable.equalsIgnoreCase("OVERRIDE_CHECK_BOX_SELECTED")) {
			return true;
		}
		return false;
	}

	/**
	 * Exact-case "Y" comparison, unlike isReturnable.
	 */
	public boolean canOverrideReturnPolicy() {
		String canOverridePolicy = selectedElement.getAttribute("CanOverridePolicy");
		if (canOverridePolicy.equals("Y")) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the UOM description when the utility finds one, otherwise the raw TransactionalUOM
	 * code.
	 */
	public String getUOM(Element orderLineElement) {

		Element orderLineTranQuantityElement = YRCXmlUtils.getChildElement(orderLineElement, "OrderLineTranQuantity");
		String transactionalUOM = orderLineTranQuantityElement.getAttribute("TransactionalUOM");
		String transactionalUOMDescription = YCDCreateStoreReturnUtils.getItemUOMDescription(transactionalUOM);
		if (!YRCPlatformUI.isVoid(transactionalUOMDescription)) {
			return transactionalUOMDescription;
		}
		return transactionalUOM;
	}
}
