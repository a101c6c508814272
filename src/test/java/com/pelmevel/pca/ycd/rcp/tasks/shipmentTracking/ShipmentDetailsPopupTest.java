/*
 * Opens the shipment details pop-up on shipment SK1 against canned answers and checks what it
 * shows. The open helper copies the login answers into a temporary directory, loads application
 * data, writes the shipment, status and order answers, then builds the pop-up and waits until a
 * table has rows. Because shell is a field, AfterEach can dispose it and clear pca.server.data
 * even when a test fails.
 */
package com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens.YCDShipmentDetails;

/** The shipment details pop-up that shipment tracking opens on a shipment's key (View_Shipment, a container's shipment link). */
class ShipmentDetailsPopupTest {
	@TempDir Path data;
	private Shell shell;

	@AfterEach
	void close() {
		// Pumps for half a second first, so pending async work runs before the shell is disposed.
		Ui.pumpUntil(() -> false, 500);
		if (shell != null) shell.dispose();
		System.clearProperty("pca.server.data");
	}

	/** Opens the pop-up, as tracking does, on shipment SK1 of order OH1 of enterprise DEFAULT, answered by the shipment given. */
	private YCDShipmentDetails open(String documentType, String addresses) throws Exception {
		System.setProperty("pca.server.data", data.toString());
		// REPLACE_EXISTING lets the copy run again over files already in the directory without
		// failing.
		for (String f : new String[] { "getUserList.admin.xml", "getOrganizationList.xml", "getOrganizationHierarchy.DEFAULT.xml", "getProperty.yfs.ui.queryTimeout.xml", "getLocaleList.xml", "getDocTypeDeterminationList.xml" })
			Files.copy(Path.of("server-data", f), data.resolve(f), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		// The exception is swallowed because only the help setup at the end needs the platform's
		// registry; the data before it is already loaded.
		try { YCDApplicationContext.getInstance().loadApplicationData(); } catch (NullPointerException noRegistry) { } // the help setup last needs the platform's registry
		// The shipment is in status 1400, its address elements come from the caller, and it has
		// one line SL1 of ITEM1 on order line OL1.
		Files.writeString(data.resolve("getShipmentDetails.xml"), "<Shipment ShipmentKey='SK1' ShipmentNo='SH1' EnterpriseCode='DEFAULT' DocumentType='" + documentType
				+ "' Status='1400'>" + addresses + "<ShipmentLines><ShipmentLine ShipmentLineKey='SL1' ItemID='ITEM1' OrderHeaderKey='OH1' OrderNo='ORD-1' OrderLineKey='OL1' Quantity='1'>"
				+ "<OrderLine OrderLineKey='OL1'><Item ItemID='ITEM1'/></OrderLine></ShipmentLine></ShipmentLines></Shipment>");
		// Maps status 1400 to the description Shipped.
		Files.writeString(data.resolve("getStatusList.xml"), "<StatusList><Status Status='1400' Description='Shipped'/></StatusList>");
		Files.writeString(data.resolve("getSalesOrderDetails.xml"), "<Order OrderHeaderKey='OH1' EnterpriseCode='DEFAULT'><OrderLines><OrderLine OrderLineKey='OL1'><Item ItemID='ITEM1'/></OrderLine></OrderLines></Order>");
		shell = new Shell(Display.getDefault());
		// Opens on shipment key SK1 with no second argument, order OH1 and enterprise DEFAULT,
		// matching the answers written above.
		YCDShipmentDetails details = new YCDShipmentDetails(shell, 0, "SK1", null, "OH1", "DEFAULT");
		// Waits up to five seconds for any table to get a row and fails with "no lines shown"
		// otherwise, so each test starts from a loaded pop-up.
		assertTrue(Ui.pumpUntil(() -> Ui.find(details, c -> c instanceof Table && ((Table) c).getItemCount() > 0) != null, 5000), "no lines shown");
		return details;
	}

	/** A shipped sales order shipment offers Reship_Shipment (the pop-up's caller reships the shipment it gives back). */
	@Test
	void aShippedShipmentOffersReship() throws Exception {
		// Document type 0001 with the same person in both the bill-to and ship-to addresses.
		YCDShipmentDetails details = open("0001", "<BillToAddress FirstName='Ada' LastName='Lamb'/><ToAddress FirstName='Ada' LastName='Lamb'/>");
		Link reship = Ui.find(details, c -> c instanceof Link && ((Link) c).getText().contains("Reship_Shipment"));
		// The link must be visible and must not be excluded from its GridData layout; either one
		// alone could hide it.
		assertTrue(reship.getVisible() && !((GridData) reship.getLayoutData()).exclude, "Reship_Shipment hidden");
	}

	/** An inbound order's shipment shows where it came from (its FromAddress) in the first address panel, not a bill-to address. */
	@Test
	void anInboundShipmentShowsItsShipFromAddress() throws Exception {
		// Document type 0005 with three distinct names, so whichever address fills the panel can
		// be told apart.
		YCDShipmentDetails details = open("0005", "<BillToAddress FirstName='Ada' LastName='Lamb'/><ToAddress FirstName='Store'/><FromAddress FirstName='Main' LastName='Warehouse'/>");
		assertNotNull(Ui.find(details, c -> c instanceof Text && ((Text) c).getText().contains("Main Warehouse")), "ship-from address not shown");
		// Ada Lamb appears only in the bill-to address here, so finding no text containing that
		// name shows the bill-to address is left out.
		assertNull(Ui.find(details, c -> c instanceof Text && ((Text) c).getText().contains("Ada Lamb")), "bill-to address shown");
	}
}
