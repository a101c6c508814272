/*
 * Opens the Quote to Order wizard on a quote's editor input, makes its behavior the contributor of
 * a related task dialog mediator, and opens the notes task through it. It then checks that the
 * behavior's input for that task carries the quote's key. Setup inserts the quote header directly
 * into the database, points pca.server.data at a temporary directory of login answers and loads
 * application data before building the wizard.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quote2order;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.quote2order.wizards.YCDQuote2OrderWizard;
import com.pelmevel.pca.ycd.rcp.tasks.quote2order.wizards.YCDQuote2OrderWizardBehavior;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import com.pelmevel.yfc.rcp.foundation.containers.common.YRCContainerRelatedTaskDialogMediator;

/** A related task run from the quote editor's Quote to Order wizard (opened, as the editor opens it, on its editor input) gets the quote as its input. */
class Quote2OrderRelatedTaskTest {
	@TempDir Path data;

	@AfterEach
	void clear() {
		// Lets the wizard's pending async work finish before the property is cleared for the next
		// test.
		Ui.pumpUntil(() -> false, 500);
		System.clearProperty("pca.server.data");
	}

	@Test
	void relatedTaskOpensOnTheQuote() throws Exception {
		// Try-with-resources closes the statement and the connection once the quote header QO-OH1
		// (document type 0015) is in.
		try (java.sql.Connection c = com.pelmevel.yfc.dblayer.YFCDBContext.openConnection(); java.sql.Statement st = c.createStatement()) {
			st.execute("INSERT INTO YFS_ORDER_HEADER (ORDER_HEADER_KEY, ORDER_NO, ENTERPRISE_CODE, DOCUMENT_TYPE, CURRENCY) VALUES ('QO-OH1', 'QO-1', 'DEFAULT', '0015', 'USD')");
		}
		System.setProperty("pca.server.data", data.toString());
		for (String f : new String[] { "getUserList.admin.xml", "getOrganizationList.xml", "getOrganizationHierarchy.DEFAULT.xml", "getLocaleList.xml" })
			Files.copy(Path.of("server-data", f), data.resolve(f));
		try { // the user's organizations and rules, as at start; the help setup last needs the platform's registry
			// Any NullPointerException is swallowed because, as the comment says, only the help
			// setup at the end needs the registry; the user's data is loaded before that point.
			YCDApplicationContext.getInstance().loadApplicationData();
		} catch (NullPointerException noRegistry) { }
		Element quote = YRCXmlUtils.createFromString("<Order OrderHeaderKey=\"QO-OH1\" OrderNo=\"QO-1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0015\"/>").getDocumentElement();
		Shell shell = new Shell(Display.getDefault());
		try {
			shell.setLayout(new FillLayout());
			// The quote serves as both input elements, keyed by OrderHeaderKey, under task
			// YCD_TASK_QUOTE_TO_ORDER.
			YCDQuote2OrderWizard w = new YCDQuote2OrderWizard(shell, 0, new YRCEditorInput(quote, quote, new String[] { "OrderHeaderKey" }, "YCD_TASK_QUOTE_TO_ORDER"));
			// The condition is never true, so this simply pumps for a full second while the wizard
			// builds.
			Ui.pumpUntil(() -> false, 1000);
			YCDQuote2OrderWizardBehavior b = w.getWizardBehavior();
			YRCContainerRelatedTaskDialogMediator mediator = new YRCContainerRelatedTaskDialogMediator();
			// The behavior must be set as contributor before openEditor, so the related task asks
			// this wizard for its input.
			mediator.setContributor(b);
			mediator.openEditor(null, "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", new String[] { "OrderHeaderKey" }, "YCD_TASK_QUOTE_NOTES", quote); // the related task's link
			assertEquals("QO-OH1", b.getInputForTask(null, "YCD_TASK_QUOTE_NOTES").getAttribute("OrderHeaderKey"));
		} finally {
			// Disposed in finally, so the shell is gone even when the assertion fails.
			shell.dispose();
		}
	}
}
