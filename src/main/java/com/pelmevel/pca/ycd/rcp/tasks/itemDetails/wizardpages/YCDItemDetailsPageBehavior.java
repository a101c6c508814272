/*
 * Drives an item details wizard page. initPage loads a common-code list, requests the item's
 * ordering data and the unit-of-measure list, and enables the page actions. The replies arrive in
 * handleApiCompletion, which routes each one by API name into page models and into controls on the
 * parent YCDItemDetailsPage. If the item request returns no Item, it is sent once more with
 * IsForOrdering="N", and isForOrdering records that so later requests send the same flag. User
 * actions (style/size popup, more details, add to order or quote, create order, open item URL)
 * build XML from the input element and the "Results" model; in lookup mode the chosen item goes
 * back to registered change listeners through raiseEvent.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.editors.YCDItemEditor;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.screens.YCDStyleSizeColorPopup;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens.YCDItemAccessories;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import com.pelmevel.yfc.rcp.internal.YRCApiCaller;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.SWT;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDItemDetailsPageBehavior extends YCDWizardPageBehavior implements IYCDUIChangeSource {

	/**
	 * Owning page, obtained by casting the constructor's composite; every control lookup and
	 * layout call goes through it.
	 */
	private YCDItemDetailsPage parent;
	/**
	 * Created on the first addChangeListener call; raiseEvent walks it in registration order.
	 */
	private ArrayList listeners;

	/**
	 * When true, a chosen item is handed back through raiseEvent and the shell is closed, instead
	 * of opening the order capture popup.
	 */
	private boolean lookupMode;
	/**
	 * Read from the input's SharedTask attribute. It is forwarded as SharedTask="Y" to order
	 * capture, and it makes createOrder and openItemSearchPage close the shell instead of the item
	 * editors.
	 */
	private boolean sharedTask;
	/**
	 * True whenever the application context has no store code; it is passed to the item search
	 * input builder.
	 */
	private boolean callCentreMode;
	/**
	 * Starts true and becomes false once the item request has been repeated with
	 * IsForOrdering="N", so that getInputforItemAssociations sends the same flag.
	 */
	private boolean isForOrdering = true;

	/**
	 * Static, so every instance shares one value and each constructor overwrites it with its
	 * input's CallingOrganizationCode.
	 */
	public static String enterpriseCode = null;
	/**
	 * Organization code for which the UOM list was last requested; starting at "" means the first
	 * non-empty code triggers a request.
	 */
	private String currentOrganizationCode = "";
	/**
	 * Set by handleStyleItems. It stays null until a DISTINCT_ATTRIBUTES group is seen, and
	 * openStyleSizePopup does nothing while it is null.
	 */
	private String modelItemID;
	/**
	 * Filled by readcustomerSearchRule just before fetchItemDetails reads it.
	 */
	private String customerSearchRule;

	 /**
	  * ownerComposite must be a YCDItemDetailsPage or the cast below throws ClassCastException.
	  * SharedTask is read into the field before it is removed from the input element, so later
	  * copies of the input (order capture, create order) do not carry it unless sharedTask adds it
	  * back.
	  */
	 public YCDItemDetailsPageBehavior(Composite ownerComposite, String
	 formId, Element inputObject, boolean lookupMode) { 
		 super(ownerComposite);
		setInputObject(inputObject);
		enterpriseCode = inputObject.getAttribute("CallingOrganizationCode");
		this.lookupMode = lookupMode;
		sharedTask = YRCXmlUtils.getBooleanAttribute(inputObject, "SharedTask");
		if (!(YRCPlatformUI.isVoid(inputObject)))
			inputObject.removeAttribute("SharedTask");
		// No store code in the application context means the page runs in call-centre mode.
		if (!(YRCPlatformUI.isVoid(YCDApplicationContext.getInstance().getStore()))) {
			callCentreMode = false;
		} else {
			callCentreMode = true;
		}
		parent = (YCDItemDetailsPage) ownerComposite;
		// In the store application, availability fields are hidden when
		// checkAvailabilityForItemInquiry returns false, which happens when rule
		// YCD_AVAILABILITY_CHECK_IN_ITEM_INQUIRY equals "Y".
		if (YCDApplicationContext.getInstance().isStoreApplication()
				&& !(YRCPlatformUI.isVoid(parent.getStoresPane()))) {
			parent.getStoresPane().hideAvailabilityFields(!(checkAvailabilityForItemInquiry()));
		}
		this.lookupMode = lookupMode;
		
		
	}
	 /**
	  * Caches the YCD_CUSTOMER_SEARCH rule in the field so fetchItemDetails can pick the matching
	  * input builder.
	  */
	 private void readcustomerSearchRule() {
			customerSearchRule = getRule("YCD_CUSTOMER_SEARCH");

		}
	/**
	 * Chooses whose setting applies. In the call-centre application, or when the call-centre panel
	 * is shown in a store, the page's context organization is used; otherwise the application's
	 * enterprise is used. The result ("N" or other) decides in setDeliveryOptions whether delivery
	 * gets its own label.
	 */
	private String getShowDeliverySeparately(){
		String sEnterpriseCode;
		if(YCDApplicationContext.getInstance().isCallCenterApplication() || YRCPlatformUI.equals(YCDApplicationContext.getInstance().getShowCallCenterPanelInStore(),"Y")){
			sEnterpriseCode = getContextOrganizationCode();
		}else{
			sEnterpriseCode = YCDApplicationContext.getInstance().getEnterpriseCode();
		}
		return YCDApplicationContext.getInstance().showDeliveryAsFulfillmentMethod(sEnterpriseCode);
	}

	/**
	 * Prefers the input's CallingOrganizationCode and falls back to the application enterprise
	 * code when the input element or that attribute is void.
	 */
	public String getContextOrganizationCode() {
		if(!YRCPlatformUI.isVoid(getInputElement()) && !YRCPlatformUI.isVoid(getInputElement().getAttribute("CallingOrganizationCode"))){
			return getInputElement().getAttribute("CallingOrganizationCode");
		}
		else{
			return YCDApplicationContext.getInstance().getEnterpriseCode();
		}
	}

	/**
	 * Order matters: the common-code and item requests are sent before enableActions, and their
	 * results are applied later in handleApiCompletion. Nothing here reads the "Results" model
	 * directly.
	 */
	public void initPage() {
		// Pickup fields are hidden when stores are not enabled for the context organization.
		if(!YCDApplicationContext.getInstance().isStoreEnabled(getContextOrganizationCode()))
		parent.hidePickupFields(true);
		callAttributePostfixCommonCodeApi();
		callGetItemListForOrdering(true);
		determineTheUOM();
		enableActions();
	
		// In lookup mode create-order is hidden, and the add button is relabelled "Select"
		// together with its key binding, formatted through Key_Display_Format_For_Button_Text; the
		// same text serves as tooltip.
		if (lookupMode) {
			hideOrShowControl("buttonCreateOrder", false);
			Button buttonAddToOrder = (Button) getControl("buttonAddToOrder");						
			buttonAddToOrder.setText(YRCPlatformUI.getString("Select"));
			String key = YRCPlatformUI.getKey("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDItemAddToOrderBack","com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizardpages.YCDItemDetailsPage");
			String[] array = { YRCPlatformUI.getString("Select"), key };
			String btnString = YRCPlatformUI.getFormattedString("Key_Display_Format_For_Button_Text", array);
			buttonAddToOrder.setText(btnString);
			buttonAddToOrder.setToolTipText(btnString);
		}
	}

	/**
	 * Enables the four page actions; hideButtons disables the same four when no item can be shown.
	 */
	private void enableActions() {
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDItemCreateOrder", true);
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDItemAddToOrderBack", true);
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDItemAddToQuoteAction", true);
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDItemMoreDetails", true);
	}

	/**
	 * The reply is stored as AttributePostfixModel in handleApiCompletion and later used by
	 * getAttributeValue.
	 */
	private void callAttributePostfixCommonCodeApi() {
		callCommonCodeList(getContextOrganizationCode(), "ATTRIBUTE_POST_FIX");
	}

	public void showItemUrlLink() {
		parent.showItemUrlLink();
	}

	/**
	 * The parameter shadows the isForOrdering field. Passing false adds IsForOrdering="N" to the
	 * request, and setTheModel uses that marker to avoid a second retry.
	 */
	private void callGetItemListForOrdering(boolean isForOrdering) {
		
		String sItemId = getInputElement().getAttribute("ItemID");
		Document doc = null ;
		// When YCD_CUSTOMER_SEARCH is "N", the input builder also receives BuyerUserId; otherwise
		// the six-argument form is used.
		if(YRCPlatformUI.equals(getRule("YCD_CUSTOMER_SEARCH"), "N"))
		{
			doc = YCDInputXMLUtils.getInputItemSearchOnItemDetailsPage(
				getContextOrganizationCode(), sItemId, callCentreMode, getInputElement().getAttribute("SearchReference1"), getInputElement().getAttribute("CustomerID"), getInputElement().getAttribute("GetUnpublishedItems"),
				getInputElement().getAttribute("BuyerUserId"));
		}
		else{
			doc = YCDInputXMLUtils.getInputItemSearchOnItemDetailsPage(
			getContextOrganizationCode(), sItemId, callCentreMode, getInputElement().getAttribute("SearchReference1"), getInputElement().getAttribute("CustomerID"), getInputElement().getAttribute("GetUnpublishedItems"));
		}
		Element Item = doc.getDocumentElement();
		// On the first call "Results" is not yet set, so getContextCurrency falls back to the
		// input's Currency or the enterprise currency.
		Item.setAttribute("Currency", getContextCurrency());
		if (!YRCPlatformUI.isVoid(getInputElement().getAttribute("PricingDate"))) {
			YRCXmlUtils.setAttribute(Item, "PricingDate", YRCXmlUtils.getDateTimeAttribute(getInputElement(), "PricingDate", true), true);
		}	
		Item.setAttribute("UnitOfMeasure", getInputElement().getAttribute("UnitOfMeasure"));
		if (!isForOrdering) {
			Item.setAttribute("IsForOrdering", "N");
		}
		YRCApiContext context = new YRCApiContext();
		context.setInputXml(doc);
		// Chooses between the two API names according to checkAvailabilityForItemInquiry;
		// handleApiCompletion treats both names alike.
		if (checkAvailabilityForItemInquiry()) {
			context.setApiName("getItemListForOrderingItemDetails");
		} else {
			context.setApiName("getItemListForOrderingItemDetailsNoAvail");
		}
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizards.YCDItemDetailsWizard");
		callApi(context);
		
	}

	/**
	 * Returns true unless rule YCD_AVAILABILITY_CHECK_IN_ITEM_INQUIRY equals "Y"; a missing rule
	 * yields true.
	 */
	private boolean checkAvailabilityForItemInquiry() {
		return !YRCPlatformUI.equals(getRule("YCD_AVAILABILITY_CHECK_IN_ITEM_INQUIRY"), "Y");
	}

	/**
	 * Requests the UOM list only when the calling organization changed. Example:
	 * currentOrganizationCode "" and input code "ORG1" gives one call, and the field becomes
	 * "ORG1". An empty input code makes no call.
	 */
	private void determineTheUOM() {
		if (!currentOrganizationCode.equals(getInputElement().getAttribute("CallingOrganizationCode"))) {
			currentOrganizationCode = getInputElement().getAttribute("CallingOrganizationCode");
			callUomList();
		}
	}

	/**
	 * "Results" is set first because later steps and getContextCurrency read it. The parent adds
	 * and binds controls and resizes before the buttons' visibility is decided and their container
	 * is laid out again.
	 */
	private void initializingItemDetailsPage(Element eItemDetails) {
				
		setModel("Results", eItemDetails, false);
		callUomList();
		handleStyleItems(eItemDetails);
		forPromotions(eItemDetails);
		setDeliveryOptions(eItemDetails);
		setBundleInfo(eItemDetails);
		priceStrikeThrough(eItemDetails);
		checkForImportantAttributes(eItemDetails);
		parent.setAddandBindNewControl();
		parent.setScrolledCompositeSize();
		changeTitle(eItemDetails);
		// Add-to-quote is visible in the call-centre application with ycdRCP0502 or ycdRCP0501, or
		// in the store application with SOPSOM0502 or SOPSOM0501; the add-to-order check below
		// follows the same pattern with its own permissions.
		hideOrShowControl(parent.buttonAddToQuote , (YCDApplicationContext.getInstance().isCallCenterApplication() && (YRCPlatformUI.hasPermission("ycdRCP0502") || YRCPlatformUI.hasPermission("ycdRCP0501"))) || (YCDApplicationContext.getInstance().isStoreApplication() && (YRCPlatformUI.hasPermission("SOPSOM0502") || YRCPlatformUI.hasPermission("SOPSOM0501"))));
		hideOrShowControl(parent.buttonAddToOrder, 
				(YCDApplicationContext.getInstance().isCallCenterApplication() && 
						(YRCPlatformUI.hasPermission("ycdRCP0183") || YRCPlatformUI.hasPermission("ycdRCP0184"))) ||(YCDApplicationContext.getInstance().isStoreApplication() && (YRCPlatformUI.hasPermission("SOPSOM0009") || YRCPlatformUI.hasPermission("SOPSOM0036"))));
		// Re-lays out the button row so that hidden buttons free their space.
		parent.buttonAddToQuote.getParent().layout();
	}

	/**
	 * Looks only at the first attribute group type whose ClassificationPurposeCode is
	 * DISTINCT_ATTRIBUTES. If the item itself is a model item, its own ItemID becomes modelItemID
	 * and the link is shown with "Y". Otherwise the ClassificationCodes Model attribute is used
	 * with "N".
	 */
	private void handleStyleItems(Element itemDetails) {
		boolean isModelItem = YRCXmlUtils.getBooleanAttribute(YRCXmlUtils.getChildElement(itemDetails, "PrimaryInformation"), "IsModelItem");
		Element classificationCodes = YRCXmlUtils.getChildElement(itemDetails, "ClassificationCodes");
		Element itemAttributeGrpTypeList = YRCXmlUtils.getChildElement(itemDetails, "ItemAttributeGroupTypeList");
		Iterator itr = YRCXmlUtils.getChildren(itemAttributeGrpTypeList);
		for (Iterator iter = itr; iter.hasNext();) {
			Element itemAttributeGroupType = (Element) iter.next();
			String classificationPurposeCode = YRCXmlUtils.getAttribute(itemAttributeGroupType, "ClassificationPurposeCode");
			String modelItem = "";
			if (!"DISTINCT_ATTRIBUTES".equals(classificationPurposeCode))
				continue;
			if (isModelItem) {
				modelItem = getInputElement().getAttribute("ItemID");
				parent.showLnkStyleSizePopup("Y");
			} else if (!YRCPlatformUI.isVoid(classificationCodes.getAttribute("Model"))) {
				modelItem = classificationCodes.getAttribute("Model");
				parent.showLnkStyleSizePopup("N");
			}
			setModelItemID(modelItem);
			break;
		}
	}

	/**
	 * Returns false when the count of ChildItem nodes equals the count whose PrimaryInformation
	 * has Status '2000', including zero children. Example: 5 children with 5 matching gives false;
	 * 5 with 3 gives true. Void details give true.
	 */
	private boolean launchStyleItemsPopup(Element modelItemDetails) {

		if (!YRCPlatformUI.isVoid(modelItemDetails)){
			NodeList totalchildItemList = (NodeList) YRCXPathUtils.evaluate(modelItemDetails,
					"Item/ChildItemList/ChildItem", XPathConstants.NODESET);
			int totalChilditems = totalchildItemList.getLength();
			NodeList unpublishedchildItemList = (NodeList) YRCXPathUtils.evaluate(modelItemDetails,
					"Item/ChildItemList/ChildItem/PrimaryInformation[@Status='2000']", XPathConstants.NODESET);
			int noOfUnpublishedChilditems = unpublishedchildItemList.getLength();
			if(YRCPlatformUI.equals(noOfUnpublishedChilditems,totalChilditems))
				return false;
		}
		return true;
			
	}
	
	/**
	 * Mode 3 reads the modelItemId attribute and other modes read ItemID. The API reply is read
	 * from ctx straight after invokeApi, not through handleApiCompletion, and becomes the return
	 * value.
	 */
	private Element fetchItemDetails(Element element, int mode ) {
		String itemID = "";
		if (mode == 3) itemID = YRCXmlUtils.getAttribute(element, "modelItemId");
		else itemID = YRCXmlUtils.getAttribute(element, "ItemID");
		readcustomerSearchRule();
		String callingOrganizationCode= YRCXmlUtils.getAttribute(element, "CallingOrganizationCode");
		String defaultUom=YRCXmlUtils.getAttribute(element, "defaultUom");
		String customerID=YRCXmlUtils.getAttribute(element, "CustomerID");
		String currency=YRCXmlUtils.getAttribute(element, "Currency");
		Document inputXML = null;
		Timestamp pricingDate = null;
		// pricingDate is always null here. The "N" rule variant also passes BuyerUserId from the
		// page input.
		if(YRCPlatformUI.equals(customerSearchRule, "N"))
		{
		inputXML= YCDInputXMLUtils.getItemListForStyleSizePopup(
			callingOrganizationCode, itemID, defaultUom,"",customerID, currency, pricingDate,getInputElement().getAttribute("BuyerUserId"));
		}
		else{
			inputXML= YCDInputXMLUtils.getItemListForStyleSizePopup(
					callingOrganizationCode, itemID, defaultUom,"",customerID, currency, pricingDate);
		}
		YRCApiContext ctx = new YRCApiContext();
		ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizards.YCDItemDetailsWizard");
		ctx.setApiName("getItemListForOrderingModelItem");
		ctx.setInputXml(inputXML);
		new YRCApiCaller(ctx, true).invokeApi();
		return handleModelItemApiCompletion(ctx);
	}
	
	/**
	 * Returns the reply's root element only when the status is positive and the API name matches.
	 * A failed call is traced and null is returned.
	 */
	private Element handleModelItemApiCompletion(YRCApiContext ctx) {
		if (ctx.getInvokeAPIStatus() <= 0) {
			YRCPlatformUI.trace("Api failed: " + ctx.getApiName());
		}
		else if (YRCPlatformUI.equals("getItemListForOrderingModelItem", ctx.getApiName())) {
			return ctx.getOutputXml().getDocumentElement();
		}
		return null;
	}
	
	private void setModelItemID(String modelItem) {
		this.modelItemID = modelItem;
	}

	/**
	 * Mode 2 means the current item is the model; mode 3 adds modelItemId so fetchItemDetails
	 * looks up the other item. The fetched details are stored as "styleChildItems" before the
	 * popup check. After the dialog closes, a returned add-to-order element matters only in lookup
	 * mode; otherwise a "True" ItemDetailsSelected flag closes this page and raises "Closed".
	 */
	public void openStyleSizePopup() {
		if (modelItemID != null) {
			Document styleSizePopupInputDocument = YRCXmlUtils.createDocument("Document");
			Element styleSizePopupInputElement = styleSizePopupInputDocument.getDocumentElement();
			styleSizePopupInputElement.setAttribute("EnterpriseCode", getContextOrganizationCode());
			styleSizePopupInputElement.setAttribute("CallingOrganizationCode", getContextOrganizationCode());
			styleSizePopupInputElement.setAttribute("defaultUom", getInputElement().getAttribute("UnitOfMeasure"));
			styleSizePopupInputElement.setAttribute("ItemID", getInputElement().getAttribute("ItemID"));
	
			if (!YRCPlatformUI.isVoid(getContextCurrency())) {
				styleSizePopupInputElement.setAttribute("Currency", getContextCurrency());
			}
			if (!YRCPlatformUI.isVoid(getInputElement().getAttribute("CustomerID"))) {
				styleSizePopupInputElement.setAttribute("CustomerID", getInputElement().getAttribute("CustomerID"));
			}
	    				
			// mode 2: the current item is the model item; mode 3: the model item is a different item
			int mode = 0;
			if (getInputElement().getAttribute("ItemID").equals(modelItemID)) {
				mode = 2;
			} else {
				styleSizePopupInputElement.setAttribute("modelItemId", modelItemID);
				mode = 3;
				
			}
	
			Element modelItemDetails =  fetchItemDetails(styleSizePopupInputElement , mode);
			
			setModel("styleChildItems", modelItemDetails);
			boolean openstylepopup = launchStyleItemsPopup(modelItemDetails);
			if(!openstylepopup){
				YRCPlatformUI.showWarning("No_Child_Items", "Style_Items_Error");
				return;
			} else{
				YCDStyleSizeColorPopup owner = new YCDStyleSizeColorPopup(YRCPlatformUI.getShell(), 0,
					styleSizePopupInputElement, mode, false, lookupMode, null);
				YRCDialog dialog = new YRCDialog(owner, 657, 510,
						YRCPlatformUI.getFormattedString("Style_Size_Popup", new String[] { modelItemID }), null);
				dialog.open();
				// Resets the current page's cursor to the arrow once the modal dialog has
				// returned.
				YRCDesktopUI.getCurrentPage().getShell().setCursor(Display.getDefault().getSystemCursor(SWT.CURSOR_ARROW));
	
				Element styleSizeOutputElement = owner.getBehavior().getAddToOrderElement();
				if (null != styleSizeOutputElement) {
					if (lookupMode) {
						openItemSearchPage();
						raiseEvent(styleSizeOutputElement);
					}
				} else {
					// Nothing was added; close if the item details were selected in the popup
					Element model = owner.getBehavior().getModel("SelectedItem");
					if ("True".equals(YRCXmlUtils.getAttribute(model, "ItemDetailsSelected"))) {
						openItemSearchPage();
						raiseEvent("Closed");
					}
				}
			}
		}
	}

	/**
	 * Retitles the editor with the item alias only when alternate item IDs apply to the context
	 * organization, the alias is not void, and the current part is a YCDItemEditor.
	 */
	private void changeTitle(Element eItemDetails) {
		if (YCDApplicationContext.getInstance().isAltItemID(getContextOrganizationCode())) {
			String itemAlias = YCDItemUtils.getItemAlias(eItemDetails, YCDApplicationContext.getInstance().getItemAlias(getContextOrganizationCode()));
			if (!YRCPlatformUI.isVoid(itemAlias)) {
				Object currentPart = YRCDesktopUI.getCurrentPart();
				if (currentPart instanceof YCDItemEditor)
					((YCDItemEditor) currentPart).updateEditorTitle(eItemDetails, itemAlias);
			}
		}
	}

	/**
	 * Copies every ItemAttribute with IsKeyAttribute "Y" (any case) found under any
	 * ItemAttributeGroup into a new ImportantAttributes element. That element becomes the model
	 * even when empty, and the section is hidden when no attribute matched.
	 */
	private void checkForImportantAttributes(Element itemDetails) {
		Element eImportantAttributes = YRCXmlUtils.createDocument("ImportantAttributes").getDocumentElement();
		NodeList eleItemAttributeGroupArr = itemDetails.getElementsByTagName("ItemAttributeGroup");
		int noOfItemAttributeGroups = eleItemAttributeGroupArr.getLength();
		int noOfOtemAttributes = 0;
		boolean hasKeyAttributes = false;
		for (int i = 0; i < noOfItemAttributeGroups; i++) {
			Element eleItemAttributeGroup = (Element) eleItemAttributeGroupArr.item(i);
			NodeList eleItemAttributeArr = eleItemAttributeGroup.getElementsByTagName("ItemAttribute");
			noOfOtemAttributes = eleItemAttributeArr.getLength();
			for (int j = 0; j < noOfOtemAttributes; j++) {
				Element eleItemAttribute = (Element) eleItemAttributeArr.item(j);
				if (YRCXmlUtils.getAttribute(eleItemAttribute, "IsKeyAttribute").equalsIgnoreCase("Y")) {
					YRCXmlUtils.importElement(eImportantAttributes, eleItemAttribute);
					hasKeyAttributes = true;
				}
			}
		}
		setModel("ImportantAttributes", eImportantAttributes, false);
		if (!hasKeyAttributes)
			parent.hideImportantAttributes(true);
	}

	/**
	 * Messages are pushed only when the wizard behavior implements IYCDMessage; otherwise the
	 * looked-up texts are dropped.
	 */
	private void setDefaultMessages() {
		String customerMessage = "";
		String csrMessage = "";
			customerMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_ITEM_DETAILS");
			csrMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK");
		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizBehavior()).setCurrentCustomerMessage(customerMessage);
			((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(csrMessage);
		}
	}

	/**
	 * Hides both list-price labels when UnitPrice equals ListPrice or BundleTotal is positive.
	 * Example: 20 and 25 with no bundle keeps them shown; 20 and 20 hides them. Without
	 * ComputedPrice nothing changes.
	 */
	public void priceStrikeThrough(Element itemDetails) {
		Element ePrice = YRCXmlUtils.getXPathElement(itemDetails, "Item/ComputedPrice");
		if (!YRCPlatformUI.isVoid(ePrice)) {
			double unitPrice = YRCXmlUtils.getDoubleAttribute(ePrice, "UnitPrice");
			double listPrice = YRCXmlUtils.getDoubleAttribute(ePrice, "ListPrice");
			if (unitPrice == listPrice || YRCXmlUtils.getDoubleAttribute(ePrice, "BundleTotal") > 0) {
				hideOrShowControl(parent.labelListPrice, false);
				hideOrShowControl(parent.lblListPrice, false);
			}

		}
	}

	/**
	 * Base handling runs for every reply; page-specific routing runs only for a positive status.
	 * getItemListForOrdering comes from getInputforItemAssociations, the two details names from
	 * callGetItemListForOrdering, and getCommonCodeList from callAttributePostfixCommonCodeApi.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		super.handleBaseApiCompletion(ctx);
		if (ctx.getInvokeAPIStatus() > 0) {
			if (YRCPlatformUI.equals(ctx.getApiName(), "getItemListForOrdering")) {
				setMoreDetailsInput(ctx);
			} else if (ctx.getApiName().equals("getItemListForOrderingItemDetails") || ctx.getApiName().equals("getItemListForOrderingItemDetailsNoAvail")) {
				setTheModel(ctx);
			} else if (YRCPlatformUI.equals(ctx.getApiName(), "getCommonCodeList")) {
				Element output = ctx.getOutputXml().getDocumentElement();
				setModel("AttributePostfixModel", output);
			}
		}
	}

	/**
	 * The call-centre or stores pane gets the same reply first. With an Item, the page is filled
	 * and shown. Without one, the first reply triggers a single retry with IsForOrdering="N"; an
	 * empty retry shows the panel with every order button hidden.
	 */
	private void setTheModel(YRCApiContext ctx) {
		if(YCDApplicationContext.getInstance().isCallCenterApplication() || YRCPlatformUI.equals(YCDApplicationContext.getInstance().getShowCallCenterPanelInStore(),"Y"))
			parent.getCallCenterPane().getMyBehavior().setTheModel(ctx);
		else
			parent.getStoresPane().getMyBehavior().setTheModel(ctx);
		Element e = ctx.getOutputXml().getDocumentElement();
		Element eItem = YRCXmlUtils.getChildElement(e, "Item");
		if (!YRCPlatformUI.isVoid(eItem)) {
			// Copies the root Currency onto the Item so getContextCurrency and the unit-price
			// binding read it from "Results".
			eItem.setAttribute("Currency", e.getAttribute("Currency"));
			// A pricing date from the input is written onto the item, and the labels showing which
			// date prices apply to are made visible.
			if (!YRCPlatformUI.isVoid(getInputElement().getAttribute("PricingDate"))) {
				YRCXmlUtils.setAttribute(eItem, "PricingDate", YRCXmlUtils.getDateTimeAttribute(getInputElement(), "PricingDate", true), true);	
			    hideOrShowControl(parent.lblAllPricesShownFor, true);
			    hideOrShowControl(parent.lblPricingDate, true);
			}	
			initializingItemDetailsPage(eItem);
			setDefaultMessages();
			if (!YRCPlatformUI.isVoid(YCDItemUtils.getItemURL(getModel("Results"), getRule("YCD_ITEM_ASSET_URL")))) {
				showItemUrlLink();
			}
			hideOrShowControl(parent.pnlRoot, true);
			parent.pnlRoot.layout();
		}
		else  if (!YRCPlatformUI.equals(ctx.getInputXml().getDocumentElement().getAttribute("IsForOrdering"), "N")) {
			callGetItemListForOrdering(false);
			isForOrdering = false;
		} else  {
			setDefaultMessages();
			hideOrShowControl(parent.pnlRoot, true);
			hideButtons();
			parent.pnlRoot.layout();
		}
	}

	/**
	 * Hides the four order buttons and disables the matching actions, then lays out the whole page
	 * tree.
	 */
	private void hideButtons() {	
		hideOrShowControl(parent.buttonAddToOrder,false);
		hideOrShowControl(parent.buttonAddToQuote,false);
		hideOrShowControl(parent.buttonCreateOrder,false);	
		hideOrShowControl(parent.buttonMoreDetails,false);
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDItemCreateOrder", false);
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDItemAddToOrderBack", false);
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDItemAddToQuoteAction", false);
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDItemMoreDetails", false);
		parent.layout(true, true);
	}

	/**
	 * Handles the getItemListForOrdering reply. The dialog title uses the ItemID from the
	 * Information target model. Currency and CallingOrganizationCode move from the reply root onto
	 * the first Item, and the 700x300 accessories dialog opens only when such an Item exists.
	 */
	private void setMoreDetailsInput(YRCApiContext ctx) {
		Element eMoreDetails = ctx.getOutputXml().getDocumentElement();
		Element eItemInformation = getItemInformation();
		String currentItemID = eItemInformation.getAttribute("ItemID");
		String Accessories = YRCPlatformUI.getFormattedString("More_Details_Of_Selected_Item", new String[] { currentItemID });
		Element eMoreDet = (Element) eMoreDetails.getElementsByTagName("Item").item(0);
		if (!YRCPlatformUI.isVoid(eMoreDet)) {
			eMoreDet.setAttribute("Currency", eMoreDetails.getAttribute("Currency"));
			eMoreDet.setAttribute("CallingOrganizationCode",eMoreDetails.getAttribute("CallingOrganizationCode"));
			YCDItemAccessories accessoriesInfo = new YCDItemAccessories(YRCPlatformUI.getShell(), 0, eMoreDet);
			YRCDialog dialog = new YRCDialog(accessoriesInfo, 700, 300, Accessories, "ApplicationTitleImage");
			dialog.open();
		}
	}

	private void forPromotions(Element elementNewApi) {
		Element Promotions = YRCXmlUtils.getXPathElement(elementNewApi, "Item/PromotionList");
		setModel("Promotions", Promotions, false);

	}

	public void showMoreDetails() {
		parent.showMoreDetails();
	}

	public String getCustomerMessage() {
		return "";
	}

	public String getStatusMessage() {
		return null;
	}

	public Element getItemDetails() {
		return getModel("ItemDetails");
	}

	/**
	 * Adds OrganizationCode to the target model element itself, so the change stays on that
	 * element and is not made on a copy.
	 */
	public Element getItemInformation() {
		Element e = getTargetModel("Information");
		e.setAttribute("OrganizationCode", getContextOrganizationCode());
		return e;
	}

	public String getCustomerName() {
		return null;
	}

	/**
	 * Shows the error and returns true when hasError reports one; callers can stop on true.
	 */
	public boolean checkErrors() {
		if (hasError()) {
			showError();
			return true;
		}
		return false;
	}

	public void setLookupMode(boolean lookupMode) {
		this.lookupMode = lookupMode;
	}

	/**
	 * Outside lookup and shared modes it closes editors. With no Item in the create-order element
	 * (no "Results" yet), it closes by editor id; otherwise it closes the editors for those items.
	 * In lookup or shared mode it closes the parent's shell.
	 */
	public void openItemSearchPage() {
		if (!lookupMode && !sharedTask) {
			Element itemElemForCreateOrder = getItemElementForCreateOrder();
			NodeList item = itemElemForCreateOrder.getElementsByTagName("Item");
			if (YRCPlatformUI.isVoid(item) || !(item.getLength() > 0)) {
				YRCPlatformUI.closeEditor("com.pelmevel.pca.ycd.rcp.editors.YCDItemEditor", false);
			} else {
				YCDItemUtils.closeItemEditors(itemElemForCreateOrder);
			}
		}
		else{
			parent.getParent().getShell().close();
		}
	}

	/**
	 * Maps a control name to its display text and returns "" for any other name. lblUom is
	 * localized only when the UOM display rule is not "H"; with "H" it also returns "". The unit
	 * price uses the "Results" currency.
	 */
	public String evaluateDynamicBinding(String controlName, Element modelElem) {
		if("txtOnHand".equals(controlName))
			return YCDItemUtils.getAvailableQuantity(modelElem);
		else if (controlName.equals("lblUom") && !YCDApplicationContext.getInstance().getUnitOfMeasureDisplayRule().equals("H")) {
			return YCDUnitOfMeasureUtils.getDBLocalizedInventoryUOM(modelElem.getAttribute("UnitOfMeasure"), getModel("getItemUOMMasterList"));
		}else if(controlName.equals("txtItemID")){
			return YCDItemUtils.getItemDisplay(modelElem,"DISPLAYITEMID");
		}else if(controlName.equals("txtDescription")){
			return YCDItemUtils.getItemDisplay(modelElem, "ENTRY");
		}
		else if(controlName.equals("labelUnitPrice"))
			return YCDItemUtils.getDisplayUnitPrice(modelElem, getModel("Results").getAttribute("Currency"),"Results:Item/ComputedPrice/@UnitPrice");
		else if(controlName.equals("lblItem")){
			return YCDItemUtils.getImageUrlForItem(modelElem);			
		}
		return "";
	}

	/**
	 * Builds the getItemListForOrdering request for the more-details dialog. A ShipNode is added
	 * only when a store code exists. CustomerInformation is created on first use to hold
	 * CustomerID and BuyerUserId. IsForOrdering="N" is sent only after the main item request
	 * needed its retry.
	 */
	public void getInputforItemAssociations() {
		Element e = YRCXmlUtils.createDocument("Item").getDocumentElement();
		e.setAttribute("GetUnpublishedItems", getInputElement().getAttribute("GetUnpublishedItems"));
		e.setAttribute("IgnoreInvalidItems", "N");
		e.setAttribute("CallingOrganizationCode", getContextOrganizationCode());
		if (!YRCPlatformUI.isVoid(YCDApplicationContext.getInstance().getStore())) {
			Element eleShipNodes = YRCXmlUtils.createChild(e, "ShipNodes");
			Element eleShipNode = YRCXmlUtils.createChild(eleShipNodes, "ShipNode");
			YRCXmlUtils.setAttribute(eleShipNode, "Node", YCDApplicationContext.getInstance().getStore());
		}
		e.setAttribute("ItemID", getInputElement().getAttribute("ItemID"));
		e.setAttribute("UnitOfMeasure", getInputElement().getAttribute("UnitOfMeasure"));
		e.setAttribute("IgnoreOrdering", "Y");
		e.setAttribute("InheritAttributesFromClassification", "Y");
		e.setAttribute("ItemGroupCode", "PROD");
		e.setAttribute("PurposeForDisplayClassification", "SPECIFICATION");
		e.setAttribute("ExecuteQueries", "Y");

		if (!YRCPlatformUI.isVoid(getInputElement().getAttribute("CustomerID"))) {
			YRCXmlUtils.getChildElement(e, "CustomerInformation", true).setAttribute("CustomerID", getInputElement().getAttribute("CustomerID"));
		}
		if (!YRCPlatformUI.isVoid(getInputElement().getAttribute("BuyerUserId"))) {
			YRCXmlUtils.getChildElement(e, "CustomerInformation", true).setAttribute("BuyerUserId", getInputElement().getAttribute("BuyerUserId"));
		}
		if (!isForOrdering) {
			e.setAttribute("IsForOrdering", "N");
		}
		e.setAttribute("Currency", getContextCurrency());
		if (!YRCPlatformUI.isVoid(getInputElement().getAttribute("PricingDate"))) {
			YRCXmlUtils.setAttribute(e, "PricingDate", YRCXmlUtils.getDateTimeAttribute(getInputElement(), "PricingDate", true), true);
		}
			
		YRCApiContext context = new YRCApiContext();
		context.setInputXml(e.getOwnerDocument());
		context.setApiName("getItemListForOrdering");
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizards.YCDItemDetailsWizard");
		callApi(context);
	}

	/**
	 * Does nothing when the parent reports adding disabled. In lookup mode the page closes and
	 * listeners receive the input element; otherwise order capture opens.
	 */
	public void handleAddtoOrderButtonSelected() {
		if (parent.isAddingToOrderEnabled()) {
			if (lookupMode) {
				openItemSearchPage();
				raiseEvent(getInputElement());
			} else {
				openOrderCapturePopUp();
			}
		}
	}

	public void handleAddtoQuoteButtonSelected() {
		addToQuote();
	}

	/**
	 * SearchReference1 and CustomerID are written onto the "Results" element itself before it is
	 * imported into the ItemList for the quote search popup.
	 */
	void addToQuote() {
		Element itemList = YRCXmlUtils.createDocument("ItemList").getDocumentElement();
		itemList.setAttribute("CallingOrganizationCode", getContextOrganizationCode());
		if (!YRCPlatformUI.isVoid(getInputElement().getAttribute("SearchReference1"))) {
			itemList.setAttribute("SearchReference1", getInputElement().getAttribute("SearchReference1"));
		}
		if (!YRCPlatformUI.isVoid(getInputElement().getAttribute("CustomerID"))) {
			itemList.setAttribute("CustomerID", getInputElement().getAttribute("CustomerID"));
		}
		Element selectedTableElement = getModel("Results");
		if (!YRCPlatformUI.isVoid(getInputElement().getAttribute("SearchReference1"))) {
			selectedTableElement.setAttribute("SearchReference1", getInputElement().getAttribute("SearchReference1"));
		}
		if (!YRCPlatformUI.isVoid(getInputElement().getAttribute("CustomerID"))) {
			selectedTableElement.setAttribute("CustomerID", getInputElement().getAttribute("CustomerID"));
		}
		YRCXmlUtils.importElement(itemList, selectedTableElement);
		YCDItemUtils.openQuoteSearchPopup(itemList);
	}

	/**
	 * Copies the input element, marks SharedTask when set, and adds a PrimaryInformation child
	 * holding the configurable, preconfigured and default product class flags from "Results". The
	 * popup opens only when "Results" exists.
	 */
	private void openOrderCapturePopUp() {
		Element itemList = YRCXmlUtils.createDocument("ItemList").getDocumentElement();
		itemList.setAttribute("CallingOrganizationCode", getContextOrganizationCode());

		if (!YRCPlatformUI.isVoid(getInputElement().getAttribute("SearchReference1"))) {
			itemList.setAttribute("SearchReference1", getInputElement().getAttribute("SearchReference1"));
		}

		if (!YRCPlatformUI.isVoid(getInputElement().getAttribute("CustomerID"))) {
			YRCXmlUtils.getChildElement(itemList, "CustomerInformation", true).setAttribute("CustomerID", getInputElement().getAttribute("CustomerID"));
		}
		Element itemDetail = YRCXmlUtils.getCopy(getInputElement());
		if (sharedTask) {
			YRCXmlUtils.setAttribute(itemDetail, "SharedTask", "Y");
		}
			
		Element tempPrimaryInfo = YRCXmlUtils.createChild(itemDetail, "PrimaryInformation");
		Element result = getModel("Results");
		if (!YRCPlatformUI.isVoid(result)) {
			itemDetail.setAttribute("UnitOfMeasure", result.getAttribute("UnitOfMeasure"));
			Element primaryInfo = (Element) YRCXmlUtils.getXPathElement(result, "Item/PrimaryInformation");
			tempPrimaryInfo.setAttribute("IsConfigurable", primaryInfo.getAttribute("IsConfigurable"));
			tempPrimaryInfo.setAttribute("IsPreConfigured", primaryInfo.getAttribute("IsPreConfigured"));
			tempPrimaryInfo.setAttribute("DefaultProductClass", primaryInfo.getAttribute("DefaultProductClass"));
		
			YRCXmlUtils.importElement(itemList, itemDetail);
			YCDItemUtils.openOrderSearchPopup(itemList);
		}
		
	}

	/**
	 * On success the same item list is built again to close the editors; in shared mode the shell
	 * is closed instead.
	 */
	public void createOrder() {

		if (parent.isAddingToOrderEnabled()) {
			boolean isSuccessful = YCDOrderEntryUtils.openNewOrderEntryEditor(getItemElementForCreateOrder());
			if (isSuccessful) {
				if (sharedTask) {
					parent.getParent().getShell().close();
				} else {
					YCDItemUtils.closeItemEditors(getItemElementForCreateOrder());
				}
			}
		}
	}

	/**
	 * Returns an ItemList that holds the copied input item, with configurable flags, only when
	 * "Results" exists; otherwise the list has no Item, which openItemSearchPage checks for.
	 */
	private Element getItemElementForCreateOrder() {
	
		Element itemListForCreateOrder = YRCXmlUtils.createDocument("ItemList").getDocumentElement();
		if (getInputElement().hasAttribute("CallingOrganizationCode"))
			itemListForCreateOrder.setAttribute("CallingOrganizationCode", getInputElement().getAttribute("CallingOrganizationCode"));
		Element itemDetail = YRCXmlUtils.getCopy(getInputElement());
		Element tempPrimaryInfo = YRCXmlUtils.createChild(itemDetail, "PrimaryInformation");
		Element result = getModel("Results");
		if (!YRCPlatformUI.isVoid(result)) {
			Element primaryInfo = (Element) YRCXmlUtils.getXPathElement(result, "Item/PrimaryInformation");
			tempPrimaryInfo.setAttribute("IsConfigurable", primaryInfo.getAttribute("IsConfigurable"));
			tempPrimaryInfo.setAttribute("IsPreConfigured", primaryInfo.getAttribute("IsPreConfigured"));
			YRCXmlUtils.importElement(itemListForCreateOrder, itemDetail);
		}

		return itemListForCreateOrder;
	}

	/**
	 * Creates the list on first use; a listener added twice is kept twice and so notified twice.
	 */
	public void addChangeListener(IYCDUIChangeListener listener) {
		if (YRCPlatformUI.isVoid(listeners))
			listeners = new ArrayList();
		listeners.add(listener);
	}

	/**
	 * Wraps obj in one YCDUIChangeEvent and passes that same event to each listener in order.
	 */
	public void raiseEvent(Object obj) {
		Iterator it = listeners.iterator();
		YCDUIChangeEvent event = new YCDUIChangeEvent(obj);
		while (it.hasNext()) {
			((IYCDUIChangeListener) it.next()).actionPerformed(event);
		}
	}

	public void removeChangeListener(IYCDUIChangeListener listener) {
	}

	/**
	 * Pickup shows Yes for "Y" or "M"; otherwise No and the more-stores link is hidden. When
	 * getShowDeliverySeparately is "N", shipping merges both flags. Example: delivery "Y",
	 * shipping "N" gives shipping Yes under "N", but shipping No and delivery Yes otherwise.
	 */
	private void setDeliveryOptions(Element itemDetails) {
		Element primaryInfo = YRCXmlUtils.getXPathElement(itemDetails, "Item/PrimaryInformation");
		String delivery = primaryInfo.getAttribute("IsDeliveryAllowed");
		String storePickup = primaryInfo.getAttribute("IsPickupAllowed");
		String shipping = primaryInfo.getAttribute("IsShippingAllowed");
		if(!storePickup.equals("Y") && !storePickup.equals("M")){
			parent.getLabelPickUp().setText(YRCPlatformUI.getString("No"));
			parent.setMoreStoresVisible(false,YCDApplicationContext.getInstance().isCallCenterApplication());
		}
		else{
			parent.getLabelPickUp().setText(YRCPlatformUI.getString("Yes"));
		}
		
		Element ePrimInfo = YRCXmlUtils.getChildElement(itemDetails,"PrimaryInformation");
		// A configurable item that is not preconfigured also hides more stores, even when pickup
		// is allowed.
		if (YRCXmlUtils.getBooleanAttribute(ePrimInfo, "IsConfigurable") && !YRCXmlUtils.getBooleanAttribute(ePrimInfo, "IsPreConfigured")) {
			parent.setMoreStoresVisible(false,YCDApplicationContext.getInstance().isCallCenterApplication());
		}
		
		if (YRCPlatformUI.equals(getShowDeliverySeparately(), "N")) {
			if (delivery.equals("Y") || shipping.equals("Y") || delivery.equals("M") || shipping.equals("M")) {
			parent.getLabelShipping().setText(YRCPlatformUI.getString("Yes"));
			} else {
				parent.getLabelShipping().setText(YRCPlatformUI.getString("No"));
			}
		} else {
			if (shipping.equals("Y") || shipping.equals("M")) {
				parent.getLabelShipping().setText(YRCPlatformUI.getString("Yes"));
			} else {
				parent.getLabelShipping().setText(YRCPlatformUI.getString("No"));
			}
			if (delivery.equals("Y") || delivery.equals("M")) {
				parent.getLabelDelivery().setText(YRCPlatformUI.getString("Yes"));
			} else {
				parent.getLabelDelivery().setText(YRCPlatformUI.getString("No"));
			}
		}
	}

	/**
	 * Bundle shows Yes only for KitCode "BUNDLE", and the two configuration labels show Yes only
	 * for exactly "Y".
	 */
	private void setBundleInfo(Element itemDetails) {
		Element primaryInfo = (Element) YRCXmlUtils.getXPathElement(itemDetails, "Item/PrimaryInformation");
		String bundleParent = primaryInfo.getAttribute("KitCode");
		String IsConfigurable = primaryInfo.getAttribute("IsConfigurable");
		String IsPreConfigured = primaryInfo.getAttribute("IsPreConfigured");

		if (YRCPlatformUI.equals(bundleParent, "BUNDLE")) {
			parent.getLabelBundle().setText(YRCPlatformUI.getString("Yes"));
		} else {
			parent.getLabelBundle().setText(YRCPlatformUI.getString("No"));
		}

		if (YRCPlatformUI.equals(IsConfigurable, "Y")) {
			parent.getLabelConfigItem().setText(YRCPlatformUI.getString("Yes"));
		} else {
			parent.getLabelConfigItem().setText(YRCPlatformUI.getString("No"));
		}
		
		if (YRCPlatformUI.equals(IsPreConfigured, "Y")) {
			parent.getLabelPreConfigItem().setText(YRCPlatformUI.getString("Yes"));
		} else {
			parent.getLabelPreConfigItem().setText(YRCPlatformUI.getString("No"));
		}
	}

	public String getModelItemID() {
		return this.modelItemID;
	}

	/**
	 * Opens the URL built from "Results" and rule YCD_ITEM_ASSET_URL with the platform's default
	 * program, and does nothing when the URL is void.
	 */
	public void openItemURL() {
		String url = YCDItemUtils.getItemURL(getModel("Results"), getRule("YCD_ITEM_ASSET_URL"));
		if (!YRCPlatformUI.isVoid(url)) {
			Program.launch(url);
		}
		
	}
	
	/**
	 * Precedence: "Results" Currency, then the input's Currency, then the context organization's
	 * enterprise currency.
	 */
	public String getContextCurrency() {
		if (!YRCPlatformUI.isVoid(getModel("Results")) && !YRCPlatformUI.isVoid(getModel("Results").getAttribute("Currency"))) {
			return getModel("Results").getAttribute("Currency");
		} else if (!YRCPlatformUI.isVoid(getInputElement().getAttribute("Currency"))) {
			return getInputElement().getAttribute("Currency");
		} else {
			return getEnterpriseCurrency(getContextOrganizationCode());
		}
	}
	
	/**
	 * Resolves the value with the AttributePostfixModel loaded by the common-code request; before
	 * that reply arrives the model is not set.
	 */
	public String getAttributeValue(Element element) {
		return YCDItemUtils.getAttributeValue(element, getModel("AttributePostfixModel"));
	}
}
