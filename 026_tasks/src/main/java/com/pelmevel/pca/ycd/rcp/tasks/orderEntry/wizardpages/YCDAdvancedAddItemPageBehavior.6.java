package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDOverridePricePanelObserver;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDOrderEntryAddItems;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUnitPriceDisplayLine;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

// Preview panel, availability, delivery method and line option handling for items in the add item page.
public class YCDAdvancedAddItemPageBehavior extends YCDAdvancedAddItemPageBaseBehavior implements
		YCDOverridePricePanelObserver,  IYCDUIChangeSource, IYCDUIChangeListener, IYCDOrderEntryAddItems,IYCDUnitPriceDisplayLine{
	
	private  YCDAdvancedAddItemPageHelper helper;
	private String sEnterpriseCode;
	private Element targetPersonInfoShipTo;
	private String tabFocusSetRule;
	
	/**
	 * Any rule value other than Y, D, S, A, B or C leaves all three flags "N". For example, "B"
	 * allows pickup and shipping, and "C" allows delivery and shipping.
	 */
	private String getDeliveryMethodToDefaultForOpenBoxItem(Element itemElement) {
		Element primaryInformationElement = YRCXmlUtils.getChildElement(itemElement, "PrimaryInformation", true);

		String openBoxFulfillmentRule = YCDApplicationContext
				.getInstance().isOpenBoxPickOnly(sEnterpriseCode);

		String isPickupAllowed = "N";
		if ("Y".equals(openBoxFulfillmentRule)
				|| "A".equals(openBoxFulfillmentRule)
				|| "B".equals(openBoxFulfillmentRule))
			isPickupAllowed = "Y";

		String isDeliveryallowed = "N";
		if ("D".equals(openBoxFulfillmentRule)
				|| "A".equals(openBoxFulfillmentRule)
				|| "C".equals(openBoxFulfillmentRule))
			isDeliveryallowed = "Y";

		String isShippingAllowed = "N";
		if ("S".equals(openBoxFulfillmentRule)
				|| "B".equals(openBoxFulfillmentRule)
				|| "C".equals(openBoxFulfillmentRule))
			isShippingAllowed = "Y";

		// The flags are written onto the item before getDeliveryMethodToDefault runs, so the
		// default is picked from the open box rule rather than the item's own flags.
		primaryInformationElement.setAttribute("IsPickupAllowed", isPickupAllowed);
		primaryInformationElement.setAttribute("IsDeliveryAllowed",isDeliveryallowed);
		primaryInformationElement.setAttribute("IsShippingAllowed",isShippingAllowed);
		return getDeliveryMethodToDefault(itemElement);
	}
	
	
	/**
	 * Only draft PROD and PS lines trigger anything. For example, with the focus flag "True" and
	 * the rule "02", only the preview panel is refreshed. With the flag "True" and the rule "01",
	 * or with any other flag, availability is called.
	 */
	private void proceedWithAPIInvocation(Element item, YRCApiContext ctx) {
		String itemGroupCode = item.getAttribute("ItemGroupCode");
		Element orderLineElement = getOrderLineElement((String) ctx.getUserData("TransactionalLineId"));
		String setTabFocusRuleToBeUsed = (String) ctx.getUserData("YCD_FOCUS_NEXT_EDITABLE_FIELD");
		if (YRCPlatformUI.equals("PROD", itemGroupCode)) {
			if (isDraftOrderLine(orderLineElement)) {
				// When the delivery override UE is implemented, it replaces the availability call
				// for PROD items.
				if (isDeliveryOverrideUEImplemented()) {
					callOverrideDelMethodUE(item, ctx);
				} else {
						if (!shouldAvailabilityBeCalled(setTabFocusRuleToBeUsed))
						{
							if (YRCPlatformUI.equals(setTabFocusRuleToBeUsed, "True"))
								setModelForPreviewPanel();
							else
								callAvailabilityAPIForProdItems((String) ctx.getUserData("TransactionalLineId"));
						}
						else
							callAvailabilityAPIForProdItems((String) ctx.getUserData("TransactionalLineId"));
					}
				}
			} 
			else if (YRCPlatformUI.equals("PS", itemGroupCode)) {
				if (isDraftOrderLine(orderLineElement)) {
					if (!shouldAvailabilityBeCalled(setTabFocusRuleToBeUsed))
					{
						if (YRCPlatformUI.equals(setTabFocusRuleToBeUsed, "True"))
							setModelForPreviewPanel();
						else
							callAvailabilityAPIForPSItems((String) ctx.getUserData("TransactionalLineId"));
						
					}
					else
						callAvailabilityAPIForPSItems((String) ctx.getUserData("TransactionalLineId"));
				}
			}
	}


	/**
	 * This is true only when the focus flag is exactly "True" and the tab focus rule is "01".
	 */
	private boolean shouldAvailabilityBeCalled(String setTabFocusRuleToBeUsed) {
		if(YRCPlatformUI.equals(setTabFocusRuleToBeUsed, "True") && "01".equals(tabFocusSetRule))
			return true;
		return false;
	}



	private void callAvailabilityAPIForPSItems(String uniqueKey) {
		Element orderLineElement = getOrderLineElement(uniqueKey);
		// A line that fails this check gets neither an availability call nor a preview refresh.
		if (isAvailabilityCheckRequired()&&isDraftOrderLine(orderLineElement) ) {
			// The call is made only for a non-blank quantity that isValidOrderedQty accepts. Any
			// other quantity only refreshes the preview.
			if ((!YRCPlatformUI.isVoid(YRCXmlUtils.getAttributeValue(orderLineElement,"/OrderLine/OrderLineTranQuantity/@OrderedQty")))
					&& isValidOrderedQty(YRCXmlUtils.getAttributeValue(orderLineElement,"/OrderLine/OrderLineTranQuantity/@OrderedQty"))) {
				Element orderLineElementForUniqueKey = getOrderLineElement(uniqueKey);
				Element shipToAddress = getAddressOnOrderOrFromAvailabilityPanel();
				
				// A blank address on the order falls back to the target ship-to person info.
				if (YCDOrderEntryUtils.isPersonInfoBlank(shipToAddress)) {
					shipToAddress = targetPersonInfoShipTo;
				}
				
				getQuantityFactor(orderLineElementForUniqueKey);
				getDoubleQty(YRCXmlUtils.getAttributeValue(orderLineElementForUniqueKey,"/OrderLine/OrderLineTranQuantity/@OrderedQty"));
				
				Document availabilityInput = YCDInputXMLUtils.getFindInventoryInputForOrderEntryPSItems(
								YRCXmlUtils.getAttributeValue(orderLineElementForUniqueKey,"/OrderLine/ItemDetails/@ItemID"),
								YRCXmlUtils.getAttributeValue(orderLineElementForUniqueKey,"/OrderLine/ItemDetails/@UnitOfMeasure"),
								orderLineElementForUniqueKey.getAttribute("OrderedQty"),getOrgForAvailability(), shipToAddress);
				if (!YRCPlatformUI.isVoid(availabilityInput)) {
					YRCApiContext context = new YRCApiContext();
					context.setApiName("findInventory");
					context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
					context.setInputXml(availabilityInput);
					context.setUserData("TransactionalLineId", uniqueKey);
					// Display.getCurrent() is null off the UI thread, so this method must run on
					// the UI thread.
					Control focusControl = Display.getCurrent().getFocusControl();
					context.setUserData("name", focusControl);
					callApi(context);
				}
				else {
					setModelForPreviewPanel();
				}
			} else {
				setModelForPreviewPanel();
			}
		}
	}



	/**
	 * This method is used to set model for preview panel (item details, price details
	 * and delivery method panels) and to take appropriate screen actions based on
	 * business conditions.
	 */
	public void setModelForPreviewPanel() {
		// Only the first selected row drives the preview. An empty selection just hides the error
		// panel.
		Table tbl = (Table) getControl("tblOrderLines");
		TableItem[] tblItem = tbl.getSelection();
		if (tblItem.length > 0) {
			Element itemDetailsModel = getItemDetailsNameSpace();
			// Both models are set before any control is updated, because later steps such as
			// showHideAvailabilityForNonEditableLines read PreviewPanelNameSpace.
			setModel("ItemDetailsNameSpace", itemDetailsModel,false);
			Element selectedOrderLine = (Element) tblItem[0].getData();
			setModel("PreviewPanelNameSpace", selectedOrderLine,false);
			if (showRefreshFunctionality()) {
				getOrderTotal();
			}
			selectShippingRadioButtonBasedOnContext(selectedOrderLine);
			if (isBlankLine(selectedOrderLine)) {
				showOrHideValidateItemErrorPanel(null);
			} else {
				setVisiblePreviewPanel(true);
				enableDisableFulfilmentRadioButtons(selectedOrderLine);
				boolean draftOrderLine = isDraftOrderLine(selectedOrderLine);
				if (draftOrderLine) {
					setPreviewPanelForDraftOrderLine(selectedOrderLine);
					String isLinePriceForInformationOnly = YRCXmlUtils.getAttributeValue(selectedOrderLine,"/OrderLine/LinePriceInfo/@IsLinePriceForInformationOnly");
					String sBundlePricingStrategy = YRCXmlUtils.getAttributeValue(selectedOrderLine,"/OrderLine/ItemDetails/PrimaryInformation/@BundlePricingStrategy");
					// Price override is blocked for information-only prices and for bundles priced
					// by ALL or COMP.
					if ("Y".equals(isLinePriceForInformationOnly)|| YRCPlatformUI.equals(sBundlePricingStrategy,"ALL")|| YRCPlatformUI.equals(sBundlePricingStrategy,"COMP")) {
						getControl("lnkOverridePrice").setEnabled(false);
					} 
					else {
						getControl("lnkOverridePrice").setEnabled(true);
					}
				} 
				else {
					// Lines that are not drafts are read-only, so every delivery method and price
					// action is disabled.
					showHideAvailabilityForNonEditableLines();
					enableDisableRadioButtons(false);
					getControl("lnkOverridePrice").setEnabled(false);
					getControl("lnkChooseStore").setEnabled(false);
				}
				showHideOverrideDeliveryMethodIcons(selectedOrderLine);
				showOrhideConfigureLink(selectedOrderLine, draftOrderLine);
				boolean isShowUnitPrice = showUnitPrice();
				// When unit prices are not shown, passing false hides the unit price, list price
				// and override link.
				if (!isShowUnitPrice) {
					parent.hideField("txtUnitPrice", false);
					parent.hideField("txtListPrice", false);
					parent.hideField("lnkOverridePrice", false);
				}
				showDeliveryRadioButtonAndLabel(showDeliverySeparately(),getDeliveryOption(selectedOrderLine));
				showOrHideValidateItemErrorPanel(selectedOrderLine);
				Element eItem = YRCXmlUtils.getChildElement(selectedOrderLine,"ItemDetails");
				boolean isPSItem = YRCPlatformUI.equals(YRCXmlUtils.getAttribute(selectedOrderLine,"ItemGroupCode"),"PS");
				// The PS options link appears only on draft, uncancelled PS lines whose item has
				// at least one ItemOption.
				if (isPSItem&& isDraftOrderLine(selectedOrderLine)&& !isCancelledLine(selectedOrderLine) 
						&& !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(eItem,"ItemOptionList"),"ItemOption"))) {
					showOrhidePSOptionsLink(true);
				}
				else {
					showOrhidePSOptionsLink(false);
				}
			}
			showHideLineDirty(selectedOrderLine);
		} else {
			showOrHideValidateItemErrorPanel(null);
		}
	}	

	


	private void showOrhidePSOptionsLink(boolean show) {
		Control control = getControl("lnkPSOptions");
		hideOrShowControl(control, show);
		control.setEnabled(show);
		// Both the link's parent and the page are laid out again, so the space of a hidden link is
		// reclaimed.
		parent.lnkPSOptions.getParent().layout(true,true);
		parent.layout(true,true);
	}


	private void showOrHideValidateItemErrorPanel(Element selectedOrderLine) {
		Element validationErrorElement = YCDOrderEntryUtils
				.getValidationErrorElement(getModel("ValidateItemModel"),
						selectedOrderLine);
		if (!YRCPlatformUI.isVoid(validationErrorElement)) {
			// The error panel is redrawn only if the validate item error element differs from the one displayed.
			if (!YRCPlatformUI.equals(validationErrorElement,
					helper.errorPanel.getBehavior().getValidateError()))
				helper.redrawErrorPanel(selectedOrderLine,validationErrorElement);
			else
				hideOrShowControl(helper.errorPanel, true);
		} else {				
			hideOrShowControl(helper.errorPanel, false);
		}
		// recompute the size of the scrolled composite after the error panel is shown or hidden
		parent.previewSpaceScrllCmpst.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
		parent.layout(true,true);
	}

	private boolean getDeliveryOption(Element selectedOrderLine) {

		// The item is looked up by the line's TransactionalLineId rather than read from the line's
		// ItemDetails.
		Element itemDetails = getItemElement(selectedOrderLine.getAttribute("TransactionalLineId"));

		Element primaryInfo = YRCXmlUtils.getChildElement(itemDetails, "PrimaryInformation");

		boolean isDeliveryAllowedForItem = false;
		// Delivery counts as allowed for "Y" or "M", or when it is allowed through an override.
		if (YRCPlatformUI.equals(
				YRCXmlUtils.getAttribute(primaryInfo, "IsDeliveryAllowed"),
				"Y")
				|| YRCPlatformUI.equals(YRCXmlUtils.getAttribute(
						primaryInfo, "IsDeliveryAllowed"), "M") 
						|| YRCPlatformUI.equals(YRCXmlUtils.getAttribute(primaryInfo,"IsDeliveryAllowedThroughOverride"),"Y")) {
			isDeliveryAllowedForItem = true;
		}
		return isDeliveryAllowedForItem;
	}


	private void showOrhideConfigureLink(Element selectedOrderLine,
			boolean draftOrderLine) {
		int itemType =getItemType(selectedOrderLine);
		Control control = getControl("lnkConfigureItems");
		// Type 2 keeps the link enabled even on lines that are not drafts. Type 1 also removes
		// price override. Unknown types exclude the link.
		switch (itemType) {
		case 0:
			if (draftOrderLine) { 
				parent.excludeField("lnkConfigureItems", false);
				control.setEnabled(true);
			} else { 
				parent.excludeField("lnkConfigureItems", false);
				control.setEnabled(false);
			}
			break;
		case 1:
			parent.excludeField("lnkOverridePrice", true);
			getControl("lnkOverridePrice").setEnabled(false);
			if (draftOrderLine) { 
				parent.excludeField("lnkConfigureItems", false);
				control.setEnabled(true);
			} else {
				parent.excludeField("lnkConfigureItems", false);
				control.setEnabled(false);
			}
			break;
		case 2:
			parent.excludeField("lnkConfigureItems", false);
			control.setEnabled(true);
			break;

		case 3:
			if (draftOrderLine) {
				parent.excludeField("lnkConfigureItems", false);
				control.setEnabled(true);
			} else {
				parent.excludeField("lnkConfigureItems", false);
				control.setEnabled(false);
			}
			break;
		default:
			parent.excludeField("lnkConfigureItems", true);
			control.setEnabled(false);
			break;
		}
	}


	private boolean voidOrderQty(Element selectedOrderLine) {
		boolean voidOrderQty = YRCPlatformUI.isVoid(YRCXmlUtils.getAttributeValue(selectedOrderLine,"/OrderLine/OrderLineTranQuantity/@OrderedQty"));
		// A quantity of zero or less counts as void. A value that does not parse is only traced
		// and counts as not void.
		if (!voidOrderQty) {
			String orderQty = YRCXmlUtils.getAttributeValue(selectedOrderLine,"/OrderLine/OrderLineTranQuantity/@OrderedQty");
			try {
				double orderedTranQty = Double.parseDouble(orderQty);
				if (orderedTranQty > 0) {
					voidOrderQty = false;
				} 
				else {
					voidOrderQty = true;
				}
			}
			catch (Exception e) {
				YRCPlatformUI.trace("!Exception in YCDAdvancedAddItemPageBehavior.voidOrderQty()", e);
			}
		}
		return voidOrderQty;
	}

	

	private void selectShippingRadioButtonBasedOnContext(Element selectedOrderLine) {
		boolean isdeliveryMethod = YRCPlatformUI.equals(YRCXmlUtils.getAttribute(selectedOrderLine,"DeliveryMethod"),"DEL");
		// When delivery has no radio button of its own, DEL lines are shown under the shipping
		// button.
		if (!showDeliverySeparately()&&isdeliveryMethod)
		{
			parent.shippingRadioBtn.setSelection(true);
		}
	}

	private void enableDisableRadioButtons(boolean b) {
		getControl("deliveryRadioBtn").setEnabled(b);
		getControl("shippingRadioBtn").setEnabled(b);
		getControl("pickUpRadioBtn").setEnabled(b);
	}
			
	
	
	private void showHideAvailabilityForEditableLines(boolean voidOrderedQuantity) {
		Element previewPanelModel = getModel("PreviewPanelNameSpace");
		String itemGroupCode = previewPanelModel.getAttribute("ItemGroupCode");
		if (YRCPlatformUI.equals(itemGroupCode, "PROD")) {
			// The pickup label is touched only while pickup is selected. The enterprise check
			// below then hides it regardless of the selection.
			if (parent.pickUpRadioBtn.getSelection())
				parent.hideField("pickUpInfoLbl", isAvailabilityCheckRequired() && !voidOrderedQuantity);
			parent.hideField("shippingInfoLbl", isAvailabilityCheckRequired() && !voidOrderedQuantity);

			
			if(!isPickUpAllowedAtEnterpriseLevel())
				parent.hideField("pickUpInfoLbl", false);

			boolean isDeliveryButtonVisible = showDeliverySeparately();
			// When delivery is not shown separately, the delivery label is always hidden.
			if(isDeliveryButtonVisible)
				parent.hideField("deliveryInfoLbl", isAvailabilityCheckRequired()&& !voidOrderedQuantity);
			else
				parent.hideField("deliveryInfoLbl", isDeliveryButtonVisible);

			parent.excludeField("cmpstDeliveryMethodWithAvailability", false);
			parent.excludeField("lblServiceAvailability", true);
			parent.excludeField("lblImage", false);
			parent.excludeField("lblPSImage", true);
			parent.excludeField("deliveryMethodComposite", false);
			((Composite)getControl("cmpstImg")).layout(true,true);
		} 
		else if (YRCPlatformUI.equals(itemGroupCode, "PS")) {
			parent.excludeField("cmpstDeliveryMethodWithAvailability", true);
			parent.excludeField("lblServiceAvailability", false);
			parent.hideField("lblServiceAvailability", isAvailabilityCheckRequired()&& !voidOrderedQuantity);
			parent.excludeField("lblImage", true);
			parent.excludeField("lblPSImage", false);
			// For PS items, the delivery method area is excluded when no check is required or the
			// quantity is void.
			parent.excludeField("deliveryMethodComposite",!isAvailabilityCheckRequired()|| voidOrderedQuantity);
			((Composite)getControl("cmpstImg")).layout(true,true);
		}
	}

	
	private void showHideAvailabilityForNonEditableLines() {
		Element previewPanelModel = getModel("PreviewPanelNameSpace");
		String itemGroupCode = previewPanelModel.getAttribute("ItemGroupCode");
		if (YRCPlatformUI.equals(itemGroupCode, "PROD")) {
			parent.hideField("pickUpInfoLbl", false);
			parent.hideField("shippingInfoLbl", false);
			parent.hideField("deliveryInfoLbl", false);
			parent.excludeField("cmpstDeliveryMethodWithAvailability", false);
			parent.excludeField("lblServiceAvailability", true);
			parent.excludeField("lblImage", false);
			parent.excludeField("lblPSImage", true);
			((Composite)getControl("cmpstImg")).layout(true,true);
		} else if (YRCPlatformUI.equals(itemGroupCode, "PS")) {
			parent.hideField("lblServiceAvailability", false);
			parent.excludeField("cmpstDeliveryMethodWithAvailability", true);
			parent.excludeField("lblImage", true);
			parent.excludeField("lblPSImage", false);
			((Composite)getControl("cmpstImg")).layout(true,true);
		}
	}

	private void setVisiblePreviewPanel(boolean b) {
		// Hiding the preview also clears the error panel, so no stale validation error stays
		// visible.
		if (!b) {
			showOrHideValidateItemErrorPanel(null);
		}
		hideOrShowControl(getControl("itemDetailsComposite"), b);
		// check for show price or not
		if (showUnitPrice()) {
			hideOrShowControl(getControl("priceDetailsComposite"), b);
		}
		hideOrShowControl(getControl("deliveryMethodComposite"), b);
		if (showRefreshFunctionality()) {
			if (b)
				parent.excludeField("grpLineTotal", !b);
			else
				parent.excludeField("grpLineTotal", !b);
		}
	}

	
	
	
	
}
