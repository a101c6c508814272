/*
 * Runs the item association and event auditor configuration APIs through the local API client and
 * the order entry rules manager, then reads the results or stored rows back. Each api call can
 * first set an output template on the shared context under the API's name. Failing calls are
 * checked by the error code taken out of the exception text. Rows stay in the entity tables across
 * tests, so tests that leave rows others would list delete them, and each test keys its data with
 * its own prefix. The entity initializer runs once before any test.
 */
package com.pelmevel.pca.ycd.api;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.interop.japi.YIFServerRunner;
import com.pelmevel.pca.ycd.business.ui.YCDOrderEntryRulesManager;
import com.pelmevel.shared.dbclasses.YFS_Assc_RelationshipDBHome;
import com.pelmevel.shared.dbi.YFS_Assc_Relationship;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.YCPContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;

/** The configuration APIs of YCDApiImpl (item associations, event auditors), run by their API names on the entity tables. */
class YCDConfigApiJobsTest {
	/**
	 * Shared by all tests; a template set on it for an API name stays until another is set for
	 * that name.
	 */
	static final YFSContext CTX = new YFSContext("admin", "test");

	@BeforeAll
	static void entities() throws Exception { YIFServerRunner.run(CTX, "init", "YCDEntityInitializer", YFCDocument.createDocument("Input")); }

	/**
	 * With a null template the context keeps whatever template was last set for that name, so a
	 * later call can inherit an earlier test's template.
	 */
	static YFCElement api(String name, String xml, String template) throws Exception {
		if (template != null) CTX.setApiTemplate(name, YFCDocument.getDocumentFor(template).getDocument());
		// The local API runs in this process, and its DOM output is wrapped back into a
		// YFCDocument.
		Document out = YIFClientFactory.getInstance().getLocalApi().invoke(CTX, name, YFCDocument.getDocumentFor(xml).getDocument());
		return YFCDocument.getDocumentFor(out).getDocumentElement();
	}

	/**
	 * (?s) lets .* span lines, so the whole text collapses to the last ErrorCode="..." value: text
	 * ending ErrorCode="YCD00049" gives YCD00049. Text without ErrorCode comes back unchanged.
	 */
	static String code(Exception e) { return e.toString().replaceAll("(?s).*ErrorCode=\"(\\w+)\".*", "$1"); }

	@Test
	void associationsShownInTheUiAreCreatedWhenTheyCanBeUsed() throws Exception {
		String tmpl = "<AsscRelationshipList><AsscRelationship AsscRelationshipKey=\"\" AssociationType=\"\" Function=\"\"/></AsscRelationshipList>";
		String a = "<AsscRelationship EnterpriseCode=\"AR-E\" AssociationType=\"%s\" ShowInUI=\"%s\" Function=\"%s\" RelationshipType=\"%s\"/>";
		// Three entries: AR-UP shown with a function and a type, AR-HIDDEN not shown and with
		// neither, AR-X shown with both; only the two shown entries are expected back.
		YFCElement out = api("manageAssociationRelationship", "<AsscRelationshipList>" + String.format(a, "AR-UP", "Y", "REPLACE", "SUBST")
				+ String.format(a, "AR-HIDDEN", "N", "", "") + String.format(a, "AR-X", "Y", "CROSS", "ACCESSORY") + "</AsscRelationshipList>", tmpl);
		assertEquals(2, out.getChildNodes().getLength());
		assertEquals("AR-UP", out.getChildElement("AsscRelationship").getAttribute("AssociationType"));
		// Listing the enterprise's rows also gives 2, so the hidden entry was never stored.
		YFCElement list = api("getAssociationRelationshipList", "<AsscRelationship EnterpriseCode=\"AR-E\"/>", tmpl);
		assertEquals(2, list.getChildNodes().getLength());
		// Shown in the UI with a function but an empty RelationshipType fails with YCD00049; no
		// template is passed, so the one set above stays.
		assertEquals("YCD00049", code(assertThrows(Exception.class, () -> api("manageAssociationRelationship",
				"<AsscRelationshipList>" + String.format(a, "AR-Y", "Y", "REPLACE", "") + "</AsscRelationshipList>", null))));
		// An entry with only an AssociationType and no enterprise fails with YCD00050.
		assertEquals("YCD00050", code(assertThrows(Exception.class, () -> api("manageAssociationRelationship",
				"<AsscRelationshipList><AsscRelationship AssociationType=\"T\"/></AsscRelationshipList>", null))));
	}

	@Test
	void activeEventAuditorsNeedANoteAndInactiveEmptyOnesAreSkipped() throws Exception {
		String tmpl = "<EventAuditorList><EventAuditor EventAuditorKey=\"\" NoteType=\"\" EventAuditorType=\"\"/></EventAuditorList>";
		String ea = "<EventAuditor OrganizationCode=\"EA-E\" EventAuditorType=\"%s\" NoteType=\"%s\" TransformationFile=\"%s\" Active=\"%s\"/>";
		// One active auditor with a note type and a file, and one inactive auditor with everything
		// empty; only the first is saved.
		YFCElement out = api("manageEventAuditor", "<EventAuditorList>" + String.format(ea, "HOLD_ADDED_EVENT", "HOLD", "hold.xsl", "Y")
				+ String.format(ea, "HOLD_RESOLVED_EVENT", "", "", "N") + "</EventAuditorList>", tmpl);
		assertEquals(1, out.getChildNodes().getLength());
		YFCElement list = api("getEventAuditorList", "<EventAuditor OrganizationCode=\"EA-E\"/>", tmpl);
		assertEquals(1, list.getChildNodes().getLength());
		// The stored note type comes back through the template's NoteType attribute.
		assertEquals("HOLD", list.getChildElement("EventAuditor").getAttribute("NoteType"));
		// Active with a transformation file but no NoteType fails with YCD00054.
		assertEquals("YCD00054", code(assertThrows(Exception.class, () -> api("manageEventAuditor",
				"<EventAuditorList>" + String.format(ea, "X", "", "x.xsl", "Y") + "</EventAuditorList>", tmpl))));
		// A Delete action that names no auditor fails with YCD00062.
		assertEquals("YCD00062", code(assertThrows(Exception.class, () -> api("manageEventAuditor",
				"<EventAuditorList><EventAuditor Action=\"Delete\"/></EventAuditorList>", tmpl))));
	}

	@Test
	void theRulesManagerCreatesAnAssociationOfTheCallingOrganizationAndModifiesItsRow() throws Exception {
		// The first %s takes the row key, empty for ADD, and the second the function.
		String row = "<AsscRelationshipList><AsscRelationship CallingOrganizationCode=\"MR-O\" AsscRelationshipKey=\"%s\" AssociationType=\"MR-A\""
				+ " ShowInUI=\"Y\" Function=\"%s\" RelationshipType=\"CROSS\"/></AsscRelationshipList>";
		YCDOrderEntryRulesManager rules = new YCDOrderEntryRulesManager();
		YCPContext ctx = new YCPContext("admin", "test");
		// The ADD call returns the new row's generated key, which the REPLACE call below uses to
		// modify that same row.
		String key = rules.modifyAssocRelationshipList(YFCDocument.getDocumentFor(String.format(row, "", "ADD")).getDocumentElement(), ctx)
				.getDocumentElement().getChildElement("AsscRelationship").getAttribute("AsscRelationshipKey");
		rules.modifyAssocRelationshipList(YFCDocument.getDocumentFor(String.format(row, key, "REPLACE")).getDocumentElement(), ctx);
		YFS_Assc_Relationship stored = YFS_Assc_RelationshipDBHome.getInstance().selectWithPK(CTX, key);
		// Deleted before the asserts, so the row is gone whether or not they pass.
		stored.delete(); // other tests list every relationship row
		assertEquals("REPLACE", stored.getFunction());
		// The stored ORGANIZATION_CODE comes from CallingOrganizationCode in the input.
		assertEquals("MR-O", stored.get("ORGANIZATION_CODE"));
	}

	@Test
	void aSecondOrganizationListsAndSavesOnlyItsOwnAssociations(@TempDir Path data) throws Exception {
		// The listCommonCode answer offers association type OA-X, the type both rows below use.
		Files.writeString(data.resolve("listCommonCode.xml"), "<CommonCodeList><CommonCode CodeValue=\"OA-X\" CodeShortDescription=\"X\"/></CommonCodeList>");
		// Set by hand, because this test takes its folder as a parameter; the finally block
		// restores it.
		String before = System.setProperty("pca.server.data", data.toString());
		YFS_Assc_Relationship[] rows = new YFS_Assc_Relationship[2];
		String[] orgs = { "DEFAULT", "OA-O2" };
		// Row OA-0 belongs to DEFAULT and OA-1 to OA-O2; every other column is the same.
		for (int i = 0; i < 2; i++) {
			rows[i] = YFS_Assc_RelationshipDBHome.getInstance().newEntity(CTX);
			for (String[] cv : new String[][] { { "ASSC_RELATIONSHIP_KEY", "OA-" + i }, { "ORGANIZATION_CODE", orgs[i] }, { "ASSOCIATION_TYPE", "OA-X" },
					{ "FUNCTION", "CROSS" }, { "RELATIONSHIP_TYPE", "OPTION" }, { "DOCUMENT_TYPE", "0001" }, { "SHOW_IN_UI", "Y" } }) rows[i].set(cv[0], cv[1]);
			rows[i].insert();
		}
		try { // the wizard's list of the calling organization, and its Finish with what was typed there
			YCDOrderEntryRulesManager rules = new YCDOrderEntryRulesManager();
			YCPContext ctx = new YCPContext("admin", "test");
			YFCElement list = rules.getTableData(YFCDocument.getDocumentFor("<RulesList CallingOrganizationCode=\"OA-O2\" DocumentType=\"0001\"/>"), ctx).getDocumentElement();
			// Asking as OA-O2 lists only OA-1, not the DEFAULT row.
			assertEquals(1, list.getChildList("AsscRelationship").size());
			list.getChildElement("AsscRelationship").setAttribute("Function", "REPLACE");
			// The edited list is saved back; the checks below show that only OA-O2's row changed.
			rules.modifyAssocRelationshipList(list, ctx);
			YFS_Assc_Relationship other = YFS_Assc_RelationshipDBHome.getInstance().selectWithPK(CTX, "OA-0"), own = YFS_Assc_RelationshipDBHome.getInstance().selectWithPK(CTX, "OA-1");
			assertEquals("DEFAULT", other.get("ORGANIZATION_CODE"));
			assertEquals("CROSS", other.getFunction());
			assertEquals("OA-O2", own.get("ORGANIZATION_CODE"));
			assertEquals("REPLACE", own.getFunction());
		} finally { // other tests list every relationship row
			// Runs even when an assert fails, removing both rows and restoring the property.
			for (YFS_Assc_Relationship r : rows) r.delete();
			if (before == null) System.clearProperty("pca.server.data"); else System.setProperty("pca.server.data", before);
		}
	}

	@Test
	void aWizardsAuditorIsSavedWithTheWizardAsItsType() throws Exception {
		String tmpl = "<EventAuditorList><EventAuditor EventAuditorKey=\"\" EventAuditorType=\"\"/></EventAuditorList>";
		// No EventAuditorType is given; the row is expected to take the WizardID as its type.
		api("manageEventAuditor", "<EventAuditorList><EventAuditor OrganizationCode=\"EW-E\" WizardID=\"EW-WIZ\" ApplicationCode=\"YCD\""
				+ " NoteType=\"GENERAL\" NoteText=\"changed\" Active=\"Y\"/></EventAuditorList>", tmpl);
		YFCElement list = api("getEventAuditorList", "<EventAuditor OrganizationCode=\"EW-E\"/>", tmpl);
		assertEquals("EW-WIZ", list.getChildElement("EventAuditor").getAttribute("EventAuditorType"));
	}
}
