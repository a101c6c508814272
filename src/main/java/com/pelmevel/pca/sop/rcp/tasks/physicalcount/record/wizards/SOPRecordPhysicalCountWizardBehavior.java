/*
 * Wizard behaviour for recording a physical count. It builds the single record page and gives it
 * this behaviour. It also keeps the status message key, which reads as empty until a page is
 * current and calls pageChanged whenever it is set.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.record.wizards;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.record.wizardpages.SOPRecordPhysicalCount;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

/** Behaviour of the Record Physical Count wizard: builds its page and keeps the status message. */
public class SOPRecordPhysicalCountWizardBehavior extends YRCWizardBehavior implements ISOPMessage {
	private String statusMessageKey = "DUMMY";

	public SOPRecordPhysicalCountWizardBehavior(Composite owner, String formId, Object input) {
		super(owner, formId, input);
		init();
	}

	public IYRCComposite createPage(String pageId, Composite pnlRoot) {
		// The page is matched only on the ending of its id; any other id gets null.
		if (pageId.endsWith(".SOPRecordPhysicalCount")) {
			SOPRecordPhysicalCount page = new SOPRecordPhysicalCount(pnlRoot, SWT.NONE);
			page.setWizBehavior(this);
			return page;
		}
		return null;
	}

	public String getStatusMessage() {
		// Empty until the wizard has a current page; after that, the last key set.
		return YRCPlatformUI.isVoid(getCurrentPageID()) ? "" : statusMessageKey;
	}

	public void setStatusMessageKey(String messageKey) {
		statusMessageKey = messageKey;
		// The key is stored before pageChanged, so the change is announced with the new value in
		// place.
		pageChanged();
	}
}
