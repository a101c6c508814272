/*
 * Runs the demo user exits through YIFServerRunner.run with "ue" and the interface name, then
 * checks the element each exit returns. Each call uses a fresh admin context built by ctx. The
 * label reprint exit is instead fetched with YIFLocalApi.userExitFor and its method is called
 * directly. The appeasement test points pca.server.data at a temporary folder and reads
 * api-calls.log to see the charges sent.
 */
package com.pelmevel.pca.ycd.demo;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.interop.japi.YIFLocalApi;
import com.pelmevel.interop.japi.YIFServerRunner;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycs.japi.ue.YCSreprintCarrierLabelUserExit;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;

/** The demo user exits, each invoked by the interface its callers name, on an input made here. */
class YCDDemoUserExitsTest {

	/**
	 * A new context per call keeps templates or state from carrying over between exits.
	 */
	static YFSContext ctx() { return new YFSContext("admin", "test"); }

	/** Runs invokeUE for the interface and returns the exit's answer (invokeUE's own answer). */
	static YFCElement ue(String iface, String xml) throws Exception {
		// The runner's result is cast to YFCDocument, so an exit answering another type fails
		// here.
		YFCDocument out = (YFCDocument) YIFServerRunner.run(ctx(), "ue", iface, YFCDocument.getDocumentFor(xml));
		return out.getDocumentElement();
	}

	/**
	 * The package prefix of the demo exits.
	 */
	private static final String YCD = "com.pelmevel.pca.ycd.japi.ue.";

	@Test
	void verifyAddressUppercasesAbbreviatesAndChecksTheZip() throws Exception {
		// "12 Main Street" is expected back as "12 MAIN ST", as a single verified record for the
		// five-digit zip.
		YFCElement ok = ue(YCD + "YCDVerifyAddressWithAVSUE", "<PersonInfo AddressLine1=\"12 Main Street\" ZipCode=\"02148\" Country=\"US\"/>");
		assertEquals("1", ok.getAttribute("TotalNumberOfRecords"));
		assertEquals("12 MAIN ST", ok.getChildElement("PersonInfo").getAttribute("AddressLine1"));
		assertEquals("VERIFIED", ok.getChildElement("PersonInfo").getAttribute("AVSReturnCode"));

		// A zip of letters fails, and the answer also carries verification messages.
		YFCElement bad = ue(YCD + "YCDVerifyAddressWithAVSUE", "<PersonInfo AddressLine1=\"1 Oak Avenue\" ZipCode=\"ABC\" Country=\"US\"/>");
		assertEquals("FAILED", bad.getChildElement("PersonInfo").getAttribute("AVSReturnCode"));
		assertNotNull(bad.getChildElement("AddressVerificationResponseMessages"));

		// This address is answered with three candidate records.
		YFCElement many = ue(YCD + "YCDVerifyAddressWithAVSUE", "<PersonInfo AddressLine1=\"Ames Pond Drive\" ZipCode=\"01876\" Country=\"US\"/>");
		assertEquals("3", many.getAttribute("TotalNumberOfRecords"));
	}

	private static String allowed(YFCElement root) {
		YFCElement p = root.getElementsByTagName("PrimaryInformation").item(0);
		// The flags read in the order Delivery, Shipping, Pickup, so "NYN" means shipping only.
		return p.getAttribute("IsDeliveryAllowed") + p.getAttribute("IsShippingAllowed") + p.getAttribute("IsPickupAllowed");
	}

	@Test
	void deliveryMethodsFollowTheItemIdPrefix() throws Exception {
		String line = "<OrderLine><ItemDetails ItemID=\"%s\"/></OrderLine>";
		// At order level, an item starting with 1000 allows all three methods, and one starting
		// with 2002 allows shipping only.
		assertEquals("YYY", allowed(ue(YCD + "YCDOverrideDeliveryMethodUE", "<Order>" + String.format(line, "1000-7") + "</Order>")));
		assertEquals("NYN", allowed(ue(YCD + "YCDOverrideDeliveryMethodUE", "<Order>" + String.format(line, "2002-1") + "</Order>")));
		// The line-level exit answers differently for the same item: NYY for 1000-7, where the
		// order-level exit gives YYY.
		assertEquals("NYY", allowed(ue(YCD + "YCDOverrideDeliveryMethodForLinesUE", "<OrderLines>" + String.format(line, "1000-7") + "</OrderLines>")));
		assertEquals("NNY", allowed(ue(YCD + "YCDOverrideDeliveryMethodForLinesUE", "<OrderLines>" + String.format(line, "2003") + "</OrderLines>")));
	}

	@Test
	void itemsOf10001AreForDeliveryAndPickupOnly() throws Exception {
		// The item starts with 1000 just as 1000-7 does, yet both exits answer YNY, unlike YYY and
		// NYY for 1000-7.
		String line = "<OrderLine><ItemDetails ItemID=\"10001-5\"/></OrderLine>";
		assertEquals("YNY", allowed(ue(YCD + "YCDOverrideDeliveryMethodUE", "<Order>" + line + "</Order>")));
		assertEquals("YNY", allowed(ue(YCD + "YCDOverrideDeliveryMethodForLinesUE", "<OrderLines>" + line + "</OrderLines>")));
	}

	@Test
	void promotionsStartingWithXAreInvalid() throws Exception {
		// The result message is the message key, not its text.
		YFCElement bad = ue(YCD + "YCDPromotionValidationUE", "<PromotionValidate><Promotion PromotionId=\"X10\"/></PromotionValidate>");
		assertEquals("N", bad.getAttribute("Valid"));
		assertEquals("Invalid_Promotion_Message", bad.getAttribute("ResultMessage"));
		assertEquals("Y", ue(YCD + "YCDPromotionValidationUE", "<PromotionValidate><Promotion PromotionId=\"FREESHIP\"/></PromotionValidate>").getAttribute("Valid"));
	}

	@Test
	void carrierServicesArePricedAndShipmentsArePrepaid() throws Exception {
		// Of the two services, only Y_EXPRESS is expected to get a price, 4.00 USD.
		YFCElement order = ue("com.pelmevel.yfs.japi.ue.OMPGetCarrierServiceOptionsForOrderingUE",
				"<Order><OrderLines><OrderLine><CarrierServiceList><CarrierService CarrierServiceCode=\"Y_EXPRESS\"/>"
						+ "<CarrierService CarrierServiceCode=\"Other\"/></CarrierServiceList></OrderLine></OrderLines></Order>");
		YFCElement first = order.getElementsByTagName("CarrierService").item(0);
		assertEquals("4.00", first.getAttribute("Price"));
		assertEquals("USD", first.getAttribute("Currency"));
		assertEquals("", order.getElementsByTagName("CarrierService").item(1).getAttribute("Price"));

		// A Shipment input gets PREPAID freight terms, while an input of another root gets none.
		assertEquals("PREPAID", ue("com.pelmevel.ydm.japi.ue.YDMBeforeCreateShipment", "<Shipment ShipmentNo=\"S1\"/>").getAttribute("FreightTerms"));
		assertEquals("", ue("com.pelmevel.ydm.japi.ue.YDMBeforeCreateShipment", "<Order/>").getAttribute("FreightTerms"));
	}

	@Test
	void anUnknownPromotionIsMarkedNotApplied() throws Exception {
		// NOPE names no known promotion.
		YFCElement order = ue("com.pelmevel.yfs.japi.ue.YFSOrderRepricingUE",
				"<Order OrderHeaderKey=\"OH1\"><Promotions><Promotion PromotionId=\"NOPE\"/></Promotions></Order>");
		assertEquals("N", order.getElementsByTagName("Promotion").item(0).getAttribute("PromotionApplied"));
	}

	@Test
	void reprintingALabelAddsTheReturnTrackingNumber() throws Exception {
		// userExitFor returns the exit object itself, so its method can be called with a string
		// input.
		YCSreprintCarrierLabelUserExit exit = (YCSreprintCarrierLabelUserExit) YIFLocalApi
				.userExitFor("com.pelmevel.ycs.japi.ue.YCSreprintCarrierLabelUserExit");
		// The exit answers with an XML string, which is parsed to reach its elements.
		YFCElement out = YFCDocument.getDocumentFor(exit.reprintCarrierLabel(ctx(), "<Container TrackingNumber=\"1Z99\"/>"))
				.getDocumentElement();
		assertEquals("1Z99", out.getChildElement("ContainerReturnTrackingList").getChildElement("ContainerReturnTracking")
				.getAttribute("ReturnTrackingNumber"));
	}

	@Test
	void appeasementExitsRejectInputsTheyCannotUse() {
		// An ORDER-level offer with an Order that carries no attributes is refused as missing
		// mandatory parameters.
		Exception noOrder = assertThrows(Exception.class, () -> ue(YCD + "YCDGetAppeasementOffersUE",
				"<AppeasementOffers AppeasementLevel=\"ORDER\"><Order/></AppeasementOffers>"));
		assertTrue(noOrder.getMessage().contains("Mandatory Parameters Missing"), noOrder.getMessage());
		// A root other than AppeasementOffers is refused with a message naming the expected root.
		Exception wrongRoot = assertThrows(Exception.class, () -> ue(YCD + "YCDProvideAppeasementInStoreUE", "<Order/>"));
		assertTrue(wrongRoot.getMessage().contains("AppeasementOffers"), wrongRoot.getMessage());
	}

	/** A line-level fixed amount of 10 on two lines credits 5 on each, 10 in all. */
	@Test
	void storeAppeasementSharesAFixedAmountAmongTheLines(@TempDir Path data) throws Exception {
		// The property is cleared in finally so later tests do not read this temporary folder.
		System.setProperty("pca.server.data", data.toString());
		try {
			// The currency list answers the call for USD used by the order's PriceInfo.
			Files.writeString(data.resolve("getCurrencyList.xml"), "<CurrencyList><Currency Currency=\"USD\" PrefixSymbol=\"$\" PostfixSymbol=\"\"/></CurrencyList>");
			String line = "<OrderLine OrderLineKey=\"%s\" OrderedQty=\"1\"><LineOverallTotals LineTotal=\"%s\"/></OrderLine>";
			// The line totals differ (21.6 and 16.6), yet the split is even: a share by total
			// would give about 5.65 and 4.35.
			ue(YCD + "YCDProvideAppeasementInStoreUE", "<AppeasementOffers><Order OrderHeaderKey=\"OH1\" EnterpriseCode=\"DEFAULT\"><PriceInfo Currency=\"USD\"/>"
					+ "<Appeasement AppeasementLevel=\"LINE\" ReasonCode=\"LATE\" OfferAmount=\"10\"/><OrderLines>" + String.format(line, "OL1", "21.6")
					+ String.format(line, "OL2", "16.6") + "</OrderLines></Order></AppeasementOffers>");
			String calls = Files.readString(data.resolve("api-calls.log"));
			// The charge is sent as a negative amount per line, and the whole -10 must not land on
			// one line.
			assertTrue(calls.contains("ChargePerLine=\"-5\""), calls);
			assertFalse(calls.contains("ChargePerLine=\"-10\""), calls);
		} finally {
			System.clearProperty("pca.server.data");
		}
	}

	@Test
	void itemDetailsExitRunsTheItemDetailsStylesheet() throws Exception {
		// The returned item keeps the ItemID of the input after the stylesheet runs.
		assertEquals("IT-1", ue("com.pelmevel.ycm.japi.ue.YCMGetItemDetailsUE", "<Item ItemID=\"IT-1\"/>").getAttribute("ItemID"));
	}
}
