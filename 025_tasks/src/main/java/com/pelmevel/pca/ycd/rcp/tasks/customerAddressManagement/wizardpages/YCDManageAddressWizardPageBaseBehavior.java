package com.pelmevel.pca.ycd.rcp.tasks.customerAddressManagement.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;
import org.w3c.dom.Document;

/** Generated-screen base of YCDManageAddressWizardPageBehavior: keeps the screen typed for the behaviour. */
public abstract class YCDManageAddressWizardPageBaseBehavior extends YCDWizardPageBehavior {

	protected YCDManageAddressWizardPage parent;

	private final String formId;

	public String getFormId() {
		return formId;
	}

	public YCDManageAddressWizardPageBaseBehavior(YCDManageAddressWizardPage parent, String formId, Object input) {
		super(parent);
		this.formId = formId;
		setInputObject(input);
		this.parent = parent;
	}

	/** Sends one API with this screen's form id; the answer comes back to handleApiCompletion. */
	void callApi(String apiName, Document inputXml) {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName(apiName);
		ctx.setFormId(getFormId());
		ctx.setInputXml(inputXml);
		callApi(ctx);
	}
}
