package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common;

import com.pelmevel.pca.ycd.rcp.tasks.util.IYCDCollapsibleCompositeListener;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

public class YCDReturnLineSelectionContainerPopupHelper implements  IYCDCollapsibleCompositeListener {

	/**
	 * Reference to its corresponding parent. Set when the class is constructed.
	 */
	private YCDReturnLineSelectionContainerPopup parent;

	/**
	 * Holds a reference to its corresponding behavior class. Set by the parent
	 * screen after the behavior class is constructed.
	 */
	private YCDReturnLineSelectionContainerPopupBehavior behavior;

	/**
	 * Keyed by panel ID; a second panel with the same ID replaces the first in the map, so only
	 * the later one is found by search or included on confirm.
	 */
	HashMap<String,Composite> containerPanels = new HashMap<String,Composite>();
	/**
	 * Helper Constructor
	 * 
	 * @param parent
	 */
	public YCDReturnLineSelectionContainerPopupHelper(
			YCDReturnLineSelectionContainerPopup parent, String FORM_ID, Object input) {

		this.parent = parent;
	}

	/**
	 * This method is invoked by the parent screen after the behavior class is
	 * constructed.
	 * 
	 * @param behavior
	 */
	void setBehavior(YCDReturnLineSelectionContainerPopupBehavior behavior) {
		this.behavior = behavior;
	}

	void screenInitialized() {
		resetScrolledPanel();
	}

	public int getStyle(String ctrlName) {
		return SWT.NONE;
	}

	/**
	 * Method to register additional bindings other than the default bindings for
	 * Table, Button, TextBox, Label and ComboBox. This method is invoked just after
	 * widgetBindings are registered by the parent screen. As we are overriding the
	 * abstract methods for the bindings in the parent class, the implementation for
	 * this method can be left blank.
	 */
	void bindingRegistered() {
	

	}

	public boolean setFocus() {
		return true;
	}

	/**
	 * Hook for setting additional attributes on text bindings
	 * 
	 * @param bindingdata
	 * @param ctrlName
	 */
	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "txtTrackingNo")) {

		}
	}

	/**
	 * Hook for setting additional attributes on label bindings
	 * 
	 * @param bindingdata
	 * @param ctrlName
	 */
	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "lblTrackingNo")) {

		}
	}

	/**
	 * Hook for setting additional attributes on button bindings
	 * 
	 * @param bindingdata
	 * @param ctrlName
	 */
	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "bttnSelectContainer")
				|| YRCPlatformUI.equals(ctrlName, "bttnConfirm")
				|| YRCPlatformUI.equals(ctrlName, "bttnClose")) {

		}
	}

	void widgetSelected(TypedEvent e, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "bttnSelectContainer")) {
			// Searches use the raw text, so leading or trailing spaces make the lookup miss.
			this.behavior.searchForContainer( this.parent.txtTrackingNo.getText());
		}

	}

	void keyReleased(KeyEvent e, String ctrlName) {
			// Enter in the tracking field runs the same search as the select button.
			if (YRCPlatformUI.equals(ctrlName, "txtTrackingNo") && YRCPlatformUI.equals(e.character, SWT.CR)) {
				this.behavior.searchForContainer( this.parent.txtTrackingNo.getText());
			}
	}
	public YCDReturnLineSelectionContainerDetail addContainerPanel(HashMap containerInput) {
		// Create a new container panel and add it to the container panels list
		GridData panelGridData = new GridData();
		// Panels stretch to the holder's width and fill their cell vertically.
		panelGridData.grabExcessHorizontalSpace=true;
		panelGridData.horizontalAlignment=GridData.FILL;
		panelGridData.verticalAlignment=GridData.FILL;
		YCDReturnLineSelectionContainerDetail newPanel = new YCDReturnLineSelectionContainerDetail(
						parent.cmpstContainerHolder, SWT.NONE, containerInput);
		newPanel.setLayoutData(panelGridData);
		// The helper listens to each panel so collapsing or expanding resizes the scrolled area.
		newPanel.getBehavior().addCollapsiblePanelListener(this);
		String id = newPanel.getBehavior().getPanelID();
		this.containerPanels.put(id, newPanel);
		return newPanel;
	}
	
	Iterator getContainerPanelList() {
		// HashMap order is not insertion order, so confirmed containers may come out in any order.
		return this.containerPanels.values().iterator();
	}
	
	public YCDReturnLineSelectionContainerDetail getContainerDetailPanel(String id) {
		// Returns null when no panel has this ID.
		return (YCDReturnLineSelectionContainerDetail)this.containerPanels.get(id);
	}

	public void embedExistingScreen(Composite comp, String ctrlName) {
	
	}

	void resetScrolledPanel() {
		 // The content is set again before the minimum size is computed so the scrolled composite
		 // measures the current holder.
		 this.parent.scrllCmpstContainers.setContent(this.parent.cmpstContainerHolder);
		 this.parent. scrllCmpstContainers.setMinSize(
				 this.parent.cmpstContainerHolder.computeSize(0, SWT.DEFAULT, true));
		 // A deep layout so size changes inside nested panels are applied as well.
		 this.parent.scrllCmpstContainers.layout(true, true);	
	}


	public void panelCollapsed(String panelId, boolean userDriven) {
		 resetScrolledPanel();
	}

	public void panelExpanded(String panelId, boolean userDriven) {
		 resetScrolledPanel();
	}

}
