/*
 * Drives the quote-selection popup. It loads open quote orders into the table, keeps the items
 * chosen for adding, and on Select wraps both into an `OrderSelectedEvent` for registered
 * listeners. Those listeners are the quote editors found open in the active workbench page.
 * `setSelectedItemsModel` and `setModelForQuotes` are expected to run before a button action,
 * since `createNew` and `selectAction` read the `selectedItems` model. Listeners are registered
 * only when at least one order exists.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens;

import com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions.YCDQuoteEntryAction;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;

import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDSelectQuotePopupBehavior
extends YCDSelectQuotePopupBaseBehavior implements IYCDUIChangeSource
	{
	private String formId;
	/**
	 * Created on the first `addChangeListener` call and null until then.
	 */
	private ArrayList <IYCDUIChangeListener> listeners;
	//This CSR Message will equal null if not updated in selectAction
	private String csrMessage;
	
	public YCDSelectQuotePopupBehavior(YCDSelectQuotePopup parent, String formId,Object input, YCDSelectQuotePopupHelper helper) {
		super(parent, formId,input);
		this.formId=formId;
	}
	
	public void handleApiCompletion(YRCApiContext ctx){
		// A status below 1 is traced with the API's exception; otherwise only a disposed screen is
		// traced. Neither branch changes the screen.
		if(ctx.getInvokeAPIStatus()<1){
			YRCPlatformUI.trace("API exception in " +formId+ " page, ApiName " + ctx.getApiName()
					+",Exception : "
					,ctx.getException());
		} else if(parent.isDisposed()) {
			YRCPlatformUI.trace(formId+ " page is disposed, ApiName "
					+ ctx.getApiName()
					+",Exception : "
					);	
		}
	}
	
	public void setModelForQuotes(Element openOrderList){
		int noOfOrders = YCDItemUtils.getNoOfChildren(openOrderList);
		// With zero orders, the title shows a message, the Select button is hidden, the table
		// stays empty and no listeners are registered. `selectAction` then returns at its
		// visibility check.
		if(noOfOrders==0){
			parent.lblTitle.setText(YRCPlatformUI.getString("No_Open_Quote_Orders"));
			hideOrShowControl(parent.bttnSelect, false);
		} else {
			setModel("OrderList", openOrderList);
			// The first row is preselected, so Select works without a click.
			parent.tblQuotes.setSelection(0);
			addListeners();
		}
	}
	
	public void setSelectedItemsModel(Element eSelectedItems){
		// A void element is ignored, which leaves the model unset; `selectAction` then closes the
		// popup without raising any event.
		if(!YRCPlatformUI.isVoid(eSelectedItems)) {
			setModel("selectedItems", eSelectedItems);
		}
	}

	
	private void addListeners() {
		
		// `getEditor(false)` does not restore editors, so editors not yet instantiated come back
		// null and are skipped. An exception for one editor, such as a `ClassCastException` when
		// its input is not a `YRCEditorInput`, is traced and the loop moves on.
		IEditorReference[] editorReferences = PlatformUI.getWorkbench()
		.getActiveWorkbenchWindow().getActivePage().getEditorReferences();
		
		for (int i = 0; i < editorReferences.length; i++) {
			
			try {
				
				IEditorInput tEditorInput = editorReferences[i].getEditorInput();
				IEditorPart tEditor = editorReferences[i].getEditor(false);
				Element quoteEditorInput =((YRCEditorInput)tEditorInput).getXml();
			
				if(tEditor!=null && tEditor instanceof YCDQuoteEditor && !YRCPlatformUI.isVoid(quoteEditorInput)) {
						addChangeListener((YCDQuoteEditor)tEditor);
				}
			} catch(Exception e) {
				if (YRCPlatformUI.isTraceEnabled()) {
					YRCPlatformUI.trace("Exception in addListeners : ",e);
				}
			}
		}

	
}

	@Override
	public Document getDocument(String apiName) {
		return null;
	}
	

	
	
	public void closeAction(){
		parent.getParent().getShell().close();	
	}

	
	
	public void createNew(){
		// Closes the popup first, then closes item editors for the selected items, then opens
		// quote entry with those same items.
		parent.getParent().getShell().close();	
		
		YCDItemUtils.closeItemEditors(getModel("selectedItems"));
		
		YCDQuoteEntryAction.handleMultipleEnterprise$openQuoteEntry(getModel("selectedItems"));
		
		
	}
	
	
	public void selectAction(){

		if(!parent.bttnSelect.isVisible()){
			return;
		}

		// A selection count of zero returns early; otherwise only the first selected row is used.
		TableItem[] selectedOrders = parent.tblQuotes.getSelection();
		TableItem tableItem = null;
		if(selectedOrders==null||selectedOrders.length<=0){
			return;
		} else {
			tableItem = selectedOrders[0];
		}

		if(tableItem!=null){
			// The order element is taken from the row before the shell is closed, since closing
			// normally disposes its widgets.
			Element selectedOrderElement = (Element)tableItem.getData();
			parent.getParent().getShell().close();
			if(!YRCPlatformUI.isVoid(getModel("selectedItems"))) {
				// Builds an `OrderSelectedEvent` root that holds imported copies of the selected
				// items and of the chosen order; its `ItemList` child is then used to close the
				// matching item editors.
				Element eventXML = YRCXmlUtils.createFromString("<OrderSelectedEvent/>").getDocumentElement();
				YRCXmlUtils.importElement(eventXML, getModel("selectedItems"));
				YRCXmlUtils.importElement(eventXML, selectedOrderElement);
				// Set only on this path; it stays null if no items model exists.
				csrMessage = YCDItemUtils.createCSRMessage(getModel("selectedItems"),selectedOrderElement);
				
				raiseEvent(eventXML);
				YCDItemUtils.closeItemEditors(YRCXmlUtils.getChildElement(eventXML, "ItemList"));
			}
			
		}

	}
	
	public void addChangeListener(IYCDUIChangeListener listener) {
		if(YRCPlatformUI.isVoid(listeners))
			listeners = new ArrayList<IYCDUIChangeListener>();
		// Duplicates are not checked, so a listener added twice receives each event twice.
		listeners.add(listener);
		
	}
	
	public void raiseEvent(Object e) {
		if(!YRCPlatformUI.isVoid(listeners)) {
			// One event wraps the payload and is delivered to the listeners in the order they were
			// added.
			YCDUIChangeEvent event = new YCDUIChangeEvent(e);
			for(IYCDUIChangeListener listener : listeners) {
				listener.actionPerformed(event);
			}

		}
		
	}

	@Override
	public void removeChangeListener(IYCDUIChangeListener listener) {
		if(!YRCPlatformUI.isVoid(listeners)) {
			listeners.remove(listener);
		}
	}

	public String getCSRMessage() {
		return csrMessage;
	}
		
	
}
