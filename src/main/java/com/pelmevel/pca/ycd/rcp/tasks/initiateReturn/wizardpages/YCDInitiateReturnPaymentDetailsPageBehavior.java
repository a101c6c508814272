/*
 * Runs the payment-details page of a return or exchange task. The constructor reads the order,
 * enterprise code, currency and action from the editor input. initPage either confirms the draft
 * return (and exchange) orders first or goes straight to one batched order-details fetch.
 * handleApiCompletion routes each finished call by its API names: the details batch fills the page
 * models and picks the refund, increase or no-change panels, while the cancel, notes,
 * payment-method and print calls end in handleTaskCompletion. Fields such as amtIncreased,
 * pendingAmtString, isAmountIncreased and paymentTypeListElement carry amounts and lookup data
 * between the API results, the table-editing callbacks and the confirm action.
 */
package com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.wizards.YCDAddModifyChargesWizard;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDPaymentUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.tasks.wrongItem.wizards.YCDWrongItemWizardBehavior;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Behavior class for {@code YCDInitiateReturnPaymentDetailsPage}.
 */
public class YCDInitiateReturnPaymentDetailsPageBehavior extends YCDWizardPageBehavior {

	/** Customer Message Key for both increase and refund amount */
	private static final String CM_AMOUNTINCREASE_AMOUNTREFUND = "CM_INITIATE_RETURN_AMOUNTINCREASE_AMOUNTREFUND";

	/** Customer Message Key for REFUND amount */
	private static final String CM_AMOUNT_REFUND = "CM_INITIATE_RETURN_AMOUNT_REFUND";

	/** Customer Message Key for INCREASE amount */
	private static final String CM_AMOUNT_INCREASE = "CM_INITIATE_RETURN_AMOUNT_INCREASE";

	/** Customer Message Key for NO CHANGE in amount */
	private static final String CM_NO_CHANGE_IN_ORDER_TOTAL = "CM_INITIATE_RETURN_NO_CHANGE_IN_ORDER_TOTAL";

	/**
	 * Key of the return order. It is read from the input order element in setDefaults and used in
	 * every details, confirm and print input.
	 */
	private String returnOrderHeaderKey;

	/**
	 * Key of the exchange order. If it is empty or null, the task is a plain return: fewer APIs
	 * are batched and the return print service is used.
	 */
	private String exchangeOrderHeaderKey = null;

	/**
	 * XML of the editor input, which can be an Order or a Shipment root. It is reused to reopen
	 * the matching editor when the task ends.
	 */
	private Element inputElement;

	private YCDInitiateReturnPaymentDetailsPage ownerPage;

	private String enterpriseCode;

	/**
	 * PaymentTypeList output. getPaymentGroup and the payment utility calls look up payment type
	 * groups in it.
	 */
	private Element paymentTypeListElement;

	private Element commonCodeListElementForCreditCard;

	/**
	 * Formatted refund text. It is null when no refund applies, and setCustomerAndCSRMessage uses
	 * that to choose a message.
	 */
	private String sAmountRefund;

	/**
	 * Formatted increase text. It is null when no increase applies, and setCustomerAndCSRMessage
	 * uses that to choose a message.
	 */
	private String sAmountIncrease;

	private Element orderElement;

	private DisposeListener disposeListener;

	/**
	 * Set by the dispose listener so that handleTaskCompletion does not open a new editor while
	 * this page is being torn down.
	 */
	protected boolean disposeEditorSelected = false;

	private double pendingAmt = 0.00;

	/**
	 * Amount still to be covered by payment methods. setPendingAmt lowers it as charges are
	 * edited, and the txtPendingAmt binding displays it.
	 */
	private double amtIncreased = 0.00;

	/**
	 * String form of the pending amount. confirmPageAction checks it against zero before
	 * submitting payment changes.
	 */
	private String pendingAmtString = "";

	/**
	 * While the user is on Next, the recomputation after a fetch skips repainting the amount
	 * panels and showing the confirm button.
	 */
	private boolean selectedNext = false;

	private boolean isNotesPresent = false;

	private String action;

	/**
	 * Becomes true once pageAboutToBeShown has run. Later recomputations then restore the new
	 * charges saved in the wizard instead of starting fresh.
	 */
	private boolean isPageShownBefore = false;

	/**
	 * Taken from the Active flag of the getResourcesForUser output. It decides which action value
	 * the payment table shows.
	 */
	private boolean hasPermission = false;

	private String currency;

	/**
	 * True only after an exchange fetch finds an amount to charge. With it, confirm takes the
	 * payment-method update path instead of going straight to notes.
	 */
	private boolean isAmountIncreased = false;

	/**
	 * Constructor to initialize the member variables for behavior class
	 *
	 * @param parent
	 * @param formId
	 * @param inputObject
	 */
	public YCDInitiateReturnPaymentDetailsPageBehavior(final Composite parent, final String formId,
			final Object inputObject) {
		// The parent composite doubles as the owning page, so the cast below needs it to be a
		// YCDInitiateReturnPaymentDetailsPage.
		super(parent);
		this.ownerPage = (YCDInitiateReturnPaymentDetailsPage) parent;
		// The editor XML is the order or shipment being worked on. The input object is a separate
		// order element that carries the task's keys and action.
		this.inputElement = ((YRCEditorInput) inputObject).getXml();
		// Currency is read by the absolute /Order path from the input root. It formats charge
		// limits and the not-enough-amount error.
		this.currency = YRCXmlUtils.getAttributeValue(this.inputElement, "/Order/PriceInfo/@Currency");
		this.enterpriseCode = this.inputElement.getAttribute("EnterpriseCode");
		this.orderElement = (Element) ((YRCEditorInput) inputObject).getInputObject();
		// Action, both header keys and NoteText come from this element. The line after it swaps
		// the input object for an empty NoInputObject element, so the element is read only here.
		this.action = this.orderElement.getAttribute("Action");
		((YRCEditorInput) inputObject).setInputObject(YRCXmlUtils.createDocument("NoInputObject").getDocumentElement());
	}

	/**
	 * @see YCDWizardPageBehavior#initPage()
	 */
	@Override
	public void initPage() {
		// The listener is attached before any API call, so closing the page while calls are
		// pending still runs task completion.
		addDisposeListener();
		// Both branches below read the return and exchange keys, so they must be set first.
		setDefaults();
		// For a new return, the drafts are confirmed first. The confirm completion then calls
		// callGetOrderDetails, so the details fetch happens in both branches.
		if (YRCPlatformUI.equals(this.action, "return")) {
			callConfirmForDraftOrder();
		} else {
			callGetOrderDetails();
		}
	}

	/**
	 * Fetches the enterprise code.
	 *
	 * @return String
	 */
	public String getContextOrganizationCode() {
		// Prefers the enterprise code from the input and falls back to the application context
		// when the input has none.
		if (!YRCPlatformUI.isVoid(this.enterpriseCode)) {
			return this.enterpriseCode;
		}
		return YCDApplicationContext.getInstance().getEnterpriseCode();

	}

	private void setDefaults() {
		// DOM getAttribute gives an empty string for a missing attribute, so a plain return leaves
		// exchangeOrderHeaderKey empty and the isVoid checks treat it as absent.
		this.returnOrderHeaderKey = this.orderElement.getAttribute("ReturnOrderHeaderKey");
		this.exchangeOrderHeaderKey = this.orderElement.getAttribute("ExchangeOrderHeaderKey");
	}

	private void addDisposeListener() {
		this.disposeListener = new DisposeListener() {

			public void widgetDisposed(final DisposeEvent e) {
				// The flag is set before closeTaskAction, so the completion it triggers only
				// prints and does not reopen an editor for a page being disposed.
				YCDInitiateReturnPaymentDetailsPageBehavior.this.disposeEditorSelected = true;
				YCDInitiateReturnPaymentDetailsPageBehavior.this.closeTaskAction();
			}

		};
		this.ownerPage.addDisposeListener(this.disposeListener);
	}

	private void callGetOrderDetails() {
		// Return-order details are always fetched. Exchange details are added to the batch only
		// when an exchange key exists.
		Document inReturnDoc = YCDInputXMLUtils.getOrderDetailsInput(this.returnOrderHeaderKey, null, null, null);
		String originalOrderHeaderKey = inputElement.getAttribute("OrderHeaderKey");
		/*
		 * A shipment input without OrderHeaderKey takes it from the first
		 * shipment line
		 */
		if (YRCPlatformUI.isVoid(originalOrderHeaderKey) && YRCPlatformUI.equals(inputElement.getNodeName(), "Shipment")) {
			// For a shipment input, the first line under ShipmentLines supplies the original order
			// key.
			Element shipmentLines = YRCXmlUtils.getChildElement(inputElement, "ShipmentLines");
			Element shipmentLine = YRCXmlUtils.getFirstChildElement(shipmentLines);
			originalOrderHeaderKey = shipmentLine.getAttribute("OrderHeaderKey");
		}
		Document inOriginalDoc = YCDInputXMLUtils.getOrderDetailsInput(originalOrderHeaderKey, null, null, null);
		String paymentCallingOrg = null;
		// An application setting decides whose payment types are loaded: the enterprise's or the
		// seller organization's.
		if (YCDApplicationContext.useEnterpriseCodeForPayment()) {
			paymentCallingOrg = enterpriseCode;
		} else {
			paymentCallingOrg = this.inputElement.getAttribute("SellerOrganizationCode");
		}
		Document paymentListInDoc = YCDInputXMLUtils.getPaymentTypeListInput(paymentCallingOrg);
		// call to get CommonCode list for Credit Card
		Document commonCodeInDoc = YCDInputXMLUtils.getCommonCodeListInput(this.enterpriseCode,
				"YCD_CREDIT_CARD_TYPE");
		// One context batches several APIs. handleApiCompletion reads the outputs by position, so
		// the order of API names and inputs here must match the indexes used there.
		YRCApiContext context = new YRCApiContext();
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizard");
		if (!YRCPlatformUI.isVoid(this.exchangeOrderHeaderKey)) {
			Document inExchangeDoc = YCDInputXMLUtils.getOrderDetailsInput(this.exchangeOrderHeaderKey, null, null,
					null);
			// Exchange batch of six calls. Payment types are output 3, user resources 4 and
			// credit-card common codes 5.
			context.setApiNames(
					new String[] { "getOrderDetailsForReturn", "getOrderDetailsForExchange",
							"getOrderDetailsForOriginalOrder", "getPaymentTypeList",
							"getResourcesForUser", "getCommonCodeList" });
			context.setInputXmls(new Document[] { inReturnDoc, inExchangeDoc, inOriginalDoc, paymentListInDoc,
					YCDInputXMLUtils.getResourcesForUsersInput("cmn", YRCPlatformUI.getUserId(),
							"YFSSYS00004O01"),
					commonCodeInDoc });
			// The exchange panel is shown only when an exchange order exists.
			ownerPage.hideUnhideExchangeOrderPanel(true);
		}

		else {
			// Return-only batch of five calls. Payment types are output 2, user resources 3 and
			// common codes 4.
			context.setApiNames(
					new String[] { "getOrderDetailsForReturn", "getOrderDetailsForOriginalOrder",
							"getPaymentTypeList", "getResourcesForUser",
							"getCommonCodeList" });
			context.setInputXmls(new Document[] { inReturnDoc, inOriginalDoc, paymentListInDoc,
					YCDInputXMLUtils.getResourcesForUsersInput("cmn", YRCPlatformUI.getUserId(),
							"YFSSYS00004O01"),
					commonCodeInDoc });
		}
		// The outputs come back through handleApiCompletion. Errors on raiseEvent go to
		// customApiHandler.
		callApi(context);
	}

	/**
	 * @see YCDWizardPageBehavior#customApiHandler(Element, YRCApiContext)
	 */
	public boolean customApiHandler(Element eError, YRCApiContext ctx) {
		// Only a failed print is handled here. It sets the print-failed CSR message and still
		// opens the order summary editor, returning true for raiseEvent and false for every other
		// API.
		if (ctx.getApiName().equals("raiseEvent")) {
			if (getWizBehavior() instanceof IYCDMessage) {
				((IYCDMessage) getWizBehavior())
						.setCurrentCsrMessage(
								YRCPlatformUI
										.getString("YCD_CSRM_ORDER_PRINT_FAILED"));
			}
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
					new YRCEditorInput(inputElement, new String[] { "OrderHeaderKey" },
							"YCD_TASK_VIEW_ORDER_SUMMARY"));
			return true;
		}
		return false;
	}

	/**
	 * @see YCDWizardPageBehavior#handleApiCompletion(YRCApiContext)
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		// Results go through the base handler first. Dispatch happens only when the base did not
		// handle the call and the invoke status is positive.
		if (!super.handleBaseApiCompletion(ctx, true) && ctx.getInvokeAPIStatus() > 0) {

			// The two details batches differ at index 1: the original order sits there for a plain
			// return and the exchange order for an exchange. That is how this branch and the next
			// one are told apart.
			if (ctx.getApiNames()[0].equals("getOrderDetailsForReturn")
					&& ctx.getApiNames()[1].equals("getOrderDetailsForOriginalOrder")) {
				// Payment types and resources are stored before setOrderDetailsForReturn, because
				// its panels and table callbacks use them.
				paymentTypeListElement = ctx.getOutputXmls()[2].getDocumentElement();
				setResourcesforUser(ctx.getOutputXmls()[3]);
				setOrderDetailsForReturn(ctx);
			}

			else if (ctx.getApiNames()[0].equals("getOrderDetailsForReturn")
					&& ctx.getApiNames()[1].equals("getOrderDetailsForExchange")
					&& ctx.getApiNames()[2].equals("getOrderDetailsForOriginalOrder")) {
				// In the six-call batch the same outputs sit one position later, at indexes 3 and
				// 4.
				paymentTypeListElement = ctx.getOutputXmls()[3].getDocumentElement();
				setResourcesforUser(ctx.getOutputXmls()[4]);
				setOrderDetailsForReturnAndExchange(ctx);
			} else if (ctx.getApiName().startsWith("confirmDraftOrderForReturn")) {
				// Once the drafts are confirmed, the normal details fetch fills the page.
				callGetOrderDetails();
			} else if (ctx.getApiNames()[0].equals("changeOrderForReturnCancel")
					&& ctx.getApiNames()[1].equals("deleteOrderForReturn")) {
				// Return-only cancel and delete finished, so the task is closed.
				handleTaskCompletion();
			}

			else if (ctx.getApiNames()[0].equals("deleteOrderForExchange")
					&& ctx.getApiNames()[1].equals("changeOrderForReturnCancel")
					&& ctx.getApiNames()[2].equals("deleteOrderForReturn")) {
				// Exchange deleted along with the return cancel, so the task is closed.
				handleTaskCompletion();
			}
			else if (ctx.getApiNames()[0].equals("changeOrderForExchangeCancel")
					&& ctx.getApiNames()[1].equals("deleteOrderForExchange")
					&& ctx.getApiNames()[2].equals("changeOrderForReturnCancel")
					&& ctx.getApiNames()[3].equals("deleteOrderForReturn")) {
				// Exchange cancelled and deleted, then the return, so the task is closed.
				handleTaskCompletion();
			}

			else if (ctx.getApiName().equals("changeOrderForNotes")) {

				// Notes saved, so the task is closed.
				handleTaskCompletion();
			}

			else if (ctx.getApiName().startsWith("changeOrderForPaymentMethod")) {
				// After the payment methods are updated, notes are saved next or the task ends,
				// through callChangeOrderApi.
				callChangeOrderApi();
			} else if (ctx.getApiName().equals("raiseEvent")) {
				// Only the three print events lead to the success message and the order summary
				// editor. Any other event id is ignored.
				String event = ctx.getInputXml().getDocumentElement().getAttribute("EventId");
				if (event.equals("callPrintOrderSummaryService") || event.equals("callPrintReturnOrderSummaryService")
						|| event.equals("callPrintExchangeOrderSummaryService")) {
					if (getWizBehavior() instanceof IYCDMessage) {
						((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(YRCPlatformUI
								.getString("YCD_CSRM_ORDER_PRINT_SUCCESSFUL"));
					}
					YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
							new YRCEditorInput(inputElement, new String[] { "OrderHeaderKey" },
									"YCD_TASK_VIEW_ORDER_SUMMARY"));
				}

			}
		} else {
			// Reached when the base class already handled the result or the invoke status is not
			// positive. Only a trace is written.
			YRCPlatformUI.trace("err in API" + ctx.getApiName());
		}

	}

	private void setOrderDetailsForReturnAndExchange(YRCApiContext ctx) {
		// The amounts and the increase flag are cleared so that the message and confirm path
		// reflect only this fetch.
		sAmountRefund = null;
		sAmountIncrease = null;
		isAmountIncreased = false;
		Element returnOrderElement = ctx.getOutputXmls()[0].getDocumentElement();
		Element exchangeOrderElement = ctx.getOutputXmls()[1].getDocumentElement();
		Element originalOrderElement = ctx.getOutputXmls()[2].getDocumentElement();
		// The credit-card common codes are output 5 in the exchange batch.
		commonCodeListElementForCreditCard = ctx.getOutputXmls()[5].getDocumentElement();
		setModel("ReturnOrderDetails", returnOrderElement);
		setModel("ExchangeOrderDetails", exchangeOrderElement);
		// The exchange order is also bound as Order, so controls bound to that model show the
		// exchange order.
		setModel("Order", exchangeOrderElement);
		setModel("OriginalOrderDetails", originalOrderElement);
		Element returnPriceInfoElement = YRCXmlUtils.getChildElement(returnOrderElement,
				"PriceInfo");
		double returnOrderTotal = YRCXmlUtils.getDoubleAttribute(returnPriceInfoElement,
				"TotalAmount");

		Element exchangePriceInfoElement = YRCXmlUtils.getChildElement(exchangeOrderElement,
				"PriceInfo");
		double exchangeOrderTotal = YRCXmlUtils.getDoubleAttribute(exchangePriceInfoElement,
				"TotalAmount");
		// ExchangeType chooses the calculation. REGULAR and ADVANCED compare the two totals;
		// ADVANCED_PP charges and refunds them in full.
		String exchangeType = exchangeOrderElement.getAttribute("ExchangeType");
		/* Regular Exchange */
		if (exchangeType.equals("REGULAR")
				|| exchangeType.equals("ADVANCED")) {
			// Refund case. For example, a return total of 120 and an exchange total of 100 give a
			// refund of 20, formatted in the exchange currency.
			if (returnOrderTotal > exchangeOrderTotal) {
				double amountRefund = returnOrderTotal - exchangeOrderTotal;
				sAmountRefund = YRCPlatformUI.getFormattedCurrency(
						YRCFormatUtils.getFormattedValue("LineTotal", String.valueOf(amountRefund)),
						exchangePriceInfoElement.getAttribute("Currency"));
				ownerPage.paintPnlAmountRefundComposite();
				ownerPage.setAmountRefundedText(sAmountRefund);

			} else if (returnOrderTotal < exchangeOrderTotal) {

				// Saved new charges are available only when the wizard behavior is the
				// add-payment-method behavior.
				HashMap savedPaymentNewChergesMap = null;
				YRCWizardBehavior wizBehavior = getWizBehavior();

				if (wizBehavior instanceof YCDAddNewPaymentMethodWizardBehavior) {
					savedPaymentNewChergesMap = ((YCDAddNewPaymentMethodWizardBehavior) wizBehavior)
							.getSavedPaymentNewChergesMap();
				}

				// Increase case. For example, a return of 80 and an exchange of 100 give an
				// increase of 20 to charge against payment methods.
				isAmountIncreased = true;
				double amountIncrease = exchangeOrderTotal - returnOrderTotal;
				sAmountIncrease = YRCPlatformUI.getFormattedCurrency(
						YRCFormatUtils.getFormattedValue("LineTotal", String.valueOf(amountIncrease)),
						exchangePriceInfoElement.getAttribute("Currency"));

				HashMap paymentMap = ((YCDAddNewPaymentMethodWizardBehavior) getWizBehavior())
						.getPaymentmethodList();

				// The increase is spread over the exchange order's payment methods by the payment
				// utility.
				YCDPaymentUtils.setAmountToChargeforPaymentMethods(amountIncrease, paymentMap, exchangeOrderElement,
						isPageShownBefore, paymentTypeListElement);

				// When the page comes back after Next, the charges the user entered earlier are
				// put back on the exchange order.
				if (isPageShownBefore) {
					YCDPaymentUtils.setNewCharges(exchangeOrderElement, savedPaymentNewChergesMap);
				}

				// The amount still uncovered after the spread becomes amtIncreased and the
				// pending-amount string.
				amtIncreased = YCDPaymentUtils.getActualAmtIncreased(amountIncrease, exchangeOrderElement);

				pendingAmtString = String.valueOf(amtIncreased);
				/* Right Pane for Increase Amount Panel */
				if (!selectedNext) {
					ownerPage.paintPnlAmountIncreasedComposite();
				}
				NodeList nl = originalOrderElement.getElementsByTagName("PaymentMethod");
				// When the original order has a single payment method with unlimited charges, the
				// page shows the statement that it will be charged.
				if (nl.getLength() == 1) {
					if (YRCXmlUtils.getBooleanAttribute((Element) nl.item(0),
							"UnlimitedCharges")) {
						/* Single payment method with unlimited charges */
						ownerPage.showPaymentMethodStatement();
					}
				}
				ownerPage.setAmountIncreasedText(sAmountIncrease);
				ownerPage.showConfirmBtn();
			}

			/* No Change */
			else if (returnOrderTotal == exchangeOrderTotal) {
				// Equal totals only paint a warning. Both amount texts stay null, so the no-change
				// customer message is used.
				ownerPage.paintPnlWarningComposite();
			}
		} else 
		/* Advanced Price Protect Exchange */
		if (exchangeType.equals("ADVANCED_PP")) {
			isAmountIncreased = true;
			double amountIncrease = exchangeOrderTotal;
			sAmountRefund = YRCPlatformUI.getFormattedCurrency(
					YRCFormatUtils.getFormattedValue("LineTotal", String.valueOf(returnOrderTotal)),
					exchangePriceInfoElement.getAttribute("Currency"));
			sAmountIncrease = YRCPlatformUI.getFormattedCurrency(
					YRCFormatUtils.getFormattedValue("LineTotal", String.valueOf(exchangeOrderTotal)),
					exchangePriceInfoElement.getAttribute("Currency"));

			HashMap paymentMap = ((YCDAddNewPaymentMethodWizardBehavior) getWizBehavior())
					.getPaymentmethodList();

			// The full exchange total, not a difference, is spread over the payment methods.
			YCDPaymentUtils.setAmountToChargeforPaymentMethods(amountIncrease, paymentMap, exchangeOrderElement,
					isPageShownBefore, paymentTypeListElement);

			amtIncreased = YCDPaymentUtils.getActualAmtIncreased(amountIncrease, exchangeOrderElement);

			pendingAmtString = String.valueOf(amtIncreased);
			if (!selectedNext) {
				// Both the charge panel and the refund panel are painted, because both amounts
				// apply.
				ownerPage.paintPnlAmountIncreasedOnlyComposite();
				ownerPage.paintAmountRefundedOnlyComposite();
			}
			NodeList nl = originalOrderElement.getElementsByTagName("PaymentMethod");
			if (nl.getLength() == 1) {
				if (YRCXmlUtils.getBooleanAttribute((Element) nl.item(0), "UnlimitedCharges")) {
					/* Single payment method with unlimited charges */
					ownerPage.showPaymentMethodStatementForPrepaid();
				}
			}
			ownerPage.showConfirmBtn();
		}
		// These steps run for every exchange type. They rebind the models after the calculation
		// and refresh the Currency model, layout and customer message.
		setUnlimitedCharges();
		setModel("ReturnOrderDetails", returnOrderElement);
		setModel("ExchangeOrderDetails", exchangeOrderElement);
		setModel("OriginalOrderDetails", originalOrderElement);
		// InputElement is bound to the exchange order.
		setModel("InputElement", exchangeOrderElement);
		changeMaxChargeLimitAttribute();
		ownerPage.setScrolledCompositeMinSize();
		setCustomerAndCSRMessage();
		if (!selectedNext) {
			// The confirm button is shown here again unless the user is on Next.
			ownerPage.showConfirmBtn();
		}
	}

	/**
	 * Handles the processing on closing the Initiate Return task. If the setting
	 * for printing order summary on order modification is set or if user
	 * has opted to print, then this method calls
	 * <code>callRaiseEventAPI()</code>. Unless the editor was disposed, it then
	 * opens the shipment or order editor for the input.
	 *
	 */
	public void handleTaskCompletion() {
		// Printing is considered only when the user has this permission. Opening the editor below
		// does not depend on it.
		if (YRCPlatformUI.hasPermission("SOPSOM0038")) {
			/*
			 * The print setting is looked up by the EnterpriseCode
			 */
			String sEnterpriseCode = this.enterpriseCode;

			/*
			 * "A" prints always, "P" asks the user first.
			 */
			String printTrigger = YCDApplicationContext.getInstance().getPrintAtOrderModify(sEnterpriseCode);
			// With "A" the order summary is printed without asking.
			if ("A".equals(printTrigger)) {
				callRaiseEventAPI();
			} else if ("P".equals(printTrigger)) {
				String[] buttonTextKeys = { "Yes_Button", "No_Button" };
				YCDOptionDialog dialog = new YCDOptionDialog("Print_Title", "Print_Message", buttonTextKeys,
						SWT.ICON_QUESTION, "Yes_Button");
				// Index 0 is the first entry in buttonTextKeys, Yes_Button, so only Yes prints.
				int option = dialog.getSelectedIndex();
				if (option == 0) {
					callRaiseEventAPI();
				}
			}
		}
		// Skipped when the page is being disposed, so a closing editor does not open another.
		if (!disposeEditorSelected) {
			// A Shipment input reopens the shipment editor with the shipment as its input object.
			// Any other root opens the order summary.
			if (YRCPlatformUI.equals(this.inputElement.getNodeName(), "Shipment")) {
				YRCEditorInput newInput = new YRCEditorInput(this.inputElement,
						YCDEditorStore.getShipmentEditorComparisonAttrs(), "YCD_TASK_SHIPMENT_DETAILS");
				newInput.setInputObject(this.inputElement);
				YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDShipmentEditor", newInput);
			} else {
				YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
						new YRCEditorInput(this.inputElement, new String[] { "OrderHeaderKey" },
								"YCD_TASK_VIEW_ORDER_SUMMARY"));
			}
		}

	}

	/**
	 * Method to construct and invoke the <code>raiseEvent</code> for printing
	 * the return or exchange order summary.
	 *
	 */
	public void callRaiseEventAPI() {
		YRCApiContext context = new YRCApiContext();
		context.setApiName("raiseEvent");
		context.setFormId("YCDPrintUtils");
		/*
		 * The input element may be the order or the shipment, so the Currency is
		 * read by navigating from the root.
		 */
		String currency = YRCXmlUtils.getAttributeValue(this.inputElement, "/Order/PriceInfo/@Currency");
		String originalOrderHeaderKey = this.inputElement.getAttribute("OrderHeaderKey");
		// The presence of an exchange key selects the print service: return summary or exchange
		// summary. The success branch in handleApiCompletion checks the same event names.
		if (YRCPlatformUI.isVoid(this.exchangeOrderHeaderKey)) {
			context.setInputXml(
					YCDInputXMLUtils.getInputForReturnOrderService("COM_PCA_PRINT",
							"callPrintReturnOrderSummaryService", originalOrderHeaderKey, this.returnOrderHeaderKey,
							currency));
		} else {
			context.setInputXml(
					YCDInputXMLUtils.getInputForReturnOrderService("COM_PCA_PRINT",
							"callPrintExchangeOrderSummaryService", originalOrderHeaderKey, this.returnOrderHeaderKey,
							currency));
		}
		callApi(context);
	}

	private void setResourcesforUser(Document document) {
		Element resourceElem = document.getDocumentElement();
		// A missing Active attribute counts as no permission.
		if (resourceElem.hasAttribute("Active")) {
			hasPermission = YRCXmlUtils.getBooleanAttribute(resourceElem, "Active");
		} else {
			hasPermission = false;
		}
	}

	private void setOrderDetailsForReturn(YRCApiContext ctx) {
		// amtIncreased is reset to pendingAmt, so a value left from an earlier exchange
		// calculation is not reused.
		amtIncreased = pendingAmt;
		Element returnOrderElement = ctx.getOutputXmls()[0].getDocumentElement();
		Element originalOrderElement = ctx.getOutputXmls()[1].getDocumentElement();
		// In the return-only batch the common codes are output 4.
		commonCodeListElementForCreditCard = ctx.getOutputXmls()[4].getDocumentElement();
		Element returnPriceInfoElement = YRCXmlUtils.getChildElement(returnOrderElement,
				"PriceInfo");
		double returnOrderTotal = YRCXmlUtils.getDoubleAttribute(returnPriceInfoElement,
				"TotalAmount");
		// With no exchange, the whole return total is the refund. For example, 45.5 becomes a
		// formatted 45.50 in the return currency.
		sAmountRefund = YRCPlatformUI.getFormattedCurrency(
				YRCFormatUtils.getFormattedValue("LineTotal", String.valueOf(returnOrderTotal)),
				returnPriceInfoElement.getAttribute("Currency"));
		// The refund panel is painted only if it does not exist yet, so repeated fetches do not
		// paint it twice.
		if (YRCPlatformUI.isVoid(ownerPage.getPnlAmountRefundedOnlyComposite())) {
			ownerPage.paintAmountRefundedOnlyComposite();
		}
		setUnlimitedCharges();
		setModel("ReturnOrderDetails", returnOrderElement);
		setModel("OriginalOrderDetails", originalOrderElement);
		ownerPage.setScrolledCompositeMinSize();
		setCustomerAndCSRMessage();
		if (!selectedNext) {
			ownerPage.showConfirmBtn();
		}

	}

	private void setCustomerAndCSRMessage() {
		// The message depends on which amounts are set: both gives the combined message with the
		// increase first, then refund only, then increase only, and otherwise no change.
		if (!YRCPlatformUI.isVoid(sAmountRefund) && !YRCPlatformUI.isVoid(sAmountIncrease)) {
			String customerMessage = YRCPlatformUI.getFormattedString(CM_AMOUNTINCREASE_AMOUNTREFUND,
					new String[] { sAmountIncrease, sAmountRefund });
			if (getWizBehavior() instanceof IYCDMessage) {
				((IYCDMessage) getWizBehavior()).setCurrentCustomerMessage(customerMessage);
			}
		} else if (!YRCPlatformUI.isVoid(sAmountRefund)) {
			String customerMessage = YRCPlatformUI.getFormattedString(CM_AMOUNT_REFUND,
					new String[] { sAmountRefund });
			if (getWizBehavior() instanceof IYCDMessage) {
				((IYCDMessage) getWizBehavior()).setCurrentCustomerMessage(customerMessage);
			}
		} else if (!YRCPlatformUI.isVoid(sAmountIncrease)) {
			String customerMessage = YRCPlatformUI.getFormattedString(CM_AMOUNT_INCREASE,
					new String[] { sAmountIncrease });
			if (getWizBehavior() instanceof IYCDMessage) {
				((IYCDMessage) getWizBehavior()).setCurrentCustomerMessage(customerMessage);
			}
		} else {
			// The no-change message comes through YCDShowCustomerMessage, not getFormattedString.
			String customerMessage = YCDShowCustomerMessage
					.showCustomerMessage(CM_NO_CHANGE_IN_ORDER_TOTAL);
			if (getWizBehavior() instanceof IYCDMessage) {
				((IYCDMessage) getWizBehavior()).setCurrentCustomerMessage(customerMessage);
			}
		}
	}

	/**
	 * Handles closing the task
	 *
	 */
	public void closeTaskAction() {
		// The listener is removed first, so disposing the page later does not run completion a
		// second time.
		this.ownerPage.removeDisposeListener(this.disposeListener);
		handleTaskCompletion();
	}

	/**
	 * Method to process on confirm for the wizard.
	 *
	 */
	public void confirmPageAction() {
		// The listener is removed so that disposing the page after confirm does not also close the
		// task through the listener.
		ownerPage.removeDisposeListener(disposeListener);
		if (hasError()) {
			showError();
		} else if (isAmountIncreased) {
			// dSum stays 0, so confirm goes ahead only when the pending amount rounds to zero. A
			// pending "5.0" shows NOT_ENOUGH_AMT with 5.00; "0.0" proceeds.
			double dSum = 0;
			Element PaymentMethodElem = getTargetModel("PaymentMethods");
			// The payment-method changes are applied to the exchange order.
			PaymentMethodElem.setAttribute("OrderHeaderKey", exchangeOrderHeaderKey);
			if (YRCPlatformUI.isVoid(pendingAmtString)) {
				return;
			}
			// A round trip through the MaxChargeLimit format rounds the pending amount the same
			// way it is shown before it is compared.
			pendingAmtString = YRCFormatUtils.getDeformattedValue("MaxChargeLimit",
					YRCFormatUtils.getFormattedValue("MaxChargeLimit", pendingAmtString));
			if (dSum != Double.parseDouble(pendingAmtString)) {
				YRCPlatformUI.showError("Error", "NOT_ENOUGH_AMT", new String[] { YRCPlatformUI.getFormattedCurrency(
						YRCFormatUtils.getFormattedValue("MaxChargeLimit", pendingAmtString), currency) });
			} else {
				Element modelElem = YRCXmlUtils.getChildElement(PaymentMethodElem, "PaymentMethods");
				Iterator iter = YRCXmlUtils.getChildren(modelElem);
				while (iter.hasNext()) {
					Element e4 = (Element) iter.next();
					String UnlimitedCharges = e4.getAttribute("UnlimitedCharges");
					String paymentType = e4.getAttribute("PaymentType");
					String paymentGroup = getPaymentGroup(paymentType);
					// New charges are added only to limited payment methods in the credit card,
					// customer account and stored value card groups.
					if (UnlimitedCharges.equals("N") && (paymentGroup.equals("CREDIT_CARD")
							|| paymentGroup.equals("CUSTOMER_ACCOUNT") || paymentGroup.equals("STORED_VALUE_CARD"))) {

						double MCL = 0.00;
						double MaxChargeLimit = 0.0;
						// MCL holds the new charge the user entered, which is added to the
						// existing limit. A MaxChargeLimit of 30 and an MCL of 20 become 50.
						if (e4.hasAttribute("MCL")) {
							String mcl = YRCFormatUtils.getDeformattedValue("MaxChargeLimit", e4.getAttribute("MCL"));
							e4.setAttribute("MCL", mcl);
							MCL = YRCXmlUtils.getDoubleAttribute(e4, "MCL");
							MaxChargeLimit = YRCXmlUtils.getDoubleAttribute(e4, "MaxChargeLimit");
							MaxChargeLimit = MaxChargeLimit + MCL;
							e4.setAttribute("MaxChargeLimit", String.valueOf(MaxChargeLimit));
						}
					}
				}
				// When this update completes, handleApiCompletion continues with
				// callChangeOrderApi.
				callChangeOrderApiForPaymentMethodUpdate(PaymentMethodElem);
			}
		} else {
			// Without an increase there is nothing to charge, so only notes are saved or the task
			// ends.
			callChangeOrderApi();
		}
	}

	private void callChangeOrderApiForPaymentMethodUpdate(Element paymentMethodElem) {
		YRCApiContext context = new YRCApiContext();
		// The whole document that owns the PaymentMethods target model is sent as the change
		// input.
		context.setInputXml(paymentMethodElem.getOwnerDocument());
		context.setApiName("changeOrderForPaymentMethod");
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizard");
		callApi(context);
	}

	private void callChangeOrderApi() {
		if (isNotesPresent) {
			// The notes change is made on the order key from the input element, and the notes
			// model is imported under it when it exists.
			Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
			orderElement.setAttribute("OrderHeaderKey", inputElement.getAttribute("OrderHeaderKey"));
			Element notesModel = ownerPage.getNotesModel();
			if (notesModel != null) {
				YRCXmlUtils.importElement(orderElement, notesModel);
			}
			YRCApiContext ctx = new YRCApiContext();
			ctx.setApiName("changeOrderForNotes");
			ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizard");
			// Errors are not shown to the user. A failed notes save only traces in
			// handleApiCompletion and does not close the task.
			ctx.setShowError(false);
			ctx.setInputXml(orderElement.getOwnerDocument());
			callApi(ctx);
		} else {
			this.handleTaskCompletion();
		}
	}

	private void callConfirmForDraftOrder() {
		// The return draft is always confirmed. The exchange draft is confirmed in the same call
		// when an exchange exists.
		Document returnInDoc = YCDInputXMLUtils.getConfirmDraftOrderInput(this.returnOrderHeaderKey, null, null, null);
		YRCApiContext context = new YRCApiContext();
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizard");
		if (!YRCPlatformUI.isVoid(this.exchangeOrderHeaderKey)) {
			Document exchangeInDoc = YCDInputXMLUtils.getConfirmDraftOrderInput(exchangeOrderHeaderKey, null, null,
					null);
			context.setApiNames(new String[] { "confirmDraftOrderForReturn",
					"confirmDraftOrderForExchange" });
			context.setInputXmls(new Document[] { returnInDoc, exchangeInDoc });
		} else {
			context.setApiName("confirmDraftOrderForReturn");
			context.setInputXml(returnInDoc);
		}
		// Errors are not shown. A failed confirm only traces, so no details fetch follows.
		context.setShowError(false);
		callApi(context);
	}

	/**
	 * Opens the price details of the return order
	 *
	 */
	public void openReturnOrderPaymentDetails() {
		// A details-style input for the return order is built, with return document type, and
		// opened in the price details dialog.
		Element returnOrderElement = YCDInputXMLUtils.getOrderDetailsInput(this.returnOrderHeaderKey, null, null, null)
				.getDocumentElement();
		returnOrderElement.setAttribute("EnterpriseCode", this.enterpriseCode);
		returnOrderElement.setAttribute("DocumentType", YCDApplicationContext.getInstance().getReturnOrderDocumentType());
		openOrderSummary(returnOrderElement);
	}

	private void openOrderSummary(final Element orderElement) {
		// LookupMode marks the order for the price details dialog.
		orderElement.setAttribute("LookupMode", "Y");
		// The current desktop page must be a YCDAddNewPaymentMethodWizard, because both casts here
		// assume it.
		YRCWizard wiz = (YRCWizard) YRCDesktopUI.getCurrentPage();
		YCDAddNewPaymentMethodWizardBehavior wizBeh = (YCDAddNewPaymentMethodWizardBehavior) ((YCDAddNewPaymentMethodWizard) wiz)
				.getWizardBehavior();
		wizBeh.getParentWizardBehavior();

		// Under a wrong-item parent with reship selected, the dialog opens in view mode.
		if (wizBeh.getParentWizardBehavior() instanceof YCDWrongItemWizardBehavior) {
			boolean isRefundAll = ((YCDWrongItemWizardBehavior) wizBeh.getParentWizardBehavior()).getIsReshipSelected();
			if (isRefundAll)
				orderElement.setAttribute("ViewMode", "Y");
		}
		YRCEditorInput input = new YRCEditorInput(orderElement, YCDEditorStore.getOrderEditorComparisonAttrs(),
				"YCD_TASK_ADD_MODIFY_CHARGES");
		YCDAddModifyChargesWizard paymentDetialsPanel = new YCDAddModifyChargesWizard(YRCPlatformUI.getShell(), 0,
				input);

		YRCDialog dialog = new YRCDialog(paymentDetialsPanel, 900, 500, "Order_Price_Details",
				"ApplicationTitleImage");
		// After the dialog is closed, the page is fetched again so that any price changes are
		// reflected.
		dialog.open();
		updatePage();
	}

	private void updatePage()
	{
		// This re-runs the full batched details fetch and recalculation.
		callGetOrderDetails();
	}
	
	/**
	 * Opens the price details of the exchange order
	 *
	 */
	public void openExchangeOrderPaymentDetails() {
		// Same as the return case, but for the exchange order with the sales document type.
		Element exchangeOrderElement = YCDInputXMLUtils.getOrderDetailsInput(this.exchangeOrderHeaderKey, null, null,
				null).getDocumentElement();
		exchangeOrderElement.setAttribute("EnterpriseCode", this.enterpriseCode);
		exchangeOrderElement.setAttribute("DocumentType", YCDApplicationContext.getInstance().getSalesOrderDocumentType());
		openOrderSummary(exchangeOrderElement);
	}

	/**
	 * Returns the action column value for the payment
	 *
	 */
	public String setPaymentType(final Element paymentElem) {
		// Builds the payment table's action column from the payment types, the credit-card codes
		// and the user's permission.
		return YCDPaymentUtils.setTblClmActionValue(paymentElem, paymentTypeListElement,
				commonCodeListElementForCreditCard, hasPermission);
	}

	/**
	 * Sets the CouponOrPayment model to Payment
	 *
	 */
	public void setModelForPayment() {
		Element CouponOrPaymentElem = YRCXmlUtils.createDocument("CouponOrPayment")
				.getDocumentElement();
		// Marks Payment as the active choice in the CouponOrPayment model.
		CouponOrPaymentElem.setAttribute("Value", "Payment");
		setModel("CouponOrPaymentElem", CouponOrPaymentElem);
	}

	/**
	 * Sets the CouponOrPayment model to Coupon
	 *
	 */
	public void setModelForCoupon() {
		Element CouponOrPaymentElem = YRCXmlUtils.createDocument("CouponOrPayment")
				.getDocumentElement();
		// Marks Coupon as the active choice in the CouponOrPayment model.
		CouponOrPaymentElem.setAttribute("Value", "Coupon");
		setModel("CouponOrPaymentElem", CouponOrPaymentElem);
	}

	/**
	 * Returns "Yes" for limited charges, "No" for unlimited charges
	 *
	 */
	public String setPaymentValue(final Element element) {
		// The mapping is inverted on purpose for a "limited" column: unlimited Y gives "No", N
		// gives "Yes", and any other value gives null.
		if (element.getAttribute("UnlimitedCharges").equals("Y")) {
			return "No";
		} else if (element.getAttribute("UnlimitedCharges").equals("N")) {
			return "Yes";
		}
		return null;
	}

	/**
	 * Returns the payment type group of the payment type
	 *
	 */
	public String getPaymentGroup(final String Value) {
		// The group is found by XPath on the payment type list. A type that is not listed
		// evaluates to an empty string, not null.
		String xpath = "/PaymentTypeList/PaymentType[@PaymentType=\"" + Value
				+ "\"]/@PaymentTypeGroup";
		return (String) YRCXPathUtils.evaluate(paymentTypeListElement, xpath,
				XPathConstants.STRING);
	}

	/**
	 * Method to evaluate dynamic binding
	 *
	 */
	public String evaluateDynamicBinding(final String controlName, Element modelElem) {
		String currency = "";
		// Only txtPendingAmt is bound here. A negative amtIncreased shows as zero; for example,
		// -3.5 becomes "0.0". The value also overwrites pendingAmtString, which confirm checks
		// later.
		if (controlName.equals("txtPendingAmt")) {
			pendingAmtString = String.valueOf(amtIncreased < 0 ? 0 : amtIncreased);
			currency = YRCXmlUtils.getAttributeValue(inputElement, "/Order/PriceInfo/@Currency");
			String ss = YRCFormatUtils.getFormattedValue("/Order/PaymentMethods/PaymentMethod/@MaxChargeLimit",
					String.valueOf(pendingAmtString));
			return YRCPlatformUI.getFormattedCurrency(ss,currency);
		}
		return "";
	}

	/**
	 * @see com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior#pageAboutToBeShown()
	 */
	@Override
	public void pageAboutToBeShown() {
		// The flag makes the recalculation restore previously saved new charges before the fresh
		// fetch.
		isPageShownBefore = true;
		callGetOrderDetails();

	}

	/**
	 * Method to set the Next page selection
	 *
	 */
	public void setSelectedNext(final boolean selectedNext) {
		this.selectedNext = selectedNext;
	}

	/**
	 * @see com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior#allowModifiedValue()
	 */
	public int allowModifiedValue(final String property, String value, Element element) {
		// After the utility validates the edit, the pending amount is recomputed and the Currency
		// model rebound so the displayed totals refresh.
		int i = YCDPaymentUtils.allowModifiedValue(property, value, element, paymentTypeListElement);
		setPendingAmt();
		changeMaxChargeLimitAttribute();
		return i;
	}

	/**
	 * Method to change the MaxChargeLimit attribute
	 *
	 */
	public void changeMaxChargeLimitAttribute() {
		// Rebinding the original order as the Currency model refreshes controls bound to it.
		Element element = getModel("OriginalOrderDetails");
		setModel("Currency", element);
	}

	/**
	 * Method to set the pendingamount
	 *
	 */
	public void setPendingAmt() {
		// The utility's pending amount is subtracted from what is still to be covered. For
		// example, 20 minus 15 leaves 5.
		double Amt = YCDPaymentUtils.getPendingAmt();
		amtIncreased -= Amt;
	}

	/**
	 * @see com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior#allowModify()
	 */
	public boolean allowModify(final String property, final String value, Element element,
			boolean isTableEditableValue) {
		return YCDPaymentUtils.allowModify(property, value, element, isTableEditableValue, paymentTypeListElement);
	}

	private void setUnlimitedCharges() {
		// Fixed Yes/No options for the UnlimitedCharges column, with code values Y and N.
		Element commonCodeList = YRCXmlUtils.createDocument("CommonCodeList").getDocumentElement();
		Element commonCode1 = YRCXmlUtils.createChild(commonCodeList, "CommonCode");
		commonCode1.setAttribute("CodeDescription", "Yes");
		commonCode1.setAttribute("CodeValue", "Y");
		Element commonCode2 = YRCXmlUtils.createChild(commonCodeList, "CommonCode");
		commonCode2.setAttribute("CodeDescription", "No");
		commonCode2.setAttribute("CodeValue", "N");
		setModel("UnlimitedCharges", commonCodeList);
	}

	/**
	 * Returns the note text of the order element
	 *
	 * @return String
	 */
	public String getNoteText() {
		// An empty string is returned when the input order element has no NoteText.
		if (this.orderElement.hasAttribute("NoteText")) {
			return this.orderElement.getAttribute("NoteText");
		}
		return "";
	}

	/**
	 * @param namespace
	 * @return Element
	 */
	public Element getmodel(String namespace) {
		return getModel(namespace);
	}

	/**
	 * Shows the bill-to address of the payment method in a read-only dialog.
	 *
	 */
	public void openAddressPanel(Element paymentMethodElement) {
		Element personInfoBillToElem = YRCXmlUtils.getChildElement(paymentMethodElement, "PersonInfoBillTo");
		// Without its own bill-to, a credit card falls back to the original order's bill-to. Other
		// groups show Address_not_available and no dialog.
		if (YRCPlatformUI.isVoid(personInfoBillToElem)) {
			String paymentType = paymentMethodElement.getAttribute("PaymentType");
			String paymentGroup = getPaymentGroup(paymentType);
			if (paymentGroup.equals("CREDIT_CARD")) {
				personInfoBillToElem = YRCXmlUtils.getChildElement(getModel("OriginalOrderDetails"),
						"PersonInfoBillTo");
			} else {
				YRCPlatformUI.showError("Error", "Address_not_available");
			}
		}
		if (!YRCPlatformUI.isVoid(personInfoBillToElem)) {
			Element personInfoElem = YRCXmlUtils.createDocument("PersonInfo").getDocumentElement();
			YRCXmlUtils.setAttributes(personInfoBillToElem, personInfoElem);
			YCDAddressCaptureWizard address = new YCDAddressCaptureWizard(YRCPlatformUI.getShell(), 0,
					getContextOrganizationCode(), personInfoElem, null);
			// All fields are disabled, so the address dialog only displays the address.
			address.disableAll();
			YRCDialog dialog = new YRCDialog(address, 450, 550,
					YRCPlatformUI.getFormattedString("View_Address", ""), "ApplicationTitleImage");
			dialog.open();
		}

	}

	/**
	 * @param element
	 * @return the limited charges column value
	 */
	public String setTblClmLimitedCharges(Element element) {
		// The limited-charges column is formatted in the order currency read in the constructor.
		return YCDPaymentUtils.setTblClmLimitedCharges(element, currency);
	}

	/**
	 * Saves the new charges and shows the next page.
	 *
	 */
	public void shownextPage() {
		HashMap savedPaymentNewChergesMap = null;
		YRCWizardBehavior wizBehavior = getWizBehavior();

		// Entered new charges are saved into the wizard's map before moving on.
		// setOrderDetailsForReturnAndExchange restores them when the page is shown again.
		if (wizBehavior instanceof YCDAddNewPaymentMethodWizardBehavior) {
			savedPaymentNewChergesMap = ((YCDAddNewPaymentMethodWizardBehavior) wizBehavior)
					.getSavedPaymentNewChergesMap();
			YCDPaymentUtils.saveNewCharges(getTargetModel("PaymentMethods"), savedPaymentNewChergesMap);
		}
		super.showNextPage();

	}

	/**
	 * Used to format the currency.
	 *
	 * @param element
	 * @return Formatted String
	 */
	public String getFormattedCurrency(Element element) {
		// MCL is deformatted and then reformatted with the MaxChargeLimit format before the
		// currency is applied, so the display always uses that format's precision.
		return YRCPlatformUI.getFormattedCurrency(
				YRCFormatUtils.getFormattedValue("MaxChargeLimit", YRCFormatUtils.getDeformattedValue("MaxChargeLimit",
						element.getAttribute("MCL"))),
				currency);

	}
}
