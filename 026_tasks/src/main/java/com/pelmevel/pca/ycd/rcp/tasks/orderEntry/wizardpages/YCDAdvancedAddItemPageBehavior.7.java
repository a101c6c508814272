package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDOverridePricePanelObserver;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDOrderEntryAddItems;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUnitPriceDisplayLine;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOpenBoxUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import java.util.Iterator;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDAdvancedAddItemPageBehavior extends YCDAdvancedAddItemPageBaseBehavior implements YCDOverridePricePanelObserver, IYCDUIChangeSource, IYCDUIChangeListener, IYCDOrderEntryAddItems, IYCDUnitPriceDisplayLine {

	private YCDAdvancedAddItemPageHelper helper;
	private String sEnterpriseCode;
	private String sDocumentType;
	private String sDraftOrder;
	private String sUserID = null;
	private String sBillToID = null;
	private String sOrderHeaderKey;
	private String[] shipNodes;
	private Element targetPersonInfoShipTo;
	private String enterpriseCurrency;
	private String customerSearchRule;

	/**
	 * Rebuilds the override icons and radio layout for the selected line. All three override
	 * labels are hidden first, so a line that is not a draft line, or whose item is not found,
	 * ends with no icon shown.
	 */
	private void showHideOverrideDeliveryMethodIcons(Element selectedOrderLine) {
		hideOrShowControl(getControl("lblDeliveryOverride"), false);
		hideOrShowControl(getControl("lblShipOverride"), false);
		hideOrShowControl(getControl("lblPickOverride"), false);
		String uniqueKey = selectedOrderLine.getAttribute("TransactionalLineId");
		//Show target icons only for Items added to draft order but not for the items that are already in released order 
		if(!YRCPlatformUI.isVoid(uniqueKey) && isDraftOrderLine(selectedOrderLine)){

			Element itemElement = getItemElement(uniqueKey);
			if(!YRCPlatformUI.isVoid(itemElement)){

				Element primaryInfoElement = YRCXmlUtils.getChildElement(itemElement, "PrimaryInformation");
				String deliveryAllowedFromCatalog = primaryInfoElement.getAttribute("IsDeliveryAllowed");
				String shippingAllowedFromCatalog = primaryInfoElement.getAttribute("IsShippingAllowed");
				String pickupAllowedFromCatalog = primaryInfoElement.getAttribute("IsPickupAllowed");
				String deliveryAllowedFromUE ="";
				String shippingAllowedFromUE ="";
				String pickupAllowedFromUE ="";

				if(isDeliveryOverrideUEImplemented()){
					deliveryAllowedFromUE = primaryInfoElement.getAttribute("IsDeliveryAllowedThroughOverride");
					shippingAllowedFromUE = primaryInfoElement.getAttribute("IsShippingAllowedThroughOverride");
					pickupAllowedFromUE = primaryInfoElement.getAttribute("IsPickupAllowedThroughOverride");
					if(!YRCPlatformUI.isVoid(deliveryAllowedFromUE) && showDeliverySeparately()){
						// M is treated the same as Y on both sides, so M against Y does not count
						// as an override and shows no icon.
						if(YRCPlatformUI.equals(deliveryAllowedFromUE, "M")){
							deliveryAllowedFromUE = "Y";
						}
						if(YRCPlatformUI.equals(deliveryAllowedFromCatalog, "M")){
							deliveryAllowedFromCatalog = "Y";
						}
						hideOrShowControl(parent.lblDeliveryOverride, !YRCPlatformUI.equals(deliveryAllowedFromUE, deliveryAllowedFromCatalog));
					}

					if (!YRCPlatformUI.isVoid(shippingAllowedFromUE)) {
						if(YRCPlatformUI.equals(shippingAllowedFromUE, "M"))
						{
							shippingAllowedFromUE="Y";
						}
						if(YRCPlatformUI.equals(shippingAllowedFromCatalog, "M"))
						{
							shippingAllowedFromCatalog="Y";
						}

						// In this branch deliveryAllowedFromUE was never turned from M into Y, so
						// both values are tested. Setting both shipping values to Y makes them
						// equal, which hides the ship icon whenever delivery is allowed through
						// the override.
						if(!showDeliverySeparately() && (YRCPlatformUI.equals(deliveryAllowedFromUE, "M") || YRCPlatformUI.equals(deliveryAllowedFromUE, "Y"))){
							shippingAllowedFromUE = "Y";
							shippingAllowedFromCatalog = "Y";
						}

						hideOrShowControl(parent.lblShipOverride,
								!YRCPlatformUI.equals(shippingAllowedFromUE, shippingAllowedFromCatalog));
					}				

					if(!YRCPlatformUI.isVoid(pickupAllowedFromUE) && isPickUpAllowedAtEnterpriseLevel()){
						if(YRCPlatformUI.equals(pickupAllowedFromUE, "M"))
						{
							pickupAllowedFromUE="Y";
						}
						if(YRCPlatformUI.equals(pickupAllowedFromCatalog, "M"))
						{
							pickupAllowedFromCatalog="Y";
						}
						hideOrShowControl(parent.lblPickOverride, !YRCPlatformUI.equals(pickupAllowedFromUE, pickupAllowedFromCatalog));
					}
				}
				// When the override exit is not implemented, the override values stay empty. The
				// buttons then follow the catalog flags alone.
				enableDisableFulfillmentMethod(deliveryAllowedFromUE, deliveryAllowedFromCatalog, "deliveryRadioBtn", primaryInfoElement);
				enableDisableFulfillmentMethod(shippingAllowedFromUE, shippingAllowedFromCatalog, "shippingRadioBtn", primaryInfoElement);
				enableDisableFulfillmentMethod(pickupAllowedFromUE, pickupAllowedFromCatalog, "pickUpRadioBtn", primaryInfoElement);
			}
		}
		// A radio button whose override label is hidden spans the label's columns as well; a
		// visible label leaves the button at one column. Pickup takes two columns, shipping and
		// delivery take three.
		Object pickupLayout =parent.pickUpRadioBtn.getLayoutData();
		if(pickupLayout instanceof GridData)
		{
			if(!parent.lblPickOverride.isVisible()){
				((GridData)pickupLayout).horizontalSpan=2;
			}
			else{
				((GridData)pickupLayout).horizontalSpan=1;
			}
		}
		Object shipLayout =parent.shippingRadioBtn.getLayoutData();
		if(shipLayout instanceof GridData)
		{
			if(!parent.lblShipOverride.isVisible()){
				((GridData)shipLayout).horizontalSpan=3;
			}
			else{
				((GridData)shipLayout).horizontalSpan=1;
			}
		}
		Object delLayout =parent.deliveryRadioBtn.getLayoutData();

		if(delLayout instanceof GridData){
			if(!parent.lblDeliveryOverride.isVisible()){
				((GridData)delLayout).horizontalSpan=3;
			}
			else{
				((GridData)delLayout).horizontalSpan=1;
			}
		}


		// A GridData change has no effect until the composite lays out again, so the spans set
		// above need this call.
		parent.layout(true,true);
	}

	/**
	 * Rules for enabling a button. If the override value is empty and the catalog value is N, the
	 * button is disabled, except shipping, which is checked again through isShippingAllowed. An
	 * override value of N always disables. Anything else enables, so an override of Y beats a
	 * catalog N.
	 */
	private void enableDisableFulfillmentMethod(String allowedFromUE,
			String allowedFromCatalog, String ctrlName,
			Element primaryInfoElement) {

		boolean resultDeliveryAllowed=true;
		if(YRCPlatformUI.isVoid(allowedFromUE) && YRCPlatformUI.equals("N",allowedFromCatalog))
		{
			if(YRCPlatformUI.equals(ctrlName, "shippingRadioBtn"))
			{
				if(isShippingAllowed(primaryInfoElement))
				{
					resultDeliveryAllowed=true;
				}else
				{
					resultDeliveryAllowed=false;
				}
			}
			else{
				resultDeliveryAllowed=false;
			}
		}
		else if(YRCPlatformUI.equals("N",allowedFromUE))
		{
			resultDeliveryAllowed=false;
		}
		Button button = (Button)getControl(ctrlName);
		button.setEnabled(resultDeliveryAllowed);				

	}



	/**
	 * Unlike getBlankOrderLine, this turns a found blank line into a regular line by setting
	 * IsBlankLine to N. A newly created line is returned with IsBlankLine still Y.
	 */
	private Element getBlankOrderLineAndResetIfNotBlank(Element orderModel) {
		Element orderLinesElement = YRCXmlUtils.getChildElement(orderModel, "OrderLines");
		for (Iterator it = YRCXmlUtils.getChildren(orderLinesElement); it.hasNext();) {
			Element orderLineElement = (Element) it.next();
			String blankLine = orderLineElement.getAttribute("IsBlankLine");
			if ("Y".equals(blankLine)) {
				orderLineElement.setAttribute("IsBlankLine", "N");
				return orderLineElement;
			}
		}
		Element newBlankLine = createNewBlankOrderLine();
		YRCXmlUtils.importElement(orderLinesElement, newBlankLine);
		return newBlankLine;
	}

	private Element getBlankOrderLine(Element orderModel) {
		Element orderLinesElement = YRCXmlUtils.getChildElement(orderModel, "OrderLines");
		for (Iterator it = YRCXmlUtils.getChildren(orderLinesElement); it.hasNext();) {
			Element orderLineElement = (Element) it.next();
			String blankLine = orderLineElement.getAttribute("IsBlankLine");
			if ("Y".equals(blankLine)) {
				return orderLineElement;
			}
		}
		Element newBlankLine = createNewBlankOrderLine();
		YRCXmlUtils.importElement(orderLinesElement, newBlankLine);
		return newBlankLine;
	}

	public void populateDefaultTableItemAttributes(final String tableName, Element element) {		
		element.setAttribute("IsBlankLine", "Y");
		element.setAttribute("ItemGroupCode", "PROD");
		YRCXmlUtils.setAttributeValue(element,"/OrderLine/OrderLineTranQuantity/@OrderedQty","");
		element = removeChildElements(element);
		Element itemDetails = YRCXmlUtils.getChildElement(element, "ItemDetails", true);
		itemDetails.setAttribute("ItemID", "");
	}

	private Element removeChildElements(Element element) {
		for (Iterator iter = YRCXmlUtils.getChildren(element); iter.hasNext();) {
			Element e1 = (Element) iter.next();
			element.removeChild(e1);
		}

		return element;
	}

	private Element createNewBlankOrderLine() {
		Element orderLineElement = YRCXmlUtils.createDocument("OrderLine").getDocumentElement();
		orderLineElement.setAttribute("IsBlankLine", "Y");
		orderLineElement.setAttribute("ItemGroupCode", "PROD");
		YRCXmlUtils.setAttributeValue(orderLineElement, "/OrderLine/OrderLineTranQuantity/@OrderedQty", "");
		Element itemDetails = YRCXmlUtils.createChild(orderLineElement, "ItemDetails");
		itemDetails.setAttribute("ItemID", "");
		return orderLineElement;
	}



	/**
	 * If the summary model is not loaded, this builds a minimal Order from the page fields.
	 * Currency is set only when the OrgLocaleForCurrency model exists. The local
	 * enterpriseCurrency hides the field of the same name, so the field is left unchanged.
	 */
	public Element getOrderDetailsNameSpace() {
		Element orderDetailsModel = getModel("getSalesOrderDetailsForSummaryPage");
		if(YRCPlatformUI.isVoid(orderDetailsModel)){
			orderDetailsModel = YRCXmlUtils.createDocument("Order").getDocumentElement();
			orderDetailsModel.setAttribute("EnterpriseCode", sEnterpriseCode);
			orderDetailsModel.setAttribute("OrderHeaderKey", sOrderHeaderKey);
			orderDetailsModel.setAttribute("DocumentType", sDocumentType);
			orderDetailsModel.setAttribute("DraftOrderFlag", sDraftOrder);
			Element priceInfo = YRCXmlUtils.getChildElement(orderDetailsModel, "PriceInfo", true);
			Element orgLocaleElem=getModel("OrgLocaleForCurrency");
			if (!YRCPlatformUI.isVoid(orgLocaleElem)) {
				String enterpriseCurrency= YRCXmlUtils.getAttributeValue(orgLocaleElem, "/LocaleList/Locale/@Currency");
				priceInfo.setAttribute("Currency", enterpriseCurrency);
			}
		}
		return orderDetailsModel;
	}


	/**
	 * Availability is requested only for draft or new lines that are not open-box items. An item
	 * that is configurable but neither preconfigured nor configured gets no input; only the
	 * preview panel is refreshed.
	 */
	private void callAvailabilityAPIForProdItems(String uniqueKey) {
		Element orderLineElement = getOrderLineElement(uniqueKey);
		boolean isConfigurable = YRCXmlUtils.getBoolean(YRCXmlUtils.getAttributeValue(orderLineElement, "/OrderLine/ItemDetails/PrimaryInformation@IsConfigurable"));
		boolean isPreconfigured = YRCXmlUtils.getBoolean(YRCXmlUtils.getAttributeValue(orderLineElement, "/OrderLine/ItemDetails/PrimaryInformation@IsPreConfigured"));
		boolean isConfigured = !YRCPlatformUI.isVoid(orderLineElement.getAttribute("ConfigurationKey"));

		if (isAvailabilityCheckRequired() && (isDraftOrderLine(orderLineElement) || isNewLine(orderLineElement)) && !YCDOpenBoxUtils.isOpenBoxItem(orderLineElement,sEnterpriseCode)) {
			// availability is only requested for a positive ordered quantity
			if ((!YRCPlatformUI.isVoid(YRCXmlUtils.getAttributeValue(orderLineElement, "/OrderLine/OrderLineTranQuantity/@OrderedQty")))&& isValidOrderedQty(YRCXmlUtils.getAttributeValue(orderLineElement, "/OrderLine/OrderLineTranQuantity/@OrderedQty"))) {
				Document availabilityInput = null;
				if (!isConfigurable || isPreconfigured || isConfigured) {
					availabilityInput = createInputForFulfillmentOptionsAPIWithOverrides(orderLineElement);
				}
				if (!YRCPlatformUI.isVoid(availabilityInput)) {
					YRCApiContext context = new YRCApiContext();
					context.setApiName("getFulfillmentOptionsForLines");
					context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
					context.setInputXml(availabilityInput);
					context.setUserData("TransactionalLineId", uniqueKey);
					// Display.getCurrent() returns null off the UI thread, so this method has to
					// run on the UI thread.
					Control focusControl = Display.getCurrent().getFocusControl();
					context.setUserData("name", focusControl);
					callApi(context);
				}else {
					setModelForPreviewPanel();
				}
			}else{
				setModelForPreviewPanel();
			}
		}

	}

	/**
	 * Any non-positive or unparsable quantity gives false: "0", "-1", "abc", "NaN" and null all
	 * fail, while "2.5" passes.
	 */
	private boolean isValidOrderedQty(String quantity) {
		try {
			if (!(Double.parseDouble(quantity) > 0.0)) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Is the order line still below the status 1100?
	 *
	 * @param orderLine the order line element
	 * @return isDraftOrder boolean
	 */
	public boolean isDraftOrderLine(Element orderLine) {
		// The statuses are compared as text, which matches numeric order only for strings of the
		// same length, such as "1000" before "1100".
		String minLineStatus = YRCXmlUtils.getAttribute(orderLine, "MinLineStatus");
		if (minLineStatus.compareTo("1100") < 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The address comes from the order or the availability panel, then from
	 * targetPersonInfoShipTo. With no address and no ship nodes, the method returns null and the
	 * caller only refreshes the preview.
	 */
	private Document createInputForFulfillmentOptionsAPIWithOverrides(Element orderLineElementForUniqueKey) {
		if (!YRCPlatformUI.isVoid(orderLineElementForUniqueKey)) {
			// availability address either derived from order or set from the availability panel
			Element shipToAddress = getAddressOnOrderOrFromAvailabilityPanel();

			//Add safety net to retrieve the delivery panel ship to address if none set

			if (YCDOrderEntryUtils.isPersonInfoBlank(shipToAddress)) {
				shipToAddress = targetPersonInfoShipTo;
			}

			//If still no ship to, return null
			if ((YCDOrderEntryUtils.isPersonInfoBlank(shipToAddress)) && (shipNodes.length == 0) ) {
				return null;
			}
			String itemID = YRCXmlUtils.getAttributeValue(orderLineElementForUniqueKey, "/OrderLine/Item/@ItemID"); //falls back to /OrderLine/ItemDetails/@ItemID
			if (YRCPlatformUI.isVoid(itemID)) {
				itemID = YRCXmlUtils.getAttributeValue(orderLineElementForUniqueKey, "/OrderLine/ItemDetails/@ItemID");
			}
			String productClass = orderLineElementForUniqueKey.getAttribute("ProductClass");
			if (YRCPlatformUI.isVoid(productClass)) {
				productClass = YRCXmlUtils.getAttributeValue(orderLineElementForUniqueKey, "/OrderLine/ItemDetails/PrimaryInformation/@DefaultProductClass");
			}
			String unitOfMeasure = YRCXmlUtils.getAttributeValue(orderLineElementForUniqueKey, "/OrderLine/Item/@UnitOfMeasure");
			if (YRCPlatformUI.isVoid(unitOfMeasure)) {
				unitOfMeasure = YRCXmlUtils.getAttributeValue(orderLineElementForUniqueKey, "/OrderLine/ItemDetails/@UnitOfMeasure");
			}
			boolean isConfigurable = YRCXmlUtils.getBoolean(YRCXmlUtils.getAttributeValue(orderLineElementForUniqueKey, "/OrderLine/Item/PrimaryInformation@IsConfigurable"));
			boolean isPreconfigured = YRCXmlUtils.getBoolean(YRCXmlUtils.getAttributeValue(orderLineElementForUniqueKey, "/OrderLine/Item/PrimaryInformation@IsPreConfigured"));
			boolean isConfigured = !YRCPlatformUI.isVoid(orderLineElementForUniqueKey.getAttribute("ConfigurationKey"));
			// The quantity sent is the factor times the ordered quantity. A factor of 12 with an
			// ordered quantity of 2 is sent as "24.0".
			double quantityFactor = getQuantityFactor(orderLineElementForUniqueKey);
			double orderedQty = getDoubleQty(YRCXmlUtils.getAttributeValue(orderLineElementForUniqueKey, "/OrderLine/OrderLineTranQuantity/@OrderedQty"));

			Document availabilityApiInput = null;
			// Configured lines go through the variant that also carries OrderLineKey and the order
			// header key.
			if (isConfigured) {
				availabilityApiInput = YCDInputXMLUtils.createInputforGetOptionsForOrderEntry(orderLineElementForUniqueKey.getAttribute("OrderLineKey"), sOrderHeaderKey, itemID, productClass, unitOfMeasure, String.valueOf(quantityFactor * orderedQty), getOrgForAvailability(), shipNodes, shipToAddress);
			} else if (!isConfigurable || isPreconfigured) {
				String shipNode = orderLineElementForUniqueKey.getAttribute("ShipNode");
				// The shipNodes field is shared, so writing the line's ShipNode into the second
				// slot also affects later calls that do not overwrite it.
				if(!YRCPlatformUI.equals(shipNode, shipNodes[0]))
				{
					shipNodes[1] = shipNode;
				}
				availabilityApiInput = YCDInputXMLUtils.createInputforGetOptionsForOrderEntry(itemID , productClass, unitOfMeasure, String.valueOf(quantityFactor * orderedQty), getOrgForAvailability(), shipNodes, shipToAddress);
			}
			// Override details are added to the promise lines only when the delivery override exit
			// is implemented.
			if(!YRCPlatformUI.isVoid(availabilityApiInput) && isDeliveryOverrideUEImplemented())
			{
				NodeList promiseLineNodeList = availabilityApiInput.getDocumentElement().getElementsByTagName("PromiseLine");
				Element promiseLine = null;
				int noOfPromiseLines =promiseLineNodeList.getLength();
				for(int i=0; i<noOfPromiseLines;i++){
					promiseLine = (Element)promiseLineNodeList.item(i);
					populateOverridesInPromiseLine(promiseLine, orderLineElementForUniqueKey.getAttribute("TransactionalLineId"));
				}
			}
			return availabilityApiInput;
		}
		return null;
	}

	/**
	 * An Overrides element is added only when at least one override value differs from its catalog
	 * value. All three values are then written, including ones that did not change. M is not
	 * treated as Y here, so M against Y counts as an override, and so does an empty override value
	 * against a non-empty catalog value.
	 */
	private void populateOverridesInPromiseLine(Element promiseLine, String uniqueKey) {
		promiseLine.setAttribute("TransactionalLineId", uniqueKey);
		Element itemElementWithOverrideInformation = getItemElement(uniqueKey);

		Element primaryInfoElement = YRCXmlUtils.getChildElement(itemElementWithOverrideInformation,"PrimaryInformation");
		if(!YRCPlatformUI.isVoid(primaryInfoElement)){
			String deliveryAllowedFromUE = primaryInfoElement.getAttribute("IsDeliveryAllowedThroughOverride");
			String shippingAllowedFromUE = primaryInfoElement.getAttribute("IsShippingAllowedThroughOverride");
			String pickupAllowedFromUE = primaryInfoElement.getAttribute("IsPickupAllowedThroughOverride");
			String deliveryAllowedFromCatalog = primaryInfoElement.getAttribute("IsDeliveryAllowed");
			String shippingAllowedFromCatalog = primaryInfoElement.getAttribute("IsShippingAllowed");
			String pickupAllowedFromCatalog = primaryInfoElement.getAttribute("IsPickupAllowed");
			boolean isDeliveryOverriden = !YRCPlatformUI.equals(deliveryAllowedFromUE, deliveryAllowedFromCatalog);
			boolean isShippingOverriden = !YRCPlatformUI.equals(shippingAllowedFromUE, shippingAllowedFromCatalog);
			boolean isPickupOverriden = !YRCPlatformUI.equals(pickupAllowedFromUE, pickupAllowedFromCatalog);
			if(isDeliveryOverriden || isShippingOverriden || isPickupOverriden)
			{
				Element overridesElement = YRCXmlUtils.getChildElement(promiseLine, "Overrides", true);
				overridesElement.setAttribute("IsDeliveryAllowed", deliveryAllowedFromUE);
				overridesElement.setAttribute("IsShippingAllowed", shippingAllowedFromUE);
				overridesElement.setAttribute("IsPickupAllowed", pickupAllowedFromUE);
			}
		}
	}

	public Document getDocument(String apiName) {
		return null;
	}

	/**
	 * The key is the item ID followed by the current time in milliseconds, for example "ITEM1"
	 * then the millis. Two scans of the same item within the same millisecond get the same key.
	 */
	public void translateBarCode(String itemID) {
		if (!YRCPlatformUI.isVoid(itemID)) {
			String organizationCode = getContextOrganizationCode();

			Document inputXML = null;
			// The user ID is sent only when the customer search rule is N.
			if(YRCPlatformUI.equals(customerSearchRule, "N"))
			{
				inputXML = YCDInputXMLUtils.getInputForCompleteItemList(itemID, organizationCode, organizationCode, sBillToID, false, getContextCurrency(), sUserID);
			}
			else
			{
				inputXML = YCDInputXMLUtils.getInputForCompleteItemList(itemID, organizationCode, organizationCode, sBillToID, false, getContextCurrency());
			}

			String sUniqueKey = itemID + System.currentTimeMillis();
			final YRCApiContext context = new YRCApiContext();
			context.setApiName("getCompleteItemListForOrderingWithAccessories");
			context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
			context.setInputXml(inputXML);
			context.setUserData("TransactionalLineId", sUniqueKey);
			context.setUserData("NewItem", "Y");
			context.setUserData("YCD_FOCUS_NEXT_EDITABLE_FIELD", "True");
			// The call is posted to the UI thread to run after the current event. The cell editor
			// is closed before the API call starts.
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					helper.closeCellEditor();
					callApi(context);
				}
			});

		}

	}

	private String getStore() {
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		String storeCode = appContext.getStore();
		return storeCode;
	}
	/**
	 * This returns the context organization code, not sEnterpriseCode.
	 */
	public String getEnterpriseCode() {
		return getContextOrganizationCode();
	}

}
