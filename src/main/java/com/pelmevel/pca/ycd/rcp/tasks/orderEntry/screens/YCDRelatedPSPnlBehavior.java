/*
 * Backs YCDRelatedPSPnl: it keeps the currency and accessory models it receives, supplies the text
 * for the panel's dynamic bindings and opens the item details editor for the line. setmodel tells
 * the two models apart by element name. It binds the accessory under the "Acc" namespace and then
 * asks the panel to refresh whether the list price is visible. evaluateDynamicBinding formats
 * prices with the stored currency, and formats quantities with a unit-of-measure description taken
 * from the "getItemUOMMasterList" model.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDRelatedPSPnlBehavior extends YCDBehavior {
	private Element accessoryElem;
	private YCDRelatedPSPnl page;
	private Element currencyElem;
	private String enterpriseCode;

	public YCDRelatedPSPnlBehavior(Composite ownerComposite, String formId,String enterpriseCode) {
		super(ownerComposite, formId);
		// The owner must be a YCDRelatedPSPnl; any other composite fails this cast.
		page = (YCDRelatedPSPnl) ownerComposite;
		this.enterpriseCode = enterpriseCode;
		callUomList();
	}

	public String getContextOrganizationCode() {
		return enterpriseCode;
	}

	public void handleApiCompletion(YRCApiContext ctx) 
	{
		super.handleBaseApiCompletion( ctx );
	}
	public void init() {

	}

	public void setmodel(Element elem) {
		// Only an element named "Currency" is taken as the currency model. Any other element
		// replaces the accessory model.
		if ("Currency".equals(elem.getNodeName())) {
			this.currencyElem = elem;
		} else {
			accessoryElem = elem;
			setModel("Acc", elem);
			// Runs after setModel, so the price labels already hold their bound text when they are
			// compared.
			page.hideListpriceAndSetToolTip();
		}
	}

	public void showItemDetails() {
		// Needs an earlier setmodel with an accessory element. The editor receives a new Item
		// element that carries the ServiceItem's data plus the calling organization code, keyed by
		// ItemID and UnitOfMeasure.
		Element elem = YRCXmlUtils.getChildElement(accessoryElem,"ServiceItem");
		Element item = YRCXmlUtils.createDocument("Item").getDocumentElement();
		YRCXmlUtils.mergeElement(elem, item, false);
		item.setAttribute("CallingOrganizationCode", enterpriseCode);
		YRCEditorInput editorInput = new YRCEditorInput(item, item,
				new String[] { "ItemID","UnitOfMeasure"},
				"ItemDetails");
		editorInput.setName("ItemDetails");
		YCDEditorInputUtils.openEditor(
				"com.pelmevel.pca.ycd.rcp.editors.YCDItemEditor", editorInput);
	}

	public String evaluateDynamicBinding(String controlName, Element modelElem) {
		if(controlName.equals("lnkItemId")) {
			return YCDItemUtils.getItemDisplay(YRCXmlUtils.getChildElement(modelElem,"ServiceItem"),"DISPLAYITEMID");
		} if(controlName.equals("txtDesc")) {
			return YCDItemUtils.getItemDisplay(YRCXmlUtils.getChildElement(modelElem,"ServiceItem"),"ENTRY");
		} if(YRCPlatformUI.equals(controlName,"lblListPrice")) {
			String listPrice=YRCXmlUtils.getAttributeValue(YRCXmlUtils.getChildElement(modelElem,"ServiceItem"),"ServiceItem/ComputedPrice/@ListPrice");
			// A missing price is shown as a formatted zero in the currency from currencyElem
			// rather than left blank.
			if(YRCPlatformUI.isVoid(listPrice)) {
				listPrice="0";
			}
			listPrice=YRCFormatUtils.getFormattedValue("@ListPrice",listPrice);
			String currency=currencyElem.getAttribute("Currency");
			listPrice=YRCPlatformUI.getFormattedCurrency(listPrice,currency);
			return listPrice;
		} if("lblUnitPrice".equals(controlName)) {
			String unitPrice=YRCXmlUtils.getAttributeValue(YRCXmlUtils.getChildElement(modelElem,"ServiceItem"),"ServiceItem/ComputedPrice/@UnitPrice");
			if(YRCPlatformUI.isVoid(unitPrice)) {
				unitPrice="0";
			}
			unitPrice=YRCFormatUtils.getFormattedValue("@UnitPrice",unitPrice);
			String currency=currencyElem.getAttribute("Currency");
			unitPrice=YRCPlatformUI.getFormattedCurrency(unitPrice,currency);
			return unitPrice;
		} if(YRCPlatformUI.equals("txtAssosiateQty",controlName)) {
			String qty=YRCXmlUtils.getAttributeValue(modelElem,"ItemServiceAssoc@ServiceQuantity");
			qty=YRCFormatUtils.getFormattedValue("AssociatedQuantity", qty);
			String uom =YRCXmlUtils.getAttributeValue(modelElem,"ItemServiceAssoc@ServiceUOM");
			// The description lookup is skipped when no UOM is given or the display rule is "H";
			// in that case only the formatted quantity is returned. If no list entry matches, the
			// raw UOM code is shown. For example, ServiceQuantity "2", ServiceUOM "EA" and a list
			// entry whose Description is "Each" give QuantityUOM formatted from {"2","Each"}.
			if(!YRCPlatformUI.isVoid(uom) && !YRCPlatformUI.equals(YCDApplicationContext.getInstance().getUnitOfMeasureDisplayRule(),"H")){
				Element uomElem=getModel("getItemUOMMasterList");
				Iterator it=YRCXmlUtils.getChildren(uomElem);
				while(it.hasNext()) {
					Element childElem=(Element)it.next();
					if(YRCPlatformUI.equals(childElem.getAttribute("UnitOfMeasure"), uom)) {
						uom = childElem.getAttribute("Description");
						break;
					}
				}
				qty=YRCPlatformUI.getFormattedString("QuantityUOM",new String[] {qty,uom});
				return qty;
			}
			return qty;
		}
		// Controls with no matching branch get an empty string.
		return "";
	}

}
