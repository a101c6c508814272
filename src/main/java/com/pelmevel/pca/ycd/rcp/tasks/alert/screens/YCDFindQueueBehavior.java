/*
 * Runs the queue search for YCDFindQueue. search turns the Queue target model into a getQueueList
 * call, and handleApiCompletion loads a successful result into the QueueList model before the view
 * selects the first row. The constructor casts its owner to YCDFindQueue, so this behavior works
 * only with that view.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.alert.common.IYCDAlertConstants;
import com.pelmevel.pca.ycd.rcp.tasks.assignAlertToQueue.wizardpages.YCDAssignAlertToQueuePage1;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDFindQueueBehavior extends YRCBehavior  implements IYCDAlertConstants{
	YCDFindQueue view=null;
	private String org;
	public YCDFindQueueBehavior(Composite ownerComposite, String formId) {
		super(ownerComposite, formId);
		view=(YCDFindQueue)ownerComposite;
	}
	
	public void search(){
		view.setFocus();
		YRCApiContext context = new YRCApiContext();
		context.setApiName("getQueueList");
		context.setInputXml(getQueueListInput());
		context.setFormId(YCDFindQueue.FORM_ID);
		callApi(context);
    }
	/**
	 * Builds the getQueueList input: LIKE matching on the entered fields and
	 * owner keys DEFAULT, the enterprise and, in the store application, the store.
	 */
	private Document getQueueListInput(){
		// The Queue target model already holds the typed QueueId and QueueName. Query attributes
		// are added to it in place, and its owner document becomes the API input.
		Element inputElem=getTargetModel(YCDFindQueue.QUEUE_LIST_INPUT_NAME_SPACE);
		Element complexQuery = null;
        Element expElement = null;
        complexQuery =YRCXmlUtils.createChild(inputElem,"ComplexQuery");
        
        // A query type is added only for a field that has text. An empty field gets no QueryType
        // and no LIKE match.
        if(!YRCPlatformUI.isVoid(inputElem.getAttribute("QueueId")))
        	inputElem.setAttribute("QueueIdQryType", "LIKE");
        if(!YRCPlatformUI.isVoid(inputElem.getAttribute("QueueName")))
        	inputElem.setAttribute("QueueNameQryType", "LIKE");
        
        
        // Queues match when OwnerKey equals any listed value. DEFAULT is always listed. Example:
        // observer enterprise code E1 outside the store application gives two Exp children,
        // DEFAULT and E1.
        Element orElement = YRCXmlUtils.createChild(complexQuery,"Or");
        expElement = YRCXmlUtils.createChild(orElement,"Exp");
		expElement.setAttribute("Name", "OwnerKey");
		expElement.setAttribute("QryType", "EQ");
		expElement.setAttribute("Value", "DEFAULT");
		String enterpriseCode="";
		if(view.observer instanceof YCDAssignAlertToQueuePage1){
			enterpriseCode=((YCDAssignAlertToQueuePage1)(view.observer)).getEnterpriseCode();
			if(!YRCPlatformUI.isVoid(enterpriseCode)){
				expElement = YRCXmlUtils.createChild(orElement,"Exp");
				expElement.setAttribute("Name", "OwnerKey");
				expElement.setAttribute("QryType", "EQ");
				expElement.setAttribute("Value", enterpriseCode);
			}
		}
		// In the store application, the store returned by the application context is added as a
		// further owner key.
		if(YCDApplicationContext.getInstance().isStoreApplication()){
			expElement = YRCXmlUtils.createChild(orElement,"Exp");
			expElement.setAttribute("Name", "OwnerKey");
			expElement.setAttribute("QryType", "EQ");
			expElement.setAttribute("Value", YCDApplicationContext.getInstance().getStore());
				
			}
		return inputElem.getOwnerDocument();
	}
	public void handleApiCompletion(YRCApiContext ctx) {
		// Ignores failed calls, meaning a negative status, and completions of any other API.
		if ((ctx.getInvokeAPIStatus() >= 0) && (YRCPlatformUI.equals(ctx.getApiName(),"getQueueList"))) {
			updateUserListModel(ctx);
		}
	} 
	private void updateUserListModel(YRCApiContext ctx) {
		setModel(YCDFindQueue.QUEUE_LIST_NAME_SPACE,ctx.getOutputXml().getDocumentElement());
		view.selectResults();
	}
	/**
	 * Returns an Item element only for the two listed task keys and null for any other. A null
	 * taskKey throws NullPointerException.
	 */
	public Element getInputForTask(String taskCategoryKey, String taskKey) {
		if (taskKey.equals("YCD_TASK_ADVANCED_ITEM_SEARCH")) {
			return YRCXmlUtils.createFromString("<Item ItemID=\" \"/>").getDocumentElement();
		} else if (taskKey.equals("YCD_TASK_ADVANCED_ORDER_SEARCH")) {
			return YRCXmlUtils.createFromString("<Item OrderNo=\" \"/>").getDocumentElement();
		} else {
			return null;
		}
	}
}
