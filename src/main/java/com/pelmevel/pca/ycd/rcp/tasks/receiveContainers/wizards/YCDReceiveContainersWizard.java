/*
 * Hosts the receive-containers task as a wizard: the constructor initializes and starts it, and
 * createBehavior supplies the behavior that builds its pages by id. It defines no pages, first
 * page id or panel holder itself.
 */
package com.pelmevel.pca.ycd.rcp.tasks.receiveContainers.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDReceiveContainersWizard extends YRCWizard {

	private YCDReceiveContainersWizardBehavior myBehavior;
	
	public final static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.receiveContainers.wizards.YCDReceiveContainersWizard";
	
	/**
	 * Constructor.
	 */
	public YCDReceiveContainersWizard( Composite ownerComp, int style, Object inputObject ) { 
	    super(FORM_ID, ownerComp, inputObject, style);
		// Initialization comes before start, so the wizard is set up before it begins running.
		initializeWizard();
	    start();
	}

	protected YRCWizardBehavior createBehavior() {
		// Kept so getWizardBehavior can return it; it is null until this method has run.
		myBehavior = new YCDReceiveContainersWizardBehavior(this, FORM_ID,wizardInput);
	    return myBehavior;
	}

	public String getFormId() {
	     return FORM_ID;
	}
	
	public YCDWizardBehavior getWizardBehavior() {
		return myBehavior;
	}

	protected void addPages(Composite ownerComp) {
	    
	}

	protected String getFirstPageId() {
    	return null;
	}
	 public IYRCPanelHolder getPanelHolder() {
		 return null;
	}

}
