package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDAddressUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * Drives a single conflict row; the "Order" model is expected to hold one OrderLine with an Option
 * child describing the delivery choice.
 */
public class YCDChangeDeliveryOptionsAddressConflictPanelBehavior extends
		YCDBehavior {
	/**
	 * Enterprise code of the order, taken from the order passed in or from
	 * the input object in init
	 */
	private String sOrganizationCode = "";

	/**
	 * Constructor
	 * 
	 * @param ownerComposite
	 * @param formId
	 * @param eOrder
	 * @param caller
	 */
	public YCDChangeDeliveryOptionsAddressConflictPanelBehavior(
			Composite ownerComposite, String formId, Element eOrder,
			YCDChangeDeliveryOptionsConflicts caller) {
		super(ownerComposite, formId, eOrder);
		// Set from the order passed in and replaced in init when an input object exists;
		// callUomList needs it in place first.
		sOrganizationCode = eOrder.getAttribute("EnterpriseCode");
		callUomList();

	}

	/**
	 * This method is called during the initialization phase of the business
	 * logic contained in the behavior class. The input object, if present, is
	 * set as the "Order" model.
	 */
	@Override
	public void init() {
		if (getInputObject() != null) {
			Element inputElem = (Element) getInputObject();
			sOrganizationCode = inputElem.getAttribute("EnterpriseCode");
			super.setModel("Order", inputElem);
		}
	}

	/**
	 * This method is called if a direct API response needs to be handled.
	 * It calls the base class API handler as well.
	 * 
	 * @param ctx
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		super.handleBaseApiCompletion(ctx);
		// A status of zero or less means the call failed; it is only traced, and the models are
		// left as the base handler set them.
		if (ctx.getInvokeAPIStatus() <= 0)
			YRCPlatformUI.trace("API call failed");

	}

	/**
	 * This method provides the dynamic values of the bound labels.
	 * 
	 * @param controlName
	 * @param modelElement
	 * @return String
	 */
	public String evaluateDynamicBinding(String controlName,
			Element modelElement) {

		// The title text comes from the option's ship-to address and delivery method, not from the
		// bound attribute value.
		if (controlName.equals("lblTitleLabel")) {
			Element personInfoElem = YRCXmlUtils.getChildElement(
					getBackorderOption(), "PersonInfoShipTo");
			
			return YCDAddressUtils.getConflictError(personInfoElem,
				getBackorderOption().getAttribute("DeliveryMethod"));
		} else if (controlName.equals("lblItemQty")) {
			Element orderLine = YRCXmlUtils.getChildElement(getModel("Order"),
					"OrderLine");
			return YCDUnitOfMeasureUtils.getQuantityUom(orderLine,
					getModel("getItemUOMMasterList"));
		} else if (YRCPlatformUI.equals(controlName, "lblSmallItemImg")) {
			return YCDItemUtils.getImageUrlForItem(modelElement);
		} else if (controlName.equals("lblItemDesc")) {
			Element orderLine = YRCXmlUtils.getChildElement(getModel("Order"),
					"OrderLine");
			return YCDItemUtils.getItemDisplay(orderLine, "DISPLAY");
		} else
			return "";
	}

	/**
	 * Returns the Option element of the first OrderLine in the "Order" model.
	 */
	public Element getBackorderOption() {
		Element eleLine = YRCXmlUtils.getChildElement(getModel("Order"),
				"OrderLine");
		return YRCXmlUtils.getChildElement(eleLine,
				"Option");

	}

	/**
	 * This method is called by the framework and not by the applications.
	 * 
	 * @param namespace
	 * @return Element
	 */
	@Override
	public Element getTargetModel(String namespace) {
		return super.getTargetModel(namespace);
	}

	public String getOrderLineKey() {
		Element eleLine = YRCXmlUtils.getChildElement(getModel("Order"),
				"OrderLine");
		return eleLine.getAttribute("OrderLineKey");
	}

	public String getContextOrganizationCode() {
		return sOrganizationCode;
	}

}
