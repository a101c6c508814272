/*
 * Drives the return-reason step of a return wizard. On init it sends a stripped copy of the
 * selected order to a return-policy user exit. It merges the per-line policy that comes back into
 * the "SelectedReturnOrder" model, then loads the return reason codes and the sales order bill-to
 * in one batched call before telling the page to select its table. handleApiCompletion dispatches
 * each API result by name, so each finished call starts the next step. On Next, the returnable
 * lines are checked and copied into "ReturnableOrder", a draft return order is created, and an
 * exchange order follows if the exchange box is checked.
 */
package com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDInitiateReturnReasonSelectionPageBehavior extends
		YCDWizardPageBehavior {

	/**
	 * Key passed to YCDShowCustomerMessage to get the customer message shown while this page is
	 * active.
	 */
	private static final String CM_REASON_SELECTION = "CM_INITIATE_RETURN_REASON_SELECTION";

	/**
	 * Set in initPage from the selected order and used for the user exit and reason-code inputs,
	 * so it stays null until initPage has run.
	 */
	private String sEnterpriseCode;

	private String returnOrderDocumentType;

	private String exchangeOrderDocumentType;

	private Element inputElement;

	private YCDInitiateReturnReasonSelectionPage ownerComposite;

	private Element selectedElement;

	/**
	 * Maps OrderLineKey to the policy OrderLine element returned by the user exit;
	 * createMapOfOrderLines only adds to it, so a later policy result replaces entries that have
	 * the same key.
	 */
	private HashMap orderLineList = new HashMap();

	/**
	 * Reason chosen on the page through setReturnReason; setReasonToAllSelectedOrderLines does
	 * nothing while it is null.
	 */
	private String returnReason;

	/**
	 * Read once in the constructor; mergeElements uses it to turn a policy's CanOverridePolicy "Y"
	 * into "N" for users without the permission.
	 */
	private boolean csrHasPermissionToOverrideReturnPolicy;

	/**
	 * Taken from the createOrderForReturn output and written into the exchange order input, so the
	 * exchange must be built only after the return order exists.
	 */
	private String returnOrderHeaderKey;

	private boolean exchangeChekBoxSelected;

	private String returnFulfillmentType;

	/**
	 * Maps a reason's CodeShortDescription to its CodeValue; order lines carry the description and
	 * createOrderInputForReturn turns it back into the code. If two codes share a description, the
	 * one read last wins.
	 */
	private HashMap returnReasonList = new HashMap();

	public YCDInitiateReturnReasonSelectionPageBehavior(Composite parent,
			String formId, Object inputObject) {
		super(parent);
		setInputObject(inputObject);
		// The parent must be a YCDInitiateReturnReasonSelectionPage, otherwise this cast throws
		// ClassCastException.
		ownerComposite = (YCDInitiateReturnReasonSelectionPage) parent;

		returnOrderDocumentType = YCDApplicationContext.getInstance()
				.getReturnOrderDocumentType();

		csrHasPermissionToOverrideReturnPolicy = YRCPlatformUI
				.hasPermission("ycdRCP0005"); //$NON-NLS-1$

		// The input object must be a YRCEditorInput; its XML supplies the sales OrderHeaderKey for
		// the bill-to lookup and reopens the order summary in closeTaskAction.
		inputElement = ((YRCEditorInput) inputObject).getXml();

		exchangeOrderDocumentType = YCDApplicationContext.getInstance()
				.getSalesOrderDocumentType();

		// Written as FulfillmentType on the draft return order only, not on the exchange order.
		returnFulfillmentType = "RETURN_FULFILLMENT";

	}

	@Override
	public void initPage() {

		// Requires the "SelectedReturnOrder" model to be set already. Only the user exit is called
		// here; loading the reasons and the bill-to happens later in handleApiCompletion
		// callbacks.
		Element e = getModel("SelectedReturnOrder");
		sEnterpriseCode = e.getAttribute("EnterpriseCode");
		Element inputForUserExit = creatInputForGetReturnPolicyUE(e);
		callUserExit(inputForUserExit);
		setCustomerAndCSRMessage();

		setModel("WizardInput", inputElement);

	}

	/**
	 * This method removes all the unnecessary elements from the input element
	 * to be sent to the user exit.
	 */
	private Element creatInputForGetReturnPolicyUE(Element e) {
		// A deep clone is used so the removals below leave the model's lines whole; mergeElements
		// later writes policy data into those model lines.
		Element orderElement = (Element) e.cloneNode(true);
		NodeList nodeList = orderElement.getElementsByTagName("OrderLine");
		// Removing child elements of each OrderLine leaves the OrderLine nodes in place, so
		// indexing the live NodeList stays valid during the loop.
		for (int i = 0; i < nodeList.getLength(); i++) {
			Element orderLineElement = (Element) nodeList.item(i);
			orderLineElement.removeAttribute("Checked");
			Element orderStatusesElement = YRCXmlUtils.getChildElement(
					orderLineElement, "OrderStatuses");
			if (!YRCPlatformUI.isVoid(orderStatusesElement)) {
				orderLineElement.removeChild(orderStatusesElement);
			}
			Element orderLineTranQuantity = YRCXmlUtils.getChildElement(
					orderLineElement, "OrderLineTranQuantity");
			if (!YRCPlatformUI.isVoid(orderLineTranQuantity)) {
				orderLineElement.removeChild(orderLineTranQuantity);
			}
		}
		return orderElement;
	}

	private void setCustomerAndCSRMessage() {
		String customerMessage = YCDShowCustomerMessage
				.showCustomerMessage(CM_REASON_SELECTION);
		// Only a wizard behavior that implements IYCDMessage receives the message text; otherwise
		// the text is dropped.
		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizBehavior())
					.setCurrentCustomerMessage(customerMessage);
		}
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		// Calls with a status of zero or less, and API names not listed here, get no handling from
		// this method and start no next step.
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

	private void setExchangeOrderOutput(YRCApiContext ctx) {
		Element exchangeOrderOutput = ctx.getOutputXml().getDocumentElement();
		setModel("ExchangeOrderOutput", exchangeOrderOutput);
		// Creating the exchange is the last call in the chain, so the wizard advances here.
		showNextPage();
	}

	private void setReturnOrderOutput(YRCApiContext ctx) {
		Element returnOrderOutput = ctx.getOutputXml().getDocumentElement();
		setModel("ReturnOrderWithLines", returnOrderOutput);
		returnOrderHeaderKey = returnOrderOutput
				.getAttribute("OrderHeaderKey");
		// The exchange must wait for the return output, because its input needs
		// returnOrderHeaderKey from it. Without the checkbox the wizard advances straight away.
		if (isExchangeCheckBoxSelected()) {
			callCreateOrderForExchange();
		} else {
			showNextPage();
		}

	}

	private void callCreateOrderForExchange() {
		Element orderElement = createOrderInputForExchange();
		YRCApiContext context = new YRCApiContext();
		context
				.setFormId("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizard");
		context.setApiName("createOrderForExchange");
		context.setInputXml(orderElement.getOwnerDocument());
		callApi(context);
	}

	private void setReturnPolicy(YRCApiContext ctx) {
		Element e = ctx.getOutputXml().getDocumentElement();
		setModel("ReturnPolicy", e);
		// The policy is merged into the order lines before the reasons are requested. The table is
		// selected only after that batch returns, so it always shows lines that already carry
		// their policy.
		mergeElements(e);
		callCommonCodeList();
	}

	/**
	 * @param returnPolicyElement
	 *            This method takes in return policy elemnt as input. All order
	 *            lines with policy are stored in a map called orderLineList.
	 *            The polcy for each order line is merged with its associated
	 *            order line.
	 */
	private void mergeElements(Element returnPolicyElement) {
		createMapOfOrderLines(returnPolicyElement);
		Element orderElement = getModel("SelectedReturnOrder");
		NodeList nodeList = orderElement
				.getElementsByTagName("OrderLine");
		for (int i = 0; i < nodeList.getLength(); i++) {
			Element orderLineElement = (Element) nodeList.item(i);
			String orderLineKey = orderLineElement
					.getAttribute("OrderLineKey");
			// Looks up the policy line with the same OrderLineKey and merges its attributes onto
			// the model's order line.
			Element e = (Element) orderLineList.get(orderLineKey);
			YRCXmlUtils.mergeElement(e, orderLineElement, true);
			String overridePolicy = orderLineElement
					.getAttribute("CanOverridePolicy");
			// For example, a line whose policy gives CanOverridePolicy "Y" is set to "N" for a
			// user without the permission, so canOverrideReturnPolicy returns false for it.
			if (overridePolicy.equalsIgnoreCase("Y")
					&& !csrHasPermissionToOverrideReturnPolicy) {
				orderLineElement.setAttribute(
						"CanOverridePolicy", "N");
			}
		}
		setModel("SelectedReturnOrder", orderElement);

	}

	/**
	 * @param orderElement
	 *            This method takes in return policy element as input which
	 *            contains all each individual order line and its associated
	 *            policy as attributes. These order lines are then stored in a
	 *            map.
	 */
	private void createMapOfOrderLines(Element orderElement) {
		// The policy root must have an OrderLines child; getElementsByTagName then collects
		// OrderLine elements at any depth beneath it.
		Element e = YRCXmlUtils.getChildElement(orderElement,
				"OrderLines");
		NodeList nodeList = e.getElementsByTagName("OrderLine");
		for (int i = 0; i < nodeList.getLength(); i++) {
			Element orderLineElement = (Element) nodeList.item(i);
			String orderLineKey = orderLineElement
					.getAttribute("OrderLineKey");
			orderLineList.put(orderLineKey, orderLineElement);
		}

	}

	private void callCommonCodeList() {

		Document commonCodeinDoc = YCDInputXMLUtils.getCommonCodeListInput(
				"RETURN_REASON", sEnterpriseCode,
				returnOrderDocumentType);

		// The sales order header key comes from the wizard input, not from the selected return
		// order; the other three arguments are passed as null.
		Document salesOrderInDoc = YCDInputXMLUtils.getOrderDetailsInput(
				inputElement.getAttribute("OrderHeaderKey"), null, null, null);

		YRCApiContext context = new YRCApiContext();
		context
				.setFormId("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizard");
		// setReturnReasonList reads the outputs by position, 0 for the codes and 1 for the
		// bill-to, so the names and input arrays must keep this order.
		context.setApiNames(new String[] {
				"getCommonCodeList",
				"getOrderDetailsForPersonInfoBillTo" });
		context.setInputXmls(new Document[] { commonCodeinDoc, salesOrderInDoc });
		callApi(context);
	}

	private void setReturnReasonList(YRCApiContext ctx) {
		Element commonCodeListElement = ctx.getOutputXmls()[0]
				.getDocumentElement();
		Element salesOrderPersonInfoBillTo = ctx.getOutputXmls()[1]
				.getDocumentElement();
		createMapForReturnReasons(commonCodeListElement);
		setModel("ReturnReasons", commonCodeListElement);
		setModel("SalesOrderPersonInfoBillTo", salesOrderPersonInfoBillTo);
		// The table is selected only after both models are set, so the row handlers can rely on
		// the reason list and bill-to being present.
		ownerComposite.selectTable();
	}

	private void createMapForReturnReasons(Element e) {
		NodeList nodeList = e
				.getElementsByTagName("CommonCode");
		for (int i = 0; i < nodeList.getLength(); i++) {
			Element commonCodeElement = (Element) nodeList.item(i);
			String codeValue = commonCodeElement
					.getAttribute("CodeValue");
			String codeShortDesc = commonCodeElement
					.getAttribute("CodeShortDescription");
			// Keyed by description because lines store the shown text. For example,
			// CodeShortDescription "Wrong size" with CodeValue "WS" stores "Wrong size" -> "WS".
			returnReasonList.put(codeShortDesc, codeValue);
		}

	}

	private void callUserExit(Element e) {
		// Serializing and reparsing gives a separate Document whose root is the stripped order, as
		// createUserExitInput expects.
		Document inDoc = YRCXmlUtils.createFromString(YRCXmlUtils.getString(e));
		Document uiUeInput = YCDInputXMLUtils.createUserExitInput(
				"COM_PCA_USER_EXIT",
				"com.pelmevel.pca.ycd.japi.ue.YCDGetReturnPolicyUE", sEnterpriseCode,
				inDoc);

		YRCApiContext context = new YRCApiContext();
		context
				.setFormId("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizard");
		context.setApiName("invokeUE");
		context.setInputXml(uiUeInput);
		callApi(context);
	}

	public void setOrderLineModel(String namespace, TableItem ti) {
		// Each table item's data must be an order line Element. It is kept in selectedElement,
		// which isReturnable, isOverrideAndReturnable, canOverrideReturnPolicy and
		// setReasonToAllOrderLines read.
		selectedElement = (Element) ti.getData();
		String returnPolicy = selectedElement.getAttribute("ReturnPolicy");
		String returnPolicyUrl = selectedElement.getAttribute("ReturnPolicyUrl");
		// The ReturnPolicy attribute is passed through YRCPlatformUI.getString before display,
		// while the URL is passed on as it is.
		ownerComposite.setReturnPolicy(YRCPlatformUI.getString(returnPolicy));
		ownerComposite.setReturnPolicyUrl(returnPolicyUrl);
		setModel(namespace, selectedElement);
	}

	/**
	 * @return the selectedElement
	 */
	public Element getSelectedElement() {
		return selectedElement;
	}

	/**
	 * Copies the selected row's ReturnReason to every line not marked IsReturnable "N", override
	 * lines included. Nothing changes if the selected row has no ReturnReason, and selectedElement
	 * must already be set.
	 */
	public void setReasonToAllOrderLines() {
		ownerComposite.focusOnApplyButton();
		Element orderElement = getModel("SelectedReturnOrder");
		Element e = YRCXmlUtils.getChildElement(orderElement,
				"OrderLines");
		NodeList nodeList = e.getElementsByTagName("OrderLine");
		for (int i = 0; i < nodeList.getLength(); i++) {
			Element orderLineElement = (Element) nodeList.item(i);

			if (!orderLineElement.getAttribute("IsReturnable").equals("N")) {
				if (selectedElement.hasAttribute("ReturnReason")) {
					String returnReasonDesc = selectedElement
							.getAttribute("ReturnReason");
					orderLineElement.setAttribute("ReturnReason",
							returnReasonDesc);
				}
			}

		}
		
		refreshTable("tblOrderLines");
	}

	/**
	 * Uses the returnReason field rather than the selected row, touches only the rows selected in
	 * the table, and unlike setReasonToAllOrderLines does not refresh the table.
	 */
	public void setReasonToAllSelectedOrderLines(Table orderLinesTable) {
		TableItem[] tableItems = orderLinesTable.getSelection();
		for (int i = 0; i < tableItems.length; i++) {
			Element orderLineElement = (Element) tableItems[i].getData();
			if (!orderLineElement.getAttribute("IsReturnable").equals("N")) {
				if (returnReason != null) {
					orderLineElement.setAttribute("ReturnReason", returnReason);
				}
			}
		}
	}

	public void setReturnReason(String returnReason) {
		this.returnReason = returnReason;
	}

	/**
	 * This function returns true if the selected order line is returnable else
	 * returns false
	 */
	public boolean isReturnable() {
		// A line marked "OVERRIDE_CHECK_BOX_SELECTED" by updateOrderLine is not "Y", so it returns
		// false here and true from isOverrideAndReturnable.
		String isReturnable = selectedElement.getAttribute("IsReturnable");
		if (isReturnable.equalsIgnoreCase("Y")) {
			return true;
		}
		return false;

	}

	public boolean isOverrideAndReturnable() {
		String isReturnable = selectedElement.getAttribute("IsReturnable");
		if (isReturnable
				.equalsIgnoreCase("OVERRIDE_CHECK_BOX_SELECTED")) {
			return true;
		}
		return false;

	}

	public boolean canOverrideReturnPolicy() {
		String canOverridePolicy = selectedElement
				.getAttribute("CanOverridePolicy");
		if (canOverridePolicy.equals("Y")) {
			return true;
		} else {
			return false;
		}
	}

	public void nextPageAction() {
		// updateModel shows its own error dialogs and returns false when validation fails, so the
		// return order is created only after both checks pass.
		if (hasError()) {
			showError();
		} else {
			if (updateModel()) {
				callCreateOrderForReturn();
			}

		}
	}

	private void callCreateOrderForReturn() {
		Element inputForReturn = createOrderInputForReturn();
		YRCApiContext context = new YRCApiContext();
		context
				.setFormId("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizard");
		context.setApiName("createOrderForReturn");
		context.setInputXml(inputForReturn.getOwnerDocument());
		callApi(context);

	}

	/**
	 * Keeps only the returnable order lines and checks that each of them has a
	 * return reason.
	 */
	private boolean updateModel() {

		Element orderElement = getModel("SelectedReturnOrder");
		// Works on a clone so dropping non-returnable lines leaves "SelectedReturnOrder", and the
		// table built from it, unchanged.
		Element selectedOrderElement = (Element) orderElement.cloneNode(true);
		selectedOrderElement = YCDXMLUtils.removeElements(
				selectedOrderElement, "OrderLines/OrderLine[@IsReturnable = 'N']"); //$NON-NLS-1$
		NodeList orderLineList = selectedOrderElement
				.getElementsByTagName("OrderLine");
		int orderLineLength = orderLineList.getLength();
		// For example, if all three lines are marked "N", none remain and the unavailable error is
		// shown. If two remain and the second has an empty ReturnReason, the check stops there
		// with the reason error.
		if (orderLineLength == 0) {
			YRCPlatformUI.showError("Error", "Initiate_Return_Error_Return_Items_Unavailable"); //$NON-NLS-1$ //$NON-NLS-2$ 				 
			return false;
		} else {
			for (int i = 0; i < orderLineLength; i++) {
				Element orderLineElement = (Element) orderLineList.item(i);
				String returnReason = orderLineElement.getAttribute("ReturnReason"); //$NON-NLS-1$
				if (YRCPlatformUI.isVoid(returnReason)) {
					YRCPlatformUI.showError("Error", "Initiate_Return_Error_Return_Reason_Selection"); //$NON-NLS-1$ //$NON-NLS-2$ 				 
					return false;
				}
			}
		}

		// "ReturnableOrder" is the source of both the return and the exchange create inputs.
		setModel("ReturnableOrder", selectedOrderElement);
		return true;

	}

	private Element createOrderInputForReturn() {
		Element returnOrderElement = getModel("ReturnableOrder");
		Element orderElement = YRCXmlUtils.createDocument(
				"Order").getDocumentElement();
		orderElement.setAttribute("ApplyDefaultTemplate",
				"Y");
		orderElement.setAttribute("CreatedAtNode", "N");
		orderElement.setAttribute("DraftOrderFlag", "Y");
		orderElement.setAttribute("IgnoreOrdering", "Y");
		// Blank OrderNo and OrderHeaderKey are sent, so neither value is copied from the sales
		// order.
		orderElement.setAttribute("OrderNo", "");
		orderElement.setAttribute("OrderHeaderKey", "");
		orderElement.setAttribute("BillToKey", returnOrderElement.getAttribute("BillToKey"));
		orderElement.setAttribute("BuyerOrganizationCode",
				returnOrderElement.getAttribute("BuyerOrganizationCode"));
		orderElement.setAttribute("EnterpriseCode", returnOrderElement.getAttribute("EnterpriseCode"));
		orderElement.setAttribute("DocumentType",returnOrderDocumentType);
		orderElement.setAttribute("ReturnByGiftRecipient",
				returnOrderElement.getAttribute("ReturnByGiftRecipient"));
		orderElement
				.setAttribute("SellerOrganizationCode",
						returnOrderElement.getAttribute("SellerOrganizationCode"));
		orderElement.setAttribute("ShipToKey", returnOrderElement.getAttribute("ShipToKey"));
		orderElement.setAttribute("FulfillmentType",returnFulfillmentType);
		orderElement.setAttribute("EntryType", YCDApplicationContext.getInstance().getEntryType());
		// AuthorizedClient is filled with the same entry type value as EntryType.
		orderElement.setAttribute("AuthorizedClient", YCDApplicationContext.getInstance().getEntryType());
		
		Element orderLinesElement = YRCXmlUtils.createChild(
				orderElement, "OrderLines");
		NodeList nodeList = returnOrderElement
				.getElementsByTagName("OrderLine");
		for (int i = 0; i < nodeList.getLength(); i++) {
			Element returnOrderLineElement = (Element) nodeList.item(i);

			Element orderLineElement = YRCXmlUtils.createChild(
					orderLinesElement, "OrderLine");
			String returnReasonDesc = returnOrderLineElement
					.getAttribute("ReturnReason");
			// Turns the line's reason description into its code through returnReasonList, which
			// setReturnReasonList filled earlier.
			orderLineElement.setAttribute("ReturnReason",(String) returnReasonList.get(returnReasonDesc));

			Element derivedFromElement = YRCXmlUtils.createChild(
					orderLineElement, "DerivedFrom");
			derivedFromElement.setAttribute("OrderLineKey",
					returnOrderLineElement
							.getAttribute("OrderLineKey"));
			NodeList returnOrderStatusList = returnOrderLineElement
					.getElementsByTagName("OrderStatus");
			// Each OrderStatus overwrites the same three attributes, so with several statuses the
			// values of the last one remain.
			for (int j = 0; j < returnOrderStatusList.getLength(); j++) {
				Element returnOrderStatusElement = (Element) returnOrderStatusList
						.item(j);
				derivedFromElement.setAttribute(
						"OrderReleaseKey",
						returnOrderStatusElement
								.getAttribute("OrderReleaseKey"));
				orderLineElement.setAttribute("ShipNode",
						returnOrderStatusElement
								.getAttribute("ShipNode"));
				orderLineElement.setAttribute("ShipToKey",
						returnOrderStatusElement
								.getAttribute("ShipToKey"));
			}

			Element returnOrderLineTranQty = YRCXmlUtils.getChildElement(
					returnOrderLineElement,
					"OrderLineTranQuantity");
			// OrderLineTranQuantity was removed only from the user-exit copy; the model lines
			// still hold it, and it is copied into the new line here.
			YRCXmlUtils
					.importElement(orderLineElement, returnOrderLineTranQty);
		}

		Element returnPriceInfoElement = YRCXmlUtils.getChildElement(
				returnOrderElement, "PriceInfo");
		YRCXmlUtils.importElement(orderElement, returnPriceInfoElement);

		return orderElement;

	}

	private Element createOrderInputForExchange() {
		Element returnOrderElement = getModel("ReturnableOrder");
		Element orderElement = YRCXmlUtils.createDocument(
				"Order").getDocumentElement();
		orderElement.setAttribute("ApplyDefaultTemplate",
				"Y");
		orderElement.setAttribute("DraftOrderFlag", "Y");
		orderElement.setAttribute("IgnoreOrdering", "Y");
		orderElement.setAttribute("ExchangeType", "REGULAR");
		orderElement.setAttribute("OrderPurpose", "EXCHANGE");
		orderElement.setAttribute("BillToKey", returnOrderElement.getAttribute("BillToKey"));
		orderElement.setAttribute("BuyerOrganizationCode",
				returnOrderElement.getAttribute("BuyerOrganizationCode"));
		orderElement.setAttribute("EnterpriseCode", returnOrderElement.getAttribute("EnterpriseCode"));
		orderElement.setAttribute("DocumentType",exchangeOrderDocumentType);
		// Links the exchange to the return order created just before; it stays null if this input
		// is built before the return output arrives.
		orderElement.setAttribute("ReturnOrderHeaderKeyForExchange",returnOrderHeaderKey);
		orderElement
				.setAttribute("SellerOrganizationCode",returnOrderElement.getAttribute("SellerOrganizationCode"));
		orderElement.setAttribute("ShipToKey", returnOrderElement.getAttribute("ShipToKey"));
		orderElement.setAttribute("EntryType", YCDApplicationContext.getInstance().getEntryType());
		orderElement.setAttribute("AuthorizedClient", YCDApplicationContext.getInstance().getEntryType());
		
		Element returnPriceInfoElement = YRCXmlUtils.getChildElement(
				returnOrderElement, "PriceInfo");
		YRCXmlUtils.importElement(orderElement, returnPriceInfoElement);
		// Bill-to data stored by setReturnReasonList from the batched
		// getOrderDetailsForPersonInfoBillTo output; its PersonInfoBillTo child is copied onto the
		// exchange.
		Element salesOrderPersonInfoBillTo = getModel("SalesOrderPersonInfoBillTo");
		Element personInfoBillToElement = YRCXmlUtils.getChildElement(
				salesOrderPersonInfoBillTo, "PersonInfoBillTo");
		YRCXmlUtils.importElement(orderElement, personInfoBillToElement);
		return orderElement;

	}

	public void closeTaskAction() {

		// Opens the order editor on the original wizard input, keyed by OrderHeaderKey, with the
		// order summary task.
		YCDEditorInputUtils
				.openEditor(
						"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
						new YRCEditorInput(
								inputElement,
								new String[] { "OrderHeaderKey" },
								"YCD_TASK_VIEW_ORDER_SUMMARY"));

	}

	public void setExchangeCheckBoxSelection(boolean selection) {
		exchangeChekBoxSelected = selection;

	}

	public boolean isExchangeCheckBoxSelected() {
		return exchangeChekBoxSelected;
	}

	/**
	 * With the override box checked, the selected rows get the override marker, so updateModel
	 * keeps them and isOverrideAndReturnable returns true. Without it they are marked "N" and
	 * their reason is cleared, so updateModel drops them and the reason setters skip them.
	 */
	public void updateOrderLine(Table tblOrderLines,
			boolean isOverrideCheckboxSelected) {
		TableItem[] tableItems = tblOrderLines.getSelection();
		for (int i = 0; i < tableItems.length; i++) {
			Element orderLineElement = (Element) tableItems[i].getData();
			if (isOverrideCheckboxSelected) {
				orderLineElement.setAttribute("IsReturnable",
						"OVERRIDE_CHECK_BOX_SELECTED");
			} else {
				orderLineElement.setAttribute("IsReturnable", "N");
				orderLineElement.setAttribute("ReturnReason", "");
			}
		}
		refreshTable(tblOrderLines);
	}
}
