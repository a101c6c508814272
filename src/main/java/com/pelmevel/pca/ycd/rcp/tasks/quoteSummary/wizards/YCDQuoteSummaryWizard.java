package com.pelmevel.pca.ycd.rcp.tasks.quoteSummary.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizard;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDQuoteSummaryWizard extends YRCWizard implements YCDWizard {

	/**
	 * Behaviour for this class
	 */
	private  YCDQuoteSummaryWizardBehavior myBehavior;
    /**
     * FORM_ID
     */
	public static final String FORM_ID = 
		"com.pelmevel.pca.ycd.rcp.tasks.quoteSummary.wizards.YCDQuoteSummaryWizard";

	/**
	 * Constructor for this class
	 * @param parent
	 * @param style
	 * @param inputObject
	 */
	public YCDQuoteSummaryWizard(Composite parent, int style,
			Object inputObject) {
		// The wizard is initialized and started inside its own constructor, so the behavior exists
		// as soon as construction returns.
		super(FORM_ID, parent, inputObject, style);
		initializeWizard();
		start();

	}

	/**
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getFormId()
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * @see com.pelmevel.yfc.rcp.YRCWizard#createBehavior()
	 */
	protected YRCWizardBehavior createBehavior() {
		/**
		 * Pass in the form ID and the wizard input
		 */
		myBehavior = new YCDQuoteSummaryWizardBehavior(this,
				FORM_ID, wizardInput);
		return myBehavior;
	}

	/**
	 * Adds no pages to the wizard.
	 */
	protected void addPages(Composite parent) {
	}

	/**
	 * @see com.pelmevel.yfc.rcp.YRCWizard#getFirstPageId()
	 */
	protected String getFirstPageId() {
		return null;
	}

	/**
	 * @see com.pelmevel.yfc.rcp.YRCWizard#getPanelHolder()
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	
	/**
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getHelpId()
	 */
	public String getHelpId(){
		// The help id depends on whether the call center application is running.
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		if(appContext.isCallCenterApplication()){			
			return "ycdRCP0500";
		}
		else{
			return "SOPSOM0500";
		}
	}
	
	public YCDWizardBehavior getWizardBehavior() {
		return (YCDWizardBehavior) myBehavior;
	}

	
}
