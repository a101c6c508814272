package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor;
import com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDOverridePricePanelObserver;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDOrderEntryAddItems;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUnitPriceDisplayLine;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOpenBoxUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOrderEntryAddItems;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import java.util.ArrayList;
import java.util.Iterator;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.part.WorkbenchPart;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDAdvancedAddItemPageBehavior extends YCDAdvancedAddItemPageBaseBehavior implements
YCDOverridePricePanelObserver, IYCDUIChangeSource, IYCDUIChangeListener, IYCDOrderEntryAddItems, IYCDUnitPriceDisplayLine {

	private Object input;

	private YCDAdvancedAddItemPageHelper helper;
	private String sEnterpriseCode;
	private String sOrderHeaderKey; 

	private ArrayList linesToBeDeletedList =null;
	private ArrayList alModifiedDelMethodLines = new ArrayList();
	private Element originalSalesOrderElement;

	//Flags for the price breakdown views; reset when the page is shown without a refresh
	private boolean openPricingSummary;
	private boolean openDiscountsPopup;
	private boolean openChargesPopup;

    public void handleUOMChanged( String value,  Element element) {
        /*
         * Updates the UOM on the order line and refreshes the line and unit prices.
         */
        String oldValue = YRCXmlUtils.getAttributeValue(element, "/OrderLine/OrderLineTranQuantity/@TransactionalUOM");
        
        //Open box items cannot be changed
        if(YCDOpenBoxUtils.isOpenBoxItem(element, sEnterpriseCode)){
        	return;
        }
        
        //Remove problem lines if the UOM was cleared
        if(YRCPlatformUI.isVoid(value))
        	removeProblemLines(element);
        
        // A cleared UOM still differs from the old value, so it is written to the line and the
        // line is repriced after the problem lines are removed.
        if (!YRCPlatformUI.equals(oldValue, value)){
        	
            Element childElement = YRCXmlUtils.getChildElement( element, "OrderLineTranQuantity", true);
            YRCXmlUtils.setAttribute(childElement, "TransactionalUOM", value);
		    handleQtyOrUOMChanged( element);
        }
    }    
    	
    private void handleQtyOrUOMChanged( Element element) {
    	//Prepare the Order document which has the OrderLine element
    	Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
    	if(!YRCPlatformUI.isVoid(sOrderHeaderKey))
    		orderElement.setAttribute("OrderHeaderKey", sOrderHeaderKey);
    	
		// Lines that are not saved yet are keyed by TransactionalLineId, and saved lines fall back
		// to OrderLineKey. The same key drives the availability call and the item lookup.
		String uniqueKey = element.getAttribute("TransactionalLineId");
		if(YRCPlatformUI.isVoid(uniqueKey))
			uniqueKey = element.getAttribute("OrderLineKey");
		
    	Element orderLinesElement = YRCXmlUtils.getChildElement(orderElement, "OrderLines", true);
		YRCXmlUtils.importElement(orderLinesElement, element);

		//call the availability API based on the item group
		String itemGroupCode = element.getAttribute("ItemGroupCode");
		// Only PROD and PS lines trigger an availability call, and other item groups are repriced
		// without one.
		if(YRCPlatformUI.equals(itemGroupCode, "PROD"))
			callAvailabilityAPIForProdItems(uniqueKey);
		else if(YRCPlatformUI.equals(itemGroupCode, "PS"))
			callAvailabilityAPIForPSItems(uniqueKey);

		//Get the unit price for the new quantity and update the price columns.
		//Use quantityFactor to handle UOMs
		double qtyFactor = getQuantityFactor(element);
		// An unparsable quantity or a failed lookup skips every step below, so the dirty icon and
		// the columns are left as they were.
		try{
			double qty = getDoubleQty(YRCXmlUtils.getAttributeValue(element, "/OrderLine/OrderLineTranQuantity/@OrderedQty"));
			// The price is looked up in the quantity scaled by the UOM factor. For example, an
			// OrderedQty of 3 with a factor of 12 is priced at 36.
			double newQty = qty*qtyFactor;

			Element itemElement = getItemElement(uniqueKey);
			String newPrice = getPrice(itemElement, "UnitPrice", newQty);
			//Update the price
			Element linePriceInfo = YRCXmlUtils.getChildElement(element, "LinePriceInfo", true);
			// If no price is found, the existing UnitPrice stays, but the line is still marked
			// dirty and its columns are refreshed.
			if(!YRCPlatformUI.isVoid(newPrice)){
				double dNewPrice = new Double(newPrice).doubleValue();
				YRCXmlUtils.setAttribute(linePriceInfo, "UnitPrice", dNewPrice);
			}
			//Update the UI
			element.setAttribute("DisplayLineDirtyIcon", "Y");
			helper.updateLinePriceColumn(element);
			helper.updateUnitPriceColumn(element);
			if(showRefreshFunctionality())
				getOrderTotal();
		}catch(Exception e){
			//Failures while updating the price are ignored
		}
    }
    
	public String getOpenBoxImage( Object element) {
		return YCDOpenBoxUtils.getImageThemeforOrderLine((Element)element,getContextOrganizationCode());
	}

    /**
	 * Determines whether the item on the line can be replaced at this stage.
	 */
	public boolean canItemBeReplaced( Element element){
		return YCDOrderEntryAddItems.canItemBeReplaced(element,this);
	}

	// determine if there are any related lines associated with the selected
	// line
	public boolean hasRelatedLinesAndIsProdLine( Element element) {
		String itemGroupCode = element.getAttribute("ItemGroupCode");
		 
		// Any item group other than PS passes, not only PROD.
		if(hasRelatedLines(element) && !YRCPlatformUI.equals(itemGroupCode, "PS") && !isBlankLine(element)){
			return true;
		}else{
			return false;
		}
		
	}
	
	/**
	 * This method returns whether the related lines are displayed in a popup
	 */
	public boolean showRelatedItemsInPopup(){
		return YRCPlatformUI.equals(getRule("YCD_SHOW_RELITEMS_POPUP"), "Y");
	}
	
		
	// Returns the Total Price of the Order
		public String getTotalPrice() {
			Element orderDetailsModel = getOrderDetailsNameSpace();
			if(showRefreshFunctionality() && doesOrderHaveOnlyBlankLines(orderDetailsModel)){

			}
			NodeList orderLineList = orderDetailsModel.getElementsByTagName("OrderLine");
			int noOfLines = orderLineList.getLength();
			Element orderLine = null;
			double total = 0.00;
			for(int i=0;i<noOfLines; i++){
				orderLine = (Element)orderLineList.item(i);
				// getElementsByTagName returns every OrderLine element anywhere under the model.
				// Lines priced for information only are left out of the total.
				if(!YRCXmlUtils.getBooleanAttribute(YRCXmlUtils.getChildElement(orderLine,"LinePriceInfo"),"IsLinePriceForInformationOnly")){
					double unitPrice = getDoubleLinePrice(orderLine);
					total += unitPrice;
				}
			}
			String currency =  YRCXmlUtils.getAttributeValue(getOrderDetailsNameSpace(), "/Order/PriceInfo/@Currency");
			//Now get the formatted values of the currency
			String strTotalPrice = YRCFormatUtils.getFormattedValue("@TotalAmount", String.valueOf(total));
			return YRCPlatformUI.getFormattedCurrency(strTotalPrice, currency);
		}
		
		private boolean doesOrderHaveOnlyBlankLines(Element orderDetailsModel){
			// Only the first order line is checked, so the result does not say anything about the
			// lines after it.
			Element orderLine = YRCXmlUtils.getFirstChildElement(YRCXmlUtils.getChildElement(orderDetailsModel,"OrderLines"));
			if(YRCXmlUtils.getBooleanAttribute(orderLine, "IsBlankLine")){
				return true;
			}
			return false;
		}
		
	@Override
	public void pageAboutToBeShown() {
		//Hide the root panel until the page is loaded
		helper.showRootPanel(false);
		// A normal page show counts as a non-refresh, so the price breakdown flags are reset.
		pageAboutToBeShown(false);//Set it to false as default
	}
	
	public void pageAboutToBeShown(boolean calledForRefresh) {
		resetOverrideValidationNoteModel();
		super.breadCrumbPageAboutToBeShown();
		//Hide the root panel until the page is loaded
		helper.showRootPanel(false);
		WorkbenchPart currentPart = YRCDesktopUI.getCurrentPart();
		if (currentPart instanceof YCDOrderEntryEditor) {
			// If the current part is neither editor, input keeps the value from the previous show.
			// The cast to YRCEditorInput below relies on it being set.
			this.input = ((YCDOrderEntryEditor) currentPart).getEditorInput();
		} else if (currentPart instanceof YCDReturnEditor) {
			this.input = ((YCDReturnEditor) currentPart).getEditorInput();
		}
		
		// The input must be read before the key check below, because it provides sOrderHeaderKey.
		readInputObject(input);
		linesToBeDeletedList = new ArrayList();
		
		callUomList();
		resetItemDetailsModel();
		// With an OrderHeaderKey the screen is loaded through the APIs. Without one, only items
		// from the NewItem model are added, and the root panel is shown at once.
		if(!YRCPlatformUI.isVoid(sOrderHeaderKey)){
			callAPISToLoadScreen();
		} else{
			addItemsAddedBeforeTaskLaunch();
			hideShowAvailabilityPanel(null);
			helper.showRootPanel(true);
		}
		if(this.parent.getWizardBehavior() instanceof IYCDMessage){
			String taskName = ((YRCEditorInput)input).getAttributeValue("Order/@ChangeTaskName");

			if(!"YCD_CHANGE_ITEM_STYLE".equalsIgnoreCase(taskName)){
				((IYCDMessage)this.parent.getWizardBehavior()).setCurrentCustomerMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CM_ADDLINE_ADD_ITEM_PAGE"));
			}else{
				((IYCDMessage)this.parent.getWizardBehavior()).setCurrentCustomerMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CM_CHANGE_ITEM_STYLE"));
			}
			
			// A CSR message is set only on refresh: the refresh message when there are no
			// validation errors, and the validation error message otherwise.
			if(calledForRefresh==true && !YCDOrderEntryUtils.hasValidationErrors(getModel("ValidateItemModel"), getModel("INITIAL_ORDER_DETAILS_MODEL"))){
				((IYCDMessage)this.parent.getWizardBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CM_REFRESH_ADD_ITEM_PAGE"));
			}else if(calledForRefresh==true && YCDOrderEntryUtils.hasValidationErrors(getModel("ValidateItemModel"), getModel("INITIAL_ORDER_DETAILS_MODEL"))){
				((IYCDMessage)this.parent.getWizardBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_VALIDATION_ERROR"));
			}
		}
		hideControlsWhichShouldBeHidden();
		showNewLinesIndicator();
		//Handle the return/exchange flow
		Composite comp = YRCDesktopUI.getCurrentPage();
		if(comp instanceof YCDReturnEntryWizard){
			Element rulesNamespaceElement = getModel("ExchangeEntryRules");
			// The exchange flags are reset only when the rules model exists, but the breadcrumbs
			// are refreshed in either case.
			if(!YRCPlatformUI.isVoid(rulesNamespaceElement)){
				YRCXmlUtils.setAttribute(rulesNamespaceElement, "CustomerScreenShownAsExchangeFlow", "N");
				//CFOToBeShown should be reset
				Element cfoShownBefore = getModel("CFOShownBefore");
				YRCXmlUtils.setAttribute(cfoShownBefore, "CFOToBeShown", "true");
			}

		((YCDReturnEntryWizardBehavior)((YCDReturnEntryWizard)comp).getWizardBehavior()).refreshBreadcrumbs();
		}
		// On a refresh the breakdown popup flags keep their state.
		if(!calledForRefresh)
			resetPriceBreakDownBoolean();
		// The superclass runs last, after every model above has been prepared.
		super.pageAboutToBeShown();
	}
	
	private void resetPriceBreakDownBoolean()
	{
		openChargesPopup=false;
		openDiscountsPopup=false;
		openPricingSummary=false;
	}
	
	private void showValidationErrorIndicator(){
		Table tbl = (Table)getControl("tblOrderLines");
		TableColumn col = tbl.getColumn(3);
		
		// The indicator column is widened only while it is hidden (width 0) and validation errors
		// exist.
		if(col.getWidth()==0 && 
				YCDOrderEntryUtils.hasValidationErrors(getModel("ValidateItemModel"), getModel("INITIAL_ORDER_DETAILS_MODEL"))){
			showTableClm((Table)getControl("tblOrderLines"),3,7,34,false);
		}
		
	}
	
	private void setValidateItemModel(){
		YCDOrderEntryUtils.setValidationErrorAtOrderLine(getModel("getSalesOrderDetailsForSummaryPage"), 
				getModel("ValidateItemModel"));
		
	}

	private void callAPISToLoadScreen() {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
		
		Element validateModel = getModel("ValidateItemModel");
		boolean repricingRequired = YCDOrderEntryUtils.isRepricingRequired(this);
		
		Document inputXMLForGetSalesOrderDetails = YCDInputXMLUtils.getSalesOrderDetailsInputForOrderEntry(sOrderHeaderKey, "ITEM");
		if(repricingRequired){
			// The order is repriced only when repricing is required, and otherwise it is read as
			// stored.
			inputXMLForGetSalesOrderDetails.getDocumentElement().setAttribute("RepriceOrder", "Y");
		}
		
		// Validation runs on load only for tasks that need it, and only when no validation model
		// exists yet or it holds no errors. This way errors that are already shown are not
		// revalidated.
		if(YCDOrderEntryUtils.isValidationCallRequired(((YRCEditorInput)getInputObject()).getTaskName())
				 &&
				 (YRCPlatformUI.isVoid(validateModel)|| !YCDOrderEntryUtils.hasValidationErrors(validateModel, getModel("INITIAL_ORDER_DETAILS_MODEL")))){
			
			// The API names and the input documents are matched by position, so the two arrays
			// must stay in the same order.
			ctx.setApiNames(new String[] {"getSalesOrderDetailsWithAddressesAndOrderLines", "validateItemForOrdering"});
			ctx.setInputXmls(new Document[]{inputXMLForGetSalesOrderDetails,YCDInputXMLUtils.getValidateOrderInput(sOrderHeaderKey)});
			ctx.setUserData("WHEN_VALIDATION_INVOKED", "ON_LOAD");
		} else{
			ctx.setApiName("getSalesOrderDetailsWithAddressesAndOrderLines");
			ctx.setInputXml(inputXMLForGetSalesOrderDetails);
		}

		callApi(ctx);
	}
	private void resetItemDetailsModel(){
		Element itemDetailsModel = YRCXmlUtils.createDocument("ItemList").getDocumentElement();
		setModel("ItemDetailsNameSpace", itemDetailsModel);
	}
	
	private void addItemsAddedBeforeTaskLaunch() {
		Element itemListElement = getModel("NewItem");
		if(!YRCPlatformUI.isVoid(itemListElement)){
			getItemDetailsForNewlyAddedItems(itemListElement, 
					"getCompleteItemListForOrderingWithAccessories", "AddedFromItemInquiry");
		}
	}
	
	private void resetItemToBeAddedModel() {
		Element itemListElement = YRCXmlUtils.createDocument("ItemList").getDocumentElement();
		setModel("NewItem", itemListElement,false);
	}


	public void saveLineInfo() {
		
		Button pickUpRadioBtn = (Button) getControl("pickUpRadioBtn");
		Link lnkChooseStore = (Link) getControl("lnkChooseStore");
		// The store link is usable only while pickup is selected.
		lnkChooseStore.setEnabled(pickUpRadioBtn.getSelection());

		// Save/Apply Line info
		registerStaticTargetBinding(
				"TargetOrderLine:/OrderLine/@OrderLineKey",
				"PreviewPanelNameSpace:/OrderLine/@OrderLineKey");

		registerStaticTargetBinding(
				"TargetOrderLine:/OrderLine/@UniqueKey",
				"PreviewPanelNameSpace:/OrderLine/@UniqueKey");
		Element targetOrderLine = getTargetModel("TargetOrderLine");

		Button bttnPickupThisStore = (Button) getControl("bttnPickupThisStore");
		// The ship node is set to the application's current store only when that button is
		// selected.
		if (bttnPickupThisStore.getSelection()) {
			targetOrderLine.setAttribute("ShipNode",
					YCDApplicationContext.getInstance().getStore());
		}

		Element selectedLine = getModel("PreviewPanelNameSpace");
		Element itemElement = getItemElement(selectedLine.getAttribute("TransactionalLineId"));
		// Every attribute of the preview line is copied onto the target line.
		YRCXmlUtils.setAttributes(targetOrderLine, selectedLine);
		String deliveryMethod = YRCXmlUtils.getAttribute(selectedLine, "DeliveryMethod");
		if(YCDApplicationContext.getInstance().isStoreApplication()){
			setShipNodeOnOrderLine(selectedLine,"");
		}
		
		// When delivery is not shown as a separate option, a SHP line may be switched to DEL,
		// depending on the item's delivery flags.
		if(!showDeliverySeparately() && YRCPlatformUI.equals(deliveryMethod , "SHP")){
			updateDeliveryMethod(selectedLine,itemElement);
		}
		helper.updateFulfillmentMethodColumn(selectedLine);
		Element orderDetailsModel = getOrderDetailsNameSpace();
		// Bundle components or related lines must receive the new delivery method before the model
		// is stored back.
		orderDetailsModel = getPropagatedChangesToChildItems(orderDetailsModel, selectedLine);
		updateHashMapForModifiedDeliveryMethods(selectedLine);
		setModel("getSalesOrderDetailsForSummaryPage",orderDetailsModel);
	}

	private void updateHashMapForModifiedDeliveryMethods(Element selectedLine) {
		String orderLineKey = selectedLine.getAttribute("OrderLineKey");
		if(!YRCPlatformUI.isVoid(orderLineKey)){
			// Only lines that already have an OrderLineKey are tracked, so lines not yet saved are
			// never recorded. A key is kept while the line has a work order and is not DEL, and is
			// removed otherwise.
			if(hasWorkOrder(selectedLine) && !YRCPlatformUI.equals("DEL",selectedLine.getAttribute("DeliveryMethod"))){
				// Prevents duplicate keys when the same line is saved more than once.
				if(!alModifiedDelMethodLines.contains(orderLineKey)){
					alModifiedDelMethodLines.add(orderLineKey);
				}
			}else{
				alModifiedDelMethodLines.remove(orderLineKey);
			}
		}
	}

    private boolean hasWorkOrder(Element selectedLine){
        if(YCDBundleUtil.isBundleParent(selectedLine)){
              String selectedOrderLineKey = selectedLine.getAttribute("OrderLineKey");
              if(!YRCPlatformUI.isVoid(originalSalesOrderElement)){
                    Element orderLines = (Element)YRCXmlUtils.getChildElement(originalSalesOrderElement, "OrderLines");
                    if(!YRCPlatformUI.isVoid(orderLines)){
                          Iterator it = YRCXmlUtils.getChildren(orderLines);
                          while(it.hasNext()){
                                Element orderLine = (Element)it.next();
                                if(YCDBundleUtil.isBundleParent(orderLine)){
                                      continue;
                                }else{
                                      Element bundleParentLine = YRCXmlUtils.getChildElement(orderLine, "BundleParentLine");
                                      if(!YRCPlatformUI.isVoid(bundleParentLine)){
                                            String bundleParentLineKey = bundleParentLine.getAttribute("OrderLineKey");
                                            if(YRCPlatformUI.equals(selectedOrderLineKey,bundleParentLineKey)){
                                                  // For a bundle parent, the work order of the first
                                                  // component in the original order that points to it
                                                  // decides the result, and later components are not
                                                  // checked.
                                                  return !YRCPlatformUI.isVoid(orderLine.getAttribute("CurrentWorkOrderKey"));
                                            }
                                      }
                                }
                          }
                    }
              }
        }
        // Reached for non-bundle lines, or when no original order or no matching component exists;
        // then only the line's own CurrentWorkOrderKey counts.
        return !YRCPlatformUI.isVoid(selectedLine.getAttribute("CurrentWorkOrderKey"));
  }

	private void updateDeliveryMethod(Element selectedLine, Element itemElement) {
		Element primaryInformation = YRCXmlUtils.getChildElement(itemElement,"PrimaryInformation");
		String isDeliveryAllowed = YRCXmlUtils.getAttribute(primaryInformation, "IsDeliveryAllowed");
		String isDeliveryOverrideAllowed = YRCXmlUtils.getAttribute(primaryInformation, "IsDeliveryAllowedThroughOverride");
		// A missing IsDeliveryAllowed counts as allowed, so the line becomes DEL unless the item
		// explicitly says N and no override is allowed.
		if (
			(!YRCPlatformUI.isVoid(isDeliveryOverrideAllowed) && YRCPlatformUI.equals(isDeliveryOverrideAllowed, "Y")) || 
			!YRCPlatformUI.equals(isDeliveryAllowed,"N"))
		{
			YRCXmlUtils.setAttribute(selectedLine, "DeliveryMethod", "DEL");
		}
	}

	private Element getPropagatedChangesToChildItems(Element orderDetailsModel,	Element parentOrderLine) {
		String isBundleParent = parentOrderLine.getAttribute("IsBundleParent");
		// The bundle check comes first, so a bundle parent never takes the related-lines branch
		// below.
		if("Y".equals(isBundleParent)){
			String parentLineKey = parentOrderLine.getAttribute("OrderLineKey");
			Element orderLines = (Element)YRCXmlUtils.getChildElement(orderDetailsModel, "OrderLines");
			Iterator it = YRCXmlUtils.getChildren(orderLines);
			String bundleParentOrderLineKey = "";
			while(it.hasNext()){
				Element orderLine = (Element)it.next();
				bundleParentOrderLineKey = YRCXmlUtils.getAttributeValue(orderLine,"/OrderLine/BundleParentLine/@OrderLineKey");
				if(
					YRCPlatformUI.equals(parentLineKey,bundleParentOrderLineKey) && 
					YRCPlatformUI.equals("PROD", orderLine.getAttribute("ItemGroupCode"))
						){
					// Only PROD components inherit the parent's delivery method, and other item
					// groups keep their own.
					orderLine.setAttribute("DeliveryMethod", parentOrderLine.getAttribute("DeliveryMethod"));
				}
			}
		}else if(hasRelatedLines(parentOrderLine)){
			String orderLinekey = parentOrderLine.getAttribute("OrderLineKey");
			String uniqueKey = parentOrderLine.getAttribute("TransactionalLineId");
			Element orderLines = (Element)YRCXmlUtils.getChildElement(orderDetailsModel, "OrderLines");
			Iterator it = YRCXmlUtils.getChildren(orderLines);
			while(it.hasNext()){
				Element orderLine = (Element)it.next();
				Element itemDetailsElem = YRCXmlUtils.getChildElement(orderLine, "ItemDetails");
				if(	isRelatedToParentLine(uniqueKey,itemDetailsElem,orderLine,orderLinekey)
						&& YRCPlatformUI.equals("PROD", orderLine.getAttribute("ItemGroupCode"))){
					orderLine.setAttribute("DeliveryMethod", parentOrderLine.getAttribute("DeliveryMethod"));
				}
			}
		}
		// The model is changed in place, and the same element is returned.
		return orderDetailsModel;
		
	}
	
	
}
