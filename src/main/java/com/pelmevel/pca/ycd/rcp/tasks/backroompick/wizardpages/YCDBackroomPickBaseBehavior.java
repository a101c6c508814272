/*
 * Base behaviour for the backroom pick page. It holds the page as its typed parent and keeps its
 * form id. It sends one API through callApi, or several APIs in one context through callApis. It
 * also declares the close, next and previous steps that subclasses implement; the next and
 * previous steps are invoked by the backroom pick actions.
 */
package com.pelmevel.pca.ycd.rcp.tasks.backroompick.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;
import java.util.HashMap;
import org.w3c.dom.Document;

/** Generated-page base of YCDBackroomPickBehavior: keeps the page typed for the behaviour and holds its form id. */
public abstract class YCDBackroomPickBaseBehavior extends YCDWizardPageBehavior {

	/** Form id of the wizard this page runs in; API contexts sent for the wizard carry it. */
	public static final String WIZARD_ID = "com.pelmevel.pca.ycd.rcp.tasks.backroompick.wizards.YCDBackroompickWizard";

	protected YCDBackroomPick parent;

	private final String formId;

	public YCDBackroomPickBaseBehavior(YCDBackroomPick parent, String formId, Object input) {
		super(parent);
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
		ctx.setFormId(getFormId());
		ctx.setInputXml(inputXml);
		callApi(ctx);
	}

	/** Sends several APIs in one call; each user-data entry rides on the context back to handleApiCompletion. */
	@SuppressWarnings("rawtypes")
	void callApis(String[] apiNames, Document[] inputXmls, HashMap userData) {
		YRCApiContext ctx = new YRCApiContext();
		// The names and inputs are set on the context as given, all tagged with this page's form
		// id.
		ctx.setApiNames(apiNames);
		ctx.setFormId(getFormId());
		ctx.setInputXmls(inputXmls);
		// A null map is allowed and adds no user data. Otherwise each entry is set on the context
		// under its own key, so the completion handler can read it back.
		if (userData != null)
			for (Object key : userData.keySet())
				ctx.setUserData(key, userData.get(key));
		callApi(ctx);
	}

	// Actions of the screen, done by the behaviour.
	public abstract void performClose();
	/**
	 * Invoked by YCDBackroomPickNextAction while this page is the current one.
	 */
	public abstract void performNext();
	/**
	 * Invoked by YCDBackroomPickPreviousAction while this page is the current one.
	 */
	public abstract void performPrevious();
}
