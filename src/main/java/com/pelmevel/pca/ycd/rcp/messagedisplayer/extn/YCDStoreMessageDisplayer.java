package com.pelmevel.pca.ycd.rcp.messagedisplayer.extn;

import com.pelmevel.pca.ycd.rcp.messagedisplayer.screens.YCDStoreCustomerMessage;
import com.pelmevel.pca.ycd.rcp.tasks.announcementJob.IYCDAnnouncementLinkHandler;
import com.pelmevel.yfc.rcp.YRCEventHandler;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * <p><b>Summary</b>: YCDStoreMessageDisplayer panel. This class is responsible for displaying store customer and CSR messages.</p>
 * <p><b>Detailed Description</b>:
 *    This class uses a screen of type YCDStoreCustomerMessage and displays the required messages based on the particular screen.
 * </p>
 * 
 */

public class YCDStoreMessageDisplayer  implements IYCDAnnouncementLinkHandler{

	
	/**
	 * The actual message panel
	 */
	private YCDStoreCustomerMessage messageDisplayer;
	
	
	/**
	 * Create the customer & message display panel  
	 */
	public void createMessageControl(Composite parent)
	{
		// Any exception from building the store panel or registering it is swallowed and only
		// traced, leaving the field null so later delegate calls would throw NullPointerException.
		try {
			// The panel is built before this object registers as status line manager so forwarded
			// status calls have a target.
			messageDisplayer = new YCDStoreCustomerMessage (parent, SWT.NONE);
//			Set the link status line manger			
			YRCPlatformUI.setStatusLineManager(this);
		} catch(Exception e) {
			// The failure is only visible when tracing is enabled.
			if(YRCPlatformUI.isTraceEnabled()){
				YRCPlatformUI.trace("Error while creating YCDStoreMessageDisplayer panel");
			}
		}
	}


	/**
	 * Clear the current error message.
	 */
	public void clearErrorMessage() {
		// Every method below forwards to the panel and requires createMessageControl to have run
		// first and succeeded.
		messageDisplayer.clearErrorMessage();
		
	}

	/**
	 * Clear the current status message.
	 */
	public void clearStatusMessage() {
		// Status clearing uses the panel's error-clearing method, so it clears the error text as
		// well.
		messageDisplayer.clearErrorMessage();
		
	}
	
	/**
	 * Return the actual panel used to display the customer and CSR messages, this panel needs to be places in the
	 * desired screen layout.
	 */
	public Composite getMessageControl() {
		// Returns null until the panel has been created successfully.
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
	 * Set the CSR/Business related status message.
	 * @param csrMessage The message text to be displayed. 
	 */
	
	public void setStatusMessage(String csrMessage) {
		// Here the store panel only sets the status text, while the call center displayer sets and
		// refreshes it.
		messageDisplayer.setStatusMessage(csrMessage);
		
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
		// Same effect as showCustomerMessage; both forward to the same panel method.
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
	 * Announcement link text is handed to the panel unchanged.
	 */
	@Override
	public void setAnnouncementLinkText(String text) {
		messageDisplayer.setAnnouncementLinkText(text);
		
	}


	@Override
	public void setAnnouncementLinkHandler(YRCEventHandler linkHandler,
			String pluginId) {
		// The panel method is spelled with three n's and must be called as written.
		messageDisplayer.setAnnnouncementLinkHandler(linkHandler, pluginId);
		
	}

}
