/*
 * Opens order entry on a saved draft whose lines each test writes as an answer, waits for the
 * expected number of line panels, and returns the item IDs they show. shippedAnswers points the
 * client at a temp directory, adds item and rule answers, and drops the cached postpone rule so
 * the answer 'N' is read fresh; close drops it again for the next test. The tests check which
 * lines load, which items getFulfillmentOptionsForLines is asked about according to api-calls.log,
 * and the input the wizard's behavior gives a related task.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDOrderEntryLinePanel;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import com.pelmevel.yfc.rcp.foundation.containers.callcenter.IYRCCallCenterTaskContributor;
import com.pelmevel.yfc.rcp.foundation.containers.common.YRCContainerRelatedTaskDialogMediator;

/** Order entry opened again on a saved draft (the call-center desktop): the lines it loads, the availability it asks for them and the input a related task gets. */
class OrderEntryDraftLoadTest {
	private static final String POSTPONE = "Rules//DEFAULT/YCD_POSTPONE_AVAILABILITY_CHECK"; // the rule as the client caches it
	@TempDir Path data;
	private Shell shell;
	/**
	 * Kept so relatedTaskGetsTheDraftsOrder can reach the wizard's behavior.
	 */
	private YCDOrderEntryWizard wizard;

	@BeforeEach
	void shippedAnswers() throws Exception {
		System.setProperty("pca.server.data", data.toString());
		System.setProperty("pca.module", "ycd");
		try (java.util.stream.Stream<Path> shipped = Files.list(Path.of("server-data"))) {
			for (Path f : (Iterable<Path>) shipped::iterator) Files.copy(f, data.resolve(f.getFileName()));
		}
		// Item answers for every item the tests use, each priced 8.00.
		for (String id : new String[] { "KETTLE-1", "MUG-1", "TOASTER-1" })
			answer("getItemListForOrderingWithAccessories." + id, "<ItemList><Item ItemID='" + id + "' UnitOfMeasure='EACH' ItemGroupCode='PROD'><PrimaryInformation Description='" + id
					+ "' DefaultProductClass='GOOD' IsShippingAllowed='Y' IsPickupAllowed='Y' IsDeliveryAllowed='N'/><ComputedPrice UnitPrice='8.00' ListPrice='8.00'/></Item></ItemList>");
		answer("getRuleDetails.YCD_POSTPONE_AVAILABILITY_CHECK", "<Rules RuleSetFieldName='YCD_POSTPONE_AVAILABILITY_CHECK' RuleSetValue='N'/>");
		// Without this removal, a rule value cached earlier would be used instead of the answer
		// just written.
		YCDApplicationContext.getInstance().getCacheManager().removeCachedObject(POSTPONE);
	}

	@AfterEach
	void close() {
		Ui.pumpUntil(() -> false, 500);
		if (shell != null) shell.dispose();
		YCDApplicationContext.getInstance().getCacheManager().removeCachedObject(POSTPONE);
		System.clearProperty("pca.server.data");
		System.clearProperty("pca.module");
	}

	private void answer(String api, String xml) throws Exception {
		Files.writeString(data.resolve(api + ".xml"), xml);
	}

	/**
	 * more is placed inside the OrderLine tag, so callers can add attributes such as
	 * IsBundleParent='Y'.
	 */
	private static String line(String key, String item, String qty, String more) {
		return "<OrderLine OrderLineKey='" + key + "' ShipNode='STORE1' ItemGroupCode='PROD' DeliveryMethod='SHP' OrderedQty='" + qty + "' " + more + "><Item ItemID='" + item
				+ "' UnitOfMeasure='EACH' ProductClass='GOOD'/><ItemDetails ItemID='" + item + "'><PrimaryInformation IsShippingAllowed='Y' IsPickupAllowed='Y' IsDeliveryAllowed='N'/>"
				+ "</ItemDetails><OrderLineTranQuantity OrderedQty='" + qty + "' TransactionalUOM='EACH'/><LinePriceInfo UnitPrice='8.00' ListPrice='8.00'/><ComputedPrice UnitPrice='8.00'/><Notes NumberOfNotes='0'/></OrderLine>";
	}

	/** Opens order entry on the saved draft OH1 of these lines; returns the items of the lines it shows. */
	private List<String> openDraft(String lines, int expected) throws Exception {
		answer("getSalesOrderDetailsWithAddressesAndOrderLines", "<Order OrderHeaderKey='OH1' OrderNo='ORD-1' EnterpriseCode='DEFAULT' DocumentType='0001' DraftOrderFlag='Y'>"
				+ "<PriceInfo Currency='USD'/><Notes/><OrderLines>" + lines + "</OrderLines></Order>");
		try { // the user's organizations and rules, as at start; the help setup last needs the platform's registry, which a plain test has not
			YCDApplicationContext.getInstance().loadApplicationData();
		} catch (NullPointerException noRegistry) { }
		Ui.pump();
		shell = new Shell(Display.getDefault());
		shell.setLayout(new org.eclipse.swt.layout.FillLayout());
		shell.setSize(1100, 700);
		org.w3c.dom.Element order = YRCXmlUtils.createFromString("<Order OrderHeaderKey='OH1' EnterpriseCode='DEFAULT' DocumentType='0001'/>").getDocumentElement();
		wizard = new YCDOrderEntryWizard(shell, 0, new YRCEditorInput(order, order, new String[] { "OrderHeaderKey" }, "YCD_TASK_ORDER_ENTRY"));
		shell.layout(true, true);
		shell.open();
		List<String> shown = new ArrayList<>();
		Ui.pumpUntil(() -> {
			shown.clear();
			Ui.find(shell, c -> { if (c instanceof YCDOrderEntryLinePanel && ((YCDOrderEntryLinePanel) c).getStatus() == 1) shown.add(((YCDOrderEntryLinePanel) c).getBehavior().getItemid()); return false; });
			// If the count is never reached, the list holds whatever was found when the 8-second
			// wait ended.
			return shown.size() == expected;
		}, 8000);
		Ui.pumpUntil(() -> false, 500);
		return shown;
	}

	/** A bundle's component of another item group (here DS) is left out of the lines, and the bundle and the other line load. */
	@Test
	void bundleComponentOfAnotherItemGroupIsLeftOut() throws Exception {
		// OL2 is moved to item group DS and given a BundleParentLine pointing at OL1; only the two
		// other lines are expected.
		List<String> shown = openDraft(line("OL1", "KETTLE-1", "1", "IsBundleParent='Y'")
				+ line("OL2", "TOASTER-1", "1", "").replace("ItemGroupCode='PROD'", "ItemGroupCode='DS'").replace("</OrderLine>", "<BundleParentLine OrderLineKey='OL1'/></OrderLine>")
				+ line("OL3", "MUG-1", "2", ""), 2);
		assertEquals("[KETTLE-1, MUG-1]", shown.toString());
	}

	/** A service line first, with no ship-to to check it against: the product line after it is still asked for its availability. */
	@Test
	void serviceLineLeavesTheNextLineItsAvailability() throws Exception {
		// OL1 is put into item group PS; two panels are still expected.
		openDraft(line("OL1", "KETTLE-1", "1", "").replace("ItemGroupCode='PROD'", "ItemGroupCode='PS'") + line("OL2", "MUG-1", "2", ""), 2);
		String log = Files.readString(data.resolve("api-calls.log"));
		List<String> asked = new ArrayList<>();
		// Splits the log into calls on "=== " and checks only each request part for the quoted
		// item ID.
		for (String call : log.split("=== ")) if (call.contains(" getFulfillmentOptionsForLines\n"))
			for (String item : new String[] { "KETTLE-1", "MUG-1" }) if (call.substring(0, call.indexOf("--- answer")).contains("\"" + item + "\"")) asked.add(item);
		assertEquals("[MUG-1]", asked.toString());
	}

	/** A related task run from the draft's order entry gets the draft's order as its input. */
	@Test
	void relatedTaskGetsTheDraftsOrder() throws Exception {
		openDraft(line("OL1", "KETTLE-1", "1", ""), 1);
		YRCContainerRelatedTaskDialogMediator mediator = new YRCContainerRelatedTaskDialogMediator();
		// The cast assumes the wizard's behavior also serves as the call-center task contributor.
		mediator.setContributor((IYRCCallCenterTaskContributor) wizard.getWizardBehavior());
		assertEquals("OH1", mediator.getContributor().getInputForTask(null, "YCD_TASK_VIEW_ORDER_SUMMARY").getAttribute("OrderHeaderKey"));
	}
}
