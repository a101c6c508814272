/*
 * Runs the call-center client through Change Delivery Appointment twice on one work order and
 * checks that each saved appointment matches the day that was clicked. The canned answers offer
 * the 17th, 18th and 21st in a morning slot and an afternoon slot, and the suggested appointment
 * is the 17th from 09:00 to 13:00. Nested delegates, named by class in the client script, open the
 * change link and click a day. Day21 reuses Day18's run and changes only the day. The test asserts
 * on the printed "DAY" lines and on the two modifyWorkOrder entries in the log, in the order they
 * appear.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Link;
import org.eclipse.ui.IActionDelegate;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDApptCalendarDay;

/**
 * Change Delivery Appointment in the call-center client (a JVM of its own, needs a display): the slot view shows its calendar, and a day clicked
 * there (18, at the suggested slot) and one clicked in the day view (21, then its afternoon slot) are saved as clicked, not as the suggested 17th.
 */
class AppointmentCalendarDaysTest {
	@TempDir Path data;

	/** Run on the summary: the work order's Change_Appoinment link. */
	public static class ChangeAppointment implements IActionDelegate {
		/**
		 * Controls are matched by their "name" data, and only a visible link is taken.
		 */
		public void run(IAction action) { Ui.select(Ui.findInShells(c -> "lnkChangeAppointment".equals(c.getData("name")) && c.isVisible())); }

		public void selectionChanged(IAction action, ISelection selection) { }
	}

	/** Run on the appointment page: prints whether the calendar's day (18 or 21) and the afternoon slot are shown, then clicks the day; in the day view it then chooses that slot. */
	public static class Day18 implements IActionDelegate {
		/**
		 * Day21 overrides this, so a single run body serves both days.
		 */
		String day() { return "18"; }

		public void run(IAction action) {
			// A calendar cell's date is link markup, so day 18 matches "<a>18</a>".
			YCDApptCalendarDay d = Ui.findInShells(c -> c instanceof YCDApptCalendarDay && ("<a>" + day() + "</a>").equals(((YCDApptCalendarDay) c).getDate()));
			// This button's text is printed so the test can check that the 13:00 to 17:00 slot is
			// shown.
			Button slot = Ui.findInShells(c -> "radioButtons1".equals(c.getData("name")));
			System.out.println("DAY " + day() + " shown=" + d.isVisible() + " slot " + slot.getText());
			// A MouseDown sent on the cell's root panel is how the click on a day is simulated
			// here.
			d.getRootPanel().notifyListeners(SWT.MouseDown, new Event());
			// A visible Switch_To_Slot_View link means the page now shows the day view, and only
			// then is a slot chosen. The button is looked up again after the click, so the one
			// chosen is the button shown now.
			if (Ui.findInShells(c -> c instanceof Link && "<a>Switch_To_Slot_View</a>".equals(((Link) c).getText()) && c.isVisible()) != null) { // the day view lists the day's slots
				slot = Ui.findInShells(c -> "radioButtons1".equals(c.getData("name")));
				slot.setSelection(true);
				Ui.select(slot);
			}
		}

		public void selectionChanged(IAction action, ISelection selection) { }
	}

	/**
	 * Runs the same steps as Day18 on the 21st.
	 */
	public static class Day21 extends Day18 {
		String day() { return "21"; }
	}

	@Test
	void theSlotViewShowsItsCalendarAndEachDayClickedIsSaved() throws Exception {
		try (java.util.stream.Stream<Path> shipped = Files.list(Path.of("server-data"))) {
			// All shipped files are copied, with no filter on the file type.
			for (Path f : (Iterable<Path>) shipped::iterator) Files.copy(f, data.resolve(f.getFileName()));
		}
		// Seeds order OH1 with one delivery line, OL2, whose open work order is W2, together with
		// person P2 and node STORE1.
		Files.writeString(data.resolve("rows.sql"), "INSERT INTO YFS_PERSON_INFO (PERSON_INFO_KEY, FIRST_NAME, ADDRESS_LINE1) VALUES ('P2', 'Bob', '9 Elm Street');\n"
				+ "INSERT INTO YFS_ORDER_HEADER (ORDER_HEADER_KEY, ORDER_NO, ENTERPRISE_CODE, DOCUMENT_TYPE, SHIP_TO_KEY, CURRENCY) VALUES ('OH1', 'ORD-1', 'DEFAULT', '0001', 'P2', 'USD');\n"
				+ "INSERT INTO YFS_ORDER_LINE (ORDER_LINE_KEY, ORDER_HEADER_KEY, PRIME_LINE_NO, SUB_LINE_NO, ITEM_ID, UOM, ITEM_GROUP_CODE, ORDERED_QTY, DELIVERY_METHOD, SHIP_TO_KEY,"
				+ " CURRENT_WORK_ORDER_KEY) VALUES ('OL2', 'OH1', 1, 1, 'ITEM2', 'EACH', 'PROD', 1, 'DEL', 'P2', 'W2');\n"
				+ "INSERT INTO YFS_WORK_ORDER (WORK_ORDER_KEY, WORK_ORDER_NO, ORDER_LINE_KEY, QUANTITY_REQUIRED, STATUS, SHIP_TO_KEY, OPEN_WORK_ORDER_FLAG) VALUES ('W2', 'WO-2', 'OL2', 1, '1100', 'P2', 'Y');\n"
				+ "INSERT INTO YFS_SHIP_NODE (SHIP_NODE_KEY, SHIPNODE_KEY, SHIP_NODE) VALUES ('STORE1', 'STORE1', 'STORE1');\n");
		Files.writeString(data.resolve("getOrderList.xml"), "<OrderList><Order OrderHeaderKey='OH1' OrderNo='ORD-1' DocumentType='0001' EnterpriseCode='DEFAULT' DraftOrderFlag='N'/></OrderList>");
		Files.writeString(data.resolve("getSalesOrderDetails.OH1.xml"), "<Order OrderHeaderKey='OH1' OrderNo='ORD-1' DocumentType='0001' EnterpriseCode='DEFAULT'><PriceInfo Currency='USD'/><OrderLines/></Order>");
		Files.writeString(data.resolve("getPossibleSchedules.xml"), "<Promise><SuggestedOption><Option><PromiseLines><PromiseLine OrderLineKey='OL2'><Assignments>"
				+ "<Assignment ShipNode='STORE1' ProductAvailDate='2026-12-15' ShipDate='2026-12-15' EarliestShipDate='2026-12-15'/></Assignments></PromiseLine></PromiseLines></Option></SuggestedOption></Promise>");
		// The three dates are open in both slots, so either slot can be chosen on any of these
		// days.
		String dates = "<AvailableDates><AvailableDate Date='2026-12-17' CapacityAvailable='Y' RegionServiced='Y'/><AvailableDate Date='2026-12-18' CapacityAvailable='Y' RegionServiced='Y'/><AvailableDate Date='2026-12-21' CapacityAvailable='Y' RegionServiced='Y'/></AvailableDates>";
		// The suggested option is the 17th, 09:00 to 13:00, which neither save may keep.
		Files.writeString(data.resolve("getWorkOrderAppointmentOptions.xml"), "<Promise><SuggestedOption><Option FirstDate='2026-12-17'><Interactions><Interaction><Slots>"
				+ "<Slot StartTime='09:00:00' EndTime='13:00:00'>" + dates + "</Slot><Slot StartTime='13:00:00' EndTime='17:00:00'>" + dates + "</Slot></Slots></Interaction></Interactions>"
				+ "<PromiseServiceLines><PromiseServiceLine><Assignments><Assignment ApptStartTimestamp='2026-12-17T09:00:00' ApptEndTimestamp='2026-12-17T13:00:00'/></Assignments>"
				+ "</PromiseServiceLine></PromiseServiceLines></Option></SuggestedOption></Promise>");
		// "$" gives the binary names of the nested classes, which the client needs to load them by
		// name; a holds the package prefix of the appointment actions.
		String t = getClass().getName() + "$", a = "+com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.YCDAppointmentPageComposite";
		// The order is: search and open the order, start the task, click the change link, switch
		// view, click the 18th and save, then click the link again, click the 21st and save.
		List<String> out = Ui.callCenter(data, "rows.sql", "YCD_TASK_ADVANCED_ORDER_SEARCH+com.pelmevel.pca.ycd.rcp.tasks.orderSearch.actions.SearchAction+YCD_TASK_CHANGE_DELIVERY_APPOINTMENT+"
				+ t + "ChangeAppointment" + a + "SwitchAction+" + t + "Day18" + a + "SaveAction+" + t + "ChangeAppointment+" + t + "Day21" + a + "SaveAction");
		// Both days must report that they were shown with the afternoon slot, and no printed line
		// may contain "Exception".
		assertTrue(out.contains("DAY 18 shown=true slot slotString: 13:00 17:00") && out.contains("DAY 21 shown=true slot slotString: 13:00 17:00")
				&& out.stream().noneMatch(l -> l.contains("Exception")), String.join("\n", out));
		String log = Files.readString(data.resolve("api-calls.log"));
		// Searching from first + 1 finds the second modifyWorkOrder call, so the first save is the
		// text between the two positions.
		int first = log.indexOf(" modifyWorkOrder\n"), second = log.indexOf(" modifyWorkOrder\n", first + 1);
		// The 18th keeps the suggested slot's 09:00 start because it was clicked in the slot view;
		// the 21st starts at 13:00 because the afternoon slot was chosen in the day view.
		assertTrue(log.substring(first, second).contains("PromisedApptStartDate=\"2026-12-18T09:00:00\"")
				&& log.substring(second).contains("PromisedApptStartDate=\"2026-12-21T13:00:00\""), log.substring(first));
	}
}
