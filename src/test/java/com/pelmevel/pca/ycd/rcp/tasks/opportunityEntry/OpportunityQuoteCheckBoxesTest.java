/*
 * Drives the call-center client through Ui.callCenter, given a data folder of XML answers, an SQL
 * script, and a '+'-joined chain of tasks and action classes to run. Afterwards the test reads the
 * lines the client printed that start with "YRC", and the api-calls.log in that folder. Both
 * nested IActionDelegate classes are links in such a chain: each runs inside the client on the
 * page open at that point and prints what it finds. One test checks the quote buttons and the
 * manageOpportunity request after a second quote is checked; the other checks which editors remain
 * after the entry wizard closes.
 */
package com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.IActionDelegate;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.wizards.YCDOpportunityEntryWizard;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCWizard;

/** The opportunity's quotes in the call-center client (a JVM of its own, needs a display), as Opportunity Search opens them. */
class OpportunityQuoteCheckBoxesTest {
	/**
	 * A fresh folder for each test; the shipped server-data XML files are copied in first, then
	 * each test writes the answers it needs.
	 */
	@TempDir Path data;

	/** Run in the client as the user's click on the second quote's check box; prints whether the three quote buttons are lit then. */
	public static class CheckSecondQuote implements IActionDelegate {
		public void run(IAction action) {
			// The current page is a wizard, and its own current page is the composite searched for
			// the quotes table and the buttons.
			org.eclipse.swt.widgets.Composite page = ((YRCWizard) YRCDesktopUI.getCurrentPage()).getCurrentPage();
			// The quotes table is found by the binding stored on it under the key
			// YRCTableBindingDefination, named tblQuotes, not by its position among the controls.
			Table quotes = Ui.find(page, c -> c.getData("YRCTableBindingDefination") instanceof YRCTableBindingData
					&& "tblQuotes".equals(((YRCTableBindingData) c.getData("YRCTableBindingDefination")).getName()));
			((YRCTableBindingData) quotes.getData("YRCTableBindingDefination")).getCellModifier().editCell((org.w3c.dom.Element) quotes.getItem(1).getData(), "@Checked");
			StringBuilder lit = new StringBuilder("YRC quote buttons lit:");
			// Each button is found by its label text, and the three isEnabled values are appended
			// in this order, so all three lit reads "true true true".
			for (String b : new String[] { "Copy_As_New", "Copy_As_Alternate", "MarkQuoteAsPrimaryAction" })
				lit.append(' ').append(Ui.<Button>find(page, c -> c instanceof Button && b.equals(((Button) c).getText())).isEnabled());
			System.out.println(lit);
		}

		public void selectionChanged(IAction action, ISelection selection) { }
	}

	/** One checked quote of two lights Copy_As_New, Copy_As_Alternate and MarkQuoteAsPrimaryAction, and the last makes that quote the primary one. */
	@Test
	void oneCheckedQuoteLightsItsButtons() throws Exception {
		// listFiles gives null when server-data is not a directory under the working directory,
		// and the loop then throws, so the test must run from the folder that holds it.
		for (File f : new File("server-data").listFiles((d, n) -> n.endsWith(".xml")))
			Files.copy(f.toPath(), data.resolve(f.getName()));
		Files.writeString(data.resolve("getOpportunityList.xml"), "<OpportunityList><Opportunity OpportunityKey='OPP1' OpportunityID='OP-1' OpportunityName='Kitchen'"
				+ " EnterpriseCode='DEFAULT' BillToID='C1' CustomerContactID='CC1'/></OpportunityList>");
		// Two quotes of document type 0015, Q-1 (the primary) and Q-2; item 1 of the table, which
		// the delegate checks, is expected to be Q-2.
		Files.writeString(data.resolve("getOpportunityDetails.xml"), "<Opportunity OpportunityKey='OPP1' OpportunityID='OP-1' OpportunityName='Kitchen' BillToID='C1'"
				+ " CustomerContactID='CC1' EnterpriseCode='DEFAULT' Status='1000'><PrimaryQuote OrderNo='Q-1'/><OrderList>"
				+ "<Order OrderHeaderKey='QH1' OrderNo='Q-1' OrderName='First' DocumentType='0015' EnterpriseCode='DEFAULT'/>"
				+ "<Order OrderHeaderKey='QH2' OrderNo='Q-2' OrderName='Second' DocumentType='0015' EnterpriseCode='DEFAULT'/></OrderList></Opportunity>");
		Files.writeString(data.resolve("getCustomerDetails.xml"), "<Customer CustomerKey='CK1' CustomerID='C1' OrganizationCode='DEFAULT' CustomerType='02'><CustomerContactList>"
				+ "<CustomerContact CustomerContactID='CC1' FirstName='Ada' LastName='Lamb'><CustomerAdditionalAddressList><CustomerAdditionalAddress CustomerAdditionalAddressID='A1'"
				+ " IsShipTo='Y' IsBillTo='Y' IsSoldTo='Y'><PersonInfo FirstName='Ada' LastName='Lamb' AddressLine1='1 Mill Road'/></CustomerAdditionalAddress>"
				+ "</CustomerAdditionalAddressList></CustomerContact></CustomerContactList></Customer>");
		Files.writeString(data.resolve("opportunity.sql"), "INSERT INTO YFS_ORGANIZATION (ORGANIZATION_KEY, ORGANIZATION_CODE) VALUES ('DEFAULT', 'DEFAULT');\n");
		String a = "com.pelmevel.pca.ycd.rcp.tasks.";
		// The steps in order: the Opportunity Search task, its search action, the delegate that
		// checks the second quote, then the mark-as-primary action, each class given by its full
		// name.
		String task = "YCD_TASK_OPPORTUNITY_SEARCH+" + a + "opportunitySearch.actions.YCDOpportunitySearchAction+" + CheckSecondQuote.class.getName() + "+" + a
				+ "opportunityEntry.actions.YCDMarkQuoteAsPrimaryAction";
		// Only the client's own "YRC " reports are kept, so the assertion message shows just
		// those.
		String shown = String.join("\n", Ui.callCenter(data, "opportunity.sql", task).stream().filter(l -> l.startsWith("YRC ")).toList());
		assertTrue(shown.contains("YRC quote buttons lit: true true true"), shown);
		String log = Files.readString(data.resolve("api-calls.log"));
		// The log from the first manageOpportunity call onward; if no such call was logged,
		// indexOf gives -1 and substring throws.
		String primary = log.substring(log.indexOf(" manageOpportunity\n"));
		// Only the request, up to its "--- answer" marker, is searched, so Q-2 has to be in what
		// was sent, not just in the reply.
		assertTrue(primary.substring(0, primary.indexOf("--- answer")).contains("OrderNo=\"Q-2\""), primary);
	}

	/** Run in the client on Create Opportunity's wizard, nothing typed: closes it through the wizard's behavior; prints the editors then open. */
	public static class CloseEntry implements IActionDelegate {
		public void run(IAction action) {
			((YCDOpportunityEntryWizard) YRCDesktopUI.getCurrentPage()).getWizardBehavior().handleClose();
			// The ids of every editor still open in the active workbench page, printed as a list.
			System.out.println("YRC editors after close: " + java.util.Arrays.stream(org.eclipse.ui.PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
					.getEditorReferences()).map(r -> r.getId()).toList());
		}

		public void selectionChanged(IAction action, ISelection selection) { }
	}

	/** The opportunity entry wizard's close, with nothing unsaved, closes the opportunity editor it is in. */
	@Test
	void closingTheEntryWizardClosesItsEditor() throws Exception {
		for (File f : new File("server-data").listFiles((d, n) -> n.endsWith(".xml")))
			Files.copy(f.toPath(), data.resolve(f.getName()));
		// An empty SQL script, since closing the wizard needs no rows.
		Files.writeString(data.resolve("close.sql"), "");
		String shown = String.join("\n", Ui.callCenter(data, "close.sql", "YCD_TASK_CREATE_OPPORTUNITY+" + CloseEntry.class.getName()).stream().filter(l -> l.startsWith("YRC editors")).toList());
		// Only the quick access editor is left, so the opportunity editor the wizard was in has
		// been closed.
		assertTrue(shown.contains("YRC editors after close: [com.pelmevel.pca.ycd.rcp.editors.YCDQuickAccessEditor]"), shown);
	}
}
