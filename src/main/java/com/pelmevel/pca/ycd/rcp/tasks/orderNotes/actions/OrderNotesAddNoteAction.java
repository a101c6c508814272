/*
 * Action that adds a note on the order notes page. It acts only when the current desktop page is a
 * YCDOrderNotes and does nothing otherwise.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderNotes.actions;

import com.pelmevel.pca.ycd.rcp.tasks.orderNotes.screens.YCDOrderNotes;
import com.pelmevel.pca.ycd.rcp.tasks.orderNotes.screens.YCDOrderNotesBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class OrderNotesAddNoteAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if(comp instanceof YCDOrderNotes){
			YCDOrderNotes page = (YCDOrderNotes)comp; 
			YCDOrderNotesBehavior pageBehavior = page.getPageBehavior();
			pageBehavior.addNote();
		}

	}

	protected boolean checkForErrors() {
		Composite comp = YRCDesktopUI.getCurrentPage();
		// When the notes page is current, error checking is handed to its behavior; any other page
		// falls back to the base check.
		if(comp instanceof YCDOrderNotes){
			YCDOrderNotes page = (YCDOrderNotes)comp; 
			YCDOrderNotesBehavior pageBehavior = page.getPageBehavior();
			return pageBehavior.checkForErrors();
		}

		return super.checkForErrors();
	}

	protected boolean checkForModifications() {
		return false;
	}

	protected boolean disableAction() {
        return true;
    }
}
