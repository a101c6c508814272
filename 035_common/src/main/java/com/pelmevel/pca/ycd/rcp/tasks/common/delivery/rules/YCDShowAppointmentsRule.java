/*
 * Chooses the next wizard path for an order's appointment flow and passes what it gathered on to
 * the parent wizard. execute reads the rule input from the namespace model map and returns "DFS"
 * at once for two screen contexts. Otherwise it calls an API with fulfillment-detail input for the
 * order's DEL and SERVICE lines and inspects the returned order lines and work orders. From these
 * it returns "AppointmentScreen", "DFS", "" or "DoNotGoToAppointmentFlow". execute keeps the work
 * order list, the matched lines and the NextPageFinder element in fields, and handleCompletion
 * publishes them, so it depends on execute having run first.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.delivery.rules;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizards.YCDAppointmentProcessWizard;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDeliveryUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardRule2;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDShowAppointmentsRule extends YRCWizardRule2 {

    /**
     * Work orders element from the API output, looked up only when no delivery lines match the
     * XPath; handleCompletion publishes it as the WorkOrderList model.
     */
    Element elemWorkOrderList;

    private Element nextPageFinderElement;

    /**
     * Delivery lines matched by the XPath in execute; handleCompletion puts them in the
     * ProblemDeliveryProductLines model when there is at least one.
     */
    private NodeList nodeList;

    /* (non-Javadoc)
     * @see com.pelmevel.yfc.rcp.YRCWizardRule#execute()
     */
    public String execute() {
        HashMap namespaceModelMap = getRuleContext().getNamespaceModelMap();
        Object inputObject = namespaceModelMap.get("YRCWizardInputObjectForRule");
        

        // A change-pickup-appointment page or the gift options task skips all appointment checks
        // and takes the default path.
        if (inputObject instanceof YCDEditorInput) {
            
            HashMap<String, Element> configData = ((YCDEditorInput) inputObject).getConfigData();
            Element pageElement = configData.get("PageInfo");
            String pageName = YRCXmlUtils.getAttribute(pageElement, "PageName");
            if (YRCPlatformUI.equals(pageName, "ChangePickupAppointment"))
                return "DFS";
           
        }
        else if(inputObject instanceof YRCEditorInput) {
            if(YRCPlatformUI.equals(((YRCEditorInput)inputObject).getTaskName(),"YCD_CHANGE_GIFT_OPTIONS"))
                return "DFS";
        }

        
        YRCEditorInput elemInput = (YRCEditorInput)namespaceModelMap.get("YRCWizardInputObjectForRule");
        String orderHeaderKey = elemInput.getAttributeValue("Order/@OrderHeaderKey");
            
        // When the input carries no OrderHeaderKey, the key is read from the OrderDetails model
        // instead.
        if(YRCPlatformUI.isVoid(orderHeaderKey)){
            Element elem =  (Element)namespaceModelMap.get("OrderDetails");
            orderHeaderKey = elem.getAttribute("OrderHeaderKey");
        }
        
        
        Document getOrderFulfillmentDetailsInputDoc = YCDInputXMLUtils.getOrderFulfillmentDetails(orderHeaderKey, null, null, null, null, null, new String[] {"DEL",
                "SERVICE"});
        if (YRCPlatformUI.isTraceEnabled())
            YRCPlatformUI.trace("changeOrder inputXml: " + YRCXmlUtils.getString(getOrderFulfillmentDetailsInputDoc));
        YRCApiContext context = new YRCApiContext();
        context.setApiName("getErrorMessages");
        context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDAppointmentPageComposite");
        context.setInputXml(getOrderFulfillmentDetailsInputDoc);
        callApi(context);
        // Only a positive invoke status is handled as success; otherwise the output is traced and
        // an empty path name is returned.
        if (context.getInvokeAPIStatus() > 0) {
            Element orderElement = context.getOutputXml().getDocumentElement();

            // Matches delivery lines that are not cancelled, whose CurrentWorkOrderKey attribute
            // is empty and that are not bundle parents.
            String orderLineExpression = "/Order/OrderLines/OrderLine[@DeliveryMethod='DEL' and not(@Status='Cancelled') and @CurrentWorkOrderKey='' and @IsBundleParent!='Y']";

            nodeList = (NodeList) YRCXPathUtils.evaluate(orderElement, orderLineExpression, XPathConstants.NODESET);
            // In case we have orderlines for error handling, we directly go to Error handling screen
            if (nodeList.getLength() == 0) {
                // With no such lines, the work orders decide the path; with one or more lines,
                // execution skips to the NextPageFinder setup below.
                elemWorkOrderList = YRCXmlUtils.getChildElement(orderElement, "WorkOrders", true);
                Iterator it = YRCXmlUtils.getChildren(elemWorkOrderList);

                if (it.hasNext()) {
                    boolean isWorkOrderPresent = false;

                    // Returns on the first work order that has an ErrorMessage or, for users with
                    // skip-appointment permission, has DelayAppointmentTaking set, so later work
                    // orders are not looked at.
                    while (it.hasNext()) {
                        Element elemWorkOrder = (Element) it.next();
                        if (YCDDeliveryUtils.hasPermissionForSkipAppt()) {
                            boolean skipAppointment = YRCXmlUtils.getBooleanAttribute(elemWorkOrder, "DelayAppointmentTaking");
                            if (skipAppointment) {
                                return "AppointmentScreen";
                            }
                            
                            if (!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(elemWorkOrder, "ErrorMessage"))) {
                                return "AppointmentScreen";
                            }
                        } else if (!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(elemWorkOrder, "ErrorMessage"))) {
                            return "AppointmentScreen";
                        }

                        // Status is compared as a string: "1500".compareTo("1600") is negative and
                        // marks an open work order, while "1600" or "2000" does not.
                        String status = YRCXmlUtils.getAttribute(elemWorkOrder, "Status");
                        if (!YRCPlatformUI.isVoid(status))
                            if (status.compareTo("1600") < 0)
                                isWorkOrderPresent = true;

                    }
                    // At least one work order below status 1600 with none flagged sends the flow
                    // to "DFS"; with no work orders or none below 1600 it falls through.
                    if (isWorkOrderPresent)
                        return "DFS";
                }
            }

        }
        else{
            YRCPlatformUI.trace(context.getOutputXml());
            return "";
        }
        
        // Reuses the wizard's NextPageFinder element or creates a new one, then sets NextPage so
        // the parent wizard goes back a page.
        nextPageFinderElement = (Element) namespaceModelMap.get("NextPageFinder");
        if (YRCPlatformUI.isVoid(nextPageFinderElement)) {
            Document doc = YRCXmlUtils.createDocument("NextPageFinder");
            nextPageFinderElement = doc.getDocumentElement();
        }
        nextPageFinderElement.setAttribute("NextPage", "GoToPreviousPage");
        return "DoNotGoToAppointmentFlow";
    }

    /*
     * (non-Javadoc) @see com.pelmevel.yfc.rcp.YRCWizardRule#handleCompletion()
     */
    public void handleCompletion() {
        // Publishes the work order list from execute, which is unset when execute returned before
        // looking it up.
        setModel("WorkOrderList", elemWorkOrderList);
        Composite comp = YRCDesktopUI.getCurrentPage();
        // Models reach the parent wizard behavior only when the current page is the appointment
        // process wizard.
        if (comp instanceof YCDAppointmentProcessWizard) {
            YCDWizardBehavior wizardBehavior = ((YCDAppointmentProcessWizard) comp).getWizardBehavior();
            wizardBehavior.getParentWizardBehavior().setWizardModel("NextPageFinder", nextPageFinderElement);
            if (!YRCPlatformUI.isVoid(nodeList)) {
            int noOfOrderLines = nodeList.getLength();
            if (noOfOrderLines > 0) {
                // Matched lines are gathered under a new Order/OrderLines element; for example,
                // three matched lines give an Order with three OrderLine children.
                Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
                Element orderLinesElement = YRCXmlUtils.createChild(orderElement, "OrderLines");
                for (int i = 0; i < noOfOrderLines; i++) {
                    YRCXmlUtils.importElement(orderLinesElement, YRCXmlUtils.getCopy((Element) nodeList.item(i)));
                }
                wizardBehavior.getParentWizardBehavior().setWizardModel("ProblemDeliveryProductLines",orderElement);
            }
         }
        }
    }

}
