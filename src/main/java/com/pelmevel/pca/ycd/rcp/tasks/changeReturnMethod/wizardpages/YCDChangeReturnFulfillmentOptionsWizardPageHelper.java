/*
 * Creates the delivery-options composite embedded in the change-fulfillment page and forwards the
 * page behavior's calls to it. embedExistingScreen has to run with the control name
 * pnlChangeDeliveryOptions before the forwarding methods, because only it assigns the composite
 * they cast and call. setBehavior has to run before createPanelForDeliveryOptions so that the
 * composite receives the behavior. refresh reloads the composite and then marks the page clean.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeReturnMethod.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDWizardPageComposite;
import com.pelmevel.pca.ycd.rcp.tasks.common.deliveryOptions.screens.YCDChangeDeliveryOptionsPageComposite;
import com.pelmevel.pca.ycd.rcp.tasks.common.deliveryOptions.screens.YCDChangeDeliveryOptionsPageCompositeBehavior;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCRefreshable;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDChangeReturnFulfillmentOptionsWizardPageHelper implements
		IYRCRefreshable {

	private Object  											input;

	private YCDChangeReturnFulfillmentOptionsWizardPage 		parent;

	private String 												formid;

	private YCDChangeReturnFulfillmentOptionsWizardPageBehavior 	behavior;

	private YCDChangeDeliveryOptionsPageComposite   			changeDeliveryOptionsPageComposite;

	public YCDChangeReturnFulfillmentOptionsWizardPageHelper(
			YCDChangeReturnFulfillmentOptionsWizardPage parent, String FORM_ID, Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	void setBehavior(YCDChangeReturnFulfillmentOptionsWizardPageBehavior behavior) {
		this.behavior = behavior;
	}
	
	void screenInitialized() {
	}

	void bindingRegistered() {
	}
	
	/**
	 * Sets the header title each time the page takes focus and always reports success.
	 */
	public boolean setFocus() {
		YCDHeaderUtil
		.setHeaderTitle( YRCPlatformUI
				.getString( "TITLE_CHANGE_FULFILLMENT_OPTIONS" ) );
		
		return true;
	}

	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	/*
	 * Embeds the delivery options panel for the matching control name.
	 */
	
	public void embedExistingScreen(Composite comp, String controlName) {

		// Only this control name creates the composite; any other name leaves the field as it was,
		// which is null if it was never created.
		if ((YRCPlatformUI.equals(controlName, "pnlChangeDeliveryOptions"))) {
			changeDeliveryOptionsPageComposite = new YCDChangeDeliveryOptionsPageComposite(
					comp, SWT.NONE, input);
			changeDeliveryOptionsPageComposite.setData("name", controlName);
			
			// Fill alignment and grabbing spare space in both directions let the panel stretch
			// over the whole parent area.
			GridData pnlChangeDeliveryOptionslayoutData = new GridData();
			pnlChangeDeliveryOptionslayoutData.horizontalAlignment = GridData.FILL;
			pnlChangeDeliveryOptionslayoutData.verticalAlignment = GridData.FILL;
			pnlChangeDeliveryOptionslayoutData.grabExcessHorizontalSpace = true;
			pnlChangeDeliveryOptionslayoutData.grabExcessVerticalSpace = true;
			changeDeliveryOptionsPageComposite
					.setLayoutData(pnlChangeDeliveryOptionslayoutData);
		}

	}


	/**
	 * Wires the page behavior into the composite before initializing it with the cloned input,
	 * which may be null when initPage matched neither input branch.
	 */
	public void createPanelForDeliveryOptions(YRCEditorInput clonedInputObject){
		((IYCDWizardPageComposite)(changeDeliveryOptionsPageComposite)).setWizardPageBehavior(behavior);
		((YCDChangeDeliveryOptionsPageCompositeBehavior) changeDeliveryOptionsPageComposite.getPageBehavior()).initPage(clonedInputObject);
	}

	public void setModelForPageComposite(String nameSpace, Element element) {
		((IYCDWizardPageComposite)(changeDeliveryOptionsPageComposite)).setModel(nameSpace, element);
	}

	public YCDChangeDeliveryOptionsPageComposite getPnlDeliveryOpts(){

		return changeDeliveryOptionsPageComposite;

	}

	public Composite getCompositeBreadCrumbs(){
		// Always null; the page behavior passes this value to the navigation painters.
		return null;
	}

	/**
	 * The same flag enables or disables all three return-entry actions together.
	 */
	public void enableReturnFields(boolean isReturnEntry){
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryPreviousAction", isReturnEntry);
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryNextAction", isReturnEntry);
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryCloseAction", isReturnEntry);
	}

	public void repaintNavigatonPanelWithoutBreadCrumbs(){

	}

	public void refreshPage(){
		((IYCDWizardPageComposite) changeDeliveryOptionsPageComposite).refreshComposite();
	}
    
    public void setFocusOnNextButton(){
		
	}
	
	public void setFocusOnPreviousButton(){
		
	}
	
	public void setAdditionalButtonBindingAttributes(YRCButtonBindingData bttnPreviosbd, String attributeName){
		
	
	}
	
	public YCDChangeDeliveryOptionsPageComposite changeDeliveryOptionsPageComposite(){		
		return changeDeliveryOptionsPageComposite; 		
	}
	
	public void refresh() {
		refreshPage();	
		// The page is cleared after the reload so that refreshed data does not count as an edit;
		// this needs setBehavior to have run first.
		behavior.setDirty(false);
	}
}
