/*
 * Builds and completes the XML inputs that the client's editors open with. These cover orders,
 * returns and exchanges, items, customers, quotes and alerts. openEditor routes each request by
 * editor ID. Depending on the case it reuses an order entry editor that is already open, redirects
 * to a summary editor when the order's SupportLevel is not Full, or fetches a missing
 * MaxOrderStatus first. The prepare methods check the input for key attributes and fetch any
 * missing data through backend APIs, and they restore history orders before an editor opens. Every
 * API call runs through callAPI or YRCApiCaller, and the result is read with handleApiCompletion
 * or callMultiAPI. Nothing is stored between calls.
 */
package com.pelmevel.pca.ycd.rcp.util;

import com.pelmevel.pca.ycd.rcp.common.util.YCDBehaviorHelper;
import com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor;
import com.pelmevel.pca.ycd.rcp.tasks.alert.util.YCDAlertEditorInput;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCClientPropertiesManager;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import com.pelmevel.yfc.rcp.internal.YRCApiCaller;

import java.util.ArrayList;

import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A utils class to prepare input objects for editors
 *
 */
public class YCDEditorInputUtils {

	public static void main(String[] args) {
	}

	/**
	 * Prepares order editor input documents.
	 *
	 * @param inputOrderElement
	 * @return returnElement
	 */
	public static Element makeOrderEditorInput(Element inputOrderElement) {
		// Starts from a fresh Order root, so only the attributes and children listed below are
		// carried over. The seven header attributes are always set. A missing one becomes an empty
		// string, because DOM getAttribute returns "" for an absent attribute, so hasAttribute
		// checks later still see it.
		Element editorInput = YRCXmlUtils
				.createFromString("<Order/>").getDocumentElement();

		editorInput.setAttribute("DocumentType", inputOrderElement
				.getAttribute("DocumentType"));
		editorInput.setAttribute("EnterpriseCode",
				inputOrderElement
						.getAttribute("EnterpriseCode"));
		editorInput.setAttribute("OrderHeaderKey",
				inputOrderElement
						.getAttribute("OrderHeaderKey"));
		editorInput.setAttribute("OrderNo", inputOrderElement
				.getAttribute("OrderNo"));
		editorInput.setAttribute("CustomerFirstName",
				inputOrderElement
						.getAttribute("CustomerFirstName"));
		editorInput.setAttribute("CustomerLastName",
				inputOrderElement
						.getAttribute("CustomerLastName"));
		editorInput
				.setAttribute("SellerOrganizationCode",
						inputOrderElement
								.getAttribute("SellerOrganizationCode"));
		// The whole OrderLines subtree is copied into the result's document, and only when the
		// source has one.
		Element orderLines = YRCXmlUtils.getChildElement(inputOrderElement,
				"OrderLines");
		if (!YRCPlatformUI.isVoid(orderLines)) {
			YRCXmlUtils.importElement(editorInput, orderLines);
		}

		// These optional attributes are copied only when non-void, so an absent source value
		// leaves the attribute absent instead of empty. That matters to
		// inputContainsAllKeyAttributes, which tests presence with hasAttribute.
		if (!YRCPlatformUI.isVoid(inputOrderElement
				.getAttribute("InStorePaymentRequired"))) {
			editorInput
					.setAttribute(
							"InStorePaymentRequired",
							inputOrderElement
									.getAttribute("InStorePaymentRequired"));
		}

		if (!YRCPlatformUI.isVoid(inputOrderElement
				.getAttribute("BuyerUserId"))) {
			editorInput.setAttribute("BuyerUserId",
					inputOrderElement
							.getAttribute("BuyerUserId"));
		}

		if (!YRCPlatformUI.isVoid(inputOrderElement
				.getAttribute("CustomerContactID"))) {
			editorInput.setAttribute("CustomerContactID",
					inputOrderElement
							.getAttribute("CustomerContactID"));
		}

		if (!YRCPlatformUI.isVoid(inputOrderElement
				.getAttribute("BillToID"))) {
			editorInput.setAttribute("BillToID", inputOrderElement
					.getAttribute("BillToID"));
		}

		if (!YRCPlatformUI.isVoid(inputOrderElement
				.getAttribute("BuyerOrganizationCode"))) {
			editorInput.setAttribute("BuyerOrganizationCode",
					inputOrderElement
							.getAttribute("BuyerOrganizationCode"));
		}

		// Always set, even to "". openEditor and the prepare methods compare it with "Y" to decide
		// whether to reuse an editor or restore the order.
		editorInput.setAttribute("isHistory", inputOrderElement
				.getAttribute("isHistory"));

		Element priceInfoElement = YRCXmlUtils.createFromString(
				"<PriceInfo/>").getDocumentElement();
		Element orderPriceInfoElement = YRCXmlUtils.getChildElement(
				inputOrderElement, "PriceInfo");
		if (!YRCPlatformUI.isVoid(orderPriceInfoElement)) {
			priceInfoElement.setAttribute("Currency",
					orderPriceInfoElement
							.getAttribute("Currency"));
			// Copies the input's full PriceInfo child, Currency included, into the result.
			YRCXmlUtils.importElement(editorInput, orderPriceInfoElement);
		}
		// Dumps the finished input to the trace log each time this method runs.
		YRCPlatformUI
				.trace("Editor Input########"
						+ YRCXmlUtils.getString(editorInput));
		return editorInput;
	}


	/**
	 * Prepares order editor input documents for Return and Exchange
	 *
	 * @param inputOrderElement
	 * @return final editor input
	 */
	public static Element makeOrderEditorInputForReturnAndExchange(Element inputOrderElement) {
		// Reuses the plain order input, then adds customer name fallbacks, the exchange order key
		// and the draft flag.
		Element editorInput =  makeOrderEditorInput(inputOrderElement);

		// Takes the OrderHeaderKey of one ExchangeOrder under ExchangeOrders and stores it below
		// as ExchangeOrderHeaderKey.
		Element exchangeOrdersElement = YRCXmlUtils.getChildElement(inputOrderElement, "ExchangeOrders");
		Element exchangeOrderElement = YRCXmlUtils.getChildElement(exchangeOrdersElement, "ExchangeOrder");
		String exchangeOrderHeaderKey = YRCXmlUtils.getAttribute(exchangeOrderElement, "OrderHeaderKey");

		Element personInfoBillTo = YRCXmlUtils.getChildElement(inputOrderElement, "PersonInfoBillTo");
		String customerFirstName = inputOrderElement.getAttribute("CustomerFirstName");
		String customerLastName = inputOrderElement.getAttribute("CustomerLastName");

		// Names come from PersonInfoBillTo only when the order's own value is void. For example,
		// CustomerFirstName="" with a bill-to FirstName "Ann" gives "Ann", while a non-empty order
		// name is kept.
		if (!YRCPlatformUI.isVoid(personInfoBillTo)){
			if (YRCPlatformUI.isVoid(customerFirstName)){
				String firstName = personInfoBillTo.getAttribute("FirstName");
				editorInput.setAttribute("CustomerFirstName", firstName);
			}

			if (YRCPlatformUI.isVoid(customerLastName)){
				String lastName = personInfoBillTo.getAttribute("LastName");
				editorInput.setAttribute("CustomerLastName", lastName);
			}
		}

		YRCXmlUtils.setAttribute(editorInput, "ExchangeOrderHeaderKey", exchangeOrderHeaderKey);
		// DraftOrderFlag is carried so openEditor can skip reusing an open order entry editor for
		// drafts.
		YRCXmlUtils.setAttribute(editorInput, "DraftOrderFlag", inputOrderElement.getAttribute("DraftOrderFlag"));

		return editorInput;
	}

	/**
	 * Prepares item editor input documents.
	 *
	 * @param itemElement
	 * @return inputEditorElement
	 */
	public static Element makeItemEditorInput(Element itemElement) {
		// The result is a bare Item root that holds only ItemID and UnitOfMeasure from the
		// selected item.
		String selectedItemID = itemElement.getAttribute("ItemID");
		String suom = itemElement.getAttribute("UnitOfMeasure");
		Element inputEditorElement = YRCXmlUtils.createDocument("Item")
				.getDocumentElement();

		if (null != selectedItemID) {
			inputEditorElement.setAttribute("ItemID",
					selectedItemID);
		}
		if (null != suom) {
			inputEditorElement.setAttribute("UnitOfMeasure",
					suom);
		}
		return inputEditorElement;
	}
	
	/**
	 * Returns true only after activating an already created order entry editor whose input XML has
	 * the same OrderHeaderKey. It returns false for a void key or when no editor matches.
	 */
	public static boolean findAndOpenOrderEditorByOrderHeaderKey(String orderHeaderKey) {
		if(YRCPlatformUI.isVoid(orderHeaderKey)) {
			return false;
		}

		// Reads the active window and page directly, so this must run on the UI thread while a
		// workbench window is active.
		IEditorReference[] editorReferences = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getEditorReferences();
		for (int i = 0; i < editorReferences.length; i++) {
			try {
				// A PartInitException from this reference, or from reopening it, is swallowed, and
				// the loop goes on to the next reference.
				IEditorInput tEditorInput = editorReferences[i].getEditorInput();
				if(tEditorInput instanceof YRCEditorInput) {
					if(orderHeaderKey.equals(((YRCEditorInput)tEditorInput).getXml().getAttribute("OrderHeaderKey"))) {
						// getEditor(false) does not restore the editor, so references whose editor
						// has not been created yet are skipped.
						IEditorPart tEditor = editorReferences[i].getEditor(false);
						if(tEditor != null && tEditor instanceof YRCEditorPart && tEditor instanceof YCDOrderEntryEditor) {
							// Reopens with the existing input and editor ID so that the workbench
							// brings the matching editor to the front and activates it.
							PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().openEditor(tEditorInput,editorReferences[i].getId(), true);
							return true;					
						}
					}
				}
			} catch (PartInitException e) {
				//DO Nothing... -- Don't want to log
			}
		}

		return false;
	}

	/**
	 * Method calls YRCPlatformUI to open editor after completing any
	 * missing input
	 *
	 * @param editorId
	 * @param editorInput
	 */
	public static boolean openEditor(String editorId, YRCEditorInput editorInput) {

		// Order editor: when no editor already holds this input, a live, non-draft order is sent
		// to an open order entry editor for the same key instead. If none is found, control falls
		// through to the normal open at the end.
		if (YRCPlatformUI.equals(editorId, "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor")) {
			YRCEditorPart editor = YRCPlatformUI.findEditor(editorId, editorInput);
			if(editor == null) {
				Element inputElement = editorInput.getXml();
				// The && chain means the editor lookup runs only when neither isHistory nor
				// DraftOrderFlag is "Y".
				if (!YRCPlatformUI.equals("Y", inputElement.getAttribute("isHistory"))
						&& !YRCPlatformUI.equals("Y", inputElement.getAttribute("DraftOrderFlag"))
						&& findAndOpenOrderEditorByOrderHeaderKey(inputElement.getAttribute("OrderHeaderKey"))) {

					return true;
				}

			}
		} else if (YRCPlatformUI.equals(editorId, "com.pelmevel.pca.ycd.rcp.editors.YCDCustomerEditor")) {


		} else if (YRCPlatformUI.equals(editorId, "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor")) {

			// Order entry requests may be redirected to the order summary task of the order
			// editor, depending on SupportLevel.
			YRCPlatformUI.trace("Need to get support level to ensure we open order summary editor if the value of support level is not full.");

			String orderHeaderKey = editorInput.getAttributeValue("Order/@OrderHeaderKey");
			String supportLevel = editorInput.getAttributeValue("Order/@SupportLevel");

			boolean openOrderSummary = false;
			// Without an order key nothing is fetched, and the order entry editor opens as
			// requested.
			if(!YRCPlatformUI.isVoid(orderHeaderKey)) {
				if(YRCPlatformUI.isVoid(supportLevel)) {
					// SupportLevel is fetched only when the input lacks it. If the fetch fails,
					// the method returns false and opens nothing.
					Element outputElem = callApiForSupportLevelAndOpenOrderSummary(orderHeaderKey);
					if(YRCPlatformUI.isVoid(outputElem)) {
						return false;
					}
					supportLevel = outputElem.getAttribute("SupportLevel");
				}

				// Any non-void level other than "Full" redirects. A void or "Full" level leaves
				// openOrderSummary false, and the requested editor opens at the end.
				if (!YRCPlatformUI.isVoid(supportLevel) && !YRCPlatformUI.equals("Full", supportLevel)) {
					openOrderSummary = true;

				} 

				if (openOrderSummary) {
					// The fetched level is written back into the input so the summary editor gets
					// it without another call, and the task switches to order summary.
					editorInput.getXml().setAttribute("SupportLevel", supportLevel);
					editorInput.setTaskName("YCD_TASK_VIEW_ORDER_SUMMARY");
					return YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", editorInput);
				}
			}
		} else if (YRCPlatformUI.equals(editorId, "com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor")) {
			
			// Only the return entry and return summary tasks are checked. Other return tasks open
			// unchanged.
			if (YRCPlatformUI.equals(editorInput.getTaskName(), "YCD_TASK_RETURN_ENTRY") ||
					YRCPlatformUI.equals(editorInput.getTaskName(), "YCD_TASK_RETURN_SUMMARY")) {

				String orderHeaderKey = editorInput.getAttributeValue("Order/@OrderHeaderKey");
				String supportLevel = editorInput.getAttributeValue("Order/@SupportLevel");
					
				boolean openReturnSummary = false;	
				// A void order key leaves openReturnSummary false, so the return editor opens with
				// its original task.
				if(!YRCPlatformUI.isVoid(orderHeaderKey)) {
					if(YRCPlatformUI.isVoid(supportLevel)) {
						YRCPlatformUI.trace("Need to get support level to ensure we open order summary editor if the value of support level is not full.");
						Element outputElem = callApiForSupportLevelAndOpenOrderSummary(orderHeaderKey);
						if(YRCPlatformUI.isVoid(outputElem)) {
							return false;
						}
						supportLevel = outputElem.getAttribute("SupportLevel");
					}
		
					if (!YRCPlatformUI.isVoid(supportLevel) && !YRCPlatformUI.equals("Full", supportLevel)) {
						openReturnSummary = true;
		
					} 
				}

				if (openReturnSummary) {
					editorInput.getXml().setAttribute("SupportLevel", supportLevel);
					// Forces the summary task whenever the level is not Full. This happens even
					// when the request was already for the summary, and it reopens the same return
					// editor ID.
					editorInput.setTaskName("YCD_TASK_RETURN_SUMMARY");
					return YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor", editorInput);
				}
			}
		} else if (YRCPlatformUI.equals(editorId,"com.pelmevel.pca.ycd.rcp.editors.YCDOpportunityEditor")) {
			
		} else if (YRCPlatformUI.equals(editorId,"com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor")) {
			// A quote summary without MaxOrderStatus has it fetched into the input XML in place
			// before the editor opens.
			if (YRCPlatformUI.equals(editorInput.getTaskName(), "YCD_TASK_QUOTE_SUMMARY")) {
				if(!isQuoteInputValid(editorInput.getXml())){
					prepareQuoteInput(editorInput);
				}
			}
		}

		// Reached for every other editor ID and for every branch above that did not return early.
		return YRCPlatformUI.openEditor(editorId, editorInput);
	}
	
	/**
	 * An input counts as valid only when MaxOrderStatus is non-void.
	 */
	private static boolean isQuoteInputValid(Element eInput){
		if(YRCPlatformUI.isVoid(eInput.getAttribute("MaxOrderStatus"))){
			return false;			
		}
		return true;
	}
	
	/**
	 * Sends only the OrderHeaderKey to getQuoteOrderDetails through a single-argument YRCApiCaller
	 * rather than callAPI.
	 */
	private static void prepareQuoteInput(YRCEditorInput editorInput){
		Element eInput = editorInput.getXml();
		Element eOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
		eOrder.setAttribute("OrderHeaderKey", eInput
				.getAttribute("OrderHeaderKey"));
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("getQuoteOrderDetails");
		ctx.setInputXml(eOrder.getOwnerDocument());
		ctx.setFormId("com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils");
		new YRCApiCaller(ctx).invokeApi();
		// A status of 0 or less means failure. The input is then left without MaxOrderStatus, and
		// the quote editor opens anyway.
		if (ctx.getInvokeAPIStatus() <= 0) {
			YRCPlatformUI.trace("Api failed: " + ctx.getApiName());
	
		}else{
			Element eOutput = ctx.getOutputXml().getDocumentElement();
			if(YRCPlatformUI.isVoid(eOutput) || YRCPlatformUI.isVoid(eOutput.getAttribute("MaxOrderStatus"))){
				// On success a void output or a void MaxOrderStatus is stored as "0", so the
				// attribute is always present afterwards.
				eInput.setAttribute("MaxOrderStatus", "0");
			}else{
				eInput.setAttribute("MaxOrderStatus", eOutput.getAttribute("MaxOrderStatus"));
			}
			
		}
	}


	/**
	 * Fetches the order details that carry the SupportLevel of the given order.
	 * @param orderHeaderKey
	 * @return
	 */
	private static Element callApiForSupportLevelAndOpenOrderSummary(String orderHeaderKey){
		// Returns the API output root on success or null on failure. The input carries the order
		// key plus the client's applicationcode and applicationversion properties.
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("getCompleteOrderDetailsForSupportLevel");
		Document inputOrderDoc = YRCXmlUtils.createDocument("Order");
		inputOrderDoc.getDocumentElement().setAttribute("OrderHeaderKey", orderHeaderKey);
		inputOrderDoc.getDocumentElement().setAttribute("ApplicationCode", YRCClientPropertiesManager.getClientProperties().getProperty("applicationcode"));
		inputOrderDoc.getDocumentElement().setAttribute("ApplicationVersion", YRCClientPropertiesManager.getClientProperties().getProperty("applicationversion"));
		ctx.setInputXml(inputOrderDoc);
		ctx.setFormId("com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils");
		callAPI(ctx);
		return handleApiCompletion(ctx);
	}

	/**
	 * Returns a new input keyed on CustomerKey. When the attributes are incomplete it first
	 * replaces the XML with the customer fetched from getCustomerList. The original input is
	 * returned unchanged when its XML is void or the fetch yields nothing.
	 */
	public static YRCEditorInput prepareCustomerKey(YRCEditorInput editorInput) {

		YRCEditorInput newEditorInput = null;
		Element inputElement;
		// Read before inputElement is replaced by the fetched customer, so the contact ID can be
		// copied onto it below.
		String sCustomerContactID = YCDBehaviorHelper.getInputElement(editorInput).getAttribute("CustomerContactID");
		inputElement = editorInput.getXml();
		if (!YRCPlatformUI.isVoid(inputElement)) {
			if (!inputContainsAllCustomerKeyAttributes(inputElement)) {
				YRCPlatformUI.trace("Need to get more Customer Key data.");
				inputElement = getCustomerKeyElement(inputElement);
				if (YRCPlatformUI.isVoid(inputElement)) {
					return editorInput;
				}
				if (!YRCPlatformUI.isVoid(sCustomerContactID)) {
					inputElement.setAttribute("CustomerContactID", sCustomerContactID);	
				}
			}

			// The new input keeps the original input object and task name and is identified by the
			// CustomerKey attribute.
			newEditorInput = new YRCEditorInput(inputElement,
					editorInput.getInputObject(), new String[] { "CustomerKey" },
					editorInput.getTaskName());

		} else {
			return editorInput;
		}

		return newEditorInput;
	}


	/**
	 * Complete means CustomerKey, CustomerID and OrganizationCode are present and CustomerType is
	 * "01" or "02". A "01" customer also needs OrganizationName on BuyerOrganization, and a "02"
	 * customer needs at least one child under CustomerContactList. Any other type, such as "03",
	 * counts as incomplete.
	 */
	private static boolean inputContainsAllCustomerKeyAttributes(Element eInput) {

		if (!eInput.hasAttribute("CustomerKey")
				|| !eInput.hasAttribute("CustomerID")
				|| !eInput.hasAttribute("OrganizationCode")
				|| YRCPlatformUI.isVoid(eInput.getAttribute("CustomerType"))
				|| (YRCPlatformUI.equals(eInput.getAttribute("CustomerType"),"01") && !YRCXmlUtils.getChildElement(eInput, "BuyerOrganization",true).hasAttribute("OrganizationName"))
				|| (YRCPlatformUI.equals(eInput.getAttribute("CustomerType"),"02") && YRCPlatformUI.isVoid(YRCXmlUtils.getFirstChildElement(YRCXmlUtils.getChildElement(eInput, "CustomerContactList",true))))
				|| (!YRCPlatformUI.equals(eInput.getAttribute("CustomerType"),"01") && !YRCPlatformUI.equals(eInput.getAttribute("CustomerType"),"02")))
		{
			return false;
		}
		return true;
	}

	/**
	 * Builds getCustomerList input, preferring CustomerKey. Otherwise it needs both
	 * OrganizationCode (sent as CallingOrganizationCode) and CustomerID. With neither, or a void
	 * element, it returns null.
	 */
	private static Document getCustomerInput(Element eCustomer){
		if (YRCPlatformUI.isVoid(eCustomer)) {
			return null;
		}
		else{
			Document dOutput = YRCXmlUtils.createDocument("Customer");
			Element eOutput = dOutput.getDocumentElement();
			if(!YRCPlatformUI.isVoid(eCustomer.getAttribute("CustomerKey"))){
				eOutput.setAttribute("CustomerKey", eCustomer
						.getAttribute("CustomerKey"));
				return dOutput;
			}
			else if (!YRCPlatformUI.isVoid(eCustomer.getAttribute("OrganizationCode")) && !YRCPlatformUI.isVoid(eCustomer.getAttribute("CustomerID"))) {
				eOutput.setAttribute("CallingOrganizationCode", eCustomer
						.getAttribute("OrganizationCode"));			

				eOutput.setAttribute("CustomerID", eCustomer
						.getAttribute("CustomerID"));
				return dOutput;
			}
		}
		return null;
	}

	/**
	 * Returns null when no query can be built or no customer comes back.
	 */
	private static Element getCustomerKeyElement(Element customerElement){
		Document inputCustomerDoc = getCustomerInput(customerElement);

		if(!YRCPlatformUI.isVoid(inputCustomerDoc)){
			YRCApiContext ctx = new YRCApiContext();
			ctx.setApiName("getCustomerList");
			ctx.setInputXml(inputCustomerDoc);
			ctx.setFormId("com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils");

			callAPI(ctx);
			Element eCustomer = handleApiCompletion(ctx);
			if(!YRCPlatformUI.isVoid(eCustomer)){
				// For type "01" customers the CustomerContactList child is removed, so the
				// returned element carries no contact list.
				if(YRCPlatformUI.equals(eCustomer.getAttribute("CustomerType"), "01")){
					Element eCustomerContactList = YRCXmlUtils.getChildElement(eCustomer, "CustomerContactList");
					if(!YRCPlatformUI.isVoid(eCustomerContactList)){
						eCustomer.removeChild(eCustomerContactList);
					}
				}
				return eCustomer;
			}
		}
		return null;
	}

	/**
	 * Editor input does not have all necessary keys  ensures the order is unhidden and returns editorInput with
	 * all the keys.
	 * @param editorInput
	 * @return
	 */
	public static YCDEditorInput prepareReturnKeyAndRestore(YCDEditorInput editorInput) {
		// Fetches the full order when return attributes are missing and restores history orders.
		// It then reshapes the XML with makeOrderEditorInputForReturnAndExchange and keeps the
		// original configData. The original input is returned if the fetch fails.
		YCDEditorInput newEditorInput = null;
		Element inputElement = editorInput.getXml();

		if(!inputContainsAllRequiredReturnAttributes(inputElement)) {
			YRCPlatformUI.trace("Need to get more return key data.");
			inputElement = getSalesOrderKeyElement(inputElement);
			if (YRCPlatformUI.isVoid(inputElement)) {
				return editorInput;
			}
		}
		// Restore runs before isHistory is set to "N", so the rebuilt input describes the live
		// order rather than the archived one.
		if (YRCPlatformUI.equals("Y",inputElement.getAttribute("isHistory"))) {
			YRCPlatformUI.trace("Return needs to be restored: " + inputElement.getAttribute("OrderNo"));
			restoreAllAssociatedOrders(inputElement);
			inputElement.setAttribute("isHistory", "N");
		}
		inputElement = makeOrderEditorInputForReturnAndExchange(inputElement);
		newEditorInput = new YCDEditorInput(inputElement, editorInput.getInputObject(),
				new String[] {"OrderHeaderKey" }, editorInput.getTaskName(),editorInput.configData );

		return newEditorInput;
	}
	
	/**
	 * Editor input does not have all necessary keys  ensures the order is unhidden and returns editorInput with
	 * all the keys.
	 * @param editorInput
	 * @return
	 */
	public static YRCEditorInput prepareReturnKeyAndRestore(YRCEditorInput editorInput) {
		// Same steps as the YCDEditorInput overload, but the result is a plain YRCEditorInput
		// without config data.
		YRCEditorInput newEditorInput = null;
		YRCEditorInput yrcinputElement = editorInput;
		Element inputElement = yrcinputElement.getXml();

		if(!inputContainsAllRequiredReturnAttributes(inputElement)) {
			YRCPlatformUI.trace("Need to get more return key data.");
			inputElement = getSalesOrderKeyElement(inputElement);
			if (YRCPlatformUI.isVoid(inputElement)) {
				return editorInput;
			}
		}
		if (YRCPlatformUI.equals("Y",inputElement.getAttribute("isHistory"))) {
			YRCPlatformUI.trace("Return needs to be restored: " + inputElement.getAttribute("OrderNo"));
			restoreAllAssociatedOrders(inputElement);
			inputElement.setAttribute("isHistory", "N");
		}
		inputElement = makeOrderEditorInputForReturnAndExchange(inputElement);
		newEditorInput = new YRCEditorInput(inputElement, editorInput.getInputObject(),
				new String[] {"OrderHeaderKey" }, editorInput.getTaskName());

		return newEditorInput;
	}

	/**
	 * Does no key fetching. When isHistory is not "Y", the very same input object is returned.
	 */
	public static YRCEditorInput prepareDraftOrderKeyAndRestore(YRCEditorInput editorInput) {
		YRCEditorInput newEditorInput = editorInput;

		Element inputElement = editorInput.getXml();

		// A draft order in history is restored before it is opened
		if (YRCPlatformUI.equals("Y", inputElement.getAttribute("isHistory"))) {
			YRCPlatformUI.trace("Order needs to be restored: " + inputElement.getAttribute("OrderNo"));
			// The whole input element is sent as the restoreOrder input. Only this one order is
			// restored, not its return or exchange orders.
			restoreOrder(inputElement);
			inputElement.setAttribute("isHistory", "N");
			newEditorInput = new YRCEditorInput(inputElement, editorInput.getInputObject(),
					new String[] { "OrderHeaderKey" }, editorInput.getTaskName());
		}

		return newEditorInput;
	}

	/**
	 *
	 * Editor input does not have all necessary keys  ensures the order is unhidden and returns editorInput with
	 * all the keys.
	 * @param editorInput
	 * @return
	 */
	public static YRCEditorInput prepareOrderKeyAndRestore(YRCEditorInput editorInput) {
		// Uses the stricter key check below. Unlike the return variant, the fetched or original
		// XML is used as is, without being reshaped through makeOrderEditorInput.
		YRCEditorInput newEditorInput = null;
		Element inputElement = editorInput.getXml();
		if(!inputContainsAllKeyAttributes(inputElement)) {
			YRCPlatformUI.trace("Need to get more order key data.");
			inputElement = getSalesOrderKeyElement(inputElement);
			if (YRCPlatformUI.isVoid(inputElement)) {
				return editorInput;
			}
		}
		if (YRCPlatformUI.equals("Y",inputElement.getAttribute("isHistory"))) {
			YRCPlatformUI.trace("Order needs to be restored: " + inputElement.getAttribute("OrderNo"));
			restoreAllAssociatedOrders(inputElement);
			inputElement.setAttribute("isHistory", "N");
		}
		newEditorInput = new YRCEditorInput(inputElement, editorInput.getInputObject(),
				new String[] {"OrderHeaderKey" }, editorInput.getTaskName());

		return newEditorInput;
	}


	/**
	 * getElementsByTagName searches all descendants. With no ReturnOrder and no ExchangeOrder, the
	 * order itself is restored. With, say, two ExchangeOrder elements, one multi-API call restores
	 * both.
	 */
	private static void restoreAllAssociatedOrders(Element inputElement) {

		NodeList returnOrders = inputElement.getElementsByTagName("ReturnOrder");
		int size = returnOrders.getLength();
		if (0 == size) {
			//Could be Exchange Order
			NodeList exchangeOrders = inputElement.getElementsByTagName("ExchangeOrder");
			int exchangeOrderSize = exchangeOrders.getLength();
			if(0 == exchangeOrderSize){
				//No ReturnOrder. No ExchangeOrder either
				restoreOrder(inputElement);
			}
			else{
				//ExchangeOrder exists
				String[] apiNames = new String[exchangeOrderSize];
				Document[] returnOrderInputs = new Document[exchangeOrderSize];
				for(int count =0; count < exchangeOrderSize; count++){
					apiNames[count] = "restoreOrder";
					returnOrderInputs[count] = YCDInputXMLUtils
							.createInputForRestoreOrder(((Element)exchangeOrders.item(count)).getAttribute("OrderHeaderKey"));
				}
				callMultiAPI(apiNames, returnOrderInputs);
			}
		} else {
			// To restore ReturnOrders, call getSalesOrderDetails on all
			// the return orders to get all the exchange orders.
			String[] apiNames = new String[size];
			Document[] orderDetailsInputs = new Document[size];
			for (int count = 0; count < size; count++) {
				apiNames[count] = "getSalesOrderDetails";
				orderDetailsInputs[count] = YCDInputXMLUtils
						.createInputForOrderDetails(((Element) returnOrders.item(count)).getAttribute("OrderHeaderKey"));
			}
			// callMultiAPI returns null on failure, and then nothing is restored.
			Document[] completeOrderDetails = callMultiAPI(apiNames, orderDetailsInputs);
			ArrayList<String> restoreApiNamesArr = new ArrayList<String>();
			ArrayList<Document> restoreOrderInputsArr = new ArrayList<Document>();
			if(!YRCPlatformUI.isVoid(completeOrderDetails)){
				// Restore the exchange orders of each return order, or the
				// return order itself when it has none.
				for(int count =0; count < completeOrderDetails.length; count++){
					NodeList exchangeOrders = completeOrderDetails[count].getElementsByTagName("ExchangeOrder");
					int numOfExchangeOrders = exchangeOrders.getLength();
					// A return with no exchange orders is restored itself. Otherwise only its
					// exchange orders are queued.
					if (0 == numOfExchangeOrders) {
						// No ExchangeOrder exists, so restore the return order.
						restoreApiNamesArr.add("restoreOrder");
						restoreOrderInputsArr.add(YCDInputXMLUtils
								.createInputForRestoreOrder(completeOrderDetails[count].getDocumentElement().getAttribute("OrderHeaderKey")));
					} else {
						for(int exchangeOrderCount = 0; exchangeOrderCount < numOfExchangeOrders; exchangeOrderCount++){
							restoreApiNamesArr.add("restoreOrder");
							restoreOrderInputsArr.add(YCDInputXMLUtils
									.createInputForRestoreOrder(((Element)exchangeOrders.item(exchangeOrderCount)).getAttribute("OrderHeaderKey")));
						}
					}
				}
				// The size-one arrays only give toArray the element type. A list with more entries
				// makes toArray allocate arrays of the right length.
				String[] restoreApiNames = new String[1];
				Document[] restoreOrderInputs = new Document[1];
				callMultiAPI(restoreApiNamesArr.toArray(restoreApiNames),
							 restoreOrderInputsArr.toArray(restoreOrderInputs));
			}
		}
	}

	/**
	 * utitlity to check if the input contains all the keys.
	 *
	 * @param inputElement
	 * @return
	 */
	private static boolean inputContainsAllKeyAttributes(Element inputElement) {
		// Presence is checked with hasAttribute, so empty values pass. A PriceInfo child with
		// Currency is also required, and for history orders a ReturnOrders child too. Output from
		// makeOrderEditorInput passes only if BillToID, CustomerContactID and
		// BuyerOrganizationCode were non-void in its source.
		if (!inputElement.hasAttribute("DocumentType")
				|| !inputElement.hasAttribute("EnterpriseCode")
				|| !inputElement.hasAttribute("OrderHeaderKey")
				|| !inputElement.hasAttribute("OrderNo")
				|| !inputElement.hasAttribute("CustomerFirstName")
				|| !inputElement.hasAttribute("CustomerLastName")
				
				|| !inputElement.hasAttribute("BillToID")
				|| !inputElement.hasAttribute("CustomerContactID")
				|| !inputElement.hasAttribute("BuyerOrganizationCode")
				|| !inputElement.hasAttribute("isHistory")
				|| !inputElement.hasAttribute("SellerOrganizationCode")) {
			return false;
		} else {
			Element priceInfoElem = YRCXmlUtils.getChildElement(inputElement, "PriceInfo");
			if(null == priceInfoElem
					|| !priceInfoElem.hasAttribute("Currency")){
				return false;
			}else{
				if("Y".equals(inputElement.getAttribute("isHistory"))){
					if(YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(inputElement, "ReturnOrders"))){
						return false;
					}
				}
				return true;
			}
		}
	}

	/**
	 * Utility to check if apart from entering party and document type this method is
	 * given all required attiributes of an order.
	 *
	 * @param inputElement
	 * @return
	 */
	private static boolean inputContainsAllRequiredReturnAttributes(Element inputElement) {
		// EnterpriseCode and DocumentType are always required. When both are present, a
		// YCDBlindReturn attribute alone makes the input complete.
		if (!inputElement.hasAttribute("EnterpriseCode")
				|| !inputElement.hasAttribute("DocumentType")) {
			return false;
		} else {
			if(inputElement.hasAttribute("YCDBlindReturn")) {
				return true;
			}
			if (!inputElement.hasAttribute("OrderHeaderKey")
					|| !inputElement.hasAttribute("OrderNo")
					|| !inputElement.hasAttribute("CustomerFirstName")
					|| !inputElement.hasAttribute("CustomerLastName")
					
					|| !inputElement.hasAttribute("isHistory")
					|| !inputElement.hasAttribute("SellerOrganizationCode")) {
				return false;
			} else {
				Element priceInfoElem = YRCXmlUtils.getChildElement(inputElement, "PriceInfo");
				// Stamps the client application code and version onto the caller's element before
				// the PriceInfo check, even when the method then returns false.
				inputElement.setAttribute("ApplicationCode", YRCClientPropertiesManager.getClientProperties().getProperty("applicationcode"));
				inputElement.setAttribute("ApplicationVersion", YRCClientPropertiesManager.getClientProperties().getProperty("applicationversion"));
				if(null == priceInfoElem
						|| !priceInfoElem.hasAttribute("Currency")){
					return false;
				}else{
					if("Y".equals(inputElement.getAttribute("isHistory"))){
						// A history return is complete only if it already lists its
						// ExchangeOrders.
						if(YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(inputElement, "ExchangeOrders"))){
							return false;
						}
					}
					return true;
				}
			}
		}
	}


	/**
	 * Serializes and reparses the element, so the application attributes are added to a separate
	 * document and not to the caller's element.
	 */
	private static Element getSalesOrderKeyElement(Element orderElem) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("getSalesOrderDetails");
		Document inputOrderDoc = YRCXmlUtils.createFromString(YRCXmlUtils.getString(orderElem));
		inputOrderDoc.getDocumentElement().setAttribute("ApplicationCode", YRCClientPropertiesManager.getClientProperties().getProperty("applicationcode"));
		inputOrderDoc.getDocumentElement().setAttribute("ApplicationVersion", YRCClientPropertiesManager.getClientProperties().getProperty("applicationversion"));
		ctx.setInputXml(inputOrderDoc);
		ctx.setFormId("com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils");
		callAPI(ctx);
		return handleApiCompletion(ctx);
	}
	

	/**
	 * Every API call in this class goes through here, except the one in prepareQuoteInput.
	 */
	private static void callAPI(YRCApiContext ctx){
		new YRCApiCaller(ctx, true).invokeApi();
	}
	
	private static void restoreOrder(Element orderElem){
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("restoreOrder");
		Document inputOrderDoc = YRCXmlUtils.createFromString(YRCXmlUtils.getString(orderElem));
		ctx.setInputXml(inputOrderDoc);
		ctx.setFormId("com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils");
		callAPI(ctx);
		// The result is discarded, so a failed restore is only traced, and callers still set
		// isHistory to "N".
		handleApiCompletion(ctx);
	}
	
	/**
	 * API names and input documents are paired by index. The method returns the output documents
	 * in the same order on success, or null when the batch status is 0 or less.
	 */
	private static Document[] callMultiAPI(String[] apiNames, Document[] inputXmls){
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiNames(apiNames);
		ctx.setInputXmls(inputXmls);
		ctx.setFormId("com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils");
		callAPI(ctx);
		if (ctx.getInvokeAPIStatus() <= 0) {
			YRCPlatformUI.trace("Api failed: " + ctx.getApiName());

		} else {
			return ctx.getOutputXmls();
		}
		return null;
	}

	/**
	 * Returns the output root for getSalesOrderDetails and getCompleteOrderDetailsForSupportLevel.
	 * For getCustomerList it returns a copy of the Customer child. It returns null on failure,
	 * when no Customer comes back, or for any other API name such as restoreOrder.
	 */
	public static Element handleApiCompletion(YRCApiContext ctx) {
		if (ctx.getInvokeAPIStatus() <= 0) {
			YRCPlatformUI.trace("Api failed: " + ctx.getApiName());
		} else {
            if(YRCPlatformUI.equals("getSalesOrderDetails",ctx.getApiName())){
            	if (YRCPlatformUI.isTraceEnabled()){
                      YRCPlatformUI.trace("key data fetched for order: " + YRCXmlUtils.getString(ctx.getOutputXml()));
            	}
                      return ctx.getOutputXml().getDocumentElement();
			}else if(YRCPlatformUI.equals("getCompleteOrderDetailsForSupportLevel",ctx.getApiName())){
				if (YRCPlatformUI.isTraceEnabled()){
					YRCPlatformUI.trace("SupportLevel Fetched for draft order: " + YRCXmlUtils.getString(ctx.getOutputXml()));
				}
				return ctx.getOutputXml().getDocumentElement();
			}else if(YRCPlatformUI.equals("getCustomerList",ctx.getApiName())){
            	if (YRCPlatformUI.isTraceEnabled()){
                      YRCPlatformUI.trace("key data fetched for customer: " + YRCXmlUtils.getString(ctx.getOutputXml()));
            	}
                // Copies the Customer child into a new standalone Customer element, so the result
                // belongs to its own document.
                Element eCustomerList = ctx.getOutputXml().getDocumentElement();
                if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eCustomerList,"Customer"))){
                	Element eCustomer = YRCXmlUtils.createDocument("Customer").getDocumentElement();
                	YRCXmlUtils.mergeElement(YRCXmlUtils.getChildElement(eCustomerList,"Customer"), eCustomer, false);
                	return eCustomer;
                }
            }
		}
		return null;
	}

	/**
	 * Asks getNextException for the next alert of the logged-in user, with error display turned
	 * off. On failure the given input comes back unchanged.
	 */
	public static YCDAlertEditorInput prepareInputForGetNextAlertTask(YCDAlertEditorInput editorInput){
		String loggedInUserId = YRCPlatformUI.getUserId();
		Document apiInput = YCDInputXMLUtils.getInputForGetNextException(loggedInUserId);

		YRCApiContext apiContext = new YRCApiContext();
		apiContext.setApiName("getNextException");

		apiContext.setFormId("com.pelmevel.pca.ycd.rcp.tasks.getNextAlert.wizards.YCDGetNextAlertWizard");
		apiContext.setInputXml(apiInput);
		apiContext.setShowError(false);
		callAPI(apiContext);

		if (apiContext.getInvokeAPIStatus() <= 0) {
			YRCPlatformUI.trace("Couldn't call API " + apiContext.getApiName() +" : Err in handleApiCompletion \n ");
			return editorInput;
		}

		Element outputXML= apiContext.getOutputXml().getDocumentElement();
		Element inputElement = editorInput.getXml();
		// The output attributes are copied onto the old input's XML, but the returned input is
		// built from the output element and its InboxKey.
		YRCXmlUtils.setAttributes(inputElement, outputXML);
		return new YCDAlertEditorInput(outputXML, 4, outputXML.getAttribute("InboxKey"));
	}

	/**
	 * The resulting Alert element carries only the InboxKey and is passed with 13 and a null third
	 * argument.
	 */
	public static YCDAlertEditorInput createAnnouncementDetailsInput(String inboxKey){
		Document doc = YRCXmlUtils.createDocument("Alert");
		Element eInput = doc.getDocumentElement();
		eInput.setAttribute("InboxKey", inboxKey);

		return new YCDAlertEditorInput(eInput, 13, null);
	}
}
