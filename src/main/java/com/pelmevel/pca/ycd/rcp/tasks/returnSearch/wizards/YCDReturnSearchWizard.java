/*
 * Shows a return search as a wizard. The constructor calls initializeWizard and then start.
 * createBehavior builds a YCDReturnSearchWizardBehavior, which creates the YCDReturnSearch page
 * and holds the wizard's messages, and keeps it in myBehavior for getWizardBehavior to return.
 * getSelectedItemElement reads the selected table row from the current page through that page's
 * helper.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnSearch.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.returnSearch.wizardpages.YCDReturnSearch;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDReturnSearchWizard extends YRCWizard {

	private YCDReturnSearchWizardBehavior myBehavior;
	
	public static final String FORM_ID="com.pelmevel.pca.ycd.rcp.tasks.returnSearch.wizards.YCDReturnSearchWizard";
	
	public YCDReturnSearchWizard(Composite parent, int style, Object inputObject) {
		super(FORM_ID, parent, inputObject, style);
		initializeWizard();
		start();	
	}

	public String getFormId() {
		return FORM_ID;
	}

	protected YRCWizardBehavior createBehavior() {
		// The instance is stored so that getWizardBehavior returns this same behavior. Before this
		// method runs, getWizardBehavior returns null.
		myBehavior = new YCDReturnSearchWizardBehavior(this, FORM_ID, wizardInput);
		return myBehavior;
	}	
	
	protected void addPages(Composite parent) {
	
	}

	protected String getFirstPageId() {
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	
	public Element getSelectedItemElement() {
		// Casting null does not fail, so a missing current page reaches the instanceof check and
		// the method returns null. A current page of any other type also gives null.
		IYRCComposite orderSearchPage=(IYRCComposite) getCurrentPage();
		if (orderSearchPage instanceof YCDReturnSearch)
		{
			return ((YCDReturnSearch)orderSearchPage).getHelper().getSelectedTableElement();
		}		
		return null;
	}

	public String getHelpId() {	
			YCDApplicationContext appContext = YCDApplicationContext.getInstance();
			// The call center application gets a different help id from every other application.
			if (appContext.isCallCenterApplication()) {
				return "ycdRCP0018";
			} else {
				return "SOPSOM0018";
			}
	}	
	
	public YCDReturnSearchWizardBehavior getWizardBehavior()
	{
		return myBehavior;
	}
}
