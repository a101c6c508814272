/*
 * Implements the credit-card validation user exit by adding a Validation element under the input's
 * PaymentMethod and returning the same document. verifyPaymentMethodCreditCard turns the
 * CreditCardNo attribute into Y, N or an empty result, and validateCreditCardInfo maps that to
 * IsValid and a Message.
 */
package com.pelmevel.pca.ycd.demo;

import com.pelmevel.pca.ycd.japi.ue.YCDValidateCreditCardInfoUE;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import org.w3c.dom.Document;

public class YCDValidateCreditCardInfoUEImpl implements
		YCDValidateCreditCardInfoUE {

	@Override
	public Document validateCreditCardInfo(YFSEnvironment env, Document inDoc)
			throws YFSUserExitException {
		
		// The returned document is the input itself, with a Validation child added under
		// PaymentMethod (a new one when the input has none).
		YFCDocument dIn = YFCDocument.getDocumentFor(inDoc);
		if ( dIn == null ) { return null; }
		
		YFCDocument dOut = dIn;
		YFCElement eOut = dOut.getDocumentElement();

		YFCElement ePaymentMethod = eOut.getChildElement("PaymentMethod");
		YFCElement eValidation = (ePaymentMethod != null ? ePaymentMethod : eOut.createChild("PaymentMethod")).createChild("Validation");
		// The check uses the original lookup, so when the input had no PaymentMethod the result is
		// N even though an element was just created for the Validation.
		String isValid = verifyPaymentMethodCreditCard(ePaymentMethod);
		
		if ( "Y".equals(isValid) ) {
			
			eValidation.setAttribute("IsValid", isValid);
			eValidation.setAttribute("Message", "The Credit Card type is a valid one.");
			
		} else if ( "N".equals(isValid) ) {
			
			eValidation.setAttribute("IsValid", isValid);
			eValidation.setAttribute("Message", "The Credit Card type is invalid.");
			
		} else {
			
			// The empty result is written as an empty IsValid rather than Y or N.
			eValidation.setAttribute("IsValid","");
			eValidation.setAttribute("Message", "The Credit Card type is not validated.");
		}
		
		return dOut.getDocument();
	}
	
	/**
	 * Three listed numbers give N and one gives an empty string; any other number, a missing one
	 * included, gives Y, and a null element gives N.
	 */
	private String verifyPaymentMethodCreditCard(YFCElement paymentMethod) {
		
		String ret = "Y";
		
		if ( paymentMethod == null ) { return "N"; }
		
		String creditCardNo = paymentMethod.getAttribute("CreditCardNo");
		
		if ( "7890123456789012".equals(creditCardNo) || 
		     "8901234567890123".equals(creditCardNo) ||
		     "9012345678901234".equals(creditCardNo) ) {
			
			ret = "N";
			
		} else if ( "8091234567890123".equals(creditCardNo) ) {
			
			ret = "";
		}
		
		return ret;
	}
}
