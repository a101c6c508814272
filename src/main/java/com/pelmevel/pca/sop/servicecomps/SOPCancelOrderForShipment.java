/*
 * Brings an existing order's ordered quantities in line with the quantity reductions recorded on a
 * shipment. cancelOrderForShipment first checks that the shipment refers to an order on the system
 * and copies that order's key onto the shipment root. cancelShipment then fetches the order
 * through getOrderDetails and builds a changeOrder input with one order line per shipment line.
 * getQuantity computes each line's new quantity from the fetched order. All API calls go through
 * invokeAPI, which turns failures into YFCException.
 */
package com.pelmevel.pca.sop.servicecomps;

import com.pelmevel.interop.japi.YIFApi;
import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.shared.dbclasses.YFS_Order_HeaderDBHome;
import com.pelmevel.shared.dbclasses.YFS_Order_LineDBHome;
import com.pelmevel.shared.dbclasses.YFS_Shipment_LineDBHome;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;

import java.util.Iterator;

import org.w3c.dom.Document;

public class SOPCancelOrderForShipment {

    /**
     * Set at the start of every cancelOrderForShipment call and read by cancelShipment, so
     * cancelShipment relies on that assignment having happened first. An instance therefore holds
     * the environment of its most recent call.
     */
    private YFSEnvironment oEnv = null;
    private static YFCLogCategory cat = YFCLogCategory.instance(SOPCancelOrderForShipment.class);

    public Document cancelOrderForShipment(YFSEnvironment env, Document inDoc) {
        oEnv = env;
        YFCElement elemShipment = YFCDocument.getDocumentFor(inDoc).getDocumentElement();
        // Check if it is fine to continue processing the shipment
        if (canProcessShipment(elemShipment)) {
            cat.debug("Can process shipment, cancelling it");
            cancelShipment(elemShipment);
        }
        // The caller's document is returned whether or not a changeOrder was sent; the API outputs
        // are not returned.
        return inDoc;
    }

    /**
     * Returns true only when the root is present, OrderAvailableOnSystem is true and the first
     * ShipmentLine under ShipmentLines has a non-void OrderHeaderKey; later shipment lines are not
     * examined. On success the key is copied onto the shipment root, where getOrderDetailsInput
     * and cancelShipment read it afterwards.
     */
    private boolean canProcessShipment(YFCElement elemShipment) {
        boolean bCanProcess = false;
        // use OrderAvailableOnSystem attribute on ShipmentRoot
        // element to determine if Order is already available on the system
        if (!YFCObject.isVoid(elemShipment)) {
            bCanProcess = elemShipment.getBooleanAttribute("OrderAvailableOnSystem");
            // If True Get the OrderHeaderKey from ShipmentLine
            if (bCanProcess) {
                YFCElement elemShipmentLines = elemShipment.getChildElement("ShipmentLines");
                if (!YFCObject.isVoid(elemShipmentLines)) {

                    YFCElement elemShipmentLine = elemShipmentLines.getChildElement("ShipmentLine");
                    if (!YFCObject.isVoid(elemShipmentLine)) {

                        if (!YFCObject.isVoid(elemShipmentLine.getAttribute("OrderHeaderKey"))) {
                            elemShipment.setAttribute("OrderHeaderKey", elemShipmentLine
                                    .getAttribute("OrderHeaderKey"));
                            return true;
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return bCanProcess;
        }
    }

    /**
     * If getOrderDetails returns null, no changeOrder is sent. Override=Y is set on the
     * changeOrder input, and its order lines are filled only when the shipment has a shipment
     * lines list element.
     */
    private void cancelShipment(YFCElement elemShipment) {
        // call getOrderDetails to get the order details
        YFCDocument docOrder = invokeAPI(oEnv, "getOrderDetails", getOrderDetailsInput(elemShipment));
        if (!YFCObject.isVoid(docOrder)) {
            YFCElement elemShipmentLines = elemShipment.getChildElement(YFS_Shipment_LineDBHome
                    .getInstance().getListXMLName());

            YFCElement elemChangeOrderInput = YFCDocument.createDocument(
                    YFS_Order_HeaderDBHome.getInstance().getXMLName()).getDocumentElement();
            elemChangeOrderInput.setAttribute("OrderHeaderKey", elemShipment
                    .getAttribute("OrderHeaderKey"));
            elemChangeOrderInput.setAttribute("Override", "Y");
            YFCElement elemOrderLines = elemChangeOrderInput.createChild("OrderLines");
            if (!YFCObject.isVoid(elemShipmentLines) && !YFCObject.isVoid(elemOrderLines)) {
                updateChangeOrderInput(docOrder, elemShipment, elemShipmentLines, elemOrderLines);
            }
            cat.debug("Calling changeOrder");
            invokeAPI(oEnv, "changeOrder", elemChangeOrderInput.getOwnerDocument());
        }

    }

    /**
     * Adds one OrderLine for each child of the shipment lines element. Each line is keyed by the
     * shipment line's OrderLineKey and gets an OrderLineTranQuantity holding the new OrderedQty,
     * with the shipment line's UnitOfMeasure as TransactionalUOM.
     */
    private void updateChangeOrderInput(YFCDocument docOrder, YFCElement elemShipment,
            YFCElement elemShipmentLines, YFCElement elemOrderLines) {
        YFCElement elemMyOrderLines = docOrder.getDocumentElement().getChildElement("OrderLines");
        for (Iterator iter = elemShipmentLines.getChildren(); iter.hasNext();) {
            double dOrderedQty;
            YFCElement elemShipmentLine = (YFCElement) iter.next();
            dOrderedQty = getQuantity(elemShipment, elemMyOrderLines, elemShipmentLine);
            YFCElement elemOrderLine = elemOrderLines.createChild(YFS_Order_LineDBHome.getInstance()
                    .getXMLName());
            elemOrderLine.setAttribute("OrderLineKey", elemShipmentLine.getAttribute("OrderLineKey"));
            YFCElement elemOrderLineTranQuantity = elemOrderLine.createChild("OrderLineTranQuantity");

            elemOrderLineTranQuantity.setAttribute("OrderedQty", dOrderedQty);
            elemOrderLineTranQuantity.setAttribute("TransactionalUOM", elemShipmentLine
                    .getAttribute("UnitOfMeasure"));
        }
    }

    /**
     * Finds the first fetched order line with the same OrderLineKey. When QuantityReduced is
     * positive, it writes OrderedQty minus QuantityReduced back onto that line and returns the
     * result floored at zero: 10 ordered and 3 reduced gives 7, while 10 and 12 stores -2 but
     * returns 0. Since the fetched line is updated in place, two shipment lines for one order line
     * reduce it cumulatively: 10, then 3 and 2, gives 7 and then 5. A reduction of zero or less,
     * or no matching line, returns 0.
     */
    private double getQuantity(YFCElement elemShipment, YFCElement elemOrderLines,
            YFCElement elemShipmentLine) {
        double dOrderedQty;
        double dQuantityReduced = elemShipmentLine.getDoubleAttribute("QuantityReduced");
        dOrderedQty = 0.0;
        if (!YFCObject.isVoid(elemOrderLines)) {
            for (Iterator orderLinesIter = elemOrderLines.getChildren(); orderLinesIter.hasNext();) {
                YFCElement elemOrderLine = (YFCElement) orderLinesIter.next();
                if (YFCObject.equals(elemOrderLine.getAttribute("OrderLineKey"), elemShipmentLine
                        .getAttribute("OrderLineKey"))) {
                    if (dQuantityReduced > 0d) {
                        elemOrderLine.setDoubleAttribute("OrderedQty", elemOrderLine
                                .getDoubleAttribute("OrderedQty")
                                - dQuantityReduced);
                        dOrderedQty = elemOrderLine.getDoubleAttribute("OrderedQty");
                    } else {
                        dOrderedQty = 0.0;
                    }
                    if (dOrderedQty < 0d) {
                        dOrderedQty = 0.0;
                    }
                    break;
                }
            }
        }
        return dOrderedQty;
    }

    private YFCDocument getOrderDetailsInput(YFCElement elemShipment) {
        YFCElement inElem = YFCDocument.createDocument(
                YFS_Order_HeaderDBHome.getInstance().getXMLName()).getDocumentElement();
        inElem.setAttribute("OrderHeaderKey", elemShipment.getAttribute("OrderHeaderKey"));
        return inElem.getOwnerDocument();
    }

    /**
     * A null API output gives null. A YFSException is rewrapped with its error code kept, a
     * YFCException passes through unchanged and any other exception is wrapped.
     */
    public YFCDocument invokeAPI(YFSEnvironment env, String sApiName, YFCDocument inDoc) {
        try {
            YIFApi oApi = YIFClientFactory.getInstance().getApi();
            Document outDoc = oApi.invoke(env, sApiName, inDoc.getDocument());

            return (YFCObject.isNull(outDoc)) ? null : YFCDocument.getDocumentFor(outDoc);
        } catch (YFSException yfsEx) {
            throw new YFCException(yfsEx, yfsEx.getErrorCode());
        } catch (YFCException yfcEx) {
            throw yfcEx;
        } catch (Exception ex) {
            throw new YFCException(ex);
        }
    }
}
