/*
 * Drives the Confirm Shipments page directly, with no dialog, through its behavior's
 * searchShipments and confirmShipments, and counts the confirmShipment and addContainerToManifest
 * calls in the call log. open prepares the folder and the page and picks its only carrier. search
 * writes the next getShipmentList answer and waits for one more list call. confirm runs the
 * confirm and then waits. The test runs two search and confirm rounds, with one shipment kept
 * across both.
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
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.confirmShipments.wizardpages.YCDConfirmShipmentWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.confirmShipments.wizards.YCDConfirmShipmentsWizard;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** Call-center Confirm Shipments used more than once on its page: what each Confirm sends. */
class ConfirmShipmentsRepeatedTest {
	@TempDir Path data;
	/**
	 * Disposed after each test; still null if open failed before creating it.
	 */
	private Shell shell;
	private YCDConfirmShipmentWizardPage page;

	@AfterEach
	void close() {
		if (shell != null) shell.dispose();
		System.clearProperty("pca.server.data");
	}

	/**
	 * The answer for the api's next calls, overwriting any earlier one.
	 */
	private void answer(String api, String xml) throws Exception { Files.writeString(data.resolve(api + ".xml"), xml); }

	/** The logged inputs of the API's calls, in order. */
	private List<String> inputs(String api) throws Exception {
		Path p = data.resolve("api-calls.log");
		String log = Files.exists(p) ? Files.readString(p) : "";
		List<String> l = new ArrayList<>();
		// Each search starts just past the previous match, so every call is returned in order,
		// unlike the first-only lookups elsewhere.
		for (int i = log.indexOf(" " + api + "\n--- input\n"); i >= 0; i = log.indexOf(" " + api + "\n--- input\n", i + 1))
			l.add(log.substring(i, log.indexOf("--- answer", i)));
		return l;
	}

	/**
	 * Builds a shipment keyed SK<n> with status 1300 and one container C<n>, not manifested and
	 * with packing done. For example shipment("2", "Y") gives SHP-2, container C2 and
	 * ScacIntegrationRequired Y.
	 */
	private static String shipment(String n, String scacIntegration) {
		return "<Shipment ShipmentKey='SK" + n + "' ShipmentNo='SHP-" + n + "' Status='1300' ScacIntegrationRequired='" + scacIntegration + "'><Containers>"
				+ "<Container ShipmentKey='SK" + n + "' ContainerScm='C" + n + "' IsManifested='N' IsPackProcessComplete='Y'/></Containers></Shipment>";
	}

	/** The page open with the UPS carrier chosen, as at start. */
	private void open() throws Exception {
		System.setProperty("pca.server.data", data.toString());
		// Files.copy without REPLACE_EXISTING works because the temp folder is new for each test.
		for (String f : new String[] { "getUserList.admin.xml", "getOrganizationList.xml", "getOrganizationHierarchy.DEFAULT.xml" })
			Files.copy(Path.of("server-data", f), data.resolve(f));
		try { YCDApplicationContext.getInstance().loadApplicationData(); } catch (NullPointerException noRegistry) { } // the help setup last needs the platform's registry
		shell = new Shell(Display.getDefault());
		// Written before the wizard is built, so its first carrier and manifest calls find them.
		answer("getScacList", "<ScacList><Scac ScacKey='UPS' ScacDesc='United Parcel'/></ScacList>");
		answer("addContainerToManifest", "<Container ManifestKey='MK1'/>");
		YCDConfirmShipmentsWizard w = new YCDConfirmShipmentsWizard(shell, SWT.NONE,
				new YRCEditorInput(YRCXmlUtils.createFromString("<ShipmentSearch/>").getDocumentElement(), new String[0], "YCD_TASK_CONFIRM_SHIPMENTS"));
		page = (YCDConfirmShipmentWizardPage) w.getCurrentPage();
		// The first Combo found is taken as the carrier list.
		Combo carrier = Ui.find(page, c -> c instanceof Combo);
		assertTrue(Ui.pumpUntil(() -> carrier.getItemCount() == 1, 5000));
		carrier.select(0);
		Ui.select(carrier);
	}

	private void search(String shipments) throws Exception {
		answer("getShipmentList", "<Shipments>" + shipments + "</Shipments>");
		// Counting beforehand lets the wait tell this search's call from an earlier round's.
		int before = inputs("getShipmentList").size();
		page.getBehavior().searchShipments();
		assertTrue(Ui.pumpUntil(() -> { try { return inputs("getShipmentList").size() > before; } catch (Exception e) { return false; } }, 5000));
		Ui.pumpUntil(() -> false, 300);
	}

	private void confirm() {
		page.getBehavior().confirmShipments();
		Ui.pumpUntil(() -> false, 1000);
	}

	/**
	 * A second Confirm after a run that manifested a container: the containers found then are added (the chain starts again at
	 * the first), and the shipment confirmed directly the first time, still listed, is neither confirmed again nor manifested.
	 */
	@Test
	void aSecondConfirmAddsOnlyTheNewContainers() throws Exception {
		open();
		search(shipment("1", "N") + shipment("2", "Y"));
		confirm();
		// Round one: shipment 1 (N) is confirmed directly, once, and shipment 2 (Y) has its
		// container C2 manifested.
		assertEquals(1, inputs("confirmShipment").size());
		assertEquals(1, inputs("addContainerToManifest").size());
		assertTrue(inputs("addContainerToManifest").get(0).contains("ContainerScm=\"C2\""), inputs("addContainerToManifest").toString());
		// Round two lists shipment 1 again beside the new shipment 3.
		search(shipment("1", "N") + shipment("3", "Y"));
		confirm();
		List<String> added = inputs("addContainerToManifest");
		// One more add, for C3 only, and confirmShipment still at one: shipment 1 is not confirmed
		// a second time.
		assertEquals(2, added.size(), added.toString());
		assertTrue(added.get(1).contains("ContainerScm=\"C3\""), added.toString());
		assertEquals(1, inputs("confirmShipment").size());
	}
}
