/*
 * Advances the service-grouping step of either the change-delivery-appointment or the
 * change-delivery-instructions wizard. execute reads the desktop's current page and, for either
 * wizard type, looks up the page that wizard is showing. Only a
 * YCDDeliveryAppointmentServiceGroupingPage is moved on, through its page behavior's
 * handleNextButtonSelected.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.actions;

import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.wizardpages.YCDDeliveryAppointmentServiceGroupingPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.wizards.YCDChangeDeliveryAppointmentWizard;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryInstructions.wizards.YCDChangeDeliveryInstructionsWizard;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDChangeDeliveryAppointmentNextAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDChangeDeliveryAppointmentWizard) {
			// The desktop page is read a second time and cast to the common YRCWizard base, which
			// supplies getCurrentPage for both wizard types.
			YRCWizard wiz = (YRCWizard)YRCDesktopUI.getCurrentPage();
			IYRCComposite currentPage = (IYRCComposite)wiz.getCurrentPage();
			// Next is ignored on every other page, so the command has no effect outside service
			// grouping.
			if (currentPage instanceof YCDDeliveryAppointmentServiceGroupingPage) {
				YCDDeliveryAppointmentServiceGroupingPage page = (YCDDeliveryAppointmentServiceGroupingPage)currentPage;
				page.getPageBehavior().handleNextButtonSelected();
			}
		}
		else if(comp instanceof YCDChangeDeliveryInstructionsWizard){
			YRCWizard wiz = (YRCWizard)YRCDesktopUI.getCurrentPage();
			IYRCComposite currentPage = (IYRCComposite)wiz.getCurrentPage();
			if (currentPage instanceof YCDDeliveryAppointmentServiceGroupingPage) {
				YCDDeliveryAppointmentServiceGroupingPage page = (YCDDeliveryAppointmentServiceGroupingPage)currentPage;
				page.getPageBehavior().handleNextButtonSelected();
			}
		}
	}
	
	/**
	 * overriding the super class methods as we dont need any checks for modifications and/or errors
	 * */
	protected boolean checkForErrors(){
		return false;
	}
	
	
	protected boolean checkForModifications(){
		return false;
	}

}
