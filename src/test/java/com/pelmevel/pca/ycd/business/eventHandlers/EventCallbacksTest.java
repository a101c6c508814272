/*
 * Drives event callbacks and initializers through YIFServerRunner with one shared context. Effects
 * are checked through api-calls.log in a per-test data folder, through the input documents the
 * callbacks modify, or through the registries the initializers fill. Callbacks run with kind
 * "callback" and return true or false. Later assertions depend on what the initializers
 * registered, so their order within a test matters.
 */
package com.pelmevel.pca.ycd.business.eventHandlers;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.interop.japi.YIFServerRunner;
import com.pelmevel.shared.dbclasses.YFS_RulesDBHome;
import com.pelmevel.ycp.core.YCPContext;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dom.YFCDocument;

/** Event callbacks run as callback.&lt;transaction&gt; (ActionCode from the input root) and the initializers that register jobs. */
class EventCallbacksTest {
	@TempDir Path data;
	private final YCPContext ctx = new YCPContext("admin", "test");

	@BeforeEach
	void dataFolder() { System.setProperty("pca.server.data", data.toString()); }

	/**
	 * Returns whatever the runner gives back: a Boolean for callbacks here, and a message string
	 * for one initializer.
	 */
	private Object run(String kind, String name, YFCDocument in) throws Exception { return YIFServerRunner.run(ctx, kind, name, in); }

	private String log() throws Exception {
		Path p = data.resolve("api-calls.log");
		// A missing log means no API was called. It reads as an empty string, so the contains
		// checks and the empty comparison still work.
		return Files.exists(p) ? Files.readString(p) : "";
	}

	@Test
	void aNewPendingPriceMatchRaisesAnAlert() throws Exception {
		String pm = "<PriceMatch ActionCode=\"ON_STATUS_CHANGE\" Status=\"%s\" EnterpriseCode=\"DEFAULT\" PriceMatchKey=\"PM-7\" ItemID=\"I-1\">"
				+ "<Competitor CompetitorName=\"Shop\"/></PriceMatch>";
		// An APPROVED price match returns true without creating an exception. The same document
		// with PENDING must create one carrying the item id and the key as Value.
		assertEquals(true, run("callback", "YCD_PRICE_MATCH_STS_CHANGE", YFCDocument.getDocumentFor(String.format(pm, "APPROVED"))));
		assertFalse(log().contains("createException"));
		assertEquals(true, run("callback", "YCD_PRICE_MATCH_STS_CHANGE", YFCDocument.getDocumentFor(String.format(pm, "PENDING"))));
		assertTrue(log().contains("createException") && log().contains("ItemId=\"I-1\"") && log().contains("Value=\"PM-7\""), log());
	}

	@Test
	void orderHistoryRunsTheNotesServiceOfTheEnterpriseRule() throws Exception {
		YFCDocument noOrder = YFCDocument.getDocumentFor("<Order ActionCode=\"ON_HOLD_TYPE_STATUS_CHANGE\"/>");
		// With no order data the callback still succeeds, and it stamps the transaction name as
		// TransactionID on the input root.
		assertEquals(true, run("callback", "ORDER_CHANGE", noOrder));
		assertEquals("ORDER_CHANGE", noOrder.getDocumentElement().getAttribute("TransactionID"));
		// A rule for organization CBORG names LogOrderNotes as the notes service, so confirming a
		// shipment for that enterprise must invoke it with the line's order key.
		YFCEntity rule = YFS_RulesDBHome.getInstance().newEntity(ctx);
		rule.set("RULES_KEY", "CB-RULE-1");
		rule.set("ORGANIZATION_CODE", "CBORG");
		rule.set("RULE_SET_FIELD_NAME", "YCD_SERVICE_TO_LOG_NOTES");
		rule.set("RULE_SET_VALUE", "LogOrderNotes");
		rule.insert();
		YFCDocument shipment = YFCDocument.getDocumentFor("<Shipment ActionCode=\"ON_SUCCESS\" EnterpriseCode=\"CBORG\">"
				+ "<ShipmentLines><ShipmentLine OrderHeaderKey=\"OH-1\"/></ShipmentLines></Shipment>");
		assertEquals(true, run("callback", "CONFIRM_SHIPMENT", shipment));
		assertTrue(log().contains("LogOrderNotes") && log().contains("OrderHeaderKey=\"OH-1\""), log());
	}

	@Test
	void quoteAuditFailsForAQuoteThatIsNotFound() throws Exception {
		YFCDocument quote = YFCDocument.getDocumentFor("<Order ActionCode=\"ON_SUCCESS\" OrderHeaderKey=\"NO-SUCH-QUOTE\"/>");
		assertEquals(false, run("callback", "PRESENT_QUOTE", quote), "the order lookup raises YFS10003");
		// The failed lookup leaves ActionCode on the input untouched.
		assertEquals("ON_SUCCESS", quote.getDocumentElement().getAttribute("ActionCode"));
		assertEquals("", log(), "no notes service runs");
	}

	@Test
	void initializersRegisterTheirCallbacksMetricsAndApis() throws Exception {
		run("init", "YCDEntityInitializer", YFCDocument.createDocument("Input"));
		String pm = "<PriceMatch Status=\"PENDING\" PriceMatchKey=\"PM-9\" ItemID=\"I-9\"><Competitor CompetitorName=\"Shop\"/></PriceMatch>";
		// After YCDEntityInitializer the price match callback is registered with the handler.
		// Firing it directly, with the action passed separately, still logs the alert for item
		// I-9.
		assertTrue(com.pelmevel.yfs.japi.pcaeventcallback.PCAEventCallbackHandler.getInstance().fire(ctx, "YCD_PRICE_MATCH_STS_CHANGE",
				"ON_STATUS_CHANGE", new java.util.HashMap<>(), YFCDocument.getDocumentFor(pm)));
		assertTrue(log().contains("ItemId=\"I-9\""), log());
		run("init", "YCDExtensionPointInitializer", YFCDocument.createDocument("Input"));
		assertTrue(com.ibm.sterling.afc.services.provider.success360.MetricExtractionExtensionRegistry.getInstance().getExtensions()
				.keySet().containsAll(java.util.List.of("PhoneUsers", "CPQSalesUsers", "StoreCount")));
		run("init", "YNWEntityInitializer", YFCDocument.createDocument("Input"));
		assertTrue(com.pelmevel.interop.services.api.DefaultApiRepository.getApiMap().containsKey("getAREActivityList"));
	}

	@Test
	void theStoreInitializerExposesTheStoreApis() throws Exception {
		java.util.Map<?, ?> apis = com.pelmevel.interop.services.api.DefaultApiRepository.getApiMap();
		// The store initializer returns a message naming its class and maps
		// getStoreAcknowledgementData to the store API class. The default API document must also
		// list getOrderOnCreditCard with its implementation class.
		assertEquals("initialized com.pelmevel.pca.sop.core.initializer.SOPEntityInitializer",
				run("init", "SOPEntityInitializer", YFCDocument.createDocument("Input")));
		assertEquals("com.pelmevel.pca.sop.api.SOPApiImpl",
				((com.pelmevel.interop.services.api.ApiInfo) apis.get("getStoreAcknowledgementData")).getClassName());
		assertTrue(com.pelmevel.interop.services.api.DefaultApiRepository.getDefaultApiDocument().toString()
				.contains("ApiName=\"getOrderOnCreditCard\" ClassName=\"com.pelmevel.pca.sop.business.ue.impl.SOPGetCreditCardInfoUEDefaultImpl\""));
	}
}
