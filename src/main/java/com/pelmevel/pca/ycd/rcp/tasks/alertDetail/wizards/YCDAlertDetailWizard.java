/*
 * Hosts the alert detail screen as a wizard. The constructor runs initializeWizard and then start,
 * and createBehavior builds the behavior that creates the pages. That behavior is kept in a field
 * so getWizardBehavior can hand it out.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alertDetail.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class  YCDAlertDetailWizard extends YRCWizard {
	private YCDAlertDetailWizardBehavior myBehavior;
	public static final String FORM_ID="com.pelmevel.pca.ycd.rcp.tasks.alertDetail.wizards.YCDAlertDetailWizard";
	public YCDAlertDetailWizard(String wizardId, Composite parent, Object wizardInput, int style){
		super(wizardId, parent, wizardInput, style);
		// Any exception from initialization or start is caught here and only traced when tracing
		// is on, so the constructor never throws it.
		try {
			initializeWizard();
			start();
		} catch (Exception e) {
			if (YRCPlatformUI.isTraceEnabled()) {
				YRCPlatformUI.trace("Wizard initialization exception: ", e);
			}
		}
	}
	public String getFormId(){
		return FORM_ID;
	}
	protected YRCWizardBehavior createBehavior() {
		 myBehavior=new YCDAlertDetailWizardBehavior((Composite)this,FORM_ID,wizardInput);
		 return myBehavior;
	}
	public IYRCPanelHolder getPanelHolder(){
		return null;
	}
	public String getHelpId()
	{
		return "ycdRCP0166";
	}
	
	/**
	 * Returns null until createBehavior has run, since myBehavior is assigned only there.
	 */
	public YCDWizardBehavior getWizardBehavior() {
		return myBehavior;
	}
	
}
