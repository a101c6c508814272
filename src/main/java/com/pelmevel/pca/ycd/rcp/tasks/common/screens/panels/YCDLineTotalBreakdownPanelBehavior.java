/*
 * Sets the Order and OrderLine models of a line total panel, putting the order's PriceInfo
 * currency onto the line, and fills txtAdjustments from the line's overall totals.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.w3c.dom.Element;

/**
 * Totals of one order line (model "OrderLine", with the order's currency copied onto it): sub
 * total, adjustments, line total and profit margin.
 */
public class YCDLineTotalBreakdownPanelBehavior extends YCDBehavior {

	public YCDLineTotalBreakdownPanelBehavior(YCDLineTotalBreakdownPanel parent, String formId, Object input,
			YCDLineTotalBreakdownPanelHelper helper) {
		super(parent, formId, input);
	}

	public void setModels(Element orderLine, Element order) {
		// A null line sets no model, even when an order is given.
		if (orderLine == null) return;
		Element line = YRCXmlUtils.getCopy(orderLine);
		Element priceInfo = order == null ? null : YRCXmlUtils.getChildElement(order, "PriceInfo");
		// With no order or no PriceInfo child, the line keeps its own Currency.
		if (priceInfo != null) line.setAttribute("Currency", priceInfo.getAttribute("Currency"));
		if (order != null) setModel("Order", order);
		setModel("OrderLine", line);
	}

	/** txtAdjustments: the line's adjustments (LineOverallTotals/@LineAdjustments). */
	public String evaluateDynamicBinding(String ctrlName, Element model) {
		if (model == null || !YRCPlatformUI.equals(ctrlName, "txtAdjustments")) return super.evaluateDynamicBinding(ctrlName, model);
		Element totals = YRCXmlUtils.getChildElement(model, "LineOverallTotals");
		// For LineAdjustments="-5.00" this shows -5.00; a line with no LineOverallTotals child
		// gives an empty field.
		return totals == null ? "" : totals.getAttribute("LineAdjustments");
	}
}
