/*
 * Builds a return editor on an in-memory order whose first line requires in-store payment and
 * whose second does not, creates its controls in a throwaway shell, then asks which related tasks
 * it accepts.
 */
package com.pelmevel.pca.ycd.rcp.editors;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

/** The return editor's related tasks, for a return whose lines carry their own in-store payment flags. */
class ReturnEditorInStorePaymentTest {
	/** A return whose first line requires in-store payment and whose last does not offers only the minimum tasks (Return Search, not Add Hold). */
	@Test
	void aLineRequiringInStorePaymentLimitsTheTasks() {
		Element order = YRCXmlUtils.createFromString("<Order OrderHeaderKey=\"RP-OH1\" OrderNo=\"RP-1\"><OrderLines>"
				+ "<OrderLine InStorePaymentRequired=\"Y\"/><OrderLine InStorePaymentRequired=\"N\"/></OrderLines></Order>").getDocumentElement();
		YCDReturnEditor editor = new YCDReturnEditor();
		// The input is keyed on OrderHeaderKey and names no task.
		editor.setEditorInput(new YRCEditorInput(order, order, new String[] { "OrderHeaderKey" }, null));
		Shell shell = new Shell(Display.getDefault());
		try {
			editor.createPartControl(shell, null); // reads the lines' flags; no task, so no page
		} finally {
			shell.dispose();
		}
		// Both answers are joined into one string so a single assertion shows both: Return Search
		// is accepted and Add Hold refused, even though the second line does not require in-store
		// payment.
		assertEquals("true false", editor.acceptTask(new YRCRelatedTask("YCD_TASK_RETURN_SEARCH", null, null, null, null)) + " "
				+ editor.acceptTask(new YRCRelatedTask("YCD_TASK_ADD_HOLD", null, null, null, null)));
	}
}
