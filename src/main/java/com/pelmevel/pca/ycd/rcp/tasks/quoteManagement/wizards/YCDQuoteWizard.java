package com.pelmevel.pca.ycd.rcp.tasks.quoteManagement.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizard;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

/**
 * This is the base class for all the wizards in Quote Management.
 * 
 */
public abstract class YCDQuoteWizard extends YRCWizard implements YCDWizard{

	/**
	 * Kept so getFormId can return the ID after construction; subclass behaviors build their
	 * wizard ID from it.
	 */
	private String sFormID = null;
	
	/**
	 * @param strFormID
	 * @param parent
	 * @param intStyle
	 * @param inputObject
	 */
	public YCDQuoteWizard(String strFormID, Composite parent, int intStyle, Object inputObject) {
		super(strFormID, parent, inputObject, intStyle); // call the base class constructor
		sFormID = strFormID;
		// Initialization and start run inside the constructor, so subclass fields with
		// initializers are not yet set when createBehavior is called.
		initializeWizard();
		start();
	}

	public abstract YCDWizardBehavior getWizardBehavior();
	
	/**
	 * Creates and returns the appropriate behavior attached to the wizard.
	 * @return YRCWizardBehavior
	 */
	protected abstract YRCWizardBehavior createBehavior();

	/**
	 * @return Returns sFormID.
	 */
	public String getFormId() {
		return sFormID;
	}

	/**
	 * Returns null; no first page ID is named here.
	 */
	protected String getFirstPageId(){
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

}
