/*
 * Builds a wizard page that lists an order's return orders, each with the exchange orders nested
 * under it, and sets the wizard's customer and CSR messages. The constructor reads the order and
 * enterprise keys from the input element. initPage calls callUomList and then requests
 * getSalesOrderDetails. When that call succeeds, handleApiCompletion stores the output as the
 * "ReturnExchange" model and builds one composite per return-type ReturnOrder, each holding a
 * return-lines panel and one panel per exchange order. It then derives the messages from counts
 * taken over the same model. The payment-detail actions go through the last return composite
 * built.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnOrder.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.returnOrder.screens.YCDExchangeOrderLines;
import com.pelmevel.pca.ycd.rcp.tasks.returnOrder.screens.YCDReturnExchangeOrderLines;
import com.pelmevel.pca.ycd.rcp.tasks.returnOrder.screens.YCDReturnOrderLines;
import com.pelmevel.pca.ycd.rcp.tasks.returnOrder.wizards.YCDReturnExchangeInquiryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDCompositeListener;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Extends the shared wizard page behavior, whose callApi, model, wizard-behavior and error helpers
 * it calls directly.
 */
public class YCDReturnExchangeDetailsWizardPageBehavior extends
		YCDWizardPageBehavior {

	/**
	 * Set from the constructor's composite by a cast, so that composite has to be a
	 * YCDReturnExchangeDetailsWizardPage or construction throws ClassCastException.
	 */
	private YCDReturnExchangeDetailsWizardPage owner = null;
	private String orderHeaderKey;
	private String enterpriseCode;

	/**
	 * Overwritten by every call to getReturnLinePannelText, so after rendering it holds the result
	 * for the last return order processed.
	 */
	private String returnStatus;

	/**
	 * Message keys resolved through YCDShowCustomerMessage; setCustomerMessage picks one of them
	 * from the return and exchange counts.
	 */
	private final String YCD_CM_RETURN_EXCHANGE_ONE_RETURNS = "YCD_CM_RETURN_EXCHANGE_ONE_RETURNS"; //$NON-NLS-1$
	private final String YCD_CM_RETURN_EXCHANGE_NUMBER_OF_RETURNS = "YCD_CM_RETURN_EXCHANGE_NUMBER_OF_RETURNS";
	private final String YCD_CM_RETURN_EXCHANGE_ONE_RETURN_ONE_EXCHANGE = "YCD_CM_RETURN_EXCHANGE_ONE_RETURN_ONE_EXCHANGE";
	private final String YCD_CM_RETURN_EXCHANGE_MULTIPLE_RETURNS_ONE_EXCHANGE = "YCD_CM_RETURN_EXCHANGE_MULTIPLE_RETURNS_ONE_EXCHANGE";
	private final String YCD_CM_RETURN_EXCHANGE_MULTIPLE_RETURNS_MULTIPLE_EXCHANGE = "YCD_CM_RETURN_EXCHANGE_MULTIPLE_RETURNS_MULTIPLE_EXCHANGE";
	private final String YCD_CM_NO_RETURNS = "YCD_CM_NO_RETURNS";

	/**
	 * Key that setCSRMessage resolves on every load.
	 */
	private final String YCD_CSRM_BLANK = "YCD_CSRM_BLANK"; //$NON-NLS-1$

	/**
	 * Reassigned for every exchange order rendered, so it only refers to the last exchange panel
	 * built.
	 */
	private YCDExchangeOrderLines exchangeComposite = null;

	/**
	 * Last return-lines composite built; it stays null until a return-type order is rendered, and
	 * both payment-detail actions dereference it.
	 */
	YCDReturnOrderLines returnComposite = null;

	public YCDReturnExchangeDetailsWizardPageBehavior(Composite ownerComposite,
			String formId, Object inputObject) {
		super(ownerComposite);
		setInputObject(inputObject);
		owner = (YCDReturnExchangeDetailsWizardPage) ownerComposite;

		// Both keys are read once here: the order key feeds the details request and the back
		// action, and the enterprise code is returned as the context organization code.
		orderHeaderKey = getInputElement().getAttribute(
				"OrderHeaderKey");
		enterpriseCode = getInputElement().getAttribute(
				"EnterpriseCode");
	}

	/**
	 * The UOM list is requested before the order details; only the order-details result leads to
	 * rendering.
	 */
	public void initPage() {
		callUomList();
		callOrderStatus();
	}

	private void callOrderStatus() {
		// The result is picked up in handleApiCompletion, which filters on this API name.
		Document inputDocument = YCDInputXMLUtils
				.getSalesOrderDetailsInput(orderHeaderKey);
		YRCApiContext context = new YRCApiContext();
		context.setApiName("getSalesOrderDetails");
		context
				.setFormId("com.pelmevel.pca.ycd.rcp.tasks.returnOrder.wizards.YCDReturnExchangeInquiryWizard");
		context.setInputXml(inputDocument);
		callApi(context);
	}

	String getOrderHeaderKey() {
		return orderHeaderKey;
	}

	public void handleApiCompletion(YRCApiContext ctx) {

		// Base completion handling runs first for every API result, including failed ones.
		super.handleBaseApiCompletion(ctx);

		// Rendering happens only for a positive invoke status on an API whose name starts with
		// getSalesOrderDetails.
		if (ctx.getInvokeAPIStatus() > 0
				&& ctx.getApiName().startsWith("getSalesOrderDetails")) {//$NON-NLS-1$
			setOrderLines(ctx);
		}
	}

	private void setOrderLines(YRCApiContext ctx) {
		owner.setFocus();
		// Stored under "ReturnExchange"; both setDataForReturnExchange and setCustomerMessage read
		// it back by that name.
		this.setModel("ReturnExchange", ctx.getOutputXml().getDocumentElement());
		setDataForReturnExchange();
		owner.setFocus();
		// Lays out the whole subtree again so the composites created during rendering get sized.
		owner.layout(true, true);
	}

	private void setDataForReturnExchange() {

		Element orderElement = getModel("ReturnExchange");
		// A deep copy is handed to the child composites, so the stored model itself is never
		// passed to them.
		Element cloneOrderElement = (Element) orderElement.cloneNode(true);
		int returnOrderIndex = 0;
		int exchangeCompositeIndex = 0;
		boolean IsReturnOrderExisting = false;
		YCDReturnExchangeOrderLines returnExchangeComposite;
		GridData returnCompositeGridData;
		YRCEditorInput inputObject;
		GridLayout returnCompositeGridLayout;

		Element returnOrdersElement = YRCXmlUtils.getChildElement(
				cloneOrderElement, "ReturnOrders");

		// An order with no ReturnOrder child gets the no-returns label instead of any composites.
		if (YRCXmlUtils.getChildElement(returnOrdersElement,
				"ReturnOrder") == null) {
			owner.createNoReturnsLabel();
			addAndBindNewControl(owner.getReturnExchangeContainer());
		} else {
			// One listener instance is shared by all return composites; the cast requires the
			// container's parent to be a ScrolledComposite.
			YCDCompositeListener listener = new YCDCompositeListener(
					(ScrolledComposite) owner.getReturnExchangeContainer()
							.getParent());
			for (Iterator it = YRCXmlUtils.getChildren(returnOrdersElement); it
					.hasNext();) {
				Element returnOrderElement = (Element) it.next();
				// Only children whose DocumentType matches the application's return order document
				// type are rendered; other children are skipped.
				if (YRCPlatformUI.equals(returnOrderElement
						.getAttribute("DocumentType"),
						YCDApplicationContext.getInstance()
								.getReturnOrderDocumentType())) {

					IsReturnOrderExisting = true;
					// One container per return order; the return panel and all of its exchange
					// panels are created inside its return-exchange panel.
					returnExchangeComposite = new YCDReturnExchangeOrderLines(
							owner.getReturnExchangeContainer(), SWT.NONE);
					GridLayout gridLayout1 = new GridLayout();
					gridLayout1.horizontalSpacing = 0;
					gridLayout1.marginWidth = 0;
					gridLayout1.marginHeight = 0;
					gridLayout1.verticalSpacing = 5;
					GridData gridData110 = new GridData();
					gridData110.horizontalAlignment = GridData.FILL;
					gridData110.grabExcessHorizontalSpace = false;
					gridData110.grabExcessVerticalSpace = true;
					gridData110.verticalAlignment = GridData.FILL;
					returnExchangeComposite.setLayoutData(gridData110);
					returnExchangeComposite.setLayout(gridLayout1);
					returnExchangeComposite.setData("name",
							"returnExchangeComposite");
					owner.outerComposite.layout(true, true);
					returnCompositeGridData = new GridData();
					returnCompositeGridData.horizontalAlignment = GridData.FILL;
					returnCompositeGridData.grabExcessHorizontalSpace = true;
					returnCompositeGridData.grabExcessVerticalSpace = true;
					returnCompositeGridData.verticalAlignment = GridData.FILL;
					// Each return-lines panel asks for 200 pixels of height and can grow to fill
					// the remaining space.
					returnCompositeGridData.heightHint = 200;

					returnCompositeGridLayout = new GridLayout();
					returnCompositeGridLayout.verticalSpacing = 0;
					returnCompositeGridLayout.marginWidth = 0;
					returnCompositeGridLayout.marginHeight = 0;

					inputObject = new YRCEditorInput(returnOrderElement, null,
							"");

					// The current element is set before setModelForPanel, so the panel's model is
					// built from this return order.
					returnComposite = new YCDReturnOrderLines(
							returnExchangeComposite.getReturnExchangePanel(),
							inputObject, SWT.NONE);
					returnComposite.setCurrentElement(returnOrderElement);
					returnComposite.setModelForPanel();
					returnComposite.setLayoutData(returnCompositeGridData);
					returnComposite.setLayout(returnCompositeGridLayout);
					returnComposite.setData("name", "returnComposite");

					if (YRCXmlUtils.getChildElement(returnOrderElement,
							"ExchangeOrders") != null) {
						Element exchangeOrdersElement = YRCXmlUtils
								.getChildElement(returnOrderElement,
										"ExchangeOrders");

						GridData exchangeCompositeGridData;
						GridLayout exchangeCompositeGridLayout;
						for (Iterator it1 = YRCXmlUtils
								.getChildren(exchangeOrdersElement); it1
								.hasNext();) {
							Element exchangeOrderElement = (Element) it1.next();
							// Children of ExchangeOrders are rendered only when their node name is
							// ExchangeOrder, ignoring case.
							if (exchangeOrderElement.getNodeName()
									.equalsIgnoreCase(
											"ExchangeOrder")) {

								// adding composite for exchange orderlines
								exchangeCompositeGridData = new GridData();
								exchangeCompositeGridData.horizontalAlignment = GridData.FILL;
								exchangeCompositeGridData.grabExcessHorizontalSpace = true;
								exchangeCompositeGridData.grabExcessVerticalSpace = true;
								exchangeCompositeGridData.verticalAlignment = GridData.FILL;

								exchangeCompositeGridLayout = new GridLayout();
								exchangeCompositeGridLayout.marginWidth = 0;
								exchangeCompositeGridLayout.marginHeight = 0;
								exchangeCompositeGridLayout.verticalSpacing = 0;
								inputObject = new YRCEditorInput(
										exchangeOrderElement, null, "");
								// The last argument is "Y" or "N" from getReturnLinePannelText,
								// depending on whether every line of this return is fully
								// received.
								exchangeComposite = new YCDExchangeOrderLines(
										returnExchangeComposite
												.getReturnExchangePanel(),
										inputObject,
										SWT.NONE,
										getReturnLinePannelText(returnOrderElement));
								exchangeComposite
										.setCurrentElement(exchangeOrderElement);
								exchangeComposite
										.setCurrentReturnElement(returnOrderElement);
								exchangeComposite
										.setLayoutData(exchangeCompositeGridData);
								exchangeComposite
										.setLayout(exchangeCompositeGridLayout);
								// The index runs across all return orders, so a first return with
								// two exchanges and a second with one yield exchangeComposite0,
								// exchangeComposite1 and exchangeComposite2.
								exchangeComposite.setData("name",
										"exchangeComposite"
												+ exchangeCompositeIndex);
								exchangeCompositeIndex++;
							}
						}
					}

					returnExchangeComposite.addListener(SWT.Activate, listener);
				}
				returnOrderIndex++;

			}

			// ReturnOrder children can exist with none of the return document type; the no-returns
			// label is shown in that case as well.
			if (!IsReturnOrderExisting) {
				owner.createNoReturnsLabel();
				addAndBindNewControl(owner.getReturnExchangeContainer());
			} else {
				// Setting the minimum size to the container's computed size is what lets the
				// scrolled parent scroll once the content is larger than the view.
				addAndBindNewControl(owner.getReturnExchangeContainer());
				((ScrolledComposite) owner.getReturnExchangeContainer()
						.getParent()).setMinSize(owner
						.getReturnExchangeContainer().computeSize(SWT.DEFAULT, SWT.DEFAULT, true));
			}
		}

		// Both messages are set after rendering, on the no-returns path as well.
		setCustomerMessage();
		setCSRMessage();
	}

	private void setCustomerMessage() {

		// Reads the stored model rather than the clone, and counts every ReturnOrders child and
		// every ExchangeOrders child without checking document type or node name.
		Element orderElement = getModel("ReturnExchange");
		String customerMessage = null;
		int numberOfReturns = 0;
		int numberOfExchanges = 0;

		Element returnOrdersElement = YRCXmlUtils.getChildElement(orderElement,
				"ReturnOrders");

		if (YRCXmlUtils.getChildElement(returnOrdersElement,
				"ReturnOrder") == null) {
			customerMessage = YCDShowCustomerMessage
					.showCustomerMessage(YCD_CM_NO_RETURNS);
		} else {
			for (Iterator it = YRCXmlUtils.getChildren(returnOrdersElement); it
					.hasNext();) {
				Element returnOrderElement = (Element) it.next();

				numberOfReturns++;

				if (YRCXmlUtils.getChildElement(returnOrderElement,
						"ExchangeOrders") != null) {

					Element exchangeOrdersElement = YRCXmlUtils
							.getChildElement(returnOrderElement,
									"ExchangeOrders");

					for (Iterator it1 = YRCXmlUtils
							.getChildren(exchangeOrdersElement); it1.hasNext();) {
						Element exchangeOrderElement = (Element) it1.next();

						numberOfExchanges++;

					}
				}
			}

			String returns = String.valueOf(numberOfReturns);
			String exchanges = String.valueOf(numberOfExchanges);
			// Both counts are formatted with the "@TotalShipments" format before they are placed
			// in the message.
			String formattedReturns = YRCFormatUtils.getFormattedValue(
					"@TotalShipments", returns);
			String formattedExchanges = YRCFormatUtils.getFormattedValue(
					"@TotalShipments", exchanges);

			// Without exchanges, one return picks ONE_RETURNS and more than one picks
			// NUMBER_OF_RETURNS. With exchanges, 1/1, many/1 and many/many pick the three combined
			// keys. Any other pair, such as one return with two exchanges, leaves the message
			// null, and null is passed to the wizard.
			if (numberOfExchanges == 0) {
				if (numberOfReturns != 0 && numberOfReturns == 1) {
					customerMessage = YCDShowCustomerMessage
							.showCustomerMessage(YCD_CM_RETURN_EXCHANGE_ONE_RETURNS,
									new String[] { formattedReturns });
				}

				else if (numberOfReturns > 1) {
					customerMessage = YCDShowCustomerMessage
							.showCustomerMessage(YCD_CM_RETURN_EXCHANGE_NUMBER_OF_RETURNS,
									new String[] { formattedReturns });
				}
			} else {
				if (numberOfReturns == 1 && numberOfExchanges == 1) {
					customerMessage = YCDShowCustomerMessage
							.showCustomerMessage(YCD_CM_RETURN_EXCHANGE_ONE_RETURN_ONE_EXCHANGE,
									new String[] { formattedReturns,
											formattedExchanges });
				}

				else if (numberOfReturns > 1 && numberOfExchanges == 1) {
					customerMessage = YCDShowCustomerMessage
							.showCustomerMessage(YCD_CM_RETURN_EXCHANGE_MULTIPLE_RETURNS_ONE_EXCHANGE,
									new String[] { formattedReturns,
											formattedExchanges });
				}

				else if (numberOfReturns > 1 && numberOfExchanges > 1) {
					customerMessage = YCDShowCustomerMessage
							.showCustomerMessage(YCD_CM_RETURN_EXCHANGE_MULTIPLE_RETURNS_MULTIPLE_EXCHANGE,
									new String[] { formattedReturns,
											formattedExchanges });
				}
			}
		}

		((YCDReturnExchangeInquiryWizardBehavior) getWizBehavior())
				.setCurrentCustomerMessage(customerMessage);
	}

	private void setCSRMessage() {
		// The CSR message is always the one resolved from the blank key.
		String csrMessage = YCDShowCustomerMessage
				.showCustomerMessage(YCD_CSRM_BLANK);
		((YCDReturnExchangeInquiryWizardBehavior) getWizBehavior())
				.setCurrentCsrMessage(csrMessage);
	}

	/**
	 * Goes back to the order summary.
	 * 
	 * @return boolean.
	 */
	public boolean backButtonAction() {

		// Reopens the order editor on the same input element, keyed by OrderHeaderKey, in the
		// order summary task, and returns openEditor's result.
		return YCDEditorInputUtils.openEditor(
				"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
				new YRCEditorInput(getInputElement(),
						new String[] { "OrderHeaderKey" },
						"YCD_TASK_VIEW_ORDER_SUMMARY"));

	}

	// "Y" when every line of the return is fully received, otherwise "N"
	private String getReturnLinePannelText(Element returnOrderElement) {
		// Counts lines whose received quantity is below the ordered quantity. Lines of (2 ordered,
		// 2 received) and (3, 1) give a count of 1 and so "N". An OrderLines element with no
		// children gives 0 and so "Y".
		int notAllAreReceived = 0;
		Element orderLinesElement = YRCXmlUtils.getChildElement(
				returnOrderElement, "OrderLines");
		for (Iterator it = YRCXmlUtils.getChildren(orderLinesElement); it
				.hasNext();) {
			Element orderLineElement = (Element) it.next();

			double orderedQty = YRCXmlUtils.getDoubleAttribute(
					orderLineElement, "OrderedQty");
			double receivedQty = YRCXmlUtils.getDoubleAttribute(
					orderLineElement, "ReceivedQty");
			if (receivedQty < orderedQty) {
				notAllAreReceived++;
			}
		}

		if (notAllAreReceived != 0) {
			returnStatus = "N";
		} else {
			returnStatus = "Y";
		}

		return returnStatus;
	}

	/**
	 * An error is shown only when hasError reports one.
	 */
	public void checkErrors() {
		if (hasError()) {
			showError();
		}
	}

	/**
	 * Looks up any model by the name given, not only a UOM model.
	 */
	public Element getUOMModel(String model) {
		return getModel(model);
	}

	public String getContextOrganizationCode() {
		return enterpriseCode;
	}

	public void openReturnOrderPaymentDetails() {

		// Delegates to the behavior of the last return composite rendered, so at least one
		// return-type order must have been displayed.
		returnComposite.getBehavior().openReturnOrderPaymentDetails();

	}
	
	public void openExchangeOrderPaymentDetails() {

		// Exchange payment details are also opened through the return composite's behavior, not
		// through exchangeComposite.
		returnComposite.getBehavior().openExchangeOrderPaymentDetails();

	}

}
