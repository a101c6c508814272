/*
 * Handles the buttons of the override-notes popup. The constructor fills the notes area with a
 * localized default text and keeps the order header key from the input. Confirm builds a
 * change-order input from the entered note and calls YCDChangeOrderForManualOverride. Only when
 * handleApiCompletion sees a positive status for that API does it set confirmed and close the
 * shell. Close shuts the shell without saving and leaves confirmed false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.priceMatch.screens;

import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDPriceMatchManualOverrideNotesPanelBehavior extends YRCBehavior {
	
	private YCDPriceMatchManualOverrideNotesPanel owner;
	private String defaultNoteText;
	private String orderHeaderKey;
	private boolean confirmed = false;

	public YCDPriceMatchManualOverrideNotesPanelBehavior(Composite ownerComposite, String formId, Element input) {
		super(ownerComposite, formId);
		// The owner must be a YCDPriceMatchManualOverrideNotesPanel whose notes composite already
		// exists, or the cast or setNoteText fails.
		owner = (YCDPriceMatchManualOverrideNotesPanel) ownerComposite;
		defaultNoteText = YRCPlatformUI.getString("YCD_Price_Match_Default_PopUp_Note_Text");
		owner.getNotesComposite().setNoteText(defaultNoteText);
		orderHeaderKey = input.getAttribute("OrderHeaderKey");
		init();		
	}
	

	public void init() {}
	
	/**
	 * This is an event handler method for the confirm button
	 * 
	 */
	public void confirmButtonAction() {
		Element inputChangeOrder = owner.getNoteElement();
		Document doc = YCDInputXMLUtils.getChangeOrderInputXMLForAddingANote(orderHeaderKey, inputChangeOrder);
		YRCApiContext context = new YRCApiContext();
		context.setApiName("YCDChangeOrderForManualOverride");
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizards.YCDPriceMatchWizard");
		context.setInputXml(doc);
		callApi(context);
	}
	
	public void handleApiCompletion(YRCApiContext ctx) {
		if (ctx.getInvokeAPIStatus() > 0) {
			// startsWith accepts any API name that begins with this prefix.
			if (ctx.getApiName().startsWith("YCDChangeOrderForManualOverride")) {
				setChangeOrderForManualOverride(ctx);
			}
		}	
	}
	
	private void setChangeOrderForManualOverride(YRCApiContext ctx) {
		ctx.getOutputXml().getDocumentElement();
		confirmed = true;
		owner.getShell().close();
	}

	/** Whether the note was confirmed and saved before the popup closed. */
	public boolean isConfirmed() {
		return confirmed;
	}
	
	/**
	 * This is an event handler method for the close button
	 * 
	 */
	public void closeButtonAction() {
		owner.getShell().close();
	}
}
