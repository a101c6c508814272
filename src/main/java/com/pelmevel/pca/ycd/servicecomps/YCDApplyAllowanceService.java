package com.pelmevel.pca.ycd.servicecomps;

import com.pelmevel.interop.japi.YIFApi;
import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;

import org.w3c.dom.Document;

/**
 * This class calls getOrderDetails api on Order and checks how much
 * is already invoiced for a particular Order. If the invoiced amount does
 * not fall below the requested allowance, it invokes
 * recordExternalCharges api on Order.
 */
public class YCDApplyAllowanceService {

    private YFCDocument returnOrderDoc = null;

    private void setReturnOrderDoc(YFCDocument orderDoc) {
        this.returnOrderDoc = orderDoc;
    }

    private YFCDocument getReturnOrderDoc() {
        return this.returnOrderDoc;
    }

    public Document applyAllowance(YFSEnvironment env, Document doc) throws Exception {

        YFCDocument inputDoc = YFCDocument.getDocumentFor(doc);
        YFCElement inputElem = inputDoc.getDocumentElement();

        double requestedAllowance = 0.0;
        String orderHeaderKey = inputElem.getAttribute("OrderHeaderKey");
        YFCElement memoElem = inputElem.getChildElement("Memo");

        if (null != memoElem) {
            requestedAllowance = memoElem.getDoubleAttribute("ChargeAmount");
            // The memo charge is negated, so a charge of -25.00 becomes a requested allowance of
            // 25.00. With no Memo element the allowance stays 0.
            requestedAllowance = requestedAllowance * -1.00;
        }

        // validateAllowance either returns true or throws, so recordExternalCharges runs whenever
        // no exception is raised.
        if (validateAllowance(env, orderHeaderKey, requestedAllowance)) {
            YIFApi api = YIFClientFactory.getInstance().getLocalApi();
            api.invoke(env, "recordExternalCharges", doc);
        }

        // Relies on setOrderDocument having stored the getOrderDetails output; if that call
        // returned null, no document is held here.
        getReturnOrderDoc().getDocumentElement().setAttribute("RequestedAllowance", requestedAllowance);

        return getReturnOrderDoc().getDocument();

    }

    /**
     * Loads the order, then compares invoiced grand total plus the TotalAdjustmentAmount on the
     * order with the requested allowance. For example, 100 invoiced plus -30 already adjusted
     * gives 70, so a request of 80 raises YCD00003.
     */
    private boolean validateAllowance(YFSEnvironment env, String orderHeaderKey, double requestedAllowance)
            throws Exception {
        double totalInvoicedForOrder = 0.00;
        double alreadyAppliedAllowance = 0.00;

        // Invoke getOrderDetails here. All the totals are available in the
        // OrderHeader
        // element in the output of getOrderDetails.
        setOrderDocument(env, orderHeaderKey);

        totalInvoicedForOrder = getOrderInvoicedAmount();
        // get how much allowance is already applied on the Order using
        // TotalAdjustmentAmount
        // attribute on the OrderHeader element. Add it to totalInvoicedForOrder
        alreadyAppliedAllowance = getAppliedAllowanceAmount();
        totalInvoicedForOrder += alreadyAppliedAllowance;

        // if totalInvoicedForOrder plus alreadyAppliedAllowance is less than
        // the requestedAllowance, we raise exception
        if (totalInvoicedForOrder < requestedAllowance) {
            YFCException yfcEx = new YFCException("YCD00003");
            throw yfcEx;
        }

        return true;

    }

    /**
     * Only replaces the stored order document when the api returns one; otherwise the previous
     * value is kept.
     */
    private void setOrderDocument(YFSEnvironment env, String orderHeaderKey) throws Exception {
        YFCDocument getOrderDetailsInputDoc = YFCDocument.createDocument("Order");
        YFCElement getOrderDetailsInputElem = getOrderDetailsInputDoc.getDocumentElement();
        getOrderDetailsInputElem.setAttribute("OrderHeaderKey", orderHeaderKey);

        YIFApi api = YIFClientFactory.getInstance().getLocalApi();
        Document orderDetailsOutDoc = api.invoke(env, "getOrderDetails", getOrderDetailsInputDoc.getDocument());

        if (null != orderDetailsOutDoc) {
            this.setReturnOrderDoc(YFCDocument.getDocumentFor(orderDetailsOutDoc));
        }

    }

    /**
     * Both totals default to 0 when the document or attribute is absent, so a missing order
     * compares as nothing invoiced.
     */
    private double getOrderInvoicedAmount() throws Exception {
        double totalInvoiced = 0.00;

        if (null != this.getReturnOrderDoc()) {
            YFCElement orderElem = this.getReturnOrderDoc().getDocumentElement();

            YFCElement invoicedTotalsElem = orderElem.getChildElement("InvoicedTotals");
            if (null != invoicedTotalsElem) {
                totalInvoiced = totalInvoiced + invoicedTotalsElem.getDoubleAttribute("GrandTotal", 0.00);
            }
        }
        return totalInvoiced;
    }

    private double getAppliedAllowanceAmount() throws Exception {
        double totalAppliedAmount = 0.00;

        if (null != this.getReturnOrderDoc()) {
            totalAppliedAmount = totalAppliedAmount + this.getReturnOrderDoc().getDocumentElement()
                    .getDoubleAttribute("TotalAdjustmentAmount", 0.00);
        }
        return totalAppliedAmount;
    }

}
