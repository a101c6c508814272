package com.pelmevel.pca.ycd.rcp.tasks.quoteEntry;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.pca.ycd.rcp.util.YCDInvCheckRelatedItemUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** The quote lines page's related-items button in the call-center client (a JVM of its own, needs a display), on the quote Quote Search opens. */
class QuoteLinesRelatedItemsTest {
	private static final String A = "com.pelmevel.pca.ycd.rcp.tasks.";
	@TempDir Path data;

	/** Quote Modify's lines page, its first line chosen: the button opens the related items pop-up (here with no relationships to list). */
	@Test
	void relatedItemsOpensItsPopUpForAQuoteLine() throws Exception {
		for (File f : new File("server-data").listFiles((d, n) -> n.endsWith(".xml")))
			Files.copy(f.toPath(), data.resolve(f.getName()));
		Files.writeString(data.resolve("getQuoteList.xml"), "<OrderList><Order OrderHeaderKey='RI-QH1' OrderNo='RI-1' DocumentType='0015' EnterpriseCode='DEFAULT'/></OrderList>");
		Files.writeString(data.resolve("getOrderLineList.xml"), "<OrderLineList><OrderLine OrderLineKey='RI-L1' PrimeLineNo='1' OrderedQty='2'><Item ItemID='RI-I1'/></OrderLine>"
				+ "<OrderLine OrderLineKey='RI-L2' PrimeLineNo='2' OrderedQty='1'><Item ItemID='RI-I2'/></OrderLine></OrderLineList>");
		StringBuilder rows = new StringBuilder("INSERT INTO YFS_ORDER_HEADER (ORDER_HEADER_KEY, ORDER_NO, ENTERPRISE_CODE, SELLER_ORGANIZATION_CODE, DOCUMENT_TYPE, CURRENCY)"
				+ " VALUES ('RI-QH1', 'RI-1', 'DEFAULT', 'DEFAULT', '0015', 'USD');\n");
		for (int l = 1; l <= 2; l++)
			rows.append(String.format("INSERT INTO YFS_ORDER_LINE (ORDER_LINE_KEY, ORDER_HEADER_KEY, PRIME_LINE_NO, SUB_LINE_NO, ITEM_ID, UOM, ORDERED_QTY, UNIT_PRICE)"
					+ " VALUES ('RI-L%1$d', 'RI-QH1', %1$d, 1, 'RI-I%1$d', 'EACH', 1, 10);\n"
					+ "INSERT INTO YFS_ORDER_RELEASE_STATUS (ORDER_RELEASE_STATUS_KEY, ORDER_HEADER_KEY, ORDER_LINE_KEY, STATUS, STATUS_QUANTITY) VALUES ('RI-S%1$d', 'RI-QH1', 'RI-L%1$d', '1100', 1);\n"
					+ "INSERT INTO YFS_ITEM (ITEM_KEY, ITEM_ID, UOM, SHORT_DESCRIPTION) VALUES ('RI-IK%1$d', 'RI-I%1$d', 'EACH', 'Mug');\n", l));
		Files.writeString(data.resolve("quote.sql"), rows);
		String task = "YCD_TASK_QUOTE_SEARCH+" + A + "quoteSearch.actions.YCDQuoteSearchAction+YCD_TASK_QUOTE_MODIFY+" + A + "quoteEntry.actions.YCDQuoteEntryQuoteLinesRelatedItemsAction";
		String shown = String.join("\n", Ui.callCenter(data, "quote.sql", task));
		assertTrue(shown.contains("YRC dialog closed: Related_Items") && shown.contains("YRC task " + task + " opened"), shown);
	}

	/** A related item not allowed for shipping, whose override (the delivery-method exit's answer) lists another item only, cannot be shipped. */
	@Test
	void shippingOfAnItemTheOverrideDoesNotListStaysNotAllowed() {
		org.w3c.dom.Element related = YRCXmlUtils.createFromString("<Association><Item ItemID='RI-I1'><PrimaryInformation IsShippingAllowed='N'/></Item></Association>").getDocumentElement();
		org.w3c.dom.Element promise = YRCXmlUtils.createFromString("<Promise><EvaluateOptions><EvaluateOption OptionNo='2'/></EvaluateOptions><PromiseLines><PromiseLine ItemID='RI-I1'>"
				+ "<Options><Option OptionNo='2'><Assignments><Assignment ShipDate='2030-01-02'/></Assignments></Option></Options></PromiseLine></PromiseLines></Promise>").getDocumentElement();
		org.w3c.dom.Element override = YRCXmlUtils.createFromString("<Order><OrderLines><OrderLine><ItemDetails ItemID='RI-I2'/></OrderLine></OrderLines></Order>").getDocumentElement();
		assertEquals("notAllowed", new YCDInvCheckRelatedItemUtils().getShipDate(related, promise, true, override));
	}

	/** A related item that ships but is not delivered stays listed when its ship option (2) has it, though its delivery option (1) has not. */
	@Test
	void anItemAvailableToShipStaysListed() {
		org.w3c.dom.Element type = YRCXmlUtils.createFromString("<AssociationType><AssociationList><Association><Item ItemID='RI-I1'><PrimaryInformation IsShippingAllowed='Y'"
				+ " IsDeliveryAllowed='N' IsPickupAllowed='N'/></Item></Association></AssociationList></AssociationType>").getDocumentElement();
		org.w3c.dom.Document promise = YRCXmlUtils.createFromString("<Promise><PromiseLines><PromiseLine ItemID='RI-I1'><Options><Option OptionNo='1' HasAnyUnavailableQty='Y'/>"
				+ "<Option OptionNo='2' HasAnyUnavailableQty='N'/></Options></PromiseLine></PromiseLines></Promise>");
		new YCDInvCheckRelatedItemUtils().processAssociationforInvChk(promise, type, new String[] { "STORE1" });
		assertEquals(1, type.getElementsByTagName("Association").getLength());
	}

	/** An answer that holds no promise line for a related item: the item is not available to ship, and the inventory check drops it and keeps the other. */
	@Test
	void anItemTheAnswerHasNoLineForIsNotAvailable() {
		org.w3c.dom.Element type = YRCXmlUtils.createFromString("<AssociationType><AssociationList><Association><Item ItemID='RI-I1'><PrimaryInformation IsPickupAllowed='N'/></Item></Association>"
				+ "<Association><Item ItemID='RI-I2'><PrimaryInformation IsPickupAllowed='N'/></Item></Association></AssociationList></AssociationType>").getDocumentElement();
		org.w3c.dom.Document promise = YRCXmlUtils.createFromString("<Promise><EvaluateOptions><EvaluateOption OptionNo='2'/></EvaluateOptions><PromiseLines><PromiseLine ItemID='RI-I1'>"
				+ "<Options><Option OptionNo='2' HasAnyUnavailableQty='N'/></Options></PromiseLine></PromiseLines></Promise>");
		org.w3c.dom.Element missing = (org.w3c.dom.Element) type.getElementsByTagName("Association").item(1);
		assertEquals("notavailable", new YCDInvCheckRelatedItemUtils().getShipDate(missing, promise.getDocumentElement(), true, null));
		new YCDInvCheckRelatedItemUtils().processAssociationforInvChk(promise, type, new String[] { "STORE1" });
		assertEquals(1, type.getElementsByTagName("Association").getLength());
	}
}
