/*
 * Moves a user to another organization in two server calls, but only when that organization is a
 * store node. The constructor keeps the user from the editor input as the ChangedUserID model.
 * callGetOrganizationDetail looks up the organization code from the ModifyUserInput target model.
 * handleApiCompletion checks that result and, for a Store node, calls callModifyUserHierarchy,
 * whose completion closes the editors and reopens manage users.
 */
package com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPWorkbenchAdvisor;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class SOPTransferStoreBehavior extends YRCBehavior {
	
	private String formId;
	
	private SOPTransferStore parent =null;
	
	/**
	 * The input object must be a YRCEditorInput; its XML attributes are set on a new User element,
	 * so the model keeps the login id for the later transfer call.
	 */
	public SOPTransferStoreBehavior(Composite parent, String formId, Object inputObject) {
		super(parent, formId);
		this.formId=formId;
		this.parent=(SOPTransferStore)parent;
		YRCEditorInput controller=(YRCEditorInput)inputObject;
		Element eleUser=controller.getXml();	
		Element copyele =YRCXmlUtils.createDocument("User").getDocumentElement();
		YRCXmlUtils.setAttributes(eleUser, copyele);
		setModel("ChangedUserID",copyele);
	}

	public void callGetOrganizationDetail(){
		Element elemUser = getTargetModel("ModifyUserInput");
		Element eleOrg=(Element)YRCXmlUtils.createFromString("<Organization/>").getDocumentElement();
		YRCXmlUtils.setAttribute(eleOrg,"OrganizationCode",YRCXmlUtils.getAttribute(elemUser,"OrganizationCode"));
		YRCApiContext ctx = new YRCApiContext();
        ctx.setApiName("GetOrganizationHierarchy");
        ctx.setFormId(formId);
        ctx.setInputXml(eleOrg.getOwnerDocument());
        callApi(ctx);
	}
	
	public void handleApiCompletion(YRCApiContext ctx) {
		// A negative status skips both branches, so a failed call shows nothing here.
		if (ctx.getInvokeAPIStatus() >= 0) {
	        if (ctx.getApiName().equals("GetOrganizationHierarchy")) {
	        	Element outXml = null;
				outXml = ctx.getOutputXml().getDocumentElement();		
				// The key is read before the checks because the transfer call is given this key,
				// not the organization code.
				String strOrgKey=YRCXmlUtils.getAttribute(outXml,"OrganizationKey");
				// The target organization must be a node of type Store
				if(!YRCXmlUtils.getAttribute(outXml,"IsNode").equals("Y"))
					YRCPlatformUI.showError("ERROR", "USRSEC_MU3_Not_Valid_Msg" );
				else{
					Element eleNodeType=YRCXmlUtils.getChildElement(outXml,"Node");
					// Reached only when IsNode is Y; the Node child must have NodeType Store,
					// otherwise an error is shown and no transfer call is made.
					if(!YRCXmlUtils.getAttribute(eleNodeType,"NodeType").equals("Store")){
						YRCPlatformUI.showError("ERROR", "USRSEC_MU3_Not_Valid_Store_Msg" );
					}
				    else
				    	callModifyUserHierarchy(strOrgKey);
				}	
	        }
	        else if(ctx.getApiName().equals("ModifyUserHierarchyTransferStore")){
	        	// On success the manage users and transfer store editors are closed, then manage
	        	// users is opened again with an empty ManageUsers input.
	        	SOPWorkbenchAdvisor.getInstructionWindow().setStatusMessage("User's store has been changed successfully.");
	        	YRCPlatformUI.closeEditor("com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.editors.SOPManageUsersEditor",true);
	        	YRCPlatformUI.closeEditor("com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.editors.SOPTransferStoreEditor",true);
				YRCPlatformUI.openEditor("com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.editors.SOPManageUsersEditor",new YRCEditorInput(YRCXmlUtils.createFromString("<ManageUsers></ManageUsers>").getDocumentElement(),new String[]{""},"SOP_USRSEC_TRANSFER_STORE"));
	        }
		}
	}
		
	public void callModifyUserHierarchy(String strOrgKey){
		Element elemUser=(Element)YRCXmlUtils.createFromString("<User/>").getDocumentElement();
		YRCXmlUtils.setAttribute(elemUser,"OrganizationKey",strOrgKey);
		// Loginid comes from the ChangedUserID model set in the constructor.
		YRCXmlUtils.setAttribute(elemUser,"Loginid",getModel("ChangedUserID").getAttribute("Loginid"));
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("ModifyUserHierarchyTransferStore");
		ctx.setFormId(formId);
		ctx.setInputXml(elemUser.getOwnerDocument());
		callApi(ctx);
	}
}
