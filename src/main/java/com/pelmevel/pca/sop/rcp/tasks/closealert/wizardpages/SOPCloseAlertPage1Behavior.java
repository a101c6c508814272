/*
 * Keeps the input element from the page and, in initPage, publishes it as the Inbox model. Each
 * time the page is about to be shown it calls close, which passes that model to
 * SOPAlertListBehavior.viewAlertDetails.
 */
package com.pelmevel.pca.sop.rcp.tasks.closealert.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.alert.common.ISOPAlertConstants;
import com.pelmevel.pca.sop.rcp.tasks.alert.screens.SOPAlertListBehavior;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class SOPCloseAlertPage1Behavior extends YRCWizardPageBehavior implements
ISOPAlertConstants {

	SOPCloseAlertPage1 view = null;
	private Element inputElem;


	/**
	 * @param ownerComposite
	 * @param formId
	 * @param inputElem
	 */
	public SOPCloseAlertPage1Behavior(Composite ownerComposite, String formId, Element inputElem) {
		super(ownerComposite);
		this.inputElem = inputElem;

		// The owner must be a SOPCloseAlertPage1, or this cast throws ClassCastException.
		view = (SOPCloseAlertPage1)ownerComposite;
	}
	public void initPage() {
		setModel(SOPCloseAlertPage1.GET_EXCEPTION_DETAILS,inputElem);
	}

	public void close() {
		Element execptionDetailElems = getModel(SOPCloseAlertPage1.GET_EXCEPTION_DETAILS);
		SOPAlertListBehavior.viewAlertDetails(execptionDetailElems);
	}

	public void setResoutionModel()
	{
		// Reads the ResolutionDetails target model, filled by the closed-by field's target
		// binding, and stores it back as a model of the same name.
		Element inputElem = getTargetModel(SOPCloseAlertPage1.RESOLUTION_DETAILS,true);

		setModel(SOPCloseAlertPage1.RESOLUTION_DETAILS, inputElem);

	}
	public void pageAboutToBeShown() {
		super.pageAboutToBeShown();

		close();
	}

}
