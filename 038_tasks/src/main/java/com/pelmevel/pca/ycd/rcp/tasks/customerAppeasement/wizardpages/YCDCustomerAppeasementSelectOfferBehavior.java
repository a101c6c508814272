package com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizard;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizards.YCDCustomerAppeasementWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common.YCDReturnEntryNavigationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.util.YCDDoubleUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDWizardUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCCurrency;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCWizardContext;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Behavior of the offer selection page of the customer appeasement wizard.
 * Backend APIs are called with callApi() and their results are received in
 *
 * @see YCDCustomerAppeasementSelectOfferBehavior#handleApiCompletion method.
 *
 */
public class YCDCustomerAppeasementSelectOfferBehavior extends YCDWizardPageBehavior {

  private YCDCustomerAppeasementSelectOffer owner = null;

  public String selectedAppeasementReason;

  public String selectedAppeasementOffer;

  private String orderHeaderKey = null;

  private String currency = null;

  private Element pageInputElement = null;

  private Double lineOfferAmount;

  private double computedAmount;

  private HashMap<String, Element> appeasementOffermap = new HashMap<String, Element>();

  public YCDCustomerAppeasementSelectOfferBehavior(Composite owner, Object inputObject) {
    super(owner);
		this.owner = (YCDCustomerAppeasementSelectOffer) owner;
		pageInputElement = ((YRCEditorInput) inputObject).getXml();
	}

  /**
   * Called to initialize the Wizard Form you need to write behavior for any
   * extended class
   */
	@Override
	public void initPage() {
    //Getting the OrderDetailsElement
    Element orderDetailsElement = (Element) getModel("OrderDetails");

   //Setting the OrderDetailsElement in the owneer Class
    owner.setOrderDetailsElement(orderDetailsElement);

    //Setting the Input Order details to the OwnerFields
    setInputDetails();

    //Calling the GetAppeasement offers API
    callAPIs();
    Composite comp = YRCDesktopUI.getCurrentPage();
    YRCWizardContext wizCtx = ((YRCWizard) comp).getWizardContext();
    YRCWizard parentWizard = null;
    if (!YRCPlatformUI.isVoid(wizCtx)) {
      parentWizard = wizCtx.getParentWizard();
    }
    // The returns navigation panel is used when the parent wizard is the return entry wizard, as
    // initNavigationPanel casts the parent's behavior to the return entry behavior.
    if (!YRCPlatformUI.isVoid(wizCtx) && !YRCPlatformUI.isVoid(parentWizard)
        && ((Object) parentWizard instanceof YCDReturnEntryWizard)) {
      initNavigationPanel(((YCDWizard) parentWizard).getWizardBehavior());
      owner.showNavigationPanelFor("RETURNS");
    } else
      owner.showNavigationPanelFor("DEFAULT");
    // A full layout is needed because one of the two navigation panels was just shown.
    owner.layout(true, true);
  }

  /**
   * This method calls the orverridden getNavigationPanelPainter
   *
   * @param wizBeh
   */
  public void initNavigationPanel(YCDWizardBehavior wizBeh) {
    YCDReturnEntryNavigationPanel navPanel = owner.cmpstReturnNavigationBreadcrumbs;
    ((YCDReturnEntryWizardBehavior) (Object) wizBeh).getNavigationPanelPainter(navPanel.getHelper()
        .getBreadCrumbsComposite());
  }

  private void callAPIs() {
    // Calling the Appeasement Offers UE API
    Document getAppeasementOffersInputXML = computeGetAppeasementOffersInputXML();
    YRCApiContext ctxMultiAPIs = new YRCApiContext();
    Document UIUEInput = YCDInputXMLUtils.createUserExitInput("COM_PCA_USER_EXIT",
        "com.pelmevel.pca.ycd.japi.ue.YCDGetAppeasementOffersUE", pageInputElement
            .getAttribute("EnterpriseCode"), getAppeasementOffersInputXML);

    //Calling the CommonCode List API
    Document commonCodeListInput = computeCommonCodeListInputXML();

    //Calling the Multiple apis
    ctxMultiAPIs.setApiNames(new String[] { "invokeGetAppeasementOffersUE",
        "getAppeasementReasonDescription" });
    ctxMultiAPIs.setFormId("com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizards.YCDCustomerAppeasementWizard");

    ctxMultiAPIs.setInputXmls(new Document[] { UIUEInput, commonCodeListInput });
    this.callApi(ctxMultiAPIs);
  }

  /**
   * @returns Document The input XML document
   */
  private Document computeCommonCodeListInputXML() {
    Element orderDetailsElement = (Element) getModel("OrderDetails");
    String documentType = orderDetailsElement.getAttribute("DocumentType");
    String enterpriseCode = orderDetailsElement.getAttribute("EnterpriseCode");
    return YCDInputXMLUtils.getCommonCodeListInput("YCD_APPEASEMENT_RSN",
        selectedAppeasementReason, enterpriseCode, documentType);
  }

  /**
   * This Method sets the Input Order Details Document and PriceInfo details to
   * the owner Fields.
   */
  private void setInputDetails() {
		orderHeaderKey = pageInputElement.getAttribute("OrderHeaderKey");
    /*
     * Setting the currency from the input's PriceInfo, falling back to the
     * PriceInfo of the order details
     */
    Element priceInfoElement = YRCXmlUtils.getChildElement(pageInputElement, "PriceInfo");
    currency = priceInfoElement.getAttribute("Currency");
    if (YRCPlatformUI.isVoid(currency)) {
      currency = YRCXmlUtils
          .getAttribute(YRCXmlUtils.getChildElement((Element) getModel("OrderDetails"),
              "PriceInfo"), "Currency");
    }
  }

  /**
   * This Method complutes the Input XML Doucument to be used to call the
   * getAppeasementDiscounts API
   *
   * @returns Document the getAppeasementDiscounts API Input XML
   */
	private Document computeGetAppeasementOffersInputXML() {
    Element selectedReason = (Element) getTargetModel("SelectedReasons");
    /* Showing the Selected Appeasemnet Reasons once they are selected */
    updateBehaviorAndOwnerWithSelectedAppeasementReasons(selectedReason);
    Element orderLinesElement = (Element) getModel("SelectedOrderLines");
    Element orderElement = (Element) getModel("OrderDetails");
    return YCDInputXMLUtils.getAppeasementOffersInputXML(selectedReason, orderLinesElement,
        orderElement);
  }

  private void updateBehaviorAndOwnerWithSelectedAppeasementReasons(Element selectedReason) {
    selectedAppeasementReason = selectedReason.getAttribute("ReasonCode");
    owner.setAppeasementOfferSelectionInstruction(selectedAppeasementReason);
  }

  /**
   * Dispatches the completed API calls to their handlers.
   *
   * @param ctx
   *            ctx describing the input and outputs of the call
   */
  public void handleApiCompletion(YRCApiContext ctx) {
    // Handling all the APIs
    if (!handleBaseApiCompletion(ctx, true) && (ctx.getInvokeAPIStatus() > 0)) {
      if (YRCPlatformUI.equals(ctx.getApiName(), "invokeGetAppeasementOffersUE")) {
        setAppeasementOffers(ctx);
      } else if (YRCPlatformUI.equals(ctx.getApiName(), "invokeSendFutureOrderCustomerAppeasementUE")) {
        executeConfirm(ctx);
      } else if (YRCPlatformUI.equals(ctx.getApiName(), "recordInvoiceCreation")) {
        executeConfirm(ctx);
      } else if (YRCPlatformUI.equals(ctx.getApiName(), "getSalesOrderDetailsForSendPromotionUEInput")) {
        invokeSendPromotionUE(ctx);
      }
    }
  }

	/**
   * This Method sets the returned value of the UE to the table containing the
   * Appeasement Offers or Discounts
   *
   * @param ctx
   */
	private void setAppeasementOffers(YRCApiContext ctx) {
    // The customer credentials panel is hidden without report permission or bill-to ID.
    boolean canViewReports = YRCPlatformUI.hasPermission("ycdRCP0402")
        || YRCPlatformUI.hasPermission("SOPSOM0402");
    // The credentials panel is hidden when the user lacks both report permissions, or when the
    // input has no BillToID.
    if (!canViewReports || YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(pageInputElement, "BillToID")))
      hideOrShowControl(owner.getCustomerCredentialsPanel(), false);

    Document[] outputXmls = ctx.getOutputXmls();
    Element returnedAppeasementOffers = null;
    // Output index 1 matches the second API name set in callAPIs, getAppeasementReasonDescription,
    // and index 0 matches the offers user exit. The arrays must stay in the same order.
    if (!YRCPlatformUI.isVoid(outputXmls[1])) {
      setSelectedAppeasementReasonDescription(outputXmls[1].getDocumentElement());
    }
    if (!YRCPlatformUI.isVoid(outputXmls[0])) {
      // The offers list sits two levels below the user exit output root. Only the first child at
      // each level is read.
      returnedAppeasementOffers = YRCXmlUtils.getFirstChildElement(YRCXmlUtils.getFirstChildElement(
          outputXmls[0].getDocumentElement()));
      setModel("AppeasementOffers", returnedAppeasementOffers);
      Iterator appeasementOfferIterator = YRCXmlUtils.getChildren(returnedAppeasementOffers);
      if (appeasementOfferIterator != null) {
        while (appeasementOfferIterator.hasNext()) {
          Element appeasementOfferElement = (Element) appeasementOfferIterator.next();
          String offerDescription = computeDescriptionText(appeasementOfferElement);
          appeasementOfferElement.setAttribute("Description", offerDescription);
          boolean isPreffered = false;
          boolean isVariableAmountOffer = false;
          if (appeasementOfferElement.getAttribute("Preferred").equalsIgnoreCase("Y")) {
            isPreffered = true;
          }
          String discountPercent = appeasementOfferElement.getAttribute("DiscountPercent");
          String offerAmount = appeasementOfferElement.getAttribute("OfferAmount");
          // An offer with neither a percent nor an amount is treated as variable, and its radio
          // button lets the user type the amount.
          if (discountPercent.equals("") && offerAmount.equals("")) {
            isVariableAmountOffer = true;
          }
          // The map is keyed by the displayed description, so two offers with identical text keep
          // only the last element. executeOfferSelection finds offers through these keys.
          appeasementOffermap.put(offerDescription, appeasementOfferElement);
          owner.createAppeasementOfferRadioButton(offerDescription, isPreffered,
              isVariableAmountOffer);
        }
      }
      addAndBindNewControl(owner.getPanelAppeasementOfferList());
      owner.getPnlAppeasementOfferScrollComposite().setMinSize(
          owner.getpnlAppeasementOfferList().computeSize(SWT.DEFAULT, SWT.DEFAULT));

      owner.getRootPanel().layout(true, true);
    }
  }

  private void setSelectedAppeasementReasonDescription(Element commonCodeListElement) {
    Iterator commonCodeIterator = YRCXmlUtils.getChildren(commonCodeListElement);
    if (commonCodeIterator != null) {
      if (commonCodeIterator.hasNext()) {
        Element commonCodeElement = (Element) commonCodeIterator.next();
        // Only the first common code is used. Its short description replaces the reason code in
        // selectedAppeasementReason, so later uses of this field see the description rather than
        // the code.
        selectedAppeasementReason = commonCodeElement.getAttribute("CodeShortDescription");
        owner.setAppeasementOfferSelectionInstruction(selectedAppeasementReason);
      }
    }
  }

  private String computeDescriptionText(Element appeasementOfferElement) {
    double dblOfferAmount = 0.00;
    double dblNewOfferAmount = 0.00;
    String offerType = appeasementOfferElement.getAttribute("OfferType");
    String discountPercentage = appeasementOfferElement.getAttribute("DiscountPercent");
    discountPercentage = YRCFormatUtils.getFormattedValue("@Quantity", discountPercentage);
    String offerAmount = appeasementOfferElement.getAttribute("OfferAmount");
		String newOfferAmount = getLineValues(appeasementOfferElement);

    try {
      // A blank or non-numeric OfferAmount or line value lands here and leaves the double at 0.0.
      // The formatted strings below still use the raw text, so the zero checks and the string
      // comparisons can disagree.
      dblOfferAmount = Double.valueOf(offerAmount).doubleValue();
      dblNewOfferAmount = Double.valueOf(newOfferAmount).doubleValue();
    } catch (NumberFormatException nfe) {
      // Just ignore and continue assuming a Zero offer amount - if for some
      // reason not offer amount returned.
    }
    offerAmount = YRCFormatUtils.getFormattedValue("@UnitPrice", offerAmount);
    offerAmount = YRCPlatformUI.getFormattedCurrency(offerAmount, currency);
    newOfferAmount = YRCFormatUtils.getFormattedValue("@UnitPrice", newOfferAmount);
    newOfferAmount = YRCPlatformUI.getFormattedCurrency(newOfferAmount, currency);
    if (offerType.equals("PERCENT_FUTURE_ORDER")) {
      // The amounts are compared after currency formatting, so values that differ only beyond the
      // displayed precision count as equal. In that case the header offer amount decides whether
      // an amount is shown; otherwise the computed line or percent amount decides.
      if (YRCPlatformUI.equals(offerAmount, newOfferAmount)) {
        if (0 == dblOfferAmount) {
          return YRCPlatformUI.getFormattedString("YCD_CUSTOMER_APPEASEMENT_PERCENT_FUTURE_ORDER_OFFER",
              new String[] { discountPercentage, "" });
        } else
          return YRCPlatformUI.getFormattedString("YCD_CUSTOMER_APPEASEMENT_PERCENT_FUTURE_ORDER_OFFER",
              new String[] { discountPercentage, newOfferAmount });
      } else {
        if (0 == dblNewOfferAmount) {
          return YRCPlatformUI.getFormattedString("YCD_CUSTOMER_APPEASEMENT_PERCENT_FUTURE_ORDER_OFFER",
              new String[] { discountPercentage, "" });
        } else
          return YRCPlatformUI.getFormattedString("YCD_CUSTOMER_APPEASEMENT_PERCENT_FUTURE_ORDER_OFFER",
              new String[] { discountPercentage, newOfferAmount });
      }
    } else if (offerType.equals("PERCENT_ORDER")) {
      if (YRCPlatformUI.equals(offerAmount, newOfferAmount)) {
        return YRCPlatformUI.getFormattedString("YCD_CUSTOMER_APPEASEMENT_PERCENT_ORDER_OFFER",
            new String[] { discountPercentage, offerAmount });
      } else {
        return YRCPlatformUI.getFormattedString("YCD_CUSTOMER_APPEASEMENT_PERCENT_ORDER_OFFER",
            new String[] { discountPercentage, newOfferAmount });
      }
    } else if (offerType.equals("FLAT_AMOUNT_ORDER")) {
      return YRCPlatformUI.getFormattedString("YCD_CUSTOMER_APPEASEMENT_FLAT_AMOUNT_ORDER_OFFER",
          new String[] { offerAmount });
    } else if (offerType.equals("VARIABLE_AMOUNT_ORDER")) {
      return YRCPlatformUI.getString("YCD_CUSTOMER_APPEASEMENT_VARIABLE_AMOUNT_ORDER_OFFER");
		}
		// An unknown OfferType yields a null description. That null becomes a map key and is
		// passed to the radio button creation.
		return null;
	}

  private String getLineValues(Element appeasementOfferElement) {
    Element orderLines = YRCXmlUtils.getChildElement(appeasementOfferElement, "OrderLines");

    Iterator it = YRCXmlUtils.getChildren(orderLines);

    String sLineOfferAmount = null;
    // The sum covers only the lines of this offer
    computedAmount = 0.0;
    while (it.hasNext()) {
      Element orderLine = (Element) it.next();
      sLineOfferAmount = orderLine.getAttribute("LineOfferAmount");
      // Double.valueOf throws NumberFormatException on a missing LineOfferAmount, and this loop
      // has no catch, so every line of an offer must carry a numeric value. A missing OrderLines
      // child is not guarded before the iterator is used.
      lineOfferAmount = Double.valueOf(sLineOfferAmount);
      computedAmount = computedAmount + lineOfferAmount.doubleValue();
    }
    // Implementation for Percent Order Offer
    String offerType = appeasementOfferElement.getAttribute("OfferType");
    // For future order percent offers the line sum is replaced by a share of the order's
    // LineSubTotal. For example, DiscountPercent 10 and LineSubTotal 250.00 give 0.10 * 250.00 =
    // 25.0 after rounding to two places. If OverallTotals or LineSubTotal is blank, the line sum
    // string from the loop is returned instead, or null if there were no lines.
    if (YRCPlatformUI.equals(offerType, "PERCENT_FUTURE_ORDER")) {
      Element orderModel = (Element) getModel("OrderDetails");
      Element overAllTotals = YRCXmlUtils.getChildElement(orderModel, "OverallTotals");
      if (!YRCPlatformUI.isVoid(overAllTotals)) {
        String grandTotal = overAllTotals.getAttribute("LineSubTotal");
        if (!YRCPlatformUI.isVoid(grandTotal)) {
          Double dGrandTotal = Double.parseDouble(grandTotal);
          String discountPerc = appeasementOfferElement.getAttribute("DiscountPercent");
          Double dDiscountPerc = Double.parseDouble(discountPerc);
          Double percDiscount = ((dDiscountPerc * (0.01)) * dGrandTotal);
          sLineOfferAmount = Double.toString(YCDDoubleUtils.roundOff(percDiscount.doubleValue(), 2));
        }
      }
    } else {
      // All other offer types show the plain sum of the line amounts, e.g. lines of 5.00 and 7.50
      // give "12.5".
      sLineOfferAmount = Double.toString(computedAmount);
    }
    return sLineOfferAmount;
	}

  /**
   * This Method updates the selected AppeasemntOffer field with the passed in
   * Parameter.
   *
   * @param selectedOffer
   */
  public void executeOfferSelection(String selectedOffer) {
    selectedAppeasementOffer = selectedOffer;
		// Checked is cleared on every offer first, so at most one offer element carries
		// Checked="Y".
		clearCheckedAttrInMap();
		String key = selectedOffer;
    // The variable-amount radio text can carry more than the bare label, for example an entered
    // amount. Any text containing the label is reduced to the label, which is the map key set in
    // setAppeasementOffers.
    if (key.contains(YRCPlatformUI.getString("YCD_CUSTOMER_APPEASEMENT_VARIABLE_AMOUNT_ORDER_OFFER"))) {
			key = YRCPlatformUI.getString("YCD_CUSTOMER_APPEASEMENT_VARIABLE_AMOUNT_ORDER_OFFER");
		}
		Element appeasementOffer = (Element) appeasementOffermap.get(key);
		if (!YRCPlatformUI.isVoid(appeasementOffer)) {
			appeasementOffer.setAttribute("Checked", "Y");
		}
    ((YCDCustomerAppeasementWizardBehavior) getWizBehavior()).setCustomerMessageParametersforOfferPage(
        selectedAppeasementReason, selectedOffer);
    pageChanged();
  }

	/*
	 * Method used to reset/clear the Checked attribute for all the appeasement
	 * offers before the new offer is checked in Summary Page.
	 */
	private void clearCheckedAttrInMap() {
		Iterator itr = appeasementOffermap.keySet().iterator();
		while (itr.hasNext()) {
      Element offer = (Element) appeasementOffermap.get(itr.next());
      if (!YRCPlatformUI.isVoid(offer)) {
        if (offer.hasAttribute("Checked")) {
          offer.removeAttribute("Checked");
				}
			}
		}
  }

  /**
   * This Method confirms the selected appeasement offer: future order percent
   * offers go through the send promotion flow, all other offers through
   * invoice creation, each together with a ChangeOrder call.
   */
  public void executeConfirmAction() {
    Element selectedOfferElement = getSelectedOfferElement(selectedAppeasementOffer);
    Element orderElement = YRCXmlUtils.getChildElement(selectedOfferElement, "Order");
		// If a line discount was returned, then a header
		// amount will be
		// returned as blank - don't send change order input with a blank offer
		// amount
		if (!YRCPlatformUI.isVoid(orderElement)) {
      String headerOfferAmt = orderElement.getAttribute("HeaderOfferAmount");
			NodeList lineList = selectedOfferElement.getElementsByTagName("OrderLines");
			int length = lineList.getLength();
			// When the offer has OrderLines and a blank HeaderOfferAmount, the Order element is
			// removed. That keeps a blank header amount out of the inputs built from this element.
			if (length > 0 && YRCPlatformUI.isVoid(headerOfferAmt)) {
				// We need to remove the Order Element
				Element orderElem = YRCXmlUtils.getChildElement(selectedOfferElement, "Order");
				selectedOfferElement.removeChild(orderElem);
			}
		}

    String offerType = selectedOfferElement.getAttribute("OfferType");
    // Future order offers go through the send promotion user exit
    if (offerType.equalsIgnoreCase("PERCENT_FUTURE_ORDER")) {
      sendPromotionAndChangeOrder(selectedOfferElement);
    } else {
      if (offerType.equalsIgnoreCase("VARIABLE_AMOUNT_ORDER")) {
        // getVariableAmount returns the deformatted ChargeAmount. An empty result stops the
        // confirm before any API call is made.
        if ("".equals(getVariableAmount())) {
          YRCPlatformUI.showError("Error", "Customer_Appeasement_Enter_Variable_Amount");
          return;
        }
      }
      recordInvoiceCreationAndChangeOrder(selectedOfferElement);
    }
  }

	private void recordInvoiceCreationAndChangeOrder(Element selectedOfferElement) {
    YRCApiContext ctxMultiApi = new YRCApiContext();
    // The API name order must match the input order below: index 0 is the invoice input and index
    // 1 is the change order input. Errors are not shown automatically, and handleApiCompletion
    // acts only on a positive status.
    ctxMultiApi.setApiNames(new String[] { "recordInvoiceCreation", "changeOrder" });
    ctxMultiApi.setFormId("com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizards.YCDCustomerAppeasementWizard");
    ctxMultiApi.setShowError(false);
    Document recordInvoiceCreationInputXML = computeRecordInvoiceCreationInputXML(selectedOfferElement);
    // InvoiceCreationReason takes the reason code from the target model, not
    // selectedAppeasementReason, which may hold the description by this point.
    recordInvoiceCreationInputXML.getDocumentElement().setAttribute("InvoiceCreationReason",
        getTargetModel("SelectedReasons").getAttribute("ReasonCode"));
    Document changeOrderInputXML = computeChangeOrderInputXML(selectedOfferElement);
    ctxMultiApi.setInputXmls(new Document[] { recordInvoiceCreationInputXML, changeOrderInputXML });
    this.callApi(ctxMultiApi);
  }

  private void sendPromotionAndChangeOrder(Element selectedOfferElement) {
    YRCApiContext ctxMultiApi = new YRCApiContext();
    // The result of the first call is routed through handleApiCompletion to invokeSendPromotionUE,
    // which chains the send promotion user exit. Its completion then runs executeConfirm.
    ctxMultiApi.setApiNames(new String[] { "getSalesOrderDetailsForSendPromotionUEInput",
        "changeOrder" });
    ctxMultiApi.setFormId("com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizards.YCDCustomerAppeasementWizard");
    ctxMultiApi.setShowError(false);
    Document getSalesOrderDetailsForSendPromotionUEInputXML = YCDInputXMLUtils.getSalesOrderDetailsInput(orderHeaderKey);
    Document changeOrderInputXML = computeChangeOrderInputXML(selectedOfferElement);
    ctxMultiApi.setInputXmls(new Document[] { getSalesOrderDetailsForSendPromotionUEInputXML,
        changeOrderInputXML });
    this.callApi(ctxMultiApi);
  }

  private Document computeRecordInvoiceCreationInputXML(Element selectedOfferElement) {
		return YCDInputXMLUtils.recordInvoiceCreationInputXML(selectedOfferElement, orderHeaderKey,
				getAppeasementInvoiceType());
	}

  private String getAppeasementInvoiceType() {
    return "CREDIT_MEMO";
  }

  /**
   * Prepares the change order input for the appeasement from the notes
   * element of the owner.
   *
   * @param selectedOfferElement
   * @return
   */
	private Document computeChangeOrderInputXML(Element selectedOfferElement) {
    Element orderWithNotesElement = owner.getNoteElement();
    return YCDInputXMLUtils.getChangeOrderForCustomerAppeasement(orderWithNotesElement, orderHeaderKey);
	}

  private Element getSelectedOfferElement(String selectedAppeasementOffer) {
    Element appeasementOffersElement = (Element) getModel("AppeasementOffers");
    Iterator appeasementOfferIterator = YRCXmlUtils.getChildren(appeasementOffersElement);
    if (appeasementOfferIterator != null) {
      while (appeasementOfferIterator.hasNext()) {
        Element appeasementOfferElement = (Element) appeasementOfferIterator.next();
        String offerDescription = appeasementOfferElement.getAttribute("Description");
        String offerType = appeasementOfferElement.getAttribute("OfferType");
        if (!offerType.equals("VARIABLE_AMOUNT_ORDER")) {
          if (offerDescription.equals(selectedAppeasementOffer)) {
            return appeasementOfferElement;
          }
        } else {
          // Variable offers are matched by suffix, because the selected text may carry extra text
          // in front of the description. On a match the entered amount is written into the Order
          // element as the header offer amount.
          if (selectedAppeasementOffer.endsWith(offerDescription)) {
            // set the Variable amount
            Element orderElement = YRCXmlUtils.getChildElement(appeasementOfferElement, "Order");
            orderElement.setAttribute("HeaderOfferAmount", getVariableAmount());
            return appeasementOfferElement;
          }
        }
      }
    }
    // The return is null when no description matches. executeConfirmAction then fails on
    // getAttribute.
    return null;
  }

	private String getVariableAmount() {
    Element variableAmoutnOffer = (Element) getTargetModel("VariableAmountOffer");
    String variableAmount = variableAmoutnOffer.getAttribute("ChargeAmount");
    variableAmount = YRCFormatUtils.getDeformattedValue("@UnitPrice", variableAmount);
    return variableAmount;
  }

  private void executeConfirm(YRCApiContext ctx) {
    ArrayList linesBeingAppeased = new ArrayList();
    Element order = (Element) getModel("OrderDetails");
    Element oLinesElem = YRCXmlUtils.getChildElement(order, "OrderLines");
    // When CheckAll is set, every order line counts as appeased, whatever its Checked flag says.
    boolean chkAll = YRCXmlUtils.getBooleanAttribute(order, "CheckAll");

    // Get all Lines that were appeased
    Iterator oLineIter = YRCXmlUtils.getChildren(oLinesElem);

    while (oLineIter.hasNext()) {
      Element oLine = (Element) oLineIter.next();
      boolean lineSelected = YRCXmlUtils.getBooleanAttribute(oLine, "Checked");
      if (chkAll || lineSelected) {
        linesBeingAppeased.add(oLine.getAttribute("OrderLineKey"));
      }
    }
    YCDCustomerAppeasementWizardBehavior wizBeh = (YCDCustomerAppeasementWizardBehavior) getWizBehavior();
    wizBeh.setAppeasedLineList(linesBeingAppeased);
    Document[] d = ctx.getOutputXmls();
    d[0].getDocumentElement();

    wizBeh.executeConfirmAction();
  }

  /**
   * This Method delegates the close action to the wizard behavior.
   *
   */
  public void executeCloseAction() {
    ((YCDCustomerAppeasementWizardBehavior) getWizBehavior()).executeCloseAction();
  }

  public String getCurrencyPrefixSymbol() {
    YRCCurrency orderCurrency = YRCPlatformUI.getCurrency(currency);
    String currencySymbol = "";
    if (orderCurrency != null) {
      if (!YRCPlatformUI.isVoid(orderCurrency.getPrefixSymbol())) {
        currencySymbol = orderCurrency.getPrefixSymbol();
      }
    }
    return currencySymbol;
  }

  public String getCurrencyPostfixSymbol() {
    YRCCurrency orderCurrency = YRCPlatformUI.getCurrency(currency);
    String currencySymbol = "";
    if (orderCurrency != null) {
      if (!YRCPlatformUI.isVoid(orderCurrency.getPostfixSymbol())) {
        currencySymbol = orderCurrency.getPostfixSymbol();
      }
    }
    return currencySymbol;
  }

  /***
   * Invokes the send future order customer appeasement user exit.
   *
   * @param ctx
   */
  private void invokeSendPromotionUE(YRCApiContext ctx) {
    Element selectedOfferElement = getSelectedOfferElement(selectedAppeasementOffer);
    Element orderElement = ctx.getOutputXml().getDocumentElement();
    YRCApiContext ctxSendPromotionUE = new YRCApiContext();
    ctxSendPromotionUE.setApiName("invokeSendFutureOrderCustomerAppeasementUE");
    ctxSendPromotionUE.setFormId("com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizards.YCDCustomerAppeasementWizard");

    Document sendFutureOrderCustomerAppeasementInputXML = YCDInputXMLUtils
        .sendFutureOrderCustomerAppeasementInputXML(selectedOfferElement, orderElement);
    Document UIUEInput = YCDInputXMLUtils.createUserExitInput("COM_PCA_USER_EXIT",
        "com.pelmevel.pca.ycd.japi.ue.YCDSendFutureOrderCustomerAppeasementUE", pageInputElement
            .getAttribute("EnterpriseCode"), sendFutureOrderCustomerAppeasementInputXML);

    ctxSendPromotionUE.setInputXml(UIUEInput);
    this.callApi(ctxSendPromotionUE);
  }

  boolean showWarning() {
    return YRCPlatformUI.getConfirmation("Warning", "Customer_Appeasement_Note_Changed_Warning");
  }

  public void executePreviousAction() {
    // The page goes back when it is clean, or when the user picks Ok (index 0).
    if (!isDirty() || (shouldLooseEnteredData() == 0)) {

      showPreviousPage("com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizardpages.YCDCustomerAppeasementSelectReasons");
    }
  }

  /***
   * This method displays warning if the user data loses. Output: This method
   * returns the status of which the user has chosen Ok_Button or
   * Cancel_Button.
   *
   * @return
   */
  private int shouldLooseEnteredData() {
    String[] buttonTextKeys = { "Ok_Button", "Cancel_Button" };
    YCDOptionDialog dialog = new YCDOptionDialog("Data_lose", "Should_Loose_Entered_Data",
        buttonTextKeys, 4, "Ok_Button");
    int result = dialog.getSelectedIndex();
    return result;
  }

  /**
   * If pageId is non-null, try to go to that page. If page is null. try to go
   * to the default previous page.
   */
  @Override
  public void savePage(String pageId) {
    // When the data is dirty, anything other than Ok cancels the navigation.
    if (isDirty()) {
      if (shouldLooseEnteredData() != 0) {
        return;
      }
    }
    if (YRCPlatformUI.isVoid(pageId)) {
      showPreviousPage();
    } else {
      YRCWizardBehavior wizBehavior = (YRCWizardBehavior) getWizBehavior();
      // Behaviors that are not YCDWizardBehavior ignore a non-empty pageId.
      if (wizBehavior instanceof YCDWizardBehavior) {
        YCDWizardBehavior wizardBehavior = (YCDWizardBehavior) wizBehavior;
        // A child wizard hands navigation to its parent, because the target page belongs to the
        // parent wizard.
        if (wizardBehavior.isChildWizard()) {
          wizardBehavior.getParentWizardBehavior().showPreviousPage(pageId);
        } else {
          showPreviousPage(pageId);
        }
      }
    }

  }

  /**
   * This Method checks if the wizard is a child wizard or not. If it is a child
   * wizard, then we will not close the wizard in the editor (Stand alone task).
   * Otherwise the wizard will be closed in the editor.
   *
   */
  public void closePage() {
    if (YCDWizardUtils.isChildWizard()) {
      YRCWizard parentWiz = YCDWizardUtils.getParentWizard();
      if (!YRCPlatformUI.isVoid(parentWiz)) {
        ((YCDWizard) parentWiz).getWizardBehavior().setWizardModel("appeasementInput",
            YRCXmlUtils.createDocument("VOID").getDocumentElement());
        parentWiz.showNextPage();
      }
    } else {
      getWizBehavior().handleTaskCompletion();
    }
  }

  public String getEditorID() {
    return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor";
  }

  public void openReport() {
    owner.getCustomerCredentialsPanel().getBehavior().openReport();
  }
}
