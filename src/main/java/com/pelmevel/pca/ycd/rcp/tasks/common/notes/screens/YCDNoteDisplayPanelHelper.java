/*
 * Supplies the hooks the panel calls while it is built and repainted, and replaces the notes shown
 * in the panel's scrolled area. setNotePanel disposes the scroll panel's children, builds a
 * YCDShowNotes composite from the given node list and enterprise code, makes it the scrolled
 * content and sizes the scroll range to it. The behavior is injected through setBehavior after
 * construction.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.notes.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDShowNotes;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDCompositeListener;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.NodeList;

public class YCDNoteDisplayPanelHelper {

	private Object input; 

	private YCDNoteDisplayPanel parent;

	private String formid; 

	private YCDNoteDisplayPanelBehavior behavior;

	public YCDNoteDisplayPanelHelper(Composite parent, 
			String FORM_ID, Object input) {
		// The parent must be a YCDNoteDisplayPanel; any other Composite raises ClassCastException
		// here.
		this.parent = (YCDNoteDisplayPanel) parent;
		formid = FORM_ID;
		this.input = input;
	}

	void setBehavior(YCDNoteDisplayPanelBehavior behavior) {
		this.behavior = behavior;
	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName) {
	}

	void setAdditionalLinkBindingAttributes(YRCLinkBindingData bindingdata, String ctrlName) {
		// Replaces the action id the panel set just before this call, so links bound through this
		// panel launch this action.
		bindingdata.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDViewAddNoteAction");
	}

	void paintControl(TypedEvent e, String ctrlName) {
		// Only the root panel's listener passes "this", and it passes a PaintEvent, which is what
		// the cast relies on.
		if (YRCPlatformUI.equals(ctrlName, "this")) {
			YCDScreenPanelUtils.paintControl((PaintEvent) e);
		}
	}

	/**
	 * Replaces the notes shown in the scroll panel with the given notes.
	 * @param notesList
	 * @param sEnterpriseCode
	 */
	public void setNotePanel(NodeList notesList,String sEnterpriseCode){
		//Remove all existing panel to load new panel.
		for(int i=0; i<parent.scrollPanel.getChildren().length; i++){
			parent.scrollPanel.getChildren()[i].dispose(); 
		}
		GridData tempGridData = new GridData();
		tempGridData.grabExcessHorizontalSpace = true;
		tempGridData.verticalAlignment = GridData.FILL;
		tempGridData.grabExcessVerticalSpace = true;
		tempGridData.horizontalAlignment = GridData.FILL;
		YCDCompositeListener listener = new YCDCompositeListener(parent.scrollPanel);
		YCDShowNotes pnlImportantNotes = new YCDShowNotes(parent.scrollPanel, SWT.NONE, notesList,sEnterpriseCode, listener);
		pnlImportantNotes.setLayoutData(tempGridData); 
		parent.scrollPanel.setContent(pnlImportantNotes);
		// Set the minimum size
		parent.scrollPanel.setExpandHorizontal(true);
		// The minimum size is the notes panel's preferred size; for example, content 300 pixels
		// high in a 200-pixel viewport gets a vertical scrollbar with 100 pixels of travel.
		parent.scrollPanel.setMinSize(pnlImportantNotes.computeSize(SWT.DEFAULT,
				SWT.DEFAULT, true));
		// Lays out the whole panel and all descendants with caches flushed, so the new content is
		// measured and placed.
		parent.layout(true,true);
	}

	public void embedExistingScreen(Composite comp, String controlName) {
	}

	void screenInitialized() {
	}

	void bindingRegistered() {
	}

	public boolean setFocus() {
		return true;

	}

}
