/*
 * Gives callers the YCDWizardBehavior that drives a wizard.
 */
package com.pelmevel.pca.ycd.rcp.common;

public interface YCDWizard {

	public YCDWizardBehavior getWizardBehavior();
}
