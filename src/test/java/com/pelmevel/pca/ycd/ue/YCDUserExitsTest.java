/*
 * Checks the store user exits by building XML inputs, running each one by interface name through
 * YIFServerRunner under a shared context, and asserting attributes on the returned element. Some
 * tests first insert database rows (an order header and a rule) through the entity homes. Others
 * write XML files into the data directory and then read back a call log written there. The payment
 * collection test gets the exit object through YIFLocalApi and calls it directly with input
 * structs. Files a test writes are deleted in finally blocks so that they do not leak into later
 * tests.
 */
package com.pelmevel.pca.ycd.ue;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.time.LocalDateTime;

import org.junit.jupiter.api.Test;

import com.pelmevel.interop.japi.YIFLocalApi;
import com.pelmevel.interop.japi.YIFServerRunner;
import com.pelmevel.shared.dbclasses.YFS_Order_HeaderDBHome;
import com.pelmevel.shared.dbclasses.YFS_RulesDBHome;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfs.japi.YFSExtnPaymentCollectionInputStruct;
import com.pelmevel.yfs.japi.YFSExtnPaymentCollectionOutputStruct;
import com.pelmevel.yfs.japi.ue.YFSCollectionOthersUE;

/** The store user exits (ycd.ue), run through the server stand-in on inputs and rows made here. */
class YCDUserExitsTest {

	/**
	 * Every exit run and every inserted row in these tests uses this one context.
	 */
	static final YFSContext CTX = new YFSContext("admin", "test");

	/**
	 * Second precision with no zone, which is the form the Createts attributes below are given in.
	 */
	static final java.time.format.DateTimeFormatter TS = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

	static YFCElement ue(String iface, String xml) throws Exception {
		// The result is cast to YFCDocument, so an answer of any other type fails here with a
		// ClassCastException rather than at an assertion.
		YFCDocument out = (YFCDocument) YIFServerRunner.run(CTX, "ue", iface, YFCDocument.getDocumentFor(xml));
		return out.getDocumentElement(); // the exit's own answer
	}

	/**
	 * The pca.server.data system property picks the directory, and it falls back to "server-data"
	 * relative to the working directory.
	 */
	static File data() { return new File(System.getProperty("pca.server.data", "server-data")); }

	@Test
	void priceMatchIsAllowedOnlyInsideTheRuleWindow() throws Exception {
		// The order ties its key to enterprise UEPM-ENT, and the rule for that enterprise sets the
		// window value to 30.
		YFCEntity order = YFS_Order_HeaderDBHome.getInstance().newEntity(CTX);
		order.set("ORDER_HEADER_KEY", "UEPM-1");
		order.set("ENTERPRISE_KEY", "UEPM-ENT");
		order.set("DOCUMENT_TYPE", "0001");
		order.insert();
		YFCEntity rule = YFS_RulesDBHome.getInstance().newEntity(CTX);
		rule.set("RULES_KEY", "UEPM-R1");
		rule.set("RULE_SET_FIELD_NAME", "YCD_PRICE_MATCH_WINDOW");
		rule.set("ORGANIZATION_CODE", "UEPM-ENT");
		rule.set("RULE_SET_VALUE", "30");
		rule.insert();
		// Two days old is inside the 30-day window and sixty days is outside it, which gives one Y
		// line and one N line.
		String recent = LocalDateTime.now().minusDays(2).format(TS);
		String old = LocalDateTime.now().minusDays(60).format(TS);

		YFCElement lines = ue("com.pelmevel.pca.ycd.japi.ue.YCDCanPriceMatchBePerformedOnLinesUE", "<OrderLineList>"
				+ "<OrderLine OrderLineKey=\"L1\" OrderHeaderKey=\"UEPM-1\" Createts=\"" + recent + "\"/>"
				+ "<OrderLine OrderLineKey=\"L2\" Createts=\"" + old + "\"><Order OrderHeaderKey=\"UEPM-1\"/></OrderLine></OrderLineList>");
		assertEquals("Y", lines.getElementsByTagName("OrderLine").item(0).getAttribute("PriceMatchAllowed"));
		YFCElement l2 = lines.getElementsByTagName("OrderLine").item(1);
		assertEquals("N", l2.getAttribute("PriceMatchAllowed"));
		assertEquals("UEPM-1", l2.getAttribute("OrderHeaderKey"));
		assertEquals("Price Match Window Expired", l2.getAttribute("PriceMatchReason"));

		// A line of 20 days is inside the 30-day window too.
		YFCElement order2 = ue("com.pelmevel.pca.ycd.japi.ue.YCDCanPriceMatchBePerformedUE", "<Order OrderHeaderKey=\"UEPM-1\"><OrderLines>"
				+ "<OrderLine OrderLineKey=\"L1\" Createts=\"" + recent + "\"/>"
				+ "<OrderLine OrderLineKey=\"L3\" Createts=\"" + LocalDateTime.now().minusDays(20).format(TS) + "\"/></OrderLines></Order>");
		assertEquals("Y", order2.getElementsByTagName("OrderLine").item(0).getAttribute("PriceMatchAllowed"));
		assertEquals("Y", order2.getElementsByTagName("OrderLine").item(1).getAttribute("PriceMatchAllowed"));
	}

	@Test
	void emailOrderReadsTheOrderAndHandsItToTheEmailService() throws Exception {
		// The directory may not exist yet, and writeString below would fail without it.
		data().mkdirs();
		Files.writeString(new File(data(), "getOrderDetails.xml").toPath(), "<Order OrderNo=\"Y55\" BillToID=\"C9\"/>");
		try {
			YFCElement out = ue("com.pelmevel.pca.ycd.japi.ue.YCDEmailOrderUE", "<Order OrderHeaderKey=\"OH-EMAIL\"/>");
			assertEquals("OH-EMAIL", out.getAttribute("OrderHeaderKey"));
			String log = Files.readString(new File(data(), "api-calls.log").toPath());
			// The log keeps growing across runs, so lastIndexOf takes the most recent call to that
			// service.
			String call = log.substring(log.lastIndexOf("YCD_Populate_Order_Email_8.5"));
			assertTrue(call.contains("OrderNo=\"Y55\"") && call.contains("OrderHeaderKey=\"OH-EMAIL\""), call);
		} finally {
			new File(data(), "getOrderDetails.xml").delete();
		}
	}

	@Test
	void refundChecksAreCollectedThroughTheRefundCheckServiceOtherTypesFail() throws Exception {
		YFSCollectionOthersUE exit = (YFSCollectionOthersUE) YIFLocalApi.userExitFor("com.pelmevel.yfs.japi.ue.YFSCollectionOthersUE");
		YFSExtnPaymentCollectionInputStruct in = new YFSExtnPaymentCollectionInputStruct();
		in.paymentType = "REFUND_CHECK";
		in.chargeType = "CHARGE";
		YFSExtnPaymentCollectionOutputStruct ok = exit.collectionOthers(CTX, in);
		assertEquals("AuthCode1", ok.authCode);
		assertEquals("98765432", ok.PaymentReference1);
		assertEquals("N", ok.suspendPayment);

		// The same struct is reused and only the payment type changes, so the CHARGE charge type
		// carries over and comes back as tranType.
		in.paymentType = "GIFT";
		YFSExtnPaymentCollectionOutputStruct failed = exit.collectionOthers(CTX, in);
		assertEquals("B", failed.suspendPayment);
		assertEquals("CHARGE", failed.tranType);
		assertEquals(0.0, failed.tranAmount);
	}

	@Test
	void inventoryFromCacheAnswersTheAlertListAndRejectsAnyOtherOutput() throws Exception {
		data().mkdirs();
		File alerts = new File(data(), "getInventoryAlertsList.xml");
		Files.writeString(alerts.toPath(), "<InventoryItemList><InventoryItem ItemID=\"I1\"/></InventoryItemList>");
		try {
			YFCElement out = ue("com.pelmevel.yfs.japi.ue.OMPGetInventoryFromCacheUE", "<Promise OrganizationCode=\"DEFAULT\"/>");
			assertEquals("InventoryItemList", out.getTagName());
			assertEquals("I1", out.getChildElement("InventoryItem").getAttribute("ItemID"));
		} finally {
			alerts.delete();
		}
		// This runs after the alerts file is deleted and with no OrganizationCode, and the error
		// text must contain OMP921_PS002.
		Exception e = assertThrows(Exception.class, () -> ue("com.pelmevel.yfs.japi.ue.OMPGetInventoryFromCacheUE", "<Promise/>"));
		assertTrue(e.toString().contains("OMP921_PS002"), e.toString());
	}
}
