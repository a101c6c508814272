/*
 * Handles the Next action of the record blind receipt wizard. On the receipt page it confirms the
 * receipt. On any other page it moves the wizard forward. The error and modification checks defer
 * to YRCAction.
 */
package com.pelmevel.pca.sop.rcp.tasks.receive.recordblind.actions;

import com.pelmevel.pca.sop.rcp.tasks.receive.recordblind.wizardpages.SOPRCVRecordBlindReceipt;
import com.pelmevel.pca.sop.rcp.tasks.receive.recordblind.wizards.SOPRCVRecordBlindReceiptWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchWindow;

public class SOPRecordBlindNext extends YRCAction {
	public static String ACTION_ID = "com.pelmevel.sop.SOPRecordBlindNext";
	
	public void dispose() {		
	}
	
	public void init(IWorkbenchWindow window) {
		
	}
	
	public void execute(IAction action){
		// The current desktop page must be the record blind receipt wizard. Any other page makes
		// this cast fail.
		SOPRCVRecordBlindReceiptWizard recordBlindReceiptWizard =(SOPRCVRecordBlindReceiptWizard) YRCDesktopUI.getCurrentPage();
		Composite currentComposite = ((YRCWizard) YRCDesktopUI.getCurrentPage())
		.getCurrentPage();
		// On the receipt page, Next confirms the receipt instead of advancing. Every other page
		// calls showNextPage.
		if(currentComposite instanceof SOPRCVRecordBlindReceipt){
			SOPRCVRecordBlindReceipt sopRCVRecordBlindReceipt =(SOPRCVRecordBlindReceipt) currentComposite;
			sopRCVRecordBlindReceipt.doConfirmAction();
		}else {
			recordBlindReceiptWizard.showNextPage();
			
		}
		
	}

	/**
	 * Both checks return whatever the YRCAction superclass decides.
	 */
	protected boolean checkForErrors() {
		return super.checkForErrors();
	}

	protected boolean checkForModifications() {
		
		return super.checkForModifications();
	}
}
