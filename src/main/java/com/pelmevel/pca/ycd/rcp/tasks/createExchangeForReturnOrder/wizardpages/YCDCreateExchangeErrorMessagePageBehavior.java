/*
 * Drives the error page. initPage reads the "OrderDetailsForErrorPage" model and chooses between a
 * cancelled-return message and an exchange-already-created message. Closing the page opens the
 * return editor on the XML of the page input. The other interface methods are empty or return
 * fixed values.
 */
package com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlEditorInput;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDCreateExchangeErrorMessagePageBehavior extends YCDCreateExchangeErrorMessagePageBaseBehavior implements
		IYCDWizardPageBehavior {

	/**
	 * It is cast to YRCXmlEditorInput in closePage, so the page must be built with that input
	 * type.
	 */
	private Object input;

	private YCDCreateExchangeErrorMessagePageHelper helper;

	private String formId;

	public YCDCreateExchangeErrorMessagePageBehavior(
			YCDCreateExchangeErrorMessagePage parent, String formId,
			Object input, YCDCreateExchangeErrorMessagePageHelper helper) {
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
	}

  @Override
  public void initPage()
  {
		Element modelElem = getModel("OrderDetailsForErrorPage");
		String minOrderStatus = modelElem.getAttribute("MinOrderStatus");

		// Compares strings lexicographically: "9000" or "9000.100" gives the cancelled message,
		// and "3700" the exchange one. A missing attribute yields "" under DOM, which sorts below
		// "9000".
		if (minOrderStatus.compareTo("9000") >= 0) {
			// Cancelled
			parent.errorLbl.setText(YRCPlatformUI.getString("Cancelled_Return_Order_Error_Message")); //$NON-NLS-1$
		} else {
			parent.errorLbl.setText(YRCPlatformUI.getString("Created_Exchange_Order_Error_Message")); //$NON-NLS-1$
		}
    // The label is set before the base class's initPage runs.
    super.initPage();
  }

  public  Document getDocument(String apiName)
  {
    return null;
  }

  @Override
  public void handleApiCompletion(YRCApiContext ctx)
  {
    // Handle API Completions here 
    if (ctx.getInvokeAPIStatus() < 1) {
      // handle the exception
      YRCPlatformUI.trace("API exception in " + formId + " page, ApiName " + ctx.getApiName() + ",Exception : " , ctx.getException());
    } else if (parent.isDisposed()) {
      // handle the disposal
      YRCPlatformUI.trace(formId + " page is disposed, ApiName " + ctx.getApiName() + ",Exception : " );
    } else if (ctx.getApiName().equals("")) {
      Document docOutput = ctx.getOutputXml();
    }
  }

  public boolean checkForModificationsBeforeClosing()
  {
    // Always reports no unsaved changes.
    return false;
  }

  @Override
  public void closePage() {
	  // Reopens the return summary editor from the same input XML, using the shared comparison
	  // attributes.
	  YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor", new YRCEditorInput(((YRCXmlEditorInput)input).getXml(),YCDEditorStore.getReturnEditorComparisonAttrs() ,"YCD_TASK_RETURN_SUMMARY"));
  }

  public void setModelForPage(String nameSpace, Element newModel)
  {
  }

  public void setOrderDetails(Element orderElement) {
    // Do Nothing
    
  }

  public void updateCompleted(boolean success) {
    // Do Nothing
    
  }



}
