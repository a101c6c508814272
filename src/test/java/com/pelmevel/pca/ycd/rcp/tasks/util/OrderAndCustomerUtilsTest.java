/*
 * Tests three client-side helpers on small XML trees parsed by xml: the payment comparison of an
 * original and a changed order, the delivery-method flags an open-box line gets from a cached
 * enterprise rule, and the user ID found for one contact of a customer. The open-box test stores
 * its rule through the application context's cache manager before calling the helper, and makes
 * two calls whose order matters.
 */
package com.pelmevel.pca.ycd.rcp.tasks.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** The payment screens' order comparison, an open-box line's delivery methods and the customer contact's user. */
class OrderAndCustomerUtilsTest {
	/**
	 * Parses the literal and returns its root element, the form the helpers under test take.
	 */
	private static Element xml(String s) { return YRCXmlUtils.createFromString(s).getDocumentElement(); }

	/** A header tax that the changed order no longer has comes back as a negative adjustment of its amount. */
	@Test
	void aRemovedHeaderTaxIsReportedAsANegativeAdjustment() {
		// Original order first, changed order second; both have the same header key and
		// enterprise, so the only difference is the GST header tax present in the first alone. The
		// empty category and name lists give the comparison no charge setup.
		Element adjustments = YCDCompareOrderDetails.getPaymentAdjustmentXML(
				xml("<Order OrderHeaderKey='OH1' EnterpriseCode='DEFAULT'><HeaderTaxes>"
						+ "<HeaderTax ChargeCategory='TAX' ChargeName='Sales' TaxName='GST' Tax='5.00'/></HeaderTaxes></Order>"),
				xml("<Order OrderHeaderKey='OH1' EnterpriseCode='DEFAULT'/>"), xml("<ChargeCategoryList/>"), xml("<ChargeNameList/>"));
		// A 5.00 tax that disappears comes back as AdjustedAmount -5.0: negative, and with one
		// decimal rather than the input's two.
		assertEquals("-5.0", YRCXmlUtils.getChildElement(adjustments, "Adjustment").getAttribute("AdjustedAmount"));
	}

	/** An open-box line added under a shipping-only rule after one under the all-methods rule may only be shipped. */
	@Test
	void anOpenBoxLineGetsOnlyTheMethodsOfTheCurrentRule() {
		// Stores the YCD_OPENBOX_DEFAULT_PRODUCTCLASS rule with value OPENBOX for enterprise
		// OB-ENT, matching the ProductClass on the line's Item below.
		YCDApplicationContext.getInstance().getCacheManager().addRule(YRCXmlUtils.createFromString(
				"<Rule RuleSetFieldName='YCD_OPENBOX_DEFAULT_PRODUCTCLASS' RuleSetValue='OPENBOX'/>"), "OB-ENT", "");
		// The line starts with delivery, shipping and pickup all allowed, so any N in the result
		// was set by the helper.
		String line = "<Order><OrderLines><OrderLine><Item ProductClass='OPENBOX'/><ItemDetails>"
				+ "<PrimaryInformation IsDeliveryAllowed='Y' IsShippingAllowed='Y' IsPickupAllowed='Y'/></ItemDetails></OrderLine></OrderLines></Order>";
		// A first line prepared under rule code N, the all-methods case; its result is thrown
		// away, and the call matters only for what it may leave behind for the next one.
		YCDOpenBoxItemInputXML.inputElementForOpenBoxItem(YRCXmlUtils.createFromString(line), "N", "OB-ENT");
		// Each call parses its own copy of the line, so the flags read here come only from the S
		// call.
		Element info = (Element) YCDOpenBoxItemInputXML.inputElementForOpenBoxItem(YRCXmlUtils.createFromString(line), "S", "OB-ENT")
				.getElementsByTagName("PrimaryInformation").item(0);
		// Joined as delivery/shipping/pickup: under S only shipping stays Y, whatever the earlier
		// N call set.
		assertEquals("N/Y/N", info.getAttribute("IsDeliveryAllowed") + "/" + info.getAttribute("IsShippingAllowed") + "/" + info.getAttribute("IsPickupAllowed"));
	}

	/** The user of the contact asked for, not of a contact before it in the list. */
	@Test
	void theRequestedContactsUserIsReturned() {
		// Two contacts with different users; C2, the one asked for, is second, so a lookup that
		// stopped at the first contact would give other.
		Element customer = xml("<Customer><CustomerContactList>"
				+ "<CustomerContact CustomerContactID='C1'><User UserID='other'/></CustomerContact>"
				+ "<CustomerContact CustomerContactID='C2'><User UserID='mine'/></CustomerContact></CustomerContactList></Customer>");
		assertEquals("mine", YCDCustomerUtils.getContactUserID(customer, "C2"));
	}
}
