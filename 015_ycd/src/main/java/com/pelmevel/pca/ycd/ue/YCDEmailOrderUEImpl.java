package com.pelmevel.pca.ycd.ue;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.japi.ue.YCDEmailOrderUE;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import org.w3c.dom.Document;

/**
 * The implementation class of YCDEmailOrderUE interface.
 *
 */
public class YCDEmailOrderUEImpl implements YCDEmailOrderUE {

	/**
	 * Implements the API definition of YCDEmailOrderUE
	 * 
	 * @param env The environments object in which this UE gets fired
	 * @param inDoc The input document to this UE
	 * @return inDoc The document as it is without any modification
	 * @throws YFSUserExitException
	 */
	public Document emailOrder(YFSEnvironment env, Document inDoc)throws YFSUserExitException {
		
		// Cast the YFSEnvironment to YFSContext
		YFSContext oCtx = (YFSContext)env;
		
		//Form the XML input to be input to an get order details call 
		String orderHeaderKey = inDoc.getDocumentElement().getAttribute("OrderHeaderKey");
		// EnterpriseCode and DocumentType are never set on this element. The template lookup below
		// reads them from the input document.
		YFCDocument doc = YFCDocument.createDocument("Order");		
		
		//Get the template for getOrderDetails using the UE id of this UE
		YFCDocument template = YCDFoundationBridge.getInstance().getUETemplate(oCtx,"ycd.ue.emailOrder.class", inDoc.getDocumentElement().getAttribute("EnterpriseCode") ,inDoc.getDocumentElement().getAttribute("DocumentType"));		
		// Set after the template lookup, so OrderHeaderKey is the only attribute on the
		// getOrderDetails input.
		doc.getDocumentElement().setAttribute("OrderHeaderKey",orderHeaderKey);
		
		YFCDocument orderDtls = YCDFoundationBridge.getInstance().getOrderDetails(oCtx, doc, template);
	
		//setting the input order header key on the order details
		orderDtls.getDocumentElement().setAttributes(doc.getDocumentElement().getAttributes());
		
		//Invoke the service that populates the order e-mail from the order details
		YCDFoundationBridge.getInstance().executeService(oCtx, "YCD_Populate_Order_Email_8.5", orderDtls);
		// The input is returned unchanged; the email service's output is discarded.
		return inDoc;		
	}
}
