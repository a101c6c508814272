/*
 * Builds an SWT wizard page as one root panel with four stacked parts: a container embedded by the
 * helper, a hidden notes panel, a four-button row and a hidden return-entry navigation panel. The
 * constructor needs this order: helper first, because building the widgets calls
 * helper.embedExistingScreen; bindings next, because they attach to the buttons just created;
 * behavior last, and it is then handed back to the helper. The package-level field methods look
 * controls up by name through the behavior and do nothing for names it cannot resolve. setEditable
 * and setText call the setter by reflection and report success as a boolean.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common.YCDReturnEntryNavigationPanel;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class YCDAppointmentProcessDeliveryFulfillmentSummaryPage extends
		Composite implements IYRCComposite {
	/**
	 * Assigned at the end of the constructor, so it is null while widgets and bindings are built,
	 * and the field methods below must not run before construction finishes.
	 */
	private YCDAppointmentProcessDeliveryFulfillmentSummaryPageBehavior myBehavior;
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizardpages.YCDAppointmentProcessDeliveryFulfillmentSummaryPage";
	/**
	 * Stays null until a caller uses setWizBehavior, and getWizardBehavior returns whatever was
	 * last set.
	 */
	private YRCWizardBehavior wizBehavior;
	private YCDAppointmentProcessDeliveryFulfillmentSummaryPageHelper helper;
	Button btnPrevious;
	Button btnServiceGrouping;
	Button btnNext;
	Button btnClose;
	Composite pnlRoot;
	Composite pnlDFSContainer;
	Composite pnlNotes;
	Composite cstmNotes;
	Composite pnlButtons;
	Composite YCDAppointmentProcessDeliveryFulfillmentSummaryPagecstmReturnEntryNavigationPanel;

	public YCDAppointmentProcessDeliveryFulfillmentSummaryPage(Composite parent,
			int style) {
		// Delegates with a null input.
		this(parent, style, null);
	}

	public YCDAppointmentProcessDeliveryFulfillmentSummaryPage(Composite parent,
			int style, Object input) {
		super(parent, style);
		// Must come before initialize, which calls helper.embedExistingScreen for the container
		// and the notes panel.
		helper = new YCDAppointmentProcessDeliveryFulfillmentSummaryPageHelper(
				this, FORM_ID, input);
		initialize();
		helper.screenInitialized();

		// Must follow initialize, because the bindings are stored on the button widgets it
		// creates.
		setBindingForComponents();
		helper.bindingRegistered();
		
		// The behavior receives the helper, and the helper then receives the behavior, so each
		// holds the other.
		myBehavior = new YCDAppointmentProcessDeliveryFulfillmentSummaryPageBehavior(
				this, FORM_ID, input, helper);
		helper.setBehavior(myBehavior);
	}

	private void initialize() {
		setData("name", "this");
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		this.setLayout(thislayout);

		createPnlRoot();
	}

	/**
	 * A single-column grid with no spacing, so the children stack top to bottom in creation order:
	 * container, notes, buttons, then the navigation panel.
	 */
	private void createPnlRoot() {
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		pnlRoot.setData("name", "pnlRoot");
		GridData pnlRootlayoutData = new GridData();
		pnlRootlayoutData.horizontalAlignment = SWT.FILL;
		pnlRootlayoutData.verticalAlignment = SWT.FILL;
		pnlRootlayoutData.grabExcessHorizontalSpace = true;
		pnlRootlayoutData.grabExcessVerticalSpace = true;
		pnlRoot.setLayoutData(pnlRootlayoutData);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		GridLayout pnlRootlayout = new GridLayout(1, false);
		pnlRootlayout.horizontalSpacing = 0;
		pnlRootlayout.verticalSpacing = 0;
		pnlRootlayout.marginHeight = 0;
		pnlRootlayout.marginWidth = 0;
		pnlRoot.setLayout(pnlRootlayout);

		createPnlDFSContainer();
		createPnlNotes();
		createPnlButtons();
		createYCDAppointmentProcessDeliveryFulfillmentSummaryPagecstmReturnEntryNavigationPanel();
			
	}

	/**
	 * Starts both invisible and excluded, so it takes no vertical space until a caller clears both
	 * flags, for example with excludeField("pnlNotes", false).
	 */
	private void createPnlNotes() {
		pnlNotes = new Composite(pnlRoot, SWT.NONE);
		pnlNotes.setBackgroundMode(SWT.INHERIT_NONE);
		pnlNotes.setVisible(false);
		pnlNotes.setData("name", "pnlNotes");
		GridData pnlNoteslayoutData = new GridData();
		pnlNoteslayoutData.horizontalAlignment = SWT.FILL;
		pnlNoteslayoutData.verticalAlignment = SWT.CENTER;
		pnlNoteslayoutData.grabExcessHorizontalSpace = true;
		pnlNoteslayoutData.exclude = true;
		pnlNotes.setLayoutData(pnlNoteslayoutData);
		pnlNotes.setData("yrc:customType", "Composite");
		GridLayout pnlNoteslayout = new GridLayout(1, false);
		pnlNoteslayout.horizontalSpacing = 0;
		pnlNoteslayout.verticalSpacing = 0;
		pnlNoteslayout.marginHeight = 0;
		pnlNoteslayout.marginWidth = 0;
		pnlNotes.setLayout(pnlNoteslayout);
		createCstmNotes();
	}

	private void createCstmNotes() {

		helper.embedExistingScreen(pnlNotes, "cstmNotes");

	}

	/**
	 * Starts invisible and excluded from the layout, leaving the button row as the only visible
	 * footer at first.
	 */
	private void createYCDAppointmentProcessDeliveryFulfillmentSummaryPagecstmReturnEntryNavigationPanel() {
		YCDAppointmentProcessDeliveryFulfillmentSummaryPagecstmReturnEntryNavigationPanel = new YCDReturnEntryNavigationPanel(
				pnlRoot, SWT.NONE);
		YCDAppointmentProcessDeliveryFulfillmentSummaryPagecstmReturnEntryNavigationPanel
				.setData("name",
						"YCDAppointmentProcessDeliveryFulfillmentSummaryPagecstmReturnEntryNavigationPanel");
		GridData YCDAppointmentProcessDeliveryFulfillmentSummaryPagecstmReturnEntryNavigationPanellayoutData = new GridData();
		YCDAppointmentProcessDeliveryFulfillmentSummaryPagecstmReturnEntryNavigationPanellayoutData.horizontalAlignment = SWT.FILL;
		YCDAppointmentProcessDeliveryFulfillmentSummaryPagecstmReturnEntryNavigationPanellayoutData.verticalAlignment = SWT.FILL;
		YCDAppointmentProcessDeliveryFulfillmentSummaryPagecstmReturnEntryNavigationPanellayoutData.grabExcessHorizontalSpace = true;
		YCDAppointmentProcessDeliveryFulfillmentSummaryPagecstmReturnEntryNavigationPanellayoutData.exclude = true;
		YCDAppointmentProcessDeliveryFulfillmentSummaryPagecstmReturnEntryNavigationPanel
				.setLayoutData(YCDAppointmentProcessDeliveryFulfillmentSummaryPagecstmReturnEntryNavigationPanellayoutData);
		YCDAppointmentProcessDeliveryFulfillmentSummaryPagecstmReturnEntryNavigationPanel
				.setVisible(false);
	}

	Composite getYCDAppointmentProcessDeliveryFulfillmentSummaryPagecstmReturnEntryNavigationPanel() {
		return YCDAppointmentProcessDeliveryFulfillmentSummaryPagecstmReturnEntryNavigationPanel;
	}

	private void createPnlButtons() {
		pnlButtons = new Composite(pnlRoot, SWT.NONE);
		pnlButtons.setBackgroundMode(SWT.INHERIT_NONE);
		pnlButtons.setData("name", "pnlButtons");
		GridData pnlButtonslayoutData = new GridData();
		pnlButtonslayoutData.horizontalAlignment = SWT.FILL;
		pnlButtonslayoutData.verticalAlignment = SWT.CENTER;
		pnlButtonslayoutData.grabExcessHorizontalSpace = true;
		pnlButtons.setLayoutData(pnlButtonslayoutData);
		pnlButtons.setData("yrc:customType", "TaskComposite");
		// Four columns hold one button each in creation order: Previous, Service Grouping, Next,
		// Close.
		GridLayout pnlButtonslayout = new GridLayout(4, false);
		pnlButtonslayout.horizontalSpacing = 2;
		pnlButtonslayout.verticalSpacing = 2;
		pnlButtonslayout.marginHeight = 2;
		pnlButtonslayout.marginWidth = 2;
		pnlButtons.setLayout(pnlButtonslayout);

		btnPrevious = new Button(pnlButtons, SWT.NONE);
		GridData btnPreviouslayoutData = new GridData();
		btnPreviouslayoutData.verticalAlignment = SWT.CENTER;
		// Previous and Service Grouping both grab excess width, so any slack in the row is split
		// between their two cells. Service Grouping aligns to the end of its cell, which places it
		// just left of Next and Close.
		btnPreviouslayoutData.grabExcessHorizontalSpace = true;
		btnPreviouslayoutData.heightHint = 25;
		btnPrevious.setLayoutData(btnPreviouslayoutData);
		btnPrevious.setData("yrc:customType", "TaskComposite");
		btnPrevious.setText("Btn_Previous");

		btnServiceGrouping = new Button(pnlButtons, SWT.NONE);
		GridData btnServiceGroupinglayoutData = new GridData();
		btnServiceGroupinglayoutData.horizontalAlignment = SWT.END;
		btnServiceGroupinglayoutData.verticalAlignment = SWT.CENTER;
		btnServiceGroupinglayoutData.grabExcessHorizontalSpace = true;
		btnServiceGroupinglayoutData.heightHint = 25;
		btnServiceGrouping.setLayoutData(btnServiceGroupinglayoutData);
		btnServiceGrouping.setData("yrc:customType", "TaskComposite");
		btnServiceGrouping.setText("YCD_Go_To_Grouping_Screen");

		btnNext = new Button(pnlButtons, SWT.NONE);
		GridData btnNextlayoutData = new GridData();
		btnNextlayoutData.horizontalAlignment = SWT.END;
		btnNextlayoutData.verticalAlignment = SWT.CENTER;
		btnNextlayoutData.heightHint = 25;
		btnNext.setLayoutData(btnNextlayoutData);
		btnNext.setData("yrc:customType", "TaskComposite");
		btnNext.setText("Btn_Next");

		btnClose = new Button(pnlButtons, SWT.NONE);
		GridData btnCloselayoutData = new GridData();
		btnCloselayoutData.horizontalAlignment = SWT.FILL;
		btnCloselayoutData.heightHint = 25;
		btnClose.setLayoutData(btnCloselayoutData);
		btnClose.setData("yrc:customType", "TaskComposite");
		btnClose.setText("Btn_Close");
	}

	private void createPnlDFSContainer() {
		helper.embedExistingScreen(pnlRoot, "pnlDFSContainer");
	}

	/**
	 * Each button gets binding data whose name matches its field and whose action id selects its
	 * action class. The data is stored under the key "YRCButtonBindingDefination" as spelled, and
	 * the helper then gets a chance to add attributes to it.
	 */
	public void setBindingForComponents() {
		YRCButtonBindingData btnPreviousbd = new YRCButtonBindingData();
		btnPreviousbd.setName("btnPrevious");
		btnPreviousbd.setActionHandlerEnabled(true);
		btnPreviousbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.actions.YCDAppointmentProcessPreviousAction");
		btnPrevious.setData("YRCButtonBindingDefination",
				btnPreviousbd);
		helper.setAdditionalButtonBindingAttributes(btnPreviousbd,
				"btnPrevious");
		YRCButtonBindingData btnServiceGroupingbd = new YRCButtonBindingData();
		btnServiceGroupingbd.setName("btnServiceGrouping");
		btnServiceGroupingbd.setActionHandlerEnabled(true);
		btnServiceGroupingbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.actions.YCDReturnToServiceGroupingAction");
		btnServiceGrouping.setData("YRCButtonBindingDefination",
				btnServiceGroupingbd);
		helper.setAdditionalButtonBindingAttributes(btnServiceGroupingbd,
				"btnServiceGrouping");		
		YRCButtonBindingData btnNextbd = new YRCButtonBindingData();
		btnNextbd.setName("btnNext");
		btnNextbd.setActionHandlerEnabled(true);
		btnNextbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.actions.YCDAppointmentProcessNextAction");
		btnNext.setData("YRCButtonBindingDefination",
				btnNextbd);
		helper.setAdditionalButtonBindingAttributes(btnNextbd, "btnNext");
		
		YRCButtonBindingData btnClosebd = new YRCButtonBindingData();
		btnClosebd.setName("btnClose");
		btnClosebd.setActionHandlerEnabled(true);
		btnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.actions.YCDAppointmentProcessCloseAction");
		btnClose.setData("YRCButtonBindingDefination",
				btnClosebd);
		helper.setAdditionalButtonBindingAttributes(btnClosebd, "btnClose");
	}

	/**
	 * Does nothing when the behavior cannot resolve the name.
	 */
	void enableField(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setEnabled(enable);
		}
	}

	/**
	 * Excluding always applies to a resolved control. Layout data is created as a fresh GridData
	 * when missing so the exclude flag has somewhere to live. GridData and RowData get the flag;
	 * any other layout data type only has its visibility changed.
	 */
	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		// A hidden extended control is never brought back into the layout
		if ((ctrl != null)
				&& (exclude || (!exclude && !myBehavior
						.isExtendedControlHidden(ctrlName)))) {
			Object obj = ctrl.getLayoutData();
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude);
			if (obj instanceof GridData) {
				((GridData) obj).exclude = exclude;
			} else if (obj instanceof RowData) {
				((RowData) obj).exclude = exclude;
			}
		}
	}

	void showField(String ctrlName, boolean toShow) {
		// Hiding always goes ahead, but showing is skipped when the behavior reports the extended
		// control as hidden, matching excludeField.
		if (!toShow
				|| (toShow && !myBehavior.isExtendedControlHidden(ctrlName))) {
			Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl) {
				ctrl.setVisible(toShow);
			}
		}
	}

	/**
	 * Looks up a public setEditable(boolean) on the control's runtime class and invokes it. For
	 * example, an SWT Text has that method and returns true, while a Button does not: getMethod
	 * throws NoSuchMethodException, which is caught, and the result is false. Any other reflective
	 * failure, or a name that does not resolve, also yields false.
	 */
	boolean setEditable(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				Method method = ctrl.getClass().getMethod("setEditable",
						boolean.class);
				if (null == method) {
					return false;
				}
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
	 * Same reflective pattern as setEditable, using setText(String). A null text throws a
	 * NullPointerException from the String copy, and that exception is not among those caught, so
	 * it propagates to the caller.
	 */
	boolean setText(String ctrlName, String text) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				Method method = ctrl.getClass().getMethod("setText",
						String.class);
				if (null == method) {
					return false;
				}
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

	public String getFormId() {
		return FORM_ID;
	}

	public String getHelpId() {
		return null;
	}

	/**
	 * Returning null means this page supplies no panel holder.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public Composite getRootPanel() {
		return this;
	}

	@Override
	public boolean setFocus() {
		return helper.setFocus();
	}

	public YCDAppointmentProcessDeliveryFulfillmentSummaryPageBehavior getBehavior() {
		return myBehavior;
	}
	
	public YCDAppointmentProcessDeliveryFulfillmentSummaryPageHelper getHelper() {
		return helper;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}
	
	
	
	
}
