/*
 * Runs the payment confirmation panel inside order, return and exchange wizards. It loads the
 * current order, and where needed the original order, in one batched API call. It turns order and
 * customer payment methods into a sorted PaymentMethodList model and rebuilds one line-display
 * composite for each visible method whenever totals change. The total comes from page config, from
 * AdjustmentDetails, or from return and original order price info, and the pending amount is that
 * total less what the chosen methods cover. Rows and popups report back through actionPerformed,
 * and this class relays its own events, such as confirmOrder after a successful authorization, to
 * registered listeners. setWizardPageBehavior must be called first, because it sets parentBehavior
 * and starts initPage.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addCoupon.wizards.YCDAddCouponWizard;
import com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.wizards.YCDAddModifyChargesWizard;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnAndExchangePaymentDetailsPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnPaymentDetailsPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.customerPaymentManagement.screens.YCDPaymentMethodPopup;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDConfirmPaymentBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDReturnExchangePaymentWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.quote2order.wizards.YCDQuote2OrderWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDPaymentUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Acts as a listener for its rows, dialogs and popups, and also as a change source. Each row is
 * registered in both directions, so events raised here reach every row that has been created.
 */
public class YCDPaymentConfirmationPanelBehavior extends YCDPaymentConfirmationPanelBaseBehavior implements IYCDUIChangeListener, IYCDUIChangeSource {
	/**
	 * handleApiCompletion dispatches on this same API name, so the request and the dispatch branch
	 * must use the same constant.
	 */
	private final static String GET_CURRENT_ORDER_DETAILS = "getReturnOrderDetails";
	/**
	 * Model key read from the parent page behavior. When that model is present, initPage makes a
	 * single call, and totals are computed as return-order cases against this old sales order.
	 */
	private static final String OLD_SALES_ORDER_DETAILS = "oldSalesOrderDetails";
	private Object input;
	private YCDPaymentConfirmationPanelHelper helper;
	private String formId;
	/**
	 * Created lazily by getPaymentPanels and replaced wholesale by paintPanels, which disposes the
	 * previous rows first.
	 */
	private ArrayList<YCDPaymentMethodLineDisplay> innerPanels = null;
	/**
	 * Created lazily on the first addChangeListener. While it is null, raiseEvent does nothing.
	 */
	private ArrayList<IYCDUIChangeListener> listeners = null;
	private Element inputElement;
	private Element orderElement;
	private String enterpriseCode;
	private String action;
	private YCDWizardPageBehavior parentBehavior = null;
	/**
	 * Comes from a YCDEditorInput. getTotalAmount and getRequiredTotal read its PageInfo element
	 * whenever the input is of that type.
	 */
	private HashMap<String, Element> configData;
	/**
	 * Works as a latch: once a positive pending amount has been seen, it stays true for the life
	 * of this behavior.
	 */
	private boolean shownAlready = false;
	private boolean isReturnExchangePaymentScreen = false;
	/**
	 * Index of the row that should take focus on the next paintPanels. addPaymentRecordElement
	 * sets it to the insert position, bulk loads reset it to 0, and currentFocus events set it
	 * from their Row attribute.
	 */
	private int sCurrentFocus = 0;

	/**
	 * inputElement is read right away for EnterpriseCode, so the constructor depends on input
	 * being a YRCEditorInput that carries XML.
	 */
	public YCDPaymentConfirmationPanelBehavior(YCDPaymentConfirmationPanel parent, String formId, Object input, YCDPaymentConfirmationPanelHelper helper) {
		super(parent, formId, input);
		this.input = input;
		if (input instanceof YRCEditorInput) {
			inputElement = ((YRCEditorInput) input).getXml();
			orderElement = (Element) ((YRCEditorInput) input).getInputObject();
		}
		// When the editor input has no input object, the XML element also serves as the order, so
		// both fields refer to the same element.
		if (null == orderElement) {
			orderElement = inputElement;
		}
		enterpriseCode = inputElement.getAttribute("EnterpriseCode");
		// Action decides later whether handleOrderDetails seeds payment methods. A value of
		// StoreReturn skips that seeding.
		action = orderElement.getAttribute("Action");
		this.helper = helper;
		this.formId = formId;
	}

	/**
	 * Shrinks the payment method scroll area to a 50 pixel height hint, hides the overall charges
	 * panels and the add-charges button, and lets the method panel span two columns without taking
	 * extra vertical space.
	 */
	private void setDefaultsForReturnsAndExchanges() {
		GridData gd = (GridData) parent.scrlPaymentMethod.getLayoutData();
		gd.heightHint = 50;
		hideOrShowControl("pnlOverAllChargesTitle", false, true);
		hideOrShowControl("pnlOverallDetails", false, true);
		hideOrShowControl("btnAddCharges", false, true);
		((GridData) parent.pnlPaymentMethodAndButtonsParent.getLayoutData()).horizontalSpan = 2;
		((GridData) parent.pnlPaymentMethodAndButtonsParent.getLayoutData()).grabExcessHorizontalSpace = true;
		((GridData) parent.pnlPaymentMethodAndButtonsParent.getLayoutData()).grabExcessVerticalSpace = false;
		// A change to GridData does not trigger a layout by itself, so a deep relayout is forced
		// here to apply the new hints.
		parent.layout(true, true);
	}

	/**
	 * Reads the flag from the loaded original order when there is one. Before that order arrives,
	 * it falls back to the input XML.
	 */
	private boolean isDraftOrder() {
		if (YRCPlatformUI.isVoid(getModel("getOriginalOrderDetails_output"))) {
			return YRCXmlUtils.getBooleanAttribute(inputElement, "DraftOrderFlag");
		} else {
			return YRCXmlUtils.getBooleanAttribute(getModel("getOriginalOrderDetails_output"), "DraftOrderFlag");
		}
	}

	/**
	 * A CVV is wanted only outside quote-to-order wizards, only for draft orders, and only when
	 * the real-time authorization rule for the original order's enterprise is "02". This reads the
	 * original order model, so that model must already be loaded.
	 */
	private boolean isCvvRequired() {
		if ((Object) parentBehavior.getWizBehavior() instanceof YCDQuote2OrderWizardBehavior) {
			return false;
		} else if (isDraftOrder()) {
			if (YRCPlatformUI.equals(getRule("YCD_REAL_TIME_AUTHORIZATION",
					getModel("getOriginalOrderDetails_output").getAttribute("EnterpriseCode")), "02")) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Returns true if any selected, non-overridden credit card with a positive transaction limit
	 * either has no payment details or has a limit at least equal to its successfully processed
	 * amount. For example, a limit of 100 with processed 60 and a failed 40 gives 60, and 100 >=
	 * 60 means authorization is required.
	 */
	public boolean isAuthorizationRequired() {
		boolean isAuthRequired = false;
		if (isCvvRequired()) {
			// Check if authorization is required or not
			final Iterator children = YRCXmlUtils.getChildren(getModel("PaymentMethodList"));
			while (children.hasNext()) {
				final Element ePaymentMethod = (Element) children.next();
				double transactionMaxChargeLimit = YRCXmlUtils.getDoubleAttribute(ePaymentMethod, "TransactionMaxChargeLimit");
				// Methods marked OverridePayment are never sent for authorization, whatever their
				// limits.
				if (YRCXmlUtils.getBooleanAttribute(ePaymentMethod, "OverridePayment")) {
					continue;
				} else if (YRCXmlUtils.getBooleanAttribute(ePaymentMethod, "UsePaymentMethod")
						&& YRCPlatformUI.equals(ePaymentMethod.getAttribute("PaymentTypeGroup"),
								"CREDIT_CARD") && transactionMaxChargeLimit > 0) {
					Element ePaymentMethodDetailsList = YRCXmlUtils.getChildElement(ePaymentMethod, "PaymentDetailsList");
					ArrayList paymentDetailsElems = YRCXmlUtils.getChildren(ePaymentMethodDetailsList, "PaymentDetails");
					// A card with no details list or no PaymentDetails children has never been
					// authorized, so it needs an authorization.
					if (YRCPlatformUI.isVoid(ePaymentMethodDetailsList) || paymentDetailsElems.size() == 0) {
						isAuthRequired = true;
					} else {
						double processedAmount = 0;
						for (Iterator iter = paymentDetailsElems.iterator(); iter.hasNext();) {
							Element paymentDetailsElem = (Element) iter.next();
							// Failed transactions do not count toward what has already been
							// processed.
							if (!YRCXmlUtils.getBooleanAttribute(paymentDetailsElem, "PaymentTransactionFailed")) {
								processedAmount += YRCXmlUtils.getDoubleAttribute(paymentDetailsElem, "ProcessedAmount");
							}
						}
						// The comparison includes equality, so a limit of 50 with 50 already
						// processed still reports that authorization is required.
						if (transactionMaxChargeLimit >= processedAmount) {
							isAuthRequired = true;
						}
					}
				}
			}
		}
		return isAuthRequired;
	}

	/**
	 * Stores the owning page behavior, applies layout and visibility from the page config, and
	 * then starts initPage. It has to run before any method that uses parentBehavior.
	 */
	public void setWizardPageBehavior(YCDWizardPageBehavior parentBehavior) {
		this.parentBehavior = parentBehavior;
		if ((Object) parentBehavior instanceof YCDCreateStoreReturnPaymentDetailsPageBehavior && YRCPlatformUI.isDisplayResolutionLow()) {
			// On low-resolution displays inside the store-return payment page, margins are
			// tightened and the scroll area gets a 25 pixel height hint.
			GridLayout gl = (GridLayout) parent.pnlPaymentBody.getLayout();
			gl.marginBottom = 0;
			gl.marginHeight = 0;
			gl.marginTop = 2;
			gl.marginWidth = 5;
			gl = (GridLayout) parent.pnlPaymentMethodAndButtonsParent.getLayout();
			gl.marginBottom = 0;
			gl.marginHeight = 0;
			gl.marginTop = 0;
			gl.marginWidth = 5;
			GridData gd = (GridData) parent.scrlPaymentMethod.getLayoutData();
			gd.heightHint = 25;
		}

		if (input instanceof YCDEditorInput) {
			configData = ((YCDEditorInput) input).getConfigData();
			if (!YRCPlatformUI.isVoid(configData)) {
				// When configData is non-empty, it is expected to hold a PageInfo element.
				// pageElement is used below without a null check.
				Element pageElement = configData.get("PageInfo");

				String pageName = pageElement.getAttribute("PageName");
				// The ReturnExchangePayment page also stops setDefaultMessages from posting
				// customer messages.
				if (YRCPlatformUI.equals(pageName, "ReturnExchangePayment")) {
					isReturnExchangePaymentScreen = true;
					setDefaultsForReturnsAndExchanges();
				}

				boolean hideAddPaymentMethod = YRCXmlUtils.getBoolean(pageElement.getAttribute("HideAddPaymentMethod"));
				boolean hideAddModifyCharges = YRCXmlUtils.getBoolean(pageElement.getAttribute("HideAddCharges"));
				boolean hideAddCoupon = YRCXmlUtils.getBoolean(pageElement.getAttribute("HideAddCoupon"));
				// When all three are hidden, the whole button panel goes away. Otherwise each
				// button is hidden on its own, and the matching menu action is disabled with it.
				if (hideAddCoupon && hideAddModifyCharges && hideAddPaymentMethod) {
					hideOrShowControl(parent.pnlButtons, false, true);
					YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentConfirmationPanelAddCouponAction", false);
					YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentConfirmationPanelPaymentMethodAction", false);
					YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentConfirmationPanelChargeAction", false);
				} else {
					if (hideAddPaymentMethod) {
						hideOrShowControl(parent.btnAddPayment, false, false);
						YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentConfirmationPanelPaymentMethodAction", false);
					}
					if (hideAddCoupon) {
						hideOrShowControl(parent.btnCoupon, false, false);
						YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentConfirmationPanelAddCouponAction", false);
					}
					if (hideAddModifyCharges) {
						hideOrShowControl(parent.btnAddCharges, false, false);
						YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentConfirmationPanelChargeAction", false);
					}
				}
			}

		}
		// initPage runs last, so the layout changes and the return-exchange flag are in place
		// before the order API call goes out.
		initPage();

	}

	/**
	 * Works only on a method flagged PaymentTransactionFailed. It drops failed PaymentDetails and
	 * TransactionError children and then clears the flag, so a new authorization result replaces
	 * the old failure. Successful PaymentDetails are kept.
	 */
	private void removeAuthorizationErrors(Element orderPaymentMethod) {
		if (YRCXmlUtils.getBooleanAttribute(orderPaymentMethod, "PaymentTransactionFailed")) {
			final Element eOrderPaymentMethodDetailsList = YRCXmlUtils.getChildElement(orderPaymentMethod, "PaymentDetailsList");
			for (Iterator paymentDetailsItr = YRCXmlUtils.getChildren(eOrderPaymentMethodDetailsList); paymentDetailsItr.hasNext();) {
				Element paymentDetailsElem = (Element) paymentDetailsItr.next();
				if (YRCPlatformUI.equals("PaymentDetails", paymentDetailsElem.getNodeName())
						&& YRCXmlUtils.getBooleanAttribute(paymentDetailsElem, "PaymentTransactionFailed")) {
					paymentDetailsItr.remove();
				} else if (YRCPlatformUI.equals("TransactionError", paymentDetailsElem.getNodeName())) {
					paymentDetailsItr.remove();
				}
			}
			orderPaymentMethod.removeAttribute("PaymentTransactionFailed");
		}
	}

	/**
	 * Fills PaymentTypeGroup and PaymentSequence, restores a remembered CVV, and rebuilds the
	 * whole list with the new method inserted in sequence order. For example, with existing
	 * sequences 1, 3, 3 and a new 2, the new method lands before the second row and sCurrentFocus
	 * becomes 1.
	 */
	private void addPaymentRecordElement(Element ePaymentMethod, boolean repaint) {
		// Counts the existing rows already passed, so it ends up as the insertion index or, when
		// appending, as the count of existing rows.
		int i = 0;
		// Sets respective payment group and sequence.
		String paymentTypeGrp = YCDPaymentUtils.getPaymentGroup(getModel("getPaymentTypeList"),
				ePaymentMethod.getAttribute("PaymentType"));
		// The group is overwritten only when the payment type list knows this type. Otherwise any
		// group already on the element is kept.
		if (!YRCPlatformUI.isVoid(paymentTypeGrp)) {
			ePaymentMethod.setAttribute("PaymentTypeGroup", paymentTypeGrp);
		}

		String paymentTypeGroup = YRCXmlUtils.getAttribute(ePaymentMethod, "PaymentTypeGroup");
		// Debit cards keep their ChargeSequence as their sort key. All other types take the
		// configured sequence for their payment type.
		if (YRCPlatformUI.equals(paymentTypeGroup, "DEBIT_CARD")) {
			ePaymentMethod.setAttribute("PaymentSequence",
					YRCXmlUtils.getAttribute(ePaymentMethod, "ChargeSequence"));
		} else {
			ePaymentMethod.setAttribute("PaymentSequence", YCDPaymentUtils
					.getPaymentSequence(getModel("getPaymentTypeList"), ePaymentMethod.getAttribute("PaymentType")));
		}

		// Restore the CVV kept in the wizard for credit cards that do not carry one.
		if (YRCPlatformUI.equals("CREDIT_CARD",
				ePaymentMethod.getAttribute("PaymentTypeGroup"))) {
			// With tokenization on, the CVV lives in SecureAuthenticationCode; otherwise it lives
			// in PaymentReference1. In both cases the wizard-level CVV map is searched with card
			// type and display number joined by an underscore.
			if (isSPCSEnabled()) {
				if (YRCPlatformUI.isVoid(ePaymentMethod.getAttribute("SecureAuthenticationCode"))) {
					String sCVV = getCvvValue(ePaymentMethod.getAttribute("CreditCardType") + "_"
							+ ePaymentMethod.getAttribute("DisplayCreditCardNo"));
					if (!YRCPlatformUI.isVoid(sCVV)) {
						ePaymentMethod.setAttribute("SecureAuthenticationCode", sCVV);
					}
				}
			} else {
				if (YRCPlatformUI.isVoid(ePaymentMethod.getAttribute("PaymentReference1"))) {
					String sCVV = getCvvValue(ePaymentMethod.getAttribute("CreditCardType") + "_"
							+ ePaymentMethod.getAttribute("DisplayCreditCardNo"));
					if (!YRCPlatformUI.isVoid(sCVV)) {
						ePaymentMethod.setAttribute("PaymentReference1", sCVV);
					}
				}
			}
		}

		// Create a new list element to be populated.
		Element ePaymentMethodList = YRCXmlUtils.createDocument("PaymentMethodList").getDocumentElement();
		// Becomes true once the new method has been placed, so later rows are only copied.
		boolean inserted = false;
		int iSequence = YRCXmlUtils.getIntAttribute(ePaymentMethod, "PaymentSequence");
		if (!YRCPlatformUI.isVoid(getModel("PaymentMethodList"))) {
			Iterator iterator = YRCXmlUtils.getChildren(getModel("PaymentMethodList"));
			while (iterator.hasNext()) {

				final Element existing = (Element) iterator.next();
				// Only the first qualifying position receives the new method. Every existing row
				// is still copied, in its original order.
				if (!inserted) {
					int eSequence = YRCXmlUtils.getIntAttribute(existing, "PaymentSequence");
					// The comparison is strict, so the new method goes before the first existing
					// row with a larger sequence.
					if (iSequence < eSequence) {
						YRCXmlUtils.importElement(ePaymentMethodList, ePaymentMethod);
						sCurrentFocus = i;
						inserted = true;
					} else if (iSequence == eSequence && sequenceTieBreaker(ePaymentMethod, existing)) {
						YRCXmlUtils.importElement(ePaymentMethodList, ePaymentMethod);
						sCurrentFocus = i;
						inserted = true;
					}
				}
				YRCXmlUtils.importElement(ePaymentMethodList, existing);
				i++;
			}
		}
		// No earlier position was found, including when the list is void or empty, so the method
		// is appended and focus goes to the last row.
		if (!inserted) {
			YRCXmlUtils.importElement(ePaymentMethodList, ePaymentMethod);
			sCurrentFocus = i;
		}

		// Add the new list element to the model as a complete list.
		setModel("PaymentMethodList", ePaymentMethodList, repaint);
		if (repaint)
			paintPanels();
	}

	/**
	 * Returns true when a new method with the same sequence should go before the existing one. For
	 * the same type, the one with fewer available funds goes first: a new card with 20 goes ahead
	 * of an existing one with 50. It also returns true when the existing method has unlimited
	 * charges. For different types, the lower inherent group sequence wins.
	 */
	private boolean sequenceTieBreaker(Element eNewPaymentMethod, Element eExistingPaymentMethod) {
		if (YRCPlatformUI.equals(eNewPaymentMethod.getAttribute("PaymentType"),
				eExistingPaymentMethod.getAttribute("PaymentType"))) {

			// Check if sequence is determined by the available amount
			if (!YRCPlatformUI.isVoid(eNewPaymentMethod.getAttribute("FundsAvailable"))
					&& !YRCPlatformUI.isVoid(eExistingPaymentMethod.getAttribute("FundsAvailable"))) {
				if (YRCXmlUtils.getDoubleAttribute(eNewPaymentMethod, "FundsAvailable") < YRCXmlUtils
						.getDoubleAttribute(eExistingPaymentMethod, "FundsAvailable")) {
					return true;
				}
			}

			// Other wise take care of UnlimitedCharges.
			if (YRCXmlUtils.getBooleanAttribute(eExistingPaymentMethod, "UnlimitedCharges")) {
				return true;
			}

		} else {
			// For different payment types, the order is taken from the inherent order of their
			// groups, not from the types themselves.
			if (YCDPaymentUtils
					.getInherentPaymentSequence(eNewPaymentMethod.getAttribute("PaymentTypeGroup")) < YCDPaymentUtils
							.getInherentPaymentSequence(eExistingPaymentMethod.getAttribute("PaymentTypeGroup"))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Decides which order payment methods start out selected and how much they cover, then adds
	 * each one through addPaymentRecordElement without repainting. applied tracks the amount
	 * covered so far against requiredAmount.
	 */
	private void massageOrderPayments(final Element eOrder, double requiredAmount) {
		double applied = 0;
		// The card count is taken once over the order's methods and decides whether a single card
		// or customer account may be chosen automatically.
		int numberOfCards = YCDPaymentUtils.howManyCreditCards(YRCXmlUtils.getChildElement(eOrder, "PaymentMethods"),
				getModel("getPaymentTypeList"), isDraftOrder());

		for (Iterator iterator = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(eOrder, "PaymentMethods"))
				; iterator.hasNext();) {
			Element ePaymentMethod = (Element) iterator.next();
			String sPaymentTypeGroup = YCDPaymentUtils.getPaymentGroup(getModel("getPaymentTypeList"),
					ePaymentMethod.getAttribute("PaymentType"));
			// Draft orders use every payment method.
			if (isDraftOrder()) {
				// On a draft order every method is selected, with no check against the amount.
				ePaymentMethod.setAttribute("UsePaymentMethod", "Y");
			}
			// Second is the use all Stored Value Cards if pending amount still greater then zero.
			else if (YRCPlatformUI
					.equals("STORED_VALUE_CARD",
							sPaymentTypeGroup)
					&& YRCXmlUtils.getDoubleAttribute(ePaymentMethod, "FundsAvailable") > 0
					&& requiredAmount > applied) {
				ePaymentMethod.setAttribute("UsePaymentMethod", "Y");
				// applied grows by the card's full available funds, not just by what was still
				// needed. With 30 required, a card holding 50 makes applied 50, so no later method
				// is picked for the amount.
				applied += YRCXmlUtils.getDoubleAttribute(ePaymentMethod, "FundsAvailable");
			}
			// Third if only one credit card is available, we should use it to pay the pending amount. In the case of multiple
			// credit or Stored value cards we do nothing and require the csr to pick and choose items.
			else if (numberOfCards == 1 && (YRCPlatformUI.equals(sPaymentTypeGroup, "CREDIT_CARD")
					|| YRCPlatformUI.equals(sPaymentTypeGroup, "CUSTOMER_ACCOUNT"))
					&& requiredAmount > applied) {
				ePaymentMethod.setAttribute("UsePaymentMethod", "Y");
				// applied was below requiredAmount, so adding the whole required amount pushes
				// applied past it, and no later method in this loop is chosen for the amount.
				applied += requiredAmount;
			}
			// The limit is saved as OriginalMaxChargeLimit so that getPaymentMethods can restore
			// it on Previous or add the new transaction amount to it going forward.
			if (!YRCPlatformUI.isVoid(ePaymentMethod.getAttribute("MaxChargeLimit"))) {
				ePaymentMethod.setAttribute("OriginalMaxChargeLimit", ePaymentMethod.getAttribute("MaxChargeLimit"));
				if (isDraftOrder()) {
					ePaymentMethod.setAttribute("TransactionMaxChargeLimit", ePaymentMethod.getAttribute("MaxChargeLimit"));
				}
			}
			if (!isDraftOrder()) {
				// For a non-draft OTHER method, a stored entry keyed by type and display reference
				// (written by getPaymentMethods on Previous) reselects it. Otherwise, if it is
				// still modifiable, not suspended and an amount is needed, its limit is raised by
				// the required amount: a limit of 10 with 25 required becomes 35.
				if (YRCPlatformUI.equals(sPaymentTypeGroup, "OTHER")) {
					if (!YRCPlatformUI.isVoid(getOtherValue(ePaymentMethod.getAttribute("PaymentType") + "_"
							+ ePaymentMethod.getAttribute("DisplayPaymentReference1")))) {
						// The stored element only signals that the method was chosen before. The
						// limits come from this order record.
						ePaymentMethod.setAttribute("TransactionMaxChargeLimit", ePaymentMethod.getAttribute("MaxChargeLimit"));
						ePaymentMethod.setAttribute("UsePaymentMethod", "Y");
					} else if (YCDPaymentUtils.isPaymentModifiable(ePaymentMethod)
							&& YCDPaymentUtils.isPaymentModifiable(sPaymentTypeGroup, ePaymentMethod.getAttribute("PaymentType"))
							&& (YRCPlatformUI.isVoid(ePaymentMethod.getAttribute("SuspendAnyMoreCharges"))
									|| YRCPlatformUI.equals(ePaymentMethod.getAttribute("SuspendAnyMoreCharges"), "N"))
							&& requiredAmount > applied) {
						YRCXmlUtils.setAttribute(ePaymentMethod, "MaxChargeLimit",
								YRCXmlUtils.getDoubleAttribute(ePaymentMethod, "MaxChargeLimit") + requiredAmount);
						ePaymentMethod.setAttribute("UsePaymentMethod", "Y");
						applied += requiredAmount;
					}
				}
			}
			// Methods arrive in order-record order, and each insertion keeps the model sorted by
			// sequence.
			addPaymentRecordElement(ePaymentMethod, false);
		}

		// After a bulk load, focus goes back to the first row rather than to the last insertion.
		sCurrentFocus = 0;
	}

	/**
	 * Records the original order and an empty currency model. Unless the action is StoreReturn, it
	 * seeds payment methods into an empty list. It then looks up the customer once, posts
	 * messages, recalculates and relays out the owner form.
	 */
	private void handleOrderDetails(Element eOrder) {
		setModel("getOriginalOrderDetails_output", eOrder, false);
		// prepare an empty currency doc for use in total and amount left.
		setModel("Currency", YRCXmlUtils.createDocument("Order").getDocumentElement(), false);
		// Set the payment methods to the order record
		if (!action.equals("StoreReturn")) {
			// Taken before seeding, so it reflects what the current list does not yet cover.
			double requiredAmount = getRequiredAmount();
			// Seeding happens only into a void or empty list. This keeps repeated calls, such as a
			// reload or the order-entry plus old-sales-order path, from adding methods twice.
			if (YRCPlatformUI.isVoid(getModel("PaymentMethodList")) || !getModel("PaymentMethodList").hasChildNodes()) {
				if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eOrder, "PaymentMethods"))) {
					massageOrderPayments(eOrder, requiredAmount);
				} else if (!YRCPlatformUI.isVoid(getModel("ReturnOrderDetails"))
						&& !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(getModel("ReturnOrderDetails"), "PaymentMethods"))) {
					massageOrderPayments(getModel("ReturnOrderDetails"), requiredAmount);
				}
			}
		}

		// The customer is looked up only once, while no customer details are stored, and only when
		// customer payment methods are enabled. The order's BillToID is tried first, then its
		// BuyerUserId, then the same two on the return order. The answer comes back through
		// handleApiCompletion into handleCustomerList.
		if (YRCPlatformUI.isVoid(getModel("getCustomerDetails")) && !YRCPlatformUI.isVoid(eOrder)
				&& YRCPlatformUI.equals("Y", getRule("YCD_USE_CUSTOMER_PAYMENT_METHODS"))) {

			if (!YRCPlatformUI.isVoid(eOrder.getAttribute("BillToID"))) {
				callApi("getCustomerDetails",
						getCustomerDetailsInput(enterpriseCode, eOrder.getAttribute("BillToID")));
			} else if (!YRCPlatformUI.isVoid(eOrder.getAttribute("BuyerUserId"))) {
				callApi("getCustomerList",
						YCDCustomerUtils.getCustomerListInput(enterpriseCode, eOrder.getAttribute("BuyerUserId"),
								false));
			} else if (!YRCPlatformUI.isVoid(getModel("ReturnOrderDetails"))
					&& !YRCPlatformUI.isVoid(getModel("ReturnOrderDetails").getAttribute("BillToID"))) {
				callApi("getCustomerDetails",
						getCustomerDetailsInput(enterpriseCode, getModel("ReturnOrderDetails").getAttribute("BillToID")));
			} else if (!YRCPlatformUI.isVoid(getModel("ReturnOrderDetails"))
					&& !YRCPlatformUI.isVoid(getModel("ReturnOrderDetails").getAttribute("BuyerUserId"))) {
				callApi("getCustomerList",
						YCDCustomerUtils.getCustomerListInput(enterpriseCode,
								getModel("ReturnOrderDetails").getAttribute("BuyerUserId"), false));
			}
		}
		// Messages are posted before recalculatePayment, which also repaints every row.
		setDefaultMessages();
		recalculatePayment();
		parentBehavior.getOwnerForm().layout(true, true);
	}

	/**
	 * Builds the customer lookup input: the customer id, the customer master organization for the
	 * enterprise, and InheritFromParents set to Y.
	 */
	private Document getCustomerDetailsInput(String sEnterpriseCode, String sCustomerID) {
		Element eCustomer = YRCXmlUtils.createDocument("Customer").getDocumentElement();
		eCustomer.setAttribute("CustomerID", sCustomerID);
		eCustomer.setAttribute("OrganizationCode",
				YCDCustomerUtils.getCustomerMasterOrg(sEnterpriseCode));
		eCustomer.setAttribute("InheritFromParents", "Y");
		return eCustomer.getOwnerDocument();
	}

	/**
	 * Returns a signed amount, where a negative value means the order total went down.
	 * Config-driven pages use pendingAmount. Modify flows use NewTotal minus OldTotal, rounded:
	 * 120.456 minus 100 gives 20.456, which becomes 20.46. Return flows use the return total minus
	 * the original total, without rounding. Otherwise the return order's total is used.
	 */
	private double getTotalAmount() {
		// For Create Store Return Scenario
		if (input instanceof YCDEditorInput) {
			// Relies on setWizardPageBehavior having filled configData, since the input type alone
			// selects this branch.
			Element pageElement = configData.get("PageInfo");
			return YRCXmlUtils.getDoubleAttribute(pageElement, "pendingAmount");
		}
		Element returnPriceInfoElement = YRCXmlUtils.getChildElement(getModel("ReturnOrderDetails"),
				"PriceInfo");
		// AdjustmentDetails on the parent page marks a modify-order flow.
		if (!YRCPlatformUI.isVoid(parentBehavior)
				&& !YRCPlatformUI.isVoid(parentBehavior.getModel("AdjustmentDetails"))
				&& !YRCPlatformUI.isVoid(Double.valueOf(YRCXmlUtils.getDoubleAttribute(parentBehavior.getModel("AdjustmentDetails"), "NewTotal")))
				&& !YRCPlatformUI.isVoid(Double.valueOf(YRCXmlUtils.getDoubleAttribute(parentBehavior.getModel("AdjustmentDetails"), "OldTotal")))) {
			// Modify Order Cases
			double temp = YRCXmlUtils.getDoubleAttribute(parentBehavior.getModel("AdjustmentDetails"), "NewTotal")
					- YRCXmlUtils.getDoubleAttribute(parentBehavior.getModel("AdjustmentDetails"), "OldTotal");
			return Math.round(temp * 100) / 100D; // no more than 2 decimal places
		}
		// The old sales order marks a return or exchange. Here the difference between the two
		// orders' totals is what must be paid or refunded.
		if (!YRCPlatformUI.isVoid(parentBehavior)
				&& !YRCPlatformUI.isVoid(parentBehavior.getModel(OLD_SALES_ORDER_DETAILS))) {
			// Return Order Cases

			Element originalPriceInfoElement = YRCXmlUtils
					.getChildElement(getModel("getOriginalOrderDetails_output"), "PriceInfo");
			double returnOrderTotal = YRCXmlUtils.getDoubleAttribute(returnPriceInfoElement, "TotalAmount");
			double originalOrderTotal = YRCXmlUtils.getDoubleAttribute(originalPriceInfoElement, "TotalAmount");
			return returnOrderTotal - originalOrderTotal;
		}
		// Else
		return YRCXmlUtils.getDoubleAttribute(returnPriceInfoElement, "TotalAmount");
	}

	/**
	 * Works like getTotalAmount, except that a refund larger than the old total is subtracted. For
	 * example, with OldTotal 100 and NewTotal 150, a refund of 120 gives 50 minus 120, which is
	 * -70, while a refund of 80 leaves 50.
	 */
	private double getRequiredTotal() {
		// For Create Store Return Scenario
		if (input instanceof YCDEditorInput) {
			Element pageElement = configData.get("PageInfo");
			return YRCXmlUtils.getDoubleAttribute(pageElement, "pendingAmount");
		}

		Element returnPriceInfoElement = YRCXmlUtils.getChildElement(getModel("ReturnOrderDetails"),
				"PriceInfo");
		double temp = 0;
		if (!YRCPlatformUI.isVoid(parentBehavior)
				&& !YRCPlatformUI.isVoid(parentBehavior.getModel("AdjustmentDetails"))
				&& !YRCPlatformUI.isVoid(Double.valueOf(YRCXmlUtils.getDoubleAttribute(parentBehavior.getModel("AdjustmentDetails"), "NewTotal")))
				&& !YRCPlatformUI.isVoid(Double.valueOf(YRCXmlUtils.getDoubleAttribute(parentBehavior.getModel("AdjustmentDetails"), "OldTotal")))) {
			// The refund counts only when it is larger than the previous order total.
			if (getRefundAmount() > YRCXmlUtils.getDoubleAttribute(parentBehavior.getModel("AdjustmentDetails"), "OldTotal")) {
				temp = getTotalAmount() - getRefundAmount();
			} else {
			temp = getTotalAmount();
			}
			return Math.round(temp * 100) / 100D; // no more than 2 decimal places
		} else if (!YRCPlatformUI.isVoid(parentBehavior)
				&& !YRCPlatformUI.isVoid(parentBehavior.getModel(OLD_SALES_ORDER_DETAILS))) {
			Element originalPriceInfoElement = YRCXmlUtils
					.getChildElement(getModel("getOriginalOrderDetails_output"), "PriceInfo");
			double originalOrderTotal = YRCXmlUtils.getDoubleAttribute(originalPriceInfoElement, "TotalAmount");
			// For return cases, the refund is compared against the original order's total rather
			// than against AdjustmentDetails.
			if (getRefundAmount() > originalOrderTotal) {
				temp = getTotalAmount() - getRefundAmount();
			} else {
			temp = getTotalAmount();
			}
			return Math.round(temp * 100) / 100D;
		} else
			return YRCXmlUtils.getDoubleAttribute(returnPriceInfoElement, "TotalAmount");
	}

	/**
	 * Rounds half toward positive infinity, as Math.round does. For example, 12.3456 gives
	 * 1234.56, which rounds to 1235 and returns 12.35, while -0.125 gives -12.5, which rounds to
	 * -12 and returns -0.12.
	 */
	private static double round2digits(double input) {
		return Math.round(input * 100) / 100D; // no more than 2 decimal places
	}

	/**
	 * Subtracts what tallyPaymentMethods counts on the current list from the required total and
	 * never returns below zero. A required 100 with 70 tallied gives 30, and with 130 tallied
	 * gives 0.
	 */
	public double getRequiredAmount() {
		double pendingAmt = getRequiredTotal();
		double sum = 0.0D;
		sum = YCDPaymentUtils.tallyPaymentMethods(getModel("PaymentMethodList"), pendingAmt, isDraftOrder(),
				getModel("getPaymentTypeList"), "PAYMENT_CONFIRMATION");
		return pendingAmt - sum < 0 ? 0 : pendingAmt - sum;
	}

	@Override
	public void addChargeAction() {
		addChargeAction(input);
	}

	/**
	 * Sets LookupMode on the shared input XML, which stays set afterwards. It then opens the
	 * charges wizard with this behavior as a listener. Once open returns, it feeds a reloadOrder
	 * event tagged Charge through actionPerformed, so the page and order are refreshed.
	 */
	public void addChargeAction(Object inputObject) {
		inputElement.setAttribute("LookupMode", "Y");
		if (parentBehavior instanceof YCDConfirmPaymentBehavior)
			((YCDConfirmPaymentBehavior) parentBehavior).setIsAddModifyChargesLinkSelected(true);
		YCDAddModifyChargesWizard addModifyCharges = new YCDAddModifyChargesWizard(
				YRCPlatformUI.getShell(), SWT.NONE, inputObject);
		addModifyCharges.getBehavior().addChangeListener(this);
		YRCDialog dialog = new YRCDialog(addModifyCharges, 850, 450, YRCPlatformUI.getFormattedString(
				"Add_Modify_Charges_With_Order_No",
				new String[] { inputElement.getAttribute("OrderNo") }),
				"ApplicationTitleImage");
		dialog.open();
		Element eAction = YRCXmlUtils.createDocument("Action").getDocumentElement();
		eAction.setAttribute("Action", "reloadOrder");
		eAction.setAttribute("Source", "Charge");
		YCDUIChangeEvent event = new YCDUIChangeEvent(eAction);
		actionPerformed(event);
	}

	@Override
	public void addCouponAction() {
		addCouponAction(input);
	}

	/**
	 * Follows the same pattern as addChargeAction for coupons. The reloadOrder event is tagged
	 * Coupon, so parent pages can mark themselves as needing a save.
	 */
	public void addCouponAction(Object inputObject) {
		if (parentBehavior instanceof YCDConfirmPaymentBehavior)
			((YCDConfirmPaymentBehavior) parentBehavior).setIsAddModifyChargesLinkSelected(true);
		inputElement.setAttribute("LookupMode", "Y");
		YCDAddCouponWizard couponWizard = new YCDAddCouponWizard(
				"com.pelmevel.pca.ycd.rcp.tasks.addCoupon.wizards.YCDAddCouponWizard",
				YRCPlatformUI.getShell(), inputObject, SWT.NONE);
		couponWizard.getBehavior().addChangeListener(this);
		YRCDialog dialog = new YRCDialog(couponWizard, 800, 400,
				YRCPlatformUI.getString("TITLE_ADD_NEW_COUPON"), null);
		dialog.open();
		Element eAction = YRCXmlUtils.createDocument("Action").getDocumentElement();
		eAction.setAttribute("Action", "reloadOrder");
		eAction.setAttribute("Source", "Coupon");
		YCDUIChangeEvent event = new YCDUIChangeEvent(eAction);
		actionPerformed(event);
	}

	/**
	 * Prefills a new payment method for the popup with the context organization, the seller
	 * organization, currency and order identifiers, and the bill-to address. The element starts
	 * empty, so the Currency checks pick the source: the original order first, and the return
	 * order only when the original lacks PriceInfo.
	 */
	@Override
	public void addPaymentMethodAction() {
		Element ePaymentMethod = YRCXmlUtils.createDocument("PaymentMethod").getDocumentElement();
		if (YRCPlatformUI.isVoid(ePaymentMethod.getAttribute("OrganizationCode"))) {
			ePaymentMethod.setAttribute("OrganizationCode", getContextOrganizationCode());
		}
		if (!YRCPlatformUI.isVoid(inputElement.getAttribute("SellerOrganizationCode")))
			ePaymentMethod.setAttribute("SellerOrganizationCode",
					inputElement.getAttribute("SellerOrganizationCode"));
		if (YRCPlatformUI.isVoid(ePaymentMethod.getAttribute("Currency"))
				&& !YRCPlatformUI.isVoid(getModel("getOriginalOrderDetails_output"))
				&& !YRCPlatformUI.isVoid(
						YRCXmlUtils.getChildElement(getModel("getOriginalOrderDetails_output"), "PriceInfo"))) {
			ePaymentMethod.setAttribute("Currency", YRCXmlUtils
					.getChildElement(getModel("getOriginalOrderDetails_output"), "PriceInfo").getAttribute("Currency"));
			ePaymentMethod.setAttribute("OrderHeaderKey",
					getModel("getOriginalOrderDetails_output").getAttribute("OrderHeaderKey"));
			ePaymentMethod.setAttribute("OrderNo", getModel("getOriginalOrderDetails_output").getAttribute("OrderNo"));
			ePaymentMethod.setAttribute("DocumentType",
					getModel("getOriginalOrderDetails_output").getAttribute("DocumentType"));
			ePaymentMethod.setAttribute("EnterpriseCode",
					getModel("getOriginalOrderDetails_output").getAttribute("EnterpriseCode"));
		}
		if (YRCPlatformUI.isVoid(ePaymentMethod.getAttribute("Currency"))
				&& !YRCPlatformUI.isVoid(getModel("ReturnOrderDetails"))
				&& !YRCPlatformUI.isVoid(
						YRCXmlUtils.getChildElement(getModel("ReturnOrderDetails"), "PriceInfo"))) {
			ePaymentMethod.setAttribute("Currency", YRCXmlUtils
					.getChildElement(getModel("ReturnOrderDetails"), "PriceInfo").getAttribute("Currency"));
			ePaymentMethod.setAttribute("OrderHeaderKey", getModel("ReturnOrderDetails").getAttribute("OrderHeaderKey"));
			ePaymentMethod.setAttribute("OrderNo", getModel("ReturnOrderDetails").getAttribute("OrderNo"));
			ePaymentMethod.setAttribute("DocumentType", getModel("ReturnOrderDetails").getAttribute("DocumentType"));
			ePaymentMethod.setAttribute("EnterpriseCode", getModel("ReturnOrderDetails").getAttribute("EnterpriseCode"));
		}
		// The bill-to address is copied only when the original order's PersonInfoBillTo actually
		// carries attributes.
		if (YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(ePaymentMethod, "OrderBillToAddress"))
				&& !YRCPlatformUI.isVoid(getModel("getOriginalOrderDetails_output"))
				&& !YRCPlatformUI.isVoid(
						YRCXmlUtils.getChildElement(getModel("getOriginalOrderDetails_output"), "PersonInfoBillTo"))) {
			Element ePersonInfoBillTo = YRCXmlUtils.getChildElement(getModel("getOriginalOrderDetails_output"), "PersonInfoBillTo");
			if (ePersonInfoBillTo.hasAttributes()) {
				Element eOrderBillToAddress = YRCXmlUtils.createChild(ePaymentMethod, "OrderBillToAddress");
				YCDXMLUtils.setAttributes(ePersonInfoBillTo, eOrderBillToAddress);
			}
		}
		addPaymentMethodAction(ePaymentMethod);
	}

	/**
	 * The save-to-customer option is offered only when customer payment methods are enabled and
	 * customer details are loaded. Registering this behavior as a listener routes the popup's
	 * change events into actionPerformed.
	 */
	public void addPaymentMethodAction(Object inputObject) {
		YCDPaymentMethodPopup paymentMethodPanel = new YCDPaymentMethodPopup(
				YRCPlatformUI.getShell(), SWT.NONE, inputObject);
		paymentMethodPanel.getBehavior().showAddress(true);
		if (YRCPlatformUI.equals("Y", getRule("YCD_USE_CUSTOMER_PAYMENT_METHODS"))) {
			paymentMethodPanel.getBehavior().showSaveOption(!YRCPlatformUI.isVoid(getModel("getCustomerDetails")));
		} else {
			paymentMethodPanel.getBehavior().showSaveOption(false);
		}
		paymentMethodPanel.getBehavior().setCustomerPanel(false);
		paymentMethodPanel.getBehavior().addChangeListener(this);
		YRCDialog dialog = new YRCDialog(paymentMethodPanel, 500, 530,
				YRCPlatformUI.getString("TITLE_ADD_NEW_PAYMENT_METHOD"), null);
		dialog.open();
	}

	/**
	 * Returns null for every apiName. apiName must be non-null, because equals is called on it.
	 */
	public Document getDocument(String apiName) {
		if (apiName.equals(""))
			return null;
		return null;
	}

	/**
	 * Calls mergeResults on the behavior of each displayed row. actionPerformed runs this before
	 * validatePaymentMethods and recalculatePayment.
	 */
	private void mergeResults() {
		for (Iterator iterator = getPaymentPanels().iterator(); iterator.hasNext();) {
			YCDPaymentMethodLineDisplay temp = (YCDPaymentMethodLineDisplay) iterator.next();
			temp.getBehavior().mergeResults();
		}
	}

	/**
	 * For each selected method with a MaxChargeLimit, asks getMaxChargeLimit for a cap based on
	 * its transaction limit and group. It only ever lowers the limits: a transaction limit of 80
	 * capped at 50 sets both limits to 50.
	 */
	private void validatePaymentMethods() {
		for (final Iterator iterator = YRCXmlUtils.getChildren(getModel("PaymentMethodList")); iterator.hasNext();) {
			final Element ePaymentMethod = (Element) iterator.next();

			if (YRCXmlUtils.getBooleanAttribute(ePaymentMethod, "UsePaymentMethod") && !YRCPlatformUI
					.isVoid(ePaymentMethod.getAttribute("MaxChargeLimit"))) {

				String paymentGroup = YCDPaymentUtils.getPaymentGroup(ePaymentMethod.getAttribute("PaymentType"),
						getModel("getPaymentTypeList"));
				// Falls back to the group already on the element when the payment type list has no
				// entry for the type.
				if (YRCPlatformUI.isVoid(paymentGroup))
					paymentGroup = YRCXmlUtils.getAttribute(ePaymentMethod, "PaymentTypeGroup");

				double checked = YCDPaymentUtils.getMaxChargeLimit(ePaymentMethod,
						YRCXmlUtils.getDoubleAttribute(ePaymentMethod, "TransactionMaxChargeLimit"), paymentGroup);
				if (checked < YRCXmlUtils.getDoubleAttribute(ePaymentMethod, "TransactionMaxChargeLimit")) {
					YRCXmlUtils.setAttribute(ePaymentMethod, "MaxChargeLimit", checked);
					YRCXmlUtils.setAttribute(ePaymentMethod, "TransactionMaxChargeLimit", checked);
				}
			}
		}
	}

	/**
	 * Posts a customer message only when the wizard behavior implements IYCDMessage and this is
	 * not the return-exchange screen. Drafts get the draft message, negative totals the
	 * cancellation message, and positive totals the increase message. A zero total posts nothing.
	 * The amount is shown as an absolute value in the original order's currency, so -25 displays
	 * as 25.
	 */
	private void setDefaultMessages() {
		if (parentBehavior.getWizBehavior() instanceof IYCDMessage) {
			IYCDMessage temp = (IYCDMessage) parentBehavior.getWizBehavior();
			double amount = getTotalAmount();
			if (isReturnExchangePaymentScreen)
				return;
			if (isDraftOrder()) {
				temp.setCurrentCustomerMessage(YCDShowCustomerMessage.showCustomerMessage(
						"YCD_CM_CONFIRM_PAYMENT_DRAFT_ORDER", YRCPlatformUI.getFormattedCurrency(
								YRCFormatUtils.getFormattedValue("UnitPrice", String.valueOf(Math.abs(amount))),
								YRCXmlUtils.getAttributeValue(getModel("getOriginalOrderDetails_output"),
										"/Order/PriceInfo/@Currency"))));
			}
			// Refunds & Cancellations
			else if (amount < 0) {
				temp.setCurrentCustomerMessage(YCDShowCustomerMessage.showCustomerMessage(
						"CM_CANCEL_ORDER_PAYMENT_DETAILS_SCREEN", YRCPlatformUI.getFormattedCurrency(
								YRCFormatUtils.getFormattedValue("UnitPrice", String.valueOf(Math.abs(amount))),
								YRCXmlUtils.getAttributeValue(getModel("getOriginalOrderDetails_output"),
										"/Order/PriceInfo/@Currency"))));
			}
			// Payment Generating in Full
			else if (amount > 0) {
				temp.setCurrentCustomerMessage(YCDShowCustomerMessage.showCustomerMessage(
						"YCD_CM_CONFIRM_PAYMENT_INCREASE", YRCPlatformUI.getFormattedCurrency(
								YRCFormatUtils.getFormattedValue("UnitPrice", String.valueOf(Math.abs(amount))),
								YRCXmlUtils.getAttributeValue(getModel("getOriginalOrderDetails_output"),
										"/Order/PriceInfo/@Currency"))));
			}
		}
	}

	/**
	 * Updates labels and visibility from the signed total and the rounded pending amount,
	 * publishes an Order model with PriceInfo totals, shows or hides the refund controls, and
	 * finally rebuilds every row.
	 */
	public void recalculatePayment() {
		// Calculate Pending Amount and Display
		double totalAmount = getTotalAmount();
		// A reduced total relabels the amount and hides all payment entry controls.
		if (totalAmount < 0) {
			parent.lblAmountIncreased.setText(YRCPlatformUI.getString("Amount_Reduced"));
			hideEntry(true);
		} else {
			// A zero total hides only the amount-left field. The entry controls keep whatever
			// visibility they had before.
			if (totalAmount == 0) {
				hideOrShowControl(parent.txtAmountLeft, false, false);
			}
			if (parentBehavior.getWizBehavior() instanceof YCDOrderEntryWizardBehavior
					|| (Object) parentBehavior.getWizBehavior() instanceof YCDQuote2OrderWizardBehavior) {
				parent.lblAmountIncreased.setText(YRCPlatformUI.getString("Total_Amount"));
			} else {
				parent.lblAmountIncreased.setText(YRCPlatformUI.getString("Amount_Increased"));
			}
			if (totalAmount > 0) {
				hideEntry(false);
			}
		}
		// Rounding first means a remainder such as 0.004, which becomes 0, counts as fully
		// provided.
		double requiredAmount = round2digits(getRequiredAmount());
		if (requiredAmount > 0) {
			parent.lblProvidedAmount.setText(YRCPlatformUI.getString("PendingAmount"));
		} else {
			parent.lblProvidedAmount
					.setText(YRCPlatformUI.getString("Payment_For_Total_Amount_Have_Been_Provided"));
		}
		// The amount-left field is shown while something is pending and hidden once the amount is
		// covered.
		hideOrShowControl(parent.txtAmountLeft, requiredAmount > 0, requiredAmount <= 0);
		if (!shownAlready) {
			shownAlready = requiredAmount > 0;
		}
		// Transmit Order Record to the main Panel.
		Element eOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
		Element originalOrderDetails = getModel("getOriginalOrderDetails_output");
		Element returnOrderDetails = getModel("ReturnOrderDetails");
		Element ePaymentInfo = YRCXmlUtils.createChild(eOrder, "PriceInfo");

		// Totals are stored as absolute values. A total of -40 is published as 40, and the sign
		// appears only in the label text.
		YRCXmlUtils.setAttribute(ePaymentInfo, "TotalAmount", Math.abs(totalAmount));
		YRCXmlUtils.setAttribute(ePaymentInfo, "AmountLeft", Math.abs(requiredAmount));

		if (!YRCPlatformUI.isVoid(returnOrderDetails)) {
			YRCXmlUtils.setAttribute(ePaymentInfo, "AdjustedTotalAmount",
					YRCXmlUtils.getAttributeValue(returnOrderDetails, "/Order/PriceInfo/@TotalAmount"));
		}

		if (!YRCPlatformUI.isVoid(originalOrderDetails)) {
			YRCXmlUtils.setAttribute(ePaymentInfo, "OriginalTotalAmount",
					YRCXmlUtils.getAttributeValue(originalOrderDetails, "/Order/PriceInfo/@TotalAmount"));
			ePaymentInfo.setAttribute("Currency", YRCXmlUtils.getAttributeValue(originalOrderDetails,
					"/Order/PriceInfo/@Currency"));
			eOrder.setAttribute("OrderHeaderKey",
					YRCXmlUtils.getAttribute(originalOrderDetails, "OrderHeaderKey"));
		}

		// Always get the refund amount
		double exchangeAmount = getRefundAmount();
		YRCXmlUtils.setAttribute(ePaymentInfo, "RefundAmount", exchangeAmount);

		// Published without a repaint, because paintPanels below rebuilds the rows.
		setModel("Order", eOrder, false);
		// Show the total refund if not zero
			hideOrShowControl("txtTotalRefundAmount", exchangeAmount != 0.0D, exchangeAmount == 0.0D);
			// The refund controls appear whenever the refund amount is non-zero, in either
			// direction.
			hideOrShowControl("lblTotalRefundAmount", exchangeAmount != 0.0D, exchangeAmount == 0.0D);
			hideOrShowControl("pnlPaymentBody", true, false);
			// Every recalculation disposes and recreates all rows, so any per-row state that is
			// not in the model is lost.
			paintPanels();
			parent.pnlPaymentMethodParentContainer.layout();
	}

	/**
	 * Computed from the return order details as PendingTransferIn plus TotalTransferredIn minus
	 * TotalTransferredOut. For example, 10 plus 50 minus 20 gives 40. Without return details, the
	 * result is 0.
	 */
	private double getRefundAmount() {
		Element originalOrderDetails = getModel("ReturnOrderDetails");

		if (!YRCPlatformUI.isVoid(originalOrderDetails)) {
			double exchangeAmount = YRCXmlUtils.getDoubleAttribute(originalOrderDetails, "PendingTransferIn");
			if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(originalOrderDetails, "ChargeTransactionDetails"))) {
				Element eCharges = YRCXmlUtils.getChildElement(originalOrderDetails, "ChargeTransactionDetails");
				exchangeAmount += YRCXmlUtils.getDoubleAttribute(eCharges, "TotalTransferredIn");
				exchangeAmount -= YRCXmlUtils.getDoubleAttribute(eCharges, "TotalTransferredOut");
			}
			return exchangeAmount;
		}

		return 0.0D;

	}

	/**
	 * Toggles the method container, the pending label and the amount-left field. The add-payment
	 * button and action are changed only when hiding, or when the user holds one of the
	 * add-payment permissions for the running application type, so users without permission never
	 * get the button shown again.
	 */
	private void hideEntry(boolean hide) {
		hideOrShowControl(parent.pnlPaymentMethodParentContainer, !hide, hide);
		hideOrShowControl(parent.lblProvidedAmount, !hide, hide);
		hideOrShowControl(parent.txtAmountLeft, !hide, hide);
		if (hide || YCDApplicationContext.getInstance().isCallCenterApplication()
				&& (YRCPlatformUI.hasPermission("ycdRCP0092") || YRCPlatformUI.hasPermission("ycdRCP0315"))
				|| YCDApplicationContext.getInstance().isStoreApplication()
						&& (YRCPlatformUI.hasPermission("SOPSOM0031") || YRCPlatformUI.hasPermission("SOPSOM0315"))) {
			hideOrShowControl(parent.btnAddPayment, !hide, hide);
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentConfirmationPanelPaymentMethodAction", !hide);
		}
	}

	/**
	 * Reads ModificationAllowed from the original order's modifications. When it is missing, it
	 * defaults to Y.
	 */
	private String getModifiable() {
		// Base to Modifiable flag of the order
		String temp = YRCXmlUtils.getAttributeValue(getModel("getOriginalOrderDetails_output"),
				"/Order/Modifications/Modification@ModificationAllowed");
		return !YRCPlatformUI.isVoid(temp) ? temp : "Y";
	}

	/**
	 * Stamps the context organization, currency, the Modifiable flag, the bill-to address and the
	 * order identifiers onto the method, then creates its row and adds it to innerPanels.
	 * paintPanels owns the row and disposes it on the next repaint.
	 */
	public Composite createPaymentMethodRecord(Element ePaymentMethod) {
		ePaymentMethod.setAttribute("EnterpriseCode", getContextOrganizationCode());
		ePaymentMethod.setAttribute("Currency",
				YRCXmlUtils.getAttributeValue(getModel("getOriginalOrderDetails_output"),
						"/Order/PriceInfo/@Currency"));
		ePaymentMethod.setAttribute("Modifiable", getModifiable());
		if (YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(ePaymentMethod, "OrderBillToAddress"))
				&& !YRCPlatformUI.isVoid(getModel("getOriginalOrderDetails_output"))
				&& !YRCPlatformUI.isVoid(
						YRCXmlUtils.getChildElement(getModel("getOriginalOrderDetails_output"), "PersonInfoBillTo"))) {
			Element ePersonInfoBillTo = YRCXmlUtils.getChildElement(getModel("getOriginalOrderDetails_output"), "PersonInfoBillTo");
			if (ePersonInfoBillTo.hasAttributes()) {
				Element eOrderBillToAddress = YRCXmlUtils.createChild(ePaymentMethod, "OrderBillToAddress");
				YCDXMLUtils.setAttributes(ePersonInfoBillTo, eOrderBillToAddress);
			}
		}
		if (!YRCPlatformUI.isVoid(getModel("getOriginalOrderDetails_output"))) {
			ePaymentMethod.setAttribute("DocumentType",
					getModel("getOriginalOrderDetails_output").getAttribute("DocumentType"));
			ePaymentMethod.setAttribute("OrderHeaderKey",
					getModel("getOriginalOrderDetails_output").getAttribute("OrderHeaderKey"));
			ePaymentMethod.setAttribute("OrderNo", getModel("getOriginalOrderDetails_output").getAttribute("OrderNo"));
		}
		// The row is built from the element this call returns, which carries the customer account
		// limit.
		ePaymentMethod = YCDPaymentUtils.populateCustomerAccountLimit(ePaymentMethod, getModel("getCustomerDetails"));
		YCDPaymentMethodLineDisplay temp = new YCDPaymentMethodLineDisplay(
				parent.pnlPaymentMethodsBody, SWT.NONE, ePaymentMethod);
		// Together with the addChangeListener below, this wires the row both ways: its events
		// reach actionPerformed, and raiseEvent reaches the row.
		temp.getBehavior().addChangeListener(this);// Redirect all events to the parent.
		temp.getBehavior().setCustomerSaveOption(!YRCPlatformUI.isVoid(getModel("getCustomerDetails")));
		// The CVV field is visible only when isCvvRequired holds for the current order.
		temp.getBehavior().setCVVVisible(isCvvRequired());
		temp.getBehavior().setWizardPageBehavior(parentBehavior);
		addChangeListener(temp.getBehavior());// Register the composite with the parent listener.
		GridData templayoutData = new GridData();
		templayoutData.horizontalAlignment = GridData.FILL;
		templayoutData.verticalAlignment = GridData.FILL;
		templayoutData.grabExcessHorizontalSpace = true;
		templayoutData.grabExcessVerticalSpace = true;
		temp.setLayoutData(templayoutData);
		getPaymentPanels().add(temp);// Add it to the list as well
		return temp;
	}

	/**
	 * Returns true when any method in the model is marked UsePaymentMethod. A void list gives
	 * false.
	 */
	private boolean hasSelected() {
		if (!YRCPlatformUI.isVoid(getModel("PaymentMethodList"))) {
			for (Iterator iterator = YRCXmlUtils.getChildren(getModel("PaymentMethodList")); iterator.hasNext();) {
				Element temp = (Element) iterator.next();
				if (YRCXmlUtils.getBooleanAttribute(temp, "UsePaymentMethod"))
					return true;
			}
		}
		return false;
	}

	/**
	 * Uses the enterprise from the input XML when it is set, otherwise the application's default
	 * enterprise.
	 */
	public String getOrganizationCode() {
		if (!YRCPlatformUI.isVoid(enterpriseCode)) {
			return enterpriseCode;
		}
		return YCDApplicationContext.getInstance().getEnterpriseCode();
	}

	/**
	 * Accepts either a Customer element, from getCustomerDetails, or a list holding one, from
	 * getCustomerList, and stores it as customer details. When payment is needed, it adds the
	 * customer's saved methods that are not already on the order. A default method is
	 * auto-selected only while nothing is selected yet, so at most one gets selected in each call.
	 */
	protected void handleCustomerList(Element eCustomerList) {
		if (!YRCPlatformUI.isVoid(eCustomerList)) {
			Element eCustomer = null;
			if (YRCPlatformUI.equals(eCustomerList.getNodeName(), "Customer")) {
				eCustomer = eCustomerList;
			} else {
				eCustomer = YRCXmlUtils.getChildElement(eCustomerList, "Customer");
			}
			if (!YRCPlatformUI.isVoid(eCustomer)) {
				setModel("getCustomerDetails", eCustomer, false);
			}
		}

		// If payment are needed and there are methods to add.
		if (getRequiredTotal() > 0) {
			// If and when the list is received setup panels.
			Element ePaymentMethodList = null;
			// A customer contact on the order selects the contact-level list. Otherwise the list
			// is keyed by the buyer user id.
			if (!YRCPlatformUI.isVoid(
					getModel("getOriginalOrderDetails_output").getAttribute("CustomerContactID"))) {
				ePaymentMethodList = YCDCustomerUtils.getCombinedCustomerPaymentMethodList(getModel("getCustomerDetails"),
						getModel("getOriginalOrderDetails_output").getAttribute("CustomerContactID"),
						true);
			} else {
				ePaymentMethodList = YCDCustomerUtils.getCombinedCustomerPaymentMethodList(getModel("getCustomerDetails"),
						getModel("getOriginalOrderDetails_output").getAttribute("BuyerUserId"), false);
			}
			for (Iterator iterator = YRCXmlUtils.getChildren(ePaymentMethodList); iterator.hasNext();) {
				Element ePayment = YCDPaymentUtils.getPaymentMethodForCustomerPaymentMethod((Element) iterator.next());
				boolean isDuplicate = false;
				if (!YRCPlatformUI.isVoid(getModel("PaymentMethodList"))) {
					for (Iterator iterator1 = YRCXmlUtils.getChildren(getModel("PaymentMethodList")); iterator1.hasNext();) {
						Element eOrderPayment = (Element) iterator1.next();
						// A saved method that duplicates one already in the model is skipped
						// entirely.
						if (YCDPaymentUtils.isDuplicatedPaymentMethod(eOrderPayment, ePayment)) {
							isDuplicate = true;
							break;
						}
					}
				}
				if (!isDuplicate) {
					// Recomputed on each pass, because every added method can change what is still
					// pending.
					double requiredAmount = getRequiredAmount();
					if (!(hasSelected()) && YRCXmlUtils.getBooleanAttribute(ePayment, "IsDefaultMethod") && requiredAmount > 0) {
						ePayment.setAttribute("UsePaymentMethod", "Y");
						// The selected default is limited to what getMaxChargeLimit allows for the
						// still-pending amount, and the transaction limit mirrors it.
						YRCXmlUtils.setAttribute(ePayment, "MaxChargeLimit",
								YCDPaymentUtils.getMaxChargeLimit(ePayment, requiredAmount,
										YCDPaymentUtils.getPaymentGroup(ePayment.getAttribute("PaymentType"),
												getModel("getPaymentTypeList"))));
						ePayment.setAttribute("TransactionMaxChargeLimit", ePayment.getAttribute("MaxChargeLimit"));
					} else {
						ePayment.setAttribute("UsePaymentMethod", "N");
						if (!YRCPlatformUI.isVoid(ePayment)
								&& (YRCXmlUtils.getBooleanAttribute(ePayment, "UnlimitedCharges")
										|| YRCPlatformUI.isVoid(ePayment.getAttribute("MaxChargeLimit")))) {
							// Unselected methods with unlimited charges or no limit start at 0.00,
							// so they do not count toward the pending amount.
							ePayment.setAttribute("MaxChargeLimit", "0.00");
							ePayment.setAttribute("TransactionMaxChargeLimit", ePayment.getAttribute("MaxChargeLimit"));
						}
					}
					// Unlimited charges are cleared after the limits are decided, so later
					// tie-breaks in sequenceTieBreaker never treat these rows as unlimited.
					ePayment.setAttribute("UnlimitedCharges", "N");
					addPaymentRecordElement(ePayment, false);
				}
			}
			sCurrentFocus = 0;
			// One recalculation at the end also paints all the rows that were added with repaint
			// off.
			recalculatePayment();// Recalculates the payments and paints the panels.
		}
	}

	public Document saveCustomerRecord() {
		return YCDCustomerUtils.saveCustomerPaymentMethods(getModel("PaymentMethodList"),
				getModel("getCustomerDetails"),
				getModel("getOriginalOrderDetails_output"));
	}

	/**
	 * Returns an Order with the buyer and a PaymentMethods list, or null when the panel or a row
	 * reports an error. Selected methods carry adjusted limits, and deselected methods that exist
	 * on the original order are sent as REMOVE. ChargeSequence numbers both kinds from 1 in list
	 * order. Model elements are changed in place.
	 */
	public Element getPaymentMethods(boolean isPrevious, boolean cvvRequired) {
		// Builds an Order element holding the payment methods to be sent, or returns null on errors.
		if (hasError()) {
			showError();
		} else if (isPrevious || !innerErrors()) {
			Element eInput = YRCXmlUtils.createDocument("Order").getDocumentElement();
			Element returnDetails = getModel("ReturnOrderDetails");
			// ReturnOrderDetails must already be loaded, because its buyer is read without a null
			// check.
			YRCXmlUtils.setAttribute(eInput, "BuyerUserId", returnDetails.getAttribute("BuyerUserId"));
			Element ePaymentMethods = YRCXmlUtils.createChild(eInput, "PaymentMethods");
			int i = 1;
			for (Iterator iterator = YRCXmlUtils.getChildren(getModel("PaymentMethodList")); iterator.hasNext();) {
				Element ePaymentMethod = (Element) iterator.next();
				boolean overridecvvError = YRCXmlUtils.getBooleanAttribute(ePaymentMethod, "OverrideCVVError");
				// When no CVV is needed, stored credit card CVV values are blanked on the model
				// before anything is sent.
				if ((!cvvRequired && YRCPlatformUI.equals(ePaymentMethod.getAttribute("PaymentTypeGroup"),
						"CREDIT_CARD"))) {
					if (ePaymentMethod.hasAttribute("PaymentReference1")) {
						ePaymentMethod.setAttribute("PaymentReference1", "");
						ePaymentMethod.setAttribute("SecureAuthenticationCode", "");
					}
				}
				if (YRCXmlUtils.getBooleanAttribute(ePaymentMethod, "UsePaymentMethod")) {

					if (isDraftOrder()) {
						// For authorization, methods with an overridden authorization failure are
						// left out. MaxChargeLimit becomes the part not yet processed, and the
						// full limit is kept in MaxChargeLimitTemp. A limit of 100 with 40
						// processed sends 60; with 120 processed it sends 0.
						if (!isPrevious && cvvRequired) {
							boolean authFailureOverridden = YRCXmlUtils.getBooleanAttribute(ePaymentMethod,
									"AuthorizationFailureOverriden");
							if (authFailureOverridden) {
								continue;
							}
							Element ePaymentMethodDetailsList = YRCXmlUtils.getChildElement(ePaymentMethod,
									"PaymentDetailsList");
							double transactionMaxChargeLimit = YRCXmlUtils.getDoubleAttribute(ePaymentMethod,
									"TransactionMaxChargeLimit");
							ArrayList paymentDetailsElems = YRCXmlUtils.getChildren(ePaymentMethodDetailsList, "PaymentDetails");
							double processedAmount = 0;
							for (Iterator iter = paymentDetailsElems.iterator(); iter.hasNext();) {
								Element paymentDetailsElem = (Element) iter.next();
								if (!YRCXmlUtils.getBooleanAttribute(paymentDetailsElem, "PaymentTransactionFailed")) {
									processedAmount += YRCXmlUtils.getDoubleAttribute(paymentDetailsElem, "ProcessedAmount");
								}
							}
							// Only the amount not yet processed is left to authorize.
							if (transactionMaxChargeLimit > processedAmount) {
								YRCXmlUtils.setAttribute(ePaymentMethod, "MaxChargeLimitTemp", transactionMaxChargeLimit);
								YRCXmlUtils.setAttribute(ePaymentMethod, "MaxChargeLimit",
										transactionMaxChargeLimit - processedAmount);
							} else {
								YRCXmlUtils.setAttribute(ePaymentMethod, "MaxChargeLimitTemp", transactionMaxChargeLimit);
								YRCXmlUtils.setAttribute(ePaymentMethod, "MaxChargeLimit", 0);
							}
						} else {
							// Draft orders that are not being authorized send their transaction
							// limit as the charge limit, except OTHER methods, which keep theirs.
							if (!YRCPlatformUI.equals(ePaymentMethod.getAttribute("PaymentTypeGroup"),
									"OTHER")) {
								YRCXmlUtils.setAttribute(ePaymentMethod, "MaxChargeLimit",
										YRCXmlUtils.getDoubleAttribute(ePaymentMethod, "TransactionMaxChargeLimit"));
							}
						}
					} else {
						// Non-draft OTHER methods keep their limits. On Previous, they are
						// remembered under type and display reference so massageOrderPayments can
						// select them again on return.
						if (YRCPlatformUI.equals(ePaymentMethod.getAttribute("PaymentTypeGroup"),
								"OTHER")) {
							// true only when previous is clicked
							if (isPrevious) {
								addOtherToWizardMap(ePaymentMethod.getAttribute("PaymentType") + "_"
										+ ePaymentMethod.getAttribute("DisplayPaymentReference1"), ePaymentMethod);
							}
						} else if (isPrevious) {
							// Going back restores the limit the order had before this page
							// adjusted it.
							YRCXmlUtils.setAttribute(ePaymentMethod, "MaxChargeLimit",
									YRCXmlUtils.getDoubleAttribute(ePaymentMethod, "OriginalMaxChargeLimit"));
						} else {
							if (!YRCPlatformUI.equals(ePaymentMethod.getAttribute("PaymentTypeGroup"),
									"OTHER")) {
								// Going forward, the new charge is the original limit plus this
								// transaction's amount: 30 plus 20 is sent as 50.00.
								YRCXmlUtils.setAttribute(ePaymentMethod, "MaxChargeLimit",
										round2digits(YRCXmlUtils.getDoubleAttribute(ePaymentMethod, "OriginalMaxChargeLimit")
												+ YRCXmlUtils.getDoubleAttribute(ePaymentMethod, "TransactionMaxChargeLimit")));
							}
						}
					}
					// Clears any REMOVE set on an earlier pass, so a method that was deselected
					// and then selected again is not removed.
					if (ePaymentMethod.hasAttribute("Action")) {
						ePaymentMethod.removeAttribute("Action");
					}
					// The counter is shared with the REMOVE branch, so sequences stay unique
					// across both kinds of entry.
					YRCXmlUtils.setAttribute(ePaymentMethod, "ChargeSequence", i++);
					YRCXmlUtils.importElement(ePaymentMethods, YCDPaymentUtils.eStripExtraAttributes(ePaymentMethod));
				} else {
					// A deselected method is emitted only when the order and the method are
					// modifiable and its PaymentKey matches a method on the original order. New
					// methods that were never saved are simply left out.
					ePaymentMethod.setAttribute("TransactionMaxChargeLimit", "0.00");
					if (YRCPlatformUI.equals(getModifiable(), "Y") && YCDPaymentUtils.isPaymentModifiable(ePaymentMethod)
							&& !YRCPlatformUI
									.isVoid(YRCXmlUtils.getChildElement(getModel("getOriginalOrderDetails_output"), "PaymentMethods"))) {
						for (Iterator J = YRCXmlUtils
								.getChildren(YRCXmlUtils.getChildElement(getModel("getOriginalOrderDetails_output"), "PaymentMethods"))
								; J.hasNext();) {
							Element eOrderPaymentMethod = (Element) J.next();
							if (YRCPlatformUI.equals(ePaymentMethod.getAttribute("PaymentKey"),
									eOrderPaymentMethod.getAttribute("PaymentKey"))) {
								ePaymentMethod.setAttribute("Action", "REMOVE");
								YRCXmlUtils.setAttribute(ePaymentMethod, "ChargeSequence", i++);
								YRCXmlUtils.importElement(ePaymentMethods, YCDPaymentUtils.eStripExtraAttributes(ePaymentMethod));
								break;
							}
						}
					}
				}
			}
			return eInput;
		}
		return null;
	}

	private ArrayList<YCDPaymentMethodLineDisplay> getPaymentPanels() {
		if (innerPanels == null)
			innerPanels = new ArrayList<YCDPaymentMethodLineDisplay>();
		return innerPanels;
	}

	/**
	 * Scans rows that are selected, need a CVV, and report neither valid nor invalid details. A
	 * credit card with no CVV and a positive transaction limit triggers a check, and the first
	 * such row decides the result. Existing-method exchanges may confirm skipping the CVV, while
	 * other cases show an error and return true.
	 */
	private boolean innerErrors() {
		// Return true if a selected credit card still needs its CVV.
		for (Iterator iterator = getPaymentPanels().iterator(); iterator.hasNext();) {
			YCDPaymentMethodLineDisplay temp = (YCDPaymentMethodLineDisplay) iterator.next();
			if (temp.getBehavior().isPaymentMethodSelected() && isCvvRequired()
					&& !temp.getBehavior().hasValidPaymentDetails() && !temp.getBehavior().hasInvalidPaymentDetails()) {
				Element ePaymentMethod = temp.getBehavior().getPaymentMethodModel(true);
				if (YRCPlatformUI.equals(ePaymentMethod.getAttribute("PaymentTypeGroup"),
						"CREDIT_CARD")) {
					if (((isSPCSEnabled()
							&& YRCPlatformUI.isVoid(ePaymentMethod.getAttribute("SecureAuthenticationCode")))
							|| (!isSPCSEnabled()
									&& YRCPlatformUI.isVoid(ePaymentMethod.getAttribute("PaymentReference1"))))
							&& YRCXmlUtils.getDoubleAttribute(ePaymentMethod, "TransactionMaxChargeLimit") > 0.00) {
						String orderPurpose = YRCXmlUtils.getAttribute(getModel("getOriginalOrderDetails_output"),
								"OrderPurpose");
						String exchangeType = YRCXmlUtils.getAttribute(getModel("getOriginalOrderDetails_output"),
								"ExchangeType");
						boolean overrideCVVError = YRCXmlUtils.getBooleanAttribute(ePaymentMethod, "OverrideCVVError");
						boolean newPaymentMethod = YRCXmlUtils.getBooleanAttribute(ePaymentMethod, "NewPaymentMethod");
						if ("EXCHANGE".equals(orderPurpose) && !YRCPlatformUI.isVoid(exchangeType) && !newPaymentMethod) {

							if (!overrideCVVError) {

								// User to confirm that he wants to ignore the cvv.
								String selectedOption = "FS_NO";
								// The dialog offers Yes and No, with Yes passed as the default
								// option.
								YCDOptionDialog opt = new YCDOptionDialog(
										YRCPlatformUI.getString("Missing_CVV_Information_Title"),
										YRCPlatformUI.getString("Missing_CVV_Information"), YCDOptionDialog.YCD_OPTIONS_YES_NO,
										SWT.ICON_QUESTION, "FS_YES");

								selectedOption = opt.getActualSelectedOption();

								// A closed dialog, which yields an empty selection, is treated the
								// same as No: focus goes to the CVV field and an error is
								// reported.
								if ("FS_NO".equals(selectedOption) || "".equals(selectedOption)) {

									temp.txtCVV.setFocus();
									return true;

								} else if ("FS_YES".equals(selectedOption)) {
									// The override is recorded on the row's model, so later scans
									// of this method skip the prompt.
									ePaymentMethod.setAttribute("OverrideCVVError", "Y");
									return false;
								}
								continue;
							} else {
								return false;
							}
						} else {
							return showCVVError(temp, ePaymentMethod);
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Returns true only when an executePaymentTransaction call was issued. Its output is handled
	 * through handleApiCompletion.
	 */
	public boolean authorizePaymentMethods() {
		if (isAuthorizationRequired()) {
			// Get the input for executePaymentTransaction API
			Element input = getPaymentMethods(false, true);
			if (!YRCPlatformUI.isVoid(input)) {
				// OverrideCVVError is stripped from the payment methods in the built input.
				removeCVVErrorAttribute(input);
				Document dPaymentMethods = YCDPaymentUtils.getExecutePaymentTransactionsInput(getModel("getOriginalOrderDetails_output"),
						input, getModel("getPaymentTypeList"), getRequiredTotal());
				// Remove the temporary charge limits
				clearTemporaryMaxChargeLimits(dPaymentMethods);
				// The API is called only when the built document contains at least one
				// PaymentMethod.
				if (!YRCPlatformUI.isVoid(
						YRCXmlUtils.getChildElement(dPaymentMethods.getDocumentElement(), "PaymentMethod"))) {
					callApi("executePaymentTransaction", dPaymentMethods);
					return true;
				}
				return false;
			}
			return false;
		} else {
			return false;
		}
	}

	/**
	 * Undoes the remainder set by getPaymentMethods for authorization. Model methods marked with
	 * MaxChargeLimitTemp get MaxChargeLimit back from their transaction limit, so 60 returns to
	 * 100, and the marker is removed from both the model and the API input.
	 */
	private void clearTemporaryMaxChargeLimits(Document dPaymentMethods) {
		final Iterator iterator = YRCXmlUtils.getChildren(getModel("PaymentMethodList"));
		while (iterator.hasNext()) {
			final Element ePaymentMethod = (Element) iterator.next();
			double transactionMaxChargeLimit = YRCXmlUtils.getDoubleAttribute(ePaymentMethod,
					"TransactionMaxChargeLimit");
			if (ePaymentMethod.hasAttribute("MaxChargeLimitTemp")) {
				YRCXmlUtils.setAttribute(ePaymentMethod, "MaxChargeLimit", transactionMaxChargeLimit);
				ePaymentMethod.removeAttribute("MaxChargeLimitTemp");
			}
		}
		if (!YRCPlatformUI.isVoid(dPaymentMethods)) {
			Element ePaymentMethods = dPaymentMethods.getDocumentElement();
			Iterator detailsIterator = YRCXmlUtils.getChildren(ePaymentMethods);
			while (detailsIterator.hasNext()) {
				Element ePaymentMethod = (Element) detailsIterator.next();
				if (ePaymentMethod.hasAttribute("MaxChargeLimitTemp")) {
					ePaymentMethod.removeAttribute("MaxChargeLimitTemp");
				}
			}
		}
	}

	/**
	 * Removes OverrideCVVError from each payment method in the given Order's PaymentMethods.
	 */
	private void removeCVVErrorAttribute(Element input) {
		Element paymentMethods = YRCXmlUtils.getChildElement(input, "PaymentMethods");

		final Iterator iterator = YRCXmlUtils.getChildren(paymentMethods);
		while (iterator.hasNext()) {
			final Element ePaymentMethod = (Element) iterator.next();
			if (ePaymentMethod.hasAttribute("OverrideCVVError")) {
				ePaymentMethod.removeAttribute("OverrideCVVError");
			}
		}
	}

	/**
	 * Focuses the row's CVV field, shows the error with the card's display number, and always
	 * returns true so that innerErrors reports a failure.
	 */
	private boolean showCVVError(YCDPaymentMethodLineDisplay temp, Element ePaymentMethod) {
		temp.txtCVV.setFocus();
		YRCPlatformUI.showError("Missing_CVV_On_Payment", "CVV_Missing_On_Credit_Card",
				ePaymentMethod.getAttribute("DisplayCreditCardNo"));
		return true;
	}

	/**
	 * Matches each returned method to the model, clears stale failures, and records a failure as
	 * failed PaymentDetails or a TransactionError. The first failure stops processing. On success,
	 * it appends details and sets MaxChargeLimit to the total processed. Full success raises
	 * confirmOrder, while a failure repaints the rows to show the errors.
	 */
	private void handleExecutePaymentTransactionOutput(Element ePaymentMethods) {

		if (!YRCPlatformUI.isVoid(ePaymentMethods)) {
			boolean successful = true;
			for (Iterator iterator = YRCXmlUtils.getChildren(ePaymentMethods); iterator.hasNext();) {
				// Iterate through all the incoming payments.
				Element ePaymentMethod = (Element) iterator.next();
				for (Iterator iterator1 = YRCXmlUtils.getChildren(getModel("PaymentMethodList")); iterator1.hasNext();) {
					// Try to match this element with one in the model.
					final Element eOrderPaymentMethod = (Element) iterator1.next();
					if (YCDPaymentUtils.isPaymentMethodMatch(ePaymentMethod, eOrderPaymentMethod)) {
						final Element eOrderPaymentMethodDetailsList = YRCXmlUtils
								.getChildElement(eOrderPaymentMethod, "PaymentDetailsList", true);
						// Merge the payment Details
						final Element ePaymentDetails = YRCXmlUtils.getChildElement(ePaymentMethod, "PaymentDetails");

						// A match was found so do the merging.
						removeAuthorizationErrors(eOrderPaymentMethod);
						// A failed result is recorded and ends both loops, leaving any remaining
						// methods unmerged.
						if (YRCXmlUtils.getBooleanAttribute(ePaymentMethod, "PaymentTransactionFailed")) {
							eOrderPaymentMethod.setAttribute("PaymentTransactionFailed", "Y");
							// Add the Transaction Error Message
							if (!YRCPlatformUI.isVoid(ePaymentDetails)) {
								final Element eOrderPaymentMethodDetailsNew = YRCXmlUtils
										.createChild(eOrderPaymentMethodDetailsList, "PaymentDetails");
								YRCXmlUtils.mergeElement(ePaymentDetails, eOrderPaymentMethodDetailsNew, false);
								eOrderPaymentMethodDetailsNew.setAttribute("PaymentTransactionFailed", "Y");
							} else {
								final Element eTransactionError = YRCXmlUtils
										.getChildElement(ePaymentMethod, "TransactionError");
								if (!YRCPlatformUI.isVoid(eTransactionError))
									YRCXmlUtils.importElement(eOrderPaymentMethodDetailsList, eTransactionError);
							}
							successful = false;
							break;
						} else if (!YRCPlatformUI.isVoid(ePaymentDetails)) {
							// Add the payment Details to the Element List
							final Element eOrderPaymentMethodDetailsNew = YRCXmlUtils
									.createChild(eOrderPaymentMethodDetailsList, "PaymentDetails");
							YRCXmlUtils.mergeElement(ePaymentDetails, eOrderPaymentMethodDetailsNew, false);
							// Set the maxChargelimit to totalProcessed Amount
							ArrayList paymentDetailsElems = YRCXmlUtils
									.getChildren(eOrderPaymentMethodDetailsList, "PaymentDetails");
							double processedAmnt = 0;
							for (Iterator iter = paymentDetailsElems.iterator(); iter.hasNext();) {
								Element paymentDetailsElem = (Element) iter.next();
								if (!YRCXmlUtils.getBooleanAttribute(paymentDetailsElem, "PaymentTransactionFailed")) {
									processedAmnt += YRCXmlUtils.getDoubleAttribute(paymentDetailsElem, "ProcessedAmount");
								}
							}
							// For example, processed details of 60 and 40 plus a failed 30 give a
							// new MaxChargeLimit of 100.
							YRCXmlUtils.setAttribute(eOrderPaymentMethod, "MaxChargeLimit", processedAmnt);
						}
					}
				}
				if (!successful)
					break;
			}

			if (successful) {
				parentBehavior.setCSRMessage(YCDShowCustomerMessage
						.showCustomerMessage("YCD_CSRM_PAYMENT_CONFIRMATION_AUTHORIZATION_SUCCEEDED"));
				// The final order is built with cvvRequired set to false, which blanks stored
				// credit card CVVs on the model before confirmOrder is raised.
				sendAuthorizedInput(getPaymentMethods(false, false));
			} else {
				parentBehavior.setCSRMessage(
						YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_PAYMENT_CONFIRMATION_AUTHORIZATION_FAILED"));
				paintPanels();
			}
		}
	}

	/**
	 * Sizes the scrolled content to its preferred size and sets the scroll minimum, so the scroll
	 * bars match the current set of rows.
	 */
	public void repaint() {
		parent.scrlPaymentMethod.setMinSize(parent.pnlPaymentMethodsBody.computeSize(SWT.DEFAULT, SWT.DEFAULT, true));
		parent.pnlPaymentMethodsBody.setSize(parent.pnlPaymentMethodsBody.computeSize(SWT.DEFAULT, SWT.DEFAULT, true));
		parent.layout(true, true);
	}

	/**
	 * Disposes every row and builds new ones from the model. Hidden methods, and methods whose
	 * SuspendAnyMoreCharges is anything other than blank or N, get no row. The Row index counts
	 * only displayed rows: with A hidden, B becomes row 0 and C row 1.
	 */
	private void paintPanels() {
		// Repaints the records.
		boolean focusset = false;
		for (Iterator iterator = getPaymentPanels().iterator(); iterator.hasNext();) {
			// Destroy existing Panels.
			YCDPaymentMethodLineDisplay temp = (YCDPaymentMethodLineDisplay) iterator.next();
			temp.dispose();
		}
		Composite temp;
		// A fresh list replaces the disposed rows, and createPaymentMethodRecord adds the new ones
		// to it.
		innerPanels = new ArrayList<YCDPaymentMethodLineDisplay>();
		int i = 0;
		for (Iterator paymentMethodIterator = YRCXmlUtils.getChildren(getModel("PaymentMethodList"))
				; paymentMethodIterator.hasNext();) {
			Element ePaymentMethod = (Element) paymentMethodIterator.next();
			// Show only charges that are not hidden and have not been suspended.
			if (YRCXmlUtils.getBooleanAttribute(ePaymentMethod, "HideElement"))
				continue;
			if ((YRCPlatformUI.isVoid(ePaymentMethod.getAttribute("SuspendAnyMoreCharges"))
					|| YRCPlatformUI.equals(ePaymentMethod.getAttribute("SuspendAnyMoreCharges"), "N"))) {
				// The balance is copied before the row is built, so the row shows FundsAvailable.
				insertAccountBalanceIntoePaymentMethod(ePaymentMethod);
				temp = createPaymentMethodRecord(ePaymentMethod);
				if (sCurrentFocus == i) {
					focusset = temp.setFocus();
				}
				temp.setData("Row", i++);
			}
		}
		// When no row accepted focus, focus goes to the first editable control in the button
		// panel.
		if (!focusset) {
			YCDUIUtils.setFocusOnFirstEditableField(parent.pnlButtons);
		}
		repaint();
	}

	/**
	 * For customer-account methods without a balance of their own, copies AvailableAccountBalance
	 * from the matching saved customer method, matched by account number, into FundsAvailable.
	 * When several saved methods match, the last one wins.
	 */
	private void insertAccountBalanceIntoePaymentMethod(Element paymentMethod) {
		Element elemCustomerDetails = getModel("getCustomerDetails");
		Element elemCustomerPaymentMethodList = YRCXmlUtils.getChildElement(elemCustomerDetails,
				"CustomerPaymentMethodList");
		String strCustomerEnteredAccountno = paymentMethod.getAttribute("CustomerAccountNo");
		String strCustomerEnteredAccountbalance = paymentMethod.getAttribute("AvailableAccountBalance");

		if (YRCPlatformUI.isVoid(strCustomerEnteredAccountbalance)) {
			String strpaymentmethod = paymentMethod.getAttribute("PaymentType");
			// If input payment method is a Customer account
			if (YRCPlatformUI.equals(strpaymentmethod, "CUSTOMER_ACCOUNT")) {
				// If customer details are in model
				if (!YRCPlatformUI.isVoid(elemCustomerDetails)) {
					for (Iterator iterator = YRCXmlUtils.getChildren(elemCustomerPaymentMethodList); iterator
							.hasNext();) {
						// Iterate the CustomerPaymentMethod List
						Element elemPaymentMethod = (Element) iterator.next();
						String strPaymentType = YRCXmlUtils.getAttribute(elemPaymentMethod, "PaymentType");
						// If PaymentType is a customer account
						if (YRCPlatformUI.equals(strPaymentType, "CUSTOMER_ACCOUNT")) {
							String strCustomerAccountInDetails = elemPaymentMethod.getAttribute("CustomerAccountNo");
							if ((YRCPlatformUI.equals(strCustomerEnteredAccountno, strCustomerAccountInDetails))
									&& !(YRCPlatformUI
											.isVoid(elemPaymentMethod.getAttribute("AvailableAccountBalance")))) {
								// Copy the AvailableAccountBalance as the FundsAvailable in the PaymentMethodList element
								YRCXmlUtils.setAttribute(paymentMethod, "FundsAvailable",
										elemPaymentMethod.getAttribute("AvailableAccountBalance"));
							}
						}
					}
				}
			}
		}
	}

	/**
	 * When the enterprise is configured for payments and known, the enterprise code is used.
	 * Otherwise the seller organization comes first, then the enterprise, then the application
	 * default.
	 */
	@Override
	public String getContextOrganizationCode() {
		if (YCDApplicationContext.useEnterpriseCodeForPayment() && !YRCPlatformUI.isVoid(enterpriseCode)) {
			return enterpriseCode;
		} else {
			if (!YRCPlatformUI.isVoid(inputElement.getAttribute("SellerOrganizationCode"))) {
				return inputElement.getAttribute("SellerOrganizationCode");
			} else if (!YRCPlatformUI.isVoid(enterpriseCode)) {
				return enterpriseCode;
			}
			return YCDApplicationContext.getInstance().getEnterpriseCode();
		}

	}

	/**
	 * Handles each API in a batched call, unless the base class has already dealt with it or the
	 * status is below 1. A disposed panel only traces. In a two-call batch, the current order
	 * arrives first, so ReturnOrderDetails is already set when the original order is handled.
	 * Focus is reset at the end in every case.
	 */
	@Override
	public void handleApiCompletion(YRCApiContext ctx) {

		if (!handleBaseApiCompletion(ctx, true) && ctx.getInvokeAPIStatus() >= 1) {
			if (parent.isDisposed()) {
				YRCPlatformUI.trace(formId + " page is disposed, ApiName " + ctx.getApiName() + ",Exception : ");
			} else {
				for (int i = 0; i < ctx.getApiNames().length; i++) {
					if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getCustomerList")
							|| YRCPlatformUI.equals(ctx.getApiNames()[i], "getCustomerDetails")) {
						// Customer list or details api.
						handleCustomerList(ctx.getOutputXmls()[i].getDocumentElement());
					} else if (YRCPlatformUI.equals(ctx.getApiNames()[i], GET_CURRENT_ORDER_DETAILS)) {
						// The current order is always stored as ReturnOrderDetails, both on the
						// first load and after a reload.
						setModel("ReturnOrderDetails", ctx.getOutputXmls()[i].getDocumentElement(), false);
						
						// In order entry there is no separate original order, so the current order
						// is used as the original too.
						if (isOrderEntryFlow()) {
							setModel("getOriginalOrderDetails_output", ctx.getOutputXmls()[i].getDocumentElement(), false);
							handleOrderDetails(getModel("getOriginalOrderDetails_output"));
						}
						if (!YRCPlatformUI.isVoid(parentBehavior.getModel(OLD_SALES_ORDER_DETAILS))) {
							Element oldSalesOrder = parentBehavior.getModel(OLD_SALES_ORDER_DETAILS);
							// The old sales order borrows the return order's bill-to address when
							// it has none, before it is treated as the original order.
							if (YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(oldSalesOrder, "PersonInfoBillTo"))
									&& !YRCPlatformUI.isVoid(
											YRCXmlUtils.getChildElement(getModel("ReturnOrderDetails"), "PersonInfoBillTo"))) {
								YRCXmlUtils.importElement(oldSalesOrder,
										YRCXmlUtils.getChildElement(getModel("ReturnOrderDetails"), "PersonInfoBillTo"));
							}
							handleOrderDetails(oldSalesOrder);
						} else if (!YRCPlatformUI.isVoid(getModel("getOriginalOrderDetails_output"))) {
							// On a reload, the original order is already stored, so the totals are
							// recomputed against it.
							handleOrderDetails(getModel("getOriginalOrderDetails_output"));
						}
					} else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getOriginalOrderDetails")) {
						handleOrderDetails(ctx.getOutputXmls()[i].getDocumentElement());

						// The store-return payment page also resets its scroll panel once the
						// original order is shown.
						if ((Object) parentBehavior instanceof YCDCreateStoreReturnPaymentDetailsPageBehavior) {
							((YCDCreateStoreReturnPaymentDetailsPageBehavior) (Object) parentBehavior).resetScrollPanel();
						}

					} else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "executePaymentTransaction")) {
						handleExecutePaymentTransactionOutput(ctx.getOutputXmls()[i].getDocumentElement());
					}
				}
			}
		} else {
			YRCPlatformUI.trace("API exception in " + formId + " page, ApiName " + ctx.getApiName() + ",Exception : ",
					ctx.getException());
		}
		YCDUIUtils.setFocusOnFirstEditableField(parent.pnlButtons);
	}

	/**
	 * Sets the scroll content, loads the payment and card type lists, and builds an order details
	 * input limited to PAYMENT_METHOD modifications. It issues a single call when there is no
	 * separate original order, or two calls otherwise. Buttons and actions are set from
	 * permissions before the call goes out.
	 */
	public void initPage() {
		// Setup the Approriate UI Components.
		parent.scrlPaymentMethod.setContent(parent.pnlPaymentMethodsBody);
		callPaymentTypeList();
		callCreditCardTypeList();

		YRCApiContext context = new YRCApiContext();
		context.setFormId(parent.getFormId());

		ArrayList modTypes = new ArrayList();
		modTypes.add("PAYMENT_METHOD");

		Document inReturnDoc = YCDInputXMLUtils.getCompleteOrderDetailsInputWithModificationType(orderElement.getAttribute("OrderHeaderKey"), modTypes, null);
		// When the order element has no OrderHeaderKey, the key is taken from the input XML
		// instead.
		if (YRCPlatformUI.isVoid(orderElement.getAttribute("OrderHeaderKey"))) {
			inReturnDoc = YCDInputXMLUtils.getCompleteOrderDetailsInputWithModificationType(inputElement.getAttribute("OrderHeaderKey"), modTypes, null);
		}
		if (isOrderEntryFlow() || (!YRCPlatformUI.isVoid(parentBehavior) && !YRCPlatformUI.isVoid(parentBehavior.getModel(OLD_SALES_ORDER_DETAILS)))) {
			// No call to the original order.
			context.setApiNames(new String[] { GET_CURRENT_ORDER_DETAILS });
			context.setInputXmls(new Document[] { inReturnDoc });
		} else {
			// Two call to both the current and original order.
			Document inOriginalDoc = YCDInputXMLUtils.getCompleteOrderDetailsInputWithModificationType(inputElement.getAttribute("OrderHeaderKey"), modTypes, null);
			context.setApiNames(new String[] { GET_CURRENT_ORDER_DETAILS, "getOriginalOrderDetails" });
			context.setInputXmls(new Document[] { inReturnDoc, inOriginalDoc });
		}
		// Add-payment is available only with the listed permissions for the running application
		// type. Without them, both the button and its menu action are turned off.
		if ((YCDApplicationContext.getInstance().isCallCenterApplication()
				&& (YRCPlatformUI.hasPermission("ycdRCP0092") || YRCPlatformUI.hasPermission("ycdRCP0315")))
				|| (YCDApplicationContext.getInstance().isStoreApplication()
						&& (YRCPlatformUI.hasPermission("SOPSOM0031") || YRCPlatformUI.hasPermission("SOPSOM0315")))) {
			hideOrShowControl(parent.btnAddPayment, true, false);
		} else {
			hideOrShowControl(parent.btnAddPayment, false, false);
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentConfirmationPanelPaymentMethodAction", false);
		}
		if ((YCDApplicationContext.getInstance().isCallCenterApplication()
				&& (YRCPlatformUI.hasPermission("ycdRCP0093") || YRCPlatformUI.hasPermission("ycdRCP0311")))
				|| (YCDApplicationContext.getInstance().isStoreApplication()
						&& (YRCPlatformUI.hasPermission("SOPSOM0032") || YRCPlatformUI.hasPermission("SOPSOM0311")))) {
			hideOrShowControl(parent.btnCoupon, true, false);
		} else {
			hideOrShowControl(parent.btnCoupon, false, false);
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentConfirmationPanelAddCouponAction", false);
		}

		// Quote-to-order hides coupons and charges and lets the add-payment button span three
		// columns.
		if ((Object) parentBehavior.getWizBehavior() instanceof YCDQuote2OrderWizardBehavior) {
			hideOrShowControl(parent.btnCoupon, false);
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentConfirmationPanelAddCouponAction", false);
			hideOrShowControl(parent.btnAddCharges, false);
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentConfirmationPanelChargeAction", false);
			((GridData) parent.btnAddPayment.getLayoutData()).horizontalSpan = 3;
		}

		
		if ((Object) parentBehavior.getWizBehavior() instanceof YCDQuote2OrderWizardBehavior) {
			hideOrShowControl(parent.btnCoupon, false);
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentConfirmationPanelAddCouponAction", false);
			hideOrShowControl(parent.btnAddCharges, false);
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentConfirmationPanelChargeAction", false);
			((GridData) parent.btnAddPayment.getLayoutData()).horizontalSpan = 3;
		}

		// The call is issued only after all controls are configured, so results always arrive at a
		// fully set-up panel.
		callApi(context);

	}

	/**
	 * Returns true only for editor inputs whose task is the order entry task.
	 */
	private boolean isOrderEntryFlow() {
		if (input instanceof YRCEditorInput) {
			String taskName = ((YRCEditorInput) input).getTaskName();
			if (YRCPlatformUI.equals(taskName, "YCD_TASK_ORDER_ENTRY")) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Dispatches on the event's Action attribute: cvv stores a CVV, currentFocus sets the focus
	 * row, customer adds a new method, Recalculate and ManualAdjustment refresh the totals, and
	 * reloadOrder refreshes the parent page and the order. A void event is ignored.
	 */
	@Override
	public void actionPerformed(YCDUIChangeEvent e) {
		// Respond to a change event.
		if (!YRCPlatformUI.isVoid(e)) {
			Element eAction = (Element) e.getObject();
			if (YRCPlatformUI.equals(eAction.getAttribute("Action"), "cvv")) {
				// The CVV goes into the wizard-level map under the key the event supplies, where
				// addPaymentRecordElement later looks it up.
				addCVVToWizardMap(eAction.getAttribute("Key"), eAction.getAttribute("Value"));
			} else if (YRCPlatformUI.equals(eAction.getAttribute("Action"), "currentFocus")) {
				sCurrentFocus = YRCXmlUtils.getIntAttribute(eAction, "Row");
			}
			else if (YRCPlatformUI.equals(eAction.getAttribute("Action"), "customer")) {
				// handle Customer Payment Popup case
				// Merge the values from the existing panels.
				Element ePaymentMethod = YRCXmlUtils.getFirstChildElement(eAction);
				// The new method is the event's first child and is selected by default.
				ePaymentMethod.setAttribute("EnterpriseCode", getContextOrganizationCode());
				ePaymentMethod.setAttribute("UsePaymentMethod", "Y");
				boolean isDuplicate = false;
				if (!YRCPlatformUI.isVoid(getModel("PaymentMethodList"))) {
					for (Iterator iterator = YRCXmlUtils.getChildren(getModel("PaymentMethodList")); iterator
							.hasNext();) {
						Element eOrderPayment = (Element) iterator.next();
						if (YCDPaymentUtils.isDuplicatedPaymentMethod(eOrderPayment, ePaymentMethod)) {
							isDuplicate = true;
							break;
						}
					}
				}
				// If not a duplicate the handle the event.
				if (!isDuplicate) {
					// The new method's limit is capped to what is still pending, and the
					// transaction limit mirrors it.
					YRCXmlUtils.setAttribute(ePaymentMethod, "MaxChargeLimit",
							YCDPaymentUtils.getMaxChargeLimit(ePaymentMethod, getRequiredAmount(),
									YCDPaymentUtils.getPaymentGroup(ePaymentMethod.getAttribute("PaymentType"),
											getModel("getPaymentTypeList"))));
					ePaymentMethod.setAttribute("TransactionMaxChargeLimit",
							ePaymentMethod.getAttribute("MaxChargeLimit"));
					// Row edits are merged before the insert repaints the rows, so values typed
					// into them are kept.
					mergeResults();
					sCurrentFocus = 0;
					addPaymentRecordElement(ePaymentMethod, true);
					validatePaymentMethods();
					recalculatePayment();
					setDirty(true);
				} else {
					YRCPlatformUI.showError("Duplicate_Payment_Method_Exists",
							"A_Duplicate_Payment_Method_Already_Exists_On_The_Order");
				}

			} else if (YRCPlatformUI.equals(eAction.getAttribute("Action"),
					"Recalculate")) {
				// Merge the existing panel values plus or minus calculated values.
				mergeResults();
				// Merge, then validate, then recalculate: the caps are applied to merged values
				// before totals and rows are rebuilt.
				validatePaymentMethods();
				recalculatePayment();
				setDirty(true);

			} else if (YRCPlatformUI.equals(eAction.getAttribute("Action"), "ManualAdjustment")) {
				mergeResults();
				validatePaymentMethods();
				recalculatePayment();
				setDirty(true);

			} else if (YRCPlatformUI.equals(eAction.getAttribute("Action"),
					"reloadOrder")) {
				// Each known parent page type is marked as needing a save when it was already
				// dirty and the reload came from a coupon or charge, and is then told to reload
				// itself.
				if ((Object) parentBehavior instanceof YCDCreateStoreReturnPaymentDetailsPageBehavior) {
					YCDCreateStoreReturnPaymentDetailsPageBehavior parentPageBehavior = (YCDCreateStoreReturnPaymentDetailsPageBehavior) (Object) parentBehavior;
					if (parentPageBehavior.isDirty() && (YRCPlatformUI.equals(eAction.getAttribute("Source"),
							"Coupon")
									|| YRCPlatformUI.equals(eAction.getAttribute("Source"), "Charge"))) {
						parentPageBehavior.setDirtyRequired(true);
					}
					parentPageBehavior.reloadOrderDetails();
				} else if (parentBehavior instanceof YCDConfirmPaymentBehavior) {
					YCDConfirmPaymentBehavior parentPageBehavior = (YCDConfirmPaymentBehavior) parentBehavior;
					if (parentPageBehavior.isDirty() && (YRCPlatformUI.equals(eAction.getAttribute("Source"),
							"Coupon")
									|| YRCPlatformUI.equals(eAction.getAttribute("Source"), "Charge"))) {
						parentPageBehavior.setDirtyRequired(true);
					}
					parentPageBehavior.reloadPage();
				}

				else if (parentBehavior instanceof YCDReturnExchangePaymentWizardPageBehavior) {
					YCDReturnExchangePaymentWizardPageBehavior parentPageBehavior = (YCDReturnExchangePaymentWizardPageBehavior) parentBehavior;
					if (parentPageBehavior.isDirty() && (YRCPlatformUI.equals(eAction.getAttribute("Source"),
							"Coupon")
									|| YRCPlatformUI.equals(eAction.getAttribute("Source"), "Charge"))) {
						parentPageBehavior.setDirtyRequired(true);
					}
					parentPageBehavior.resetPageAfterAddCoupon();
				}

				else if ((Object) parentBehavior instanceof YCDCreateStoreReturnAndExchangePaymentDetailsPageBehavior) {
					YCDCreateStoreReturnAndExchangePaymentDetailsPageBehavior parentPageBehavior = (YCDCreateStoreReturnAndExchangePaymentDetailsPageBehavior) (Object) parentBehavior;
					if (parentPageBehavior.isDirty() && (YRCPlatformUI.equals(eAction.getAttribute("Source"),
							"Coupon")
									|| YRCPlatformUI.equals(eAction.getAttribute("Source"), "Charge"))) {
						parentPageBehavior.setDirtyRequired(true);
					}
					parentPageBehavior.reloadPage();
				}

				// The current order is fetched again. Its result reaches the getReturnOrderDetails
				// branch, which reruns handleOrderDetails when an original order is stored.
				YRCApiContext context = new YRCApiContext();
				context.setFormId(parent.getFormId());
				Document inReturnDoc = YCDInputXMLUtils.getOrderDetailsInput(orderElement.getAttribute("OrderHeaderKey"),
						null, null, null);
				context.setApiNames(new String[] { GET_CURRENT_ORDER_DETAILS });
				context.setInputXmls(new Document[] { inReturnDoc });
				callApi(context);
				setDirty(true); // to make isDirty() true
			}

		}
	}

	/**
	 * Wraps the order in a confirmOrder action and raises it to every listener, including the rows
	 * registered when they were created.
	 */
	private void sendAuthorizedInput(Element eOrder) {
		Element eAction = YRCXmlUtils.createDocument("Action").getDocumentElement();
		eAction.setAttribute("Action", "confirmOrder");
		YRCXmlUtils.importElement(eAction, eOrder);
		raiseEvent(eAction);
	}

	/**
	 * Listeners are kept in registration order, and duplicates are not filtered.
	 */
	public void addChangeListener(IYCDUIChangeListener listener) {
		if (YRCPlatformUI.isVoid(listeners))
			listeners = new ArrayList<IYCDUIChangeListener>();
		listeners.add(listener);
	}

	/**
	 * Wraps the object in a new event unless it already is one, then notifies listeners in
	 * registration order.
	 */
	public void raiseEvent(Object obj) {
		if (!YRCPlatformUI.isVoid(listeners)) {
			Iterator it = listeners.iterator();
			YCDUIChangeEvent event = new YCDUIChangeEvent(obj);
			if (obj instanceof YCDUIChangeEvent) {
				event = (YCDUIChangeEvent) obj;
			}
			while (it.hasNext()) {
				((IYCDUIChangeListener) it.next()).actionPerformed(event);
			}
		}
	}

	public void removeChangeListener(IYCDUIChangeListener listener) {
		if (!YRCPlatformUI.isVoid(listeners)) {
			listeners.remove(listener);
		}
	}

	/**
	 * The CVV map is kept in wizard data, so every page of the wizard shares it. It is created on
	 * first use. It is null when there is no page or wizard behavior, and in that case writes are
	 * dropped and reads return an empty string.
	 */
	private HashMap getCVVRepository() {
		if (!YRCPlatformUI.isVoid(parentBehavior) && !YRCPlatformUI.isVoid(parentBehavior.getWizBehavior())) {
			if (!YRCPlatformUI.isVoid((Object) parentBehavior.getWizBehavior().getWizardData("cvvWizardRepository"))) {
				return (HashMap) parentBehavior.getWizBehavior().getWizardData("cvvWizardRepository");
			}
			HashMap temp = new HashMap();
			parentBehavior.getWizBehavior().setWizardData("cvvWizardRepository", temp);
			return temp;
		}
		return null;
	}

	/**
	 * This map is stored one level up, on the parent wizard behavior, so it outlives this wizard.
	 * It is only available when the wizard behavior is a YCDWizardBehavior.
	 */
	private HashMap getOtherRepository() {
		if (!YRCPlatformUI.isVoid(parentBehavior) && !YRCPlatformUI.isVoid(parentBehavior.getWizBehavior())) {
			if (parentBehavior.getWizBehavior() instanceof YCDWizardBehavior) {
				if (!YRCPlatformUI.isVoid((Object) ((YCDWizardBehavior) parentBehavior.getWizBehavior()).getParentWizardBehavior()
						.getWizardData("otherWizardRepository"))) {
					return (HashMap) ((YCDWizardBehavior) parentBehavior.getWizBehavior()).getParentWizardBehavior()
							.getWizardData("otherWizardRepository");
				}
				HashMap temp = new HashMap();
				((YCDWizardBehavior) parentBehavior.getWizBehavior()).getParentWizardBehavior().setWizardData("otherWizardRepository", temp);
				return temp;
			}
		}
		return null;
	}

	private void addCVVToWizardMap(String sKey, String sCVV) {
		HashMap temp = getCVVRepository();
		if (!YRCPlatformUI.isVoid(temp))
			temp.put(sKey, sCVV);
	}

	/**
	 * Returns null for an unknown key and an empty string when no map exists. Callers test with
	 * isVoid, so both count as no CVV.
	 */
	private String getCvvValue(String sKey) {
		HashMap temp = getCVVRepository();
		if (!YRCPlatformUI.isVoid(temp))
			return (String) temp.get(sKey);
		return "";
	}

	private void addOtherToWizardMap(String sKey, Element ePaymentMethod) {
		HashMap temp = getOtherRepository();
		if (!YRCPlatformUI.isVoid(temp))
			temp.put(sKey, ePaymentMethod);
	}

	/**
	 * Returns null for an unknown key or when no map exists. massageOrderPayments treats both as a
	 * method that was not chosen before.
	 */
	private Element getOtherValue(String sKey) {
		HashMap temp = getOtherRepository();
		if (!YRCPlatformUI.isVoid(temp))
			return (Element) temp.get(sKey);
		return null;
	}

	/**
	 * Reads a property that chooses where a card's CVV is kept: SecureAuthenticationCode when it
	 * is true, and PaymentReference1 otherwise.
	 */
	public boolean isSPCSEnabled() {
		return getBooleanValue(getProperty("yfs.ssdcs.tokenize.cc"));
	}

	/**
	 * Compares case-insensitively against Y, TRUE and YES, so yes gives true and 1 gives false. A
	 * void value gives false.
	 */
	private boolean getBooleanValue(String sValue) {
		if (!YRCPlatformUI.isVoid(sValue) && ("Y".equals(sValue.toUpperCase())
				|| "TRUE".equals(sValue.toUpperCase()) || "YES".equals(sValue.toUpperCase()))) {
			return true;
		}
		return false;
	}

}
