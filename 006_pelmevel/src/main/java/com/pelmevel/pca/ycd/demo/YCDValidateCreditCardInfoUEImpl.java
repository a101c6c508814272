/*
 * Marks a payment method as valid, invalid or not validated by adding a Validation element with
 * IsValid and a Message to the incoming document, which is returned modified; the decision rests
 * only on the PaymentMethod's CreditCardNo.
 */
package com.pelmevel.pca.ycd.demo;

import com.pelmevel.pca.ycd.japi.ue.YCDValidateCreditCardInfoUE;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import org.w3c.dom.Document;

public class YCDValidateCreditCardInfoUEImpl implements YCDValidateCreditCardInfoUE{

	public Document validateCreditCardInfo(YFSEnvironment env, Document inDoc)
			throws YFSUserExitException {
		YFCDocument dIn = YFCDocument.getDocumentFor(inDoc);
		// When getDocumentFor gives null, null is returned instead of a document.
		if(dIn == null)
		{
			return null ;
		}		
		
		YFCDocument dOut = dIn ;
		YFCElement eOut = dOut.getDocumentElement() ;
		
		YFCElement ePaymentMethod = eOut.getChildElement("PaymentMethod") ;
		// If PaymentMethod is missing, the Validation goes under a new PaymentMethod element and
		// verifyPaymentMethodCreditCard still sees the missing one.
		YFCElement eValidation = (ePaymentMethod != null ? ePaymentMethod : eOut.createChild("PaymentMethod")).createChild("Validation") ;
		
		String isValid = verifyPaymentMethodCreditCard(ePaymentMethod) ;

		// An empty-string answer leaves IsValid empty and sets the not-validated message.
		if("Y".equals(isValid))
		{
			eValidation.setAttribute("IsValid", isValid) ;
			eValidation.setAttribute("Message", "The Credit Card type is a valid one.") ;
		}
		else if("N".equals(isValid))
		{
			eValidation.setAttribute("IsValid", isValid) ;
			eValidation.setAttribute("Message", "The Credit Card type is invalid.") ;
		}
		else
		{
			eValidation.setAttribute("IsValid", "") ;
			eValidation.setAttribute("Message", "The Credit Card type is not validated.") ;

		}
		
		return dOut.getDocument();
		
	}
	
	/**
	 * Returns N for a missing element or any of three listed card numbers, an empty string for one
	 * other listed number, and Y for every other value, including a missing CreditCardNo.
	 */
	private String verifyPaymentMethodCreditCard(YFCElement paymentMethod)
	{
		if(paymentMethod == null)
			return "N" ; 
		
		String creditCardNo = paymentMethod.getAttribute("CreditCardNo") ;
		
		if("7890123456789012".equals(creditCardNo) || "8901234567890123".equals(creditCardNo) || 
				"9012345678901234".equals(creditCardNo) )
		{
			return "N" ;
		}
		else if("8091234567890123".equals(creditCardNo))
		{
			return "" ;
		}
		else
		{
			return "Y" ;
		}
	}

}
