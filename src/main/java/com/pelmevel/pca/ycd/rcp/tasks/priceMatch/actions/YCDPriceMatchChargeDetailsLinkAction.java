/*
 * Opens the order payment details from the price match check page. execute looks up the current
 * desktop page and acts only when it is the price match wizard showing YCDPriceMatchCheckPage. On
 * any other page the link does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.priceMatch.actions;

import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizardpages.YCDPriceMatchCheckPage;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizardpages.YCDPriceMatchCheckPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizards.YCDPriceMatchWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDPriceMatchChargeDetailsLinkAction extends YRCAction{
/**
 * 
 *  It is Activate the Payment Method details when user click on tht link Order Payment Detail
 */
	public void execute(IAction action) {
		
		Composite comp = YRCDesktopUI.getCurrentPage();	
		if(comp instanceof YCDPriceMatchWizard){
			Composite page = ((YCDPriceMatchWizard) comp).getCurrentPage();
			if(page instanceof YCDPriceMatchCheckPage){
				YCDPriceMatchCheckPage wizardPage = (YCDPriceMatchCheckPage)page;
				// The cast assumes the check page's behavior is a YCDPriceMatchCheckPageBehavior;
				// any other behavior type would throw ClassCastException here.
				YCDPriceMatchCheckPageBehavior pageBehavior = (YCDPriceMatchCheckPageBehavior) wizardPage.getWizardPageBehavior();
				pageBehavior.openOrderPaymentDetails();
			}
		}
			
	}
/**
 * Both checks return false outright and never consult the superclass, whichever page is showing.
 */
protected boolean checkForModifications() {
	return false;
}
protected boolean checkForErrors() {
	return false;
}
}
