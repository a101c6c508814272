/*
 * Runs the association screen. The constructor captures the editor input XML, currency,
 * fulfillment option and enterprise settings. initPage then loads the unit-of-measure list,
 * publishes the "Currency" and "AssociationType" models, and hides date or delivery columns. Every
 * date and override query goes to one YCDInvCheckRelatedItemUtils with the same fulfillment
 * option, date flag and overridden delivery method. Checking a row unchecks and disables every
 * association in the input XML, and unchecking re-enables them, with tblAssociatedItems refreshed
 * each time. initPage must run first, because isFunctionReplace and getAssociationType read state
 * it sets.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInvCheckRelatedItemUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.w3c.dom.Element;

/**
 * This is the Behavior class for YCDAssociationComposite.
 */
public class YCDAssociationCompositeBehavior extends YCDBehavior {

	private YCDAssociationComposite owner;
	private Element inputElement;
	private Element currencyElem;
	private Element overriddenDeliveryMethod;
	private String itemidWithDesc;
	private String sCodeShortDescription = "";
	private String sEnterpriseCode;
	/**
	 * Read once at construction. getUOM returns a unit only when this equals "Y" or "N".
	 */
	private String sHideUOMRule = YCDApplicationContext.getInstance()
			.getUnitOfMeasureDisplayRule();
	private Element fulfillmentOptionElem;
	private boolean showDelSeparately;
	private boolean isDatesRequired;
	/**
	 * A single helper instance answers all ship, pickup and delivery date and override queries.
	 */
	private YCDInvCheckRelatedItemUtils invCheckUtil = new YCDInvCheckRelatedItemUtils();
	private Element associationTypeModel;
	private Element selectedItem;
	private String associationType;

	/**
	 * Constructor
	 * 
	 * @param ownerComposite
	 * @param formId
	 * @param inputObject
	 * @param fulfillmentOptionElem 
	 * @param currencyElem
	 * @param itemidWithDesc
	 * @param sEnterpriseCode
	 * @param isDatesRequired 
	 * @param overriddenDeliveryMethod 
	 */
	public YCDAssociationCompositeBehavior(Composite ownerComposite,
			String formId, Object inputObject, Element fulfillmentOptionElem, Element currencyElem,
			String itemidWithDesc, String sEnterpriseCode, boolean isDatesRequired,
			Element overriddenDeliveryMethod) {
		super(ownerComposite, formId);
		// The owner must be a YCDAssociationComposite and inputObject a YRCEditorInput, or these
		// casts throw ClassCastException.
		this.owner = (YCDAssociationComposite) ownerComposite;
		YRCEditorInput input = (YRCEditorInput) inputObject;
		inputElement = input.getXml();
		this.currencyElem = currencyElem;
		this.itemidWithDesc = itemidWithDesc;
		this.sEnterpriseCode = sEnterpriseCode;
		this.isDatesRequired=isDatesRequired;
		this.fulfillmentOptionElem = fulfillmentOptionElem;
		this.overriddenDeliveryMethod=overriddenDeliveryMethod;
		// True only when the enterprise's delivery setting equals "Y". It drives both column
		// hiding and which date getShipDateUsingRule returns.
		showDelSeparately=YRCPlatformUI.equals(YCDApplicationContext
				.getInstance().showDeliveryAsFulfillmentMethod(sEnterpriseCode), "Y");
	}

	/**
	 * initPage
	 */
	public void initPage() {
		callUomList();
		setModel("Currency", this.currencyElem);
		// With no fulfillment option, date columns are hidden when dates are not required;
		// otherwise the delivery column is hidden unless delivery is shown separately. With a
		// fulfillment option, only the delivery rule applies.
		if(YRCPlatformUI.isVoid(fulfillmentOptionElem)){
			if(!isDatesRequired){
				hideDateColumns();
			}else if(!showDelSeparately){
				owner.hideDeliveryColumn();
			}
		}else if(!showDelSeparately){
			owner.hideDeliveryColumn();
		}
		Element associationListElem = YRCXmlUtils.getXPathElement(
				this.inputElement, "AssociationType/AssociationList");
		associationType = YRCXmlUtils.getAttribute(
		    this.inputElement, "Type");
		ArrayList associationList = YRCXmlUtils.getChildren(associationListElem,
				"Association");
		// Each Association in the input XML gets empty DummyPickup, DummyShip and DummyDel
		// attributes before the model below is built from that same XML.
		for (int i = 0; i < associationList.size(); i++) {
			Element elem = (Element) associationList.get(i);
			elem.setAttribute("DummyPickup", "");
			elem.setAttribute("DummyShip", "");
			elem.setAttribute("DummyDel", "");
		}
		// isFunctionReplace and the Replace message check below both read this model's Function
		// attribute.
		associationTypeModel = YCDItemUtils.setModelForAssociations(this.inputElement);
		setModel("AssociationType", associationTypeModel);
		this.sCodeShortDescription = this.inputElement
				.getAttribute("CodeShortDescription");
		// The comparison ignores case, so "replace" and "REPLACE" also show the message.
		if ("Replace".equalsIgnoreCase(YRCXmlUtils.getAttribute(this.associationTypeModel, "Function")))
			YCDOrderEntryUtils.showWidget(owner.lblReplaceMsg);
		else
			YCDOrderEntryUtils.hideWidget(owner.lblReplaceMsg);
		// The label shows the DB-string lookup of the input's CodeShortDescription, which is an
		// empty string if the attribute is absent.
		owner.lblAssociationType.setText(YRCPlatformUI
				.getDBString(sCodeShortDescription));
	}

	public Element getScreenModel() {
		return getTargetModel("AssociationList");
	}

	public String getContextOrganizationCode() {
		return sEnterpriseCode;
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		super.handleBaseApiCompletion(ctx);
		// A positive status is treated as success and does nothing. Otherwise the exception is
		// traced, and only when tracing is enabled.
		if(ctx.getInvokeAPIStatus() > 0){}
		else
		{
			if(YRCPlatformUI.isTraceEnabled()){
				YRCPlatformUI.trace(ctx.getException());
			}
		}
	}

	@Override
	public Element getModel(String namespace) {
		return super.getModel(namespace);
	}

	/**
	 * Returns the unit of measure of the association's item when the
	 * display rule is "Y" or "N", otherwise null.
	 * 
	 * @param associationElem 
	 * @return
	 */
	public String getUOM(Element associationElem) {
		// Any other rule value, including null, returns null without reading the Item child.
		if (YRCPlatformUI.equals("Y", sHideUOMRule) || YRCPlatformUI.equals("N", sHideUOMRule))
		{
			Element itemElem = YRCXmlUtils.getChildElement(associationElem,"Item");
			return itemElem.getAttribute("UnitOfMeasure");
		}
		return null;
	}

	public String getShipDateUsingRule(Element element) {
		// When delivery is not shown separately, the ship column gets the delivery date instead of
		// the ship date.
		if(!this.showDelSeparately)
			return getDeliveryDate(element);
		else
			return getShipDate(element);
	}
	
	private String getShipDate(Element element) {
		return this.invCheckUtil.getShipDate(element, this.fulfillmentOptionElem, this.isDatesRequired, this.overriddenDeliveryMethod);
	}

	public String getPickupDate(Element element) {
		return this.invCheckUtil.getPickupDate(element, this.fulfillmentOptionElem, this.isDatesRequired, this.overriddenDeliveryMethod);
	}

	public String getDeliveryDate(Element element) {
		return this.invCheckUtil.getDeliveryDate(element, this.fulfillmentOptionElem, this.isDatesRequired, this.overriddenDeliveryMethod);
	}
	
	public boolean isDelOverridden(Element itemElem) {
		return this.invCheckUtil.isDelOverridden(itemElem, this.overriddenDeliveryMethod);
	}
	
	public boolean isShippingOverridden(Element itemElem)
	{
		return this.invCheckUtil.isShippingOverridden(itemElem, this.overriddenDeliveryMethod);
	}

	public boolean isPickupOverridden(Element itemElem)
	{
		return this.invCheckUtil.isPickupOverridden(itemElem, this.overriddenDeliveryMethod);
	}
	
	public void hideDateColumns()
	{
		owner.hideDateColumns();
	}

	public void disableOtherItems(Element selectedItem) {

		// Outside a Replace function this does nothing and selectedItem keeps its previous value.
		// Otherwise a checked row is stored, an unchecked one clears it to null, and the table is
		// redrawn.
		if(isFunctionReplace() ){
		if(YRCXmlUtils.getBooleanAttribute(selectedItem, "Checked"))
			this.selectedItem = selectedItem;
		else
			this.selectedItem = null;
		
		refreshTable("tblAssociatedItems");
		}	
	}

	public boolean isFunctionReplace(){
		return "Replace".equalsIgnoreCase(YRCXmlUtils.getAttribute(this.associationTypeModel, "Function"));
	}
	
	public Element getSelectedItem(){
		return this.selectedItem ;
	}

	public void resetTableBasedOnSelection(Element eventXml) {
		// On a check, every child of AssociationList is set to Checked="N" and Disable="Y". The
		// refresh happens only when the control is a Table.
		if(YRCXmlUtils.getBooleanAttribute(eventXml, "Checked")){
			Control control = getControl("tblAssociatedItems");
			if (control instanceof Table) {
				Table table = (Table) control;
				YRCTableBindingData bindingData = (YRCTableBindingData) table.getData("YRCTableBindingDefination");
				Element associationListElem = YRCXmlUtils.getXPathElement(
						this.inputElement, "AssociationType/AssociationList");
				Iterator iterator = YRCXmlUtils
						.getChildren(associationListElem);
				while (iterator.hasNext()) {
					Element associationElem = (Element) iterator.next();
					associationElem.setAttribute("Checked", "N");
					associationElem.setAttribute("Disable", "Y");
				}
				refreshTable("tblAssociatedItems");

			}
		} else if (!YRCXmlUtils.getBooleanAttribute(eventXml,
				"Checked")) {
			// On an uncheck, every association gets Disable="N", but its Checked value is left as
			// it was.
			Control control = getControl("tblAssociatedItems");
			if (control instanceof Table) {
				Element associationListElem = YRCXmlUtils.getXPathElement(
						this.inputElement, "AssociationType/AssociationList");
				Iterator iterator = YRCXmlUtils
						.getChildren(associationListElem);
				while (iterator.hasNext()) {
					Element associationElem = (Element) iterator.next();
					associationElem.setAttribute("Disable", "N");
				}
				refreshTable("tblAssociatedItems");
			}
		}

	}

	public String getAssociationType(){
		// Holds the input's Type attribute. It is null until initPage has run.
		return associationType;
	}
	
	public String getItemIDWithDesc() {
		return this.itemidWithDesc;
	}
	
	
}
