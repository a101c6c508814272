/*
 * Abstract base for the shipment search page's behavior: it stores the page with its concrete type
 * and the form id, registers the input, and offers a one-API call; subclasses supply close and
 * search.
 */
package com.pelmevel.pca.ycd.rcp.tasks.backroompick.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;
import org.w3c.dom.Document;

/** Generated-page base of YCDBackroomPickShipmentSearchBehavior: keeps the page typed for the behaviour and holds its form id. */
public abstract class YCDBackroomPickShipmentSearchBaseBehavior extends YCDWizardPageBehavior {

	protected YCDBackroomPickShipmentSearch parent;

	private final String formId;

	public YCDBackroomPickShipmentSearchBaseBehavior(YCDBackroomPickShipmentSearch parent, String formId, Object input) {
		super(parent);
		// Kept with the concrete page type so subclasses reach the page's own members without
		// casting.
		this.parent = parent;
		this.formId = formId;
		setInputObject(input);
	}

	@Override
	public String getFormId() {
		return formId;
	}

	/** Sends one API with this screen's form id; the answer comes back to handleApiCompletion. */
	void callApi(String apiName, Document inputXml) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName(apiName);
		// Read through getFormId, so an override in a subclass decides the form id sent.
		ctx.setFormId(getFormId());
		ctx.setInputXml(inputXml);
		callApi(ctx);
	}

	// Actions of the screen, done by the behaviour.
	public abstract void performClose();
	public abstract void performSearch();
}
