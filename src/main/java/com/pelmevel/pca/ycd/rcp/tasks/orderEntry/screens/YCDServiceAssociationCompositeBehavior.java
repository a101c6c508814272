/*
 * Holds the data side of the association panel: the editor input XML, the currency element and the
 * enterprise code. initPage loads these as models, and getScreenModel turns the edited
 * "AssociationList" target back into the result. The composite asks it whether a UOM should be
 * shown and whether a service uses the "ENT" quantity strategy. When a row's checked state
 * changes, it disables or re-enables every filtered row in the input XML and then refreshes the
 * table.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDServiceAssociationCompositeBehavior extends YCDBehavior {
	
	private YCDServiceAssociationComposite owner;
	private Element inputElement;
	private Element currencyElem;
	private String itemidWithDesc;
	private String sEnterpriseCode;
	/**
	 * Read once at construction; getUOM compares it against "Y" and "N".
	 */
	private String sHideUOMRule = YCDApplicationContext.getInstance().getUnitOfMeasureDisplayRule();

	public YCDServiceAssociationCompositeBehavior(Composite ownerComposite, String formId, Object inputObject,
			Element currencyElem, String itemidWithDesc, String sEnterpriseCode) {
		super(ownerComposite, formId);
		owner = (YCDServiceAssociationComposite) ownerComposite;
		// inputObject must be a YRCEditorInput, or this cast throws ClassCastException.
		YRCEditorInput input = (YRCEditorInput) inputObject;
		inputElement = input.getXml();
		this.currencyElem = currencyElem;
		this.itemidWithDesc = itemidWithDesc;
		this.sEnterpriseCode = sEnterpriseCode;
	}

	public void initPage() {
		callUomList();
		// These namespaces are the ones the composite's currency XPath and source binding read.
		setModel("Currency", currencyElem);
		setModel("ItemServiceAssoc", inputElement);

		// If a provided service item is associated, enable the add buttons
		// of the related lines popup
		enableOrDisableAddButtons(inputElement);

		owner.lblAssociationType.setText(YRCPlatformUI.getString("YCD_Related_Services_Popup"));
	}
	
	/**
	 * Scans the direct children and stops at the first "PS" association. The current desktop page
	 * is cast to YCDRelatedLinesPopup, so that popup must be the current page when a match is
	 * found.
	 */
	private void enableOrDisableAddButtons(Element inputElement) {
		boolean enable = false;
		for (Iterator it = YRCXmlUtils.getChildren(inputElement); it.hasNext();) {
			Element itemServiceAssocElem = (Element)it.next();
			String serviceItemGroupCode = itemServiceAssocElem.getAttribute("ServiceItemGroupCode");
			if(YRCPlatformUI.equals(serviceItemGroupCode, "PS")) {
				enable = true;
				break;
			}
		}
		if(enable) {
		YCDRelatedLinesPopup comp = (YCDRelatedLinesPopup)YRCDesktopUI.getCurrentPage();
		comp.enableAddButtonsAndActions();
		}
	}

	/**
	 * For each Association in the target, copies the ServiceItem's attributes onto the sibling
	 * Item and imports each ServiceItem child under Item. The target model is changed in place,
	 * and that same element is returned.
	 */
	public Element getScreenModel() {
		
		Element associationList = getTargetModel("AssociationList");
		NodeList nodeList = associationList.getElementsByTagName("Association");
		int associationTypeLength = nodeList.getLength();
		for (int i = 0; i < associationTypeLength; i++) {
			Element associationTypeElement = (Element) nodeList.item(i);
			Element serviceItemElem = YRCXmlUtils.getChildElement(associationTypeElement,
					"ServiceItem");
			Element itemElem = YRCXmlUtils.getChildElement(associationTypeElement, "Item");
			YRCXmlUtils.setAttributes(serviceItemElem, itemElem, false);
			for (Iterator it = YRCXmlUtils.getChildren(serviceItemElem); it.hasNext();) {
				Element genElement = (Element) it.next();
				YRCXmlUtils.importElement(itemElem, genElement);
			}
		}

		return associationList;
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		super.handleBaseApiCompletion(ctx);
		// A status of zero or below is treated as failure; the exception is traced only when
		// tracing is enabled.
		if (ctx.getInvokeAPIStatus() <= 0) {
			if (YRCPlatformUI.isTraceEnabled())
				YRCPlatformUI.trace(ctx.getException());
		}
	}

	public String getContextOrganizationCode() {
		return sEnterpriseCode;
	}

	@Override
	public Element getModel(String namespace) {		
		return super.getModel(namespace);
	}

	/**
	 * Returns the service item's UOM when the UOM display rule is "Y" or "N",
	 * otherwise null.
	 * 
	 * @param associationElem the association element holding the service item
	 * @return the unit of measure of the service item, or null
	 */
	public String getUOM(Element associationElem) {
		// Any rule value other than "Y" or "N", including null, returns null.
		if(YRCPlatformUI.equals("Y", sHideUOMRule) || YRCPlatformUI.equals("N", sHideUOMRule)) {			
		Element itemElem = YRCXmlUtils.getChildElement(associationElem, "ServiceItem");
		return itemElem.getAttribute("UnitOfMeasure");
		}else 
			return null;
	}
		
	/**
	 * Returns true only when ServiceItem/PrimaryInformation has OrderingQuantityStrategy "ENT".
	 */
	public boolean isQuntitySpecifiedByLine(Element element) {
		Element serviceItemElem = YRCXmlUtils.getChildElement(element, "ServiceItem");
		Element primaryInfo = YRCXmlUtils.getChildElement(serviceItemElem, "PrimaryInformation");
		String orderingQtyStrategy = primaryInfo.getAttribute("OrderingQuantityStrategy");
		if(YRCPlatformUI.equals(orderingQtyStrategy, "ENT")) {
			return true;
		}
		return false;
	}
	
	/**
	 * Runs the same filter as the table's source binding, as a path relative to inputElement. When
	 * the event row is checked, every matching row is set to Checked "N" and Disable "Y"; with
	 * three return rows and a checked event, all three end up unchecked and disabled. When it is
	 * unchecked, every matching row gets Disable "N" and keeps its Checked value. The table is
	 * refreshed in both cases.
	 */
	public void resetTableBasedOnSelection(Element eventXml) {
		if (YRCXmlUtils.getBooleanAttribute(eventXml, "Checked")) {
			Control control = getControl("tblAssociatedItems");
			if (control instanceof Table) {
				String sourceBinding = null;
				if(owner.returnMode)
				  sourceBinding = "ItemServiceAssoc[@ServiceItemGroupCode ='PS' and ServiceItem/PrimaryInformation/@IsReturnService='Y']"; //$NON-NLS-1$
				else
					sourceBinding = "ItemServiceAssoc[@ServiceItemGroupCode ='PS' and ServiceItem/PrimaryInformation/@IsReturnService='N']"; //$NON-NLS-1$
				NodeList xpathElement = (NodeList) YRCXPathUtils.evaluate(inputElement, sourceBinding,
						XPathConstants.NODESET);
				for(int i=0; i<xpathElement.getLength(); i++) {
					Element associationElem = (Element)xpathElement.item(i);
					associationElem.setAttribute("Checked", "N");
					associationElem.setAttribute("Disable", "Y");
				}
			    refreshTable("tblAssociatedItems");
			}
		} else if (!YRCXmlUtils.getBooleanAttribute(eventXml, "Checked")) {
			Control control = getControl("tblAssociatedItems");
			if (control instanceof Table) {
				String sourceBinding = null;
				if(owner.returnMode)
					  sourceBinding = "ItemServiceAssoc[@ServiceItemGroupCode ='PS' and ServiceItem/PrimaryInformation/@IsReturnService='Y']"; //$NON-NLS-1$
					else
						sourceBinding = "ItemServiceAssoc[@ServiceItemGroupCode ='PS' and ServiceItem/PrimaryInformation/@IsReturnService='N']"; //$NON-NLS-1$
				NodeList xpathElement = (NodeList) YRCXPathUtils.evaluate(inputElement,
						sourceBinding, XPathConstants.NODESET);
				for(int i=0; i<xpathElement.getLength(); i++) {
					Element associationElem = (Element)xpathElement.item(i);
					associationElem.setAttribute("Disable", "N");
				}
			}
			refreshTable("tblAssociatedItems");
		}

	}
	
}
