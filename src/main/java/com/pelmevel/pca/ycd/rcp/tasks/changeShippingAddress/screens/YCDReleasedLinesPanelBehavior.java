/*
 * Drives the released-lines panel: the constructor keeps the owner panel, init loads the input
 * object into the "Order" model, and handleConfirmButton closes the window.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.screens;

import com.pelmevel.yfc.rcp.YRCBehavior;

import java.util.ArrayList;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * Behavior class for the panel which displays order lines whose addresses
 * can not be modified
 * 
 */
public class YCDReleasedLinesPanelBehavior extends YRCBehavior {
	
	
	YCDReleasedLinesPanel owner = null;
	ArrayList lines = null;
	
	public YCDReleasedLinesPanelBehavior(Composite ownerComposite, String formId, Element orderModel) {
		super(ownerComposite, formId, orderModel);
		// The cast fails unless the owner is a YCDReleasedLinesPanel.
		owner = (YCDReleasedLinesPanel) ownerComposite;
	}

	public YCDReleasedLinesPanelBehavior(final Composite ownerComposite, final String formId) {
		this(ownerComposite, formId,(Element) null);
	}
	
	public void init() {	
		// The panel's table binds to Order:Order/OrderLines/OrderLine, so its rows come from this
		// model.
		setModel("Order", (Element)getInputObject());
	}
	
	public void handleConfirmButton(){
		// Closes the whole shell holding the panel.
		owner.getParent().getShell().close();
	}
	
	@Override
	public Element getModel(String namespace) {
		return super.getModel(namespace);
	}

}
