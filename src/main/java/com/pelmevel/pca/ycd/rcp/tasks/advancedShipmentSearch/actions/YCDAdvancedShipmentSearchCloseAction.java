/*
 * Closes the shipment search editor, identified by its editor id string, when executed; both check
 * methods return false, so this action reports neither errors nor modifications.
 */
package com.pelmevel.pca.ycd.rcp.tasks.advancedShipmentSearch.actions;

import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.jface.action.IAction;

public class YCDAdvancedShipmentSearchCloseAction extends YRCAction {

	public static final String ID = "com.pelmevel.pca.ycd.rcp.tasks.advancedShipmentSearch.actions.YCDAdvancedShipmentSearchCloseAction"; //$NON-NLS-1$


	public YCDAdvancedShipmentSearchCloseAction() {
		super();
		
	}

	public void execute(IAction action) {
			
		YRCPlatformUI.closeEditor("com.pelmevel.pca.ycd.rcp.editors.YCDShipmentSearchEditor", false);
				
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
