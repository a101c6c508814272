/*
 * Builds and wires the child controls of the delivery fulfillment summary wizard page. It embeds
 * the summary screen and a notes composite, sets the header title, and switches between the return
 * navigation panel and the standard buttons. The summary screen it creates is returned both as the
 * page composite and as the screen the behavior observes. The helper also listens to that screen's
 * change events and marks the page complete in the breadcrumb navigation panel. getPageComposite
 * and getDeliveryFulfillmentSummaryScreen return null until "pnlDFSContainer" has been embedded,
 * and getNotesModel needs "cstmNotes" embedded first.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDBreadCrumbWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDWizardPageComposite;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizards.YCDAppointmentProcessWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.deliveryFulfillmentSummary.screens.YCDDeliveryFulfillmentSummaryScreen;
import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteComposite;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDAppointmentProcessDeliveryFulfillmentSummaryPageHelper implements
	IYCDUIChangeListener {

    private Object input;
    private YCDAppointmentProcessDeliveryFulfillmentSummaryPage parent;
    private String formid;
    /**
     * Set through setBehavior and read by getTitle, setReturnForDisplay and actionPerformed;
     * getTitle and actionPerformed dereference it without a null check.
     */
    private YCDAppointmentProcessDeliveryFulfillmentSummaryPageBehavior	behavior;
    private YCDDeliveryFulfillmentSummaryScreen dfsScreen;
    private YRCWizardBehavior wizBehavior;
    private YCDNoteComposite notesComposite;

    public YCDAppointmentProcessDeliveryFulfillmentSummaryPageHelper(YCDAppointmentProcessDeliveryFulfillmentSummaryPage parent, String FORM_ID, Object input) {
        this.parent = parent;
        this.formid = FORM_ID;
        this.input = input;
    }

    void setBehavior(YCDAppointmentProcessDeliveryFulfillmentSummaryPageBehavior behavior) {
        this.behavior = behavior;
    }

    void screenInitialized() {
    }

    void bindingRegistered() {

    }

    public boolean setFocus() {
        // The header title is set again each time the page takes focus.
        YCDHeaderUtil.setHeaderTitle(getTitle());
        return true;
    }

    private String getTitle() {
        final YRCWizardBehavior wizBeh = behavior.getWizBehavior();
        // The appointment wizard supplies the title when it is the host; otherwise the key is
        // resolved directly.
        if (wizBeh instanceof YCDAppointmentProcessWizardBehavior) {
                return ((YCDAppointmentProcessWizardBehavior) wizBeh).getTitle(
                			"TITLE_SERVICE_FULFILLMENT_SUMMARY");
        }
        return YRCPlatformUI.getString("TITLE_SERVICE_FULFILLMENT_SUMMARY");
    }

    void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata, String ctrlName) {
        if (YRCPlatformUI.equals(ctrlName, "btnPrevious")) {

        } else if (YRCPlatformUI.equals(ctrlName, "btnNext")) {

        } else if (YRCPlatformUI.equals(ctrlName, "btnClose")) {

        }
    }

    public int getStyle(String controlName) {
        return SWT.NONE;
    }

    public void embedExistingScreen(Composite comp, String controlName) {
        if (YRCPlatformUI.equals(controlName, "pnlDFSContainer")) {
        	// Gets the same input object as this page, so both work from the same order data.
        	dfsScreen = new YCDDeliveryFulfillmentSummaryScreen(comp, SWT.NONE, input);
            dfsScreen.setData("name", controlName);

            GridData pnlDFSContainerlayoutData = new GridData();
            pnlDFSContainerlayoutData.horizontalAlignment = SWT.FILL;
            pnlDFSContainerlayoutData.verticalAlignment = SWT.FILL;
            pnlDFSContainerlayoutData.grabExcessHorizontalSpace = true;
            pnlDFSContainerlayoutData.grabExcessVerticalSpace = true;
            // Registering as listener is what lets actionPerformed mark the page complete.
            dfsScreen.addChangeListener(this);
            dfsScreen.setLayoutData(pnlDFSContainerlayoutData);
        }
    	/**
    	 * Adding notes panel.
    	 */
    	else if (YRCPlatformUI.equals(controlName, "cstmNotes")) {
    		// The notes panel requires the input to be a YRCEditorInput, since its XML and task
    		// name are read here.
    		Element inputElement = ((YRCEditorInput)input).getXml();
    		notesComposite = new YCDNoteComposite(comp, SWT.NONE, ((YRCEditorInput) input).getXml(), ((YRCEditorInput)input).getTaskName());
    		notesComposite.setData("name", controlName);
    		GridData cstmNoteslayoutData = new GridData();
    		cstmNoteslayoutData.horizontalAlignment = SWT.FILL;
    		cstmNoteslayoutData.grabExcessHorizontalSpace = true;
   		 	notesComposite.setLayoutData(cstmNoteslayoutData);
   		 	
			// The default note is built from the customer's first and last names, formatted with
			// Customer_Name_Display_Format, and inserted into
			// CHANGE_SERVICE_APPOINTMENT_DEFAULT_NOTE.
			String sFirstName = YRCXmlUtils.getAttribute(inputElement, "CustomerFirstName");
			String sLastName = YRCXmlUtils.getAttribute(inputElement, "CustomerLastName");
			String sCustomername = YRCPlatformUI.getFormattedString("Customer_Name_Display_Format",
		    		new String[]{sFirstName, sLastName});
			notesComposite.setNoteTextWithoutLayout(YRCPlatformUI.getFormattedString("CHANGE_SERVICE_APPOINTMENT_DEFAULT_NOTE", sCustomername));
    	}
	}

    public void hidePreviousButton() {
        // Both the button and the registered Previous action are turned off, so neither path can
        // go back.
        parent.excludeField("btnPrevious", true);
        YRCPlatformUI
                .enableAction(
                        "com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.actions.YCDAppointmentProcessPreviousAction",
                        false);
    }

    public IYCDWizardPageComposite getPageComposite() {
        return dfsScreen;
    }

    public YCDDeliveryFulfillmentSummaryScreen getDeliveryFulfillmentSummaryScreen() {
        return dfsScreen;
    }

    public void setReturnForDisplay(boolean value) {
        // When the behavior is set, its hideOrShowControl is used. Otherwise, excludeField gets
        // inverted flags, since excluding means hiding. For example, value true leaves the
        // navigation panel shown and the button panel hidden.
        if (!YRCPlatformUI.isVoid(behavior)) {
            behavior.hideOrShowControl(parent.YCDAppointmentProcessDeliveryFulfillmentSummaryPagecstmReturnEntryNavigationPanel, value);
            behavior.hideOrShowControl(parent.pnlButtons, !value);
        } else {
            YCDUIUtils.excludeField(parent.YCDAppointmentProcessDeliveryFulfillmentSummaryPagecstmReturnEntryNavigationPanel, !value);
            YCDUIUtils.excludeField(parent.pnlButtons, value);
        }
    }

    @Override
    public void actionPerformed(YCDUIChangeEvent e) {
        final Object obj = e.getObject();
        // Only Element payloads with NextPage="Y" count. They mark this form complete in the
        // breadcrumb panel, which exists only for return or exchange hosts.
        if (obj instanceof Element) {
            final String nextPage =  ((Element) obj).getAttribute("NextPage");
            if (YRCPlatformUI.equals(nextPage, "Y")) {
                final YCDBreadCrumbWizardBehavior breadCrumbWizardBehavior = behavior
                        .getBreadCrumbWizardBehavior();
                if (!YRCPlatformUI.isVoid(breadCrumbWizardBehavior)) {
                    breadCrumbWizardBehavior.getNavigationPanel()
                            .setPageComplete(behavior.getFormId(), true);
                }
            }
        }
    }

    public YRCWizardBehavior getWizBehavior() {
        return parent.getWizardBehavior();
    }

    /**
     *
     * @return the Notes model
     */
    public Element getNotesModel(){
   	 // Requires the "cstmNotes" composite to exist, because notesComposite is otherwise null.
   	 return notesComposite.getTargetModelForNotes();
    }
}
