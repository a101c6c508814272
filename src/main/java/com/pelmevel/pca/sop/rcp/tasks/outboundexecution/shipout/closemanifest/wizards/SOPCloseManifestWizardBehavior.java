/*
 * Wizard behaviour for closing a manifest that only keeps a status message. Setting the message
 * calls pageChanged. Reading it gives an empty string until the wizard has a current page.
 * createPage builds no pages.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.closemanifest.wizards;

import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

/**
 * Behaviour of the Close Manifest wizard: keeps the status message its end rule and pages set. Its
 * close-manifest page is not part of this project, so no page is built here.
 */
public class SOPCloseManifestWizardBehavior extends YRCWizardBehavior implements ISOPMessage {
	private String statusMessage = "DUMMY";

	public SOPCloseManifestWizardBehavior(Composite owner, String formId) {
		super(owner, formId);
		init();
	}

	public IYRCComposite createPage(String pageId, Composite pnlRoot) {
		// No page id is recognised, so every request gets null.
		return null;
	}

	public String getStatusMessage() {
		// Until a page is current the message reads as empty, whatever was stored.
		return YRCPlatformUI.isVoid(getCurrentPageID()) ? "" : statusMessage;
	}

	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
		pageChanged();
	}

	public void setStatusMessageKey(String messageKey) {
		// The key is kept unchanged as the message.
		setStatusMessage(messageKey);
	}
}
