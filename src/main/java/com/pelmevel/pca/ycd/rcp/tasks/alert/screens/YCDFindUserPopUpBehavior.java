package com.pelmevel.pca.ycd.rcp.tasks.alert.screens;

import com.pelmevel.pca.ycd.rcp.tasks.alert.common.IYCDAlertConstants;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDFindUserPopUpBehavior extends YRCBehavior implements IYCDAlertConstants {

	/**
	 * Associated view
	 */
	YCDFindUserPopUp view = null;

	/**
	 * Constructor for YCDFindUserPopUpBehavior
	 * 
	 * @param ownerComposite
	 * @param formId
	 */
	public YCDFindUserPopUpBehavior(Composite ownerComposite, String formId) {		
		super(ownerComposite, formId);
		// The owner composite must be a YCDFindUserPopUp, otherwise this cast throws
		// ClassCastException.
		this.view = (YCDFindUserPopUp) ownerComposite;
	}

	/**
	 * Searches for users by calling the <code> getUserList </code> API
	 */
	public void search() {
		view.setFocus();

		YRCApiContext context = new YRCApiContext();
		context.setApiName("getUserList");
		context.setInputXml(getUserListInput());
		// The form id points at the embedded find-user screen so the output model is bound there
		// rather than on this popup.
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDFindUser");
		
		callApi(context);
	}

	/**
	 * Creates the input for <code> getUserList </code> API call
	 * 
	 * @return Input XML Document for getUserListAPI
	 */
	private Document getUserListInput() {
		// Search fields typed by the user are read from the target model; the fixed attributes
		// below add LIKE matching on login and name, active users only, and exclude users whose
		// type is EXTERNAL.
		Element inputElem = getTargetModel(
				YCDFindUser.GET_USER_LIST_INPUT_NAME_SPACE);
		inputElem.setAttribute("LoginidQryType", "LIKE");
		inputElem.setAttribute("UsernameQryType", "LIKE");
		inputElem.setAttribute("Activateflag", "Y");
		inputElem.setAttribute("UsertypeQryType", "NE");
		inputElem.setAttribute("Usertype", "EXTERNAL");
		return inputElem.getOwnerDocument();
	}

	/**
	 * Method invoked on api completion Once input to api is set, this method is
	 * called implicitly on completion of the API call
	 * 
	 * @param ctx
	 *            YRCApiContext, the context to be consumed
	 */
	public void handleApiCompletion(YRCApiContext ctx) {

		// only successful calls are processed
		if (ctx.getInvokeAPIStatus() >= 0) {
			if (YRCPlatformUI.equals(ctx.getApiName(), "getUserList")) {
				updateUserListModel(ctx.getOutputXml());
			}

		}
	}

	/**
	 * Method to refresh the User List model with the result of
	 * getUserList
	 * 
	 * @param document -
	 *            Output document of getUserList API
	 */
	private void updateUserListModel(Document document) {
		setModel(YCDFindUser.USER_LIST_NAME_SPACE, document
				.getDocumentElement());
	}

	/**
	 * @see YRCBehavior#getInputForTask(String, String)
	 */
	public Element getInputForTask(String categoryId, String taskId) {

		// Any other task id yields null, so callers must handle a missing input element.
		if (taskId.equals("YCD_TASK_ADVANCED_ITEM_SEARCH")) {
			return YRCXmlUtils.createFromString("<Item ItemID=\" \"/>")
					.getDocumentElement();
		}else if (taskId.equals("YCD_TASK_ADVANCED_ORDER_SEARCH")) {

			return YRCXmlUtils.createFromString("<Item OrderNo=\" \"/>")
					.getDocumentElement();
		}
		return null;
	}

	public void close() {
		view.getShell().close();
	}
	
	public void select(){
		TableItem[] selection=view.getFindUser().tblUserList.getSelection();
		// Assumes at least one row is selected; with an empty selection indexing the first item
		// throws, so callers must only invoke this when the table has a selection.
		Element elem = (Element) selection[0].getData();
		// The observer is optional; the popup closes even when no observer receives the selected
		// user.
		if (view.observer != null) {
			view.observer.update(elem);
		}
		close();
	}
}
