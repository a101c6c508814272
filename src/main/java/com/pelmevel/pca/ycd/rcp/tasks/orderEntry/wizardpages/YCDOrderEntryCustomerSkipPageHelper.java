package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDCustomerSearchPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

/**
 * 
 * Helper class for YCDOrderEntryCustomerSkipPage
 * 
 */
public class YCDOrderEntryCustomerSkipPageHelper {
	/**
	 * Input object of the page.
	 */
	private Object input;

	/**
	 * Reference to the page on which we are working.
	 * 
	 */
	private YCDOrderEntryCustomerSkipPage parent;

	private String formid;

	/**
	 * 
	 * Behavior class associated with this helper class
	 * 
	 */
	private YCDOrderEntryCustomerSkipPageBehavior behavior;

	/**
	 * Constructor for YCDOrderEntryCustomerSkipPageHelper
	 * 
	 * @param parent
	 */
	public YCDOrderEntryCustomerSkipPageHelper(
			final YCDOrderEntryCustomerSkipPage parent, final String FORM_ID,
			final Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	void setBehavior(final YCDOrderEntryCustomerSkipPageBehavior behavior) {
		this.behavior = behavior;
	}

	/**
	 * Called after initialization of the screen. Override if required.
	 */
	void screenInitialized() {
	}

	/**
	 * Called after auto binders are registered for this screen. Override if
	 * required
	 */
	void bindingRegistered() {
	}

	private String getTitle() {
		// Title comes from the input and the form id of the page.
		return YCDOrderEntryUtils.getPageTitle(input, parent.getFormId());
	}

	/**
	 * Set focus in requested page.
	 * 
	 * @return This function must return a boolean indicating whether has been
	 *         able to set the focus on the control.
	 */

	public boolean setFocus() {
		// The header title is refreshed on every focus request before focus is passed to the
		// embedded search page.
		YCDHeaderUtil.setHeaderTitle(getTitle());

		// Result is whatever the embedded search page reports.
		return parent.pnlOrderEntryCustomerSearch.setFocus();
	}

	/**
	 * This method is ignored in the case of grid/table control.
	 * 
	 * @param bindingdata
	 *            AutoBind data that will be passed to Label Binder Listener.
	 * @param ctrlName
	 *            Name of the control.
	 */

	void setAdditionalLabelBindingAttributes(
			final YRCLabelBindingData bindingdata, final String ctrlName) {
		// No implementation required for screen without table/grid
	}

	/**
	 * This method is ignored in the case of grid/table control.
	 * 
	 * @param bindingdata
	 *            AutoBind data that will be passed to Button Binder Listener.
	 * @param ctrlName
	 *            Name of the control.
	 */

	void setAdditionalButtonBindingAttributes(
			final YRCButtonBindingData bindingdata, final String ctrlName) {
		// No implementation required for screen without table/grid
	}

	/**
	 * @return the style for the control for the given <b>controlName</b>.
	 * @param controlName
	 *            Name of the input control for which style is requested.
	 * 
	 * 
	 */

	public int getStyle(final String controlName) {
		// No extra style bits are applied to any control.
		return SWT.NONE;
	}

	/**
	 * Creates the customer search page inside the root panel, filling the
	 * available space.
	 * 
	 * @param comp
	 *            The Composite of the control <b>controlName</b>.
	 * @param controlName
	 *            Name of the control/Composite for which the panel needs to be
	 *            embedded.
	 */

	public void embedExistingScreen(final Composite comp,
			final String controlName) {
		// The behavior casts this field in its constructor, so the field must be set before the
		// behavior is created.
		parent.pnlOrderEntryCustomerSearch = new YCDCustomerSearchPage(
				parent.pnlRoot, SWT.NONE, input);
		parent.pnlOrderEntryCustomerSearch.setData("name",
				"pnlOrderEntryCustomerSearch");
		// FILL with grab in both directions lets the search page take all the free space of
		// pnlRoot.
		final GridData pnlOrderEntryCustomerSearchlayoutData = new org.eclipse.swt.layout.GridData();
		pnlOrderEntryCustomerSearchlayoutData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		pnlOrderEntryCustomerSearchlayoutData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		pnlOrderEntryCustomerSearchlayoutData.grabExcessHorizontalSpace = true;
		pnlOrderEntryCustomerSearchlayoutData.grabExcessVerticalSpace = true;
		parent.pnlOrderEntryCustomerSearch
				.setLayoutData(pnlOrderEntryCustomerSearchlayoutData);
	}

	/**
	 * Exactly one navigation panel stays in the layout. When true, the return panel is kept and
	 * the composite navigation is excluded; when false, the reverse applies.
	 */
	public void setReturnForDisplay(final boolean value) {
		YCDUIUtils.excludeField(parent.cstmReturnEntryNavigationPanel,
				!value);
		YCDUIUtils.excludeField(parent.pnlCompositeNavigation, value);

	}

}
