/*
 * Answers a refund or charge request with a fixed, successful Payment document. The input root is
 * read only for RequestAmount and ChargeType; every other attribute is a constant or the current
 * time. The single method builds the output in one pass and keeps no state between calls.
 */
package com.pelmevel.pca.ycd.demo;

import com.pelmevel.interop.japi.YIFCustomApi;
import com.pelmevel.yfc.date.YTimestamp;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCDate;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.Properties;

import org.w3c.dom.Document;

public class YCDExecuteRefundCheck implements YIFCustomApi {
    private Properties _properties	= null;

	/**
	 * This method implements setProperties method in YIFCustomApi.
	 * 
	 * @param prop
	 * @return void
	 */
	public void setProperties(Properties prop) throws Exception {
		_properties = prop;
	}
    
	private static YFCLogCategory cat= YFCLogCategory.instance(YCDExecuteRefundCheck.class.getName());

	public Document executeRefundCheck(YFSEnvironment oEnv, Document inputDoc) {
				 
		cat.debug("Inside YCDExecuteRefundCheck.executeRefundCheck");
		YFCDocument outDoc = YFCDocument.createDocument("Payment");
		YFCDocument inDoc = YFCDocument.getDocumentFor(inputDoc);
		YFCElement root = inDoc.getDocumentElement();
		YFCElement paymentRoot = outDoc.getDocumentElement();
		
		// The flags set below mark the result as successful, with no retry, suspension or order
		// hold requested.
		paymentRoot.setAttribute("AuthorizationId","1234");
		paymentRoot.setAttribute("AsynchRequestProcess","false");
		paymentRoot.setAttribute("AuthCode","AuthCode1");
		// RequestAmount is read as a double and written into both AuthorizationAmount and
		// TranAmount, so the authorized and transacted amounts always match the request. The
		// expiration date is HIGH_DATE, so the authorization does not lapse.
		paymentRoot.setAttribute("AuthorizationAmount",root.getDoubleAttribute("RequestAmount"));
		paymentRoot.setAttribute("AuthorizationExpirationDate",YTimestamp.HIGH_DATE.toString());
		paymentRoot.setAttribute("AuthReturnCode","authret");
		paymentRoot.setAttribute("AuthReturnFlag","Y");
		paymentRoot.setAttribute("RetryFlag","N");
		paymentRoot.setAttribute("SuspendPayment","N");
		paymentRoot.setAttribute("AuthReturnMessage","Success");
		paymentRoot.setAttribute("HoldOrderAndRaiseEvent","N");
		paymentRoot.setAttribute("HoldReason","");
		paymentRoot.setAttribute("PaymentReference1","98765432");
		paymentRoot.setAttribute("PaymentReference2","Fleet");
		paymentRoot.setAttribute("PaymentReference3","Malden Store");
		// AuthTime is taken fresh on each call and formatted with the XML date format.
		paymentRoot.setAttribute("AuthTime",YTimestamp.newMutableTimestamp().getString(YFCDate.XML_DATE_FORMAT));
		paymentRoot.setAttribute("TranAmount",root.getDoubleAttribute("RequestAmount"));
	
		paymentRoot.setAttribute("TranReturnCode","tranret");
		paymentRoot.setAttribute("TranReturnFlag","Y");
		paymentRoot.setAttribute("TranReturnMessage","Success");
		// TranType echoes the input ChargeType unchanged, so the response carries the same charge
		// type as the request.
		paymentRoot.setAttribute("TranType",root.getAttribute("ChargeType"));
		
		
		
		// Finished with the API
		cat.debug("Returning from YCDExecuteRefundCheck.executeRefundCheck");
		return outDoc.getDocument();

	}  

}
