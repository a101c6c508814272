/*
 * Receives the alert-list API result and updates the message displayer link with the record count.
 * The output root is kept in a static field that getModel returns to any caller. The link text is
 * the record count followed by the localized open-alerts label, and it is set on the UI thread
 * through asyncExec.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alertPopUp;

import com.pelmevel.yfc.rcp.IYRCApiCallbackhandler;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.common.utils.YRCContainerUtils;

import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Element;

public class YCDAlertJobApiHandler implements IYRCApiCallbackhandler {

	/**
	 * Static, so it is shared by every instance and holds only the output from the last completed
	 * call.
	 */
	private static Element exceptionList;

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCApiCallbackhandler#handleApiCompletion(com.pelmevel.yfc.rcp.YRCApiContext)
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		Element getExceptionListOutput = ctx.getOutputXml().getDocumentElement();
		//Setting the exception list.
		exceptionList = getExceptionListOutput;
		final String sNoOfAlerts = getExceptionListOutput.getAttribute("TotalNumberOfRecords");
		String openAlerts = YRCPlatformUI.getString("OPEN_ALERTS");
		// The count is joined to the label with no space added, for example "5" plus the label
		// text.
		final String displayMessage = sNoOfAlerts + "" + openAlerts;
		
		PlatformUI.getWorkbench().getDisplay().asyncExec(
				new Runnable (){
					public void run() {
						YRCContainerUtils.setMessageDisplayerLinkText("<a>"+displayMessage+"</a>");
					}
				}	
				);

	}
	
	/**
	 * Returns the model for the alert list.
	 * @return the last exception list output
	 */
	public static Element getModel() {
		return exceptionList;
	}
}
