/*
 * Runs the fulfilment summary page of the exchange-for-return wizard. It reads order models from
 * the embedded fulfilment summary screen, stores them as page models and sends the user's changes
 * to the server through the framework's callApi. Moving forward queues one deleteWorkOrderLine
 * call per prepared document, then a changeOrder on a pruned copy of the return order, all in one
 * multi-API call. Moving back may save through a single changeOrder that compares the original
 * order with the edited one. handleApiCompletion routes on the "Action" user data, while
 * previousPageToGoTo and previousPageSelected carry the back-navigation choice until
 * showPreviousPageBasedOnSelection clears them.
 */
package com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDBreadCrumbWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.utils.YCDChangeDeliveryOptionUtils;
import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens.YCDFulfillmentSummaryScreen;
import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens.YCDFulfillmentSummaryScreenBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.utils.YCDFulfillmentSummaryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizards.YCDCreateExchangeForReturnOrderWizard;
import com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizards.YCDCreateExchangeForReturnOrderWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDCreateExchangeFullfillmentSummaryPageBehavior extends
    YCDCreateExchangeFullfillmentSummaryPageBaseBehavior {
  private Object input;
  private YCDCreateExchangeFullfillmentSummaryPageHelper helper;
  private String formId;
  private YCDCreateExchangeFullfillmentSummaryPage ownerPage;
  /**
   * Resource key, not text; setCustomerMessage turns it into the displayed message through
   * YRCPlatformUI.getString.
   */
  private String customerMessage = "YCD_CM_FULFILLMENT_SUMMARY";
  /**
   * True from the moment the user agrees to save before going back until
   * showPreviousPageBasedOnSelection runs, so isPreviousButtonSelected reports it while that
   * changeOrder is still running.
   */
  private boolean previousPageSelected;
  /**
   * Target page id set by savePage; when null or empty, the wizard's default previous page is
   * shown instead.
   */
  private String previousPageToGoTo;

  public YCDCreateExchangeFullfillmentSummaryPageBehavior(YCDCreateExchangeFullfillmentSummaryPage parent,
      String formId, Object input, YCDCreateExchangeFullfillmentSummaryPageHelper helper) {
    super(parent, formId, input);
    this.ownerPage = parent;
    this.helper = helper;
  }

  public void initPage() {
    // The breadcrumbs are repainted only when the wizard behaviour is a breadcrumb wizard; other
    // wizards skip both the painting and the relayout.
    if (parent.getWizardBehavior() instanceof YCDBreadCrumbWizardBehavior) {
      ((YCDBreadCrumbWizardBehavior) parent.getWizardBehavior())
          .getNavigationPanelPainter(helper.getCompositeBreadCrumbs());
      parent.layout(true, true);
    }
    helper.setFocusOnNextButton();
    setCustomerMessage();
    super.initPage();
    // Cleared after the base initialisation, so the page starts clean even if that initialisation
    // marked it dirty.
    setDirty(false);

  }

  private void setCustomerMessage() {
    String lCustomerMessage = YRCPlatformUI.getString(customerMessage);
    // Nothing is shown when the wizard behaviour does not implement IYCDMessage.
    if (getWizBehavior() instanceof IYCDMessage) {
      ((IYCDMessage) getWizBehavior()).setCurrentCustomerMessage(lCustomerMessage);
    }
  }

  public void setCSRMessage(String message) {
    // The argument is a resource key; for example "Show_Blank" is looked up like any other key.
    String csrMessage = YRCPlatformUI.getString(message);
    if (getWizBehavior() instanceof IYCDMessage) {
      ((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(csrMessage);
    }
  }

  /*
   * 1. Take the order model from the fulfilment summary screen.
   * 2. Set it as a model for use in the next page.
   * 3. Set the model for bundle components.
   * 4. Stop if unavailable lines are present or the requested ship date is
   * invalid.
   * 5. Otherwise save the return order changes and move on.
   */
  public void handleNextButtonSelected() {
    if (helper.doNotMoveForward){
      return;
    }
    YCDFulfillmentSummaryScreenBehavior fulfillmentSummaryBehavior = helper.getFulfillmentSummaryScreen()
        .getBehavior();
    // May be void; in that case the bundle, pre-selection and availability steps are skipped and
    // only the return order is saved.
    Element orderElement = fulfillmentSummaryBehavior.getModelForNextPage();

    // Stored before the void check, so the source model is set on every forward attempt that gets
    // past the doNotMoveForward guard.
    Element elemSourceModel = fulfillmentSummaryBehavior.getModel("OriginalOrder");
    setModel("SourceModel", elemSourceModel);

    if (!YRCPlatformUI.isVoid(orderElement)) {
      Element bundleComponentElement = fulfillmentSummaryBehavior.getModelForBundleComponent(orderElement);
      setModel("FulfillmentSummaryModel", orderElement);
      setModel("BundleComponetModel", bundleComponentElement);

      // The page is marked complete in the breadcrumbs before the availability and ship-date
      // checks, so a failed check below still leaves it marked complete.
      if (helper.getWizBehavior() instanceof YCDBreadCrumbWizardBehavior) {
        ((YCDBreadCrumbWizardBehavior) helper.getWizBehavior()).getNavigationPanel().setPageComplete(
            ownerPage.getFormId(), true);
      }
      Element modelForPreSelection = fulfillmentSummaryBehavior.getModelForPreSelection();
      setModel("OrderLinesForPreSelection", modelForPreSelection);
      // With unavailable lines the CSR message is shown and the method returns, so nothing is
      // saved and the page does not change.
      if (YCDFulfillmentSummaryUtils.areUnavailableOrderLinesPresent(orderElement)) {
        setCSRMessage("YCD_CSR_FULFILLMENT_SUMMARY_UNAVAILABLE");
        return;
      } else {
        if (!fulfillmentSummaryBehavior.isReqShipDateValid()) {
          YRCPlatformUI.showError("Error", "REQ_SHIP_DATE_LESS_THAN_PRODUCT_SHIP_DATE");
          return;
        }
      }
    }
    Element returnElement = fulfillmentSummaryBehavior.getReturnModelForNextPage();
    setModel("FulfillmentSummaryReturnModel", returnElement);
    // Only the return order is sent from here; the exchange flag is false.
    callChangeOrderApi("next", true, false);
  }

  /**
   * For each delivery association of the line that names a service line key, a ProductServiceAssoc
   * with Action REMOVE pairing the product line key and that service line key is added under the
   * order's ProductServiceAssocs. For example, a line L1 with associations to S1 and to nothing
   * gets one entry, L1 paired with S1.
   */
  private void deleteAssociation(Element elemOrderLine, Element elemOrder) {
    Iterator itDeliveryAsscs = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(elemOrderLine,
        "DeliveryAssociations", true));
    while (itDeliveryAsscs.hasNext()) {
      Element elemDeliveryAssc = (Element) itDeliveryAsscs.next();
      // An association without a ServiceLine, or with an empty OrderLineKey on it, is skipped and
      // adds nothing.
      if (YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(elemDeliveryAssc, "ServiceLine"))
          || YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(elemDeliveryAssc, "ServiceLine")
              .getAttribute("OrderLineKey"))) {
        continue;
      }
      Element elemProdAsscs = YRCXmlUtils.getChildElement(elemOrder, "ProductServiceAssocs", true);
      // The entry is built in its own document and then imported, because it does not belong to
      // the order's document.
      Element elemProdAssc = YRCXmlUtils.createDocument("ProductServiceAssoc").getDocumentElement();
      elemProdAssc.setAttribute("Action", "REMOVE");
      Element child = YRCXmlUtils.createChild(elemProdAssc, "ProductLine");
      child.setAttribute("OrderLineKey", elemOrderLine.getAttribute("OrderLineKey"));
      child = YRCXmlUtils.createChild(elemProdAssc, "ServiceLine");
      child.setAttribute("OrderLineKey", YRCXmlUtils.getChildElement(elemDeliveryAssc, "ServiceLine")
          .getAttribute("OrderLineKey"));
      YRCXmlUtils.importElement(elemProdAsscs, elemProdAssc);
    }
  }

  /**
   * Builds apiNames and inputDocs in step, so index i of one matches index i of the other, and
   * sends them as one API context. The deleteWorkOrderLine documents always come before the return
   * changeOrder, which comes before any exchange changeOrder.
   */
  private void callChangeOrderApi(String action, boolean callForReturn, boolean callForExchange) {
    ArrayList apiNames = new ArrayList();
    ArrayList inputDocs = new ArrayList();
    ArrayList<Element> alWorkOrderProdDelivery = new ArrayList<Element>();
    if (callForReturn) {
      // A deep clone is pruned, so the stored FulfillmentSummaryReturnModel keeps its lines and
      // work orders.
      Element elemReturnOrder = (Element) getModel("FulfillmentSummaryReturnModel").cloneNode(true);
      Element elemWorkOrders = YRCXmlUtils.getChildElement(elemReturnOrder, "WorkOrders", true);
      // WorkOrders is detached so it is not sent with changeOrder, but it is still searched below
      // through the held reference.
      elemReturnOrder.removeChild(elemWorkOrders);
      Element elemReturnOLs = YRCXmlUtils.getChildElement(elemReturnOrder, "OrderLines", true);
      for (Iterator itReturnOLs = YRCXmlUtils.getChildren(elemReturnOLs, "OrderLine").iterator(); itReturnOLs
          .hasNext();) {
        Element elemReturnOL = (Element) itReturnOLs.next();
        String originalDelMethod = elemReturnOL.getAttribute("OriginalDeliveryMethod");
        String delMethod = elemReturnOL.getAttribute("DeliveryMethod");
        // Lines not marked Updated="Y" are removed, so changeOrder carries only changed lines.
        if (YRCPlatformUI.equals(elemReturnOL.getAttribute("Updated"), "Y")) {
          String shipToKey = YRCXmlUtils.getAttribute(elemReturnOL, "ShipToKey");
          // Qualifies a line whose original method is "DEL" when the method changed or ShipToKey
          // is empty, or a "PS" item-group line with no ShipToKey. For example, "DEL" to another
          // method with a ShipToKey qualifies, while "DEL" kept with a ShipToKey does not.
          if ((YRCPlatformUI.equals("DEL", originalDelMethod) && (!YRCPlatformUI.equals(delMethod,
              originalDelMethod) || YRCPlatformUI.isVoid(shipToKey)))
              || (YRCPlatformUI.equals("PS", elemReturnOL.getAttribute("ItemGroupCode")) && YRCPlatformUI
                  .isVoid(shipToKey))) {
            String currentWorkOrderKey = elemReturnOL.getAttribute("CurrentWorkOrderKey");
            // The work order is found by the line's CurrentWorkOrderKey; if none matches, the
            // association removal and key clearing below still happen.
            Element elemWorkOrder = YCDChangeDeliveryOptionUtils.getWorkOrder(elemWorkOrders,
                currentWorkOrderKey);
            if (!YRCPlatformUI.isVoid(elemWorkOrder)) {
              if (YRCPlatformUI.equals(originalDelMethod, "DEL")) {
                Element elemWorkOrderProdDels = YRCXmlUtils.getChildElement(elemWorkOrder,
                    "WorkOrderProdDeliveries", true);
                for (Iterator itWorkOrderProdDel = YRCXmlUtils.getChildren(elemWorkOrderProdDels); itWorkOrderProdDel
                    .hasNext();) {
                  Element elemWorkProdDel = (Element) itWorkOrderProdDel.next();
                  Element elemOrderLineInWO = YRCXmlUtils.getChildElement(elemWorkProdDel, "OrderLine", true);
                  // Only entries whose OrderLine carries a non-empty key equal to the return
                  // line's key are collected.
                  if (elemOrderLineInWO.hasAttribute("OrderLineKey")
                      && !YRCPlatformUI.isVoid(elemOrderLineInWO.getAttribute("OrderLineKey"))
                      && YRCPlatformUI.equals(elemOrderLineInWO.getAttribute("OrderLineKey"),
                          elemReturnOL.getAttribute("OrderLineKey"))) {
                    // Each copy is tagged with the work order key and stripped of its OrderLine
                    // child before it is queued for deleteWorkOrderLine.
                    Element elemWOProdDelCopy = (Element) elemWorkProdDel.cloneNode(true);
                    elemWOProdDelCopy.setAttribute("WorkOrderKey", currentWorkOrderKey);
                    elemWOProdDelCopy.removeChild(YRCXmlUtils.getChildElement(elemWOProdDelCopy, "OrderLine",
                        true));
                    alWorkOrderProdDelivery.add(elemWOProdDelCopy);
                  }
                }
              } else if (YRCPlatformUI.equals("PS", elemReturnOL.getAttribute("ItemGroupCode"))) {
                // "PS" lines take their entries from the work order's service lines instead of its
                // product deliveries.
                Element elemWOServiceLines = YRCXmlUtils
                    .getChildElement(elemWorkOrder, "WorkOrderServiceLines");
                for (Iterator itWOServiceLines = YRCXmlUtils.getChildren(elemWOServiceLines); itWOServiceLines
                    .hasNext();) {
                  Element elemWOServiceLine = (Element) itWOServiceLines.next();
                  Element elemOrderLineInWO = YRCXmlUtils.getChildElement(elemWOServiceLine, "OrderLine", true);
                  if (elemOrderLineInWO.hasAttribute("OrderLineKey")
                      && !YRCPlatformUI.isVoid(elemOrderLineInWO.getAttribute("OrderLineKey"))
                      && YRCPlatformUI.equals(elemOrderLineInWO.getAttribute("OrderLineKey"),
                          elemReturnOL.getAttribute("OrderLineKey"))) {
                    Element elemWOServiceLineCopy = (Element) elemWOServiceLine.cloneNode(true);
                    elemWOServiceLineCopy.setAttribute("WorkOrderKey", currentWorkOrderKey);
                    elemWOServiceLineCopy.removeChild(YRCXmlUtils.getChildElement(elemWOServiceLineCopy,
                        "OrderLine", true));
                    alWorkOrderProdDelivery.add(elemWOServiceLineCopy);
                  }
                }
              }
            }
            // The REMOVE associations go into the changeOrder input, and the line's
            // CurrentWorkOrderKey is sent blank.
            deleteAssociation(elemReturnOL, elemReturnOrder);
            elemReturnOL.setAttribute("CurrentWorkOrderKey", "");
          }
        } else
          elemReturnOL.getParentNode().removeChild(elemReturnOL);
      }
      if (alWorkOrderProdDelivery.size() > 0) {
        HashMap<String, Document> modifyWorkOrder = new HashMap<String, Document>();
        // The collected entries are grouped into documents in the map, and each value becomes one
        // deleteWorkOrderLine call.
        YCDChangeDeliveryOptionUtils.prepareForModifyWorkOrder(alWorkOrderProdDelivery, modifyWorkOrder);
        for (Iterator it = modifyWorkOrder.values().iterator(); it.hasNext();) {
          Document elemModifyWorkOrder = (Document) it.next();
          apiNames.add("deleteWorkOrderLine");
          inputDocs.add(elemModifyWorkOrder);
        }
      }
      apiNames.add("changeOrder");
      // The pruned return order is sent as a copy in its own document.
      inputDocs.add(YRCXmlUtils.getCopy(elemReturnOrder, true).getOwnerDocument());
    }
    if (callForExchange) {
      Element exchangeOrder = getModel("FulfillmentSummaryModel");
      if (!YRCPlatformUI.isVoid(exchangeOrder)) {
        apiNames.add("changeOrder");
        inputDocs.add(getModel("FulfillmentSummaryModel").getOwnerDocument());
      }
    }
    // With nothing queued no call is made: a "previous" action goes straight back and any other
    // action stops here.
    if (apiNames.size() > 0) {
      YRCApiContext context = new YRCApiContext();
      context.setApiNames((String[]) apiNames.toArray(new String[0]));
      context
          .setFormId("com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens.YCDFulfillmentSummaryScreen");
      context.setInputXmls((Document[]) inputDocs.toArray(new Document[0]));
      // handleApiCompletion reads "Action" to decide what to do after the save.
      context.setUserData("Action", action);
      // Marks this batch for handleApiCompletion, whose API name check alone might not match,
      // since deleteWorkOrderLine calls can come first.
      context.setUserData("UpdateCall", "Y");
      // The framework does not show errors itself; handleApiCompletion only traces a failed call.
      context.setShowError(false);
      callApi(context);
    } else if (YRCPlatformUI.equals(action, "previous")) {
      showPreviousPageBasedOnSelection();
    }
  }

  public void handleCloseButtonSelected() {
    getWizBehavior().handleTaskCompletion();
  }

  /*
   * When the previous button is selected and the user chooses to save, the
   * changes made on the fulfilment summary page are saved with changeOrder.
   * The changeOrder input is the output of getChangeOrderInput.
   */
  public void handlePreviousButtonSelected() {
    setCSRMessage("Show_Blank");
    int dialogData = 0;
    if (isDirty()) {
      // Result 0 saves and 1 discards; any other value leaves the user on this page.
      dialogData = YCDOrderEntryUtils.saveBeforeMovingToPreviousPage(YRCPlatformUI.getShell());
      if (dialogData == 0) {
        // Set before the save starts, so isPreviousButtonSelected is true until the page actually
        // changes.
        previousPageSelected = true;
        
        YCDFulfillmentSummaryScreenBehavior fulfillmentSummaryBehavior = helper.getFulfillmentSummaryScreen()
            .getBehavior();
        Element orderElement = fulfillmentSummaryBehavior.getModelForNextPage();
        Element modelForPreSelection = fulfillmentSummaryBehavior.getModelForPreSelection();
        setModel("OrderLinesForPreSelection", modelForPreSelection);

        Element elemSourceModel = fulfillmentSummaryBehavior.getModel("OriginalOrder");
        // A void result means there are no differences to save, so the page goes back without
        // calling the server.
        orderElement = YCDFulfillmentSummaryUtils.getChangeOrderInput(elemSourceModel, orderElement);
        if (!YRCPlatformUI.isVoid(orderElement)){        	
        	callChangeOrderApi(orderElement, "previous");
        }
        else    		
        	showPreviousPageBasedOnSelection();
      } else if (dialogData == 1) {
        // Discarding clears the CSR message with the blank message before leaving.
        if (getWizBehavior() instanceof IYCDMessage) {
          ((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage
              .showCustomerMessage("YCD_CSRM_BLANK"));
        }
        showPreviousPageBasedOnSelection();
      }
    } else {
      showPreviousPageBasedOnSelection();
    }
  }

  /**
   * Sends one changeOrder without the UpdateCall flag; handleApiCompletion still matches it by its
   * API name.
   */
  private void callChangeOrderApi(Element inputElem, String action) {
    YRCApiContext context = new YRCApiContext();
    context.setApiName("changeOrder");
    context
        .setFormId("com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens.YCDFulfillmentSummaryScreen");
    context.setInputXml(inputElem.getOwnerDocument());
    context.setUserData("Action", action);
    context.setShowError(false);
    callApi(context);
  }

  public void handleApiCompletion(YRCApiContext ctx) {
    // Continues only when the base handler did not consume the result and the call status is
    // positive; otherwise only a trace is written.
    if (!super.handleBaseApiCompletion(ctx, true) && (ctx.getInvokeAPIStatus() > 0)) {
      if (YRCPlatformUI.equals(ctx.getApiName(), "changeOrder")
          || YRCPlatformUI.equals(ctx.getUserData("UpdateCall"), "Y")) {
        String action = (String) ctx.getUserData("Action");
        if (YRCPlatformUI.equals(action, "next")) {
          // The previous action is re-enabled after a successful forward save, undoing what
          // disablePrevious may have turned off.
          showNextPage();
          YRCPlatformUI
              .enableAction(
                  "com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.actions.YCDCreateExchangePreviousAction",
                  true);
        } else if (YRCPlatformUI.equals(action, "previous")) {
          showPreviousPageBasedOnSelection();
        } else if (YRCPlatformUI.equals(action, "close")) {
          // The "close" action closes the return editor without prompting.
          YRCPlatformUI.closeEditor((YRCEditorInput) input,
              "com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor", false);
        }
      }
    } else {
      if (YRCPlatformUI.isTraceEnabled()) {
        YRCPlatformUI.trace("Error in API" + ctx.getApiName());
      }
    }
  }

  private void goToPreviousPage(String pageId) {
    // The target is stored first, because showPreviousPageBasedOnSelection reads it and then
    // clears it.
    previousPageToGoTo = pageId;
    showPreviousPageBasedOnSelection();
  }

  private void showPreviousPageBasedOnSelection() {
    // This page is marked incomplete before leaving it, whichever target is used.
    setPageComplete(ownerPage.getFormId(), false);
    if (YRCPlatformUI.isVoid(previousPageToGoTo)) {
      showPreviousPage();
    } else {
      showPreviousPage(previousPageToGoTo);
    }
    // Both fields are reset, so the next back navigation uses the default previous page unless
    // savePage sets a target again.
    previousPageToGoTo = "";
    previousPageSelected = false;
  }

  public void savePage(String pageId) {
    // Goes straight to pageId; no API call is made here.
    goToPreviousPage(pageId);
  }

  public void pageAboutToBeShown() {
    super.pageAboutToBeShown();
    Element reservationFailed_OrderElement = getModel("ReservationFailedModel");
    if (!YRCPlatformUI.isVoid(reservationFailed_OrderElement)) {
      // A reservation-failed order replaces the screen's element before the refresh, so the
      // refreshed screen shows that order.
      helper.getFulfillmentSummaryScreen().getBehavior().setElement(reservationFailed_OrderElement);
    }
    helper.getFulfillmentSummaryScreen().getBehavior().refreshPage();
    helper.setFocusOnNextButton();
    disablePrevious();
    super.pageAboutToBeShown();
    // Cleared last, so the refresh and focus changes above do not count as user edits.
    setDirty(false);
  }

  /**
   * Previous is disabled only while the wizard has no exchange order key, and this method never
   * re-enables it; the forward save completion does that.
   */
  public void disablePrevious() {
    // The current desktop page is cast to YRCWizard, and the wizard type is then checked before
    // its behaviour is used.
    YRCWizard wiz = (YRCWizard) YRCDesktopUI.getCurrentPage();
    if (wiz instanceof YCDCreateExchangeForReturnOrderWizard) {
      YRCWizardBehavior wizBeh = ((YCDCreateExchangeForReturnOrderWizard) wiz).getWizardBehavior();
      if (wizBeh instanceof YCDCreateExchangeForReturnOrderWizardBehavior) {
        String exchangeOrder = ((YCDCreateExchangeForReturnOrderWizardBehavior) wizBeh)
            .getExchangeOrderKey();
        if (YRCPlatformUI.isVoid(exchangeOrder)) {
          parent.prevBttn.setEnabled(false);
          YRCPlatformUI
              .enableAction(
                  "com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.actions.YCDCreateExchangePreviousAction",
                  false);
        }
      }
    }
  }

  public boolean isPreviousButtonSelected() {
    return previousPageSelected;
  }

  public String getWizardPageFormId() {
    return helper.getFormId();
  }

  public void setFocusOnNextButton() {
    this.helper.setFocusOnNextButton();
  }

  public void setFocusOnPreviousButton() {
    this.helper.setFocusOnPreviousButton();
  }

  public Document getDocument(String apiName) {
    return null;
  }

  public YCDFulfillmentSummaryScreen getFulfillmentSummaryScreen() {
    // Reads the helper's screen field directly instead of going through
    // helper.getFulfillmentSummaryScreen.
    return helper.fulfillmentSummrayScreen;
  }

  public void saveAndClosePage() {
    callChangeOrderApi("close", false, false);
  }

  public void saveAndClosePage(boolean isChangeComments) {
  }

  public void closePage() {
  }
}
