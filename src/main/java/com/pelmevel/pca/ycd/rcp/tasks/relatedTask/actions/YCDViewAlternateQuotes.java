/*
 * Opens the opportunity that a quote belongs to, so its alternate quotes can be viewed.
 * executeTask reads OrderHeaderKey from the task's editor input, and getOpportunityKey sends it to
 * the getCompleteOrderDetails API with this action as the callback. handleApiCompletion takes the
 * Opportunity child of a successful output and passes it to openOpportunity. openOpportunity
 * brings back an open opportunity editor whose input has the same OpportunityKey, or else opens a
 * new opportunity editor. ID serves as the form id of that API call.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.common.util.YCDBehaviorHelper;
import com.pelmevel.pca.ycd.rcp.editors.YCDOpportunityEditor;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.IYRCApiCallbackhandler;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Action class to open the Opportunity of a quote to view its alternate quotes
 *
 */
public class YCDViewAlternateQuotes extends YRCRelatedTaskAction
implements IYRCApiCallbackhandler {
	public static String ID="com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions.YCDViewAlternateQuotes";
	/**
	 * Constructor
	 */
	public YCDViewAlternateQuotes() {
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.pelmevel.yfc.rcp.YRCRelatedTaskAction#executeTask(org.eclipse.jface.action.IAction,
	 *      com.pelmevel.yfc.rcp.YRCEditorInput,
	 *      com.pelmevel.yfc.rcp.YRCRelatedTask)
	 */
	public void executeTask(IAction pAction, YRCEditorInput rcEditorInput,
			final YRCRelatedTask newTask) {
		// Get the input element
		final Element eInput = YCDBehaviorHelper.getInputElement(rcEditorInput);
		//Call the complete order details to get the opportunity key
		String sOrderHeaderKey = eInput.getAttribute("OrderHeaderKey");
		// The opportunity key is not known yet: it comes back in the order details, and the editor
		// is opened from handleApiCompletion.
		getOpportunityKey(sOrderHeaderKey);
	}
	private void getOpportunityKey(String sOrderHeaderKey){
		// A header key that isVoid rejects shows an error message and makes no API call.
		if(!YRCPlatformUI.isVoid(sOrderHeaderKey)){
			Document dInput=YRCXmlUtils.createDocument("Order");
			Element eInput=dInput.getDocumentElement();
			eInput.setAttribute("OrderHeaderKey", sOrderHeaderKey);
			eInput.setAttribute("RepriceOrder","N");
			YRCApiContext ctx=new YRCApiContext();
			ctx.setApiName("getCompleteOrderDetails");
			if(YRCPlatformUI.isTraceEnabled()){
				YRCPlatformUI.trace("getCompleteOrderDetails Input: "+YRCXmlUtils.getString(eInput));
			}
			// With error display turned off, a failed call reaches the failure branch of
			// handleApiCompletion, which reports it through handleExceptions.
			ctx.setShowError(false);
			ctx.setInputXml(dInput);
			ctx.setFormId(ID);
			YRCPlatformUI.callApi(ctx, this);
		  }
		else{
			YRCPlatformUI.showError("TITLE_QUOTE_EXISTS_TO_OPEN_OPPORTUNITY", "There_is_not_quote_to_view_alternatives_of");
		}
	}
	/**
	 * Does nothing if the element has no usable OpportunityKey; only editors of the active page in
	 * the active workbench window are searched.
	 */
	public void openOpportunity(Element eOpportunity){
		String sOpportunityKey = eOpportunity
		.getAttribute("OpportunityKey");
		if(!YRCPlatformUI.isVoid(sOpportunityKey)){
		//	Go through all open editors and see if an editor matching the opportunity exists
			boolean isOpportunityEditorFound = false;
			 IEditorReference[] editorReferences = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getEditorReferences();
			 for(int i=0;i<editorReferences.length;i++){
				 try
				 {
					 IEditorInput tEditorInput = editorReferences[i].getEditorInput();
					 // Passing false leaves editors that have not been restored yet
					 // uninstantiated, so they return null and are skipped.
					 IEditorPart tEditor = editorReferences[i].getEditor(false);
					 if (tEditor != null && tEditor instanceof YCDOpportunityEditor)
					 {
						 // Assumes the input is a YRCEditorInput; a failed cast or any other
						 // exception is traced and the loop moves on to the next reference.
						 Element opportunityEditorInput = ((YRCEditorInput)tEditorInput).getXml();
						 if (!YRCPlatformUI.isVoid(opportunityEditorInput)
								 && (YRCPlatformUI.equals(sOpportunityKey, opportunityEditorInput.getAttribute("OpportunityKey")))
						 )
						 {
							 // The first match is reopened with its own input and the search
							 // stops.
							 YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOpportunityEditor",
									 (YRCEditorInput)tEditorInput);
							 isOpportunityEditorFound = true;
							 break;
						 }
					 }
				 }
				 catch(Exception e)
				 {
					 YRCPlatformUI.trace("Exception",e);
				 }
			 }

			// With no match, a new input is built from the opportunity element with the
			// opportunity comparison attributes and the YCD_TASK_CREATE_OPPORTUNITY name.
			if(!isOpportunityEditorFound){
				YCDEditorInputUtils
				.openEditor(
						"com.pelmevel.pca.ycd.rcp.editors.YCDOpportunityEditor",
						new YRCEditorInput(
								eOpportunity,
								YCDEditorStore
								.getOpportunityEditorComparisonAttributes(),
								"YCD_TASK_CREATE_OPPORTUNITY"));
			}
		}
	}
	public boolean checkForModifications() {
		return false;
	}
	protected boolean checkForErrors() {
		return false;
	}
	/**
	 * A status of zero or less counts as failure. Otherwise only getCompleteOrderDetails output
	 * with an Opportunity child leads to an editor, and anything else is dropped without a
	 * message.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		if (ctx.getInvokeAPIStatus() <= 0) {
			if(YRCPlatformUI.isTraceEnabled()){
				YRCPlatformUI.trace("API failed" + ctx.getApiName());
			}
			if (!ctx.isShowError()) {

				YCDBehaviorHelper.handleExceptions(ctx.getOutputXml()
						.getDocumentElement(), ctx, true, null);
			}
		}
		else {
			if (!YRCPlatformUI.isVoid(ctx.getOutputXml())
					&& YRCPlatformUI.equals(ctx.getApiName(),
							"getCompleteOrderDetails")) {
				Element eOpportunity = YRCXmlUtils.getChildElement(ctx.getOutputXml().getDocumentElement(), "Opportunity");
				if (eOpportunity != null) {
					openOpportunity(eOpportunity);
				}
			}
		}
	}
}
