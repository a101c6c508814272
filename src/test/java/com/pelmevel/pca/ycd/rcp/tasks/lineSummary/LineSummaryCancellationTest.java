/*
 * Seeds a temp answer directory with line details for LS-OL2 and with one order audit whose CANCEL
 * levels cut LS-OL1 from 5 to 4 and LS-OL2 from 5 to 2. It then opens YCDLineSummaryWizard on
 * LS-OL2 and polls the shell for a Text that starts with LINE_SUMMARY_CANCELLATION. The
 * pca.server.data property points the client at this directory for the test and is cleared
 * afterwards.
 */
package com.pelmevel.pca.ycd.rcp.tasks.lineSummary;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.lineSummary.wizards.YCDLineSummaryWizard;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** A line's summary shows the quantity its own cancellation took off, where one audit cut several lines. */
class LineSummaryCancellationTest {
	@TempDir Path data;

	@AfterEach
	void finishCalls() {
		// The condition is never true, so this only pumps for 500 ms, letting calls still in
		// flight finish before the property is cleared.
		Ui.pumpUntil(() -> false, 500);
		System.clearProperty("pca.server.data");
	}

	@Test
	void theSecondLinesSummaryShowsItsOwnCancelledQuantity() throws Exception {
		// Set before any call is made, so every answer is read from this directory.
		System.setProperty("pca.server.data", data.toString());
		try (java.util.stream.Stream<Path> shipped = Files.list(Path.of("server-data"))) {
			// The default answers are copied first; the files written below then replace any of
			// the same name.
			for (Path f : (Iterable<Path>) shipped::iterator) Files.copy(f, data.resolve(f.getFileName()));
		}
		Files.writeString(data.resolve("getOrderLineDetails.LS-OH1.xml"), "<Order OrderHeaderKey='LS-OH1'><PriceInfo Currency='USD'/><OrderLines>"
				+ "<OrderLine OrderLineKey='LS-OL2' PrimeLineNo='2' ItemGroupCode='PROD' OrderedQty='2' DeliveryMethod='SHP'><Item ItemID='LS-ITEM2' UnitOfMeasure='EACH'/>"
				+ "<LinePriceInfo DisplayUnitPrice='10.00'/><ComputedPrice ExtendedPrice='20.00'/><PersonInfoShipTo FirstName='Ada' AddressLine1='1 Mill Road'/><Notes/></OrderLine></OrderLines></Order>");
		// %s takes the line key and then the new quantity; the old value is always 5.
		String level = "<OrderAuditLevel ModificationLevel='ORDER_LINE' OrderLineKey='%s'><ModificationTypes><ModificationType Name='CANCEL'/></ModificationTypes>"
				+ "<OrderAuditDetails><OrderAuditDetail><Attributes><Attribute Name='OrderedQty' OldValue='5' NewValue='%s'/></Attributes></OrderAuditDetail></OrderAuditDetails></OrderAuditLevel>";
		// LS-OL1 comes first, so a summary that read the first level would show 1 instead of 3.
		String audit = "<OrderAudit OrderAuditKey='LS-A1' Createts='2026-11-02T12:00:00'><OrderAuditLevels>" + String.format(level, "LS-OL1", "4")
				+ String.format(level, "LS-OL2", "2") + "</OrderAuditLevels></OrderAudit>";
		Files.writeString(data.resolve("getOrderAuditList.xml"), "<OrderAuditList>" + audit + "</OrderAuditList>");
		// The list and the details both answer with the same audit, whichever call the summary
		// makes.
		Files.writeString(data.resolve("getOrderAuditDetails.xml"), audit);
		Shell shell = new Shell(Display.getDefault());
		try {
			// Only a NullPointerException from loading is ignored; other failures still fail the
			// test.
			try { YCDApplicationContext.getInstance().loadApplicationData(); } catch (NullPointerException noRegistry) { }
			Ui.pump();
			shell.setSize(1000, 700);
			shell.setLayout(new org.eclipse.swt.layout.FillLayout());
			new YCDLineSummaryWizard(shell, 0, YRCXmlUtils.createFromString("<Order OrderHeaderKey='LS-OH1' EnterpriseCode='DEFAULT' DocumentType='0001'>"
					+ "<OrderLine OrderLineKey='LS-OL2'/></Order>").getDocumentElement());
			shell.layout(true, true);
			List<String> events = new ArrayList<>();
			assertTrue(Ui.pumpUntil(() -> {
				events.clear();
				// The predicate always returns false, so Ui.find visits every control and serves
				// here as a walk that collects matching texts.
				Ui.find(shell, c -> { if (c instanceof Text && ((Text) c).getText().startsWith("LINE_SUMMARY_CANCELLATION")) events.add(((Text) c).getText()); return false; });
				return !events.isEmpty();
			}, 8000), "no cancellation event shown");
			// The regex accepts 3 or 3.0 and any suffix on the text key.
			assertTrue(events.get(0).matches("LINE_SUMMARY_CANCELLATION_EVENT_TEXT\\w*: 3(\\.0+)? .*"), events.toString()); // 5 cut to 2, not the first line's 5 to 4
		} finally {
			shell.dispose();
		}
	}
}
