/*
 * Loads the data for the delivery-lines page in one batched API call and turns the results into
 * line panels. The constructor reads the order key, enterprise code and currency from the input.
 * It then requests failure reasons, sales order details, the work-order list and, unless generated
 * work orders were passed in, generated work orders. On a successful completion each output
 * becomes a named model, order lines are given item details, and the list is raised as an event
 * and handed to the page. Split requests coming from line panels are sent back out through
 * callApi.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens;

import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.utils.YCDChangeDeliveryOptionUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDeliveryUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDShowDeliveryLinesBehavior extends YRCBehavior {

    private String orderHeaderKey;
    private YCDShowDeliveryLines shellPage;
    /**
     * Stays null when the input has no PriceInfo element.
     */
    private String currency;
    private boolean hasGeneratedWorkOrders = false;
    private Element elemInput;
    private String enterpriseCode;

    public YCDShowDeliveryLinesBehavior(Composite ownerComposite, String formId, Object inputObject, Element generatedWorkOrders) {
        super(ownerComposite, formId, inputObject);
        shellPage = (YCDShowDeliveryLines) ownerComposite;
        elemInput = handleElements(inputObject);
        orderHeaderKey = elemInput.getAttribute("OrderHeaderKey");
        enterpriseCode = elemInput.getAttribute("EnterpriseCode");
        if (generatedWorkOrders != null) {
            hasGeneratedWorkOrders = true;
            setGenerateWorkOrder(generatedWorkOrders);
        }
        Element ePriceInfo = YRCXmlUtils.getChildElement(elemInput, "PriceInfo");
        if (!YRCPlatformUI.isVoid(ePriceInfo)) {
            currency = ePriceInfo.getAttribute("Currency");
        }
        getMultipleApis();
    }

    public String getEnterpriseCode() {
        return enterpriseCode;
    }

    /**
     * Takes either a YRCEditorInput, whose getXml result is used, or an Element; any other type
     * fails with a ClassCastException.
     */
    private Element handleElements(Object inputObject) {
        if (inputObject instanceof YRCEditorInput) {
            YRCEditorInput input = (YRCEditorInput) inputObject;
            Element elemInput = (Element) input.getInputObject();
            return input.getXml();
        } else {
            return (Element) inputObject;
        }
    }

    public void init() {
    }

    private void getMultipleApis() {
        // Maps each input document to its API name. keySet and values of one unmodified HashMap
        // iterate in the same entry order, so names[i] stays paired with docs[i] even though that
        // order is arbitrary.
        HashMap apiMap = new HashMap<Document, String>();
        apiMap.put(YCDInputXMLUtils.getCommonCodeListInput("WO_APPT_FAIL_RSN", null, null), "getFailureReasons");
        if (!hasGeneratedWorkOrders) {
            apiMap.put(YCDInputXMLUtils.getInputForGenerateWorkOrder(orderHeaderKey, "Y"), "generateWorkOrder");
        }
        apiMap.put(YCDInputXMLUtils.getSalesOrderDetailsInput(orderHeaderKey), "getSalesOrderDetails");
        apiMap.put(YCDInputXMLUtils.getWorkOrderListForOrder(orderHeaderKey), "getWorkOrderList");
        // The map holds three or four entries, depending on whether generated work orders were
        // supplied.
        String[] names = new String[apiMap.size()];
        Document[] docs = new Document[apiMap.size()];
        apiMap.values().toArray(names);
        apiMap.keySet().toArray(docs);
        callMultipleApis(names, docs);
    }

    private void callMultipleApis(String[] names, Document[] docs) {
        YRCApiContext context = new YRCApiContext();
        context.setApiNames(names);
        context.setFormId(shellPage.getFormId());
        context.setInputXmls(docs);
        callApi(context);
    }

    @Override
    public void handleApiCompletion(YRCApiContext ctx) {
        // A status of zero or less is only traced; no model is set and no lines are built.
        if (ctx.getInvokeAPIStatus() <= 0) {
            YRCPlatformUI.trace("API call failed");
        } else {
            // Only batch completions are processed; a completion with a single API name leaves the
            // models and panels unchanged.
            if (ctx.getApiNames().length > 1) {
                setMultiApi(ctx);
            }
        }
    }

    private void setMultiApi(YRCApiContext ctx) {
        Document[] outputDocuments = ctx.getOutputXmls();
        // Outputs are matched to API names by position, so output i belongs to getApiNames()[i];
        // unknown names are skipped.
        for (int i = 0; i < outputDocuments.length; i++) {
            Element outElem = outputDocuments[i].getDocumentElement();
            if (ctx.getApiNames()[i].equals("getWorkOrderList")) {
                setModel("WorkOrderList", outElem);
            } else if (ctx.getApiNames()[i].equals("getFailureReasons")) {
                setModel("FailureReasons", outElem);
            } else if (ctx.getApiNames()[i].equals("generateWorkOrder")) {
                setGenerateWorkOrder(outElem);
            } else if (ctx.getApiNames()[i].equals("getSalesOrderDetails")) {
                setModel("getSalesOrderDetails", outElem);
            }
        }
        // Runs only after every output is stored, because enrichment needs both the work-order
        // list and the sales order details.
        Element elemWorkOrders = getModel("WorkOrderList");
        prepareOrderLines(elemWorkOrders, getModel("getSalesOrderDetails"));
        setWorkOrderList(elemWorkOrders);
    }

    private void setWorkOrderList(Element elemWorkOrders) {
        setModel("WorkOrderList", elemWorkOrders);
        // Listeners get the enriched list before the page builds its lines.
        shellPage.raiseEvent(elemWorkOrders);
        handleWorkOrders();
    }

    private void prepareOrderLines(Element elemWorkOrders, Element elemOrder) {
        // getElementsByTagName finds OrderLine elements at any depth. For each one whose
        // OrderLineKey matches a line in the sales order details, that line's ItemDetails is
        // imported under it; lines without a match stay unchanged.
        NodeList nlOrderLine = elemWorkOrders.getElementsByTagName("OrderLine");
        for (int i = 0; i < nlOrderLine.getLength(); i++) {
            Element elemOrderLine = (Element) nlOrderLine.item(i);
            String orderLineKey = elemOrderLine.getAttribute("OrderLineKey");
            Element elemOthOrderLine = YCDChangeDeliveryOptionUtils.getOrderLine(elemOrder, orderLineKey);
            if (!YRCPlatformUI.isVoid(elemOthOrderLine)) {
                Element elemItemDetails = YRCXmlUtils.getChildElement(elemOthOrderLine, "ItemDetails", true);
                YRCXmlUtils.importElement(elemOrderLine, elemItemDetails);
            }
        }
    }

    private void setGenerateWorkOrder(Element elemGenWorkOrders) {
        setModel("generateWorkOrder", elemGenWorkOrders);
    }

    private void handleWorkOrders() {
        // Emptiness is judged on the result of getViewableWorkOrders, so a list whose work orders
        // are all filtered out still shows the message.
        NodeList workOrderList = YCDDeliveryUtils.getViewableWorkOrders(getModel("WorkOrderList"));
        int noOfWorkOrders = workOrderList.getLength();
        if (noOfWorkOrders == 0) {
            shellPage.disposeAll();
            shellPage.showNoWorkOrderMessage();
        } else {

            // With generated work orders present, mergeXml first copies their CreatedOrModified
            // flags into the list.
            if (!YRCPlatformUI.isVoid(getModel("generateWorkOrder"))) {
                shellPage.createDeliveryLines(mergeXml(), elemInput, getModel("generateWorkOrder"));
            } else {
               shellPage.createDeliveryLines(getModel("WorkOrderList"), elemInput, null );
            }
            // Sizing comes after line creation so the minimum scroll size reflects the new panels.
            shellPage.setScrollCompositeSize();
            shellPage.getRootPanel().layout(true, true);
        }
    }

    /**
     * For each work order in the list, finds the generated work order with the same WorkOrderKey
     * and copies its CreatedOrModified onto every WorkOrderProdDelivery child, stopping at the
     * first match. Example: generated K1 with CreatedOrModified="Y" sets that value on each
     * delivery under work order K1; unmatched work orders are untouched.
     */
    private Element mergeXml() {
        Element temp = getModel("WorkOrderList");
        if (!YRCPlatformUI.isVoid(getModel("generateWorkOrder"))) {
            for (Iterator I = YRCXmlUtils.getChildren(temp); I.hasNext();) {
                Element workOrder = (Element) I.next();
                for (Iterator J = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(getModel("generateWorkOrder"), "WorkOrders",
                        true)); J.hasNext();) {
                    Element generated = (Element) J.next();
                    if (generated.getAttribute("WorkOrderKey").equals(workOrder.getAttribute("WorkOrderKey"))) {
                        for (Iterator K = YRCXmlUtils
                                .getChildren(YRCXmlUtils.getChildElement(workOrder, "WorkOrderProdDeliveries", true)); K.hasNext();) {
                            Element wopd = (Element) K.next();
                            wopd.setAttribute("CreatedOrModified", generated.getAttribute("CreatedOrModified"));
                        }
                        break;
                    }
                }
            }
        }
        return temp;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * Reuses the context built by a line panel and only stamps this page's form id on it before
     * calling.
     */
    public void handleSplitWorkOrder(YRCApiContext context) {
        context.setFormId(getFormId());
        callApi(context);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.pelmevel.yfc.rcp.YRCBehavior#getModel(java.lang.String)
     */
    @Override
    public Element getModel(String namespace) {
        // Declared public so YCDShowDeliveryLines can read the FailureReasons model while building
        // lines.
        return super.getModel(namespace);
    }

}
