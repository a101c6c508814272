/*
 * Runs the team-creation, self-assignment and user-assignment wizards in a real SWT dialog against
 * answer files written to a temporary folder, and checks the save calls they make by reading back
 * api-calls.log. inDialog sets the server-data property, copies shared answers, and writes a
 * two-team list plus two customers of team TK1. It then marks the signed-in user as team T1, loads
 * application data, starts answerMessages and queues the test's steps on a display timer before
 * opening the modal dialog. answerMessages keeps pressing the default button of any other shell
 * and records its title and labels in dialogs, which the tests then require to be empty.
 * finishCalls stops that polling and undoes the property and the user attribute.
 */
package com.pelmevel.pca.ycd.rcp.tasks;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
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
import com.pelmevel.pca.ycd.rcp.tasks.customerSelfAssignment.wizards.YCDCustomerSelfAssignmentWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerTeamCreation.wizards.YCDCustomerTeamCreationWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerUserAssignment.wizards.YCDCustomerUserAssignmentWizard;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** Customer Team Creation and Customer Self Assignment, as their related tasks open them, on answers of the test's own: each reaches its save with what the user typed and chose. */
class CustomerTeamAndAssignmentTest {
	/**
	 * A fresh folder for each test, holding the answer files and the call log.
	 */
	@TempDir Path data;
	/**
	 * Titles and label texts of every message shell that was answered; an empty list means no
	 * message appeared.
	 */
	private final List<String> dialogs = new ArrayList<>();
	/**
	 * Cleared in finishCalls, which ends the self-requeuing answerMessages timer so that it does
	 * not keep running into later tests.
	 */
	private boolean answering = true;

	@AfterEach
	void finishCalls() {
		// Lets calls still running after the dialog closed finish before the polling stops and the
		// property is cleared.
		Ui.pumpUntil(() -> false, 1000);
		answering = false;
		YRCPlatformUI.getUserElement().removeAttribute("DataSecurityGroupId");
		System.clearProperty("pca.server.data");
	}

	/** The inputs of every call of api in api-calls.log. */
	private String logged(String api) {
		Path log = data.resolve("api-calls.log");
		String s;
		try { s = Files.exists(log) ? Files.readString(log) : ""; } catch (java.io.IOException e) { s = ""; }
		StringBuilder out = new StringBuilder();
		// The space before and the newline after the name make the match exact; each slice runs
		// from the call's header to its "--- answer", and searching from i + 1 takes each call
		// once.
		for (int i = s.indexOf(" " + api + "\n--- input\n"); i >= 0; i = s.indexOf(" " + api + "\n--- input\n", i + 1))
			out.append(s, i, s.indexOf("--- answer", i));
		return out.toString();
	}

	/**
	 * True once at least one call of api has been logged.
	 */
	private boolean sent(String api) {
		return !logged(api).isEmpty();
	}

	/** Opens the wizard in a dialog for the signed-in user of team T1 (the team list's first, East Team), runs the steps in it, then closes it. */
	private <W extends YRCWizard> void inDialog(Function<Shell, W> make, Consumer<W> steps) throws Exception {
		// Set before the wizard is built, so all of its calls read from this folder.
		System.setProperty("pca.server.data", data.toString());
		for (String f : new String[] { "getUserList.admin.xml", "getOrganizationList.xml", "getOrganizationHierarchy.DEFAULT.xml", "getProperty.yfs.ui.queryTimeout.xml",
				"getLocaleList.xml", "getDocTypeDeterminationList.xml", "getRuleDetails.YCD_DEFAULT_CUST_SRCH.xml", "getRuleDetails.YCD_DISP_CUST_SRCH_TYPE.xml" })
			Files.copy(Path.of("server-data", f), data.resolve(f), StandardCopyOption.REPLACE_EXISTING);
		// TK1 is T1, East Team, and TK2 is T2, West Team; team creation's parent combo is expected
		// to show both, and picking East Team is expected to save ParentTeamKey TK1.
		Files.writeString(data.resolve("getTeamList.xml"), "<TeamList><Team TeamKey=\"TK1\" TeamId=\"T1\" Description=\"East Team\" OrganizationCode=\"DEFAULT\"/>"
				+ "<Team TeamKey=\"TK2\" TeamId=\"T2\" Description=\"West Team\" OrganizationCode=\"DEFAULT\"/></TeamList>");
		// Two customers of team TK1 whose day phones both start with 555, so the self-assignment
		// search for 555 should list both.
		Files.writeString(data.resolve("getCustomerList.xml"), "<CustomerList>"
				+ "<Customer CustomerKey=\"CK1\" CustomerID=\"C1\" CustomerType=\"02\"><CustomerContactList><CustomerContact FirstName=\"Ada\" LastName=\"Lamb\" DayPhone=\"5550101\"/></CustomerContactList>"
				+ "<CustomerAssignmentList><CustomerAssignment TeamKey=\"TK1\"/></CustomerAssignmentList></Customer>"
				+ "<Customer CustomerKey=\"CK2\" CustomerID=\"C2\" CustomerType=\"02\"><CustomerContactList><CustomerContact FirstName=\"Ben\" LastName=\"Moss\" DayPhone=\"5550102\"/></CustomerContactList>"
				+ "<CustomerAssignmentList><CustomerAssignment TeamKey=\"TK1\"/></CustomerAssignmentList></Customer></CustomerList>");
		// No existing assignments, so each customer chosen should be saved as a Create.
		Files.writeString(data.resolve("getCustomerAssignmentList.xml"), "<CustomerAssignmentList/>");
		YRCPlatformUI.getUserElement().setAttribute("DataSecurityGroupId", "T1"); // as getUserList.<login>.xml gives it at sign-in (the user is read once a run)
		try { // the user's organizations, rules and team (getTeamList), as at start; the help setup last needs the platform's registry, which a plain test has not
			YCDApplicationContext.getInstance().loadApplicationData();
		} catch (NullPointerException noRegistry) { }
		Shell shell = new Shell(Display.getDefault());
		try {
			// Started before the wizard is built, so a message the wizard opens while starting is
			// answered too.
			answerMessages(shell);
			W w = make.apply(shell);
			// Steps run inside the modal loop 500 ms after it starts, and closing the wizard shell
			// in finally lets open() return even when a step throws.
			Display.getDefault().timerExec(500, () -> {
				try { steps.accept(w); } finally { w.getShell().close(); }
			});
			new YRCDialog(w, 1200, 800, "Flow", null).open();
		} finally {
			shell.dispose();
		}
	}

	/** Messages on the way are answered with their default button and kept in dialogs. */
	private void answerMessages(Shell host) {
		// Runs every 300 ms by queuing itself again at the end, until answering is false.
		Display.getDefault().timerExec(300, () -> {
			if (!answering) return;
			for (Shell s : Display.getDefault().getShells())
				if (s != host && !"Flow".equals(s.getText()) && s.getDefaultButton() != null) {
					dialogs.add(s.getText());
					// Ui.find is used only to walk the tree: the predicate collects label texts
					// and returns false, so every control is visited.
					Ui.find(s, c -> { if (c instanceof org.eclipse.swt.widgets.Label) dialogs.add(((org.eclipse.swt.widgets.Label) c).getText()); return false; });
					// Pressing the default button is the answer; it dismisses the message so the
					// flow can go on.
					Ui.select(s.getDefaultButton());
				}
			answerMessages(host);
		});
	}

	/**
	 * Returns a plain Control, so callers cast it to the widget type they need.
	 */
	private static Control named(Control root, String name) {
		return Ui.find(root, c -> name.equals(c.getData("name")));
	}

	/** Team Creation: with the single organization its first call hides the Organization field, so Team_Id, Description and Parent_Team typed and chosen, Btn_Confirm sends manageTeam with them. */
	@Test
	void teamCreationConfirmSendsManageTeam() throws Exception {
		// This input carries no TeamKey, unlike the edit test below, which names TK1.
		YRCEditorInput input = new YRCEditorInput(YRCXmlUtils.createFromString("<Api teamCreate=\"Y\"/>").getDocumentElement(), new String[] { "teamCreate" }, "YCD_TASK_CUSTOMER_TEAM_CREATION");
		inDialog(s -> new YCDCustomerTeamCreationWizard(s, 0, input), w -> {
			// Two items in the parent combo means both teams of getTeamList are loaded; a logged
			// getOrganizationList shows that the organization lookup has run.
			assertTrue(Ui.pumpUntil(() -> ((Combo) named(w, "cmbParentGroupKey")).getItemCount() == 2 && sent("getOrganizationList"), 5000), "no parent teams or organizations");
			// An extra half second for answers that are still being applied after the condition
			// holds.
			Ui.pumpUntil(() -> false, 500);
			Ui.type(w, "txtTeamId", "T3");
			Ui.type(w, "txtDescription", "North Team");
			// Chosen by its label; the save is expected to carry the team's key, TK1.
			Ui.pick(w, "cmbParentGroupKey", "East Team");
			Ui.select(named(w, "YCDCustomerTeamCreationbttnConfirm"));
			// The result is ignored: a timeout shows up in the assertions below as an empty save.
			Ui.pumpUntil(() -> sent("manageTeam"), 5000);
		});
		String save = logged("manageTeam");
		// Any message answered on the way, such as a validation error, fails the test, and its
		// text is printed.
		assertTrue(dialogs.isEmpty(), dialogs.toString());
		// OrganizationCode DEFAULT is not typed by the test; it has to come from the single
		// organization.
		assertTrue(save.contains("TeamId=\"T3\"") && save.contains("Description=\"North Team\"") && save.contains("ParentTeamKey=\"TK1\"") && save.contains("OrganizationCode=\"DEFAULT\""), save);
	}

	/** Team Creation on team T1, whose access modes the page does not show: Btn_Confirm sends manageTeam with the modes getTeamList gives the team, not the defaults. */
	@Test
	void teamEditConfirmKeepsTheTeamsAccessModes() throws Exception {
		// TeamKey TK1 opens the existing East Team.
		YRCEditorInput input = new YRCEditorInput(YRCXmlUtils.createFromString("<Team TeamKey=\"TK1\"/>").getDocumentElement(), new String[] { "TeamKey" }, "YCD_TASK_CUSTOMER_TEAM_CREATION");
		// getTeamList is rewritten inside make, after inDialog has written its plain version and
		// loaded application data, so the wizard's own call sees TK1 with access modes; the lambda
		// cannot throw IOException, hence the unchecked wrap.
		inDialog(s -> {
			try {
				Files.writeString(data.resolve("getTeamList.xml"), "<TeamList><Team TeamKey=\"TK1\" TeamId=\"T1\" Description=\"East Team\" OrganizationCode=\"DEFAULT\" ParentTeamKey=\"TK2\" CustomerAccessMode=\"01\""
						+ " EnterpriseAccessMode=\"20\" DocumentTypeAccessMode=\"20\" ShipNodeAccessMode=\"02\"/>"
						+ "<Team TeamKey=\"TK2\" TeamId=\"T2\" Description=\"West Team\" OrganizationCode=\"DEFAULT\"/></TeamList>");
			} catch (java.io.IOException e) {
				throw new java.io.UncheckedIOException(e);
			}
			return new YCDCustomerTeamCreationWizard(s, 0, input);
		}, w -> {
			// A logged getCustomerAssignmentList shows that the page's loading has begun.
			assertTrue(Ui.pumpUntil(() -> sent("getCustomerAssignmentList"), 5000));
			Ui.pumpUntil(() -> false, 500);
			// Confirm is pressed with nothing changed on the page.
			Ui.select(named(w, "YCDCustomerTeamCreationbttnConfirm"));
			Ui.pumpUntil(() -> sent("manageTeam"), 5000);
		});
		String save = logged("manageTeam");
		assertTrue(dialogs.isEmpty(), dialogs.toString());
		// The three modes the page does not show must go back as 20, 20 and 02, as the team's row
		// gave them.
		assertTrue(save.contains("EnterpriseAccessMode=\"20\"") && save.contains("DocumentTypeAccessMode=\"20\"") && save.contains("ShipNodeAccessMode=\"02\""), save);
	}

	/** Self Assignment: Btn_Search with a phone lists the two customers of the user's team, Btn_Assign_Arrow assigns both chosen, and Btn_Confirm saves each for the signed-in user. */
	@Test
	void selfAssignmentSearchesAssignsAndSaves() throws Exception {
		// UserKey admin is the signed-in user, whose UserId each save is expected to carry.
		YRCEditorInput input = new YRCEditorInput(YRCXmlUtils.createFromString("<User UserKey=\"admin\"/>").getDocumentElement(), new String[] { "UserKey" }, "YCD_TASK_CUSTOMER_SELF_ASSIGNMENT");
		inDialog(s -> new YCDCustomerSelfAssignmentWizard(s, 0, input), w -> {
			assertTrue(Ui.pumpUntil(() -> sent("getCustomerAssignmentList"), 5000));
			Ui.pumpUntil(() -> false, 500);
			// 555 starts the day phone of both customers.
			Ui.type(w, "txtDayPhone", "555");
			Ui.select(named(w, "btnSearch"));
			Table found = (Table) named(w, "tblConsumerCustomer");
			// Both CK1 and CK2 should be listed; on failure the message shows the search input
			// that was sent.
			assertTrue(Ui.pumpUntil(() -> found.getItemCount() == 2, 5000), "no customers listed: " + logged("getCustomerList"));
			found.selectAll();
			Ui.select(found); // the selection's event, as a user's click gives (the assign button checks the team of those chosen)
			// Checked before clicking, so a disabled button fails here with a clear message
			// instead of at a later step.
			assertTrue(named(w, "btnAssign").isEnabled());
			Ui.select(named(w, "btnAssign"));
			Ui.select(named(w, "btnConfirm"));
			// Waits only for CK2; the assertion below checks CK1 as well.
			Ui.pumpUntil(() -> logged("manageCustomerAssignment").contains("CK2"), 5000);
		});
		String save = logged("manageCustomerAssignment");
		assertTrue(dialogs.isEmpty(), dialogs.toString());
		// For each customer, [^>]* keeps CustomerKey, Operation and UserId in that order inside
		// one element.
		assertTrue(save.matches("(?s).*CustomerKey=\"CK1\"[^>]*Operation=\"Create\"[^>]*UserId=\"admin\".*") && save.matches("(?s).*CustomerKey=\"CK2\"[^>]*Operation=\"Create\"[^>]*UserId=\"admin\".*"), save);
		// The phone reaches the search exactly as typed.
		assertTrue(logged("getCustomerList").contains("DayPhone=\"555\""), logged("getCustomerList"));
	}

	/** User Assignment: a CS_User_ID typed and Btn_Search send getUserList with that login and the user's team, and the two users answered are listed. */
	@Test
	void userAssignmentSearchSendsTheLoginTyped() throws Exception {
		// Two users of team T1 whose logins both start with "an".
		Files.writeString(data.resolve("getUserList.xml"), "<UserList><User Loginid=\"ann\" DisplayUserID=\"ann\" Username=\"Ann\" DataSecurityGroupId=\"T1\"/>"
				+ "<User Loginid=\"andy\" DisplayUserID=\"andy\" Username=\"Andy\" DataSecurityGroupId=\"T1\"/></UserList>");
		YRCEditorInput input = new YRCEditorInput(YRCXmlUtils.createFromString("<User UserKey=\"\"/>").getDocumentElement(), new String[] { "UserKey" }, "YCD_TASK_CUSTOMER_USER_ASSIGNMENT");
		inDialog(s -> new YCDCustomerUserAssignmentWizard(s, 0, input), w -> {
			assertTrue(Ui.pumpUntil(() -> sent("getOrganizationList"), 5000));
			Ui.pumpUntil(() -> false, 500);
			// The login field's stored name carries the page's prefix.
			Ui.type(w, "YCDSelectTeamUserWizardPagetxtLoginid", "an");
			Ui.select(named(w, "btnSearch"));
			// Both users in the answer file must appear; on failure the message shows the search
			// input that was sent.
			assertTrue(Ui.pumpUntil(() -> ((Table) named(w, "tblResults")).getItemCount() == 2, 5000), "no users listed: " + logged("getUserList"));
		});
		assertTrue(dialogs.isEmpty(), dialogs.toString());
		// The search must carry team T1, the login "an" and FLIKE as the login's query type, which
		// the test itself never set.
		assertTrue(logged("getUserList").matches("(?s).*<User [^>]*DataSecurityGroupId=\"T1\"[^>]*Loginid=\"an\"[^>]*LoginidQryType=\"FLIKE\".*"), logged("getUserList"));
	}
}
