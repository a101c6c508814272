package com.pelmevel.pca.ycd.service.custom;

import com.pelmevel.interop.japi.YIFCustomApi;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.Iterator;
import java.util.Properties;

import org.w3c.dom.Document;

/**
 * This class prepares report order input for return orders.
 * 
 */
public class YCDCustomizeReturnOrderInput implements YIFCustomApi {
   
    /**
     * This method prepares input for report generation.
     * @param env an instance of YFSEnvironment
     * @param inXML an instance of Document
     * @return an instance of Document
     */
    public Document customizeReturnOrderInput(YFSEnvironment env, Document inXML) {

        YFCDocument inDoc = YFCDocument.getDocumentFor(inXML);
        YFCElement root = inDoc.getDocumentElement();

        YFCElement mainOrder = null;
        YFCElement returnOrder = null;

        // The first child of Orders is the main order. Later children only supply
        // returnOrderHeaderKey, and the last one wins.
        int i = 0;
        String returnOrderHeaderKey = null;
        YFCElement Orders = root.getChildElement("Orders");
        Iterator itr = Orders.getChildren();
        while (itr.hasNext()) {
            if (i < 1) {
                mainOrder = (YFCElement)itr.next();
                i++;
            } else {
                returnOrder = (YFCElement)itr.next();
                returnOrderHeaderKey = returnOrder.getAttribute("OrderHeaderKey");
            }
        }

        // The trimmed main order is imported under root before Orders is removed, so root's Order
        // is the element relabelled below.
        YFCElement reportOrderElement = getReportOrderElement(mainOrder, returnOrderHeaderKey);
        root.importNode(reportOrderElement);

        root.removeChild(Orders);


        YFCElement Order = root.getChildElement("Order");
        // Only the first ReturnOrder is read; after trimming it is the one whose OrderHeaderKey
        // matched.
        YFCElement ReturnOrder = Order.getChildElement("ReturnOrders").getChildElement("ReturnOrder");
        YFCElement returnOrderLines = ReturnOrder.getChildElement("OrderLines");
        itr = returnOrderLines.getChildren();
        YFCElement OrderLine = null;
        while (itr.hasNext()) {
            OrderLine = (YFCElement)itr.next();
            setUomDescription(OrderLine, root);
        }

        return inDoc.getDocument();
    }
    /**
     * This method keeps only the return order with the given header key under the main order.
     * @param mainOrder an instance of YFCElement
     * @param returnOrderHeaderKey String
     * @return an instance of YFCElement
     */
    private YFCElement getReportOrderElement(YFCElement mainOrder, String returnOrderHeaderKey) {

        // Edits mainOrder in place. Every ReturnOrders child with a different OrderHeaderKey is
        // removed, and the same element is returned.
        YFCElement returnOrders = mainOrder.getChildElement("ReturnOrders");
        Iterator itr = returnOrders.getChildren();
        YFCElement returnOrderElement = null;
        while (itr.hasNext()) {
            returnOrderElement = (YFCElement)itr.next();
            if (!YFCCommon.equals(returnOrderElement.getAttribute("OrderHeaderKey"), returnOrderHeaderKey)) {

                returnOrders.removeChild(returnOrderElement);
            }

        }

        return mainOrder;
    }

    /**
     *This method prepares uom description for item's uom
     * @param OrderLine YFCElement
     * @param root YFCElement
     */
    private void setUomDescription(YFCElement OrderLine, YFCElement root) {
        YFCElement item = OrderLine.getChildElement("Item");
        YFCElement itemUomList = root.getChildElement("ItemUOMMasterList");

        Iterator itr = itemUomList.getChildren();
        YFCElement uom = null;
        while (itr.hasNext()) {
            uom = (YFCElement)itr.next();
            // The first entry with an equal UnitOfMeasure wins. When none matches, the Item keeps
            // its code.
            if (YFCCommon.equals(uom.getAttribute("UnitOfMeasure"), item.getAttribute("UnitOfMeasure"))) {
                item.setAttribute("UnitOfMeasure", uom.getAttribute("Description"));
                break;
            }
        }

    }

    public void setProperties(Properties properties) throws Exception {
    }

}
