package com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.embeddedReports.YCDEmbeddedReport;
import com.pelmevel.pca.ycd.rcp.tasks.common.pastDiscounts.YCDDiscountPercentageReport;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDEmbeddedReportUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/*
 * <p>Title: YCDAvailableDiscountsBehavior</p>
 * <p>Description: Class to handle all behavior for the available discounts editor. This class
 * calls and handles APIs that are directly related to this page. </p>
 *
 */
@SuppressWarnings(value = { "serial", "unchecked", "restriction" })
public class YCDAvailableDiscountsBehavior extends YCDAvailableDiscountsBaseBehavior
    implements IYCDUIChangeSource {

  private YCDAvailableDiscountsHelper helper;

  private String formId;

  private ArrayList<IYCDUIChangeListener> listeners;

  private Element elemOrderLine;

  // Used as input for the CAM graphs
  private Object input;

  YCDEmbeddedReport industryReport = null;

  public YCDAvailableDiscountsBehavior(YCDAvailableDiscounts parent, String formId, Object input,
      YCDAvailableDiscountsHelper helper) {
    super(parent, formId, input);
    setInputObject(input);
    this.helper = helper;
    this.formId = formId;
    this.input = input;
    // The API set depends on how the page was opened: a LineLevel flag loads only the rules, an
    // order line key also loads that line's promotions, and otherwise the whole order's promotions
    // are loaded.
    if (YRCXmlUtils.getBooleanAttribute(getInputElement(), "LineLevel")) {
      String[] apis = new String[] { "getPricingRuleList" };
      callApis(apis, getDocuments(apis), null);
    } else if (!YRCPlatformUI
        .isVoid(getInputElement().getAttribute("OrderLineKey"))) {
      String[] apis = new String[] { "getPricingRuleList", "getCompleteOrderLineDetails" };
      callApis(apis, getDocuments(apis), null);

    } else {
      String[] apis = new String[] { "getPricingRuleList", "getCompleteOrderDetails" };
      callApis(apis, getDocuments(apis), null);
      // Similar discounts are turned off when the page is opened for the whole order;
      // setOrderLines turns them back on only when exactly one order line is present.
      helper.enableSimilarDiscounts(false);
    }
  }

  /**
   * Builds the industry discount advisor report for the given order line.
   */
  private void getReport(Element elemOrderLine) {
    // Need to send OrderLine/Item element as input for the graph
    Element elemOrder = (Element) input;
    HashMap<String, String> reportParams = new HashMap<String, String>();
    reportParams.put("Enterprise_Code", elemOrder.getAttribute("EnterpriseCode"));
    reportParams.put("Document_Type_Code", YCDApplicationContext.getInstance().getQuoteOrderDocumentType());
    reportParams.put("ItemId", YRCXmlUtils.getChildElement(elemOrderLine, "ItemDetails")
        .getAttribute("ItemID"));
    reportParams.put("UOM", YRCXmlUtils.getChildElement(elemOrderLine, "ItemDetails")
            .getAttribute("UnitOfMeasure"));
    // Size of the report
    reportParams.put("width", "500");
    reportParams.put("height", "300");
    // Parameters used to run the CAM graph
    reportParams.put("CAMOrganization", elemOrder.getAttribute("EnterpriseCode"));
    reportParams.put("CAMDocumentType", YCDApplicationContext.getInstance().getQuoteOrderDocumentType());

    // Get the report
    String serviceID = null;
    String reportName = null;
    // The service ID and report name are fixed; only the parameters change between calls.
    serviceID = "SAA_getIndustryDiscountAdvisorGraph_9.5";
    reportName = "/Embedded Analytics/Quote Adviser Report By Industry";
    // The report is scoped to the bill-to customer of the input order as well as to the item and
    // unit of measure.
    reportParams.put("CustomerId", ((Element) input).getAttribute("BillToID"));


    Element reportInput = YCDEmbeddedReportUtils.getEmbeddedReportInput(reportName, serviceID,
        reportParams);
    // Create the embedded report
    industryReport = new YCDEmbeddedReport(Display.getDefault().getActiveShell(),
            SWT.NONE, reportInput);
  }


  /**
   * Determine if the page should behave differently for sellers that are line level. Checks if it
   * was accessed from the line screen (E.G. a taskhit).
   */
  private boolean isLineLevel() {
    // Uses the same two checks as the constructor, so the rule query and the API choice always
    // agree on line level.
    if (YRCXmlUtils.getBooleanAttribute(getInputElement(), "LineLevel")) {
      return true;
    } else if (!YRCPlatformUI
        .isVoid(getInputElement().getAttribute("OrderLineKey"))) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Handles the output documents from the APIs called by this page.
   */

  public void handleApiCompletion(YRCApiContext ctx) {
    // A status below 1 means the call failed; it is only traced and nothing on the page is
    // updated.
    if (ctx.getInvokeAPIStatus() < 1) {
      YRCPlatformUI.trace("API exception in " + formId + " page, ApiName " + ctx.getApiName()
          + ",Exception : ", ctx.getException());
    } else {

      // A late response can arrive after the shell is closed, and touching disposed widgets would
      // throw.
      if (parent.isDisposed()) {
        // If the current page is gone then leave; the user has closed the page but the APIs are
        // still returning.
        YRCPlatformUI.trace(formId + " page is disposed, ApiName " + ctx.getApiName()
            + ",Exception : ");
      } else {
        // Names and output XMLs are parallel arrays, so index i pairs each API with its own
        // result.
        for (int i = 0; i < ctx.getApiNames().length; i++) {
          if ("getPricingRuleList".equals(ctx.getApiNames()[i])) {
            setModel("getPricingRuleList_output", ctx.getOutputXmls()[i].getDocumentElement());
            parent.cmbAdjustments.setFocus();
          } else if ("getCompleteOrderDetails".equals(ctx.getApiNames()[i])) {

            handleOrderPromotions(YRCXmlUtils.getChildElement(
                ctx.getOutputXmls()[i].getDocumentElement(), "Promotions",
                true));

          } else if ("getCompleteOrderLineDetails".equals(ctx.getApiNames()[i])) {

            // Grab the promotion node so that the getModel of the tree is populated.
            Element eOrderLine = YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(
                ctx.getOutputXmls()[i].getDocumentElement(), "OrderLines"), "OrderLine");

            // When the line is missing from the output, the promotion model keeps its earlier
            // value and is not cleared.
            if (!YRCPlatformUI.isVoid(eOrderLine)) {
              handleOrderPromotions(YRCXmlUtils.getChildElement(eOrderLine,
                  "Promotions", true));
            }

          }
        }
      }
    }
  }

  /**
   * Handles any promotions that are applied at the order or line level.
   *
   * @param ePromotionList of the promotions list.
   */
  private void handleOrderPromotions(Element ePromotionList) {
    // Amounts are shown unsigned; applyAction puts the sign back from the pricing rule before the
    // event is raised.
    setModel("getPromotionList_output", absoluteValue(ePromotionList));
    // Selects the first row only when rows exist and nothing is selected yet, so a user's
    // selection is kept.
    if (parent.tblAvailableDiscounts.getItemCount() > 0
        && parent.tblAvailableDiscounts.getSelectionIndex() == -1) {
      parent.tblAvailableDiscounts.setSelection(0);
    }
    parent.cmbAdjustments.setFocus();
  }

  private Element absoluteValue(Element ePromotionList) {
    if (!YRCPlatformUI.isVoid(ePromotionList)) {
      Iterator I = YRCXmlUtils.getChildren(ePromotionList);
      while (I.hasNext()) {
        Element ePromotion = (Element) I.next();
        // Promotions without an override value are left as they are; an empty list passes through
        // unchanged.
        if (!YRCPlatformUI.isVoid(ePromotion.getAttribute("OverrideAdjustmentValue"))) {
          YRCXmlUtils.setAttribute(ePromotion, "OverrideAdjustmentValue", Math.abs(YRCXmlUtils
              .getDoubleAttribute(ePromotion, "OverrideAdjustmentValue")));
        }
      }
    }
    return ePromotionList;
  }

  /**
   * Closes the page without any changes.
   */
  public void closeAction() {
    if (!isDirty() || openConfirmDialog("Data_lose", "Should_Loose_Entered_Data")) {
      parent.getParent().getShell().close();
    }
  }

  /**
   * Opens a generic confirmation dialog based on the title and message that is passed as input.
   *
   * @param title string value from xlf bundle.
   * @param message string value from xlf bundle.
   * @return boolean.
   */
  private boolean openConfirmDialog(String title, String message) {
    String[] buttonTextKeys = new String[] { "Ok_Button",
        "Cancel_Button" };
    YCDOptionDialog dialog = new YCDOptionDialog(title, message, buttonTextKeys,
        4, "Ok_Button");
    int result = dialog.getSelectedIndex();
    // Index 0 is the Ok button; Cancel or closing the dialog gives false.
    return (result == 0);
  }

  /**
   * Prepares the xml and raises an event to apply those promotions.
   */
  public void applyAction() {
    // Stops before any XML is built while the form has validation errors.
    if (hasError()) {
      showError();
    } else {
      Element eTarget = getTargetModel("getPromotionList_input");
      Iterator I = YRCXmlUtils.getChildren(getModel("getPromotionList_output"));
      while (I.hasNext()) {
        Element ePromotion = (Element) I.next();
        // remove all deleted rules first
        if (!YRCPlatformUI.isVoid(ePromotion.getAttribute("Action"))
            && YRCPlatformUI.equals("REMOVE", ePromotion.getAttribute("Action"))) {
          Element eNew = YRCXmlUtils.createChild(eTarget, "Promotion");
          eNew.setAttribute("Action", "REMOVE");
          eNew.setAttribute("PromotionKey", ePromotion.getAttribute("PromotionKey"));
        }
      }

      I = YRCXmlUtils.getChildren(eTarget);
      while (I.hasNext()) {
        Element ePromotion = (Element) I.next();
        // If it's removed, don't check it.
        if (!YRCPlatformUI.equals(ePromotion.getAttribute("Action"), "REMOVE")) {
          // is this line being applied manually???
          if (!YRCPlatformUI.isVoid(ePromotion.getAttribute("OverrideAdjustmentValue"))) {
            // get the pricing rule action element
            Element ePricingRule = YCDAvailableDiscountsHelper
                .getMaxAdjustmentElement(ePromotion);

            // check to see if a MaximumManualAdjustment is set
            if (YRCPlatformUI.isVoid(ePricingRule)
                || (!YRCPlatformUI.isVoid(ePricingRule.getAttribute("MaximumManualAdjustment")) && YRCXmlUtils
                .getDoubleAttribute(ePricingRule, "MaximumManualAdjustment") < 0)
                || (!YRCPlatformUI.isVoid(ePricingRule.getAttribute("Adjustment")) && YRCXmlUtils
                    .getDoubleAttribute(ePricingRule, "Adjustment") < 0)
                || (YRCPlatformUI.isVoid(ePricingRule.getAttribute("MaximumManualAdjustment")) && YRCPlatformUI
                    .isVoid(ePricingRule.getAttribute("Adjustment")))) {
              // set the value to be negative since the Adjustment was a negative value.
              YRCXmlUtils.setAttribute(ePromotion, "OverrideAdjustmentValue", -Math
                  .abs(YRCXmlUtils.getDoubleAttribute(ePromotion, "OverrideAdjustmentValue")));

            } else {

              // set the value to be positive since the Adjustment was a positive value.
              YRCXmlUtils.setAttribute(ePromotion, "OverrideAdjustmentValue", Math
                  .abs(YRCXmlUtils.getDoubleAttribute(ePromotion, "OverrideAdjustmentValue")));
            }
          } else {
            // get the pricing rule action element that has the Adjustment element set
            Element ePricingAction = YCDAvailableDiscountsHelper
                .getMaxAdjustmentElement(ePromotion);
            if (!YRCPlatformUI.isVoid(ePricingAction)
                && !YRCPlatformUI.isVoid(ePricingAction.getAttribute("Adjustment"))) {
              // copy that value to the root promotion
              ePromotion.setAttribute("OverrideAdjustmentValue", ePricingAction
                  .getAttribute("Adjustment"));
            } else {
              // there was no adjustment value. that means it is a custom rule
              // and it was not reviewed. cancel the save and prompt the user for
              // a problem.
              YRCPlatformUI.showError("Missing_Adjustment_Value",
                  "An_Adjustment_Is_Missing_A_Value");
              // Leaves without closing the shell or raising the event, but the target model may
              // already be partly changed.
              return;
            }
          }
        }
      }
      // The event is built after every promotion passes validation, so a failed check never sends
      // a partial apply.
      Element eEvent = YRCXmlUtils.createDocument("Event").getDocumentElement();
      eEvent.setAttribute("Action", "ApplyPromotion");
      if (!YRCPlatformUI.isVoid(eTarget)) {
        // The order line key is added so listeners can tell a line-level apply from an order-level
        // one.
        if (!YRCPlatformUI.isVoid(getInputElement().getAttribute("OrderLineKey"))) {
          eTarget.setAttribute("OrderLineKey", getInputElement().getAttribute("OrderLineKey"));
        }
        YRCXmlUtils.importElement(eEvent, eTarget);
      }
      // The shell is closed before listeners are told, so they act after the editor is gone.
      parent.getParent().getShell().close();
      raiseEvent(eEvent);
    }
  }

  /**
   * Provides the input document for the corresponding apiName.
   *
   * @param apiName string value for calling API.
   */
  public Document getDocument(String apiName) {
    if ("getPricingRuleList".equals(apiName)) {
      Element ePricingRule = YRCXmlUtils.createDocument("PricingRule").getDocumentElement();
      ePricingRule.setAttribute("CallingOrganizationCode",
          getContextOrganizationCode());
      ePricingRule.setAttribute("IsManualRule", "Y");
      // With a pricing date set, only rules active on that date are returned: the start is on or
      // before it and the end is on or after it.
      if (!YRCPlatformUI.isVoid(getPricingDate())) {
        ePricingRule.setAttribute("EndDateActiveQryType", "GE");
        YRCXmlUtils.setAttribute(ePricingRule, "EndDateActive", getPricingDate(), false);
        ePricingRule.setAttribute("StartDateActiveQryType", "LE");
        YRCXmlUtils.setAttribute(ePricingRule, "StartDateActive", getPricingDate(), false);
      }
      // Line-level pages list only item quantity rules.
      if (isLineLevel()) {
        ePricingRule.setAttribute("RuleType", "ITEM_QUANTITY");
      }
      // Only rules in the context currency or without a currency
      String sCurrency = getContextCurrency();
      // Matches rules in the context currency or with no currency at all. With no context
      // currency, no currency filter is applied.
      if (!YRCPlatformUI.isVoid(sCurrency)) {
        Element eComplex = YRCXmlUtils.createChild(ePricingRule, "ComplexQuery");
        if (!YRCPlatformUI.isVoid(sCurrency)) {
          Element eOr = YRCXmlUtils.createChild(eComplex, "Or");
          Element eExp = YRCXmlUtils.createChild(eOr, "Exp");
          eExp.setAttribute("Name", "Currency");
          eExp.setAttribute("Value", sCurrency);
          eExp = YRCXmlUtils.createChild(eOr, "Exp");
          eExp.setAttribute("Name", "Currency");
          eExp.setAttribute("QryType", "ISNULL");
        }

      }
      return ePricingRule.getOwnerDocument();
    } else if ("getCompleteOrderDetails".equals(apiName)
        || "getCompleteOrderLineDetails".equals(apiName)) {
      Element eOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
      eOrder.setAttribute("OrderHeaderKey", getInputElement().getAttribute("OrderHeaderKey"));
      // Given a line key, the query is limited to that one line.
      if (!YRCPlatformUI.isVoid(getInputElement().getAttribute("OrderLineKey"))) {
        Element eOrderLine = YRCXmlUtils.createChild(YRCXmlUtils.createChild(eOrder,
            "SpecificOrderLines"), "OrderLine");
        eOrderLine.setAttribute("OrderLineKey", getInputElement().getAttribute(
            "OrderLineKey"));
      }
      return eOrder.getOwnerDocument();
    } else {
      // An unknown API name gives null, and getDocuments passes that null on.
      return null;
    }
  }

  @Override
  public String getContextOrganizationCode() {
    // Fallback order: seller organization, then the order's enterprise, then the store in the
    // store application, then the application enterprise.
    Element eOrder = getInputElement();
    if (!YRCPlatformUI.isVoid(eOrder)) {
      String orgCode = eOrder.getAttribute("SellerOrganizationCode");
      if (YRCPlatformUI.isVoid(orgCode)) {
        orgCode = eOrder.getAttribute("EnterpriseCode");
      }
      if (!YRCPlatformUI.isVoid(orgCode)) {
        return orgCode;
      }
    }
    if (YCDApplicationContext.getInstance().isStoreApplication()) {
      String orgCode = YCDApplicationContext.getInstance().getStore();
      if (!YRCPlatformUI.isVoid(orgCode)) {
        return orgCode;
      }
    }
    return YCDApplicationContext.getInstance().getEnterpriseCode();
  }

  public String getContextEnterpriseCode() {
    if (!YRCPlatformUI.isVoid(getInputElement())
        && !YRCPlatformUI.isVoid(getInputElement().getAttribute("EnterpriseCode"))) {
      return getInputElement().getAttribute("EnterpriseCode");
    }
    return YCDApplicationContext.getInstance().getEnterpriseCode();
  }

  public String getContextCurrency() {
    if (!YRCPlatformUI.isVoid(getInputElement())
        && !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(getInputElement(),
            "PriceInfo"))
        && !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(getInputElement(),
            "PriceInfo").getAttribute("Currency"))) {
      return YRCXmlUtils.getChildElement(getInputElement(), "PriceInfo")
          .getAttribute("Currency");
    }
    // Without a currency on the input PriceInfo, the currency of the context enterprise is used.
    return getEnterpriseCurrency(getContextEnterpriseCode());
  }

  public Timestamp getPricingDate() {
    if (!YRCPlatformUI.isVoid(getInputElement())
        && !YRCPlatformUI.isVoid(getInputElement().getAttribute("ActualPricingDate"))) {
      // A null result means the rule query is not limited by date.
      return YRCXmlUtils.getDateTimeAttribute(getInputElement(), "ActualPricingDate", false);
    }
    return null;
  }

  public void addAdjustment() {
    Element ePromotions = getModel("getPromotionList_output");

    // A new Promotions root is made when no promotions have been loaded yet, so the first add
    // still works.
    if (YRCPlatformUI.isVoid(ePromotions)) {
      ePromotions = YRCXmlUtils.createDocument("Promotions").getDocumentElement();
    }

    Element ePricingRule = getSelectedRule();
    if (!YRCPlatformUI.isVoid(ePricingRule)) {
      // Duplicates are matched by rule name against active promotions; a promotion marked REMOVE
      // does not block adding the same rule again.
      if (!promotionExists(ePricingRule.getAttribute("PricingRuleName"))) {
        Element ePromotion = YRCXmlUtils.createChild(ePromotions, "Promotion");
        ePromotion.setAttribute("PromotionId", ePricingRule.getAttribute("PricingRuleName"));
        ePromotion.setAttribute("PromotionGroup", "MANUAL");
        // The whole rule is copied under the promotion so getMaxAdjustmentElement can later find
        // its actions there.
        YRCXmlUtils.importElement(ePromotion, ePricingRule);

        // get the pricing rule action element that has the Adjustment element set
        Element ePricingAction = YCDAvailableDiscountsHelper
            .getMaxAdjustmentElement(ePromotion);

        if (!YRCPlatformUI.isVoid(ePricingAction)
            && !YRCPlatformUI.isVoid(ePricingAction.getAttribute("Adjustment"))) {
          // copy that value to the root promotion
          YRCXmlUtils.setAttribute(ePromotion, "OverrideAdjustmentValue", Math
              .abs(YRCXmlUtils.getDoubleAttribute(ePricingAction, "Adjustment")));
        }

        // Setting the model again redraws the table with the new row.
        setModel("getPromotionList_output", ePromotions);
      } else {
        YRCPlatformUI.showError("TITLE_ADJUSTMENT_ALREADY_EXISTS",
        "Duplicate_Adjustment_Exists_Please_Provide_A_New_Adjustment_Or_Modify_The_Existing_One");
      }
    } else {
      YRCPlatformUI.showError("TITLE_NO_ADJUSTMENT_SELECTED", "No_Adjustment_Was_Selected_For_Adding");
      parent.cmbAdjustments.setFocus();
    }
  }

  private Element getSelectedRule() {
    Element eTarget = getTargetModel("selection");
    if (!YRCPlatformUI.isVoid(eTarget)
        && !YRCPlatformUI.isVoid(eTarget.getAttribute("PromotionId"))) {
      Element ePricingRuleList = getModel("getPricingRuleList_output");
      if (!YRCPlatformUI.isVoid(ePricingRuleList)) {
        Iterator I = YRCXmlUtils.getChildren(ePricingRuleList);
        while (I.hasNext()) {
          Element ePricingRule = (Element) I.next();
          // The selection's PromotionId is matched against PricingRuleName; the first match wins.
          if (YRCPlatformUI.equals(ePricingRule.getAttribute("PricingRuleName"), eTarget
              .getAttribute("PromotionId"))) {
            return ePricingRule;
          }
        }
      }
    }
    return null;
  }

  private boolean promotionExists(String sPromotionId) {
    return !YRCPlatformUI.isVoid(getExistingPromotion(sPromotionId));
  }

  private Element getExistingPromotion(String sPromotionId) {
    Element ePromotionList = getModel("getPromotionList_output");
    if (!YRCPlatformUI.isVoid(ePromotionList)) {
      Iterator I = YRCXmlUtils.getChildren(ePromotionList);
      while (I.hasNext()) {
        Element ePromotion = (Element) I.next();
        if (YRCPlatformUI.equals(ePromotion.getAttribute("PromotionId"), sPromotionId)
            && !YRCPlatformUI.equals(ePromotion.getAttribute("Action"), "REMOVE")) {
          return ePromotion;
        }
      }
    }
    return null;
  }

  public void removeCurrentLine(Element e) {
    // Need to confirm adjustment deletion with user.
    if (openConfirmDialog("CONFIRM_ADJUSTMENT_DELETE_TITLE",
        "Are_You_Sure_You_Want_To_Remove_This_Adjustment_From_The_Quote")) {
      if (!YRCPlatformUI.isVoid(e)) {
        // A saved promotion (one with a key) is only marked REMOVE so applyAction can send the
        // delete. An unsaved one is taken out of the list directly.
        if (!YRCPlatformUI.isVoid(e.getAttribute("PromotionKey"))) {
          e.setAttribute("Action", "REMOVE");
          Element ePromotion = getExistingPromotion(e.getAttribute("PromotionId"));
          if (!YRCPlatformUI.isVoid(ePromotion)) {
            ePromotion.setAttribute("Action", "REMOVE");
          }
        } else {
          Element ePromotionList = getModel("getPromotionList_output");
          if (!YRCPlatformUI.isVoid(ePromotionList)) {
            ePromotionList.removeChild(e);
          }
        }
        // The same model is set again to redraw the table after it was changed in place.
        setModel("getPromotionList_output", getModel("getPromotionList_output"));

      }

    }

  }

  public Document[] getDocuments(String[] apiNames) {
    Document[] output = new Document[apiNames.length];
    for (int i = 0; i < apiNames.length; i++) {
      output[i] = getDocument(apiNames[i]);
    }
    return output;
  }

  public void addChangeListener(IYCDUIChangeListener listener) {
    if (YRCPlatformUI.isVoid(listeners)) {
      listeners = new ArrayList<IYCDUIChangeListener>();
    }
    listeners.add(listener);
  }

  // Don't need a target. The listener will decide it.

  public void raiseEvent(Object obj) {
    // An argument that is already an event is passed on as it is; anything else is wrapped.
    YCDUIChangeEvent event = new YCDUIChangeEvent(obj);
    if (obj instanceof YCDUIChangeEvent) {
      event = (YCDUIChangeEvent) obj;
    }
    // No listener has been added yet, so there is no one to notify.
    if (listeners == null) {
      return;
    }
    for (IYCDUIChangeListener listener : listeners) {
      listener.actionPerformed(event);
    }
  }

  public void removeChangeListener(IYCDUIChangeListener listener) {
    if (!YRCPlatformUI.isVoid(listeners)) {
      listeners.remove(listener);
    }
  }

  public void openDiscountAdvisor() {
    // If we are on the order level then there is only 1 order line so just use that.

    // Create a new order element to pass in to YCDDiscountPercentageReport
    Element inputElement = (Element) getInputElement().cloneNode(true);
    YRCXmlUtils.importElement(inputElement, elemOrderLine);
    YCDItemUtils.getItemDisplay(elemOrderLine, "DISPLAY");

    String title = YRCPlatformUI.getString("Discount_Percentage_Title");
    YCDDiscountPercentageReport discountAdvisor = new YCDDiscountPercentageReport(
        YRCPlatformUI.getShell(), SWT.NONE, inputElement);
    YRCDialog dialog = new YRCDialog(discountAdvisor, 624, 520, title, "");
    dialog.open();
  }

  /**
   * Saves the current order line. This will be used when opening the discount advisor graph.
   *
   * @param elemOrderLines Element of order lines.
   */
  public void setOrderLines(Element elemOrderLines) {
    NodeList nl = elemOrderLines.getElementsByTagName("OrderLine");
    // The advisor needs a single line, so it is enabled only when exactly one OrderLine is found;
    // with none, elemOrderLine becomes null.
    helper.enableSimilarDiscounts(nl.getLength() == 1);
    elemOrderLine = (Element) nl.item(0);
  }

}
