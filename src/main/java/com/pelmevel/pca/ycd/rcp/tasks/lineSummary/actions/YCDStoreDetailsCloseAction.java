/*
 * Closes whichever details dialog is the desktop's current page. The fulfillment node details
 * screen binds its Close button to this action, so execute checks the store details and node
 * details types in turn and calls closeDialog on the match. Any other page is left alone.
 */
package com.pelmevel.pca.ycd.rcp.tasks.lineSummary.actions;

import com.pelmevel.pca.ycd.rcp.tasks.lineSummary.screens.YCDFulfillmentNodeDetails;
import com.pelmevel.pca.ycd.rcp.tasks.lineSummary.screens.YCDStoreDetails;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDStoreDetailsCloseAction extends YRCAction {


	@Override
	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if(comp instanceof YCDStoreDetails){
			YCDStoreDetails page = (YCDStoreDetails)comp;
			page.closeDialog();
		}else if(comp instanceof YCDFulfillmentNodeDetails){
			YCDFulfillmentNodeDetails page = (YCDFulfillmentNodeDetails)comp;
			page.closeDialog();
		}
		

	}

	

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	
}
