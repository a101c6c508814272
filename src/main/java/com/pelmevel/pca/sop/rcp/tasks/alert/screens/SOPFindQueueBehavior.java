/*
 * Sends the panel's search input to the getQueueList API and shows the result. The input is the
 * Queue target model filled by the two text fields, plus fixed query attributes. On a successful
 * completion, the output document becomes the QueueList model that the table binds to, and the
 * view then selects the first row.
 */
package com.pelmevel.pca.sop.rcp.tasks.alert.screens;

import com.pelmevel.pca.sop.rcp.tasks.alert.common.ISOPAlertConstants;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SOPFindQueueBehavior extends YRCBehavior implements ISOPAlertConstants {
	SOPFindQueue view = null;

	public SOPFindQueueBehavior(Composite ownerComposite, String formId) {
		super(ownerComposite, formId);
		// The cast requires the owner to be a SOPFindQueue; any other composite throws
		// ClassCastException here.
		view = (SOPFindQueue) ownerComposite;
	}

	public void search() {
		YRCApiContext context = new YRCApiContext();
		context.setApiName("getQueueList");
		context.setInputXml(getQueueListInput());
		context.setFormId(SOPFindQueue.FORM_ID);
		// The reply is handled in handleApiCompletion, which checks for this same API name.
		callApi(context);
	}

	private Document getQueueListInput() {
		Element inputElem = getTargetModel(SOPFindQueue.QUEUE_LIST_INPUT_NAME_SPACE);
		// LIKE makes the typed ID and name act as pattern matches, and NE excludes queues in the
		// SOP_DASHBOARD group.
		inputElem.setAttribute("QueueNameQryType", "LIKE");
		inputElem.setAttribute("QueueIdQryType", "LIKE");
		inputElem.setAttribute("QueueGroup", "SOP_DASHBOARD");
		inputElem.setAttribute("QueueGroupQryType", "NE");
		inputElem.setAttribute("OwnerKey", "DEFAULT");
		return inputElem.getOwnerDocument();
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		// A negative status or any other API name leaves the table's model unchanged.
		if (ctx.getInvokeAPIStatus() >= 0 && YRCPlatformUI.equals(ctx.getApiName(), "getQueueList")) {
			updateUserListModel(ctx.getOutputXml());
		}
	}

	private void updateUserListModel(Document document) {
		setModel(SOPFindQueue.QUEUE_LIST_NAME_SPACE, document.getDocumentElement());
		view.selectResults();
	}

	public Element getInputForTask(String sCategory, String taskId) {
		// Only these two task ids get a placeholder element; any other id returns null.
		if (taskId.equals("SOP_TASK_ADVANCED_ITEM_SEARCH")) {
			return YRCXmlUtils.createFromString("<Item ItemID=\" \"/>").getDocumentElement();
		} else if (taskId.equals("SOP_TASK_ADVANCED_ORDER_SEARCH")) {
			return YRCXmlUtils.createFromString("<Item OrderNo=\" \"/>").getDocumentElement();
		}
		return null;
	}

}
