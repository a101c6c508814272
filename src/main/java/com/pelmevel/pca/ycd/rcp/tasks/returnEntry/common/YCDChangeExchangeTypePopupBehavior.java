package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common;

import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDChangeExchangeTypePopupBehavior extends YCDChangeExchangeTypePopupBaseBehavior {

	private YCDChangeExchangeTypePopupHelper helper;
	private String selectedExchangeType = null;

	public YCDChangeExchangeTypePopupBehavior(final YCDChangeExchangeTypePopup parent, String formId, final Object input,
			YCDChangeExchangeTypePopupHelper helper) {
		super(parent, formId, input);
		this.helper = helper;

		// The starting model is built here, so the radio selection matches the input as soon as
		// the popup opens.
		setExchangeTypeModel(input);
	}

	/**
	 * Based on the value passed to the popup It will set the radio button to the passed exchange type. If no value is
	 * passed it will set Regular to be the default
	 * 
	 * @param inputObject
	 */
	private void setExchangeTypeModel(Object inputObject) {
		Object input = inputObject;
		Element exchangeTypeModel = null;
		String inputExchangeType = null;

		// An editor input is unwrapped first so both wrapped and bare inputs are accepted.
		if (input instanceof YRCEditorInput) {
			input = ((YRCEditorInput) input).getInputObject();
		}

		if (input instanceof Element) {
			inputExchangeType = ((Element) input).getAttribute("ExchangeType");
		}

		// A String input is taken as the exchange type itself; any other type, or null, falls
		// through to the REGULAR default.
		if (input instanceof String) {
			inputExchangeType = (String) input;
		}

		// Also covers an Element without the attribute, since getAttribute returns an empty string
		// for a missing attribute.
		if (YRCPlatformUI.isVoid(inputExchangeType)) {
			inputExchangeType = "REGULAR";
		}

		exchangeTypeModel = YRCXmlUtils.createDocument("ExchangeType").getDocumentElement();
		exchangeTypeModel.setAttribute("ExchangeType", inputExchangeType);

		this.setModel("ExchangeType", exchangeTypeModel);
	}

	/**
	 * Returns the exchange type confirmed by the user, or null if none was confirmed
	 * 
	 * @return the confirmed exchange type
	 */
	public String getSelectedExchangeType() {
		return selectedExchangeType;
	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// no op
	}

	public Document getDocument(String apiName) {
		return null;
	}

	/**
	 * Reads the exchange type selected by the user from the target model and keeps it
	 */
	public void setSelectedExchangeType() {
		// Called only on Confirm; Cancel leaves the previous value, which is null if Confirm was
		// never pressed.
		this.selectedExchangeType = getTargetModel("SelectedExchangeType").getAttribute("ExchangeType");
	}

}
