/*
 * Customizes the customer contact entry page: when the page gains focus it sets the header title
 * and moves focus to the first editable field, it gives the user groups table a checkbox column
 * that can be toggled, and it passes paint events for certain holder panels to a shared painter.
 * The title comes from the wizard behavior, which is reached through the page behavior, so
 * setBehavior must run before setFocus. The isNewContact flag, set from outside, chooses between
 * the entry title and the modification title. The other hooks are empty or return defaults.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerContactEntry.wizardpages;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.ycd.rcp.tasks.customerContactEntry.wizards.YCDCustomerContactEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCCellModifier;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDCustomerContactEntryWizardPageHelper {

	private Object input;
	private YCDCustomerContactEntryWizardPage parent;
	private String formid;
	private YCDCustomerContactEntryWizardPageBehavior behavior;	
	/**
	 * Defaults to false, so the modification title is shown unless setNewContact(true) is called
	 * before the page gains focus.
	 */
	private boolean isNewContact = false;

	public YCDCustomerContactEntryWizardPageHelper(YCDCustomerContactEntryWizardPage myParent, String FORM_ID, Object input) {
		this.parent = myParent; 
		this.formid = FORM_ID;
		this.input = input;	
	}
		
	void setBehavior(YCDCustomerContactEntryWizardPageBehavior behavior) {
		this.behavior = behavior;
	}

	void screenInitialized() {
	}

	void bindingRegistered() {
	}

	public boolean isNewContact() {
		return isNewContact;
	}

	public void setNewContact(boolean isNewContact) {
		this.isNewContact = isNewContact;
	}

	public boolean setFocus() {
		// getTitle returns null in popup mode, so in a popup the header title is left as it is and
		// only the focus moves.
		if(!YRCPlatformUI.isVoid(getTitle())) {
			YCDHeaderUtil.setHeaderTitle(getTitle());
		}		
		YCDUIUtils.setFocusOnFirstEditableField(parent.pnlRoot);
		return true;
	}
	
	private String getTitle() {
		// Needs behavior to be set and its wizard behavior to be a
		// YCDCustomerContactEntryWizardBehavior; otherwise this fails with a null pointer or a bad
		// cast.
		if(!((YCDCustomerContactEntryWizardBehavior)behavior.getWizBehavior()).getPopupMode()){
			if(isNewContact()) {
				return YRCPlatformUI.getString("TITLE_CUSTOMER_CONTACT_ENTRY");
			}
			else {
				return YRCPlatformUI.getString("TITLE_CUSTOMER_CONTACT_MODIFICATION");
			}
		}
		return null;		
	}

	void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata,
			String ctrlName) {
		// Only the tblUserGroups table gets the editable checkbox column; every other table keeps
		// its default binding.
		if (YRCPlatformUI.equals(ctrlName, "tblUserGroups")) {
			bindingdata.setCellModifierRequired(true);
			bindingdata.setKeyNavigationRequired(true);
			bindingdata.setImageProvider(new IYRCTableImageProvider() {
				public String getImageThemeForColumn(Object element, int columnIndex) {
					// Column 0 shows a checkbox image chosen from the row's Checked attribute; the
					// other columns get an empty image theme.
					if (columnIndex == 0) {
						Element checked = (Element) element;
						String sAlreadyChecked = checked.getAttribute("Checked");
						return YCDCustomerUtils.getCheckBoxImage(checked, sAlreadyChecked);
					}
					return "";
				}
			});
			
			bindingdata.setCellModifier(new IYRCCellModifier(){
				protected int allowModifiedValue(String property, String value, final Element element) {
					return 0;
				}
				public Object getValue(Object object, String property) {
					return super.getValue(object, property);
				}
				protected boolean allowModify(String property, String value, final Element element) {
					//since we can toggle the checked check box, we will return true
					if (property.equals("@Checked")) {
						return true;
					}
					return false;
				}
				@Override
				protected String getModifiedValue(String property, String value,
						Element element) {
					//here we will toggle the value of Checked attribute
					if (property.equals("@Checked")) {
						// Toggles the flag instead of taking the edited value: a missing or N
						// value becomes Y, and anything else, Y included, becomes N. The row
						// element is changed in place, and the incoming value is returned
						// unchanged.
						if ((YRCPlatformUI.isVoid(element.getAttribute("Checked"))||element.getAttribute("Checked").equals("N"))
								&& property.equals("@Checked"))
							element.setAttribute("Checked", "Y");
						else {
							element.setAttribute("Checked", "N");
						}
					}
					return value;
				}
			});
		}
	}

	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata,
			String ctrlName) {
	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
			String ctrlName) {
	}

	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata,
			String ctrlName) {		
	}

	void setAdditionalComboBindingAttributes(YRCComboBindingData bindingdata,
			String ctrlName) {
	}

	void paintControl(TypedEvent e, String ctrlName) {		
		// Only these holder panels use the shared panel painting. The event is cast to PaintEvent,
		// so callers must pass a paint event for these names.
		if (YRCPlatformUI.equals(ctrlName, "pnlCustomerAccountHolder")
				|| YRCPlatformUI.equals(ctrlName, "pnlCustomerContactHolder")
				|| YRCPlatformUI.equals(ctrlName, "pnlPersonalInfoHolder")
				|| YRCPlatformUI.equals(ctrlName, "pnlContactSpendingHolder")
				|| YRCPlatformUI.equals(ctrlName, "YCDBusinessContactpnlUserHolder")				
				|| YRCPlatformUI.equals(ctrlName, "pnlUserHolder")					
				) {			
			YCDScreenPanelUtils.paintControl((PaintEvent)e);
		}
	}

	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	public void embedExistingScreen(Composite comp, String controlName) {
		
	}	
}
