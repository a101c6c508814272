/*
 * Adds one row to the record-moves table when the current wizard page is the Record Inventory
 * Moves page; the other delegate callbacks do nothing.
 */
package com.pelmevel.pca.sop.rcp.tasks.inventorymoves.actions;

import com.pelmevel.pca.sop.rcp.tasks.inventorymoves.wizardpages.SOPRecordInventoryMoves;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

/**
 * This class contains actions for the action bars of Record Inventory Moves..
 *
 */
public class SOPAddRowRecordInventoryMovesAction implements
		IWorkbenchWindowActionDelegate {

	public SOPAddRowRecordInventoryMovesAction() {
		super();
	}

	public void dispose() {
	}

	public void init(IWorkbenchWindow window) {
	}

	public void run(IAction action) {
		
				// The current desktop page must be a YRCWizard for this cast to succeed; any
				// wizard page other than SOPRecordInventoryMoves is ignored.
				Composite abc = ((YRCWizard) YRCDesktopUI.getCurrentPage())
						.getCurrentPage();
				// Check for the page..
				if (abc instanceof SOPRecordInventoryMoves) {
					SOPRecordInventoryMoves thisPage = (SOPRecordInventoryMoves)abc;
					thisPage.myBehavior.addTableRows("recordmovestable",1);
					
				}	
	}

	public void selectionChanged(IAction action, ISelection selection) {
	}
}
