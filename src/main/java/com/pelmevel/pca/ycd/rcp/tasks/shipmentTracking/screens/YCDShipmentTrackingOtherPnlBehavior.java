/*
 * Behavior for the other-status panel that passes an element to YRCBehavior.setModel under the
 * given namespace, but only when the element is not void.
 */
package com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens;

import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class  YCDShipmentTrackingOtherPnlBehavior extends YRCBehavior{

    /**
     * This is the Constructor of the class.
     *
     * @param ownerComposite
     * @param formId
     */
    public YCDShipmentTrackingOtherPnlBehavior(Composite ownerComposite, String formId) {
      super(ownerComposite, formId);
        init();

    }
    public void init(){


    }
    public void setmodel(String string, Element e) {


        // A void element is skipped, so the previous model under that name stays in place.
        if (!YRCPlatformUI.isVoid(e)) {
            setModel(string, e);
        }
    }

}
