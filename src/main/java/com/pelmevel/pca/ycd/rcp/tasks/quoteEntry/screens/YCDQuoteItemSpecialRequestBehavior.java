/*
 * Backs the special-request dialog for a quote item. init sets an empty "Item" element as the
 * "DummyModel" model. On confirm, the "itemModelToReturn" target model is put under an "Event"
 * element with Action "SpecialProductRequest". That event goes to each registered change listener,
 * and then the shell closes. API completion only traces a failed call or a disposed page.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDQuoteItemSpecialRequestBehavior extends YCDQuoteItemSpecialRequestBaseBehavior implements
		IYCDUIChangeSource {

	private Object input;
	private YCDQuoteItemSpecialRequestHelper helper;
	private String formId;
	/**
	 * Duplicates are not rejected, so a listener added twice is notified twice per event.
	 */
	private ArrayList listeners = new ArrayList();

	public YCDQuoteItemSpecialRequestBehavior(YCDQuoteItemSpecialRequest parent, String formId, Object input,
			YCDQuoteItemSpecialRequestHelper helper) {
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
	}

	public void init() {
		Element eInput = YRCXmlUtils.createDocument("Item").getDocumentElement();

		setModel("DummyModel", eInput);
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		// A status below 1 counts as a failed call; it is only traced with the exception, and no
		// output is read.
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in " + formId + " page," + " ApiName " + ctx.getApiName()
					+ ",Exception : ", ctx.getException());
		} else {
			if (parent.isDisposed()) {
				YRCPlatformUI.trace(formId + " page is disposed," + " ApiName " + ctx.getApiName() + ",Exception : ");
			} else {
				if (ctx.getApiName().equals("")) {
					ctx.getOutputXml();
				}
			}
		}
	}

	public Document getDocument(String apiName) {
		return null;
	}


	public void handleCloseButtonSelection() {
		parent.getShell().close();
	}

	public void handleConfirmButtonSelection() {
		Element eventXml = YRCXmlUtils.createDocument("Event").getDocumentElement();
		eventXml.setAttribute("Action", "SpecialProductRequest");
		Element targetItemModel=getTargetModel("itemModelToReturn");
		YRCXmlUtils.importElement(eventXml, targetItemModel);
		
		// Listeners run synchronously here, before the shell is closed on the next line.
		raiseEvent(eventXml);

		parent.getShell().close();
	}

	public void addChangeListener(IYCDUIChangeListener listener) {
		listeners.add(listener);
	}

	/**
	 * One YCDUIChangeEvent wrapping obj is shared by all listeners, which run in registration
	 * order on the caller's thread; a listener that throws stops the ones after it.
	 */
	public void raiseEvent(Object obj) {
		Iterator it = listeners.iterator();
		YCDUIChangeEvent event = new YCDUIChangeEvent(obj);
		while (it.hasNext()) {
			((IYCDUIChangeListener) it.next()).actionPerformed(event);
		}

	}

	public void removeChangeListener(IYCDUIChangeListener listener) {
		// ArrayList.remove(Object) drops only the first matching entry, so a listener added twice
		// stays registered once.
		if (listeners.contains(listener)) {
			listeners.remove(listener);
		}

	}

}
