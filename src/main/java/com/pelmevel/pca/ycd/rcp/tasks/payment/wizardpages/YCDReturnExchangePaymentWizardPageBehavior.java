/*
 * Drives the payment step shown after a return, with an optional exchange order, has been changed:
 * it compares old and new order totals, shows what the customer is refunded or charged, and
 * submits payments and confirmations. The constructor records the page, its helper and the editor
 * input. initPage builds the panels and calls updateInitialDetails, which reads the adjustment
 * elements from the editor input's config map, derives the totals and binds the models.
 * evaluateDynamicBinding turns those totals into display text and, as a side effect, shows or
 * hides the payment panel, writes the pending amount into the PageInfo element and picks the
 * customer message. confirmAction and actionPerformed queue batches of API calls whose results
 * come back through handleApiCompletion, which either moves the wizard on or rebuilds the screen
 * after charges change.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBreadCrumbWizardBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.wizards.YCDAddModifyChargesWizard;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizards.YCDCreateExchangeForReturnOrderWizard;
import com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.utils.YCDCreateStoreReturnUtils;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common.YCDReturnEntryNavigationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.util.IYCDCollapsibleCompositeListener;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCollapsibleCompositeHelper;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCompareOrderDetails;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDPaymentUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDWizardUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Page behavior that also listens to its two collapsible panels and to change events from the
 * add/modify charges wizards it opens.
 */
public class YCDReturnExchangePaymentWizardPageBehavior extends
		YCDReturnExchangePaymentWizardPageBaseBehavior implements
		IYCDCollapsibleCompositeListener, IYCDUIChangeListener {

	/**
	 * Editor input of the page; updateInitialDetails casts it to YCDEditorInput, and the return
	 * charges wizard receives it unchanged.
	 */
	private Object		m_modelInput;
	/**
	 * Helper that owns the payment method panel, the breadcrumb composite and the table column
	 * widths used here.
	 */
	private YCDReturnExchangePaymentWizardPageHelper m_pageHelper;
	/**
	 * Form id, used only in trace messages.
	 */
	private String m_sFormId;
	/**
	 * Return and exchange totals read by setTotals from the OldTotal and NewTotal attributes of
	 * the adjustment elements; every difference field is derived from these four values.
	 */
	private double oldTotalReturn;

	private double oldTotalExchange;

	private double newTotalReturn;

	private double newTotalExchange;

	/**
	 * Currency code taken from the return adjustments; it is used to format every amount on the
	 * page.
	 */
	private String  currency;
	
	/**
	 * The application flags are read once in the constructor and choose the permissions, APIs and
	 * confirm steps used later.
	 */
	private boolean isCallCenterApplication = false;
	
	private boolean isStoreApplication = false;

	/**
	 * Map of elements shared with the editor input. It holds the old and new order details, the
	 * adjustment details and PageInfo. The exchange charges wizard receives the same map, and the
	 * adjustment entries are replaced after each re-read.
	 */
	private HashMap<String, Element> configData;
	
	/**
	 * Key of the exchange order; it is stamped on payment method input and used to confirm drafts
	 * and build the return completion input.
	 */
	private String exchangeOrderHeaderKey;

	private YCDReturnExchangePaymentWizardPage page;

	/**
	 * Formatted present difference, stored when txtPresentRefund is evaluated and filled into the
	 * non-prepaid customer message.
	 */
	private String refundAmount = null;

	/**
	 * Message key chosen when lblPresentRefund is evaluated; it stays null until that binding
	 * runs.
	 */
	private String currentCsrMessage;

	/**
	 * True only when the parent wizard is a breadcrumb wizard; in that case
	 * parentBreadCrumbWizardBehavior holds that wizard's behavior.
	 */
	private boolean isBreadCrumbNavigationPanelRequired;

	private YCDBreadCrumbWizardBehavior parentBreadCrumbWizardBehavior = null;

	/**
	 * Exchange type of the new exchange order; the value ADVANCED_PP switches the page to the
	 * prepaid layout and message.
	 */
	private String m_exchangeType;
	/**
	 * Formatted new exchange and new return totals, stored by the txtAdjustedTotalEx and
	 * txtAdjustedTotalRet bindings for the prepaid customer message.
	 */
	private String chargeAmountPrepaid;
	private String refundAmountPrepaid;
	private  Element inputElement;
	private  Element newExchangeOrderDetails;
	/**
	 * Records which charges dialog was opened last, so actionPerformed knows which order to
	 * re-read; each flag is cleared once the re-read call has been issued.
	 */
	private boolean addModifyChargesPopupForReturnsOpened;
	private boolean addModifyChargesForExchangeOpened;
	private  Element newReturnOrderDetails;
	/**
	 * Receiving dock read from a rule in the store application; it is reset to empty when that
	 * rule call fails and goes into the return completion input.
	 */
	private String defaultReceivingDock = "";
	/**
	 * Old total minus new total for each order, rounded to two places; a negative value means the
	 * total went up.
	 */
	private double adjustedTotalExchange, adjustedTotalReturn;
	/**
	 * Present and previous differences, each pair being negations of one another: Refund is return
	 * minus exchange, Charged is exchange minus return.
	 */
	private double presentDifferenceCharged;
	private double presentDifferenceRefund;
	private double previousDifferenceCharged;
	private double previousDifferenceRefund;
	/**
	 * Deferred navigation state: when a changeOrder call completes, isPrevious makes the page go
	 * back to previousPage, and isClose makes it advance.
	 */
	private boolean isPrevious = false;
	private String previousPage="";
	private boolean isClose = false;
	/**
	 * When set, the next completed exchange re-read marks the page dirty.
	 */
	private boolean dirtyRequired = false;

	public YCDReturnExchangePaymentWizardPageBehavior(
			YCDReturnExchangePaymentWizardPage parent, String formId,
			Object input,
			YCDReturnExchangePaymentWizardPageHelper return_exchange_helpers) {
		super(parent, formId, input);
		m_modelInput = input;
		m_pageHelper = return_exchange_helpers;
		m_sFormId = formId;
		page = parent;
		isCallCenterApplication = YCDApplicationContext.getInstance().isCallCenterApplication();
		isStoreApplication = YCDApplicationContext.getInstance().isStoreApplication();
		// Breadcrumb navigation is wired only for the two wizard types checked here; for any other
		// parent wizard both breadcrumb fields keep their defaults.
		YRCWizard comp = YCDWizardUtils.getParentWizard();
		if (comp instanceof YCDCreateExchangeForReturnOrderWizard) {
			isBreadCrumbNavigationPanelRequired = true;
			parentBreadCrumbWizardBehavior = (YCDBreadCrumbWizardBehavior) ((YCDCreateExchangeForReturnOrderWizard) comp)
					.getWizardBehavior();
		} else if (comp instanceof YCDReturnEntryWizard) {
			isBreadCrumbNavigationPanelRequired = true;
			parentBreadCrumbWizardBehavior = (YCDBreadCrumbWizardBehavior) ((YCDReturnEntryWizard) comp)
					.getWizardBehavior();
		}
	}

	/**
	 * Builds the page in a fixed order. The payment method panel is initialized first because
	 * updateInitialDetails, called last, asks that panel to recalculate its payment.
	 */
	@Override
	public void initPage() {
		// Initializes the payment methods through the helper
		m_pageHelper.initializePaymentMethod();

		if (isBreadCrumbNavigationPanelRequired) {
			initNavigationPanel();
		}

		// Returns Order collapsible panel is created
		YCDCollapsibleCompositeHelper returnOrderCollapsible = new YCDCollapsibleCompositeHelper(
				(Composite) getControl("pnlReturnOrder"), "pnlReturnOrder");
		// Adding listeners to collapse the panels
		returnOrderCollapsible.addCollapsibleCompositeListener(this);

		// Exchange Order collapsible panel is created
		YCDCollapsibleCompositeHelper exchangeOrderCollapsible = new YCDCollapsibleCompositeHelper(
				(Composite) getControl("pnlExchangeAndStopDelivery"),
				"pnlExchangeAndStopDelivery");
		// Adding listeners to collapse the panels
		exchangeOrderCollapsible.addCollapsibleCompositeListener(this);

		// Call for UOM list is made
		callUomList();

		// Only the store application needs the receiving dock, because only the store confirm path
		// sends the return completion user exit.
		if(isStoreApplication){
			callApiForReceivingDock();
		}	
		
		updateInitialDetails();

	}

	/**
	 * Asynchronous rule lookup with error dialogs suppressed. A success stores RuleSetValue in
	 * handleApiCompletion, and a failure is absorbed by customApiHandler, which leaves the dock
	 * empty.
	 */
	private void callApiForReceivingDock() {
		YRCApiContext context = new YRCApiContext();
		context.setApiName("getRuleDetailsRECDOCK");
		context.setFormId(this.WIZARD_ID);
		context.setInputXml(YCDInputXMLUtils.getRuleDetailsInput("STORE_LOC_DOCK", YCDApplicationContext.getInstance().getStore()));
		context.setShowError(false);
		callApi(context);
	}

	/**
	 * Rebuilds the whole screen from configData; it runs at start-up and again after each charges
	 * re-read has put new adjustment details into the map.
	 */
	private void updateInitialDetails() {
		// Getting the input values and modifying the management of screen UI.

		configData = ((YCDEditorInput) m_modelInput)
				.getConfigData();
		inputElement = ((YCDEditorInput) m_modelInput).getXml();
		Element returnAdjustments = configData
				.get("ReturnAdjustmentDetails");

		Element exchangeAdjustments = configData
				.get("ExchangeAdjustmentDetails");
		newExchangeOrderDetails = configData
				.get("NewExchangeOrderDetails");
		newReturnOrderDetails=configData
		.get("NewReturnOrderDetails");
		// setDefaults runs first so the exchange type and key are known; setTotals must run before
		// the models are set, because evaluateDynamicBinding reads the total fields.
		setDefaults(newExchangeOrderDetails);
		setTotals(returnAdjustments, exchangeAdjustments);
		checkForEmptyTables(returnAdjustments,exchangeAdjustments,newExchangeOrderDetails);
		// Setting the return line and exchange line difference details
		setModel("returnOrderAdjustments_output", returnAdjustments, false);

		setModel("exchangeOrderAdjustmentDetails_output", exchangeAdjustments,
				false);
		setModel("exchangeOrderDetails_output", newExchangeOrderDetails, false);

		// Recalculation follows the model updates so that the payment panel works from the current
		// pending amount.
		m_pageHelper.getPaymentMethodPanel().getBehavior()
				.recalculatePayment();

		modifyUI();
		// The customer message reads refundAmount, currentCsrMessage and the prepaid amounts,
		// which the bindings store only once they have been evaluated.
		setCsrCustomerMessage();
		// Rebuilding from data is not a user edit, so the page is left clean; setDirtyRequired is
		// the way to override this after a re-read.
		setDirty	(false);
		YCDUIUtils.setFocusOnFirstEditableField(parent.pnlRoot);
		parent.layout(true, true);
	}

	/**
	 * Paints the parent wizard's breadcrumbs into the helper's composite; it is called only when
	 * isBreadCrumbNavigationPanelRequired is set, since parentBreadCrumbWizardBehavior is null
	 * otherwise.
	 */
	private void initNavigationPanel() {
		// Initializes the UI related to navigation panel of breadcrum
		// navigation

		YCDReturnEntryNavigationPanel returnEntryNavComp = m_pageHelper.cstmExistingScreen;
		parentBreadCrumbWizardBehavior
				.getNavigationPanelPainter(returnEntryNavComp.getHelper()
						.getBreadCrumbsComposite());
		m_pageHelper.setBreadCrumbNavigationPanelForDisplay(true);
		parent.layout(true, true);
	}

	private void modifyUI() {
		handleDisplayOfConfirmButton();
	}

	/**
	 * Only ever unhides the confirm button; hiding it is left to hidePaymentPanel in the bindings.
	 */
	private void handleDisplayOfConfirmButton() {
		// If the exchange order is a draft order or the payment panel is shown
		// then confirm button should be shown on this page

		if (isDraftOrderPresent()|| page.pnlPaymentMethodContainer.isVisible()) {
			parent.excludeField("bttnConfirm", false);
		}
	}

	/**
	 * Reads DraftOrderFlag from the bound exchange model, so it holds only after
	 * updateInitialDetails has set that model.
	 */
	private boolean isDraftOrderPresent() {
		Element exchangeOrderElement = getModel("exchangeOrderDetails_output");
		return YRCXmlUtils.getBooleanAttribute(exchangeOrderElement, "DraftOrderFlag");
	}

	/**
	 * When the element is void, only the trailing assignment of the key runs and the exchange type
	 * stays as it was.
	 */
	private void setDefaults(Element newExchangeOrderDetails) {
		// Setting the OrderHeaderKey and the ExchangeType of the exchange
		// order
		if (!YRCPlatformUI.isVoid(newExchangeOrderDetails)) {
			exchangeOrderHeaderKey = YRCXmlUtils.getAttribute(newExchangeOrderDetails,
					"OrderHeaderKey");
			m_exchangeType = YRCXmlUtils.getAttribute(newExchangeOrderDetails,
					"ExchangeType");
			if (YRCPlatformUI.equals(m_exchangeType, "ADVANCED_PP"))
				setControlsForAdvancedPrepaid();
		}
		exchangeOrderHeaderKey = YRCXmlUtils.getAttribute(newExchangeOrderDetails,
				"OrderHeaderKey");
	}

	/**
	 * Prepaid layout: the overall refund and exchange tiles and the prepaid note are shown, and
	 * the previous and present refund label and value pairs are hidden.
	 */
	private void setControlsForAdvancedPrepaid() {
		parent.excludeField("pnlOverallRetPaymentDetailsContainer", false);
		parent.excludeField("pnlOverallExchangePaymentDetailsTile", false);
		parent.excludeField("lblOverallReturnRefund", false);
		parent.excludeField("txtOverallReturnRefund", false);
		parent.excludeField("cmpstNoteForPrepaid", false);
		parent.excludeField("lblPresentRefund", true);
		parent.excludeField("txtPresentRefund", true);
		parent.excludeField("lblPreviousRefund", true);
		parent.excludeField("txtPreviousRefund", true);
	}

	/**
	 * Sets a message only when the wizard behavior implements IYCDMessage. Prepaid exchanges use a
	 * fixed key filled with the refund and charge totals; other exchanges use the key chosen by
	 * the lblPresentRefund binding, filled with refundAmount.
	 */
	private void setCsrCustomerMessage() {

		YRCWizardBehavior wizardBehavior = getWizBehavior();
		if(wizardBehavior instanceof IYCDMessage){
			IYCDMessage message = (IYCDMessage)wizardBehavior;

			if(YRCPlatformUI.equals(m_exchangeType, "ADVANCED_PP") )
				message.setCurrentCustomerMessage(YCDShowCustomerMessage.showCustomerMessage(YRCPlatformUI.getFormattedString("YCD_CM_RETURN_EXCHANGE_PAYMENT_PREPAID",
						new String[] {refundAmountPrepaid, chargeAmountPrepaid})));

			else
				message.setCurrentCustomerMessage(YCDShowCustomerMessage
						.showCustomerMessage(YRCPlatformUI.getFormattedString(
								currentCsrMessage, refundAmount)));
		}
	}

	/**
	 * Hides the return table, the exchange panel or table and the stop
	 * delivery panel when they have nothing to show
	 * 
	 * @param returnAdjustments
	 *            - (Element)
	 * @param exchangeAdjustments
	 *            - (Element)
	 * @param newExchangeOrderDetails
	 *            - (Element)
	 */
	private void checkForEmptyTables(Element returnAdjustments, Element exchangeAdjustments, Element newExchangeOrderDetails) {

		// An adjustments element with no Adjustment child means that order has no changed lines to
		// list.
		Element returnLineAdjustment=YRCXmlUtils.getChildElement(returnAdjustments, "Adjustment");
		Element exchangeLineAdjustment=YRCXmlUtils.getChildElement(exchangeAdjustments, "Adjustment");
		Element stopDelivery=YRCXmlUtils.getChildElement(newExchangeOrderDetails, "StopDeliveryRequests");
		double totalRecords=YRCXmlUtils.getDoubleAttribute(stopDelivery, "TotalNumberOfRecords");
		if (YRCPlatformUI.isVoid(returnLineAdjustment)) {
			parent.excludeField("tblReturnOrder", true);
		}
		// With no exchange key on the input there is no exchange, so the exchange and stop
		// delivery panel is hidden; otherwise, when only the exchange table is empty, the stop
		// delivery table is resized to take its place.
		if (YRCPlatformUI.isVoid(inputElement.getAttribute("ExchangeOrderHeaderKey"))) {
			parent.excludeField("pnlExchangeAndStopDelivery", true);
		} else if (YRCPlatformUI.isVoid(exchangeLineAdjustment)) {
			parent.excludeField("tblExchangeOrder", true);
			m_pageHelper.setColumnWidth("tblStopDelivery");
		}
		// No stop delivery records hides that panel and resizes the exchange table instead.
		if (totalRecords==0) {
			parent.excludeField("pnlStopDelivery", true);
			m_pageHelper.setColumnWidth("tblExchangeOrder");
		}

	}


	/**
	 * Returns true, meaning the error is handled here, only for the receiving dock rule; the dock
	 * falls back to empty so the confirm paths still have a value.
	 */
	public boolean customApiHandler(Element eError, YRCApiContext ctx) {
		if(YRCPlatformUI.equals(ctx.getApiName(), "getRuleDetailsRECDOCK")){
			defaultReceivingDock = "";
			return true;
		}
		return false;
	}

	/**
	 * Failed calls are only traced. Successful results are ignored once the page is disposed, and
	 * otherwise are routed first by the MultiApi user data set in callApis and then by the API
	 * name.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		if (handleBaseApiCompletion(ctx, true) || ctx.getInvokeAPIStatus() < 1) {

			YRCPlatformUI.trace(
					"API exception in " + m_sFormId + " page, ApiName "
							+ ctx.getApiName() + ",Exception : ",
							ctx.getException());

		} 
		else {
			if (parent.isDisposed()) {
				YRCPlatformUI.trace(m_sFormId
						+ " page is disposed, ApiName " + ctx.getApiName()
						+ ",Exception : ");

			} else if(YRCPlatformUI.equals(ctx.getUserData("MultiApi"), "ProcessOrderRequired")){
				handleCompletion();
			} else if(YRCPlatformUI.equals(ctx.getUserData("MultiApi"), "ProcessOrderNotRequired")){
				handleCompletion();
			}
			else if (ctx.getApiName().equals("getCompleteReturnOrderDetailsAfterAddModifyCharges")) {
				resetScreenForReturnsAdjustments(ctx.getOutputXml().getDocumentElement());
			} else if (ctx.getApiName().equals("getCompleteExchangeOrderDetailsAfterAddModifyCharges")) {
				setModel("CompleteExchangeOrderDetailsAfterAddModifyCharges", ctx.getOutputXml().getDocumentElement());
				resetScreenForExchangeAdjustments(ctx
						.getOutputXml().getDocumentElement());
				if(dirtyRequired){
				setDirty	(true);
				dirtyRequired =false;
				
				}
			} else if(YRCPlatformUI.equals(ctx.getApiName(), "getRuleDetailsRECDOCK")){
				defaultReceivingDock = YRCXmlUtils.getAttribute(ctx.getOutputXml().getDocumentElement(), "RuleSetValue");
			} else if(YRCPlatformUI.equals(ctx.getApiName(), "changeOrder")){
				if(isPrevious ){
					previousLogic(previousPage);
					isPrevious = false;
					previousPage = "";
				}else if(isClose){
					handleCompletion();
					isClose =false;
				}
				}

		}
	}

	/**
	 * Arms a one-shot dirty mark, consumed by the next completed exchange re-read.
	 */
	public void setDirtyRequired(boolean b) {
		dirtyRequired  =  b;
		
	}

	/**
	 * Compares the old exchange details with the freshly read order, using the exchange charge
	 * category and name models, then rebuilds the screen from the new adjustment element.
	 */
	private void resetScreenForExchangeAdjustments(Element newExchangeOrderDetails) {
		Element exchangeAdjustmentDetails = YCDCompareOrderDetails.getPaymentAdjustmentXML(configData.get("OldExchangeOrderDetails"),newExchangeOrderDetails,getModel("ExchangeChargeCategoryList"),getModel("ExchangeChargeNameList"));
		configData.put("ExchangeAdjustmentDetails", exchangeAdjustmentDetails);
		updateInitialDetails();
	}

	/**
	 * Same as the exchange variant, for the return order and its charge models.
	 */
	private void resetScreenForReturnsAdjustments(Element newReturnOrderdetails) {
		Element returnAdjustmentDetails = YCDCompareOrderDetails.getPaymentAdjustmentXML(configData.get("OldReturnOrderDetails"),newReturnOrderdetails,getModel("ReturnChargeCategoryList"),getModel("ReturnChargeNameList"));
		configData.put("ReturnAdjustmentDetails", returnAdjustmentDetails);
		updateInitialDetails();
	}


	public Document getDocument(String sApiName) {
		return null;
	}

	/**
	 * Returns the display text for a computed control, or null for names it does not handle.
	 * Prepaid exchanges handle four controls first; all other names fall through to the common
	 * cases below. Several branches also show or hide the payment panel and confirm button, store
	 * the pending amount, or store strings for the customer message, so the order in which
	 * bindings are evaluated affects the page state.
	 */
	public String evaluateDynamicBinding(String sCtrlName, Element eModifiedData) {
		if (YRCPlatformUI.equals(m_exchangeType, "ADVANCED_PP")) {
			if (YRCPlatformUI.equals(sCtrlName, "lblOverallReturnRefund")) {
				// adjustedTotalReturn is old minus new, so a value of zero or more means the
				// refund went down. For example, old 50 and new 40 give 10, and the text reads
				// decreased by 10.
				if (adjustedTotalReturn >= 0)
					return YRCPlatformUI.getString("Refund_Decreased_By");
				else if (adjustedTotalReturn < 0)
					return YRCPlatformUI.getString("Refund_Increased_By");
			} else if (YRCPlatformUI.equals(sCtrlName, "txtOverallReturnRefund")) {
				if (adjustedTotalReturn >= 0) {
					return YRCPlatformUI.getFormattedCurrency(
							YRCFormatUtils.getFormattedValue("UnitPrice",
									Double.toString(adjustedTotalReturn)),
									currency);
				} else if (adjustedTotalReturn < 0) {
					return YRCPlatformUI.getFormattedCurrency(
							YRCFormatUtils.getFormattedValue("UnitPrice",
									Double.toString((-1)* adjustedTotalReturn)),
									currency);
				}

			} else if (YRCPlatformUI.equals(sCtrlName, "lblAdjustedRefund")) {
				// For the exchange, old 100 and new 130 give -30, which reads as a charge
				// increased by 30; the amount branch below then sets a pending amount of 30 and
				// shows the payment panel.
				if (adjustedTotalExchange >= 0)
					return YRCPlatformUI.getString("Charge_Decreased_By");
				else if (adjustedTotalExchange < 0)
					return YRCPlatformUI.getString("Charge_Increased_By");
			} else if (YRCPlatformUI.equals(sCtrlName, "txtAdjustedRefund")) {
				if (adjustedTotalExchange >= 0) {				
					setPendingAmount(YRCFormatUtils.getFormattedValue("UnitPrice","0.00"));
					hidePaymentPanel();
					return YRCPlatformUI.getFormattedCurrency(
							YRCFormatUtils.getFormattedValue("UnitPrice",
									Double.toString(adjustedTotalExchange)),
									currency);
				} else if (adjustedTotalExchange < 0) {
					setPendingAmount(Double.toString((-1) * adjustedTotalExchange));
					if(YRCPlatformUI.equals(Double.toString((-1) * adjustedTotalExchange),"0.00"))
						hidePaymentPanel();
					else {
						parent.excludeField("pnlPaymentMethodContainer", false);
						parent.excludeField("bttnConfirm", false);
					}
					return YRCPlatformUI.getFormattedCurrency(
							YRCFormatUtils.getFormattedValue("UnitPrice",
									Double.toString((-1) * adjustedTotalExchange)),
									currency);
				}
			}
		}

		// For the previous state, a zero or positive previous refund difference means the customer
		// was being refunded.
		if (YRCPlatformUI.equals(sCtrlName, "lblPreviousRefund")) {
			if (previousDifferenceRefund >= 0)
				return YRCPlatformUI.getString("You_were_being_refunded");
			else if (previousDifferenceCharged > 0)
				return YRCPlatformUI.getString("You_were_being_charged");
		} else if (YRCPlatformUI.equals(sCtrlName, "txtPreviousRefund")) {
			if (previousDifferenceRefund> 0) {
				return YRCPlatformUI.getFormattedCurrency(
								YRCFormatUtils.getFormattedValue("UnitPrice",
										Double.toString(previousDifferenceRefund)),
										currency);
			} else if (previousDifferenceRefund<= 0) {
				return YRCPlatformUI.getFormattedCurrency(
							YRCFormatUtils.getFormattedValue("UnitPrice",
									Double.toString(previousDifferenceCharged)),
									currency);
			}
		} else if (YRCPlatformUI.equals(sCtrlName, "lblPresentRefund")) {
			// A present refund of zero or more hides the payment panel and selects the refund
			// message; a positive charge selects the charge message and leaves the panel as it is.
			if (presentDifferenceRefund >= 0) {
				parent.excludeField	("pnlPaymentMethodContainer",true);
				currentCsrMessage = "YCD_CM_RETURN_EXCHANGE_PAYMENT_REFUND";
				return YRCPlatformUI.getString("You_are_being_refunded");
			} else if (presentDifferenceCharged > 0) {
				currentCsrMessage = "YCD_CM_RETURN_EXCHANGE_PAYMENT_CHARGED";
				return YRCPlatformUI.getString("You_are_being_charged");
			}
		} else if (YRCPlatformUI.equals(sCtrlName, "txtPresentRefund")) {
			// The value shown is always the positive side of the pair: the refund when it is above
			// zero, otherwise the charge. Either way it is stored in refundAmount for the customer
			// message.
			if (presentDifferenceRefund > 0) {
				String strWithCurrency = YRCPlatformUI
						.getFormattedCurrency(
								YRCFormatUtils
								.getFormattedValue("UnitPrice",
										Double.toString(presentDifferenceRefund)),
										currency);
				refundAmount = strWithCurrency;

				return strWithCurrency;
			} else if (presentDifferenceRefund <= 0) {
				String strWithCurrency = YRCPlatformUI
						.getFormattedCurrency(					
								YRCFormatUtils
								.getFormattedValue("UnitPrice",
										Double.toString(presentDifferenceCharged)),
										currency);

				refundAmount = strWithCurrency;

				return strWithCurrency;
			}
		} else if (YRCPlatformUI.equals(sCtrlName, "txtAdjustedAmountRet")) {
			// A negative adjusted return means the return total rose, so the magnitude is shown
			// wrapped in the Refund text unless it formats as zero.
			if (adjustedTotalReturn >= 0) {
				return YRCPlatformUI
						.getFormattedCurrency(
								YRCFormatUtils
								.getFormattedValue("UnitPrice",
										Double.toString(adjustedTotalReturn)),
										currency);
			} else if (adjustedTotalReturn < 0) {
				
				String strWithCurrency = YRCPlatformUI
						.getFormattedCurrency(
								YRCFormatUtils
								.getFormattedValue("UnitPrice",
										Double.toString((-1) * adjustedTotalReturn)),
										currency);

				if (YRCPlatformUI.equals(strWithCurrency, YRCPlatformUI.getFormattedCurrency("0.00", currency))) {
					return strWithCurrency;
				} else {
					return YRCPlatformUI.getFormattedString("Refund", new String[] { strWithCurrency });
				}
			}
		} else if (YRCPlatformUI.equals(sCtrlName, "txtPreviousTotalRet")) {
			// The previous return total is wrapped in the Refund text unless it formats as zero in
			// the page currency.
			String strWithCurrency = YRCPlatformUI.getFormattedCurrency(
					YRCFormatUtils.getFormattedValue("UnitPrice",
							Double.toString(oldTotalReturn)),
							currency);

			if (YRCPlatformUI.equals(strWithCurrency, YRCPlatformUI.getFormattedCurrency("0.00", currency))) {
				return strWithCurrency;
			} else {
				return YRCPlatformUI.getFormattedString("Refund", new String[] { strWithCurrency });
			}

		} else if (YRCPlatformUI.equals(sCtrlName, "txtAdjustedTotalRet")) {
			// Also stored as the prepaid refund amount for the customer message.
			refundAmountPrepaid = YRCPlatformUI.getFormattedCurrency(
					YRCFormatUtils.getFormattedValue("UnitPrice",
							Double.toString(newTotalReturn)),
							currency);
			if (YRCPlatformUI.equals(refundAmountPrepaid, YRCPlatformUI.getFormattedCurrency("0.00", currency))) {
				return refundAmountPrepaid;
			} else {
				return YRCPlatformUI.getFormattedString("Refund", new String[] { refundAmountPrepaid });
			}
		} else if (YRCPlatformUI.equals(sCtrlName, "txtAdjustedAmountEx")) {
			// A drop of zero or more in the exchange total is shown wrapped in the Refund text
			// unless it is zero; a rise is shown as its magnitude.
			if (adjustedTotalExchange >= 0) {
				String strWithCurrency = YRCPlatformUI
						.getFormattedCurrency(
								YRCFormatUtils
								.getFormattedValue("UnitPrice",
										Double.toString(adjustedTotalExchange)),
										currency);

				if (YRCPlatformUI.equals(strWithCurrency, YRCPlatformUI.getFormattedCurrency("0.00", currency))) {
					return strWithCurrency;
				} else {
					return YRCPlatformUI.getFormattedString("Refund",
							new String[] { strWithCurrency });
				}
			} else if (adjustedTotalExchange <= 0) {
				return YRCPlatformUI.getFormattedCurrency(
						YRCFormatUtils.getFormattedValue("UnitPrice",
								Double.toString((-1) * adjustedTotalExchange)),
								currency);
			}
		} else if (YRCPlatformUI.equals(sCtrlName, "txtPreviousTotalEx")) {
			return YRCPlatformUI.getFormattedCurrency(YRCFormatUtils
					.getFormattedValue("UnitPrice",
							Double.toString(oldTotalExchange)), currency);
		} else if (YRCPlatformUI.equals(sCtrlName, "txtAdjustedTotalEx")) {
				// Also stored as the prepaid charge amount for the customer message.
				chargeAmountPrepaid = YRCPlatformUI.getFormattedCurrency(YRCFormatUtils
						.getFormattedValue("UnitPrice",
								Double.toString(newTotalExchange)), currency);
			return YRCPlatformUI.getFormattedCurrency(YRCFormatUtils
					.getFormattedValue("UnitPrice",
							Double.toString(newTotalExchange)), currency);
		} else if (YRCPlatformUI.equals(sCtrlName, "lblAdjustedRefund")) {
			// Chooses the wording from the sign of the previous and present differences. Example:
			// old return 80 with old exchange 50 gives a previous refund of 30; new return 80 with
			// new exchange 100 gives a present charge of 20. The second branch applies, so the
			// payment panel is shown and the text reads charge increased by.
			if (previousDifferenceRefund >= 0&& presentDifferenceRefund >= 0) {
									if (previousDifferenceRefund >= presentDifferenceRefund) {
										return YRCPlatformUI.getString("Refund_Decreased_By");
									} else if (previousDifferenceRefund < presentDifferenceRefund) {
										return YRCPlatformUI.getString("Refund_Increased_By");
									}
			} else if (previousDifferenceRefund >= 0	&& presentDifferenceCharged >= 0) {
				parent.excludeField	("pnlPaymentMethodContainer",false);
				parent.excludeField("bttnConfirm", false);
				return YRCPlatformUI.getString("Charge_Increased_By");
			} else if (previousDifferenceCharged >= 0 && presentDifferenceCharged >= 0) {
				if (previousDifferenceCharged >= presentDifferenceCharged) {
					return YRCPlatformUI.getString("Charge_Decreased_By");
				} else if (previousDifferenceCharged< presentDifferenceCharged) {
					parent.excludeField	("pnlPaymentMethodContainer",false);
					parent.excludeField("bttnConfirm", false);
					return YRCPlatformUI.getString("Charge_Increased_By");
				}
			}else if (previousDifferenceCharged >= 0 && presentDifferenceRefund >= 0) {
				return YRCPlatformUI.getString("Refund_Increased_By");

			}
		} else if (YRCPlatformUI.equals(sCtrlName, "txtAdjustedRefund")) {
			// Mirrors the label cases above and also stores the amount still to be collected. In
			// the example, a previous refund of 30 and a present charge of 20 put 20.0 into
			// PageInfo as the pending amount and show 20. Whenever a refund remains or the charge
			// went down, the pending amount is zero and the payment panel is hidden.
			if (previousDifferenceRefund >= 0	&& presentDifferenceRefund >= 0) {
				if (previousDifferenceRefund >= presentDifferenceRefund) {
					setPendingAmount(YRCFormatUtils.getFormattedValue("UnitPrice","0.00"));
					hidePaymentPanel();
					return YRCPlatformUI.getFormattedCurrency(
							YRCFormatUtils.getFormattedValue("UnitPrice",
									Double.toString((previousDifferenceRefund
											- presentDifferenceRefund))),
											currency);
				} else if (previousDifferenceRefund< presentDifferenceRefund) {
					setPendingAmount(YRCFormatUtils.getFormattedValue("UnitPrice","0.00"));
					if(YRCPlatformUI.equals(YRCFormatUtils.getFormattedValue("UnitPrice","0.00"),"0.00"))
						hidePaymentPanel();
					return YRCPlatformUI.getFormattedCurrency(
							YRCFormatUtils.getFormattedValue("UnitPrice",
									Double.toString((presentDifferenceRefund
											- previousDifferenceRefund))),
											currency);
				}
			} else if (previousDifferenceRefund >= 0	&& presentDifferenceCharged >= 0) {
			
				String	paymentMethodRequiredFrom = 	Double.toString(presentDifferenceCharged);
				
				
				setPendingAmount(paymentMethodRequiredFrom);
				
				if(YRCPlatformUI.equals(paymentMethodRequiredFrom,"0.00"))
					hidePaymentPanel();
					return YRCPlatformUI.getFormattedCurrency(
							YRCFormatUtils.getFormattedValue("UnitPrice",
									Double.toString(presentDifferenceCharged)),
									currency);
			} else if (previousDifferenceCharged >= 0 && presentDifferenceCharged >= 0) {
				if (previousDifferenceCharged >= presentDifferenceCharged) {
					setPendingAmount(YRCFormatUtils.getFormattedValue("UnitPrice","0.00"));
					hidePaymentPanel();
					return YRCPlatformUI.getFormattedCurrency(
							YRCFormatUtils.getFormattedValue("UnitPrice",
									Double.toString((previousDifferenceCharged
											- presentDifferenceCharged))),
											currency);
				} else if (previousDifferenceCharged< presentDifferenceCharged) {
					String	paymentMethodRequiredFrom = Double
							.toString((presentDifferenceCharged
									- previousDifferenceCharged));
					
					setPendingAmount(YRCFormatUtils.getFormattedValue("UnitPrice",
								paymentMethodRequiredFrom));
					
					if(YRCPlatformUI.equals(paymentMethodRequiredFrom,
							"0.00"))
						hidePaymentPanel();
					return YRCPlatformUI
							.getFormattedCurrency(
									YRCFormatUtils
									.getFormattedValue("UnitPrice",
											Double
											.toString((presentDifferenceCharged
													- previousDifferenceCharged))),
													currency);
				}
			} else if (previousDifferenceCharged >= 0 && presentDifferenceRefund >= 0) {
				setPendingAmount(YRCFormatUtils.getFormattedValue("UnitPrice",
						"0.00"));
				hidePaymentPanel();
				return YRCPlatformUI.getFormattedCurrency(
						YRCFormatUtils.getFormattedValue("UnitPrice",
								Double.toString((presentDifferenceRefund))),
								currency);

			}
		}
		return null;
	}

	/**
	 * new BigDecimal(double) keeps the exact binary value before rounding half up to two places.
	 * So 0.1 + 0.2, stored as 0.30000000000000004, becomes 0.3, while 2.675, stored slightly below
	 * that value, becomes 2.67.
	 */
	public double roundDBL(double targetDBL) {
		int decimalPlace = 2;
		java.math.BigDecimal bd = new java.math.BigDecimal(targetDBL);
		bd = bd.setScale(decimalPlace, java.math.BigDecimal.ROUND_HALF_UP);
		return (bd.doubleValue());
	}

	private void hidePaymentPanel() {
		parent.excludeField	("pnlPaymentMethodContainer",true);
		parent.excludeField("bttnConfirm", true);
	}

	/**
	 * Writes the deformatted amount into the PageInfo element; configData must hold PageInfo, and
	 * other code reads it as pendingAmount.
	 */
	private void setPendingAmount(String paymentMethodRequiredFrom) {
		Element pageElement = configData.get("PageInfo");
		pageElement.setAttribute("pendingAmount",YRCFormatUtils.getDeformattedValue("UnitPrice", paymentMethodRequiredFrom));
	}


	/**
	 * Both elements must be present, since the currency is read straight from the return element.
	 * Example: old return 80, old exchange 50, new return 80, new exchange 100 give a previous
	 * refund of 30, a present charge of 20, an adjusted return of 0 and an adjusted exchange of
	 * -30.
	 */
	public void setTotals(Element returnOrder, Element exchangeOrder) {
		oldTotalReturn = YRCXmlUtils.getDoubleAttribute(returnOrder, "OldTotal");
		oldTotalExchange = YRCXmlUtils.getDoubleAttribute(exchangeOrder, "OldTotal");
		newTotalReturn = YRCXmlUtils.getDoubleAttribute(returnOrder, "NewTotal");
		newTotalExchange = YRCXmlUtils.getDoubleAttribute(exchangeOrder, "NewTotal");
		currency = returnOrder.getAttribute("Currency");
		previousDifferenceRefund = roundDBL(oldTotalReturn - oldTotalExchange);
		previousDifferenceCharged  = roundDBL(oldTotalExchange - oldTotalReturn);
		presentDifferenceRefund = roundDBL(newTotalReturn - newTotalExchange);
		presentDifferenceCharged = roundDBL(newTotalExchange - newTotalReturn);
		adjustedTotalReturn = roundDBL(oldTotalReturn - newTotalReturn);
		adjustedTotalExchange = roundDBL(oldTotalExchange - newTotalExchange);
	}

	/**
	 * Collapsing a panel hides its container and stops it from taking extra height; the filler is
	 * shown only when the other container is also hidden, so the empty space is filled.
	 */
	public void panelCollapsed(String sCompositeName, boolean isUserDriven) {
		if (YRCPlatformUI.equals(sCompositeName, "pnlReturnOrder")) {
			parent.excludeField("pnlReturnOrderContainer", true);
			if (!parent.pnlExchangeStopDeliveryContainer.isVisible()) {
				parent.excludeField("pnlFiller", false);
			}
			Composite composite = (Composite) getControl("pnlReturnOrder");
			GridData gd = (GridData) composite.getLayoutData();
			gd.grabExcessVerticalSpace = false;
			parent.layout(true, true);
		}

		else if (YRCPlatformUI.equals(sCompositeName, "pnlExchangeAndStopDelivery")) {
			parent.excludeField("pnlExchangeStopDeliveryContainer", true);
			if (!parent.pnlReturnOrderContainer.isVisible()) {
				parent.excludeField("pnlFiller", false);
			}
			Composite composite = (Composite) getControl("pnlExchangeAndStopDelivery");
			GridData gd = (GridData) composite.getLayoutData();
			gd.grabExcessVerticalSpace = false;
			parent.layout(true, true);
		}
	}
	/**
	 * Any expansion hides the filler, because at least one container is visible again.
	 */
	public void panelExpanded(String sCompositeName, boolean isUserDriven) {
		parent.excludeField("pnlFiller", true);
		if (YRCPlatformUI.equals(sCompositeName, "pnlReturnOrder")) {
			parent.excludeField("pnlReturnOrderContainer", false);
			Composite composite = (Composite) getControl("pnlReturnOrder");
			GridData gd = (GridData) composite.getLayoutData();
			gd.grabExcessVerticalSpace = true;
			parent.layout(true, true);
		} else if (YRCPlatformUI.equals(sCompositeName, "pnlExchangeAndStopDelivery")) {
			parent.excludeField("pnlExchangeStopDeliveryContainer", false);
			Composite composite = (Composite) getControl("pnlExchangeAndStopDelivery");
			GridData gd = (GridData) composite.getLayoutData();
			gd.grabExcessVerticalSpace = true;
			parent.layout(true, true);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.
	 * YCDReturnExchangePaymentWizardPageBaseBehavior#backToReturnSummary()
	 */
	public void backToReturnSummary() {
		// Going back to the return summary is done by moving forward in the wizard.
		showNextPage();
	}

	/**
	 * Acts only when the user holds one of the permissions for the current application type;
	 * otherwise nothing happens.
	 */
	public void addCoupon() {
		if(((isCallCenterApplication &&(YRCPlatformUI.hasPermission("ycdRCP0093") || YRCPlatformUI.hasPermission("ycdRCP0311")))
				|| (isStoreApplication && (YRCPlatformUI.hasPermission("SOPSOM0032") || YRCPlatformUI.hasPermission("SOPSOM0311")))))
		{
			setModelForCoupon();
		}
	}

	public void addPayment() {
		if(((isCallCenterApplication &&(YRCPlatformUI.hasPermission("ycdRCP0092") || YRCPlatformUI.hasPermission("ycdRCP0315")))
				|| (isStoreApplication && (YRCPlatformUI.hasPermission("SOPSOM0031") || YRCPlatformUI.hasPermission("SOPSOM0315")))))
		{
			setModelForPayment();
		}
	}

	/**
	 * The mode is passed through a CouponOrPayment model whose Value attribute is Payment here and
	 * Coupon in setModelForCoupon.
	 */
	public void setModelForPayment() {
		Element CouponOrPaymentElem = YRCXmlUtils.createDocument("CouponOrPayment").getDocumentElement();
		CouponOrPaymentElem.setAttribute("Value", "Payment");
		setModel("CouponOrPaymentElem", CouponOrPaymentElem);

	}

	public void setModelForCoupon() {
		Element CouponOrPaymentElem = YRCXmlUtils.createDocument("CouponOrPayment").getDocumentElement();
		CouponOrPaymentElem.setAttribute("Value", "Coupon");
		setModel("CouponOrPaymentElem", CouponOrPaymentElem);

	}


	/**
	 * Binds the order's payment methods and leaves the page clean, since this data is loaded
	 * rather than edited.
	 */
	public void setModelforConfirmScreen(Element eOrder) {
		setModel("PaymentMethod", eOrder, false);
		setDirty	(false);

	}



	/**
	 * Saving before leaving goes through the same path as Previous, targeting the given page id.
	 */
	public void savePage(String sPageId) {
		handlePrevious(sPageId);
	}
	/**
	 * Marks PageInfo so the earlier page knows it was reached through Previous: CancelExchange
	 * when old exchange details exist, otherwise CancelReturn. An empty id goes back one page; a
	 * named page is reached through the parent wizard when this is a child wizard, and nothing
	 * moves when the behavior is not a YCDWizardBehavior.
	 */
	private void previousLogic(String sPageId) {
		Element oldExchangeOrderDetails=configData.get("OldExchangeOrderDetails");
		Element pageInfo=configData.get("PageInfo");
		if(!YRCPlatformUI.isVoid(oldExchangeOrderDetails)){
			pageInfo.setAttribute("PageName", "CancelExchange");
			pageInfo.setAttribute("IsPreviousSelected", "Y");
		}
		else{
			pageInfo.setAttribute("PageName", "CancelReturn");
			pageInfo.setAttribute("IsPreviousSelected", "Y");
		}
		if(YRCPlatformUI.isVoid(sPageId)){

			showPreviousPage();
		}
		else
		{
			YRCWizardBehavior wizBehavior = getWizBehavior();
			if (wizBehavior instanceof YCDWizardBehavior) {
				YCDWizardBehavior wizardBehavior = (YCDWizardBehavior)wizBehavior;
				if(wizardBehavior.isChildWizard())
				{	wizardBehavior.getParentWizardBehavior().showPreviousPage(sPageId);

				}
				else
					showPreviousPage(sPageId);
			}}
	}

	/**
	 * The target is stored first so that, when the user chooses to save, handleApiCompletion can
	 * navigate once changeOrder completes. Choice 0 saves the payment methods, and manageCustomer
	 * as well when a customer record exists; choice 1 discards, clears the message and leaves at
	 * once; any other choice stays on the page.
	 */
	private void handlePrevious(String sPageId) {
		isPrevious = true;
		previousPage = sPageId;
		if(isDirty())
		{
			int saveData = YCDOrderEntryUtils.saveBeforeMovingToPreviousPage(YRCPlatformUI.getShell());
			if(saveData == 0){				
				Element PaymentMethodElem = m_pageHelper.getPaymentMethodPanel().getBehavior().getPaymentMethods(true, false);

				if(!YRCPlatformUI.isVoid(PaymentMethodElem)){
					PaymentMethodElem.setAttribute("OrderHeaderKey", exchangeOrderHeaderKey);
					callchangeOrderapi(PaymentMethodElem, m_pageHelper.getPaymentMethodPanel().getBehavior().saveCustomerRecord());
				}
			}
			else if (saveData ==1)
			{
				if(parent.getWizardBehavior() instanceof IYCDMessage)
					((IYCDMessage)parent.getWizardBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));
				previousLogic(sPageId);
			}

		}
		else
		{
			if(parent.getWizardBehavior() instanceof IYCDMessage)
				((IYCDMessage)parent.getWizardBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));
			previousLogic(sPageId);
		}

	}

	/**
	 * Plain Previous goes back one page, because an empty page id means the previous page.
	 */
	@Override
	public void handlePrevious() {
		handlePrevious("");
	}

	/**
	 * These actions are handled entirely by the payment method panel's behavior.
	 */
	public void addPaymentMethodAction() {
		m_pageHelper.getPaymentMethodPanel().getBehavior()
		.addPaymentMethodAction();

	}

	public void addCouponAction() {
		m_pageHelper.getPaymentMethodPanel().getBehavior()
		.addCouponAction();
	}



	public void addChargeAction() {
		m_pageHelper.getPaymentMethodPanel().getBehavior().addChargeAction();
	}
	/**
	 * Finds the exchange model line whose OrderLineKey matches the OrderLine child of the modified
	 * element. The last match wins and null is returned when none matches; the modified element
	 * must contain an OrderLine child.
	 */
	public Element getOrderLineElement(Element eModifiedElement)
	{
		Element lineElement = null;
		Element orderlineElem =  YRCXmlUtils.getChildElement(eModifiedElement,
		"OrderLine");
		String currentOrderLineKey = orderlineElem.getAttribute("OrderLineKey");
		Element orderElem = 	getModel("exchangeOrderDetails_output");
		Element orderLinesElement = YRCXmlUtils.getChildElement(orderElem,"OrderLines");
		Iterator orderLineIterator = YRCXmlUtils.getChildren(orderLinesElement);
		while(orderLineIterator.hasNext()){
			Element orderLineElement =(Element) orderLineIterator.next();
			if(YRCPlatformUI.equals(orderLineElement.getAttribute("OrderLineKey"),currentOrderLineKey))
				lineElement =orderLineElement;
		}
		return lineElement;
	}
	public String getContextOrganizationCode() {
		return null;
	}


	/**
	 * Builds one batch of API calls only when authorizePaymentMethods returns false. The order is:
	 * return completion user exit (store only), payment methods by changeOrder, manageCustomer,
	 * then draft confirmation (not in the store application). The MultiApi user data tells
	 * handleApiCompletion how to finish, and with nothing to call the page completes at once.
	 */
	public void confirmAction() {
		if (hasError()) {
			showError();
			return;
		}

		 if(!m_pageHelper.getPaymentMethodPanel().getBehavior().authorizePaymentMethods()){
			 ArrayList<String> apiNames = new ArrayList<String>();
			 ArrayList<Document> inDocs = new ArrayList<Document>();
			 HashMap<String, String> userdata = new HashMap<String, String>();
			
			 if (isStoreApplication ) {
				 Element orderElement = YCDCreateStoreReturnUtils.getProcessReturnCompletionUEInput(newReturnOrderDetails, exchangeOrderHeaderKey, defaultReceivingDock);
				 Document uiUeInput = YCDInputXMLUtils.createUserExitInput("COM_PCA_USER_EXIT", "com.pelmevel.pca.ycd.japi.ue.YCDProcessReturnCompletionUE", inputElement.getAttribute("EnterpriseCode"), orderElement.getOwnerDocument());
				 apiNames.add("processReturnCompletionUE");
				 inDocs.add(uiUeInput);
			 } 
			
			 // A visible payment panel means money must be collected. The account limit warning
			 // can cancel the confirm, and any amount still pending stops it with an error.
			 if(page.pnlPaymentMethodContainer.isVisible()){
				 Element PaymentMethodElem = m_pageHelper.getPaymentMethodPanel().getBehavior().getPaymentMethods(false, false);
				 if(YRCPlatformUI.isVoid(PaymentMethodElem))
					 return;
				 PaymentMethodElem.setAttribute("OrderHeaderKey", exchangeOrderHeaderKey);
				 double pendingAmt = m_pageHelper.getPaymentMethodPanel().getBehavior().getRequiredAmount();
				 if(page instanceof YCDReturnExchangePaymentWizardPage){
					 String strWarning = YCDPaymentUtils.checkCustomerAccountLimit(PaymentMethodElem);
					 if(!YRCPlatformUI.isVoid(strWarning) && !YRCPlatformUI.isVoid(strWarning)){
						 int result = YCDCustomerUtils.showCustomerAccountLimitExceedMessage(strWarning);
						 if(result == 0)
						 	return;
					 }
				 }
				 if(pendingAmt > 0) {
					 YRCPlatformUI.showError("Error", "NOT_ENOUGH_AMT",new String[] { YRCPlatformUI.getFormattedCurrency(YRCFormatUtils.getFormattedValue("MaxChargeLimit",String.valueOf(pendingAmt)), currency) });
					 return;
				 }

				 apiNames.add("changeOrder");
				 inDocs.add(PaymentMethodElem.getOwnerDocument());

				 // The customer record is cleaned into the target shape before it joins the batch.
				 Document customerRecord = m_pageHelper.getPaymentMethodPanel().getBehavior().saveCustomerRecord();

				 if(!YRCPlatformUI.isVoid(customerRecord)){
					 apiNames.add("manageCustomer");
					 inDocs.add(YCDCustomerUtils.cleanManageCustomerTargetModel(customerRecord.getDocumentElement()));
				 }
				 userdata.put("MultiApi", "ProcessOrderRequired");

			 }else{
				 userdata.put("MultiApi", "ProcessOrderNotRequired");
			 }
			 if (!isStoreApplication && isDraftOrderPresent()) {
				 apiNames.add("confirmDraftOrder");
				 inDocs.add(YCDInputXMLUtils.getConfirmDraftOrderInput(exchangeOrderHeaderKey, null, null, null));
			 }

			 if (apiNames.size()>0) {
				 callApis(apiNames.toArray(new String[] {}),
						 inDocs.toArray(new Document[] {}), userdata);
			 } else {
				 handleCompletion();
			 }
		 }
	}

	/**
	 * Copies each user data entry into the context so handleApiCompletion can read it back; error
	 * dialogs are off, so failures only reach the trace there.
	 */
	void callApis(String[] names, Document[] inputXmls, HashMap userdata) {
		YRCApiContext context = new YRCApiContext();
		context.setApiNames(names);
		context.setFormId(this.WIZARD_ID);
		context.setInputXmls(inputXmls);
		if (userdata != null) {
			Iterator itr = userdata.keySet().iterator();
			while (itr.hasNext()) {
				String key = (String) itr.next();
				String value = (String) userdata.get(key);
				context.setUserData(key, value);
			}
		}
		context.setShowError(false);
		callApi(context);
	}
	/**
	 * Sends changeOrder alone, or together with manageCustomer when a customer document exists,
	 * under another wizard's form id.
	 */
	private void  callchangeOrderapi(Element e, Document eManageCustomer)
	{
		YRCApiContext context = new YRCApiContext();
		if(!YRCPlatformUI.isVoid(eManageCustomer))
		{
			context.setInputXmls(new Document[]{e.getOwnerDocument(), eManageCustomer});
			context.setApiNames(new String[]{"changeOrder","manageCustomer"});
		}
		else{
			context.setInputXml(e.getOwnerDocument());
			context.setApiName("changeOrder"); 
		}
		context.setShowError(false);
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard");
		callApi(context);
	}
	/**
	 * The confirm button is disabled before advancing so the same batch cannot be sent twice from
	 * this page.
	 */
	private void handleCompletion() {
		page.bttnConfirm.setEnabled(false);
		showNextPage();
	}
	/**
	 * A quantity of "-" is returned as it is. Unless the unit of measure rule is H, the formatted
	 * quantity is joined with the description looked up in the getItemUOMMasterList model. The
	 * description stays null when sUOM is void or not found, and that null is passed into the
	 * message.
	 */
	public String getQtyDisplay(Element eRecord, String sQty, String sUOM) {
		String sUom = null;
		String sQuantity = eRecord.getAttribute(sQty);
		if (YRCPlatformUI.equals(sQuantity, "-"))
			return sQuantity;

		sQuantity = YRCFormatUtils.getFormattedValue("OrderedQty", sQuantity);

		if (!"H".equals(YCDApplicationContext.getInstance()
				.getUnitOfMeasureDisplayRule())) {
			if (!YRCPlatformUI.isVoid(sUOM)) {
				Iterator uomIterator = YRCXmlUtils.getChildren(getModel("getItemUOMMasterList"));
				while (uomIterator.hasNext()) {
					Element eUom = (Element) uomIterator.next();
					if (eUom.getAttribute("UnitOfMeasure").equals(sUOM)) {
						sUom = YRCPlatformUI.getDBString((eUom.getAttribute("Description")));
						break;
					}
				}
			}
			return YRCPlatformUI.getFormattedString("Quantity_UOM_Display",
					new String[] { sQuantity, sUom });
		} else
			return sQuantity;
	}
	/**
	 * Puts the exchange order into lookup mode, flags the exchange re-read and opens the charges
	 * wizard with the shared configData; this behavior listens for its change event.
	 */
	public void addModifyChargesForExchange() {
		newExchangeOrderDetails.setAttribute("LookupMode", "Y");
		addModifyChargesForExchangeOpened = true;
		YCDEditorInput exchangeInput = new YCDEditorInput(newExchangeOrderDetails,newExchangeOrderDetails,null,null,configData);
		YCDAddModifyChargesWizard addModifyCharges = new YCDAddModifyChargesWizard(
				YRCPlatformUI.getShell(), 0, exchangeInput);
		addModifyCharges.getBehavior().addChangeListener(this);
		YRCDialog dialog = new YRCDialog(addModifyCharges, 850, 450,
				YRCPlatformUI.getFormattedString("Add_Modify_Charges_With_Order_No", new String[]{newExchangeOrderDetails.getAttribute("OrderNo")}), "ApplicationTitleImage");
		dialog.open();
	}

	/**
	 * Same as the exchange variant, but the charges wizard works on the page's own input, whose
	 * order is the return.
	 */
	public void addModifyChargesForReturn() {
		inputElement.setAttribute("LookupMode", "Y");
		addModifyChargesPopupForReturnsOpened = true;
		YCDAddModifyChargesWizard addModifyCharges = new YCDAddModifyChargesWizard(
				YRCPlatformUI.getShell(), 0, m_modelInput);
		addModifyCharges.getBehavior().addChangeListener(this);
		YRCDialog dialog = new YRCDialog(addModifyCharges, 850, 450,
				YRCPlatformUI.getFormattedString("Add_Modify_Charges_With_Order_No", new String[]{inputElement.getAttribute("OrderNo")}), "ApplicationTitleImage");
		dialog.open();


	}

	/**
	 * Handles two kinds of event. A confirmOrder action submits the payment methods carried in the
	 * event. Any other event re-reads the order whose charges dialog was opened, so the
	 * adjustments are rebuilt.
	 */
	public void actionPerformed(YCDUIChangeEvent e) {
		if(!YRCPlatformUI.isVoid(e)){
			Element eAction =(Element) e.getObject();
			if(YRCPlatformUI.equals(eAction.getAttribute("Action"), "confirmOrder")){
				Element PaymentMethodElem = YRCXmlUtils.getChildElement(eAction, "Order");
				// The Order child is imported into a new document of its own so that it can be
				// sent as a root element; if this fails, the original element is used.
				try{
					Document doc = YRCXmlUtils.getDocumentBuilder().newDocument();
					Node newOrder = doc.importNode(PaymentMethodElem, true);
					doc.appendChild(newOrder);
					PaymentMethodElem = doc.getDocumentElement();
				}catch(Exception ex){
				}
				ArrayList<String> apiNames = new ArrayList<String>();
				ArrayList<Document> inDocs = new ArrayList<Document>();
				HashMap<String, String> userdata = new HashMap<String, String>();

				// Unlike confirmAction, the draft is confirmed only outside the store application,
				// and there is no account limit check and no cleaning of the customer record.
				if (isStoreApplication ) {
					Element orderElement = YCDCreateStoreReturnUtils.getProcessReturnCompletionUEInput(newReturnOrderDetails, exchangeOrderHeaderKey, defaultReceivingDock);
					Document uiUeInput = YCDInputXMLUtils.createUserExitInput("COM_PCA_USER_EXIT", "com.pelmevel.pca.ycd.japi.ue.YCDProcessReturnCompletionUE", inputElement.getAttribute("EnterpriseCode"), orderElement.getOwnerDocument());
					apiNames.add("processReturnCompletionUE");
					inDocs.add(uiUeInput);
				} else{
					if (isDraftOrderPresent()) {
						apiNames.add("confirmDraftOrder");
						inDocs.add(YCDInputXMLUtils.getConfirmDraftOrderInput(exchangeOrderHeaderKey, null, null, null));
					}
				}
				
				if(page.pnlPaymentMethodContainer.isVisible()){
					if(YRCPlatformUI.isVoid(PaymentMethodElem))
						return;
					PaymentMethodElem.setAttribute("OrderHeaderKey", exchangeOrderHeaderKey);
					double pendingAmt = m_pageHelper.getPaymentMethodPanel().getBehavior().getRequiredAmount();
					if(pendingAmt > 0) {
						YRCPlatformUI.showError("Error", "NOT_ENOUGH_AMT",new String[] { YRCPlatformUI.getFormattedCurrency(YRCFormatUtils.getFormattedValue("MaxChargeLimit",String.valueOf(pendingAmt)), currency) });
						return;
					}
					apiNames.add("changeOrder");
					inDocs.add(PaymentMethodElem.getOwnerDocument());

					Document customerRecord = m_pageHelper.getPaymentMethodPanel().getBehavior().saveCustomerRecord();

					if(!YRCPlatformUI.isVoid(customerRecord)){
						apiNames.add("manageCustomer");
						inDocs.add(customerRecord);
					}
					userdata.put("MultiApi", "ProcessOrderRequired");
				}else{
					userdata.put("MultiApi", "ProcessOrderNotRequired");
				}
				
				// Returns even when nothing was queued, so this path does not call
				// handleCompletion directly.
				if (apiNames.size()>0) {
					callApis(apiNames.toArray(new String[] {}),
							inDocs.toArray(new Document[] {}), userdata);
				}
				return;

			}
		}


		// The return re-read takes precedence when both flags are set, and each flag is cleared
		// once its call has been issued.
		if(addModifyChargesPopupForReturnsOpened){
			YRCApiContext ctx = new YRCApiContext();
			ctx.setInputXml(YCDInputXMLUtils.getSalesOrderDetailsInput(inputElement.getAttribute("OrderHeaderKey")));
			ctx.setApiName("getCompleteReturnOrderDetailsAfterAddModifyCharges");
			ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard");
			callApi(ctx);
			addModifyChargesPopupForReturnsOpened = false;
		}else if(addModifyChargesForExchangeOpened){
			YRCApiContext ctx = new YRCApiContext();
			ctx.setInputXml(YCDInputXMLUtils.getSalesOrderDetailsInput(newExchangeOrderDetails.getAttribute("OrderHeaderKey")));
			ctx.setApiName("getCompleteExchangeOrderDetailsAfterAddModifyCharges");
			ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard");
			callApi(ctx);
			addModifyChargesForExchangeOpened = false;
		}
	}

	/**
	 * Re-reads the exchange order under the same API name as the charges re-read, so
	 * handleApiCompletion rebuilds the exchange adjustments after a coupon is added.
	 */
	public void resetPageAfterAddCoupon() {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setInputXml(YCDInputXMLUtils.getSalesOrderDetailsInput(newExchangeOrderDetails.getAttribute("OrderHeaderKey")));
		ctx.setApiName("getCompleteExchangeOrderDetailsAfterAddModifyCharges");
		ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard");
		callApi(ctx);
		
	}
}
