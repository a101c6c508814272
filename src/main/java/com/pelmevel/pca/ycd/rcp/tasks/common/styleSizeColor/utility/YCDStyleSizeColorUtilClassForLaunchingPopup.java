/*
 * Decides whether item XML should open the style/size popup, and opens that popup in a dialog to
 * collect what the user picked. isModelStyleItem is the check: it reads the IsModelItem flag, and
 * hands lists of several items to checkIfPopupIsToBeShown, which uses hasDistinctAttributesClsftn.
 * The two lookup methods build the same kind of input element: a "Document" root carrying
 * EnterpriseCode, ItemID, CallingOrganizationCode, defaultUom and ProductClass. They pass it to a
 * new YCDStyleSizeColorPopup, open it in a YRCDialog, and then read the outcome from the popup's
 * behavior. All members are static, and no state is kept between calls.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.utility;

import com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.screens.YCDStyleSizeColorPopup;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Holds only static helpers, so callers use it without creating an instance.
 */
public class YCDStyleSizeColorUtilClassForLaunchingPopup {
	
	
	/** Checks whether the element represents a model (style) item for which the style size popup applies. */
	public static boolean isModelStyleItem(Element variableElement) {
		// nodeElement is filled only in the single-item ItemList branch and the Association
		// branch; each branch reads its own PrimaryInformation.
		Element nodeElement = null;
		// The node name picks where the item is found: among an ItemList's Item children, in the
		// element itself, or in an Association's Item child; any other name gives false.
		String nodeName = variableElement.getNodeName();
		if (nodeName.equals("ItemList")) {
			ArrayList children = YRCXmlUtils.getChildren(variableElement, "Item");
			// Several items go through the shared-model check; a single item qualifies only when
			// it is itself a model item, and an empty list returns false.
			if (children.size() > 1){ 
				return checkIfPopupIsToBeShown(children);
			} else if(children.size() == 1) {
				nodeElement = (Element) children.get(0);
				Element primaryInfo = YRCXmlUtils
						.getChildElement(nodeElement, "PrimaryInformation");
				// A single item without IsModelItem falls through to the final return false.
				if(YRCXmlUtils.getBooleanAttribute(primaryInfo, "IsModelItem")){
					return true;
				}
			}
		} else if (nodeName.equals("Item")) {
			Element primaryInfo = YRCXmlUtils
					.getChildElement(variableElement, "PrimaryInformation");
			if(YRCXmlUtils.getBooleanAttribute(primaryInfo, "IsModelItem")){
				return true;
			} else {
				return false;
			}
			
		} else if (nodeName.equals("Association")) {
			// Only the first Item child of the Association is checked.
			nodeElement = YRCXmlUtils.getChildElement(variableElement, "Item");
			Element primaryInfo = YRCXmlUtils
					.getChildElement(nodeElement, "PrimaryInformation");
			if(YRCXmlUtils.getBooleanAttribute(primaryInfo, "IsModelItem")){
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	/**
	 * Makes two passes over the same list. The first counts model items and records the ItemID of
	 * the model item found. The second requires every item to carry a distinct-attribute group and
	 * to point at a common model.
	 */
	private static boolean checkIfPopupIsToBeShown(ArrayList children) {
		String modelItemID = "";
		boolean isModelItem = false;
		int counter=0;
		Iterator iterator = children.iterator();
		while (iterator.hasNext()) {
			Element itemElement = (Element) iterator.next();
			Element primaryInfo = YRCXmlUtils.getChildElement(itemElement,
					"PrimaryInformation");
			isModelItem = YRCXmlUtils.getBooleanAttribute(primaryInfo,
					"IsModelItem");
			if(isModelItem) {
				// primaryInfo's parent is itemElement itself, so this is the model item's own
				// ItemID; with no model item in the list it stays empty.
				modelItemID  = YRCXmlUtils.getAttribute(
						((Element) primaryInfo.getParentNode()), "ItemID");
				counter++;
			}
			// Two or more model items in the list means no single style can be chosen, so the
			// popup is not shown.
			if(counter>1) {
				return false;
			}
		}
		
		// Holds the first item's Model code, which the later items are compared against.
		String modelItem= "";
		iterator = children.iterator();
		while (iterator.hasNext()) {
			Element nodeElement = (Element) iterator.next();

			// Any item without a DISTINCT_ATTRIBUTES group ends the check with false, even if
			// items before it matched.
			boolean isStyleClassification = hasDistinctAttributesClsftn(nodeElement);
			// If Distinct Attribute Classification is present
			if (isStyleClassification) {
				Element classifciationCodesElement = YRCXmlUtils
						.getChildElement(nodeElement, "ClassificationCodes");
				String temp = YRCXmlUtils.getAttribute(classifciationCodesElement,
						"Model");
				// Shows the popup when any item with distinct attributes names the one model item
				// as its Model. Otherwise every item must share the first item's Model code, which
				// must be non-empty.
				if (YRCPlatformUI.equals(temp, modelItemID)) {
					return true;
				} else if(nodeElement.equals(children.get(0))){
					modelItem = temp;
					continue;
				} else if(!YRCPlatformUI.isVoid(temp) && YRCPlatformUI.equals(modelItem, temp)){
					continue;
				} else {
					return false;
				}
			} else {
				return false;
			}
		}
		// Reached only when each item had distinct attributes and shared the first item's Model
		// code.
		return true;
	}

	/**
	 * Opens the style popup for a model item. It returns an empty Item element when the input is
	 * not a model item, and otherwise the popup's SelectedItem model merged into that Item.
	 */
	public static Element itemElementFromStylePopupLookup(Element varElement,
			Composite parent, String sEnterpriseCode, String callingOrganizationCode) {
		// A fresh document root, so the caller always gets a non-null Item element, empty when no
		// popup opened.
		Element selectedItem = YRCXmlUtils.createDocument("Item")
				.getDocumentElement();
		// Any node name other than ItemList is read as if it were an Item, with its own
		// PrimaryInformation.
		String nodeName = varElement.getNodeName();
		if (nodeName.equals("ItemList")) {
			// Only the first Item of an ItemList is examined.
			Element itemElement = YRCXmlUtils.getFirstChildElement(varElement);
			Element primaryInfo = YRCXmlUtils.getChildElement(itemElement,
					"PrimaryInformation");
			if(YRCXmlUtils.getBooleanAttribute(primaryInfo, "IsModelItem")){
				// The popup input takes the variant's UnitOfMeasure as defaultUom and
				// DefaultProductClass as ProductClass; this method adds no pricing attributes.
				Document inDoc = YRCXmlUtils.createDocument("Document");
				Element styleSizePopupInputElement = inDoc.getDocumentElement();
				styleSizePopupInputElement.setAttribute("EnterpriseCode",
						sEnterpriseCode);
				styleSizePopupInputElement
						.setAttribute("ItemID",
								itemElement
										.getAttribute("ItemID"));
				styleSizePopupInputElement.setAttribute(
						"CallingOrganizationCode", callingOrganizationCode);
				styleSizePopupInputElement.setAttribute("defaultUom",
						itemElement.getAttribute("UnitOfMeasure"));
				styleSizePopupInputElement
						.setAttribute("ProductClass",
								primaryInfo.getAttribute(
										"DefaultProductClass"));

				YCDStyleSizeColorPopup owner = new YCDStyleSizeColorPopup(
						parent, SWT.NONE, styleSizePopupInputElement, 2, true, true, null);
				YRCDialog dialog = new YRCDialog(owner, 657, 510,
						YRCPlatformUI.getFormattedString("Style_Size_Popup", new String[]{itemElement.getAttribute("ItemID")}), null);
				// The popup's behavior is read only after open returns.
				dialog.open();
				// Puts the shell cursor back to an arrow once the dialog closes. The single-Item
				// branches do not do this.
				YRCDesktopUI.getCurrentPage().getShell()
				.setCursor((Display.getDefault()).getSystemCursor(SWT.CURSOR_ARROW));

				// Reassigns only the local variable; the value returned is selectedItem.
				itemElement = owner.getBehavior().getAddToOrderElement();
				// Copies the behavior's SelectedItem model into selectedItem. The add-to-order
				// flag is not checked here, unlike in itemListElementFromStylePopupLookup.
				YRCXmlUtils.mergeElement(owner.getBehavior().getModel("SelectedItem"),selectedItem,false);
			}

		} else {

			Element primaryInfo = YRCXmlUtils.getChildElement(varElement,
					"PrimaryInformation");
			// Same input as the ItemList branch, but the fields come from varElement itself.
			if(YRCXmlUtils.getBooleanAttribute(primaryInfo, "IsModelItem")){
				Document inDoc = YRCXmlUtils.createDocument("Document");
				Element styleSizePopupInputElement = inDoc.getDocumentElement();
				styleSizePopupInputElement.setAttribute("EnterpriseCode",
						sEnterpriseCode);
				styleSizePopupInputElement.setAttribute("ItemID", varElement
						.getAttribute("ItemID"));
				styleSizePopupInputElement.setAttribute(
						"CallingOrganizationCode", callingOrganizationCode);
				styleSizePopupInputElement.setAttribute("defaultUom",
						varElement.getAttribute("UnitOfMeasure"));
				styleSizePopupInputElement
						.setAttribute("ProductClass",
								primaryInfo.getAttribute(
										"DefaultProductClass"));
				YCDStyleSizeColorPopup owner = new YCDStyleSizeColorPopup(
						parent, SWT.NONE, styleSizePopupInputElement, 2, true, true, null);
				YRCDialog dialog = new YRCDialog(owner, 657, 482,
						YRCPlatformUI.getFormattedString("Style_Size_Popup", new String[]{varElement.getAttribute("ItemID")}), null);
				dialog.open();
				
				varElement = owner.getBehavior().getAddToOrderElement();
				YRCXmlUtils.mergeElement(owner.getBehavior().getModel("SelectedItem"),selectedItem,false);

			}

		}
		return selectedItem;
	}
	/**
	 * Returns null unless the user chose add-to-order in the popup, or unless no popup was shown
	 * at all.
	 */
	public static Element itemListElementFromStylePopupLookup(Element varElement,
			Composite parent, String sEnterpriseCode, String callingOrganizationCode,String sCurrency, String sCustomerID, Timestamp tPricingDate) {
		// Stays null when no popup opens, that is when the first item is neither a model item nor
		// DISTINCT_ATTRIBUTES. It also stays null when the popup closes without add-to-order being
		// selected.
		Element selectedItemList = null;
		String nodeName = varElement.getNodeName();
		if (nodeName.equals("ItemList")) {
			// Only the first child Item is examined; the other Items in the list play no part.
			Element itemElement = YRCXmlUtils.getFirstChildElement(varElement);
			Element primaryInfo = YRCXmlUtils.getChildElement(itemElement,
					"PrimaryInformation");
			if(YRCXmlUtils.getBooleanAttribute(primaryInfo, "IsModelItem")){
				Document inDoc = YRCXmlUtils.createDocument("Document");
				Element styleSizePopupInputElement = inDoc.getDocumentElement();
				styleSizePopupInputElement.setAttribute("EnterpriseCode",
						sEnterpriseCode);
				styleSizePopupInputElement
						.setAttribute("ItemID",
								itemElement
										.getAttribute("ItemID"));
				styleSizePopupInputElement.setAttribute(
						"CallingOrganizationCode", callingOrganizationCode);
				styleSizePopupInputElement.setAttribute("defaultUom",
						itemElement.getAttribute("UnitOfMeasure"));
				styleSizePopupInputElement
						.setAttribute("ProductClass",
								primaryInfo.getAttribute(
										"DefaultProductClass"));
				// Each optional value is tested separately, so any mix of Currency, CustomerID and
				// PricingDate can reach the popup.
				if (!YRCPlatformUI.isVoid(sCurrency))
					styleSizePopupInputElement.setAttribute("Currency", sCurrency);
				
				if (!YRCPlatformUI.isVoid(sCustomerID))
					styleSizePopupInputElement.setAttribute("CustomerID", sCustomerID);
				
				// PricingDate, Currency and CustomerID are sent only when present, so the popup
				// prices with whatever defaults it has otherwise.
				if (!YRCPlatformUI.isVoid(tPricingDate))
					YRCXmlUtils.setAttribute(styleSizePopupInputElement, "PricingDate", tPricingDate,false);				
				

				YCDStyleSizeColorPopup owner = new YCDStyleSizeColorPopup(
						parent, SWT.NONE, styleSizePopupInputElement, 2, true, true, null);
				YRCDialog dialog = new YRCDialog(owner, 657, 510,
						YRCPlatformUI.getFormattedString("Style_Size_Popup", new String[]{itemElement.getAttribute("ItemID")}), null);
				dialog.open();
				YRCDesktopUI.getCurrentPage().getShell()
				.setCursor((Display.getDefault()).getSystemCursor(SWT.CURSOR_ARROW));

				// The result is taken from the behavior's itemListElementForOrderEntry model only
				// when the add-to-order flag is set; otherwise the method returns null.
				if (owner.getBehavior().getAddToOrderSelected()) {
					itemElement = owner.getBehavior().getAddToOrderElement();
					selectedItemList = owner.getBehavior().getModel("itemListElementForOrderEntry");
				}
			} else {
				// A non-model first item can still open the popup, for its Model item, when its
				// first attribute group is DISTINCT_ATTRIBUTES.
				Element classificationCodes = YRCXmlUtils.getChildElement(itemElement, "ClassificationCodes");
				// If the item has no ClassificationCodes child, the getAttribute call in the
				// DISTINCT_ATTRIBUTES branch below fails on a null element.
				Element itemAttrGrpTypeList = YRCXmlUtils.getChildElement(itemElement, "ItemAttributeGroupTypeList");
				// Only the first attribute group is looked at here, whereas
				// hasDistinctAttributesClsftn scans every group.
				Element itemAttrGrpType = YRCXmlUtils.getFirstChildElement(itemAttrGrpTypeList);
				String classificationPurposeCode = YRCXmlUtils.getAttribute(itemAttrGrpType,
						"ClassificationPurposeCode");
				
				if("DISTINCT_ATTRIBUTES".equals(classificationPurposeCode)) {
					// The popup input ItemID is the model code from ClassificationCodes, while the
					// dialog title still shows the variant's own ItemID.
					String modelItemId = classificationCodes.getAttribute("Model");

					Document inDoc = YRCXmlUtils.createDocument("Document");
					Element styleSizePopupInputElement = inDoc.getDocumentElement();
					styleSizePopupInputElement.setAttribute("EnterpriseCode",
							sEnterpriseCode);
					styleSizePopupInputElement
							.setAttribute("ItemID",
									modelItemId);
					styleSizePopupInputElement.setAttribute(
							"CallingOrganizationCode", callingOrganizationCode);
					styleSizePopupInputElement.setAttribute("defaultUom",
							itemElement.getAttribute("UnitOfMeasure"));
					// ProductClass and defaultUom still come from the variant, even though ItemID
					// is the model code.
					styleSizePopupInputElement
							.setAttribute("ProductClass",
									primaryInfo.getAttribute(
											"DefaultProductClass"));
					
					if (!YRCPlatformUI.isVoid(sCurrency))
						styleSizePopupInputElement.setAttribute("Currency", sCurrency);
					
					if (!YRCPlatformUI.isVoid(sCustomerID))
						styleSizePopupInputElement.setAttribute("CustomerID", sCustomerID);
					
					if (!YRCPlatformUI.isVoid(tPricingDate))
						YRCXmlUtils.setAttribute(styleSizePopupInputElement, "PricingDate", tPricingDate,false);					

					YCDStyleSizeColorPopup owner = new YCDStyleSizeColorPopup(
							parent, SWT.NONE, styleSizePopupInputElement, 2, true, true, null);
					YRCDialog dialog = new YRCDialog(owner, 657, 510,
						YRCPlatformUI.getFormattedString("Style_Size_Popup", new String[]{itemElement.getAttribute("ItemID")}), null);
					dialog.open();
					YRCDesktopUI.getCurrentPage().getShell()
					.setCursor((Display.getDefault()).getSystemCursor(SWT.CURSOR_ARROW));

					// As in the model-item branch, the list is returned only when the user chose
					// add-to-order.
					if (owner.getBehavior().getAddToOrderSelected()) {
						itemElement = owner.getBehavior().getAddToOrderElement();
						selectedItemList = owner.getBehavior().getModel("itemListElementForOrderEntry");
					}
				}
				
			}
		} else {

			Element primaryInfo = YRCXmlUtils.getChildElement(varElement,
					"PrimaryInformation");
			// A single Item opens the popup only when it is a model item; a variant Item gets no
			// DISTINCT_ATTRIBUTES fallback here, and null is returned.
			if(YRCXmlUtils.getBooleanAttribute(primaryInfo, "IsModelItem")){
				Document inDoc = YRCXmlUtils.createDocument("Document");
				Element styleSizePopupInputElement = inDoc.getDocumentElement();
				styleSizePopupInputElement.setAttribute("EnterpriseCode",
						sEnterpriseCode);
				styleSizePopupInputElement.setAttribute("ItemID", varElement
						.getAttribute("ItemID"));
				styleSizePopupInputElement.setAttribute(
						"CallingOrganizationCode", callingOrganizationCode);
				styleSizePopupInputElement.setAttribute("defaultUom",
						varElement.getAttribute("UnitOfMeasure"));
				styleSizePopupInputElement
						.setAttribute("ProductClass",
								primaryInfo.getAttribute(
										"DefaultProductClass"));
				
				// Builds the same optional pricing attributes as the ItemList branch, from the
				// same arguments.
				if (!YRCPlatformUI.isVoid(sCurrency))
					styleSizePopupInputElement.setAttribute("Currency", sCurrency);
				
				if (!YRCPlatformUI.isVoid(sCustomerID))
					styleSizePopupInputElement.setAttribute("CustomerID", sCustomerID);
				
				if (!YRCPlatformUI.isVoid(tPricingDate))
				    YRCXmlUtils.setAttribute(styleSizePopupInputElement, "PricingDate", tPricingDate,false);				

				YCDStyleSizeColorPopup owner = new YCDStyleSizeColorPopup(
						parent, SWT.NONE, styleSizePopupInputElement, 2, true, true, null);
				YRCDialog dialog = new YRCDialog(owner, 657, 482,
						YRCPlatformUI.getFormattedString("Style_Size_Popup", new String[]{varElement.getAttribute("ItemID")}), null);
				dialog.open();

				// Without add-to-order, selectedItemList stays null even though a dialog was
				// shown.
				if (owner.getBehavior().getAddToOrderSelected()) {
					varElement = owner.getBehavior().getAddToOrderElement();
					selectedItemList = owner.getBehavior().getModel("itemListElementForOrderEntry");
				}

			}

		}
		return selectedItemList;
	}

	/**
	 * True if any attribute group on the item, not only the first, has the DISTINCT_ATTRIBUTES
	 * purpose code.
	 */
	private static boolean hasDistinctAttributesClsftn(Element nodeElement) {
		// Used by checkIfPopupIsToBeShown on each item in the second pass.
		Element itemAttributeGroupTypeList = YRCXmlUtils.getChildElement(nodeElement, "ItemAttributeGroupTypeList");

		// Goes through every child of the group list, whatever its tag, and compares its purpose
		// code exactly and case-sensitively.
		Iterator iter =  YRCXmlUtils.getChildren(itemAttributeGroupTypeList);
		while(iter.hasNext()) {
			Element itemAttrGrp = (Element)iter.next();
			String classificationPurposeCode = itemAttrGrp.getAttribute("ClassificationPurposeCode");
			if("DISTINCT_ATTRIBUTES".equals(classificationPurposeCode)) 
				return true;
		}
		
		// Reached when there are no groups or none of them is DISTINCT_ATTRIBUTES.
		return false;
	}
}
