package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.reconfigureOrderLine.utils.YCDComergentUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOpenBoxUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Behavior for one order entry line panel. It keeps the line's item, quantity and price state and
 * builds the XML that is sent for availability, associations and pricing.
 */
public class YCDOrderEntryLinePanelBehavior 
	extends YCDBehavior implements IYCDUIChangeListener{
	
	private YCDOrderEntryLinePanel page;
	
	private String API_ITEM_ONLY_ACCESSORY = "getItemListForOrderingOnlyAccessories";	

	private String itemId= "";
	private String uom = "";
	private String defaultUom = "";
	
	private String qty = "0";
	private String productclass ="";
	private String [] shipNodes;
	
	private String orderLineKey = "";
	private String lockedprice = "0";
	private String enterpriseCode;
	private String listPrice = "0";
	private String unitPrice = "0";
	private String bundleUnitPrice = "0";
	
	private boolean isPriceComputedForBundle = false; 
	
	private int ORDER_STATUS = 0;
	
	private Element computedPriceElem = null;
	private Element associationsElem = null;
	private Element serviceAssociationsElem = null;
	private Element itemListElement = null;
	private Element draftOrderLineElem = null;
	private Element openBoxElement = null;
	
	private boolean isPriceLocked = false;
	private boolean isAChild = false;
	private boolean isOpenBoxItem = false;	
	
	private double linetotal = 0;
	private double bundleLineTotal =0;
	private double tranQtyDouble = 0;
	
	private Object inputObject;
	private boolean isGiftItem;
	private Element associationRelation;
	boolean hasProvidedServiceAssociated=false;

	private ArrayList configurableComponentList= new ArrayList();
	
	private String sUserID;
	private String sBillToID;
	
	protected Element getAssociatedLinesElement() {
		return associationsElem;
	}
	/**
	 * Status 0 always yields "" and status 2 yields the stored field. Otherwise the ID is read
	 * from the item list when the line has no OrderLineKey, or from the draft line when it has
	 * one. Any exception, such as a missing element, also yields "".
	 */
	public String getItemid(){		

		if(page.getStatus()==0){
			return "";
		}else if(page.getStatus()==2){
			return itemId;
		}
		
		// This local variable shadows the field, so nothing in this path updates the stored item
		// ID.
		String itemId = "";

		try {
			if(YRCPlatformUI.isVoid(orderLineKey)){
				if (YRCPlatformUI.equals(itemListElement.getNodeName(),"ItemList")) {
					itemId = YRCXmlUtils.getAttributeValue(itemListElement,"ItemList/Item/@ItemID");
				return itemId;
				}
				else if (YRCPlatformUI.equals(itemListElement.getNodeName(),"Association")){
					itemId =  YRCXmlUtils.getAttributeValue(itemListElement,"Association/Item/@ItemID");
					
				}				
				return itemId;	
			}
			
			itemId = YRCXmlUtils.getAttributeValue(draftOrderLineElem,"OrderLine/Item/@ItemID");
			return itemId;
			
		} catch (Exception e) {
			return "";
		}
		
	}
	protected Element getOrderElementforAlternateStore(){
		
		Element orderElem = YRCXmlUtils.createDocument("Order").getDocumentElement();
		
		orderElem.setAttribute("OrderNo", 
				((YRCEditorInput)inputObject)
				.getAttributeValue("Order/@OrderNo"));
		
		orderElem.setAttribute("EnterpriseCode",
				((YRCEditorInput)inputObject)
				.getAttributeValue("Order/@EnterpriseCode"));
		
		orderElem.setAttribute("SellerOrganizationCode", 
				((YRCEditorInput)inputObject)
				.getAttributeValue("Order/@SellerOrganizationCode"));
		
		Element orderLinesElem = YRCXmlUtils.createChild(orderElem,"OrderLines");
		
		Element orderLineElem = null;
		if(page.getMode() == 0) {
			
			orderLineElem = YRCXmlUtils.createChild(orderLinesElem,"OrderLine");
			orderLineElem.setAttribute("OrderLineKey", Integer.toString(page.getLineNo()));

			Element olElem = getTargetModel("OrderLine");
			String quantity = YRCXmlUtils
					.getAttributeValue(olElem,
							"/OrderLine/OrderLineTranQuantity/@OrderedQty");
			
			orderLineElem.setAttribute("OrderedQty", quantity);
			Element itemDetails = YRCXmlUtils.createChild(orderLineElem,"ItemDetails");
			Element itemElement = YRCXmlUtils.getChildElement(itemListElement, "Item");
			YRCXmlUtils.mergeElement(itemElement, itemDetails, false);

			
			itemElement = YRCXmlUtils.createDocument("Item").getDocumentElement();
			itemElement.setAttribute("ItemID", this.itemId);
			YRCXmlUtils.importElement(orderLineElem, itemElement);
			
			
			
		}
		else if(page.getMode() == 1) {
			Element olElem = getTargetModel("OrderLine");
			String quantity = YRCXmlUtils
					.getAttributeValue(olElem,
							"/OrderLine/OrderLineTranQuantity/@OrderedQty");
			draftOrderLineElem.setAttribute("OrderedQty",quantity);
			YRCXmlUtils.importElement(orderLinesElem,draftOrderLineElem);
			orderLineElem = draftOrderLineElem;
		}
		
		// In every mode, the attributes below are set on the first OrderLine under this element's
		// OrderLines.
		orderLineElem = YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(orderElem, "OrderLines"), "OrderLine");
		
		String itemUOM = YRCXmlUtils.getAttribute(getModel("ItemDetails"),"UnitOfMeasure");
		// When the item's own UOM differs from the selected one, the item UOM is sent and
		// OrderedQty switches to the transaction quantity.
		if(YRCPlatformUI.isVoid(itemUOM) || YRCPlatformUI.equals(uom,itemUOM)){
			YRCXmlUtils.setAttributeValue(orderLineElem, "OrderLine/Item@UnitOfMeasure", uom);
			
		}
		else { 
			
			YRCXmlUtils.setAttributeValue(orderLineElem, "OrderLine/Item@UnitOfMeasure", itemUOM);
			orderLineElem.setAttribute("OrderedQty",String.valueOf(tranQtyDouble));
		
		}
		
		YRCXmlUtils.setAttributeValue(orderLineElem, "OrderLine/Item@ProductClass", productclass);
		
		return orderElem;
	
		
	
		
	}
	
	/**
	 * Returns null unless the line is configurable and has components. Otherwise the map holds one
	 * entry: this line's key mapped to an Order containing every component line.
	 */
	protected HashMap getBundleComponentMapforAlternateStore(){
		if(this.isConfigurable() && (configurableComponentList!= null)&&(!configurableComponentList.isEmpty())){
			int oldListSize = configurableComponentList.size();
			HashMap componentMap= new HashMap();
			Element orderElem = YRCXmlUtils.createDocument("Order").getDocumentElement();
			orderElem.setAttribute("OrderNo", 
					((YRCEditorInput)inputObject)
					.getAttributeValue("Order/@OrderNo"));
			
			orderElem.setAttribute("EnterpriseCode",
					((YRCEditorInput)inputObject)
					.getAttributeValue("Order/@EnterpriseCode"));
			
			orderElem.setAttribute("SellerOrganizationCode", 
					((YRCEditorInput)inputObject)
					.getAttributeValue("Order/@SellerOrganizationCode"));

			Element inputOrderLinesElem = YRCXmlUtils.createChild(orderElem,"OrderLines");
			for(int j=0; j<oldListSize; j++){
				Element childElem = (Element)configurableComponentList.get(j);
				YRCXmlUtils.importElement(inputOrderLinesElem, childElem);
			}
			componentMap.put(orderLineKey, orderElem);			
			return componentMap;
		}
		return null;
	}
	
	
	protected void setShipNode(String shipNode) {
		// shipNodes must already be allocated; only the first slot is written.
		shipNodes[0] = shipNode;
	}
	public String[] getShipNode() {

		return shipNodes;
	}
	protected boolean hideAssociations()
		{
			
			if(!YRCPlatformUI.isVoid(draftOrderLineElem)){
				String minLineStatus = draftOrderLineElem.getAttribute("MinLineStatus");
				if(!YRCPlatformUI.isVoid(minLineStatus)){
					// MinLineStatus must start with four digits; a shorter or non-numeric value
					// throws here. For example, "9000.100" becomes 9000, which hides associations.
					minLineStatus = minLineStatus.substring(0,4);
					if(Integer.parseInt(minLineStatus) >= 9000){ 
						return true;
					}
				}
			}
			return isAChild;
		
	}
	
		
	public void setOrderStatus(int ORDER_STATUS) {
		this.ORDER_STATUS = ORDER_STATUS;
	}
	protected String getFormattedValueForCurrency$Price(String value ,String dataTypeString) {
		String temp = YRCFormatUtils.getFormattedValue(dataTypeString,String.valueOf(value));		
		Element currencyElem = this.getModel("Currency");
		if(null==currencyElem) {
			return temp;
		}
		temp = YRCPlatformUI.getFormattedCurrency(temp,currencyElem.getAttribute("Currency"));
		return temp;
	}
	/**
	 * Precedence is locked price, then the configured-bundle display price (until a bundle price
	 * is computed), then the computed unit price.
	 */
	private void calculatePrice$Total() {
		
		if(isPriceLocked){
			unitPrice = lockedprice;
		}
		else if ((!YRCPlatformUI.isVoid(getConfigurationKey()) && !isPriceComputedForBundle)) {
			bundleUnitPrice = YRCXmlUtils.getAttributeValue(draftOrderLineElem,"/OrderLine/LinePriceInfo/@BundleUnitPrice");
			unitPrice = YRCXmlUtils.getAttributeValue(draftOrderLineElem,"/OrderLine/LinePriceInfo/@DisplayUnitPrice");
		}
		else{
			unitPrice = YRCXmlUtils.getAttributeValue(draftOrderLineElem,  "/OrderLine/ComputedPrice/@UnitPrice");
		}
		// scale the price when the transaction quantity differs from the ordered quantity
		double factor = (tranQtyDouble/Double.parseDouble(qty));
		// qty must be a non-zero number for the factor to be finite. For example, with qty "2",
		// tranQtyDouble 4 and unit price 5, the factor is 2, the price becomes 10 and the line
		// total becomes 20.
		if(factor!=1){
			unitPrice = String.valueOf((Double.parseDouble(unitPrice)*factor));
		}
			linetotal = Double.parseDouble(unitPrice)
					* Double.parseDouble(qty);
		// bundleUnitPrice is not scaled by the factor; it is multiplied by qty as read.
		if (isPriceComputedForBundle || (!YRCPlatformUI.isVoid(getConfigurationKey()))) {
			bundleLineTotal = Double.parseDouble(bundleUnitPrice)
			* Double.parseDouble(qty);

		}
		
			listPrice = YRCXmlUtils.getAttributeValue(draftOrderLineElem,  "/OrderLine/LinePriceInfo/@ListPrice");
			// The list price gets the same transaction-to-ordered quantity scaling as the unit
			// price.
			factor = (tranQtyDouble/Double.parseDouble(qty));
			if(factor!=1){
				listPrice = String.valueOf((Double.parseDouble(listPrice)*factor));
			}		
		
	}
	private boolean getAvailabilityCheck(){	
		// The check runs only when the rule is exactly "N".
		return YRCPlatformUI.equals("N",getRule("YCD_POSTPONE_AVAILABILITY_CHECK"));

	}

	
	protected boolean isOpenBoxItem() {
		return isOpenBoxItem;
	}
	/**
	 * The store takes precedence; the enterprise code is used only when no store is set.
	 */
	private String getOrgForAvailability() {
		
			String ent =  getStore();
			if(YRCPlatformUI.isVoid(ent)){
				ent=enterpriseCode;
			}
			
			return ent;
	}
	protected String getOpenBoxID() {
		
		// An open box element takes precedence over the draft line.
		if(null != openBoxElement){
			return YCDOpenBoxUtils.getOpenBoxID(openBoxElement,enterpriseCode);		
		}
		else{
			return YCDOpenBoxUtils.getOpenBoxID(draftOrderLineElem,enterpriseCode);		
		}		
	}
	
	protected void changeGiftFlag(String newDeliveryMethod){
		if(isGiftItem){
			String oldDeliveryMethod = draftOrderLineElem.getAttribute("DeliveryMethod");
			// When delivery is not shown separately, SHP is compared as DEL.
			if(!"Y".equalsIgnoreCase(page.getShowDeliverySeparately()) && YRCPlatformUI.equals(oldDeliveryMethod, "SHP"))
			{
				oldDeliveryMethod = "DEL";
			}
			if(YRCPlatformUI.equals(newDeliveryMethod, oldDeliveryMethod)){
				page.setGiftFlag();
			}
			else{
				page.removeGiftFlag();
			}
				
		}
		
	}
	/**
	 * This changes associationsElem in place. Types the UI does not list are removed. Types with
	 * no Association children are replaced by a CommonCode entry carrying their Type and
	 * description.
	 */
	protected Element getAssociation(){
		Iterator associationTypeIterator = YRCXmlUtils.getChildren(associationsElem);
		while (associationTypeIterator.hasNext()) {
			Element associationTypeElement = (Element)associationTypeIterator.next();
			String sType = associationTypeElement.getAttribute("Type");
			ArrayList alist = YCDOrderEntryUtils.getAssociationTypeForUI(associationRelation);			          
			if(!alist.contains(sType)){
				associationsElem.removeChild(associationTypeElement);
				continue;
			}
			if(associationTypeElement.getElementsByTagName("Association").getLength()==0){
				associationsElem.removeChild(associationTypeElement);
				Element elem = YRCXmlUtils.createChild(associationsElem, "CommonCode");
				elem.setAttribute("Type", associationTypeElement.getAttribute("Type"));
				elem.setAttribute("CodeShortDescription", associationTypeElement.getAttribute("CodeShortDescription"));
			}
		}
		return associationsElem;
	}
	
	protected boolean hasVisibleProductOrServiceAssociations(){		
		// Child lines never show associations.
		if (isAChild)
			return false;
		
		if(YRCXmlUtils.getBooleanAttribute(YRCXmlUtils.getChildElement(itemListElement, "Item"),
				"HasVisibleAssociations")){
			return true;
		}		
		
		if(hasProvidedServiceAssociated){
			return true;
		}
		
		return false;
	}
	protected void callApiForAssociations() {
		callApi(
				API_ITEM_ONLY_ACCESSORY,
				YCDInputXMLUtils.getItemListOrderEntry(getOrgForAvailability(),
						itemId, defaultUom,
						"", sUserID, sBillToID, getContextCurrency() ,null),
				null);	
	}
	
	protected int getOrderStatus(){
		return ORDER_STATUS;
	}
	
	protected void setDirty(){
		setDirty(true);
	}
	
	protected void setItemId(String id){
		itemId = id;
	}
	
	public  Element getServiceAssociation() {
		return serviceAssociationsElem; 
	}
	/**
	 * The unit price is the sum of Price times Quantity over LineItems whose Price is a valid
	 * UnitPrice. For example, 10×1 plus 5×2 gives 20. Quantity must parse as a number whenever
	 * Price is valid.
	 */
	public void handleComergentResponse(Document comergentParamMapDoc){
		
		Document comergentConfigXml = YCDComergentUtils.getComergentConfigXML(comergentParamMapDoc.getDocumentElement());
		if(null == comergentConfigXml){
			return;
		}
		NodeList list = comergentConfigXml.getElementsByTagName("LineItem");
		double sum = 0;
		for(int i = 0; i < list.getLength(); i++){
			Object obj = (Object)list.item(i);
			if(obj instanceof Element){
				if(!((Element)obj).hasAttribute("Price")){					
					continue;
				}
				String comergentPrice = ((Element)obj).getAttribute("Price");
				String comergentQty = ((Element)obj).getAttribute("Quantity");
				if(YRCFormatUtils.isValidDataForType("UnitPrice", comergentPrice))
				{
					sum = sum + Double.parseDouble(comergentPrice)*Double.parseDouble(comergentQty);
				}				
			}
		}		
		// The sum is locked so that later price calculations keep it instead of reading the draft
		// line. With no priced LineItems, 0 is locked.
		unitPrice=String.valueOf(sum);
		linetotal = Double.parseDouble(unitPrice)*Double.parseDouble(qty);
		lockedprice = unitPrice;
		isPriceLocked = true;
		
		
		handleComergentOutput(comergentConfigXml);
		setModel("OrderLinePrice", 	computedPriceElem, false);
		setModel("LineTotal", 
		YRCXmlUtils.createDocument("Price").getDocumentElement(),false);
	}
	
	protected void handleComergentOutput(Document comergentConfigXml){
		setModel("ItemConfigurationXml", comergentConfigXml.getDocumentElement());
	}	
	
	public String getInstructionForModelPath()
	{
		Iterator itr =  YRCXmlUtils.
		getChildren(
				YRCXmlUtils.getChildElement(
							YRCXmlUtils.getChildElement(itemListElement, "Item"),
								"ItemInstructionList"));
		while (itr.hasNext()) {
			Element instructionElem = (Element)itr.next();
			// Only the ModelPath instruction with SeqNo "1" counts. Returns null when there is
			// none.
			if(YRCPlatformUI.equals(instructionElem.getAttribute("InstructionType"),"ModelPath") &&
					YRCPlatformUI.equals(instructionElem.getAttribute("SeqNo"),"1"))
			return instructionElem.getAttribute("InstructionText");
			
		}
		return null;
	}
	private void disposeQtyPanel(String itemGroupCode , String orderingQuantityStrategy) {
		// The quantity panel is removed only for group PS with the PROD ordering strategy.
		if(YRCPlatformUI.equals(itemGroupCode, "PS") && YRCPlatformUI.equals(orderingQuantityStrategy, "PROD"))
		{
			page.disposeQtyPanel();
		}
	}
	private void checkIfFulfillmentMethodIsOverridden(){
		checkIfFulfillmentMethodIsOverridden(this
				.getModel("OverriddenDeliveryMethod"));
	}

}
