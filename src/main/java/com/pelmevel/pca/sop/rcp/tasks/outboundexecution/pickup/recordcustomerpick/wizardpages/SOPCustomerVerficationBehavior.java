/*
 * Drives the customer verification step of the pick wizard. When the wizard holds a shipment key,
 * the constructor fetches the shipment details. Their completion stores the shipment as the
 * "ShipmentDetails" model, draws the customer and bill-to addresses, and then invokes a price-list
 * user exit. The exit's completion computes each line's ExtendedPrice in the same shared model.
 * When no key is set, initPage draws the addresses from the model that is already present.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizards.SOPRecordCustomerPickWizard;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Behavior of the Customer Verification page of the Record Customer Pick
 * transaction. Loads the shipment details and shows the customer and bill to
 * addresses.
 */
public class SOPCustomerVerficationBehavior extends YRCWizardPageBehavior {
	private String formId;
	private SOPCustomerVerfication parent = null;

	public SOPCustomerVerficationBehavior(Composite parent, String formId) {
		super(parent);
		this.formId = formId;
		this.parent = (SOPCustomerVerfication) parent;

		// The fetch starts only for a non-void wizard-wide shipment key; with a void key the
		// addresses come from initPage instead.
		if (!SOPUIUtil.isVoid(SOPRecordCustomerPickWizard.shipmentKey)) {
			this.parent.doPreiousInactive();
			callGetShipmentDetails(SOPRecordCustomerPickWizard.shipmentKey);
		}
	}

	/**
	 * Call GetShipmentDetails API with input shipment key
	 *
	 * @param shipmentKey
	 */

	public void callGetShipmentDetails(String shipmentKey) {
		YRCApiContext context = new YRCApiContext();
		// handleApiCompletion routes the response on this exact API name.
		context.setApiName("GetShipmentDetails");
		context.setFormId(
				"com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizards.SOPRecordCustomerPickWizard");
		context.setInputXml(createInputforGetShipmentDetails(shipmentKey));
		callApi(context);
	}

	private Document createInputforGetShipmentDetails(String shipmentKey) {

		// The input is a single Shipment element carrying only the ShipmentKey attribute.
		Document docCData = YRCXmlUtils.createFromString("<Shipment/>");
		YRCXmlUtils.setAttribute(docCData.getDocumentElement(), "ShipmentKey", shipmentKey);

		return docCData;
	}

	@Override
	public void initPage() {
		Element ele = (Element) getModel("ShipmentDetails");
		setModel("ShipmentDetails", ele);
		Element eleToAddress = YRCXmlUtils.getChildElement(ele, "ToAddress");
		Element eleBillToAddress = YRCXmlUtils.getChildElement(ele, "BillToAddress");

		// Addresses are drawn here only without a shipment key, because with a key the
		// GetShipmentDetails completion draws them, and drawing both times would repeat the
		// sections.
		if (SOPUIUtil.isVoid(SOPRecordCustomerPickWizard.shipmentKey)) {
			parent.createCustomerAddress(eleToAddress);
			parent.createBillToAddress(eleBillToAddress);
		}
	}

	/**
	 * handle method for all server calls
	 * 
	 * @param ctx
	 */
	public void handleApiCompletion(YRCApiContext ctx) {

		// A negative status is handled only for the user exit: prices fall back to the unit price.
		// A failed GetShipmentDetails call gets no handling in either branch.
		if (ctx.getInvokeAPIStatus() < 0) {

			if (ctx.getApiName().equals("invokeUE")) {
				Element elemShipmentDetails = (Element) getModel("ShipmentDetails");
				YRCXmlUtils.setAttribute(elemShipmentDetails, "Currency",
						YRCPlatformUI.getYRCUserLocale().getCurrency());

				Element eleShipmentLines = YRCXmlUtils.getChildElement(elemShipmentDetails, "ShipmentLines");
				NodeList shipmentLineList = eleShipmentLines.getElementsByTagName("ShipmentLine");
				// For example, Quantity 3 and UnitPrice 10 give CurrentPrice 10 and ExtendedPrice
				// 30.0.
				for (int i = 0; i < shipmentLineList.getLength(); i++) {
					Element shipmentLine = (Element) shipmentLineList.item(i);
					double dblQuantity = YRCXmlUtils.getDoubleAttribute(shipmentLine, "Quantity");
					Element eleOrderLine = YRCXmlUtils.getChildElement(shipmentLine, "OrderLine");
					// Lines without an OrderLine get no price attributes at all.
					if (!YRCPlatformUI.isVoid(eleOrderLine)) {
						Element eleLineInfo = YRCXmlUtils.getChildElement(eleOrderLine, "LinePriceInfo");
						YRCXmlUtils.setAttribute(eleLineInfo, "CurrentPrice",
								YRCXmlUtils.getAttribute(eleLineInfo, "UnitPrice"));
						double dblPrice = YRCXmlUtils.getDoubleAttribute(eleLineInfo, "UnitPrice");
						double dblExtendedPrice = dblQuantity * dblPrice;
						YRCXmlUtils.setAttribute(eleLineInfo, "ExtendedPrice", String.valueOf(dblExtendedPrice));
					}
				}

			}

		} else {

			if (ctx.getApiName().equals("GetShipmentDetails")) {

				Element outXml = ctx.getOutputXml().getDocumentElement();
				// The model is stored before the exit call, since the exit's completion reads it
				// back from the model rather than from the context.
				setModel("ShipmentDetails", outXml);
				Element eleToAddress = YRCXmlUtils.getChildElement(outXml, "ToAddress");
				Element eleBillToAddress = YRCXmlUtils.getChildElement(outXml, "BillToAddress");
				parent.createCustomerAddress(eleToAddress);
				parent.createBillToAddress(eleBillToAddress);
				// The exit receives the whole owner document of the shipment details output.
				callGetCurrentPriceListUE(outXml);

			}

			else if (ctx.getApiName().equals("invokeUE")) {

				Element elemShipmentDetails = (Element) getModel("ShipmentDetails");
				// The exit's own output, a Shipment, brings its current prices into the model.
				Element eleUEOutput = ctx.getOutputXml().getDocumentElement();
				// The exit's output is merged only when its root element name matches the model's.
				// Otherwise lines without a CurrentPrice default to UnitPrice below.
				if (eleUEOutput.getNodeName().equals(elemShipmentDetails.getNodeName())) {
					YRCXmlUtils.mergeElement(eleUEOutput, elemShipmentDetails, false);
				}
				YRCXmlUtils.setAttribute(elemShipmentDetails, "Currency",
						YRCPlatformUI.getYRCUserLocale().getCurrency());
				Element eleShipmentLines = YRCXmlUtils.getChildElement(elemShipmentDetails, "ShipmentLines");
				NodeList shipmentLineList = eleShipmentLines.getElementsByTagName("ShipmentLine");
				for (int i = 0; i < shipmentLineList.getLength(); i++) {
					Element shipmentLine = (Element) shipmentLineList.item(i);
					// The price resets per line, so a line never carries over the previous line's
					// value.
					double dblExtendedPrice = 0.0;
					double dblQuantity = YRCXmlUtils.getDoubleAttribute(shipmentLine, "Quantity");
					Element eleOrderLine = YRCXmlUtils.getChildElement(shipmentLine, "OrderLine");
					if (!YRCPlatformUI.isVoid(eleOrderLine)) {
						Element eleLineInfo = YRCXmlUtils.getChildElement(eleOrderLine, "LinePriceInfo");
						double dblPrice = YRCXmlUtils.getDoubleAttribute(eleLineInfo, "UnitPrice");
						if (YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(eleLineInfo, "CurrentPrice"))) {
							YRCXmlUtils.setAttribute(eleLineInfo, "CurrentPrice", dblPrice);
						}
						double dblCurrentPrice = YRCXmlUtils.getDoubleAttribute(eleLineInfo, "CurrentPrice");
						// The lower of the two prices is charged. For example, Quantity 2 and
						// UnitPrice 10 give 16.0 with CurrentPrice 8, but 20.0 with CurrentPrice
						// 12.
						if (dblCurrentPrice >= dblPrice) {
							dblExtendedPrice = dblQuantity * dblPrice;
						} else {
							dblExtendedPrice = dblQuantity * dblCurrentPrice;
						}

						YRCXmlUtils.setAttribute(eleLineInfo, "ExtendedPrice", String.valueOf(dblExtendedPrice));
					}
				}
			}
		}
	}

	/**
	 * Call UE to get the current price list details.
	 *
	 * @param inXml
	 */

	public void callGetCurrentPriceListUE(Element inXml) {
		YRCApiContext ctxCallUE = new YRCApiContext();

		// The exit is addressed by the named user exit group and the exit class name, with the
		// shipment document as its input.
		Document UIUEInput = YRCPlatformUI.createUserExitInput("SOP_PCA_USER_EXIT",
				"com.pelmevel.pca.sop.japi.ue.SOPGetCurrentPriceListUE", inXml.getOwnerDocument());
		ctxCallUE.setApiName("invokeUE");
		ctxCallUE.setFormId(
				"com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizards.SOPRecordCustomerPickWizard");
		ctxCallUE.setInputXml(UIUEInput);
		// Errors from the exit call are not shown to the user.
		ctxCallUE.setShowError(false);
		// This behavior is passed as the handler for the call, so the exit's result is handled
		// under the API name "invokeUE".
		YRCPlatformUI.callApi(ctxCallUE, this);
	}

	/**
	 * Sets the Check attribute on the shipment model to mark whether the UE call
	 * is required.
	 * 
	 * @param strRequired
	 */
	public void setCallUEisRequired(String strRequired) {
		Element eleShipment = (Element) getModel("ShipmentDetails");
		// The given string is stored as is on the shared shipment model, with no check of its
		// value.
		YRCXmlUtils.setAttribute(eleShipment, "Check", strRequired);
	}

}
