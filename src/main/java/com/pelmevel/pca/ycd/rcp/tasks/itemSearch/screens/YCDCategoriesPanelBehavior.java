/*
 * Drives the categories panel: setCategoryData stores a Category element as the model, rebuilds
 * the body with one link per Category child of ChildCategoryList, and clears the dirty flag. A
 * link click builds an Event element holding a copy of the panel's input, the ID
 * ITEM_BROWSING_CATALOG_SEARCH and the clicked category's path, and passes it to every registered
 * change listener in the order they were added. When there are no child categories, the collapse
 * icon and body are hidden; otherwise a collapse helper is attached to pnlRepeatRoot, with this
 * object registered as its listener. API completions are only traced.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.util.IYCDCollapsibleCompositeListener;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCollapsibleCompositeHelper;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Link;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDCategoriesPanelBehavior extends YCDCategoriesPanelBaseBehavior implements IYCDCollapsibleCompositeListener{
	/**
	 * Cast from the constructor argument, so a non-Element input throws ClassCastException there.
	 */
	private Element input;
	private YCDCategoriesPanelHelper helper;
	private String formId;
	/**
	 * Plain list that keeps duplicates: a listener added twice is notified twice per event.
	 */
	private ArrayList listeners = new ArrayList();
	/**
	 * Replaced with a new helper each time links are built for a category with children.
	 */
	private YCDCollapsibleCompositeHelper collapseHelper = null;

	public YCDCategoriesPanelBehavior(YCDCategoriesPanel parent, String formId,
			Object input, YCDCategoriesPanelHelper helper) {
		super(parent, formId, input);
		this.input = (Element) input;
		this.helper = helper;
		this.formId = formId;
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		// A status below 1 counts as a failure and is traced with its exception; completions after
		// the panel is disposed are traced without further handling.
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in " + this.formId + " page, ApiName "
					+ ctx.getApiName() + ",Exception : ",
					ctx.getException());

		} else if (parent.isDisposed()) {
			YRCPlatformUI.trace( this.formId + " page is disposed, ApiName "
					+ ctx.getApiName() + ",Exception : ");
		} else if (ctx.getApiName().equals("")) {
			ctx.getOutputXml();
		}
	}

	public Document getDocument(String apiName) {
		return null;
	}

	/*
	 * Method to add Input Changed listeners to change listeners list
	 */
	public void addChangeListener(IYCDUIChangeListener listener) {
		if (YRCPlatformUI.isVoid(listeners))
			listeners = new ArrayList();
		listeners.add(listener);

	}
	
	public void addChangeListener(ArrayList listener) {
		if (YRCPlatformUI.isVoid(listeners))
			listeners = new ArrayList();
		// A void list argument adds nothing.
		if(!YRCPlatformUI.isVoid(listener)){
			listeners.addAll(listener);
		}

	}

	/*
	 * raise event to all input changed listeners
	 */
	public void raiseEvent(Object obj) {
		// Uses the list's iterator, so a listener that adds or removes listeners during dispatch
		// triggers ConcurrentModificationException.
		Iterator it = listeners.iterator();
		YCDUIChangeEvent event = new YCDUIChangeEvent(obj);
		while (it.hasNext()) {
			((IYCDUIChangeListener) it.next()).actionPerformed(event);
		}
	}

	/*
	 * removes the input changed listener from listeners list
	 */
	public void removeChangeListener(IYCDUIChangeListener listener) {
		if (listeners.contains(listener)) {
			// ArrayList.remove drops only the first occurrence, so a listener added twice stays
			// registered once.
			listeners.remove(listener);
		}
	}

	/**
	 * Method to fill the body panel with the category links
	 */

	public void addCategoryPanel(Element categoryEle) {
		Composite cmpstOrderNumberLinks = parent.pnlBody1;
		// The body's layout and layout data are read and set back unchanged; both casts require
		// GridLayout and GridData.
		GridLayout cmpstOrderNumberLinkslayout = (GridLayout) cmpstOrderNumberLinks
				.getLayout();
		GridData cmpstOrderNumberLinkslayoutData = (GridData) cmpstOrderNumberLinks
				.getLayoutData();
		cmpstOrderNumberLinks
				.setLayoutData(cmpstOrderNumberLinkslayoutData);
		cmpstOrderNumberLinks.setLayout(cmpstOrderNumberLinkslayout);
		createLinks(cmpstOrderNumberLinks, categoryEle);
		// After the links are created, the rebuilt body is passed to the inherited
		// addAndBindNewControl.
		addAndBindNewControl(parent.pnlBody1);
	}

	/**
	 * Method to remove the existing repeating panels from the body of collapsed
	 * panel
	 */
	private void removeExistingRepeatingPanels() {
		// Disposes the previous links so repeated calls do not stack.
		Control[] children = parent.pnlBody1.getChildren();
		for (int i = 0; i < children.length; i++) {
			children[i].dispose();
		}
	}

	/**
	 * Method to create the category links
	 * @param categoryEle 
	 */
	private void createLinks(Composite pnlCategoryBody, Element categoryEle) {
		removeExistingRepeatingPanels();
		// Links come from the stored "Category" model rather than the parameter, so setModel must
		// run first.
		Element categorySearchEle = getModel("Category");
		
		if (!YRCPlatformUI.isVoid(categorySearchEle)) {
			
			Element categoryList = YRCXmlUtils.getChildElement(categorySearchEle, "ChildCategoryList");
			GridData linkGridData = null;
			Link ctgLink = null;
			Element category=null;
			int childCtgCount = 0;
			// For example, two Category children produce two links, leave childCtgCount at 2 and
			// attach the collapse helper; each link's text and binding name come from
			// ShortDescription.
			for (Iterator I = YRCXmlUtils.getChildren(categoryList, "Category")
					.iterator(); I.hasNext();) {
				childCtgCount++;
				category = (Element) I.next();
				linkGridData = new GridData();
				ctgLink = new Link(pnlCategoryBody, SWT.NONE);
				ctgLink.setText(category.getAttribute("ShortDescription"));
				ctgLink.setLayoutData(linkGridData);
				ctgLink.setData("yrc:customType", "Link10");
				
				YRCLinkBindingData lnkCtgbd = new YRCLinkBindingData();
				lnkCtgbd.setName(category.getAttribute("ShortDescription"));
				ctgLink.setData("YRCLinkBindingDefination",lnkCtgbd);
				// Read back by performCategoryLinkSelected when this link is clicked.
				ctgLink.setData("CategoryPath", category.getAttribute("CategoryPath"));
				
				ctgLink.addSelectionListener(new SelectionListener() {
					public void widgetDefaultSelected(SelectionEvent e) {
					}
					public void widgetSelected(SelectionEvent e) {
						performCategoryLinkSelected(e);
					}
				});
			}
			// With no children, both the icon and the body are hidden.
			if(childCtgCount<=0){
				hideOrShowControl(parent.lblExpandCollapseIcon2, false);
				hideOrShowControl(parent.pnlBody1, false);
			} else {
				collapseHelper = new YCDCollapsibleCompositeHelper(
						parent.pnlRepeatRoot,
						"pnlRepeatRoot");
				collapseHelper.addCollapsibleCompositeListener(this);
			}
		}
	}
	
	/**
	 * This method set the category data in category panel
	 * @param categoryInput 
	 */
	public void setCategoryData(Element categoryInput) {
		// The model must be stored before addCategoryPanel, which reads it; the dirty flag is
		// cleared only after the rebuild.
		setModel("Category", categoryInput);
		addCategoryPanel(categoryInput);
		setDirty(false);
		
	}
	
	/**
	 * This method handles the selection of category link 
	 * @param e
	 */
	public void performCategoryLinkSelected(SelectionEvent e) {
		// Only links created in createLinks register this handler, so the source is a Link
		// carrying "CategoryPath".
		Link selectedLink=(Link)e.getSource();
		String categoryPath = (String) selectedLink.getData("CategoryPath");
		Element eventXML = YRCXmlUtils.createDocument("Event").getDocumentElement(); 
		// The event carries a copy of the panel's original input and the clicked category's
		// path, read above.
		YRCXmlUtils.importElement(eventXML, input);
		eventXML.setAttribute("ID","ITEM_BROWSING_CATALOG_SEARCH");
		eventXML.setAttribute("CategoryPath", categoryPath);
		raiseEvent(eventXML);
	}

	public void panelCollapsed(String panelId, boolean userInvoked) {
		if (YRCPlatformUI.equals(panelId, "pnlRepeatRoot")) {
		}
	}

	public void panelExpanded(String panelId, boolean userInvoked) {
			if (YRCPlatformUI.equals(panelId, "pnlRepeatRoot")) {
		}
	}

}
