/*
 * Opens the user-detail wizard for a store user against canned service answers kept in a temporary
 * directory, then checks the requests the wizard logs and what it shows. The system property
 * points the service layer at that directory before any call is made, and each test writes its
 * group-list answer first, so the wizard finds it during its initial load. The appearance of the
 * api-calls.log file is the sign that the wizard's calls have begun.
 */
package com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.wizardpages.SOPManageUser;
import com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.wizards.SOPManageUsersDetailWizard;
import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** Confirm on a user's page runs the flow's rule (SOPManageUsersDetailWizard.wizard.xml), which saves the user. */
@Timeout(60)
class SOPManageUsersDetailFlowTest {
	/**
	 * A fresh directory per test, so one test's answer files and call log never reach the other.
	 */
	@TempDir Path data;

	@Test
	void confirmSavesTheUserWithTheGroupsAssigned() throws Exception {
		System.setProperty("pca.server.data", data.toString());
		// Only G2 is offered as available, while the user below already holds G1, so a saved
		// request naming G1 can only come from the user's own groups.
		Files.writeString(data.resolve("GetStoreUserGroupList.xml"), "<UserGroupLists><UserGroupList UsergroupKey='G2'><UserGroup UsergroupName='Cashier'/></UserGroupList></UserGroupLists>");
		Path log = data.resolve("api-calls.log");
		Shell shell = new Shell(Display.getDefault());
		try {
			SOPManageUsersDetailWizard wizard = new SOPManageUsersDetailWizard(SOPManageUsersDetailWizard.wizardId, shell,
					YRCXmlUtils.createFromString("<User Loginid='clerk1' UserKey='U1' Activateflag='Y'><UserGroupLists>"
							+ "<UserGroupList UsergroupKey='G1'><UserGroup UsergroupName='Store Staff'/></UserGroupList></UserGroupLists></User>").getDocumentElement(), SWT.NONE);
			// The test fails here if no call is logged within 5000 ms of opening the wizard.
			assertTrue(Ui.pumpUntil(() -> Files.exists(log), 5000));
			Ui.pumpUntil(() -> false, 200);
			wizard.showNextPage(); // Confirm
			Ui.pump();
			// Confirm saves in place: the wizard stays on the user's page instead of moving past
			// it.
			assertTrue(wizard.getCurrentPage() instanceof SOPManageUser);
			String calls = Files.readString(log);
			// The leading space and the trailing newline make the API name match only as a whole
			// entry on its own log line, not inside a longer name.
			assertTrue(calls.contains(" ModifyUserHierarchy\n"), calls);
			// Reset="Y" with G1 shows that the saved group list replaces the user's groups rather
			// than adding to them. The expected text fixes attribute order and quoting exactly, so
			// it depends on how the request is serialized.
			assertTrue(calls.contains("<User Activateflag=\"Y\" Loginid=\"clerk1\"><UserGroupLists Reset=\"Y\"><UserGroupList UsergroupKey=\"G1\">"), calls);
			// The StatusMessage model's Success attribute carries the message key, not the
			// displayed text.
			assertEquals("USRSEC_MU2_Successfully_Changed", ((org.w3c.dom.Element) wizard.getWizardContext().getNamespaceModelMap().get("StatusMessage")).getAttribute("Success"));
		} finally {
			shell.dispose();
		}
	}

	/** Groups the user is in are left out of the available list, also two that stand side by side in the answer. */
	@Test
	void availableGroupsLeaveOutEveryGroupAssigned() throws Exception {
		System.setProperty("pca.server.data", data.toString());
		// Here the answer lists UserGroup elements directly under one UserGroupList, and the user
		// holds G1 and G2, so only G3 should remain.
		Files.writeString(data.resolve("GetStoreUserGroupList.xml"), "<UserGroupList><UserGroup UsergroupKey='G1' UsergroupName='Store Staff'/>"
				+ "<UserGroup UsergroupKey='G2' UsergroupName='Cashier'/><UserGroup UsergroupKey='G3' UsergroupName='Manager'/></UserGroupList>");
		Shell shell = new Shell(Display.getDefault());
		try {
			SOPManageUsersDetailWizard wizard = new SOPManageUsersDetailWizard(SOPManageUsersDetailWizard.wizardId, shell,
					YRCXmlUtils.createFromString("<User Loginid='clerk1' UserKey='U1' Activateflag='Y'><UserGroupLists>"
							+ "<UserGroupList UsergroupKey='G1'><UserGroup UsergroupName='Store Staff'/></UserGroupList>"
							+ "<UserGroupList UsergroupKey='G2'><UserGroup UsergroupName='Cashier'/></UserGroupList></UserGroupLists></User>").getDocumentElement(), SWT.NONE);
			assertTrue(Ui.pumpUntil(() -> Files.exists(data.resolve("api-calls.log")), 5000));
			Ui.pumpUntil(() -> false, 300);
			// The list is found by the name stored in its widget data.
			org.eclipse.swt.widgets.List available = Ui.find(wizard, c -> "listUserGroup2".equals(c.getData("name")));
			assertEquals("[Manager]", java.util.Arrays.toString(available.getItems()));
		} finally {
			shell.dispose();
		}
	}
}
