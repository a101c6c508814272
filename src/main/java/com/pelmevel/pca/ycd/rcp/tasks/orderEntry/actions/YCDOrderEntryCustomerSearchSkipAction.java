/*
 * Carries out a skip command on the order-entry wizard's customer pages and its delivery
 * instructions page. The customer identification, customer and customer search pages call their
 * own skip handler at once. The delivery instructions page instead moves on through its next
 * handler, and only after checkDirty has confirmed, by asking the user when there are unsaved
 * changes, that entered data may be dropped.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerIdentificationPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerSearchPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryDeliveryInstructionsPage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;

public class YCDOrderEntryCustomerSearchSkipAction extends YRCAction {

	@Override
	public void execute(IAction action) {
		YRCWizard	orderEntryWizard = (YRCWizard)  YRCDesktopUI.getCurrentPage();
		if(null != orderEntryWizard){
			IYRCComposite currentPage = (IYRCComposite) orderEntryWizard.getCurrentPage();
			if(currentPage instanceof YCDOrderEntryCustomerIdentificationPage){
				YCDOrderEntryCustomerIdentificationPage page = (YCDOrderEntryCustomerIdentificationPage) currentPage;
				page.getPageBehavior().handleSkipButtonSelected();
			}else  if(currentPage instanceof YCDOrderEntryDeliveryInstructionsPage){
				YCDOrderEntryDeliveryInstructionsPage page = (YCDOrderEntryDeliveryInstructionsPage) currentPage;
				YCDWizardBehavior wizardBehavior = page.getWizardBehavior();
				// Example: with unsaved edits the user is asked, and choosing Cancel makes
				// looseData false so the page stays as it is; with no edits no dialog appears and
				// the page advances.
				boolean looseData = checkDirty(wizardBehavior.isDirty());
				if(looseData){
					page.getPageBehavior().handleNextButtonSelected(); 
				}
			}else  if(currentPage instanceof YCDOrderEntryCustomerPage){
				YCDOrderEntryCustomerPage page = (YCDOrderEntryCustomerPage) currentPage;
				page.getBehavior().handleSkipButtonSelected();
			}else if(currentPage instanceof YCDOrderEntryCustomerSearchPage){
				YCDOrderEntryCustomerSearchPage page = (YCDOrderEntryCustomerSearchPage) currentPage;
				page.getPageBehavior().handleSkipButtonSelected();
			}
		}
		
	}

	/**
	 * Returns true when it is fine to go on: at once if nothing is dirty, otherwise only when the
	 * user picks the first button.
	 */
	private boolean checkDirty(boolean isDirty) {
		if(isDirty){
			String[] buttonTextKeys = {"Ok_Button", "Cancel_Button"};
			YCDOptionDialog dialog = new YCDOptionDialog("Data_lose", "Should_Loose_Entered_Data", 
					buttonTextKeys, 4, "Ok_Button");
			int result = dialog.getSelectedIndex();
			// Index 0 matches Ok_Button, the first key in buttonTextKeys; Cancel or any other
			// index gives false.
			if (result == 0) {// If Ok Button is Pressed.
				return true;
			} 
			return false;
		}else{
			return true;
		}
		
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}

}
