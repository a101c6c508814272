/*
 * Drives the store and vendor lookups against canned answer files and checks what Proceed does
 * after a search returns no rows. Each test gets its own shell and answer directory. A search is
 * read back through the lookup's table, and rewriting an answer file between searches changes what
 * the next search returns.
 */
package com.pelmevel.pca.sop.rcp.ui.screens;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.pca.testutil.Ui;

/** The store and vendor lookups after a search that finds nothing: Proceed chooses nothing and the lookup stays open. */
class StoreLookupsProceedTest {
	@TempDir Path data;
	private Shell shell;

	@BeforeEach
	void open() {
		// This is set before the lookup is built, so its first search already reads from this
		// test's directory.
		System.setProperty("pca.server.data", data.toString());
		shell = new Shell(Display.getDefault());
	}

	@AfterEach
	void close() {
		shell.dispose();
		// Cleared so that a later test doesn't inherit a directory that JUnit has already deleted.
		System.clearProperty("pca.server.data");
	}

	/**
	 * Finds the first table inside the lookup and waits up to 5000 ms for it to hold the given
	 * number of rows. Calling it after each search keeps the next step from acting on the previous
	 * result.
	 */
	private Table searched(org.eclipse.swt.widgets.Composite lookup, int rows) {
		Table t = Ui.find(lookup, c -> c instanceof Table);
		Ui.pumpUntil(() -> t.getItemCount() == rows, 5000);
		return t;
	}

	/** A row chosen, then a search that finds no store: Proceed leaves the lookup open with no store. */
	@Test
	void storeLookupProceedAfterAnEmptySearchChoosesNothing() throws Exception {
		Files.writeString(data.resolve("GetOrganizationList.xml"), "<OrganizationList TotalNumberOfRecords='2'><Organization OrganizationCode='STORE1'/><Organization OrganizationCode='STORE2'/></OrganizationList>");
		SOPStoreLookup lookup = new SOPStoreLookup(shell, SWT.NONE);
		lookup.doSearchAction();
		// Picks STORE2, so a stale selection would surface as a chosen store after the empty
		// search.
		searched(lookup, 2).setSelection(1);
		// The same file is rewritten, so the second search on this lookup gets an empty answer.
		Files.writeString(data.resolve("GetOrganizationList.xml"), "<OrganizationList TotalNumberOfRecords='0'/>");
		lookup.doSearchAction();
		searched(lookup, 0);
		lookup.doProceedAction();
		assertNull(lookup.getElemSelectedOrganization());
		// The shell is still there, which shows that Proceed closed nothing.
		assertFalse(shell.isDisposed());
	}

	/** A vendor search that finds nothing leaves Proceed disabled. */
	@Test
	void vendorLookupEmptySearchLeavesProceedDisabled() throws Exception {
		Files.writeString(data.resolve("GetVendorList.xml"), "<VendorList TotalNumberOfRecords='0'/>");
		SOPVendorLookup lookup = new SOPVendorLookup(shell, SWT.NONE);
		lookup.doSearchAction();
		searched(lookup, 0);
		Ui.pumpUntil(() -> false, 300);
		Button proceed = Ui.find(lookup, c -> "btnProceed".equals(c.getData("name")));
		assertTrue(proceed != null && !proceed.isEnabled());
	}
}
