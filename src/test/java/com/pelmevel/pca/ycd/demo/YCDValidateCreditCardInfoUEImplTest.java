/*
 * Runs the credit-card validation exit through YIFServerRunner.run on an Order with one
 * PaymentMethod and reads the IsValid flag the exit writes under a Validation child. It also
 * checks the fallback answer for an interface nothing implements, and for an order with no payment
 * method.
 */
package com.pelmevel.pca.ycd.demo;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.pelmevel.interop.japi.YIFServerRunner;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;

/** The credit-card user exit, invoked as the client does (invokeUE naming the interface), marks each card. */
class YCDValidateCreditCardInfoUEImplTest {

	private static final String UE = "com.pelmevel.pca.ycd.japi.ue.YCDValidateCreditCardInfoUE";

	private static YFCElement invoke(String ue, String cardNo) throws Exception {
		// The card number is spliced into the XML without escaping, so it must not contain a quote
		// or an angle bracket.
		YFCDocument in = YFCDocument.getDocumentFor("<Order><PaymentMethod CreditCardNo=\"" + cardNo + "\"/></Order>");
		return ((YFCDocument) YIFServerRunner.run(new YFSContext("admin", "test"), "ue", ue, in)).getDocumentElement();
	}

	private static String isValid(String cardNo) throws Exception {
		return invoke(UE, cardNo).getChildElement("PaymentMethod")
				.getChildElement("Validation").getAttribute("IsValid");
	}

	@Test
	void listedCardsAreInvalidOneIsSkippedOthersAreValid() throws Exception {
		assertEquals("N", isValid("7890123456789012"));
		// This number is expected to get a Validation element with no IsValid value, so the flag
		// reads empty.
		assertEquals("", isValid("8091234567890123"));
		assertEquals("Y", isValid("4111111111111111"));
	}

	@Test
	void anExitNothingImplementsAnswersNotImplementedWithItsInput() throws Exception {
		// For an unimplemented interface, the answer is expected to wrap the unchanged input under
		// XMLData and flag IsUserExitImplemented=N.
		YFCElement out = invoke("com.pelmevel.pca.ycd.japi.ue.YCDNoSuchUE", "4111111111111111");
		assertEquals("Order", invoke(UE, "1").getNodeName()); // an implemented exit answers with its own output
		assertEquals("N", out.getAttribute("IsUserExitImplemented"));
		// The wrapped input has no Validation element, which shows that nothing validated the
		// card.
		assertNull(out.getChildElement("XMLData").getChildElement("Order").getChildElement("PaymentMethod").getChildElement("Validation"));
	}

	@Test
	void anOrderWithoutAPaymentMethodIsInvalid() throws Exception {
		// The input has no PaymentMethod, yet one is expected back marked invalid, so the exit
		// adds it.
		YFCElement out = ((YFCDocument) YIFServerRunner.run(new YFSContext("admin", "test"), "ue", UE,
				YFCDocument.getDocumentFor("<Order OrderNo=\"Y100\"/>"))).getDocumentElement();
		assertEquals("N", out.getChildElement("PaymentMethod").getChildElement("Validation").getAttribute("IsValid"));
	}
}
