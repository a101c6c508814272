/*
 * Shows a price override panel for the OrderLine child of the input element, either as a dialog or
 * inside a given composite, and passes this task in as the panel's observer. getOutput reads the
 * line price info element from the panel built most recently, so execute must run first.
 * handleOverridePriceComplete, the observer callback, does nothing.
 */
package com.pelmevel.pca.ycd.rcp.sharedTasks;

import com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDOverridePricePanel;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDOverridePricePanelObserver;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCSharedTask;
import com.pelmevel.yfc.rcp.YRCSharedTaskOutput;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.w3c.dom.Element;

public class YCDOverridePricePanelSharedTask extends YRCSharedTask implements
		YCDOverridePricePanelObserver {
	YCDOverridePricePanel overridePricePanel = null;

	public void execute(Composite parent, String taskId) {
		// Reset so that getOutput never reads a panel left from an earlier run.
		overridePricePanel = null;
		Element inputElement = getInput();
		String[] attrs = null;
		// The editor input gets no comparison attributes and an empty map. Only the OrderLine
		// child, not the whole input, is passed to the panel as its data.
		YCDEditorInput editorInput = new YCDEditorInput(inputElement, attrs, null, new HashMap());
		Element orderLineElem = YRCXmlUtils.getChildElement(inputElement,
				"OrderLine");
		// A null parent or a Shell means the panel is built on the platform shell and wrapped in a
		// 700 by 300 dialog. Any other composite hosts the panel with no dialog.
		if (YRCPlatformUI.isVoid(parent) || (parent instanceof Shell)) {
			overridePricePanel = new YCDOverridePricePanel(
					YRCPlatformUI.getShell(),
					SWT.NONE,
					orderLineElem,
					this,
					editorInput);
			YRCDialog dialog = new YRCDialog(overridePricePanel, 700, 300,
					"Override_Price_For_Item", "ApplicationTitleImage");
			overridePricePanel.setSize(new Point(89, 8));
			dialog.open();
		} else {

			overridePricePanel = new YCDOverridePricePanel(
					parent,
					SWT.NONE,
					orderLineElem,
					this,
					editorInput);
		}

	}

	public YRCSharedTaskOutput getOutput() {

		Element linePriceInfoElement = overridePricePanel.getLinePriceInfoElement();
		return new YRCSharedTaskOutput(linePriceInfoElement);
	}

	public void handleOverridePriceComplete() {

		
	}

}
