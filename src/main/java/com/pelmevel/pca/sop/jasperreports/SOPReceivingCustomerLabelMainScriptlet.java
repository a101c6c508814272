/*
 * Sets the Label variable for the receiving customer label report once the report is initialised.
 * The Label shows a no-orders message when OrderNo is null and is left blank otherwise.
 */
package com.pelmevel.pca.sop.jasperreports;

import net.sf.jasperreports.engine.JRDefaultScriptlet;
import net.sf.jasperreports.engine.JRScriptletException;

public class SOPReceivingCustomerLabelMainScriptlet extends JRDefaultScriptlet
{
	
	
							  
	public SOPReceivingCustomerLabelMainScriptlet() {
	    super();
		
	}
	/*
	 * Sets the label shown when no sales order is present.
	 * @see net.sf.jasperreports.engine.JRDefaultScriptlet#afterReportInit()
	 */
	public void afterReportInit() throws JRScriptletException  {
		
		

		String OrderNo = (String) this.getFieldValue("OrderNo");
        

        String text="No Sales Orders Found";
        // Only null counts as no order, so an empty OrderNo string still gives a blank label.
        if(OrderNo == null )
        {
        this.setVariableValue("Label",text);
        }
        else
        		this.setVariableValue("Label","");
		
	}


	

	public static void main(String[] args) {
	}
}
