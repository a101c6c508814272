/*
 * Builds an SWT popup for cancelling an order, with a message label, a read-only cancel-reason
 * combo, an embedded notes screen inside a scrolling area, and confirm and cancel buttons below
 * it. The constructor fixes the order: the helper is created, widgets are built, the helper is
 * told the screen is initialized, bindings are attached and reported, and only then is the
 * behavior created and handed to the helper. Bindings connect the combo to a common-code list and
 * to the changeOrder input, and connect each button to an action id. The package-private field
 * methods look controls up by name through the behavior and only work once the constructor has
 * finished.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderSummary.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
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

public class YCDMinOrderSummaryCancelOrderPopup extends Composite implements IYRCComposite {

	/**
	 * Assigned last in the constructor, so enableField, excludeField, showField, setEditable and
	 * setText cannot run during initialize or setBindingForComponents.
	 */
	private YCDMinOrderSummaryCancelOrderPopupBehavior myBehavior;

	/**
	 * Passed to both the helper and the behavior and returned by getFormId.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.orderSummary.screens.YCDMinOrderSummaryCancelOrderPopup";
	private YCDMinOrderSummaryCancelOrderPopupHelper helper;
	ScrolledComposite scrllCmpst;
	Button bttnConfirm;
	Button bttnCancel;
	Label lblDraftCancelOrderMessage;
	Label lblCancelReason;
	Combo cmbCancelReasons;
	Composite pnlRoot;
	Composite pnlScrollCompositeChild;
	Composite pnlCancelReasonControls;
	Composite pnlNotes;
	Composite pnlCancelOrderNotes;
	Composite pnlButtons;

	public YCDMinOrderSummaryCancelOrderPopup(Composite parent, int style) {
		// Delegates with a null input object.
		this(parent, style, null);
	}

	public YCDMinOrderSummaryCancelOrderPopup(Composite parent, int style, Object input) {
		super(parent, style);
		// The helper has to exist before initialize, because createPnlCancelOrderNotes calls it
		// and the notes panel's paint listener calls it.
		helper = new YCDMinOrderSummaryCancelOrderPopupHelper(this, FORM_ID, input);
		initialize();
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		// The behavior receives the helper, and the helper receives the behavior, only after
		// bindings are registered.
		myBehavior = new YCDMinOrderSummaryCancelOrderPopupBehavior(this, FORM_ID, input, helper);
		helper.setBehavior(myBehavior);
	}

	private void initialize() {
		setData("name", "this");
		// Uses a single column with zero margins, so pnlRoot fills the whole popup.
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		setLayout(thislayout);
		createPnlRoot();
	}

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
		pnlRootlayout.horizontalSpacing = 2;
		pnlRootlayout.verticalSpacing = 2;
		pnlRootlayout.marginHeight = 2;
		pnlRootlayout.marginWidth = 2;
		pnlRoot.setLayout(pnlRootlayout);
		// Creation order sets grid order: the scrolling area comes first and takes the extra
		// vertical space, and the button panel sits below it.
		createScrllCmpst();
		createPnlButtons();
	}

	private void createPnlButtons() {
		pnlButtons = new Composite(pnlRoot, SWT.NONE);
		pnlButtons.setBackgroundMode(SWT.INHERIT_NONE);
		pnlButtons.setData("name", "pnlButtons");
		GridData pnlButtonslayoutData = new GridData();
		pnlButtonslayoutData.horizontalAlignment = SWT.END;
		pnlButtonslayoutData.verticalAlignment = SWT.CENTER;
		pnlButtonslayoutData.grabExcessHorizontalSpace = true;
		pnlButtons.setLayoutData(pnlButtonslayoutData);
		pnlButtons.setData("yrc:customType", "TaskComposite");
		// Two columns put the two buttons side by side; confirm is created first, so it sits left
		// of cancel.
		GridLayout pnlButtonslayout = new GridLayout(2, false);
		pnlButtons.setLayout(pnlButtonslayout);
		bttnConfirm = new Button(pnlButtons, SWT.CENTER);
		GridData bttnConfirmlayoutData = new GridData();
		bttnConfirmlayoutData.horizontalAlignment = SWT.END;
		bttnConfirmlayoutData.verticalAlignment = SWT.CENTER;
		bttnConfirmlayoutData.heightHint = 25;
		bttnConfirm.setLayoutData(bttnConfirmlayoutData);
		bttnConfirm.setText("bttnConfirm");
		bttnCancel = new Button(pnlButtons, SWT.CENTER);
		GridData bttnCancellayoutData = new GridData();
		bttnCancellayoutData.horizontalAlignment = SWT.END;
		bttnCancellayoutData.verticalAlignment = SWT.CENTER;
		// Only the cancel button grabs extra width, and the button panel itself is aligned to END,
		// so both buttons end up at the right.
		bttnCancellayoutData.grabExcessHorizontalSpace = true;
		bttnCancellayoutData.heightHint = 25;
		bttnCancel.setLayoutData(bttnCancellayoutData);
		bttnCancel.setText("bttnCancel");
	}

	private void createScrllCmpst() {
		scrllCmpst = new ScrolledComposite(pnlRoot, SWT.H_SCROLL | SWT.V_SCROLL);
		scrllCmpst.setBackgroundMode(SWT.INHERIT_NONE);
		scrllCmpst.setData("name", "scrllCmpst");
		GridData scrllCmpstlayoutData = new GridData();
		scrllCmpstlayoutData.horizontalAlignment = SWT.FILL;
		scrllCmpstlayoutData.verticalAlignment = SWT.FILL;
		scrllCmpstlayoutData.grabExcessHorizontalSpace = true;
		scrllCmpstlayoutData.grabExcessVerticalSpace = true;
		// The expand flags are copied from the grab flags set above, so both are true.
		scrllCmpst.setExpandHorizontal(scrllCmpstlayoutData.grabExcessHorizontalSpace);
		scrllCmpst.setExpandVertical(scrllCmpstlayoutData.grabExcessVerticalSpace);
		scrllCmpst.setLayoutData(scrllCmpstlayoutData);
		GridLayout scrllCmpstlayout = new GridLayout(1, false);
		scrllCmpstlayout.marginHeight = 0;
		scrllCmpstlayout.marginWidth = 0;
		scrllCmpst.setLayout(scrllCmpstlayout);
		createPnlScrollCompositeChild();
	}

	private void createPnlScrollCompositeChild() {
		pnlScrollCompositeChild = new Composite(scrllCmpst, SWT.NONE);
		pnlScrollCompositeChild.setBackgroundMode(SWT.INHERIT_NONE);
		pnlScrollCompositeChild.setData("name", "pnlScrollCompositeChild");
		GridData pnlScrollCompositeChildlayoutData = new GridData();
		pnlScrollCompositeChildlayoutData.horizontalAlignment = SWT.FILL;
		pnlScrollCompositeChildlayoutData.verticalAlignment = SWT.FILL;
		pnlScrollCompositeChildlayoutData.grabExcessHorizontalSpace = true;
		pnlScrollCompositeChildlayoutData.grabExcessVerticalSpace = true;
		pnlScrollCompositeChild.setLayoutData(pnlScrollCompositeChildlayoutData);
		pnlScrollCompositeChild.setData("yrc:customType", "TaskComposite");
		GridLayout pnlScrollCompositeChildlayout = new GridLayout(1, false);
		pnlScrollCompositeChildlayout.horizontalSpacing = 0;
		pnlScrollCompositeChildlayout.verticalSpacing = 2;
		pnlScrollCompositeChildlayout.marginHeight = 0;
		pnlScrollCompositeChildlayout.marginWidth = 0;
		pnlScrollCompositeChild.setLayout(pnlScrollCompositeChildlayout);
		// Creation order places the reason controls above the notes panel.
		createPnlCancelReasonControls();
		createPnlNotes();
	}

	private void createPnlNotes() {
		pnlNotes = new Composite(pnlScrollCompositeChild, SWT.NONE);
		pnlNotes.setBackgroundMode(SWT.INHERIT_NONE);
		pnlNotes.setData("name", "pnlNotes");
		GridData pnlNoteslayoutData = new GridData();
		pnlNoteslayoutData.horizontalAlignment = SWT.FILL;
		pnlNoteslayoutData.verticalAlignment = SWT.CENTER;
		pnlNoteslayoutData.grabExcessHorizontalSpace = true;
		pnlNotes.setLayoutData(pnlNoteslayoutData);
		GridLayout pnlNoteslayout = new GridLayout(1, false);
		pnlNoteslayout.verticalSpacing = 1;
		pnlNoteslayout.marginHeight = 1;
		pnlNoteslayout.marginWidth = 1;
		pnlNotes.setLayout(pnlNoteslayout);
		// Painting is delegated to the helper along with the panel's name.
		pnlNotes.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlNotes");
			}
		});
		createPnlCancelOrderNotes();
	}

	@SuppressWarnings("unchecked")
	private void createPnlCancelOrderNotes() {
		// The notes content is an existing screen that the helper embeds in pnlNotes under the
		// name "pnlCancelOrderNotes".
		helper.embedExistingScreen(pnlNotes, "pnlCancelOrderNotes");
	}

	@SuppressWarnings("unchecked")
	private void createPnlCancelReasonControls() {
		pnlCancelReasonControls = new Composite(pnlScrollCompositeChild, SWT.NONE);
		pnlCancelReasonControls.setBackgroundMode(SWT.INHERIT_NONE);
		pnlCancelReasonControls.setData("name", "pnlCancelReasonControls");
		GridData pnlCancelReasonControlslayoutData = new GridData();
		pnlCancelReasonControlslayoutData.horizontalAlignment = SWT.FILL;
		pnlCancelReasonControlslayoutData.verticalAlignment = SWT.FILL;
		pnlCancelReasonControlslayoutData.grabExcessHorizontalSpace = true;
		pnlCancelReasonControlslayoutData.grabExcessVerticalSpace = true;
		pnlCancelReasonControls.setLayoutData(pnlCancelReasonControlslayoutData);
		// The grid has two columns: the message label spans both columns on the first row, and the
		// reason label and the combo share the second row.
		GridLayout pnlCancelReasonControlslayout = new GridLayout(2, false);
		pnlCancelReasonControls.setLayout(pnlCancelReasonControlslayout);
		lblDraftCancelOrderMessage = new Label(pnlCancelReasonControls, SWT.LEFT);
		GridData lblDraftCancelOrderMessagelayoutData = new GridData();
		lblDraftCancelOrderMessagelayoutData.horizontalAlignment = SWT.FILL;
		lblDraftCancelOrderMessagelayoutData.verticalAlignment = SWT.CENTER;
		lblDraftCancelOrderMessagelayoutData.grabExcessHorizontalSpace = true;
		lblDraftCancelOrderMessagelayoutData.horizontalSpan = 2;
		lblDraftCancelOrderMessage.setLayoutData(lblDraftCancelOrderMessagelayoutData);
		lblDraftCancelOrderMessage.setText("cancel_message");
		lblCancelReason = new Label(pnlCancelReasonControls, SWT.LEFT);
		GridData lblCancelReasonlayoutData = new GridData();
		lblCancelReasonlayoutData.verticalAlignment = SWT.CENTER;
		lblCancelReason.setLayoutData(lblCancelReasonlayoutData);
		lblCancelReason.setText("Choose_Cancel_Reason");
		// READ_ONLY means a reason can only be picked from the list; the 200-pixel width hint
		// fixes its preferred width.
		cmbCancelReasons = new Combo(pnlCancelReasonControls, SWT.READ_ONLY);
		GridData cmbCancelReasonslayoutData = new GridData();
		cmbCancelReasonslayoutData.verticalAlignment = SWT.CENTER;
		cmbCancelReasonslayoutData.widthHint = 200;
		cmbCancelReasons.setLayoutData(cmbCancelReasonslayoutData);
	}

	public void setBindingForComponents() {

		// bind control bttnConfirm
		YRCButtonBindingData bttnConfirmbd = new YRCButtonBindingData();
		bttnConfirmbd.setName("bttnConfirm");
		bttnConfirmbd.setActionHandlerEnabled(true);
		// With the action handler enabled, clicking confirm is tied to this action id; cancel is
		// tied to its own action below.
		bttnConfirmbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderSummary.actions.YCDConfirmCancelAction");
		bttnConfirm.setData("YRCButtonBindingDefination", bttnConfirmbd);
		helper.setAdditionalButtonBindingAttributes(bttnConfirmbd, "bttnConfirm");

		// bind control bttnCancel
		YRCButtonBindingData bttnCancelbd = new YRCButtonBindingData();
		bttnCancelbd.setName("bttnCancel");
		bttnCancelbd.setActionHandlerEnabled(true);
		bttnCancelbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderSummary.actions.YCDCancelOrderCancelAction");
		bttnCancel.setData("YRCButtonBindingDefination", bttnCancelbd);
		helper.setAdditionalButtonBindingAttributes(bttnCancelbd, "bttnCancel");

		// bind control lblDraftCancelOrderMessage
		YRCLabelBindingData lblDraftCancelOrderMessagebd = new YRCLabelBindingData();
		lblDraftCancelOrderMessagebd.setName("lblDraftCancelOrderMessage");
		lblDraftCancelOrderMessage.setData("YRCLabelBindingDefinition", lblDraftCancelOrderMessagebd);
		helper.setAdditionalLabelBindingAttributes(lblDraftCancelOrderMessagebd, "lblDraftCancelOrderMessage");

		// bind control lblCancelReason
		YRCLabelBindingData lblCancelReasonbd = new YRCLabelBindingData();
		lblCancelReasonbd.setName("lblCancelReason");
		lblCancelReason.setData("YRCLabelBindingDefinition", lblCancelReasonbd);
		helper.setAdditionalLabelBindingAttributes(lblCancelReasonbd, "lblCancelReason");

		// bind control cmbCancelReasons
		YRCComboBindingData cmbCancelReasonsbd = new YRCComboBindingData();
		cmbCancelReasonsbd.setName("cmbCancelReasons");
		// Options are the CommonCode elements of getCommonCodeList_output, each shown by its
		// CodeShortDescription and stored as its CodeValue; the chosen value goes to
		// Order/@ModificationReasonCode in changeOrder_input, and a choice is mandatory.
		cmbCancelReasonsbd.setTargetBinding("changeOrder_input:/Order/@ModificationReasonCode");
		cmbCancelReasonsbd.setCodeBinding("/@CodeValue");
		cmbCancelReasonsbd.setListBinding("getCommonCodeList_output:/CommonCodeList/CommonCode");
		cmbCancelReasonsbd.setDescriptionBinding("/@CodeShortDescription");
		cmbCancelReasonsbd.setMandatory(true);
		cmbCancelReasonsbd.setLocalized(true);
		cmbCancelReasons.setData("YRCComboBindingDefination", cmbCancelReasonsbd);
		helper.setAdditionalComboBindingAttributes(cmbCancelReasonsbd, "cmbCancelReasons");
	}

	void enableField(String ctrlName, boolean enable) {
		// An unknown control name does nothing.
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setEnabled(enable);
		}
	}

	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		// Hiding always applies, but showing again is skipped when the behavior reports the
		// control as a hidden extended control; for example, excludeField(name, false) on such a
		// control changes nothing.
		if (ctrl != null && (exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName)))) {
			Object layoutData = ctrl.getLayoutData();
			// A control without layout data gets a new GridData here, so the exclude flag can be
			// set and the layout frees the control's space.
			if (layoutData == null) {
				layoutData = new GridData();
				ctrl.setLayoutData(layoutData);
			}
			ctrl.setVisible(!exclude);
			// Layout data of any type other than GridData or RowData gets only the visibility
			// change.
			if (layoutData instanceof GridData) {
				((GridData) layoutData).exclude = exclude;
			} else if (layoutData instanceof RowData) {
				((RowData) layoutData).exclude = exclude;
			}
		}
	}

	void showField(String ctrlName, boolean toShow) {
		// The same rule as excludeField: hiding always runs, and showing is skipped for extended
		// controls the behavior marks as hidden.
		if (!toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName))) {
			Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl) {
				ctrl.setVisible(toShow);
			}
		}

	}

	/**
	 * Calls the control's public setEditable(boolean) by reflection, so any control type that has
	 * one works; the method returns false when the control is missing, has no such method, or the
	 * call fails.
	 */
	boolean setEditable(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				Method method = ctrl.getClass().getMethod("setEditable", new Class[] { boolean.class });
				if (null == method) {
					return false;
				} else {
					method.invoke(ctrl, new Object[] { new Boolean(enable) });
					return true;
				}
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
	 * Works like setEditable but calls setText(String); text must not be null, since new
	 * String(text) would then throw a NullPointerException that none of the catch clauses handle.
	 */
	boolean setText(String ctrlName, String text) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				Method method = ctrl.getClass().getMethod("setText", new Class[] { String.class });
				if (null == method) {
					return false;
				} else {
					method.invoke(ctrl, new Object[] { new String(text) });
					return true;
				}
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
		// No help id is supplied.
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		// No panel holder is supplied.
		return null;
	}

	public Composite getRootPanel() {
		// The popup itself is the root panel.
		return this;
	}

	@Override
	public boolean setFocus() {
		// Focus placement is left to the helper, and its result is returned.
		return helper.setFocus();
	}

	public YCDMinOrderSummaryCancelOrderPopupBehavior getBehavior() {
		return myBehavior;
	}

	public YCDMinOrderSummaryCancelOrderPopupHelper getHelper() {
		return helper;
	}
}
