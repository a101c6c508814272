/*
 * Tests the return editor and the return summary wizard, each test on a return of two lines. The
 * first builds the order element in memory, creates the editor's controls on a shell that is
 * disposed at once, and then asks the editor which related tasks it accepts. The other three point
 * pca.server.data at the test's own folder, copy the shipped files into it, merge a person, a
 * return header and two lines into the database under a key prefix of their own, and open the
 * return summary wizard on that header. They then wait for the line table to show two rows before
 * checking anything.
 */
package com.pelmevel.pca.ycd.rcp.editors;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.pca.ycd.rcp.tasks.returnSummary.wizardpages.YCDReturnOrderSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.returnSummary.wizardpages.YCDReturnOrderSummaryPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.returnSummary.wizards.YCDReturnOrderSummaryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.returnSummary.wizards.YCDReturnOrderSummaryWizardBehavior;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** The return editor's related tasks, for a return whose lines carry their own in-store payment flags. */
class ReturnEditorInStorePaymentTest {
	/**
	 * JUnit makes a new folder for each test method, so the copies below never meet files left by
	 * another test.
	 */
	@TempDir Path data;

	/** A return whose first line requires in-store payment and whose last does not offers only the minimum tasks (Return Search, not Add Hold). */
	@Test
	void aLineRequiringInStorePaymentLimitsTheTasks() {
		// Only the first line needs in-store payment. The expected result is still the limited
		// set, so one such line limits the tasks whatever the later lines say.
		Element order = YRCXmlUtils.createFromString("<Order OrderHeaderKey=\"RP-OH1\" OrderNo=\"RP-1\"><OrderLines>"
				+ "<OrderLine InStorePaymentRequired=\"Y\"/><OrderLine InStorePaymentRequired=\"N\"/></OrderLines></Order>").getDocumentElement();
		YCDReturnEditor editor = new YCDReturnEditor();
		editor.setEditorInput(new YRCEditorInput(order, order, new String[] { "OrderHeaderKey" }, null));
		Shell shell = new Shell(Display.getDefault());
		try {
			editor.createPartControl(shell, null); // reads the lines' flags; no task, so no page
		} finally {
			shell.dispose();
		}
		// acceptTask is asked after the shell is disposed, so the answer has to come from what
		// createPartControl kept in the editor and not from live widgets. Both booleans go into
		// one string so that a failure shows the two together.
		assertEquals("true false", editor.acceptTask(new YRCRelatedTask("YCD_TASK_RETURN_SEARCH", null, null, null, null)) + " "
				+ editor.acceptTask(new YRCRelatedTask("YCD_TASK_ADD_HOLD", null, null, null, null)));
	}

	/** The return summary's tasks keep the return as their input after the line summary and tracking of both lines were opened from it (no editor opens here). */
	@Test
	void lineSummariesOpenedLeaveTheSummarysTaskInput() throws Exception {
		// System properties hold for the whole JVM, which is why the finally block clears this one
		// after the shell is disposed.
		System.setProperty("pca.server.data", data.toString());
		try (java.util.stream.Stream<Path> shipped = Files.list(Path.of("server-data"))) {
			// Files.copy is given no REPLACE_EXISTING option, so it would throw on a name that
			// already exists; the new folder of each test keeps that from happening.
			for (Path f : (Iterable<Path>) shipped::iterator) Files.copy(f, data.resolve(f.getFileName()));
		}
		try (java.sql.Connection c = com.pelmevel.yfc.dblayer.YFCDBContext.openConnection(); java.sql.Statement st = c.createStatement()) {
			// MERGE updates a row whose key is already there instead of failing on a duplicate
			// key, so the test can run again on the same database. The LS- prefix keeps these rows
			// apart from those of the other tests.
			st.execute("MERGE INTO YFS_PERSON_INFO (PERSON_INFO_KEY, FIRST_NAME, ADDRESS_LINE1) VALUES ('LS-P1', 'Ada', '1 Mill Road')");
			// Bill-to and ship-to both point to the one person row. The document type, 0003, is
			// the same one the input element below carries.
			st.execute("MERGE INTO YFS_ORDER_HEADER (ORDER_HEADER_KEY, ORDER_NO, ENTERPRISE_CODE, DOCUMENT_TYPE, CURRENCY, BILL_TO_KEY, SHIP_TO_KEY) VALUES ('LS-RH1', 'LS-RET', 'DEFAULT', '0003', 'USD', 'LS-P1', 'LS-P1')");
			for (int l = 1; l <= 2; l++)
				st.execute("MERGE INTO YFS_ORDER_LINE (ORDER_LINE_KEY, ORDER_HEADER_KEY, PRIME_LINE_NO, SUB_LINE_NO, ITEM_ID, UOM, ORDERED_QTY, ITEM_GROUP_CODE) VALUES ('LS-RL" + l + "', 'LS-RH1', " + l + ", 1, 'LS-I" + l + "', 'EACH', 1, 'PROD')");
		}
		Element ret = YRCXmlUtils.createFromString("<Order OrderHeaderKey='LS-RH1' OrderNo='LS-RET' EnterpriseCode='DEFAULT' DocumentType='0003'/>").getDocumentElement();
		Shell shell = new Shell(Display.getDefault());
		try {
			shell.setLayout(new org.eclipse.swt.layout.FillLayout());
			YCDReturnOrderSummaryWizard w = new YCDReturnOrderSummaryWizard(shell, SWT.NONE, new YRCEditorInput(ret, new String[] { "OrderHeaderKey" }, "YCD_TASK_RETURN_SUMMARY"));
			// The table is looked up as soon as the wizard exists; its rows are waited for on the
			// next line, for up to 8000 ms.
			Table t = Ui.find(w, c -> "itemOrderLine".equals(c.getData("name")));
			Ui.pumpUntil(() -> t.getItemCount() == 2, 8000);
			for (int i = 0; i < 2; i++) { // the line's menu: View Line Summary, then Track This Item
				t.setSelection(i);
				// For each selected row, every item of the table's menu is fired, so both line
				// actions run on both lines: four actions in all.
				for (org.eclipse.swt.widgets.MenuItem m : t.getMenu().getItems()) m.notifyListeners(SWT.Selection, new org.eclipse.swt.widgets.Event());
			}
			// The input has to keep the header key and hold no OrderLine children, so opening the
			// line actions left no line elements in the summary's task input. The element's XML is
			// the failure message.
			Element in = ((YCDReturnOrderSummaryWizardBehavior) w.getWizardBehavior()).getInputForTask(null, null);
			assertEquals("LS-RH1 0", in.getAttribute("OrderHeaderKey") + " " + YRCXmlUtils.getChildren(in, "OrderLine").size(), YRCXmlUtils.getString(in));
		} finally {
			shell.dispose();
			System.clearProperty("pca.server.data");
		}
	}

	/** Track This Item on a return line gives the shipment inquiry an input holding that line once. */
	@Test
	void trackThisItemInputHoldsTheLineOnce() throws Exception {
		System.setProperty("pca.server.data", data.toString());
		try (java.util.stream.Stream<Path> shipped = Files.list(Path.of("server-data"))) {
			for (Path f : (Iterable<Path>) shipped::iterator) Files.copy(f, data.resolve(f.getFileName()));
		}
		try (java.sql.Connection c = com.pelmevel.yfc.dblayer.YFCDBContext.openConnection(); java.sql.Statement st = c.createStatement()) {
			st.execute("MERGE INTO YFS_PERSON_INFO (PERSON_INFO_KEY, FIRST_NAME, ADDRESS_LINE1) VALUES ('TI-P1', 'Ada', '1 Mill Road')");
			st.execute("MERGE INTO YFS_ORDER_HEADER (ORDER_HEADER_KEY, ORDER_NO, ENTERPRISE_CODE, DOCUMENT_TYPE, CURRENCY, BILL_TO_KEY, SHIP_TO_KEY) VALUES ('TI-RH1', 'TI-RET', 'DEFAULT', '0003', 'USD', 'TI-P1', 'TI-P1')");
			for (int l = 1; l <= 2; l++)
				st.execute("MERGE INTO YFS_ORDER_LINE (ORDER_LINE_KEY, ORDER_HEADER_KEY, PRIME_LINE_NO, SUB_LINE_NO, ITEM_ID, UOM, ORDERED_QTY, ITEM_GROUP_CODE) VALUES ('TI-RL" + l + "', 'TI-RH1', " + l + ", 1, 'TI-I" + l + "', 'EACH', 1, 'PROD')");
		}
		Element ret = YRCXmlUtils.createFromString("<Order OrderHeaderKey='TI-RH1' OrderNo='TI-RET' EnterpriseCode='DEFAULT' DocumentType='0003'/>").getDocumentElement();
		Shell shell = new Shell(Display.getDefault());
		try {
			shell.setLayout(new org.eclipse.swt.layout.FillLayout());
			YCDReturnOrderSummaryWizard w = new YCDReturnOrderSummaryWizard(shell, SWT.NONE, new YRCEditorInput(ret, new String[] { "OrderHeaderKey" }, "YCD_TASK_RETURN_SUMMARY"));
			Table t = Ui.find(w, c -> "itemOrderLine".equals(c.getData("name")));
			Ui.pumpUntil(() -> t.getItemCount() == 2, 8000);
			YCDReturnOrderSummaryPageBehavior b = ((YCDReturnOrderSummaryPage) Ui.find(w, c -> c instanceof YCDReturnOrderSummaryPage)).getBehavior();
			// getDeclaredMethod looks only at this class, so renaming the private method or
			// changing its String parameter ends the test with NoSuchMethodException.
			java.lang.reflect.Method m = YCDReturnOrderSummaryPageBehavior.class.getDeclaredMethod("createEditorInputforShipmentInquiry", String.class); // what Track This Item opens the inquiry on
			m.setAccessible(true);
			// Asked for the key of the second line. Exactly one OrderLine must come back, so a
			// line appended twice fails the test.
			Element in = (Element) m.invoke(b, "TI-RL2");
			assertEquals("1", YRCXmlUtils.getChildren(in, "OrderLine").size() + "", YRCXmlUtils.getString(in));
		} finally {
			shell.dispose();
			System.clearProperty("pca.server.data");
		}
	}

	/** The return summary's lines show a delivery line's method as delivery and a pickup line's as pickup. */
	@Test
	void returnSummaryLinesShowTheirOwnDeliveryMethod() throws Exception {
		System.setProperty("pca.server.data", data.toString());
		try (java.util.stream.Stream<Path> shipped = Files.list(Path.of("server-data"))) {
			for (Path f : (Iterable<Path>) shipped::iterator) Files.copy(f, data.resolve(f.getFileName()));
		}
		try (java.sql.Connection c = com.pelmevel.yfc.dblayer.YFCDBContext.openConnection(); java.sql.Statement st = c.createStatement()) {
			st.execute("MERGE INTO YFS_PERSON_INFO (PERSON_INFO_KEY, FIRST_NAME, ADDRESS_LINE1) VALUES ('DM-P1', 'Ada', '1 Mill Road')");
			st.execute("MERGE INTO YFS_ORDER_HEADER (ORDER_HEADER_KEY, ORDER_NO, ENTERPRISE_CODE, DOCUMENT_TYPE, CURRENCY, BILL_TO_KEY, SHIP_TO_KEY) VALUES ('DM-RH1', 'DM-RET', 'DEFAULT', '0003', 'USD', 'DM-P1', 'DM-P1')");
			String[] methods = { "DEL", "PICK" };
			for (int l = 1; l <= 2; l++)
				st.execute("MERGE INTO YFS_ORDER_LINE (ORDER_LINE_KEY, ORDER_HEADER_KEY, PRIME_LINE_NO, SUB_LINE_NO, ITEM_ID, UOM, ORDERED_QTY, ITEM_GROUP_CODE, DELIVERY_METHOD) VALUES ('DM-RL" + l + "', 'DM-RH1', " + l + ", 1, 'DM-I" + l + "', 'EACH', 1, 'PROD', '" + methods[l - 1] + "')");
		}
		Element ret = YRCXmlUtils.createFromString("<Order OrderHeaderKey='DM-RH1' OrderNo='DM-RET' EnterpriseCode='DEFAULT' DocumentType='0003'/>").getDocumentElement();
		Shell shell = new Shell(Display.getDefault());
		try {
			shell.setLayout(new org.eclipse.swt.layout.FillLayout());
			YCDReturnOrderSummaryWizard w = new YCDReturnOrderSummaryWizard(shell, SWT.NONE, new YRCEditorInput(ret, new String[] { "OrderHeaderKey" }, "YCD_TASK_RETURN_SUMMARY"));
			Table t = Ui.find(w, c -> "itemOrderLine".equals(c.getData("name")));
			Ui.pumpUntil(() -> t.getItemCount() == 2, 8000);
			// The column is counted from the end, so adding a column after it changes which column
			// this reads.
			int col = t.getColumnCount() - 2; // Return_Method, before Status
			assertEquals("Delivery_Fulfillment_Method Pickup_Fulfillment_Method", t.getItem(0).getText(col) + " " + t.getItem(1).getText(col));
		} finally {
			shell.dispose();
			System.clearProperty("pca.server.data");
		}
	}
}
