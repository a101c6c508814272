/*
 * Builds real SWT screens on a fresh shell and feeds their API calls from XML answer files in a
 * temporary folder named by the pca.server.data property. Each test writes answers named after the
 * API, then opens or refreshes a screen. It pumps the display until the bound table fills, then
 * reads cell, field or tooltip text to see how the bindings resolved.
 */
package com.pelmevel.yfc.rcp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.printpickticket.wizardpages.SOPOBEShippingShipmentSearch;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.printpickticket.wizards.SOPOutboundPrintPickTicketWizard;
import com.pelmevel.pca.sop.rcp.tasks.viewinfoalerts.wizardpages.SOPInfoAlertSummary;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDCommonAddress;
import com.pelmevel.pca.testutil.Ui;

/** The framework's bindings as the screens use them: key-match columns, several paths in one binding, tooltips. */
class YRCFrameworkBindingsTest {
	@TempDir
	Path data;
	/**
	 * The property's value before the test, or null if it was unset, so close can put it back.
	 */
	private String before;
	private Shell shell;

	@BeforeEach
	void open() {
		// Set before the shell and screens are created, so every API call in the test reads this
		// test's folder.
		before = System.setProperty("pca.server.data", data.toString());
		shell = new Shell(Display.getDefault());
	}

	@AfterEach
	void close() {
		shell.dispose();
		// System.setProperty rejects a null value, so a property that was unset before is cleared
		// instead.
		if (before == null) System.clearProperty("pca.server.data"); else System.setProperty("pca.server.data", before);
	}

	/**
	 * The file name is the API name plus ".xml"; an existing answer is overwritten.
	 */
	private void answer(String api, String xml) throws Exception { Files.writeString(data.resolve(api + ".xml"), xml); }

	/** View Alerts: the alert-type column shows the description of the exception type whose key matches the row's. */
	@Test
	void alertTypesShowTheirNamesByKeyMatch() throws Exception {
		// Alerts list LOW then LATE, while the exception types list LATE first. Key matching means
		// rows follow the alerts, so row 0 pairs LOW's count 4 with "Stock is low".
		answer("GetAlertStatisticsForUser", "<getAlertStatisticsForUser><UserAlertInfoList><AlertInfo ExceptionType='LOW' NumberOfAlerts='4'/>"
				+ "<AlertInfo ExceptionType='LATE' NumberOfAlerts='2'/></UserAlertInfoList></getAlertStatisticsForUser>");
		answer("GetExceptionTypeList", "<ExceptionTypeList><ExceptionType ExceptionType='LATE' ExceptionTypeDescription='Pick is late'/>"
				+ "<ExceptionType ExceptionType='LOW' ExceptionTypeDescription='Stock is low'/></ExceptionTypeList>");
		answer("GetQueueSubscriptionList", "<QueueList><Queue QueueId='Q1'/></QueueList>");
		SOPInfoAlertSummary page = new SOPInfoAlertSummary(shell, 0);
		page.refreshScreen();
		// The table is looked up by its control name through the behavior stored on the page under
		// "YRCBehavior".
		Table types = (Table) ((YRCBehavior) page.getData("YRCBehavior")).getControl("alertTypeTable");
		// Rows arrive asynchronously, so the display is pumped until both are there, for at most
		// 10,000 ms.
		Ui.pumpUntil(() -> types.getItemCount() == 2, 10_000);
		// Column 0 holds the matched description and column 1 the alert count.
		assertEquals("Stock is low 4", types.getItem(0).getText(0) + " " + types.getItem(0).getText(1));
		assertEquals("Pick is late", types.getItem(1).getText(0));
	}

	/** Print Pick Ticket's search: the customer column, bound to last and first name, shows both. */
	@Test
	void customerNameColumnJoinsItsPaths() throws Exception {
		answer("GetShipmentList", "<ShipmentList><Shipment ShipmentNo='S1'><ToAddress FirstName='Ann' LastName='Lee'/></Shipment>"
				+ "<Shipment ShipmentNo='S2'><ToAddress FirstName='Bob' LastName='Stone'/></Shipment></ShipmentList>");
		SOPOutboundPrintPickTicketWizard wizard = new SOPOutboundPrintPickTicketWizard(SOPOutboundPrintPickTicketWizard.wizardId, shell, 0);
		Ui.pump();
		wizard.showPage(SOPOBEShippingShipmentSearch.class.getName());
		Ui.pump();
		SOPOBEShippingShipmentSearch page = (SOPOBEShippingShipmentSearch) wizard.getCurrentPage();
		// Starts the search through the page behavior directly rather than through a button.
		page.getPageBehavior().getSearchResults(10);
		Table t = (Table) page.getPageBehavior().getControl("tblSearchResult");
		Ui.pumpUntil(() -> t.getItemCount() == 2, 10_000);
		// Column 1 joins the bound paths last name first with a space: LastName "Lee" and
		// FirstName "Ann" give "Lee Ann".
		assertEquals("Lee Ann", t.getItem(0).getText(1));
		assertEquals("Stone Bob", t.getItem(1).getText(1));
	}

	/** The address panel fills its fields and their tooltips, which the panel works out from the source binding. */
	@Test
	void addressTooltipsComeFromTheSourceBinding() {
		YCDCommonAddress panel = new YCDCommonAddress(shell, 0);
		panel.getBehavior().setmodelforAddress(YRCXmlUtils.createFromString("<PersonInfo City='Salem' Country='US' AddressID='HOME'/>")
				.getDocumentElement(), false);
		// txtAddress9 is the field the assertions read the Country attribute from.
		Control country = panel.getBehavior().getControl("txtAddress9");
		assertEquals("US", ((Text) country).getText());
		// The tooltip carries the same value as the field's text.
		assertEquals("US", country.getToolTipText());
	}
}
