/*
 * Defines a wizard form under FORM_ID. The constructor passes the form id, parent, input and style
 * to the base class, then calls initializeWizard and start. createBehavior builds a
 * YCDMultiAddLineWizardBehavior from the wizard input and keeps it in myBehavior. The wizard adds
 * no pages and reports no first page id or panel holder.
 */
package com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDMultiAddLineWizard extends YRCWizard {
	
	private YCDMultiAddLineWizardBehavior myBehavior;
	public static final String FORM_ID="com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizards.YCDMultiAddLineWizard";

	
	
	public YCDMultiAddLineWizard(Composite parent, int style, Object inputObject) {
		super(FORM_ID,parent,inputObject,style);
		// initializeWizard is called before start, and both run only after the base constructor
		// has finished.
		initializeWizard();
		this.start();
	}

	@Override
	public String getFormId() {
		return YCDMultiAddLineWizard.FORM_ID;
	}
	

	@Override
	protected YRCWizardBehavior createBehavior() {
		myBehavior = new YCDMultiAddLineWizardBehavior(this, FORM_ID, wizardInput);
		return myBehavior;
	}

	@Override
	protected void addPages(Composite parent) {
		
	}

	@Override
	protected String getFirstPageId() {
		return null;
	}

	

	@Override
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	
	@Override
    public String getHelpId()
    {        
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
      	// The help id depends on the application context: the call center application gets one id,
      	// and any other application gets the other.
      	if(appContext.isCallCenterApplication()) 
      	{

      		return "ycdRCP0184";
          	
      	}
      	else
      	{
      		return "SOPSOM0036";	

      	}
    	       
    }
	
	/**
	 * Returns null until createBehavior has run, because myBehavior is only assigned there.
	 */
	public YCDMultiAddLineWizardBehavior getWizardBehavior()
	{
	    return myBehavior;
	}
	
	
	
}
