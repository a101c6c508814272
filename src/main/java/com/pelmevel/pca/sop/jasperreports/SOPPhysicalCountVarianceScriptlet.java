package com.pelmevel.pca.sop.jasperreports;

import net.sf.jasperreports.engine.JRDefaultScriptlet;
import net.sf.jasperreports.engine.JRScriptletException;

public class SOPPhysicalCountVarianceScriptlet extends JRDefaultScriptlet {

	

	public SOPPhysicalCountVarianceScriptlet() {
		super();

	}

	/*
	 * Derives the unit price from the variance and computes the counted and
	 * on-hand values.
	 */
	public void afterDetailEval() throws JRScriptletException {

		Double CQuan = (Double) this.getFieldValue("CountQuantity");
		Double HQuan = (Double) this.getFieldValue("OnHandQuantity");

		Double VQuan = (Double) this.getFieldValue("VarianceQuantity");
		Double VValue = (Double) this.getFieldValue("VarianceValue");

		// Unit price is derived from the variance. Example: VarianceValue 20 and VarianceQuantity
		// 4 give 5.0, and CountQuantity 10 then gives a CountValue of 50.0. A zero variance
		// quantity gives no unit price, so both values are left empty. Any null field throws.
		if (VQuan == 0) {
			this.setVariableValue("CountValue", "");
			this.setVariableValue("OnhandValue", "");
			return;
		}
		double unitprice = VValue / VQuan;

		double CValue = CQuan * unitprice;

		double HValue = HQuan * unitprice;

		this.setVariableValue("CountValue", String.valueOf(CValue));

		this.setVariableValue("OnhandValue", String.valueOf(HValue));

	}
	


	public static void main(String[] args) {
	}
}
