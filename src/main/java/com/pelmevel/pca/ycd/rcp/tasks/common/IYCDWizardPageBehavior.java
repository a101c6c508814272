/*
 * Lets an embedded composite drive the page it sits in. It can push models and order details up,
 * move to the next page, set CSR and customer messages, and report when its work is done.
 * getWizBehavior exposes the enclosing wizard's behaviour.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common;

import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.w3c.dom.Element;

/** The wizard page behaviour an IYCDWizardPageComposite reports to. */
public interface IYCDWizardPageBehavior {
	public YRCWizardBehavior getWizBehavior();

	public void setModelForPage(String namespace, Element model);

	public void setOrderDetails(Element order);

	/** Told when the composite's work (e.g. an appointment change) is done; success or not. */
	public void updateCompleted(boolean success);

	public void showNextPage();

	public boolean checkForModificationsBeforeClosing();

	public void setCSRMessage(String message);

	public void setCustomerMessage(String message);
}
