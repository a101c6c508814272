/*
 * Exercises three order-line helpers on parsed XML: YCDSortOrderLines reorders the OrderLine
 * children of the element it is given, YCDRelatedLineController rewrites an order's relationships
 * against the relationships recorded before the change, and YCDFormatUtils formats an amount
 * string.
 */
package com.pelmevel.pca.ycd.rcp.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** Order lines sorted for display, the relations sent when a line is cancelled, and amounts shown. */
class OrderLinesAndAmountsTest {
	private static Element xml(String s) { return YRCXmlUtils.createFromString(s).getDocumentElement(); }

	/** A component whose bundle parent is not in the list stays in it, after the other lines. */
	@Test
	void aComponentWithoutItsParentInTheListIsKept() {
		// Lines arrive as B, C, A, and C names a bundle parent key GONE that no line in the list
		// has.
		Element lines = xml("<OrderLines><OrderLine OrderLineKey='L2'><Item ItemID='B'/></OrderLine>"
				+ "<OrderLine OrderLineKey='L3'><Item ItemID='C'/><BundleParentLine OrderLineKey='GONE'/></OrderLine>"
				+ "<OrderLine OrderLineKey='L1'><Item ItemID='A'/></OrderLine></OrderLines>");
		// The returned list is ignored; the test reads the children of lines afterwards, so the
		// sort has to move the elements themselves.
		new YCDSortOrderLines().getSortedList(lines);
		List<String> keys = new ArrayList<>();
		for (Object l : YRCXmlUtils.getChildren(lines, "OrderLine")) keys.add(((Element) l).getAttribute("OrderLineKey"));
		// L1 and L2 come first, and the component whose parent is missing trails them instead of
		// being dropped.
		assertEquals(List.of("L1", "L2", "L3"), keys);
	}

	/** Cancelling a parent with two children deletes the relation to the child, not its sibling's. */
	@Test
	void cancellingAParentDeletesItsOwnRelation() {
		// Parent P is being cancelled and only child C2 is on the order; the new relationship
		// names parent and child through nested line keys and carries no relationship key.
		Element order = xml("<Order><OrderLines><OrderLine OrderLineKey='P' Action='CANCEL'/><OrderLine OrderLineKey='C2'/></OrderLines>"
				+ "<OrderLineRelationships><OrderLineRelationship><ParentLine OrderLineKey='P'/><ChildLine OrderLineKey='C2'/></OrderLineRelationship>"
				+ "</OrderLineRelationships></Order>");
		// The earlier state holds two relationships from P, R1 to C1 and R2 to C2; only R2 matches
		// the pair in the changed order.
		Element before = xml("<Order><OrderLineRelationships>"
				+ "<OrderLineRelationship OrderLineRelationshipKey='R1' ParentOrderLineKey='P' ChildOrderLineKey='C1'/>"
				+ "<OrderLineRelationship OrderLineRelationshipKey='R2' ParentOrderLineKey='P' ChildOrderLineKey='C2'/></OrderLineRelationships></Order>");
		YCDRelatedLineController.removeRelationsAndCreateForStyleItems(order, before, false);
		Element relation = YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(order, "OrderLineRelationships"), "OrderLineRelationship");
		// The relationship left on the order becomes a DELETE of R2, the stored key of the P to C2
		// pair, not R1 of sibling C1.
		assertEquals("DELETE", relation.getAttribute("Action"));
		assertEquals("R2", relation.getAttribute("OrderLineRelationshipKey"));
	}

	/** A negative amount without a currency keeps its minus sign. */
	@Test
	void aNegativeAmountWithoutACurrencyStaysNegative() {
		// Empty currency code and a null third argument; the minus sign and both decimals are
		// kept.
		assertEquals("-5.00", YCDFormatUtils.getFormattedCurrency("-5.00", "", null));
	}
}
