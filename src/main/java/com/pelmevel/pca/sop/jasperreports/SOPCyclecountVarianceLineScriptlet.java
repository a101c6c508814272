package com.pelmevel.pca.sop.jasperreports;

import java.math.BigDecimal;
import java.math.RoundingMode;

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

		
		// Totals are printed rounded to cents, for example "$ 12.5" or "$ 0.3".
		this.setVariableValue("TotalVariance", "$ " + toMoneyText(totalVariance));
		this.setVariableValue("AbsoluteVariance", "$ "
				+ toMoneyText(absoluteVariance));
    
	}

	private static String toMoneyText(float value) {
		return String.valueOf(new BigDecimal(Float.toString(value)).setScale(2,
				RoundingMode.HALF_UP).floatValue());
	}

	public static void main(String[] args) {
	}
}
