/*
 * Drives the order history notes wizard, switches on the alert raised section with note type N5
 * and alert.xsl, and checks after Finish that a new auditor row holds them. An existing hold-added
 * row must keep its N1 note type. Rows the test adds are removed afterwards by comparing against
 * the keys taken before it.
 */
package com.pelmevel.pca.sop.ui.screens;

import static com.pelmevel.pca.sop.ui.screens.ConfigScreensTest.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.shared.dbclasses.YFS_Event_AuditorDBHome;
import com.pelmevel.yfc.dblayer.PLTQueryBuilder;
import com.pelmevel.yfc.dblayer.YFCEntity;
import com.pelmevel.yfc.ui.YFCConsole;

/** The order history notes wizard's event sections (alert raised, back-ordered, shipped, appointment), driven as the console start does. */
class OrderHistoryNotesSectionsTest {
	@TempDir Path data;
	/**
	 * Built with each test instance, so it holds the auditor keys present before the test;
	 * removeRowsAddedSince gets it after the test.
	 */
	final List<String> auditors = keys(YFS_Event_AuditorDBHome.getInstance());

	@AfterEach
	void removeAddedRows() { removeRowsAddedSince(YFS_Event_AuditorDBHome.getInstance(), auditors); System.clearProperty("pca.server.data"); }

	@Test
	void alertSectionWithNoStoredRowSwitchedOnWithNoteTypeAndXslFileSavesItsRow() throws Exception {
		YFCConsole.closeDialogs();
		System.setProperty("pca.server.data", data.toString());
		// Written into the folder that pca.server.data names, which is set on the line above.
		Files.writeString(data.resolve("listHoldType.xml"), "<HoldTypeList><HoldType HoldType=\"FRAUD\" HoldTypeDescription=\"Fraud hold\"/></HoldTypeList>");
		// The stored hold-added row; the last assertion checks that the alert section's edits
		// leave its note type at N1.
		YFCEntity hold = row(YFS_Event_AuditorDBHome.getInstance(), "EVENT_AUDITOR_KEY", "E1", "HOLD_TYPE", "FRAUD", "ACTIVE", "Y", "NOTE_TYPE", "N1",
				"TRANSFORMATION_FILE", "h.xsl", "ORGANIZATION_CODE", "DEFAULT", "EVENT_AUDITOR_TYPE", "HOLD_ADDED_EVENT");
		open("YCDOrderHistoryNotesWizard", "<RulesList CallingOrganizationCode=\"DEFAULT\" ModifyFlag=\"Y\"/>");
		// Four Next presses, then the alert section's three fields are set, then three more Next
		// presses and Finish.
		steps("btnNext", "btnNext", "btnNext", "btnNext", "xml:/EventAuditorList/EventAuditor@Active=Y",
				"xml:/EventAuditorList/EventAuditor@NoteType=N5", "xml:/EventAuditorList/EventAuditor@TransformationFile=alert.xsl",
				"btnNext", "btnNext", "btnNext", "btnFinish");
		YFCEntity alert = null;
		// Scans every auditor row with no context and an empty query; if several have TRANID
		// CREATE_EXCEPTION, the last one listed is kept.
		for (Object r : YFS_Event_AuditorDBHome.getInstance().listWithWhere(null, new PLTQueryBuilder(), Integer.MAX_VALUE))
			if ("CREATE_EXCEPTION".equals(((YFCEntity) r).get("TRANID"))) alert = (YFCEntity) r;
		assertNotNull(alert, "the alert raised section's new row");
		assertEquals("N5", alert.get("NOTE_TYPE"));
		assertEquals("alert.xsl", alert.get("TRANSFORMATION_FILE"));
		assertEquals("Y", alert.get("ACTIVE"));
		assertEquals("N1", YFS_Event_AuditorDBHome.getInstance().selectWithPK(null, hold.getPrimaryKey()).get("NOTE_TYPE"));
	}
}
