/*
 * Hosts the order-summary wizard. The constructor gives the base wizard the fixed form id, then
 * initializes and starts it. createBehavior builds the order-summary behavior and keeps it, so
 * getWizardBehavior can return the same object. No pages, first page id or panel holder are
 * supplied here. The help id depends on the application type.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizard;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDOrderSummaryWizard extends YRCWizard implements YCDWizard {

	private YCDOrderSummaryWizardBehavior myBehavior;
  
  public static final String FORM_ID="com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizards.YCDOrderSummaryWizard";
	
	public YCDOrderSummaryWizard(Composite parent, int style, Object obj) {
		super(FORM_ID, parent, obj, style);
		// Initialization runs before start, so the wizard is set up before it begins.
		initializeWizard();
		start();
	}

	public String getFormId() {
		return FORM_ID;
	}

	protected YRCWizardBehavior createBehavior() {
		// wizardInput is the inherited input; keeping the behavior in myBehavior lets
		// getWizardBehavior return it.
		myBehavior = new YCDOrderSummaryWizardBehavior(this, FORM_ID, wizardInput);
		return myBehavior;
	}

	protected void addPages(Composite parent) {
		// Do nothing
	}

	protected String getFirstPageId() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCWizard#getPanelHolder()
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		// The call-center application gets ycdRCP0007; every other application gets SOPSOM0020.
		if (appContext.isCallCenterApplication()) {
			return "ycdRCP0007";
		}
		return "SOPSOM0020";
	}

	@Override
	public YCDWizardBehavior getWizardBehavior() {
		return myBehavior;
	}

}
