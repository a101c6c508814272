/*
 * Builds display strings for item XML and routes selected items into open order-entry or quote
 * editors in the desktop UI. getItemDisplay finds the item element inside a wrapper such as an
 * order line, association or container detail. It then formats either the item's DISPLAY attribute
 * values, sorted by sequence number, or its ItemID and short description through getBundleString.
 * openOrderSearchPopup and openQuoteSearchPopup scan the open editors and either send an
 * OrderSelectedEvent to the single match, open a new editor, or show a selection dialog. On
 * success they call closeItemEditors. The static attributePostfixModel is written by the
 * two-argument getAttributeValue and read by the one-argument overload and
 * getAttributePostfixDescription, so the order of calls decides which postfix descriptions apply.
 */
package com.pelmevel.pca.ycd.rcp.util;

import com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor;
import com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor;
import com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDSelectQuotePopup;
import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens.YCDOrderSearchPopUp;
import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizardpages.YCDItemDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizardpages.YCDServiceItemDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizards.YCDItemDetailsWizard;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions.YCDQuoteEntryAction;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDItemUtils {

	public static String InheritAttributesFromClassification = "Y";
	public static String ItemGroupCode = "PROD";
	public static String PurposeForDisplayClassification = "SPECIFICATION";
	
	/**
	 * Shared across calls and reassigned for each item split out by setModelForAssociations, so
	 * after a call it refers to the last Association built.
	 */
	private static Element eNewAssociation;
	
	/**
	 * Bundle entries
	 */
	public static final String YCD_DISPLAY_BUNDLE_ENTRY = "ItemDisplayConfigurationForLineDisplay";
	/**
	 * Bundle entries
	 */
	public static final String YCD_DISPLAY_BUNDLE_ENTRY_NO_ATTRIBUTELIST = "ItemDisplayConfigurationForLineDisplayNoAttributeList";
	/**
	 * Bundle entries
	 */
	public static final String YCD_ENTRY_BUNDLE_ENTRY = "ItemShortDescDisplayConfiguration";
	/**
	 * Bundle entries
	 */
	public static final String YCD_ENTRY_BUNDLE_ENTRY_NO_ATTRIBUTELIST = "ItemShortDescDisplayConfigurationNoAttributeList";
	/**
	 * Bundle entries
	 */
	public static final String YCD_ITEMID_BUNDLE_ENTRY = "ItemIDDisplayConfiguration";
	/**
	 * Bundle entries
	 */
	public static final String YCD_ITEMID_BUNDLE_ENTRY_NO_ATTRIBUTELIST = "ItemIDDisplayConfigurationNoAttributeList";
	/**
	 * Starts null and is replaced on every call to the two-argument getAttributeValue; until such
	 * a call is made, postfix lookups find nothing.
	 */
	private static Element attributePostfixModel = null;
	

	/**
	 * Based on the availability information, this method returns the Current Available Quantity. If the quantity is infinite then it returns Infinite.
	 * 
	 * @param eApiOutputElement
	 * @return String, Current Available Quantity
	 */
	
	public static String getAvailableQuantity(Element eApiOutputElement)
	{	
		// Quantities at or above this limit show the localized infinite label; for example
		// 999999999.00 gives the YCD_Infinite_Quantity string instead of a number.
		double YCD_MAXIMUM_AVAILABLE_QTY = 999999999.00;
		// Returned unformatted when the output has no Item/Availability element.
		String sitemAvailability = "0.00";	
		
		if(YRCXmlUtils.getXPathElement(eApiOutputElement, "Item/Availability") != null)
		{
			Element elAvailability = YRCXmlUtils.getXPathElement(eApiOutputElement, "Item/Availability");
			if(elAvailability.getAttribute("CurrentAvailableQty") != null)
			{
				sitemAvailability = elAvailability.getAttribute("CurrentAvailableQty");
				// The numeric value is read only for the threshold check; the raw attribute string
				// is what gets formatted below.
				double itemAvailability =  YRCXmlUtils.getDoubleAttribute(elAvailability,"CurrentAvailableQty");		
				if(itemAvailability >= YCD_MAXIMUM_AVAILABLE_QTY)
				{
					sitemAvailability = YRCPlatformUI.getString("YCD_Infinite_Quantity");
				}
				else
				{	
				sitemAvailability = YRCFormatUtils.getFormattedValue("@Quantity",sitemAvailability);
				}
			}
		}
		return sitemAvailability;
	}
	
	/**
	 * This method returns the number of children for the given element.
	 * @param element
	 * @return
	 */
	public static int getNoOfChildren(Element element)
	{
		// Counts by running the child iterator to its end; an element with no children gives 0.
		int noOfChildren = 0;		
		Iterator childIterator = YRCXmlUtils.getChildren(element);
		for (noOfChildren=0; childIterator.hasNext() ; noOfChildren++)			
		{
		    childIterator.next();			    
		}
		return noOfChildren;
	}

	
	/* This method is used in launching the order in which the item is to be added
	 * This checks how many orderEntry editors are open
	 * If No orderEntry editors are open, launches a new OrdeEntry editor.
	 * If more than 1 is open, it launches a popup
	 * If only 1 is open, it adds the component to that editor
	 * */
	
	public static void openOrderSearchPopup(Element itemList) {
		// Collects the input XML of every open order-entry editor; the count of its children and
		// the popup below both use this list.
		Element openDraftOrderList =YRCXmlUtils.createFromString("<OrderList/>").getDocumentElement();
		IEditorReference[] editorReferences = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getActivePage().getEditorReferences();
		YRCEditorPart firstEditor = null;
		int noOfOrderEntryEditors = 0;

		for (int i = 0; i < editorReferences.length; i++) {
			try {

				IEditorInput tEditorInput = editorReferences[i].getEditorInput();
				// Passing false means editors that have not been restored return null and are not
				// counted.
				IEditorPart tEditor = editorReferences[i].getEditor(false);
				Element editorInput = ((YRCEditorInput)tEditorInput).getXml();

				if (tEditor != null && tEditor instanceof YCDOrderEntryEditor) {

					noOfOrderEntryEditors++;
					// The first matching editor is kept as the target for the single-editor case.
					if (YRCPlatformUI.isVoid(firstEditor))
						firstEditor = (YRCEditorPart) tEditor;
					

					if (!YRCPlatformUI.isVoid(editorInput)) {
						// Orders that have no number yet are labelled with the New_Order string,
						// so they can be told apart in the selection popup.
						if (YRCPlatformUI.isVoid(editorInput.getAttribute("OrderNo")))
							editorInput.setAttribute("OrderNo", YRCPlatformUI.getString("New_Order"));
						YRCXmlUtils.importElement(openDraftOrderList, editorInput);
					}

				}
			}

			catch (Exception e) {
				YRCPlatformUI.trace("Exception in getOpenDraftOrderList : ", e);
			}
		}

		// Exactly one order-entry editor: the items go straight into it, unless it is a return.
		if (noOfOrderEntryEditors == 1) {

			IEditorInput tEditorInput = firstEditor.getEditorInput();
			Element editorInput = ((YRCEditorInput)tEditorInput).getXml();

			// A return editor on the return-entry task does not take new items, so a fresh
			// order-entry editor is opened; item editors close only if that open succeeds.
			if (firstEditor instanceof YCDReturnEditor && YRCPlatformUI.equals(firstEditor.getCurrentTask(), "YCD_TASK_RETURN_ENTRY")) {
				boolean isSuccessful = YCDOrderEntryUtils.openNewOrderEntryEditor(itemList);
				if(isSuccessful) {
				closeItemEditors(itemList);
				}
			} else {

			// fire event on the existing editor
				Element eventXML = YRCXmlUtils.createFromString(
				"<OrderSelectedEvent/>").getDocumentElement();
		
				// Takes the first collected Order, which with a single editor is that editor's
				// input.
				Element selectedOrderElement = YRCXmlUtils.getXPathElement(
			openDraftOrderList, "/OrderList/Order");
		
				// The event carries both the item list and the chosen order as children of
				// OrderSelectedEvent; the editor must implement IYCDUIChangeListener for the cast
				// below.
				YRCXmlUtils.importElement(eventXML, itemList);
				YRCXmlUtils.importElement(eventXML, selectedOrderElement);		
			
			if(!YRCPlatformUI.isVoid(firstEditor))
			{
				YCDUIChangeEvent event = new YCDUIChangeEvent(eventXML);
				((IYCDUIChangeListener) firstEditor).actionPerformed(event);
			}
			
				closeItemEditors(itemList);
			}
		} else if (noOfOrderEntryEditors == 0) {

			// No order-entry editor is open, so a new one is started with the items.
			boolean isSuccessful = YCDOrderEntryUtils.openNewOrderEntryEditor(itemList);
			if(isSuccessful) {
			closeItemEditors(itemList);
			}

		} else {

			// Several editors are open. The popup appears only when more than one order input was
			// collected; with one collected order nothing happens.
			int noOfOpenOrders = getNoOfChildren(openDraftOrderList);

			if (noOfOpenOrders == 1) {
				// Can do nothing
			} else {
				YCDOrderSearchPopUp orderCapture = new YCDOrderSearchPopUp(
						YRCPlatformUI.getShell(), SWT.NONE, itemList,
						openDraftOrderList);

				YRCDialog dialog = new YRCDialog(orderCapture, 653, 300,
						YRCPlatformUI.getString("Select_Order_To_Add_Item"),
						"ApplicationTitleImage");

				dialog.open();
			}

		}
	}
	
	/**
	 * For each Item child, either returns a shared-task wizard to item search or closes the
	 * stand-alone item editor for that item.
	 */
	public static void closeItemEditors(Element itemList)
	{
		// close the original item editor
		ArrayList itemEditorsToBeClosed = YRCXmlUtils.getChildren(itemList, "Item");
		Iterator iter = itemEditorsToBeClosed.iterator();
		while (iter.hasNext()) {
			Element itemElement = (Element)iter.next();
			// SharedTask marks an item shown inside the current item-details wizard rather than in
			// its own editor; the flag is removed and the wizard page goes back to item search.
			if (YRCXmlUtils.getBooleanAttribute(itemElement, "SharedTask")) {
				if (!YRCPlatformUI.isVoid(itemElement)) {
					itemElement.removeAttribute("SharedTask");
					Composite currentPage = YRCDesktopUI.getCurrentPage();
						if (currentPage instanceof YCDItemDetailsWizard) {
							Composite currentWizardPage = ((YCDItemDetailsWizard) currentPage).getCurrentPage();
							if (currentWizardPage instanceof YCDItemDetailsPage) {
								YCDItemDetailsPage itemDetails = (YCDItemDetailsPage) currentWizardPage;
								itemDetails.getPageBehavior().openItemSearchPage();
							} else if (currentWizardPage instanceof YCDServiceItemDetailsPage) {
								YCDServiceItemDetailsPage itemDetails = (YCDServiceItemDetailsPage) currentWizardPage;
								itemDetails.getPageBehavior().openItemSearchPage();
							} 
						} 
				}
				
			} else {
				// Builds an editor input keyed by makeItemEditorInput and compared on ItemID and
				// UnitOfMeasure, then asks the platform to close the item editor that has that
				// input.
				YRCEditorInput edIn = new YRCEditorInput(itemElement,		// object model
					YCDEditorInputUtils.makeItemEditorInput(itemElement),	// object key
					new String[]{"ItemID", "UnitOfMeasure"},	// compare array
					"ItemDetails");	// name
				edIn.setName("ItemDetails");
				YRCPlatformUI.closeEditor(edIn, "com.pelmevel.pca.ycd.rcp.editors.YCDItemEditor", false);
				}
			
		}
		
	}

	

	
/**
 * Joins the item ID displays with ", " and picks a message key by count. One item gives the single
 * form, two or three give the multiple form, and four or more give the numerous form with only the
 * order number.
 */
public static String createCSRMessage(Element itemList,Element selectedOrderElement)
{
	// getElementsByTagName matches Item elements at any depth, not only direct children.
	NodeList nodeList = itemList.getElementsByTagName("Item");
	String itemListString = "";
	int noOfItemsSelected = nodeList.getLength();
	int count = 0;
	String itemId = null;
	while(count< nodeList.getLength())
	{
		// YCD_ITEMID_BUNDLE_ENTRY is not one of the screen types getBundleString checks, so that
		// method uses it directly as the bundle key.
		itemId = YCDItemUtils.getItemDisplay((Element)nodeList.item(count),YCDItemUtils.YCD_ITEMID_BUNDLE_ENTRY);
		if(count!=0)
		{
			itemListString = itemListString +", " + itemId;
		}
		else
		{
			itemListString = itemId;
		}
		count++;
	}
	
	// Reads OrderNo through an absolute path, so selectedOrderElement is expected to be an Order
	// element.
	String selectedOrder = YRCXmlUtils.getAttributeValue(selectedOrderElement,"/Order/@OrderNo");
	if (noOfItemsSelected == 1) 
	{
		return YRCPlatformUI.getFormattedString("Added_To_Order_Single_Item",
					new String[] { selectedOrder,itemListString});
	} 
	else if(noOfItemsSelected< 4)
	{
		return YRCPlatformUI.getFormattedString("Added_To_Order_Multiple_Items",
				new String[] { selectedOrder,itemListString});
	}
	else
	{
		return YRCPlatformUI.getFormattedString("Added_To_Order_Numerous_Items",
				new String[] { selectedOrder});
		
	}
	
}



/**
 * Walks only the direct children of itemList, of any name, and keeps the same one, two-or-three,
 * four-or-more split. Unlike the order variant, the numerous form here still receives the item
 * list.
 */
public static String createCSRMessage(Element itemList)
{
	String itemListString = "";
	Iterator itemIterator = null;
	int count = 0;
	String itemId = null;
	itemIterator = YRCXmlUtils.getChildren(itemList);
	while (itemIterator.hasNext()) 
	{
		itemId = YCDItemUtils.getItemDisplay((Element)itemIterator.next(),YCDItemUtils.YCD_ITEMID_BUNDLE_ENTRY);
		if(count!=0)
		{
		itemListString = itemListString +", " + itemId;
		}
		else
		{
		itemListString = itemId;
		}
		count++;
	}
	if (count == 1) {		
		return YRCPlatformUI.getFormattedString("Added_Single_Item",
					new String[] { itemListString });
	} else if(count < 4) {
		return YRCPlatformUI.getFormattedString("Added_Multiple_Items",
				new String[] { itemListString });
	} else { 
		return YRCPlatformUI.getFormattedString("Added_Numerous_Items",
			new String[] { itemListString });
	
	}
	
	
}

	/**
	  * @param itemSpecification
	  * @return
	  */
	public static Element setModelForAssociations(Element itemSpecification) {
		// Flattens the AssociationList so that each Association holds one Item. For example, one
		// Association of type X with quantity 0 and items A and B becomes two Associations of type
		// X with quantity 1.00, each holding one item.
		Element eNewAssList = YRCXmlUtils.createDocument("AssociationList").getDocumentElement();

		// itemSpecification must have a direct AssociationList child, because that child is
		// removed from it at the end.
		Element eAssList = YRCXmlUtils.getChildElement(itemSpecification, "AssociationList");
		Iterator iAssociation = YRCXmlUtils.getChildren(eAssList);
		while (iAssociation.hasNext()) {
			Element e = (Element) iAssociation.next();
			ArrayList itemArray = YRCXmlUtils.getChildren(e, "Item");
			if (itemArray.size() > 1) {
				for (int j = 0; j < itemArray.size(); j++) {
					Element eItemTobeAdded = (Element) itemArray.get(j);

					eNewAssociation = YRCXmlUtils.createDocument("Association").getDocumentElement();
					// A zero associated quantity is written as 1.00 on the split association.
					if (YRCXmlUtils.getDoubleAttribute(e, "AssociatedQuantity") == 0.00) {
						eNewAssociation.setAttribute("AssociatedQuantity", "1.00");
					} else {
						eNewAssociation.setAttribute("AssociatedQuantity", e.getAttribute("AssociatedQuantity"));
					}

					eNewAssociation.setAttribute("AssociationType", e.getAttribute("AssociationType"));
					// Also stamps the type on the item itself, so the item carries it after it
					// leaves its original grouping.
					eItemTobeAdded.setAttribute("AssociationType", e.getAttribute("AssociationType"));
					YRCXmlUtils.importElement(eNewAssociation, eItemTobeAdded);
					YRCXmlUtils.importElement(eNewAssList, eNewAssociation);

				}

			} else {
				// Associations with zero or one item are copied whole after the type is stamped on
				// the item, if one is present.
				Element eItem = YRCXmlUtils.getChildElement(e, "Item");
				
				if (!YRCPlatformUI.isVoid(eItem)) {
					eItem.setAttribute("AssociationType", e.getAttribute("AssociationType"));
				}
				
				YRCXmlUtils.importElement(eNewAssList, e);
			}
		}
		// The old list is replaced, so the rebuilt AssociationList is appended after the other
		// children of itemSpecification.
		itemSpecification.removeChild(eAssList);
		YRCXmlUtils.importElement(itemSpecification, eNewAssList);
		return itemSpecification;
	}
	
	/**
	 * Returns the first child whose ItemAttributeGroupType is DISPLAY, or null when the list is
	 * void, empty or has no such child.
	 */
	private static Element getValidItemGroupType(Element eItemAttributeGroupTypeList) {
		if (!YRCPlatformUI.isVoid(eItemAttributeGroupTypeList) && eItemAttributeGroupTypeList.hasChildNodes()) {
			Iterator iAttrGroupType = YRCXmlUtils.getChildren(eItemAttributeGroupTypeList);
			while (iAttrGroupType.hasNext()) {
				Element e = (Element) iAttrGroupType.next();
				String sAttrGroupType = e.getAttribute("ItemAttributeGroupType");
				if (YRCPlatformUI.equals(sAttrGroupType, "DISPLAY"))
					return e;
			}
		}

		return null;

	}
	
	/**
	 * This method returns the string containing itemID and shortDescription sequenced as per attributes in the  ItemAttributeGroupList for "DISPLAY" group type 
	 * for the "ItemIDDisplayConfiguration" bundle entry if the screenType is DISPLAYITEMID
	 * for the "ItemShortDescDisplayConfiguration" bundle entry if the screenType is ENTRY
	 * for the "ItemDisplayConfigurationForLineDisplay" bundle entry if the screenType is DISPLAY
	 * @param inputElement
	 * @param sScreenType
	 * @return String containing the formatted string based on the screenType
	 
	 */
	public static String getItemDisplay(Element inputElement, String sScreenType) {
		if(null == inputElement)
			return "";
		String returnString = null;
		String itemID = "";
		String itemDescription = "";
		String itemShortDecription =  "";
		boolean isOrderLineElement = false;
		Element Item = null;
		// Finds the item element from its wrapper. An OrderLine prefers ItemDetails and falls back
		// to Item, and a ContainerDetail uses its OrderLine's ItemDetails or its own Item child.
		if (YRCPlatformUI.equals(inputElement.getNodeName(), "OrderLine")) {			
			isOrderLineElement = true;
			Item = YRCXmlUtils.getChildElement(inputElement, "ItemDetails");
			if(YRCPlatformUI.isVoid(Item))
			{
			Item = YRCXmlUtils.getChildElement(inputElement, "Item");
			}
		} else if (YRCPlatformUI.equals(inputElement.getNodeName(), "Association")) {
			Item = YRCXmlUtils.getChildElement(inputElement, "Item");
		} else if (YRCPlatformUI.equals(inputElement.getNodeName(), "ItemServiceAssoc")) {
			Item = YRCXmlUtils.getChildElement(inputElement, "ServiceItem");
		} else if (YRCPlatformUI.equals(inputElement.getNodeName(), "ContainerDetail")) {
			Element orderLine = YRCXmlUtils.getChildElement(inputElement,
					"OrderLine");
			Item = YRCXmlUtils.getChildElement(orderLine, "ItemDetails");
			if(YRCPlatformUI.isVoid(Item))
			{
			Item = YRCXmlUtils.getChildElement(inputElement, "Item");
			}
		} else {
			Item = inputElement;
		}
		// When a DISPLAY group type exists, its attribute values become the bundle arguments;
		// otherwise the ItemID and short description are used.
		Element ItemAttributeGroupTypeList = YRCXmlUtils.getChildElement(Item, "ItemAttributeGroupTypeList");

		Element ItemAttributeDisplayGroupType = getValidItemGroupType(ItemAttributeGroupTypeList);
		if (!YRCPlatformUI.isVoid(ItemAttributeDisplayGroupType)) {
			Element itemAttributeGroupList = YRCXmlUtils.getChildElement(ItemAttributeDisplayGroupType, "ItemAttributeGroupList");
			if (!YRCPlatformUI.isVoid(itemAttributeGroupList)) {
				Iterator itrItemAttributeGroupList = YRCXmlUtils.getChildren(itemAttributeGroupList);
				while (itrItemAttributeGroupList.hasNext()) {
					Element itemAttributeGroup = (Element) itrItemAttributeGroupList.next();
					String sAttrGroup = itemAttributeGroup.getAttribute("ItemAttributeGroupID");
					// If several groups have the ID DISPLAY, each one overwrites returnString, so
					// the last one wins.
					if (YRCPlatformUI.equals(sAttrGroup, "DISPLAY")) {
						Element itemAttributeList = YRCXmlUtils.getChildElement(itemAttributeGroup, "ItemAttributeList");
						if (!YRCPlatformUI.isVoid(itemAttributeList)) {
							Iterator itrItemAttributeList = YRCXmlUtils.getChildren(itemAttributeList);
							// The array is sized by the number of ItemAttribute elements found at
							// any depth, while the map keeps one value per distinct SequenceNo.
							int length = itemAttributeList.getElementsByTagName("ItemAttribute").getLength();
							SortedMap<Integer, String> strings = new TreeMap<Integer, String>();
							
							while (itrItemAttributeList.hasNext()) {
								Element itemAttribute = (Element) itrItemAttributeList.next();
								// The TreeMap orders values by SequenceNo. For example, sequence 2
								// "Red" and sequence 1 "Large" give the arguments {"Large","Red"},
								// and a repeated SequenceNo keeps only the later value.
								int sequenceNo = YRCXmlUtils.getIntAttribute(itemAttribute, "SequenceNo");
								strings.put(sequenceNo, YRCXmlUtils.getAttribute(itemAttribute, "Value"));
							}
							// When the map holds fewer values than length, toArray sets the slot
							// after the last value to null.
							returnString = getBundleString(sScreenType, 
									strings.values().toArray(
											new String[length]),true);
						}
					}
				}
			}
		} else {
			if(isOrderLineElement){
				// Order lines without a display group use the order-line default, which can read
				// the line's own Item child.
				return getDefaultItemDisplayForOrderLine(inputElement,sScreenType, itemShortDecription,Item);
			} else {
			// Component elements show their ComponentItemID without formatting.
			if("Component".equals(inputElement.getNodeName()))
			{
			return YRCXmlUtils.getAttribute(inputElement, "ComponentItemID");
			}
				itemID = Item.getAttribute("ItemID");
				Element primaryItemInformation = YRCXmlUtils.getChildElement(Item,"PrimaryInformation");
				
				// Without PrimaryInformation there is no short description, so the bare ItemID is
				// returned.
				if(null == primaryItemInformation)
				{
					return itemID;
				}
				
				itemShortDecription = primaryItemInformation
						.getAttribute("ShortDescription");
				String[] strings = { itemID, itemShortDecription };
				returnString = getBundleString(sScreenType,
						strings, false);
			}
		}
		
		// Covers the case where the display group had no usable attribute list or the bundle gave
		// an empty string.
		if(YRCPlatformUI.isVoid(returnString))
		{
			returnString = getDefaultItemDisplayForOrderLine(inputElement,sScreenType, itemShortDecription,Item);
		}
		return returnString;
	}
	
	/**
	 * This method returns the default string containing itemID and shortDescription of the orderLine
	 * @param inputElement
	 * @param sScreenType
	 * @param itemShortDecription
	 * @param Item
	 * @return
	 */
	private static String getDefaultItemDisplayForOrderLine(Element inputElement,String sScreenType, String itemShortDecription, Element Item)
	{
		// Uses the item's ItemID and PrimaryInformation ShortDescription first; the passed
		// itemShortDecription is only a starting value.
		String itemID = "";
		if(!YRCPlatformUI.isVoid(Item)){
			itemID = Item.getAttribute("ItemID");
			Element primaryItemInformation = YRCXmlUtils.getChildElement(Item,"PrimaryInformation");
			if(!YRCPlatformUI.isVoid(primaryItemInformation)){
				itemShortDecription = primaryItemInformation
						.getAttribute("ShortDescription");
				}	
		}		
		// If either value is missing, both are taken from the input element's Item child, using
		// its ItemID and ItemShortDesc.
		if(YRCPlatformUI.isVoid(itemID) || YRCPlatformUI.isVoid(itemShortDecription) ){
			Element orderLineItemElement = YRCXmlUtils.getChildElement(inputElement, "Item");
			if(!YRCPlatformUI.isVoid(orderLineItemElement)){
				itemID = orderLineItemElement.getAttribute("ItemID");
					itemShortDecription = orderLineItemElement
						.getAttribute("ItemShortDesc");
			}
		}
		
		// With no short description the ItemID alone is returned and no bundle is used.
		if(YRCPlatformUI.isVoid(itemShortDecription)){
			return itemID;
		}else{	
		String[] strings = { itemID, itemShortDecription };
		return getBundleString(sScreenType, strings, false);
		}
	}
	
	/**
	 * method to return formatted String
	 * @param screenType
	 * @param strings
	 * @param isAttributelist
	 * @return
	 */
	private static String getBundleString(String screenType, String[] strings, boolean isAttributelist)
	{
		// Maps DISPLAY, ENTRY and DISPLAYITEMID to their bundle keys, using the NoAttributeList
		// variant when isAttributelist is false.
		String sBundleString = "";
		if (YRCPlatformUI.equals(screenType, "DISPLAY"))
		{
			if(isAttributelist)
			{
			sBundleString = YRCPlatformUI.getFormattedString(YCD_DISPLAY_BUNDLE_ENTRY,strings);
			}
			else 
			{
				sBundleString = YRCPlatformUI.getFormattedString(YCD_DISPLAY_BUNDLE_ENTRY_NO_ATTRIBUTELIST,strings);
			}
		}
		else if (YRCPlatformUI.equals(screenType, "ENTRY"))
		{
			if(isAttributelist)
			{
			sBundleString = YRCPlatformUI.getFormattedString(YCD_ENTRY_BUNDLE_ENTRY,strings);
			}
			else 
			{
				sBundleString = YRCPlatformUI.getFormattedString(YCD_ENTRY_BUNDLE_ENTRY_NO_ATTRIBUTELIST,strings);
			}
		}
		else if (YRCPlatformUI.equals(screenType, "DISPLAYITEMID"))
		{
			if(isAttributelist)
			{
			sBundleString = YRCPlatformUI.getFormattedString(YCD_ITEMID_BUNDLE_ENTRY,strings);
			}
			else 
			{
				sBundleString = YRCPlatformUI.getFormattedString(YCD_ITEMID_BUNDLE_ENTRY_NO_ATTRIBUTELIST,strings);
			}
		}
		else
		{
			// Any other screen type is treated as a bundle key in its own right.
			sBundleString = YRCPlatformUI.getFormattedString(screenType, strings);
		}
		return sBundleString;
	}
	
	
	
	/**
	 * This method checks if an alias list is present in the incoming item list and
	 * returns the value  
	 * 
	 * @param itemList
	 * @param itemAliasName
	 * 
	 * @return itemAliasValue
	 */
	public static String getItemAlias(Element itemList, String itemAliasName) {

		// Accepts either an Item element or its parent.
		Element item = null;
		if(YRCPlatformUI.equals(itemList.getNodeName(),"Item"))
		{
			item = itemList;
		}
		else
		{
			item = YRCXmlUtils.getChildElement(itemList,"Item");
		}
		Element itemAliasList = YRCXmlUtils.getChildElement(item,"ItemAliasList");
		
		if(itemAliasList != null)
		{
			// Returns the AliasValue of the first alias whose AliasName matches, or "" when there
			// is no alias list or no match.
			Iterator iItemAlias = YRCXmlUtils.getChildren(itemAliasList);
			while(iItemAlias.hasNext())
			{
				Element itemAlias = (Element)iItemAlias.next();
				if(YRCPlatformUI.equals(itemAlias.getAttribute("AliasName"),itemAliasName))
				{
					return itemAlias.getAttribute("AliasValue");
				}
			}
		}
		return "";
		
	}
	
	
	
	/**
	  * This method checks if ItemGroupCode of an item in the input ItemList is "PROD", and if it is not, it removes that item from the list.
	  *
	  * @param itemList - An Item List
	  * @return itemList - Filtered List
	  */
		public static Element removeNonProductItemsFromList(Element itemList)
		{
			// Keeps only children whose ItemGroupCode is the literal PROD; the list is changed in
			// place and returned.
			Iterator itemsIter = YRCXmlUtils.getChildren(itemList);
			Element itemElem = null;
			String itemGroupCode = null;		
			while(itemsIter.hasNext())
			{
				itemElem = (Element)itemsIter.next();
				// The path is absolute from each child, so each child is expected to be an Item
				// element.
				itemGroupCode = YRCXmlUtils.getAttributeValue(itemElem, "/Item/@ItemGroupCode");
				
				if(!YRCPlatformUI.equals(itemGroupCode, "PROD"))
				{
					itemList.removeChild(itemElem);					
				}
			}		
			return itemList;
		}
	


		/**
		 * @param eResults
		 * @param s
		 * @return
		 */
		public static String getItemURL(Element eResults, String s) {
			// Returns the ContentLocation of the first Asset whose Type equals s, or null when
			// none matches.
			Element eAssetList = YRCXmlUtils.getChildElement(eResults, "AssetList");

			Iterator itr = YRCXmlUtils.getChildren(eAssetList);
			while (itr.hasNext()) {
				Element eAsset = (Element) itr.next();
				String sType = YRCXmlUtils.getAttribute(eAsset, "Type");
				
				if (YRCPlatformUI.equals(sType, s))
					return YRCXmlUtils.getAttribute(eAsset, "ContentLocation");
			}
			return null;
		}
		
		/**
		 * The default is 1.00 when the field is hidden, and otherwise the first item's
		 * MinOrderQuantity. For example "0.00" parses to 0.0 and becomes "1.00", while "2" is
		 * returned unchanged.
		 */
		public static String getOrderQtyToBeDefaulted(Element elem, boolean qtyFieldHidden) {
			String qty = null;
			if(qtyFieldHidden) {
				qty = "1.00";
			} else if(YRCPlatformUI.equals("ItemList",elem.getNodeName()))	{
				qty = YRCXmlUtils.getAttributeValue(elem, "/ItemList/Item/PrimaryInformation/@MinOrderQuantity");
			} else if(YRCPlatformUI.equals("Item",elem.getNodeName())) {
				qty = YRCXmlUtils.getAttributeValue(elem, "/Item/PrimaryInformation/@MinOrderQuantity");
			}
			if(YRCPlatformUI.isVoid(qty)) {
				qty = "1.00";
			} else {
				try  {
					double value = Double.parseDouble(qty);
					if(value == 0.0)
					qty="1.00";			
				} catch (NumberFormatException e) {
					YRCPlatformUI.trace("NumberFormatException in while formatting the minOrderQty. Thus setting the qty to 1.00");
					qty="1.00";
				}
				
			}
			return qty;
			 
		}
		/**
		 * Returns the UnitPrice or Bundle Total
		 * @param eItem passed with Item Node.
		 * @param sCurrency - is appended to get a Currency Format string for Displaying
		 * @return
		 */
		public static String getDisplayUnitPrice(Element eItem, String sCurrency, String binding) {
			
			// Unwraps ItemServiceAssoc to its ServiceItem and any other non-Item node to its Item
			// child.
			if(!YRCPlatformUI.equals(eItem.getNodeName(), "Item")) {
				if (YRCPlatformUI.equals(eItem.getNodeName(), "ItemServiceAssoc")) {
					eItem = YRCXmlUtils.getChildElement(eItem, "ServiceItem");
				} else {
				eItem = YRCXmlUtils.getChildElement(eItem, "Item");
				}
			}
				if (!YRCPlatformUI.isVoid(eItem)) {
					
					Element eComputedPrice = YRCXmlUtils.getChildElement(eItem, "ComputedPrice");
					if(!YRCPlatformUI.isVoid(eComputedPrice)){
				
						// A positive BundleTotal is shown instead of the unit price; its raw
						// attribute string is formatted.
						if(YRCXmlUtils.getDoubleAttribute(eComputedPrice, "BundleTotal") > 0){				
													
							
							return YCDFormatUtils.getFormattedCurrency(YRCFormatUtils.getFormattedValue(
									"@UnitPrice", YRCXmlUtils.getAttribute(
									eComputedPrice, "BundleTotal")), sCurrency, null);
						}																
						else{
							// The unit price goes through a double before formatting, so for
							// example "12.50" becomes "12.5" before it is formatted as @UnitPrice.
							return YCDFormatUtils.getFormattedCurrency(YRCFormatUtils.getFormattedValue(
									"@UnitPrice", String.valueOf(YRCXmlUtils.getDoubleAttribute(
									eComputedPrice, "UnitPrice"))), sCurrency, null);
						}
					}			
				}
			// When there is no item or no ComputedPrice, a formatted zero is returned in the given
			// currency.
			return YCDFormatUtils.getFormattedCurrency(YRCFormatUtils.getFormattedValue(
					"@UnitPrice", "0"), sCurrency, null);
		}
		
		public static String getFormattedPrice(String sPrice, String sCurrency) {
			// Both the price and the currency must be present; otherwise "" is returned.
			if(!YRCPlatformUI.isVoid(sPrice) && !YRCPlatformUI.isVoid(sCurrency)) {
				return YCDFormatUtils.getFormattedCurrency(sPrice,sCurrency,"@UnitPrice");	
			}
			return "";
		}
		
		
			
		public static void openQuoteSearchPopup(Element itemList)
		{
			// Collects the inputs of open quote editors, counting only those on the quote entry,
			// quote modify or copy-quote-with-opportunity tasks.
			Element openQuoteList =YRCXmlUtils.createDocument("OrderList").getDocumentElement();
			IEditorReference[] editorReferences = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getEditorReferences();
			YRCEditorPart firstEditor = null;
			
			int noOfQuoteEditors =0;
			
			for(int i=0 ; i<editorReferences.length; i++)
			{
				try{
					// These casts happen inside the try, so a reference whose input or editor is
					// of another type is traced and skipped.
					YRCEditorInput tEditorInput = (YRCEditorInput)editorReferences[i].getEditorInput();
					YRCEditorPart tEditor = (YRCEditorPart)editorReferences[i].getEditor(false);
					Element editorInput = tEditorInput.getXml();
					
					if(tEditor!=null && tEditor instanceof YCDQuoteEditor && (YRCPlatformUI.equals(tEditor.getCurrentTask(), "YCD_TASK_QUOTE_ENTRY") || YRCPlatformUI.equals(tEditor.getCurrentTask(), "YCD_TASK_QUOTE_MODIFY") || YRCPlatformUI.equals(tEditor.getCurrentTask(), "YCD_TASK_COPY_QUOTE_WITH_OPPORTUNITY")))
					{
						noOfQuoteEditors++;		
						if(YRCPlatformUI.isVoid(firstEditor))
							firstEditor = tEditor;
						
						if(!YRCPlatformUI.isVoid(editorInput))
						{
							// Quotes without a number are labelled with the New_Quote string for
							// the selection popup.
							if(YRCPlatformUI.isVoid(editorInput.getAttribute("OrderNo")))
							editorInput.setAttribute("OrderNo",YRCPlatformUI.getString("New_Quote"));
						YRCXmlUtils.importElement(openQuoteList,editorInput);
						}
					}
					
				}
				catch(Exception e)
				{
					YRCPlatformUI.trace("Exception in openQuoteSearchPopup : ", e);
				}
			}
			
			// Exactly one quote editor gets the OrderSelectedEvent directly, and is then opened
			// again with its own input.
			if(noOfQuoteEditors  == 1)
			{
				
				// fire event on the existing editor
				Element eventXML = YRCXmlUtils.createDocument("OrderSelectedEvent").getDocumentElement();
								
				Element selectedOrderElement = YRCXmlUtils.getXPathElement(openQuoteList, "/OrderList/Order");
								
				YRCXmlUtils.importElement(eventXML, itemList);
				YRCXmlUtils.importElement(eventXML, selectedOrderElement);		
				
				if(!YRCPlatformUI.isVoid(firstEditor))
				{
					YCDUIChangeEvent event = new YCDUIChangeEvent(eventXML);
					((IYCDUIChangeListener) firstEditor).actionPerformed(event);
				}
				
				closeItemEditors(itemList);
				YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor",(YRCEditorInput)firstEditor.getEditorInput());
			}
			
			else if(noOfQuoteEditors  == 0)
			{
				
				// With no quote editor open, a new quote entry is started; item editors close only
				// if that succeeds.
				boolean isSuccessful = YCDQuoteEntryAction.handleMultipleEnterprise$openQuoteEntry(itemList);
				if(isSuccessful) {
				closeItemEditors(itemList);
				}
							
			}
			
			else
			{
				
				// With several quote editors, the popup appears only when more than one quote
				// input was collected.
				int noOfOpenOrders = getNoOfChildren(openQuoteList);
				
				if(noOfOpenOrders == 1)
				{
					
				}
				else
				{		
					YCDSelectQuotePopup orderCapture = new YCDSelectQuotePopup(YRCPlatformUI.getShell(),SWT.NONE);
					// The popup receives the selected items and the open quotes through its
					// behavior before the 653 by 300 dialog opens.
					orderCapture.getBehavior().setSelectedItemsModel(itemList);
					orderCapture.getBehavior().setModelForQuotes(openQuoteList);
					YRCDialog dialog = new YRCDialog(orderCapture, 653, 300, YRCPlatformUI.getString("Select_Quote_To_Add_Item"),"ApplicationTitleImage");
					dialog.open();
				}
				
			}
		}
		
	
		/**
		 * @param eItem
		 * @return
		 */
		public static String getImageUrlForItem(Element eItem) 
		{
			// Returns null at once when table images are turned off.
			if(YCDTableImageProvider.showImage()) {
				if (!YRCPlatformUI.isVoid(eItem)) {
					// The unwrap steps run in a fixed order, so a WorkOrderProdDelivery or
					// ShipmentLine first becomes an OrderLine and then its ItemDetails at the
					// OrderLine step.
					if (YRCPlatformUI.equals(eItem.getNodeName(), "WorkOrderProdDelivery"))
						eItem = YRCXmlUtils.getChildElement(eItem, "OrderLine");
					if (!YRCPlatformUI.isVoid(eItem) && (YRCPlatformUI.equals(eItem.getNodeName(), "ShipmentLine")))
						eItem = YRCXmlUtils.getChildElement(eItem, "OrderLine");
					if(!YRCPlatformUI.isVoid(eItem) && (YRCPlatformUI.equals(eItem.getNodeName(), "Association")))
						eItem = YRCXmlUtils.getChildElement(eItem, "Item");
					if(!YRCPlatformUI.isVoid(eItem) && (YRCPlatformUI.equals(eItem.getNodeName(), "OrderLine")))
						eItem = YRCXmlUtils.getChildElement(eItem, "ItemDetails");
					if (!YRCPlatformUI.isVoid(eItem) && YRCPlatformUI.equals(eItem.getNodeName(), "Assignment")) {
						Element orderLine = YRCXmlUtils.getChildElement(eItem, "OrderLine");
						eItem = YRCXmlUtils.getChildElement(orderLine, "ItemDetails");
					}
					if (!YRCPlatformUI.isVoid(eItem) && YRCPlatformUI.equals(eItem.getNodeName(), "ContainerDetail")) {
						Element shipmentLine = YRCXmlUtils.getChildElement(eItem, "ShipmentLine");
						if (!YRCPlatformUI.isVoid(shipmentLine)) {
							Element orderLine = YRCXmlUtils.getChildElement(shipmentLine, "OrderLine");
							if (!YRCPlatformUI.isVoid(orderLine))
								eItem = YRCXmlUtils.getChildElement(orderLine, "ItemDetails");
						}
					}
					if(!YRCPlatformUI.isVoid(eItem) && !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eItem, "PrimaryInformation"))) {
						eItem = YRCXmlUtils.getChildElement(eItem, "PrimaryInformation");
						// Both ImageID and ImageLocation must be set; for example location "imgs"
						// and ID "a.jpg" give "imgs/a.jpg".
						if(!YRCPlatformUI.isVoid(eItem.getAttribute("ImageID")) && !YRCPlatformUI.isVoid(eItem.getAttribute("ImageLocation"))) {
						return eItem.getAttribute("ImageLocation")+"/"+eItem.getAttribute("ImageID");
						}
					}	
				}	
			}
			
			return null;
		}
		/**
		 * Gets the attribute value from the input element which is at the Attribute level
		 * @param itemAttributeElem
		 * @return the attribute value
		 */
		public static String getAttributeValue(Element itemAttributeElem)
		{
			// Reuses whatever common code model the last two-argument call stored, or null if none
			// was stored.
			return getAttributeValue(itemAttributeElem, attributePostfixModel);
		}
		
		private static String getAttributePostfixDescription(String attributePostFix) {
			// Scans the stored common codes in order and returns the CodeShortDescription of the
			// first whose CodeValue matches; returns null when there is no model or no match.
			Element commonCodeModel = attributePostfixModel;
			if(!YRCPlatformUI.isVoid(commonCodeModel)) {
				Iterator it = YRCXmlUtils.getChildren(commonCodeModel);
				while(it.hasNext()) {
					Element commonCodeElem = (Element)it.next();
					String codeValue = commonCodeElem.getAttribute("CodeValue");
					if(YRCPlatformUI.equals(codeValue, attributePostFix)) {
						return commonCodeElem.getAttribute("CodeShortDescription");
					}
				}
			}
			return null;
		}
		
		/**
		 * Prefers the ShortDescription of the Attribute child and falls back to the element's own
		 * ItemAttributeDescription.
		 */
		public static String getAttributeDescription(Element itemAttributeElem) {
			String itemAttributeDescription = null;
			
			Element attributeElement = YRCXmlUtils.getChildElement(itemAttributeElem, "Attribute");
			itemAttributeDescription = YRCXmlUtils.getAttribute(attributeElement, "ShortDescription");
			if(YRCPlatformUI.isVoid(itemAttributeDescription)) {
				itemAttributeDescription = YRCXmlUtils.getAttribute(itemAttributeElem, "ItemAttributeDescription");
			}
			return itemAttributeDescription;
		}
		
		/**
		 * Gets the attribute value from the input element which is at the Attribute level along with PostFixDescription
		 * @param itemAttributeElem
		 * @param commoncodeModel - commoncodeModel Input
		 * @return the attribute value
		 */
		public static String getAttributeValue(Element itemAttributeElem, Element commoncodeModel)
		{
			// Overwrites the shared model, which changes what later one-argument calls and postfix
			// lookups see.
			attributePostfixModel = commoncodeModel;
			String attrPostfixDesc = "";
			Element attributeElem = YRCXmlUtils.getChildElement(itemAttributeElem, "Attribute");
			// itemAttributeElem must have an Attribute child, because its AttributePostFix is read
			// directly.
			String attributePostFix = attributeElem.getAttribute("AttributePostFix");
			if(!YRCPlatformUI.isVoid(attributePostFix)) {
				attrPostfixDesc = getAttributePostfixDescription(attributePostFix);
			}			
			
			String attributeValue = null;
						
			Element assignedValueListElement = YRCXmlUtils.getChildElement(itemAttributeElem,"AssignedValueList");
			
			ArrayList assignedValueList = YRCXmlUtils.getChildren(assignedValueListElement,
					"AssignedValue");
			int size = assignedValueList.size();
			// Several assigned values are joined with commas, each passed through
			// AttributeDescPostfix when a postfix description exists. For example "10" and "20"
			// with postfix "cm" give format("10","cm") + "," + format("20","cm").
			if (size>1)
			{
				for (int i = 0; i < size;i++)
				{
					Element assignedValueElement = (Element)assignedValueList.get(i);
				
					if(i == 0)
					{
						if(!YRCPlatformUI.isVoid(attrPostfixDesc)) {
							String attrVal =  YRCXmlUtils.getAttribute(assignedValueElement,"ShortDescription");
							attributeValue = YRCPlatformUI.getFormattedString("AttributeDescPostfix", new String[]{attrVal,attrPostfixDesc});
						} else {
							attributeValue = YRCXmlUtils.getAttribute(assignedValueElement,"ShortDescription");
						}
					}else{
						if(!YRCPlatformUI.isVoid(attrPostfixDesc)) {
							String attrVal =  YRCXmlUtils.getAttribute(assignedValueElement,"ShortDescription");
							attributeValue = attributeValue +","+ YRCPlatformUI.getFormattedString("AttributeDescPostfix", new String[]{attrVal,attrPostfixDesc});
						} else {
							attributeValue = attributeValue +","+YRCXmlUtils.getAttribute(assignedValueElement,"ShortDescription");
						}
					}
				}			
			} 
			else if(size == 1)
			{
				Element assignedValueElement = YRCXmlUtils.getChildElement(assignedValueListElement,"AssignedValue");
				
				if(!YRCPlatformUI.isVoid(attrPostfixDesc)) {
					String attrVal =  YRCXmlUtils.getAttribute(assignedValueElement,"ShortDescription");
					attributeValue = YRCPlatformUI.getFormattedString("AttributeDescPostfix", new String[]{attrVal,attrPostfixDesc});
				} else {
					attributeValue = YRCXmlUtils.getAttribute(assignedValueElement,"ShortDescription");
				}
			}
			
			// When there are no assigned values or the result is void, the element's Value
			// attribute is passed to getString as the key.
			if(YRCPlatformUI.isVoid(attributeValue)){
				attributeValue = YRCPlatformUI.getString(itemAttributeElem.getAttribute("Value"));
			}
			return attributeValue;
		}
}
