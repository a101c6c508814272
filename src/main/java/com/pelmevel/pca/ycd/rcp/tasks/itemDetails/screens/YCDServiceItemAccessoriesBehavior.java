/*
 * Drives the panel that lists a service item's accessory options. initialize first requests
 * unit-of-measure data through the inherited callUomList, but only when the calling organization
 * has changed. It then puts the item's ItemOptionList into the ItemServiceOptions model.
 * handleApiCompletion stores a successful getItemUOMMasterList reply as a model, and
 * getServiceOptionsUOM reads that model to format each option's OptionUOM. Formatting therefore
 * depends on that reply having arrived first.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDServiceItemAccessoriesBehavior extends YCDBehavior {

	/**
	 * Set only by the three-argument constructor; closeButtonAction closes this panel's shell.
	 */
	YCDServiceItemAccessories parent = null;
	private Element itemDetails = null;
	private String currentOrganizationCode = "";
	

	public YCDServiceItemAccessoriesBehavior(Composite ownerComposite, String formId) {
		super(ownerComposite, formId);
	}

	public YCDServiceItemAccessoriesBehavior(YCDServiceItemAccessories accessoriesPanel,
			String formId, Element itemDetails) {
		super(accessoriesPanel, formId);
		this.itemDetails = itemDetails;
		this.parent = accessoriesPanel;

	}

	public void initialize() {
		determineTheUOM();
		createOptionsPanels();

	}

	private void createOptionsPanels() {

		if (!YRCPlatformUI.isVoid(itemDetails)) {
			Element itemOptionListElem = YRCXmlUtils.getChildElement(
					itemDetails, "ItemOptionList");
			setModel("ItemServiceOptions", itemOptionListElem);
		}
	}

	private void determineTheUOM() {
		// Asks for the list again only when the calling organization differs from the last one
		// seen; the field starts empty, so the first call with item details always asks.
		if (!YRCPlatformUI.isVoid(itemDetails)
				&& !currentOrganizationCode.equals(itemDetails.getAttribute("CallingOrganizationCode"))) {
			currentOrganizationCode = itemDetails.getAttribute("CallingOrganizationCode");
			callUomList();
		}
	}

	public void handleApiCompletion(YRCApiContext ctx) {

		// Replies with a status of zero or below are ignored, and only the UOM list reply is
		// handled here.
		if (ctx.getInvokeAPIStatus() > 0) {
			if (YRCPlatformUI.equals(ctx.getApiName(),"getItemUOMMasterList")) {

				setUomList(ctx.getOutputXml().getDocumentElement());
			}
		}
	}

	private void setUomList(Element eUomList) {
		setModel("getItemUOMMasterList", eUomList);
	}

	public void closeButtonAction() {

		parent.getShell().close();
	}

	public String getServiceOptionsUOM(Element element) {

		String uom = YRCXmlUtils.getAttribute(element, "OptionUOM");
		// Passes null as the quantity, so only the unit is looked up, against the
		// getItemUOMMasterList model.
		return YCDUnitOfMeasureUtils.getQuantityUom(null, uom,
				getModel("getItemUOMMasterList"));
		
		
	}

	public String getContextOrganizationCode() {
		return currentOrganizationCode; 
	}

}
