/*
 * Loads and shows the data behind an address-verification alert. The constructor classifies the
 * alert's DetailDescription as XML (an Order document) or STRING. If the input has an
 * OrderHeaderKey, it requests getSalesOrderDetails. Otherwise it shows the raw description in a
 * minimal Order model. When the call completes, handleApiCompletion stores the result as the Order
 * model, and updateView sets the description text and builds one panel per unverified bill-to or
 * ship-to address. displayMode and displaydescription are set once in the constructor and read
 * again when the response arrives.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard;
import com.pelmevel.pca.ycd.rcp.tasks.alert.common.IYCDAlertConstants;
import com.pelmevel.pca.ycd.rcp.tasks.alert.util.YCDAlertUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDCompositeListener;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDAlertDetails_VERIFY_ADDRESSBehavior extends YCDBehavior
		implements IYCDAlertConstants {

	public YCDAddressCaptureWizard.AddressObserver addressObserver = null;

	/**
	 * The owner composite must be a YCDAlertDetails_VERIFY_ADDRESS, or the cast throws
	 * ClassCastException.
	 */
	YCDAlertDetails_VERIFY_ADDRESS view = null;
	private Element eAddress;
	private String displayMode = "XML";
	/**
	 * Set only in STRING mode; in XML mode it stays null and is never read.
	 */
	private String displaydescription;

	public YCDAlertDetails_VERIFY_ADDRESSBehavior(
			Composite ownerComposite, String formId, Element inputElem) {
		super(ownerComposite, formId);
		view = (YCDAlertDetails_VERIFY_ADDRESS) ownerComposite;
		// Runs before loadData, so the mode is already fixed when updateView reads it.
		setDisplayMode(inputElem.getAttribute("DetailDescription"));
		// With no order key there is nothing to fetch, so no address panels are built.
		if (!YRCPlatformUI.isVoid(inputElem.getAttribute("OrderHeaderKey"))) { 
			loadData(inputElem);
		} else {
			Element getSalesOrderDetailsElem = YRCXmlUtils.createDocument("Order")
					.getDocumentElement();
			getSalesOrderDetailsElem.setAttribute("DisplayValue",
					inputElem.getAttribute("DetailDescription"));
			this.setModel(getSalesOrderDetailsElem);
			view.repaintScreen();
		}

	}

	/**
	 * This method is used to determine the format of the alert detail
	 * description. <br>
	 * <b>XML</b> means the detail is in XML format. <br>
	 * <b>STRING</b> means the detail is not in XML format
	 * 
	 * @param alertDetailDescription
	 */
	private void setDisplayMode(String alertDetailDescription) {
		Document detailDocument = YCDAlertUtils
				.getValidElement(alertDetailDescription);
		// Only a parsed document whose root element is named Order counts as XML; null or any
		// other root, such as OrderLine, gives STRING.
		if (null != detailDocument
				&& "Order".equals(detailDocument
						.getDocumentElement().getNodeName())) {
			displayMode = "XML";
			return;
		}
		displayMode = "STRING";
		displaydescription = alertDetailDescription;

	}

	/**
	 * This method identifies whether the alert details are in XML format.
	 * 
	 * @return
	 */
	private boolean isXMLDisplayMode() {
		if ("XML".equals(displayMode)) {
			return true;
		}
		return false;

	}
	
	private void loadData(Element inputElem){
		YRCApiContext context = new YRCApiContext();
		context.setApiNames(new String[]{"getSalesOrderDetails"});
		context.setInputXmls(new Document[]{getSalesOrderDetailsInput(inputElem)});
		context.setFormId(YCDAlertDetails_VERIFY_ADDRESS.FORM_ID);
		this.callApi(context);
	}

	/**
	 * EnterpriseCode is copied from the input's EnterpriseKey attribute, not an attribute of the
	 * same name.
	 */
	private Document getSalesOrderDetailsInput(Element inputElem){
		Element inElem = YRCXmlUtils.createDocument("Order").getDocumentElement();
		inElem.setAttribute("OrderHeaderKey", inputElem.getAttribute("OrderHeaderKey"));
		inElem.setAttribute("OrderNo", inputElem.getAttribute("OrderNo"));
		inElem.setAttribute("EnterpriseCode", inputElem.getAttribute("EnterpriseKey"));
		
		return inElem.getOwnerDocument();
	}

	/**
	 * Stores the order details returned by getSalesOrderDetails and builds
	 * the address panels; any other outcome is only traced.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		// Only a response that the base handler leaves unhandled and that has a positive status is
		// processed; every other outcome is traced.
		if (!handleBaseApiCompletion(ctx, true) && ctx.getInvokeAPIStatus() > 0) {
			if ("getSalesOrderDetails".equals(ctx.getApiName())) {
				Element outputXML = ctx.getOutputXml().getDocumentElement();
				setModel("Order", outputXML);
				updateView(outputXML);
			}
		} else {
			YRCPlatformUI
					.trace("YCDAlertDetails_VERIFY_ADDRESSBehavior : "
							+ ctx.getApiName() + "failed");

		}

	}

	/**
	 * Both modes write DisplayValue, reapply the element as the model so the description binding
	 * sees it, and build the panels. XML mode shows a notice built from the order number, while
	 * STRING mode shows the original description.
	 */
	private void updateView(Element unverifiedAddressElements) {
		if (YRCPlatformUI.isTraceEnabled()) {
			YRCPlatformUI.trace("000" + YRCXmlUtils.getString(unverifiedAddressElements));
		}
		String orderNo = unverifiedAddressElements.getAttribute("OrderNo");
		String displayMessage = "";
		if (this.isXMLDisplayMode()) {
			displayMessage = YRCPlatformUI
					.getFormattedString(
							"VERIFY_ADDRESS_NOTICE_MESSAGE",
							new String[] { orderNo });
			unverifiedAddressElements.setAttribute("DisplayValue",
					displayMessage);
			setModel(unverifiedAddressElements);
			this.createAddressPanels(unverifiedAddressElements);
		} else {
			displayMessage = displaydescription;
			unverifiedAddressElements.setAttribute("DisplayValue",
					displayMessage);
			setModel(unverifiedAddressElements);
			this.createAddressPanels(unverifiedAddressElements);
			view.repaintScreen();

		}
		// The element is already the model, so this only writes the same value again.
		unverifiedAddressElements.setAttribute("DisplayValue", displayMessage);
	}

	/**
	 * This method creates & binds all the unverified address panels for the
	 * selected order.
	 * 
	 * @param unverifiedAddressElements
	 */
	private void createAddressPanels(Element unverifiedAddressElements) {
		
		// One listener, tied to the scrolled area, is shared by every panel and fires on
		// SWT.Activate.
		YCDCompositeListener listener = new YCDCompositeListener(view.getCompositeAddress());
		NodeList personInfoNodeList = unverifiedAddressElements
				.getElementsByTagName("PersonInfoBillTo");
		int noOfUnverifiedAddresses = personInfoNodeList.getLength();
		Element personInfoElement = null;
		// Ship-to entries are added after bill-to, so a ship-to element with the same
		// PersonInfoKey replaces the bill-to one. For example, bill-to K1 and ship-to K1 yield a
		// single panel built from the ship-to element. HashMap order decides panel order, not
		// document order.
		HashMap uniqueAddressElements = new HashMap();
		for (int i = 0; i < noOfUnverifiedAddresses; i++) {
			personInfoElement = (Element) personInfoNodeList.item(i);
			// Only the exact value Y counts as verified; a missing attribute leaves the address
			// unverified.
			if (!"Y".equals(personInfoElement
					.getAttribute("IsAddressVerified"))) {
				// Keyed by PersonInfoKey so each address is added only once.
				uniqueAddressElements.put(personInfoElement.getAttribute("PersonInfoKey"), personInfoElement);
			}
		}

		personInfoNodeList = unverifiedAddressElements
				.getElementsByTagName("PersonInfoShipTo");
		noOfUnverifiedAddresses = personInfoNodeList.getLength();
		for (int i = 0; i < noOfUnverifiedAddresses; i++) {
			personInfoElement = (Element) personInfoNodeList.item(i);
			if (!"Y".equals(personInfoElement
					.getAttribute("IsAddressVerified"))) {
				// Keyed by PersonInfoKey so each address is added only once.
				uniqueAddressElements.put(personInfoElement.getAttribute("PersonInfoKey"), personInfoElement);
			}
		}

		Collection addressElemColl = uniqueAddressElements.values();
		Iterator addressIterator = addressElemColl.iterator();
		while (addressIterator.hasNext()) {
			personInfoElement = (Element) addressIterator.next();
			// Every panel gets the Shipping_Address header, including those built from bill-to
			// elements.
			YCDAlertUnverifiedAddressComposite composite = view.createPnlShippingAddressHolder(
					personInfoElement, YRCPlatformUI.getString("Shipping_Address"),
					this.getModel("Order"));
			composite.addListener(SWT.Activate, listener); 
		}
		// Measured after all panels are added, so the scrolled area's minimum size matches the
		// full content and scroll bars appear when it exceeds the viewport.
		Point holderSize = view.getCompositeUnverifiedAddresses().computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
		view.getCompositeAddress().setMinSize(holderSize);
		view.repaintScreen();
	}
}
