/*
 * Picks the next page of the delivery appointment wizard. execute returns "DFS" at once for the
 * ChangePickupAppointment page or the YCD_CHANGE_GIFT_OPTIONS task. Otherwise it calls
 * getOrderFulfillmentDetails for DEL and SERVICE lines, checks the open delivery lines and the
 * work orders, and keeps them in fields. handleCompletion reads those fields, so it relies on
 * execute having run first, and passes them as models to the parent wizard of the current
 * appointment wizard.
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
	 * Work orders from the API output; this stays null unless no open delivery line was found.
	 */
	Element elemWorkOrderList;
	private Element nextPageFinderElement;
	/**
	 * Open delivery lines found by execute; handleCompletion reuses them for the problem line
	 * model.
	 */
	private NodeList nodeList;

	@Override
	public String execute() {
		HashMap namespaceModelMap = getRuleContext()
				.getNamespaceModelMap();
		Object inputObject = namespaceModelMap
				.get("YRCWizardInputObjectForRule");
		if(inputObject instanceof YCDEditorInput){
			HashMap<String, Element> configData = ((YCDEditorInput)inputObject).getConfigData();
			if(null != configData){
				Element pageElement = configData.get("PageInfo");
				if(YRCPlatformUI.equals(YRCXmlUtils.getAttribute(pageElement, "PageName"), "ChangePickupAppointment")){
					return "DFS";
				}
			}
		}
		else if(inputObject instanceof YRCEditorInput)
		{
			if(YRCPlatformUI.equals(((YRCEditorInput) inputObject).getTaskName(), "YCD_CHANGE_GIFT_OPTIONS")){
				return "DFS";
			}
		}

		// When the input object has no OrderHeaderKey, the key is taken from the OrderDetails
		// model.
		YRCEditorInput elemInput = 	(YRCEditorInput) namespaceModelMap
		.get("YRCWizardInputObjectForRule");
		String orderHeaderKey = elemInput.getAttributeValue("Order/@OrderHeaderKey");
		if(YRCPlatformUI.isVoid(orderHeaderKey)){
			Element elem = (Element) namespaceModelMap
			.get("OrderDetails");
			orderHeaderKey =elem.getAttribute("OrderHeaderKey");
		}

		Document getOrderFulfillmentDetailsInputDoc = YCDInputXMLUtils
		.getOrderFulfillmentDetails(orderHeaderKey, null, null,
				null, null, null, new String[] {
						"DEL",
						"SERVICE" });

		if (YRCPlatformUI.isTraceEnabled()) {
			YRCPlatformUI.trace("changeOrder inputXml: "
					+ YRCXmlUtils.getString(getOrderFulfillmentDetailsInputDoc));
		}
		YRCApiContext context = new YRCApiContext();
		context.setApiName("getOrderFulfillmentDetails");
		context
		.setFormId("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDAppointmentPageComposite"); //$NON-NLS-1$
		context.setInputXml(getOrderFulfillmentDetailsInputDoc);
		callApi(context);
		// A status of zero or less means the API call failed; the output is traced and the empty
		// route is returned.
		if (context.getInvokeAPIStatus() <= 0) {
			YRCPlatformUI.trace(context.getOutputXml());
			return "";
		}

		Element orderElement = context.getOutputXml()
		.getDocumentElement();

		// A line must carry CurrentWorkOrderKey as an empty attribute and IsBundleParent with a
		// value other than Y, because a missing attribute fails either XPath comparison.
		nodeList = (NodeList) YRCXPathUtils.evaluate(orderElement,
				"/Order/OrderLines/OrderLine[@DeliveryMethod='DEL' and not(@Status='Cancelled') and @CurrentWorkOrderKey='' and @IsBundleParent!='Y']",
				XPathConstants.NODESET);
		boolean isWorkOrderPresent = false;

		// Work orders are checked only when every delivery line already has one.
		if (nodeList.getLength() == 0) {
			elemWorkOrderList = YRCXmlUtils.getChildElement(orderElement, "WorkOrders", true);
			Element elemWorkOrder;
			Iterator iterator = YRCXmlUtils.getChildren(elemWorkOrderList);
			if(iterator.hasNext()){
				while (iterator.hasNext()) {
					elemWorkOrder = (Element) iterator.next();
					// With the skip permission, a work order marked DelayAppointmentTaking or
					// carrying an ErrorMessage goes to the appointment screen; without it, only an
					// ErrorMessage does. The first such work order decides.
					if (YCDDeliveryUtils.hasPermissionForSkipAppt()) {
						boolean skipAppointment = YRCXmlUtils.getBooleanAttribute(elemWorkOrder,
						"DelayAppointmentTaking");
						if(skipAppointment){
							return "AppointmentScreen";
						}
						else
							if(!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(elemWorkOrder, "ErrorMessage")))
								return "AppointmentScreen";
					} else if(!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(elemWorkOrder, "ErrorMessage"))){
						return "AppointmentScreen";
					}
					String status= YRCXmlUtils.getAttribute(elemWorkOrder, "Status");
					if(!YRCPlatformUI.isVoid(status)){
						// compareTo is lexicographic, so "1500" is below "1600", but "900" sorts
						// above it because '9' > '1'.
						if(status.compareTo("1600") < 0){
							isWorkOrderPresent=true;	
						}
					}
				}
				// Some work order is below status 1600 and none needed the appointment screen.
				if (isWorkOrderPresent) {
					return "DFS";
				}
			}

		}
		// The shared NextPageFinder model is reused, or created if absent, so the flow can return
		// to the previous page.
		nextPageFinderElement = (Element)namespaceModelMap.get("NextPageFinder");
		if(YRCPlatformUI.isVoid(nextPageFinderElement))
			nextPageFinderElement = YRCXmlUtils.createDocument("NextPageFinder").getDocumentElement();
		nextPageFinderElement.setAttribute("NextPage", "GoToPreviousPage");

		return "DoNotGoToAppointmentFlow";

	}

	@Override
	public void handleCompletion() {
		// This may be null when execute returned before reaching the work order step.
		setModel("WorkOrderList", elemWorkOrderList);
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDAppointmentProcessWizard) {
			YCDWizardBehavior wizardBehavior = ((YCDAppointmentProcessWizard) comp)
			.getWizardBehavior();
			wizardBehavior.getParentWizardBehavior().setWizardModel("NextPageFinder" ,nextPageFinderElement);
			// Each open line is placed under a new Order/OrderLines root, which is given to the
			// parent wizard as ProblemDeliveryProductLines.
			if (!YRCPlatformUI.isVoid(nodeList))
			{
				int noOfOrderLines = nodeList.getLength();
				if (noOfOrderLines > 0) {
					Element orderElement = YRCXmlUtils.createDocument("Order").getDocumentElement();
					Element orderLinesElement = YRCXmlUtils.createChild(orderElement, "OrderLines");
					for (int i = 0; i < noOfOrderLines; ++i) {
						YRCXmlUtils.importElement(orderLinesElement, YRCXmlUtils
								.getCopy((Element) nodeList.item(i)));
					}
					wizardBehavior.getParentWizardBehavior().setWizardModel("ProblemDeliveryProductLines",orderElement);
				}
			}
		}
	}

}
