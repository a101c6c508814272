/*
 * Holds the note confirmed in the note panel. handleSaveButton copies the notes target model from
 * the owning composite's SOPAlertNoteComposite into targetElement and closes the shell.
 * handleClose only closes the shell, so getTargetElement keeps its earlier value, which is null if
 * nothing was saved.
 */
package com.pelmevel.pca.sop.rcp.tasks.alert.screens;

import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class SOPCreateAlertNoteCompositeBehavior extends YRCBehavior {

	private Composite ownerComposite;
	private Element targetElement;

	public SOPCreateAlertNoteCompositeBehavior(Composite ownerComposite,
			String formId) {
		super(ownerComposite, formId);
		this.ownerComposite = ownerComposite;
		this.init();
	}

	public void init() {
	}

	public void handleSaveButton() {
		// The cast requires the owner to be a SOPCreateAlertNoteComposite.
		targetElement=((SOPCreateAlertNoteComposite) ownerComposite).getAlertnote().getTargetModelForNotes();
		ownerComposite.getShell().close();
	}
	
	public Element getTargetElement()
	{
		return targetElement;
	}

	public void handleClose() {
		ownerComposite.getShell().close();
	}
	
	public Element  getInputForTask(String categoryId, String taskId)
	{
		// Returns the same stubs as SOPCreateAlertBehavior, and null for any other task.
		if (taskId.equals("SOP_TASK_ADVANCED_ITEM_SEARCH"))
				return YRCXmlUtils.createFromString("<Item ItemID=\" \"/>").getDocumentElement();
		if (taskId.equals("SOP_TASK_ADVANCED_ORDER_SEARCH"))
			return YRCXmlUtils.createFromString("<Item OrderNo=\" \"/>").getDocumentElement();
return null;
	}

}
