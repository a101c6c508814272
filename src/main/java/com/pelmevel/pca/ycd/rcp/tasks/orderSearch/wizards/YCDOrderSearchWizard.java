/*
 * Hosts the order search inside a wizard whose pages come from the behavior object created in
 * createBehavior, not from addPages. The constructor hands the form id and input to the
 * superclass, keeps the input, then initializes and starts the wizard. The two selection queries
 * cast the current page and ask its helper only when that page is the order search and list page.
 * The help id is chosen by whether the application context reports a call center application.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderSearch.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.orderSearch.wizardpages.YCDOrderSearchandList;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDOrderSearchWizard extends YRCWizard{

	private YCDOrderSearchWizardBehavior myBehavior;
	private Object inputObject;
	
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.orderSearch.wizards.YCDOrderSearchWizard";

	public YCDOrderSearchWizard(Composite composite, int style, Object input) {
		
		super(FORM_ID, composite, input, style);
		this.inputObject = input;
		// Runs after the superclass constructor and after inputObject is set, and initialization
		// comes before start.
		initializeWizard();
		start();
		
	}
	
	public String getFormId() {
		return FORM_ID;
	}
	
	protected YRCWizardBehavior createBehavior() {
		// Uses the inherited wizardInput, not inputObject; the instance is kept so
		// getWizardBehavior can return it, and that getter returns null until this method has run.
		myBehavior = new YCDOrderSearchWizardBehavior(this, FORM_ID, wizardInput);
		return myBehavior;
	}

	/**
	 * Left empty: the behavior's createPage builds the order search page.
	 */
	protected void addPages(Composite composite) {
		
	}

	protected String getFirstPageId() {
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public Element getSelectedItemElement() {
		// The cast throws ClassCastException if the current page is not an IYRCComposite; a null
		// page passes the cast and fails instanceof, giving null.
		IYRCComposite orderSearchPage = (IYRCComposite) this.getCurrentPage();
		if (orderSearchPage instanceof YCDOrderSearchandList) {
			return (((YCDOrderSearchandList)orderSearchPage).getHelper()).getSelectedTableElement();
		}
			
		return null;
	}
	
	public Element getMultipleSelectedItemElement() {
		// Same dispatch as getSelectedItemElement, but asks the helper for the multiple selection.
		IYRCComposite orderSearchPage = (IYRCComposite) this.getCurrentPage();
		if (orderSearchPage instanceof YCDOrderSearchandList) {
			return (((YCDOrderSearchandList)orderSearchPage).getHelper()).getMultipleSelectedItemElement();
		}
			
		return null;
	}

	public String getHelpId() {
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		if (appContext.isCallCenterApplication()) {
			return "ycdRCP0014";
		}else{
			return "SOPSOM0022";
		}

	}
	
	public YCDOrderSearchWizardBehavior getWizardBehavior() {
		
		return myBehavior;
	}
}
