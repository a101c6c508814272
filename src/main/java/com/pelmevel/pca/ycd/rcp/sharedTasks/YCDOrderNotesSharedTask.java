/*
 * Shows the order notes screen for the task input in a 750 by 550 dialog titled with the order
 * number, and relays changes back to the caller. The task listens to the screen. Each change event
 * that carries an Element becomes the output, and the callback handler is invoked for every event.
 */
package com.pelmevel.pca.ycd.rcp.sharedTasks;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.orderNotes.screens.YCDOrderNotes;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCSharedTask;
import com.pelmevel.yfc.rcp.YRCSharedTaskOutput;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDOrderNotesSharedTask extends YRCSharedTask implements IYCDUIChangeListener {
	private YRCSharedTaskOutput sharedTaskOutput = null;
	public YRCSharedTaskOutput getOutput() {
	return this.sharedTaskOutput;
	}

	public void execute(Composite parent, String panelId) {
		// Always created on the platform shell, so the parent argument is not used.
		YCDOrderNotes holderScreen = new YCDOrderNotes(YRCPlatformUI.getShell(), 0, this.getInput());

		holderScreen.addChangeListener(this);

		String title = YRCPlatformUI.getFormattedString("Order_Notes_Dialog", new String[] { getInput().getAttribute("OrderNo") });

		YRCDialog dialog = new YRCDialog(holderScreen, 750, 550, title, "ApplicationTitleImage");
		dialog.open();
	}


	@Override
	public void actionPerformed(YCDUIChangeEvent e) {
		Object obj = e.getObject();
		if(obj instanceof Element)
		{
			Element elemOrder = (Element)obj;
			sharedTaskOutput = new YRCSharedTaskOutput(elemOrder);
		}
		// Runs even when the event holds no element, so the callback then sees the output left by
		// an earlier event, or null.
		invokeCallackHandler();
	}
}
