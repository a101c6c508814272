package com.pelmevel.pca.ycd.rcp.tasks.itemDetails;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.ui.IActionDelegate;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

/** Item Details' call-center availability pane in the call-center client (a JVM of its own, needs a display): Get_Availability asks the availability for the zip typed, in the country the pane fills in. */
class ItemAvailabilityZipTest {
	@TempDir Path data;

	/** Run in the client on the item's page: types the zip into Zip_Code, as the user does, once the pane lists its countries. */
	public static class TypeZip implements IActionDelegate {
		public void run(IAction action) {
			// Waits up to 20 s for the country list. The result is not checked, so the zip is
			// typed even after a timeout.
			Ui.pumpUntil(() -> YRCDesktopUI.getCurrentPage() != null && Ui.find(YRCDesktopUI.getCurrentPage(), c -> "comboCountry".equals(c.getData("name")) && ((Combo) c).getItemCount() > 0) != null, 20000);
			Ui.type(YRCDesktopUI.getCurrentPage(), "textZipCode", "02110");
		}

		public void selectionChanged(IAction action, ISelection selection) { }
	}

	@Test
	void getAvailabilityAsksTheAvailabilityForTheZipTyped() throws Exception {
		// Only the .xml answers are copied. listFiles returns null without a server-data
		// directory, and the loop then throws a NullPointerException.
		for (File f : new File("server-data").listFiles((d, n) -> n.endsWith(".xml")))
			Files.copy(f.toPath(), data.resolve(f.getName()));
		// The same one-item answer serves both item lookups.
		String item = "<ItemList Currency=\"USD\"><Item ItemID=\"ITEM1\" UnitOfMeasure=\"EACH\" ItemGroupCode=\"PROD\"><PrimaryInformation Description=\"Kettle\"/></Item></ItemList>";
		Files.writeString(data.resolve("getItemListForOrdering.xml"), item);
		Files.writeString(data.resolve("getItemListForOrderingItemDetails.xml"), item);
		// Canada is listed first, yet the request must carry Country "US".
		Files.writeString(data.resolve("getCommonCodeList.COUNTRY.xml"), "<CommonCodeList><CommonCode CodeValue=\"CA\" CodeLongDescription=\"Canada\"/><CommonCode CodeValue=\"US\" CodeLongDescription=\"United States\"/></CommonCodeList>");
		Files.writeString(data.resolve("item.sql"), "");
		java.util.List<String> out = Ui.callCenter(data, "item.sql", "YCD_TASK_ADVANCED_ITEM_SEARCH+com.pelmevel.pca.ycd.rcp.tasks.itemSearch.actions.YCDItemSearchNext+" + TypeZip.class.getName()
				+ "+com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDItemGoButton", "-Dpca.user=agent"); // a user without a store gets the call-center pane
		String log = Files.readString(data.resolve("api-calls.log"));
		assertTrue(log.contains(" getItemListForOrderingRefresh\n"), "no availability asked: " + String.join("\n", out));
		String sent = log.substring(log.indexOf(" getItemListForOrderingRefresh\n"));
		// City and State are sent empty because only the zip is typed.
		assertTrue(sent.substring(0, sent.indexOf("--- answer")).contains("<ShipToAddress City=\"\" Country=\"US\" State=\"\" ZipCode=\"02110\"/>"), sent);
	}
}
