/*
 * Drives an address entry panel by binding a PersonInfo element as the "address_input" model,
 * loading country and state lists, and switching each of country and state between a combo and a
 * free-text field depending on what the lists return. getStateData requests states for the country
 * in the "address_output" target model, unless handleStateData has already put that country in
 * noStatesList. validateAddress sends the owner document of the current output model to
 * verifyAddress, and handleApiCompletion sets validAddress from the result. copyModel loads
 * another panel's output model, once setCopyPanel has supplied that panel.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;

import org.eclipse.swt.widgets.Label;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDAddressEntryPanelBehavior extends YCDAddressEntryPanelBaseBehavior {
	private Object input;
	private YCDAddressEntryPanelHelper helper;
	private String formId;
	private ArrayList<String> noStatesList = new ArrayList<String>();
	private YCDAddressEntryPanel shippingPanel = null;

	private boolean validAddress = false;

	public YCDAddressEntryPanelBehavior(YCDAddressEntryPanel parent, String formId, Object input,
			YCDAddressEntryPanelHelper helper) {
		super(parent, formId, input);
		this.input = input;
		// A void input is replaced with an empty PersonInfo element, so this.input is never void
		// after construction; the superclass still receives the value that was passed in.
		if (YRCPlatformUI.isVoid(input)) {
			this.input = getEmptyPersonInfo();
		}
		this.helper = helper;
		this.formId = formId;
	}

	public void setCopyPanel(YCDAddressEntryPanel shippingPanel) {
		this.shippingPanel = shippingPanel;
	}

	public void setAddressModel(Element ePersonInfo) {
		// The country list is requested first, then the element is bound, and only then are states
		// looked up for the selected country.
		callCountryList("getCommonCodeList");
		setModel("address_input", ePersonInfo);
		getStateData();
	}

	public void setAddressModel() {
		setAddressModel(getEmptyPersonInfo());
	}

	public void setAddressLabel(String sLabel) {
		((Label) getControl("lblAddressTitle"))
				.setText(YRCPlatformUI.getString(sLabel));
	}

	public void showCheckbox(boolean show) {
		hideOrShowControl("lblUseShippingAddress", show);
		hideOrShowControl("bttnUseShippingAddress", show);
	}

	public void validateAddress() {
		// The request is the whole owner document of the current "address_output" element, as
		// returned by getDocument.
		callApi("verifyAddress", getDocument("verifyAddress"));
	}

	public void copyModel(boolean copy) {
		// Copying happens only when the box is checked and a shipping panel was set; unchecking
		// leaves the current fields as they are.
		if (copy && !YRCPlatformUI.isVoid(shippingPanel)) {
			setAddressModel(shippingPanel.getBehavior().getAddressTargetModel());
		}
	}

	public boolean isValidAddress() {
		return validAddress;
	}

	/**
	 * Returns the "address_output" target model, or null if it is not set.
	 */
	public Element getAddressTargetModel() {
		if (!YRCPlatformUI.isVoid(getTargetModel("address_output")))
			return getTargetModel("address_output");
		else
			return null;
	}

	// get the state data for the selected country
	public void getStateData() {
		// This is an empty string when there is no output model, which leads to the text-field
		// branch.
		String country = getSelectedCountry();
		if (!YRCPlatformUI.isVoid(country)
				&& !noStatesList.contains(country)) {
			callStateData(country);
		}
		else {
			// Display just the text field
			setStateComboVisible(false);
		}
	}

	private static Element getEmptyPersonInfo() {
		return YRCXmlUtils.createDocument("PersonInfo").getDocumentElement();
	}

	private void setStateComboVisible(boolean showStateCombo) {
		hideOrShowControl("txtState", !showStateCombo);
		hideOrShowControl("cmbState", showStateCombo);
	}

	private void setCountryComboVisible(boolean showCountryCombo) {
		hideOrShowControl("txtCountry", !showCountryCombo);
		hideOrShowControl("cmbCountry", showCountryCombo);
	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// The base handling runs for every completion before the status is checked.
		super.handleBaseApiCompletion(ctx);
		// A status below 1 counts as failure; a failed verifyAddress clears validAddress.
		if (ctx.getInvokeAPIStatus() < 1)
		{
			if (YRCPlatformUI.equals(ctx.getApiName(), "verifyAddress")) {
				validAddress = false;
			}
			YRCPlatformUI.trace("API exception in " + formId + " page, ApiName "
					+ ctx.getApiName() + ",Exception : ", ctx.getException());
		} else if (parent.isDisposed()) {
			YRCPlatformUI.trace(formId + " page is disposed, ApiName "
					+ ctx.getApiName() + ",Exception : ");
		} else if (YRCPlatformUI.equals(ctx.getApiName(), "verifyAddress")) {
			validAddress = true;
		}
	}

	public Document getDocument(String apiName) {
		if (YRCPlatformUI.equals(apiName, "verifyAddress")) {
			return getAddressTargetModel().getOwnerDocument();
		}
		return null;
	}

	@Override
	public String getContextOrganizationCode() {
		return YCDApplicationContext.getInstance().getEnterpriseCode();
	}

	public String getSelectedCountry() {
		if(!YRCPlatformUI.isVoid(getTargetModel("address_output")))
		{
			Element elemShipNode=getTargetModel("address_output");
			return elemShipNode.getAttribute("Country");
		}
		else
		{
			return "";
		}

	}

	@Override
	protected void handleStateData(Element eStateData, String sCountry) {
		Element elemStateList = eStateData;
		NodeList regionSchemaNl = elemStateList.getElementsByTagName("RegionSchema");
		// With exactly one RegionSchema the state combo is shown. With zero or several, the text
		// field is shown and the country is remembered, so later getStateData calls for it skip
		// the request.
		if (regionSchemaNl.getLength() == 1) {
			setStateComboVisible(true);
		} else {
			setStateComboVisible(false);
			noStatesList.add(sCountry);
		}
		// The superclass runs after visibility is set, so its handling sees the chosen widget
		// state.
		super.handleStateData(eStateData, sCountry);
	}

	@Override
	protected void handleCountryList(Element eCountryData) {
		super.handleCountryList(eCountryData);
		// The country combo appears only if the "Country" model is non-void after the base handler
		// has processed the list; otherwise the text field is used.
		setCountryComboVisible(!YRCPlatformUI.isVoid(getModel("Country")));
	}
}
