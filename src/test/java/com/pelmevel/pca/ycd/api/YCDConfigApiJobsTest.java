package com.pelmevel.pca.ycd.api;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.interop.japi.YIFServerRunner;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;

/** The configuration APIs of YCDApiImpl (item associations, event auditors), run by their API names on the entity tables. */
class YCDConfigApiJobsTest {
	static final YFSContext CTX = new YFSContext("admin", "test");

	@BeforeAll
	static void entities() throws Exception { YIFServerRunner.run(CTX, "init", "YCDEntityInitializer", YFCDocument.createDocument("Input")); }

	static YFCElement api(String name, String xml, String template) throws Exception {
		if (template != null) CTX.setApiTemplate(name, YFCDocument.getDocumentFor(template).getDocument());
		Document out = YIFClientFactory.getInstance().getLocalApi().invoke(CTX, name, YFCDocument.getDocumentFor(xml).getDocument());
		return YFCDocument.getDocumentFor(out).getDocumentElement();
	}

	static String code(Exception e) { return e.toString().replaceAll("(?s).*ErrorCode=\"(\\w+)\".*", "$1"); }

	@Test
	void associationsShownInTheUiAreCreatedWhenTheyCanBeUsed() throws Exception {
		String tmpl = "<AsscRelationshipList><AsscRelationship AsscRelationshipKey=\"\" AssociationType=\"\" Function=\"\"/></AsscRelationshipList>";
		String a = "<AsscRelationship EnterpriseCode=\"AR-E\" AssociationType=\"%s\" ShowInUI=\"%s\" Function=\"%s\" RelationshipType=\"%s\"/>";
		YFCElement out = api("manageAssociationRelationship", "<AsscRelationshipList>" + String.format(a, "AR-UP", "Y", "REPLACE", "SUBST")
				+ String.format(a, "AR-HIDDEN", "N", "", "") + String.format(a, "AR-X", "Y", "CROSS", "ACCESSORY") + "</AsscRelationshipList>", tmpl);
		assertEquals(2, out.getChildNodes().getLength());
		assertEquals("AR-UP", out.getChildElement("AsscRelationship").getAttribute("AssociationType"));
		YFCElement list = api("getAssociationRelationshipList", "<AsscRelationship EnterpriseCode=\"AR-E\"/>", tmpl);
		assertEquals(2, list.getChildNodes().getLength());
		assertEquals("YCD00049", code(assertThrows(Exception.class, () -> api("manageAssociationRelationship",
				"<AsscRelationshipList>" + String.format(a, "AR-Y", "Y", "REPLACE", "") + "</AsscRelationshipList>", null))));
		assertEquals("YCD00050", code(assertThrows(Exception.class, () -> api("manageAssociationRelationship",
				"<AsscRelationshipList><AsscRelationship AssociationType=\"T\"/></AsscRelationshipList>", null))));
	}

	@Test
	void activeEventAuditorsNeedANoteAndInactiveEmptyOnesAreSkipped() throws Exception {
		String tmpl = "<EventAuditorList><EventAuditor EventAuditorKey=\"\" NoteType=\"\" EventAuditorType=\"\"/></EventAuditorList>";
		String ea = "<EventAuditor OrganizationCode=\"EA-E\" EventAuditorType=\"%s\" NoteType=\"%s\" TransformationFile=\"%s\" Active=\"%s\"/>";
		YFCElement out = api("manageEventAuditor", "<EventAuditorList>" + String.format(ea, "HOLD_ADDED_EVENT", "HOLD", "hold.xsl", "Y")
				+ String.format(ea, "HOLD_RESOLVED_EVENT", "", "", "N") + "</EventAuditorList>", tmpl);
		assertEquals(1, out.getChildNodes().getLength());
		YFCElement list = api("getEventAuditorList", "<EventAuditor OrganizationCode=\"EA-E\"/>", tmpl);
		assertEquals(1, list.getChildNodes().getLength());
		assertEquals("HOLD", list.getChildElement("EventAuditor").getAttribute("NoteType"));
		assertEquals("YCD00054", code(assertThrows(Exception.class, () -> api("manageEventAuditor",
				"<EventAuditorList>" + String.format(ea, "X", "", "x.xsl", "Y") + "</EventAuditorList>", tmpl))));
		assertEquals("YCD00062", code(assertThrows(Exception.class, () -> api("manageEventAuditor",
				"<EventAuditorList><EventAuditor Action=\"Delete\"/></EventAuditorList>", tmpl))));
	}
}
