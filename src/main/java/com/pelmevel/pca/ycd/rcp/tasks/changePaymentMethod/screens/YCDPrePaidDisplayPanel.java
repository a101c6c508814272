/*
 * Builds a read-only SWT panel: one titled group holding four caption/value label pairs for
 * transaction number, register number, tender type and maximum charge limit. The constructor first
 * creates the helper, then lays out the widgets, then attaches a YRCLabelBindingData to every
 * label under the key "YRCLabelBindingDefinition", and creates the behavior last. Each value
 * label's binding points at an attribute of the "paymentmethod" source. The package-private field
 * methods look controls up by name through the behavior. setEditable and setText then call the
 * matching setter by reflection, so they work on any control type that has that setter.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

public class YCDPrePaidDisplayPanel extends Composite implements IYRCComposite {
    /**
     * Null until the last steps of the three-argument constructor, so getBehavior returns null and
     * every name-based field method would throw if reached before then.
     */
    private YCDPrePaidDisplayPanelBehavior myBehavior;
    /**
     * Passed to both the helper and the behavior and returned by getFormId. It is not final, so
     * reassigning it changes what later panels report.
     */
    public static String FORM_ID="com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.screens.YCDPrePaidDisplayPanel";
    /**
     * Created before initialize so that setBindingForComponents can hand each binding to it.
     */
    private YCDPrePaidDisplayPanelHelper helper;
    /* Created by createPnlPaymentMethodBody()
     * OriginalLayoutDataInformation: layoutdata=GridData */
    Composite pnlPaymentMethodBody;
    /**
     * Caption labels (lbl*) carry fixed text keys; value labels (txt*) get no text here and are
     * filled through their bindings. All eight are null until createGrpPaymentDetails runs.
     */
    Label lblTransactionNo;
    Label txtTransactionNo;
    Label lblRegisterNo;
    Label txtRegisterNo;
    Label lblTenderType;
    Label txtTenderType;
	Label lblMaxChargeLimit;
    Label txtMaxChargeLimit;
	
    /* Created by createGrpPaymentDetails()
     * OriginalLayoutDataInformation: layoutdata=GridData */
    Group grpPaymentDetails;
    /**
     * @wbp.parser.constructor
     */
	public YCDPrePaidDisplayPanel(Composite parent,int style) {
	// Delegates with a null input, which both the helper and the behavior then receive.
	this(parent, style, null);
    }
    /**
     * Builds the widget tree, then registers bindings, and only then creates the behavior. Each
     * helper hook runs after the step it follows. myBehavior stays null until the last two lines,
     * so enableField, excludeField, showField, setEditable and setText must not be called from
     * initialize or the binding hooks.
     */
    public YCDPrePaidDisplayPanel(Composite parent,int style, Object input ) {
        super(parent,style);
        // Must come before setBindingForComponents, which calls
        // helper.setAdditionalLabelBindingAttributes once per label.
        helper = new YCDPrePaidDisplayPanelHelper(this, FORM_ID, input);
        initialize();
        helper.screenInitialized();
        setBindingForComponents();
        helper.bindingRegistered();
        myBehavior = new YCDPrePaidDisplayPanelBehavior(this, FORM_ID, input, helper);
        helper.setBehavior(myBehavior);
    }
    /*
    * Create contents of the Rich Client Form
    * @wbp.parser.entryPoint
    */
    private void initialize() {
        // Each container is tagged with a "name" entry; the body and group below follow the same
        // pattern.
        setData("name", "this");
        // One column with no spacing or margins, so the body composite sits flush against the
        // panel edges.
        GridLayout thislayout = new GridLayout(1, false);
        thislayout.horizontalSpacing = 0;
        thislayout.verticalSpacing = 0;
        thislayout.marginHeight = 0;
        thislayout.marginWidth = 0;
        setLayout(thislayout);
        createPnlPaymentMethodBody();
    }
    
    private void createPnlPaymentMethodBody() {        
        pnlPaymentMethodBody = new Composite(this, SWT.NONE);
        // INHERIT_NONE stops children from taking on this composite's background.
        pnlPaymentMethodBody.setBackgroundMode(SWT.INHERIT_NONE);
        pnlPaymentMethodBody.setData("name", "pnlPaymentMethodBody");
        GridData pnlPaymentMethodBodylayoutData = new GridData();
        // SWT.FILL stretches the body in both directions to fill this one-column layout.
        pnlPaymentMethodBodylayoutData.horizontalAlignment = SWT.FILL;
        pnlPaymentMethodBodylayoutData.verticalAlignment = SWT.FILL;
        pnlPaymentMethodBodylayoutData.grabExcessHorizontalSpace = true;
        pnlPaymentMethodBodylayoutData.grabExcessVerticalSpace = true;
        pnlPaymentMethodBody.setLayoutData(pnlPaymentMethodBodylayoutData);
        // Two columns with zero gaps, but only grpPaymentDetails is added, so it occupies the
        // first cell alone.
        GridLayout pnlPaymentMethodBodylayout = new GridLayout(2, false);
        pnlPaymentMethodBodylayout.horizontalSpacing = 0;
        pnlPaymentMethodBodylayout.verticalSpacing = 0;
        pnlPaymentMethodBodylayout.marginHeight = 0;
        pnlPaymentMethodBodylayout.marginWidth = 0;
        pnlPaymentMethodBody.setLayout(pnlPaymentMethodBodylayout);
        createGrpPaymentDetails();
    }
    
    private void createGrpPaymentDetails() {
        grpPaymentDetails = new Group(pnlPaymentMethodBody, SWT.NONE);
        grpPaymentDetails.setText("Payment_Details_Title");
        grpPaymentDetails.setBackgroundMode(SWT.INHERIT_NONE);
        grpPaymentDetails.setData("name", "grpPaymentDetails");
        GridData grpPaymentDetailslayoutData = new GridData();
        grpPaymentDetailslayoutData.horizontalAlignment = SWT.FILL;
        grpPaymentDetailslayoutData.verticalAlignment = SWT.FILL;
        grpPaymentDetailslayoutData.grabExcessHorizontalSpace = true;
        grpPaymentDetailslayoutData.grabExcessVerticalSpace = true;
        grpPaymentDetails.setLayoutData(grpPaymentDetailslayoutData);
        // GridLayout fills cells in creation order. Each lbl* therefore lands in column one and
        // the txt* created right after it in column two. Reordering the Label constructions below
        // would break the pairing.
        GridLayout grpPaymentDetailslayout = new GridLayout(2, false);
        grpPaymentDetailslayout.verticalSpacing = 1;
        grpPaymentDetailslayout.marginHeight = 1;
        grpPaymentDetailslayout.marginWidth = 1;
        grpPaymentDetails.setLayout(grpPaymentDetailslayout);
        lblTransactionNo = new Label(grpPaymentDetails, SWT.LEFT);
        GridData lblTransactionNolayoutData = new GridData();
        // SWT.CENTER keeps the caption vertically centred against its value.
        lblTransactionNolayoutData.verticalAlignment = SWT.CENTER;
        lblTransactionNo.setLayoutData(lblTransactionNolayoutData);
        lblTransactionNo.setText("Transaction_No");
        // Value labels fill and grab the leftover width, so long values widen the second column
        // rather than the caption column.
        txtTransactionNo = new Label(grpPaymentDetails, SWT.LEFT);
        GridData txtTransactionNolayoutData = new GridData();
        txtTransactionNolayoutData.horizontalAlignment = SWT.FILL;
        txtTransactionNolayoutData.grabExcessHorizontalSpace = true;
        txtTransactionNo.setLayoutData(txtTransactionNolayoutData);
        // Tags this Label with the custom type "Text"; the other three value labels get the same
        // tag.
        txtTransactionNo.setData("yrc:customType", "Text");
        lblRegisterNo = new Label(grpPaymentDetails, SWT.LEFT);
        GridData lblRegisterNolayoutData = new GridData();
        lblRegisterNolayoutData.verticalAlignment = SWT.CENTER;
        lblRegisterNo.setLayoutData(lblRegisterNolayoutData);
        lblRegisterNo.setText("Register_No");
        txtRegisterNo = new Label(grpPaymentDetails, SWT.LEFT);
        GridData txtRegisterNolayoutData = new GridData();
        txtRegisterNolayoutData.horizontalAlignment = SWT.FILL;
        txtRegisterNolayoutData.grabExcessHorizontalSpace = true;
        txtRegisterNo.setLayoutData(txtRegisterNolayoutData);
        txtRegisterNo.setData("yrc:customType", "Text");
        lblTenderType = new Label(grpPaymentDetails, SWT.LEFT);
        GridData lblTenderTypelayoutData = new GridData();
        lblTenderTypelayoutData.verticalAlignment = SWT.CENTER;
        lblTenderType.setLayoutData(lblTenderTypelayoutData);
        lblTenderType.setText("TenderType");
        txtTenderType = new Label(grpPaymentDetails, SWT.LEFT);
        GridData txtTenderTypelayoutData = new GridData();
        txtTenderTypelayoutData.horizontalAlignment = SWT.FILL;
        txtTenderTypelayoutData.grabExcessHorizontalSpace = true;
        txtTenderType.setLayoutData(txtTenderTypelayoutData);
        txtTenderType.setData("yrc:customType", "Text");
        lblMaxChargeLimit = new Label(grpPaymentDetails, SWT.LEFT);
        GridData lblMaxChargeLimitlayoutData = new GridData();
        lblMaxChargeLimitlayoutData.verticalAlignment = SWT.CENTER;
        lblMaxChargeLimit.setLayoutData(lblMaxChargeLimitlayoutData);
        lblMaxChargeLimit.setText("DS_Max_Charge_Limit");
        txtMaxChargeLimit = new Label(grpPaymentDetails, SWT.LEFT);
        GridData txtMaxChargeLimitlayoutData = new GridData();
        txtMaxChargeLimitlayoutData.horizontalAlignment = SWT.FILL;
        txtMaxChargeLimitlayoutData.grabExcessHorizontalSpace = true;
        txtMaxChargeLimit.setLayoutData(txtMaxChargeLimitlayoutData);
        txtMaxChargeLimit.setData("yrc:customType", "Text");
    }
    public void setBindingForComponents() {
        // Each label gets a binding named exactly after its field. The same string goes to the
        // helper hook, which compares it against literal control names, so renaming a field means
        // updating both.
        YRCLabelBindingData lblTransactionNobd = new YRCLabelBindingData();
        lblTransactionNobd.setName("lblTransactionNo");
        lblTransactionNo.setData("YRCLabelBindingDefinition", lblTransactionNobd);
        helper.setAdditionalLabelBindingAttributes(lblTransactionNobd, "lblTransactionNo");
        YRCLabelBindingData txtTransactionNobd = new YRCLabelBindingData();
        txtTransactionNobd.setName("txtTransactionNo");
        // The value labels map to PaymentReference1 (transaction number), PaymentReference3
        // (register number) and PaymentReference2 (tender type), not in display order.
        txtTransactionNobd.setSourceBinding("paymentmethod:/PaymentMethod@PaymentReference1");
        txtTransactionNo.setData("YRCLabelBindingDefinition", txtTransactionNobd);
        helper.setAdditionalLabelBindingAttributes(txtTransactionNobd, "txtTransactionNo");
        YRCLabelBindingData lblRegisterNobd = new YRCLabelBindingData();
        lblRegisterNobd.setName("lblRegisterNo");
        // Only the register-number caption is marked dynamic; the other captions keep their
        // defaults.
        lblRegisterNobd.setDynamic(true);
        lblRegisterNo.setData("YRCLabelBindingDefinition", lblRegisterNobd);
        helper.setAdditionalLabelBindingAttributes(lblRegisterNobd, "lblRegisterNo");
        YRCLabelBindingData txtRegisterNobd = new YRCLabelBindingData();
        txtRegisterNobd.setName("txtRegisterNo");
        txtRegisterNobd.setSourceBinding("paymentmethod:/PaymentMethod@PaymentReference3");
        txtRegisterNo.setData("YRCLabelBindingDefinition", txtRegisterNobd);
        helper.setAdditionalLabelBindingAttributes(txtRegisterNobd, "txtRegisterNo");
        YRCLabelBindingData lblTenderTypebd = new YRCLabelBindingData();
        lblTenderTypebd.setName("lblTenderType");
        lblTenderType.setData("YRCLabelBindingDefinition", lblTenderTypebd);
        helper.setAdditionalLabelBindingAttributes(lblTenderTypebd, "lblTenderType");
        YRCLabelBindingData txtTenderTypebd = new YRCLabelBindingData();
        txtTenderTypebd.setName("txtTenderType");
        txtTenderTypebd.setSourceBinding("paymentmethod:/PaymentMethod@PaymentReference2");
        txtTenderType.setData("YRCLabelBindingDefinition", txtTenderTypebd);
        helper.setAdditionalLabelBindingAttributes(txtTenderTypebd, "txtTenderType");
        YRCLabelBindingData lblMaxChargeLimitbd = new YRCLabelBindingData();
        lblMaxChargeLimitbd.setName("lblMaxChargeLimit");
        lblMaxChargeLimit.setData("YRCLabelBindingDefinition", lblMaxChargeLimitbd);
        helper.setAdditionalLabelBindingAttributes(lblMaxChargeLimitbd, "lblMaxChargeLimit");
        YRCLabelBindingData txtMaxChargeLimitbd = new YRCLabelBindingData();
        txtMaxChargeLimitbd.setName("txtMaxChargeLimit");
        // The limit is the only binding with a data type and a currency path, and both paths point
        // at the same PaymentMethod element.
        txtMaxChargeLimitbd.setDataType("MaxChargeLimit");
        txtMaxChargeLimitbd.setCurrencyXPath("paymentmethod:/PaymentMethod/@Currency");
        txtMaxChargeLimitbd.setSourceBinding("paymentmethod:/PaymentMethod/@MaxChargeLimit");
        txtMaxChargeLimit.setData("YRCLabelBindingDefinition", txtMaxChargeLimitbd);
        helper.setAdditionalLabelBindingAttributes(txtMaxChargeLimitbd, "txtMaxChargeLimit");
    }
    /**
     * Enables or disables an edit field.
     * @param ctrlName - The name of the field
     * @param enable if true enables the field, otherwise disables the field.
     */
    void enableField(String ctrlName, boolean enable) {
        // An unknown name yields a null control, and the method returns without doing anything.
        Control ctrl = myBehavior.getControl(ctrlName);
        if (null == ctrl) {
            return;
        }
        ctrl.setEnabled(enable);
    }
    
    /**
     * Excludes or includes an edit field.
     * @param ctrlName The name of the field.
     * @param exclude if true excludes the field, otherwise includes the field.
     */
    void excludeField(String ctrlName, boolean exclude) {
        Control ctrl = myBehavior.getControl(ctrlName);
        if (ctrl == null) {
            return;
        } else {
            // Excluding always applies. Re-including applies only when the behavior does not
            // report the control as an extended hidden control. For example,
            // excludeField("txtRegisterNo", false) on such a control changes nothing and it stays
            // hidden.
            if (exclude == true || (exclude == false && !myBehavior.isExtendedControlHidden(ctrlName))) {
                Object obj = ctrl.getLayoutData();
                // A control with no layout data gets a fresh GridData so the exclude flag below
                // has somewhere to live.
                if (obj == null) {
                    obj = new GridData();
                    ctrl.setLayoutData(obj);
                }
                // Visibility and the exclude flag are set together, so an excluded control is both
                // hidden and given no cell. Other layout data types only change visibility. No
                // layout pass is run here, so sizes update on the parent's next layout.
                ctrl.setVisible(!exclude);
                if (obj instanceof GridData) {
                    ((GridData) obj).exclude = exclude;
                } else if (obj instanceof RowData) {
                    ((RowData) obj).exclude = exclude;
                }
            }
        }
    }
    
    /**
     * Hides or unhides an edit field.
     * @param ctrlName - The name of the field.
     * @param visible - If true shows the field, otherwise hides the field.
     */
    void showField(String ctrlName, boolean visible) {
        // Only toggles visibility. The layout data is untouched, so a hidden control still keeps
        // its empty cell, unlike excludeField.
        Control ctrl = myBehavior.getControl(ctrlName);
        if (null == ctrl) {
            return;
        }
        ctrl.setVisible(visible);
    }
    
    /**
     * Makes the field editable/non-editable
     * @param ctrlName - The name of the field.
     * @param enable if true make the field editable, otherwise makes field non-editable.
     * @return True on success, False on Failure.
     */
    boolean setEditable(String ctrlName, boolean enable) {
        // Returns false for an unknown name. Otherwise it looks up a public setEditable(boolean)
        // on the control's runtime class.
        Control ctrl = myBehavior.getControl(ctrlName);
        if (null == ctrl) {
            return false;
        }
        try {
            // SWT's Label has no setEditable, so for the labels built in this panel the lookup
            // throws NoSuchMethodException and the result is false.
            Method method = ctrl.getClass().getMethod("setEditable", boolean.class);
            if (null == method)
                return false;
            // The boolean is boxed to match invoke's Object arguments.
            method.invoke(ctrl, new Boolean(enable));
        }
        catch (SecurityException e) {
            return false;
        }
        catch (IllegalArgumentException e) {
            return false;
        }
        catch (NoSuchMethodException e) {
            return false;
        }
        catch (IllegalAccessException e) {
            return false;
        }
        catch (InvocationTargetException e) {
            return false;
        }
        return true;
    }
    
    /**
     * Sets the text of the ctrl
     * @param ctrlName - The name of the field
     * @param text - The text to be set
     * @return true on success, false on failure
     */
    boolean setText(String ctrlName, String text) {
        // Same lookup-then-reflect path as setEditable, but for setText(String), which SWT's Label
        // does provide, so it works for the value labels here.
        Control ctrl = myBehavior.getControl(ctrlName);
        if (null == ctrl) {
            return false;
        }
        try {
            Method method = ctrl.getClass().getMethod("setText", String.class);
            if (null == method)
                return false;
            // new String(text) throws NullPointerException for a null text, and that exception is
            // not among those caught below.
            method.invoke(ctrl, new String(text));
        }
        catch (SecurityException e) {
            return false;
        }
        catch (IllegalArgumentException e) {
            return false;
        }
        catch (NoSuchMethodException e) {
            return false;
        }
        catch (IllegalAccessException e) {
            return false;
        }
        catch (InvocationTargetException e) {
            return false;
        }
        return true;
    }
    
    /**
     * Returns the same static value that was passed to the helper and the behavior.
     */
    public String getFormId() {
        return FORM_ID;
    }
    public String getHelpId() {
        // Always null, as is getPanelHolder below.
        return null;
    }
    public IYRCPanelHolder getPanelHolder() {
        return null;
    }
    public Composite getRootPanel() {
        // The panel is its own root; no separate container is wrapped.
        return this;
    }
    public boolean setFocus() {
        // Overrides Composite.setFocus and returns whatever the helper reports. The panel itself
        // never calls the superclass version, so no widget receives keyboard focus through this
        // method.
        return helper.setFocus();
    }
    public YCDPrePaidDisplayPanelBehavior getBehavior() {
        // Null if called before the three-argument constructor finishes.
        return myBehavior;
    }
    public YCDPrePaidDisplayPanelHelper getHelper() {
        // Non-null once the constructor has passed its first step.
        return helper;
    }
}
