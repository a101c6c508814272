package com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

/**
 * The wizard used for creating Business Customers.
 */
public class YCDBusinessCustomerEntryWizard extends YRCWizard {


	public static final String FORM_ID =
			"com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.wizards.YCDBusinessCustomerEntryWizard";

	private YCDBusinessCustomerEntryWizardBehavior myBehavior;

	public YCDBusinessCustomerEntryWizard(Composite parent,
			int style,
			Object myInputElement ) {
		// wizardInput is set before the wizard is initialized and started, because
		// createBehavior() passes it to the behavior. Exceptions are only traced, so the
		// constructor can return a wizard that never started.
		super( FORM_ID, parent, myInputElement, style );
		try
		{
			this.wizardInput = myInputElement;
			initializeWizard();
			start();
		}

		catch ( Exception e )
		{
			YRCPlatformUI.trace("Wizard initialization exception: ", e );
		}
	}
	public String getFormId() {
		return FORM_ID;
	}
	
	public YCDBusinessCustomerEntryWizardBehavior getBehavior(){
		return myBehavior;
	}
	
	/**
	 * This method returns the HelpId to be attached to this Panel.
	 */
	public String getHelpId() {
		YCDApplicationContext appContext = YCDApplicationContext
				.getInstance();
		// The help id depends on whether this is the call center application or not.
		if (appContext.isCallCenterApplication()) {
			return "ycdRCP0300";
		} else {
			return "SOPSOM0300";
		}

	}
	 /**
	 * Method to create the behavior class for the wizard.
	 */
	protected YRCWizardBehavior createBehavior() {
		// The behavior is kept so getBehavior() can return it. getBehavior() returns null until
		// this runs.
		myBehavior = new YCDBusinessCustomerEntryWizardBehavior(this,
				FORM_ID, wizardInput );
		return myBehavior;
	}


	 /**
	 * The subclass has to specify the first page ID so that the wizard can start from that page.
	 * @return null
	 */
	protected String getFirstPageId() {
		return null;
	}

	 /**
	 * Adds the specific pages to the wizard.
	 */
	protected void addPages(Composite parent) {
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
}
