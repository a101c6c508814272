/*
 * Drives the announcement wizard: it builds the popup page when its form id is requested and asks
 * for confirmation when that page is disposed with unsaved changes. It also reports success back
 * to the owning wizard as a change event.
 */
package com.pelmevel.pca.ycd.rcp.tasks.createAnnouncement.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.createAnnouncement.wizardpages.YCDCreateAnnouncementPopup;
import com.pelmevel.pca.ycd.rcp.tasks.createAnnouncement.wizardpages.YCDCreateAnnouncementPopupHelper;
import com.pelmevel.yfc.rcp.IYRCComposite;

import org.eclipse.swt.widgets.Composite;

public class YCDCreateAnnouncementWizardBehavior extends YCDWizardBehavior {

	/**
	 * Must be a YCDCreateAnnouncementWizard, because setCsrMessage casts it to raise events.
	 */
	private Composite owner;

	public YCDCreateAnnouncementWizardBehavior(Composite ownerComposite, String formId, Object input) {
		super(ownerComposite, formId);
		owner = ownerComposite;
	}

	@Override
	public void setTaskComplete(boolean isTaskComplete) {

	}

	/**
	 * Returns null for any page id other than the popup's form id.
	 */
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		// If we are trying to show page1
		if (pageIdToBeShown.equals(YCDCreateAnnouncementPopupHelper.FORM_ID)) {
			YCDCreateAnnouncementPopup page = new YCDCreateAnnouncementPopup(pnlRoot, 0, getInputObject());
			page.setWizBehavior(this);
			return page;
		}
		return null;
	}

	public void pageBeingDisposed(String wizardPageFormId) {
		// If Page1 is about to be disposed
		if (wizardPageFormId.equals(YCDCreateAnnouncementPopupHelper.FORM_ID)) {
			// If dirty, display a prompt
			if (isDirty()) {
				// Cast below assumes the current page is the announcement popup.
				IYRCComposite currentPage = getCurrentPage();
				((YCDCreateAnnouncementPopup) currentPage).getBehavior().showConfirmationMessage();
			}
		}

	}

	/**
	 * Notifies every listener on the owning wizard with the payload "success".
	 */
	public void setCsrMessage() {
		((YCDCreateAnnouncementWizard) owner).raiseEvent("success");
	}
}
