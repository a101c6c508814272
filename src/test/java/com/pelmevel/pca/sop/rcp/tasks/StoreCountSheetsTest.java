package com.pelmevel.pca.sop.rcp.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.rules.SOPPrintSelectedSysGeneratedCountsWizardRule;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizardpages.SOPPCVarianceReport;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.searchcountsheet.wizardpages.SOPPCCountSheetSearch;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.status.wizards.SOPViewPCStatusWizard;
import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.yfc.rcp.IYRCMessageDisplayer;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** The store's count sheets: Print Count Sheets' print of the selected counts; a physical count's status: its sheet shown to rectify, its variance search. */
@Timeout(60)
class StoreCountSheetsTest {
	@TempDir Path data;

	/** Sheets made (ManageCountSheet) whose print (PrintCycleCountWorkSheet) fails are not reported printed. */
	@Test
	void sheetsWhosePrintFailsAreNotReportedPrinted() throws Exception {
		Files.copy(Path.of("server-data/GetExecutionRules.xml"), data.resolve("GetExecutionRules.xml"));
		System.setProperty("pca.server.data", data.toString());
		SOPApplicationContext.getInstance().loadApplicationData();
		Ui.pumpUntil(() -> "DEFAULT".equals(SOPApplicationContext.getInstance().getCycleCountRequestType()), 5000);
		Files.writeString(data.resolve("PrintCycleCountWorkSheet.xml"), "not an answer"); // the print call fails
		Element pending = YRCXmlUtils.createFromString("<CountRequestList TotalNumberOfRecords='2'/>").getDocumentElement();
		HashMap<Object, Object> models = new HashMap<>();
		models.put("pendingItems", pending);
		models.put("SelectedParams", YRCXmlUtils.createFromString("<SelectedParams NumberOfItems='2'/>").getDocumentElement());
		String[] out = new String[1];
		Thread rule = new Thread(() -> out[0] = new SOPPrintSelectedSysGeneratedCountsWizardRule().execute(models)); // off the UI thread: no error dialog
		rule.start();
		rule.join();
		assertEquals("Failure", out[0]);
		assertEquals("", pending.getAttribute("StatusMessage"));
	}

	/** An editor holding the wizard made, whose pages ask for the editor they are in; step runs as the editor takes the focus. */
	private static class Editor extends YRCEditorPart {
		YRCWizard wizard;
		Runnable step;

		public Composite createPartControl(Composite parent, String task) { return wizard = new SOPViewPCStatusWizard(SOPViewPCStatusWizard.wizardId, parent, SWT.NONE); }

		public void postSetFocus() { if (step != null) step.run(); step = null; }

		void run(Runnable r) { step = r; setFocus(); }
	}

	/** A sheet whose counts run past the rows the sheet is made with (30) shows each of them, as its totals sum them all. */
	@Test
	void rectifySheetShowsACountNumberedPastItsRows() throws Exception {
		System.setProperty("pca.server.data", data.toString());
		Files.writeString(data.resolve("RCGetTaskList.xml"), "<TaskList><Task TaskId='T1'/><Task TaskId='T2'/></TaskList>");
		String count = "<CountList><Count TaskId='%1$s' SequenceNumber='%2$s' ItemID='%3$s' LocationId='L1' Quantity1='%4$s' UOM1='EACH' CountRequestKey='CR1' Node='STORE1' InventoryStatus='GOOD'/></CountList>";
		Files.writeString(data.resolve("RCGetCountList.T1.xml"), String.format(count, "T1", "1", "ITEM1", "4"));
		Files.writeString(data.resolve("RCGetCountList.T2.xml"), String.format(count, "T2", "31", "ITEM2", "6"));
		YRCPlatformUI.setStatusLineManager(java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IYRCMessageDisplayer.class },
				(p, m, a) -> null)); // the store window's message area
		Shell shell = new Shell(Display.getDefault());
		try {
			Table table = rectifySheet(shell);
			List<String> items = new ArrayList<>();
			Ui.pumpUntil(() -> itemsShown(table, items).size() == 2, 5000);
			assertEquals(List.of("ITEM1", "ITEM2"), items);
		} finally {
			shell.dispose();
		}
	}

	/** The rectify page of the sheet B1 of a physical count's status, opened in an editor under the shell; its count table. */
	private Table rectifySheet(Shell shell) {
		Editor editor = new Editor();
		editor.setEditorInput(new YRCEditorInput(YRCXmlUtils.createFromString("<CountRequest/>").getDocumentElement(), new String[] { "" }, "SOP_TASK_PHYSICAL_COUNT_STATUS"));
		editor.createPartControl(shell);
		String search = "com.pelmevel.pca.sop.rcp.tasks.physicalcount.searchcountsheet.wizardpages.SOPPCCountSheetSearch";
		editor.run(() -> editor.wizard.showPage(search));
		editor.run(() -> ((SOPPCCountSheetSearch) editor.wizard.getCurrentPage()).getPageBehavior()
				.callNextPage(YRCXmlUtils.createFromString("<Batch BatchNo='B1'/>").getDocumentElement())); // the sheet found
		return Ui.find(editor.wizard.getCurrentPage(), c -> c instanceof Table && c.getData("YRCTableBindingDefination") != null);
	}

	/** The items of the table's rows that have one, into items. */
	private static List<String> itemsShown(Table table, List<String> items) {
		items.clear();
		for (TableItem i : table.getItems()) if (i.getData() instanceof Element && !((Element) i.getData()).getAttribute("ItemID").isEmpty()) items.add(((Element) i.getData()).getAttribute("ItemID"));
		return items;
	}

	/** Clear, an item entered in a row, Clear again: the sheet is empty again. */
	@Test
	void rectifySheetClearedTwiceIsEmpty() throws Exception {
		System.setProperty("pca.server.data", data.toString());
		Files.writeString(data.resolve("RCGetTaskList.xml"), "<TaskList><Task TaskId='T1'/></TaskList>");
		Files.writeString(data.resolve("RCGetCountList.xml"), "<CountList><Count TaskId='T1' SequenceNumber='1' ItemID='ITEM1' LocationId='L1' Quantity1='4' UOM1='EACH' CountRequestKey='CR1' Node='STORE1'/></CountList>");
		YRCPlatformUI.setStatusLineManager(java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IYRCMessageDisplayer.class },
				(p, m, a) -> null));
		Shell shell = new Shell(Display.getDefault());
		try {
			Table table = rectifySheet(shell);
			List<String> items = new ArrayList<>();
			assertTrue(Ui.pumpUntil(() -> itemsShown(table, items).size() == 1, 5000));
			Button clear = Ui.find(table.getShell(), c -> c instanceof Button && "Rectify_Count_Clear_Data".equals(((Button) c).getText()));
			Ui.select(clear);
			((Element) table.getItem(0).getData()).setAttribute("ItemID", "ITEM2"); // as the row's item cell writes it
			Ui.select(clear);
			Ui.pump();
			assertEquals(List.of(), itemsShown(table, items));
		} finally {
			shell.dispose();
		}
	}

	/** Variances found, type (Net or Abs) and Cost from 5 (no To), then one item's locations: the input GetCountResultList is sent. */
	private String locationsOfVariancesFrom5(String type) throws Exception {
		System.setProperty("pca.server.data", data.toString());
		Files.writeString(data.resolve("GetPhysicalCountStatus.xml"), "<PhysicalCount IsPhysicalCountOn='Y'/>");
		Files.writeString(data.resolve("GetCountRequestList.xml"), "<CountRequestList><CountRequest CountRequestKey='CR1' CountRequestNo='PC1'/></CountRequestList>");
		YRCPlatformUI.setStatusLineManager(java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IYRCMessageDisplayer.class },
				(p, m, a) -> null));
		Shell shell = new Shell(Display.getDefault());
		try {
			Editor editor = new Editor();
			editor.setEditorInput(new YRCEditorInput(YRCXmlUtils.createFromString("<CountRequest/>").getDocumentElement(), new String[] { "" }, "SOP_TASK_PHYSICAL_COUNT_STATUS"));
			editor.createPartControl(shell);
			Ui.pumpUntil(() -> false, 500);
			editor.run(() -> editor.wizard.showPage("com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizardpages.SOPPCVarianceReport"));
			SOPPCVarianceReport report = (SOPPCVarianceReport) editor.wizard.getCurrentPage();
			Combo types = Ui.find(report, c -> c instanceof Combo && ((Combo) c).indexOf("Abs") >= 0);
			types.select(types.indexOf(type));
			Combo attribute = Ui.find(report, c -> c instanceof Combo && c != types);
			attribute.select(attribute.indexOf("Cost"));
			Ui.type(report, "tbdFromVarianceValue", "5");
			((Button) Ui.find(report, c -> "radioOption3".equals(c.getData("name")))).setSelection(true); // variance found
			report.getPageBehavior().setRuleString("LocationDetail");
			report.getPageBehavior().setInputForLocationlevelPage(YRCXmlUtils.createFromString("<CountResult ItemID='ITEM1'/>").getDocumentElement());
			editor.run(() -> editor.wizard.showNextPage());
			Path log = data.resolve("api-calls.log");
			assertTrue(Ui.pumpUntil(() -> { try { return Files.readString(log).contains(" GetCountResultList\n"); } catch (Exception e) { return false; } }, 5000));
			String calls = Files.readString(log), sent = calls.substring(calls.lastIndexOf(" GetCountResultList\n"));
			return sent.substring(0, sent.indexOf("--- answer"));
		} finally {
			shell.dispose();
		}
	}

	/** Absolute: the locations of a variance above 5 or below -5 are asked for, not of both at once. */
	@Test
	void absoluteVarianceFromABoundAsksForEitherSide() throws Exception {
		String sent = locationsOfVariancesFrom5("Abs");
		assertTrue(sent.contains("<ComplexQuery Operator=\"\"><Or><Exp Name=\"VarianceValue\" QryType=\"GT\" Value=\"5\"/><Exp Name=\"VarianceValue\" QryType=\"LT\" Value=\"-5\"/></Or></ComplexQuery>"), sent);
	}

	/** Net: the locations of a variance of 5 or more are asked for, as the item was listed for. */
	@Test
	void netVarianceFromABoundAsksForVariancesFromIt() throws Exception {
		String sent = locationsOfVariancesFrom5("Net");
		assertTrue(sent.contains("VarianceValue=\"5\"") && sent.contains("VarianceValueQryType=\"GE\""), sent);
	}
}
