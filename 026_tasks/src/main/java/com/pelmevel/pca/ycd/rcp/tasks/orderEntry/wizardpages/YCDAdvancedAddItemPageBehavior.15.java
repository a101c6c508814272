package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDOverridePricePanelObserver;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDOrderEntryAddItems;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUnitPriceDisplayLine;
import com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.screens.YCDStyleSizeColorPopup;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common.YCDChangeExchangeTypePopup;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import java.util.ArrayList;
import java.util.Iterator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Element;

public class YCDAdvancedAddItemPageBehavior extends YCDAdvancedAddItemPageBaseBehavior implements 
	YCDOverridePricePanelObserver, IYCDUIChangeSource, IYCDUIChangeListener,
IYCDOrderEntryAddItems, IYCDUnitPriceDisplayLine{
	private YCDAdvancedAddItemPageHelper helper;
	private Element targetPersonInfoShipTo;
	private ArrayList linesToBeDeletedList = null;
	private String exchangeType = "";
	private int lastRowSelected = -1;

	/**
	 * User can change exchange type on the exchanges.  So, a new dialog is created
	 * to open up the change exchange type dialog box.
	 */
	public void changeExchangeTypeActionPerformed(){
		YCDChangeExchangeTypePopup exchangeTypePopup = new YCDChangeExchangeTypePopup(YRCPlatformUI.getShell(), SWT.NONE, exchangeType);
		YRCDialog dialog = new YRCDialog(exchangeTypePopup, 670, 180, YRCPlatformUI.getString("Select_Exchange_Type_Title"), "ApplicationTitleImage");
		dialog.open();
		String temp = exchangeTypePopup.getBehavior().getSelectedExchangeType();
		// A blank result, such as a closed dialog, keeps the current exchange type.
		if(!YRCPlatformUI.isVoid(temp))
			setExchangeType(temp);
	}

	/**
	 * This method decides whether Exchange Type is allowed to change for the exchange 
	 * @param exchangeOrder
	 * @return
	 */
	private boolean isChangeExchangeTypeAllowed(Element exchangeOrder){	
		// Either of the two permissions is enough. After that, the rule must be on and every order
		// status must pass.
		if(!YRCPlatformUI.hasPermission("ycdRCP0261") &&  !YRCPlatformUI.hasPermission("SOPSOM0261"))
			return false;	
		else if(!YRCXmlUtils.getBoolean(getRule("YCD_ALLOW_EXCHANGE_TYPE_TO_CHANGE")))
			return false;
		else if(YRCPlatformUI.isVoid(exchangeOrder))
			return false;
		else if(!getExchangeOrderStatus(exchangeOrder))
			return false;
		
		return true;
	}
	
	/**
	 * Checks if every status of the exchange order starts with 1000
	 * @param exchangeOrder
	 * @return
	 */
	private boolean getExchangeOrderStatus(Element exchangeOrder){
		Element oStatusesElem = YRCXmlUtils.getChildElement(exchangeOrder, "OrderStatuses");
		Iterator oStatusIter = YRCXmlUtils.getChildren(oStatusesElem);
		while(oStatusIter.hasNext()){
			Element oStatus = (Element)oStatusIter.next();
			String status = oStatus.getAttribute("Status");
			// Blank Status values are ignored, and an order with no statuses passes. For example,
			// "1000.100" passes and "1100" fails.
			if(!YRCPlatformUI.isVoid(status) && !status.startsWith("1000"))
				return false;
		}
		return true;
	}
	
	/**
	 * set the exchange Type label, update the selected exchange type variable.
	 * Called after the change exchange type dialog box.
	 * @param newExchangeType
	 */
	private void setExchangeType(String newExchangeType){
		//If there is no new exchange type 
		//then get default exchange type..
		if(YRCPlatformUI.isVoid(newExchangeType))
			exchangeType = getRule("YCD_DEFAULT_EXCHANGE_TYPE"); 
		else
			exchangeType = newExchangeType;

		// An exchange type other than these three leaves the label text unchanged, but the page is
		// still marked dirty.
		if(YRCPlatformUI.equals(exchangeType, "REGULAR")){
			parent.lblExchangeType.setText(YRCPlatformUI.getString("EXCHANGE_TYPE_REGULER_DESC_ONLY"));
		}else if(YRCPlatformUI.equals(exchangeType, "ADVANCED")){
			parent.lblExchangeType.setText(YRCPlatformUI.getString("EXCHANGE_TYPE_ADVANCED_DESC_ONLY"));
		}else if(YRCPlatformUI.equals(exchangeType, "ADVANCED_PP")){
			parent.lblExchangeType.setText(YRCPlatformUI.getString("EXCHANGE_TYPE_PREPAID_DESC_ONLY"));
		}
		setDirty(true);		
		parent.cmpstExchangeType.layout(true, true);
	}
	
	/**	
	 * Collects the model items that have an item attribute group type
	 * with the DISTINCT_ATTRIBUTES classification purpose.
	 * 
	 * @param itemListElem
	 * @return
	 */
	private ArrayList<Element> handleStyleItem(Element itemListElem){
		ArrayList<Element>  alStyleItems = new ArrayList<Element>();
		Iterator iter =  YRCXmlUtils.getChildren(itemListElem);
		while(iter.hasNext()){
			Element itemElement = (Element) iter.next();
		
				
		// An item is added once for each DISTINCT_ATTRIBUTES group it carries, so it can appear
		// more than once.
		if(isModelItem(itemElement))
		{
			Element itemAttrGrpTypLst = YRCXmlUtils.getChildElement(itemElement,"ItemAttributeGroupTypeList");
			Iterator iterator = YRCXmlUtils.getChildren(itemAttrGrpTypLst);
			while(iterator.hasNext()){
				Element itemAttrGrpType = (Element) iterator.next();
				String classificationPurposeCode = itemAttrGrpType.getAttribute("ClassificationPurposeCode");
				if("DISTINCT_ATTRIBUTES".equals(classificationPurposeCode)){
					alStyleItems.add(itemElement);
				}
			}
		}
			
		}
		return alStyleItems;
	}


	public Element getItemElementForStyleSizePopupWhenChoosingStyle(Element itemElement,String modelItemID){
		
		  Element toReturn =   YRCXmlUtils.createDocument("Document").getDocumentElement();
		  String uom = itemElement.getAttribute("UnitOfMeasure");
		  Element primaryInfo = YRCXmlUtils.getChildElement(itemElement, "PrimaryInformation");
		  String productclass = primaryInfo.getAttribute("DefaultProductClass");
		  String itemId =  itemElement.getAttribute("ItemID");
		  toReturn.setAttribute("defaultUOM",uom);
		  toReturn.setAttribute("EnterpriseCode",getContextOrganizationCode());
		  toReturn.setAttribute("CallingOrganizationCode",getOrgForAvailability());
		  toReturn.setAttribute("Store",YCDApplicationContext.getInstance().getStore());
		  toReturn.setAttribute("ProductClass",productclass);
		  toReturn.setAttribute("Currency",getContextCurrency());
		  toReturn.setAttribute("CustomerID",getContextBillToID());
		  // A blank model item ID falls back to the item's own ID.
		  if(YRCPlatformUI.isVoid(modelItemID))
		  {
			  modelItemID = itemId;
			  toReturn.setAttribute("ItemID", itemId);
		  }else 
			  toReturn.setAttribute("ItemID", modelItemID);
		  /*
		   * Pass the ship-to address of the order, or else the one of the target person.
		   */
		 if(getShipToAddressOnOrder() != null){
			  Element shipToElement = YRCXmlUtils.createDocument("ShipToAddress").getDocumentElement();  
			  YRCXmlUtils.mergeElement(getShipToAddressOnOrder(), shipToElement, false);
			  YRCXmlUtils.importElement(toReturn, shipToElement);
		  }else if (targetPersonInfoShipTo != null) {
			  Element shipToElement = YRCXmlUtils.createDocument("ShipToAddress").getDocumentElement();  
			  YRCXmlUtils.mergeElement(targetPersonInfoShipTo, shipToElement, false);
			  YRCXmlUtils.importElement(toReturn, shipToElement);
		  }
		 // The default delivery method is passed only when the item carries a
		 // ParentDeliveryMethod.
		 if(!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(itemElement,"ParentDeliveryMethod")))
			 YRCXmlUtils.setAttribute(toReturn,"defaultDel",
					 YRCXmlUtils.getAttribute(itemElement,"ParentDeliveryMethod")); 

		  return toReturn;
		 
	}
	



	
	/**
	 * This method is called when the user has done his/her selection from the StyleSizepopup.
	 * This method is responsible for cancellation of the old style item and addition of the newly selected items
	 * under the order lines table.
	 * 
	 * @param popup
	 * @param oldStyleLine
	 * @param parentUniqueKey
	 * @param associatedQty
	 * @param prodRelationshipType
	 */
	public void handleItemAddedFromStyleSizePopup(
			YCDStyleSizeColorPopup popup, Element oldStyleLine, String parentUniqueKey, 
			String associatedQty,String prodRelationshipType,Element parentOrderLineRelationships){
		
		Element styleSizeOutputElement = popup.getBehavior().getAddToOrderElement();
		ArrayList<Element> alSelectedItem = popup.getBehavior().getElementArrayList();
		if(styleSizeOutputElement != null){
			Element eItem = YRCXmlUtils.getChildElement(styleSizeOutputElement, "Item");

			// The relationship attributes are set only when the item is added as a child of
			// another line.
			if(!YRCPlatformUI.isVoid(parentUniqueKey)){
				eItem.setAttribute(
						"ParentUniqueKey", parentUniqueKey);
				eItem.setAttribute(
						"AssociatedQuantity", associatedQty);
				eItem.setAttribute(
						"RelationshipType", getRelationshipTypeForAssociationType(prodRelationshipType));
				eItem.setAttribute(
						"AssociationType", prodRelationshipType);
				styleSizeOutputElement.setAttribute(
						"AssociationType", prodRelationshipType);
				styleSizeOutputElement.setAttribute(
						"RelationshipType", getRelationshipTypeForAssociationType(prodRelationshipType));
			}

			//get parent relationship
			if(!YRCPlatformUI.isVoid(oldStyleLine))
				parentOrderLineRelationships = YRCXmlUtils.getChildElement(oldStyleLine, "ParentOrderLineRelationships");

			Element ePromiseLine = null;
			if(getAvailabilityFromCache() && isAvailabilityCheckRequired()){
				// Get Fulfillment Options of only new item first, user can
				// add/remove child line later
				if(!YRCPlatformUI.isVoid(popup.getBehavior().getAvailabilityInputForSelectedItem())){
					YRCApiContext context = new YRCApiContext();
					context.setApiName("getFulfillmentOptionsForLines");
					context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
					context.setInputXml(popup.getBehavior().getAvailabilityInputForSelectedItem());
					Control focusControl = Display.getCurrent().getFocusControl();
					context.setUserData("name" , focusControl);
					callApi(context);

				}
			}else{
				//In case we do not have a APiCall within this folder, take the promise line from the popup selection.
				ePromiseLine = alSelectedItem.get(1);
			}

			Element eEvaluateOptions = YRCXmlUtils
			.getChildElement(ePromiseLine, "EvaluateOptions");
			YRCXmlUtils.importElement(eItem, ePromiseLine);
			YRCXmlUtils.importElement(eItem, eEvaluateOptions);


			//creates a list of elements, containing all kinds of newly added lines, along with the new style item.
			ArrayList newLines = createNewLinesForNewlyAddedItems(styleSizeOutputElement, eItem.getAttribute("DelMethod"),
					eItem.getAttribute("ShipNode"),eItem.getAttribute("Quantity"),
					parentOrderLineRelationships,oldStyleLine);

			// Only the first element of newLines replaces the old style line. Child lines are
			// reattached to that element's TransactionalLineId.
			if(!YRCPlatformUI.isVoid(newLines))
				removeOldAndAddNew(oldStyleLine , (Element)newLines.get(0), false);

			//Finally select the last row that was selected before you passed on the old style item.
			parent.tblOrderLines.setSelection(lastRowSelected);
		}else{
			//null output from the style popup  i.e. nothing selected
			//if a new style is being added
			if(YRCPlatformUI.isVoid(oldStyleLine)){
				// A new style line with nothing chosen in the popup has its item cleared. It is
				// not removed.
				handleNoItemSelectedInStylePopup();
			}else//if the style popup was opened for an existing style 
			{
				//select to the previously selected row.
				parent.tblOrderLines.setSelection(lastRowSelected);
				selectTableRow(lastRowSelected);
			}

		}
	}

	/**
	 * This method handles substitution of the oldStyleLine with the newStyleLine in the entire order 
	 * Calls removeParentAndChildLines() when replaceRelationships is set, else calls 
	 * resetRelationShips()
	 * Also selects a row at the position of the removed line.
	 * 
	 * @param oldStyleLine
	 * @param newStyleLine
	 * @param replaceRelationships
	 */
	public void removeOldAndAddNew(Element oldStyleLine, Element newStyleLine, boolean replaceRelationships){
		//check if there is something to remove
		if(!YRCPlatformUI.isVoid(oldStyleLine)){
			Element order = getOrderDetailsNameSpace();
			String sUniqueKey = oldStyleLine.getAttribute("TransactionalLineId");
			String parentOrderLineKey = oldStyleLine.getAttribute("OrderLineKey");
			Table tbl = (Table) getControl("tblOrderLines");
			// The selection index is read before the model is replaced below, so it still refers
			// to the row of the line being removed.
			int deletedLineIndex = tbl.getSelectionIndex();
			Element orderLinesElement = YRCXmlUtils.getChildElement(order, "OrderLines");
			if(replaceRelationships){
				Element newOrderElem = removeParentAndChildLines(oldStyleLine , order, sUniqueKey, parentOrderLineKey);
				setModel("getSalesOrderDetailsForSummaryPage",newOrderElem);
			}
			else{

				// if the old line has child lines, associate them to the 
				//new style line

				resetRelationShips(newStyleLine,sUniqueKey, parentOrderLineKey,orderLinesElement);

				// Only a line that already has an OrderLineKey is queued for cancellation. A line
				// without one is simply dropped from the order XML.
				if(!YRCPlatformUI.isVoid(oldStyleLine.getAttribute("OrderLineKey"))){
					oldStyleLine.setAttribute("Action", "CANCEL");
					linesToBeDeletedList.add(oldStyleLine);
				}
				orderLinesElement.removeChild(oldStyleLine);

				setModel("getSalesOrderDetailsForSummaryPage",order);
			}


			int totalNoOfLines = tbl.getItemCount();
			// The old line has already been detached from OrderLines, but it is still used here to
			// trim the validation model.
			updateValidateItemModel(oldStyleLine);

			// The modulo keeps the index below the remaining row count. With 4 rows left, a
			// removed line at index 4 wraps to row 0, and a removed line at index 2 stays at row
			// 2.
			selectTableRow(deletedLineIndex%totalNoOfLines);
			setDirty(true);
		}
	}

	/**
	 * Associates the child lines of the previous style line to the newly 
	 * added style line.
	 * @param newStyleLine
	 * @param sUniqueKey
	 * @param parentOrderLineKey
	 * @param orderLinesElement
	 */
	private void resetRelationShips(Element newStyleLine, String sUniqueKey, String parentOrderLineKey, Element orderLinesElement ){
		for(Iterator it = YRCXmlUtils.getChildren(orderLinesElement); it.hasNext(); ){
			Element orderLineElement = ((Element)it.next());
			Element eItemDetails = YRCXmlUtils.getChildElement(orderLineElement,
			"ItemDetails");
			// This skips the old style line and the new style line themselves, and only touches
			// lines related to the old parent.
			if(!YRCPlatformUI.equals(sUniqueKey, orderLineElement.getAttribute("TransactionalLineId")) && 
					!YRCPlatformUI.equals(newStyleLine.getAttribute("TransactionalLineId"), orderLineElement.getAttribute("TransactionalLineId")) 	
					&& isRelatedToParentLine(sUniqueKey, eItemDetails, orderLineElement, parentOrderLineKey)){
				String parentOrderLineKeyToCompare = YRCXmlUtils.getAttributeValue(orderLineElement,
						"/OrderLine/ParentOrderLineRelationships/OrderLineRelationship/@ParentOrderLineKey");
				String relationShipType = "";
				// A child linked through ParentUniqueKey is simply repointed. A child linked only
				// through ParentOrderLineKey has its RelationshipType remembered in the related
				// item map, keyed by TransactionalLineId. Then its ParentOrderLineRelationships
				// element is dropped, so the link to the new line rests on ParentUniqueKey alone.
				if (YRCPlatformUI.equals(sUniqueKey, eItemDetails
						.getAttribute("ParentUniqueKey"))) {
					eItemDetails.setAttribute("ParentUniqueKey", newStyleLine.getAttribute("TransactionalLineId"));
				} else if (YRCPlatformUI.equals(parentOrderLineKey,
						parentOrderLineKeyToCompare)) {
					// if the child line has only parent relation
					Element parentOrderLineRelationships = YRCXmlUtils.getChildElement(
							orderLineElement, "ParentOrderLineRelationships");
					relationShipType = YRCXmlUtils.getAttributeValue(orderLineElement,
							"/OrderLine/ParentOrderLineRelationships/OrderLineRelationship/@RelationshipType");
					getRelatedItemMap().put(orderLineElement.getAttribute("TransactionalLineId"),relationShipType);
					eItemDetails.setAttribute("ParentUniqueKey", newStyleLine.getAttribute("TransactionalLineId"));
					orderLineElement.removeChild(parentOrderLineRelationships);
				}


			}
		}
	}
	
	/**
	 * Removes the old style line from the ValidateItemModel.
	 * @param oldStyleLine
	 */
	private void updateValidateItemModel(Element oldStyleLine) {
		Element validateItemModel = getModel("ValidateItemModel");
		Element tempElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
		Element orderLines = YRCXmlUtils.createChild(tempElement, "OrderLines");
		YRCXmlUtils.importElement(orderLines, oldStyleLine);
		
			validateItemModel = YCDOrderEntryUtils.getTrimmedValidateOrderXML(validateItemModel,tempElement);
		
		setModel("ValidateItemModel", validateItemModel,false);
	}

	private void handleNoItemSelectedInStylePopup(){
		Table tbl = (Table) getControl("tblOrderLines");
		TableItem[] tblItem = tbl.getItems();
		if(tblItem.length > 0){
			// The last table row is taken to be the line currently being entered.
			Element orderLine = (Element)tblItem[tbl.getItemCount() - 1].getData();
			orderLine.setAttribute("APICallInProgress", "N");
			orderLine.setAttribute("OldItemID", "");
			Element itemDetails = YRCXmlUtils.getChildElement(orderLine,
					"ItemDetails",true);
			itemDetails.setAttribute("ItemID","");
			
			//Reset the model so that the blanked item ID is shown in the table
			Element orderDetailsModel = getOrderDetailsNameSpace();
			setModel("getSalesOrderDetailsForSummaryPage",orderDetailsModel);
			helper.setFocusAfterItemEntered();
			
		}
	}



	/**
	 * Tells whether the element is a style item, i.e. it has a Model classification
	 * or an item attribute group with the DISTINCT_ATTRIBUTES classification purpose.
	 * @param element
	 * @return
	 */
	private boolean isStyleItem(Element element){
		if(!YRCPlatformUI.isVoid(element)){
			//Check the ClassificationCodes element for Model attribute
			Element classificationsElem = YRCXmlUtils.getChildElement(element, "ClassificationCodes");
			if(!YRCPlatformUI.isVoid(classificationsElem) && !YRCPlatformUI.isVoid(classificationsElem.getAttribute("Model")))
				return true;
			//If particular element strutcture doesnt have the model..
			//Get ItemAttributeGroupTypeList  and check under each item attribute 
			//group type if there is any group with classificationpurpose = DISTINCT_ATTRIBUTES
			Element itemAttrGrpTypeList = YRCXmlUtils.getChildElement(element, "ItemAttributeGroupTypeList");
			Iterator itr = YRCXmlUtils.getChildren(itemAttrGrpTypeList);
			while(itr.hasNext()){
				Element itemAttrGrp = (Element)itr.next();
				String classificationPurposeCode = YRCXmlUtils.getAttribute(itemAttrGrp, "ClassificationPurposeCode");
				if("DISTINCT_ATTRIBUTES".equals(classificationPurposeCode)){
					return true;
				}
			}
		}
		return false;
	}
	
	public void handleCellSelected(){
		Table tbl = (Table)getControl("tblOrderLines");
		int selectedItemIndex = tbl.getSelectionIndex();
		if(lastRowSelected != selectedItemIndex){			
			//set this in the class level variable, if its not -1
			// - 1 is set when for some reason we reset the selection in the table
			if(-1 != selectedItemIndex){
				lastRowSelected = selectedItemIndex;	
			}			
			selectTableRow(selectedItemIndex);
		}
	}

	/**
	 * 
	 * @param ctx getItemList api source
	 * @return
	 */
	private Element getStyleItemIfReturned(YRCApiContext ctx){

		Element outputElem = ctx.getOutputXml().getDocumentElement();
		Element returnElement = YRCXmlUtils.createDocument("StyleSizeDocument").getDocumentElement();
		String modelItemID = "";
		boolean styleSizeAttribute = false;

		int noOfOutput = YCDOrderEntryUtils.getNoOfChildren(outputElem);	
		// A single result is returned as it stands, and IsModelItem is taken from its
		// PrimaryInformation.
		if(noOfOutput == 1)
		{
			Element itemElement = YRCXmlUtils.getChildElement(outputElem, "Item");
			String itemID = YRCXmlUtils.getAttributeValue(outputElem, "/ItemList/Item/@ItemID");
			styleSizeAttribute = YRCXmlUtils.getBoolean(YRCXmlUtils.getAttributeValue(outputElem, "/ItemList/Item/PrimaryInformation/@IsModelItem"));
			YRCXmlUtils.setAttribute(returnElement, "IsModelItem", styleSizeAttribute);
			YRCXmlUtils.setAttribute(returnElement, "Item", itemID);
			YRCXmlUtils.importElement(returnElement, itemElement);
			return returnElement;
		}
		else{
			boolean isModelItem = false;
			boolean foundExactModelItemMatch = false;
			String currentItemId = null;
			// This counts the model items in the result, not all items.
			int counter=0;

			for(Iterator iter = YRCXmlUtils.getChildren(outputElem); iter.hasNext(); ){
				Element itemElement = (Element)iter.next();
				isModelItem=isModelItem(itemElement);


				if(isModelItem == true)
				{
					modelItemID = itemElement.getAttribute("ItemID");
					Element targetModel = getTargetModel("changeOrderInput");					
					Element orderLines = YRCXmlUtils.getChildElement(targetModel, "OrderLines");
					if(!YRCPlatformUI.isVoid(orderLines)){
					for(Iterator it = YRCXmlUtils.getChildren(orderLines); it.hasNext(); ){						
						Element orderLine = (Element)it.next();
						String isCurrentItem = YRCXmlUtils.getAttribute(orderLine,"IsBlankLine");
						if(YRCPlatformUI.equals(isCurrentItem, "Y")){
							Element Item = YRCXmlUtils.getChildElement(orderLine,"Item");
							currentItemId = YRCXmlUtils.getAttribute(Item, "ItemID");
							break;
							}
					}
				}

					// currentItemId is the ItemID of the first blank line in changeOrderInput.
					if(YRCPlatformUI.equals(currentItemId, modelItemID))
						foundExactModelItemMatch = true;
					counter++;
				}

				//more than one model item returned: take the one matching the current item
				if(counter>1){
					boolean multipleItemsFound = isMultipleItemsFound(outputElem);
					if(!multipleItemsFound && foundExactModelItemMatch){
						YRCXmlUtils.setAttribute(returnElement, "IsModelItem", true);
						YRCXmlUtils.setAttribute(returnElement, "Item", currentItemId);
						YRCXmlUtils.importElement(returnElement,itemElement);
						return returnElement;
					}
				}
			}
			if(counter > 1){

				// styleSizeAttribute is only assigned in the single-result branch, which returns.
				// From here on it is always false, so IsModelItem is false on these returns and
				// true where !styleSizeAttribute is used.
				YRCXmlUtils.setAttribute(returnElement, "IsModelItem", styleSizeAttribute);
				return returnElement;

			}
		}

		//Start shuffling for the case when only the main distinct attribute groups
		//are returned.
		String modelItem = "";
		int i = 0;
		
		// This point is reached only with at most one model item. Every returned item must have a
		// DISTINCT_ATTRIBUTES classification and share the same Model code for a model item to be
		// reported.
		ArrayList<Element> childItemList = YRCXmlUtils.getChildren(outputElem,"Item");
		for (Iterator itr = childItemList.iterator(); itr.hasNext();) {
			Element itemElement =	(Element) itr.next();
			boolean isStyleClassification = hasDistinctAttributesClsftn(itemElement); 
			if(isStyleClassification){
				//we are hoping that this element will have the model item
				Element classifciationCodesElement = YRCXmlUtils.getChildElement(itemElement, "ClassificationCodes");
				String temp = YRCXmlUtils.getAttribute(classifciationCodesElement, "Model");
				//quick check... if we found our model item we are done. exit now
				if(!YRCPlatformUI.isVoid(temp)){
					// modelItemID is the ID of the last model item seen in the loop above, or
					// empty if there was none.
					if(YRCPlatformUI.equals(temp,modelItemID)){
						YRCXmlUtils.setAttribute(returnElement, "Item", modelItemID);
						YRCXmlUtils.setAttribute(returnElement, "IsModelItem",!styleSizeAttribute);
						YRCXmlUtils.importElement(returnElement, itemElement);
						return returnElement;
					}
				}
				// The first style item fixes the expected Model code. A later item with a blank or
				// different code ends the search with IsModelItem false. For example, Models "M1",
				// "M1" give Item M1, and "M1", "M2" give no item.
				if(0 == i){
					modelItem = temp;
				}else{ 
					if(YRCPlatformUI.isVoid(temp) || !YRCPlatformUI.equals(modelItem, temp)){
						YRCXmlUtils.setAttribute(returnElement, "IsModelItem", styleSizeAttribute);
						return returnElement;
					}else{
						//turns out... we have a model item. but not the one that match
						//the main item defintion
						YRCXmlUtils.setAttribute(returnElement, "Item", modelItem);
						YRCXmlUtils.setAttribute(returnElement, "IsModelItem",!styleSizeAttribute);
						// Every item that shares the Model code is imported, so several Item
						// children can accumulate under the result.
						YRCXmlUtils.importElement(returnElement, itemElement);


					}
						
				}
				i++;
			}else{
				// Any item without the DISTINCT_ATTRIBUTES classification ends the search with
				// IsModelItem false.
				YRCXmlUtils.setAttribute(returnElement, "IsModelItem", styleSizeAttribute);
				return returnElement;
			}
		}
	
		return returnElement;
	}
}
