/*
 * Builds the generate-proposal wizard under a fixed form id and supplies its behavior through
 * createBehavior. Parent-behavior access is delegated to that behavior object, so those calls need
 * it to exist. The help id depends on whether the call center application is running.
 */
package com.pelmevel.pca.ycd.rcp.tasks.generateProposal.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizard;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCWizardContext;

import org.eclipse.swt.widgets.Composite;

public class YCDGenerateProposalWizard extends YRCWizard implements YCDWizard{

	private YCDGenerateProposalWizardBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.generateProposal.wizards.YCDGenerateProposalWizard";

	public YCDGenerateProposalWizard(Composite parent, int style,
			Object wizardInput) 
	{
		super(FORM_ID, parent, wizardInput, style);
		// In this constructor, a failure during initialization or start is swallowed and traced
		// only when tracing is enabled, while the other constructor lets it propagate.
		try {
			initializeWizard();
			start();
		} catch (Exception e) {
			if (YRCPlatformUI.isTraceEnabled()) {
				YRCPlatformUI.trace("Wizard initialization exception: ", e);
			}
		}
	}

	public YCDGenerateProposalWizard(String wizardId, Composite parent,
			YRCWizardContext wizardContext, Object wizardInput, int style) 
	{
		super(wizardId, parent, wizardContext, wizardInput, style);
		initializeWizard();
		start();
	}
	
	public String getFormId() {
		return FORM_ID;
	}
	
	protected YRCWizardBehavior createBehavior() 	
	{
		// The behavior is kept in a field so getWizardBehavior and the parent accessors can reach
		// it, and it stays null until this method runs.
		myBehavior = new YCDGenerateProposalWizardBehavior(this, FORM_ID, wizardInput);
		return myBehavior;
	}
	
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	
	public String getHelpId() 
	{
        YCDApplicationContext appContext = YCDApplicationContext.getInstance();

        // The call center application gets its own help topic, and every other application shares
        // the second id.
        if (appContext.isCallCenterApplication()) 
        {        	
            return "ycdRCP0514";
        }
        else
            return "SOPSOM0514";
    }

	 public YCDWizardBehavior getWizardBehavior()
	 {
	    return myBehavior;
	 }
		
	 public void setParentBehavior(YRCWizardBehavior behavior){
		 // Throws NullPointerException if no behavior has been created yet.
		 myBehavior.setParentBehavior(behavior);
	 }
	 public YRCWizardBehavior getParentBehavior(){
		 return myBehavior.getParentBehavior();
	 }


}
