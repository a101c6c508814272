/*
 * Runs YCDIsTherePaymentChangeRule on a model map that holds only AdjustmentDetails and checks the
 * page it names. The totals differ by just 0.30 (40.50 to 40.20), and that still has to lead to
 * PaymentPage.
 */
package com.pelmevel.pca.ycd.rcp.tasks.reship;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;

import org.junit.jupiter.api.Test;

import com.pelmevel.pca.ycd.rcp.tasks.reship.rules.YCDIsTherePaymentChangeRule;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** The reship wizard's rule after its reship page: a change of the order's total goes on to the payment page. */
class ReshipPaymentChangeTest {
	@Test
	void aTotalChangedByCentsGoesToThePayment() {
		HashMap<String, Object> models = new HashMap<>();
		models.put("AdjustmentDetails", YRCXmlUtils.createFromString("<AdjustmentDetails OldTotal=\"40.50\" NewTotal=\"40.20\"/>").getDocumentElement());
		assertEquals("PaymentPage", new YCDIsTherePaymentChangeRule().execute(models));
	}
}
