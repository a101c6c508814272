package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.editors;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizards.SOPCreateLoadWizard;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;

import javax.xml.xpath.XPathConstants;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * Editor hosting the Create Load wizard.
 */
public class SOPLoadEditor extends YRCEditorPart {
	public static final String ID_EDITOR = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.editors.SOPLoadEditor"; //$NON-NLS-1$
	
	// Resource key of the editor title
	private String createLoadTitleKey = "CreateLoad_Editor";

	// Root element
	private Element editorInput = null;

	private Composite pnlRoot;

	private String bolNo = "";

	/**
	 * Set on every createPartControl call, so it holds the input of the editor created most
	 * recently.
	 */
	public static YRCEditorInput in;

	/**
	 * Saves the contents of this editor. Does nothing.
	 */
	public void doSave(IProgressMonitor monitor) {

	}

	/**
	 * Saves the contents of this editor to another object. Does nothing.
	 */
	public void doSaveAs() {

	}

	/**
	 * Returns whether the contents of this editor have changed since the last save
	 * operation. Always false.
	 */
	public boolean isDirty() {

		return false;
	}

	/**
	 * Returns whether the "save as" operation is supported by this editor.
	 * Always false.
	 */
	public boolean isSaveAsAllowed() {

		return false;
	}
	
	/**
	 * Creates the Create Load wizard from the editor input.
	 */
	public Composite createPartControl(Composite parent, String taskID) {
		in = (YRCEditorInput) getEditorInput();
		// Both the wizard and the BolNo lookup below read this XML, so it must be taken before
		// either.
		editorInput = ((YRCEditorInput)getEditorInput()).getXml();
		pnlRoot= new SOPCreateLoadWizard("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizards.SOPCreateLoadWizard",parent,editorInput, SWT.NONE);
		
		// Registers this editor as the wizard's owning part under the "yrc:ownerPart" key.
		pnlRoot.setData("yrc:ownerPart", this);

		// Pick Action Title
		setPartName(YRCPlatformUI.getString(createLoadTitleKey));

		// BolNo shown in the title on the confirm load page
		bolNo = (String) YRCXPathUtils.evaluate(editorInput, "//@BolNo",
				XPathConstants.STRING);

		return pnlRoot;
	}

	/**
	 * Moves the focus to the wizard.
	 */
	public void postSetFocus() {
		this.pnlRoot.setFocus();
	}

	/**
	 * Call this method to toggle the Wait cursor
	 * @param busy
	 */
	public void showBusy(boolean busy) {
		// Busy swaps the title for the wait title; not busy restores the normal title, or the BOL
		// title when on the confirm page.
		if (busy) {
			setPartName(YRCPlatformUI.getString("wait_title")); //$NON-NLS-1$
			this.pnlRoot.setCursor(YRCPlatformUI.getCursor(SWT.CURSOR_WAIT));
		} else {
			String currentPage = ((SOPCreateLoadWizard) this.pnlRoot)
					.getMyBehavior().getCurrentPageID();

			setPartName(YRCPlatformUI.getString(createLoadTitleKey)); //$NON-NLS-1$

			// Show the BolNo on the confirm load page
			if (currentPage != null
					&& currentPage
							.equals("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages.SOPConfirmLoad")
					&& !"".equals(bolNo)) {
				// Example: BolNo "B100" gives "<View BOL Details title> (B100)".
				setPartName(YRCPlatformUI.getString("SOP_View_BOL_Details_Title") //$NON-NLS-1$
						+ " (" + bolNo + ")"); //$NON-NLS-1$ //$NON-NLS-2$
			}

			// A null cursor clears the wait cursor set above.
			this.pnlRoot.setCursor(null);
		}
	}
}
