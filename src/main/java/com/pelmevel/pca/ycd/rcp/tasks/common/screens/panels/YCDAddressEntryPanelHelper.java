/*
 * Holds the event and binding hooks for the address entry panel and forwards work to the behavior
 * supplied by setBehavior, which must be set before focusLost or widgetSelected can run. On focus
 * loss it keeps the paired country and state combos and text fields in sync, and a changed country
 * triggers a new state lookup and clears both state fields. The use-shipping-address checkbox
 * toggles copying of the shipping panel's model. Most binding and lifecycle hooks are empty.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class YCDAddressEntryPanelHelper {

	private Object input;
	private Composite parent;
	private String formid;
	private YCDAddressEntryPanelBehavior behavior;
	/**
	 * Holds the last country value acted on; it starts empty, so the first non-empty combo value
	 * counts as a change.
	 */
	private String currentCountry="";

	public YCDAddressEntryPanelHelper(Composite parent, String FORM_ID,
			Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	void setBehavior(YCDAddressEntryPanelBehavior behavior) {
		this.behavior = behavior;
	}

	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata,
			String ctrlName) {
	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
			String ctrlName) {
	}

	void setAdditionalComboBindingAttributes(YRCComboBindingData bindingdata,
			String ctrlName) {
	}

	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata,
			String ctrlName) {
	}

	void paintControl(TypedEvent e, String ctrlName) {
	
		// Only the panel itself, named "this", gets custom painting.
		if(YRCPlatformUI.equals(ctrlName, "this")){ 
			YCDScreenPanelUtils.paintControl((PaintEvent)e); }
		 
	}

	void focusGained(TypedEvent e, String ctrlName) {
	}

	void focusLost(TypedEvent e, String ctrlName) {
		// Focus loss on the panel body itself is ignored; only the fields are handled
		if(!YRCPlatformUI.equals("pnlAddressBody", ctrlName)) { 
			String value = behavior.getFieldValue(ctrlName);
			// Empty values are ignored, so clearing one field does not clear its paired field.
			if (!YRCPlatformUI.isVoid(value)) {
				if(YRCPlatformUI.equals(ctrlName,"cmbCountry"))
				{
					// For example, leaving cmbCountry holding the same value twice updates things
					// only the first time; the second exit finds currentCountry equal and does
					// nothing.
					if(!YRCPlatformUI.equals(currentCountry,value))
					{
						behavior.setFieldValue("txtCountry", value);
						// States are requested for the new country and then both state fields are
						// cleared, so a state picked for the old country is not kept.
						behavior.getStateData();
						behavior.setFieldValue("cmbState", "");
						behavior.setFieldValue("txtState", "");
						currentCountry=value;
					}
				} else if(YRCPlatformUI.equals(ctrlName,"txtState"))
					behavior.setFieldValue("cmbState", value);
				else if(YRCPlatformUI.equals(ctrlName,"cmbState"))
					behavior.setFieldValue("txtState", value);
				else if(YRCPlatformUI.equals(ctrlName,"txtCountry"))
					behavior.setFieldValue("cmbCountry", value);
			}
		}
	}

	void widgetSelected(TypedEvent e, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "bttnUseShippingAddress")) {
			// The checkbox's new selection is passed on; true copies the shipping address, while
			// false leaves the fields unchanged.
			behavior.copyModel(((Button) e.widget).getSelection());
		}
	}

	void widgetDefaultSelected(TypedEvent e, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "bttnUseShippingAddress")) {
		}
	}

	void bindingRegistered() {
	}

	void screenInitialized() {
	}

	public boolean setFocus() {
		// Returns false, so this helper never reports that it took focus.
		return false;
	}
}
