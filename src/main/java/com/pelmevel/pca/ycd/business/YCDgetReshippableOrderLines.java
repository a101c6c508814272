/*
 * Turns the input order into a getOrderLineList query and makes sure the template asks for the
 * fields the subtraction needs. It then keeps only lines with a positive remainder. The output is
 * a new OrderLineList holding copies of the kept lines, counted on their own.
 */
package com.pelmevel.pca.ycd.business;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;

/**
 * Lists the lines of an order that can still be reshipped: lines with shipped quantity not yet
 * reshipped. Each returned OrderLine carries ReshippableQty = ShippedQuantity - ReshippedQty.
 * Input: Order with OrderHeaderKey, or OrderNo EnterpriseCode DocumentType. The OrderLine shape
 * follows the getReshippableOrderLines template when one is set.
 */
public class YCDgetReshippableOrderLines {
	private static YFCLogCategory cat = YFCLogCategory.instance(YCDgetReshippableOrderLines.class);

	public YFCDocument getReshippableOrderLines(YFSEnvironment env, YFCDocument inDoc) {
		cat.beginTimer("getReshippableOrderLines");
		try {
			YFCElement order = inDoc == null ? null : inDoc.getDocumentElement();
			// Either OrderHeaderKey or OrderNo is enough to pass, yet the error always names
			// OrderHeaderKey as the expected attribute.
			if (order == null || (YFCObject.isVoid(order.getAttribute("OrderHeaderKey")) && YFCObject.isVoid(order.getAttribute("OrderNo")))) {
				YFCException ex = new YFCException("YFS10363");
				ex.setAttribute("Expected Attribute", "OrderHeaderKey");
				throw ex;
			}
			YFCElement lineIn = YFCDocument.createDocument("OrderLine").getDocumentElement();
			// OrderHeaderKey is used alone when present. Otherwise every input attribute is copied
			// onto a child Order, so OrderNo, EnterpriseCode and DocumentType select the order.
			if (!YFCObject.isVoid(order.getAttribute("OrderHeaderKey")))
				lineIn.setAttribute("OrderHeaderKey", order.getAttribute("OrderHeaderKey"));
			else
				lineIn.createChild("Order").setAttributes(order.getAttributes());

			YFCDocument template = YCDFoundationBridge.getInstance().getAPITemplate((YFSContext) env,
					"getReshippableOrderLines", order.getAttribute("EnterpriseCode"), order.getAttribute("DocumentType"));
			// Without a configured template, an empty OrderLineList template is used.
			if (template == null)
				template = YFCDocument.createDocument("OrderLineList");
			YFCElement lineTemplate = template.getDocumentElement().getChildElement("OrderLine", true);
			// When the line template names any attributes, the key and both quantities are added
			// so the subtraction has its inputs. A line template with no attributes is left as it
			// is.
			if (!lineTemplate.getAttributes().isEmpty()) {
				lineTemplate.setAttribute("OrderLineKey", "");
				lineTemplate.setAttribute("ShippedQuantity", "");
				lineTemplate.setAttribute("ReshippedQty", "");
			}
			YFCDocument lines = YCDFoundationBridge.invokeAPI(env, "getOrderLineList", lineIn.getOwnerDocument(), template);

			YFCDocument outDoc = YFCDocument.createDocument("OrderLineList");
			YFCElement out = outDoc.getDocumentElement();
			int count = 0;
			// A null result skips the loop and gives an empty list with a count of 0.
			if (lines != null)
				for (YFCElement line : lines.getDocumentElement().getChildren("OrderLine")) {
					// For example, shipped 3 and reshipped 1 gives 2 and the line is kept; shipped
					// 2 and reshipped 2 gives 0 and the line is dropped.
					double reshippable = line.getDoubleAttribute("ShippedQuantity") - line.getDoubleAttribute("ReshippedQty");
					if (reshippable <= 0)
						continue;
					out.importNode(line).setDoubleAttribute("ReshippableQty", reshippable);
					count++;
				}
			// Counts only the kept lines, not every line that getOrderLineList returned.
			out.setAttribute("TotalNumberOfRecords", count);
			return outDoc;
		} finally {
			cat.endTimer("getReshippableOrderLines");
		}
	}
}
