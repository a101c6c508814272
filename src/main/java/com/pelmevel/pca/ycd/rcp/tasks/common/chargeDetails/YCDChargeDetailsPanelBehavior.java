/*
 * Drives the charge details popup. The constructor loads the order and the charge override reason
 * list in one two-API call, and the completion handler stores them as the OrderDetails and
 * ChargeOverrideReasons models. Confirm rebuilds a changeOrder input from the OrderDetails model,
 * which the tables edit; the changeOrder reply then closes the popup. The two models are the only
 * state shared between loading and saving.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.chargeDetails;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDOrderPriceDetailsPanelBehavior;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Header and line charges of an order (input: Order element with OrderHeaderKey, EnterpriseCode,
 * DocumentType): loads the order and the charge override reasons; Confirm saves the charges with
 * changeOrder (a reason is required from users who may override), Close closes the popup.
 */
public class YCDChargeDetailsPanelBehavior extends YCDBehavior {
	/**
	 * The screen is kept so completion and close can check whether it has already been disposed.
	 */
	private final YCDChargeDetailsPanel panel;
	/**
	 * The Order element used for the load; its EnterpriseCode and DocumentType choose the reason
	 * codes.
	 */
	private final Element order;

	public YCDChargeDetailsPanelBehavior(YCDChargeDetailsPanel panel, String formId, Object input) {
		super(panel, formId, input);
		this.panel = panel;
		// Input that is not an Element becomes an empty Order, so the getAttribute calls below
		// return empty strings and do not fail.
		this.order = input instanceof Element ? (Element) input : YRCXmlUtils.createDocument("Order").getDocumentElement();
		YRCApiContext ctx = new YRCApiContext();
		ctx.setFormId(formId);
		// Both APIs go in one context, and their outputs come back in the same order: index 0
		// holds the order and index 1 holds the reasons, which handleApiCompletion relies on.
		ctx.setApiNames(new String[] { "getSalesOrderDetails", "getCommonCodeList" });
		ctx.setInputXmls(new Document[] { order.getOwnerDocument(), YCDInputXMLUtils.getCommonCodeListInput("YCD_CHARGEOVERRIDE",
				order.getAttribute("EnterpriseCode"), order.getAttribute("DocumentType")) });
		callApi(ctx);
	}

	/**
	 * Delegates to the order price details behavior, so both screens apply one override rule.
	 */
	public boolean hasOverridePermission() {
		return YCDOrderPriceDetailsPanelBehavior.hasPermissionToOverrideCharge();
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		// A status below 1 counts as failure, and a popup closed before the reply arrives must not
		// have models set or its shell closed.
		if (ctx.getInvokeAPIStatus() < 1 || panel.isDisposed()) return;
		// A successful changeOrder means the charges were saved, so the popup closes itself.
		if ("changeOrder".equals(ctx.getApiName())) {
			handleCloseButtonSelected();
		} else if (ctx.getOutputXmls() != null && ctx.getOutputXmls().length == 2) {
			setModel("OrderDetails", ctx.getOutputXmls()[0].getDocumentElement());
			setModel("ChargeOverrideReasons", ctx.getOutputXmls()[1].getDocumentElement());
		}
	}

	/** Saves the header and line charges as now shown in the tables. */
	public void handleConfirmButtonSelected() {
		String reason = getFieldValue("comboChargeOverrideReason");
		// A reason is required only from users who may override charges; other users save with
		// whatever the combo holds, possibly empty.
		if (hasOverridePermission() && YRCPlatformUI.isVoid(reason)) {
			YRCPlatformUI.showError("Error", "Enter_Mandatory_Fields");
			return;
		}
		Element details = getModel("OrderDetails");
		// Until the load has completed there is no model, and Confirm does nothing.
		if (details == null) return;
		Element in = YRCXmlUtils.createDocument("Order").getDocumentElement();
		in.setAttribute("OrderHeaderKey", details.getAttribute("OrderHeaderKey"));
		// The reason goes onto the order header as the modification reason for every charge in
		// this call.
		in.setAttribute("ModificationReasonCode", reason);
		Element headerCharges = YRCXmlUtils.getChildElement(details, "HeaderCharges");
		// Header charges are copied as they stand in the model, so edits made in the header table
		// are what get saved.
		if (headerCharges != null) YRCXmlUtils.importElement(in, headerCharges);
		Element lines = YRCXmlUtils.getChildElement(details, "OrderLines");
		if (lines != null) {
			Element outLines = YRCXmlUtils.createChild(in, "OrderLines");
			// Only lines that have LineCharges are sent; for example, an order of three lines
			// where one has none sends two OrderLine elements. The OrderLines element is created
			// even if none qualify.
			for (Element line : YRCXmlUtils.getChildren(lines, "OrderLine")) {
				Element charges = YRCXmlUtils.getChildElement(line, "LineCharges");
				if (charges == null) continue;
				Element outLine = YRCXmlUtils.createChild(outLines, "OrderLine");
				outLine.setAttribute("OrderLineKey", line.getAttribute("OrderLineKey"));
				YRCXmlUtils.importElement(outLine, charges);
			}
		}
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("changeOrder");
		ctx.setInputXml(in.getOwnerDocument());
		ctx.setFormId(getFormId());
		callApi(ctx);
	}

	public void handleCloseButtonSelected() {
		// Also reached from the changeOrder reply, which may arrive after the popup is gone, hence
		// the disposal check.
		if (!panel.isDisposed()) panel.getShell().close();
	}
}
