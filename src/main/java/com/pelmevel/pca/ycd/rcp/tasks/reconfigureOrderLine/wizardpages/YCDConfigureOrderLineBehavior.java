/*
 * Runs a wizard page where a user picks configurable lines of an existing sales order and replaces
 * their bundle configuration. On first init and on every re-show, the page loads the order through
 * getSalesOrderDetails, and handleApiCompletion stores the result as the Order model, showing a
 * message panel when no line qualifies. reconfigureOrderLine opens a configurator browser in a
 * dialog and caches the returned BOM element per OrderLineKey in configurationXml; the cache's
 * presence is what enables Next. On Next, all cached lines go in one changeOrder call whose
 * successful completion advances the wizard; with nothing cached the wizard advances at once.
 */
package com.pelmevel.pca.ycd.rcp.tasks.reconfigureOrderLine.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDOrderEntryConfigureBrowser;
import com.pelmevel.pca.ycd.rcp.tasks.reconfigureOrderLine.actions.YCDReconfigureNextAction;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDConfigureOrderLineBehavior extends YCDWizardPageBehavior {

	private Object input;
	private YCDConfigureOrderLine page;
	private String enterpriseCode;
	private String sCustomerID;
	private String ohk;
	/**
	 * False after initPage and true after pageAboutToBeShown; after the order is reloaded it
	 * decides whether Next starts disabled or enabled.
	 */
	private boolean isPreviosButtonCalled;
	/**
	 * Stays null until the first configuration is stored; maps OrderLineKey to the BOM element
	 * returned by the configurator, and hasReconfiguredLines only tests whether it is void.
	 */
	private HashMap<String, Element> configurationXml;

	/**
	 * The parent must be a YCDConfigureOrderLine and the input a YRCEditorInput, or the casts
	 * throw ClassCastException; the enterprise code, header key and bill-to ID are read once here
	 * and reused by later requests.
	 */
	public YCDConfigureOrderLineBehavior(Composite parent, Object input) {
		super(parent);
		page = (YCDConfigureOrderLine)parent;
		this.input=input;
		this.enterpriseCode=((YRCEditorInput)this.input).getAttributeValue("Order@EnterpriseCode");
		this.ohk=((YRCEditorInput)this.input).getAttributeValue("Order@OrderHeaderKey");
		this.sCustomerID=((YRCEditorInput)this.input).getAttributeValue("Order/@BillToID");
	}
	
	@Override
	public void initPage() {
		callUomList();
		setHeaderPanel();
		isPreviosButtonCalled=false;
		callGetCompleteOrderDetails();
	}
	
	@Override
	public void pageAboutToBeShown(){
		// When the page is shown again, the flag is set before reloading so Next comes back
		// enabled.
		isPreviosButtonCalled=true;
		callGetCompleteOrderDetails();
	}
	
	private void callGetCompleteOrderDetails() {
	   
	   
		// Loads the order by OrderHeaderKey with the CHANGE_BUNDLE_DEFINITION modification type;
		// the response reaches handleApiCompletion under the name getSalesOrderDetails.
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("getSalesOrderDetails");
		ctx.setInputXml(YCDInputXMLUtils.getSalesOrderDetailsInputWithStatusModifications(((YRCEditorInput)input).getAttributeValue("Order/@OrderHeaderKey"),new String[]{"CHANGE_BUNDLE_DEFINITION"} ));
		ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.reconfigureOrderLine.wizards.YCDConfigureOrderLineWizard");
		callApi(ctx);
		showCsrCustomerMessage();
		// Sets Next from the flag alone, not from the API result; enableNext later recomputes it
		// from the configuration cache.
		if(!isPreviosButtonCalled){
			YRCPlatformUI.enableAction(YCDReconfigureNextAction.ID, false);
			page.btnNext.setEnabled(false);
		}else{
			YRCPlatformUI.enableAction(YCDReconfigureNextAction.ID, true);
			page.btnNext.setEnabled(true);
		}
	}
	
	/**
		 * To show the customer and CSR message.
		 */
		private void showCsrCustomerMessage() {
			setCustomerMessage("YCD_CM_RECONIGURE_ITEMS");
			setCSRMessage("YCD_CSRM_BLANK");
		}

	public void handleApiCompletion(final YRCApiContext ctx) {

		// Acts only when the base handler did not take the result and the status is positive; a
		// changeOrder success ends the Next path begun in handleNextButtonSelected by calling
		// onNext.
		if (!handleBaseApiCompletion(ctx,true) && ctx.getInvokeAPIStatus() > 0) {
			if (page.isDisposed()) {
				YRCPlatformUI.trace("Order Entry Line Panel is Disposed");
			} else {
				if (YRCPlatformUI.equals(ctx.getApiName(), "getSalesOrderDetails")) {
					processOrderForInitialConfiguration(ctx.getOutputXml().getDocumentElement());
				}else if (YRCPlatformUI.equals(ctx.getApiName(), "changeOrder")) {
					onNext();
				} else if (YRCPlatformUI.equals(ctx.getApiName(), "validateItemsForOrdering")) {
				}
			}
		} else {
			YRCPlatformUI.trace("Couldn't call API " + ctx.getApiName() + " : Error in handleApiCompletion \n ");
		}
	}
	
	/**
	 * To process custom error codes.
	 * 
	 * @param eError
	 * @param ctx
	 * @return
	 */
	public boolean customApiHandler(Element eError, YRCApiContext ctx) {
		// Error OMP85_0061 marks the offending line, when its key can be found, and shows an
		// invalid-bundle error; returning true reports the error as handled, and every other code
		// returns false.
		if (YRCPlatformUI.equals(eError.getAttribute("ErrorCode"), "OMP85_0061")) {
			String sOrderLineKey = getOrderLineKey(eError);
			if (!YRCPlatformUI.isVoid(sOrderLineKey)) {
				setErrorMessage(sOrderLineKey);
			}
			/**
			 * Throw error message and not allow to proceed to next step.
			 */
			YRCPlatformUI.showError("Title_Invalid_Bundle_Configuration", "Order_Contains_Invalid_Bundle_Configuration");
			return true;
		}
		return false;
	}
	
	/**
	 * To get the order line key.
	 * 
	 * @param eError
	 * @return
	 */
	private String getOrderLineKey(Element eError) {
		// Scans the error's child elements for one whose Name is OrderLineKey and returns its
		// Value; returns "" when none matches, which the caller treats as void and skips the
		// marking.
		Iterator iterator = YRCXmlUtils.getChildren(eError);
		while (iterator.hasNext()) {
			Element eAttribute = (Element) iterator.next();
			if ("OrderLineKey".equals(eAttribute.getAttribute("Name"))) {
				return eAttribute.getAttribute("Value");
			}
		}
		return "";
	}
	
	/**
	 * To mark any error order lines.
	 * 
	 * @param sOrderLineKey
	 */
	private void setErrorMessage(String sOrderLineKey) {
		// Every line gets HasValidationError, Y for the matching key and N for the rest, so a mark
		// from an earlier error is cleared; setModel then rebinds the Order model.
		Element eOrder = getModel("Order");
		Iterator iterator = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(eOrder, "OrderLines", true));
		while (iterator.hasNext()) {
			Element eOrderLine = (Element) iterator.next();
			if (YRCPlatformUI.equals(sOrderLineKey, eOrderLine.getAttribute("OrderLineKey"))) {
				eOrderLine.setAttribute("HasValidationError", "Y");
			} else {
				eOrderLine.setAttribute("HasValidationError", "N");
			}
		}
		setModel("Order", eOrder);
	}

	private void processOrderForInitialConfiguration(Element eOrder) {
		// Replaces the header key read in the constructor with the one from the response, which
		// callChangeOrderAPI later sends.
		ohk=eOrder.getAttribute("OrderHeaderKey");
		setModel("Order",eOrder);
		// A null result means at least one line can be reconfigured; any other value is a message
		// key shown in pnlMsg, followed by a relayout.
		String errorMsg=hasErrorMessage();
		if(!YRCPlatformUI.isVoid(errorMsg)){
			hideOrShowControl(page.pnlMsg, true);
			page.setErrorLabelNote(errorMsg);
			page.layout(true, true);
		}
	}

	/**
	 * Get the input element for comergent configurator
	 * 
	 * @param configurationKey
	 * @return
	 */
	protected Element getInputForComergentConfig(String configurationKey , String sOrderLineKey) {
		// Builds the Item request for the configurator; BomXML is added only when this line
		// already has a cached configuration, so reopening a line passes its last result, and
		// IsLookupMode is always N.
		Element input = YRCXmlUtils.createDocument("Item").getDocumentElement();
		input.setAttribute("EnterpriseCode", enterpriseCode);
		input.setAttribute("Currency", YRCXmlUtils.getAttributeValue(getModel("Order"), "Order/PriceInfo/@Currency"));
		input.setAttribute("OrganizationCode", YRCXmlUtils.getAttributeValue(getModel("Order"), "Order/@SellerOrganizationCode"));
		if(!YRCPlatformUI.isVoid(sCustomerID)){
			input.setAttribute("CustomerID",sCustomerID);
		}
		if(!YRCPlatformUI.isVoid(sOrderLineKey)&&!YRCPlatformUI.isVoid(getItemConfigurationXml(sOrderLineKey))){
			input.setAttribute("BomXML",YRCXmlUtils.getString(getItemConfigurationXml(sOrderLineKey)));
		}
		if(!YRCPlatformUI.isVoid(sOrderLineKey)){
			input.setAttribute("OrderLineKey", sOrderLineKey);
		}
		if(!YRCPlatformUI.isVoid(configurationKey)){
			input.setAttribute("ConfigurationKey", configurationKey);
		}
        input.setAttribute("IsLookupMode", "N");
		return input;
	}
	
	public Element getUomModel(){
		return getModel("getItemUOMMasterList");
	}
	
	private String hasErrorMessage(){
		// Returns No_Configurable_Items_On_Order when no line is configurable, otherwise
		// Configuration_Not_Allowed unless some configurable line is fully open and allows
		// modification. Example: OpenQty 2, OrderedQty 2, ModificationAllowed Y gives null;
		// OpenQty 1, OrderedQty 2 gives Configuration_Not_Allowed.
		boolean hasConfigurationLine=false;
		boolean isModificationAllowed=false;
		Iterator iterator =YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(getModel("Order"), "OrderLines", true));
		while (iterator.hasNext()) {
			Element eOrderLine=((Element)iterator.next());
			if (YRCXmlUtils.getBoolean(YRCXmlUtils.getAttributeValue(eOrderLine, "OrderLine/ItemDetails/PrimaryInformation@IsConfigurable"))) {
				hasConfigurationLine=true;
				if((YRCXmlUtils.getDoubleAttribute(eOrderLine, "OpenQty")==YRCXmlUtils.getDoubleAttribute(eOrderLine, "OrderedQty"))&&YRCXmlUtils.getDoubleAttribute(eOrderLine, "OpenQty")!=0.0&&YRCXmlUtils.getBoolean(YRCXmlUtils.getAttributeValue(eOrderLine, "OrderLine/Modifications/Modification@ModificationAllowed"))){
					isModificationAllowed=true;
				}
			}
				
		}
		if(!hasConfigurationLine){
			return "No_Configurable_Items_On_Order";
		}
		if(!isModificationAllowed){
			return "Configuration_Not_Allowed";
		}
		return null;
	}
	public String isConfigurable(Element element) {
		// Unlike hasErrorMessage, this also accepts a line that already has a ConfigurationKey;
		// both require OpenQty exactly equal to OrderedQty and nonzero. It returns the label
		// Reconfigure or "", and callers test only for void.
		if ((YRCXmlUtils.getBoolean(YRCXmlUtils.getAttributeValue(element, "OrderLine/ItemDetails/PrimaryInformation@IsConfigurable")) ||  !YRCPlatformUI.isVoid(YRCXmlUtils.getAttributeValue(element, "OrderLine/@ConfigurationKey")))&&(YRCXmlUtils.getDoubleAttribute(element, "OpenQty")==YRCXmlUtils.getDoubleAttribute(element, "OrderedQty"))&&YRCXmlUtils.getDoubleAttribute(element, "OpenQty")!=0.0&&YRCXmlUtils.getBoolean(YRCXmlUtils.getAttributeValue(element, "OrderLine/Modifications/Modification@ModificationAllowed"))) {
			return "Reconfigure";
		} else {
			return "";
		}
	}
	
	public void reconfigureOrderLine(Element orderline){
		// Non-reconfigurable lines are ignored, so this is safe to call for any row.
		if(YRCPlatformUI.isVoid(isConfigurable(orderline))){
			return;
		}
		String configurationKey = orderline.getAttribute("ConfigurationKey");
		Element input = getInputForComergentConfig(configurationKey,orderline.getAttribute("OrderLineKey"));
		YCDOrderEntryConfigureBrowser browser = new YCDOrderEntryConfigureBrowser(YRCPlatformUI.getShell(), SWT.NONE, input);
		browser.getBehavior().initPage();
		// Shows the configurator browser in a 1024 by 550 dialog; the BOM element is read from its
		// behavior after open returns and cached under the line's key.
		YRCDialog dig = new YRCDialog(browser, 1024, 550, "Reconfigure_Item", null);
		dig.open();
		Element comergentBOMElem = browser.getBehavior().getComergentBOMElem();
		
		setItemConfigurationModel(comergentBOMElem,orderline.getAttribute("OrderLineKey"));
		// Re-setting the same Order model refreshes the line table so prices and labels reflect
		// the new cache.
		setModel("Order",getModel("Order")); // used to refresh the order line table.
		browser = null;
		System.gc();
	}
	
    public String getInstructionForModelPath(Element elem) {
        // Takes the first ItemInstructionList in the element's subtree and returns the text of the
        // instruction whose type is ModelPath and SeqNo is 1, or null when none matches.
        Iterator itr = YRCXmlUtils.getChildren((Element)elem.getElementsByTagName("ItemInstructionList").item(0));
        while (itr.hasNext()) {
            Element instructionElem = (Element)itr.next();
            if (YRCPlatformUI.equals(instructionElem.getAttribute("InstructionType"), "ModelPath")
                    && YRCPlatformUI.equals(instructionElem.getAttribute("SeqNo"), "1"))
                return instructionElem.getAttribute("InstructionText");
        }
        return null;
    }
    
    /**
     * Keeps the toolbar action and the page button in the same state, enabled only while some
     * configuration is cached.
     */
    private void enableNext() {
		if(hasReconfiguredLines()) {
			YRCPlatformUI.enableAction(YCDReconfigureNextAction.ID, true);
			page.btnNext.setEnabled(true);
		} else {
			YRCPlatformUI.enableAction(YCDReconfigureNextAction.ID, false);
			page.btnNext.setEnabled(false);
		}
	}
    
    public void handleNextButtonSelected() {
    	// With cached configurations, the wizard advances only after changeOrder completes
    	// successfully; otherwise it advances immediately.
    	if(hasReconfiguredLines()) {
    		callChangeOrderAPI();
    	} else {
    		onNext();
    	}   	
	}
    
    public void callChangeOrderAPI() {
    	// Builds one OrderLine per cached key, with its BOM serialized into BOMXML and Action
    	// REPLACE_BUNDLE; lines follow HashMap iteration order, not order-line order.
    	Element orderElem = YRCXmlUtils.createDocument("Order").getDocumentElement();
    	Element newOrderLinesElem = YRCXmlUtils.createChild(orderElem, "OrderLines");
    	orderElem.setAttribute("OrderHeaderKey", ohk);
    	Set keySet =  configurationXml.keySet();
    	Iterator itr = keySet.iterator();
    	while(itr.hasNext()) {
    		String orderLineKey = (String)itr.next();
    		Element BomXML = configurationXml.get(orderLineKey);
    		Element eOrderLine = YRCXmlUtils.createChild(newOrderLinesElem,"OrderLine");
    		eOrderLine.setAttribute("OrderLineKey", orderLineKey);
    		eOrderLine.setAttribute("BOMXML", YRCXmlUtils.getString(BomXML));
    		eOrderLine.setAttribute("Action", "REPLACE_BUNDLE");
    	}
    	
        YRCApiContext context = new YRCApiContext();
        context.setApiName("changeOrder");
        context.setShowError(false);
        context.setInputXml(orderElem.getOwnerDocument());
        context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.reconfigureOrderLine.wizards.YCDConfigureOrderLineWizard");
        callApi(context);
    }
    
	public void onNext() {
		showNextPage();
	}
	
	
	/**
	 * Revert to previous page
	 */
	public void handlePreviousButtonSelected() {
		showPreviousPage();
	}
	
	private void setHeaderPanel(){
		YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getString("Reconfigure_Item"));
	}
	
	public String getContextOrganizationCode(){
		return this.enterpriseCode;
	}
	
	public String getEditorID(){
		return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor";
	}
	
	/**
	 * Stores the configuration of an order line and updates
	 * the state of the Next button.
	 * @param eConfigXml
	 * @param sUniqueKey
	 */
	protected void setItemConfigurationModel(Element eConfigXml,
			String sUniqueKey) 
	{
		// Creates the cache on first use; storing a second result for the same line replaces the
		// first, and the element is also kept as model ItemConfigurationXml_ plus the key.
		if(YRCPlatformUI.isVoid(configurationXml))
			configurationXml=new HashMap<String, Element>();
		setModel("ItemConfigurationXml_" + sUniqueKey, eConfigXml);
		configurationXml.put(sUniqueKey,eConfigXml );
		enableNext();
	}
	
	public Element getItemConfigurationXml(String sUniqueKey) {
		// Returns null when nothing is cached or when this key has no entry.
		if(hasReconfiguredLines())
		return configurationXml.get(sUniqueKey);
		return null;
	}
	public boolean hasReconfiguredLines() {
		return 	!YRCPlatformUI.isVoid(configurationXml);
	}
	public String getDisplayUnitPrice(Element eOrderLine) {
		// A line with a cached configuration shows the Price_Currently_Unavailable text; otherwise
		// its DisplayUnitPrice is formatted in the order currency, or "" when it is missing.
		if(!YRCPlatformUI.isVoid(getItemConfigurationXml(eOrderLine.getAttribute("OrderLineKey")))) {
			return YRCPlatformUI.getString("Price_Currently_Unavailable");
		} else {
			Element eLinePriceInfo = YRCXmlUtils.getChildElement(eOrderLine, "LinePriceInfo");
			if(YRCPlatformUI.isVoid(eLinePriceInfo)||YRCPlatformUI.isVoid(eLinePriceInfo.getAttribute("DisplayUnitPrice")))
				return "";
			else
				return YRCPlatformUI.getFormattedCurrency(eLinePriceInfo.getAttribute("DisplayUnitPrice"), YRCXmlUtils.getAttributeValue(getModel("Order"), "Order/PriceInfo/@Currency"));
		}
	}
	
}
