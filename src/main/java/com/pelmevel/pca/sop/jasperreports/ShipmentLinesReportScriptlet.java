/*
 * For each detail row, works out a line total and a running total across rows, then publishes both
 * as dollar-prefixed text along with the whole-number quantity.
 */
package com.pelmevel.pca.sop.jasperreports;

import net.sf.jasperreports.engine.JRDefaultScriptlet;
import net.sf.jasperreports.engine.JRScriptletException;

public class ShipmentLinesReportScriptlet extends JRDefaultScriptlet{
/**
 * Running sum that carries over across every afterDetailEval call on this scriptlet instance.
 */
private float  totalPrice=0;
	
	public void afterDetailEval() throws JRScriptletException {
		Float price = (Float)getFieldValue("UnitPrice");
		Float qty = (Float)getFieldValue("OrderedQty");
		Float total = null;
		if(price!=null){
 		// The quantity is cut to a whole number first, so price 2.5 and quantity 3.7 give 2.5 * 3
 		// = 7.5.
 		total = new Float(price.floatValue()* qty.intValue());		
		}else{
			total = new Float(0.00f);
		}
		totalPrice+=total;
		
		setVariableValue("OrderedQty",String.valueOf(qty.intValue()));
		setVariableValue("UnitPrice","$ "+total.toString());
		setVariableValue("TotalPrice","$ "+String.valueOf(totalPrice));
		
	}
	
	public static void main(String[] args) {

	}
}
