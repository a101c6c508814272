package com.pelmevel.pca.ycd.rcp;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDAlertList;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** Client jobs past their first page, on answers of two records in a data folder of the test's own. */
class ClientJobsAfterFirstPageTest {
	@TempDir Path data;

	/** The shipped answers, and xml as the answer of api. */
	private void answer(String api, String xml) throws Exception {
		System.setProperty("pca.server.data", data.toString());
		try (java.util.stream.Stream<Path> shipped = Files.list(Path.of("server-data"))) {
			for (Path f : (Iterable<Path>) shipped::iterator) if (!Files.exists(data.resolve(f.getFileName()))) Files.copy(f, data.resolve(f.getFileName()));
		}
		Files.writeString(data.resolve(api + ".xml"), xml);
	}

	/** An alert type chosen under My_Alerts opens the list of its alerts: the list screen adds its View Details item to the table's menu. */
	@Test
	void alertTypeListsItsAlerts() throws Exception {
		answer("getExceptionList", "<InboxList><Inbox InboxKey='IB1' ExceptionType='ORDER_ON_HOLD' Priority='1'/>"
				+ "<Inbox InboxKey='IB2' ExceptionType='ORDER_ON_HOLD' Priority='2'/></InboxList>");
		Shell shell = new Shell(Display.getDefault());
		try {
			try { // the user's organizations and rules, as at start; the help setup last needs the platform's registry, which a plain test has not
				YCDApplicationContext.getInstance().loadApplicationData();
			} catch (NullPointerException noRegistry) { }
			Ui.pump();
			new YCDAlertList(shell, 0, YRCXmlUtils.createFromString("<Inbox ExceptionType='ORDER_ON_HOLD'><User Loginid='admin'/></Inbox>").getDocumentElement());
			Table t = Ui.find(shell, c -> "alertList".equals(c.getData("name")));
			assertTrue(Ui.pumpUntil(() -> t.getItemCount() == 2, 5000), "rows: " + t.getItemCount());
			assertEquals("IB1", t.getItem(0).getText(0));
			assertEquals(1, t.getMenu().getItemCount());
		} finally {
			shell.dispose();
		}
	}
}
