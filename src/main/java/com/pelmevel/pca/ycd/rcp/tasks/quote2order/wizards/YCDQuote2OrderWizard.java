package com.pelmevel.pca.ycd.rcp.tasks.quote2order.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizard;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

/**
 * Wizard for Quote to Order related tasks.
 */
public class YCDQuote2OrderWizard extends YRCWizard implements YCDWizard {

	/**
	 * Set by createBehavior, which the superclass constructor is expected to call; until then
	 * getWizardBehavior returns null.
	 */
	private YCDQuote2OrderWizardBehavior myBehavior;
	
	/** The <CODE>YCDQuote2OrderWizard</CODE> form ID. */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.quote2order.wizards.YCDQuote2OrderWizard";
	

	/**
	 * Constructs a new instance.
	 *
	 * @param parent an instance of <code>Composite</code>
	 * @param style the style to be applied, NONE by default
	 * @param inputObject the object to be used to initialize the panel
	 */
	public YCDQuote2OrderWizard(Composite parent, int style,
			Object inputObject) {
		// initializeWizard and start run after super, so the behavior exists before the first page
		// is requested.
		super(FORM_ID, parent, inputObject, style);
		initializeWizard();
		start();
	}

	/**
	 * Gets the <CODE>YCDQuote2OrderWizard</CODE> form ID.
	 *
	 * @return the <CODE>YCDQuote2OrderWizard</CODE> form ID.
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * Creates the wizard behavior.
	 *
	 * @return the wizard behavior.
	 */
	protected YRCWizardBehavior createBehavior() {
		myBehavior = new YCDQuote2OrderWizardBehavior(this,FORM_ID,wizardInput);
		return myBehavior;
	}

	/**
	 * Gets this wizard's first page to be shown to the user.
	 *
	 * @return the first page.
	 */
	protected String getFirstPageId() {
		// Returns null, so the first page is not chosen here.
		return null;
	}

	/**
	 * Gets panel holder instance.
	 *
	 * @return the <code>IYRCPanelHolder</code> instance.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	
	/**
	 * Gets the task specific help.
	 *
	 * @return the <code>String</code> task help.
	 */
	public String getHelpId() {
		// Help ID depends on whether the running application is the call center application.
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		if (appContext.isCallCenterApplication()) {
			return "ycdRCP0509";
		}
		return "SOPSOM0509";
	}

	@Override
	public YCDQuote2OrderWizardBehavior getWizardBehavior(){
		return myBehavior;
	}
	
}
