/*
 * Builds an SWT screen for a quote item's special request: a header with a title, a scrollable
 * body holding two mutually exclusive product-type radios and three text fields, and a row with
 * Confirm and Close buttons. Construction runs in a fixed order: the helper is created, the widget
 * tree is built, the helper is notified, binding data is attached to every named control, the
 * helper is notified again, and only then is the behavior created and handed to the helper. Header
 * painting and radio selection are forwarded to the helper along with the control's field name.
 * The package-private field methods look controls up by name through the behavior and change their
 * enablement, visibility, layout exclusion, editability or text.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Screen for entering a special request (design request or external product)
 * for a quote item.
 */
public class YCDQuoteItemSpecialRequest extends Composite implements
		IYRCComposite {

	/**
	 * Behavior of this screen.
	 */
	private YCDQuoteItemSpecialRequestBehavior myBehavior;

	/**
	 * Passed to both the helper and behavior constructors and returned by getFormId, so all three
	 * identify this form by the same string.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.screens.YCDQuoteItemSpecialRequest";

	/**
	 * This class acts as a generic helper to all screen functions
	 */
	private YCDQuoteItemSpecialRequestHelper helper;

	/**
	 * Bound to the item ID attribute of the itemModelToReturn model in setBindingForComponents.
	 */
	Text txtExternalId;

	/**
	 * Bound to the item short description attribute of itemModelToReturn.
	 */
	Text txtShortDescription;

	/**
	 * Bound to the note text attribute under the order line's notes in itemModelToReturn.
	 */
	Text txtNotes;

	/**
	 * Hosts pnlBody as its scrolled content; its minimum size is taken from pnlBody's preferred
	 * size once, at creation.
	 */
	ScrolledComposite scrllCmpst;

	/**
	 * Shares cmpstRadioBttn with radioBttnExternalProduct, so SWT treats the two as one radio
	 * group and selecting one clears the other.
	 */
	Button radioBttnDesignRequest;

	Button radioBttnExternalProduct;

	/**
	 * Carries a binding whose action id names the confirm action, which is how a press is routed.
	 */
	Button bttnConfirm;

	Button bttnClose;

	Label lblTitle;

	Label lblProductType;

	Label lblExternalId;

	Label lblShortDesc;

	Label lblNotes;

	Composite cmpstMain;

	Composite pnlTitleProductInfo;

	Composite pnlBody;

	Composite cmpstRadioBttn;

	Composite cmpstButtons;

	/**
	 * Delegates with a null input, which then reaches both the helper and the behavior unchanged.
	 */
	public YCDQuoteItemSpecialRequest(Composite parent, int style) {
		this(parent, style, null);
	}

	public YCDQuoteItemSpecialRequest(Composite parent, int style, Object input) {
		super(parent, style);

		/*
		 * Helper provides methods for the default implementation of the
		 * screen functionality.
		 */
		this.helper = new YCDQuoteItemSpecialRequestHelper(this, FORM_ID, input);

		// Creates every control; setBindingForComponents dereferences those fields, so it must run
		// after this or it would fail with NullPointerException.
		initialize();
		
		/*
		 * Notify the helper, register bindings and attach the behavior once
		 * the controls have been created.
		 */
		helper.screenInitialized();
		// Runs between the two helper notifications, so the helper sees the controls before
		// bindings exist and the bindings before the behavior exists.
		setBindingForComponents();
		helper.bindingRegistered();
		// myBehavior stays null until this line, so enableField, excludeField, showField,
		// setEditable and setText depend on construction having finished.
		myBehavior = new YCDQuoteItemSpecialRequestBehavior(this, FORM_ID, input, helper);
		// The helper receives the behavior last, after bindings are registered and the behavior
		// has been built with the same input and helper.
		helper.setBehavior(myBehavior);
	}

	/**
	 * This method initializes the screen
	 */
	private void initialize() {
		// Each container is tagged under the "name" key with its field name, the same strings the
		// listeners pass to the helper.
		setData("name", "this");
		// One column with no spacing or margins, so cmpstMain fills the whole screen edge to edge.
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		setLayout(thislayout);
		createCmpstMain();
	}

	/**
	 * Create the cmpstMain
	 * 
	 */
	private void createCmpstMain() {
		cmpstMain = new Composite(this, SWT.NONE);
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
		// Creation order sets the vertical order in the one-column layout: header on top, scroll
		// area in the middle, buttons at the bottom.
		createPnlTitleProductInfo();
		createScrllCmpst();
		createCmpstButtons();
	}

	/**
	 * Create the cmpstButtons
	 * 
	 */
	private void createCmpstButtons() {
		cmpstButtons = new Composite(cmpstMain, SWT.NONE);
		cmpstButtons.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstButtons.setData("name", "cmpstButtons");
		GridData cmpstButtonslayoutData = new GridData();
		cmpstButtonslayoutData.horizontalAlignment = GridData.FILL;
		cmpstButtonslayoutData.verticalAlignment = SWT.CENTER;
		cmpstButtonslayoutData.grabExcessHorizontalSpace = true;
		cmpstButtons.setLayoutData(cmpstButtonslayoutData);
		cmpstButtons.setData("yrc:customType", "TaskComposite");
		// Four columns but only two buttons, so both sit on one row; Confirm grabs the spare width
		// and aligns to its end, which pushes both buttons to the right.
		GridLayout cmpstButtonslayout = new GridLayout(4, false);
		cmpstButtonslayout.horizontalSpacing = 2;
		cmpstButtonslayout.verticalSpacing = 2;
		cmpstButtonslayout.marginHeight = 3;
		cmpstButtonslayout.marginWidth = 3;
		cmpstButtons.setLayout(cmpstButtonslayout);
		bttnConfirm = new Button(cmpstButtons, SWT.PUSH);
		GridData bttnConfirmlayoutData = new GridData();
		bttnConfirmlayoutData.horizontalAlignment = SWT.END;
		bttnConfirmlayoutData.verticalAlignment = SWT.CENTER;
		bttnConfirmlayoutData.grabExcessHorizontalSpace = true;
		// Fixed 80 by 25 hints give both buttons the same size whatever their label text.
		bttnConfirmlayoutData.heightHint = 25;
		bttnConfirmlayoutData.widthHint = 80;
		bttnConfirm.setLayoutData(bttnConfirmlayoutData);
		bttnConfirm.setText("Confirm_Btn");
		bttnClose = new Button(cmpstButtons, SWT.PUSH);
		GridData bttnCloselayoutData = new GridData();
		bttnCloselayoutData.horizontalAlignment = GridData.CENTER;
		bttnCloselayoutData.heightHint = 25;
		bttnCloselayoutData.widthHint = 80;
		bttnClose.setLayoutData(bttnCloselayoutData);
		bttnClose.setText("Btn_Close");
	}

	/**
	 * Create the pnlTitleProductInfo
	 * 
	 */
	private void createPnlTitleProductInfo() {
		pnlTitleProductInfo = new Composite(cmpstMain, SWT.NONE);
		pnlTitleProductInfo.setBackgroundMode(SWT.INHERIT_DEFAULT);
		pnlTitleProductInfo.setData("name", "pnlTitleProductInfo");
		GridData pnlTitleProductInfolayoutData = new GridData();
		pnlTitleProductInfolayoutData.horizontalAlignment = GridData.FILL;
		pnlTitleProductInfolayoutData.verticalAlignment = GridData.FILL;
		pnlTitleProductInfolayoutData.grabExcessHorizontalSpace = true;
		pnlTitleProductInfo.setLayoutData(pnlTitleProductInfolayoutData);
		pnlTitleProductInfo.setData("yrc:customType", "PanelHeader");
		GridLayout pnlTitleProductInfolayout = new GridLayout(1, false);
		pnlTitleProductInfolayout.horizontalSpacing = 2;
		pnlTitleProductInfolayout.verticalSpacing = 2;
		pnlTitleProductInfolayout.marginHeight = 2;
		pnlTitleProductInfolayout.marginWidth = 2;
		pnlTitleProductInfo.setLayout(pnlTitleProductInfolayout);
		// Painting is left entirely to the helper, which is told which panel is being painted by
		// name.
		pnlTitleProductInfo.addPaintListener(new PaintListener() {

			public void paintControl(final PaintEvent e) {
				YCDQuoteItemSpecialRequest.this.helper.paintControl(e, "pnlTitleProductInfo");
			}
		});
		lblTitle = new Label(pnlTitleProductInfo, SWT.LEFT);
		GridData lblTitlelayoutData = new GridData();
		lblTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblTitle.setLayoutData(lblTitlelayoutData);
		lblTitle.setData("yrc:customType", "NoTheme");

		lblTitle.setText("Product_Information");
	}

	/**
	 * Create the scrllCmpst
	 * 
	 */
	private void createScrllCmpst() {
		scrllCmpst = new ScrolledComposite(cmpstMain, SWT.H_SCROLL
				| SWT.V_SCROLL);
		scrllCmpst.setBackgroundMode(SWT.INHERIT_NONE);
		scrllCmpst.setData("name", "scrllCmpst");
		GridData scrllCmpstlayoutData = new GridData();
		scrllCmpstlayoutData.horizontalAlignment = GridData.FILL;
		scrllCmpstlayoutData.verticalAlignment = GridData.FILL;
		scrllCmpstlayoutData.grabExcessHorizontalSpace = true;
		scrllCmpstlayoutData.grabExcessVerticalSpace = true;
		// With both expand flags set, the content stretches to fill the viewport, and scroll bars
		// appear only when the viewport shrinks below the minimum size set below.
		scrllCmpst.setExpandHorizontal(true);
		scrllCmpst.setExpandVertical(true);
		scrllCmpst.setLayoutData(scrllCmpstlayoutData);
		GridLayout scrllCmpstlayout = new GridLayout(4, false);
		scrllCmpst.setLayout(scrllCmpstlayout);
		createPnlBody();
		// Must follow createPnlBody, because pnlBody is still null until that call.
		scrllCmpst.setContent(pnlBody);
		// The minimum is computed once here; nothing in this class recomputes it when fields are
		// later shown, hidden or excluded.
		scrllCmpst.setMinSize(pnlBody.computeSize(SWT.DEFAULT, SWT.DEFAULT));
	}

	/**
	 * Create the pnlBody
	 * 
	 */
	private void createPnlBody() {
		pnlBody = new Composite(scrllCmpst, SWT.NONE);
		pnlBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBody.setData("name", "pnlBody");
		GridData pnlBodylayoutData = new GridData();
		pnlBodylayoutData.horizontalAlignment = GridData.FILL;
		pnlBodylayoutData.verticalAlignment = GridData.FILL;
		pnlBodylayoutData.grabExcessHorizontalSpace = true;
		pnlBodylayoutData.grabExcessVerticalSpace = true;
		pnlBody.setLayoutData(pnlBodylayoutData);
		// Three columns form label-plus-control rows: each label takes one cell and the control
		// beside it spans two, e.g. External_Id label in column 1 and txtExternalId across columns
		// 2 and 3.
		GridLayout pnlBodylayout = new GridLayout(3, false);
		pnlBody.setLayout(pnlBodylayout);
		lblProductType = new Label(pnlBody, SWT.LEFT);
		GridData lblProductTypelayoutData = new GridData();
		lblProductTypelayoutData.verticalAlignment = SWT.CENTER;
		lblProductType.setLayoutData(lblProductTypelayoutData);

		lblProductType.setText("Product_Type");
		// Called between the product type label and the external ID label so the radio composite
		// lands in the two cells to the right of that label.
		createCmpstRadioBttn();
		lblExternalId = new Label(pnlBody, SWT.LEFT);
		GridData lblExternalIdlayoutData = new GridData();
		lblExternalIdlayoutData.verticalAlignment = SWT.CENTER;
		lblExternalId.setLayoutData(lblExternalIdlayoutData);

		lblExternalId.setText("External_Id");
		txtExternalId = new Text(pnlBody, SWT.BORDER);
		GridData txtExternalIdlayoutData = new GridData();
		txtExternalIdlayoutData.verticalAlignment = SWT.CENTER;
		txtExternalIdlayoutData.horizontalSpan = 2;
		// Width hint of 150 without horizontal fill keeps the ID field narrow, unlike the
		// description and notes fields, which fill the row.
		txtExternalIdlayoutData.widthHint = 150;
		txtExternalId.setLayoutData(txtExternalIdlayoutData);
		lblShortDesc = new Label(pnlBody, SWT.LEFT);
		GridData lblShortDesclayoutData = new GridData();
		lblShortDesclayoutData.verticalAlignment = SWT.CENTER;
		lblShortDesc.setLayoutData(lblShortDesclayoutData);

		lblShortDesc.setText("Short_Description_Special_Product");
		txtShortDescription = new Text(pnlBody, SWT.BORDER | SWT.WRAP);
		GridData txtShortDescriptionlayoutData = new GridData();
		txtShortDescriptionlayoutData.horizontalAlignment = GridData.FILL;
		txtShortDescriptionlayoutData.verticalAlignment = GridData.FILL;
		txtShortDescriptionlayoutData.grabExcessHorizontalSpace = true;
		txtShortDescriptionlayoutData.horizontalSpan = 2;
		txtShortDescription.setLayoutData(txtShortDescriptionlayoutData);
		lblNotes = new Label(pnlBody, SWT.LEFT);
		GridData lblNoteslayoutData = new GridData();
		lblNoteslayoutData.verticalAlignment = SWT.CENTER;
		lblNotes.setLayoutData(lblNoteslayoutData);

		lblNotes.setText("Notes");
		// Notes is the only body field that grabs vertical space, so it absorbs all extra height
		// in pnlBody.
		txtNotes = new Text(pnlBody, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.WRAP);
		GridData txtNoteslayoutData = new GridData();
		txtNoteslayoutData.horizontalAlignment = GridData.FILL;
		txtNoteslayoutData.verticalAlignment = GridData.FILL;
		txtNoteslayoutData.grabExcessHorizontalSpace = true;
		txtNoteslayoutData.grabExcessVerticalSpace = true;
		txtNoteslayoutData.horizontalSpan = 2;
		txtNotes.setLayoutData(txtNoteslayoutData);
	}

	/**
	 * Create the cmpstRadioBttn
	 * 
	 */
	private void createCmpstRadioBttn() {
		cmpstRadioBttn = new Composite(pnlBody, SWT.NONE);
		cmpstRadioBttn.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstRadioBttn.setData("name", "cmpstRadioBttn");
		GridData cmpstRadioBttnlayoutData = new GridData();
		cmpstRadioBttnlayoutData.horizontalAlignment = GridData.FILL;
		cmpstRadioBttnlayoutData.verticalAlignment = SWT.CENTER;
		cmpstRadioBttnlayoutData.grabExcessHorizontalSpace = true;
		cmpstRadioBttnlayoutData.horizontalSpan = 2;
		cmpstRadioBttn.setLayoutData(cmpstRadioBttnlayoutData);
		// Two columns put the radios side by side, one per cell.
		GridLayout cmpstRadioBttnlayout = new GridLayout(2, false);
		cmpstRadioBttn.setLayout(cmpstRadioBttnlayout);
		radioBttnDesignRequest = new Button(cmpstRadioBttn, SWT.RADIO);
		GridData radioBttnDesignRequestlayoutData = new GridData();
		radioBttnDesignRequestlayoutData.horizontalAlignment = SWT.END;
		radioBttnDesignRequestlayoutData.verticalAlignment = SWT.CENTER;
		radioBttnDesignRequest.setLayoutData(radioBttnDesignRequestlayoutData);
		radioBttnDesignRequest.setData("yrc:customType", "TaskWhiteComposite");
		radioBttnDesignRequest.setText("Design_Request");
		// SWT also sends a selection event to the radio being cleared, so the helper can see both
		// radio names on one switch and must check the button's selection state.
		radioBttnDesignRequest.addSelectionListener(new SelectionListener(){ 
			public void widgetSelected(SelectionEvent e) {
				YCDQuoteItemSpecialRequest.this.helper.widgetSelected(e, "radioBttnDesignRequest");
			} 

			// Default selection (such as Enter) is ignored for both radios.
			public void widgetDefaultSelected(SelectionEvent e) {
			} 
		});

		radioBttnExternalProduct = new Button(cmpstRadioBttn, SWT.RADIO);
		GridData radioBttnExternalProductlayoutData = new GridData();
		radioBttnExternalProductlayoutData.verticalAlignment = SWT.CENTER;
		radioBttnExternalProduct.setLayoutData(radioBttnExternalProductlayoutData);
		radioBttnExternalProduct.setData("yrc:customType", "TaskWhiteComposite");
		radioBttnExternalProduct.setText("External_Product");
		radioBttnExternalProduct.addSelectionListener(new SelectionListener(){ 
			public void widgetSelected(SelectionEvent e) {
				YCDQuoteItemSpecialRequest.this.helper.widgetSelected(e, "radioBttnExternalProduct");
			} 

			public void widgetDefaultSelected(SelectionEvent e) {
			} 
		});

	}

	/**
	 * Registers binding data for all the components in the screen.
	 * 
	 * Note - This function is called as part of the screen initialization
	 * process.
	 */
	public void setBindingForComponents() {
		// Each control gets a binding object whose name equals its field name, is stored on the
		// control under a fixed data key, and is then passed to the helper for extra attributes;
		// the button and text key is spelled "Defination" and the label key "Definition", and each
		// key must stay exactly as written.
		YRCButtonBindingData bttnConfirmbd = new YRCButtonBindingData();
		bttnConfirmbd.setName("bttnConfirm");
		bttnConfirmbd.setActionHandlerEnabled(true);
		// Action handling is enabled and tied to an action id, so Confirm and Close have no
		// listeners of their own here.
		bttnConfirmbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions.YCDQuoteSpecialProductConfirmAction");
		bttnConfirm.setData("YRCButtonBindingDefination", bttnConfirmbd);
		helper.setAdditionalButtonBindingAttributes(bttnConfirmbd, "bttnConfirm");
		YRCButtonBindingData bttnClosebd = new YRCButtonBindingData();
		bttnClosebd.setName("bttnClose");
		bttnClosebd.setActionHandlerEnabled(true);
		bttnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions.YCDQuoteSpecialProductCloseAction");
		bttnClose.setData("YRCButtonBindingDefination", bttnClosebd);
		helper.setAdditionalButtonBindingAttributes(bttnClosebd, "bttnClose");
		YRCLabelBindingData lblTitlebd = new YRCLabelBindingData();
		lblTitlebd.setName("lblTitle");
		lblTitle.setData("YRCLabelBindingDefinition", lblTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblTitlebd, "lblTitle");
		YRCLabelBindingData lblProductTypebd = new YRCLabelBindingData();
		lblProductTypebd.setName("lblProductType");
		lblProductType.setData("YRCLabelBindingDefinition", lblProductTypebd);
		helper.setAdditionalLabelBindingAttributes(lblProductTypebd, "lblProductType");
		YRCLabelBindingData lblExternalIdbd = new YRCLabelBindingData();
		lblExternalIdbd.setName("lblExternalId");
		lblExternalId.setData("YRCLabelBindingDefinition", lblExternalIdbd);
		helper.setAdditionalLabelBindingAttributes(lblExternalIdbd, "lblExternalId");
		YRCTextBindingData txtExternalIdbd = new YRCTextBindingData();
		txtExternalIdbd.setName("txtExternalId");
		// Target bindings are model paths of the form modelName:/xpath, so all three text fields
		// write into the same itemModelToReturn order line.
		txtExternalIdbd.setTargetBinding("itemModelToReturn:/OrderLine/Item/@ItemID");
		txtExternalId.setData("YRCTextBindingDefination", txtExternalIdbd);
		helper.setAdditionalTextBindingAttributes(txtExternalIdbd, "txtExternalId");
		YRCLabelBindingData lblShortDescbd = new YRCLabelBindingData();
		lblShortDescbd.setName("lblShortDesc");
		lblShortDesc.setData("YRCLabelBindingDefinition", lblShortDescbd);
		helper.setAdditionalLabelBindingAttributes(lblShortDescbd, "lblShortDesc");
		YRCTextBindingData txtShortDescriptionbd = new YRCTextBindingData();
		txtShortDescriptionbd.setName("txtShortDescription");
		txtShortDescriptionbd.setTargetBinding("itemModelToReturn:/OrderLine/Item/@ItemShortDesc");
		txtShortDescription.setData("YRCTextBindingDefination", txtShortDescriptionbd);
		helper.setAdditionalTextBindingAttributes(txtShortDescriptionbd, "txtShortDescription");
		YRCLabelBindingData lblNotesbd = new YRCLabelBindingData();
		lblNotesbd.setName("lblNotes");
		lblNotes.setData("YRCLabelBindingDefinition", lblNotesbd);
		helper.setAdditionalLabelBindingAttributes(lblNotesbd, "lblNotes");
		YRCTextBindingData txtNotesbd = new YRCTextBindingData();
		txtNotesbd.setName("txtNotes");
		txtNotesbd.setTargetBinding("itemModelToReturn:/OrderLine/Notes/Note/@NoteText");
		txtNotes.setData("YRCTextBindingDefination", txtNotesbd);
		helper.setAdditionalTextBindingAttributes(txtNotesbd, "txtNotes");
		// The radios get only a name, with no action id or target binding; their effect comes
		// through the helper's selection handling.
		YRCButtonBindingData radioBttnDesignRequestbd = new YRCButtonBindingData();
		radioBttnDesignRequestbd.setName("radioBttnDesignRequest");
		radioBttnDesignRequest.setData("YRCButtonBindingDefination", radioBttnDesignRequestbd);
		helper.setAdditionalButtonBindingAttributes(radioBttnDesignRequestbd, "radioBttnDesignRequest");
		YRCButtonBindingData radioBttnExternalProductbd = new YRCButtonBindingData();
		radioBttnExternalProductbd.setName("radioBttnExternalProduct");
		radioBttnExternalProduct.setData("YRCButtonBindingDefination", radioBttnExternalProductbd);
		helper.setAdditionalButtonBindingAttributes(radioBttnExternalProductbd, "radioBttnExternalProduct");
	}

	/**
	 * Enables / Disables the control looked up through the behavior.
	 */
	void enableField(String ctrlName, boolean enable) {
		// An unknown name returns null from the behavior and is silently ignored.
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl)
			ctrl.setEnabled(enable);
	}

	/**
	 * Excludes the control. This makes the field invisible and
	 * unpositioned.
	 */
	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		// Excluding always applies, but un-excluding applies only when the behavior does not
		// report the control as a hidden extended control; for example exclude=false with that
		// flag true leaves the control hidden and excluded.
		if (ctrl != null && (exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName)))) {
			Object obj = ctrl.getLayoutData();
			// A control with no layout data gets a fresh GridData so the exclude flag has
			// somewhere to be stored.
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude);
			// For layout data other than GridData or RowData only visibility changes; no layout()
			// call is made here, so the space is reclaimed when the parent is next laid out.
			if (obj instanceof GridData) {
				((GridData) obj).exclude = exclude;
			} else if (obj instanceof RowData) {
				((RowData) obj).exclude = exclude;
			}
		}
	}

	/**
	 * Hide / shows the control. This preserves the position of the field.
	 */
	void showField(String ctrlName, boolean toShow) {
		// Same rule as excludeField: hiding always applies, showing is skipped for controls the
		// behavior reports as hidden extended controls; the exclude flag is untouched, so the
		// field keeps its layout slot.
		if (!toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName))) {
			Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl)
				ctrl.setVisible(toShow);
		}
	}

	/**
	 * Sets the field to editable. Generic implementation using reflection; not
	 * all fields support this. Returns false if the control has no
	 * setEditable method or cannot be updated.
	 */
	boolean setEditable(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				// Looked up by reflection on the runtime class, so a Text such as txtNotes returns
				// true while a Button such as bttnClose has no public setEditable(boolean) and
				// returns false via NoSuchMethodException.
				Method method = ctrl.getClass().getMethod("setEditable", new Class[] { boolean.class });
				if (null == method)
					return false;
				// Any failure to invoke, including an exception thrown inside setEditable, is
				// reported only as false, with the exception discarded.
				method.invoke(ctrl, new Object[] { new Boolean(enable) });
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
			return true;
		}
		return false;
	}

	/**
	 * Sets the text of input controls. This is a generic implementation that
	 * modifies the text using reflection; controls whose classes have a
	 * setText method can be modified by this method.
	 */
	boolean setText(String ctrlName, String text) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				// Text, Label and Button each have a public setText(String), so every named
				// control on this screen can be updated this way.
				Method method = ctrl.getClass().getMethod(
						"setText", new Class[] { String.class });
				if (null == method)
					return false;
				// Only reflection exceptions are caught, so a null text throws
				// NullPointerException from the String constructor out of this method.
				method.invoke(ctrl, new Object[] { new String(text) });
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
			return true;
		}
		return false;
	}

	public String getFormId() {
		return FORM_ID;
	}

	public String getHelpId() {
		// No help context is associated with this screen.
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		// No panel holder is supplied.
		return null;
	}

	public Composite getRootPanel() {
		// The screen composite itself is the root, not cmpstMain.
		return this;
	}

	public boolean setFocus() {
		// Focus placement is decided entirely by the helper.
		return helper.setFocus();
	}

	public YCDQuoteItemSpecialRequestBehavior getBehavior() {
		return myBehavior;
	}

	/**
	 * Set before initialize runs, so it is non-null for the life of the screen.
	 */
	public YCDQuoteItemSpecialRequestHelper getHelper() {
		return helper;
	}

}
