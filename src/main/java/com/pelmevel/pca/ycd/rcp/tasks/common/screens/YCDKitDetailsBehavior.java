/*
 * Screen behavior for kit details: on construction it requests the details of one order line by
 * its key and stores the returned document as the "KitDetails" model. It also formats kit-line
 * quantities with their unit of measure for display.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDKitDetailsBehavior extends YCDBehavior {

	private Element					inputElem;
	private String					enterpriseCode;

	public YCDKitDetailsBehavior(Composite parent, String ownerFormID, Object inputObject) {
		super(parent, ownerFormID, inputObject);
		// The input must be an Element; its OrderLineKey is read when the request is built, so it
		// is stored before the calls below.
		inputElem = (Element) inputObject;
		enterpriseCode = inputElem.getAttribute("EnterpriseCode");
		callUomList();
		callGetOrderLineDetails();
	}

	@Override
	public String getContextOrganizationCode() {
		return enterpriseCode;
	}

	private void callGetOrderLineDetails() {
		YRCApiContext ctxGetOrderLineDetailsApi = new YRCApiContext();
		ctxGetOrderLineDetailsApi.setApiName("getOrderLineDetails");
		ctxGetOrderLineDetailsApi.setFormId(getFormId());
		ctxGetOrderLineDetailsApi.setInputXml(getGetOrderLineDetailsInputXml());
		callApi(ctxGetOrderLineDetailsApi);
	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		super.handleBaseApiCompletion(ctx);
		// Only a positive invoke status is treated as success; on any other status no model is
		// set.
		if (ctx.getInvokeAPIStatus() > 0) {
			if (YRCPlatformUI.equals(ctx.getApiName(), "getOrderLineDetails")) {
				setModel("KitDetails", ctx.getOutputXml().getDocumentElement());
			}
		}
	}

	private Document getGetOrderLineDetailsInputXml() {
		Document inputDoc = YRCXmlUtils.createDocument("OrderLineDetail");
		Element rootElem = inputDoc.getDocumentElement();
		rootElem.setAttribute("OrderLineKey", inputElem.getAttribute("OrderLineKey"));
		return inputDoc;
	}

	/**
	 * Passes the line's KitQty and UnitOfMeasure, along with the getItemUOMMasterList model, to
	 * the unit-of-measure helper that builds the display text.
	 */
	public String getDisplayQuantityKitLine(Element elem) {
		String sQuantity = elem.getAttribute("KitQty");
		String sUOM = elem.getAttribute("UnitOfMeasure");
		return YCDUnitOfMeasureUtils.getQuantityUom(sQuantity, sUOM, getModel("getItemUOMMasterList"));
	}
}
