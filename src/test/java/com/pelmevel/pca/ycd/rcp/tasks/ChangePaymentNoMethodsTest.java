/*
 * Runs the enhanced change-payment wizard on an order that has only a header row: no lines, no
 * addresses, no payment methods. It checks that confirming sends a changeOrder carrying the order
 * key and a NoteText attribute. Answers and the call log live in the temp folder set as
 * pca.server.data. The steps run from a timer inside the modal dialog. Anything thrown there is
 * kept in failed and asserted once the dialog returns.
 */
package com.pelmevel.pca.ycd.rcp.tasks;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.wizardpages.YCDChangePaymentMethodWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.wizards.YCDChangePaymentMethodWizard;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** Enhanced Change Payment Method on an order with no payment methods and nothing to pay: Btn_Confirm saves the page's note with changeOrder. */
class ChangePaymentNoMethodsTest {
	@TempDir Path data;

	@AfterEach
	void finishCalls() {
		Ui.pumpUntil(() -> false, 1000);
		System.clearProperty("pca.server.data");
	}

	/**
	 * Returns the first logged call of api up to its answer marker, or an empty string when there
	 * is no log or no such call.
	 */
	private String logged(String api) throws Exception {
		Path log = data.resolve("api-calls.log");
		String s = Files.exists(log) ? Files.readString(log) : "";
		int i = s.indexOf(" " + api + "\n--- input\n");
		return i < 0 ? "" : s.substring(i, s.indexOf("--- answer", i));
	}

	@Test
	void confirmWithNoPaymentMethodsSendsChangeOrder() throws Exception {
		try (java.sql.Connection c = com.pelmevel.yfc.dblayer.YFCDBContext.openConnection(); java.sql.Statement st = c.createStatement()) {
			// A header only, without bill-to, ship-to or lines.
			st.execute("INSERT INTO YFS_ORDER_HEADER (ORDER_HEADER_KEY, ORDER_NO, ENTERPRISE_CODE, DOCUMENT_TYPE, CURRENCY) VALUES ('NP-OH1', 'NP-1', 'DEFAULT', '0001', 'USD')");
		}
		System.setProperty("pca.server.data", data.toString());
		for (String f : new String[] { "getUserList.admin.xml", "getOrganizationList.xml", "getOrganizationHierarchy.DEFAULT.xml", "getProperty.yfs.ui.queryTimeout.xml", "getLocaleList.xml" })
			Files.copy(Path.of("server-data", f), data.resolve(f), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		Files.writeString(data.resolve("getPaymentTypeList.xml"), "<PaymentTypeList><PaymentType PaymentType=\"CREDIT_CARD\" PaymentTypeGroup=\"CREDIT_CARD\"/></PaymentTypeList>");
		try { // the user's organizations and rules, as at start; the help setup last needs the platform's registry
			YCDApplicationContext.getInstance().loadApplicationData();
		} catch (NullPointerException noRegistry) { }
		// Removed from the cache so the page's payment types come from this folder's answer.
		YCDApplicationContext.getInstance().getCacheManager().removeCachedObject("PaymentType");
		Element order = YRCXmlUtils.createFromString("<Order OrderHeaderKey=\"NP-OH1\" EnterpriseCode=\"DEFAULT\" DocumentType=\"0001\"/>").getDocumentElement();
		// Collects anything thrown in the timer, assertion errors included, so the test fails
		// after the dialog has closed.
		List<Throwable> failed = new ArrayList<>();
		Shell shell = new Shell(Display.getDefault());
		try {
			YCDChangePaymentMethodWizard w = new YCDChangePaymentMethodWizard(shell, 0, new YRCEditorInput(order, order, new String[] { "OrderHeaderKey" }, "YCD_TASK_ENHANCED_CHANGE_PAYMENT_METHOD"));
			Display.getDefault().timerExec(500, () -> {
				try {
					// The wait's result is not asserted; confirm is tried either way.
					Ui.pumpUntil(() -> !logged0("getCompleteOrderDetails").isEmpty(), 5000);
					Ui.pumpUntil(() -> false, 1000);
					((YCDChangePaymentMethodWizardPage) w.getCurrentPage()).getBehavior().handleConfirmButtonSelected(); // Btn_Confirm
					Ui.pumpUntil(() -> !logged0("changeOrder").isEmpty(), 5000);
				} catch (Throwable t) {
					failed.add(t);
				} finally {
					w.getShell().close();
				}
			});
			new YRCDialog(w, 1100, 800, "Flow", null).open();
		} finally {
			shell.dispose();
		}
		// Checked first, so a failure in the steps is reported rather than an empty log.
		assertTrue(failed.isEmpty(), failed.toString());
		String save = logged("changeOrder");
		// "NoteText=" matches the attribute with any value.
		assertTrue(save.contains("OrderHeaderKey=\"NP-OH1\"") && save.contains("NoteText="), save);
	}

	private String logged0(String api) {
		// Any failure counts as not yet logged, so this can be used in the wait conditions.
		try { return logged(api); } catch (Exception e) { return ""; }
	}
}
