package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDOverridePricePanel;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDOverridePricePanelObserver;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDOrderEntryAddItems;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUnitPriceDisplayLine;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDRelatedLinesPopup;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOpenBoxUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOrderEntryAddItems;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;
import org.w3c.dom.Element;

/**
 * Order-entry wizard page behaviour for adding items: deletes lines together with their related
 * and bundle child lines, opens the related-items popup, applies price overrides and notes, and
 * opens item details.
 */
public class YCDAdvancedAddItemPageBehavior extends
		YCDAdvancedAddItemPageBaseBehavior implements
		YCDOverridePricePanelObserver, IYCDUIChangeSource,
		IYCDUIChangeListener, IYCDOrderEntryAddItems, IYCDUnitPriceDisplayLine {
	private Object input;
	private YCDAdvancedAddItemPageHelper helper;
	private String sEnterpriseCode;
	private String sUserID = null;
	private String sBillToID = null;
	private String sOrderHeaderKey;
	private Element targetPersonInfoShipTo;
	private ArrayList linesToBeDeletedList = null;
	private YCDOverridePricePanel overridePricePanel;
	/**
	 * Holds the open-box IDs of lines added on this page; an entry is removed when its line is
	 * deleted.
	 */
	private ArrayList listOfOpenBoxItemsAdded = new ArrayList();
	
	public boolean isNewLine(Element element) {
		Element newLinesModel = (Element) getModel("LinesForConfirmedOrder");
		return isNewLine(element, newLinesModel);
	}

	private boolean isOrderLineKeyPresent(Element orderLinesElement,String orderLineKey) {
		Iterator it = YRCXmlUtils.getChildren(orderLinesElement);
		while (it.hasNext()) {
			Element newLine = (Element) it.next();
			if (orderLineKey.equals(newLine.getAttribute("OrderLineKey"))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A line counts as new when it carries NewItem="Y" or when its OrderLineKey appears among the
	 * lines of the LinesForConfirmedOrder model.
	 */
	private boolean isNewLine(Element element, Element newLinesModel) {
		String newLine = element.getAttribute("NewItem");
		if ("Y".equals(newLine)) {
			return true;
		}

		// With no confirmed-lines model, an empty Order stands in so the key lookup below simply
		// finds nothing instead of failing.
		if (YRCPlatformUI.isVoid(newLinesModel)) {
			newLinesModel = YRCXmlUtils.createDocument("Order")
					.getDocumentElement();
		}
		String orderLineKey = element.getAttribute("OrderLineKey");
		if (isOrderLineKeyPresent(YRCXmlUtils.getChildElement(newLinesModel,
				"OrderLines", true), orderLineKey)) {
			return true;
		}
		return false;
	}

	public void removeCurrentLine(Element e) {

		if (!YRCPlatformUI.isVoid(e)) {
			String itemid = YRCXmlUtils.getAttributeValue(e,"/OrderLine/ItemDetails/@ItemID");
			Element elem = getOrderDetailsNameSpace();
			String sUniqueKey = e.getAttribute("TransactionalLineId");
			String parentOrderLineKey = e.getAttribute("ParentUniqueKey");
			Table tbl = (Table) getControl("tblOrderLines");
			
			int selectedDialogOption=1;
	        // Only lines with an item are confirmed with the user; a blank line is deleted without
	        // a prompt.
	        if (!YRCPlatformUI.isVoid(itemid)) {
	        	
	        	 selectedDialogOption=openConfirmDialog("Warning", "Item_Delete");
	        }else{
	        	 selectedDialogOption=0;
	        }
			
			   // Index 0 is the first button, FS_YES.
			   if(selectedDialogOption==0) {	
			   	elem = removeParentAndChildLines(e,elem ,sUniqueKey,parentOrderLineKey);
				   setModel("getSalesOrderDetailsForSummaryPage", elem);
			   	YCDOrderEntryUtils.getTrimmedValidateOrderXML(getModel("ValidateItemModel"),e);
					
				   // The row count is read now, before the deferred task runs, so the last row as
				   // counted here is the one selected afterwards.
				   final int totalNoOfLines = tbl.getItemCount();
					// Deferred to the UI thread's queue so the cell editor is closed and focus
					// moved only after the current event has finished.
					Display.getCurrent().asyncExec(new Runnable() {
						public void run() {
							helper.closeCellEditor();
							helper.setFocusAfterItemEntered();
							selectTableRow(totalNoOfLines - 1);
						}
					});
			       setDirty(true);

			   }
		}
	}
	

	/**
	 * Returns the index of the chosen button, in the order of buttonTextKeys.
	 */
	private int openConfirmDialog(String title,String message){	
		
		String[] buttonTextKeys = {"FS_YES", "FS_NO"}; 
		YCDOptionDialog dialog = null;
		dialog = new YCDOptionDialog(title, message, buttonTextKeys, 4, "FS_YES");
		int result=dialog.getSelectedIndex();
		return result;
	}	
	
	/**
	 * Removes the current line and every line related to it, plus bundle children, and returns the
	 * updated order element. If the parent is a dependent service line ("PS", not standalone), its
	 * product-item requirement is reset depending on whether other children remain.
	 */
	private Element removeParentAndChildLines(Element currentOrderLine,Element order,String sUniqueKey,String parentOrderLineKey) {

		boolean hasSiblings = false;
		boolean isParentDependantService = false;
		String tempParentLineKey = null;
		
		Element currentItemDetails = YRCXmlUtils.getChildElement(currentOrderLine, "ItemDetails");
		String itemGroupCode = YRCXmlUtils.getAttribute(currentItemDetails, "ItemGroupCode");
		boolean isStandaloneService = YRCXmlUtils.getBooleanAttribute(
				YRCXmlUtils.getChildElement(currentItemDetails,"PrimaryInformation"), "IsStandaloneService");
		
		// Deleting a dependent service line clears its own product-item requirement.
		if("PS".equals(itemGroupCode) && !isStandaloneService){
			setProdItemRequired(sUniqueKey, false);
		}
		
		Element orderLinesElement = YRCXmlUtils.getChildElement(order,"OrderLines");
		
		Iterator it = YRCXmlUtils.getChildren(orderLinesElement);
		while (it.hasNext()) {
			Element orderLineElement = (Element) it.next();
			Element eItemDetails = YRCXmlUtils.getChildElement(orderLineElement,"ItemDetails");
			String thisUniqueKey = orderLineElement.getAttribute("TransactionalLineId");
			String thisParentUniqueKey = orderLineElement.getAttribute("ParentUniqueKey");

			itemGroupCode = YRCXmlUtils.getAttribute(eItemDetails, "ItemGroupCode");
			isStandaloneService = YRCXmlUtils.getBooleanAttribute(
					YRCXmlUtils.getChildElement(eItemDetails,"PrimaryInformation"), "IsStandaloneService");
			tempParentLineKey = parentOrderLineKey;
			
			// Without a ParentUniqueKey the parent key is read from the current line's first
			// ParentOrderLineRelationships/OrderLineRelationship/ParentLine.
			if(!YRCPlatformUI.isVoid(parentOrderLineKey)){
				if(YRCPlatformUI.equals(parentOrderLineKey, thisUniqueKey) && "PS".equals(itemGroupCode)
						&& !isStandaloneService){
					isParentDependantService = true;
				}
			}else{
				Element parentOrderLineRelationships = YRCXmlUtils.getChildElement(currentOrderLine,
						"ParentOrderLineRelationships");
				Element orderLineRelationship = YRCXmlUtils.getChildElement(
						parentOrderLineRelationships, "OrderLineRelationship");
				Element parentLine = YRCXmlUtils.getChildElement(orderLineRelationship, "ParentLine");
				tempParentLineKey = YRCXmlUtils.getAttribute(parentLine, "OrderLineKey");
				
				if(YRCPlatformUI.equals(thisUniqueKey, tempParentLineKey)
						&& "PS".equals(itemGroupCode)
						&& !isStandaloneService){
					isParentDependantService = true;
				}
			}
			
			// Any other line under the same parent is a sibling, so the parent still has a child
			// after this deletion.
			if(!YRCPlatformUI.equals(sUniqueKey, thisUniqueKey) && 
					YRCPlatformUI.equals(thisParentUniqueKey, tempParentLineKey)){
				hasSiblings = true;
			}
			if (isRelatedToParentLine(sUniqueKey,eItemDetails,orderLineElement,parentOrderLineKey)) {
				boolean isOpenBoxItem=YCDOpenBoxUtils.isOpenBoxItem(orderLineElement, sEnterpriseCode);
				if(isOpenBoxItem){
					String str = getOpenBoxID(orderLineElement);
					listOfOpenBoxItemsAdded.remove(str);
				}
				
				// Persisted lines: draft lines are removed, confirmed lines are cancelled and kept in the model
				if(!YRCPlatformUI.isVoid(orderLineElement.getAttribute("OrderLineKey"))) {
					boolean isdraftOrderLine=isDraftOrderLine(orderLineElement);
					if(isdraftOrderLine)
						orderLineElement.setAttribute("Action","REMOVE");
					else{
						orderLineElement.setAttribute("Action", "CANCEL");
						orderLineElement=modifyOrderLineForCancelAction(orderLineElement);
					}
					linesToBeDeletedList.add(orderLineElement);
				}
				
				// Lines without an OrderLineKey were never persisted and are only dropped from the
				// model; cancelled lines stay so the cancellation remains visible.
				if (!YRCPlatformUI.equals("CANCEL", orderLineElement.getAttribute("Action"))){
					orderLinesElement.removeChild(orderLineElement);
				}
			}
		}
		
		order = getModelAfterDeletingChildItems(order,currentOrderLine);
	
		// The parent service again needs a product item only when this was its last child.
		if(isParentDependantService){
			if(!hasSiblings){
				setProdItemRequired(tempParentLineKey, true);
			}else{
				setProdItemRequired(tempParentLineKey, false);
			}
		}
		return order;
	}
				
	/**
	 * A cancelled line is shown with status 9000 and an ordered quantity of 0.00.
	 */
	private Element modifyOrderLineForCancelAction(Element orderLineElement){
		orderLineElement.setAttribute("MinLineStatus", "9000");
		YRCXmlUtils.setAttributeValue(orderLineElement, "/OrderLine/OrderLineTranQuantity/@OrderedQty", "0.00");
		return orderLineElement;
	}
	
	
	private Element getModelAfterDeletingChildItems(Element orderDetailsModel,Element parentOrderLine) {
		String isBundleParent = parentOrderLine.getAttribute("IsBundleParent");
		if ("Y".equals(isBundleParent)) {
			String parentLineKey = parentOrderLine.getAttribute("OrderLineKey");
			Element orderLines =  YRCXmlUtils.getChildElement(orderDetailsModel, "OrderLines");
			Iterator it = YRCXmlUtils.getChildren(orderLines);
			String bundleParentOrderLineKey = "";
			while (it.hasNext()) {
				Element orderLine = (Element) it.next();
				bundleParentOrderLineKey = YRCXmlUtils.getAttributeValue(orderLine, "/OrderLine/BundleParentLine/@OrderLineKey");
				if (YRCPlatformUI.equals(parentLineKey, bundleParentOrderLineKey)) {
					orderLines.removeChild(orderLine);
				}
			}
		}
		return orderDetailsModel;
	}
	
	/**
	 * Marks the multi-line screen as visited. In the return wizard, when all return addresses are
	 * set, the exchange rules also record that the customer screen was shown as part of the
	 * exchange flow.
	 */
	private void setActionModel() {
		Element actionModel = getActionModel();
		actionModel.setAttribute("MultiLineScreenTraversed", "Y");
		Composite comp = YRCDesktopUI.getCurrentPage();
		if ((Object) comp instanceof YCDReturnEntryWizard) {
			Element rulesNamespaceElement = getModel("ExchangeEntryRules");
			if (!YRCPlatformUI.isVoid(rulesNamespaceElement)
			&& "true".equals(YRCXmlUtils.getAttribute(rulesNamespaceElement, "ReturnAllAddressesSet"))) {
				YRCXmlUtils.setAttribute(rulesNamespaceElement,
						"CustomerScreenShownAsExchangeFlow", "Y");
			}
		}
		setModel("ActionModel", actionModel);
	}

	/**
	 * Creates and stores an action model on first use, so later calls get the same element.
	 */
	private Element getActionModel() {
		Element actionModel = getModel("ActionModel");
		if (YRCPlatformUI.isVoid(actionModel)) {
			actionModel = YCDOrderEntryUtils.createActionModel();
			setModel("ActionModel", actionModel);
		}
		return actionModel;
	}

	public String getWizardPageFormId() {
		return parent.getFormId();
	}

	/**
	 * Association types with no Association children are replaced by a CommonCode element carrying
	 * only their Type and CodeShortDescription; the replacement is appended at the end of the
	 * list.
	 */
	protected Element getAssociation(Element associationsElem) {
		Iterator associationTypeIterator = YRCXmlUtils.getChildren(associationsElem);
		while(associationTypeIterator.hasNext()){
			Element associationTypeElement = (Element)associationTypeIterator.next();
			if(associationTypeElement.getElementsByTagName("Association").getLength() == 0){
				associationsElem.removeChild(associationTypeElement);
				Element elem = YRCXmlUtils.createChild(associationsElem, "CommonCode");
				elem.setAttribute("Type", associationTypeElement.getAttribute("Type"));
		        elem.setAttribute("CodeShortDescription", associationTypeElement.getAttribute("CodeShortDescription") );
			}
		}
		return associationsElem;
	}
	public void openRelatedItemsPopUp(Element e) {
		// Cancelled lines cannot have related items added.
		if(isCancelledLine(e)) {
			return;
		}
		
		Element itemDetails = YRCXmlUtils.getChildElement(e, "ItemDetails");
		HashMap relatedItemsInfo = new HashMap();
		HashMap itemInfo = new HashMap();
		itemInfo.put("itemid", itemDetails.getAttribute("ItemID"));
		itemInfo.put("uom", itemDetails.getAttribute("UnitOfMeasure"));
		String parentTranQty = YRCXmlUtils.getAttributeValue(e,"/OrderLine/OrderLineTranQuantity/@OrderedQty");
		double quantityFactor = getQuantityFactor(e);
		// Quantity passed to the popup in base units. Example: 2 ordered in a UOM with factor 12
		// gives 24. A zero quantity becomes 1, and an unparsable one stays at 1.
		double parentQty = 1;
		try {
			parentQty = Double.parseDouble(parentTranQty);
			String defaultUom = itemDetails.getAttribute("UnitOfMeasure");
			if (YRCPlatformUI.equals(defaultUom, YRCXmlUtils.getAttributeValue(e,
							"/OrderLine/OrderLineTranQuantity/@TransactionalUOM"))) {
			} else {
				parentQty *= quantityFactor;
			}
			if (parentQty == 0)
				parentQty = 1;
		} catch (Exception exception) {
			if (YRCPlatformUI.isTraceEnabled()) {
				YRCPlatformUI
						.trace("Since invalid Ordered qty was entered inventory check would be made for 1.00 qty");
			}
		}
		String[] store = { YRCXmlUtils.getAttribute(e,"ShipNode") };
		Element personInfoShip = getShipToAddressOnOrder();
		// Falls back to the target ship-to address only when the order has none and the target has
		// both country and zip code.
		if (YRCPlatformUI.isVoid(personInfoShip)
				&& !YRCPlatformUI.isVoid(targetPersonInfoShipTo)) {
			String country = targetPersonInfoShipTo.getAttribute("Country");
			String zip = targetPersonInfoShipTo.getAttribute("ZipCode");
			boolean isDataEnough = false;
			if (!YRCPlatformUI.isVoid(country)
					&& !YRCPlatformUI.isVoid(zip)) {
				isDataEnough = true;
			}
			if (isDataEnough)
				personInfoShip = targetPersonInfoShipTo;
		}
		itemInfo.put("CANCEL", canItemBeReplaced(e));
		YCDRelatedLinesPopup relatedLinesPopup = new YCDRelatedLinesPopup(
				YRCPlatformUI.getShell(), 0, getCurrencyModel(), itemInfo,
				personInfoShip, getModel("AsscRelation"), parentQty,
				sEnterpriseCode, store, sUserID, sBillToID, true, null,YCDApplicationContext.getInstance().getSalesOrderDocumentType());
		// The wider dialog leaves room for the inventory columns.
		int width = isCheckInventoryRequired() ? 780 : 500;
		YRCDialog dialog = new YRCDialog(relatedLinesPopup, width, 430,
				YRCPlatformUI.getString("Related_Items"),"ApplicationTitleImage");
		dialog.open();
		Element selectedAssociatedLines = relatedLinesPopup.getPanelBehavior()
				.getSelectedLines();
		// The REPLACE or RELATE decision is read from the popup output before it is reshaped into
		// an ItemList, which no longer has the association data.
		String replace = YCDOrderEntryUtils.isReplaceRequired(selectedAssociatedLines)?"REPLACE":"RELATE";
		selectedAssociatedLines = massageRelatedItemsOutput(selectedAssociatedLines,quantityFactor);
		if (!YRCPlatformUI.isVoid(selectedAssociatedLines)) {
			selectedAssociatedLines.setAttribute("ParentUniqueKey", e
					.getAttribute("TransactionalLineId"));
			relatedItemsInfo.put(e
					.getAttribute("TransactionalLineId"), selectedAssociatedLines);
			selectedAssociatedLines.setAttribute("ParentDeliveryMethod",
					e.getAttribute("DeliveryMethod"));
			selectedAssociatedLines.setAttribute("Function",replace);
			getItemDetailsForNewlyAddedItems(selectedAssociatedLines, 
					"getCompleteItemListForOrderingWithOutAccessories",
					"AddedFromRelItems");
		}
	}
	
	/**
	 * Builds an ItemList of the selected items with AssociatedQuantity scaled to base units.
	 * Example: 2 with factor 12 is written as "24.0".
	 */
	private Element massageRelatedItemsOutput(Element selectedAssociatedLines, double quantityFactor){
		Element itemList = YRCXmlUtils.createDocument("ItemList")
				.getDocumentElement();
		Iterator it=YRCXmlUtils.getChildren(selectedAssociatedLines);
		while (it.hasNext()) {
			Element association = (Element)it.next();
			double assQty=YRCXmlUtils.getDoubleAttribute(association, "AssociatedQuantity");
			String associatedQty=String.valueOf(assQty*quantityFactor);
			Element itemElem = YRCXmlUtils.getChildElement(association, "Item");
			itemElem.setAttribute("AssociatedQuantity",associatedQty);
			YRCXmlUtils.importElement(itemList, itemElem);
		}
		
		return itemList;
		
	}

	/**
	 * Copies the overridden price and the override note from the price panel onto the previewed
	 * line, marks it dirty and refreshes its unit price cell. Does nothing when no override panel
	 * is open.
	 */
	public void handleOverridePriceComplete() {
		if (overridePricePanel != null) {
			Element orderDetailsNamespace = getOrderDetailsNameSpace();
			Element overriddenOrderElement = overridePricePanel.getLinePriceInfoElement();
			YRCXmlUtils.setAttributes(overriddenOrderElement,orderDetailsNamespace);

			Element overriddenOrderLineElement = YRCXmlUtils.getChildElement(
					overriddenOrderElement, "OrderLine", true);
			Element overriddenPriceInfoElement = YRCXmlUtils.getChildElement(
					overriddenOrderLineElement, "LinePriceInfo", true);

			Element previewPanelModel = (Element) getModel("PreviewPanelNameSpace");
			double quantityFactor = getQuantityFactor(previewPanelModel);
			Element existingPriceInfoElement = YRCXmlUtils.getChildElement(
					previewPanelModel, "LinePriceInfo", true);
			String unitPrice = overriddenPriceInfoElement
					.getAttribute("DisplayUnitPrice");
			double newUnitPrice = YRCXmlUtils.getDoubleAttribute(overriddenPriceInfoElement, "UnitPrice");
			// Converts a per-transaction-UOM price to a base-unit price. Example: 120 with factor
			// 12 gives 10.
			if(quantityFactor >= 1){
			 newUnitPrice = newUnitPrice / (double)quantityFactor;
				YRCXmlUtils.setAttribute(
						overriddenPriceInfoElement, "UnitPrice",newUnitPrice);
			}
			YRCXmlUtils.setAttributes(overriddenPriceInfoElement,existingPriceInfoElement);

			existingPriceInfoElement.setAttribute("DisplayUnitPrice",unitPrice);
			existingPriceInfoElement.setAttribute("UnitPrice",unitPrice);
			previewPanelModel.setAttribute("DisplayLineDirtyIcon", "Y");
			Element existingNoteselement = YRCXmlUtils.getChildElement(
					previewPanelModel, "Notes", true);
			// The note count is kept in step with the note appended below.
			int noOfNotes = YRCXmlUtils.getIntAttribute(existingNoteselement,
					"NumberOfNotes");
			noOfNotes++;
			existingNoteselement.setAttribute("NumberOfNotes", "" + noOfNotes);
			Element newNotesElement = YRCXmlUtils.getChildElement(
					overriddenOrderLineElement, "Notes", true);
			YRCXmlUtils.importElement(existingNoteselement,YRCXmlUtils.getChildElement(newNotesElement, "Note", true));

			setModel("PreviewPanelNameSpace", previewPanelModel);
			helper.updateUnitPriceColumn(previewPanelModel);			
		}
	}
	
	public void selectLinkForItem() {
		Element previewPanelModel = (Element) getModel("PreviewPanelNameSpace");
		String itemKey = YRCXmlUtils.getAttributeValue(previewPanelModel, "/OrderLine/ItemDetails/@ItemKey");
		String itemID = YRCXmlUtils.getAttributeValue(previewPanelModel,	"/OrderLine/Item/@ItemID");
		YRCXmlUtils.getAttributeValue(previewPanelModel,"/OrderLine/Item/@UnitOfMeasure");
		String currency = ((YRCEditorInput) input).getAttributeValue("Order/PriceInfo/@Currency");
		
	
		// ItemGroupCode is taken from the line itself first, then from its ItemDetails.
		String itemGroupCode = previewPanelModel.getAttribute("ItemGroupCode");
        if (YRCPlatformUI.isVoid(itemGroupCode)) {
            itemGroupCode = YRCXmlUtils.getAttributeValue(previewPanelModel, "/OrderLine/ItemDetails/@ItemGroupCode");
        }
  
        if (!YRCPlatformUI.isVoid(itemID)) {
			Element itemElem = YRCXmlUtils.createDocument("Item").getDocumentElement();
			itemElem.setAttribute("ItemID", itemID);
			itemElem.setAttribute("ItemGroupCode", String.valueOf(itemGroupCode));
			String store = YCDApplicationContext.getInstance().getStore();
			if(!YRCPlatformUI.isVoid(sBillToID)) {
				itemElem.setAttribute("CustomerID",sBillToID);
			}		
			if(!YRCPlatformUI.isVoid(sUserID)) {
				itemElem.setAttribute("BuyerUserId",sUserID);
			}
			// The calling organization is the current store, or the enterprise when no store is
			// set.
			if(YRCPlatformUI.isVoid(store)) {
				itemElem.setAttribute("CallingOrganizationCode",	sEnterpriseCode);
			} else {
				itemElem.setAttribute("CallingOrganizationCode",	store);
			}
			if(!YRCPlatformUI.isVoid(currency)) {
				itemElem.setAttribute("Currency",currency);
			}
			if(!YRCPlatformUI.isVoid(itemKey)) itemElem.setAttribute("ItemKey",itemKey);
			// Unpublished items are requested so that details still open for items that are no
			// longer published.
			itemElem.setAttribute("GetUnpublishedItems","Y");
			YRCEditorInput editorInput = null;
			editorInput = new YRCEditorInput(itemElem,itemElem, new String[] {"ItemID","UnitOfMeasure" }, "ItemDetails");
			editorInput.setName("ItemDetails");
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDItemEditor",	editorInput);
		}
	}

	protected void showItemDetails(){
	}
	
	public void addNotesToCurrentLine(Element orderLineElem) {
		String orderHeaderKey = null;
		// Draft lines get no header key; only confirmed lines pass the order header key with the
		// note.
		if(!isDraftOrderLine(orderLineElem)){
			orderHeaderKey = sOrderHeaderKey;
		}
		// The note column is refreshed only when a note was actually added.
		if(YCDOrderEntryAddItems.addNotesToCurrentLine(orderLineElem,orderHeaderKey,sEnterpriseCode,false))
				helper.updateNoteColumn(orderLineElem);
	}


	
}
