/*
 * View part that hosts an SOPFooter and passes message requests to it. The latest instance is
 * reachable statically through getInstance.
 */
package com.pelmevel.pca.sop.rcp.ui.screens.views;

import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

public class SOPFooterView extends ViewPart {

	public static final String ID_VIEW = "com.pelmevel.pca.sop.rcp.ui.screens.views.SOPFooterView";

	private String titleKey = "Messages";

	private static SOPFooterView instance = null;

	private SOPFooter pnlRoot;

	public void createPartControl(Composite parent) {
		pnlRoot = new SOPFooter(parent, SWT.NONE);
		pnlRoot.setData("yrc:ownerPart", this);
		setPartName(YRCPlatformUI.getString(titleKey));
	}

	public boolean shouldHideFooter(Object obj)
	{
		return false;
	}

	/**
	 * Each construction overwrites the static instance, so getInstance returns the newest view, or
	 * null before one exists.
	 */
	public SOPFooterView() {
		instance = this;
	}

	public static SOPFooterView getInstance() {
		return instance;
	}

	@Override
	public void setFocus() {
		pnlRoot.setFocus();
	}

	/**
	 * While busy, the title switches to the "wait_title" text and a wait cursor shows; when idle,
	 * both are restored.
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
	
	/**
	 * Here msg goes to showInformation, which looks it up as a resource key.
	 */
	public void setMessage(String msg){
		pnlRoot.showInformation(msg);
	}

	public void setMessage(Image img, String msgKey) {
		pnlRoot.showInformation(img, msgKey);
	}

	public void setErrorMessage(Image img, String msgKey) {
		pnlRoot.showErrorMessage(img,msgKey);
	}

	/**
	 * Unlike setMessage(String), this passes text that the footer shows without a key lookup.
	 */
	public void setErrorMessage(String msg) {
		pnlRoot.showErrorMessage(msg);
	}

}
