/*
 * Opens configuration screens through the console on the Swing event thread, drives them with
 * named steps, and checks what they showed or sent. Each test gets a temporary data folder set as
 * pca.server.data; answer writes canned API replies there, and calls parses the logged API inputs
 * back from api-calls.log. An AWT listener registered once records the title and labels of every
 * dialog that opens, and the list is cleared before each test. The primary keys of the association
 * and event auditor tables are listed before each test, and rows with new keys are deleted
 * afterwards, whether a test or a screen's save added them.
 */
package com.pelmevel.pca.sop.ui.screens;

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
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.shared.dbclasses.YFS_Assc_RelationshipDBHome;
import com.pelmevel.shared.dbclasses.YFS_Event_AuditorDBHome;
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
import com.pelmevel.yfc.ui.YFCPanel;

/** The configuration screens of com.pelmevel.pca.sop.ui and com.pelmevel.pca.ycd.ui, opened and driven as the console start does. */
class ConfigScreensTest {
	/**
	 * Static because the class-wide listener appends to it whatever test is running. Each entry
	 * reads "Title: label label …".
	 */
	static final List<String> dialogs = new ArrayList<>();
	@TempDir Path data;
	String before;

	@BeforeAll
	static void dialogsClose() {
		YFCConsole.closeDialogs();
		// Registered once and never removed. It only reacts to WINDOW_OPENED events whose window
		// is a Dialog, and records the title followed by every JLabel text found in the dialog's
		// component tree.
		Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
			if (e.getID() == WindowEvent.WINDOW_OPENED && ((WindowEvent) e).getWindow() instanceof Dialog)
				dialogs.add(((Dialog) ((WindowEvent) e).getWindow()).getTitle() + ":" + labels((Container) ((WindowEvent) e).getWindow()));
		}, AWTEvent.WINDOW_EVENT_MASK);
	}

	@AfterAll
	static void hide() { YFCFrame.getDefault().setVisible(false); }

	@BeforeEach
	void dataFolder() { before = System.setProperty("pca.server.data", data.toString()); dialogs.clear(); }

	@AfterEach
	void restore() { if (before == null) System.clearProperty("pca.server.data"); else System.setProperty("pca.server.data", before); }

	List<String> associations, auditors;

	@BeforeEach
	void tableKeys() { associations = keys(YFS_Assc_RelationshipDBHome.getInstance()); auditors = keys(YFS_Event_AuditorDBHome.getInstance()); }

	/** Other tests list every row of these tables (the started server's entities): the rows a test or its save added go again. */
	@AfterEach
	void removeAddedRows() {
		removeRowsAddedSince(YFS_Assc_RelationshipDBHome.getInstance(), associations);
		removeRowsAddedSince(YFS_Event_AuditorDBHome.getInstance(), auditors);
	}

	static String labels(Container c) {
		// Walks the component tree depth first and prefixes each label's text with a space. A
		// Swing JLabel is itself a Container, so its children are searched as well.
		StringBuilder b = new StringBuilder();
		for (Component k : c.getComponents()) {
			if (k instanceof JLabel) b.append(' ').append(((JLabel) k).getText());
			if (k instanceof Container) b.append(labels((Container) k));
		}
		return b.toString();
	}

	void answer(String file, String xml) throws Exception { Files.writeString(data.resolve(file + ".xml"), xml); }

	static YFCPanel open(String screen, String input) throws Exception {
		YFCPanel[] p = new YFCPanel[1];
		// The screen is opened on the event dispatch thread and the caller waits for it. The
		// one-element array carries the panel out of the lambda, which cannot assign a local
		// variable.
		SwingUtilities.invokeAndWait(() -> p[0] = YFCConsole.open(screen, YFCDocument.getDocumentFor(input).getDocumentElement()));
		return p[0];
	}

	/**
	 * Each step is handed to the console in order. In these tests a step is either a control name
	 * to press or xml:<path>@<attribute>=<value> to set a model value, and nothing after '=' sets
	 * it empty.
	 */
	static void steps(String... steps) throws Exception { for (String s : steps) YFCConsole.step(s); }

	/** The wizard screen showing: the last card of the wizard form's pnlMain. */
	static String screen(YFCPanel wizard) throws Exception {
		// getField finds public fields only, so a wizard without a public pnlMain fails with
		// NoSuchFieldException. The name of the last component added to pnlMain is taken as the
		// screen now showing.
		JPanel main = (JPanel) wizard.getClass().getField("pnlMain").get(wizard);
		return main.getComponent(main.getComponentCount() - 1).getName();
	}

	/** The inputs of every logged call of the API, in order. */
	List<YFCElement> calls(String api) throws Exception {
		List<YFCElement> r = new ArrayList<>();
		Path log = data.resolve("api-calls.log");
		// No log file means nothing was logged during the test, so the list comes back empty.
		if (!Files.exists(log)) return r;
		// The log is split on "=== " into records, and a record is kept when " <api>" directly
		// precedes its "--- input" line. The input is the text between "--- input\n" (10
		// characters, hence +10) and "\n--- answer".
		for (String call : Files.readString(log).split("=== "))
			if (call.contains(" " + api + "\n--- input\n"))
				r.add(YFCDocument.getDocumentFor(call.substring(call.indexOf("--- input\n") + 10, call.indexOf("\n--- answer"))).getDocumentElement());
		return r;
	}

	static String rule(YFCElement rulesList, String name) {
		// Returns the value of the first Rules child with the given field name that has a
		// RuleSetValue attribute, or null if none does. A matching rule without a value is
		// skipped.
		for (YFCElement r : rulesList.getChildren("Rules"))
			if (name.equals(r.getAttribute("RuleSetFieldName")) && r.hasAttribute("RuleSetValue")) return r.getAttribute("RuleSetValue");
		return null;
	}

	static YFCEntity row(YFCEntityDBHome<?> home, Object... cv) {
		// Values are Objects so non-string columns can be passed. The inserted entity is returned
		// so a test can update it later.
		YFCEntity e = home.newEntity(new YCPContext("admin", "ConfigScreensTest"));
		for (int i = 0; i < cv.length; i += 2) e.set((String) cv[i], cv[i + 1]);
		e.insert();
		return e;
	}

	static List<String> keys(YFCEntityDBHome<?> home) {
		List<String> k = new ArrayList<>();
		// Lists every row, with no where clause and a limit of Integer.MAX_VALUE, and keeps only
		// the primary keys.
		for (Object r : home.listWithWhere(null, new PLTQueryBuilder(), Integer.MAX_VALUE)) k.add(((YFCEntity) r).getPrimaryKey());
		return k;
	}

	static void removeRowsAddedSince(YFCEntityDBHome<?> home, List<String> before) {
		// Deletes each row whose key is missing from the earlier snapshot. Rows whose columns
		// changed but whose key was already there are left as they are.
		for (Object r : home.listWithWhere(null, new PLTQueryBuilder(), Integer.MAX_VALUE))
			if (!before.contains(((YFCEntity) r).getPrimaryKey())) ((YFCEntity) r).delete();
	}

	/**
	 * Wizard input with an empty OrganizationCode, so a store has to be chosen on the first
	 * screen, plus a non-model ship node and a layout rule.
	 */
	static final String STORE = "<Organization CallingOrganizationCode=\"DEFAULT\"><StoreDetails OrganizationCode=\"\">"
			+ "<ShipNode IsModelStore=\"N\"/><Rules StoreLayoutType=\"ONE_LOC\"/></StoreDetails></Organization>";

	@Test
	void onboardingWizardStepsThroughItsScreensAndFinishSendsTheStore() throws Exception {
		// the onboarding backend works on the store's and its model store's rows
		row(YFS_OrganizationDBHome.getInstance(), "ORGANIZATION_KEY", "DEFAULT", "ORGANIZATION_CODE", "DEFAULT", "INVENTORY_ORGANIZATION_CODE", "DEFAULT");
		// Store S100 names M1 as its model store, M1 is marked as a model store, and M1's
		// STORE_LAYOUT_TYPE rule is NO_LOC.
		row(YFS_Ship_NodeDBHome.getInstance(), "SHIP_NODE_KEY", "S100", "SHIPNODE_KEY", "S100", "SHIP_NODE", "S100", "MODEL_STORE_NO", "M1");
		row(YFS_Ship_NodeDBHome.getInstance(), "SHIP_NODE_KEY", "M1", "SHIPNODE_KEY", "M1", "SHIP_NODE", "M1", "IS_MODEL_STORE", "Y");
		row(YFS_RulesDBHome.getInstance(), "RULES_KEY", "CS-M1", "ORGANIZATION_CODE", "M1", "RULE_SET_FIELD_NAME", "STORE_LAYOUT_TYPE", "RULE_SET_VALUE", "NO_LOC");
		answer("listShipNode.S100", "<ShipNodeList TotalNumberOfRecords=\"1\"><ShipNode ShipnodeKey=\"S100\" IsModelStore=\"N\" ModelStoreNo=\"M1\"/></ShipNodeList>");
		YFCPanel w = open("SOPCNW100", STORE);
		assertEquals("SOPCNW101", screen(w));
		steps("btnNext");
		assertEquals("SOPCNW101", screen(w), "no store chosen: the mandatory store keeps the wizard on its first screen");
		// After S100 is chosen, two Nexts and one Back land on SOPStoreDetails. Five more Nexts
		// then reach SOPSummary.
		steps("xml:/Organization/StoreDetails@OrganizationCode=S100", "btnNext", "btnNext", "btnBack");
		assertEquals("SOPStoreDetails", screen(w));
		steps("btnNext", "btnNext", "btnNext", "btnNext", "btnNext");
		assertEquals("SOPSummary", screen(w));
		steps("btnFinish");
		// The first logged onboardStore input carries the chosen store and the calling
		// organization as enterprise. It also carries M1 as model store and ENTRY_MODE as
		// BackroomPickMode, though no input in this test sets that mode.
		YFCElement sent = calls("onboardStore").get(0);
		assertEquals("S100", sent.getAttribute("OrganizationCode"));
		assertEquals("DEFAULT", sent.getAttribute("EnterpriseCode"));
		assertEquals("M1", sent.getChildElement("ShipNode").getAttribute("ModelStoreNo"));
		assertEquals("ENTRY_MODE", sent.getChildElement("Rules").getAttribute("BackroomPickMode"));
		assertEquals("Updates_Done_Successfully", YFCFrame.getDefault().getMessage());
	}

	@Test
	void aFollowerStoreWithoutModelStoreCannotLeaveTheModelStoreScreen() throws Exception {
		// This reply has no TotalNumberOfRecords attribute, unlike the S100 reply.
		answer("listShipNode.S200", "<ShipNodeList><ShipNode ShipnodeKey=\"S200\" IsModelStore=\"N\" ModelStoreNo=\"M1\"/></ShipNodeList>");
		YFCPanel w = open("SOPCNW300", STORE);
		// ModelStoreNo is emptied once the store is loaded. The third Next therefore stays on
		// SOPCNW303 and opens a dialog whose labels include Select_Model_Store.
		steps("xml:/Organization/StoreDetails@OrganizationCode=S200", "btnNext", "btnNext", "xml:/Organization/StoreDetails/ShipNode@ModelStoreNo=", "btnNext");
		assertEquals("SOPCNW303", screen(w));
		assertTrue(dialogs.get(0).contains("Select_Model_Store"), dialogs.toString());
		// Once M2 is typed, Next and Finish go through, and the save sent to
		// modifyFollowerStoreProcesses carries the new model store.
		steps("xml:/Organization/StoreDetails/ShipNode@ModelStoreNo=M2", "btnNext", "btnFinish");
		assertEquals("M2", calls("modifyFollowerStoreProcesses").get(0).getChildElement("ShipNode").getAttribute("ModelStoreNo"));
	}

	@Test
	void loadStoreOkOpensTheFormTheModelNamesAndItsSaveSendsTheStoreRules() throws Exception {
		String in = "<Organization FormToLoad=\"SOPAdjustmentReasons\" NodeSpecific=\"N\"%s><StoreDetails OrganizationCode=\"S100\">"
				+ "<ShipNode/><Rules AdjReasonForPhysicalCount=\"PC1\"/></StoreDetails></Organization>";
		// The %s is filled with nothing here, so there is no SelectedStore and OK only shows the
		// mandatory message.
		open("SOPLoadStore", String.format(in, ""));
		steps("btnOK");
		assertTrue(YFCFrame.getDefault().getMessage().startsWith("Mandatory_ErrorMessage"), YFCFrame.getDefault().getMessage());

		// This time the screen is opened by its behavior class name and SelectedStore is set. OK
		// then loads the form named by FormToLoad for S100.
		open(SOPLoadStoreBehavior.class.getName(), String.format(in, " SelectedStore=\"S100\""));
		steps("btnOK", "xml:/Organization/StoreDetails/Rules@AdjThresholdValue=250", "Save");
		YFCElement saved = calls("modifyModelStoreProcesses").get(0);
		// The saved document's root is StoreDetails rather than Organization. It keeps the Rules
		// value from the input next to the typed threshold.
		assertEquals("StoreDetails|S100", saved.getNodeName() + "|" + saved.getAttribute("OrganizationCode"), "the model's StoreDetails, as a document of its own");
		assertEquals("PC1", saved.getChildElement("Rules").getAttribute("AdjReasonForPhysicalCount"));
		assertEquals("250", saved.getChildElement("Rules").getAttribute("AdjThresholdValue"));
	}

	@Test
	void loadStoreOkWithNoStoreChosenOpensNoStoreForm() throws Exception {
		// With NodeSpecific Y and no store chosen, OK must leave the model without a Node
		// attribute.
		YFCPanel form = open("SOPLoadStore", "<Organization FormToLoad=\"SOPAdjustmentReasons\" NodeSpecific=\"Y\"/>");
		steps("btnOK");
		assertFalse(form.getModel().hasAttribute("Node"));
	}

	@Test
	void syncStoreOkWithTheStoreLeftEmptySendsNoSynch() throws Exception {
		open("SOPSyncStore", "<StoreTasks SelectedStore=\"\"/>");
		steps("btnOK");
		assertTrue(YFCFrame.getDefault().getMessage().startsWith("Mandatory_ErrorMessage"), YFCFrame.getDefault().getMessage());
		assertTrue(calls("synchModelStore").isEmpty());
	}

	@Test
	void calendarRulesSaveWithAWeekWindowAndNotWithoutOne() throws Exception {
		// Three stored rules: the week window starts at 2, and the capacity rule has an empty
		// value.
		answer("getRulesList", "<RulesList><Rules RulesKey=\"R1\" RuleSetFieldName=\"YCD_CALENDAR_MONTHLY_VIEW\" RuleSetValue=\"N\"/>"
				+ "<Rules RulesKey=\"R2\" RuleSetFieldName=\"YCD_CALENDAR_WEEK_WINDOW\" RuleSetValue=\"2\"/>"
				+ "<Rules RulesKey=\"R3\" RuleSetFieldName=\"YCD_CAPACITY_MAX_DAYS\" RuleSetValue=\"\"/></RulesList>");
		open("com.pelmevel.pca.ycd.ui.screens.YCDConfigCalendarViewRulesBehavior", "<RulesList CallingOrganizationCode=\"DEFAULT\"/>");
		// Two saves are made. The one with window 4 is logged, while the one with the window
		// emptied is refused with an Invalid_Entry dialog, which leaves exactly one
		// modifyRulesList call.
		steps("xml:/RulesList@YCD_CALENDAR_WEEK_WINDOW=4", "Save", "xml:/RulesList@YCD_CALENDAR_WEEK_WINDOW=", "Save");
		List<YFCElement> saves = calls("modifyRulesList");
		assertEquals(1, saves.size());
		assertEquals("4", rule(saves.get(0), "YCD_CALENDAR_WEEK_WINDOW"));
		assertTrue(dialogs.get(0).startsWith("Invalid_Entry"), dialogs.toString());
	}

	@Test
	void theDefaultItemSearchRulesCannotBeSavedWhenTheInputSaysSo() throws Exception {
		// With DisableSaveFlag Y, Save sends nothing. The second open lacks the flag, so its save
		// goes through and copies QualifiedTagId from the input onto the first Rules element.
		open("YCDVersionSpecificItemSearchRules", "<RulesList DisableSaveFlag=\"Y\"/>");
		steps("Save");
		assertTrue(calls("modifyRulesList").isEmpty());
		open("YCDVersionSpecificItemSearchRules", "<RulesList QualifiedTagId=\"TAG1\"/>");
		steps("xml:/RulesList@YCD_ITEM_SEARCH_SCREEN=ADVANCED", "Save");
		YFCElement saved = calls("modifyRulesList").get(0);
		assertEquals("ADVANCED", rule(saved, "YCD_ITEM_SEARCH_SCREEN"));
		assertEquals("TAG1", saved.getChildElement("Rules").getAttribute("QualifiedTagId"));
	}

	@Test
	void orderEntryRulesWizardSavesItsRulesAndAssociationsUnlessAShownAssociationLacksItsFunction() throws Exception {
		// the association types and the stored association of the backend's table data; the one missing gets its default row
		answer("listCommonCode", "<CommonCodeList><CommonCode CodeValue=\"XSELL\" CodeShortDescription=\"Cross sell\"/>"
				+ "<CommonCode CodeValue=\"UPSELL\" CodeShortDescription=\"Up sell\"/></CommonCodeList>");
		// Only XSELL has a row, and it shows in the UI with no FUNCTION set yet.
		YFCEntity a1 = row(YFS_Assc_RelationshipDBHome.getInstance(), "ASSC_RELATIONSHIP_KEY", "A1", "ASSOCIATION_TYPE", "XSELL", "SHOW_IN_UI", "Y",
				"RELATIONSHIP_TYPE", "XSELL", "DOCUMENT_TYPE", "0001", "ORGANIZATION_CODE", "DEFAULT"); // listed by the started server's AsscRelationship entity
		String in = "<RulesList CallingOrganizationCode=\"DEFAULT\" DocumentType=\"0001\"/>";
		YFCPanel w = open("YCDOrderEntryRulesWizard", in);
		// Finish is refused while the shown XSELL row lacks a function: the wizard stays on
		// YCD00118, nothing is sent, and a dialog names Cross sell.
		steps("xml:/RulesList@YCD_DISPLAY_TAX_OPTIONS=Y", "btnNext", "btnFinish");
		assertEquals("YCD00118", screen(w));
		assertTrue(calls("modifyOrderEntryRulesDetail").isEmpty());
		assertTrue(dialogs.get(0).contains("Cross sell"), dialogs.toString());

		// Setting FUNCTION to ADD lets the second Finish save, with both rules and two association
		// entries in the saved input.
		a1.set("FUNCTION", "ADD");
		a1.update();
		open("YCDOrderEntryRulesWizard", in);
		steps("xml:/RulesList@YCD_DISPLAY_TAX_OPTIONS=Y", "btnNext", "xml:/RulesList@YCD_SERVICE_RELATIONSHIP=PROVIDED", "btnFinish");
		YFCElement saved = calls("modifyOrderEntryRulesDetail").get(0);
		assertEquals("Y", rule(saved, "YCD_DISPLAY_TAX_OPTIONS"));
		assertEquals("PROVIDED", rule(saved, "YCD_SERVICE_RELATIONSHIP"));
		assertEquals(2, saved.getChildElement("AsscRelationshipList").getChildList("AsscRelationship").size());
	}

	@Test
	void orderHistoryNotesWizardStepsThroughItsEightScreensAndSavesEachSectionsOwnNoteSettings() throws Exception {
		// the hold types and the stored note settings of two events of the backend's table data
		answer("listHoldType", "<HoldTypeList><HoldType HoldType=\"FRAUD\" HoldTypeDescription=\"Fraud hold\"/>"
				+ "<HoldType HoldType=\"CREDIT\" HoldTypeDescription=\"Credit hold\"/></HoldTypeList>");
		// E1 is a hold-added auditor for FRAUD and E2 a hold-resolved auditor for CREDIT. E2 is
		// kept so its note type can be read back after the save.
		row(YFS_Event_AuditorDBHome.getInstance(), "EVENT_AUDITOR_KEY", "E1", "HOLD_TYPE", "FRAUD", "ACTIVE", "Y", "NOTE_TYPE", "N1",
				"TRANSFORMATION_FILE", "h.xsl", "ORGANIZATION_CODE", "DEFAULT", "EVENT_AUDITOR_TYPE", "HOLD_ADDED_EVENT"); // listed by the started server's EventAuditor entity
		YFCEntity e2 = row(YFS_Event_AuditorDBHome.getInstance(), "EVENT_AUDITOR_KEY", "E2", "HOLD_TYPE", "CREDIT", "ACTIVE", "Y", "NOTE_TYPE", "N2",
				"TRANSFORMATION_FILE", "r.xsl", "ORGANIZATION_CODE", "DEFAULT", "EVENT_AUDITOR_TYPE", "HOLD_RESOLVED_EVENT");
		YFCPanel w = open("YCDOrderHistoryNotesWizard", "<RulesList CallingOrganizationCode=\"DEFAULT\" ModifyFlag=\"Y\"/>");
		// The fourth screen edits EventAuditor[1], the first auditor in its list, and the final
		// check shows it is E2's row. The loop then adds four Nexts, reaching YCD00398, the eighth
		// screen.
		steps("btnNext", "btnNext", "btnNext", "xml:/EventAuditorList/EventAuditor[1]@NoteType=N9");
		for (int i = 4; i < 8; i++) steps("btnNext");
		assertEquals("YCD00398", screen(w));
		steps("xml:/RulesList@YCD_SERVICE_TO_LOG_NOTES=LogNotes", "btnFinish");
		YFCElement saved = calls("modifyOrderHistoryNotesDetail").get(0);
		assertEquals("LogNotes", rule(saved, "YCD_SERVICE_TO_LOG_NOTES"));
		// DisplayHoldAdded is expected to hold the FRAUD hold type's description after a ": "
		// prefix.
		assertEquals(": Fraud hold", saved.getAttribute("DisplayHoldAdded"));
		// Every auditor in the resolved section must carry HOLD_RESOLVED_EVENT, so the added and
		// resolved sections do not mix.
		for (YFCElement a : saved.getChildElement("MasterData").getChildElement("EventAuditorResolved").getChildElement("EventAuditorList").getChildren("EventAuditor"))
			assertEquals("HOLD_RESOLVED_EVENT", a.getAttribute("EventAuditorType"));
		// The save reaches the table: E2's NOTE_TYPE is read back by key as N9.
		assertEquals("N9", YFS_Event_AuditorDBHome.getInstance().selectWithPK(null, e2.getPrimaryKey()).get("NOTE_TYPE"));
	}
}
