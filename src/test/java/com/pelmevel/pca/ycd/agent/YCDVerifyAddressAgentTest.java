/*
 * Runs the address verification agent on task queue rows that point at orders inserted here, then
 * reads the order header's ALL_ADDRESSES_VERIFIED column. One test gives an order no ship-to or
 * bill-to key and expects it marked Y. The other links both keys to an already verified person row
 * and adds header and line holds, some with a hold type row and some without. The entity
 * initializer runs once before any insert. Nothing is deleted afterwards, so each test uses its
 * own keys.
 */
package com.pelmevel.pca.ycd.agent;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.pelmevel.interop.japi.YIFServerRunner;
import com.pelmevel.shared.dbclasses.YFS_Order_HeaderDBHome;
import com.pelmevel.shared.dbclasses.YFS_Order_LineDBHome;
import com.pelmevel.shared.dbclasses.YFS_Person_InfoDBHome;
import com.pelmevel.shared.dbclasses.YFS_Task_QueueDBHome;
import com.pelmevel.shared.dbclasses.YFS_TransactionDBHome;
import com.pelmevel.shared.dbi.YFS_Hold_Type;
import com.pelmevel.shared.dbi.YFS_Order_Hold_Type;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.YCPContext;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dblayer.YFCEntityDBHome;
import com.pelmevel.yfc.dom.YFCDocument;

/** The address verification agent, run on tasks of orders made here. */
class YCDVerifyAddressAgentTest {
	/**
	 * Shared by every row insert and every agent call in the class.
	 */
	static final YFSContext CTX = new YCPContext("admin", "test");

	@BeforeAll
	static void server() throws Exception {
		System.setProperty("ycd.FTC_BackOrderFromNode_ModifyTS_Tolerance", "1000"); // YCDUtils reads it on load
		// Must run before the first insert, which is why it sits in the class setup.
		YIFServerRunner.run(CTX, "init", "YCDEntityInitializer", YFCDocument.createDocument("Input"));
	}

	/**
	 * cv alternates column and value; i steps by 2, so cv must have an even length.
	 */
	static void row(YFCEntityDBHome<?> home, String... cv) {
		YFCEntity e = home.newEntity(CTX);
		for (int i = 0; i < cv.length; i += 2) e.set(cv[i], cv[i + 1]);
		e.insert();
	}

	@Test
	void anOrderWithNoShipToAnywhereHasNothingToVerify() throws Exception {
		// TASK_QUEUE_KEY and TASK_Q_KEY get the same value; DATA_KEY VA-OH ties the task to the
		// order below.
		row(YFS_Task_QueueDBHome.getInstance(), "TASK_QUEUE_KEY", "VA-TQ", "TASK_Q_KEY", "VA-TQ", "DATA_KEY", "VA-OH", "TRANSACTION_KEY", "VA-T");
		// Neither SHIP_TO_KEY nor BILL_TO_KEY is set, so the order names no address to check.
		row(YFS_Order_HeaderDBHome.getInstance(), "ORDER_HEADER_KEY", "VA-OH", "ORDER_NO", "VA1", "ENTERPRISE_CODE", "DEFAULT", "DOCUMENT_TYPE", "0001");
		row(YFS_Order_LineDBHome.getInstance(), "ORDER_LINE_KEY", "VA-L1", "ORDER_HEADER_KEY", "VA-OH", "PRIME_LINE_NO", "1", "SUB_LINE_NO", "1");
		// The input names the task by TaskQKey and filters on transaction VERIFY_ADDRESS.
		new YCDVerifyAddressAgent().executeTask(CTX, YFCDocument.getDocumentFor("<TaskQueue TaskQKey=\"VA-TQ\"><TransactionFilters"
				+ " TransactionId=\"VERIFY_ADDRESS\"/></TaskQueue>").getDocument());
		// Expected Y even though nothing was checked: an order without addresses counts as all
		// verified.
		assertEquals("Y", YFS_Order_HeaderDBHome.getInstance().selectWithPK(CTX, "VA-OH").get("ALL_ADDRESSES_VERIFIED"));
	}

	@Test
	void anOrderWithVerifiedAddressesIsMarkedVerifiedAlsoWhenAHoldHasNoHoldTypeRow() throws Exception {
		// This single person row serves as both ship-to and bill-to, and is already marked
		// verified.
		row(YFS_Person_InfoDBHome.getInstance(), "PERSON_INFO_KEY", "VA-P1", "IS_ADDRESS_VERIFIED", "Y");
		row(YFS_Order_HeaderDBHome.getInstance(), "ORDER_HEADER_KEY", "VA-OH1", "ENTERPRISE_KEY", "DEFAULT", "DOCUMENT_TYPE", "0001",
				"SHIP_TO_KEY", "VA-P1", "BILL_TO_KEY", "VA-P1");
		row(YFS_Order_LineDBHome.getInstance(), "ORDER_LINE_KEY", "VA-OL1", "ORDER_HEADER_KEY", "VA-OH1", "PRIME_LINE_NO", "1", "SUB_LINE_NO", "1");
		row(YFS_TransactionDBHome.getInstance(), "TRANSACTION_KEY", "VA-T1", "TRANSACTION_ID", "VA_VERIFY_ADDRESS");
		// Only VA_AV_HOLD gets a hold type row, tied to the VA_VERIFY_ADDRESS transaction through
		// its id.
		row(YFS_Hold_Type.HOME, "HOLD_TYPE_KEY", "VA-HT1", "HOLD_TYPE", "VA_AV_HOLD", "PROCESS_TRANSACTION_ID", "VA_VERIFY_ADDRESS");
		row(YFS_Order_Hold_Type.HOME, "ORDER_HOLD_TYPE_KEY", "VA-H1", "ORDER_HEADER_KEY", "VA-OH1", "HOLD_TYPE", "VA_AV_HOLD", "STATUS", "1100");
		// VA_OLD_HOLD has no hold type row, and the agent must still finish with it on the order.
		row(YFS_Order_Hold_Type.HOME, "ORDER_HOLD_TYPE_KEY", "VA-H2", "ORDER_HEADER_KEY", "VA-OH1", "HOLD_TYPE", "VA_OLD_HOLD", "STATUS", "1100");
		// Line-level copies of both holds on order line VA-OL1, so holds sit at header and line
		// level alike.
		row(YFS_Order_Hold_Type.HOME, "ORDER_HOLD_TYPE_KEY", "VA-H3", "ORDER_HEADER_KEY", "VA-OH1", "ORDER_LINE_KEY", "VA-OL1", "HOLD_TYPE",
				"VA_AV_HOLD", "STATUS", "1100");
		row(YFS_Order_Hold_Type.HOME, "ORDER_HOLD_TYPE_KEY", "VA-H4", "ORDER_HEADER_KEY", "VA-OH1", "ORDER_LINE_KEY", "VA-OL1", "HOLD_TYPE",
				"VA_OLD_HOLD", "STATUS", "1100");
		// TRANSACTION_KEY VA-T1 matches the transaction row inserted above.
		row(YFS_Task_QueueDBHome.getInstance(), "TASK_QUEUE_KEY", "VA-TQ1", "TASK_Q_KEY", "VA-TQ1", "DATA_KEY", "VA-OH1", "TRANSACTION_KEY", "VA-T1");

		// The input carries only the task key, without the TransactionFilters element of the first
		// test.
		new YCDVerifyAddressAgent().executeTask(CTX, YFCDocument.getDocumentFor("<TaskQueue TaskQKey=\"VA-TQ1\"/>").getDocument());
		assertEquals("Y", YFS_Order_HeaderDBHome.getInstance().selectWithPK(CTX, "VA-OH1").get("ALL_ADDRESSES_VERIFIED"));
	}
}
