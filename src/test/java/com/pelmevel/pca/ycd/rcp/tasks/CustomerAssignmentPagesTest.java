/*
 * Drives two customer-assignment wizards inside a real SWT dialog against answer files written to
 * a temporary folder, then checks what they sent by reading back the call log in that folder.
 * inDialog points pca.server.data at the folder, copies the shared sign-in answers, marks the
 * signed-in user as team T1 and loads application data before it builds the wizard. The test's
 * steps then run from a display timer inside the modal dialog's loop, and the wizard shell is
 * closed in every case so open() can return. logged pulls the input blocks of one API out of
 * api-calls.log, and finishCalls undoes the property and the user attribute so later tests do not
 * see them.
 */
package com.pelmevel.pca.ycd.rcp.tasks;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.function.Consumer;
import java.util.function.Function;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.customerAccountManagement.wizardpages.YCDAssignCustomerTeams;
import com.pelmevel.pca.ycd.rcp.tasks.customerAccountManagement.wizards.YCDCustomerAccountManagementWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerUserAssignment.wizardpages.YCDSelectTeamUserWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerUserAssignment.wizards.YCDCustomerUserAssignmentWizard;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** Customer Team Assignment and Customer User Assignment's user page, on answers of the test's own, for the signed-in user of team T1. */
class CustomerAssignmentPagesTest {
	/**
	 * A fresh folder for each test, holding the answer files this test writes and the
	 * api-calls.log it reads back.
	 */
	@TempDir Path data;

	@AfterEach
	void finishCalls() {
		// Pumps events for a second with a condition that never holds, so calls still running when
		// the dialog closed can finish before the property and attribute they read are removed.
		Ui.pumpUntil(() -> false, 1000);
		// The user element is shared and outlives the test, so the team set in inDialog has to be
		// taken off here.
		YRCPlatformUI.getUserElement().removeAttribute("DataSecurityGroupId");
		System.clearProperty("pca.server.data");
	}

	/** The inputs of every call of api in api-calls.log. */
	private String logged(String api) {
		Path log = data.resolve("api-calls.log");
		String s;
		// A missing or unreadable log reads as empty, so logged returns "" before the first call
		// instead of failing.
		try { s = Files.exists(log) ? Files.readString(log) : ""; } catch (java.io.IOException e) { s = ""; }
		StringBuilder out = new StringBuilder();
		// The space before the name and the newline after it make the match exact, so one API name
		// never picks up a longer one that starts or ends with it; each slice runs from the header
		// to the next "--- answer", and searching from i + 1 takes each call once.
		for (int i = s.indexOf(" " + api + "\n--- input\n"); i >= 0; i = s.indexOf(" " + api + "\n--- input\n", i + 1))
			out.append(s, i, s.indexOf("--- answer", i));
		return out.toString();
	}

	/**
	 * Matches on the value stored under the "name" data key rather than on label or position, and
	 * the result is typed by the caller's assignment.
	 */
	private static <T extends Control> T named(Control root, String name) {
		return Ui.find(root, c -> name.equals(c.getData("name")));
	}

	/** Opens the wizard in a dialog, runs the steps in it, then closes it; what the steps throw fails the test. */
	private <W extends YRCWizard> void inDialog(Function<Shell, W> make, Consumer<W> steps) throws Exception {
		// Set before the wizard is built so that every server call it makes reads its answers from
		// this test's folder.
		System.setProperty("pca.server.data", data.toString());
		// The shared sign-in and setup answers come from the project's server-data folder and sit
		// beside the answers each test writes itself.
		for (String f : new String[] { "getUserList.admin.xml", "getOrganizationList.xml", "getOrganizationHierarchy.DEFAULT.xml", "getProperty.yfs.ui.queryTimeout.xml", "getLocaleList.xml" })
			Files.copy(Path.of("server-data", f), data.resolve(f), StandardCopyOption.REPLACE_EXISTING);
		// Set before loadApplicationData so the user is loaded as a member of team T1, the team
		// both tests expect.
		YRCPlatformUI.getUserElement().setAttribute("DataSecurityGroupId", "T1");
		try { // the user's organizations and rules, as at start; the help setup last needs the platform's registry, which a plain test has not
			YCDApplicationContext.getInstance().loadApplicationData();
		} catch (NullPointerException noRegistry) { }
		Shell shell = new Shell(Display.getDefault());
		// A one-element array lets the timer lambda hand a failure back out, because a lambda
		// cannot assign a local variable.
		Throwable[] failed = { null };
		try {
			W w = make.apply(shell);
			// open() below does not return until the wizard shell closes, so the steps must run
			// inside its event loop; the timer queues them 500 ms into that loop.
			Display.getDefault().timerExec(500, () -> {
				// Every Throwable is caught so that none escapes inside the event loop, and the
				// shell is closed in finally so open() returns even when a step fails.
				try { steps.accept(w); } catch (Throwable t) { failed[0] = t; } finally { w.getShell().close(); }
			});
			// Blocks here, running the event loop, until the timer's steps close the wizard shell.
			new YRCDialog(w, 1200, 800, "Flow", null).open();
		} finally {
			// The parent shell is disposed even if building or opening the wizard throws.
			shell.dispose();
		}
		// Rethrown on the test thread once the loop has ended, so JUnit fails the test with the
		// step's error as the cause.
		if (failed[0] != null) throw new AssertionError(failed[0]);
	}

	/** Team Assignment: two of three available teams chosen together go over with Btn_Assign_Arrow, the two assigned before go back with Btn_Remove_Arrow, and Confirm sends each change. */
	@Test
	void teamsChosenTogetherAreAllAssignedAndRemoved() throws Exception {
		// Customer CK1 is the one whose teams are edited; the editor input below names it by
		// CustomerKey.
		Files.writeString(data.resolve("getCustomerDetails.xml"), "<Customer CustomerKey=\"CK1\" CustomerID=\"C1\" OrganizationCode=\"DEFAULT\" CustomerType=\"01\"/>");
		StringBuilder teams = new StringBuilder("<Team TeamKey=\"TK0\" TeamId=\"T1\"><SubTeamList>");
		// Five sub-teams, TK1 to TK5, under the user's team T1, whose own key is TK0.
		for (int t = 1; t <= 5; t++) teams.append("<Team TeamKey=\"TK" + t + "\" TeamId=\"T1" + t + "\" Description=\"Team " + t + "\"/>");
		Files.writeString(data.resolve("getTeamDetails.xml"), teams + "</SubTeamList></Team>");
		// TK1 and TK5 start out assigned, so the available table should show only the other three:
		// TK2, TK3 and TK4.
		Files.writeString(data.resolve("getCustomerAssignmentList.xml"), "<CustomerAssignmentList><CustomerAssignment TeamKey=\"TK1\" CustomerKey=\"CK1\"/>"
				+ "<CustomerAssignment TeamKey=\"TK5\" CustomerKey=\"CK1\"/></CustomerAssignmentList>");
		YRCEditorInput input = new YRCEditorInput(YRCXmlUtils.createFromString("<Customer CustomerKey=\"CK1\" OrganizationCode=\"DEFAULT\"/>").getDocumentElement(), new String[] { "CustomerKey" }, "YCD_TASK_CUSTOMER_TEAM_ASSIGNMENT");
		inDialog(s -> new YCDCustomerAccountManagementWizard(s, 0, input), w -> {
			Table available = named(w, "itemSubTeams"), assigned = named(w, "itemCustomerAssignment");
			// Waits for both tables to fill: five sub-teams less the two assigned gives three
			// available rows.
			assertTrue(Ui.pumpUntil(() -> available.getItemCount() == 3 && assigned.getItemCount() == 2, 5000), "no teams listed");
			YCDAssignCustomerTeams page = (YCDAssignCustomerTeams) w.getCurrentPage();
			available.setSelection(new int[] { 0, 2 }); // Team 2 and Team 4
			// Both selected rows are moved in one action, and the assertions check that both were
			// assigned, not only the first.
			page.getBehavior().assignAction();
			assigned.setSelection(new int[] { 0, 1 }); // Team 1 and Team 5, assigned before
			page.getBehavior().removeAction();
			page.getBehavior().confirmAction();
			// Four manageCustomerAssignment calls are expected, two deletes and two creates; split
			// on the input marker gives one leading piece plus one per call, so 5 pieces means 4
			// calls.
			Ui.pumpUntil(() -> logged("manageCustomerAssignment").split("--- input").length == 5, 5000);
		});
		String save = logged("manageCustomerAssignment");
		// [^>]* cannot cross a tag end, so Operation and TeamKey must sit in the same element in
		// that order; the closing quote in "TK1\"" keeps TK1 from matching a longer key such as
		// TK10.
		for (String t : new String[] { "TK1\"", "TK5\"" }) assertTrue(save.matches("(?s).*Operation=\"Delete\"[^>]*TeamKey=\"" + t + ".*"), t + save);
		for (String t : new String[] { "TK2\"", "TK4\"" }) assertTrue(save.matches("(?s).*Operation=\"Create\"[^>]*TeamKey=\"" + t + ".*"), t + save);
		// TK3 was available but never chosen, so no call may mention it.
		assertFalse(save.contains("TK3"), save);
	}

	/** User Assignment's user page: each name match type combo lists the query types the server gives, and Enter in a field with no user row chosen stays on the page. */
	@Test
	void userPageListsQueryTypesAndStaysWithNoUserChosen() throws Exception {
		// Two string query types, whose descriptions are what each match-type combo is expected to
		// list.
		Files.writeString(data.resolve("getQueryTypeList.xml"), "<QueryTypeList><StringQueryTypes><QueryType QueryType=\"FLIKE\" QueryTypeDesc=\"Starts with\"/>"
				+ "<QueryType QueryType=\"EQ\" QueryTypeDesc=\"Is\"/></StringQueryTypes></QueryTypeList>");
		YCDApplicationContext.getInstance().getCacheManager().removeCachedObject("QryTypeList"); // answered by this test's file, not by another test's
		// An empty UserKey opens the wizard with no user chosen in advance.
		YRCEditorInput input = new YRCEditorInput(YRCXmlUtils.createFromString("<User UserKey=\"\"/>").getDocumentElement(), new String[] { "UserKey" }, "YCD_TASK_CUSTOMER_USER_ASSIGNMENT");
		inDialog(s -> new YCDCustomerUserAssignmentWizard(s, 0, input), w -> {
			// Once getOrganizationList is in the log the page's start-up calls have begun, and the
			// extra half second lets their answers reach the combos.
			assertTrue(Ui.pumpUntil(() -> !logged("getOrganizationList").isEmpty(), 5000));
			Ui.pumpUntil(() -> false, 500);
			// The first name carries the page's prefix and the others do not; named compares the
			// stored name exactly, so each one must be spelled as the control stores it.
			for (String combo : new String[] { "YCDSelectTeamUserWizardPagecmbUserNameQryType", "cmbLoginIDQryType", "cmbFirstNameQryType", "cmbLastNameQryType" })
				assertTrue(java.util.Arrays.asList(((Combo) named(w, combo)).getItems()).containsAll(java.util.List.of("Starts with", "Is")), combo);
			YCDSelectTeamUserWizardPage page = (YCDSelectTeamUserWizardPage) w.getCurrentPage();
			page.getBehavior().selectedUserAction(); // Enter in a search field, no result row chosen
			// assertSame means the wizard must still show the very same page object, not just a
			// page of the same kind.
			assertSame(page, w.getCurrentPage());
		});
	}
}
