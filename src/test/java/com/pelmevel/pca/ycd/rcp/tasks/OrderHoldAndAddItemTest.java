/*
 * Runs the Add Hold and Add An Item tasks on orders the tests set up themselves, and checks what
 * reaches the server. Rows go straight into the database through a JDBC connection, and answers
 * are written as files into the temporary data folder. The API calls made are read back from
 * api-calls.log in that folder; the logged methods cut entries out of it by API name and call
 * number. The wizard runs in a dialog titled Flow, while every other window is recorded in dialogs
 * and closed. One test calls a rule directly, and one runs a chain of tasks and actions.
 */
package com.pelmevel.pca.ycd.rcp.tasks;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.addHold.wizardpages.YCDAddHoldWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.addHold.wizards.YCDAddHoldWizard;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.rules.YCDCanLineBeAddedRule;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineAddItemPage;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineItemDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizards.YCDAddLineWizard;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** Add Hold and Add An Item on an open order of two lines, run through their wizards on answers and rows of the test's own. */
class OrderHoldAndAddItemTest {
	/**
	 * Fresh for each test; it becomes the server's data folder, holding the answer files and
	 * api-calls.log.
	 */
	@TempDir Path data;
	/**
	 * One entry per closed message window, its title, a colon and the list of its label texts.
	 */
	private final List<String> dialogs = new ArrayList<>();
	/**
	 * Cleared in finishCalls so this instance's polling stops; JUnit makes a new instance per
	 * test.
	 */
	private boolean closing = true;

	/**
	 * Lets calls under way finish while messages are still closed, then stops the closer and
	 * clears the property for the next test.
	 */
	@AfterEach
	void finishCalls() {
		Ui.pumpUntil(() -> false, 1000);
		closing = false;
		System.clearProperty("pca.server.data");
	}

	/**
	 * The order HI-1 with key HI-OH1, the key of the rows and answers the Add Hold and Add An Item
	 * tests set up. The same element fills both places of the input, with OrderHeaderKey as its
	 * key attribute.
	 */
	private static YRCEditorInput input(String task) {
		Element e = YRCXmlUtils.createFromString("<Order OrderHeaderKey=\"HI-OH1\" OrderNo=\"HI-1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0001\"/>").getDocumentElement();
		return new YRCEditorInput(e, e, new String[] { "OrderHeaderKey" }, task);
	}

	private String apiLog() throws Exception {
		// Nothing is logged until the first call, so a missing log reads as empty rather than
		// throwing; the polls below depend on that.
		Path log = data.resolve("api-calls.log");
		return Files.exists(log) ? Files.readString(log) : "";
	}

	/** The logged input of the API's first call, "" when none. */
	private String logged(String api) throws Exception { return logged(api, 1); }

	/** The logged input of the API's nth call, "" when none. */
	private String logged(String api, int n) throws Exception {
		String log = apiLog();
		// Starts at -1 so the first search begins at index 0.
		int i = -1;
		// Each round searches from one past the previous hit. The leading space and the newline
		// after the name stop one API from matching a name that contains it, so
		// getSalesOrderDetails does not match getSalesOrderDetailsForRules. Fewer than n calls
		// gives ""; with n = 2, the second round skips past the first call's entry.
		for (int k = 0; k < n; k++) if ((i = log.indexOf(" " + api + "\n--- input\n", i + 1)) < 0) return "";
		// Cuts from the call's header line up to the next --- answer marker, so the text is that
		// call's input only.
		return log.substring(i, log.indexOf("--- answer", i));
	}

	/** Opens the wizard in a dialog (the page the user is on), runs the steps in it, then closes it; messages on the way are closed and kept in dialogs. */
	private <W extends YRCWizard> void inDialog(Function<Shell, W> make, Consumer<W> steps) throws Exception {
		// Set before the load below, which already reads its answers from this folder.
		System.setProperty("pca.server.data", data.toString());
		// The five answers that loading the application data reads, copied from the working
		// directory's server-data folder.
		for (String f : new String[] { "getUserList.admin.xml", "getOrganizationList.xml", "getOrganizationHierarchy.DEFAULT.xml", "getProperty.yfs.ui.queryTimeout.xml", "getLocaleList.xml" })
			Files.copy(Path.of("server-data", f), data.resolve(f), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		try { // the user's organizations and rules, as at start; the help setup last needs the platform's registry, which a plain test has not
			// Only a NullPointerException is swallowed; any other failure still fails the test.
			YCDApplicationContext.getInstance().loadApplicationData();
		} catch (NullPointerException noRegistry) { }
		Shell shell = new Shell(Display.getDefault());
		try {
			// Scheduled before the wizard is built, so it is pending when the event loops first
			// run.
			closeMessages(shell);
			W w = make.apply(shell);
			Display.getDefault().timerExec(500, () -> {
				// The finally closes the wizard's shell, so the dialog ends even when a step
				// throws.
				try { steps.accept(w); } finally { w.getShell().close(); }
			});
			// Its title, Flow, is what closeMessages spares.
			new YRCDialog(w, 900, 700, "Flow", null).open();
		} finally {
			shell.dispose();
		}
	}

	/**
	 * Reschedules itself every 300 ms while closing is true. A timer runs in whichever event loop
	 * is active, so it also closes a message opened modally in the middle of a step, and the step
	 * goes on as if the window had been closed without a choice.
	 */
	private void closeMessages(Shell host) {
		Display.getDefault().timerExec(300, () -> {
			if (!closing) return;
			for (Shell s : Display.getDefault().getShells())
				if (s != host && !"Flow".equals(s.getText())) {
					List<String> texts = new ArrayList<>();
					Ui.find(s, c -> { if (c instanceof Label) texts.add(((Label) c).getText()); return false; });
					dialogs.add(s.getText() + ": " + texts);
					s.close();
				}
			closeMessages(host);
		});
	}

	/** Add Hold lists the order-level hold types of getHoldTypeList (the lines' prices in the currency of the order's row) and adds the one chosen with changeOrder. */
	@Test
	void addHoldAddsTheChosenHoldType() throws Exception {
		// Rows for the order; the connection and statement are closed when the block ends.
		try (java.sql.Connection c = com.pelmevel.yfc.dblayer.YFCDBContext.openConnection(); java.sql.Statement st = c.createStatement()) {
			// The header with USD as its currency.
			st.execute("INSERT INTO YFS_ORDER_HEADER (ORDER_HEADER_KEY, ORDER_NO, ENTERPRISE_CODE, DOCUMENT_TYPE, CURRENCY) VALUES ('HI-OH1', 'HI-1', 'DEFAULT', '0001', 'USD')");
			for (int i = 1; i <= 2; i++) {
				// Two lines, ITEM1 and ITEM2, each 1 EACH at 10, each with a status row of 1100
				// for quantity 1.
				st.execute("INSERT INTO YFS_ORDER_LINE (ORDER_LINE_KEY, ORDER_HEADER_KEY, PRIME_LINE_NO, SUB_LINE_NO, ITEM_ID, UOM, ORDERED_QTY, UNIT_PRICE) VALUES ('HI-L" + i + "', 'HI-OH1', " + i + ", 1, 'ITEM" + i + "', 'EACH', 1, 10)");
				st.execute("INSERT INTO YFS_ORDER_RELEASE_STATUS (ORDER_RELEASE_STATUS_KEY, ORDER_HEADER_KEY, ORDER_LINE_KEY, STATUS, STATUS_QUANTITY) VALUES ('HI-S" + i + "', 'HI-OH1', 'HI-L" + i + "', '1100', 1)");
			}
		}
		// One hold type at order level and one at line level.
		Files.writeString(data.resolve("getHoldTypeList.xml"), "<HoldTypeList><HoldType HoldType=\"CREDIT_HOLD\" HoldTypeDescription=\"Credit hold\" HoldLevel=\"ORDER\"/>"
				+ "<HoldType HoldType=\"LINE_HOLD\" HoldTypeDescription=\"Line hold\" HoldLevel=\"ORDER_LINE\"/></HoldTypeList>");
		inDialog(s -> new YCDAddHoldWizard(s, 0, input("YCD_TASK_ADD_HOLD")), w -> {
			Combo types = Ui.find(w, c -> c.getData("YRCComboBindingDefination") instanceof YRCComboBindingData
					&& "cmbHoldReasons".equals(((YRCComboBindingData) c.getData("YRCComboBindingDefination")).getName()));
			// Only the ORDER level type is expected in the list, so the combo is waited on until
			// it holds exactly one item; index 0 is then CREDIT_HOLD.
			Ui.pumpUntil(() -> types.getItemCount() == 1, 5000);
			types.select(0);
			// Combo.select alone notifies no listener.
			Ui.select(types);
			((YCDAddHoldWizardPage) w.getCurrentPage()).getBehavior().addHold();
			// Waits for changeOrder to be logged; a failure reading the log counts as not yet.
			Ui.pumpUntil(() -> { try { return !logged("changeOrder").isEmpty(); } catch (Exception e) { return false; } }, 5000);
		});
		// The chosen hold must arrive in changeOrder's input with Status 1100.
		assertTrue(logged("changeOrder").contains("<OrderHoldType HoldType=\"CREDIT_HOLD\" Status=\"1100\"/>"), apiLog());
		// No Missing Currency message may have been raised along the way.
		assertFalse(dialogs.toString().contains("Missing Currency"), dialogs.toString());
	}

	/** Add Hold: a note typed, then Order chosen and the warning that the note will be replaced declined: the typed note stays. */
	@Test
	void addHoldKeepsTheTypedNoteWhenTheWarningIsDeclined() throws Exception {
		// Inserts only a header, under keys of its own.
		try (java.sql.Connection c = com.pelmevel.yfc.dblayer.YFCDBContext.openConnection(); java.sql.Statement st = c.createStatement()) {
			st.execute("INSERT INTO YFS_ORDER_HEADER (ORDER_HEADER_KEY, ORDER_NO, ENTERPRISE_CODE, DOCUMENT_TYPE, CURRENCY) VALUES ('HN-OH1', 'HN-1', 'DEFAULT', '0001', 'USD')");
		}
		Element order = YRCXmlUtils.createFromString("<Order OrderHeaderKey=\"HN-OH1\" OrderNo=\"HN-1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0001\"/>").getDocumentElement();
		// Collects an exception thrown by the selection, if any, and then the note's text; the
		// final check expects the note alone.
		List<Object> seen = new ArrayList<>();
		inDialog(s -> new YCDAddHoldWizard(s, 0, new YRCEditorInput(order, order, new String[] { "OrderHeaderKey" }, "YCD_TASK_ADD_HOLD")), w -> {
			Ui.pumpUntil(() -> false, 1000);
			Text note = Ui.find(w, c -> "txtNoteText".equals(c.getData("name")) && !((Text) c).getText().isEmpty()); // the page's default note
			note.setText("Customer asked to wait");
			// The Order choice among the hold level radio buttons, found by its binding name.
			Button level = Ui.find(w, c -> c.getData("YRCButtonBindingDefination") instanceof YRCButtonBindingData
					&& "radbttnOrder".equals(((YRCButtonBindingData) c.getData("YRCButtonBindingDefination")).getName()));
			// Button.setSelection notifies no listener, so the selection is sent next; that raises
			// the warning, which closeMessages closes unanswered.
			level.setSelection(true);
			// A RuntimeException from the listener is kept rather than thrown, so the equality
			// below reports it next to the note.
			try { Ui.select(level); } catch (RuntimeException e) { seen.add(e); }
			seen.add(note.getText());
		});
		// Declining the warning must leave the typed note in place.
		assertEquals("[Customer asked to wait]", seen.toString());
		// The first window recorded must be the one titled Warning.
		assertTrue(dialogs.toString().startsWith("[Warning: "), dialogs.toString());
	}

	/** Add An Item: the item found by Go, 2 of it (the options asked again for 2), shipped by the suggested option of getFulfillmentOptionsForLines, is added to the order by changeOrder with its quantity, price, unit and product class. */
	@Test
	void addAnItemAddsTheLineToTheOrder() throws Exception {
		// ITEM3 at 15.00 per EACH with product class GOOD. The same list answers both the search
		// and the lookup with accessories keyed by ITEM3.
		String item = "<ItemList Currency=\"USD\"><Item ItemID=\"ITEM3\" UnitOfMeasure=\"EACH\" ItemGroupCode=\"PROD\"><PrimaryInformation Description=\"Bowl\" DefaultProductClass=\"GOOD\""
				+ " IsShippingAllowed=\"Y\" IsPickupAllowed=\"Y\" IsDeliveryAllowed=\"N\"/><ComputedPrice UnitPrice=\"15.00\" ListPrice=\"15.00\"/></Item></ItemList>";
		Files.writeString(data.resolve("getItemListForOrdering.xml"), item);
		Files.writeString(data.resolve("getItemListForOrderingWithAccessories.ITEM3.xml"), item);
		// One shipping option, number 1, offered for the single promise line.
		Files.writeString(data.resolve("getFulfillmentOptionsForLines.xml"), "<Promise><EvaluateOptions><EvaluateOption OptionNo=\"1\" DeliveryMethod=\"SHP\">"
				+ "<ShipToAddress FirstName=\"Ada\" AddressLine1=\"1 Mill Road\" ZipCode=\"02110\"/></EvaluateOption></EvaluateOptions>"
				+ "<PromiseLines><PromiseLine><Options><Option OptionNo=\"1\" DeliveryDate=\"2026-12-20\"/></Options></PromiseLine></PromiseLines></Promise>");
		// An answer with an empty WorkOrders list.
		Files.writeString(data.resolve("generateWorkOrder.xml"), "<Order OrderHeaderKey=\"HI-OH1\"><WorkOrders/></Order>");
		// The order as read before the addition: two lines, ITEM1 and ITEM2, with USD price info.
		Files.writeString(data.resolve("getSalesOrderDetails.xml"), "<Order OrderHeaderKey=\"HI-OH1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0001\"><PriceInfo Currency=\"USD\"/>"
				+ "<OverallTotals GrandTotal=\"20\" GrandDiscount=\"0\"/><PersonInfoBillTo FirstName=\"Ada\" AddressLine1=\"1 Mill Road\" ZipCode=\"02110\"/><OrderLines>"
				+ "<OrderLine OrderLineKey=\"HI-L1\" PrimeLineNo=\"1\" OrderedQty=\"1\"><Item ItemID=\"ITEM1\"/></OrderLine>"
				+ "<OrderLine OrderLineKey=\"HI-L2\" PrimeLineNo=\"2\" OrderedQty=\"1\"><Item ItemID=\"ITEM2\"/></OrderLine></OrderLines></Order>");
		// The wizard is given its own class name as the first argument.
		inDialog(s -> new YCDAddLineWizard("com.pelmevel.pca.ycd.rcp.tasks.addLine.wizards.YCDAddLineWizard", s, input("YCD_TASK_ADD_AN_ITEM"), 0), w -> {
			Ui.pumpUntil(() -> w.getCurrentPage() instanceof YCDAddLineAddItemPage, 5000);
			YCDAddLineAddItemPage add = (YCDAddLineAddItemPage) w.getCurrentPage();
			Ui.pumpUntil(() -> false, 1000); // the order's details the page asks at start
			add.getTextNewItem().setText("ITEM3");
			// Go is handled directly, as if its button were pressed, and should lead to the
			// details page once ITEM3 is found.
			add.getPageBehavior().handleGoButtonSelected();
			// Both the page and its suggested option radio button must be present before the
			// quantity is changed.
			Ui.pumpUntil(() -> w.getCurrentPage() instanceof YCDAddLineItemDetailsPage
					&& Ui.find(w, c -> "radioButtonSuggestedOption".equals(c.getData("name"))) != null, 5000);
			YCDAddLineItemDetailsPage details = (YCDAddLineItemDetailsPage) w.getCurrentPage();
			details.getTextQuantityToOrder().setText("2"); // typed in Quantity_To_Look_For: the options are asked again for 2
			details.getPageBehavior().handleQuantityChanged();
			// The second logged getFulfillmentOptionsForLines call is the one made after the
			// change, so its input must carry RequiredQty 2.
			Ui.pumpUntil(() -> { try { return logged("getFulfillmentOptionsForLines", 2).contains("RequiredQty=\"2\""); } catch (Exception e) { return false; } }, 5000);
			Ui.pumpUntil(() -> false, 1000);
			// Looked up again after the refresh instead of reusing an earlier find.
			Button option = Ui.find(w, c -> "radioButtonSuggestedOption".equals(c.getData("name")));
			// setSelection sends no event, so the selection is sent next.
			option.setSelection(true);
			Ui.select(option);
			((YCDAddLineItemDetailsPage) w.getCurrentPage()).getPageBehavior().handleNextButtonSelected(); // Add_Item_To_Order
			// Adding the item returns to the same add page object.
			Ui.pumpUntil(() -> w.getCurrentPage() == add, 5000);
			// Next on the add page sends the order change.
			add.getPageBehavior().handleNextButtonSelected();
			Ui.pumpUntil(() -> { try { return !logged("changeOrder").isEmpty(); } catch (Exception e) { return false; } }, 5000);
			Ui.pumpUntil(() -> false, 1000);
		});
		// The created line must carry ITEM3 with product class GOOD and unit EACH, empty alternate
		// id and short description, the price 15.00 in USD and the quantity 2.
		String change = logged("changeOrder");
		assertTrue(change.contains("<OrderLine Action=\"CREATE\"") && change.contains("<Item AlternateItemID=\"\" ItemID=\"ITEM3\" ItemShortDesc=\"\" ProductClass=\"GOOD\" UnitOfMeasure=\"EACH\"/>")
				&& change.contains("<LinePriceInfo Currency=\"USD\" UnitPrice=\"15.00\"/>") && change.contains("OrderedQty=\"2\""), change);
		// The whole flow must run without a single message window.
		assertEquals("[]", dialogs.toString());
	}

	/** Add An Item's first step, on an order opened without config data, keeps the order and its details it read on the editor input for the later steps. */
	@Test
	void addItemKeepsTheOrderReadOnAnInputWithoutConfigData() throws Exception {
		// No dialog is opened here, so the property is set directly.
		System.setProperty("pca.server.data", data.toString());
		// The order as read for the rule, with its order date.
		Files.writeString(data.resolve("getSalesOrderDetailsForRules.xml"), "<Order OrderHeaderKey=\"HI-OH1\" DocumentType=\"0001\" OrderDate=\"2026-12-01\"/>");
		Element e = YRCXmlUtils.createFromString("<Order OrderHeaderKey=\"HI-OH1\" OrderNo=\"HI-1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0001\"/>").getDocumentElement();
		// A YCDEditorInput built without config data, which the rule is expected to fill.
		YCDEditorInput in = new YCDEditorInput(e, e, new String[] { "OrderHeaderKey" }, "YCD_TASK_ADD_AN_ITEM");
		HashMap<String, Object> models = new HashMap<>();
		// The rule takes its input from the models map under this key.
		models.put("YRCWizardInputObjectForRule", in);
		YCDCanLineBeAddedRule rule = new YCDCanLineBeAddedRule();
		assertEquals("Yes", rule.execute(models));
		// The config data is checked only after this completion step.
		rule.handleCompletion();
		assertNotNull(in.getConfigData());
		// Joins the key and the order date with a space, so one comparison checks both entries of
		// the config data.
		assertEquals("HI-OH1 2026-12-01", ((Element) in.getConfigData().get("ReturnOrder")).getAttribute("OrderHeaderKey") + " "
				+ ((Element) in.getConfigData().get("OldReturnOrderDetails")).getAttribute("OrderDate"));
	}

	/** Add An Item's cancel action on an open order opens that order's summary again, not one of a fixed order number without key (YFS10003). */
	@Test
	void cancelReopensTheOrderBeingEdited() throws Exception {
		// Copies every shipped answer file. The folder is new, so copying without a replace option
		// cannot meet a file already there.
		try (java.util.stream.Stream<Path> shipped = Files.list(Path.of("server-data"))) {
			for (Path f : (Iterable<Path>) shipped::iterator) Files.copy(f, data.resolve(f.getFileName()));
		}
		// The order's header row, handed to the run as an SQL file.
		Files.writeString(data.resolve("rows.sql"), "INSERT INTO YFS_ORDER_HEADER (ORDER_HEADER_KEY, ORDER_NO, ENTERPRISE_CODE, DOCUMENT_TYPE, CURRENCY) VALUES ('HC-OH1', 'HC-1', 'DEFAULT', '0001', 'USD');\n");
		// Answers for the search and for the order's details under key HC-OH1.
		Files.writeString(data.resolve("getOrderList.xml"), "<OrderList><Order OrderHeaderKey='HC-OH1' OrderNo='HC-1' DocumentType='0001' EnterpriseCode='DEFAULT' DraftOrderFlag='N'/></OrderList>");
		Files.writeString(data.resolve("getSalesOrderDetails.HC-OH1.xml"), "<Order OrderHeaderKey='HC-OH1' OrderNo='HC-1' DocumentType='0001' EnterpriseCode='DEFAULT'><PriceInfo Currency='USD'/><OrderLines/></Order>");
		// The argument joins with + the advanced order search task, its search action, the Add An
		// Item task and that task's cancel action.
		String out = String.join("\n", Ui.callCenter(data, "rows.sql", "YCD_TASK_ADVANCED_ORDER_SEARCH+com.pelmevel.pca.ycd.rcp.tasks.orderSearch.actions.SearchAction+YCD_TASK_ADD_AN_ITEM"
				+ "+com.pelmevel.pca.ycd.rcp.tasks.addLine.actions.YCDAddOrderLineCancelAction"));
		// last starts at the final getCompleteOrderDetails entry of the log, the summary opened
		// after the cancel.
		String log = apiLog(), last = log.substring(log.lastIndexOf(" getCompleteOrderDetails\n"));
		// The reopened summary must be asked for with key HC-OH1, the task must appear in the
		// output, and YFS10003 must not.
		assertTrue(out.contains("The task is : YCD_TASK_ADD_AN_ITEM") && last.substring(0, last.indexOf("--- answer")).contains("OrderHeaderKey=\"HC-OH1\"") && !out.contains("YFS10003"), out);
	}
}
