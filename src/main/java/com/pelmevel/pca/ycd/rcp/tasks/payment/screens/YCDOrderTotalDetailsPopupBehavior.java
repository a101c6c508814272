/*
 * Feeds the order total popup: it parses a literal XML string of fixed order amounts and registers
 * its root element as the OrderDtl model that the popup's bindings read.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.screens;

import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDOrderTotalDetailsPopupBehavior extends YRCBehavior{
  public YCDOrderTotalDetailsPopupBehavior(Composite ownerComposite, String formId){
    super(ownerComposite,formId); 
    
    init();
  }
  
  public void init(){
  	Element elem =
		YRCXmlUtils
				.createFromString(
						"<orderDtl TotalItems=\"12\" Subtotal=\"$200.00\" AdditionalCharges=\"$32.00\" Tax=\"$23.00\" Discount=\"$5.00\" GrandTotal=\"$250.00\" />")
				.getDocumentElement();
  		// The model name must match the OrderDtl prefix in the popup's binding paths.
  		setModel("OrderDtl", elem);
  	
  }
}
