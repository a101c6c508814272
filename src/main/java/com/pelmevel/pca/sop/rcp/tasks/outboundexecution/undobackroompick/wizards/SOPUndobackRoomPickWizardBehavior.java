/*
 * Drives the undo backroom pick wizard. createPage builds its one known page with the editor input
 * and links the page back to this behavior. The behavior also holds status and instruction message
 * keys for display, and a selected item element kept in a static field. Its task-contribution
 * hooks offer no tasks and no navigation.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.undobackroompick.wizards;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.undobackroompick.wizardpages.SOPUndoBackroomPick;
import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class SOPUndobackRoomPickWizardBehavior extends YRCWizardBehavior implements ISOPMessage, ISOPTaskContributor{

	private String statusMessageKey = "";
	private String instructionMessageKey = "";
	private Element editorInput;
	/**
	 * Static, so every instance shares one value: any behavior's setter overwrites what the static
	 * getter returns.
	 */
	private static Element elemSelectedItem;

	public SOPUndobackRoomPickWizardBehavior(Composite ownerComposite,
			String formId, Element editorInput) {
		super(ownerComposite, formId);
		this.editorInput = editorInput;
		init();
	}

	@Override
	public void init() {

	}

	@Override
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		IYRCComposite page = null;
		// The id is matched ignoring case, and any other id returns null.
		if (pageIdToBeShown.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.undobackroompick.wizardpages.SOPUndoBackroomPick")) {
			SOPUndoBackroomPick undoPage = new SOPUndoBackroomPick(pnlRoot, editorInput, SWT.NULL);
			// Gives the page a reference to this behavior.
			undoPage.setWizBehavior(this);
			page = undoPage;
		}
		return page;
	}

	@Override
	public void pageBeingDisposed(String pageToBeDisposed) {

	}

	@Override
	public String getCustomerMessage() {
		return instructionMessageKey;
	}

	@Override
	public String[] getAssociatedTaskCategories() {
		// Returns a one-element array holding an empty string, not an empty array.
		return new String[] { "" };
	}

	@Override
	public Element getInputForTask(String categoryId, String taskId) {
		return null;
	}

	@Override
	public String getStatusMessage() {
		return getStatusMessageKey();
	}

	private String getStatusMessageKey() {
		return statusMessageKey;
	}
	
	/**
	 * Stores the key first, then calls pageChanged, so the refresh already sees the new status
	 * key.
	 */
	public void setStatusMessageKey(String messageKey) {
		statusMessageKey = messageKey;
		pageChanged();
	}
	
	/**
	 * Unlike the status key, this setter triggers no pageChanged.
	 */
	public void setInstructionMessageKey(String instructionMessageKey) {
		this.instructionMessageKey = instructionMessageKey;
	}
	
	public static Element getElemSelectedItem() {
		return elemSelectedItem;
	}

	public void setElemSelectedItem(Element eleSelectedItem) {
		elemSelectedItem = eleSelectedItem;
	}
	/**
	 * Both navigation checks always answer false.
	 */
	@Override
	public boolean canMoveToNextEditor() {
		return false;
	}

	@Override
	public boolean canPerformNextTask(Element elemTask) {
		return false;
	}

}
