package com.pelmevel.pca.ycd.rcp.tasks.returnOrder.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

/**
 * Wizard that hosts the return and exchange inquiry; it adds no pages itself, and page creation is
 * handled by its behavior class.
 */
public class YCDReturnExchangeInquiryWizard extends YRCWizard {

	/** Instance of the wizardBehavior */
	private YCDReturnExchangeInquiryWizardBehavior myBehavior;

	/** Form ID */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.returnOrder.wizards.YCDReturnExchangeInquiryWizard"; //$NON-NLS-1$

	/**
	 * Constructor
	 * 
	 * @param wizardName
	 * @param parent
	 * @param wizardInput
	 * @param style
	 */
	public YCDReturnExchangeInquiryWizard(String wizardName, Composite parent,
			Object wizardInput, int style) {
		super(wizardName, parent, wizardInput, style);
		try {
			// Initialization and start run inside the constructor, so any failure is only traced
			// when tracing is on, and construction still completes.
			initializeWizard();
			start();

		} catch (Exception e) {
			if (YRCPlatformUI.isTraceEnabled())
				YRCPlatformUI.trace("Wizard initialization exception: ", e); //$NON-NLS-1$
		}
		YRCPlatformUI.trace("Inside YCDReturnExchangeInquiryWizard");
	}

	/**
	 * getFormId
	 * 
	 * @return String
	 * 
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * addPages
	 * 
	 * @param parent
	 * 
	 */
	protected void addPages(Composite parent) {
	}

	/**
	 * Implementation of the method from YRCWizard
	 * 
	 */
	protected String getFirstPageId() {
		// Returning null means the wizard names no first page of its own.
		return null;
	}

	/**
	 * Defines the Behavior class for the Return Exchange Inquiry Wizard
	 * 
	 * @return YCDReturnExchangeInquiryWizardBehavior
	 */
	protected YRCWizardBehavior createBehavior() {
		// The created behavior is kept in myBehavior so getWizardBehavior can return the same
		// instance to the pages.
		myBehavior = new YCDReturnExchangeInquiryWizardBehavior(this, FORM_ID,
				wizardInput);
		return myBehavior;
	}

	/**
	 * Implementation of the method from YRCWizard
	 * 
	 * @return IYRCPanelHolder
	 * 
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		// The help id depends on the application type: call center applications get one id and all
		// others get the other.
		if (appContext.isCallCenterApplication()) {
			return "ycdRCP0175";
		}
		return "SOPSOM0019";
	}
	
	/**
	 * Gets the wizard behavior to be used by the pages contained in the wizard
	 * Implement if YCDWizardPages are used
	 */
	public YCDWizardBehavior getWizardBehavior() {
		return myBehavior;
	}
}
