/*
 * Runs demo services by their mapped names through the local API, against a temporary data folder
 * named by the pca.server.data property, which each test sets and then restores. Event auditor
 * rows for DSORG are inserted first, so the back order and hold services can find the note type to
 * attach. The manifest and carton exits are fetched by class name and called directly.
 */
package com.pelmevel.pca.ycd.demo;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.interop.japi.YIFLocalApi;
import com.pelmevel.shared.dbclasses.YFS_Event_AuditorDBHome;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycs.japi.ue.YCScloseManifestUserExit;
import com.pelmevel.ycs.japi.ue.YCSdeleteCartonUserExit;
import com.pelmevel.ycs.japi.ue.YCSopenManifestUserExit;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;

/** Demo services and sample exits, run by the names the server mapping gives them. */
class YCDDemoSamplesTest {
	static final YFSContext CTX = new YFSContext("admin", "test");
	@TempDir Path data;
	/**
	 * Keeps the property's previous value so restore can put it back, or clear the property when
	 * it had no value.
	 */
	String before;

	@BeforeEach
	void dataFolder() { before = System.setProperty("pca.server.data", data.toString()); }

	@AfterEach
	void restore() { if (before == null) System.clearProperty("pca.server.data"); else System.setProperty("pca.server.data", before); }

	/**
	 * Turns the string into a DOM document for the local API, then wraps the DOM answer in a
	 * YFCDocument and returns its root element.
	 */
	static YFCElement api(String name, String xml) throws Exception {
		Document out = YIFClientFactory.getInstance().getLocalApi().invoke(CTX, name, YFCDocument.getDocumentFor(xml).getDocument());
		return YFCDocument.getDocumentFor(out).getDocumentElement();
	}

	/**
	 * Inserts one active auditor row; its note type is "NT-" plus the key, so reading the note
	 * back shows which row a service picked.
	 */
	static void auditor(String key, String type, String tran, String event, String hold) {
		YFCEntity a = YFS_Event_AuditorDBHome.getInstance().newEntity(CTX);
		String[] cv = { "EVENT_AUDITOR_KEY", key, "ORGANIZATION_CODE", "DSORG", "EVENT_AUDITOR_TYPE", type, "TRANID", tran, "EVENTID", event,
				"HOLD_TYPE", hold, "ACTIVE", "Y", "NOTE_TYPE", "NT-" + key, "TRANSFORMATION_FILE", "none.xsl" };
		// cv holds column and value pairs, so the loop steps by two and sets column cv[i] to cv[i
		// + 1].
		for (int i = 0; i < cv.length; i += 2) a.set(cv[i], cv[i + 1]);
		a.insert();
	}

	static String noteOf(YFCElement order) { return order.getChildElement("Notes").getChildElement("Note").getAttribute("ReasonCode"); }

	@Test
	void backOrderAndHoldNamesRunTheirOwnStepAndHoldStatusPicksTheAuditorType() throws Exception {
		// DS1 matches the back order call by transaction and event. DS2 and DS3 share hold type
		// CREDIT and differ only in auditor type, so the hold status alone must choose between
		// them.
		auditor("DS1", "TRANSACTION_EVENT", "SCHEDULE.0001", "ON_BACKORDER", " ");
		auditor("DS2", "HOLD_ADDED_EVENT", " ", " ", "CREDIT");
		auditor("DS3", "HOLD_REJECTED_EVENT", " ", " ", "CREDIT");
		YFCElement back = api("setChangeOrderInputForBackOrder", "<Order TransactionID=\"SCHEDULE.0001\" ActionCode=\"ON_BACKORDER\""
				+ " EnterpriseCode=\"DSORG\" OrderHeaderKey=\"OH-DS1\"/>");
		assertEquals("OH-DS1", back.getAttribute("OrderHeaderKey"));
		assertEquals("NT-DS1", noteOf(back));

		// Supplies an empty HoldTypeList as the answer file for getHoldTypeList in the data
		// folder.
		Files.writeString(data.resolve("getHoldTypeList.xml"), "<HoldTypeList/>");
		String hold = "<OrderHoldType EnterpriseCode=\"DSORG\" OrderHeaderKey=\"OH-DS2\" HoldType=\"CREDIT\" Status=\"%s\"><Order EnterpriseCode=\"DSORG\"/></OrderHoldType>";
		// Status 1100 leads to the HOLD_ADDED_EVENT row (note NT-DS2), and status 1200 leads to
		// the HOLD_REJECTED_EVENT row (NT-DS3).
		YFCElement added = api("setChangeOrderInputForHolds", String.format(hold, "1100"));
		assertEquals("OH-DS2", added.getAttribute("OrderHeaderKey"));
		assertEquals("NT-DS2", noteOf(added));
		assertEquals("NT-DS3", noteOf(api("setChangeOrderInputForHolds", String.format(hold, "1200"))));
	}

	@Test
	void refundCheckSettlesTheRequestedAmountForTheChargeType() throws Exception {
		YFCElement pay = api("YCD_ExecuteCollectionRefundCheck_Proxy_1.0", "<Payment RequestAmount=\"25.50\" ChargeType=\"CHARGE\"/>");
		assertEquals("Payment", pay.getTagName());
		// A RequestAmount of 25.50 comes back as both AuthorizationAmount and TranAmount, read as
		// the double 25.5, and ChargeType is copied to TranType.
		assertEquals(25.5, pay.getDoubleAttribute("AuthorizationAmount"));
		assertEquals(25.5, pay.getDoubleAttribute("TranAmount"));
		assertEquals("CHARGE", pay.getAttribute("TranType"));
		// AuthTime must be eight digits, then T, then hh:mm:ss.
		assertTrue(pay.getAttribute("AuthTime").matches("\\d{8}T\\d\\d:\\d\\d:\\d\\d"), pay.getAttribute("AuthTime"));
	}

	@Test
	void manifestAndCartonSamplesPassTheXmlThroughAndStopTheCaller() throws Exception {
		String xml = "<Manifest ManifestNo=\"M1\"/>";
		YCScloseManifestUserExit close = (YCScloseManifestUserExit) YIFLocalApi.userExitFor("com.pelmevel.ycs.japi.ue.YCScloseManifestUserExit");
		YCSopenManifestUserExit open = (YCSopenManifestUserExit) YIFLocalApi.userExitFor("com.pelmevel.ycs.japi.ue.YCSopenManifestUserExit");
		YCSdeleteCartonUserExit carton = (YCSdeleteCartonUserExit) YIFLocalApi.userExitFor("com.pelmevel.ycs.japi.ue.YCSdeleteCartonUserExit");
		// Each sample exit returns its input XML unchanged, and its Continue method answers false.
		assertEquals(xml, close.closeManifest(CTX, xml));
		assertFalse(close.closeManifestContinue(CTX, xml));
		assertEquals(xml, open.openManifest(CTX, xml));
		assertFalse(open.openManifestContinue(CTX, xml));
		assertEquals("<Container ContainerNo=\"C1\"/>", carton.DeleteCarton(CTX, "<Container ContainerNo=\"C1\"/>"));
		assertFalse(carton.DeleteCartonContinue(CTX, "<Container ContainerNo=\"C1\"/>"));
	}
}
