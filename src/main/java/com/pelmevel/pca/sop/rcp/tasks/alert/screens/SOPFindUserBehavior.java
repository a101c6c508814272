/*
 * Drives the SOPFindUser screen. search turns the screen's User target model into a getUserList
 * request, and handleApiCompletion loads the returned list into the UserList model and sets a
 * status message with the record count. init publishes the query type list as the Query model that
 * fills the screen's two combos.
 */
package com.pelmevel.pca.sop.rcp.tasks.alert.screens;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.alert.common.ISOPAlertConstants;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SOPFindUserBehavior extends YRCBehavior implements
		ISOPAlertConstants, ISOPMessage {
	SOPFindUser view = null;
	int totalRecordsFetched = 0;
	private String statusMessageKey = null;
	private final int MAX_RECORDS_ON_PAGE = SOPUIUtil
	.getMaximumNumberOfRecordsOnPage();
	private final int TOTAL_RECORDS_TO_FETCH = SOPUIUtil.getMaximumRecords();
	private boolean moreResults = false;
	public SOPFindUserBehavior(Composite ownerComposite, String formId) {
		super(ownerComposite, formId);
		view = (SOPFindUser) ownerComposite;
	}

	/**
	 * The request is built from the current field values when this runs. The result is handled in
	 * handleApiCompletion.
	 */
	public void search() {
		YRCApiContext context = new YRCApiContext();
		context.setApiName("getUserList");
		context.setInputXml(getUserListInput());
		context.setFormId(SOPFindUser.FORM_ID);
		callApi(context);
	}

	private Document getUserListInput() {
		Element inputElem = getTargetModel(SOPFindUser.GET_USER_LIST_INPUT_NAME_SPACE);
		// These two attributes are added to whatever the screen bound. OrganizationKey comes from
		// the application context's store number.
		inputElem.setAttribute("Activateflag", "Y");
		inputElem.setAttribute("OrganizationKey", SOPApplicationContext.getInstance().getStoreNo());
		return inputElem.getOwnerDocument();
	}
	public void handleApiCompletion(YRCApiContext ctx) {
		// A negative status leaves the table model and the status message unchanged.
		if (ctx.getInvokeAPIStatus() >= 0) {
			if (YRCPlatformUI.equals(ctx.getApiName(), "getUserList"))
				updateUserListModel(ctx.getOutputXml());
			
			// The count uses every descendant User element of the output, and it is computed for
			// any successful API, not only getUserList. For example, three User rows give "3" as
			// the single argument of User_Lkup_Record_Found.
			totalRecordsFetched = ctx.getOutputXml().getDocumentElement()
					.getElementsByTagName("User").getLength();
			String message = YRCPlatformUI.getFormattedString(
					"User_Lkup_Record_Found", new String[] { String
							.valueOf(totalRecordsFetched) });
			setStatusMessageKey(message);
		}
	}

	private void updateUserListModel(Document document) {
		setModel(SOPFindUser.USER_LIST_NAME_SPACE, document
				.getDocumentElement());
		view.selectResults();
	}

	/**
	 * For the two advanced-search task ids, returns an element whose attribute is a single space.
	 * Any other task id returns null.
	 */
	public Element getInputForTask(String categoryId, String taskId) {
		//Check for advanced search panels.
		if(taskId.equals("SOP_TASK_ADVANCED_ITEM_SEARCH"))
			return YRCXmlUtils.createFromString("<Item ItemID=\" \"/>").getDocumentElement();
		else if(taskId.equals("SOP_TASK_ADVANCED_ORDER_SEARCH"))
			return YRCXmlUtils.createFromString("<Item OrderNo=\" \"/>").getDocumentElement();
		return null;
	}
	
	/**
	 * The parent's init runs first, and then the Query model is set for the combos' list bindings.
	 */
	protected void init(){
		super.init();
		setModel("Query", SOPApplicationContext.getInstance().getQueryTypeList());		
	}	

	public String getCustomerMessage() {
		return null;
	}

	public String getStatusMessage() {
		return statusMessageKey;
	}
	/**
	 * Despite its name, this receives the already formatted message. pageChanged lets the
	 * framework read it again through getStatusMessage.
	 */
	public void setStatusMessageKey(String key) {
		statusMessageKey = key;
		pageChanged();
	}
}
