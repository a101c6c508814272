package com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDQuoteEntryWizard extends YCDQuoteEntryBaseWizard {

	/**
	 * @description Behavior Class for this Wizard
	 */
	private YCDQuoteEntryWizardBehavior myBehavior;

	/**
	 * @description Form Id for this Wizard
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizards.YCDQuoteEntryWizard";


	/**
	 * @param parent - Parent Composite
	 * @param style - style Bit value of for the composite creation
	 * @param inputObject - Input Object needed for the wizard creation
	 */
	public YCDQuoteEntryWizard(Composite parent, int style,
			Object inputObject) {
		// The form id is passed up so the base wizard knows which wizard this is.
		super(FORM_ID, parent, style, inputObject);
	}

	protected YRCWizardBehavior createBehavior() {
		// The field is set as the behavior is created so getWizardBehavior returns the same
		// instance.
		myBehavior = new YCDQuoteEntryWizardBehavior(this,
				FORM_ID, wizardInput);
		return myBehavior;
	}
	
	public String getHelpId(){
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		// The help id depends on whether the call center application is running.
		if(appContext.isCallCenterApplication()){
			return  "ycdRCP0501";
		}
		else {
			return "SOPSOM0501";
		}
		
	}

	public YCDQuoteEntryWizardBehavior getWizardBehavior(){
		return myBehavior;
	}

}
