package com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Document;

/**
 * Behavior of the quote name popup; it keeps a list of change listeners that receive the confirmed
 * name.
 */
public class YCDAlternateQuotePopupBehavior extends YCDAlternateQuotePopupBaseBehavior implements IYCDUIChangeSource
{

	private String formId;
	private ArrayList listeners = new ArrayList();
	public YCDAlternateQuotePopupBehavior(YCDAlternateQuotePopup parent, String formId, Object input,YCDAlternateQuotePopupHelper helper) {
		super(parent, formId, input);
		setInputObject(input);
		this.formId = formId;
	}

	public void handleApiCompletion(YRCApiContext ctx) {

		// A status of zero or less counts as failure and is only traced; nothing is shown to the
		// user.
		if (!(ctx.getInvokeAPIStatus() >  0)) {
			YRCPlatformUI.trace("API exception in " +  formId + " page, ApiName "  + ctx.getApiName() + ",Exception : " , ctx.getException());
		}
		else if (parent.isDisposed()) {
			YRCPlatformUI.trace(formId + " page is disposed, ApiName "  + ctx.getApiName() + ",Exception : ");
		}
		else if (ctx.getApiName().equals("")) {
			ctx.getOutputXml();
			
		}
	}

	/**
	 *
	 * Overrides the method available in the generated behavior
	 * The Event Handler Code must not be added to this method
	 * After generation if the method is not overriden from the generated class, then remove this method.
	 */

	public void confirmHandler() {
		String quoteName=parent.txtQuoteName.getText();
		// An empty name keeps the popup open with an error and puts focus back in the field; no
		// event is raised.
		if(YRCPlatformUI.isVoid(quoteName))
		 {
			 YRCPlatformUI.showError("Error", "Enter_Mandatory_Fields");
      		parent.txtQuoteName.setFocus();
      		return;
		 }
	
		// Listeners are notified before the shell closes, while the popup widgets still exist.
		raiseEvent((Object)quoteName);
		closeHandler();
	}

		/**
	 *
	 * Overrides the method available in the generated behavior
	 * The Event Handler Code must not be added to this method
	 * After generation if the method is not overriden from the generated class, then remove this method.
	 */

	public void closeHandler() {
		parent.getShell().close();
	}

		/**
	 *
	 * Overrides the method available in the generated behavior
	 * Overriding this method is mandatory in the following cases
	 * 1)if any initial API call needs to be done on screen load
	 * 2)Multiple calls to the server are to be merged
	 * 3)Multiple api calls are to be synchronized
	 * Make sure the name of the api is correctly provided in the succeeding
	 * calls of getInputXml and handleApiCompletion.
	 */

	public Document getDocument(String apiName) {
		return null;
	}

	@Override
	public void addChangeListener(IYCDUIChangeListener listener) {
		                listeners.add(listener);		
	}

	
	public void raiseEvent(Object obj) {
		                // Listeners run in the order they were added. A listener that adds or
		                // removes a listener during this loop makes the iterator throw
		                // ConcurrentModificationException.
		                Iterator iter=listeners.iterator();
		                IYCDUIChangeListener listener;
		                YCDUIChangeEvent event = new YCDUIChangeEvent(obj);
		                while(iter.hasNext()){
		                                listener=(IYCDUIChangeListener)iter.next();
		                                listener.actionPerformed(event);
		                }
		
	}

	@Override
	public void removeChangeListener(IYCDUIChangeListener listener) {
		                // Removing a listener that was never added does nothing; if it was added
		                // twice, only the first copy is removed.
		                if(listeners.contains(listener)){
		                                listeners.remove(listener);
		                }
	}
	 
}
