/*
 * Copies the current quote into a new quote linked to an opportunity, asking the user for the new
 * quote's name in a popup. executeTask reads the order and opportunity keys from the editor's
 * current input. When the opportunity key is empty, it first calls getCompleteOrderDetails, and
 * handleApiCompletion takes the key from that reply before it opens the popup. The popup's
 * behavior reports the chosen name through actionPerformed, which sends copyOrder; a successful
 * reply opens the quote editor on the new order. The keys and the editor input are kept in fields
 * between these asynchronous steps.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.util.YCDBehaviorHelper;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.screens.YCDAlternateQuotePopup;
import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizards.YCDQuoteEntryBaseWizardBehavior;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.IYRCApiCallbackhandler;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCBaseBehavior;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import com.pelmevel.yfc.rcp.internal.YRCInternalUtils;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.SWT;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDCopyQuoteWithOpportunityAction extends YRCRelatedTaskAction
    implements IYRCApiCallbackhandler, IYCDUIChangeListener {
  /**
   * Key of the quote being copied, set by executeTask and read when the popup reports a name.
   */
  private String sOrderHeaderKey = "";

  /**
   * Opportunity for the copy, taken from the editor input, or from the getCompleteOrderDetails
   * reply when the input has none.
   */
  private String sOpportunityKey = "";

  /**
   * Editor input of the quote being copied, kept so openQuotePopup can pass it to the popup even
   * after an API round trip.
   */
  private YRCEditorInput editorInput;

  private boolean cancelMod = false;

  public static String ID = "com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions.YCDCopyQuoteWithOpportunityAction";

  public boolean checkForModifications() {
    cancelMod = false;
    YRCBaseBehavior currentBehavior = YRCInternalUtils
        .getCurrentPageBehavior();
    // A true result from handleSave stops executeTask from copying; any other page leaves
    // cancelMod false.
    if (currentBehavior instanceof YCDQuoteEntryBaseWizardBehavior) {
      // save current changes
      cancelMod = ((YCDQuoteEntryBaseWizardBehavior) currentBehavior)
          .handleSave();
    }
    return false;
  }

  public boolean checkForErrors() {
    return false;
  }

  public void executeTask(IAction action, YRCEditorInput editorInput1,
      YRCRelatedTask newTask) {

    IWorkbenchPage wbp = PlatformUI.getWorkbench().getActiveWorkbenchWindow()
        .getActivePage();
    // The quote's editor is brought to the front before the cancel check, so this happens even
    // when the copy is then skipped.
    wbp.activate(wbp.findEditor(editorInput1));
    if (!cancelMod) {
      this.editorInput = editorInput1;

      Element eInput = YCDBehaviorHelper.getInputElement(editorInput1);

      sOrderHeaderKey = eInput.getAttribute("OrderHeaderKey");

      sOpportunityKey = eInput.getAttribute("OpportunityKey");

      // An empty opportunity key starts a lookup, and the popup then opens from
      // handleApiCompletion instead of here.
      if (YRCPlatformUI.isVoid(sOpportunityKey)) {
        getOpportunityKey(sOrderHeaderKey);
      } else
        openQuotePopup();
    }

  }

  private void openQuotePopup() {
    YCDAlternateQuotePopup alternateQuotePopup = new YCDAlternateQuotePopup(
        YRCPlatformUI.getShell(), SWT.NONE, editorInput);
    alternateQuotePopup.getBehavior().addChangeListener(this);
    YRCDialog dialog = new YRCDialog(alternateQuotePopup, 300, 105, YRCPlatformUI
        .getString("Copy_Quote_With_Opportunity"),
        "ApplicationTitleImage");
    // The name the user picks does not come back from open; it arrives later through
    // actionPerformed.
    dialog.open();
  }

  @Override
  public void actionPerformed(YCDUIChangeEvent e) {
    Object obj = e.getObject();
    // Only a String payload is taken as the new quote name; any other event object is ignored.
    if (obj instanceof String) {
      String quoteName = (String) obj;
      copyQuote(sOrderHeaderKey, sOpportunityKey, quoteName);
    }
  }

  /**
   * Values are set as given, so an empty opportunity key or quote name goes to copyOrder
   * unchanged. The CSR's entry type is sent both as EntryType and as AuthorizedClient.
   */
  public static Element getInputForCopyOrder(String oHeaderKey,
      String opportunityKey, String quoteName) {
    Document doc = YRCXmlUtils.createDocument("Order");
    Element orderElem = doc.getDocumentElement();
    orderElem.setAttribute("OpportunityKey", opportunityKey);
    orderElem.setAttribute("CopyFromOrderHeaderKey", oHeaderKey);
    orderElem.setAttribute("OrderName", quoteName);
    orderElem.setAttribute("EntryType", YCDApplicationContext
        .getInstance().getEntryType());
    orderElem.setAttribute("AuthorizedClient", YCDApplicationContext
        .getInstance().getEntryType());
    orderElem.setAttribute("EnteredBy", YRCPlatformUI
        .getUserId());

    // ValidateItem flag
    orderElem.setAttribute("ValidateItem", "N");
    return orderElem;
  }

  private void copyQuote(String sOrderHeaderKey, String sOpportunityKey,
      String quoteName) {
    // prepare input
    Element input = getInputForCopyOrder(sOrderHeaderKey, sOpportunityKey,
        quoteName);

    YRCApiContext ctx = new YRCApiContext();
    ctx.setApiName("copyOrder");

    // Sends the whole document that getInputForCopyOrder built around the returned element.
    Document inputXML = input.getOwnerDocument();
    if (!YRCPlatformUI.isVoid(inputXML)) {
      if (YRCPlatformUI.isTraceEnabled()) {
        YRCPlatformUI.trace("copyOrder Input: "
            + YRCXmlUtils.getString(inputXML));
      }
      // Errors are not shown automatically, which sends failures into the handleExceptions branch
      // of handleApiCompletion.
      ctx.setShowError(false);
      ctx.setInputXml(inputXML);
      ctx.setFormId(ID);
      YRCPlatformUI.callApi(ctx, this);
    } else {
      // no order exists to copy from
      YRCPlatformUI.showError("TITLE_NO_ORDER_EXISTS_TO_COPY_FROM",
          "The_order_you_are_attempting_to_copy_has_not_been_saved_yet");
    }
  }

  private void getOpportunityKey(String sOrderHeaderKey) {

    // Without an order key there is nothing to look up, so the user sees the not-saved error and
    // no popup opens.
    if (!YRCPlatformUI.isVoid(sOrderHeaderKey)) {
      Document dInput = YRCXmlUtils.createDocument("Order");
      Element eInput = dInput.getDocumentElement();
      eInput.setAttribute("OrderHeaderKey", sOrderHeaderKey);
      YRCApiContext ctx = new YRCApiContext();
      ctx.setApiName("getCompleteOrderDetails");
      if (YRCPlatformUI.isTraceEnabled()) {
        YRCPlatformUI.trace("getCompleteOrderDetails Input: "
            + YRCXmlUtils.getString(eInput));
      }
      ctx.setShowError(false);
      ctx.setInputXml(dInput);
      ctx.setFormId(ID);
      YRCPlatformUI.callApi(ctx, this);

    } else {
      // no order exists to copy from
      YRCPlatformUI.showError("TITLE_NO_ORDER_EXISTS_TO_COPY_FROM",
          "The_order_you_are_attempting_to_copy_has_not_been_saved_yet");
    }
  }

  /**
   * Both getCompleteOrderDetails and copyOrder report back here, so the API name picks the branch.
   * A status of zero or below counts as failure. A non-void details reply sets the opportunity key
   * and opens the popup. A non-void copyOrder reply opens the quote editor keyed on
   * OrderHeaderKey.
   */
  public void handleApiCompletion(final YRCApiContext ctx) {
    // catch any exceptions and display exceptions in error windows
    if (ctx.getInvokeAPIStatus() <= 0) {
      if (YRCPlatformUI.isTraceEnabled()) {
        YRCPlatformUI.trace("API failed" + ctx.getApiName());
      }
      if (!ctx.isShowError()) {
        // we don't have a controller, use default behavior for handling
        // exceptions
        YCDBehaviorHelper.handleExceptions(ctx.getOutputXml()
            .getDocumentElement(), ctx, true, null);
      }
    } else if (!YRCPlatformUI.isVoid(ctx.getOutputXml())) {
      if (YRCPlatformUI.equals(ctx.getApiName(), "copyOrder")) {
        // copy was performed, an order was created
        if (YRCPlatformUI.isTraceEnabled()) {
          YRCPlatformUI.trace("copyOrder output: "
              + YRCXmlUtils.getString(ctx.getOutputXml()));
        }
        // open a quote editor
        YRCEditorInput in = new YRCEditorInput(ctx.getOutputXml()
            .getDocumentElement(), new String[] { "OrderHeaderKey" },
            "YCD_TASK_COPY_QUOTE_WITH_OPPORTUNITY");
        YCDEditorInputUtils
            .openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor",
                in);
      } else if (YRCPlatformUI.equals(ctx.getApiName(),
          "getCompleteOrderDetails")) {
        // Order details obtained ...then open a popup to get new order name
        Element outputXml = ctx.getOutputXml().getDocumentElement();
        // The attribute may still be empty here; the popup opens anyway, and copyQuote sends
        // whatever value came back.
        sOpportunityKey = outputXml
            .getAttribute("OpportunityKey");
        openQuotePopup();
      }
    }
  }
}
