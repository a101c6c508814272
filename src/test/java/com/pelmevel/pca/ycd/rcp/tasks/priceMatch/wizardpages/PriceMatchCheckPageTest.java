package com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizardpages;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.screens.YCDPriceMatchResultManualPanel;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** The price match check page and the result panels it shows (a display is needed). */
class PriceMatchCheckPageTest {
	@TempDir Path data;
	private Shell shell;

	@BeforeEach
	void open() {
		System.setProperty("pca.server.data", data.toString());
		shell = new Shell(Display.getDefault());
	}

	@AfterEach
	void close() {
		shell.dispose();
		System.clearProperty("pca.server.data");
	}

	/** The manual result's no hassle check sends the competitor details shown and typed, with the order line they are for. */
	@Test
	void noHassleCheckSendsTheCompetitorDetails() throws Exception {
		YCDPriceMatchResultManualPanel panel = new YCDPriceMatchResultManualPanel(shell, 0, YRCXmlUtils.createFromString(
				"<Order OrderHeaderKey='OH1' EnterpriseCode='DEFAULT' DocumentType='0001'><OrderLines><OrderLine OrderLineKey='OL1' ItemID='ITEM1' PriceMatchCurrency='USD'"
				+ " PriceMatchCompetitor='Kettle Barn' PriceMatchPrice='18' PriceMatchShippingCharge='2' PriceMatchMinQuantity='1'/></OrderLines></Order>").getDocumentElement());
		Ui.pumpUntil(() -> !panel.textPriceExpDate.getText().isEmpty(), 5000); // the rule's default expiration date
		panel.textRegionCity.setText("Springfield");
		panel.getPanelBehavior().hassleButtonAction();
		Ui.pumpUntil(() -> panel.getCheckNoHasslePriceMatchModel() != null, 5000);
		String log = Files.readString(data.resolve("api-calls.log"));
		String sent = log.substring(log.lastIndexOf("YCDCheckNoHasslePriceMatch"));
		assertTrue(sent.contains("OrderHeaderKey=\"OH1\"") && sent.contains("OrderLineKey=\"OL1\"") && sent.contains("PriceMatchCompetitor=\"Kettle Barn\"")
				&& sent.contains("PriceMatchMinQuantity=\"1\"") && sent.contains("PriceMatchShippingCharge=\"2\"") && sent.contains("RegionCity=\"Springfield\""), sent);
	}
}
