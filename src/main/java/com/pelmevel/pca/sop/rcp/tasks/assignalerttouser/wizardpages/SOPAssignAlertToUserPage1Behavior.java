/*
 * Backs the first assign-alert page. On initPage() it calls getExceptionDetails with the document
 * that owns the input element; on success it copies the current assignee onto that element and
 * publishes it as the model that fills the page's read-only field. setAssignModel() gathers the
 * page's target models, and pageAboutToBeShown() returns to the alert details unless the
 * assignment model's Success attribute is "false".
 */
package com.pelmevel.pca.sop.rcp.tasks.assignalerttouser.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.alert.common.ISOPAlertConstants;
import com.pelmevel.pca.sop.rcp.tasks.alert.screens.SOPAlertListBehavior;
import com.pelmevel.pca.sop.rcp.tasks.closealert.wizardpages.SOPCloseAlertPage1;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * <h3>SUMMARY</h3> This class acts as Behavior for the Assign to user page.
 * 
 */
public class SOPAssignAlertToUserPage1Behavior extends YRCWizardPageBehavior
		implements ISOPAlertConstants {
	SOPAssignAlertToUserPage1 view = null;

	private Element inputElem;
	
	private String csrMessage;
	
	private String customerMessage;

	/**
	 * Constructor
	 * 
	 * @param ownerComposite
	 * @param formId
	 * @param inputElem
	 */
	public SOPAssignAlertToUserPage1Behavior(final Composite ownerComposite,
			final String formId, final Element inputElem) {
		super(ownerComposite);
		// The owner must be a SOPAssignAlertToUserPage1; any other composite fails this cast.
		this.view = (SOPAssignAlertToUserPage1) ownerComposite;
		this.inputElem = inputElem;
	}

	/*
	 * @see com.pelmevel.yfc.rcp.YRCWizardPageBehavior#initPage()
	 */
	@Override
	public void initPage() {
		loadData(inputElem);
	}

	/**
	 * @param inputElem
	 */
	private void loadData(Element inputElem) {
		YRCApiContext context = new YRCApiContext();
		context.setApiName("getExceptionDetails");
		// Passes the whole document that owns inputElem, not just the element.
		context.setInputXml(inputElem.getOwnerDocument());
		context.setFormId(getWizBehavior().getFormId());
		callApi(context);
	}

	/*
	 * @see
	 * com.pelmevel.yfc.rcp.YRCWizardPageBehavior#handleApiCompletion(com.pelmevel
	 * .yfc.rcp.YRCApiContext)
	 */
	
	public void handleApiCompletion(YRCApiContext ctx) {
		// A negative status skips the update, so the model is never set and the current-assignee
		// field stays empty.
		if (ctx.getInvokeAPIStatus() >= 0) {
			Element elem = ctx.getOutputXml().getDocumentElement();
			// Changes inputElem in place before publishing it as the model.
			YRCXmlUtils.setAttribute(inputElem, "AssignedToUserId", YRCXmlUtils.getAttribute(elem, "AssignedToUserId"));
			setModel(SOPAssignAlertToUserPage1.GET_EXCEPTION_DETAILS,
					inputElem);
		}
	}

	/**
	 * Shows the alert details.
	 */
	public void close() {
		SOPAlertListBehavior.viewAlertDetails(getModel(SOPCloseAlertPage1.GET_EXCEPTION_DETAILS));

	}

	/**
	 * Set Assignment Model
	 */
	public void setAssignModel() {
		Element input = getTargetModel(SOPAssignAlertToUserPage1.ASSIGNMENT_DETAILS, true);
		setModel(SOPAssignAlertToUserPage1.ASSIGNMENT_DETAILS, input);
		
		Element notes = getTargetModel(SOPAssignAlertToUserPage1.GET_EXCEPTION_DETAILS);
		setModel("Notes",notes);
		
	}
	
	@Override
	public void pageAboutToBeShown() {
		super.pageAboutToBeShown();
		Element eleDetail = getModel(SOPAssignAlertToUserPage1.ASSIGNMENT_DETAILS);		
		String value = YRCXmlUtils.getAttribute(eleDetail, "Success");
		// Only "false", in any letter case, keeps this page open; any other value closes it.
		if (!value.equalsIgnoreCase("false")){
			this.close();
		}

	}
}
