package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryConfigureBrowserUtil;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOpenBoxItemInputXML;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOpenBoxUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDOrderEntryLinePanelBehavior
		extends
			YCDBehavior
implements
			IYCDUIChangeListener {

	private YCDOrderEntryLinePanel page;
	private String itemId = "";
	private String uom = "";
	private String defaultUom = "";
	private String qty = "0";
	private String productclass = "";
	private String[] shipNodes;
	private String orderLineKey = "";
	private String enterpriseCode;
	private String sOrgCode;
	private String delMethod;
	private String itemGroupCode = "";
	private int ORDER_STATUS = 0;
	private Element associationsElem = null;
	private Element itemListElement = null;
	private Element uomListElem = null;
	private Element openBoxElement = null;
	private boolean isAChild = false;
	private boolean isOpenBoxItem = false;
	public boolean openboxAdded;
	private String store = "";
	private String showDeliverySeparately = "";
	private boolean isUEImpl = false;
	private boolean isServiceAChild = false;
	private boolean isProdItemRequired = false;
	private boolean isStandAloneServiceItem = false;

	/**
	 * Preparing input for style and size popup
	 */
	private void inputForStyleSizePopup(Element styleSizeElement,
			String modelItemID, Element styleSizePopupInputElement,
			Element apiOutputElement, int noOfOutput) {

		// A null style size element means the single returned item is not a style size item.
		if (styleSizeElement != null) {

			String itemID = YRCXmlUtils.getAttribute(styleSizeElement,
					"Item");

			if (noOfOutput == 1) {
				// Setting up the input when the search is successful and there
				// is exactly one style size item returned
				styleSizePopupInputElement.setAttribute("ItemID",
						itemID);
				styleSizePopupInputElement.setAttribute("Store",
						store);
				styleSizePopupInputElement.setAttribute(
						"EnterpriseCode", enterpriseCode);
				styleSizePopupInputElement.setAttribute(
						"defaultUOM", defaultUom);
				styleSizePopupInputElement.setAttribute(
						"defaultDel", delMethod);
				styleSizePopupInputElement.setAttribute("ProductClass",
						productclass);
				YRCXmlUtils.importElement(styleSizePopupInputElement,
						getShipToAddress());
			} else {
				// Several items were returned. Look up the style size item
				// among them
				styleSizeInputElementWith2Items(styleSizeElement,
						styleSizePopupInputElement, apiOutputElement, itemID);
			}
		} else {
			// When the search is successful and there is only one item
			// returned which is not a style size item
			styleSizePopupInputElement.setAttribute("defaultUOM",
					uom);
			styleSizePopupInputElement.setAttribute(
					"EnterpriseCode", enterpriseCode);
			// In the call center application shipNodes must be non-null and hold at least one
			// entry, or this index fails.
			if (YCDApplicationContext.getInstance().isCallCenterApplication())
				styleSizePopupInputElement.setAttribute("Store",
						shipNodes[0]);
			else
				styleSizePopupInputElement.setAttribute("Store",
						store);
			styleSizePopupInputElement.setAttribute("ProductClass",
					productclass);
			YRCXmlUtils.importElement(styleSizePopupInputElement,
					getShipToAddress());
			styleSizePopupInputElement.setAttribute("modelItemId",
					modelItemID);
			styleSizePopupInputElement.setAttribute("ItemID", itemId);
		}

		if (YRCPlatformUI.isVoid(store))
			styleSizePopupInputElement.setAttribute(
					"CallingOrganizationCode", sOrgCode);
		else
			styleSizePopupInputElement.setAttribute(
					"CallingOrganizationCode", sOrgCode);
		// Store is written again after every branch above, so the Store value in the popup input
		// always ends up as shipNodes[0] in the call center application and as store otherwise.
		if (YCDApplicationContext.getInstance().isCallCenterApplication())
			styleSizePopupInputElement.setAttribute("Store",
					shipNodes[0]);
		else
			styleSizePopupInputElement.setAttribute("Store",
					store);
	}

	private void styleSizeInputElementWith2Items(Element styleSizeElement,
			Element styleSizePopupInputElement, Element apiOutputElement,
			String itemID) {

		// Every child whose ItemID equals itemID writes the same attributes, so a later match
		// overwrites an earlier one. Each matching item needs a PrimaryInformation child.
		for (Iterator iter = YRCXmlUtils.getChildren(apiOutputElement); iter
				.hasNext();) {
			Element itemELement = (Element) iter.next();
			String tempItemId = itemELement.getAttribute("ItemID");

			if (YRCPlatformUI.equals(itemID, tempItemId)) {
				styleSizePopupInputElement.setAttribute("ItemID",
						itemID);
				styleSizePopupInputElement.setAttribute(
						"EnterpriseCode", enterpriseCode);
				styleSizePopupInputElement.setAttribute("Store",
						store);
				styleSizePopupInputElement.setAttribute(
						"defaultUOM", YRCXmlUtils.getAttribute(
								itemELement, "UnitOfMeasure"));
				styleSizePopupInputElement.setAttribute(
						"defaultDel", delMethod);
				styleSizePopupInputElement.setAttribute("ProductClass",
						YRCXmlUtils.getChildElement(itemELement,
								"PrimaryInformation").getAttribute(
								"DefaultProductClass"));
				YRCXmlUtils.importElement(styleSizePopupInputElement,
						getShipToAddress());
			}
		}

		// With no ItemID on the style size element, the first Item child of the output supplies
		// the UOM and product class. These overwrite whatever the loop above set.
		if (YRCPlatformUI.isVoid(styleSizeElement
				.getAttribute("ItemID"))) {
			Element itemElement = YRCXmlUtils.getChildElement(apiOutputElement,
					"Item");
			Element primaryInfo = YRCXmlUtils.getChildElement(itemElement,
					"PrimaryInformation");
			styleSizePopupInputElement.setAttribute("defaultUOM",
					YRCXmlUtils.getAttribute(itemElement, "UnitOfMeasure"));
			styleSizePopupInputElement.setAttribute(
					"EnterpriseCode", enterpriseCode);
			styleSizePopupInputElement.setAttribute("Store", store);
			styleSizePopupInputElement.setAttribute(
					"defaultDel", delMethod);
			styleSizePopupInputElement.setAttribute("ProductClass", primaryInfo
					.getAttribute("DefaultProductClass"));
			YRCXmlUtils.importElement(styleSizePopupInputElement,
					getShipToAddress());
			styleSizePopupInputElement.setAttribute("ItemID",
					itemID);
		}
	}

	/**
	 * An empty currency falls back to the first locale currency of the organization model.
	 */
	private Element getCurrencyElem(String CurrencyValue) {
		if (YRCPlatformUI.isVoid(CurrencyValue))
			CurrencyValue = YRCXmlUtils.getAttributeValue(
					getModel("OrgLocaleForCurrency"),
					"/LocaleList/Locale/@Currency");

		Element currencyElem = YRCXmlUtils.createDocument("Currency")
				.getDocumentElement();
		currencyElem.setAttribute("Currency", CurrencyValue);
		return currencyElem;
	}

	/**
	 * Returns a StyleSizeDocument element that always carries IsModelItem and, when a single item
	 * or model is identified, its ID in Item. No items gives IsModelItem=false with no Item.
	 */
	private Element checkIfStyleSizeItemIsReturned(YRCApiContext ctx) {

		Element outputElem = ctx.getOutputXml().getDocumentElement();
		Element returnElement = YRCXmlUtils.createDocument("StyleSizeDocument")
				.getDocumentElement();
		String modelItemID = "";
		boolean styleSizeAttribute = false;
		int noOfOutput = 0;

		for (Iterator iter = YRCXmlUtils.getChildren(outputElem); iter
				.hasNext();) {
			iter.next();
			noOfOutput++;
		}

		if (noOfOutput < 1) {
			// When we don't get any item in the getItemList API from search box
			// or modify
			YRCXmlUtils.setAttribute(returnElement,
					"IsModelItem", styleSizeAttribute);
			return returnElement;
		} else if (noOfOutput == 1) {
			// When getItemList API returns exactly one item
			Element itemElement = YRCXmlUtils.getChildElement(outputElem,
					"Item");
			String itemID = YRCXmlUtils.getAttribute(itemElement,
					"ItemID");
			Element primaryInfo = YRCXmlUtils.getChildElement(itemElement,
					"PrimaryInformation");
			styleSizeAttribute = YRCXmlUtils.getBooleanAttribute(primaryInfo,
					"IsModelItem");
			YRCXmlUtils.setAttribute(returnElement,
					"IsModelItem", styleSizeAttribute);
			YRCXmlUtils.setAttribute(returnElement, "Item", itemID);
			return returnElement;
		} else {
			// Several items were returned; look for model items among them

			boolean isModelItem = false;
			int counter = 0;
			boolean foundExactModelItemMatch = false;

			Element itemElement;
			Element primaryInfo;

			for (Iterator iter = YRCXmlUtils.getChildren(outputElem); iter
					.hasNext();) {
				itemElement = (Element) iter.next();
				primaryInfo = YRCXmlUtils.getChildElement(itemElement,
						"PrimaryInformation");
				isModelItem = YRCXmlUtils.getBooleanAttribute(primaryInfo,
						"IsModelItem");

				if (isModelItem) {
					modelItemID = YRCXmlUtils.getAttribute((Element) primaryInfo
							.getParentNode(), "ItemID");

					if (YRCPlatformUI.equals(page.getItemIdTextValue()
							.getText(), modelItemID)) {
						foundExactModelItemMatch = true;
					}
					counter++;
				}

				// This is checked inside the loop, so the early return happens as soon as a second
				// model item is seen. It needs the typed item ID to equal a model item seen so far
				// and isMultipleItemsFound to be false.
				if (counter > 1) {
					// More than one model item has been returned
					boolean multipleItemsFound = isMultipleItemsFound(outputElem);

					// The searched item exactly matches one of the model items
					if (!multipleItemsFound && foundExactModelItemMatch) {
						YRCXmlUtils.setAttribute(returnElement,
								"IsModelItem", true);
						YRCXmlUtils.setAttribute(returnElement,
								"Item", page.getItemIdTextValue()
										.getText());
						return returnElement;
					}
				}
			}

			// Two or more model items without an exact text match. styleSizeAttribute is still
			// false here, so IsModelItem is false, and the !styleSizeAttribute writes below mean
			// true.
			if (counter > 1) {
				// More than one model item has been returned
				YRCXmlUtils.setAttribute(returnElement,
						"IsModelItem", styleSizeAttribute);
				return returnElement;
			}

			// Check whether all returned items belong to the same model
			NodeList nodeList = outputElem
					.getElementsByTagName("Item");
			String modelItem = "";
			// Reached only when exactly one or no model item came back. An item whose Model
			// matches the model item found returns at once. Otherwise all items must share one
			// non-empty Model: models A, A, A give Item=A and IsModelItem=true, while A, B or A,
			// empty give IsModelItem=false.
			for (int i = 0; i < nodeList.getLength(); i++) {
				Element nodeElement = (Element) nodeList.item(i);
				Element classifciationCodesElement = YRCXmlUtils.getChildElement(
						nodeElement, "ClassificationCodes");
				String temp = YRCXmlUtils.getAttribute(
						classifciationCodesElement, "Model");
				if (!YRCPlatformUI.isVoid(temp)
						&& YRCPlatformUI.equals(temp, modelItemID)) {
					YRCXmlUtils
							.setAttribute(returnElement, "Item",
									modelItemID);
					YRCXmlUtils.setAttribute(returnElement,
							"IsModelItem",
							!styleSizeAttribute);
					return returnElement;
				} else if (0 == i) {
					modelItem = temp;
				} else {
					if (YRCPlatformUI.isVoid(temp)
							|| !YRCPlatformUI.equals(modelItem, temp)) {
						YRCXmlUtils.setAttribute(returnElement,
								"IsModelItem",
								styleSizeAttribute);
						return returnElement;
					} else {
						YRCXmlUtils.setAttribute(returnElement,
								"Item", modelItem);
						YRCXmlUtils.setAttribute(returnElement,
								"IsModelItem",
								!styleSizeAttribute);
					}
				}
			}
		}
		return returnElement;
	}

	/**
	 * Sends the item list through the override delivery method user exit. Each order line gets an
	 * Item child carrying the product class: the field value for an open box item, otherwise the
	 * item's DefaultProductClass.
	 */
	private void callUserExit(Element itemListElement, YRCApiContext ctx) {

		Document inDoc = YCDInputXMLUtils.getItemListForUE(itemListElement,
				enterpriseCode, sOrgCode, store);

		Element elem = inDoc.getDocumentElement();
		Element elemOrderLines = YRCXmlUtils.getChildElement(elem,
				"OrderLines");

		for (Iterator itr = YRCXmlUtils.getChildren(elemOrderLines); itr
				.hasNext();) {
			Element elemOrderLine = (Element) itr.next();

			// The product class is passed on an Item child of each order line
			Element item = YRCXmlUtils.createChild(elemOrderLine,
					"Item");
			if (isOpenBoxItem) {
				item
						.setAttribute("ProductClass", productclass);
			} else {
				Element ItemDetails = YRCXmlUtils.getChildElement(
						elemOrderLine, "ItemDetails");
				Element primaryElement = YRCXmlUtils.getChildElement(
						ItemDetails, "PrimaryInformation");
				item.setAttribute("ProductClass", primaryElement
						.getAttribute("DefaultProductClass"));
			}
		}

		inDoc = elem.getOwnerDocument();

		if (isOpenBoxItem) {
			inDoc = YCDOpenBoxItemInputXML.inputElementForOpenBoxItem(inDoc,
					YCDApplicationContext.getInstance().isOpenBoxPickOnly(
							enterpriseCode), enterpriseCode);
		}

		Document UIUEInput = YCDInputXMLUtils.createUserExitInput(
				"COM_PCA_USER_EXIT",
				"com.pelmevel.pca.ycd.japi.ue.YCDOverrideDeliveryMethodUE",
				enterpriseCode, inDoc);

		YRCApiContext context = new YRCApiContext();
		context.setFormId(getFormId());
		context.setApiName("invokeUE");
		// The original item list context travels as user data so the user exit response can resume
		// from it.
		if (!YRCPlatformUI.isVoid(ctx)) {
			context.setUserData("ItemListOutput", ctx);
		}
		context.setInputXml(UIUEInput);
		callApi(context);

	}

	/**
	 * This method would handle the new Association element being set to the UI
	 * Model.
	 * 
	 * @param elem
	 */
	private void handleAssociations(Element elem) {
		// elem can represent the document element
		isAChild = false;
		// 1) get Association elem and set dom
		associationsElem = (Element) elem.getElementsByTagName(
				"AssociationTypeList").item(0);
		// 2) show/hide the related popup button
		if (hasVisibleProductOrServiceAssociations()) {
			page.showRelatedPopUpButton();
		} else {
			page.hideRelatedPopUpButton();
		}
	}

	/**
	 * Only the uom&inventory call is handled. Output 0 is the UOM list, and a second output is
	 * routed by its API name.
	 */
	private void handleMultiApi(YRCApiContext ctx, Object userData) {
		if (YRCPlatformUI.equals(userData, "uom&inventory")) {
			// A new line (status 1) with no configuration key gets the new-line icon.
			if (ORDER_STATUS == 1
					&& YRCPlatformUI.isVoid(getConfigurationKey()))
				page.addIconToItemPanel("Asterisk",
						YRCPlatformUI.getString("Tool_Tip_New_Line"),
						"new", false);
			// Child lines never show their own related lines button.
			if (isAChild) {
				page.setVisibleBtnRelatedLines(false);
			}
			uomListElem = ctx.getOutputXmls()[0].getDocumentElement();

			int noOfOutput = 0;

			// Only Element children are counted here, so text or other nodes do not inflate the
			// count.
			for (Iterator iter = YRCXmlUtils.getChildren(itemListElement); iter
					.hasNext();) {
				Object obj = iter.next();
				if (obj instanceof Element) {
					noOfOutput++;
				}
			}

			// Association and ItemServiceAssoc lists skip the count checks and are always set for
			// ordering, even when they hold zero or several entries.
			if (noOfOutput > 1
					&& !YRCPlatformUI.equals(itemListElement.getNodeName(),
							"Association")
					&& !YRCPlatformUI.equals(itemListElement.getNodeName(),
							"ItemServiceAssoc")) {
				if (isMultipleItemsFound(itemListElement)) {
					page.setMultipleItemsFound();
				} else {
					setItemListforOrdering();
				}
			} else if (noOfOutput != 1
					&& !YRCPlatformUI.equals(itemListElement.getNodeName(),
							"Association")
					&& !YRCPlatformUI.equals(itemListElement.getNodeName(),
							"ItemServiceAssoc")) {
				page.setItemInvalid();
			} else {
				setItemListforOrdering();

				if (ctx.getOutputXmls().length > 1) {
					if (YRCPlatformUI.equals(ctx.getApiNames()[1],
							"getFulfillmentOptionsForLines")) {
						if (isConfigurable() && !isPreconfigured()) {
							// The bundle map keys are passed in the order 3, 2, 1, 4. The last
							// argument is true only for a line without an order line key, that is,
							// a line not yet saved.
							HashMap map = YCDOrderEntryConfigureBrowserUtil
									.getBundleFulfillmentOptions(ctx
											.getOutputXml()
											.getDocumentElement(),
											showDeliverySeparately);
							page.resetLnkChooseStores();
							page
									.setDeliveryMethodAndRelatedInformation(
											shipNodes, (String) map.get("3"),
											(String) map.get("2"),
											(String) map.get("1"),
											(String) map.get("4"),
											YRCPlatformUI.isVoid(orderLineKey));
						} else {
							showFulfillmentOptions(ctx.getOutputXmls()[1]
									.getDocumentElement());
						}
					}else if (YRCPlatformUI.equals(ctx.getApiNames()[1],
							"findInventory")) {
						
						showServiceOptions(ctx.getOutputXmls()[1]
									.getDocumentElement());

					}
				}
			}
		}
	}

	/**
	 * This method handles the output of the getItemList call that validates
	 * the item before proceeding to UOM and inventory. It handles superseded
	 * items and the open box item scenario if an open box item is selected
	 * from search.
	 * 
	 * @param ctx
	 */

	private void handleGetItemListForOrdering(YRCApiContext ctx) {

		boolean isExactMatchFound = true;

		if (isOpenBoxItem) {
			itemListElement = ctx.getOutputXml().getDocumentElement();

			// An empty item list means the open box item was not found, so it is not added.
			if (YRCPlatformUI.isVoid(YRCXmlUtils
					.getFirstChildElement(itemListElement))) {
				page.setItemInvalid();
				openboxAdded = false;
				return;
			}

			this.itemGroupCode = YRCXmlUtils.getAttributeValue(itemListElement,
					"ItemList/Item/@ItemGroupCode");

			isStandAloneServiceItem = YRCPlatformUI
					.equals(
							"Y",
							YRCXmlUtils
									.getAttributeValue(
											itemListElement,
											"/ItemList/Item/PrimaryInformation/@IsStandaloneService"));
			boolean isPSItem = YRCPlatformUI.equals(YRCXmlUtils
					.getAttributeValue(itemListElement,
							"/ItemList/Item/@ItemGroupCode"), "PS");
			if (isPSItem && !isServiceAChild) {
				page.setVisibleBtnRelatedProdLines(true);
			}

			Element itemElem = YRCXmlUtils.getChildElement(itemListElement,
					"Item");
			if (isPSItem
					&& !YRCPlatformUI
							.isVoid(YRCXmlUtils.getChildElement(YRCXmlUtils
									.getChildElement(itemElem,
											"ItemOptionList"),
									"ItemOption"))) {
				page.showLinkPSOptions(true);
			}
			// Set default Qty
			qty = setDefaultQty(qty);

			// Set the ItemList Document in the Model
			setItemListforOrdering();
			String isDeliveryAllowed = null;
			String isShippingAlowed = null;
			String isPickupAllowed = null;
			// When the user exit is in use, allowed delivery methods come from the model it set
			// rather than from the item list.
			if (isUEImpl) {
				// Read the allowed delivery methods from the model set by the
				// override delivery method user exit
				Element e = getModel("OverriddenDeliveryMethod");
				isDeliveryAllowed = (String) YRCXPathUtils
						.evaluate(
								e,
								"/Order/OrderLines/OrderLine/ItemDetails/PrimaryInformation/@IsDeliveryAllowed",
								XPathConstants.STRING);
				isShippingAlowed = (String) YRCXPathUtils
						.evaluate(
								e,
								"/Order/OrderLines/OrderLine/ItemDetails/PrimaryInformation/@IsShippingAllowed",
								XPathConstants.STRING);
				isPickupAllowed = (String) YRCXPathUtils
						.evaluate(
								e,
								"/Order/OrderLines/OrderLine/ItemDetails/PrimaryInformation/@IsPickupAllowed",
								XPathConstants.STRING);
			} else {
				isDeliveryAllowed = YRCXmlUtils
						.getAttributeValue(
								itemListElement,
								"ItemList/Item/PrimaryInformation/@IsDeliveryAllowed");
				isShippingAlowed = YRCXmlUtils
						.getAttributeValue(
								itemListElement,
								"ItemList/Item/PrimaryInformation/@IsShippingAllowed");
				isPickupAllowed = YRCXmlUtils
						.getAttributeValue(
								itemListElement,
								"ItemList/Item/PrimaryInformation/@IsPickupAllowed");
			}
			page.setUIForOpenBox(true, (YCDOpenBoxUtils.getImageTooltip(
					openBoxElement, enterpriseCode)), isDeliveryAllowed,
					isShippingAlowed, isPickupAllowed);
			setDirty(true);
			page.removeErrorFromUOM();
			// Set only after the UI has switched to open box mode; the empty list path above
			// resets it to false.
			openboxAdded = true;

		} else {
			itemListElement = ctx.getOutputXmls()[0].getDocumentElement();

			// Child items of a model item are removed first, so the count below reflects only what
			// is left.
			removeChildItemsOfModelItem(itemListElement);

			int noOfOutput = 0;
			for (Iterator iter = YRCXmlUtils.getChildren(itemListElement); iter
					.hasNext();) {
				iter.next();
				noOfOutput++;
			}

			// A true result means the search matched several items and the user must choose; false
			// continues with the item list as is.
			if (noOfOutput > 1) {
				isExactMatchFound = isMultipleItemsFound(itemListElement);
				if (isExactMatchFound) {
					page.setMultipleItemsFound();
				} else {
					handleCompletionOfItemSearch();
				}
			} else if (noOfOutput != 1) {
				page.setItemInvalid();
			} else if (noOfOutput == 1) {

				// Handle Superseeded item check code
				itemListElement = YCDOrderEntryUtils
						.getSupersededItemList(itemListElement);
				String itemID = YRCXmlUtils.getAttributeValue(itemListElement,
						"/ItemList/Item/@ItemID");
				if (YRCPlatformUI.isVoid(itemID)) {
					// Case of Super seeded Item
					setModel("ItemDetails", YRCXmlUtils
							.createDocument("Item")
							.getDocumentElement());
					page.focusForSuperseededItem();
				} else {

					// This local shadows the itemGroupCode field, so the field keeps its earlier
					// value on this path; only the open box path updates it.
					String itemGroupCode = YRCXmlUtils.getAttributeValue(
							itemListElement, "/ItemList/Item/@ItemGroupCode");
					isStandAloneServiceItem = YRCPlatformUI
							.equals(
									"Y",
									YRCXmlUtils
											.getAttributeValue(
													itemListElement,
													"/ItemList/Item/PrimaryInformation/@IsStandaloneService"));
					boolean isPSItem = YRCPlatformUI.equals(itemGroupCode, "PS");
					// Only PROD and PS item group codes may be ordered; anything else marks the
					// item invalid and stops.
					if (!YRCPlatformUI.equals("PROD", itemGroupCode)
							&& !isPSItem) {
						page.setItemInvalid();
						return;
					}

					// A PS item that is not a standalone service requires a
					// product item
					if (isPSItem
							&& !YRCPlatformUI.equals(YRCXmlUtils
									.getAttributeValue(
											itemListElement,
											"/ItemList/Item/PrimaryInformation/@IsStandaloneService"),
									"Y")) {
						// Status 2 marks a service that still needs a product line; status 1 means
						// the line can stand alone.
						isProdItemRequired = true;
						page.setStatus(2);
					} else {
						isProdItemRequired = false;
						page.setStatus(1);
					}

					// The related product lines button is shown only for a PS item that is not
					// itself attached as a child service.
					if (isPSItem && !isServiceAChild) {
						page.setVisibleBtnRelatedProdLines(true);
					}

					Element itemElem = YRCXmlUtils.getChildElement(
							itemListElement, "Item");
					if (isPSItem
							&& !YRCPlatformUI
									.isVoid(YRCXmlUtils
											.getChildElement(
													YRCXmlUtils
															.getChildElement(
																	itemElem,
																	"ItemOptionList"),
													"ItemOption"))) {
						page.showLinkPSOptions(true);
					}
					handleCompletionOfItemSearch();
				}
			}
		}
	}

}
