package com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.screens.YCDPriceMatchManualOverrideNotesPanel;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizards.YCDPriceMatchWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDPriceMatchItemSelectionPageBehavior extends YCDWizardPageBehavior {

	private Object inputObject = null; //This will hold the Editor Input
	public String sItem;
	public String sPrice;
	private String orderHeaderKey;
	private String enterpriseCode;
	private HashMap orderLineList = new HashMap();
	private YCDPriceMatchItemSelectionPage owner = null;

	// Holds the Input xml passed from the List Screen.
	private Element inElem = null;

	private String YCD_ITEM_TO_PRICE_MATCH = "YCD_ITEM_TO_PRICE_MATCH";
	private String YCD_PRICE_MATCH_WINDOW_EXPIRED = "YCD_PRICE_MATCH_WINDOW_EXPIRED";
	private String YCD_PRICE_MATCH_WINDOW_EXPIRED_MANUAL_OVERRIDE =
		"YCD_PRICE_MATCH_WINDOW_EXPIRED_MANUAL_OVERRIDE";
	private String customerMessageWhenPriceMatchWindowExpired = null;
	private YCDPriceMatchManualOverrideNotesPanel manualOverrideNotesPanel = null;
	private String YCD_PRICE_MATCH_PLEASE_SELECT_AN_ITEM =
		"YCD_PRICE_MATCH_PLEASE_SELECT_AN_ITEM";
	private String YCD_PRICE_MATCH_PLEASE_SELECT_ONLY_ONE_ITEM =
		"YCD_PRICE_MATCH_PLEASE_SELECT_ONLY_ONE_ITEM";
	private String YCD_CSRM_BLANK = "YCD_CSRM_BLANK";
	private Element orderElementBeforeCallingUE;
	private HashMap hashMapWithModifications;
	private boolean isItPopup  = false;
	private boolean isItDraftOrder = false; 

	/**
	 * Constructor.
	 *
	 * @param Composite ownerComposite
	 * @param String formId
	 * @param Object inputObject
	 */
	public YCDPriceMatchItemSelectionPageBehavior(
		Composite ownerComposite,
		String formId,
		Object inputObject) {
		// The owner composite must be a YCDPriceMatchItemSelectionPage and the input a
		// YRCEditorInput, otherwise the casts below throw ClassCastException.
		super(ownerComposite);
		setInputObject(inputObject);
		owner = (YCDPriceMatchItemSelectionPage) ownerComposite;
		this.inputObject = inputObject;
		inElem = ((YRCEditorInput) inputObject).getXml();
		// IsItPopup and DraftOrderFlag decide which of the three ways cancelButtonAction leaves
		// the task.
		isItPopup = YRCXmlUtils.getBooleanAttribute(inElem, "IsItPopup");
		isItDraftOrder = YRCXmlUtils.getBooleanAttribute(inElem, "DraftOrderFlag");
		orderHeaderKey = inElem.getAttribute("OrderHeaderKey");
		enterpriseCode = inElem.getAttribute("EnterpriseCode");
	}

	/**
	 * Initialize the page before it is shown to the user.
	 */
	
	public void initPage() {
		// Order details are fetched asynchronously; the chain continues in handleApiCompletion as
		// getSalesOrderDetails, then salesOrderDetailsForUE, then invokeUE.
		callUomList();
		callOrderDetails();

		super.initPage();
	}

	/**
	 * The application behavior should place all API calls.
	 */
	private void callOrderDetails() {
		//call getSalesOrderDetails, specify attributes if needed.
		ArrayList<String> attributes = new ArrayList<String>();
		attributes.add("PRICE");

		ArrayList<String> attributesUE = new ArrayList<String>();
		attributesUE.add("PRICE");
		inElem = ((YRCEditorInput) inputObject).getXml();
		
		// Order details including the modification types of all order lines
		Document inputDoc = YCDInputXMLUtils.getCompleteOrderDetailsInputWithModificationType(orderHeaderKey, null, attributes);	

		if (inputDoc != null) {
			YRCApiContext context = new YRCApiContext();
			context.setApiName("getSalesOrderDetails");
			context.setFormId(
				"com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizards.YCDPriceMatchWizard");
			context.setInputXml(inputDoc);
			callApi(context);
		}
	}


	/**
	 * calls User exit to find out if price match window is expired or not.
	 */
	private void callUserExit(Element e){
		Document inDoc = e.getOwnerDocument();
		Document UIUEInput = YCDInputXMLUtils.createUserExitInput("COM_PCA_USER_EXIT",
			"com.pelmevel.pca.ycd.japi.ue.YCDCanPriceMatchBePerformedUE", enterpriseCode, inDoc);
		YRCApiContext context = new YRCApiContext();
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizards.YCDPriceMatchWizard");
		context.setApiName("invokeUE");
		context.setInputXml(UIUEInput);
		callApi(context);
		
	}
	/**
	 * After the Order Details is called this method is called.
	 * @param ctx
	 */

	private void setOrderDetails(YRCApiContext ctx) {
		
		orderElementBeforeCallingUE = ctx.getOutputXml().getDocumentElement();
		setModel("OrderDetailsBeforeUE", orderElementBeforeCallingUE);
		
		// check for modification child
		hashMapWithModifications = new HashMap();
		// Builds a map from OrderLineKey to ModificationAllowed. The last modification read wins,
		// except that an "N" stops the scan, so any "N" on a line is kept for that line.
		Element orderLines = YRCXmlUtils.getChildElement(orderElementBeforeCallingUE, "OrderLines");
		Iterator orderLineIterator = YRCXmlUtils.getChildren(orderLines);
		while(orderLineIterator.hasNext()){
			Element orderLine = (Element) orderLineIterator.next();
			String orderLineKey = orderLine.getAttribute("OrderLineKey");
			Element modifications = YRCXmlUtils.getChildElement(orderLine, "Modifications");
			Iterator modificationIterator = YRCXmlUtils.getChildren(modifications);
			while(modificationIterator.hasNext()){
				Element modification =(Element) modificationIterator.next();
				String modificationAllowed =  modification.getAttribute("ModificationAllowed");
				hashMapWithModifications.put(orderLineKey, modificationAllowed);
				if(YRCPlatformUI.equals(modificationAllowed, "N")){
					break;
				}
			}
			
		}
		
		// Started only after the modification map is filled, because getPriceMatchAllowedAttribute
		// reads that map once the user exit result arrives.
		callSalesOrderDeatilsForUE();
	}
	
	private void callSalesOrderDeatilsForUE(){
		//call salesOrderDetailsForUE, specify attributes if needed.
				ArrayList<String> attributes = new ArrayList<String>();
				attributes.add("PRICE");

				ArrayList<String> attributesUE = new ArrayList<String>();
				attributesUE.add("PRICE");
				Document inputDoc =	YCDInputXMLUtils.getSalesOrderForPriceMatch(orderHeaderKey);
				if (inputDoc != null) {
					YRCApiContext context = new YRCApiContext();
					context.setApiName("salesOrderDetailsForUE");
					context.setFormId(
						"com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizards.YCDPriceMatchWizard");
					context.setInputXml(inputDoc);
					callApi(context);
				}			
	}
	
	private void setCanPriceMatchBePerformed(YRCApiContext ctx){
		 Element canPriceMatchElem = (Element) ctx.getOutputXml().getDocumentElement();
		 setModel("CanPriceMatchBePerformed", canPriceMatchElem);
		 int priceMatchNotAllowedVariable = 0;
		 
		Element orderLinesElement = YRCXmlUtils.getChildElement(canPriceMatchElem, "OrderLines");
        Iterator it = YRCXmlUtils.getChildren(orderLinesElement); 
        while (it.hasNext()) {
            Element orderLineElement = (Element) it.next(); 
            // Lines with item group DS are never counted as blocked; one other line with
            // PriceMatchAllowed "N" is enough to show the expired-window message.
            if(  (!YRCPlatformUI.equals( orderLineElement.getAttribute("ItemGroupCode"), "DS") ) && orderLineElement.getAttribute("PriceMatchAllowed").equalsIgnoreCase("N")){
                priceMatchNotAllowedVariable++;
            }
        }	 
		 // Manual override is disabled first; the override link is shown only to users holding
		 // either permission.
		 YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.priceMatch.actions.YCDPriceMatchWizardManualOverrideAction", false);
		 if(priceMatchNotAllowedVariable >= 1) {
			 
			 if(YRCPlatformUI.hasPermission("ycdRCP0172") || YRCPlatformUI.hasPermission("SOPSOM0026")){
				 owner.showManualLink();
				customerMessageWhenPriceMatchWindowExpired = YCDShowCustomerMessage.showCustomerMessage(
					 YCD_PRICE_MATCH_WINDOW_EXPIRED_MANUAL_OVERRIDE);
			 }
			 else
			 {
			 
		customerMessageWhenPriceMatchWindowExpired = YCDShowCustomerMessage.showCustomerMessage(
			YCD_PRICE_MATCH_WINDOW_EXPIRED);
		}	
		} 
		 // The customer message must be set after the expired-window check, since
		 // setCustomerMessage falls back to the default message only when none was stored.
		 setCustomerMessage();
		 setCSRMessage();
		 // This method is called to see if the checkboxes could be deleted or not. can't be deleted if one of the lines cannot
		 //be price matched. 
		 owner.checkBoxNotResizable();
		 // To make sure that row level error icon is visible.
		owner.setTableFocus();
		
		//Hide/Show the gift column depending on any of the line has gift allowed or not
		owner.showOrHideGiftColumn();
		//Hide/Show the open box column depending on any of the line has open box return allowed or not
		owner.showOrHideOpenBoxColumn();
		 
	 }
	

	/**
	 * This method will handle when an API is completed.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		super.handleBaseApiCompletion(ctx);

		// Failed calls do not advance the chain, so later steps never run; the page is still
		// marked clean below.
		if (ctx.getInvokeAPIStatus() > 0) {

			// startsWith keeps the order of the checks meaningful: a name matching an earlier
			// prefix never reaches a later branch.
			if (ctx.getApiName().startsWith("getSalesOrderDetails")) {
				setOrderDetails(ctx);
				
			}
			 
			 else if (ctx.getApiName().startsWith("salesOrderDetailsForUE")) {
				setInputToUE(ctx);
			}
			  
			 else if (ctx.getApiName().startsWith("invokeUE")) {
				setCanPriceMatchBePerformed(ctx);
			}
		}
		setDirty(false);
		
	}
	
	private void setInputToUE(YRCApiContext ctx) {
		Element orderElem = (Element)ctx.getOutputXml().getDocumentElement();
		setModel("OrderDetailsForUE", orderElem);
		callUserExit(orderElem);
	}

	/**
	 * All next button operations for the page should be performed when this
	 * method is called by the framework.
	 * Shows the error if there is one; otherwise shows the next page
	 * when exactly one item is selected.
	 */
	
	public void nextButtonAction() {

		if (hasError()) {
			showError();
		} else {
			boolean bIsError = getSelectedItem();
			if ( !bIsError )
				showNextPage();
		}
	}

	/**
	 * the selected item is stored in the model 
	 * @return boolean
	 */
	public boolean getSelectedItem() {
		// Works on a deep copy so that removing unchecked lines leaves the page model untouched.
		Element orderElement = getModel("OrderDetailsBeforeUE");
		Element cloneOrderElement = (Element) orderElement.cloneNode(true);
		Element orderLinesElement = YRCXmlUtils.getChildElement(cloneOrderElement, "OrderLines");
        Iterator it = YRCXmlUtils.getChildren(orderLinesElement);
        while (it.hasNext()) {
            Element orderLineElement = (Element) it.next();
          
            // Removing children while iterating is only correct if YRCXmlUtils.getChildren returns
            // a snapshot of the children.
            if (!orderLineElement.getAttribute("Checked").equalsIgnoreCase("Y")){
                orderLinesElement.removeChild(orderLineElement);
            }
          }
		int numberOfLinesSelectedVariable = 0;

		// Returns true on error so that nextButtonAction stays on the page; zero or more than one
		// checked line both stop it.
		if(YRCXmlUtils.getChildElement(orderLinesElement, "OrderLine") == null){
			YRCPlatformUI.showError("Error", YCD_PRICE_MATCH_PLEASE_SELECT_AN_ITEM);
			return true;
		}
		Iterator countIterator = YRCXmlUtils.getChildren(orderLinesElement);
		while(countIterator.hasNext()){
			numberOfLinesSelectedVariable++;
			countIterator.next();
		}
		
		if(numberOfLinesSelectedVariable > 1){
			YRCPlatformUI.showError("Error", YCD_PRICE_MATCH_PLEASE_SELECT_ONLY_ONE_ITEM);
			return true;
		}
		// The "Item" attribute is read from the order root, not from the selected line, and the
		// model stores the whole pruned order.
		sItem = cloneOrderElement.getAttribute("Item");
		setModel("SelectedItem", cloneOrderElement);
        return false;
	}

	/**
	 * When the cancel button is hit on the listcomposite
	 * 
	 */
	public boolean cancelButtonAction() { 
		// There are three exits: a popup closes its shell, a draft order closes the order entry
		// editor, and any other order opens the order summary editor.
		if(isItPopup) {
			owner.getParent().getShell().close();
		return true;
		}
		else{
		    if(	isItDraftOrder){
		        String editorId = "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor";
		        YRCPlatformUI.closeEditor((YRCEditorInput)inputObject, editorId, false);
		        return true;
		    }
		    else{
		        
		        return YCDEditorInputUtils.openEditor(
		                "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
		                new YRCEditorInput(
		                    inElem,
		                    new String[] { "OrderHeaderKey" },
		                    "YCD_TASK_VIEW_ORDER_SUMMARY"));         
		    }
		}
	}
	
	
	public void overrideLinkAction (){
		
	  	Element orderElement = getModel("CanPriceMatchBePerformed");
        Element cloneOrderElement = (Element) orderElement.cloneNode(true);
        	

        manualOverrideNotesPanel = new YCDPriceMatchManualOverrideNotesPanel(YRCPlatformUI.getShell(), 0, inElem);       	
       	// The dialog opens before the lines are unlocked. All lines are then set to
       	// PriceMatchAllowed "Y" only if the override note was confirmed.
       	YRCDialog dialog = new YRCDialog(manualOverrideNotesPanel, 650, 295, YRCPlatformUI.getString("Order_Notes"), "");
       	dialog.open();
       	if (!manualOverrideNotesPanel.getPanelBehavior().isConfirmed())
       		return;
       	Element orderLinesElement = YRCXmlUtils.getChildElement(cloneOrderElement, "OrderLines");
            Iterator it = YRCXmlUtils.getChildren(orderLinesElement);
            while (it.hasNext()) {
                Element orderLineElement = (Element) it.next();
                orderLineElement.setAttribute("PriceMatchAllowed", "Y");
            }
	        // The cloned result replaces the model so the table re-evaluates its checkbox state
	        // through getPriceMatchAllowedAttribute.
	        setModel("CanPriceMatchBePerformed", cloneOrderElement);
	        refreshTable(owner.itemsTable);
	        
			((YCDPriceMatchWizardBehavior) getWizBehavior()).setCurrentCustomerMessage(YCD_ITEM_TO_PRICE_MATCH);
		   owner.getRootPanel().layout(true,true);
}
			
	public void checkErrors() {
		if (hasError()) {
			showError();
		}
	}
    
    /**
     * sets the customer message to the price match window expired message
     * if there is one, otherwise to the item to price match message
     */
    private void setCustomerMessage() {
    	String customerMessage = null;
    	if(customerMessageWhenPriceMatchWindowExpired == null){
    		customerMessage = YCDShowCustomerMessage.showCustomerMessage(YCD_ITEM_TO_PRICE_MATCH);}
    	else {
    		customerMessage = customerMessageWhenPriceMatchWindowExpired;
    	}
    	((YCDPriceMatchWizardBehavior) getWizBehavior()).setCurrentCustomerMessage(customerMessage);
    }
    
    /**
     * sets the csr message to the message specified in the xml
     */
    public void setCSRMessage(){
    	String csrMessage = YCDShowCustomerMessage.showCustomerMessage(YCD_CSRM_BLANK);
    	((YCDPriceMatchWizardBehavior) getWizBehavior()).setCurrentCsrMessage(csrMessage);
    }
    
    /**
     * Behavior when the confirm button is 
     * clicked on the notes Panel
     * this method will delegate the task to the 
     * manual panel to do the required action.
     */
    public void confirmButtonAction(){
    	manualOverrideNotesPanel.getPanelBehavior().confirmButtonAction();
    }
    
    /**
     * this method will be used by ConfigurableTable to determine whether the checkbox
     * should be enabled / disabled.
     */
    public String getPriceMatchAllowedAttribute( Element orderLine ){
		// A bundle parent whose pricing strategy is not PARENT can never be selected.
		if(YCDBundleUtil.isBundleParent(orderLine) && !YRCPlatformUI.equals( "PARENT", YCDBundleUtil.getBundlePricingStrategy( orderLine )) )
			return "N";
				Element secondaryElem = getModel("CanPriceMatchBePerformed");
				// Stays "" when the line is absent from the user exit output. When the exit allows
				// the line, the ModificationAllowed value decides instead, and that value is null
				// if the line had no modifications.
				String sPriceMatchAllowed = "";
		        Element orderLinesElement = YRCXmlUtils.getChildElement(secondaryElem, "OrderLines");
		        Iterator it = YRCXmlUtils.getChildren(orderLinesElement);
		        while (it.hasNext()) {
		            Element orderLineElement = (Element) it.next(); 
		            if (orderLineElement.getAttribute("OrderLineKey").equalsIgnoreCase(orderLine.getAttribute("OrderLineKey"))) {
		                sPriceMatchAllowed = orderLineElement.getAttribute("PriceMatchAllowed");
		                if(sPriceMatchAllowed.equals("Y")){
		                	String currentOrderLineKey = orderLineElement.getAttribute("OrderLineKey");
		                	sPriceMatchAllowed = (String) hashMapWithModifications.get(currentOrderLineKey);
		                }
		            }
		        }	
		return sPriceMatchAllowed;
    }
    
    public Element getUOMModel(String model){
    	return getModel(model);
    }
     
    public void pageAboutToBeShown(){
    	((YCDPriceMatchWizardBehavior) getWizBehavior()).setCurrentCustomerMessage(YCD_ITEM_TO_PRICE_MATCH);
    }
    public String getEnterpriseCode() {
        return enterpriseCode;
    }

	public String getContextOrganizationCode() {
		return enterpriseCode;
	}
	
	public void enableorDisableNextButton(){
		int count = 0;
		Element modelElem = getTargetModel("ItemTable");
		Element orderLines = (Element) YRCXmlUtils.getChildElement(modelElem, "OrderLines");
		Iterator it = YRCXmlUtils.getChildren(orderLines);
		while(it.hasNext()){
			Element orderLineElem = (Element) it.next();
			String checked = orderLineElem.getAttribute("Checked");
			if(YRCPlatformUI.equals(checked,"Y")){
				count++;
			}
		}
		// Next is disabled only when more than one line is checked; with no lines checked it stays
		// enabled, and getSelectedItem reports the error.
		if(count > 1){
			owner.getNextButton().setEnabled(false);
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.priceMatch.actions.YCDPriceMatchWizardNextAction", false); 
		}
		else{
			owner.getNextButton().setEnabled(true);
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.priceMatch.actions.YCDPriceMatchWizardNextAction", true);
		}
	}
	
}
