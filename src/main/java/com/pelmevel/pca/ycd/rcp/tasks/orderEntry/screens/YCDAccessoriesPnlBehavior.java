/*
 * Drives a panel that shows one associated accessory item: it binds the association element,
 * formats its price, quantity and dates, and controls label visibility and the add-to-cart button.
 * Callers set the fulfillment option, the dates-required flag and any overridden delivery method
 * before calling setmodel, since setmodel reads them to hide labels and show override icons. A
 * Currency element must reach setmodel before prices are bound, because the price bindings read
 * currencyElem. Dates and override flags come from one YCDInvCheckRelatedItemUtils, fed with the
 * same stored elements.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInvCheckRelatedItemUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDAccessoriesPnlBehavior extends YCDBehavior {

	private YCDAccessoriesPnl page;
	private Element accessoryElem;
	private Element currencyElem;
	private String enterpriseCode;
	/**
	 * True when the enterprise's showDeliveryAsFulfillmentMethod setting is Y; ship and delivery
	 * dates are then shown as separate values.
	 */
	private boolean showDelSeparately;
	private Element fulfillmentOptionElem;    
	private boolean isDatesRequied;
	private Element overriddenDeliveryMethod;	
	/**
	 * Computes dates and override flags from the accessory element, fulfillment option, dates flag
	 * and override held in this behavior.
	 */
	private YCDInvCheckRelatedItemUtils invCheckUtil = new YCDInvCheckRelatedItemUtils();

	public YCDAccessoriesPnlBehavior(Composite ownerComposite, String formId, String enterpriseCode) {
		super(ownerComposite, formId);
		page = (YCDAccessoriesPnl) ownerComposite;
		this.enterpriseCode = enterpriseCode;
		this.showDelSeparately = YRCPlatformUI.equals(YCDApplicationContext.getInstance()
				.showDeliveryAsFulfillmentMethod(enterpriseCode), "Y");
		callUomList();
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.pca.ycd.rcp.common.YCDBehavior#getContextOrganizationCode()
	 */
	public String getContextOrganizationCode() {
		return enterpriseCode;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.pca.ycd.rcp.common.YCDBehavior#init()
	 */
	@Override
	public void init() {
	}
	
	/* (non-Javadoc)
	 * @see com.pelmevel.pca.ycd.rcp.common.YCDBehavior#initPage()
	 */
	public void initPage() {
		
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.pca.ycd.rcp.common.YCDBehavior#handleApiCompletion(com.pelmevel.yfc.rcp.YRCApiContext)
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		super.handleBaseApiCompletion(ctx);
	}
	
	public void setFulfillmentOptionElem(Element fulfillmentOptionElem){
		this.fulfillmentOptionElem = fulfillmentOptionElem;
	}
	
	/**
	 * Stores the flag that decides label hiding in setmodel and is passed to every date
	 * computation.
	 */
	public void isDatesRequied(boolean isDatesRequied){
		this.isDatesRequied = isDatesRequied;
	}
	
    public void setOverriddenDeliveryMethod(Element overriddenDeliveryMethod){
    	this.overriddenDeliveryMethod = overriddenDeliveryMethod;
    }

	/**
	 * An element named Currency is stored only as the currency source. Any other element is
	 * treated as the accessory, which drives label hiding, binding under the Acc model and the
	 * override icons. The add-to-cart button state is updated on either kind of call.
	 */
	public void setmodel(Element elem) {

		if ("Currency".equals(elem.getNodeName())) 
			currencyElem = elem;
		
		else {
			this.accessoryElem= elem;
			
			// Without a fulfillment option, all labels hide unless dates are required. With dates
			// required, or with an option set, only the delivery labels hide, and only when
			// delivery is not shown separately.
			if(YRCPlatformUI.isVoid(fulfillmentOptionElem)){
				if(!isDatesRequied){
					page.hideLabels();
				} else if (!showDelSeparately) {
					page.hideDelLabels();
				}
			} else if (!showDelSeparately) {
				page.hideDelLabels();
			}
		
			
			setModel("Acc", elem);				
			page.hideListpriceAndSetToolTip();
			if(!YRCPlatformUI.isVoid(overriddenDeliveryMethod)){
				showOverrideImages();
			}
		}
		
		// When the button text differs from Btn_AddToOrder, the button is enabled unless
		// getIsReplaceAllowed returns N; otherwise it is always enabled.
		if(!YRCPlatformUI.equals(page.addToCartbtn.getText(),YRCPlatformUI.getString("Btn_AddToOrder"))){
			if(YRCPlatformUI.equals("N", page.getIsReplaceAllowed())){
				page.addToCartbtn.setEnabled(false);
			} else {
				page.addToCartbtn.setEnabled(true);				
			}			
		} else {
			page.addToCartbtn.setEnabled(true);
		}
	}

	/**
	 * Opens the item editor for the accessory's Item child, keyed by ItemID and UnitOfMeasure,
	 * with the enterprise passed as CallingOrganizationCode. setmodel must already have stored the
	 * accessory.
	 */
	public void showItemDetails() {
		Element elem = YRCXmlUtils.getChildElement(accessoryElem, "Item");
		elem.setAttribute("CallingOrganizationCode", enterpriseCode);
		String formId = "ItemDetails";   //$NON-NLS-1$
		YRCEditorInput editorInput = new YRCEditorInput(elem, elem, new String[]{"ItemID", "UnitOfMeasure"}, formId); //$NON-NLS-1$
		editorInput.setName(formId);
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDItemEditor", editorInput); //$NON-NLS-1$
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCBehavior#evaluateDynamicBinding(java.lang.String, org.w3c.dom.Element)
	 */
	public String evaluateDynamicBinding(String controlName, Element modelElem) {
		if (controlName.equals("lnkItemId")) {
			Element bindingElement = YRCXmlUtils.getChildElement(modelElem, "Item");
			return YCDItemUtils.getItemDisplay(bindingElement, "DISPLAYITEMID");
		} else if (controlName.equals("txtDesc")) {
			Element bindingElement = YRCXmlUtils.getChildElement(modelElem, "Item");		
			return YCDItemUtils.getItemDisplay(bindingElement, "ENTRY");
		} else if (YRCPlatformUI.equals(controlName, "lblListPrice")) { 
			Element bindingElement = YRCXmlUtils.getChildElement(modelElem, "Item");		
			String listPrice = YRCXmlUtils.getAttributeValue(bindingElement,"Item/ComputedPrice/@ListPrice");
			// A missing list price is shown as zero: an empty price becomes 0, is formatted
			// through the @ListPrice format and then as money in currencyElem's currency.
			if (YRCPlatformUI.isVoid(listPrice))
				listPrice = "0";
			listPrice = YRCFormatUtils.getFormattedValue("@ListPrice",listPrice);
			String currency = currencyElem.getAttribute("Currency");
			listPrice = YRCPlatformUI.getFormattedCurrency(listPrice, currency);
			return listPrice;
		} else if ("lblUnitPrice".equals(controlName)) {
			Element bindingElement = YRCXmlUtils.getChildElement(modelElem, "Item");		
			return YCDItemUtils
					.getDisplayUnitPrice(
							bindingElement,
							currencyElem.getAttribute("Currency"),
							"Acc:Association/Item/ComputedPrice/@UnitPrice");
		} else if (YRCPlatformUI.equals("txtAssosiateQty", controlName)) {
			String qty = YRCXmlUtils.getAttributeValue(modelElem,"Association@AssociatedQuantity");
			qty = YRCFormatUtils.getFormattedValue("AssociatedQuantity",qty);			
			String uom = YRCXmlUtils.getAttributeValue(modelElem,"Association/Item/@UnitOfMeasure");
			// The unit is appended only when it is present and the display rule is not H. Its code
			// is replaced by the first matching Description in getItemUOMMasterList, or kept as
			// the code when nothing matches. For example, qty 2 with uom EACH and a matching
			// Description Each formats QuantityUOM with 2 and Each.
			if (!YRCPlatformUI.isVoid(uom) && !YRCPlatformUI.equals(YCDApplicationContext
							.getInstance().getUnitOfMeasureDisplayRule(), "H")) { //$NON-NLS-1$
				Element uomElem=getModel("getItemUOMMasterList");
				Iterator it=YRCXmlUtils.getChildren(uomElem);
				while(it.hasNext()){
					Element childElem=(Element) it.next();
					if (YRCPlatformUI.equals(childElem.getAttribute("UnitOfMeasure"), uom)) {
						uom = childElem.getAttribute("Description");
						break;
					} //end if	
				}//end while
				qty = YRCPlatformUI.getFormattedString("QuantityUOM",new String[] { qty, uom });
			}
			return qty;
		} else if ("lblShipDateVal".equals(controlName)) {
			return getShipDateUsingRule();
		} else if ("lblPickupDateVal".equals(controlName)) {
			return getPickupDate();
		} else if ("lblDeliveryDateVal".equals(controlName)) {
			return getDeliveryDate();
		} else if (YRCPlatformUI.equals(controlName, "lblItemImg")) {
			return YCDItemUtils.getImageUrlForItem(modelElem);
		} else {
			// Controls without a case bind to an empty string.
			return "";
		}
	}
	
	/**
	 * When delivery is not shown separately, the ship date label shows the delivery date instead.
	 */
	public String getShipDateUsingRule(){
		if (!showDelSeparately){
			return getDeliveryDate();
		} else {
			return getShipDate();
		}
	}

	public String getShipDate(){
		return invCheckUtil.getShipDate(accessoryElem,fulfillmentOptionElem, isDatesRequied, overriddenDeliveryMethod);
	}

	public String getPickupDate(){
		return invCheckUtil.getPickupDate(accessoryElem,fulfillmentOptionElem, isDatesRequied, overriddenDeliveryMethod);		
	}

	public String getDeliveryDate(){
		return invCheckUtil.getDeliveryDate(accessoryElem,fulfillmentOptionElem, isDatesRequied, overriddenDeliveryMethod);		
	}
	
	public boolean isShowDelSeparately(){
		return showDelSeparately;
	}
	
	/**
	 * Called only when an override is set. Each of the three icon flags, for shipping, delivery
	 * and pickup, comes from invCheckUtil for this accessory and the override.
	 */
	private void showOverrideImages() {
			page.showFulfillmentMethodOverrideIcons(invCheckUtil.isShippingOverridden(accessoryElem, overriddenDeliveryMethod), 
				invCheckUtil.isDelOverridden(accessoryElem, overriddenDeliveryMethod), 
				invCheckUtil.isPickupOverridden(accessoryElem, overriddenDeliveryMethod));
	}

}//end YCDAccessoriesPnlBehavior class
