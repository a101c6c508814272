package com.pelmevel.pca.ycd.rcp.tasks.addCoupon.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

/**
 * Add Coupon Wizard. 
 *
 */
  public class YCDAddCouponWizard extends YRCWizard { 
	  
    private YCDAddCouponWizardBehavior myBehavior;
    public static final String FORM_ID =
      "com.pelmevel.pca.ycd.rcp.tasks.addCoupon.wizards.YCDAddCouponWizard"; //$NON-NLS-1$
 

    
    /**
     * This creates the Wizard for the Add Coupon task.
     */
    public YCDAddCouponWizard(String wizardId,
        Composite parent,
        Object wizardInput,
        int style) {
    	// The superclass constructor runs first, so any behavior it creates is already in place
    	// before initializeWizard and start are called.
    	super(wizardId, parent, wizardInput, style);
        try {
          initializeWizard();
          start();
        }
    	catch(Exception e) {
    	YRCPlatformUI.trace("Wizard initialization exception: ", e);
        }
        
    }
    //The behavior object is a controller object for Add Coupon task.
    public  YCDAddCouponWizardBehavior getBehavior() {
return myBehavior;
}
    //The form ID is a unique identifier of the wizard. 
    //The FORM_ID is defined as a constant at the top.
    public String getFormId() {
    	return FORM_ID;
    }
    //The createBehavior method returns an object of YCDAddCouponWizardBehavior
    protected YRCWizardBehavior createBehavior() {
    	// The behavior is kept in a field so that getBehavior and getWizardBehavior return the
    	// same instance the framework uses; both return null until this method has run.
    	myBehavior =
    		new YCDAddCouponWizardBehavior(
    				this, FORM_ID, wizardInput);
      return myBehavior;
    }

    
    /**
     * This wizard has no panel holder.
     */
     public IYRCPanelHolder getPanelHolder() {
       // Callers must handle a null holder.
       return null;
    }

    /**
     * The getHelpId returns the ID of the help topic for this wizard,
     * which depends on whether the call center application is running.
     */
    public String getHelpId() {
    	YCDApplicationContext appContext = YCDApplicationContext.getInstance();
    	String helpID;
    	// The help topic is chosen on every call, following the application context at that
    	// moment.
    	if(appContext.isCallCenterApplication())
        	helpID = "ycdRCP0006";
    	else
        	helpID = "SOPSOM0016";
        return helpID;
      } //getHelpId
    public YCDWizardBehavior getWizardBehavior() {
		return myBehavior;
	}
  }
