package com.pelmevel.pca.ycd.rcp.tasks;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.wizards.YCDChangeShippingAddressWizard;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** Change Shipping Address on an order of two lines, each shipped to its own address: each address edited in its pop-up reaches Btn_Next's changeOrder on its line. */
class ChangeShipToAddressTest {
	/**
	 * Shared by every address in the order, so only the first line, city and zip differ.
	 */
	private static final String ADDRESS = " FirstName=\"Ada\" LastName=\"Lamb\" State=\"MA\" Country=\"US\"";
	private static final String SHIPTO = "<Modifications><Modification ModificationType=\"SHIPTO\" ModificationAllowed=\"Y\"/></Modifications>";
	@TempDir Path data;
	/**
	 * Static because edit is static. It is never cleared, so it gathers titles across the class's
	 * tests.
	 */
	private static final StringBuilder shown = new StringBuilder();

	@AfterEach
	void finishCalls() {
		Ui.pumpUntil(() -> false, 1000);
		System.clearProperty("pca.server.data");
	}

	private String logged(String api) {
		try {
			String s = Files.readString(data.resolve("api-calls.log"));
			// Unlike the other tests, this takes the latest entry of api. A missing log counts as
			// no entry.
			int i = s.lastIndexOf(" " + api + "\n--- input\n");
			return i < 0 ? "" : s.substring(i, s.indexOf("--- answer", i));
		} catch (Exception e) { return ""; }
	}

	/** The link of the address shown with that first line (the page shows the verified address in capitals). */
	private static Link link(Shell w, String line1) {
		return Ui.find(w, c -> c instanceof Link && c.getParent().getData("Data") instanceof Element
				&& ((Element) c.getParent().getData("Data")).getAttribute("AddressLine1").equalsIgnoreCase(line1));
	}

	/** Link_Modify_Address of the address, the new first line typed in the pop-up and Btn_Apply1; then the page shows it. */
	private static void edit(Shell w, String from, String to) {
		Display.getDefault().timerExec(500, new Runnable() { // once the pop-up is shown (later under load)
			int tries = 40;
			public void run() {
				for (Shell s : Display.getDefault().getShells()) {
					// Any shell holding a Btn_Apply1 button is taken as the address pop-up.
					Button apply = Ui.find(s, c -> c instanceof Button && "Btn_Apply1".equals(((Button) c).getText()));
					if (apply == null) continue;
					Ui.type(s, "txtAddressLine1", to);
					Ui.select(apply);
					// If the pop-up is still open after eight seconds, visible shells other than w
					// are closed from the last listed back, and their titles are kept for the
					// failure message.
					Display.getDefault().timerExec(8000, () -> { // a message over a pop-up still open: closed, the test fails on it
						Shell[] all = Display.getDefault().getShells();
						for (int i = all.length - 1; i >= 0; i--)
							if (!s.isDisposed() && all[i] != w && all[i].isVisible()) { shown.append(all[i].getText() + "; "); all[i].close(); }
					});
					return;
				}
				if (--tries > 0) Display.getDefault().timerExec(250, this);
			}
		});
		// Selected after the timer is set, since the link opens the pop-up.
		Ui.select(link(w, from));
		assertTrue(Ui.pumpUntil(() -> link(w, to) != null, 8000), "the page shows " + to + "; dialogs: " + shown);
	}

	/** The clock's key of each typed address is named by getShipToFulfillment's answer, so each line takes its own typed address. */
	@Test
	void eachTypedAddressGoesOutWithItsLine() throws Exception {
		System.setProperty("pca.server.data", data.toString());
		for (String f : new String[] { "getUserList.admin.xml", "getOrganizationList.xml", "getOrganizationHierarchy.DEFAULT.xml", "getProperty.yfs.ui.queryTimeout.xml" })
			Files.copy(Path.of("server-data", f), data.resolve(f), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		Files.writeString(data.resolve("getCommonCodeList.COUNTRY.xml"), "<CommonCodeList><CommonCode CodeValue=\"US\" CodeShortDescription=\"United States\"/></CommonCodeList>");
		StringBuilder lines = new StringBuilder();
		// Each row holds the line key, ship-to key, first line, city and zip.
		String[][] l = { { "CS-OL1", "CS-P1", "1 Mill Road", "Boston", "02110" }, { "CS-OL2", "CS-P2", "9 Elm Street", "Salem", "01970" } };
		for (String[] x : l)
			lines.append("<OrderLine OrderLineKey=\"" + x[0] + "\" ItemGroupCode=\"PROD\" DeliveryMethod=\"SHP\" OrderedQty=\"1\" MaxLineStatus=\"1100\"><Item ItemID=\"I-"
					+ x[0] + "\"/><PersonInfoShipTo PersonInfoKey=\"" + x[1] + "\" AddressLine1=\"" + x[2] + "\" City=\"" + x[3] + "\" ZipCode=\"" + x[4] + "\"" + ADDRESS + "/>" + SHIPTO + "</OrderLine>");
		Files.writeString(data.resolve("getSalesOrderDetails.CS-OH1.xml"), "<Order OrderHeaderKey=\"CS-OH1\" OrderNo=\"CS-1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0001\""
				+ " MinOrderStatus=\"1100\"><PersonInfoShipTo PersonInfoKey=\"CS-P1\" AddressLine1=\"1 Mill Road\" City=\"Boston\" ZipCode=\"02110\"" + ADDRESS + "/>" + SHIPTO
				+ "<OrderLines>" + lines + "</OrderLines><WorkOrders/></Order>");
		try { // the user's organizations and rules, as at start; the help setup last needs the platform's registry, which a plain test has not
			YCDApplicationContext.getInstance().loadApplicationData();
		} catch (NullPointerException noRegistry) { }
		Element order = YRCXmlUtils.createFromString("<Order OrderHeaderKey=\"CS-OH1\" OrderNo=\"CS-1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0001\"/>").getDocumentElement();
		Shell shell = new Shell(Display.getDefault());
		try {
			YCDChangeShippingAddressWizard w = new YCDChangeShippingAddressWizard(YCDChangeShippingAddressWizard.FORM_ID, shell,
					new YRCEditorInput(order, order, new String[] { "OrderHeaderKey" }, "YCD_TASK_CHANGE_SHIPPING_ADDRESS"), 0);
			Display.getDefault().timerExec(500, () -> {
				try {
					// The second line's address showing means the page has been filled.
					assertTrue(Ui.pumpUntil(() -> link(w.getShell(), "9 Elm Street") != null, 8000), "the order's addresses");
					edit(w.getShell(), "1 Mill Road", "88 Dune Road");
					edit(w.getShell(), "9 Elm Street", "5 Bay Lane");
					Ui.select(Ui.find(w, c -> "buttonConfirm".equals(c.getData("name"))));
					Ui.pumpUntil(() -> !logged("changeOrder").isEmpty(), 5000);
				} finally {
					w.getShell().close();
				}
			});
			new YRCDialog(w, 900, 700, "Flow", null).open();
		} finally {
			shell.dispose();
		}
		String save = logged("changeOrder");
		// The addresses are expected in capitals. [^>]* keeps each match inside one tag, so every
		// PersonInfoShipTo must directly follow its own OrderLine.
		assertTrue(save.matches("(?s).*OrderLineKey=\"CS-OL1\"[^>]*><PersonInfoShipTo [^>]*AddressLine1=\"88 DUNE ROAD\".*"
				+ "OrderLineKey=\"CS-OL2\"[^>]*><PersonInfoShipTo [^>]*AddressLine1=\"5 BAY LANE\".*"), save + logged("getShipToFulfillment"));
	}
}
