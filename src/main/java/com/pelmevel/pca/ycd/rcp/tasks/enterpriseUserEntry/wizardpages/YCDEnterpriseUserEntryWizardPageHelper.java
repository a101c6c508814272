package com.pelmevel.pca.ycd.rcp.tasks.enterpriseUserEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels.YCDAddressPanel;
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

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
  * Helper class for the wizard page.
  */
public class YCDEnterpriseUserEntryWizardPageHelper {

	/** Input object the page was opened with */
	private Object input;

	/** Parent page for which this is a helper */
	private YCDEnterpriseUserEntryWizardPage parent;
	
	/** Form Id for the page */
	private String formid;

	/** Behavior associated with the page */
	private YCDEnterpriseUserEntryWizardPageBehavior behavior;

	/**
	 * The behavior is set later through setBehavior; methods using it fail until then.
	 */
	public YCDEnterpriseUserEntryWizardPageHelper(
		YCDEnterpriseUserEntryWizardPage parent, String FORM_ID, Object input) {
		
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	/**
	 * Reference to the behavior object, for the ability to callback
	 * @param behavior
	 */
	void setBehavior(YCDEnterpriseUserEntryWizardPageBehavior behavior) {
		this.behavior = behavior;
	}

	/**
	 * Called when screen has been initialized completely
	 * (body in this panel has also been initialized) 
	 */
	void screenInitialized() {
	}

	/**
	 * Called when all the bindings on this page have been registered
	 */
	void bindingRegistered() {
		
	}

	/**
	 * Returns the title of the page
	 */
	private String getTitle() {
		// The title switches between the manage and the plain entry text depending on whether this
		// is a modification task.
		if (behavior.isModificationTask())
			return YRCPlatformUI.getString("TITLE_ENTERPRISE_USER_MANAGE_ENTRY");
		return YRCPlatformUI.getString("TITLE_ENTERPRISE_USER_ENTRY");
	}
	
	/**
	 * Sets focus to the first editable control on the form
	 */
	public boolean setFocus() {
		// Set the title of the page
		YCDHeaderUtil.setHeaderTitle(getTitle()); 

		// Set focus asynchronously on the UI thread, so that the controls 
		// on screen have received their bindings and the utility method 
		// (below) finds the right first editable control 
		parent.getDisplay().asyncExec(new Runnable() {
			// Runs later on the UI thread, after the bindings are in place, so the first editable
			// field can be found.
			public void run() {
				YCDUIUtils.setFocusOnFirstEditableField(parent.pnlRoot);
				return;
			}
		});
		return true;
	}
	
	/**
	 * Used to add additional attributes to the text binding tags. This is
	 * useful to make some of the inputs as readonly etc
	 */
	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata, String ctrlName) {
	}
	
	/**
	 * Used to add additional attributes to the label binding tags.
	 */
	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName) {
	}

	/**
	 * Used to add additional attributes to the button binding tags
	 */
	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata, String ctrlName) {
	}

	/**
	 * Used to add additional attributes to the combo binding tags
	 */
	void setAdditionalComboBindingAttributes(YRCComboBindingData bindingdata, String ctrlName) {
	}

	/**
	 * Used to add additional attributes to the table binding tags
	 */
	void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata, String ctrlName) {
		//If Table is User Groups table then set the binding accordingly
		if (YRCPlatformUI.equals(ctrlName, "tblUserGroups")) {
 
			// The user groups table needs a cell modifier and key navigation so the checkbox
			// column can be toggled from the keyboard.
			bindingdata.setCellModifierRequired(true);
			bindingdata.setKeyNavigationRequired(true);
			bindingdata.setImageProvider(new IYRCTableImageProvider() {

				public String getImageThemeForColumn(Object element, int columnIndex) {
					// Only column 0 shows a checkbox image, chosen from the row's Checked
					// attribute; other columns get an empty theme.
					if(columnIndex == 0)
					{
						String sAlreadyChecked = ((Element)element).getAttribute("Checked");
						Element checked =  (Element)element;

						return YCDCustomerUtils.getCheckBoxImage(checked, sAlreadyChecked);
					}
					
					return "";
				}
			});
		
			// Toggles the Checked attribute of a row when its checkbox column is modified
			bindingdata.setCellModifier(new IYRCCellModifier(){
				@Override
				protected int allowModifiedValue(String colName, String value,Element modelObject) {
					return 0;
				}

				@Override
				public Object getValue(Object modelObject, String colName) {
					return super.getValue(modelObject, colName);
				}

				@Override
				protected boolean allowModify(String colName, String value, Element modelObject) {
					// Only the Checked column is editable; every other column rejects changes.
					if (colName.equals("@Checked")) 
					{
						return true;
					}
					return false; 
				}
				
				@Override
				protected String getModifiedValue(String colName,String value, Element modelObject) {
					// Flips the row in place: empty or "N" becomes "Y", anything else becomes "N".
					// The returned value is the one passed in, not the new flag.
					if(colName.equals("@Checked") && (YRCPlatformUI.isVoid(modelObject.getAttribute("Checked")) || modelObject.getAttribute("Checked").equals("N")))
					{
						modelObject.setAttribute("Checked","Y");
					}
					else if(colName.equals("@Checked"))
					{
						modelObject.setAttribute("Checked","N");
					}
					return value;
				}
			});
		}
	}

	/**
	 * Used to handle paint event on controls for customized drawing
	 */
	void paintControl(final PaintEvent e, final String ctrlName) {
		YCDScreenPanelUtils.paintControl(e);
	}

	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	/**
	 * Used to handle focus lost event for text controls that have a vertical
	 * event binding
	 */
	void focusLost(final TypedEvent e, final String ctrlName) {
		// Leaving the email field merges the entered email through the behavior.
		if (YRCPlatformUI.equals(ctrlName, "YCDEnterpriseUserEntryWizardPagetxtEmailID")) {
			behavior.mergeEmail();
		}
	}
	
	/**
	 * Used for controls that cater to vertical events and are based on 
	 * a SELECT event
	 */
	void widgetDefaultSelected(final TypedEvent e, final String ctrlName) {
		// Define the organization corresponding to the selected entry
		if (ctrlName.equals("YCDEnterpriseUserEntryWizardPagecmbEnterpriseCode"))
			behavior.defineOrganization();
	}
	
	/**
	 * Used for controls that cater to vertical events and are based on 
	 * a SELECT event
	 */
	void widgetSelected(final TypedEvent e, final String ctrlName) {
		// Define the organization corresponding to the selected entry
		if (ctrlName.equals("YCDEnterpriseUserEntryWizardPagecmbEnterpriseCode"))
			behavior.defineOrganization();
	}
	
	/**
	 * Returns the contact address panel contained in the page
	 */
	public YCDAddressPanel getContactAddressPanel()
	{
		// Null until embedExistingScreen has created the contact panel.
		return YCDEnterpriseUserEntryWizardPageContactAddresscstm;
	}
	
	public YCDAddressPanel getBillingAddressPanel()
	{
		return YCDEnterpriseUserEntryWizardPageBillingAddresscstm;
	}

	/**
	 * Used to embed the custom address panels on screen during 
	 * screen creation
	 */
	private YCDAddressPanel YCDEnterpriseUserEntryWizardPageContactAddresscstm;
	private YCDAddressPanel YCDEnterpriseUserEntryWizardPageBillingAddresscstm;
	/**
	 * Builds one address panel per named placeholder, each filling its cell and taking extra
	 * horizontal space; any other control name creates nothing.
	 */
	public void embedExistingScreen(Composite comp, String controlName) {
	if (YRCPlatformUI.equals(controlName, "YCDEnterpriseUserEntryWizardPageContactAddresscstm")) {
		// Both panels are set up the same way and differ only in name and address label.
		YCDEnterpriseUserEntryWizardPageContactAddresscstm = new YCDAddressPanel(comp, SWT.NONE);
		YCDEnterpriseUserEntryWizardPageContactAddresscstm.setData("name", controlName);
		YCDEnterpriseUserEntryWizardPageContactAddresscstm.getBehavior().setAddressLabel("Contact_Address");
		YCDEnterpriseUserEntryWizardPageContactAddresscstm.getBehavior().showEditAddressLink(true);
		YCDEnterpriseUserEntryWizardPageContactAddresscstm.getBehavior().showName(true);
		GridData YCDEnterpriseUserEntryWizardPageContactAddresscstmlayoutData = new GridData();
		YCDEnterpriseUserEntryWizardPageContactAddresscstmlayoutData.horizontalAlignment = GridData.FILL;
		YCDEnterpriseUserEntryWizardPageContactAddresscstmlayoutData.verticalAlignment = GridData.FILL;
		YCDEnterpriseUserEntryWizardPageContactAddresscstmlayoutData.grabExcessHorizontalSpace = true;
		YCDEnterpriseUserEntryWizardPageContactAddresscstm.setLayoutData(YCDEnterpriseUserEntryWizardPageContactAddresscstmlayoutData);
	}
	else if (YRCPlatformUI.equals(controlName, "YCDEnterpriseUserEntryWizardPageBillingAddresscstm")) {
		YCDEnterpriseUserEntryWizardPageBillingAddresscstm = new YCDAddressPanel(comp, SWT.NONE);
		YCDEnterpriseUserEntryWizardPageBillingAddresscstm.setData("name", controlName);
		YCDEnterpriseUserEntryWizardPageBillingAddresscstm.getBehavior().setAddressLabel("Billing_Address");
		YCDEnterpriseUserEntryWizardPageBillingAddresscstm.getBehavior().showEditAddressLink(true);
		YCDEnterpriseUserEntryWizardPageBillingAddresscstm.getBehavior().showName(true);
		GridData YCDEnterpriseUserEntryWizardPageBillingAddresscstmlayoutData = new GridData();
		YCDEnterpriseUserEntryWizardPageBillingAddresscstmlayoutData.horizontalAlignment = GridData.FILL;
		YCDEnterpriseUserEntryWizardPageBillingAddresscstmlayoutData.verticalAlignment = GridData.FILL;
		YCDEnterpriseUserEntryWizardPageBillingAddresscstmlayoutData.grabExcessHorizontalSpace = true;
		YCDEnterpriseUserEntryWizardPageBillingAddresscstm.setLayoutData(YCDEnterpriseUserEntryWizardPageBillingAddresscstmlayoutData);
	}
}
}
