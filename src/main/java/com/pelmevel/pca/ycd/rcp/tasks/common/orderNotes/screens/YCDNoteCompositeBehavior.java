/*
 * Supports the note entry composite. On construction it requests the enterprise's contact types,
 * stores the order element as the OrderDetails model and binds Order/@OrderHeaderKey into that
 * model. When the contact types API completes, its output becomes the ContactTypes model without
 * changing the dirty flag. getNotesModel reads the Order target model and fills its Note element
 * with satisfaction indicator, user and reason code before returning the enclosing Notes element.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDNoteUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDNoteCompositeBehavior extends YCDBehavior {
	private YCDNoteComposite owner;

	public YCDNoteCompositeBehavior(Composite ownerComposite, String formId,
			Object inputObject) {
		super(ownerComposite, formId);

		// The owner must be a YCDNoteComposite and the input an Element, or these casts throw
		// ClassCastException.
		owner = (YCDNoteComposite) ownerComposite;
		Element elemOrder = (Element) inputObject;

		// get master data
		this.getMasterData(elemOrder);

		// set model
		this.setModel("OrderDetails", elemOrder);

		// register binding
		this.registerTargetBinding();
	}

	public void init() {
		// do nothing
	}

	private void getMasterData(Element elemOrder) {
		// invoke api to get the contact types of the enterprise
		YRCApiContext context = new YRCApiContext();
		// The request is keyed by the order's EnterpriseCode, and its result is picked out by API
		// name in handleApiCompletion.
		context.setApiName("getContactTypes");
		Document inputGetContactTypes = YCDInputXMLUtils
				.getOrderNotesContactTypeInput(elemOrder
						.getAttribute("EnterpriseCode"));
		context.setInputXml(inputGetContactTypes);
		context
				.setFormId("com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteComposite");
		this.callApi(context);
	}

	private void registerTargetBinding() {
		// bind order header key obtained from the generic order model to
		// extended order model required to be sent in add note api
		this
				.registerStaticTargetBinding(
						"Order:Order/@OrderHeaderKey",
						"OrderDetails:Order/@OrderHeaderKey");
	}

	public Element getNotesModel() {
		Element orderWithNotesElement = getTargetModel("Order");
		if (YRCPlatformUI.isTraceEnabled()) {
			YRCPlatformUI.trace(YRCXmlUtils.getString(orderWithNotesElement));
		}
		return getAddNoteInputXml(orderWithNotesElement);
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		boolean bRet = super.handleBaseApiCompletion(ctx, true);
		// Contact types are stored only when base handling returns false, the status is positive
		// and the API is getContactTypes; otherwise the exception is traced if tracing is on.
		if (!bRet && ctx.getInvokeAPIStatus() > 0) {
			if (ctx.getApiName().equals("getContactTypes")) {
				this.setMasterData(ctx);
			}
		} else if (YRCPlatformUI.isTraceEnabled()) {
			// api failed
			YRCPlatformUI.trace(ctx.getException());
		}
	}

	private void setMasterData(YRCApiContext ctx) {
		// Saves the dirty flag and restores it after setting the model, so loading lookup data
		// leaves the screen's edited state as it was.
		boolean isDirty = isDirty();
		setModel("ContactTypes", ctx.getOutputXml().getDocumentElement());
		setDirty(isDirty);
	}

	/**
	 * CustomerSatIndicator is written only for a non-void smiley. ReasonCode comes from the
	 * current task and falls back to the owner's note type when that is void. The method returns
	 * the Notes element, not the Note.
	 */
	private Element getAddNoteInputXml(Element orderWithNotesElement) {
		Element notesElement = YRCXmlUtils.getChildElement(
				orderWithNotesElement, "Notes");
		Element noteElement = YRCXmlUtils.getChildElement(notesElement, "Note");
		if (!YRCPlatformUI.isVoid(owner.getCurrentSmiley())) {
			noteElement.setAttribute("CustomerSatIndicator", owner
					.getCurrentSmiley());
		}
		noteElement.setAttribute("ContactUser", YRCPlatformUI.getUserId());
		String noteType = YCDNoteUtils.getNoteTypeForTask(owner
				.getCurrentTask());
		if (YRCPlatformUI.isVoid(noteType)) {
			noteType = owner.getNoteType();
		}
		noteElement.setAttribute("ReasonCode", noteType);
		return notesElement;
	}

}
