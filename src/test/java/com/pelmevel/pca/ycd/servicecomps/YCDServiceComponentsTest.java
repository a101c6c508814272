/*
 * Runs store service components through the local API by the names that route to them. withAnswer
 * writes a canned answer file for an API the component calls into the server data folder, runs the
 * component, and deletes the file afterwards so the answer does not reach other tests. The
 * duplicate-order test also inserts order and transaction rows through the database homes before
 * running.
 */
package com.pelmevel.pca.ycd.servicecomps;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.shared.dbclasses.YFS_Order_HeaderDBHome;
import com.pelmevel.shared.dbclasses.YFS_TransactionDBHome;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;

/** Store service components and project APIs, run by the names the code calls them. */
class YCDServiceComponentsTest {

	/**
	 * Named by pca.server.data or else server-data, and read once when the class loads, so a later
	 * change of the property does not move it.
	 */
	static final File DATA = new File(System.getProperty("pca.server.data", "server-data"));

	static YFCElement api(YFSContext ctx, String name, String xml) throws Exception {
		Document out = YIFClientFactory.getInstance().getLocalApi().invoke(ctx, name, YFCDocument.getDocumentFor(xml).getDocument());
		return YFCDocument.getDocumentFor(out).getDocumentElement();
	}

	/**
	 * answeredApi is the API whose reply is canned, name the API the test runs.
	 */
	static YFCElement withAnswer(String answeredApi, String answer, String name, String xml) throws Exception {
		DATA.mkdirs();
		File f = new File(DATA, answeredApi + ".xml");
		Files.writeString(f.toPath(), answer);
		try {
			return api(new YFSContext("admin", "test"), name, xml);
		} finally {
			// Deleted even when the call throws, so a failing test leaves no answer behind.
			f.delete();
		}
	}

	@Test
	void theCartCustomerSavedOnTheContextIsReadBack() throws Exception {
		YFSContext ctx = new YFSContext("admin", "test");
		// Both calls share ctx, the context the cart customer is saved on.
		api(ctx, "saveToContext", "<Order BillToID=\"CUST7\" CustomerContactID=\"CC7\"/>");
		// This order carries no customer, so BillToID and CustomerContactID can only come from the
		// earlier save.
		YFCElement order = api(ctx, "retrieveFromContext", "<Order OrderNo=\"1\"/>");
		assertEquals("CUST7", order.getAttribute("BillToID"));
		assertEquals("CC7", order.getAttribute("CustomerContactID"));
	}

	@Test
	void changeOrderSummaryGetsTheAdjustmentsWithUomDescriptions() throws Exception {
		// The answered Order has no adjustments, so the AdjustmentDetails read below come from the
		// input, with EA replaced by the answer's Each.
		YFCElement out = withAnswer("YCD_PrintChangeOrderSummary_3.0", "<Print><Order OrderNo=\"Y1\"/><ItemUOMMasterList>"
				+ "<ItemUOMMaster UnitOfMeasure=\"EA\" Description=\"Each\"/></ItemUOMMasterList></Print>",
				"customizeChangeOrderInput", "<Order><AdjustmentDetails><Adjustment UnitOfMeasure=\"EA\"/></AdjustmentDetails></Order>");
		YFCElement adj = out.getChildElement("Order").getChildElement("AdjustmentDetails").getChildElement("Adjustment");
		assertEquals("Each", adj.getAttribute("UnitOfMeasure"));
	}

	@Test
	void holdTypesOfTheEnterpriseAreAddedToTheInput() throws Exception {
		// Enterprise E1 is on the nested Order; the hold types of the canned getHoldTypeList
		// answer are added under the input root.
		YFCElement out = withAnswer("getHoldTypeList", "<HoldTypeList><HoldType HoldType=\"FRAUD\"/></HoldTypeList>",
				"setHoldTypeList", "<Holds><Order EnterpriseCode=\"E1\"/></Holds>");
		assertEquals("FRAUD", out.getChildElement("HoldTypeList").getChildElement("HoldType").getAttribute("HoldType"));
	}

	@Test
	void refundCheckApprovesTheRequestedAmount() throws Exception {
		// No answer file is written; the approved amount equals the requested 12.5 and
		// AuthReturnFlag is Y.
		YFCElement pay = api(new YFSContext("admin", "test"), "executeRefundCheck", "<PaymentInput RequestAmount=\"12.5\" ChargeType=\"CHARGE\"/>");
		assertEquals(12.5, Double.parseDouble(pay.getAttribute("AuthorizationAmount")));
		assertEquals("Y", pay.getAttribute("AuthReturnFlag"));
	}

	@Test
	void projectApisCheckTheirInputRoot() {
		// Each pair is an API name and the root element it demands; an Order root must fail with
		// YCD00004 naming that root.
		for (String[] c : new String[][] { { "verifyAddress", "PersonInfo" }, { "managePriceMatch", "PriceMatch" },
				{ "getPriceMatchCompetitors", "PriceMatchCompetitors" }, { "getReturnPolicy", "ReturnPolicy" } }) {
			Exception e = assertThrows(Exception.class, () -> api(new YFSContext("admin", "test"), c[0], "<Order/>"), c[0]);
			assertTrue(e.toString().contains("YCD00004") && e.toString().contains(c[1]), c[0] + ": " + e);
		}
		// checkDuplicateOrder rejects a bare Order with YFS10003 instead.
		Exception dup = assertThrows(Exception.class, () -> api(new YFSContext("admin", "test"), "checkDuplicateOrder", "<Order/>"));
		assertTrue(dup.toString().contains("YFS10003"), dup.toString());
	}

	@Test
	void aDuplicateIsAnsweredWhenItsEventHasNoTemplate() throws Exception {
		YFSContext ctx = new YFSContext("admin", "test");
		// Two orders in enterprise DUP-E are inserted so the keys in the canned order list exist
		// as rows.
		for (String key : new String[] { "DUP-OH1", "DUP-OH2" }) {
			YFCEntity order = YFS_Order_HeaderDBHome.getInstance().newEntity(ctx);
			order.set("ORDER_HEADER_KEY", key);
			order.set("ORDER_NO", key);
			order.set("ENTERPRISE_CODE", "DUP-E");
			order.set("DOCUMENT_TYPE", "0001");
			order.insert();
		}
		// The transaction row gives DUP-TRAN, named on the input, a key.
		YFCEntity tran = YFS_TransactionDBHome.getInstance().newEntity(ctx);
		tran.set("TRANSACTION_KEY", "DUP-T");
		tran.set("TRANSACTION_ID", "DUP-TRAN");
		tran.insert();
		// The canned list holds both orders, the input's own among them.
		YFCElement out = withAnswer("getOrderList", "<OrderList TotalOrderList=\"2\"><Order OrderHeaderKey=\"DUP-OH1\"/>"
				+ "<Order OrderHeaderKey=\"DUP-OH2\"/></OrderList>", "checkDuplicateOrder", "<Order OrderHeaderKey=\"DUP-OH1\" TransactionId=\"DUP-TRAN\"/>");
		// The input's key comes back as DupOrderHeaderKey, and both listed orders are in the
		// output.
		assertEquals("DUP-OH1", out.getAttribute("DupOrderHeaderKey"));
		assertEquals(2, out.getElementsByTagName("Order").getLength());
	}
}
