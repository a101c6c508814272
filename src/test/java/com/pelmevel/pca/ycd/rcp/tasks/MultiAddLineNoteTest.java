package com.pelmevel.pca.ycd.rcp.tasks;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.pca.testutil.Ui;

/** Multi Item Add Line in the call-center client (a JVM of its own, needs a display), on an order past the status that allows new lines. */
class MultiAddLineNoteTest {
	@TempDir Path data;

	/** Confirm on the order-beyond-status page, whose note the server refuses to save: the refusal is shown and the page stays, its note kept. */
	@Test
	void aRefusedNoteKeepsTheBeyondStatusPage() throws Exception {
		for (File f : new File("server-data").listFiles((d, n) -> n.endsWith(".xml")))
			Files.copy(f.toPath(), data.resolve(f.getName()));
		Files.writeString(data.resolve("getOrderList.xml"), "<OrderList><Order OrderHeaderKey='OH1' OrderNo='ORD-1' DocumentType='0001' EnterpriseCode='DEFAULT' DraftOrderFlag='N'/></OrderList>");
		Files.writeString(data.resolve("getSalesOrderDetails.OH1.xml"), "<Order OrderHeaderKey='OH1' OrderNo='ORD-1' DocumentType='0001' EnterpriseCode='DEFAULT'><PriceInfo Currency='USD'/><OrderLines/></Order>");
		Files.writeString(data.resolve("getSalesOrderDetailsForRules.xml"), "<Order OrderHeaderKey='OH1' DocumentType='0001' MaxOrderStatusDesc='Shipped'><Modifications>"
				+ "<Modification ModificationType='ADD_LINE' ModificationAllowed='N'/></Modifications></Order>");
		Files.writeString(data.resolve("changeOrder.xml"), "refused"); // no XML: the call fails
		Files.writeString(data.resolve("order.sql"), "INSERT INTO YFS_ORDER_HEADER (ORDER_HEADER_KEY, ORDER_NO, ENTERPRISE_CODE, DOCUMENT_TYPE, CURRENCY) VALUES ('OH1', 'ORD-1', 'DEFAULT', '0001', 'USD');\n");
		String a = "com.pelmevel.pca.ycd.rcp.tasks.";
		String task = "YCD_TASK_ADVANCED_ORDER_SEARCH+" + a + "orderSearch.actions.SearchAction+YCD_TASK_MULTI_ITEM_ADDLINE+" + a + "multiAddLine.actions.YCDMultiAddLineCannotAddItemConfirmAction";
		String shown = String.join("\n", Ui.callCenter(data, "order.sql", task).stream().filter(l -> l.startsWith("YRC dialog") || l.startsWith("YRC task")).toList());
		assertTrue(shown.contains("YRC dialog closed: Error") && shown.contains(" opened: com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor " + a + "multiAddLine.wizards.YCDMultiAddLineWizard page "
				+ a + "multiAddLine.wizardpages.YCDMultiAddLineOrderBeyondStatusPage"), shown);
	}
}
