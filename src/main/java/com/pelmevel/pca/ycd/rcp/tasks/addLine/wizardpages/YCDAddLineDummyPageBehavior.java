/*
 * Calls showNextPage from initPage, so the wizard moves past the owning page as soon as it is
 * initialized.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages;

import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDAddLineDummyPageBehavior extends YRCWizardPageBehavior {

	public YCDAddLineDummyPageBehavior(Composite ownerComposite) {
		super(ownerComposite);
	}

	public void initPage() {
		super.showNextPage();
	}
}
