/*
 * Emails an order in four steps. It loads the order's details through a template chosen by
 * enterprise and document type, sets the optional To address, passes the result to the
 * YCD_Populate_Order_Email_8.5 service, and returns the input unchanged.
 */
package com.pelmevel.pca.ycd.ue;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.japi.ue.YCDEmailOrderUE;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import org.w3c.dom.Document;

public class YCDEmailOrderUEImpl implements YCDEmailOrderUE {

  public org.w3c.dom.Document emailOrder(YFSEnvironment env, org.w3c.dom.Document inDoc) throws YFSUserExitException {
    YFSContext oCtx = (YFSContext) env;
    String orderHeaderKey = inDoc.getDocumentElement().getAttribute("OrderHeaderKey");
    // This document carries only OrderHeaderKey. It is both the input to getOrderDetails and the
    // source of the attributes copied onto the reply.
    YFCDocument doc = YFCDocument.createDocument("Order");

    // Call the getOrderDetails API to retrieve the Order data.
    YFCDocument template = YCDFoundationBridge.getInstance().getUETemplate(oCtx, "ycd.ue.emailOrder.class",
        inDoc.getDocumentElement().getAttribute("EnterpriseCode"), inDoc.getDocumentElement().getAttribute("DocumentType"));
    doc.getDocumentElement().setAttribute("OrderHeaderKey", orderHeaderKey);
    YFCDocument orderDtls = YCDFoundationBridge.getInstance().getOrderDetails(oCtx, doc, template);

    // This puts OrderHeaderKey on the details root whatever the template returns.
    orderDtls.getDocumentElement().setAttributes(doc.getDocumentElement().getAttributes());

    // Override Customer email ID with the one provided at the time of sending.
    String toAddr = inDoc.getDocumentElement().getAttribute("To");
    if (!YFCCommon.isVoid(toAddr)) {
      orderDtls.getDocumentElement().setAttribute("To", toAddr);
    }

    // Pass the order details to the YCD_Populate_Order_Email_8.5 service.
    YCDFoundationBridge.getInstance().executeService(oCtx, "YCD_Populate_Order_Email_8.5", orderDtls);
    // The reply is the caller's own input, and the service's result is not used.
    return inDoc;
  }
}
