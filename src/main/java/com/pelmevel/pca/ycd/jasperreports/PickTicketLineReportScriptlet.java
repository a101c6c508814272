/*
 * Collects the OrderNo of each detail row into an array sized by the TotalNumberOfRecords
 * parameter. On the row that fills the array it writes the distinct order numbers,
 * comma-separated, to the OrderNumbers variable, so beforeReportInit must run first.
 */
package com.pelmevel.pca.ycd.jasperreports;

import net.sf.jasperreports.engine.JRDefaultScriptlet;
import net.sf.jasperreports.engine.JRScriptletException;

public class PickTicketLineReportScriptlet extends JRDefaultScriptlet {
    private Integer totalNumberOfRecords = 0;
    String[] orderNumbers = null;
    int counter = 0;
	public void beforeReportInit() throws JRScriptletException {
		   totalNumberOfRecords =(Integer)getParameterValue("TotalNumberOfRecords");
		   orderNumbers = new String[totalNumberOfRecords.intValue()];
	}
	
	public void afterDetailEval() throws JRScriptletException{
	        orderNumbers[counter++]=(String)getFieldValue("OrderNo");
	        if(counter==totalNumberOfRecords.intValue()){
	        	String orderNumbersString = "";
	        	int duplicateCounter = 0;
	            // An entry is kept only if no later entry equals it, so each number survives at
	            // its last occurrence and is moved to the front in place; writes never go above x
	            // while reads stay above x. Example: A, B, A gives B, A.
	            for(int x = 0; x < totalNumberOfRecords.intValue(); x++){
	            	int duplicateFlag = 1;
	                    for(int y = x+1; y < totalNumberOfRecords.intValue(); y++){
	                        if(orderNumbers[x].equals(orderNumbers[y])){
	                        	duplicateFlag &= 0;
	                        }else{
	                        	duplicateFlag &= 1;
	                        }
	                    }
	                    if(duplicateFlag != 0){
	                        orderNumbers[duplicateCounter++]=orderNumbers[x];
	                    }
	                }
	            int i=0;
	            for(i=0;i<duplicateCounter-1;i++)
			         orderNumbersString+=orderNumbers[i]+", ";
	            setVariableValue("OrderNumbers", orderNumbersString + orderNumbers[i]);
	        }
	}
	
}
