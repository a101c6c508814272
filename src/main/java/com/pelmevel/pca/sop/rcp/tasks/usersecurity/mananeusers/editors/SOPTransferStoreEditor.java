/*
 * Builds an editor whose root composite is the store transfer page, created from the editor input
 * and tagged with this editor as its owner. Unlike the wizard-based editors, acceptTask checks the
 * desktop's current page itself rather than a page inside a wizard. It refuses related tasks while
 * that page is a store transfer page.
 */
package com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.editors;

import com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.wizardpages.SOPTransferStore;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class SOPTransferStoreEditor extends YRCEditorPart {

	public static final String ID_Editor = "com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.editors.SOPTransferStoreEditor";
	private String title_key = "USRSEC_MU1_Editor_SOP_Store_Transfer";
	private Composite pnlRoot;
	
	public SOPTransferStoreEditor() {super();}

	public Composite createPartControl(Composite parent, String editorId) { 
		YRCEditorInput editorInput = (YRCEditorInput) getEditorInput();
		// The whole editor input, not only its XML, is handed to the page.
		pnlRoot = new SOPTransferStore(parent, SWT.NONE,editorInput);
		pnlRoot.setData("yrc:ownerPart", this);
		setPartName(YRCPlatformUI.getString(title_key));
		return pnlRoot;
	}

	/**
	 * Decides whether a related task is accepted, depending on the
	 * page currently shown.
	 * 
	 * @param task
	 * @return boolean
	 * 
	 */
	protected boolean acceptTask(YRCRelatedTask task) {
		Composite current = YRCDesktopUI.getCurrentPage();
		if (current instanceof SOPTransferStore) { return false; }	else { return true; }
	}

	public boolean isDirty() { return false; }
}
