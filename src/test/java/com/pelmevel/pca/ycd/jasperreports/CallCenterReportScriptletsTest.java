package com.pelmevel.pca.ycd.jasperreports;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.pelmevel.pca.tools.ReportRunner;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintText;

/** Fills the reports in reports/ycd with their data and checks the text the scriptlets produced. */
class CallCenterReportScriptletsTest {

	static List<String> lines(String report) throws Exception {
		List<String> lines = new ArrayList<>();
		for (JRPrintElement e : ReportRunner.fill(new File("reports/ycd/" + report + ".jrxml"), new File("reports/ycd/" + report + ".xml"))
				.getPages().get(0).getElements())
			if (e instanceof JRPrintText)
				lines.add(((JRPrintText) e).getFullText());
		return lines;
	}

	@Test
	void acknowledgementFormatsTheDateTheCustomerAndTheStoreAddress() throws Exception {
		assertEquals(List.of("Shipment S1 of 01/06/2008 for Lee Ann\nStore: 1 Main St Suite 4 Mall West Springfield 62701 IL"),
				lines("Acknowledgement"));
	}

	@Test
	void pickTicketListsEachOrderNumberOnceAfterTheLastLine() throws Exception {
		assertEquals(List.of("Shipment S1 of 01/06/2008 for Ann Lee", "A100 from order Y100", "B200 from order Y101", "C300 from order Y100",
				"Orders: Y101, Y100"), lines("PickTicket"));
	}

	@Test
	void exchangeOrderSummaryJoinsTheCityLinesAndTheName() throws Exception {
		assertEquals(List.of("Exchange order Y200 for Ann Lee\nStore: Springfield,IL,62701\nBill to: Peoria,IL,61602"),
				lines("ExchangeOrderSummary"));
	}
}
