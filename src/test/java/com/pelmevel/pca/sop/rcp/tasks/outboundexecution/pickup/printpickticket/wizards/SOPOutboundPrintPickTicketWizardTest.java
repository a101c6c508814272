/*
 * Opens the print pick ticket wizard, chooses its Search option and checks that moving on goes
 * from SOPOutboundPrintPickTicket to SOPOBEShippingShipmentSearch. The radio helper identifies
 * each option by its button binding data rather than by its label or position.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.printpickticket.wizards;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.printpickticket.wizardpages.SOPOBEShippingShipmentSearch;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.printpickticket.wizardpages.SOPOutboundPrintPickTicket;
import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;

/** The wizard's flow (SOPOutboundPrintPickTicketWizard.wizard.xml) runs SOPOutboundPrintPickTicketRule to leave its first page. */
class SOPOutboundPrintPickTicketWizardTest {

	/**
	 * Matches a control whose "YRCButtonBindingDefination" data is a YRCButtonBindingData with the
	 * given checked binding; any other control fails the instanceof test and is not matched.
	 */
	private static boolean radio(Control c, String choice) {
		return c.getData("YRCButtonBindingDefination") instanceof YRCButtonBindingData
				&& choice.equals(((YRCButtonBindingData) c.getData("YRCButtonBindingDefination")).getCheckedBinding());
	}

	@Test
	void choosingSearchMovesOnToTheShipmentSearch() {
		Shell shell = new Shell(Display.getDefault());
		try {
			SOPOutboundPrintPickTicketWizard wizard = new SOPOutboundPrintPickTicketWizard(SOPOutboundPrintPickTicketWizard.wizardId, shell, 0);
			Ui.pump();
			// The wizard must start on its first page, or the choice below would be made on the
			// wrong page.
			assertEquals(SOPOutboundPrintPickTicket.class.getName(), wizard.getCurrentPageID());
			// All three options are set, because radio buttons set in code do not clear their
			// siblings; only Search ends up selected.
			for (String choice : new String[] { "PrintAll", "Print", "Search" })
				((Button) Ui.find(wizard.getCurrentPage(), c -> radio(c, choice))).setSelection("Search".equals(choice));
			// Leaving the first page is where the wizard's flow applies its rule to the chosen
			// option.
			wizard.showNextPage();
			Ui.pump();
			assertEquals(SOPOBEShippingShipmentSearch.class.getName(), wizard.getCurrentPageID());
		} finally {
			shell.dispose();
		}
	}
}
