/*
 * Drives the Close Alert page. Confirming sends the notes through a changeException call; once
 * that succeeds, it sends the resolution details through resolveException. It then updates the
 * customer and agent messages and replaces the alert editor with the alert details view. The calls
 * are chained through handleApiCompletion, so resolveException is issued only after
 * changeException reports success. Closing without confirming sets the same messages and follows
 * the same route to the alert details.
 */
package com.pelmevel.pca.ycd.rcp.tasks.closeAlert.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.alert.common.IYCDAlertConstants;
import com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDAlertListBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.alert.util.YCDAlertEditorInput;
import com.pelmevel.pca.ycd.rcp.tasks.closeAlert.wizards.YCDCloseAlertWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDCloseAlertPage1Behavior extends YRCWizardPageBehavior implements IYCDAlertConstants{

	/**
	 * The page this behavior serves; its getters supply the wizard behavior used for messages.
	 */
	YCDCloseAlertPage1 view = null;
	private Element inputElem = null;
	/**
	 * Read once from the previous page input and sent as the key in changeException.
	 */
	private String inboxKey = null;
	
	/**
	 * During construction, setWizBehavior has not yet been called on the page. So
	 * updateCustomerMessage finds a null wizard behavior here and sets nothing; initPage performs
	 * the same update.
	 */
	public YCDCloseAlertPage1Behavior(Composite ownerComposite, String formId, Element previousPageInput) {
		super(ownerComposite);
		
		view = (YCDCloseAlertPage1)ownerComposite;
		inputElem = previousPageInput;
		
		inboxKey = inputElem.getAttribute("InboxKey");
		
		String customerMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK");
		String csrMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK");
    	updateCustomerMessage(customerMessage,csrMessage);
	}
	
	private void updateCustomerMessage(String customerMessage, String csrMessage)
	{
		// A null wizard behavior, or one that is not an IYCDMessage, is skipped without any
		// message.
		if (view.getWizardBehavior() instanceof IYCDMessage) 
		{
			((IYCDMessage)view.getWizardBehavior()).setCurrentCustomerMessage(customerMessage);
		    ((IYCDMessage)view.getWizardBehavior()).setCurrentCsrMessage(csrMessage);
		}
	} 
	
	private void setDefaultMessages(){
    	
    	String csrMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK");
    	String customerMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK");
    	if (view.getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage)view.getWizBehavior()).setCurrentCsrMessage(csrMessage);
			((IYCDMessage)view.getWizBehavior()).setCurrentCustomerMessage(customerMessage);			
    	}
    }
	
	public void assignException()
	{
		
				// Reads ResolutionDetails, which holds ResolvedBy from the page binding.
				Element exceptionDetails = getTargetModel(YCDCloseAlertPage1.RESOLUTION_DETAILS,true); //get Resolution Details
				addAdditionalAttrs(exceptionDetails);
			
				YRCApiContext ctx;
				ctx = new YRCApiContext();
				ctx.setApiName("resolveException");
				ctx.setInputXml(exceptionDetails.getOwnerDocument());
				ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.closeAlert.wizards.YCDCloseAlertWizard");
				callApi(ctx);		
		
	}
	
	
	
	private void addAdditionalAttrs(Element exceptionDetails) 
	{
		// Takes InboxKey from the wizard input rather than from the key this behavior stored. It
		// then imports a new Inbox element with AutoResolvedFlag N into the resolution details.
		YCDCloseAlertWizardBehavior wd = (YCDCloseAlertWizardBehavior)getWizBehavior();
		
		Element eWizardInput = wd.getWizardInput();
		Element eInbox = YRCXmlUtils.createDocument("Inbox").getDocumentElement();
		
		String inboxKey = eWizardInput.getAttribute("InboxKey");
		
		eInbox.setAttribute("InboxKey",inboxKey); 
		eInbox.setAttribute("AutoResolvedFlag", "N");
		YRCXmlUtils.importElement(exceptionDetails, eInbox);
		
	}

	/**
     * Method to handle the completion of all API calls from screen.
     *
     */
	 
	public void handleApiCompletion(YRCApiContext ctx) {
		
		// Only calls with a status above zero are acted on; any other status ends the chain here.
		// Example: changeException succeeds, so assignException issues resolveException; when that
		// also succeeds, save runs.
		if (ctx.getInvokeAPIStatus() > 0) {
			
			if(YRCPlatformUI.equals(ctx.getApiName(),"resolveException"))
			{
				save();
			} 
			
			else if(YRCPlatformUI.equals(ctx.getApiName(),"changeException")) {		
				assignException();
			}	
		}
	}
	
	private void save()
	{
		String customerMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK");
		String csrMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_ALERT_CLOSE");
		updateCustomerMessage(customerMessage, csrMessage);
 	    
		showAlertDetails();
	}
	
	public void callChangeException()
	{
		
		// If there are errors, they are shown and no API is called.
		if(hasError())
		{
			showError();
			return;
		}
		
		String sUserid = YRCPlatformUI.getUserId();
		Element eInput = getTargetModel("Inbox");
		
		eInput.setAttribute("InboxKey",inboxKey);
		Element eInboxNotesList = YRCXmlUtils.getXPathElement(eInput,"Inbox/InboxNotesList/InboxNotes");
		// The bound notes element is stamped with the current user as ContactUser before sending.
		eInboxNotesList.setAttribute("ContactUser",sUserid);
		YRCApiContext context = new YRCApiContext();
		
		context.setApiName("changeException");
		context.setInputXml(eInput.getOwnerDocument());		
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.closeAlert.wizards.YCDCloseAlertWizard");
		callApi(context);
		
	} 
	
	public void close()
	{
		// Sets the same messages and navigation as save, but without any API call.
		String customerMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK");
		String csrMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_ALERT_CLOSE");
		updateCustomerMessage(customerMessage, csrMessage);
 	    
		showAlertDetails();
	}
	
	private void showAlertDetails() 
	{
		
		String inboxKeyName = "InboxKey";
				 
		// Closes the alert editor built for this inbox key, then passes the page input, which now
		// carries ResolvedBy, to viewAlertDetails.
		YCDAlertEditorInput alertEditorInput = new YCDAlertEditorInput(inputElem, 4, inputElem.getAttribute(inboxKeyName));
		YRCPlatformUI.closeEditor(alertEditorInput, "com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor", false);
		YCDAlertListBehavior.viewAlertDetails(inputElem);
	}

	/**
	 * Resets both messages to the blank message.
	 */
	public void initPage() {
		String customerMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK");
		String csrMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK");
		updateCustomerMessage(customerMessage,csrMessage);
	}
}
