/*
 * Runs the warehouse dynamic conditions by name through the server runner. Each one gets an XML
 * input and, optionally, a property map. The APIs a condition calls are answered from `<api>.xml`
 * files that the test writes into a per-test temporary folder, named by the `pca.server.data`
 * property. The runner logs each call to `api-calls.log` in that folder, and the tests read the
 * log to check the inputs the conditions built. Most tests rewrite an answer file between
 * evaluations, so each evaluation must call its API afresh rather than reuse an earlier result.
 */
package com.pelmevel.pca.ynw.conditions;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.interop.japi.YIFServerRunner;
import com.pelmevel.pca.ynw.prints.YNWEvaluateMultiShipToCondition;
import com.pelmevel.ycp.core.YCPContext;
import com.pelmevel.yfc.dom.YFCDocument;

/** The warehouse dynamic conditions, run as condition.&lt;Name&gt;; the APIs they call are answered from the data folder. */
class YNWConditionsTest {
	@TempDir Path data;

	@BeforeEach
	void dataFolder() { System.setProperty("pca.server.data", data.toString()); }

	private static Object eval(String name, String xml, Map<String, String> props) throws Exception {
		// `props` may be null. The two-argument overload passes null, which amounts to evaluating
		// with no properties.
		return YIFServerRunner.run(new YCPContext("admin", "test"), "condition", name, YFCDocument.getDocumentFor(xml), props);
	}

	private static Object eval(String name, String xml) throws Exception { return eval(name, xml, null); }

	/**
	 * The file name must be the API name plus `.xml`, because that is how the runner finds the
	 * answer for a call.
	 */
	private void answer(String api, String xml) throws Exception { Files.writeString(data.resolve(api + ".xml"), xml); }

	/**
	 * The log holds all calls made in this test's folder, not just the last one.
	 */
	private String log() throws Exception { return Files.readString(data.resolve("api-calls.log")); }

	@Test
	void areIsEnabledByTheServerProperty() throws Exception {
		System.setProperty("yfs.enableARE", "Y");
		// The condition reads the `yfs.enableARE` system property at evaluation time, so setting
		// it between calls changes the result.
		assertEquals(true, eval("YNWConditionEnableARE", "<Task/>"));
		System.setProperty("yfs.enableARE", "N");
		assertEquals(false, eval("YNWConditionEnableARE", "<Task/>"));
	}

	@Test
	void sedHoldNeedsAnItnAndACreatedSedHold() throws Exception {
		// This format string makes the same hold structure for Shipment or Load. `%1$s` is the
		// root name, `%2$s` is the ITN and `%3$s` is the hold status. An empty ITN or a status
		// other than 1100 makes the condition false.
		String holds = "<%1$s ITNNo=\"%2$s\"><%1$sHoldTypes><%1$sHoldType HoldType=\"SEDHold\" Status=\"%3$s\"/></%1$sHoldTypes></%1$s>";
		assertEquals(true, eval("YNWConditionCheckForSEDHold", String.format(holds, "Shipment", "ITN1", "1100")));
		assertEquals(true, eval("YNWConditionCheckForSEDHold", String.format(holds, "Load", "ITN1", "1100")));
		assertEquals(false, eval("YNWConditionCheckForSEDHold", String.format(holds, "Shipment", "", "1100")));
		assertEquals(false, eval("YNWConditionCheckForSEDHold", String.format(holds, "Shipment", "ITN1", "1300")));
	}

	@Test
	void packListLabelIsTagSerialByTheLabelFormat() throws Exception {
		answer("getLabelFormat", "<GetLabelFormat LabelFormatId=\"PACK_TAGSERIAL\"/>");
		assertEquals(true, eval("YNWDetermineLabelFormatForPackList", "<Shipment ShipNode=\"N1\" StationType=\"PACK\"/>"));
		// The log is passed as the failure message so a mismatch shows the actual request.
		assertTrue(log().contains("PrintDocumentId=\"PACKLIST\""), log());
		answer("getLabelFormat", "<GetLabelFormat LabelFormatId=\"PLAIN\"/>");
		assertEquals(false, eval("YNWDetermineLabelFormatForPackList", "<Shipment ShipNode=\"N1\"/>"));
	}

	@Test
	void putAwayIsRequiredWhenNoTaskExistsForTheLpn() throws Exception {
		answer("getTaskList", "<TaskList/>");
		// An empty task list means put-away is needed. The query's `SuggestedLPNNo` comes from the
		// receipt's `PalletId`.
		assertEquals(true, eval("YNWDeterminePutAwayRequired", "<Receipt ReceivingNode=\"N1\" PalletId=\"P9\" ReceivingDock=\"D1\"/>"));
		assertTrue(log().contains("SuggestedLPNNo=\"P9\""), log());
		answer("getTaskList", "<TaskList><Task TaskId=\"T1\"/></TaskList>");
		// A receipt carrying only `CaseId` is still answered by the task list, and one existing
		// task makes the result false.
		assertEquals(false, eval("YNWDeterminePutAwayRequired", "<Receipt ReceivingNode=\"N1\" CaseId=\"C1\"/>"));
	}

	@Test
	void labelConditionsNeedTheActivityPropertyAndAMatchingServiceActivity() throws Exception {
		String in = "<Shipment ServiceItemID=\"SVC1\" EnterpriseCode=\"DEFAULT\"/>";
		answer("getServiceActivityList", "<ServiceActivityList><ServiceActivity ActivityCode=\"RFID\"/></ServiceActivityList>");
		assertEquals(true, eval("YNWConditionForPrintRFIDLabels", in, Map.of("PRINT_RFID_LABELS", "RFID")));
		assertTrue(log().contains("ActivityCode=\"RFID\""), log());
		// The same input and answer give false when the property naming the activity code is
		// absent.
		assertEquals(false, eval("YNWConditionForPrintRFIDLabels", in), "no activity property");
		assertEquals(true, eval("YNWConditionForPrintSpecialLabel", in, Map.of("ActivityCodeForSpecialTicket", "TICKET")));
		// A shipment without `ServiceItemID` gives false even though the property is present.
		assertEquals(false, eval("YNWConditionForPrintSpecialLabel", "<Shipment/>", Map.of("ActivityCodeForSpecialTicket", "TICKET")));
		answer("getServiceActivityList", "<ServiceActivityList/>");
		assertEquals(false, eval("YNWConditionForPrintSpecialLabel", in, Map.of("ActivityCodeForSpecialTicket", "TICKET")));
	}

	@Test
	void internationalWhenTheCountriesDiffer() throws Exception {
		answer("getShipmentDetails", "<Shipment><FromAddress Country=\"US\"/><ToAddress Country=\"CA\"/></Shipment>");
		// A `Print` wrapper is looked through to the `Shipment` inside it. The result is true
		// because the from and to countries differ.
		assertEquals(true, eval("YNWConditionIsInternationalShipment", "<Print><Shipment ShipmentKey=\"S1\"/></Print>"));
		answer("getShipmentDetails", "<Shipment><FromAddress Country=\"US\"/><ToAddress Country=\"US\"/></Shipment>");
		assertEquals(false, eval("YNWConditionIsInternationalShipment", "<Shipment ShipmentKey=\"S1\"/>"));
		answer("getLoadDetails", "<Load><OriginAddress Country=\"US\"/><DestinationAddress Country=\"MX\"/></Load>");
		// A `Load` input is answered by `getLoadDetails`, and its origin and destination countries
		// are compared.
		assertEquals(true, eval("YNWConditionIsInternationalShipment", "<Load LoadKey=\"L1\"/>"));
	}

	@Test
	void partOfLoadWhenTheShipmentHasALoadShipment() throws Exception {
		answer("getShipmentDetails", "<Shipment><LoadShipments><LoadShipment LoadKey=\"L1\"/></LoadShipments></Shipment>");
		assertEquals(true, eval("YNWConditionIsPartOfLoad", "<Shipment ShipmentKey=\"S1\"/>"));
		answer("getShipmentDetails", "<Shipment/>");
		assertEquals(false, eval("YNWConditionIsPartOfLoad", "<Print><Shipment ShipmentKey=\"S1\"/></Print>"));
	}

	@Test
	void multiShipToWhenTheLoadsShipmentsGoToDifferentAddresses() throws Exception {
		// The first shipment always goes to A1, and `%s` sets the second. A2 makes the addresses
		// differ; A1 makes them match.
		String load = "<Load><LoadShipments><LoadShipment><Shipment ToAddressKey=\"A1\"/></LoadShipment>"
				+ "<LoadShipment><Shipment ToAddressKey=\"%s\"/></LoadShipment></LoadShipments></Load>";
		answer("getLoadDetails", String.format(load, "A2"));
		assertEquals(true, eval("YNWEvaluateMultiShipToCondition", "<Load LoadKey=\"L1\"/>"));
		answer("getLoadDetails", String.format(load, "A1"));
		assertEquals(false, eval("YNWEvaluateMultiShipToCondition", "<Print><Load LoadKey=\"L1\"/></Print>"));
	}

	@Test
	void theConditionsLeaveNoTemplateOfTheirOwnOnTheCallersEnvironment() throws Exception {
		answer("getShipmentDetails", "<Shipment><FromAddress Country=\"US\"/><ToAddress Country=\"CA\"/></Shipment>");
		answer("getLoadDetails", "<Load><OriginAddress Country=\"US\"/><DestinationAddress Country=\"MX\"/>"
				+ "<LoadShipments><LoadShipment><Shipment ToAddressKey=\"A1\"/></LoadShipment></LoadShipments></Load>");
		// All three conditions share one context, so any API template they set would still show on
		// it afterwards.
		YCPContext env = new YCPContext("admin", "test");
		YIFServerRunner.run(env, "condition", "YNWConditionIsInternationalShipment", YFCDocument.getDocumentFor("<Shipment ShipmentKey=\"S1\"/>"), null);
		YIFServerRunner.run(env, "condition", "YNWConditionIsPartOfLoad", YFCDocument.getDocumentFor("<Shipment ShipmentKey=\"S1\"/>"), null);
		YIFServerRunner.run(env, "condition", "YNWEvaluateMultiShipToCondition", YFCDocument.getDocumentFor("<Load LoadKey=\"L1\"/>"), null);
		assertNull(env.getApiTemplate("getShipmentDetails"));
		assertNull(env.getApiTemplate("getLoadDetails"));
	}

	@Test
	void oneMultiShipToConditionAnswersEachLoadAfresh() throws Exception {
		String load = "<Load><LoadShipments><LoadShipment><Shipment ToAddressKey=\"A1\"/></LoadShipment>"
				+ "<LoadShipment><Shipment ToAddressKey=\"%s\"/></LoadShipment></LoadShipments></Load>";
		// A single condition instance serves three loads in turn. Each result must follow the
		// current answer, not a value kept from the previous call.
		YNWEvaluateMultiShipToCondition condition = new YNWEvaluateMultiShipToCondition();
		YCPContext env = new YCPContext("admin", "test");
		answer("getLoadDetails", String.format(load, "A2"));
		assertTrue(condition.evaluateCondition(env, "YNWEvaluateMultiShipToCondition", Map.of(), YFCDocument.getDocumentFor("<Load LoadKey=\"L1\"/>").getDocument()));
		answer("getLoadDetails", String.format(load, "A1"));
		assertFalse(condition.evaluateCondition(env, "YNWEvaluateMultiShipToCondition", Map.of(), YFCDocument.getDocumentFor("<Load LoadKey=\"L2\"/>").getDocument()));
		// A load with no shipments counts as not multi-ship-to.
		answer("getLoadDetails", "<Load><LoadShipments/></Load>");
		assertFalse(condition.evaluateCondition(env, "YNWEvaluateMultiShipToCondition", Map.of(), YFCDocument.getDocumentFor("<Load LoadKey=\"L3\"/>").getDocument()));
	}
}
