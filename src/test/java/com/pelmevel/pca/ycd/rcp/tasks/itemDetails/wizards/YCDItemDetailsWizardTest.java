/*
 * Builds the item details wizard on a fresh shell for an item whose ItemGroupCode is PS, calls
 * Ui.pump, and then checks that the wizard's current page id is the YCDServiceItemDetailsPage
 * class name and that its current page is an instance of that class.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizards;

import static org.junit.jupiter.api.Assertions.*;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizardpages.YCDServiceItemDetailsPage;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** The wizard's flow (YCDItemDetailsWizard.wizard.xml) runs YCDFirstPageDeterminationRule to pick its first page. */
class YCDItemDetailsWizardTest {

	@Test
	void aServiceItemOpensOnTheServiceItemPage() {
		Shell shell = new Shell(Display.getDefault());
		try {
			YCDItemDetailsWizard wizard = new YCDItemDetailsWizard(shell, 0,
					YRCXmlUtils.createFromString("<Item ItemID=\"INSTALL\" ItemGroupCode=\"PS\" UnitOfMeasure=\"EACH\"/>").getDocumentElement());
			Ui.pump();
			assertEquals(YCDServiceItemDetailsPage.class.getName(), wizard.getCurrentPageID());
			assertInstanceOf(YCDServiceItemDetailsPage.class, wizard.getCurrentPage());
		} finally {
			// The finally block disposes the shell, and with it every control created under it,
			// even when an assertion fails.
			shell.dispose();
		}
	}
}
