/*
 * Four service entry points share a properties object set by setProperties. storeInput saves the
 * incoming document in the transaction under "ServiceInput", and applyStoredInputToResults later
 * appends a deep copy of that saved root to another document's root, so storeInput must run first
 * in the same transaction. cmgtClientExceptionHandler runs the flow named by the "ServiceName"
 * property and turns a missing name, an Errors child in the result, or any other exception into
 * YFSUserExitException. applyShippingLogic adds up the charges of one configured category and
 * marks whether a single shipping amount applies to the order.
 */
package com.pelmevel.pca.ycd.servicecomps;

import com.pelmevel.interop.japi.YIFApi;
import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.interop.japi.YIFCustomApi;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import java.util.Iterator;
import java.util.Properties;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDServiceInput implements YIFCustomApi {
    /**
     * Set by setProperties; applyShippingLogic reads it without a null check, while
     * cmgtClientExceptionHandler checks it first.
     */
    private Properties _properties = null;
    private static YFCLogCategory cat = YFCLogCategory.instance(YCDServiceInput.class.getName());


    /**
     * Align with YantraInteropAPI to be usable within YIF
     */
    public Document storeInput(YFSEnvironment env, Document doc) throws Exception {


        // The same Document reference is stored and returned unchanged, so later changes to it are
        // visible through the transaction object.
        env.setTxnObject("ServiceInput", doc);
        if(cat.isDebugEnabled()) {
            cat.debug("storeInput: " + YFCDocument.getDocumentFor(doc).getDocumentElement().toString());
        }
        return doc;
    }


    /**
     * Align with YantraInteropAPI to be usable within YIF
     */
    public Document applyStoredInputToResults(YFSEnvironment env, Document doc) throws Exception {
        // Null when storeInput has not run in this transaction; then nothing is imported and doc
        // is returned as is.
        Document storedInput = (Document) env.getTxnObject("ServiceInput");
        Element inputElem = storedInput == null ? null : storedInput.getDocumentElement();
        if (!YFCCommon.isVoid(inputElem)) {
            // The stored root becomes the last child of doc's root, e.g. a stored <Order> ends up
            // as <Result><Order .../></Result>.
            importElement(doc, inputElem);
        }

        if(cat.isDebugEnabled()) {
            cat.debug("applyStoredInputToResults output: " + YFCDocument.getDocumentFor(doc).getDocumentElement().toString());
        }
        return doc;
    }

    /**
     * Runs the configured service and turns its errors or failures into a user exit exception.
     */
    public Document cmgtClientExceptionHandler(YFSEnvironment env, Document doc) throws YFSUserExitException {
        // Starts empty so that a missing properties object leads to the same "YCD00022" error as a
        // missing or blank property.
        String sServiceName = "";

        if (!YFCCommon.isVoid(_properties)){
            sServiceName = _properties.getProperty("ServiceName");
        }
        // check the properties
        if (YFCCommon.isVoid(sServiceName)){
            YFSUserExitException temp = new YFSUserExitException();
            temp.setErrorCode("YCD00022");
            temp.setErrorDescription("No Service Name Defined");
            throw temp;
        }
        try {
            //handle call to YOS
            YIFApi oApi = YIFClientFactory.getInstance().getLocalApi();
            Document output = oApi.executeFlow(env, sServiceName, doc);
            YFCElement eOutput = YFCDocument.getDocumentFor(output).getDocumentElement();
            // A result whose root has an Errors child is treated as a failure even though the flow
            // threw nothing.
            if (!YFCCommon.isVoid(eOutput.getChildElement("Errors"))){
                YFSUserExitException temp = new YFSUserExitException();
                temp.setErrorCode("YCD00023");
                temp.setErrorDescription("Exception thrown from Order Selling Application.");
                throw temp;
            }
            return output;
        } catch (YFSUserExitException e) {
            // Rethrown unchanged so the "YCD00023" error raised above is not replaced by the
            // generic one below.
            throw e;
        } catch (Exception e) {
            // Any other exception becomes the same error code, with a description that says the
            // application may be off-line.
            YFSUserExitException temp = new YFSUserExitException();
            temp.setErrorCode("YCD00023");
            temp.setErrorDescription("Exception thrown from Order Selling Application, could mean Order Selling application is off-line.");
            throw temp;
        }
    }

    /**
     * Sets ApplyShippingAmount to "Y" only when every SHP line has one shared carrier service code
     * and the configured category's charges total more than zero.
     */
    public Document applyShippingLogic(YFSEnvironment env, Document doc) {
        YFCElement eInput = YFCDocument.getDocumentFor(doc).getDocumentElement();
        if (YFCCommon.isVoid(eInput.getChildElement("OrderLines"))) {
            eInput.setAttribute("ApplyShippingAmount", "N");
            return eInput.getOwnerDocument().getDocument();
        }
        String sChargeCategory = _properties.getProperty("ShippingChargeCategory");
        double shippingTotal = 0.0D;
        String sCarrierServiceCode = "";
        // Without a configured category the loop is skipped and the method falls through to "N".
        if (!(YFCCommon.isVoid(sChargeCategory))) {
            Iterator orderLineIter = eInput.getChildElement("OrderLines").getChildren();
            while (orderLineIter.hasNext()) {
                YFCElement eOrderLine = (YFCElement) orderLineIter.next();
                // Lines with any other delivery method are skipped entirely, including their
                // charges.
                if (YFCCommon.equals(eOrderLine.getAttribute("DeliveryMethod"), "SHP")) {
                    // A single SHP line without a carrier code disables the amount for the whole
                    // order.
                    if (YFCCommon.isVoid(eOrderLine.getAttribute("CarrierServiceCode"))) {
                        eInput.setAttribute("ApplyShippingAmount", "N");
                        return eInput.getOwnerDocument().getDocument();
                    }
                    // The first SHP line's code becomes the value every later SHP line must match;
                    // codes A, A, B return "N" at the third line.
                    if (YFCCommon.isVoid(sCarrierServiceCode)) {
                        sCarrierServiceCode = eOrderLine.getAttribute("CarrierServiceCode");
                    }
                    if (!(YFCCommon.equals(eOrderLine
                            .getAttribute("CarrierServiceCode"),
                            sCarrierServiceCode))) {
                        eInput.setAttribute("ApplyShippingAmount", "N");
                        return eInput.getOwnerDocument().getDocument();
                    }
                    // Lines without charges still take part in the carrier check but add nothing
                    // to the total.
                    if (YFCCommon.isVoid(((YFCElement) (eOrderLine
                            .getChildElement("LineCharges"))))) {
                        continue;
                    }
                    Iterator lineChargeIter = eOrderLine.getChildElement("LineCharges")
                            .getChildren();
                    while (lineChargeIter.hasNext()) {
                        YFCElement eLineCharge = (YFCElement) lineChargeIter.next();
                        if (!(YFCCommon.equals(eLineCharge
                                .getAttribute("ChargeCategory"),
                                sChargeCategory))) {
                            continue;
                        }
                        // A missing ChargeAmount counts as 0.
                        shippingTotal += eLineCharge.getDoubleAttribute(
                                "ChargeAmount", 0.0D);
                    }
                }
            }

            // Header charges of the same category add to the line total, e.g. line charges 5.0 and
            // 3.5 plus header 2.0 give 10.5.
            if (!YFCCommon.isVoid(((YFCElement) (eInput
                    .getChildElement("HeaderCharges"))))) {
                Iterator headerChargeIter = eInput.getChildElement(
                        "HeaderCharges").getChildren();

                while (headerChargeIter.hasNext()) {
                    YFCElement eHeaderCharge = (YFCElement) headerChargeIter.next();
                    if (YFCCommon.equals(eHeaderCharge.getAttribute("ChargeCategory"), sChargeCategory)) {
                        shippingTotal += eHeaderCharge.getDoubleAttribute(
                                "ChargeAmount", 0.0D);
                    }
                }

            }

            // A total of zero or less yields "N"; if only header charges contributed,
            // UniqueCarrierServiceCode is set to an empty string.
            if (shippingTotal > 0.0D) {
                eInput.setAttribute("ApplyShippingAmount", "Y");
                eInput.setAttribute("TotalShippingCharge", shippingTotal);
                eInput.setAttribute("UniqueCarrierServiceCode",
                        sCarrierServiceCode);
            } else {
                eInput.setAttribute("ApplyShippingAmount", "N");
            }

            return eInput.getOwnerDocument().getDocument();
        }

        eInput.setAttribute("ApplyShippingAmount", "N");
        return eInput.getOwnerDocument().getDocument();
    }

    /**
     * Imports the given element into the document and appends it to the root element.
     */
    private static Element importElement(Document parentDoc, Element ele2beImported) {
        Element child = null;
        // If either argument is null, null is returned and the document is left untouched.
        if (parentDoc != null && ele2beImported != null) {
            // importNode with deep true copies the element and its whole subtree into parentDoc,
            // which appendChild requires.
            child = (Element) parentDoc.importNode(ele2beImported, true);
            parentDoc.getDocumentElement().appendChild(child);
        }
        return child;
    }

    public void setProperties(Properties prop) throws Exception {
        this._properties = prop;
    }

}
