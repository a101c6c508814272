/*
 * Runs the payment step of a store return, with or without an exchange order. On init it loads
 * several things in one multi-API call: the return, exchange and original orders, the payment
 * types, the user's resource permission and the credit-card common codes. It then compares the
 * return and exchange totals to pick a refund, amount-increased or no-change panel and a customer
 * message. handleApiCompletion routes each asynchronous result by the API names in its context, so
 * follow-up calls chain through it (details, then dock rule; notes or confirm, then
 * return-completion user exit, then complete order details). The fields previousPageSelected,
 * closeWizard and isAmountIncreased, set by the navigation and confirm actions, decide what
 * happens when a changeOrderForPaymentMethod call returns.
 */
package com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBreadCrumbWizardBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDWizard;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.editors.YCDReturnSearchEditor;
import com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.wizards.YCDAddModifyChargesWizard;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.utils.YCDCreateStoreReturnUtils;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.utils.YCDInitiateReturnUtils;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryFulfillmentSummary;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDPaymentUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDNoteUtils;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Page Description : The Purpose of this wizard page To process the Payments for Return And Exchange orders.
 * 
 * Implemented Methods:
 * 
 * #setDefaults() #initPage() #customApiHandler(Element, YRCApiContext)
 * #handleApiCompletion(YRCApiContext) #closeTaskAction() #confirmPageAction()
 * #evaluateDynamicBinding(String, Element) #pageAboutToBeShown()
 *
 */
public class YCDCreateStoreReturnAndExchangePaymentDetailsPageBehavior extends
		YCDWizardPageBehavior implements IYCDUIChangeListener {

	/**
	 * Return order key, read from the input's ReturnOrderHeaderKeyForExchange attribute in
	 * setDefaults. It is used for draft deletion, notes, printing and the return-only save.
	 */
	private String returnOrderHeaderKey;
	/**
	 * Taken from the input's OrderHeaderKey. When void, callGetOrderDetails treats the task as
	 * return-only. The key is stamped onto every PaymentMethods document sent to
	 * changeOrderForPaymentMethod.
	 */
	private String exchangeOrderHeaderKey = null;
	private Element inputElement;
	private YCDCreateStoreReturnAndExchangePaymentDetailsPage ownerPage;
	private String enterpriseCode;

	/**
	 * Output of getPaymentTypeList, set when the details call completes. getPaymentGroup,
	 * setPaymentType and the allowModify helpers all read it, so they depend on that completion
	 * having happened.
	 */
	private Element paymentTypeListElement;
	private Element commonCodeListElementForCreditCard;
	private String sAmountRefund;
	private String sAmountIncrease;
	private org.eclipse.swt.events.DisposeListener disposeListener;
	/**
	 * Set to true by the dispose listener once the owning page widget is disposed.
	 */
	protected boolean disposeEditorSelected = false;
	/**
	 * Amount still to be charged on the exchange. It is set from
	 * YCDPaymentUtils.getActualAmtIncreased, reduced by setPendingAmt on each table edit, and
	 * shown clamped at zero by evaluateDynamicBinding.
	 */
	private double amtIncreased = 0.0;
	/**
	 * String form of amtIncreased. When it is empty, the non-panel branch of confirmPageAction
	 * returns without doing anything.
	 */
	private String pendingAmtString = "";
	private boolean isNotesPresent = false;
	/**
	 * Becomes true on the first pageAboutToBeShown and is passed to
	 * setAmountToChargeforPaymentMethods on every later reload.
	 */
	private boolean isPageShownBefore = false;
	/**
	 * Comes from the Active attribute of the getResourcesForUser output. It is false when that
	 * attribute is absent.
	 */
	private boolean hasPermission = false;

	/**
	 * Context of the initial details call. callProcessReturnCompletion reads its output at index
	 * 0, which is the return order because getOrderDetailsForReturn is first in both API lists.
	 */
	private YRCApiContext globalContext;
	/**
	 * True when no exchange key was supplied. It hides the exchange controls and keeps notes and
	 * confirmation to the return order only.
	 */
	private boolean isOnlyReturn;
	private String currency;
	/**
	 * Reset on each recalculation and set only in the branches that charge the customer. It sends
	 * confirm and save down the PaymentMethods model path instead of the notes/confirm path.
	 */
	private boolean isAmountIncreased = false;
	/**
	 * Original order element, kept so openAddressPanel can fall back to its PersonInfoBillTo for
	 * credit cards.
	 */
	private Element Orderelem;

	/**
	 * Set by savePage and goToPreviousPage. When a payment save returns, it makes the completion
	 * handler navigate back instead of moving forward.
	 */
	private boolean previousPageSelected = false;
	/**
	 * Set by saveAndClosePage. When changeOrderForPaymentMethod returns, it makes the handler
	 * close the return editor.
	 */
	private boolean closeWizard = false;
	private Element originalOrderInputElement;
	/**
	 * Target page id for going back; empty means one page back. It is cleared once navigation has
	 * been handled synchronously.
	 */
	private String previousPageToGoTo;
	/**
	 * RuleSetValue of the STORE_LOC_DOCK rule. It becomes a single space when the rule call fails,
	 * so the return-completion input always gets a value.
	 */
	private String defaultReceivingDock;
	private boolean isReturnWizard = false;
	/**
	 * Deferred dirty request. It is applied and cleared when the next dock-rule result arrives.
	 */
	private boolean dirtyRequired = false;
	/**
	 * Message key used when both a refund and an increase are present. The next three constants
	 * cover refund only, increase only and no change.
	 */
	private static final String CM_AMOUNTINCREASE_AMOUNTREFUND = "CM_INITIATE_RETURN_AMOUNTINCREASE_AMOUNTREFUND";
	private static final String CM_AMOUNT_REFUND = "CM_INITIATE_RETURN_AMOUNT_REFUND";
	private static final String CM_AMOUNT_INCREASE = "CM_INITIATE_RETURN_AMOUNT_INCREASE";
	private static final String CM_NO_CHANGE_IN_ORDER_TOTAL = "CM_INITIATE_RETURN_NO_CHANGE_IN_ORDER_TOTAL";

	public YCDCreateStoreReturnAndExchangePaymentDetailsPageBehavior(
			Composite parent, String formId, Object inputObject) {
		super(parent);
		ownerPage = (YCDCreateStoreReturnAndExchangePaymentDetailsPage) parent;
		inputElement = ((YRCEditorInput) inputObject).getXml();
		originalOrderInputElement = (Element) ((YRCEditorInput) inputObject)
				.getInputObject();
		currency = YRCXmlUtils.getAttributeValue(inputElement,
				"/Order/PriceInfo/@Currency");
		enterpriseCode = inputElement.getAttribute("EnterpriseCode");
	}

	/**
	 * Init Page Goes First
	 */
	@Override
	public void initPage() {
		// Checks whether the current desktop page is the return-entry wizard, so the page shows
		// the return navigation panel and isReturnWizard reports it to callers.
		YRCWizard comp = (YRCWizard) YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDReturnEntryWizard) {
			isReturnWizard  = true ;
		}
		ownerPage.showNavigationPanelForReturn(isReturnWizard());
		addDisposeListener();
		// setDefaults must run before callGetOrderDetails, because the header keys it reads feed
		// the API inputs.
		setDefaults();
		callGetOrderDetails();
		// Notes are added after the details request is issued. They only need the input element,
		// not the API results.
		addNotes();
		// A breadcrumb wizard repaints its navigation panel into the page's breadcrumb composite,
		// then relays the page. Any other wizard repaints the panel without breadcrumbs.
		if (ownerPage.getWizardBehavior() instanceof YCDBreadCrumbWizardBehavior) {

			((YCDBreadCrumbWizardBehavior) ownerPage.getWizardBehavior())
					.getNavigationPanelPainter(ownerPage
							.getCompositeBreadCrumbs());
			ownerPage.layout(true, true);
		} else {
			ownerPage.repaintNavigatonPanelWithoutBreadCrumbs();

		
		}

		// The base initialisation runs last, after the page state above is in place.
		super.initPage();
	}

	/**
	 * Organisation code for dialogs such as address capture: the input's EnterpriseCode if
	 * present, otherwise the application's enterprise code.
	 */
	public String getContextOrganizationCode() {
		if (!YRCPlatformUI.isVoid(enterpriseCode)) {
			return enterpriseCode;
		}
		return YCDApplicationContext.getInstance().getEnterpriseCode();

	}

	boolean isReturnWizard() {
		return isReturnWizard;
	}

	/**
	 * Initialization of the instances
	 */
	private void setDefaults() {
		// Called only from initPage. The return key comes from ReturnOrderHeaderKeyForExchange and
		// the exchange key from OrderHeaderKey; an absent attribute gives an empty string, which
		// makes the task return-only.
		returnOrderHeaderKey = inputElement
				.getAttribute("ReturnOrderHeaderKeyForExchange");
		exchangeOrderHeaderKey = inputElement.getAttribute("OrderHeaderKey");
	}

	/**
	 * Flags the disposal of the page
	 */
	private void addDisposeListener() {
		// The listener only raises disposeEditorSelected. closeTaskAction and the non-panel
		// confirm path remove it again.
		disposeListener = new org.eclipse.swt.events.DisposeListener() {

			public void widgetDisposed(org.eclipse.swt.events.DisposeEvent e) {
				disposeEditorSelected = true;
			}
		};
		ownerPage.addDisposeListener(disposeListener);
	}

	/**
	 * Notes appear only when both ShowNotes and NoteType exist, ShowNotes is "Y" in any case and
	 * NoteType is not void. isNotesPresent then makes callChangeOrderApi and
	 * callChangeOrderWithoutConfirm attach the notes model.
	 */
	private void addNotes() {
		// Show the 'Notes' Composite:
		if (inputElement.hasAttribute("ShowNotes")
				&& inputElement.hasAttribute("NoteType")) {
			String noteType = inputElement.getAttribute("NoteType");
			if (inputElement.getAttribute("ShowNotes").equalsIgnoreCase("Y")
					&& !YRCPlatformUI.isVoid(noteType)) {
				isNotesPresent = true;
				ownerPage.showConfirmBtn();
				ownerPage.createNotesComposite(inputElement);
			}
		}
	}

	/**
	 * Fetches the return, exchange and original order details together with
	 * the payment data
	 */
	private void callGetOrderDetails() {
		// Builds every input for one batched call, and is called again on each refresh. The return
		// and original orders are always requested; the exchange order is added only when an
		// exchange key exists. The results are mapped by API name in handleApiCompletion.
		Document inReturnDoc = YCDInputXMLUtils.getOrderDetailsInput(
				returnOrderHeaderKey, null, null, null);
		String originalOrderHeaderKey = originalOrderInputElement
				.getAttribute("OrderHeaderKey");
		Document inOriginalDoc = YCDInputXMLUtils.getOrderDetailsInput(
				originalOrderHeaderKey, null, null, null);
		// Payment types are looked up for the enterprise when the application is configured that
		// way, otherwise for the input's seller organisation.
		String paymentCallingOrg = null;
		if (YCDApplicationContext.useEnterpriseCodeForPayment())
			paymentCallingOrg = enterpriseCode;
		else
			paymentCallingOrg = inputElement
					.getAttribute("SellerOrganizationCode");
		Document paymentListInDoc = YCDInputXMLUtils
				.getPaymentTypeListInput(paymentCallingOrg);
		Document commonCodeInDoc = YCDInputXMLUtils.getCommonCodeListInput(
				enterpriseCode, "YCD_CREDIT_CARD_TYPE");
		YRCApiContext context = new YRCApiContext();

		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizard");

		// With an exchange, six APIs are sent and the exchange panel is shown; without one, five
		// are sent. In both lists getOrderDetailsForReturn stays first, which handleApiCompletion
		// and callProcessReturnCompletion rely on.
		if (!YRCPlatformUI.isVoid(exchangeOrderHeaderKey)) {
			isOnlyReturn = false;
			Document inExchangeDoc = YCDInputXMLUtils.getOrderDetailsInput(
					exchangeOrderHeaderKey, null, null, null);
			context.setApiNames(new String[] { "getOrderDetailsForReturn",
					"getOrderDetailsForExchange",
					"getOrderDetailsForOriginalOrder", "getPaymentTypeList",
					"getResourcesForUser", "getCommonCodeList" });
			context.setInputXmls(new Document[] { inReturnDoc, inExchangeDoc,
					inOriginalDoc, paymentListInDoc,
					YCDInputXMLUtils.getResourcesForUsersInput("cmn",
							YRCPlatformUI.getUserId(), "YFSSYS00004O01"),
					commonCodeInDoc });
			ownerPage.hideUnhideExchangeOrderPanel(true);
		} else {
			isOnlyReturn = true;
			context.setApiNames(new String[] { "getOrderDetailsForReturn",
					"getOrderDetailsForOriginalOrder", "getPaymentTypeList",
					"getResourcesForUser", "getCommonCodeList" });
			context.setInputXmls(new Document[] {
					inReturnDoc,
					inOriginalDoc,
					paymentListInDoc,
					YCDInputXMLUtils.getResourcesForUsersInput("cmn",
							YRCPlatformUI.getUserId(), "YFSSYS00004O01"),
					commonCodeInDoc });
		}
		// The result arrives in handleApiCompletion under the getOrderDetailsForReturn branch.
		callApi(context);
	}

	/**
	 * Custom API Handler
	 */
	public boolean customApiHandler(Element eError, YRCApiContext ctx) {
		// Returning true marks the error as handled for the print event and the dock-rule lookup;
		// every other API gets the default handling (false).
		if (ctx.getApiName().equals("raiseEvent")) {
			String event = ctx.getInputXml().getDocumentElement()
					.getAttribute("EventId");
			if (event.equals("callPrintExchangeOrderSummaryService")) {

			}

			YRCPlatformUI.trace("err in API" + ctx.getApiName());
			return true;
		} else if (ctx.getApiName().equals("getRuleDetailsRECDOCK")) {

			// A failed dock-rule lookup leaves a single-space dock, so callProcessReturnCompletion
			// still passes a non-null value.
			defaultReceivingDock = " ";
			YRCPlatformUI.trace("err in API" + ctx.getApiName());
			return true;
		}

		return false;
	}

	/**
	 * Handle Api Completion
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		// Results are processed only when the base handler did not consume them and the invoke
		// status is positive. Dispatch then goes by the first API name, because every call from
		// this class puts its defining API first.
		if (!handleBaseApiCompletion(ctx, true) && ctx.getInvokeAPIStatus() > 0) {
				if (ctx.getApiNames()[0].equals("getOrderDetailsForReturn")) {
					// Kept so the return order output can be reused later by
					// callProcessReturnCompletion.
					globalContext = ctx;
					Element returnOrderDetails = null;
					Element exchangeOrderDetails = null;
					Element originalOrderDetails = null;

					String[] apiNames = ctx.getApiNames();
					// Outputs are matched by name, not position, because the list has five or six
					// entries depending on whether an exchange exists.
					for (int i = 0; i < apiNames.length; i++) {
						String apiName = apiNames[i];
						if (YRCPlatformUI.equals(apiName,
								"getOrderDetailsForReturn")) {
							returnOrderDetails = ctx.getOutputXmls()[i]
									.getDocumentElement();
						} else if (YRCPlatformUI.equals(apiName,
								"getOrderDetailsForExchange")) {
							exchangeOrderDetails = ctx.getOutputXmls()[i]
									.getDocumentElement();
						} else if (YRCPlatformUI.equals(apiName,
								"getOrderDetailsForOriginalOrder")) {
							originalOrderDetails = ctx.getOutputXmls()[i]
									.getDocumentElement();
						} else if (YRCPlatformUI.equals(apiName,
								"getPaymentTypeList")) {
							paymentTypeListElement = ctx.getOutputXmls()[i]
									.getDocumentElement();
						} else if (YRCPlatformUI.equals(apiName,
								"getResourcesForUser")) {
							setResourcesforUser(ctx.getOutputXmls()[i]);
						} else if (YRCPlatformUI.equals(apiName,
								"getCommonCodeList")) {
							commonCodeListElementForCreditCard = ctx
									.getOutputXmls()[i].getDocumentElement();
						}
					}
					// The order models and panels are populated only when
					// YCDPaymentUtils.isItEncrypted() returns false.
					if (!YCDPaymentUtils.isItEncrypted()) {
						setOrderDetailsForReturnAndExchange(returnOrderDetails,
								exchangeOrderDetails, originalOrderDetails);
					}

					// The dock rule is fetched after every details load, so defaultReceivingDock
					// is refreshed each time the page reloads.
					getRuleForStoreLocDock();

					setDirty(false);

				} else if (ctx.getApiNames()[0]
						.equals("confirmDraftOrderForReturn")) {
					getWizBehavior().showNextPage();
				} else if (ctx.getApiNames()[0]
						.equals("changeOrderForReturnCancel")
						&& ctx.getApiNames()[1]
								.equals("deleteOrderForReturn")) {
					getWizBehavior().showNextPage();
				} else if (ctx.getApiNames()[0]
						.equals("deleteOrderForExchange")
						&& ctx.getApiNames()[1]
								.equals("changeOrderForReturnCancel")
						&& ctx.getApiNames()[2].equals("deleteOrderForReturn")) {
					getWizBehavior().showNextPage();
				} else if (ctx.getApiNames()[0]
						.equals("changeOrderForExchangeCancel")
						&& ctx.getApiNames()[1]
								.equals("deleteOrderForExchange")
						&& ctx.getApiNames()[2]
								.equals("changeOrderForReturnCancel")
						&& ctx.getApiNames()[3].equals("deleteOrderForReturn")) {
					getWizBehavior().showNextPage();
				} else if (ctx.getApiName().equals("changeOrderForNotes")) {
					for (int i = 0; i < ctx.getApiNames().length; i++) {
						String apiname = ctx.getApiNames()[i];
						if (YRCPlatformUI.equals(apiname,
								"confirmDraftOrderForReturn")) {
							// Update the returnOrderDetails editor model holder
							// with this newly created
							// Order for Return.
							updateReturnSearchEditor(ctx.getOutputXmls()[i]
									.getDocumentElement());
						}
					}
					if (YCDApplicationContext.getInstance().isStoreApplication()) {
						callProcessReturnCompletion();
						callCompleteOrderDetails();
					} else {
						getWizBehavior().showNextPage();
					}
				} else if (ctx.getApiName()
						.startsWith("changeOrderForPaymentMethod")) {
					if (previousPageSelected) {
						if (!YRCPlatformUI.isVoid(previousPageToGoTo)) {
							showPreviousPage(previousPageToGoTo);
						} else {
							showPreviousPage();
						}
					} else if (closeWizard) {
						YRCPlatformUI.closeEditor(
								"com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor",
								false);

					} else {
						callChangeOrderApi();
					}
				} else if (ctx.getApiName().equals("processReturnCompletionUE")) {
					// Update CSR Message for Draft Order confirmation (Whether
					// return only or return + exchange)
					if (getWizBehavior() instanceof IYCDMessage) {
						String messageText = "YCD_CSRM_RETURN_EXHCANGE_DRAFT_ORDER_CONFIRMED_SUCCESSFULLY";
						if (getWizBehavior() instanceof YCDReturnEntryWizardBehavior
								&& YRCPlatformUI
										.isVoid(((YCDReturnEntryWizardBehavior) getWizBehavior())
												.getExchangeOrderKey())) {
							messageText = "YCD_CSRM_RETURN_DRAFT_ORDER_CONFIRMED_SUCCESSFULLY";
						}
						((IYCDMessage) getWizBehavior())
								.setCurrentCsrMessage(YRCPlatformUI
										.getString(messageText));
					}
					// When going back, the summary is not printed; otherwise printing may happen
					// before the wizard advances.
					if (previousPageSelected) {
						if (!YRCPlatformUI.isVoid(previousPageToGoTo)) {
							showPreviousPage(previousPageToGoTo);
						} else {
							showPreviousPage();
						}
					} else {
						printSummary();
						getWizBehavior().showNextPage();
					}
				} else if (ctx.getApiName().equals("raiseEvent")) {
					String event = ctx.getInputXml().getDocumentElement()
							.getAttribute("EventId");
					if (event.equals("callPrintExchangeOrderSummaryService")) {

					}
				} else if (ctx.getApiName().equals("getRuleDetailsRECDOCK")) {
					// Success path of the dock rule. A setDirtyRequired(true) request made earlier
					// is applied here and then cleared.
					defaultReceivingDock = YRCXmlUtils.getAttribute(ctx
							.getOutputXml().getDocumentElement(), "RuleSetValue");
					if (dirtyRequired) {
						setDirty(true);
						dirtyRequired = false;
					}
				} else if (ctx.getApiName().equals("getCompleteOrderDetails")) {
					updateReturnSearchEditor(ctx.getOutputXml()
							.getDocumentElement());
				}
		} else {
			// Reached both when the base class already handled the result and when the invoke
			// status is not positive.
			YRCPlatformUI.trace("err in API" + ctx.getApiName());
		}
	}

	/**
	 * Lets a caller mark the page dirty, but only once the next dock-rule result has been handled.
	 */
	public void setDirtyRequired(boolean b) {
		dirtyRequired = b;
	}

	/**
	 * A More complete order details will be required when process return user
	 * exit from store is to be invoked.
	 */
	private void callCompleteOrderDetails() {
		// Needs the ReturnOrderDetails model, so it only works after the details call has
		// completed. Its result reaches handleApiCompletion as getCompleteOrderDetails.
		Element returnOrderDetails = getModel("ReturnOrderDetails");
		String orderHeaderKey = returnOrderDetails
				.getAttribute("OrderHeaderKey");
		YRCApiContext context = new YRCApiContext();
		context.setInputXml(YCDInputXMLUtils
				.getSalesOrderDetailsInput(orderHeaderKey));
		context.setApiName("getCompleteOrderDetails");
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizard");
		callApi(context);

	}

	/**
	 * Updates the editor (model holder) with the newly created Draft order for
	 * return (or Return + Exchange)
	 * 
	 * @param updatedReturnOrder
	 */
	private void updateReturnSearchEditor(Element updatedReturnOrder) {
		// Walks the editors of the active workbench page. getEditor(false) skips editors that have
		// not been restored. Each editor is guarded separately, so one failure is traced and the
		// loop continues with the others.
		IEditorReference[] editorReferences = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getActivePage()
				.getEditorReferences();
		for (int i = 0; i < editorReferences.length; i++) {
			try {
				IEditorPart tEditor = editorReferences[i].getEditor(false);
				if (tEditor != null) {
 				if (tEditor instanceof YCDReturnSearchEditor) {
 					((YCDReturnSearchEditor) tEditor)
							.updateOrderResultsModel(updatedReturnOrder);
 				}

				}
			}catch(Exception e) {
				YRCPlatformUI.trace("Exception ",e);
			}
		}
	}

	/**
	 * Fetches the default receiving dock rule of the store
	 */
	private void getRuleForStoreLocDock() {
		// The rule key is STORE_LOC_DOCK for the current store. Errors are suppressed in the
		// dialog and handled by customApiHandler instead.
		String store = YCDApplicationContext.getInstance().getStore();
		YRCApiContext context = new YRCApiContext();
		context.setApiName("getRuleDetailsRECDOCK");
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizards.YCDCreateStoreReturnWizard");
		context.setInputXml(YCDInputXMLUtils.getRuleDetailsInput(
				"STORE_LOC_DOCK", store));
		context.setShowError(false);
		callApi(context);
	}

	/**
	 * Prints the order summary when the user has the permission
	 */
	public void printSummary() {
		// Printing needs the named permission. The enterprise's print-at-modify setting "A" prints
		// without asking, "P" asks first, and any other value prints nothing.
		if (YRCPlatformUI.hasPermission("SOPSOM0038")) {
			String printTrigger = YCDApplicationContext.getInstance()
					.getPrintAtOrderModify(enterpriseCode);
			// Print Automatically
			if ("A".equals(printTrigger)) {
				callRaiseEventAPI();
			}
			// Print Prompt
			else if ("P".equals(printTrigger)) {
				String[] buttonTextKeys = { "Yes_Button",
						"No_Button" };
				YCDOptionDialog dialog = new YCDOptionDialog(
						"Print_Title",
						"Print_Message", buttonTextKeys,
						4, "Yes_Button");
				int option = dialog.getSelectedIndex();
				// Index 0 is the first button key, "Yes_Button".
				if (option == 0) { // Yes
					callRaiseEventAPI();
				}
			}
		}
	}

	/**
	 * Calling of the one of the raise event API
	 */
	public void callRaiseEventAPI() {
		// The original order key comes from the first Order under the return-entry wizard's
		// original sales orders. It stays empty for any other wizard or when no order is found.
		String originalOrderHeaderKey = "";
		if (getWizBehavior() instanceof YCDReturnEntryWizardBehavior) {
			Element originalSalesOrderList = ((YCDReturnEntryWizardBehavior) getWizBehavior())
					.getOriginalSalesOrders();
			if (!YRCPlatformUI.isVoid(originalSalesOrderList)) {
				Element originalOrder = YRCXmlUtils.getChildElement(
						originalSalesOrderList,
						"Order");
				if (!YRCPlatformUI.isVoid(originalOrder)) {
					originalOrderHeaderKey = originalOrder
							.getAttribute("OrderHeaderKey");
				}
			}
		}

		// With no original order, the print service is called with the literal "YCD_BLIND" in
		// place of a key.
		if (YRCPlatformUI.isVoid(originalOrderHeaderKey)) {
			originalOrderHeaderKey = "YCD_BLIND";
		}
		YRCApiContext context = new YRCApiContext();
		context.setApiName("raiseEvent");
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizards.YCDOrderSummaryWizard");
		context.setInputXml(YCDInputXMLUtils.getInputForReturnOrderService(
				"COM_PCA_PRINT", "callPrintExchangeOrderSummaryService",
				originalOrderHeaderKey, returnOrderHeaderKey, currency));
		callApi(context);
	}

	/**
	 * Chooses the payment scenario from the two order totals and paints the matching header panel.
	 * It then sets the customer message and republishes the models, with the page marked clean.
	 * Models are set first so the panels painted below can bind to them.
	 */
	private void setOrderDetailsForReturnAndExchange(Element returnOrderElement,
			Element exchangeOrderElement, Element originalOrderElement) {
		this.Orderelem = originalOrderElement; // To set the Billing address
		setModel("ReturnOrderDetails", returnOrderElement, false); // Setting
																	// the
																	// return
																	// order
																	// model
		if (!YRCPlatformUI.isVoid(exchangeOrderElement)) {
			setModel("ExchangeOrderDetails", exchangeOrderElement, false); // Set
																			// the
																			// Exchange
																			// Order
																			// model/Order
																			// model
			setModel("Order", exchangeOrderElement, false);
		}
		setModel("OriginalOrderDetails", originalOrderElement, false); // Set
																		// the
																		// original
																		// order
																		// model

		Element returnPriceInfoElement = YRCXmlUtils.getChildElement(
				returnOrderElement, "PriceInfo");
		// A missing exchange order leaves its total at 0.00, so a return-only order falls into the
		// refund branch whenever the return total is positive.
		double returnOrderTotal = YRCXmlUtils.getDoubleAttribute(
				returnPriceInfoElement, "TotalAmount");
		Element exchangePriceInfoElement = null;
		double exchangeOrderTotal = 0.00;

		String exchangeType = "";
		isAmountIncreased = false;
		if (!YRCPlatformUI.isVoid(exchangeOrderElement)) {
			exchangePriceInfoElement = YRCXmlUtils.getChildElement(
					exchangeOrderElement, "PriceInfo");
			exchangeOrderTotal = YRCXmlUtils.getDoubleAttribute(
					exchangePriceInfoElement,
					"TotalAmount");
			exchangeType = exchangeOrderElement
					.getAttribute("ExchangeType");

		}
		// The panel type currently shown is compared with the one each branch wants. The header is
		// disposed and repainted only when the type changes, so a refresh in the same scenario
		// keeps the existing panel.
		String currentPanelType = ownerPage.getDisplayedHeaderPanelType(); 

		// A non-void ExchangeType other than REGULAR or ADVANCED enters this branch. Only
		// ADVANCED_PP paints anything, and other such types leave the header unchanged. REGULAR,
		// ADVANCED or no exchange fall through to the total comparison below.
		if (!YRCPlatformUI.isVoid(exchangeType) && !exchangeType.equals("REGULAR") && !exchangeType.equals("ADVANCED")) {
			if (exchangeType.equals("ADVANCED_PP")) {
				YRCWizardBehavior wizBehavior = getWizBehavior();

				// For ADVANCED_PP the whole exchange total is charged, not the difference. Return
				// 50 and exchange 80 gives amountIncrease 80 and netAmount 30. Return 80 and
				// exchange 50 gives amountIncrease 50, netAmount 30 and the "return is greater"
				// flag.
				isAmountIncreased = true;
				double amountIncrease = exchangeOrderTotal;

				// Both refund and increase strings are filled here, so setCustomerAndCSRMessage
				// picks the combined message for this type.
				sAmountRefund = YRCPlatformUI.getFormattedCurrency(YRCFormatUtils.getFormattedValue("LineTotal", String.valueOf(returnOrderTotal)),
						exchangePriceInfoElement.getAttribute("Currency"));

				sAmountIncrease = YRCPlatformUI.getFormattedCurrency(YRCFormatUtils.getFormattedValue("LineTotal", String.valueOf(exchangeOrderTotal)),
								exchangePriceInfoElement.getAttribute("Currency"));

				HashMap paymentMap = new HashMap();
				if (wizBehavior instanceof YCDOrderEntryWizardBehavior) {
					((YCDOrderEntryWizardBehavior) wizBehavior)
							.getPaymentmethodList();
				} else if (wizBehavior instanceof YCDReturnEntryWizardBehavior) {
					((YCDReturnEntryWizardBehavior) wizBehavior)
							.getPaymentmethodList();
				}
				YCDPaymentUtils.setAmountToChargeforPaymentMethods(amountIncrease,
						paymentMap, exchangeOrderElement, isPageShownBefore,
						paymentTypeListElement);
				// The pending amount comes from the payment utilities applied to the exchange
				// order, not from amountIncrease directly.
				amtIncreased = YCDPaymentUtils.getActualAmtIncreased(
						amountIncrease, exchangeOrderElement);
				pendingAmtString = String.valueOf(amtIncreased);
				// netAmount is the absolute difference of the totals and stays 0.0 when they are
				// equal.
				Double netAmount = 0.0;
				if (returnOrderTotal > exchangeOrderTotal) {
					netAmount = returnOrderTotal - exchangeOrderTotal;
				} else if (exchangeOrderTotal > returnOrderTotal) {
					netAmount = exchangeOrderTotal - returnOrderTotal;
				}
				if(!YRCPlatformUI.equals(currentPanelType, "amountIncreased")) {
					if(!YRCPlatformUI.isVoid(currentPanelType)) {
						ownerPage.disposePanelHeaderDetails();
					}
					ownerPage.paintPnlAmountIncreasedComposite(true);
				}

				// The prepaid statement is shown only when the original order has exactly one
				// payment method and that method has UnlimitedCharges true.
				NodeList paymentMethodNodes = originalOrderElement
						.getElementsByTagName("PaymentMethod");
				if (paymentMethodNodes.getLength() == 1
						&& YRCXmlUtils
								.getBooleanAttribute(
										(Element) paymentMethodNodes.item(0),
										"UnlimitedCharges")) {
 					ownerPage.showPaymentMethodStatementForPrepaid();
				}

				//Setting the Label Text for Amount Increased Panel
				String netBalance = YRCPlatformUI.getFormattedCurrency(
						YRCFormatUtils.getFormattedValue("LineTotal",
								String.valueOf(netAmount)),
						exchangePriceInfoElement.getAttribute("Currency"));

				if(returnOrderTotal > exchangeOrderTotal){
					boolean returnOrderTotalIsGreaterNIsAdvancedPrepaid = true;
					ownerPage.setAmountIncreasedText(sAmountIncrease, netBalance, String.valueOf(amountIncrease),returnOrderTotalIsGreaterNIsAdvancedPrepaid);
				}else{
					ownerPage.setAmountIncreasedText(sAmountIncrease,netBalance,String.valueOf(amountIncrease),false);
				}
				ownerPage.showConfirmBtn(); 
			}
		} else if ((returnOrderTotal - exchangeOrderTotal) > 0) {
			// Refund
			double amountRefund = returnOrderTotal - exchangeOrderTotal;
			sAmountRefund = YRCPlatformUI.getFormattedCurrency(YRCFormatUtils.getFormattedValue("@UnitPrice", String.valueOf(amountRefund)),
					returnPriceInfoElement.getAttribute("Currency"));
			if(!YRCPlatformUI.equals(currentPanelType, "amountDecreased")) {
				if(!YRCPlatformUI.isVoid(currentPanelType)) {
					ownerPage.disposePanelHeaderDetails();
				}
				ownerPage.paintPnlAmountRefundComposite();
			}
			ownerPage.setAmountRefundedText(sAmountRefund);
		} else if ((returnOrderTotal - exchangeOrderTotal) < 0
				&& !YRCPlatformUI.isVoid(exchangeOrderElement)) {
			// Exchange
			HashMap savedPaymentNewChergesMap = null;
			// Charges saved in an earlier visit are read from the wizard behaviour, so they can be
			// reapplied to the freshly loaded exchange order.
			YRCWizardBehavior wizBehavior = getWizBehavior();
			if (wizBehavior instanceof YCDOrderEntryWizardBehavior) {
				savedPaymentNewChergesMap = ((YCDOrderEntryWizardBehavior) wizBehavior)
						.getSavedPaymentNewChergesMap();
			} else if (wizBehavior instanceof YCDReturnEntryWizardBehavior) {
				savedPaymentNewChergesMap = ((YCDReturnEntryWizardBehavior) wizBehavior)
						.getSavedPaymentNewChergesMap();
			}
			isAmountIncreased = true;
			double amountIncrease = exchangeOrderTotal
					- returnOrderTotal;
			// Formatting and then deformatting with the @UnitPrice pattern brings the difference
			// to that pattern's precision before it is used for charging.
			amountIncrease = Double.parseDouble(YRCFormatUtils.getDeformattedValue("@UnitPrice",
					String.valueOf(amountIncrease)));
			sAmountIncrease = YRCPlatformUI.getFormattedCurrency(YRCFormatUtils.getFormattedValue("@UnitPrice", String.valueOf(amountIncrease)),
					returnPriceInfoElement.getAttribute("Currency"));

			HashMap paymentMap = new HashMap();
			if (wizBehavior instanceof YCDOrderEntryWizardBehavior) {
				((YCDOrderEntryWizardBehavior) wizBehavior)
						.getPaymentmethodList();
			} else if (wizBehavior instanceof YCDReturnEntryWizardBehavior) {
				((YCDReturnEntryWizardBehavior) wizBehavior)
						.getPaymentmethodList();
			}
			YCDPaymentUtils.setAmountToChargeforPaymentMethods(amountIncrease,
					paymentMap, exchangeOrderElement, isPageShownBefore,
					paymentTypeListElement);
			// Saved new charges are reapplied only when the map exists and is not empty.
			if (savedPaymentNewChergesMap != null
					&& !savedPaymentNewChergesMap.isEmpty()) {
				YCDPaymentUtils.setNewCharges(exchangeOrderElement,
						savedPaymentNewChergesMap);
			}
			amtIncreased = YCDPaymentUtils.getActualAmtIncreased(
					amountIncrease, exchangeOrderElement);
			pendingAmtString = String.valueOf(amtIncreased);
			if(!YRCPlatformUI.equals(currentPanelType, "amountIncreased")) {
				if(!YRCPlatformUI.isVoid(currentPanelType)) {
					ownerPage.disposePanelHeaderDetails();
				}
				ownerPage.paintPnlAmountIncreasedComposite(false);
			}

			// The payment-method statement needs exactly one exchange payment method with
			// unlimited charges, and an existing statement label.
			NodeList paymentMethodNodes = exchangeOrderElement
					.getElementsByTagName("PaymentMethod");
			if (paymentMethodNodes.getLength() == 1
					&& YRCXmlUtils.getBooleanAttribute(
							(Element) paymentMethodNodes.item(0),
							"UnlimitedCharges")
					& ownerPage.getLblPaymentMethodStatement() != null) {
				ownerPage.showPaymentMethodStatement();
			}
			// Increase and net balance are the same value here, because only the difference is
			// charged.
			ownerPage.setAmountIncreasedText(sAmountIncrease, sAmountIncrease, String.valueOf(amountIncrease), false);
			ownerPage.showConfirmBtn();
		} else if (returnOrderTotal == exchangeOrderTotal
				|| YRCPlatformUI.isVoid(exchangeOrderElement)) {
			if(!YRCPlatformUI.equals(currentPanelType, "amountSame")) {
				if(!YRCPlatformUI.isVoid(currentPanelType)) {
					ownerPage.disposePanelHeaderDetails();
				}
				ownerPage.paintPnlWarningComposite();
			}
			sAmountRefund = "";
			sAmountIncrease = "";
		}

		if (isOnlyReturn) {
			ownerPage.hideExchangeControls();
		}
		setUnlimitedCharges();

		// The models are set again after the calculations, and InputElement is bound to the
		// exchange order, which may be null for return-only tasks.
		setModel("ReturnOrderDetails", returnOrderElement, false);
		setModel("ExchangeOrderDetails", exchangeOrderElement, false);
		setModel("OriginalOrderDetails", originalOrderElement, false);
		setModel("InputElement", exchangeOrderElement, false);
		changeMaxChargeLimitAttribute();
		ownerPage.setScrolledCompositeMinSize();
		setCustomerAndCSRMessage();
		// Recalculation itself does not count as a user change, so the page is left clean.
		setDirty(false);
		ownerPage.layout(true, true);
	}

	/**
	 * Asks the visible payment confirmation panel to recalculate its totals.
	 */
	void updateIncreasedAmount(){
		ownerPage.paymentConfirmationPanel.getBehavior().recalculatePayment();
	}
	/**
	 * A missing Active attribute means no permission.
	 */
	private void setResourcesforUser(Document document) {
		Element resourceElem = document.getDocumentElement();
		if (resourceElem.hasAttribute("Active")) {
			hasPermission = YRCXmlUtils.getBooleanAttribute(resourceElem,
					"Active");
		} else {
			hasPermission = false;
		}
	}

	/**
	 * Method Name :setCustomerAndCSRMessage Description :Sets the customer
	 * message based on the refunded and increased amounts
	 */
	private void setCustomerAndCSRMessage() {
		// Customer message
		if (!YRCPlatformUI.isVoid(sAmountRefund)
				&& !YRCPlatformUI.isVoid(sAmountIncrease)) {
			// Amount is Refunded + Amount is to be Increased
			String customerMessage = YRCPlatformUI.getFormattedString(
					CM_AMOUNTINCREASE_AMOUNTREFUND, new String[] {
							sAmountIncrease, sAmountRefund });
			if (getWizBehavior() instanceof IYCDMessage) {
				((IYCDMessage) getWizBehavior())
						.setCurrentCustomerMessage(customerMessage);
			}
		} else if (!YRCPlatformUI.isVoid(sAmountRefund)) {
			// Amount is Refuned
			String customerMessage = YRCPlatformUI.getFormattedString(
					CM_AMOUNT_REFUND, new String[] { sAmountRefund });
			if (getWizBehavior() instanceof IYCDMessage) {
				((IYCDMessage) getWizBehavior())
						.setCurrentCustomerMessage(customerMessage);
			}
		} else if (!YRCPlatformUI.isVoid(sAmountIncrease)) {
			// Amount to be Increased
			String customerMessage = YRCPlatformUI.getFormattedString(
					CM_AMOUNT_INCREASE, new String[] { sAmountIncrease });
			if (getWizBehavior() instanceof IYCDMessage) {
				((IYCDMessage) getWizBehavior())
						.setCurrentCustomerMessage(customerMessage);
			}
		} else {
			// No order changes since the last save
			String customerMessage = YCDShowCustomerMessage
					.showCustomerMessage(CM_NO_CHANGE_IN_ORDER_TOTAL);
			if (getWizBehavior() instanceof IYCDMessage) {
				((IYCDMessage) getWizBehavior())
						.setCurrentCustomerMessage(customerMessage);
			}
		}
	}

	/**
	 * Closing Of the Task
	 */
	public void closeTaskAction() {
		// The dispose listener is removed before leaving. Draft orders are deleted only when the
		// user is not stepping back. Passing this lets the cancellation chains complete in
		// handleApiCompletion and advance the wizard.
		ownerPage.removeDisposeListener(disposeListener);
		if (!previousPageSelected) { // Not a case when previous page is
										// selected.
			YCDInitiateReturnUtils.deleteReturnOrder(
					"com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizard",
					returnOrderHeaderKey, exchangeOrderHeaderKey, true, this);
		}
	}

	/**
	 * Method to Confirm Button Click Actions
	 */
	public void confirmPageAction() {

		// There are two paths. When the payment confirmation panel is visible, payments come from
		// the panel. Otherwise they come from the PaymentMethods target model, or confirmation
		// goes straight to notes and drafts when no amount is owed.
		if (hasError()) {
			showError();
		} else {
			if (!YRCPlatformUI.isVoid(ownerPage.paymentConfirmationPanel)
					&& ownerPage.paymentConfirmationPanel.isVisible()) {
				Element PaymentMethodElem = ownerPage.paymentConfirmationPanel
						.getBehavior().getPaymentMethods(false, false);
				if (!YRCPlatformUI.isVoid(PaymentMethodElem)) {
					PaymentMethodElem.setAttribute("OrderHeaderKey",
							exchangeOrderHeaderKey);

					double pendingAmt = ownerPage.paymentConfirmationPanel
							.getBehavior().getRequiredAmount();
					// The remaining amount is rounded to cents before testing, so 0.004 becomes
					// 0.0 and does not block confirmation.
					pendingAmt = round2digits(pendingAmt);

					if (ownerPage instanceof YCDCreateStoreReturnAndExchangePaymentDetailsPage) {
						String strWarning = YCDPaymentUtils
								.checkCustomerAccountLimit(PaymentMethodElem);
						if (!YRCPlatformUI.isVoid(strWarning)) {
							// Option 0 of the account-limit dialog abandons the confirmation.
							int result = YCDCustomerUtils
									.showCustomerAccountLimitExceedMessage(strWarning);
							if (result == 0) {
								return;
							}
						}
					}
					// Any remaining positive amount is reported as an error; for example, 12.5
					// still owed shows that amount formatted in the order currency.
					if (pendingAmt > 0) {
						YRCPlatformUI.showError(
								"Error",
								"NOT_ENOUGH_AMT",
								new String[] { YRCPlatformUI
										.getFormattedCurrency(
												YRCFormatUtils
														.getFormattedValue(
																"MaxChargeLimit",
																String.valueOf(pendingAmt)),
												currency) });
					} else {
						// The order is saved and confirmed only when authorizePaymentMethods
						// returns false.
						if (!ownerPage.paymentConfirmationPanel.getBehavior()
								.authorizePaymentMethods()) {
							callChangeOrderWithConfirmOrder(
									PaymentMethodElem,
									ownerPage.paymentConfirmationPanel
											.getBehavior().saveCustomerRecord());
						}
					}
				}

			} else {
				// Non-panel path. The dispose listener is removed before the order is changed.
				ownerPage.removeDisposeListener(disposeListener);
				if (isAmountIncreased) {
					double dSum = 0.0;

					Element PaymentMethodElem = getTargetModel("PaymentMethods");

					PaymentMethodElem.setAttribute("OrderHeaderKey",
							exchangeOrderHeaderKey);
					if (YRCPlatformUI.isVoid(pendingAmtString)) {
						return;
					}
					// The pending amount is normalised through the MaxChargeLimit format. The
					// check below then lets the save proceed only when it parses to 0.0; for
					// example, "25.0" raises the not-enough-amount error.
					pendingAmtString = YRCFormatUtils.getDeformattedValue(
							"MaxChargeLimit", YRCFormatUtils.getFormattedValue(
									"MaxChargeLimit", pendingAmtString));
					if (dSum != Double.parseDouble(pendingAmtString)) {
						YRCPlatformUI.showError(
								"Error",
								"NOT_ENOUGH_AMT",
								new String[] { YRCPlatformUI
										.getFormattedCurrency(
												YRCFormatUtils
														.getFormattedValue(
																"MaxChargeLimit",
																pendingAmtString),
												currency) });
					} else {
						Element modelElem = YRCXmlUtils.getChildElement(
								PaymentMethodElem,
								"PaymentMethods");
						// Each limited credit card, customer account or stored value card that
						// carries an MCL gets that MCL added to its MaxChargeLimit. For example, a
						// limit of 40 with MCL "10.00" becomes 50.0.
						Iterator iter = YRCXmlUtils.getChildren(modelElem);
						while (iter.hasNext()) {
							Element paymentElem = (Element) iter.next();

							String UnlimitedCharges = paymentElem.getAttribute("UnlimitedCharges");
							String paymentType = paymentElem.getAttribute("PaymentType");
							String paymentGroup = getPaymentGroup(paymentType);
							if (UnlimitedCharges.equals("N")
									&& (paymentGroup
											.equals("CREDIT_CARD")
											|| paymentGroup
													.equals("CUSTOMER_ACCOUNT") || paymentGroup
											.equals("STORED_VALUE_CARD"))) {
								double MCL = 0.0;
								double MaxChargeLimit = 0.0;

								if (paymentElem.hasAttribute("MCL")) {
									String mcl = YRCFormatUtils
											.getDeformattedValue(
													"MaxChargeLimit",
													paymentElem
															.getAttribute("MCL"));
									// MCL is written back deformatted so that getDoubleAttribute
									// can parse it.
									paymentElem.setAttribute("MCL", mcl);
									MCL = YRCXmlUtils.getDoubleAttribute(
											paymentElem, "MCL");
									MaxChargeLimit = YRCXmlUtils
											.getDoubleAttribute(paymentElem,
													"MaxChargeLimit");

									MaxChargeLimit += MCL;
									paymentElem.setAttribute(
											"MaxChargeLimit",
											String.valueOf(MaxChargeLimit));
								}
							}
						}
						callChangeOrderApiForPaymentMethodUpdate(PaymentMethodElem);
					}
				} else {
					// Nothing more to charge, so only the notes and draft confirmations are sent.
					callChangeOrderApi();
				}
			}
		}
	}

	/**
	 * Sends the payment methods, and the cleaned customer record when the panel produced one. The
	 * completion takes the changeOrderForPaymentMethod route, whose next step depends on the
	 * navigation flags.
	 */
	private void callChangeOrderWithConfirmOrder(Element paymentMethodElem,
			Document eManageCustomer) {
		YRCApiContext context = new YRCApiContext();
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
		if (!YRCPlatformUI.isVoid(eManageCustomer)) {
			context.setApiNames(new String[] { "changeOrderForPaymentMethod",
					"manageCustomer" });
			context.setInputXmls(new Document[] { paymentMethodElem
					.getOwnerDocument(), YCDCustomerUtils
					.cleanManageCustomerTargetModel(eManageCustomer
							.getDocumentElement()) });
		} else {
			context.setApiNames(new String[] { "changeOrderForPaymentMethod" });
			context.setInputXmls(new Document[] { paymentMethodElem
					.getOwnerDocument() });
		}
		callApi(context, ownerPage);
	}

	/**
	 * Same call as callChangeOrderWithConfirmOrder, except the notes model is imported into the
	 * payment document first when notes are shown. It is used by the save-and-close and
	 * save-before-back paths.
	 */
	private void callChangeOrderWithoutConfirm(Element paymentMethodElem,
			Document eManageCustomer) {
		YRCApiContext context = new YRCApiContext();
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
		if (isNotesPresent) {
			Element notesModel = ownerPage.getNotesModel();
			if (notesModel != null) {
				YRCXmlUtils.importElement(paymentMethodElem, notesModel);
			}
		}
		if (!YRCPlatformUI.isVoid(eManageCustomer)) {
			context.setApiNames(new String[] { "changeOrderForPaymentMethod",
					"manageCustomer" });
			context.setInputXmls(new Document[] { paymentMethodElem
					.getOwnerDocument(), YCDCustomerUtils
					.cleanManageCustomerTargetModel(eManageCustomer
							.getDocumentElement()) });
		} else {
			context.setApiNames(new String[] { "changeOrderForPaymentMethod" });
			context.setInputXmls(new Document[] { paymentMethodElem
					.getOwnerDocument() });
		}
		callApi(context, ownerPage);
	}

	/**
	 * Single payment-method save for the non-panel confirm path. Its completion continues to
	 * callChangeOrderApi unless a navigation flag is set.
	 */
	private void callChangeOrderApiForPaymentMethodUpdate(
			Element paymentMethodElem) {
		YRCApiContext context = new YRCApiContext();
		context.setInputXml(paymentMethodElem.getOwnerDocument());
		context.setApiName("changeOrderForPaymentMethod");
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizard");
		callApi(context, ownerPage);
	}

	/**
	 * Builds one batched call. It adds a notes change for the return and, with an exchange, one
	 * for the exchange using the order-entry note type. Outside the store application it also
	 * confirms the return draft and any exchange draft. Errors are not shown by the framework for
	 * this batch.
	 */
	private void callChangeOrderApi() {
		ArrayList<String> apiNames = new ArrayList<String>();
		ArrayList<Document> inputDocs = new ArrayList<Document>();
		if (isNotesPresent) {
			Element orderElement = YRCXmlUtils.createDocument(
					"Order").getDocumentElement();
			orderElement
					.setAttribute("OrderHeaderKey", returnOrderHeaderKey);
			Element notesModel = ownerPage.getNotesModel();
			if (notesModel != null) {
				YRCXmlUtils.importElement(orderElement, notesModel);
			}
			apiNames.add("changeOrderForNotes");
			inputDocs.add(orderElement.getOwnerDocument());
			if (!isOnlyReturn) {

				Element exchangeOrder = YRCXmlUtils.createDocument(
						"Order").getDocumentElement();
				exchangeOrder
						.setAttribute("OrderHeaderKey",
								exchangeOrderHeaderKey);
				Element notesElem = ownerPage.getNotesModel();
				if (notesElem != null) {
					notesElem.setAttribute(
							"NoteType",
							YCDNoteUtils
									.getNoteTypeForTask("YCD_TASK_ORDER_ENTRY"));
					YRCXmlUtils.importElement(exchangeOrder, notesElem);
				}
				apiNames.add("changeOrderForNotes");
				inputDocs.add(exchangeOrder.getOwnerDocument());
			}
		}
		if (!YCDApplicationContext.getInstance().isStoreApplication()) {
			Element returnOrderDetails = getModel("ReturnOrderDetails");
			apiNames.add("confirmDraftOrderForReturn");
			inputDocs.add(YCDInputXMLUtils.getConfirmDraftOrderInput(
					returnOrderDetails.getAttribute("OrderHeaderKey"), returnOrderDetails
							.getAttribute("OrderNo"),
					returnOrderDetails.getAttribute("DocumentType"),
					returnOrderDetails.getAttribute("EnterpriseCode")));

			if (!isOnlyReturn) {
				Element exchangeOrderDetails = getModel("ExchangeOrderDetails");
				apiNames.add("confirmDraftOrderForExchange");
				inputDocs.add(YCDInputXMLUtils.getConfirmDraftOrderInput(
						exchangeOrderDetails
								.getAttribute("OrderHeaderKey"), exchangeOrderDetails
								.getAttribute("OrderNo"),
						exchangeOrderDetails.getAttribute("DocumentType"),
						exchangeOrderDetails.getAttribute("EnterpriseCode")));
			}
		}

		// The first API name decides the completion branch: changeOrderForNotes when notes exist,
		// otherwise confirmDraftOrderForReturn.
		if (apiNames.size() > 0) {
			YRCApiContext context = new YRCApiContext();
			context.setApiNames(apiNames.toArray(new String[0]));
			context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizard");
			context.setInputXmls(inputDocs.toArray(new Document[0]));
			context.setShowError(false);
			callApi(context, ownerPage);
		} else {
			// No API to call, so the return is completed directly.
			if (YCDApplicationContext.getInstance().isStoreApplication()) {
				callProcessReturnCompletion();
			}
		}

	}

	/**
	 * Needs globalContext from a completed details load. Output 0 is the return order, combined
	 * with the exchange key and the dock to form the user-exit input.
	 */
	private void callProcessReturnCompletion() {
		Element returnOrderElement = globalContext.getOutputXmls()[0]
				.getDocumentElement();
		Element orderElement = YCDCreateStoreReturnUtils
				.getProcessReturnCompletionUEInput(returnOrderElement,
						exchangeOrderHeaderKey, defaultReceivingDock);

		Document uiUeInput = YCDInputXMLUtils.createUserExitInput(
				"COM_PCA_USER_EXIT",
				"com.pelmevel.pca.ycd.japi.ue.YCDProcessReturnCompletionUE",
				enterpriseCode, orderElement.getOwnerDocument());
		YRCApiContext context = new YRCApiContext();
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizards.YCDCreateStoreReturnWizard");
		context.setApiName("processReturnCompletionUE");
		context.setInputXml(uiUeInput);
		callApi(context, ownerPage);
	}

	/**
	 * Builds a minimal Order from four ReturnOrderDetails attributes, so the charges wizard opens
	 * on the return order.
	 */
	public void openReturnOrderPaymentDetails() {
		Element returnOrderDetails = getModel("ReturnOrderDetails");
		Element returnOrderElement = YRCXmlUtils.createDocument("Order")
				.getDocumentElement();
		returnOrderElement.setAttribute("EnterpriseCode", returnOrderDetails
				.getAttribute("EnterpriseCode"));
		returnOrderElement.setAttribute("DocumentType", returnOrderDetails
				.getAttribute("DocumentType"));
		returnOrderElement.setAttribute("OrderHeaderKey", returnOrderDetails
				.getAttribute("OrderHeaderKey"));
		String orderNo = returnOrderDetails
				.getAttribute("OrderNo");
		returnOrderElement.setAttribute("OrderNo", orderNo);
		YRCEditorInput edIn = new YRCEditorInput(returnOrderElement,
				returnOrderElement, new String[] { orderNo },
				"YCD_TASK_RETURN_ENTRY");
		openAddModifyChargesWizardPopup(edIn);
	}

	/**
	 * The wizard opens in lookup mode with this behaviour as its change listener. After
	 * dialog.open() returns, a synthetic reloadOrder action reloads the payment details.
	 */
	private void openAddModifyChargesWizardPopup(YRCEditorInput wizardInput) {
		Element wizardInputElem = wizardInput.getXml();
		wizardInputElem.setAttribute("LookupMode", "Y");
		String orderNo = wizardInputElem
				.getAttribute("OrderNo");
		YCDAddModifyChargesWizard addModifyCharges = new YCDAddModifyChargesWizard(
				YRCPlatformUI.getShell(), 0,
				wizardInput);
		addModifyCharges.getBehavior().addChangeListener(this);
		YRCDialog dialog = new YRCDialog(
				addModifyCharges,
				850,
				500,
				YRCPlatformUI.getFormattedString(
						"Add_Modify_Charges_With_Order_No",
						new String[] { orderNo }), "ApplicationTitleImage");
		dialog.open();
		Element eAction = YRCXmlUtils.createDocument("Action")
				.getDocumentElement();
		eAction.setAttribute("Action", "reloadOrder");
		YCDUIChangeEvent event = new YCDUIChangeEvent(eAction);
		actionPerformed(event);
	}

	/**
	 * Reissues the details call. When the payment confirmation panel exists, it also rebinds that
	 * panel to this behaviour and re-registers it as listener.
	 */
	private void refreshPaymentDetails() {
		callGetOrderDetails();
		if (!YRCPlatformUI.isVoid(ownerPage.paymentConfirmationPanel)) {
			ownerPage.paymentConfirmationPanel
					.getBehavior().setWizardPageBehavior(this);
			ownerPage.paymentConfirmationPanel
					.getBehavior().addChangeListener(this);
		}

	}

	/**
	 * Same as openReturnOrderPaymentDetails but built from ExchangeOrderDetails.
	 */
	public void openExchangeOrderPaymentDetails() {
		Element exchangeOrderDetails = getModel("ExchangeOrderDetails");
		Element exchangeOrderElement = YRCXmlUtils.createDocument("Order")
				.getDocumentElement();
		exchangeOrderElement.setAttribute("EnterpriseCode",
				exchangeOrderDetails.getAttribute("EnterpriseCode"));
		exchangeOrderElement.setAttribute("DocumentType",
				exchangeOrderDetails.getAttribute("DocumentType"));
		exchangeOrderElement.setAttribute("OrderHeaderKey",
				exchangeOrderDetails.getAttribute("OrderHeaderKey"));
		String orderNo = exchangeOrderDetails
				.getAttribute("OrderNo");
		exchangeOrderElement.setAttribute("OrderNo", orderNo);
		YRCEditorInput edIn = new YRCEditorInput(exchangeOrderElement,
				exchangeOrderElement, new String[] { orderNo },
				"YCD_TASK_RETURN_ENTRY");
		openAddModifyChargesWizardPopup(edIn);
	}

	/**
	 * Option 0 opens the original order's summary editor and option 1 deletes the drafts through
	 * closeTaskAction. Any other option does nothing.
	 */
	public void handleCloseButtonSelected(int selectedDialogOption) {
		if (selectedDialogOption == 0) {
			YCDEditorInputUtils.openEditor(
					"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
					new YRCEditorInput(originalOrderInputElement,
							new String[] { "OrderHeaderKey" },
							"YCD_TASK_VIEW_ORDER_SUMMARY"));
		} else if (selectedDialogOption == 1) {
			closeTaskAction();
		}

	}

	/**
	 * Method Name :setPaymentType- OmniCenter Methods Inputs :Element Payment
	 * Method Element Description :Get the Payment type of the Payment Method
	 * Element
	 */
	public String setPaymentType(Element paymentElem) {
		// Works out the payment-type column text from the loaded payment types, credit-card codes
		// and the user permission.
		return YCDPaymentUtils.setTblClmActionValue(paymentElem,
				paymentTypeListElement, commonCodeListElementForCreditCard,
				hasPermission);
	}

	/**
	 * Sets the CouponOrPaymentElem model to Payment; setModelForCoupon sets the same model to
	 * Coupon.
	 */
	public void setModelForPayment() {
		Element CouponOrPaymentElem = YRCXmlUtils.createDocument(
				"CouponOrPayment").getDocumentElement();
		CouponOrPaymentElem.setAttribute("Value", "Payment");
		setModel("CouponOrPaymentElem", CouponOrPaymentElem);

	}

	public void setModelForCoupon() {
		Element CouponOrPaymentElem = YRCXmlUtils.createDocument(
				"CouponOrPayment").getDocumentElement();
		CouponOrPaymentElem.setAttribute("Value", "Coupon");
		setModel("CouponOrPaymentElem", CouponOrPaymentElem);
	}

	/**
	 * Method Name :serPaymentValue Inputs :Element PaymentMethodElem Element
	 * Description :Set the Value for the Payment Methods of the Table Column
	 */
	public String setPaymentValue(Element element) {
		// Maps UnlimitedCharges "Y" to "No" and "N" to "Yes", and any other value, including a
		// missing attribute, to null.
		if (element.getAttribute("UnlimitedCharges").equals("Y")) {
			return "No";

		} else if (element.getAttribute("UnlimitedCharges")
				.equals("N")) {
			return "Yes";

		}
		return null;
	}

	/**
	 * Method Name :getPaymentGroup Inputs :String Value Description :Get the
	 * Payment Group for the Payment Type present in the payment list
	 */

	public String getPaymentGroup(String Value) {

		// Looks up the PaymentTypeGroup of the PaymentType whose PaymentType attribute equals the
		// argument, inside the loaded payment type list.
		String xpath = "/PaymentTypeList/PaymentType[@PaymentType=\"" + Value
				+ "\"]/@PaymentTypeGroup";
		return (String) YRCXPathUtils.evaluate(paymentTypeListElement,
				xpath, XPathConstants.STRING);
	}

	/**
	 * Method Name :evaluateDynamicBindings Inputs :String controlName Element
	 * modelElem Description :Get the Values for which we need to Set the
	 * Binding for the Controls and return that Value
	 */
	public String evaluateDynamicBinding(String controlName, Element modelElem) {
		// Computes display text for three bound controls; any other control gets an empty string.
		// The local currency hides the field and is re-read from the input element.
		String currency = "";
		if (controlName.equals("txtPendingAmt")) {

			// A negative pending amount is shown as zero, so -5.0 displays as "0.0" in the order
			// currency.
			pendingAmtString = String.valueOf((amtIncreased < 0) ? 0 : amtIncreased); 

			currency = YRCXmlUtils.getAttributeValue(inputElement,
					"/Order/PriceInfo/@Currency");
			String formattedPendingAmt = YRCFormatUtils.getFormattedValue(
					"/Order/PaymentMethods/PaymentMethod/@MaxChargeLimit",
					String.valueOf(pendingAmtString));
			return YRCPlatformUI.getFormattedCurrency(formattedPendingAmt,
					currency);
		} else if (controlName.equals("txtRefundFees")) {

			String amount = "";
			// Both discount controls read GrandDiscount from the model's OverallTotals child, so
			// the model element must contain OverallTotals.
			Element priceInfo = YRCXmlUtils.getChildElement(modelElem,
					"OverallTotals");
			String discounts = priceInfo
					.getAttribute("GrandDiscount");
			currency = YRCXmlUtils.getAttributeValue(inputElement,
					"/Order/PriceInfo/@Currency");
			amount = YRCFormatUtils
					.getFormattedValue("@Discount", discounts);
			return YRCPlatformUI.getFormattedString(
					"discount",
					new String[] { YRCPlatformUI.getFormattedCurrency(amount,
							currency) });

		} else if (controlName
				.equals("txtExchangeDiscounts")) {
			String amount = "";
			Element priceInfo = YRCXmlUtils.getChildElement(modelElem,
					"OverallTotals");
			String discounts = priceInfo
					.getAttribute("GrandDiscount");
			currency = YRCXmlUtils.getAttributeValue(inputElement,
					"/Order/PriceInfo/@Currency");
			amount = YRCFormatUtils
					.getFormattedValue("@Discount", discounts);
			return YRCPlatformUI.getFormattedString(
					"discount",
					new String[] { YRCPlatformUI.getFormattedCurrency(amount,
							currency) });
		}
		return "";
	}

	@Override
	public void pageAboutToBeShown() {
		super.breadCrumbPageAboutToBeShown();
		isPageShownBefore = true;
		refreshPaymentDetails();
		super.pageAboutToBeShown();
	}

	/**
	 * Method Name :allowModifiedValue Inputs :String property String value
	 * Element element Description :On the basis of the Value of the Table Column
	 * we will return the Model Holder ID which we will use for Further
	 * assessment in the Add Modify Charges Payment Screens
	 */
	public int allowModifiedValue(String property, String value, Element element) {
		// Each table edit reduces the pending amount by the value returned from
		// YCDPaymentUtils.getPendingAmt.
		int i = YCDPaymentUtils.allowModifiedValue(property, value, element,
				paymentTypeListElement);
		setPendingAmt();
		changeMaxChargeLimitAttribute();

		return i;
	}

	public void changeMaxChargeLimitAttribute() {
	}

	/**
	 * Method Name :setPendingAmt Description :Set the Values of the Pending
	 * Amount that needs to be Charged
	 */
	public void setPendingAmt() {
		// Subtracts on every call rather than recomputing; for example, 30.0 pending with 10.0
		// returned leaves 20.0, and a second identical call leaves 10.0.
		double Amt = YCDPaymentUtils.getPendingAmt();
		amtIncreased = (amtIncreased - Amt);
	}

	/**
	 * Method Name :allowModify Inputs :String property String value Element
	 * element boolean isTableEditableValue Description :Return the Boolean value
	 * which will allow the user to modify the fields depending upon the Cell
	 * Type , Unlimited Charges and The Payment Group
	 */
	public boolean allowModify(String property, String value, Element element,
			boolean isTableEditableValue) {

		return YCDPaymentUtils.allowModify(property, value, element,
				isTableEditableValue, paymentTypeListElement);
	}

	/**
	 * Publishes a fixed two-entry Yes/No list (codes Y and N) as the UnlimitedCharges model.
	 */
	private void setUnlimitedCharges() {

		Element commonCodeList = YRCXmlUtils.createDocument(
				"CommonCodeList").getDocumentElement();
		Element commonCode1 = YRCXmlUtils.createChild(commonCodeList,
				"CommonCode");
		commonCode1.setAttribute("CodeDescription", "Yes");
		commonCode1.setAttribute("CodeValue", "Y");
		Element commonCode2 = YRCXmlUtils.createChild(commonCodeList,
				"CommonCode");
		commonCode2.setAttribute("CodeDescription", "No");
		commonCode2.setAttribute("CodeValue", "N");

		setModel("UnlimitedCharges", commonCodeList);
	}

	/**
	 * Returns the input's NoteText, or an empty string when the attribute is absent.
	 */
	public String getNoteText() {
		return inputElement.hasAttribute("NoteText") ? inputElement
				.getAttribute("NoteText")
				: "";
	}

	/**
	 * Public route to the protected getModel for callers outside the behaviour.
	 */
	public Element getmodel(String namespace) {
		return getModel(namespace);
	}

	/**
	 * Uses the payment method's own PersonInfoBillTo when present. A credit card without one falls
	 * back to the original order's bill-to address; any other group shows an error. The address is
	 * copied into a fresh PersonInfo element for the address capture dialog.
	 */
	public void openAddressPanel(Element paymentMethodElement) {

		Element personInfoBillToElem = YRCXmlUtils.getChildElement(
				paymentMethodElement, "PersonInfoBillTo");
		if (YRCPlatformUI.isVoid(personInfoBillToElem)) {
			String paymentType = paymentMethodElement
					.getAttribute("PaymentType");
			String paymentGroup = getPaymentGroup(paymentType);
			if (paymentGroup.equals("CREDIT_CARD"))
				personInfoBillToElem = YRCXmlUtils.getChildElement(Orderelem,
						"PersonInfoBillTo");
			else
				YRCPlatformUI.showError("Error",
						"Address_not_available");

		}
		if (!YRCPlatformUI.isVoid(personInfoBillToElem)) {
			Element personInfoElem = YRCXmlUtils.createDocument("PersonInfo")
					.getDocumentElement();
			YRCXmlUtils.setAttributes(personInfoBillToElem, personInfoElem);

			YCDAddressCaptureWizard address = new YCDAddressCaptureWizard(
					YRCPlatformUI.getShell(),
					0,
					getContextOrganizationCode(), personInfoElem, null);
			YRCDialog dialog = new YRCDialog(address, 450, 550, YRCPlatformUI
					.getFormattedString("View_Address",
							""),
					"ApplicationTitleImage");
			dialog.open();
		}
	}

	/**
	 * Formats the limited-charges column in the order currency.
	 */
	public String setTblClmLimitedCharges(Element element) {
		return YCDPaymentUtils.setTblClmLimitedCharges(element, currency);
	}

	/**
	 * savePage goes back to a named page and goToPreviousPage one page back. Both set
	 * previousPageSelected first, so a save made on the way routes its completion back.
	 */
	public void savePage(String pageId) {
		previousPageSelected = true;
		handlePreviousButtonSelected(pageId);
	}

	public void goToPreviousPage() {
		previousPageSelected = true;
		handlePreviousButtonSelected("");
	}

	public void saveAndClosePage() {
		// Set before saving so the payment-method completion closes the return editor.
		closeWizard = true;
		if (!YRCPlatformUI.isVoid(ownerPage.paymentConfirmationPanel)
				&& ownerPage.paymentConfirmationPanel.isVisible()) {

			Element PaymentMethodElem = ownerPage.paymentConfirmationPanel.getBehavior().getPaymentMethods(true, false);
			if (!YRCPlatformUI.isVoid(PaymentMethodElem)) {
				PaymentMethodElem.setAttribute("OrderHeaderKey",exchangeOrderHeaderKey);
				callChangeOrderWithoutConfirm(PaymentMethodElem,ownerPage.paymentConfirmationPanel.getBehavior().saveCustomerRecord());
				
			}
		} else {

			// Without the confirmation panel, the new charges are only stored in the wizard's
			// saved map. No API is called, so nothing is closed from here.
			HashMap savedPaymentNewChergesMap = null;
			YRCWizardBehavior wizBehavior = getWizBehavior();

			if (wizBehavior instanceof YCDOrderEntryWizardBehavior) {
				savedPaymentNewChergesMap = ((YCDOrderEntryWizardBehavior) wizBehavior).getSavedPaymentNewChergesMap();
				YCDPaymentUtils.saveNewCharges(getTargetModel("PaymentMethods"),savedPaymentNewChergesMap);
			}  else if (wizBehavior instanceof YCDReturnEntryWizardBehavior) {

				savedPaymentNewChergesMap = ((YCDReturnEntryWizardBehavior) wizBehavior).getSavedPaymentNewChergesMap();
				YCDPaymentUtils.saveNewCharges(getTargetModel("PaymentMethods"),savedPaymentNewChergesMap);

			}

		}

	}

	/**
	 * With unsaved changes, option 0 saves before leaving and option 1 discards with a blank CSR
	 * message. Any other option stays on the page and leaves previousPageSelected set.
	 */
	private void handlePreviousButtonSelected(String pageid) {
		previousPageToGoTo = pageid;
		if (isDirty()) {
			int saveData = YCDOrderEntryUtils
					.saveBeforeMovingToPreviousPage(YRCPlatformUI.getShell());
			if (saveData == 0) { // Yes Option is selected
				showPreviousPageBasedOnSelection(true);

			} else if (saveData == 1) { // No Option is Selected
				// Showing the CSR Message
				if (ownerPage.getWizardBehavior() instanceof IYCDMessage) {
					((IYCDMessage) ownerPage.getWizardBehavior())
							.setCurrentCsrMessage(YCDShowCustomerMessage
									.showCustomerMessage("YCD_CSRM_BLANK"));
				}
				showPreviousPageBasedOnSelection(false);
			}
		} else {
			if (ownerPage.getWizardBehavior() instanceof IYCDMessage) {
				((IYCDMessage) ownerPage.getWizardBehavior())
						.setCurrentCsrMessage(YCDShowCustomerMessage
								.showCustomerMessage("YCD_CSRM_BLANK"));
			}
			showPreviousPageBasedOnSelection(false);
		}
	}

	private void showPreviousPageBasedOnSelection(boolean saveData) {

		// The page is marked incomplete before leaving it.
		setPageComplete(ownerPage.getFormId(), false);
		if (saveData) {
			// For Exchange
			if (!YRCPlatformUI.isVoid(ownerPage.paymentConfirmationPanel)
					&& ownerPage.paymentConfirmationPanel.isVisible()) {
				Element PaymentMethodElem = ownerPage.paymentConfirmationPanel
						.getBehavior().getPaymentMethods(true, false);
				// When a payment save is sent, the method returns early. Navigation then happens
				// in handleApiCompletion using previousPageToGoTo, and the flags stay set until
				// then.
				if (!YRCPlatformUI.isVoid(PaymentMethodElem)) {
					PaymentMethodElem.setAttribute("OrderHeaderKey",
							exchangeOrderHeaderKey);
					callChangeOrderWithoutConfirm(PaymentMethodElem,
							ownerPage.paymentConfirmationPanel.getBehavior()
									.saveCustomerRecord());
					return;
				}
			} else { // For Return
				// A return with nothing to charge still sends an Order with only the return key,
				// plus notes when shown, so its completion drives the navigation.
				if (!isAmountIncreased) {
					Element documentElement = YRCXmlUtils
							.createDocument("Order")
							.getDocumentElement();
					documentElement.setAttribute(
							"OrderHeaderKey", returnOrderHeaderKey);
					callChangeOrderWithoutConfirm(documentElement, null);
					return;
				} else {
					HashMap savedPaymentNewChergesMap = null;
					YRCWizardBehavior wizBehavior = getWizBehavior();
					if (wizBehavior instanceof YCDOrderEntryWizardBehavior) {
						savedPaymentNewChergesMap = ((YCDOrderEntryWizardBehavior) wizBehavior)
								.getSavedPaymentNewChergesMap();
						YCDPaymentUtils.saveNewCharges(
								getTargetModel("PaymentMethods"),
								savedPaymentNewChergesMap);
					} else if (wizBehavior instanceof YCDReturnEntryWizardBehavior) {
						savedPaymentNewChergesMap = ((YCDReturnEntryWizardBehavior) wizBehavior)
								.getSavedPaymentNewChergesMap();
						YCDPaymentUtils.saveNewCharges(
								getTargetModel("PaymentMethods"),
								savedPaymentNewChergesMap);
					}
				}

			}
		}
		// No API Calling Performed
		if (YRCPlatformUI.isVoid(previousPageToGoTo)) {
			showPreviousPage();
		} else {
			YRCWizardBehavior wizBeh = ((YCDWizard) YRCDesktopUI
					.getCurrentPage()).getWizardBehavior();
			if (wizBeh instanceof YCDReturnEntryWizardBehavior) {
				// A request to jump to the return fulfillment summary becomes a single step back
				// when that screen has not been visited, and the target is cleared so no second
				// move happens.
				if ((YRCPlatformUI.equals(previousPageToGoTo,
						YCDReturnEntryFulfillmentSummary.FORM_ID))
						&& (!((YCDReturnEntryWizardBehavior) wizBeh)
								.hasFulfillmentScreenBeenVisited())) {
					// The fulfillment page was never visited
					showPreviousPage();
					previousPageToGoTo = "";
				}
			}

			if (!YRCPlatformUI.isVoid(previousPageToGoTo)) {
				showPreviousPage(previousPageToGoTo);
			}

		}
		// The navigation state is cleared only on this synchronous path.
		previousPageToGoTo = "";
		previousPageSelected = false;

	}


	/**
	 * Stores the new charges in the wizard's saved map before advancing, so
	 * setOrderDetailsForReturnAndExchange can reapply them on return.
	 */
	public void shownextPage() {
		HashMap savedPaymentNewChergesMap = null;
		YRCWizardBehavior wizBehavior = getWizBehavior();
		if (wizBehavior instanceof YCDOrderEntryWizardBehavior) {
			savedPaymentNewChergesMap = ((YCDOrderEntryWizardBehavior) wizBehavior)
					.getSavedPaymentNewChergesMap();
			YCDPaymentUtils.saveNewCharges(getTargetModel("PaymentMethods"),savedPaymentNewChergesMap);
		} else if (wizBehavior instanceof YCDReturnEntryWizardBehavior) {
			savedPaymentNewChergesMap = ((YCDReturnEntryWizardBehavior) wizBehavior)
					.getSavedPaymentNewChergesMap();
			YCDPaymentUtils.saveNewCharges(getTargetModel("PaymentMethods"),savedPaymentNewChergesMap);

		}

		super.showNextPage();

	}

	/**
	 * Normalises MCL through deformat and format with the MaxChargeLimit pattern, then adds the
	 * currency.
	 */
	public String getFormattedCurrency(Element element) {
		return YRCPlatformUI.getFormattedCurrency(YRCFormatUtils
				.getFormattedValue("MaxChargeLimit", YRCFormatUtils
						.getDeformattedValue("MaxChargeLimit",
								element.getAttribute("MCL"))),
				currency);
	}

	public void setFocusOnNextButton() {
		ownerPage.setFocusOnNextButton();
	}

	public void setFocusOnPreviousButton() {
		ownerPage.setFocusOnPreviousButton();
	}

	public String getWizardPageFormId() {
		return ownerPage.getFormId();
	}

	/**
	 * Handles events from the charges wizard and the payment panel. Only confirmOrder and
	 * reloadOrder are acted on.
	 */
	public void actionPerformed(YCDUIChangeEvent e) {
		if (!YRCPlatformUI.isVoid(e)) {
			Element eAction = (Element) e.getObject();
			if (YRCPlatformUI.equals(eAction.getAttribute("Action"),
					"confirmOrder")) {
				Element PaymentMethodElem = YRCXmlUtils.getChildElement(eAction,
						"Order");
				// The Order child is copied into a new document so it can be sent as its own root.
				// If the copy throws, the original child element is used.
				try {
					Document doc = YRCXmlUtils.getDocumentBuilder()
							.newDocument();
					Node newOrder = doc.importNode(PaymentMethodElem, true);
					doc.appendChild(newOrder);
					PaymentMethodElem = doc.getDocumentElement();
				} catch (Exception ex) {
				}
				if (!YRCPlatformUI.isVoid(PaymentMethodElem)) {
					PaymentMethodElem.setAttribute("OrderHeaderKey",
							exchangeOrderHeaderKey);

					// Unlike confirmPageAction, this path neither rounds the required amount nor
					// calls authorizePaymentMethods before saving.
					double pendingAmt = ownerPage.paymentConfirmationPanel
							.getBehavior().getRequiredAmount();
					if (pendingAmt > 0) {
						YRCPlatformUI.showError(
								"Error",
								"NOT_ENOUGH_AMT",
								new String[] { YRCPlatformUI
										.getFormattedCurrency(
												YRCFormatUtils
														.getFormattedValue(
																"MaxChargeLimit",
																String.valueOf(pendingAmt)),
												currency) });
					} else {
						callChangeOrderWithConfirmOrder(
								PaymentMethodElem,
								ownerPage.paymentConfirmationPanel
										.getBehavior().saveCustomerRecord());
					}
				}
			} else if (YRCPlatformUI.equals(eAction.getAttribute("Action"),
					"reloadOrder")) {
				refreshPaymentDetails();
			}

		}
	}

	/**
	 * Rounds to two decimals half up: 1.006 becomes round(100.6) = 101, which gives 1.01.
	 */
	private static double round2digits(double input){
		return Math.round(input * 100) / 100.0;
	}
	/**
	 * Public entry for reloading the payment details.
	 */
	public void reloadPage() {
		refreshPaymentDetails();
	}
}
