/*
 * Builds an SWT page for adding a hold to a whole order or to chosen order lines: a title, two
 * radio choices with hidden reason labels, a hold-type combo, an order-line table, an embedded
 * notes screen and Add Hold / Close buttons. The constructor builds the widget tree, then attaches
 * binding-definition objects to each bound widget through setData, then creates the behavior.
 * Paint and selection events are not handled here; each listener forwards the event to the shared
 * helper along with the control's name. The package-private enableField, excludeField, showField,
 * setEditable and setText methods look up controls by name through the behavior, so they work only
 * once construction has finished.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addHold.wizardpages;

import org.eclipse.swt.SWT;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCDefaultServerImageProvider;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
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
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Element;

/**
 * The page is itself the Composite that holds the whole tree, and getRootPanel returns this object
 * rather than pnlRoot.
 */
public class YCDAddHoldWizardPage extends Composite implements IYRCComposite {

	/**
	 * Stays null until the last two steps of the constructor, and is also what getBehavior
	 * returns.
	 */
	private YCDAddHoldWizardPageBehavior myBehavior;
	/**
	 * The same identifier is passed to both the helper and the behavior, and getFormId returns it.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.addHold.wizardpages.YCDAddHoldWizardPage";
	/**
	 * Set only through setWizBehavior; getWizardBehavior returns null until that has been called.
	 */
	private YRCWizardBehavior wizBehavior;
	/**
	 * Created first in the constructor and used by every listener, label provider and image
	 * provider below.
	 */
	private YCDAddHoldWizardPageHelper helper;
	/**
	 * The widget fields are filled in by the create methods that initialize starts, and they are
	 * null before that call.
	 */
	Button radbttnOrder;
	Button radbttnOrderLine;
	Button bttnAddHold;
	Button bttnClose;
	TableColumn tblClmnRadBtn;
	TableColumn tblClmnItemImage;
	TableColumn tblclmItemID;
	TableColumn tblclmUnitPrice;
	TableColumn tblclmDeliveryMethod;
	TableColumn tblclmStatus;
	TableColumn tblClmnQty;
	TableColumn tblClmnExpectedOn;
	Label lblTitle;
	Label txtOrderLevelDisabled;
	Label txtOrderLineDisabled;
	Label lblNoHold;
	Label lblHoldTYpe;
	Table itemOrderLine;
	Combo cmbHoldReasons;
	Composite pnlRoot;
	Composite defaultName;
	Composite pnlTitle;
	Composite pnlBody;
	Composite cmpstRadBtns;
	Composite pnlRadBtns;
	Composite cmpstHoldtype;
	Composite cstmNotes;
	Composite cmpstButtonHolder;
	
	/**
	 * Passes a null input, which reaches both the helper and the behavior unchanged.
	 */
	public YCDAddHoldWizardPage(Composite parent, int style) {
		this(parent, style, null);
	}
	
	/**
	 * The order matters. Widgets must exist before helper.screenInitialized(), and bindings must
	 * be registered before helper.bindingRegistered(). The behavior is created last, so
	 * enableField, excludeField, showField, setEditable and setText must not run before it. They
	 * go through myBehavior and would throw a NullPointerException while it is null.
	 */
	public YCDAddHoldWizardPage(Composite parent, int style, Object input) {
		super(parent, style);
		helper = new YCDAddHoldWizardPageHelper(this, FORM_ID, input);
		initialize();
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		myBehavior = new YCDAddHoldWizardPageBehavior(this, FORM_ID, input, helper);
		// The helper only gets the behavior at this point, so any helper work during
		// screenInitialized or bindingRegistered runs before it has one.
		helper.setBehavior(myBehavior);
	}
	
	/**
	 * Resulting tree: this > pnlRoot > (defaultName > (pnlTitle, pnlBody > (cmpstRadBtns,
	 * itemOrderLine, embedded cstmNotes)), cmpstButtonHolder). Every level uses a GridLayout,
	 * which places children in creation order.
	 */
	private void initialize() {
		setData("name", "this");
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		setLayout(thislayout);
		createPnlRoot();
	}
	
	private void createPnlRoot() {
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		// The whole content tree starts hidden, and none of the construction steps here make it
		// visible.
		pnlRoot.setVisible(false);
		pnlRoot.setData("name", "pnlRoot");
		GridData pnlRootlayoutData = new GridData();
		// With SWT.FILL on both axes and the grab flags, the panel takes all spare
		// space in the page.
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
		// The order matters: pnlRoot has one column, so creating defaultName first puts the
		// content above the button row.
		createDefaultName();
		createCmpstButtonHolder();
	}
	
	/**
	 * A full-size container for the title and the body. Its paint events go to the helper under
	 * the name "defaultName".
	 */
	private void createDefaultName() {
		defaultName = new Composite(pnlRoot, SWT.NONE);
		defaultName.setBackgroundMode(SWT.INHERIT_NONE);
		defaultName.setData("name", "defaultName");
		GridData defaultNamelayoutData = new GridData();
		defaultNamelayoutData.horizontalAlignment = SWT.FILL;
		defaultNamelayoutData.verticalAlignment = SWT.FILL;
		defaultNamelayoutData.grabExcessHorizontalSpace = true;
		defaultNamelayoutData.grabExcessVerticalSpace = true;
		defaultName.setLayoutData(defaultNamelayoutData);
		GridLayout defaultNamelayout = new GridLayout(1, false);
		defaultNamelayout.verticalSpacing = 1;
		defaultNamelayout.marginHeight = 1;
		defaultNamelayout.marginWidth = 1;
		defaultName.setLayout(defaultNamelayout);
		defaultName.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "defaultName");
			}
		});
		// The title is created before the body so that it sits on the top row of this one-column
		// grid.
		createPnlTitle();
		createPnlBody();
	}
	
	/**
	 * The body stacks, top to bottom, the radio section, the order-line table and the embedded
	 * notes screen. The table is the only child that grabs vertical space, so it takes the extra
	 * height.
	 */
	private void createPnlBody() {
		pnlBody = new Composite(defaultName, SWT.NONE);
		pnlBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBody.setData("name", "pnlBody");
		GridData pnlBodylayoutData = new GridData();
		pnlBodylayoutData.horizontalAlignment = SWT.FILL;
		pnlBodylayoutData.verticalAlignment = SWT.FILL;
		pnlBodylayoutData.grabExcessHorizontalSpace = true;
		pnlBodylayoutData.grabExcessVerticalSpace = true;
		pnlBody.setLayoutData(pnlBodylayoutData);
		GridLayout pnlBodylayout = new GridLayout(1, false);
		pnlBodylayout.horizontalSpacing = 3;
		pnlBodylayout.verticalSpacing = 3;
		pnlBodylayout.marginHeight = 0;
		pnlBodylayout.marginWidth = 0;
		pnlBody.setLayout(pnlBodylayout);
		createCmpstRadBtns();
		createItemOrderLine();
		createCstmNotes();
	}
	
	/**
	 * No widget is built here. The helper embeds another screen into pnlBody under the name
	 * "cstmNotes", and because this call comes last it lands below the table.
	 */
	private void createCstmNotes() {
		helper.embedExistingScreen(pnlBody, "cstmNotes");		
	}
	
	/**
	 * The grid has two columns. pnlRadBtns takes the first cell and lblNoHold is excluded at the
	 * start, so cmpstHoldtype, which spans two columns, cannot fit in the row's second cell and
	 * wraps onto a new row under the radio buttons.
	 */
	private void createCmpstRadBtns() {
		cmpstRadBtns = new Composite(pnlBody, SWT.NONE);
		cmpstRadBtns.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstRadBtns.setData("name", "cmpstRadBtns");
		GridData cmpstRadBtnslayoutData = new GridData();
		cmpstRadBtnslayoutData.horizontalAlignment = SWT.FILL;
		cmpstRadBtnslayoutData.verticalAlignment = SWT.FILL;
		cmpstRadBtnslayoutData.grabExcessHorizontalSpace = true;
		cmpstRadBtns.setLayoutData(cmpstRadBtnslayoutData);
		GridLayout cmpstRadBtnslayout = new GridLayout(2, false);
		cmpstRadBtnslayout.marginTop = 5;
		cmpstRadBtnslayout.marginBottom = 5;
		cmpstRadBtns.setLayout(cmpstRadBtnslayout);
		createPnlRadBtns();
		// The label spans both columns and starts hidden with exclude=true, so
		// it takes no space until it is both shown and un-excluded, for example through
		// excludeField(..., false).
		lblNoHold = new Label(cmpstRadBtns, SWT.LEFT);
		GridData lblNoHoldlayoutData = new GridData();
		lblNoHoldlayoutData.horizontalIndent = 5;
		lblNoHoldlayoutData.verticalAlignment = SWT.CENTER;
		lblNoHoldlayoutData.grabExcessHorizontalSpace = true;
		lblNoHoldlayoutData.horizontalSpan = 2;
		lblNoHoldlayoutData.exclude = true;
		lblNoHold.setLayoutData(lblNoHoldlayoutData);
		lblNoHold.setData("yrc:customType", "BoldLargeText");
		lblNoHold.setVisible(false);
		lblNoHold.setText("No_Hol_can_Be_Applied");
		createCmpstHoldtype();
	}
	
	/**
	 * Places the "Hold_Type" label and the read-only combo side by side in two columns. The
	 * combo's list, stored code and description come from the combo binding in
	 * setBindingForComponents.
	 */
	private void createCmpstHoldtype() {
		cmpstHoldtype = new Composite(cmpstRadBtns, SWT.NONE);
		cmpstHoldtype.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstHoldtype.setData("name", "cmpstHoldtype");
		GridData cmpstHoldtypelayoutData = new GridData();
		cmpstHoldtypelayoutData.horizontalAlignment = SWT.FILL;
		cmpstHoldtypelayoutData.horizontalIndent = 5;
		cmpstHoldtypelayoutData.verticalAlignment = SWT.CENTER;
		cmpstHoldtypelayoutData.grabExcessHorizontalSpace = true;
		cmpstHoldtypelayoutData.horizontalSpan = 2;
		cmpstHoldtype.setLayoutData(cmpstHoldtypelayoutData);
		GridLayout cmpstHoldtypelayout = new GridLayout(2, false);
		cmpstHoldtypelayout.verticalSpacing = 3;
		cmpstHoldtypelayout.marginHeight = 0;
		cmpstHoldtypelayout.marginWidth = 0;
		cmpstHoldtypelayout.marginLeft = 5;
		cmpstHoldtype.setLayout(cmpstHoldtypelayout);
		lblHoldTYpe = new Label(cmpstHoldtype, SWT.LEFT);
		GridData lblHoldTYpelayoutData = new GridData();
		lblHoldTYpelayoutData.verticalAlignment = SWT.CENTER;
		lblHoldTYpe.setLayoutData(lblHoldTYpelayoutData);
		lblHoldTYpe.setText("Hold_Type");
		// With SWT.READ_ONLY, the user can only pick from the bound list.
		cmbHoldReasons = new Combo(cmpstHoldtype, SWT.READ_ONLY);
		GridData cmbHoldReasonslayoutData = new GridData();
		cmbHoldReasonslayoutData.verticalAlignment = SWT.CENTER;
		cmbHoldReasonslayoutData.grabExcessHorizontalSpace = true;
		cmbHoldReasons.setLayoutData(cmbHoldReasonslayoutData);
		// Only widgetSelected is forwarded to the helper, and the default-selection event is
		// ignored.
		SelectionListener cmbHoldReasonsSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "cmbHoldReasons");
			}
			public void widgetDefaultSelected(SelectionEvent e) {}
		};
		cmbHoldReasons.addSelectionListener(cmbHoldReasonsSelectionListener);
	}
	
	/**
	 * Each radio spans both columns and so fills its own row. The result is four rows: order
	 * radio, order reason label, line radio, line reason label. The two reason labels start hidden
	 * and excluded, so at first only the radio rows take space.
	 */
	private void createPnlRadBtns() {
		pnlRadBtns = new Composite(cmpstRadBtns, SWT.NONE);
		pnlRadBtns.setBackgroundMode(SWT.INHERIT_NONE);
		pnlRadBtns.setData("name", "pnlRadBtns");
		GridData pnlRadBtnslayoutData = new GridData();
		pnlRadBtnslayoutData.horizontalAlignment = SWT.FILL;
		pnlRadBtnslayoutData.verticalAlignment = SWT.FILL;
		pnlRadBtnslayoutData.grabExcessHorizontalSpace = true;
		pnlRadBtnslayoutData.grabExcessVerticalSpace = true;
		pnlRadBtns.setLayoutData(pnlRadBtnslayoutData);
		GridLayout pnlRadBtnslayout = new GridLayout(2, false);
		pnlRadBtnslayout.horizontalSpacing = 3;
		pnlRadBtnslayout.marginWidth = 0;
		pnlRadBtns.setLayout(pnlRadBtnslayout);
		// Both radio buttons share pnlRadBtns, so SWT keeps them mutually
		// exclusive.
		radbttnOrder = new Button(pnlRadBtns, SWT.RADIO);
		GridData radbttnOrderlayoutData = new GridData();
		radbttnOrderlayoutData.verticalAlignment = SWT.CENTER;
		radbttnOrderlayoutData.horizontalSpan = 2;
		radbttnOrder.setLayoutData(radbttnOrderlayoutData);
		radbttnOrder.setData("yrc:customType", "BoldText");
		radbttnOrder.setText("Select_the_entire_order_to_add_a_hold");
		SelectionListener radbttnOrderSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "radbttnOrder");
			}
			public void widgetDefaultSelected(SelectionEvent e) {}
		};
		radbttnOrder.addSelectionListener(radbttnOrderSelectionListener);
		// The same listener instance is stored on the button under this key as well as registered,
		// so anything holding the button can reach it through getData.
		radbttnOrder.setData("yrc:validationSet", radbttnOrderSelectionListener);
		// With SWT.WRAP, long reasons wrap instead of widening the panel.
		txtOrderLevelDisabled = new Label(pnlRadBtns, SWT.LEFT | SWT.WRAP);
		GridData txtOrderLevelDisabledlayoutData = new GridData();
		txtOrderLevelDisabledlayoutData.verticalAlignment = SWT.CENTER;
		txtOrderLevelDisabledlayoutData.grabExcessHorizontalSpace = true;
		txtOrderLevelDisabledlayoutData.exclude = true;
		txtOrderLevelDisabled.setLayoutData(txtOrderLevelDisabledlayoutData);
		txtOrderLevelDisabled.setData("yrc:customType", "BigItalicTextBlackOnWhite");
		txtOrderLevelDisabled.setVisible(false);
		// Created after txtOrderLevelDisabled, so the order-level reason label, once un-excluded,
		// shows between the two radios.
		radbttnOrderLine = new Button(pnlRadBtns, SWT.RADIO);
		GridData radbttnOrderLinelayoutData = new GridData();
		radbttnOrderLinelayoutData.verticalAlignment = SWT.CENTER;
		radbttnOrderLinelayoutData.horizontalSpan = 2;
		radbttnOrderLine.setLayoutData(radbttnOrderLinelayoutData);
		radbttnOrderLine.setData("yrc:customType", "BoldText");
		radbttnOrderLine.setText("Select_specific_order_lines_to_add_a_hold");
		SelectionListener radbttnOrderLineSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "radbttnOrderLine");
			}
			public void widgetDefaultSelected(SelectionEvent e) {}
		};
		radbttnOrderLine.addSelectionListener(radbttnOrderLineSelectionListener);
		radbttnOrderLine.setData("yrc:validationSet", radbttnOrderLineSelectionListener);
		txtOrderLineDisabled = new Label(pnlRadBtns, SWT.LEFT | SWT.WRAP);
		GridData txtOrderLineDisabledlayoutData = new GridData();
		txtOrderLineDisabledlayoutData.verticalAlignment = SWT.CENTER;
		txtOrderLineDisabledlayoutData.grabExcessHorizontalSpace = true;
		txtOrderLineDisabledlayoutData.exclude = true;
		txtOrderLineDisabled.setLayoutData(txtOrderLineDisabledlayoutData);
		txtOrderLineDisabled.setData("yrc:customType", "BigItalicTextBlackOnWhite");
		txtOrderLineDisabled.setVisible(false);
	}
	
	/**
	 * The eight columns are created in the same order as the eight column-binding entries in
	 * setBindingForComponents. None of them gets header text here. The starting widths add up to
	 * 40+32+200+80+125+115+80+90 = 762 pixels.
	 */
	private void createItemOrderLine() {
		// FULL_SELECTION highlights the whole row, and HIDE_SELECTION hides the selection while
		// the table does not have focus.
		itemOrderLine = new Table(pnlBody, SWT.FULL_SELECTION | SWT.HIDE_SELECTION);
		itemOrderLine.setHeaderVisible(true);
		itemOrderLine.setLinesVisible(true);
		itemOrderLine.setData("name", "itemOrderLine");
		GridData itemOrderLinelayoutData = new GridData();
		itemOrderLinelayoutData.horizontalAlignment = SWT.FILL;
		itemOrderLinelayoutData.verticalAlignment = SWT.FILL;
		itemOrderLinelayoutData.grabExcessHorizontalSpace = true;
		itemOrderLinelayoutData.grabExcessVerticalSpace = true;
		itemOrderLine.setLayoutData(itemOrderLinelayoutData);

		// A fixed 40-pixel first column; its binding gives it the YRCCheckBoxCellEditor and hides
		// its text.
		tblClmnRadBtn = new TableColumn(itemOrderLine, SWT.CENTER);
		tblClmnRadBtn.setWidth(40);
		tblClmnRadBtn.setResizable(false);
		tblClmnRadBtn.setMoveable(true);

		// The 32-pixel column shows a server image per row, supplied by the image provider in the
		// binding.
		tblClmnItemImage = new TableColumn(itemOrderLine, SWT.CENTER);
		tblClmnItemImage.setWidth(32);
		tblClmnItemImage.setResizable(true);
		tblClmnItemImage.setMoveable(true);

		tblclmItemID = new TableColumn(itemOrderLine, SWT.LEFT);
		tblclmItemID.setWidth(200);
		tblclmItemID.setResizable(false);
		tblclmItemID.setMoveable(true);

		// SWT.RIGHT is used for the numeric price and quantity columns.
		tblclmUnitPrice = new TableColumn(itemOrderLine, SWT.RIGHT);
		tblclmUnitPrice.setWidth(80);
		tblclmUnitPrice.setResizable(false);
		tblclmUnitPrice.setMoveable(true);

		tblclmDeliveryMethod = new TableColumn(itemOrderLine, SWT.LEFT);
		tblclmDeliveryMethod.setWidth(125);
		tblclmDeliveryMethod.setResizable(false);
		tblclmDeliveryMethod.setMoveable(true);

		tblclmStatus = new TableColumn(itemOrderLine, SWT.LEFT);
		tblclmStatus.setWidth(115);
		tblclmStatus.setResizable(false);
		tblclmStatus.setMoveable(true);

		tblClmnQty = new TableColumn(itemOrderLine, SWT.RIGHT);
		tblClmnQty.setWidth(80);
		tblClmnQty.setResizable(true);
		tblClmnQty.setMoveable(true);

		tblClmnExpectedOn = new TableColumn(itemOrderLine, SWT.LEFT);
		tblClmnExpectedOn.setWidth(90);
		tblClmnExpectedOn.setResizable(true);
		tblClmnExpectedOn.setMoveable(true);

	}
	
	/**
	 * A header row with one label. Its paint events go to the helper as "pnlTitle". It does not
	 * grab vertical space, so it keeps its preferred height.
	 */
	private void createPnlTitle() {
		pnlTitle = new Composite(defaultName, SWT.NONE);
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
		pnlTitle.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlTitle");
			}
		});
		lblTitle = new Label(pnlTitle, SWT.LEFT);
		GridData lblTitlelayoutData = new GridData();
		lblTitlelayoutData.horizontalIndent = 5;
		lblTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblTitle.setLayoutData(lblTitlelayoutData);
		lblTitle.setData("yrc:customType", "NoTheme");
		lblTitle.setText("TITLE_Add_Hold");
	}
	
	/**
	 * A two-column row below the content. Add Hold is pushed right with SWT.END, and it
	 * grabs the spare width. Close sits at its right with a 5-pixel indent. Both use a 25-pixel
	 * height hint.
	 */
	private void createCmpstButtonHolder() {
		cmpstButtonHolder = new Composite(pnlRoot, SWT.NONE);
		cmpstButtonHolder.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstButtonHolder.setData("name", "cmpstButtonHolder");
		GridData cmpstButtonHolderlayoutData = new GridData();
		cmpstButtonHolderlayoutData.horizontalAlignment = SWT.FILL;
		cmpstButtonHolderlayoutData.verticalAlignment = SWT.CENTER;
		cmpstButtonHolderlayoutData.grabExcessHorizontalSpace = true;
		cmpstButtonHolder.setLayoutData(cmpstButtonHolderlayoutData);
		cmpstButtonHolder.setData("yrc:customType", "TaskComposite");
		// Two columns in one row, using default margins and spacing.
		GridLayout cmpstButtonHolderlayout = new GridLayout(2, false);
		cmpstButtonHolder.setLayout(cmpstButtonHolderlayout);
		bttnAddHold = new Button(cmpstButtonHolder, SWT.PUSH);
		GridData bttnAddHoldlayoutData = new GridData();
		bttnAddHoldlayoutData.horizontalAlignment = SWT.END;
		bttnAddHoldlayoutData.verticalAlignment = SWT.CENTER;
		bttnAddHoldlayoutData.grabExcessHorizontalSpace = true;
		bttnAddHoldlayoutData.heightHint = 25;
		bttnAddHold.setLayoutData(bttnAddHoldlayoutData);
		bttnAddHold.setText("Add_Hold_Btn");
		bttnClose = new Button(cmpstButtonHolder, SWT.PUSH);
		GridData bttnCloselayoutData = new GridData();
		// Centred, but its single cell does not grab
		// space, so in practice it sits right after Add Hold.
		bttnCloselayoutData.horizontalAlignment = GridData.CENTER;
		bttnCloselayoutData.horizontalIndent = 5;
		bttnCloselayoutData.heightHint = 25;
		bttnClose.setLayoutData(bttnCloselayoutData);
		bttnClose.setText("Close");
	}
	
	/**
	 * Each bound control follows the same three steps: build a binding object named after the
	 * control, attach it with setData, then pass that same object to a helper hook. Because the
	 * hook gets the object already stored on the widget, any change it makes applies to the stored
	 * binding. Labels are stored under YRCLabelBindingDefinition, while the combo, buttons and
	 * table use the Defination spelling, and each widget is found only under the exact key used
	 * here.
	 */
	public void setBindingForComponents(){
		YRCLabelBindingData lblNoHoldbd = new YRCLabelBindingData();
		lblNoHoldbd.setName("lblNoHold");
		lblNoHoldbd.setDBLocalized(true);
		lblNoHold.setData("YRCLabelBindingDefinition", lblNoHoldbd);
		helper.setAdditionalLabelBindingAttributes(lblNoHoldbd, "lblNoHold");
		YRCLabelBindingData lblHoldTYpebd = new YRCLabelBindingData();
		lblHoldTYpebd.setName("lblHoldTYpe");
		lblHoldTYpebd.setDBLocalized(true);
		lblHoldTYpe.setData("YRCLabelBindingDefinition", lblHoldTYpebd);
		helper.setAdditionalLabelBindingAttributes(lblHoldTYpebd, "lblHoldTYpe");
		YRCComboBindingData cmbHoldReasonsbd = new YRCComboBindingData();
		cmbHoldReasonsbd.setName("cmbHoldReasons");
		// The combo lists each HoldTypeList/HoldType element and shows its HoldTypeDescription.
		// The HoldType code of the chosen entry is written to the Order model's
		// OrderHoldType/@HoldType. For example, an element with HoldType="A" and
		// HoldTypeDescription="B" appears as B and stores A.
		cmbHoldReasonsbd.setTargetBinding("Order:Order/OrderHoldTypes/OrderHoldType/@HoldType");
		cmbHoldReasonsbd.setCodeBinding("HoldType");
		cmbHoldReasonsbd.setListBinding("HoldTypeList:HoldTypeList/HoldType");
		cmbHoldReasonsbd.setDescriptionBinding("HoldTypeDescription");
		// The combo is marked mandatory and localized.
		cmbHoldReasonsbd.setMandatory(true);
		cmbHoldReasonsbd.setLocalized(true);
		cmbHoldReasons.setData("YRCComboBindingDefination", cmbHoldReasonsbd);
		helper.setAdditionalComboBindingAttributes(cmbHoldReasonsbd, "cmbHoldReasons");
		YRCButtonBindingData radbttnOrderbd = new YRCButtonBindingData();
		radbttnOrderbd.setName("radbttnOrder");
		radbttnOrder.setData("YRCButtonBindingDefination", radbttnOrderbd);
		helper.setAdditionalButtonBindingAttributes(radbttnOrderbd, "radbttnOrder");
		YRCLabelBindingData txtOrderLevelDisabledbd = new YRCLabelBindingData();
		txtOrderLevelDisabledbd.setName("txtOrderLevelDisabled");
		txtOrderLevelDisabled.setData("YRCLabelBindingDefinition", txtOrderLevelDisabledbd);
		helper.setAdditionalLabelBindingAttributes(txtOrderLevelDisabledbd, "txtOrderLevelDisabled");
		YRCButtonBindingData radbttnOrderLinebd = new YRCButtonBindingData();
		radbttnOrderLinebd.setName("radbttnOrderLine");
		radbttnOrderLine.setData("YRCButtonBindingDefination", radbttnOrderLinebd);
		helper.setAdditionalButtonBindingAttributes(radbttnOrderLinebd, "radbttnOrderLine");
		YRCLabelBindingData txtOrderLineDisabledbd = new YRCLabelBindingData();
		txtOrderLineDisabledbd.setName("txtOrderLineDisabled");
		txtOrderLineDisabled.setData("YRCLabelBindingDefinition", txtOrderLineDisabledbd);
		helper.setAdditionalLabelBindingAttributes(txtOrderLineDisabledbd, "txtOrderLineDisabled");
		YRCTableBindingData itemOrderLinebd = new YRCTableBindingData();
		itemOrderLinebd.setName("itemOrderLine");
		// Keeps only OrderLine elements whose ItemGroupCode is not 'DS' and which are not child
		// lines with a BundleFulfillmentMode other than '00'. In XPath, != on a missing attribute
		// is false. So a line with no ItemGroupCode is dropped, and a line with a BundleParentLine
		// key but no BundleFulfillmentMode is kept. A line with ItemGroupCode 'X' and no
		// BundleParentLine is kept.
		itemOrderLinebd.setSourceBinding("getCompleteOrderDetails_output:Order/OrderLines/OrderLine[@ItemGroupCode!='DS' and not(BundleParentLine/@OrderLineKey and BundleParentLine/@BundleFulfillmentMode !='00')]");
		// Rows are written back under Order/OrderLines in the Order model, and
		// setCopySourceModelAttributes below asks that source attributes be carried along.
		itemOrderLinebd.setTargetBinding("Order:Order/OrderLines");
		{
		// Both arrays are sized for exactly eight entries. Adding a column means raising both
		// sizes, or the ninth assignment throws ArrayIndexOutOfBoundsException. Only index 0 gets
		// a cell-editor name, and the other seven stay null.
		YRCTblClmBindingData[] itemOrderLineClmBd = new YRCTblClmBindingData[8];
		String[] itemOrderLineEditors = new String[8];
		int itemOrderLineCounter = 0;
		itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
		itemOrderLineClmBd[itemOrderLineCounter].setName("tblClmnRadBtn");
		// The checkbox reads and writes the row's @Checked attribute, with "Y" for checked and "N"
		// for unchecked.
		itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("@Checked");
		itemOrderLineClmBd[itemOrderLineCounter].setCheckedBinding("Y");
		itemOrderLineClmBd[itemOrderLineCounter].setUnCheckedBinding("N");
		itemOrderLineEditors[itemOrderLineCounter] = "YRCCheckBoxCellEditor";
// No text is drawn in this column, only the checkbox editor.
itemOrderLineClmBd[itemOrderLineCounter].setIgnoreText(true);
itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("tblClmnRadBtn");
itemOrderLineCounter++;
itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
itemOrderLineClmBd[itemOrderLineCounter].setName("tblClmnItemImage");
itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("ItemDetails/@ItemID");
itemOrderLineClmBd[itemOrderLineCounter].setIgnoreText(true);
// The helper picks the image theme for each row element, and IMAGE_SMALL selects the image
// configuration. The column's text is ignored, so only the image shows.
itemOrderLineClmBd[itemOrderLineCounter].setDefaultServerImageProvider(new IYRCDefaultServerImageProvider() {
public String getImageTheme(Object element) {
return helper.getImageTheme(element, "tblClmnItemImage");
}
});
itemOrderLineClmBd[itemOrderLineCounter].setServerImageConfiguration("IMAGE_SMALL");
itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("tblClmnItemImage");
itemOrderLineCounter++;
itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
itemOrderLineClmBd[itemOrderLineCounter].setName("tblclmItemID");
itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("Item/@ItemID");
itemOrderLineClmBd[itemOrderLineCounter].setDbLocaliseReqd(true);
itemOrderLineClmBd[itemOrderLineCounter].setSortReqd(true);
itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
itemOrderLineClmBd[itemOrderLineCounter].setSortBinding("Item/@ItemID");
itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("ItemID");
// The text shown comes from helper.getColumnText with the name "tblclmItemID". The Item/@ItemID
// attribute and the sort binding drive sorting and filtering.
itemOrderLineClmBd[itemOrderLineCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
public String getColumnText(Element element) {
return helper.getColumnText(element, "tblclmItemID");
}
});
itemOrderLineCounter++;
itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
itemOrderLineClmBd[itemOrderLineCounter].setName("tblclmUnitPrice");
itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("/LinePriceInfo/@DisplayUnitPrice");
// The currency comes from the order-level PriceInfo, so every row is formatted with the order's
// single currency.
itemOrderLineClmBd[itemOrderLineCounter].setCurrencyXPath("getCompleteOrderDetails_output:/Order/PriceInfo/@Currency");
itemOrderLineClmBd[itemOrderLineCounter].setDbLocaliseReqd(true);
itemOrderLineClmBd[itemOrderLineCounter].setSortReqd(true);
itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("UnitPrice");
itemOrderLineCounter++;
itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
itemOrderLineClmBd[itemOrderLineCounter].setName("tblclmDeliveryMethod");
itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("@DeliveryMethod");
itemOrderLineClmBd[itemOrderLineCounter].setDbLocaliseReqd(true);
itemOrderLineClmBd[itemOrderLineCounter].setSortReqd(true);
itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("DeliveryMethod");
itemOrderLineClmBd[itemOrderLineCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
public String getColumnText(Element element) {
return helper.getColumnText(element, "tblclmDeliveryMethod");
}
});
itemOrderLineCounter++;
itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
itemOrderLineClmBd[itemOrderLineCounter].setName("tblclmStatus");
itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("@Status");
itemOrderLineClmBd[itemOrderLineCounter].setDbLocaliseReqd(true);
itemOrderLineClmBd[itemOrderLineCounter].setSortReqd(true);
itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("Status");
// The status column is the only one with a target attribute binding, which points at
// /OrderLine/@Status.
itemOrderLineClmBd[itemOrderLineCounter].setTargetAttributeBinding("/OrderLine/@Status");
itemOrderLineCounter++;
itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
itemOrderLineClmBd[itemOrderLineCounter].setName("tblClmnQty");
itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("@OrderedQty");
itemOrderLineClmBd[itemOrderLineCounter].setDbLocaliseReqd(true);
itemOrderLineClmBd[itemOrderLineCounter].setSortReqd(true);
itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("Quantity");
itemOrderLineClmBd[itemOrderLineCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
public String getColumnText(Element element) {
return helper.getColumnText(element, "tblClmnQty");
}
});
itemOrderLineCounter++;
itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
itemOrderLineClmBd[itemOrderLineCounter].setName("tblClmnExpectedOn");
// The column is bound to @OrderLineKey, but its shown text comes from helper.getColumnText with
// the name "tblClmnExpectedOn", which receives the row element.
itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("@OrderLineKey");
itemOrderLineClmBd[itemOrderLineCounter].setDbLocaliseReqd(true);
itemOrderLineClmBd[itemOrderLineCounter].setSortReqd(true);
itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("tblClmnExpectedOn");
itemOrderLineClmBd[itemOrderLineCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
public String getColumnText(Element element) {
return helper.getColumnText(element, "tblClmnExpectedOn");
}
});
itemOrderLineCounter++;
itemOrderLinebd.setTblClmBindings(itemOrderLineClmBd);
itemOrderLinebd.setCellTypes(itemOrderLineEditors);
		}
		// Sorting and filtering are turned on for the table, with no default sort applied.
		itemOrderLinebd.setSortRequired(true);
		itemOrderLinebd.setFilterReqd(true);
		itemOrderLinebd.setDefaultSort(false);
		itemOrderLinebd.setCopySourceModelAttributes(true);
		itemOrderLine.setData("YRCTableBindingDefination", itemOrderLinebd);
		helper.setAdditionalTableBindingAttributes(itemOrderLinebd, "itemOrderLine");
		YRCLabelBindingData lblTitlebd = new YRCLabelBindingData();
		lblTitlebd.setName("lblTitle");
		lblTitlebd.setDBLocalized(true);
		lblTitle.setData("YRCLabelBindingDefinition", lblTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblTitlebd, "lblTitle");
		YRCButtonBindingData bttnAddHoldbd = new YRCButtonBindingData();
		bttnAddHoldbd.setName("bttnAddHold");
		// Neither push button gets a SelectionListener in this class; a click is tied to its
		// action only through the action id in this binding.
		bttnAddHoldbd.setActionHandlerEnabled(true);
		bttnAddHoldbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.addHold.actions.YCDAddHoldConfirmAction");
		bttnAddHold.setData("YRCButtonBindingDefination", bttnAddHoldbd);
		helper.setAdditionalButtonBindingAttributes(bttnAddHoldbd, "bttnAddHold");
		YRCButtonBindingData bttnClosebd = new YRCButtonBindingData();
		bttnClosebd.setName("bttnClose");
		bttnClosebd.setActionHandlerEnabled(true);
		bttnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.addHold.actions.YCDAddHoldCloseAction");
		bttnClose.setData("YRCButtonBindingDefination", bttnClosebd);
		helper.setAdditionalButtonBindingAttributes(bttnClosebd, "bttnClose");
	}
	/**
	 * An unknown name makes the behavior return null, and the call then does nothing.
	 */
	void enableField(String ctrlName, boolean enable) {
		
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
		  ctrl.setEnabled(enable);
		}	
	}
	/**
	 * With exclude=true the control is hidden and its GridData or RowData exclude flag is set; if
	 * it has no layout data, a new GridData is attached first. With exclude=false the control is
	 * shown and un-excluded, unless the behavior reports it as a hidden extended control, in which
	 * case nothing changes. Layout data of any other type only has its visibility changed. The
	 * parent is not laid out again here, so the space changes at the next layout pass.
	 */
	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if(ctrl == null)
			return ;
	
		// An extended control that is hidden is never brought back into the layout.
		if(exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName))){
			Object obj = ctrl.getLayoutData();
			if(obj == null){
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude);
			if(obj instanceof GridData){
				((GridData)obj).exclude = exclude;
			}else if(obj instanceof RowData){
				((RowData)obj).exclude = exclude;
			}
		}
	}
	/**
	 * Hiding always applies. Showing is skipped when the behavior reports the control as a hidden
	 * extended control. Unlike excludeField, this leaves the layout data alone, so a hidden
	 * control with exclude=false still keeps its grid cell.
	 */
	void showField(String ctrlName, boolean toShow) {
		if(!toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName))){
			Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl) {
			  ctrl.setVisible(toShow);
			}
		}
	  }
	/**
	 * Looks up a public setEditable(boolean) on the control's runtime class through reflection and
	 * returns true only if the call completes. A Label or Button has no such method, so
	 * NoSuchMethodException is thrown and the result is false. If the setter itself throws, the
	 * exception arrives as InvocationTargetException and the result is also false.
	 */
	boolean setEditable(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
		  try {
			Method method = ctrl.getClass().getMethod("setEditable", new Class[] { boolean.class });
			if( null == method) {
			  return (false);
			}
			method.invoke(ctrl, new Object[] { new Boolean(enable) } );
			return (true);
		  } catch (SecurityException e) {
			return (false);
		  } catch (IllegalArgumentException e) {
			return (false);
		  } catch (NoSuchMethodException e) {
			return (false);
		  } catch (IllegalAccessException e) {
			return (false);
		  } catch (InvocationTargetException e) {
			return (false);
		  }
		} else {
		  return (false);
		}
	  }
	/**
	 * Works the same way with setText(String). Label, Button and Combo have that method and return
	 * true, while a Table does not, so its result is false. A null text makes new String(text)
	 * throw NullPointerException, which none of these catch clauses handle.
	 */
	boolean setText(String ctrlName, String text) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
		  try {
			Method method = ctrl.getClass().getMethod("setText", new Class[] { String.class });
			if( null == method) {
			  return (false);
			}
			method.invoke(ctrl, new Object[] { new String(text) } );
			return (true);
		  } catch (SecurityException e) {
			return (false);
		  } catch (IllegalArgumentException e) {
			return (false);
		  } catch (NoSuchMethodException e) {
			return (false);
		  } catch (IllegalAccessException e) {
			return (false);
		  } catch (InvocationTargetException e) {
			return (false);
		  }
		} else {
		  return (false);
		}
	  }
	  public String getFormId() {
		return FORM_ID;
	  }
	  /**
	   * The page reports no help id and no panel holder.
	   */
	  public String getHelpId() {
		return null;
	  }
	  public IYRCPanelHolder getPanelHolder() {
		return null;
	  }
	  public Composite getRootPanel() {
		return this;
	  }
	  /**
	   * Overrides Composite.setFocus, and the helper decides the result.
	   */
	  public boolean setFocus() {
		return helper.setFocus();
	  }
	  /**
	   * Returns null if called during construction, before the behavior is created.
	   */
	  public YCDAddHoldWizardPageBehavior getBehavior() {
		return myBehavior;
	  }
	  public YCDAddHoldWizardPageHelper getHelper() {
		return helper;
	  }
	  public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	  }
	  public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	  }


}
