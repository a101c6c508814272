/*
 * Holds the customer credentials screen's parent, form id, input and behavior, and supplies the
 * binding and style answers the screen asks for. Most hooks are empty: focus requests always
 * report true, every control gets the SWT.NONE style, and the only table link provider, for
 * tblButtonHolder, returns no theme and ignores selection.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.customerCredentials;

import org.eclipse.swt.SWT;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;

import org.eclipse.swt.widgets.Composite;

public class YCDDisplayCustomerCredentialsHelper {
	private Object input;
	private YCDDisplayCustomerCredentials parent;
	private String formid;
	private YCDDisplayCustomerCredentialsBehavior behavior;

	public YCDDisplayCustomerCredentialsHelper(YCDDisplayCustomerCredentials parent,
			String FORM_ID, Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	/**
	 * The behavior is not passed to the constructor, so it stays null until this package-private
	 * setter runs.
	 */
	void setBehavior(YCDDisplayCustomerCredentialsBehavior behavior) {
		this.behavior = behavior;
	}
	void screenInitialized() {
	}

	void bindingRegistered() {
	}

	/** @return boolean */
	public boolean setFocus() {
	return true;
	}

	/**
	 * Only tblButtonHolder gets a link provider; every other control is given a null provider.
	 */
	void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata,
			String ctrlName) {
		IYRCTableLinkProvider linkProvider = null;
		if (YRCPlatformUI.equals(ctrlName, "tblButtonHolder")) {

			linkProvider = new IYRCTableLinkProvider() {

				// Every column, including column 0, returns no link theme.
				public String getLinkTheme(Object element, int columnIndex) {
					if (columnIndex == 0) {
						return null;
					}
					return null;
				}

				public void linkSelected(Object element, int columnIndex) {
				}

			};

		}
		bindingdata.setLinkProvider(linkProvider);
	}

	/**
	 * SWT.NONE adds no style bits, so every control keeps its default look whatever name is
	 * passed.
	 */
	public int getStyle(String controlName) {
		return SWT.NONE;

	}

	public void embedExistingScreen(Composite comp, String controlName) {


	}

	public void setAdditionalLinkBindingAttributes(
			YRCLinkBindingData lnkCredentialsbd, String ctrlName) {

	}
}
