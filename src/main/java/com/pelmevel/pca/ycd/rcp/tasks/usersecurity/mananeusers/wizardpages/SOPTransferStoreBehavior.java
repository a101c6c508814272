/*
 * Backs the transfer-store panel by seeding the ChangedUserID model from the input element's
 * Loginid and then running two chained server calls on proceed. GetOrganizationHierarchy checks
 * that the entered code is a node and, when a Node child comes back, that its NodeType is Store.
 * Only then is ModifyUserHierarchyTransferStore sent with the ModifyUserInput model. After that
 * call, or on close, the dirty flag is cleared and the input's manageUser flag decides whether the
 * user editor is closed or reopened in create-user mode.
 */
package com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class SOPTransferStoreBehavior extends YCDBehavior {
	private String formId;

	public SOPTransferStoreBehavior(Composite parent, String formId, Object obj) {
		super(parent, formId);
		super.setInputObject(obj);
		this.formId = formId;
		Element inputElement = YRCXmlUtils.createDocument("User")
				.getDocumentElement();
		// Only the login id is copied, into a fresh User document, so the ChangedUserID model does
		// not share the input element.
		inputElement.setAttribute("Loginid", getInputElement().getAttribute(
				"Loginid"));
		setModel("ChangedUserID", inputElement);

	}
	public void callGetOrganizationDetail() {
		Element eleOrg = YRCXmlUtils.createDocument("Organization")
		.getDocumentElement();
		// The code typed in the store field reaches ModifyUserInput as OrganizationKey and is sent
		// here as OrganizationCode.
		YRCXmlUtils
		.setAttribute(
				eleOrg,
				"OrganizationCode",
				YRCXmlUtils.getAttribute(
						getTargetModel("ModifyUserInput"),
						"OrganizationKey"));
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("GetOrganizationHierarchy");
			ctx.setFormId(formId);
			ctx.setInputXml(eleOrg.getOwnerDocument());
			callApi(ctx);
 
	}
	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// The base handler looks at the reply first; this method continues only when it reports
		// the reply as not handled.
		if (!super.handleBaseApiCompletion(ctx, true)) {
			if (ctx.getInvokeAPIStatus() > 0) {
				if (ctx.getApiName().equals("GetOrganizationHierarchy")) {
					Element outXml = ctx.getOutputXml().getDocumentElement();
					if (!YRCXmlUtils.getAttribute(outXml, "IsNode").equals("Y")) {
						YRCPlatformUI.showError("ERROR", "USRSEC_MU3_Not_Valid_Msg");
					}else{
						Element eleNodeType = YRCXmlUtils.getChildElement(outXml, "Node");
						// A missing Node child is not an error: as long as IsNode is Y, the
						// transfer goes ahead.
						if(!YRCPlatformUI.isVoid(eleNodeType)){
							if(!YRCXmlUtils.getAttribute(eleNodeType, "NodeType").equals("Store")){
								YRCPlatformUI.showError("ERROR", "USRSEC_MU3_Not_Valid_Store_Msg");
							}else{
								callModifyUserHierarchy();
							}
						}else{
							callModifyUserHierarchy();

						}
					}

				}
				// Reached only after the hierarchy check has passed and the modify call has
				// returned. Clearing dirty first means a later checkDirtyBeforeClose returns true
				// without prompting.
				if (ctx.getApiName().equals("ModifyUserHierarchyTransferStore")) {
					setDirty(false);
					if(YRCXmlUtils.getBooleanAttribute(getInputElement(), "manageUser")){
						YRCPlatformUI.closeEditor((YRCEditorInput)getInputObject(),"com.pelmevel.pca.ycd.rcp.editors.YCDUserEditor",false);
					}
					else{
						YCDEditorInputUtils.openEditor(
								"com.pelmevel.pca.ycd.rcp.editors.YCDUserEditor", new YRCEditorInput(
										getInputElement(), new String[] {"createUser" },
								"YCD_TASK_ENTERPRISE_USER_MANAGEMENT"));
					}
				}
			}
		}
	}

	private void callModifyUserHierarchy() {
		YRCApiContext ctx2 = new YRCApiContext();
		ctx2.setApiName("ModifyUserHierarchyTransferStore");
		ctx2.setFormId(formId);
		ctx2.setInputXml(getTargetModel("ModifyUserInput").getOwnerDocument());
		callApi(ctx2);
	}
	public boolean checkDirtyBeforeClose() {
		if(this.isDirty()){
			String[] buttonTextKeys = new String[] { "Ok_Button",
					"Cancel_Button" };
			YCDOptionDialog dialog = new YCDOptionDialog("Data_lose",
					"Should_Loose_Entered_Data", buttonTextKeys,
					MessageDialog.WARNING, "Ok_Button");
			int result = dialog.getSelectedIndex();
			// Index 0 is Ok_Button, the first key, so only Ok allows the close and discards
			// entered data; any other index returns false.
			if (result == 0) {
				return true;
			} else {
				return false;
			}
		}
		return true;
	}
	/**
	 * Ends the task the same way a successful transfer does, but without sending any update.
	 */
	public void close(){
		this.setDirty(false);
		if(YRCXmlUtils.getBooleanAttribute(getInputElement(), "manageUser")){
			YRCPlatformUI.closeEditor((YRCEditorInput)getInputObject(),"com.pelmevel.pca.ycd.rcp.editors.YCDUserEditor",false);
		}
		else{
			YCDEditorInputUtils.openEditor(
					"com.pelmevel.pca.ycd.rcp.editors.YCDUserEditor", new YRCEditorInput(
							getInputElement(), new String[] {"createUser" },
					"YCD_TASK_ENTERPRISE_USER_MANAGEMENT"));
		}

	}
}
