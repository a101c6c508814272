/*
 * Opens the announcement wizard in a dialog on an empty Alert element and registers itself as the
 * wizard's change listener. When the wizard reports a change, actionPerformed posts a success
 * message to the current desktop page, but only if that page is a wizard whose behavior accepts
 * CSR messages.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.createAnnouncement.wizards.YCDCreateAnnouncementWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDCreateAnnouncementAction extends YRCRelatedTaskAction
    implements IYCDUIChangeListener {
  public void executeTask(IAction action, YRCEditorInput editorInput,
      YRCRelatedTask newTask) {

    Element input = YRCXmlUtils.createDocument("Alert").getDocumentElement();
    // An empty comparison-attribute array is passed, so this input carries no key attributes.
    YRCEditorInput edInput = new YRCEditorInput(input, new String[] {},
        "YCD_Create_Announcement");
    YCDCreateAnnouncementWizard popup = new YCDCreateAnnouncementWizard(
        "com.pelmevel.pca.ycd.rcp.tasks.createAnnouncement.wizards.YCDCreateAnnouncementWizard",
        YRCPlatformUI.getShell(), SWT.NONE, edInput);
    // The listener is added before the dialog opens, so change events from the wizard reach
    // actionPerformed.
    popup.addChangeListener(this);
    YRCDialog dialog = new YRCDialog(popup, 630, 356, YRCPlatformUI
        .getString("TITLE_Create_Announcement"),
        "ApplicationTitleImage",
        null, false);
    dialog.open();
  }

  public boolean checkForModifications() {
    return false;
  }

  public boolean checkForErrors() {
    return false;
  }

  @Override
  public void actionPerformed(YCDUIChangeEvent e) {
    // The event payload is never read; any change event from the wizard is treated as a successful
    // creation.
    Composite currentPage = YRCDesktopUI.getCurrentPage();
    if (currentPage instanceof YRCWizard) {
      YRCWizardBehavior behavior = ((YRCWizard) currentPage).getWizardCache()
          .getWizardBehavior();
      // If the behavior is not an IYCDMessage, no message is shown and nothing else happens.
      if (behavior instanceof IYCDMessage) {
        ((IYCDMessage) behavior).setCurrentCsrMessage(YRCPlatformUI
            .getString("Announcement_created_successfully"));
      }
    }
  }

}
