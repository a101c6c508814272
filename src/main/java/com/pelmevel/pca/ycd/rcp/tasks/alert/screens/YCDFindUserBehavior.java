/*
 * Drives the search behind YCDFindUser. search reads the User target model that the text fields
 * fill, adds fixed query rules and calls getUserList. A successful result from that API is stored
 * as the UserList model, and the view then selects its first row.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.screens;

import com.pelmevel.pca.ycd.rcp.tasks.alert.common.IYCDAlertConstants;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDFindUserBehavior extends YRCBehavior implements
		IYCDAlertConstants {	
	
	

	YCDFindUser view = null;
	
	public YCDFindUserBehavior(Composite ownerComposite, String formId) {
		super(ownerComposite, formId);		
		// ownerComposite must be a YCDFindUser; any other composite makes this cast throw
		// ClassCastException.
		this.view = (YCDFindUser)ownerComposite;
	}
	
	
	//Call getUserList API, with where clause as LoginId and Username
	public void search() {
		this.view.setFocus();		
		YRCApiContext context = new YRCApiContext();
		context.setApiName("getUserList");
		context.setInputXml(this.getUserListInput());
		context.setFormId(YCDFindUser.FORM_ID);
		this.callApi(context);
		
	}

	private Document getUserListInput() {
		
		Element inputElem=getTargetModel(YCDFindUser.GET_USER_LIST_INPUT_NAME_SPACE);
		// Worked example: "adm" typed in the user ID field gives a User element with Loginid="adm"
		// and LoginidQryType="LIKE", limited to Activateflag Y and Usertype not EXTERNAL.
		inputElem.setAttribute("LoginidQryType", "LIKE");
		inputElem.setAttribute("UsernameQryType", "LIKE");
		inputElem.setAttribute("Activateflag", "Y");
		inputElem.setAttribute("UsertypeQryType", "NE");
		inputElem.setAttribute("Usertype", "EXTERNAL");		
		return inputElem.getOwnerDocument();
	}
	
	/**
	 * Failed calls (negative status) and other APIs are ignored, so the table keeps its previous
	 * rows.
	 */
	public  void handleApiCompletion(YRCApiContext ctx) {
		//Code For Handling Output
		if((ctx.getInvokeAPIStatus() >= 0) && YRCPlatformUI.equals(ctx.getApiName(),"getUserList")) {
			updateUserListModel(ctx.getOutputXml());
		}
	}
	
	
	private void updateUserListModel(Document document) {
		this.setModel(YCDFindUser.USER_LIST_NAME_SPACE,document.getDocumentElement());
		view.selectResults();
		
	}
	
	public Element getInputForTask(String categoryId, String taskId) {
		// taskId must not be null, categoryId is not used, and unknown task IDs yield null.
		if(taskId.equals("YCD_TASK_ADVANCED_ITEM_SEARCH")){
			return (YRCXmlUtils.createFromString("<Item ItemID=\" \"/>").getDocumentElement());
		} else if(taskId.equals("YCD_TASK_ADVANCED_ORDER_SEARCH")) {
			return (YRCXmlUtils.createFromString("<Item OrderNo=\" \"/>").getDocumentElement());
		} else 
			return null;
	}

	public void close() {
		view.getShell().close();
	} 

}
