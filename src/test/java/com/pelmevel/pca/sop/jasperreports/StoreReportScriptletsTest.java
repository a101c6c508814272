/*
 * Fills reports under reports/sop through ReportRunner and compares the text of every printed text
 * element, in page order. Data comes either from the XML file named after the report or from XML
 * written to a temp folder. The expectations pin down several behaviours. Store address parts are
 * joined, and missing ones are skipped. Shipment dates print as MM/dd/yyyy. Lines are priced and
 * totalled, and sums are rounded to cents. Bill of lading subreports are chosen by report name.
 * Label text changes when data is missing.
 */
package com.pelmevel.pca.sop.jasperreports;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.pca.tools.ReportRunner;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;

/** Fills the reports in reports/sop with their data and checks the text the scriptlets produced. */
class StoreReportScriptletsTest {

	/**
	 * The store line expected from the default count data, with every address part present.
	 */
	static final String STORE = "Store 12 1 Main St Suite 4 Mall West Gate B Floor 2 Unit 7 Springfield 62701 IL US";

	@TempDir
	File dir;

	/**
	 * Keeps only the JRPrintText elements, taking each one's getFullText page by page in element
	 * order, so the expected lists follow the layout order.
	 */
	static List<String> lines(String report, File xml) throws Exception {
		List<String> lines = new ArrayList<>();
		for (JRPrintPage page : ReportRunner.fill(new File("reports/sop/" + report + ".jrxml"), xml).getPages())
			for (JRPrintElement e : page.getElements())
				if (e instanceof JRPrintText)
					lines.add(((JRPrintText) e).getFullText());
		return lines;
	}

	/**
	 * Uses the data file next to the report, reports/sop/<name>.xml.
	 */
	static List<String> lines(String report) throws Exception {
		return lines(report, new File("reports/sop/" + report + ".xml"));
	}

	/**
	 * Every call overwrites the same data.xml, so a returned File must be used before the next
	 * call.
	 */
	private File xml(String text) throws Exception {
		return Files.writeString(new File(dir, "data.xml").toPath(), text).toFile();
	}

	@Test
	void acknowledgementJoinsTheStoreAddressAndFormatsEachShipment() throws Exception {
		// Customer names print last name first: CustomerFirstName Ann and CustomerLastName Lee
		// give "Lee Ann".
		assertEquals(List.of("Store: Store 12 1 Main St Suite 4 Mall West Springfield 62701 IL", "S1 shipped 01/06/2008 to Lee Ann",
				"S2 shipped 02/11/2008 to Ray Bob"), lines("Acknowledgement"));
	}

	@Test
	void packingSlipPricesWholeQuantitiesAndTotalsTheLines() throws Exception {
		// The total is the sum of the line amounts: 7.5 + 20.0 + 0.0 = 27.5.
		assertEquals(List.of("Shipment S1 of 01/06/2008", "A100 qty 3 amount $ 7.5", "B200 qty 2 amount $ 20.0", "C300 qty 1 amount $ 0.0",
				"Total $ 27.5"), lines("PackingSlip"));
	}

	@Test
	void acknowledgementLeavesOutTheStoreAddressLinesThatAreMissing() throws Exception {
		// StoreAddressLine1 is the only address line given. The missing lines drop out with their
		// separators, leaving single spaces.
		assertEquals("Store: Store 12 1 Main St Springfield 62701 IL", lines("Acknowledgement", xml("<Shipments StoreName=\"Store 12\" StoreAddressLine1=\"1 Main St\" "
				+ "StoreCity=\"Springfield\" StoreZipCode=\"62701\" StoreState=\"IL\"><Shipment ShipmentNo=\"S1\"/></Shipments>")).get(0));
	}

	@Test
	void aShipmentDateWithoutATimeIsFormattedToo() throws Exception {
		// ShipmentDate holds only the date 2008-01-06, and both reports still print 01/06/2008.
		assertEquals("Shipment S1 of 01/06/2008", lines("PackingSlip", xml("<Shipment ShipmentNo=\"S1\" ShipmentDate=\"2008-01-06\"><Line ItemID=\"A100\" UnitPrice=\"2.5\" OrderedQty=\"3\"/></Shipment>")).get(0));
		assertEquals("S1 shipped 01/06/2008 to Lee Ann", lines("Acknowledgement",
				xml("<Shipments><Shipment ShipmentNo=\"S1\" ShipmentDate=\"2008-01-06\" CustomerFirstName=\"Ann\" CustomerLastName=\"Lee\"/></Shipments>")).get(1));
	}

	@Test
	void billOfLadingPicksTheSubreportsAndHidesAnEmptyProNumber() throws Exception {
		// reportname selects the subreports. Each supplement name, including the lower-case one,
		// maps to a Main and Suppl pair. The second record's PRO number prints as "no PRO".
		assertEquals(List.of("/SOP_BOLPrint.jasper -> SOP_BOLPrint.jasper, PRO PRO-1",
				"/SOP_BOLCarrierSupplement.jasper -> SOP_BOLCarrierSupplementPrintMain.jasper + SOP_BOLCarrierSupplementPrintSuppl.jasper, no PRO",
				"/sop_bolsupplement.jasper -> SOP_BOLSupplementPrintMain.jasper + SOP_BOLSupplemntPrintSuppl.jasper, PRO PRO-3"),
				lines("BillOfLading"));
	}

	@Test
	void billOfLadingWithoutAProNumberHidesItsSection() throws Exception {
		// With no PRO attribute at all, the section is hidden just as for an empty one.
		assertEquals(List.of("/SOP_BOLPrint.jasper -> SOP_BOLPrint.jasper, no PRO"), lines("BillOfLading", xml("<Bols><Bol reportname=\"/SOP_BOLPrint.jasper\"/></Bols>")));
	}

	@Test
	void countReportsJoinTheStoreAddressAndSumOrValueTheVariances() throws Exception {
		// The running total adds each variance: 12.5, then 12.5 - 5.0 = 7.5, then 7.5 + 0.25 =
		// 7.75. The absolute total adds magnitudes: 12.5 + 5.0 + 0.25 = 17.75.
		assertEquals(List.of("Store: " + STORE, "A100 variance 12.5, running total $ 12.5", "B200 variance -5.0, running total $ 7.5",
				"C300 variance 0.25, running total $ 7.75", "Total variance $ 7.75, absolute $ 17.75"), lines("CycleCountVariance"));
		// CycleCountWorkSheet is checked only for its store line, and StoreDetails prints nothing
		// besides it.
		assertEquals("Store: " + STORE, lines("CycleCountWorkSheet").get(0));
		assertEquals(List.of("Store: " + STORE), lines("StoreDetails"));
		assertEquals(List.of("A100 counted 10.0 worth 50.0, on hand 6.0 worth 30.0", "B200 counted 3.0 worth 10.5, on hand 5.0 worth 17.5"),
				lines("PhysicalCountVariance"));
	}

	@Test
	void countReportsLeaveOutMissingAddressLinesAndRoundTheTotalsToCents() throws Exception {
		// In double arithmetic 0.2 + 1.1 gives 1.3000000000000003, so the expected 1.3 shows that
		// the sums are rounded to cents.
		File data = xml("<CycleCount StoreName=\"Store 12\" StoreAddressLine1=\"1 Main St\" StoreCity=\"Springfield\" StoreZipCode=\"62701\" StoreState=\"IL\" "
				+ "StoreCountry=\"US\"><Line ItemID=\"A100\" Variance=\"0.2\"/><Line ItemID=\"B200\" Variance=\"1.1\"/></CycleCount>");
		assertEquals(List.of("Store: Store 12 1 Main St Springfield 62701 IL US", "A100 variance 0.2, running total $ 0.2",
				"B200 variance 1.1, running total $ 1.3", "Total variance $ 1.3, absolute $ 1.3"), lines("CycleCountVariance", data));
		assertEquals("Store: Store 12 1 Main St Springfield 62701 IL US", lines("CycleCountWorkSheet", data).get(0));
	}

	@Test
	void physicalCountLineWithoutVarianceGetsNoValue() throws Exception {
		// When VarianceQuantity and VarianceValue are zero, both worth fields are left empty
		// instead of printing 0.
		assertEquals(List.of("C300 counted 5.0 worth , on hand 5.0 worth "), lines("PhysicalCountVariance",
				xml("<PhysicalCount><Line ItemID=\"C300\" CountQuantity=\"5\" OnHandQuantity=\"5\" VarianceQuantity=\"0\" VarianceValue=\"0\"/></PhysicalCount>")));
	}

	@Test
	void receivingLabelsShowTheAddressTheDateAndTheCustomerOrTheNoOrderLabel() throws Exception {
		// With orders present, the title's first line is empty, the address parts are joined with
		// commas, and each line names its own order.
		assertEquals(List.of("\nStore: 1 Main St, Suite 4, Springfield, 62701, IL, US\nOrdered 01/06/2008", "A100 for order Y100", "B200 for order Y101"),
				lines("ReceivingCustomerLabel"));
		assertEquals("Customer Ann,Lee, ordered 01/06/2008", lines("CustomerLabel").get(0));
		// With only StoreCity and no order, the title begins with No Sales Orders Found and the
		// date stays blank. The customer label keeps its commas around the empty names.
		File noOrder = xml("<Receipt StoreCity=\"Springfield\"><Line ItemID=\"A100\"/></Receipt>");
		assertEquals("No Sales Orders Found\nStore: Springfield\nOrdered  ", lines("ReceivingCustomerLabel", noOrder).get(0));
		assertEquals("Customer ,, ordered  ", lines("CustomerLabel", noOrder).get(0));
	}

	/** The last line of the title. */
	private static String label(List<String> lines) {
		// Splitting with limit -1 keeps trailing empty strings, so a title ending in a newline
		// yields "" as its last line rather than the line before it.
		String[] title = lines.get(0).split("\n", -1);
		return title[title.length - 1];
	}

	@Test
	void receivingDiscrepancyLabelsTheReceiptAndCostsEachLine() throws Exception {
		// With the default data, the title ends with No Discrepancy Found, and each line shows its
		// quantity and cost.
		assertEquals(List.of("Store 12\n1 Main St Suite 4 Mall West Gate B Floor 2 Unit 7 Springfield 62701 IL US\nNo Discrepancy Found",
				"A100 quantity 2.0 cost 6.5", "B200 quantity 3.0 cost 4.5"), lines("ReceivingDiscrepancy"));
		// A single line with Dqy 1 and unitcost 2, shared by both receipts below.
		String line = "<Line ItemID=\"A100\" Dqy=\"1\" unitcost=\"2\"/></Receipt>";
		// An order weight and a shipment weight of zero give the not-recorded label.
		assertEquals("Receiving has not been recorded yet", label(lines("ReceivingDiscrepancy", xml("<Receipt Orderweight=\"0\" shipmentweight=\"0\">" + line))));
		// An order number with order weight 5 and shipment weight 0 leaves the title's last line
		// empty.
		assertEquals("", label(lines("ReceivingDiscrepancy", xml("<Receipt OrderNo=\"Y1\" Orderweight=\"5\" shipmentweight=\"0\">" + line))));
	}
}
