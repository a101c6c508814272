/*
 * Runs one verification page of a customer pick wizard. initPage reads the shipment details model,
 * requests a common code list, builds order links and address panels, sets the customer and CSR
 * messages, and records the gift flag. handleApiCompletion paints the verification radio buttons
 * once that code list returns. performNext either checks an entered card number against the
 * shipment's payment methods or continues directly; both paths build a ChangeOrderDocs model of
 * order notes before advancing. State is shared through the shipment details model, the helper's
 * widgets and fields set in initPage, so getPickedByName, isGiftRecipient and
 * getContextOrganizationCode depend on initPage having run.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDEditorConstants;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizards.YCDCustomerPickWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDStoreUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Link;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDCustomerPickVerificationBehavior extends
		YCDCustomerPickVerificationBaseBehavior {

	/**
	 * Kept as the editor input; initPage and performPrevious cast it to YRCEditorInput to read its
	 * FromShipmentDetails attribute.
	 */
	private Object input = null;
	private YCDCustomerPickVerificationHelper helper = null;
	private String formId = null;
	/**
	 * Set in initPage from the shipment's EnterpriseCode and returned by
	 * getContextOrganizationCode, which gives null before initPage runs.
	 */
	private String enterpriseCode = null;
	/**
	 * True only when the shipment line's order line GiftFlag is exactly "Y"; getPickedByName
	 * passes it on to the store utility.
	 */
	private boolean giftFlag = false;

	public YCDCustomerPickVerificationBehavior(
			YCDCustomerPickVerification parent, String formId, Object input,
			YCDCustomerPickVerificationHelper helper) {
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
	}

	@Override
	public void initPage() {
		Element getShipmentDetails_output = getModel("getShipmentDetails_output");
		enterpriseCode = getShipmentDetails_output
				.getAttribute("EnterpriseCode");
		// The reply arrives in handleApiCompletion under this same API name, where it is turned
		// into the verification radio list.
		callApi("getCommonCodeListForVern", YCDInputXMLUtils
				.getCommonCodeListInput("YCD_CUST_VERFN_TYP",
						getShipmentDetails_output
								.getAttribute("EnterpriseCode"),
						YCDApplicationContext.getInstance()
								.getSalesOrderDocumentType()));

		// add controls for order number hyperlinks

		String[][] orderDetails = YCDStoreUtils.getOrderNumbers(
				getShipmentDetails_output, false);
		// The helper builds the link widgets from the order rows, and the composite that holds
		// them is then bound to the page.
		helper.createOrderNumberLinks(orderDetails);
		addAndBindNewControl(parent.cmpstOrderNumberLinks);

		setModel("getShipmentDetails_output", getShipmentDetails_output);

		// populate data for different address elements
		populateDataForAddress(getShipmentDetails_output);

		// Marks the page clean after the initial fill, so populating controls does not count as a
		// user edit; it is repeated at the end for the later steps.
		setDirty(false);
		// add customer message - BEGIN
		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizBehavior())
					.setCurrentCustomerMessage(YRCPlatformUI
							.getString("YCD_CM_CUSTOMER_PICK_VERIFICATION_DETAILS"));
		}
		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizBehavior())
					.setCurrentCsrMessage(YCDShowCustomerMessage
							.showCustomerMessage("YCD_CSRM_BLANK"));
		}
		// add customer message - END
		// if its previous then disable back button
		Element inputObjectElement = ((Element) ((YRCEditorInput) input)
				.getInputObject());
		// When the page was opened from shipment details, the Previous button is hidden, and
		// performPrevious checks the same attribute and does nothing.
		boolean isPreviousShpmntDetails = YRCPlatformUI.equals(
				YRCXmlUtils.getAttribute(inputObjectElement,
						"FromShipmentDetails"), "Y");
		if (isPreviousShpmntDetails) {
			hideOrShowControl(parent.bttnPrevious, false, false);
		}
		giftFlag = YRCPlatformUI.equals(YRCXmlUtils.getAttributeValue(
				getShipmentDetails_output,
				"Shipment/ShipmentLines/ShipmentLine/OrderLine/@GiftFlag"), "Y");
		setDirty(false);
	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// A status below 1 counts as a failed call: it is only traced and no controls are painted.
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in " + formId
					+ " page, ApiName " + ctx.getApiName() + ",Exception : ",
					ctx.getException());
		} else if (parent.isDisposed()) {
			YRCPlatformUI.trace(formId + " page is disposed, ApiName "
					+ ctx.getApiName() + ",Exception : ");
		} else {
			// Replies from any other API are ignored here.
			if (ctx.getApiName().equals("getCommonCodeListForVern")) {
				// update the CommonCode for using for future references
				Element outXml = ctx.getOutputXml().getDocumentElement();
				// paint the radio buttons
				helper.createRadioBtnList(outXml, "radioListVerification", null);
				setModel("getCommonCodeListForVern_output", outXml);
				// asyncExec runs setDirty(false) later on the UI thread, after the pending display
				// work, so painting the radio buttons leaves the page clean.
				this.getOwnerForm().getDisplay().asyncExec(new Runnable() {

					@Override
					public void run() {

						setDirty(false);
					}
				});
			}

		}

	}

	/**
	 * Builds, but does not send, one Order entry per order row: column 1 of each row is the
	 * OrderHeaderKey. Each entry gets the note element from the notes composite with ReasonCode
	 * YCD_CUSTOMER_VERIFICATION. For two orders, ChangeOrderDocs holds two Order children.
	 */
	private void addNotes() {
		String[][] orderDetails = YCDStoreUtils
				.getOrderNumbers(getModel("getShipmentDetails_output"),
						false);
		Element changeOrderDocs = YRCXmlUtils.createDocument("ChangeOrderDocs")
				.getDocumentElement();
		for (int i = 0; i < orderDetails.length; i++) {
			// add notes
			Element changeOrderElement = YRCXmlUtils.createChild(
					changeOrderDocs, "Order");
			changeOrderElement.setAttribute("OrderHeaderKey",
					orderDetails[i][1]);
			Element notesElement = helper.cmpstAddNotes.getNoteElement();
			YRCXmlUtils.setAttributeValue(notesElement, "Notes/Note/@ReasonCode",
					"YCD_CUSTOMER_VERIFICATION");
			YRCXmlUtils.importElement(changeOrderElement, notesElement);
		}
		setModel("ChangeOrderDocs", changeOrderDocs);
	}

	/*
	 * Compares the entered credit card number with the displayed credit card
	 * numbers of the shipment's payment methods. On a match the notes are
	 * added and the next page is shown, otherwise an error is displayed.
	 */
	private void validateCreditCardNo() {
		Element paymentMethods = YRCXmlUtils.getXPathElement(
				getModel("getShipmentDetails_output"),
				"Shipment/ShipmentLines/ShipmentLine/Order/PaymentMethods");
		NodeList paymentMethodNodeList = paymentMethods
				.getElementsByTagName("PaymentMethod");
		// The index outlives the loop: a break leaves it below the count, so the error below shows
		// only when no method matched.
		int i = 0;
		int noOfPaymentMethods = paymentMethodNodeList.getLength();
		while (i != noOfPaymentMethods) {
			// fetch payment method from each of the paymentMethods
			Element paymentMethod = (Element) paymentMethodNodeList.item(i);
			/** Fetch the displayCreditCardNo for the method **/

			String displayCreditCardNo = paymentMethod
					.getAttribute("DisplayCreditCardNo");
			String enteredCreditCardNo = helper.txtCreditCardNo.getText();
			// Exact, case-sensitive string match. With three methods and a match at index 1, the
			// loop stops with i=1 and no error; with no match, i ends at 3 and the error shows.
			// With zero methods, i equals the count at once and the error shows.
			if (displayCreditCardNo.equals(enteredCreditCardNo)) {
				// If matched found
				// add notes
				addNotes();
				// set message
				if (getWizBehavior() instanceof IYCDMessage) {
					((IYCDMessage) getWizBehavior())
							.setCurrentCsrMessage(helper.cmpstAddNotes
									.getNoteText());
				}
				// move to next page
				showNextPage();
				break;
			}
			i++;
		}
		// display error if Credit Card Number Entered doesn't
		// Match With The Credit Card Number of the PickUp Order
		if (i == noOfPaymentMethods) {
			YRCPlatformUI.showError("Credit_Card_Number_Error",
					"Invalid_Credit_Card_Number");
			// Clears the rejected number and refocuses so it can be typed again.
			helper.txtCreditCardNo.setText("");
			helper.txtCreditCardNo.setFocus();
		}
	}

	/**
	 * The bill-to address is always painted. The gift recipient panel is painted only when
	 * GiftFlag is Y, compared without regard to case.
	 */
	private void populateDataForAddress(Element outXml) {
		// BILL TO ADDRESS
		Element billToAddress = YRCXmlUtils.getChildElement(outXml,
				"BillToAddress");
		helper.paintAddressField(billToAddress, "screenBillToAddress");
		// GIFT RECIPIENT
		// see if GiftFlag = 'Y'
		String giftFlag = YRCXmlUtils.getAttributeValue(outXml,
				"Shipment/ShipmentLines/ShipmentLine/OrderLine/@GiftFlag");
		if (giftFlag.equalsIgnoreCase("Y")) {
			// populate PersonInfoMarkFor for Gift Recipient
			Element personInfoMarkFor = (Element) YRCXPathUtils.evaluate(outXml,
					"/Shipment/ShipmentLines/ShipmentLine/OrderLine/PersonInfoMarkFor",
					XPathConstants.NODE);
			// paint & populate
			helper.paintAddressField(personInfoMarkFor,
					"screenGiftRecipientDetails");
		}
	}

	@Override
	public void performNext() {
		// A missing credit card button is treated like an unselected one, so the page goes on
		// without any card check.
		if (helper.btnCreditCard != null && helper.btnCreditCard.getSelection()) {
			// if credit Card button is selected
			if (YRCPlatformUI.isVoid(helper.txtCreditCardNo.getText())) {
				// A blank number stops here with an error and the page does not advance.
				YRCPlatformUI.showError("Credit_Card_Field_Blank",
						"Enter_Credit_Card_Number");
				helper.txtCreditCardNo.setFocus();
				return;
			}
			// Validate the Entered Credit Card Number
			validateCreditCardNo();
		} else {
			// add notes
			addNotes();
			// set message
			if (getWizBehavior() instanceof IYCDMessage) {
				((IYCDMessage) getWizBehavior())
						.setCurrentCsrMessage(helper.cmpstAddNotes
								.getNoteText());
			}
			// move to next page
			showNextPage();
		}
	}

	/**
	 * @return Picked by Name
	 */
	public String getPickedByName() {
		return YCDStoreUtils.getPickedByName(
				getModel("getShipmentDetails_output"), giftFlag);
	}

	@Override
	public void performPrevious() {
		// Mirrors initPage: when entered from shipment details, going back is a no-op.
		Element inputObject = ((Element) ((YRCEditorInput) input)
				.getInputObject());
		boolean isPreviousShpmntDetails = YRCPlatformUI.equals(
				YRCXmlUtils.getAttribute(inputObject,
						"FromShipmentDetails"), "Y");
		if (!isPreviousShpmntDetails) {
			showPreviousPage();
		}
	}

	@Override
	public void pageAboutToBeShown() {
		setModel("getShipmentDetails_output",
				getModel("getShipmentDetails_output"));
		// Focus goes to the verification radio list each time the page is shown.
		parent.radioListVerification.setFocus();
	}

	public Document getDocument(String apiName) {
		return null;
	}

	@Override
	void callApi(String name, Document inputXml) {
		YRCApiContext context = new YRCApiContext();
		context.setApiName(name);
		// The wizard id, not this page's formId, is used as the form id of the call.
		context.setFormId(WIZARD_ID);
		context.setInputXml(inputXml);
		callApi(context, parent);
	}

	@Override
	public void performClose() {
		((YCDCustomerPickWizardBehavior) (getWizBehavior())).performClose();
	}

	public boolean isGiftRecipient() {
		return giftFlag;
	}

	public void performLinkSelected(SelectionEvent event) {
		Link selectedLink = (Link) event.getSource();
		// Reads the order key stored on the clicked link; String.valueOf turns a missing key into
		// the text "null".
		String orderHeaderKey = (String) selectedLink.getData("OrderHeaderKey");
		Element inputElement = YRCXmlUtils.createDocument("Order")
				.getDocumentElement();
		inputElement.setAttribute("OrderHeaderKey",
				String.valueOf(orderHeaderKey));
		// Opens the order editor on a new Order input holding that key, using the stored
		// comparison attributes and the order summary task view.
		YRCPlatformUI.openEditor(YCDEditorConstants.YCD_ORDER_EDITOR,
				new YRCEditorInput(inputElement, YCDEditorStore
						.getOrderEditorComparisonAttrs(), "YCD_TASK_VIEW_ORDER_SUMMARY"));
	}

	// checks the YCD_PAYMENT_ENTERED_EXTERNALLY rule value
	public boolean isPaymentOutsideApplication() {
		// True only when the rule value is the string "0"; any other value, or none, gives false.
		return YRCPlatformUI.equals(getRule("YCD_PAYMENT_ENTERED_EXTERNALLY"), "0");
	}

	@Override
	public String getContextOrganizationCode()
	{
		return enterpriseCode;
	}
}
