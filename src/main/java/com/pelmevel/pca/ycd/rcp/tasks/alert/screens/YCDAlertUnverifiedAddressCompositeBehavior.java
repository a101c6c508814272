/*
 * Drives the unverified-address panel. A link click opens an address capture wizard in a dialog,
 * with this behavior passed as the wizard's AddressObserver. In update, the returned PersonInfo
 * becomes the current address and the view is redrawn. The address is then marked verified, copied
 * onto every matching ship-to and bill-to element of the order document, and sent through a
 * changeOrder API call. handleApiCompletion reacts to that call by updating the view and the CSR
 * status message. The status and customer messages are kept in fields and announced with a
 * PROP_MESSAGES page change.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard;
import com.pelmevel.pca.ycd.rcp.tasks.alert.common.IYCDAlertConstants;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDAlertUnverifiedAddressCompositeBehavior extends
		YCDBehavior implements 
		YCDAddressCaptureWizard.AddressObserver, IYCDAlertConstants, IYCDMessage  {

	public YCDAddressCaptureWizard.AddressObserver addressObserver = null;

	YCDAlertUnverifiedAddressComposite view = null;
	
			   /**
			    * The current address. It starts as the panel's address and is replaced by each
			    * address the wizard returns.
			    */
			   private Element eAddress;
	   
	private Element salesOrderDetails = null;
	
	private String customerMessage;
	
	// CSR Status "YCD_CSR_ALERT_ADDRESS_SAVED" "YCD_CSR_ALERT_ADDRESS_NOT_SAVED"
	private String statusMessage;

	public YCDAlertUnverifiedAddressCompositeBehavior(Composite ownerComposite, String formId, Element addressElement, Element salesOrderDetails) {
		super(ownerComposite, formId);
		this.eAddress = addressElement; 
		this.salesOrderDetails = salesOrderDetails;
		view = (YCDAlertUnverifiedAddressComposite) ownerComposite;
	}

	/**
	 * The saved path runs only when handleBaseApiCompletion returns false and the invoke status is
	 * positive. Even then, only a changeOrder result shows the completion label and disables the
	 * link. Every other case, including the base handler returning true, is traced and reported as
	 * not saved.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		
		if (!handleBaseApiCompletion(ctx, true) && ctx.getInvokeAPIStatus() > 0) {
			if ("changeOrder".equals(ctx.getApiName())) {
				hideOrShowControl(view.getLabelVerificationComplete(), true);
				view.getLinkAddress().setEnabled(false);				
				setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSR_ALERT_ADDRESS_SAVED"));
			}
			
		} else {
			if(YRCPlatformUI.isTraceEnabled()) {
				YRCPlatformUI.trace("API failed"+ ctx.getApiName());
			}
			setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSR_ALERT_ADDRESS_NOT_SAVED"));
		}
	}

	/**
	 * Returns true only for that one error code, after showing an error dialog. Every other error
	 * returns false.
	 */
	public boolean customApiHandler(Element eError, YRCApiContext ctx) {
		if (YRCPlatformUI.equals(eError.getAttribute("ErrorCode"),
				"OMP11050")) {
			YRCPlatformUI.showError("Error", "Error_Cannot_Change_Address");
			return true;
		}
		return false;
	}

	public void handlelinkAddressSelected() {
		// Builds a new PersonInfo element and fills it from eAddress with setAttributes; the
		// wizard works on that element.
		Element ePersonInfo = YRCXmlUtils.createDocument("PersonInfo")
				.getDocumentElement();
		YRCXmlUtils.setAttributes(eAddress, ePersonInfo);

		YCDAddressCaptureWizard addressPanel = new YCDAddressCaptureWizard(YRCPlatformUI.getShell(), SWT.NONE, 
				getContextOrganizationCode(), ePersonInfo, this);
		// The edit dialog is 450 by 550, titled with the formatted "Edit_Address" string.
		YRCDialog dialog = new YRCDialog(addressPanel, 450,
				550, YRCPlatformUI.getFormattedString("Edit_Address", ""),
						"ApplicationTitleImage");
		dialog.open();
	}
	
	/**
	 * Uses the order's EnterpriseCode when the order element and that attribute are both non-void.
	 * Otherwise it falls back to the application-wide enterprise code, for example when the order
	 * was passed in as null.
	 */
	public String getContextOrganizationCode() {
		if (!YRCPlatformUI.isVoid(salesOrderDetails)
				&& !YRCPlatformUI.isVoid(salesOrderDetails
						.getAttribute("EnterpriseCode"))) {
			return salesOrderDetails
			.getAttribute("EnterpriseCode");
		}
		return YCDApplicationContext.getInstance().getEnterpriseCode();

	}
	
	/**
	 * The observer callback. The order of steps matters: the field is replaced first so the saved
	 * address is the new one, then the view is redrawn, then the order is saved.
	 */
	public void update(Element elemPersonInfo, YCDAddressCaptureWizard wizPanel) {
			   eAddress = elemPersonInfo;
			   view.createPnlShippingAddressHolder(elemPersonInfo);
			   saveAddressOnOrder(eAddress);
	}
	
	/**
	 * Sets IsAddressVerified to "Y" before any copying, so every matched element gets the flag
	 * too. Each match is found by PersonInfoKey. Line-level ship-tos are read as a node set and
	 * may match zero or many, while the order ship-to and bill-to are single nodes that are
	 * skipped when absent. For example, key K1 used on two lines and on the order ship-to updates
	 * three elements.
	 */
	private void saveAddressOnOrder(Element newAddress) {
		String personInfoKey = newAddress.getAttribute("PersonInfoKey");
		newAddress.setAttribute("IsAddressVerified", "Y");
		String expression = "/Order/OrderLines/OrderLine/PersonInfoShipTo[@PersonInfoKey='"+ personInfoKey + "']";
	
		NodeList matchingElements =  (NodeList) YRCXPathUtils.evaluate(salesOrderDetails, expression, XPathConstants.NODESET);
		
		int noOfMatchingElements = matchingElements.getLength();
		
		Element matchingElement = null;
		
		for (int i=0; i< noOfMatchingElements; i++) {
			matchingElement = (Element) matchingElements.item(i);
			YRCXmlUtils.setAttributes(newAddress, matchingElement);
		}
		
		expression = "/Order/PersonInfoShipTo[@PersonInfoKey='"+ personInfoKey + "']";
		matchingElement =  (Element) YRCXPathUtils.evaluate(salesOrderDetails, expression, XPathConstants.NODE);
		if (!YRCPlatformUI.isVoid(matchingElement)) {
			YRCXmlUtils.setAttributes(newAddress, matchingElement);
		}
		
		expression = "/Order/PersonInfoBillTo[@PersonInfoKey='"+ personInfoKey + "']";
		matchingElement = (Element) YRCXPathUtils.evaluate(salesOrderDetails, expression, XPathConstants.NODE);
		 if (!YRCPlatformUI.isVoid(matchingElement)){
			 YRCXmlUtils.setAttributes(newAddress, matchingElement);
		}

		YRCApiContext context = new YRCApiContext();
		context.setApiName("changeOrder");
		// The whole owner document is sent, so the edits just made under salesOrderDetails go out
		// with the call.
		context.setInputXml(salesOrderDetails.getOwnerDocument());
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDAlertDetails_VERIFY_ADDRESS");
		context.setShowError(false);
		callApi(context);
	}

	public String getCustomerName() {
		return null;
	}
	
	public String getCustomerMessage() {
		return customerMessage;
	}
	
	public String getStatusMessage() {		
		return statusMessage;
	}

	/**
	 * Both message setters store the text and then signal the same PROP_MESSAGES page change.
	 */
	@Override
	public void setCurrentCustomerMessage(String message) {		
		this.customerMessage = message;
		pageChanged("PROP_MESSAGES");
	}
	
	@Override
	public void setCurrentCsrMessage(String message) {
		this.statusMessage = message;
		pageChanged("PROP_MESSAGES");
}
}
