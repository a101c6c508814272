/*
 * Calls the warehouse print data services directly on a server context and checks the documents
 * they return. Before each test the pca.server.data property is pointed at a fresh temporary
 * folder, and it is put back afterwards. The answer files that the services' API calls read are
 * written there, keyed by API name and, for container details, by container key. containerDetails
 * digs the first container's ContainerDetails out of the result, and items lists its ItemIDs in
 * order.
 */
package com.pelmevel.pca.ynw.prints;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.ycp.core.YCPContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;

/** The warehouse print data services, run on a server context; the APIs they call are answered from the data folder. */
class YNWPrintDataServicesTest {
	static final YCPContext CTX = new YCPContext("admin", "test");
	@TempDir Path data;
	String before;

	@BeforeEach
	void dataFolder() { before = System.setProperty("pca.server.data", data.toString()); }

	@AfterEach
	void restore() { if (before == null) System.clearProperty("pca.server.data"); else System.setProperty("pca.server.data", before); }

	private void answer(String file, String xml) throws Exception { Files.writeString(data.resolve(file + ".xml"), xml); }

	private static YFCElement containerDetails(String xml) {
		YFCDocument out = YFCDocument.getDocumentFor(new YNWGetContainerDetailElements().getContainerDetailElements(CTX,
				YFCDocument.getDocumentFor(xml).getDocument()));
		// Assumes the result has a Containers/Container/ContainerDetails path; a missing element
		// would fail here with a NullPointerException.
		return out.getDocumentElement().getChildElement("Containers").getChildElement("Container").getChildElement("ContainerDetails");
	}

	private static String items(YFCElement details) {
		StringBuilder s = new StringBuilder();
		for (YFCElement d : details.getChildren()) s.append(d.getAttribute("ItemID")).append(' ');
		return s.toString().trim();
	}

	@Test
	void aContainerFlaggedWithOtherContainersButWithoutChildrenKeepsItsOwnDetails() throws Exception {
		String top = "<Shipment><Containers><Container ShipmentContainerKey=\"C0\" HasOtherContainers=\"Y\">"
				+ "<ContainerDetails TotalNumberOfRecords=\"1\"><ContainerDetail ItemID=\"OWN\"/></ContainerDetails>%s</Container></Containers></Shipment>";
		// E1 claims other containers but has an empty ChildContainers list.
		answer("getShipmentContainerDetails.E1", "<Container ShipmentContainerKey=\"E1\" HasOtherContainers=\"Y\"><ChildContainers/></Container>");
		// The first pass gives C0 no children at all; the second gives it child E1, which itself
		// has none.
		for (String children : new String[] { "", "<ChildContainers><ChildContainer ShipmentContainerKey=\"E1\" HasOtherContainers=\"Y\"/></ChildContainers>" }) {
			// The preemptive 20-second timeout makes the test fail instead of hanging if the
			// lookup never ends; in both passes only the container's own detail and a count of 1
			// must remain.
			YFCElement details = assertTimeoutPreemptively(Duration.ofSeconds(20), () -> containerDetails(String.format(top, children)));
			assertEquals("OWN", items(details));
			assertEquals("1", details.getAttribute("TotalNumberOfRecords"));
		}
	}

	@Test
	void nestedContainerDetailsAreMergedOnceAndCounted() throws Exception {
		// Tree used here: C0 holds OWN and child C1; C1 holds leaf L1 (R1), D1 and leaf L3 (R3);
		// D1 holds leaf L2 (R2) and has empty details of its own.
		answer("getShipmentContainerDetails.C1", "<Container ShipmentContainerKey=\"C1\" HasOtherContainers=\"Y\"><ChildContainers>"
				+ "<ChildContainer ShipmentContainerKey=\"L1\" HasOtherContainers=\"N\"><ContainerDetails><ContainerDetail ItemID=\"R1\"/></ContainerDetails></ChildContainer>"
				+ "<ChildContainer ShipmentContainerKey=\"D1\" HasOtherContainers=\"Y\"><ContainerDetails/></ChildContainer>"
				+ "<ChildContainer ShipmentContainerKey=\"L3\" HasOtherContainers=\"N\"><ContainerDetails><ContainerDetail ItemID=\"R3\"/></ContainerDetails></ChildContainer>"
				+ "</ChildContainers></Container>");
		answer("getShipmentContainerDetails.D1", "<Container ShipmentContainerKey=\"D1\" HasOtherContainers=\"Y\"><ChildContainers>"
				+ "<ChildContainer ShipmentContainerKey=\"L2\" HasOtherContainers=\"N\"><ContainerDetails><ContainerDetail ItemID=\"R2\"/></ContainerDetails></ChildContainer>"
				+ "</ChildContainers></Container>");
		YFCElement details = containerDetails("<Shipment><Containers><Container ShipmentContainerKey=\"C0\" HasOtherContainers=\"Y\">"
				+ "<ContainerDetails TotalNumberOfRecords=\"1\"><ContainerDetail ItemID=\"OWN\"/></ContainerDetails>"
				+ "<ChildContainers><ChildContainer ShipmentContainerKey=\"C1\" HasOtherContainers=\"Y\"/></ChildContainers></Container></Containers></Shipment>");
		// Expected in tree order with D1's child placed between L1 and L3, each once, and the
		// count raised from 1 to 1 + 3 = 4.
		assertEquals("OWN R1 R2 R3", items(details));
		assertEquals("4", details.getAttribute("TotalNumberOfRecords"));
	}

	@Test
	void aWaveSummaryAskedWithoutAWaveNumberGivesItsInputBack() throws Exception {
		org.w3c.dom.Document in = YFCDocument.getDocumentFor("<WaveSummary Node=\"N1\"/>").getDocument();
		// assertSame requires the very input document back when no WaveNo is given, and the absent
		// call log shows that no API was called.
		assertSame(in, new YNWGetDataForWaveSummary().getDataForWaveSummary(CTX, in));
		assertFalse(Files.exists(data.resolve("api-calls.log")), "no getWaveSummary asked for an empty wave");
	}

	@Test
	void xrefItemDetailsCarryTheShipmentsEnterprise() throws Exception {
		// The detail's EnterpriseCode is expected to come from the container's Shipment element.
		answer("getShipmentContainerDetails.XR1", "<Container ShipmentContainerKey=\"XR1\"><Shipment EnterpriseCode=\"ENT1\" ShipNode=\"NODE1\" BuyerOrganizationCode=\"BUY1\"/>"
				+ "<ContainerDetails><ContainerDetail ItemID=\"I1\" UnitOfMeasure=\"EACH\" QuantityPlaced=\"1\"/></ContainerDetails></Container>");
		YFCElement detail = YFCDocument.getDocumentFor(new YNWgetXrefItemDetails().callGetXrefItemDetails(CTX,
				YFCDocument.getDocumentFor("<Container ShipmentContainerKey=\"XR1\"/>").getDocument())).getDocumentElement().getChildElement("ContainerDetail");
		assertEquals("ENT1", detail.getAttribute("EnterpriseCode"));
	}

	@Test
	void plainPricesOfAShipmentKeepTheirCents() throws Exception {
		// Prices are expected to lose trailing zeros only: 12.50 becomes 12.5, 10 stays 10 and
		// UnitCost 3.75 is unchanged; the second line has no Item element.
		YFCElement shipment = YFCDocument.getDocumentFor(new convertNumberFormat().getNumberFormat(CTX, YFCDocument.getDocumentFor(
				"<Shipment><ShipmentLines><ShipmentLine><OrderLine><LinePriceInfo UnitPrice=\"12.50\"/><Item><PrimaryInformation UnitCost=\"3.75\"/></Item>"
				+ "</OrderLine></ShipmentLine><ShipmentLine><OrderLine><LinePriceInfo UnitPrice=\"10\"/></OrderLine></ShipmentLine></ShipmentLines></Shipment>")
				.getDocument())).getDocumentElement();
		String prices = "";
		for (YFCElement e : shipment.getElementsByTagName("LinePriceInfo")) prices += e.getAttribute("UnitPrice") + " ";
		assertEquals("12.5 10", prices.trim());
		assertEquals("3.75", shipment.getElementsByTagName("PrimaryInformation").item(0).getAttribute("UnitCost"));
	}
}
