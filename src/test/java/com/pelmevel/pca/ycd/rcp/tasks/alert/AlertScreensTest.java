package com.pelmevel.pca.ycd.rcp.tasks.alert;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.alert.screens.SquareShell;
import com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDAlertDetailsComposite;
import com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDAlertDetails_FTC_NOTICE;
import com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDAlertDetails_PRICE_MATCH;
import com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDAlertList;
import com.pelmevel.pca.ycd.rcp.tasks.alert.util.YCDAlertEditorInput;
import com.pelmevel.pca.ycd.rcp.tasks.alertDetail.wizardpages.YCDAlertDetailPage1;
import com.pelmevel.pca.ycd.rcp.tasks.alertDetail.wizards.YCDAlertDetailWizard;
import com.pelmevel.pca.ycd.rcp.tasks.alertPopUp.YCDAlertPopUpHandler;
import com.pelmevel.yfc.rcp.YRCJobData;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** The call center's alert screens: an alert's details, the alert lists and the editors they open. */
class AlertScreensTest {
	@TempDir Path data;
	private Shell shell;

	@BeforeEach
	void open() throws Exception {
		System.setProperty("pca.server.data", data.toString());
		try (java.util.stream.Stream<Path> shipped = Files.list(Path.of("server-data"))) {
			for (Path f : (Iterable<Path>) shipped::iterator) if (f.toString().endsWith(".xml")) Files.copy(f, data.resolve(f.getFileName()));
		}
		shell = new Shell(Display.getDefault());
		shell.setSize(1000, 700);
		shell.setLayout(new org.eclipse.swt.layout.FillLayout());
	}

	@AfterEach
	void close() {
		shell.dispose();
		YCDApplicationContext.getInstance().getCacheManager().removeCachedObject("Uom");
		System.clearProperty("pca.server.data");
	}

	private static Element xml(String s) { return YRCXmlUtils.createFromString(s).getDocumentElement(); }

	/** The user's organizations and rules, as at start; the help setup last needs the platform's registry, which a plain test has not. */
	private static void signIn() {
		try {
			YCDApplicationContext.getInstance().loadApplicationData();
		} catch (NullPointerException noRegistry) { }
		Ui.pump();
	}

	private String log() {
		try { return Files.readString(data.resolve("api-calls.log")); } catch (java.io.IOException e) { return ""; }
	}

	/** The input the log shows sent with the api's last call. */
	private String sent(String api) {
		String call = log().substring(log().lastIndexOf(" " + api + "\n"));
		return call.substring(0, call.indexOf("--- answer"));
	}

	/** Once the note dialog opens: types the note (none: closes the dialog) and adds it. */
	private static void answerNoteDialog(String note) {
		Display.getDefault().timerExec(300, () -> {
			Text text = Ui.findInShells(c -> "txtNoteText".equals(c.getData("name")) && !c.isDisposed());
			if (text == null) {
				answerNoteDialog(note);
				return;
			}
			if (note != null) text.setText(note);
			Ui.select(Ui.find(text.getShell(), c -> (note != null ? "buttonSave" : "buttonClose").equals(c.getData("name"))));
		});
	}

	private static String lines(String status) {
		String line = "<OrderLine OrderLineKey='FT-OL%1$s' PrimeLineNo='%1$s'><OrderStatuses><OrderStatus Status='" + status + "' StatusQty='1'/></OrderStatuses></OrderLine>";
		return "<Order OrderHeaderKey='FT-OH1' OrderNo='FT-1' EnterpriseCode='DEFAULT'><OrderLines>" + String.format(line, 1) + String.format(line, 2) + "</OrderLines></Order>";
	}

	/**
	 * An FTC delay alert in Alert Details: Add Notes, or Accept, with the note dialog closed sends nothing; a line accepted with a note
	 * sends the note with the order change; a change that leaves no delayed line closes the alert.
	 */
	@Test
	void ftcNoticeSendsTheNoteAndClosesTheAlertWithNoLineLeft() throws Exception {
		Element alert = xml("<Inbox InboxKey='FT-IB1' ExceptionType='FT-FTC' Status='OPEN' OrderHeaderKey='FT-OH1' EnterpriseKey='DEFAULT'/>");
		alert.setAttribute("DetailDescription", "<Order FTCAlertType='FirstFTCDelay' PromisedDate='2026-12-20T00:00:00'><OrderLines>"
				+ "<OrderLine OrderLineKey='FT-OL1'/><OrderLine OrderLineKey='FT-OL2'/></OrderLines></Order>");
		Files.writeString(data.resolve("getExceptionDetails.xml"), YRCXmlUtils.getString(alert));
		Files.writeString(data.resolve("getExceptionTypeList.xml"), "<ExceptionTypeList><ExceptionType ExceptionType='FT-FTC' ExceptionTypeDescription='FTC delay'"
				+ " ResolutionForm='com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDAlertDetails_FTC_NOTICE'/></ExceptionTypeList>");
		Files.writeString(data.resolve("getOrderList.xml"), "<OrderList><Order OrderHeaderKey='FT-OH1' OrderNo='FT-1' EnterpriseCode='DEFAULT' DocumentType='0001'/></OrderList>");
		Files.writeString(data.resolve("getExceptionList.xml"), "<InboxList TotalNumberOfRecords='1'/>");
		Files.writeString(data.resolve("getSalesOrderDetails.xml"), lines("1100"));
		Files.writeString(data.resolve("changeOrder.xml"), lines("9000")); // both lines cancelled since
		signIn();
		YCDAlertDetailWizard wizard = new YCDAlertDetailWizard("com.pelmevel.pca.ycd.rcp.tasks.alertDetail.wizards.YCDAlertDetailWizard", shell,
				xml("<Inbox InboxKey='FT-IB1'/>"), 0);
		shell.layout(true, true);
		shell.open();
		YCDAlertDetailPage1 page = (YCDAlertDetailPage1) wizard.getCurrentPage();
		java.util.function.Supplier<Table> table = () -> Ui.find(shell, c -> "tblLines".equals(c.getData("name")));
		assertTrue(Ui.pumpUntil(() -> table.get() != null && table.get().getItemCount() == 2, 5000), log());
		Table t = table.get();
		answerNoteDialog(null);
		page.getMyBehavior().handleAlertNoteLinkSelected(); // Add Notes, closed
		Ui.pumpUntil(() -> false, 300);
		assertFalse(log().contains(" changeException\n"), log());
		((YRCTableBindingData) t.getData("YRCTableBindingDefination")).getCellModifier().editCell((Element) t.getItem(0).getData(), "@Checked");
		YCDAlertDetails_FTC_NOTICE ftc = (YCDAlertDetails_FTC_NOTICE) page.getMyBehavior().getAlertTypePnl();
		answerNoteDialog(null);
		ftc.getBehavior().acceptSelectedLines(); // Accept, its note dialog closed
		Ui.pumpUntil(() -> false, 300);
		assertFalse(log().contains(" changeOrder\n"), log());
		answerNoteDialog("Customer agreed to wait");
		ftc.getBehavior().acceptSelectedLines(); // Accept
		assertTrue(Ui.pumpUntil(() -> log().contains(" closeAlert\n"), 5000), log());
		Ui.pumpUntil(() -> false, 300);
		assertTrue(sent("changeOrder").contains("FT-OL1") && !sent("changeOrder").contains("FT-OL2"), sent("changeOrder"));
		assertTrue(log().contains(" changeException\n") && sent("changeException").contains("NoteText=\"Customer agreed to wait\""), log());
		assertTrue(sent("closeAlert").contains("InboxKey=\"FT-IB1\""), sent("closeAlert"));
	}

	/** A price match alert on an order shows its description, after the order's price match message. */
	@Test
	void priceMatchAlertShowsItsDescription() throws Exception {
		Files.writeString(data.resolve("getSalesOrderDetails.xml"), "<Order OrderHeaderKey='PM-OH1' OrderNo='PM-1'/>");
		new YCDAlertDetails_PRICE_MATCH(shell, SWT.NONE, xml("<Inbox InboxKey='PM-IB1' OrderHeaderKey='PM-OH1' OrderNo='PM-1' EnterpriseKey='DEFAULT'"
				+ " DetailDescription='Item ITEM1 matched at Kettle Barn'/>"));
		Text description = Ui.find(shell, c -> "txtDescription".equals(c.getData("name")));
		assertTrue(Ui.pumpUntil(() -> description.getText().endsWith("Item ITEM1 matched at Kettle Barn"), 5000), description.getText());
	}

	/** An alert on an order, shown by the default details form: its order number is a link taking room in the form. */
	@Test
	void alertDetailsShowTheOrderLink() {
		new YCDAlertDetailsComposite(shell, SWT.NONE, xml("<Inbox InboxKey='AD-IB1' OrderHeaderKey='AD-OH1' OrderNo='AD-1' DetailDescription='Order on hold'/>"));
		shell.layout(true, true);
		Link link = Ui.find(shell, c -> "linkLabel".equals(c.getData("name")));
		assertEquals("<a>AD-1</a>", link.getText());
		assertTrue(link.getSize().x > 0 && link.getSize().y > 0, "link size: " + link.getSize());
	}

	/** An alert type's list: View Details with no row selected opens nothing, and the search's Reset empties the list. */
	@Test
	void alertListWithoutSelectionAndAfterReset() throws Exception {
		Files.writeString(data.resolve("getExceptionList.xml"), "<InboxList><Inbox InboxKey='AL-IB1' ExceptionType='ORDER_ON_HOLD'/>"
				+ "<Inbox InboxKey='AL-IB2' ExceptionType='ORDER_ON_HOLD'/></InboxList>");
		signIn();
		YCDAlertList list = new YCDAlertList(shell, 0, xml("<Inbox ExceptionType='ORDER_ON_HOLD'><User Loginid='admin'/></Inbox>"));
		Table t = Ui.find(shell, c -> "alertList".equals(c.getData("name")));
		assertTrue(Ui.pumpUntil(() -> t.getItemCount() == 2, 5000), "rows: " + t.getItemCount());
		t.deselectAll();
		t.getMenu().getItem(t.getMenu().getItemCount() - 1).notifyListeners(SWT.Selection, new org.eclipse.swt.widgets.Event()); // View_Details_Alerts
		Ui.pump();
		list.getBehavior().clearTableResults(); // as the alert search's Reset does
		Ui.pump();
		assertEquals(0, t.getItemCount());
	}

	/** The alert lists of two queues are two editors: the second list does not reuse the first's. */
	@Test
	void eachQueuesAlertListIsAnEditorOfItsOwn() {
		YCDAlertEditorInput first = new YCDAlertEditorInput(xml("<Inbox QueueKey='Q1'/>"), YCDAlertEditorInput.DIRECT_ALERT_LIST_FOR_QUEUE, "Returns desk");
		YCDAlertEditorInput second = new YCDAlertEditorInput(xml("<Inbox QueueKey='Q2'/>"), YCDAlertEditorInput.DIRECT_ALERT_LIST_FOR_QUEUE, "Fraud desk");
		assertNotEquals(first, second);
		assertEquals(first, new YCDAlertEditorInput(xml("<Inbox QueueKey='Q1'/>"), YCDAlertEditorInput.DIRECT_ALERT_LIST_FOR_QUEUE, "Returns desk"));
	}

	/** A new alert shown while the last one is still up replaces it: one alert window is open. */
	@Test
	void aNewAlertReplacesTheOneShown() {
		shell.open();
		java.util.function.Supplier<java.util.List<Shell>> alerts = () -> java.util.Arrays.stream(Display.getDefault().getShells())
				.filter(s -> (s.getStyle() & SWT.NO_TRIM) != 0).collect(java.util.stream.Collectors.toList());
		try {
			SquareShell.show(xml("<Inbox InboxKey='SQ-IB1' IsAlert='Y' Priority='1'/>"), null);
			Ui.pumpUntil(() -> false, 200); // slid in
			SquareShell.show(xml("<Inbox InboxKey='SQ-IB2' IsAlert='Y' Priority='2'/>"), null);
			Ui.pumpUntil(() -> false, 200);
			assertEquals(1, alerts.get().size());
		} finally {
			SquareShell.kill();
			alerts.get().forEach(Shell::dispose);
		}
	}

	/** The alert pop-up's View Details asks the alerts of the kind shown: a notification after a follow-up asks the notifications. */
	@Test
	void popUpViewDetailsAsksTheAlertsOfItsKind() {
		signIn();
		YCDAlertPopUpHandler popUp = new YCDAlertPopUpHandler(new YRCJobData(false, 60));
		popUp.getExceptionListForAlertNotification(0); // the poll
		popUp.getExceptionListForFollowupAlert(0);
		popUp.viewDetails(xml("<InboxList><Inbox InboxKey='PU-IB1' IsFollowupAlert='Y'/></InboxList>"));
		popUp.viewDetails(xml("<InboxList><Inbox InboxKey='PU-IB2' IsAlert='Y'/></InboxList>"));
		assertTrue(Ui.pumpUntil(() -> log().split(" getExceptionListFor(User|Queue)\n").length == 3, 5000), log());
		String[] asked = log().split(" getExceptionListFor(User|Queue)\n");
		assertTrue(asked[1].substring(0, asked[1].indexOf("--- answer")).contains("FollowupDateQryType"), asked[1]);
		assertFalse(asked[2].substring(0, asked[2].indexOf("--- answer")).contains("FollowupDateQryType"), asked[2]);
	}
}
