/*
 * Backs the item panel with a model named "PreviewPanelModel". It turns that model into the
 * display strings for the panel's dynamic controls, traces failed or late API completions, and
 * passes change events to registered listeners.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDItemPanelBehavior extends YCDItemPanelBaseBehavior implements
		IYCDUIChangeSource {
	private Object input;
	private YCDItemPanelHelper helper;
	private String formId;
	/**
	 * Created on first registration. Until then, raiseEvent returns without doing anything.
	 */
	private ArrayList listeners;


	public YCDItemPanelBehavior(final YCDItemPanel parent,
			final String formId, final Object input,
			final YCDItemPanelHelper helper) {

		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
		initPage();
	}

	@Override
	public void handleApiCompletion(final YRCApiContext ctx) {
		
			// A status below 1 counts as failure and is traced with the context's exception. A
			// completion that arrives after the panel is disposed is only traced.
			if (ctx.getInvokeAPIStatus() < 1) {
				YRCPlatformUI.trace("API exception in " + formId
						+ " page, ApiName " + ctx.getApiName()
						+ ",Exception : ", ctx.getException());

			} else if (parent.isDisposed()) {

				YRCPlatformUI.trace(formId + " page is disposed, ApiName "
						+ ctx.getApiName() + ",Exception : ");

			} else if (ctx.getApiName().equals("")) {

				@SuppressWarnings("unused")
				final
				Document outDoc = ctx.getOutputXml();

			}
		}

	@Override
	public String evaluateDynamicBinding(final String ctrlName, final Element modelElem) {
		// Picks a formatter by control name, and any other name gets null. The link and the
		// description both use getItemDisplay, but with different mode strings ("DISPLAY" and
		// "ENTRY").
		if (YRCPlatformUI.equals(ctrlName, "txtItemShortDescription")) {
			return YCDItemUtils.getItemDisplay(modelElem, "ENTRY");
		}
		else if(YRCPlatformUI.equals(ctrlName, "itemPanellblImage")){
			return YCDItemUtils.getImageUrlForItem(modelElem);
		}
		else if (YRCPlatformUI.equals(ctrlName, "itemIDllnk")) {
			return YCDItemUtils.getItemDisplay(modelElem, "DISPLAY");
		} else if(YRCPlatformUI.equals(ctrlName, "itemPanellblPrice")) {
			// The currency comes from the Currency attribute on the root of PreviewPanelModel, not
			// from modelElem.
			return YCDItemUtils.getDisplayUnitPrice(modelElem, getModel("PreviewPanelModel").getAttribute("Currency"), "");
		}
		return null;
	}

	@Override
	public Document getDocument(final String apiName) {
		return null;
	}

	public void initPage() {
	}

	@SuppressWarnings("unused")
	private Element getModel() {
		return null;
	}

	public void setItemData(final Element item){
		// Stores the item under "PreviewPanelModel", the model named at the start of every binding
		// path on the panel.
		setModel("PreviewPanelModel", item);
	}

	public void viewItemDetails() {
	}

	public void addToQuote() {
	}

	public void addItemToCart() {
	}

	/**
	 * No duplicate check is made, so a listener added twice is notified twice per event.
	 */
	public void addChangeListener(final IYCDUIChangeListener listener) {
		if(YRCPlatformUI.isVoid(listeners)){
			listeners = new ArrayList();
		}
		listeners.add(listener);
	}
	
	public void addChangeListener(ArrayList listener){
		// The list is created even when the argument is void, so later single adds and raiseEvent
		// find a non-null list.
		if(YRCPlatformUI.isVoid(listeners)){
			listeners = new ArrayList();
		}
		if(!YRCPlatformUI.isVoid(listener)){
			listeners.addAll(listener);
		}
	}
	
	public void removeChangeListener(final IYCDUIChangeListener listener){
	}

	@SuppressWarnings("unchecked")
	public void raiseEvent(Object obj) {
		if(listeners == null){
			return;
		}
		Iterator it = listeners.iterator();
		YCDUIChangeEvent event = new YCDUIChangeEvent(obj);
		while(it.hasNext()){
			IYCDUIChangeListener listener = (IYCDUIChangeListener) it.next();
			listener.actionPerformed(event);
		}
		
	}

}
