/*
 * Connects SWT events on the criteria panel to its behavior. Pressing Enter in a criteria text
 * field runs a search, the show/hide button toggles the criteria, and the gift-recipient checkbox
 * hides or shows the credit card fields and then asks for a layout refresh. Paint events for the
 * title panels and the main composite go to a shared painter. setBehavior must be called before
 * any of these events arrive, because every handler calls through the behavior field.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.advancedShipmentSearch.screens;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Composite;

public class YCDAdvancedShipmentSearchCriteriaPanelHelper {

    private Object input;
    private YCDAdvancedShipmentSearchCriteriaPanel parent;
    private String formid;
    /**
     * Set through setBehavior after construction; the search, toggle and layout handlers call
     * through it.
     */
    private YCDAdvancedShipmentSearchCriteriaPanelBehavior behavior;

    public YCDAdvancedShipmentSearchCriteriaPanelHelper(
            YCDAdvancedShipmentSearchCriteriaPanel parent, String FORM_ID,
            Object input) {
        this.parent = parent;
        this.formid = FORM_ID;
        this.input = input;

    }

    void setBehavior(
            YCDAdvancedShipmentSearchCriteriaPanelBehavior behavior) {
        this.behavior = behavior;
    }

    void screenInitialized() {

    }

    void bindingRegistered() {

    }

    /**
     * Returns whatever the utility reports about moving focus to the first editable criteria
     * field.
     */
    public boolean setFocus() {
        return YCDUIUtils
		.setFocusOnFirstEditableField(parent.cmpstShipmentSearch);
	}

    void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata,
            String ctrlName) {
        if (YRCPlatformUI.equals(ctrlName, "txtOrderNo")) {

        } else if (YRCPlatformUI.equals(ctrlName, "txtFirstName")) {

        } else if (YRCPlatformUI.equals(ctrlName, "txtLastName")) {

        } else if (YRCPlatformUI.equals(ctrlName, "txtCreditCardNo")) {

        } else if (YRCPlatformUI.equals(ctrlName, "txtPhoneNo")) {

        } else if (YRCPlatformUI.equals(ctrlName, "txtOrderNotPickedFor")) {

        }

    }

    void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
            String ctrlName) {
        if (YRCPlatformUI.equals(ctrlName, "lblTitleShipmentSearch")) {

        } else if (YRCPlatformUI.equals(ctrlName, "lblOrderNo")) {

        } else if (YRCPlatformUI.equals(ctrlName, "lblFirstName")) {

        } else if (YRCPlatformUI.equals(ctrlName, "lblLastName")) {

        } else if (YRCPlatformUI.equals(ctrlName,
        "lblTitleSimpleSearchCriteria")) {

        } else if (YRCPlatformUI.equals(ctrlName, "lblCreditCardNo")) {

        } else if (YRCPlatformUI.equals(ctrlName, "lblCustomerPhoneNo")) {

        } else if (YRCPlatformUI.equals(ctrlName, "lblOrderNotPickedFor")) {

        } else if (YRCPlatformUI.equals(ctrlName, "lblDays")) {

        } else if (YRCPlatformUI.equals(ctrlName,
        "lblTitleAdvancedSearchCriteria")) {

        }
    }

    void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata,
            String ctrlName) {
        if (YRCPlatformUI.equals(ctrlName, "chkIfGiftRecipient")) {

        } else if (YRCPlatformUI.equals(ctrlName, "btnSearch")) {

        } else if (YRCPlatformUI.equals(ctrlName, "btnReset")) {

        }

    }

    /**
     * Only the two section title panels and the main search composite get the shared custom
     * painting; other controls keep default painting.
     */
    void paintControl(PaintEvent e, String ctrlName) {
        if ((ctrlName.equals("pnlTitleSimpleSearchCriteria"))
                || (ctrlName.equals("pnlTitleAdvancedSearchCriteria"))
                || (ctrlName.equals("cmpstShipmentSearch"))) {

            YCDScreenPanelUtils.paintControl(e);
        }

    }

    /**
     * Default selection on these six text fields, which SWT fires for Enter, starts the same
     * search as the search button.
     */
    void widgetDefaultSelected(TypedEvent e, String ctrlName) {
        if ((ctrlName.equals("txtOrderNo"))
                || (ctrlName.equals("txtFirstName"))
                || (ctrlName.equals("txtLastName"))
                || (ctrlName.equals("txtCreditCardNo"))
                || (ctrlName.equals("txtPhoneNo"))
                || ctrlName.equals("txtOrderNotPickedFor")) {
            behavior.performSearch();
        }

    }

    void widgetSelected(TypedEvent e, String ctrlName) {
        if (ctrlName.equals("btnShowOrHideCriteria")) {
            behavior.toggleSearchCriteria();
        } else if (ctrlName.equals("chkIfGiftRecipient")) {
            // Selecting the checkbox removes the credit card label and field from the layout, and
            // clearing it restores them. Either way the panel is laid out again and the owner is
            // asked to refresh. The behavior also drops payment methods from the search input when
            // GiftFlag is "Y".
            if (parent.chkIfGiftRecipient.getSelection()) {
                parent.excludeField("txtCreditCardNo", true);
                parent.excludeField("lblCreditCardNo", true);
                parent.layout(true, true);
                behavior.setLayoutPanelRefresh();
            } else {
                parent.excludeField("txtCreditCardNo", false);
                parent.excludeField("lblCreditCardNo", false);
                parent.layout(true, true);
                behavior.setLayoutPanelRefresh();
            }

        }
    }

    /**
     * The helper function overrides the getStyle of the screen to get the
     * style of the extension UI Control in the Form.
     *
     * @param controlName , the unique name of the control
     * @return style, the value returned as a result of the operations
     */
    public int getStyle(String controlName) {
        // Every control gets SWT.NONE, whatever its name.
        int style = SWT.NONE;

        return style;
    }

    /**
     * If the user wants to create a custom UI then it can be created here.
     */
    public void embedExistingScreen(Composite comp, String controlName) {
    }

	/**
	 * Hides the order-not-picked-for label and field, the days label and the gift-recipient
	 * checkbox, then lays out the panel again so the remaining criteria close the gaps.
	 */
	public void customizeForPrintPickTicket(boolean b) {
		behavior.hideOrShowControl(parent.lblOrderNotPickedFor, false);
		behavior.hideOrShowControl(parent.lblOrderNotPickedFor, false);
        behavior.hideOrShowControl(parent.txtOrderNotPickedFor, false);
        behavior.hideOrShowControl(parent.lblDays, false);
        behavior.hideOrShowControl(parent.chkIfGiftRecipient, false);
        parent.layout(true, true);
	}

}
