/*
 * Closes the invoice screen shown on the desktop. If the current page is a YCDReturnInvoice or a
 * YCDMultipleShipmentInvoice, that page's behavior is asked to close, and a null or any other page
 * is ignored.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.actions;

import com.pelmevel.pca.ycd.rcp.tasks.common.screens.shipmentDetails.YCDMultipleShipmentInvoice;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.shipmentDetails.YCDMultipleShipmentinvoiceBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.shipmentDetails.YCDReturnInvoice;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.shipmentDetails.YCDReturnInvoiceBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDReturnInvoiceCloseAction extends YRCAction {
	
	public final static String ID = "com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDReturnInvoiceCloseAction";

	public void execute(IAction action) {
		Composite comp= YRCDesktopUI.getCurrentPage();
		// A null current page means nothing is shown, so no close call is made.
		if(comp!=null){
			Composite shipmentInquiryPage = comp;
			// The two type tests are separate ifs, not else-ifs, and each closes through the
			// behavior that its own page's getPageBehavior returns.
			if(shipmentInquiryPage!=null && shipmentInquiryPage instanceof YCDReturnInvoice){
				YCDReturnInvoice page=(YCDReturnInvoice)shipmentInquiryPage;
				YCDReturnInvoiceBehavior pageBehavior=page.getPageBehavior();
				pageBehavior.close();
			}
			if(shipmentInquiryPage!=null && shipmentInquiryPage instanceof YCDMultipleShipmentInvoice){
				YCDMultipleShipmentInvoice page=(YCDMultipleShipmentInvoice)shipmentInquiryPage;
				YCDMultipleShipmentinvoiceBehavior pageBehavior=page.getPageBehavior();
				pageBehavior.close();
			}
		}
	}

	/**
	 * Both hooks report no errors and no modifications for this action.
	 */
	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}
}
