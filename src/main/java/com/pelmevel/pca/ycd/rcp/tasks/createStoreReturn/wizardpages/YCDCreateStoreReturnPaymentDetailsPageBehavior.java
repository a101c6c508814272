/*
 * Runs the payment-details wizard page that finishes a store return or an exchange order. It loads
 * the return order, the original order, payment types, the user's resource permission and credit
 * card common codes in one multi-API call, then paints refund or amount-increase panels from the
 * results, and finally saves or confirms payment methods. Server calls go through callApi and come
 * back to handleApiCompletion, which picks the next step by the API names in the context, so the
 * order of names in each context matters. The action field splits every step: "StoreReturn" goes
 * through the payment-method change and the return-completion user exit, while other values use
 * order-entry confirm-draft calls. lastAction must be set before a payment-method change so that
 * the completion handler knows whether to go back, close the editor or print.
 */
package com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBreadCrumbWizardBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.editors.YCDOrderSearchEditor;
import com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.wizards.YCDAddModifyChargesWizard;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDOrderPriceDetailsPanel;
import com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.utils.YCDCreateStoreReturnUtils;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.utils.YCDInitiateReturnUtils;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizards.YCDOrderSummaryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDPaymentUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDNoteUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Also listens for change events from the confirmation panel, and actionPerformed handles its
 * confirmOrder requests as a second way to confirm.
 */
public class YCDCreateStoreReturnPaymentDetailsPageBehavior extends
		YCDWizardPageBehavior implements IYCDUIChangeListener {
	/**
	 * Resource keys for the customer message; setCustomerAndCSRMessage picks one according to
	 * which of sAmountRefund and sAmountIncrease is non-void.
	 */
	private static final String CM_AMOUNTINCREASE_AMOUNTREFUND = "CM_INITIATE_RETURN_AMOUNTINCREASE_AMOUNTREFUND";
	private static final String CM_AMOUNT_REFUND = "CM_INITIATE_RETURN_AMOUNT_REFUND";
	private static final String CM_AMOUNT_INCREASE = "CM_INITIATE_RETURN_AMOUNT_INCREASE";
	private static final String CM_NO_CHANGE_IN_ORDER_TOTAL = "CM_INITIATE_RETURN_NO_CHANGE_IN_ORDER_TOTAL";
	/**
	 * Key of the order this page works on; setDefaults takes it from orderElement, and
	 * callGetOrderDetails replaces it with the input element's key when it is void.
	 */
	private String orderHeaderKey;
	/**
	 * XML of the editor input; the source of currency, enterprise code, seller organization and
	 * the original order's OrderHeaderKey.
	 */
	private Element inputElement;
	private YCDCreateStoreReturnPaymentDetailsPage ownerPage;
	private String enterpriseCode;
	/**
	 * Root of the getPaymentTypeList output; getPaymentGroup and the payment utilities read it, so
	 * it is null until the first order-details load completes.
	 */
	private Element paymentTypeListElement;
	/**
	 * Common code list for credit card types, filled only by setOrderDetailsForReturn from output
	 * 4 of the load.
	 */
	private Element commonCodeListElementForCreditCard;
	/**
	 * Formatted currency strings for the refund and for the increase; which of them are non-void
	 * decides the customer message, and nothing here clears them.
	 */
	private String sAmountRefund;
	private String sAmountIncrease;
	private Element orderElement;
	private DisposeListener disposeListener;
	/**
	 * Set when the page widget is disposed; handleTaskCompletion then leaves the editors alone.
	 */
	protected boolean disposeEditorSelected = false;
	/**
	 * amtIncreased holds the amount still to cover: setOrderDetailsForReturn seeds it,
	 * setPendingAmt lowers it, and evaluateDynamicBinding shows it clamped at zero.
	 */
	private double pendingAmt = 0.00;
	private double amtIncreased = 0.00;
	/**
	 * Text form of the pending amount; evaluateDynamicBinding and setOrderDetailsForReturn
	 * overwrite it, and confirmPageAction normalises and compares it.
	 */
	private String pendingAmtString = "";
	/**
	 * When true, initPage skips adding the notes composite.
	 */
	private boolean selectedNext = false;
	private boolean isNotesPresent = false;
	/**
	 * Set once the page has been shown, and passed on to setAmountToChargeforPaymentMethods.
	 */
	private boolean isPageShownBefore = false;
	/**
	 * Result of the getResourcesForUser output's Active attribute; passed to setTblClmActionValue.
	 */
	private boolean hasPermission = false;
	/**
	 * Context of the last completed order-details load; callProcessReturnCompletion reads its
	 * output 0, so a load must have completed before the return is completed.
	 */
	private YRCApiContext globalContext;
	private String currency;
	private boolean isAmountIncreased = false;
	/**
	 * The order's Action attribute, which selects the store-return path when it equals
	 * "StoreReturn" and the order-entry path otherwise.
	 */
	private String action;
	private Object inputObject;
	/**
	 * When true, closeTaskAction does not delete the order, because the user is going back rather
	 * than abandoning the task.
	 */
	private boolean previousPageSelected = false;
	/**
	 * Return order key captured only on the StoreReturn path of setOrderDetailsForReturn and used
	 * by callRaiseEventAPI; the locals of the same name in callGetOrderDetails and
	 * handleCloseButtonSelected don't touch it.
	 */
	private String returnOrderHeaderKey;
	/**
	 * Page id requested for backward navigation; an empty or void value means the plain previous
	 * page.
	 */
	private String previousPageToGoTo;
	/**
	 * 0 after a previous-page request, 1 after confirm, 2 after save-and-close; the payment-method
	 * change branches of handleApiCompletion switch on it.
	 */
	private int lastAction = -1;
	/**
	 * Receiving dock passed to the return-completion user exit; it holds RuleSetValue on success,
	 * or a single space when the rule call is handled in customApiHandler.
	 */
	private String defaultReceivingDock;
	private String csrMessage;
	private boolean isOverrideAuthorizationSelected = false;
	/**
	 * Return order loaded by the exchange-shaped call (output 5); openReturn opens the return
	 * editor on it.
	 */
	private Element returnOrderForExchange;
	/**
	 * Upper bound in characters that updateNoteText cuts NoteText down to.
	 */
	private static int SIZE_OF_NOTE_TEXT = 2000;
	/**
	 * Request to mark the page dirty at the next return-shaped load completion, which then clears
	 * it.
	 */
	private boolean dirtyRequired = false;

	/**
	 * The parent composite must be the payment details page, because it is cast and kept as
	 * ownerPage; the editor input's input object becomes orderElement, or the input XML itself
	 * when it has none.
	 */
	public YCDCreateStoreReturnPaymentDetailsPageBehavior(Composite parent,
			String formId, Object inputObject) {
		super(parent);
		this.inputObject = inputObject;
		ownerPage = (YCDCreateStoreReturnPaymentDetailsPage) parent;
		inputElement = ((YRCEditorInput) inputObject).getXml();
		currency = YRCXmlUtils.getAttributeValue(inputElement,
				"/Order/PriceInfo/@Currency");
		enterpriseCode = inputElement.getAttribute("EnterpriseCode");
		orderElement = (Element) ((YRCEditorInput) inputObject)
				.getInputObject();
		if (null == orderElement) {
			orderElement = inputElement;
		}
		String customerName = YCDCustomerUtils.getCustomerName(orderElement);
		String noteTextForOrderHeaderNotes = YRCPlatformUI
				.getFormattedString("Requested_To_Create_The_Order",
						new String[] { customerName });
		// In the order-entry task, flags the order to show notes and fills in a note naming the
		// customer, so that addNotes later builds the notes composite.
		if (((YRCEditorInput) inputObject).getTaskName().equals(
				"YCD_TASK_ORDER_ENTRY")) {
			orderElement.setAttribute("ShowNotes", "Y");
			orderElement.setAttribute("NoteText", noteTextForOrderHeaderNotes);
			orderElement.setAttribute("NoteType", YCDNoteUtils
					.getNoteTypeForTask(((YRCEditorInput) inputObject)
							.getTaskName()));
		}
		// Read after the notes attributes are set, and fixed for the page's lifetime.
		action = orderElement.getAttribute("Action");
	}

	/**
	 * setDefaults must run before callGetOrderDetails, because the load needs orderHeaderKey; the
	 * dispose listener is attached first so that disposal at any later point is caught.
	 */
	public void initPage() {
		this.addDisposeListener();
		this.setDefaults();
		this.callGetOrderDetails();
		// setDirty(false) after the notes composite is created means that building it doesn't
		// leave the page marked modified.
		if (!this.selectedNext) {
			this.addNotes();
			setDirty(false);
		}
		// Breadcrumb-capable wizards get their breadcrumb navigation painted; any other wizard
		// gets the navigation panel without breadcrumbs.
		if (ownerPage.getWizardBehavior() instanceof YCDOrderEntryWizardBehavior
				|| ownerPage.getWizardBehavior() instanceof YCDBreadCrumbWizardBehavior) {
			((YCDBreadCrumbWizardBehavior) ownerPage.getWizardBehavior())
					.getNavigationPanelPainter(ownerPage.getCompositeBreadCrumbs());
		} else {
			ownerPage.repaintNavigatonPanelWithoutBreadCrumbs();
		}
		// Registers this behavior with the confirmation panel, so the panel can call back and so
		// its events reach actionPerformed; refreshPaymentDetails repeats this after reloading.
		if (!YRCPlatformUI.isVoid(ownerPage.pnlConfirmation)) {
			ownerPage.pnlConfirmation.getBehavior().setWizardPageBehavior(this);
			ownerPage.pnlConfirmation.getBehavior().addChangeListener(this);
		}
		takeCareOfExtendedHiddenButtons();
		super.initPage();
	}

	/**
	 * If an extension hides btnConfirm, the page also excludes its confirm button.
	 */
	private void takeCareOfExtendedHiddenButtons() {
		if (isExtendedControlHidden("btnConfirm")) {
			ownerPage.excludeConfirmBtn();
		}
	}

	private void setDefaults() {
		orderHeaderKey = orderElement.getAttribute("OrderHeaderKey");
	}

	/**
	 * On disposal, marks disposeEditorSelected, and for store returns calls closeTaskAction, which
	 * deletes the draft return unless the user went back. The confirm and close paths remove this
	 * listener first so that they don't trigger the delete.
	 */
	private void addDisposeListener() {
		disposeListener = new org.eclipse.swt.events.DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				disposeEditorSelected = true;
				if (action.equals("StoreReturn")) {
					closeTaskAction();// just need to delete if createStoreReturn wizard is selected.
				}
			}
		};
		ownerPage.addDisposeListener(disposeListener);
	}

	/**
	 * Both ShowNotes and NoteType must be present, ShowNotes must be "Y" in any case and NoteType
	 * non-void; only then are the confirm button and the notes composite shown.
	 */
	private void addNotes() {
		if (orderElement.hasAttribute("ShowNotes")
				&& orderElement.hasAttribute("NoteType")) {
			String noteType = orderElement.getAttribute("NoteType");
			if (orderElement.getAttribute("ShowNotes").equalsIgnoreCase("Y")
					&& !YRCPlatformUI.isVoid(noteType)) {
				isNotesPresent = true;
				ownerPage.showConfirmBtn();
				ownerPage.createNotesComposite(orderElement);
			}
		}
	}

	public void reloadOrderDetails() {
		callGetOrderDetails();
	}

	/**
	 * Builds inputs for both the current order and the original order (the input XML's key), then
	 * sends one of three API lists; handleApiCompletion finds its output indexes by these
	 * positions.
	 */
	private void callGetOrderDetails() {
		Document inReturnDoc = YCDInputXMLUtils.getOrderDetailsInput(
				orderHeaderKey, null, null, null);
		String originalOrderHeaderKey = inputElement
				.getAttribute("OrderHeaderKey");
		Document inOriginalDoc = YCDInputXMLUtils.getOrderDetailsInput(
				originalOrderHeaderKey, null, null, null);

		// With no current key, the original order stands in, and its details input is rebuilt with
		// that key.
		if (YRCPlatformUI.isVoid(orderHeaderKey)) {
			orderHeaderKey = originalOrderHeaderKey;
			inReturnDoc = YCDInputXMLUtils.getOrderDetailsInput(orderHeaderKey,
					null, null, null);
		}

		// The application setting decides whether payment types are read for the enterprise or for
		// the seller organization.
		String paymentCallingOrg = null;
		if(YCDApplicationContext.useEnterpriseCodeForPayment()){
			paymentCallingOrg = enterpriseCode;
		}else{
			paymentCallingOrg = inputElement.getAttribute("SellerOrganizationCode");
		}
		Document paymentListInDoc = YCDInputXMLUtils
				.getPaymentTypeListInput(paymentCallingOrg);
		Document commonCodeInDoc = YCDInputXMLUtils.getCommonCodeListInput(
				enterpriseCode, "YCD_CREDIT_CARD_TYPE");

		// Non-null only when the top page is an order entry wizard that holds an exchange return.
		String returnOrderHeaderKey = getReturnOrderHeaderKeyForExchange();

		YRCApiContext context = new YRCApiContext();
		context
				.setFormId("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizard");

		//Only when launched from order entry task and return is not selected
		if (YRCPlatformUI.isVoid(returnOrderHeaderKey) && isOrderEntryFlow()) {
			context.setApiNames(new String[] { "getOrderDetailsForOriginalOrder",
					"getPaymentTypeList", "getResourcesForUser",
					"getCommonCodeList" });
			context.setInputXmls(new Document[] {
					inOriginalDoc,
					paymentListInDoc,
					YCDInputXMLUtils.getResourcesForUsersInput("cmn",
							YRCPlatformUI.getUserId(), "YFSSYS00004O01"),
					commonCodeInDoc });
		} else if (YRCPlatformUI.isVoid(returnOrderHeaderKey)) {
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
		} else //For exchange
		{
			context.setApiNames(new String[] { "getOrderDetailsForReturn",
					"getOrderDetailsForOriginalOrder", "getPaymentTypeList",
					"getResourcesForUser", "getCommonCodeList", "getReturnOrderDetailsForExchange" });
			context.setInputXmls(new Document[] {
					inReturnDoc,
					inOriginalDoc,
					paymentListInDoc,
					YCDInputXMLUtils.getResourcesForUsersInput("cmn",
							YRCPlatformUI.getUserId(), "YFSSYS00004O01"),
					commonCodeInDoc, 
					YCDInputXMLUtils.getOrderDetailsInput(returnOrderHeaderKey, null, null, null) });

		}
		callApi(context);
	}

	/**
	 * True only when the input is a YRCEditorInput whose task is YCD_TASK_ORDER_ENTRY.
	 */
	private boolean isOrderEntryFlow() {
		if (inputObject instanceof YRCEditorInput) {
			String taskName = ((YRCEditorInput) inputObject).getTaskName();
			if (YRCPlatformUI.equals(taskName, "YCD_TASK_ORDER_ENTRY")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns null unless the topmost page is an order entry wizard; otherwise asks that wizard's
	 * behavior for the key.
	 */
	private String getReturnOrderHeaderKeyForExchange() {
		Composite comp = YRCDesktopUI.getTopCurrentPage();
		if (comp instanceof YCDOrderEntryWizard) {
			return ((YCDOrderEntryWizard) comp).getWizardBehavior().getReturnOrderHeaderKeyForExchange();
		}
		return null;
	}

	/**
	 * Handles two APIs by name and returns true for them, and false for every other API so that
	 * the default handling applies.
	 */
	public boolean customApiHandler(Element eError, YRCApiContext ctx) {
		if (ctx.getApiName().equals("raiseEvent")) {
			String event = ctx.getInputXml().getDocumentElement().getAttribute("EventId");
			// An order summary print failure still moves on: it records the print-failed CSR
			// message, closes the order entry editor, opens the order summary editor on the
			// original input, then gives the message to that summary wizard.
			if (event.equals("callPrintOrderSummaryService")) {
				if(getWizBehavior() instanceof IYCDMessage){
					csrMessage = YRCPlatformUI.getString("YCD_CSRM_ORDER_PRINT_FAILED");
					//set the message
					((IYCDMessage)getWizBehavior()).setCurrentCsrMessage(csrMessage);
				}
				YRCPlatformUI.closeEditor((YRCEditorInput) inputObject,
						"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor",
						false);
				YCDEditorInputUtils.openEditor(
						"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
						new YRCEditorInput(inputElement, new String[] { "OrderHeaderKey" },
								"YCD_TASK_VIEW_ORDER_SUMMARY"));
				setMessageForOrderSummary(csrMessage);
			}else if(event.equals("callPrintReturnOrderSummaryService")){
				if(getWizBehavior() instanceof IYCDMessage){
					((IYCDMessage)getWizBehavior()).setCurrentCsrMessage(YRCPlatformUI.getString("YCD_CSRM_RETURN_ORDER_PRINT_FAILED"));
				}
				handleTaskCompletion();
			}
			return true;
		} else if (ctx.getApiName().equals("getRuleDetailsRECDOCK")) {
			defaultReceivingDock = " ";
			return true;
		}
		return false;
	}

	/**
	 * Dispatches only when the base handler didn't consume the context and the invoke status is
	 * positive; otherwise it only traces. Each && chain tests index 0 first, so later indexes are
	 * read only after the first name matched.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		if (!handleBaseApiCompletion(ctx, true) && ctx.getInvokeAPIStatus() > 0) {
			// Order-entry shape: payment types come from output 1 and resources from output 2, and
			// the original order feeds both the Currency and ReturnOrderDetails models.
			if (ctx.getApiNames()[0].equals("getOrderDetailsForOriginalOrder")) {
				globalContext = ctx;
				paymentTypeListElement = ctx.getOutputXmls()[1].getDocumentElement();
				setResourcesforUser(ctx.getOutputXmls()[2]);

				ownerPage.setOrderDetailLabels();
				setModel("Currency", ctx.getOutputXmls()[0].getDocumentElement(), false);
				setModel("ReturnOrderDetails", ctx.getOutputXmls()[0].getDocumentElement(), false);

			} else if (ctx.getApiNames()[0].equals("getOrderDetailsForReturn")
					&& ctx.getApiNames()[1].equals("getOrderDetailsForOriginalOrder")) {
				globalContext = ctx;
				paymentTypeListElement = ctx.getOutputXmls()[2].getDocumentElement();
				setResourcesforUser(ctx.getOutputXmls()[3]);
				//if credit card is encrypted then we cannot set the amount increased based on return order.
				if (!YCDPaymentUtils.isItEncrypted()) {
					setOrderDetailsForReturn(ctx);
				}

				if (YRCPlatformUI.equals(action, "StoreReturn")) {
					// get the default receiving dock.
					getRuleForStoreLocDock();
				}
				//If notes dialog is changed then we would have set dirtyRequired as true.
				//From initpage(), this method gets called when page is shown again, which is at the last page.
				//Hence we mark it is as dirty.
				if (dirtyRequired) {
					setDirty(true);
					dirtyRequired = false;
				}
			} else if (ctx.getApiName().startsWith("confirmDraftOrderForReturn")) {
				callGetOrderDetails();
			} else if (ctx.getApiNames()[0]
					.equals("changeOrderForReturnCancel")
					&& ctx.getApiNames()[1].equals("deleteOrderForReturn")) {
				this.handleTaskCompletion();
			} else if (ctx.getApiNames()[0].equals("deleteOrderForExchange")
					&& ctx.getApiNames()[1].equals("changeOrderForReturnCancel")
					&& ctx.getApiNames()[2].equals("deleteOrderForReturn")) {
				this.handleTaskCompletion();
			} else if (ctx.getApiNames()[0].equals("changeOrderForExchangeCancel")
					&& ctx.getApiNames()[1].equals("deleteOrderForExchange")
					&& ctx.getApiNames()[2].equals("changeOrderForReturnCancel")
					&& ctx.getApiNames()[3].equals("deleteOrderForReturn")) {
				this.handleTaskCompletion();
			} else if (ctx.getApiName().equals("changeOrderForNotes")) {
				if (action.equals("StoreReturn")) {
					callProcessReturnCompletion();
				} else {
					this.handleTaskCompletion();
				}
			} else if (ctx.getApiNames()[0].equals("changeOrderForPaymentMethod")
					&& ctx.getApiNames().length > 1) {
				if (lastAction == 0) {
					if (YRCPlatformUI.isVoid(previousPageToGoTo))
						showPreviousPage();
					else
						showPreviousPage(previousPageToGoTo);
					previousPageToGoTo = "";
					previousPageSelected = false;
				} else if (lastAction == 2)
					YRCPlatformUI
							.closeEditor(
									(YRCEditorInput) inputObject,
									"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor",
									false);
				else {
					this.printSummary();
					updateOrderSearchEditor(ctx.getOutputXmls()[1].getDocumentElement());
				}

			} else if (ctx.getApiName().equals("changeOrderForPaymentMethod")) {
				if (lastAction == 0) {
					if (YRCPlatformUI.isVoid(previousPageToGoTo))
						showPreviousPage();
					else
						showPreviousPage(previousPageToGoTo);
					previousPageToGoTo = "";
					previousPageSelected = false;
				} else if (lastAction == 2)
					YRCPlatformUI
							.closeEditor(
									(YRCEditorInput) inputObject,
									"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor",
									false);
				else 
					// open the Return Order Summary Page
					callProcessReturnCompletion();
			} else if (ctx.getApiName().equals("processReturnCompletionUE")) {
				if(getWizBehavior() instanceof IYCDMessage){
					((IYCDMessage)getWizBehavior()).setCurrentCsrMessage(YRCPlatformUI.getString("YCD_CSRM_RETURN_DRAFT_ORDER_CONFIRMED_SUCCESSFULLY"));
				}
				// open the Return Order Summary Page
				this.handleTaskCompletion();
				this.printSummary(); // show return summary.

			} else if (ctx.getApiName().equals("confirmDraftOrder")) {
				this.printSummary();
			} else if (ctx.getApiName().equals("raiseEvent")) {
				String event = ctx.getInputXml().getDocumentElement().getAttribute("EventId");
				if (event.equals("callPrintOrderSummaryService")) {
					if(getWizBehavior() instanceof IYCDMessage){
						csrMessage = YRCPlatformUI.getString("YCD_CSRM_ORDER_PRINT_SUCCESSFUL");
						//set the message
						((IYCDMessage)getWizBehavior()).setCurrentCsrMessage(csrMessage);
					}
					YRCPlatformUI.closeEditor((YRCEditorInput) inputObject,
							"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor",
							false);
					YCDEditorInputUtils.openEditor(
							"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
							new YRCEditorInput(inputElement, new String[] { "OrderHeaderKey" },
									"YCD_TASK_VIEW_ORDER_SUMMARY"));
					setMessageForOrderSummary(csrMessage);
					
				}else if(event.equals("callPrintReturnOrderSummaryService")){
				}
			} else if (ctx.getApiName().equals("getRuleDetailsRECDOCK")) {
				defaultReceivingDock = YRCXmlUtils.getAttribute(ctx.getOutputXml().getDocumentElement(), "RuleSetValue");
				setDirty(false);
			}
		} else {
			YRCPlatformUI.trace("err in API" + ctx.getApiName());
		}
	}
	/**
	 * Sets the message only when the current page is an order summary wizard whose behavior takes
	 * messages, so it must run after that editor has been opened.
	 */
	private void setMessageForOrderSummary(String csrMessage){
		Composite comp = YRCDesktopUI.getCurrentPage();
		if(comp instanceof YCDOrderSummaryWizard){
			YCDWizardBehavior wizBeh = ((YCDOrderSummaryWizard)comp).getWizardBehavior();
			if(wizBeh instanceof IYCDMessage){
				((IYCDMessage)wizBeh).setCurrentCsrMessage(csrMessage);
			}
		}
	}
	/**
	 * Lets the notes dialog ask for the dirty flag at the next return-shaped load completion.
	 */
	public void setDirtyRequired(boolean b) {
		dirtyRequired = b;
	}

	/**
	 * Reads the STORE_LOC_DOCK rule for the application's store; errors are not shown, and
	 * customApiHandler supplies a fallback dock for this API name.
	 */
	private void getRuleForStoreLocDock() {
		String store = YCDApplicationContext.getInstance().getStore();
		YRCApiContext context = new YRCApiContext();
		context.setApiName("getRuleDetailsRECDOCK");
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizards.YCDCreateStoreReturnWizard");
		context.setInputXml(YCDInputXMLUtils.getRuleDetailsInput("STORE_LOC_DOCK", store));
		context.setShowError(false);
		callApi(context);
	}

	/**
	 * Without the print permission, or when the enterprise's print trigger is neither "A" nor "P",
	 * this only swaps the order entry editor for the order summary editor. With "A" it always
	 * raises the print event; with "P" it asks, and for example choosing No (index 1) swaps the
	 * editors without printing.
	 */
	public void printSummary() {
		if (YRCPlatformUI.hasPermission("SOPSOM0038")) {
			String printTrigger = YCDApplicationContext.getInstance()
					.getPrintAtOrderModify(enterpriseCode);
			if ("A".equals(printTrigger)) { // Always
				this.callRaiseEventAPI();
			} else if ("P".equals(printTrigger)) { // Prompt
				String[] buttonTextKeys = { "Yes_Button", "No_Button" };
				YCDOptionDialog dialog = new YCDOptionDialog("Print_Title",
						"Print_Message", buttonTextKeys, MessageDialog.WARNING,
						"Yes_Button");
				int option = dialog.getSelectedIndex();
				if (option == 0) {
					this.callRaiseEventAPI();
				} else {
					YRCPlatformUI
							.closeEditor(
									(YRCEditorInput) inputObject,
									"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor",
									false);
					YCDEditorInputUtils
							.openEditor(
									"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
									new YRCEditorInput(inputElement,
											new String[] { "OrderHeaderKey" },
											"YCD_TASK_VIEW_ORDER_SUMMARY"));
				}
			} else { // No, Never
				YRCPlatformUI
						.closeEditor(
								(YRCEditorInput) inputObject,
								"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor",
								false);
				YCDEditorInputUtils
						.openEditor(
								"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
								new YRCEditorInput(inputElement,
										new String[] { "OrderHeaderKey" },
										"YCD_TASK_VIEW_ORDER_SUMMARY"));
			}
		} else {
			YRCPlatformUI
					.closeEditor(
							(YRCEditorInput) inputObject,
							"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor",
							false);
			YCDEditorInputUtils.openEditor(
					"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
					new YRCEditorInput(inputElement, new String[] { "OrderHeaderKey" },
							"YCD_TASK_VIEW_ORDER_SUMMARY"));
		}
	}

	/**
	 * Store returns send both the original and the return key to the return print service; other
	 * orders send only orderHeaderKey. The outcome is handled by EventId in handleApiCompletion or
	 * customApiHandler.
	 */
	public void callRaiseEventAPI() {
		String originalOrderHeaderKey = inputElement
				.getAttribute("OrderHeaderKey");
		YRCApiContext context = new YRCApiContext();
		context.setApiName("raiseEvent");
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizards.YCDOrderSummaryWizard");
		if (action.equals("StoreReturn")) {
			context.setInputXml(YCDInputXMLUtils.getInputForReturnOrderService(
					"COM_PCA_PRINT",
					"callPrintReturnOrderSummaryService",
					originalOrderHeaderKey, returnOrderHeaderKey, currency));
		} else {
			context.setInputXml(YCDInputXMLUtils.getInputForService(
					"COM_PCA_PRINT",
					"callPrintOrderSummaryService",
					orderHeaderKey, currency));
		}
		callApi(context);
	}

	/**
	 * Does nothing once the page is disposed; store returns open the order summary on the original
	 * input, and other orders close the order entry editor.
	 */
	public void handleTaskCompletion() {
		if (!disposeEditorSelected) {
			if (action.equals("StoreReturn")) {
				// open the Order Summary Page
				YCDEditorInputUtils
						.openEditor(
								"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
								new YRCEditorInput(inputElement,
										new String[] { "OrderHeaderKey" },
										"YCD_TASK_VIEW_ORDER_SUMMARY"));
			} else {
				YRCPlatformUI
						.closeEditor(
								(YRCEditorInput) inputObject,
								"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor",
								false);
			}
		}
	}

	/**
	 * hasPermission is true only when the Active attribute is present and reads as true; a missing
	 * attribute gives false.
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
	 * Outputs are read by position: 0 is the return order, 1 the original order, 4 the credit card
	 * common codes and, when present, 5 the exchange return order. amtIncreased is reset from the
	 * pendingAmt field first.
	 */
	private void setOrderDetailsForReturn(YRCApiContext ctx) {
		amtIncreased = pendingAmt;
		Element returnOrderElement = ctx.getOutputXmls()[0].getDocumentElement();
		Element originalOrderElement = ctx.getOutputXmls()[1]
				.getDocumentElement();
		commonCodeListElementForCreditCard = ctx.getOutputXmls()[4]
				.getDocumentElement();
		if(ctx.getOutputXmls().length > 5){
			returnOrderForExchange = ctx.getOutputXmls()[5].getDocumentElement();
			// Acts only while the exchange details panel is hidden: a draft return disables
			// confirming, enables viewing the return and stores it as a model, and a non-draft
			// return reverses both actions.
			if(!ownerPage.isPanelExchanegDetailsVisible() && !YRCPlatformUI.isVoid(returnOrderForExchange)){
				boolean isDraftReturnOrder = YRCXmlUtils.getBooleanAttribute(returnOrderForExchange, "DraftOrderFlag");
				if(isDraftReturnOrder){
					//disable confirm order button.
					ownerPage.showDraftReturnMessage(returnOrderForExchange);
					ownerPage.getConfirmButton().setEnabled(false);
					YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryConfirmAction", false);
					YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.actions.YCDViewReturnOrderAction", true);

					//store the return order at the form level.
					setModel("ReturnOrderForExchange", returnOrderForExchange, false);
				}else{
					ownerPage.getConfirmButton().setEnabled(true);
					YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryConfirmAction", true);
					YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.actions.YCDViewReturnOrderAction", false);
				}
			}
		}
		// TotalAmount of the return's PriceInfo drives the amounts; the currency is taken from it
		// only when none came from the input.
		Element returnPriceInfoElement = YRCXmlUtils.getChildElement(
				returnOrderElement, "PriceInfo");
		double returnOrderTotal = YRCXmlUtils.getDoubleAttribute(
				returnPriceInfoElement, "TotalAmount");
		if (YRCPlatformUI.isVoid(currency)
				&& !YRCPlatformUI.isVoid(returnPriceInfoElement
						.getAttribute("Currency"))) {
			currency = returnPriceInfoElement.getAttribute("Currency");
		}

		// Store return: for example TotalAmount 25.5 becomes "25.5", is formatted with the
		// @UnitPrice format and then as currency, and is shown on the refund-only composite.
		if (action.equals("StoreReturn")) {
			returnOrderHeaderKey = returnOrderElement.getAttribute("OrderHeaderKey");

			sAmountRefund = YRCPlatformUI.getFormattedCurrency(
					YRCFormatUtils.getFormattedValue("@UnitPrice",
							String.valueOf(returnOrderTotal)), currency);
			ownerPage.paintAmountRefundedOnlyComposite();
			setModel("ReturnOrderDetails", returnOrderElement, false);
			setModel("OriginalOrderDetails", originalOrderElement, false);
			setModel("Currency", YRCXmlUtils.createDocument("Order")
					.getDocumentElement(), false);
		} else // for an ExchangeOrder
		{
			// show on the panel.
			HashMap savedPaymentNewChergesMap = null;
			YRCWizardBehavior wizBehavior = getWizBehavior();
			if(wizBehavior instanceof YCDOrderEntryWizardBehavior){
				savedPaymentNewChergesMap = ((YCDOrderEntryWizardBehavior)wizBehavior).getSavedPaymentNewChergesMap();
			}
			
			sAmountIncrease = YRCPlatformUI.getFormattedCurrency(
					YRCFormatUtils.getFormattedValue("@UnitPrice",
							String.valueOf(returnOrderTotal)), currency);
			isAmountIncreased = true;
			// The payment method list comes from the order entry wizard behavior, refreshed
			// against the current return order.
			HashMap paymentMap = ((YCDOrderEntryWizardBehavior)getWizBehavior()).getPaymentmethodList(); // all the
			// existing payments.
			// Refreshed
			// based on
			// return order.

			double amountIncrease = returnOrderTotal;
			// Set the amount to charge for all the  Added Payment methods
			YCDPaymentUtils.setAmountToChargeforPaymentMethods(
					amountIncrease, paymentMap,
					returnOrderElement, isPageShownBefore,
					paymentTypeListElement);

			if(!savedPaymentNewChergesMap.isEmpty()) {
				YCDPaymentUtils.setNewCharges(returnOrderElement, savedPaymentNewChergesMap);
			}
			// get the new pending amount
			amtIncreased = YCDPaymentUtils.getActualAmtIncreased(
					amountIncrease, returnOrderElement);
			pendingAmtString = String.valueOf(amtIncreased);
			ownerPage.setOrderDetailLabels();

			ownerPage.paintPnlAmountIncreasedOnlyComposite();

			setModel("Currency", YRCXmlUtils.createDocument("Order")
					.getDocumentElement(), false);

			setModel("ReturnOrderDetails", returnOrderElement, false);
			setModel("OriginalOrderDetails", originalOrderElement, false);
		}

		// set the model for the unlimited charges drop down.
		setUnlimitedCharges();
		ownerPage.setFocusOnNextButton();
		ownerPage.setScrolledCompositeMinSize();
		setCustomerAndCSRMessage();
		getOwnerForm().layout(true, true);
	}

	public void resetScrollPanel() {
		ownerPage.setScrolledCompositeMinSize();
	}

	/**
	 * Both strings set gives the combined message, only one gives the refund or the increase
	 * message, and neither gives the no-change message; the message reaches the wizard only if it
	 * takes messages.
	 */
	private void setCustomerAndCSRMessage() {
		//results of the condition must be displayed in the customer message 
		if(!YRCPlatformUI.isVoid(sAmountRefund) && !YRCPlatformUI.isVoid(sAmountIncrease)){
			String customerMessage = YRCPlatformUI.getFormattedString(CM_AMOUNTINCREASE_AMOUNTREFUND, new String[]{sAmountIncrease, sAmountRefund});
			if(getWizBehavior() instanceof IYCDMessage){
				((IYCDMessage)getWizBehavior()).setCurrentCustomerMessage(customerMessage);
			}
		}else if(!YRCPlatformUI.isVoid(sAmountRefund)){
			String customerMessage = YRCPlatformUI.getFormattedString(CM_AMOUNT_REFUND, new String[]{sAmountRefund});
			if(getWizBehavior() instanceof IYCDMessage){
				((IYCDMessage)getWizBehavior()).setCurrentCustomerMessage(customerMessage);
			}
		}else if(!YRCPlatformUI.isVoid(sAmountIncrease)){
			String customerMessage = YRCPlatformUI.getFormattedString(CM_AMOUNT_INCREASE, new String[]{sAmountIncrease});
			if(getWizBehavior() instanceof IYCDMessage){
				((IYCDMessage)getWizBehavior()).setCurrentCustomerMessage(customerMessage);
			}
		}else{
			//when scenario is equal no change in amount.
			String customerMessage = YCDShowCustomerMessage.showCustomerMessage(CM_NO_CHANGE_IN_ORDER_TOTAL);
			if(getWizBehavior() instanceof IYCDMessage){
				((IYCDMessage)getWizBehavior()).setCurrentCustomerMessage(customerMessage);
			}	
		}
		
	}

	/**
	 * The dispose listener is removed first so that this call is not repeated through disposal;
	 * the order is deleted only if the user didn't go back.
	 */
	public void closeTaskAction() {
		ownerPage.removeDisposeListener(disposeListener);
		if (!previousPageSelected) // delete the order unless previous was selected
		{
			YCDInitiateReturnUtils.deleteReturnOrder(
					"com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizard",
					orderHeaderKey, "", false, this);
		}
	}

	/**
	 * lastAction 1 tells the completion handler to print or complete after the payment change.
	 * When the confirmation panel is visible, the account-limit prompt (result 0 aborts) and the
	 * required amount are checked, and the change-and-confirm call is made only when
	 * authorizePaymentMethods() returns false.
	 */
	public void confirmPageAction() {
		lastAction = 1;
		if (hasError()) {
			showError();
		}else {
			if (ownerPage.pnlConfirmation.isVisible()) {
				Element PaymentMethodElem = ownerPage.pnlConfirmation.getBehavior()
						.getPaymentMethods(false, false);

				if(!YRCPlatformUI.isVoid(PaymentMethodElem)){
					PaymentMethodElem.setAttribute("OrderHeaderKey", orderHeaderKey);
					double pendingAmt = ownerPage.pnlConfirmation.getBehavior()
							.getRequiredAmount();
					// Customer Account limit gets checked in case of Exchange
					if(ownerPage instanceof YCDCreateStoreReturnPaymentDetailsPage){
						String strWarning = YCDPaymentUtils.checkCustomerAccountLimit(PaymentMethodElem);
						if(!YRCPlatformUI.isVoid(strWarning) && !YRCPlatformUI.isVoid(strWarning)){
							int result = YCDCustomerUtils.showCustomerAccountLimitExceedMessage(strWarning);
							if(result == 0){
								return;
							}
						}
					}
					// Any shortfall stops the confirm; for example a required amount of 12.0 is
					// shown formatted as currency in the NOT_ENOUGH_AMT error.
					if (pendingAmt > 0) {
						YRCPlatformUI.showError("Error", "NOT_ENOUGH_AMT",
								new String[] { YRCPlatformUI.getFormattedCurrency(
										YRCFormatUtils.getFormattedValue("MaxChargeLimit",
												String.valueOf(pendingAmt)), currency) });
					} else if (!ownerPage.pnlConfirmation.getBehavior()
							.authorizePaymentMethods()) {
						callChangeOrderWithConfirmOrder(PaymentMethodElem,
								ownerPage.pnlConfirmation.getBehavior().saveCustomerRecord());
					}
				}
			} else {
				ownerPage.removeDisposeListener(disposeListener); // since the confirm 
				// button
				// is hit , we
				// donot want
				// the editor
				// to be
				// closed.
				if (isAmountIncreased) {
					// check if MaxChargeLimit sum up to pendingAmt or not
					double dSum = 0.00;
					Element PaymentMethodElem = getTargetModel("PaymentMethods");
					PaymentMethodElem.setAttribute("OrderHeaderKey", orderHeaderKey);
					// A void pending amount ends the confirm with no message; otherwise the value
					// is formatted and deformatted again to normalise it before the comparison.
					if (YRCPlatformUI.isVoid(pendingAmtString)) {
						return;
					}
					pendingAmtString = YRCFormatUtils.getDeformattedValue("MaxChargeLimit",
							YRCFormatUtils.getFormattedValue("MaxChargeLimit", pendingAmtString));

					if (dSum != Double.parseDouble(pendingAmtString)) {
						YRCPlatformUI.showError("Error", "NOT_ENOUGH_AMT",
								new String[] { YRCPlatformUI.getFormattedCurrency(
										YRCFormatUtils.getFormattedValue("MaxChargeLimit",
												pendingAmtString), currency) });
					} else {
						// Before the change, each limited payment method in the credit card,
						// customer account or stored value groups that has an MCL gets it added to
						// its limit: for example MaxChargeLimit 40 and MCL 10.00 give "50.0".
						Element modelElem = YRCXmlUtils.getChildElement(PaymentMethodElem, "PaymentMethods");
						Iterator iter = YRCXmlUtils.getChildren(modelElem);
						while (iter.hasNext()) // loop through all elements to see if UnlimitedCharges is N
						{
							Element e4 = (Element) iter.next();
							String UnlimitedCharges = e4.getAttribute("UnlimitedCharges");
							String paymentType = e4.getAttribute("PaymentType");
							String paymentGroup = this.getPaymentGroup(paymentType);
							if (UnlimitedCharges.equals("N")) {
								//checking for the Customer credit
								if ((paymentGroup.equals("CREDIT_CARD"))
										|| (paymentGroup.equals("CUSTOMER_ACCOUNT"))
										|| (paymentGroup.equals("STORED_VALUE_CARD"))) {
									double MCL = 0.00;
									double MaxChargeLimit = 0.00;
									if (e4.hasAttribute("MCL")) {
										String mcl = YRCFormatUtils.getDeformattedValue("MaxChargeLimit",
												e4.getAttribute("MCL"));
										e4.setAttribute("MCL", mcl);
										MCL = YRCXmlUtils.getDoubleAttribute(e4, "MCL");
										MaxChargeLimit = YRCXmlUtils.getDoubleAttribute(e4, "MaxChargeLimit");
										MaxChargeLimit = MaxChargeLimit + MCL;
										e4.setAttribute("MaxChargeLimit", String.valueOf(MaxChargeLimit));
									}
								}
							}
						}
						callChangeOrderWithConfirmOrder(PaymentMethodElem, null);
					}
				} else {
					callChangeOrderApi();
				}
			}
		}
	}

	/**
	 * Sends the whole owner document of the payment element as the single
	 * changeOrderForPaymentMethod call, which handleApiCompletion's single-name branch then
	 * handles.
	 */
	private void callChangeOrderApiForPaymentMethodUpdate(Element paymentMethodElem) {
		YRCApiContext context = new YRCApiContext();
		context.setInputXml(paymentMethodElem.getOwnerDocument());
		context.setApiName("changeOrderForPaymentMethod");
		context
				.setFormId("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizard");
		context.setShowError(false);
		callApi(context, ownerPage);
	}

	/**
	 * Store returns only update payment methods. Other orders get the notes imported into the
	 * payment element (with override text when chosen), an optional manageCustomer call, and
	 * confirmDraftOrder last.
	 */
	private void callChangeOrderWithConfirmOrder(Element paymentMethodElem, Document eManageCustomer) {
		if (action.equals("StoreReturn")) {
			callChangeOrderApiForPaymentMethodUpdate(paymentMethodElem);
		} else {
			YRCApiContext context = new YRCApiContext();
			context.setShowError(false);
			context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
			if (isNotesPresent) {
				Element notesModel = ownerPage.getNotesModel();

				if (notesModel != null) {
					if(this.isOverrideAuthorizationSelected){
						notesModel = updateNoteText(notesModel, paymentMethodElem);
					}
					YRCXmlUtils.importElement(paymentMethodElem, notesModel);
				}
			}

			if (!YRCPlatformUI.isVoid(eManageCustomer)) {
				context.setApiNames(new String[] { "changeOrderForPaymentMethod",
						"manageCustomer", "confirmDraftOrder" });
				context.setInputXmls(new Document[] { paymentMethodElem.getOwnerDocument(),
						YCDCustomerUtils.cleanManageCustomerTargetModel(eManageCustomer
								.getDocumentElement()),
						YCDInputXMLUtils.getConfirmDraftOrderInput(orderHeaderKey, "", "", "") });
			} else {
				context.setApiNames(new String[] { "changeOrderForPaymentMethod",
						"confirmDraftOrder" });
				context.setInputXmls(new Document[] {
						paymentMethodElem.getOwnerDocument(),
						YCDInputXMLUtils.getConfirmDraftOrderInput(orderHeaderKey, "", "", "") });
			}
			callApi(context, ownerPage);
		}
	}

	/**
	 * Appends to the "NoteText" attribute of the note element
	 * a string about the CreditCardType and CreditCardNo
	 * of each payment method whose authorization failure is overriden by the user
	 */
	private Element updateNoteText(Element notesModel, Element paymentMethodElem) {
		// NoteText is trimmed, or treated as "" when void, before the override lines are added to
		// it.
		Element noteElement = YRCXmlUtils.getChildElement(notesModel, "Note");
		String noteText = noteElement.getAttribute("NoteText");
		if(!YRCPlatformUI.isVoid(noteText)){
			noteText = noteText.trim();
		}
		else {
			noteText = "";
		}
		StringBuffer notesStringBuffer = new StringBuffer();
		notesStringBuffer.append(noteText);
		String notes = "";
		// The XPath is absolute, so the payment element must sit in a document rooted at Order, as
		// the payment methods are built here.
		NodeList overridenPaymentMethod = (NodeList)YRCXPathUtils.evaluate(paymentMethodElem, "/Order/PaymentMethods/PaymentMethod[@AuthorizationFailureOverriden='Y']", XPathConstants.NODESET);
		if(!YRCPlatformUI.isVoid(overridenPaymentMethod)){
			int noOfPaymentMethods = overridenPaymentMethod.getLength();
			for (int i = 0 ; i < noOfPaymentMethods ; i++) {
				Element paymentMethod = (Element) overridenPaymentMethod.item(i);
				String displayCreditCardNo = YRCXmlUtils.getAttribute(paymentMethod, "DisplayCreditCardNo");
				String creditCardType = YRCXmlUtils.getAttribute(paymentMethod, "CreditCardType");
				// Each overridden card adds one formatted line giving its type and display number,
				// with no separator beyond what the format text holds.
				notesStringBuffer.append(YRCPlatformUI.getFormattedString("Online_Authorization_Failure_Was_Overridden",new String[]{creditCardType, displayCreditCardNo}));
				notes = notesStringBuffer.toString().trim();
				int notesSize = notes.length();
				//Using constant SIZE_OF_NOTE_TEXT, since notes cannot be more than 2000 chars
				if(notesSize > SIZE_OF_NOTE_TEXT){
					notes = notes.substring(0, SIZE_OF_NOTE_TEXT);
				}
			}
			noteElement.setAttribute("NoteText", notes);
		}
		return notesModel;
	}

	/**
	 * Saves payment methods without confirming, for save-and-close or going back; the order name
	 * from the OrderToSave model is carried over so that the save keeps it.
	 */
	private void callChangeOrderWithoutConfirm(Element paymentMethodElem, Document eManageCustomer) {
		
		//Carry the OrderName of the order being saved over to the change order input
		if (getWizBehavior() instanceof YCDOrderEntryWizardBehavior) {
			Element elemOrderToSave = getModel("OrderToSave");
			if (!YRCPlatformUI.isVoid(elemOrderToSave)) {
				paymentMethodElem.setAttribute("OrderName", elemOrderToSave.getAttribute("OrderName"));
			}
		}
		
		if (action.equals("StoreReturn")) {
			callChangeOrderApiForPaymentMethodUpdate(paymentMethodElem);
		} else {
			YRCApiContext context = new YRCApiContext();
			context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
			context.setShowError(false);
			if (isNotesPresent) {
				Element notesModel = ownerPage.getNotesModel();
				if (notesModel != null) {
					if(isOverrideAuthorizationSelected){
						notesModel = updateNoteText(notesModel, paymentMethodElem);
					}
					YRCXmlUtils.importElement(paymentMethodElem, notesModel);
				}
			}

			// Same assembly as the confirm variant but without confirmDraftOrder, so completion
			// follows lastAction 0 or 2.
			if (!YRCPlatformUI.isVoid(eManageCustomer)) {
				context.setApiNames(new String[] { "changeOrderForPaymentMethod", "manageCustomer" });
				context.setInputXmls(new Document[] {
						paymentMethodElem.getOwnerDocument(),
						YCDCustomerUtils.cleanManageCustomerTargetModel(eManageCustomer
								.getDocumentElement()) });
			} else {
				context.setApiNames(new String[] { "changeOrderForPaymentMethod" });
				context.setInputXmls(new Document[] { paymentMethodElem.getOwnerDocument() });
			}
			callApi(context, ownerPage);
		}
	}

	/**
	 * Used when no payment change is needed: store returns run the completion user exit, and other
	 * orders confirm the draft, adding changeOrderForNotes when notes exist.
	 */
	private void callChangeOrderApi() {
		if (action.equals("StoreReturn")) {
			//call processReturnCompletionUE
			callProcessReturnCompletion();

		} else {
			if (isNotesPresent) {
				// A fresh Order document holding only the key and the notes, so the notes call
				// changes nothing else.
				Element orderElement = YRCXmlUtils.createDocument("Order")
						.getDocumentElement();
				orderElement.setAttribute("OrderHeaderKey", inputElement
						.getAttribute("OrderHeaderKey"));
				Element notesModel = ownerPage.getNotesModel();
				if (notesModel != null) {
					YRCXmlUtils.importElement(orderElement, notesModel);
				}
				YRCApiContext ctx = new YRCApiContext();
				ctx.setInputXmls(new Document[] {
						YCDInputXMLUtils.getConfirmDraftOrderInput(orderHeaderKey, "",
								"", ""), orderElement.getOwnerDocument() });
				ctx.setApiNames(new String[] { "confirmDraftOrder", "changeOrderForNotes" });
				ctx
						.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
				ctx.setShowError(false);
				callApi(ctx, ownerPage);
			} else {
				YRCApiContext context = new YRCApiContext();
				context.setInputXml(YCDInputXMLUtils.getConfirmDraftOrderInput(
						orderHeaderKey, "", "", ""));
				context.setApiName("confirmDraftOrder");
				context
						.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
				context.setShowError(false);
				callApi(context, ownerPage);
			}
		}
	}

	/**
	 * Builds the user-exit input from globalContext's output 0 and defaultReceivingDock; in the
	 * order-entry load shape output 0 is the original order rather than a return.
	 */
	private void callProcessReturnCompletion() {
		Element returnOrderElement = globalContext.getOutputXmls()[0].getDocumentElement(); 
		Element orderElement = YCDCreateStoreReturnUtils.getProcessReturnCompletionUEInput(returnOrderElement, "", defaultReceivingDock);
		Document uiUeInput = YCDInputXMLUtils.createUserExitInput("COM_PCA_USER_EXIT",
				"com.pelmevel.pca.ycd.japi.ue.YCDProcessReturnCompletionUE", enterpriseCode, orderElement.getOwnerDocument());
		YRCApiContext context = new YRCApiContext();
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizards.YCDCreateStoreReturnWizard");
		context.setApiName("processReturnCompletionUE");
		context.setInputXml(uiUeInput);
		callApi(context);
	}

	/**
	 * Builds a details input for orderHeaderKey, adds the enterprise and the return document type,
	 * and shows the price details dialog for it.
	 */
	public void openReturnOrderPaymentDetails() {
		Element returnOrderElement = YCDInputXMLUtils.getOrderDetailsInput(orderHeaderKey,
				null, null, null).getDocumentElement();
		returnOrderElement.setAttribute("EnterpriseCode", this.enterpriseCode);
		returnOrderElement.setAttribute("DocumentType", YCDApplicationContext.getInstance()
				.getReturnOrderDocumentType());
		openOrderSummary(returnOrderElement);
	}

	private void openOrderSummary(Element orderElement) {
		YCDOrderPriceDetailsPanel paymentDetialsPanel = new YCDOrderPriceDetailsPanel(YRCPlatformUI
				.getShell(), SWT.NONE, orderElement);
		YRCDialog dialog = new YRCDialog(paymentDetialsPanel, 750, 500,
				"Order_Price_Details", "ApplicationTitleImage");
		dialog.open();
		// Once the dialog's open() returns, the payment details are reloaded so that changes made
		// in the dialog appear.
		refreshPaymentDetails();
	}

	/**
	 * Disposes the header details before reloading, then registers this behavior with the
	 * confirmation panel again.
	 */
	public void refreshPaymentDetails() {
		ownerPage.disposePanelHeaderDetails();
		callGetOrderDetails();

		if (!YRCPlatformUI.isVoid(ownerPage.pnlConfirmation)) {
			ownerPage.pnlConfirmation.getBehavior().setWizardPageBehavior(this);
			ownerPage.pnlConfirmation.getBehavior().addChangeListener(this);
		}
	}
	
	/**
	 * Relies on the payment type and credit card lists from the last load; both are null before
	 * one completes.
	 */
	public String setPaymentType(Element paymentElem) {
		return YCDPaymentUtils.setTblClmActionValue(paymentElem,
				paymentTypeListElement, commonCodeListElementForCreditCard,
				hasPermission);
	}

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
	 * The labels are inverted relative to the attribute: UnlimitedCharges "Y" shows "No", "N"
	 * shows "Yes", and any other value gives null.
	 */
	public String setPaymentValue(Element element) {
		if (element.getAttribute("UnlimitedCharges").equals("Y")) {
			return "No";
		} else if (element.getAttribute("UnlimitedCharges").equals("N")) {
			return "Yes";
		} else {
			return null;
		}
	}

	public String getPaymentGroup(String Value) {
		String xpath = "/PaymentTypeList/PaymentType[@PaymentType=\"" + Value
				+ "\"]/@PaymentTypeGroup";
		return (String) YRCXPathUtils.evaluate(
				paymentTypeListElement, xpath, XPathConstants.STRING);
	}

	/**
	 * txtPendingAmt clamps negatives, so an amtIncreased of -3.5 shows as a zero amount;
	 * txtRefundFees formats OverallTotals' GrandDiscount; lnkReturnOrder shows the model's
	 * OrderNo; any other control gets "".
	 */
	public String evaluateDynamicBinding(String controlName, Element modelElem) {
		if (controlName.equals("txtPendingAmt")) {
			pendingAmtString = String.valueOf(amtIncreased < 0.00 ? 0.00
					: amtIncreased);
			// convert pendingAmt to appropriate currency format
			String ss = YRCFormatUtils.getFormattedValue(
					"/Order/PaymentMethods/PaymentMethod/@MaxChargeLimit",
					String.valueOf(pendingAmtString));
			return YRCPlatformUI.getFormattedCurrency(ss, currency);
		} else if (controlName.equals("txtRefundFees")) {
			Element priceInfo = YRCXmlUtils.getChildElement(modelElem,
					"OverallTotals");
			String discounts = priceInfo.getAttribute("GrandDiscount");
			String amount = YRCFormatUtils.getFormattedValue("@UnitPrice",
					discounts);
			return YRCPlatformUI.getFormattedString("discount",
					new String[] { YRCPlatformUI.getFormattedCurrency(amount,
							currency) });
		} else if (controlName.equals("lnkReturnOrder")) {
			// get the orderNo from return order.
			String orderNo = YRCXmlUtils.getAttribute(modelElem, "OrderNo");
			return YRCPlatformUI.getFormattedString("ViewReturnOrder",
					new String[] { orderNo });
		}
		return "";
	}

	/**
	 * Marks the page as shown before the reload, so that the payment amount calculation knows it
	 * is being revisited.
	 */
	public void pageAboutToBeShown() {
		super.breadCrumbPageAboutToBeShown();
		isPageShownBefore = true;
		callGetOrderDetails();

		super.pageAboutToBeShown();
	}

	public void setSelectedNext(boolean selectedNext) {
		this.selectedNext = selectedNext;
	}

	/**
	 * After validating the edit, lowers the pending amount and resets the Currency model to the
	 * original order details.
	 */
	public int allowModifiedValue(String property, String value, Element element) {
		int i = YCDPaymentUtils.allowModifiedValue(property, value, element,
				paymentTypeListElement);
		setPendingAmt();
		changeMaxChargeLimitAttribute();
		return i;
	}

	private void changeMaxChargeLimitAttribute() {
		setModel("Currency", getModel("OriginalOrderDetails"));
	}

	/**
	 * Subtracts on every call: for example 50 minus a pending 20 leaves 30, and a second call
	 * subtracts again.
	 */
	public void setPendingAmt() {
		double Amt = YCDPaymentUtils.getPendingAmt();
		amtIncreased = amtIncreased - Amt;
	}

	public boolean allowModify(String property, String value,
			Element element, boolean isTableEditableValue) {
		return YCDPaymentUtils.allowModify(property, value, element,
				isTableEditableValue, paymentTypeListElement);
	}

	/**
	 * Static two-entry list: "Yes" for the code value Y and "No" for N.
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
		setModel("UnlimitedCharges", commonCodeList, false);
	}

	public String getNoteText() {
		return (orderElement.hasAttribute("NoteText")) ? orderElement
				.getAttribute("NoteText") : "";
	}

	public Element getmodel(String namespace) {
		return getModel(namespace);
	}

	/**
	 * Uses the payment's own bill-to address; when it is missing, credit cards fall back to the
	 * original order's bill-to, while other groups show an error and no dialog opens.
	 */
	public void openAddressPanel(Element paymentMethodElement) {
		Element personInfoBillToElem = YRCXmlUtils.getChildElement(paymentMethodElement,
						"PersonInfoBillTo");
		if (YRCPlatformUI.isVoid(personInfoBillToElem)) {
			String paymentType = paymentMethodElement.getAttribute("PaymentType");
			String paymentGroup = this.getPaymentGroup(paymentType);
			if (paymentGroup.equals("CREDIT_CARD")) {
				personInfoBillToElem = YRCXmlUtils.getChildElement(getmodel("OriginalOrderDetails"),
								"PersonInfoBillTo");
			} else {
				YRCPlatformUI.showError("Error", "Address_not_available");
			}
		}
		if (!YRCPlatformUI.isVoid(personInfoBillToElem)) {
			Element personInfoElem = YRCXmlUtils.createDocument(
					"PersonInfo").getDocumentElement();
			// Copies the bill-to attributes onto a new PersonInfo element, so that the address
			// wizard works on its own element.
			YRCXmlUtils.setAttributes(personInfoBillToElem, personInfoElem);
			YCDAddressCaptureWizard address = new YCDAddressCaptureWizard(YRCPlatformUI
					.getShell(), SWT.NONE, this.getContextOrganizationCode(), personInfoElem, null);
			YRCDialog dialog = new YRCDialog(address, 450,
					550, YRCPlatformUI
							.getFormattedString("View_Address", ""),
					"ApplicationTitleImage");
			dialog.open();
		}
	}

	public String setTblClmLimitedCharges(Element element) {
		return YCDPaymentUtils.setTblClmLimitedCharges(element, currency);
	}

	/**
	 * Marks previous-page navigation so that disposal won't delete the order; only order entry
	 * wizards then go through the save prompt toward pageId.
	 */
	public void savePage(String pageId) {
		previousPageSelected = true;
		if (ownerPage.getWizardBehavior() instanceof YCDOrderEntryWizardBehavior) {
			handlePreviousButtonSelected(pageId);
		}
	}
	
	/**
	 * lastAction 2 makes the completion handler close the editor once the save finishes; nothing
	 * is sent when the panel returns no payment element.
	 */
	public void saveAndCloseAction() {

		lastAction = 2;
		Element PaymentMethodElem = ownerPage.pnlConfirmation.getBehavior()
				.getPaymentMethods(true, false);

		if(!YRCPlatformUI.isVoid(PaymentMethodElem)){
			PaymentMethodElem.setAttribute("OrderHeaderKey", orderHeaderKey);

			callChangeOrderWithoutConfirm(PaymentMethodElem,
					ownerPage.pnlConfirmation.getBehavior().saveCustomerRecord());
		}
	}

	/**
	 * Option 0 saves and closes, and option 1 discards. With an exchange return key in the input
	 * XML both orders are deleted, with only an order key just that order is deleted, and with
	 * neither the editor is just closed; any other option does nothing.
	 */
	public void handleCloseButtonSelected(int selectedDialogOption) {
		ownerPage.removeDisposeListener(disposeListener);
		if (selectedDialogOption == 0) {
			saveAndCloseAction();
		}else if (selectedDialogOption == 1) {
			String returnOrderHeaderKey = "";
			if(getInputObject() instanceof YRCEditorInput){
				returnOrderHeaderKey = ((YRCEditorInput)getInputObject()).getXml().getAttribute("ReturnOrderHeaderKeyForExchange");
			}
			if((!YRCPlatformUI.isVoid(orderHeaderKey)) && (!YRCPlatformUI.isVoid(returnOrderHeaderKey))){
				YCDInitiateReturnUtils.deleteReturnOrder(
						"com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizard",
						returnOrderHeaderKey, orderHeaderKey, true, this);
			}else if(!YRCPlatformUI.isVoid(orderHeaderKey)){
				YCDInitiateReturnUtils.deleteReturnOrder(
						"com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizard",
						orderHeaderKey, "", false, this);
			}else{
				YRCPlatformUI
				.closeEditor(
						(YRCEditorInput) inputObject,
						"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor",
						false);
			}
		}
		// if cancel do nothing
	}

	public void goToPreviousPage() {
		previousPageSelected = true;
		handlePreviousButtonSelected("");
	}

	/**
	 * Records the target page and lastAction 0 before prompting; on a dirty page, 0 saves first, 1
	 * discards and blanks the CSR message, and other choices stay on the page.
	 */
	private void handlePreviousButtonSelected(String pageId) {
		previousPageToGoTo = pageId;
		lastAction = 0;
		if (isDirty()) {
			int saveData = YCDOrderEntryUtils.saveBeforeMovingToPreviousPage(YRCPlatformUI.getShell());
			if (saveData == 0) {
				showPreviousPageBasedOnSelection(true);
			} else if (saveData == 1) {
				if(ownerPage.getWizardBehavior() instanceof IYCDMessage){
					((IYCDMessage)ownerPage.getWizardBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));
				}
				showPreviousPageBasedOnSelection(false);
			}
			// if CANCEL do nothing
		} else {
			if(ownerPage.getWizardBehavior() instanceof IYCDMessage){
				((IYCDMessage)ownerPage.getWizardBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));
			}
			showPreviousPageBasedOnSelection(false);
		}
	}
	
	/**
	 * Marks the page incomplete before leaving. With a save and the confirmation panel visible,
	 * the move happens in handleApiCompletion after the payment change; otherwise new charges are
	 * saved to the wizard's map and the move is immediate.
	 */
	private void showPreviousPageBasedOnSelection(boolean saveData){
		setPageComplete(ownerPage.getFormId(), false);
		if(saveData){
			if (ownerPage.pnlConfirmation.isVisible()) {
				Element PaymentMethodElem = ownerPage.pnlConfirmation.getBehavior()
						.getPaymentMethods(true, false);
				if(!YRCPlatformUI.isVoid(PaymentMethodElem)){
					PaymentMethodElem.setAttribute("OrderHeaderKey", orderHeaderKey);
					callChangeOrderWithoutConfirm(PaymentMethodElem,
							ownerPage.pnlConfirmation.getBehavior().saveCustomerRecord());
				}
			} else {
				HashMap savedPaymentNewChergesMap = null;
				YRCWizardBehavior wizBehavior = getWizBehavior();
				if(wizBehavior instanceof YCDOrderEntryWizardBehavior){
					savedPaymentNewChergesMap = ((YCDOrderEntryWizardBehavior)wizBehavior).getSavedPaymentNewChergesMap();
					YCDPaymentUtils.saveNewCharges(getTargetModel("PaymentMethods"), savedPaymentNewChergesMap);
				}
				if(YRCPlatformUI.isVoid(previousPageToGoTo))
					showPreviousPage();
				else
					showPreviousPage(previousPageToGoTo);
				previousPageToGoTo = "";
				previousPageSelected = false;
			}
		}else {
			if(YRCPlatformUI.isVoid(previousPageToGoTo))
				showPreviousPage();
			else
				showPreviousPage(previousPageToGoTo);

			previousPageToGoTo = "";
			previousPageSelected = false;
		}
	}

	/**
	 * Saves modified new charges into the order entry wizard's map before moving forward, so that
	 * the final page can reapply them.
	 */
	public void shownextPage() {
		//if user modifies and moves to the last page then we need to store the addModiy charges panels when creating from OrderEntryWizard.
		HashMap savedPaymentNewChergesMap = null;
		YRCWizardBehavior wizBehavior = getWizBehavior();
		if(wizBehavior instanceof YCDOrderEntryWizardBehavior){
			savedPaymentNewChergesMap = ((YCDOrderEntryWizardBehavior)wizBehavior).getSavedPaymentNewChergesMap();
			YCDPaymentUtils.saveNewCharges(getTargetModel("PaymentMethods"), savedPaymentNewChergesMap);
		}
		super.showNextPage();

	}

	/**
	 * Formats a row's MCL: deformatted first, then formatted with the MaxChargeLimit format and
	 * the page currency.
	 */
	public String getFormattedCurrency(Element element) {
		return YRCPlatformUI.getFormattedCurrency(YRCFormatUtils.getFormattedValue(
				"MaxChargeLimit", YRCFormatUtils.getDeformattedValue(
						"MaxChargeLimit", element.getAttribute("MCL"))),
				currency);
	}

	/**
	 * LookupMode is "Y" only while the charges dialog is open, and is reset to "N" once open()
	 * returns.
	 */
	public void addModifyChargesAction() {

		inputElement.setAttribute("LookupMode", "Y");
		YCDAddModifyChargesWizard addModifyCharges = new YCDAddModifyChargesWizard(
				YRCPlatformUI.getShell(), SWT.NONE, inputObject);
		YRCDialog dialog = new YRCDialog(
				addModifyCharges,
				850,
				450,
				YRCPlatformUI.getFormattedString(
						"Add_Modify_Charges_With_Order_No",
						new String[] { inputElement.getAttribute("OrderNo") }),
				"ApplicationTitleImage");
		dialog.open();
		inputElement.setAttribute("LookupMode", "N");
	}
	
	public void setFocusOnNextButton()
	{
		ownerPage.setFocusOnNextButton();
	}
	
	public void setFocusOnPreviousButton()
	{
		ownerPage.setFocusOnPreviousButton();
	}
	
	public void setNotesForOverrideAuthorization(boolean chkboxSelection)
	{
		isOverrideAuthorizationSelected = chkboxSelection;
	}
	
	public String getWizardPageFormId()
	{
		return ownerPage.getFormId();
	}
	/**
	 * Prefers the confirmation panel's organization, and falls back to the enterprise code when
	 * there is no panel.
	 */
	public String getContextOrganizationCode() {
		if (!YRCPlatformUI.isVoid(ownerPage.pnlConfirmation)) {
			return ownerPage.pnlConfirmation.getBehavior().getContextOrganizationCode();
		} else {
			return enterpriseCode;
		}
	}

	/**
	 * Handles only "confirmOrder" events. If the copy throws, the original Order child is used;
	 * then the required amount is checked and the change-and-confirm call is made without the
	 * account-limit prompt or the authorization step.
	 */
	@Override
	public void actionPerformed(YCDUIChangeEvent e) {
		if (!YRCPlatformUI.isVoid(e)) {
			Element eAction = (Element) e.getObject();
			if (YRCPlatformUI.equals(eAction.getAttribute("Action"), "confirmOrder")) {
				Element PaymentMethodElem = YRCXmlUtils.getChildElement(eAction,
						"Order");
				//before setting the Attribute we should copy it into a new DOCUMENT
				try{
				Document doc = YRCXmlUtils.getDocumentBuilder().newDocument();
				Node newOrder = doc.importNode(PaymentMethodElem, true);
				doc.appendChild(newOrder);
				PaymentMethodElem = doc.getDocumentElement();
				}catch(Exception ex){}
				if (!YRCPlatformUI.isVoid(PaymentMethodElem)) {
					PaymentMethodElem.setAttribute("OrderHeaderKey", orderHeaderKey);
					double pendingAmt = ownerPage.pnlConfirmation.getBehavior()
							.getRequiredAmount();
					if (pendingAmt > 0) {
						YRCPlatformUI.showError("Error", "NOT_ENOUGH_AMT",
								new String[] { YRCPlatformUI.getFormattedCurrency(
										YRCFormatUtils.getFormattedValue("MaxChargeLimit",
												String.valueOf(pendingAmt)), currency) });
					} else {
						callChangeOrderWithConfirmOrder(PaymentMethodElem,
								ownerPage.pnlConfirmation.getBehavior().saveCustomerRecord());
					}
				}
			}
		}
	}
	
	/**
	 * Visits every editor reference on the active page and updates the order search editors that
	 * are already instantiated, since getEditor(false) returns null for the others. An editor
	 * whose input isn't a YRCEditorInput throws at the cast and is skipped by the catch.
	 */
	private void updateOrderSearchEditor(Element elem){
		IEditorReference[] editorReferences = PlatformUI.getWorkbench()
		.getActiveWorkbenchWindow().getActivePage().getEditorReferences();
		for (int i = 0; i < editorReferences.length; i++) {
			try {
				IEditorInput tEditorInput = editorReferences[i].getEditorInput();
				IEditorPart tEditor = editorReferences[i].getEditor(false);
				((YRCEditorInput) tEditorInput).getXml();
				if (tEditor != null
						&& tEditor instanceof YCDOrderSearchEditor) {
					((YCDOrderSearchEditor) tEditor).updateOrderResultsModel(elem);
				}
			} catch (Exception e) {
				YRCPlatformUI.trace("Exception ", e);
			}
		}
	}
	
	/**
	 * Acts only while the exchange details panel is visible. When dirty, Yes issues the
	 * save-and-close before opening the return, No closes without saving, and Cancel does nothing.
	 */
	public void openReturnEntry() {
		if (ownerPage.isPanelExchanegDetailsVisible()) {
			if (isDirty()) {
				int result = showConfirmationPopup();
				if (result == 0) {// yes
					saveAndCloseAction(); // this will save the draft Exchange order and then close the editor.

					openReturn();
				} else if (result == 1) {// no: will not save the draft order.
					YRCPlatformUI
					.closeEditor(
							(YRCEditorInput) inputObject,
							"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor",
							false);
					openReturn();
				}
			} else {
				YRCPlatformUI
				.closeEditor(
						(YRCEditorInput) inputObject,
						"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor",
						false);
				openReturn();
			}
		}
	}
	
	/**
	 * Opens the return editor on the exchange return order from the last exchange-shaped load,
	 * passing it in the input data under "ReturnOrder".
	 */
	private void openReturn(){
		HashMap inputData = new HashMap();
		inputData.put("ReturnOrder", returnOrderForExchange);
		YRCPlatformUI
				.openEditor(
						"com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor",
						new YCDEditorInput(
								returnOrderForExchange,
								YCDEditorStore
										.getReturnEditorComparisonAttrs(),
								"YCD_TASK_RETURN_ENTRY",
								inputData));
	}
	
	/**
	 * The returned index follows the button order: 0 for Yes, 1 for No and 2 for Cancel.
	 */
	private int showConfirmationPopup() {
		String[] buttonTextKeys = { "Yes_Button_Popup", "No_Button_Popup",
				"Cancel_Button" };
		YCDOptionDialog dialog = new YCDOptionDialog("Data_lose",
				"Should_Loose_Entered_Data_Exchange_Payment", buttonTextKeys,
				MessageDialog.WARNING, "Yes_Button_Popup");
		return dialog.getSelectedIndex();
	}
	
}
