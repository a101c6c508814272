/*
 * Decides which wizard page follows shipment selection in customer pickup, and loads priced
 * shipment details on the way. execute stores the model map and starts the chain. A shipment whose
 * Status matches the one accepted code triggers GetShipmentDetails, whose output is merged into
 * the ShipmentDetails model and then sent to a current-price user exit; any other status shows an
 * error and yields "Failure". doAPICompletion handles each call's context as soon as callApi
 * returns, fills CurrentPrice and ExtendedPrice on each order line, and turns the result into
 * "select" or "scan" by pickup mode. The model map and the result string are fields shared across
 * these steps.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.rules;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages.SOPShipmentSearchForCustomerPickBehavior;
import com.pelmevel.yfc.rcp.IYRCApiCallbackhandler;
import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SOPShowVerificationFormRule implements IYRCWizardRule,
		IYRCApiCallbackhandler {
	/**
	 * Form id passed on both API contexts this rule creates.
	 */
	private String formId = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizards.SOPRecordCustomerPickWizard";
	private HashMap namespaceModelMap = new HashMap();
	/**
	 * Result handed back by execute; starts as showNextPage and is overwritten with "Failure",
	 * "select" or "scan" as the steps below finish.
	 */
	private String strReturn = "";

	/**
	 * Returns strReturn as it stands once callGetShipmentDetails returns, so every change made by
	 * the API steps must happen inside that call.
	 */
	public String execute(HashMap namespaceModelMap1) {
		strReturn = SOPShipmentSearchForCustomerPickBehavior.showNextPage;
		namespaceModelMap = namespaceModelMap1;
		callGetShipmentDetails();
		return strReturn;

	}

	private void callGetShipmentDetails() {
		Element elemShipmentDetails = (Element) namespaceModelMap.get("SelectedShipment");
		// Only a shipment whose Status equals this exact code is looked up; any other status, or a
		// missing one, takes the error path.
		if ("1100.70.06.30".equals(YRCXmlUtils.getAttribute(elemShipmentDetails, "Status"))) {
			YRCApiContext context = new YRCApiContext();
			context.setApiName("GetShipmentDetails");
			context.setFormId(formId);
			context
					.setInputXml(createInputforGetShipmentDetails(elemShipmentDetails));
			YRCPlatformUI.callApi(context, this);
			// The outcome is read from the context here, not in handleApiCompletion, which is
			// empty, so this step needs status and output already on the context.
			doAPICompletion(context);
		}
		else {
			YRCPlatformUI.showError("ERROR", "OBE_Record_Customer_Status_Title_Msg");
			strReturn = "Failure";
		}

	}

	private void doAPICompletion(YRCApiContext ctx) {
		// A negative status means the call failed; if the exit was the failing call, lines are
		// still priced from the model, and the page result is still chosen by mode either way.
		if (ctx.getInvokeAPIStatus() < 0) {
			if (ctx.getApiName().equals("invokeUE")) {
				// prepare the output to be displayed on the UI
				Element elemShipmentDetails = (Element) namespaceModelMap
						.get("ShipmentDetails");
				YRCXmlUtils.setAttribute(elemShipmentDetails, "Currency",
						YRCPlatformUI.getYRCUserLocale().getCurrency());
				Element eleShipmentLines = YRCXmlUtils.getChildElement(
						elemShipmentDetails, "ShipmentLines");
				NodeList nl1 = eleShipmentLines
						.getElementsByTagName("ShipmentLine");
				for (int i = 0; i < nl1.getLength(); i++) {
					Element e1 = (Element) nl1.item(i);
					double dblQuantity = YRCXmlUtils.getDoubleAttribute(e1,
							"Quantity");
					Element eleOrderLine = YRCXmlUtils.getChildElement(e1,
							"OrderLine");
					if (!YRCPlatformUI.isVoid(eleOrderLine)) {
						Element eleLineInfo = YRCXmlUtils.getChildElement(
								eleOrderLine, "LinePriceInfo");
						YRCXmlUtils.setAttribute(eleLineInfo, "CurrentPrice",
								YRCXmlUtils.getAttribute(eleLineInfo,
										"UnitPrice"));
						double dblPrice = YRCXmlUtils.getDoubleAttribute(
								eleLineInfo, "UnitPrice");
						// Without an exit result, CurrentPrice is copied from UnitPrice and
						// ExtendedPrice is Quantity times UnitPrice, e.g. 3 × 10 gives "30.0".
						double dblExtendedPrice = dblQuantity * dblPrice;
						YRCXmlUtils.setAttribute(eleLineInfo, "ExtendedPrice",
								String.valueOf(dblExtendedPrice));
					}

				}
			}
			// A result of "true" is kept; any other value becomes "select" in ENTRY_MODE pickup
			// and "scan" otherwise.
			if (!strReturn.equals("true")) {
				if (SOPApplicationContext.getInstance().getInStorePickupMode()
						.equalsIgnoreCase("ENTRY_MODE")) {
					strReturn = "select";
				} else {
					strReturn = "scan";
				}
			}
		} else {
			// On success the details are merged into the existing ShipmentDetails model element
			// and the same output goes to the exit; the result string is then set by that nested
			// call, not here.
			if (ctx.getApiName().equals("GetShipmentDetails")) {
				Element outXml = ctx.getOutputXml().getDocumentElement();
				Element elemShipmentDetails = (Element) namespaceModelMap
						.get("ShipmentDetails");
				YRCXmlUtils.mergeElement(outXml, elemShipmentDetails, false);
				callGetCurrentPriceListUE(outXml);

			} else {
				if (ctx.getApiName().equals("invokeUE")) {
					// prepare the output to be displayed on the UI
					Element elemShipmentDetails = (Element) namespaceModelMap
							.get("ShipmentDetails");
					// The exit's own output, a Shipment, brings its current prices into the model.
					Element eleUEOutput = ctx.getOutputXml().getDocumentElement();
					// The exit's reply is merged only when its root has the same name as the model
					// element, so a reply of another shape leaves the model's prices as they were.
					if (eleUEOutput.getNodeName().equals(elemShipmentDetails.getNodeName()))
						YRCXmlUtils.mergeElement(eleUEOutput, elemShipmentDetails, false);
					YRCXmlUtils.setAttribute(elemShipmentDetails, "Currency",
							YRCPlatformUI.getYRCUserLocale().getCurrency());
					Element eleShipmentLines = YRCXmlUtils.getChildElement(
							elemShipmentDetails, "ShipmentLines");
					NodeList nl1 = eleShipmentLines
							.getElementsByTagName("ShipmentLine");
					for (int i = 0; i < nl1.getLength(); i++) {
						Element e1 = (Element) nl1.item(i);
						double dblExtendedPrice = 0;
						double dblQuantity = YRCXmlUtils.getDoubleAttribute(
								e1, "Quantity");
						Element eleOrderLine = YRCXmlUtils.getChildElement(e1,
								"OrderLine");
						// Lines without an OrderLine get no price attributes.
						if (!YRCPlatformUI.isVoid(eleOrderLine)) {
							Element eleLineInfo = YRCXmlUtils
									.getChildElement(eleOrderLine,
											"LinePriceInfo");
							double dblPrice = YRCXmlUtils
									.getDoubleAttribute(eleLineInfo,
											"UnitPrice");
							// CurrentPrice falls back to UnitPrice only when it is absent, and
							// ExtendedPrice uses the lower of the two.
							if (YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(
									eleLineInfo, "CurrentPrice")))
								YRCXmlUtils.setAttribute(eleLineInfo,
										"CurrentPrice", dblPrice);
							double dblCurrentPrice = YRCXmlUtils
									.getDoubleAttribute(eleLineInfo,
											"CurrentPrice");
							// Example: Quantity 3, UnitPrice 10, CurrentPrice 8 gives
							// ExtendedPrice 24.0; with CurrentPrice 12 it stays 30.0.
							if (dblCurrentPrice >= dblPrice)
								dblExtendedPrice = dblQuantity * dblPrice;
							else
								dblExtendedPrice = dblQuantity
										* dblCurrentPrice;
							YRCXmlUtils.setAttribute(eleLineInfo,
									"ExtendedPrice",
									String.valueOf(dblExtendedPrice));
						}

					}
				}
				if (!strReturn.equals("true")) {
					if (SOPApplicationContext.getInstance()
							.getInStorePickupMode().equalsIgnoreCase("ENTRY_MODE")) {
						strReturn = "select";
					} else {
						strReturn = "scan";
					}
				}
			}
		}

	}

	/**
	 * Builds a Shipment document carrying only the selected shipment's ShipmentKey.
	 */
	private Document createInputforGetShipmentDetails(Element ele) {
		Document docCData = YRCXmlUtils.createFromString("<Shipment/>");
		YRCXmlUtils.setAttribute(docCData.getDocumentElement(),
				"ShipmentKey", YRCXmlUtils.getAttribute(ele,
						"ShipmentKey"));
		return docCData;
	}

	/**
	 * Left empty; both API results are handled in doAPICompletion instead.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {

	}

	/**
	 * Sends the whole GetShipmentDetails output document to the current-price user exit and
	 * processes its reply straight after the call.
	 */
	public void callGetCurrentPriceListUE(Element inXml) {
		YRCApiContext ctxCallUE = new YRCApiContext();
		Document UIUEInput = YRCPlatformUI.createUserExitInput("SOP_PCA_USER_EXIT",
				"com.pelmevel.pca.sop.japi.ue.SOPGetCurrentPriceListUE", inXml
						.getOwnerDocument());
		ctxCallUE.setApiName("invokeUE");
		ctxCallUE.setFormId(formId);
		ctxCallUE.setInputXml(UIUEInput);
		// With error display off, a failed exit goes to the negative-status branch, which prices
		// lines from UnitPrice alone.
		ctxCallUE.setShowError(false);
		YRCPlatformUI.callApi(ctxCallUE, this);
		doAPICompletion(ctxCallUE);

	}

}
