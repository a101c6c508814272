/*
 * Checks what server APIs answer for the data the call center tasks read, against rows inserted
 * once with plain SQL after the entity initializer has run. Return order T41-RH has two lines
 * derived from order T41-OH and points to draft exchange order T41-XH. Quote T41-QH has an
 * opportunity, a header hold and a line hold, and two approvals. Each test points pca.server.data
 * at its own temporary folder and restores the earlier value afterwards. api invokes the local API
 * with a fresh context, and code pulls the error code out of an exception's text.
 */
package com.pelmevel.pca.ycd.api;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.interop.japi.YIFServerRunner;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.YFCDBContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;

/** What the call center's return, quote, tax, address and competitor tasks read from the project's server code on rows. */
class ServerAnswersForCallCenterTasksTest {
	@TempDir Path data;
	String before;

	@BeforeAll
	static void rows() throws Exception {
		YIFServerRunner.run(new YFSContext("admin", "test"), "init", "YCDEntityInitializer", YFCDocument.createDocument("Input"));
		// Hold T41-H1 applies to the whole quote and T41-H2 to one of its lines. Approval T41-A1
		// is for user admin and T41-A2 for another user, both with status 1150.
		String[] sql = {
			"INSERT INTO YFS_ORGANIZATION (ORGANIZATION_KEY, ORGANIZATION_CODE) VALUES ('T41-E', 'T41-E')",
			"INSERT INTO YFS_ORDER_HEADER (ORDER_HEADER_KEY, ORDER_NO, ENTERPRISE_CODE, DOCUMENT_TYPE) VALUES ('T41-OH', 'T41-ORD', 'T41-E', '0001')",
			"INSERT INTO YFS_ORDER_HEADER (ORDER_HEADER_KEY, ORDER_NO, ENTERPRISE_CODE, DOCUMENT_TYPE, DRAFT_ORDER_FLAG) VALUES ('T41-XH', 'T41-EXC', 'T41-E', '0001', 'Y')",
			"INSERT INTO YFS_ORDER_HEADER (ORDER_HEADER_KEY, ORDER_NO, ENTERPRISE_CODE, DOCUMENT_TYPE, DRAFT_ORDER_FLAG, EXCHANGE_ORDER_HEADER_KEY) VALUES ('T41-RH', 'T41-RET', 'T41-E', '0003', 'N', 'T41-XH')",
			"INSERT INTO YFS_ORDER_HEADER (ORDER_HEADER_KEY, ORDER_NO, ENTERPRISE_CODE, DOCUMENT_TYPE, OPPORTUNITY_KEY) VALUES ('T41-QH', 'T41-Q', 'T41-E', '0015', 'T41-OPP')",
			"INSERT INTO YFS_OPPORTUNITY (OPPORTUNITY_KEY, OPPORTUNITY_NAME) VALUES ('T41-OPP', 'Office refit')",
			"INSERT INTO YFS_ORDER_HOLD_TYPE (ORDER_HOLD_TYPE_KEY, ORDER_HEADER_KEY, HOLD_TYPE, STATUS) VALUES ('T41-H1', 'T41-QH', 'APPROVAL_HOLD', '1100')",
			"INSERT INTO YFS_ORDER_HOLD_TYPE (ORDER_HOLD_TYPE_KEY, ORDER_HEADER_KEY, ORDER_LINE_KEY, HOLD_TYPE, STATUS) VALUES ('T41-H2', 'T41-QH', 'T41-QL1', 'LINE_HOLD', '1100')",
			"INSERT INTO YFS_ORDER_APPROVAL (ORDER_APPROVAL_KEY, ORDER_HEADER_KEY, TEAM_CODE, USER_ID, STATUS) VALUES ('T41-A1', 'T41-QH', 'SALES', 'admin', '1150')",
			"INSERT INTO YFS_ORDER_APPROVAL (ORDER_APPROVAL_KEY, ORDER_HEADER_KEY, TEAM_CODE, USER_ID, STATUS) VALUES ('T41-A2', 'T41-QH', 'FINANCE', 'bob', '1150')" };
		try (java.sql.Connection c = YFCDBContext.openConnection(); java.sql.Statement st = c.createStatement()) {
			for (String s : sql) st.execute(s);
			// Line l, for l of 1 and 2, gets prime line l, ordered quantity 2, invoiced quantity
			// l-1 (0, then 1), unit price 10 and line total 20, and is derived from T41-OH. Each
			// line also gets a release status row of 1100 for quantity 2.
			for (int l = 1; l <= 2; l++) {
				st.execute("INSERT INTO YFS_ORDER_LINE (ORDER_LINE_KEY, ORDER_HEADER_KEY, PRIME_LINE_NO, SUB_LINE_NO, ITEM_ID, UOM, ORDERED_QTY, INVOICED_QTY, UNIT_PRICE,"
						+ " LINE_TOTAL, DERIVED_FROM_ORDER_HEADER_KEY) VALUES ('T41-RL" + l + "', 'T41-RH', " + l + ", 1, 'ITEM" + l + "', 'EACH', 2, " + (l - 1) + ", 10, 20, 'T41-OH')");
				st.execute("INSERT INTO YFS_ORDER_RELEASE_STATUS (ORDER_RELEASE_STATUS_KEY, ORDER_HEADER_KEY, ORDER_LINE_KEY, STATUS, STATUS_QUANTITY) VALUES ('T41-S" + l
						+ "', 'T41-RH', 'T41-RL" + l + "', '1100', 2)");
			}
		}
	}

	@BeforeEach
	void dataFolder() { before = System.setProperty("pca.server.data", data.toString()); }

	@AfterEach
	void restore() { if (before == null) System.clearProperty("pca.server.data"); else System.setProperty("pca.server.data", before); }

	/** As the client calls it: a context of its own, no template set. */
	static YFCElement api(String name, String xml) throws Exception {
		// Each call builds a new YFSContext, and the reply DOM is wrapped again as a YFCElement.
		Document out = YIFClientFactory.getInstance().getLocalApi().invoke(new YFSContext("admin", "test"), name, YFCDocument.getDocumentFor(xml).getDocument());
		return YFCDocument.getDocumentFor(out).getDocumentElement();
	}

	/**
	 * (?s) lets .* span line breaks, so the whole text collapses to the word captured after
	 * ErrorCode="; the greedy leading .* picks the last occurrence. Text with no ErrorCode is
	 * returned unchanged.
	 */
	static String code(Exception e) { return e.toString().replaceAll("(?s).*ErrorCode=\"(\\w+)\".*", "$1"); }

	/** The return summary hands its tasks the return's enterprise and document type; Create Exchange reads its exchange order, Issue Refund Now the lines' invoiced quantity. */
	@Test
	void aConfirmedReturnsDetailsCarryWhatItsTasksRead() throws Exception {
		// SortingType ITEM is sent along with the key of the return order T41-RH.
		YFCElement ret = api("getCompleteOrderDetails", "<Order OrderHeaderKey=\"T41-RH\" SortingType=\"ITEM\"/>");
		assertEquals("T41-E 0003", ret.getAttribute("EnterpriseCode") + " " + ret.getAttribute("DocumentType"));
		YFCElement exchange = ret.getChildElement("ExchangeOrders").getChildElement("ExchangeOrder");
		assertEquals("T41-EXC Y", exchange.getAttribute("OrderNo") + " " + exchange.getAttribute("DraftOrderFlag"));
		String lines = "";
		for (YFCElement l : ret.getChildElement("OrderLines").getChildren())
			lines += l.getAttribute("OrderLineKey") + " " + l.getAttribute("InvoicedQty") + " " + l.getChildElement("DerivedFromOrder").getAttribute("DocumentType")
					+ " " + l.getChildElement("LineOverallTotals").getAttribute("DisplayLineTotal") + ";";
		// For example, T41-RL2 reads invoiced 1 (its l-1), document type 0001 from T41-OH, and
		// display total 20.
		assertEquals("T41-RL1 0 0001 20;T41-RL2 1 0001 20;", lines);
	}

	/** Quotes Pending My Approval offers Approve/Reject for the approver's own approval while the approval hold is open; View Alternate Quotes opens the quote's opportunity. */
	@Test
	void aQuotesApprovalsAreMarkedForTheApproverAndItsOpportunityComesWithIt() throws Exception {
		// ApproverUserID admin is what sets IsForCurrentUser to Y on admin's approval only.
		YFCElement quote = api("getCompleteOrderDetails", "<Order OrderHeaderKey=\"T41-QH\" ApproverUserID=\"admin\"/>");
		String approvals = "";
		for (YFCElement a : quote.getChildElement("CurrentOrderApprovals").getChildren())
			approvals += a.getAttribute("UserID") + " " + a.getAttribute("Status") + " " + a.getAttribute("IsForCurrentUser") + ";";
		assertEquals("admin 1150 Y;bob 1150 N;", approvals);
		YFCElement holds = quote.getChildElement("OrderHoldTypes");
		// Only the header hold comes back; the line hold T41-H2 is left out of OrderHoldTypes.
		assertEquals(1, holds.getElementsByTagName("OrderHoldType").getLength(), holds.toString());
		assertEquals("APPROVAL_HOLD 1100", holds.getFirstChildElement().getAttribute("HoldType") + " " + holds.getFirstChildElement().getAttribute("Status"));
		assertEquals("Office refit", quote.getChildElement("Opportunity").getAttribute("OpportunityName"));
	}

	/** Tax Exempt's Confirm (and the other tasks that ask for modification types) follows the order's statuses: allowed with them, not without. */
	@Test
	void modificationsAreAnsweredFromTheOrdersStatuses() throws Exception {
		String in = "<Order OrderHeaderKey=\"%s\"><Modifications><Modification ModificationType=\"OTHERS\"/></Modifications></Order>";
		// The return T41-RH has release status rows, so OTHERS is allowed. T41-OH has none and
		// answers N.
		YFCElement m = api("getCompleteOrderDetails", String.format(in, "T41-RH")).getChildElement("Modifications").getFirstChildElement();
		assertEquals("OTHERS Y", m.getAttribute("ModificationType") + " " + m.getAttribute("ModificationAllowed"));
		m = api("getCompleteOrderDetails", String.format(in, "T41-OH")).getChildElement("Modifications").getFirstChildElement();
		assertEquals("N", m.getAttribute("ModificationAllowed"));
	}

	@Test
	void aVerifiedAddressKeepsItsSecondLine() throws Exception {
		YFCElement p = api("verifyAddress", "<PersonInfo FirstName=\"Ada\" LastName=\"Lamb\" Company=\"Acme\" AddressLine1=\"1 Mill Road\" AddressLine2=\"Suite 5\""
				+ " City=\"Boston\" State=\"MA\" ZipCode=\"02110\" Country=\"US\" MobilePhone=\"555-2\"/>").getFirstChildElement();
		// Letters come back upper-cased: Suite 5 becomes SUITE 5 and Acme becomes ACME, while
		// 555-2 keeps its form.
		assertEquals("SUITE 5 ACME 555-2", p.getAttribute("AddressLine2") + " " + p.getAttribute("Company") + " " + p.getAttribute("MobilePhone"));
	}

	/** An address service that finds no address and says why. */
	public static class NoAddressFound implements com.pelmevel.pca.ycd.japi.ue.YCDVerifyAddressWithAVSUE {
		public Document verifyAddressWithAVS(com.pelmevel.yfs.japi.YFSEnvironment env, Document in) {
			return YFCDocument.getDocumentFor("<PersonInfoList><AddressVerificationResponseMessages><AddressVerificationResponseMessage"
					+ " MessageText=\"No_Address_Found\"/></AddressVerificationResponseMessages></PersonInfoList>").getDocument();
		}
	}

	@Test
	void anAddressListWithOnlyMessagesFailsInMultipleMode() throws Exception {
		// mapping is a private static method of the local API, reached by reflection. setProperty
		// returns the previous exit class name, which finally puts back so later calls use the
		// earlier exit.
		java.lang.reflect.Method m = com.pelmevel.interop.japi.YIFLocalApi.class.getDeclaredMethod("mapping");
		m.setAccessible(true);
		java.util.Properties mapping = (java.util.Properties) m.invoke(null);
		Object exit = mapping.setProperty("ue.ycd.ue.verifyAddressWithAVS.class", NoAddressFound.class.getName());
		try {
			YFCElement out = api("verifyAddress", "<PersonInfo AVSMode=\"MULTIPLE\" AddressLine1=\"1 Mill Road\" ZipCode=\"02110\" Country=\"US\"/>");
			// In MULTIPLE mode, a reply with messages but no addresses gives Status FAILED and a
			// record count of 0.
			assertEquals("FAILED 0", out.getAttribute("Status") + " " + out.getAttribute("TotalNumberOfRecords"));
		} finally {
			mapping.setProperty("ue.ycd.ue.verifyAddressWithAVS.class", (String) exit);
		}
	}

	/** Competitor Add refuses a name the enterprise already has, whatever else differs; the competitor keeps what was typed, and a price match shows it. */
	@Test
	void aCompetitorIsKeptOncePerNameAndShownWithItsPriceMatch() throws Exception {
		YFCElement c = api("manageCompetitor", "<Competitor CompetitorName=\"Kettle Barn\" EnterpriseCode=\"T41-E\" PercentPriceMatch=\"10\" Status=\"ACTIVE\""
				+ " WebAddress=\"kettlebarn.example\" CompetitorDesc=\"Kettles\"/>");
		// Status, WebAddress and CompetitorDesc come back as sent.
		assertEquals("ACTIVE kettlebarn.example Kettles", c.getAttribute("Status") + " " + c.getAttribute("WebAddress") + " " + c.getAttribute("CompetitorDesc"));
		// A second add with the same name and enterprise but a different price match percent fails
		// with error code YCD00013.
		assertEquals("YCD00013", code(assertThrows(Exception.class,
				() -> api("manageCompetitor", "<Competitor CompetitorName=\"Kettle Barn\" EnterpriseCode=\"T41-E\" PercentPriceMatch=\"20\"/>"))));
		try (java.sql.Connection con = YFCDBContext.openConnection(); java.sql.Statement st = con.createStatement()) {
			// The price match row is inserted directly with the competitor key returned by the
			// first add, and the details read the competitor's name back through it.
			st.execute("INSERT INTO YFS_PRICE_MATCH (PRICE_MATCH_KEY, ENTERPRISE_CODE, COMPETITOR_KEY, ITEM_ID) VALUES ('T41-PM', 'T41-E', '"
					+ c.getAttribute("CompetitorKey") + "', 'ITEM1')");
		}
		assertEquals("Kettle Barn", api("getPriceMatchDetails", "<PriceMatch PriceMatchKey=\"T41-PM\"/>").getChildElement("Competitor").getAttribute("CompetitorName"));
	}

	/** Order entry's related-items pop-up keeps the association types whose rows say ShowInUI. */
	@Test
	void associationRowsAnswerShowInUI() throws Exception {
		try (java.sql.Connection con = YFCDBContext.openConnection(); java.sql.Statement st = con.createStatement()) {
			// The row has SHOW_IN_UI Y and no relationship or document type. The list API for
			// organization T41-E is expected to return it first, with ShowInUI Y.
			st.execute("INSERT INTO YFS_ASSC_RELATIONSHIP (ASSC_RELATIONSHIP_KEY, ASSOCIATION_TYPE, FUNCTION, ORGANIZATION_CODE, SHOW_IN_UI) VALUES ('T41-AR', 'XSELL', 'ADD', 'T41-E', 'Y')");
		}
		YFCElement a = api("getAssociationRelationshipList", "<AsscRelationship CallingOrganizationCode=\"T41-E\"/>").getFirstChildElement();
		assertEquals("XSELL Y", a.getAttribute("AssociationType") + " " + a.getAttribute("ShowInUI"));
	}
}
