package com.pelmevel.pca.ycd.rcp.tasks.changeReturnMethod.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.utils.YCDChangeDeliveryOptionUtils;
import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens.YCDFulfillmentSummaryScreenBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.utils.YCDFulfillmentSummaryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Page behaviour for the change-return-method wizard page. It loads the return order, and the
 * exchange order when the return has one, into the editor's config data, then saves changes
 * through the fulfillment summary screen before moving on.
 */
public class YCDChangeReturnMethodWizardPageBehavior extends
		YCDChangeReturnMethodWizardPageBaseBehavior {
	private Object input;
	private YCDChangeReturnMethodWizardPageHelper helper;

	/** Holds the ID of the form */
	private String formId;

	/** When set to true, does not allow system to automatically proceed to the next page. */
	private boolean doNotMoveForward;

	/** Used by screens if they want to over ride handling Previous behavior */
	private String previousPageToGoTo;

	/**
	 * Used to hold the ReturnOrderHeaderKey backing the Return wizard. Retrieved from editor input.
	 */
	private String returnOrderHeaderKey;

	/**
	 * Used to hold the ExchangeOrderHeaderKey backing the Return wizard. Retrieved from editor input.
	 */
	private String exchangeOrderHeaderKey;

	private HashMap<String,Element> configData;

	/** Whether the last save found changes to the return that needed API calls */
	private boolean updated;

	/**
	 * Constructor for YCDChangeReturnMethodWizardPageBehavior
	 * 
	 * @param parent
	 *            the parent page
	 * @param formId
	 *            the form ID
	 * @param input
	 *            the input passed to the wizard
	 * @param helper
	 *            the page helper
	 */
	public YCDChangeReturnMethodWizardPageBehavior(
			YCDChangeReturnMethodWizardPage parent, String formId, Object input, YCDChangeReturnMethodWizardPageHelper helper
			) {
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
	}
	
	/**
	 * This method would be used to do all the initial population of the wizard page.
	 */
	@Override
	public void initPage() {
		/*
		 * The bean that has been passed to the wizard
		 */
		
		if(input instanceof YRCEditorInput){
			returnOrderHeaderKey = ((YRCEditorInput)input).getAttributeValue("/Order/@OrderHeaderKey");
			exchangeOrderHeaderKey = ((YRCEditorInput)input).getAttributeValue("/Order/@ExchangeOrderHeaderKey");
			getInitialOrderDetails();
			setFocusOnNext();
		}
		setDirty(true);
	}

	private void setCustomerMessage(){
		YRCWizardBehavior wizardBehavior = getWizBehavior();
		if(wizardBehavior instanceof IYCDMessage){
			IYCDMessage message = ((IYCDMessage)wizardBehavior);
			if( YRCPlatformUI.isVoid(exchangeOrderHeaderKey)){
				message.setCurrentCustomerMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CM_CHANGE_RETURN_METHOD_FULFILLMENT_SUMMARY"));
			}else if(!YRCPlatformUI.isVoid(exchangeOrderHeaderKey)){
				//Fetch the Orderlines and check if there is atleast one line with shp or Pick delivery method
				//then show the exchange message. 
				if(isShipOrPickLinePresent())
					message.setCurrentCustomerMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CM_CHANGE_RETURN_METHOD_FULFILLMENT_SUMMARY_EXCHANGE"));
				else
					message.setCurrentCustomerMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CM_CHANGE_RETURN_METHOD_FULFILLMENT_SUMMARY"));
			}
		}
	}
	
	
	private boolean isShipOrPickLinePresent(){
		// Relies on "OldExchangeOrderDetails" having been stored by handleApiCompletion.
		// setCustomerMessage only calls this when an exchange key is present, and that is the case
		// in which the exchange details are loaded.
		Element exchangeOrderElement = configData.get("OldExchangeOrderDetails");
		Element orderlines = YRCXmlUtils.getChildElement(exchangeOrderElement, "OrderLines");
		Iterator orderLineItr = YRCXmlUtils.getChildren(orderlines);
		while(orderLineItr.hasNext()){
			Element orderLine = (Element)orderLineItr.next();
			String deliveryMethod = orderLine.getAttribute("DeliveryMethod");
			// A single line with delivery method SHP or PICK is enough to switch to the exchange
			// customer message.
			if(YRCPlatformUI.equals(deliveryMethod,"SHP") || 
					YRCPlatformUI.equals(deliveryMethod,"PICK")){
				return true;
			}
		}
		return false;
	}
	
	public void setFocusOnNext() {
		setFocusOnActionControl("com.pelmevel.pca.ycd.rcp.tasks.changeReturnMethod.actions.YCDChangeReturnMethodNextAction");
	}
	
	/**
	 * This method is responsible to fetch all the initial order details of the return order
	 */
	private void getInitialOrderDetails() {
		YRCApiContext context = new YRCApiContext();
		// With no exchange order, one API is called and its output is read through
		// getApiName/getOutputXml. With an exchange order, both APIs go in one multi-API call,
		// tagged with ApiNumber "1" so the completion handler reads the output arrays.
		if(YRCPlatformUI.isVoid(exchangeOrderHeaderKey)){
			context.setApiName("getCompleteReturnOrderDetails");
			context.setFormId(getWizBehavior().getFormId());
			context.setInputXml(YCDInputXMLUtils.getSalesOrderDetailsInput(returnOrderHeaderKey));
			callApi(context);
		}else{
			context.setApiNames(new String[]{"getCompleteReturnOrderDetails",
					"getCompleteExchangeOrderDetails"});
			context.setFormId(getWizBehavior().getFormId());
			context.setInputXmls(new Document[] {
					YCDInputXMLUtils.getSalesOrderDetailsInput(returnOrderHeaderKey), 
					YCDInputXMLUtils.getSalesOrderDetailsInput(exchangeOrderHeaderKey)});
			// handleApiCompletion checks this tag to tell the two-API load apart from the
			// single-API load.
			context.setUserData("ApiNumber", "1");
			callApi(context);
		}
	}
	
		
	/**
	 * Standard API completion handling method
	 */
	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// The page reacts only when the base handler did not consume the completion and the invoke
		// status is at least 1. Every other case is traced as an API exception.
		if(!handleBaseApiCompletion(ctx,true) && ctx.getInvokeAPIStatus() >= 1){
			/*
			 * Ensuring that if the page is disposed we do not get a NPE when trying to set focus, update model
			 * etc
			 */
			if (parent.isDisposed()) {
				YRCPlatformUI.trace(formId
						+ " page is disposed, ApiName "
						+ ctx.getApiName() + ",Exception : " );
			} else {
				// Continue with the action that triggered the save, or store the initially loaded order details
				Object action = ctx.getUserData("Action");
				// The "Action" user data is set only by performSave. A completion without it is
				// treated as the initial order load.
				if(YRCPlatformUI.equals(action, "next")){
					setCsrMessage("YCD_CSRM_CHANGE_RETURN_METHOD");
					showNextPage();
				}else if(YRCPlatformUI.equals(action, "previous")){
					showPreviousPageBasedOnSelection();
				}else if(YRCPlatformUI.equals(action, "close")){
					getWizBehavior().handleTaskCompletion();
				}else if(input instanceof YCDEditorInput){
					// configData is taken from the editor input, so the details stored here are
					// shared with anything else that reads that input's config data.
					configData = ((YCDEditorInput)input).getConfigData();
					if(YRCPlatformUI.equals(ctx.getUserData("ApiNumber"), "1")){
						Document[] outputDocuments = ctx.getOutputXmls();
						for(int i=0;i<outputDocuments.length;i++){
							// Void outputs are skipped. Each output is matched to its API by
							// index, so the order of apiNames and outputXmls must stay aligned.
							if(!YRCPlatformUI.isVoid(outputDocuments[i])){
								if(YRCPlatformUI.equals(ctx.getApiNames()[i], "getCompleteReturnOrderDetails")){
									configData.put("OldReturnOrderDetails",outputDocuments[i].getDocumentElement());
								}else if(YRCPlatformUI.equals(ctx.getApiNames()[i], "getCompleteExchangeOrderDetails")){
									configData.put("OldExchangeOrderDetails",outputDocuments[i].getDocumentElement());
									// The customer message is set only after the exchange details
									// are stored, because isShipOrPickLinePresent reads them from
									// configData.
									setCustomerMessage();
								}
							}
						}
					}else if(YRCPlatformUI.equals(ctx.getApiName(), "getCompleteReturnOrderDetails")){
						configData.put("OldReturnOrderDetails",ctx.getOutputXml().getDocumentElement());
						setCustomerMessage();
					}
				}
				// Focus moves to Next after every successful completion, including the load, but
				// only when the button is enabled.
				if (parent.bttnNext.isEnabled()) {
					parent.bttnNext.setFocus();
				}
			}
		}
		else {
			YRCPlatformUI.trace("API exception in " + formId
					+ " page, ApiName " + ctx.getApiName()
					+ ",Exception : " , ctx.getException());
		}
	}
	
	private void setCsrMessage(String sMessage) {
		// The CSR message is shown only when the last save actually produced API calls.
		if(updated)
			super.setCSRMessage(sMessage);
	}

	/**
	 * This method would give a document for the specific apis that are being
	 * called
	 * 
	 * @param apiName
	 * @return
	 */
	public Document getDocument(String apiName) {
		Document doc = null;
		return doc;
	}

	/**
	 * Method to handle functionality once the Next button has been clicked
	 */
	@Override
	public void handleNextButtonSelected() {
		if (doNotMoveForward) {
			return;
		}
		// Resets the problem-delivery model to an empty Order element before saving, so a stale
		// value is not carried forward.
		setModel("ProblemDeliveryProductLines", YRCXmlUtils.createDocument("Order").getDocumentElement(), false);
		performSave("next");
	}
	
	/**
	 * Only orders with an exchange push the fulfillment summary models and check for unavailable
	 * lines and the requested ship date. Either failure stops the save before any API call is
	 * made.
	 */
	private void performSave(String action){
		YCDFulfillmentSummaryScreenBehavior fulfillmentSummaryBehavior = helper.getFulfillmentSummaryScreen().getBehavior();
		if(!YRCPlatformUI.isVoid(exchangeOrderHeaderKey)){
			Element orderElement =
				fulfillmentSummaryBehavior.getModelForNextPage();
			setModel("FulfillmentSummaryModel",  orderElement, false);
			Element elemSourceModel = fulfillmentSummaryBehavior.getModel("OriginalOrder");
			setModel("SourceModel", elemSourceModel);
			Element bundleComponentElement = fulfillmentSummaryBehavior.getModelForBundleComponent(orderElement);
			setModel("BundleComponetModel", bundleComponentElement);
			
			// Add the updated preselection to next page
			Element modelForPreSelection = fulfillmentSummaryBehavior.getModelForPreSelection();
			setModel("OrderLinesForPreSelection", modelForPreSelection, false);
	
			if(YCDFulfillmentSummaryUtils.areUnavailableOrderLinesPresent(orderElement)){
				setCSRMessage("YCD_CSR_FULFILLMENT_SUMMARY_UNAVAILABLE");
				return;
			}
			else if(!fulfillmentSummaryBehavior.isReqShipDateValid()){
				YRCPlatformUI.showError("Error", "REQ_SHIP_DATE_LESS_THAN_PRODUCT_SHIP_DATE");
				return;
			}
		}
		Element returnElement = fulfillmentSummaryBehavior.getReturnModelForNextPage();
		setModel("FulfillmentSummaryReturnModel", returnElement, false);	
		YRCApiContext ctx = YCDChangeDeliveryOptionUtils.getUpdateReturnContext(returnElement, returnElement.getAttribute("OrderHeaderKey"), null, false, false, returnElement.getAttribute("EnterpriseCode"));
		
		// updated records whether the update context has any API names. setCsrMessage and
		// setCsrReservationMessage read it later.
		if(YRCPlatformUI.isVoid(ctx.getApiNames()))
			updated = false;
		else
			updated = true;
		
		// Notes are attached only when moving forward, not for previous or close.
		if(YRCPlatformUI.equals(action, "next"))
			YCDChangeDeliveryOptionUtils.addNotesToContext(ctx, helper.getNotesModel(), returnOrderHeaderKey);
			
		if(!YRCPlatformUI.isVoid(ctx) && !YRCPlatformUI.isVoid(ctx.getApiNames()) && ctx.getApiNames().length>0){
			ctx.setUserData("Action", action);
			// The form ID is set to the return entry wizard's ID, not this page's form ID.
			ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard");
			ctx.setShowError(false);
			callApi(ctx);
		}else{
			// With nothing to save, the page moves straight to the next page without an API round
			// trip.
			showNextPage();
		}
	}
	
	private void showPreviousPageBasedOnSelection() {
		setPageComplete(parent.getFormId(), false);
		if (YRCPlatformUI.isVoid(previousPageToGoTo)){
			showPreviousPage();
		}else {
			showPreviousPage(previousPageToGoTo);
		}
		// The override is cleared after use, so it applies to one Previous navigation only.
		previousPageToGoTo = "";
	}
	
	@Override
	public void pageAboutToBeShown() {
		YCDFulfillmentSummaryScreenBehavior fulfillmentSummaryPanelBehavior =
			helper.getFulfillmentSummaryScreen().getBehavior();
		// Models set by later pages are pushed into the embedded fulfillment summary screen before
		// it refreshes.
		Element reservationFailed_OrderElement = getModel("ReservationFailedModel");
		if (!YRCPlatformUI.isVoid(reservationFailed_OrderElement)) {
			fulfillmentSummaryPanelBehavior.
				setElement(reservationFailed_OrderElement);
		}
		Element problemDeliveryProductLinesOrderElement = getModel("ProblemDeliveryProductLines");
		if(!YRCPlatformUI.isVoid(problemDeliveryProductLinesOrderElement)){
			fulfillmentSummaryPanelBehavior.setModel("ProblemDeliveryProductLines", problemDeliveryProductLinesOrderElement);
		}
		fulfillmentSummaryPanelBehavior.refreshPage();
		setCustomerMessage();
		Element nextPageFinderElement = getModel("NextPageFinder");
		// When a later page asked to come back here with "GoToPreviousPage", the no-return-service
		// CSR message is shown.
		if(YRCPlatformUI.equals(YRCXmlUtils.getAttribute(nextPageFinderElement, "NextPage"), "GoToPreviousPage")){
			setCSRMessage("CSRM_FULFILLMENT_SUMMARY_NO_RETURN_SERVICE");
		}
		setDirty(false);
	}
	
	/**
	 *Method to complete the task and go back to the return summary
	 */
	@Override
	public void backToReturnSummary() {
		getWizBehavior().handleTaskCompletion();
	}
	
	public void setCsrReservationMessage(String csrMessage ) {
		// When the last save made API calls, the reservation message is wrapped in the
		// change-return-method format string. Otherwise csrMessage is passed through as given.
		if ( getWizBehavior() instanceof IYCDMessage && updated)
			((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(YRCPlatformUI.getFormattedString("YCD_CSRM_CHANGE_RETURN_METHOD_RESERVATION", YRCPlatformUI.getString(csrMessage)));
			else
				if ( getWizBehavior() instanceof IYCDMessage )
					((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(csrMessage);
	}
	
	public String getEditorID(){
		return "com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor";
	}
	
	public void disablePage(){
		helper.disablePage();
	}
}
