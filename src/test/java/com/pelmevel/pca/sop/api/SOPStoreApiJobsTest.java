/*
 * Calls the store APIs by name through the local API client. Database rows are inserted directly,
 * and the standard APIs they call answer with XML files written into the temporary data folder.
 * Each test then reads the logged inputs of those inner calls from api-calls.log to check what was
 * sent, and in what order. The data folder property is set before every test and restored
 * afterwards, and all tests share one context.
 */
package com.pelmevel.pca.sop.api;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.shared.dbclasses.YFS_Adjustment_ReasonDBHome;
import com.pelmevel.shared.dbclasses.YFS_Count_ResultDBHome;
import com.pelmevel.shared.dbclasses.YFS_ItemDBHome;
import com.pelmevel.shared.dbclasses.YFS_RulesDBHome;
import com.pelmevel.shared.dbclasses.YFS_Ship_NodeDBHome;
import com.pelmevel.shared.dbclasses.YFS_ShipmentDBHome;
import com.pelmevel.shared.dbclasses.YFS_Shipment_LineDBHome;
import com.pelmevel.shared.dbclasses.YFS_TaskDBHome;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dblayer.YFCEntityDBHome;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;

/** The store receipt, count and store-rule APIs of SOPApiImpl, run by their API names; standard APIs answer from the data folder. */
class SOPStoreApiJobsTest {
	/**
	 * One context is shared by every test and helper, including the API template set in the
	 * missing-items test.
	 */
	static final YFSContext CTX = new YFSContext("admin", "test");
	@TempDir Path data;
	/**
	 * Keeps the property value found before the test; null means it was unset and must be cleared
	 * again.
	 */
	String before;

	@BeforeEach
	void dataFolder() { before = System.setProperty("pca.server.data", data.toString()); }

	@AfterEach
	void restore() { if (before == null) System.clearProperty("pca.server.data"); else System.setProperty("pca.server.data", before); }

	/**
	 * Values are Objects, so numeric columns such as QUANTITY receive numbers rather than strings;
	 * the name at each even index is cast to String.
	 */
	static void row(YFCEntityDBHome<?> home, Object... cv) {
		YFCEntity e = home.newEntity(CTX);
		for (int i = 0; i < cv.length; i += 2) e.set((String) cv[i], cv[i + 1]);
		e.insert();
	}

	/**
	 * Builds column = value conditions joined with AND from the pairs, for example SHIP_NODE_KEY =
	 * SR-F. Unless exactly one row matches, it returns "rows:N" instead of a value, so a failed
	 * assertion shows the count. A single value is trimmed before it is compared.
	 */
	static String rowValue(YFCEntityDBHome<?> home, String column, String... where) {
		PLTQueryBuilder qb = new PLTQueryBuilder();
		for (int i = 0; i < where.length; i += 2) (i == 0 ? qb : qb.appendAND()).appendString(where[i], "=", where[i + 1]);
		List<?> rows = home.listWithWhere(CTX, qb, Integer.MAX_VALUE);
		return rows.size() != 1 ? "rows:" + rows.size() : String.valueOf(((YFCEntity) rows.get(0)).get(column)).trim();
	}

	/**
	 * A null output document is passed back as null instead of being wrapped.
	 */
	static YFCElement api(String name, String xml) throws Exception {
		Document out = YIFClientFactory.getInstance().getLocalApi().invoke(CTX, name, YFCDocument.getDocumentFor(xml).getDocument());
		return out == null ? null : YFCDocument.getDocumentFor(out).getDocumentElement();
	}

	/**
	 * Pulls the ErrorCode value out of the exception text. The (?s) flag lets .* cross line
	 * breaks; if no ErrorCode is present, the whole text comes back unchanged.
	 */
	static String code(Exception e) { return e.toString().replaceAll("(?s).*ErrorCode=\"(\\w+)\".*", "$1"); }

	void answer(String file, String xml) throws Exception { Files.writeString(data.resolve(file + ".xml"), xml); }

	/** The inputs of every logged call of the API, in order. */
	List<YFCElement> ins(String name) throws Exception {
		// The log is split into calls at "=== ". A call matches only when the name is followed by
		// a newline and the input marker, so a longer name starting the same way is not taken. The
		// offset 10 is the length of "--- input\n", and the input runs up to "\n--- answer".
		List<YFCElement> r = new ArrayList<>();
		for (String call : Files.readString(data.resolve("api-calls.log")).split("=== ")) {
			if (call.contains(" " + name + "\n--- input\n"))
				r.add(YFCDocument.getDocumentFor(call.substring(call.indexOf("--- input\n") + 10, call.indexOf("\n--- answer"))).getDocumentElement());
		}
		return r;
	}

	/**
	 * Returns the most recent call's input; with no logged call of that name, r.get(-1) throws.
	 */
	YFCElement in(String name) throws Exception { List<YFCElement> r = ins(name); return r.get(r.size() - 1); }

	/**
	 * Collects the elements with the given tag from getElementsByTagName, in document order.
	 */
	static List<YFCElement> kids(YFCElement e, String tag) {
		List<YFCElement> r = new ArrayList<>();
		for (int i = 0; i < e.getElementsByTagName(tag).getLength(); i++) r.add(e.getElementsByTagName(tag).item(i));
		return r;
	}

	@Test
	void customerPickWithoutLinesGivesEveryShipmentLineItsFullQuantity() throws Exception {
		// The shipment has lines of 3 and 2, and the API input names no lines at all.
		row(YFS_ShipmentDBHome.getInstance(), "SHIPMENT_KEY", "CP-S1", "STATUS", "1100.70.10");
		row(YFS_Shipment_LineDBHome.getInstance(), "SHIPMENT_LINE_KEY", "CP-L1", "SHIPMENT_KEY", "CP-S1", "QUANTITY", 3);
		row(YFS_Shipment_LineDBHome.getInstance(), "SHIPMENT_LINE_KEY", "CP-L2", "SHIPMENT_KEY", "CP-S1", "QUANTITY", 2);
		api("confirmCustomerPick", "<Shipment ShipmentKey=\"CP-S1\" TransactionId=\"CONFIRM_CUST_PICK\"/>");
		// A TreeMap orders entries by line key, so the string form is stable: {CP-L1=3.0,
		// CP-L2=2.0}.
		java.util.TreeMap<String, Double> picked = new java.util.TreeMap<>();
		for (YFCElement l : kids(in("changeShipment"), "ShipmentLine")) picked.put(l.getAttribute("ShipmentLineKey"), l.getDoubleAttribute("CustomerPickedQuantity"));
		assertEquals("{CP-L1=3.0, CP-L2=2.0}", picked.toString());
	}

	@Test
	void aReceiptRecordsDamageShortagesWithTheirReasonCodesAndIsClosed() throws Exception {
		// The receipt header key returned here is the one closeReceipt must receive. The reason
		// list maps SHORT to R-SH and DAMAGE to R-DM.
		answer("receiveOrder", "<Receipt ReceiptHeaderKey=\"RR-RH1\" ShipmentKey=\"RR-S1\"/>");
		answer("getReceivingDiscrReasonList", "<ReceivingDiscrReasonList><ReceivingDiscrReason DiscrType=\"SHORT\" DiscrReasonCode=\"R-SH\"/>"
				+ "<ReceivingDiscrReason DiscrType=\"DAMAGE\" DiscrReasonCode=\"R-DM\"/></ReceivingDiscrReasonList>");
		// For RR-L1, 10 expected, 7 received and 1 damaged give DAMAGE 1 and SHORT 10 − 7 − 1 = 2.
		// For RR-L2, nothing received out of 3 gives SHORT 3.
		api("recordReceiptInOneStep", "<Receipt DocumentType=\"0005\" ReceivingNode=\"RR-ST\" ShipmentKey=\"RR-S1\"><Shipment EnterpriseCode=\"E1\"/><ReceiptLines>"
				+ "<ReceiptLine ShipmentLineKey=\"RR-L1\" Quantity=\"7\" DamagedQuantity=\"1\" QuantityToBeReceived=\"10\"/>"
				+ "<ReceiptLine ShipmentLineKey=\"RR-L2\" Quantity=\"0\" QuantityToBeReceived=\"3\"/></ReceiptLines></Receipt>");
		List<YFCElement> received = kids(in("receiveOrder"), "ReceiptLine");
		// Only RR-L1 reaches receiveOrder, because RR-L2 has Quantity 0.
		assertEquals(1, received.size(), "a line received with 0 is left out");
		StringBuilder discr = new StringBuilder();
		for (YFCElement d : kids(in("recordReceivingDiscrepancy"), "ReceivingDiscrepancy"))
			discr.append(d.getAttribute("DiscrType")).append(d.getDoubleAttribute("DiscrQty")).append(kids(d, "ReceivingDiscrepancyDtl").get(0).getAttribute("DiscrReasonCode")).append(' ');
		assertEquals("DAMAGE1.0R-DM SHORT2.0R-SH SHORT3.0R-SH ", discr.toString());
		// The header key comes from the receiveOrder reply and the document type from the API
		// input.
		assertEquals("RR-RH1", in("closeReceipt").getAttribute("ReceiptHeaderKey"));
		assertEquals("0005", in("closeReceipt").getAttribute("DocumentType"));
	}

	@Test
	void aCountSheetBatchesTheTasksOfGivenAndNewCountRequestsWithTheirSystemQuantity() throws Exception {
		// The new count request created for the ItemId-only entry receives the key MC-CR2.
		answer("createCountRequest", "<CountRequest CountRequestKey=\"MC-CR2\"/>");
		answer("getTaskList", "<TaskList><Task TaskId=\"MC-T1\" TaskKey=\"MC-K1\" TaskType=\"COUNT\" SourceLocationId=\"A-1\"><Inventory ItemId=\"I1\"/></Task></TaskList>");
		answer("getNodeInventory", "<NodeInventory><LocationInventoryList><LocationInventory Quantity=\"4\"/></LocationInventoryList></NodeInventory>");
		// One count request is given by key, and the other has only an ItemId, so it must be
		// created and then released.
		api("manageCountSheet", "<ManageCountSheet Node=\"MC-ST\" OrganizationCode=\"E1\" RequestType=\"CYCLE\" TaskGranularity=\"LOC\" TransactionId=\"COUNT\">"
				+ "<CountRequests><CountRequest CountRequestKey=\"MC-CR1\"/><CountRequest ItemId=\"I1\"/></CountRequests></ManageCountSheet>");
		YFCElement create = in("createCountRequest");
		assertEquals("MC-ST|E1|3001", create.getAttribute("Node") + "|" + create.getAttribute("EnterpriseCode") + "|" + create.getAttribute("DocumentType"));
		YFCElement release = in("releaseCountRequest");
		assertEquals("MC-CR2|ALL_LOCATIONS", release.getAttribute("CountRequestKey") + "|" + release.getAttribute("TaskGenerationLevel"));
		// Tasks are fetched first for the given request and then for the new one. Both fetches
		// return the canned MC-T1, so the batch holds 2 tasks.
		assertEquals("MC-CR1", kids(ins("getTaskList").get(0), "TaskReferences").get(0).getAttribute("CountRequestKey"));
		assertEquals("MC-CR2", kids(ins("getTaskList").get(1), "TaskReferences").get(0).getAttribute("CountRequestKey"));
		YFCElement batch = in("createBatch");
		assertEquals("MC-ST|COUNT|2", batch.getAttribute("OrganizationCode") + "|" + batch.getAttribute("TaskType") + "|" + kids(batch, "Task").size());
		// The system quantity 4 comes from the canned getNodeInventory reply.
		assertEquals(4, in("changeTask").getDoubleAttribute("SystemQuantity"));
		// With an existing count request listed, a request for a number of items fails with
		// YFS10001, and an empty input fails with YFS10363.
		answer("getCountRequestList", "<CountRequestList><CountRequest CountRequestKey=\"MC-CR1\"/></CountRequestList>");
		assertEquals("YFS10001", code(assertThrows(Exception.class, () -> api("manageCountSheet", "<ManageCountSheet Node=\"MC-ST\" NoOfItemsToCount=\"2\"/>"))));
		assertEquals("YFS10363", code(assertThrows(Exception.class, () -> api("manageCountSheet", "<ManageCountSheet/>"))));
	}

	@Test
	void aModelStoreSynchGivesItsFollowersItsNodeSettingsRulesAndAdjustmentReasons() throws Exception {
		YFCEntityDBHome<?> nodes = YFS_Ship_NodeDBHome.getInstance(), rules = YFS_RulesDBHome.getInstance();
		// SR-M is the model store and SR-F follows it through MODEL_STORE_NO. Their BOL prefixes
		// differ, and the follower has INVENTORY_TRACKED = N.
		row(nodes, "SHIP_NODE_KEY", "SR-M", "SHIP_NODE", "SR-M", "SHIPNODE_KEY", "SR-M", "IS_MODEL_STORE", "Y", "BOL_PREFIX", "MB", "INTERFACE_TYPE", "INTEGRATED_WMS");
		row(nodes, "SHIP_NODE_KEY", "SR-F", "SHIP_NODE", "SR-F", "SHIPNODE_KEY", "SR-F", "IS_MODEL_STORE", "N", "MODEL_STORE_NO", "SR-M", "BOL_PREFIX", "FB", "INVENTORY_TRACKED", "N");
		row(rules, "RULES_KEY", "SR-R1", "ORGANIZATION_CODE", "SR-M", "RULE_SET_FIELD_NAME", "STORE_LAYOUT_TYPE", "RULE_SET_VALUE", "NO_LOC");
		row(rules, "RULES_KEY", "SR-R2", "ORGANIZATION_CODE", "SR-M", "RULE_SET_FIELD_NAME", "STORE_IS_BP_REQD", "RULE_SET_VALUE", "Y");
		// The follower's own STORE_IS_BP_REQD = N must be overwritten by the model's Y. The
		// follower has no STORE_LAYOUT_TYPE rule of its own.
		row(rules, "RULES_KEY", "SR-R3", "ORGANIZATION_CODE", "SR-F", "RULE_SET_FIELD_NAME", "STORE_IS_BP_REQD", "RULE_SET_VALUE", "N");
		row(YFS_Adjustment_ReasonDBHome.getInstance(), "ADJUSTMENT_REASON_KEY", "SR-A1", "NODE_KEY", "SR-M", "REASON_CODE", "DAMAGED");
		row(YFS_Adjustment_ReasonDBHome.getInstance(), "ADJUSTMENT_REASON_KEY", "SR-A2", "NODE_KEY", "SR-F", "REASON_CODE", "OLD");
		api("synchStoreRule", "<SynchStore ModelStore=\"SR-M\"/>");
		// After the sync, the follower carries the model's BOL prefix and interface type, and both
		// INVENTORY_TRACKED and DCM_INTEGRATION_REAL_TIME read Y.
		assertEquals("MB|INTEGRATED_WMS|Y|Y", String.join("|", rowValue(nodes, "BOL_PREFIX", "SHIP_NODE_KEY", "SR-F"), rowValue(nodes, "INTERFACE_TYPE", "SHIP_NODE_KEY", "SR-F"),
				rowValue(nodes, "INVENTORY_TRACKED", "SHIP_NODE_KEY", "SR-F"), rowValue(nodes, "DCM_INTEGRATION_REAL_TIME", "SHIP_NODE_KEY", "SR-F")));
		assertEquals("Y", rowValue(rules, "RULE_SET_VALUE", "ORGANIZATION_CODE", "SR-F", "RULE_SET_FIELD_NAME", "STORE_IS_BP_REQD"));
		assertEquals("NO_LOC", rowValue(rules, "RULE_SET_VALUE", "ORGANIZATION_CODE", "SR-F", "RULE_SET_FIELD_NAME", "STORE_LAYOUT_TYPE"));
		// rowValue needs exactly one row here, so the follower's OLD reason must be gone, leaving
		// only the copied DAMAGED.
		assertEquals("DAMAGED", rowValue(YFS_Adjustment_ReasonDBHome.getInstance(), "REASON_CODE", "NODE_KEY", "SR-F"));
		assertEquals("YFS10363", code(assertThrows(Exception.class, () -> api("synchStoreRule", "<SynchStore/>"))));
	}

	@Test
	void aModelStoreWithoutLocationRulesStillSynchsAFollowerOfTheSameLayout() throws Exception {
		YFCEntityDBHome<?> nodes = YFS_Ship_NodeDBHome.getInstance(), rules = YFS_RulesDBHome.getInstance();
		row(nodes, "SHIP_NODE_KEY", "SL-M", "SHIP_NODE", "SL-M", "SHIPNODE_KEY", "SL-M", "IS_MODEL_STORE", "Y");
		row(nodes, "SHIP_NODE_KEY", "SL-F", "SHIP_NODE", "SL-F", "SHIPNODE_KEY", "SL-F", "IS_MODEL_STORE", "N", "MODEL_STORE_NO", "SL-M");
		// Both stores use the LOC layout and only the model has STORE_IS_BP_REQD, so the sync must
		// still copy that rule to the follower.
		row(rules, "RULES_KEY", "SL-R1", "ORGANIZATION_CODE", "SL-M", "RULE_SET_FIELD_NAME", "STORE_LAYOUT_TYPE", "RULE_SET_VALUE", "LOC");
		row(rules, "RULES_KEY", "SL-R2", "ORGANIZATION_CODE", "SL-F", "RULE_SET_FIELD_NAME", "STORE_LAYOUT_TYPE", "RULE_SET_VALUE", "LOC");
		row(rules, "RULES_KEY", "SL-R3", "ORGANIZATION_CODE", "SL-M", "RULE_SET_FIELD_NAME", "STORE_IS_BP_REQD", "RULE_SET_VALUE", "Y");
		api("synchStoreRule", "<SynchStore ModelStore=\"SL-M\"/>");
		assertEquals("Y", rowValue(rules, "RULE_SET_VALUE", "ORGANIZATION_CODE", "SL-F", "RULE_SET_FIELD_NAME", "STORE_IS_BP_REQD"));
	}

	@Test
	void acceptedCountResultsAreSummedPerItemAndValuedAtTheItemCost() throws Exception {
		// A summary task with TASK_STATUS 2000 is tied to the count request, for the result query
		// to use.
		row(YFS_TaskDBHome.getInstance(), "TASK_KEY", "CR-SUM", "COUNT_REQUEST_KEY", "CR-CR", "IS_SUMMARY_TASK", "Y", "TASK_STATUS", "2000");
		row(YFS_ItemDBHome.getInstance(), "ITEM_KEY", "CR-I1", "ORGANIZATION_CODE", "E1", "ITEM_ID", "CR-I1", "UOM", "EACH", "UNIT_COST", 2, "DESCRIPTION", "Bolt");
		row(YFS_ItemDBHome.getInstance(), "ITEM_KEY", "CR-I2", "ORGANIZATION_CODE", "E1", "ITEM_ID", "CR-I2", "UOM", "EACH", "UNIT_COST", 1);
		// Each row holds item, system quantity, counted quantity and variance. The variance value
		// is twice the variance, matching CR-I1's unit cost of 2.
		Object[][] counts = { { "CR-I1", 10, 8, -2 }, { "CR-I1", 10, 11, 1 }, { "CR-I2", 5, 5, 0 } };
		for (int i = 0; i < counts.length; i++)
			row(YFS_Count_ResultDBHome.getInstance(), "COUNT_RESULT_KEY", "CR-" + i, "COUNT_REQUEST_KEY", "CR-CR", "NODE_KEY", "CR-ST", "ITEM_ID", counts[i][0], "UOM", "EACH",
					"SYSTEM_QUANTITY", counts[i][1], "COUNT_QUANTITY", counts[i][2], "VARIANCE_QUANTITY", counts[i][3], "VARIANCE_VALUE", 2 * (Integer) counts[i][3]);
		YFCElement out = api("getCountResultListForStore", "<CountResult CountRequestKey=\"CR-CR\" Node=\"CR-ST\" EnterpriseCode=\"E1\" VarianceType=\"VARIANCEFOUND\"/>");
		List<YFCElement> results = kids(out, "CountResult");
		assertEquals(1, results.size(), "an item without variance is left out");
		YFCElement r = results.get(0);
		assertEquals("CR-I1|Bolt", r.getAttribute("ItemID") + "|" + r.getAttribute("Description"));
		// CR-I1 sums to system 20, counted 19 and variance −1. The absolute variance is 2 + 1 = 3,
		// valued at 3 × 2 = 6, and the net value is −1 × 2 = −2. The percentages are 3 / 20 = 15
		// and −1 / 20 = −5. CR-I2 has no variance, so it does not appear.
		assertArrayEquals(new double[] { 20, 19, -1, 3, 6, -2, 15, -5 }, new double[] { r.getDoubleAttribute("SystemQuantity"), r.getDoubleAttribute("CountQuantity"),
				r.getDoubleAttribute("VarianceQuantity"), r.getDoubleAttribute("AbsVarianceQuantity"), r.getDoubleAttribute("AbsVarianceValue"),
				r.getDoubleAttribute("NetVarianceValue"), r.getDoubleAttribute("AbsVariancePercentage"), r.getDoubleAttribute("NetVariancePercentage") }, 1e-9);
		// Without Node and the other inputs, the call fails with YFS10363.
		assertEquals("YFS10363", code(assertThrows(Exception.class, () -> api("getCountResultListForStore", "<CountResult CountRequestKey=\"CR-CR\"/>"))));
	}

	@Test
	void countResultsAreFilteredByAGroupOfItemConditions() throws Exception {
		row(YFS_TaskDBHome.getInstance(), "TASK_KEY", "CQ-SUM", "COUNT_REQUEST_KEY", "CQ-CR", "IS_SUMMARY_TASK", "Y", "TASK_STATUS", "2000");
		for (String item : new String[] { "CQ-I1", "CQ-I2", "CQ-I3" }) {
			row(YFS_ItemDBHome.getInstance(), "ITEM_KEY", item, "ORGANIZATION_CODE", "E1", "ITEM_ID", item, "UOM", "EACH", "UNIT_COST", 1);
			row(YFS_Count_ResultDBHome.getInstance(), "COUNT_RESULT_KEY", item, "COUNT_REQUEST_KEY", "CQ-CR", "NODE_KEY", "CQ-ST", "ITEM_ID", item, "UOM", "EACH",
					"SYSTEM_QUANTITY", 10, "COUNT_QUANTITY", 8, "VARIANCE_QUANTITY", -2, "VARIANCE_VALUE", -2);
		}
		// The GE and LE conditions on ItemID select CQ-I2 through CQ-I3, leaving out CQ-I1.
		YFCElement out = api("getCountResultListForStore", "<CountResult CountRequestKey=\"CQ-CR\" Node=\"CQ-ST\" EnterpriseCode=\"E1\" VarianceType=\"VARIANCEFOUND\">"
				+ "<OrderBy/><ComplexQuery><And><Exp Name=\"ItemID\" QryType=\"GE\" Value=\"CQ-I2\"/><Exp Name=\"ItemID\" QryType=\"LE\" Value=\"CQ-I3\"/></And></ComplexQuery></CountResult>");
		List<YFCElement> results = kids(out, "CountResult");
		assertEquals("CQ-I2|CQ-I3", results.get(0).getAttribute("ItemID") + "|" + results.get(results.size() - 1).getAttribute("ItemID"));
		assertEquals(2, results.size());
	}

	@Test
	void missingItemsAreTheUncountedItemsWithSystemStock() throws Exception {
		row(YFS_TaskDBHome.getInstance(), "TASK_KEY", "MI-SUM", "COUNT_REQUEST_KEY", "MI-CR", "IS_SUMMARY_TASK", "Y", "TASK_STATUS", "2000");
		row(YFS_ItemDBHome.getInstance(), "ITEM_KEY", "MI-M1", "ORGANIZATION_CODE", "E1", "ITEM_ID", "MI-M1", "UOM", "EACH", "DESCRIPTION", "Nut");
		// MI-M1 has two rows counted as 0, with system quantities 3 + 2 = 5 and values −6 + −4 =
		// −10. MI-C1 was counted in full, so it is not missing.
		Object[][] counts = { { "MI-M1", 3, 0, -6 }, { "MI-M1", 2, 0, -4 }, { "MI-C1", 4, 4, 0 } };
		for (int i = 0; i < counts.length; i++)
			row(YFS_Count_ResultDBHome.getInstance(), "COUNT_RESULT_KEY", "MI-" + i, "COUNT_REQUEST_KEY", "MI-CR", "NODE_KEY", "MI-ST", "ITEM_ID", counts[i][0], "UOM", "EACH",
					"SYSTEM_QUANTITY", counts[i][1], "COUNT_QUANTITY", counts[i][2], "VARIANCE_VALUE", counts[i][3]);
		// The template asks for the VarianceValue and TotalNumberOfRecords root attributes. It is
		// cleared right after the call because CTX is shared with every other test.
		CTX.setApiTemplate("getMissingItemsForPhysicalCount", YFCDocument.getDocumentFor("<CountResultList VarianceValue=\"\" TotalNumberOfRecords=\"\"/>").getDocument());
		YFCElement out = api("getMissingItemsForPhysicalCount", "<CountResult CountRequestKey=\"MI-CR\" Node=\"MI-ST\" EnterpriseCode=\"E1\"/>");
		CTX.setApiTemplate("getMissingItemsForPhysicalCount", (Document) null);
		List<YFCElement> results = kids(out, "CountResult");
		assertEquals(1, results.size());
		assertEquals("MI-M1|Nut|5.0", results.get(0).getAttribute("ItemID") + "|" + results.get(0).getAttribute("Description") + "|" + results.get(0).getDoubleAttribute("SystemQuantity"));
		assertEquals(-10, out.getDoubleAttribute("VarianceValue"));
		assertEquals("1", out.getAttribute("TotalNumberOfRecords"));
		assertEquals("YFS10363", code(assertThrows(Exception.class, () -> api("getMissingItemsForPhysicalCount", "<CountResult Node=\"MI-ST\"/>"))));
	}

	@Test
	void missingItemsAreFilteredByAGroupOfItemConditions() throws Exception {
		row(YFS_TaskDBHome.getInstance(), "TASK_KEY", "MQ-SUM", "COUNT_REQUEST_KEY", "MQ-CR", "IS_SUMMARY_TASK", "Y", "TASK_STATUS", "2000");
		for (String item : new String[] { "MQ-M1", "MQ-M2", "MQ-M3" }) {
			row(YFS_ItemDBHome.getInstance(), "ITEM_KEY", item, "ORGANIZATION_CODE", "E1", "ITEM_ID", item, "UOM", "EACH");
			row(YFS_Count_ResultDBHome.getInstance(), "COUNT_RESULT_KEY", item, "COUNT_REQUEST_KEY", "MQ-CR", "NODE_KEY", "MQ-ST", "ITEM_ID", item, "UOM", "EACH",
					"SYSTEM_QUANTITY", 2, "COUNT_QUANTITY", 0, "VARIANCE_VALUE", -2);
		}
		// The Or of two EQ conditions keeps MQ-M1 and MQ-M3 and drops MQ-M2.
		YFCElement out = api("getMissingItemsForPhysicalCount", "<CountResult CountRequestKey=\"MQ-CR\" Node=\"MQ-ST\" EnterpriseCode=\"E1\"><ComplexQuery><Or>"
				+ "<Exp Name=\"ItemID\" QryType=\"EQ\" Value=\"MQ-M1\"/><Exp Name=\"ItemID\" QryType=\"EQ\" Value=\"MQ-M3\"/></Or></ComplexQuery></CountResult>");
		List<YFCElement> results = kids(out, "CountResult");
		assertEquals("MQ-M1|MQ-M3", results.get(0).getAttribute("ItemID") + "|" + results.get(results.size() - 1).getAttribute("ItemID"));
		assertEquals(2, results.size());
	}

	@Test
	void aPhysicalCountIsRecordedInItemOrderOnChildTasksOfAReopenedSummaryTask() throws Exception {
		// The summary task starts completed at status 2000. acceptTasks hands out child task
		// RP-C1, which the counts are recorded on.
		row(YFS_TaskDBHome.getInstance(), "TASK_KEY", "RP-SK", "TASK_ID", "RP-SUM", "TASK_STATUS", "2000");
		answer("getTaskList", "<TaskList><Task TaskId=\"RP-SUM\" TaskKey=\"RP-SK\" TaskStatus=\"2000\" TaskType=\"COUNT\"/></TaskList>");
		answer("acceptTasks", "<TaskList><Task TaskId=\"RP-C1\" TaskKey=\"RP-CK1\"/></TaskList>");
		String in = "<RecordPhysicalCount CountRequestKey=\"RP-CR\" CountRequestNo=\"RP-CR\" Node=\"RP-ST\" UserId=\"u1\">"
				+ "<Inventory ItemId=\"RP-B\" LocationId=\"L1\" UnitOfMeasure=\"EACH\" CountQuantity=\"4\" Quantity1=\"5\"/>"
				+ "<Inventory ItemId=\"RP-A\" LocationId=\"L1\" UnitOfMeasure=\"EACH\" CountQuantity=\"2\"/></RecordPhysicalCount>";
		// The input lists RP-B before RP-A, while the recordCount calls must come in item order.
		api("recordPhysicalCount", in);
		List<YFCElement> counts = ins("recordCount");
		assertEquals("RP-A|RP-B", counts.get(0).getAttribute("ItemID") + "|" + counts.get(1).getAttribute("ItemID"));
		YFCElement b = counts.get(1);
		// The given Quantity1 of 5 is recorded as 0. The count goes on child task RP-C1 and names
		// RP-SUM as its summary task.
		assertEquals("4.0|0.0|RP-C1|RP-SUM|COUNT", b.getDoubleAttribute("CountQuantity") + "|" + b.getDoubleAttribute("Quantity1") + "|" + b.getAttribute("TaskId")
				+ "|" + b.getAttribute("SummaryTaskId") + "|" + b.getAttribute("TaskType"));
		StringBuilder completed = new StringBuilder();
		for (YFCElement t : ins("registerTaskCompletion")) completed.append(t.getAttribute("TaskId")).append(' ');
		// The child task is completed once per counted item, and the summary task is completed
		// last.
		assertEquals("RP-C1 RP-C1 RP-SUM ", completed.toString());
		assertEquals("1100", rowValue(YFS_TaskDBHome.getInstance(), "TASK_STATUS", "TASK_KEY", "RP-SK"), "the completed summary task is reopened");
		// The same input without UserId fails with YFS10363.
		assertEquals("YFS10363", code(assertThrows(Exception.class, () -> api("recordPhysicalCount", in.replace("UserId=\"u1\"", "")))));
	}

	@Test
	void acceptingVarianceCountsMissingItemsAsZeroCancelsPendingTasksAndAcceptsOnTheSummaryTask() throws Exception {
		row(YFS_TaskDBHome.getInstance(), "TASK_KEY", "AV-DONE", "COUNT_REQUEST_KEY", "AV-CR", "IS_SUMMARY_TASK", "Y", "TASK_STATUS", "2000");
		row(YFS_ItemDBHome.getInstance(), "ITEM_KEY", "AV-M", "ORGANIZATION_CODE", "E1", "ITEM_ID", "AV-M", "UOM", "EACH");
		// Counted 0 against a system quantity of 2 at AV-L1, this item is missing and must be
		// recorded with a count of 0.
		row(YFS_Count_ResultDBHome.getInstance(), "COUNT_RESULT_KEY", "AV-0", "COUNT_REQUEST_KEY", "AV-CR", "NODE_KEY", "AV-ST", "ITEM_ID", "AV-M", "UOM", "EACH",
				"LOCATION_ID", "AV-L1", "SYSTEM_QUANTITY", 2, "COUNT_QUANTITY", 0);
		// The getTaskList reply stored under the AV-L1 suffix supplies summary task AV-SUM.
		answer("getTaskList.AV-L1", "<TaskList><Task TaskId=\"AV-SUM\" TaskKey=\"AV-SK\" TaskStatus=\"1100\" TaskType=\"COUNT\"/></TaskList>");
		answer("acceptTasks", "<TaskList><Task TaskId=\"AV-C1\"/></TaskList>");
		// The general task list mixes two non-summary tasks with the summary task, and only the
		// two non-summary tasks must be cancelled.
		answer("getTaskList", "<TaskList><Task TaskId=\"AV-T1\" IsSummaryTask=\"N\"/><Task TaskId=\"AV-SUM\" IsSummaryTask=\"Y\"/><Task TaskId=\"AV-T2\" IsSummaryTask=\"N\"/></TaskList>");
		api("acceptVarianceForPhysicalCount", "<acceptVariance CountRequestKey=\"AV-CR\" Node=\"AV-ST\" EnterpriseCode=\"E1\" UserId=\"u1\" ReasonCode=\"PC\"/>");
		YFCElement count = in("recordCount");
		assertEquals("AV-M|AV-L1|0.0", count.getAttribute("ItemID") + "|" + count.getAttribute("LocationId") + "|" + count.getDoubleAttribute("CountQuantity"));
		List<YFCElement> cancelled = ins("cancelTask");
		assertEquals("AV-T1|AV-T2", cancelled.get(0).getAttribute("TaskId") + "|" + cancelled.get(cancelled.size() - 1).getAttribute("TaskId"));
		assertEquals(2, cancelled.size());
		YFCElement accept = in("acceptVariance");
		// The variance is accepted on the summary task for all variances, with the reason code
		// given in the input.
		assertEquals("AV-SUM|Y|PC", accept.getAttribute("SummaryTaskId") + "|" + accept.getAttribute("AcceptAllVariances") + "|" + accept.getAttribute("ReasonCode"));
		assertEquals("YFS10363", code(assertThrows(Exception.class, () -> api("acceptVarianceForPhysicalCount", "<acceptVariance CountRequestKey=\"AV-CR\"/>"))));
	}

	@Test
	void storeUserGroupsAreListedForTheGivenInput() throws Exception {
		// Node and UsergroupId are passed through to listUserGroup as given.
		api("getStoreUserGroupList", "<UserGroup Node=\"UG-ST\" UsergroupId=\"MGR\"/>");
		assertEquals("UG-ST|MGR", in("listUserGroup").getAttribute("Node") + "|" + in("listUserGroup").getAttribute("UsergroupId"));
		// An input whose root is User instead of UserGroup fails with YFS10363.
		assertEquals("YFS10363", code(assertThrows(Exception.class, () -> api("getStoreUserGroupList", "<User Node=\"UG-ST\"/>"))));
	}
}
