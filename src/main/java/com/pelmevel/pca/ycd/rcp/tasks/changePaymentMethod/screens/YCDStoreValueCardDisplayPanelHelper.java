/*
 * Serves as the panel's hook object: it keeps the panel, form id, input and behavior, and the
 * panel calls it while constructing itself. screenInitialized and bindingRegistered do nothing,
 * the binding-attribute hooks test control names but add nothing, setFocus reports true, and
 * getStyle returns SWT.NONE for any name.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.screens;

import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class YCDStoreValueCardDisplayPanelHelper
{
	private Object input;
	private YCDStoreValueCardDisplayPanel parent;
	private String formid;
	private YCDStoreValueCardDisplayPanelBehavior behavior;

	public YCDStoreValueCardDisplayPanelHelper(YCDStoreValueCardDisplayPanel parent, String FORM_ID, Object input)
	{
		this.parent = parent;
		formid = FORM_ID;
		this.input = input;
	}

	/**
	 * Called only at the end of the panel constructor, so behavior is still null during
	 * screenInitialized and bindingRegistered.
	 */
	void setBehavior(YCDStoreValueCardDisplayPanelBehavior behavior)
	{
		this.behavior = behavior;
	}

	void screenInitialized()
	{

	}

	void bindingRegistered()
	{

	}

	public boolean setFocus()
	{
		return true;
	}

	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata, String ctrlName)
	{
		// The panel calls only the label variant, so this text-binding hook is not reached from
		// the panel.
		if (YRCPlatformUI.equals(ctrlName, "txtStoreValueCardNo") || YRCPlatformUI.equals(ctrlName, "txtFundsAvailable"))
		{

		}
	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName)
	{
		// Only the two caption names match; the value-label names the panel also passes fall
		// outside the condition.
		if (YRCPlatformUI.equals(ctrlName, "lblStoreValueCardNo") || YRCPlatformUI.equals(ctrlName, "lblFundsAvailable"))
		{

		}
	}

	public int getStyle(String controlName)
	{
		return SWT.NONE;
	}

	public void embedExistingScreen(Composite comp, String controlName)
	{
	}
}
