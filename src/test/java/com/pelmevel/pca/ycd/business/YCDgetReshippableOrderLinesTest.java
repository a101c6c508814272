/*
 * Checks getReshippableOrderLines against a canned getOrderLineList answer written into a per-test
 * data folder. It then reads the output root's record count and lines, and reads api-calls.log to
 * see which order the lines were requested for.
 */
package com.pelmevel.pca.ycd.business;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCException;

/** Only lines with ShippedQuantity - ReshippedQty > 0 are reshippable; an order must be named. */
class YCDgetReshippableOrderLinesTest {
	@TempDir Path data;

	@BeforeEach
	void dataFolder() { System.setProperty("pca.server.data", data.toString()); }

	private YFCDocument call(String order) {
		return new YCDgetReshippableOrderLines().getReshippableOrderLines(new YFSContext("admin", "test"), YFCDocument.getDocumentFor(order));
	}

	@Test
	void onlyLinesShippedBeyondWhatWasReshippedAreListed() throws Exception {
		// Reshippable amounts: A has 3-1=2, B has 2-2=0, and C has 0 with no ReshippedQty, so only
		// A qualifies.
		Files.writeString(data.resolve("getOrderLineList.xml"), "<OrderLineList>"
				+ "<OrderLine OrderLineKey=\"A\" ShippedQuantity=\"3\" ReshippedQty=\"1\"/>"
				+ "<OrderLine OrderLineKey=\"B\" ShippedQuantity=\"2\" ReshippedQty=\"2\"/>"
				+ "<OrderLine OrderLineKey=\"C\" ShippedQuantity=\"0\"/></OrderLineList>");
		YFCElement out = call("<Order OrderHeaderKey=\"OH-1\"/>").getDocumentElement();
		assertEquals(1, out.getIntAttribute("TotalNumberOfRecords"));
		YFCElement line = out.getChildElement("OrderLine");
		assertEquals("A", line.getAttribute("OrderLineKey"));
		assertEquals(2.0, line.getDoubleAttribute("ReshippableQty"));
		// The key from the input must reach the getOrderLineList request that the server logs.
		assertTrue(Files.readString(data.resolve("api-calls.log")).contains("OrderHeaderKey=\"OH-1\""), "lines asked for the order");
	}

	@Test
	void anOrderWithoutKeyOrNumberGivesYFS10363() {
		// Only EnterpriseCode is given, so neither a key nor a number identifies the order.
		assertEquals("YFS10363", assertThrows(YFCException.class, () -> call("<Order EnterpriseCode=\"DEFAULT\"/>")).getErrorCode());
	}
}
