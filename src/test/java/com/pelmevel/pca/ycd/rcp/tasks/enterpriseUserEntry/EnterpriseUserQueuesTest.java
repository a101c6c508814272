package com.pelmevel.pca.ycd.rcp.tasks.enterpriseUserEntry;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.IActionDelegate;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

/** Enterprise User Entry in the call-center client (a JVM of its own, needs a display): a new user's queue page gives the user two queues and takes one back. */
class EnterpriseUserQueuesTest {
	/**
	 * Package prefix of the task's own actions; each class name is joined to it and put into the
	 * '+'-separated chain given to Ui.callCenter.
	 */
	private static final String A = "com.pelmevel.pca.ycd.rcp.tasks.enterpriseUserEntry.actions.";
	@TempDir Path data;

	/**
	 * Casts the shown page to YRCWizard, so any editor that is not a wizard fails here with a
	 * ClassCastException.
	 */
	private static Composite page() { return ((YRCWizard) YRCDesktopUI.getCurrentPage()).getCurrentPage(); }

	/** Run in the client on the user page: the new user's login, name, e-mail, theme, menu and locale, as the user types and picks them. */
	public static class NewUser implements IActionDelegate {
		public void run(IAction action) {
			Ui.type(page(), "txtLoginid", "eu-ada");
			Ui.type(page(), "txtUsername", "Ada Queue");
			Ui.type(page(), "YCDEnterpriseUserEntryWizardPagetxtEmailID", "ada@example.com");
			Ui.pick(page(), "cmbTheme", "Sky");
			Ui.pick(page(), "cmbMenuId", "Call Center");
			Ui.pick(page(), "cmbLocalecode", "English (United States)");
		}

		public void selectionChanged(IAction action, ISelection selection) { }
	}

	/** Run on the queue page: selects every queue of the named table, as the user does before an arrow. */
	public static class SelectAllQueues implements IActionDelegate {
		/**
		 * SelectFirstUserQueue overrides this, so the same name lookup targets the user's queue
		 * table instead.
		 */
		String table() { return "itemQueues"; }

		public void run(IAction action) {
			Table t = Ui.find(page(), c -> table().equals(c.getData("name")));
			t.selectAll();
		}

		public void selectionChanged(IAction action, ISelection selection) { }
	}

	/** Run on the queue page: selects the first of the user's queues. */
	public static class SelectFirstUserQueue extends SelectAllQueues {
		String table() { return "itemUserQueues"; }

		public void run(IAction action) {
			Table t = Ui.find(page(), c -> table().equals(c.getData("name")));
			// Selects only row 0. The assertion expects EU-Q2 to remain, so after both queues are
			// assigned, the first user row must be EU-Q1.
			t.setSelection(0);
		}
	}

	@Test
	void aNewUserGetsTwoQueuesAndLosesOne() throws Exception {
		// The shipped answers are copied first, so the writes below replace any shipped file with
		// the same name.
		try (java.util.stream.Stream<Path> shipped = Files.list(Path.of("server-data"))) {
			for (Path f : (Iterable<Path>) shipped::iterator) Files.copy(f, data.resolve(f.getFileName()));
		}
		// NewUser picks "Sky" and "Call Center" by these short descriptions, so the descriptions
		// must match exactly.
		Files.writeString(data.resolve("getCommonCodeList.THEME.xml"), "<CommonCodeList><CommonCode CodeValue='sky' CodeShortDescription='Sky'/></CommonCodeList>");
		Files.writeString(data.resolve("getCommonCodeList.MENU_IDENTIFIER.xml"), "<CommonCodeList><CommonCode CodeValue='CC' CodeShortDescription='Call Center'/></CommonCodeList>");
		// UserKey EU-U1 is the key the modifyUserHierarchy request is expected to carry.
		Files.writeString(data.resolve("getUserHierarchy.xml"), "<User UserKey='EU-U1' Loginid='eu-ada' DisplayUserID='eu-ada' Username='Ada Queue' OrganizationKey='DEFAULT'"
				+ " Theme='sky' MenuId='CC' Localecode='en_US_EST' Activateflag='Y'><ContactPersonInfo EMailID='ada@example.com'/></User>");
		Files.writeString(data.resolve("getQueueList.xml"), "<QueueList><Queue QueueKey='EU-Q1' QueueId='RETURNS' QueueDescription='Returns'/>"
				+ "<Queue QueueKey='EU-Q2' QueueId='FRAUD' QueueDescription='Fraud'/></QueueList>");
		Files.writeString(data.resolve("rows.sql"), "");
		// Nested classes are named Outer$Inner, which is the form the chain needs.
		String t = getClass().getName() + "$";
		// The steps run in this order: fill in the user, Next, select all queues, assign, select
		// the first user queue, remove, confirm.
		Ui.callCenter(data, "rows.sql", "YCD_TASK_ENTERPRISE_USER_ENTRY+" + t + "NewUser+" + A + "YCDEnterpriseUserEntryNextAction+" + t + "SelectAllQueues+"
				+ A + "YCDAssignUserQueueAssignAction+" + t + "SelectFirstUserQueue+" + A + "YCDAssignUserQueueRemoveAction+" + A + "YCDEnterpriseUserEntryWizardConfirmAction");
		String log = Files.readString(data.resolve("api-calls.log"));
		int at = log.indexOf(" modifyUserHierarchy\n");
		// indexOf gives -1 when a call is missing, so at > 0 also covers that case. Math.max keeps
		// the failure message's start at 0 or above.
		assertTrue(at > 0 && log.indexOf(" getQueueList\n") < at, log.substring(Math.max(0, log.lastIndexOf("=== ") - 3000)));
		String sent = log.substring(at, log.indexOf("--- answer", at));
		// The whole subscription list is sent with Reset="Y" and holds only the queue that is
		// left.
		assertTrue(sent.contains("UserKey=\"EU-U1\"><QueueSubscriptionList Reset=\"Y\"><QueueSubscription QueueKey=\"EU-Q2\"/></QueueSubscriptionList></User>"), sent);
	}
}
