/*
 * Builds an SWT form for identifying an item that was shipped incorrectly. The user picks one of
 * two radio choices: enter an item ID (with a lookup button) or mark the item as unidentifiable.
 * The form also has quantity, unit-of-measure and multi-line description fields, all nested inside
 * a bordered, titled panel. The constructor runs a fixed sequence: create the helper, build the
 * widget tree, notify the helper, attach binding data to each leaf control, notify it again, and
 * only then create the behavior and hand it to the helper. Button events go to the helper by name
 * string, while enableField, excludeField, showField, setEditable and setText resolve names
 * through the behavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.wrongItem.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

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
 * Serves both as the root composite and as the IYRCComposite the platform queries for form id,
 * help id, panel holder and root panel; focus, events and name lookups are delegated to the helper
 * and behavior.
 */
public class YCDWrongItemIdentificationItemDetails extends Composite
		implements
			IYRCComposite {

	/**
	 * Convenience constructor that passes a null input, which the helper and behavior then receive
	 * as given.
	 */
	public YCDWrongItemIdentificationItemDetails(Composite parent, int style) {
		this(parent, style, null);
	}

	public YCDWrongItemIdentificationItemDetails(Composite parent, int style,
			Object input) {
		super(parent, style);
		// The helper must exist before setBindingForComponents, which calls it for every leaf
		// control, and before any button event reaches the listeners created in initialize.
		helper = new YCDWrongItemIdentificationItemDetailsHelper(this, FORM_ID,
				input);
		initialize();
		// screenInitialized runs once every widget exists but before any binding data is attached;
		// bindingRegistered runs only after the last binding has been registered.
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		// Until this line runs, myBehavior is null. Calling enableField, excludeField, showField,
		// setEditable or setText from the helper before this point throws a NullPointerException.
		myBehavior = new YCDWrongItemIdentificationItemDetailsBehavior(this,
				FORM_ID, input, helper);
		// The behavior reaches the helper last, so helper code run from screenInitialized or
		// bindingRegistered cannot use it yet.
		helper.setBehavior(myBehavior);

	}

	private void initialize() {
		// Names the root "this"; each composite below gets its own name through setData, while
		// leaf controls are identified only by the names in their binding data.
		setData("name", "this");

		// Zero spacing and margins here, as in most wrapper composites below, mean those levels
		// add no padding of their own; nesting runs this, defaultName, mainCmpst, defaultName1,
		// then title and body.
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		this.setLayout(thislayout);
		createDefaultName();
	}

	private void createDefaultName() {
		// SWT.BORDER draws the one border around the whole form; INHERIT_NONE stops children from
		// taking this composite's background, a setting repeated on every composite below.
		defaultName = new Composite(this, SWT.BORDER);
		defaultName.setBackgroundMode(SWT.INHERIT_NONE);
		defaultName.setData("name", "defaultName");

		GridData defaultNamelayoutData = new GridData();
		defaultNamelayoutData.horizontalAlignment = SWT.FILL;
		// Fills the width but keeps its preferred height, since this level grabs no vertical
		// space, unlike the inner composites.
		defaultNamelayoutData.verticalAlignment = SWT.CENTER;
		defaultNamelayoutData.grabExcessHorizontalSpace = true;

		defaultName.setLayoutData(defaultNamelayoutData);

		GridLayout defaultNamelayout = new GridLayout(1, false);
		defaultNamelayout.horizontalSpacing = 0;
		defaultNamelayout.verticalSpacing = 0;
		defaultNamelayout.marginHeight = 0;
		defaultNamelayout.marginWidth = 0;
		defaultName.setLayout(defaultNamelayout);
		createMainCmpst();
	}

	private void createMainCmpst() {
		mainCmpst = new Composite(defaultName, SWT.NONE);
		mainCmpst.setBackgroundMode(SWT.INHERIT_NONE);
		mainCmpst.setData("name", "mainCmpst");

		GridData mainCmpstlayoutData = new GridData();
		mainCmpstlayoutData.horizontalAlignment = SWT.FILL;
		mainCmpstlayoutData.verticalAlignment = SWT.FILL;
		mainCmpstlayoutData.grabExcessHorizontalSpace = true;
		mainCmpstlayoutData.grabExcessVerticalSpace = true;

		mainCmpst.setLayoutData(mainCmpstlayoutData);
		// Tagged TaskComposite, the same custom type given to itemIdentificationCmpst; the value
		// is only stored here.
		mainCmpst.setData("yrc:customType", "TaskComposite");

		GridLayout mainCmpstlayout = new GridLayout(1, false);
		mainCmpstlayout.horizontalSpacing = 0;
		mainCmpstlayout.verticalSpacing = 0;
		mainCmpstlayout.marginHeight = 0;
		mainCmpstlayout.marginWidth = 0;
		mainCmpst.setLayout(mainCmpstlayout);
		createDefaultName1();
	}

	private void createDefaultName1() {
		defaultName1 = new Composite(mainCmpst, SWT.NONE);
		defaultName1.setBackgroundMode(SWT.INHERIT_NONE);
		defaultName1.setData("name", "defaultName1");

		GridData defaultName1layoutData = new GridData();
		defaultName1layoutData.horizontalAlignment = SWT.FILL;
		defaultName1layoutData.verticalAlignment = SWT.FILL;
		defaultName1layoutData.grabExcessHorizontalSpace = true;
		defaultName1layoutData.grabExcessVerticalSpace = true;

		defaultName1.setLayoutData(defaultName1layoutData);

		GridLayout defaultName1layout = new GridLayout(1, false);
		// A 1-pixel margin and row gap separate the title from the body; horizontal spacing keeps
		// the GridLayout default, which has no effect in a single column.
		defaultName1layout.verticalSpacing = 1;
		defaultName1layout.marginHeight = 1;
		defaultName1layout.marginWidth = 1;
		defaultName1.setLayout(defaultName1layout);
		// GridLayout places children in creation order, so creating the title first puts it above
		// the body.
		createPnlTitle();
		createPnlBody();
	}

	private void createPnlBody() {
		pnlBody = new Composite(defaultName1, SWT.NONE);
		pnlBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBody.setData("name", "pnlBody");

		GridData pnlBodylayoutData = new GridData();
		pnlBodylayoutData.horizontalAlignment = SWT.FILL;
		pnlBodylayoutData.verticalAlignment = SWT.FILL;
		pnlBodylayoutData.grabExcessHorizontalSpace = true;
		pnlBodylayoutData.grabExcessVerticalSpace = true;

		pnlBody.setLayoutData(pnlBodylayoutData);

		GridLayout pnlBodylayout = new GridLayout(1, false);
		pnlBodylayout.horizontalSpacing = 0;
		pnlBodylayout.verticalSpacing = 0;
		pnlBodylayout.marginHeight = 0;
		pnlBodylayout.marginWidth = 0;
		pnlBody.setLayout(pnlBodylayout);
		createItemIdentificationCmpst();
	}

	private void createItemIdentificationCmpst() {
		itemIdentificationCmpst = new Composite(pnlBody, SWT.NONE);
		itemIdentificationCmpst.setBackgroundMode(SWT.INHERIT_NONE);
		itemIdentificationCmpst.setData("name", "itemIdentificationCmpst");

		GridData itemIdentificationCmpstlayoutData = new GridData();
		itemIdentificationCmpstlayoutData.horizontalAlignment = SWT.FILL;
		itemIdentificationCmpstlayoutData.verticalAlignment = SWT.FILL;
		itemIdentificationCmpstlayoutData.grabExcessHorizontalSpace = true;
		itemIdentificationCmpstlayoutData.grabExcessVerticalSpace = true;

		itemIdentificationCmpst.setLayoutData(itemIdentificationCmpstlayoutData);
		itemIdentificationCmpst.setData("yrc:customType", "TaskComposite");

		// Two columns put itemCmpst on the left and itemDescriptionCmpst on the right, in creation
		// order; both grab excess space, so they share any extra width.
		GridLayout itemIdentificationCmpstlayout = new GridLayout(2, false);
		itemIdentificationCmpstlayout.horizontalSpacing = 0;
		itemIdentificationCmpstlayout.verticalSpacing = 0;
		itemIdentificationCmpstlayout.marginHeight = 0;
		itemIdentificationCmpstlayout.marginWidth = 0;
		itemIdentificationCmpst.setLayout(itemIdentificationCmpstlayout);
		createItemCmpst();
		createItemDescriptionCmpst();
	}

	private void createItemDescriptionCmpst() {
		itemDescriptionCmpst = new Composite(itemIdentificationCmpst, SWT.NONE);
		itemDescriptionCmpst.setBackgroundMode(SWT.INHERIT_NONE);
		itemDescriptionCmpst.setData("name", "itemDescriptionCmpst");

		GridData itemDescriptionCmpstlayoutData = new GridData();
		itemDescriptionCmpstlayoutData.horizontalAlignment = SWT.FILL;
		itemDescriptionCmpstlayoutData.verticalAlignment = SWT.FILL;
		itemDescriptionCmpstlayoutData.grabExcessHorizontalSpace = true;
		itemDescriptionCmpstlayoutData.grabExcessVerticalSpace = true;

		itemDescriptionCmpst.setLayoutData(itemDescriptionCmpstlayoutData);

		// Two columns: the label in the first, the wrapping text filling the second.
		GridLayout itemDescriptionCmpstlayout = new GridLayout(2, false);
		itemDescriptionCmpst.setLayout(itemDescriptionCmpstlayout);

		itemDescriptionLbl = new Label(itemDescriptionCmpst, SWT.LEFT);

		GridData itemDescriptionLbllayoutData = new GridData();
		// BEGINNING keeps the label at the top beside the multi-line text instead of centring it
		// as the text grows taller.
		itemDescriptionLbllayoutData.verticalAlignment = SWT.BEGINNING;

		itemDescriptionLbl.setLayoutData(itemDescriptionLbllayoutData);
		itemDescriptionLbl.setText("Item_Description");

		itemDescriptionTxt = new Text(itemDescriptionCmpst,
				SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER);

		GridData itemDescriptionTxtlayoutData = new GridData();
		itemDescriptionTxtlayoutData.horizontalAlignment = SWT.FILL;
		itemDescriptionTxtlayoutData.verticalAlignment = SWT.FILL;
		itemDescriptionTxtlayoutData.grabExcessHorizontalSpace = true;
		itemDescriptionTxtlayoutData.grabExcessVerticalSpace = true;

		itemDescriptionTxt.setLayoutData(itemDescriptionTxtlayoutData);
	}

	private void createItemCmpst() {
		itemCmpst = new Composite(itemIdentificationCmpst, SWT.NONE);
		itemCmpst.setBackgroundMode(SWT.INHERIT_NONE);
		itemCmpst.setData("name", "itemCmpst");

		GridData itemCmpstlayoutData = new GridData();
		itemCmpstlayoutData.horizontalAlignment = SWT.FILL;
		itemCmpstlayoutData.verticalAlignment = SWT.FILL;
		itemCmpstlayoutData.grabExcessHorizontalSpace = true;
		itemCmpstlayoutData.grabExcessVerticalSpace = true;

		itemCmpst.setLayoutData(itemCmpstlayoutData);

		// Five columns, filled row by row: itemIdBttn (1) + itemIDTxt (span 3) + searchBttn (1) =
		// 5; couldNotIdentifyItemBttn spans all 5 alone; quantityLbl (span 2) + quantityTxt (1) +
		// uomLbl (1) + uomCmb (1) = 5. Changing one span without rebalancing its row shifts every
		// later control.
		GridLayout itemCmpstlayout = new GridLayout(5, false);
		itemCmpst.setLayout(itemCmpstlayout);

		// itemIdBttn and couldNotIdentifyItemBttn are SWT radio buttons with the same parent, so
		// SWT keeps at most one selected; switching fires widgetSelected for both the new and the
		// deselected button, which the helper can tell apart with getSelection.
		itemIdBttn = new Button(itemCmpst, SWT.RADIO);

		GridData itemIdBttnlayoutData = new GridData();
		itemIdBttnlayoutData.horizontalAlignment = SWT.FILL;
		itemIdBttnlayoutData.verticalAlignment = SWT.CENTER;

		itemIdBttn.setLayoutData(itemIdBttnlayoutData);
		itemIdBttn.setData("yrc:customType", "TaskWhiteComposite");
		itemIdBttn.setText("Item_ID");
		itemIdBttn.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {

				// Each listener passes a fixed string instead of the widget, matching the name
				// given to that control's binding data in setBindingForComponents.
				helper.widgetSelected(e, "itemIdBttn");

			}

			public void widgetDefaultSelected(SelectionEvent e) {

				helper.widgetDefaultSelected(e, "itemIdBttn");

			}
		});

		itemIDTxt = new Text(itemCmpst, SWT.BORDER);

		GridData itemIDTxtlayoutData = new GridData();
		itemIDTxtlayoutData.horizontalAlignment = SWT.FILL;
		itemIDTxtlayoutData.grabExcessHorizontalSpace = true;
		itemIDTxtlayoutData.horizontalSpan = 3;

		itemIDTxt.setLayoutData(itemIDTxtlayoutData);

		searchBttn = new Button(itemCmpst, SWT.PUSH);
		// The button shows only the Lookup image and no text; its events reach the helper as
		// "searchBttn".
		searchBttn.setImage(YRCPlatformUI.getImage("Lookup"));

		GridData searchBttnlayoutData = new GridData();
		searchBttnlayoutData.horizontalAlignment = GridData.CENTER;

		searchBttn.setLayoutData(searchBttnlayoutData);
		searchBttn.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {

				helper.widgetSelected(e, "searchBttn");

			}

			public void widgetDefaultSelected(SelectionEvent e) {

				helper.widgetDefaultSelected(e, "searchBttn");

			}
		});

		couldNotIdentifyItemBttn = new Button(itemCmpst, SWT.RADIO);

		GridData couldNotIdentifyItemBttnlayoutData = new GridData();
		couldNotIdentifyItemBttnlayoutData.horizontalAlignment = SWT.FILL;
		couldNotIdentifyItemBttnlayoutData.verticalAlignment = SWT.CENTER;
		couldNotIdentifyItemBttnlayoutData.horizontalSpan = 5;

		couldNotIdentifyItemBttn
				.setLayoutData(couldNotIdentifyItemBttnlayoutData);
		couldNotIdentifyItemBttn.setData("yrc:customType", "TaskWhiteComposite");
		couldNotIdentifyItemBttn.setText("Could_Not_Identify_Item");
		couldNotIdentifyItemBttn.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {

				helper.widgetSelected(e, "couldNotIdentifyItemBttn");

			}

			// Default selection on this radio is not forwarded, unlike on the other two buttons.
			public void widgetDefaultSelected(SelectionEvent e) {

			}
		});

		quantityLbl = new Label(itemCmpst, SWT.LEFT);

		GridData quantityLbllayoutData = new GridData();
		quantityLbllayoutData.verticalAlignment = SWT.CENTER;
		quantityLbllayoutData.horizontalSpan = 2;

		quantityLbl.setLayoutData(quantityLbllayoutData);
		quantityLbl.setText("Quantity");

		quantityTxt = new Text(itemCmpst, SWT.BORDER);

		GridData quantityTxtlayoutData = new GridData();
		quantityTxtlayoutData.horizontalAlignment = SWT.FILL;
		quantityTxtlayoutData.grabExcessHorizontalSpace = true;

		quantityTxt.setLayoutData(quantityTxtlayoutData);

		uomLbl = new Label(itemCmpst, SWT.LEFT);

		GridData uomLbllayoutData = new GridData();
		uomLbllayoutData.verticalAlignment = SWT.CENTER;

		uomLbl.setLayoutData(uomLbllayoutData);
		uomLbl.setText("UOM");

		// READ_ONLY limits the user to the combo's items; none are added here, and its binding
		// data names the list they are drawn from.
		uomCmb = new Combo(itemCmpst, SWT.READ_ONLY);

		GridData uomCmblayoutData = new GridData();
		uomCmblayoutData.horizontalAlignment = SWT.FILL;

		uomCmb.setLayoutData(uomCmblayoutData);
	}

	private void createPnlTitle() {
		pnlTitle = new Composite(defaultName1, SWT.NONE);
		pnlTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlTitle.setData("name", "pnlTitle");

		GridData pnlTitlelayoutData = new GridData();
		pnlTitlelayoutData.horizontalAlignment = SWT.FILL;
		pnlTitlelayoutData.verticalAlignment = SWT.FILL;
		pnlTitlelayoutData.grabExcessHorizontalSpace = true;

		pnlTitle.setLayoutData(pnlTitlelayoutData);
		pnlTitle.setData("yrc:customType", "PanelHeader");

		GridLayout pnlTitlelayout = new GridLayout(1, false);
		pnlTitlelayout.horizontalSpacing = 2;
		pnlTitlelayout.verticalSpacing = 2;
		pnlTitlelayout.marginHeight = 2;
		pnlTitlelayout.marginWidth = 2;
		pnlTitle.setLayout(pnlTitlelayout);

		// Centred vertically within the header's 2-pixel padding and tagged PanelHeader like its
		// parent.
		lblTitle = new Label(pnlTitle, SWT.LEFT);

		GridData lblTitlelayoutData = new GridData();
		lblTitlelayoutData.verticalAlignment = SWT.CENTER;

		lblTitle.setLayoutData(lblTitlelayoutData);
		lblTitle.setData("yrc:customType", "PanelHeader");
		lblTitle.setText("Identify_Items_Which_Were_Shipped_Incorrectly");
	}

	/**
	 * Attaches a binding-data object to every leaf control under a type-specific data key, then
	 * lets the helper add attributes by the same name; composites get none. Labels and buttons
	 * carry only a name, itemIDTxt has both a source and a target path, and quantityTxt has only a
	 * target.
	 */
	public void setBindingForComponents() {
		YRCLabelBindingData itemDescriptionLblbd = new YRCLabelBindingData();
		itemDescriptionLblbd.setName("itemDescriptionLbl");
		itemDescriptionLbl.setData("YRCLabelBindingDefinition",
				itemDescriptionLblbd);
		helper.setAdditionalLabelBindingAttributes(itemDescriptionLblbd,
				"itemDescriptionLbl");
		YRCTextBindingData itemDescriptionTxtbd = new YRCTextBindingData();
		itemDescriptionTxtbd.setName("itemDescriptionTxt");
		itemDescriptionTxt.setData("YRCTextBindingDefination",
				itemDescriptionTxtbd);
		helper.setAdditionalTextBindingAttributes(itemDescriptionTxtbd,
				"itemDescriptionTxt");
		YRCButtonBindingData itemIdBttnbd = new YRCButtonBindingData();
		itemIdBttnbd.setName("itemIdBttn");
		itemIdBttn.setData("YRCButtonBindingDefination", itemIdBttnbd);
		helper.setAdditionalButtonBindingAttributes(itemIdBttnbd, "itemIdBttn");
		YRCTextBindingData itemIDTxtbd = new YRCTextBindingData();
		itemIDTxtbd.setName("itemIDTxt");
		itemIDTxtbd
				.setTargetBinding("TaregtBindingNamespace:OrderLine/Item/@ItemID");
		itemIDTxtbd
				.setSourceBinding("getCompleteItemList_output:/ItemList/Item/@ItemID");
		itemIDTxt.setData("YRCTextBindingDefination", itemIDTxtbd);
		helper.setAdditionalTextBindingAttributes(itemIDTxtbd, "itemIDTxt");
		YRCButtonBindingData searchBttnbd = new YRCButtonBindingData();
		searchBttnbd.setName("searchBttn");
		searchBttn.setData("YRCButtonBindingDefination", searchBttnbd);
		helper.setAdditionalButtonBindingAttributes(searchBttnbd, "searchBttn");
		YRCButtonBindingData couldNotIdentifyItemBttnbd = new YRCButtonBindingData();
		couldNotIdentifyItemBttnbd.setName("couldNotIdentifyItemBttn");
		couldNotIdentifyItemBttn.setData("YRCButtonBindingDefination",
				couldNotIdentifyItemBttnbd);
		helper.setAdditionalButtonBindingAttributes(
				couldNotIdentifyItemBttnbd, "couldNotIdentifyItemBttn");
		YRCLabelBindingData quantityLblbd = new YRCLabelBindingData();
		quantityLblbd.setName("quantityLbl");
		quantityLbl.setData("YRCLabelBindingDefinition", quantityLblbd);
		helper.setAdditionalLabelBindingAttributes(quantityLblbd, "quantityLbl");
		YRCTextBindingData quantityTxtbd = new YRCTextBindingData();
		quantityTxtbd.setName("quantityTxt");
		quantityTxtbd
				.setTargetBinding("TaregtBindingNamespace:OrderLine/@OrderedQty");
		quantityTxt.setData("YRCTextBindingDefination", quantityTxtbd);
		helper.setAdditionalTextBindingAttributes(quantityTxtbd, "quantityTxt");
		YRCLabelBindingData uomLblbd = new YRCLabelBindingData();
		uomLblbd.setName("uomLbl");
		uomLbl.setData("YRCLabelBindingDefinition", uomLblbd);
		helper.setAdditionalLabelBindingAttributes(uomLblbd, "uomLbl");
		// Entries come from the ItemUOMMaster list, with each entry's @UnitOfMeasure as the code
		// and @Description as the shown text; the selected code maps to the target path, and the
		// source reads the same item-list output as itemIDTxt.
		YRCComboBindingData uomCmbbd = new YRCComboBindingData();
		uomCmbbd.setName("uomCmb");
		uomCmbbd
				.setSourceBinding("getCompleteItemList_output:/ItemList/Item/@UnitOfMeasure");

		uomCmbbd
				.setTargetBinding("TaregtBindingNamespace:OrderLine/Item/@UnitOfMeasure");

		uomCmbbd.setCodeBinding("/@UnitOfMeasure");
		uomCmbbd.setListBinding("getItemUOMList_output:/ItemUOMMasterList/ItemUOMMaster");
		uomCmbbd.setDescriptionBinding("/@Description");
		uomCmbbd.setLocalized(true);
		uomCmb.setData("YRCComboBindingDefination", uomCmbbd);
		helper.setAdditionalComboBindingAttributes(uomCmbbd, "uomCmb");
		YRCLabelBindingData lblTitlebd = new YRCLabelBindingData();
		lblTitlebd.setName("lblTitle");
		lblTitle.setData("YRCLabelBindingDefinition", lblTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblTitlebd, "lblTitle");

	}
	void enableField(java.lang.String ctrlName, boolean enable) {

		// A name the behavior cannot resolve gives null and is ignored without error.
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setEnabled(enable);
		}
	}
	void excludeField(java.lang.String ctrlName, boolean exclude) {

		Control ctrl = myBehavior.getControl(ctrlName);
		if (ctrl != null) {
			// Excluding always proceeds; re-including proceeds only when the behavior does not
			// report the control as a hidden extended control, so such a control stays out of the
			// layout.
			if (exclude
					|| (!exclude && !myBehavior.isExtendedControlHidden(ctrlName))) {
				Object obj = ctrl.getLayoutData();
				// A control without layout data gets a fresh GridData so the exclude flag has
				// somewhere to live; GridData.exclude only takes effect at the parent's next
				// layout, which this method does not trigger.
				if (obj == null) {
					obj = new GridData();
					ctrl.setLayoutData(obj);
				}
				ctrl.setVisible(!exclude);
				// Layout data of any other type still has its visibility changed, but the control
				// keeps its space in the layout.
				if (obj instanceof GridData) {
					((GridData) obj).exclude = exclude;
				} else if (obj instanceof RowData) {
					((RowData) obj).exclude = exclude;
				}
			}
		}
	}
	void showField(java.lang.String ctrlName, boolean toShow) {
		// Hiding always applies; showing is skipped for a control the behavior reports as a hidden
		// extended control. Unlike excludeField, this leaves the control's layout space in place.
		if (!toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName))) {
			Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl) {
				ctrl.setVisible(toShow);
			}
		}
	}
	boolean setEditable(java.lang.String ctrlName, boolean enable) {

		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				// Reflection lets one method serve any control type: for a Text, setEditable
				// exists and the result is true; for a Button or Label, getMethod throws
				// NoSuchMethodException and the result is false. Only public methods are found.
				java.lang.reflect.Method method = ctrl.getClass().getMethod(
						"setEditable", new Class[]{boolean.class});

				if (null == method) {
					return false; // method does not exist
				} else {
					// An exception thrown by the setter arrives wrapped in
					// InvocationTargetException and becomes false, like every other failure here.
					method.invoke(ctrl, new Object[]{new Boolean(enable)});
					return true;
				}
			} catch (java.lang.SecurityException e) {
				return false; // could not handle set editable
			} catch (java.lang.IllegalArgumentException e) {
				return false;
			} catch (java.lang.NoSuchMethodException e) {
				return false; // method not defined on this component
			} catch (java.lang.IllegalAccessException e) {
				return false;
			} catch (java.lang.reflect.InvocationTargetException e) {
				return false;
			}
		} else {
			return false; // invalid control passed in.
		}
	}
	boolean setText(java.lang.String ctrlName, java.lang.String text) {

		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				java.lang.reflect.Method method = ctrl.getClass().getMethod(
						"setText", new Class[]{String.class});

				if (null == method) {
					return false; // method does not exist
				} else {
					method.invoke(ctrl, new Object[]{new String(text)});
					return true;
				}
			} catch (java.lang.SecurityException e) {
				return false; // could not handle set text
			} catch (java.lang.IllegalArgumentException e) {
				return false;
			} catch (java.lang.NoSuchMethodException e) {
				return false; // method not defined on this component
			} catch (java.lang.IllegalAccessException e) {
				return false;
			} catch (java.lang.reflect.InvocationTargetException e) {
				return false;
			}
		} else {
			return false; // invalid control passed in.
		}
	}
	/**
	 * Returns the static FORM_ID, the same value passed to the helper and behavior at
	 * construction.
	 */
	public String getFormId() {
		return FORM_ID;
	}
	/**
	 * No help id is supplied for this screen.
	 */
	public java.lang.String getHelpId() {
		return null;
	}

	/**
	 * No panel holder is supplied either.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * The form itself is the root panel.
	 */
	public Composite getRootPanel() {
		return this;

	}

	/**
	 * Focus handling is delegated entirely to the helper, and its result is returned unchanged.
	 */
	public boolean setFocus() {

		return helper.setFocus();
	}
	public YCDWrongItemIdentificationItemDetailsBehavior getBehavior() {
		return myBehavior;
	}
	public YCDWrongItemIdentificationItemDetailsHelper getHelper() {
		return helper;
	}

	/**
	 * Stays null until the end of the constructor, so getBehavior returns null to any helper code
	 * run during construction.
	 */
	private YCDWrongItemIdentificationItemDetailsBehavior myBehavior;
	/**
	 * The fully qualified class name, used as the form id for the helper, the behavior and
	 * getFormId.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.wrongItem.screens.YCDWrongItemIdentificationItemDetails";
	/**
	 * Created first in the constructor and never reassigned here; every listener and binding call
	 * goes through it.
	 */
	private YCDWrongItemIdentificationItemDetailsHelper helper;

	/**
	 * Widget fields have package access so the helper and behavior, which share this package, can
	 * reach them directly; they are assigned during initialize and are null before it runs.
	 */
	Text itemIDTxt;
	Text quantityTxt;
	Text itemDescriptionTxt;
	Button itemIdBttn;
	Button searchBttn;
	Button couldNotIdentifyItemBttn;
	Label lblTitle;
	Label quantityLbl;
	Label uomLbl;
	Label itemDescriptionLbl;
	Combo uomCmb;
	Composite defaultName;
	Composite mainCmpst;
	Composite defaultName1;
	Composite pnlTitle;
	Composite pnlBody;
	Composite itemIdentificationCmpst;
	Composite itemCmpst;
	Composite itemDescriptionCmpst;

}
