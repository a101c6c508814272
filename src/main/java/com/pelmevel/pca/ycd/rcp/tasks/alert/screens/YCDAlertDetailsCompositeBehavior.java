/*
 * Backs the alert details composite. It stores the alert element as the "Inbox" model, which the
 * text area's binding reads DetailDescription from, and it reads OrderNo and OrderHeaderKey. From
 * these it shows or hides the order label and link. A click on the link reaches viewOrderSummary,
 * which opens the order editor.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDEditorConstants;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * Purpose: Behavior class for the alert details composite. 
 *
 */
public class YCDAlertDetailsCompositeBehavior extends YCDBehavior {
	
	//The following are views, controls, etc.
	private String orderNo;
	private YCDAlertDetailsComposite view = null;
	private String orderHeaderKey;

	public YCDAlertDetailsCompositeBehavior(Composite ownerComposite, String formId,Element alertElement) {
		super(ownerComposite, formId);
		// Set the view member var
		view = (YCDAlertDetailsComposite)ownerComposite;
		setModel("Inbox", alertElement);
		orderNo = alertElement.getAttribute("OrderNo");
		orderHeaderKey = alertElement.getAttribute("OrderHeaderKey");

		
		// With no order number, the label and link are hidden; with one, they are shown.
		if(YRCPlatformUI.isVoid(orderNo)){
			hideOrShowControl(view.getOrderLink(), false);
			hideOrShowControl(view.getOrderLabel(), false);
		}
		else{
			hideOrShowControl(view.getOrderLink(), true);
			hideOrShowControl(view.getOrderLabel(), true);
		}
		// The anchor tags make the order number a clickable link only when a header key exists;
		// otherwise it is plain text.
		if(!YRCPlatformUI.isVoid(orderHeaderKey)) {
			view.getOrderLink().setText("<a>" + orderNo + "</a>");
		}
		else{
			view.getOrderLink().setText(orderNo);
		}
				
		init();
	}
	
	
	public void init(){
		
	}
	
	
	public void viewOrderSummary(){
	    // A fresh Order element carries both attributes, and OrderHeaderKey is the key attribute
	    // named in the editor input.
	    Element ePrimaryOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
		ePrimaryOrder.setAttribute("OrderHeaderKey", orderHeaderKey);
		ePrimaryOrder.setAttribute("OrderNo",orderNo);
		openOrder(ePrimaryOrder);
	}
	
	public void openOrder (Element orderElement) {
		YCDEditorInputUtils.openEditor(YCDEditorConstants.YCD_ORDER_EDITOR,
				new YRCEditorInput(orderElement, new String [] {"OrderHeaderKey"}, "YCD_TASK_VIEW_ORDER_SUMMARY"));
	}

}
