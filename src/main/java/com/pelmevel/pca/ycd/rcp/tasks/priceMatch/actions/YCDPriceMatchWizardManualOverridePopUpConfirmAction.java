/*
 * Confirms the manual override notes pop-up. When the desktop's current page is the notes panel
 * itself, execute calls confirmButtonAction on the panel behavior. Any other page is ignored, and
 * both checks return false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.priceMatch.actions;

import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.screens.YCDPriceMatchManualOverrideNotesPanel;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.screens.YCDPriceMatchManualOverrideNotesPanelBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDPriceMatchWizardManualOverridePopUpConfirmAction extends YRCAction {

	/** If current yantra page is an instance of YCDPriceMatchManualOverrideNotesPanel then,
	 *  calls to YCDPriceMatchManualOverrideNotesPanelBehavior.confirmButtonAction().
	 * 
	 */
	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();	
		// Unlike the wizard actions, the panel is matched directly against the desktop page rather
		// than against a wizard's current page.
		if(comp instanceof YCDPriceMatchManualOverrideNotesPanel){
			YCDPriceMatchManualOverrideNotesPanelBehavior pageBehavior = ((YCDPriceMatchManualOverrideNotesPanel) comp).getPanelBehavior();
			pageBehavior.confirmButtonAction();
		}
		
	}
	/**
	 * Returns false for every page and never reaches the superclass check.
	 */
	protected boolean checkForModifications() {
		return false;
	}
	protected boolean checkForErrors() {
		return false;
	}

}
