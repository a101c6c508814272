/*
 * Chooses the backroom pick wizard's next branch from the input shipment XML. With no shipment
 * number it returns "yes". With one, it returns "no" only when the status starts with
 * 1100.70.06.10 and BackroomPickRequired is "Y". Otherwise it sets canBePicked="N" on the input
 * element and returns "error".
 */
package com.pelmevel.pca.ycd.rcp.tasks.backroompick.rules;

import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardRule2;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.w3c.dom.Element;

public class YCDBackroomPickRule extends YRCWizardRule2{

	public String execute() {
		YRCEditorInput editorInput = (YRCEditorInput) getRuleContext().getNamespaceModelMap().get("YRCWizardInputObjectForRule");
		Element elemInput = editorInput.getXml();	
		String strShipmentNo = YRCXmlUtils.getAttribute(elemInput,"ShipmentNo");
		Element elemStatus = YRCXmlUtils.getChildElement(elemInput, "Status");
		String strStatus = YRCXmlUtils.getAttribute(elemStatus, "Status");
		String strPickRequired = YRCXmlUtils.getAttribute(elemInput,"BackroomPickRequired");
		if(!YRCPlatformUI.isVoid(strShipmentNo)){
			if(strStatus.startsWith("1100.70.06.10") && "Y".equals(strPickRequired)){
				return  "no";
			}
			YRCXmlUtils.setAttribute(elemInput,"canBePicked","N");
			return  "error";
		}else
			return "yes";
	}

	public void handleCompletion() {
	}

}
