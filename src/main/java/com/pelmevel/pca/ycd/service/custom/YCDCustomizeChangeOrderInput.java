/*
 * Builds the change order summary report by running the YCD_PrintChangeOrderSummary_3.0 service
 * flow on the input and then grafting the input's adjustment details onto the flow's output. The
 * AdjustmentDetails element is detached from the input before the flow call and held in memory.
 * Each adjustment's UnitOfMeasure code is then replaced by its description from the output's
 * ItemUOMMasterList, and the element is imported under the output's Order. Remote and service
 * errors are logged, and the input document is returned instead of the report.
 */
package com.pelmevel.pca.ycd.service.custom;

import com.pelmevel.interop.japi.YIFApi;
import com.pelmevel.interop.japi.YIFClientCreationException;
import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.interop.japi.YIFCustomApi;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.Properties;

import org.w3c.dom.Document;

/**
 * This class is a custom api which will prepare change order summary report. 
 *
 */
public class YCDCustomizeChangeOrderInput implements YIFCustomApi {
    /**
     * Logger that records the API lookup failure and the flow failures in
     * customizeChangeOrderInput.
     */
    private YFCLogCategory cat = YFCLogCategory.instance(YCDCustomizeChangeOrderInput.class);



    /**
     * This method actually calls YCD_PrintChangeOrderSummary_3.0 service to prepare change order summary report.
     *
     * @param env an instance of YFSEnvironment
     * @param inXML an instance of Document
     * @return an instance of Document
     */
    public Document customizeChangeOrderInput(YFSEnvironment env, Document inXML) {
        YFCDocument inDoc = YFCDocument.getDocumentFor(inXML);
        YFCElement element = inDoc.getDocumentElement();
        YFCElement adjustmentElement;
        adjustmentElement = element.getChildElement("AdjustmentDetails");
        // The adjustments are taken off the input before the flow runs and kept in
        // adjustmentElement, so they can be re-attached to the flow output further down.
        element.removeChild(adjustmentElement);
        YIFClientFactory clientFactory = YIFClientFactory.getInstance();
        YIFApi api = null;
        try {
            api = clientFactory.getApi();
        } catch (YIFClientCreationException e) {
            cat.error("YIFClientCreationException in YCDCustomizeChangeOrderInput.customizeChangeOrderInput()", e);
        }
        try {
            Document outputServiceDoc = api.executeFlow(env, "YCD_PrintChangeOrderSummary_3.0", inDoc.getDocument());

            YFCDocument outDocService = YFCDocument.getDocumentFor(outputServiceDoc);

            YFCElement order = outDocService.getDocumentElement().getChildElement("Order");

            // Codes are translated on the held element before it is imported under the output's
            // Order, and the UOM list is read from the flow output, not from the input.
            Iterator itr = adjustmentElement.getChildren();
            YFCElement adjustment = null;
            while (itr.hasNext()) {
                adjustment = (YFCElement)itr.next();
                setUomDescription(adjustment, outDocService.getDocumentElement());
            }

            order.importNode(adjustmentElement);

            return outDocService.getDocument();
        } catch (RemoteException ex) {
            cat.error("RemoteException in YCDCustomizeChangeOrderInput.customizeChangeOrderInput()", ex);

        } catch (YFSException ex) {
            cat.error("YFSException in YCDCustomizeChangeOrderInput.customizeChangeOrderInput()", ex);

        }

        // Reached only after a RemoteException or YFSException from the flow, so the caller gets
        // the input document rather than an exception.
        return inXML;

    }

    public void setProperties(Properties properties) throws Exception {
    }

    /**
     * Replaces the adjustment's UnitOfMeasure code with the Description of the first
     * ItemUOMMasterList entry whose UnitOfMeasure matches, so code EA with a matching entry
     * described as Each becomes Each; with no match the code is left unchanged.
     */
    private void setUomDescription(YFCElement adjustment, YFCElement root) {
        YFCElement itemUomList = root.getChildElement("ItemUOMMasterList");
        Iterator itr = itemUomList.getChildren();
        YFCElement uom = null;
        while (itr.hasNext()) {
            uom = (YFCElement)itr.next();
            if (YFCCommon.equals(uom.getAttribute("UnitOfMeasure"), adjustment.getAttribute("UnitOfMeasure"))) {
                adjustment.setAttribute("UnitOfMeasure",uom.getAttribute("Description"));
                break;
            }
        }

    }
}
