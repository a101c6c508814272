/*
 * Provides the hooks that the notes screen's constructor calls in a fixed order: screenInitialized
 * after the widgets are built, bindingRegistered after the bindings, and setBehavior last.
 * setBehavior stores the behavior and moves focus to the first editable field in cmpstMain. The
 * binding hooks leave their binding data unchanged.
 */
package com.pelmevel.pca.ycd.rcp.tasks.priceMatch.screens;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;

public class YCDPriceMatchNotesHelper 
{
	private Object input;
	private YCDPriceMatchNotes parent;
	private String formid;
	private YCDPriceMatchNotesBehavior behavior;

	public YCDPriceMatchNotesHelper(YCDPriceMatchNotes parent, String FORM_ID,
			Object input)
	{
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;;
	}


	void setBehavior(YCDPriceMatchNotesBehavior behavior)
	{
		this.behavior = behavior;
		YCDUIUtils.setFocusOnFirstEditableField(parent.cmpstMain);

	}

	void screenInitialized()
	{

	}

	void bindingRegistered()
	{

	}

	/**
	 * Returns true without moving focus, and the screen's setFocus passes this value on.
	 */
	public boolean setFocus()
	{
		return true;
	}

	public void setFocus(Control ctrl)
	{
		// A Table gets its first row selected before it takes focus. A null ctrl passes this check
		// and then throws at setFocus.
		if (ctrl instanceof Table)
		{
			((Table) ctrl).setSelection(0);
		}
		ctrl.setFocus();

	}

	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata, String ctrlName)
	{
		if(YRCPlatformUI.equals(ctrlName,"txtInformation"))
		{
		}
		else if(YRCPlatformUI.equals(ctrlName,"txtPriceMatchNotes"))
		{
		}
		else
		{
		}
	}

	/**
	 * Every control name gets SWT.NONE.
	 */
	public int getStyle(String controlName)
	{
		return SWT.NONE;
	}

	public void embedExistingScreen(Composite comp, String controlName)
	{
	}

	public void setAdditionalButtonBindingAttributes(
			YRCButtonBindingData bttnConfirmbd, String ctrlName) {
		
	}


	public void setAdditionalLabelBindingAttributes(
			YRCLabelBindingData txtInformationbd, String ctrlName) {
		
	}

}
