/*
 * Opens Inventory Search By Location in a MULTI_LOC store, types FRONT1 into the location field,
 * opens the location lookup and closes it without picking anything; the field must still read
 * FRONT1.
 */
package com.pelmevel.pca.sop.rcp.tasks.inventorysearchbylocation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.inventorysearchbylocation.wizards.SOPInventorySearchByLocationWizard;
import com.pelmevel.pca.testutil.Ui;

/** Inventory Search By Location: the location lookup closed without a choice leaves the location typed. */
@Timeout(60)
class LocationLookupClosedTest {
	@TempDir Path data;

	@Test
	void lookupClosedWithoutAChoiceKeepsTheLocation() throws Exception {
		System.setProperty("pca.server.data", data.toString());
		// The lookup icon is offered only for a MULTI_LOC layout, so the test first waits for the
		// copied rules to load.
		Files.copy(Path.of("server-data/GetExecutionRules.xml"), data.resolve("GetExecutionRules.xml")); // MULTI_LOC: the lookup is offered
		SOPApplicationContext.getInstance().loadApplicationData();
		Ui.pumpUntil(() -> "MULTI_LOC".equals(SOPApplicationContext.getInstance().getStoreLayoutType()), 5000);
		Shell shell = new Shell(Display.getDefault());
		try {
			SOPInventorySearchByLocationWizard wizard = new SOPInventorySearchByLocationWizard(SOPInventorySearchByLocationWizard.wizardId, shell, SWT.NONE);
			Ui.pump();
			Ui.type(wizard, "txtLocationId", "FRONT1");
			// Scheduled before the icon is pressed, so a lookup that runs its own event loop is
			// closed from inside it after a second.
			Display.getDefault().timerExec(1000, () -> {
				for (Shell s : Display.getDefault().getShells())
					if (s != shell && s.isVisible()) s.close();
			});
			Ui.select(Ui.find(wizard, c -> "lblLocLookupIcon".equals(c.getData("name"))));
			// Read after the lookup has closed, so the text shows what closing without a choice
			// left behind.
			assertEquals("FRONT1", ((Text) Ui.find(wizard, c -> "txtLocationId".equals(c.getData("name")))).getText());
		} finally {
			shell.dispose();
		}
	}
}
