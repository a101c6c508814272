package com.pelmevel.pca.ycd.rcp.tasks.alertSearch.wizards;

import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

/**
 * Wizard class for all wizards. The getFormID method of the wizard class
 * returns the form id.
 *
 */
public class YCDAlertSearchWizard extends YRCWizard
{
	// Wizard behavior class
	private YCDAlertSearchWizardBehavior myBehavior;
	/**
	 * The form id is the fully qualified class name and is returned by getFormId. Renaming the
	 * class does not change this string.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.alertSearch.wizards.YCDAlertSearchWizard";
	/**
	 * Constructor
	 *
	 * @param wizardId
	 * @param parent
	 * @param wizardInput
	 * @param style
	 */
	public YCDAlertSearchWizard(String wizardId, Composite parent, Object wizardInput, int style)
	{
		super(wizardId, parent, wizardInput, style);
		
		// Initialization errors are caught here, so construction always completes. Errors are only
		// visible when tracing is enabled, and the wizard may then be left without a page.
		try
		{
			// This method is used to get the wizard(s) to be used and then call
			// the start method.
			initializeWizard();
			start();
		}
		catch(Exception e)
		{
			if(YRCPlatformUI.isTraceEnabled())
			{
				YRCPlatformUI.trace("Wizard initialization exception: ",e);
			}
		}
	}

	/**
	 * A wizard needs a unique id which is its formId. This is a mandatory
	 * method and must return the formId of the wizard.
	 *
	 * @return formId
	 */
	public String getFormId()
	{
		return FORM_ID;
	}

	/**
	 * This method is used to create a behavior class for the wizard.
	 *
	 * @return myBehavior
	 */
	protected YRCWizardBehavior createBehavior()
	{
		//Initialize behavior class
		myBehavior = new YCDAlertSearchWizardBehavior(this, FORM_ID, this.wizardInput);
		return myBehavior;
	}

	/**
	 * This method depends on the panel holder for the wizard.
	 *
	 * @return null
	 * 			default
	 */
	public IYRCPanelHolder getPanelHolder()
	{
		// There is no panel holder for this wizard.
		return null;
	}

	/**
	 * This method is used to get the help id mapped to a separate runtime
	 * messages file
	 *
	 * @return helpId
	 * 			string messageNo
	 */
	public String getHelpId()
	{
		String helpId = "";
		// Help id mapped to the runtime messages file. The empty initial value is always
		// overwritten.
		helpId = "ycdRCP0124";
		return helpId;
	}
}
