/*
 * Drives a pop-up that lists open draft orders so the user can pick one for a set of
 * already-selected items. At construction it either shows a no-orders message and hides the select
 * button, or binds the order list, focuses the first row and registers each open order-entry or
 * return editor that has non-void input XML as a change listener. Picking an order closes the
 * pop-up and builds an OrderSelectedEvent holding the selected items and order. It records a CSR
 * message, broadcasts the event to the registered editors and closes the item editors named in the
 * event. Creating an order instead closes the item editors for the selected items and opens a new
 * order-entry editor for them.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor;
import com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Element;

public class YCDOrderSearchPopUpBehavior extends YCDBehavior implements IYCDUIChangeSource
{

	YCDOrderSearchPopUp orderPopUpScreen = null;
	/**
	 * Stays null until the first addChangeListener call; raiseEvent treats null as having no
	 * listeners.
	 */
	private ArrayList listeners;
	private Element	selectedItemsElement;
	/**
	 * Stays empty until an order is picked, so getCsrMessage returns "" before that.
	 */
	private String csrMessage = "";

	public YCDOrderSearchPopUpBehavior(YCDOrderSearchPopUp orderPopUpScreen, String screenName, Element selectedItemsElement, Element openOrderList) {
		super(orderPopUpScreen, screenName);
		this.orderPopUpScreen = orderPopUpScreen;
		this.selectedItemsElement = selectedItemsElement;		 
		// Runs after the fields are assigned because it reads orderPopUpScreen.
		setModelForDraftOrders(openOrderList);		
	}

	private void setModelForDraftOrders(Element openOrderList) {
		int count = YCDItemUtils.getNoOfChildren(openOrderList);
		// With no orders the select button is hidden, which also makes handleSelectButtonSelected
		// return at once, so row selection does nothing.
		if (count == 0) {
			orderPopUpScreen.getLabelOrderInformation().setText(
					YRCPlatformUI.getString("No_Open_Draft_Orders"));
			hideOrShowControl(orderPopUpScreen.getSelectButton(), false);
		} else {
			setModel("OrderList", openOrderList);
			orderPopUpScreen.setFocusToFirstRow();
			// Editors are registered only when there are orders that can be picked.
			addListeners();
		}
	}
	
	private void addListeners(){
		
		IEditorReference[] editorReferences = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getActivePage()
				.getEditorReferences();

		for (int i = 0; i < editorReferences.length; i++) {
			// Each editor is handled in its own try, so one failing reference is traced and the
			// loop moves on to the rest.
			try {
				IEditorInput tEditorInput = editorReferences[i].getEditorInput();
				// With restore set to false, an editor that has not been instantiated yet comes
				// back as null and is skipped.
				IEditorPart tEditor = editorReferences[i].getEditor(false);
				// The input is cast before the editor type is checked, so a reference whose input
				// is not a YRCEditorInput throws here and is skipped by the catch.
				Element orderEntryEditorInput = ((YRCEditorInput) tEditorInput)
						.getXml();
				if(tEditor!=null && tEditor instanceof YCDOrderEntryEditor) {
					if(!YRCPlatformUI.isVoid(orderEntryEditorInput))
						addChangeListener((YCDOrderEntryEditor) tEditor);
				}
				else if(tEditor!=null && tEditor instanceof YCDReturnEditor && !YRCPlatformUI.isVoid(orderEntryEditorInput))
					addChangeListener((YCDReturnEditor) tEditor);
					
			} catch (Exception e) {
				if (YRCPlatformUI.isTraceEnabled()) {
					YRCPlatformUI.trace("Exception in addListeners : ", e);
				}

			}
		}
		
	}

	public void handleSelectButtonSelected() {
		if(!orderPopUpScreen.getSelectButton().isVisible())
			return;
		TableItem[] selOrders = orderPopUpScreen.getTableOrderList()
				.getSelection();
		TableItem selOrder = null;
		Element selectedOrderElement;
		// Only the first selected row is used.
		if (selOrders != null && selOrders.length > 0) {
			selOrder = selOrders[0];
			if (selOrder != null) {
				selectedOrderElement = (Element) selOrder.getData();
				// The pop-up is closed before the event is raised.
				orderPopUpScreen.getParent().getShell().close();
				Element eventXML = YRCXmlUtils.createFromString(
						"<OrderSelectedEvent/>").getDocumentElement();
				YRCXmlUtils.importElement(eventXML, selectedItemsElement);
				YRCXmlUtils.importElement(eventXML, selectedOrderElement);
				// Set before raiseEvent, so the message is already available while listeners
				// handle the event.
				csrMessage = YCDItemUtils.createCSRMessage(selectedItemsElement,selectedOrderElement);
				raiseEvent(eventXML);
				// Closes the item editors named by the event's ItemList child.
				YCDItemUtils.closeItemEditors(YRCXmlUtils.getChildElement(eventXML, "ItemList"));
			}
		}
	}
	
	public void handleCloseButtonSelected() {

		orderPopUpScreen.getParent().getShell().close();
	}	
	
	public void handleCreateOrderButtonSelected() {

 		orderPopUpScreen.getParent().getShell().close();
        // Close all the other item details pages when a new order is created
 		YCDItemUtils.closeItemEditors(selectedItemsElement);
        // The new order is opened with the same items that were passed to the pop-up.
        YCDOrderEntryUtils.openNewOrderEntryEditor(selectedItemsElement);		
	}
	
	public void addChangeListener(IYCDUIChangeListener listener){
		// A null list, or one that isVoid reports as void, is replaced with a new list before
		// adding.
		if(YRCPlatformUI.isVoid(listeners))
			listeners = new ArrayList();
		this.listeners.add(listener);
	}
	public void raiseEvent(Object e){
		// No editor registered as listener
		if(this.listeners == null)
			return;
		Iterator it = this.listeners.iterator();
		// One event object wraps the payload and goes to every listener in the order they were
		// registered.
		YCDUIChangeEvent event = new YCDUIChangeEvent(e);
		while(it.hasNext()){
			((IYCDUIChangeListener)it.next()).actionPerformed(event);
		}
	}
	
	public void removeChangeListener(IYCDUIChangeListener listener){
		// Does nothing when no listener was ever added.
		if(!YRCPlatformUI.isVoid(this.listeners))
			listeners.remove(listener);
	}
	
	public void handleOrderRowSelected(){
		
		handleSelectButtonSelected();
	}

	public String getCsrMessage() {
		return csrMessage;
	}
	
}
