/*
 * Handles the create-note form. Save reads the target model from the note composite and closes the
 * shell only when that model is non-void, leaving it readable through getTargetElement. Close
 * shuts the shell directly. getInputForTask supplies small XML inputs for two task IDs.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.screens;

import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDCreateAlertNoteCompositeBehavior extends YRCBehavior {

	private Composite ownerComposite;

	private Element targetElement;

	public YCDCreateAlertNoteCompositeBehavior(Composite ownerComposite,
			String formId) {
		super(ownerComposite, formId);
		this.ownerComposite = ownerComposite;
		init();
	}

	public void init() {

	}


	/**
	 * If getAlertnote returns null, targetElement keeps whatever value it had before, and the
	 * shell closes only when that value is non-void.
	 */
	public void handleSaveButton() {

		YCDAlertNoteComposite alertnote = ((YCDCreateAlertNoteComposite) ownerComposite)
				.getAlertnote();

		if (!YRCPlatformUI.isVoid(alertnote)) {
			targetElement = alertnote.getTargetModelForNotes();
		}

		if (!YRCPlatformUI.isVoid(targetElement)) {
			ownerComposite.getShell().close();

		}
	}

	public Element getTargetElement() {
		return targetElement;
	}

	public void handleClose() {
		ownerComposite.getShell().close();
	}


	/**
	 * The two known task IDs each get a one-element document whose attribute holds a single space.
	 * Any other ID gets null, and a null ID throws here.
	 */
	public Element getInputForTask(String categoryId, String taskId) {
		if(taskId.equals("YCD_TASK_ADVANCED_ITEM_SEARCH")){
			return YRCXmlUtils.createFromString("<Item ItemID=\" \"/>").getDocumentElement();
		} else if(taskId.equals("YCD_TASK_ADVANCED_ORDER_SEARCH")){
			return YRCXmlUtils.createFromString("<Item OrderNo=\" \"/>").getDocumentElement();
		} else  {
			return null;
		}
	}

}
