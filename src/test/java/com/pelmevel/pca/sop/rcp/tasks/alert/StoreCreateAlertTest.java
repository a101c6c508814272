/*
 * Drives the store's Create Alert screen against canned server answers kept in a temporary folder,
 * and checks that the order number typed as the associated order reaches the order-validation API.
 * The pca.server.data system property names the folder. Each answer is a file named after its API.
 * Each call made is appended to api-calls.log under a line ending with the API's name, followed by
 * its input and then a "--- answer" section. The alert types must be loaded before one can be
 * chosen, and the type, order and description are filled in before createAlert is called.
 */
package com.pelmevel.pca.sop.rcp.tasks.alert;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.alert.screens.SOPCreateAlert;
import com.pelmevel.pca.testutil.Ui;
import com.pelmevel.yfc.rcp.IYRCMessageDisplayer;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** The store's Create Alert: an associated order is checked before the alert is created. */
@Timeout(60)
class StoreCreateAlertTest {
	@TempDir Path data;

	/**
	 * Returns the whole call log, or an empty string before the first call creates it; the
	 * IOException is rethrown unchecked so the method can be called inside the polling lambdas.
	 */
	private String log() {
		try { return Files.exists(data.resolve("api-calls.log")) ? Files.readString(data.resolve("api-calls.log")) : ""; } catch (java.io.IOException e) { throw new RuntimeException(e); }
	}

	@Test
	void theTypedOrderIsSentForValidation() throws Exception {
		// Set before any call so answers are looked up in this test's folder; the finally block
		// clears it again.
		System.setProperty("pca.server.data", data.toString());
		Files.copy(Path.of("server-data", "getUserList.admin.xml"), data.resolve("getUserList.admin.xml"));
		Files.writeString(data.resolve("getExceptionTypeList.xml"), "<ExceptionTypeList><ExceptionType ExceptionType='T1' ExceptionTypeDescription='Damaged goods' QueueId='Q1' Priority='3'/></ExceptionTypeList>");
		Files.writeString(data.resolve("getQueueList.xml"), "<QueueList><Queue QueueId='Q1' QueueKey='QK1' QueueDescription='Front Desk'/></QueueList>");
		// The proxy answers every method with null, so whatever the screen sends there is dropped.
		YRCPlatformUI.setStatusLineManager(java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IYRCMessageDisplayer.class },
				(p, m, a) -> null)); // the store window's message area, which the screen's instructions go to
		SOPApplicationContext.getInstance().loadApplicationData();
		Shell shell = new Shell(Display.getDefault());
		try {
			SOPCreateAlert view = new SOPCreateAlert(shell, SWT.NONE, YRCXmlUtils.createFromString("<Inbox/>").getDocumentElement(), false);
			Combo type = view.getCmbAlertType();
			// The types arrive from getExceptionTypeList after the screen opens; passing the log
			// as the message shows which calls were made if the wait times out.
			assertTrue(Ui.pumpUntil(() -> type.getItemCount() > 0, 5000), log());
			type.select(0);
			Ui.select(type); // the type's queue and priority
			view.getTxtAssociatedOrder().setText("ORD-1");
			// The description field has no getter here, so it is found by the name stored in its
			// text binding.
			Text details = Ui.find(view, c -> c.getData("YRCTextBindingDefination") instanceof YRCTextBindingData
					&& "txaDescription".equals(((YRCTextBindingData) c.getData("YRCTextBindingDefination")).getName()));
			details.setText("Box arrived crushed");
			view.getMyBehavior().createAlert();
			assertTrue(Ui.pumpUntil(() -> log().contains(" getSalesOrderDetailsForValidation\n"), 5000), log());
			// The wait above has seen the marker, so indexOf cannot return -1 and the cut starts
			// at the validation call.
			String in = log().substring(log().indexOf(" getSalesOrderDetailsForValidation\n"));
			assertTrue(in.substring(0, in.indexOf("--- answer")).contains("OrderNo=\"ORD-1\""), in); // the input, not the answer
		} finally {
			// Undone so that a later test gets neither this shell, the silent message area nor
			// this folder.
			shell.dispose();
			YRCPlatformUI.setStatusLineManager(null);
			System.clearProperty("pca.server.data");
		}
	}
}
