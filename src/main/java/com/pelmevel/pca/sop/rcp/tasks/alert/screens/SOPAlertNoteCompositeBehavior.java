/*
 * Holds the order passed in as model "OrderDetails" and registers a static binding that copies its
 * OrderHeaderKey into the "Order" target. On request, it builds the "InboxNotes" target, stamped
 * with the note type, the chosen smiley and the user id. A successful getCommonCodeList completion
 * loads the "ContactTypes" model.
 */
package com.pelmevel.pca.sop.rcp.tasks.alert.screens;

import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class SOPAlertNoteCompositeBehavior extends YRCBehavior {
	private SOPAlertNoteComposite owner;

	public SOPAlertNoteCompositeBehavior(Composite ownerComposite,
			String formId, Object inputObject) {
		super(ownerComposite, formId);
		owner = (SOPAlertNoteComposite)ownerComposite;
		Element elemOrder = (Element) inputObject;
		setModel("OrderDetails", elemOrder);
		
		registerTargetBinding();

	}

	private void registerTargetBinding() {
		registerStaticTargetBinding("Order:Order/@OrderHeaderKey",
				"OrderDetails:Order/@OrderHeaderKey");

	}

	public Element getNotesModel() {
		Element orderWithNotesElement = getTargetModel("InboxNotes");

		// Each call stamps a fixed NoteType on the target element fetched from the framework.
		orderWithNotesElement.setAttribute("NoteType", "SOP_ALERT_NOTE");
		return getAddNoteInputXml(orderWithNotesElement);
	}

	@Override
	public void init() {
	}
	
	/**
	 * Processes API completion
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		// A negative status means the call failed; it is traced and nothing else happens.
		if (ctx.getInvokeAPIStatus() < 0) {
			YRCPlatformUI.trace(ctx);
			return;
		}
		if (ctx.getApiName().equals("getCommonCodeList")) {
			setMasterData(ctx);
		}
	}
	
	/**
	 * Handles getCommonCodeList call
	 * @param ctx API call context
	 */
	private void setMasterData(YRCApiContext ctx) {
		setModel("ContactTypes", ctx.getOutputXml().getDocumentElement());
	}
	private Element getAddNoteInputXml(Element orderWithNotesElement) {
		// CustomerSatIndicator is set only when a smiley was chosen; ContactUser is always set.
		if(!YRCPlatformUI.isVoid(owner.getCurrentSmiley()))
			orderWithNotesElement.setAttribute("CustomerSatIndicator", owner.getCurrentSmiley());
		orderWithNotesElement.setAttribute("ContactUser", YRCPlatformUI
				.getUserId());
		return orderWithNotesElement;

	}

	

	public Element getInputForTask(String categoryId, String taskId) {
		// For the two search task ids, returns a one-attribute element holding a single space; any
		// other id gives null.
		if(taskId.equals("SOP_TASK_ADVANCED_ITEM_SEARCH")){
			return YRCXmlUtils.createFromString("<Item ItemID=\" \"/>").getDocumentElement();
		}else if(taskId.equals("SOP_TASK_ADVANCED_ORDER_SEARCH")){
			return YRCXmlUtils.createFromString("<Item OrderNo=\" \"/>").getDocumentElement();
		}
		else
			return null;
	}
}
