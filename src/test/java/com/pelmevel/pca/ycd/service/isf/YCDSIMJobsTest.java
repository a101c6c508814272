/*
 * Runs the store inventory services through the local API and checks both what they return and
 * what they write to the call log. Before each test, the pca.server.data system property is
 * pointed at a fresh temporary folder, and afterwards its earlier value is put back. Answer files
 * written there and the api-calls.log read back therefore belong to one test only. The api helper
 * parses an XML string, invokes the named API with the shared context and wraps the root of the
 * returned document.
 */
package com.pelmevel.pca.ycd.service.isf;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.shared.dbclasses.YFS_ItemDBHome;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;

/** The store inventory (SIM) services; the SIM answers come from the data folder. */
class YCDSIMJobsTest {
	static final YFSContext CTX = new YFSContext("admin", "test");
	@TempDir Path data;
	String before;

	@BeforeEach
	void dataFolder() { before = System.setProperty("pca.server.data", data.toString()); }

	@AfterEach
	void restore() { if (before == null) System.clearProperty("pca.server.data"); else System.setProperty("pca.server.data", before); }

	static YFCElement api(String name, String xml) throws Exception {
		Document out = YIFClientFactory.getInstance().getLocalApi().invoke(CTX, name, YFCDocument.getDocumentFor(xml).getDocument());
		return YFCDocument.getDocumentFor(out).getDocumentElement();
	}

	@Test
	void pickRequestIsReadFromTheStoreAndItsTasksGetTheItem() throws Exception {
		// The item row is what lets AddItemInformation attach an Item element to the first task,
		// whose productId and unit match it; the second task names NONE, which has no row, so it
		// is expected to get no Item.
		YFCEntity item = YFS_ItemDBHome.getInstance().newEntity(CTX);
		for (String[] cv : new String[][] { { "ITEM_KEY", "SIM-I1" }, { "ITEM_ID", "SIMITEM" }, { "ORGANIZATION_CODE", "SIMORG" },
				{ "UOM", "EACH" }, { "DESCRIPTION", "Kettle" } }) item.set(cv[0], cv[1]);
		item.insert();
		Files.writeString(data.resolve("SIMGet.xml"), "<pickRequest id=\"PR9\"><pickTasks productId=\"SIMITEM\" unitOfMeasure=\"EACH\"/>"
				+ "<pickTasks productId=\"NONE\" unitOfMeasure=\"EACH\"/></pickRequest>");
		YFCElement pr = api("getSIMPickRequest", "<Input pickRequestId=\"PR9\" ShipNode=\"S1\" EnterpriseCode=\"SIMORG\" AddItemInformation=\"Y\"/>");
		// The logged URL is built from the ShipNode and pickRequestId of the input, S1 and PR9
		// here.
		assertTrue(Files.readString(data.resolve("api-calls.log")).contains("Url=\"/stores/S1/pick-requests/PR9\""));
		assertEquals("SIMITEM", pr.getElementsByTagName("pickTasks").item(0).getChildElement("Item").getAttribute("ItemID"));
		assertNull(pr.getElementsByTagName("pickTasks").item(1).getChildElement("Item"));

		// The same request without EnterpriseCode and AddItemInformation is expected to fail with
		// an error whose text carries YCP0235.
		Exception e = assertThrows(Exception.class, () -> api("getSIMPickRequest", "<Input pickRequestId=\"PR9\" ShipNode=\"S1\"/>"));
		assertTrue(e.toString().contains("YCP0235"), e.toString());
	}

	@Test
	void simApiIsNotCalledForAStoreWithoutSimAndNeedsTheStore() throws Exception {
		// pca.sim.enabled is not set here, so callSIMApi is expected to return a document with the
		// same storeId and to log no SIMPost call; input without a storeId fails with YCP0235.
		assertEquals("S1", api("callSIMApi", "<pickRequest storeId=\"S1\"/>").getAttribute("storeId"));
		assertFalse(Files.readString(data.resolve("api-calls.log")).contains("SIMPost"));
		Exception e = assertThrows(Exception.class, () -> api("callSIMApi", "<pickRequest/>"));
		assertTrue(e.toString().contains("YCP0235"), e.toString());
	}

	@Test
	void simApiWithoutAPostMethodGivesTheInputBack() throws Exception {
		// The flag is cleared in finally so it cannot carry over to later tests in the same JVM
		// even when the assertion fails.
		System.setProperty("pca.sim.enabled", "true");
		try {
			assertEquals("S1", api("callSIMApi", "<pickRequest storeId=\"S1\"/>").getAttribute("storeId"));
		} finally {
			System.clearProperty("pca.sim.enabled");
		}
	}
}
