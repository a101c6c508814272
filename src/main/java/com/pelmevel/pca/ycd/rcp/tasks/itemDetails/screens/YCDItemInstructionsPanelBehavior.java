/*
 * Loads the item instruction type codes, then binds the panel's instruction data once they arrive.
 * The constructor sends a getCommonCodeList request for code type ITEM_INSTR_TYPE through callApi,
 * and its result comes back to handleApiCompletion. On success that handler stores the code list
 * as the "commonCode" model and builds a map from code to long description. Only after that does
 * it set "ItemInstructionsModel" from the constructor input, so the txtType binding can turn each
 * InstructionType into its description through the map.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens;

import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDItemInstructionsPanelBehavior extends YCDItemInstructionsPanelBaseBehavior {
	private Object input;
	private YCDItemInstructionsPanelHelper helper;
	private String formId;
	/**
	 * Filled only in handleApiCompletion, keyed by CodeValue; read by evaluateDynamicBinding.
	 */
	private HashMap<String, String> instrType;

	public YCDItemInstructionsPanelBehavior(YCDItemInstructionsPanel parent,
                                          String formId, Object input, YCDItemInstructionsPanelHelper helper) {
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
		// The request goes out during construction, so the map and the instruction model exist
		// only after its completion arrives.
		callapi();
	}

	public void init() {
		super.init();
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		// A status below 1 counts as failure: the exception is traced and no model is set.
		if (ctx.getInvokeAPIStatus() < 1) {

			YRCPlatformUI.trace("API exception in " + formId + " page, ApiName "
					+ ctx.getApiName() + ",Exception : ", ctx.getException());

		} else if (parent.isDisposed()) {
			// Reached when the panel was disposed before the reply came; the result is dropped so
			// nothing is bound to disposed widgets.
			YRCPlatformUI.trace(formId + " page is disposed, ApiName "
					+ ctx.getApiName() + ",Exception : ");
		} else if (ctx.getApiName().equals("getCommonCodeList")) {
			Element commonCode = ctx.getOutputXml().getDocumentElement();
			setModel("commonCode", commonCode);
			// Map each instruction type code to its long description
			Iterator itr = YRCXmlUtils.getChildren(commonCode);
			// Each reply builds a fresh map; if a CodeValue repeats, the later description wins.
			instrType = new HashMap<String, String>();
			while (itr.hasNext()) {
				Element el = (Element) itr.next();
				instrType.put(el.getAttribute("CodeValue"), el
						.getAttribute("CodeLongDescription"));
			}
			// Set after the map is built, so bindings evaluated for the instruction rows can look
			// their types up.
			setModelForComponents();
		}
	}

	public Document getDocument(String apiName) {
		return null;
	}

	private void callapi() {
		Element commonCode = YRCXmlUtils.createDocument("CommonCode")
				.getDocumentElement();
		YRCXmlUtils.setAttribute(commonCode, "CodeType", "ITEM_INSTR_TYPE");
		YRCApiContext ctx = new YRCApiContext();
		ctx.setInputXml(commonCode.getOwnerDocument());
		ctx.setApiName("getCommonCodeList");
		ctx.setFormId(formId);
		callApi(ctx);
	}

	private void setModelForComponents() {
		// The constructor input must be a DOM Element, or this cast throws ClassCastException.
		Element elem = (Element) input;
		setModel("ItemInstructionsModel", elem);
	}

	public String evaluateDynamicBinding(String ctrlName, Element modelElement) {

		if ("txtType".equals(ctrlName)) {
			String key = modelElement.getAttribute("InstructionType");
			// For example, if the map holds "GW" -> "Gift Wrap", a row with InstructionType="GW"
			// shows getDBString("Gift Wrap"); controls other than txtType get null.
			return YRCPlatformUI.getDBString(instrType.get(key));
		}
		return null;
	}
}
