/*
 * Runs the report-input services customizeReturnOrderInput, customizeExchangeOrderInput and
 * setOrderLineExpectedDeliveryDate through the local API on hand-built Print documents and checks
 * what they return. Each input carries an ItemUOMMasterList, and a line's unit-of-measure code is
 * expected to be replaced by its description where the list has one and left as is where it has
 * none. The return and exchange inputs come from returns, which puts two return orders under one
 * sales order plus a second Order naming R2, the return to report.
 */
package com.pelmevel.pca.ycd.service.custom;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;

/** The report-input services of exchange, return and sales orders, run by their service names. */
class YCDReportInputJobsTest {

	/**
	 * Invokes the named API as admin and wraps the returned DOM for the YFC child and attribute
	 * helpers.
	 */
	static YFCElement api(String name, String xml) throws Exception {
		Document out = YIFClientFactory.getInstance().getLocalApi().invoke(new YFSContext("admin", "test"), name,
				YFCDocument.getDocumentFor(xml).getDocument());
		return YFCDocument.getDocumentFor(out).getDocumentElement();
	}

	/**
	 * Only EA has a description, so EA becomes Each while BOX and PK have nothing to map to.
	 */
	static final String UOMS = "<ItemUOMMasterList><ItemUOMMaster UnitOfMeasure=\"EA\" Description=\"Each\"/></ItemUOMMasterList>";

	/**
	 * R1's line uses BOX and R2's uses EA; the exchange fragment goes inside R2, and the trailing
	 * Order keyed R2 names the return to keep.
	 */
	static String returns(String exchange) {
		return "<Print><Orders><Order OrderNo=\"S1\"><ReturnOrders>"
				+ "<ReturnOrder OrderHeaderKey=\"R1\"><OrderLines><OrderLine><Item UnitOfMeasure=\"BOX\"/></OrderLine></OrderLines></ReturnOrder>"
				+ "<ReturnOrder OrderHeaderKey=\"R2\"><OrderLines><OrderLine><Item UnitOfMeasure=\"EA\"/></OrderLine></OrderLines>"
				+ exchange + "</ReturnOrder></ReturnOrders></Order><Order OrderHeaderKey=\"R2\"/></Orders>" + UOMS + "</Print>";
	}

	@Test
	void returnReportKeepsOnlyTheNamedReturnWithUomDescriptions() throws Exception {
		// The first Order in the output is still sales order S1.
		YFCElement order = api("customizeReturnOrderInput", returns("")).getChildElement("Order");
		assertEquals("S1", order.getAttribute("OrderNo"));
		// R1 is removed, leaving one return order.
		assertEquals(1, order.getChildElement("ReturnOrders").getElementsByTagName("ReturnOrder").getLength());
		YFCElement ret = order.getChildElement("ReturnOrders").getChildElement("ReturnOrder");
		assertEquals("R2", ret.getAttribute("OrderHeaderKey"));
		// R2's EA line now reads Each.
		assertEquals("Each", ret.getElementsByTagName("Item").item(0).getAttribute("UnitOfMeasure"));
	}

	@Test
	void exchangeReportAlsoRelabelsTheExchangeLines() throws Exception {
		// The exchange lines use EA and PK, one code with a description and one without.
		YFCElement out = api("customizeExchangeOrderInput", returns("<ExchangeOrders><ExchangeOrder><OrderLines>"
				+ "<OrderLine><Item UnitOfMeasure=\"EA\"/></OrderLine><OrderLine><Item UnitOfMeasure=\"PK\"/></OrderLine>"
				+ "</OrderLines></ExchangeOrder></ExchangeOrders>"));
		// No Orders element is left directly under the output root.
		assertNull(out.getChildElement("Orders"));
		YFCElement exchange = out.getElementsByTagName("ExchangeOrder").item(0);
		// EA becomes Each, and PK, absent from the list, is kept as it is.
		assertEquals("Each", exchange.getElementsByTagName("Item").item(0).getAttribute("UnitOfMeasure"));
		assertEquals("PK", exchange.getElementsByTagName("Item").item(1).getAttribute("UnitOfMeasure"));
	}

	@Test
	void salesReportLinesGetTheEarliestDateOfTheirDeliveryMethod() throws Exception {
		// Template filled with delivery method, ordered quantity, extra line attributes and
		// LinePriceInfo attributes; every line has two statuses whose later shipment and delivery
		// dates come first, so taking the first status would give the wrong date.
		String line = "<OrderLine DeliveryMethod=\"%s\" OrderedQty=\"%s\" %s><Item UnitOfMeasure=\"EA\"/><LinePriceInfo %s/>"
				+ "<LineOverallTotals/><OrderStatuses>"
				+ "<OrderStatus><Details ExpectedShipmentDate=\"2024-05-09\" ExpectedDeliveryDate=\"2024-05-20\"/></OrderStatus>"
				+ "<OrderStatus><Details ExpectedShipmentDate=\"2024-05-03\" ExpectedDeliveryDate=\"2024-05-12\"/></OrderStatus>"
				+ "</OrderStatuses></OrderLine>";
		// Three lines: a plain shipping line of 2, a delivery component of bundle P1, and a
		// shipping component of quantity zero whose price is information-only.
		YFCElement out = api("setOrderLineExpectedDeliveryDate", "<Print><Order><OrderLines>"
				+ String.format(line, "Shipping", "2", "", "")
				+ String.format(line, "Delivery", "1", "BundleParentOrderLineKey=\"P1\"", "")
				+ String.format(line, "Shipping", "0.00", "BundleParentOrderLineKey=\"P1\"", "IsLinePriceForInformationOnly=\"Y\"")
				+ "</OrderLines></Order>" + UOMS + "</Print>");
		var lines = out.getElementsByTagName("OrderLine");
		// A Shipping line takes the earliest ExpectedShipmentDate across its statuses, from the
		// second status here.
		assertTrue(lines.item(0).getAttribute("ExpectedOn").startsWith("2024-05-03"), lines.item(0).getAttribute("ExpectedOn"));
		// A Delivery line takes the earliest ExpectedDeliveryDate instead, also from the second
		// status.
		assertTrue(lines.item(1).getAttribute("ExpectedOn").startsWith("2024-05-12"), lines.item(1).getAttribute("ExpectedOn"));
		// A line with ordered quantity zero gets no ExpectedOn at all.
		assertEquals("", lines.item(2).getAttribute("ExpectedOn"), "a cancelled line has no date");
		assertEquals("Each", lines.item(0).getChildElement("Item").getAttribute("UnitOfMeasure"));
		// IsPriceForInfoOnly on LineOverallTotals is N for the line with no bundle parent, Y for
		// the component with no price flag, and N for the component whose LinePriceInfo is marked
		// information-only.
		assertEquals("N", lines.item(0).getChildElement("LineOverallTotals").getAttribute("IsPriceForInfoOnly"));
		assertEquals("Y", lines.item(1).getChildElement("LineOverallTotals").getAttribute("IsPriceForInfoOnly"));
		assertEquals("N", lines.item(2).getChildElement("LineOverallTotals").getAttribute("IsPriceForInfoOnly"));
	}

	@Test
	void exchangeReportOfAReturnWithoutExchangeRelabelsItsReturnLines() throws Exception {
		// With no exchange inside R2, the exchange service still keeps only R2 and relabels its
		// return lines.
		YFCElement ret = api("customizeExchangeOrderInput", returns("")).getElementsByTagName("ReturnOrder").item(0);
		assertEquals("R2", ret.getAttribute("OrderHeaderKey"));
		assertEquals("Each", ret.getElementsByTagName("Item").item(0).getAttribute("UnitOfMeasure"));
	}

	@Test
	void salesReportLinesPassOverStatusesWithoutTheirDate() throws Exception {
		// Each status has only one of the two dates: the first only a delivery date, the second
		// only a shipment date.
		String line = "<OrderLine DeliveryMethod=\"%s\" OrderedQty=\"1\"><Item UnitOfMeasure=\"EA\"/><LinePriceInfo/><LineOverallTotals/><OrderStatuses>"
				+ "<OrderStatus><Details ExpectedDeliveryDate=\"2024-05-20\"/></OrderStatus>"
				+ "<OrderStatus><Details ExpectedShipmentDate=\"2024-05-03\"/></OrderStatus>"
				+ "</OrderStatuses></OrderLine>";
		var lines = api("setOrderLineExpectedDeliveryDate", "<Print><Order><OrderLines>" + String.format(line, "Shipping")
				+ String.format(line, "Delivery") + "</OrderLines></Order>" + UOMS + "</Print>").getElementsByTagName("OrderLine");
		// The Shipping line passes over the first status, which lacks a shipment date, and the
		// Delivery line takes the first, the only one with a delivery date.
		assertTrue(lines.item(0).getAttribute("ExpectedOn").startsWith("2024-05-03"), lines.item(0).getAttribute("ExpectedOn"));
		assertTrue(lines.item(1).getAttribute("ExpectedOn").startsWith("2024-05-20"), lines.item(1).getAttribute("ExpectedOn"));
	}
}
