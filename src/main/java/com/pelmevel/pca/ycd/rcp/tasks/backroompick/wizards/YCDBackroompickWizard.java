/*
 * Hosts the backroom pick wizard. The constructor passes FORM_ID and the input to the base wizard,
 * then initializes and starts it. createBehavior builds a YCDBackroompickWizardBehavior over the
 * inherited wizardInput and keeps it, so getWizardBehavior can return it as a YCDWizardBehavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.backroompick.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDBackroompickWizard extends YRCWizard
{
	private YCDBackroompickWizardBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.backroompick.wizards.YCDBackroompickWizard";
	
	public YCDBackroompickWizard(Composite parent, int style, Object inputData)
	{
		super(FORM_ID, parent, inputData, style);
		initializeWizard();
		start();
	}

	public String getFormId()
	{
		return FORM_ID;
	}
    
    protected YRCWizardBehavior createBehavior()
    {
        // The behavior is stored as well as returned because getWizardBehavior hands back this
        // same instance with the narrower type.
        myBehavior = new YCDBackroompickWizardBehavior(this, FORM_ID, wizardInput);
        return myBehavior;
    }

	public IYRCPanelHolder getPanelHolder()
	{
		return null;
	}

	public String getHelpId()
	{

		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		// The help id depends on whether the application context runs as the call center
		// application.
		if(appContext.isCallCenterApplication()) {
			return "ycdRCP0017";
		} else {
			return "SOPSOM0007";
		}

	}
	

	public YCDWizardBehavior getWizardBehavior() {
		return myBehavior;
	}
}
