/*
 * Wraps the schedule-and-release flow in a wizard that creates and starts itself from the
 * constructor, using FORM_ID both as its own form id and for its behavior. The behavior built in
 * createBehavior is kept in myBehavior, which getWizardBehavior hands back.
 */
package com.pelmevel.pca.ycd.rcp.tasks.scheduleAndRelease.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDScheduleAndReleaseWizard extends YRCWizard{
	
	private YCDScheduleAndReleaseWizardBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.scheduleAndRelease.wizards.YCDScheduleAndReleaseWizard";
	
	public YCDScheduleAndReleaseWizard(Composite parentComposite, int style, Object wizardInput ){
		// Initialization runs before start, and both happen inside the constructor, so a caller
		// always receives a wizard that is already running.
		super(FORM_ID, parentComposite, wizardInput,style);
		initializeWizard();
		start();
	}
	
	@Override
	public String getFormId() {		
		return FORM_ID;
	}
	
	protected YRCWizardBehavior createBehavior() {
		// Keeps a typed reference so getWizardBehavior can return it as a YCDWizardBehavior
		// without a cast.
		myBehavior= new YCDScheduleAndReleaseWizardBehavior(this,FORM_ID,wizardInput);
		return myBehavior;
	}
	
	protected void addPages( Composite parentComposite ){
		
	}
	protected String getFirstPageId(){
		
		return null;
	}
	public IYRCPanelHolder getPanelHolder() {
		
		return null;
	}
	
	public YCDWizardBehavior getWizardBehavior(){
		return myBehavior;
	}
}
