/*
 * Drives the Swing configuration screens through YFCConsole against entity rows inserted straight
 * into the database tables and canned API answers in a per-test folder. Each test opens a screen,
 * replays steps, and then checks the frame's message, the resulting table rows and the logged API
 * inputs. A global AWT listener, registered once, records the label texts of every dialog as it
 * opens, and dialogs is cleared before each test. pca.server.data is pointed at each test's folder
 * and restored after, and rows that other tests would list are deleted afterwards.
 */
package com.pelmevel.pca.sop.ui.backend;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.interop.japi.YIFServerRunner;
import com.pelmevel.shared.dbclasses.YFS_Adjustment_ReasonDBHome;
import com.pelmevel.shared.dbclasses.YFS_Assc_RelationshipDBHome;
import com.pelmevel.shared.dbclasses.YFS_ItemDBHome;
import com.pelmevel.shared.dbclasses.YFS_OrganizationDBHome;
import com.pelmevel.shared.dbclasses.YFS_RulesDBHome;
import com.pelmevel.shared.dbclasses.YFS_Ship_NodeDBHome;
import com.pelmevel.ycp.core.YCPContext;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.dblayer.YFCEntityDBHome;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.ui.YFCConsole;
import com.pelmevel.yfc.ui.YFCFrame;

/** The configuration screens' own backends, run through the API path when a screen reads or saves. */
class ConfigBackendsTest {
	/**
	 * The one context used for every row insert, query and delete, and for the direct multiApi
	 * call.
	 */
	static final YCPContext CTX = new YCPContext("admin", "ConfigBackendsTest");
	/**
	 * Static because the listener that fills it is registered once for the whole class; each entry
	 * is one dialog's labels joined by spaces.
	 */
	static final List<String> dialogs = new ArrayList<>();
	@TempDir Path data;
	/**
	 * The previous value of pca.server.data, restored after each test.
	 */
	String before;

	@BeforeAll
	static void dialogsClose() {
		YFCConsole.closeDialogs();
		// The listener sees window events from the whole application; only Dialog windows are
		// recorded, at the moment they open.
		Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
			if (e.getID() == WindowEvent.WINDOW_OPENED && ((WindowEvent) e).getWindow() instanceof Dialog)
				dialogs.add(labels((Container) ((WindowEvent) e).getWindow()));
		}, AWTEvent.WINDOW_EVENT_MASK);
	}

	@AfterAll
	static void hide() { YFCFrame.getDefault().setVisible(false); }

	@BeforeEach
	void dataFolder() { before = System.setProperty("pca.server.data", data.toString()); dialogs.clear(); }

	@AfterEach
	void restore() { if (before == null) System.clearProperty("pca.server.data"); else System.setProperty("pca.server.data", before); }

	/**
	 * Collects label texts depth first, each preceded by a space; a dialog whose labels read A and
	 * then B gives " A B".
	 */
	static String labels(Container c) {
		StringBuilder b = new StringBuilder();
		for (Component k : c.getComponents()) {
			if (k instanceof JLabel) b.append(' ').append(((JLabel) k).getText());
			if (k instanceof Container) b.append(labels((Container) k));
		}
		return b.toString();
	}

	/**
	 * cv holds column and value pairs; an odd count makes cv[i + 1] throw. The inserted entity is
	 * returned so the caller can delete it.
	 */
	static YFCEntity row(YFCEntityDBHome<?> home, Object... cv) {
		YFCEntity e = home.newEntity(CTX);
		for (int i = 0; i < cv.length; i += 2) e.set((String) cv[i], cv[i + 1]);
		e.insert();
		return e;
	}

	/**
	 * where holds column and value pairs, all joined by AND. Anything but exactly one match gives
	 * "rows:N", so a failed assertEquals shows the count. A single match gives its value trimmed,
	 * or "null" for a null column.
	 */
	static String rowValue(YFCEntityDBHome<?> home, String column, String... where) {
		PLTQueryBuilder qb = new PLTQueryBuilder();
		// The first pair starts the query and each later pair is prefixed with AND.
		for (int i = 0; i < where.length; i += 2) (i == 0 ? qb : qb.appendAND()).appendString(where[i], "=", where[i + 1]);
		List<?> rows = home.listWithWhere(CTX, qb, Integer.MAX_VALUE);
		// String.valueOf turns a null column into "null" rather than throwing.
		return rows.size() != 1 ? "rows:" + rows.size() : String.valueOf(((YFCEntity) rows.get(0)).get(column)).trim();
	}

	void answer(String file, String xml) throws Exception { Files.writeString(data.resolve(file + ".xml"), xml); }

	static void open(String screen, String input) throws Exception {
		// Opened on the Swing event thread, and this call waits until the screen is open.
		SwingUtilities.invokeAndWait(() -> YFCConsole.open(screen, YFCDocument.getDocumentFor(input).getDocumentElement()));
	}

	/**
	 * Runs the steps one at a time, in the given order.
	 */
	static void steps(String... steps) throws Exception { for (String s : steps) YFCConsole.step(s); }

	/** The inputs of every logged call of the API, in order. */
	List<YFCElement> calls(String api) throws Exception {
		List<YFCElement> r = new ArrayList<>();
		Path log = data.resolve("api-calls.log");
		if (!Files.exists(log)) return r;
		for (String call : Files.readString(log).split("=== "))
			if (call.contains(" " + api + "\n--- input\n"))
				r.add(YFCDocument.getDocumentFor(call.substring(call.indexOf("--- input\n") + 10, call.indexOf("\n--- answer"))).getDocumentElement());
		return r;
	}

	/**
	 * Returns the Rules children whose RuleSetFieldName equals name, keeping their document order.
	 */
	static List<YFCElement> rules(YFCElement rulesList, String name) {
		List<YFCElement> r = new ArrayList<>();
		for (YFCElement e : rulesList.getChildren("Rules")) if (name.equals(e.getAttribute("RuleSetFieldName"))) r.add(e);
		return r;
	}

	/**
	 * The store code is left empty; each onboarding run fills it in with a step.
	 */
	static final String ONBOARD = "<Organization CallingOrganizationCode=\"CB-E\"><StoreDetails OrganizationCode=\"\">"
			+ "<ShipNode IsModelStore=\"N\"/><Rules StoreLayoutType=\"ONE_LOC\"/></StoreDetails></Organization>";

	@Test
	void onboardingFinishRunsTheStoreBackendWhichSynchsTheFollowerWithItsModelStoreAndRefusesAStoreWithoutNode() throws Exception {
		// Store CB-S follows model store CB-M, whose two rules, NO_LOC and Y, the onboarding must
		// copy to CB-S.
		row(YFS_OrganizationDBHome.getInstance(), "ORGANIZATION_KEY", "CB-E", "ORGANIZATION_CODE", "CB-E", "INVENTORY_ORGANIZATION_CODE", "CB-E");
		row(YFS_Ship_NodeDBHome.getInstance(), "SHIP_NODE_KEY", "CB-S", "SHIPNODE_KEY", "CB-S", "SHIP_NODE", "CB-S", "MODEL_STORE_NO", "CB-M");
		row(YFS_Ship_NodeDBHome.getInstance(), "SHIP_NODE_KEY", "CB-M", "SHIPNODE_KEY", "CB-M", "SHIP_NODE", "CB-M", "IS_MODEL_STORE", "Y");
		row(YFS_RulesDBHome.getInstance(), "RULES_KEY", "CB-R1", "ORGANIZATION_CODE", "CB-M", "RULE_SET_FIELD_NAME", "STORE_LAYOUT_TYPE", "RULE_SET_VALUE", "NO_LOC");
		row(YFS_RulesDBHome.getInstance(), "RULES_KEY", "CB-R2", "ORGANIZATION_CODE", "CB-M", "RULE_SET_FIELD_NAME", "STORE_IS_BP_REQD", "RULE_SET_VALUE", "Y");
		// Both stores get a ship node answer, but only CB-S has a ship node row, which is what the
		// second run relies on.
		for (String store : new String[] { "CB-S", "CB-X" })
			answer("listShipNode." + store, "<ShipNodeList><ShipNode ShipnodeKey=\"" + store + "\" IsModelStore=\"N\" ModelStoreNo=\"CB-M\"/></ShipNodeList>");
		// Six Next clicks to reach the wizard's end, then Finish.
		String[] wizard = { "btnNext", "btnNext", "btnNext", "btnNext", "btnNext", "btnNext", "btnFinish" };
		open("SOPCNW100", ONBOARD);
		steps("xml:/Organization/StoreDetails@OrganizationCode=CB-S");
		steps(wizard);
		assertEquals("Updates_Done_Successfully", YFCFrame.getDefault().getMessage());
		// After onboarding, the follower holds the model store's rule values.
		assertEquals("Y", rowValue(YFS_RulesDBHome.getInstance(), "RULE_SET_VALUE", "ORGANIZATION_CODE", "CB-S", "RULE_SET_FIELD_NAME", "STORE_IS_BP_REQD"));
		assertEquals("NO_LOC", rowValue(YFS_RulesDBHome.getInstance(), "RULE_SET_VALUE", "ORGANIZATION_CODE", "CB-S", "RULE_SET_FIELD_NAME", "STORE_LAYOUT_TYPE"));

		// CB-X has no ship node row, so its backend must refuse it.
		open("SOPCNW100", ONBOARD);
		steps("xml:/Organization/StoreDetails@OrganizationCode=CB-X");
		steps(wizard);
		// Two onboardStore calls show that both runs reached the backend, the failing one
		// included.
		assertEquals(2, calls("onboardStore").size());
		assertEquals("Updates_Failed", YFCFrame.getDefault().getMessage());
		// The last dialog opened must carry SOP00004.
		assertTrue(dialogs.get(dialogs.size() - 1).contains("SOP00004"), dialogs.toString());
	}

	@Test
	void adjustmentReasonsSaveChangesTheStoresRulesAndASaveTheBackendRefusesShowsUpdatesFailed() throws Exception {
		row(YFS_Ship_NodeDBHome.getInstance(), "SHIP_NODE_KEY", "CB-LS", "SHIPNODE_KEY", "CB-LS", "SHIP_NODE", "CB-LS", "IS_MODEL_STORE", "Y");
		// The store's existing layout rule.
		row(YFS_RulesDBHome.getInstance(), "RULES_KEY", "CB-LSR", "ORGANIZATION_CODE", "CB-LS", "RULE_SET_FIELD_NAME", "STORE_LAYOUT_TYPE", "RULE_SET_VALUE", "NO_LOC");
		String in = "<Organization FormToLoad=\"SOPAdjustmentReasons\" NodeSpecific=\"N\" SelectedStore=\"CB-LS\"><StoreDetails OrganizationCode=\"CB-LS\">"
				+ "<ShipNode IsModelStore=\"Y\"/><Rules StoreLayoutType=\"NO_LOC\" AdjReasonForPhysicalCount=\"CB-PC\"/></StoreDetails></Organization>";
		open("SOPLoadStore", in);
		// btnOK first, then the cycle count reason is typed and the form saved; the physical count
		// reason CB-PC comes from the input.
		steps("btnOK", "xml:/Organization/StoreDetails/Rules@AdjReasonForCycleCount=CB-CC", "Save");
		assertEquals("Updates_Done_Successfully", YFCFrame.getDefault().getMessage());
		assertEquals("CB-PC", rowValue(YFS_RulesDBHome.getInstance(), "RULE_SET_VALUE", "ORGANIZATION_CODE", "CB-LS", "RULE_SET_FIELD_NAME", "STORE_ADJ_REASON_PC"));
		assertEquals("CB-CC", rowValue(YFS_RulesDBHome.getInstance(), "RULE_SET_VALUE", "ORGANIZATION_CODE", "CB-LS", "RULE_SET_FIELD_NAME", "STORE_ADJ_REASON_CC"));
		// The save also creates an adjustment reason row for the store with code CB-CC.
		assertEquals("CB-CC", rowValue(YFS_Adjustment_ReasonDBHome.getInstance(), "REASON_CODE", "NODE_KEY", "CB-LS", "REASON_CODE", "CB-CC"));

		open("SOPLoadStore", in.replace("OrganizationCode=\"CB-LS\"", "OrganizationCode=\"\"")); // its backend answers null for a store without code
		steps("btnOK", "Save");
		// Two calls show that the refused save still went through the API path.
		assertEquals(2, calls("modifyModelStoreProcesses").size());
		assertEquals("Updates_Failed", YFCFrame.getDefault().getMessage());
	}

	/**
	 * Input for the order entry rules wizard for organization CB-E and document type 0001.
	 */
	static final String ORDER_ENTRY = "<RulesList CallingOrganizationCode=\"CB-E\" DocumentType=\"0001\" ModifyFlag=\"Y\"/>";

	/**
	 * YCD_DISPLAY_TAX_OPTIONS is answered with a key, CB-R3, and YCD_SERVICE_RELATIONSHIP with an
	 * empty key. The tests expect the first to be modified in place and the second to be created.
	 * The two association rows are tracked so removeAssociations deletes them.
	 */
	void orderEntryData() throws Exception {
		answer("getRuleList.YCD_DISPLAY_TAX_OPTIONS", "<Rules RulesKey=\"CB-R3\" RuleSetFieldName=\"YCD_DISPLAY_TAX_OPTIONS\" RuleSetValue=\"N\"/>");
		answer("getRuleList.YCD_SERVICE_RELATIONSHIP", "<Rules RulesKey=\"\" RuleSetFieldName=\"YCD_SERVICE_RELATIONSHIP\" RuleSetValue=\"\"/>");
		answer("listCommonCode", "<CommonCodeList><CommonCode CodeValue=\"XSELL\" CodeShortDescription=\"Cross sell\"/></CommonCodeList>");
		// the stored associations: rows the started server's AsscRelationship entity lists
		associations.add(row(YFS_Assc_RelationshipDBHome.getInstance(), "ASSC_RELATIONSHIP_KEY", "CB-A1", "ASSOCIATION_TYPE", "XSELL", "SHOW_IN_UI", "Y",
				"RELATIONSHIP_TYPE", "CROSS", "DOCUMENT_TYPE", "0001", "ORGANIZATION_CODE", "CB-E"));
		associations.add(row(YFS_Assc_RelationshipDBHome.getInstance(), "ASSC_RELATIONSHIP_KEY", "CB-A2", "ASSOCIATION_TYPE", "OLD", "SHOW_IN_UI", "N",
				"DOCUMENT_TYPE", "0001", "ORGANIZATION_CODE", "CB-E"));
	}

	/**
	 * An instance field, so it is set up before any test method runs even though it is declared
	 * after orderEntryData.
	 */
	final List<YFCEntity> associations = new ArrayList<>();

	@AfterEach
	void removeAssociations() { for (YFCEntity r : associations) r.delete(); } // other tests list every relationship row

	@Test
	void orderEntryRulesFinishUpdatesEachRuleRowInPlaceAndTheBackendModifiesOrCreatesIt() throws Exception {
		orderEntryData();
		open("YCDOrderEntryRulesWizard", ORDER_ENTRY);
		// Sets the tax option to Y, moves to the association page, marks its first row ADD, sets
		// the service relationship and finishes.
		steps("xml:/RulesList@YCD_DISPLAY_TAX_OPTIONS=Y", "btnNext", "xml:/AsscRelationshipList/AsscRelationship[1]@Function=ADD",
				"xml:/RulesList@YCD_SERVICE_RELATIONSHIP=PROVIDED", "btnFinish");
		// The first logged save's input, which holds the wizard's rule list.
		YFCElement saved = calls("modifyOrderEntryRulesDetail").get(0);
		List<YFCElement> tax = rules(saved, "YCD_DISPLAY_TAX_OPTIONS");
		assertEquals(1, tax.size(), "one row per rule");
		assertEquals("Y", tax.get(0).getAttribute("RuleSetValue"));
		// Only rule names may become Rules rows; the model's CallingOrganizationCode attribute
		// must not.
		assertTrue(rules(saved, "CallingOrganizationCode").isEmpty(), "the model's other attributes are no rules");
		// The rule with a key is modified under that key, CB-R3.
		assertEquals("CB-R3", calls("modifyRules").get(0).getAttribute("RulesKey"));
		assertEquals("Y", calls("modifyRules").get(0).getAttribute("RuleSetValue"));
		// The rule with an empty key is created with its new value.
		assertEquals("PROVIDED", calls("createRules").get(0).getAttribute("RuleSetValue"));
	}

	@Test
	void theAssociationListShowsItsRowsAndWhatIsTypedThereIsSaved() throws Exception {
		orderEntryData();
		open("YCDOrderEntryRulesWizard", ORDER_ENTRY);
		steps("btnNext");
		List<String> texts = new ArrayList<>();
		// The text fields are read on the Swing event thread.
		SwingUtilities.invokeAndWait(() -> fields(YFCFrame.getDefault().getContentPane(), "xml:/AsscRelationshipList/AsscRelationship[", texts));
		// Row 1 shows the description of its type from listCommonCode, "Cross sell" for XSELL.
		assertTrue(texts.contains("xml:/AsscRelationshipList/AsscRelationship[1]@AssociationTypeDes=Cross sell"), texts.toString());
		// The hidden row, OLD with SHOW_IN_UI N, is listed as well.
		assertTrue(texts.contains("xml:/AsscRelationshipList/AsscRelationship[2]@AsscRelationshipKey=CB-A2"), texts.toString());
		steps("xml:/AsscRelationshipList/AsscRelationship[1]@Function=ADD", "btnFinish");
		// The value typed in the list reaches the stored row CB-A1.
		assertEquals("ADD", YFS_Assc_RelationshipDBHome.getInstance().selectWithPK(CTX, "CB-A1").getFunction());
	}

	/** "name=text" of each text field whose name starts with prefix. */
	static void fields(Container c, String prefix, List<String> out) {
		// Walks the component tree depth first, so fields are added in the order they appear on
		// screen.
		for (Component k : c.getComponents()) {
			if (k instanceof JTextComponent && k.getName() != null && k.getName().startsWith(prefix))
				out.add(k.getName() + "=" + ((JTextComponent) k).getText());
			if (k instanceof Container) fields((Container) k, prefix, out);
		}
	}

	@Test
	void itemsHaveVisibleAssociationsOnlyOfTheTypesTheCallingOrganizationShows() throws Exception {
		// Two organizations: the items and association type CB-X belong to CB-O1, and type CB-U
		// belongs to CB-O2.
		for (String org : new String[] { "CB-O1", "CB-O2" }) row(YFS_OrganizationDBHome.getInstance(), "ORGANIZATION_KEY", org, "ORGANIZATION_CODE", org);
		row(YFS_ItemDBHome.getInstance(), "ITEM_KEY", "CB-I1", "ITEM_ID", "CB-I1", "UOM", "EACH", "ORGANIZATION_CODE", "CB-O1");
		row(YFS_ItemDBHome.getInstance(), "ITEM_KEY", "CB-I2", "ITEM_ID", "CB-I2", "UOM", "EACH", "ORGANIZATION_CODE", "CB-O1");
		YFCEntity[] relationships = { row(YFS_Assc_RelationshipDBHome.getInstance(), "ASSC_RELATIONSHIP_KEY", "CB-AR1", "ORGANIZATION_CODE", "CB-O1",
				"ASSOCIATION_TYPE", "CB-X", "DOCUMENT_TYPE", "0001", "SHOW_IN_UI", "Y"), row(YFS_Assc_RelationshipDBHome.getInstance(),
				"ASSC_RELATIONSHIP_KEY", "CB-AR2", "ORGANIZATION_CODE", "CB-O2", "ASSOCIATION_TYPE", "CB-U", "DOCUMENT_TYPE", "0001", "SHOW_IN_UI", "Y") };
		try {
			// CB-I1's only association is of CB-O2's type CB-U, and CB-I2's is of CB-O1's type
			// CB-X.
			answer("getItemAssociations.CB-I1", "<AssociationList><Association AssociationType=\"CB-U\"><Item ItemID=\"CB-I9\"/></Association></AssociationList>");
			answer("getItemAssociations.CB-I2", "<AssociationList><Association AssociationType=\"CB-X\"><Item ItemID=\"CB-I8\"/></Association></AssociationList>");
			String in = "<MultiApi><API Name=\"getCompleteItemList\"><Input><Item CallingOrganizationCode=\"CB-O1\" DocumentType=\"0001\" OrganizationCode=\"CB-O1\"/>"
					+ "</Input><Template><ItemList><Item ItemID=\"\" HasVisibleAssociations=\"\"/></ItemList></Template></API></MultiApi>";
			// Runs getCompleteItemList as CB-O1 directly on the server through multiApi, with no
			// screen involved.
			YFCElement out = ((YFCDocument) YIFServerRunner.run(CTX, "api", "multiApi", YFCDocument.getDocumentFor(in))).getDocumentElement();
			StringBuilder items = new StringBuilder();
			// Only Item elements that carry the flag are counted, so the CB-I8 and CB-I9 items
			// nested in the associations are skipped.
			for (YFCElement i : out.getElementsByTagName("Item"))
				if (i.hasAttribute("HasVisibleAssociations")) items.append(i.getAttribute("ItemID")).append('=').append(i.getAttribute("HasVisibleAssociations")).append(' ');
			// CB-I1 is N because CB-U is not a type CB-O1 shows; CB-I2 is Y through CB-X.
			assertEquals("CB-I1=N CB-I2=Y ", items.toString());
			// Every getItemAssociations call must have asked only for CB-X, the type CB-O1 shows.
			for (YFCElement asked : calls("getItemAssociations")) assertEquals("CB-X", asked.getAttribute("AssociationType"));
		} finally { // other tests list every relationship row of the shared tables
			// Deleted in finally even when an assertion fails.
			for (YFCEntity r : relationships) r.delete();
		}
	}
}
