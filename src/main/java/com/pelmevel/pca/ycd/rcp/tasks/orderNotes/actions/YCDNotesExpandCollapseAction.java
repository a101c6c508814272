/*
 * Runs expand-all on the current page when it is a YCDOrderNotes and ignores any other page. Both
 * checks return false, and disableAction also returns false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderNotes.actions;

import com.pelmevel.pca.ycd.rcp.tasks.orderNotes.screens.YCDOrderNotes;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDNotesExpandCollapseAction extends YRCAction{
public void execute(IAction action) {
		
		Composite comp = YRCDesktopUI.getCurrentPage();
		
		if(comp instanceof YCDOrderNotes){
			YCDOrderNotes page = (YCDOrderNotes)comp; 
			page.expandAllAction(); 			
		}
		
		
	}


	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}
	
	protected boolean disableAction() {
        return false;
    }
}
