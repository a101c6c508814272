/*
 * Hosts the item details screen as a framework wizard: the constructor stores the lookup flag and
 * change listener, then initializes and starts the wizard, and createBehavior builds a
 * YCDItemDetailsWizardBehavior carrying those values. The behavior it builds is kept in myBehavior
 * and handed out by getWizardBehavior, so that getter returns null until createBehavior has run.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDItemDetailsWizard extends YRCWizard {

	private YCDItemDetailsWizardBehavior myBehavior;
	
	private boolean lookupMode;
	
	private boolean callCentreMode;
	
	private IYCDUIChangeListener listener;
	
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizards.YCDItemDetailsWizard";
	
	public YCDItemDetailsWizard(Composite ownerComposite, int pageNumber, Object wizardInput, 
							boolean lookupMode, IYCDUIChangeListener listener) {
		super(YCDItemDetailsWizard.FORM_ID, ownerComposite, wizardInput, pageNumber);
		
		// Both fields are assigned before initializeWizard() and start(), so createBehavior sees
		// the caller's values if either call leads to it.
		this.lookupMode=lookupMode;
		
		this.listener=listener;
		
		initializeWizard();
		
		start();
	}
	
	/**
	 * Defaults to lookup mode off and no change listener.
	 */
	public YCDItemDetailsWizard(Composite ownerComposite, int pageNumber, Object wizardInput) {
		this(ownerComposite,  pageNumber, wizardInput, false, null);		
	}	
	
	public String getFormId() {
		return YCDItemDetailsWizard.FORM_ID;
	}

	protected void addPages(Composite ownerComposite) {
		
	}

	protected YRCWizardBehavior createBehavior() {
		myBehavior = new YCDItemDetailsWizardBehavior(this, YCDItemDetailsWizard.FORM_ID, 
							wizardInput, listener);
		
		myBehavior.setLookupMode(lookupMode);
		
		myBehavior.setCallCentreMode(callCentreMode);
		
		return myBehavior;
	}

	protected String getFirstPageId() {
		return null;
	}
	
	public String getHelpId(){
		return "ycdRCP0729";
	}

	/**
	 * This wizard has no panel holder of its own.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	
	public YCDWizardBehavior getWizardBehavior(){
		return myBehavior;
	}
}
