/*
 * Drives the fulfilment summary screen for sales, exchange and return orders. On construction it
 * reads the editor input and decides between the return flow and the sales flow, and between the
 * B2B and standard layouts. It then sends the fulfilment-detail, return-method, ship-node and
 * customer requests together in one API context. handleApiCompletion routes each output by its
 * index and the userData flags: it stores models and splits lines into shipping, pickup, return
 * shipping, return pickup, credit and items-in-hand panels on ownerPage, grouped by ship-to key,
 * ship node or address. The getModel… methods gather the panels' screen models back into
 * change-order inputs for the next page, the gift, line-option and pickup-location popups, and
 * save-and-refresh, whose changeOrder output is repainted through the same completion handler.
 */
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
import com.pelmevel.pca.ycd.rcp.common.YCDWizard;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.utils.YCDChangeDeliveryOptionUtils;
import com.pelmevel.pca.ycd.rcp.tasks.changeReturnMethod.wizardpages.YCDChangeReturnMethodWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeReturnMethod.wizards.YCDChangeReturnMethodWizard;
import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.utils.YCDFulfillmentSummaryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import javax.xml.xpath.XPathConstants;
import org.w3c.dom.NodeList;
import com.pelmevel.pca.ycd.rcp.util.YCDXMLUtils;
import java.util.Set;
import com.pelmevel.pca.ycd.rcp.util.YCDRelatedLineController;
import com.pelmevel.yfc.rcp.YRCDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import java.util.Date;
import com.pelmevel.pca.ycd.rcp.common.YCDDialog;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDAlternateStores;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizards.YCDChangeDeliveryOptionsWizard;
import com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizards.YCDMultiAddLineWizard;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDAddressUtils;
import java.util.HashSet;
import java.util.Hashtable;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Behaviour of the fulfilment summary screen. It sets up the screen from its input, requests the
 * order, return and customer data, and handles the responses by painting the summary and updating
 * the wizard that hosts it.
 */
public class YCDFulfillmentSummaryScreenBehavior extends YCDBehavior implements IYCDObserver,
		IYCDCollapsibleCompositeListener {
			

	/**
	 * Editor input given to the constructor; initialize and isPickupLocationsAllowed cast it to
	 * YRCEditorInput to read the task name, so it must be one.
	 */
	private Object inputObject;
	/**
	 * Screen whose panels this behaviour creates, disposes and reads; it is assigned in the
	 * constructor before initialize runs, because initialize calls it.
	 */
	YCDFulfillmentSummaryScreen ownerPage;
	/**
	 * Latest sales or exchange fulfilment output, replaced by a changeOrder output in
	 * cleanShippingPanels; grouping copies its attributes, Extn, PriceInfo and PersonInfoBillTo
	 * into every panel's Order.
	 */
	private Element outputOrderElement;
	/**
	 * Return order fulfilment output, stored before the getReturnMethod output of the same context
	 * is handled; areAllReturnOrderlinesDisabled walks its lines.
	 */
	private Element returnOrderElement;
	private String enterpriseCode;
	private Element itemUOMList;
	/**
	 * Key of the sales order, or of the exchange order in the return flow, where it may be void
	 * and then no exchange details are requested.
	 */
	private String orderHeaderKey;
	/**
	 * Return order key, set only in the return flow, either from the hosting return wizard or from
	 * the input's OrderHeaderKey.
	 */
	private String returnOrderHeaderKey;
	/**
	 * Return line key mapped to the matching getReturnMethod output line, or to null when none
	 * matched; filled while painting return panels and read by the flag getters such as
	 * isRecieptExpected.
	 */
	private HashMap<String, Element> returnMethodOptionsForLine = new HashMap<String, Element>();
	/**
	 * OrderLineKeys of lines whose reservation failed; each setElement call replaces the whole
	 * list.
	 */
	private ArrayList<String> reservationFailedList = new ArrayList<String>();
	/**
	 * Index of the getReturnMethod output lines by OrderLineKey. It is null until
	 * findMatchingReturnMethodLine first runs, and resetVariables sets it back to null so a
	 * refresh rebuilds it from the new output.
	 */
	private HashMap<String, Element> returnMethodReturnLines = null;
	/**
	 * Result of the last updateModelForNextPage: false once any line's earliest product ship date
	 * falls after its requested ship date.
	 */
	private boolean isReqShipDateValid = true;
	/**
	 * True when the host page is a return entry wizard or the input's DocumentType is the return
	 * document type; it selects which APIs are called and which panels are painted.
	 */
	private boolean isReturnOrderFlow;
	/**
	 * Behaviour of the hosting return entry wizard; it stays null unless that wizard was the
	 * current page, so every use checks it first.
	 */
	private YCDReturnEntryWizardBehavior returnOrderWizardBehavior;
	/**
	 * Maps a component OrderLineKey to its bundle parent line. It is rebuilt from each fulfilment
	 * output, and getOrderLineWithBundle expects an entry for every component it meets.
	 */
	private HashMap componentBundleMap = new HashMap(); //added for bundles
	/**
	 * Maps a bundle parent OrderLineKey to the list of its component line elements, rebuilt
	 * together with componentBundleMap; getModelForBundleComponent edits those elements in place.
	 */
	private HashMap bundleComponentElemMap = new HashMap();
	/**
	 * Cached address list for the address popup, built once by getAddressesForPopup and extended
	 * by getAddressKeyForElement; refreshPage does not clear it.
	 */
	private Element personInfoListElem;
	/**
	 * Counter for generated address keys, starting at 1. getAddressKeyForElement and
	 * groupBasedOnUniqueAddress share it, so keys handed out by either do not repeat.
	 */
	private int  uniqueAddressKey = 1;
	/**
	 * Attributes skipped when groupBasedOnUniqueAddress compares ship-to addresses. Two records of
	 * one address that differ only in their key or create/modify stamps count as equal.
	 */
	private ArrayList<String> ignoreAttributes;
	/**
	 * Return lines whose ItemGroupCode is not PROD. They get no panel and are appended unchanged
	 * by appendServiceLines when the return model is gathered.
	 */
	private Element returnServiceLinesElement;
			
	/**
	 * Panel types painted since the last initialize, in creation order; autoCollapseIfMultiPanels
	 * decides from its size how many types to collapse.
	 */
	private ArrayList<String> typesOfPanels = null;	
	/**
	 * True when the YCD_ALLOW_GIFT_WRAP rule is Y. Gift popups then save through
	 * changeOrderForGift instead of only updating the panels.
	 */
	private boolean isGiftWrapImplemented=false;
	/**
	 * Per-enterprise choice of the B2B layout, turned off for the gift-options task. It switches
	 * to one shipment panel per interaction, the B2B fulfilment API and assignment-based merging
	 * in updateModel.
	 */
	private boolean isB2BScreen = false;
	/**
	 * Configured allocation rule id for the sales document type; setModel compares the order's
	 * AllocationRuleID with it to derive the ShippingOptions model.
	 */
	private String YCD_SHIPMENT_OPTIMIZATION_RULE = null;
	
	/**
	 * Maps an order line key to the last changed line reported through updateShippingLine; cleared
	 * whenever the B2B shipment panels are rebuilt.
	 */
	private HashMap<String, Element> mapForOrderLines = new HashMap<String, Element>();	
	private Element elemShippingOptions = null;
	
	/**
	 * Deep copy of the shipping model sent by the last saveAndRefresh. setBackActionsInModel
	 * replays its CHANGE_TO actions onto the refreshed panels and then clears it.
	 */
	private Element modelBeforSaveAndrefresh;
	/**
	 * Whether pickup or return panels were dirty when saveAndRefresh started; refreshScroll
	 * restores this state after the save instead of clearing it.
	 */
	private boolean dirtyBeforeSaveAndRefresh;
	
	//Fields for customer context
	private String customerID = null;
	/**
	 * Contact whose ship-to addresses form customerAddressList; when it is void,
	 * handleCustomerDetails resolves a contact from buyerUserId.
	 */
	private String customerContactID = null;
	private String buyerUserId = null;
	
	/**
	 * True when the return input carries a BillToID; it is computed only in the return flow and
	 * otherwise stays false.
	 */
	private boolean bCustomerContext = false;
	
	
/**
 * Stores the input and owner page, builds the address-compare list, then calls initialize. The
 * order matters: initialize uses ownerPage and starts the requests whose handling compares
 * addresses with ignoreAttributes.
 */
public YCDFulfillmentSummaryScreenBehavior(Composite ownerComposite, String formId, Object inputObject) {
		super(ownerComposite, formId, inputObject);
		setInputObject(inputObject);
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		// A return entry wizard as host means the return flow; initialize also switches it on for
		// a return DocumentType.
		isReturnOrderFlow = currentPage instanceof YCDReturnEntryWizard;
		// The owner composite must be a YCDFulfillmentSummaryScreen, otherwise this cast fails.
		ownerPage = (YCDFulfillmentSummaryScreen)ownerComposite;
		this.inputObject = inputObject;
		setPersonInfoIgnoreAttributeListForCompare();
		initialize();
		

	}

/**
 * Lists the key and create/modify audit attributes that address comparison skips.
 */
private void setPersonInfoIgnoreAttributeListForCompare()
{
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
		// Panel types are recounted on every initialize, including the one run by refreshPage.
		typesOfPanels = new ArrayList<String>();
		Element orderElement = getInputElement();
		
		// The input's DocumentType can turn on the return flow even when the host page is not a
		// return wizard.
		String documentType = orderElement.getAttribute("DocumentType");
		if(YRCPlatformUI.equals(documentType, YCDApplicationContext.getInstance().getReturnOrderDocumentType())){
			isReturnOrderFlow = true;
		}

		// Return flow: keys come from the return wizard when it hosts this screen, otherwise from
		// the input's OrderHeaderKey and ExchangeOrderHeaderKey.
		if(isReturnOrderFlow){
			Composite currentPage = YRCDesktopUI.getCurrentPage();
			if(currentPage instanceof YCDReturnEntryWizard) {
				returnOrderWizardBehavior = ((YCDReturnEntryWizard) currentPage).getWizardBehavior();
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
				// A non-void BillToID marks a customer context; the contact id and buyer user id
				// are kept for handleCustomerDetails.
				Element inputElement = ((YRCEditorInput) inputObject).getXml();
				customerID = YRCXmlUtils.getAttribute(inputElement,"BillToID");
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
			// Sales flow: the input's own key is the order to show.
			orderHeaderKey = orderElement.getAttribute("OrderHeaderKey");
		}
		enterpriseCode = orderElement.getAttribute("EnterpriseCode");
		// The B2B layout is an enterprise setting, read before any API input is built because it
		// picks the fulfilment API name.
		isB2BScreen = YCDApplicationContext.getInstance().showB2BScreen(enterpriseCode);
		//The gift options task never uses the B2B screen
		if(YRCPlatformUI.equals(((YRCEditorInput)inputObject).getTaskName(),"YCD_CHANGE_GIFT_OPTIONS")){
			// The gift-options task always uses the standard layout, whatever the enterprise
			// setting.
			isB2BScreen = false;
		}
		// Read before any response is handled, because setModel compares each order's
		// AllocationRuleID with this value.
		YCD_SHIPMENT_OPTIMIZATION_RULE = YCDApplicationContext.getInstance().getRule(
                "YCD_SHIPMENT_OPTIMIZATION_RULE", enterpriseCode,
                YCDApplicationContext.getInstance()
                        .getSalesOrderDocumentType());		
		// The gift-wrap rule is read here so the gift popups know whether to save through
		// changeOrder.
		setGiftWrapImplemented();
		callUomList();
		// One request covers every API; all outputs arrive together in handleApiCompletion.
		callGetOrderFulfillmentDetails();
		YRCTimer.start("API_GET_ORDER_FULFILLMENT_DETAILS call");		
		
		// The owner page shows or hides its controls according to the allocation rule value.
		ownerPage.showOrHideControls(YCD_SHIPMENT_OPTIMIZATION_RULE);
		
	}

	/**
	 * Returns the allocation rule id read in initialize.
	 */
	public String getCustomAllocationRule(){
		return YCD_SHIPMENT_OPTIMIZATION_RULE;
	}
	/* We get the value of the rule called "YCD_ALLOW_GIFT_WRAP", 
	 * which decides if gift wrapping should be done.
	 * */
	private void setGiftWrapImplemented()
	{
		// Only an exact Y switches gift wrap on; nothing here resets the flag to false, so after a
		// refresh an earlier true remains.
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
			
		// Parallel lists: the i-th API name goes with the i-th input document, and
		// handleApiCompletion reads outputs back by the same index.
		ArrayList<String> apiNames = new ArrayList<String>();
		ArrayList<Document> inputDocs = new ArrayList<Document>();
		HashMap<String, String> userData = new HashMap<String, String>();

		// Return details come first and getReturnMethod second. handleApiCompletion takes the
		// first fulfilment output as the return order and must store its model before the
		// return-method output paints the return panels.
		if(isReturnOrderFlow){
			// Call the return order API, including service lines
			apiNames.add("getReturnFulfillmentDetails");
			// Asks for return lines with delivery methods DEL, SHP, PICK and SERVICE, so service
			// lines arrive as well and can be set aside.
			inputDocs.add(YCDInputXMLUtils.getOrderFulfillmentDetails(returnOrderHeaderKey, null,
					null,YCDApplicationContext.getInstance().getReturnOrderDocumentType(), 
					"ITEM", 
					null, new String[]{"DEL", "SHP", "PICK","SERVICE"}));
			// userData flags tell the completion handler which fulfilment outputs to expect in
			// this context.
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
				// exchangeOrder marks that a second fulfilment output follows the return output.
				userData.put("exchangeOrder", "Y");
			}
																	
			//If there is a customer Context then call getCustomerDetails 
			if(!YRCPlatformUI.isVoid(customerID) && !YRCPlatformUI.equals(getRule("YCD_CUSTOMER_SEARCH"),"N"))
			{
				// Customer details are requested only when a BillToID exists and the
				// YCD_CUSTOMER_SEARCH rule is not exactly N; OrganizationCode is the customer
				// master organization for the enterprise.
				Element getCustomerDetails =YRCXmlUtils.createDocument("Customer").getDocumentElement();
				getCustomerDetails.setAttribute("OrganizationCode",getCustomerMasterOrganizationCode(getContextOrganizationCode()));
				getCustomerDetails.setAttribute("CustomerID", customerID);
				getCustomerDetails.setAttribute("InheritFromParents","Y");
				apiNames.add("getCustomerDetails");	
				inputDocs.add(getCustomerDetails.getOwnerDocument());
			}
		} else {			
					
			// Store application: the store is passed into the fulfilment input, and its ship node
			// list is fetched; updateStoreInfoInOrder later copies that list's first address into
			// the bill-to address.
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
				// salesOrder tells the completion handler that every fulfilment output here is the
				// sales order.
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
		// The map's values must be strings, because callApis casts each one.
		callApis(apiNames.toArray(new String[]{}), 
				inputDocs.toArray(new Document[]{}), userData);
	}

	/**
	 * The context organization is the input's EnterpriseCode; return panels and the customer
	 * lookup use it too.
	 */
	@Override
	public String getContextOrganizationCode() {		
		return getInputElement().getAttribute("EnterpriseCode");
	}

	private void setItemUOMList(Element UOMTempList){
			itemUOMList = UOMTempList;
	}

	/**
	 * Item UOM list stored when a getItemUOMMasterList output is handled; null until then.
	 */
	public Element getItemUOMList(){
		return itemUOMList;
	}

	// Method to call multiple APIs at the same time
	private void callApis(String[] apiNames, Document[] inputDocuments, HashMap userData) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setFormId(getFormId());
		ctx.setApiNames(apiNames);
		ctx.setInputXmls(inputDocuments);
		Iterator iter = userData.keySet().iterator();
		while(iter.hasNext()){
			String key = (String)iter.next();
			String value = (String)userData.get(key);
			ctx.setUserData(key, value);
		}
		callApi(ctx);	
	}

	/**
	 * Routes a completed request. On failure it only traces, and disables Next when the fulfilment
	 * API failed. On success it sets confirmation messages, answers a gift save with a full
	 * refresh, or walks the outputs by index, storing models and painting panels. Afterwards, a
	 * changeOrder output without any order line drops the exchange order from the input and the
	 * hosting wizard; otherwise focus moves to the first editable field.
	 */
	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		
		Element changeOrderOutput = null;
		// SaveAndRefresh is Y on contexts built by saveAndRefresh and by applyShippingOption's
		// direct call.
		String saveAndRefresh = (String)ctx.getUserData("SaveAndRefresh");
		boolean refreshScrollReqd = false;
		
		// If an error occured end processing
		if (handleBaseApiCompletion(ctx, true) || ctx.getInvokeAPIStatus() <= 0) {
			if (ctx.getApiName().equalsIgnoreCase(
					"getOrderFulfillmentDetails") || ctx.getApiName().equalsIgnoreCase("getOrderFulfillmentDetailsForB2B")){
				// Disable next button
				disableNext();
			}
			
			YRCPlatformUI.trace("Error in API" + ctx.getApiName());
		} else {
			if(YRCPlatformUI.equals(saveAndRefresh, "Y"))
			{
				// A successful save leaves the shipment summary clean.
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

				// Gift save: the page is hidden, then refreshPage disposes all panels and requests
				// everything again, so nothing else from this context is painted.
				hideOrShowControl(ownerPage.getRootPanel(), false);
				refreshPage();
				setCSRMessage("Gift_Options_were_saved_on_the_order");				
			}else{
				
				// The timer started in initialize stops here and painting is timed from now on.
				YRCTimer.end("API_GET_ORDER_FULFILLMENT_DETAILS call", "API call Ended");
				YRCTimer.start("Painting Screen");
				
				String[] apiNames = ctx.getApiNames();
				
				// Flags set by the request builders; a missing flag reads as false.
				boolean hasReturnOrder = YRCXmlUtils.getBoolean((String)ctx.getUserData("returnOrder"));
				boolean hasExchangeOrder = YRCXmlUtils.getBoolean((String)ctx.getUserData("exchangeOrder"));
				boolean hasSalesOrder = YRCXmlUtils.getBoolean((String)ctx.getUserData("salesOrder"));
				
				// Set once the return fulfilment output is handled, so the next fulfilment output
				// of the same context is taken as the exchange order.
				boolean haveHandledReturn = false;
				for(int i=0; i<apiNames.length; i++){
					
					// Outputs come back in the same order as the requested API names.
					Element currentOutputXml = ctx.getOutputXmls()[i].getDocumentElement();
					
					if(YRCPlatformUI.equals(apiNames[i], "getOrderFulfillmentDetails") || YRCPlatformUI.equals(apiNames[i], "getReturnFulfillmentDetails")
							|| YRCPlatformUI.equals(apiNames[i], "getOrderFulfillmentDetailsForB2B")){
						// The exchange order output follows the already handled return order output
						if(hasSalesOrder || (hasExchangeOrder && haveHandledReturn)){
							if(YRCPlatformUI.equals(applyingShippingOptions, "Y")|| YRCPlatformUI.equals(saveAndRefresh, "Y")){
								/**
								 * we dispose all shipping options panels only for the case when shipping options are applied and the orders gets refreshed so that shipping rates and messages refresh properly		
				                 **/
								disposeShippingPanels(ownerPage.mainComposite);
							}
							
							
							
							// Each sales or exchange output replaces the current order, and both
							// bundle maps are rebuilt from it before anything is painted.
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
							// Storing under this name also runs the setModel override, which
							// derives ShippingOptions. OriginalOrder holds a deep copy that later
							// change-order inputs are diffed against.
							setModel("getOrderFulfillmentDetails", outputOrderElement);
							// After applying shipping options or a save, only the shipping panels
							// are repainted; pickup panels keep their current state.
							if(YRCPlatformUI.equals(applyingShippingOptions, "Y")|| YRCPlatformUI.equals(saveAndRefresh, "Y")){
								paintFulfilmentSummary("SHP");
							}else{
								paintFulfilmentSummary();
							}
							// Replays the CHANGE_TO actions captured before the save onto the
							// fresh panels.
							if(YRCPlatformUI.equals(saveAndRefresh, "Y")){
								setBackActionsInModel(modelBeforSaveAndrefresh);
							}
																	
							// In the sales flow the scroll area is refreshed here; in the return
							// flow the getReturnMethod branch asks for it.
							if(hasSalesOrder){
								refreshScrollReqd = true;
							}
	
						} else if(hasReturnOrder){
							// Return output: stored and noted, so a later fulfilment output in
							// this context is treated as the exchange order.
							returnOrderElement = currentOutputXml;
							setModel("getReturnOrderFulfillmentDetails", returnOrderElement);
							haveHandledReturn = true;
							
							// May disable the change-return-method page when every return line can
							// be disabled.
							disableControlsForChangeReturnMethod();
						}
	
						// Show the page if there is a sales order or return order
						if(!ownerPage.getRootPanel().isVisible()){
							// The root panel may have been hidden by a gift save; any fulfilment
							// output shows it again.
							hideOrShowControl(ownerPage.getRootPanel(), true);
						}
					} else if (YRCPlatformUI.equals(apiNames[i], "getShipNodeList")) {
						// Store the output to the model
						setModel("ShipNodeInfo", currentOutputXml);
					} else if(YRCPlatformUI.equals(apiNames[i], "getReturnMethod")){
						// Store the output to the model

						setModel("returnMethodOutput", currentOutputXml );
						// Needs getReturnOrderFulfillmentDetails already set, which the request
						// order guarantees.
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
						// Kept for the empty-order check after the loop; breadcrumbs are refreshed
						// right away.
						changeOrderOutput = currentOutputXml;
						handleBreadCrumbRefresh(changeOrderOutput);
					}
					else if (YRCPlatformUI.equals(apiNames[i],"getCustomerDetails"))
					{
						// Process the customer details output
						
						handleCustomerDetails(currentOutputXml);
					}
					
				}
				// Collapses crowded panel types and, when needed, refreshes scrolling and sets the
				// dirty state.
				refreshScroll(saveAndRefresh, refreshScrollReqd);
				YRCTimer.end("Painting Screen", "Screen Painting ended");
			}
		}
		// A changeOrder output without any OrderLine descendant means the exchange order became
		// empty, so its key and number are removed from the input and from the hosting wizard.
		if(!YRCPlatformUI.isVoid(changeOrderOutput)  && !hasAnyOrderLineElements(changeOrderOutput))
		{			
			// Both input forms are cleaned: the XML attributes and the cached old exchange details
			// in the config data.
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
			// Cleanup depends on which wizard hosts the screen; other hosts get none.
			Composite wizard =YRCDesktopUI.getCurrentPage();
			if( wizard instanceof YCDReturnEntryWizard)
			{
				YCDReturnEntryWizardBehavior wizardBehavior = ((YCDReturnEntryWizard)wizard).getWizardBehavior();
				// A pending generateWorkOrder model is discarded together with the exchange order.
				if(!YRCPlatformUI.isVoid(wizardBehavior.getWizardModel("generateWorkOrder")))
				{
					wizardBehavior.clearModel("generateWorkOrder");
				}
				wizardBehavior.setExchangeOrderKey("");
				wizardBehavior.setExchangeOrderNo("");
				wizardBehavior.setAttributeOnInputXml("ExchangeOrderNo", "");
				wizardBehavior.setAttributeOnInputXml("ExchangeSellerOrgCode", "");
				// Repaints the shipping panels from the empty changeOrder output.
				cleanShippingPanels(changeOrderOutput, saveAndRefresh, refreshScrollReqd);
				
			}
			else if(wizard instanceof YCDOrderEntryWizard){
				// Order entry: with no lines left, the wizard goes back to whichever line entry
				// page was recorded in TypeOfLineEntryPage, advanced or standard.
				Element elemType = ((YCDOrderEntryWizard)wizard).getWizardBehavior().getModel("TypeOfLineEntryPage");
				if(!YRCPlatformUI.isVoid(elemType)&&YRCPlatformUI.equals(elemType.getAttribute("Type"),"AdvancedLineEntryPage"))
					((YCDOrderEntryWizard)wizard).getWizardBehavior().showPreviousPage(YCDAdvancedAddItemPage.FORM_ID);
				else
					((YCDOrderEntryWizard)wizard).getWizardBehavior().showPreviousPage("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage");
							
			}else if(wizard instanceof YCDCreateExchangeForReturnOrderWizard)
			{
				// Create-exchange wizard: clears the exchange order data the same way as the
				// return entry wizard.
				YCDCreateExchangeForReturnOrderWizardBehavior wizardBehavior = (YCDCreateExchangeForReturnOrderWizardBehavior)((YCDCreateExchangeForReturnOrderWizard)wizard).getWizardBehavior();				
				wizardBehavior.setExchangeOrderKey("");
				wizardBehavior.setExchangeOrderNo("");
				wizardBehavior.setAttributeOnInputXml("ExchangeOrderNo", "");
				wizardBehavior.setAttributeOnInputXml("ExchangeSellerOrgCode", "");
				cleanShippingPanels(changeOrderOutput, saveAndRefresh, refreshScrollReqd);
				// Previous is disabled on the exchange summary page once the exchange order has
				// been emptied.
				Composite page =((YCDCreateExchangeForReturnOrderWizard)YRCDesktopUI.getCurrentPage()).getCurrentPage();
				if(page instanceof YCDCreateExchangeFullfillmentSummaryPage)
				{
					((YCDCreateExchangeFullfillmentSummaryPage)page).getBehavior().disablePrevious();
				}
			}
			
		}
		else
		{
			// Normal completion puts focus on the first editable field of the root panel.
			YCDUIUtils.setFocusOnFirstEditableField(getControl("pnlRoot"));
		}
	}
		

	/**
	 * Stores the customer, then the ship-to addresses (filtered by IsShipTo) of one contact: the
	 * given contact id, otherwise the contact resolved from buyerUserId.
	 */
	private void handleCustomerDetails(Element eCustomer)
	{
		setModel("getCustomerDetails", eCustomer);
		if(!YRCPlatformUI.isVoid(customerContactID))
		{
			setModel("customerAddressList", YCDCustomerUtils.getCombinedPersonInfoAddressList(eCustomer, customerContactID, "IsShipTo"));
		}
		else
		{
			setModel("customerAddressList", YCDCustomerUtils.getCombinedPersonInfoAddressList(eCustomer, YCDCustomerUtils.getCustomerContactID(eCustomer,buyerUserId), "IsShipTo"));
		}
	}

	/**
	 * disable all controls on parent wizard
	 */
	private void disableControlsForChangeReturnMethod(){

		// The page is disabled only when every return line can be disabled and the
		// change-return-method page is showing; other hosts are left alone.
		if(areAllReturnOrderlinesDisabled()) {

			YRCWizard wizard = (YRCWizard) YRCDesktopUI.getCurrentPage();

			if(wizard instanceof YCDChangeReturnMethodWizard) {

				Composite page = wizard.getCurrentPage();

				if(page instanceof YCDChangeReturnMethodWizardPage) {

					((YCDChangeReturnMethodWizardPage)page).getBehavior().disablePage();
				}
			}
		}
	}

	/**
	 * True when no return line fails canReturnOrderLineBeDisabled; a return order without lines
	 * also gives true.
	 */
	private boolean areAllReturnOrderlinesDisabled() {
		Element orderLines =
			YRCXmlUtils.getChildElement(returnOrderElement,"OrderLines");
		Iterator orderLineItr = YRCXmlUtils.getChildren(orderLines);
		while(orderLineItr.hasNext()) {
			Element orderLine = (Element)orderLineItr.next();
			if(!YCDFulfillmentSummaryUtils.canReturnOrderLineBeDisabled(orderLine))
				return false;
		}
		return true;
	}

	/**
	 * Refreshes the return wizard's breadcrumbs after a changeOrder. When the output has an
	 * OrderLines element with no child, the exchange key is cleared first. Nothing happens when
	 * the return wizard's behaviour is not known.
	 */
	private void handleBreadCrumbRefresh(Element changeOrderOutput) {

		if(!YRCPlatformUI.isVoid(returnOrderWizardBehavior)){

			Element orderLines = YRCXmlUtils.getChildElement(changeOrderOutput, "OrderLines");

			if(!YRCPlatformUI.isVoid(orderLines)) {

				Element orderLine = YRCXmlUtils.getFirstChildElement(orderLines);

				if(YRCPlatformUI.isVoid(orderLine)) {

					returnOrderWizardBehavior.setExchangeOrderKey("");
				}
			}
			returnOrderWizardBehavior.refreshBreadcrumbs();
		}
	}

	/**
	 * Refreshes the state of the shipping panels
	 * @param changeOrderOutput
	 * @param saveAndRefresh
	 */
	private void cleanShippingPanels(Element changeOrderOutput, String saveAndRefresh,boolean refreshScrollReqd) {

		// Makes the changeOrder output the current order, in both the model and
		// outputOrderElement, before the shipping panels are rebuilt from it.
		setModel("getOrderFulfillmentDetails",changeOrderOutput);
		outputOrderElement = changeOrderOutput;

		// dispose the current panels
		disposeShippingPanels(ownerPage.mainComposite);

		// repaint only the shipping panels, the pickup panels are left as they are
		paintFulfilmentSummary("SHP");

		refreshScroll(saveAndRefresh, refreshScrollReqd);		
	}

	/**
	 * A save always forces the scroll refresh. After the refresh, a plain repaint leaves the
	 * screen clean, while a save restores the dirty state captured by saveAndRefresh, so unsaved
	 * pickup or return edits stay marked.
	 */
	private void refreshScroll(String saveAndRefresh, boolean refreshScrollReqd) {
		if (YRCPlatformUI.equals("Y", saveAndRefresh)) {
			refreshScrollReqd = true;			
		}
		YRCTimer.start("Return Fulfillment Summary - collapse panels if needed");
		autoCollapseIfMultiPanels();
		YRCTimer.end("Return Fulfillment Summary - collapse panels if needed", " ");

		if(refreshScrollReqd) {
			ownerPage.refreshScrollPanels();
			// Updating dirty state for save and refresh call.
			if(!YRCPlatformUI.equals("Y", saveAndRefresh)) {
				setDirty(false);
			} else {
				setDirty(dirtyBeforeSaveAndRefresh);
			}			
		}
	}

	/**
	 * getElementsByTagName searches all descendants, so lines nested anywhere under the element
	 * count.
	 */
	private boolean hasAnyOrderLineElements(Element orderElement) {
		NodeList orderLineList = orderElement.getElementsByTagName("OrderLine");

		if (orderLineList.getLength() > 0) {
			return true;
		}

		return false;
	}

	/**
	 * Restores line actions from the pre-save snapshot. For shipping lines moving to pickup or
	 * delivery it records the line through updateShippingLine; for pickup lines moving to shipping
	 * or delivery it sets the action inside the pickup panel for that line's ship node. The
	 * snapshot is then cleared, so the replay happens once.
	 */
	private void setBackActionsInModel(Element modelBeforSaveAndrefresh) {
		if (!YRCPlatformUI.isVoid(modelBeforSaveAndrefresh)) {
			NodeList nlOrderlines = modelBeforSaveAndrefresh.getElementsByTagName("OrderLine");
			for (int i = 0; i < nlOrderlines.getLength(); i++) {
				Element elemOrderLine = (Element) nlOrderlines.item(i);
				String action = elemOrderLine.getAttribute("Action");

				// Only these action pairs are replayed; any other action in the snapshot is
				// ignored.
				if (YRCPlatformUI.equals("SHP", elemOrderLine.getAttribute("DeliveryMethod"))
						&& (YRCPlatformUI.equals(action, "CHANGE_TO_PICKUP") || YRCPlatformUI.equals(action, "CHANGE_TO_DELIVERY"))) {
					/* Handle the Back actions in model:
					 * the shipping line with the same key in the current model is updated with this line
					 * and the wizard is marked dirty.
					 */
					updateShippingLine(elemOrderLine.getAttribute("OrderLineKey"), elemOrderLine, true, false, "");
					// The shipment summary stays clean (makeScreenDirty is false), but the hosting
					// wizard is marked dirty.
					if(YRCDesktopUI.getCurrentPage() instanceof YCDWizard){
						((YCDWizard)YRCDesktopUI.getCurrentPage()).getWizardBehavior().setDirty(true);
					}
				}

				// handle the Back actions in pick up tab.
				else if(YRCPlatformUI.equals("PICK", elemOrderLine.getAttribute("DeliveryMethod"))){
					// The action goes to the pickup panel whose key equals the line's ShipNode;
					// the search stops at the first panel that holds the line.
					if(YRCPlatformUI.equals(action, "CHANGE_TO_SHIPPING") || YRCPlatformUI.equals(action, "CHANGE_TO_DELIVERY")){

						ArrayList pickupPanelList = ownerPage.getPickupPanels();
						for (int j = 0; j < pickupPanelList.size(); j++) {
							YCDPickupPanel pickupPanel =(YCDPickupPanel) pickupPanelList.get(j);
							String shipNode = (String) pickupPanel.getData("YCD_PANEL_KEY");
							if(YRCPlatformUI.equals(shipNode, elemOrderLine.getAttribute("ShipNode"))){
								Element elemSource = pickupPanel.getScreenModel();
								Element orderLineFromSource = YCDChangeDeliveryOptionUtils.getOrderLine(elemSource, elemOrderLine.getAttribute("OrderLineKey"));
								if(!YRCPlatformUI.isVoid(orderLineFromSource)){
									orderLineFromSource.setAttribute("Action", elemOrderLine.getAttribute("Action"));
									// The edited model is written back so the panel shows the
									// action.
									pickupPanel.setScreenModel(elemSource);
									break;
								}
							}
						}
					}
				}
			}
			// set as null explicitly.
			this.modelBeforSaveAndrefresh = null;
		}
	}

	/**
	 * If more than 3 panels are there, collapse panel types one after another
	 * until at most 3 remain uncollapsed
	 */
	private void autoCollapseIfMultiPanels() {

		// numberOfPanels is the number of entries in typesOfPanels; each collapsed type lowers the
		// count by one, however many panels of that type exist. Example: five entries including
		// ReturnItemInHand and OrderShipment: collapsing the first leaves 4, the second leaves 3,
		// and the method returns.
		int numberOfPanels = typesOfPanels.size();

		// Three entries or fewer leave every panel expanded.
		if (typesOfPanels.size() > 3) {
			int collapsedPanels = 0;
			// Collapse all panels starting from RIH
			if (typesOfPanels.contains("ReturnItemInHand")) {
				ownerPage.collapseReturnItemInHandPanels();
				collapsedPanels++;
			}
			if (numberOfPanels - collapsedPanels <= 3) {
				return;
			} else {
				if (typesOfPanels.contains("OrderShipment")) {
					ownerPage.collapseOrderShipmentPanels();
					collapsedPanels++;
				}
				if (numberOfPanels - collapsedPanels <= 3) {
					return;
				}
				if (typesOfPanels.contains("OrderPickUp")) {
					ownerPage.collapseOrderShipmentPanels();
					collapsedPanels++;
				}
				if (numberOfPanels - collapsedPanels <= 3) {
					return;
				} else {
					if (typesOfPanels.contains("ReturnShipment")) {
						ownerPage.collapseReturnShipmentPanels();
						collapsedPanels++;
					}
					if (numberOfPanels - collapsedPanels <= 3) {
						return;
					} else {
						if (typesOfPanels.contains("ReturnPickup")) {
							ownerPage.collapseReturnPickupPanels();
							collapsedPanels++;
						}
						if (numberOfPanels - collapsedPanels <= 3) {
							return;
						} else {
							if (typesOfPanels.contains("ReturnCredit")) {
								ownerPage.collapseReturnCreditPanels();
								collapsedPanels++;
							}
							if (numberOfPanels - collapsedPanels <= 3) {
								return;
							}
						}
					}
				}
			}

		}
	}

	/**
	 * Disables the Next button of Editor
	 */
	private void disableNext() {
		// Delegates to the owner page, which holds the Next button.
		ownerPage.disableNext();
	}

	@Override
	public Element getModel(String namespace) {
		return super.getModel(namespace);
	}

	/**
	 * Repaints both the shipping and the pickup summary
	 */
	private void paintFulfilmentSummary() {
		// A null type means both the shipping and the pickup summary are repainted.
		paintFulfilmentSummary(null);
	}

	/**
	 * Repaints only the shipping or the pickup summary for the given type, or both when no type is given
	 */
	private void paintFulfilmentSummary(String type) {

		// Splits outputOrderElement's lines into fresh pickup and shipping lists by
		// DeliveryMethod; DEL lines go to neither list. Then repaints the requested side and runs
		// setDefaults.
		Element orderLinesElement = YRCXmlUtils.getChildElement(outputOrderElement, "OrderLines");

		if (!YRCPlatformUI.isVoid(orderLinesElement)) {

			Iterator itr = YRCXmlUtils.getChildren(orderLinesElement);

			Element pickupOrderLinesElement = YRCXmlUtils.createDocument("OrderLines").getDocumentElement();
			Element shippingOrderLinesElement = YRCXmlUtils.createDocument("OrderLines").getDocumentElement();

			while (itr.hasNext()) {

				Element orderLineElement = (Element) itr.next();
				String deliveryMethod = orderLineElement.getAttribute("DeliveryMethod");

				// Ship-independent bundle parents are left out; their components carry the
				// fulfilment.
				if(YCDBundleUtil.isBundleParentWithShipIndependent(orderLineElement))
				{
					continue;
				}
				else if (YRCPlatformUI.equals(deliveryMethod, "PICK")){
					YRCXmlUtils.importElement(pickupOrderLinesElement, orderLineElement);
				}
				else if (YRCPlatformUI.equals(deliveryMethod, "SHP")){
					YRCXmlUtils.importElement(shippingOrderLinesElement, orderLineElement);
				}
			}

			// Type SHP or null repaints shipping. The B2B layout gets the whole order because its
			// panels come from Interactions, not from the split lines.
			if (YRCPlatformUI.isVoid(type) || YRCPlatformUI.equals("SHP", type)) {

				YRCTimer.start("Fulfillment Summary - createShipmentSummary");
				if(isB2BScreen){
					createShipmentSummary(outputOrderElement);
				}
				else{
					createShipmentSummary(shippingOrderLinesElement);
				}
				// In the return flow the shipping and pickup sections hold the exchange order, so
				// their titles say so.
				if (isReturnOrderFlow) {
					ownerPage.lblShippingSummary.setText(YRCPlatformUI.getString("FS_Exchange_Shipment_Summary"));
				}

				// model is changed here so we need to update our Panel Model
				ownerPage.updateShippingModel();
				YRCTimer.end("Fulfillment Summary - createShipmentSummary", " ");
			}


			// Type PICK or null repaints pickup.
			if (YRCPlatformUI.isVoid(type) || YRCPlatformUI.equals("PICK", type)) {

				YRCTimer.start("Fulfillment Summary - createPickupSummary");
				if (isReturnOrderFlow) {
					ownerPage.lblPickupSummary.setText(YRCPlatformUI.getString("FS_Exchange_Pickup_Summary"));
				}

				createPickupSummary(pickupOrderLinesElement);

				// model is changed here so we need to update our Panel Model
				ownerPage.updatePickupModel();
				YRCTimer.end("Fulfillment Summary - createPickupSummary", " ");
			}
		}

		YRCTimer.start("Fulfillment Summary - ownerPage.setDefaults()");
		// setDefaults runs even when the order has no OrderLines element.
		ownerPage.setDefaults();
		YRCTimer.end("Fulfillment Summary - ownerPage.setDefaults()", " ");
	}

	/**
	 * Merges the source order line details into the interaction's assigned lines and
	 * adds missing bundle parent lines, sorted just before their components
	 * @param elemInteraction
	 * @param getOrderFulfillmentDtls
	 */
	private void setOrderLine(Element elemInteraction, Element getOrderFulfillmentDtls) {
		// For each assignment, merges the full line from the fulfilment output into the assigned
		// line. When that line is a bundle component, it ensures the parent appears in the
		// interaction with a SortSequence 0.5 below the lowest component seen. Example: components
		// with SortSequence 5 and then 3 give the parent 4.5, then 2.5.
		Element elemAssignments = YRCXmlUtils.getChildElement(elemInteraction, "Assignments", true);
		Iterator<Element> itAssignments = YRCXmlUtils.getChildren(elemAssignments);
		while(itAssignments.hasNext())
		{
			Element elemAssignment = itAssignments.next();
			Element elemOrderline = YRCXmlUtils.getChildElement(elemAssignment, "OrderLine", true);
			String orderLineKey = elemOrderline.getAttribute("OrderLineKey");
			Element elemSourceOL = YCDChangeDeliveryOptionUtils.getOrderLine(getOrderFulfillmentDtls, orderLineKey);
			YRCXmlUtils.mergeElement(elemSourceOL, elemOrderline,false);

			Element elemBundleParentLine = YRCXmlUtils.getChildElement(elemOrderline, "BundleParentLine");
			if(!YRCPlatformUI.isVoid(elemBundleParentLine) && !YRCPlatformUI.isVoid(elemBundleParentLine.getAttribute("OrderLineKey")))
			{
				String bundleParentLineKey = elemBundleParentLine.getAttribute("OrderLineKey");
				Double componentSortSeq = YRCXmlUtils.getDoubleAttribute(elemOrderline, "SortSequence");

				Element elemExistingParent = getOrderLineFromInteraction(elemInteraction, bundleParentLineKey);
				if(YRCPlatformUI.isVoid(elemExistingParent))
				{
					Element elemBundleParent = YCDChangeDeliveryOptionUtils.getOrderLine(getOrderFulfillmentDtls, bundleParentLineKey);
					// Create a new assignment
					if(!YRCPlatformUI.isVoid(elemBundleParent))
					{
						Element elemBundleParentAssgn = YRCXmlUtils.createDocument("Assignment").getDocumentElement();
						Element elemBundleParentClone = (Element) elemBundleParent.cloneNode(true);
						// Half a step below the component sorts the parent just ahead of it
						// without renumbering other lines.
						elemBundleParentClone.setAttribute("SortSequence", String.valueOf(componentSortSeq.doubleValue() - 0.5));
						YRCXmlUtils.importElement(elemBundleParentAssgn, elemBundleParentClone);
						YRCXmlUtils.importElement(elemAssignments, elemBundleParentAssgn);
					}
				}
				else
				{
					Double existingSequence = YRCXmlUtils.getDoubleAttribute(elemExistingParent, "SortSequence");
					// A lower component pulls an existing parent down; equal or higher values
					// leave it where it is.
					if(componentSortSeq < existingSequence)
					{
						elemExistingParent.setAttribute("SortSequence", String.valueOf(componentSortSeq.doubleValue() - 0.5));
					}
				}
			}
		}
	}

	/**
	 * @param elemInteraction
	 * @param orderLineKey
	 * @return the assigned order line with the given key, or null
	 */
	private Element getOrderLineFromInteraction(Element elemInteraction, String orderLineKey) {
		// Linear search over the interaction's assignments; orderLineKey must not be null because
		// equals is called on it.
		Element elemAssignments = YRCXmlUtils.getChildElement(elemInteraction, "Assignments", true);
		Iterator<Element> itAssignments = YRCXmlUtils.getChildren(elemAssignments);
		while(itAssignments.hasNext())
		{
			Element elemAssignment = itAssignments.next();
			Element elemOrderline = YRCXmlUtils.getChildElement(elemAssignment, "OrderLine", true);
			String currentOrderLineKey = elemOrderline.getAttribute("OrderLineKey");
			if(orderLineKey.equals(currentOrderLineKey))
			{
				return elemOrderline;
			}
		}
		return null;
	}

	/**
	 * Creates the shipping panels. For B2B the whole order is passed and one panel is created
	 * per shipping interaction, otherwise the shipping lines are passed and grouped by ship-to key.
	 */
	private void createShipmentSummary(Element shippingOrderLinesElement) {

		// B2B rebuilds from scratch: the changed-line map is cleared, existing shipment panels are
		// disposed and the static interaction counter is reset to 0 before new panels are created.
		if(isB2BScreen){
			mapForOrderLines.clear();
			ownerPage.disposeShippingPanels();
			YCDShipmentPanel.staticInteractionNo = String.valueOf(0);
			// The link to post-scheduled lines is shown only when such lines exist.
			ownerPage.hideLinkForScheduledLines(!hasPostScheduledShipLines());
			// Interactions are sorted by InteractionNo in place, so panels are created in that
			// order.
			Element elemInteractions = YRCXmlUtils.getChildElement(shippingOrderLinesElement, "Interactions");
			if(!YRCPlatformUI.isVoid(elemInteractions))
				YRCXmlUtils.sortChildren(elemInteractions, new String[]{"InteractionNo"});
			/*
			 * Check whether there are any Interactions with DeliveryMethod = SHP
			 */
			NodeList nlInteraction = (NodeList) YRCXPathUtils.evaluate(
					shippingOrderLinesElement,
					"Interactions/Interaction[@DeliveryMethod = 'SHP']",
					XPathConstants.NODESET);
			// No SHP interaction: when the SHP lines are post-scheduled or all cancelled, only the
			// summary's components are hidden; otherwise the whole shipment summary panel is
			// hidden.
			if (nlInteraction.getLength() == 0) {
				if (hasPostScheduledShipLines()) {
					ownerPage.hideShipmentSummaryComponents();
				} else if (hasOnlyCancelledShipLines()) {
					ownerPage.hideShipmentSummaryComponents();
				} else {

					ownerPage.hideShipmentSummaryPanel(true);
				}

			} else {
				if (!typesOfPanels.contains("OrderShipment")) {
					typesOfPanels.add("OrderShipment");
				}
				YRCTimer.start("Paint Shipping Panels");
				for (int i = 0; i < nlInteraction.getLength(); i++) {
					// Each SHP interaction gets one panel, after its assigned lines are filled in
					// from the order and its bundle parents are added.
					Element elemInteraction = (Element) nlInteraction.item(i);

					// Merge the source line details and add the bundle parent lines
					setOrderLine(elemInteraction, shippingOrderLinesElement);
					/*
					 * One panel per interaction, keyed by the ship-to person info key
					 */
					Element elemPersonInfo = YRCXmlUtils
					.getChildElement(elemInteraction,
							"PersonInfoShipTo",
							true);
					// The panel key is the interaction's ship-to PersonInfoKey.
					String personInfoKey = elemPersonInfo
					.getAttribute("PersonInfoKey");

					ownerPage.createPnlShipping(elemInteraction,
							personInfoKey);

				}
				ownerPage.hideShipmentSummaryPanel(false);
				YRCTimer.end("Paint Shipping Panels", "Paint Shipping Panels");
			}
		} else {
			// Standard layout: one panel per distinct ShipToKey.
			NodeList shipmentOrderLineList = shippingOrderLinesElement.getElementsByTagName("OrderLine");

			// Hiding shipping panels if no shipping lines are present
			if (shipmentOrderLineList.getLength() == 0) {
				ownerPage.hideShipmentSummaryPanel(true);
			} else {
				typesOfPanels.add("OrderShipment");

				// The map's iteration order, not key order, decides the order of the panels.
				HashMap orderElementList = groupBasedOnUniqueIdentifier(shippingOrderLinesElement, "ShipToKey");

				YRCTimer.start("Paint Shipping Panels");
				Iterator itr = orderElementList.keySet().iterator();
				while (itr.hasNext()) {
					String shipToKey = (String) itr.next();
					Element orderElement = (Element) orderElementList.get(shipToKey);
					creatNewShipmentPanelGroup(orderElement, shipToKey);
				}

				ownerPage.hideShipmentSummaryPanel(false);
				YRCTimer.end("Paint Shipping Panels", "Paint Shipping Panels");
			}
		}
	}

	private void creatNewShipmentPanelGroup(Element orderElement,
			String shipToKey) {

		// Panels get a copy whose lines include the bundle parents of their components.
		Element tempOrderElement = getOrderLineWithBundle(orderElement);

		ownerPage.createPnlShipping(tempOrderElement, shipToKey);
	}

    /**
     * Finds a key for an address: first a return pickup panel showing an equal address, then an
     * equal entry in personInfoListElem, otherwise a new key. Example: with uniqueAddressKey 3,
     * the element gets PersonInfoKey t_3 and is added to the list, 3 is returned and the counter
     * becomes 4. Relies on personInfoListElem having been built by getAddressesForPopup.
     */
    public String getAddressKeyForElement(Element personInfoElem) {
        ArrayList returnPickupPanels = ownerPage.getReturnPickupPanels();
        // This local list hides the field and skips only PersonInfoKey, so audit stamps must match
        // here.
        ArrayList<String> ignoreAttributes = new ArrayList<String>();
        ignoreAttributes.add("PersonInfoKey");
        for (Iterator iter = returnPickupPanels.iterator(); iter.hasNext();) {
            Composite returnPickupPanel = (Composite) iter.next();
            if (returnPickupPanel instanceof YCDReturnFulfillmentPanel) {
                YCDReturnFulfillmentPanelBehavior panelBehavior = ( (YCDReturnFulfillmentPanel) returnPickupPanel).getBehavior();
                Element address = panelBehavior.getAddressForLines();
                if (YRCPlatformUI.isVoid(address)) {
                    continue;
                }
                if (YCDXMLUtils.equalsElementIgnoreValues(personInfoElem, address,
                        ignoreAttributes)) {
                    return panelBehavior.getPanelKey();
                }
            }
        }

        for (Iterator iter = YRCXmlUtils.getChildren(personInfoListElem); iter.hasNext();) {
            Element personInfo = (Element) iter.next();
            if (YCDXMLUtils.equalsElementIgnoreValues(personInfo, personInfoElem,
                    ignoreAttributes)) {
                return personInfo.getAttribute("PersonInfoKey");
            }
        }
        String returnVal = Integer.toString(uniqueAddressKey);
        uniqueAddressKey++;
        personInfoElem.setAttribute("PersonInfoKey", "t_"+returnVal);
        // An element not named PersonInfo, such as a PersonInfoShipTo, has its attributes copied
        // into a new PersonInfo element before being added.
        if(!YRCPlatformUI.equals(personInfoElem.getNodeName(), "PersonInfo")){
            Element tempAddress = YRCXmlUtils.createDocument("PersonInfo").getDocumentElement();
            YRCXmlUtils.setAttributes(personInfoElem, tempAddress);
            YRCXmlUtils.importElement(personInfoListElem, tempAddress);
        }
        else{
            YRCXmlUtils.importElement(personInfoListElem, personInfoElem);
        }
        return returnVal;
    }

    /**
     * This method is used for grouping the return line elements based on their unique address.
     * @param orderLinesElement
     * @return map of generated address key to an Order element holding the grouped lines
     */
    private HashMap groupBasedOnUniqueAddress(Element orderLinesElement) {
        // Compares each line's PersonInfoShipTo with the first line of every existing group,
        // skipping ignoreAttributes; no match opens a new Order group keyed by the shared counter.
        // Example: counter at 4 and lines at addresses A, B, A give group 4 with the first and
        // third lines, group 5 with the second, and leave the counter at 6.
        NodeList orderLineList = orderLinesElement.getElementsByTagName("OrderLine");
        HashMap<String, Element> orderElementList = new HashMap<String, Element>();
        for (int i = 0; i < orderLineList.getLength(); i++) {
            Element orderLineElement = (Element) orderLineList.item(i);
            Element personInfoShipToElem = YRCXmlUtils.getChildElement(orderLineElement, "PersonInfoShipTo");
            boolean matchFound = false;
            for (Iterator iter = orderElementList.values().iterator(); iter.hasNext();) {
                Element existingOrderElems = (Element) iter.next();
                Element oLineListElem = YRCXmlUtils.getChildElement(existingOrderElems, "OrderLines");
                Element firstOLineInList = YRCXmlUtils.getChildElement(oLineListElem, "OrderLine");
                Element address = YRCXmlUtils.getChildElement(firstOLineInList, "PersonInfoShipTo");
                if (YCDXMLUtils.equalsElementIgnoreValues(personInfoShipToElem, address,
                        ignoreAttributes)) {
                    YRCXmlUtils.importElement(oLineListElem, orderLineElement);
                    matchFound = true;
                    break;
                }
            }
            if (!matchFound) {
                Element orderElem = YRCXmlUtils.createDocument("Order").getDocumentElement();
                Element orderLinesElem = YRCXmlUtils.createChild(orderElem, "OrderLines");
                YRCXmlUtils.importElement(orderLinesElem, orderLineElement);
                orderElementList.put(Integer.toString(uniqueAddressKey), orderElem);
                uniqueAddressKey++;
            }
        }
        return orderElementList;
    }

    /**
     * Sorts the lines by the identifier in place, then walks them and starts a new group whenever
     * the value changes. Each group is an Order carrying outputOrderElement's attributes, Extn,
     * PriceInfo and PersonInfoBillTo. Example: ShipNode values S2, S1, S2 become S1, S2, S2 and
     * give groups S1 with one line and S2 with two. A group whose value is void is not put in the
     * map.
     */
    private HashMap groupBasedOnUniqueIdentifier(Element orderLinesElement, String uniqueIdentifier) {
        YRCTimer.start("Group Shipping OrderLines");
        // Accepts either an OrderLines element or an Order element, and sorts the right set of
        // children.
        if (YRCPlatformUI.isVoid(orderLinesElement) || !"Order".equals(orderLinesElement.getNodeName())) {
            YRCXmlUtils.sortChildren(orderLinesElement, new String[]{uniqueIdentifier});
        } else {
            YRCXmlUtils.sortChildren(YRCXmlUtils.getChildElement(orderLinesElement, "OrderLines"), new String[]{uniqueIdentifier});
        }
        NodeList orderLineList = orderLinesElement.getElementsByTagName("OrderLine");
        HashMap<String, Element> orderElementList = new HashMap<String, Element>();
        Element tempOrderElement=null;
        Element tempOrderLinesElement = null;
        String tempUniqueIdentifierValue="";
        for (int i = 0; i < orderLineList.getLength(); i++) {
            Element orderLineElement = (Element) orderLineList.item(i);
            // Ship-independent bundle parents are left out of sales groups but kept in the return
            // flow.
            if(!YCDBundleUtil.isBundleParentWithShipIndependent(orderLineElement) || isReturnOrderFlow){
            String uniqueIdentifierValue = YRCXmlUtils.getAttribute(
                orderLineElement, uniqueIdentifier);
            // Sorting makes equal values adjacent, so each value forms one run and one map entry.
            if (!YRCPlatformUI.equals(uniqueIdentifierValue, tempUniqueIdentifierValue)) {
                if(!YRCPlatformUI.isVoid(tempOrderElement)){
                    if(!YRCPlatformUI.isVoid(tempUniqueIdentifierValue))
                        orderElementList.put(tempUniqueIdentifierValue, tempOrderElement);
                    tempOrderElement = null;
                }
                 tempOrderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
                YRCXmlUtils.setAttributes(outputOrderElement, tempOrderElement);
                if(!YRCPlatformUI.isVoid(outputOrderElement)){
                    NodeList nl = outputOrderElement.getElementsByTagName("Extn");
                    if(nl.getLength()>0){
                        Element el = YRCXmlUtils.getChildElement(outputOrderElement, "Extn");
                        YRCXmlUtils.importElement(tempOrderElement, el);
                    }
                }
                YRCXmlUtils.importElement(tempOrderElement, YRCXmlUtils.getChildElement(outputOrderElement, "PriceInfo",true));
                Element personInfoBillToElement = YRCXmlUtils.getChildElement(outputOrderElement, "PersonInfoBillTo");
                if(!YRCPlatformUI.isVoid(personInfoBillToElement)){
                    YRCXmlUtils.importElement(tempOrderElement, personInfoBillToElement);
                }
                tempOrderLinesElement = YRCXmlUtils
                    .createChild(tempOrderElement, "OrderLines");
            }
            YRCXmlUtils.importElement(tempOrderLinesElement, orderLineElement);
            tempUniqueIdentifierValue = uniqueIdentifierValue;
        }
        }
        // The last run has no following change to close it, so it is stored after the loop.
        if(!YRCPlatformUI.isVoid(tempUniqueIdentifierValue))
        orderElementList.put(tempUniqueIdentifierValue, tempOrderElement);
        YRCTimer.end("Group Shipping OrderLines", " ");
        return orderElementList;
    }

    /**
     * Does the grouping of the OrderLines and draws the pickup panels.
     * Eliminates grouping with bundle parent.
     * @param pickupOrderLinesElement
     */
    private void createPickupSummary(Element pickupOrderLinesElement) {
        // One pickup panel per ShipNode; the summary is shown only if at least one panel was
        // created.
        boolean isPickupPanelCreated = false;
        NodeList pickupOrderLineList = pickupOrderLinesElement.getElementsByTagName("OrderLine");
        if(pickupOrderLineList.getLength() == 0){
            ownerPage.hidePickupSummaryPanel(true);
        }
        else{
            if(!typesOfPanels.contains("OrderPickUp")){
                typesOfPanels.add("OrderPickUp");
            }
            HashMap orderElementList = groupBasedOnUniqueIdentifier(pickupOrderLinesElement, "ShipNode");
            for (Iterator itr = orderElementList.keySet().iterator(); itr.hasNext();) {
                String shipNode = (String) itr.next();
                Element orderElement = (Element) orderElementList.get(shipNode);
                creatNewPickupPanelGroup(orderElement, shipNode);
                isPickupPanelCreated = true;
            }
        }
        if(isPickupPanelCreated) {
            ownerPage.hidePickupSummaryPanel(false);
        }
    }

    /**
     * Handles the creation of return pickup panels.
     * @param returnPickupOrderLinesElement
     */
    private void createReturnPickupSummary(Element returnPickupOrderLinesElement) {
        // Return pickup lines are grouped by ship-to address, one panel per distinct address.
        NodeList returnPickupOrderLineList = returnPickupOrderLinesElement.getElementsByTagName("OrderLine");
        if(returnPickupOrderLineList.getLength() == 0){
            ownerPage.hideReturnPickupSummaryPanel(true);
        }
        else{
            typesOfPanels.add("ReturnPickup");
            HashMap orderElementList = groupBasedOnUniqueAddress(returnPickupOrderLinesElement);
            for (Iterator itr = orderElementList.keySet().iterator(); itr.hasNext();) {
                String addressKey = (String) itr.next();
                Element orderElement = (Element) orderElementList.get(addressKey);
                // Each group gets the return's PriceInfo, taken from the list element built in
                // setReturnMethodAnPaintFulfillmentScreen.
                YRCXmlUtils.importElement(orderElement, YRCXmlUtils.getChildElement(returnPickupOrderLinesElement, "PriceInfo"));
                Element oLine = (Element) orderElement.getElementsByTagName("OrderLine").item(0);
                // The first line's ship-to address is the address the panel displays.
                Element addressElem = YRCXmlUtils.getChildElement(oLine, "PersonInfoShipTo");
                HashMap inputData = createReturnPanelInputMap("PICKUP", addressKey, orderElement, addressElem);
                ownerPage.createPnlReturnPickup(inputData,addressKey);
            }
            ownerPage.hideReturnPickupSummaryPanel(false);
        }
    }

    /**
     * Handles the new pickup panel grouping.
     * @param orderElement
     * @param shipNode
     */
    private void creatNewPickupPanelGroup(Element orderElement,String shipNode) {
        // Builds the bundle-aware copy and creates the pickup panel keyed by the ship node.
        Element tempOrderElement = getOrderLineWithBundle(orderElement);
        Element orderLineElement = YRCXmlUtils.getChildElement(tempOrderElement, "OrderLines");
        if(!YRCPlatformUI.isVoid(orderLineElement))
            ownerPage.createPnlPickup(tempOrderElement,shipNode);
    }

    /**
     * Builds a copy of the order whose lines include the bundle parents of their components.
     * @param orderElement
     */
    private Element getOrderLineWithBundle(Element orderElement) {
        // Builds a new Order with the source's attributes, Extn, PriceInfo and bill-to, then
        // copies the lines. A component whose parent neither ships nor delivers together brings
        // that parent in just before it, once per parent; components of ship-together or
        // deliver-together parents are dropped; a parent is added once; other lines pass through.
        // Example: C1 (parent P), then P, then C2 gives P, C1, C2.
        NodeList orderLineList = orderElement.getElementsByTagName("OrderLine");
        int size = orderLineList.getLength();
        ArrayList<String> bundleParentList = new ArrayList<String>();
        Element tempOrderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
        Element tempPriceInfo=null;
        Element personInfoBillTo=null;
        if(!YRCPlatformUI.isVoid(orderElement)){
            NodeList nl = orderElement.getElementsByTagName("Extn");
            if(nl.getLength()>0){
                Element el = YRCXmlUtils.getChildElement(orderElement, "Extn");
                YRCXmlUtils.importElement(tempOrderElement, el);
            }
        }
        tempPriceInfo = YRCXmlUtils.createChild(tempOrderElement, "PriceInfo");
        personInfoBillTo = YRCXmlUtils
        .createChild(tempOrderElement, "PersonInfoBillTo");
        Element tempOrderLinesElement = YRCXmlUtils.createChild(tempOrderElement, "OrderLines");
        YRCXmlUtils.setAttributes(orderElement, tempOrderElement);
        YRCXmlUtils.setAttributes(YRCXmlUtils.getChildElement(orderElement, "PriceInfo"), tempPriceInfo);
        if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(orderElement, "PersonInfoBillTo")))
            YRCXmlUtils.setAttributes(YRCXmlUtils.getChildElement(orderElement, "PersonInfoBillTo"), personInfoBillTo);
        for (int i = 0; i < size; i++) {
            Element orderLineElement = (Element) orderLineList.item(i);
            if(YCDBundleUtil.isBundleComponent(orderLineElement)){
                String orderLineKey = orderLineElement.getAttribute("OrderLineKey");
                // componentBundleMap must hold this component, so the lines must come from the
                // current fulfilment output.
                Element bundleParentLine = (Element) componentBundleMap.get(orderLineKey);
                String bundleParentLineKey = bundleParentLine.getAttribute("OrderLineKey");
                if(!YCDBundleUtil.isBundleParentWithShipTogether(bundleParentLine) && !YCDBundleUtil.isBundleParentWithDeliverTogether(bundleParentLine)){
                    if(!bundleParentList.contains(bundleParentLineKey)){
                        YRCXmlUtils.importElement(tempOrderLinesElement, bundleParentLine);
                        YRCXmlUtils.importElement(tempOrderLinesElement, orderLineElement);
                        bundleParentList.add(bundleParentLineKey);
                    }
                    else {
                        YRCXmlUtils.importElement(tempOrderLinesElement, orderLineElement);
                    }
                }
            }
            else if(YCDBundleUtil.isBundleParent(orderLineElement)){
                String orderLineKey = orderLineElement.getAttribute("OrderLineKey");
                bundleParentList.add(orderLineKey);
                if(!isBundleAlreadyPresent(tempOrderLinesElement, orderLineKey))
                    YRCXmlUtils.importElement(tempOrderLinesElement, orderLineElement);
            }
            else {
                YRCXmlUtils.importElement(tempOrderLinesElement, orderLineElement);
            }
        }
        // Ship-independent parents left without any component are removed again.
        checkforBundleParent(tempOrderElement);
        return tempOrderElement;
    }

    /**
     * Removes bundle parents that ship independently and have no component left in the order.
     * @param tempOrderElement
     */
    private void checkforBundleParent(Element tempOrderElement) {
        // Removes each bundle parent that neither ships nor delivers together and has no component
        // left in the built order.
        HashMap bundleParentMap = YCDBundleUtil.getBundleParentMap(tempOrderElement);
        if(!bundleParentMap.isEmpty()){
            Set set = bundleParentMap.keySet();
            for(Iterator itr = set.iterator();itr.hasNext();){
                String orderLineKey = (String)itr.next();
                Element bundleElem = (Element)bundleParentMap.get(orderLineKey);
                if(!YCDBundleUtil.isBundleParentWithShipTogether(bundleElem) && !YCDBundleUtil.isBundleParentWithDeliverTogether(bundleElem) && !YCDBundleUtil.hasAnyComponentPresent(tempOrderElement, orderLineKey)){
                    Element orderLines = YRCXmlUtils.getChildElement(tempOrderElement, "OrderLines");
                    orderLines.removeChild(bundleElem);
                }
            }
        }
    }

    /**
     * Handles the actual creation of the return items in hand panel.
     * @param itemsInHandElement
     */
    private void createReturnItemsInHandSummary(Element itemsInHandElement) {
        // All in-hand lines go to one panel keyed ItemsInHand, inside an Order carrying the return
        // key and the enterprise.
        NodeList itemsInHandOrderLineList = itemsInHandElement.getElementsByTagName("OrderLine");
        if(itemsInHandOrderLineList.getLength() == 0){
            ownerPage.hideReturnItemsInHandSummaryPanel(true);
        }
        else{
            typesOfPanels.add("ReturnItemInHand");
            Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
            orderElement.setAttribute("OrderHeaderKey",returnOrderHeaderKey);
            orderElement.setAttribute("EnterpriseCode", getContextOrganizationCode());
            YRCXmlUtils.importElement(orderElement, YRCXmlUtils.getChildElement(itemsInHandElement, "PriceInfo"));
            // The whole OrderLines list element, including the PriceInfo imported into it during
            // painting, becomes the Order's child.
            YRCXmlUtils.importElement(orderElement, itemsInHandElement);
            HashMap inputData = createReturnPanelInputMap("ITEMS_IN_HAND", "ItemsInHand", orderElement,null);
            ownerPage.createPnlReturnItemsInHand(inputData);
            ownerPage.hideReturnItemsInHandSummaryPanel(false);
        }
    }

    /**
     * Linear search among the lines added so far to the new Order.
     */
    private boolean isBundleAlreadyPresent(Element tempOrderLinesElement,String bundleParentLineKey) {
        NodeList list = tempOrderLinesElement.getElementsByTagName("OrderLine");
        int size = list.getLength();
        for (int i = 0; i < size; i++) {
            Element OrderLine = (Element) list.item(i);
            if(YRCPlatformUI.equals(OrderLine.getAttribute("OrderLineKey"),bundleParentLineKey))
                return true;
        }
        return false;
    }

    /**
     * Return shipping lines are grouped by ShipNode, one panel per node, each with the return key
     * and enterprise set on its Order.
     */
    private void createReturnShipmentSummary(Element shipmentOrderLinesElement) {
        boolean isReturnShipmentPanelCreated = false;
        NodeList returnShipmentOrderLineList = shipmentOrderLinesElement.getElementsByTagName("OrderLine");
        if(returnShipmentOrderLineList.getLength() == 0){
            ownerPage.hideReturnShipmentSummaryPanel(true);
        }
        else{
            typesOfPanels.add("ReturnShipment");
            HashMap orderElementList = groupBasedOnUniqueIdentifier(shipmentOrderLinesElement, "ShipNode");
            YRCTimer.start("Paint Return Shipping Panels");
            for (Iterator itr = orderElementList.keySet().iterator(); itr.hasNext();) {
                String shipNode = (String) itr.next();
                Element orderElement = (Element) orderElementList.get(shipNode);
                orderElement.setAttribute("OrderHeaderKey", returnOrderHeaderKey);
                orderElement.setAttribute("EnterpriseCode", getContextOrganizationCode());
                YRCXmlUtils.importElement(orderElement, YRCXmlUtils.getChildElement(shipmentOrderLinesElement, "PriceInfo"));
                Element oLine = (Element) orderElement.getElementsByTagName("OrderLine").item(0);
                // The display address is the ship node address from the return-method line of the
                // group's first line.
                Element apiDeterminedLineReturnMethod = findMatchingReturnMethodLine(oLine);
                Element shipNodeElem = YRCXmlUtils.getChildElement(apiDeterminedLineReturnMethod, "ShipNode");
                Element shipNodeAddress = YRCXmlUtils.getChildElement(shipNodeElem, "ShipNodePersonInfo");
                HashMap inputData = createReturnPanelInputMap("SHIPPING", shipNode, orderElement,shipNodeAddress);
                ownerPage.createPnlReturnShipping(inputData,shipNode);
                isReturnShipmentPanelCreated = true;
            }
            YRCTimer.end("Paint Return Shipping Panels"," ");
        }
        if(isReturnShipmentPanelCreated) {
            ownerPage.hideReturnShipmentSummaryPanel(false);
        }
    }

    /**
     * All credit lines go to one panel keyed Credit, inside an Order carrying the return key and
     * the enterprise.
     */
    private void createReturnCreditWithoutRecieptSummary(Element creditWithoutRecieptOrderLinesElement) {
        NodeList creditWithoutRecieptOrderLineList = creditWithoutRecieptOrderLinesElement.getElementsByTagName("OrderLine");
        if(creditWithoutRecieptOrderLineList.getLength() == 0){
            ownerPage.hideReturnCreditWithoutRecieptSummaryPanel(true);
        }
        else{
            typesOfPanels.add("ReturnCredit");
            Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
            orderElement.setAttribute("OrderHeaderKey",returnOrderHeaderKey);
            orderElement.setAttribute("EnterpriseCode", getContextOrganizationCode());
            YRCXmlUtils.importElement(orderElement, YRCXmlUtils.getChildElement(creditWithoutRecieptOrderLinesElement, "PriceInfo"));
            YRCXmlUtils.importElement(orderElement, creditWithoutRecieptOrderLinesElement);
            HashMap inputData = createReturnPanelInputMap("CREDIT_WITHOUT_RECIEPT", "Credit", orderElement, null);
            ownerPage.createPnlReturnCreditWithoutReciept(inputData);
            ownerPage.hideReturnCreditWithoutRecieptSummaryPanel(false);
        }
    }

	
	/**
	 * Sorts every return line into one list and paints the return panels. Non-PROD lines become
	 * service lines; in-hand lines get their own list. Every other line gets a resolved return
	 * method, an Updated flag when it changed, and a description. It then goes to the credit list
	 * when a receipt is expected, otherwise to the DEL list (return pickup) or the SHP list
	 * (return shipping).
	 */
	private void setReturnMethodAnPaintFulfillmentScreen() {
        
        Element returnOrderDetails = getModel("getReturnOrderFulfillmentDetails");
        // Bundle fulfilment modes are set on the return lines before they are split.
        YCDBundleUtil.setBundleFulfillmentMode(returnOrderDetails);
        YCDBundleUtil.setBundleItemInHandFulfillmentModel(returnOrderDetails);
        
        // Each list gets the return's PriceInfo, so panels built from it carry the order's
        // pricing.
        Element orderCurrencyElem = YRCXmlUtils.getChildElement(returnOrderDetails, "PriceInfo");
        Element returnPickupOrderLinesElement = YRCXmlUtils.createDocument("OrderLines").getDocumentElement();
        YRCXmlUtils.importElement(returnPickupOrderLinesElement, orderCurrencyElem);
        
        Element returnShippingOrderLinesElement = YRCXmlUtils.createDocument("OrderLines").getDocumentElement();
        YRCXmlUtils.importElement(returnShippingOrderLinesElement, orderCurrencyElem);
        
        Element returnCreditWithoutRecieptOrderLinesElement =YRCXmlUtils.createDocument("OrderLines").getDocumentElement();
        YRCXmlUtils.importElement(returnCreditWithoutRecieptOrderLinesElement, orderCurrencyElem);
        
        Element returnItemsInHandElement = YRCXmlUtils.createDocument("OrderLines").getDocumentElement();
        YRCXmlUtils.importElement(returnItemsInHandElement, orderCurrencyElem);
        
        // The service line list is rebuilt on every paint; appendServiceLines reads it later.
        returnServiceLinesElement = YRCXmlUtils.createDocument("OrderLines").getDocumentElement();
        
        String headerReturnMethod = getHeaderReturnMethod();
        String headerShipNode    = getHeaderShipNode();
        
        if( YRCPlatformUI.equals(headerReturnMethod, "PICK") ) {
            // Change "PICK" to "SHP", always. 
            headerReturnMethod = "SHP";
        }
        
        // A void header ship node becomes _UNKNOWN.
        if( YRCPlatformUI.isVoid(headerShipNode) ) {
            headerShipNode = "_UNKNOWN";
        }
       
        Element returnOrderLinesElement = YRCXmlUtils.getChildElement(returnOrderDetails, "OrderLines",true);
 
        Iterator returnOrderLinesItr = YRCXmlUtils.getChildren(returnOrderLinesElement);
        
        while(returnOrderLinesItr.hasNext()) {
            Element returnOrderLineElement = (Element)returnOrderLinesItr.next();
            String returnOrderLineKey = returnOrderLineElement.getAttribute("OrderLineKey");
            
            // Non-PROD lines are set aside as service lines and get no return method.
            if (!YRCPlatformUI.equals(returnOrderLineElement.getAttribute("ItemGroupCode"), "PROD")){
            	YRCXmlUtils.importElement(returnServiceLinesElement, returnOrderLineElement);
            	continue;
            }
            
            // Keep the original delivery method
            returnOrderLineElement.setAttribute("OriginalDeliveryMethod", returnOrderLineElement.getAttribute("DeliveryMethod"));
            
            // In-hand items go to their own list
            if (YRCXmlUtils.getBooleanAttribute(returnOrderLineElement, "ItemIsInHand")) {
                YRCXmlUtils.importElement(returnItemsInHandElement, returnOrderLineElement);
                continue;
            }
            
            // The line-level return method from getReturnMethod, or null when no line matches.
            Element apiDeterminedLineReturnMethod = findMatchingReturnMethodLine(returnOrderLineElement);
            
            String returnMethod = "";  
            if( !YRCPlatformUI.isVoid(apiDeterminedLineReturnMethod) ) {
            	returnMethod = apiDeterminedLineReturnMethod.getAttribute("DeliveryMethod");
            }
            
            boolean useHeaderDeliveryMethod = false;
            
            // Resolution order: an SHP line with a ship node keeps that node. SHP without a node,
            // PICK, or no line method falls back to the header method, where PICK has already
            // become SHP and the node comes from the header. No header method gives SHP at
            // _UNKNOWN. DEL stays DEL.
            if( !YRCPlatformUI.isVoid(returnMethod) ) {
                returnOrderLineElement.setAttribute("DeliveryMethod", returnMethod );
                
                if( YRCPlatformUI.equals(returnMethod,"SHP" ) ) {
                    Element shipNode = YRCXmlUtils.getChildElement(apiDeterminedLineReturnMethod, "ShipNode");
                    
                    if( !YRCPlatformUI.isVoid(shipNode) ) {
                        returnOrderLineElement.setAttribute("ShipNode",shipNode.getAttribute("ShipNode"));
                        returnOrderLineElement.setAttribute("Updated","Y");
                    }
                    else {
                        useHeaderDeliveryMethod = true;
                    }
                }
                else if( YRCPlatformUI.equals(returnMethod,"PICK" ) ) {
                    useHeaderDeliveryMethod = true;
                }
            }
            else {
                useHeaderDeliveryMethod = true;
            }
            
            // Example: line method PICK and header method PICK with node N1 give DeliveryMethod
            // SHP, ShipNode N1 and Updated Y.
            if( useHeaderDeliveryMethod ) {
                if( !YRCPlatformUI.isVoid(headerReturnMethod) ) {
                    returnOrderLineElement.setAttribute("DeliveryMethod", headerReturnMethod );
                    returnOrderLineElement.setAttribute("Updated","Y");
                    
                    if( YRCPlatformUI.equals(headerReturnMethod ,"SHP" ) ) {
                        returnOrderLineElement.setAttribute("ShipNode",
                        headerShipNode);
                    }
                }
                else {
                    // Call will get here if there is no header level delivery method from return method API and
                    // delivery method is not determined at line level either.
                    // Set return method as SHP and ship node as _UNKNOWN, as defaults.
                    returnOrderLineElement.setAttribute("DeliveryMethod", "SHP" );
                    returnOrderLineElement.setAttribute("ShipNode", "_UNKNOWN" );
                    returnOrderLineElement.setAttribute("Updated","Y");
                }
            }  
            
            // Set the "Updated" flag on the line, if its delivery method differs from the original one.
            if( !YRCPlatformUI.equals(returnOrderLineElement.getAttribute("OriginalDeliveryMethod"), 
            						    returnOrderLineElement.getAttribute("DeliveryMethod"))) {
            	// Any change from the original delivery method marks the line as Updated.
            	returnOrderLineElement.setAttribute("Updated","Y");
            }

            // Set the Delivery Method description for this return line.
            setReturnMethodDescription(returnOrderLineElement);
            
            // DEL lines without a current work order are marked as updated.
            if( returnMethod.equalsIgnoreCase("DEL")
            		&& YRCPlatformUI.isVoid(returnOrderLineElement.getAttribute("CurrentWorkOrderKey")) ) {
            	returnOrderLineElement.setAttribute("Updated","Y");
            }
            
            // The first check uses the API's line method, this one the resolved method; either
            // marks a DEL line without a current work order as Updated.
            if( YRCPlatformUI.equals(returnOrderLineElement.getAttribute("DeliveryMethod"), "DEL")
            		&& YRCPlatformUI.isVoid(returnOrderLineElement.getAttribute("CurrentWorkOrderKey")) ) {
            	returnOrderLineElement.setAttribute("Updated","Y");
            }
            
            // Store the return method output line for the line in the HashMap, for the IsReceiptExpected etc flag lookups.
            returnMethodOptionsForLine.put(returnOrderLineKey,apiDeterminedLineReturnMethod);

            // When the line's return-method entry says IsReceiptExpected, the line gets LineType
            // Credit and goes to the credit list. Otherwise a stale Credit LineType is replaced
            // and the line goes to the DEL or SHP list. A line with any other method lands in no
            // list.
            String returnMethodForLine = returnOrderLineElement.getAttribute("DeliveryMethod");
            boolean canLineBeKept = isRecieptExpected(returnOrderLineKey);
            if (canLineBeKept)
            {
                returnOrderLineElement.setAttribute("LineType", "Credit");
                YRCXmlUtils.importElement(returnCreditWithoutRecieptOrderLinesElement, returnOrderLineElement);
            }
            else
            {
                // A LineType containing Credit is replaced by the line's LineType in the initial
                // input, or by an empty string when the line is not found there.
                if (returnOrderLineElement.getAttribute("LineType").contains("Credit"))
                    returnOrderLineElement.setAttribute("LineType", getLineType(returnOrderLineKey));
               
                
                if (YRCPlatformUI.equals(returnMethodForLine,"DEL"))
                	YRCXmlUtils.importElement(returnPickupOrderLinesElement, returnOrderLineElement);
                else if (YRCPlatformUI.equals(returnMethodForLine,"SHP"))
                	YRCXmlUtils.importElement(returnShippingOrderLinesElement, returnOrderLineElement);
            }
        }
        
        // Panels are created in this order: in-hand, shipping, pickup, credit; this fixes their
        // order in typesOfPanels.
        YRCTimer.start("Return Fulfillment Summary - returnItemsInHandSummary");
        // Create all the listing panels.
        createReturnItemsInHandSummary(returnItemsInHandElement);
        YRCTimer.end("Return Fulfillment Summary - returnItemsInHandSummary", " ");

        YRCTimer.start("Return Fulfillment Summary - createReturnShipmentSummary");
        createReturnShipmentSummary(returnShippingOrderLinesElement);
        YRCTimer.end("Return Fulfillment Summary - createReturnShipmentSummary", " ");

        YRCTimer.start("Return Fulfillment Summary - createReturnPickupSummary");
        createReturnPickupSummary(returnPickupOrderLinesElement);
        YRCTimer.end("Return Fulfillment Summary - createReturnPickupSummary", " ");

        YRCTimer.start("Return Fulfillment Summary - createReturnCreditWithoutRecieptSummary");
        createReturnCreditWithoutRecieptSummary(returnCreditWithoutRecieptOrderLinesElement);
        YRCTimer.end("Return Fulfillment Summary - createReturnCreditWithoutRecieptSummary", " ");
        
        YRCTimer.start("Return Fulfillment Summary - ownerPage.setDefaultsForReturn()");
        // Return-side defaults are set after every return panel exists.
        ownerPage.setDefaultsForReturn();
        YRCTimer.end("Return Fulfillment Summary - ownerPage.setDefaultsForReturn()", " ");
    }

	/**
	 * Ship node of the header-level return method, read from the stored getReturnMethod output.
	 */
	private String getHeaderShipNode() {
        Element returnMethodOutput = getModel("returnMethodOutput");
        Element headerReturnMethod = YRCXmlUtils.getChildElement(returnMethodOutput,"HeaderReturnMethod");
        Element shipNode = YRCXmlUtils.getChildElement(headerReturnMethod,"ShipNode");
        return YRCXmlUtils.getAttribute(shipNode,"ShipNode");
    }

	
	// Finds the return method API line matching the given fulfillment line by its OrderLineKey.
    // The key map over the return method API's output is built on first use.
    Element findMatchingReturnMethodLine(Element returnOrderLineElement) {
        
        YRCTimer.start("Match Fulfillment API Line with Return Method API Line");
        
        // The index is built once per refresh; when keys repeat the last line wins, and an unknown
        // key gives null.
        if( YRCPlatformUI.isVoid(returnMethodReturnLines) ) {
            
            YRCTimer.start("Building fulfillment Line/Return Method Line Map");
                       
            returnMethodReturnLines = new HashMap<String, Element>();
            Element returnOrder = getModel("returnMethodOutput");
            Element returnOLines = YRCXmlUtils.getChildElement(returnOrder, "OrderLines");
            Iterator oLinesIter = YRCXmlUtils.getChildren(returnOLines);
           
            while(oLinesIter.hasNext()) {
                Element oLine = (Element) oLinesIter.next();
                String oLineKey = oLine.getAttribute("OrderLineKey"); 
                returnMethodReturnLines.put(oLineKey, oLine);
            }
            
            YRCTimer.end("Building fulfillment Line/Return Method Line Map", " ");
        }
        
        String oLineKey = returnOrderLineElement.getAttribute("OrderLineKey");
        
        YRCTimer.end("Match Fulfillment API Line with Return Method API Line", " ");
        
        return returnMethodReturnLines.get(oLineKey);
    }

    
    /**
     * Returns an empty string when the output has no HeaderReturnMethod element, which leads lines
     * to the SHP / _UNKNOWN default.
     */
    private String getHeaderReturnMethod() {
        Element returnMethodOutput = getModel("returnMethodOutput");
        Element headerReturnMethod = YRCXmlUtils.getChildElement(returnMethodOutput,"HeaderReturnMethod");
        
        if( !YRCPlatformUI.isVoid(headerReturnMethod) ) {
            return headerReturnMethod.getAttribute("DeliveryMethod");
        }
        
        return "";
    }

	
    /**
     * 
     * @param returnLineKey
     * @return The value of "IsReceiptExpected" flag for the particular line
     */
    boolean isRecieptExpected(String returnLineKey){
        // Reads the flag from the return-method line stored for this key while painting.
        Element lineOptions = returnMethodOptionsForLine.get(returnLineKey);
        return YRCXmlUtils.getBooleanAttribute(lineOptions, "IsReceiptExpected");
    }

    
    /**
     * 
     * @param returnLineKey
     * @return The value of "IsReturnNodeFound" flag for the particular line.
     */
    boolean IsReturnNodeFound(String returnLineKey) {
    	// Reads IsReturnNodeFound from the return-method line stored for this key.
    	Element lineOptions = returnMethodOptionsForLine.get(returnLineKey);
        return YRCXmlUtils.getBooleanAttribute(lineOptions, "IsReturnNodeFound");
    }

    
   /**
    * 
    * @param returnLineKey
    * @return The value of "IsReturnToStoreAllowed" flag for the particular line.
    */
    boolean IsReturnToStoreAllowed(String returnLineKey) {
    	// Reads IsReturnToStoreAllowed from the return-method line stored for this key.
    	Element lineOptions = returnMethodOptionsForLine.get(returnLineKey);
        return YRCXmlUtils.getBooleanAttribute(lineOptions, "IsReturnToStoreAllowed");
    }

    
    /**
     * 
     * @param returnLineKey
     * @return The value of "IsSchedulePickupAllowed" flag for the particular line.
     */
    boolean IsSchedulePickupAllowed(String returnLineKey) {
    	// Reads IsSchedulePickupAllowed from the return-method line stored for this key.
    	Element lineOptions = returnMethodOptionsForLine.get(returnLineKey);
        return YRCXmlUtils.getBooleanAttribute(lineOptions, "IsSchedulePickupAllowed");
    }

    
    /**
     * 
     * @param returnLineKey
     * @return The return method options element stored for the particular line.
     */
    Element getReturnLinesReturnMethodOptions(String returnLineKey) {
        // Null when the line was not painted or no return-method line matched it.
        return returnMethodOptionsForLine.get(returnLineKey);
    }

            
    /**
     * Matching ignores case; any other method leaves ReturnMethodDesc unchanged.
     */
    private void setReturnMethodDescription(Element returnOrderLineElement) {
        String returnMethod = returnOrderLineElement.getAttribute("DeliveryMethod");
        if(returnMethod.equalsIgnoreCase("DEL")) {
            returnOrderLineElement.setAttribute("ReturnMethodDesc",YRCPlatformUI.getString("Return_Method_DEL_Desc"));
        } else if(returnMethod.equalsIgnoreCase("PICK")) {
            returnOrderLineElement.setAttribute("ReturnMethodDesc",YRCPlatformUI.getString("Return_Method_PICK_Desc"));
        } else if(returnMethod.equalsIgnoreCase("SHP")) {
            returnOrderLineElement.setAttribute("ReturnMethodDesc",YRCPlatformUI.getString("Return_Method_SHP_Desc"));
        }
    }

	/**
	 * Opens the shipping gift popup for the checked lines of all shipment panels. With gift wrap
	 * on, the result is saved through changeOrderForGift together with all pickup lines; otherwise
	 * it is only applied to the panels.
	 */
	public void openShipmentGiftOptionsPopup(){
		// Passing null makes getModelFromShipmentPanels build a fresh Order from the panels.
		Element orderElement = getModelFromShipmentPanels(null);
		if(areOrderLinesSelected(orderElement)){
			
			// A checked line whose CHANGE_GIFT_FLAG modification is not allowed blocks the popup
			// and is named in the error.
			if( areModificationsValidForLines(orderElement,
                    new String[] { "CHANGE_GIFT_FLAG"},
                    "Gift_Item_Selection_Not_Allowed")){
			
					// Only a warning: the popup still opens when checked lines have more than one
					// assignment.
					if(hasLinesWithMultipleAssignments(orderElement)){
						YRCPlatformUI.showWarning("Information", "Selected_Lines_Contain_Multiple_Assignments");
					}
					
					YCDGiftShipPopup shipmentGiftOptionsPopup = new YCDGiftShipPopup(YRCPlatformUI.getShell(),SWT.NONE, orderElement);
					shipmentGiftOptionsPopup.setObserver(this);
					YRCDialog dialog = new YRCDialog(shipmentGiftOptionsPopup,
		                    400, 300, YRCPlatformUI
		                            .getString("Gift_Options_Title_Ship"),
		                    "ApplicationTitleImage");
					dialog.open();
					
					Element finalModel = shipmentGiftOptionsPopup.getGiftItemsModel();
					
					// A void model from the popup means nothing is applied.
					if( !YRCPlatformUI.isVoid(finalModel) ) {
						// With gift wrap on, the save goes to the server and the screen is
						// rebuilt; otherwise only the panel models change.
						if(isGiftWrapImplemented){
							Element pickupLines = updateGiftOptionsToCallChangeOrder(orderElement, finalModel);
							// getModelFromPickupPanels appends the pickup lines into the same
							// Order element before the save.
							callChangeOrderAndRepaintScreen(getModelFromPickupPanels(pickupLines));
						}
						else{// Don't call the API . ( Call if the function is implemented )
							updateShippingGiftOptions(orderElement, finalModel);
						}
					}
			}
		}
		else{
			YRCPlatformUI.showError("Error","Error_Message_Select_Atleast_One_Item");
		}
		
				
	}	

	
	
	/**
	 * Merges the gift model into each checked line except ship-independent bundle parents, and
	 * returns the same element, now changed.
	 */
	private Element updateGiftOptionsToCallChangeOrder(Element orderElement,
			Element finalModel) {
		
		NodeList orderLineList = (NodeList) YRCXPathUtils.evaluate(orderElement,
                "/Order/OrderLines/OrderLine[@Checked='Y']", XPathConstants.NODESET);
		Element orderLineElement;
		
		// Merge the gift options into each selected line, except ship-independent bundle parents.
		for (int i = 0 ; i <  orderLineList.getLength(); i++){
			orderLineElement = (Element) orderLineList.item(i);
			
			  if ( !YCDBundleUtil.isBundleParentWithShipIndependent(orderLineElement)) {
			        
				  YRCXmlUtils.mergeElement(finalModel, orderLineElement, false);
			  }
			
		}

		return orderElement;
		
		
	}


	/**
	 * Strips gift wrap, relations and address elements, then builds the change-order input by
	 * diffing against a deep copy of OriginalOrder, so the stored original stays untouched.
	 */
	private void callChangeOrderAndRepaintScreen(Element changeOrderInput){
		YCDFulfillmentSummaryUtils.removeGiftWrap(changeOrderInput);
		YCDRelatedLineController.removeRelations(changeOrderInput, true);
		YCDFulfillmentSummaryUtils.removeAddressElements(changeOrderInput);
		Element elemSourceModel = YRCXmlUtils.getCopy(getModel("OriginalOrder"), true);
		changeOrderInput = YCDFulfillmentSummaryUtils.getChangeOrderInput(elemSourceModel, changeOrderInput);
	    callChangeOrder(changeOrderInput);
	}

	/**
	 * Gift saves use the name changeOrderForGift, which handleApiCompletion answers with a full
	 * refresh; error display is turned off on the context.
	 */
	private void callChangeOrder(Element changeOrderInput){
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("changeOrderForGift");
        ctx.setInputXml(changeOrderInput.getOwnerDocument());
        ctx.setFormId(getFormId());    
        ctx.setShowError(false);        
        callApi(ctx);
	}

	/**
	 * Walks the widget tree, disposing every YCDShipmentPanel and descending only into other
	 * composites.
	 */
	private void disposeShippingPanels(Composite composite) {
        Control[] controls = composite.getChildren();
        for (int i = 0; i < controls.length; i++) {
            if (controls[i] instanceof Composite) {
                if (controls[i] instanceof YCDShipmentPanel) {
                    controls[i].dispose();
                } else {
                    disposeShippingPanels((Composite) controls[i]);
                }
            }
        }
    }

	/**
	 * True when at least one line is checked.
	 */
	private boolean areOrderLinesSelected(Element orderElement){
		NodeList nodeList =	getSelectedOrderLines(orderElement);
		if(nodeList.getLength()>0)
			return true;
		else
			return false;
	}

	/**
	 * Checked lines are found by the absolute path /Order/OrderLines/OrderLine, so orderElement
	 * must be the Order root of its document.
	 */
	private NodeList getSelectedOrderLines(Element orderElement){
		return (NodeList) YRCXPathUtils.evaluate(orderElement,
                "/Order/OrderLines/OrderLine[@Checked='Y']", XPathConstants.NODESET);	
	}

	
	/**
	 * Applies a popup's changes to the panels. Changes are merged into each checked line except
	 * ship-independent parents, Checked is cleared, and bundle parents pass the change to their
	 * components. Each line is recorded through updateShippingLine, then every shipment panel is
	 * reset from the regrouped lines with selection cleared. Returns null in every case.
	 */
	private Element updateShippingGiftOptions(Element orderElement, Element element){
		if( !YRCPlatformUI.isVoid(element) ){
		
			NodeList orderLineList = (NodeList) YRCXPathUtils.evaluate(orderElement,
	                "/Order/OrderLines/OrderLine[@Checked='Y']", XPathConstants.NODESET);
			Element orderLineElement;
			
			// Merge the gift options into each selected line, except ship-independent bundle parents.
			for (int i = 0 ; i <  orderLineList.getLength(); i++){
				orderLineElement = (Element) orderLineList.item(i);
				
				  // Ship-independent parents skip the merge but still have Checked cleared and are
				  // recorded.
				  if ( !YCDBundleUtil.isBundleParentWithShipIndependent(orderLineElement) 
				               ){
				        
					  YRCXmlUtils.mergeElement(element, orderLineElement, false);
				  }
				  
				  // Now remove the selected attribute.
				  orderLineElement.setAttribute("Checked","");
				  
				  // Update gift option for corresponding component lines.
				  if(YRCXmlUtils.getBooleanAttribute(orderLineElement, "IsBundleParent")) {
				      // Bundle parents whose BundleFulfillmentMode is not 01 pass the change on to
				      // their components.
				      String bundleFulfillmentMode = orderLineElement.getAttribute("BundleFulfillmentMode");
				      if(!YRCPlatformUI.equals(bundleFulfillmentMode, "01")){
				          updateComponents(orderElement, element, orderLineElement);
				      }
				  }
				  // Records the changed line and dirties the shipment summary without pushing it
				  // to other panels.
				  updateShippingLine(orderLineElement.getAttribute("OrderLineKey"), orderLineElement, false, true, "");
			}
			
			Element orderLinesElement = YRCXmlUtils.getChildElement(orderElement,"OrderLines");
			// Lines are regrouped by ShipToKey; a panel whose key has no group gets the whole
			// order.
			HashMap shippingList = groupBasedOnUniqueIdentifier(orderLinesElement, "ShipToKey");
			 // The Map will have only Panels which actually have lines under them.
			
            
            ArrayList shippingPanelList = ownerPage.getShipmentPanels();
            
            // Loop over the shipping panels and set their content with the content from the
            // Map, if found by their Keys. If not found, set it with the content from OrderElement
            // and do a select all false.
            
            for (int i = 0; i < shippingPanelList.size(); i++) {
                YCDShipmentPanel shipmentPanel = (YCDShipmentPanel)shippingPanelList.get(i);
                String shipToKey = (String) shipmentPanel.getData("YCD_PANEL_KEY");
                Element tempOrderElement = (Element) shippingList.get(shipToKey);
                if (!YRCPlatformUI.isVoid(tempOrderElement)){
                	Element tempOrderElementWithParent = getOrderLineWithBundle(tempOrderElement);
                	shipmentPanel.setScreenModel(tempOrderElementWithParent);
                	// Selection is cleared both on the panel's select-all control and in its
                	// behaviour.
                	shipmentPanel.uncheckSelectAll();
                	shipmentPanel.getBehavior().selectAll(false); 
			}
                else{
                    shipmentPanel.setScreenModel(orderElement);
                    shipmentPanel.uncheckSelectAll();
                    shipmentPanel.getBehavior().selectAll(false);
                }
			
            }
		}
		return null;
	}

	
    /**
     * Removes gift options for Bundle parents.
     * @param orderLinesElement
     * 
     */
    private void removeGiftOptionsForParentLine(Element orderLinesElement) {
        // Sets GiftFlag and GiftWrap to N on the ship-independent bundle parents among the given
        // lines.
        Iterator it = YRCXmlUtils.getChildren(orderLinesElement);
        while(it.hasNext()) {
            Element orderLine = (Element) it.next();
            if(YCDBundleUtil.isBundleParentWithShipIndependent(orderLine)) {
                orderLine.getAttribute("GiftFlag");
                orderLine.setAttribute("GiftFlag", "N");
                orderLine.setAttribute("GiftWrap", "N");
            }
        }
    }

	
	/**
	 * Finds the bundle components of <code>bundleParentLine</code> in <code>orderElement</code>,
	 * merges the changes present in <code>changedLine</code> into them and updates
	 * their shipping lines.
	 * 
	 * @param orderElement order element
	 * @param changedLine Element containing the changes that needs to be updated.
	 * @param bundleParentLine the element for which the changes have been made.
	 */
	private void updateComponents(Element orderElement, Element changedLine, Element bundleParentLine) {
	    // Finds the lines whose BundleParentLine key equals the parent's key and merges the change
	    // into each.
	    String parentKey = bundleParentLine.getAttribute("OrderLineKey");
	    Element elemOrderLines = YRCXmlUtils.getChildElement(orderElement,"OrderLines",true);
	    Iterator itrOrderLines =  YRCXmlUtils.getChildren(elemOrderLines);
	    while(itrOrderLines.hasNext()){
	        Element elemOrderLine = (Element)itrOrderLines.next();
	        Element elemBundleParentLine = YRCXmlUtils.getChildElement(elemOrderLine,"BundleParentLine");
	        if( !YRCPlatformUI.isVoid(elemBundleParentLine)
	                && YRCPlatformUI.equals(parentKey, elemBundleParentLine.getAttribute("OrderLineKey"))){
	            YRCXmlUtils.mergeElement(changedLine, elemOrderLine, false);
			    // The three-argument updateShippingLine also pushes the line to the other B2B
			    // panels and dirties the summary.
			    updateShippingLine(elemOrderLine.getAttribute("OrderLineKey"), elemOrderLine, "");
	        } 
		} 
	}

	
	
	/**
	 * Shows Gift option popup for pickup panels
	 */
	public void openPickupGiftOptionsPopup() {
		// Same flow as the shipping popup, but for the checked lines of the pickup panels.
		Element orderElement = getModelFromPickupPanels(null);
		if(areOrderLinesSelected(orderElement)) {
			// Pickup lines need both the CHANGE_GIFT_FLAG and the MARKFOR modification allowed.
			if(areModificationsValidForLines(orderElement, new String[] {"CHANGE_GIFT_FLAG","MARKFOR"}, "Gift_Item_Selection_Not_Allowed")) {
						YCDGiftPickupPopup pickupGiftOptionsPopup = new YCDGiftPickupPopup(YRCPlatformUI.getShell(), SWT.NONE,orderElement); 
						YRCDialog dialog = new YRCDialog(pickupGiftOptionsPopup, 370, 355, 
	                             YRCPlatformUI.getString("Gift_Options_Title_Pickup"),"ApplicationTitleImage");
						dialog.open();
						Element element =pickupGiftOptionsPopup.getGiftItemsModel();
						if(!YRCPlatformUI.isVoid(element)) {
							if(isGiftWrapImplemented) {
								Element elemPickupPanelsModel = updateGiftOptionsToCallChangeOrder(orderElement,element);
								// Appends the shipment panel lines, with zero-quantity ones marked
								// CANCEL, into the same element before the save; the return value
								// is not needed because the element is changed in place.
								getModelFromShipmentPanels(elemPickupPanelsModel);
								callChangeOrderAndRepaintScreen(elemPickupPanelsModel);
						    }else {
						    	updatePickupGiftOptions(orderElement,element);
						    } 
						}
			}
		}else {
			YRCPlatformUI.showError("Error", "Error_Message_Select_Atleast_One_Item");
		}
	}

		
	/**
	 * This will update the Pickup panel with the Gift Options selected by the user.
	 * 
	 * @param orderElement order element
	 * @param element Element containing the Gift Options that the user has selected
	 */	
	
	private void updatePickupGiftOptions(Element orderElement,Element element) {
		
		// Merges the gift model into every checked line, bundle parents included, and clears
		// Checked. It then regroups the lines by ShipNode and resets each pickup panel with its
		// group plus bundle parents.
		if (!YRCPlatformUI.isVoid(element))
		{
			// Following code remove Checked attribute
			NodeList orderLineList = (NodeList) YRCXPathUtils
					.evaluate(orderElement,
							"/Order/OrderLines/OrderLine[@Checked='Y']",
							XPathConstants.NODESET);
			for (int i = 0; i < orderLineList.getLength(); i++) {
				Element orderLineElement = (Element) orderLineList.item(i);
				YRCXmlUtils.mergeElement(element, orderLineElement, false);
				orderLineElement.setAttribute("Checked", "");
			}
			Element orderLinesElement = YRCXmlUtils.getChildElement(
					orderElement, "OrderLines");
			HashMap pickupList = groupBasedOnUniqueIdentifier(orderLinesElement,
					"ShipNode");
			ArrayList pickupPanelList = ownerPage.getPickupPanels();
			for (int i = 0; i < pickupPanelList.size(); i++) {
				YCDPickupPanel pickupPanel = (YCDPickupPanel) pickupPanelList.get(i);
				String shipNode = (String) pickupPanel.getData("YCD_PANEL_KEY");
				Element tempOrderElement = (Element) pickupList.get(shipNode);
				Element tempOrderElementWithParent = getOrderLineWithBundle(tempOrderElement);
				pickupPanel.setScreenModel(tempOrderElementWithParent);
				pickupPanel.uncheckSelectAll();
			}
		}
		
	}

	public Element getModelForNextPage() {
		// By default the model includes the pickup lines as well.
		return getModelForNextPage(false);
	}

	/**
	 * Returns the confirm order input Model for the order summary screen.
	 * 
	 * @param onlyShipping
	 *            If {@code true} will only return the shipping component of
	 *            panels, else returns the pickup component also.
	 * @return Order Model for confirm order input
	 */
	public Element getModelForNextPage(boolean onlyShipping) {

		// Gathers the panels, sets committed delivery dates, prepares lines and actions, drops
		// AllocationRuleID when every line is cancelled, and strips relations and addresses.
		// Returns a bare Order with the header key when no panel exists.
		Element orderElement = getModelFromPanels(onlyShipping);
		if(!YRCPlatformUI.isVoid(orderElement)) {
			// Committed dates are set before updateModelForNextPage, which may drop closed lines
			// and rewrite actions.
			orderElement = updateExpectedDeliveryDatesAndLOSCharges(orderElement);
			
			orderElement = updateModelForNextPage(orderElement);
			
			// If all lines are cancelled we should not send AllocationRuleID
			if (orderElement.hasAttribute("AllocationRuleID")
					&& YCDFulfillmentSummaryUtils.allLinesAreCancelled(orderElement)) {
				orderElement.removeAttribute("AllocationRuleID");
			}
			// Relations and address elements are removed from the outgoing input.
			YCDRelatedLineController.removeRelations(orderElement, true);

			YCDFulfillmentSummaryUtils.removeAddressElements(orderElement);
		}
		return orderElement;
	}

	/**
	 * Returns the confirm order input Model for the Return order 
	 * summary screen.
	 * @return Order Model for the Return confirm order input
	 */
	public Element getReturnModelForNextPage() {
		// Gathers the return panels' inputs. The wizard's rule data ReturnOrderNeedsAppointment is
		// set to N, then to Y as soon as one line has ItemGroupCode PS or DeliveryMethod DEL.
		Element returnElement = getModelFromReturnPanels();
		if(!YRCPlatformUI.isVoid(returnOrderWizardBehavior))
			returnOrderWizardBehavior.addDataForRules("ReturnOrderNeedsAppointment", "N");
		
		Element oLinesElem = YRCXmlUtils.getChildElement(returnElement, "OrderLines");
		Iterator oLineIter = YRCXmlUtils.getChildren(oLinesElem);
		
		while(oLineIter.hasNext())
		{
			Element oLine = (Element)oLineIter.next();
			String itemGroupCode = oLine.getAttribute("ItemGroupCode");
			String delMethod = oLine.getAttribute("DeliveryMethod");
			if(YRCPlatformUI.equals(itemGroupCode, "PS") || YRCPlatformUI.equals(delMethod, "DEL"))
			{
				if(!YRCPlatformUI.isVoid(returnOrderWizardBehavior))
					returnOrderWizardBehavior.addDataForRules("ReturnOrderNeedsAppointment", "Y");
				break;
			}
		}
		return returnElement;
	}

	
	/**
	 * For each SHP line not being cancelled or removed that has a carrier service and a
	 * CarrierServiceList, finds the chosen service. When the enterprise can use committed dates,
	 * that service's DeliveryStartDate and DeliveryEndDate become the CommittedDate of the
	 * MIN_DELIVERY and MAX_DELIVERY OrderDate entries, which are created if missing. The element
	 * is changed in place and returned.
	 */
	private Element updateExpectedDeliveryDatesAndLOSCharges(final Element orderElement) {
		final String enterpriseCode = orderElement.getAttribute("EnterpriseCode");
		final boolean canUseCommittedDates = YCDApplicationContext.getInstance().canUseCommittedDates(enterpriseCode);
		
		final NodeList nodeList = (NodeList) YRCXPathUtils.evaluate(orderElement,
				"/Order/OrderLines/OrderLine[@DeliveryMethod='SHP']", XPathConstants.NODESET);
		outer: for (int i = 0; i < nodeList.getLength(); i++) {
			final Element orderLineElement = (Element) nodeList.item(i);
			
			final String action = orderLineElement.getAttribute("Action");
			if (YRCPlatformUI.equals(action, "CANCEL") ||
					YRCPlatformUI.equals(action, "REMOVE")) {
				continue outer;
			}
			
			final String carrierServiceCode = orderLineElement.getAttribute("CarrierServiceCode");
			if (YRCPlatformUI.isVoid(carrierServiceCode)) {
				continue outer;
			}
			
			final Element carrierServiceListElement = YRCXmlUtils.getChildElement(orderLineElement,
					"CarrierServiceList");
			if (YRCPlatformUI.isVoid(carrierServiceListElement)) {
				continue outer;
			}
		
			for (final Iterator itr = YRCXmlUtils.getChildren(carrierServiceListElement); itr.hasNext(); ) {
				final Element carrierServiceElement = (Element)itr.next();
				final String tempServiceCode = carrierServiceElement.getAttribute("CarrierServiceCode");
				if (YRCPlatformUI.equals(carrierServiceCode, tempServiceCode)) {
					if (canUseCommittedDates) {
						final String deliveryStartDate = carrierServiceElement.getAttribute("DeliveryStartDate");
						final String deliveryEndDate = carrierServiceElement.getAttribute("DeliveryEndDate");
						
						final Element orderDatesElement = YRCXmlUtils.getChildElement(
								orderLineElement, "OrderDates", true);
						boolean isDeliveryStartDatePresent = false;
						boolean isDeliveryEndDatePresent = false;
						for (final Iterator orderDateItr = YRCXmlUtils.getChildren(orderDatesElement);
								orderDateItr.hasNext(); ) {
							final Element orderDateElement = (Element)orderDateItr.next();
							final String dateTypeId = orderDateElement.getAttribute("DateTypeId");
							if (YRCPlatformUI.equals(dateTypeId, "MIN_DELIVERY")) {
								isDeliveryStartDatePresent = true;
								orderDateElement.setAttribute("CommittedDate", deliveryStartDate);
							}
							if (YRCPlatformUI.equals(dateTypeId, "MAX_DELIVERY")) {
								isDeliveryEndDatePresent = true;
								orderDateElement.setAttribute("CommittedDate", deliveryEndDate);
							}
						}
						
						if (!isDeliveryStartDatePresent) {
							final Element orderDateElement = YRCXmlUtils.createChild(orderDatesElement, "OrderDate");
							orderDateElement.setAttribute("DateTypeId", "MIN_DELIVERY");
							orderDateElement.setAttribute("CommittedDate", deliveryStartDate);
						}
						if (!isDeliveryEndDatePresent) {
							final Element orderDateElement = YRCXmlUtils.createChild(orderDatesElement, "OrderDate");
							orderDateElement.setAttribute("DateTypeId", "MAX_DELIVERY");
							orderDateElement.setAttribute("CommittedDate", deliveryEndDate);
						}
					}
					// Only the first matching service is used.
					break;
				}
			} 
		}
		return orderElement;
	}

	private Element updateModelForNextPage(Element orderElement){
			// Prepares the merged model for confirmation. It drops closed lines, checks requested
			// ship dates, works out whether every line is being cancelled, turns draft
			// cancellations into removals and removes the components of removed bundle parents.
			final HashMap<String, String> parentActionMap = new HashMap<String, String>();
			isReqShipDateValid = true;
			// Override Y is set on every order that passes through here.
			orderElement.setAttribute("Override", "Y");
			boolean bDraftOrder = YRCXmlUtils.getBooleanAttribute(orderElement, "DraftOrderFlag");
			boolean bAllLinesToBeCancelled = true;
	        // Any DEL line on the current order means the order is not wholly cancelled.
	        if(areDeliveryItemsPresent()) {
	        	bAllLinesToBeCancelled = false;
	        }
	        // This code will remove all the orderlines which are already closed,
	        // i.e. whose min and max line statuses both start with 9000.
	        Element orderLinesElement = YRCXmlUtils.getChildElement(orderElement, "OrderLines", true);
			Iterator orderLineList = YRCXmlUtils.getChildren(orderLinesElement);
			ArrayList<String> bundleParentList = new ArrayList<String>();
			while (orderLineList.hasNext()) {
				Element orderLineElement = (Element) orderLineList.next();
				String maxLineStatus=orderLineElement.getAttribute("MaxLineStatus");
				String minLineStatus=orderLineElement.getAttribute("MinLineStatus");
				if(!YRCPlatformUI.isVoid(maxLineStatus)&&!YRCPlatformUI.isVoid(minLineStatus)) {
					// Statuses are compared by prefix: a line whose min and max status both start
					// with 9000 is removed.
					if(maxLineStatus.startsWith("9000")&&minLineStatus.startsWith("9000")) {
						orderLinesElement.removeChild(orderLineElement);
						continue;
					}
				}
				String strReqShipDate = orderLineElement.getAttribute("ReqShipDate");
				if( !YRCPlatformUI.isVoid( strReqShipDate)) {
					String strProductShipDate = orderLineElement.getAttribute("EarliestProductShipDate");
					// Unparsable dates are ignored and leave the flag unchanged.
					try {
						Date reqShipDate = YRCDateTimeUtils.getDate( strReqShipDate, true);
						Date productShipDate = YRCDateTimeUtils.getDate( strProductShipDate, true);
						if( !YRCPlatformUI.isVoid( reqShipDate) &&  !YRCPlatformUI.isVoid( productShipDate)
								&& productShipDate.after(reqShipDate)){
							isReqShipDateValid = false;
						}
					}catch(Exception e) {
						// do nothing
					}
				}
				String action = YRCXmlUtils.getAttribute(orderLineElement, "Action");
				// Parent actions are recorded as lines are met; a component whose parent has not
				// been seen yet finds no action and counts as not cancelled.
				if (YCDBundleUtil.isBundleParent(orderLineElement)) {
					parentActionMap.put(orderLineElement.getAttribute("OrderLineKey"), orderLineElement.getAttribute("Action"));
				}
				// Example: parent P with action CANCEL, followed by its component with no action:
				// the component counts as cancelled, so bAllLinesToBeCancelled stays true.
				if (bAllLinesToBeCancelled && !YRCPlatformUI.equals(action, "CANCEL")) {
					if (YCDBundleUtil.isBundleComponent(orderLineElement)) {
						String parentOrderLineKey = YCDBundleUtil.getBundleParentLineKey(orderLineElement);
						String parentAction = parentActionMap.get(parentOrderLineKey);
						if(!YRCPlatformUI.equals(parentAction, "CANCEL")) {
							bAllLinesToBeCancelled = false;
						}
					} else {
						bAllLinesToBeCancelled = false;
					}
				}
				// Draft orders turn CANCEL into REMOVE and drop the sourcing controls; the
				// components of removed bundle parents are removed after the loop.
				if (bDraftOrder && YRCPlatformUI.equals(action, "CANCEL")) {
					orderLineElement.setAttribute("Action", "REMOVE");
					Element orderLineSourcingControls = YRCXmlUtils.getChildElement(orderLineElement, "OrderLineSourcingControls");
					if (!YRCPlatformUI.isVoid(orderLineSourcingControls)) {
						orderLineElement.removeChild(orderLineSourcingControls);
					}
					if (YCDBundleUtil.isBundleParent(orderLineElement)) {
						bundleParentList.add(orderLineElement.getAttribute("OrderLineKey"));
					}
				}
			}
			// A draft with every line cancelled is removed as a whole, but only inside the return
			// entry or create-exchange wizards.
			if (bAllLinesToBeCancelled && bDraftOrder) {
				Composite comp = YRCDesktopUI.getCurrentPage();				
				if ((Object) comp instanceof YCDReturnEntryWizard || (Object) comp instanceof YCDCreateExchangeForReturnOrderWizard) {
					orderElement.setAttribute("Action", "REMOVE");
				}
			}
			
			if (!bundleParentList.isEmpty()) {
				for (int i=0; i<bundleParentList.size(); i++) {
					YCDBundleUtil.removeComponentsFromModel(orderElement, bundleParentList.get(i));
				}
			}
			return orderElement;
		}

	
	/**
	 * Valid until updateModelForNextPage finds a product ship date after a requested one.
	 */
	public boolean isReqShipDateValid() {
		return isReqShipDateValid;
	}

	/**
	 * Returns the model from the panels holding only the lines whose action
	 * changes them to shipping, pickup or delivery.
	 * 
	 * @return Order Model with the changed delivery method lines
	 */
	
	public Element getModelForPreSelection() {
		// Keeps only the lines whose action moves them to shipping, pickup or delivery; every
		// other line is removed from the gathered model.
		Element orderElement = getModelFromPanels();
		Element orderLinesElement = YRCXmlUtils.getChildElement(orderElement, "OrderLines", true);
		Iterator itr = YRCXmlUtils.getChildren(orderLinesElement);
		while (itr.hasNext()) {
			Element orderLineElement = (Element) itr.next();
			String action = orderLineElement.getAttribute("Action");
			if (YRCPlatformUI.equals(action, "CHANGE_TO_SHIPPING")
					|| YRCPlatformUI.equals(action,"CHANGE_TO_PICKUP")
					|| YRCPlatformUI.equals(action,"CHANGE_TO_DELIVERY")) {
			} else {
				orderLinesElement.removeChild(orderLineElement);
			}
		}
		return orderElement;
	}

	/**
	 * Returns whether or not there are delivery order lines
	 * @return whether delivery items are present
	 */
	private boolean areDeliveryItemsPresent() {
	        // Looks at outputOrderElement, not at the panel model.
	        NodeList nodeList = (NodeList) YRCXPathUtils.evaluate(outputOrderElement,
									"/Order/OrderLines/OrderLine[@DeliveryMethod='DEL']",
											XPathConstants.NODESET);
			if (nodeList.getLength() > 0) return true;
			return false;
	}

	
	/**
	 * Creates the model from both the Shipment panels and Pickup panels present in the screen.
	 * 
	 * @return Combined model from shipment and pickup panels
	 */
	private Element getModelFromPanels() {
		// Gathers shipping and pickup together.
		return getModelFromPanels(false);
	}

	/**
	 * Gathers the shipment panels and, unless onlyShipping is set, the pickup panels into one
	 * Order; in the order entry wizard the wizard's OrderName is copied onto it.
	 */
	private Element getModelFromPanels(boolean onlyShipping) {
		Element updatedOrderElement = null;
	    updatedOrderElement = getModelFromShipmentPanels(updatedOrderElement);
		if(!onlyShipping) {
			updatedOrderElement = getModelFromPickupPanels(updatedOrderElement);	  
		}
		// When there is no panel at all, the result is an Order carrying only the OrderHeaderKey.
		if (YRCPlatformUI.isVoid(updatedOrderElement)) {
			Document orderDoc = YRCXmlUtils.createDocument("Order");
			updatedOrderElement = orderDoc.getDocumentElement();
			// We'll be here if no updates happened, so set this
			updatedOrderElement.setAttribute("OrderHeaderKey", orderHeaderKey);
		}
		
		Composite wizard = YRCDesktopUI.getCurrentPage();
		// The order name comes from the order entry wizard's model when one exists.
		if ((Object) wizard instanceof YCDOrderEntryWizard) {
			Element orderModel = ((YCDOrderEntryWizard) (Object) wizard).getWizardBehavior().getOrderModel();
			if (!YRCPlatformUI.isVoid(orderModel)) {
				updatedOrderElement.setAttribute("OrderName", orderModel.getAttribute("OrderName"));
			}
		}
		return updatedOrderElement;
	}

	public Element getModelForBundleComponent(Element orderElement) {
		
		// Builds an Order holding only the components of ship-together or deliver-together
		// parents. Each component takes the parent's carrier service, sourcing controls and
		// committed MIN_DELIVERY/MAX_DELIVERY dates, and the parent loses its
		// OrderLineSourcingControls. Components come from bundleComponentElemMap and are changed
		// there in place. Returns null for a void input.
		if(!YRCPlatformUI.isVoid(orderElement)){
			Element updatedOrderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
			Element tempOrderLinesELement = YRCXmlUtils.getChildElement(updatedOrderElement, "OrderLines", true);
			Element orderLinesElement = YRCXmlUtils.getChildElement(orderElement, "OrderLines", true);
			Element orderLineSourcingControls = null;

			String parentOrderLineKey = null;
			Iterator itr = YRCXmlUtils.getChildren(orderLinesElement);
			while(itr.hasNext()){
				Element orderLineElement = (Element) itr.next();
			
				// Only these parents are handled; every other line is skipped.
				if(YCDBundleUtil.isBundleParentWithShipTogether(orderLineElement) || YCDBundleUtil.isBundleParentWithDeliverTogether(orderLineElement)){
					parentOrderLineKey = orderLineElement.getAttribute("OrderLineKey");
					String carrierServiceCode = orderLineElement.getAttribute("CarrierServiceCode");
					String deliveryStartDate = null;
					String deliveryEndDate = null;	

					orderLineSourcingControls = YRCXmlUtils.getChildElement(orderLineElement, "OrderLineSourcingControls");
					boolean canUseCommittedDates  = YCDApplicationContext.getInstance().canUseCommittedDates(enterpriseCode);
					// Remove OrderLineSourcingControls from the parent line
					if(!YRCPlatformUI.isVoid(orderLineSourcingControls)){
						orderLineElement.removeChild(orderLineSourcingControls);
					}
					
					if(canUseCommittedDates){
						Element orderDatesElement = YRCXmlUtils.getChildElement(orderLineElement,	"OrderDates", true);
						Iterator orderDateItr = YRCXmlUtils.getChildren(orderDatesElement);
						while(orderDateItr.hasNext()){
							Element orderDateElement = (Element) orderDateItr.next();
							String dateTypeId = orderDateElement.getAttribute("DateTypeId");
							if(YRCPlatformUI.equals(dateTypeId, "MIN_DELIVERY")){
								deliveryStartDate = orderDateElement.getAttribute("CommittedDate");
							}
							if(YRCPlatformUI.equals(dateTypeId, "MAX_DELIVERY")){
								deliveryEndDate = orderDateElement.getAttribute("CommittedDate");
							}
						}

					}

					// Each such parent must have an entry in bundleComponentElemMap.
					ArrayList componentElemList = (ArrayList) bundleComponentElemMap.get(parentOrderLineKey);
					for (int i=0; i<componentElemList.size(); i++) {
						Element tempOrderLineElement = (Element) componentElemList.get(i);
						if(!YRCPlatformUI.isVoid(carrierServiceCode)){
							tempOrderLineElement.setAttribute("CarrierServiceCode", carrierServiceCode);
						}
						//Merge OrderLineSourcingControls element earlier removed
						Element bundleParentLineElem = YRCXmlUtils.getChildElement(tempOrderLineElement, "BundleParentLine");
						String orderLineKey = bundleParentLineElem.getAttribute("OrderLineKey");
						// Sourcing controls go only to components whose BundleParentLine key
						// matches this parent.
						if(YRCPlatformUI.equals(parentOrderLineKey, orderLineKey) && !YRCPlatformUI.isVoid(orderLineSourcingControls)) {
							YRCXmlUtils.importElement(tempOrderLineElement, orderLineSourcingControls) ;
						}
						
						
						if(canUseCommittedDates){
							Element orderDatesElement = YRCXmlUtils.getChildElement(tempOrderLineElement,	"OrderDates", true);
							Iterator orderDateItr = YRCXmlUtils.getChildren(orderDatesElement);
							
							boolean isDeliveryStartDatePresent = false;
							boolean isDeliveryEndDatePresent = false;
							while(orderDateItr.hasNext()){
								Element orderDateElement = (Element) orderDateItr.next();
								String dateTypeId = orderDateElement.getAttribute("DateTypeId");
								// A void parent date leaves the component's date as it is.
								if(YRCPlatformUI.equals(dateTypeId, "MIN_DELIVERY") && !YRCPlatformUI.isVoid(deliveryStartDate)){
									isDeliveryStartDatePresent = true;
									orderDateElement.setAttribute("CommittedDate", deliveryStartDate);
								}
								if(YRCPlatformUI.equals(dateTypeId, "MAX_DELIVERY") && !YRCPlatformUI.isVoid(deliveryEndDate)){
									isDeliveryEndDatePresent = true;
									orderDateElement.setAttribute("CommittedDate", deliveryEndDate);
								}
							}

							if(!isDeliveryStartDatePresent && !YRCPlatformUI.isVoid(deliveryStartDate)){
								Element orderDateElement = YRCXmlUtils.createChild(orderDatesElement, "OrderDate");
								orderDateElement.setAttribute("DateTypeId", "MIN_DELIVERY");
								orderDateElement.setAttribute("CommittedDate", deliveryStartDate);
							}
							if(!isDeliveryEndDatePresent && !YRCPlatformUI.isVoid(deliveryEndDate)){
								Element orderDateElement = YRCXmlUtils.createChild(orderDatesElement, "OrderDate");
								orderDateElement.setAttribute("DateTypeId", "MAX_DELIVERY");
								orderDateElement.setAttribute("CommittedDate", deliveryEndDate);
							}

						}

						YRCXmlUtils.importElement( tempOrderLinesELement, tempOrderLineElement);
					}
				}
			}

			return updatedOrderElement;
		}
		return null;

	}

	/**
	 * Return XML from all Shipment Panels
	 *
	 * @return
	 */
	private Element getModelFromShipmentPanels(Element updatedOrderElement) {

		// get model from every section 
		ArrayList shipmentPanels = ownerPage.getShipmentPanels();
		// Merges each shipment panel's screen model into updatedOrderElement, then marks CANCEL on
		// every line whose ordered quantity reads as 0. Example: a line edited down to 0 or 0.0 in
		// a panel leaves here with Action CANCEL.
		for(int i=0 ; i<shipmentPanels.size();i++ ){
			YCDShipmentPanel shipmentPanel = (YCDShipmentPanel) shipmentPanels.get(i);
			Element orderElement = shipmentPanel.getScreenModel();
			updatedOrderElement = updateModel(orderElement, updatedOrderElement);
		}
		Iterator it= YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(updatedOrderElement,"OrderLines"),"OrderLine").iterator();
		while(it.hasNext()){
			Element elemOrderLine = (Element)it.next();
			// The quantity is read from the attribute chosen by the UOM display rule.
			Double orderedQty = Double.valueOf(getOrderedQty(elemOrderLine));

			if(orderedQty.doubleValue() == 0) // so mark CANCEL action on that orderline
			{
				elemOrderLine.setAttribute("Action", "CANCEL");
			}
		}
		return updatedOrderElement;
	}

	/**
	 * Get XML from all Pickup Panels
	 *
	 * @return
	 */
	private Element getModelFromPickupPanels(Element updatedOrderElement) {

		// get model from every order
		ArrayList pickupPanels = ownerPage.getPickupPanels();
		// Each pickup panel's screen model is merged in turn, with no quantity check.
		for(int i=0 ; i<pickupPanels.size();i++ ){
			YCDPickupPanel pickupPanel = (YCDPickupPanel) pickupPanels.get(i);
			Element orderElement = pickupPanel.getScreenModel();
			updatedOrderElement = updateModel(orderElement, updatedOrderElement);
		}
		return updatedOrderElement;
	}


	/**
	 * Get XML from all return panels
	 *
	 * @return
	 */
	private Element getModelFromReturnPanels() {

		// Builds the return change-order input from the stored return details and the return
		// panels, then appends the service lines.
		Element returnOrderFulfillmentDetails = getModel("getReturnOrderFulfillmentDetails");

		Element updatedReturnElement = YRCXmlUtils.getCopy(returnOrderFulfillmentDetails, false);
		// Header children other than OrderLines are copied; the lines come from the panels
		// instead.
		Iterator iter = YRCXmlUtils.getChildren(returnOrderFulfillmentDetails);
		while(iter.hasNext()) {
			Element nextChild = (Element) iter.next();
			if(YRCPlatformUI.equals(nextChild.getNodeName(), "OrderLines")) {
				continue;
			}
			YRCXmlUtils.importElement(updatedReturnElement, nextChild);
		}

		//modify all the return line

		updatedReturnElement = getModelFromReturnShipmentPanels(updatedReturnElement);
		// Panel kinds are merged in a fixed order: shipping, pickup, credit, items in hand.
		updatedReturnElement = getModelFromReturnPickupPanels(updatedReturnElement);
		updatedReturnElement = getModelFromReturnCreditWithoutRecieptPanels(updatedReturnElement);
		updatedReturnElement = getModelFromReturnItemsInHandPanels(updatedReturnElement);

		//append service lines
		updatedReturnElement = appendServiceLines(updatedReturnElement);
		return updatedReturnElement;
	}

	private Element getModelFromReturnShipmentPanels(Element updatedOrderElement) {
		// get model from every section 
		ArrayList returnShipmentPanels = ownerPage.getReturnShipmentPanels();
		// Each return shipping panel contributes its change-order input.
		for(int i=0 ; i<returnShipmentPanels.size();i++ ){
			YCDReturnFulfillmentPanel returnShipmentPanel = (YCDReturnFulfillmentPanel) returnShipmentPanels.get(i);
			Element orderElement = returnShipmentPanel.getBehavior().getChangeOrderInput();
			updatedOrderElement = updateModel(orderElement, updatedOrderElement);
		}
		return updatedOrderElement;
	}

	private Element getModelFromReturnPickupPanels(Element updatedOrderElement) {
		// get model from every section 
		ArrayList returnPickupPanels = ownerPage.getReturnPickupPanels();
		// Each return pickup panel contributes its change-order input.
		for(int i=0 ; i<returnPickupPanels.size();i++ ){
			YCDReturnFulfillmentPanel returnPickupPanel = (YCDReturnFulfillmentPanel) returnPickupPanels.get(i);
			Element orderElement = returnPickupPanel.getBehavior().getChangeOrderInput();
			updatedOrderElement = updateModel(orderElement, updatedOrderElement);
		}
		return updatedOrderElement;
	}

	private Element getModelFromReturnCreditWithoutRecieptPanels(Element updatedOrderElement) {
		// get model from every section 
		ArrayList returnCWRPanels = ownerPage.getReturnCreditWithoutRecieptPanels();
		// Each credit panel contributes its change-order input.
		for(int i=0 ; i<returnCWRPanels.size();i++ ){
			YCDReturnFulfillmentPanel returnCWRPanel = (YCDReturnFulfillmentPanel) returnCWRPanels.get(i);
			Element orderElement = returnCWRPanel.getBehavior().getChangeOrderInput();
			updatedOrderElement = updateModel(orderElement, updatedOrderElement);
		}
		return updatedOrderElement;
	}

	private Element getModelFromReturnItemsInHandPanels(Element updatedOrderElement) {
		// get model from every section 
		ArrayList returnIIHPanels = ownerPage.getReturnItemInHandPanels();
		// Each items-in-hand panel contributes its change-order input.
		for(int i=0 ; i<returnIIHPanels.size();i++ ){
			YCDReturnFulfillmentPanel returnIIHPanel = (YCDReturnFulfillmentPanel) returnIIHPanels.get(i);
			Element orderElement = returnIIHPanel.getBehavior().getChangeOrderInput();
			updatedOrderElement = updateModel(orderElement, updatedOrderElement);
		}
		return updatedOrderElement;
	}

	private Element appendServiceLines(Element updatedOrderElement) {

		// Adds the non-PROD return lines set aside during painting to the outgoing OrderLines.
		Element orderLinesElement = YRCXmlUtils.getChildElement(updatedOrderElement, "OrderLines");
		Iterator serviceLineIter = YRCXmlUtils.getChildren(returnServiceLinesElement);
		while (serviceLineIter.hasNext()) {
			Element serviceLine = (Element) serviceLineIter.next();
			YRCXmlUtils.importElement(orderLinesElement, serviceLine);
		}
		return updatedOrderElement;
	}


	/**
	 * Adds the order lines of the given order element to the updated order element.
	 *
	 * On B2B screens the order lines are taken from the assignments, and
	 * cancelled assignment quantities are subtracted from the ordered quantity.
	 */
	private Element updateModel(Element orderElement, Element updatedOrderElement) {

		// Adds one panel's lines to the combined order. B2B works per assignment and turns cancels
		// into quantity reductions; the standard layout merges the first panel whole and then
		// imports later lines.
		if(isB2BScreen)
		{
			Element elemAssignment, elemOrderLine;
			// B2B screen models carry Assignments; when there are none, the plain OrderLines are
			// used and each OrderLine is read as its own assignment.
			Iterator it= YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(orderElement,"Assignments", true),"Assignment").iterator();
			if(!it.hasNext())
			{
				Element orderLines = YRCXmlUtils.getChildElement(orderElement,"OrderLines");
				it = YRCXmlUtils.getChildren(orderLines);
			}
			Element elemOrderLines = null;
			if(YRCPlatformUI.isVoid(updatedOrderElement))
			{
				// The first panel starts a new Order with outputOrderElement's attributes.
				updatedOrderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
				YRCXmlUtils.setAttributes(outputOrderElement, updatedOrderElement, false);
			}
			elemOrderLines = YRCXmlUtils.getChildElement(updatedOrderElement,"OrderLines",true);
			//get the model and merge

			while(it.hasNext())
			{
				elemAssignment = (Element) it.next();
				elemOrderLine = null;
				if(YRCPlatformUI.equals(elemAssignment.getNodeName(),"OrderLine"))
					elemOrderLine = elemAssignment;
				else
					elemOrderLine = YRCXmlUtils.getChildElement(elemAssignment,"OrderLine");

				String orderLineKey = elemOrderLine.getAttribute("OrderLineKey");
				Element elemExistingLine = YCDChangeDeliveryOptionUtils.getOrderLine(updatedOrderElement, orderLineKey);
					double assgQty = YRCXmlUtils.getDoubleAttribute(elemAssignment, "Quantity");
				// The first time a line appears it is copied in, reduced by its assignment when
				// cancelled; later appearances only subtract their cancelled assignment. Example:
				// a line of 10 split into 4 and 6 with the second assignment cancelled leaves with
				// 4.
				if(YRCPlatformUI.isVoid(elemExistingLine))
				{
					//Handle B2B Cancel
					if(YRCPlatformUI.equals(elemOrderLine.getAttribute("Action"), "CANCEL"))
					{
						// The Action is removed; a B2B cancel is sent as a lower quantity instead.
						elemOrderLine.removeAttribute("Action");
						makeChangesForCancel(elemOrderLine, assgQty);
					}
					YRCXmlUtils.importElement(elemOrderLines, elemOrderLine);
				}
				else{
					if(YRCPlatformUI.equals(elemOrderLine.getAttribute("Action"), "CANCEL"))
					{
						elemOrderLine.removeAttribute("Action");
						makeChangesForCancel(elemExistingLine, assgQty);
					}
				}
			}
		}
		else
		{

			NodeList nodeList = orderElement.getElementsByTagName("OrderLine");

			// initialize updated element
			if(YRCPlatformUI.isVoid(updatedOrderElement)){
				// The first panel's whole order is merged into a new Order; later panels add only
				// their lines.
				updatedOrderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();

				if(!YRCPlatformUI.isVoid(orderElement)){
					YRCXmlUtils.mergeElement(orderElement, updatedOrderElement, false);
				}
			}

			// merge into updated element from order element
			else{
				Element tempOrderLinesELement = YRCXmlUtils.getChildElement(updatedOrderElement, "OrderLines", true);
				for(int i=0; i<nodeList.getLength();i++){
					Element orderLineElement = (Element) nodeList.item(i);
					YRCXmlUtils.importElement( tempOrderLinesELement, orderLineElement);
				}
			}
		}
		return updatedOrderElement;
	}

	/**
	 * Lowers the ordered quantity by the cancelled assignment, never below 0: 5 minus 3 gives 2.0,
	 * and 5 minus 7 gives 0.0. PROD lines keep the result on OrderLineTranQuantity, created if
	 * missing; other lines keep it on the line itself, with OrderLineTranQuantity removed.
	 */
	private void makeChangesForCancel(Element elemExistingLine, double assgQty) {
		double orderedQty = Double.valueOf(getOrderedQty(elemExistingLine));
		
		double newQty = orderedQty - assgQty;
		if(newQty < 0)
			newQty = 0;
		
		String newOrderedQty = String.valueOf(newQty);

		String itemGroupCode = elemExistingLine.getAttribute("ItemGroupCode");
		if (YRCPlatformUI.equals(itemGroupCode, "PROD")) {
			Element orderLineTranQuantityElement = YRCXmlUtils.getChildElement(elemExistingLine, "OrderLineTranQuantity");
			getUOM(elemExistingLine);
			if (YRCPlatformUI.isVoid(orderLineTranQuantityElement)) {
				orderLineTranQuantityElement = YRCXmlUtils.createChild(
						elemExistingLine, "OrderLineTranQuantity");
			}
			orderLineTranQuantityElement.setAttribute("OrderedQty", newOrderedQty);
		} else {
			Element orderLineTranQuantityElement = YRCXmlUtils.getChildElement(
					elemExistingLine, "OrderLineTranQuantity");
			if (!YRCPlatformUI.isVoid(orderLineTranQuantityElement)) {
				elemExistingLine.removeChild(orderLineTranQuantityElement);
			}
			elemExistingLine.setAttribute("OrderedQty", newOrderedQty);
		}
	}

	/**
	* This method is used to get order line ordered quantity based on
	* the unit of measure display rule.
	*
	*/
	public String getOrderedQty(Element orderLineElement) {
		// With the UOM display rule Y the quantity is read from OrderLineTranQuantity, which must
		// then exist; otherwise it is the line's own OrderedQty.
		String sHideUOMRule = YCDApplicationContext
				.getInstance().getUnitOfMeasureDisplayRule();
		String sOrderedQty = "";
		if (YRCPlatformUI.equals("Y", sHideUOMRule)) {
			sOrderedQty = YRCXmlUtils
					.getChildElement(orderLineElement, "OrderLineTranQuantity")
					.getAttribute("OrderedQty");
		} else {
			sOrderedQty = orderLineElement.getAttribute("OrderedQty");
		}
		return sOrderedQty;
	}

	/**
	 * This method is used to get unit of measure based on the unit of measure display rule
	 *
	 */
	public String getUOM(Element orderLineElement) {
		// Rule Y gives the transactional UOM and N the item's unit of measure; any other rule or a
		// missing element gives null.
		String sHideUOMRule = YCDApplicationContext.getInstance()
				.getUnitOfMeasureDisplayRule();
		if (YRCPlatformUI.equals("Y", sHideUOMRule)) {
			Element eOrderLineTranQuantity = YRCXmlUtils
					.getChildElement(orderLineElement,
							"OrderLineTranQuantity");
			if (!YRCPlatformUI.isVoid(eOrderLineTranQuantity)) {
				return eOrderLineTranQuantity.getAttribute("TransactionalUOM");
			}
		} else if (YRCPlatformUI.equals("N", sHideUOMRule)) {
			if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(orderLineElement,
					"Item"))) {

				Element eItem = YRCXmlUtils.getChildElement(orderLineElement,
						"Item");
				return eItem.getAttribute("UnitOfMeasure");
			}
		}
		return null;
	}		

	/**
	 * Opens the store selection dialog for the checked pickup lines and applies the chosen stores
	 * to the pickup panels.
	 */
	public void openPickupLocationsPopup() {
		String orderNo;
		Element element = getModelFromPickupPanels(null);
		if(areOrderLinesSelected(element)){
			// SHIP_NODE must be modifiable on every checked pickup line.
			if(areModificationsValidForLines(element, new String[] {"SHIP_NODE"}, "Pickup_Locations_Not_Allowed")){
				// The dialog gets a copy holding only the checked lines.
				Element orderElement = getInputForPickupLocations(element);
				// The store application uses the store's address as bill-to; otherwise the order's
				// PersonInfoBillTo is attached.
				if(YCDApplicationContext.getInstance().isStoreApplication()){
					updateStoreInfoInOrder(orderElement);
				}else{
					YRCXmlUtils.importElement(orderElement, YRCXmlUtils.getChildElement(outputOrderElement, "PersonInfoBillTo"));
				}

				orderNo = orderElement.getAttribute("OrderNo");
				YCDAlternateStores moreStoresDialog = new YCDAlternateStores(YRCPlatformUI.getShell(), orderElement, null, 0, 0);
				YCDDialog dialog = new YCDDialog(moreStoresDialog, 750, 350, YRCPlatformUI.getFormattedString("TITLE_MORE_STORES_POPUP", new String[] {orderNo}), "ApplicationTitleImage");
				dialog.open();
				Element updatedOrderElement = moreStoresDialog.getSelectedItems();
				// Stores are applied only when the dialog returns a selection; the screen is
				// marked dirty either way.
				if(!YRCPlatformUI.isVoid(updatedOrderElement)){
					applyStores(updatedOrderElement);
					ownerPage.updatePickupModel();
					ownerPage.refreshScrollPanels();
				}
				setDirty(true);
			}
		}
		else{
			YRCPlatformUI.showError("Error","Error_Message_Select_Atleast_One_Item");
		}
	}

	/**
	 * Copies the ship node person info into the order's bill-to address.
	 *
	 * @param orderElement
	 */
	private void updateStoreInfoInOrder(Element orderElement) {
		// Uses the first ShipNode in the ShipNodeInfo model, which the store flow fetched with
		// getShipNodeList.
		Element shipNodeList = getModel("ShipNodeInfo");
		Element shipNodeElement = YRCXmlUtils.getChildElement(shipNodeList, "ShipNode", true);
		Element shipNodePersonInfo = YRCXmlUtils.getChildElement(shipNodeElement, "ShipNodePersonInfo", true);
		Element personInfoBillToElement = YRCXmlUtils.getChildElement(orderElement, "PersonInfoBillTo", true);
		YRCXmlUtils.mergeElement(shipNodePersonInfo, personInfoBillToElement, false);
	}

	private Element updatePickupLinesOnPickupLocationsSelection(
			Element orderElement) {
			
		// For each checked line: recomputes the product ship and availability dates from the
		// PromiseLine, sets the unavailable-quantity flag when no date results, clears the
		// requested ship date and removes the line-level sourcing control.
		NodeList orderLineList = orderElement.getElementsByTagName("OrderLine");
		for(int i= 0; i < orderLineList.getLength(); i++){
			Element orderLineElement = (Element)orderLineList.item(i);
			boolean isSelected = YRCXmlUtils.getBooleanAttribute(orderLineElement, "Checked");
			if(isSelected){
				String minLineStatus = orderLineElement.getAttribute("MinLineStatus");
				Element promiseLineElement = YRCXmlUtils.getChildElement(orderLineElement, "PromiseLine");
				String productShipDate = "";
				if(!YRCPlatformUI.isVoid(promiseLineElement)){
					productShipDate = getProductShipDate(orderLineElement, promiseLineElement);
					orderLineElement.setAttribute("ProductShipDate", productShipDate);
					orderLineElement.setAttribute("ProductAvailDate", productShipDate);
					orderLineElement.setAttribute("EarliestProductShipDate", productShipDate);
				}
				// With no ship date, a MinLineStatus below 1500 by string comparison marks
				// unavailable quantity and any other value does not; for example 1100 gives Y and
				// 3200 gives N.
				if(YRCPlatformUI.isVoid(productShipDate) && !YRCPlatformUI.isVoid(minLineStatus)){
					if(minLineStatus.compareTo("1500") < 0){
						orderLineElement.setAttribute("HasAnyUnavailableQty", "Y");
					} else {
						orderLineElement.setAttribute("HasAnyUnavailableQty", "N");
					}
				}
				// The requested ship date is cleared on every checked line.
				orderLineElement.setAttribute("ReqShipDate", "");
				Element orderLineSourcingControlsElement = YRCXmlUtils.getChildElement(orderLineElement, "OrderLineSourcingControls");
				if(!YRCPlatformUI.isVoid(orderLineSourcingControlsElement)){
					Element orderLineSourcingCntrlElement = YRCXmlUtils.getChildElement(orderLineSourcingControlsElement, "OrderLineSourcingCntrl");
					if(!YRCPlatformUI.isVoid(orderLineSourcingCntrlElement)){
						orderLineSourcingControlsElement.removeChild(orderLineSourcingCntrlElement);
					}
				}
			}
		}
		return orderElement;
	}	

	
	private String getProductShipDate(Element orderLineElement,
			Element promiseLineElement) {
		
		// Adds up the quantities of the assignments that count (all of them for SHP, those at the
		// line's ship node for PICK) and keeps their latest ShipDate. That date is returned only
		// if the total covers RequiredQty. Example: required 10 with assignments of 6 and 4 gives
		// 10, so the later of their dates is returned; 6 and 2 give an empty string.
		Date date = null;
		Date shipDate = null;
		double availableQty = 0.0;
		double requiredQty = 0.0;
		String shipNode = orderLineElement.getAttribute("ShipNode");
		String deliveryMethod = orderLineElement.getAttribute("DeliveryMethod");
		
		requiredQty = YRCXmlUtils.getDoubleAttribute(promiseLineElement, "RequiredQty");
		NodeList assignmentList = promiseLineElement.getElementsByTagName("Assignment");
		for(int i = 0; i < assignmentList.getLength(); i++){
			Element assignmentElement = (Element)assignmentList.item(i);
			String assignmentShipNode = assignmentElement.getAttribute("ShipNode");
			if(YRCPlatformUI.equals(deliveryMethod, "SHP") || (YRCPlatformUI.equals(deliveryMethod, "PICK") && YRCPlatformUI.equals(assignmentShipNode, shipNode))) {
				date = YRCXmlUtils.getDateTimeAttribute(assignmentElement, "ShipDate", false);
				availableQty = availableQty + YRCXmlUtils.getDoubleAttribute(assignmentElement, "Quantity");
				if(YRCPlatformUI.isVoid(shipDate))
					shipDate = date;
				else if(!YRCPlatformUI.isVoid(shipDate)){
					if(date.after(shipDate)){
						shipDate = date;
					}
				}						
			}
		}
		if(requiredQty <= availableQty){
			// A formatting failure also gives an empty string.
			try{													
				return YRCDateTimeUtils.getString(shipDate, false);
			}catch(Exception e){
			}
		}
		return "";										
	}

	
	private Element getInputForPickupLocations(Element element){
		// Works on a copy, so the panel model keeps its unchecked lines.
		Element orderElement = YRCXmlUtils.getCopy(element);
		Element orderLinesElement = YRCXmlUtils.getChildElement(orderElement, "OrderLines");
		Iterator itr = YRCXmlUtils.getChildren(orderLinesElement);
		while(itr.hasNext()){
			Element orderLineElement = (Element)itr.next();
			boolean isSelected = YRCXmlUtils.getBooleanAttribute(orderLineElement, "Checked");
			if(!isSelected)
				orderLinesElement.removeChild(orderLineElement);
		}
		return orderElement;
		
	}

	private void applyStores(Element updatedOrderElement) {
		// Indexes the dialog's lines by key and merges each into the matching panel line. It then
		// refreshes the dates, disposes all pickup panels and rebuilds them from the updated
		// lines.
		HashMap<String, Element> orderLineList = new HashMap<String, Element>();
		NodeList nodeList = updatedOrderElement.getElementsByTagName("OrderLine");
		for(int i=0;i < nodeList.getLength();i++){
			Element orderLineElement = (Element)nodeList.item(i);
			String orderLineKey = orderLineElement.getAttribute("OrderLineKey");
			orderLineList.put(orderLineKey, orderLineElement);
		}
		Element orderElement = getModelFromPickupPanels(null);
		Element orderLinesElement = YRCXmlUtils.getChildElement(orderElement, "OrderLines", true);
		Iterator itr = YRCXmlUtils.getChildren(orderLinesElement);
		while(itr.hasNext()){
			Element orderLineElement = (Element)itr.next();
			String orderLineKey = orderLineElement.getAttribute("OrderLineKey");
			Element selectedOrderLineElement = orderLineList.get(orderLineKey);
			if(!YRCPlatformUI.isVoid(selectedOrderLineElement)){
				Element promiseLineElement = YRCXmlUtils.getChildElement(orderLineElement, "PromiseLine");
				if(!YRCPlatformUI.isVoid(promiseLineElement)){
					// The old PromiseLine is dropped, so the line's promise data comes only from
					// the dialog's line.
					orderLineElement.removeChild(promiseLineElement);
				}
				YRCXmlUtils.mergeElement(selectedOrderLineElement, orderLineElement, false);
			}
		}
		updatePickupLinesOnPickupLocationsSelection(orderElement);
		ArrayList pickupPanels = ownerPage.getPickupPanels();
		for (int i = 0; i < pickupPanels.size(); i++) {
			YCDPickupPanel pickupPanel = (YCDPickupPanel) pickupPanels.get(i);
			// Every pickup panel is rebuilt because a line may now belong to another ship node.
			pickupPanel.dispose();			
		}		
		Element pickupOrderLinesElement = YRCXmlUtils.getChildElement(orderElement, "OrderLines", true);
		createPickupSummary(pickupOrderLinesElement);
		ownerPage.setDefaults();
	}

	
	private boolean areModificationsValidForLines(Element orderElement,String[] statusModificationTypes, String sErrorMessage) {
		// Checks, for every checked line, the Modifications entries of the given types. Lines
		// without Modifications pass.
		boolean areModificationsAllowed = true;
		Element modificationElement;
		StringBuffer itemList = new StringBuffer();
		NodeList nodeList = getSelectedOrderLines(orderElement);
		for (int i = 0; i < nodeList.getLength(); i++) {
			Element orderLineElement = (Element) nodeList.item(i);
			Element modificationsElement = YRCXmlUtils.getChildElement(
					orderLineElement, "Modifications");
			Iterator itr = YRCXmlUtils.getChildren(modificationsElement);		
			boolean modificationAllowed = true;
			while (itr.hasNext() && modificationAllowed) {
				modificationElement = (Element) itr.next();
				String orderLineStatusModificationType = modificationElement.getAttribute("StatusModificationType");
				for(int j = 0; j < statusModificationTypes.length ;j++){
					String statusModificationType = statusModificationTypes[j];
					if(YRCPlatformUI.equals(orderLineStatusModificationType, statusModificationType)){
						modificationAllowed = YRCXmlUtils.getBooleanAttribute(modificationElement, "ModificationAllowed");
						// The first disallowed type ends the checks for this line and adds its
						// item to the message.
						if(!modificationAllowed){
							String s = YCDItemUtils.getItemDisplay(orderLineElement, "DISPLAY");
							itemList.append(YRCPlatformUI.getFormattedString("LIST_OF_ITEMS_WITH_ERROR",s)); //$NON-NLS-1$
							areModificationsAllowed = false;
							break;
						}
					}
				}
			}
		}
		if(!areModificationsAllowed){
			// One error lists every blocked item; an empty message key suppresses it.
			if(!YRCPlatformUI.isVoid(sErrorMessage)){
				String errorMessage = YRCPlatformUI.getFormattedString(sErrorMessage,itemList.toString());
				YRCPlatformUI.showError("Error", errorMessage); //$NON-NLS-1$
			}
		}
		return areModificationsAllowed;
	}

	public void refreshPage() {
		// Disposes every panel, drops the return-method index and runs initialize again, which
		// re-reads the rules and requests all data anew.
		disposePanels();
		resetVariables();
		initialize();
	}

	private void resetVariables() {
		// Only the return-method index is reset; other caches such as personInfoListElem and
		// uniqueAddressKey keep their values.
		returnMethodReturnLines = null;
	}

	private void disposePanels() {
		
		// Disposes every panel of all six kinds and hides each summary section.
		ArrayList shipmentPanels = ownerPage.getShipmentPanels();
		for (int  i = 0; i < shipmentPanels.size(); i++) {
			Control shipmentPanel = (Control)shipmentPanels.get(i);
			shipmentPanel.dispose();			
		}
		ownerPage.hideShipmentSummaryPanel(true);		
				
		ArrayList pickupPanels = ownerPage.getPickupPanels();
		for (int  i = 0; i < pickupPanels.size(); i++) {
			Control pickupPanel = (Control) pickupPanels.get(i);
			pickupPanel.dispose();						
		}
		ownerPage.hidePickupSummaryPanel(true);
		
		ArrayList returnShipmentPanels = ownerPage.getReturnShipmentPanels();
		for (int  i = 0; i < returnShipmentPanels.size(); i++) {
			Control returnShipmentPanel = (Control)returnShipmentPanels.get(i);
			returnShipmentPanel.dispose();			
		}
		ownerPage.hideReturnShipmentSummaryPanel(true);
		
		ArrayList returnPickupPanels = ownerPage.getReturnPickupPanels();
		for (int  i = 0; i < returnPickupPanels.size(); i++) {
			Control returnPickupPanel = (Control)returnPickupPanels.get(i);
			returnPickupPanel.dispose();			
		}
		ownerPage.hideReturnPickupSummaryPanel(true);
		
		ArrayList returnCWRPanels = ownerPage.getReturnCreditWithoutRecieptPanels();
		for (int  i = 0; i < returnCWRPanels.size(); i++) {
			Control returnCWRPanel = (Control)returnCWRPanels.get(i);
			returnCWRPanel.dispose();			
		}
		ownerPage.hideReturnCreditWithoutRecieptSummaryPanel(true);
		
		ArrayList returnIIHPanels = ownerPage.getReturnItemInHandPanels();
		for (int  i = 0; i < returnIIHPanels.size(); i++) {
			Control returnIIHPanel = (Control)returnIIHPanels.get(i);
			returnIIHPanel.dispose();			
		}
		ownerPage.hideReturnItemsInHandSummaryPanel(true);
	}

	public boolean isShippingGiftOptionAllowed() {
		// Both the enterprise setting and the named permission must allow it.
		boolean canShippingGiftOptionEnabled = YCDApplicationContext.getInstance().isEnableShipmentGiftOption(enterpriseCode);
		boolean isResourceAllowed = YCDFulfillmentSummaryUtils.isPermissionAllowed("ycdRCP0029", "SOPSOM0045");
		return (canShippingGiftOptionEnabled && isResourceAllowed);
	}

	public boolean isPickupGiftOptionAllowed() {
		// Both the enterprise setting and the named permission must allow it.
		boolean canPickupGiftOptionEnabled = YCDApplicationContext.getInstance().isEnablePickupGiftOption(enterpriseCode);
		boolean isResourceAllowed = YCDFulfillmentSummaryUtils.isPermissionAllowed("ycdRCP0028", "SOPSOM0044");
		return (canPickupGiftOptionEnabled && isResourceAllowed);
	}

	public boolean isPickupLocationsAllowed() {
		// Never allowed in the gift-options task; otherwise the named permission decides.
		if(YRCPlatformUI.equals(((YRCEditorInput)inputObject).getTaskName(), "YCD_CHANGE_GIFT_OPTIONS"))
			return false;
		return YCDFulfillmentSummaryUtils.isPermissionAllowed("ycdRCP0030","SOPSOM0046");
	}

	public void refreshPanels() {
		// Redraws each shipment and pickup panel from its current model.
		ArrayList shipmentPanels = ownerPage.getShipmentPanels();
		for (int  i = 0; i < shipmentPanels.size(); i++) {
			YCDShipmentPanel shipmentPanel = (YCDShipmentPanel)shipmentPanels.get(i);
			shipmentPanel.updateScreen();
		}
		ArrayList pickupPanels = ownerPage.getPickupPanels();
		for (int  i = 0; i < pickupPanels.size(); i++) {
			YCDPickupPanel pickupPanel = (YCDPickupPanel) pickupPanels.get(i);
			pickupPanel.updateScreen();	
		}
	}

	public void updateRelatedItems(Element orderLineElement, String attribute,
			String attributeValue, Element tempOrderEle, String csrMessage) {
		
		// Applies a change to a line and to its child related lines, then pushes the changed lines
		// back into the shipping and pickup panels.
		ArrayList<String> childRelatedItems = new ArrayList<String>();
		Element childOrderLineRelationships = YRCXmlUtils.getChildElement(orderLineElement, "ChildOrderLineRelationships");
		Iterator orderLineRelationshipIterator = YRCXmlUtils.getChildren(childOrderLineRelationships);
		while(orderLineRelationshipIterator.hasNext()){
			Element orderLineRelationship = (Element)orderLineRelationshipIterator.next();
			String orderLineRelationshipKey = orderLineRelationship.getAttribute("OrderLineRelationshipKey");
			// Relationships without a key are skipped.
			if(!YRCPlatformUI.isVoid(orderLineRelationshipKey)){
				Element childLineElement = YRCXmlUtils.getChildElement(orderLineRelationship, "ChildLine");
				String childOrderLineKey = YRCXmlUtils.getAttribute(childLineElement, "OrderLineKey");
				childRelatedItems.add(childOrderLineKey);
			}
		}
		
		// A line without related children changes nothing, not even itself.
		if(childRelatedItems.isEmpty())
			return;
		
		Element orderElement;
		Element oLineElement;
		if(YRCPlatformUI.isVoid(tempOrderEle)){
			orderElement = getModelFromPanels();
		}else{
			orderElement = tempOrderEle;
		}
		NodeList nlOrderLines = null;
		Element orderLinesElement = null;
		// Interaction models use all OrderLine descendants; otherwise the lines under OrderLines
		// are used.
		if(orderElement.getNodeName().equals("Interaction")){
			nlOrderLines = orderElement.getElementsByTagName("OrderLine");
		}else{
			orderLinesElement = YRCXmlUtils.getChildElement(orderElement, "OrderLines");
			nlOrderLines = orderLinesElement.getElementsByTagName("OrderLine");
		}
	
		for(int i=0;i<nlOrderLines.getLength();i++){
			oLineElement = (Element)nlOrderLines.item(i);
			String oLineKey = oLineElement.getAttribute("OrderLineKey");
			// Both the line itself and its child related lines are updated.
			if(childRelatedItems.contains(oLineKey) || YRCPlatformUI.equals(oLineKey, (YRCXmlUtils.getAttribute(orderLineElement, "OrderLineKey")))){
				// The Action is set only when the value is among the line's AvailableActions, or
				// is void. The CSR message is shown for child lines; for the line itself, CSRNone
				// is shown when no message was given.
				if(YRCPlatformUI.equals(attribute, "Action")){
					Element actionElement = YRCXmlUtils.getChildElement(oLineElement, "AvailableActions");
					Iterator itElement = YRCXmlUtils.getChildren(actionElement);		
					while(itElement.hasNext()){
						Element elem = (Element) itElement.next();				
						if(YRCPlatformUI.equals(elem.getAttribute("Action"), attributeValue) || YRCPlatformUI.isVoid(attributeValue)){
							oLineElement.setAttribute(attribute, attributeValue);
							if (YRCPlatformUI.equals(elem.getAttribute("Action"), "CANCEL") && childRelatedItems.contains(oLineKey)){
								setCSRMessage(csrMessage);
							}else if(!YRCPlatformUI.isVoid(elem.getAttribute("Action")) && childRelatedItems.contains(oLineKey)){
								setCSRMessage(csrMessage);
							} else {
								if(YRCPlatformUI.isVoid(csrMessage)) {
									setCSRMessage(YRCPlatformUI.getString("CSRNone")); //$NON-NLS-1$
								}
							}
						}
					}
				}else if(YRCPlatformUI.equals(attribute, "CarrierServiceCode")){
					// The carrier service is set only when the line's CarrierServiceList offers
					// it, or when the value is void.
					Element carrierServiceListElement = YRCXmlUtils.getChildElement(oLineElement, "CarrierServiceList");
					Iterator itElement = YRCXmlUtils.getChildren(carrierServiceListElement);		
					while(itElement.hasNext()){
						Element elem = (Element) itElement.next();
						if(YRCPlatformUI.equals(elem.getAttribute("CarrierServiceCode"), attributeValue) || YRCPlatformUI.isVoid(attributeValue)){
							oLineElement.setAttribute(attribute, attributeValue);
							if(!YRCPlatformUI.isVoid(elem.getAttribute("CarrierServiceCode")) && childRelatedItems.contains(oLineKey)){
								setCSRMessage(csrMessage);
							} else {
								if(YRCPlatformUI.isVoid(csrMessage)) {
									setCSRMessage(YRCPlatformUI.getString("CSRNone")); //$NON-NLS-1$
								}
							}
						}
					}
				}else{
					// Any other attribute is set directly.
					oLineElement.setAttribute(attribute, attributeValue);
				}
			}
		}
		// Changed lines are pushed back to the panels that match their group keys.
		if(orderElement.getNodeName().equals("Interaction")){
			updateShippingPanel(orderElement);
		}else{
			Element shippingOrderLinesElement = getOrderLinesByDeliveryMethod(orderLinesElement, "SHP");
			if(!YRCPlatformUI.isVoid(shippingOrderLinesElement)){
				updateShippingPanel(shippingOrderLinesElement);
			}
		}
		Element pickupOrderLinesElement = getOrderLinesByDeliveryMethod(orderLinesElement, "PICK");
		if(!YRCPlatformUI.isVoid(pickupOrderLinesElement)){
			updatePickupPanel(pickupOrderLinesElement);
		}
	}

	private void updateShippingPanel(Element orderLinesElement) {
		// Regroups by ShipToKey and resets only the panels whose key has a group; the others keep
		// their model.
		HashMap shippingList = groupBasedOnUniqueIdentifier(orderLinesElement, "ShipToKey");
		ArrayList shippingPanelList = ownerPage.getShipmentPanels();
		for (int i = 0; i < shippingPanelList.size(); i++) {
			YCDShipmentPanel shipmentPanel = (YCDShipmentPanel)shippingPanelList.get(i);
			String shipToKey = (String) shipmentPanel.getData("YCD_PANEL_KEY");
			Element tempOrderElement = (Element) shippingList.get(shipToKey);
			if(!YRCPlatformUI.isVoid(tempOrderElement))
				shipmentPanel.setScreenModel(tempOrderElement);
		}
	}

	private void updatePickupPanel(Element orderLinesElement) {
		// Regroups by ShipNode and resets only the pickup panels whose key has a group.
		HashMap pickupList = groupBasedOnUniqueIdentifier(orderLinesElement, "ShipNode");
		ArrayList pickupPanelList = ownerPage.getPickupPanels();
		for (int i = 0; i < pickupPanelList.size(); i++) {
			YCDPickupPanel pickupPanel = (YCDPickupPanel)pickupPanelList.get(i);
			String shipNode = (String) pickupPanel.getData("YCD_PANEL_KEY");
			Element tempOrderElement = (Element) pickupList.get(shipNode);
			if(!YRCPlatformUI.isVoid(tempOrderElement))
				pickupPanel.setScreenModel(tempOrderElement);
		}
	}

	private Element getOrderLinesByDeliveryMethod(Element orderLinesElement, String deliveryMethod) {		 			
		// Sorts the given lines by DeliveryMethod in place, then copies the matching ones into a
		// new OrderLines element; when none match, an empty element comes back.
		YRCXmlUtils.sortChildren(orderLinesElement, new String[]{"DeliveryMethod"});
		Iterator itr =  YRCXmlUtils.getChildren(orderLinesElement);
		Element orderLinesElementByDeliveryMethod = YRCXmlUtils.createDocument("OrderLines").getDocumentElement();
		while(itr.hasNext()){
			Element orderLineElement = (Element) itr.next();
			String oLineDeliveryMethod = orderLineElement.getAttribute("DeliveryMethod");
			if(YRCPlatformUI.equals(oLineDeliveryMethod, deliveryMethod)){
				YRCXmlUtils.importElement(orderLinesElementByDeliveryMethod, orderLineElement);
			}
		}
		return orderLinesElementByDeliveryMethod;
	}

	public void setCSRMessage(String csrMessage) {
		// Only the order entry, multi-add-line and change-delivery-options wizards show the
		// message; other hosts ignore it.
		Composite wizard = YRCDesktopUI.getCurrentPage();
		if ((Object) wizard instanceof YCDOrderEntryWizard) {
			((YCDOrderEntryWizard) (Object) wizard).getWizardBehavior()
					.setCurrentCsrMessage(csrMessage);
		} else if ((Object) wizard instanceof YCDMultiAddLineWizard) {
			((YCDMultiAddLineWizard) (Object) wizard).getWizardBehavior()
					.setCurrentCsrMessage(csrMessage);
		} else if ((Object) wizard instanceof YCDChangeDeliveryOptionsWizard) {
			((YCDChangeDeliveryOptionsWizard) (Object) wizard).getWizardBehavior()
					.setCurrentCsrMessage(csrMessage);
		}
	}

    @Override
    public void setElement(Element reservationFailed_OrderElement) {
        // Observer callback: replaces the reservation-failed list with the OrderLineKey of every
        // OrderLine in the given element.
        this.reservationFailedList = new ArrayList<String>();
        NodeList orderLineList = reservationFailed_OrderElement
                .getElementsByTagName("OrderLine");
        for (int i = 0; i < orderLineList.getLength(); i++) {
            Element orderLineElement = (Element) (orderLineList.item(i));
            String orderLineKey = orderLineElement.getAttribute("OrderLineKey");
            reservationFailedList.add(orderLineKey);
        }
    }

    /**
     * Returns the list itself, not a copy.
     */
    public ArrayList getReservationFailedList() {
        return this.reservationFailedList;
    }

	/**
	 *
	 * @param linesToMove
	 * @param deliveryMethod
	 * @param key
	 * @param isMultiplePanelChange
	 * If set to true, the lines are first grouped by ship node (shipping) or by
	 * unique address (pickup), and each group is moved to its own panel.
	 */
	public void moveReturnLinesToADifferentPanel(Element linesToMove,
			String deliveryMethod, String key, boolean isMultiplePanelChange) {
		// Moves return lines into the panel of the given mode and key, creating that panel when
		// none exists. With isMultiplePanelChange set, the lines are first split into groups and
		// each group is moved on its own.
		ArrayList existingPanels = null;
		if (YRCPlatformUI.equals(deliveryMethod, "SHIPPING")) {
			// Several ship nodes: the lines are split by ShipNode and each group is moved with its
			// node as the key.
			if (isMultiplePanelChange) {
				HashMap newLinesGroupedByShipToKey = groupBasedOnUniqueIdentifier(
						linesToMove, "ShipNode");
				Iterator iter = newLinesGroupedByShipToKey.keySet().iterator();
				while (iter.hasNext()) {
					String shipToKey = (String) iter.next();
					Element linesWithTheSameShipToKey = (Element) newLinesGroupedByShipToKey
							.get(shipToKey);
					moveReturnLinesToADifferentPanel(
							linesWithTheSameShipToKey, deliveryMethod,
							shipToKey, false);
				}
				return;
			}
			existingPanels = ownerPage.getReturnShipmentPanels();
		}

		else if (YRCPlatformUI.equals(deliveryMethod,
				"CREDIT_WITHOUT_RECIEPT"))
			existingPanels = ownerPage
					.getReturnCreditWithoutRecieptPanels();
		else if (YRCPlatformUI.equals(deliveryMethod, "PICKUP")) {
			// Several addresses: the lines are split by address, with keys taken from the shared
			// counter.
			if (isMultiplePanelChange) {
				HashMap newLinesGroupedByShipToKey = groupBasedOnUniqueAddress(linesToMove);
				Iterator iter = newLinesGroupedByShipToKey.keySet().iterator();
				while (iter.hasNext()) {
					String shipToKey = (String) iter.next();
					Element linesWithTheSameShipToKey = (Element) newLinesGroupedByShipToKey
							.get(shipToKey);
					moveReturnLinesToADifferentPanel(
							linesWithTheSameShipToKey, deliveryMethod,
							shipToKey, false);
				}
				return;
			}
			existingPanels = ownerPage.getReturnPickupPanels();
		}

		// Moved lines are taken out of the problem-delivery model first.
		removeLinesFromProblemDeliveryLinesModel(linesToMove);

		YCDReturnFulfillmentPanel panelToAddLinesTo = null;
		Iterator existingPanelIter = existingPanels.iterator();
		while (existingPanelIter.hasNext()) {

			YCDReturnFulfillmentPanel returnFulfillmentPanel = (YCDReturnFulfillmentPanel) existingPanelIter
					.next();
			String panelKey = returnFulfillmentPanel.getBehavior()
					.getPanelKey();
			// An existing panel with the same key receives the lines.
			if (YRCPlatformUI.equals(panelKey, key)) {
				panelToAddLinesTo = returnFulfillmentPanel;
				break;
			}
		}
		// Any move marks the screen dirty.
		setDirty(true);
		if (!YRCPlatformUI.isVoid(panelToAddLinesTo)) {
			panelToAddLinesTo.getBehavior().addLinesToModel(linesToMove);

		} else {
			// Create a mini order element with this returnLinesElement and
			// create a return panel out of it
			Element orderElem = YRCXmlUtils.createDocument("Order")
					.getDocumentElement();
			// New panel: a small Order with the return key, the enterprise, and PriceInfo from the
			// input or, failing that, from the return details.
			orderElem.setAttribute("OrderHeaderKey", returnOrderHeaderKey);
 			orderElem.setAttribute("EnterpriseCode", getContextOrganizationCode());

			Element priceInfo = YRCXmlUtils.createChild(orderElem,
					"PriceInfo");
			Element priceInfoElement = YRCXmlUtils.getChildElement(
					getInputElement(), "PriceInfo");
			if (YRCPlatformUI.isVoid(priceInfoElement)) {
				Element returnOrderElement = getModel("getReturnOrderFulfillmentDetails");
				priceInfoElement = YRCXmlUtils.getChildElement(
						returnOrderElement, "PriceInfo");
			}
			YRCXmlUtils.setAttributes(priceInfoElement, priceInfo);
		 	// linesToMove must have an OrderLines child, which is copied whole into the new Order.
		 	Element linesToModeOLinesElem = YRCXmlUtils.getChildElement(linesToMove, "OrderLines");
		 	YRCXmlUtils.importElement(orderElem, linesToModeOLinesElem);
			Element addressElem = null;
			// Pickup panels show the first line's ship-to address; shipping panels show the ship
			// node address from its return-method line.
			if (YRCPlatformUI.equals(deliveryMethod, "PICKUP")) {
				Element oLine = (Element) (orderElem.getElementsByTagName("OrderLine").item(0));
				addressElem = YRCXmlUtils.getChildElement(oLine, "PersonInfoShipTo");
			} else if (YRCPlatformUI.equals(deliveryMethod, "SHIPPING")) {
				Element oLine = (Element) (orderElem.getElementsByTagName("OrderLine").item(0));
				Element apiDeterminedLineReturnMethod = findMatchingReturnMethodLine(oLine);
				Element shipNodeElem = YRCXmlUtils.getChildElement(apiDeterminedLineReturnMethod, "ShipNode");
				addressElem = YRCXmlUtils.getChildElement(shipNodeElem, "ShipNodePersonInfo");
			}
			HashMap inputData = createReturnPanelInputMap(deliveryMethod, key,
					orderElem, addressElem);
			if (YRCPlatformUI.equals(deliveryMethod, "SHIPPING")) {
				ownerPage.createPnlReturnShipping(inputData, key);
				// The summary section is shown again if it was hidden.
				if (!ownerPage.pnlReturnShipmentSummary.isVisible())
					ownerPage.hideReturnShipmentSummaryPanel(false);
			} else if (YRCPlatformUI.equals(deliveryMethod,
					"CREDIT_WITHOUT_RECIEPT")) {
				ownerPage.createPnlReturnCreditWithoutReciept(inputData);
				if (!ownerPage.pnlReturnCreditWithoutRecieptSummary.isVisible())
					ownerPage
							.hideReturnCreditWithoutRecieptSummaryPanel(false);
			} else if (YRCPlatformUI.equals(deliveryMethod, "PICKUP")) {
				ownerPage.createPnlReturnPickup(inputData, key);
				if (!ownerPage.pnlReturnPickupSummary.isVisible())
					ownerPage.hideReturnPickupSummaryPanel(false);
			}
		}
	}

	private void removeLinesFromProblemDeliveryLinesModel(Element linesToMove) {

		// Moved keys are removed from the ProblemDeliveryProductLines model, but only when that
		// model has at least one line.
		Element problemLinesOrderElement = getModel("ProblemDeliveryProductLines");
		Element problemLinesOrderLinesElement = YRCXmlUtils.getChildElement(
				problemLinesOrderElement, "OrderLines");
		Element problemLinesOrderLineElement = YRCXmlUtils.getChildElement(
				problemLinesOrderLinesElement, "OrderLine");
		if (!YRCPlatformUI.isVoid(problemLinesOrderLineElement)) {
			HashSet<String> orderlineKeySet = new HashSet<String>();
			Element orderLinesElement = YRCXmlUtils.getChildElement(linesToMove,
					"OrderLines");
			Iterator<Element> orderLinesItr = YRCXmlUtils
					.getChildren(orderLinesElement);
			while (orderLinesItr.hasNext()) {
				orderlineKeySet.add(YRCXmlUtils.getAttribute(orderLinesItr
						.next(), ("OrderLineKey")));
			}
			if (orderlineKeySet.size() > 0) {
				Iterator<Element> problemLinesOrderLinesItr = YRCXmlUtils
						.getChildren(problemLinesOrderLinesElement);
				while (problemLinesOrderLinesItr.hasNext()) {
					problemLinesOrderLineElement = problemLinesOrderLinesItr
							.next();
					if (orderlineKeySet.contains(YRCXmlUtils.getAttribute(
							problemLinesOrderLineElement, ("OrderLineKey")))) {
						problemLinesOrderLinesElement
								.removeChild(problemLinesOrderLineElement);
					}
				}

			}
		}

	}

	private HashMap createReturnPanelInputMap(String deliveryMethod,
			String key, Element orderElem, Element displayAddress) {
		// Input each return panel reads: mode, key, Order, display address, this behaviour as
		// collapse listener, the problem lines model and the enterprise.
		HashMap<String, Object> inputData = new HashMap<String, Object>();
		inputData.put("PanelMode", deliveryMethod);
		inputData.put("Key", key);
		inputData.put("InputElem", orderElem);
		inputData.put("DISPLAY_ADDRESS_ELEM", displayAddress);
		inputData.put("IYCDCollapsibleCompositeListener", this);
		inputData.put("ProblemDeliveryProductLines",
				getModel("ProblemDeliveryProductLines"));
        inputData.put("EnterpriseCode", getContextOrganizationCode());
		return inputData;
	}

	public void panelCollapsed(String panelId, boolean userDriven) {
		// Updates the layout for the collapsed group and refreshes scrolling; userDriven is not
		// used.
		updatePanelLayoutData(panelId, true);
		ownerPage.refreshScrollPanels();
	}

	public void panelExpanded(String panelId, boolean userDriven) {
		updatePanelLayoutData(panelId, false);
		ownerPage.refreshScrollPanels();
	}

	private void updatePanelLayoutData(String panelId, boolean isCollapseAction) {
		// panelId has the form documentType:mode, for example the sales document type with
		// SHIPPING for the shipment panels. Expanding always updates the layout. Collapsing does
		// so only when every panel of that group is collapsed: with three return shipping panels
		// and one still open, nothing changes.
		String[] panelIdComponents = panelId.split(":");
		String docType = panelIdComponents[0];
		String delMethod = panelIdComponents[1];
		ArrayList<Composite> panels = null;
		if (YRCPlatformUI.equals(docType, YCDApplicationContext.getInstance()
				.getSalesOrderDocumentType())) {
			if (YRCPlatformUI.equals(delMethod, "SHIPPING")) {
				panels = ownerPage.getShipmentPanels();
			} else if (YRCPlatformUI.equals(delMethod, "PICKUP")) {
				panels = ownerPage.getPickupPanels();
			}
		} else if (YRCPlatformUI.equals(docType, YCDApplicationContext
				.getInstance().getReturnOrderDocumentType())) {
			if (YRCPlatformUI.equals(delMethod, "SHIPPING")) {
				panels = ownerPage.getReturnShipmentPanels();
			} else if (YRCPlatformUI.equals(delMethod, "PICKUP")) {
				panels = ownerPage.getReturnPickupPanels();
			} else if (YRCPlatformUI.equals(delMethod,
					"CREDIT_WITHOUT_RECIEPT")) {
				panels = ownerPage.getReturnCreditWithoutRecieptPanels();
			} else if (YRCPlatformUI.equals(delMethod, "ITEMS_IN_HAND")) {
				panels = ownerPage.getReturnItemInHandPanels();
			} else if (YRCPlatformUI.equals(delMethod, "DROP_OFF_AT_STORE")) {
				// DROP_OFF_AT_STORE panels are not handled
			}
		}
		// Unknown combinations, DROP_OFF_AT_STORE among them, give no panels and no change.
		if (!YRCPlatformUI.isVoid(panels)) {
			boolean changePanelLayoutData = true;
			// Check to see if any more panels are present. If there are, all
			// of them should similarly in the collapsed/expanded state
			// before we can say this panel is in the collapsed/expanded state
			// and notify the main application.
			if (panels.size() > 1 && isCollapseAction) {
				Iterator iter = panels.iterator();
				while (iter.hasNext()) {
					Composite panel = (Composite) iter.next();
					if (panel instanceof YCDPickupPanel) {
						if (isCollapseAction
								&& !((YCDPickupPanel) panel).isCollapsed()) {
							changePanelLayoutData = false;
						}
					} else if (panel instanceof YCDShipmentPanel) {
						if (isCollapseAction
								&& !((YCDShipmentPanel) panel).isCollapsed()) {
							changePanelLayoutData = false;
						}
					} else if (panel instanceof YCDReturnFulfillmentPanel) {
						if (isCollapseAction
								&& !((YCDReturnFulfillmentPanel) panel)
										.getBehavior().isCollapsed()) {
							changePanelLayoutData = false;
						}
					}
				}
			}
			if (changePanelLayoutData) {
				ownerPage.changePanelLayoutData(isCollapseAction, docType,
						delMethod);
			}
		}
	}

	public void removeReturnFulfillmentPanel(
			YCDReturnFulfillmentPanelBehavior panelToRemove, String panelMode) {
		// Removes and disposes the return panel with the same key; when no panel of that mode
		// remains, its summary section is hidden. Any mode other than SHIPPING or PICKUP is
		// treated as credit.
		String panelToRemoveKey = panelToRemove.getPanelKey();
		ArrayList returnFulfillmentPanels = null;
		if (YRCPlatformUI.equals(panelMode, "SHIPPING")) {
			returnFulfillmentPanels = ownerPage.getReturnShipmentPanels();
		} else if (YRCPlatformUI.equals(panelMode, "PICKUP")) {
			returnFulfillmentPanels = ownerPage.getReturnPickupPanels();
		} else {// Must be CREDIT_WITHOUT_RECIEPT
			returnFulfillmentPanels = ownerPage
					.getReturnCreditWithoutRecieptPanels();
		}
		Iterator iter = returnFulfillmentPanels.iterator();
		while (iter.hasNext()) {
			YCDReturnFulfillmentPanel returnPanel = (YCDReturnFulfillmentPanel) iter
					.next();
			if (YRCPlatformUI.equals(returnPanel.getBehavior().getPanelKey(),
					panelToRemoveKey)) {
				returnFulfillmentPanels.remove(returnPanel);
				returnPanel.dispose();
				// Leaving the loop right after the removal means the iterator is not advanced over
				// the changed ArrayList, which it would reject.
				break;
			}
		}
		// The last panel of a mode gone means its summary section is hidden.
		if (returnFulfillmentPanels.size() == 0) {
			if (YRCPlatformUI.equals(panelMode, "SHIPPING")) {
				ownerPage.hideReturnShipmentSummaryPanel(true);
			} else if (YRCPlatformUI.equals(panelMode, "PICKUP")) {
				ownerPage.hideReturnPickupSummaryPanel(true);
			} else {// Must be CREDIT_WITHOUT_RECIEPT
				ownerPage.hideReturnCreditWithoutRecieptSummaryPanel(true);
			}
		}
	}

	public Element getAddressesForPopup() {
		// Built on the first call and cached from then on. It holds the return order's addresses,
		// the exchange order's addresses and any customer addresses whose PersonInfoKey is not
		// there yet.
		if (YRCPlatformUI.isVoid(personInfoListElem)) {
			Hashtable uniqueAddresses = new Hashtable();

			Element returnDetails = getModel("getReturnOrderFulfillmentDetails");
			Element exchangeDetails = getModel("getOrderFulfillmentDetails");

			personInfoListElem = YCDAddressUtils.getAllAddresses(returnDetails,
					uniqueAddresses, false);

			// Exchange addresses are added only when the stored fulfilment model is an Order; the
			// same Hashtable is passed to both address collections.
			if (!YRCPlatformUI.isVoid(exchangeDetails)
					&& YRCPlatformUI.equals(exchangeDetails.getNodeName(),
							"Order")) {
				Element tempAddressesElem = YCDAddressUtils
						.getAllAddresses(exchangeDetails, uniqueAddresses, false);
				Iterator addressIter = YRCXmlUtils
						.getChildren(tempAddressesElem);
				while (addressIter.hasNext()) {
					Element newAddress = (Element) addressIter.next();
					YRCXmlUtils.importElement(personInfoListElem, newAddress);
				}
			}

			// Customer addresses are merged by PersonInfoKey; the model is null when no customer
			// was loaded.
			mergeAddressList(getModel("customerAddressList"), personInfoListElem);
		}
		return personInfoListElem;

	}

	private Element mergeAddressList(Element eAddressList1,
			Element eAddressList2) {
		// Adds to the second list each entry of the first whose PersonInfoKey it lacks, and
		// returns the changed second list. Example: second list keys A and B with first list keys
		// B and C: C is added.
		HashMap temp = new HashMap();
		for (Iterator J = YRCXmlUtils.getChildren(eAddressList2); J.hasNext();) {
			Element eAddress2 = (Element) J.next();
			temp.put(eAddress2.getAttribute("PersonInfoKey"), eAddress2);
		}

		for (Iterator I = YRCXmlUtils.getChildren(eAddressList1); I.hasNext();) {
			Element eAddress1 = (Element) I.next();
			String personInfoKey = eAddress1.getAttribute("PersonInfoKey");
			if (!temp.containsKey(personInfoKey)) {
				YRCXmlUtils.importElement(eAddressList2, eAddress1);
			}
		}

		return eAddressList2;
	}

	public boolean isCustomerContext() {
		return bCustomerContext;
	}

	public String getRetunOrderNo() {
		// Needs the return details model, so it works only in the return flow after the response
		// has been handled.
		return this.getModel("getReturnOrderFulfillmentDetails").getAttribute(
				"OrderNo");
	}

	public Element getInitailDetails() {
		// The editor input's original object, cast to Element; getLineType reads lines from it.
		return (Element) ((YRCEditorInput) this.inputObject).getInputObject();
	}

	/**
	 * Called on setModel method call. Shipping Options Element is
	 * created/populated from OrderFulFillmentDetails.
	 *
	 * @param namespace
	 *            : key
	 * @param element
	 *            : Element for the key
	 */
	@Override
	public void setModel(String namespace, Element element) {
		// Every getOrderFulfillmentDetails model also derives ShippingOptions: AllocationRuleID Y
		// when the order's rule equals the configured rule, otherwise the order's
		// OptimizationType. Example: order rule R1 with configured rule R1 gives AllocationRuleID
		// Y.
		if (namespace.equals("getOrderFulfillmentDetails")) {
			String allocationRuleID = element.getAttribute("AllocationRuleID");
			Element elemOrder = YRCXmlUtils.createDocument("Order")
					.getDocumentElement();
			if (!YRCPlatformUI.isVoid(allocationRuleID)
					&& YRCPlatformUI.equals(
							YCD_SHIPMENT_OPTIMIZATION_RULE, allocationRuleID)) {
				elemOrder.setAttribute("AllocationRuleID", "Y");
			} else {
				elemOrder.setAttribute("OptimizationType", element
						.getAttribute("OptimizationType"));
			}
			setModel("ShippingOptions", elemOrder);
		}
		super.setModel(namespace, element);
	}

	@SuppressWarnings("unchecked")
	public String getLineType(String orderLineKey) {
		Element intialInputModel  =  getInitailDetails();
		Element orderLines = YRCXmlUtils.getChildElement(intialInputModel, "OrderLines");
		Iterator orderLineItr = YRCXmlUtils.getChildren(orderLines);
		while(orderLineItr.hasNext()){
			Element orderLine = (Element)orderLineItr.next();
			if(YRCPlatformUI.equals(
					YRCXmlUtils.getAttribute(orderLine, ("OrderLineKey")),
					orderLineKey)) {
				return YRCXmlUtils.getAttribute(orderLine, ("LineType"));
			}
		}
		return "";
	}

   public Element getOrderFulfillmentDtls(){
    	// Current sales or exchange order, including a changeOrder output after
    	// cleanShippingPanels.
    	return outputOrderElement ;
    }

	/*
	 * Opens the line options popup for the selected shipment lines and
	 * applies the changed options.
	 */
	public void openLineOptionsPopup() {
		// Opens the line options popup for the checked shipment lines and applies its changes to
		// the panels.
		Element orderElement = getModelFromShipmentPanels(null);
		if (areOrderLinesSelected(orderElement)) {
			// Both the carrier service and the requested ship date must be modifiable on every
			// checked line.
			boolean csChangeAllowed = areModificationsValidForLines(
					orderElement, new String[] { "CARRIER_SERVICE_CODE",
							"REQ_SHIP_DATE" },
					"Line_Options_Item_Selection_Not_Allowed");

			if (csChangeAllowed) {
				if (hasLinesWithMultipleAssignments(orderElement)) {
					YRCPlatformUI.showWarning("Information",
							"Selected_Lines_Contain_Multiple_Assignments");
				}

				YCDLineOptionsPopup popup = new YCDLineOptionsPopup(
						YRCPlatformUI.getShell(), 0, orderElement,
						getModel("getOrderFulfillmentDetails"));
				YRCDialog dialog = new YRCDialog(popup,
						400, 260, "FS_Change_Line_Options",
						"ApplicationTitleImage");

				dialog.open();
				Element finalModel = popup.getChangedModel();

				if (!YRCPlatformUI.isVoid(finalModel)) {
					// An attribute-less model means nothing changed; otherwise the changes go
					// through updateShippingGiftOptions, which merges any line attributes.
					if (finalModel.hasAttributes()) {
						updateShippingGiftOptions(orderElement, finalModel);
					}
				}
			}
		} else {
			YRCPlatformUI.showError("Error",
					"Error_Message_Select_Atleast_One_Item");
		}

	}

 	private boolean hasLinesWithMultipleAssignments(Element orderElement) {
 	   	// Counts only checked lines; more than one Assignment under a line's PromiseLine gives
 	   	// true.
 	   	Iterator itLines = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(orderElement, "OrderLines"));
		while(itLines.hasNext()){
			Element elemOrderLine = (Element)itLines.next();
			if(YRCPlatformUI.equals("Y",elemOrderLine.getAttribute("Checked")) && YRCXmlUtils.getChildElement(elemOrderLine, "PromiseLine", true).getElementsByTagName("Assignment").getLength() > 1)
				return true;
		}
		return false;
	}

	/**
	 * Option ids of the confirmation dialog; FS_YES is also the default when no dialog is shown.
	 */
	private static final String OPT_FULFILLMENT_SUMMARY_YES = "FS_YES";

	private static final String OPT_FULFILLMENT_SUMMARY_NO = "FS_NO";

	public void applyShippingOption(boolean isDirty) {
		// Saves a shipping optimization change when the target differs from the stored
		// ShippingOptions model.
		Element elemTargetModel = getTargetModel("ShippingOptionsTarget", false);
		Element elemSource = getModel("ShippingOptions");
		// A void source, or any source attribute differing from the target, counts as a change;
		// extra target attributes are not compared.
		if (YRCPlatformUI.isVoid(elemSource) || !doElementsHaveSameAttributes(elemSource, elemTargetModel)) {
			String selectedOption = OPT_FULFILLMENT_SUMMARY_NO;

			// A dirty screen asks first, since the change saves the order; a clean screen goes
			// ahead.
			if (isDirty) {
				final YCDOptionDialog opt = new YCDOptionDialog(YRCPlatformUI.getString("Title_Confirm"),
						YRCPlatformUI.getString("Changing_optimization_type_saves_the_Order"),
						YCDOptionDialog.YCD_OPTIONS_YES_NO, OPT_FULFILLMENT_SUMMARY_YES, false, null, 4, false, null);
				selectedOption = opt.getActualSelectedOption();
			} else {
				selectedOption = OPT_FULFILLMENT_SUMMARY_YES;
			}
			if (YRCPlatformUI.equals(selectedOption, OPT_FULFILLMENT_SUMMARY_YES)) {
				// If Optimization Rule Id value is "Y", change value to
				// YCD_SHIPMENT_OPTIMIZATION_RULE
				if (YRCPlatformUI.equals("Y", elemTargetModel.getAttribute("AllocationRuleID"))) {
					// Y maps back to the configured rule id with OptimizationType cleared; any
					// other value clears the rule id.
					elemTargetModel.setAttribute("AllocationRuleID", YCD_SHIPMENT_OPTIMIZATION_RULE);
					elemTargetModel.setAttribute("OptimizationType", "");
				} else {
					elemTargetModel.setAttribute("AllocationRuleID", "");
				}
				// Call changeOrder
				elemTargetModel.setAttribute("OrderHeaderKey", orderHeaderKey);
				// Dirty: the target is merged into the shipping-only model and saved through
				// saveAndRefresh. Clean: changeOrder and refresh are called directly with the same
				// flags.
				if (isDirty) {
					Element elemOrder = getModelForNextPage(true);
					YRCXmlUtils.mergeElement(elemTargetModel, elemOrder, false);
					saveAndRefresh("ApplyingShippingOptions", elemOrder);
				} else {
					YRCApiContext ctx = getchangeOrderAndRefreshContext(elemTargetModel);
					ctx.setUserData("ApplyingShippingOptions", "Y");
					ctx.setUserData("SaveAndRefresh", "Y");
					callApi(ctx);
				}
			}
		}
	}

	private boolean doElementsHaveSameAttributes(Element elemSource, Element elemTargetModel) {
		// Compares only the source's attributes with the same-named target attributes; a missing
		// target attribute reads as empty.
		NamedNodeMap nmpSource = elemSource.getAttributes();
		for (int i = 0; i < nmpSource.getLength(); i++) {
			Node n = nmpSource.item(i);
			String attributeName = n.getNodeName();
			if (!YRCPlatformUI.equals(n.getNodeValue(), elemTargetModel.getAttribute(attributeName))) {
				return false;
			}
		}
		return true;
	}

	private YRCApiContext getchangeOrderAndRefreshContext(Element elemTargetModel) {
		// Builds the changeOrder-then-refresh context, with Override Y on the input and the store
		// passed into the refresh input in the store application.
		elemTargetModel.setAttribute("Override", "Y");
		String store = null;
		if (YCDApplicationContext.getInstance().isStoreApplication()) {
			store = YCDApplicationContext.getInstance().getStore();
		}
		Document fulfillmentDtls = YCDInputXMLUtils.getOrderFulfillmentDetails(orderHeaderKey, null, enterpriseCode,
				null, "ITEM", store);

		YRCApiContext ctx = new YRCApiContext();
		// REMOVE sends changeOrder alone, flagged CloseOrder; otherwise the B2B fulfilment details
		// are requested after it for repainting.
		if (YRCPlatformUI.equals("REMOVE", elemTargetModel.getAttribute("Action"))) {
			ctx.setApiNames(new String[] { "changeOrder" });
			ctx.setInputXmls(new Document[] { elemTargetModel.getOwnerDocument() });
			ctx.setUserData("CloseOrder", "Y");
		} else {
			ctx.setApiNames(new String[] { "changeOrder", "getOrderFulfillmentDetailsForB2B" });
			ctx.setInputXmls(new Document[] { elemTargetModel.getOwnerDocument(), fulfillmentDtls });
		}
		ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens.YCDFulfillmentSummaryScreen");
		ctx.setShowError(false);
		// salesOrder Y makes the completion handler repaint from the fulfilment output.
		ctx.setUserData("salesOrder", "Y");
		return ctx;
	}

	public boolean updateShippingLine(String orderLineKey, Element elemChangedLine, String shipmentNo) {
		// Records the line, pushes it to the other B2B panels and dirties the summary.
		return updateShippingLine(orderLineKey, elemChangedLine, true, true, shipmentNo);
	}

	public boolean updateShippingLine(String orderLineKey, Element elemChangedLine, boolean updateOtherPanels,
			boolean makeScreenDirty, String shipmentNo) {
		// Returns false and does nothing when the key or the line is void.
		if (YRCPlatformUI.isVoid(orderLineKey) || YRCPlatformUI.isVoid(elemChangedLine)) {
			return false;
		}
		// The latest change for the key overwrites any earlier one.
		mapForOrderLines.put(orderLineKey, elemChangedLine);

		if (makeScreenDirty) {
			ownerPage.makeShipmentSummaryDirty(true);
		}
		if (isB2BScreen && updateOtherPanels) {
			// Representing changedlines as an order to Shipment panel
			Element elemOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
			Element elemOrderLines = YRCXmlUtils.createChild(elemOrder, "OrderLines");
			YRCXmlUtils.importElement(elemOrderLines, elemChangedLine);
			// call update function on all the shipment panels
			ArrayList<Composite> shipmentPanels = ownerPage.getShipmentPanels();
			for (int i = 0; i < shipmentPanels.size(); i++) {
				YCDShipmentPanel shipmentPanel = (YCDShipmentPanel) shipmentPanels.get(i);
				// The panel that reported the change, matched by shipmentNo, is skipped.
				if (!YRCPlatformUI.isVoid(shipmentNo) && YRCPlatformUI.equals(shipmentPanel.shipmentNo, shipmentNo)) {
					continue;
				}
				shipmentPanel.setScreenModel(elemOrder);
			}
		}
		return true;
	}

	public boolean updateShippingLines(Element elemChangedLines, boolean updateOtherPanels, boolean makeScreenDirty,
			String shipmentNo) {
		// Works like updateShippingLine for a whole element of lines, but records nothing in
		// mapForOrderLines.
		if (!YRCPlatformUI.isVoid(elemChangedLines)) {
			if (makeScreenDirty) {
				ownerPage.makeShipmentSummaryDirty(true);
			}
			if (isB2BScreen && updateOtherPanels) {
				// call update function on all the shipment panels
				ArrayList<Composite> shipmentPanels = ownerPage.getShipmentPanels();
				for (int i = 0; i < shipmentPanels.size(); i++) {
					YCDShipmentPanel shipmentPanel = (YCDShipmentPanel) shipmentPanels.get(i);
					if (!YRCPlatformUI.isVoid(shipmentNo) && YRCPlatformUI.equals(shipmentPanel.shipmentNo, shipmentNo)) {
						continue;
					}
					shipmentPanel.setScreenModel(elemChangedLines);
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * 
	 * @param comp
	 * @return true if other panels are dirty
	 */
	private boolean areOtherPanelsAreDirty(Composite comp) {

		// find other panels
		if (comp instanceof YCDPickupPanel) {
			// Searches the widget tree for a dirty pickup or return fulfilment panel; other
			// composites, shipment panels among them, are only searched through.
			YCDPickupPanel pickupPanel = (YCDPickupPanel) comp;
			if (pickupPanel.getBehavior().isDirty())
				return true;
		} else if (comp instanceof YCDReturnFulfillmentPanel) {
			YCDReturnFulfillmentPanel returnFulfillmentPanel = (YCDReturnFulfillmentPanel) comp;
			if (returnFulfillmentPanel.getBehavior().isDirty())
				return true;
		} else if (comp instanceof Composite) {
			Control[] controls = comp.getChildren();
			for (int i = 0; i < controls.length; i++) {
				if (controls[i] instanceof Composite) {
					if (areOtherPanelsAreDirty((Composite) controls[i])) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public void saveAndRefresh() {
		// Saves the shipping panels with no extra flag.
		saveAndRefresh("", null);
	}

	public void saveAndRefresh(String userdata, Element elemTargetModel) {
		// Captured before the save so refreshScroll can restore it afterwards.
		dirtyBeforeSaveAndRefresh = areOtherPanelsAreDirty(ownerPage.getRootPanel());
		// Save the data
		Element elemOrder = elemTargetModel;
		// Without a target model, the shipping panels alone supply what is saved.
		if (YRCPlatformUI.isVoid(elemOrder)) {
			elemOrder = getModelForNextPage(true);
		}
		Iterator it = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(elemOrder, "OrderLines", true));
		while (it.hasNext()) {
			Element elemOrderLine = (Element) it.next();
			removeRelations(elemOrderLine);
		}
		removeReservations(elemOrder);
		// Snapshot after relations and reservations are stripped, used by setBackActionsInModel.
		modelBeforSaveAndrefresh = YRCXmlUtils.getCopy(elemOrder, true);
		Element elemSourceModel = YRCXmlUtils.getCopy(getModel("OriginalOrder"), true);
		// Only the differences from a copy of OriginalOrder go into the change-order input.
		elemOrder = YCDFulfillmentSummaryUtils.getChangeOrderInput(elemSourceModel, elemOrder);
		YRCApiContext ctx = getchangeOrderAndRefreshContext(elemOrder);
		ctx.setUserData("SaveAndRefresh", "Y");
		if (!YRCPlatformUI.isVoid(userdata)) {
			ctx.setUserData(userdata, "Y");
		}

		callApi(ctx);

	}

	private void removeReservations(Element elemOrder) {
		// Drops each line's OrderLineReservations from the outgoing order.
		Iterator it = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(elemOrder, "OrderLines", true));
		while (it.hasNext()) {
			Element elemOrderLine = (Element) it.next();
			Element elemReservations = YRCXmlUtils.getChildElement(elemOrderLine, "OrderLineReservations");
			if (!YRCPlatformUI.isVoid(elemReservations)) {
				elemOrderLine.removeChild(elemReservations);
			}
		}

	}

	private void removeRelations(Element orderLine) {
		// Drops both relationship lists so the change-order input carries no line relations.
		Element parentOrderLineRelationships = YRCXmlUtils.getChildElement(orderLine, "ParentOrderLineRelationships");
		Element childOrderLineRelationships = YRCXmlUtils.getChildElement(orderLine, "ChildOrderLineRelationships");
		if (!YRCPlatformUI.isVoid(parentOrderLineRelationships)) {
			orderLine.removeChild(parentOrderLineRelationships);
		}
		if (!YRCPlatformUI.isVoid(childOrderLineRelationships)) {
			orderLine.removeChild(childOrderLineRelationships);
		}

	}

	public void openPostScheduledLines() {
		// Shows the post-scheduled lines of the current fulfilment model in a dialog.
		YCDViewScheduledLines sc = new YCDViewScheduledLines(YRCPlatformUI.getShell(), 0,
				getModel("getOrderFulfillmentDetails"));
		YRCDialog dialog = new YRCDialog(sc, 800, 300, "Post_Scheduled_Lines",
				"ApplicationTitleImage");
		dialog.open();

	}

	public boolean hasPostScheduledShipLines() {
		// True when any SHP line has a MaxLineStatus from 1500 up to, but not including, 9000 by
		// string comparison; for example 3200 gives true and 9000 false.
		Element elemOrder = getModel("getOrderFulfillmentDetails");
		Element elemOrderLines = YRCXmlUtils.getChildElement(elemOrder, "OrderLines", true);

		Iterator it = YRCXmlUtils.getChildren(elemOrderLines);
		while (it.hasNext()) {
			Element elemOrderLine = (Element) it.next();
			if (YRCPlatformUI.equals("SHP", elemOrderLine.getAttribute("DeliveryMethod"))) {
				if (elemOrderLine.getAttribute("MaxLineStatus").compareTo("1500") >= 0
						&& elemOrderLine.getAttribute("MaxLineStatus").compareTo("9000") < 0) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean hasOnlyPostScheduledShipLines() {
		// True when the model has no SHP interaction and at least one SHP line is post-scheduled.
		Element elemOrder = getModel("getOrderFulfillmentDetails");
		NodeList nlInteraction = (NodeList) YRCXPathUtils.evaluate(elemOrder,
				"Interactions/Interaction[@DeliveryMethod = 'SHP']", XPathConstants.NODESET);
		if (nlInteraction.getLength() == 0) {
			if (hasPostScheduledShipLines())
				return true;
		}
		return false;
	}

	public boolean hasOnlyCancelledShipLines() {
		// True only when at least one SHP line exists and every SHP line's MaxLineStatus is 9000
		// or above by string comparison.
		Element elemOrder = getModel("getOrderFulfillmentDetails");
		Element elemOrderLines = YRCXmlUtils.getChildElement(elemOrder, "OrderLines", true);
		Iterator it = YRCXmlUtils.getChildren(elemOrderLines);
		NodeList nlShippingLines = (NodeList) YRCXPathUtils.evaluate(elemOrderLines,
				"OrderLine[@DeliveryMethod = 'SHP']", XPathConstants.NODESET);
		if (nlShippingLines.getLength() == 0)
			return false;
		while (it.hasNext()) {
			Element elemOrderLine = (Element) it.next();
			if (YRCPlatformUI.equals("SHP", elemOrderLine.getAttribute("DeliveryMethod"))) {
				if (elemOrderLine.getAttribute("MaxLineStatus").compareTo("9000") < 0) {
					return false;
				}
			}
		}
		return true;
	}

	public boolean canShowShippingOptions() {
		// Only the B2B layout shows them, and only when the order's RULE_ID modification is
		// allowed.
		if (!isB2BScreen)
			return false;
		Element elemOrder = getModel("getOrderFulfillmentDetails");
		Element elemModifications = YRCXmlUtils.getChildElement(elemOrder, "Modifications", true);
		Iterator it = YRCXmlUtils.getChildren(elemModifications, "Modification").iterator();
		while (it.hasNext()) {
			Element elemModification = (Element) it.next();
			if (YRCPlatformUI.equals("RULE_ID", elemModification.getAttribute("ModificationType"))
					&& YRCXmlUtils.getBooleanAttribute(elemModification, "ModificationAllowed")) {
				return true;
			}
		}
		return false;
	}

	public boolean shouldDisableLineOptions() {
		// False as soon as one SHP line, ship-independent parents aside, allows both carrier
		// service and requested ship date changes; true otherwise, including when there are no SHP
		// lines.
		Element elemOrder = getModel("getOrderFulfillmentDetails");
		Element elemOrderLines = YRCXmlUtils.getChildElement(elemOrder, "OrderLines", true);
		Iterator it = YRCXmlUtils.getChildren(elemOrderLines, "OrderLine").iterator();
		while (it.hasNext()) {

			Element elemOrderLine = (Element) it.next();
			if (YRCPlatformUI.equals("SHP", elemOrderLine.getAttribute("DeliveryMethod"))) {

				if (YCDBundleUtil.isBundleParentWithShipIndependent(elemOrderLine)) {
					continue;
				}
				Element elemModifications = YRCXmlUtils.getChildElement(elemOrderLine, "Modifications", true);
				Element elemReqShipDate = (Element) YRCXPathUtils.evaluate(elemModifications,
						"Modification[./@StatusModificationType = 'REQ_SHIP_DATE']",
						XPathConstants.NODE);
				Element elemCS = (Element) YRCXPathUtils.evaluate(elemModifications,
						"Modification[./@StatusModificationType = 'CARRIER_SERVICE_CODE']",
						XPathConstants.NODE);

				if (!YRCPlatformUI.isVoid(elemCS) && !YRCPlatformUI.isVoid(elemReqShipDate)
						&& YRCXmlUtils.getBooleanAttribute(elemCS, "ModificationAllowed")
						&& YRCXmlUtils.getBooleanAttribute(elemReqShipDate, "ModificationAllowed")) {
					{
						return false;
					}
				}
			}
		}

		return true;
	}

	public void updateActionsForComponents(String value, String ycdAction, Element screenModel, Element parentElem) {
		// Sets an action on bundle component lines. The parent key comes from an Assignment's
		// OrderLine or from the element itself, and the model from the given screen model or from
		// the panels.
		Element orderElem = null;
		String parentOrderLineKey = null;
		if (parentElem.getNodeName().equals("Assignment")) {

			Element orderLine = YRCXmlUtils.getChildElement(parentElem, "OrderLine");
			parentOrderLineKey = orderLine.getAttribute("OrderLineKey");
		} else {

			parentOrderLineKey = parentElem.getAttribute("OrderLineKey");
		}
		if (YRCPlatformUI.isVoid(screenModel)) {
			orderElem = getModelFromPanels();
		} else {
			orderElem = screenModel;
		}
		// For an Interaction, every assigned line is updated, whatever its parent; otherwise only
		// lines whose BundleParentLine key matches.
		if (YRCPlatformUI.equals(orderElem.getNodeName(), "Interaction")) {

			Element assignments = YRCXmlUtils.getChildElement(orderElem, "Assignments");
			Iterator it = YRCXmlUtils.getChildren(assignments);
			while (it.hasNext()) {
				Element assignment = (Element) it.next();

				Element orderLine = YRCXmlUtils.getChildElement(assignment, "OrderLine");
				updateActionInOrderLine(orderLine, value, ycdAction);
			}
		} else {

			Element orderLines = YRCXmlUtils.getChildElement(orderElem, "OrderLines");
			Iterator it = YRCXmlUtils.getChildren(orderLines);
			while (it.hasNext()) {
				Element orderLine = (Element) it.next();
				Element bundleParentLine = YRCXmlUtils.getChildElement(orderLine, "BundleParentLine");
				if (!YRCPlatformUI.isVoid(bundleParentLine)) {
					String orderLineKey = bundleParentLine.getAttribute("OrderLineKey");
					if (YRCPlatformUI.equals(orderLineKey, parentOrderLineKey)) {
						updateActionInOrderLine(orderLine, value, ycdAction);
					}
				}
			}
		}
	}

	private void updateActionInOrderLine(Element orderLine, String value, String ycdAction) {
		// Sets the attribute named by ycdAction to the value only when the value is among the
		// line's AvailableActions.
		Element availableActions = YRCXmlUtils.getChildElement(orderLine, "AvailableActions");

		Iterator it = YRCXmlUtils.getChildren(availableActions);
		while (it.hasNext()) {
			Element actionElem = (Element) it.next();
			String action = actionElem.getAttribute("Action");
			if (YRCPlatformUI.equals(action, value)) {
				orderLine.setAttribute(ycdAction, value);
			}
		}
	}
}
