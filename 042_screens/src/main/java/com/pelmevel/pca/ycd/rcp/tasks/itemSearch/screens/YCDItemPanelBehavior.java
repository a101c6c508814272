/*
 * Item panel behavior: it fills item panel controls with display text taken from a model element
 * and keeps the shown item in the "PreviewPanelModel" model through setItemData. API completions
 * are traced when they fail or when the panel is already disposed. Change listeners are collected
 * in a list that is created on first registration, and raiseEvent passes one shared event to them.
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

public class YCDItemPanelBehavior extends YCDItemPanelBaseBehavior
		implements IYCDUIChangeSource {

	private Object input;
	private YCDItemPanelHelper helper;
	private String formId;
	/**
	 * Stays null until an addChangeListener call. Duplicates are kept, so a listener added twice
	 * is notified twice.
	 */
	private ArrayList listeners;

	public YCDItemPanelBehavior(YCDItemPanel parent, String formId,
			Object input, YCDItemPanelHelper helper) {
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
		// Runs last, after input, helper and formId are assigned.
		initPage();
	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// Any status below 1 counts as failure. That check comes before the disposed check, so a
		// failed call is traced even for a disposed panel.
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in " + formId
					+ " page, ApiName " + ctx.getApiName() + ",Exception : "
					, ctx.getException());
		}

		else if (parent.isDisposed()) {
			YRCPlatformUI.trace(formId + " page is disposed, ApiName "
					+ ctx.getApiName() + ",Exception : ");
		} else {
			String strName = ctx.getApiName();
			if (strName.equals("")) {
				Document output = ctx.getOutputXml();
			}
		}
	}

	public void addItemToCart() {

	}

	public void addToQuote() {

	}

	@Override
	public String evaluateDynamicBinding(String ctrlName, Element modelElem) {
		// Each known control name maps to one display value, and any other name yields null.
		if (YRCPlatformUI.equals(ctrlName, "txtItemShortDescription"))
			return YCDItemUtils.getItemDisplay(modelElem, "ENTRY");
		else if (YRCPlatformUI.equals(ctrlName, "itemPanellblImage"))
			return YCDItemUtils.getImageUrlForItem(modelElem);
		else if (YRCPlatformUI.equals(ctrlName, "itemIDllnk"))
			return YCDItemUtils.getItemDisplay(modelElem, "DISPLAY");
		else if (YRCPlatformUI.equals(ctrlName, "itemPanellblPrice")) {
			// The currency comes from the "PreviewPanelModel" element that setItemData stored.
			String val = YCDItemUtils.getDisplayUnitPrice(modelElem,
					getModel("PreviewPanelModel").getAttribute("Currency"), "");
			return val;
		} else
			return null;

	}

	@Override
	public Document getDocument(String apiName) {
		return null;
	}

	public void initPage() {

	}

	private Element getModel() {
		return null;
	}

	public void setItemData(Element item) {
		this.setModel("PreviewPanelModel", item);
	}

	public void viewItemDetails() {

	}

	public void addChangeListener(IYCDUIChangeListener listener) {
		if (YRCPlatformUI.isVoid(listeners))
			listeners = new ArrayList();
		listeners.add(listener);
	}

	public void addChangeListener(ArrayList listener) {
		// The list is created even when the argument is null or empty, in which case nothing is
		// added.
		if (YRCPlatformUI.isVoid(listeners))
			listeners = new ArrayList();
		if (!YRCPlatformUI.isVoid(listener))
			listeners.addAll(listener);
	}

	public void removeChangeListener(IYCDUIChangeListener listener) {
	}

	public void raiseEvent(Object obj) {
		System.out.println();
		// listeners is created lazily by addChangeListener
		if (listeners == null)
			return;
		Iterator it = listeners.iterator();
		// One event wrapping obj is built and passed to every listener in the order they were
		// added.
		YCDUIChangeEvent event = new YCDUIChangeEvent(obj);
		while (it.hasNext()) {
			((IYCDUIChangeListener) it.next()).actionPerformed(event);
		}
	}
}
