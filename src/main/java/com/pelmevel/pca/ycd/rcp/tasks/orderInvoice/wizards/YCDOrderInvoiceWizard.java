/*
 * Hosts the order invoice task as a wizard with a fixed form id and runs initializeWizard and then
 * start during construction. createBehavior builds a YCDOrderInvoiceWizardBehavior from the
 * inherited wizard input and keeps it, so getWizardBehavior can return it with its YCD type. Until
 * createBehavior has run, that getter returns null.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderInvoice.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDOrderInvoiceWizard extends YRCWizard {

	private YCDOrderInvoiceWizardBehavior myBehavior;
	public static final String FORM_ID="com.pelmevel.pca.ycd.rcp.tasks.orderInvoice.wizards.YCDOrderInvoiceWizard";
	
	public YCDOrderInvoiceWizard(Composite parent, int style, Object inputObject) {
		super(FORM_ID,  parent, inputObject, style);
		initializeWizard();
		start();
	}

	public String getFormId() {		
		return FORM_ID;
	}

	protected YRCWizardBehavior createBehavior() {
		myBehavior = new YCDOrderInvoiceWizardBehavior(this,YCDOrderInvoiceWizard.FORM_ID , wizardInput);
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
	
	public String getHelpId() {
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		// The help id depends on whether the application is running as the call center
		// application.
		if (appContext.isCallCenterApplication())
			return "ycdRCP3334";
		else
			return "SOPSOM3334";
	}

	@Override
	public YCDWizardBehavior getWizardBehavior() {
		return this.myBehavior;
	}
}
