/*
 * Workbench view that shows a customer message panel and keeps it in step with whatever part the
 * user selects. When the part is created it builds the panel and registers a window-wide selection
 * listener. On each selection the listener asks the selected part for an ISOPMessage adapter and
 * copies that adapter's customer and status messages onto the panel. The listener is removed in
 * dispose, and the most recently constructed view is kept in a static field for global access.
 */
package com.pelmevel.pca.sop.rcp.ui.screens.views;

import com.pelmevel.pca.sop.rcp.ui.screens.SOPCustomerMessage;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.part.ViewPart;

public class SOPCustomerMessageView extends ViewPart {

	public static final String ID_VIEW = "com.pelmevel.pca.sop.rcp.ui.screens.views.SOPCustomerMessageView";

	private String titleKey = "YCDCustomerMessageView_title";

	private static SOPCustomerMessageView instance = null;

	private SOPCustomerMessage pnlRoot;

	private ISelectionListener listener;

	public void createPartControl(Composite parent) {
		pnlRoot = new SOPCustomerMessage(parent, SWT.NONE);
		pnlRoot.setData("yrc:ownerPart", this);
		setPartName(YRCPlatformUI.getString(titleKey));

		// The message is treated as a resource key and translated, but the status message is shown
		// as given. A void customer message leaves the previous one on screen, while a void status
		// message clears the status line to "".
		listener = new ISelectionListener() {
			public void selectionChanged(IWorkbenchPart part, ISelection selection) {
				Object obj = part.getAdapter(ISOPMessage.class);
				if (shouldHideCustomer(obj))
					pnlRoot.hideCustomerDetails();
				else
					pnlRoot.showCustomerDetails(); 
				
				
				if (obj != null && obj instanceof ISOPMessage) {

					String message = ((ISOPMessage) obj).getCustomerMessage();
					String statusMessage = ((ISOPMessage) obj).getStatusMessage();
					if(!YRCPlatformUI.isVoid(message))
						pnlRoot.showMessage(YRCPlatformUI.getString(message));
					if(!YRCPlatformUI.isVoid(statusMessage))
						pnlRoot.setStatusMessage(statusMessage);
					else
						pnlRoot.setStatusMessage("");
				}
			}
		};
		// The listener is registered on the whole workbench window, so it fires for selections in
		// any part, not just this view.
		getSite().getWorkbenchWindow().getSelectionService().addSelectionListener(listener);

	}
	
	/**
	 * Returning false here means the listener always calls showCustomerDetails; a subclass can
	 * override this to hide details for some adapters.
	 */
	public boolean shouldHideCustomer(Object obj)
	{
		return false;
	}

	/**
	 * Each new instance replaces the static reference, so getInstance returns the latest view, or
	 * null before one exists.
	 */
	public SOPCustomerMessageView() {
		instance = this;
	}

	public static SOPCustomerMessageView getInstance() {
		return instance;
	}

	@Override
	public void setFocus() {
		pnlRoot.setFocus();
	}

	@Override
	public void dispose() {
		// The listener is null only if createPartControl never ran, so this guards against
		// removing one that was never added.
		if (listener != null)
			getSite().getWorkbenchWindow().getSelectionService().removeSelectionListener(listener);
		super.dispose();
	}

	/**
	 * While busy, the title shows the "wait_title" text and a wait cursor; when idle, the title
	 * key is restored and the cursor reset.
	 */
	public void showBusy(boolean busy) {
		if (busy) {
			setPartName(YRCPlatformUI.getString("wait_title"));
			pnlRoot.setCursor(YRCPlatformUI.getCursor(SWT.CURSOR_WAIT));
		} else {
			setPartName(YRCPlatformUI.getString(titleKey));
			pnlRoot.setCursor(null);
		}
	}
	
	public void setCustomerInfo(){
		pnlRoot.setCustomerDetails();
	}
}
