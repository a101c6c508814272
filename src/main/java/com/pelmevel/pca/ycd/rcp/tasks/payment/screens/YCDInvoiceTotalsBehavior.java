/*
 * Supplies the data and rules behind the invoice totals panel. It registers the invoice total and
 * price info XML elements as the models the panel's bindings read, hides the sub-total for memo
 * and in-store invoice types, and formats the one dynamic binding, TotalDiscount, in the invoice
 * currency. The panel must be fully built before this object is created.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.util.YCDFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDInvoiceTotalsBehavior extends YCDBehavior{
   private YCDInvoiceTotals owner = null;
   private Element priceInfo;
   /**
    * This two-argument form sets no models and leaves priceInfo null; it only calls the empty
    * init.
    */
   public YCDInvoiceTotalsBehavior(Composite ownerComposite, String formId){
    super(ownerComposite,formId); 
    owner = (YCDInvoiceTotals)ownerComposite;
    init();
}
   
   
   public YCDInvoiceTotalsBehavior(Composite ownerComposite,
       String formId,Element invoiceTotal,Element priceInfo,String sInvoiceType) {
    super(ownerComposite,formId); 
    owner = (YCDInvoiceTotals)ownerComposite;
    // Kept so evaluateDynamicBinding can look up the currency when it formats the discount.
    this.priceInfo = priceInfo;
    setModel("PriceInfo", priceInfo);
    setModel("InvoiceTotal", invoiceTotal);    
    // Memo and in-store invoices show no sub-total
    if(YRCPlatformUI.equals(sInvoiceType,"CREDIT_MEMO")||
       YRCPlatformUI.equals(sInvoiceType,"DEBIT_MEMO")  ||
       YRCPlatformUI.equals(sInvoiceType,"IN_STORE") 
        ){
         hideOrShowControl(owner.getTxtSubTotal(), false);
         hideOrShowControl(owner.getLblSubTotal(), false);
    }
  }
  
@Override
public void init(){
}

  
  public void close(){
     owner.getShell().close();
  }
  
  public String evaluateDynamicBinding(String controlName, Element modelElem) {
    String returnValue = "";
    // The currency is read on every call. Any control name other than TotalDiscount returns the
    // empty string.
    String currency = YRCXmlUtils.getAttributeValue(priceInfo, "/PriceInfo/@Currency");

    //Get currency for the price info element and format the price accordingly
    if(YRCPlatformUI.equals(controlName, "TotalDiscount")){
        return YCDFormatUtils.getFormattedCurrency(YRCXmlUtils.getAttributeValue(modelElem,"/InvoiceTotal/@TotalDiscount"), currency, "@UnitPrice");
    }
    return returnValue;
  }

}
