package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.screens.YCDStyleSizeColorPopup;
import com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.screens.YCDStyleSizeColorPopupBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryConfigureBrowserUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import com.pelmevel.yfc.rcp.internal.YRCApiCaller;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDOrderEntryLinePanelBehavior extends YCDBehavior implements
		IYCDUIChangeListener {

	private YCDOrderEntryLinePanel page;
	private String API_ITEM_ONLY_ACCESSORY = "getItemListForOrderingOnlyAccessories";
	private String itemId = "";
	private String qty = "0";
	private String[] shipNodes;
	private String orderLineKey = "";
	private String orderHeaderKey = "";
	private String sOrgCode;
	private String delMethod;
	private String itemGroupCode = "";
	private String orderingQuantityStrategy = "";
	private Element overriddenDeliveryMethod = null;
	private Element itemListElement = null;
	private Element draftOrderLineElem = null;
	private boolean isOpenBoxItem = false;
	private Object inputObject;
	private String showDeliverySeparately = "";
	private boolean isUEImpl = false; // For custom event
	private int chooseStyle = -1;
	private String sUserID; // For customer search rule
	private String sBillToID; // For customer search rule

	/**
	 * Method to handle API completion.
	 * 
	 * @param ctx
	 *            Context
	 */
	@Override
	public void handleApiCompletion(YRCApiContext ctx) {

		String[] apinames = ctx.getApiNames();

		if (!handleBaseApiCompletion(ctx, true)
				&& ctx.getInvokeAPIStatus() > 0) {

			// A completion can arrive after the panel is closed. Returning here keeps disposed
			// widgets from being touched.
			if (page.isDisposed()) {
				YRCPlatformUI.trace("Order Entry Line Panel is Disposed");
				return;
			}
			// Multi-API completions are dispatched on user data before any API name is checked.
			Object userData = ctx.getUserData("multiapi");
			if (!YRCPlatformUI.isVoid(userData)) {
				handleMultiApi(ctx, userData);
			} else if (YRCPlatformUI.equals(apinames[0],
					"getItemListForOrderingWithAccessories")
					|| YRCPlatformUI.equals(apinames[0],
							"getItemListForOrderingWithoutPrice")) {
				checkIfUserExitImplemented(ctx);
			} else if (YRCPlatformUI.equals(apinames[0], "changeOrder")) {

				boolean removeline = YRCXmlUtils
						.getBoolean((String) page.getData("removeline"));

				if (removeline) {
					page.removeline();
				}

				else if (YRCPlatformUI.equals(
						YRCXmlUtils.getAttributeValue(
								ctx.getInputXml().getDocumentElement(),
								"Order/OrderLines/OrderLine@Action"),
						"CANCEL")) {
					page.changeCancelledLine();
				}
			} else if (YRCPlatformUI.equals(apinames[0], "translateBarCode")) {

				Element translatedBarCodeElem = ctx.getOutputXml()
						.getDocumentElement();
				handleBarCode(translatedBarCodeElem);
			} else if (YRCPlatformUI.equals(apinames[0],
					"getFulfillmentOptionsForLines")) {

				// The map values for keys "3", "2", "1", "4" are passed in that order. The last
				// argument is true only for a line without an OrderLineKey.
				if (isConfigChanged()) { /* after a configuration change, the delivery method is set again from the bundle fulfillment options */

					HashMap map = YCDOrderEntryConfigureBrowserUtil
							.getBundleFulfillmentOptions(ctx.getOutputXml()
									.getDocumentElement(),
									showDeliverySeparately);
					page.resetLnkChooseStores();
					page.setDeliveryMethodAndRelatedInformation(
							shipNodes, (String) map.get("3"),
							(String) map.get("2"), (String) map.get("1"),
							(String) map.get("4"),
							YRCPlatformUI.isVoid(orderLineKey));
				} else if (isReplaceMode && !YRCPlatformUI.isVoid(owner)) {

					// Cleared before use so that only the first getFulfillmentOptionsForLines
					// completion after a deferred replace goes down this path. Later completions
					// go to showFulfillmentOptions.
					isReplaceMode = false;

					Element selectedItemUOMList = (Element) owner
							.getBehavior().getModel("selectedItemUOMList");
					Element selectedElement = (Element) owner.getBehavior()
							.getModel("itemListElementForOrderEntry");
					Element shipToElem = (Element) owner.getBehavior()
							.getModel("shipToAddressStyle");
					String currency = owner.getBehavior().getCurrency();
					Element styleSizeOutputElement = owner.getBehavior()
							.getAddToOrderElement();

					// This local hides the field. addingStyleItemWhileReplacing calls
					// equalsIgnoreCase on it, so it must be non-null there.
					String delMethod = null;

					if (!YRCPlatformUI.isVoid(styleSizeOutputElement)) {
						delMethod = YRCXmlUtils
								.getAttribute((Element) styleSizeOutputElement
										.getFirstChild(), "DelMethod");
					}

					addingStyleItemWhileReplacing(delMethod,
							selectedElement, ctx.getOutputXml()
									.getDocumentElement(),
							selectedItemUOMList, shipToElem, currency);

				} else {
					showFulfillmentOptions(ctx.getOutputXml()
							.getDocumentElement());
				}

			} else if (YRCPlatformUI.equals(apinames[0], "getItemUOMList")) {
				handleGetItemUomList(ctx);
			} else if (YRCPlatformUI.equals(apinames[0],
					"getItemListForOrderingForUOM")) {
				itemListElement = ctx.getOutputXml().getDocumentElement();
			}

			else if (YRCPlatformUI.equals(apinames[0],
					API_ITEM_ONLY_ACCESSORY)) {
				handleAssociations(ctx.getOutputXml().getDocumentElement());
			}

			else if (YRCPlatformUI.equals(apinames[0], "findInventory")) {
				showServiceOptions(ctx.getOutputXml().getDocumentElement());
				
			}

			// for custom event
			else if (YRCPlatformUI.equals(ctx.getApiName(), "invokeUE")) {
				Element orderElem = ctx.getOutputXml().getDocumentElement();
				overriddenDeliveryMethod = orderElem;
				setModel("OverriddenDeliveryMethod", orderElem, false);

				// ItemListOutput carries the held item-list context, which is resumed once the
				// user exit has supplied the overriding delivery methods.
				if (!YRCPlatformUI.isVoid((Object) ctx
						.getUserData("ItemListOutput"))) {

					YRCApiContext itemListContext = (YRCApiContext) ctx
							.getUserData("ItemListOutput");
					handleGetItemListForOrdering(itemListContext);

				} else if (!YRCPlatformUI.isVoid((Object) ctx
						.getUserData("RelatedItem"))) {

					// This local hides the itemListElement field, which this branch leaves
					// unchanged.
					Element itemListElement = (Element) ctx
							.getUserData("RelatedItem");
					callUOMandInventoryApisForItem(itemListElement);
				}
				setOverridingDeliveryMethods(ctx);
			}

			else if (YRCPlatformUI.equals(apinames[0],
					"getComergentResponse")) {
				handleComergentResponse(ctx.getOutputXml());
			}

		} else {
			YRCPlatformUI.trace("Couldn't call API " + apinames[0]
					+ " : Error in handleApiCompletion \n ");

			if (YRCPlatformUI.equals(apinames[0],
					"getFulfillmentOptionsForLines")) {
				// A failed fulfillment-options call still resets the fulfillment panel, so it does
				// not stay in a waiting state.
				page.resetFulfillmentPnl(true);
			}
		}
	}

	private void showServiceOptions(Element elem) {
		// The quantity panel is disposed before the serviceability label is shown.
		disposeQtyPanel(itemGroupCode, orderingQuantityStrategy);

		Element suggestedOptionElem = YRCXmlUtils.getChildElement(elem,
				"SuggestedOption");

		Element optionElem = YRCXmlUtils.getChildElement(suggestedOptionElem,
				"Option");

		// HasAnyUnavailableQty of N means all quantity is available, so the item is shown as
		// serviceable. Any other value, including empty, shows not serviceable.
		if (YRCPlatformUI.equals(optionElem.getAttribute("HasAnyUnavailableQty"),
				"N")) {
			page.showLabelForPSItem(YRCPlatformUI
					.getString("Item_Is_Serviceable"), YRCPlatformUI
					.isVoid(orderLineKey));
		} else {
			page.showLabelForPSItem(YRCPlatformUI
					.getString("Item_Is_Not_Serviceable"), YRCPlatformUI
					.isVoid(orderLineKey));
		}
	}

	private void setOverridingDeliveryMethods(YRCApiContext ctx) {
		Element orderElem = ctx.getOutputXml().getDocumentElement();
		setModel("OverriddenDeliveryMethod", orderElem, false);
		checkIfFulfillmentMethodIsOverridden(orderElem);
	}

	private void checkIfUserExitImplemented(YRCApiContext ctx) {
		// If open box item check based on user data else based on context
		if (isOpenBoxItem) {
			itemListElement = ctx.getOutputXml().getDocumentElement();
		} else {
			itemListElement = ctx.getOutputXmls()[0].getDocumentElement();
		}

		/*
		 * Shows the configuration button for bundle items
		 */
		showConfigurationBundleConfigIcon(itemListElement);

		/*
		 * This being the handleApiCompletion of ItemListOutput from
		 * getItemListForOrderingWithAccessories,
		 * getItemListForOrderingWithoutPrice. ctx.getOutputXmls()[0] will give
		 * specific output document element.
		 */
		Element styleSizeElement = checkIfStyleSizeItemIsReturned(ctx);
		boolean isStyleItem = YRCXmlUtils.getBooleanAttribute(
				styleSizeElement, "IsModelItem");
		// A model item always takes the style popup path, even when a user exit is implemented.
		if (isStyleItem) { // If IsModelItem is true
			String modelItemId = styleSizeElement.getAttribute("Item");
			handleStyleItem(ctx, styleSizeElement, modelItemId);

		} else if (isUEImpl) {
			callUserExit(itemListElement, ctx);

		} else {
			handleGetItemListForOrdering(ctx);
		}
	}

	/**
	 * Shows the configuration button for bundle items that are not
	 * configurable, when the list holds a single item.
	 * 
	 * @param itemListElement
	 *            contextual item element
	 */
	private void showConfigurationBundleConfigIcon(Element itemListElement) {
		// getElementsByTagName counts every descendant Item, not only direct children. The button
		// shows only when the whole list holds exactly one Item element.
		NodeList items = itemListElement.getElementsByTagName("Item");
		int size = items.getLength();
		Iterator it = YRCXmlUtils.getChildren(itemListElement);
		while (it.hasNext()) {
			Element itemElem = (Element) it.next();
			Element primaryInformation = YRCXmlUtils.getChildElement(itemElem,
					"PrimaryInformation");
			String kitCode = primaryInformation.getAttribute("KitCode");
			if (YRCPlatformUI.equals(kitCode, "BUNDLE")
					&& (!YRCXmlUtils.getBooleanAttribute(primaryInformation,
							"IsConfigurable"))) {
				if(YRCPlatformUI.equals(Integer.valueOf(size),Integer.valueOf(1))){
					showConfigButton("Bundle");
				}
				
			}

		}
	}

	/**
	 * Opens the style/size popup for a model item, or marks the line when
	 * the model item has no published child items.
	 * 
	 * @param ctx
	 * @param styleSizeElement
	 * @param modelItemID
	 */
	private void handleStyleItem(YRCApiContext ctx, Element styleSizeElement,
			String modelItemID) {
		Element modelItemDetails = fetchItemDetails(styleSizeElement,
				modelItemID);
		// Returns true when the detail lookup failed and modelItemDetails is null, so the popup
		// still opens in that case.
		boolean openStylePopup = launchStyleItemPopup(modelItemDetails);
		if (!openStylePopup) {
			page.setnostyleitemsfound();
		} else {
			Document styleSizePopupInputDocument = YRCXmlUtils
					.createDocument("Document");
			Element styleSizePopupInputElement = styleSizePopupInputDocument
					.getDocumentElement();
			// Mode 0 adds a fresh style item and mode 1 replaces the current line. A call without
			// an API context opens in mode 1 unless chooseStyle is 1.
			int mode = ctx != null ? 0 : 1;
			if (chooseStyle == 1) {
				mode = 0;
			}
			Element apiOutputElement = null;
			if (null != ctx) {
				apiOutputElement = ctx.getOutputXml().getDocumentElement();
			}
			boolean isPopup = false;
			int noOfOutput = 0;
			Iterator iter = YRCXmlUtils.getChildren(apiOutputElement);
			while (iter.hasNext()) {
				iter.next();
				noOfOutput++;
			}

			inputForStyleSizePopup(styleSizeElement, modelItemID,
					styleSizePopupInputElement, apiOutputElement, noOfOutput);

			// inputObject must be a YRCEditorInput here, or the cast fails.
			String orderEntryEditorKey = ((YRCEditorInput) inputObject)
					.getAttributeValue("Order/@OrderEntryEditorKey");

			String orderHeaderKey = ((YRCEditorInput) inputObject)
					.getAttributeValue("Order/@OrderHeaderKey");
			
			styleSizePopupInputElement.setAttribute("OrderEntryEditorKey",
					orderEntryEditorKey);
			styleSizePopupInputElement.setAttribute("OrderHeaderKey",
					orderHeaderKey);
			styleSizePopupInputElement.setAttribute("UOMReqd", String
					.valueOf(page.isUomColumnRequired()));

			styleSizePopupInputElement.setAttribute("defaultDel", page
					.getDelMethod());
			if (!YRCPlatformUI.isVoid(getContextCurrency())) {
				styleSizePopupInputElement.setAttribute("Currency",
						getContextCurrency());
			}

			// For customer search rule
			if (!YRCPlatformUI.isVoid(sBillToID)) {
				styleSizePopupInputElement.setAttribute("CustomerID", sBillToID);
			}

			if (!YRCPlatformUI.isVoid(sUserID)) {
				styleSizePopupInputElement.setAttribute("BuyerUserId", sUserID);
			}

			YRCXmlUtils.importElement(styleSizePopupInputElement,
					getShipToAddress());
			// A draft line's OrderedQty takes precedence over qty. qty must parse as a number, and
			// it starts as "0".
			if (draftOrderLineElem != null) {
				YRCXmlUtils.setAttribute(styleSizePopupInputElement,
						"Quantity", YRCXmlUtils.getDoubleAttribute(
								draftOrderLineElem, "OrderedQty"));
			} else {
				YRCXmlUtils.setAttribute(styleSizePopupInputElement,
						"Quantity", Double.parseDouble(qty));
			}

			// The popup is kept in the owner field because a deferred replace reads its models
			// later in handleApiCompletion.
			owner = new YCDStyleSizeColorPopup(page, SWT.NONE,
					styleSizePopupInputElement, mode, page
							.isUomColumnRequired(), isPopup,
					YCDApplicationContext.getInstance()
							.getSalesOrderDocumentType());

			// This fallback only affects the dialog title, because the popup input is already
			// built.
			if (modelItemID == null) {
				modelItemID = itemId;
			}

			YRCDialog dialog = new YRCDialog(owner, 657, 510,
					YRCPlatformUI.getFormattedString("Style_Size_Popup",
							new String[] { modelItemID }), null);
			dialog.open();
			page.getShell().setCursor(
					Display.getDefault().getSystemCursor(SWT.CURSOR_ARROW));

			// The popup's result is read only after open returns.
			outputFromStylePopup(mode, owner);
		}
	}

	private boolean launchStyleItemPopup(Element modelItemDetails) {
		if (!YRCPlatformUI.isVoid(modelItemDetails)) {
			NodeList totalchildItemList = (NodeList) YRCXPathUtils.evaluate(
					modelItemDetails, "Item/ChildItemList/ChildItem",
					XPathConstants.NODESET);
			int totalChilditems = totalchildItemList.getLength();
			NodeList unpublishedchildItemList = (NodeList) YRCXPathUtils
					.evaluate(
							modelItemDetails,
							"Item/ChildItemList/ChildItem/PrimaryInformation[@Status='2000']",
							XPathConstants.NODESET);
			int noOfUnpublishedChilditems = unpublishedchildItemList
					.getLength();
			// For example, 3 child items with 2 at status 2000 gives true, and 3 of 3 at status
			// 2000 gives false. No child items gives 0 equal to 0 and also returns false.
			if (YRCPlatformUI.equals(Integer.valueOf(noOfUnpublishedChilditems),
					Integer.valueOf(totalChilditems))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Fetches the details of the model item through
	 * getItemListForOrderingStyleItem.
	 * 
	 * @param element
	 *            style/size element with the unit of measure and enterprise
	 * @param modelItemID
	 *            ID of the model item
	 * @return the API output, or null if the call failed
	 */
	private Element fetchItemDetails(Element element, String modelItemID) {

		// Reads the customer search rule before customerSearchRule, sBillToID and sUserID are used
		// below.
		readcustomerSearchRule(); // For customer search rule
		String currency = getContextCurrency();

		// The session organization is preferred, and the element's EnterpriseCode is used only
		// when it is void.
		String callingOrganizationCode = sOrgCode;

		String defaultUom = YRCXmlUtils
				.getAttribute(element, "UnitOfMeasure");
		Document inputXML = null;
		Timestamp pricingDate = null;
		String itemID = modelItemID;
		if (YRCPlatformUI.isVoid(callingOrganizationCode)) {
			callingOrganizationCode = YRCXmlUtils.getAttribute(element,
					"EnterpriseCode");

		}
		
		// Only rule N passes the buyer user ID to the item list input.
		if (YRCPlatformUI.equals(customerSearchRule, "N")) { // For
																	// customer
																	// search
																	// rule
			inputXML = YCDInputXMLUtils.getItemListForStyleSizePopup(
					callingOrganizationCode, itemID, defaultUom, "", sBillToID,
					currency, pricingDate, sUserID);
		} 
		else {
			inputXML = YCDInputXMLUtils.getItemListForStyleSizePopup(
					callingOrganizationCode, itemID, defaultUom, "", sBillToID,
					currency, pricingDate);
		}
		
		YRCApiContext ctx = new YRCApiContext();
		ctx.setFormId(getFormId());
		ctx.setApiName("getItemListForOrderingStyleItem");
		ctx.setInputXml(inputXML);
		// The output is read right after invokeApi returns, so this call must have completed by
		// then.
		new YRCApiCaller(ctx, true).invokeApi();
		return handleModelItemApiCompletion(ctx);
	}

	private Element handleModelItemApiCompletion(YRCApiContext ctx) {
		// A status of zero or below means the call failed. A successful call to any other API also
		// yields null.
		if (ctx.getInvokeAPIStatus() <= 0) {
			YRCPlatformUI.trace("Api failed: " + ctx.getApiName());
		} else if (YRCPlatformUI.equals("getItemListForOrderingStyleItem", ctx
				.getApiName())) {
			return ctx.getOutputXml().getDocumentElement();
		}
		return null;
	}

	/**
	 * 
	 * Handles the items selected in the style and size color popup.
	 * 
	 * @param mode
	 * @param owner
	 */

	private YCDStyleSizeColorPopup owner;
	private boolean isReplaceMode;
	private String customerSearchRule;
	private void outputFromStylePopup(int mode, YCDStyleSizeColorPopup owner) {

		YCDStyleSizeColorPopupBehavior styleBehavior = (YCDStyleSizeColorPopupBehavior) owner
				.getBehavior();

		if (!YRCPlatformUI.isVoid(styleBehavior)) {
			Element styleSizeOutputElement = styleBehavior
					.getAddToOrderElement();

			String delMethod = null;

			if (!YRCPlatformUI.isVoid(styleSizeOutputElement)) {
				delMethod = YRCXmlUtils.getAttribute(
						(Element) styleSizeOutputElement.getFirstChild(),
						"DelMethod");
			}

			Element selectedElement = (Element) owner.getBehavior().getModel(
					"itemListElementForOrderEntry");

			Element selectedElementInvInfo = null;

			// When availability comes from the cache, inventory arrives asynchronously, so
			// selectedElementInvInfo and elem stay null on this path.
			if (getAvailabilityFromCache() && getAvailabilityCheck()) {

				if (!YRCPlatformUI.isVoid(styleBehavior
						.getAvailabilityInputForSelectedItem())) {
					YRCApiContext ctx = new YRCApiContext();
					ctx.setFormId(getFormId());
					ctx
							.setApiName("getFulfillmentOptionsForLines");
					ctx.setInputXml(styleBehavior
							.getAvailabilityInputForSelectedItem());
					callApi(ctx, page);
				}
			} else {
				selectedElementInvInfo = (Element) owner.getBehavior()
						.getModel("selectedItemInventoryInfo");
			}

			Element elem = null;

			if (selectedElementInvInfo != null) {

				// Wraps the selected item's inventory as Promise/PromiseLines, the shape the
				// add-item methods receive as elem.
				Document promiseDoc = YRCXmlUtils.createDocument("Promise");

				elem = promiseDoc.getDocumentElement();

				Element promiseLines = YRCXmlUtils.createChild(elem,
						"PromiseLines");

				YRCXmlUtils.importElement(promiseLines,
						(Element) selectedElementInvInfo);
			}

			Element selectedItemUOMList = (Element) owner.getBehavior()
					.getModel("selectedItemUOMList");
			Element shipToElem = (Element) owner.getBehavior().getModel(
					"shipToAddressStyle");
			String currency = owner.getBehavior().getCurrency();

			// No selection in the popup clears the item. Under chooseStyle 1 the whole line is
			// also removed.
			if (YRCPlatformUI.isVoid(styleSizeOutputElement)
					&& (mode == 0 || chooseStyle == 1)) {
				itemId = "";
				page.setItemIDLinkVisible(false);
				page.setQtyColumn("");
				if (chooseStyle == 1) {
					page.showLinkStyleSize(false);
					page.setIsStylizedItem(false);
					page.removeline();
				}
			} else if (!YRCPlatformUI.isVoid(styleSizeOutputElement) && mode == 1) {
				page.setItemIDLinkVisible(true);

				Element orderLineElement = getTargetModel("OrderLine");

				if ((orderLineElement != null)
						&& YCDApplicationContext.getInstance()
								.isCallCenterApplication()
						&& (!YRCPlatformUI.isVoid(YRCXmlUtils
								.getAttributeValue(
										orderLineElement,
										"/OrderLine/Item/@ItemID")))) {
					// In mode 1 ShipNode is read from the output element itself. The mode 0 branch
					// reads it from the first child.
					orderLineElement.setAttribute(
							"ShipNode", styleSizeOutputElement
									.getAttribute("ShipNode"));
					setShipNode(styleSizeOutputElement
							.getAttribute("ShipNode"));
				}
				// Reset so the next popup's mode again follows whether an API context is present.
				chooseStyle = 0;

				if (getAvailabilityFromCache() && getAvailabilityCheck()) {
					// Replacing waits for the getFulfillmentOptionsForLines call made above.
					// handleApiCompletion finishes the replace when that response arrives, using
					// the owner popup's models.
					isReplaceMode = true;
				} else {
					addingStyleItemWhileReplacing(delMethod, selectedElement,
							elem, selectedItemUOMList, shipToElem, currency);
				}
			} else if (!YRCPlatformUI.isVoid(styleSizeOutputElement) && mode == 0) {
				page.setItemIDLinkVisible(true);

				Element orderLineElement = getTargetModel("OrderLine");

				if ((orderLineElement != null)
						&& YCDApplicationContext.getInstance()
								.isCallCenterApplication()
						&& (!YRCPlatformUI.isVoid(YRCXmlUtils
								.getAttributeValue(
										orderLineElement,
										"/OrderLine/Item/@ItemID")))) {
					String shipNode = ((Element) styleSizeOutputElement
							.getFirstChild())
							.getAttribute("ShipNode");

					orderLineElement.setAttribute("ShipNode",
							shipNode);
					setShipNode(shipNode);
				}

				addingFreshStyleItem(delMethod, selectedElement, elem,
						selectedItemUOMList, shipToElem, currency);
				chooseStyle = 0;
			}

		} else {
			// Without a popup behavior, nothing was chosen, so the item and quantity are cleared.
			itemId = "";
			page.setItemIDLinkVisible(false);
			page.setQtyColumn("");
		}// End else
	}

	private void addingFreshStyleItem(String delMethod,
			Element selectedElement, Element elem,
			Element selectedItemUOMList, Element shipToElem, String currency) {
		// DEL, SHP and PICK match in any case and are stored in upper case. Any other value leaves
		// the page's default delivery method as it was.
		if (delMethod.equalsIgnoreCase("DEL")) {
			page.setDefaultDel("DEL");
		} else if (delMethod
				.equalsIgnoreCase("SHP")) {
			page.setDefaultDel("SHP");
		} else if (delMethod
				.equalsIgnoreCase("PICK")) {
			page.setDefaultDel("PICK");
		}

		addItemFromItemSearch(selectedElement, (Element) getCurrencyElem(currency),
				shipToElem, elem, selectedItemUOMList);
	}

	private void addingStyleItemWhileReplacing(String delMethod,
			Element selectedElement, Element elem,
			Element selectedItemUOMList, Element shipToElem, String currency) {
		page.setIsStylizedItem(true);
		if (delMethod.equalsIgnoreCase("DEL")) {
			page.setDefaultDel("DEL");
		} else if (delMethod
				.equalsIgnoreCase("SHP")) {
			page.setDefaultDel("SHP");
		} else if (delMethod
				.equalsIgnoreCase("PICK")) {
			page.setDefaultDel("PICK");
		}

		String olRelationType = (String) page
				.getData("ycdRelationType");

		page.addStyleItem(delMethod, (Element)getCurrencyElem(currency),
				shipToElem, selectedElement, elem, selectedItemUOMList,
				olRelationType);

		// The current line is deleted only after the style item has been added in its place.
		page.deleteCurrentLine(false, true);
	}

}
