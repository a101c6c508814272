/*
 * Drives the undo customer pick wizard. It builds its one page, hands that page a back reference,
 * and holds the status and instruction message keys that the page sets and the frame reads. It
 * also keeps a selected item in a static field, so the value is shared across every instance. It
 * reports that there is no next editor, no next task and no real related task category.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.undocustomerpick.wizards;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.undocustomerpick.wizardpages.SOPUndoCustomerPick;
import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class SOPUndoCustomerPickWizardBehavior extends YRCWizardBehavior
		implements ISOPMessage, ISOPTaskContributor{

	private String statusMessageKey = "";

	private String instructionMessageKey = "";
	
	private Element editorInput;

	/** Item currently selected, shared across instances. */
	private static Element elemSelectedItem;

	public SOPUndoCustomerPickWizardBehavior(Composite ownerComposite,
			String formId, Element editorInput) {
		super(ownerComposite, formId);
		this.editorInput=editorInput;
		init();
	}

	public void init() {
	}

	/**
	 * The page id is matched case-insensitively, and only one id is recognized. Any other id
	 * returns null.
	 */
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		IYRCComposite page = null;

		if (pageIdToBeShown
				.equalsIgnoreCase("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.undocustomerpick.wizardpages.SOPUndoCustomerPick")) {
			
			page = new SOPUndoCustomerPick(pnlRoot,editorInput, 0);
			SOPUndoCustomerPick sopPage = (SOPUndoCustomerPick) page;
			// This gives the page a reference to this behavior, so the page can reach its public
			// setters, such as the message keys and the selected item.
			sopPage.setWizBehavior(this);
		}
		return page;
	}

	public void pageBeingDisposed(String pageToBeDisposed) {
	}

	/**
	 * This always returns false, so the wizard never offers to move on to another editor.
	 */
	@Override
	public boolean canMoveToNextEditor() {
		return false;
	}

	@Override
	public boolean canPerformNextTask(Element elemTask) {
		return false;
	}

	@Override
	public String getCustomerMessage() {
		return instructionMessageKey;
	}

	/**
	 * This returns a one-element array that holds an empty category name, not an empty array.
	 */
	public String[] getAssociatedTaskCategories() {
		return new String[] { "" };
	}

	public Element getInputForTask(String taskCategoryKey, String taskName) {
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
	 * pageChanged is called after the key is stored, so that getStatusMessage returns the new key
	 * when the page is refreshed.
	 */
	public void setStatusMessageKey(String statusMessageKey) {
		this.statusMessageKey = statusMessageKey;
		pageChanged();
	}

	/**
	 * Unlike the status key, this only stores the value, without calling pageChanged.
	 * getCustomerMessage returns it.
	 */
	public void setInstructionMessageKey(String instructionMessageKey) {
		this.instructionMessageKey = instructionMessageKey;
	}

	public static Element getElemSelectedItem() {
		return elemSelectedItem;
	}

	/**
	 * This is an instance method that writes the static field, so a value set by one wizard
	 * remains visible to later instances until it is overwritten.
	 */
	public void setElemSelectedItem(Element eleSelectedItem) {
		SOPUndoCustomerPickWizardBehavior.elemSelectedItem = eleSelectedItem;
	}
}
