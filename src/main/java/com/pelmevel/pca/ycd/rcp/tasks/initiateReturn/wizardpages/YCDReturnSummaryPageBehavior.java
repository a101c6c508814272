/*
 * Drives the return summary wizard page. loadInitialData takes the return order key from the
 * ReturnOrderWithLines model, and the original order, the exchange order and the enterprise code
 * from the editor input, then issues API calls. handleApiCompletion dispatches the results by API
 * name to set page models, open the order editor or close it. The keys and the enterprise code are
 * kept in fields that the print, note-save, cancel and reason lookup handlers read later, so those
 * handlers depend on the page having been shown first.
 */
package com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteComposite;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.utils.YCDInitiateReturnUtils;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.orderSummary.utils.YCDOrderSummaryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDReturnSummaryPageBehavior extends YCDWizardPageBehavior {
	/**
	 * The page itself; it supplies the wizard behavior, the print button, the summary composite
	 * and the notes panel.
	 */
	private YCDReturnSummaryPage ownerComposite;
	/**
	 * loadInitialData checks that this is a YRCEditorInput, but the completion and button handlers
	 * cast it directly.
	 */
	private Object inputObject;
	private String orderHeaderKey;
	private String enterpriseCode;
	private String returnOrderHeaderKey;
	/**
	 * Void when there is no exchange order; it decides whether the exchange summary is loaded or
	 * hidden, and which print event is raised.
	 */
	private String exchangeOrderHeaderKey;

	public YCDReturnSummaryPageBehavior(YCDReturnSummaryPage parent,
			String formId, Object inputObject) {
		super(parent);
		setInputObject(inputObject);
		this.ownerComposite = parent;
		this.inputObject = inputObject;
		init();
	}

	@Override
	public void initPage() {
		// Clears the dirty flag before the initial data is loaded.
		setDirty(false);
		pageAboutToBeShown();
	}

	@Override
	public void pageAboutToBeShown() {
		if(ownerComposite.getWizardBehavior() instanceof IYCDMessage)
			((IYCDMessage)ownerComposite.getWizardBehavior()).setCurrentCustomerMessage(
					YCDShowCustomerMessage.showCustomerMessage("YCD_CM_RETURN_ORDER_SUMMARY"));
		loadInitialData();
		// Without this permission the print button is hidden, and
		// handlePrintAndCloseButtonSelected then returns at once.
		if(!YRCPlatformUI.hasPermission("SOPSOM0038"))
			YCDOrderEntryUtils.hideWidget(ownerComposite.getButtonPrint());
	}

	private void loadInitialData() {
		// The ReturnOrderWithLines model must already be set, because getAttribute is called on it
		// without a check.
		Element returnOrderDetails = getModel("ReturnOrderWithLines");
		returnOrderHeaderKey = returnOrderDetails.getAttribute("OrderHeaderKey");
		if (inputObject instanceof YRCEditorInput) {
			Element eleOrder = ((YRCEditorInput) inputObject).getXml();
			orderHeaderKey = eleOrder.getAttribute("OrderHeaderKey");
			Element orderElement = (Element) ((YRCEditorInput) inputObject)
					.getInputObject();
			// When no exchange order element is present, the field keeps its earlier value, which
			// is null on the first load.
			if (!YRCPlatformUI.isVoid(orderElement))
				exchangeOrderHeaderKey  = orderElement.getAttribute("OrderHeaderKey");
			enterpriseCode = ((YRCEditorInput) inputObject).getAttributeValue("EnterpriseCode");
		}
		// With an exchange order its details are fetched for the summary composite; without one
		// the composite is hidden.
		if (!YRCPlatformUI.isVoid(exchangeOrderHeaderKey )) {
			YRCApiContext apiContext = new YRCApiContext();
			apiContext.setApiName("getSalesOrderDetailsForSummaryPage");
			apiContext.setInputXml(YCDInputXMLUtils
					.getSalesOrderDetailsInput(exchangeOrderHeaderKey));
			apiContext.setFormId("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizard");
			callApi(apiContext, this);
		}
		else
			hideOrShowControl(ownerComposite.getCompositeSummary(), false);
		if (!YRCPlatformUI.isVoid(returnOrderHeaderKey)) {
			YRCApiContext apiContext = new YRCApiContext();
			// setModelForReturnSummaryPage reads output 0 as the return details and output 1 as
			// the reason codes, so these two arrays must keep this order.
			apiContext.setApiNames(new String[] {
					"getReturnOrderDetailsForSummaryPage", "getCommonCodeList" });
			apiContext.setInputXmls(new Document[] {
					YCDInputXMLUtils
							.getSalesOrderDetailsInput(returnOrderHeaderKey),
					YCDInputXMLUtils.getCommonCodeListInput(
							"RETURN_REASON", enterpriseCode,
							YCDApplicationContext.getInstance()
							.getReturnOrderDocumentType()) });
			apiContext.setFormId("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizard");
			callApi(apiContext, this);
		}
		callUomList();
	}

	private void setModelForSummaryPage(YRCApiContext ctx) {
		Element orderDetailsModel = ctx.getOutputXml().getDocumentElement();
		setModel("OrderDetails", orderDetailsModel);
	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// Results are dispatched by API name only when the base handler returns false and the
		// status is above zero. In every other case only raiseEvent is acted on, and it is
		// reported as a failed print.
		if (!handleBaseApiCompletion(ctx, true) && ctx.getInvokeAPIStatus() > 0) {
			if (YRCPlatformUI.equals(ctx.getApiName(),
					"getReturnOrderDetailsForSummaryPage")) {
				setModelForReturnSummaryPage(ctx);
			} else if (YRCPlatformUI.equals(ctx.getApiName(),
					"getSalesOrderDetailsForSummaryPage")) {
				setModelForSummaryPage(ctx);
			} else if (YRCPlatformUI.equals(ctx.getApiName(), "changeOrderWithNotes")) {
				Element eleOrder = ((YRCEditorInput) inputObject).getXml();
				YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
						new YRCEditorInput(eleOrder, new String[] {
								"OrderHeaderKey" }, "YCD_TASK_VIEW_ORDER_SUMMARY"));
			} else if (ctx.getApiName().equals(
					"changeOrderForExchangeCancel")
					|| ctx.getApiName().equals(
							"changeOrderForReturnCancel")) {
				// After a return or exchange cancel, a CSR message is shown, and then the original
				// order's summary editor opens.
				if(getWizBehavior() instanceof IYCDMessage){
					((IYCDMessage)getWizBehavior()).setCurrentCsrMessage(
							YRCPlatformUI.getString("YCD_CSRM_RETURN_ORDER_DELETED"));
				}
				Element inputElement = ((YRCEditorInput) inputObject).getXml();
				YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", new YRCEditorInput(
						inputElement, new String[] { "OrderHeaderKey" },
						"YCD_TASK_VIEW_ORDER_SUMMARY"));
			} else if (ctx.getApiName().equals("raiseEvent")) {
				// The event id comes from the request XML rather than the output, and the editor
				// is closed only for the three print events.
				String event = ctx.getInputXml().getDocumentElement().getAttribute("EventId");
				if (event.equals("callPrintOrderSummaryService")||
						event.equals("callPrintReturnOrderSummaryService")||
						event.equals("callPrintExchangeOrderSummaryService")) {
					if(getWizBehavior() instanceof IYCDMessage){
						((IYCDMessage)getWizBehavior()).setCurrentCsrMessage(
								YRCPlatformUI.getString("YCD_CSRM_ORDER_PRINT_SUCCESSFUL"));
					}
					YRCPlatformUI.closeEditor((YRCEditorInput) inputObject,
							"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", false);
				}
			}
		}
		else if (ctx.getApiName().equals("raiseEvent")) {
			Element inputElement = ((YRCEditorInput) inputObject).getXml();
			if(getWizBehavior() instanceof IYCDMessage){
				((IYCDMessage)getWizBehavior()).setCurrentCsrMessage(
						YRCPlatformUI.getString("YCD_CSRM_ORDER_PRINT_FAILED"));
			}
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", new YRCEditorInput(
					inputElement, new String[] { "OrderHeaderKey" },
					"YCD_TASK_VIEW_ORDER_SUMMARY"));
		}
	}

	private void setModelForReturnSummaryPage(YRCApiContext ctx) {
		// setting the common code model -- used for return reason codes
		Element returnReasonCodesModel = ctx.getOutputXmls()[1]
				.getDocumentElement();
		setModel("ReturnReasonCodes", returnReasonCodesModel);

		// setting the return details model
		Element returnDetailsModel = ctx.getOutputXmls()[0].getDocumentElement();
		setModel("ReturnDetails", returnDetailsModel);
		// The notes panel is built from the return details just stored.
		ownerComposite.createNotes(returnDetailsModel);
	}

	public String getDisplayQuantityIncompleteOrderLine( final Element element ) {
		// Relies on the getItemUOMMasterList model already being loaded.
		return YCDOrderSummaryUtils.getDisplayQuantityIncompleteOrderLine( element, getModel( "getItemUOMMasterList" ));
	}

	public String getDeliveryMethodDescription(String deliveryMethodCommonCode) {
		return YCDOrderSummaryUtils
		.getDeliveryMethodDescription(deliveryMethodCommonCode);
	}

	public String getExpectedOnDate(Element orderLineElement) {
		return YCDOrderSummaryUtils.getExpectedOnDate(orderLineElement);
	}

	public String getPriceMatchIndicatorImage(Element orderLineElement) {
		return YCDOrderSummaryUtils
		.getPriceMatchIndicatorImage(orderLineElement);
	}

	public String getPriceOverrideIndicatorImage(Element orderLineElement) {
		return YCDOrderSummaryUtils
		.getPriceOverrideIndicatorImage(orderLineElement);
	}

	public String getNotesImageTheme(Element orderLineElement) {
		return YCDOrderSummaryUtils
		.getNotesImageTheme(orderLineElement);
	}

	public String getPriceMatchIndicatorToolTop() {
		return YCDOrderSummaryUtils
		.getPriceMatchIndicatorToolTip();
	}

	public String getPriceOverrideIndicatorToolTop() {
		return YCDOrderSummaryUtils.getPriceOverrideIndicatorToolTip();
	}

	public String getOrderLineNotesIndicatorToolTop() {
		return YCDOrderSummaryUtils.getOrderLineNotesIndicatorToolTip();
	}
	/**
	 * Set in loadInitialData; null before that has run.
	 */
	public String getContextOrganizationCode(){
		return enterpriseCode;
	}

	/**
	 * Has three outcomes. If the print button is hidden, nothing happens. With print permission,
	 * the print event is raised. Otherwise the order summary editor opens.
	 */
	public void handlePrintAndCloseButtonSelected() {
		// If print button is not visible then return.
		if(!ownerComposite.getButtonPrint().isVisible())
		{
			return;
		}
		else if(YRCPlatformUI.hasPermission("SOPSOM0038")){
			callRaiseEventAPI();
		}
		else
		{
			Element inputElement = ((YRCEditorInput) inputObject).getXml();
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", new YRCEditorInput(
					inputElement, new String[] { "OrderHeaderKey" },
					"YCD_TASK_VIEW_ORDER_SUMMARY"));
		}

	}

	public void callRaiseEventAPI() {
		Element inputElement = ((YRCEditorInput) inputObject).getXml();
		YRCApiContext context = new YRCApiContext();
		context.setApiName("raiseEvent");
		context.setFormId("YCDPrintUtils");
		// The currency is read by XPath from the original order's PriceInfo.
		String currency = YRCXmlUtils.getAttributeValue(inputElement, "/Order/PriceInfo/@Currency");
		// Chooses the print event. For example, a null exchange key raises
		// callPrintReturnOrderSummaryService, while any non-void key raises
		// callPrintExchangeOrderSummaryService.
		if(YRCPlatformUI.isVoid(exchangeOrderHeaderKey))
			context.setInputXml( YCDInputXMLUtils
					.getInputForReturnOrderService("COM_PCA_PRINT",
							"callPrintReturnOrderSummaryService",
							orderHeaderKey, returnOrderHeaderKey,
							currency));
		else 
			context.setInputXml( YCDInputXMLUtils
					.getInputForReturnOrderService("COM_PCA_PRINT",
						"callPrintExchangeOrderSummaryService",
						orderHeaderKey, returnOrderHeaderKey,
						currency));
		callApi(context);
	}

	public void handleCloseSelected() {
		saveData();
	}

	public String getNoteText() {
		return YRCPlatformUI.getFormattedString("Return_Summary_NoteText",
				new String[] { YCDCustomerUtils
						.getCustomerName(((YRCEditorInput) inputObject).getXml()) });
	}

	/**
	 * Wraps the note under a new Order root carrying the original OrderHeaderKey and sends it as
	 * changeOrderWithNotes with error display turned off.
	 */
	private void saveData() {
		Element noteElement;
		YCDNoteComposite noteComposite = ownerComposite.getPnlOrderNotes();
		// If there is no notes panel, nothing is saved and no editor is opened.
		if (!YRCPlatformUI.isVoid(noteComposite)) {
			noteElement = noteComposite.getNoteElement();
			Document docInput = YRCXmlUtils.createDocument("Order");
			Element orderElement = docInput.getDocumentElement();
			orderElement.setAttribute("OrderHeaderKey", orderHeaderKey);
			YRCXmlUtils.importElement(orderElement, noteElement);
			YRCApiContext context = new YRCApiContext();
			context.setApiName("changeOrderWithNotes");
			context.setInputXml(orderElement.getOwnerDocument());
			context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizard");
			context.setShowError(false);
			callApi(context);
		}
	}

	public String getReturnReasonDescription(String attribute) {
		Element returnReasonCodes = getModel("ReturnReasonCodes");
		String toReturn = "";
		if (!YRCPlatformUI.isVoid(returnReasonCodes))
			toReturn = (String) YRCXPathUtils.evaluate(returnReasonCodes,
					"/CommonCodeList/CommonCode[@CodeValue='" + attribute
					+ "']/@CodeShortDescription", XPathConstants.STRING);

		return toReturn;
	}

	/**
	 * Acts only when a return order exists. The exchange flag is true exactly when an exchange key
	 * is set, and this behavior is passed in as the handler.
	 */
	public void handleCancelButtonSelected() {
		boolean exchangeOrderLinesPresent = false;
		if (!YRCPlatformUI.isVoid(returnOrderHeaderKey)) {
			if (!YRCPlatformUI.isVoid(exchangeOrderHeaderKey))
				exchangeOrderLinesPresent = true;

			YCDInitiateReturnUtils.deleteReturnOrder("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizard",
					returnOrderHeaderKey, exchangeOrderHeaderKey,
					exchangeOrderLinesPresent, this);
		}
	}
}
