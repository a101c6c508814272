/*
 * Checks that the shipment notification agent, when it runs two tasks one after the other, raises
 * its last event for the second task's order only. For orders A and B it inserts a task queue row,
 * an order header row and a shipment row. It also writes the XML files that the agent's API calls
 * answer from into a temporary folder named by pca.server.data. Afterwards it reads the API call
 * log that appears in that folder. The entity initializer runs once before any insert, and the
 * property is set before each test and restored after it.
 */
package com.pelmevel.pca.ycd.agent;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.interop.japi.YIFServerRunner;
import com.pelmevel.shared.dbclasses.YFS_Order_HeaderDBHome;
import com.pelmevel.shared.dbclasses.YFS_ShipmentDBHome;
import com.pelmevel.shared.dbclasses.YFS_Task_QueueDBHome;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.YCPContext;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dblayer.YFCEntityDBHome;
import com.pelmevel.yfc.dom.YFCDocument;

/** The shipment notification agent, run on tasks of orders made here; standard APIs answer from the data folder. */
class YCDShipmentNotificationAgentTest {
	/**
	 * One context for the whole class, so the template the test sets on it is seen by the agent,
	 * which runs with the same context.
	 */
	static final YFSContext CTX = new YCPContext("admin", "test");
	/**
	 * JUnit makes a fresh empty folder per test; the answer files written here are what the APIs
	 * read.
	 */
	@TempDir Path data;
	/**
	 * Previous value of pca.server.data, or null if it was unset, kept for restore().
	 */
	String before;

	@BeforeAll
	static void server() throws Exception {
		System.setProperty("ycd.FTC_BackOrderFromNode_ModifyTS_Tolerance", "1000"); // YCDUtils reads it on load
		// Runs the YCDEntityInitializer job through the server runner once, before any test
		// inserts rows.
		YIFServerRunner.run(CTX, "init", "YCDEntityInitializer", YFCDocument.createDocument("Input"));
	}

	/**
	 * System.setProperty returns the old value, which is kept in before; each test points the
	 * property at its own folder.
	 */
	@BeforeEach
	void dataFolder() { before = System.setProperty("pca.server.data", data.toString()); }

	/**
	 * Puts the property back; clearProperty is needed when it was unset, because
	 * System.setProperty rejects a null value.
	 */
	@AfterEach
	void restore() { if (before == null) System.clearProperty("pca.server.data"); else System.setProperty("pca.server.data", before); }

	/**
	 * cv alternates column and value, so ("A","1","B","2") sets A=1 and B=2; cv must have an even
	 * length.
	 */
	static void row(YFCEntityDBHome<?> home, String... cv) {
		YFCEntity e = home.newEntity(CTX);
		for (int i = 0; i < cv.length; i += 2) e.set(cv[i], cv[i + 1]);
		e.insert();
	}

	@Test
	void eachOrdersNotificationNamesOnlyItsOwnOrder() throws Exception {
		for (String o : new String[] { "A", "B" }) {
			// Keys carry the order letter: task SN-TQA points through DATA_KEY at order SN-OHA,
			// whose shipment list names SN-SA, whose details name order SN-A.
			row(YFS_Task_QueueDBHome.getInstance(), "TASK_QUEUE_KEY", "SN-TQ" + o, "TASK_Q_KEY", "SN-TQ" + o, "DATA_KEY", "SN-OH" + o);
			row(YFS_Order_HeaderDBHome.getInstance(), "ORDER_HEADER_KEY", "SN-OH" + o, "ORDER_NO", "SN-" + o, "ENTERPRISE_CODE", "DEFAULT",
					"ENTERPRISE_KEY", "DEFAULT", "DOCUMENT_TYPE", "0001");
			row(YFS_ShipmentDBHome.getInstance(), "SHIPMENT_KEY", "SN-S" + o, "SHIPMENT_NO", "SN-S" + o);
			// File names pair the API name with a key, as in getShipmentListForOrder.SN-OHA.xml
			// for order A.
			Files.writeString(data.resolve("getShipmentListForOrder.SN-OH" + o + ".xml"), "<ShipmentList><Shipment ShipmentKey=\"SN-S" + o + "\"/></ShipmentList>");
			Files.writeString(data.resolve("getShipmentDetails.SN-S" + o + ".xml"), "<Shipment><ShipmentLines><ShipmentLine OrderNo=\"SN-" + o
					+ "\"/></ShipmentLines></Shipment>");
		}
		// Registered under the transaction id that the task input's TransactionFilters names,
		// followed by SEND_NOTIFICATION.
		CTX.setApiTemplate("SN-TRAN.SEND_NOTIFICATION", YFCDocument.getDocumentFor("<Order OrderNo=\"\" OrderHeaderKey=\"\"><ShipmentList>"
				+ "<Shipment ShipmentKey=\"\"/></ShipmentList></Order>").getDocument());
		// One agent instance runs both tasks, A first and B second.
		YCDShipmentNotificationAgent agent = new YCDShipmentNotificationAgent();
		for (String o : new String[] { "A", "B" })
			agent.executeTask(CTX, YFCDocument.getDocumentFor("<TaskQueue TaskQKey=\"SN-TQ" + o + "\"><TransactionFilters TransactionId=\"SN-TRAN\"/>"
					+ "</TaskQueue>").getDocument());
		String log = Files.readString(data.resolve("api-calls.log"));
		// lastIndexOf takes the last raiseEvent entry, which comes from task B; if it named SN-A
		// instead, the check below fails.
		String event = log.substring(log.lastIndexOf(" raiseEvent\n"));
		assertTrue(event.contains("OrderNo=\"SN-B\""), event);
	}
}
