package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOpenBoxUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDDebugUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import java.util.Iterator;
import org.eclipse.swt.widgets.Control;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Behavior of an order entry line panel: builds the order line target model
 * and calls the availability and bundle APIs for the line.
 */
public class YCDOrderEntryLinePanelBehavior extends YCDBehavior implements IYCDUIChangeListener {
	private YCDOrderEntryLinePanel page;
	private String itemId = "";
	private String uom = "";
	private String defaultUom = "";
	private String qty = "0";
	private String productclass = "";
	private String[] shipNodes;
	private String orderLineKey = "";
	private String enterpriseCode;
	private String delMethod;
	private String listPrice = "0";
	private String unitPrice = "0";
	private String itemGroupCode = "";
	private Element notesElem = null;
	private Element computedPriceElem = null;
	private Element itemListElement = null;
	private Element draftOrderLineElem = null;
	private Element openBoxElement = null;
	private boolean isShip = false;
	private boolean isPriceLocked = false;
	private boolean isOpenBoxItem = false;
	private boolean isAvailChecked = false;
	private double tranQtyDouble = 0.0;
	private double qtyfactor = 1.0;
	private boolean isGiftItem;
	private String store = "";
	private String showDeliverySeparately = "";
	private boolean sIsShippingAllowed = false;
	private boolean sIsDeliveryAllowed = false;
	private YCDOrderEntryLineErrorPanel errorPanel;
	private Element modifiedOptions = null;

	/**
	 * Builds the OrderLine element sent to the parent. It returns null after showing the error
	 * when the line has errors. A dirty line, or one whose configuration changed, gets the full
	 * model. Any other line gets only TransactionalLineId and OrderLineKey.
	 */
	public Element getTargetModelforParent() {
		Element olsElem = null;
		Element olElem = null;
		boolean isRemovedCalled = false;

		// A configuration change forces the full rebuild even when no field is dirty.
		if (isConfigChanged()) {
			// Need to reset IsItemConfigured attr and BOMXML attr when
			// configuration removed.
			isRemovedCalled = true;
		}

		// Only a new line with no stored uom takes the combo value. Existing lines keep the uom
		// they were loaded with.
		if (YRCPlatformUI.isVoid(uom)
				&& YRCPlatformUI.isVoid(this.orderLineKey)) {
			uom = getFieldValue("comboUOM");
		}
		if (isDirty() || isRemovedCalled) {

			if (hasError()) {
				showError();
				return null;
			}

			olElem = getTargetModel("OrderLine");
			YCDDebugUtils.startTimer("Target");
			/*
			 * For multiquantity item get the price from line element else from
			 * priceResult
			 */

			String pricelock = "N";
			String unitPrice = "";

			if (isOpenBoxItem) {
				// Open box item
				if (page.getMode() == 0
						&& !isPriceLocked) {

					// In mode 0 with an unlocked price, a non-zero tag UnitPrice locks the price,
					// so the open box tag price is kept. The tag price must parse as a number.
					String priceFromTagList = YRCXmlUtils.getAttributeValue(
							openBoxElement, "/Tag/@UnitPrice");
					if (!YRCPlatformUI.isVoid(priceFromTagList)
							&& new Double(priceFromTagList).doubleValue() != 0.00) {
						pricelock = "Y";
					} else {
						pricelock = "N";
					}
				} else {
					pricelock = isPriceLocked ? "Y" : "N";
				}
			} else {
				if (page.getMode() == 0) {
					String listPrice = YRCXmlUtils
							.getAttributeValue(
									computedPriceElem,
									"/ComputedPrice@ListPrice");

					boolean isTierApplicable = true;
					unitPrice = YRCXmlUtils
							.getAttributeValue(
									computedPriceElem,
									"/ComputedPrice@UnitPrice");
					// A positive BundleTotal that differs from UnitPrice replaces it. Tier prices
					// are then skipped, because the bundle total already prices the whole bundle.
					if (YRCXmlUtils
							.getDoubleAttribute(
									computedPriceElem,
									"BundleTotal") > 0.0
							&& !YRCPlatformUI
									.equals(unitPrice,
											computedPriceElem
													.getAttribute("BundleTotal"))) {
						unitPrice = computedPriceElem
								.getAttribute("BundleTotal");
						isTierApplicable = false;
					}

					pricelock = isPriceLocked ? "Y" : "N";
					// A locked price is stored per quantity factor. For example, unitPrice 30 with
					// qtyfactor 3 sends 10. this.unitPrice must parse as a number.
					if (isPriceLocked) {
						if (qtyfactor == 1) {
							unitPrice = this.unitPrice;
						} else {

							unitPrice = String.valueOf(Double
									.parseDouble(this.unitPrice) / qtyfactor);
						}
					} else if (isTierApplicable
							&& computedPriceElem.hasChildNodes()) {

						NodeList qtyRangePricenl = computedPriceElem
								.getElementsByTagName("QuantityRangePrice");
						// Both bounds are inclusive and the first matching range wins. For
						// example, quantity 5 with ranges 1–5 and 5–10 takes the 1–5 price. With
						// no match, the computed UnitPrice stays.
						for (int count = 0; count < qtyRangePricenl.getLength(); count++) {
							Element qtyRangePriceElem = (Element) qtyRangePricenl
									.item(count);
							double dBreakQtyHigh = YRCXmlUtils
									.getDoubleAttribute(qtyRangePriceElem,
											"BreakQtyHigh");
							double dBreakQtyLow = YRCXmlUtils
									.getDoubleAttribute(qtyRangePriceElem,
											"BreakQtyLow");

							if (tranQtyDouble <= dBreakQtyHigh
									&& tranQtyDouble >= dBreakQtyLow) {
								unitPrice = qtyRangePriceElem
										.getAttribute("UnitPrice");
								break;
							}
						}
					}
					YRCXmlUtils
							.setAttributeValue(
									olElem,
									"/OrderLine/LinePriceInfo/@UnitPrice",
									unitPrice);
					YRCXmlUtils
							.setAttributeValue(
									olElem,
									"/OrderLine/LinePriceInfo/@ListPrice",
									listPrice);
				} else {
					// Outside mode 0, UnitPrice is only rewritten when qtyfactor is not 1.
					// Otherwise the bound model value is sent as is.
					if (isPriceLocked) {
						pricelock = "Y";
					}

					if (qtyfactor != 1) {
						unitPrice = String.valueOf(Double
								.parseDouble(this.unitPrice) / qtyfactor);
						YRCXmlUtils
								.setAttributeValue(
										olElem,
										"/OrderLine/LinePriceInfo/@UnitPrice",
										unitPrice);
					}
				}
			}

			YRCXmlUtils
					.setAttributeValue(
							olElem,
							"/OrderLine/LinePriceInfo/@IsPriceLocked",
							pricelock);

			YRCXmlUtils
					.setAttributeValue(
							olElem,
							"/OrderLine/OrderLineTranQuantity/@TransactionalUOM",
							uom);
			String qty = YRCXmlUtils
					.getAttributeValue(
							olElem,
							"/OrderLine/OrderLineTranQuantity/@OrderedQty");

			YRCXmlUtils
					.setAttributeValue(
							olElem,
							"/OrderLine/OrderLineTranQuantity/@OrderedQty",
							qty);

			// A line without a key is new, so it needs Action CREATE plus product class and the
			// item's default uom. An existing line is identified by its key only.
			if (YRCPlatformUI.isVoid(orderLineKey)) {
				olElem.setAttribute("Action", "CREATE");
				YRCXmlUtils
						.setAttributeValue(
								olElem,
								"/OrderLine/Item/@ProductClass",
								productclass);
				YRCXmlUtils
						.setAttributeValue(
								olElem,
								"/OrderLine/Item/@UnitOfMeasure",
								defaultUom);
			} else {
				olElem.setAttribute("OrderLineKey", orderLineKey);

			}

			boolean delMethodChangeReqd = true;
			String delMethod = page.getDelMethod();
			// A gift item whose delivery method changed loses gift flag, wrap and message. The
			// person key is blanked for the old method: mark-for after PICK, ship-to otherwise.
			if (isGiftItem && !YRCPlatformUI.equals(delMethod, this.delMethod)
					&& !page.isgiftIconVisible) {

				if ("PICK".equals(this.delMethod)) {
					YRCXmlUtils
							.setAttributeValue(
									olElem,
									"OrderLine/@GiftFlag",
									"N");
					YRCXmlUtils
							.setAttributeValue(
									olElem,
									"OrderLine/@GiftWrap",
									"N");

					// need to remove gift message
					removeGiftMessage(olElem);

					if (!YRCPlatformUI
							.isVoid(YRCXmlUtils
									.getChildElement(
											olElem,
											"OrderLine/PersonInfoMarkFor",
											false))) {
						YRCXmlUtils
								.setAttributeValue(
										olElem,
										"OrderLine/PersonInfoMarkFor/@PersonInfoKey",
										"");
					}

				} else {

					YRCXmlUtils
							.setAttributeValue(
									olElem,
									"OrderLine/@GiftFlag",
									"N");
					YRCXmlUtils
							.setAttributeValue(
									olElem,
									"OrderLine/@GiftWrap",
									"N");

					removeGiftMessage(olElem);

					if (!YRCPlatformUI
							.isVoid(YRCXmlUtils
									.getChildElement(
											draftOrderLineElem,
											"OrderLine/PersonInfoShipTo",
											false))) {
						YRCXmlUtils
								.setAttributeValue(
										olElem,
										"OrderLine/PersonInfoShipTo/@PersonInfoKey",
										"");
					}
				}

			}

			String store = "";
			// For "OtherStore", pick methods take shipNodes[1], so shipNodes needs two entries.
			// Other pick methods take shipNodes[0].
			if (delMethod.startsWith("PICK")) {
				if (delMethod.endsWith("OtherStore")) {

					store = shipNodes[1];
				} else {
					store = shipNodes[0];
				}

				// In mode 1, moving to a different store than the draft line's ship node clears
				// ReqShipDate so it is recomputed.
				if (page.getMode() == 1) {
					if (!YRCPlatformUI.equals(store, draftOrderLineElem
							.getAttribute("ShipNode"))) {
						olElem.setAttribute(
								"ReqShipDate",
								"");
					}
				}
				olElem.setAttribute(
						"DeliveryMethod",
						"PICK");
				delMethodChangeReqd = false;
			} else if (page.getMode() == 1
					&& !YRCPlatformUI.equals(showDeliverySeparately, "Y")) {
				// In mode 1, switching between DEL and SHP writes no DeliveryMethod unless
				// delivery is shown separately.
				if ((YRCPlatformUI.equals(delMethod, "DEL") || YRCPlatformUI
						.equals(delMethod, "SHP"))
						&& (YRCPlatformUI.equals(this.delMethod,
								"DEL") || YRCPlatformUI.equals(
								this.delMethod, "SHP")))
					// Do nothing
					delMethodChangeReqd = false;
			}
			if (delMethodChangeReqd) {
				// After an availability check, the result (isShip) decides between SHP and DEL
				// instead of the page selection.
				if (isAvailChecked && !YRCPlatformUI.equals(showDeliverySeparately, "Y") ) {
					delMethod = isShip ? "SHP"
							: "DEL";
				}
				if (page.getMode() == 1) {
					if (!YRCPlatformUI.equals(store, draftOrderLineElem
							.getAttribute("ShipNode"))) {
						olElem.setAttribute(
								"ReqShipDate",
								"");
					}
				}
				// A disallowed method is swapped for the other one only when
				// showDeliverySeparately is exactly "N". An empty value leaves it unchanged.
				if (YRCPlatformUI.equals(delMethod, "SHP")) {
					if (!sIsShippingAllowed&& YRCPlatformUI.equals(showDeliverySeparately, "N")) {
						delMethod = "DEL";
					}
				} else if (YRCPlatformUI.equals(delMethod, "DEL")) {
					if (!sIsDeliveryAllowed && YRCPlatformUI.equals(showDeliverySeparately, "N")) {
						delMethod = "SHP";
					}
				}

				// Non-pick lines carry no store, so ShipNode is sent empty unless the draft check
				// below keeps the draft's node.
				store = "";

				olElem.setAttribute(
						"DeliveryMethod",
						delMethod);

			}
			String draftLineShipNode = null;
			String draftLineDeliveryMethod = null;
			boolean setShipNode = true;
			if (!YRCPlatformUI.isVoid(draftOrderLineElem)) {
				draftLineShipNode = draftOrderLineElem.getAttribute("ShipNode");
				draftLineDeliveryMethod = draftOrderLineElem.getAttribute("DeliveryMethod");
				// The draft line's ship node is kept when it is set and the delivery method is
				// unchanged (case-insensitive) and no store was chosen. Sending an empty ShipNode
				// would clear it.
				if (!YRCPlatformUI.isVoid(draftLineShipNode)&& draftLineDeliveryMethod.equalsIgnoreCase(delMethod)&&YRCPlatformUI.isVoid(store)){
				   setShipNode = false;
				}				
			}
			if (isProductItem() && setShipNode) {
				olElem.setAttribute(
						"ShipNode",
						store);
			}

			if (notesElem.hasChildNodes()) {
				YRCXmlUtils.importElement(olElem, notesElem);
			}

			// Mode 1 imports the open box element unchanged. Other modes convert it to an
			// inventory attribute request for the enterprise.
			if (null != openBoxElement) {
				if (page.getMode() == 1) {
					YRCXmlUtils.importElement(olElem, openBoxElement);
				} else {
					YRCXmlUtils
							.importElement(
									olElem,
									YCDOpenBoxUtils
											.getOrderLineInvAttReqElement(
													openBoxElement,
													enterpriseCode));
				}
			}

			// Each line carries its own TransactionalLineId
			olElem.setAttribute(
					"TransactionalLineId",
					String.valueOf(page.getLineNo()));
			olElem.setAttribute("ItemGroupCode",itemGroupCode);

			Element itemDetailsElem = getModel("ItemDetails");
			String dummyCode = YRCXmlUtils.getAttribute(itemDetailsElem,
					"DummyCode");
			// DummyCode is consumed. It is sent once and removed from the model, so a later call
			// sends none unless it is set again.
			itemDetailsElem.removeAttribute("DummyCode");
			if (!YRCPlatformUI.isVoid(dummyCode)) {
				olElem.setAttribute("DummyCode", dummyCode);
			}

			// If ALT itemid is to be sent
			if (YCDApplicationContext.getInstance().isAltItemID(enterpriseCode)) {
				String itemAlias = "";
				itemAlias = YCDItemUtils.getItemAlias(itemListElement,
						YCDApplicationContext.getInstance().getItemAlias(
								enterpriseCode));
				Element item = YRCXmlUtils
						.getChildElement(
								olElem,
								"Item");
				item.setAttribute(
						"AlternateItemID",
						itemAlias);
			}
			YCDDebugUtils.endTimer("Target", "COM");
		} else {
			// Unchanged line: only identify it
			olElem = YRCXmlUtils.createDocument("OrderLine").getDocumentElement();
			olElem.setAttribute("TransactionalLineId",
					String.valueOf(page.getLineNo()));
			olElem.setAttribute("OrderLineKey", this.orderLineKey);
			if (YRCPlatformUI.isVoid(this.orderLineKey)
					&& YRCPlatformUI.isTraceEnabled()) {
				YRCPlatformUI.trace("This has happened because the orderlinekey for this item "
						+ String.valueOf(page.getLineNo()) + itemId + " is null");
			}
		}

		// Service items carry no delivery method
		if (YRCPlatformUI.equals(page.returnItemGropupCode(),
				"PS")) {

			olElem.setAttribute(
					"DeliveryMethod",
					"");
		}

		// With a changed configuration, mode 1 replaces the bundle. Other modes drop the Item
		// child and move OrderedQty from OrderLineTranQuantity onto the line itself.
		if (isConfigChanged()) {
			olElem.setAttribute("BOMXML", YRCXmlUtils
					.getString(getItemConfigurationXml()));
			if (page.getMode() == 1) {
				olElem
						.setAttribute(
								"Action",
								"REPLACE_BUNDLE");
			} else {
				if (!YRCPlatformUI
						.isVoid(YRCXmlUtils
								.getChildElement(
										olElem,
										"Item"))) {
					olElem
							.removeChild(YRCXmlUtils
									.getChildElement(
											olElem,
											"Item"));

				}
				if (!YRCPlatformUI
						.isVoid(YRCXmlUtils
								.getChildElement(
										olElem,
										"OrderLineTranQuantity"))) {
					olElem
							.setAttribute(
									"OrderedQty",
									YRCXmlUtils
											.getChildElement(
													olElem,
													"OrderLineTranQuantity")
											.getAttribute("OrderedQty"));
					olElem
							.removeChild(YRCXmlUtils
									.getChildElement(
											olElem,
											"OrderLineTranQuantity"));
				}
			}
		}

		// Overrides and modified options are added last, so the steps above cannot change them.
		olElem = getOrderLineWithErrorOverrideInformation(olElem);
		if (null != modifiedOptions) {
			YRCXmlUtils.importElement(olElem, modifiedOptions);
		}

		Element orderLineModel = getModel("OrderLines");
		if (!YRCPlatformUI.isVoid(orderLineModel)) {
			String currentWorkOrderKey = orderLineModel
					.getAttribute("CurrentWorkOrderKey");

			// For a bundle parent, each child line in the parent page's order model with a work
			// order also gets a modify event. This happens only when this line's method is not
			// DEL.
			if (YCDBundleUtil.isBundleParent(orderLineModel)) {
				/*** FOR BUNDLE PARENT PUT FOR ALL CHILD LINES WITH THIS PARENT **/
				String orderLineKey = orderLineModel.getAttribute("OrderLineKey");

				IYCDUIChangeSource observer = page.getObserver();
				if (observer instanceof YCDOrderEntryAddItemPage) {
					YCDOrderEntryAddItemPage parentpage = (YCDOrderEntryAddItemPage) observer;
					Element orderModel = parentpage.getOrderModel();
					Element orderLines = YRCXmlUtils.getChildElement(orderModel,"OrderLines");
					Iterator it = YRCXmlUtils.getChildren(orderLines);
					while (it.hasNext()) {
						Element orderLine = (Element) it.next();
						Element bundleParentLine = YRCXmlUtils.getChildElement(orderLine,"BundleParentLine");
						if (!YRCPlatformUI.isVoid(bundleParentLine)) {
							String bundleParentOrderLineKey = bundleParentLine.getAttribute("OrderLineKey");
							if (YRCPlatformUI.equals(orderLineKey,bundleParentOrderLineKey)) {
								String workOrderKey = orderLine.getAttribute("CurrentWorkOrderKey");
								if (!YRCPlatformUI.isVoid(workOrderKey) && !YRCPlatformUI.equals("DEL",olElem.getAttribute("DeliveryMethod"))) {
									page.raiseEvent(getEventXMLForModifyWorkOrder(workOrderKey,orderLine));
								}
							}
						}
					}

				}

			}
			// This line's own work order event needs a non-empty delivery method other than DEL.
			if (!YRCPlatformUI.isVoid(currentWorkOrderKey)
					&& !YRCPlatformUI.isVoid(olElem
							.getAttribute("DeliveryMethod"))
					&& !YRCPlatformUI.equals("DEL", olElem
							.getAttribute("DeliveryMethod"))) {
				page.raiseEvent(getEventXMLForModifyWorkOrder(
						currentWorkOrderKey, orderLineModel));
			}
		}

		return olElem; // NOTE: olsElem is always null
	}

	/**
	 * Builds the MODIFY_WO_AND_ASSOCIATIONS event and copies the line's DeliveryAssociations into
	 * it.
	 */
	public Element getEventXMLForModifyWorkOrder(String sCurrentWorkOrderKey,Element orderLineModel) {
		Element toReturn = YRCXmlUtils.createDocument("Event").getDocumentElement();
		toReturn.setAttribute("EventAction","MODIFY_WO_AND_ASSOCIATIONS");
		toReturn.setAttribute("CurrentWorkOrderKey",sCurrentWorkOrderKey);
		toReturn.setAttribute("OrderLineKey",orderLineModel.getAttribute("OrderLineKey"));
		Element deliveryAssociations = YRCXmlUtils.getChildElement(orderLineModel,	"DeliveryAssociations");
		YRCXmlUtils.importElement(toReturn, deliveryAssociations);
		return toReturn;
	}

	/**
	 * Only the first draft instruction is examined. When it is GIFT, it is marked REMOVE on the
	 * draft element itself and then copied under a new Instructions child.
	 */
	private void removeGiftMessage(Element newOrderLine) {

		// if there are no instruction then return

		Element instructions = YRCXmlUtils.getChildElement(draftOrderLineElem,
				"Instructions");
		if (!YRCPlatformUI.isVoid(instructions)) {
			if (YRCXmlUtils
					.getDoubleAttribute(
							instructions,
							"NumberOfInstructions") > 0.0) {
				Iterator instructionItr = YRCXmlUtils
						.getChildren(instructions);

				if (instructionItr.hasNext()) {// only the first instruction is checked
					Element instruction = (Element) instructionItr.next();
					String instructionType = YRCXmlUtils
							.getAttribute(
									instruction,
									"InstructionType");
					if (YRCPlatformUI.equals(instructionType, "GIFT")) {
						YRCXmlUtils
								.setAttribute(
										instruction,
										"Action",
										"REMOVE");

						Element newInstructions = YRCXmlUtils.createChild(
								newOrderLine,
								"Instructions");
						YRCXmlUtils.importElement(newInstructions, instruction);

					}
				}
			}
		}
	}

	private Element getOrderLineWithErrorOverrideInformation(Element olElem) {
		if (!YRCPlatformUI.isVoid(errorPanel)) {
			Element overrideResult = errorPanel
					.getBehavior().getOverrideResult();
			if (!YRCPlatformUI.isVoid(overrideResult)) {
				YRCXmlUtils
						.importElement(
								olElem,
								YRCXmlUtils
										.getChildElement(
												overrideResult,
												"OrderOverride"));
			}

		}
		return olElem;
	}

	/**
	 * True once the error panel holds an override result.
	 */
	public boolean isValidationOverridden() {
		if (!YRCPlatformUI.isVoid(errorPanel)) {
			Element overrideResult = errorPanel
					.getBehavior().getOverrideResult();
			if (!YRCPlatformUI.isVoid(overrideResult)) {
				return true;
			}

		}
		return false;
	}

	/**
	 * Nothing runs if the page is already disposed. getFulfillmentOptionsForLines hides
	 * availability info and returns when the availability check is off, the item is open box, the
	 * input is null, or the mode is 2. LK kits return without hiding it. findInventory checks LK
	 * first and never hides the info. Errors are not shown by the framework.
	 */
	private void callApi(String apiname, Document inputXmls,Control parentToDisable) {
		// In case the page is disposed by the time the
		// API call is returned then, silently slip the results
		if (page.isDisposed()) {
			return;
		}

		if (apiname.equals("getFulfillmentOptionsForLines")) {
			if (!getAvailabilityCheck() || isOpenBoxItem || null == inputXmls
					|| page.getMode() == 2) {
				page.hideAvailabilityInfo();
				return;
			}
			String itemTypeOfKitItem = YRCXmlUtils
					.getAttributeValue(
							itemListElement,
							"ItemList/Item/PrimaryInformation@KitCode");
			if ((YRCPlatformUI
					.equals(
							itemTypeOfKitItem,
							"LK"))) {
				// Kititem of type LK then it should not do any availability
				// check.
				return;
			}

		} else if (apiname.equals("findInventory")) {

			String itemTypeOfKitItem = YRCXmlUtils.getAttributeValue(
					itemListElement,
					"ItemList/Item/PrimaryInformation@KitCode");
			if ((YRCPlatformUI.equals(itemTypeOfKitItem,"LK"))) {
				// Kititem of type LK then it should not do any availability
				// check.
				return;

			}
			if (!getAvailabilityCheck() || isOpenBoxItem || null == inputXmls
					|| page.getMode() == 2) {
				return;
			}
		}
		YRCApiContext ctx = new YRCApiContext();
		ctx.setFormId(getFormId());
		ctx.setApiName(apiname);
		ctx.setInputXml(inputXmls);
		ctx.setShowError(false);
		callApi(ctx, parentToDisable);
	}

	/**
	 * Applies the same fulfillment guards as callApi but has no LK kit check. Non-empty userdata
	 * is passed under "BundleAPI" so the response can be told apart.
	 */
	private void callConfiguredBundleApi(String apiname, Document inputXmls,Control parentToDisable, String userdata) {
		if (page.isDisposed()) {
			return;
		}
		if (apiname.equals("getFulfillmentOptionsForLines")) {
			if (!getAvailabilityCheck() || isOpenBoxItem || null == inputXmls
					|| page.getMode() == 2) {
				page.hideAvailabilityInfo();
				return;
			}
		}
		YRCApiContext ctx = new YRCApiContext();
		ctx.setFormId(getFormId());
		ctx.setApiName(apiname);
		ctx.setInputXml(inputXmls);
		if (!YRCPlatformUI.isVoid(userdata)) {
			ctx.setUserData("BundleAPI", userdata);
		}
		callApi(ctx, parentToDisable);
	}
}
