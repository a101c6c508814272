package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDRelatedTaskAction;
import com.pelmevel.pca.ycd.rcp.common.util.YCDBehaviorHelper;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.IYRCApiCallbackhandler;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Related-task action that asks the copyOrder API to create a draft sales order from the order in
 * the current editor, then opens the new order in the order entry editor.
 */
public class YCDCopyOrderAction extends YCDRelatedTaskAction implements
    IYRCApiCallbackhandler {

  static long time = System.currentTimeMillis();

  public boolean checkForModifications() {
    return false;
  }

  public boolean checkForErrors() {
    return false;
  }

  /**
   * The original order is read from the editor input's XML; when it has no OrderHeaderKey nothing
   * is sent and an error is shown instead.
   */
  public void executeTask(IAction action, YRCEditorInput editorInput,
      YRCRelatedTask newTask) {
    Element eInput = editorInput.getXml();
    YRCApiContext ctx = new YRCApiContext();
    ctx.setApiName("copyOrder");
    Document inputXML = getCopyOrderInput(eInput);
    // getCopyOrderInput returns null for an unsaved order, so this check is what routes that case
    // to the error message.
    if (!YRCPlatformUI.isVoid(inputXML)) {
      if (YRCPlatformUI.isTraceEnabled()) {
        YRCPlatformUI.trace("copyOrder Input: "
            + YRCXmlUtils.getString(inputXML));
      }
      // Errors are not shown by the platform; handleApiCompletion reports them itself through
      // YCDBehaviorHelper.
      ctx.setShowError(false);
      ctx.setInputXml(inputXML);
      ctx
          .setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
      YRCPlatformUI.callApi(ctx, this);
    } else {
      // no order exists to copy from
      YRCPlatformUI.showError("TITLE_NO_ORDER_EXISTS_TO_COPY_FROM",
          "The_order_you_are_attempting_to_copy_has_not_been_saved_yet");
    }
  }

  /**
   * @param eOriginalOrder
   *          the original order
   * @return the document to pass into the copyOrder api
   */
  private static Document getCopyOrderInput(Element eOriginalOrder) {
    Document doc = YRCXmlUtils.createDocument("Order");
    Element eOrder = doc.getDocumentElement();
    if (!YRCPlatformUI.isVoid(eOriginalOrder)
        && !YRCPlatformUI.isVoid(eOriginalOrder
            .getAttribute("OrderHeaderKey"))) {

      // pass the original order's key as the order to copy from
      eOrder.setAttribute("CopyFromOrderHeaderKey", eOriginalOrder
          .getAttribute("OrderHeaderKey"));

      // name the copy after the original order's number
      if (!YRCPlatformUI.isVoid(eOriginalOrder
          .getAttribute("OrderNo"))) {
        // OrderName is only set when the original has an OrderNo; otherwise the copy is left
        // unnamed.
        eOrder.setAttribute("OrderName", YRCPlatformUI
            .getFormattedString("Copy_Of_OrderNo", new String[] { eOriginalOrder
                .getAttribute("OrderNo") }));
      }

      // set order to a draft order
      eOrder.setAttribute("DraftOrderFlag",
          "Y");
      // pass in the document type of order
      eOrder.setAttribute("DocumentType", YCDApplicationContext
          .getInstance().getSalesOrderDocumentType());
      // pass in this csr's entry type
      eOrder.setAttribute("EntryType", YCDApplicationContext
          .getInstance().getEntryType());
      // AuthorizedClient is given the same value as EntryType.
      eOrder.setAttribute("AuthorizedClient", YCDApplicationContext
          .getInstance().getEntryType());
      // pass in the entered by
      eOrder.setAttribute("EnteredBy", YRCPlatformUI
          .getUserId());

      // ValidateItem flag
      eOrder.setAttribute("ValidateItem", "N");
      // set seller organization code
      if (YCDApplicationContext.getInstance().isStoreApplication()) {
        // default this value to the CSR's store
        eOrder.setAttribute("SellerOrganizationCode", YCDApplicationContext
            .getInstance().getStore());
      }

    } else {
      // no order exists to copy from
      return null;
    }
    return eOrder.getOwnerDocument();
  }

  /**
   * Handle a completed API call.
   * 
   * @param ctx
   *          the context of the completed API call.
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
        if (YRCPlatformUI.isTraceEnabled()) {
          YRCPlatformUI.trace("copyOrder output: "
              + YRCXmlUtils.getString(ctx.getOutputXml()));
        }
        // The new order is keyed by OrderHeaderKey so an editor already open on the same order can
        // be matched.
        YRCEditorInput in = new YRCEditorInput(ctx.getOutputXml()
            .getDocumentElement(), new String[] { "OrderHeaderKey" },
            "YCD_TASK_ORDER_ENTRY");
        YCDEditorInputUtils.openEditor(
            "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor", in);
      }
    }
  }
}
