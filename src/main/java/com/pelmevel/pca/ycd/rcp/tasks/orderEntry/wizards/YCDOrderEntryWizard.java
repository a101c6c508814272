package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizard;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

/**
 *
 * Wizard class for Order Creation.
 *
 *
 */
public class YCDOrderEntryWizard extends YRCWizard implements YCDWizard{

	//Behaviour class reference
	private YCDOrderEntryWizardBehavior myBehavior;

	//FormId to be used in XMLeditor to display this wizard
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard";

	/**	 * Constructor does the initialization of the object and starts the Wizard	 * @param parent	 * @param style	 * @param inputObject	 */
	public YCDOrderEntryWizard(Composite parent, int style, Object inputObject ) {
		super( FORM_ID, parent, inputObject, style );
		// Must follow super so the base wizard and its behavior exist; start is called last, after
		// initialization is complete.
		initializeWizard();
		start();
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.pca.ycd.rcp.common.YCDWizard#getFormId()
	 */
	public String getFormId() {
		// Same constant passed to the superclass, so the form id reported here always matches the
		// one the wizard was built with.
		return FORM_ID;
	}

	/**
	 * Initialize the Behaviour class
	 */
	protected YRCWizardBehavior createBehavior() {
		// The field is assigned here rather than in the constructor because the superclass
		// constructor is what calls createBehavior, so getWizardBehavior returns null until super
		// has run.
		myBehavior = new YCDOrderEntryWizardBehavior(this, FORM_ID,wizardInput);
		return myBehavior;
	}

	/**
	 * Add pages to the Wizard, not required here
	 */
	protected void addPages(Composite parent) {
		//Nothing to add
	}

	/**	 * Returns the Id of the first page added to the wizard */
	protected String getFirstPageId() {
		//No page to be added as such
		return null;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCBehavior#getPanelHolder()
	 */
	public IYRCPanelHolder getPanelHolder() {
		//This form does not have an associated panel holder
		return null;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.pca.ycd.rcp.common.YCDWizard#getHelpId()
	 */
	public String getHelpId() {
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		// The help id depends on which application is running: the call-center application gets
		// one id, every other application gets the other.
		if(appContext.isCallCenterApplication()) {
		  return "ycdRCP0183";
		}
		else {
		  return "SOPSOM0009";
		}
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.pca.ycd.rcp.common.YCDWizard#getWizardBehavior()
	 */
	@Override
	public YCDOrderEntryWizardBehavior getWizardBehavior() {
		return myBehavior;
	}
}
