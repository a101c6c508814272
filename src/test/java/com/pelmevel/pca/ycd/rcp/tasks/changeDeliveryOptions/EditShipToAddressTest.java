package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionPageEditAddressAction;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionPageNextAction;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDChangeDeliveryOptionsPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizards.YCDChangeDeliveryOptionsWizard;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** Change Delivery Options on an order of two lines shipped to two addresses: Link_Edit_Address edits the Ship_To_Focus address chosen. */
class EditShipToAddressTest {
	@TempDir Path data;
	/**
	 * Filled from timer callbacks on the UI thread and read once the dialog has returned.
	 */
	private final List<String> edited = new ArrayList<>();

	@AfterEach
	void finishCalls() {
		// The condition is never true, so this just pumps events for 1000 ms, letting queued calls
		// finish before the property is cleared.
		Ui.pumpUntil(() -> false, 1000);
		System.clearProperty("pca.server.data");
		// Drops the cached Uom so the next test loads its own.
		YCDApplicationContext.getInstance().getCacheManager().removeCachedObject("Uom");
	}

	/** Notes the texts of the address pop-up (or the message) that opens next, and closes it. */
	private void readThePopUp(Shell flow) {
		// Checks every 300 ms and calls itself again until a visible shell with a parent, other
		// than flow, appears.
		Display.getDefault().timerExec(300, () -> {
			for (Shell s : Display.getDefault().getShells())
				if (s != flow && s.getParent() != null && !s.isDisposed() && s.isVisible()) {
					Display.getDefault().timerExec(1500, () -> { // once its page has filled its fields
						// The predicate always returns false, so the search visits every control
						// and serves here only to collect each Text and Label.
						Ui.find(s, c -> { if (c instanceof Text || c instanceof org.eclipse.swt.widgets.Label) edited.add(c instanceof Text ? ((Text) c).getText() : ((org.eclipse.swt.widgets.Label) c).getText()); return false; });
						edited.add(s.getText());
						s.close();
					});
					// Stops after the first pop-up, so only one window is read and closed.
					return;
				}
			readThePopUp(flow);
		});
	}

	@Test
	void editAddressOpensTheAddressChosen() throws Exception {
		System.setProperty("pca.server.data", data.toString());
		// Only these five shipped files are copied; the order's details are written next.
		for (String f : new String[] { "getUserList.admin.xml", "getOrganizationList.xml", "getOrganizationHierarchy.DEFAULT.xml", "getProperty.yfs.ui.queryTimeout.xml", "getDocTypeDeterminationList.xml" })
			Files.copy(Path.of("server-data", f), data.resolve(f));
		String line = "<OrderLine OrderLineKey='EA-L%1$s' PrimeLineNo='%1$s' ItemGroupCode='PROD' DeliveryMethod='SHP' OrderedQty='1'><Item ItemID='EA-I%1$s' UnitOfMeasure='EACH'/>"
				+ "<ItemDetails ItemID='EA-I%1$s' UnitOfMeasure='EACH'><PrimaryInformation IsShippingAllowed='Y'/></ItemDetails>%2$s</OrderLine>";
		String salem = "<PersonInfoShipTo PersonInfoKey='EA-P2' AddressLine1='9 Elm Street' City='Salem' ZipCode='01970'/>";
		Files.writeString(data.resolve("getSalesOrderDetails.EA-OH1.xml"), "<Order OrderHeaderKey='EA-OH1' OrderNo='EA-1' EnterpriseCode='DEFAULT' DocumentType='0001'>"
				+ "<PriceInfo Currency='USD'/><PersonInfoShipTo PersonInfoKey='EA-P1' AddressLine1='1 Mill Road' City='Boston' ZipCode='02110'/><OrderLines>"
				+ String.format(line, 1, "") + String.format(line, 2, salem) + "</OrderLines></Order>");
		// try-with-resources closes the statement and the connection after the inserts.
		try (java.sql.Connection c = com.pelmevel.yfc.dblayer.YFCDBContext.openConnection(); java.sql.Statement st = c.createStatement()) {
			st.execute("INSERT INTO YFS_PERSON_INFO (PERSON_INFO_KEY, ADDRESS_LINE1, CITY, ZIP_CODE) VALUES ('EA-P1', '1 Mill Road', 'Boston', '02110')");
			st.execute("INSERT INTO YFS_PERSON_INFO (PERSON_INFO_KEY, ADDRESS_LINE1, CITY, ZIP_CODE) VALUES ('EA-P2', '9 Elm Street', 'Salem', '01970')");
			st.execute("INSERT INTO YFS_ORDER_HEADER (ORDER_HEADER_KEY, ORDER_NO, ENTERPRISE_CODE, DOCUMENT_TYPE, SHIP_TO_KEY, CURRENCY) VALUES ('EA-OH1', 'EA-1', 'DEFAULT', '0001', 'EA-P1', 'USD')");
			for (String[] l : new String[][] { { "1", "EA-P1" }, { "2", "EA-P2" } })
				st.execute("INSERT INTO YFS_ORDER_LINE (ORDER_LINE_KEY, ORDER_HEADER_KEY, PRIME_LINE_NO, SUB_LINE_NO, ITEM_ID, UOM, ITEM_GROUP_CODE, ORDERED_QTY, DELIVERY_METHOD, SHIP_TO_KEY)"
						+ " VALUES ('EA-L" + l[0] + "', 'EA-OH1', " + l[0] + ", 1, 'EA-I" + l[0] + "', 'EACH', 'PROD', 1, 'SHP', '" + l[1] + "')");
		}
		try { // the user's organizations and rules, as at start; the help setup last needs the platform's registry, which a plain test has not
			YCDApplicationContext.getInstance().loadApplicationData();
		} catch (NullPointerException noRegistry) { }
		Shell shell = new Shell(Display.getDefault());
		try {
			Element order = YRCXmlUtils.createFromString("<Order OrderHeaderKey='EA-OH1' OrderNo='EA-1' EnterpriseCode='DEFAULT' DocumentType='0001'/>").getDocumentElement();
			YCDChangeDeliveryOptionsWizard w = new YCDChangeDeliveryOptionsWizard(YCDChangeDeliveryOptionsWizard.FORM_ID, shell,
					new YRCEditorInput(order, order, new String[] { "OrderHeaderKey" }, "YCD_TASK_CHANGE_DELIVERY_OPTIONS"), 0);
			// Scheduled before open(), because open() does not return until the dialog closes.
			Display.getDefault().timerExec(500, () -> {
				try {
					// Never true, so this only gives the wizard 2000 ms for its first loads.
					Ui.pumpUntil(() -> false, 2000);
					new YCDChangeOptionPageNextAction().execute(null); // Btn_Next: the options page
					// Waits up to 8000 ms for the options page and for the address combo to list
					// more than one entry.
					Ui.pumpUntil(() -> w.getCurrentPage() instanceof YCDChangeDeliveryOptionsPage
							&& ((Combo) Ui.find(w.getCurrentPage(), c -> "cmbShipToAddress".equals(c.getData("name")))).getItemCount() > 1, 8000);
					Composite page = w.getCurrentPage();
					Button all = Ui.find(page, c -> "chkCheckAll".equals(c.getData("name")));
					all.setSelection(true);
					Ui.select(all);
					Button ship = Ui.find(page, c -> "radDelivery".equals(c.getData("name")));
					ship.setSelection(true);
					Ui.select(ship); // DO_Ship
					Combo address = Ui.find(page, c -> "cmbShipToAddress".equals(c.getData("name")));
					// Every item containing 9 Elm Street is selected in turn, so the last match
					// wins; if none matches, the selection stays as it was.
					for (int i = 0; i < address.getItemCount(); i++) if (address.getItem(i).contains("9 Elm Street")) address.select(i);
					Ui.select(address); // Ship_To_Focus
					// The watcher is started before the action because execute may not return
					// while its pop-up is open.
					readThePopUp(w.getShell());
					new YCDChangeOptionPageEditAddressAction().execute(null); // Link_Edit_Address
				} finally {
					// Closing in finally lets open() return even if a step throws.
					w.getShell().close();
				}
			});
			new YRCDialog(w, 900, 700, "Flow", null).open();
		} finally {
			shell.dispose();
		}
		// The pop-up's fields must include the Salem street, which means the address edited is the
		// one chosen, not the order's Boston address.
		assertTrue(edited.contains("9 Elm Street"), edited.toString());
	}
}
