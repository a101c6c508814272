/*
 * Packs one lamp into a new container on shipment SH1 through the pack-shipment wizard, then
 * counts the label and status calls that follow. Database rows supply the organization and the
 * item, and answer files supply the server calls. rows inserts the DEFAULT organization when it is
 * absent and the PL-LAMP-1 item once for the class. The test writes answers in which the
 * shipment's carrier needs integration and the container comes back with a tracking number, then
 * drives the container page from a display timer inside the modal dialog. calls returns the logged
 * input of every call to one API, and finishCalls clears the properties and the cached Uom list.
 */
package com.pelmevel.pca.ycd.rcp.tasks;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.packShipment.wizardpages.YCDPackContainerWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.packShipment.wizards.YCDPackShipmentWizard;
import com.pelmevel.shared.dbclasses.YFS_ItemDBHome;
import com.pelmevel.shared.dbclasses.YFS_OrganizationDBHome;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** Pack Container on a shipment whose carrier needs integration: Button_Pack_Container packs and asks the label in one call. */
class PackContainerWithLabelsTest {
	@TempDir Path data;

	@BeforeAll
	static void rows() {
		// Inserted only when selectWithPK finds no DEFAULT row, since that key may already be in
		// the database.
		if (YFS_OrganizationDBHome.getInstance().selectWithPK(new YFSContext("admin", "test"), "DEFAULT") == null) // the calling organization (the user's enterprise)
			ItemScansTest.row(YFS_OrganizationDBHome.getInstance(), "ORGANIZATION_KEY", "DEFAULT", "ORGANIZATION_CODE", "DEFAULT", "INVENTORY_ORGANIZATION_CODE", "DEFAULT");
		// ItemScansTest.row is reused to insert the item the test scans: PL-LAMP-1, unit EACH,
		// organization DEFAULT.
		ItemScansTest.row(YFS_ItemDBHome.getInstance(), "ITEM_KEY", "PL-IK1", "ITEM_ID", "PL-LAMP-1", "UOM", "EACH", "ORGANIZATION_CODE", "DEFAULT", "SHORT_DESCRIPTION", "Desk lamp");
	}

	@AfterEach
	void finishCalls() {
		Ui.pumpUntil(() -> false, 1000);
		System.clearProperty("pca.server.data");
		System.clearProperty("pca.module");
		// The Uom list is cached across tests; removing it makes the next test read its own
		// getUomList answer instead of this test's Pounds.
		YCDApplicationContext.getInstance().getCacheManager().removeCachedObject("Uom");
	}

	private List<String> calls(String api) {
		List<String> l = new ArrayList<>();
		try {
			String log = Files.readString(data.resolve("api-calls.log"));
			// One entry per call, from its header through its input, found by the exact name
			// between a space and a newline.
			for (int i = log.indexOf(" " + api + "\n--- input\n"); i >= 0; i = log.indexOf(" " + api + "\n--- input\n", i + 1)) l.add(log.substring(i, log.indexOf("--- answer", i)));
		} catch (java.io.IOException e) { }
		return l;
	}

	/** The shipment's status is moved on once for the pack, though the call answers both the pack and the label. */
	@Test
	void packingWithALabelMovesTheShipmentOnOnce() throws Exception {
		// Both properties are set before loading application data and before the wizard is built.
		System.setProperty("pca.server.data", data.toString());
		System.setProperty("pca.module", "ycd");
		for (String f : new String[] { "getUserList.admin.xml", "getOrganizationList.xml", "getOrganizationHierarchy.DEFAULT.xml", "getLocaleList.xml", "getProperty.yfs.ui.queryTimeout.xml" })
			Files.copy(Path.of("server-data", f), data.resolve(f), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		try { YCDApplicationContext.getInstance().loadApplicationData(); } catch (NullPointerException noRegistry) { } // the help setup last needs the platform's registry
		// %s is the line's ContainerizedQuantity: 0 in the shipment before packing and 1 in the
		// changeShipment answer after it.
		String line = "<ShipmentLines><ShipmentLine ShipmentLineKey='SL1' ItemID='PL-LAMP-1' ProductClass='GOOD' UnitOfMeasure='EACH' Quantity='1' ActualQuantity='1' ContainerizedQuantity='%s'>"
				+ "<OrderLine><Item ItemID='PL-LAMP-1' ProductClass='GOOD' UnitOfMeasure='EACH'/></OrderLine></ShipmentLine></ShipmentLines>";
		Files.writeString(data.resolve("getShipmentDetails.xml"), "<Shipment ShipmentKey='S1' ShipmentNo='SH1' Status='1100.70.06.50' ShipmentContainerizedFlag='01' ScacIntegrationRequired='Y'"
				+ " SCAC='UPS' EnterpriseCode='DEFAULT' SellerOrganizationCode='DEFAULT'>" + String.format(line, 0) + "</Shipment>");
		// The same SCM-1 is the container's ContainerScm in the changeShipment answer and in the
		// label answer, which ties the tracking number 1Z001 to that container.
		Files.writeString(data.resolve("generateSCM.xml"), "<GenerateSCM><SCM SCM='SCM-1'/></GenerateSCM>");
		// Pounds, the only unit, is the one the test picks for the weight.
		Files.writeString(data.resolve("getUomList.xml"), "<UomList><Uom Uom='LBS' UomDescription='Pounds'/></UomList>");
		Files.writeString(data.resolve("changeShipment.xml"), "<Shipment ShipmentKey='S1' ShipmentNo='SH1' Status='1100.70.06.50' ShipmentContainerizedFlag='03' ScacIntegrationRequired='Y'"
				+ " EnterpriseCode='DEFAULT'>" + String.format(line, 1) + "<Containers TotalNumberOfRecords='1'><Container ContainerScm='SCM-1' ContainerNo='CT1'/></Containers></Shipment>");
		Files.writeString(data.resolve("getTrackingNoAndPrintLabel.xml"), "<Shipment ShipmentKey='S1'><SuccessfulContainers><Container ContainerScm='SCM-1' TrackingNo='1Z001'/></SuccessfulContainers></Shipment>");
		Files.writeString(data.resolve("getProperty.ycs.pierbridge.server.url.xml"), "<Property PropertyName='ycs.pierbridge.server.url' PropertyValue='http://localhost:8000/xmlservice'/>");
		Element in = YRCXmlUtils.createFromString("<Shipment ShipmentKey='S1' ShipmentNo='SH1' EnterpriseCode='DEFAULT'/>").getDocumentElement();
		Shell shell = new Shell(Display.getDefault());
		try {
			YCDPackShipmentWizard w = new YCDPackShipmentWizard(shell, 0, new YRCEditorInput(in, new String[] { "ShipmentKey" }, "YCD_TASK_PACK_SHIPMENT"));
			// The steps run inside the modal dialog's loop, which open() below starts.
			Display.getDefault().timerExec(500, () -> {
				try {
					// Gives the wizard's first page a second to load before the switch.
					Ui.pumpUntil(() -> false, 1000);
					w.showPage(YCDPackContainerWizardPage.class.getName()); // the page's New_Container link
					YCDPackContainerWizardPage page = (YCDPackContainerWizardPage) w.getCurrentPage();
					Ui.pumpUntil(() -> false, 1500);
					// The item field is fetched by name through the page's behavior.
					Text item = (Text) page.getBehavior().getControl("txtItemID");
					item.setText("PL-LAMP-1");
					// notifyListeners calls the field's KeyUp listeners directly with keyCode CR;
					// no real key press passes through the operating system.
					Event e = new Event();
					e.keyCode = SWT.CR;
					item.notifyListeners(SWT.KeyUp, e);
					// A logged getCompleteItemList shows that the scan has looked the item up.
					Ui.pumpUntil(() -> calls("getCompleteItemList").size() > 0, 5000);
					Ui.pumpUntil(() -> false, 700);
					Text weight = Ui.find(page, c -> c instanceof Text && "txtActualWeight".equals(c.getData("name")));
					weight.setText("2");
					// The unit combo is found by having a Pounds item, not by name.
					Combo unit = Ui.find(page, c -> c instanceof Combo && ((Combo) c).indexOf("Pounds") >= 0);
					unit.select(unit.indexOf("Pounds"));
					// Combo.select sends no event, so Ui.select fires the selection the page
					// binds.
					Ui.select(unit);
					page.getBehavior().packContainerAction(); // Button_Pack_Container
					// Waits for the first status change, then a further 1.5 s so that a second
					// change, if one were made, is logged before counting.
					Ui.pumpUntil(() -> calls("changeShipmentStatus").size() > 0, 5000);
					Ui.pumpUntil(() -> false, 1500);
				} finally {
					// Closing in finally lets open() return even if a step throws.
					w.getShell().close();
				}
			});
			new YRCDialog(w, 1000, 700, "Flow", null).open();
		} finally {
			shell.dispose();
		}
		// Exactly one label call, and one status change for the pack even though the same call
		// also answered for the label.
		assertEquals(1, calls("getTrackingNoAndPrintLabel").size());
		assertEquals(1, calls("changeShipmentStatus").size(), calls("changeShipmentStatus").toString());
	}
}
