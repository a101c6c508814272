package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDDialog;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDOverridePricePanelObserver;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDOrderEntryAddItems;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUnitPriceDisplayLine;
import com.pelmevel.pca.ycd.rcp.tasks.common.deliveryServiceOptions.screens.YCDDSOScreen;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import java.util.HashMap;
import java.util.Iterator;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Behavior for the advanced add item page.
 */

@SuppressWarnings({ "PMD", "unused" })
public class YCDAdvancedAddItemPageBehavior extends YCDAdvancedAddItemPageBaseBehavior 
	implements YCDOverridePricePanelObserver, IYCDUIChangeSource, IYCDUIChangeListener, IYCDOrderEntryAddItems,IYCDUnitPriceDisplayLine {

	private Object input;

	private String sEnterpriseCode;
	private String sBillToID = null;
	private String sOrderHeaderKey;
	private String enterpriseCurrency;

	// The keys are transactional line ids. Only their presence matters, and the value is always
	// "Y".
	private HashMap<String, String> prodItemRequired = new HashMap<String, String>();
	
	private Element modifiedOptions = null;

	public String getOrderHeaderKey() {
		return sOrderHeaderKey;
	}

	public boolean isProdItemRequired() {
		return prodItemRequired.size() > 0;
	}

	public boolean isProdItemRequired(String key) {
		return prodItemRequired.containsKey(key);
	}

	// A void key is ignored. Passing false removes the key, and removing an absent key does
	// nothing.
	private void setProdItemRequired(String key, boolean isProdItemRequired) {
		if (YRCPlatformUI.isVoid(key))
			return;

		if (isProdItemRequired) {
			prodItemRequired.put(key, "Y");
		} else if (prodItemRequired.containsKey(key)) {
			prodItemRequired.remove(key);
		}
	}

	public void showRelatedProdLinePopUp(Element orderLineElem) {
		Element itemDetails = YRCXmlUtils.getChildElement(orderLineElem,
				"ItemDetails");
		String itemID = YRCXmlUtils.getAttribute(itemDetails, "ItemID");
		String uom = YRCXmlUtils.getAttribute(itemDetails, "UnitOfMeasure");
		double quantityFactor = getQuantityFactor(orderLineElem);
		Element selectedItem = YCDOrderEntryUtils.openRelatedProdLinePopup(
				sEnterpriseCode, sBillToID, itemID, uom);
		if (!YRCPlatformUI.isVoid(selectedItem)) {
			String serviceRelationShip = YCDApplicationContext.getInstance()
					.getServiceRelationShip(sEnterpriseCode);

			Document dom = YRCXmlUtils.createDocument("ItemList");
			Element itemListElem = dom.getDocumentElement();
			Element associationElem = YRCXmlUtils.createChild(itemListElem,
					"Association");
			YRCXmlUtils.setAttribute(associationElem, "AssociationType",
					serviceRelationShip);
			YRCXmlUtils.importElement(associationElem, selectedItem);

			// REPLACE or RELATE is decided from the list before massageRelatedItemsOutput reshapes
			// it.
			String replace = YCDOrderEntryUtils.isReplaceRequired(itemListElem) ? "REPLACE" : "RELATE";

			itemListElem = massageRelatedItemsOutput(itemListElem,
					quantityFactor);
			String transactionalID = orderLineElem
					.getAttribute("TransactionalLineId");
			itemListElem.setAttribute("ParentUniqueKey", transactionalID);
			itemListElem.setAttribute("ParentDeliveryMethod",
					orderLineElem.getAttribute("DeliveryMethod"));
			itemListElem.setAttribute("Function", replace);

			// Once a related item has been chosen for the parent line, that line no longer
			// requires one.
			if (isProdItemRequired(transactionalID))
				setProdItemRequired(transactionalID, false);

			getItemDetailsForNewlyAddedItems(itemListElem,
					"getCompleteItemListForOrderingWithOutAccessories",
					"AddedFromRelItems");
		}
	}
	

	@Override
	public void openServiceOptions() {
		// Nothing is opened when the service options link is missing or hidden.
		if (YRCPlatformUI.isVoid(parent.lnkPSOptions) || !parent.lnkPSOptions.isVisible()) {
			return;
		}
		
		// Seeds the checked map with the line's current options before the dialog input is built,
		// so setCheckedAttr marks them as checked.
		populateCheckedMapWithExistingOption();
		// Getting ready components to launch the Service options screen 
		Element inputElem = getInputForDSO();
		
		// Creating DSO Screen object and launching the same 
		YCDDSOScreen lineActionsPopup = new YCDDSOScreen(YRCPlatformUI.getShell(), 0, this.input, inputElem);			
		lineActionsPopup.addChangeListener(this);

		YCDDialog dialog = new YCDDialog(lineActionsPopup, 630, 350, YRCPlatformUI.getString("Manage_Service_Options"), "ApplicationTitleImage");
		// The options are read from the screen's behavior after open returns.
		dialog.open();
			
		// upon closing the Service options screen, take the options from the screen's model and, if any are present, apply them
		Element modelWithOptions = lineActionsPopup.getBehavior().getChangeOrderInput();
	
		if(!YRCPlatformUI.isVoid(modelWithOptions) && haveOptionsModified(modelWithOptions))
		{
			// get and store the order line options
			modifiedOptions = getorderlineoptions(modelWithOptions);
			// This must run before the options are imported into the order lines. It moves an
			// overridden price into the checked map and strips IsPriceOverridden, so the imported
			// options no longer carry that flag.
			updateCheckedMap(modifiedOptions);
			// For each order line in main order if the selected line has match, compare and replace the options with the ones in modifiedOptions
			if(null != modifiedOptions)
			{
				Element model = getModel("getSalesOrderDetailsForSummaryPage");
				Element orderLines = YRCXmlUtils.getChildElement(model, "OrderLines");
				Iterator<Element> i = YRCXmlUtils.getChildren(orderLines);
				while(i.hasNext())
				{
					Element orderLine = i.next();
					// The preview line is the line the dialog was opened for. It is compared with
					// every line of the order model.
					Element currentOrderLine = getModel("PreviewPanelNameSpace");
			
					// The line matches by order line key or by transactional line id
					if(!YRCPlatformUI.isVoid(orderLine.getAttribute("OrderLineKey")) && (orderLine.getAttribute("OrderLineKey").equals(currentOrderLine.getAttribute("OrderLineKey")))
						|| (orderLine.getAttribute("TransactionalLineId").equals(currentOrderLine.getAttribute("TransactionalLineId")))
							) {
						// Since && binds tighter than ||, the line matches either by a non-empty
						// OrderLineKey or by an equal TransactionalLineId.
						compareAndImportOptions(orderLine, modifiedOptions);
					}
				}
				// The field keeps these options after the dialog closes.
				// mergeAndPrepareOptionsForOLMode reads them the next time the dialog opens in
				// ORDER_LINE mode.
				setModel("ModifiedOptions", modifiedOptions, false);
			}
		}  
	}// openServiceOptions
	

	/**
	 * This method compared the options present in the modifiedOptions model and the parent order model
	 * If similar option is found in the parent model then it replaces that with the newer model.
	 * Else it just adds the option 
	 * @param orderLine
	 * @param modifiedOptions2
	 */
	private void compareAndImportOptions(Element orderLine, Element modifiedOptions2) {
		Iterator<Element> childOrderLineOptItr ;
		Iterator<Element> parentOrderLineOptItr;
		Element childOrderLineOpt;
		Element parentOrderLineOpt;

		boolean existing ; 
		String childOptID;
		String childOptUOM ;
		String parentOptID ;
		String parentOptUOM ;

		Element parentOrderLineOpts = YRCXmlUtils.getChildElement(orderLine, "OrderLineOptions");

		// If the OrderLineOptions element for the parent doesn't exist, 
		// just import the modified options element into the parent line
		if(YRCPlatformUI.isVoid(parentOrderLineOpts)){
			// With no OrderLineOptions on the line, the whole modified options element is imported
			// as it stands, with no per-option matching.
			YRCXmlUtils.importElement(orderLine, modifiedOptions);
			return;
		}

		childOrderLineOptItr = YRCXmlUtils.getChildren(modifiedOptions2);
		while (childOrderLineOptItr.hasNext()) {
			// Reset for each incoming option, so it is appended only when no existing option
			// matched it.
			existing = false; 
			childOrderLineOpt = childOrderLineOptItr.next();
			childOptID = YRCXmlUtils.getAttribute(childOrderLineOpt,"OptionItemID");
			childOptUOM = YRCXmlUtils.getAttribute(childOrderLineOpt,"OptionUOM");

			// compare with the existing options and replace the matching ones
			parentOrderLineOptItr = YRCXmlUtils.getChildren(parentOrderLineOpts);
			while (parentOrderLineOptItr.hasNext()) {
				parentOrderLineOpt = parentOrderLineOptItr.next();
				parentOptID = YRCXmlUtils.getAttribute(parentOrderLineOpt,"OptionItemID");
				parentOptUOM = YRCXmlUtils.getAttribute(parentOrderLineOpt,"OptionUOM");

				// Options are matched by OptionItemID and OptionUOM together. A matching option is
				// replaced, so it is not added a second time.
				if (YRCPlatformUI.equals(childOptID, parentOptID) && YRCPlatformUI.equals(childOptUOM, parentOptUOM)){
					parentOrderLineOpts.removeChild(parentOrderLineOpt);
					YRCXmlUtils.importElement(parentOrderLineOpts, childOrderLineOpt);
					existing = true;
				} 
			} // end while 

			if(!existing) // the service option is not already present in the parent. Hence just add it into the parent opt model
				YRCXmlUtils.importElement(parentOrderLineOpts, childOrderLineOpt);
		} // end OrderLineOptions loop
	}
	
	/**
	 * This method is used to check whether the order lines options have changed or not
	 * 
	 * @param modifiedOptions2
	 * @return true if the model holds any OrderLineOption else false 
	 */
	private boolean haveOptionsModified(Element modifiedOptions2){
		
		// Searches every descendant, so any OrderLineOption anywhere in the model counts as a
		// change.
		NodeList nl = modifiedOptions2.getElementsByTagName("OrderLineOption");
			if(null!=nl && nl.getLength()>0){
				return true;
			}		
		return false;	 
	}
	
	/**
	 * Marks the options already present on the current order line as checked
	 */
	private void populateCheckedMapWithExistingOption()
	{
		String key = null;
		Element currentOrderLine = getModel("PreviewPanelNameSpace");
		String transactionalLineId = YRCXmlUtils.getAttribute(currentOrderLine, "TransactionalLineId");
		String olk = YRCXmlUtils.getAttribute(currentOrderLine, "OrderLineKey");
		Element orderLineOptions = YRCXmlUtils.getChildElement(currentOrderLine, "OrderLineOptions");
		Iterator<Element> orderLineOptionItr = YRCXmlUtils.getChildren(orderLineOptions);
		while(orderLineOptionItr.hasNext()){
			Element orderLineOption = orderLineOptionItr.next();
			if(!YRCPlatformUI.isVoid(transactionalLineId)){
				// The key is OptionItemID + OptionUOM + line id, e.g. "OPT1" + "EACH" + "TL1"
				// gives "OPT1EACHTL1". The same rule is used in updateCheckedMap and
				// setCheckedAttr, so all three must change together.
				key = orderLineOption.getAttribute("OptionItemID")+orderLineOption.getAttribute("OptionUOM")+transactionalLineId;
			}
			// the order line key, when present, takes precedence
			if(!YRCPlatformUI.isVoid(olk)){
				// When the line has an OrderLineKey, it replaces the transactional line id in the
				// key.
				key = orderLineOption.getAttribute("OptionItemID")+orderLineOption.getAttribute("OptionUOM")+olk;
			}
			if(!checkedOrderLineOptionsMap.containsKey(key)){
				checkedOrderLineOptionsMap.put(key, "Y");
			}
		}
	}
	
	/**
	 * Updates the checked options map from the given options; removed options are unchecked
	 * and overridden prices are remembered
	 * @param modifiedOptions2
	 */
	private void updateCheckedMap(Element modifiedOptions2)
	{
		Iterator<Element> itr = YRCXmlUtils.getChildren(modifiedOptions2);
		String key = "";
		Element option = null;
		while(itr.hasNext()){
			option = itr.next();
			if(!YRCPlatformUI.isVoid(getModel("PreviewPanelNameSpace").getAttribute("TransactionalLineId"))){
				key = option.getAttribute("OptionItemID")+option.getAttribute("OptionUOM")+getModel("PreviewPanelNameSpace").getAttribute("TransactionalLineId");
			}
			if(!YRCPlatformUI.isVoid(getModel("PreviewPanelNameSpace").getAttribute("OrderLineKey"))){
				key = option.getAttribute("OptionItemID")+option.getAttribute("OptionUOM")+getModel("PreviewPanelNameSpace").getAttribute("OrderLineKey");
			}
			if(checkedOrderLineOptionsMap.containsKey(key)){
				// An option already in the map is unchecked only by Action REMOVE. An option not
				// yet in the map is added whatever its Action.
				if(option.getAttribute("Action").equals("REMOVE")){
					checkedOrderLineOptionsMap.remove(key);
				}
				else{
					checkedOrderLineOptionsMap.put(key, "Y");
				}
			}
			else{
				checkedOrderLineOptionsMap.put(key, "Y");
			}
			if("Y".equals(option.getAttribute("IsPriceOverridden"))){
				// The overridden price is stored under the option key plus "_OptionPrice", e.g.
				// "OPT1EACHTL1_OptionPrice". Removing IsPriceOverridden keeps a later pass over
				// the same element from recording it again.
				checkedOrderLineOptionsMap.put(key+"_OptionPrice", option.getAttribute("OptionPrice"));
				option.removeAttribute("IsPriceOverridden");
			}
		}
	}
	
	/**
	 * Get the Order 'being built' model from the DSO screen and return them as OrderLineOptions XML
	 * @param modelWithOptions
	 * @return the OrderLineOptions element of the first order line, or null
	 */
	private Element getorderlineoptions(Element modelWithOptions)
	{
		// Only the first OrderLine of the dialog model is read. Without one, null is returned and
		// the order model is left untouched.
		Element oLines = YRCXmlUtils.getChildElement(modelWithOptions, "OrderLines");
		Element oLine = YRCXmlUtils.getChildElement(oLines, "OrderLine");
		if(null!=oLine){
			return YRCXmlUtils.getChildElement(oLine, "OrderLineOptions");
		}
		else{
			return null;
		}
	}
	
	/**
	 * Builds the order input for the service options screen
	 * @return
	 */
	private Element getInputForDSO() {
		
	
		String organizationCode;
		Element ItemOptions;
		Element itemDetailsModel;
		
		// The mode depends on whether the preview line already has an OrderLineKey. It is also
		// written onto the editor input XML for the service options screen.
		String OLOptionMode = "";
		((YRCEditorInput) input).getXml();
		if(input instanceof YRCEditorInput){
			Element orderLine1 = getModel("PreviewPanelNameSpace");
			if(null!=orderLine1 && !YRCPlatformUI.isVoid(orderLine1.getAttribute("OrderLineKey"))){
				((YRCEditorInput) input).getXml().setAttribute("Mode", "ORDER_LINE");
				OLOptionMode = "ORDER_LINE";
			}
			else{
				((YRCEditorInput) input).getXml().setAttribute("Mode", "ORDER_LINE_NO_ORDER");
				OLOptionMode = "ORDER_LINE_NO_ORDER";
			}
		}
		
		Element orderLine = getModel("PreviewPanelNameSpace");
		Document dummyorder = YRCXmlUtils.createDocument("Order");
		Element dummyorderLines = YRCXmlUtils.createChild(dummyorder.getDocumentElement(), "OrderLines");
		// ---------------- IF MODE is ORDER_LINE_NO_ORDER then build the options from the item's option list
		if(OLOptionMode.equals("ORDER_LINE_NO_ORDER")){
			organizationCode = getOrgForAvailability();
			dummyorder.getDocumentElement().setAttribute("CallingOrganizationCode",organizationCode);
			
			itemDetailsModel = YRCXmlUtils.getChildElement(getModel("PreviewPanelNameSpace"), "ItemDetails");
			ItemOptions=YRCXmlUtils.getChildElement(itemDetailsModel, "ItemOptionList");
			
			Element dummyorderLine = YRCXmlUtils.createChild(dummyorderLines, "OrderLine");
			YRCXmlUtils.setAttribute(dummyorderLine,"Currency",YRCXmlUtils.getAttributeValue(getModel("getSalesOrderDetailsForSummaryPage"), "/Order/PriceInfo/@Currency"));
			Element dummyItem = YRCXmlUtils.createChild(dummyorderLine, "Item");
			YRCXmlUtils.setAttribute(dummyItem, "ItemID", YRCXmlUtils.getAttribute(itemDetailsModel, "ItemID"));
			YRCXmlUtils.setAttribute(dummyItem,"ItemShortDesc", YRCXmlUtils.getAttributeValue(itemDetailsModel, "/ItemDetails/PrimaryInformation/@ShortDescription"));
			// The true argument creates OrderLineOptions when it is absent.
			Element dummyOptions = YRCXmlUtils.getChildElement(dummyorderLine, "OrderLineOptions", true);
			Iterator<Element> optionsItr = YRCXmlUtils.getChildren(ItemOptions);
			Element dummyOption = null;
			Element itemOption = null;
			while(optionsItr.hasNext()){
				itemOption = optionsItr.next();
				dummyOption = YRCXmlUtils.createChild(dummyOptions, "OrderLineOption");
				getOrderLineOptionFromItemOption(dummyOption,itemOption);
				setCheckedAttr(dummyOption);
			}
		}else if(OLOptionMode.equals("ORDER_LINE")){
			// ---------------- IF MODE is ORDER_LINE then use current order line for populating options
			setCheckedAttrForLine(orderLine);
			YRCXmlUtils.getChildElement(orderLine, "OrderLineOptions");
			mergeAndPrepareOptionsForOLMode(orderLine);
			YRCXmlUtils.setAttribute(orderLine, "Currency",YRCXmlUtils.getAttributeValue(getModel("getSalesOrderDetailsForSummaryPage"), "/Order/PriceInfo/@Currency"));
			YRCXmlUtils.importElement(dummyorderLines, orderLine);
		}
		return dummyorder.getDocumentElement();
	}
	
	
	// Merges the options changed in the previous dialog session into the line's saved options. A
	// saved option matching by OptionItemID and OptionUOM gets Checked="Y", or "N" when the
	// change's Action is REMOVE. A change with no match and no REMOVE is cloned and appended with
	// Checked="Y".
	private void  mergeAndPrepareOptionsForOLMode(Element orderLine){
		Iterator<Element> itrModifiedOptions = YRCXmlUtils.getChildren(modifiedOptions);
		Element savedLineOptions = YRCXmlUtils.getChildElement(orderLine, "OrderLineOptions");
		// getElementsByTagName returns a live NodeList, so clones appended below are also compared
		// against the changes that come after them.
		NodeList savedOptions = orderLine.getElementsByTagName("OrderLineOption");
		
		
		Element modifiedOpton = null;
		Element savedOption = null;
		while(itrModifiedOptions.hasNext()){
			modifiedOpton = itrModifiedOptions.next();
			boolean optionFound = false;
			for(int i=0;i<savedOptions.getLength();i++){
				savedOption = (Element)savedOptions.item(i);
					
				if(areOrderOptionsame(modifiedOpton,savedOption)){
					// Stops at the first match when keeping an option. A REMOVE goes on scanning,
					// so every matching saved option is marked "N".
					if(!modifiedOpton.getAttribute("Action").equals("REMOVE")){
						savedOption.setAttribute("Checked", "Y");
						optionFound = true;
						break;	
					}
					else{
						optionFound = true;
						savedOption.setAttribute("Checked", "N");
					}					
				}
			}
			if(!optionFound && !modifiedOpton.getAttribute("Action").equals("REMOVE")){
				modifiedOpton.setAttribute("Checked", "Y");
				YRCXmlUtils.importElement(savedLineOptions, (Element)modifiedOpton.cloneNode(true));
			}
		}
	}
	
	
	
	private void setCheckedAttrForLine(Element orderLine)
	{
		Element olOptions = YRCXmlUtils.getChildElement(orderLine, "OrderLineOptions");
		updateCheckedMap(olOptions);
		Iterator<Element>  itr = YRCXmlUtils.getChildren(olOptions);
		Element option  = null;
		while(itr.hasNext()){
			option = itr.next();
			setCheckedAttr(option);
		}
		
	}
	
	// Keys are option id + UOM + line id. The value is "Y", or a price when the key ends in
	// "_OptionPrice".
	private HashMap<String,String> checkedOrderLineOptionsMap = new HashMap<String,String>();
	
	/**
	 * Marks the option as checked and applies an overridden price, when the map holds them
	 * @param dummyOption
	 */
	private void setCheckedAttr(Element dummyOption)
	{
		String key="";
		if(!YRCPlatformUI.isVoid(getModel("PreviewPanelNameSpace").getAttribute("TransactionalLineId"))){
			key = dummyOption.getAttribute("OptionItemID")+dummyOption.getAttribute("OptionUOM")+getModel("PreviewPanelNameSpace").getAttribute("TransactionalLineId");
		}
		if(!YRCPlatformUI.isVoid(getModel("PreviewPanelNameSpace").getAttribute("OrderLineKey"))){
			key = dummyOption.getAttribute("OptionItemID")+dummyOption.getAttribute("OptionUOM")+getModel("PreviewPanelNameSpace").getAttribute("OrderLineKey");
		}

		// This only ever sets Checked="Y". An option whose key is absent keeps whatever Checked
		// value it already has.
		if(checkedOrderLineOptionsMap.containsKey(key))
		{
			dummyOption.setAttribute("Checked", "Y");
		}
		if(checkedOrderLineOptionsMap.containsKey(key+"_OptionPrice"))
		{
			dummyOption.setAttribute("OptionPrice", checkedOrderLineOptionsMap.get(key+"_OptionPrice"));
		}	
	}
	
	/**
	 * Copies the item option's attributes onto the order line option
	 * @param dummyOption
	 * @param itemOption
	 */
	private void getOrderLineOptionFromItemOption(Element dummyOption,
			Element itemOption) {
		Element eleOption = itemOption;
		Element newOption = dummyOption;
		// The item option spells the attribute OptionItemId, while the order line option spells it
		// OptionItemID.
		newOption.setAttribute("OptionItemID",eleOption.getAttribute("OptionItemId") );
		newOption.setAttribute("OptionDescription",eleOption.getAttribute("OptionItemShortDesc") );
		newOption.setAttribute("OptionPrice",eleOption.getAttribute("OptionPrice") );
		newOption.setAttribute("OptionUOM",eleOption.getAttribute("OptionUOM") );
		// Options built from the item list start at quantity 1.00 and are flagged as new.
		newOption.setAttribute("Quantity","1.00" );
		newOption.setAttribute("NewOption","Y" );
	}

	 
	// The two elements spell the item id attribute differently, so each side reads its own
	// spelling.
	private boolean areItemOptionOrderOptionsame(Element ItemOption , Element OrderLineOption){
		return OrderLineOption.getAttribute("OptionItemID").equals(ItemOption.getAttribute("OptionItemId"))
		&& OrderLineOption.getAttribute("OptionUOM").equals(ItemOption.getAttribute("OptionUOM"));
	}
	 
	private boolean areOrderOptionsame(Element OrderLineOption1 , Element OrderLineOption2){
			return OrderLineOption1.getAttribute("OptionItemID").equals(OrderLineOption2.getAttribute("OptionItemID"))
			&& OrderLineOption1.getAttribute("OptionUOM").equals(OrderLineOption2.getAttribute("OptionUOM"));
		}
	

	private Element getCurrencyModel(){
		Document returnDOM = YRCXmlUtils.createDocument("Currency");
		Element currency = returnDOM.getDocumentElement();
		YRCXmlUtils.setAttribute(currency,"Currency",this.enterpriseCurrency);
		return currency;
	}
}
