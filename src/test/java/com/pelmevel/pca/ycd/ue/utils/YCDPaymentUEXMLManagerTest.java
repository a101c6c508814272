package com.pelmevel.pca.ycd.ue.utils;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfs.japi.YFSExtnPaymentCollectionInputStruct;

/** Each set field of the payment struct becomes an attribute with its first letter upper-cased; unset ones are left out. */
class YCDPaymentUEXMLManagerTest {

	@Test
	void fieldsBecomeCapitalisedAttributes() {
		YFSExtnPaymentCollectionInputStruct in = new YFSExtnPaymentCollectionInputStruct();
		in.chargeType = "AUTHORIZATION";
		// Only chargeType is set. The element should carry ChargeType alone, never the lower-case
		// field name and never PaymentType.
		YFCElement out = YCDPaymentUEXMLManager.convertPaymentInputStructToXML(in).getDocumentElement();
		assertEquals("AUTHORIZATION", out.getAttribute("ChargeType"));
		assertFalse(out.getAttributes().containsKey("PaymentType"), "a null field gives no attribute");
		assertFalse(out.getAttributes().containsKey("chargeType"));
	}
}
