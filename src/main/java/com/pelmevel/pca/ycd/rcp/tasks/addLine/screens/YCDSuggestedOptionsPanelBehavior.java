/*
 * Fills one suggested-option row of the add-line wizard from a promise result held as the
 * FulfillmentOption model. The constructor stores that model before initComposite runs, because
 * every lookup reads it back and uses the option number to find the matching EvaluateOption and
 * Option elements. initComposite branches on the delivery method. It writes display attributes
 * such as DeliveryMethodDescription, DeliveryShortAddress, LabelDate and AvailableDate onto the
 * EvaluateOption element, and toggles the not-available image, the radio button and the
 * appointment text. That element is then kept as the EvaluateOption model, which
 * getFulfillmentModel later returns, while availability and selection are answered from the radio
 * button and the wizard page's behavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addLine.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.util.YCDAddLineConstants;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineItemDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDAddressUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class YCDSuggestedOptionsPanelBehavior extends YCDBehavior implements
		YCDAddLineConstants {

	/**
	 * Matched against the OptionNo attribute in both the EvaluateOption and the Option lookups,
	 * and passed to the page behavior when the row is selected.
	 */
	private String optionNo;
	private YCDSuggestedOptionsPanel ownerComposite;
	private YCDAddLineItemDetailsPage itemDetailsWizardPage;

	public YCDSuggestedOptionsPanelBehavior(
			YCDSuggestedOptionsPanel ownerComposite, String formId,
			Element fulfillmentOptions, String optionNo,
			YCDAddLineItemDetailsPage itemDetailsWizardPage) {
		super(ownerComposite, formId);
		this.optionNo = optionNo;
		this.ownerComposite = ownerComposite;
		this.itemDetailsWizardPage = itemDetailsWizardPage;
		// Must come before initComposite, because the lookups fetch this element under the same
		// key; FULFILLMENTOPTION_MODEL is "FulfillmentOption".
		this.setModel(FULFILLMENTOPTION_MODEL, fulfillmentOptions);
		initComposite();
	}

	public void initComposite() {

		Element evaluateOptionElement = getEvaluateOptionElement(optionNo);
		Element promiseLineElement = getPromiseLineElement(optionNo);
		String deliveryMethod = YRCXmlUtils.getAttribute(
				evaluateOptionElement, "DeliveryMethod");
		// Java passes this String by value, so the helpers' reassignments stay local. Their result
		// reaches the screen only through attributes set on evaluateOptionElement.
		String deliveryMethodDescription = "";
		// Any other delivery method leaves the controls as they are and only stores the element as
		// the model.
		if ("DEL".equals(deliveryMethod) || "SHP".equals(deliveryMethod)) {
			setDisplayForDeliveryOrShipment(deliveryMethod,
					promiseLineElement, evaluateOptionElement,
					deliveryMethodDescription);
		} else if ("PICK".equals(deliveryMethod)) {
			setDisplayForPickup(deliveryMethod, promiseLineElement,
					evaluateOptionElement, deliveryMethodDescription);
		}
		setModel("EvaluateOption", evaluateOptionElement);

	}

	private void setDisplayForPickup(String deliveryMethod,
			Element promiseLineElement, Element evaluateOptionElement,
			String deliveryMethodDescription) {
		// Pickup rows hide the appointment text here, and no later pickup branch shows it again.
		hideOrShowControl(ownerComposite.getTextNeedsAppointment(), false);

		String isUnavailable = promiseLineElement
				.getAttribute("HasAnyUnavailableQty");
		// Unavailable pickup: the description becomes the Not_Available_To text followed by the
		// Pickup_From text, using the node named on the EvaluateOption. If that node has no person
		// info, the description is replaced by Not_Available_To_Pickup. Either way the row shows
		// the image and hides its radio button.
		if ("Y".equals(isUnavailable)) {
			deliveryMethodDescription = YRCPlatformUI
					.getString("Not_Available_To");
			String shipNode = YRCXmlUtils.getAttributeValue(
					evaluateOptionElement, "/EvaluateOption/@Node");
			Element shipNodePersonInfo = getShipNodePersonInfo(shipNode);
			evaluateOptionElement.setAttribute("DeliveryMethodDescription",
					deliveryMethodDescription
							+ YRCPlatformUI.getString("Pickup_From"));
			if (shipNodePersonInfo != null) {
				String shortAddress = YCDAddressUtils
						.getShortAddress(shipNodePersonInfo);
				evaluateOptionElement.setAttribute("DeliveryShortAddress",
						shortAddress);
			} else {
				evaluateOptionElement.setAttribute(
						"DeliveryMethodDescription",
						YRCPlatformUI.getString("Not_Available_To_Pickup"));

			}
			showImage();
		} else {
			// When quantity is available, the pickup node is read from the option's assignment
			// rather than from the EvaluateOption.
			String shipNode = YRCXmlUtils.getAttributeValue(
					promiseLineElement, "/Option/Assignments/Assignment/@ShipNode");
			Element shipNodePersonInfo = getShipNodePersonInfo(shipNode);

			// More than one assignment means there is no single pickup location, so the row is
			// marked not available even though no quantity is short.
			if(hasMultipleAssignments()){
				evaluateOptionElement.setAttribute("DeliveryMethodDescription",
						YRCPlatformUI.getString("Not_Available_To_Pickup"));
				showImage();
			}else{
				if (shipNodePersonInfo != null) {
					String shortAddress = YCDAddressUtils
							.getShortAddress(shipNodePersonInfo);
					evaluateOptionElement.setAttribute("DeliveryShortAddress",
							shortAddress);
					// deliveryMethodDescription is still empty on this path, so the description is
					// just the Pickup_From text.
					evaluateOptionElement.setAttribute(
							"DeliveryMethodDescription",
							deliveryMethodDescription
									+ YRCPlatformUI.getString("Pickup_From"));

					evaluateOptionElement
							.setAttribute("LabelDate", YRCPlatformUI
									.getString(deliveryMethod + "_date"));
					evaluateOptionElement.setAttribute("AvailableDate",
							promiseLineElement
									.getAttribute("ProductAvailableDate"));
					hideImage();
				} else {
					evaluateOptionElement.setAttribute(
							"DeliveryMethodDescription",
							YRCPlatformUI.getString("Not_Available_To_Pickup"));
					showImage();
				}
			}
		}
		setModel("EvaluateOption", evaluateOptionElement);
	}

	private void setDisplayForDeliveryOrShipment(String deliveryMethod,
			Element promiseLineElement, Element evaluateOptionElement,
			String deliveryMethodDescription) {
		// Unavailable shipments keep their address and action text, but their description starts
		// with Not_Available_To and the image is shown. Available ones get a date label such as
		// "SHP_date" and the DeliveryDate.
		String isUnavailable = promiseLineElement
				.getAttribute("HasAnyUnavailableQty");
		if ("Y".equals(isUnavailable)) {
			deliveryMethodDescription = YRCPlatformUI
					.getString("Not_Available_To");
			showImage();
		} else {
			evaluateOptionElement.setAttribute("LabelDate", YRCPlatformUI
					.getString(deliveryMethod + "_date"));
			evaluateOptionElement.setAttribute("AvailableDate",
					promiseLineElement.getAttribute("DeliveryDate"));
			hideImage();
		}
		Element shipNodePersonInfo = YRCXmlUtils.getXPathElement(
				evaluateOptionElement, "EvaluateOption/ShipToAddress");
		String shortAddress = YCDAddressUtils.getShortAddress(shipNodePersonInfo);
		evaluateOptionElement.setAttribute("DeliveryShortAddress",
				shortAddress);
		// For example, "DEL" appends the text for "DEL_action" after the optional Not_Available_To
		// prefix.
		deliveryMethodDescription += YRCPlatformUI.getString(deliveryMethod
				+ "_action");
		evaluateOptionElement.setAttribute("DeliveryMethodDescription",
				deliveryMethodDescription);
		// Delivery only sets the appointment text and does not change its visibility, so after
		// showImage it stays hidden.
		if ("DEL".equals(deliveryMethod)) {
			ownerComposite.getTextNeedsAppointment().setText(
					YRCPlatformUI.getString("Needs_Appointment"));
		} else {
			// Shipments show a carrier line instead, looked up on the wizard page from the
			// option's CarrierServiceCode; an empty result hides the text.
			String carrierServiceCode = itemDetailsWizardPage.getPageBehavior()
					.getCarrierDesc(
							evaluateOptionElement
									.getAttribute("CarrierServiceCode"));
			if (!YRCPlatformUI.isVoid(carrierServiceCode)) {
				// This runs after showImage, so a carrier line is shown even on an unavailable
				// shipment row.
				ownerComposite.getTextNeedsAppointment().setText(
						YRCPlatformUI.getFormattedString("Using_Carrier",
								new String[] { carrierServiceCode }));
				YRCPlatformUI.trace(ownerComposite.getTextNeedsAppointment()
						.getText());
				hideOrShowControl(ownerComposite.getTextNeedsAppointment(),
						true);
			} else {
				hideOrShowControl(ownerComposite.getTextNeedsAppointment(),
						false);
			}
		}
		setModel("EvaluateOption", evaluateOptionElement);
	}
	
	/**
	 * Reads the TotalNumberOfRecords count of the option's Assignments. A missing option, a
	 * missing count or a count that does not parse as an int all give false; only values above 1,
	 * such as "2", give true.
	 */
	private boolean hasMultipleAssignments(){
		Element fulfillmentOptions = getModel(FULFILLMENTOPTION_MODEL);		
		String evaluateExpression = "/Promise/PromiseLines/PromiseLine/Options/Option[@OptionNo='"
				+ optionNo + "']";
		Node optionElement =  (Node) YRCXPathUtils.evaluate(
				fulfillmentOptions, evaluateExpression,
				XPathConstants.NODE);
		
		if(!YRCPlatformUI.isVoid(optionElement)){
			String totalNoOfAssignments = YRCXmlUtils.getAttributeValue((Element)optionElement, "Option/Assignments/@TotalNumberOfRecords");
			int noOfAssignments=0;
			try{
				noOfAssignments = Integer.parseInt(totalNoOfAssignments);				
			} catch(Exception e){
				//do nothing
			}
			
			if(noOfAssignments > 1){
				return true;
			}else{
				return false;
			}
		}
		return false;
		
	}

	/**
	 * Hiding the radio button here is what makes isAvailable report false for this row.
	 */
	private void showImage() {
		hideOrShowControl(ownerComposite.getLabelNotAvailableImage(), true);
		hideOrShowControl(ownerComposite.getRadioButtonSuggestedOption(), false);
		hideOrShowControl(ownerComposite.getTextNeedsAppointment(), false);
	}

	private void hideImage() {
		hideOrShowControl(ownerComposite.getLabelNotAvailableImage(), false);
		hideOrShowControl(ownerComposite.getRadioButtonSuggestedOption(), true);
	}

	private Element getShipNodePersonInfo(String shipNode) {
		String evaluateExpression = "/Promise/ShipNodeList/ShipNode[@ShipNode='"
				+ shipNode + "']/ShipNodePersonInfo";
		Element suggestedOptionsElement = getModel("FulfillmentOption");
		Node shipNodePersonInfoNode = (Node) YRCXPathUtils.evaluate(
				suggestedOptionsElement, evaluateExpression,
				XPathConstants.NODE);
		return (Element) shipNodePersonInfoNode;
	}

	private Element getPromiseLineElement(String optionNo) {
		String evaluateExpression = "/Promise/PromiseLines/PromiseLine/Options/Option[@OptionNo='"
				+ optionNo + "']";
		Element suggestedOptionsElement = getModel("FulfillmentOption");
		Node optionNode = (Node) YRCXPathUtils.evaluate(
				suggestedOptionsElement, evaluateExpression,
				XPathConstants.NODE);
		return (Element) optionNode;
	}

	private Element getEvaluateOptionElement(String optionNo) {
		String evaluateExpression = "/Promise/EvaluateOptions/EvaluateOption[@OptionNo='"
				+ optionNo + "']";
		Element suggestedOptionsElement = getModel("FulfillmentOption");
		Node evaluateOptionNode = (Node) YRCXPathUtils.evaluate(
				suggestedOptionsElement, evaluateExpression,
				XPathConstants.NODE);
		return (Element) evaluateOptionNode;
	}

	public void handleRadioButtonSelected() {
		ownerComposite.itemDetailsWizardPage.getPageBehavior()
				.handleRadioButtonSelected(optionNo);
	}

	/**
	 * Flags the EvaluateOption model as suggested. For shipping or delivery, it also copies the
	 * ShipToAddress attributes onto a new PersonInfoShipTo child and then removes ShipToAddress.
	 */
	public Element getFulfillmentModel() {
		Element fulfillmentModel = getModel("EvaluateOption");
		fulfillmentModel.setAttribute(IS_SUGGESTED_OPTION, "Y");
		String deliveryMethod = fulfillmentModel
				.getAttribute("DeliveryMethod");
		if ("SHP".equals(deliveryMethod) || "DEL".equals(deliveryMethod)) {
			Element shipToAddressElement = YRCXmlUtils.getChildElement(fulfillmentModel, "ShipToAddress");        	
			Element personInfoShipToElement = YRCXmlUtils.createChild(fulfillmentModel, "PersonInfoShipTo");
        	YRCXmlUtils.setAttributes(shipToAddressElement, personInfoShipToElement);
        	if (!YRCPlatformUI.isVoid(shipToAddressElement))
				fulfillmentModel.removeChild(shipToAddressElement);
		}

		return fulfillmentModel;
	}

	/**
	 * Radio button visibility stands for availability, since showImage hides the button and
	 * hideImage shows it.
	 */
	public boolean isAvailable() {
		return ownerComposite.getRadioButtonSuggestedOption().isVisible();
	}

	public String getOptionNo() {
		return optionNo;
	}

	/**
	 * The page's selected option is dereferenced, so it must be non-null when this is called.
	 */
	public boolean isSelected() {
		String selectedOption = ownerComposite.itemDetailsWizardPage
				.getPageBehavior().getSelectedOption();
		if (selectedOption.equals(optionNo))
			return true;
		else
			return false;

	}

}
