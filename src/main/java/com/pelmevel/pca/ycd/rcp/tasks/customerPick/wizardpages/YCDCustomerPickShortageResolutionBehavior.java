package com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizards.YCDCustomerPickWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Wizard page behavior for resolving pick shortages, either one resolution for every short line or
 * a resolution chosen per line, and for carrying those choices back when the user returns from the
 * previous step.
 */
public class YCDCustomerPickShortageResolutionBehavior extends
		YCDCustomerPickShortageResolutionBaseBehavior {
	private Object ruleInfo;

	private YCDCustomerPickShortageResolutionHelper helper;

	private String formId;
	private Element eCancelElement;

	public YCDCustomerPickShortageResolutionBehavior(
			YCDCustomerPickShortageResolution parent, String formId,
			Object ruleInfo, YCDCustomerPickShortageResolutionHelper helper) {
		super(parent, formId, ruleInfo);
		this.ruleInfo = ruleInfo;
		this.helper = helper;
		this.formId = formId;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages.
	 * YCDCustomerPickShortageResolutionBaseBehavior#initPage()
	 */
	@Override
	public void initPage() {
		// Reads and re-sets the shipment details so the page's bindings pick up the model that
		// already exists.
		Element getShipmentDetails_output = getModel("getShipmentDetails_output");
		setModel("getShipmentDetails_output", getShipmentDetails_output);

		// Works on a copy of the picked-items model, made by serializing and reparsing it, so
		// edits on this page leave "shipmentDetails_itemsPicked" untouched.
		Element shipmentDetails_shortageResolution = YRCXmlUtils
				.createFromString(
						YRCXmlUtils.getString(getModel("shipmentDetails_itemsPicked")))
				.getDocumentElement();

		Element emodelToCheckReasons = getModel("changeShipment_input_Previous");

		// "RadioButton2selected" is only set by performPrevious when resolution by line was
		// chosen, so this branch restores that earlier state without calling the API again.
		if (YRCPlatformUI.equals(YRCXmlUtils.getAttribute(emodelToCheckReasons,
				"RadioButton2selected"), "Y")) {
			Element eNewShipment = setpreviousModel();

			// setting the radio button to previous page selction
			parent.radioShrtgRslnByLine.setSelection(true);

			// setting the cancel model
			setModel("getCommonCodeListForCnclRsn_output",
					getModel("getCommonCodeListForCnclRsn_output_Previous"));

			setModel("shortageResolution", createShortageReasonModel());
			setModel("shipmentDetails_shortageResolution", eNewShipment);

		} else {

			// Fresh entry: the cancel reason list is loaded asynchronously and stored by
			// handleApiCompletion.
			callApi(
					"getCommonCodeListForCnclRsn",
					YCDInputXMLUtils.getCommonCodeListInput(
							"YCD_CANCEL_REASON",
							getShipmentDetails_output.getAttribute("EnterpriseCode"),
							YCDApplicationContext.getInstance()
									.getSalesOrderDocumentType()));

			if (getWizBehavior() instanceof IYCDMessage)
				((IYCDMessage) getWizBehavior())
						.setCurrentCustomerMessage(YCDShowCustomerMessage
								.showCustomerMessage("YCD_CSRM_BLANK"));

			if (getWizBehavior() instanceof IYCDMessage)
				((IYCDMessage) getWizBehavior())
						.setCurrentCsrMessage(YCDShowCustomerMessage
								.showCustomerMessage("YCD_CSRM_BLANK"));

			setModel("shipmentDetails_shortageResolution", shipmentDetails_shortageResolution);
			setModel("shortageResolution", createShortageReasonModel());

			
		}

	}

	/**
	 * Copies the cancel combo value and each line's ShortageReason from the saved model onto the
	 * target model, matching lines by ShipmentLineKey. A line with no saved reason defaults to
	 * "AllInventoryShortage".
	 */
	private Element setpreviousModel() {
		Element eShipmentModel = getModel("changeShipment_input_Previous");
		String strCancelReason = eShipmentModel.getAttribute("CancelCombo");
		Element eNewShipmentModel = (Element) getTargetModel("shipmentDetails_itemsPicked");
		YRCXmlUtils.setAttribute(eNewShipmentModel, "CancelCombo",
				strCancelReason);
		NodeList ndShipmentModel = eShipmentModel
				.getElementsByTagName("ShipmentLine");
		NodeList ndnewShipmentModel = eNewShipmentModel
				.getElementsByTagName("ShipmentLine");
		for (int i = 0; i < ndShipmentModel.getLength(); i++) {
			Element eShipmentLine = (Element) ndShipmentModel.item(i);
			String strShipmentLinekey = YRCXmlUtils.getAttribute(
					eShipmentLine, "ShipmentLineKey");
			for (int j = 0; j < ndnewShipmentModel.getLength(); j++) {
				Element eNewShipmentLine = (Element) ndnewShipmentModel
						.item(j);
				String StrnewShipmentLineKey = YRCXmlUtils
						.getAttribute(eNewShipmentLine,
								"ShipmentLineKey");
				if (YRCPlatformUI.equals(strShipmentLinekey,
						StrnewShipmentLineKey)) {
					String strShortageResolution = eShipmentLine
							.getAttribute("ShortageReason");
					YRCXmlUtils.setAttribute(eNewShipmentLine,
							"ShortageReason",
							strShortageResolution);
					// Keys are treated as unique, so the inner loop stops at the first match.
					break;
				}
			}
		}

		for (int k = 0; k < ndnewShipmentModel.getLength(); k++) {
			Element eShipmentLine = (Element) ndnewShipmentModel.item(k);
			if (YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(
					eShipmentLine, "ShortageReason")))
				YRCXmlUtils.setAttribute(eShipmentLine,
						"ShortageReason",
						"AllInventoryShortage");
		}
		return eNewShipmentModel;
	}

	/**
	 * Creates an element whose sub-elements are to be used for the
	 * shortage reason TCombo widget.
	 * 
	 * @return Element representing shortage reason list
	 */
	private Element createShortageReasonModel() {
		// Three options, each row holding a display label and a code. The codes must match the
		// ShortageReason values tested in recordShortageResolution.
		String[][] shortageResolutions = new String[3][2];

		// inventory shortage option
		shortageResolutions[0][0] = YRCPlatformUI
				.getString("Inventory_Shortage_Line");
		shortageResolutions[0][1] = "AllInventoryShortage";

		// customer preference option
		shortageResolutions[1][0] = YRCPlatformUI
				.getString("Customer_Preference_Line");
		shortageResolutions[1][1] = "PickLater";

		// cancel remaining option
		shortageResolutions[2][0] = YRCPlatformUI
				.getString("Cancel_Remaining_Line");
		shortageResolutions[2][1] = "Cancel";

		// creating the Element to be returned
		Element shortageResolutionList = YRCXmlUtils.createDocument(
				"ShortageResolutionList")
				.getDocumentElement();

		for (int i = 0; i < 3; i++) {
			Element shortageResolution = YRCXmlUtils.createChild(
					shortageResolutionList,
					"ShortageResolution");

			// first column is display name and second one is the code
			shortageResolution.setAttribute("ReasonCode",
					shortageResolutions[i][0]);
			shortageResolution.setAttribute("CodeValue",
					shortageResolutions[i][1]);
		}

		return shortageResolutionList;
	}

	/**
	 * Handles API completion
	 * 
	 * @param ctx
	 *            - used to identify API information.
	 */
	@Override
	public void handleApiCompletion(YRCApiContext ctx) {

		// if API call caused exception
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI
					.trace("API exception in "
							+ formId
							+ " page, ApiName "
							+ ctx.getApiName()
							+ ",Exception : "
							, ctx.getException());
		} else if (parent.isDisposed()) {
			YRCPlatformUI.trace(formId + " page is disposed, ApiName "
					+ ctx.getApiName() + ",Exception : ");
		} else if (ctx.getApiName().equals("getCommonCodeListForCnclRsn")) {
			Element outXml = ctx.getOutputXml().getDocumentElement();
			eCancelElement = outXml;
			setModel("getCommonCodeListForCnclRsn_output", outXml);
		}
		// Runs on every completion, failed or not, so the radio selection is always restored.
		helper.restoreRadioButtonSelection();
	}

	/**
	 * Sets the default shortage reason for lines.
	 * 
	 * @param defaultShortageRsn
	 *            - shortage reason to set on every line
	 */
	public void setDefaultLineShortageReason(String defaultShortageRsn) {
		// Overwrites ShortageReason on every ShipmentLine, short or not. An empty string clears
		// the per-line choices.
		Element shipmentLines = YRCXmlUtils
				.getChildElement(getModel("shipmentDetails_shortageResolution"),
						"ShipmentLines");

		NodeList shipmentLineNodeList = shipmentLines
				.getElementsByTagName("ShipmentLine");
		int noOfShipmentLines = shipmentLineNodeList.getLength();

		for (int i = 0; i < noOfShipmentLines; i++) {
			Element shipmentLine = (Element) shipmentLineNodeList.item(i);
			YRCXmlUtils.setAttribute(shipmentLine,
					"ShortageReason", defaultShortageRsn);
		}
	}

	/**
	 * Performs actions for going to next page
	 */
	@Override
	public void performNext() {
		recordShortageResolution();
	}

	/**
	 * Records the desired resolution to be applied for the shipment.
	 * <p>
	 * This method does the following
	 * <ul>
	 * <li>Saves selected resolution in to the binding xpath
	 * <li>Adds the amount value to be displayed to add to items cancelled or
	 * items not picked
	 * </ul>
	 */
	private void recordShortageResolution() {

		// variables to store total amount for items not picked (due to
		// inventory or customer preference reasons) and cancelled (due to cnacel reason).
		double ttlAmtItemsNotPicked = 0.0;
		double ttlAmtItemsCancelled = 0.0;

		// getting shipment details element
		Element shipmentDetails = getModel("shipmentDetails_shortageResolution");

		// getting shipment lines element and number of shipment lines
		Element shipmentLines = YRCXmlUtils
				.getChildElement(shipmentDetails, "ShipmentLines");
		NodeList shipmentLineNodeList = shipmentLines
				.getElementsByTagName("ShipmentLine");
		int noOfShipmentLines = shipmentLineNodeList.getLength();

		// Declared outside the loop because a break on a validation error leaves i below
		// noOfShipmentLines, and that is what stops the move to the next page.
		int i;
		// for each shipment line, set shortage resolution and amount if resolution isn't void
		for (i = 0; i < noOfShipmentLines; i++) {
			Element shipmentLine = (Element) shipmentLineNodeList.item(i);

			// only lines with a shortage are resolved
			double shortageQty = YRCXmlUtils.getDoubleAttribute(shipmentLine,
					"ShortageQty");
			if (shortageQty > 0) {
				// one resolution applies to all shipment lines
				if (parent.radioPickLater.getSelection() == true) {
					if (!parent.radioCancelRemaining.getSelection())
						ttlAmtItemsNotPicked += getTotalAmt(shipmentLine,
								"ItemsNotPickedLineTotal");

					// set shortage resoultion based on selected radio button
					if (parent.radioInventoryShrtg.getSelection()) {
						YRCXmlUtils.setAttribute(shipmentLine,
								"ShortageReason",
								"AllInventoryShortage");
						YRCXmlUtils.setAttribute(shipmentLine, "ScreenShortageReason",
								YRCPlatformUI.getString("Inventory_Shortage_Line"));
					} else if (parent.radioCstmrPreference.getSelection()) {
						YRCXmlUtils.setAttribute(shipmentLine,
								"ShortageReason",
								"PickLater");
						YRCXmlUtils.setAttribute(shipmentLine, "ScreenShortageReason",
								YRCPlatformUI.getString("Customer_Preference_Line"));
					} else if (parent.radioCancelRemaining.getSelection()) {
						// a cancel reason must be selected before cancelling

						if (YRCPlatformUI.isVoid(parent.cmbCancelRsn.getText()
								.trim())) {
							YRCPlatformUI.showError(
									"No_Cancel_Reason_Error",
									"No_Cancel_Reason_Selected");
							parent.cmbCancelRsn.setFocus();
							// Stops processing. Lines already handled keep their new attributes,
							// and the totals are still written below.
							break;
						}

						ttlAmtItemsCancelled += getTotalAmt(shipmentLine,
								"ItemsCancelledLineTotal");

						YRCXmlUtils.setAttribute(shipmentLine,
								"ShortageReason",
								"Cancel");

						YRCXmlUtils.setAttribute(shipmentLine,
								"ReasonCode", parent.cmbCancelRsn
										.getText());
					}

					// user wants to apply resolution separately for each shipment line
				} else if (parent.radioShrtgRslnByLine.getSelection()) {
					// set shortage resolution based on line specific selection
					String lineShortageResolution = shipmentLine
							.getAttribute("ShortageReason");

					if (YRCPlatformUI
							.equals(
									lineShortageResolution,
									"AllInventoryShortage")) {
						ttlAmtItemsNotPicked += getTotalAmt(shipmentLine,
								"ItemsNotPickedLineTotal");
						YRCXmlUtils.setAttribute(shipmentLine, "ScreenShortageReason",
								YRCPlatformUI.getString("Inventory_Shortage_Line"));
					} else if (YRCPlatformUI.equals(lineShortageResolution,
							"PickLater")) {

						ttlAmtItemsNotPicked += getTotalAmt(shipmentLine,
								"ItemsNotPickedLineTotal");
						YRCXmlUtils.setAttribute(shipmentLine, "ScreenShortageReason",
								YRCPlatformUI.getString("Customer_Preference_Line"));
					} else if (YRCPlatformUI
							.equals(lineShortageResolution,
									"Cancel")) {
						if (YRCPlatformUI.isVoid(parent.cmbLineCnclRsn
								.getText().trim())) {
							YRCPlatformUI.showError(
									"No_Cancel_Reason_Error",
									"No_Cancel_Reason_Selected");
							parent.cmbLineCnclRsn.setFocus();
							break;
						}

						ttlAmtItemsCancelled += getTotalAmt(shipmentLine,
								"ItemsCancelledLineTotal");
						YRCXmlUtils.setAttribute(shipmentLine,
								"ReasonCode", parent.cmbLineCnclRsn
										.getText());
					} else if (shipmentLine
							.getAttribute("ShortageReason").trim()
							.equals("")) {
						YRCPlatformUI
								.showError(
										"No_Shortage_Resolution_Error",
										"No_Shortage_Resolution_Selected");
						parent.pnlBodyShortageResolution.setFocus();
						break;
					}
				}
			} else {
				// A line with no shortage carries no resolution forward.
				shipmentLine.removeAttribute("ShortageReason");
			}
		}

		// set values for items not picked and cancelled
		YRCXmlUtils.setAttribute(shipmentDetails,
				"TotalAmountItemsNotPicked", ttlAmtItemsNotPicked);

		YRCXmlUtils.setAttribute(shipmentDetails,
				"TotalAmountItemsCancelled", ttlAmtItemsCancelled);

		// if all the shipment lines arer processed correctly call showNextPage
		if (i == noOfShipmentLines) {
			showNextPage();
		}
	}

	/**
	 * Gets the total amount for an item -- unit price * quantity
	 * 
	 * @param shipmentLine
	 *            - shipmentLine element
	 * @param attrToBind
	 *            - attribute to bind the total amount
	 * @return - total amount for line
	 */
	private double getTotalAmt(Element shipmentLine, String attrToBind) {
		double lineTotal = 0.0;
		// gets shortage qty and unit price
		double shortageQty = YRCXmlUtils.getDoubleAttribute(shipmentLine,
				"ShortageQty");
		// Throws if UnitPrice is missing or not numeric. For example, ShortageQty 2 at UnitPrice
		// 9.50 gives 19.0, which is also stored on the line under attrToBind.
		double unitPrice = Double.parseDouble(YRCXmlUtils.getAttributeValue(
				shipmentLine, "ShipmentLine/OrderLine/LinePriceInfo/@UnitPrice"));

		// calculate line total and bind

		lineTotal = shortageQty * unitPrice;
		YRCXmlUtils.setAttribute(shipmentLine, attrToBind, lineTotal);
		return lineTotal;
	}

	public Element setComboValues(Element element, String property) {

		if (property.equals("@ShortageReason")) {
			/*
			 * If control reaches here it means that the user has selected
			 * 'Resolution By Line' radio button and changed the value of a TCombo to 'Cancel Line'.
			 * Hence the 'Cancel Reason' and its label should get enabled.
			 */
			if (checkForLineCancel()) {
				parent.cmbLineCnclRsn.setEnabled(true);
				parent.lblLineCnclRsn.setEnabled(true);
			}

			/*
			 * Here, the user wants to change the resolution to something other
			 * than cancel.
			 * Hence 'Cancel Reason' combo should be disbaled.
			 */
			else {
				parent.cmbLineCnclRsn.setEnabled(false);
				parent.lblLineCnclRsn.setEnabled(false);
			}
			/*
			 * The above changes in the disabled/enabled state won't have
			 * any effect on screen unless the screen is layed out. Hence using
			 * the method below to redraw the screen and associate the state
			 * with screen accordingly.
			 */
			parent.layout(true, true);
			return getModel("shortageResolution");
		}
		return null;

	}

	/**
	 * Checks if the user has changed the shortage resolution for atleast one shipment line to
	 * 'Cancel Line'
	 * 
	 * @return true if a line is set to cancel while resolution by line is
	 *         selected
	 */
	public boolean checkForLineCancel() {

		// True only when resolution by line is selected and at least one line has "Cancel".
		boolean retValue = false;

		Element shipmentLines = YRCXmlUtils
				.getChildElement(getModel("shipmentDetails_shortageResolution"),
						"ShipmentLines");

		NodeList shipmentLinesNodeList = shipmentLines
				.getElementsByTagName(("ShipmentLine"));
		int noOfShipmentLines = shipmentLinesNodeList.getLength();

		for (int i = 0; i < noOfShipmentLines; i++) {
			Element shipmentLine = (Element) shipmentLinesNodeList.item(i);
			if (YRCPlatformUI.equals(shipmentLine
					.getAttribute("ShortageReason"),
					"Cancel")
					&& parent.radioShrtgRslnByLine.getSelection()) {
				retValue = true;
				break;
			}
		}
		return retValue;
	}

	/**
	 * calls API with input document given
	 * 
	 * @param name
	 *            - name of API to be called
	 * @param inputXml
	 *            - Input Document to be passed to aPI
	 */
	@Override
	void callApi(String name, Document inputXml) {
		YRCApiContext context = new YRCApiContext();
		context.setApiName(name);
		// Uses WIZARD_ID instead of formId for the API context.
		context.setFormId(WIZARD_ID);
		context.setInputXml(inputXml);
		callApi(context, parent);
	}

	public String getQuantityAndUOM(String quantity, String uom) {
		return YCDUnitOfMeasureUtils.getQuantityUom(quantity, uom,
				getModel("getItemUOMMasterList"));
	}

	@Override
	public void performPrevious() {
		// Saves the current lines and cancel list so initPage can rebuild them when this page is
		// shown again.
		Element eShipment = (Element) getTargetModel("shipmentDetails_shortageResolution");
		// setting the attribute to check previous page
		if (parent.radioShrtgRslnByLine.getSelection()) {
			YRCXmlUtils.setAttribute(eShipment, "RadioButton2selected", "Y");
		}
		// eCancelElement is null if the cancel reason API has not completed.
		setModel("getCommonCodeListForCnclRsn_output_Previous", eCancelElement);
		setModel("changeShipment_input_Previous", eShipment);
		showPreviousPage();
	}

	/**
	 * 
	 * @see com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages.YCDCustomerPickShortageResolutionBaseBehavior#pageAboutToBeShown()
	 */
	@Override
	public void pageAboutToBeShown() {
		setModel("getShipmentDetails_output", getModel("getShipmentDetails_output"));
		refreshTable("tblShortageResolution");

		// In pick-later mode, clears any per-line reasons left over from resolution by line.
		if (parent.radioPickLater.getSelection()) {
			setDefaultLineShortageReason("");
		}
		setModel("shipmentDetails_shortageResolution", getModel("shipmentDetails_shortageResolution"));
		parent.pnlBodyShortageResolution.setFocus();
	}

	public Document getDocument(String apiName) {
		return null;
	}

	@Override
	public void performClose() {

		((YCDCustomerPickWizardBehavior) getWizBehavior()).performClose();
	}

}
