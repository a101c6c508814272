/*
 * Tests call-center service components by invoking them through the local API, with canned answers
 * and a call log in a per-test temporary folder. Before each test pca.server.data points at that
 * folder and its old value is kept; after the test it is restored or cleared. The api helpers
 * parse an XML string, invoke the named service and wrap the answer for attribute lookups. Event
 * auditor rows inserted through the database layer drive the order note checks.
 */
package com.pelmevel.pca.ycd.servicecomps;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.shared.dbclasses.YFS_Event_AuditorDBHome;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;

/** Call-center service components run by their service names: stored input, approver lookup, notes from event auditors. */
class YCDServiceJobsTest {
	@TempDir Path data;
	/**
	 * Holds the value that setProperty returns, which is the previous value; null means the
	 * property was unset, so restore clears it.
	 */
	String before;

	@BeforeEach
	void dataFolder() { before = System.setProperty("pca.server.data", data.toString()); }

	@AfterEach
	void restore() { if (before == null) System.clearProperty("pca.server.data"); else System.setProperty("pca.server.data", before); }

	static YFCElement api(YFSContext ctx, String name, String xml) throws Exception {
		Document out = YIFClientFactory.getInstance().getLocalApi().invoke(ctx, name, YFCDocument.getDocumentFor(xml).getDocument());
		return YFCDocument.getDocumentFor(out).getDocumentElement();
	}

	/**
	 * Builds a new context on every call, so input stored in another context is not seen, as the
	 * assertNull below relies on.
	 */
	static YFCElement api(String name, String xml) throws Exception { return api(new YFSContext("admin", "test"), name, xml); }

	@Test
	void theStoredServiceInputIsAddedToTheResults() throws Exception {
		YFSContext ctx = new YFSContext("admin", "test");
		// storeInput and applyStoredInputToResults share ctx, so the stored Order is added under
		// the OrderList result.
		api(ctx, "storeInput", "<Order OrderNo=\"IN-1\"/>");
		YFCElement out = api(ctx, "applyStoredInputToResults", "<OrderList/>");
		assertEquals("IN-1", out.getChildElement("Order").getAttribute("OrderNo"));
		assertNull(api("applyStoredInputToResults", "<OrderList/>").getChildElement("Order"), "nothing stored in a new context");
	}

	@Test
	void theExceptionHandlerNeedsAServiceName() {
		// Called with no service name, the handler must fail with an error whose text contains
		// YCD00022.
		Exception e = assertThrows(Exception.class, () -> api("cmgtClientExceptionHandler", "<Order/>"));
		assertTrue(e.toString().contains("YCD00022"), e.toString());
	}

	@Test
	void theOrderGetsTheLastProxyApproverAndTheInput() throws Exception {
		// A contact-list answer for customer C1 in which user u1 names, through %s, a proxy
		// approver.
		String contact = "<API Name=\"getCustomerContactList\"><Input><CustomerContact CustomerID=\"C1\" CallingOrganizationCode=\"ORG\"/></Input>"
				+ "<Output><CustomerContactList><CustomerContact UserID=\"u1\" ApproverProxyUserId=\"%s\"/></CustomerContactList></Output></API>";
		String order = "<API Name=\"getCompleteOrderDetails\"><Output><Order OrderNo=\"AP-1\"/></Output></API>";
		// The multiApi answer holds the order and a contact list in which u1's proxy is u2.
		Files.writeString(data.resolve("multiApi.xml"), "<MultiApi>" + order + String.format(contact, "u2") + "</MultiApi>");
		// Answers the follow-up contact lookup for the proxy with contact u2.
		Files.writeString(data.resolve("getCustomerContactList.xml"), "<CustomerContactList><CustomerContact UserID=\"u2\"/></CustomerContactList>");
		String in = "<MultiApi><API Name=\"getCustomerContactList\"><Input><CustomerContact CustomerID=\"C1\" CallingOrganizationCode=\"ORG\"/>"
				+ "</Input></API><Input Approve=\"Y\"/></MultiApi>";
		// The result is the order with the approver's contact and the caller's Input element
		// attached.
		YFCElement out = api("getOrderWithApprover", in);
		assertEquals("AP-1", out.getAttribute("OrderNo"));
		assertEquals("u2", out.getChildElement("CustomerContact").getAttribute("UserID"));
		assertEquals("Y", out.getChildElement("Input").getAttribute("Approve"));
		String log = Files.readString(data.resolve("api-calls.log"));
		// Takes the last getCustomerContactList entry in the log, which must be the lookup of u2
		// under customer C1.
		String call = log.substring(log.lastIndexOf("getCustomerContactList\n"));
		assertTrue(call.contains("UserID=\"u2\"") && call.contains("CustomerID=\"C1\""), call);

		// With an empty proxy id there is no follow-up lookup to change the result, and contact u1
		// from the first list is kept.
		Files.writeString(data.resolve("multiApi.xml"), "<MultiApi>" + order + String.format(contact, "") + "</MultiApi>");
		assertEquals("u1", api("getOrderWithApprover", in).getChildElement("CustomerContact").getAttribute("UserID"));
	}

	/**
	 * Inserts one event auditor row from column/value pairs. Its note type is "NT-" plus the key,
	 * so a note's ReasonCode shows which auditor matched.
	 */
	static void auditor(String key, String org, String type, String tran, String event, String hold, String active) {
		YFCEntity a = YFS_Event_AuditorDBHome.getInstance().newEntity(new YFSContext("admin", "test"));
		String[] cv = { "EVENT_AUDITOR_KEY", key, "ORGANIZATION_CODE", org, "EVENT_AUDITOR_TYPE", type, "TRANID", tran, "EVENTID", event,
				"HOLD_TYPE", hold, "ACTIVE", active, "NOTE_TYPE", "NT-" + key, "TRANSFORMATION_FILE", "none.xsl" };
		for (int i = 0; i < cv.length; i += 2) a.set(cv[i], cv[i + 1]);
		a.insert();
	}

	@Test
	void eventAuditorsTurnEventsIntoOrderNotes() throws Exception {
		// EA1 is active for CONFIRM_SHIPMENT/ON_SUCCESS, EA2 is inactive for
		// RELEASE.0001/ON_BACKORDER, and EA3 is active for resolved FRAUD holds; a single space
		// fills the columns that do not apply.
		auditor("EA1", "EAORG", "TRANSACTION_EVENT", "CONFIRM_SHIPMENT", "ON_SUCCESS", " ", "Y");
		auditor("EA2", "EAORG", "TRANSACTION_EVENT", "RELEASE.0001", "ON_BACKORDER", " ", "N");
		auditor("EA3", "EAORG", "HOLD_RESOLVED_EVENT", " ", " ", "FRAUD", "Y");
		YFCElement ship = api("setChangeOrderInputFromEventAuditor", "<Shipment TransactionID=\"CONFIRM_SHIPMENT\" ActionCode=\"ON_SUCCESS\""
				+ " EnterpriseCode=\"EAORG\"><ShipmentLines><ShipmentLine OrderHeaderKey=\"OH-S\"/></ShipmentLines></Shipment>");
		// The order key is taken from the shipment line and set on the shipment root.
		assertEquals("OH-S", ship.getAttribute("OrderHeaderKey"));
		YFCElement note = ship.getChildElement("Notes").getChildElement("Note");
		assertEquals("NT-EA1", note.getAttribute("ReasonCode"));
		assertEquals("SYSTEM", note.getAttribute("ContactUser"));

		YFCElement inactive = api("setChangeOrderInputFromEventAuditor", "<Order TransactionID=\"RELEASE.0001\" ActionCode=\"ON_BACKORDER\""
				+ " EnterpriseCode=\"EAORG\" OrderHeaderKey=\"OH-B\"/>");
		assertEquals("OH-B", inactive.getAttribute("OrderHeaderKey"));
		assertNull(inactive.getChildElement("Notes"), "an inactive auditor adds no note");

		// Gives the service's hold type lookup an empty answer.
		Files.writeString(data.resolve("getHoldTypeList.xml"), "<HoldTypeList/>");
		YFCElement hold = api("setChangeOrderInputFromEventAuditor", "<OrderHoldType TransactionID=\"ORDER_CHANGE\" ActionCode=\"ON_HOLD_TYPE_STATUS_CHANGE\""
				+ " EnterpriseCode=\"EAORG\" OrderHeaderKey=\"OH-H\" HoldType=\"FRAUD\" Status=\"1300\"><Order EnterpriseCode=\"EAORG\"/></OrderHoldType>");
		// The hold status change with HoldType FRAUD must match EA3.
		assertEquals("NT-EA3", hold.getChildElement("Notes").getChildElement("Note").getAttribute("ReasonCode"));
	}
}
