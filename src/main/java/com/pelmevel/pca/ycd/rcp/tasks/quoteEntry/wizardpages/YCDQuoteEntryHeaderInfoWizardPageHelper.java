package com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDCustomerSearchPage;
import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizards.YCDQuoteEntryBaseWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

/**
 * This class implements the methods needed to render the parent.Use this class
 * to override the default rendering behavior of the screen.
 * 
 */
public class YCDQuoteEntryHeaderInfoWizardPageHelper {
	private Object	input;
	private YCDQuoteEntryHeaderInfoWizardPage parent;
	private String formid;
	private YCDQuoteEntryHeaderInfoWizardPageBehavior behavior;

	public YCDQuoteEntryHeaderInfoWizardPageHelper(
			YCDQuoteEntryHeaderInfoWizardPage parent, String FORM_ID, Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	/**
	 * Used by the framework to pass the behavior class to the helper.
	 */
	void setBehavior(YCDQuoteEntryHeaderInfoWizardPageBehavior behavior) {
		this.behavior = behavior;
	}

	void screenInitialized() {

	}

	void bindingRegistered() {

	}

	private void setHeaderTitle() {
		YCDHeaderUtil
				.setHeaderTitle(YRCPlatformUI.getFormattedString(
						"Header_Title",
						new String[] {
								YRCPlatformUI.getString("Quote_Entry"),
								YRCPlatformUI
										.getString("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerPage_Title") }));
	}

	/**
	 * Called each time the page gains focus. It resets the shared header title to this page's
	 * title and always reports success.
	 */
	public boolean setFocus() {
		this.setHeaderTitle();
		setDefaultFocusIfApplicable();		
		return true;
	}

	private void setDefaultFocusIfApplicable() {
		// Deferred with asyncExec so focus moves on the UI thread after the current event is
		// handled, not inside setFocus itself.
		parent.getDisplay().asyncExec(new Runnable() {
			@Override
			public void run() {
				YCDUIUtils.setFocusOnFirstEditableField(parent.pnlRootQuoteEntryHeaderInfoWizardPage);
			}
		});
	}

	/**
	 * This method sets additional binding information used to bind to the
	 * underlying model. Add binding information that you want to set for the
	 * bindable data object.
	 * 
	 * @param bindingdata
	 * @param ctrlName
	 */
	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata,
			String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "txtQuoteName")) {

		} else if (YRCPlatformUI.equals(ctrlName, "txtStatus")) {

		} else if (YRCPlatformUI.equals(ctrlName, "txtOwner")) {

		}
	}

	/**
	 * This method sets additional binding information used to bind to the
	 * underlying model. Add binding information that you want to set for the
	 * bindable data object.
	 * 
	 * @param bindingdata
	 * @param ctrlName
	 */
	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
			String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "lblQuoteName")) {

		} else if (YRCPlatformUI.equals(ctrlName, "lblStatus")) {

		} else if (YRCPlatformUI.equals(ctrlName, "lblExpirationDate")) {

		} else if (YRCPlatformUI.equals(ctrlName, "lblOwner")) {

		} else if (YRCPlatformUI.equals(ctrlName, "lblPricingDate")) {

		} else if (YRCPlatformUI.equals(ctrlName, "lblQuoteHeaderTitle")) {

		}
	}

	/**
	 * This method sets additional binding information used to bind to the
	 * underlying model. Add binding information that you want to set for the
	 * bindable data object.
	 * 
	 * @param bindingdata
	 * @param ctrlName
	 */
	void setAdditionalButtonBindingAttributes(
			YRCButtonBindingData bindingdata, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName,
				"btnConfirmYCDQuoteEntryHeaderInfoWizardPage")) {

		} else if (YRCPlatformUI.equals(ctrlName,
				"btnCancelYCDQuoteEntryHeaderInfoWizardPage")) {

		}
	}

	/**
	 * Opens the calendar for the expiration date, starting at the order date
	 * when one is known.
	 */
	void widgetSelected(SelectionEvent e, String controlName) {
		if ("bttnExpirationDate".equals(controlName)) {
			// Defaults to the current date when the header model or its OrderDate is void.
			Date orderdate = YRCDateTimeUtils.newDate();
			if (!YRCPlatformUI.isVoid(behavior.getModel("getHeaderOrderDetails_output"))
					&& !YRCPlatformUI.isVoid(behavior.getModel("getHeaderOrderDetails_output").getAttribute("OrderDate"))) {
				orderdate = YCDDateTimeUtils.getDateFromXml(behavior.getModel("getHeaderOrderDetails_output")
						.getAttribute("OrderDate"), true);
			}
			YRCPlatformUI.showCalendar(parent.txtExpirationDate, orderdate);
		}
	}

	void paintControl(TypedEvent e, String ctrlName) {
		// The cast assumes only paint events are routed here. Any other TypedEvent throws
		// ClassCastException.
		YCDScreenPanelUtils.paintControl((PaintEvent) e);
	}

	/**
	 * This method gives the additional style to be passed to the control.
	 * 
	 * @param controlName
	 * @return
	 */
	public int getStyle(String controlName) {
		// No extra style bits.
		return SWT.NONE;
	}

	public void embedExistingScreen(Composite comp, String controlName) {
		if (YRCPlatformUI.equals(controlName, "cstmCustomerSearchPnl")) {
			// The embedded customer search gets the same input object as this page and fills its
			// cell in both directions.
			parent.cstmCustomerSearchPnl = new YCDCustomerSearchPage(comp,
					SWT.NONE, this.input);
			parent.cstmCustomerSearchPnl.setData("name",
					"cstmCustomerSearchPnl");
			GridData pnlCustomerSearchPagelayoutData = new GridData();
			pnlCustomerSearchPagelayoutData.horizontalAlignment = GridData.FILL;
			pnlCustomerSearchPagelayoutData.verticalAlignment = GridData.FILL;
			pnlCustomerSearchPagelayoutData.grabExcessHorizontalSpace = true;
			pnlCustomerSearchPagelayoutData.grabExcessVerticalSpace = true;

			parent.cstmCustomerSearchPnl
					.setLayoutData(pnlCustomerSearchPagelayoutData);

		}
	}

	public void focusLost(FocusEvent e, String ctrlName) {
		// The typed name is pushed to the wizard only when leaving the field, and only for quote
		// wizard behaviors. Other wizard behaviors never receive it.
		if("txtQuoteName".equals(ctrlName) && behavior.getWizBehavior() instanceof YCDQuoteEntryBaseWizardBehavior){
			((YCDQuoteEntryBaseWizardBehavior) behavior.getWizBehavior()).setOrderName(parent.txtQuoteName.getText());
		}
	}
}
