/*
 * Drives order entry against stub answer files in a temporary directory. Each wizard test writes
 * the answers it needs and opens draft OH1 through openDraft. It then acts on the line panels,
 * with dialogs answered by handlers scheduled on the display's timer, and checks both what the
 * panels show and the changeOrder input read back from api-calls.log. Setup copies every shipped
 * file and sets two process-wide properties that teardown clears; teardown also pumps events
 * before it disposes the shell. Two tests need no wizard: one queries the style attribute
 * collection directly, and one reads the configurator browser's posted form value.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDOverridePricePanel;
import com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.screens.YCDStyleSizeColorPopup;
import com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.utility.YCDStyleAttributeCollection;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDOrderEntryLinePanel;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** Order entry on a saved draft of two lines (the call-center desktop): a line's price overridden, a line's style changed. */
class OrderEntryDraftLineChangesTest {
	/**
	 * Fresh for each test; holds the shipped answers, those each test writes over them, and the
	 * api-calls.log the asserts read.
	 */
	@TempDir Path data;
	/**
	 * Stays null in the test that builds no shell, hence the null check in close.
	 */
	private Shell shell;

	@BeforeEach
	void shippedAnswers() throws Exception {
		// Both properties stay set for the whole JVM until close clears them.
		System.setProperty("pca.server.data", data.toString());
		System.setProperty("pca.module", "ycd");
		try (java.util.stream.Stream<Path> shipped = Files.list(Path.of("server-data"))) {
			// Copies every shipped file, not only XML; answer() later overwrites any copy of the
			// same name.
			for (Path f : (Iterable<Path>) shipped::iterator) Files.copy(f, data.resolve(f.getFileName()));
		}
	}

	@AfterEach
	void close() {
		// Pumps for half a second, so timer handlers and queued UI work still pending run against
		// a live shell before it is disposed.
		Ui.pumpUntil(() -> false, 500);
		if (shell != null) shell.dispose();
		System.clearProperty("pca.server.data");
		System.clearProperty("pca.module");
	}

	/**
	 * The file name is the api name plus any qualifier after a dot, so
	 * getCommonCodeList.YCD_PRICEOVERRIDE is written as getCommonCodeList.YCD_PRICEOVERRIDE.xml.
	 */
	private void answer(String api, String xml) throws Exception {
		Files.writeString(data.resolve(api + ".xml"), xml);
	}

	/**
	 * Builds a line of quantity two whose extended price is derived: price 22.00 gives
	 * DisplayExtendedPrice 44.0, Double's string form.
	 */
	private static String line(int n, String item, String price, String itemDetails) {
		return "<OrderLine OrderLineKey='OL" + n + "' PrimeLineNo='" + n + "' ItemGroupCode='PROD' DeliveryMethod='SHP' OrderedQty='2'>"
				+ "<Item ItemID='" + item + "' UnitOfMeasure='EACH' ProductClass='GOOD'/><ItemDetails ItemID='" + item + "'>" + itemDetails + "</ItemDetails>"
				+ "<OrderLineTranQuantity OrderedQty='2' TransactionalUOM='EACH'/><LinePriceInfo UnitPrice='" + price + "' DisplayUnitPrice='" + price + "' ListPrice='" + price + "'/>"
				+ "<ComputedPrice UnitPrice='" + price + "'/><LineOverallTotals DisplayExtendedPrice='" + 2 * Double.parseDouble(price) + "'/><Notes NumberOfNotes='0'/></OrderLine>";
	}

	/**
	 * more goes inside Item after ComputedPrice, where callers add classification codes or child
	 * lists; the description repeats the id.
	 */
	private static String item(String id, String price, String more) {
		return "<Item ItemID='" + id + "' UnitOfMeasure='EACH' ItemGroupCode='PROD'><PrimaryInformation Description='" + id
				+ "' DefaultProductClass='GOOD' IsShippingAllowed='Y' IsPickupAllowed='Y' IsDeliveryAllowed='N'/><ComputedPrice UnitPrice='" + price + "' ListPrice='" + price + "'/>" + more + "</Item>";
	}

	/** Opens order entry on the saved draft OH1 whose lines getSalesOrderDetailsWithAddressesAndOrderLines answers; returns its two lines. */
	private List<YCDOrderEntryLinePanel> openDraft(String lines) throws Exception {
		// Written before the wizard is built, so the wizard's load of the order's details finds
		// these lines.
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
		// No reference is kept; the test reaches the wizard's parts through the shell's widgets.
		new YCDOrderEntryWizard(shell, 0, new YRCEditorInput(order, order, new String[] { "OrderHeaderKey" }, "YCD_TASK_ORDER_ENTRY"));
		shell.layout(true, true);
		shell.open(); // the line's links act only while shown
		List<YCDOrderEntryLinePanel> found = new ArrayList<>();
		Ui.pumpUntil(() -> {
			// Cleared on each poll, so panels counted on an earlier pass are not counted twice.
			found.clear();
			// The predicate returns false, so the search visits every control and collects each
			// line panel whose getStatus is 1.
			Ui.find(shell, c -> { if (c instanceof YCDOrderEntryLinePanel && ((YCDOrderEntryLinePanel) c).getStatus() == 1) found.add((YCDOrderEntryLinePanel) c); return false; });
			return found.size() == 2;
		}, 8000);
		// Waits a further half second after both panels appear, letting later queued work run
		// before the test acts.
		Ui.pumpUntil(() -> false, 500);
		// Fails here if eight seconds passed without exactly two such panels.
		assertEquals(2, found.size());
		return found;
	}

	/** Update_Order's changeOrder, as logged. */
	private String updateOrder() throws Exception {
		Button update = Ui.find(shell, c -> "btnUpdateOrder".equals(c.getData("name")));
		update.setFocus(); // as a click gives it
		Ui.select(update);
		Path log = data.resolve("api-calls.log");
		// Polls the log for up to five seconds; a read that fails, as before the file exists,
		// counts as not yet.
		Ui.pumpUntil(() -> { try { return Files.readString(log).contains(" changeOrder\n"); } catch (Exception e) { return false; } }, 5000);
		String all = Files.readString(log);
		// Returns the first changeOrder entry, from its name up to its answer marker: the sent
		// input only.
		int i = all.indexOf(" changeOrder\n");
		return all.substring(i, all.indexOf("--- answer", i));
	}

	private static String text(org.eclipse.swt.widgets.Control root, String name) {
		org.eclipse.swt.widgets.Control c = Ui.find(root, k -> name.equals(k.getData("name")));
		// A Text gives its text; any other control is cast to Link, whose text keeps its <a>
		// markup, as the subtotal assert shows.
		return c instanceof Text ? ((Text) c).getText() : ((Link) c).getText();
	}

	/** Override_Price with a new price and a reason, on each line: the line shows the price, the sub-total follows, and changeOrder sends the locked price with the note. */
	@Test
	void overriddenPriceReachesTheLineAndChangeOrder() throws Exception {
		String details = "<PrimaryInformation IsShippingAllowed='Y' IsPickupAllowed='Y' IsDeliveryAllowed='N'/>";
		answer("getItemListForOrderingWithAccessories.KETTLE-1", "<ItemList>" + item("KETTLE-1", "22.00", "") + "</ItemList>");
		answer("getItemListForOrderingWithAccessories.MUG-1", "<ItemList>" + item("MUG-1", "8.00", "") + "</ItemList>");
		answer("getCommonCodeList.YCD_PRICEOVERRIDE", "<CommonCodeList><CommonCode CodeValue='PRICE_MATCH' CodeShortDescription='Price match'/></CommonCodeList>");
		List<YCDOrderEntryLinePanel> lines = openDraft(line(1, "KETTLE-1", "22.00", details) + line(2, "MUG-1", "8.00", details));
		String[] prices = { "19.50", "7.25" };
		for (int i = 0; i < 2; i++) {
			// A local for each pass, so each timer lambda keeps its own price.
			String price = prices[i];
			// Scheduled before the click that opens the dialog; after half a second the handler
			// finds the dialog, fills it and applies.
			Display.getDefault().timerExec(500, () -> {
				YCDOverridePricePanel p = Ui.findInShells(c -> c instanceof YCDOverridePricePanel);
				// Waits for the reason combo's one entry to load before picking it by its
				// description.
				Ui.pumpUntil(() -> p.getComboReasonCode().getItemCount() == 1, 3000);
				Ui.type(p, "textOverriddenPrice", price);
				Ui.pick(p, "comboReasonCode", "Price match");
				p.getBehavior().handleCloseButtonSelected(); // Apply_Btn
			});
			lines.get(i).notifyLinkClick(); // Override_Price_Link
		}
		assertEquals("$19.50 $7.25", text(lines.get(0), "txtUnitPrice") + " " + text(lines.get(1), "txtUnitPrice"));
		// The sub-total follows the overrides: 2 × 19.50 + 2 × 7.25 = 39.00 + 14.50 = 53.50.
		assertEquals("<a>$53.50</a>", text(shell, "lnkSubTotal"));
		String change = updateOrder();
		// (?s) lets .* cross line breaks; OL1's locked price and note must come before OL2's
		// locked price.
		assertTrue(change.matches("(?s).*OrderLineKey=\"OL1\".*<LinePriceInfo IsPriceLocked=\"Y\" UnitPrice=\"19.50\"/>.*NoteText=\"Price_Override_Notes: Price match\".*"
				+ "OrderLineKey=\"OL2\".*<LinePriceInfo IsPriceLocked=\"Y\" UnitPrice=\"7.25\"/>.*"), change);
	}

	/** Change_Style on the line of SHIRT-M-RED, size L, Add_to_Order: the pop-up's buttons show their values, SHIRT-L-RED takes the line's place and Update_Order adds it and removes the old line. */
	@Test
	void changedStyleReplacesTheLine() throws Exception {
		String style = "<PrimaryInformation IsShippingAllowed='Y' IsPickupAllowed='Y' IsDeliveryAllowed='N'/><ClassificationCodes Model='SHIRT'/>"
				+ "<ItemAttributeGroupTypeList><ItemAttributeGroupType ClassificationPurposeCode='DISTINCT_ATTRIBUTES'/></ItemAttributeGroupTypeList>";
		StringBuilder children = new StringBuilder();
		// Six children, sizes S, M and L crossed with RED and BLUE; each is built by item() and
		// then renamed from Item to ChildItem.
		for (String size : new String[] { "S", "M", "L" })
			for (String color : new String[] { "RED", "BLUE" })
				children.append(item("SHIRT-" + size + "-" + color, "15.00", "<ItemAttributeGroupTypeList><ItemAttributeGroupType ClassificationPurposeCode='DISTINCT_ATTRIBUTES'><ItemAttributeList>"
						+ "<ItemAttribute ItemAttributeName='Size' SequenceNo='1'><Attribute ShortDescription='Size'/><AssignedValueList><AssignedValue ShortDescription='" + size + "'/></AssignedValueList></ItemAttribute>"
						+ "<ItemAttribute ItemAttributeName='Color' SequenceNo='2'><Attribute ShortDescription='Color'/><AssignedValueList><AssignedValue ShortDescription='" + color + "'/></AssignedValueList></ItemAttribute>"
						+ "</ItemAttributeList></ItemAttributeGroupType></ItemAttributeGroupTypeList>").replace("<Item ", "<ChildItem ").replace("</Item>", "</ChildItem>"));
		// The model names Size (sequence 1) and Color (sequence 2) with no values; the children
		// carry the values.
		String model = "<ItemList TotalNumberOfRecords='1' Currency='USD'>" + item("SHIRT", "15.00", "<ClassificationCodes Model='SHIRT'/><ItemAttributeGroupTypeList><ItemAttributeGroupType ClassificationPurposeCode='DISTINCT_ATTRIBUTES'><ItemAttributeList>"
				+ "<ItemAttribute ItemAttributeName='Size' SequenceNo='1'><Attribute ShortDescription='Size'/></ItemAttribute><ItemAttribute ItemAttributeName='Color' SequenceNo='2'><Attribute ShortDescription='Color'/></ItemAttribute>"
				+ "</ItemAttributeList></ItemAttributeGroupType></ItemAttributeGroupTypeList><ChildItemList>" + children + "</ChildItemList>") + "</ItemList>";
		// The same model is written for both lookup names.
		answer("getItemListForOrderingStyleItem.SHIRT", model);
		answer("getItemListForOrdering.SHIRT", model);
		// Each item a line holds or can become has its own lookup answer.
		for (String id : new String[] { "SHIRT-M-RED", "SHIRT-S-BLUE", "SHIRT-L-RED" })
			answer("getItemListForOrderingWithAccessories." + id, "<ItemList>" + item(id, "15.00", "<ClassificationCodes Model='SHIRT'/>") + "</ItemList>");
		List<YCDOrderEntryLinePanel> lines = openDraft(line(1, "SHIRT-M-RED", "15.00", style) + line(2, "SHIRT-S-BLUE", "15.00", style));
		List<String> buttons = new ArrayList<>();
		// Scheduled before the pop-up opens; it records every attribute button's text, picks size
		// L and confirms.
		Display.getDefault().timerExec(500, () -> {
			YCDStyleSizeColorPopup p = Ui.findInShells(c -> c instanceof YCDStyleSizeColorPopup);
			Ui.pumpUntil(() -> Ui.find(p, c -> "L".equals(c.getData("attributeValue"))) != null, 5000);
			// The predicate returns false, so every control with an attributeValue is visited and
			// its button text recorded in visiting order.
			Ui.find(p, c -> { if (c.getData("attributeValue") != null) buttons.add(((Button) c).getText()); return false; });
			Ui.select(Ui.find(p, c -> "L".equals(c.getData("attributeValue")))); // size L, the colour RED kept
			Ui.pumpUntil(() -> false, 500);
			Ui.select(Ui.find(p, c -> "btnConfirm".equals(c.getData("name")))); // Add_to_Order
		});
		lines.get(0).showStyleItemsPopup(); // Change_Style
		Ui.pumpUntil(() -> false, 1000);
		assertEquals("[L, M, S, BLUE, RED]", buttons.toString());
		List<String> shown = new ArrayList<>();
		Ui.find(shell, c -> { if (c instanceof YCDOrderEntryLinePanel && !c.isDisposed() && ((YCDOrderEntryLinePanel) c).getStatus() == 1)
			shown.add(text(c, "lnkItemid").replaceAll(".*: |</?a>| .*", "")); return false; });
		// The changed line now shows SHIRT-L-RED, after the untouched SHIRT-S-BLUE.
		assertEquals("[SHIRT-S-BLUE, SHIRT-L-RED]", shown.toString());
		String change = updateOrder();
		// No element ends with OL2's key, so the second line is not removed the way OL1 is.
		assertTrue(change.contains("<Item ItemID=\"SHIRT-L-RED\"") && change.contains("<OrderLine Action=\"REMOVE\" OrderLineKey=\"OL1\"/>")
				&& !change.contains("\"OL2\"/>"), change);
	}

	/** Change_Style's choices, sizes numbered 1 and colours 2 as in the pop-up above: with size L chosen, both colours of L are still offered. */
	@Test
	void aChosenSizeStillOffersItsColours() {
		// Four children: sizes S and L crossed with RED and BLUE.
		StringBuilder children = new StringBuilder();
		for (String size : new String[] { "S", "L" })
			for (String color : new String[] { "RED", "BLUE" })
				children.append("<ChildItem ItemID='SHIRT-" + size + "-" + color + "'><ItemAttributeGroupTypeList><ItemAttributeGroupType ClassificationPurposeCode='DISTINCT_ATTRIBUTES'><ItemAttributeList>"
						+ "<ItemAttribute ItemAttributeName='Size' SequenceNo='1'><Attribute ShortDescription='Size'/><AssignedValueList><AssignedValue ShortDescription='" + size + "'/></AssignedValueList></ItemAttribute>"
						+ "<ItemAttribute ItemAttributeName='Color' SequenceNo='2'><Attribute ShortDescription='Color'/><AssignedValueList><AssignedValue ShortDescription='" + color + "'/></AssignedValueList></ItemAttribute>"
						+ "</ItemAttributeList></ItemAttributeGroupType></ItemAttributeGroupTypeList></ChildItem>");
		org.w3c.dom.Element style = YRCXmlUtils.createFromString("<Item ItemID='SHIRT'><ItemAttributeGroupTypeList><ItemAttributeGroupType ClassificationPurposeCode='DISTINCT_ATTRIBUTES'><ItemAttributeList>"
				+ "<ItemAttribute ItemAttributeName='Size' SequenceNo='1'><Attribute ShortDescription='Size'/></ItemAttribute><ItemAttribute ItemAttributeName='Color' SequenceNo='2'><Attribute ShortDescription='Color'/></ItemAttribute>"
				+ "</ItemAttributeList></ItemAttributeGroupType></ItemAttributeGroupTypeList><ChildItemList>" + children + "</ChildItemList></Item>").getDocumentElement();
		YCDStyleAttributeCollection styles = new YCDStyleAttributeCollection(style, "USD", null);
		// Index 0 is the first attribute, Size.
		styles.setAttributeSelected("L", 0); // size L
		List<ArrayList<String>> offered = styles.getSelectedAttributesList(0, "L", "", true, false);
		// offered.get(1) holds the Color choices; the set compare ignores their order.
		assertEquals(java.util.Set.of("RED", "BLUE"), new java.util.HashSet<>(offered.get(1)));
	}

	/** The configurator page posts the draft's order XML as ConfigXML: a value with an apostrophe and one with an ampersand reach the post as they are. */
	@Test
	void configuratorPagePostsTheOrderXmlAsItIs() {
		shell = new Shell(Display.getDefault());
		shell.setLayout(new org.eclipse.swt.layout.FillLayout());
		// The DOM holds the raw apostrophe and the ampersand decoded from &amp;.
		org.w3c.dom.Document order = YRCXmlUtils.createFromString("<Order><PersonInfoShipTo LastName=\"O'Brien\" Company=\"Tom &amp; Jerry\"/></Order>");
		new com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDOrderEntryBrowser(shell, 0, order, "configurator.example/model", "DEFAULT", 2, null);
		org.eclipse.swt.browser.Browser browser = (org.eclipse.swt.browser.Browser) Ui.find(shell, c -> c instanceof org.eclipse.swt.browser.Browser);
		// Vetoes every navigation except about: pages, so the form is built but never leaves.
		browser.addLocationListener(org.eclipse.swt.browser.LocationListener.changingAdapter(e -> e.doit = e.location.startsWith("about:"))); // the page stays, unposted
		shell.open();
		// A one-element array lets the polling lambda store the evaluated value.
		Object[] posted = new Object[1];
		// Polls for up to ten seconds until returnForm exists and yields its ConfigXML value.
		Ui.pumpUntil(() -> (posted[0] = browser.evaluate("return document.returnForm ? document.returnForm.ConfigXML.value : null;")) != null, 10000);
		// Parses the posted value back; the first child is PersonInfoShipTo, because the order
		// element has no other child and no whitespace.
		org.w3c.dom.Element shipTo = (org.w3c.dom.Element) YRCXmlUtils.createFromString((String) posted[0]).getDocumentElement().getFirstChild();
		assertEquals("O'Brien|Tom & Jerry", shipTo.getAttribute("LastName") + "|" + shipTo.getAttribute("Company"));
	}
}
