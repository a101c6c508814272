/*
 * Closes the order notes dialog when the current desktop page is a YCDOrderNotes and does nothing
 * on any other page. checkForErrors and checkForModifications both return false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderNotes.actions;

import com.pelmevel.pca.ycd.rcp.tasks.orderNotes.screens.YCDOrderNotes;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class OrderNotesCloseAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		
		if(comp instanceof YCDOrderNotes){
			YCDOrderNotes page = (YCDOrderNotes)comp;
			page.closeDialog(); 			
		}	
			
	}

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}
}
