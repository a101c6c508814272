/*
 * Runs the exchange-for-return flow end to end from stub answer files and seeded SQL rows, and
 * checks one rule's createOrder input on its own. Both tests share the temporary data directory.
 * The first test copies the shipped XML answers into it, writes its own answers and script, and
 * hands it to Ui.callCenter with a chain of steps. The second test points the pca.server.data
 * property at the directory and reads api-calls.log from it afterwards.
 */
package com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import org.w3c.dom.Element;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.actions.YCDCreateExchangeNextAction;
import com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.rules.YCDCheckExchangeOrderPresentRule;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.yfc.rcp.YRCWizardContext;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** Create Exchange For Return Order in the call-center client (a JVM of its own, needs a display): the summary's Action cell CHANGE_TO_PICKUP on both exchange lines and Btn_Next go back to the exchange's options page with both lines checked (the Action cell set as PickupPreSelectionTest's ChangeToPickup sets it). */
class CreateExchangeActionCellTest {
	/**
	 * JUnit makes this directory fresh for each test; it holds the answer files, the SQL script
	 * and the api-calls.log the asserts read.
	 */
	@TempDir Path data;

	@Test
	void pickupOnTwoLinesGoesToTheOptionsPage() throws Exception {
		// The shipped answers are copied first, so the answers written below, under the same
		// names, replace them.
		for (File f : new File("server-data").listFiles((d, n) -> n.endsWith(".xml")))
			Files.copy(f.toPath(), data.resolve(f.getName()), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		// The return the search finds; its key CX-R1 matches the YFS_ORDER_HEADER row seeded in
		// the script below.
		Files.writeString(data.resolve("getOrderList.0003.xml"), "<OrderList><Order OrderHeaderKey=\"CX-R1\" OrderNo=\"CX-RET-1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0003\" DraftOrderFlag=\"N\"/></OrderList>");
		// createOrder answers with key CX-X1, the same key the later detail answers and the
		// exchange header row use.
		Files.writeString(data.resolve("createOrder.xml"), "<Order OrderHeaderKey=\"CX-X1\" OrderNo=\"CX-EXC-1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0001\" DraftOrderFlag=\"Y\"/>");
		// One suggested assignment of return line CX-RL1 to node CX-DC, whose address CX-P2 is
		// seeded below.
		Files.writeString(data.resolve("findInventory.xml"), "<Promise><SuggestedOption><Option><PromiseLines><PromiseLine LineId=\"CX-RL1\"><Assignments><Assignment ShipNode=\"CX-DC\"/></Assignments>"
				+ "</PromiseLine></PromiseLines></Option></SuggestedOption></Promise>");
		String line = "<OrderLine OrderLineKey=\"CX-L%1$s\" PrimeLineNo=\"%1$s\" ItemGroupCode=\"PROD\" DeliveryMethod=\"SHP\" OrderedQty=\"1\"><Item ItemID=\"CX-I%1$s\" UnitOfMeasure=\"EACH\" ProductClass=\"GOOD\"/>"
				+ "<ItemDetails ItemID=\"CX-I%1$s\" UnitOfMeasure=\"EACH\"><PrimaryInformation IsShippingAllowed=\"Y\" IsPickupAllowed=\"Y\"/></ItemDetails><OrderLineTranQuantity OrderedQty=\"1\" TransactionalUOM=\"EACH\"/>"
				+ "<ComputedPrice UnitPrice=\"10\"/><Notes/></OrderLine>";
		Files.writeString(data.resolve("getSalesOrderDetailsWithAddressesAndOrderLines.xml"), "<Order OrderHeaderKey=\"CX-X1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0001\" DraftOrderFlag=\"Y\"><PriceInfo Currency=\"USD\"/><Notes/>"
				+ "<PersonInfoShipTo PersonInfoKey=\"CX-P1\" AddressLine1=\"1 Mill Road\" City=\"Boston\" ZipCode=\"02110\" Country=\"US\"/><OrderLines>" + String.format(line, 1) + String.format(line, 2) + "</OrderLines></Order>");
		Files.writeString(data.resolve("getSalesOrderDetails.CX-X1.xml"), "<Order OrderHeaderKey=\"CX-X1\" OrderNo=\"CX-EXC-1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0001\"><PriceInfo Currency=\"USD\"/>"
				+ "<PersonInfoShipTo PersonInfoKey=\"CX-P1\" AddressLine1=\"1 Mill Road\" City=\"Boston\" ZipCode=\"02110\"/><OrderLines>" + String.format(line, 1) + String.format(line, 2) + "</OrderLines></Order>");
		// Rows behind the answers: addresses CX-P1 and CX-P2, node CX-DC at CX-P2, the return
		// CX-R1 with one line derived from CX-O1 and its status row, and the exchange header
		// CX-X1.
		StringBuilder rows = new StringBuilder("INSERT INTO YFS_PERSON_INFO (PERSON_INFO_KEY, ADDRESS_LINE1, CITY, ZIP_CODE) VALUES ('CX-P1', '1 Mill Road', 'Boston', '02110');\n"
				+ "INSERT INTO YFS_PERSON_INFO (PERSON_INFO_KEY, ADDRESS_LINE1, CITY, ZIP_CODE) VALUES ('CX-P2', '9 Dock Street', 'Boston', '02111');\n"
				+ "INSERT INTO YFS_SHIP_NODE (SHIP_NODE_KEY, SHIPNODE_KEY, SHIP_NODE, SHIP_NODE_ADDRESS_KEY) VALUES ('CX-DC', 'CX-DC', 'CX-DC', 'CX-P2');\n"
				+ "INSERT INTO YFS_ORDER_HEADER (ORDER_HEADER_KEY, ORDER_NO, ENTERPRISE_CODE, SELLER_ORGANIZATION_CODE, DOCUMENT_TYPE, BILL_TO_KEY, SHIP_TO_KEY, CURRENCY) VALUES ('CX-R1', 'CX-RET-1', 'DEFAULT', 'DEFAULT', '0003', 'CX-P1', 'CX-P1', 'USD');\n"
				+ "INSERT INTO YFS_ORDER_LINE (ORDER_LINE_KEY, ORDER_HEADER_KEY, PRIME_LINE_NO, SUB_LINE_NO, ITEM_ID, UOM, ITEM_GROUP_CODE, ORDERED_QTY, SHIP_TO_KEY, DERIVED_FROM_ORDER_HEADER_KEY) VALUES ('CX-RL1', 'CX-R1', 1, 1, 'CX-I1', 'EACH', 'PROD', 1, 'CX-P1', 'CX-O1');\n"
				+ "INSERT INTO YFS_ORDER_RELEASE_STATUS (ORDER_RELEASE_STATUS_KEY, ORDER_HEADER_KEY, ORDER_LINE_KEY, STATUS, STATUS_QUANTITY) VALUES ('CX-S1', 'CX-R1', 'CX-RL1', '1100', 1);\n"
				+ "INSERT INTO YFS_ORDER_HEADER (ORDER_HEADER_KEY, ORDER_NO, ENTERPRISE_CODE, DOCUMENT_TYPE, SHIP_TO_KEY, CURRENCY) VALUES ('CX-X1', 'CX-EXC-1', 'DEFAULT', '0001', 'CX-P1', 'USD');\n");
		// For l = 1 and 2, adds exchange line CX-Ll and item CX-IKl, keyed as in the XML lines
		// above, so the database and the answers agree.
		for (int l = 1; l <= 2; l++)
			rows.append("INSERT INTO YFS_ORDER_LINE (ORDER_LINE_KEY, ORDER_HEADER_KEY, PRIME_LINE_NO, SUB_LINE_NO, ITEM_ID, UOM, ITEM_GROUP_CODE, ORDERED_QTY, DELIVERY_METHOD, SHIP_TO_KEY)"
					+ " VALUES ('CX-L" + l + "', 'CX-X1', " + l + ", 1, 'CX-I" + l + "', 'EACH', 'PROD', 1, 'SHP', 'CX-P1');\n"
					+ "INSERT INTO YFS_ITEM (ITEM_KEY, ITEM_ID, UOM, IS_PICKUP_ALLOWED, IS_SHIPPING_ALLOWED) VALUES ('CX-IK" + l + "', 'CX-I" + l + "', 'EACH', 'Y', 'Y');\n");
		Files.writeString(data.resolve("exchange.sql"), rows);
		// The leading + joins steps into the one chain string.
		String next = "+" + YCDCreateExchangeNextAction.class.getName();
		// Steps run in chain order: open return search and search, open the exchange task, Next
		// twice, set both lines' Action cell by ChangeToPickup, Next, then print the checked
		// lines.
		String out = String.join("\n", Ui.callCenter(data, "exchange.sql", "YCD_TASK_RETURN_SEARCH+com.pelmevel.pca.ycd.rcp.tasks.returnSearch.actions.YCDReturnSearchSearchAction"
				+ "+YCD_TASK_CREATE_EXCHANGE_FOR_RETURN_ORDER" + next + next + "+com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.PickupPreSelectionTest$ChangeToPickup" + next + "+com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.PickupPreSelectionTest$PrintChecked"));
		// The printed page name shows where the last Next landed.
		assertTrue(out.contains(" page com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizardpages.YCDExchangeEntryChangeDeliveryOptionsPage"), out);
		// Both keys in one line mean both lines came back checked.
		assertTrue(out.contains("checked: CX-L1 CX-L2"), out);
	}

	/** The exchange's first step on a return whose input already carries its PriceInfo (as after an earlier run) creates the draft exchange in the return's currency. */
	@Test
	void draftExchangeGetsTheCurrencyOfTheReturnsPriceInfo() throws Exception {
		// Process-wide; the finally block clears it so later tests do not read this directory.
		System.setProperty("pca.server.data", data.toString());
		try {
			// MERGE lets the statement succeed when a row with this key is already there.
			try (java.sql.Connection c = com.pelmevel.yfc.dblayer.YFCDBContext.openConnection(); java.sql.Statement st = c.createStatement()) {
				st.execute("MERGE INTO YFS_ORDER_HEADER (ORDER_HEADER_KEY, ORDER_NO, ENTERPRISE_CODE, DOCUMENT_TYPE, CURRENCY) VALUES ('CP-R1', 'CP-RET-1', 'DEFAULT', '0003', 'USD')");
			}
			Files.writeString(data.resolve("createOrder.xml"), "<Order OrderHeaderKey=\"CP-X1\" DraftOrderFlag=\"Y\"/>");
			Element ret = YRCXmlUtils.createFromString("<Order OrderHeaderKey=\"CP-R1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0003\"><PriceInfo Currency=\"USD\"/></Order>").getDocumentElement();
			YCDCheckExchangeOrderPresentRule rule = new YCDCheckExchangeOrderPresentRule();
			// A fresh context; the rule reads its input from the map entry put next.
			rule.setRuleContext(new YRCWizardContext());
			rule.getRuleContext().getNamespaceModelMap().put("YRCWizardInputObjectForRule", new YCDEditorInput(ret, ret, new String[] { "OrderHeaderKey" }, "YCD_TASK_CREATE_EXCHANGE_FOR_RETURN_ORDER"));
			assertEquals("false", rule.execute());
			// Only the first createOrder entry is searched, cut at its answer marker so the reply
			// cannot satisfy the assert.
			String log = Files.readString(data.resolve("api-calls.log")), create = log.substring(log.indexOf(" createOrder\n"));
			assertTrue(create.substring(0, create.indexOf("--- answer")).contains("<PriceInfo Currency=\"USD\"/>"), create);
		} finally {
			System.clearProperty("pca.server.data");
		}
	}
}
