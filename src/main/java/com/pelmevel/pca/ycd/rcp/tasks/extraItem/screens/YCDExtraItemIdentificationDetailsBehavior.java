/*
 * Drives one item-details panel of the extra-item identification screen. It resolves an entered
 * item, fetches that item's units of measure and builds a ReturnOrderLine model for the chosen
 * item. The flow runs callCompleteItemList, then getCompleteItemList, then processItems. On a
 * single match, setModelForItem calls populateItemUOMList and the getItemUOMList API, and that
 * API's completion calls setOrderLineModel. State is shared through named models:
 * getCompleteItemList_output, getItemUOMList_output and ReturnOrderLine. A line that already has
 * an OrderLineKey is never overwritten, and its panel is disabled. getTargetModel then yields
 * either the bound line or, after removal, a REMOVE request.
 */
package com.pelmevel.pca.ycd.rcp.tasks.extraItem.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.utility.YCDStyleSizeColorUtilClassForLaunchingPopup;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDExtraItemIdentificationDetailsBehavior extends YCDExtraItemIdentificationDetailsBaseBehavior implements
		IYCDUIChangeSource {

	private Object input;

	private YCDExtraItemIdentificationDetailsHelper helper;
	private String formId;
	/**
	 * Taken from the input's OrganizationCode, or from EnterpriseCode when that is void. It is
	 * returned as the context organization for UOM lookups.
	 */
	private String enterpriseCode;
	private Element itemListElement;
	/**
	 * Set through setBlindItem and sent as the ItemID by getUOMListForBlindItem.
	 */
	private String blindItemID="";

	/**
	 * Set by removeItemDetailsPanel. It switches getTargetModel to the removal path.
	 */
	private boolean isRemoved=false;	
	/**
	 * Buyer user id taken from the input, passed on when calling the
	 * complete item list.
	 */
	private String buyerUserId="";
	
	public YCDExtraItemIdentificationDetailsBehavior(
			YCDExtraItemIdentificationDetails parent, String formId,
			Object input, YCDExtraItemIdentificationDetailsHelper helper) {
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
		// if there is a model being passed
		if (input instanceof HashMap) {
			// preparing model XML
			if (((HashMap) input).containsKey("input")) {
				
				// Assumes the "input" entry is an Element; any other type makes these casts throw.
				buyerUserId = ((Element) ((HashMap) this.input).get("input")).getAttribute("BuyerUserId");
				enterpriseCode = ((Element) ((HashMap) this.input).get("input")).getAttribute("OrganizationCode");
				if(YRCPlatformUI.isVoid(enterpriseCode)){
					enterpriseCode =  ((Element) ((HashMap) this.input).get("input")).getAttribute("EnterpriseCode");
				}

			}
			if (((HashMap) input).containsKey("getItemUOMList_output")) {
				setModel(
						"getItemUOMList_output",
						(Element) ((HashMap) this.input)
								.get("getItemUOMList_output"));
			}
			// A passed-in ReturnOrderLine is stored, and a UOM lookup starts for its Item so the
			// completion can fill the panel.
			if (((HashMap) input).containsKey("ReturnOrderLine")) {
				setModel(
						"ReturnOrderLine",
						(Element)((HashMap) this.input).get("ReturnOrderLine"));
				populateItemUOMList(YRCXmlUtils.getChildElement((Element)
						((HashMap) this.input).get("ReturnOrderLine"), "Item", true));
			}
		}
		
		// A dummyInput model with Checked="Y" is always set, whatever the input held.
		Element eInput = YRCXmlUtils.createDocument("Item").getDocumentElement();
		
		eInput.setAttribute("Checked","Y");
		setModel("dummyInput",eInput);
		helper.setFocus();
	}

	@Override
	public void init() {
		removeFromTabList("pnlErrors");
	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// A status below 1 means the call failed. It is only traced, and no model changes.
		if (ctx.getInvokeAPIStatus() < 1){
			YRCPlatformUI.trace("API exception in "+formId+" page, ApiName "+ ctx.getApiName() + ",Exception : ",ctx.getException());
		}
		else if (parent.isDisposed()) {
			YRCPlatformUI.trace(formId + " page is disposed, ApiName "
					+ ctx.getApiName() + ",Exception : ");// disposed/destroyed
		} 
		else if (ctx.getApiName().equals("getItemUOMList")) {
			Document outXml = ctx.getOutputXml();
			setModel("getItemUOMList_output", outXml.getDocumentElement(),
					false);
			// if anything have been filled in before setting focus we need
			// to call the setOrderLineModel action
			Element eSelectedItem = YRCXmlUtils.getChildElement(
					getModel("getCompleteItemList_output"), "Item", true);
			// When nothing was searched, the item on an existing line is used instead, so
			// reopening a saved line still resolves its UOM.
			if (YRCPlatformUI.isVoid(eSelectedItem) && isExisting()) {
				eSelectedItem = YRCXmlUtils.getChildElement(getModel("ReturnOrderLine"), "Item", true);
			}
			Element eItemUOM = YRCXmlUtils.getChildElement(
					getModel("getItemUOMList_output"), "ItemUOM");
			// Only the first ItemUOM is used. For example, an output listing EA then CS gives
			// "EA", and an output with no ItemUOM gives an empty UOM.
			String sUOM = "";
			if (!YRCPlatformUI.isVoid(eItemUOM)) {
				sUOM = eItemUOM.getAttribute("UnitOfMeasure");
			}

			setOrderLineModel(eSelectedItem, sUOM);
			if (parent.couldNotIdentifyItemBttn.getSelection()) {
				parent.couldNotIdentifyItemBttn.setFocus();
			}
			else {
				parent.searchBttn.setFocus();
			}
		}

		else if (ctx.getApiName().equals("getCompleteItemList")) {
			processItems(ctx);

		}

	}
	
	/**
	 * Accepts either an ItemList or a single element. A single element is wrapped in a new
	 * ItemList, so getCompleteItemList_output always has an ItemList root. A void argument changes
	 * nothing.
	 */
	public void setModelForItem(Element selectedItemElement) {
		// setting model for selected item
		if (!YRCPlatformUI.isVoid(selectedItemElement)) {
			if (!YRCPlatformUI
					.equals("ItemList", selectedItemElement.getNodeName())) {
				itemListElement = YRCXmlUtils.createDocument("ItemList").getDocumentElement();
				YRCXmlUtils.importElement(itemListElement,selectedItemElement);
				populateItemUOMList(selectedItemElement);
			}
			else {
				itemListElement=selectedItemElement;
				populateItemUOMList(YRCXmlUtils.getChildElement(
						selectedItemElement, "Item", true));
			}
			helper.hideAllErrors();
			setModel("getCompleteItemList_output",
					itemListElement, false);
		}
	}

	/**
	 * Reuses ReturnOrderLine when present, else starts a new OrderLine. Fields are filled only for
	 * a new line while "could not identify" is unselected: quantity 1, the UOM, ItemID, and
	 * ShortDescription from PrimaryInformation. An existing line is only stored back, and its
	 * panel is disabled.
	 */
	public void setOrderLineModel(Element eSelectedItem, String eUom) {
		Element eOrderLine;
		if (!YRCPlatformUI.isVoid(eSelectedItem)){
			// getting orderLine model
			if (!YRCPlatformUI.isVoid(getModel("ReturnOrderLine"))) {
				eOrderLine = getModel("ReturnOrderLine");
			} 
			else eOrderLine = YRCXmlUtils.createDocument("OrderLine").getDocumentElement();
			
			// setting OrderedQty as 1
			if (!parent.couldNotIdentifyItemBttn.getSelection()) {
				if (!isExisting())
					eOrderLine.setAttribute("OrderedQty", "1");
				
				Element eItem = YRCXmlUtils.getChildElement(eOrderLine, "Item", true);
				
				if (!isExisting())
					eItem.setAttribute("UnitOfMeasure", eUom);
				
	
				if (!isExisting())
					eItem.setAttribute("ItemID", eSelectedItem
							.getAttribute("ItemID"));
				
				if (!isExisting())
					eItem.setAttribute("ItemShortDesc",
						YRCXmlUtils.getChildElement(eSelectedItem,
								"PrimaryInformation").getAttribute("ShortDescription"));

				setModel("ReturnOrderLine", eOrderLine);
			}
			if (isExisting()){
				disablePanel(parent.pnlBody);
			}
		}

	}

	 /**
	  * A style item first goes through the style/size/color popup, whose result replaces the list.
	  * Then one item is selected, more than one shows the multiple-items message, and zero shows
	  * "no items". After a popup, zero items show no message.
	  */
	 private void processItems(YRCApiContext ctx) {
		boolean isStyleSizePopupCalled = false; 
		Element elemItemList = ctx.getOutputXml().getDocumentElement();

		// Check is style if yes call the pop up
		if (YCDStyleSizeColorUtilClassForLaunchingPopup
				.isModelStyleItem(elemItemList)) {
			String callingOrg = elemItemList
					.getAttribute("CallingOrganizationCode");
			elemItemList = YCDStyleSizeColorUtilClassForLaunchingPopup
					.itemListElementFromStylePopupLookup(elemItemList, parent,
							callingOrg, callingOrg, null, null, null);
			isStyleSizePopupCalled = true ;

		}
		ArrayList items = YRCXmlUtils.getChildren(elemItemList, "Item");

		if (items.size() == 1) {
			// if single item
			setModelForItem(elemItemList);
		} 
		else if (items.size() <= 0 && !isStyleSizePopupCalled) {
			// if no items returned by getCompleteItemList
			helper.showNoItems();
		} 
		else if (items.size() > 1) {
			// if multiple items are returned by getCompleteItemList
			helper.showMultipleItems();
		}
	}

	/**
	 * Only "getItemUOMList" gets an input document, built for the context organization. Any other
	 * API name yields null.
	 */
	public Document getDocument(String apiName, Element selectedItemElement) {
		if (YRCPlatformUI.equals(apiName, "getItemUOMList")) {
			String itemID = selectedItemElement.getAttribute("ItemID");
			return YCDInputXMLUtils.getItemUomList(getContextOrganizationCode(), itemID,
					null);
		} else
			return null;
	}

	/**
	 * On a removed panel, an existing line becomes <OrderLine OrderLineKey=… Action="REMOVE"/>,
	 * and a new line yields null. Otherwise the bound model gets the existing key. When it has no
	 * ItemID and dummyOutput is not checked, it takes the ItemID from rule
	 * YCD_BLIND_RETURN_ITEM_ID.
	 */
	public Element getTargetModel() {
		if(isRemoved){
			if(isExisting()){
				Element eOrderLine = YRCXmlUtils.createDocument("OrderLine").getDocumentElement();
				eOrderLine.setAttribute("OrderLineKey", getModel("ReturnOrderLine")
						.getAttribute("OrderLineKey"));
				eOrderLine.setAttribute("Action", "REMOVE");
				return eOrderLine;
			}
			return null;
		}
		else{
			Element eTarget = getTargetModel("TaregtBindingNamespace");
			
			if (isExisting()) {
				eTarget.setAttribute("OrderLineKey", getModel("ReturnOrderLine")
						.getAttribute("OrderLineKey"));
			}
			
			// no item id and the dummy output is not checked: use the blind return item id
			if(YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eTarget,"Item",true).getAttribute("ItemID"))
						&& !YRCXmlUtils.getBooleanAttribute(getTargetModel("dummyOutput"),"Checked")){
				YRCXmlUtils.getChildElement(eTarget,"Item").setAttribute("ItemID",getRule("YCD_BLIND_RETURN_ITEM_ID"));
			}
			return eTarget;
		}
	}

	public void setFocus() {
		parent.itemIdBttn.setSelection(true);
		parent.itemIDTxt.setFocus();
	}

	/**
	 * The enterpriseCode parameter, not the field, is passed as both organization arguments.
	 * BuyerUserId is sent only when rule YCD_CUSTOMER_SEARCH is "N".
	 */
	public void callCompleteItemList(String enterpriseCode, String itemID) {
		// the buyer user id is passed only when the customer search rule is N
		if(YRCPlatformUI.equals(getRule("YCD_CUSTOMER_SEARCH"), "N")) {
			callApi("getCompleteItemList", YCDInputXMLUtils
					.getInputForCompleteItemList(itemID, enterpriseCode,
							enterpriseCode, null, false, null, buyerUserId));
		}  else {
			callApi("getCompleteItemList", YCDInputXMLUtils
					.getInputForCompleteItemList(itemID, enterpriseCode,
							enterpriseCode, null, false, null));
		}
	}

	
	/**
	 * The UOM API is called only for a non-void element with a non-void ItemID, but the panel is
	 * marked dirty in every case.
	 */
	public void populateItemUOMList(Element selectedItemElement) {
		// setting model for selected item
		if (!YRCPlatformUI.isVoid(selectedItemElement) &&  !YRCPlatformUI.isVoid(selectedItemElement.getAttribute("ItemID"))
				 ) {
			callApi("getItemUOMList", getDocument("getItemUOMList",
					selectedItemElement));
		}
		setDirty(true);
	}

	
	@Override
	public String getContextOrganizationCode() {
		return this.enterpriseCode;
	}

	
	public String evaluateDynamicBinding(String ctrlName, Element modelElement) {
		return null;
	}
	
	/**
	 * Builds a bare Item with the blind ID and the context organization, then runs the normal UOM
	 * lookup so the blind item can be selected.
	 */
	public void getUOMListForBlindItem() {
		Element elemItem = YRCXmlUtils.createDocument("Item").getDocumentElement();
		// set the blind item ID so that the item can be selected
		elemItem.setAttribute("ItemID",blindItemID);
		elemItem.setAttribute("CallingOrganizationCode",
				getContextOrganizationCode());
		populateItemUOMList(elemItem);
	}
	
	public void setBlindItem ( String blindItemID) {
		this.blindItemID = blindItemID;
	}

	ArrayList listenerList = new ArrayList();

	/**
	 * Listeners are registered on the helper rather than on this object.
	 */
	public void addChangeListener(IYCDUIChangeListener listener) {
		helper.addChangeListener(listener);

	}

	public void raiseEvent(YCDUIChangeEvent obj) {
		for (int i = 0; i < listenerList.size(); i++) {
			((IYCDUIChangeListener) listenerList.get(i)).actionPerformed(obj);
		}
	}

	public void removeChangeListener(IYCDUIChangeListener listener) {
	}

	@Override
	public void raiseEvent(Object obj) { 
		
	}

	/**
	 * Hides the panel, flags it so getTargetModel returns the removal form, and marks it dirty.
	 * Re-laying out the parent's parent with all=true lets the remaining panels close the gap.
	 */
	@Override
	public void removeItemDetailsPanel() {
		hideOrShowControl(parent,false);
		isRemoved=true;
		setDirty(true);
		parent.getParent().layout(true,true);
	}

	public void addListeners() {
		helper.addListeners();
	}

	/**
	 * True only when a ReturnOrderLine model exists and carries a non-void OrderLineKey.
	 */
	public boolean isExisting() {
		return !YRCPlatformUI.isVoid(getModel("ReturnOrderLine")) &&
				!YRCPlatformUI.isVoid(getModel("ReturnOrderLine").getAttribute("OrderLineKey"));
	}	
	
    /**
     * Recurses into nested composites so every leaf control is disabled, then disables the
     * composite itself. Disabling only the top panel would leave child widgets looking enabled.
     */
    private void disablePanel(Composite pnl){
        Control[] children = pnl.getChildren();
        for(int i = 0 ;i<children.length ;i++){
            if(children[i] instanceof Composite){
                disablePanel((Composite)children[i]);
            }
            else
                children[i].setEnabled(false);
        }
        pnl.setEnabled(false);
    }}
