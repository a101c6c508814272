/*
 * Opens the store's Shipment Console wizard with a canned GetShipmentList answer and switches its
 * date filter to SC_Between. It then picks days through the calendar buttons. The picked days must
 * appear in the text fields in the M/d/yy format. After SC_Search, the logged GetShipmentList
 * input must carry them as server timestamps covering whole days. The pick helper queues the
 * calendar choice on the event loop before clicking, because the calendar only exists once the
 * click has opened it.
 */
package com.pelmevel.pca.sop.rcp.tasks.findshipment;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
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

/** The store's Shipment Console: days picked in the calendar of SC_Between show in the user's format and are searched as server dates. */
@Timeout(60)
class ShipmentConsoleCalendarDatesTest {
	/**
	 * Folder the app's server data and call log are read from, through pca.server.data.
	 */
	@TempDir Path data;

	/** Clicks the calendar button and, in the calendar it opens, double-clicks the day. */
	private static void pick(SOPShipmentConsoleSearch page, String button, LocalDate day) {
		// Queued before the click and run on a later pass of the event loop, by which time the
		// click below has opened the calendar shell.
		Display.getDefault().asyncExec(() -> {
			for (Shell s : Display.getDefault().getShells()) {
				// Shells without a DateTime control are skipped, so only the calendar's shell is
				// touched.
				DateTime cal = Ui.find(s, c -> c instanceof DateTime);
				if (cal == null) continue;
				// SWT months count from 0, so a day in December 2026 is set as (2026, 11, day).
				cal.setDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
				// DefaultSelection is the event a double-click on a calendar day fires, which the
				// calendar takes as choosing that day.
				cal.notifyListeners(SWT.DefaultSelection, new Event());
			}
		});
		// The calendar button is found by its "name" data value, not by its text.
		Ui.select(Ui.find(page, c -> button.equals(c.getData("name"))));
	}

	@Test
	void calendarDaysShowInTheUsersFormatAndAreSearchedAsServerDates() throws Exception {
		System.setProperty("pca.server.data", data.toString());
		// Canned answer the search receives.
		Files.writeString(data.resolve("GetShipmentList.xml"), "<Shipments TotalNumberOfRecords='2'><Shipment ShipmentNo='SC1' ShipmentKey='SC-S1'/><Shipment ShipmentNo='SC2' ShipmentKey='SC-S2'/></Shipments>");
		// A proxy whose every method returns null stands in for the store window's message area,
		// so the page's messages have somewhere to go.
		YRCPlatformUI.setStatusLineManager(java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IYRCMessageDisplayer.class },
				(p, m, a) -> null)); // the store window's message area, which the page's instructions go to
		SOPApplicationContext.getInstance().loadApplicationData();
		Shell shell = new Shell(Display.getDefault());
		try {
			SOPShipmentConsoleWizard wizard = new SOPShipmentConsoleWizard(SOPShipmentConsoleWizard.FORM_ID, shell, SWT.NONE,
					new YRCEditorInput(YRCXmlUtils.createFromString("<ShipmentConsole/>").getDocumentElement(), new String[] { "" }, "ShipmentConsole"));
			Ui.pump();
			SOPShipmentConsoleSearch page = (SOPShipmentConsoleSearch) wizard.getCurrentPage();
			// Radio buttons set in code do not clear their siblings, so Day is cleared and Between
			// set by hand before the selection event is fired.
			Button between = Ui.find(page, c -> "rdbtnBtw".equals(c.getData("name")));
			((Button) Ui.find(page, c -> "rdbtnDay".equals(c.getData("name")))).setSelection(false);
			between.setSelection(true);
			Ui.select(between); // SC_Between
			// Days in the future, a week apart, so the from and to values differ.
			LocalDate from = LocalDate.now().plusDays(3), to = LocalDate.now().plusDays(10);
			pick(page, "lblCalendarFromDate", from);
			pick(page, "lblCalendarToDate", to);
			// For example, 2026-12-20 shows as 12/20/26.
			DateTimeFormatter user = DateTimeFormatter.ofPattern("M/d/yy"); // en_US's short date
			assertEquals(from.format(user), ((Text) Ui.find(page, c -> "txtFromDate".equals(c.getData("name")))).getText());
			assertEquals(to.format(user), ((Text) Ui.find(page, c -> "txtToDate".equals(c.getData("name")))).getText());
			page.doSearchAction(); // SC_Search
			// The condition is always false, so this just pumps events for 500 ms to let the
			// search finish.
			Ui.pumpUntil(() -> false, 500);
			String log = Files.readString(data.resolve("api-calls.log"));
			// lastIndexOf takes the most recent GetShipmentList call, which is the one this search
			// made.
			int at = log.lastIndexOf(" GetShipmentList\n");
			assertTrue(at > 0, log);
			// Slices that call from its header up to its answer, so only the input is checked.
			String sent = log.substring(at, log.indexOf("--- answer", at));
			// The from day starts at 00:00:00 and the to day ends at 23:59:59; for a to-date of
			// 2026-12-20 the call carries ToExpectedDeliveryDate="2026-12-20T23:59:59".
			assertTrue(sent.contains("FromExpectedDeliveryDate=\"" + from + "T00:00:00\"") && sent.contains("ToExpectedDeliveryDate=\"" + to + "T23:59:59\""), sent);
		} finally {
			shell.dispose();
			// Cleared so later tests do not read this test's folder.
			System.clearProperty("pca.server.data");
		}
	}
}
