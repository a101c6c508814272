package com.pelmevel.pca.ycd.demo;

import com.pelmevel.pca.ycd.japi.ue.YCDValidateCreditCardInfoUE;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import org.w3c.dom.Document;

/**
 * The <PaymentMethod> element of the input is analyzed and a Validation element with the
 * appropriate message is added, telling whether the credit card number is valid or not. The
 * return value for each credit card is controlled by hardcoding in the method
 * verifyPaymentMethodCreditCard(). An empty value means the credit card is not validated.
 *
 */
public class YCDValidateCreditCardInfoUEImpl implements YCDValidateCreditCardInfoUE {

	@Override
	public Document validateCreditCardInfo(YFSEnvironment env, Document inXML) throws YFSUserExitException {
    // Without an input document there is nothing to annotate, so null is returned rather than a
    // document.
    YFCDocument dIn = YFCDocument.getDocumentFor(inXML);

    if (dIn == null) {
      // No input document: nothing to process
      return null;
    }

    // dOut is the same object as dIn, so the caller's input document is changed in place and then
    // returned.
    YFCDocument dOut = dIn;
    YFCElement eOut  = dOut.getDocumentElement();
    YFCElement ePaymentMethod = eOut.getChildElement("PaymentMethod");
    // A Validation child is always added, whatever the verification result, under a new
    // PaymentMethod when the input has none.
    YFCElement eValidation = (ePaymentMethod != null ? ePaymentMethod : eOut.createChild("PaymentMethod")).createChild("Validation");

    // The result is "Y", "N" or "". Any other value would also fall to the "not validated" branch.
    String isValid = verifyPaymentMethodCreditCard(ePaymentMethod);
    if ( "Y".equals(isValid)) {
      eValidation.setAttribute("IsValid", isValid);
      eValidation.setAttribute("Message", "The Credit Card type is a valid one.");
    } else if ( "N".equals(isValid)) {
      eValidation.setAttribute("IsValid", isValid);
      eValidation.setAttribute("Message", "The Credit Card type is invalid.");
   } else {
      // An empty IsValid marks this card as not validated. It is not a failure.
      eValidation.setAttribute("IsValid", "");   // skip the validation of this credit card
      eValidation.setAttribute("Message", "The Credit Card type is not validated.");
    }
    return dOut.getDocument();
  }

  /**
   * Returns "N" for no element or one of three listed numbers, "" for one number, else "Y".
   */
  private String verifyPaymentMethodCreditCard(YFCElement paymentMethod) {
	  
	  if(paymentMethod == null) {
		  return "N";
	  }
	  else {
		  
		  String creditCardNo = paymentMethod.getAttribute("CreditCardNo");
		  
		  if("7890123456789012".equals(creditCardNo) 
				  || "8901234567890123".equals(creditCardNo)
				  || "9012345678901234".equals(creditCardNo)){
			  return "N";
		  }
		  else if ("8091234567890123".equals(creditCardNo)){
			  return "";
		  }
		  else{
			  // Every other value gets "Y", including a null or empty CreditCardNo, since equals
			  // on null is false.
			  return "Y";
		  }		  
	  }	  
  }

}
