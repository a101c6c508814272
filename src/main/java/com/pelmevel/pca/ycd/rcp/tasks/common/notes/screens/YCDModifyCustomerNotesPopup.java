/*
 * Builds an SWT note-entry popup: two read-only combos for note type and contact method, a
 * contact-details text field, priority and internal-only checkboxes, a note text area, and confirm
 * and close buttons. The constructor runs in a fixed order. It creates the helper, builds the
 * widgets, notifies the helper, attaches binding data to each widget, notifies the helper again,
 * and only then creates the behavior and hands it to the helper. Each binding pairs a source path
 * under "Note" with a target path under "note_output". The package-private field methods find
 * controls by name through the behavior, so they need a finished constructor.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.notes.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Acts both as the SWT container for the widgets and as the IYRCComposite that reports the form id
 * and root panel.
 */
public class YCDModifyCustomerNotesPopup extends Composite implements
		IYRCComposite {

	/**
	 * Assigned as the last step of the constructor, after all bindings exist; enableField,
	 * excludeField, showField, setEditable and setText dereference it without a null check.
	 */
	private YCDModifyCustomerNotesPopupBehavior myBehavior;

	/**
	 * The same id is passed to both the helper and the behavior and is returned by getFormId.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.notes.screens.YCDModifyCustomerNotesPopup";

	/**
	 * Created first in the constructor, because widget listeners and the binding step call into
	 * it.
	 */
	private YCDModifyCustomerNotesPopupHelper helper;

	/**
	 * Package-private widget fields, filled in by the create methods and later given binding data
	 * in setBindingForComponents.
	 */
	Text txtContactDetailEntry;
	Text txtNoteText;
	Button pnlHighPriority;
	Button chkInternalOnly;
	Button btnConfirm;
	Button btnClose;
	Label lblNoteTypeEntry;
	Label lblContactMethodEntry;
	Label lblContactDetails;
	Combo cmbNoteTypeEntry;
	Combo cmbContactMethodEntry;
	Composite pnlRoot;
	Composite pnlNoteEntryBody;
	Composite cmpstNoteText;
	Composite pnlButtons;

	public YCDModifyCustomerNotesPopup(Composite parent, int style) {
		// Delegates with a null input object, which is passed on unchanged to the helper and the
		// behavior.
		this(parent, style, null);
	}

	public YCDModifyCustomerNotesPopup(Composite parent, int style,
			Object input) {
		super(parent, style);
		// The helper must exist before initialize runs, since the combo selection listener
		// forwards events to it.
		helper = new YCDModifyCustomerNotesPopupHelper(this, FORM_ID, input);
		initialize();
		helper.screenInitialized();
		// Bindings are attached only after screenInitialized, so the helper sees the bare widgets
		// first and the binding data second.
		setBindingForComponents();
		helper.bindingRegistered();

		// The behavior receives the already-bound widgets and the same helper, and the helper is
		// then pointed back at it.
		myBehavior = new YCDModifyCustomerNotesPopupBehavior(this, FORM_ID,
				input, helper);
		helper.setBehavior(myBehavior);
	}

	private void initialize() {
		// Tags the composite with a "name" data value, the same way each container below is
		// tagged.
		setData("name", "this");

		// A single zero-margin, zero-spacing column lets pnlRoot fill this composite edge to edge.
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		setLayout(thislayout);

		createPnlRoot();
	}

	private void createPnlRoot() {
		// pnlRoot carries the border and grabs space both ways, so it grows with the popup.
		pnlRoot = new Composite(this, SWT.BORDER);
		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		pnlRoot.setData("name", "pnlRoot");

		GridData pnlRootlayoutData = new GridData();
		pnlRootlayoutData.horizontalAlignment = GridData.FILL;
		pnlRootlayoutData.verticalAlignment = GridData.FILL;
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

		// The one-column grid places children in creation order, so these calls fix the vertical
		// order: entry fields, then note text, then buttons.
		createPnlNoteEntryBody();
		createCmpstNoteText();
		createPnlButtons();
	}

	private void createPnlNoteEntryBody() {
		pnlNoteEntryBody = new Composite(pnlRoot, SWT.NONE);
		pnlNoteEntryBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlNoteEntryBody.setData("name", "pnlNoteEntryBody");

		GridData pnlNoteEntryBodylayoutData = new GridData();
		pnlNoteEntryBodylayoutData.horizontalAlignment = GridData.FILL;
		pnlNoteEntryBodylayoutData.verticalAlignment = SWT.CENTER;
		pnlNoteEntryBodylayoutData.grabExcessHorizontalSpace = true;
		pnlNoteEntryBody.setLayoutData(pnlNoteEntryBodylayoutData);

		// Five columns fit two rows exactly: note label, note combo, contact label and contact
		// combo spanning 2 make 5; then details label, details text, priority checkbox spanning 2
		// and internal-only checkbox make 5.
		GridLayout pnlNoteEntryBodylayout = new GridLayout(5, false);
		pnlNoteEntryBody.setLayout(pnlNoteEntryBodylayout);

		lblNoteTypeEntry = new Label(pnlNoteEntryBody, SWT.LEAD);

		GridData lblNoteTypeEntrylayoutData = new GridData();
		lblNoteTypeEntrylayoutData.horizontalAlignment = GridData.FILL;
		lblNoteTypeEntrylayoutData.verticalAlignment = SWT.CENTER;
		lblNoteTypeEntry.setLayoutData(lblNoteTypeEntrylayoutData);
		lblNoteTypeEntry.setText("Note_Type");

		cmbNoteTypeEntry = new Combo(pnlNoteEntryBody, SWT.READ_ONLY);

		GridData cmbNoteTypeEntrylayoutData = new GridData();
		cmbNoteTypeEntrylayoutData.verticalAlignment = SWT.CENTER;
		cmbNoteTypeEntrylayoutData.grabExcessHorizontalSpace = true;

		cmbNoteTypeEntry.setLayoutData(cmbNoteTypeEntrylayoutData);

		// Both selection callbacks pass the control's name to the helper, which tells this combo's
		// events apart by that string.
		SelectionListener cmbNoteTypeEntrySelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "cmbNoteTypeEntry");
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "cmbNoteTypeEntry");
			}
		};
		cmbNoteTypeEntry.addSelectionListener(cmbNoteTypeEntrySelectionListener);

		lblContactMethodEntry = new Label(pnlNoteEntryBody, SWT.LEAD);

		GridData lblContactMethodEntrylayoutData = new GridData();
		// END alignment pushes the contact-method label against its combo in the next cell.
		lblContactMethodEntrylayoutData.horizontalAlignment = SWT.END;
		lblContactMethodEntrylayoutData.verticalAlignment = SWT.CENTER;
		lblContactMethodEntry.setLayoutData(lblContactMethodEntrylayoutData);
		lblContactMethodEntry.setText("Contact_Method");

		cmbContactMethodEntry = new Combo(pnlNoteEntryBody, SWT.READ_ONLY);

		GridData cmbContactMethodEntrylayoutData = new GridData();
		cmbContactMethodEntrylayoutData.verticalAlignment = SWT.CENTER;
		cmbContactMethodEntrylayoutData.grabExcessHorizontalSpace = true;
		// Spans columns 4 and 5 so that the first row totals exactly five cells.
		cmbContactMethodEntrylayoutData.horizontalSpan = 2;

		cmbContactMethodEntry.setLayoutData(cmbContactMethodEntrylayoutData);

		lblContactDetails = new Label(pnlNoteEntryBody, SWT.LEAD);

		GridData lblContactDetailslayoutData = new GridData();
		lblContactDetailslayoutData.horizontalAlignment = GridData.FILL;
		lblContactDetailslayoutData.verticalAlignment = SWT.CENTER;
		lblContactDetails.setLayoutData(lblContactDetailslayoutData);
		lblContactDetails.setText("Contact_Details");

		txtContactDetailEntry = new Text(pnlNoteEntryBody, SWT.BORDER);

		GridData txtContactDetailEntrylayoutData = new GridData();
		txtContactDetailEntrylayoutData.horizontalAlignment = GridData.FILL;
		txtContactDetailEntrylayoutData.verticalAlignment = SWT.CENTER;
		txtContactDetailEntrylayoutData.grabExcessHorizontalSpace = true;
		// The 150-pixel width hint is the preferred width; the field can still widen because it
		// grabs horizontal space.
		txtContactDetailEntrylayoutData.widthHint = 150;

		txtContactDetailEntry.setLayoutData(txtContactDetailEntrylayoutData);

		pnlHighPriority = new Button(pnlNoteEntryBody, SWT.CHECK);

		GridData pnlHighPrioritylayoutData = new GridData();
		// Spans two columns so that it sits under the contact-method combo and leaves the last
		// cell for the internal-only checkbox.
		pnlHighPrioritylayoutData.horizontalSpan = 2;

		pnlHighPriority.setLayoutData(pnlHighPrioritylayoutData);
		// The checkboxes carry the "yrc:customType" tag value "Text", while the containers carry
		// "TaskComposite".
		pnlHighPriority.setData("yrc:customType", "Text");
		pnlHighPriority.setText("Mark_Priority_As_High");

		chkInternalOnly = new Button(pnlNoteEntryBody, SWT.CHECK);

		GridData chkInternalOnlylayoutData = new GridData();

		chkInternalOnly.setLayoutData(chkInternalOnlylayoutData);
		chkInternalOnly.setData("yrc:customType", "Text");
		chkInternalOnly.setText("Internal_Only_Note");
	}

	private void createPnlButtons() {
		pnlButtons = new Composite(pnlRoot, SWT.NONE);
		pnlButtons.setBackgroundMode(SWT.INHERIT_NONE);
		pnlButtons.setData("name", "pnlButtons");

		GridData pnlButtonslayoutData = new GridData();
		// END alignment with horizontal grab keeps the button group against the right edge of
		// pnlRoot.
		pnlButtonslayoutData.horizontalAlignment = SWT.END;
		pnlButtonslayoutData.verticalAlignment = SWT.CENTER;
		pnlButtonslayoutData.grabExcessHorizontalSpace = true;
		pnlButtons.setLayoutData(pnlButtonslayoutData);
		pnlButtons.setData("yrc:customType", "TaskComposite");

		// Two columns put Confirm and Close side by side on a single row.
		GridLayout pnlButtonslayout = new GridLayout(2, false);
		pnlButtonslayout.horizontalSpacing = 1;
		pnlButtonslayout.verticalSpacing = 1;
		pnlButtonslayout.marginHeight = 0;
		pnlButtonslayout.marginWidth = 0;
		pnlButtons.setLayout(pnlButtonslayout);

		btnConfirm = new Button(pnlButtons, SWT.PUSH);

		GridData btnConfirmlayoutData = new GridData();
		btnConfirmlayoutData.horizontalAlignment = SWT.END;
		btnConfirmlayoutData.verticalAlignment = SWT.CENTER;
		btnConfirmlayoutData.grabExcessHorizontalSpace = true;
		// Both buttons share a 25-pixel height hint so they line up in the row.
		btnConfirmlayoutData.heightHint = 25;

		btnConfirm.setLayoutData(btnConfirmlayoutData);
		btnConfirm.setText("Btn_Confirm");

		btnClose = new Button(pnlButtons, SWT.PUSH);

		GridData btnCloselayoutData = new GridData();
		btnCloselayoutData.horizontalAlignment = GridData.FILL;
		btnCloselayoutData.verticalAlignment = SWT.CENTER;
		btnCloselayoutData.heightHint = 25;

		btnClose.setLayoutData(btnCloselayoutData);
		btnClose.setText("Btn_Close");
	}

	private void createCmpstNoteText() {
		// The note text sits in its own zero-margin, one-column container, which fills
		// horizontally between the entry row and the buttons.
		cmpstNoteText = new Composite(pnlRoot, SWT.NONE);
		cmpstNoteText.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstNoteText.setData("name", "cmpstNoteText");

		GridData cmpstNoteTextlayoutData = new GridData();
		cmpstNoteTextlayoutData.horizontalAlignment = GridData.FILL;
		cmpstNoteTextlayoutData.verticalAlignment = GridData.FILL;
		cmpstNoteTextlayoutData.grabExcessHorizontalSpace = true;
		cmpstNoteText.setLayoutData(cmpstNoteTextlayoutData);

		GridLayout cmpstNoteTextlayout = new GridLayout(1, false);
		cmpstNoteTextlayout.horizontalSpacing = 0;
		cmpstNoteTextlayout.verticalSpacing = 0;
		cmpstNoteTextlayout.marginHeight = 0;
		cmpstNoteTextlayout.marginWidth = 0;
		cmpstNoteText.setLayout(cmpstNoteTextlayout);

		// The border, vertical scroll bar and wrap styles are fixed at creation; SWT cannot change
		// them later.
		txtNoteText = new Text(cmpstNoteText, SWT.BORDER | SWT.V_SCROLL
				| SWT.WRAP);

		GridData txtNoteTextlayoutData = new GridData();
		txtNoteTextlayoutData.horizontalAlignment = GridData.FILL;
		txtNoteTextlayoutData.verticalAlignment = GridData.FILL;
		txtNoteTextlayoutData.grabExcessHorizontalSpace = true;
		txtNoteTextlayoutData.grabExcessVerticalSpace = true;
		// The preferred size is 595 by 80 pixels; both grab flags let the field take extra space
		// its container gives it.
		txtNoteTextlayoutData.heightHint = 80;
		txtNoteTextlayoutData.widthHint = 595;

		txtNoteText.setLayoutData(txtNoteTextlayoutData);
	}

	/**
	 * For each widget, a binding object is filled in, stored on the widget under a key for its
	 * kind (label, combo, text or button), and then passed to the helper with the widget's name
	 * for any extra attributes.
	 */
	public void setBindingForComponents() {
		YRCLabelBindingData lblNoteTypeEntrybd = new YRCLabelBindingData();
		lblNoteTypeEntrybd.setName("lblNoteTypeEntry");
		lblNoteTypeEntry.setData("YRCLabelBindingDefinition", lblNoteTypeEntrybd);
		helper.setAdditionalLabelBindingAttributes(lblNoteTypeEntrybd,
				"lblNoteTypeEntry");

		// The combo shows each list entry's CodeShortDescription and writes that entry's
		// CodeValue; the list comes from the CommonCode elements of the note-type list output.
		YRCComboBindingData cmbNoteTypeEntrybd = new YRCComboBindingData();
		cmbNoteTypeEntrybd.setName("cmbNoteTypeEntry");
		cmbNoteTypeEntrybd.setSourceBinding("Note:/Note/@ReasonCode");
		cmbNoteTypeEntrybd.setTargetBinding("note_output:/Note/@ReasonCode");
		cmbNoteTypeEntrybd.setCodeBinding("CodeValue");
		cmbNoteTypeEntrybd.setListBinding("getNoteTypeList_output:/CommonCodeList/CommonCode");
		cmbNoteTypeEntrybd.setDescriptionBinding("CodeShortDescription");
		cmbNoteTypeEntrybd.setLocalized(true);
		cmbNoteTypeEntry.setData("YRCComboBindingDefination",
				cmbNoteTypeEntrybd);
		helper.setAdditionalComboBindingAttributes(cmbNoteTypeEntrybd,
				"cmbNoteTypeEntry");

		YRCLabelBindingData lblContactMethodEntrybd = new YRCLabelBindingData();
		lblContactMethodEntrybd.setName("lblContactMethodEntry");
		lblContactMethodEntry.setData("YRCLabelBindingDefinition",
				lblContactMethodEntrybd);
		helper.setAdditionalLabelBindingAttributes(lblContactMethodEntrybd,
				"lblContactMethodEntry");

		YRCComboBindingData cmbContactMethodEntrybd = new YRCComboBindingData();
		cmbContactMethodEntrybd.setName("cmbContactMethodEntry");
		// Same pattern as the note-type combo, with ContactType as the bound attribute and the
		// getCustomerTypeList_output path as the list.
		cmbContactMethodEntrybd.setSourceBinding("Note:/Note/@ContactType");
		cmbContactMethodEntrybd.setTargetBinding("note_output:/Note/@ContactType");
		cmbContactMethodEntrybd.setCodeBinding("CodeValue");
		cmbContactMethodEntrybd.setListBinding("getCustomerTypeList_output:/CommonCodeList/CommonCode");
		cmbContactMethodEntrybd.setDescriptionBinding("CodeShortDescription");
		cmbContactMethodEntrybd.setLocalized(true);
		cmbContactMethodEntry.setData("YRCComboBindingDefination",
				cmbContactMethodEntrybd);
		helper.setAdditionalComboBindingAttributes(cmbContactMethodEntrybd,
				"cmbContactMethodEntry");

		YRCLabelBindingData lblContactDetailsbd = new YRCLabelBindingData();
		lblContactDetailsbd.setName("lblContactDetails");
		lblContactDetails
				.setData("YRCLabelBindingDefinition", lblContactDetailsbd);
		helper.setAdditionalLabelBindingAttributes(lblContactDetailsbd,
				"lblContactDetails");

		// Only a source and a target path are set here, with no data type or mandatory flag,
		// unlike the note text binding.
		YRCTextBindingData txtContactDetailEntrybd = new YRCTextBindingData();
		txtContactDetailEntrybd.setName("txtContactDetailEntry");
		txtContactDetailEntrybd.setTargetBinding("note_output:/Note/@ContactReference");
		txtContactDetailEntrybd.setSourceBinding("Note:/Note/@ContactReference");
		txtContactDetailEntry.setData("YRCTextBindingDefination",
				txtContactDetailEntrybd);
		helper.setAdditionalTextBindingAttributes(txtContactDetailEntrybd,
				"txtContactDetailEntry");

		YRCButtonBindingData pnlHighPrioritybd = new YRCButtonBindingData();
		pnlHighPrioritybd.setName("pnlHighPriority");
		pnlHighPrioritybd.setSourceBinding("Note:/Note/@Priority");
		pnlHighPrioritybd.setTargetBinding("note_output:/Note/@Priority");
		// The checked state maps to Priority "1.00" and the unchecked state to "0.00".
		pnlHighPrioritybd.setCheckedBinding("1.00");
		pnlHighPrioritybd.setUnCheckedBinding("0.00");
		pnlHighPriority.setData("YRCButtonBindingDefination",
				pnlHighPrioritybd);
		helper.setAdditionalButtonBindingAttributes(pnlHighPrioritybd,
				"pnlHighPriority");

		YRCButtonBindingData chkInternalOnlybd = new YRCButtonBindingData();
		chkInternalOnlybd.setName("chkInternalOnly");
		chkInternalOnlybd.setSourceBinding("Note:/Note/@VisibleToAll");
		chkInternalOnlybd.setTargetBinding("note_output:/Note/@VisibleToAll");
		// The mapping is inverted: ticking "internal only" writes VisibleToAll="N", and clearing
		// it writes "Y".
		chkInternalOnlybd.setCheckedBinding("N");
		chkInternalOnlybd.setUnCheckedBinding("Y");
		chkInternalOnly.setData("YRCButtonBindingDefination",
				chkInternalOnlybd);
		helper.setAdditionalButtonBindingAttributes(chkInternalOnlybd,
				"chkInternalOnly");

		YRCButtonBindingData btnConfirmbd = new YRCButtonBindingData();
		btnConfirmbd.setName("btnConfirm");
		// Both buttons carry no data path; pressing one runs the action registered under its
		// action id.
		btnConfirmbd.setActionHandlerEnabled(true);
		btnConfirmbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.notes.actions.YCDModifyCustomerNotesPopupConfirmAction");
		btnConfirm.setData("YRCButtonBindingDefination", btnConfirmbd);
		helper.setAdditionalButtonBindingAttributes(btnConfirmbd, "btnConfirm");

		YRCButtonBindingData btnClosebd = new YRCButtonBindingData();
		btnClosebd.setName("btnClose");
		btnClosebd.setActionHandlerEnabled(true);
		btnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.notes.actions.YCDModifyCustomerNotesPopupCloseAction");
		btnClose.setData("YRCButtonBindingDefination", btnClosebd);
		helper.setAdditionalButtonBindingAttributes(btnClosebd, "btnClose");

		YRCTextBindingData txtNoteTextbd = new YRCTextBindingData();
		txtNoteTextbd.setName("txtNoteText");
		txtNoteTextbd.setTargetBinding("note_output:/Note/@NoteText");
		// Only this binding is marked mandatory and given the "NoteText" data type.
		txtNoteTextbd.setDataType("NoteText");
		txtNoteTextbd.setMandatory(true);
		txtNoteTextbd.setSourceBinding("Note:/Note/@NoteText");
		txtNoteText.setData("YRCTextBindingDefination", txtNoteTextbd);
		helper.setAdditionalTextBindingAttributes(txtNoteTextbd, "txtNoteText");
	}

	/**
	 * Enables or disables the named control.
	 * 
	 * @param ctrlName --
	 *            control name
	 * @param enable --
	 *            true or false
	 */
	void enableField(String ctrlName, boolean enable) {
		// An unknown name makes getControl return null, and the call then does nothing.
		Control ctrl = myBehavior
				.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setEnabled(enable);
		}
	}

	/**
	 * This method is used to dynamically exclude/include control from comp to
	 * get space at runtime
	 * 
	 * @param ctrlName
	 * 
	 * @param exclude
	 */
	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = myBehavior
				.getControl(ctrlName);

		// Excluding always proceeds. Re-including proceeds only if the behavior does not report
		// the control as an extended hidden one. For example, excludeField(name, false) on such a
		// control changes nothing.
		if (ctrl != null
				&& (exclude || !exclude
						&& !myBehavior.isExtendedControlHidden(ctrlName))) {
			Object obj = ctrl.getLayoutData();
			// A control with no layout data gets a fresh GridData, so the exclude flag has an
			// object to set.
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			// Visibility and the exclude flag change together: an excluded control disappears and
			// frees its grid cell, and an included one comes back.
			ctrl.setVisible(!exclude);

			// Layout data that is neither GridData nor RowData only changes visibility. The
			// exclude flag takes effect on the parent's next layout, which this method does not
			// start.
			if (obj instanceof GridData) {
				((GridData) obj).exclude = exclude;
			} else if (obj instanceof RowData) {
				((RowData) obj).exclude = exclude;
			}
		}
	}

	/**
	 * This method is used to hide/reveal the control at runtime. The control
	 * only becomes invisible and stays part of the composite.
	 * 
	 * @param ctrlName --
	 *            control name
	 * @param toShow --
	 *            true or false
	 */
	void showField(String ctrlName, boolean toShow) {
		// Hiding always goes ahead; showing is skipped for controls the behavior reports as
		// extended hidden.
		if (!toShow
				|| (toShow && !myBehavior
						.isExtendedControlHidden(ctrlName))) {
			Control ctrl = myBehavior
					.getControl(ctrlName);

			if (null != ctrl) {
				ctrl.setVisible(toShow);
			}
		}
	}

	/**
	 * Calls setEditable on the named control through reflection.
	 */
	boolean setEditable(String ctrlName, boolean enable) {
		// Returns true only when the control exists and has a public setEditable(boolean) that
		// runs without error; each caught failure returns false.
		Control ctrl = myBehavior
				.getControl(ctrlName);
		if (null != ctrl) {
			try {
				// getMethod finds only public methods, so a control class without a public
				// setEditable ends in NoSuchMethodException and false.
				Method method = ctrl.getClass().getMethod("setEditable",
						new Class[] { boolean.class });
				if (null == method)
					return false;
				method.invoke(ctrl, new Object[] { new Boolean(enable) });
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
	 * Calls setText on the named control through reflection.
	 */
	boolean setText(String ctrlName, String text) {
		// Uses the same lookup-and-reflect pattern as setEditable, but calls a public
		// setText(String).
		Control ctrl = myBehavior
				.getControl(ctrlName);
		if (null != ctrl) {
			try {
				Method method = ctrl.getClass().getMethod("setText",
						new Class[] { String.class });
				if (null == method)
					return false;
				// text must not be null: the String copy throws a NullPointerException, and none
				// of the catches below handle it.
				method.invoke(ctrl, new Object[] { new String(text) });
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
		// The value passed to the helper and the behavior in the constructor.
		return FORM_ID;
	}

	public String getHelpId() {
		// No help id or panel holder is provided; callers receive null from both.
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public Composite getRootPanel() {
		// The composite itself is the root, not pnlRoot.
		return this;
	}

	@Override
	public boolean setFocus() {
		// Focus placement is left to the helper; its result is returned as this control's setFocus
		// result.
		return helper.setFocus();
	}

	/**
	 * Get the behavior class for this composite
	 * 
	 * @return YCDModifyCustomerNotesPopupBehavior
	 */
	public YCDModifyCustomerNotesPopupBehavior getBehavior() {
		// The instance created at the end of the constructor, the same one handed to the helper.
		return myBehavior;
	}

	public YCDModifyCustomerNotesPopupHelper getHelper() {
		// The helper created at the start of the constructor, shared with the behavior.
		return helper;
	}
}
