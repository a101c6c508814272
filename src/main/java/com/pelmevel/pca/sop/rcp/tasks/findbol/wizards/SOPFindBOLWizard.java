/*
 * Hosts the Find BOL task as a wizard. Construction initializes and starts it. createBehavior
 * pairs it with a SOPFindBOLWizardBehavior keyed by FORM_ID. The wizard also carries a
 * selected-item element that other code can read or replace through its accessors.
 */
package com.pelmevel.pca.sop.rcp.tasks.findbol.wizards;

import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class SOPFindBOLWizard extends YRCWizard{

	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.findbol.wizards.SOPFindBOLWizard";
	/**
	 * Stays null until setElemSelectedItem is called, and the setter accepts null as well.
	 */
	private Element elemSelectedItem=null;
	
	public SOPFindBOLWizard(String wizardId, Composite parent, int style) {
		super(wizardId, parent, style);
		initializeWizard();
		start();
	}

	public String getFormId() {
		
			return FORM_ID;
			
	}

	protected YRCWizardBehavior createBehavior() {
		return (YRCWizardBehavior) new SOPFindBOLWizardBehavior(this,
				FORM_ID);
	}

	public IYRCPanelHolder getPanelHolder() {
		
		return null;
	}
	
	/**
	 * 
	 * Function which does nothing as there is no context sensitive help on the current control
	 */
	public String getHelpId() {
		return "";
	}
	
	public Element getElemSelectedItem()
	{
		return elemSelectedItem;
		
	}
	
	public void setElemSelectedItem(Element eleSelectedItem)
	{
		elemSelectedItem=eleSelectedItem;
		
	}

}
