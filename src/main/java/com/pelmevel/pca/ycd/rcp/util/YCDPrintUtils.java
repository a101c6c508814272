/*
 * Decides whether to print an order change and, if so, sends the request through a raiseEvent
 * call. checkRuleAndPrint checks for a store and a permission, then requests the new order details
 * and the charge lists in one call, whose result comes back to handleApiCompletion. That handler
 * compares the old and new totals; when they differ, printOrderBasedOnRule applies the
 * enterprise's print setting before callRaiseEventAPI fires. The instance is its own callback
 * handler and keeps one order header key, which is used when the old order lacks a key;
 * setOrderHeaderKey must fill it before checkRuleAndPrint is called.
 */
package com.pelmevel.pca.ycd.rcp.util;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCompareOrderDetails;
import com.pelmevel.yfc.rcp.IYRCApiCallbackhandler;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDPrintUtils implements IYRCApiCallbackhandler {

	public static final String FORM_ID = "YCDPrintUtils";

	/**
	 * Does nothing when the application context has no store or the user lacks the SOPSOM0038
	 * permission. The same permission is checked again before an automatic print.
	 */
	public void checkRuleAndPrint(final Element oldSalesOrderDetailsElement) {
		if (!YRCPlatformUI.isVoid(YCDApplicationContext.getInstance()
				.getStore())
				&& YRCPlatformUI
						.hasPermission("SOPSOM0038")) {
			callapiForAdjustmentDetails(oldSalesOrderDetailsElement);
		}
	}

	/**
	 * Calls the raiseEvent API through the print change order service with
	 * the order details and the given adjustment details.
	 */
	public void callRaiseEventAPI(Element adjustmentDetails,
			Element oldSalesOrderDetails) {

		Element userElement = YRCPlatformUI.getUserElement();
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		YRCApiContext context = new YRCApiContext();
		// Copies TaskName onto the caller's own adjustment element, so the caller's element is
		// changed.
		adjustmentDetails.setAttribute("TaskName", oldSalesOrderDetails
				.getAttribute("TaskName"));
		Element orderElement = YRCXmlUtils.createDocument("Order")
				.getDocumentElement();
		String orderHeaderKey = oldSalesOrderDetails
				.getAttribute("OrderHeaderKey");
		orderElement.setAttribute("OrderHeaderKey",
				orderHeaderKey);
		String currency = YRCXmlUtils.getAttributeValue(oldSalesOrderDetails,
				"/Order/PriceInfo/@Currency");
		orderElement.setAttribute("Currency", currency);
		orderElement.setAttribute("ShipNode", appContext
				.getStore());
		orderElement.setAttribute("CallingOrganizationCode",
				appContext.getEnterpriseCode());
		orderElement.setAttribute("Loginid", userElement
				.getAttribute("Loginid"));
		// The adjustment details go under the new Order element. That element is then wrapped as
		// change-order service input using COM_PCA_PRINT and callPrintChangeOrderService.
		YRCXmlUtils.importElement(orderElement, adjustmentDetails);
		context.setApiName("raiseEvent");
		context.setFormId(FORM_ID);
		context.setInputXml(YCDInputXMLUtils.getInputForChangeOrderService(
				"COM_PCA_PRINT", "callPrintChangeOrderService", orderElement));
		YRCPlatformUI.callApi(context, this);

	}

	private void callapiForAdjustmentDetails(Element oldSalesOrderDetailsElement) {
		String orderHeaderKey = oldSalesOrderDetailsElement
				.getAttribute("OrderHeaderKey");
		// Falls back to the key stored by setOrderHeaderKey; if that method was never called, the
		// key stays null.
		if (YRCPlatformUI.isVoid(orderHeaderKey)) {
			orderHeaderKey = getOrderHeaderKey();
		}
		String callingOrganization = oldSalesOrderDetailsElement
				.getAttribute("EnterpriseCode");
		String docType = oldSalesOrderDetailsElement
				.getAttribute("DocumentType");
		YRCApiContext context = new YRCApiContext();
		// The three API names and the three inputs are paired by position. handleApiCompletion
		// reads the outputs in the same order: 0 is the order details, 1 the charge categories and
		// 2 the charge names.
		context.setApiNames(new String[] { "getNewSalesOrderDetails",
				"getChargeCategoryList", "getChargeNameList" });
		context.setInputXmls(new Document[] {
				YCDInputXMLUtils.getSalesOrderDetailsInput(orderHeaderKey),
				YCDInputXMLUtils.getChargeCategoryList(callingOrganization,
						docType),
				YCDInputXMLUtils.getChargeNameList(callingOrganization, docType) });
		context.setFormId(FORM_ID);
		// The old order travels as user data so that the completion handler can compare it with
		// the fresh details.
		context.setUserData("OldSalesOrderDetails",
				oldSalesOrderDetailsElement);
		YRCPlatformUI.callApi(context, this);

	}

	public void handleApiCompletion(YRCApiContext ctx) {
		// A status of zero or less means failure; it is only traced, and only when tracing is
		// enabled, so nothing prints.
		if (ctx.getInvokeAPIStatus() <= 0) {
			if (YRCPlatformUI.isTraceEnabled()) {
				YRCPlatformUI.trace("Could not find api : "
						+ ctx.getApiName()
						+ "output xml :"
						+ YRCXmlUtils.getString(ctx
								.getOutputXml()));
			}
		} else {
			if (ctx.getApiName().equals("raiseEvent")) {
				YRCPlatformUI.trace("Print completed");
			} else if (ctx.getApiName().equals(
					"getNewSalesOrderDetails")) {
				Document[] doc = ctx.getOutputXmls();
				Element newSalesOrderDetails = doc[0].getDocumentElement();
				Element oldSalesOrderDetails = (Element) ctx
						.getUserData("OldSalesOrderDetails");
				Element chargeCategoryList = doc[1].getDocumentElement();
				Element chargeNameList = doc[2].getDocumentElement();
				Element adjustmentDetails = YCDCompareOrderDetails
						.getPaymentAdjustmentXML(oldSalesOrderDetails,
								newSalesOrderDetails, chargeCategoryList,
								chargeNameList);
				// Only the order total decides printing. For example, NewTotal 120.50 and OldTotal
				// 100 give 20.50, which prints, while equal totals give exactly 0.0 and skip
				// printing.
				double change = YRCXmlUtils.getDoubleAttribute(
						adjustmentDetails, "NewTotal")
						- YRCXmlUtils.getDoubleAttribute(adjustmentDetails,
								"OldTotal");
				if (change != 0.0d)
					printOrderBasedOnRule(adjustmentDetails,
							oldSalesOrderDetails);
				else
					YRCPlatformUI
							.trace("No change in order total, so not printing");
			}
		}
	}

	private void printOrderBasedOnRule(Element adjustmentDetails,
			Element oldSalesOrderDetails) {

		String sEnterpriseCode = oldSalesOrderDetails.getAttribute(
				"EnterpriseCode");
		// The print setting is looked up per enterprise; any other value, including null, leads to
		// no print.
		String printTrigger = YCDApplicationContext.getInstance()
				.getPrintAtOrderModify(sEnterpriseCode);
		// "A" prints automatically, "P" asks the user first
		if ("A".equals(printTrigger)) {
			if (YRCPlatformUI
					.hasPermission("SOPSOM0038"))
				callRaiseEventAPI(adjustmentDetails, oldSalesOrderDetails);
		} else if ("P".equals(printTrigger)) {
			String buttonTextKeys[] = { "Yes_Button", "No_Button" };
			YCDOptionDialog dialog = new YCDOptionDialog("Print_Title",
					"Print_Message", buttonTextKeys,
					4, "Yes_Button");
			// Index 0 is Yes_Button because it comes first in buttonTextKeys; any other index
			// skips printing.
			int option = dialog.getSelectedIndex();
			if (option == 0)
				callRaiseEventAPI(adjustmentDetails, oldSalesOrderDetails);
		}

	}

	/**
	 * Takes the key from the first child of ShipmentLines and stores it for
	 * callapiForAdjustmentDetails. When ShipmentLines is absent, the stored key stays as it was.
	 */
	public void setOrderHeaderKey(Element inputElement) {
		Element shipmentLines = YRCXmlUtils.getChildElement(inputElement,
				"ShipmentLines");
		Element shipmentLine = null;
		if (!YRCPlatformUI.isVoid(shipmentLines)) {
			shipmentLine = YRCXmlUtils.getFirstChildElement(shipmentLines);
			orderHeaderKey = shipmentLine
					.getAttribute("OrderHeaderKey");
		}
	}

	private String getOrderHeaderKey() {
		return orderHeaderKey;
	}

	private String orderHeaderKey;

}
