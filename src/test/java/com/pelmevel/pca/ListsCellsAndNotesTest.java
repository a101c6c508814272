/*
 * Drives four screens end to end against answer files written into a temporary directory that the
 * pca.server.data property points at. Each test copies or writes answers, seeds database rows,
 * loads the application data, builds the screen in a shell, acts on controls found by their
 * binding names, and then checks either the logged API input or what the screen shows. A
 * self-rescheduling timer closes every dialog that opens and keeps its label texts, so modal
 * messages do not block the test and their texts can be asserted. Waits pump the display until a
 * condition holds or a timeout passes.
 */
package com.pelmevel.pca;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizardpages.SOPCreateManualCountRequest;
import com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizards.SOPCreateManualRequestWizard;
import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.competitorSearch.wizardpages.YCDCompetitorSearchWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.competitorSearch.wizards.YCDCompetitorSearchWizard;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatchDetails.wizardpages.YCDPriceMatchDetails;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatchDetails.wizards.YCDPriceMatchDetailsWizard;
import com.pelmevel.yfc.rcp.IYRCMessageDisplayer;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** Jobs that stood on the framework's list bindings, cell commits and target models: Price Match Add's unit list, the manual count's unknown item, a line's notes, Competitor Search's results. */
@Timeout(90)
class ListsCellsAndNotesTest {
	/**
	 * Answer files are written here and the API call log is read from here; each test points
	 * pca.server.data at it.
	 */
	@TempDir Path data;
	/**
	 * The test's own window; closeDialogs treats every other visible shell as a dialog, and it is
	 * disposed after each test.
	 */
	private Shell shell;
	/**
	 * Texts of the non-empty labels in the dialogs that closeDialogs closed, in the order they
	 * were met.
	 */
	private final List<String> dialogs = new ArrayList<>();

	/**
	 * The file name is the given key plus .xml, so "getItemList.LC-KETTLE" becomes
	 * getItemList.LC-KETTLE.xml.
	 */
	private void answer(String api, String xml) throws Exception { Files.writeString(data.resolve(api + ".xml"), xml); }

	/**
	 * An absent log reads as "", so waits on it simply keep polling; a read error is rethrown
	 * unchecked.
	 */
	private String log() {
		try { return Files.exists(data.resolve("api-calls.log")) ? Files.readString(data.resolve("api-calls.log")) : ""; } catch (java.io.IOException e) { throw new RuntimeException(e); }
	}

	/** The logged input of the API's first call, "" when none. */
	private String sent(String api) {
		String l = log();
		// The leading space and the trailing input marker make the match exact, so one API name
		// cannot match inside a longer one; indexOf finds the first call only.
		int i = l.indexOf(" " + api + "\n--- input\n");
		// The section runs from the header up to the next "--- answer" marker, so it holds that
		// call's input only.
		return i < 0 ? "" : l.substring(i, l.indexOf("--- answer", i));
	}

	/** Closes the message dialogs shown, as a user would, keeping their texts. */
	private void closeDialogs() {
		// Once the test shell is disposed the loop stops rescheduling itself, which is how it
		// ends.
		if (shell.isDisposed()) return;
		for (Shell s : Display.getDefault().getShells())
			if (s != shell && s.isVisible()) {
				// The predicate records every non-empty label text and answers false, so no
				// control is returned and the call only visits.
				Ui.find(s, c -> { if (c instanceof Label && !((Label) c).getText().isEmpty()) dialogs.add(((Label) c).getText()); return false; });
				s.close();
			}
		// Re-arms every 100 ms on the UI thread, so dialogs opened later, even modal ones, are
		// closed while a test pumps events.
		Display.getDefault().timerExec(100, this::closeDialogs);
	}

	@AfterEach
	void close() {
		// The property and the status line manager are reset as well, so no test sees what an
		// earlier one set.
		if (shell != null) shell.dispose();
		System.clearProperty("pca.server.data");
		YRCPlatformUI.setStatusLineManager(null);
	}

	private static boolean named(Control c, String name) {
		// The text binding is tried first, then the combo binding; a control with neither, or with
		// another name, gives false.
		Object b = c.getData("YRCTextBindingDefination");
		if (b instanceof YRCTextBindingData) return name.equals(((YRCTextBindingData) b).getName());
		b = c.getData("YRCComboBindingDefination");
		return b instanceof YRCComboBindingData && name.equals(((YRCComboBindingData) b).getName());
	}

	/**
	 * The cast to T is unchecked, so asking for the wrong control type fails at the caller's
	 * assignment.
	 */
	private <T extends Control> T control(String name) { return Ui.find(shell, c -> named(c, name)); }

	private void type(String name, String text) { ((Text) control(name)).setText(text); }

	/** Price Match Add lists the item's unit (AlternateUOMList:/AlternateUOM) and saves the match with it. */
	@Test
	void priceMatchAddSavesTheUnitOfTheItem() throws Exception {
		// From here on the screen's API calls are answered from the temporary directory and logged
		// there.
		System.setProperty("pca.server.data", data.toString());
		// Base answers for the user, organizations, query timeout and locales that loading the
		// application data needs.
		for (String f : new String[] { "getUserList.admin.xml", "getOrganizationList.xml", "getOrganizationHierarchy.DEFAULT.xml", "getProperty.yfs.ui.queryTimeout.xml", "getLocaleList.xml" })
			Files.copy(Path.of("server-data", f), data.resolve(f));
		answer("getCommonCodeList.YCD_PRICE_MATCH_STS", "<CommonCodeList><CommonCode CodeValue='PENDING' CodeShortDescription='Pending'/></CommonCodeList>");
		answer("getItemList.LC-KETTLE", "<ItemList><Item ItemKey='LC-I1' ItemID='LC-KETTLE'/></ItemList>");
		// The item is stored with unit CASE, which the final assertion expects to see in the saved
		// match.
		try (java.sql.Connection c = com.pelmevel.yfc.dblayer.YFCDBContext.openConnection(); java.sql.Statement st = c.createStatement()) {
			st.execute("INSERT INTO YFS_ITEM (ITEM_KEY, ITEM_ID, UOM, ORGANIZATION_CODE, SHORT_DESCRIPTION, DESCRIPTION, DEFAULT_PRODUCT_CLASS) VALUES ('LC-I1', 'LC-KETTLE', 'CASE', 'DEFAULT', 'Kettle', 'Kettle', 'GOOD')");
			// MERGE adds the organization only when its key is absent, so an existing row causes
			// no duplicate-key failure.
			st.execute("MERGE INTO YFS_ORGANIZATION (ORGANIZATION_KEY, ORGANIZATION_CODE, PRIMARY_ENTERPRISE_KEY) KEY (ORGANIZATION_KEY) VALUES ('DEFAULT', 'DEFAULT', 'DEFAULT')");
			// The competitor's name matches what is typed into txtCompetitor further down.
			st.execute("INSERT INTO YFS_COMPETITOR (COMPETITOR_KEY, COMPETITOR_NAME, ENTERPRISE_CODE, PERCENT_PRICE_MATCH, STATUS) VALUES ('LC-C1', 'LC Mart', 'DEFAULT', 100, 'ACTIVE')");
		}
		try { // the user's organizations and rules, as at start; the help setup last needs the platform's registry, which a plain test has not
			YCDApplicationContext.getInstance().loadApplicationData();
		} catch (NullPointerException noRegistry) { }
		// Drains events queued by the load before the shell is built.
		Ui.pump();
		shell = new Shell(Display.getDefault());
		shell.setSize(1000, 700);
		shell.setLayout(new org.eclipse.swt.layout.FillLayout());
		// Starts the dialog-closing loop before the wizard can show any message.
		closeDialogs();
		YCDPriceMatchDetailsWizard wizard = new YCDPriceMatchDetailsWizard(shell, 0,
				new YRCEditorInput(YRCXmlUtils.createFromString("<PriceMatchAdd/>").getDocumentElement(), new String[] { "PriceMatchKey" }, "YCD_TASK_PRICE_MATCH_ADD"));
		shell.layout(true, true);
		shell.open(); // Confirm acts only while its button is shown
		// The status code list being asked for shows that the page has started its initial calls.
		assertTrue(Ui.pumpUntil(() -> log().contains("CodeType=\"YCD_PRICE_MATCH_STS\""), 5000), log());
		// pumpUntil with a condition that never holds just pumps events for the full 300 ms,
		// letting the page settle.
		Ui.pumpUntil(() -> false, 300);
		type("txtItemId", "LC-KETTLE");
		Event tab = new Event();
		tab.detail = SWT.TRAVERSE_TAB_NEXT;
		// A Tab traversal out of the item field, as a user leaving it would, is what makes the
		// page look the item up.
		control("txtItemId").notifyListeners(SWT.Traverse, tab);
		Combo unit = control("txtUnitOfMeasure");
		// The unit list filling proves the item lookup answered before the other fields are typed.
		assertTrue(Ui.pumpUntil(() -> unit.getItemCount() > 0, 5000), log());
		type("txtcstmDate", "12/31/2027");
		type("txtCompetitor", "LC Mart");
		type("txtCompetitorUnitPrice", "9");
		type("txtCompetitor_Discounts", "1");
		type("txtMinQuantity", "1");
		Combo status = control("cmbStatus");
		status.select(0);
		// Selecting by code sends no selection event in SWT, so Ui.select raises it for the page
		// to react.
		Ui.select(status);
		((YCDPriceMatchDetails) wizard.getCurrentPage()).getBehavior().confirmActionPerformed();
		// The failure message carries the log and the dialog texts, showing where the save
		// stopped.
		assertTrue(Ui.pumpUntil(() -> !sent("managePriceMatch").isEmpty(), 5000), log() + dialogs);
		// The unit must be the item's own CASE, taken from the listed unit rather than typed.
		assertTrue(sent("managePriceMatch").contains("UnitOfMeasure=\"CASE\""), sent("managePriceMatch"));
	}

	/** Types into the cell editor the table has open and presses Enter; the item's calls answer. */
	private void typeInCell(Table t, String value) {
		// The first undisposed Text under the table is taken as the cell editor the table has
		// open.
		Text ed = Ui.find(t, c -> c instanceof Text && !c.isDisposed());
		ed.setText(value);
		Event e = new Event();
		e.detail = SWT.TRAVERSE_RETURN;
		// A Return traversal commits the cell, as pressing Enter would.
		ed.notifyListeners(SWT.Traverse, e);
		// No condition marks the lookups as finished, so a fixed 700 ms of pumping lets them
		// answer.
		Ui.pumpUntil(() -> false, 700);
	}

	/**
	 * Create Manual Count Request: an unknown item shows only its own error (ENTER_VALID_ITEMID), also once the cell the page
	 * opens again on it loses the focus; without it the two items typed are saved.
	 */
	@Test
	void anUnknownItemShowsOnlyItsOwnError() throws Exception {
		System.setProperty("pca.server.data", data.toString());
		// Execution rules and the existing count requests that the page and the store setup read.
		for (String f : new String[] { "GetExecutionRules.xml", "GetCountRequestList.xml" }) Files.copy(Path.of("server-data", f), data.resolve(f));
		// Each known item gets three answers: its item lookup, its last count request and its
		// inventory item.
		for (String item : new String[] { "LC-MUG", "LC-CUP" }) {
			answer("GetInvItemListCommand." + item, "<ItemList><Item ItemID='" + item + "' UnitOfMeasure='EACH'><PrimaryInformation Description='" + item
					+ "' DefaultProductClass='GOOD'/></Item></ItemList>");
			answer("GetLastCountRequestList." + item, "<CountRequestList><CountRequest Createts='2026-10-01T10:00:00'/></CountRequestList>");
			answer("GetInventoryItemList." + item, "<InventoryList><InventoryItem ItemID='" + item + "' UnitOfMeasure='EACH'/></InventoryList>"); // no location list: an inventory item
		}
		// Every method of the proxy returns null, so the page can show its instructions without a
		// real message area.
		YRCPlatformUI.setStatusLineManager(java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IYRCMessageDisplayer.class },
				(p, m, a) -> null)); // the store window's message area, which the page's instructions go to
		SOPApplicationContext.getInstance().loadApplicationData();
		// Waits until the loaded data reports a multi-location store before the wizard is built.
		Ui.pumpUntil(() -> "MULTI_LOC".equals(SOPApplicationContext.getInstance().getTypeOfStore()), 5000);
		shell = new Shell(Display.getDefault());
		closeDialogs();
		SOPCreateManualRequestWizard wizard = new SOPCreateManualRequestWizard("com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizards.SOPCreateManualRequestWizard", shell, SWT.NONE);
		Ui.pumpUntil(() -> false, 500);
		SOPCreateManualCountRequest page = (SOPCreateManualCountRequest) wizard.getCurrentPage();
		Table t = page.getTblCountSheet();
		// Focusing the table opens the cell editor that typeInCell looks for.
		page.setTableFocus();
		typeInCell(t, "LC-MUG");
		typeInCell(t, "LC-CUP");
		typeInCell(t, "LC-NONE"); // unknown: the page opens its cell again
		Ui.find(t, c -> c instanceof Text && !c.isDisposed()).notifyListeners(SWT.FocusOut, new Event()); // a click elsewhere
		Ui.pumpUntil(() -> false, 500);
		// The save decision is set first so that hasError and showError judge the page as a save
		// would.
		page.getMyBehavior().setDecisionAttribute("save");
		assertTrue(page.getMyBehavior().hasError());
		page.getMyBehavior().showError();
		// Waits until the error dialog has been closed and its text recorded.
		Ui.pumpUntil(() -> !dialogs.isEmpty(), 3000);
		// Exactly one text proves that only the unknown item's error was shown, with no second
		// message from the focus loss.
		assertEquals("[ENTER_VALID_ITEMID]", dialogs.toString());
		// The unknown item is in the last row; deleting it the way its trash link does must clear
		// the error.
		page.getMyBehavior().deleteTableRow((org.w3c.dom.Element) t.getItem(t.getItemCount() - 1).getData()); // its trash link
		assertTrue(!page.getMyBehavior().hasError());
		// Moving to the next page is what sends SaveCountSheet.
		wizard.showNextPage();
		assertTrue(Ui.pumpUntil(() -> !sent("SaveCountSheet").isEmpty(), 5000), log());
		String save = sent("SaveCountSheet");
		// Both known items must be saved and the unknown one must not.
		assertTrue(save.contains("ItemID=\"LC-MUG\"") && save.contains("ItemID=\"LC-CUP\"") && !save.contains("LC-NONE"), save);
	}

	/** A line's Notes dialog lists the notes of getOrderLineDetails; a note typed and Add_Note sends changeOrder with it on the line. */
	@Test
	void aLinesNotesShowAndANoteIsAdded() throws Exception {
		System.setProperty("pca.server.data", data.toString());
		for (String f : new String[] { "getUserList.admin.xml", "getOrganizationList.xml", "getOrganizationHierarchy.DEFAULT.xml", "getProperty.yfs.ui.queryTimeout.xml", "getLocaleList.xml" })
			Files.copy(Path.of("server-data", f), data.resolve(f));
		try (java.sql.Connection c = com.pelmevel.yfc.dblayer.YFCDBContext.openConnection(); java.sql.Statement st = c.createStatement()) {
			// An order header and one line with key LC-OL1, which the notes screen is opened on.
			st.execute("INSERT INTO YFS_ORDER_HEADER (ORDER_HEADER_KEY, ORDER_NO, ENTERPRISE_CODE, SELLER_ORGANIZATION_CODE, DOCUMENT_TYPE) VALUES ('LC-OH1', 'LC-1', 'DEFAULT', 'DEFAULT', '0001')");
			st.execute("INSERT INTO YFS_ORDER_LINE (ORDER_LINE_KEY, ORDER_HEADER_KEY, PRIME_LINE_NO, SUB_LINE_NO, ITEM_ID, UOM, ORDERED_QTY) VALUES ('LC-OL1', 'LC-OH1', 1, 1, 'ITEM1', 'EACH', 2)");
		}
		// Two notes on the line; the assertion below expects both texts to be shown.
		answer("getOrderLineDetails.LC-OL1", "<OrderLine OrderLineKey='LC-OL1'><Notes>"
				+ "<Note NotesKey='LC-N1' NoteText='Leave at the back door' ReasonCode='GENERAL' ContactUser='admin' ContactTime='2026-11-02T12:00:00' Priority='0.00'/>"
				+ "<Note NotesKey='LC-N2' NoteText='Customer called twice' ReasonCode='GENERAL' ContactUser='admin' ContactTime='2026-11-03T12:00:00' Priority='1.00'/>"
				+ "</Notes></OrderLine>");
		// Reason codes for the note reason list.
		answer("getNoteReasons", "<CommonCodeList><CommonCode CodeValue='GENERAL' CodeShortDescription='General'/></CommonCodeList>");
		try {
			YCDApplicationContext.getInstance().loadApplicationData();
		} catch (NullPointerException noRegistry) { }
		Ui.pump();
		shell = new Shell(Display.getDefault());
		com.pelmevel.pca.ycd.rcp.tasks.orderNotes.screens.YCDOrderNotes notes = new com.pelmevel.pca.ycd.rcp.tasks.orderNotes.screens.YCDOrderNotes(shell, SWT.NONE,
				YRCXmlUtils.createFromString("<Order OrderHeaderKey='LC-OH1' OrderNo='LC-1' EnterpriseCode='DEFAULT' DocumentType='0001' OrderLineKey='LC-OL1'/>").getDocumentElement());
		com.pelmevel.yfc.rcp.YRCDialog dialog = new com.pelmevel.yfc.rcp.YRCDialog(notes, 750, 550, "Order_Line_Notes_Dialog", null); // as the order summary opens it
		List<String> shown = new ArrayList<>();
		// Queued before open, so it runs inside the dialog's event loop; finally closes the dialog
		// so open returns even when a wait or lookup fails.
		Display.getDefault().asyncExec(() -> { // in the dialog; it is closed as the user closes it
			try {
				// The details call has been made once the log holds its header line.
				Ui.pumpUntil(() -> log().contains(" getOrderLineDetails\n"), 5000);
				// A further second of pumping lets the notes be rendered before they are read.
				Ui.pumpUntil(() -> false, 1000);
				// Collects every visible label and styled text, since a note's text may be shown
				// in either kind.
				Ui.find(notes, c -> {
					if (c instanceof Label && c.isVisible()) shown.add(((Label) c).getText());
					if (c instanceof org.eclipse.swt.custom.StyledText && c.isVisible()) shown.add(((org.eclipse.swt.custom.StyledText) c).getText());
					return false;
				});
				((Text) Ui.find(notes, c -> named(c, "txtNoteText"))).setText("Ring before delivery");
				// The Add_Note button is found by its button binding name, then selected as a
				// click would.
				Ui.select(Ui.find(notes, c -> c.getData("YRCButtonBindingDefination") instanceof com.pelmevel.yfc.rcp.YRCButtonBindingData
						&& "btnAddNotes".equals(((com.pelmevel.yfc.rcp.YRCButtonBindingData) c.getData("YRCButtonBindingDefination")).getName()))); // Add_Note
				// Waits until changeOrder has been logged before the dialog is closed.
				Ui.pumpUntil(() -> !sent("changeOrder").isEmpty(), 5000);
			} finally {
				dialog.close();
			}
		});
		dialog.open();
		// Both notes must be shown, and the empty-list text must not be.
		assertTrue(shown.contains("Leave at the back door") && shown.contains("Customer called twice") && !shown.contains("No_notes_to_Display"), shown.toString());
		// The new note must sit under the line's Notes element, not at the order level, and carry
		// the typed text.
		assertTrue(sent("changeOrder").contains("<OrderLine OrderLineKey=\"LC-OL1\"><Notes><Note ") && sent("changeOrder").contains("NoteText=\"Ring before delivery\""), log());
	}

	/** Competitor Search lists in its results table the competitors getCompetitorList answers (the page clears its list to an empty Competitor before it merges an answer in). */
	@Test
	void competitorSearchListsTheCompetitorsFound() throws Exception {
		System.setProperty("pca.server.data", data.toString());
		for (String f : new String[] { "getUserList.admin.xml", "getOrganizationList.xml", "getOrganizationHierarchy.DEFAULT.xml", "getProperty.yfs.ui.queryTimeout.xml", "getLocaleList.xml" })
			Files.copy(Path.of("server-data", f), data.resolve(f));
		// A single string query type, FLIKE, shown as "Starts with", which is picked below.
		answer("getQueryTypeList", "<QueryTypeList><StringQueryTypes><QueryType QueryType='FLIKE' QueryTypeDesc='Starts with'/></StringQueryTypes></QueryTypeList>");
		answer("getCommonCodeList.YCD_COMPETITOR_STS", "<CommonCodeList><CommonCode CodeValue='ACTIVE' CodeShortDescription='Active'/></CommonCodeList>");
		try (java.sql.Connection c = com.pelmevel.yfc.dblayer.YFCDBContext.openConnection(); java.sql.Statement st = c.createStatement()) {
			// Both competitors start with "LC Comp", so both match the search typed below.
			st.execute("INSERT INTO YFS_COMPETITOR (COMPETITOR_KEY, COMPETITOR_NAME, ENTERPRISE_CODE, PERCENT_PRICE_MATCH, STATUS, WEB_ADDRESS) VALUES ('LC-C2', 'LC Comp Pans', 'DEFAULT', 10, 'ACTIVE', 'pans.example')");
			st.execute("INSERT INTO YFS_COMPETITOR (COMPETITOR_KEY, COMPETITOR_NAME, ENTERPRISE_CODE, PERCENT_PRICE_MATCH, STATUS, WEB_ADDRESS) VALUES ('LC-C3', 'LC Comp Bakes', 'DEFAULT', 20, 'ACTIVE', 'bakes.example')");
		}
		try {
			YCDApplicationContext.getInstance().loadApplicationData();
		} catch (NullPointerException noRegistry) { }
		Ui.pump();
		shell = new Shell(Display.getDefault());
		shell.setSize(1000, 700);
		shell.setLayout(new org.eclipse.swt.layout.FillLayout());
		YCDCompetitorSearchWizard wizard = new YCDCompetitorSearchWizard(shell, 0,
				new YRCEditorInput(YRCXmlUtils.createFromString("<CompetitorApi/>").getDocumentElement(), new String[] { "CompetitorKey" }, "YCD_TASK_COMPETITOR_SEARCH"));
		shell.layout(true, true);
		shell.open();
		assertTrue(Ui.pumpUntil(() -> log().contains("CodeType=\"YCD_COMPETITOR_STS\""), 5000), log());
		// Picks the query type by its shown text, so the name is searched as a prefix.
		Ui.pick(shell, "cmbQueryType", "Starts with");
		type("txtCompetitorName", "LC Comp");
		YCDCompetitorSearchWizardPage page = (YCDCompetitorSearchWizardPage) wizard.getCurrentPage();
		page.getBehavior().searchActionPerformed(); // the Search button's action
		// The results table is found by its "name" data, not by a binding.
		Table t = Ui.find(page, c -> "tblResults".equals(c.getData("name")));
		assertTrue(Ui.pumpUntil(() -> t.getItemCount() > 0, 5000), log());
		List<String> rows = new ArrayList<>();
		// Each row is read as its first three columns: name, status description and web address.
		for (org.eclipse.swt.widgets.TableItem i : t.getItems()) rows.add(i.getText(0) + " " + i.getText(1) + " " + i.getText(2));
		// The rows must appear in insert order with the status shown by its description; the
		// failure message shows the request sent.
		assertEquals("[LC Comp Pans Active pans.example, LC Comp Bakes Active bakes.example]", rows.toString(), sent("getCompetitorList"));
	}
}
