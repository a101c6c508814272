package com.pelmevel.pca.sop.jasperreports;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;

import net.sf.jasperreports.engine.JRDefaultScriptlet;
import net.sf.jasperreports.engine.JRScriptletException;

public class SOPReceivingDiscrepencyScriptlet extends JRDefaultScriptlet
{
	
	
							  
	public SOPReceivingDiscrepencyScriptlet()
	{
	    super();
		
	}
	/*
	 * concatenates the Store Address.
	 * @see net.sf.jasperreports.engine.JRDefaultScriptlet#afterReportInit()
	 */
	public void afterReportInit() throws JRScriptletException  {
		
		
		
        // The store name goes on its own line. The remaining parts are joined by spaces with no
        // null check, so a missing one prints as "null".
        String formattedStoreAddress = (String)this.getFieldValue("StoreName") + "\n" + (String)this.getFieldValue("StoreAddressLine1")+ " "+(String)this.getFieldValue("StoreAddressLine2")+ " "+(String)this.getFieldValue("StoreAddressLine3")
                                      + " " + (String)this.getFieldValue("StoreAddressLine4") + " " + (String)this.getFieldValue("StoreAddressLine5")
                                       + " " + (String)this.getFieldValue("StoreAddressLine6") + " " + (String)this.getFieldValue("StoreCity") + " "  
                                       + (String)this.getFieldValue("StoreZipCode") + " " + (String)this.getFieldValue("StoreState") + " " +(String)this.getFieldValue("StoreCountry");
            	       
                
     
         this.setVariableValue("formattedStoreAddress", formattedStoreAddress);

String OrderNo = (String) this.getFieldValue("OrderNo");
// Unboxing to double throws if either weight field is null.
double orderweight = (Double) this.getFieldValue("Orderweight");
double shipmentweight = (Double) this.getFieldValue("shipmentweight");

      String text="No Discrepancy Found";
      String text1="Receiving has not been recorded yet";
      // With no order, both weights at zero means nothing was received yet. Otherwise nothing was
      // found to differ. When an order is present the label is cleared.
      if(OrderNo == null )
      {
    	  if(orderweight==0 && shipmentweight==0){
    		  this.setVariableValue("Label",text1);
    	  }else{
    		  this.setVariableValue("Label",text);
    	  }
     }
      else
       		this.setVariableValue("Label","");
																	 
	}


	private String formatDate(String isoDate) {

		String formattedDate = null;
		String javaZFormatDate = null;
		// Blank input gives " ". Otherwise a colon and a leading yyyy-MM-dd date are both
		// required, or an exception is thrown.
		if (isoDate != null && !(isoDate.trim()).equals("")) {
			int indx = isoDate.lastIndexOf(":");
			javaZFormatDate = isoDate.substring(0, indx)
					+ isoDate.substring(indx + 1);

			formattedDate = (new java.text.SimpleDateFormat("MM/dd/yyyy"))
					.format((new SimpleDateFormat("yyyy-MM-dd")).parse(
							javaZFormatDate, new ParsePosition(0)));
		} else {
			formattedDate = " ";
		}
		return formattedDate;
	}

	

	

	public static void main(String[] args) {
	}
}
