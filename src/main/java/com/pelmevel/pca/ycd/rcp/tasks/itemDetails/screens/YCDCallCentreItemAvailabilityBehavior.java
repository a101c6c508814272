/*
 * Drives the call-centre item availability screen. It takes the item details element it is given,
 * fills the screen models "Results", "Country" and "Information", and answers the screen's links
 * and refresh requests. It runs asynchronously: callApi or the cache manager start a request, and
 * handleApiCompletion routes each reply by API name. A refresh reply replaces the availability in
 * "Results", and the item-details reply replaces eItemDetails itself. The country list and default
 * country are loaded once the item details have been placed in the model.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDDialog;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDAlternateStores;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDCallCentreItemAvailabilityBehavior extends YCDBehavior {

	/**
	 * Current item element, read by the stores and refresh requests. An item-details reply
	 * replaces it with the first Item element of that reply.
	 */
	private Element eItemDetails;
	private String sCallingOrganizationCode;
	private String sUserID = null;
	private String sCustomerID = null;
	private YCDCallCentreItemAvailability parent;
	private boolean callCentreMode;
	/**
	 * Organization used only to pick the default country. It is the calling organization, or the
	 * application enterprise code when the call-center panel is shown in store.
	 */
	private String currentOrganizationCode = "";
	/**
	 * Holds "Y" for a model item, and refreshAvailability then does nothing.
	 */
	private String isModelItem ;
	private String getUnpublishedItems;
	/**
	 * @param ownerComposite
	 * @param formId
	 * @param inputObject
	 */
	public YCDCallCentreItemAvailabilityBehavior(final Composite ownerComposite,
			final String formId, final Element inputObject) {
		super(ownerComposite, formId);
		// The owner must be a YCDCallCentreItemAvailability, or this cast throws
		// ClassCastException. The parent is kept so later steps can hide fields and clear labels.
		this.parent = (YCDCallCentreItemAvailability) ownerComposite;
		eItemDetails = inputObject;
		isModelItem = YRCXmlUtils.getAttribute(YRCXmlUtils.getChildElement(eItemDetails, "PrimaryInformation"), "IsModelItem");
		currentOrganizationCode = eItemDetails.getAttribute("CallingOrganizationCode");
		if("Y".equals(YCDApplicationContext.getInstance().getShowCallCenterPanelInStore()))
			currentOrganizationCode = YCDApplicationContext.getInstance().getEnterpriseCode();
		getUnpublishedItems = eItemDetails.getAttribute("GetUnpublishedItems");
		if (YRCPlatformUI.isTraceEnabled()) {
			YRCPlatformUI.trace("eItemDetails:" + YRCXmlUtils.getString(eItemDetails));
		}
		
		// Country fields are hidden whenever IsCountryAllowed returns false. This has to come
		// after parent is assigned.
		parent.hideCountryFields(!IsCountryAllowed());
		sCallingOrganizationCode = eItemDetails
				.getAttribute("CallingOrganizationCode");
		if (!YRCPlatformUI.isVoid(eItemDetails.getAttribute("CustomerID"))) {
			sCustomerID = eItemDetails.getAttribute("CustomerID");
		}
		if (!YRCPlatformUI.isVoid(YCDApplicationContext.getInstance()
				.getStore())) {
			// A non-void store in the application context means store mode. Only an empty store
			// gives call-centre mode, which is passed into the item search input.
			callCentreMode = false;
		} else {
			callCentreMode = true;
		}
		// Runs last, after every field above has been filled in.
		determineTheUOM();
	}
	
	/**
	 * Returns the calling organization from the input, or the application enterprise code when
	 * that attribute is void.
	 */
	public String getContextOrganizationCode()
	{
		if (!YRCPlatformUI.isVoid(sCallingOrganizationCode)) {
			return sCallingOrganizationCode;
		} 
		else {
			return YCDApplicationContext.getInstance().getEnterpriseCode();
		} 
	}

	private void callGetItemListForOrdering() {
		String sItemId = eItemDetails.getAttribute("ItemID");
		String sOrganizationCode = sCallingOrganizationCode;
		Document doc = YCDInputXMLUtils.getInputItemSearchOnItemDetailsPage(
				sOrganizationCode, sItemId, callCentreMode, sUserID,
				sCustomerID, getUnpublishedItems);
		YRCApiContext context = new YRCApiContext();
		context.setInputXml(doc);
		if (checkAvailabilityForItemInquiry())
			context.setApiName("getItemListForOrderingItemDetails");
		else
			context.setApiName("getItemListForOrderingItemDetailsNoAvail");
		context
				.setFormId("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizards.YCDItemDetailsWizard");
		this.callApi(context);
	}

	private void determineTheUOM() {
		callUomList();
	}

	/**
	 * Returns true unless the rule YCD_AVAILABILITY_CHECK_IN_ITEM_INQUIRY is "Y". When the rule is
	 * "Y", the item lookup uses the NoAvail API and getQuantityUOM shows a prompt instead of a
	 * quantity.
	 */
	private boolean checkAvailabilityForItemInquiry() {
		return !YRCPlatformUI.equals(this.getRule(
				"YCD_AVAILABILITY_CHECK_IN_ITEM_INQUIRY"), "Y");
	}

	private void initializingItemDetailsPage1(Element eItemDetails) {
		initializingItemDetailsPage(eItemDetails);
	}

	private void initializingItemDetailsPage(Element eItemDetails) {
		// The quantity text is computed before the null and disposed check, so it is stored on the
		// element even when the screen is already gone.
		String quantityUOM = getQuantityUOM(eItemDetails,false);
		eItemDetails.setAttribute("quantityUOM", quantityUOM);
		if (parent.isDisposed() || parent == null) {
			return;
		}
		// "Country" and "Information" come after this step: the country list request below passes
		// this behavior as its handler, and handleApiCompletion handles the name
		// "getCommonCodeList".
		setModel("Results", eItemDetails);
		// getCommonCodeList
		YCDApplicationContext.getInstance().getCacheManager().getCountryList(
				"getCommonCodeList", getCommonCodeInput(), this);		
	}

	private Document getCommonCodeInput() {
		Element eCountry = YRCXmlUtils.createDocument("CommonCode")
				.getDocumentElement();
		// Asks only for common codes of type COUNTRY.
		eCountry.setAttribute("CodeType", "COUNTRY");
		return eCountry.getOwnerDocument();
	}

	private void setCountryData(YRCApiContext ctx) {
		setModel("Country", ctx.getOutputXml()
				.getDocumentElement());
		Element infoModel = YRCXmlUtils.createDocument("Information")
				.getDocumentElement();
		// Set default value to country
		infoModel.setAttribute("Country", YCDApplicationContext
				.getInstance().getDefaultCountryCode(currentOrganizationCode));
		// Sets the default country for the chosen organization in the "Information" model, which
		// is the model refreshAvailability and the stores input later read back.
		setModel("Information", infoModel);
	}

	/**
	 * Launches alternate stores page.
	 */
	public void handleViewStoresLinkSelected() {
		YCDAlternateStores alternateStore = new YCDAlternateStores(
				YRCPlatformUI.getShell(), getAlternateStoreInput(), null,
				0, 1);

		YCDDialog dialog = new YCDDialog(alternateStore, 750, 280, YRCPlatformUI
				.getString("Store_Information"), "ApplicationTitleImage");
		dialog.open();
	}

	/**
	 * Assembles and sets data into appropriate models on the screen and then
	 * sets them.
	 */
	public void handleApiCompletion(final YRCApiContext ctx) {
		// The base completion handling always runs first. Replies are routed by name only when the
		// invoke status is above zero, so other statuses stop after the base handling.
		super.handleBaseApiCompletion(ctx);
		if (ctx.getInvokeAPIStatus() > 0) {
			if (ctx.getApiName().equals("getCommonCodeList")) {
				setCountryData(ctx);
			} else if (ctx.getApiName().equals("getItemListForOrderingRefresh")) {
				setNewAvailability(ctx);
			} else if (YRCPlatformUI.equals(ctx.getApiName(),
					"getItemListForOrderingItemDetails")
					|| YRCPlatformUI.equals(ctx.getApiName(),
							"getItemListForOrderingItemDetailsNoAvail"))

			{
				setTheModel(ctx);
			} else if (ctx.getApiName().equals("findInventory")) {
			}
		}
	}

	/**
	 * Sets the data into appropriate Model for Item Details
	 * @param ctx
	 */
	public void setTheModel(final YRCApiContext ctx) {
		Element e = ctx.getOutputXml().getDocumentElement();
		// Only the first Item in the reply is used. If there is none, the earlier item details and
		// model stay as they were.
		Element eItem = (Element) e.getElementsByTagName("Item")
				.item(0);
		if (!YRCPlatformUI.isVoid(eItem)) {
			eItemDetails = eItem;
			// The currency is carried on the root of the reply, so it is copied onto the item to
			// keep it with the item data.
			eItemDetails.setAttribute("Currency", e
					.getAttribute("Currency"));
			initializingItemDetailsPage1(eItemDetails);
		}
	}

	/**
	 * Sets the data into Model for Availability and refreshes
	 * @param ctx 
	 */

	private void setNewAvailability(final YRCApiContext ctx) {
		Element eMoreDetails = ctx.getOutputXml().getDocumentElement();
		// Takes the first Item of the refresh reply. Here isRefresh is true, so the quantity is
		// always computed even when the rule would otherwise show the prompt.
		Element availabilityNew = (Element) eMoreDetails.getElementsByTagName("Item").item(0);
		availabilityNew.setAttribute("Currency", eMoreDetails.getAttribute("Currency"));
		String quantityUOM = getQuantityUOM(availabilityNew,true);
		availabilityNew.setAttribute("quantityUOM", quantityUOM);
		// Clears the on-hand label before "Results" is replaced with the new availability.
		parent.getLabelOnHandQtyUom().setText("");
		setModel("Results", availabilityNew);
	}

	/**
	 * Builds the quantity with UOM text from the availability output and the UOM associated with the Item.
	 * 
	 * @param eItemDetails
	 * @param isRefresh
	 */
	public String getQuantityUOM(Element eItemDetails, boolean isRefresh) {
		String quantity = YCDItemUtils.getAvailableQuantity(eItemDetails);
		// The UOM is read from the Item/@UnitOfMeasure path below the given element.
		String uom = YRCXmlUtils.getAttributeValue(eItemDetails,
				"Item/@UnitOfMeasure");
		if (!this.checkAvailabilityForItemInquiry() && !isRefresh) {
			// Shows a prompt to fetch availability in place of a quantity. This happens only when
			// the inquiry rule is "Y" and the call is not a refresh.
			return YRCPlatformUI.getString("Hit_Go_to_Get_Availability");
		} else {
			// Builds the display text from the quantity, the UOM and the "getItemUOMMasterList"
			// model.
			return YCDUnitOfMeasureUtils.getQuantityUom(quantity, uom,
					getModel("getItemUOMMasterList"));
		}
	}

	/**
	 * Gets the input for getting alternateStores
	 * 
	 * @return Element to be sent as input
	 */
	private Element getAlternateStoreInput() {
		Element itemDetailsElem = eItemDetails;
		Element inputElem = YRCXmlUtils.createDocument(
				"Order").getDocumentElement();
		// Builds an Order holding one line: OrderLineKey is the ItemID, OrderedQty is 1, and the
		// item carries its ID, UOM and, if set, its default product class.
		inputElem.setAttribute("EnterpriseCode", sCallingOrganizationCode);
		// When the call center panel is shown in store, use the application's EnterpriseCode
		if("Y".equals(YCDApplicationContext.getInstance().getShowCallCenterPanelInStore()))
			inputElem.setAttribute("EnterpriseCode", YCDApplicationContext.getInstance().getEnterpriseCode());

		Element orderLinesElem = YRCXmlUtils.createChild(inputElem,
				"OrderLines");
		Element orderLineElem = YRCXmlUtils.createChild(orderLinesElem,
				"OrderLine");
		orderLineElem.setAttribute("OrderLineKey",
				itemDetailsElem.getAttribute("ItemID"));
		orderLineElem.setAttribute("OrderedQty", "1");
		Element itemElem = YRCXmlUtils.createChild(orderLineElem,
				"Item");
		itemElem.setAttribute("ItemID", itemDetailsElem
				.getAttribute("ItemID"));
		itemElem.setAttribute("UnitOfMeasure", itemDetailsElem
				.getAttribute("UnitOfMeasure"));
		if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(itemDetailsElem,
				"PrimaryInformation", true).getAttribute("DefaultProductClass"))) {
			itemElem
					.setAttribute(
							"ProductClass",
							YRCXmlUtils
									.getChildElement(itemDetailsElem,
											"PrimaryInformation", true)
									.getAttribute("DefaultProductClass"));
		}

		Element itemDetailElem = YRCXmlUtils.createChild(orderLineElem,
				"ItemDetails");
		// ItemDetails gets every attribute of the current item, plus copies of its
		// PrimaryInformation and ItemAttributeGroupTypeList children.
		YCDXMLUtils.setAttributes(itemDetailsElem, itemDetailElem);
		YRCXmlUtils.importElement(itemDetailElem, YRCXmlUtils.getChildElement(
				itemDetailsElem, "PrimaryInformation", true));
		YRCXmlUtils.importElement(itemDetailElem, YRCXmlUtils.getChildElement(
				itemDetailsElem, "ItemAttributeGroupTypeList", true));

		// A bill-to address is added only when the "Information" model is non-void, so the stores
		// search can use the location the user entered.
		if (!YRCPlatformUI.isVoid(getTargetModel("Information"))) {
			Element personInfoBillToElem = YRCXmlUtils.createChild(inputElem,
					"PersonInfoBillTo");
			YCDXMLUtils.setAttributes(
					getTargetModel("Information"),
					personInfoBillToElem);
		}
		return inputElem;
	}

	public boolean checkErrors() {
		if (hasError()) {
			return true;
		}
		return false;
	}

	/**
	 * (Re)fetches a new availability of an item based upon the location entered.
	 */
	public void refreshAvailability() {
		// Model items are skipped entirely: no input is built and no error is shown.
		if(!"Y".equals(isModelItem)){
			String ssItemID = eItemDetails.getAttribute("ItemID");
			String ssZipCode = getTargetModel("Information")
					.getAttribute("ZipCode");
			String ssCountry = getTargetModel("Information")
					.getAttribute("Country");
			String ssCity = getTargetModel("Information")
					.getAttribute("City");
			String ssState = getTargetModel("Information")
					.getAttribute("State");
			// The location comes from the "Information" target model, so it reflects what is on
			// screen at the moment.
			Document zipCodeAvailability = YCDInputXMLUtils.getzipCodeAvailability(
					ssZipCode, ssItemID, sCallingOrganizationCode, ssCountry,
					ssCity, ssState,getUnpublishedItems);
			// The validation is called only when the input is non-null, so the blank-search error
			// is shown only in that case.
			if (zipCodeAvailability != null && haveRequiredFieldsBeenMet()) {
				YRCApiContext context = new YRCApiContext();
				context.setInputXml(zipCodeAvailability);
				context
						.setApiName("getItemListForOrderingRefresh");
				context
						.setFormId("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizards.YCDItemDetailsWizard");
				this.callApi(context);
			}
		}
		}

	/**
	 * Verifies that a country has been entered together with either a postal
	 * code or both city and state; shows an error otherwise.
	 */
	private boolean haveRequiredFieldsBeenMet() {
		// For example, country "US" with a city but no state and no postal code fails. Country
		// "US" with postal code "12345" passes.
		if (YRCPlatformUI.isVoid(this.getFieldValue("comboCountry"))
				|| (YRCPlatformUI.isVoid(this.getFieldValue("textZipCode")) && (YRCPlatformUI
						.isVoid(this.getFieldValue("txtCity")) || YRCPlatformUI
						.isVoid(this.getFieldValue("cmbState"))))) {
			YRCPlatformUI
					.showError(
							YRCPlatformUI
									.getString("Item_Availability_Blank_Search_Error_Title"),
							YRCPlatformUI
									.getString("Item_Availability_Blank_Search_Error_Message"));
			return false;
		}
		return true;
	}

	/**
	 * Checks the errors and displays them.
	 * 
	 * @return boolean
	 */
	public boolean checkForErrors() {
		// Unlike checkErrors, this also shows the error before returning true.
		if (this.hasError()) {
			showError();
			return true;
		}
		return false;

	}

	public String getIsModelItem() {
		return this.isModelItem;
	}
}
