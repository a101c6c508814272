/*
 * Splits the panel's order into one order copy per work order, asks the owner panel to build a
 * work order panel for each copy, and keeps those panels in creation order. It also supplies the
 * address label text. Later it merges the panels' target models back into a single order through
 * getTargetModel.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.deliveryFulfillmentSummary.screens;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDAddressUtils;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDDeliverFulfillmentSummaryAddressPanelBehavior extends
	YRCBehavior {

    private Object inputObject;
    private YCDDeliverFulfillmentSummaryAddressPanel ownerPage;
    private ArrayList alWorkOrderPanels = new ArrayList();

    public YCDDeliverFulfillmentSummaryAddressPanelBehavior(
	    Composite ownerComposite, String formId, Object inputObject) {
	super(ownerComposite, formId, inputObject);
	this.inputObject = inputObject;
	this.ownerPage = (YCDDeliverFulfillmentSummaryAddressPanel) ownerComposite;
    }

    /**
     * The model is set before the panels are created, so the address binding has data when they
     * appear.
     */
    public void initialize() {
	setModel("AddressPanelWorkOrders", (Element) inputObject); //$NON-NLS-1$
	createWorkOrderPanels((Element) inputObject);
    }

    /**
     * Each work order gets a deep clone of the whole order whose WorkOrders child is replaced by
     * one holding only that work order. For example, work orders A and B produce two clones, and
     * every other child of the order appears in both. importElement is used because the source
     * work order belongs to a different node tree than the clone.
     */
    private void createWorkOrderPanels(Element orderElement) {
	Element workOrdersElement = (Element) YRCXmlUtils.getChildElement(
		orderElement, "WorkOrders"); //$NON-NLS-1$
	Iterator workOrderIterator = YRCXmlUtils.getChildren(workOrdersElement);
	while (workOrderIterator.hasNext()) {
	    Element workOrderElement = (Element) workOrderIterator.next();
	    Element newOrderElement = (Element) orderElement.cloneNode(true);

	    Element newWorkOrdersElement = (Element) YRCXmlUtils
		    .getChildElement(newOrderElement, "WorkOrders"); //$NON-NLS-1$
	    if (!YRCPlatformUI.isVoid(newWorkOrdersElement))
		newOrderElement.removeChild(newWorkOrdersElement);

	    newWorkOrdersElement = YRCXmlUtils.createChild(newOrderElement,
		    "WorkOrders"); //$NON-NLS-1$
	    YRCXmlUtils.importElement(newWorkOrdersElement, workOrderElement);
	    alWorkOrderPanels.add(ownerPage.createWorkOrderPanel(newOrderElement));
	}
    }

    /**
     * Handles only lblAddress. It uses the first PersonInfo found anywhere under the model
     * element, in document order, and returns null when there is none or for any other control.
     */
    public String evaluateDynamicBinding(String controlName, Element modelElem) {
	if (YRCPlatformUI.equals(controlName, "lblAddress")) { //$NON-NLS-1$
	    NodeList nodeList = modelElem.getElementsByTagName("PersonInfo"); //$NON-NLS-1$
	    if (nodeList.getLength() > 0) {
		Element personInfoElement = (Element) nodeList.item(0);
		return YCDAddressUtils.getShortAddress(personInfoElement);
	    }
	}
	return null;
    }

    /**
     * The first non-void panel model becomes the result, and the OrderLines of every later
     * non-void model are imported into it. For example, models P1 (line L1), void, and P2 (lines
     * L2, L3) yield P1 with L1, L2 and L3, so P1 itself is modified. The method returns null when
     * no panel has a model.
     */
    public Element getTargetModel() {
	YCDDeliveryFulfillmentSummaryWorkOrderPanel workOrderPanel = null;

	Iterator it = alWorkOrderPanels.iterator();
	Element elemOrder = null;

	while (it.hasNext()) {
	    workOrderPanel = (YCDDeliveryFulfillmentSummaryWorkOrderPanel) it
		    .next();
	    Element elemTargetModel = workOrderPanel.getTargetModel();
	    if (!YRCPlatformUI.isVoid(elemTargetModel)) {
		if (YRCPlatformUI.isVoid(elemOrder))
		    elemOrder = elemTargetModel;
		else {
		    Element elemOrderLines = (Element) YRCXmlUtils
			    .getChildElement(elemOrder, "OrderLines", true); //$NON-NLS-1$
		    Iterator itTargetOLs = YRCXmlUtils.getChildren(
			    YRCXmlUtils.getChildElement(elemTargetModel,
				    "OrderLines", true)); //$NON-NLS-1$
		    while (itTargetOLs.hasNext()) {
			Element elemTargetOL = (Element) itTargetOLs.next();
			YRCXmlUtils.importElement(elemOrderLines, elemTargetOL);
		    }
		}
	    }
	}
	return elemOrder;
    }
}
