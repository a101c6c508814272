/*
 * Behavior for the order holds panel: the constructor passes the owner composite and form id to
 * YRCBehavior, then calls init, which is empty, so nothing else is set up.
 */
package com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens;

import com.pelmevel.yfc.rcp.YRCBehavior;

import org.eclipse.swt.widgets.Composite;

/**
 * Custom behavior class for the com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens.YCDShipmentTrackingOrderHolds
 * 
 */

@SuppressWarnings("serial")
public class YCDShipmentTrackingOrderHoldsBehavior extends YRCBehavior {
	
	public YCDShipmentTrackingOrderHoldsBehavior(Composite ownerComposite, String formId) {
		super(ownerComposite, formId);
		init();
	}

	/** init common code */
	public void init() {
	}
}
