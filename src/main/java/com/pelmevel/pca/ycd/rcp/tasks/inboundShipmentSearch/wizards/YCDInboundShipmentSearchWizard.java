/*
 * Builds the inbound shipment search wizard under its fixed form id. It hands its logic to a
 * YCDInboundShipmentSearchWizardBehavior, which createBehavior makes and keeps for
 * getWizardBehavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.inboundShipmentSearch.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDInboundShipmentSearchWizard extends YRCWizard {

	private YCDInboundShipmentSearchWizardBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.inboundShipmentSearch.wizards.YCDInboundShipmentSearchWizard";
	public YCDInboundShipmentSearchWizard(Composite parent, int style,
			Object inputObject) {
		super(FORM_ID, parent, inputObject, style);
		// The wizard is initialized before start runs, and both run only after the base
		// constructor has taken the form id, parent, input and style.
		initializeWizard();
		start();
	}


    protected YRCWizardBehavior createBehavior() {
		myBehavior = new YCDInboundShipmentSearchWizardBehavior(this, FORM_ID, wizardInput);
		return myBehavior;
	}


	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	protected void addPages(Composite parent) {

	}

	@Override
	protected String getFirstPageId() {
		return null;
	}

	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * Returns the behavior kept by createBehavior, or null if that has not yet run.
	 */
	public YCDWizardBehavior getWizardBehavior() {
		return myBehavior;
	}

}
