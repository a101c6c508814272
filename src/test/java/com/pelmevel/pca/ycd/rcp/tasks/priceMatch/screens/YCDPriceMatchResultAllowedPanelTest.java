/*
 * Builds the allowed panel on an Order whose one line has AbsoluteMatch NewUnitPrice 12.5, fills
 * it, and checks the number shown. The test then types 11.75 and checks that getAllowedPanelModel
 * returns an Order element with /Order/AbsoluteMatch NewUnitPrice 11.75.
 */
package com.pelmevel.pca.ycd.rcp.tasks.priceMatch.screens;

import static org.junit.jupiter.api.Assertions.*;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** Binding: a model fills the bound text field by its source binding, and the target model is built from the field. */
class YCDPriceMatchResultAllowedPanelTest {

	@Test
	void theAllowedPriceIsShownAndWrittenBackUnderOrder() {
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		try {
			Element allowed = YRCXmlUtils.createFromString("<Order><OrderLines><OrderLine PriceMatchCurrency=\"USD\">"
					+ "<PriceMatchResult><AbsoluteMatch NewUnitPrice=\"12.5\"/></PriceMatchResult></OrderLine></OrderLines></Order>")
					.getDocumentElement();
			YCDPriceMatchResultAllowedPanel panel = new YCDPriceMatchResultAllowedPanel(shell, 0, allowed);
			panel.setModelForAllowedPanel();
			// Every character other than digits and dots is removed before parsing, so a shown
			// "$12.50" reads as 12.5.
			assertEquals(12.5, Double.parseDouble(panel.text.getText().replaceAll("[^0-9.]", "")));

			panel.text.setText("11.75");
			Element order = panel.getAllowedPanelModel();
			assertEquals("Order", order.getNodeName());
			assertEquals("11.75", YRCXmlUtils.getXPathElement(order, "/Order/AbsoluteMatch").getAttribute("NewUnitPrice"));
		} finally {
			shell.dispose();
		}
	}
}
