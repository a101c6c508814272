/*
 * Runs store-task wizards in an SWT dialog against answer files the tests write to a temp
 * directory, and checks how each page treats scanned items. inDialog points the client at that
 * directory through system properties, loads the application data, and opens the wizard. It then
 * runs the test's steps on a timer once the dialog's event loop is running. closeMessages re-arms
 * itself every 300 ms while closing is true, and records then closes every other shell. scan types
 * an item, fires the page's listener and waits until api-calls.log shows one more
 * getCompleteItemList call. The return-entry test instead starts the client through Ui.callCenter,
 * with action delegates from this class that type items and print table rows.
 */
package com.pelmevel.pca.ycd.rcp.tasks;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IActionDelegate;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.packShipment.wizardpages.YCDPackContainerWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.packShipment.wizards.YCDPackShipmentWizard;
import com.pelmevel.pca.ycd.rcp.tasks.receiveContainers.wizardpages.YCDReceiveContainers;
import com.pelmevel.pca.ycd.rcp.tasks.receiveContainers.wizardpages.YCDReceiveItems;
import com.pelmevel.pca.ycd.rcp.tasks.receiveContainers.wizards.YCDReceiveContainersWizard;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryLineSelectionPage;
import com.pelmevel.shared.dbclasses.YFS_ItemDBHome;
import com.pelmevel.shared.dbclasses.YFS_OrganizationDBHome;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dblayer.YFCEntityDBHome;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/**
 * An item scanned (or typed) on the store pages is looked up by getCompleteItemList, the project's server code on the item rows: Receive
 * Shipment's containers, Receive_Items and Pack container take the two items of their lines and refuse an unknown one; return entry's
 * Append_Extra_Item and Append_Blind_Item list the item on the first page.
 */
class ItemScansTest {
	/**
	 * Holds the API answer files, and the api-calls.log that lookups and the waits read. A fresh
	 * directory is injected for each test.
	 */
	@TempDir Path data;
	/**
	 * One entry per closed message, as its title, then ": ", then the list of its Label texts;
	 * assertRefused checks every entry.
	 */
	private final List<String> dialogs = new ArrayList<>();
	/**
	 * Shells made by inDialog, which closeMessages must not close.
	 */
	private final List<Shell> hosts = new ArrayList<>();
	/**
	 * Gates the closeMessages timer chain: it is set only after the wizard is built and cleared in
	 * finishCalls, which stops the chain.
	 */
	private boolean closing;

	@BeforeAll
	static void rows() {
		YFSContext ctx = new YFSContext("admin", "test");
		// The check keeps a DEFAULT row already in the database from being inserted a second time.
		if (YFS_OrganizationDBHome.getInstance().selectWithPK(ctx, "DEFAULT") == null) // the calling organization (the user's enterprise)
			row(YFS_OrganizationDBHome.getInstance(), "ORGANIZATION_KEY", "DEFAULT", "ORGANIZATION_CODE", "DEFAULT", "INVENTORY_ORGANIZATION_CODE", "DEFAULT");
		// The two items are inserted without a check, and the shipment lines name them; IS-NOPE,
		// scanned last in each test, has no row.
		row(YFS_ItemDBHome.getInstance(), "ITEM_KEY", "IS-IK7", "ITEM_ID", "IS-LAMP-7", "UOM", "EACH", "ORGANIZATION_CODE", "DEFAULT", "SHORT_DESCRIPTION", "Desk lamp");
		row(YFS_ItemDBHome.getInstance(), "ITEM_KEY", "IS-IK8", "ITEM_ID", "IS-LAMP-8", "UOM", "EACH", "ORGANIZATION_CODE", "DEFAULT", "SHORT_DESCRIPTION", "Floor lamp");
	}

	/**
	 * Takes cv as alternating column names and values, set in order on a new entity before a
	 * single insert; an odd count makes cv[i + 1] read past the end and throw.
	 */
	static void row(YFCEntityDBHome<?> home, String... cv) {
		YFCEntity e = home.newEntity(new YFSContext("admin", "test"));
		for (int i = 0; i < cv.length; i += 2) e.set(cv[i], cv[i + 1]);
		e.insert();
	}

	@AfterEach
	void finishCalls() {
		// Pumps events for a second so calls still queued from the test finish before their
		// properties are cleared.
		Ui.pumpUntil(() -> false, 1000);
		closing = false;
		System.clearProperty("pca.server.data");
		System.clearProperty("pca.module");
		// Drops the cached Uom object, so a value loaded from one test's data is not reused by the
		// next.
		YCDApplicationContext.getInstance().getCacheManager().removeCachedObject("Uom");
	}

	/** Opens the wizard in a dialog (the page the user is on), runs steps in it and closes it; each message it opens is closed, its title and texts kept. */
	private <W extends YRCWizard> void inDialog(Function<Shell, W> make, Consumer<W> steps) throws Exception {
		// The client reads these two properties to find its answer files and its module.
		System.setProperty("pca.server.data", data.toString());
		System.setProperty("pca.module", "ycd");
		// Copies the startup answers from the project's server-data folder, replacing any copy
		// already present.
		for (String f : new String[] { "getUserList.admin.xml", "getOrganizationList.xml", "getOrganizationHierarchy.DEFAULT.xml", "getLocaleList.xml", "getProperty.yfs.ui.queryTimeout.xml" })
			Files.copy(Path.of("server-data", f), data.resolve(f), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		try { // the user's store and enterprise, as at start; the help setup last needs the platform's registry
			YCDApplicationContext.getInstance().loadApplicationData();
		} catch (NullPointerException noRegistry) { }
		Shell shell = new Shell(Display.getDefault());
		// Registering the parent shell keeps closeMessages from closing it.
		hosts.add(shell);
		try {
			W w = make.apply(shell);
			// Closing must be true before the chain is armed, or its first tick returns at once
			// and never re-arms.
			closing = true;
			closeMessages();
			// open() blocks in its own event loop, so the steps are queued to run from that loop
			// 500 ms later; the finally closes the wizard's shell, so open() returns even when a
			// step throws.
			Display.getDefault().timerExec(500, () -> {
				try { steps.accept(w); Ui.pumpUntil(() -> false, 500); } finally { w.getShell().close(); }
			});
			new YRCDialog(w, 1000, 700, "Flow", null).open();
		} finally {
			// Runs after the dialog has closed, or after make or open has thrown.
			shell.dispose();
		}
	}

	/**
	 * Each tick closes the messages found, then schedules the next tick; the chain ends only when
	 * a tick sees closing false.
	 */
	private void closeMessages() {
		Display.getDefault().timerExec(300, () -> {
			if (!closing) return;
			for (Shell s : Display.getDefault().getShells())
				if (!hosts.contains(s) && !s.isDisposed() && !"Flow".equals(s.getText())) {
					List<String> texts = new ArrayList<>();
					// Ui.find is used here only to walk the shell: the predicate records each
					// Label's text and returns false.
					Ui.find(s, c -> { if (c instanceof Label) texts.add(((Label) c).getText()); return false; });
					dialogs.add(s.getText() + ": " + texts);
					s.close();
				}
			closeMessages();
		});
	}

	/**
	 * Renders each row as its cells, each followed by '|', for example "IS-LAMP-7|…|1.0|", so
	 * tests can match a whole cell such as "|1.0|".
	 */
	private static List<String> rowTexts(Table t) {
		List<String> rows = new ArrayList<>();
		for (TableItem it : t.getItems()) {
			StringBuilder b = new StringBuilder();
			for (int c = 0; c < t.getColumnCount(); c++) b.append(it.getText(c)).append('|');
			rows.add(b.toString());
		}
		return rows;
	}

	private int lookups() {
		// Counts " getCompleteItemList\n" in the log: split with limit -1 keeps trailing empty
		// parts, so two calls give three parts and a count of 2; a missing log counts 0.
		try { return Files.readString(data.resolve("api-calls.log")).split(" getCompleteItemList\n", -1).length - 1; } catch (java.io.IOException e) { return 0; }
	}

	/** Types the item into the field and sends the event the page listens to, then waits for the lookup's answer to be shown. */
	private void scan(Text field, String item, int event, int key) {
		// The count is taken before typing, so the wait below detects this scan's own call.
		int before = lookups();
		field.setText(item);
		Event e = new Event();
		// keyCode and doit are set for listeners that test the key (TAB or CR) or the doit flag.
		e.keyCode = key;
		e.doit = true;
		field.notifyListeners(event, e);
		// Waits up to 5 s for the new lookup, then 700 ms more for its answer to reach the table
		// or a message.
		Ui.pumpUntil(() -> lookups() > before, 5000);
		Ui.pumpUntil(() -> false, 700);
	}

	/** The unknown item's message, and no other, was shown. */
	private void assertRefused(String text) {
		// Needs at least one message. Each one's title must be No_Items_Found, and its Label list
		// must begin with an empty text followed by the given key.
		assertFalse(dialogs.isEmpty());
		for (String d : dialogs) assertTrue(d.startsWith("No_Items_Found: [, " + text), dialogs.toString());
	}

	private static Table table(Composite page) {
		// Returns the first visible table that has rows; callers poll it against null while the
		// page loads.
		return Ui.find(page, c -> c instanceof Table && c.isVisible() && ((Table) c).getItemCount() > 0);
	}

	private static String shipmentLines(String tag) {
		// %1$s is the tag, %2$s the item number and %3$s the quantity, so the two lines are
		// IS-LAMP-7 with 2 and IS-LAMP-8 with 1.
		String line = "<%1$s %1$sKey=\"L%2$s\" ItemID=\"IS-LAMP-%2$s\" UnitOfMeasure=\"EACH\" Quantity=\"%3$s\"/>";
		return String.format(line, tag, 7, 2) + String.format(line, tag, 8, 1);
	}

	/** Receive_Items (a shipment without containers): each item scanned adds one to its line's Receiving_Qty; an unknown item is refused. */
	@Test
	void receiveItemsCountsTheScannedItemsAndRefusesAnUnknownOne() throws Exception {
		Files.writeString(data.resolve("getShipmentDetails.xml"), "<Shipment ShipmentKey=\"S1\" ShipmentNo=\"SHP-1\" DocumentType=\"0005\" EnterpriseCode=\"DEFAULT\">"
				+ "<ShipmentLines TotalNumberOfRecords=\"2\">" + shipmentLines("ShipmentLine") + "</ShipmentLines></Shipment>");
		// The input names shipment S1, whose lines come from the getShipmentDetails answer written
		// above.
		Element in = YRCXmlUtils.createFromString("<ReceiveShipment ShipmentKey=\"S1\" DocumentType=\"0005\" EnterpriseCode=\"DEFAULT\" ReceivingNode=\"STORE1\" TotalNumberOfRecords=\"0\"/>").getDocumentElement();
		List<String> rows = new ArrayList<>();
		inDialog(s -> new YCDReceiveContainersWizard(s, 0, new YRCEditorInput(in, new String[] { "ShipmentKey" }, "YCD_TASK_RECEIVE_SHIPMENT")), w -> {
			YCDReceiveItems page = (YCDReceiveItems) w.getCurrentPage();
			// Scanning starts only after both shipment lines are in the table.
			Ui.pumpUntil(() -> table(page) != null && table(page).getItemCount() == 2, 5000);
			Text item = (Text) page.getBehavior().getControl("txtitemId");
			// Each item is sent as a Traverse event with the TAB key.
			for (String id : new String[] { "IS-LAMP-7", "IS-LAMP-8", "IS-NOPE" }) scan(item, id, SWT.Traverse, SWT.TAB);
			rows.addAll(rowTexts(table(page)));
		});
		assertEquals(2, rows.size(), rows.toString());
		// Each line was scanned once, so each shows 1.0, although IS-LAMP-7 was shipped with 2.
		for (String r : rows) assertTrue(r.contains("|1.0|"), rows.toString());
		assertRefused("INVALID_ITEM_SCANNED");
	}

	/** Receive Shipment, a container scanned at the store: each item scanned adds one to its container line; an unknown item is refused. */
	@Test
	void receiveShipmentCountsTheScannedItemsOfTheContainerAndRefusesAnUnknownOne() throws Exception {
		// The bar-code answer maps the scanned container to container C1 of shipment S1.
		Files.writeString(data.resolve("translateBarCode.xml"), "<BarCode><Translations><Translation><ContainerContextualInfo ShipmentContainerKey=\"C1\" ShipmentKey=\"S1\"/>"
				+ "</Translation></Translations></BarCode>");
		Files.writeString(data.resolve("getShipmentContainerDetails.xml"), "<Container ShipmentContainerKey=\"C1\" ContainerNo=\"CTN-1\" ShipmentKey=\"S1\" IsReceived=\"N\">"
				+ "<Shipment ShipmentKey=\"S1\" ShipmentNo=\"SHP-1\" DocumentType=\"0005\" EnterpriseCode=\"DEFAULT\" ReceivingNode=\"STORE1\"/>"
				+ "<ContainerDetails TotalNumberOfRecords=\"2\">" + shipmentLines("ContainerDetail").replace("ContainerDetailKey", "ContainerDetailsKey") + "</ContainerDetails></Container>");
		Files.writeString(data.resolve("getReceivingPreference.xml"), "<ReceivingPreference CaseContentEntryRequired=\"Y\"/>");
		// The input is empty; the shipment comes from the container scan instead.
		Element in = YRCXmlUtils.createFromString("<ReceiveShipment/>").getDocumentElement();
		List<String> rows = new ArrayList<>();
		inDialog(s -> new YCDReceiveContainersWizard(s, 0, new YRCEditorInput(in, new String[] { "ShipmentKey" }, "YCD_TASK_RECEIVE_SHIPMENT")), w -> {
			YCDReceiveContainers page = (YCDReceiveContainers) w.getCurrentPage();
			Text container = (Text) page.getBehavior().getControl("txtContainerSCM");
			container.setText("CTN-1");
			// DefaultSelection is the event sent when Enter is pressed in a text field.
			container.notifyListeners(SWT.DefaultSelection, new Event());
			Ui.pumpUntil(() -> table(page) != null && table(page).getItemCount() == 2, 5000);
			Ui.pumpUntil(() -> false, 700);
			Text item = (Text) page.getBehavior().getControl("txtitemId");
			// The container page takes its item scans through DefaultSelection, with no key code.
			for (String id : new String[] { "IS-LAMP-7", "IS-LAMP-8", "IS-NOPE" }) scan(item, id, SWT.DefaultSelection, 0);
			rows.addAll(rowTexts(table(page)));
		});
		assertEquals(2, rows.size(), rows.toString());
		for (String r : rows) assertTrue(r.contains("|1.0|"), rows.toString());
		assertRefused("INVALID_ITEM_SCANNED");
	}

	/** Pack container: each item scanned goes into the container, one of its line; an unknown item is refused. */
	@Test
	void packContainerTakesTheScannedItemsAndRefusesAnUnknownOne() throws Exception {
		// %1$s is the item number and %2$s the quantity, used for both Quantity and
		// ActualQuantity; ContainerizedQuantity is 0.
		String line = "<ShipmentLine ShipmentLineKey=\"SL%1$s\" ItemID=\"IS-LAMP-%1$s\" ProductClass=\"GOOD\" UnitOfMeasure=\"EACH\" Quantity=\"%2$s\" ActualQuantity=\"%2$s\""
				+ " ContainerizedQuantity=\"0\"><OrderLine><Item ItemID=\"IS-LAMP-%1$s\" ProductClass=\"GOOD\" UnitOfMeasure=\"EACH\"/></OrderLine></ShipmentLine>";
		Files.writeString(data.resolve("getShipmentDetails.xml"), "<Shipment ShipmentKey=\"S1\" ShipmentNo=\"SH1\" Status=\"1100.70.06.50\" ShipmentContainerizedFlag=\"01\""
				+ " EnterpriseCode=\"DEFAULT\" SellerOrganizationCode=\"DEFAULT\"><ShipmentLines>" + String.format(line, 7, 2) + String.format(line, 8, 1) + "</ShipmentLines></Shipment>");
		// This answer gives the new container's SCM.
		Files.writeString(data.resolve("generateSCM.xml"), "<GenerateSCM><SCM SCM=\"SCM-1\"/></GenerateSCM>");
		Element in = YRCXmlUtils.createFromString("<Shipment ShipmentKey=\"S1\" ShipmentNo=\"SH1\" EnterpriseCode=\"DEFAULT\"/>").getDocumentElement();
		List<String> rows = new ArrayList<>();
		inDialog(s -> new YCDPackShipmentWizard(s, 0, new YRCEditorInput(in, new String[] { "ShipmentKey" }, "YCD_TASK_PACK_SHIPMENT")), w -> {
			// Lets the wizard's first page load before switching pages.
			Ui.pumpUntil(() -> false, 1000);
			w.showPage(YCDPackContainerWizardPage.class.getName()); // the page's New_Container link
			YCDPackContainerWizardPage page = (YCDPackContainerWizardPage) w.getCurrentPage();
			Ui.pumpUntil(() -> false, 1500);
			Text item = (Text) page.getBehavior().getControl("txtItemID");
			// The pack page listens for KeyUp with the Enter key (CR).
			for (String id : new String[] { "IS-LAMP-7", "IS-LAMP-8", "IS-NOPE" }) scan(item, id, SWT.KeyUp, SWT.CR);
			rows.addAll(rowTexts(table(page)));
		});
		assertEquals(2, rows.size(), rows.toString());
		// Rows appear in scan order, each item packed once.
		assertTrue(rows.get(0).contains("IS-LAMP-7|1|") && rows.get(1).contains("IS-LAMP-8|1|"), rows.toString());
		// The pack page's refusal uses a different message key from the receiving pages.
		assertRefused("Invalid_Item");
	}

	/** Run in the client on return entry's first page: types the item of its name's end in the extra (or blind) item field, as the user does. */
	public static class TypeExtraLamp7 implements IActionDelegate {
		/**
		 * The subclass's instance initializer runs after these field initializers, so its field
		 * and item replace these values.
		 */
		String field = "txtExtraItemID", item = "IS-LAMP-7";

		public void run(IAction action) {
			// The current editor page is a wizard; its current page is the return entry's first
			// page. Only the text is set, and no event is sent.
			YCDReturnEntryLineSelectionPage page = (YCDReturnEntryLineSelectionPage) ((YRCWizard) YRCDesktopUI.getCurrentPage()).getCurrentPage();
			((Text) page.getReturnLineSelection().getBehavior().getControl(field)).setText(item);
		}

		public void selectionChanged(IAction action, ISelection selection) { }
	}

	/**
	 * Reuses run, with the blind item field and IS-LAMP-8.
	 */
	public static class TypeBlindLamp8 extends TypeExtraLamp7 {
		{ field = "txtBlindItemID"; item = "IS-LAMP-8"; }
	}

	/** Prints the rows of the first page's line tables. */
	public static class PrintLines implements IActionDelegate {
		public void run(IAction action) {
			Ui.find(((YRCWizard) YRCDesktopUI.getCurrentPage()).getCurrentPage(), c -> {
				// Each row is printed with the prefix "LINE ", which the test uses to pick the
				// rows out of the client's output.
				if (c instanceof Table && "tblOrderLines".equals(c.getData("name"))) for (String r : rowTexts((Table) c)) System.out.println("LINE " + r);
				return false;
			});
		}

		public void selectionChanged(IAction action, ISelection selection) { }
	}

	/** Return entry, in the client: an item appended by Append_Extra_Item, and one by Append_Blind_Item, each shows in its table on the first page. */
	@Test
	void returnEntryListsTheAppendedExtraAndBlindItems() throws Exception {
		// Copies every .xml answer in server-data into the fresh directory, for the client run in
		// its own process.
		for (java.io.File f : new java.io.File("server-data").listFiles((d, n) -> n.endsWith(".xml")))
			Files.copy(f.toPath(), data.resolve(f.getName()));
		Files.writeString(data.resolve("getOrderList.0003.xml"), "<OrderList><Order OrderHeaderKey=\"R1\" OrderNo=\"R1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0003\" DraftOrderFlag=\"Y\"/></OrderList>");
		Files.writeString(data.resolve("getCompleteOrderDetailsForReturnAndExchange.xml"),
				"<Order OrderHeaderKey=\"R1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0003\" DraftOrderFlag=\"Y\"><PriceInfo Currency=\"USD\"/><OrderLines/></Order>");
		// The SQL file is handed to Ui.callCenter with the answer directory.
		Files.writeString(data.resolve("scan.sql"), "INSERT INTO YFS_ORGANIZATION (ORGANIZATION_KEY, ORGANIZATION_CODE) VALUES ('DEFAULT', 'DEFAULT');\n"
				+ "INSERT INTO YFS_ITEM (ITEM_KEY, ITEM_ID, UOM, SHORT_DESCRIPTION) VALUES ('IK7', 'IS-LAMP-7', 'EACH', 'Desk lamp');\n"
				+ "INSERT INTO YFS_ITEM (ITEM_KEY, ITEM_ID, UOM, SHORT_DESCRIPTION) VALUES ('IK8', 'IS-LAMP-8', 'EACH', 'Floor lamp');\n");
		// a begins with '+' so it can join the task string's entries.
		String a = "+com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.";
		// The task string is '+'-joined: the task ID, then the actions in order: search, type the
		// extra item, append it, type the blind item, append it, print the lines.
		List<String> out = Ui.callCenter(data, "scan.sql", "YCD_TASK_RETURN_SEARCH+com.pelmevel.pca.ycd.rcp.tasks.returnSearch.actions.YCDReturnSearchSearchAction+"
				+ TypeExtraLamp7.class.getName() + a + "YCDReturnEntryAppendExtraItemAction+" + TypeBlindLamp8.class.getName() + a + "YCDReturnEntryAppendBlindItemAction+"
				+ PrintLines.class.getName());
		List<String> lines = new ArrayList<>();
		for (String l : out) if (l.startsWith("LINE ")) lines.add(l);
		// Exactly two LINE rows are expected; the client's whole output serves as the failure
		// message.
		assertEquals(2, lines.size(), String.join("\n", out));
		// Each item's ID and description appear in the rows, separated by a space.
		assertTrue(String.join("", lines).contains("IS-LAMP-7 Desk lamp") && String.join("", lines).contains("IS-LAMP-8 Floor lamp"), lines.toString());
	}
}
