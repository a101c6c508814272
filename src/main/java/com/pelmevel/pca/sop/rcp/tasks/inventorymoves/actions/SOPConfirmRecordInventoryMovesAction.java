/*
 * Confirms Record Inventory Moves on the current page under a temporary superuser login for
 * permission SOPRCPRIMA100. If the page's behavior reports no errors and passes the blank check,
 * it moves to the next page; a page with errors shows them instead.
 */
package com.pelmevel.pca.sop.rcp.tasks.inventorymoves.actions;

import com.pelmevel.pca.sop.rcp.tasks.inventorymoves.wizardpages.SOPRecordInventoryMoves;
import com.pelmevel.pca.sop.rcp.ui.util.SOPPermissionHandler;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * This class contains actions for the action bars of Record Inventory Moves..
 *
 */
public class SOPConfirmRecordInventoryMovesAction extends YRCAction {
public static String ACTION_ID = "com.pelmevel.sop.SOPConfirmRecordInventoryMoves";



	@Override
	public void execute(IAction action) {
		Composite abc = ((YRCWizard) YRCDesktopUI.getCurrentPage())
		.getCurrentPage();
		if (abc instanceof SOPRecordInventoryMoves) {

			SOPRecordInventoryMoves thisPage = (SOPRecordInventoryMoves)abc;
			boolean b1 = SOPPermissionHandler.getInstance().logInSuperuser("SOPRCPRIMA100");
			// If the superuser login fails, nothing else happens and no logoff is attempted.
			if(b1 == false)
				return;
			if (!thisPage.myBehavior.hasError()) {
				// Focus moves to the button before validateBlank runs, and the blank check alone
				// decides whether the next page is shown.
				thisPage.setfocusTobutton();
			if(thisPage.myBehavior.validateBlank())
				thisPage.myBehavior.showNextPage();
			}
			else {
				thisPage.myBehavior.showError();
			}

			SOPPermissionHandler.getInstance().logOffSuperuser("SOPRCPRIMA100");
		}
	}

	@Override
	protected boolean checkForErrors()
	{return true;}

	@Override
	protected boolean checkForModifications()
	{
		return true;
	}

}
