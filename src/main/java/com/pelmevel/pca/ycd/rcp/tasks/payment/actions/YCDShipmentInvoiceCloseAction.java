/*
 * Closes the invoice screen shown on the desktop. It covers three page types: YCDShipmentInvoice,
 * YCDReturnInvoice and YCDMultipleShipmentInvoice. Whichever type matches, that page's behavior
 * gets a close call. A null current page, or a page of any other type, leads to no call.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.actions;

import com.pelmevel.pca.ycd.rcp.tasks.common.screens.shipmentDetails.YCDMultipleShipmentInvoice;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.shipmentDetails.YCDMultipleShipmentinvoiceBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.shipmentDetails.YCDReturnInvoice;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.shipmentDetails.YCDReturnInvoiceBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.shipmentDetails.YCDShipmentInvoice;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.shipmentDetails.YCDShipmentInvoiceBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDShipmentInvoiceCloseAction extends YRCAction {

	@Override
	public void execute(IAction action) {
		Composite comp= YRCDesktopUI.getCurrentPage();
		// When getCurrentPage returns null, all three type tests are skipped and nothing is
		// closed.
		if(comp!=null){
			Composite shipmentInquiryPage = comp;
			// Each test is a separate if, and each calls close on the behavior its own page
			// returns. This class adds the single-shipment invoice to the two types that
			// YCDReturnInvoiceCloseAction handles.
			if(shipmentInquiryPage!=null && shipmentInquiryPage instanceof YCDShipmentInvoice){
				YCDShipmentInvoice page=(YCDShipmentInvoice)shipmentInquiryPage;
				YCDShipmentInvoiceBehavior pageBehavior=page.getPageBehavior();
				pageBehavior.close();
			}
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
