package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDGiftUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOpenBoxOutputForPreiviousPage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOpenBoxUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import java.util.Iterator;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Behavior behind one order line panel. It loads a saved or draft order line into the panel and
 * decides which related-line, service and cancel controls the line gets.
 */
public class YCDOrderEntryLinePanelBehavior extends YCDBehavior  implements IYCDUIChangeListener{
	
	private YCDOrderEntryLinePanel page;
	private String itemId = "";
	private String uom = "";
	private String defaultUom = "";
	private String qty = "0";
	private String productclass = "";
	private String[] shipNodes;	
	private String orderLineKey="";
	private String orderHeaderKey="";
	private String lockedprice="0";
	private String enterpriseCode;
	private String delMethod;
	private String itemGroupCode = "";
	private boolean isPriceComputedForBundle = false;
	private int ORDER_STATUS = 0;

	private Element notesElem = null;
	private Element personInfoShipToElem = null;
	private Element associationsElem = null;
	private Element serviceAssociationsElem = null;
	private Element itemListElement = null;
	private Element draftOrderLineElem = null;
	private Element openBoxElement = null;
	private boolean isPriceLocked = false;
	private boolean isAChild = false;
	private boolean isOpenBoxItem = false;
	private boolean isAvailChecked = false;
	
	private boolean isBundleParent;
	private boolean isBundleComponent;
	private boolean isLinePriceForInfoOnly;
	private String sBundlePricingStrategy = "";
	private double linetotal = 0;
	private double bundleLineTotal = 0;

	private double tranQtyDouble = 0;
	private double qtyfactor = 1;
	private String componentQtyFactor;
	
	private boolean isGiftItem;
	
	boolean hasProvidedServiceAssociated = false;
	private Element validateItemModel;
	protected boolean draftOrderFlag=true;
	
	private boolean isServiceAChild = false;
	private boolean isStandAloneServiceItem = false;
	public void setModelforSavedOrderLine(Element draftOrderLine, String orderHeaderKey,boolean isDraftOrder, String parentTooltip, Element[] xmls,
					Element ueOutputForOpenBox) {
		
		this.draftOrderLineElem=draftOrderLine;
		this.orderHeaderKey=orderHeaderKey;
		this.draftOrderFlag=isDraftOrder;
		// ORDER_STATUS uses 2 for draft and 1 for confirmed, while MODE below uses the reverse (1
		// draft, 2 confirmed). Keep each mapping as it is.
		if (isDraftOrder)
			ORDER_STATUS = 2;
		else
			ORDER_STATUS = 1;
		
		orderLineKey = draftOrderLine.getAttribute("OrderLineKey");
		String comergentConfigxml =  YRCXmlUtils.getAttributeValue(draftOrderLine,"OrderLine/Extn/C3OrderlineList/C3Orderline@Configuration");
		if(!YRCPlatformUI.isVoid(comergentConfigxml)){
			setModel("ItemConfigurationXml", YRCXmlUtils.createFromString(comergentConfigxml).getDocumentElement());
		}
		
		String MinLineStatus = draftOrderLine.getAttribute("MinLineStatus");
		itemGroupCode = YRCXmlUtils.getAttribute(draftOrderLine,"ItemGroupCode");
		if (!YRCPlatformUI.isVoid(MinLineStatus)) {
			// lines whose status has reached 9000 hide the related-lines buttons
			MinLineStatus = MinLineStatus.substring(0,4);
			if (Integer.parseInt(MinLineStatus) >= 9000) {
				page.setVisibleBtnRelatedLines(false);
				page.setVisibleBtnRelatedProdLines(false);
			} else {
				page.setVisibleBtnRelatedLines(true); 
				if (isProVidedServiceItem())
					page.setVisibleBtnRelatedProdLines(true);
			}

		}
		
		// set mode
		int MODE = 0;
		if (isDraftOrder)
			MODE = 1;
		else
			MODE = 2;
		page.setMode(MODE);

		// Set model for existing order
		page.setOrderLineKey(orderLineKey);		
		isOpenBoxItem = YCDOpenBoxUtils.isOpenBoxItem(draftOrderLine, enterpriseCode);
		isStandAloneServiceItem = YRCPlatformUI.equals("Y", YRCXmlUtils.getAttributeValue(draftOrderLine, "/OrderLine/ItemDetails/PrimaryInformation/@IsStandaloneService"));
		
		// Parent and component are exclusive here: a line flagged IsBundleParent is never also
		// marked as a component.
		if (YRCPlatformUI.equals(draftOrderLine.getAttribute("IsBundleParent"), "Y")) {
			isBundleParent = true;
		} else if (YCDBundleUtil.isBundleComponent(draftOrderLine)) {
			isBundleComponent = true;
		}
		
		componentQtyFactor = draftOrderLine.getAttribute("KitQty");
		
		isLinePriceForInfoOnly = "Y".equalsIgnoreCase(YRCXmlUtils.getAttributeValue(draftOrderLine, "/OrderLine/LinePriceInfo/@IsLinePriceForInformationOnly"));
				
		sBundlePricingStrategy = YRCXmlUtils.getAttributeValue(draftOrderLine, "/OrderLine/ItemDetails/PrimaryInformation/@BundlePricingStrategy");
		
		if (isProVidedServiceItem()){
			page.hideItemImg();
		} 
		else if(isProductItem()){
			page.hidePSItemImg();
		}

		// A parent tooltip is what marks this line as a child. It runs after the status check
		// above, so a child line always has both related-lines buttons hidden, whatever its
		// status.
		if (!YRCPlatformUI.isVoid(parentTooltip)) {
			if (isProVidedServiceItem()) {
				page.addIconToItemPanel("RelatedServiceIcon", parentTooltip,
								"child",false);
			} else if (YCDBundleUtil.isBundleComponent(draftOrderLine)) {
				page.addIconToItemPanel("kitcomponentscolumn", parentTooltip,
								"component",true);
			} else {
				page.addIconToItemPanel("ChildIcon", parentTooltip,
								"child",false);
			}

			isAChild = true;
			isServiceAChild = true;
			page.setVisibleBtnRelatedLines(false);
			page.setVisibleBtnRelatedProdLines(false);
		}
		uom = YRCXmlUtils.getAttributeValue(draftOrderLine,
						"/OrderLine/OrderLineTranQuantity/@TransactionalUOM");
		defaultUom = YRCXmlUtils.getAttributeValue(draftOrderLine,
						"/OrderLine/Item/@UnitOfMeasure");
		isPriceLocked = "Y".equalsIgnoreCase(YRCXmlUtils.getAttributeValue(
						draftOrderLine, "/OrderLine/LinePriceInfo/@IsPriceLocked"));
		lockedprice = YRCXmlUtils.getAttributeValue(draftOrderLine,
						"/OrderLine/LinePriceInfo/@DisplayUnitPrice");
		productclass = YRCXmlUtils.getAttributeValue(draftOrderLine,
						"/OrderLine/Item/@ProductClass");

		qty = YRCXmlUtils.getAttributeValue(draftOrderLine,"/OrderLine/OrderLineTranQuantity/@OrderedQty");
		notesElem = YRCXmlUtils.getChildElement(draftOrderLine, "Notes");
		itemId = YRCXmlUtils.getAttributeValue(draftOrderLine,"/OrderLine/Item/@ItemID");
		itemGroupCode = YRCXmlUtils.getAttribute(draftOrderLine,"ItemGroupCode");
		isStandAloneServiceItem = YRCPlatformUI.equals("Y", YRCXmlUtils.getAttributeValue(draftOrderLine, "/OrderLine/ItemDetails/PrimaryInformation/@IsStandaloneService"));
		
		tranQtyDouble = YRCXmlUtils.getDoubleAttribute(draftOrderLine,"OrderedQty");		
		// Ratio of OrderedQty to the transactional quantity. For example, OrderedQty 12 entered as
		// 1 gives 12. This is double division, so a transactional quantity of 0 gives Infinity
		// (NaN when both are 0) rather than an exception, while an empty one throws
		// NumberFormatException.
		qtyfactor = tranQtyDouble / Double.parseDouble(qty);
		// The line must carry a Notes child; it is dereferenced without a null check.
		if (!YRCPlatformUI.equals(notesElem.getAttribute("NumberOfNotes"),
				"0")) {
			page.setNotesBtnChecked(true);
		}
		if (!YRCPlatformUI.isVoid(getConfigurationKey())) {
			showConfiguredButton();
		}
		page.setOrderLinesBinding();
		String shipnode = draftOrderLine.getAttribute("ShipNode");
		delMethod = draftOrderLine.getAttribute("DeliveryMethod");
		// For delivery lines the ship node is cleared on the caller's element as well as locally,
		// so neither the shipNodes slots below nor later readers of the element see a node.
		if (YRCPlatformUI.equals(delMethod, "DEL")) {
			draftOrderLine.setAttribute("ShipNode", "");
			shipnode = "";
		}
		// shipNodes must already hold at least two slots. Slot 1 takes a pick-up node only when it
		// differs from the current store, and slot 0 takes the call-center node.
		if (YCDApplicationContext.getInstance().isStoreApplication() && YRCPlatformUI.equals("PICK", delMethod)){
			if (!YRCPlatformUI.equals(shipnode,getStore()))                                             
				shipNodes[1]=shipnode; 
		} else if (YCDApplicationContext.getInstance()
				.isCallCenterApplication()) {
			shipNodes[0]=shipnode;
		}
		
		String giftTheme = YCDGiftUtils.getGiftFlagIndicatorImage(draftOrderLine);
		if (!YRCPlatformUI.isVoid(giftTheme)) {
			isGiftItem = true;
			page.addIconToItemPanel(giftTheme, YCDGiftUtils.getGiftIndicatorTooltip(draftOrderLine),"gift",false);
		}
		calculatePrice$Total();

	
		if (!isDraftOrder) {
			boolean isStyleItem = false;
			if (!YRCPlatformUI.isVoid(xmls)) {
				setAssociations(xmls[0]);
				isStyleItem = isStyleItemLinkNecessary(xmls[0]);
			}
			if (!YRCPlatformUI.isVoid(xmls) && !YRCPlatformUI.isVoid(xmls[0]))
				itemListElement = xmls[0];
			setModel("OrderLines", draftOrderLine, false);
						
			page.setToolTipforTextFieldsAndHideListPriceIfRequired();
			if(!isLinePriceForInfoOnly){
				// The server's extended price is used only when no bundle price was computed and
				// the line has no configuration key; otherwise bundleLineTotal is shown. Unlike
				// the draft branch, this parse has no empty-value guard.
				if(!isPriceComputedForBundle && YRCPlatformUI.isVoid(getConfigurationKey())){
				    page.updateGrandTotal(Double.parseDouble(YRCXmlUtils.getAttributeValue(draftOrderLine, "/OrderLine/LineOverallTotals/@DisplayExtendedPrice")));
				}
				else{
					page.updateGrandTotal(bundleLineTotal);
				}
			}
			page.setUomforExistingOrderLine();
			String isDeliveryAllowed = YRCXmlUtils.getAttributeValue(draftOrderLine,
							"OrderLine/ItemDetails/PrimaryInformation/@IsDeliveryAllowed");
			String isShippingAlowed = YRCXmlUtils.getAttributeValue(draftOrderLine,
							"OrderLine/ItemDetails/PrimaryInformation/@IsShippingAllowed");
			String isPickupAllowed = YRCXmlUtils.getAttributeValue(draftOrderLine,
							"OrderLine/ItemDetails/PrimaryInformation/@IsPickupAllowed");
			if (isOpenBoxItem) {				
				page.setUIForOpenBox(false, YCDOpenBoxUtils.getImageTooltip(draftOrderLine, enterpriseCode), 
												isDeliveryAllowed, isShippingAlowed,isPickupAllowed);
			}
			page.changeFulfilmentPanelForConfirmedOrder(delMethod);
			if (isStyleItem && isCancelModificationAllowed()) {
				String styleSizeFeature = YRCXmlUtils.getAttributeValue(
								draftOrderLine, "OrderLine/ItemDetails/ClassificationCodes@Model");
				if (null != styleSizeFeature) {
					page.setStyleItem(true);
					page.setStyleSizeLinkData(styleSizeFeature);
					page.showLinkStyleSize(true);
				}
			}
			if (isProVidedServiceItem() && getAvailabilityCheck()) {
				page.showLabelForPSItem(YRCPlatformUI.getString("PSUnknown"), YRCPlatformUI.isVoid(orderLineKey));
			} else if (isProVidedServiceItem() && !getAvailabilityCheck()) {
				page.showLabelForPSItem(YRCPlatformUI.getString("PS_No_Availability"), YRCPlatformUI.isVoid(orderLineKey));
			}
			String kitCode = YRCXmlUtils.getAttributeValue(draftOrderLine, "OrderLine@KitCode");
			setConfigurableItemInfo(draftOrderLine); 
			handleConfigurableButton(kitCode);
			page.changeUIforItem();
		} else {
			page.setDefaultDel(delMethod);
			if (!YRCPlatformUI.isVoid(xmls) && !YRCPlatformUI.isVoid(xmls[0]))
				itemListElement = xmls[0];
			setItemListforOrdering();
			if(isProductItem()){
				page.setDefaultfulfilmentMethod();
			}
			
			// The third entry counts as availability output only when its node name starts with
			// "Promise". Open-box lines skip the option display but are still recorded as
			// availability-checked.
			if (!YRCPlatformUI.isVoid(xmls) && null != xmls[2]
							&& xmls[2].getNodeName().startsWith("Promise")) {
				if (!isOpenBoxItem){ 				
					if (isProductItem()) {
						showFulfillmentOptions(xmls[2]);
					} else {
						showServiceOptions(xmls[2]);
					}
				}
				isAvailChecked = true;
			}
			else if(isProVidedServiceItem() && getAvailabilityCheck())
				page.showLabelForPSItem(YRCPlatformUI.getString("PSUnknown"), YRCPlatformUI.isVoid(orderLineKey));
			else if(isProVidedServiceItem() && !getAvailabilityCheck())
				page.showLabelForPSItem(YRCPlatformUI.getString("PS_No_Availability"), YRCPlatformUI.isVoid(orderLineKey));
			else if(getAvailabilityCheck() && isProductItem()){ 
				page.setDeliveryMethodAndRelatedInformation(shipNodes, "", "", "", "", YRCPlatformUI.isVoid(orderLineKey));
			}
			handleConfigurableButton(draftOrderLine.getAttribute("KitCode"));
			setModel("OrderLines", draftOrderLine, false);
			page.setToolTipforTextFieldsAndHideListPriceIfRequired();

			if (null == draftOrderLine) {
				if(!isLinePriceForInfoOnly){
					page.updateGrandTotal(linetotal);
				}
			} else {
				String lineTotal = YRCXmlUtils.getAttributeValue(
								draftOrderLine,
								"/OrderLine/LineOverallTotals/@DisplayExtendedPrice");
				if(!YRCPlatformUI.isVoid(lineTotal) && !isLinePriceForInfoOnly) {  
					page.updateGrandTotal(Double.parseDouble(lineTotal));
				}
			}
			page.setUomforExistingOrderLine();
			if(isOpenBoxItem) {
				// In the draft branch the open-box tooltip comes from the OrderLineInvAttRequest
				// child, and the allowed flags come from the element rebuilt from
				// ueOutputForOpenBox, not from the line itself.
				openBoxElement = YRCXmlUtils.getChildElement(draftOrderLine, "OrderLineInvAttRequest");
				Element elem = YCDOpenBoxOutputForPreiviousPage.OpenBoxOutput(
						draftOrderLine, ueOutputForOpenBox, YCDApplicationContext.getInstance().isOpenBoxPickOnly(enterpriseCode), enterpriseCode);
				String isDeliveryAllowed = YRCXmlUtils.getAttributeValue(
								elem,
								"OrderLine/ItemDetails/PrimaryInformation/@IsDeliveryAllowed");
				String isShippingAlowed = YRCXmlUtils.getAttributeValue(
								elem,
								"OrderLine/ItemDetails/PrimaryInformation/@IsShippingAllowed");
				String isPickupAllowed = YRCXmlUtils.getAttributeValue(
								elem,
								"OrderLine/ItemDetails/PrimaryInformation/@IsPickupAllowed");
				page.setUIForOpenBox(false,YCDOpenBoxUtils.getImageTooltip(openBoxElement, enterpriseCode),
								isDeliveryAllowed, isShippingAlowed,
								isPickupAllowed);
				
			}
			String distinctAttributes=YRCXmlUtils.getAttributeValue(draftOrderLine, "OrderLine/ItemDetails/ItemAttributeGroupTypeList/ItemAttributeGroupType/@ClassificationPurposeCode");
			if("DISTINCT_ATTRIBUTES".equals(distinctAttributes)){
				String styleSizeFeature=YRCXmlUtils.getAttributeValue(draftOrderLine,"OrderLine/ItemDetails/ClassificationCodes@Model");
				if(null != styleSizeFeature)
				{
					page.setStyleItem(true);
					page.setStyleSizeLinkData(styleSizeFeature);
					page.showLinkStyleSize(true);
				}
			}
			page.changeUIforItem();
		}
		// Cleared only after every setModel call above, so loading a line does not leave the panel
		// marked as changed.
		setDirty(false);
		checkIfFulfillmentMethodIsOverridden();
		setValidateItemModel(validateItemModel);
	}
	
	/**
	 * Returns true only when no CANCEL modification is disallowed, the line is not a child, and
	 * the related-lines check agrees. One disallowed CANCEL entry is enough to return false. Child
	 * lines always return false. Requires draftOrderLineElem to be set by
	 * setModelforSavedOrderLine first.
	 */
	public boolean isCancelModificationAllowed(){
		boolean toReturn=true;
		Element modifications=YRCXmlUtils.getChildElement(draftOrderLineElem,"Modifications");
		Iterator children=YRCXmlUtils.getChildren(modifications);
		Iterator iter = children;
		while(iter.hasNext()){
			Element modificationElement=(Element)iter.next();
			String modType=YRCXmlUtils.getAttribute(modificationElement, "ModificationType");
			if("CANCEL".equals(modType) && !YRCXmlUtils.getBooleanAttribute(modificationElement, "ModificationAllowed")){
				toReturn=false;				
			}				
		}		
		
		if (toReturn && hasChildren()) {
			return isCancelModificationAllowedForRelatedLines();
		}
		return false;
	}

	/**
	 * Defaults to true when the observer is not the add-item page, so only that page can veto the
	 * cancel.
	 */
	private boolean isCancelModificationAllowedForRelatedLines() {
		IYCDUIChangeSource observer = page.getObserver();
		boolean toReturn = true;
		if (observer instanceof YCDOrderEntryAddItemPage) {
			YCDOrderEntryAddItemPage parentpage = (YCDOrderEntryAddItemPage) observer;
			toReturn = parentpage.isCancelModificationAllowedForRelatedLines(page.getLineNo());
		}
		return toReturn;
	}
	
	/**
	 * Treats every line not marked as a child as a possible parent. It does not look at actual
	 * related lines.
	 */
	private boolean hasChildren() {
		return (!isAChild);
		
	}
	/**
	 * The page is told only whether a ship-to element is present.
	 */
	public void setPersonInfoShipToElement(Element personInfoShipToElem) {
		this.personInfoShipToElem = personInfoShipToElem;
		page.isShipToAddressAvailable(null != personInfoShipToElem);
	}

	/**
	 * Expects an Item or ItemList element. For any other root, hasVisibleAssociations stays null.
	 * Both association lookups search all descendants and store null when the tag is absent.
	 */
	private void setAssociations(Element elem) {
		String sHasProvidedServiceAssociated = YRCXmlUtils.getAttributeValue(
						elem, "/Item/PrimaryInformation/@HasProvidedServiceAssociated");
		String hasVisibleAssociations = null;
		if (YRCPlatformUI.equals(elem.getNodeName(), "Item"))
			hasVisibleAssociations = YRCXmlUtils.getAttributeValue(elem,
							"/Item/@HasVisibleAssociations");
		else if (YRCPlatformUI.equals(elem.getNodeName(), "ItemList"))
			hasVisibleAssociations = YRCXmlUtils.getAttributeValue(elem,
							"/ItemList/Item/@HasVisibleAssociations");
		associationsElem = (Element) elem.getElementsByTagName(
						"AssociationTypeList").item(0);
		serviceAssociationsElem = (Element) elem.getElementsByTagName(
						"ItemServiceAssocList").item(0);
		
		boolean hasNonReturnService = false;
		// An explicit "N" clears the flag. Otherwise the flag is set only for a non-child line
		// that has at least one PS service association whose IsReturnService is "N". If neither
		// holds, it keeps its previous value.
		if (YRCPlatformUI.equals(sHasProvidedServiceAssociated, "N")){
			hasProvidedServiceAssociated = false;
		}else {
			NodeList nodeList = elem.getElementsByTagName("ItemServiceAssoc");
			int serviceAssociationLength = nodeList.getLength();
			for (int i = 0; i < serviceAssociationLength; i++) {
				Element itemServiceAssocElement = (Element) nodeList.item(i);
				if (YRCPlatformUI.equals(itemServiceAssocElement.getAttribute("ServiceItemGroupCode"), "PS")){
					Element serviceItemElem = YRCXmlUtils.getChildElement(itemServiceAssocElement, "ServiceItem");
					Element priInfoElem = YRCXmlUtils.getChildElement(serviceItemElem, "PrimaryInformation");
					if (YRCPlatformUI.equals(priInfoElem.getAttribute("IsReturnService"), "N")){
						hasNonReturnService = true; 
					}						
				}
			}
			
			if(!isAChild && hasNonReturnService){
				hasProvidedServiceAssociated = true;
			}			
		}
		
		
		// Related-lines button rule: visible associations show it only on non-child lines, and a
		// provided-service association shows it on its own.
		if (YRCXmlUtils.getBoolean(hasVisibleAssociations) && !isAChild) 
			page.setVisibleBtnRelatedLines(true);
		else if(hasProvidedServiceAssociated)
			page.setVisibleBtnRelatedLines(true);
		else
			page.setVisibleBtnRelatedLines(false);
	}


	
	
}
