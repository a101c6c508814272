// Stand-in for the server platform (com.pelmevel.omp.business.order.get): written from its callers in this project.
package com.pelmevel.omp.business.order.get;

import com.pelmevel.shared.dbi.YFS_Order_Header;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;

/** The XML of an order as its template asks. */
public class YFSOrderDetail_New {
    public static YFCElement getOrderDetailElement(YFSContext ctx, YFS_Order_Header order, YFCElement template, YFCDocument outDoc, String elemName) {
        YFCElement e = order.getXML(outDoc, template, elemName);
        return elemName == null || elemName.equals(e.getTagName()) ? e : rename(outDoc, e, elemName);
    }

    public static YFCDocument getOrderDetailXML(YFSContext ctx, YFS_Order_Header order, YFCElement template) {
        YFCDocument doc = YFCDocument.createDocument("Order");
        YFCElement e = getOrderDetailElement(ctx, order, template, doc, "Order");
        for (String a : e.getAttributes().keySet()) doc.getDocumentElement().setAttribute(a, e.getAttribute(a));
        return doc;
    }

    private static YFCElement rename(YFCDocument doc, YFCElement e, String name) {
        YFCElement r = doc.createElement(name);
        for (String a : e.getAttributes().keySet()) r.setAttribute(a, e.getAttribute(a));
        return r;
    }
}
