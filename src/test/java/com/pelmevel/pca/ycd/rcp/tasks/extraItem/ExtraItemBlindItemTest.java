/*
 * Drives YCDExtraItemWizard in a test shell within this JVM, with pca.server.data pointing its
 * server calls at canned answers in a temporary folder. It picks Could_Not_Identify_Item and then
 * moves on. It passes when the createOrder input in api-calls.log carries the item id that the
 * getBlindItemID answer names.
 */
package com.pelmevel.pca.ycd.rcp.tasks.extraItem;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.extraItem.wizardpages.YCDExtraItemIdentificationPage;
import com.pelmevel.pca.ycd.rcp.tasks.extraItem.wizards.YCDExtraItemWizard;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** Extra Item Shipped: an item the user could not identify (Could_Not_Identify_Item) goes into the return as the blind item the rule names. */
class ExtraItemBlindItemTest {
	@TempDir Path data;

	@AfterEach
	void finishCalls() {
		// Lets calls the wizard has set going finish before the property they read is cleared.
		Ui.pumpUntil(() -> false, 500);
		System.clearProperty("pca.server.data");
	}

	private String log() {
		// An empty string until the first call writes the log, so polling may begin before any
		// call.
		try { return Files.readString(data.resolve("api-calls.log")); } catch (java.io.IOException e) { return ""; }
	}

	@Test
	void anUnidentifiedItemIsSentAsTheBlindItem() throws Exception {
		System.setProperty("pca.server.data", data.toString());
		try (java.util.stream.Stream<Path> shipped = Files.list(Path.of("server-data"))) {
			for (Path f : (Iterable<Path>) shipped::iterator) Files.copy(f, data.resolve(f.getFileName()));
		}
		// Blind returns allowed, blind item BLIND-1, and createOrder answers with a return order
		// (DocumentType 0003).
		Files.writeString(data.resolve("getAllowBlindReturn.xml"), "<Rules RuleSetValue='Y'/>");
		Files.writeString(data.resolve("getBlindItemID.xml"), "<Rules RuleSetValue='BLIND-1'/>");
		Files.writeString(data.resolve("createOrder.xml"), "<Order OrderHeaderKey='EB-RH1' EnterpriseCode='DEFAULT' DocumentType='0003'/>");
		Shell shell = new Shell(Display.getDefault());
		try {
			try { // the user's organizations and rules, as at start; the help setup last needs the platform's registry, which a plain test has not
				YCDApplicationContext.getInstance().loadApplicationData();
			} catch (NullPointerException noRegistry) { }
			Ui.pump();
			shell.setSize(1000, 700);
			shell.setLayout(new org.eclipse.swt.layout.FillLayout());
			org.w3c.dom.Element order = YRCXmlUtils.createFromString("<Order OrderHeaderKey='EB-OH1' EnterpriseCode='DEFAULT' DocumentType='0001'/>").getDocumentElement();
			YCDExtraItemWizard wizard = new YCDExtraItemWizard(shell, 0, new YRCEditorInput(order, new String[] { "OrderHeaderKey" }, "YCD_TASK_EXTRA_ITEM_SHIPPED"));
			shell.layout(true, true);
			// Waits up to 5000 ms for the button to show, with the call log as the failure
			// message.
			assertTrue(Ui.pumpUntil(() -> Ui.find(shell, c -> "couldNotIdentifyItemBttn".equals(c.getData("name")) && c.getVisible()) != null, 5000), log());
			Button blind = Ui.find(shell, c -> "couldNotIdentifyItemBttn".equals(c.getData("name")));
			// Setting a radio button by code does not clear its group, so the item-id choice is
			// cleared by hand first.
			Ui.<Button>find(shell, c -> "itemIdBttn".equals(c.getData("name"))).setSelection(false);
			blind.setSelection(true);
			// setSelection fires no event, so Ui.select delivers the selection to the page.
			Ui.select(blind); // Could_Not_Identify_Item
			Ui.pumpUntil(() -> false, 1000);
			((YCDExtraItemIdentificationPage) wizard.getCurrentPage()).getBehavior().moveToNextPage(); // Btn_Next
			assertTrue(Ui.pumpUntil(() -> log().contains(" createOrder\n"), 5000), log());
			// From the createOrder entry; the part before "--- answer" is the input sent.
			String create = log().substring(log().indexOf(" createOrder\n"));
			assertTrue(create.substring(0, create.indexOf("--- answer")).contains("ItemID=\"BLIND-1\""), create);
		} finally {
			shell.dispose();
		}
	}
}
