/*
 * Builds and wires the child panels of the quote payment collection wizard page.
 * embedExistingScreen creates the panel named by a control slot inside the given composite, stores
 * it back on the page's public field and sets its grid layout. addOrderNoteList adds a notes panel
 * under the page's notes body. setAddressPanels later configures the two address panels, so it
 * needs both address slots embedded first. The input object reaches only the payment confirmation
 * and order-totals panels.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quote2order.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDShowNotes;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels.YCDAddressPanel;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels.YCDOrderTotalBreakdownPanel;
import com.pelmevel.pca.ycd.rcp.tasks.payment.screens.YCDPaymentConfirmationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDCompositeListener;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Helper class for YCDQuotePaymentCollectionWizardPage
 */
public class YCDQuotePaymentCollectionWizardPageHelper {

	/**
	 * Passed unchanged to the payment confirmation and order-totals panels built in
	 * embedExistingScreen; the address panels do not receive it.
	 */
	private Object input;
	/**
	 * The page whose public panel fields this helper both reads (pnlNotesBody, the address panels)
	 * and assigns.
	 */
	private YCDQuotePaymentCollectionWizardPage parent;

	/**
	 * The <CODE>YCDQuotePaymentCollectionWizardPage</CODE> form ID.
	 */
	private String formid;

	private YCDQuotePaymentCollectionWizardPageBehavior behavior;

	/**
	 * Stores its arguments as given; the behavior is supplied separately through setBehavior.
	 */
	public YCDQuotePaymentCollectionWizardPageHelper(
			YCDQuotePaymentCollectionWizardPage paret, String FORM_ID,
			Object input) {
		this.parent = paret;
		this.formid = FORM_ID;
		this.input = input;
	}

	/**
	 * Sets the YCDQuotePaymentCollectionWizardPageBehavior for this helper
	 */
	void setBehavior(YCDQuotePaymentCollectionWizardPageBehavior behavior) {
		this.behavior = behavior;
	}

	/**
	 * This method is called after the panel is initialized
	 */
	void screenInitialized() {

	}

	/**
	 * This method is called after the bindings of the
	 * YCDQuotePaymentCollectionWizardPage class are registered.
	 * 
	 */
	void bindingRegistered() {

	}

	private String getTitle() {

		// The title text is looked up by resource key on each call rather than cached.
		return YRCPlatformUI
				.getString("TITLE_CONVERT_QUOTE_TO_ORDER");
	}

	/**
	 * This method is called when the focus is set on this page
	 */
	public boolean setFocus() {
		// The header is shared, so this call rewrites its title every time this page takes focus.
		YCDHeaderUtil.setHeaderTitle(getTitle());

		// Focus is always accepted, whatever the page state.
		return true;
	}

	/**
	 * Additional text binding attributes
	 * 
	 * @param bindingdata
	 * @param ctrlName
	 */
	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata,
			String ctrlName) {

		if (YRCPlatformUI.equals(ctrlName, "txtOrderName")
				|| YRCPlatformUI.equals(ctrlName, "txtOrderDate")) {

		}

	}

	/**
	 * Additional label binding attributes
	 * 
	 * @param bindingdata
	 * @param ctrlName
	 */
	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
			String ctrlName) {

		if (YRCPlatformUI.equals(ctrlName, "lblOrderName")
				|| YRCPlatformUI.equals(ctrlName, "lblOrderDate") || YRCPlatformUI.equals(ctrlName, "lblQuoteDetailsTitleYCDQuotePaymentCollectionWizardPage") ) {

		}

	}

	/**
	 * Additional link binding attributes
	 * 
	 * @param bindingdata
	 * @param ctrlName
	 */
	void setAdditionalLinkBindingAttributes(YRCLinkBindingData bindingdata,
			String ctrlName) {

		if (YRCPlatformUI.equals(ctrlName,
				"lnkCustomerDetailsYCDQuotePaymentCollectionWizardPage")) {

		}

	}

	/**
	 * Additional button binding attributes
	 * 
	 * @param bindingdata
	 * @param ctrlName
	 */
	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata,
			String ctrlName) {

		if (YRCPlatformUI.equals(ctrlName, "btnConfirm")
				|| YRCPlatformUI.equals(ctrlName, "btnClose")) {

		}

	}

	/**
	 * paintcontrol over-ride for custom control painting if any. Refer to the
	 * class org.eclipse.swt.event.PaintEvent for details.
	 * 
	 * @param e
	 * @param ctrlName
	 */
	void paintControl(PaintEvent e, String ctrlName) {

		// Painting goes to the common utility for every control; ctrlName plays no part in it.
		YCDScreenPanelUtils.paintControl(e);
	}

	/**
	 * Always returns SWT.NONE, so no control gets an extra style bit.
	 */
	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	/**
	 * Each call builds a new notes panel in parent.pnlNotesBody and removes none already there, so
	 * that composite must exist before the call.
	 */
	public void addOrderNoteList(NodeList notesList, String enterpriseCode) {

		// The notes panel fills its single cell in both directions and takes any extra width and
		// height the grid has.
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.horizontalSpan = 1;
		gridData11.grabExcessVerticalSpace = true;
		gridData11.verticalSpan = 1;
		gridData11.verticalAlignment = GridData.FILL;

		// The listener is built on the same notes body composite and is passed to the new notes
		// panel.
		YCDCompositeListener listener = new YCDCompositeListener(
				parent.pnlNotesBody);
		YCDShowNotes pnlImportantNotes = new YCDShowNotes(
				parent.pnlNotesBody,
				SWT.NONE, notesList, enterpriseCode, listener);
		pnlImportantNotes.setLayoutData(gridData11);
		// The "name" data key tags the control, just as each panel built in embedExistingScreen is
		// tagged with its slot name.
		pnlImportantNotes.setData("name", "pnlImportantNotes");
	}

	/**
	 * Chooses the panel by exact slot name; a name matching none of the four branches creates
	 * nothing and leaves the page's fields unchanged.
	 */
	public void embedExistingScreen(Composite comp, String controlName) {
		if (YRCPlatformUI.equals(controlName, "pnlPaymentConfirmationYCDQuotePaymentCollectionWizardPage")) {
			YCDPaymentConfirmationPanel screen = new YCDPaymentConfirmationPanel(
					comp, SWT.NONE, input);
			// The new panel is stored on the page field so later code can reach it; the address
			// branches work the same way, and setAddressPanels depends on that.
			parent.pnlPaymentConfirmationYCDQuotePaymentCollectionWizardPage = screen;
			screen.setData("name", controlName);
			GridData pnlPaymentConfirmationYCDQuotePaymentCollectionWizardPagelayoutData = new GridData();
			pnlPaymentConfirmationYCDQuotePaymentCollectionWizardPagelayoutData.horizontalAlignment = GridData.FILL;
			pnlPaymentConfirmationYCDQuotePaymentCollectionWizardPagelayoutData.verticalAlignment = GridData.FILL;
			pnlPaymentConfirmationYCDQuotePaymentCollectionWizardPagelayoutData.grabExcessHorizontalSpace = true;
			// Only this panel spans two grid columns, and it grabs extra width but not extra
			// height, unlike the other three panels.
			pnlPaymentConfirmationYCDQuotePaymentCollectionWizardPagelayoutData.horizontalSpan = 2;
			screen.setLayoutData(pnlPaymentConfirmationYCDQuotePaymentCollectionWizardPagelayoutData);

		} else if (YRCPlatformUI.equals(controlName, "pnlOrderTotalsYCDQuotePaymentCollectionWizardPage")) {
			// The order-totals panel gets the same input object as the payment confirmation panel.
			YCDOrderTotalBreakdownPanel screen = new YCDOrderTotalBreakdownPanel(
					comp, SWT.NONE, input);
			parent.pnlOrderTotalsYCDQuotePaymentCollectionWizardPage = screen;
			screen.setData("name", controlName);
			GridData pnlOrderTotalsYCDQuotePaymentCollectionWizardPagelayoutData = new GridData();
			pnlOrderTotalsYCDQuotePaymentCollectionWizardPagelayoutData.horizontalAlignment = GridData.FILL;
			pnlOrderTotalsYCDQuotePaymentCollectionWizardPagelayoutData.verticalAlignment = GridData.FILL;
			pnlOrderTotalsYCDQuotePaymentCollectionWizardPagelayoutData.grabExcessHorizontalSpace = true;
			pnlOrderTotalsYCDQuotePaymentCollectionWizardPagelayoutData.grabExcessVerticalSpace = true;
			screen.setLayoutData(pnlOrderTotalsYCDQuotePaymentCollectionWizardPagelayoutData);
		} else if (YRCPlatformUI.equals(controlName, "pnlShipToAddress")) {
			// The address panels are built without data; setAddressPanels supplies their model
			// later.
			YCDAddressPanel screen = new YCDAddressPanel(
					comp, SWT.NONE);
			parent.pnlShipToAddress = screen;
			screen.setData("name", controlName);
			GridData pnlShipToAddresslayoutData = new GridData();
			pnlShipToAddresslayoutData.horizontalAlignment = GridData.FILL;
			pnlShipToAddresslayoutData.verticalAlignment = GridData.FILL;
			pnlShipToAddresslayoutData.grabExcessHorizontalSpace = true;
			pnlShipToAddresslayoutData.grabExcessVerticalSpace = true;
			screen.setLayoutData(pnlShipToAddresslayoutData);
		} else if (YRCPlatformUI.equals(controlName, "pnlBillToAddress")) {
			YCDAddressPanel screen = new YCDAddressPanel(
					comp, SWT.NONE);
			parent.pnlBillToAddress = screen;
			screen.setData("name", controlName);
			GridData pnlSoldToAddresslayoutData = new GridData();
			pnlSoldToAddresslayoutData.horizontalAlignment = GridData.FILL;
			pnlSoldToAddresslayoutData.verticalAlignment = GridData.FILL;
			pnlSoldToAddresslayoutData.grabExcessHorizontalSpace = true;
			pnlSoldToAddresslayoutData.grabExcessVerticalSpace = true;
			screen.setLayoutData(pnlSoldToAddresslayoutData);
		}
	}

	/**
	 * Both address slots must already have been embedded; if either page field is still null, the
	 * getBehavior call throws a NullPointerException.
	 */
	public void setAddressPanels(Element eBillTo, Element eShipTo,
			String sOrganizationCode) {
		// The billing panel shows the name and hides the delete, edit and default options, with no
		// customer context.
		YCDAddressPanel temp =  (YCDAddressPanel) parent.pnlBillToAddress;
		temp.getBehavior().setAddressLabel("Billing_Address");
		temp.getBehavior().showDeleteAddressOption(false);
		temp.getBehavior().isCustomerContextCreated(false);
		temp.getBehavior().showName(true);
		temp.getBehavior().showDefaultOptions(false, false);
		temp.getBehavior().showEditAddressLink(false);
		// The context organization is set before the model, and the same code is passed again to
		// setAddressModel.
		temp.getBehavior().setContextOrganizationCode(sOrganizationCode);
		temp.getBehavior().setAddressModel(eBillTo,sOrganizationCode);
		
		// The shipping panel gets the same settings as the billing panel, only in a different
		// order, and loads its model last.
		temp = ((YCDAddressPanel)parent.pnlShipToAddress);
		temp.getBehavior().setAddressLabel("Shipping_Address");
		temp.getBehavior().showEditAddressLink(false);
		temp.getBehavior().setContextOrganizationCode(sOrganizationCode);
		temp.getBehavior().showDeleteAddressOption(false);
		temp.getBehavior().isCustomerContextCreated(false);
		temp.getBehavior().showName(true);
		temp.getBehavior().showDefaultOptions(false, false);
		temp.getBehavior().setAddressModel(eShipTo,sOrganizationCode);
	}
}
