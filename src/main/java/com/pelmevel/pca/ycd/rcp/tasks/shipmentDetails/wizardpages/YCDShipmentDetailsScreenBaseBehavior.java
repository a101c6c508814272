/*
 * Keeps the shipment details page, with its concrete type, next to the form id given at
 * construction. It stores the input through the inherited setter for the concrete behaviour.
 */
package com.pelmevel.pca.ycd.rcp.tasks.shipmentDetails.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;

/** Generated-page base of YCDShipmentDetailsScreenBehavior: keeps the page typed for the behaviour and holds its form id. */
public abstract class YCDShipmentDetailsScreenBaseBehavior extends YCDWizardPageBehavior {

	protected YCDShipmentDetailsScreen parent;

	private final String formId;

	public YCDShipmentDetailsScreenBaseBehavior(YCDShipmentDetailsScreen parent, String formId, Object input) {
		super(parent);
		this.parent = parent;
		this.formId = formId;
		setInputObject(input);
	}

	@Override
	public String getFormId() {
		return formId;
	}
}
