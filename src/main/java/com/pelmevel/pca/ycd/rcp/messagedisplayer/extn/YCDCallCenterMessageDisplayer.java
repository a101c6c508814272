package com.pelmevel.pca.ycd.rcp.messagedisplayer.extn;

import com.pelmevel.pca.ycd.rcp.messagedisplayer.screens.YCDCallCenterCustomerMessage;
import com.pelmevel.pca.ycd.rcp.tasks.announcementJob.IYCDAnnouncementLinkHandler;
import com.pelmevel.yfc.rcp.YRCEventHandler;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/*
 * <p><b>Summary</b>: YCDCallCenterMessageDisplayer panel. This class is responsible for displaying call center customer and CSR messages.</p>
 * <p><b>Detailed Description</b>:
 *    This class uses a screen of type YCDCallCenterCustomerMessage and displays the required messages based on the particular screen.
 * </p>
 * 
 */

public class YCDCallCenterMessageDisplayer  implements IYCDAnnouncementLinkHandler{

	/**
	 * The actual message panel
	 */
	private YCDCallCenterCustomerMessage messageDisplayer;
	
	
	/**
	 * Create the customer & message display panel  
	 */
	public void createMessageControl(Composite parent)
	{
		// Any exception from building the panel or registering it is swallowed and only traced, so
		// the field can stay null and every later delegate call would then throw
		// NullPointerException.
		try {
			// The panel must exist before this object registers itself as the status line manager,
			// since status calls are forwarded to it.
			messageDisplayer = new YCDCallCenterCustomerMessage (parent, SWT.NONE);
//			Set the link status line manger			
			YRCPlatformUI.setStatusLineManager(this);
		} catch(Exception e) {
			// The failure is recorded only when tracing is on; otherwise nothing is reported to
			// the caller.
			if(YRCPlatformUI.isTraceEnabled()){
				YRCPlatformUI.trace("Error while creating YCDCallCenterCustomerMessage panel");
			}
		}
	}


	/**
	 * Clear the current error message.
	 */
	public void clearErrorMessage() {
		// Every method below forwards to the panel and assumes createMessageControl ran first and
		// succeeded.
		messageDisplayer.clearErrorMessage();
		
	}

	/**
	 * Clear the current status message.
	 */
	public void clearStatusMessage() {
		// Status clearing goes through the panel's error-clearing method, so clearing the status
		// also clears the error text.
		messageDisplayer.clearErrorMessage();
		
	}
	
	/**
	 * Return the actual panel used to display the customer and CSR messages, this panel needs to be places in the
	 * desired screen layout.
	 */
	public Composite getMessageControl() {
		// The returned panel is null until createMessageControl has succeeded; callers place it in
		// their own layout.
		return messageDisplayer;
	}

	/**
	 * Set the handler that needs to be connected to the customer hyperlink.
	 *  
	 * @param linkHandler The implementation of the linkhandler
	 * @param pluginId The id of the plugin the handler belongs to.
	 */
	public void setCustomerLinkHandler(YRCEventHandler linkHandler, String pluginId) {
		messageDisplayer.setCustomerLinkHandler(linkHandler, pluginId);
		
	}

	/**
	 * Set the customer message template to be used; this is a one time call. 
	 * @param customerMessage The customer message template to be displayed for the call. 
	 */
	public void setCustomerMessage(String customerMessage) {
		messageDisplayer.setCustomerMessage(customerMessage);
		
	}

	/**
	 * Sets the customer name to be displayed in the panel; one time call. 
	 * 
	 * @param customerName The Name of the customer to be displayed in the message. 
	 */
	public void setCustomerName(String customerName) {
		messageDisplayer.setCustomerName(customerName);
		
	}

	/**
	 * Set the handler that needs to be connected to the hyperlink the underline text.
	 *  
	 * @param linkHandler The implementation of the linkhandler
	 * @param pluginId The id of the plugin the handler belongs to.
	 */
	public void setLinkHandler(YRCEventHandler linkHandler, String pluginId) {
		messageDisplayer.setLinkHandler(linkHandler, pluginId);
	}

	/**
	 * Sets the caption of the underlined link.
	 * 
	 * @param linkText The caption of the link.
	 */
	public void setLinkText(String linkText) {
		messageDisplayer.setLinkText(linkText);
		
	}

	/**
	 * Set and refresh the CSR/Business related message.
	 * @param csrMessage The message text to be displayed. 
	 */
	
	public void setStatusMessage(String csrMessage) {
		// On this panel the CSR text is set and redrawn in one call, unlike the store displayer,
		// which only sets it.
		messageDisplayer.setandRefreshCsrMessage(csrMessage);
		
	}

	/**
	 * Show the customer details in the display. 
	 */
	public void showCustomerDetails() {
		messageDisplayer.showCustomerDetails();
		
	}

	/**
	 * Show the customer details with their message in the display. 
	 * @param customerMessage The customer message to be displayed. 
	 */
	public void showCustomerMessage(String customerMessage) {
		messageDisplayer.showCustomerMessage(customerMessage);
		
	}
	
	/**
	 * Shows the given message as the customer message.
	 */
	public void showMessage(String customerMessage) {
		// Same effect as showCustomerMessage; both forward to the panel's showCustomerMessage.
		messageDisplayer.showCustomerMessage(customerMessage);
		
	}

	/**
	 * Show a CSR/other business related status message. 
	 * 
	 * @param message The message text to be displayed in the contact center extension. 
	 * @param isError If the message to be displayed is an error message, so that user can view it appropriately. 
	 */
	public void showStatusMessage(String message, boolean isError) {
		messageDisplayer.showStatusMessage(message,isError);
	}


	/**
	 * Part of the announcement link contract; the text is passed to the panel as is.
	 */
	@Override
	public void setAnnouncementLinkText(String text) {
		messageDisplayer.setAnnouncementLinkText(text);
		
	}


	@Override
	public void setAnnouncementLinkHandler(YRCEventHandler linkHandler,
			String pluginId) {
		// The panel method's name carries three n's and must be called exactly as spelled.
		messageDisplayer.setAnnnouncementLinkHandler(linkHandler, pluginId);
		
	}

}
