/*
 * Backs the payment collection details wizard page: it loads payment types, credit card codes,
 * user permission, payment statuses and the order's collection details in one multi-API call, then
 * fills the page models and the wizard's customer and CSR messages. handleApiCompletion stores the
 * lookup results in fields that the invoice dialogs and setTblClmPaymentValue read later, so those
 * callers depend on a finished load. Link handlers turn a selected table row into an opened editor
 * or an invoice dialog. openOrderSummary shows the charges wizard in view mode and then repeats
 * the load.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor;
import com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.wizards.YCDAddModifyChargesWizard;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.shipmentDetails.YCDMultipleShipmentInvoice;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.shipmentDetails.YCDReturnInvoice;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.shipmentDetails.YCDShipmentInvoice;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDPaymentInquiryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDPaymentUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCCurrency;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDPaymentCollectionDetailsWizardPageBehavior extends YRCWizardPageBehavior {

	/**
	 * Editor input the page was opened with; the constructor and several methods cast it to
	 * YRCEditorInput, so any other type fails with a ClassCastException.
	 */
	private Object inputObject = null;

	/**
	 * The page composite itself, cast from ownerComposite; it supplies the fields, text controls
	 * and layout this class changes.
	 */
	private YCDPaymentCollectionDetailsWizardPage owner = null;

	/**
	 * Order element bound as the "OrderCommon" model in initPage; shipmentDetailsLink also
	 * overwrites its attributes for each invoice it imports.
	 */
	public Element inputElement = null;

	/**
	 * Order XML from the editor input, read once here; openOrderSummary sets its mode flags and
	 * shipmentDetailsLink reads its enterprise and document type.
	 */
	private Element inElem = null;

	private Element modelXML;
	private final String YCD_CSRM_BLANK = "YCD_CSRM_BLANK";

	private boolean hasPermission = false;

	private Element orderElem;

	/**
	 * Outputs of getPaymentTypeList and getCommonCodeList, set only by a successful multi-API
	 * completion and null before that; they are handed to the invoice dialogs and to the payment
	 * column helper.
	 */
	private Element paymentListElem;

	private Element commomCodeforCreditCardElem;

	/**
	 * Order number of the opened order; handleApiCompletion compares it with the failing order's
	 * number to pick the error text. It stays empty when the input XML is void.
	 */
	private String orderNo = "";

	public YCDPaymentCollectionDetailsWizardPageBehavior(Composite ownerComposite, String formId, Object inputObject) {

		super(ownerComposite);

		owner = (YCDPaymentCollectionDetailsWizardPage) ownerComposite;
		this.inputObject = inputObject;

		inElem = ((YRCEditorInput) inputObject).getXml();

		if (!YRCPlatformUI.isVoid(inElem))
			orderNo = inElem.getAttribute("OrderNo");

	}

	public void initPage() {

		// Starts with an empty OrderHeaderKey; the call below is asynchronous, so the model is
		// bound before any results come back.
		inputElement = YRCXmlUtils.createFromString("<Order OrderHeaderKey=\"\"/>").getDocumentElement();
		callOrderDetails();
		setModel("OrderCommon", inputElement);
	}

	private void callOrderDetails() {

		// These locals hide the fields of the same names and are re-read from the editor input on
		// every call, so a reload after openOrderSummary uses the current XML.
		Element inElem = ((YRCEditorInput) inputObject).getXml();
		String orderNo = inElem.getAttribute("OrderNo");

		String orderHeaderKey = inElem.getAttribute("OrderHeaderKey");
		Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
		orderElement.setAttribute("OrderHeaderKey", orderHeaderKey);
		Document orderDocument = orderElement.getOwnerDocument();
		String sellerOrg = inElem.getAttribute("SellerOrganizationCode");

		// The payment type lookup is scoped to the enterprise or to the seller depending on an
		// application setting; the credit card code lookup always uses the seller.
		String paymentCallingOrg = null;
		if (YCDApplicationContext.useEnterpriseCodeForPayment()) {
			paymentCallingOrg = inElem.getAttribute("EnterpriseCode");
		} else {
			paymentCallingOrg = sellerOrg;
		}
		if (orderDocument != null) {
			YRCApiContext context = new YRCApiContext();
			// The five inputs must stay in the same order as the five API names below, because
			// handleApiCompletion matches each output to its API by array index.
			context.setInputXmls(new Document[] { YCDInputXMLUtils.getPaymentTypeListInput(paymentCallingOrg),
					YCDInputXMLUtils.getCommonCodeListInput(sellerOrg, "YCD_CREDIT_CARD_TYPE"),
					YCDInputXMLUtils.getResourcesForUsersInput("cmn", YRCPlatformUI.getUserId(),
							"YFSSYS00004O01"),
					orderDocument, YCDInputXMLUtils.getPaymentStatusList() });
			context.setApiNames(
					new String[] { "getPaymentTypeList", "getCommonCodeList", "getResourcesForUser", "processOrderCollection", "getPaymentStatusList" });

			context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDPaymentInquiryWizard");
			// This flag routes the completion into the branch that splits the five outputs.
			context.setUserData("MULTIAPI", "1");
			// With errors suppressed, a failed call comes back to handleApiCompletion with a
			// status of zero or less and is shown as the page's own message.
			context.setShowError(false);
			YRCPlatformUI.trace("calling getPayment, commoncodelist, SalesOrderDetails list api");
			callApi(context);

		}

	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// Failure branch: hides the totals and reads the OrderNo attribute from the first Error
		// element. If it matches the opened order, the "no charges for this order" text is shown;
		// otherwise it is the text for an associated order. A null or differing number always
		// gives the associated-order text.
		if (ctx.getInvokeAPIStatus() <= 0) {
			String orderNoToCompare = null;
			String textForErrorMsg = null;
			owner.excludeField("totalsComposite", true);

			Element errorsElem = ctx.getOutputXml().getDocumentElement();
			Element errorElem = YRCXmlUtils.getChildElement(errorsElem, "Error");

			for (Iterator it = YRCXmlUtils.getChildren(errorElem); it.hasNext();) {
				Element attributeElem = (Element) it.next();
				String attrName = attributeElem.getAttribute("Name");

				if (YRCPlatformUI.equals(attrName, "OrderNo")) {
					orderNoToCompare = attributeElem.getAttribute("Value");
					break;
				}
			}
			if (YRCPlatformUI.equals(orderNo, orderNoToCompare))
				textForErrorMsg = YRCPlatformUI.getString("There_Are_No_Charges_Recorded_For_This_Order");
			else
				textForErrorMsg = YRCPlatformUI.getString("There_Are_No_Charges_Recorded_For_Associated_Order");

			owner.error.setText(textForErrorMsg);
			owner.excludeField("errorMsg", false);
			YRCPlatformUI.trace("API Failed");
		} else if (YRCPlatformUI.equals(ctx.getUserData("MULTIAPI"), "1")) {

			Document[] outputs = ctx.getOutputXmls();
			Element resourceElem = null;
			Element processOrderCollection = null;
			// Outputs are matched by API name, not by fixed position; processOrderCollection uses
			// a prefix match, so a suffixed API name is still accepted.
			for (int i = 0; i < ctx.getApiNames().length; i++) {
				if (ctx.getApiNames()[i].equals("getPaymentTypeList"))
					paymentListElem = outputs[i].getDocumentElement();
				else if (ctx.getApiNames()[i].equals("getCommonCodeList"))
					commomCodeforCreditCardElem = outputs[i].getDocumentElement();
				else if (ctx.getApiNames()[i].equals("getResourcesForUser"))
					resourceElem = outputs[i].getDocumentElement();
				else if (ctx.getApiNames()[i].startsWith("processOrderCollection"))
					processOrderCollection = outputs[i].getDocumentElement();
				else if (ctx.getApiNames()[i].equals("getPaymentStatusList"))
					setModel("getPaymentStatusList", ctx.getOutputXmls()[i].getDocumentElement());
			}

			// Permission is recomputed from the resource lookup's Active flag on every successful
			// load. This flag is passed to the invoice dialogs and to setTblClmPaymentValue.
			hasPermission = YRCXmlUtils.getBooleanAttribute(resourceElem, "Active");
			orderElem = processOrderCollection;
			setProcessOrderCollection(orderElem);
		}

		// Runs for success and failure alike, so the back button always reappears and the layout
		// is redone.
		owner.excludeField("btnBack", false);
		owner.layout(true, true);
		YCDUIUtils.setFocusOnFirstEditableField(owner.getTotalPanel());
	}

	public void backToOrderSummary() {
		Element orderElem = ((YRCEditorInput) inputObject).getXml();
		String documentType = orderElem.getAttribute("DocumentType");

		// Sales orders return to the order editor's summary task. Any other document type closes
		// the order editor opened for the charged query and opens the return editor's summary
		// instead.
		if (YRCPlatformUI.equals(documentType, YCDApplicationContext.getInstance().getSalesOrderDocumentType())) {
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", new YRCEditorInput(((YRCEditorInput) inputObject).getXml(),
					new String[] { "OrderHeaderKey" }, "YCD_TASK_VIEW_ORDER_SUMMARY"));
		} else {
			YRCEditorInput input = new YRCEditorInput(((YRCEditorInput) inputObject).getXml(),
					new String[] { "OrderHeaderKey" }, "YCD_QUERY_CHARGED");
			YRCPlatformUI.closeEditor(input, "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", false);
			YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor", new YCDEditorInput(orderElem,
					YCDEditorStore.getReturnEditorComparisonAttrs(), "YCD_TASK_RETURN_SUMMARY"));
		}
	}

	public void orderDetailsLink(TableItem[] selection) {

		// An empty selection does nothing; only the first selected row is used, and its data must
		// be an Element carrying a TransferToOrder child.
		if (selection.length > 0) {
			Element selectedOrderLine = (Element) selection[0].getData();
			Element transferTo = YRCXmlUtils.getChildElement(selectedOrderLine, "TransferToOrder");

			Element editorInput = YCDEditorInputUtils.makeOrderEditorInput(transferTo);

			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
					new YRCEditorInput(editorInput, new String[] { "OrderHeaderKey" }, "YCD_QUERY_CHARGED"));
		}
	}

	public void orderDetailsReturnLink(TableItem[] selection) {
		if (selection.length > 0) {
			boolean returnEditorFound = false;
			Element returnEditorInput = null;
			Element selectedOrderLine = (Element) selection[0].getData();
			Element transferFrom = YRCXmlUtils.getChildElement(selectedOrderLine, "TransferFromOrder");

			Element editorInput = YCDEditorInputUtils.makeOrderEditorInput(transferFrom);
			// Searches the open editors for a return editor already showing the
			// TransferFromOrder's OrderHeaderKey so it can be closed before the order editor
			// opens. An exception on one reference is traced and the search moves on to the next.
			IEditorReference editorReferences[] = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getEditorReferences();
			for (int i = 0; i < editorReferences.length; i++) {
				try {
					IEditorInput tEditorInput = editorReferences[i].getEditorInput();
					IEditorPart tEditor = editorReferences[i].getEditor(false);

					if (tEditor != null && tEditor instanceof YCDReturnEditor) {
						returnEditorInput = ((YRCEditorInput) tEditorInput).getXml();
						if (YRCPlatformUI.equals(transferFrom.getAttribute("OrderHeaderKey"),
								returnEditorInput.getAttribute("OrderHeaderKey"))) {
							returnEditorFound = true;
							break;
						}
					}
				} catch (Exception e) {
					YRCPlatformUI.trace("Exception", e);
				}
			}
			if (returnEditorFound) {
				YRCEditorInput input = new YRCEditorInput(returnEditorInput, new String[] { "OrderHeaderKey" },
						"YCD_TASK_RETURN_SUMMARY");
				YRCPlatformUI.closeEditor(input, "com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor", false);
			}

			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
					new YRCEditorInput(editorInput, new String[] { "OrderHeaderKey" }, "YCD_QUERY_CHARGED"));
			return;
		}
	}

	public void shipmentDetailsLink(TableItem[] selection) {

		if (selection.length > 0) {
			Element selectedOrderLine = (Element) selection[0].getData();
			Element invoiceCollectionDetails = YRCXmlUtils.getChildElement(selectedOrderLine, "InvoiceCollectionDetails");

			// Each invoice under the row rewrites the shared inputElement with that invoice's keys
			// and imports a copy into inputElements. After the loop, size is the invoice count and
			// invoiceType holds the last invoice's type.
			Iterator itr = YRCXmlUtils.getChildren(invoiceCollectionDetails);
			Element inputElements = YRCXmlUtils.createFromString("<InputElements/>").getDocumentElement();

			int size = 0;
			String invoiceType = "";
			while (itr.hasNext()) {
				Element invoiceCollectionDetail = (Element) itr.next();
				invoiceType = invoiceCollectionDetail.getAttribute("InvoiceType");
				inputElement.setAttribute("OrderNo", getModel("OrderCommon").getAttribute("OrderNo"));
				inputElement.setAttribute("EnterpriseCode", inElem.getAttribute("EnterpriseCode"));
				inputElement.setAttribute("DocumentType", inElem.getAttribute("DocumentType"));
				inputElement.setAttribute("OrderHeaderKey", invoiceCollectionDetail.getAttribute("OrderHeaderKey"));
				inputElement.setAttribute("InvoiceNo", invoiceCollectionDetail.getAttribute("InvoiceNo"));
				inputElement.setAttribute("InvoiceKey", invoiceCollectionDetail.getAttribute("OrderInvoiceKey"));
				YRCXmlUtils.importElement(inputElements, inputElement);
				size++;
			}

			// With exactly one invoice, the dialog title depends on the type: Shipment, Order,
			// DEBIT_MEMO or CREDIT_MEMO open the shipment invoice view and Return opens the return
			// view. With two or more invoices the multiple-invoice view gets all the collected
			// copies, and with none no dialog opens.
			if (invoiceType.equalsIgnoreCase("Shipment") && size == 1) {
				YCDShipmentInvoice ShipmentDetails = new YCDShipmentInvoice(YRCPlatformUI.getShell(), SWT.NONE, inputElement, paymentListElem,
						hasPermission, commomCodeforCreditCardElem);
				YRCDialog ShipmentDetailsDialog = new YRCDialog(ShipmentDetails, 800, 300, "Shipment_Invoice_Details", null);
				ShipmentDetailsDialog.open();
			}
			if (invoiceType.equalsIgnoreCase("Order") && size == 1) {
				YCDShipmentInvoice ShipmentDetails = new YCDShipmentInvoice(YRCPlatformUI.getShell(), SWT.NONE, inputElement, paymentListElem,
						hasPermission, commomCodeforCreditCardElem);
				YRCDialog ShipmentDetailsDialog = new YRCDialog(ShipmentDetails, 800, 300, "Shipment_Details", null);
				ShipmentDetailsDialog.open();
			}
			if (invoiceType.equalsIgnoreCase("DEBIT_MEMO") && size == 1) {
				YCDShipmentInvoice ShipmentDetails = new YCDShipmentInvoice(YRCPlatformUI.getShell(), SWT.NONE, inputElement, paymentListElem,
						hasPermission, commomCodeforCreditCardElem);
				YRCDialog ShipmentDetailsDialog = new YRCDialog(ShipmentDetails, 800, 300, "DebitMemo_Details", null);
				ShipmentDetailsDialog.open();
			}
			if (invoiceType.equalsIgnoreCase("CREDIT_MEMO") && size == 1) {
				YCDShipmentInvoice ShipmentDetails = new YCDShipmentInvoice(YRCPlatformUI.getShell(), SWT.NONE, inputElement, paymentListElem,
						hasPermission, commomCodeforCreditCardElem);
				YRCDialog ShipmentDetailsDialog = new YRCDialog(ShipmentDetails, 800, 300, "CreditMemo_Details", null);
				ShipmentDetailsDialog.open();
			} else if (invoiceType.equalsIgnoreCase("Return") && size == 1) {
				YCDReturnInvoice ReturnDetails = new YCDReturnInvoice(YRCPlatformUI.getShell(), SWT.NONE, inputElement, paymentListElem,
						hasPermission, commomCodeforCreditCardElem);
				YRCDialog returnDetailsDialog = new YRCDialog(ReturnDetails, 800, 300, "Return_Invoice_Details", null);
				returnDetailsDialog.open();
			} else if (size > 1) {
				YCDMultipleShipmentInvoice ShipmentDetails = new YCDMultipleShipmentInvoice(YRCPlatformUI.getShell(), SWT.NONE, inputElements,
						paymentListElem, hasPermission, commomCodeforCreditCardElem);
				YRCDialog ShipmentDetailsDialog = new YRCDialog(ShipmentDetails, 800, 400, "Shipment_Details", null);
				ShipmentDetailsDialog.open();
			}
		}
	}

	public void setInputElement(Element inElem) {
		inputElement = inElem;
	}

	/**
	 * Binds the collection details, unhides the totals, then builds the customer message from the
	 * total text fields and sets the CSR message before the owner lays out again.
	 */
	public void setProcessOrderCollection(Element orderCollectionElem) {
		setModel("OrderCollectionDetails", orderCollectionElem);
		owner.excludeField("totalsComposite", false);
		modelXML = getModel("OrderCollectionDetails");

		if (YRCPlatformUI.isTraceEnabled())
			YRCPlatformUI.trace("OrderCollectionDetails :  Model" + YRCXmlUtils.getString(getModel("OrderCollectionDetails")));
		setCustomerMessage();
		setCSRMessage();
		owner.initializeLayout();
	}

	private void setCSRMessage() {

		// Needs the page to sit in a YCDPaymentInquiryWizardBehavior wizard, since getWizBehavior
		// is cast to that type here and in setCustomerMessage.
		String csrMessage = YCDShowCustomerMessage.showCustomerMessage(YCD_CSRM_BLANK);
		((YCDPaymentInquiryWizardBehavior) getWizBehavior()).setCurrentCsrMessage(csrMessage);
	}

	private void setCustomerMessage() {
		String customerMessage = null;
		String pendingTotal = owner.txtPendingShipmentTotal.getText();
		String orderTotal = owner.txtOrderTotal.getText();
		// The order total and the pending shipment total are read from the page's text controls as
		// displayed, so they are passed to the message in that order as already formatted strings.
		customerMessage = YRCPlatformUI.getFormattedString("YCD_CM_PAYMENT_INQUIRY", new String[] { orderTotal, pendingTotal });
		((YCDPaymentInquiryWizardBehavior) getWizBehavior()).setCurrentCustomerMessage(customerMessage);
	}

	public String getInvoiceNumber(Element chargeTransactionElement) {

		String invoice = "";
		Element invoiceCollectionDetailsElement = YRCXmlUtils.getChildElement(chargeTransactionElement, "InvoiceCollectionDetails");
		Iterator itr = YRCXmlUtils.getChildren(invoiceCollectionDetailsElement);

		// Counts the invoice children and then takes a fresh iterator, because counting uses up
		// the first one. With none it returns an empty string, with more than one the localized
		// multiple-invoice text, and with one the localized type followed by the invoice number.
		int size = 0;
		while (itr.hasNext()) {
			size++;
			itr.next();
		}
		itr = YRCXmlUtils.getChildren(invoiceCollectionDetailsElement);

		if (size == 0)
			return "";
		else if (size > 1) {
			return YRCPlatformUI.getString("Multiple_Invoice_Link");
		} else {
			Element invoiceCollectionDetailElement = (Element) itr.next();
			String invoiceNo = invoiceCollectionDetailElement.getAttribute("InvoiceNo");
			String invoiceType = invoiceCollectionDetailElement.getAttribute("InvoiceType");
			invoiceType = YRCPlatformUI.getString(invoiceType);
			return YRCPlatformUI.getFormattedString("Payment_Inquiry_Invoice_Type_No", new String[] { invoiceType, invoiceNo });
		}

	}

	public boolean hasCreditFromReturnOrders() {

		boolean hasCreditFromReturnOrders = true;
		// Matches transfer details coming from another order whose OrderHeaderKey equals the root
		// Order's key, so credits recorded against other orders are not counted.
		NodeList orderLineNodeList = (NodeList) YRCXPathUtils.evaluate(getModel("OrderCollectionDetails"),
				"/Order/TransferDetails/ChargeTransactionDetail[TransferFromOrder/@OrderNo != '' and @OrderHeaderKey = ancestor::Order/@OrderHeaderKey]",
				XPathConstants.NODESET);

		if (orderLineNodeList.getLength() == 0) {
			hasCreditFromReturnOrders = false;
		}
		return hasCreditFromReturnOrders;
	}

	public boolean hasChargesAndRefunds() {

		boolean hasChargesAndRefunds = true;
		// True when at least one charge transaction detail exists in the collection model.
		NodeList orderLineNodeList = (NodeList) YRCXPathUtils.evaluate(getModel("OrderCollectionDetails"),
				"/Order/ChargeDetails/ChargeTransactionDetail", XPathConstants.NODESET);

		if (orderLineNodeList.getLength() == 0) {
			hasChargesAndRefunds = false;
		}
		return hasChargesAndRefunds;
	}

	public boolean hasCreditTowardsExchange() {

		boolean hasCreditTowardsExchange = true;
		// True when any transfer detail names a TransferToOrder with a non-empty OrderNo.
		NodeList orderLineNodeList = (NodeList) YRCXPathUtils.evaluate(getModel("OrderCollectionDetails"),
				"/Order/TransferDetails/ChargeTransactionDetail[TransferToOrder/@OrderNo != '']", XPathConstants.NODESET);

		if (orderLineNodeList.getLength() == 0) {
			hasCreditTowardsExchange = false;
		}
		return hasCreditTowardsExchange;
	}

	/**
	 * For the payment status control, returns the description of the payment status
	 * of the line being rendered; otherwise returns the grand total less the open
	 * book amount, formatted with the order's currency symbols.
	 * 
	 * @param controlName
	 * @param modelElem
	 * @return
	 */
	@Override
	public String evaluateDynamicBinding(String controlName, Element modelElem) {
		if (YRCPlatformUI.equals("txtPmtStatus", controlName)) {
			Element elemPmtStatusList = getModel("getPaymentStatusList");
			String pmtStatus = modelElem.getAttribute("PaymentStatus");
			// Finds the status entry whose CodeType equals the line's PaymentStatus and localizes
			// its Description; with no match, or no status list yet, the result is null.
			for (Iterator<Element> it = YRCXmlUtils.getChildren(elemPmtStatusList); it.hasNext();) {
				Element elemPmtStatus = it.next();
				if (YRCPlatformUI.equals(elemPmtStatus.getAttribute("CodeType"), pmtStatus))
					return YRCPlatformUI.getString(elemPmtStatus.getAttribute("Description"));
			}
			return null;
		} else {
			Element overallTotalElem = YRCXmlUtils.getChildElement(modelElem, "OverallTotals");
			Element priceInfo = YRCXmlUtils.getChildElement(modelElem, "PriceInfo");
			// Missing currency symbols count as empty strings, so only the symbols present are
			// added around the number.
			String currency = priceInfo.getAttribute("Currency");
			YRCCurrency cur = YRCPlatformUI.getCurrency(currency);
			String preFixSymbol = null;
			String postFixSymbol = null;
			preFixSymbol = cur.getPrefixSymbol();
			postFixSymbol = cur.getPostfixSymbol();
			if (preFixSymbol == null)
				preFixSymbol = "";
			if (postFixSymbol == null)
				postFixSymbol = "";
			// The difference is printed with Double.toString and no rounding; for example
			// GrandTotal 100.00 and OpenBookAmount 25.50 give "74.5", and with a "$" prefix
			// "$74.5". A blank or missing attribute throws NumberFormatException.
			String returnString = new Double(new Double(overallTotalElem.getAttribute("GrandTotal")).doubleValue()
					- new Double(modelElem.getAttribute("OpenBookAmount")).doubleValue()).toString();
			return (preFixSymbol + returnString + postFixSymbol);
		}
	}

	public String setTblClmPaymentValue(Element element) {

		// Hands the cached lookups and permission to the shared helper that builds the payment
		// column's action text for this row.
		return YCDPaymentUtils.setTblClmActionValue(element, paymentListElem, commomCodeforCreditCardElem, hasPermission);
	}

	public void openReturnOrderPaymentDetails() {

		openOrderSummary();
	}

	private void openOrderSummary() {
		// Puts the input XML into lookup and view mode before it goes to the charges wizard, and
		// resets both flags to "N" after the reload below.
		inElem.setAttribute("LookupMode", "Y");
		inElem.setAttribute("ViewMode", "Y");
		YCDAddModifyChargesWizard addModifyCharges = new YCDAddModifyChargesWizard(YRCPlatformUI.getShell(), SWT.NONE, inputObject);
		YRCDialog dialog = new YRCDialog(addModifyCharges, 890, 550, YRCPlatformUI.getFormattedString("Add_Modify_Charges_With_Order_No_View_Mode",
				new String[] { inElem.getAttribute("OrderNo") }), "ApplicationTitleImage");
		dialog.open();
		callOrderDetails();// refreshes the collection details after the dialog closes
		inElem.setAttribute("LookupMode", "N");
		inElem.setAttribute("ViewMode", "N");
	}

}
