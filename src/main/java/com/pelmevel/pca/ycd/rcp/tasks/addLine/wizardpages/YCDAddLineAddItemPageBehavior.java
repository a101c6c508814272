/*
 * Drives the add-item wizard page: it reads order identifiers from the wizard input, loads the
 * order's details, and turns an item ID typed by the user into a getItemListForOrdering lookup.
 * Results come back through handleApiCompletion, which reports an invalid item, stores a single
 * match as the ItemDetails model and advances, or opens an item search dialog. The MasterModel
 * element is shared by the handlers and carries the order lines plus the ItemAdditionComplete,
 * FindItemLinkSelected and CloseSelected flags. The Next button sends changeOrder,
 * generateWorkOrder and getFinalOrderDetails in one context, and its completion stores the work
 * orders and moves on.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.util.YCDAddLineConstants;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.util.YCDAddLineUtils;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizards.YCDItemSearchWizard;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.eclipse.swt.events.KeyEvent;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 *  <p>
 *  Java class for Add Line Add Item Page Behavior
 */
public class YCDAddLineAddItemPageBehavior extends YCDWizardPageBehavior
  implements  YCDAddLineConstants  {
    private YCDAddLineAddItemPage owner;
    
    /**
     * Order identifiers are read once in the constructor from attributes of the Order root of the
     * wizard input.
     */
    String strOrderNo;
    private String strEnterpriseCode;
    private String strOrderHeaderKey;
    private String strUserID;
	 private String strCustomerID;
	 
	 
	 /**
	  * Message keys passed to YCDShowCustomerMessage: one for the customer message shown on page
	  * entry, one for the CSR message after changeOrder completes.
	  */
	 private static final String YCD_CM_ADDLINE_ADD_ITEM_PAGE = "YCD_CM_ADDLINE_ADD_ITEM_PAGE";
	 private static final String YCD_CSRM_ADDLINE_ADD_ITEM_PAGE = "YCD_CSRM_ADDLINE_ADD_ITEM_PAGE";
	 
    /**
     * The wizardInput must be a YRCEditorInput, or the casts below throw ClassCastException.
     */
    public YCDAddLineAddItemPageBehavior(YCDAddLineAddItemPage owner,
                                         String formId, Object wizardInput) {
      super(owner);
      this.owner = owner;
      
      strOrderNo =  ((YRCEditorInput)wizardInput).getAttributeValue("/Order/@OrderNo");
      strEnterpriseCode = ((YRCEditorInput)wizardInput).getAttributeValue("/Order/@EnterpriseCode");
      strOrderHeaderKey = ((YRCEditorInput)wizardInput).getAttributeValue("/Order/@OrderHeaderKey");
		strCustomerID = ((YRCEditorInput) wizardInput).getAttributeValue("/Order/@BillToID");
		strUserID = ((YRCEditorInput) wizardInput).getAttributeValue("/Order/@BuyerUserID");
      init();
    }
    
    public String getContextOrganizationCode(){
      return strEnterpriseCode;
    }

      
    protected void init() {   	  
    }
    
    /**
     * The UOM list is requested first, then control visibility is set from any existing
     * MasterModel, then getInitialOrderDetails is requested, and only then does the base class
     * initialize the page.
     */
    public void initPage() { 

		// Load the UOM master list before the page is initialized.
		callUomList();

		initializeAddItemPage();
		createModelForOrderDetails();
        super.initPage();
    }
    
	/**
	 * The response is stored as the InitialOrderDetails model in handleApiCompletion, and the Go
	 * handler later reads the bill-to address, buyer user and customer from it.
	 */
	private void createModelForOrderDetails() {
		Element inElem = YCDInputXMLUtils.getSalesOrderDetailsInput(strOrderHeaderKey).getDocumentElement();
		callApi("getInitialOrderDetails", inElem);
	}

	/**
	 * An empty item ID stops here with an error and refocuses the text box. Otherwise both flags
	 * are reset to N before the query, so the completion handler applies the Go rules for zero and
	 * one match.
	 */
	public void handleGoButtonSelected() {
    	Element targetModel = getTargetModel("Item"); 		
    	String itemID = targetModel.getAttribute("ItemID");
    	if(YRCPlatformUI.isVoid(itemID)){
    		YRCPlatformUI.showError("Error","Enter_Mandatory_Fields");
    		owner.getTextNewItem() .setFocus();
    		return;	
    	}    	
    	
      Element masterModel = getMasterModel();    
      masterModel.setAttribute("ItemAdditionComplete","N");
      masterModel.setAttribute("FindItemLinkSelected","N");
		setModel("MasterModel", masterModel);

		targetModel = getTargetModel("Item");
		String strItemEntered = targetModel.getAttribute("ItemID");

		Element initialOrderDetails = getModel("InitialOrderDetails");
		Element personInfoBillToElement = YRCXmlUtils.getXPathElement(initialOrderDetails,
				"/Order/PersonInfoBillTo");

		// The PersonInfoBillTo element and a new ShipToAddress element are passed to
		// YRCXmlUtils.setAttributes, and the ShipToAddress element goes into the item query as the
		// address.
		Element personInfoElement = YRCXmlUtils.createDocument("ShipToAddress").getDocumentElement();
		YRCXmlUtils.setAttributes(personInfoBillToElement, personInfoElement);

		// The Go path takes buyer user and customer from InitialOrderDetails, while
		// handleFindItemLinkSelected uses the constructor's BuyerUserID and BillToID values.
		String sUserID = getModel("InitialOrderDetails").getAttribute("BuyerUserID");
		String sCustomerID=getModel("InitialOrderDetails").getAttribute("CustomerID");
		Element inElem = YCDInputXMLUtils.getItemListComplexQueryInput(strEnterpriseCode,
				strItemEntered, "PROD", personInfoElement, sUserID, sCustomerID).getDocumentElement();

		callApi("getItemListForOrdering", inElem);
    }

	/**
	 * Returns the stored MasterModel, or a fresh one from createMasterModel stamped with this
	 * order's OrderHeaderKey. A fresh model is not stored until a caller passes it to setModel.
	 */
	private Element getMasterModel() {
		Element masterModel = getModel("MasterModel"); 
		
		if(YRCPlatformUI.isVoid(masterModel)){			
			masterModel = YCDAddLineUtils.createMasterModel();			
			masterModel.setAttribute("OrderHeaderKey", strOrderHeaderKey);			
		}
		return masterModel;
	}
 
  /**
   * Base completion handling runs first. A status above zero counts as success, and the API name
   * selects the branch.
   */
  public void handleApiCompletion(YRCApiContext ctx) {
	  super.handleBaseApiCompletion(ctx);
    if(ctx.getInvokeAPIStatus() > 0){
      if(ctx.getApiName().equals("getItemListForOrdering")){
        Element getItemListOutput = ctx.getOutputXml().getDocumentElement();        
        int noOfItemsReturned = getNoOfItemsReturned(getItemListOutput);
  
        // Worked cases: Go with 0 matches shows Invalid_Item and selects the text, Go with 1 match
        // advances directly, and 2 or more matches, or any count while FindItemLinkSelected is Y,
        // open the search dialog.
        String findItemLinkSelected = getMasterModel().getAttribute("FindItemLinkSelected");
        if(noOfItemsReturned == 0 && "N".equals(findItemLinkSelected)){
          YRCPlatformUI.showError("Invalid_Item_Title","Invalid_Item_Message");
          owner.getTextNewItem().setFocus();
          owner.getTextNewItem().selectAll();
        }
        else if(noOfItemsReturned == 1 && "N".equals(findItemLinkSelected) ){
           
			String currency = getItemListOutput.getAttribute("Currency");
			Element itemDetails = YRCXmlUtils.getXPathElement(getItemListOutput, "ItemList/Item");
			// Add current item's alternate item id from ItemList output, if Item is
			// configured to have an alternate ItemID for this enterprise
			if (YCDApplicationContext.getInstance().isAltItemID(strEnterpriseCode)) {
				String itemAlias = YCDItemUtils.getItemAlias(getItemListOutput,
						YCDApplicationContext.getInstance().getItemAlias(strEnterpriseCode));
				itemDetails.setAttribute("AlternateItemID", itemAlias);
			}
			itemDetails.setAttribute("Currency", currency);

			setModel("ItemDetails", itemDetails);
			owner.getTextNewItem().setText("");
			// The text box is cleared so the page is empty when the user returns to add another
			// item.
			owner.getWizardBehavior().showNextPage();
          
        } else{          	
			// The dialog is seeded with a search input built from the typed text and with the list
			// already returned. The selected item is read after open returns, and an empty
			// selection leaves the page unchanged.
			Element apiInput = getInputforItemSearch();
          Element itemSearchPanelInput = YCDInputXMLUtils.getInputForItemSearchPanel(apiInput, getItemListOutput);
          YRCEditorInput editorInput = new YRCEditorInput(itemSearchPanelInput, new String[]{ "ItemID" }, "YCD_TASK_ADD_AN_ITEM");
          YCDItemSearchWizard itemSearchWizard = new  YCDItemSearchWizard(YRCPlatformUI.getShell(), 0, editorInput, true);
          YRCDialog dialog = new YRCDialog(itemSearchWizard, 700, 600, "ItemSearch", "ApplicationTitleImage");          
          dialog.open();
          Element itemDetails = itemSearchWizard.getSelectedItemElement();
          if(!YRCPlatformUI.isVoid(itemDetails)){
          	Element masterModel = getMasterModel();    
            masterModel.setAttribute("ItemAdditionComplete","N");  
            masterModel.setAttribute("FindItemLinkSelected","N");       
            setModel("ItemDetails", itemDetails);
            owner.getTextNewItem().setText("");
            showNextPage();
          }
        }
      }
      else if ( ctx.getApiName().equals("getInitialOrderDetails")){
       Element initialOrderdetails = ctx.getOutputXml().getDocumentElement();
       setModel("InitialOrderDetails", initialOrderdetails);
       owner.getTextNewItem().setFocus(); 
      }
      else if ( ctx.getApiName().equals("changeOrder")){
        // The second output is read as the work order list; it corresponds to generateWorkOrder,
        // the second name in the array built by handleNextButtonSelected.
        Document[] outputXMLs = ctx.getOutputXmls();
        Element workOrderList = outputXMLs[1].getDocumentElement();
		setModel("WorkOrders", workOrderList);
		String csrMessage = YCDShowCustomerMessage.showCustomerMessage(YCD_CSRM_ADDLINE_ADD_ITEM_PAGE);
		// The CSR message is passed on only when the wizard behavior implements IYCDMessage.
		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(csrMessage);
		}
        showNextPage();        
      }
    } //End if(ctx.getInvokeAPIStatus() > 0)
    else {
      // A failed call is only traced; no branch above runs, so the page stays as it was.
      YRCPlatformUI.trace("Couldn't call API " + ctx.getApiName() + " : Err in handleApiCompletion \n ");
    }
      
  }

/**
 * Builds the getItemList input used to open the item search panel.
 */
private Element getInputforItemSearch() {
	// Fixed search parameters: inherit attributes from classification, PROD item group,
	// SPECIFICATION display purpose, and the typed text as the item ID or description.
	String inheritAttributesFromClassification = "Y";
	String ItemGroupCode = "PROD";
	String PurposeForDisplayClassification = "SPECIFICATION";
	Element targetModel = getTargetModel("Item");
	String itemIDDescription = targetModel.getAttribute("ItemID");

	return YCDInputXMLUtils.getItemListInputXML(strEnterpriseCode,inheritAttributesFromClassification,
		ItemGroupCode, PurposeForDisplayClassification,itemIDDescription,"",strUserID).getDocumentElement();
}
    
  /**
   * A void output counts as zero items, so on the Go path it produces the Invalid_Item error.
   */
  private int getNoOfItemsReturned(Element getItemListOutput) {
    int toReturn = 0;
    if(!YRCPlatformUI.isVoid(getItemListOutput)){
      toReturn = YCDAddLineUtils.getNoOfChildren(getItemListOutput);
    }
    return toReturn;
  }
  
  /**
   * Single-API variant: the context comes from YCDAddLineUtils with the flag false, and the
   * inherited callApi sends it.
   */
  private void callApi(String strApiName, Element inputXML){
    YRCApiContext context = YCDAddLineUtils.createContextForApi(strApiName, inputXML, false ) ;         
    callApi( context );
  }
  
  public void handleNewItemKeyPressed(KeyEvent e){
    // Enter moves focus to Go and runs the same lookup as clicking it; other keys are ignored.
    if(e.character == '\r' ){
      owner.getButtonGo().setFocus();
      handleGoButtonSelected();
    }     
  }

  public String getDeliveryMethodDescription(Element namedIPRec){
		String deliveryMethodDescription = null;
		// A missing attribute yields an empty string from getAttribute, which is still passed to
		// getString.
		String deliveryMethod = namedIPRec.getAttribute("DeliveryMethod");
		if(deliveryMethod!=null){
			deliveryMethodDescription = YRCPlatformUI.getString(deliveryMethod);
		}
		return deliveryMethodDescription;
	}

  /**
   * Sets ItemAdditionComplete to Y on the master model before its document is sent, so changeOrder
   * receives the flag.
   */
  public void handleNextButtonSelected(){
	Element masterModel = getMasterModel();
	masterModel.setAttribute("ItemAdditionComplete", "Y");

	String[] apiNames = new String[]{"changeOrder", "generateWorkOrder", "getFinalOrderDetails"};
    Element generateWorkOrderInput = YCDInputXMLUtils.getInputForGenerateWorkOrder(strOrderHeaderKey, "Y").getDocumentElement();

	// Inputs line up by index with apiNames: master model document, work order input, then sales
	// order details input. Passing this makes the completion arrive in handleApiCompletion.
	Document[] inputXMLs = new Document[]{masterModel.getOwnerDocument(), generateWorkOrderInput.getOwnerDocument(),
			YCDInputXMLUtils.getSalesOrderDetailsInput(strOrderHeaderKey)};
    YRCApiContext context = new YRCApiContext();
    context.setApiNames(apiNames);
    context.setInputXmls(inputXMLs);
    context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.addLine.wizards.YCDAddLineWizard");
    callApi( context, this );
  }

  /**
   * CloseSelected is saved before completion. setTaskComplete runs only for a YCDWizardBehavior,
   * but handleTaskCompletion runs in every case.
   */
  public void handleCloseButtonSelected(){
    Element masterModel = getMasterModel();
    masterModel.setAttribute("CloseSelected","Y");
    setModel("MasterModel", masterModel);
    if(owner.getWizardBehavior() instanceof YCDWizardBehavior){
      owner.getWizardBehavior().setTaskComplete(true);
    }
    owner.getWizardBehavior().handleTaskCompletion();
  }

  public void cancelLinkSelected(Element element){
  	Element masterModel = getModel("MasterModel");
  	String lineNo = element.getAttribute("LineNo");  	
	Element orderLinesElement = YRCXmlUtils.getXPathElement(masterModel, "Order/OrderLines");  
	Iterator orderLineIterator = YRCXmlUtils.getChildren(orderLinesElement);  	
	Element orderLineElement = null; 
	String currentOrderLineNo = null;
	
	while(orderLineIterator.hasNext()){
		orderLineElement = (Element) orderLineIterator.next();
		currentOrderLineNo = orderLineElement.getAttribute("LineNo");
		if(currentOrderLineNo.equals(lineNo)){
			orderLinesElement.removeChild(orderLineElement);
			break;
		}
	}
	
	// With no lines left, the table and Next are hidden so an empty order cannot be submitted.
	if(YCDAddLineUtils.getNoOfChildren(orderLinesElement) == 0){
	    hideOrShowControl(owner.getCompositeForTable(), false);
		hideOrShowControl(owner.getButtonNext(), false);
  	}
	owner.getCompositeForTable().layout( true, true );
	setModel( "MasterModel", masterModel );
  }
  
  /**
   * Called each time the page is shown again, so visibility and the customer message match the
   * current master model.
   */
  public void pageAboutToBeShown(){
	  initializeAddItemPage();
  }
  
  /**
   * Without a MasterModel the table and Next stay hidden. With one, they show only when
   * Order/OrderLines has at least one child, and the composite is laid out again to fit the table.
   */
  private void initializeAddItemPage() {
	  setCustomerMessage();
    Element masterModel = getModel("MasterModel"); 
    if ( YRCPlatformUI.isVoid( masterModel ) ){
      hideOrShowControl(owner.getCompositeForTable(), false);
      hideOrShowControl(owner.getButtonNext(), false);
      
    } 
    else {
		setModel("MasterModel", masterModel);
			
		Element orderLines = YRCXmlUtils.getXPathElement(masterModel, "/Order/OrderLines");

		if (YCDAddLineUtils.getNoOfChildren(orderLines) > 0) {
			hideOrShowControl(owner.getCompositeForTable(), true);
			hideOrShowControl(owner.getButtonNext(), true);			
			owner.getCompositeForTable().layout(true, true);
		} else {
			hideOrShowControl(owner.getCompositeForTable(), false);
			hideOrShowControl(owner.getButtonNext(), false);
		}
    }
    owner.getTextNewItem().setFocus();

  }

  /**
   * FindItemLinkSelected is saved as Y, so any lookup result goes to the search dialog. Empty text
   * opens the dialog at once with an empty ItemList and no API call.
   */
  public void handleFindItemLinkSelected() {
		Element masterModel = getMasterModel();		
		masterModel.setAttribute("FindItemLinkSelected", "Y");
		setModel("MasterModel", masterModel);

		Element targetModel = getTargetModel("Item");
		String strItemEntered = targetModel.getAttribute("ItemID");

		if (YRCPlatformUI.isVoid(strItemEntered)) {

			Element apiInput = getInputforItemSearch();
			Element apiOutput = YRCXmlUtils.createFromString("<ItemList/>").getDocumentElement();

			Element itemSearchPanelInput = YCDInputXMLUtils.getInputForItemSearchPanel(apiInput,apiOutput);
			YRCEditorInput editorInput = new YRCEditorInput(itemSearchPanelInput,new String[] { "ItemID" },"YCD_TASK_ADD_AN_ITEM");

			YCDItemSearchWizard itemSearchWizard = new YCDItemSearchWizard(YRCPlatformUI
							.getShell(), 0, editorInput, true);
			YRCDialog dialog = new YRCDialog(itemSearchWizard, 700, 600,"ItemSearch", "ApplicationTitleImage");
			dialog.open();

        	Element itemDetails = itemSearchWizard.getSelectedItemElement();
			if (!YRCPlatformUI.isVoid(itemDetails)) {
				masterModel = getMasterModel();
      			masterModel.setAttribute("ItemAdditionComplete","N");
      			masterModel.setAttribute("FindItemLinkSelected","N");
      			setModel("ItemDetails", itemDetails);
				owner.getTextNewItem().setText("");
				showNextPage();
			}
		} else {
			Element initialOrderDetails = getModel("InitialOrderDetails");
			Element personInfoBillToElement = YRCXmlUtils.getXPathElement(initialOrderDetails,"/Order/PersonInfoBillTo");

			Element personInfoElement = YRCXmlUtils.createDocument("ShipToAddress").getDocumentElement();
			YRCXmlUtils.setAttributes(personInfoBillToElement, personInfoElement);

			Element inElem = YCDInputXMLUtils.getItemListComplexQueryInput(strEnterpriseCode,
					strItemEntered, "PROD", personInfoElement, strUserID, strCustomerID).getDocumentElement();

			callApi("getItemListForOrdering", inElem);			
		}
	}

  public void setCustomerMessage() {
	// Looks up the page's customer message and hands it to the wizard behavior when that behavior
	// implements IYCDMessage.
	String customerMessage = YCDShowCustomerMessage.showCustomerMessage(YCD_CM_ADDLINE_ADD_ITEM_PAGE);
	if (getWizBehavior() instanceof IYCDMessage) {
		((IYCDMessage) getWizBehavior()).setCurrentCustomerMessage(customerMessage);
	}
  }

	/**
	 * Returns the UOM master list obtained from getItemUOMMasterList API.
	 * 
	 * @return UOM master list as an xml element
	 */
	public Element getUOMMasterList() {
		Element toReturn;
		toReturn = getModel("getItemUOMMasterList");
		return toReturn;
	}
}
