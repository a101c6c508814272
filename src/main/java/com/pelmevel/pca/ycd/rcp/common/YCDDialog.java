/*
 * Dialog base that, when its area is built, queues a request for the current page's YCDBehavior to
 * show help, then lets YRCDialog build the area itself.
 */
package com.pelmevel.pca.ycd.rcp.common;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCDialog;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;

public class YCDDialog extends YRCDialog {

	public YCDDialog(Composite parent, int width, int height, String titleKey, String iconTheme) {
		super(parent, width, height, titleKey, iconTheme);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Display d = parent.getDisplay();
		// Show help for the current page once the dialog is up
		d.asyncExec(new Runnable() {
			public void run() {

				// This runs later on the UI thread, after createDialogArea has returned; a page
				// that is not an IYRCComposite, or has no YCDBehavior under "YRCBehavior", is left
				// as is.
				Composite c = YRCDesktopUI.getCurrentPage();
				Composite currentPage = null;
				if (c instanceof IYRCComposite) {
					currentPage = c;
					Object currentPageBehavior = currentPage.getData("YRCBehavior");
					if (currentPageBehavior instanceof YCDBehavior) {
						YCDBehavior activeBehavior = (YCDBehavior) currentPageBehavior;
						activeBehavior.showHelp(true);

					}

				}
			}
		});
		return super.createDialogArea(parent);
	}
}
