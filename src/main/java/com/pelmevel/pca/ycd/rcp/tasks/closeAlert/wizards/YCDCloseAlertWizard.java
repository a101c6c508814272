package com.pelmevel.pca.ycd.rcp.tasks.closeAlert.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

/**
 * Wizard for closing an alert. It defines no pages of its own.
 */
public class YCDCloseAlertWizard extends YRCWizard {

	// Provides wizard specific behavior
    private YCDCloseAlertWizardBehavior myBehavior;
    
    public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.closeAlert.wizards.YCDCloseAlertWizard";

    /**
     * YCDCloseAlertWizard.java Constructor
  	 *
  	 * @param wizId - The Id of the wizard
  	 * @param parent
  	 * @param wizardInput - Input for the wizard as an Element
  	 * @param style
  	 */
    public YCDCloseAlertWizard(String wizId, Composite parent, Object wizardInput, int style) {
		super(wizId, parent, wizardInput, style);
	    
	    	// Any exception from initializeWizard or start is caught here and only traced when
	    	// tracing is enabled, so the constructor always returns normally.
	    	try{
				// Initialize the wizard
				initializeWizard();
				
				start();
	
	  		} catch (Exception e) {
				if( YRCPlatformUI.isTraceEnabled() ) { 
					YRCPlatformUI.trace("Wizard initialization exception: ", e); 
				}
			}
    }

	public String getFormId() {
		return FORM_ID;
	}
	
	protected YRCWizardBehavior createBehavior() {
		// Create this wizard's specific behavior object
		myBehavior =  new YCDCloseAlertWizardBehavior(this, FORM_ID, wizardInput);
		return myBehavior;
	}

	/**
	 * There is no first page id and addPages adds nothing.
	 */
	protected String getFirstPageId() {
		return null;
	}

	protected void addPages(Composite parent) {
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	
	public YCDWizardBehavior getWizardBehavior(){
		
		return myBehavior;
	}

}
