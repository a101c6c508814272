/*
 * Base for breadcrumb-aware wizard pages: before a page is shown, it asks its breadcrumb wizard
 * behavior to repaint the panel for this page's form id, and it declares the focus and save hooks
 * that behavior calls.
 */
package com.pelmevel.pca.ycd.rcp.common;

import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public abstract class YCDBreadCrumbWizardPageBehavior extends YCDWizardPageBehavior{

	public YCDBreadCrumbWizardPageBehavior(Composite parent) {
		super(parent);
	}
	
	public void breadCrumbPageAboutToBeShown(){
		YRCWizardBehavior wizBehavior = getWizBehavior();
		// Under any other wizard behavior nothing is repainted.
		if(wizBehavior instanceof YCDBreadCrumbWizardBehavior){
			YCDBreadCrumbWizardBehavior breadCrumbWizBehavior = (YCDBreadCrumbWizardBehavior)wizBehavior;
			breadCrumbWizBehavior.repaintNavigationPanelOnMovingToPreviousPage(getWizardPageFormId());
		}
	}
	

	public abstract void setFocusOnNextButton();
	public abstract void setFocusOnPreviousButton();
	public abstract void savePage(String pageId);	
	public abstract String getWizardPageFormId();

}
