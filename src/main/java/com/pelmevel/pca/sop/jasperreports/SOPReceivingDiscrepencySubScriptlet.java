/*
 * Before each detail row, multiplies the Dqy quantity by unitcost and stores the product in
 * DesCst.
 */
package com.pelmevel.pca.sop.jasperreports;

import net.sf.jasperreports.engine.JRDefaultScriptlet;
import net.sf.jasperreports.engine.JRScriptletException;

public class SOPReceivingDiscrepencySubScriptlet extends JRDefaultScriptlet
{
	 float total =0;
	
	public void beforeDetailEval() throws JRScriptletException
	{
		 
		Double quantity = (Double) this.getFieldValue("Dqy");
		
    	Double price = (Double) this.getFieldValue("unitcost");
	
      
    	// Both values are narrowed to float before multiplying, so the product has only float
    	// precision; a null field throws.
    	double dis=quantity.floatValue()*price.floatValue();
	
    	this.setVariableValue("DesCst",Double.valueOf(String.valueOf(dis)));
		        	}
	
	
	

	public static void main(String[] args) {
	}
}
