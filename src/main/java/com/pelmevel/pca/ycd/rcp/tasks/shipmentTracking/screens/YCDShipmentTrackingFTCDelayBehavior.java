/*
 * Behavior for the FTC delay panel: the constructor hands the owner composite and form id to
 * YRCBehavior and then calls init, which is empty, so no extra setup happens.
 */
package com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens;

import com.pelmevel.yfc.rcp.YRCBehavior;

import org.eclipse.swt.widgets.Composite;

/**
 * Custom behavior class for the com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens.YCDShipmentTrackingFTCDelay
 * 
 */

@SuppressWarnings("serial")
public class YCDShipmentTrackingFTCDelayBehavior extends YRCBehavior {
	
	public YCDShipmentTrackingFTCDelayBehavior(Composite ownerComposite, String formId) {
		super(ownerComposite, formId);
		init();
	}

	/** init common code */
	public void init() {
	}
}
