/*
 * Drives one shipment option row of the add-line item details page. It holds the delivery
 * addresses and carrier services as models, checks availability for the chosen address and carrier
 * service, and builds the option's fulfillment XML. Confirming calls
 * getFulfillmentOptionsForLines, and handleApiCompletion turns the result into a deliver, ship or
 * not-available message, recording deliveryMethod and the EvaluateOption model. A change of
 * address, carrier service or quantity, or a newly captured address, clears that message through
 * setComponentsDisabled, so getErrorString asks for confirmation again. Addresses are looked up by
 * key in the shared uniqueAddresses table, which update extends with addresses captured in the
 * address wizard.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addLine.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.util.YCDAddLineConstants;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineItemDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Hashtable;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Element;

public class YCDShipmentOptionPanelBehavior extends YCDBehavior implements
		YCDAddLineConstants, YCDAddressCaptureWizard.AddressObserver {
	YCDShipmentOptionPanel ownerComposite = null;

	/**
	 * Maps a PersonInfoKey to its address element; the Option target model's ShipToKey is looked
	 * up here, and update adds captured addresses to it.
	 */
	private Hashtable uniqueAddresses = null;
	private String optionNo;
	private YCDAddLineItemDetailsPage itemDetailsWizardPage;
	/**
	 * Set to "DEL" or "SHP" by the last successful availability check and to "" when nothing is
	 * available; getFulfillmentModel copies it into the option XML.
	 */
	String deliveryMethod = "";

	public YCDShipmentOptionPanelBehavior(YCDShipmentOptionPanel ownerComposite,
			String formId, Element deliveryAddressesElement,
			Element carrierServiceList, Hashtable uniqueAddresses,
			String optionNo, YCDAddLineItemDetailsPage itemDetailsWizardPage) {
		super(ownerComposite, formId);
		this.ownerComposite = ownerComposite;
		this.uniqueAddresses = uniqueAddresses;
		this.itemDetailsWizardPage = itemDetailsWizardPage;
		setModel("DeliveryAddresses", deliveryAddressesElement);
		setModel("CarrierServiceList", carrierServiceList);		
		this.optionNo = optionNo;		
		// Starts with the availability message hidden, so getErrorString asks for confirmation
		// until a check succeeds.
		initComposite();
	}

	public void initComposite() {		
		setComponentsDisabled();
	}
	/**
	 * Resets the availability result by hiding the message, the placeholder label and the delivery
	 * date. The input controls are disabled only when this option's radio button is not selected,
	 * so a selected option stays editable.
	 */
	private void setComponentsDisabled() {
		ownerComposite.getLabelDeliveryAvailability().setVisible(false);
		ownerComposite.getLabelDummy().setVisible(false);
		ownerComposite.getCompositeDeliveryDate().setVisible(false);
		boolean radioButtonSelected = ownerComposite.getRadioButtonShipmentOption().getSelection();
		if (!radioButtonSelected) {
			ownerComposite.getComboDeliveryAddresses().setEnabled(false);
			ownerComposite.getLinkNewAddress().setEnabled(false);
			ownerComposite.getComboShipmentServices().setEnabled(false);
			ownerComposite.getButtonConfirmAvailability().setEnabled(false);			
		}
	}

	public void handleApiCompletion(YRCApiContext ctx) {		
		YRCPlatformUI.trace(ctx.getApiName() + " completed at "
				+ System.currentTimeMillis());
		// Only a positive invoke status is handled; on any other status nothing on screen changes.
		if (ctx.getInvokeAPIStatus() > 0) {
			if (ctx.getApiName().equals("getFulfillmentOptionsForLines")) {
				Element fulfillmentOptions = ctx.getOutputXml().getDocumentElement();
				showAvailabilityMessage(fulfillmentOptions); 
			}
		}
	}
	/**
	 * Prefers delivery over shipping: the DEL option is tried first and returns as soon as its
	 * Option has IsUnavailable="N", otherwise the SHP option is tried. For example, DEL with
	 * IsUnavailable="Y" and SHP with "N" shows Available_To_Ship and sets deliveryMethod to "SHP".
	 */
	private void showAvailabilityMessage(Element fulfillmentOptions) {
		String evaluateExpression = "/Promise/EvaluateOptions/EvaluateOption[@DeliveryMethod='DEL']/@OptionNo";
		String deliveryOptionNo = null;
		String isUnavailable = null;
		try{
			deliveryOptionNo = (String) YRCXPathUtils.evaluate(fulfillmentOptions, evaluateExpression, XPathConstants.STRING);
			// The option number found above selects the matching Option under the promise lines.
			evaluateExpression = "/Promise/PromiseLines/PromiseLine/Options/Option[@OptionNo='" + deliveryOptionNo + "']";			
			Element optionElement = (Element) YRCXPathUtils.evaluate(fulfillmentOptions, evaluateExpression, XPathConstants.NODE);
			// If no Option matches, optionElement is null; the resulting exception is swallowed
			// and control falls through to the SHP check.
			isUnavailable = optionElement.getAttribute("IsUnavailable");			
			if ("N".equals(isUnavailable)) {
									
				ownerComposite.getLabelDeliveryAvailability().setText(YRCPlatformUI.getString("Available_To_Deliver"));				
				ownerComposite.getLabelDeliveryAvailability().setVisible(true);				
				ownerComposite.getLabelDummy().setVisible(false);
				this.deliveryMethod = "DEL";
				setModel("EvaluateOption", optionElement);
				ownerComposite.getCompositeDeliveryDate().setVisible(true);
				return;
			} 
		}catch(Exception e){
			// Do nothing
		}		
		
		// In this block any failure, or any IsUnavailable other than "N", ends in the
		// not-available message.
		try{
			evaluateExpression = "/Promise/EvaluateOptions/EvaluateOption[@DeliveryMethod='SHP']/@OptionNo";
			deliveryOptionNo = (String) YRCXPathUtils.evaluate(fulfillmentOptions, evaluateExpression, XPathConstants.STRING);
			evaluateExpression = "/Promise/PromiseLines/PromiseLine/Options/Option[@OptionNo='" + deliveryOptionNo + "']";			
			Element optionElement = (Element) YRCXPathUtils.evaluate(fulfillmentOptions, evaluateExpression, XPathConstants.NODE);
			isUnavailable = optionElement.getAttribute("IsUnavailable");			
			if ("N".equals(isUnavailable)) {
									
				ownerComposite.getLabelDeliveryAvailability().setText(YRCPlatformUI.getString("Available_To_Ship"));				
				ownerComposite.getLabelDeliveryAvailability().setVisible(true);				
				ownerComposite.getLabelDummy().setVisible(false);
				this.deliveryMethod = "SHP";				
				setModel("EvaluateOption", optionElement);
				ownerComposite.getCompositeDeliveryDate().setVisible(true);
			} 
			else{
				showUnavailabilityMessage();
			}
		}catch(Exception e){
			showUnavailabilityMessage();
		}			
	}
	/**
	 * The placeholder label is made visible only here, and getErrorString reads that as a failed
	 * check.
	 */
	private void showUnavailabilityMessage() {
		ownerComposite.getLabelDeliveryAvailability().setText(YRCPlatformUI.getString("Not_Available_To_Ship"));				
		ownerComposite.getLabelDeliveryAvailability().setVisible(true);
		ownerComposite.getCompositeDeliveryDate().setVisible(false);	
		ownerComposite.getLabelDummy().setVisible(true);
		this.deliveryMethod = "";		
		
	}
	/**
	 * Ignores clicks while the link is disabled. The wizard gets this behavior as its
	 * AddressObserver, so a captured address comes back through update.
	 */
	public void newAddressLinkSelected() {
		if (!ownerComposite.getLinkNewAddress().isEnabled()) return;
		YCDAddressCaptureWizard holderScreen = new YCDAddressCaptureWizard(
				YRCPlatformUI.getShell(), 0,
				getContextOrganizationCode(), null, this);
		YRCDialog dialog = new YRCDialog(holderScreen, 550, 500, YRCPlatformUI
				.getFormattedString("Add_Address", ""),
				"ApplicationTitleImage");
		dialog.open();		
	}

	/**
	 * Uses the enterprise code from the item details page when the page and its code are present;
	 * otherwise it falls back to the application context's enterprise code.
	 */
	public String getContextOrganizationCode() {
		if(!YRCPlatformUI.isVoid(itemDetailsWizardPage) && !YRCPlatformUI.isVoid(itemDetailsWizardPage.getPageBehavior().getEnterpriseCode()))
			return itemDetailsWizardPage.getPageBehavior().getEnterpriseCode();
		return YCDApplicationContext.getInstance().getEnterpriseCode();
	}
	public void update(Element newAddressElement, YCDAddressCaptureWizard wizPanel) {
		// The current time in milliseconds becomes the new address key; an address stored under a
		// key already in the table replaces the earlier entry.
		String newKey = "" + System.currentTimeMillis();
		newAddressElement.setAttribute("PersonInfoKey", newKey);
		String deliveryAddressKey = newAddressElement.getAttribute("PersonInfoKey");
		
		uniqueAddresses.put(deliveryAddressKey, newAddressElement);
		
		Element addresses = getModel("DeliveryAddresses");
		// The new address is added to the list only when a DeliveryAddresses model exists, but
		// setModel is called either way.
		if(!YRCPlatformUI.isVoid(addresses)){
			YRCXmlUtils.importElement(addresses, newAddressElement);
		}
		setModel("DeliveryAddresses", addresses);
		
		Element selectedElement = YRCXmlUtils
				.createFromString(
						"<PersonInfo PersonInfoKey=\"" + deliveryAddressKey + "\" />")
				.getDocumentElement();

		setModel("SelectedAddress", selectedElement);		
		// A new address makes any earlier availability result stale, so the message is reset.
		setComponentsDisabled();		
	}

	public void handleRadioButtonSelected() {
		ownerComposite.itemDetailsWizardPage.getPageBehavior().handleRadioButtonSelected(optionNo);
	}

	/**
	 * Builds the option XML from the Option target model. The chosen address is looked up by
	 * ShipToKey and copied as a PersonInfoShipTo child. ShipToKey is then blanked, and OptionNo
	 * and the last deliveryMethod are set. The key must be read before it is cleared.
	 */
	public Element getFulfillmentModel(){
		Element targetModel = getTargetModel("Option");
		
		String shipToKey = targetModel.getAttribute("ShipToKey");
		Element address = (Element) uniqueAddresses.get(shipToKey);
		
		Element shipToElement = YRCXmlUtils.createChild(targetModel, "PersonInfoShipTo");
	
		YRCXmlUtils.setAttributes(address, shipToElement);
		
		targetModel.setAttribute("ShipToKey", "");
		targetModel.setAttribute("OptionNo", this.optionNo);
		targetModel.setAttribute("DeliveryMethod", this.deliveryMethod);
		
		
		return targetModel;
	}

	/**
	 * Enables or disables all input controls together with the radio button. Deselecting also
	 * hides the availability result, while selecting leaves its visibility as it was.
	 */
	public void setSelection(boolean selection) {
		ownerComposite.getRadioButtonShipmentOption().setSelection(selection);
		ownerComposite.getComboDeliveryAddresses().setEnabled(selection);
		ownerComposite.getComboShipmentServices().setEnabled(selection);
		ownerComposite.getButtonConfirmAvailability().setEnabled(selection);
		ownerComposite.getLinkNewAddress().setEnabled(selection);
		if (!selection) {
			ownerComposite.getLabelDeliveryAvailability().setVisible(selection);
			ownerComposite.getLabelDummy().setVisible(selection);
			ownerComposite.getCompositeDeliveryDate().setVisible(selection);
		}		
	}

	/**
	 * Always reports available; the real check result reaches the page through getErrorString.
	 */
	public boolean isAvailable() {
		return true;
	}

	/**
	 * Ignores clicks while the button is disabled, and shows the behavior's error instead of
	 * calling the API when hasError is true.
	 */
	public void handleConfirmButtonSelected() {
		if (!ownerComposite.getButtonConfirmAvailability().isEnabled()) return;
		if (hasError()) 
			showError();
		else {			
			// Hiding both labels first means getErrorString returns the confirmation message until
			// a successful result arrives.
			ownerComposite.getLabelDeliveryAvailability().setVisible(false);
			ownerComposite.getLabelDummy().setVisible(false);
			String strItemEntered = itemDetailsWizardPage.getItemID();
			String strEnterpriseCode = itemDetailsWizardPage.getPageBehavior().getEnterpriseCode();
			String quantityToLookFor = itemDetailsWizardPage.getQuantity();
			String productClass = itemDetailsWizardPage.getProductClass();			
			String uom = itemDetailsWizardPage.getUOM();
			
			Element targetModel = getTargetModel("Option");		
			String shipToKey = targetModel.getAttribute("ShipToKey");
			// The chosen address's attributes are copied onto a fresh ShipToAddress element for
			// the request.
			Element shipToAddress = (Element) uniqueAddresses.get(shipToKey);						
			Element personInfoElement = YRCXmlUtils.createDocument("ShipToAddress").getDocumentElement();			
			YRCXmlUtils.setAttributes(shipToAddress, personInfoElement);
			String carrierServiceCode = targetModel.getAttribute("CarrierServiceCode");
			
			Element inElem  = YCDInputXMLUtils.createInputforGetOptionsForAddLine(strItemEntered, productClass, uom, quantityToLookFor, strEnterpriseCode, personInfoElement, carrierServiceCode).getDocumentElement();
			if(inElem != null){
				callApi("getFulfillmentOptionsForLines", inElem);							
			}
		}
	}
	/**
	 * Wraps the input's owner document in an API context with this panel's form id;
	 * handleApiCompletion handles the result and checks for this API name.
	 */
	private void callApi(String strApiName, Element inputXML) {
		YRCApiContext context = new YRCApiContext();
		context.setApiName(strApiName);
		context.setInputXml(inputXML.getOwnerDocument());
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDShipmentOptionPanel");
		callApi(context);	
	}

	/**
	 * Resets the availability result when the address text is empty or differs from the last one
	 * seen. previousAddressSelected starts as null, so the first non-empty selection always
	 * resets.
	 */
	public void deliveryAddressSelectionChanged() {
		String newAddressSelected = ownerComposite.getComboDeliveryAddresses().getText();
		if (YRCPlatformUI.isVoid(newAddressSelected) || !newAddressSelected.equals(previousAddressSelected)) {
			setComponentsDisabled();
			previousAddressSelected = newAddressSelected;			
		}		
	}
	
	String previousAddressSelected = null;
	String previousShipmentSelected = null;
	
	/**
	 * Applies the same rule as deliveryAddressSelectionChanged to the carrier service combo.
	 */
	public void shipmentSelectionChanged() {
		String newShipmentSelected = ownerComposite.getComboShipmentServices().getText();
		if (YRCPlatformUI.isVoid(newShipmentSelected) || !newShipmentSelected.equals(previousShipmentSelected)) {			
			setComponentsDisabled();
			previousShipmentSelected = newShipmentSelected;			
		}		
	}

	/**
	 * Returns null only after a check found an available option, with the message shown and the
	 * placeholder hidden; otherwise it returns the text asking the user to confirm availability.
	 */
	public String getErrorString() {		
		if (!ownerComposite.getLabelDummy().isVisible() && ownerComposite.getLabelDeliveryAvailability().isVisible()) {
			return null;
		}
		return YRCPlatformUI.getString("Confirm_Availability_Message");
	}

	public void handleQuantityChanged() {
		setComponentsDisabled();
	}
	public String getOptionNo() {
		return optionNo;
	}

	public void updateCarrierServiceModel(Element carrierServiceList) {
		setModel("CarrierServiceList", carrierServiceList);
	}

	/**
	 * True when the option number selected on the page equals this option's number.
	 */
	public boolean isSelected() {
		String selectedOption = ownerComposite.itemDetailsWizardPage.getPageBehavior().getSelectedOption();
		if (selectedOption.equals(this.optionNo)) {
			return true;
		}
		return false;
	}	
}
