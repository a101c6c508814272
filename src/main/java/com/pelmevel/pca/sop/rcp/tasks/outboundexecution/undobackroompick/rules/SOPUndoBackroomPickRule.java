package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.undobackroompick.rules;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.ui.util.SOPPermissionHandler;
import com.pelmevel.yfc.rcp.IYRCApiCallbackhandler;
import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.w3c.dom.Element;

/**
 * Wizard rule that submits the undo request. It stamps the Shipment child of the "UndoPick" model
 * with the enterprise code, the store number and a fixed transaction id, then calls the
 * rule_UndoPick API. It reads the invocation status right after the call: a positive status logs
 * off the superuser permission taken by the opening action and returns "success", and anything
 * else returns "failure" with the permission left logged in.
 */
public class SOPUndoBackroomPickRule implements IYRCWizardRule,  IYRCApiCallbackhandler {
	
	private String formId = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.undobackroompick.wizards.SOPUndoBackroomPickWizard";
	private HashMap namespaceModelMap= new HashMap();

	public String execute(HashMap namespaceModelMap) {
		this.namespaceModelMap = namespaceModelMap;	
		return callUnconfirmShipmentApi();
	}	

	private String callUnconfirmShipmentApi() {
			
		// Precondition: the map must hold an "UndoPick" element with a Shipment child for the
		// attribute updates to apply.
		Element eleInput = (Element) namespaceModelMap.get("UndoPick");
		Element eleShipment = YRCXmlUtils.getChildElement(eleInput, "Shipment");
		YRCXmlUtils.setAttribute(eleShipment, "SellerOrganizationCode", SOPApplicationContext.getInstance().getEnterpriseCode());
		YRCXmlUtils.setAttribute(eleShipment, "ShipNode", SOPApplicationContext.getInstance().getStoreNo());
		YRCXmlUtils.setAttribute(eleShipment, "TransactionId", "UNDO_BACKROOM_PICK");
		
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("rule_UndoPick");
		// The whole owning document is sent, so the attributes set above go with the request.
		ctx.setInputXml(eleInput.getOwnerDocument());
		ctx.setFormId(formId);

		YRCPlatformUI.callApi(ctx, this);
		if(ctx.getInvokeAPIStatus() > 0) {
			SOPPermissionHandler.getInstance().logOffSuperuser("SOPOBEM115");
			return "success";
		}
		else {	
			return "failure";
		}
	}

	/**
	 * Empty because the result is read from ctx.getInvokeAPIStatus() in callUnconfirmShipmentApi
	 * rather than here.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {

	}
	
	

}
