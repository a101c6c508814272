/*
 * Prepares the header text for the receiving discrepancy report once the report is initialised,
 * from the fields of the current row. It stores a two-line store address in formattedStoreAddress.
 * It sets Label from OrderNo and the two weights.
 */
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
		
		
		
        // The store name goes on its own line. The remaining parts are joined by spaces, and a
        // missing one is left out.
        String formattedStoreAddress = fieldText("StoreName").trim() + "\n" + (fieldText("StoreAddressLine1")+fieldText("StoreAddressLine2")+fieldText("StoreAddressLine3")
                                      + fieldText("StoreAddressLine4") + fieldText("StoreAddressLine5")
                                       + fieldText("StoreAddressLine6") + fieldText("StoreCity")
                                       + fieldText("StoreZipCode") + fieldText("StoreState") +fieldText("StoreCountry")).trim();
            	       
                
     
         this.setVariableValue("formattedStoreAddress", formattedStoreAddress);

// The weights are unboxed to double, so a null Orderweight or shipmentweight throws here.
String OrderNo = (String) this.getFieldValue("OrderNo");
double orderweight = (Double) this.getFieldValue("Orderweight");
double shipmentweight = (Double) this.getFieldValue("shipmentweight");

      String text="No Discrepancy Found";
      String text1="Receiving has not been recorded yet";
      // With a null OrderNo, both weights at zero mean receiving has not been recorded; any other
      // weights give the no-discrepancy message. A non-null OrderNo leaves Label blank.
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


	/**
	 * Gives the field plus a trailing space, or "" when null, so the joined parts need only one
	 * trim at the end.
	 */
	private String fieldText(String fieldName) throws JRScriptletException {
		String value = (String) this.getFieldValue(fieldName);
		return value == null ? "" : value + " ";
	}

	private String formatDate(String isoDate) {

		String formattedDate = null;
		String javaZFormatDate = null;
		// Null or blank gives a single space; otherwise the last colon is removed and the leading
		// yyyy-MM-dd is reprinted as MM/dd/yyyy.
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
