/*
 * Fills each JasperReports template under reports/ycd with the XML data file of the same name
 * through ReportRunner. It flattens the first page into its text strings and compares them with
 * the text the scriptlets should produce. Frames, which hold list rows, are walked recursively so
 * the list keeps page order. Tests that check a single string index into that list.
 */
package com.pelmevel.pca.ycd.jasperreports;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.pelmevel.pca.tools.ReportRunner;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintFrame;
import net.sf.jasperreports.engine.JRPrintText;

/** Fills the reports in reports/ycd with their data and checks the text the scriptlets produced. */
class CallCenterReportScriptletsTest {

	static List<String> lines(String report) throws Exception {
		List<String> lines = new ArrayList<>();
		// A report named NAME reads NAME.jrxml and NAME.xml, and only the first page is read, so
		// every expected text must appear on that page.
		add(lines, ReportRunner.fill(new File("reports/ycd/" + report + ".jrxml"), new File("reports/ycd/" + report + ".xml")).getPages().get(0).getElements());
		return lines;
	}

	/** The texts in page order, those of list rows (frames) included. */
	static void add(List<String> lines, List<JRPrintElement> elements) {
		// Elements that are neither text nor frames, such as images or lines, add nothing to the
		// list.
		for (JRPrintElement e : elements)
			if (e instanceof JRPrintText)
				lines.add(((JRPrintText) e).getFullText());
			else if (e instanceof JRPrintFrame)
				add(lines, ((JRPrintFrame) e).getElements());
	}

	@Test
	void acknowledgementFormatsTheDateTheCustomerAndTheStoreAddress() throws Exception {
		assertEquals(List.of("Shipment S1 of 01/06/2008 for Lee Ann\nStore: 1 Main St Suite 4 Mall West Springfield 62701 IL"),
				lines("Acknowledgement"));
	}

	@Test
	void pickTicketListsEachOrderNumberOnceAfterTheLastLine() throws Exception {
		// Order Y100 is on two lines but appears once in the closing Orders text.
		assertEquals(List.of("Shipment S1 of 01/06/2008 for Ann Lee", "A100 from order Y100", "B200 from order Y101", "C300 from order Y100",
				"Orders: Y101, Y100"), lines("PickTicket"));
	}

	@Test
	void exchangeOrderSummaryJoinsTheCityLinesAndTheName() throws Exception {
		assertEquals("Exchange order Y200 for Ann Lee\nStore: Springfield,IL,62701\nBill to: Peoria,IL,61602", lines("ExchangeOrderSummary").get(0));
	}

	@Test
	void exchangeSubReportFormatsTheLineTheSubtotalAndTheNetChange() throws Exception {
		// A net change of -30.00 equals the subtotal of 100.00 plus 20.00 in taxes, less the
		// 150.00 returned in the string at index 1.
		assertEquals("Exchanged B200: 2.00 at $50.00 = $100.00\nSubtotal $100.00 charges $0.00 taxes $20.00 net change $-30.00",
				lines("ExchangeOrderSummary").get(2));
	}

	@Test
	void returnSubReportFormatsTheReturnedLine() throws Exception {
		assertEquals("Returned A100: 2.00 at $75.00 = $150.00", lines("ExchangeOrderSummary").get(1));
	}

	@Test
	void standardTemplateBuildsTheHeaderAndTheTotals() throws Exception {
		List<String> lines = lines("StandardTemplate");
		assertEquals("Quote for Ann Lee (Draft, expires 02/06/2008)\nBill to: Bob Ray, Peoria,IL - 61602 US\nShip to: Cy Dee, Springfield,IL - 62701 US",
				lines.get(0));
		// The total of 1,210.75 is 1,200.00 less the 5.00 discount, plus 7.50 in charges and 8.25
		// in taxes.
		assertEquals("Dear Ms. Ann Lee, delivery 01/20/2008\nSubtotal $1,200.00 discounts -$5.00 charges $7.50 taxes $8.25 total $1,210.75"
				+ "\nRecommended lines: Y", lines.get(1));
	}

	@Test
	void standardTemplateOrderLineTakesTheUnitOfMeasureFromTheOrder() throws Exception {
		assertEquals("OrderLines: 2 Box at $600.00 less -$5.00 = $1,200.00 (/img/a.png)", lines("StandardTemplate").get(2));
	}

	@Test
	void standardTemplateRecommendedLineMarksABundleComponent() throws Exception {
		// Each price of a bundle component carries a trailing asterisk.
		assertEquals("RecommendedLines: 1 Each at $9.99* less $0.00* = $0.00* (/img/b.png)", lines("StandardTemplate").get(3));
	}

	@Test
	void shipmentLinesKeepTheRunningTotalTheGiftMessageAndTheOrderNumbers() throws Exception {
		// The running total steps 10.00, 20.00, 30.00 across the three lines. The gift message is
		// attached to the first line and the order numbers to the last.
		assertEquals(List.of("Shipment S2", "Scarf\nGift_Message Happy day: 4.0Each (Each) $10.00, running total $10.00",
				"Hat: 1.0Each (Each) $10.00, running total $20.00", "Belt: 2.0Each (Each) $10.00, running total $30.00\nOrders: Y101, Y100"),
				lines("ShipmentLines"));
	}

	@Test
	void orderSummaryShowsIncludedForAComponentPricedForInformation() throws Exception {
		// A101, priced for information only, shows Included for its price and extended price and
		// adds 0.00 to its line total.
		assertEquals(List.of("Order Y300 for Ann Lee\nStore: Springfield,IL,62701\nBill to: Peoria,IL,61602", "A100: 2.00 at $50.00 = $100.00, line $100.00",
				"A101: 2.00 at Included = Included, line $0.00", "Subtotal $100.00 discounts $2.00 charges $5.00 taxes $8.25 total $108.25"),
				lines("OrderSummary"));
	}

	@Test
	void changeOrderSummaryKeepsADashPriceAndQuantity() throws Exception {
		// B200, which has no price or quantity, prints a dash for each but 0.00 for its totals.
		assertEquals(List.of("Change order Y400 for Ann Lee\nStore: Springfield,IL,62701\nBill to: Peoria,IL,61602", "A100: 4.00 at $25.00 = $100.00, line $100.00",
				"B200: - at - = $0.00, line $0.00", "Subtotal $100.00 charges $0.00 taxes $10.00 total $110.00"), lines("ChangeOrderSummary"));
	}

	@Test
	void returnOrderSummaryFormatsTheQuantitiesAndTheReturnTotal() throws Exception {
		// The total of 54.00 equals the returned 54.00, which is the 50.00 line plus 4.00 in
		// taxes.
		assertEquals(List.of("Return order Y500 for Ann Lee\nStore: Springfield,IL,62701\nBill to: Peoria,IL,61602",
				"A100: 2.00 of 3.00 at $25.00 = $50.00, line $50.00", "Returned $54.00 charges $0.00 taxes $4.00 total $54.00"), lines("ReturnOrderSummary"));
	}
}
