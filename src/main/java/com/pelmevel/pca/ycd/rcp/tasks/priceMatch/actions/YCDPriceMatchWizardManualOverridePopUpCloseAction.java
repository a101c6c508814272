/*
 * Closes the manual override notes pop-up. execute expects the notes panel itself to be the
 * current desktop page, with no wizard lookup, and then calls closeButtonAction on its panel
 * behavior. Otherwise nothing happens, and both checks return false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.priceMatch.actions;

import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.screens.YCDPriceMatchManualOverrideNotesPanel;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.screens.YCDPriceMatchManualOverrideNotesPanelBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDPriceMatchWizardManualOverridePopUpCloseAction extends YRCAction {
	
	
	/**If current yantra page is an instance of YCDPriceMatchManualOverrideNotesPanel then
	 * it will calls to YCDPriceMatchManualOverrideNotesPanelBehavior and executes closeButtonAction()
	 * 
	 */
	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();	
		// The panel is matched directly against the desktop page, not against a wizard's current
		// page.
		if(comp instanceof YCDPriceMatchManualOverrideNotesPanel){
			YCDPriceMatchManualOverrideNotesPanelBehavior pageBehavior = ((YCDPriceMatchManualOverrideNotesPanel) comp).getPanelBehavior();
			pageBehavior.closeButtonAction();
		}
		
	}
	/**
	 * Returns false for every page without calling the superclass.
	 */
	protected boolean checkForModifications() {
		return false;
	}
	protected boolean checkForErrors() {
		return false;
	}

}
