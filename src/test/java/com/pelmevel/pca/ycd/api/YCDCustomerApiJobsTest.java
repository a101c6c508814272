/*
 * Calls YCDApiImpl APIs by name through the local API of YIFClientFactory, using one shared
 * context whose per-API templates shape the output. The standard APIs these call answer from XML
 * files that answer writes into a temporary folder named by pca.server.data. Some tests read
 * api-calls.log in that folder to see the input sent to a standard API. Refusals are checked
 * through the ErrorCode that code pulls from the exception's text. A few tests first insert rows
 * into the database.
 */
package com.pelmevel.pca.ycd.api;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;

/** Customer, region, shipment and invoice view APIs of YCDApiImpl, run by their API names; standard APIs answer from the data folder. */
class YCDCustomerApiJobsTest {
	/**
	 * Shared by every test, so a template set on it stays until it is replaced or set to null, as
	 * some tests do before calling without one.
	 */
	static final YFSContext CTX = new YFSContext("admin", "test");
	@TempDir Path data;
	/**
	 * The value pca.server.data had before the test, restored afterwards.
	 */
	String before;

	@BeforeAll
	static void serverProperty() { System.setProperty("ycd.FTC_BackOrderFromNode_ModifyTS_Tolerance", "1000"); } // YCDUtils reads it on load

	@BeforeEach
	void dataFolder() { before = System.setProperty("pca.server.data", data.toString()); }

	@AfterEach
	void restore() { if (before == null) System.clearProperty("pca.server.data"); else System.setProperty("pca.server.data", before); }

	/**
	 * A null template leaves whatever template the shared context already holds for that API.
	 */
	static YFCElement api(String name, String xml, String template) throws Exception {
		if (template != null) CTX.setApiTemplate(name, YFCDocument.getDocumentFor(template).getDocument());
		Document out = YIFClientFactory.getInstance().getLocalApi().invoke(CTX, name, YFCDocument.getDocumentFor(xml).getDocument());
		return YFCDocument.getDocumentFor(out).getDocumentElement();
	}

	/**
	 * The greedy leading .* with (?s) takes the last ErrorCode="…" in the text, across lines. For
	 * example, text containing ErrorCode="YFS10013" yields YFS10013. With no ErrorCode, the whole
	 * string comes back unchanged and the assertion fails.
	 */
	static String code(Exception e) { return e.toString().replaceAll("(?s).*ErrorCode=\"(\\w+)\".*", "$1"); }

	void answer(String file, String xml) throws Exception { Files.writeString(data.resolve(file + ".xml"), xml); }

	@Test
	void shipmentLinesAreSortedByItemWithBundleComponentsAfterTheirParent() throws Exception {
		// The placeholders are the shipment line key, order line key, extra order line attributes,
		// item ID and extra order line content.
		String line = "<ShipmentLine ShipmentLineKey=\"%s\"><Order EnterpriseCode=\"E\" DocumentType=\"0001\"/>"
				+ "<OrderLine OrderLineKey=\"%s\" %s><Item ItemID=\"%s\"/>%s</OrderLine></ShipmentLine>";
		// SL1 holds ZED, SL2 is the bundle parent MID, and SL3 holds ACE with OL2 as its bundle
		// parent.
		answer("getShipmentDetails", "<Shipment ShipmentKey=\"S1\"><ShipmentLines>" + String.format(line, "SL1", "OL1", "", "ZED", "")
				+ String.format(line, "SL2", "OL2", "IsBundleParent=\"Y\"", "MID", "")
				+ String.format(line, "SL3", "OL3", "", "ACE", "<BundleParentLine OrderLineKey=\"OL2\"/>") + "</ShipmentLines></Shipment>");
		YFCElement out = api("getSortedShipmentDetails", "<Shipment ShipmentKey=\"S1\"/>",
				"<Shipment ShipmentKey=\"\"><ShipmentLines><ShipmentLine ShipmentLineKey=\"\"/></ShipmentLines></Shipment>");
		StringBuilder order = new StringBuilder();
		for (YFCElement l : out.getChildElement("ShipmentLines").getChildren()) order.append(l.getAttribute("ShipmentLineKey")).append(' ');
		// Sorting by item alone would put ACE first, but SL3 follows its parent SL2 (MID), and ZED
		// comes last.
		assertEquals("SL2 SL3 SL1 ", order.toString());
		// An input rooted at Order instead of Shipment is refused with YFS10013.
		assertEquals("YFS10013", code(assertThrows(Exception.class, () -> api("getSortedShipmentDetails", "<Order/>", null))));
	}

	@Test
	void aChildOfATypeNotForSortingIsListedOnceAmongTheRoots() throws Exception {
		try (java.sql.Connection c = com.pelmevel.yfc.dblayer.YFCDBContext.openConnection(); java.sql.Statement st = c.createStatement()) {
			// Both relationship types are for document type 0001, the orders' type. Only
			// SRT_ACCESSORY has CONSIDER_FOR_SORTING set to Y.
			st.execute("INSERT INTO YFS_LINE_RELATIONSHIP_TYPE (LINE_RELATIONSHIP_TYPE_KEY, RELATIONSHIP_TYPE, CONSIDER_FOR_SORTING, DOCUMENT_TYPE)"
					+ " VALUES ('SRT-1', 'SRT_WARRANTY', 'N', '0001'), ('SRT-2', 'SRT_ACCESSORY', 'Y', '0001')");
		}
		String line = "<ShipmentLine ShipmentLineKey=\"%s\"><Order EnterpriseCode=\"E\" DocumentType=\"0001\"/>"
				+ "<OrderLine OrderLineKey=\"%s\"><Item ItemID=\"%s\"/>%s</OrderLine></ShipmentLine>";
		String rel = "<OrderLineRelationship RelationshipType=\"%s\" ParentOrderLineKey=\"OLP\" ChildOrderLineKey=\"%s\"/>";
		// SLP (MID) is the parent of OLC by warranty and OLD by accessory. SLC holds ACE, SLD
		// holds BEE, and SLR holds ZED with no relationships.
		answer("getShipmentDetails", "<Shipment ShipmentKey=\"S2\"><ShipmentLines>"
				+ String.format(line, "SLP", "OLP", "MID", "<ChildOrderLineRelationships>" + String.format(rel, "SRT_WARRANTY", "OLC")
						+ String.format(rel, "SRT_ACCESSORY", "OLD") + "</ChildOrderLineRelationships>")
				+ String.format(line, "SLC", "OLC", "ACE", "<ParentOrderLineRelationships>" + String.format(rel, "SRT_WARRANTY", "OLC")
						+ "</ParentOrderLineRelationships>")
				+ String.format(line, "SLD", "OLD", "BEE", "<ParentOrderLineRelationships>" + String.format(rel, "SRT_ACCESSORY", "OLD")
						+ "</ParentOrderLineRelationships>")
				+ String.format(line, "SLR", "OLR", "ZED", "") + "</ShipmentLines></Shipment>");
		YFCElement out = api("getSortedShipmentDetails", "<Shipment ShipmentKey=\"S2\"/>",
				"<Shipment ShipmentKey=\"\"><ShipmentLines><ShipmentLine ShipmentLineKey=\"\"/></ShipmentLines></Shipment>");
		StringBuilder order = new StringBuilder();
		for (YFCElement l : out.getChildElement("ShipmentLines").getChildren()) order.append(l.getAttribute("ShipmentLineKey")).append(' ');
		// OLC's warranty link is not for sorting, so SLC is sorted as a root by ACE ahead of MID,
		// and it appears only once. SLD's accessory link keeps it right after SLP even though BEE
		// sorts before MID.
		assertEquals("SLC SLP SLD SLR ", order.toString());
	}

	@Test
	void theContactsDefaultPaymentMethodWinsOverTheCustomers() throws Exception {
		// The customer's own default is CUST, and contact CC1's default is CONTACT.
		answer("getCustomerDetails", "<Customer CustomerKey=\"C1\"><CustomerPaymentMethodList>"
				+ "<CustomerPaymentMethod PaymentKey=\"CUST\" IsDefaultMethod=\"Y\"/></CustomerPaymentMethodList>"
				+ "<CustomerContactList><CustomerContact CustomerContactID=\"CC1\"><CustomerPaymentMethodList>"
				+ "<CustomerPaymentMethod PaymentKey=\"CONTACT\" IsDefaultMethod=\"Y\"/></CustomerPaymentMethodList></CustomerContact>"
				+ "</CustomerContactList></Customer>");
		YFCElement out = api("getCustomerPaymentMethodList", "<Customer CustomerKey=\"C1\"><CustomerContact CustomerContactID=\"CC1\"/></Customer>",
				"<CustomerPaymentMethodList><CustomerPaymentMethod PaymentKey=\"\" IsDefaultMethod=\"\"/></CustomerPaymentMethodList>");
		YFCElement first = out.getFirstChildElement(), second = (YFCElement) first.getNextSibling();
		assertEquals("CONTACT", first.getAttribute("PaymentKey"));
		assertEquals("Y", first.getAttribute("IsDefaultMethod"));
		assertEquals("CUST", second.getAttribute("PaymentKey"));
		// The customer's method loses its default flag, leaving one default in the list.
		assertEquals("", second.getAttribute("IsDefaultMethod"));
		// With the context's template cleared, the next call falls back to the server's template
		// file.
		CTX.setApiTemplate("getCustomerPaymentMethodList", (Document) null);
		YFCElement customers = api("getCustomerPaymentMethodList", "<Customer CustomerKey=\"C1\"/>", null);
		assertEquals("CUST", customers.getFirstChildElement().getAttribute("PaymentKey"), "the server's template file, the customer's own methods");
		// Without a contact in the input, only the customer's single method is listed.
		assertEquals(1, customers.getChildNodes().getLength());
	}

	@Test
	void aFailedCustomerDetailsCallIsNoEmptyPaymentMethodList() throws Exception {
		// The answer is unclosed XML, so the standard call fails and the failure must reach the
		// caller.
		answer("getCustomerDetails", "<Customer CustomerKey=\"C1\">");
		assertThrows(Exception.class, () -> api("getCustomerPaymentMethodList", "<Customer CustomerKey=\"C1\"/>",
				"<CustomerPaymentMethodList><CustomerPaymentMethod PaymentKey=\"\"/></CustomerPaymentMethodList>"));
	}

	@Test
	void statesAreListedUnderTheCountryOfTheSchema() throws Exception {
		// The country answer holds R-US and the state answer holds R-MA, both under schema RS1.
		answer("getRegionList.Country", "<Regions><RegionSchema RegionSchemaKey=\"RS1\"><Region RegionKey=\"R-US\"/></RegionSchema></Regions>");
		answer("getRegionList.State", "<Regions><RegionSchema RegionSchemaKey=\"RS1\"><Region RegionKey=\"R-MA\"/></RegionSchema></Regions>");
		YFCElement out = api("getStateRegionList", "<Region RegionSchemaKey=\"RS1\" Country=\"US\"/>", "<Regions/>");
		assertEquals("R-MA", out.getChildElement("RegionSchema").getChildElement("Region").getAttribute("RegionKey"));
		String log = Files.readString(data.resolve("api-calls.log"));
		// The last getRegionList entry is the state lookup, which must use the country found first
		// as its parent.
		String states = log.substring(log.lastIndexOf(" getRegionList\n"));
		assertTrue(states.contains("ParentRegionKey=\"R-US\"") && states.contains("RegionLevelName=\"State\""), states);
		// Without a Country, the input is refused with YFS10013.
		assertEquals("YFS10013", code(assertThrows(Exception.class, () -> api("getStateRegionList", "<Region RegionSchemaKey=\"RS1\"/>", null))));
	}

	@Test
	void theInvoiceBalanceIsWhatIsLeftToCollect() throws Exception {
		answer("getOrderInvoiceDetails", "<OrderInvoice><InvoiceHeader TotalAmount=\"100\" AmountCollected=\"40\"/></OrderInvoice>");
		YFCElement out = api("getCompleteOrderInvoiceDetails", "<GetOrderInvoiceDetails InvoiceKey=\"I1\"/>",
				"<OrderInvoice><InvoiceHeader Balance=\"\"/></OrderInvoice>");
		// The balance is 100 minus 40 collected, that is 60.
		assertEquals(60.0, out.getChildElement("InvoiceHeader").getDoubleAttribute("Balance"));
		// A root other than GetOrderInvoiceDetails is refused with YFS10013.
		assertEquals("YFS10013", code(assertThrows(Exception.class, () -> api("getCompleteOrderInvoiceDetails", "<OrderInvoice/>", null))));
	}

	@Test
	void theDefaultBillToIsTakenFromTheAdditionalAddressMarkedSo() throws Exception {
		// Only the second additional address, Bea's, is marked as the default bill-to.
		String customer = "<Customer CustomerKey=\"CD1\"><CustomerAdditionalAddressList>"
				+ "<CustomerAdditionalAddress IsDefaultBillTo=\"N\"><PersonInfo FirstName=\"Al\"/></CustomerAdditionalAddress>"
				+ "<CustomerAdditionalAddress IsDefaultBillTo=\"Y\"><PersonInfo FirstName=\"Bea\"/></CustomerAdditionalAddress>"
				+ "</CustomerAdditionalAddressList></Customer>";
		String tmpl = "<Customer CustomerKey=\"\"><DefaultBillToAddress><PersonInfo FirstName=\"\"/></DefaultBillToAddress></Customer>";
		answer("getCustomerDetails", customer);
		YFCElement one = api("getCompleteCustomerDetails", "<Customer CustomerKey=\"CD1\"/>", tmpl);
		assertEquals("Bea", one.getChildElement("DefaultBillToAddress").getChildElement("PersonInfo").getAttribute("FirstName"));
		answer("getCustomerList", "<CustomerList>" + customer + "</CustomerList>");
		// The list API must fill the default bill-to of each customer just as the details API
		// does.
		YFCElement list = api("getCompleteCustomerList", "<Customer/>", "<CustomerList>" + tmpl + "</CustomerList>");
		assertEquals("Bea", list.getChildElement("Customer").getChildElement("DefaultBillToAddress").getChildElement("PersonInfo")
				.getAttribute("FirstName"));
		assertNull(list.getChildElement("Customer").getChildElement("CustomerAdditionalAddressList"), "trimmed to the caller's template");
		// The context's template is cleared so that the server's template file shapes the plain
		// call.
		CTX.setApiTemplate("getCompleteCustomerDetails", (Document) null);
		YFCElement plain = api("getCompleteCustomerDetails", "<Customer/>", null);
		assertEquals("Bea", plain.getChildElement("DefaultBillToAddress").getChildElement("PersonInfo").getAttribute("FirstName"));
		assertNull(plain.getChildElement("CustomerAdditionalAddressList"), "trimmed to the server's template file");
	}

	@Test
	void aKnownCustomerIsAccessibleAnUnknownOneIsRefused() throws Exception {
		// The customer is inserted directly as a database row, so the lookup finds it without any
		// answer file.
		com.pelmevel.yfc.dblayer.YFCEntity c = com.pelmevel.shared.dbclasses.YFS_CustomerDBHome.getInstance().newEntity(CTX);
		c.set("CUSTOMER_KEY", "CA-1");
		c.set("CUSTOMER_ID", "CA-ID");
		c.set("ORGANIZATION_CODE", "CA-ORG");
		c.insert();
		YFCElement out = api("getCustomerAccessibility", "<Customer CustomerID=\"CA-ID\" OrganizationCode=\"CA-ORG\"/>", null);
		assertEquals("Y", out.getAttribute("UserAccess"));
		assertEquals("Y", out.getAttribute("TeamAccess"));
		// An unknown customer key is refused with YCP0165 rather than answered with N flags.
		assertEquals("YCP0165", code(assertThrows(Exception.class, () -> api("getCustomerAccessibility", "<Customer CustomerKey=\"NONE\"/>", null))));
	}

	@Test
	void aShipmentLineWithoutItsOrderLineIsKeptAfterTheSortedOnes() throws Exception {
		// SL9 has no Order or OrderLine, so it has no item to sort by.
		answer("getShipmentDetails", "<Shipment ShipmentKey=\"S2\"><ShipmentLines><ShipmentLine ShipmentLineKey=\"SL9\"/>"
				+ "<ShipmentLine ShipmentLineKey=\"SL1\"><Order EnterpriseCode=\"E\" DocumentType=\"0001\"/><OrderLine OrderLineKey=\"OL1\">"
				+ "<Item ItemID=\"ACE\"/></OrderLine></ShipmentLine></ShipmentLines></Shipment>");
		YFCElement out = api("getSortedShipmentDetails", "<Shipment ShipmentKey=\"S2\"/>",
				"<Shipment ShipmentKey=\"\"><ShipmentLines><ShipmentLine ShipmentLineKey=\"\"/></ShipmentLines></Shipment>");
		StringBuilder order = new StringBuilder();
		for (YFCElement l : out.getChildElement("ShipmentLines").getChildren()) order.append(l.getAttribute("ShipmentLineKey")).append(' ');
		// SL9 is listed first in the answer but ends up after the sorted SL1.
		assertEquals("SL1 SL9 ", order.toString());
	}

	@Test
	void anInvoiceTemplateWithoutItsHeaderIsAnswered() throws Exception {
		answer("getOrderInvoiceDetails", "<OrderInvoice InvoiceKey=\"I1\"><InvoiceHeader TotalAmount=\"100\"/></OrderInvoice>");
		// The template asks for no InvoiceHeader, yet the call must still answer with the invoice
		// key.
		YFCElement out = api("getCompleteOrderInvoiceDetails", "<GetOrderInvoiceDetails InvoiceKey=\"I1\"/>", "<OrderInvoice InvoiceKey=\"\"/>");
		assertEquals("I1", out.getAttribute("InvoiceKey"));
	}
}
