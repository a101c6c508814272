/*
 * Hosts the miscellaneous mispick wizard under a fixed form id. The constructor keeps the raw
 * input and calls initializeWizard before start. It also pulls the input's XML as the task
 * element. The behavior object is built in createBehavior and cached, so getWizardBehavior returns
 * null until that has run. The help id depends on whether the application runs as the call center
 * application.
 */
package com.pelmevel.pca.ycd.rcp.tasks.miscellaneousMispick.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDMiscellaneousMispickWizard extends YRCWizard {
	private YCDMiscellaneousMispickWizardBehavior myBehavior;
	private Object elemTask;		
	private Object input;  
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.miscellaneousMispick.wizards.YCDMiscellaneousMispickWizard"; 

	/**
	 * The input object must be a YRCEditorInput, or the cast throws ClassCastException.
	 * initializeWizard runs before start, and the task XML is read in between.
	 */
	public YCDMiscellaneousMispickWizard(Composite composite, int style, Object inputObject) {
		super(FORM_ID, composite, inputObject, style);		
		input = inputObject;		
		YRCEditorInput obj = (YRCEditorInput) inputObject;
		this.initializeWizard();
		elemTask = (Object) obj.getXml();
		this.start();
	}

	public String getFormId() {
		return FORM_ID;
	}

	protected YRCWizardBehavior createBehavior() {
		// The behavior receives the inherited wizardInput rather than the local input field.
		myBehavior = new YCDMiscellaneousMispickWizardBehavior (this, FORM_ID, wizardInput);
		return myBehavior;
	}

	/**
	 * Returns null, so this wizard supplies no panel holder of its own.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	
	/**
	 * Returns one of two fixed help ids, chosen by the application context flag.
	 */
	public String getHelpId(){
	    YCDApplicationContext appContext = YCDApplicationContext.getInstance();
	    if(appContext.isCallCenterApplication()){
	    	return "ycdRCP0265";
	    }else{
	    	return "SOPSOM0265";
	    }
	}
  
	public void setWizBehavior(YCDMiscellaneousMispickWizardBehavior behavior) {
	}
	
	/**
	 * Passes focus to the current page and reports true. When there is no current page, it returns
	 * false.
	 */
	public boolean setFocus() {
		IYRCComposite currentPage = (IYRCComposite) this.getCurrentPage();
		if (currentPage != null && currentPage instanceof IYRCComposite) {
			this.getCurrentPage().setFocus();
			return true;
		}
		return false;
	}	
	
	public YCDMiscellaneousMispickWizardBehavior getWizardBehavior() {
		return myBehavior;
	}

}
