/*
 * The wizard for adding a hold: its constructor hands the form id, owner, binding and style to the
 * base wizard, then initializes and starts it. createBehavior builds the behavior from wizardInput
 * and keeps it in myBehavior, so getWizardBehavior returns null until createBehavior has run.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addHold.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDAddHoldWizard extends YRCWizard {

    private YCDAddHoldWizardBehavior myBehavior;
    /**
     * <code>FORM_ID</code>- set to the XFormId for this form.
     */
    public static final String FORM_ID="com.pelmevel.pca.ycd.rcp.tasks.addHold.wizards.YCDAddHoldWizard";

    public YCDAddHoldWizard(Composite owner, int style, Object binding)
    {
        super(FORM_ID,owner,binding,style);
	    // Initialization and start run only after the base constructor has stored the form id and
	    // binding.
	    initializeWizard();
	    start();
    }
    public String getFormId(){
    	return FORM_ID;
    }
    protected YRCWizardBehavior createBehavior() {
    	myBehavior=new YCDAddHoldWizardBehavior(this,FORM_ID,this.wizardInput);
        return myBehavior;
      }
    public IYRCPanelHolder getPanelHolder() {
    	return null;
    }
	public String getHelpId() {
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		// The help id depends on the running application: the call-center one gets one id and any
		// other gets the second.
		if(appContext.isCallCenterApplication()){
			return "ycdRCP0279";
		}else{
			return "SOPSOM0279";
		}
	}
	public YCDWizardBehavior getWizardBehavior() {
		return myBehavior;
	}
}
