/*
 * Page behavior for the return and exchange summary page. The constructor needs an YRCEditorInput
 * that wraps the order Element. For the order-entry task, it marks that order to show a formatted
 * header note. initPage leads into pageAboutToBeShown, which loads order details through an API
 * call; handleApiCompletion then stores them as the "OrderDetails" model and builds the notes
 * panel. Going back and closing share saveData, which posts notes through changeOrderWithNotes.
 * lastAction records which of the two started that save (0 back, 2 close, -1 reset), so the
 * completion knows whether to show the previous page or close the editor.
 */
package com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteComposite;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.utils.YCDInitiateReturnUtils;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderSummary.utils.YCDOrderSummaryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDNoteUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.w3c.dom.Element;

/**
 * YCDCreateStoreReturnAndExchangeSummaryPageBehavior is the behavior class for 
 * YCDCreateStoreReturnAndExchangeSummaryPage. 
 */
public class YCDCreateStoreReturnAndExchangeSummaryPageBehavior extends YCDWizardPageBehavior {

	private YCDCreateStoreReturnAndExchangeSummaryPage ownerComposite;

	private Object inputObject;

	private String orderHeaderKey;
	private String enterpriseCode;
	// Page id to go back to; empty means the previous page.
	private String previousPageToGoTo;
	// Identifies the last action performed.
	private int lastAction;

	public YCDCreateStoreReturnAndExchangeSummaryPageBehavior(YCDCreateStoreReturnAndExchangeSummaryPage parent,
			String formId, Object inputObject) {
		super(parent);

		// setting the inputObject
		setInputObject(inputObject);

		this.ownerComposite = parent;

		// saving the inputObject
		this.inputObject = inputObject;

		// The cast assumes the editor input wraps an Element.
		Element orderElement = (Element) ((YRCEditorInput) inputObject).getInputObject();
		String customerName = YCDCustomerUtils.getCustomerName(orderElement);
		String noteText = YRCPlatformUI.getString("Requested_To_Create_An_Order");
		String noteTextForOrderHeaderNotes = YRCPlatformUI.getFormattedString("Requested_To_Create_The_Order",
				new String[] { customerName, noteText });

		// Only in the order-entry task are notes switched on, with a text that joins the customer
		// name and the localized request text.
		if (((YRCEditorInput) inputObject).getTaskName().equals("YCD_TASK_ORDER_ENTRY")) {
			orderElement.setAttribute("ShowNotes", "Y");
			orderElement.setAttribute("NoteText", noteTextForOrderHeaderNotes);
			orderElement.setAttribute("NoteType", YCDNoteUtils.getNoteTypeForTask(((YRCEditorInput) inputObject)
					.getTaskName()));
		}

		// initializing the page
		init();

	}

	public void initPage() {

		if (ownerComposite.getWizardBehavior() instanceof YCDOrderEntryWizardBehavior) {
			((YCDOrderEntryWizardBehavior) ownerComposite.getWizardBehavior())
					.getNavigationPanelPainter(ownerComposite.getCompositeBreadCrumbs());
			ownerComposite.layout(true, true);
		}

		// The page starts clean, so moving back right after load asks no save question.
		setDirty(false);
		pageAboutToBeShown();

	}

	/**
	 * Sets the customer message and loads the page data before the page is shown.
	 */
	public void pageAboutToBeShown() {
		super.breadCrumbPageAboutToBeShown();
		if (ownerComposite.getWizardBehavior() instanceof IYCDMessage) {
			((IYCDMessage) ownerComposite.getWizardBehavior()).setCurrentCustomerMessage(YCDShowCustomerMessage
					.showCustomerMessage("YCD_CM_ORDER_ENTRY_SUMMARY"));
		}
		loadInitialData();
		// Users without permission SOPSOM0038 do not see the print button.
		if (!YRCPlatformUI.hasPermission("SOPSOM0038")) {
			hideOrShowControl(ownerComposite.getButtonPrint(), false);
		}
	}

	private void loadInitialData() {

		if (inputObject instanceof YRCEditorInput) {
			orderHeaderKey = ((YRCEditorInput) inputObject).getXml().getAttribute("OrderHeaderKey");
			enterpriseCode = ((YRCEditorInput) inputObject).getXml().getAttribute("EnterpriseCode");
		}
		
		// Without an order key, no details are requested, but the UOM list is still loaded.
		if (!YRCPlatformUI.isVoid(orderHeaderKey)) {
			YRCApiContext apiContext = new YRCApiContext();
			apiContext.setApiName("getSalesOrderDetailsForSummaryPage");
			apiContext.setInputXml(YCDInputXMLUtils.getSalesOrderDetailsInput(orderHeaderKey));
			apiContext.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
			callApi(apiContext, this);
		}

		callUomList();
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		// give base class a shot
		if (handleBaseApiCompletion(ctx, true))
			return;

		// Only a positive status is handled; any other status falls through with no action.
		if (ctx.getInvokeAPIStatus() > 0) {

			if (YRCPlatformUI.equals(ctx.getApiName(), "getSalesOrderDetailsForSummaryPage")) {
				setModelForSummaryPage(ctx);
			}
			else if (YRCPlatformUI.equals(ctx.getApiName(), "changeOrderWithNotes")) {
				// lastAction 0 means the save came from going back; otherwise, as set by
				// handleCloseSelected, the editor is closed.
				if (lastAction == 0) {
					showPreviousPageBasedOnSelection();
				}
				else {
					YRCPlatformUI.closeEditor((YRCEditorInput) inputObject,
							"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor", false);
				}
			}
			else if (ctx.getApiNames()[0].equals("changeOrderForReturnCancel")
					&& ctx.getApiNames()[1].equals("deleteOrderForReturn")) {
				YRCPlatformUI.closeEditor((YRCEditorInput) inputObject,
						"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor", false);
			}
		}
	}

	private void setModelForSummaryPage(YRCApiContext ctx) {
		Element orderDetailsModel = ctx.getOutputXml().getDocumentElement();
		// Create notes section in wizard page ( if any ).
		ownerComposite.createNotes(orderDetailsModel);

		// saving the result to the Behavior
		setModel("OrderDetails", orderDetailsModel);
	}

	public String getDisplayQuantityIncompleteOrderLine(Element element) {
		// Quantities are formatted with the model named getItemUOMMasterList.
		return YCDOrderSummaryUtils.getDisplayQuantityIncompleteOrderLine(element, getModel("getItemUOMMasterList"));
	}

	public String getDeliveryMethodDescription(String deliveryMethodCommonCode) {
		// Always returns null.
		return null;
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

	public String getContextOrganizationCode() {
		return enterpriseCode;
	}

	public void handleCancelOrderSelected() {
		// With an order key, the return order is deleted and the editor is closed once that
		// completes. Without a key, the editor closes at once and no notes are saved.
		if(!YRCPlatformUI.isVoid(orderHeaderKey)) {
			YCDInitiateReturnUtils.deleteReturnOrder("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizard", orderHeaderKey, "", false, this);
		}
		else {
			YRCPlatformUI.closeEditor((YRCEditorInput) inputObject,
					"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor", false);
		}
		
	}

	public void handleCloseSelected() {
		// 2 marks a close, so the save completion closes the editor instead of moving back.
		lastAction = 2;
		saveData();
	}

	public String getNoteText(Element orderElement) {
		// Returns an empty string when the order has no NoteText attribute.
		String strText = "";
		if (orderElement.hasAttribute("NoteText")) {
			strText = orderElement.getAttribute("NoteText");
		}
		return strText;
	}

	public void savePage(String screenToGoTo) {
		handlePreviousButtonSelected(screenToGoTo);
	}

	private void handlePreviousButtonSelected(String screenToGoTo) {
		// An empty target means the immediately previous page.
		previousPageToGoTo = screenToGoTo;
		lastAction = 0;
		if (isDirty()) {
			// Answer 0 saves and moves back after changeOrderWithNotes completes. Answer 1
			// discards, clears the CSR message and moves back now. Any other answer leaves the
			// page as it is.
			int saveData = YCDOrderEntryUtils.saveBeforeMovingToPreviousPage(YRCPlatformUI.getShell());
			if (saveData == 0) {
				saveData();
			}
			else if (saveData == 1) {
				if (ownerComposite.getWizardBehavior() instanceof IYCDMessage) {
					((IYCDMessage) ownerComposite.getWizardBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage
							.showCustomerMessage("YCD_CSRM_BLANK"));
				}
				showPreviousPageBasedOnSelection();
			}
		}
		else {
			showPreviousPageBasedOnSelection();
		}
	}

	private void showPreviousPageBasedOnSelection() {
		// The page is marked incomplete before leaving it.
		setPageComplete(ownerComposite.getFormId(), false);
		if (YRCPlatformUI.isVoid(previousPageToGoTo)) {
			showPreviousPage();
		}
		else {
			showPreviousPage(previousPageToGoTo);
		}
		// Both values are reset so later navigation starts from a plain previous-page move with no
		// pending action.
		previousPageToGoTo = "";
		lastAction = -1;
	}

	private void saveData() {
		// Calling changeOrderWithNotes to save the order notes
		YCDNoteComposite noteComposite = ownerComposite.getPnlOrderNotes();
		// Without a notes panel there is nothing to save, so the last action is carried out at once.
		if (!YRCPlatformUI.isVoid(noteComposite)) {
			Element notesElement = noteComposite.getNoteElement();
			// The input is an Order with the header key and the notes panel's note element copied
			// in.
			Element orderDetails = YRCXmlUtils.createDocument("Order").getDocumentElement();
			orderDetails.setAttribute("OrderHeaderKey", orderHeaderKey);
			YRCXmlUtils.importElement(orderDetails, notesElement);
			YRCApiContext context = new YRCApiContext();
			context.setApiName("changeOrderWithNotes");
			context.setInputXml(orderDetails.getOwnerDocument());
			// API errors are not shown to the user for this save.
			context.setShowError(false);
			context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
			callApi(context);
		}
		else if (lastAction == 0) {
			showPreviousPageBasedOnSelection();
		}
		else {
			YRCPlatformUI.closeEditor((YRCEditorInput) inputObject,
					"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor", false);
		}
	}

	public void handlePreviousButtonSelected() {
		// Passes an empty target, which means the previous page.
		handlePreviousButtonSelected("");
	}
	
	public void setFocusOnNextButton(){
		// Both focus methods give focus to the whole page composite, not to a specific button.
		ownerComposite.setFocus();
	}

	public void setFocusOnPreviousButton(){
		ownerComposite.setFocus();	
	}
	
	public String getWizardPageFormId() {
		return ownerComposite.getFormId();
	}
}
