/*
 * Runs server jobs of several kinds (extension, api, init, servlet, agent, ue) through
 * YIFServerRunner.run with one shared context, against rows inserted into the tables and canned
 * answers in a per-test data folder. Rows are never removed, so each test's keys carry their own
 * prefix to keep other tests' rows out of its queries. The result's type depends on the kind: an
 * element, a document, a string or a Response, and callers cast it accordingly.
 */
package com.pelmevel.pca.ycd;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Timestamp;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.interop.japi.YIFServerRunner;
import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.shared.dbclasses.YFS_Assc_RelationshipDBHome;
import com.pelmevel.shared.dbclasses.YFS_Price_MatchDBHome;
import com.pelmevel.shared.dbclasses.YFS_Receipt_LineDBHome;
import com.pelmevel.shared.dbclasses.YFS_Return_DispositionDBHome;
import com.pelmevel.shared.dbclasses.YFS_ShipmentDBHome;
import com.pelmevel.shared.dbclasses.YFS_Shipment_LineDBHome;
import com.pelmevel.shared.dbclasses.YFS_Store_BatchDBHome;
import com.pelmevel.shared.dbi.YFS_Assc_Relationship;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dblayer.YFCEntityDBHome;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;

/** Server jobs run as YIFServerRunner runs them, on table rows and answer files of their own. */
class ServerJobsOnRowsTest {
	/**
	 * One context for the inserts and the runs alike.
	 */
	static final YFSContext CTX = new YFSContext("admin", "test");
	@TempDir Path data;
	/**
	 * Property value before the test; null means it was unset and is cleared again afterwards.
	 */
	String before;

	@BeforeEach
	void dataFolder() { before = System.setProperty("pca.server.data", data.toString()); }

	@AfterEach
	void restore() { if (before == null) System.clearProperty("pca.server.data"); else System.setProperty("pca.server.data", before); }

	static void row(YFCEntityDBHome<?> home, Object... cv) {
		// cv alternates column name and value; an odd count throws at cv[i + 1].
		YFCEntity e = home.newEntity(CTX);
		for (int i = 0; i < cv.length; i += 2) e.set((String) cv[i], cv[i + 1]);
		e.insert();
	}

	static Object run(String kind, String name, String xml) throws Exception {
		// Parses the input text and hands it to the runner unchanged.
		return YIFServerRunner.run(CTX, kind, name, YFCDocument.getDocumentFor(xml));
	}

	void answer(String file, String xml) throws Exception { Files.writeString(data.resolve(file + ".xml"), xml); }

	@Test
	void receivedQuantitiesCountOnlyTheShipmentLinesOwnReceiptLines() throws Exception {
		row(YFS_ShipmentDBHome.getInstance(), "SHIPMENT_KEY", "RQ-S1", "ENTERPRISE_CODE", "RQ-E", "DOCUMENT_TYPE", "RQ03");
		// Only RQ-DMG has a disposition row, and it is flagged damaged; RQ-GOOD has none.
		row(YFS_Return_DispositionDBHome.getInstance(), "RETURN_DISPOSITION_KEY", "RQ-D1", "DISPOSITION_CODE", "RQ-DMG",
				"DOCUMENT_TYPE", "RQ03", "IS_DAMAGED", "Y");
		// Receipt key, shipment line, quantity and disposition for each receipt line: two lines
		// for each of SL1 and SL2.
		Object[][] lines = { { "RQ-R1", "RQ-SL1", 2.0, "RQ-DMG" }, { "RQ-R2", "RQ-SL1", 5.0, "RQ-GOOD" },
				{ "RQ-R3", "RQ-SL2", 7.0, "RQ-DMG" }, { "RQ-R4", "RQ-SL2", 1.0, "RQ-GOOD" } };
		for (Object[] l : lines)
			row(YFS_Receipt_LineDBHome.getInstance(), "RECEIPT_LINE_KEY", l[0], "SHIPMENT_LINE_KEY", l[1], "QUANTITY", l[2], "DISPOSITION_CODE", l[3]);
		String line = "<ShipmentLine ShipmentLineKey=\"%s\" ShipmentKey=\"RQ-S1\" DamagedReceivedQty=\"\" GoodReceivedQty=\"\"/>";
		YFCElement one = (YFCElement) run("extension", "dbclasses.YFS_Shipment_Line.AFTER_GET_XML", String.format(line, "RQ-SL1"));
		YFCElement two = (YFCElement) run("extension", "dbclasses.YFS_Shipment_Line.AFTER_GET_XML", String.format(line, "RQ-SL2"));
		// SL1 takes only R1 and R2, damaged 2 and good 5, while SL2's R3 and R4 give 7 and 1, so
		// neither line picks up the other's receipts.
		assertEquals(2, one.getDoubleAttribute("DamagedReceivedQty"), 1e-9);
		assertEquals(5, one.getDoubleAttribute("GoodReceivedQty"), 1e-9);
		assertEquals(7, two.getDoubleAttribute("DamagedReceivedQty"), 1e-9);
		assertEquals(1, two.getDoubleAttribute("GoodReceivedQty"), 1e-9);
	}

	@Test
	void anApiJobRunsTheExtensionsTheStartedServersInitializersRegistered() throws Exception {
		row(YFS_Store_BatchDBHome.getInstance(), "STORE_BATCH_KEY", "SB-B1", "BATCH_NO", "SB-1");
		row(YFS_ShipmentDBHome.getInstance(), "SHIPMENT_KEY", "SB-S1", "ENTERPRISE_CODE", "SB-E", "DOCUMENT_TYPE", "SB03");
		row(YFS_Shipment_LineDBHome.getInstance(), "SHIPMENT_LINE_KEY", "SB-SL1", "SHIPMENT_KEY", "SB-S1", "STORE_BATCH_KEY", "SB-B1");
		row(YFS_Return_DispositionDBHome.getInstance(), "RETURN_DISPOSITION_KEY", "SB-D1", "DISPOSITION_CODE", "SB-DMG", "DOCUMENT_TYPE", "SB03", "IS_DAMAGED", "Y");
		row(YFS_Receipt_LineDBHome.getInstance(), "RECEIPT_LINE_KEY", "SB-R1", "SHIPMENT_LINE_KEY", "SB-SL1", "QUANTITY", 2.0, "DISPOSITION_CODE", "SB-DMG");
		row(YFS_Receipt_LineDBHome.getInstance(), "RECEIPT_LINE_KEY", "SB-R2", "SHIPMENT_LINE_KEY", "SB-SL1", "QUANTITY", 3.0, "DISPOSITION_CODE", "SB-OK");
		// A multiApi call whose template asks for the received quantities of the batch's shipment
		// lines; SB-SL1 has receipts of 2 under the damaged code and 3 under SB-OK.
		YFCElement line = ((YFCDocument) run("api", "multiApi", "<MultiApi><API Name=\"getStoreBatchDetails\"><Input><StoreBatch StoreBatchKey=\"SB-B1\"/></Input>"
				+ "<Template><StoreBatch><ShipmentLines><ShipmentLine ShipmentLineKey=\"\" DamagedReceivedQty=\"\" GoodReceivedQty=\"\"/></ShipmentLines>"
				+ "</StoreBatch></Template></API></MultiApi>")).getDocumentElement().getElementsByTagName("ShipmentLine").item(0);
		assertEquals(2, line.getDoubleAttribute("DamagedReceivedQty"), 1e-9, "the shipment line read runs its AFTER_GET_XML extension");
		assertEquals(3, line.getDoubleAttribute("GoodReceivedQty"), 1e-9);
		// The init job returns text with one indented line per registration, naming an extension
		// point or metric and then its class.
		String init = (String) run("init", "YCDExtensionPointInitializer", "<Input/>");
		assertTrue(init.contains("\n  dbclasses.YFS_Shipment_Line.AFTER_GET_XML com.pelmevel.pca.ycd.business.extensions.impl.YCDShipmentLineAfterGetXMLEP\n"), init);
		assertTrue(init.contains("\n  metric PhoneUsers com.pelmevel.pca.ycd.business.extensions.impl.success360.PhoneUsersMetric"), init);
	}

	@Test
	void theServletsPdfComesBackByteForByte() throws Exception {
		// The request is read from tools-input/fop/request.xml, relative to the working directory.
		Object out = YIFServerRunner.run(CTX, "servlet", "SAAInteropFOPServlet", YFCDocument.getDocumentForXMLFile("tools-input/fop/request.xml"));
		byte[] b = ((YIFServerRunner.Response) out).bytes;
		String head = "200 application/pdf\n%PDF-1.4\n%";
		// ISO-8859-1 maps each byte to one char, so the header's length in chars equals its length
		// in bytes and the byte after it is b[head.length()].
		assertEquals(head, new String(b, 0, head.length(), "ISO-8859-1"));
		assertEquals((byte) 0xAA, b[head.length()], "the PDF's binary marker is kept as written");
	}

	@Test
	void multiApiRunsEachApiAsASingleCall() throws Exception {
		// Answer keyed by API and rule field name; getItemDetails gets no answer file.
		answer("getRuleDetails.MA_RULE", "<Rules RuleSetFieldName=\"MA_RULE\" RuleSetValue=\"7\"/>");
		YFCElement out = ((YFCDocument) run("api", "multiApi", "<MultiApi>"
				+ "<API Name=\"getRuleDetails\"><Input><Rules RuleSetFieldName=\"MA_RULE\"/></Input></API>"
				+ "<API Name=\"getItemDetails\"><Input><Item ItemID=\"MA-I1\"/></Input></API>"
				+ "<API Name=\"storeInput\"><Input><Order OrderNo=\"MA-1\"/></Input></API>"
				+ "<API Name=\"applyStoredInputToResults\"><Input><OrderList/></Input></API></MultiApi>")).getDocumentElement();
		List<YFCElement> apis = new java.util.ArrayList<>();
		// Each API element of the result holds an Output, whose first child element is that API's
		// answer.
		for (YFCElement api : out.getChildren()) apis.add(api.getChildElement("Output").getFirstChildElement());
		assertEquals(4, apis.size());
		assertEquals("7", apis.get(0).getAttribute("RuleSetValue"));
		assertEquals("MA-I1", apis.get(1).getAttribute("ItemID"), "no answer file: its input");
		// The fourth API returns the Order the third one stored, inside the OrderList it was
		// given.
		assertEquals("MA-1", apis.get(3).getChildElement("Order").getAttribute("OrderNo"), "mapped services run, on one context");
		String log = Files.readString(data.resolve("api-calls.log"));
		// Each name follows a space and ends its log line.
		assertTrue(log.contains(" getRuleDetails\n") && log.contains(" getItemDetails\n") && log.contains(" storeInput\n"), log);
	}

	@Test
	void associationTypesAreThoseOfTheGivenOrganization() {
		// Key, organization and type; SC-O'1 contains a single quote and is passed to the lookup
		// as it stands.
		String[][] rel = { { "SC-R1", "SC-O'1", "UpSell" }, { "SC-R2", "SC-O2", "CrossSell" } };
		for (String[] r : rel)
			row(YFS_Assc_RelationshipDBHome.getInstance(), "ASSC_RELATIONSHIP_KEY", r[0], "ORGANIZATION_CODE", r[1], "ASSOCIATION_TYPE", r[2],
					"DOCUMENT_TYPE", "SC01", "SHOW_IN_UI", "Y");
		List<YFS_Assc_Relationship> l = YCDFoundationBridge.getInstance().getVisibleAssociationTypes(CTX, "SC-O'1", "SC01");
		// Only the SC-O'1 row, UpSell, comes back for that organization and document type.
		assertEquals(1, l.size());
		assertEquals("UpSell", l.get(0).getAssociation_Type());
	}

	@Test
	void aPurgeAgentPurgesOnlyTheEnterpriseOfItsCriteria() throws Exception {
		// Ten days back: 10 × 24 × 3600 × 1000 = 864,000,000 ms.
		Timestamp expired = new Timestamp(System.currentTimeMillis() - 10L * 24 * 3600 * 1000);
		row(YFS_Price_MatchDBHome.getInstance(), "PRICE_MATCH_KEY", "PE-PM1", "ENTERPRISE_CODE", "PE-E1", "EXPIRATION_DATE", expired);
		row(YFS_Price_MatchDBHome.getInstance(), "PRICE_MATCH_KEY", "PE-PM2", "ENTERPRISE_CODE", "PE-E2", "EXPIRATION_DATE", expired);
		// Both rows are expired and differ only in enterprise.
		String out = (String) run("agent", "YCDPriceMatchPurgeAgent", "<Criteria EnterpriseCode=\"PE-E1\"/>");
		// The agent's report names the purged key and ends with the count of jobs run.
		assertTrue(out.contains("PE-PM1") && out.endsWith("1 job(s) run"), out);
		assertNull(YFS_Price_MatchDBHome.getInstance().selectWithPK(CTX, "PE-PM1"));
		assertNotNull(YFS_Price_MatchDBHome.getInstance().selectWithPK(CTX, "PE-PM2"), "another enterprise's price match stays");
	}

	@Test
	void storeAppeasementOffersAPercentOfTheOrderTotal() throws Exception {
		// Order total 250.00; the first offer is expected to be 25, a tenth of it.
		answer("getOrderDetails.AO-OH1", "<Order OrderHeaderKey=\"AO-OH1\"><OverallTotals GrandTotal=\"250.00\"/></Order>");
		YFCElement offers = ((YFCDocument) run("ue", "com.pelmevel.pca.ycd.japi.ue.YCDGetAppeasementOffersForStoreUE",
				"<AppeasementOffers AppeasementLevel=\"ORDER\"><Order OrderHeaderKey=\"AO-OH1\"/></AppeasementOffers>"))
				.getDocumentElement();
		YFCElement percent = offers.getFirstChildElement();
		assertEquals("PERCENT_ORDER", percent.getAttribute("OfferType"));
		assertEquals(25, percent.getDoubleAttribute("OfferAmount"), 1e-9);
	}

	@Test
	void theApproverIsTheEndOfATwoLevelProxyChain() throws Exception {
		// The multiApi answer gives order AP-2 and contact u1, whose proxy is u2; u2's file points
		// on to u3, and u3 has no proxy, so the chain ends at u3.
		answer("multiApi", "<MultiApi><API Name=\"getCompleteOrderDetails\"><Output><Order OrderNo=\"AP-2\"/></Output></API>"
				+ "<API Name=\"getCustomerContactList\"><Output><CustomerContactList><CustomerContact UserID=\"u1\" ApproverProxyUserId=\"u2\"/>"
				+ "</CustomerContactList></Output></API></MultiApi>");
		answer("getCustomerContactList.u2", "<CustomerContactList><CustomerContact UserID=\"u2\" ApproverProxyUserId=\"u3\"/></CustomerContactList>");
		answer("getCustomerContactList.u3", "<CustomerContactList><CustomerContact UserID=\"u3\"/></CustomerContactList>");
		YFCElement order = ((YFCDocument) run("api", "getOrderWithApprover", "<MultiApi><API Name=\"getCustomerContactList\"><Input>"
				+ "<CustomerContact CustomerID=\"C1\" CallingOrganizationCode=\"ORG\"/></Input></API><Input Approve=\"Y\"/></MultiApi>"))
				.getDocumentElement();
		assertEquals("AP-2", order.getAttribute("OrderNo"));
		assertEquals("u3", order.getChildElement("CustomerContact").getAttribute("UserID"));
	}

	@Test
	void aProxyChainThatLoopsBackEndsAtTheLastNewApprover() throws Exception {
		// u1 points to u2, and u2 points back to u1.
		answer("multiApi", "<MultiApi><API Name=\"getCompleteOrderDetails\"><Output><Order OrderNo=\"AP-3\"/></Output></API>"
				+ "<API Name=\"getCustomerContactList\"><Output><CustomerContactList><CustomerContact UserID=\"u1\" ApproverProxyUserId=\"u2\"/>"
				+ "</CustomerContactList></Output></API></MultiApi>");
		answer("getCustomerContactList.u1", "<CustomerContactList><CustomerContact UserID=\"u1\" ApproverProxyUserId=\"u2\"/></CustomerContactList>");
		answer("getCustomerContactList.u2", "<CustomerContactList><CustomerContact UserID=\"u2\" ApproverProxyUserId=\"u1\"/></CustomerContactList>");
		// The call runs in another thread and fails after 20 seconds, so a walk that never ends
		// fails the test instead of hanging it.
		YFCElement order = assertTimeoutPreemptively(java.time.Duration.ofSeconds(20), () -> ((YFCDocument) run("api", "getOrderWithApprover",
				"<MultiApi><API Name=\"getCustomerContactList\"><Input><CustomerContact CustomerID=\"C1\" CallingOrganizationCode=\"ORG\"/></Input>"
				+ "</API><Input Approve=\"Y\"/></MultiApi>")).getDocumentElement());
		assertEquals("AP-3", order.getAttribute("OrderNo"));
		// The walk stops at u2, the last approver not seen before.
		assertEquals("u2", order.getChildElement("CustomerContact").getAttribute("UserID"));
	}
}
