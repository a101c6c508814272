/*
 * Backs a delivery options panel that lets the user choose between pickup and delivery for an
 * order and hands the resulting shipment changes to the panel. On init it reads the order's key,
 * number and enterprise from the editor input. It stores today's date as the default requested
 * shipment date, then issues one batched call for the saved addresses and the carrier services.
 * When that batch completes, both lists are bound as models and pickup is selected. The
 * `deliveryMethod` string, set by `selectPickup` or `selectDelivery`, decides which target model
 * `applyDeliveryMethod` validates and passes to `raiseEvent`. The address wizard is opened for
 * adding or editing, and new addresses come back through `update`, which appends them to the
 * address list.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.shipment.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDAddressUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Date;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Implements the wizard's observer so that this instance, passed to the wizard, can receive
 * captured addresses in `update`.
 */
public class YCDDeliveryOptionsPanelBehavior extends YCDBehavior implements YCDAddressCaptureWizard.AddressObserver {
	private YCDDeliveryOptionsPanel owner;
	/**
	 * Empty until `selectPickup` or `selectDelivery` stores "PICK" or "SHP"; `applyDeliveryMethod`
	 * branches only on those two values.
	 */
	private String deliveryMethod = "";
	/**
	 * The three order fields are set only in `init`, and only when the input is a
	 * `YRCEditorInput`; otherwise they stay null.
	 */
	private String orderHeaderKey;
	private String orderNo;
	private String enterpriseCode;

	// Inits the Screen
	public YCDDeliveryOptionsPanelBehavior(Composite ownerScreen,
			String formId, Object inputObj) {
		super(ownerScreen, formId, inputObj);
		// The cast requires the screen to be a `YCDDeliveryOptionsPanel`, and `owner` must be
		// assigned before the next call because that call reads the panel's delivery radio button.
		this.owner = (YCDDeliveryOptionsPanel) ownerScreen;
		enableOrDisableNewAddressAction();
	}

	@Override
	public void init() {
		// Retrieve the order attributes from the input object.
		Object obj = this.getInputObject();
		if (obj instanceof YRCEditorInput) {
			YRCEditorInput editorInput = (YRCEditorInput) obj;
			orderHeaderKey = editorInput
					.getAttributeValue("Order/@OrderHeaderKey");
			orderNo = editorInput.getAttributeValue("Order/@OrderNo");
			enterpriseCode = editorInput
					.getAttributeValue("Order/@EnterpriseCode");
		}
		// Runs after the order fields are read, because the address request is built from
		// `orderHeaderKey`.
		setRequestedShipmentDate();
		getPersonInfoList();
	}

	@Override
	public String getContextOrganizationCode() {
		// The order's own enterprise takes precedence, and the application-wide enterprise code is
		// used only when it is void.
		if(!YRCPlatformUI.isVoid(enterpriseCode)){
			return enterpriseCode;
		}
		return YCDApplicationContext.getInstance().getEnterpriseCode();
	}

	private void setRequestedShipmentDate() {
		Document docOrderInput = YRCXmlUtils.createDocument("Order");
		Element elemOrder = docOrderInput.getDocumentElement();
		// Takes the current calendar time and stores it as an XML-format date attribute.
		elemOrder.setAttribute("RequestedShipmentDate", YCDDateTimeUtils
				.getDeformattedDate(YCDDateTimeUtils.getCalendarInstance()
						.getTime()));
		this.setModel("OrderInput", elemOrder);
	}

	// Invokes getPersonInfoList and getScacAndServiceList APIs to get the saved addresses and carrier services.
	private void getPersonInfoList() {
		YRCApiContext context = new YRCApiContext();
		Document docSalesOrderInput = YCDInputXMLUtils.getSalesOrderDetailsInput(orderHeaderKey);
		Document docCarrierService = YRCXmlUtils.createFromString("<ScacAndService />");
		Element docCarrierServiceElem = docCarrierService.getDocumentElement();
		docCarrierServiceElem.setAttribute("CallingOrganizationCode", getContextOrganizationCode());
		
		// The API names and input documents are positional pairs, and `setMultiApi` relies on the
		// outputs coming back in the same order.
		context.setApiNames(new String[] {"getPersonInfoList", "getScacAndServiceList" });
		context.setInputXmls(new Document[] { docSalesOrderInput, docCarrierService });
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.common.shipment.screens.YCDDeliveryOptionsPanel");
		// Tags the batch so that `handleApiCompletion` can recognise its results.
		context.setUserData("ApiNumber", "1");
		callApi(context);
	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// Check if the Api Call is success
		if (ctx.getInvokeAPIStatus() <= 0) {
			YRCPlatformUI.trace("Api Call failed " + ctx.getApiName());
		} else {
			Object obj = ctx.getUserData("ApiNumber");
			if (((String) obj).equals("1")) {
				// The models are bound first, then the panel switches to pickup, and then the
				// local call records "PICK".
				setMultiApi(ctx);
				owner.selectPickup();
				selectPickup();
			} 
		}
	}

	// Sets all the APIs outputs to respective fields
	private void setMultiApi(YRCApiContext ctx) {
		Document[] outputDocuments = ctx.getOutputXmls();

		for (int i = 0; i < outputDocuments.length; i++) {
			// Void outputs are skipped, which leaves that model untouched.
			if (!YRCPlatformUI.isVoid(outputDocuments[i])) {
				Element outElem = outputDocuments[i].getDocumentElement();
				// Each output is matched by the API name at the same index.
				if (ctx.getApiNames()[i].equals("getPersonInfoList")) {
					setModel("PersonInfoList", YCDAddressUtils.getAllAddresses(
							outElem, null, false));
				} else if (ctx.getApiNames()[i].equals("getScacAndServiceList")) {
					// Children are sorted by `ScacAndServiceDesc` before binding, so the carrier
					// list appears in description order.
					YRCXmlUtils.sortChildren(outElem, new String[]{"ScacAndServiceDesc"});
					setModel("ScacAndServiceList", outElem);
				}
			}
		}
	}

	public void selectPickup() {
		this.owner.enablePickup();
		this.deliveryMethod = "PICK";
	}

	public void selectDelivery() {
		// The Add Address action follows the current radio state before the panel switches to
		// delivery.
		enableOrDisableNewAddressAction();
		this.owner.enableDelivery();
		this.deliveryMethod = "SHP";
	}

	private void enableOrDisableNewAddressAction() {
		if (owner.getDeliveryRadioBttn().getSelection()) {
			YRCPlatformUI.enableAction(
					"com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDDeliveryOptionsPanelAddAddressAction",
					true);
		} else {
			YRCPlatformUI.enableAction(
					"com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDDeliveryOptionsPanelAddAddressAction",
					false);
		}
	}

	public void applyDeliveryMethod() {
		Element elemShipment = null;
		// For pickup, the date is checked only when one is present, so an empty date goes through
		// unchecked.
		if (this.deliveryMethod.equals("PICK")) {
			elemShipment = getTargetModel("PickupChanges", true);
			String reqShipmentDate = elemShipment
					.getAttribute("RequestedShipmentDate");
			if (!YRCPlatformUI.isVoid(reqShipmentDate)) {
				if (!isValidShipmentDate(elemShipment
						.getAttribute("RequestedShipmentDate"))) {
					YRCPlatformUI.showError(
							"ERROR_TITLE_UNABLE_TO_APPLY_CHANGES",
							"ERROR_MESSAGE_INVALID_PICKUP_DATE");
					((Text) getControl("txtPickupDate"))
							.setFocus();
					return;
				}
			}
		} else if (this.deliveryMethod.equals("SHP")) {
			// For delivery, the address selected in `cmbShipTo` is copied into a new `ToAddress`
			// child of the shipment element.
			elemShipment = getTargetModel("DeliveryChanges", true);
			Element elemPersonInfo = getAddressElement();
			if (elemPersonInfo == null) {
				YRCPlatformUI.showError(
						"ERROR_TITLE_UNABLE_TO_APPLY_CHANGES",
						"ERROR_MESSAGE_NO_ADDRESS_SELECTED");
				((Combo) getControl("cmbShipTo")).setFocus();
				return;
			}
			Document docToAddress = YRCXmlUtils.createDocument("ToAddress");
			Element elemToAddress = docToAddress.getDocumentElement();
			YRCXmlUtils.setAttributes(elemPersonInfo, elemToAddress);
			YRCXmlUtils.importElement(elemShipment, elemToAddress);
		} 
		// Reached only after validation passes; the owner panel receives the shipment element.
		changeShipment(elemShipment);
	}

	private boolean isValidShipmentDate(String dateStr) {
		Date date = YCDDateTimeUtils.getDateFromXml(dateStr);
		Date today = YCDDateTimeUtils.getDateWithoutTime(YCDDateTimeUtils
				.getCalendarInstance().getTime());
		// The comparison is against today at midnight, so any date from today onward is valid; for
		// example, today's date is not before today, so the method returns true.
		if (date.before(today)) {
			return false;
		} else {
			return true;
		}
	}

	private void changeShipment(Element elemShipment) {
		this.owner.raiseEvent(elemShipment);
	}

	public void editAddress() {
		Element selectedAddress = getAddressElement();
		// Editing needs a selected address; when there is none, only an error is shown.
		if (!YRCPlatformUI.isVoid(selectedAddress)) {
			YCDAddressCaptureWizard addressPanel = new YCDAddressCaptureWizard(
					YRCPlatformUI.getShell(), 0,
					getContextOrganizationCode(), selectedAddress, this);
			YRCDialog dialog = new YRCDialog(addressPanel, 450, 550,
					YRCPlatformUI.getFormattedString("TITLE_EDIT_ADDRESS_POPUP",
							new String[] { orderNo }), null);
			dialog.open();
		} else {
			YRCPlatformUI
					.showError("", "ERROR_SELECT_AN_ADDRESS");
		}
	}

	public Element getAddressElement() {
		Element elemTarget = getTargetModel("DeliveryChanges");
		// The `ToAddressKey` from the delivery target model is compared with each `PersonInfoKey`.
		// The first match is returned, and null is returned when nothing matches, including
		// entries that lack the key attribute.
		String personInfoKey = elemTarget.getAttribute("ToAddressKey");
		Element elePersonInfoList = getModel("PersonInfoList");
		NodeList personInfoList = elePersonInfoList
				.getElementsByTagName("PersonInfo");
		for (int i = 0; i < personInfoList.getLength(); i++) {
			Element ePersonInfo = (Element) personInfoList.item(i);
			if (ePersonInfo.hasAttribute("PersonInfoKey")) {
				if (ePersonInfo.getAttribute("PersonInfoKey").equals(
						personInfoKey)) {
					return ePersonInfo;
				}
			}
		}
		return null;
	}

	public void addAddress() {
		// Passing null as the address opens the wizard blank, for entering a new address.
		YCDAddressCaptureWizard addressPanel = new YCDAddressCaptureWizard(
				YRCPlatformUI.getShell(), 0, getContextOrganizationCode(),
				null, this);
		YRCDialog dialog = new YRCDialog(addressPanel, 450, 550,
				YRCPlatformUI.getFormattedString("TITLE_ADD_ADDRESS_POPUP",
						new String[] { orderNo }), null);
		dialog.open();
	}

	@Override
	public void update(Element elemPersonInfo, YCDAddressCaptureWizard wizPanel) {
		// Assign a temporary key to the new address.
		elemPersonInfo.setAttribute("PersonInfoKey", "t_"
				+ System.currentTimeMillis());

		// Default the country when none is given.
		if (YRCPlatformUI.isVoid(elemPersonInfo.getAttribute("Country"))) {
			elemPersonInfo.setAttribute("Country", "US");
		}

		// The new address's attributes are copied into a fresh `PersonInfo`, which is imported
		// under the existing list. The list is then set as the model again, and
		// `PersonInfoElement` is set to the new copy.
		Element elemPersonInfoList = getModel("PersonInfoList");

		Document docNewPersonInfo = YRCXmlUtils.createDocument("PersonInfo");
		Element elemNewPersonInfo = docNewPersonInfo.getDocumentElement();
		YRCXmlUtils.setAttributes(elemPersonInfo, elemNewPersonInfo);
		YRCXmlUtils.importElement(elemPersonInfoList, elemNewPersonInfo);

		this.setModel("PersonInfoList", elemPersonInfoList);
		this.setModel("PersonInfoElement", elemNewPersonInfo);

		((Combo) this.getControl("cmbShipTo")).setFocus();
	}

}
