/*
 * Fills the item list panel from an XML search result. setItemListData disposes the existing item
 * panels, then creates one YCDItemPanel for each Item under ItemList, copying the search's
 * Currency attribute onto every item, and resizes the scrolled composite afterwards. Change
 * listeners collected through addChangeListener are handed to each new item panel, so they must be
 * added before the data is set. API completions only trace failures or a disposed parent.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.screens;

import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Control;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDItemListPanelBehavior extends YCDItemListPanelBaseBehavior {
  
  private Object input;
  private YCDItemListPanelHelper helper;
  private String formId;
  private ArrayList listeners;

  public YCDItemListPanelBehavior(YCDItemListPanel parent, String formId,
      Object input, YCDItemListPanelHelper helper) {
    super(parent, formId, input);
    this.input = input;
    this.helper = helper;
    this.formId = formId;
  }

  public void handleApiCompletion(YRCApiContext ctx) {
    // A status below 1 counts as failure and is only traced.
    if (ctx.getInvokeAPIStatus() < 1) {
      YRCPlatformUI.trace("API exception in " + formId + " page, ApiName " + ctx.getApiName() + ",Exception : ", ctx.getException());
    } else {
      // Stops before any widget work once the panel has been disposed.
      if (parent.isDisposed()) {
        YRCPlatformUI.trace(formId + " page is disposed, ApiName " + ctx.getApiName() + ",Exception : ");
        return;
      }
      String apiName = ctx.getApiName();
      if (apiName.equals("")) {
        ctx.getOutputXml();
      }
    }
  }

  public Document getDocument(String apiName) {
    return null;
  }

  public void setItemListData(Element categorySearch) {
    // Old panels are removed first, so calling this twice replaces the list rather than adding to
    // it.
    removeExistingRepeatingPanels();
    parent.scrollCmpstItemList.setContent(parent.cmpstItemListPnl);
    updateItemPanel(categorySearch);
  }

  private void removeExistingRepeatingPanels() {
    // Take a snapshot, since disposing a child shrinks the live children array
    Control[] children = parent.cmpstItemListPnl.getChildren();
    for (int i = 0; i < children.length; i++) {
      children[i].dispose();
    }
  }

  public void updateItemPanel(Element categorySearch) {
    // A void search element leaves the list empty, because the old panels have already been
    // disposed.
    if (!YRCPlatformUI.isVoid(categorySearch)) {
      String currency = categorySearch.getAttribute("Currency");
      Element categoryList = YRCXmlUtils.getChildElement(categorySearch,
          "ItemList");
      Iterator I = YRCXmlUtils.getChildren(categoryList, "Item").iterator();

      while (I.hasNext()) {
        Element item = (Element) I.next();
        // Writes into the input element itself; for example, a search with Currency "USD" and two
        // Item children gives both items Currency "USD" before their panels are built.
        item.setAttribute("Currency", currency);
        addItemPanel(item);
      }
      setVerticalScrollForComposite();
    }
  }

  private void addItemPanel(Element item) {
    // Each panel is a child of cmpstItemListPnl, so items appear in the same order as the XML.
    YCDItemPanel itemPanel = new YCDItemPanel(parent.cmpstItemListPnl, SWT.NONE,
        item);
 
   
    itemPanel.getBehavior().setItemData(item);
   
    // Passes the listeners field, which stays null until addChangeListener has been called.
    itemPanel.getBehavior().addChangeListener(listeners);
 
    GridData thisInstanceGridData = new GridData();
    thisInstanceGridData.horizontalAlignment = SWT.FILL;
    thisInstanceGridData.verticalAlignment = SWT.FILL;
    thisInstanceGridData.grabExcessHorizontalSpace = true;
    thisInstanceGridData.grabExcessVerticalSpace = true;
    itemPanel.setLayoutData(thisInstanceGridData);
    addAndBindNewControl(itemPanel);

  }

 
	private void setVerticalScrollForComposite() {
		parent.scrollCmpstItemList.setContent(parent.cmpstItemListPnl);
		// The minimum size is the preferred size of the scrolled composite's parent, recomputed
		// with changed=true so that cached layout sizes are ignored.
		parent.scrollCmpstItemList.setMinSize(parent.scrollCmpstItemList
				.getParent().computeSize(SWT.DEFAULT, SWT.DEFAULT, true));
	}
	
	public void addChangeListener(ArrayList listener){
		// The list is created on the first call, and later calls append to it, so a listener
		// passed twice is stored twice.
		if(YRCPlatformUI.isVoid(listeners)){
			listeners = new ArrayList();
		}
		listeners.addAll(listener);
	}
}
