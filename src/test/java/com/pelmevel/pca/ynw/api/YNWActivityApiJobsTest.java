/*
 * Drives the activity, item statistics, shipment discrepancy, cross-dock and slotting APIs by name
 * through the local API. The test seeds rows straight into entity tables with row, and writes the
 * answers that called APIs read into the per-test data folder with answer. It then checks the
 * returned XML, the stored rows, or the input of the last logged call read back by lastCall.
 * Failures are checked by error code, which code extracts from the exception text. A user exit and
 * a slotting engine are plugged in through a mapping property or system properties, and each test
 * removes them again in finally.
 */
package com.pelmevel.pca.ynw.api;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.interop.japi.YIFLocalApi;
import com.pelmevel.interop.japi.YIFServerRunner;
import com.pelmevel.pca.ynw.business.are.YNWInsertShipmentIntoARETablesAPI;
import com.pelmevel.pca.ynw.japi.ue.YNWBeforeCreateAREActivityUE;
import com.pelmevel.shared.dbclasses.YFS_ItemDBHome;
import com.pelmevel.shared.dbclasses.YFS_Item_StatisticsDBHome;
import com.pelmevel.shared.dbclasses.YFS_LocationDBHome;
import com.pelmevel.shared.dbclasses.YFS_OrganizationDBHome;
import com.pelmevel.shared.dbclasses.YFS_TaskDBHome;
import com.pelmevel.shared.dbclasses.YFS_ZoneDBHome;
import com.pelmevel.shared.dbclasses.YNW_ARE_Activity_AuditDBHome;
import com.pelmevel.shared.dbclasses.YNW_ARE_Activity_DetailBase;
import com.pelmevel.shared.dbclasses.YNW_ARE_Activity_DetailDBHome;
import com.pelmevel.shared.dbclasses.YNW_ARE_Activity_HeaderDBHome;
import com.pelmevel.shared.dbclasses.YNW_Shipment_DiscrepancyDBHome;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.shared.ynw.YNWSlottingIntfc;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dblayer.YFCEntityDBHome;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfs.japi.YFSEnvironment;

/** The ARE, item statistics, discrepancy list, cross-dock and slotting APIs of YNWApiImpl, run by their API names. */
class YNWActivityApiJobsTest {
	static final YFSContext CTX = new YFSContext("admin", "test");
	@TempDir Path data;
	String before;

	@BeforeAll
	static void entities() throws Exception { YIFServerRunner.run(CTX, "init", "YNWEntityInitializer", YFCDocument.createDocument("Input")); }

	@BeforeEach
	void dataFolder() { before = System.setProperty("pca.server.data", data.toString()); }

	@AfterEach
	void restore() { if (before == null) System.clearProperty("pca.server.data"); else System.setProperty("pca.server.data", before); }

	static Document call(YFSContext ctx, String name, String xml) throws Exception {
		return YIFClientFactory.getInstance().getLocalApi().invoke(ctx, name, YFCDocument.getDocumentFor(xml).getDocument());
	}

	static YFCElement api(String name, String xml) throws Exception { return YFCDocument.getDocumentFor(call(CTX, name, xml)).getDocumentElement(); }

	/**
	 * (?s) lets .* run across line breaks, so a match replaces the whole text with the captured
	 * code; when the text has no ErrorCode attribute it comes back unchanged.
	 */
	static String code(Exception e) { return e.toString().replaceAll("(?s).*ErrorCode=\"(\\w+)\".*", "$1"); }

	void answer(String file, String xml) throws Exception { Files.writeString(data.resolve(file + ".xml"), xml); }

	String lastCall(String name) throws Exception {
		String log = Files.readString(data.resolve("api-calls.log"));
		// Takes the text from the last header line that ends in the name, then cuts it at the
		// answer marker so only the logged input remains; a name that was never logged gives -1
		// and substring throws.
		String call = log.substring(log.lastIndexOf(" " + name + "\n"));
		return call.substring(0, call.indexOf("--- answer"));
	}

	/**
	 * cv holds column and value pairs in turn; an odd count throws ArrayIndexOutOfBoundsException
	 * on cv[i + 1].
	 */
	static void row(YFCEntityDBHome<?> home, String... cv) {
		YFCEntity e = home.newEntity(CTX);
		for (int i = 0; i < cv.length; i += 2) e.set(cv[i], cv[i + 1]);
		e.insert();
	}

	static List<?> rows(YFCEntityDBHome<?> home, String col, String value) {
		return home.listWithWhere(CTX, new PLTQueryBuilder().appendString(col, "=", value), 100);
	}

	@Test
	void discrepancyListSplitsTheStoredEffortIntoHoursAndMinutes() throws Exception {
		// The second row belongs to another shipment and must be filtered out by ShipmentKey; 135
		// stored minutes are expected as 2 hours and 15 minutes, that is 135 / 60 and 135 % 60.
		row(YNW_Shipment_DiscrepancyDBHome.getInstance(), "SHIPMENT_DISCREPANCY_KEY", "SDL-1", "SHIPMENT_KEY", "SDL-S1", "EFFORT_MINUTES", "135");
		row(YNW_Shipment_DiscrepancyDBHome.getInstance(), "SHIPMENT_DISCREPANCY_KEY", "SDL-2", "SHIPMENT_KEY", "SDL-S2", "EFFORT_MINUTES", "5");
		YFCElement list = api("getShipmentDiscrepancyList", "<ShipmentDiscrepancy ShipmentKey=\"SDL-S1\"/>");
		assertEquals(1, list.getChildNodes().getLength());
		YFCElement d = list.getChildElement("ShipmentDiscrepancy");
		assertEquals("SDL-1", d.getAttribute("ShipmentDiscrepancyKey"));
		assertEquals(2, d.getIntAttribute("EffortHours"));
		assertEquals(15, d.getIntAttribute("EffortMinutes"));
	}

	@Test
	void activityCodesAndAuditsAreKeptAndListedWithTheCallersTemplate() throws Exception {
		// A separate context is used because the API template set on it below would otherwise
		// shape the output of later calls made with CTX.
		YFSContext ctx = new YFSContext("admin", "test");
		call(ctx, "manageAREActivityCode", "<AREActivityCode AREActivityCodeKey=\"ARC-1\" ActivityCode=\"LABEL\" ActivityGroup=\"ARC-G\" Cost=\"2.5\"/>");
		call(ctx, "manageAREActivityCode", "<AREActivityCode AREActivityCodeKey=\"ARC-2\" ActivityCode=\"WRAP\" ActivityGroup=\"ARC-OTHER\"/>");
		// A second call with the key ARC-1 is expected to update that code, changing Cost to 3
		// while keeping ActivityCode LABEL and group ARC-G.
		call(ctx, "manageAREActivityCode", "<AREActivityCode AREActivityCodeKey=\"ARC-1\" Cost=\"3\"/>");
		// The template renames the root to Codes and keeps only ActivityCode and Cost, which is
		// why ActivityGroup is expected to be absent.
		ctx.setApiTemplate("getAREActivityCodeList", YFCDocument.getDocumentFor("<Codes><AREActivityCode ActivityCode=\"\" Cost=\"\"/></Codes>").getDocument());
		YFCElement codes = YFCDocument.getDocumentFor(call(ctx, "getAREActivityCodeList", "<AREActivityCode ActivityGroup=\"ARC-G\"/>")).getDocumentElement();
		assertEquals("Codes", codes.getTagName());
		assertEquals(1, codes.getChildNodes().getLength());
		YFCElement c = codes.getChildElement("AREActivityCode");
		assertEquals("LABEL", c.getAttribute("ActivityCode"));
		assertEquals(3.0, c.getDoubleAttribute("Cost"));
		assertFalse(c.hasAttribute("ActivityGroup"));

		// Audit rows are inserted directly, and the list must return only the one whose
		// ActivityHeaderKey matches.
		row(YNW_ARE_Activity_AuditDBHome.getInstance(), "ARE_ACTIVITY_AUDIT_KEY", "ARA-1", "ACTIVITY_HEADER_KEY", "ARA-H1", "REASON_CODE", "R1");
		row(YNW_ARE_Activity_AuditDBHome.getInstance(), "ARE_ACTIVITY_AUDIT_KEY", "ARA-2", "ACTIVITY_HEADER_KEY", "ARA-H2", "REASON_CODE", "R2");
		YFCElement audits = api("getAREActivityAuditList", "<AREActivityAudit ActivityHeaderKey=\"ARA-H1\"/>");
		assertEquals(1, audits.getChildNodes().getLength());
		assertEquals("ARA-1", audits.getChildElement("AREActivityAudit").getAttribute("AREActivityAuditKey"));
	}

	/** Stands in for an installed before-create exit: keeps what it was given and names the new activity. */
	public static class BeforeCreate implements YNWBeforeCreateAREActivityUE {
		/**
		 * Static so the test can read the document the exit received after the API call returns;
		 * the test resets it to null to prove that an update does not run the exit.
		 */
		static YFCDocument seen;

		public Document beforeCreateAREActivityUE(YFSEnvironment env, Document in) {
			seen = YFCDocument.getDocumentFor(in);
			// The exit sets the header key on the document it returns, so the created activity is
			// expected to carry ARE-UE1.
			in.getDocumentElement().setAttribute("AREActivityHeaderKey", "ARE-UE1");
			return in;
		}
	}

	@Test
	void newActivitiesAreNumberedForTheExitAndUpdatesMoveToStatus11() throws Exception {
		// mapping is a static method of YIFLocalApi reached by reflection, so it is invoked with a
		// null target; the exit is registered by adding its class name to the returned Properties
		// under the beforeCreateAREActivityUE key.
		Method m = YIFLocalApi.class.getDeclaredMethod("mapping");
		m.setAccessible(true);
		Properties mapping = (Properties) m.invoke(null);
		mapping.setProperty("ue.ynw.ue.beforeCreateAREActivityUE.class", BeforeCreate.class.getName());
		try {
			String dtl = "<AREActivityDetail IsSerialized=\"%s\" Status=\"%s\"/>";
			// The five details are N/01, Y/01, Y/01, N/99 and Y/01, in IsSerialized/Status order.
			YFCElement made = api("manageAREActivity", "<AREActivity><AREActivityDetails>" + String.format(dtl, "N", "01") + String.format(dtl, "Y", "01")
					+ String.format(dtl, "Y", "01") + String.format(dtl, "N", "99") + String.format(dtl, "Y", "01") + "</AREActivityDetails></AREActivity>");
			assertEquals("ARE-UE1", made.getAttribute("AREActivityHeaderKey"));
			assertEquals("01", made.getAttribute("Status"));
			StringBuilder lines = new StringBuilder();
			for (Object o : BeforeCreate.seen.getDocumentElement().getChildElement("AREActivityDetails").getElementsByTagName("AREActivityDetail")) {
				YFCElement d = (YFCElement) o;
				lines.append(d.getAttribute("LineNo")).append('/').append(d.getAttribute("ActivitySubLineNo")).append(' ');
			}
			assertEquals("1/1 2/1 2/2 / 4/1", lines.toString().trim());

			BeforeCreate.seen = null;
			// Calling with an existing header key is expected to update rather than create: Status
			// moves to 11 and the exit is not called, so seen stays null.
			assertEquals("11", api("manageAREActivity", "<AREActivity AREActivityHeaderKey=\"ARE-UE1\"/>").getAttribute("Status"));
			assertNull(BeforeCreate.seen);
		} finally {
			// The key is removed in finally because the change is made on the object that mapping
			// returned, and it would otherwise register the exit for later tests.
			mapping.remove("ue.ynw.ue.beforeCreateAREActivityUE.class");
		}
	}

	@Test
	void incrementsAddToTheStoredStatisticsOfTheSameKey() throws Exception {
		// Both entries share item, unit, enterprise, node and ShipDate, so they are expected to be
		// summed into one stored row: 5 + 3 = 8.
		String stat = "<ItemStatistics ItemId=\"IIS-I1\" Uom=\"EACH\" EnterpriseCode=\"E1\" ShipNodeKey=\"IIS-N1\" ShipDate=\"2024-03-15\" NoOfUnits=\"%s\"/>";
		// The template element sits inside the input list and shapes the output to NoOfUnits,
		// ShipMonth and IsForecastedData.
		String template = "<Template><ItemStatisticsList><ItemStatistics NoOfUnits=\"\" ShipMonth=\"\" IsForecastedData=\"\"/></ItemStatisticsList></Template>";
		YFCElement out = api("incrementItemStatistics", "<ItemStatisticsList>" + String.format(stat, "5") + String.format(stat, "3") + template + "</ItemStatisticsList>");
		YFCElement last = out.getLastChildElement();
		assertEquals(8.0, last.getDoubleAttribute("NoOfUnits"));
		// ShipMonth 3 is taken from the ShipDate, and IsForecastedData defaults to N.
		assertEquals(3, last.getIntAttribute("ShipMonth"));
		assertEquals("N", last.getAttribute("IsForecastedData"));
		assertEquals(1, rows(YFS_Item_StatisticsDBHome.getInstance(), "ITEM_ID", "IIS-I1").size());
		// Without the template element the call is expected to fail with YCP0048; with the
		// template but with only ItemId given, it fails with YNW00009.
		assertEquals("YCP0048", code(assertThrows(Exception.class, () -> api("incrementItemStatistics", "<ItemStatisticsList>" + String.format(stat, "1") + "</ItemStatisticsList>"))));
		assertEquals("YNW00009", code(assertThrows(Exception.class, () -> api("incrementItemStatistics",
				"<ItemStatisticsList><ItemStatistics ItemId=\"IIS-I1\"/>" + template + "</ItemStatisticsList>"))));
	}

	@Test
	void forecastStatisticsAreDatedToTheFirstOfTheirMonthAndCanBeDeleted() throws Exception {
		// A forecast entry gives ShipYear and ShipMonth instead of a ShipDate; the %s slot is left
		// empty to create the row and filled with Action="Delete" to remove it.
		String stat = "<ItemStatisticsList><ItemStatistics ItemId=\"MIS-I1\" Uom=\"EACH\" EnterpriseCode=\"E1\" ShipNodeKey=\"MIS-N1\" IsForecastedData=\"Y\""
				+ " ShipYear=\"2025\" ShipMonth=\"6\" NoOfUnits=\"40\" %s/></ItemStatisticsList>";
		call(CTX, "manageItemStatistics", String.format(stat, ""));
		List<?> made = rows(YFS_Item_StatisticsDBHome.getInstance(), "ITEM_ID", "MIS-I1");
		assertEquals(1, made.size());
		YFCEntity row = (YFCEntity) made.get(0);
		// The stored ShipDate is expected to start on day 01 of the given month and year.
		assertTrue(row.getAttribute("ShipDate").startsWith("2025-06-01"), row.getAttribute("ShipDate"));
		assertEquals(40.0, Double.parseDouble(row.getAttribute("NoOfUnits")));
		call(CTX, "manageItemStatistics", String.format(stat, "Action=\"Delete\""));
		assertTrue(rows(YFS_Item_StatisticsDBHome.getInstance(), "ITEM_ID", "MIS-I1").isEmpty());
		// Deleting the same key a second time, after the row is gone, is expected to fail with
		// YFC0002.
		assertEquals("YFC0002", code(assertThrows(Exception.class, () -> call(CTX, "manageItemStatistics", String.format(stat, "Action=\"Delete\"")))));
	}

	@Test
	void anLpnOfOneSkuTakesTheFirstOpenTaskItFitsInTheSameBuilding() throws Exception {
		// Item, zone and two locations in node XD-N; only XD-A1, the tasks' source location, is
		// given LOCATION_TYPE REGULAR.
		row(YFS_ItemDBHome.getInstance(), "ITEM_KEY", "XD-IK", "ORGANIZATION_CODE", "XD-E", "ITEM_ID", "XD-I1", "UOM", "EACH");
		row(YFS_ZoneDBHome.getInstance(), "ZONE_KEY", "XD-ZK", "ZONE_ID", "XD-Z", "NODE_KEY", "XD-N", "BUILDING_NUMBER", "1");
		row(YFS_LocationDBHome.getInstance(), "LOCATION_KEY", "XD-LK1", "LOCATION_ID", "XD-DOCK", "NODE_KEY", "XD-N", "ZONE_ID", "XD-Z");
		row(YFS_LocationDBHome.getInstance(), "LOCATION_KEY", "XD-LK2", "LOCATION_ID", "XD-A1", "NODE_KEY", "XD-N", "ZONE_ID", "XD-Z", "LOCATION_TYPE", "REGULAR");
		// The column and value list is formatted and then split on commas into pairs for row; both
		// tasks are open (status 1100) for 12 of XD-I1.
		String task = "TASK_KEY,%s,TASK_ID,%s,TASK_PRIORITY,%s,SUGGESTED_LPN_NO,%s,QUANTITY,12,TASK_STATUS,1100,ITEM_ID,XD-I1,PRODUCT_CLASS,GOOD,"
				+ "UNIT_OF_MEASURE,EACH,ORGANIZATION_CODE,XD-N,ENTERPRISE_KEY,XD-E,INVENTORY_STATUS,GOOD,SOURCE_LOCATION_ID,XD-A1";
		// XD-T0 has priority 1 but already carries SuggestedLPNNo LPN9, while XD-T1 has a blank
		// one.
		row(YFS_TaskDBHome.getInstance(), String.format(task, "XD-TK0", "XD-T0", "1", "LPN9").split(","));
		row(YFS_TaskDBHome.getInstance(), String.format(task, "XD-TK1", "XD-T1", "2", " ").split(","));
		// The node inventory answer reports one item detail record and one LPN for the dock
		// location.
		answer("getNodeInventory", "<NodeInventory><LocationInventoryList><LocationInventory><ItemInventoryDetailList TotalNumberOfRecords=\"1\"/>"
				+ "</LocationInventory></LocationInventoryList><LPNList><LPN/></LPNList></NodeInventory>");
		String inv = "<Inventory ItemID=\"%s\" ProductClass=\"GOOD\" UnitOfMeasure=\"EACH\" Quantity=\"%s\" CaseId=\"XD-C1\" InventoryStatus=\"GOOD\"/>";
		String in = "<Task EnterpriseCode=\"XD-E\" Node=\"XD-N\" SourceLocationId=\"XD-DOCK\"><InventoryList>%s%s</InventoryList></Task>";
		// The two inventory lines are the same item under case XD-C1, 6 + 4 = 10 units, which the
		// changeTask call is expected to carry as Quantity with the case as SuggestedLPNNo.
		YFCElement out = api("substituteInventoryforTasks", String.format(in, String.format(inv, "XD-I1", "6"), String.format(inv, "XD-I1", "4")));
		assertEquals("Y", out.getAttribute("CrossDocked"));
		assertEquals("XD-T1", out.getAttribute("TaskId"), "the bound task of 12 does not match the LPN's 10");
		assertEquals("XD-A1", out.getAttribute("OriginalSourceLocationId"));
		String change = lastCall("changeTask");
		assertTrue(change.contains("TaskId=\"XD-T1\"") && change.contains("SuggestedLPNNo=\"XD-C1\"") && change.matches("(?s).*Quantity=\"10(\\.0+)?\".*"), change);
		// A case holding two different items, XD-I1 and XD-I2, is expected not to cross-dock.
		assertEquals("N", api("substituteInventoryforTasks", String.format(in, String.format(inv, "XD-I1", "6"), String.format(inv, "XD-I2", "4"))).getAttribute("CrossDocked"));
		answer("getNodeInventory", "<NodeInventory><LocationInventoryList/><LPNList/></NodeInventory>");
		assertEquals("N", api("substituteInventoryforTasks", String.format(in, String.format(inv, "XD-I1", "6"), "")).getAttribute("CrossDocked"), "an LPN the node holds nothing under");
		// Without a Node on the input, the call is expected to fail with YFS10364.
		assertEquals("YFS10364", code(assertThrows(Exception.class, () -> api("substituteInventoryforTasks", String.format(in, String.format(inv, "XD-I1", "6"), "")
				.replace("Node=\"XD-N\"", "")))));
	}

	@Test
	void shipmentAreDetailsAreInsertedUnderTheirHeader() throws Exception {
		// The ARE_HEADER element is empty; the detail is expected to be stored anyway, together
		// with a header row its key points to.
		new YNWInsertShipmentIntoARETablesAPI().insertIntoARETables(CTX, YFCDocument.getDocumentFor("<ARE><ARE_RECORD><ARE_HEADER/><ARE_DETAILS>"
				+ "<ARE_DETAIL ACTIVITY_CODE=\"0040-0200\" SHIPMENT_LINE_KEY=\"SL1\" ACTIVITY_DATE=\"2026-01-02T10:00:00\" SERVICE_QUANTITY=\"1\""
				+ " REFERENCE_QUANTITY_1=\"0\" REFERENCE_QUANTITY_2=\"0\" REFERENCE_QUANTITY_3=\"0\" REFERENCE_FIELD_1=\"ARE-SHP-1\"/></ARE_DETAILS></ARE_RECORD></ARE>").getDocument());
		YNW_ARE_Activity_DetailBase detail = (YNW_ARE_Activity_DetailBase) rows(YNW_ARE_Activity_DetailDBHome.getInstance(), "REFERENCE_FIELD_1", "ARE-SHP-1").get(0);
		assertNotNull(YNW_ARE_Activity_HeaderDBHome.getInstance().selectWithPK(CTX, detail.getActivity_Header_Key()));
	}

	/** Stands in for the configured slotting engine: keeps the items it is sent and dedicates one of them to a location. */
	public static class Engine implements YNWSlottingIntfc {
		/**
		 * Static so the test can inspect what performSlotting sent; the list is cleared before
		 * each slotting call it checks.
		 */
		static final List<YFCElement> ITEMS = new ArrayList<>();
		public void setContext(YFSEnvironment env) { }
		public void addItemToSlot(Document d) { ITEMS.add(YFCDocument.getDocumentFor(d).getDocumentElement()); }
		public void addLocationToSlot(Document d) { }
		public void addCurrentSlotting(Document d) { }
		public void setSlottingPreferences(Document d) { }
		public Document getSlottingPreferences(String s) { return null; }
		public void performSlotting() { }
		/**
		 * The single SlotItemPair is what the test expects to turn into a modifyLocation call for
		 * SL-A1 with Reset="Y".
		 */
		public Document getOptimizedSlotting() {
			return YFCDocument.getDocumentFor("<Result><SlotItemPair Node=\"SL-N\" LocationId=\"SL-A1\" ItemId=\"SL-I1\" OrganizationCode=\"SL-E\" UnitOfMeasure=\"EACH\"/></Result>").getDocument();
		}
		public Document getMovesList() { return null; }
		public void saveFiles(String s) { }
		public void loadFiles(String s) { }
	}

	@Test
	void slottingSendsTheItemsDailyAveragesAndDedicatesTheEnginesLocations() throws Exception {
		// The engine name TEST selects the engine class through the second property; both are
		// cleared in finally.
		System.setProperty("ynw.slotting.engine", "TEST");
		System.setProperty("ynw.slotting.TEST.class", Engine.class.getName());
		try {
			row(YFS_OrganizationDBHome.getInstance(), "ORGANIZATION_KEY", "SL-E", "ORGANIZATION_CODE", "SL-E", "CATALOG_ORGANIZATION_CODE", "SL-C");
			// A generic entity home over YNW_SLOTTING_ITEM_VW, keyed by ITEM_ID, lets the test
			// insert slotting rows directly.
			YFCEntityDBHome<YFCEntity.Row> view = YFCEntityDBHome.of("YNW_SLOTTING_ITEM_VW", "ITEM_ID", "SlottingItem", YFCEntity.Row::new);
			// Rows are dated last year to fall inside NumberOfYears="1"; months 3 and 4 give 500 +
			// 220 = 720 units, expected as a daily average of 720 / 360 = 2.
			String year = String.valueOf(java.time.LocalDate.now().getYear() - 1);
			for (String[] m : new String[][] { { "3", "500" }, { "4", "220" } })
				row(view, "ITEM_ID", "SL-I1", "ENTERPRISE_CODE", "SL-E", "ORGANIZATION_CODE", "SL-C", "UOM", "EACH", "SHIPNODE_KEY", "SL-N",
						"SHIP_YEAR", year, "SHIP_MONTH", m[0], "NO_OF_UNITS", m[1]);
			// An empty location inventory answer, and IgnoreCurrentSlotting="Y" on the input.
			answer("getNodeInventory", "<NodeInventory><LocationInventoryList/></NodeInventory>");
			Engine.ITEMS.clear();
			call(CTX, "performSlotting", "<Slotting ShipNodeKey=\"SL-N\" IgnoreCurrentSlotting=\"Y\"><ZoneList><Zone ZoneId=\"SL-Z\"/></ZoneList>"
					+ "<ItemsToConsider FromMonth=\"1\" ToMonth=\"12\" NumberOfYears=\"1\"/></Slotting>");
			assertEquals(1, Engine.ITEMS.size());
			assertEquals(720.0, Engine.ITEMS.get(0).getDoubleAttribute("TotalNoOfUnits"));
			assertEquals(2.0, Engine.ITEMS.get(0).getDoubleAttribute("AvgTotalNoOfUnits"), "720 units over the 360 days of last year");
			String dedication = lastCall("modifyLocation");
			assertTrue(dedication.contains("LocationId=\"SL-A1\"") && dedication.contains("Reset=\"Y\"") && dedication.contains("EnterpriseCode=\"SL-E\""), dedication);
			// Input without a ShipNodeKey is expected to fail with YNW00015.
			assertEquals("YNW00015", code(assertThrows(Exception.class, () -> call(CTX, "performSlotting", "<Slotting><ItemsToConsider FromMonth=\"1\"/></Slotting>"))));
		} finally {
			System.clearProperty("ynw.slotting.engine");
			System.clearProperty("ynw.slotting.TEST.class");
		}
	}

	@Test
	void graphDataGivesTheItemAttributesItsItemTemplateNames() throws Exception {
		// A generic home over YFS_ITEM_STATISTICS lets the test insert current-year January rows
		// for two items, 70 and 30 units.
		YFCEntityDBHome<YFCEntity.Row> stats = YFCEntityDBHome.of("YFS_ITEM_STATISTICS", "ITEM_STATISTICS_KEY", "ItemStatistics", YFCEntity.Row::new);
		String year = String.valueOf(java.time.LocalDate.now().getYear());
		for (String[] s : new String[][] { { "GD-S1", "GD-I1", "70" }, { "GD-S2", "GD-I2", "30" } })
			row(stats, "ITEM_STATISTICS_KEY", s[0], "ITEM_ID", s[1], "UOM", "EACH", "ENTERPRISE_CODE", "E1", "SHIPNODE_KEY", "GD-N1",
					"NO_OF_UNITS", s[2], "SHIP_YEAR", year, "SHIP_MONTH", "1", "IS_FORECASTED_DATA", "N");
		// The common code answer is read by the graph data API during the call; its two values are
		// not asserted.
		answer("getCommonCodeList", "<CommonCodeList><CommonCode CodeValue=\"A\"/><CommonCode CodeValue=\"B\"/></CommonCodeList>");
		YFCElement out = YFCDocument.getDocumentFor(call(new YFSContext("admin", "test"), "getItemStatisticsGraphData",
				"<ItemStatisticsGraphData ShipNodeKey=\"GD-N1\" FromMonth=\"1\" ToMonth=\"12\" ConsiderCurrentYear=\"Y\"><Template><ItemStatisticsGraphData>"
						+ "<ItemStatisticsList><ItemStatistics ItemId=\"\" PercentShare=\"\"/></ItemStatisticsList></ItemStatisticsGraphData></Template></ItemStatisticsGraphData>")).getDocumentElement();
		YFCElement first = out.getChildElement("ItemStatisticsList").getChildElement("ItemStatistics");
		assertEquals("GD-I1", first.getAttribute("ItemId"));
		// GD-I1 holds 70 of the 100 units, so its PercentShare is expected to be 70; the template
		// leaves out Uom and CumulativePercentShare even if the API computes them.
		assertEquals(70.0, first.getDoubleAttribute("PercentShare"));
		assertFalse(first.hasAttribute("Uom") || first.hasAttribute("CumulativePercentShare"), first.toString());
	}

	@Test
	void slottingSendsTheCurrentInventoryOfABlankProductClass() throws Exception {
		System.setProperty("ynw.slotting.engine", "TEST");
		System.setProperty("ynw.slotting.TEST.class", Engine.class.getName());
		try {
			// The inventory's ProductClass is empty, and the location holds 4 of SLB-I1.
			answer("getNodeInventory", "<NodeInventory Node=\"SLB-N\"><LocationInventoryList><LocationInventory LocationId=\"SLB-A1\" Quantity=\"4\">"
					+ "<InventoryItem ItemID=\"SLB-I1\" OrganizationCode=\"SLB-E\" UnitOfMeasure=\"EACH\" ProductClass=\"\"/><ItemInventoryDetailList/>"
					+ "</LocationInventory></LocationInventoryList></NodeInventory>");
			String in = "<Slotting ShipNodeKey=\"SLB-N\" SlottingAppliedAsDedication=\"%s\" CreateMoves=\"Y\"><ZoneList><Zone ZoneId=\"SLB-Z\"/></ZoneList>"
					+ "<ItemsToConsider FromMonth=\"1\" ToMonth=\"12\" NumberOfYears=\"1\"/></Slotting>";
			// Both dedication modes, with CreateMoves="Y", are expected to finish without an
			// exception; nothing else is asserted.
			assertDoesNotThrow(() -> call(CTX, "performSlotting", String.format(in, "N")));
			assertDoesNotThrow(() -> call(CTX, "performSlotting", String.format(in, "Y")));
		} finally {
			System.clearProperty("ynw.slotting.engine");
			System.clearProperty("ynw.slotting.TEST.class");
		}
	}
}
