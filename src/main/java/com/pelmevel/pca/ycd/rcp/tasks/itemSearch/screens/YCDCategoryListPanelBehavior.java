/*
 * Fills the list panel's cmpstInner with one YCDCategoriesPanel per Category element and keeps the
 * scrolled area sized to them. setCategoryListData is the entry point: it stores the element as
 * the CategoryList model, disposes the old panels, rebuilds from that model, and ends with
 * setContent. Listeners gathered by addChangeListener are handed to each new panel. A resize
 * listener on the scrolled composite recomputes the width hint and minimum height.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.screens;

import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.layout.GridData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDCategoryListPanelBehavior extends
		YCDCategoryListPanelBaseBehavior {

	private Object input;
	private YCDCategoryListPanelHelper helper;
	private String formId;

	private ArrayList listeners;

	public YCDCategoryListPanelBehavior(YCDCategoryListPanel parent,
			String formId, Object input, YCDCategoryListPanelHelper helper) {
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
		parent.scrllCmpstCategoryListRoot
				.addControlListener(new ControlListener() {
					public void controlResized(ControlEvent e) {
						refreshScrollSize();
					}

					public void controlMoved(ControlEvent e) {
					}
				});

	}

	void refreshScrollSize() {
		// keep the inner panel narrower than the scrolled area so that only vertical scrolling is needed
		GridData gridData200 = new GridData ();
		// Example: a scrolled area 400 pixels wide gives cmpstInner a width hint of 375.
		gridData200.widthHint = parent.scrllCmpstCategoryListRoot.getBounds().width-25;

		parent.cmpstInner.setLayoutData (gridData200);
		// The list is as high as its categories need at the width it is shown in, so the ones below
		// the visible area can be scrolled to.
		parent.scrllCmpstCategoryListRoot.setMinHeight(parent.cmpstInner.computeSize(parent.scrllCmpstCategoryListRoot.getClientArea().width, SWT.DEFAULT).y);
		// Lays out the whole subtree so the new width hint and minimum height take effect at once.
		parent.scrllCmpstCategoryListRoot.getParent().layout (true, true);
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		// A status below 1 counts as failure and is only traced together with its exception.
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in " + formId
					+ " page, ApiName " + ctx.getApiName() + ",Exception : ",
					ctx.getException());
		} else {
			if (parent.isDisposed()) {
				YRCPlatformUI
						.trace(formId + " page is disposed, ApiName "
								+ ctx.getApiName() + ",Exception : ");
			} else {
				if (ctx.getApiName().equals("")) {
					Document outDoc = ctx.getOutputXml();

				}
			}
		}
	}

	public Document getDocument(String sApi) {
		return null;

	}

	private void removeExistingRepeatingPanels() {
		// Re-reads the children on each pass because disposing the first child removes it from the
		// array; the loop ends when none remain.
		while (parent.cmpstInner.getChildren().length > 0) {
			parent.cmpstInner.getChildren()[0].dispose();
		}

	}

	public void updateCategoryPanel() {

		Element categorySearchEle = this.getModel("CategoryList");
		if (!(YRCPlatformUI.isVoid(categorySearchEle))) {
			// The Category elements sit under a CategoryList child of the model element, not
			// directly under it.
			Element categoryList = YRCXmlUtils.getChildElement(categorySearchEle,
					"CategoryList");
			Iterator I = YRCXmlUtils.getChildren(categoryList, "Category")
					.iterator();
			// Panels are only added here; setCategoryListData removes the old ones first.
			while (I.hasNext()) {
				Element CategoryList = (Element) I.next();
				addCategoryPanel(CategoryList);
			}
			// Set after the panels are added so the scrolled composite shows the filled
			// cmpstInner.
			this.parent.scrllCmpstCategoryListRoot
					.setContent(this.parent.cmpstInner);
		}
		
	}

	private void addCategoryPanel(Element categoryEle) {
		YCDCategoriesPanel categoriesPanel = new YCDCategoriesPanel(
				parent.cmpstInner, SWT.NONE, categoryEle);
			categoriesPanel.getBehavior().addChangeListener(listeners);
		final GridData thisInstanceGridData = new GridData();
		thisInstanceGridData.horizontalAlignment = GridData.FILL;
		thisInstanceGridData.grabExcessHorizontalSpace = true;
		categoriesPanel.setLayoutData(thisInstanceGridData);
		addAndBindNewControl(categoriesPanel);

	}

	private void setVerticalScrollForComposite() {
	}

	/**
	 * Sets the category list model and rebuilds the category panels.
	 * 
	 */
	public void setCategoryListData(Element categoryList) {
		// Stored first because updateCategoryPanel reads the model back rather than using the
		// argument.
		this.setModel("CategoryList", categoryList);
		removeExistingRepeatingPanels();
		updateCategoryPanel();
	}


	public void addChangeListener(ArrayList listener) {
		if (YRCPlatformUI.isVoid(listeners)) {
			this.listeners=new ArrayList();
		}
		// Appends to the collected listeners rather than replacing them, so repeated calls
		// accumulate.
		this.listeners.addAll(listener);
	}
}
