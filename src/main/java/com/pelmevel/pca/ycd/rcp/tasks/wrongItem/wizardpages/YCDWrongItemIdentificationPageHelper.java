/*
 * Supplies the callback hooks that the wrong-item identification page calls during screen setup,
 * binding and widget events, and embeds a notes panel in the page. Most hooks do nothing; the
 * notes panel is the main work done here. It holds the page, form id and editor input given at
 * construction, and receives its behavior later through setBehavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.wrongItem.wizardpages;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteComposite;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDWrongItemIdentificationPageHelper {
	private Object input;
	private YCDWrongItemIdentificationPage parent;
	private String formid;
	/**
	 * Stays null until setBehavior is called, because the helper is created before the behavior
	 * that takes it as an argument.
	 */
	private YCDWrongItemIdentificationPageBehavior behavior;

	public YCDWrongItemIdentificationPageHelper(
			YCDWrongItemIdentificationPage parent, String FORM_ID, Object input) {
		this.parent = parent;
		formid = FORM_ID;
		this.input = input;
	}

	void setBehavior(YCDWrongItemIdentificationPageBehavior behavior) {
		this.behavior = behavior;
	}

	void screenInitialized() {
	}

	void bindingRegistered() {
	}

	/**
	 * Always returns true and moves focus nowhere itself.
	 */
	public boolean setFocus() {
		return true;
	}

	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata,
			String ctrlName) {
	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
			String ctrlName) {
		if (!YRCPlatformUI.equals(ctrlName, "lblTitle")
				&& !YRCPlatformUI.equals(ctrlName, "itemDescriptionLbl")
				&& !YRCPlatformUI.equals(ctrlName, "quantityLbl")
				&& !YRCPlatformUI.equals(ctrlName, "uomLbl"))
			;
	}

	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata,
			String ctrlName) {
		if (!YRCPlatformUI.equals(ctrlName, "nextBttn")
				&& !YRCPlatformUI.equals(ctrlName, "closeBttn")
				&& !YRCPlatformUI.equals(ctrlName, "addAnotherItemBttn")
				&& !YRCPlatformUI.equals(ctrlName, "itemIdBttn")
				&& !YRCPlatformUI.equals(ctrlName, "searchBttn")
				&& !YRCPlatformUI.equals(ctrlName, "couldNotIdentifyItemBttn")){}
	}

	void setAdditionalComboBindingAttributes(YRCComboBindingData bindingdata,
			String ctrlName) {
		if (!YRCPlatformUI.equals(ctrlName, "uomCmb"))
			;
	}

	void widgetDefaultSelected(TypedEvent e, String ctrlName) {
	}

	void widgetSelected(TypedEvent e, String ctrlName) {
		Element test = ((YRCEditorInput) input).getXml();
		test.getAttribute("EnterpriseCode");

	}

	/**
	 * Every control gets SWT.NONE.
	 */
	public int getStyle(String controlName) {
		return SWT.NONE;

	}

	/**
	 * Places a notes composite for the wrongly-shipped task into the given parent, built from the
	 * editor input's XML.
	 */
	public void embedExistingScreen(Composite comp, String controlName) {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		// Fixes the notes area at 80 pixels high and lets it fill the width;
		// grabExcessVerticalSpace is false, so it does not stretch vertically.
		gridData.heightHint = 80;
		YCDNoteComposite noteCompositecomp = new YCDNoteComposite(comp, 0,
				((YRCEditorInput) input).getXml(), "YCD_TASK_WRONGLY_SHIPPED");
		// Tags the composite with the caller's control name, so it carries the same name data as
		// the other named controls on the page.
		noteCompositecomp.setData("name", controlName);
		noteCompositecomp.setLayout(new org.eclipse.swt.layout.FillLayout());
		noteCompositecomp.setLayoutData(gridData);
	}

}
