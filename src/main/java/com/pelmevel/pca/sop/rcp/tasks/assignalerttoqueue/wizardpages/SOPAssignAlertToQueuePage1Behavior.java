/*
 * Loads and hands on the data for the queue-assignment page. initPage calls getExceptionDetails on
 * the input element's owner document; on success, the returned queue's QueueName is copied into
 * that element's QueueId and the element is published as a model. setqueueModel publishes the
 * AssignmentDetails target model, a QueueModel holding the picked queue key, and the Inbox notes.
 * Just before the page shows, any Success value other than false opens the alert details.
 */
package com.pelmevel.pca.sop.rcp.tasks.assignalerttoqueue.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.alert.common.ISOPAlertConstants;
import com.pelmevel.pca.sop.rcp.tasks.alert.screens.SOPAlertListBehavior;
import com.pelmevel.pca.sop.rcp.tasks.assignalerttouser.wizardpages.SOPAssignAlertToUserPage1;
import com.pelmevel.pca.sop.rcp.tasks.closealert.wizardpages.SOPCloseAlertPage1;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SOPAssignAlertToQueuePage1Behavior extends YRCWizardPageBehavior implements ISOPAlertConstants {

	SOPAssignAlertToQueuePage1 view = null;
	private Element inputElem;

	public SOPAssignAlertToQueuePage1Behavior(Composite ownerComposite, String formId, Element inputElem) {
		super(ownerComposite);
		this.inputElem = inputElem;
		// Throws ClassCastException unless the owner is the queue-assignment page.
		view = (SOPAssignAlertToQueuePage1) ownerComposite;
	}

	public void initPage() {
		loadData(inputElem);
	}

	private void loadData(Element inputElem) {
		YRCApiContext context = new YRCApiContext();
		context.setApiName("getExceptionDetails");
		context.setInputXml(inputElem.getOwnerDocument());
		context.setFormId(getWizBehavior().getFormId());

		callApi(context);

	}

	public void handleApiCompletion(YRCApiContext ctx) {
		// A negative status only traces, so no model is set.
		if (ctx.getInvokeAPIStatus() < 0) {
			YRCPlatformUI.trace("assingnException API failed");
		} else {
			final Document outputXml = ctx.getOutputXml();

			final Element elem = outputXml.getDocumentElement();
			
			Element queue = YRCXmlUtils.getChildElement(elem, "Queue");
			
			// For example, a Queue child with QueueName Sales gives inputElem the attribute
			// QueueId="Sales".
			YRCXmlUtils.setAttribute(inputElem,"QueueId",YRCXmlUtils.getAttribute(queue,"QueueName"));

			setModel(SOPAssignAlertToUserPage1.GET_EXCEPTION_DETAILS, inputElem);

		} 
	}

	public void close() {
		SOPAlertListBehavior.viewAlertDetails(getModel(SOPCloseAlertPage1.GET_EXCEPTION_DETAILS));
	}

	public boolean checkErrors() {
		return false;
	}

	public void setqueueModel() {
		Element inputElem = getTargetModel(SOPAssignAlertToQueuePage1.ASSIGNMENT_DETAILS, true);

		setModel(SOPAssignAlertToQueuePage1.ASSIGNMENT_DETAILS, inputElem);

		//		Set the queue model 
		//		<QueueModel Queue="value" />
		//		Queue attribute is the QueueKey of the queue to which alerts have to be assigned
		Document queue = YRCXmlUtils.createFromString("<QueueModel Queue=\"" + view.getAssignedQueueKey() + "\"/>");
		setModel("QueueModel", queue.getDocumentElement());
		Element notes = getTargetModel("Inbox");
		setModel("Notes", notes);
	}
	public void pageAboutToBeShown(){
		super.pageAboutToBeShown();
		Element eleDetail = getModel(SOPAssignAlertToQueuePage1.ASSIGNMENT_DETAILS);
		// Only a case-insensitive false keeps the page open; true or any other value goes to the
		// alert details.
		if(!YRCXmlUtils.getAttribute(eleDetail,"Success").equalsIgnoreCase("false"))
			close();
	}
}
