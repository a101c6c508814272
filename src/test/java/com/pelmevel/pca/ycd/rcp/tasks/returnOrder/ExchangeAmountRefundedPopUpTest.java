/*
 * Builds the pop-up on a return order with two exchange orders, pumps events, and reads the
 * applied and refunded fields by their name data. Applied must be 70, the exchanges' 30 plus 40.
 * Refunded must be 10, which is the invoiced grand total of 80 less the 70 applied; the return's
 * TotalAmount of 100 plays no part in that figure.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnOrder;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.pca.ycd.rcp.tasks.returnOrder.screens.YCDReturnExchangeAmountRefundedPopUp;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** The return's amount refunded pop-up: a return with two exchange orders counts both exchanges' totals. */
@Timeout(60)
class ExchangeAmountRefundedPopUpTest {
	@Test
	void twoExchangeOrdersAreBothApplied() {
		String order = "<Order OrderHeaderKey=\"R1\"><PriceInfo Currency=\"USD\" TotalAmount=\"100\"/><InvoicedTotals GrandTotal=\"80\"/><ExchangeOrders>"
				+ "<ExchangeOrder OrderHeaderKey=\"X1\"><PriceInfo TotalAmount=\"30\"/></ExchangeOrder>"
				+ "<ExchangeOrder OrderHeaderKey=\"X2\"><PriceInfo TotalAmount=\"40\"/></ExchangeOrder></ExchangeOrders></Order>";
		Shell shell = new Shell(Display.getDefault());
		try {
			YCDReturnExchangeAmountRefundedPopUp popUp = new YCDReturnExchangeAmountRefundedPopUp(shell, SWT.NONE, YRCXmlUtils.createFromString(order).getDocumentElement());
			Ui.pump();
			String applied = ((Text) Ui.find(popUp, c -> "appliedToExchangeText".equals(c.getData("name")))).getText();
			String refunded = ((Text) Ui.find(popUp, c -> "refundedText".equals(c.getData("name")))).getText();
			// Everything but digits and the dot is stripped, so the currency symbol and grouping
			// do not affect the comparison.
			assertEquals("70.00", applied.replaceAll("[^0-9.]", ""));
			assertEquals("10.00", refunded.replaceAll("[^0-9.]", ""));
		} finally {
			shell.dispose();
		}
	}
}
