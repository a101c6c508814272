/*
 * Answers a payment request with a fixed Payment document whose return flags all report success.
 * From the input root it reads only RequestAmount and ChargeType. AuthTime comes from the current
 * clock and the expiration date from YTimestamp.HIGH_DATE. Every other attribute is a constant. A
 * new output document is built on each call, and the input is never edited.
 */
package com.pelmevel.pca.ycd.demo;

import com.pelmevel.interop.japi.YIFCustomApi;
import com.pelmevel.yfc.date.YTimestamp;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.Properties;

import org.w3c.dom.Document;

public class YCDExecuteRefundCheck implements YIFCustomApi {
	    private Properties _properties = null;

	    public YCDExecuteRefundCheck() {
	    }

	    public void setProperties(Properties prop) throws Exception {
	        _properties = prop;
	    }

	    private static YFCLogCategory cat = YFCLogCategory.instance(
	            YCDExecuteRefundCheck.class.getName());

	    public Document executeRefundCheck(YFSEnvironment oEnv, Document inputDoc) {
	        cat.debug("Inside YCDExecuteRefundCheck.executeRefundCheck");
	        YFCDocument outDoc = YFCDocument.createDocument("Payment");
	        YFCDocument inDoc = YFCDocument.getDocumentFor(inputDoc);
	        YFCElement root = inDoc.getDocumentElement();
	        YFCElement paymentRoot = outDoc.getDocumentElement();

	        paymentRoot.setAttribute("AuthorizationId", "1234");
	        paymentRoot.setAttribute("AsynchRequestProcess", "false");
	        paymentRoot.setAttribute("AuthCode", "AuthCode1");
	        // RequestAmount is read as a double and written both here and to TranAmount below, so
	        // the authorized and transacted amounts always match; a RequestAmount of 25.5 gives
	        // 25.5 in both.
	        paymentRoot.setAttribute("AuthorizationAmount", root.getDoubleAttribute("RequestAmount"));
	        // Setting the expiration to the platform's high date keeps the authorization from
	        // lapsing on any practical date.
	        paymentRoot.setAttribute("AuthorizationExpirationDate", YTimestamp.HIGH_DATE.toString());
	        paymentRoot.setAttribute("AuthReturnCode", "authret");
	        paymentRoot.setAttribute("AuthReturnFlag", "Y");
	        paymentRoot.setAttribute("RetryFlag", "N");
	        paymentRoot.setAttribute("SuspendPayment", "N");
	        paymentRoot.setAttribute("AuthReturnMessage", "Success");
	        paymentRoot.setAttribute("HoldOrderAndRaiseEvent", "N");
	        paymentRoot.setAttribute("HoldReason", "");
	        paymentRoot.setAttribute("PaymentReference1", "98765432");
	        paymentRoot.setAttribute("PaymentReference2", "Fleet");
	        paymentRoot.setAttribute("PaymentReference3", "Malden Store");

	        // The pattern puts a literal T between an eight-digit date and a 24-hour time
	        // separated by colons.
	        paymentRoot.setAttribute("AuthTime",
	                                 YTimestamp.newMutableTimestamp().getString("yyyyMMdd'T'HH:mm:ss"));
	        paymentRoot.setAttribute("TranAmount", root.getDoubleAttribute("RequestAmount"));
	        paymentRoot.setAttribute("TranReturnCode", "tranret");
	        paymentRoot.setAttribute("TranReturnFlag", "Y");
	        paymentRoot.setAttribute("TranReturnMessage", "Success");
	        // TranType echoes the request's ChargeType attribute exactly as given.
	        paymentRoot.setAttribute("TranType", root.getAttribute("ChargeType"));
	        cat.debug("Returning from YCDExecuteRefundCheck.executeRefundCheck");
	        return outDoc.getDocument();
	    }
	}
