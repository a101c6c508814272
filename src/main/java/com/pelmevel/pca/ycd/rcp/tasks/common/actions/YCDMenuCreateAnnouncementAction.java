/*
 * Opens a create-announcement wizard from a menu and, when the wizard reports a change, posts a
 * success message to the desktop's current wizard page. execute seeds the wizard with an empty
 * Alert document and registers this action as the wizard's change listener, so actionPerformed is
 * the callback path back into the action. The message appears only when the current page is a
 * YRCWizard whose behavior implements IYCDMessage; any other page gets no message.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.actions;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.createAnnouncement.wizards.YCDCreateAnnouncementWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * Action triggered from the menu to create announcements.
 */
public class YCDMenuCreateAnnouncementAction extends YRCAction implements
		IYCDUIChangeListener {
	public void execute(IAction action) {
		// The wizard starts from a bare Alert root element with no attributes or children.
		Element input = YRCXmlUtils.createDocument("Alert").getDocumentElement();
		YRCEditorInput edInput = new YRCEditorInput(input,
				new String[] {},
				"YCD_Create_Announcement");
		YCDCreateAnnouncementWizard popup = new YCDCreateAnnouncementWizard("com.pelmevel.pca.ycd.rcp.tasks.createAnnouncement.wizards.YCDCreateAnnouncementWizard",
				YRCPlatformUI.getShell(), SWT.NONE, edInput);
		// Registering before the dialog opens lets events raised while it is shown reach
		// actionPerformed.
		popup.addChangeListener(this);
		YRCDialog dialog = new YRCDialog(popup, 630, 356,YRCPlatformUI.getString("TITLE_Create_Announcement"), "ApplicationTitleImage", null, false);
		dialog.open();
	}

	@Override
	protected boolean checkForErrors() {
		// Both checks return false unconditionally, so this action reports neither errors nor
		// pending modifications.
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

	@Override
	public void actionPerformed(YCDUIChangeEvent e) {
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		if (currentPage instanceof YRCWizard) {
			YRCWizardBehavior yrcWizardBehavior = ((YRCWizard) currentPage)
					.getWizardCache().getWizardBehavior();
			if (yrcWizardBehavior instanceof IYCDMessage) {
				((IYCDMessage) yrcWizardBehavior).setCurrentCsrMessage(YRCPlatformUI
						.getString("Announcement_created_successfully"));
			}
		}

	}
}
