/*
 * Drives the competitor and price-match APIs by name through the local API client. Some calls read
 * rows inserted straight into the entity homes, and others read stub XML answers written into a
 * temporary data folder. Before each test the pca.server.data property is pointed at that test's
 * own folder, and it is restored afterwards. The server's api-calls.log in that folder is read
 * back by lastCall to check what applyPriceMatch sent on to changeOrder. One static context serves
 * every call, and the one-time initializer job runs before any row is inserted. Expected failures
 * are matched by the ErrorCode taken from the exception text.
 */
package com.pelmevel.pca.ycd.api;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.interop.japi.YIFServerRunner;
import com.pelmevel.shared.dbclasses.YFS_CompetitorDBHome;
import com.pelmevel.shared.dbclasses.YFS_OrganizationDBHome;
import com.pelmevel.shared.dbclasses.YFS_Order_HeaderDBHome;
import com.pelmevel.shared.dbclasses.YFS_Order_LineDBHome;
import com.pelmevel.shared.dbclasses.YFS_RulesDBHome;
import com.pelmevel.shared.dbclasses.YFS_Price_MatchDBHome;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dblayer.YFCEntityDBHome;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;

/** The competitor and price-match APIs of YCDApiImpl, run by their API names on rows made here. */
class YCDPriceMatchApiJobsTest {
	/**
	 * Shared by the one-time setup, every row insert and every API call, and it also holds the
	 * output templates that api sets per API name.
	 */
	static final YFSContext CTX = new YFSContext("admin", "test");
	/**
	 * JUnit makes a fresh folder for each test, and it serves as the server's data folder for stub
	 * answers and the call log.
	 */
	@TempDir Path data;
	/**
	 * Value of pca.server.data before this test, or null if it was unset, so that restore can put
	 * it back.
	 */
	String before;

	/**
	 * System.setProperty returns the previous value, which is kept for restore.
	 */
	@BeforeEach
	void dataFolder() { before = System.setProperty("pca.server.data", data.toString()); }

	/**
	 * An unset property is cleared rather than set back, because System.setProperty throws on a
	 * null value.
	 */
	@AfterEach
	void restore() { if (before == null) System.clearProperty("pca.server.data"); else System.setProperty("pca.server.data", before); }

	/** The input of the last logged call of the named API. */
	String lastCall(String name) throws Exception {
		// The whole log is read on each call, so calls made by earlier api invocations in the same
		// test are still present.
		String log = Files.readString(data.resolve("api-calls.log"));
		// Starts at the most recent header ending in a space, the API name and a newline; if the
		// API was never logged, lastIndexOf gives -1 and substring throws.
		String call = log.substring(log.lastIndexOf(" " + name + "\n"));
		// Cuts before the logged answer so that only the input remains; with no answer marker,
		// indexOf gives -1 and substring throws.
		return call.substring(0, call.indexOf("--- answer"));
	}

	/**
	 * Runs once before all tests: the initializer job first, then the PMA-ORG organization row
	 * that makes that enterprise code known, while NO-ORG is given no row.
	 */
	@BeforeAll
	static void entities() throws Exception {
		YIFServerRunner.run(CTX, "init", "YCDEntityInitializer", YFCDocument.createDocument("Input"));
		row(YFS_OrganizationDBHome.getInstance(), "ORGANIZATION_KEY", "PMA-ORG", "ORGANIZATION_CODE", "PMA-ORG");
	}

	/**
	 * Takes alternating column names and values, each pair set in turn before a single insert; an
	 * odd count throws ArrayIndexOutOfBoundsException on the last name.
	 */
	static void row(YFCEntityDBHome<?> home, String... cv) {
		YFCEntity e = home.newEntity(CTX);
		for (int i = 0; i < cv.length; i += 2) e.set(cv[i], cv[i + 1]);
		e.insert();
	}

	/**
	 * When a template is given it is stored on the shared context under the API name before the
	 * call; the input is parsed, invoked locally, and the DOM answer is wrapped for YFC element
	 * access.
	 */
	static YFCElement api(String name, String xml, String template) throws Exception {
		if (template != null) CTX.setApiTemplate(name, YFCDocument.getDocumentFor(template).getDocument());
		Document out = YIFClientFactory.getInstance().getLocalApi().invoke(CTX, name, YFCDocument.getDocumentFor(xml).getDocument());
		return YFCDocument.getDocumentFor(out).getDocumentElement();
	}

	/**
	 * The (?s) flag lets .* cross newlines, and the greedy leading .* makes the capture the last
	 * ErrorCode value in the text; with no ErrorCode the text comes back whole, so the assertion
	 * shows the full message.
	 */
	static String code(Exception e) { return e.toString().replaceAll("(?s).*ErrorCode=\"(\\w+)\".*", "$1"); }

	@Test
	void competitorsAreKeptOncePerKnownEnterpriseAndListed() throws Exception {
		// One template serves create and details, and it is wrapped in CompetitorList for the list
		// call.
		String tmpl = "<Competitor CompetitorKey=\"\" CompetitorName=\"\" EnterpriseCode=\"\"/>";
		YFCElement made = api("manageCompetitor", "<Competitor CompetitorName=\"MegaMart\" EnterpriseCode=\"PMA-ORG\"/>", tmpl);
		String key = made.getAttribute("CompetitorKey");
		assertFalse(key.isBlank());
		// A second create with the same name and enterprise must fail with YCD00013, which is why
		// the later list holds exactly one competitor.
		assertEquals("YCD00013", code(assertThrows(Exception.class,
				() -> api("manageCompetitor", "<Competitor CompetitorName=\"MegaMart\" EnterpriseCode=\"PMA-ORG\"/>", null))));
		// NO-ORG has no organization row, so a competitor for it is refused with YCD00025.
		assertEquals("YCD00025", code(assertThrows(Exception.class,
				() -> api("manageCompetitor", "<Competitor CompetitorName=\"Other\" EnterpriseCode=\"NO-ORG\"/>", null))));

		YFCElement list = api("getCompetitorList", "<Competitor EnterpriseCode=\"PMA-ORG\"/>", "<CompetitorList>" + tmpl + "</CompetitorList>");
		assertEquals(1, list.getElementsByTagName("Competitor").getLength());
		assertEquals("MegaMart", api("getCompetitorDetails", "<Competitor CompetitorKey=\"" + key + "\"/>", tmpl).getAttribute("CompetitorName"));
		// Details asked for without a CompetitorKey are refused with YCD00010.
		assertEquals("YCD00010", code(assertThrows(Exception.class, () -> api("getCompetitorDetails", "<Competitor EnterpriseCode=\"PMA-ORG\"/>", null))));

		// A price match that points at the competitor makes its delete fail with YCD00015.
		row(YFS_Price_MatchDBHome.getInstance(), "PRICE_MATCH_KEY", "PMA-PM1", "COMPETITOR_KEY", key, "ENTERPRISE_CODE", "PMA-ORG");
		assertEquals("YCD00015", code(assertThrows(Exception.class,
				() -> api("manageCompetitor", "<Competitor Operation=\"delete\" CompetitorKey=\"" + key + "\"/>", null))));
	}

	@Test
	void priceMatchesCarryTheirItem() throws Exception {
		// Uses its own enterprise, PMA-ORG2, so that the list query by that code meets this row
		// and not the price matches other tests make under PMA-ORG.
		row(YFS_Price_MatchDBHome.getInstance(), "PRICE_MATCH_KEY", "PMA-PM2", "ENTERPRISE_CODE", "PMA-ORG2", "ITEM_ID", "PMA-ITEM", "STATUS", "OPEN");
		// The nested Item element in the template asks for the item to be carried under each price
		// match, which the assertions below check.
		String tmpl = "<PriceMatch PriceMatchKey=\"\" ItemID=\"\" EnterpriseCode=\"\" Status=\"\"><Item ItemID=\"\"/></PriceMatch>";
		YFCElement list = api("getPriceMatchList", "<PriceMatch EnterpriseCode=\"PMA-ORG2\"/>", "<PriceMatchList>" + tmpl + "</PriceMatchList>");
		assertEquals("PMA-ITEM", list.getChildElement("PriceMatch").getAttribute("ItemID"));
		assertNotNull(list.getChildElement("PriceMatch").getChildElement("Item"));
		YFCElement pm = api("getPriceMatchDetails", "<PriceMatch PriceMatchKey=\"PMA-PM2\"/>", tmpl);
		assertEquals("OPEN", pm.getAttribute("Status"));
		// A details call that names no key is refused with YCD00010.
		assertEquals("YCD00010", code(assertThrows(Exception.class, () -> api("getPriceMatchDetails", "<PriceMatch/>", null))));
	}

	@Test
	void priceMatchCompetitorsListEachCompetitorOfTheEnterpriseOnce() throws Exception {
		// Two competitors of PMA-PMC, each with its own key.
		row(YFS_CompetitorDBHome.getInstance(), "COMPETITOR_KEY", "PMA-C1", "COMPETITOR_NAME", "MegaMart", "ENTERPRISE_CODE", "PMA-PMC");
		row(YFS_CompetitorDBHome.getInstance(), "COMPETITOR_KEY", "PMA-C2", "COMPETITOR_NAME", "KettleBarn", "ENTERPRISE_CODE", "PMA-PMC");
		// Three price matches, two of which name PMA-C1; the API must still report MegaMart once,
		// giving two entries with MegaMart first.
		for (String[] pm : new String[][] { { "PMA-PMC1", "PMA-C1" }, { "PMA-PMC2", "PMA-C2" }, { "PMA-PMC3", "PMA-C1" } })
			row(YFS_Price_MatchDBHome.getInstance(), "PRICE_MATCH_KEY", pm[0], "COMPETITOR_KEY", pm[1], "ENTERPRISE_CODE", "PMA-PMC");
		var competitors = api("getPriceMatchCompetitors", "<PriceMatchCompetitors EnterpriseCode=\"PMA-PMC\"/>", null)
				.getElementsByTagName("PriceMatchCompetitor");
		assertEquals(2, competitors.getLength());
		assertEquals("MegaMart", competitors.item(0).getAttribute("Competitor"));
		assertEquals("KettleBarn", competitors.item(1).getAttribute("Competitor"));
	}

	static void order(String key) {
		row(YFS_Order_HeaderDBHome.getInstance(), "ORDER_HEADER_KEY", key, "ORDER_NO", key, "ENTERPRISE_CODE", "PMA-ORG",
				"ENTERPRISE_KEY", "PMA-ORG", "DOCUMENT_TYPE", "0001");
		row(YFS_Order_LineDBHome.getInstance(), "ORDER_LINE_KEY", key + "-L1", "ORDER_HEADER_KEY", key, "PRIME_LINE_NO", "1",
				"SUB_LINE_NO", "1", "ITEM_ID", "PMA-ITEM");
		row(YFS_Order_LineDBHome.getInstance(), "ORDER_LINE_KEY", key + "-L2", "ORDER_HEADER_KEY", key, "PRIME_LINE_NO", "2",
				"SUB_LINE_NO", "1", "ITEM_ID", "PMA-ITEM2");
	}

	@Test
	void aLineMeetsNoHassleWhenWithinEveryLimitOfTheEnterprise() throws Exception {
		order("PMA-OH1");
		// Limits for PMA-ORG: a price difference of 10, a percentage difference of 20 and an order
		// quantity of 5.
		String[][] rules = { { "YCD_PRICE_MATCH_PRICE_DIFFERENCE_LIMIT", "10" }, { "YCD_PRICE_MATCH_PRICE_PERCENTAGE_DIFFERENCE_LIMIT", "20" },
				{ "YCD_PRICE_MATCH_ORDERQUANTITY_LIMIT", "5" } };
		for (String[] r : rules)
			row(YFS_RulesDBHome.getInstance(), "RULES_KEY", "PMA-" + r[0], "RULE_SET_FIELD_NAME", r[0], "ORGANIZATION_CODE", "PMA-ORG",
					"RULE_SET_VALUE", r[1]);
		// Each line costs 100 now; L1 is offered at 92, which is 8 off or 8%, and L2 at 85, which
		// is 15 off or 15%.
		String line = "<OrderLine OrderLineKey=\"PMA-OH1-%s\" ExistingTotalPrice=\"100\" CompetitorTotalPrice=\"%s\" MinimumQuantity=\"1\"/>";
		YFCElement out = api("checkNoHasslePriceMatch", "<Order OrderHeaderKey=\"PMA-OH1\" EnterpriseCode=\"PMA-ORG\" DocumentType=\"0001\"><OrderLines>"
				+ String.format(line, "L1", "92") + String.format(line, "L2", "85") + "</OrderLines></Order>",
				"<Order OrderHeaderKey=\"\"><OrderLines><OrderLine OrderLineKey=\"\"/></OrderLines></Order>");
		var lines = out.getElementsByTagName("OrderLine");
		// 92 passes: 8 is within 10, 8% is within 20%, and quantity 1 is within 5.
		assertEquals("Y", lines.item(0).getAttribute("MeetsNoHassleCriteria"));
		assertEquals("N", lines.item(1).getAttribute("MeetsNoHassleCriteria"), "15 off is over the limit of 10");
		// The same order without DocumentType and without prices is refused with YCD00010.
		assertEquals("YCD00010", code(assertThrows(Exception.class, () -> api("checkNoHasslePriceMatch",
				"<Order OrderHeaderKey=\"PMA-OH1\" EnterpriseCode=\"PMA-ORG\"><OrderLines><OrderLine OrderLineKey=\"PMA-OH1-L1\"/></OrderLines></Order>", null))));
	}

	@Test
	void orderPriceMatchAnswersEveryLineOfTheOrderFoundByNumber() throws Exception {
		order("PMA-OH2");
		// Built field by field instead of through row, because EXPIRATION_DATE takes a Timestamp
		// and row passes only strings; only PMA-ITEM gets a stored match.
		YFCEntity pm = YFS_Price_MatchDBHome.getInstance().newEntity(CTX);
		for (String[] cv : new String[][] { { "PRICE_MATCH_KEY", "PMA-PM3" }, { "ENTERPRISE_CODE", "PMA-ORG" }, { "ITEM_ID", "PMA-ITEM" },
				{ "MINIMUM_QUANTITY", "1" } }) pm.set(cv[0], cv[1]);
		pm.set("EXPIRATION_DATE", java.sql.Timestamp.valueOf("2099-01-01 00:00:00"));
		pm.insert();
		String line = "<OrderLine OrderLineKey=\"PMA-OH2-%s\" PriceMatchCompetitor=\"MegaMart\" PriceMatchPrice=\"9\" PriceMatchMinQuantity=\"1\""
				+ " PriceMatchCurrency=\"USD\"/>";
		// The input names the order by OrderNo alone, and the OrderHeaderKey in the answer shows
		// that the header was looked up from it.
		YFCElement out = api("checkOrderPriceMatch", "<Order OrderNo=\"PMA-OH2\" EnterpriseCode=\"PMA-ORG\" DocumentType=\"0001\"><OrderLines>"
				+ String.format(line, "L1") + String.format(line, "L2") + "</OrderLines></Order>",
				"<Order OrderHeaderKey=\"\"><OrderLines><OrderLine OrderLineKey=\"\"/></OrderLines></Order>");
		assertEquals("PMA-OH2", out.getAttribute("OrderHeaderKey"));
		YFCElement first = out.getElementsByTagName("OrderLine").item(0);
		// Each answered line carries the item ID of its stored order line and the competitor named
		// in the input.
		assertEquals("PMA-ITEM", first.getAttribute("ItemID"));
		assertEquals("MegaMart", first.getAttribute("PriceMatchCompetitor"));
		assertEquals("ALLOWED", first.getChildElement("PriceMatchResult").getAttribute("PriceMatchStatus"), "a match without region applies");
		// The second order line's item, PMA-ITEM2, has no stored price match, and MANUAL is
		// expected for it.
		assertEquals("MANUAL", out.getElementsByTagName("OrderLine").item(1).getChildElement("PriceMatchResult").getAttribute("PriceMatchStatus"));
		// Naming the order by key with no enterprise, document type or match details is refused
		// with YCD00010.
		assertEquals("YCD00010", code(assertThrows(Exception.class, () -> api("checkOrderPriceMatch",
				"<Order OrderHeaderKey=\"PMA-OH2\"><OrderLines><OrderLine OrderLineKey=\"PMA-OH2-L1\"/></OrderLines></Order>",
				"<Order OrderHeaderKey=\"\"><OrderLines><OrderLine OrderLineKey=\"\"/></OrderLines></Order>"))));
	}

	@Test
	void applyingAMatchLowersThePriceByTheAppliedShareOrAddsACharge() throws Exception {
		// PMA-AP applies 50 of the price gap.
		row(YFS_RulesDBHome.getInstance(), "RULES_KEY", "PMA-R-APPLIED", "RULE_SET_FIELD_NAME", "YCD_PRICE_MATCH_PERCENTAGE_APPLIED",
				"ORGANIZATION_CODE", "PMA-AP", "RULE_SET_VALUE", "50");
		// Unit price 20 with a new price of 10, not as a retailer: the gap is 10, half of it is 5,
		// so the expected price is 20 - 5 = 15.
		String in = "<PriceMatch IsRetailer=\"N\" NewUnitPrice=\"10\"><Order OrderHeaderKey=\"PMA-OH9\" EnterpriseCode=\"PMA-AP\" DocumentType=\"0001\">"
				+ "<OrderLine OrderLineKey=\"L9\" UnitPrice=\"20\"><Notes><Note NoteText=\"matched\"/></Notes></OrderLine></Order></PriceMatch>";
		// Stub answer for the recorded-as rule; value 1 is expected to change the unit price, and
		// value 2 further down to add a charge.
		Files.writeString(data.resolve("getRuleDetails.YCD_PRICE_MATCH_RECORDED_AS.xml"), "<Rules RuleSetValue=\"1\"/>");
		api("applyPriceMatch", in, null);
		String change = lastCall("changeOrder");
		// The pattern accepts 15, 15.0 or 15.00, and the note from the input must be passed
		// through to changeOrder.
		assertTrue(change.matches("(?s).*UnitPrice=\"15(\\.0+)?\".*") && change.contains("NoteText=\"matched\""), change);

		Files.writeString(data.resolve("getRuleDetails.YCD_PRICE_MATCH_RECORDED_AS.xml"), "<Rules RuleSetValue=\"2\"/>");
		// The charge takes its category and name from this stubbed charge-name list.
		Files.writeString(data.resolve("getChargeNameList.xml"), "<ChargeNameList><ChargeName ChargeCategory=\"DISC\" ChargeName=\"PM\"/></ChargeNameList>");
		api("applyPriceMatch", in, null);
		change = lastCall("changeOrder");
		// Recorded as a charge, the same half gap of 5 becomes the charge per unit.
		assertTrue(change.contains("ChargeCategory=\"DISC\"") && change.matches("(?s).*ChargePerUnit=\"5(\\.0+)?\".*"), change);
		// With an empty charge-name list the apply is refused with YCD00011.
		Files.writeString(data.resolve("getChargeNameList.xml"), "<ChargeNameList/>");
		assertEquals("YCD00011", code(assertThrows(Exception.class, () -> api("applyPriceMatch", in, null))));
	}

	@Test
	void orderLinesOfAMatchAreSplitByThePriceMatchWindow() throws Exception {
		// Price match PMA-PM5, plus an order header whose enterprise key PMA-WIN has a window rule
		// value of 30.
		row(YFS_Price_MatchDBHome.getInstance(), "PRICE_MATCH_KEY", "PMA-PM5", "ENTERPRISE_CODE", "PMA-ORG");
		row(YFS_Order_HeaderDBHome.getInstance(), "ORDER_HEADER_KEY", "PMA-OH5", "ENTERPRISE_KEY", "PMA-WIN", "DOCUMENT_TYPE", "0001");
		row(YFS_RulesDBHome.getInstance(), "RULES_KEY", "PMA-R-WIN", "RULE_SET_FIELD_NAME", "YCD_PRICE_MATCH_WINDOW", "ORGANIZATION_CODE", "PMA-WIN",
				"RULE_SET_VALUE", "30");
		// Createts values are written without a zone, in the form the stubbed order list uses.
		java.time.format.DateTimeFormatter ts = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
		String line = "<OrderLine OrderLineKey=\"%s\" Createts=\"%s\"><OrderLinePriceMatch PriceMatchKey=\"%s\"/></OrderLine>";
		// Stubbed getOrderList answer: N1 was created now and O1 400 days ago, both on PMA-PM5,
		// while X1 was created now but on another price match.
		Files.writeString(data.resolve("getOrderList.xml"), "<OrderList><Order OrderHeaderKey=\"PMA-OH5\" OrderNo=\"Y5\"><OrderLines>"
				+ String.format(line, "N1", java.time.LocalDateTime.now().format(ts), "PMA-PM5")
				+ String.format(line, "O1", java.time.LocalDateTime.now().minusDays(400).format(ts), "PMA-PM5")
				+ String.format(line, "X1", java.time.LocalDateTime.now().format(ts), "OTHER") + "</OrderLines></Order></OrderList>");
		YFCElement out = api("getOrderLinesForPriceMatch", "<PriceMatch PriceMatchKey=\"PMA-PM5\"/>", null);
		YFCElement avail = out.getElementsByTagName("AvailableOrderLines").item(0), unavail = out.getElementsByTagName("UnavailableOrderLines").item(0);
		// Only N1 is available, so X1's other price match keeps it out even though it is new.
		assertEquals(1, avail.getElementsByTagName("OrderLine").getLength());
		assertEquals("N1", avail.getChildElement("OrderLine").getAttribute("OrderLineKey"));
		// The available line carries its order under it, with the order number Y5 taken from the
		// stub.
		assertEquals("Y5", avail.getChildElement("OrderLine").getChildElement("Order").getAttribute("OrderNo"));
		// O1 lies outside the window of 30 and lands among the unavailable lines.
		assertEquals("O1", unavail.getChildElement("OrderLine").getAttribute("OrderLineKey"));
		// An unknown price match key is refused with YCD00009.
		assertEquals("YCD00009", code(assertThrows(Exception.class, () -> api("getOrderLinesForPriceMatch", "<PriceMatch PriceMatchKey=\"NONE\"/>", null))));
	}

	@Test
	void aStoredPriceAboveThePriceAskedIsOnlyAPossibleMatch() throws Exception {
		row(YFS_Order_HeaderDBHome.getInstance(), "ORDER_HEADER_KEY", "PMA-OH4", "ORDER_NO", "PMA-OH4", "ENTERPRISE_CODE", "PMA-ORG",
				"ENTERPRISE_KEY", "PMA-ORG", "DOCUMENT_TYPE", "0001");
		// Each entry gives a line suffix, a prime line number, an item and that item's stored
		// competitor unit price.
		String[][] items = { { "L1", "1", "PMA-MUG", "12" }, { "L2", "2", "PMA-CUP", "5" } };
		for (String[] l : items) {
			row(YFS_Order_LineDBHome.getInstance(), "ORDER_LINE_KEY", "PMA-OH4-" + l[0], "ORDER_HEADER_KEY", "PMA-OH4", "PRIME_LINE_NO", l[1],
					"SUB_LINE_NO", "1", "ITEM_ID", l[2]);
			YFCEntity pm = YFS_Price_MatchDBHome.getInstance().newEntity(CTX);
			// Each item gets its own price match, keyed PMA-PM- plus the item ID, with a
			// far-future expiry.
			for (String[] cv : new String[][] { { "PRICE_MATCH_KEY", "PMA-PM-" + l[2] }, { "ENTERPRISE_CODE", "PMA-ORG" }, { "ITEM_ID", l[2] },
					{ "MINIMUM_QUANTITY", "1" }, { "COMPETITOR_UNIT_PRICE", l[3] } }) pm.set(cv[0], cv[1]);
			pm.set("EXPIRATION_DATE", java.sql.Timestamp.valueOf("2099-01-01 00:00:00"));
			pm.insert();
		}
		// Both lines ask for a price of 9 from MegaMart at a minimum quantity of 1.
		String line = "<OrderLine OrderLineKey=\"PMA-OH4-%s\" PriceMatchCompetitor=\"MegaMart\" PriceMatchPrice=\"9\" PriceMatchMinQuantity=\"1\""
				+ " PriceMatchCurrency=\"USD\"/>";
		YFCElement out = api("checkOrderPriceMatch", "<Order OrderHeaderKey=\"PMA-OH4\"><OrderLines>" + String.format(line, "L1")
				+ String.format(line, "L2") + "</OrderLines></Order>", "<Order OrderHeaderKey=\"\"><OrderLines><OrderLine OrderLineKey=\"\"/></OrderLines></Order>");
		var lines = out.getElementsByTagName("OrderLine");
		assertEquals("POSSIBLE", lines.item(0).getChildElement("PriceMatchResult").getAttribute("PriceMatchStatus"), "stored 12 is above the 9 asked");
		assertEquals("ALLOWED", lines.item(1).getChildElement("PriceMatchResult").getAttribute("PriceMatchStatus"), "stored 5 is within the 9 asked");
	}

	@Test
	void aRetailersMatchRecordedAsAChargeTakesTheWholeGap() throws Exception {
		// The recorded-as rule is stubbed to 2 and a charge name is listed, so the match is
		// expected to become a charge.
		Files.writeString(data.resolve("getRuleDetails.YCD_PRICE_MATCH_RECORDED_AS.xml"), "<Rules RuleSetValue=\"2\"/>");
		Files.writeString(data.resolve("getChargeNameList.xml"), "<ChargeNameList><ChargeName ChargeCategory=\"DISC\" ChargeName=\"PM\"/></ChargeNameList>");
		// A retailer's match from 20 down to 12 must be charged the whole gap, 20 - 12 = 8, rather
		// than a share of it.
		api("applyPriceMatch", "<PriceMatch IsRetailer=\"Y\" NewUnitPrice=\"12\"><Order OrderHeaderKey=\"PMA-OH8\" EnterpriseCode=\"PMA-AP\""
				+ " DocumentType=\"0001\"><OrderLine OrderLineKey=\"L8\" UnitPrice=\"20\"><Notes><Note NoteText=\"matched\"/></Notes></OrderLine></Order></PriceMatch>", null);
		String change = lastCall("changeOrder");
		assertTrue(change.contains("ChargeCategory=\"DISC\"") && change.matches("(?s).*ChargePerUnit=\"8(\\.0+)?\".*"), change);
	}

	@Test
	void linesNamedByTheirNumbersEachGetTheirOwnNoHassleResult() throws Exception {
		// Its own enterprise, PMA-NH, gets the same three limits under its own rule keys, so only
		// these rules apply to this order.
		row(YFS_Order_HeaderDBHome.getInstance(), "ORDER_HEADER_KEY", "PMA-OH6", "ORDER_NO", "PMA-OH6", "ENTERPRISE_CODE", "PMA-NH",
				"ENTERPRISE_KEY", "PMA-NH", "DOCUMENT_TYPE", "0001");
		for (String n : new String[] { "1", "2" })
			row(YFS_Order_LineDBHome.getInstance(), "ORDER_LINE_KEY", "PMA-OH6-L" + n, "ORDER_HEADER_KEY", "PMA-OH6", "PRIME_LINE_NO", n,
					"SUB_LINE_NO", "1", "ITEM_ID", "PMA-ITEM");
		String[][] rules = { { "YCD_PRICE_MATCH_PRICE_DIFFERENCE_LIMIT", "10" }, { "YCD_PRICE_MATCH_PRICE_PERCENTAGE_DIFFERENCE_LIMIT", "20" },
				{ "YCD_PRICE_MATCH_ORDERQUANTITY_LIMIT", "5" } };
		for (String[] r : rules)
			row(YFS_RulesDBHome.getInstance(), "RULES_KEY", "PMA-NH-" + r[0], "RULE_SET_FIELD_NAME", r[0], "ORGANIZATION_CODE", "PMA-NH",
					"RULE_SET_VALUE", r[1]);
		// Lines are named by PrimeLineNo and SubLineNo instead of by key, so each must be matched
		// to its stored line by those numbers; the prices are 92 and 85 against 100, as in the
		// key-based test.
		String line = "<OrderLine PrimeLineNo=\"%s\" SubLineNo=\"1\" ExistingTotalPrice=\"100\" CompetitorTotalPrice=\"%s\" MinimumQuantity=\"1\"/>";
		YFCElement out = api("checkNoHasslePriceMatch", "<Order OrderHeaderKey=\"PMA-OH6\" EnterpriseCode=\"PMA-NH\" DocumentType=\"0001\"><OrderLines>"
				+ String.format(line, "1", "92") + String.format(line, "2", "85") + "</OrderLines></Order>",
				"<Order OrderHeaderKey=\"\"><OrderLines><OrderLine OrderLineKey=\"\"/></OrderLines></Order>");
		var lines = out.getElementsByTagName("OrderLine");
		assertEquals("Y", lines.item(0).getAttribute("MeetsNoHassleCriteria"), "8 off is within the limits");
		// 85 is 15 off, which is over the difference limit of 10.
		assertEquals("N", lines.item(1).getAttribute("MeetsNoHassleCriteria"));
	}
}
