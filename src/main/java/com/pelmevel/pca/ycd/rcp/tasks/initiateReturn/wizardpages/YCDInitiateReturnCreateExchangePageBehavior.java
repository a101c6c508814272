/*
 * Drives the wizard page where the user edits the exchange order that goes with a return: it
 * deep-copies the returnable order into an editable "ExchangeOrder" model, lets lines be removed
 * or new items be found, and sends the lines with a non-zero exchange quantity to
 * changeOrderForExchange before moving on. Item lookup either chains translateBarCode into
 * getItemListForOrdering or, for advanced search, calls getItemListForOrdering directly; the
 * number of matches decides whether the page advances at once or opens a search dialog. Every API
 * result comes back through handleApiCompletion, which dispatches by API name. A dispose listener,
 * attached in initPage and pageAboutToBeShown and removed before each action that leaves the page,
 * makes disposal of the page call closeTaskAction.
 */
package com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.util.YCDAddLineUtils;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.utils.YCDInitiateReturnUtils;
import com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizards.YCDItemSearchWizard;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDInitiateReturnCreateExchangePageBehavior extends
		YCDWizardPageBehavior {
	/**
	 * Message key passed to YCDShowCustomerMessage when the page initialises.
	 */
	private static final String CM_CREATE_EXCHANGE= "CM_INITIATE_RETURN_CREATE_EXCHANGE";
	private Element inputElement;
	private String returnOrderHeaderKey;
	private String exchangeOrderHeaderKey;
	/**
	 * Holds the "ReturnableOrder" model read in setDefaults; nextPageAction writes this same
	 * element back after issuing the exchange change. Edits made on the page go to a deep clone,
	 * so they don't reach this element.
	 */
	private Element returnableOrder=null;

	private YCDInitiateReturnCreateExchangePage ownerPage;
	private String enterpriseCode;
	/**
	 * sUserID and sCustomerID stay null unless the exchange order output carries non-void
	 * BuyerUserId and BillToID; both are passed into every item list query.
	 */
	private String sUserID = null;
	private String sCustomerID = null;
	/**
	 * True after addNewItem or openAdvancedItemSearch; cleared by nextPageAction and
	 * pageAboutToBeShown, and read through isAddNewItemSelected.
	 */
	private boolean addNewItemSelected=false;

	private DisposeListener disposeListener;
	/**
	 * Set only by the dispose listener, so handleTaskCompletion can skip opening the order editor
	 * once the page has been torn down.
	 */
	private boolean disposeEditorSelected=false;

	public YCDInitiateReturnCreateExchangePageBehavior(Composite parent,
			String formId, Object inputObject) {
		super(parent);
		// The parent must be the owning page and the input object a YRCEditorInput; otherwise
		// these casts throw.
		ownerPage=(YCDInitiateReturnCreateExchangePage)parent;
		inputElement= ((YRCEditorInput) inputObject).getXml();
		addNewItemSelected=false;

	}

	public String getContextOrganizationCode() {
		return enterpriseCode;
	}

    @Override
    public void initPage() {
    	// setDefaults runs first because it fills the order keys, enterprise code and buyer IDs
    	// that the later steps and item queries rely on.
    	setDefaults();
    	addDisposeListener();
    	setCustomerAndCSRMessage();
    	setModel("WizardInput",inputElement);
    }

    private void addDisposeListener() {
    	/*
    	 * Closes the task when the page is disposed.
    	 */
    	disposeListener=new DisposeListener() {

			// Flags the disposal before closing, so the completion handler for the delete calls
			// does not reopen the order editor.
			public void widgetDisposed(DisposeEvent e) {
				disposeEditorSelected=true;
				closeTaskAction();
			}

		};
		ownerPage.addDisposeListener(disposeListener);
	}

    /*
     * This method is responsible for setting the exchange order models and other required default attributes.
     */
    private void setDefaults() {

    	// The "ReturnableOrder" model must already be set, or cloneNode fails. The deep clone
    	// keeps line edits and removals on the exchange model apart from the returnable order.
    	returnableOrder = getModel("ReturnableOrder");
    	Element exchangeOrder=(Element)returnableOrder.cloneNode(true);
    	setModel("ExchangeOrder",exchangeOrder);
    	modifyExchangeOrder();
    	
		// Optional: if "ExchangeOrderOutput" is absent, exchangeOrderHeaderKey, enterpriseCode and
		// "InitialOrderDetails" stay unset.
		Element exchangeOrderElement=getModel("ExchangeOrderOutput");

		if(exchangeOrderElement!=null)
		{
			exchangeOrderHeaderKey=exchangeOrderElement.getAttribute("OrderHeaderKey");
			enterpriseCode=exchangeOrderElement.getAttribute("EnterpriseCode");
			if (!YRCPlatformUI.isVoid(exchangeOrderElement.getAttribute("BuyerUserId")))
				sUserID = exchangeOrderElement.getAttribute("BuyerUserId");
			if (!YRCPlatformUI.isVoid(exchangeOrderElement.getAttribute("BillToID")))
				sCustomerID = exchangeOrderElement.getAttribute("BillToID");
			setModel("InitialOrderDetails",exchangeOrderElement);
		}

		Element returnOrderElement=getModel("ReturnOrderWithLines");
		// "ReturnOrderWithLines" is required; its key is what closeTaskAction passes for the
		// return order.
		returnOrderHeaderKey=returnOrderElement.getAttribute("OrderHeaderKey");

	}

    private void setCustomerAndCSRMessage(){
    	String customerMessage = YCDShowCustomerMessage.showCustomerMessage(CM_CREATE_EXCHANGE);
    	// The message is forwarded only when the wizard behaviour implements IYCDMessage;
    	// otherwise it is dropped.
    	if(getWizBehavior() instanceof IYCDMessage)
    		((IYCDMessage)getWizBehavior()).setCurrentCustomerMessage(customerMessage);
    }

    private void modifyExchangeOrder() {
    	// This local shadows the field and refers to the cloned "ExchangeOrder" model, not the
    	// original returnable order.
    	Element returnableOrder = getModel("ExchangeOrder");
    	Element orderLinesElement=YRCXmlUtils.getChildElement(returnableOrder,
				"OrderLines");
    	// getElementsByTagName returns every OrderLine descendant of OrderLines, not only its
    	// direct children.
    	NodeList nodeList = orderLinesElement.getElementsByTagName("OrderLine");
    	for(int i=0;i<nodeList.getLength();i++)
		{
    		Element orderLineElement=(Element)nodeList.item(i);
    		orderLineElement.setAttribute("RemoveLink",YRCPlatformUI.getString("Initiate_Return_Remove"));

			Element orderLineTranQuantity=YRCXmlUtils.getChildElement(orderLineElement, "OrderLineTranQuantity");

			// ExchangeQty defaults to the ordered quantity, so each line starts out being
			// exchanged in full. A line with no OrderLineTranQuantity gets no ExchangeQty here.
			if(!YRCPlatformUI.isVoid(orderLineTranQuantity))
			{
				String orderedQty=orderLineTranQuantity.getAttribute("OrderedQty");
				orderLineElement.setAttribute("ExchangeQty",orderedQty);
			}

		}
    	setModel("ExchangeOrder",returnableOrder);
	}

	/**
	 * Removes the first exchange line whose OrderLineKey matches, ignoring case, then stores the
	 * model again so the page refreshes. If nothing matches, the model is stored unchanged.
	 */
	public void removeOrderLine(Element orderLine)
	{
		Element orderElement = getModel("ExchangeOrder");
		Element orderLinesElement=YRCXmlUtils.getChildElement(orderElement,"OrderLines");
		NodeList nodeList=orderLinesElement.getElementsByTagName("OrderLine");
		for(int i=0; i<nodeList.getLength(); i++){
			Element orderLineElement=(Element) nodeList.item(i);
			String orderLineKey=orderLineElement.getAttribute("OrderLineKey");
			if(orderLineKey.equalsIgnoreCase(orderLine.getAttribute("OrderLineKey"))) {
				// The loop stops right after the removal, so the live NodeList shrinking under the
				// index does no harm.
				orderLinesElement.removeChild(orderLineElement);
				break;
			}
		}
		setModel("ExchangeOrder", orderElement);
	}

	public void closeTaskAction()
	{
		// The listener is removed first so the disposal that follows closing the task doesn't call
		// this method again. The delete call then gets both the return and the exchange order
		// keys.
		ownerPage.removeDisposeListener(disposeListener);
		YCDInitiateReturnUtils.deleteReturnOrder("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizard",returnOrderHeaderKey,
				exchangeOrderHeaderKey,false,this);		
	}



	public void nextPageAction() {
		addNewItemSelected=false;
		// On error the page stays where it is and the dispose listener stays attached.
		if(hasError())
		{
			showError();
		}
		else
		{
			// Removing the listener means that leaving the page no longer triggers
			// closeTaskAction.
			ownerPage.removeDisposeListener(disposeListener);
			callChangeOrderForExchange();
			setModel("ReturnableOrder",returnableOrder);
		}

	}

	private void callChangeOrderForExchange() {

		// A null input means there is nothing to change, either because there are no lines or
		// because every exchange quantity is zero. The user has then already been asked about
		// deleting the exchange order, and no API is called.
		Element orderElement=createInputForChangeOrder();
		if(orderElement!=null){
			YRCApiContext context=new YRCApiContext();
			context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizard");
			context.setApiName("changeOrderForExchange");
			context.setInputXml(orderElement.getOwnerDocument());
			callApi(context);
		}	

	}

	private Element createInputForChangeOrder() {

		// Reads the target model "ExchangeableOrder" bound to the page controls, so the quantities
		// the user edited are picked up, not the "ExchangeOrder" model.
		Element exchangeOrderElement = (Element)getTargetModel("ExchangeableOrder");
		NodeList exchangeOrderLineList = exchangeOrderElement.getElementsByTagName("OrderLine");
		// With no lines at all, the user is asked whether to delete the exchange order; the method
		// returns null whether or not they agree.
		if (exchangeOrderLineList.getLength() == 0) {
			boolean canDeleteExchangeOrder = YRCPlatformUI.getConfirmation("Delete_Exchange_Order",
					"Initiate_Return_Delete_Exchange_Order");
			if (canDeleteExchangeOrder) {
				YCDInitiateReturnUtils.deleteExchangeOrderWithoutLines(exchangeOrderHeaderKey, this);
			}			
			return null;
		}
		Element orderElement=YRCXmlUtils.createDocument("Order").getDocumentElement();
		// The input is a new document holding only the exchange order key, the exchange type
		// chosen on the page and the lines that qualify.
		orderElement.setAttribute("IgnoreOrdering", "Y");
		orderElement.setAttribute("OrderHeaderKey",exchangeOrderHeaderKey);
		orderElement.setAttribute("ExchangeType", ownerPage.getSelectedExchangeType());
		Element orderLinesElement=YRCXmlUtils.createChild(orderElement,
				"OrderLines");
		int exchangeOrderLinesLength=exchangeOrderLineList.getLength();
		for(int i=0;i<exchangeOrderLinesLength;i++)
		{
			Element exchangeOrderLineElement=(Element) exchangeOrderLineList.item(i);
			// Lines with zero exchange quantity are left out. For example, lines with ExchangeQty
			// 2 and 0 produce an input with a single OrderLine.
			double exchangeQty=0.0;
			exchangeQty=YRCXmlUtils.getDoubleAttribute(exchangeOrderLineElement,
				"ExchangeQty");
			//only if exchange qty is set a line is added as input to change order
			if(exchangeQty!=0.0)
			{
				Element orderLineElement=null;
				String action = exchangeOrderLineElement.getAttribute("Action");
				// A line without an Action is sent as a new CREATE line carrying only delivery
				// method, ship node, carrier service, Item, LinePriceInfo and PersonInfoShipTo. A
				// line that has an Action is copied whole.
				if(YRCPlatformUI.isVoid(action)){
					orderLineElement = YRCXmlUtils.createChild(orderLinesElement, "OrderLine");
					orderLineElement.setAttribute("Action", "CREATE");
					YRCXmlUtils.setAttribute(orderLineElement, "DeliveryMethod", YRCXmlUtils.getAttribute(exchangeOrderLineElement, "DeliveryMethod"));
					YRCXmlUtils.setAttribute(orderLineElement, "ShipNode", YRCXmlUtils.getAttribute(exchangeOrderLineElement, "ShipNode"));
					YRCXmlUtils.setAttribute(orderLineElement, "CarrierServiceCode", YRCXmlUtils.getAttribute(exchangeOrderLineElement, "CarrierServiceCode"));
					Element itemElement = YRCXmlUtils.getChildElement(exchangeOrderLineElement, "Item");
					YRCXmlUtils.importElement(orderLineElement, itemElement);
					Element linePriceInfoElement = YRCXmlUtils.getChildElement(exchangeOrderLineElement, "LinePriceInfo");
					YRCXmlUtils.importElement(orderLineElement, linePriceInfoElement);
					Element personInfoShipToElement = YRCXmlUtils.getChildElement(exchangeOrderLineElement, "PersonInfoShipTo");
					YRCXmlUtils.importElement(orderLineElement, personInfoShipToElement);
				}
				else{
					orderLineElement=YRCXmlUtils.importElement(orderLinesElement,exchangeOrderLineElement);
				}
				// The exchange quantity is sent as OrderedQty on the line's own quantity element
				// (created when the line has none), replacing the quantity the copied line carried.
				Element orderLineTranQuantityElement=YRCXmlUtils.getChildElement(orderLineElement,
						"OrderLineTranQuantity", true);
				orderLineTranQuantityElement.setAttribute("OrderedQty",exchangeOrderLineElement.
						getAttribute("ExchangeQty"));
			}
		}

		//If no line has an exchange quantity, offer to delete the Exchange Order.
		NodeList nList = orderElement.getElementsByTagName("OrderLine");
		// Every line had zero exchange quantity, so this is handled the same way as an order with
		// no lines.
		if (nList.getLength() == 0) {
			
			boolean canDeleteExchangeOrder = YRCPlatformUI.getConfirmation("Delete_Exchange_Order",
					"Initiate_Return_Delete_Exchange_Order");
			if (canDeleteExchangeOrder) {
				YCDInitiateReturnUtils.deleteExchangeOrderWithoutLines(exchangeOrderHeaderKey, this);
			}
			return null;

		}
		return orderElement;
	}

	/*
	 * This method handles all the api completion calls.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		// Only successful results are dispatched. A failed status is ignored here, so the page
		// neither advances nor shows anything from this method.
		if(ctx.getInvokeAPIStatus()>0)
		{
			// A successful exchange change stores the changed order and advances the wizard.
			if (ctx.getApiName().equals("changeOrderForExchange"))
			{
				setExchangeOrder(ctx);
			}
			else if(ctx.getApiNames().length==1 && ctx.getApiName().equals("deleteOrderForExchange"))
			{
				showNextPage();
			}
			else if(ctx.getApiNames()[0].equals("deleteOrderForExchange")&&
					ctx.getApiNames()[1].equals("changeOrderForReturnCancel")&&
					ctx.getApiNames()[2].equals("deleteOrderForReturn"))
			{
				handleTaskCompletion();
			}
			else if (ctx.getApiName().equals("getItemListForOrdering"))
			{
				setItemList(ctx);
			}
			 else if ("translateBarCode".equalsIgnoreCase(ctx.getApiName())) {
				Element outElement = ctx.getOutputXml().getDocumentElement();
		        openItemDetailsForBarCode(outElement);
		    }
		}
	}

	/*
	 * This method searches for the item from the translated bar code, or the entered item id.
	 */
	private void openItemDetailsForBarCode(Element outElement) {
		// If translation returns ItemContextualInfo, its ItemID is searched. Otherwise the ItemID
		// typed into the "Item" target model is used. Both branches query with "PROD" and no
		// ship-to address.
		if(!YRCPlatformUI.isVoid(outElement.getElementsByTagName("ItemContextualInfo").item(0)))
		{
			Element tItem =(Element) outElement.getElementsByTagName("ItemContextualInfo").item(0);
			String strItemEntered = tItem.getAttribute("ItemID");
			Element inElem = YCDInputXMLUtils.getItemListComplexQueryInput(enterpriseCode, strItemEntered, "PROD", null,
						sUserID, sCustomerID).getDocumentElement();

			YRCApiContext context=new YRCApiContext();
			context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizard");
			context.setApiName("getItemListForOrdering");
			context.setInputXml(inElem.getOwnerDocument());
			callApi(context);			
		}
		else
		{
			Element tItem = (Element) getTargetModel("Item");
			String strItemEntered = tItem.getAttribute("ItemID");
			Element inElem = YCDInputXMLUtils.getItemListComplexQueryInput(enterpriseCode, strItemEntered, "PROD", null,
					sUserID, sCustomerID).getDocumentElement();

			YRCApiContext context=new YRCApiContext();
			context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizard");
			context.setApiName("getItemListForOrdering");
			context.setInputXml(inElem.getOwnerDocument());
			callApi(context);
		}
	}

	/*
	 * This method shows the items matching the search criteria.
	 */
	private void setItemList(YRCApiContext ctx) {
		Element itemListElement = ctx.getOutputXml().getDocumentElement();

		// Counts the items directly under the ItemList root; that count chooses between the three
		// outcomes below.
		NodeList itemList = (NodeList) YRCXPathUtils.evaluate(itemListElement, "/ItemList/Item",
				XPathConstants.NODESET);
        int noOfItemsReturned = itemList.getLength();
        // "N" comes from addNewItem and "Y" from openAdvancedItemSearch. For example, 0 matches
        // with "N" shows an error, 1 match with "N" advances directly, and 2 or more matches, or
        // any "Y" search, open the dialog.
        String findItemLinkSelected=getMasterModel().getAttribute("FindItemLinkSelected");
        if (noOfItemsReturned == 0 && YRCPlatformUI.equals(findItemLinkSelected,
                        "N")) {
    		YRCPlatformUI.showError("Invalid_Item_Title", "Invalid_Item_Message");
    		ownerPage.getTextNewItem().setFocus();
    		ownerPage.getTextNewItem().selectAll();
        }
		else if (noOfItemsReturned == 1
				&& YRCPlatformUI.equals(findItemLinkSelected,
                        "N")) {
			// The currency sits on the list root, so it is copied onto the single item before that
			// item becomes the "ItemDetails" model.
			String currency = itemListElement.getAttribute("Currency");
			Element itemDetails = YRCXmlUtils.getXPathElement(itemListElement,"ItemList/Item");

			// When the enterprise uses alternate item IDs, the alias is taken from the list output
			// and attached to the item.
			if(YCDApplicationContext.getInstance().isAltItemID(enterpriseCode)){
				String itemAlias=YCDItemUtils.getItemAlias(itemListElement,
						YCDApplicationContext.getInstance().getItemAlias(enterpriseCode));
				itemDetails.setAttribute("AlternateItemID", itemAlias);
			}
			itemDetails.setAttribute("Currency", currency);
			setModel("ItemDetails",itemDetails);
			ownerPage.getTextNewItem().setText("");
			showNextPage();
		}
		else {
			Element apiInput = ctx.getInputXml().getDocumentElement();
			Element itemSearchPanelInput = YCDInputXMLUtils
					.getInputForItemSearchPanel(apiInput, itemListElement);
			YRCEditorInput editorInput = new YRCEditorInput(itemSearchPanelInput,
					new String[] { "ItemID" }, "YCD_TASK_ADD_AN_ITEM");
			YCDItemSearchWizard itemSearchWizard = new YCDItemSearchWizard(
					YRCPlatformUI.getShell(), 0, editorInput, true);
			YRCDialog dialog = new YRCDialog(itemSearchWizard, 700, 600,
					YRCPlatformUI.getFormattedString("Items_Matching ",
							new String[] { "XXX" }),
					"ApplicationTitleImage");
			dialog.open();

			// The selection is read once open returns. A void selection means no model is set and
			// the page does not advance.
			Element itemDetails = itemSearchWizard.getSelectedItemElement();

			if (!YRCPlatformUI.isVoid(itemDetails)) {
				if (YCDApplicationContext.getInstance().isAltItemID(enterpriseCode)) {
					String itemAlias = YCDItemUtils.getItemAlias(itemListElement,
							YCDApplicationContext.getInstance().getItemAlias(
									enterpriseCode));
					itemDetails.setAttribute("AlternateItemID", itemAlias);
				}

				setModel("ItemDetails", itemDetails);
				ownerPage.getTextNewItem().setText("");
				showNextPage();

			}
		}
	}

	/**
	 * Opens the order summary editor on the original wizard input, keyed by OrderHeaderKey, unless
	 * the task ended because the page was disposed.
	 */
	public void handleTaskCompletion() {

		if(!disposeEditorSelected)
		{
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", new YRCEditorInput(
				inputElement, new String[] { "OrderHeaderKey" }, "YCD_TASK_VIEW_ORDER_SUMMARY"));
		}
	}
	/*
	 * This method sets the model after a successful change of the exchange order.
	 * */

	private void setExchangeOrder(YRCApiContext ctx) {
		// The API output becomes "ExchangeOrderWithLines" for the next page.
		Element exchangeOrder=ctx.getOutputXml().getDocumentElement();
		setModel("ExchangeOrderWithLines",exchangeOrder);
		showNextPage();
	}

	/*
	 * This method is responsible for adding a new item from the entered item id.
	 */
	public void addNewItem() {
		// An empty item ID stops here, before the dispose listener or the flags are touched.
		if (YRCPlatformUI.isVoid(ownerPage.getItemId())) {
			YRCPlatformUI.showError("Error", "Enter_Mandatory_Fields");
			ownerPage.getTextNewItem().setFocus();
			return;
		}
		// The listener is removed because a matched item moves the wizard off this page. The item
		// search then continues in handleApiCompletion, through translateBarCode and
		// getItemListForOrdering.
		ownerPage.removeDisposeListener(disposeListener);
		addNewItemSelected=true;
		Element masterModel=getMasterModel();
		// "N" in FindItemLinkSelected makes setItemList accept a single match directly.
		masterModel.setAttribute("ItemAdditionComplete","N");
		masterModel.setAttribute("FindItemLinkSelected","N");
		setModel("MasterModel",masterModel);
		
		callTranslateBarCodeApi((Element)getTargetModel("Item"));

	}

	public void callTranslateBarCodeApi(Element e) {
		String tBarCodeData = e.getAttribute("ItemID");
		String tOrganizationCode = enterpriseCode;
		String enterprise = "";
		// The organisation code for translation comes from the application context, which replaces
		// the enterpriseCode assigned just above.
		tOrganizationCode = YCDApplicationContext.getInstance().getEnterpriseCode();

			Document translateBarCodeInput = YCDInputXMLUtils.getInputForTranslateBarCodeApi(tBarCodeData,
						tOrganizationCode, enterprise);

			YRCApiContext context = new YRCApiContext();
			context.setApiName("translateBarCode");
			context.setInputXml(translateBarCodeInput);
			context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizard");
			callApi(context);
		
	
    }
	
	/**
	 * Returns the "ExchangeOrder" model, or a new master model carrying the exchange order key
	 * when that model is void; callers store the result as "MasterModel".
	 */
	private Element getMasterModel() {
        Element masterModel=getModel("ExchangeOrder");
        if(YRCPlatformUI.isVoid(masterModel)){
            masterModel=YCDAddLineUtils.createMasterModel();
            masterModel.setAttribute("OrderHeaderKey",exchangeOrderHeaderKey);
        }
        return masterModel;
    }

	/*
	 * This method is responsible for knowing whether add new item is pressed.
	 */
	public boolean isAddNewItemSelected() {
		return addNewItemSelected;
	}

	/**
	 *This method is responsible for providing default Exchange Qty=ordered Qty to all the
	 * lines.
	 * @see com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior#pageAboutToBeShown()
	 */
	@Override
	public void pageAboutToBeShown() {
		// The listener is attached again because the actions that left the page removed it.
		addDisposeListener();
		// "MasterModel" must be set before the page is shown. Lines that already have an
		// ExchangeQty keep it.
		Element orderElement=getModel("MasterModel");
		NodeList nodeList = orderElement.getElementsByTagName("OrderLine");
		for(int i=0;i<nodeList.getLength();i++)
		{
			Element orderLineElement=(Element)nodeList.item(i);

			orderLineElement.setAttribute("RemoveLink","Remove");

			String exchangeQty=orderLineElement.getAttribute("ExchangeQty");

			if(YRCPlatformUI.isVoid(exchangeQty))
			{
				Element orderLineTranQuantity=YRCXmlUtils.getChildElement(orderLineElement, "OrderLineTranQuantity");

				if(!YRCPlatformUI.isVoid(orderLineTranQuantity))
				{
					String orderedQty=orderLineTranQuantity.getAttribute("OrderedQty");
					orderLineElement.setAttribute("ExchangeQty",orderedQty);
				}
				else
				{
					// A line with no quantity element gets one with OrderedQty "0", and its
					// ExchangeQty is taken from the line's own OrderedQty attribute instead.
					orderLineTranQuantity=YRCXmlUtils.createChild(orderLineElement, "OrderLineTranQuantity");
					orderLineTranQuantity.setAttribute("OrderedQty","0");
					String orderedQty=orderLineElement.getAttribute("OrderedQty");
					orderLineElement.setAttribute("ExchangeQty",orderedQty);
				}


			}
		}
		// The updated master model becomes the exchange model the page displays.
		setModel("ExchangeOrder", orderElement);
		addNewItemSelected=false;
	}

	/**
	 * Calls getItemListForOrdering directly, without translateBarCode. "Y" makes setItemList
	 * always open the search dialog, whatever the match count.
	 */
	public void openAdvancedItemSearch() {
		ownerPage.removeDisposeListener(disposeListener);
		addNewItemSelected=true;
		Element masterModel=getMasterModel();
		masterModel.setAttribute("FindItemLinkSelected","Y");
		setModel("MasterModel",masterModel);
		Element targetModel = (Element)getTargetModel("Item");
		String strItemEntered = targetModel.getAttribute("ItemID");
		Element initialOrderDetails=getModel("InitialOrderDetails");
		// Attributes of the initial order's bill-to person are copied onto a new ShipToAddress
		// element, which is passed to the item query. "InitialOrderDetails" is set only when the
		// exchange order output existed.
		Element personInfoBillToElement=YRCXmlUtils.getXPathElement(initialOrderDetails,"/Order/PersonInfoBillTo");
		Element personInfoElement= YRCXmlUtils.createDocument("ShipToAddress").getDocumentElement();
		YRCXmlUtils.setAttributes(personInfoBillToElement, personInfoElement);
        Element inElem = YCDInputXMLUtils.getItemListComplexQueryInput(enterpriseCode,
                strItemEntered, "PROD", personInfoElement, sUserID, sCustomerID).getDocumentElement();
        YRCApiContext context=new YRCApiContext();
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizard");
		context.setApiName("getItemListForOrdering");
		context.setInputXml(inElem.getOwnerDocument());
		callApi(context);

	}

}
