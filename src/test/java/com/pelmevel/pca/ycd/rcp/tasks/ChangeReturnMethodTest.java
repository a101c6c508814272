/*
 * Drives the return-method wizard end to end against a file-backed server.
 * openTheFulfillmentOptions writes canned API answers into a temporary directory and upserts
 * matching database rows. It then opens the wizard in a dialog and, from a timer callback, presses
 * Next before handing the wizard to each test's step. The server's api-calls.log is the evidence:
 * log() reads it, and the tests cut a call's input out of it, ending at the "--- answer" marker.
 * While closing is set, closeMessages records and closes stray pop-ups, so they neither block the
 * modal dialog nor go unreported.
 */
package com.pelmevel.pca.ycd.rcp.tasks;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.changeReturnMethod.actions.YCDChangeReturnMethodNextAction;
import com.pelmevel.pca.ycd.rcp.tasks.changeReturnMethod.wizardpages.YCDChangeReturnFulfillmentOptionsWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeReturnMethod.wizards.YCDChangeReturnMethodWizard;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** Change Return Method on a confirmed return of two lines: Next saves the return node and shows the fulfillment options of the return, with its enterprise, whose option applied is saved by its Next. */
class ChangeReturnMethodTest {
	/**
	 * Fresh per test and set as pca.server.data, so it holds both the answers the server reads and
	 * the log it writes.
	 */
	@TempDir Path data;
	/**
	 * Title and label texts of each shell closeMessages closed, passed as assertion messages so a
	 * failure shows what the pages complained about.
	 */
	private final List<String> dialogs = new ArrayList<>();
	/**
	 * Gate for the closer's timer loop: set just before the wizard opens and cleared in
	 * finishCalls, which ends the loop at its next tick.
	 */
	private boolean closing;
	/**
	 * The test's parent shell, which the closer must leave open.
	 */
	private Shell host;

	@AfterEach
	void finishCalls() {
		// The condition is never true, so this just pumps events for a second, letting late
		// asynchronous calls finish before the data property is cleared.
		Ui.pumpUntil(() -> false, 1000);
		closing = false;
		System.clearProperty("pca.server.data");
		// Removes the cached Uom entry so a later test loads it again instead of reusing this
		// one's.
		YCDApplicationContext.getInstance().getCacheManager().removeCachedObject("Uom");
	}

	private void closeMessages() {
		// Every 300 ms while closing holds, closes each open shell other than the host and the
		// "Flow" dialog that runs the wizard.
		Display.getDefault().timerExec(300, () -> {
			if (!closing) return;
			for (Shell s : Display.getDefault().getShells())
				if (s != host && !s.isDisposed() && !"Flow".equals(s.getText())) {
					List<String> texts = new ArrayList<>();
					// The predicate always answers false, so the search only serves to collect the
					// text of each Label it visits.
					Ui.find(s, c -> { if (c instanceof Label) texts.add(((Label) c).getText()); return false; });
					dialogs.add(s.getText() + ": " + texts);
					s.close();
				}
			// Reschedules itself, so the loop keeps running until a tick finds closing false.
			closeMessages();
		});
	}

	@Test
	void nextSavesTheNodeAndShowsTheReturnsFulfillmentOptions() throws Exception {
		List<String> rows = new ArrayList<>();
		// Flattens each row of the page's table into one string, each cell followed by a pipe,
		// e.g. "CR-I1|…|" for the first line.
		String log = openTheFulfillmentOptions(w -> {
			Table t = Ui.find(w.getCurrentPage(), c -> c instanceof Table);
			for (TableItem it : t.getItems()) {
				StringBuilder b = new StringBuilder();
				for (int c = 0; c < t.getColumnCount(); c++) b.append(it.getText(c)).append('|');
				rows.add(b.toString());
			}
		});
		// The first Next must have saved through changeOrder; the dialogs list explains a missing
		// call.
		assertTrue(log.contains(" changeOrder\n"), dialogs.toString());
		// The input of the first changeOrder, from its header up to the next answer marker.
		String save = log.substring(log.indexOf(" changeOrder\n"), log.indexOf("--- answer", log.indexOf(" changeOrder\n")));
		// Both return lines must go out with ship node CR-DC, the first line before the second.
		assertTrue(save.matches("(?s).*OrderLineKey=\"CR-RL1\" ShipNode=\"CR-DC\".*OrderLineKey=\"CR-RL2\" ShipNode=\"CR-DC\".*"), save);
		assertFalse(dialogs.toString().contains("Enterprise was not passed"), dialogs.toString());
		// lastIndexOf picks the most recent getCarrierServiceList call, which must carry the
		// return's enterprise as calling organization.
		assertTrue(log.substring(log.lastIndexOf(" getCarrierServiceList\n")).contains("CallingOrganizationCode=\"CR-E\""), "the page's calls lack the return's enterprise");
		assertEquals(2, rows.size(), rows.toString());
		// One row per return line, in line order.
		assertTrue(rows.get(0).contains("CR-I1") && rows.get(1).contains("CR-I2"), rows.toString());
	}

	@Test
	void theShipOptionAppliedToBothLinesIsSavedByTheFulfillmentOptionsNext() throws Exception {
		// One-element array so the lambda can set it; it is checked only after the dialog has
		// closed.
		boolean[] shipEnabled = new boolean[1];
		String log = openTheFulfillmentOptions(w -> {
			Composite page = w.getCurrentPage();
			Button all = Ui.find(page, c -> "chkCheckAll".equals(c.getData("name")));
			all.setSelection(true);
			// setSelection alone sends no SWT selection event, so the listener is fired
			// explicitly.
			Ui.select(all); // Check_all
			Button ship = Ui.find(page, c -> "radDelivery".equals(c.getData("name")));
			shipEnabled[0] = ship.isEnabled();
			// Returning early leaves the dialog to close; the assertion below then reports the
			// disabled option.
			if (!shipEnabled[0]) return;
			ship.setSelection(true);
			Ui.select(ship); // DO_Ship
			Combo address = Ui.find(page, c -> "cmbShipToAddress".equals(c.getData("name")));
			// Selects the entry showing the order's ship-to address; if several entries match, the
			// last one wins.
			for (int i = 0; i < address.getItemCount(); i++) if (address.getItem(i).contains("1 Mill Road")) address.select(i);
			Ui.select(address);
			Ui.pick(page, "cmbCarrierService", "Next Day");
			Ui.select(Ui.find(page, c -> "btnApplyDelivery".equals(c.getData("name"))));
			Ui.select(Ui.find(w, c -> "bttnNext".equals(c.getData("name"))));
			// Waits for at least two changeOrder calls: with two logged, split yields three
			// pieces, so the length exceeds 2.
			Ui.pumpUntil(() -> log().split(" changeOrder\n").length > 2, 8000);
		});
		assertTrue(shipEnabled[0], "DO_Ship not enabled for the checked lines");
		int at = log.lastIndexOf(" changeOrder\n");
		// The last changeOrder must be a second call, not the first Next's save.
		assertTrue(log.indexOf(" changeOrder\n") < at, dialogs.toString());
		String save = log.substring(at, log.indexOf("--- answer", at));
		// Each line must carry the NEXTDAY carrier, delivery method SHP and person key CR-P1,
		// which comes from getSalesOrderDetails' ship-to, with the first line before the second.
		assertTrue(save.matches("(?s).*CarrierServiceCode=\"NEXTDAY\" DeliveryMethod=\"SHP\" OrderLineKey=\"CR-RL1\".*PersonInfoKey=\"CR-P1\".*"
				+ "CarrierServiceCode=\"NEXTDAY\" DeliveryMethod=\"SHP\" OrderLineKey=\"CR-RL2\".*PersonInfoKey=\"CR-P1\".*"), save);
	}

	/** Writes a return of two lines, opens Change Return Method on it, runs its Next and then step on the fulfillment options page; returns api-calls.log. */
	private String openTheFulfillmentOptions(java.util.function.Consumer<YCDChangeReturnMethodWizard> step) throws Exception {
		// The server reads its answers from this directory and appends api-calls.log there.
		System.setProperty("pca.server.data", data.toString());
		try (java.util.stream.Stream<Path> shipped = Files.list(Path.of("server-data"))) {
			// Shipped defaults go in first; the writes below overwrite any file of the same name,
			// since writeString truncates.
			for (Path f : (Iterable<Path>) shipped::iterator) Files.copy(f, data.resolve(f.getFileName()));
		}
		Files.writeString(data.resolve("getOrganizationHierarchy.CR-E.xml"), "<Organization OrganizationCode='CR-E' LocaleCode='en_US_EST'/>"); // the enterprise's locale, as DEFAULT's
		// %1$s is the line number, so one argument sets the key, prime line number and item of a
		// line, e.g. format(line, 2) gives CR-RL2 and CR-I2.
		String line = "<OrderLine OrderLineKey='CR-RL%1$s' PrimeLineNo='%1$s' ItemGroupCode='PROD' OrderedQty='1' DeliveryMethod='SHP' ShipNode='CR-DC'>"
				+ "<Item ItemID='CR-I%1$s' ProductClass='GOOD' UnitOfMeasure='EACH'/><ItemDetails ItemID='CR-I%1$s' UnitOfMeasure='EACH'>"
				+ "<PrimaryInformation IsShippingAllowed='Y' IsPickupAllowed='Y' IsDeliveryAllowed='N'/></ItemDetails></OrderLine>";
		Files.writeString(data.resolve("getReturnFulfillmentDetails.xml"), "<Order OrderHeaderKey='CR-RH1' EnterpriseCode='CR-E' DocumentType='0003'><PriceInfo Currency='USD'/><OrderLines>"
				+ String.format(line, 1) + String.format(line, 2) + "</OrderLines></Order>");
		// The per-order answer for the return's header key; its ship-to supplies the address entry
		// and person key the second test expects.
		Files.writeString(data.resolve("getSalesOrderDetails.CR-RH1.xml"), "<Order OrderHeaderKey='CR-RH1' EnterpriseCode='CR-E' DocumentType='0003'>"
				+ "<PersonInfoShipTo PersonInfoKey='CR-P1' AddressLine1='1 Mill Road' ZipCode='02110'/><OrderLines>" + String.format(line, 1) + String.format(line, 2) + "</OrderLines></Order>");
		// The second test picks "Next Day", whose code NEXTDAY must appear in the save.
		Files.writeString(data.resolve("getCarrierServiceList.xml"), "<CarrierServiceList><CarrierService CarrierServiceCode='GROUND' CarrierServiceDesc='Ground'/>"
				+ "<CarrierService CarrierServiceCode='NEXTDAY' CarrierServiceDesc='Next Day'/></CarrierServiceList>");
		String pl = "<PromiseLine LineId='%s'><Assignments><Assignment ShipNode='CR-DC'/></Assignments></PromiseLine>";
		// Assigns both lines to node CR-DC.
		Files.writeString(data.resolve("findInventory.xml"), "<Promise><SuggestedOption><Option><PromiseLines>"
				+ String.format(pl, "CR-RL1") + String.format(pl, "CR-RL2") + "</PromiseLines></Option></SuggestedOption></Promise>");
		// MERGE upserts these rows, so the second test in this class rewrites the rows the first
		// one left behind instead of failing on duplicate keys.
		try (java.sql.Connection c = com.pelmevel.yfc.dblayer.YFCDBContext.openConnection(); java.sql.Statement st = c.createStatement()) {
			st.execute("MERGE INTO YFS_ORGANIZATION (ORGANIZATION_KEY, ORGANIZATION_CODE, INVENTORY_ORGANIZATION_CODE) VALUES ('CR-E', 'CR-E', 'CR-E')");
			st.execute("MERGE INTO YFS_PERSON_INFO (PERSON_INFO_KEY, FIRST_NAME, ADDRESS_LINE1, ZIP_CODE) VALUES ('CR-P1', 'Ada', '1 Mill Road', '02110')");
			st.execute("MERGE INTO YFS_ORDER_HEADER (ORDER_HEADER_KEY, ORDER_NO, ENTERPRISE_CODE, DOCUMENT_TYPE, BILL_TO_KEY, SHIP_TO_KEY) VALUES ('CR-RH1', 'CR-RET', 'CR-E', '0003', 'CR-P1', 'CR-P1')");
			for (int l = 1; l <= 2; l++)
				st.execute("MERGE INTO YFS_ORDER_LINE (ORDER_LINE_KEY, ORDER_HEADER_KEY, PRIME_LINE_NO, SUB_LINE_NO, ITEM_ID, UOM, ORDERED_QTY) VALUES ('CR-RL" + l + "', 'CR-RH1', " + l + ", 1, 'CR-I" + l + "', 'EACH', 1)");
			st.execute("MERGE INTO YFS_PERSON_INFO (PERSON_INFO_KEY, FIRST_NAME, ADDRESS_LINE1, CITY) VALUES ('CR-P2', 'Returns', '9 Dock Street', 'Boston')");
			// The ship node's address points at the person row inserted just above.
			st.execute("MERGE INTO YFS_SHIP_NODE (SHIP_NODE_KEY, SHIPNODE_KEY, SHIP_NODE, SHIP_NODE_ADDRESS_KEY) VALUES ('CR-DC', 'CR-DC', 'CR-DC', 'CR-P2')");
		}
		try { // the user's organizations, as at start; the help setup last needs the platform's registry
			YCDApplicationContext.getInstance().loadApplicationData();
		} catch (NullPointerException noRegistry) { }
		// Recorded as host so the closer spares it.
		Shell shell = host = new Shell(Display.getDefault());
		closing = true;
		closeMessages();
		try { // as the return editor opens the task on the return summary's order
			Element ret = YRCXmlUtils.createFromString("<Order OrderHeaderKey='CR-RH1' OrderNo='CR-RET' EnterpriseCode='CR-E' DocumentType='0003'/>").getDocumentElement();
			HashMap<String, Element> config = new HashMap<>();
			config.put("PageInfo", YRCXmlUtils.createFromString("<Page PageName='ChangeReturnMethod'/>").getDocumentElement());
			// The task configuration names the page through its PageInfo element.
			YCDChangeReturnMethodWizard w = new YCDChangeReturnMethodWizard(shell, 0, new YCDEditorInput(ret, ret, new String[] { "OrderHeaderKey" }, "YCD_TASK_CHANGE_RETURN_METHOD", config));
			// Runs inside the event loop of the dialog opened below; the finally block closes the
			// wizard's shell so open() returns even if a wait or step throws.
			Display.getDefault().timerExec(500, () -> {
				try {
					// Waits until the wizard's initial load has asked for the return's details.
					Ui.pumpUntil(() -> log().contains(" getCompleteReturnOrderDetails\n"), 8000);
					new YCDChangeReturnMethodNextAction().execute(null); // Next
					// Waits for the options page and for a second getSalesOrderDetails call after
					// the first Next.
					Ui.pumpUntil(() -> w.getCurrentPage() instanceof YCDChangeReturnFulfillmentOptionsWizardPage && log().split(" getSalesOrderDetails\n").length > 2, 8000);
					// Lets the page's remaining calls settle before the step touches its widgets.
					Ui.pumpUntil(() -> false, 1500);
					step.accept(w);
				} finally { w.getShell().close(); }
			});
			// Blocks until the callback closes the wizard's shell.
			new YRCDialog(w, 1000, 700, "Flow", null).open();
		} finally {
			shell.dispose();
		}
		return log();
	}

	/**
	 * Answers an empty string before anything is logged, so the polling conditions simply stay
	 * false.
	 */
	private String log() {
		try {
			Path f = data.resolve("api-calls.log");
			return Files.exists(f) ? Files.readString(f) : "";
		} catch (java.io.IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
	}
}
