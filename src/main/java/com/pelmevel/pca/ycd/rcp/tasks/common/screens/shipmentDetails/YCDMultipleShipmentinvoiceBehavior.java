/*
 * Creates one shipment invoice panel per child element of the input and places it in the owner's
 * inner composite. Every panel receives the payment list, the permission flag and the credit-card
 * common-code element.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens.shipmentDetails;

import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDMultipleShipmentinvoiceBehavior extends YRCBehavior {
	private YCDMultipleShipmentInvoice owner = null;
	public Element inputElement = null;
	private Element inElem = null;
	private Object inputObject = null;
	private Element paymentListElem;
	private boolean hasPermission;
	private Element commomCodeforCreditCardElem;
	
	public YCDMultipleShipmentinvoiceBehavior(Composite ownerComposite, String FORMID,
			Object input, Element paymentListElem, boolean hasPermission, Element commomCodeforCreditCardElem) {
		super(ownerComposite, FORMID, input);
		// owner must be set before createdialogues, which uses it for the parent composite and the
		// layout data.
		owner = (YCDMultipleShipmentInvoice) ownerComposite;
		inputObject = input;
		inElem = (Element) input;
		this.paymentListElem = paymentListElem;
		this.hasPermission = hasPermission;
		this.commomCodeforCreditCardElem = commomCodeforCreditCardElem;
		createdialogues(ownerComposite, input);
		owner = (YCDMultipleShipmentInvoice) ownerComposite;
	}

	public void createdialogues(Composite pnlRoot, Object inputObject) {
		Element inputElements = (Element) inputObject;
		Iterator itr = YRCXmlUtils.getChildren(inputElements);
		while (itr.hasNext()) {
			GridData gridData = owner.createLayout();
			Element inputElement = (Element) itr.next();
			YCDShipmentInvoice shipment = new YCDShipmentInvoice(owner
					.getComposite(), SWT.NONE, inputElement, paymentListElem, 
					hasPermission, commomCodeforCreditCardElem);
			// Every panel except the last hides its button area, since only the last child leaves
			// the iterator empty. With three shipments, the first two hide their buttons. An input
			// with no children creates no panels.
			if (itr.hasNext()) {
				shipment.hideButtonComposite();
			}
			shipment.setLayoutData(gridData);
			shipment.layout(true, true);
		}
	}

	public void initPage() {

	}

	public void close() {
		owner.getShell().close();
	}

}
