package com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.wizardpages;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

/**
 * Wizard page where a user picks a lost-reason code and optional note for an opportunity, then
 * confirms or closes. Layout is built here, the behavior handles data and actions, and the helper
 * is told of each stage.
 */
public class YCDOpportunityLoss extends Composite implements IYRCComposite {
	// constructor variables

	private YCDOpportunityLossBehavior myBehavior;

	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.wizardpages.YCDOpportunityLoss";

	private YRCWizardBehavior wizBehavior;

	// variable declaration
	private YCDOpportunityLossHelper helper;

	Button bttnConfirm;
	Button bttnClose;
	Label lblTitle;
	Label lblLossReason;
	Combo cmbReasonCode;
	Composite cmpstMain;
	Composite defaultName;
	Composite pnlTitle;
	Composite cmpstReason;
	Composite cmpstNotesCmpst;
	Composite cstmNotesCmpst;
	Composite cmpstBttns;

	/**
	 * Create the composite.
	 * 
	 * @param parent
	 * @param style
	 */
	public YCDOpportunityLoss(Composite parent, int style) {
		// Delegates with a null input, so the helper and behavior both receive null as their
		// input.
		this(parent, style, null);	
	}

	/**
	 * Create the composite.
	 * 
	 * @param parent
	 * @param style
	 * @param input
	 */
	public YCDOpportunityLoss(Composite parent, int style, Object input) {
		// Order matters: the helper must exist before initialize, because paint listeners and the
		// embedded notes screen call it. Bindings are set only after the widgets exist, and the
		// behavior is created last, so it sees fully bound controls.
		super(parent, style);		
		helper = new YCDOpportunityLossHelper(this, FORM_ID, input);
		initialize();
		helper.screenInitialized();

		// Set all the bindings for the components here
		setBindingForComponents();

		// Register listeners for the control
		helper.bindingRegistered();
		
		// Create the behavior object
		myBehavior = new YCDOpportunityLossBehavior(this, FORM_ID, input,
				helper);

		// Hand the behavior over to the helper
		helper.setBehavior(myBehavior);

	}

	/**
	 * Initialize the composite
	 */
	private void initialize() {

		// The "name" data keys identify each composite by name; the helper's paint and embed calls
		// refer to controls by the same strings.
		setData("name", "this");
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;

		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		setLayout(thislayout);
		createCmpstMain();
	}

	/**
	 * Create the Composite cmpstMain
	 */
	private void createCmpstMain() {

		// Creating the Composite
		cmpstMain = new Composite(this, SWT.NONE);

		// Composite Properties
		cmpstMain.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstMain.setData("name", "cmpstMain");
		GridData cmpstMainlayoutData = new GridData();
		cmpstMainlayoutData.horizontalAlignment = GridData.FILL;
		cmpstMainlayoutData.verticalAlignment = GridData.FILL;
		cmpstMainlayoutData.grabExcessHorizontalSpace = true;
		cmpstMainlayoutData.grabExcessVerticalSpace = true;
		cmpstMain.setLayoutData(cmpstMainlayoutData);
		GridLayout cmpstMainlayout = new GridLayout(1, false);
		cmpstMainlayout.horizontalSpacing = 0;
		cmpstMainlayout.verticalSpacing = 0;

		cmpstMainlayout.marginHeight = 0;
		cmpstMainlayout.marginWidth = 0;
		cmpstMain.setLayout(cmpstMainlayout);
		// Creation order fixes the grid order in the single-column cmpstMain: title and reason
		// first, then notes, then buttons.
		createDefaultName();
		createCmpstNotesCmpst();
		createCmpstBttns();

	}

	/**
	 * Create the Composite cmpstNotesCmpst
	 */
	private void createCmpstNotesCmpst() {

		// Creating the Composite
		cmpstNotesCmpst = new Composite(cmpstMain, SWT.NONE);

		// Composite Properties
		cmpstNotesCmpst.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstNotesCmpst.setData("name", "cmpstNotesCmpst");
		GridData cmpstNotesCmpstlayoutData = new GridData();
		cmpstNotesCmpstlayoutData.horizontalAlignment = GridData.FILL;
		cmpstNotesCmpstlayoutData.verticalAlignment = GridData.CENTER;
		cmpstNotesCmpstlayoutData.grabExcessHorizontalSpace = true;
		cmpstNotesCmpst.setLayoutData(cmpstNotesCmpstlayoutData);
		GridLayout cmpstNotesCmpstlayout = new GridLayout(4, false);
		cmpstNotesCmpstlayout.horizontalSpacing = 0;
		cmpstNotesCmpstlayout.verticalSpacing = 0;

		cmpstNotesCmpstlayout.marginHeight = 0;
		cmpstNotesCmpstlayout.marginWidth = 0;
		cmpstNotesCmpst.setLayout(cmpstNotesCmpstlayout);
		cmpstNotesCmpst.addPaintListener(new PaintListener() {
			public void paintControl(final PaintEvent e) {
				helper.paintControl(e, "cmpstNotesCmpst");
			}
		});
		// The notes screen is embedded inside cmpstNotesCmpst, so that composite must exist before
		// this call.
		createCstmNotesCmpst();

	}

	/**
	 * Create the Composite cstmNotesCmpst
	 */
	private void createCstmNotesCmpst() {

		// Creating the Embedded Composite
		helper.embedExistingScreen(cmpstNotesCmpst,
				"cstmNotesCmpst");

	}

	/**
	 * Create the Composite defaultName
	 */
	private void createDefaultName() {

		// Creating the Composite
		defaultName = new Composite(cmpstMain, SWT.NONE);

		// Composite Properties
		defaultName.setBackgroundMode(SWT.INHERIT_NONE);
		defaultName.setData("name", "defaultName");
		GridData defaultNamelayoutData = new GridData();
		defaultNamelayoutData.horizontalAlignment = GridData.FILL;
		defaultNamelayoutData.verticalAlignment = GridData.FILL;
		defaultNamelayoutData.grabExcessHorizontalSpace = true;
		defaultNamelayoutData.grabExcessVerticalSpace = true;
		defaultName.setLayoutData(defaultNamelayoutData);
		GridLayout defaultNamelayout = new GridLayout(1, false);

		defaultNamelayout.verticalSpacing = 1;
		defaultNamelayout.marginHeight = 1;
		defaultNamelayout.marginWidth = 1;
		defaultName.setLayout(defaultNamelayout);
		createPnlTitle();
		createCmpstReason();

	}

	/**
	 * Create the Composite pnlTitle
	 */
	private void createPnlTitle() {

		// Creating the Composite
		pnlTitle = new Composite(defaultName, SWT.NONE);

		// Composite Properties
		pnlTitle.setBackgroundMode(SWT.INHERIT_DEFAULT);
		pnlTitle.setData("name", "pnlTitle");
		GridData pnlTitlelayoutData = new GridData();
		pnlTitlelayoutData.horizontalAlignment = GridData.FILL;
		pnlTitlelayoutData.verticalAlignment = GridData.FILL;
		pnlTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlTitle.setLayoutData(pnlTitlelayoutData);
		// The "yrc:customType" values select framework styling for the control; pnlTitle is drawn
		// as a panel header.
		pnlTitle.setData("yrc:customType", "PanelHeader");
		GridLayout pnlTitlelayout = new GridLayout(1, false);
		pnlTitlelayout.horizontalSpacing = 2;
		pnlTitlelayout.verticalSpacing = 2;

		pnlTitlelayout.marginHeight = 2;
		pnlTitlelayout.marginWidth = 2;
		pnlTitle.setLayout(pnlTitlelayout);
		pnlTitle.addPaintListener(new PaintListener() {
			public void paintControl(final PaintEvent e) {
				helper.paintControl(e, "pnlTitle");
			}
		});
		// Creating the Embedded Label lblTitle
		lblTitle = new Label(pnlTitle, SWT.LEFT);
		GridData lblTitlelayoutData = new GridData();
		lblTitlelayoutData.verticalAlignment = GridData.CENTER;
		lblTitle.setLayoutData(lblTitlelayoutData);
		// NoTheme keeps the header styling off this label.
		lblTitle.setData("yrc:customType", "NoTheme");
		// Text values such as "Loss_Reason" are resource keys, not display text.
		lblTitle.setText("Loss_Reason");

	}

	/**
	 * Create the Composite cmpstReason
	 */
	private void createCmpstReason() {

		// Creating the Composite
		cmpstReason = new Composite(defaultName, SWT.NONE);

		// Composite Properties
		cmpstReason.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstReason.setData("name", "cmpstReason");
		GridData cmpstReasonlayoutData = new GridData();
		cmpstReasonlayoutData.horizontalAlignment = GridData.FILL;
		cmpstReasonlayoutData.verticalAlignment = GridData.CENTER;
		cmpstReasonlayoutData.grabExcessHorizontalSpace = true;
		cmpstReason.setLayoutData(cmpstReasonlayoutData);
		// Two columns put the label and the combo on one row.
		GridLayout cmpstReasonlayout = new GridLayout(2, false);

		cmpstReason.setLayout(cmpstReasonlayout);
		// Creating the Embedded Label lblLossReason
		lblLossReason = new Label(cmpstReason, SWT.LEFT);
		GridData lblLossReasonlayoutData = new GridData();
		lblLossReasonlayoutData.verticalAlignment = GridData.CENTER;
		lblLossReason.setLayoutData(lblLossReasonlayoutData);
		lblLossReason.setText("Loss_Reason");

		// Creating the Embedded Combo cmbReasonCode
		cmbReasonCode = new Combo(cmpstReason, SWT.READ_ONLY);
		GridData cmbReasonCodelayoutData = new GridData();
		cmbReasonCodelayoutData.horizontalAlignment = GridData.FILL;
		cmbReasonCode.setLayoutData(cmbReasonCodelayoutData);

	}

	/**
	 * Create the Composite cmpstBttns
	 */
	private void createCmpstBttns() {

		// Creating the Composite
		cmpstBttns = new Composite(cmpstMain, SWT.NONE);

		// Composite Properties
		cmpstBttns.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstBttns.setData("name", "cmpstBttns");
		GridData cmpstBttnslayoutData = new GridData();
		cmpstBttnslayoutData.horizontalAlignment = GridData.FILL;
		cmpstBttnslayoutData.verticalAlignment = GridData.CENTER;
		cmpstBttnslayoutData.grabExcessHorizontalSpace = true;
		cmpstBttns.setLayoutData(cmpstBttnslayoutData);
		cmpstBttns.setData("yrc:customType", "TaskComposite");
		GridLayout cmpstBttnslayout = new GridLayout(2, false);

		cmpstBttnslayout.verticalSpacing = 0;
		cmpstBttnslayout.marginHeight = 0;
		cmpstBttnslayout.marginWidth = 0;
		cmpstBttns.setLayout(cmpstBttnslayout);
		// Creating the Embedded Button bttnConfirm
		bttnConfirm = new Button(cmpstBttns, SWT.PUSH);
		GridData bttnConfirmlayoutData = new GridData();
		// END with grabbed space pushes Confirm to the right, leaving Close right after it in the
		// second column.
		bttnConfirmlayoutData.horizontalAlignment = GridData.END;
		bttnConfirmlayoutData.verticalAlignment = GridData.CENTER;
		bttnConfirmlayoutData.grabExcessHorizontalSpace = true;
		bttnConfirmlayoutData.heightHint = 25;
		bttnConfirm.setLayoutData(bttnConfirmlayoutData);
		bttnConfirm.setText("Confirm_Btn");

		// Creating the Embedded Button bttnClose
		bttnClose = new Button(cmpstBttns, SWT.PUSH);
		GridData bttnCloselayoutData = new GridData();
		bttnCloselayoutData.horizontalAlignment = SWT.FILL;
		bttnCloselayoutData.verticalAlignment = GridData.CENTER;
		bttnCloselayoutData.heightHint = 25;
		bttnClose.setLayoutData(bttnCloselayoutData);
		bttnClose.setText("Btn_Close");

	}

	/**
	 * Function to associate all the Controls with there respective binding
	 * data. This is internally invoked by the YCDOpportunityLoss.
	 */
	public void setBindingForComponents() {

		// Binding for lblTitle
		YRCLabelBindingData lblTitlebd = new YRCLabelBindingData();
		lblTitlebd.setName("lblTitle");
		lblTitle.setData("YRCLabelBindingDefinition", lblTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblTitlebd, "lblTitle");

		// Binding for lblLossReason
		YRCLabelBindingData lblLossReasonbd = new YRCLabelBindingData();
		lblLossReasonbd.setName("lblLossReason");
		lblLossReason.setData("YRCLabelBindingDefinition", lblLossReasonbd);
		helper.setAdditionalLabelBindingAttributes(lblLossReasonbd,
				"lblLossReason");

		// Binding for cmbReasonCode
		YRCComboBindingData cmbReasonCodebd = new YRCComboBindingData();
		cmbReasonCodebd.setName("cmbReasonCode");
		// The chosen CodeValue is written to LostReasonCode in the OpportunityLoss_Input model;
		// confirmAction reads it from there.
		cmbReasonCodebd.setTargetBinding("OpportunityLoss_Input:/Opportunity/@LostReasonCode");
		cmbReasonCodebd.setCodeBinding("CodeValue");
		cmbReasonCodebd
				.setListBinding("CommonCodeList:CommonCodeList/CommonCode");
		cmbReasonCodebd.setDescriptionBinding("CodeShortDescription");
		// Mandatory marks the field as required; confirmAction checks for an empty reason code
		// itself.
		cmbReasonCodebd.setMandatory(true);
		cmbReasonCodebd.setLocalized(true);
		// The data key is spelled "Defination"; it has to match the key the framework looks up.
		cmbReasonCode.setData("YRCComboBindingDefination", cmbReasonCodebd);
		helper.setAdditionalComboBindingAttributes(cmbReasonCodebd,
				"cmbReasonCode");

		// Binding for bttnConfirm
		YRCButtonBindingData bttnConfirmbd = new YRCButtonBindingData();
		bttnConfirmbd.setName("bttnConfirm");
		bttnConfirmbd.setActionHandlerEnabled(true);
		// The click is sent to the action class with this id, not to a listener here.
		bttnConfirmbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.actions.YCDOpportunityLossConfirmAction");
		bttnConfirm.setData("YRCButtonBindingDefination", bttnConfirmbd);
		helper.setAdditionalButtonBindingAttributes(bttnConfirmbd,
				"bttnConfirm");

		// Binding for bttnClose
		YRCButtonBindingData bttnClosebd = new YRCButtonBindingData();
		bttnClosebd.setName("bttnClose");
		bttnClosebd.setActionHandlerEnabled(true);
		bttnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.actions.YCDOpportunityLossCloseAction");
		bttnClose.setData("YRCButtonBindingDefination", bttnClosebd);
		helper.setAdditionalButtonBindingAttributes(bttnClosebd, "bttnClose");
	}

	/**
	 * Enables the control with ctrlName. If enable is true then the control
	 * is enabled else disabled
	 * 
	 * @param ctrlName
	 * @param enable
	 */
	void enableField(final String ctrlName, boolean enable) {
		// Controls are looked up by name through the behavior, so this call only works after the
		// constructor has set myBehavior.
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setEnabled(enable);
		}
	}

	/**
	 * Excludes/includes the control. If exclude is true, then control is
	 * excluded else included.
	 * 
	 * @param ctrlName
	 * @param exclude
	 */
	void excludeField(final String ctrlName, boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (ctrl != null) {
			// Excluding always takes effect. Including is skipped when the behavior reports the
			// control as a hidden extended control, so extension hiding is not undone.
			if (exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName))) {
				Object obj = ctrl.getLayoutData();
				// A control with no layout data gets a GridData, so the exclude flag has something
				// to hold.
				if (obj == null) {
					obj = new GridData();
					ctrl.setLayoutData(obj);
				}
				ctrl.setVisible(!exclude);
				// Setting exclude removes the control from the layout, while setVisible only hides
				// it. Other layout data types keep their space.
				if (obj instanceof GridData) {
					((GridData) obj).exclude = exclude;
				} else if (obj instanceof RowData) {
					((RowData) obj).exclude = exclude;
				}
			}
		}
	}

	/**
	 * Shows or hides the control. If toShow is true, then control is shown
	 * else the control is hidden.
	 * 
	 * @param ctrlName
	 * @param toShow
	 */
	void showField(final String ctrlName, final boolean toShow) {
		// Same rule as excludeField: hiding always applies, while showing is skipped for hidden
		// extended controls.
		if(!toShow || ((toShow) && !myBehavior.isExtendedControlHidden(ctrlName))){
			Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl) {
				ctrl.setVisible(toShow);
			}
		}
	}

	/**
	 * Calls setEditable on the control with ctrlName through reflection.
	 * Returns false if the control is missing, has no setEditable or the
	 * call fails.
	 * 
	 * @param ctrlName
	 * @param enable
	 * @return
	 */
	boolean setEditable(String ctrlName, boolean enable) {
		// check if the method defined
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			Method method;
			try {
				// Reflection lets this work for any control type that has setEditable(boolean).
				// getMethod throws rather than returning null, so a missing method is reported
				// through NoSuchMethodException.
				method = ctrl.getClass().getMethod("setEditable", boolean.class);
				if (null == method)
					return false;
				method.invoke(ctrl, new Boolean(enable));
				return true;
			} catch (SecurityException e) {
				return false;
			} catch (IllegalArgumentException e) {
				return false;
			} catch (NoSuchMethodException e) {
				return false;
			} catch (IllegalAccessException e) {
				return false;
			} catch (InvocationTargetException e) {
				return false;
			}
		}
		return false;
	}

	/**
	 * Calls setText on the control with ctrlName through reflection.
	 * Returns false if the control is missing, has no setText or the call
	 * fails.
	 * 
	 * @param ctrlName
	 * @param text
	 * @return
	 */
	boolean setText(final String ctrlName, String text) {
		// check if the method defined
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			Method method;
			try {
				// A null text makes new String throw NullPointerException, which none of these
				// catches handle.
				method = ctrl.getClass().getMethod("setText", String.class);
				if (null == method)
					return false;
				method.invoke(ctrl, new String(text));
				return true;
			} catch (SecurityException e) {
				return false;
			} catch (IllegalArgumentException e) {
				return false;
			} catch (NoSuchMethodException e) {
				return false;
			} catch (IllegalAccessException e) {
				return false;
			} catch (InvocationTargetException e) {
				return false;
			}
		}
		return false;
	}

	/**
	 * This function return the Id for the respective Panel.
	 */
	@Override
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * This function return the Help Id for the respective Panel.
	 */
	public String getHelpId() {
		return null;
	}

	/**
	 * This Method returns PanelHolder for the respective panel.
	 */
	public IYRCPanelHolder getPanelHolder() {
		// No panel holder is used by this page.
		return null;
	}

	/**
	 * This Method returns Root Composite.
	 */

	public Composite getRootPanel() {
		return this;
	}

	/**
	 * This Method sets the focus for the panel through the helper.
	 */
	@Override
	public boolean setFocus() {
		return helper.setFocus();
	}

	/**
	 * This Method returns the Behavior Class.
	 */
	public YCDOpportunityLossBehavior getBehavior() {
		return myBehavior;
	}

	/**
	 * This Method returns the Helper Class.
	 */
	public YCDOpportunityLossHelper getHelper() {
		return helper;
	}



	/**
	 * wizBehavior is only set from outside through setWizBehavior, and is null until then.
	 */
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	public void setWizBehavior(final YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}


}
