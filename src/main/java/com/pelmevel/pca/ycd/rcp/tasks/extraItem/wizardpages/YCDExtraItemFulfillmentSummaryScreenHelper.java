/*
 * Embeds a YCDFulfillmentSummaryScreen into the extra-item fulfillment summary page and manages
 * the page's title and Next button. The parent screen constructs this helper with its input and
 * calls embedExistingScreen while building its controls; setBehavior supplies the behavior
 * afterwards. setFocus builds the header title from the input's task name. refresh disables Next
 * through the behavior and then asks the embedded summary screen's behavior to refresh its page.
 */
package com.pelmevel.pca.ycd.rcp.tasks.extraItem.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens.YCDFulfillmentSummaryScreen;
import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens.YCDFulfillmentSummaryScreenBehavior;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * Helper for the screen with FormId com.pelmevel.pca.ycd.rcp.tasks.extraItem.wizardpages.YCDExtraItemFulfillmentSummaryScreen.
 * 'screenInitialized()' is called once all the YRC components are initialised.
 * 'bindingRegistered()' is called once all the YRC component bindings are registered.
 * 'getStyle()' supplies run time styles for controls on the screen.
 */
public class YCDExtraItemFulfillmentSummaryScreenHelper {

	/**
	 * Editor input from the parent screen; every use casts it to YRCEditorInput, so any value that
	 * is not void must be one.
	 */
	private Object input;
	private YCDExtraItemFulfillmentSummaryScreen parent;
	private String formid;
	private YCDExtraItemFulfillmentSummaryScreenBehavior behavior;

	public YCDExtraItemFulfillmentSummaryScreenHelper(YCDExtraItemFulfillmentSummaryScreen parent, String FORM_ID, Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	/**
	 * Set YCDExtraItemFulfillmentSummaryScreenBehavior Object.This Behavior Object is accesible in helper through 'behavior'.
	 */
	void setBehavior(YCDExtraItemFulfillmentSummaryScreenBehavior behavior) {
		this.behavior = behavior;
	}

	void screenInitialized() {
	}

	void bindingRegistered() {
	}

	/**
	 * Picks a task label from the input's task name and formats it together with the
	 * fulfillment-summary title into "Header_Title". For example, YCD_TASK_WRONGLY_SHIPPED yields
	 * the "Report_Wrong_Item" label. A void input or any other task name uses the same
	 * "Report_Extra_Items" label as the YCD_TASK_EXTRA_ITEM_SHIPPED branch. The method always
	 * returns true.
	 */
	public boolean setFocus() {

		if(!YRCPlatformUI.isVoid(this.input) && YRCPlatformUI.equals(((YRCEditorInput)this.input).getTaskName(), "YCD_TASK_MISCELLANEOUS_MISPICK")){		

			YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getFormattedString("Header_Title", 
					new String[]{YRCPlatformUI.getString("YCD_TASK_MISCELLANEOUS_MISPICK"),
							YRCPlatformUI.getString("Title_Fulfillment_Summary")}));		

		}else if(!YRCPlatformUI.isVoid(this.input) && YRCPlatformUI.equals(((YRCEditorInput)this.input).getTaskName(), "YCD_TASK_EXTRA_ITEM_SHIPPED")){		
			YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getFormattedString("Header_Title", 
					new String[]{YRCPlatformUI.getString("Report_Extra_Items"),
							YRCPlatformUI.getString("Title_Fulfillment_Summary")}));		

		}else if(!YRCPlatformUI.isVoid(this.input) && YRCPlatformUI.equals(((YRCEditorInput)this.input).getTaskName(), "YCD_TASK_WRONGLY_SHIPPED")){ 

			YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getFormattedString("Header_Title", 
					new String[]{YRCPlatformUI.getString("Report_Wrong_Item"),
							YRCPlatformUI.getString("Title_Fulfillment_Summary")}));		

		}else{					
			YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getFormattedString("Header_Title", 
					new String[]{YRCPlatformUI.getString("Report_Extra_Items"),
							YRCPlatformUI.getString("Title_Fulfillment_Summary")}));		

		}

		return true;
	}

	/**
	 * Every control gets SWT.NONE, whatever its name.
	 */
	public int getStyle(String controlName){
		return SWT.NONE;
	}

	/**
	 * Only the control named "YCDExtraItemWizardcstm" is built; any other name leaves the
	 * composite empty.
	 */
	public void embedExistingScreen(Composite comp, String controlName){
		if (YRCPlatformUI.equals(controlName, "YCDExtraItemWizardcstm")) {
			GridData gridData41 = new GridData();
			gridData41.horizontalAlignment = SWT.FILL;
			gridData41.verticalAlignment = SWT.FILL;
			gridData41.grabExcessHorizontalSpace = true;
			gridData41.grabExcessVerticalSpace = true;
			gridData41.heightHint = 80;
			GridLayout gridLayout41 = new GridLayout();
			gridLayout41.marginBottom = 0;
			gridLayout41.marginHeight = 0;
			gridLayout41.marginLeft = 0;
			gridLayout41.marginRight = 0;
			gridLayout41.marginTop = 0;
			gridLayout41.marginWidth = 0;
			// The embedded screen gets its own input, built from the same input element, keyed on
			// "OrderHeaderKey" and carrying the same task name, so the input object must be an
			// Element.
			YRCEditorInput newInput = new YRCEditorInput((Element)((YRCEditorInput)this.input).getInputObject(), null, new String[]{"OrderHeaderKey"}, ((YRCEditorInput)this.input).getTaskName());
			parent.YCDExtraItemWizardcstm = new YCDFulfillmentSummaryScreen(comp, SWT.NONE, newInput);
			parent.YCDExtraItemWizardcstm.setData("name", controlName);
			parent.YCDExtraItemWizardcstm.setLayout(gridLayout41);
			parent.YCDExtraItemWizardcstm.setLayoutData(gridData41);
		}	
	}

	public void setAdditionalButtonBindingAttributes(YRCButtonBindingData bttnPrevbd, String controlName){
	}
	
	

	/**
	 * Turns off both the button and its action; the action id is read from the binding stored
	 * under "YRCButtonBindingDefination", so this must run after the parent has bound its buttons.
	 */
	public void disableNext() {
		parent.bttnNext.setEnabled(false);
		YRCPlatformUI.enableAction(((YRCButtonBindingData)parent.bttnNext.getData("YRCButtonBindingDefination")).getActionId(),false);
		
	}

	public void setFocusOnNext() {
		parent.bttnNext.setFocus();
		
	}

	/**
	 * Needs setBehavior to have run and embedExistingScreen to have created the summary screen;
	 * otherwise a NullPointerException follows.
	 */
	public void refresh() {
		behavior.disableNext();
		YCDFulfillmentSummaryScreenBehavior fulfillmentSummaryBehavior = ((YCDFulfillmentSummaryScreen)parent.YCDExtraItemWizardcstm).getBehavior();
		fulfillmentSummaryBehavior.refreshPage();
	}
}
