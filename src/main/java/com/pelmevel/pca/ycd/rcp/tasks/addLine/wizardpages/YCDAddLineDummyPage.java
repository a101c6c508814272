/*
 * Holds an empty wizard page whose behavior advances the wizard as soon as the page is
 * initialized, so the page is passed through rather than filled in. The composite only supplies a
 * root panel with a grid layout, its form ID and the wizard behavior reference. Next is never
 * enabled here, so moving on depends on the behavior's showNextPage call.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class YCDAddLineDummyPage extends Composite implements IYRCComposite {

	private Composite pnlRoot = null;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineDummyPage";
	private YRCWizardBehavior wizBehavior;

	public YCDAddLineDummyPage(Composite parent, int style) {
		super(parent, style);
		// The behavior is created before any panels exist, and this class keeps no reference to
		// it.
		new YCDAddLineDummyPageBehavior(this);

		initialize();
		setBindingForComponents();
	}

	private void setBindingForComponents() {
	}

	private void initialize() {
		this.createRootPanel();
		this.setLayout(new FillLayout());
		// The root panel fills the page because of the FillLayout.
		this.setSize(new Point(300, 200));
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return this.pnlRoot;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	/**
	 * @param wizBehavior
	 *            the wizBehavior to set
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	/**
	 * This method initializes pnlRoot
	 * 
	 */
	private void createRootPanel() {
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(new GridLayout());
	}

	/**
	 * Returning false keeps Next disabled, and the page is left through the behavior's
	 * showNextPage call.
	 */
	public boolean canFlipToNextPage() {
		return false;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}

}
