/*
 * Builds and owns the shared delivery-options composite inside the page's screen composite and
 * forwards model, refresh and behavior calls from the page behavior to it. The behavior is
 * injected through setBehavior and handed to the composite when it is created. refresh, from
 * IYRCRefreshable, reloads the composite and clears the page's dirty flag.
 */
package com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDWizardPageComposite;
import com.pelmevel.pca.ycd.rcp.tasks.common.deliveryOptions.screens.YCDChangeDeliveryOptionsPageComposite;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCRefreshable;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * Helper for YCD Exchange Entry Change Delivery Options
 */
public class YCDExchangeEntryChangeDeliveryOptionsPageHelper implements IYRCRefreshable {

	private Object input;
	private YCDExchangeEntryChangeDeliveryOptionsPage parent;
	private String formid;
	private YCDExchangeEntryChangeDeliveryOptionsPageBehavior behavior;

	/**
	 * Null until createChangeDeliveryOptions runs; setModelForPageComposite, refreshPage and
	 * getPnlDeliveryOpts all depend on it.
	 */
	public YCDChangeDeliveryOptionsPageComposite changeDeliveryOptionsPageComposite;

	public YCDExchangeEntryChangeDeliveryOptionsPageHelper(
			YCDExchangeEntryChangeDeliveryOptionsPage parent, String FORM_ID,
			Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	void setBehavior(YCDExchangeEntryChangeDeliveryOptionsPageBehavior behavior) {
		this.behavior = behavior;
	}

	void screenInitialized() {

	}

	void bindingRegistered() {
		
	}
	
	public boolean setFocus(){
		// Each time the page takes focus the header title is reset to the exchange fulfillment
		// text; the call always returns true.
		YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getString("YCD_CREATE_EXCHANGE_FULFILLMENT_OPTIONS"));
		return true;
	}
	
	/**
	 * Every control gets the default style, whatever its name.
	 */
	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	public void embedExistingScreen(Composite comp, String controlName) {
		if (YRCPlatformUI.equals(controlName, "cstm")) {
		}
	}

	public void createChangeDeliveryOptions(Object inputObject) {
		// Needs the page's cmpstScreen to exist already, as it becomes the composite's parent.
		changeDeliveryOptionsPageComposite = new YCDChangeDeliveryOptionsPageComposite(
				this.parent.cmpstScreen, SWT.NONE, inputObject);
		// Tags the composite with "cstm", the same control name embedExistingScreen tests for.
		changeDeliveryOptionsPageComposite.setData("name", "cstm");
		// Fill and grab in both directions so the composite takes all free space in the screen
		// composite.
		GridData pnlChangeDeliveryOptionslayoutData = new GridData();
		pnlChangeDeliveryOptionslayoutData.horizontalAlignment = SWT.FILL;
		pnlChangeDeliveryOptionslayoutData.verticalAlignment = SWT.FILL;
		pnlChangeDeliveryOptionslayoutData.grabExcessHorizontalSpace = true;
		pnlChangeDeliveryOptionslayoutData.grabExcessVerticalSpace = true;
		changeDeliveryOptionsPageComposite
				.setLayoutData(pnlChangeDeliveryOptionslayoutData);
		// Hands over the behavior field as it is now, which is null if setBehavior has not run
		// yet.
		changeDeliveryOptionsPageComposite.setWizardPageBehavior(behavior);
	}

	public void setModelForPageComposite(String nameSpace, Element element) {
		((IYCDWizardPageComposite) changeDeliveryOptionsPageComposite).setModel(nameSpace,
				element);
	}

	public YCDChangeDeliveryOptionsPageComposite getPnlDeliveryOpts() {
		return changeDeliveryOptionsPageComposite;
	}

	public Composite getCompositeBreadCrumbs() {
		return parent.cmpstBreadCrumb;
	}

	/**
	 * One flag enables or disables all three return entry actions together.
	 */
	public void enableReturnFields(boolean isReturnEntry) {
		YRCPlatformUI
				.enableAction(
						"com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryPreviousAction",
						isReturnEntry);
		YRCPlatformUI
				.enableAction(
						"com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryNextAction",
						isReturnEntry);
		YRCPlatformUI
				.enableAction(
						"com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryCloseAction",
						isReturnEntry);
	}

	public void createPanelForDeliveryOptions(YRCEditorInput clonedInputObject) {
		((IYCDWizardPageComposite) this.changeDeliveryOptionsPageComposite)
				.setWizardPageBehavior(behavior);
	}

	public void repaintNavigatonPanelWithoutBreadCrumbs() {

	}

	public void refreshPage() {
		
		((IYCDWizardPageComposite)changeDeliveryOptionsPageComposite).refreshComposite();
	}

	public void setAdditionalButtonBindingAttributes(
			YRCButtonBindingData prevBttnbd, String string) {

	}

	public void setAdditionalLabelBindingAttributes(
			YRCLabelBindingData lblStepsbd, String string) {

	}

	public void setFocusOnPreviousButton() {
		
	}
	
	public void refresh() {
		refreshPage();
		// Dirty is cleared after the reload so refreshed data is not taken as user edits; a
		// behavior must have been set, or this throws NullPointerException.
		behavior.setDirty(false);
	}

}
