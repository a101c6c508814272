/*
 * Holds one order line as the panel's model and owns the work order panel built from it;
 * getTargetModel delegates to that panel. It returns null until initialize() has run.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.deliveryServiceOptions.screens;

import com.pelmevel.yfc.rcp.YRCBehavior;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * Behaviour of the panel of one delivery-service order line: shows the line (model "OrderLine")
 * and builds its work order panel, whose target model is the panel's.
 */
public class YCDDSOAddressPanelBehavior extends YRCBehavior {
	private final YCDDSOAddressPanel ownerPage;
	private final Object inputObject;
	private YCDDSOWorkOrderPanel workOrderPanel;

	public YCDDSOAddressPanelBehavior(Composite ownerComposite, String formId, Object inputObject) {
		super(ownerComposite, formId, inputObject);
		this.ownerPage = (YCDDSOAddressPanel) ownerComposite;
		this.inputObject = inputObject;
	}

	/** inputObject: the OrderLine element. */
	public void initialize() {
		// Any non-Element input leaves the model unset and builds no work order panel, so
		// getTargetModel returns null.
		if (!(inputObject instanceof Element)) return;
		Element line = (Element) inputObject;
		setModel("OrderLine", line);
		// The work order panel gets a deep copy, so its edits do not change the line kept as the
		// OrderLine model.
		workOrderPanel = ownerPage.createWorkOrderPanel((Element) line.cloneNode(true));
	}

	public Element getTargetModel() {
		return workOrderPanel == null ? null : workOrderPanel.getTargetModel();
	}
}
