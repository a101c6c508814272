/*
 * Previous action of the find inbound order task. It takes the wizard's current page and, when
 * that page is the order details page, calls its doPreviousAction. Both checks return false.
 */
package com.pelmevel.pca.sop.rcp.tasks.findinboundorder.actions;

import com.pelmevel.pca.sop.rcp.tasks.findinboundorder.wizardpages.SOPOrderDetails;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPFindOrderPreviousAction extends YRCAction {

	/**
	 * Public, static and not final, so other code can reassign this id.
	 */
	public static String ACTION_ID = "com.pelmevel.sop.SOPFindOrderPreviousAction";
	
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#execute(org.eclipse.jface.action.IAction)
	 */
	@Override
	public void execute(IAction action) {
		// Goes back only when the order details page is current.
		Composite parent = ((YRCWizard)YRCDesktopUI.getCurrentPage()).getCurrentPage();
		if(parent instanceof SOPOrderDetails){
			SOPOrderDetails page = (SOPOrderDetails)parent;
			// The order details page decides where going back leads.
			page.doPreviousAction();
		}
	}
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#checkForErrors()
	 */
	@Override
	protected boolean checkForErrors() {
		
		// Returns false, so no error is reported before execute runs.
		return false;
	}
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#checkForModifications()
	 */
	@Override
	protected boolean checkForModifications() {
		// Returns false as well, so unsaved changes never hold the action back.
		return false;
	}
}
