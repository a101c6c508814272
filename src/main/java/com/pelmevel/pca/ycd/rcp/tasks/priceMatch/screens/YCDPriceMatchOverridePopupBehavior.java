/*
 * Drives the price-match override popup. It switches between an approve panel and a deny panel,
 * checks the AddPriceMatch target model on confirm, and reports to registered change listeners
 * before closing the shell. Confirm sends the model element itself, while close sends a new, empty
 * PriceMatch element. Listeners run synchronously in the order they were added, so all of them
 * finish before the shell closes.
 */
package com.pelmevel.pca.ycd.rcp.tasks.priceMatch.screens;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDPriceMatchOverridePopupBehavior extends YCDPriceMatchOverridePopupBaseBehavior implements IYCDUIChangeSource
{
	private Object input;

	private YCDPriceMatchOverridePopupHelper helper;

	private String formId;

	private ArrayList listeners = new ArrayList();

	public YCDPriceMatchOverridePopupBehavior(YCDPriceMatchOverridePopup parent, String formId, Object input, YCDPriceMatchOverridePopupHelper helper)
    {
        super(parent, formId, input);
        this.input = input;
        this.helper = helper;
        this.formId = formId;
        // Both date controls must exist when the behavior is built, because getControl's result is
        // used without a null check.
        disableDate();
    }

	public void handleApiCompletion(YRCApiContext ctx)
	{
		if (ctx.getInvokeAPIStatus() < 1)
		{
			YRCPlatformUI.trace("API exception in " + formId+ " page, ApiName " + ctx.getApiName()+ ",Exception : ", ctx.getException());
			return;
		}
		if (parent.isDisposed())
		{
			YRCPlatformUI.trace(formId+ " page is disposed, ApiName " + ctx.getApiName() + ",Exception : ");
		}
		else
		if (ctx.getApiName().equals(""))
		{
			Document outdoc = ctx.getOutputXml();
		}
	}

	public Document getDocument(String namespace)
	{
		return null;
	}

     private void disableDate()
     {
         getControl("cstmDate").setEnabled(false);
         getControl("cstmDateDeny").setEnabled(false);
     }
	
	/**
	 * Starts the popup on the approve panel.
	 */
	public void init()
	{
		approveButtonSelected();
	}
	
    /**
     * A heightHint of 0 collapses the hidden panel and SWT.DEFAULT restores its natural height;
     * layout(true,true) then lays out the whole tree again so the change shows. Both panels need
     * GridData layout data, or the cast fails.
     */
    public void approveButtonSelected()
    {
    	// hide the deny composite and show the approve composite
    	hideOrShowControl(getControl("cmpstWithinDeny"), false);
    	GridData gd = new GridData();
    	gd = (GridData) getControl("cmpstWithinDeny").getLayoutData();
    	gd.heightHint = 0;
    	hideOrShowControl(getControl("cmpstWithinApprove"), true);
    	GridData gdDeny = new GridData();
    	gdDeny = (GridData) getControl("cmpstWithinApprove").getLayoutData();
    	gdDeny.heightHint = SWT.DEFAULT;
        ((Composite)getControl("cmpstMain")).layout(true,true);
    }

     /**
      * Mirror of approveButtonSelected. Here the deny panel's height is restored before it is made
      * visible, and the approve panel collapses to 0.
      */
     public void denyButtonSelected()
    {
    	 // show the deny composite and hide the approve composite
    	GridData gdDeny = new GridData();
    	gdDeny = (GridData) getControl("cmpstWithinDeny").getLayoutData();
    	gdDeny.heightHint = SWT.DEFAULT;
    	hideOrShowControl(getControl("cmpstWithinDeny"), true);
    	hideOrShowControl(getControl("cmpstWithinApprove"), false);
    	GridData gd = new GridData();
    	gd = (GridData) getControl("cmpstWithinApprove").getLayoutData();
    	gd.heightHint = 0;
    	((Composite)getControl("cmpstMain")).layout(true,true);
    }
    
    public void ConfirmActionPerformed()
    {
    	// perform status check here
    	Element addPriceMatch = getTargetModel("AddPriceMatch");
    	// Any Status other than 1 or 2 skips all checks below and goes straight to raising the
    	// event.
    	int status = YRCXmlUtils.getIntAttribute(addPriceMatch, "Status");
    	// status 1 is approve, status 2 is deny
    	if(status == 1){
    		int approvedstatus =YRCXmlUtils.getIntAttribute(addPriceMatch, "ApprovedStatus");
    		// The string form decides whether the field was filled in; the integer form is only
    		// compared with 4.
    		String sapprovedStatus =YRCXmlUtils.getAttribute(addPriceMatch, "ApprovedStatus");
    		if(YRCPlatformUI.isVoid(sapprovedStatus)){
    			 YRCPlatformUI.showError("Error", YRCPlatformUI.getString("Invalid_Overide_PriceMatch"));
    			 return;
    		}
    		// approved status 4 requires an expiration date
    		if(approvedstatus == 4)
    		{
    			// Worked case: Status=1, ApprovedStatus=4 and no ApprovedExpirationDate shows the
    			// error and returns, so the popup stays open for correction. ApprovedStatus=3
    			// needs no date.
    			String approvedExpirationDate =YRCXmlUtils.getAttribute(addPriceMatch, "ApprovedExpirationDate");
    			if(YRCPlatformUI.isVoid(approvedExpirationDate)){
    				YRCPlatformUI.showError("Error", YRCPlatformUI.getString("Invalid_Overide_PriceMatch_Approved_Date"));
       			 	return;
    			}
    		}
    	}else if(status == 2){
    		// Same pattern for denial. For example, DeniedStatus=5 passes without a date, while 6
    		// requires DeniedExpirationDate.
    		int deniedstatus =YRCXmlUtils.getIntAttribute(addPriceMatch, "DeniedStatus");
    		String sdeniedstatus =YRCXmlUtils.getAttribute(addPriceMatch, "DeniedStatus");
    		if(YRCPlatformUI.isVoid(sdeniedstatus)){
    			 YRCPlatformUI.showError("Error", YRCPlatformUI.getString("Invalid_Overide_PriceMatch_Deny"));
    			 return;
    		}
    		// denied status 6 requires an expiration date
    		if(deniedstatus == 6){
    			String deniedExpirationDate =YRCXmlUtils.getAttribute(addPriceMatch, "DeniedExpirationDate");
    			if(YRCPlatformUI.isVoid(deniedExpirationDate)){
    				YRCPlatformUI.showError("Error", YRCPlatformUI.getString("Invalid_Overide_PriceMatch_Denied_Date"));
       			 	return;
    			}
    		}
    	}
		// Reached only when the checks pass; every error path above returns before any listener is
		// called or the shell closes.
		raiseEvent(addPriceMatch);
		parent.getShell().close();
    }
    
	
    /**
     * An empty PriceMatch element, with no Status, is what listeners get when the popup is
     * dismissed without confirming.
     */
    public void closeActionPerformed()
    {
    	Document priceMatchDoc = YRCXmlUtils.createDocument("PriceMatch");
		raiseEvent(priceMatchDoc.getDocumentElement());
		parent.getShell().close();
    }
    
	public void addChangeListener(IYCDUIChangeListener listener)
	{
		listeners.add(listener);
	}

	/**
	 * Every listener gets the same event object. Changing the listener list from inside
	 * actionPerformed makes the ArrayList iterator throw ConcurrentModificationException.
	 */
	public void raiseEvent(Object data)
	{
		Iterator itr = listeners.iterator();
		YCDUIChangeEvent event = new YCDUIChangeEvent(data);
		while (itr.hasNext())
		{
			IYCDUIChangeListener listener = (IYCDUIChangeListener) itr.next();
			listener.actionPerformed(event);
		
		}
	}

	/**
	 * Removes only the first occurrence, since addChangeListener does not reject duplicates.
	 */
	public void removeChangeListener(IYCDUIChangeListener listener)
	{
		if (listeners.contains(listener))
		{
			listeners.remove(listener);
		}

	}

}
