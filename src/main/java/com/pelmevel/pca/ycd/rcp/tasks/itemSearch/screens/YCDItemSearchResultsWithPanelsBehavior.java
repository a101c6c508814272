/*
 * Fills the results screen's four slot composites with child panels built from one search result
 * element: a category list on the left, an item list in the center, a compare panel on top and
 * pagination at the bottom. Each panel is attached through addAndBindNewControl from the base
 * behavior. Change listeners collected in the shared list are passed to the category and item list
 * behaviors when those panels are built. API completions are traced and ignored when they failed
 * or the screen is gone.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDItemSearchResultsWithPanelsBehavior extends YCDItemSearchResultsWithPanelsBaseBehavior {
	private Object input;
	private YCDItemSearchResultsWithPanelsHelper helper;
	private String formId;
	private ArrayList listeners = new ArrayList();
	/**
	 * Constructor for YCDItemSearchResultsWithPanelsBehavior.
	 */
	public YCDItemSearchResultsWithPanelsBehavior(YCDItemSearchResultsWithPanels parent, String formId, 
			Object inputData,YCDItemSearchResultsWithPanelsHelper helper) {
		super(parent, formId, inputData);
		this.input=inputData;
		this.helper=helper;
		this.formId=formId;
		// Panels are built only for a non-void Element input; any other input leaves the slots
		// empty.
		if(!YRCPlatformUI.isVoid(inputData) && inputData instanceof Element)
		{
			setSearchResultData((Element)inputData);
		}

	}

	public void handleApiCompletion(YRCApiContext ctx){
		// A status below 1 counts as failure: the exception is traced and no output is read.
		if(ctx.getInvokeAPIStatus()<1){
			YRCPlatformUI.trace("API exception in "+formId+ " page, ApiName "+ ctx.getApiName()+",Exception : " , ctx.getException());
			return;
		}
		// Guards against results that arrive after the screen was closed, when its widgets can no
		// longer be touched.
		if (parent.isDisposed()){
			YRCPlatformUI.trace(formId+ " page is disposed, ApiName "+ ctx.getApiName()+",Exception : ");
			return;
		}
		if (ctx.getApiName().equals("")){
			ctx.getOutputXml();
		}		
	}

	public Document getDocument(String apiName){		
		return null;
	}

	public void setSearchResultData(Element searchResult) {
		// Each call builds new child panels in the slots and does not dispose the earlier ones.
		// The order is left, center, top, bottom, and the only full layout pass runs in
		// updateTopPanel, before the bottom panel is added.
		updateCategoryListPanel(searchResult);
		updateItemListPanel(searchResult);
		updateTopPanel();
		updateBottomPanel(searchResult);

	}

	public void addChangeListener(IYCDUIChangeListener listener){
		// Rebuilds the list when it is void, so the add below has a list to add to.
		if(YRCPlatformUI.isVoid(listeners))
			listeners=new ArrayList();
		listeners.add(listener);
	}

	private void updateBottomPanel(Element searchResult){
		YCDStepPaginationPanel paginationPanel=new YCDStepPaginationPanel(parent.pnlBottom,SWT.NONE,searchResult);
		GridData thisInstanceGridData=new GridData();
		thisInstanceGridData.horizontalAlignment = SWT.FILL;
		thisInstanceGridData.grabExcessHorizontalSpace = true;
		paginationPanel.setLayoutData(thisInstanceGridData);
		addAndBindNewControl(paginationPanel);				
	}
	private void updateTopPanel(){
		YCDCompareItemsPanel comparePanel=new YCDCompareItemsPanel(parent.pnlTop,SWT.NONE);
		GridData thisInstanceGridData=new GridData();
		thisInstanceGridData.horizontalAlignment = SWT.FILL;
		thisInstanceGridData.grabExcessHorizontalSpace = true;
		comparePanel.setLayoutData(thisInstanceGridData);
		addAndBindNewControl(comparePanel);
		// Lays out the whole screen, flushing caches, so the left, center and top panels added so
		// far get their sizes.
		parent.layout(true,true);				
	}
	private void updateCategoryListPanel(Element searchResult){
		YCDCategoryListPanel categoryListPanel=new YCDCategoryListPanel(parent.pnlLeft,SWT.NONE,searchResult);
		// Passes the list as it is now; if no listener was added yet, it is empty.
		categoryListPanel.getBehavior().addChangeListener(listeners);
		categoryListPanel.getBehavior().setCategoryListData(searchResult);
		GridData thisInstanceGridData=new GridData();
		thisInstanceGridData.horizontalAlignment = SWT.FILL;
		thisInstanceGridData.grabExcessHorizontalSpace = true;
		categoryListPanel.setLayoutData(thisInstanceGridData);
		addAndBindNewControl(categoryListPanel);
		// Sizes pnlLeft to the preferred size of its parent, pnlMiddle, with the cache flushed so
		// the newly added panel is counted.
		Point size= parent.pnlLeft.getParent().computeSize(SWT.DEFAULT,SWT.DEFAULT, true);
		parent.pnlLeft.setSize(size);
	}
	private void updateItemListPanel(Element searchResult){
			YCDItemListPanel itemListPanel=new YCDItemListPanel(parent.pnlCenter,SWT.NONE,searchResult);
			itemListPanel.getBehavior().addChangeListener(listeners);
			itemListPanel.getBehavior().setItemListData(searchResult);
			GridData thisInstanceGridData=new GridData();
			thisInstanceGridData.horizontalAlignment = SWT.FILL;
			thisInstanceGridData.grabExcessHorizontalSpace = true;
			itemListPanel.setLayoutData(thisInstanceGridData);
			addAndBindNewControl(itemListPanel);
			Point size= parent.pnlCenter.getParent().computeSize(SWT.DEFAULT,SWT.DEFAULT, true);
			parent.pnlCenter.setSize(size);
	}
	
	private void removeExistingRepeatingPanels(){		
		// Clears all four slots, which is what a fresh setSearchResultData would need to avoid
		// stacking panels.
		removeExistingRepeatingPanels(parent.pnlLeft);
		removeExistingRepeatingPanels(parent.pnlCenter);
		removeExistingRepeatingPanels(parent.pnlTop);
		removeExistingRepeatingPanels(parent.pnlBottom);
	}
	private void removeExistingRepeatingPanels(Composite pnlTop) {
		// iterate over a snapshot, since disposing shrinks the live child list
		Control[] children=pnlTop.getChildren();
		for(int i=0;i<children.length;i++){
			children[i].dispose();
		}
		// Relayout after disposal so that the emptied slot shrinks to its new content.
		pnlTop.layout(true,true);
	}
}
