/*
 * Writes XML answers for a quote list, a customer, a copyQuote answer and the copy's lines, plus
 * SQL rows for both quotes, then passes a chain to Ui.callCenter and keeps only the returned lines
 * that start with "YRC ". The chain searches for quotes, starts Copy Quote, names it, tries Next
 * with no customer, then finds the customer, goes Next, adds an item, applies it and goes Next
 * again. Both the returned lines and api-calls.log are checked: one missing-customer dialog, a
 * single copyQuote from CQ-QH1, and a changeOrder on the copy CQ-QH9.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteEntry;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IActionDelegate;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizardpages.YCDQuoteEntryTermsAndNotesWizardPage;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

/** Copy Quote in the call-center client (a JVM of its own, needs a display), on the quote that Quote Search opens. */
class CopyQuoteFlowTest {
	/**
	 * A is the package prefix shared by every action class in the chain, and NEXT is the full name
	 * of the quote entry Next action.
	 */
	private static final String A = "com.pelmevel.pca.ycd.rcp.tasks.", NEXT = A + "quoteEntry.actions.YCDQuoteEntryNextAction";
	@TempDir Path data;

	/** Run in the client as the user's typing: the text into the field of the page shown. */
	public abstract static class Type implements IActionDelegate {
		/**
		 * Each subclass fixes the field and the text in a public no-argument constructor, and run
		 * types the text into the shown wizard page.
		 */
		private final String field, text;

		Type(String field, String text) { this.field = field; this.text = text; }

		public void run(IAction action) { Ui.type(((YRCWizard) YRCDesktopUI.getCurrentPage()).getCurrentPage(), field, text); }

		public void selectionChanged(IAction action, ISelection selection) { }
	}

	public static class QuoteName extends Type { public QuoteName() { super("txtQuoteName", "Copy Of Kitchen"); } }

	public static class Phone extends Type { public Phone() { super("txtDayPhone", "555"); } }

	public static class Item extends Type { public Item() { super("txtAddItemID", "CQ-ITEM2"); } }

	/**
	 * The header page comes first: Next with no customer shows its check and sends nothing; with the customer found, Next sends copyQuote
	 * from the quote opened, and the lines page adds an item to the copy its answer names, not to the original.
	 */
	@Test
	void theHeaderPageCopiesTheQuoteAndTheLinesPageSavesTheCopy() throws Exception {
		for (File f : new File("server-data").listFiles((d, n) -> n.endsWith(".xml")))
			Files.copy(f.toPath(), data.resolve(f.getName()));
		Files.writeString(data.resolve("getQuoteList.xml"), "<OrderList><Order OrderHeaderKey='CQ-QH1' OrderNo='CQ-1' DocumentType='0015' EnterpriseCode='DEFAULT'/></OrderList>");
		Files.writeString(data.resolve("getCustomerList.xml"), "<CustomerList><Customer CustomerID='C1' OrganizationCode='DEFAULT' CustomerType='02'><CustomerContactList>"
				+ "<CustomerContact CustomerContactID='CC1' FirstName='Ada' LastName='Lamb' DayPhone='555'><CustomerAdditionalAddressList><CustomerAdditionalAddress"
				+ " CustomerAdditionalAddressID='A1' IsShipTo='Y' IsBillTo='Y' IsSoldTo='Y'><PersonInfo FirstName='Ada' LastName='Lamb' AddressLine1='1 Mill Road'/>"
				+ "</CustomerAdditionalAddress></CustomerAdditionalAddressList></CustomerContact></CustomerContactList></Customer></CustomerList>");
		Files.writeString(data.resolve("copyQuote.xml"), "<Order OrderHeaderKey='CQ-QH9' OrderNo='CQ-9' DocumentType='0015' EnterpriseCode='DEFAULT'/>");
		Files.writeString(data.resolve("getOrderLineList.CQ-QH9.xml"), "<OrderLineList><OrderLine OrderLineKey='CQ-QH9L' PrimeLineNo='1' OrderedQty='2'><Item ItemID='ITEM1'/></OrderLine></OrderLineList>");
		// For each quote, %1$s fills the header key, order number, line key (plus "L") and status
		// key (plus "S"), so CQ-QH1 gets line CQ-QH1L and status CQ-QH1S at status 1100 with
		// quantity 2.
		StringBuilder rows = new StringBuilder("INSERT INTO YFS_ORGANIZATION (ORGANIZATION_KEY, ORGANIZATION_CODE, INVENTORY_ORGANIZATION_CODE) VALUES ('DEFAULT', 'DEFAULT', 'DEFAULT');\n"
				+ "INSERT INTO YFS_ITEM (ITEM_KEY, ITEM_ID, UOM, SHORT_DESCRIPTION) VALUES ('CQ-I2', 'CQ-ITEM2', 'EACH', 'Plate');\n");
		for (String q : new String[] { "CQ-QH1", "CQ-QH9" })
			rows.append(String.format("INSERT INTO YFS_ORDER_HEADER (ORDER_HEADER_KEY, ORDER_NO, ENTERPRISE_CODE, DOCUMENT_TYPE, CURRENCY) VALUES ('%1$s', '%1$s', 'DEFAULT', '0015', 'USD');\n"
					+ "INSERT INTO YFS_ORDER_LINE (ORDER_LINE_KEY, ORDER_HEADER_KEY, PRIME_LINE_NO, SUB_LINE_NO, ITEM_ID, UOM, ORDERED_QTY) VALUES ('%1$sL', '%1$s', 1, 1, 'ITEM1', 'EACH', 2);\n"
					+ "INSERT INTO YFS_ORDER_RELEASE_STATUS (ORDER_RELEASE_STATUS_KEY, ORDER_HEADER_KEY, ORDER_LINE_KEY, STATUS, STATUS_QUANTITY) VALUES ('%1$sS', '%1$s', '%1$sL', '1100', 2);\n", q));
		Files.writeString(data.resolve("quote.sql"), rows);
		// The first NEXT comes right after QuoteName, before any customer is found, which is the
		// step expected to show the missing-customer check.
		String task = "YCD_TASK_QUOTE_SEARCH+" + A + "quoteSearch.actions.YCDQuoteSearchAction+YCD_TASK_COPY_QUOTE+" + QuoteName.class.getName() + "+" + NEXT + "+"
				+ Phone.class.getName() + "+" + A + "orderEntry.actions.YCDOrderEntryCustomerPageSearchAction+" + NEXT + "+" + Item.class.getName() + "+" + A
				+ "quoteEntry.actions.YCDQuoteEntryQuoteLinesApplyAction+" + NEXT;
		// Only the client's "YRC " lines are kept, so the last of them is the final page name
		// checked below.
		String shown = String.join("\n", Ui.callCenter(data, "quote.sql", task).stream().filter(l -> l.startsWith("YRC ")).toList());
		String log = Files.readString(data.resolve("api-calls.log"));
		// The last kept line must end with the terms and notes page's class name, which places the
		// flow past the lines page.
		assertTrue(shown.contains("YRC dialog closed: TITLE_MISSING_CUSTOMER") && shown.endsWith(YCDQuoteEntryTermsAndNotesWizardPage.class.getName()), shown);
		// Each substring starts at the first copyQuote or changeOrder entry; when the log has no
		// such entry, indexOf gives -1 and substring throws.
		String copy = log.substring(log.indexOf(" copyQuote\n")), save = log.substring(log.indexOf(" changeOrder\n"));
		// Equal first and last positions mean copyQuote appears exactly once, so the Next without
		// a customer sent none.
		assertEquals(log.indexOf(" copyQuote\n"), log.lastIndexOf(" copyQuote\n"), "one copy only");
		copy = copy.substring(0, copy.indexOf("--- answer"));
		// The leading space in " OrderHeaderKey=" keeps CopyFromOrderHeaderKey from matching, so
		// the request must name the source quote but carry no key of its own.
		assertTrue(copy.contains("BillToID=\"C1\"") && copy.contains("CopyFromOrderHeaderKey=\"CQ-QH1\"") && copy.contains("OrderName=\"Copy Of Kitchen\"")
				&& !copy.contains(" OrderHeaderKey="), copy);
		save = save.substring(0, save.indexOf("--- answer"));
		// The saved item must go to CQ-QH9, the key from the copyQuote answer, and not to the
		// opened CQ-QH1.
		assertTrue(save.contains("OrderHeaderKey=\"CQ-QH9\"") && save.contains("ItemID=\"CQ-ITEM2\""), save);
	}
}
