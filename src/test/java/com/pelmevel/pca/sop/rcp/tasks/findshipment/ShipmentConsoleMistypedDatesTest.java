/*
 * Drives the Shipment Console's SC_Between filter with date texts that cannot be parsed and checks
 * what the search sends. When both fields hold a non-date, GetShipmentList must be logged with
 * today's date as both the from and to bounds. When one field holds a real date and the other
 * still holds a non-date, the search must show RCV_Date_Err_Msg and add nothing to the call log.
 */
package com.pelmevel.pca.sop.rcp.tasks.findshipment;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.findshipment.wizardpages.SOPShipmentConsoleSearch;
import com.pelmevel.pca.sop.rcp.tasks.findshipment.wizards.SOPShipmentConsoleWizard;
import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.yfc.rcp.IYRCMessageDisplayer;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** The store's Shipment Console: dates typed that are no dates (31/31/xx) are searched as today; one beside a good date shows RCV_Date_Err_Msg. */
@Timeout(60)
class ShipmentConsoleMistypedDatesTest {
	@TempDir Path data;

	@Test
	void mistypedDatesAreSearchedAsToday() throws Exception {
		// Must be set before the data is loaded and the wizard is built, so both use this test's
		// folder.
		System.setProperty("pca.server.data", data.toString());
		Files.writeString(data.resolve("GetShipmentList.xml"), "<Shipments TotalNumberOfRecords='2'><Shipment ShipmentNo='MT1' ShipmentKey='MT-S1'/><Shipment ShipmentNo='MT2' ShipmentKey='MT-S2'/></Shipments>");
		// Null-answering proxy that stands in for the store window's message area, so the page's
		// messages go nowhere.
		YRCPlatformUI.setStatusLineManager(java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IYRCMessageDisplayer.class },
				(p, m, a) -> null)); // the store window's message area
		SOPApplicationContext.getInstance().loadApplicationData();
		Shell shell = new Shell(Display.getDefault());
		try {
			SOPShipmentConsoleWizard wizard = new SOPShipmentConsoleWizard(SOPShipmentConsoleWizard.FORM_ID, shell, SWT.NONE,
					new YRCEditorInput(YRCXmlUtils.createFromString("<ShipmentConsole/>").getDocumentElement(), new String[] { "" }, "ShipmentConsole"));
			Ui.pump();
			SOPShipmentConsoleSearch page = (SOPShipmentConsoleSearch) wizard.getCurrentPage();
			// Radio buttons set in code do not clear their siblings, so Day is cleared explicitly
			// before Between is selected.
			Button between = Ui.find(page, c -> "rdbtnBtw".equals(c.getData("name")));
			((Button) Ui.find(page, c -> "rdbtnDay".equals(c.getData("name")))).setSelection(false);
			between.setSelection(true);
			Ui.select(between); // SC_Between
			// Month 31 does not exist, so neither field can be read as a date.
			Ui.type(page, "txtFromDate", "31/31/xx");
			Ui.type(page, "txtToDate", "31/31/xx");
			page.doSearchAction(); // SC_Search
			// Pumps for a fixed 500 ms, since the condition never holds.
			Ui.pumpUntil(() -> false, 500);
			String log = Files.readString(data.resolve("api-calls.log"));
			int at = log.lastIndexOf(" GetShipmentList\n");
			assertTrue(at > 0, log);
			// LocalDate.toString gives the ISO form, such as 2026-12-20, which the expected
			// timestamps are built from.
			String sent = log.substring(at, log.indexOf("--- answer", at)), today = LocalDate.now().toString();
			// Both unreadable fields fall back to today, which spans 00:00:00 to 23:59:59.
			assertTrue(sent.contains("FromExpectedDeliveryDate=\"" + today + "T00:00:00\"") && sent.contains("ToExpectedDeliveryDate=\"" + today + "T23:59:59\""), sent);

			// Filled through Ui.closeDialogTitled; the assertion below looks in it for the message
			// key.
			List<String> texts = new ArrayList<>();
			Ui.closeDialogTitled("ERROR", texts);
			// Only From becomes a real date; To still holds 31/31/xx, which is the mixed case that
			// must be refused.
			Ui.type(page, "txtFromDate", "12/20/26");
			page.doSearchAction();
			// Waits up to 3 s for the first dialog text.
			Ui.pumpUntil(() -> !texts.isEmpty(), 3000);
			assertTrue(texts.contains("RCV_Date_Err_Msg"), texts.toString());
			// Compares the whole log with the copy taken before the second search; any new call
			// would make them differ.
			assertEquals(log, Files.readString(data.resolve("api-calls.log"))); // nothing sent
		} finally {
			shell.dispose();
			System.clearProperty("pca.server.data");
		}
	}
}
