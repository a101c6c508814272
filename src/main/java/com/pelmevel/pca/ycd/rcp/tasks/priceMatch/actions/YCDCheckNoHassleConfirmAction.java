/*
 * Action that forwards the confirm button of the YCDPriceMatchNotes popup to its behaviour, but
 * only while that popup is the desktop's current page; otherwise execute does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.priceMatch.actions;

import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.screens.YCDPriceMatchNotes;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.screens.YCDPriceMatchNotesBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Runs checkNoHassleConfirmActionPerformed() of the YCDPriceMatchNotes popup behavior.
 */
public class YCDCheckNoHassleConfirmAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();	
		if(comp instanceof YCDPriceMatchNotes){
			YCDPriceMatchNotesBehavior pageBehavior = ((YCDPriceMatchNotes) comp).getBehavior();
			pageBehavior.checkNoHassleConfirmActionPerformed();
		}
		
	}

	/**
	 * Both hooks answer false unconditionally; the action makes no check of its own.
	 */
	protected boolean checkForModifications() {
		return false;
	}
	protected boolean checkForErrors() {
		return false;
	}

}
