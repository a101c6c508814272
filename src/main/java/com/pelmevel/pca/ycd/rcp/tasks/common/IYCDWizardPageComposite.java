/*
 * Pairs with IYCDWizardPageBehavior: setWizardPageBehavior gives the composite the page behaviour
 * it reports back to, and the page pushes models in by namespace.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common;

import org.w3c.dom.Element;

/** A delivery/appointment composite embedded in a wizard page: the page feeds it models and refreshes it. */
public interface IYCDWizardPageComposite {
	public void setWizardPageBehavior(IYCDWizardPageBehavior behavior);

	public void setModel(String namespace, Element model);

	public void refreshComposite();

	public void callApi();
}
