/*
 * Builds the price match result panels and the check page directly in a plain shell and drives
 * them through their behaviors. The pca.server.data property points at a temporary folder that
 * holds the answers and receives api-calls.log, which each test reads to see what was sent. The
 * first test checks the fields of the no-hassle check request. The second checks that a refused
 * second check leaves the earlier ALLOWED panel in place, and that Next still applies it.
 */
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
import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.screens.YCDPriceMatchResultAllowedPanel;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.screens.YCDPriceMatchResultManualPanel;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizards.YCDPriceMatchWizardBehavior;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** The price match check page and the result panels it shows (a display is needed). */
class PriceMatchCheckPageTest {
	@TempDir Path data;
	private Shell shell;

	@BeforeEach
	void open() {
		// Set before anything is built and cleared after each test, so every test uses its own
		// folder and none inherits another's.
		System.setProperty("pca.server.data", data.toString());
		shell = new Shell(Display.getDefault());
	}

	@AfterEach
	void close() {
		// Disposing the shell also disposes every panel and page built on it.
		shell.dispose();
		System.clearProperty("pca.server.data");
	}

	/** The manual result's no hassle check sends the competitor details shown and typed, with the order line they are for. */
	@Test
	void noHassleCheckSendsTheCompetitorDetails() throws Exception {
		// The line already carries the currency, competitor, price, shipping charge and minimum
		// quantity; the test adds only the region city.
		YCDPriceMatchResultManualPanel panel = new YCDPriceMatchResultManualPanel(shell, 0, YRCXmlUtils.createFromString(
				"<Order OrderHeaderKey='OH1' EnterpriseCode='DEFAULT' DocumentType='0001'><OrderLines><OrderLine OrderLineKey='OL1' ItemID='ITEM1' PriceMatchCurrency='USD'"
				+ " PriceMatchCompetitor='Kettle Barn' PriceMatchPrice='18' PriceMatchShippingCharge='2' PriceMatchMinQuantity='1'/></OrderLines></Order>").getDocumentElement());
		Ui.pumpUntil(() -> !panel.textPriceExpDate.getText().isEmpty(), 5000); // the rule's default expiration date
		panel.textRegionCity.setText("Springfield");
		// Called on the panel's behavior directly, with no button click.
		panel.getPanelBehavior().hassleButtonAction();
		// The model is set once the answer arrives, so by then the request is in the log.
		Ui.pumpUntil(() -> panel.getCheckNoHasslePriceMatchModel() != null, 5000);
		String log = Files.readString(data.resolve("api-calls.log"));
		// lastIndexOf takes the latest YCDCheckNoHasslePriceMatch entry in the log.
		String sent = log.substring(log.lastIndexOf("YCDCheckNoHasslePriceMatch"));
		assertTrue(sent.contains("OrderHeaderKey=\"OH1\"") && sent.contains("OrderLineKey=\"OL1\"") && sent.contains("PriceMatchCompetitor=\"Kettle Barn\"")
				&& sent.contains("PriceMatchMinQuantity=\"1\"") && sent.contains("PriceMatchShippingCharge=\"2\"") && sent.contains("RegionCity=\"Springfield\""), sent);
	}

	/** A check refused for a minimum quantity above the ordered one keeps the earlier ALLOWED result, and Next applies it. */
	@Test
	void aCheckRefusedForItsMinimumQuantityKeepsTheEarlierResult() throws Exception {
		// One competitor, so the combo offers Kettle Barn alone.
		Files.writeString(data.resolve("YCDGetPriceMatchCompetitors.xml"), "<PriceMatchCompetitors><PriceMatchCompetitor Competitor='Kettle Barn'/></PriceMatchCompetitors>");
		// Every YCDCheckOrderPriceMatch answer read from this folder is ALLOWED with a new unit
		// price of 18, so the refusal of the second check does not come from this answer.
		Files.writeString(data.resolve("YCDCheckOrderPriceMatch.xml"), "<Order OrderHeaderKey='OH1'><OrderLines><OrderLine OrderLineKey='OL1'>"
				+ "<PriceMatchResult PriceMatchStatus='ALLOWED'><AbsoluteMatch NewUnitPrice='18'/></PriceMatchResult></OrderLine></OrderLines></Order>");
		// Line OL1 has an OrderedQty of 2 and a unit price of 20; the quantity of 3 typed later is
		// above that 2.
		org.w3c.dom.Element order = YRCXmlUtils.createFromString("<Order OrderHeaderKey='OH1' EnterpriseCode='DEFAULT' DocumentType='0001'><PersonInfoShipTo City='Springfield' State='IL'/>"
				+ "<PriceInfo Currency='USD'/><OrderLines><OrderLine OrderLineKey='OL1' OrderedQty='2'><Item ItemID='ITEM1' UnitOfMeasure='EACH'/><LinePriceInfo UnitPrice='20'/></OrderLine></OrderLines></Order>").getDocumentElement();
		YRCEditorInput input = new YRCEditorInput(order, new String[] { "OrderHeaderKey" }, "YCD_TASK_PRICE_MATCH_AN_ITEM");
		// An anonymous YRCWizard that supplies the price match wizard behavior and serves as its
		// own root panel, with no panel holder and no help id.
		YRCWizard wizard = new YRCWizard("PriceMatchCheckPageTest", shell, input, 0) {
			protected YRCWizardBehavior createBehavior() { return new YCDPriceMatchWizardBehavior(this, getFormId(), input); }
			public org.eclipse.swt.widgets.Composite getRootPanel() { return this; }
			public com.pelmevel.yfc.rcp.IYRCPanelHolder getPanelHolder() { return null; }
			public String getHelpId() { return null; }
		};
		wizard.initializeWizard();
		((YCDPriceMatchWizardBehavior) wizard.getWizardBehavior()).setModelForOrder("SelectedItem", order);
		YCDPriceMatchCheckPage page = new YCDPriceMatchCheckPage(wizard, 0, input);
		YCDPriceMatchCheckPageBehavior behavior = (YCDPriceMatchCheckPageBehavior) page.getWizardPageBehavior();
		behavior.initPage();
		Ui.pumpUntil(() -> page.combo.getItemCount() > 0, 5000);
		// Combo.select fires no selection event, so Ui.select raises one for the page's listener.
		page.combo.select(java.util.Arrays.asList(page.combo.getItems()).indexOf("Kettle Barn"));
		Ui.select(page.combo);
		page.textCompetitorPrice.setText("18");
		page.textShippingCharges.setText("0");
		behavior.checkButtonAction();
		// The first result panel becomes composite7's first child; it is kept so the test can
		// check later that it was not disposed.
		Ui.pumpUntil(() -> page.composite7.getChildren().length > 0, 5000);
		YCDPriceMatchResultAllowedPanel allowed = (YCDPriceMatchResultAllowedPanel) page.composite7.getChildren()[0];

		page.textQty.setText("3"); // more than the 2 ordered
		java.util.List<String> refused = new java.util.ArrayList<>();
		// Set up before checkButtonAction, since an Error dialog would hold up that call until it
		// is closed; the texts of the dialog it closes are collected in refused.
		Ui.closeDialogTitled("Error", refused);
		behavior.checkButtonAction();
		// The refused check left the ALLOWED panel in place.
		assertFalse(allowed.isDisposed());
		behavior.nextButtonAction();
		// The log is polled because the apply call may be logged after nextButtonAction returns; a
		// failed read counts as "not yet".
		Ui.pumpUntil(() -> { try { return Files.readString(data.resolve("api-calls.log")).contains("YCDApplyPriceMatch"); } catch (Exception e) { return false; } }, 5000);
		assertTrue(Files.readString(data.resolve("api-calls.log")).contains("YCDApplyPriceMatch"));
	}
}
