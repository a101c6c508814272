package com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDObserver;
import com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizardpages.YCDCreateExchangeFullfillmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizards.YCDCreateExchangeForReturnOrderWizard;
import com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizards.YCDCreateExchangeForReturnOrderWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDAdvancedAddItemPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.IYCDCollapsibleCompositeListener;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTimer;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Behaviour of the fulfilment summary screen. It sets up the screen from its input, requests the
 * order, return and customer data, and handles the responses by painting the summary and updating
 * the wizard that hosts it.
 */
public class YCDFulfillmentSummaryScreenBehavior extends YCDBehavior implements IYCDObserver,
		IYCDCollapsibleCompositeListener {
			

	private Object inputObject;
	YCDFulfillmentSummaryScreen ownerPage;
	private Element outputOrderElement;
	private Element returnOrderElement;
	private String enterpriseCode;
	private Element itemUOMList;
	private String orderHeaderKey;
	private String returnOrderHeaderKey;
	private HashMap<String, Element> returnMethodOptionsForLine = new HashMap<String, Element>();
	private ArrayList<String> reservationFailedList = new ArrayList<String>();
	private HashMap<String, Element> returnMethodReturnLines = null;
	private boolean isReqShipDateValid = true;
	private boolean isReturnOrderFlow;
	private YCDReturnEntryWizardBehavior returnOrderWizardBehavior;
	private HashMap componentBundleMap = new HashMap(); //added for bundles
	private HashMap bundleComponentElemMap = new HashMap();
	private Element personInfoListElem;
	private int  uniqueAddressKey = 1;
	private ArrayList<String> ignoreAttributes;
	private Element returnServiceLinesElement;
			
	private ArrayList<String> typesOfPanels = null;	
	private boolean isGiftWrapImplemented=false;
	private boolean isB2BScreen = false;
	private String YCD_SHIPMENT_OPTIMIZATION_RULE = null;
	
	private HashMap<String, Element> mapForOrderLines = new HashMap<String, Element>();	
	private Element elemShippingOptions = null;
	
	private Element modelBeforSaveAndrefresh;
	private boolean dirtyBeforeSaveAndRefresh;
	
	//Fields for customer context
	private String customerID = null;
	private String customerContactID = null;
	private String buyerUserId = null;
	
	private boolean bCustomerContext = false;
	
	
/**
 * The return flow is first guessed from the page hosting the screen; initialize() can still switch
 * it on from the document type, so it has to run after this.
 */
public YCDFulfillmentSummaryScreenBehavior(Composite ownerComposite, String formId, Object inputObject) {
		super(ownerComposite, formId, inputObject);
		setInputObject(inputObject);
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		isReturnOrderFlow = currentPage instanceof YCDReturnEntryWizard;
		ownerPage = (YCDFulfillmentSummaryScreen)ownerComposite;
		this.inputObject = inputObject;
		// The ignore list must exist before initialize() starts the API calls whose results may be
		// compared.
		setPersonInfoIgnoreAttributeListForCompare();
		initialize();
		

	}

private void setPersonInfoIgnoreAttributeListForCompare()
{
// These person info attributes are skipped when two addresses are compared, so keys, audit stamps
// and lock ids never make otherwise equal addresses look different.
ignoreAttributes = new ArrayList<String>();
ignoreAttributes.add("PersonInfoKey");
ignoreAttributes.add("Createprogid");
ignoreAttributes.add("Createts");
ignoreAttributes.add("Createuserid");
ignoreAttributes.add("Lockid");
ignoreAttributes.add("Modifyprogid");
ignoreAttributes.add("Modifyts");
ignoreAttributes.add("Modifyuserid");
}
	/*
	 * In this method we set the intial screen, in this case the fulfillment summary 
	 */
	private void initialize(){
		typesOfPanels = new ArrayList<String>();
		Element orderElement = getInputElement();
		
		String documentType = orderElement.getAttribute("DocumentType");
		// A return document type forces the return flow even when the hosting page is not the
		// return entry wizard. In that case the keys come from the input attributes below.
		if(YRCPlatformUI.equals(documentType, YCDApplicationContext.getInstance().getReturnOrderDocumentType())){
			isReturnOrderFlow = true;
		}

		if(isReturnOrderFlow){
			Composite currentPage = YRCDesktopUI.getCurrentPage();
			// Inside the return entry wizard, its behaviour owns the return and exchange keys.
			// Elsewhere, OrderHeaderKey names the return order and ExchangeOrderHeaderKey names
			// the exchange.
			if(currentPage instanceof YCDReturnEntryWizard) {
				returnOrderWizardBehavior = (YCDReturnEntryWizardBehavior)((YCDReturnEntryWizard) currentPage).getWizardBehavior();
				returnOrderHeaderKey = returnOrderWizardBehavior.getReturnOrderKey();
				orderHeaderKey = returnOrderWizardBehavior.getExchangeOrderKey();
			} else {
				returnOrderHeaderKey = orderElement.getAttribute("OrderHeaderKey");
				orderHeaderKey = orderElement.getAttribute("ExchangeOrderHeaderKey");
			}
			
			/*
			 * Check to see if we have a BillToID, signalling that there is a
			 * customer context
			 */
			if((inputObject instanceof YRCEditorInput) && !(YRCPlatformUI.isVoid(inputObject))){
				Element inputElement = ((YRCEditorInput) inputObject).getXml();
				customerID = YRCXmlUtils.getAttribute(inputElement,"BillToID");
				// Customer context is on only when BillToID is non-void; this decides whether
				// getCustomerDetails is requested.
				if (!YRCPlatformUI.isVoid(customerID)) {
					bCustomerContext = true;
				} else {
					bCustomerContext = false;
				}
				customerContactID = YRCXmlUtils.getAttribute(inputElement,
						"CustomerContactID");
				buyerUserId = YRCXmlUtils.getAttribute(inputElement,
				"BuyerUserId");
			}
		} else {
			orderHeaderKey = orderElement.getAttribute("OrderHeaderKey");
		}
		enterpriseCode = orderElement.getAttribute("EnterpriseCode");
		isB2BScreen = YCDApplicationContext.getInstance().showB2BScreen(enterpriseCode);
		//The gift options task never uses the B2B screen
		if(YRCPlatformUI.equals(((YRCEditorInput)inputObject).getTaskName(),"YCD_CHANGE_GIFT_OPTIONS")){
			// The gift options task overrides the enterprise setting for the B2B screen.
			isB2BScreen = false;
		}
		YCD_SHIPMENT_OPTIMIZATION_RULE = YCDApplicationContext.getInstance().getRule(
                "YCD_SHIPMENT_OPTIMIZATION_RULE", enterpriseCode,
                YCDApplicationContext.getInstance()
                        .getSalesOrderDocumentType());		
		setGiftWrapImplemented();
		callUomList();
		callGetOrderFulfillmentDetails();
		// This timer is ended on the successful, non-gift path of handleApiCompletion.
		YRCTimer.start("API_GET_ORDER_FULFILLMENT_DETAILS call");		
		
		ownerPage.showOrHideControls(YCD_SHIPMENT_OPTIMIZATION_RULE);
		
	}

	public String getCustomAllocationRule(){
		return YCD_SHIPMENT_OPTIMIZATION_RULE;
	}
	/* We get the value of the rule called "YCD_ALLOW_GIFT_WRAP", 
	 * which decides if gift wrapping should be done.
	 * */
	private void setGiftWrapImplemented()
	{
		// Gift wrapping is enabled only by exactly "Y". The flag starts false and is never reset
		// here.
		if (YRCPlatformUI.equals( getRule("YCD_ALLOW_GIFT_WRAP"),
				"Y")) 
		{
			isGiftWrapImplemented=true;
			
		}
	}
	
	/*
	 * We call the getOrderFulfillmentDetails from this method
	 * */
		
	private void callGetOrderFulfillmentDetails(){
			
		// apiNames and inputDocs are parallel lists. handleApiCompletion reads output i as the
		// answer to API i, so every add to one list must be matched by an add to the other, in the
		// same order.
		ArrayList<String> apiNames = new ArrayList<String>();
		ArrayList<Document> inputDocs = new ArrayList<Document>();
		HashMap<String, String> userData = new HashMap<String, String>();

		if(isReturnOrderFlow){
			// Call the return order API, including service lines
			apiNames.add("getReturnFulfillmentDetails");
			inputDocs.add(YCDInputXMLUtils.getOrderFulfillmentDetails(returnOrderHeaderKey, null,
					null,YCDApplicationContext.getInstance().getReturnOrderDocumentType(), 
					"ITEM", 
					null, new String[]{"DEL", "SHP", "PICK","SERVICE"}));
			userData.put("returnOrder", "Y");
			apiNames.add("getReturnMethod");
			inputDocs.add(YCDInputXMLUtils.getReturnMethodInput(returnOrderHeaderKey, null, null, null));
	
			// Then call order fulfillment details API, if we have an exchange order header key
			if(!YRCPlatformUI.isVoid(orderHeaderKey)){
				if(isB2BScreen){
					apiNames.add("getOrderFulfillmentDetailsForB2B");
				} else {
					apiNames.add("getOrderFulfillmentDetails");
				}	
				inputDocs.add(YCDInputXMLUtils
						.getOrderFulfillmentDetails(orderHeaderKey, null, enterpriseCode,
								null,
								"ITEM", null));
				userData.put("exchangeOrder", "Y");
			}
																	
			//If there is a customer Context then call getCustomerDetails 
			if(!YRCPlatformUI.isVoid(customerID) && !YRCPlatformUI.equals(getRule("YCD_CUSTOMER_SEARCH"),"N"))
			{
				Element getCustomerDetails =YRCXmlUtils.createDocument("Customer").getDocumentElement();
				getCustomerDetails.setAttribute("OrganizationCode",getCustomerMasterOrganizationCode(getContextOrganizationCode()));
				getCustomerDetails.setAttribute("CustomerID", customerID);
				getCustomerDetails.setAttribute("InheritFromParents","Y");
				apiNames.add("getCustomerDetails");	
				inputDocs.add(getCustomerDetails.getOwnerDocument());
			}
		} else {			
					
			if(YCDApplicationContext.getInstance().isStoreApplication()) {
				// Call getShipNodes and mark the request that we invoked it from store, and do an
				// order fulfillment details
				String store = YCDApplicationContext.getInstance().getStore();
	            if(isB2BScreen){
        			apiNames.add("getOrderFulfillmentDetailsForB2B");
        		} else {
        			apiNames.add("getOrderFulfillmentDetails");
        		}	
				inputDocs.add(YCDInputXMLUtils
						.getOrderFulfillmentDetails(orderHeaderKey, null, enterpriseCode,
								null,
								"ITEM", store));
				userData.put("salesOrder", "Y");		
				apiNames.add("getShipNodeList");	
				inputDocs.add(YCDInputXMLUtils.getInputXmlForShipNodeList(store));
			} else {									
				// Just call order fulfillment details
				if(isB2BScreen){
					apiNames.add("getOrderFulfillmentDetailsForB2B");
				} else {
					apiNames.add("getOrderFulfillmentDetails");
				}	
				inputDocs
						.add(YCDInputXMLUtils
								.getOrderFulfillmentDetails(orderHeaderKey,
										null, enterpriseCode, null,
										"ITEM",null));
				userData.put("salesOrder", "Y");
			}
		}
		callApis(apiNames.toArray(new String[]{}), 
				inputDocs.toArray(new Document[]{}), userData);
	}

	@Override
	public String getContextOrganizationCode() {		
		return getInputElement().getAttribute("EnterpriseCode");
	}

	private void setItemUOMList(Element UOMTempList){
			itemUOMList = UOMTempList;
	}

	public Element getItemUOMList(){
		return itemUOMList;
	}

	// Method to call multiple APIs at the same time
	private void callApis(String[] apiNames, Document[] inputDocuments, HashMap userData) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setFormId(getFormId());
		ctx.setApiNames(apiNames);
		ctx.setInputXmls(inputDocuments);
		// Each entry of userData becomes user data on the context. handleApiCompletion reads these
		// back to tell sales, return and exchange outputs apart.
		Iterator iter = userData.keySet().iterator();
		while(iter.hasNext()){
			String key = (String)iter.next();
			String value = (String)userData.get(key);
			ctx.setUserData(key, value);
		}
		callApi(ctx);	
	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		
		Element changeOrderOutput = null;
		String saveAndRefresh = (String)ctx.getUserData("SaveAndRefresh");
		boolean refreshScrollReqd = false;
		
		// If an error occured end processing
		if (handleBaseApiCompletion(ctx, true) || ctx.getInvokeAPIStatus() <= 0) {
			// Only a failed fulfillment details call disables Next; other failures are just
			// traced.
			if (ctx.getApiName().equalsIgnoreCase(
					"getOrderFulfillmentDetails") || ctx.getApiName().equalsIgnoreCase("getOrderFulfillmentDetailsForB2B")){
				// Disable next button
				disableNext();
			}
			
			YRCPlatformUI.trace("Error in API" + ctx.getApiName());
		} else {
			if(YRCPlatformUI.equals(saveAndRefresh, "Y"))
			{
				ownerPage.makeShipmentSummaryDirty(false);
				setCSRMessage("YCD_CSRM_FS_CHANGES_SAVED");
			}
			String applyingShippingOptions  = (String)ctx.getUserData("ApplyingShippingOptions");
			if(YRCPlatformUI.equals(applyingShippingOptions, "Y"))
			{
				setCSRMessage("YCD_CSRM_FULFILLMENT_SUMMARY_SHIPPING_OPTIONS_APPLIED");
			}
			// No errors so process data
			if(YRCPlatformUI.equals(ctx.getApiName(), "changeOrderForGift")){

				// The root panel is hidden before the refresh and shown again when the fulfillment
				// details come back.
				hideOrShowControl(ownerPage.getRootPanel(), false);
				refreshPage();
				setCSRMessage("Gift_Options_were_saved_on_the_order");				
			}else{
				
				YRCTimer.end("API_GET_ORDER_FULFILLMENT_DETAILS call", "API call Ended");
				YRCTimer.start("Painting Screen");
				
				String[] apiNames = ctx.getApiNames();
				
				// The flags are stored as "Y" strings; an absent flag reads as false.
				boolean hasReturnOrder = YRCXmlUtils.getBoolean((String)ctx.getUserData("returnOrder"));
				boolean hasExchangeOrder = YRCXmlUtils.getBoolean((String)ctx.getUserData("exchangeOrder"));
				boolean hasSalesOrder = YRCXmlUtils.getBoolean((String)ctx.getUserData("salesOrder"));
				
				boolean haveHandledReturn = false;
				for(int i=0; i<apiNames.length; i++){
					
					Element currentOutputXml = ctx.getOutputXmls()[i].getDocumentElement();
					
					if(YRCPlatformUI.equals(apiNames[i], "getOrderFulfillmentDetails") || YRCPlatformUI.equals(apiNames[i], "getReturnFulfillmentDetails")
							|| YRCPlatformUI.equals(apiNames[i], "getOrderFulfillmentDetailsForB2B")){
						// The exchange order output follows the already handled return order output
						if(hasSalesOrder || (hasExchangeOrder && haveHandledReturn)){
							// After shipping options are applied or a save-and-refresh, the old
							// shipping panels are disposed so that rates and messages are rebuilt
							// instead of left stale.
							if(YRCPlatformUI.equals(applyingShippingOptions, "Y")|| YRCPlatformUI.equals(saveAndRefresh, "Y")){
								/**
								 * we dispose all shipping options panels only for the case when shipping options are applied and the orders gets refreshed so that shipping rates and messages refresh properly		
				                 **/
								disposeShippingPanels(ownerPage.mainComposite);
							}
							
							
							
							outputOrderElement = currentOutputXml;
							// Bundle handling for the order
							YCDBundleUtil.setBundleFulfillmentMode(outputOrderElement);
							componentBundleMap  = YCDBundleUtil.getComponentBundleMap(outputOrderElement);
							bundleComponentElemMap  = YCDBundleUtil.getBundleComponentElemMap(outputOrderElement);
							//model to store original unchanged Order Details fulfillment 		
							setModel(
									"OriginalOrder",
									YRCXmlUtils.getCopy(outputOrderElement,
											true));
							setModel("getOrderFulfillmentDetails", outputOrderElement);
							if(YRCPlatformUI.equals(applyingShippingOptions, "Y")|| YRCPlatformUI.equals(saveAndRefresh, "Y")){
								// Refreshes after shipping options or a save repaint with the
								// "SHP" argument; the first load uses the default painting.
								paintFulfilmentSummary("SHP");
							}else{
								paintFulfilmentSummary();
							}
							if(YRCPlatformUI.equals(saveAndRefresh, "Y")){
								// The back actions saved before the save-and-refresh are put back,
								// because the fresh model would otherwise lose them.
								setBackActionsInModel(modelBeforSaveAndrefresh);
							}
																	
							// Only a sales order needs the scroll refresh here; in the return flow
							// the return method handling asks for it.
							if(hasSalesOrder){
								refreshScrollReqd = true;
							}
	
						} else if(hasReturnOrder){
							returnOrderElement = currentOutputXml;
							setModel("getReturnOrderFulfillmentDetails", returnOrderElement);
							haveHandledReturn = true;
							
							disableControlsForChangeReturnMethod();
						}
	
						// Show the page if there is a sales order or return order
						if(!ownerPage.getRootPanel().isVisible()){
							hideOrShowControl(ownerPage.getRootPanel(), true);
						}
					} else if (YRCPlatformUI.equals(apiNames[i], "getShipNodeList")) {
						// Store the output to the model
						setModel("ShipNodeInfo", currentOutputXml);
					} else if(YRCPlatformUI.equals(apiNames[i], "getReturnMethod")){
						// Store the output to the model

						setModel("returnMethodOutput", currentOutputXml );
						setReturnMethodAnPaintFulfillmentScreen();							
						
						YRCTimer.start("Return Fulfillment Summary - ownerPage.updateReturnTableModels()");
						ownerPage.updateReturnTableModels();
						YRCTimer.end("Return Fulfillment Summary - ownerPage.updateReturnTableModels()", " ");
						refreshScrollReqd = true;
						
					}  else if (YRCPlatformUI.equals(apiNames[i], "getItemUOMMasterList")) {
						setItemUOMList(ctx.getOutputXml().getDocumentElement());
					}
					else if (YRCPlatformUI.equals(apiNames[i],"changeOrder"))
					{
						changeOrderOutput = currentOutputXml;
						handleBreadCrumbRefresh(changeOrderOutput);
					}
					else if (YRCPlatformUI.equals(apiNames[i],"getCustomerDetails"))
					{
						// Process the customer details output
						
						handleCustomerDetails(currentOutputXml);
					}
					
				}
				refreshScroll(saveAndRefresh, refreshScrollReqd);
				YRCTimer.end("Painting Screen", "Screen Painting ended");
			}
		}
		// A changeOrder output without any order lines means the exchange order is empty. Every
		// reference to it is then dropped from the input, the editor config data and the hosting
		// wizard. On the error path changeOrderOutput stays null, so this is skipped.
		if(!YRCPlatformUI.isVoid(changeOrderOutput)  && !hasAnyOrderLineElements(changeOrderOutput))
		{			
			if(inputObject instanceof YRCEditorInput){
				Element inputElement = ((YRCEditorInput) inputObject).getXml();
				if(inputElement.hasAttribute("ExchangeOrderHeaderKey")) {
					inputElement.removeAttribute("ExchangeOrderHeaderKey");
				}
				if(inputElement.hasAttribute("ExchangeOrderNo")) {
					inputElement.removeAttribute("ExchangeOrderNo");	
				}
			}
			if(inputObject instanceof YCDEditorInput){
				HashMap<String, Element> configData = ((YCDEditorInput) inputObject).getConfigData();
				if(configData.containsKey("OldExchangeOrderDetails")) {
					configData.remove("OldExchangeOrderDetails");
					
				}
				
			}
			Composite wizard =YRCDesktopUI.getCurrentPage();
			if( wizard instanceof YCDReturnEntryWizard)
			{
				YCDReturnEntryWizardBehavior wizardBehavior = (YCDReturnEntryWizardBehavior)((YCDReturnEntryWizard)wizard).getWizardBehavior();
				if(!YRCPlatformUI.isVoid(wizardBehavior.getWizardModel("generateWorkOrder")))
				{
					wizardBehavior.clearModel("generateWorkOrder");
				}
				// Keys and numbers are reset to "" rather than removed, so the wizard keeps its
				// attributes but with no exchange order.
				wizardBehavior.setExchangeOrderKey("");
				wizardBehavior.setExchangeOrderNo("");
				wizardBehavior.setAttributeOnInputXml("ExchangeOrderNo", "");
				wizardBehavior.setAttributeOnInputXml("ExchangeSellerOrgCode", "");
				cleanShippingPanels(changeOrderOutput, saveAndRefresh, refreshScrollReqd);
				
			}
			else if(wizard instanceof YCDOrderEntryWizard){
				Element elemType = ((YCDOrderEntryWizard)wizard).getWizardBehavior().getModel("TypeOfLineEntryPage");
				// Order entry returns to whichever add item page was used, with the advanced page
				// chosen only when the stored type says so.
				if(!YRCPlatformUI.isVoid(elemType)&&YRCPlatformUI.equals(elemType.getAttribute("Type"),"AdvancedLineEntryPage"))
					((YCDOrderEntryWizard)wizard).getWizardBehavior().showPreviousPage(YCDAdvancedAddItemPage.FORM_ID);
				else
					((YCDOrderEntryWizard)wizard).getWizardBehavior().showPreviousPage("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage");
							
			}else if(wizard instanceof YCDCreateExchangeForReturnOrderWizard)
			{
				YCDCreateExchangeForReturnOrderWizardBehavior wizardBehavior = (YCDCreateExchangeForReturnOrderWizardBehavior)((YCDCreateExchangeForReturnOrderWizard)wizard).getWizardBehavior();				
				wizardBehavior.setExchangeOrderKey("");
				wizardBehavior.setExchangeOrderNo("");
				wizardBehavior.setAttributeOnInputXml("ExchangeOrderNo", "");
				wizardBehavior.setAttributeOnInputXml("ExchangeSellerOrgCode", "");
				cleanShippingPanels(changeOrderOutput, saveAndRefresh, refreshScrollReqd);
				Composite page =((YCDCreateExchangeForReturnOrderWizard)YRCDesktopUI.getCurrentPage()).getCurrentPage();
				// Going back is disabled once the exchange order has been emptied from this page.
				if(page instanceof YCDCreateExchangeFullfillmentSummaryPage)
				{
					((YCDCreateExchangeFullfillmentSummaryPage)page).getBehavior().disablePrevious();
				}
			}
			
		}
		else
		{
			// This runs for every completion that did not empty the exchange order, including
			// failed ones.
			YCDUIUtils.setFocusOnFirstEditableField(getControl("pnlRoot"));
		}
	}
		
}
