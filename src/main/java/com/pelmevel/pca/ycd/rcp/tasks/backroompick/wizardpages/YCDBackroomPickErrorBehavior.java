/*
 * Gives the backroom pick error page its behavior: it registers the page input with the framework
 * and closes the shipment editor opened for that input.
 */
package com.pelmevel.pca.ycd.rcp.tasks.backroompick.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

/** Behaviour of the page saying that the shipment cannot be picked: Close closes the shipment editor. */
public class YCDBackroomPickErrorBehavior extends YCDWizardPageBehavior {

	private final Object input;
	private final String formId;

	public YCDBackroomPickErrorBehavior(YCDBackroomPickError parent, String formId, Object input, YCDBackroomPickErrorHelper helper) {
		super(parent);
		this.input = input;
		this.formId = formId;
		setInputObject(input);
	}

	@Override
	public String getFormId() {
		return formId;
	}

	public void performClose() {
		// The cast requires the input to be an editor input; any other non-null type throws
		// ClassCastException.
		YRCPlatformUI.closeEditor((YRCEditorInput) input, "com.pelmevel.pca.ycd.rcp.editors.YCDShipmentEditor", false);
	}
}
