package com.pelmevel.pca.sop.jasperreports;

import net.sf.jasperreports.engine.JRDefaultScriptlet;
import net.sf.jasperreports.engine.JRScriptletException;

/**
 * This Scriptlet is used by Cycle Count Variance Report to display the following data 
 * in appropriate format.
 * Total Qty Variance
 * Absolute Qty Variance
 */

public class SOPCyclecountVarianceLineScriptlet extends JRDefaultScriptlet {

	/**
	 * Running totals kept across rows for the life of this scriptlet instance. They are never
	 * reset.
	 */
	private float totalVariance = 0;

	private float absoluteVariance = 0;

	public SOPCyclecountVarianceLineScriptlet() {
		super();

	}

	/*
	 * Accumulates the running total and absolute variance over the detail rows.
	 */

	public void afterDetailEval() throws JRScriptletException {

		// A null Variance throws.
		Float variance = (Float) this.getFieldValue("Variance");
		// The absolute total sums magnitudes, so -5 and +5 give 10 while the net total gives 0.
		float avalue = Math.abs(variance.floatValue());
		absoluteVariance = absoluteVariance + avalue;

		totalVariance = totalVariance + variance;

		
		// Float text is printed without rounding, for example "$ 12.5" or "$ 0.30000001".
		this.setVariableValue("TotalVariance", "$ " + String.valueOf(totalVariance));
		this.setVariableValue("AbsoluteVariance", "$ "
				+ String.valueOf(absoluteVariance));
    
	}

	public static void main(String[] args) {
	}
}
