package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDDialog;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.deliveryServiceOptions.screens.YCDDSOScreen;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDFormatUtils;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDOrderEntryLinePanelBehavior extends YCDBehavior implements IYCDUIChangeListener {

	//the masterpanel using this behavior.
	private YCDOrderEntryLinePanel page;

	//item id
	private String itemId = "";

	//uom selected
	private String uom = "";

	//defaultUom
	private String defaultUom = "";

	//productClass
	private String productclass = "";

	//ship node list
	private String shipNodes[];

	// get the sell org,site from control
	private String enterpriseCode;

	private boolean isBundleParent;

	private Object inputObject;

	private boolean _isPreconfigured = false;

	private boolean _isConfigurable = false;

	private String _configurationKey;

	private String _configModelName;

	private YCDOrderEntryLineErrorPanel errorPanel;

	protected boolean draftOrderFlag = true;	//by default true

	private boolean isProdItemRequired = false;

	/**
	 * Holds the OrderLineOptions returned by the last service options change. It stays null until
	 * a change is made.
	 */
	private Element modifiedOptions = null;

	//Map that stores the options added to the current order line ,without removing the option already present while adding or removing an option
	//Add these options to the input of DSO screen
	private HashMap<String,String> checkedOrderLineOptionsMap = new HashMap<String,String>();

	/** Shows the ordered quantity error message on the add item page's wizard.
	 * @param observer
	 */
	public void showQtyError(IYCDUIChangeSource observer){
		// A message is set only when the observer is the add item page and its wizard behavior
		// implements IYCDMessage.
		if(observer instanceof YCDOrderEntryAddItemPage && ((YCDOrderEntryAddItemPage) observer).getWizardBehavior() instanceof IYCDMessage){
				String messageerror = YCDFormatUtils.getErrorMesssageForBinding("OrderedQty");
				((IYCDMessage)((YCDOrderEntryAddItemPage) observer).getWizardBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage(messageerror));
		}
	}	

	@Override
	public void actionPerformed(YCDUIChangeEvent e) {
		Object source = e.getSource();
		if (source instanceof Element){
			//get the EventAction from the xml
			Element eventXML = (Element) source;
			String eventAction = eventXML.getAttribute("EventAction");
			//if the event action is ErrorValidationOverridden then raise an event
			if(YRCPlatformUI.equals(eventAction, "ErrorValidationOverridden")){		
				page.raiseEvent(eventXML);
			}
		}
	}


	/**
	 * Handles overriding of actions
	 */
	public void handleOverrideAction(){
		if(!YRCPlatformUI.isVoid(this.errorPanel)){
			//dispatch the override behavior
			this.errorPanel.getBehavior().overrideValidation();
		}
	}

	/**
	 * Handles overriding of events
	 * @param eventXML
	 */
	public void handleOverrideEventReceived(Element eventXML){
		//If the event is meant for this item and a valid error panel exists
		if(isEventItemEqualToThisItem(eventXML)  && !YRCPlatformUI.isVoid(this.errorPanel)){
			// Only the OverrideResult child of the event is passed to the error panel.
			this.errorPanel.getBehavior().resetOverride(YRCXmlUtils.getChildElement(eventXML, "OverrideResult"));
		}
	}

	/**
	 * Returns if the event item is same as this item
	 * @param eventXML
	 * @return
	 */
	private boolean isEventItemEqualToThisItem(Element eventXML){
		//only if a valid order line exists in the input model and its corressponding order line exists in the event xml
		if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eventXML, "OrderLine"))
				&& !YRCPlatformUI.isVoid(this.getModel("OrderLines"))){
			// Lines match only when both Item elements exist and ItemID, UnitOfMeasure and
			// ProductClass are all equal.
			Element thisItem = YRCXmlUtils.getChildElement(this.getModel("OrderLines"), "Item");
			Element eventItem = YRCXmlUtils.getChildElement( YRCXmlUtils.getChildElement(eventXML, "OrderLine"),"Item");
			//return whether itemid, uom and productclass are equal
			return !YRCPlatformUI.isVoid(thisItem) && !YRCPlatformUI.isVoid(eventItem) &&
			YRCPlatformUI.equals(thisItem.getAttribute("ItemID"), eventItem.getAttribute("ItemID")) &&
			YRCPlatformUI.equals(thisItem.getAttribute("UnitOfMeasure"),eventItem.getAttribute("UnitOfMeasure")) &&
			YRCPlatformUI.equals(thisItem.getAttribute("ProductClass"), eventItem.getAttribute("ProductClass"));
		}
		return false;
	}	


	/**
	 *
	 * @return true unless the panel status is 1
	 */
	public boolean shouldSetFocusToCtrl(){
		return (page.getStatus()!= 1);
	}


	/**
	 * @return the uom
	 */
	public String getUom() {
		return uom;
	}

	private void setModelForPriceTrack(String sPrice) {
		Element elemRoot=null;
		// OriginalUnitPrice is written only when there is no model or the attribute is present but
		// empty. A non-empty original price is never overwritten. A model that lacks the attribute
		// entirely is set back unchanged.
		if(YRCPlatformUI.isVoid(getModel("OrderLinePriceTrack")))
		{
			elemRoot = YRCXmlUtils.createDocument("Price").getDocumentElement();
			elemRoot.setAttribute("OriginalUnitPrice", sPrice);
			setModel("OrderLinePriceTrack", elemRoot,false);
		}
		else if(YRCXmlUtils.hasAttribute(getModel("OrderLinePriceTrack"), "OriginalUnitPrice") && YRCPlatformUI.isVoid(getModel("OrderLinePriceTrack").getAttribute("OriginalUnitPrice")))
		{
			Element elemModel = getModel("OrderLinePriceTrack");
			elemModel.setAttribute("OriginalUnitPrice", sPrice);
			setModel("OrderLinePriceTrack", elemModel,false);
		}
		else
		{
			setModel("OrderLinePriceTrack", getModel("OrderLinePriceTrack"),false);
		}
	}

	/**
	 *
	 * @param sKitCode
	 */
	private void handleConfigurableButton(String sKitCode) {
		if (isConfigurable()) 
		{
			// A configuration key shows the reconfigured state. A preconfigured item without a key
			// shows the preconfigured state, and anything else shows the unconfigured state.
			if (isPreconfigured() && YRCPlatformUI.isVoid(getConfigurationKey())) {
				showPreConfigButton();
			} else if (!YRCPlatformUI.isVoid(getConfigurationKey())) {
				showReConfigButton();
			} else {
				showUnconfiguredButton();
			}
		} 
		else if (isBundleParent() && !YRCPlatformUI.isVoid(sKitCode) && YRCPlatformUI.equals(sKitCode, "BUNDLE")) 
		{
			showPreConfigButton();
			showConfigButton("Bundle");
		}
	}

	/**
	 *
	 * @param eRoot
	 */
	private void setConfigurableItemInfo(Element eRoot) {
		Element ePrimaryInfo = null;
		if (!YRCPlatformUI.isVoid(eRoot)) {
			Element eItemDetails = null;

			// Only an OrderLine root sets the configuration key directly. For ItemList and Item
			// roots, the previous key is kept unless PrimaryInformation supplies one.
			if (YRCPlatformUI.equals(eRoot.getNodeName(), "OrderLine")) {
				_configurationKey = eRoot.getAttribute("ConfigurationKey");
				eItemDetails = YRCXmlUtils.getChildElement(eRoot, "ItemDetails");
			} else if (YRCPlatformUI.equals(eRoot.getNodeName(), "ItemList")) {
				eItemDetails = YRCXmlUtils.getChildElement(eRoot, "Item");
			} else if (YRCPlatformUI.equals(eRoot.getNodeName(), "Item")) {
				eItemDetails = eRoot;
			}
			if (!YRCPlatformUI.isVoid(eItemDetails)) {
				ePrimaryInfo = YRCXmlUtils.getChildElement(eItemDetails,"PrimaryInformation");
			}
		}
		if (!YRCPlatformUI.isVoid(ePrimaryInfo)) {
			_isConfigurable = YRCXmlUtils.getBooleanAttribute(ePrimaryInfo,	"IsConfigurable");
			_isPreconfigured = YRCXmlUtils.getBooleanAttribute(ePrimaryInfo, "IsPreConfigured");
			_configModelName = ePrimaryInfo.getAttribute("ConfigurationModelName");
			// A key taken from the order line takes precedence over the one in PrimaryInformation.
			if (YRCPlatformUI.isVoid(_configurationKey) && !YRCPlatformUI.isVoid(ePrimaryInfo.getAttribute("ConfigurationKey")))
				_configurationKey = ePrimaryInfo.getAttribute("ConfigurationKey");
		}
	}

	/**
	 *
	 * @param inputElem
	 */
	protected void openBrowser(Element inputElem) {
		YCDUIUtils.setFocusOnFirstEditableField(page.getParent());

		String popupTitle = "Configure_Item";
		YCDOrderEntryConfigureBrowser browser = new YCDOrderEntryConfigureBrowser(YRCPlatformUI.getShell(), SWT.NONE, inputElem);
		browser.getBehavior().initPage();
		YRCDialog dig = new YRCDialog(browser, 1024, 550, popupTitle, null);
		dig.open();
		// The model, dirty flag and config-changed flag are updated only when the browser produced
		// a BOM element.
		if (!YRCPlatformUI.isVoid(browser.getBehavior().getComergentBOMElem())) {
			setItemConfigurationModel(browser.getBehavior().getComergentBOMElem());
			setDirty(true);
			setIsConfigChanged(true);
		}
		browser = null;
		System.gc();
	}

	/**
	 * Shows the configuration button; it is disabled when the page mode is 2.
	 */
	public void showConfigButton() {
		((GridData) page.btnConfiguration.getLayoutData()).exclude = false;
		// exclude is cleared first so that the GridData layout reserves space for the button once
		// it is shown.
		hideOrShowControl(page.btnConfiguration, true);
		if (this.page.getMode() == 2) {
			page.btnConfiguration.setEnabled(false);
		}
	}
	/**
	 * This ends by enabling the button unconditionally, which overrides the mode 2 disabling done
	 * by showConfigButton().
	 */
	public void showConfigButton(String bundle) {
		showConfigButton();
		page.btnConfiguration.setToolTipText(YRCPlatformUI.getString("View_Bundle_Components"));
		page.btnConfiguration.setData("Bundle", bundle);
		if(!(YRCPlatformUI.isVoid(bundle))) {
			page.btnConfiguration.setImage(YRCPlatformUI.getImage(YCDBundleUtil.getThemeForBundleIcon()));
		}
		page.btnConfiguration.setEnabled(true);
	}

	private void showUnconfiguredButton() {
		showConfigButton();
		page.btnConfiguration.setImage(YRCPlatformUI.getImage(YCDBundleUtil.getThemeForBundleIcon()));
		page.btnConfiguration.setToolTipText(YRCPlatformUI.getString("Configurable_Bundle"));
		page.btnConfiguration.setEnabled(true);
	}

	private void showCompletedButton(String sToolTipText) {
		page.btnConfiguration.setImage(YRCPlatformUI.getImage(YCDBundleUtil.getThemeForCompletedBundleIcon()));
		page.btnConfiguration.setToolTipText(YRCPlatformUI.getString(sToolTipText));
	}

	public void showPreConfigButton() {
		showConfigButton();
		showCompletedButton("Preconfigured_Bundle");
	}

	public void showConfiguredButton() {
		showConfigButton();
		showCompletedButton("Configurable_Bundle");
	}

	public void showReConfigButton() {
		showConfigButton();
		showCompletedButton("Reconfigured_Bundle");
	}

	/**
	 * @param sOrganizationCode
	 * @param sQuantity
	 * @return input document for getInventory
	 */
	private Document getInventoryInput( String sOrganizationCode, String sQuantity) {
		// Returns null for items that are not product items, and for configurable items that are
		// neither preconfigured nor configured yet. The default UOM is used, not the selected one.
		if ( isProductItem()) {
			//an unconfigured configurable item that is not preconfigured gets no input
			if (!( isConfigurable() && !isPreconfigured() && YRCPlatformUI.isVoid(getConfigurationKey()) ))
			{
				return this.createInputforGetOptionsForOrderEntry(this.itemId, this.productclass, this.defaultUom, sQuantity, sOrganizationCode, this.shipNodes, getShipToAddress());
			}
		}
		return null;
	}

	/**
	 * @return the draftOrderFlag
	 */
	protected boolean getDraftOrderFlag() {
		return draftOrderFlag;
	}

	private boolean getAvailabilityFromCache(){
		// Availability comes from the cache unless the YCD_REAL_TIME_INVENTORY_CHECK rule for the
		// enterprise is true.
		boolean getRealTimeInv=YRCXmlUtils.getBoolean(YCDApplicationContext.getInstance().getRule("YCD_REAL_TIME_INVENTORY_CHECK",enterpriseCode));
		return !getRealTimeInv;
	}
	/**
	 * Sets a local model holding the TransactionalLineId for this line.
	 * @param lineNo
	 */
	public void setTransactionLineId(int lineNo) {
		Element transactionElement = YRCXmlUtils.createDocument("TransactionalLineId").getDocumentElement();
		// For example, line number 3 becomes TransactionalLineId="3".
		transactionElement.setAttribute("TransactionalLineId", String.valueOf(lineNo));
		setModel("TransactionalLineId",transactionElement);
	}
	/**
	 *
	 * @return the currency of the Currency model, or null if there is none
	 */
	public String getContextCurrency() {
		if(!YRCPlatformUI.isVoid(getModel("Currency")))
			return getModel("Currency").getAttribute("Currency");
		return null;
	}

	protected boolean isProdItemRequired() {
		return isProdItemRequired;
	}


	public void setProdItemRequired(boolean isProdItemRequired) {
		this.isProdItemRequired = isProdItemRequired;
	}


	public void openServiceOptions() {

		Element inputElem = getInputForDSO();
		YCDDSOScreen lineActionsPopup = new YCDDSOScreen(YRCPlatformUI.getShell(), SWT.NONE, inputObject, inputElem);
		lineActionsPopup.addChangeListener(this);
		YCDDialog dialog = new YCDDialog(lineActionsPopup, 630, 350, YRCPlatformUI.getString("Manage_Service_Options"), "ApplicationTitleImage");
		dialog.open();

		//only when the screen returned option changes
		Element modelWithOptions = lineActionsPopup.getBehavior().getChangeOrderInput();
		// The change input is read after open() returns. It is used only if an OrderLineOption
		// appears anywhere below it, because getElementsByTagName searches all descendants.
		if(!YRCPlatformUI.isVoid(modelWithOptions) && haveOptionsModified(modelWithOptions)){

			modifiedOptions = getorderlineoptions(modelWithOptions);
			// The map is updated before the model is set, and this also removes IsPriceOverridden
			// from the options that are stored.
			updateCheckedMap(modifiedOptions);
			// if null do not add it to the model
			if(null != modifiedOptions)
				setModel("ModifiedOptions",modifiedOptions,false);
		}
	}

	/**
	 *
	 * @param modifiedOptions2
	 * @return
	 */
	private boolean haveOptionsModified(Element modifiedOptions2) {
		NodeList nl = modifiedOptions2.getElementsByTagName("OrderLineOption");

		if(null != nl  && nl.getLength()>0) {
			return true;
		}
		return false;
	}

	/**
	 *
	 * @param modifiedOptions2
	 */
	private void updateCheckedMap(Element modifiedOptions2) {
		Iterator<Element> itr = YRCXmlUtils.getChildren(modifiedOptions2);
		String key="";
		Element option=null;
		while(itr.hasNext()) {
			option=itr.next();
			// The key is OptionItemID followed directly by OptionUOM, e.g. "A12" + "EA" gives
			// "A12EA". setCheckedAttr builds the same key, so both must change together. A key not
			// yet in the map is added whatever its Action is.
			key = option.getAttribute("OptionItemID")+option.getAttribute("OptionUOM");
			if(checkedOrderLineOptionsMap.containsKey(key)){
				if(option.getAttribute("Action").equals("REMOVE"))
					checkedOrderLineOptionsMap.remove(key);
				else
					checkedOrderLineOptionsMap.put(key, "Y");
			}
			else{
				checkedOrderLineOptionsMap.put(key, "Y");
			}
			// An overridden price is kept under the key plus "_OptionPrice", e.g.
			// "A12EA_OptionPrice". The flag is then stripped from the element itself, so the
			// options later stored as the ModifiedOptions model no longer carry it.
			if("Y".equals(option.getAttribute("IsPriceOverridden"))){
				checkedOrderLineOptionsMap.put(key+"_OptionPrice", option.getAttribute("OptionPrice"));
				option.removeAttribute("IsPriceOverridden");
			}
		}
	}

	/**
	 *
	 * @param modelWithOptions
	 * @return
	 */
	private Element getorderlineoptions(Element modelWithOptions) {

		Element oLines = YRCXmlUtils.getChildElement(modelWithOptions,"OrderLines");
		// Only the first OrderLine under the first OrderLines is read.
		Element oLine = YRCXmlUtils.getChildElement(oLines,"OrderLine");
		if( null != oLine )
			return YRCXmlUtils.getChildElement(oLine, "OrderLineOptions");
		return null;
	}

	/**
	 * Return input for delivery service options screen
	 */
	private Element getInputForDSO(){
		// 2 modes can be there 1. ORDER_LINE_NO_ORDER for new line 
		//						2. ORDER_LINE for savedLine
		String OLOptionMode = "";
		((YRCEditorInput)inputObject).getXml();
		if(inputObject instanceof YRCEditorInput){
			Element orderLine = getModel("OrderLines");
			// A line that already has an OrderLineKey is treated as saved (ORDER_LINE). Any other
			// line is new (ORDER_LINE_NO_ORDER). The mode is also written onto the editor input
			// XML, which is passed to the service options screen.
			if(null!= orderLine && !YRCPlatformUI.isVoid(orderLine.getAttribute("OrderLineKey"))){
				((YRCEditorInput)inputObject).getXml().setAttribute("Mode", "ORDER_LINE");
				OLOptionMode = "ORDER_LINE";
			}
			else {
				((YRCEditorInput)inputObject).getXml().setAttribute("Mode", "ORDER_LINE_NO_ORDER");
				OLOptionMode = "ORDER_LINE_NO_ORDER";
			}

		}

		Element orderLine = getModel("OrderLines");

		Document dummyorder = YRCXmlUtils.createDocument("Order");

		Element dummyorderLines = YRCXmlUtils.createChild(dummyorder.getDocumentElement(), "OrderLines");

		// For a new line, the options come from the item's ItemOptionList rather than from the
		// order line. Each one is then checked and priced from the map.
		if(OLOptionMode.equals("ORDER_LINE_NO_ORDER")){
			String organizationCode = null;
			// The store application sends the store as the calling organization. Any other
			// application sends the enterprise code.
			if(YCDApplicationContext.getInstance().isStoreApplication())
			{
				organizationCode  = getStore();

			}
			else
			{
				organizationCode = enterpriseCode;
			}
			dummyorder.getDocumentElement().setAttribute("CallingOrganizationCode", organizationCode);
			Element itemDetailsModel = getModel("ItemDetails");
			Element ItemOptions = YRCXmlUtils.getChildElement(itemDetailsModel,"ItemOptionList");
			Element dummyorderLine = YRCXmlUtils.createChild(dummyorderLines, "OrderLine");
			Element model=getModel("Currency");	
			YRCXmlUtils.setAttribute(dummyorderLine, "Currency", YRCXmlUtils.getAttribute(model, "Currency"));	

			Element dummyItem = YRCXmlUtils.createChild(dummyorderLine, "Item");
			YRCXmlUtils.setAttribute(dummyItem, "ItemID", YRCXmlUtils.getAttribute(itemDetailsModel, "ItemID"));
			YRCXmlUtils.setAttribute(dummyItem, "ItemShortDesc", YRCXmlUtils.getAttributeValue(itemDetailsModel, "/Item/PrimaryInformation/@ShortDescription" ));
			Element dummyOptions = YRCXmlUtils.getChildElement(dummyorderLine, "OrderLineOptions",true);

			//build an order line option for each item option
			Iterator<Element> optionsItr = YRCXmlUtils.getChildren(ItemOptions);
			Element dummyOption=null,itemOption = null ;
			while(optionsItr.hasNext()) {
				itemOption= optionsItr.next();
				dummyOption = YRCXmlUtils.createChild(dummyOptions, "OrderLineOption");

				getOrderLineOptionFromItemOption(dummyOption,itemOption);
				setCheckedAttr(dummyOption);
			}
		}
		else if(OLOptionMode.equals("ORDER_LINE")){
			// The map is updated from the saved options before the merge, so saved options and
			// their overridden prices are checked when the screen reopens.
			setCheckedAttrForLine(orderLine);
			YRCXmlUtils.getChildElement(orderLine,"OrderLineOptions");
			mergeAndPrepareOptionsForOLMode(orderLine);
			Element model=getModel("Currency");
			YRCXmlUtils.setAttribute(orderLine, "Currency", YRCXmlUtils.getAttribute(model, "Currency"));
			// The OrderLines model element, with the Checked and Currency attributes set on it
			// above, is copied into the Order that is returned.
			YRCXmlUtils.importElement(dummyorderLines,orderLine);
		}

		return dummyorder.getDocumentElement();
	}

	/**
	 * @param orderLine
	 */
	private void mergeAndPrepareOptionsForOLMode(Element orderLine) {
		Iterator<Element> itrModifiedOptions = YRCXmlUtils.getChildren(modifiedOptions);
		Element savedLineOptions = YRCXmlUtils.getChildElement(orderLine,"OrderLineOptions");

		NodeList savedOptions = orderLine.getElementsByTagName("OrderLineOption");
		Element modifiedOpton = null;
		while(itrModifiedOptions.hasNext()) {
			modifiedOpton = itrModifiedOptions.next();

			//loop on saved options
			boolean optionFound = false;
			Element savedOption = null;
			// A match that is not REMOVE checks the first saved option and stops. A REMOVE match
			// keeps looping, so every saved option with the same item and UOM is unchecked.
			for (int i = 0; i < savedOptions.getLength(); i++) {
				savedOption = (Element)savedOptions.item(i);
				if(areOrderOptionsame(modifiedOpton,savedOption)) {
					if(!modifiedOpton.getAttribute("Action").equals("REMOVE")){
						savedOption.setAttribute("Checked", "Y");
						optionFound = true;
						break;
					}
					else {
						optionFound = true;
						savedOption.setAttribute("Checked", "N");
					}
				}
			}

			// A kept option with no saved counterpart is marked Checked on the stored
			// modifiedOptions element too, then a deep copy is added under the line's
			// OrderLineOptions.
			if(!optionFound && ! modifiedOpton.getAttribute("Action").equals("REMOVE") ){
				modifiedOpton.setAttribute("Checked", "Y");
				YRCXmlUtils.importElement(savedLineOptions,(Element)modifiedOpton.cloneNode(true));
			}
		}
	}

	/**
	 *
	 * @param orderLine
	 */
	private void setCheckedAttrForLine(Element orderLine) {
		Element olOptions = YRCXmlUtils.getChildElement(orderLine,"OrderLineOptions");
		updateCheckedMap(olOptions);
		Iterator<Element> itr =  YRCXmlUtils.getChildren(olOptions);
		Element option = null;
		while(itr.hasNext()) {
			option =  itr.next();
			setCheckedAttr(option);
		}
	}

	/**
	 *
	 * @param dummyOption
	 */
	private void setCheckedAttr(Element dummyOption) {
		String key = dummyOption.getAttribute("OptionItemID") + dummyOption.getAttribute("OptionUOM");
		if(checkedOrderLineOptionsMap.containsKey(key)) {
			dummyOption.setAttribute("Checked", "Y");
		}
		if(checkedOrderLineOptionsMap.containsKey(key+"_OptionPrice")) {
			dummyOption.setAttribute("OptionPrice", checkedOrderLineOptionsMap.get(key+"_OptionPrice"));
		}
	}
	/**
	 *
	 * @param dummyOption
	 * @param itemOption
	 */
	private void getOrderLineOptionFromItemOption(Element dummyOption, Element itemOption) {
		Element eleOption =itemOption;
		Element newOption = dummyOption;

		// Item options spell the attribute OptionItemId, while order line options use
		// OptionItemID.
		newOption.setAttribute("OptionItemID", eleOption.getAttribute("OptionItemId"));
		newOption.setAttribute("OptionDescription", eleOption.getAttribute("OptionItemShortDesc"));
		newOption.setAttribute("OptionPrice", eleOption.getAttribute("OptionPrice"));
		newOption.setAttribute("OptionUOM", eleOption.getAttribute("OptionUOM"));
		// A new option always starts with quantity 1.00 and is flagged NewOption="Y".
		newOption.setAttribute("Quantity", "1.00");
		newOption.setAttribute("NewOption", "Y");

	}

	/**
	 *
	 * @param ItemOption
	 * @param OrderLineOption
	 * @return
	 */
	private boolean areItemOptionOrderOptionsame(Element ItemOption, Element OrderLineOption) {
		// The same spelling difference applies here: OptionItemId on the item option, OptionItemID
		// on the order line option.
		return OrderLineOption.getAttribute("OptionItemID").equals(ItemOption.getAttribute("OptionItemId")) 
		&& OrderLineOption.getAttribute("OptionUOM").equals(ItemOption.getAttribute("OptionUOM"));
	}

	/**
	 *
	 * @param OrderLineOption1
	 * @param OrderLineOption2
	 * @return
	 */
	private boolean areOrderOptionsame(Element OrderLineOption1, Element OrderLineOption2) {
		return OrderLineOption1.getAttribute("OptionItemID").equals(OrderLineOption2.getAttribute("OptionItemID")) 
		&& OrderLineOption1.getAttribute("OptionUOM").equals(OrderLineOption2.getAttribute("OptionUOM"));
	}
}
