/*
 * Behavior for the shipment tracking panel that sets its models and formats item display and unit
 * price values. It hides the reship link when the container details span more than one order, and
 * it opens a container-activities dialog. Only the three-argument constructor stores the panel
 * that validateReshipforSingleOrder calls back into.
 */
package com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDShipmentTrackingShipmentPanelBehavior extends YCDBehavior {

    /**
     * Set only by the three-argument constructor, which casts the container to the shipment panel.
     */
    private YCDShipmentTrackingShipmentPanel nestedDetailPage;

    public YCDShipmentTrackingShipmentPanelBehavior(Composite ownerComposite, String formId) {
      super(ownerComposite, formId);
        init();

    }

    /**
     * Constructor for YCDShipmentTrackingShipmentPanelBehavior
     * @param container
     * @param formId
     * @param containerElem 
     */
    public YCDShipmentTrackingShipmentPanelBehavior(Composite container, String formId, Element containerElem) {
        super(container, formId); 
        // Unlike the two-argument constructor, this one does not call init.
        nestedDetailPage = (YCDShipmentTrackingShipmentPanel)container;
    }

    @Override
    public void init() {

    }

    public void setmodel(String string, Element e) {
        setModel(string, e, false);
    }

    public void validateReshipforSingleOrder(Element model) {
        if(!isShipmentForSingleOrder(model)){
            // The link stays as it is when every container detail belongs to the same order.
            nestedDetailPage.hideReshipLink();
        }
    }

    public String setTblClmActionValue(Element getContainerDetailsOp) {
        String value = "";

        Element eOrderLine = YRCXmlUtils.getChildElement(getContainerDetailsOp,"OrderLine");

        // The value starts empty but is always replaced by the item display of the OrderLine
        // child.
        value = YCDItemUtils.getItemDisplay(eOrderLine, "DISPLAY");

        return value;
    }
    /**
     * Checks whether all container details of the shipment belong to the same order.
     *
     * @param shipmentDetails
     * @return true if no two container details carry different order header keys
     */
    private boolean isShipmentForSingleOrder(Element shipmentDetails) {

        // Keeps the first non-blank OrderHeaderKey and compares each later non-blank key against
        // it. Keys are trimmed, and blank keys are skipped. For example, the keys "A", "", "A"
        // give true, and "A", "B" give false on the second key. No container details, or only
        // blank keys, give true.
        String PrevOrderHeaderKey = "";
        String OrderHeaderKey = "";
        Element containerDetails = YRCXmlUtils.getChildElement(shipmentDetails,"ContainerDetails");

        Iterator itr = YRCXmlUtils.getChildren(containerDetails);
        while (itr.hasNext()) {
            Element eContainerDetail = (Element) itr.next();

            OrderHeaderKey = eContainerDetail.getAttribute("OrderHeaderKey");
            OrderHeaderKey = OrderHeaderKey.trim();

            if (!YRCPlatformUI.isVoid(OrderHeaderKey)) {
                if(YRCPlatformUI.isVoid(PrevOrderHeaderKey)){
                    PrevOrderHeaderKey = OrderHeaderKey;
                    continue;
                }

                if (!PrevOrderHeaderKey.equals(OrderHeaderKey)){
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * This method returns the formatted unit price
     *
     * @param OrderLineElement
     *            ContainerDetail
     * @param CurrencyCode
     *            Currency Code
     * @return Unit Price field
     */
    public String getUnitPrice(Element OrderLineElement, String CurrencyCode) {

        // The path starts at a ContainerDetail root, so the element passed in must be a
        // ContainerDetail and not the OrderLine itself.
        String UnitPrice = YRCXmlUtils.getAttributeValue(
OrderLineElement, "/ContainerDetail/OrderLine/LinePriceInfo/@UnitPrice");

        UnitPrice = YRCFormatUtils.getFormattedValue("UnitPrice",UnitPrice);

        // The value goes through the "UnitPrice" format first and is then turned into currency
        // text for the given code.
        UnitPrice = YRCPlatformUI.getFormattedCurrency(UnitPrice, CurrencyCode);

        return UnitPrice;
    }

    public void openContainerActivities(Element selectedRow) {

        // The popup gets only the ContainerActivities child of the row. The dialog title is the
        // "Container_Activities_Header" string filled with the row's ContainerNo.
        YCDContainerActivities detailsPopup = new YCDContainerActivities(YRCPlatformUI.getShell(), SWT.NONE,YRCXmlUtils.getChildElement(selectedRow,"ContainerActivities"));
        YRCDialog yrcDialog = new YRCDialog(detailsPopup, 750, 550,YRCPlatformUI.getFormattedString("Container_Activities_Header", YRCXmlUtils.getAttribute(selectedRow,"ContainerNo")), null);
  yrcDialog.open();
    }
}
