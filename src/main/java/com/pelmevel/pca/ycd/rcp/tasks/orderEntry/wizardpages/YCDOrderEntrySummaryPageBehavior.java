/*
 * Drives the summary page shown at the end of order entry or return and exchange entry. On show it
 * picks a customer message and reads the order, return and original-order keys from the editor
 * input. It then loads order details, return details and return reason codes in one batched API
 * call, and fills models and notes when the reply arrives. Close, previous-page and print actions
 * go through saveData or raiseEvent. handleApiCompletion then uses the finished API and the
 * lastAction field to either go back a page or close the editor.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBreadCrumbWizardBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor;
import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteComposite;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderSummary.utils.YCDOrderSummaryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDNoteUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDTableUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.part.WorkbenchPart;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDOrderEntrySummaryPageBehavior extends YCDWizardPageBehavior {

	/**
	 * Wizard page this behavior drives; it supplies widgets, notes panel, header and the
	 * isReturnEntryWizard flag that picks editor ids and keys.
	 */
	private YCDOrderEntrySummaryPage ownerComposite;
	private Object inputObject;
	private String orderHeaderKey;
	private String enterpriseCode;
	/**
	 * Page id to go back to after saving; empty means the default previous page, and it is reset
	 * to empty after each navigation.
	 */
	private String previousPageToGoTo;
	/**
	 * Routing flag read when changeOrderWithNotes completes: 0 means go back a page, any other
	 * value closes the editor; set to 2 by the close actions and to -1 after navigation.
	 */
	private int lastAction;
	/**
	 * Taken from ReturnOrderHeaderKeyForExchange; a non-empty value marks the page as a return or
	 * exchange summary and switches notes, print and save inputs.
	 */
	private String returnHeaderKey;
	private String customerName;
	private String originalOrderHeaderKey;
	/**
	 * XML of the editor input; closeEditor overwrites its OrderHeaderKey in the return wizard.
	 */
	private Element inputElem;

	/**
	 * inputObject must be a YRCEditorInput whose input object is an Element, else the casts throw;
	 * init() runs only after the fields above are set.
	 */
	public YCDOrderEntrySummaryPageBehavior(YCDOrderEntrySummaryPage parent,
			String formId, Object inputObject) {
		super(parent);
		this.setInputObject(inputObject);
		this.ownerComposite = parent;
		this.inputObject = inputObject;
		this.inputElem = ((YRCEditorInput) inputObject).getXml();
		Element orderElement = (Element) ((YRCEditorInput) inputObject)
				.getInputObject();
		customerName = YCDCustomerUtils.getCustomerName(orderElement);
		init();

	}

	@Override
	public void initPage() {
		// Breadcrumbs are repainted and the layout redone before page setup, and the dirty flag is
		// cleared so a later previous-page action does not prompt to save.
		if (ownerComposite.getWizardBehavior() instanceof YCDBreadCrumbWizardBehavior) {
			((YCDBreadCrumbWizardBehavior) ownerComposite.getWizardBehavior())
					.getNavigationPanelPainter(ownerComposite
							.getCompositeBreadCrumbs());
			ownerComposite.layout(true, true);
		}
		setDirty(false);
		pageAboutToBeShown();
		super.initPage();
	}

	public String getContextOrganizationCode() {
		// Prefer the seller (or else enterprise) code of the input order,
		// then the store of a store application, and finally the enterprise
		// code of the input order.

		Element eOrder = getInputElement();
		// Example: an empty SellerOrganizationCode with EnterpriseCode "E1" returns "E1" here
		// before the store check runs.
		if (!YRCPlatformUI.isVoid(eOrder)) {
			String orgCode = eOrder.getAttribute("SellerOrganizationCode");
			if (YRCPlatformUI.isVoid(orgCode)) {
				orgCode = eOrder.getAttribute("EnterpriseCode");
			}
			if (!YRCPlatformUI.isVoid(orgCode)) {
				return orgCode;
			}
		}

		if (YCDApplicationContext.getInstance().isStoreApplication()) {
			String orgCode = YCDApplicationContext.getInstance().getStore();
			if (!YRCPlatformUI.isVoid(orgCode)) {
				return orgCode;
			}
		}
		return getInputElement().getAttribute("EnterpriseCode");
	}

	@Override
	public void pageAboutToBeShown() {
		// Message key choice: a return wizard with no OrderHeaderKey gets the return summary
		// message, one with a key gets the return-exchange message, and any other IYCDMessage
		// wizard gets the order entry message.
		super.breadCrumbPageAboutToBeShown();
		if (ownerComposite.getWizardBehavior() instanceof IYCDMessage) {
			String messageKey = "YCD_CSRM_BLANK";
			if (ownerComposite.getWizardBehavior() instanceof YCDReturnEntryWizardBehavior) {
				orderHeaderKey = inputElem
						.getAttribute("OrderHeaderKey");
				if (YRCPlatformUI.isVoid(orderHeaderKey)) {
					messageKey = "YCD_CM_RETURN_ORDER_SUMMARY";
				} else {
					messageKey = "YCD_CM_RETURN_EXCHANGE_ORDER_SUMMARY";
				}
			} else {
				messageKey = "YCD_CM_ORDER_ENTRY_SUMMARY";
			}
			((IYCDMessage) (ownerComposite.getWizardBehavior()))
					.setCurrentCustomerMessage(YCDShowCustomerMessage
							.showCustomerMessage(messageKey));
		}
		loadInitialData();
		// Without this permission the print button is hidden, and
		// handlePrintAndCloseButtonSelected returns early whenever the button is not visible.
		if (!YRCPlatformUI.hasPermission("SOPSOM0038")) {
			hideOrShowControl(ownerComposite.getButtonPrint(), false);
		}
	}

	/**
	 * Reads the keys from the editor input, sends one batched API call for whatever keys are
	 * present, and sets header text and widget visibility without waiting for the reply.
	 */
	private void loadInitialData() {

		if (inputObject instanceof YRCEditorInput) {
			orderHeaderKey = inputElem
					.getAttribute("OrderHeaderKey");
			enterpriseCode = inputElem.getAttribute("EnterpriseCode");
			returnHeaderKey = inputElem
					.getAttribute("ReturnOrderHeaderKeyForExchange");

			if (null != ((YRCEditorInput) inputObject).getInputObject()) {
				Element originalOrdertoEntryWizard = (Element) ((YRCEditorInput) inputObject)
						.getInputObject();
				originalOrderHeaderKey = originalOrdertoEntryWizard
						.getAttribute("OrderHeaderKey");
			}
		}
		// The two lists are filled in step so that entry i of apiNames matches entry i of
		// inputDocs; handleApiCompletion relies on output i matching name i. With both keys the
		// order is sales details, return details, reason codes.
		ArrayList<String> apiNames = new ArrayList<String>();
		ArrayList<Document> inputDocs = new ArrayList<Document>();

		boolean hasSalesOrExchangeOrder = false;
		boolean hasReturnOrder = false;

		if (!YRCPlatformUI.isVoid(orderHeaderKey)) {
			apiNames.add("getSalesOrderDetailsForSummaryPage");
			inputDocs.add(YCDInputXMLUtils.getSalesOrderDetailsInput(
					orderHeaderKey, "ITEM"));
			hasSalesOrExchangeOrder = true;
		}

		if (!YRCPlatformUI.isVoid(returnHeaderKey)) {
			apiNames.add("getReturnOrderDetailsForSummaryPage");
			apiNames.add("getCommonCodeListForReturnReasons");

			inputDocs
					.add(YCDInputXMLUtils.getSalesOrderDetailsInput(returnHeaderKey));
			// Reason codes are fetched for the input's enterprise and the application's return
			// order document type.
			inputDocs.add(YCDInputXMLUtils.getCommonCodeListInput(
					"RETURN_REASON", enterpriseCode,
					YCDApplicationContext.getInstance()
							.getReturnOrderDocumentType()));
			hasReturnOrder = true;
		}

		YRCApiContext context = new YRCApiContext();
		context.setApiNames(apiNames.toArray(new String[0]));
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
		context.setInputXmls(inputDocs.toArray(new Document[0]));
		this.callApi(context);
		
		if (hasReturnOrder) {
			ownerComposite
					.showWidget(ownerComposite.getCompositeReturnSummary());
			String headerText = YRCPlatformUI.getString("ExchangeOrderConfirmation");
			if (ownerComposite.isReturnEntryWizard) {
				// In the return wizard the current desktop page is cast to YCDReturnEntryWizard to
				// get the exchange order number for the header.
				YCDReturnEntryWizard returnEntryWizard =(YCDReturnEntryWizard)YRCDesktopUI.getCurrentPage();
				YCDReturnEntryWizardBehavior wizBeh = returnEntryWizard
						.getWizardBehavior();
				headerText = YRCPlatformUI.getFormattedString("ExchangeOrderConfirmationWithOrderNo", wizBeh
						.getExchangeOrderNo());
			}

			ownerComposite.getHeader().setText(headerText);
		} else {
			ownerComposite
					.hideWidget(ownerComposite.getCompositeReturnSummary());
			ownerComposite.getHeader().setText(
					YRCPlatformUI.getString("OrderConfirmation"));
		}
		// With no sales or exchange order the print button is hidden too, which turns
		// print-and-close into a no-op.
		if (!hasSalesOrExchangeOrder) {
			ownerComposite
					.hideWidget(ownerComposite.getCompositeSalesOrExchangeOrder());
			ownerComposite.hideWidget(ownerComposite.getButtonPrint());
		}
		// The UOM list is requested with this behavior as receiver; its reply is handled as
		// getItemUOMMasterList and feeds getDisplayQuantityIncompleteOrderLine.
		YCDApplicationContext.getInstance()
				.getCacheManager().getUom(enterpriseCode, this);
	}

	/**
	 * Routes each API reply by name. Replies are processed only when the base handler does not
	 * take them and the status is positive; when the base handler does take a raiseEvent reply,
	 * the editor is still closed.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {

		if (!super.handleBaseApiCompletion(ctx, true)) {
			if (ctx.getInvokeAPIStatus() > 0) {
				if (YRCPlatformUI.equals(ctx.getApiName(), "getItemUOMMasterList")) {
					this.setModel("getItemUOMMasterList", ctx
							.getOutputXml().getDocumentElement());
				}  else if (YRCPlatformUI.equals(ctx.getApiName(), "changeOrderWithNotes")) {
					// lastAction 0 comes from a previous-page save, so the page goes back; a close
					// or savePage save (lastAction 2) closes the editor.
					if (lastAction == 0) {
						showPreviousPageBasedOnSelection();
					} else {
						closeEditor();
					}
				}else if (ctx.getApiNames()[0]
						.equals("changeOrderForReturnCancel")
						&& ctx.getApiNames()[1]
								.equals("deleteOrderForReturn")) {
					closeEditor();
				} else if (ctx.getApiName().equals("raiseEvent")) {
					// The event id is read back from the input XML that was sent, and only the
					// three print events set the success message and close the editor.
					String event = ctx.getInputXml().getDocumentElement()
							.getAttribute("EventId");
						if (event.equals("callPrintOrderSummaryService") ||
								event.equals("callPrintReturnOrderSummaryService") ||
								event.equals("callPrintExchangeOrderSummaryService")) {
							if (getWizBehavior() instanceof IYCDMessage) {
							((IYCDMessage) (getWizBehavior())).setCurrentCsrMessage(YRCPlatformUI
									.getString("YCD_CSRM_ORDER_PRINT_SUCCESSFUL"));
						}
							closeEditor();
				}
				} else {
					// Reply to the batched summary load: each output is matched to its API name by
					// index and stored under its model name.
					String apiNames[] = ctx.getApiNames();
					for (int i = 0; i < apiNames.length; i++) {

						String apiName = apiNames[i];
						if (YRCPlatformUI.equals(apiName,
								"getSalesOrderDetailsForSummaryPage")) {
							this.setModel("OrderDetails", ctx
									.getOutputXmls()[i].getDocumentElement());
						}else if (YRCPlatformUI.equals(apiName,
								"getReturnOrderDetailsForSummaryPage")) {
							this.setModel("ReturnDetails",
									ctx.getOutputXmls()[i]
											.getDocumentElement());
						} else if (YRCPlatformUI.equals(apiName,
								"getCommonCodeListForReturnReasons")) {
							this.setModel(
									"ReturnReasonCodes", ctx
											.getOutputXmls()[i]
											.getDocumentElement());
							// The return table is refreshed only once reason codes are in, so
							// getReturnReasonDescription can resolve codes while it renders.
							refreshTable(ownerComposite.getTableReturnSummary());
						}
					}
					// Notes are built on the return details in the return wizard and on the order
					// details otherwise.
					if (ownerComposite.isReturnEntryWizard) {
						setNotesInfoOnModel(getModel("ReturnDetails"));
					} else
						setNotesInfoOnModel(getModel("OrderDetails"));
					ownerComposite
							.hideUncompletedOrderLinesIndicatorColumnsIfNecessary();
				}
			}
		} else if (ctx.getApiName().equals("raiseEvent")) {
			closeEditor();
		}

	}

	/**
	 * In the return wizard the return key replaces OrderHeaderKey before the return editor is
	 * closed; if that close reports failure, the current part is closed instead when it is a
	 * YCDReturnEditor with a YCDEditorInput.
	 */
	private void closeEditor() {
		if (ownerComposite.isReturnEntryWizard) {
			inputElem.setAttribute("OrderHeaderKey",
					inputElem.getAttribute("ReturnOrderHeaderKeyForExchange"));
			boolean isSuccess =YRCPlatformUI.closeEditor((YCDEditorInput) inputObject,"com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor", false);
			if(!isSuccess){
				YCDReturnEditor currentEditor = null;
				WorkbenchPart currentPart = YRCDesktopUI.getCurrentPart();
				if(currentPart instanceof YCDReturnEditor){
					currentEditor = (YCDReturnEditor) currentPart;
					IEditorInput editorInput = currentEditor.getEditorInput();
					if(editorInput instanceof YCDEditorInput){
						YCDEditorInput input = (YCDEditorInput) editorInput;
						YRCPlatformUI.closeEditor(input,"com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor", false);
					}
				}
			}
		} else {
			YRCPlatformUI.closeEditor((YRCEditorInput) inputObject,
					"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor", false);
		}
	}

	@Override
	public boolean genericCloseTask() {
		closeEditor();
		return true;
	}

	/**
	 * Editor id matching the wizard type, the same ids closeEditor uses.
	 */
	public String getEditorID() {
		if (ownerComposite.isReturnEntryWizard) {
			return "com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor";
		} else
			return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor";
	}

	private void setNotesInfoOnModel(Element orderDetailsModel) {
		setAttributesForNotes(orderDetailsModel);
		ownerComposite.createNotes(orderDetailsModel);
	}

	/**
	 * Chooses the header note text: return key plus return wizard takes NoteText from the input,
	 * return key alone uses the exchange text with the customer name, and no return key uses the
	 * create-order text with the customer name and base note text. The note attributes are written
	 * only for the order entry and return entry tasks.
	 */
	private void setAttributesForNotes(Element orderElement) {

		String noteText = YRCPlatformUI.getString("Requested_To_Create_An_Order");
		String noteTextForOrderHeaderNotes = null;
		if (!YRCPlatformUI.isVoid(returnHeaderKey)) {
			if (ownerComposite.isReturnEntryWizard)
				noteTextForOrderHeaderNotes = inputElem
						.getAttribute("NoteText");
			else
				noteTextForOrderHeaderNotes = YRCPlatformUI.getFormattedString("Requested_To_Exchange",
						new String[] { customerName });
		} else {
			noteTextForOrderHeaderNotes = YRCPlatformUI.getFormattedString("Requested_To_Create_The_Order",
					new String[] { customerName, noteText });
		}
		if (((YRCEditorInput) inputObject).getTaskName().equals(
				"YCD_TASK_ORDER_ENTRY")
				|| ((YRCEditorInput) inputObject).getTaskName().equals(
						"YCD_TASK_RETURN_ENTRY")) {
			orderElement.setAttribute("ShowNotes",
					"Y");
			orderElement.setAttribute("NoteText",
					noteTextForOrderHeaderNotes);
			orderElement.setAttribute("NoteType",
					YCDNoteUtils.getNoteTypeForTask(((YRCEditorInput) inputObject)
							.getTaskName()));
		}
	}

	public String getDisplayQuantityIncompleteOrderLine(Element element) {
		// Uses the UOM list stored by handleApiCompletion under getItemUOMMasterList.
		return YCDOrderSummaryUtils.getDisplayQuantityIncompleteOrderLine(element, getModel("getItemUOMMasterList"));
	}

	public String getDeliveryMethodDescription(String deliveryMethodCommonCode) {
		return YCDOrderSummaryUtils
				.getDeliveryMethodDescription(deliveryMethodCommonCode);
	}

	public String getExpectedOnDate(Element orderLineElement) {
		return YCDOrderSummaryUtils.getExpectedOnDate(orderLineElement);
	}

	public String getPriceMatchIndicatorImage(Element element) {
		return YCDOrderSummaryUtils.getPriceMatchIndicatorImage(element);
	}

	public String getPriceOverrideIndicatorImage(Element element) {
		return YCDOrderSummaryUtils.getPriceOverrideIndicatorImage(element);
	}

	public String getNotesImageTheme(Element element) {
		return YCDOrderSummaryUtils.getNotesImageTheme(element);
	}

	public String getPriceMatchIndicatorToolTop() {
		return YCDOrderSummaryUtils.getPriceMatchIndicatorToolTip();
	}

	public String getPriceOverrideIndicatorToolTop() {
		return YCDOrderSummaryUtils.getPriceOverrideIndicatorToolTip();
	}

	public String getOrderLineNotesIndicatorToolTop() {
		return YCDOrderSummaryUtils.getOrderLineNotesIndicatorToolTip();
	}

	/**
	 * With print permission outside the return wizard a print event is raised and the editor
	 * closes on completion; the return wizard opens the return summary editor, and other cases
	 * open the order summary editor, each keyed on OrderHeaderKey.
	 */
	public void handlePrintAndCloseButtonSelected() {
		if (!ownerComposite.getButtonPrint().isVisible()) {
			return;
		}
		if (YRCPlatformUI
				.hasPermission("SOPSOM0038")
				&& !ownerComposite.isReturnEntryWizard) {
			callRaiseEventAPI();
		} else if (ownerComposite.isReturnEntryWizard) {
			YCDEditorInputUtils.openEditor(
					"com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor",
					new YCDEditorInput(inputElem, new String[] { "OrderHeaderKey" },
							"YCD_TASK_RETURN_SUMMARY"));
		} else {
			YCDEditorInputUtils.openEditor(
					"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", new YRCEditorInput(inputElem, new String[] { "OrderHeaderKey" },
					"YCD_TASK_VIEW_ORDER_SUMMARY"));

		}

	}

	public void callRaiseEventAPI() {
		// Currency comes from an XPath on the input XML and is passed to the print service.
		String currency = YRCXmlUtils.getAttributeValue(inputElem,
				"/Order/PriceInfo/@Currency");
		YRCApiContext context = new YRCApiContext();
		context.setApiName("raiseEvent");
		context.setFormId("YCDPrintUtils");
		// A return key selects the exchange print service with the original order and return keys;
		// otherwise the plain order print uses orderHeaderKey.
		if (!YRCPlatformUI.isVoid(returnHeaderKey)) {
			context.setInputXml(YCDInputXMLUtils.getInputForReturnOrderService(
					"COM_PCA_PRINT",
					"callPrintExchangeOrderSummaryService",
					originalOrderHeaderKey,
					returnHeaderKey, currency));
		} else {
			context.setInputXml(YCDInputXMLUtils.getInputForService("COM_PCA_PRINT",
					"callPrintOrderSummaryService", orderHeaderKey, currency));
		}
		this.callApi(context);
	}

	public void handleCloseSelected() {
		// lastAction is set before the error check, so it stays 2 even when errors are shown and
		// nothing is saved.
		lastAction = 2;
		if (hasError()) {
			showError();
		} else
			saveData();

	}

	public String getNoteText(Element orderElement) {
		// Returns "" when the attribute is absent, so callers never get null.
		return orderElement.hasAttribute("NoteText") ? orderElement
				.getAttribute("NoteText")
				: "";
	}

	public void savePage(String pageId) {
		// Saving toward a given page is handled as a previous-page move to that page id.
		handlePreviousButtonSelected(pageId);
	}

	public void savePage() {
		if (hasError()) {
			showError();
		} else {
			lastAction = 2;
			saveData();
		}
	}

	/**
	 * For a dirty page the user is asked whether to save: 0 saves and goes back once
	 * changeOrderWithNotes completes, 1 clears the CSR message and goes back without saving, and
	 * any other answer stays on the page.
	 */
	private void handlePreviousButtonSelected(String pageId) {
		previousPageToGoTo = pageId;
		lastAction = 0;
		if (isDirty()) {
			int saveData = YCDOrderEntryUtils
					.saveBeforeMovingToPreviousPage(YRCPlatformUI
							.getShell());
			if (saveData == 0) {
				if (hasError()) {
					showError();
				} else
					saveData();
			} else if (saveData == 1) {
				if (ownerComposite.getWizardBehavior() instanceof IYCDMessage) {
					((IYCDMessage) (ownerComposite.getWizardBehavior())).setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));
				}
				showPreviousPageBasedOnSelection();
			}
		} else {
			showPreviousPageBasedOnSelection();
		}

	}

	private void showPreviousPageBasedOnSelection() {
		// The page is marked incomplete before leaving it; the page id and lastAction are reset
		// afterwards so a later save does not reuse them.
		setPageComplete(ownerComposite.getFormId(), false);
		if (YRCPlatformUI.isVoid(previousPageToGoTo))
			showPreviousPage();
		else
			showPreviousPage(previousPageToGoTo);
		previousPageToGoTo = "";
		lastAction = -1;
	}

	/**
	 * Sends the notes panel content in an Order element keyed on the return key in the return
	 * wizard and the order key otherwise; its completion routes on lastAction. With no notes panel
	 * the page goes straight back.
	 */
	private void saveData() {
		YCDNoteComposite noteComposite = ownerComposite.getPnlOrderNotes();

		if (!YRCPlatformUI.isVoid(noteComposite)) {
			Element notesElement = noteComposite.getNoteElement();
			Element orderDetails = YRCXmlUtils.createDocument(
					"Order").getDocumentElement();
            if(ownerComposite.isReturnEntryWizard){
			orderDetails.setAttribute("OrderHeaderKey",returnHeaderKey);}
            else
            	orderDetails.setAttribute("OrderHeaderKey",orderHeaderKey);
			YRCXmlUtils.importElement(orderDetails, notesElement);
			// Only the order entry wizard copies OrderName from the OrderToSave model, and only
			// when that model exists.
			if(getWizBehavior() instanceof YCDOrderEntryWizardBehavior){
				Element elemOrderToSave = getModel("OrderToSave");
				if(!YRCPlatformUI.isVoid(elemOrderToSave))
					orderDetails.setAttribute("OrderName",elemOrderToSave.getAttribute("OrderName"));
			}
				YRCApiContext context = new YRCApiContext();
				context.setApiName("changeOrderWithNotes");
				context.setInputXml(orderDetails.getOwnerDocument());
				context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
				// Errors from this save are not shown by the API layer.
				context.setShowError(false);
				this.callApi(context);

			} else {
				showPreviousPageBasedOnSelection();
			}
		}

	public void handlePreviousButtonSelected() {
		// An empty page id makes showPreviousPageBasedOnSelection use the default previous page.
		handlePreviousButtonSelected("");
	}

	public String getReturnReasonDescription(String attribute) {
		// Returns the database string of "" when reason codes have not been loaded yet.
		Element returnReasonCodes = getModel("ReturnReasonCodes");
		String toReturn = "";
		if (!YRCPlatformUI.isVoid(returnReasonCodes)) {
			// Use double quotes around the code value when it contains an apostrophe
			String quote = (attribute != null && attribute.indexOf('\'') >= 0) ? "\"" : "'";
			toReturn = (String) YRCXPathUtils.evaluate(returnReasonCodes,
					"/CommonCodeList/CommonCode" + "[@CodeValue=" + quote
							+ attribute + quote + "]/@CodeShortDescription",
					XPathConstants.STRING);
		}
		return YRCPlatformUI.getDBString(toReturn);
	}

	public String getEnterpriseCode() {
		return enterpriseCode;
	}

	public void setFocusOnNextButton() {
		ownerComposite.setFocusOnNextButton();
	}

	public void setFocusOnPreviousButton() {
		ownerComposite.setFocusOnPreviousButton();
	}

	public String getWizardPageFormId() {
		return ownerComposite.getFormId();
	}

	protected String isSaveRequired() {
		// Action 2 is the same value the close actions store in lastAction.
		if (getCurrentAction() == 2) {
			return "SAVE_REQUIRED";
		}
		return "SAVE_NOT_REQUIRED";
	}

	public void showOrHideGiftColumn(Table tblOrderLines, int colToShow,
			int donatingclmIndex, int width,
			TableColumn clmOrderLinesGiftIndicator) {
		// The column is shown only while its width is 0, so a column that is already visible keeps
		// its width.
		if (YRCPlatformUI.equals(clmOrderLinesGiftIndicator.getWidth(), 0)) {
			YCDTableUtils.showTableClm(tblOrderLines, colToShow,
					donatingclmIndex, width,this);
		}
	}
}
