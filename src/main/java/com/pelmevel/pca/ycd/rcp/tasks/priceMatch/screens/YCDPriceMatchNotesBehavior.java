/*
 * Drives the price-match notes screen. It exposes the input document's root element as the "input"
 * model and keeps its Operation attribute. On confirm or close it builds an element, passes it to
 * every registered change listener, and then closes the shell. Listeners are kept in a plain list
 * and all receive the same event object in the order they were added.
 */
package com.pelmevel.pca.ycd.rcp.tasks.priceMatch.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDPriceMatchNotesBehavior extends YCDPriceMatchNotesBaseBehavior implements IYCDUIChangeSource
{

	private ArrayList listeners = new ArrayList();
    private Object input;
    private YCDPriceMatchNotesHelper helper;
    private String formId;
    private String operation = null;

	public YCDPriceMatchNotesBehavior(YCDPriceMatchNotes parent,String formId,Object input,YCDPriceMatchNotesHelper helper)
	{
		super(parent,formId,input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
		// Throws if input is not a Document. The root element supplies the Operation value that
		// later picks the confirm action, and becomes the model behind the label's source binding.
		Element inputElem = ((Document) input).getDocumentElement();
		this.operation = YRCXmlUtils.getAttribute(inputElem,"Operation");
		setModel("input", inputElem);
		YCDUIUtils.setFocusOnFirstEditableField(parent.cmpstMain);
		
	}
	
	 public void handleApiCompletion(YRCApiContext ctx)
     {
         // A status below 1 means failure, which is only traced. A result that arrives after the
         // screen is disposed is also only traced.
         if(ctx.getInvokeAPIStatus() < 1)
         {
             YRCPlatformUI.trace("API exception in " + formId + " page, ApiName " + ctx.getApiName() + ",Exception : ", ctx.getException());
             return;
         }
         if(parent.isDisposed())
         {
             YRCPlatformUI.trace(formId + " page is disposed, ApiName " + ctx.getApiName() + ",Exception : ");
         } else
         if(ctx.getApiName().equals(""))
         {
             Document outdoc = ctx.getOutputXml();
         }
     }

     public Document getDocument(String ns)
     {
         return null;
     }

	@Override
	public void addChangeListener(IYCDUIChangeListener listener) {
		listeners.add(listener);
		
	}
	
	/**
	 * Runs synchronously, so every listener finishes before the caller closes the shell. A
	 * listener that adds or removes listeners inside actionPerformed makes the ArrayList iterator
	 * throw ConcurrentModificationException.
	 */
	public void raiseEvent(Object data)
    {
        Iterator itr = listeners.iterator();
        YCDUIChangeEvent event = new YCDUIChangeEvent(data);
        while(itr.hasNext()) 
        {
            IYCDUIChangeListener listener = (IYCDUIChangeListener)itr.next();
            listener.actionPerformed(event);
        }
    }

	@Override
	public void removeChangeListener(IYCDUIChangeListener listener) {
		// add accepts duplicates, and this call removes only the first occurrence.
		if(listeners.contains(listener))
			listeners.remove(listener);
		
	}
	@Override
    public void checkNoHassleCloseAction()
    {
        // Listeners get the Event element carrying the close action and an empty PriceMatch
        // element.
        Document CNHDoc = YRCXmlUtils.createDocument("PriceMatch");
        Element docElement = CNHDoc.getDocumentElement();
        Document doc = YRCXmlUtils.createDocument("Event");
        Element el = doc.getDocumentElement();
        YRCXmlUtils.setAttribute(el, "Action", "CheckNoHassle");
        YRCXmlUtils.importElement(el, docElement);
		raiseEvent(doc.getDocumentElement());
        // Closing comes after raiseEvent, so listeners can still read the screen's state while
        // they handle the event.
        parent.getShell().close();
    }
	
	public void checkNoHassleConfirmActionPerformed()
    {
        // This target model is filled by the notes text box's binding to
        // PriceMatch/@PriceMatchDescription.
        Element checkNoHassleNotesModel = getTargetModel("PriceMatchModel");
        Document doc = YRCXmlUtils.createDocument("Event");
        Element el = doc.getDocumentElement();
        // The Action attribute copies the Operation value for four known values. For example,
        // Operation="CheckNoHassleMet" produces Action="CheckNoHassleMet" with the notes model
        // imported.
        if(YRCPlatformUI.equals(operation, "CheckNoHassleNotMet"))
        {
            YRCXmlUtils.setAttribute(el, "Action", "CheckNoHassleNotMet");
            YRCXmlUtils.importElement(el, checkNoHassleNotesModel);
        } else
        if(YRCPlatformUI.equals(operation, "CheckNoHassleMet"))
        {
            YRCXmlUtils.setAttribute(el, "Action", "CheckNoHassleMet");
            YRCXmlUtils.importElement(el, checkNoHassleNotesModel);
        } else
        if(YRCPlatformUI.equals(operation, "PriceMatchApproved"))
        {
            YRCXmlUtils.setAttribute(el, "Action", "PriceMatchApproved");
            YRCXmlUtils.importElement(el, checkNoHassleNotesModel);
        } else
        if(YRCPlatformUI.equals(operation, "PriceMatchRejected"))
        {
            YRCXmlUtils.setAttribute(el, "Action", "PriceMatchRejected");
            YRCXmlUtils.importElement(el, checkNoHassleNotesModel);
        }
        // If Operation matches none of the four values, listeners still receive an Event element,
        // but it has no Action attribute and no imported model.
        raiseEvent(doc.getDocumentElement());
        parent.getShell().close();
    }

		

	}
