/*
 * Holds the alert element as the Inbox model of the details form and resolves the text binding of
 * that form.
 */
package com.pelmevel.pca.sop.rcp.tasks.alert.screens;

import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class SOPAlertDetailsCompositeBehavior extends YRCBehavior {
	
	public SOPAlertDetailsCompositeBehavior(Composite ownerComposite,String formId,
			Element alertElement) {
		super(ownerComposite, formId);
		
		this.setModel("Inbox", alertElement);
		
		init();
	}

	public void init() {
	}
	/**
	 * For the details text, an empty DetailDescription falls back to Description; the name match
	 * ignores case, and any other control name is left to YRCBehavior.
	 */
	public String evaluateDynamicBinding(String controlName,Element modelElement) {
		if(controlName.equalsIgnoreCase("textAreaAlertDetails")){
			String detailDesc = modelElement.getAttribute("DetailDescription");
			if(YRCPlatformUI.isVoid(detailDesc)){
			return modelElement.getAttribute("Description");
			}else{
				return detailDesc;
			}
		}
		return super.evaluateDynamicBinding(controlName, modelElement);
	}

}
