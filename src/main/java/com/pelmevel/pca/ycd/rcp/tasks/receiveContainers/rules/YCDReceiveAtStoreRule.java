/*
 * Chooses the next wizard page from the shipment XML stored under the rule context's wizard input
 * key. The result is ReceiveContainers unless a shipment key is present and the record count is
 * not positive.
 */
package com.pelmevel.pca.ycd.rcp.tasks.receiveContainers.rules;

import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardRule2;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.w3c.dom.Element;

public class YCDReceiveAtStoreRule extends YRCWizardRule2 {

    public void handleCompletion() {

    }

    public String execute() {
	String editorid = null;
	YRCEditorInput elemInput = (YRCEditorInput) getRuleContext()
	.getNamespaceModelMap().get(
	"YRCWizardInputObjectForRule");
	Element shipmentElem = elemInput.getXml();
	if ((YRCPlatformUI.isVoid(shipmentElem.getAttribute("ShipmentKey")))) 
		editorid="ReceiveContainers";
	else{
		int noOfRecords = YRCXmlUtils.getIntAttribute(shipmentElem,"TotalNumberOfRecords");
		// A count of 0, as with TotalNumberOfRecords="0", sends the wizard to ReceiveItems, while
		// 3 keeps ReceiveContainers.
		if(noOfRecords <=0)
			editorid="ReceiveItems";
		else
			editorid="ReceiveContainers";
	}
		
	return editorid;
    }
    
    }
