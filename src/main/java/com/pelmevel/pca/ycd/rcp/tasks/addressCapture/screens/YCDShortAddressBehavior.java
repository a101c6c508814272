/*
 * Binds the owner card's controls and registers the input element as the "Address" model;
 * getAddressModel ignores its argument and returns that model.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addressCapture.screens;

import com.pelmevel.yfc.rcp.YRCBehavior;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDShortAddressBehavior extends YRCBehavior {

	
	public YCDShortAddressBehavior (Composite ownerComposite, String formId,Object inputObject) {
		super(ownerComposite, formId, inputObject);
		this.addAndBindNewControl(ownerComposite);
		
		setModel("Address", (Element)inputObject);
	}
	
	public void init() {
	}
	
	public Element getAddressModel(String modelName){
		return getModel("Address");
	}

}
