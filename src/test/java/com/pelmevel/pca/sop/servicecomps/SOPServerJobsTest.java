/*
 * Runs store-operations user exits and APIs in process with one shared admin context. Before a
 * call, a test seeds rows through entity homes or writes a canned answer file into the server data
 * folder. api sends an XML string through the local API client and parses the reply back into an
 * element, while ue runs an exit interface through the server runner. Rows inserted with row are
 * not deleted by this class.
 */
package com.pelmevel.pca.sop.servicecomps;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.interop.japi.YIFServerRunner;
import com.pelmevel.shared.dbclasses.YFS_ItemDBHome;
import com.pelmevel.shared.dbclasses.YFS_Person_InfoDBHome;
import com.pelmevel.shared.dbclasses.YFS_RulesDBHome;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;

/** The store-operations user exits and services, run through the server stand-in. */
class SOPServerJobsTest {

	/**
	 * One context is shared by every helper call and every row insert in the class.
	 */
	static final YFSContext CTX = new YFSContext("admin", "test");

	static YFCElement api(String name, String xml) throws Exception {
		// Converts the XML string to a DOM document, invokes the named API on the local client and
		// wraps the returned DOM again, so tests can navigate it with YFCElement accessors.
		Document out = YIFClientFactory.getInstance().getLocalApi().invoke(CTX, name, YFCDocument.getDocumentFor(xml).getDocument());
		return YFCDocument.getDocumentFor(out).getDocumentElement();
	}

	static YFCElement ue(String iface, String xml) throws Exception {
		// Runs the exit under the "ue" kind and prefixes the interface name with the exits'
		// package. The result is cast to YFCDocument, so the runner must return one for exits.
		YFCDocument out = (YFCDocument) YIFServerRunner.run(CTX, "ue", "com.pelmevel.pca.sop.japi.ue." + iface, YFCDocument.getDocumentFor(xml));
		return out.getDocumentElement(); // the exit's own answer
	}

	static void row(YFCEntity e, String... colValues) {
		// Takes alternating column names and values, so an odd-length list ends in an
		// ArrayIndexOutOfBoundsException on the last name. The row is inserted only after every
		// pair is set.
		for (int i = 0; i < colValues.length; i += 2) e.set(colValues[i], colValues[i + 1]);
		e.insert();
	}

	@Test
	void creditCardExitListsTheOrdersAndAccuracyIsFixed() throws Exception {
		// The folder defaults to server-data under the working directory unless pca.server.data is
		// set. mkdirs makes sure it exists before the answer file is written.
		File data = new File(System.getProperty("pca.server.data", "server-data"));
		data.mkdirs();
		File list = new File(data, "getOrderList.xml");
		// The credit card exit and getOrderOnCreditCard are both expected to answer with this
		// canned order list. The file is deleted in finally so later calls do not read it.
		Files.writeString(list.toPath(), "<OrderList><Order OrderNo=\"CC-1\"/></OrderList>");
		try {
			YFCElement out = ue("SOPGetCreditCardInfoUE", "<Order><PaymentMethod CreditCardNo=\"4111\"/></Order>");
			assertEquals("CC-1", out.getChildElement("Order").getAttribute("OrderNo"));
			assertEquals("CC-1", api("getOrderOnCreditCard", "<Order/>").getChildElement("Order").getAttribute("OrderNo"));
		} finally {
			list.delete();
		}
		// Accuracy is checked after the answer file is gone, with an empty PhysicalCount element
		// as input.
		assertEquals("95.00%", ue("SOPGetPhysicalCountAccuracyUE", "<PhysicalCount/>").getAttribute("AccuracyValue"));
	}

	@Test
	void delayedPickGetsTheShipToPerson() throws Exception {
		// The person-info row keyed SOP-P1 is the one the shipment's ToAddressKey points to. Its
		// FIRST_NAME and ADDRESS_LINE1 come back as FirstName and Address1 on the returned
		// Shipment.
		row(YFS_Person_InfoDBHome.getInstance().newEntity(CTX), "PERSON_INFO_KEY", "SOP-P1", "FIRST_NAME", "Ann", "LAST_NAME", "Lee",
				"ADDRESS_LINE1", "1 Elm St", "DAY_PHONE", "555");
		YFCElement out = api("getCustomerInfoForDelayedCustomerPick", "<Consolidation><Shipment ToAddressKey=\"SOP-P1\"/></Consolidation>");
		assertEquals("Ann", out.getChildElement("Shipment").getAttribute("FirstName"));
		assertEquals("1 Elm St", out.getChildElement("Shipment").getAttribute("Address1"));
		// Without a Shipment child the API still answers, and the answer's root is named
		// MonitorConsolidation rather than Consolidation.
		assertEquals("MonitorConsolidation", api("getCustomerInfoForDelayedCustomerPick", "<Consolidation/>").getTagName());
	}

	@Test
	void delayedPickWithoutTheShipToPersonKeepsTheShipment() throws Exception {
		// Covers a ToAddressKey with no matching person row and a shipment with no ToAddressKey at
		// all. In both cases the shipment keeps its ShipmentNo and gets no person attributes.
		for (String ship : new String[] { "<Shipment ShipmentNo=\"S9\" ToAddressKey=\"SOP-NONE\"/>", "<Shipment ShipmentNo=\"S9\"/>" }) {
			YFCElement out = api("getCustomerInfoForDelayedCustomerPick", "<Consolidation>" + ship + "</Consolidation>");
			assertEquals("S9", out.getChildElement("Shipment").getAttribute("ShipmentNo"));
			assertFalse(out.getChildElement("Shipment").hasAttribute("FirstName"));
		}
	}

	@Test
	void anAdjustmentWorthMoreThanTheStoreLimitIsFlagged() throws Exception {
		row(YFS_ItemDBHome.getInstance().newEntity(CTX), "ITEM_KEY", "SOP-I1", "ITEM_ID", "SOPITEM", "ORGANIZATION_CODE", "SOPORG",
				"UOM", "EACH", "DESCRIPTION", "Lamp");
		// UNIT_COST is set as a double after the insert, through a fresh select by primary key
		// followed by update.
		YFCEntity item = YFS_ItemDBHome.getInstance().selectWithPK(CTX, "SOP-I1");
		item.set("UNIT_COST", 12.5);
		item.update();
		// This rule row gives ship node SOPNODE an adjustment alert limit of 100.
		row(YFS_RulesDBHome.getInstance().newEntity(CTX), "RULES_KEY", "SOP-R1", "ORGANIZATION_CODE", "SOPNODE",
				"RULE_SET_FIELD_NAME", "STORE_ADJ_ALERT_LIMIT", "RULE_SET_VALUE", "100");
		String in = "<YantraXML><XML AdjustmentType=\"ADJUSTMENT\" ShipNode=\"SOPNODE\" ReasonCode=\"DAMAGED\" ItemID=\"SOPITEM\""
				+ " Organization=\"SOPORG\" UnitOfMeasure=\"EACH\" Quantity=\"%s\"/></YantraXML>";
		// A quantity of -10 at unit cost 12.5 is worth -125 and is flagged, so the negative sign
		// does not keep it under the limit of 100. The item's description is also copied onto the
		// element. A quantity of 2 is worth 25 and leaves the flag empty.
		YFCElement high = api("checkAdjVarianceAboveThreshold", String.format(in, "-10"));
		assertEquals("Y", high.getChildElement("XML").getAttribute("AdjustmentValueAboveThreshold"));
		assertEquals("Lamp", high.getChildElement("XML").getAttribute("ItemDescription"));
		assertEquals("", api("checkAdjVarianceAboveThreshold", String.format(in, "2")).getChildElement("XML")
				.getAttribute("AdjustmentValueAboveThreshold"));
	}

	@Test
	void anAdjustmentOfAnItemWithoutItsRowIsNotFlagged() throws Exception {
		// A separate node and rule key keep this case apart from the flagged one. With no item row
		// for NOSUCHITEM, the same -10 quantity leaves the flag empty.
		row(YFS_RulesDBHome.getInstance().newEntity(CTX), "RULES_KEY", "SOP-R2", "ORGANIZATION_CODE", "SOPNODE2",
				"RULE_SET_FIELD_NAME", "STORE_ADJ_ALERT_LIMIT", "RULE_SET_VALUE", "100");
		YFCElement out = api("checkAdjVarianceAboveThreshold", "<YantraXML><XML AdjustmentType=\"ADJUSTMENT\" ShipNode=\"SOPNODE2\" ReasonCode=\"DAMAGED\""
				+ " ItemID=\"NOSUCHITEM\" Organization=\"SOPORG\" UnitOfMeasure=\"EACH\" Quantity=\"-10\"/></YantraXML>");
		assertEquals("", out.getChildElement("XML").getAttribute("AdjustmentValueAboveThreshold"));
	}
}
