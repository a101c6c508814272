/*
 * Checks that Confirm Shipments closes only the manifests of the carrier chosen on its page. start
 * points the file-backed server at a temporary directory, copies the user and organization
 * answers, loads application data and creates the parent shell. answer writes one canned response
 * per file name. The test then drives the page behavior directly and reads api-calls.log to see
 * which findManifestList input went out and which manifest keys were closed.
 */
package com.pelmevel.pca.ycd.rcp.tasks;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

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

/** Call-center Confirm Shipments run through its page: the manifests its Confirm closes. */
class ConfirmShipmentsManifestsTest {
	@TempDir Path data;
	private Shell shell;

	@AfterEach
	void close() {
		if (shell != null) shell.dispose();
		System.clearProperty("pca.server.data");
	}

	/**
	 * Stores the answer as api.xml in the data directory.
	 */
	private void answer(String api, String xml) throws Exception { Files.writeString(data.resolve(api + ".xml"), xml); }

	private String log() {
		// Empty until the first call is logged.
		try { return Files.exists(data.resolve("api-calls.log")) ? Files.readString(data.resolve("api-calls.log")) : ""; } catch (java.io.IOException e) { throw new RuntimeException(e); }
	}

	/** The user's store and enterprise, as at start. */
	private void start() throws Exception {
		System.setProperty("pca.server.data", data.toString());
		for (String f : new String[] { "getUserList.admin.xml", "getOrganizationList.xml", "getOrganizationHierarchy.DEFAULT.xml" })
			Files.copy(Path.of("server-data", f), data.resolve(f));
		try { YCDApplicationContext.getInstance().loadApplicationData(); } catch (NullPointerException noRegistry) { } // the help setup last needs the platform's registry
		shell = new Shell(Display.getDefault());
	}

	/** Confirm closes the open manifests of the carrier chosen: findManifestList asks for that carrier's, and another carrier's stays open. */
	@Test
	void confirmShipmentsClosesTheChosenCarriersManifests() throws Exception {
		start();
		// Two carriers, so the page's combo is ready once it lists two items.
		answer("getScacList", "<ScacList><Scac ScacKey='UPS' ScacDesc='United Parcel'/><Scac ScacKey='FEDX' ScacDesc='Fedex'/></ScacList>");
		// %1$s numbers the shipment; each shipment has one packed container that is not manifested
		// yet.
		String shipment = "<Shipment ShipmentKey='SK%1$s' ShipmentNo='SHP-%1$s' Status='1300' ScacIntegrationRequired='Y'><Containers>"
				+ "<Container ShipmentKey='SK%1$s' ContainerScm='C%1$s' IsManifested='N' IsPackProcessComplete='Y'/></Containers></Shipment>";
		answer("getShipmentList", "<Shipments>" + String.format(shipment, 1) + String.format(shipment, 2) + "</Shipments>");
		answer("addContainerToManifest", "<Container ManifestKey='MK1'/>");
		// The plain findManifestList answer below also lists a FEDX manifest, so its key being
		// absent from the log shows that only UPS's were closed.
		answer("findManifestList.UPS", "<Manifests><Manifest ManifestKey='MK-UPS' SCAC='UPS'/></Manifests>");
		answer("findManifestList", "<Manifests><Manifest ManifestKey='MK-UPS' SCAC='UPS'/><Manifest ManifestKey='MK-ZFEDX' SCAC='FEDX'/></Manifests>");
		YCDConfirmShipmentsWizard w = new YCDConfirmShipmentsWizard(shell, SWT.NONE,
				new YRCEditorInput(YRCXmlUtils.createFromString("<ShipmentSearch/>").getDocumentElement(), new String[0], "YCD_TASK_CONFIRM_SHIPMENTS"));
		YCDConfirmShipmentWizardPage page = (YCDConfirmShipmentWizardPage) w.getCurrentPage();
		Combo carrier = Ui.find(page, c -> c instanceof Combo);
		// Waits for the carrier list to load.
		assertTrue(Ui.pumpUntil(() -> carrier.getItemCount() == 2, 5000));
		carrier.select(0);
		// select() sends no event, so the listener is fired explicitly.
		Ui.select(carrier);
		page.getBehavior().searchShipments();
		assertTrue(Ui.pumpUntil(() -> log().contains(" getShipmentList\n"), 5000));
		// Short pump so the search answer reaches the page before confirming.
		Ui.pumpUntil(() -> false, 300);
		page.getBehavior().confirmShipments();
		// A split length of 3 means exactly two closeManifest calls were logged.
		assertTrue(Ui.pumpUntil(() -> log().split(" closeManifest\n").length == 3, 5000), log());
		String log = log();
		int find = log.indexOf(" findManifestList\n--- input\n");
		// find > 0 requires the call to be logged, and its input must name the UPS carrier.
		assertTrue(find > 0 && log.substring(find, log.indexOf("--- answer", find)).contains(" SCAC=\"UPS\""), log);
		assertTrue(log.contains("ManifestKey=\"MK-UPS\"") && !log.contains("ManifestKey=\"MK-ZFEDX\"/>"), log);
	}
}
