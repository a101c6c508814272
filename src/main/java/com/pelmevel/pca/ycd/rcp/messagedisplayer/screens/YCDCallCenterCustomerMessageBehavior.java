package com.pelmevel.pca.ycd.rcp.messagedisplayer.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

import org.eclipse.swt.widgets.Composite;

/**
 * This implements the default behavior of the call center customer message screen, which shows the customer 
 * and CSR messages in the display. 
 */
public class YCDCallCenterCustomerMessageBehavior extends YCDBehavior {
	/**
	 * The usual constructor accepting the parent composite and the form id required to build the behavior. 
	 */
	public YCDCallCenterCustomerMessageBehavior(Composite parent, String formId) {
    	
		// The parent constructor must finish before init runs, since init is called on the fully
		// built behavior.
		super(parent, formId);
		// Init is called once here; this screen adds no behaviors, so it does nothing.
		init();
	}
	/**
	 * This panel adds no default behaviors. 
	 */
	@Override
	public void init(){
		
	}

}
