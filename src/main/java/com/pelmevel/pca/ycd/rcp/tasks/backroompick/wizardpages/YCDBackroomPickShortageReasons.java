/*
 * Builds one wizard page for resolving backroom-pick shortages: a choice between one resolution
 * for all lines (with two sub-options) or a resolution per line, a table of the shipment lines
 * whose shortage quantity is not zero with a mandatory resolution combo per row, and Previous,
 * Confirm and Close buttons. The constructor runs a fixed sequence: it creates the helper, builds
 * the whole SWT widget tree, tells the helper, attaches binding definitions to the widgets with
 * setData, tells the helper again, and finally creates the behavior and hands it to the helper.
 * Paint and selection events are not handled here; each listener forwards the event to the helper
 * together with the widget's name. Buttons reach their actions through the action ids set in their
 * binding data. The package-private field methods look controls up by name through the behavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.backroompick.wizardpages;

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

import org.eclipse.swt.SWT;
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
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Element;

/**
 * Being a Composite lets the page act as its own root panel, as getRootPanel shows. The widget
 * fields are package-private, so classes in the same package can reach them directly.
 */
public class YCDBackroomPickShortageReasons extends Composite
		implements IYRCComposite {

	/**
	 * Stays null until the last step of the constructor. enableField, excludeField, showField,
	 * setEditable and setText all get their controls from it by name.
	 */
	private YCDBackroomPickShortageReasonsBehavior myBehavior;

	/**
	 * The same id is passed to both the helper and the behavior and is returned by getFormId, so
	 * all three refer to one form.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.backroompick.wizardpages.YCDBackroomPickShortageReasons";

	/**
	 * Only setWizBehavior assigns this field, so getWizardBehavior returns null until a caller has
	 * set it.
	 */
	private YRCWizardBehavior wizBehavior;

	/**
	 * Created before any widget exists because the paint and selection listeners and every binding
	 * step call into it.
	 */
	private YCDBackroomPickShortageReasonsHelper helper;

	/**
	 * The two "Rsn" radios are the outer choice: the same resolution for all lines, or a
	 * resolution line by line. The numbered ones are the two sub-options of the first choice.
	 */
	Button bttnShrtgRsn1;
	Button bttn1ShortageResolutionReason;
	Button bttn2ShortageResolution;
	Button bttnShrtgRsn2;
	Button bttnPrevious;
	Button bttnConfirm;
	Button bttn;

	/**
	 * Declared in the order the columns are created, which is also the order of the entries in the
	 * column binding array.
	 */
	TableColumn tblclmItem;
	TableColumn tblclmItemShortDesc;
	TableColumn tblclmOrderNo;
	TableColumn tblclmOrderedQty;
	TableColumn tblClmnShrtgQty;
	TableColumn tblClmnShrtgrResn;
	TableColumn tblClmnImage;

	Label lblShrtgRsn;
	Label lblTitle;

	/**
	 * Its rows come from the source binding set in setBindingForComponents, not from code in this
	 * class.
	 */
	Table tblShortageReason;

	/**
	 * These composites nest as a tree. The screen composite holds the reason area, the
	 * table-and-header area and the button row. The reason area holds the title and the radio
	 * composite, which in turn holds the nested sub-option composite.
	 */
	Composite cmpstScreenShortageReasonScreen;
	Composite cmpstScreenShortageReason;
	Composite cmpstScreenShortageReasonTitle;
	Composite cmpstShortageReasonRadioButtons;
	Composite cmpstshortageradioButttons;
	Composite cmpstShrortageReasonTableAndHeader;
	Composite cmpstScreenShortageReasonTableHeader;
	Composite cmpstShrortageReasonTable;
	Composite cmpstButtons;

	/**
	 * Passes a null input to the three-argument constructor, so the helper and the behavior both
	 * receive null.
	 */
	public YCDBackroomPickShortageReasons(Composite parent, int style) {
		this(parent, style, null);
	}

	public YCDBackroomPickShortageReasons(Composite parent, int style,
			Object input) {
		super(parent, style);
		// The helper must exist before initialize, because the anonymous listeners created there
		// capture this object and call helper when events fire.
		helper = new YCDBackroomPickShortageReasonsHelper(this, FORM_ID, input);
		initialize();
		// Called once every widget exists but before any binding data is attached.
		helper.screenInitialized();
		// Binding data must be attached before bindingRegistered, so the helper sees every
		// definition on the widgets.
		setBindingForComponents();
		helper.bindingRegistered();
		// The behavior is created last. Until this line myBehavior is null, so enableField,
		// excludeField, showField, setEditable and setText must not run during construction.
		myBehavior = new YCDBackroomPickShortageReasonsBehavior(this, FORM_ID,
				input, helper);
		// The helper receives the behavior only after both were built; before this call it has no
		// behavior to use.
		helper.setBehavior(myBehavior);
	}

	/**
	 * Builds the widget tree top-down. Each widget gets a "name" data entry equal to its field
	 * name, the same string the listeners pass to the helper.
	 */
	private void initialize() {
		setData("name", "this");
		// Zero margins and spacing let the single screen composite fill the page edge to edge.
		GridLayout thislayout = new GridLayout(2, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		setLayout(thislayout);
		createCmpstScreenShortageReasonScreen();
	}

	/**
	 * The three create calls at the end run in this order because a one-column GridLayout stacks
	 * children in creation order: the reason choices on top, then the table, then the buttons.
	 */
	private void createCmpstScreenShortageReasonScreen() {

		cmpstScreenShortageReasonScreen = new Composite(this, SWT.NONE);
		cmpstScreenShortageReasonScreen
				.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstScreenShortageReasonScreen.setData("name",
				"cmpstScreenShortageReasonScreen");
		GridData cmpstScreenShortageReasonScreenlayoutData = new org.eclipse.swt.layout.GridData();
		cmpstScreenShortageReasonScreenlayoutData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		cmpstScreenShortageReasonScreenlayoutData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		cmpstScreenShortageReasonScreenlayoutData.grabExcessHorizontalSpace = true;
		cmpstScreenShortageReasonScreenlayoutData.grabExcessVerticalSpace = true;
		// Grabbing space in both directions makes this composite take all of the page's extra
		// width and height.
		cmpstScreenShortageReasonScreen
				.setLayoutData(cmpstScreenShortageReasonScreenlayoutData);
		cmpstScreenShortageReasonScreen.setData("yrc:customType",
				"TaskComposite");
		GridLayout cmpstScreenShortageReasonScreenlayout = new org.eclipse.swt.layout.GridLayout(
				1, false);
		cmpstScreenShortageReasonScreenlayout.horizontalSpacing = 0;
		cmpstScreenShortageReasonScreenlayout.verticalSpacing = 0;
		cmpstScreenShortageReasonScreenlayout.marginHeight = 0;
		cmpstScreenShortageReasonScreenlayout.marginWidth = 0;
		cmpstScreenShortageReasonScreen
				.setLayout(cmpstScreenShortageReasonScreenlayout);

		createCmpstScreenShortageReason();

		createCmpstShrortageReasonTableAndHeader();

		createCmpstButtons();
	}

	/**
	 * Grabs extra height as well as width, so when the page grows the table area gets the added
	 * space while the reason area and the button row keep their size.
	 */
	private void createCmpstShrortageReasonTableAndHeader() {

		cmpstShrortageReasonTableAndHeader = new Composite(cmpstScreenShortageReasonScreen,SWT.NONE);
		cmpstShrortageReasonTableAndHeader.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstShrortageReasonTableAndHeader.setData("name", "cmpstShrortageReasonTableAndHeader");
		GridData cmpstShrortageReasonTableAndHeaderlayoutData = new org.eclipse.swt.layout.GridData();
		cmpstShrortageReasonTableAndHeaderlayoutData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		cmpstShrortageReasonTableAndHeaderlayoutData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		cmpstShrortageReasonTableAndHeaderlayoutData.grabExcessHorizontalSpace = true;
		cmpstShrortageReasonTableAndHeaderlayoutData.grabExcessVerticalSpace = true;
		cmpstShrortageReasonTableAndHeaderlayoutData.horizontalSpan = 2;
		cmpstShrortageReasonTableAndHeader.setLayoutData(cmpstShrortageReasonTableAndHeaderlayoutData);
		GridLayout cmpstShrortageReasonTableAndHeaderlayout = new org.eclipse.swt.layout.GridLayout(1, false);
		cmpstShrortageReasonTableAndHeaderlayout.horizontalSpacing = 2;
		cmpstShrortageReasonTableAndHeaderlayout.verticalSpacing = 2;
		cmpstShrortageReasonTableAndHeaderlayout.marginHeight = 0;
		cmpstShrortageReasonTableAndHeaderlayout.marginWidth = 0;
		cmpstShrortageReasonTableAndHeader.setLayout(cmpstShrortageReasonTableAndHeaderlayout);

		// Created before the table so that the header sits above it in the single-column layout.
		createCmpstScreenShortageReasonTableHeader();

		createCmpstShrortageReasonTable();
	}

	/**
	 * A thin wrapper with no margins whose only child is the table. It exists so the table can
	 * fill it completely.
	 */
	private void createCmpstShrortageReasonTable() {
		
		cmpstShrortageReasonTable = new Composite(cmpstShrortageReasonTableAndHeader,SWT.NONE);
		cmpstShrortageReasonTable.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstShrortageReasonTable.setData("name", "cmpstShrortageReasonTable");
		GridData cmpstShrortageReasonTablelayoutData = new org.eclipse.swt.layout.GridData();
		cmpstShrortageReasonTablelayoutData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		cmpstShrortageReasonTablelayoutData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		cmpstShrortageReasonTablelayoutData.grabExcessHorizontalSpace = true;
		cmpstShrortageReasonTablelayoutData.grabExcessVerticalSpace = true;
		cmpstShrortageReasonTablelayoutData.horizontalSpan = 2;
		cmpstShrortageReasonTable.setLayoutData(cmpstShrortageReasonTablelayoutData);
		GridLayout cmpstShrortageReasonTablelayout = new org.eclipse.swt.layout.GridLayout(1, false);
		cmpstShrortageReasonTablelayout.marginHeight = 0;
		cmpstShrortageReasonTablelayout.marginWidth = 0;
		cmpstShrortageReasonTable.setLayout(cmpstShrortageReasonTablelayout);

		createTblShortageReason();
	}


	/**
	 * FULL_SELECTION highlights the whole row rather than only the first cell. Headers and grid
	 * lines are turned on so that the column titles and the cell borders show.
	 */
	private void createTblShortageReason() {

		tblShortageReason = new Table(cmpstShrortageReasonTable,
				SWT.FULL_SELECTION);
		tblShortageReason.setHeaderVisible(true);
		tblShortageReason.setLinesVisible(true);
		tblShortageReason.setData("name", "tblShortageReason");
		GridData tblShortageReasonlayoutData = new org.eclipse.swt.layout.GridData();
		tblShortageReasonlayoutData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		tblShortageReasonlayoutData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		tblShortageReasonlayoutData.grabExcessHorizontalSpace = true;
		tblShortageReasonlayoutData.grabExcessVerticalSpace = true;
		tblShortageReason.setLayoutData(tblShortageReasonlayoutData);

		// Seven columns are created in a fixed order: item, item description, order number,
		// ordered quantity, shortage quantity, shortage reason and image. The binding array uses
		// the same order, index 0 to 6.
		tblclmItem = new TableColumn(tblShortageReason, SWT.CENTER);
			tblclmItem.setWidth(46);
		tblclmItem.setResizable(true);
		tblclmItem.setMoveable(false);
		
		tblclmItemShortDesc = new TableColumn(tblShortageReason, SWT.LEFT);
			tblclmItemShortDesc.setWidth(101);
		tblclmItemShortDesc.setResizable(true);
		tblclmItemShortDesc.setMoveable(false);
		
		// The order number and the two quantity columns can be dragged to new positions. The item,
		// description and reason columns stay in place.
		tblclmOrderNo = new TableColumn(tblShortageReason, SWT.LEFT);
			tblclmOrderNo.setWidth(113);
		tblclmOrderNo.setResizable(true);
		tblclmOrderNo.setMoveable(true);
		
		// Right alignment is used for the two quantity columns, so digits line up.
		tblclmOrderedQty = new TableColumn(tblShortageReason, SWT.RIGHT);
			tblclmOrderedQty.setWidth(88);
		tblclmOrderedQty.setResizable(true);
		tblclmOrderedQty.setMoveable(true);
		
		tblClmnShrtgQty = new TableColumn(tblShortageReason, SWT.RIGHT);
			tblClmnShrtgQty.setWidth(119);
		tblClmnShrtgQty.setResizable(true);
		tblClmnShrtgQty.setMoveable(true);
		
		tblClmnShrtgrResn = new TableColumn(tblShortageReason, SWT.LEFT);
			tblClmnShrtgrResn.setWidth(170);
		tblClmnShrtgrResn.setResizable(true);
		tblClmnShrtgrResn.setMoveable(false);
		
		// A width of zero together with setResizable(false) keeps this column out of sight, and
		// the user cannot drag it wider.
		tblClmnImage = new TableColumn(tblShortageReason, SWT.CENTER);
			tblClmnImage.setWidth(0);
		tblClmnImage.setResizable(false);
		tblClmnImage.setMoveable(true);
	}

	/**
	 * A bordered header bar placed over the table. Its paint events go to the helper with this
	 * composite's name, so any custom drawing happens there.
	 */
	private void createCmpstScreenShortageReasonTableHeader() {

		cmpstScreenShortageReasonTableHeader = new Composite(cmpstShrortageReasonTableAndHeader, SWT.BORDER);
		cmpstScreenShortageReasonTableHeader.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstScreenShortageReasonTableHeader.setData("name", "cmpstScreenShortageReasonTableHeader");
		GridData cmpstScreenShortageReasonTableHeaderlayoutData = new org.eclipse.swt.layout.GridData();
		cmpstScreenShortageReasonTableHeaderlayoutData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		cmpstScreenShortageReasonTableHeaderlayoutData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		cmpstScreenShortageReasonTableHeaderlayoutData.grabExcessHorizontalSpace = true;
		cmpstScreenShortageReasonTableHeader.setLayoutData(cmpstScreenShortageReasonTableHeaderlayoutData);
		cmpstScreenShortageReasonTableHeader.setData("yrc:customType", "PanelHeader");
		GridLayout cmpstScreenShortageReasonTableHeaderlayout = new org.eclipse.swt.layout.GridLayout(2, false);
		cmpstScreenShortageReasonTableHeaderlayout.horizontalSpacing = 2;
		cmpstScreenShortageReasonTableHeaderlayout.verticalSpacing = 2;
		cmpstScreenShortageReasonTableHeaderlayout.marginHeight = 2;
		cmpstScreenShortageReasonTableHeaderlayout.marginWidth = 2;
		cmpstScreenShortageReasonTableHeader.setLayout(cmpstScreenShortageReasonTableHeaderlayout);
		cmpstScreenShortageReasonTableHeader.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "cmpstScreenShortageReasonTableHeader");
			}
		});

		// The only child, although the layout has two columns. Its text is the fixed string given
		// below until bindings or the helper change it.
		lblTitle = new Label(cmpstScreenShortageReasonTableHeader, SWT.LEFT);
		GridData lblTitlelayoutData = new org.eclipse.swt.layout.GridData();
		lblTitlelayoutData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		lblTitle.setLayoutData(lblTitlelayoutData);
		lblTitle.setData("yrc:customType", "NoTheme");
		lblTitle.setText("Shortage_Resolution_On_Each_Item");
		
	}

	/**
	 * The top area of the page, holding the title bar and the radio choices. It is centred
	 * vertically and does not grab extra height, so it keeps its natural size.
	 */
	private void createCmpstScreenShortageReason() {

		cmpstScreenShortageReason = new Composite(cmpstScreenShortageReasonScreen, SWT.NONE);
		cmpstScreenShortageReason.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstScreenShortageReason.setData("name", "cmpstScreenShortageReason");
		GridData cmpstScreenShortageReasonlayoutData = new org.eclipse.swt.layout.GridData();
		cmpstScreenShortageReasonlayoutData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		cmpstScreenShortageReasonlayoutData.verticalAlignment = SWT.CENTER;
		cmpstScreenShortageReasonlayoutData.grabExcessHorizontalSpace = true;
		cmpstScreenShortageReasonlayoutData.horizontalSpan = 2;
		cmpstScreenShortageReason.setLayoutData(cmpstScreenShortageReasonlayoutData);
		cmpstScreenShortageReason.setData("yrc:customType", "TaskComposite");
		GridLayout cmpstScreenShortageReasonlayout = new org.eclipse.swt.layout.GridLayout(1, false);
		cmpstScreenShortageReasonlayout.horizontalSpacing = 0;
		cmpstScreenShortageReasonlayout.verticalSpacing = 0;
		cmpstScreenShortageReasonlayout.marginHeight = 0;
		cmpstScreenShortageReasonlayout.marginWidth = 0;
		cmpstScreenShortageReason.setLayout(cmpstScreenShortageReasonlayout);

		createCmpstScreenShortageReasonTitle();

		createCmpstShortageReasonRadioButtons();
	}	
	
	/**
	 * Same header style as the table header: a bordered composite whose paint events are forwarded
	 * to the helper under its name.
	 */
	private void createCmpstScreenShortageReasonTitle() {

		cmpstScreenShortageReasonTitle = new Composite(cmpstScreenShortageReason, SWT.BORDER);
		cmpstScreenShortageReasonTitle.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstScreenShortageReasonTitle.setData("name", "cmpstScreenShortageReasonTitle");
		GridData cmpstScreenShortageReasonTitlelayoutData = new org.eclipse.swt.layout.GridData();
		cmpstScreenShortageReasonTitlelayoutData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		cmpstScreenShortageReasonTitlelayoutData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		cmpstScreenShortageReasonTitlelayoutData.grabExcessHorizontalSpace = true;
		
		cmpstScreenShortageReasonTitle.setLayoutData(cmpstScreenShortageReasonTitlelayoutData);
		cmpstScreenShortageReasonTitle.setData("yrc:customType", "PanelHeader");
		GridLayout cmpstScreenShortageReasonTitlelayout = new org.eclipse.swt.layout.GridLayout(2, false);
		cmpstScreenShortageReasonTitlelayout.horizontalSpacing = 2;
		cmpstScreenShortageReasonTitlelayout.verticalSpacing = 2;
		cmpstScreenShortageReasonTitlelayout.marginHeight = 2;
		cmpstScreenShortageReasonTitlelayout.marginWidth = 2;
		cmpstScreenShortageReasonTitle.setLayout(cmpstScreenShortageReasonTitlelayout);
		cmpstScreenShortageReasonTitle.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "cmpstScreenShortageReasonTitle");
			}
		});

		// Centred within its cell both horizontally and vertically.
		lblShrtgRsn = new Label(cmpstScreenShortageReasonTitle, SWT.LEFT);
		GridData lblShrtgRsnlayoutData = new org.eclipse.swt.layout.GridData();
		lblShrtgRsnlayoutData.horizontalAlignment = SWT.CENTER;
		lblShrtgRsnlayoutData.verticalAlignment = SWT.CENTER;
		lblShrtgRsn.setLayoutData(lblShrtgRsnlayoutData);
		lblShrtgRsn.setData("yrc:customType","NoTheme");
		lblShrtgRsn.setText("Shortage_Resolution");

	}


	/**
	 * In SWT, radio buttons with the same parent act as one group, where choosing one clears the
	 * others. The two outer radios live here. The two sub-options live in a nested composite, so
	 * they form a separate group and keep their own selection when the outer choice changes.
	 */
	private void createCmpstShortageReasonRadioButtons() {


		cmpstShortageReasonRadioButtons = new Composite(cmpstScreenShortageReason, SWT.NONE);
		cmpstShortageReasonRadioButtons.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstShortageReasonRadioButtons.setData("name", "cmpstShortageReasonRadioButtons");
		GridData cmpstShortageReasonRadioButtonslayoutData = new org.eclipse.swt.layout.GridData();
		cmpstShortageReasonRadioButtonslayoutData.horizontalAlignment= org.eclipse.swt.layout.GridData.FILL;
		cmpstShortageReasonRadioButtonslayoutData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		cmpstShortageReasonRadioButtonslayoutData.grabExcessHorizontalSpace = true;
		cmpstShortageReasonRadioButtonslayoutData.grabExcessVerticalSpace = true;
		cmpstShortageReasonRadioButtons.setLayoutData(cmpstShortageReasonRadioButtonslayoutData);
		GridLayout cmpstShortageReasonRadioButtonslayout = new org.eclipse.swt.layout.GridLayout(1, false);
		cmpstShortageReasonRadioButtonslayout.verticalSpacing = 4;
		cmpstShortageReasonRadioButtons.setLayout(cmpstShortageReasonRadioButtonslayout);


		// Only the two outer radios get selection listeners in this class. The sub-options reach
		// the model only through their binding data.
		bttnShrtgRsn1 = new Button(cmpstShortageReasonRadioButtons, SWT.RADIO | SWT.LEFT);
		GridData bttnShrtgRsn1layoutData = new GridData();
		bttnShrtgRsn1layoutData.verticalAlignment = SWT.CENTER;
		bttnShrtgRsn1.setLayoutData(bttnShrtgRsn1layoutData);
		bttnShrtgRsn1.setData("yrc:customType","Text");
		bttnShrtgRsn1.setText("Shortage_Resolution_Applies_To_All_Lines");
		// A selection passes the widget's name to the helper, and default selection is ignored.
		// For example, clicking this radio calls helper.widgetSelected(e, "bttnShrtgRsn1").
		SelectionListener bttnShrtgRsn1SelectionListener = new SelectionListener(){
			public void widgetSelected(SelectionEvent e)
			{
				helper.widgetSelected(e, "bttnShrtgRsn1");
			}
			public void widgetDefaultSelected(SelectionEvent e)
			{
			}
		};
		bttnShrtgRsn1.addSelectionListener(bttnShrtgRsn1SelectionListener);
		// The same listener is also stored under the "yrc:validationSet" data key, so it is
		// reachable from the widget as well as registered on it.
		bttnShrtgRsn1.setData("yrc:validationSet", bttnShrtgRsn1SelectionListener);

		// Called between the two outer radios because the single-column layout places children in
		// creation order. This puts the sub-options directly below the "applies to all lines"
		// choice and above the "varies line by line" choice.
		createCmpstshortageradioButttons();

		bttnShrtgRsn2 = new Button(cmpstShortageReasonRadioButtons, SWT.RADIO | SWT.LEFT);
		GridData bttnShrtgRsn2layoutData = new GridData();
		bttnShrtgRsn2layoutData.verticalAlignment = SWT.CENTER;
		bttnShrtgRsn2.setLayoutData(bttnShrtgRsn2layoutData);
		bttnShrtgRsn2.setData("yrc:customType","Text");
		bttnShrtgRsn2.setText("Shortage_Resolution_Varies_Line_By_Line");
		SelectionListener bttnShrtgRsn2SelectionListener = new SelectionListener(){
			public void widgetSelected(SelectionEvent e)
			{
				helper.widgetSelected(e, "bttnShrtgRsn2");
			}
			public void widgetDefaultSelected(SelectionEvent e)
			{
			}
		};
		bttnShrtgRsn2.addSelectionListener(bttnShrtgRsn2SelectionListener);
		bttnShrtgRsn2.setData("yrc:validationSet", bttnShrtgRsn2SelectionListener);
	}

	/**
	 * Holds the two sub-options of the all-lines choice. Because they have their own parent, they
	 * form a radio group separate from the outer pair.
	 */
	private void createCmpstshortageradioButttons() {

		cmpstshortageradioButttons = new Composite(cmpstShortageReasonRadioButtons, SWT.NONE);
		cmpstshortageradioButttons.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstshortageradioButttons.setData("name", "cmpstshortageradioButttons");
		GridData cmpstshortageradioButttonslayoutData = new org.eclipse.swt.layout.GridData();
		cmpstshortageradioButttonslayoutData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		// The 10-pixel indent sets the sub-options visually under their parent choice.
		cmpstshortageradioButttonslayoutData.horizontalIndent = 10;
		cmpstshortageradioButttonslayoutData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		cmpstshortageradioButttonslayoutData.grabExcessHorizontalSpace = true;
		cmpstshortageradioButttonslayoutData.grabExcessVerticalSpace = true;
		cmpstshortageradioButttons.setLayoutData(cmpstshortageradioButttonslayoutData);
		cmpstshortageradioButttons.setData("yrc:customType", "TaskWhiteComposite");
		GridLayout cmpstshortageradioButttonslayout = new org.eclipse.swt.layout.GridLayout(1, false);
		cmpstshortageradioButttonslayout.horizontalSpacing = 0;
		cmpstshortageradioButttonslayout.verticalSpacing = 3;
		cmpstshortageradioButttonslayout.marginHeight = 0;
		cmpstshortageradioButttonslayout.marginWidth = 0;
		cmpstshortageradioButttons.setLayout(cmpstshortageradioButttonslayout);


		// Neither sub-option gets a listener. Its checked value is tied to the model in
		// setBindingForComponents.
		bttn1ShortageResolutionReason = new Button(cmpstshortageradioButttons, SWT.RADIO);
		GridData bttn1ShortageResolutionReasonlayoutData = new GridData();
		bttn1ShortageResolutionReasonlayoutData.verticalAlignment = SWT.CENTER;
		bttn1ShortageResolutionReason.setLayoutData(bttn1ShortageResolutionReasonlayoutData);
		bttn1ShortageResolutionReason.setData("yrc:customType", "TaskWhiteComposite");
		bttn1ShortageResolutionReason.setText("BP_Inventory_Shortage");

		bttn2ShortageResolution = new Button(cmpstshortageradioButttons, SWT.RADIO);
		GridData bttn2ShortageResolutionlayoutData = new GridData();
		bttn2ShortageResolutionlayoutData.verticalAlignment = SWT.CENTER;
		bttn2ShortageResolution.setLayoutData(bttn2ShortageResolutionlayoutData);
		bttn2ShortageResolution.setData("yrc:customType", "TaskWhiteComposite");
		bttn2ShortageResolution.setText("BP_Will_Pick_Later");

	}


	/**
	 * The bottom row holds three buttons in a three-column grid: Previous, Confirm and Close.
	 */
	private void createCmpstButtons() {

		cmpstButtons = new Composite(cmpstScreenShortageReasonScreen, SWT.NONE);
		cmpstButtons.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstButtons.setData("name", "cmpstButtons");
		GridData cmpstButtonslayoutData = new org.eclipse.swt.layout.GridData();
		cmpstButtonslayoutData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		cmpstButtonslayoutData.verticalAlignment = SWT.CENTER;
		cmpstButtonslayoutData.grabExcessHorizontalSpace = true;
		cmpstButtonslayoutData.horizontalSpan = 2;
		cmpstButtons.setLayoutData(cmpstButtonslayoutData);
		cmpstButtons.setData("yrc:customType", "TaskComposite");
		GridLayout cmpstButtonslayout = new org.eclipse.swt.layout.GridLayout(3, false);
		cmpstButtons.setLayout(cmpstButtonslayout);


		bttnPrevious = new Button(cmpstButtons, SWT.NONE);
		GridData bttnPreviouslayoutData = new GridData();
		bttnPreviouslayoutData.verticalAlignment = SWT.CENTER;
		// Previous is the only button that grabs extra width, so its cell widens and pushes
		// Confirm and Close toward the right edge.
		bttnPreviouslayoutData.grabExcessHorizontalSpace = true;
		bttnPreviouslayoutData.heightHint = 25;
		bttnPrevious.setLayoutData(bttnPreviouslayoutData);
		bttnPrevious.setText("Previous_Btn");

		bttnConfirm = new Button(cmpstButtons, SWT.NONE);
		GridData bttnConfirmlayoutData = new GridData();
		// END alignment puts Confirm at the right of its own cell, next to Close.
		bttnConfirmlayoutData.horizontalAlignment = SWT.END;
		bttnConfirmlayoutData.verticalAlignment = SWT.CENTER;
		bttnConfirmlayoutData.heightHint = 25;
		bttnConfirm.setLayoutData(bttnConfirmlayoutData);
		bttnConfirm.setText("Confirm_Btn");

		// The Close button is the field named bttn. Its action id below is the Close action.
		bttn = new Button(cmpstButtons, SWT.PUSH);
		GridData bttnlayoutData = new GridData();
		bttnlayoutData.horizontalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		bttnlayoutData.heightHint = 25;
		bttn.setLayoutData(bttnlayoutData);
		bttn.setText("Close_Btn");
	}

	/**
	 * Builds one binding object per bound widget and attaches it with setData under fixed keys,
	 * which are kept exactly as written. After each one, the helper can add attributes to the same
	 * object.
	 */
	public void setBindingForComponents() {
		YRCTableBindingData tblShortageReasonbd = new YRCTableBindingData();
		tblShortageReasonbd.setName("tblShortageReason");
		// The predicate keeps only the shipment lines that have a shortage. For example, a
		// ShipmentLine with ShortageQty="3" becomes a row, while one with ShortageQty="0" does
		// not. Edited rows are written to the ShipmentLines of the changeShipment_input_SRS model.
		tblShortageReasonbd.setSourceBinding("ShortageResolution_input:/Shipment/ShipmentLines/ShipmentLine[@ShortageQty!=0]");
		tblShortageReasonbd.setTargetBinding("changeShipment_input_SRS:/Shipment/ShipmentLines");
		// Both arrays have length 7, one slot per table column. Adding a column means enlarging
		// both arrays, or the counter overruns them with an ArrayIndexOutOfBoundsException.
		YRCTblClmBindingData[] tblShortageReasonClmBd = new YRCTblClmBindingData[7];
		String[] tblShortageReasonEditors = new String[7];
		// The counter advances after each column's entry: 0 item, 1 description, 2 order number, 3
		// ordered quantity, 4 shortage quantity, 5 reason and 6 image. It ends at 7.
		int tblShortageReasonCounter = 0;
		tblShortageReasonClmBd[tblShortageReasonCounter] = new YRCTblClmBindingData();
		tblShortageReasonClmBd[tblShortageReasonCounter].setName("tblclmItem");
		tblShortageReasonClmBd[tblShortageReasonCounter].setAttributeBinding("/OrderLine/Item/@ItemID");
		// With the text ignored, this column shows an image chosen through the helper's image
		// theme at the IMAGE_SMALL configuration, rather than the item id.
		tblShortageReasonClmBd[tblShortageReasonCounter].setIgnoreText(true);
		tblShortageReasonClmBd[tblShortageReasonCounter].setFilterReqd(true);
		tblShortageReasonClmBd[tblShortageReasonCounter].
			setDefaultServerImageProvider(
				new IYRCDefaultServerImageProvider() {
					public String getImageTheme(Object element) {
						return helper.getImageTheme(element, "tblclmItem");
					}
				}
			);
		tblShortageReasonClmBd[tblShortageReasonCounter].setServerImageConfiguration("IMAGE_SMALL");
		tblShortageReasonCounter++;
		tblShortageReasonClmBd[tblShortageReasonCounter] = new YRCTblClmBindingData();
		tblShortageReasonClmBd[tblShortageReasonCounter].setName("tblclmItemShortDesc");
		tblShortageReasonClmBd[tblShortageReasonCounter].setAttributeBinding("OrderLine/Item/@ItemID");
		tblShortageReasonClmBd[tblShortageReasonCounter].setSortReqd(true);
		tblShortageReasonClmBd[tblShortageReasonCounter].setFilterReqd(true);
		tblShortageReasonClmBd[tblShortageReasonCounter].setColumnBinding("Item");
		tblShortageReasonClmBd[tblShortageReasonCounter].setTargetAttributeBinding("/ShipmentLine/OrderLine/Item/@ItemID");
		// The displayed text comes from the helper, which receives the row element and the column
		// name. The attribute binding alone does not decide what is shown.
		tblShortageReasonClmBd[tblShortageReasonCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return helper.getColumnText(element,"tblclmItemShortDesc");
			}
		});
		tblShortageReasonCounter++;
		tblShortageReasonClmBd[tblShortageReasonCounter] = new YRCTblClmBindingData();
		tblShortageReasonClmBd[tblShortageReasonCounter].setName("tblclmOrderNo");
		tblShortageReasonClmBd[tblShortageReasonCounter].setAttributeBinding("Order/@OrderNo");
		tblShortageReasonClmBd[tblShortageReasonCounter].setSortReqd(true);
		tblShortageReasonClmBd[tblShortageReasonCounter].setFilterReqd(true);
		tblShortageReasonClmBd[tblShortageReasonCounter].setColumnBinding("OrderNo");
		tblShortageReasonClmBd[tblShortageReasonCounter].setTargetAttributeBinding("/ShipmentLine/@OrderNo");
		tblShortageReasonCounter++;
		tblShortageReasonClmBd[tblShortageReasonCounter] = new YRCTblClmBindingData();
		tblShortageReasonClmBd[tblShortageReasonCounter].setName("tblclmOrderedQty");
		tblShortageReasonClmBd[tblShortageReasonCounter].setAttributeBinding("OrderLine/@OrderedQty");
		tblShortageReasonClmBd[tblShortageReasonCounter].setSortReqd(true);
		tblShortageReasonClmBd[tblShortageReasonCounter].setFilterReqd(true);
		// Sorting reads OrderLine/@OrderedQty directly, while the displayed text comes from the
		// helper's label provider.
		tblShortageReasonClmBd[tblShortageReasonCounter].setSortBinding("OrderLine/@OrderedQty");
		tblShortageReasonClmBd[tblShortageReasonCounter].setColumnBinding("Shipment_Qty");
		tblShortageReasonClmBd[tblShortageReasonCounter].setTargetAttributeBinding("/ShipmentLine/OrderLine/@OrderedQty");
		tblShortageReasonClmBd[tblShortageReasonCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return helper.getColumnText(element, "tblclmOrderedQty");
			}
		});
		tblShortageReasonCounter++;
		tblShortageReasonClmBd[tblShortageReasonCounter] = new YRCTblClmBindingData();
		tblShortageReasonClmBd[tblShortageReasonCounter].setName("tblClmnShrtgQty");
		tblShortageReasonClmBd[tblShortageReasonCounter].setAttributeBinding("@ShortageQty");
		tblShortageReasonClmBd[tblShortageReasonCounter].setSortReqd(true);
		tblShortageReasonClmBd[tblShortageReasonCounter].setFilterReqd(true);
		tblShortageReasonClmBd[tblShortageReasonCounter].setSortBinding("ShortageQty");
		tblShortageReasonClmBd[tblShortageReasonCounter].setColumnBinding("Shortage_Qty");
		tblShortageReasonClmBd[tblShortageReasonCounter].setTargetAttributeBinding("/ShipmentLine/@ShortageQty");
		// The quantity shown also goes through the helper. Sorting uses the separate ShortageQty
		// sort binding.
		tblShortageReasonClmBd[tblShortageReasonCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return helper.getColumnText(element, "tblClmnShrtgQty");
			}
		});
		tblShortageReasonCounter++;
		tblShortageReasonClmBd[tblShortageReasonCounter] = new YRCTblClmBindingData();
		tblShortageReasonClmBd[tblShortageReasonCounter].setName("tblClmnShrtgrResn");
		tblShortageReasonClmBd[tblShortageReasonCounter].setAttributeBinding("@NoteText");
		// Only slot 5, the reason column, gets a cell editor, a combo box. Every other slot in the
		// editors array stays null.
		tblShortageReasonEditors[tblShortageReasonCounter]="YRCComboBoxCellEditor";
		// The combo's entries come from CommonCode elements in getResolutionList_output. Each
		// entry shows its CodeShortDescription and stores its CodeValue in the row's NoteText
		// attribute.
		YRCComboBindingData tblClmnShrtgrResnComboBd = new YRCComboBindingData();
		tblClmnShrtgrResnComboBd.setCodeBinding("CodeValue");
		tblClmnShrtgrResnComboBd.setListBinding("getResolutionList_output:/CommonCodeList/CommonCode");
		tblClmnShrtgrResnComboBd.setDescriptionBinding("CodeShortDescription");
		tblShortageReasonClmBd[tblShortageReasonCounter].setBindingData(tblClmnShrtgrResnComboBd);
		tblShortageReasonClmBd[tblShortageReasonCounter].setSortReqd(true);
		tblShortageReasonClmBd[tblShortageReasonCounter].setFilterReqd(true);
		// Marked mandatory on both the column and its combo binding.
		tblShortageReasonClmBd[tblShortageReasonCounter].setMandatory(true);
		tblClmnShrtgrResnComboBd.setMandatory(true);
		tblShortageReasonClmBd[tblShortageReasonCounter].setDataType("NoteText");
		tblShortageReasonClmBd[tblShortageReasonCounter].setColumnBinding("Shortage_Resolution");
		tblShortageReasonClmBd[tblShortageReasonCounter].setTargetAttributeBinding("/ShipmentLine/@NoteText");
		// Image
		tblShortageReasonCounter++;
		// The hidden image column has only a name and the filter flag, with no attribute binding.
		tblShortageReasonClmBd[tblShortageReasonCounter] = new YRCTblClmBindingData();
		tblShortageReasonClmBd[tblShortageReasonCounter].setName("tblClmnImage");
		tblShortageReasonClmBd[tblShortageReasonCounter].setFilterReqd(true);
		tblShortageReasonCounter++;
		// The column bindings and cell types are set as parallel arrays, so index i in each
		// describes the same column.
		tblShortageReasonbd.setTblClmBindings(tblShortageReasonClmBd);
		tblShortageReasonbd.setCellTypes(tblShortageReasonEditors);
		tblShortageReasonbd.setSortRequired(true); 
		tblShortageReasonbd.setFilterReqd(true);
		tblShortageReasonbd.setDefaultSort(false);
		// Default sorting is off. Attributes of the source model are marked to be copied.
		tblShortageReasonbd.setCopySourceModelAttributes(true);
		tblShortageReason.setData("YRCTableBindingDefination", tblShortageReasonbd);
		helper.setAdditionalTableBindingAttributes(tblShortageReasonbd, "tblShortageReason");

		// The two labels get only a name in their binding data. Their text is the fixed string set
		// when the widgets were built, unless the helper adds attributes.
		YRCLabelBindingData lblTitlebd = new YRCLabelBindingData();
		lblTitlebd.setName("lblTitle");
		lblTitle.setData("YRCLabelBindingDefinition", lblTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblTitlebd, "lblTitle");

		YRCLabelBindingData lblShrtgRsnbd = new YRCLabelBindingData();
		lblShrtgRsnbd.setName("lblShrtgRsn");
		lblShrtgRsn.setData("YRCLabelBindingDefinition", lblShrtgRsnbd);
		helper.setAdditionalLabelBindingAttributes(lblShrtgRsnbd, "lblShrtgRsn");

		// The outer radios are bound by name only. Their selection is handled through the
		// listeners that forward to the helper.
		YRCButtonBindingData bttnShrtgRsn1bd = new YRCButtonBindingData();
		bttnShrtgRsn1bd.setName("bttnShrtgRsn1");
		bttnShrtgRsn1.setData("YRCButtonBindingDefination", bttnShrtgRsn1bd);
		helper.setAdditionalButtonBindingAttributes(bttnShrtgRsn1bd, "bttnShrtgRsn1");

		YRCButtonBindingData bttnShrtgRsn2bd = new YRCButtonBindingData();
		bttnShrtgRsn2bd.setName("bttnShrtgRsn2");
		bttnShrtgRsn2.setData("YRCButtonBindingDefination", bttnShrtgRsn2bd);
		helper.setAdditionalButtonBindingAttributes(bttnShrtgRsn2bd, "bttnShrtgRsn2");

		YRCButtonBindingData bttn1ShortageResolutionReasonbd = new YRCButtonBindingData();
		bttn1ShortageResolutionReasonbd.setName("bttn1ShortageResolutionReason");
		// Both sub-options share this target attribute, and each has its own checked value. The
		// value found in SelectedAllLinesOption's CommonCode/@CodeValue therefore tells which
		// sub-option is chosen, for example "BP_Will_Pick_Later" for the second one.
		bttn1ShortageResolutionReasonbd.setTargetBinding("SelectedAllLinesOption:CommonCode/@CodeValue");
		bttn1ShortageResolutionReasonbd.setCheckedBinding("BP_Inventory_Shortage");
		bttn1ShortageResolutionReason.setData("YRCButtonBindingDefination", bttn1ShortageResolutionReasonbd);
		helper.setAdditionalButtonBindingAttributes(bttn1ShortageResolutionReasonbd, "bttn1ShortageResolutionReason");

		YRCButtonBindingData bttn2ShortageResolutionbd = new YRCButtonBindingData();
		bttn2ShortageResolutionbd.setName("bttn2ShortageResolution");
		bttn2ShortageResolutionbd.setTargetBinding("SelectedAllLinesOption:CommonCode/@CodeValue");
		bttn2ShortageResolutionbd.setCheckedBinding("BP_Will_Pick_Later");
		bttn2ShortageResolution.setData("YRCButtonBindingDefination", bttn2ShortageResolutionbd);
		helper.setAdditionalButtonBindingAttributes(bttn2ShortageResolutionbd, "bttn2ShortageResolution");

		YRCButtonBindingData bttnPreviousbd = new YRCButtonBindingData();
		bttnPreviousbd.setName("bttnPrevious");
		// Enabling the action handler makes the button run the action whose id follows, instead of
		// a selection listener in this class. Confirm and Close are set up the same way.
		bttnPreviousbd.setActionHandlerEnabled(true);
		bttnPreviousbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.backroompick.actions.YCDBackroomPickPreviousAction");
		bttnPrevious.setData("YRCButtonBindingDefination", bttnPreviousbd);
		helper.setAdditionalButtonBindingAttributes(bttnPreviousbd, "bttnPrevious");
		
		YRCButtonBindingData bttnConfirmbd = new YRCButtonBindingData();
		bttnConfirmbd.setName("bttnConfirm");
		bttnConfirmbd.setActionHandlerEnabled(true);
		bttnConfirmbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.backroompick.actions.YCDBackroomPickConfirmAction");
		bttnConfirm.setData("YRCButtonBindingDefination", bttnConfirmbd);
		helper.setAdditionalButtonBindingAttributes(bttnConfirmbd, "bttnConfirm");
		
		YRCButtonBindingData bttnbd = new YRCButtonBindingData();
		bttnbd.setName("bttn");
		bttnbd.setActionHandlerEnabled(true);
		bttnbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.backroompick.actions.YCDBackroomPickCloseAction");
		bttn.setData("YRCButtonBindingDefination", bttnbd);
		helper.setAdditionalButtonBindingAttributes(bttnbd, "bttn");
	}

	/**
	 * Looks the control up by name through the behavior and changes nothing if the behavior
	 * returns null for that name.
	 */
	void enableField(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setEnabled(enable);
		}
	}

	/**
	 * Hiding sets both invisible and the layout exclude flag, so the layout stops reserving space
	 * for the control. A control that the behavior reports as a hidden extended control is never
	 * shown again by this method. SWT applies the exclude flag only on the parent's next layout
	 * pass, which this method does not start.
	 */
	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (ctrl != null) {
			if (!exclude) {
				if (myBehavior.isExtendedControlHidden(ctrlName)) {
					return;
				}
			}
			Object obj = ctrl.getLayoutData();
			// A control with no layout data gets an empty GridData first, so the exclude flag
			// below has an object to be set on.
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude);
			// Only GridData and RowData have an exclude flag. With any other layout data, only the
			// visibility changes.
			if (obj instanceof GridData) {
				((GridData) obj).exclude = exclude;
			} else if (obj instanceof RowData) {
				((RowData) obj).exclude = exclude;
			}
		}
	}

	/**
	 * Unlike excludeField, this changes only visibility, so the layout still reserves the
	 * control's space. It returns before the lookup when asked to show a hidden extended control.
	 */
	void showField(String ctrlName, boolean toShow) {
		if (toShow && myBehavior.isExtendedControlHidden(ctrlName)) {
			return;
		}
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setVisible(toShow);
		}
	}

	/**
	 * Uses reflection so that any control with a public setEditable(boolean), inherited or not,
	 * can be handled without a cast. It returns true only when that call completes. A missing
	 * control, a control without the method (NoSuchMethodException) or an exception thrown inside
	 * the call all give false.
	 */
	boolean setEditable(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		boolean ret = false;
		if (null != ctrl) {
			try {
				Method method = ctrl.getClass().getMethod("setEditable",
						new Class[] { boolean.class });
				if (null == method)
					return false;
				Object params[] = new Object[1];
				params[0] = new Boolean(enable);
				method.invoke(ctrl, params);
				ret = true;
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
		return ret;
	}

	/**
	 * Works like setEditable with setText(String). A Label or Button, for example, has the method
	 * and gives true. A null text is not covered by the catch clauses: new String(null) throws a
	 * NullPointerException, which reaches the caller.
	 */
	boolean setText(String ctrlName, String text) {
		Control ctrl = myBehavior.getControl(ctrlName);
		boolean ret = false;
		if (null != ctrl) {
			try {
				Method method = ctrl.getClass().getMethod("setText",
						new Class[] { String.class });
				if (null == method)
					return false;
				Object params[] = new Object[1];
				params[0] = new String(text);
				method.invoke(ctrl, params);
				ret = true;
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
		return ret;
	}

	/**
	 * Returns the same id that was passed to the helper and the behavior.
	 */
	@Override
	public String getFormId() {
		return FORM_ID;
	}

	public String getHelpId() {
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null; // always return null for composites
	}

	public Composite getRootPanel() {
		return this; // always return "this" for composites
	}

	/**
	 * Focus handling is delegated: the result is whatever the helper's setFocus returns.
	 */
	@Override
	public boolean setFocus() {
		return helper.setFocus(); 
	}

	/**
	 * Returns null if called before the constructor has finished.
	 */
	public YCDBackroomPickShortageReasonsBehavior getBehavior() {
		return myBehavior;
	}

	/**
	 * @return the helper
	 */
	public YCDBackroomPickShortageReasonsHelper getHelper() {
		return helper;
	}

	/**
	 * Returns null until setWizBehavior has been called.
	 */
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	/**
	 * Only stores the reference. No other code in this class reads it, apart from
	 * getWizardBehavior.
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

}
