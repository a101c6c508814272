/*
 * Builds an SWT popup for adding and modifying order header charges. A bordered main panel stacks
 * a header with a title and an add-charges link, a four-column charge table, an embedded notes
 * screen and Apply/Close buttons. The constructor runs in a fixed order: it creates the helper,
 * lays out the widgets, notifies the helper, attaches binding data to each widget through setData,
 * notifies the helper again, and then creates the behavior and links it back to the helper. The
 * package-private field methods look up controls by name through the behavior, so they depend on
 * construction having finished.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.screens;

import com.pelmevel.yfc.rcp.IYRCComboContentProvider;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCDynamicComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Element;

public class YCDAddModifyChargesPopup extends Composite
		implements
			IYRCComposite {
	/**
	 * Null until the last steps of the constructor. enableField, excludeField, showField,
	 * setEditable, setText and the charge-name combo provider all dereference it.
	 */
	private YCDAddModifyChargesPopupBehavior myBehavior;
	/**
	 * Public static and not final. The same value is passed to the helper and the behavior and is
	 * returned by getFormId.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.screens.YCDAddModifyChargesPopup";

	/**
	 * Created first in the constructor because layout and binding code call into it:
	 * embedExistingScreen, paintControl and the setAdditional...BindingAttributes hooks.
	 */
	private YCDAddModifyChargesPopupHelper helper;
	Button applyBttn;
	Button closeBttn;
	TableColumn removeIconTblClmn;
	TableColumn chargeCategoryTblClmn;
	TableColumn chargeNameTblClmn;
	TableColumn chargeAmountTblClmn;
	Link lnkAddCharges;
	Label lblTitle;
	Table chargeDetailsTbl;
	Composite mainCmpst;
	Composite defaultName;
	Composite pnlTitle;
	Composite popupTableCmpst;
	Composite notesPanelCmpst;
	Composite notesCmpst;
	Composite buttonsCmpst;

	/**
	 * Delegates with a null input, which is then passed unchanged to both the helper and the
	 * behavior.
	 */
	public YCDAddModifyChargesPopup(Composite parent, int style) {
		this(parent, style, null);
	}
	
	public YCDAddModifyChargesPopup(Composite parent, int style, Object input) {
		super(parent, style);
		// Must come before initialize(), because createNotesCmpst and the paint listeners reach
		// the helper through this field.
		helper = new YCDAddModifyChargesPopupHelper(this, FORM_ID, input);
		initialize();
		// Runs after every widget exists but before any binding data is attached.
		helper.screenInitialized();
		/**
		 * Sets the application data for components
		 */
		setBindingForComponents();
		helper.bindingRegistered();
		// Built only after bindings are registered and given the same helper. setBehavior then
		// completes the two-way link, so the helper can reach the behavior from this point on.
		myBehavior = new YCDAddModifyChargesPopupBehavior(this,FORM_ID,input,helper);
		helper.setBehavior(myBehavior);
	}

	/**
	 * Initialize has all the code required to layout the screen
	 */
	private void initialize() {
		// Each widget is tagged with a "name" entry equal to its field name, so framework and
		// helper code can match widgets to the names used in binding data.
		setData("name", "this");
		// One column with zero spacing and margins, so mainCmpst fills the popup from edge to
		// edge.
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		this.setLayout(thislayout);
		/**
		 * Composite mainCmpst to display panels in vertical order
		 */
		mainCmpst = new Composite(this, (SWT.BORDER));
		mainCmpst.setBackgroundMode(SWT.INHERIT_NONE);
		mainCmpst.setData("name", "mainCmpst");
		GridData mainCmpstlayoutData = new GridData();
		// SWT.FILL is used throughout this class together with grab flags so panels
		// stretch with the popup.
		mainCmpstlayoutData.horizontalAlignment = SWT.FILL;
		mainCmpstlayoutData.verticalAlignment = SWT.FILL;
		mainCmpstlayoutData.grabExcessHorizontalSpace = true;
		mainCmpstlayoutData.grabExcessVerticalSpace = true;
		mainCmpst.setLayoutData(mainCmpstlayoutData);
		// Stores a custom type string under the yrc:customType key. The same key is used on other
		// widgets below with other values.
		mainCmpst.setData("yrc:customType", "TaskComposite");
		// Children are added in the order defaultName, notesPanelCmpst, buttonsCmpst, and this
		// single column stacks them top to bottom in that order. Reordering the create calls in
		// initialize changes the visual order.
		GridLayout mainCmpstlayout = new GridLayout(1, false);
		mainCmpstlayout.horizontalSpacing = 0;
		mainCmpstlayout.verticalSpacing = 0;
		mainCmpstlayout.marginHeight = 0;
		mainCmpstlayout.marginWidth = 0;
		mainCmpst.setLayout(mainCmpstlayout);
		/**
		 * Composite defaultName to display the default sub panel
		 */
		createDefaultName();
		/**
		 * Create composite notesPanelCmpst
		 */
		createNotesPanelCmpst();
		/**
		 * Composite buttonsCmpst to enclose buttons
		 */
		createButtonsCmpst();
	}

	/**
	 * Grabs horizontal space but not vertical space. Extra height therefore goes to defaultName,
	 * which holds the table, and the notes area keeps its preferred height.
	 */
	private void createNotesPanelCmpst() {
		notesPanelCmpst = new Composite(mainCmpst, (SWT.BORDER));
		notesPanelCmpst.setBackgroundMode(SWT.INHERIT_NONE);
		notesPanelCmpst.setData("name", "notesPanelCmpst");
		GridData notesPanelCmpstlayoutData = new GridData();
		notesPanelCmpstlayoutData.horizontalAlignment = SWT.FILL;
		notesPanelCmpstlayoutData.verticalAlignment = SWT.FILL;
		notesPanelCmpstlayoutData.grabExcessHorizontalSpace = true;
		notesPanelCmpst.setLayoutData(notesPanelCmpstlayoutData);
		// Two columns with no spacing or margins. Its only content is the screen that the helper
		// embeds.
		GridLayout notesPanelCmpstlayout = new GridLayout(2, false);
		notesPanelCmpstlayout.horizontalSpacing = 0;
		notesPanelCmpstlayout.verticalSpacing = 0;
		notesPanelCmpstlayout.marginHeight = 0;
		notesPanelCmpstlayout.marginWidth = 0;
		notesPanelCmpst.setLayout(notesPanelCmpstlayout);
		/**
		 * Composite notesCmpst to display existing screen
		 */
		createNotesCmpst();
	}

	private void createNotesCmpst() {
		// The helper receives the parent composite and the name "notesCmpst" and places the
		// existing screen inside notesPanelCmpst. No widget is assigned to the notesCmpst field
		// here.
		helper.embedExistingScreen(notesPanelCmpst, "notesCmpst");
	}

	/**
	 * Holds the header and the table. It grabs space in both directions, so it absorbs any growth
	 * of the popup.
	 */
	private void createDefaultName() {
		defaultName = new Composite(mainCmpst, SWT.BORDER);
		defaultName.setBackgroundMode(SWT.INHERIT_NONE);
		defaultName.setData("name", "defaultName");
		GridData defaultNamelayoutData = new GridData();
		defaultNamelayoutData.horizontalAlignment = SWT.FILL;
		defaultNamelayoutData.verticalAlignment = SWT.FILL;
		defaultNamelayoutData.grabExcessHorizontalSpace = true;
		defaultNamelayoutData.grabExcessVerticalSpace = true;
		defaultName.setLayoutData(defaultNamelayoutData);
		GridLayout defaultNamelayout = new GridLayout(1, false);
		defaultNamelayout.horizontalSpacing = 0;
		defaultNamelayout.verticalSpacing = 0;
		defaultNamelayout.marginHeight = 0;
		defaultNamelayout.marginWidth = 0;
		defaultName.setLayout(defaultNamelayout);
		// Paint events are forwarded to the helper with this panel's name, so the helper can tell
		// which panel is being painted. pnlTitle does the same with its own name.
		defaultName.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "defaultName");
			}

		});
		/**
		 * Composite pnlTitle to enclose panel header
		 */
		createPnlTitle();
		/**
		 * Composite popupTableCmpst to enclose table
		 */
		createPopupTableCmpst();
	}

	/**
	 * Two-column header: the title label takes the first cell and the add-charges link takes the
	 * second.
	 */
	private void createPnlTitle() {
		pnlTitle = new Composite(defaultName, SWT.NONE);
		// INHERIT_DEFAULT, unlike the INHERIT_NONE used elsewhere, lets the label and link show
		// the header's background instead of their own.
		pnlTitle.setBackgroundMode(SWT.INHERIT_DEFAULT);
		pnlTitle.setData("name", "pnlTitle");
		GridData pnlTitlelayoutData = new GridData();
		pnlTitlelayoutData.horizontalAlignment = SWT.FILL;
		pnlTitlelayoutData.verticalAlignment = SWT.FILL;
		pnlTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlTitle.setLayoutData(pnlTitlelayoutData);
		pnlTitle.setData("yrc:customType", "PanelHeader");
		GridLayout pnlTitlelayout = new GridLayout(2, false);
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
		/**
		 * Creating label lblTitle to show Header text
		 */
		lblTitle = new Label(pnlTitle, SWT.LEFT);
		GridData lblTitlelayoutData = new GridData();
		lblTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblTitle.setLayoutData(lblTitlelayoutData);
		lblTitle.setData("yrc:customType", "NoTheme");
		// The title text is set to this literal string. The label binding added later carries only
		// a name.
		lblTitle.setText("Add_Charge");
		/**
		 * Creating link lnkAddCharges
		 */
		lnkAddCharges = new Link(pnlTitle, SWT.NONE);
		GridData lnkAddChargeslayoutData = new GridData();
		// With grabExcessHorizontalSpace, SWT.END pushes the link to the right
		// edge of the header, after the title.
		lnkAddChargeslayoutData.horizontalAlignment = SWT.END;
		lnkAddChargeslayoutData.verticalAlignment = SWT.END;
		lnkAddChargeslayoutData.grabExcessHorizontalSpace = true;
		lnkAddCharges.setLayoutData(lnkAddChargeslayoutData);
		lnkAddCharges.setData("yrc:customType", "PanelHeaderHeight7");
		lnkAddCharges.setText("Add_Charges");
	}

	private void createPopupTableCmpst() {
		popupTableCmpst = new Composite(defaultName, SWT.NONE);
		popupTableCmpst.setBackgroundMode(SWT.INHERIT_NONE);
		popupTableCmpst.setData("name", "popupTableCmpst");
		GridData popupTableCmpstlayoutData = new GridData();
		popupTableCmpstlayoutData.horizontalAlignment = SWT.FILL;
		popupTableCmpstlayoutData.verticalAlignment = SWT.FILL;
		popupTableCmpstlayoutData.grabExcessHorizontalSpace = true;
		popupTableCmpstlayoutData.grabExcessVerticalSpace = true;
		popupTableCmpst.setLayoutData(popupTableCmpstlayoutData);
		GridLayout popupTableCmpstlayout = new GridLayout(1, false);
		popupTableCmpstlayout.horizontalSpacing = 0;
		popupTableCmpstlayout.verticalSpacing = 0;
		popupTableCmpstlayout.marginHeight = 0;
		popupTableCmpstlayout.marginWidth = 0;
		popupTableCmpst.setLayout(popupTableCmpstlayout);
		/**
		 * Table chargeDetailsTbl 
		 */
		createChargeDetailsTbl();
	}

	/**
	 * Creating Table chargeDetailsTbl
	 */
	private void createChargeDetailsTbl() {
		// HIDE_SELECTION keeps selected rows from being highlighted. Headers and grid lines are
		// turned on.
		chargeDetailsTbl = new Table(popupTableCmpst, SWT.HIDE_SELECTION);
		chargeDetailsTbl.setHeaderVisible(true);
		chargeDetailsTbl.setLinesVisible(true);
		chargeDetailsTbl.setData("name", "chargeDetailsTbl");
		GridData chargeDetailsTbllayoutData = new GridData();
		chargeDetailsTbllayoutData.horizontalAlignment = SWT.FILL;
		chargeDetailsTbllayoutData.verticalAlignment = SWT.FILL;
		chargeDetailsTbllayoutData.grabExcessHorizontalSpace = true;
		chargeDetailsTbllayoutData.grabExcessVerticalSpace = true;
		chargeDetailsTbl.setLayoutData(chargeDetailsTbllayoutData);
		chargeDetailsTbl.setData("yrc:customType", "TableRowHeight10");
		// Column order is fixed: 0 remove icon, 1 category, 2 name, 3 amount. The binding arrays
		// in setBindingForComponents use the same indexes, so adding or moving a column here
		// requires the same change there.
		removeIconTblClmn = new TableColumn(chargeDetailsTbl, SWT.LEFT);
		// Width 0 and not resizable, so this column is not visible or draggable open, yet it still
		// exists to carry the IsNewCharge binding.
		removeIconTblClmn.setWidth(0);
		removeIconTblClmn.setResizable(false);
		removeIconTblClmn.setMoveable(true);
		chargeCategoryTblClmn = new TableColumn(chargeDetailsTbl, SWT.LEFT);
		chargeCategoryTblClmn.setWidth(233);
		chargeCategoryTblClmn.setResizable(true);
		chargeCategoryTblClmn.setMoveable(false);
		chargeNameTblClmn = new TableColumn(chargeDetailsTbl, SWT.LEFT);
		chargeNameTblClmn.setWidth(185);
		chargeNameTblClmn.setResizable(true);
		chargeNameTblClmn.setMoveable(false);
		// RIGHT alignment lines amounts up on their digits. Category, name and amount widths are
		// 233, 185 and 159 pixels.
		chargeAmountTblClmn = new TableColumn(chargeDetailsTbl, SWT.RIGHT);
		chargeAmountTblClmn.setWidth(159);
		chargeAmountTblClmn.setResizable(true);
		chargeAmountTblClmn.setMoveable(false);
	}

	private void createButtonsCmpst() {
		buttonsCmpst = new Composite(mainCmpst, SWT.NONE);
		buttonsCmpst.setBackgroundMode(SWT.INHERIT_NONE);
		buttonsCmpst.setData("name", "buttonsCmpst");
		GridData buttonsCmpstlayoutData = new GridData();
		buttonsCmpstlayoutData.horizontalAlignment = SWT.FILL;
		buttonsCmpstlayoutData.verticalAlignment = SWT.CENTER;
		buttonsCmpstlayoutData.grabExcessHorizontalSpace = true;
		buttonsCmpst.setLayoutData(buttonsCmpstlayoutData);
		buttonsCmpst.setData("yrc:customType", "TaskComposite");
		// Two columns with GridLayout's default margins and spacing, unlike the zero-margin
		// composites above, so the buttons get some padding.
		GridLayout buttonsCmpstlayout = new GridLayout(2, false);
		buttonsCmpst.setLayout(buttonsCmpstlayout);
		/**
		 * Button applyBttn
		 */
		applyBttn = new Button(buttonsCmpst, SWT.PUSH);
		GridData applyBttnlayoutData = new GridData();
		// END alignment plus grabbing the spare width pushes Apply to the right of its cell, next
		// to Close. Close sits centered in its own narrow cell. Both buttons have a height hint of
		// 25.
		applyBttnlayoutData.horizontalAlignment = SWT.END;
		applyBttnlayoutData.verticalAlignment = SWT.END;
		applyBttnlayoutData.grabExcessHorizontalSpace = true;
		applyBttnlayoutData.heightHint = 25;
		applyBttn.setLayoutData(applyBttnlayoutData);
		applyBttn.setText("Apply_Btn");
		/**
		 * Button closeBttn
		 */
		closeBttn = new Button(buttonsCmpst, SWT.PUSH);
		GridData closeBttnlayoutData = new GridData();
		closeBttnlayoutData.horizontalAlignment = GridData.CENTER;
		closeBttnlayoutData.heightHint = 25;
		closeBttn.setLayoutData(closeBttnlayoutData);
		closeBttn.setText("Btn_Close");
	}

	/**
	 * Builds one binding-data object per bound widget and stores it on the widget under a fixed
	 * key. It then gives the helper a chance to add attributes through the matching
	 * setAdditional... call. It is called once by the constructor, after initialize(), because it
	 * writes into widgets created there.
	 */
	public void setBindingForComponents() {
		YRCButtonBindingData applyBttnbd = new YRCButtonBindingData();
		applyBttnbd.setName("applyBttn");
		applyBttnbd.setActionHandlerEnabled(true);
		// Clicking Apply is routed to the action with this ID. The Close button and the
		// add-charges link are wired the same way further down.
		applyBttnbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.actions.YCDAddModifyChargesApplyAction");
		applyBttn.setData("YRCButtonBindingDefination", applyBttnbd);
		helper.setAdditionalButtonBindingAttributes(applyBttnbd, "applyBttn");
		YRCButtonBindingData closeBttnbd = new YRCButtonBindingData();
		closeBttnbd.setName("closeBttn");
		closeBttnbd.setActionHandlerEnabled(true);
		closeBttnbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.actions.YCDAddModifyChargesPopupCloseAction");
		closeBttn.setData("YRCButtonBindingDefination", closeBttnbd);
		helper.setAdditionalButtonBindingAttributes(closeBttnbd, "closeBttn");
		YRCTableBindingData chargeDetailsTblbd = new YRCTableBindingData();
		chargeDetailsTblbd.setName("chargeDetailsTbl");
		// Rows come from HeaderCharge elements in the ChargeDetails model. Edits target
		// /Order/HeaderCharges in the changeOrder_input model.
		chargeDetailsTblbd
				.setSourceBinding("ChargeDetails:/Order/HeaderCharges/HeaderCharge");
		chargeDetailsTblbd.setTargetBinding("changeOrder_input:/Order/HeaderCharges");
		// Both arrays have four slots, one per table column. The counter indexes them in column
		// order and ends at 4. Slot 0 of the editors array is never set and stays null, so the
		// remove-icon column has no cell editor type.
		YRCTblClmBindingData[] chargeDetailsTblClmBd = new YRCTblClmBindingData[4];
		String[] chargeDetailsTblEditors = new String[4];
		int chargeDetailsTblCounter = 0;
		chargeDetailsTblClmBd[chargeDetailsTblCounter]
				= new YRCTblClmBindingData();
		chargeDetailsTblClmBd[chargeDetailsTblCounter]
				.setName("removeIconTblClmn");
		// Column 0 shows no text (ignoreText) and is marked as a link. Its value comes from the
		// IsNewCharge attribute of each row.
		chargeDetailsTblClmBd[chargeDetailsTblCounter]
				.setAttributeBinding("IsNewCharge");
		chargeDetailsTblClmBd[chargeDetailsTblCounter]
				.setIgnoreText(true);
		chargeDetailsTblClmBd[chargeDetailsTblCounter]
				.setLinkReqd(true);
		chargeDetailsTblCounter++;
		chargeDetailsTblClmBd[chargeDetailsTblCounter]
				= new YRCTblClmBindingData();
		chargeDetailsTblClmBd[chargeDetailsTblCounter]
				.setName("chargeCategoryTblClmn");
		chargeDetailsTblClmBd[chargeDetailsTblCounter]
				.setAttributeBinding("ChargeCategory");
		// Category cells are edited with a combo. Its choices come from
		// getChargeCategoryList_output, each with a ChargeCategory code and a Description label.
		chargeDetailsTblEditors[chargeDetailsTblCounter]
				= "YRCComboBoxCellEditor";
		YRCComboBindingData chargeCategoryTblClmnComboBd = new YRCComboBindingData();
		chargeCategoryTblClmnComboBd.setCodeBinding("ChargeCategory");
		chargeCategoryTblClmnComboBd
				.setListBinding("getChargeCategoryList_output:/ChargeCategoryList/ChargeCategory");
		chargeCategoryTblClmnComboBd.setDescriptionBinding("Description");
		chargeCategoryTblClmnComboBd.setLocalized(true);
		chargeDetailsTblClmBd[chargeDetailsTblCounter]
				.setBindingData(chargeCategoryTblClmnComboBd);
		chargeDetailsTblClmBd[chargeDetailsTblCounter]
				.setDbLocaliseReqd(true);
		chargeDetailsTblClmBd[chargeDetailsTblCounter]
				.setSortReqd(true);
		chargeDetailsTblClmBd[chargeDetailsTblCounter]
				.setFilterReqd(true);
		chargeDetailsTblClmBd[chargeDetailsTblCounter]
				.setMandatory(true);
		// Mandatory is set on both the column binding and the combo binding, so a category is
		// required at both levels.
		chargeCategoryTblClmnComboBd.setMandatory(true);
		chargeDetailsTblClmBd[chargeDetailsTblCounter]
				.setColumnBinding("Charge_Category");
		// Edits to the category are written to HeaderCharge/@ChargeCategory in the target model.
		chargeDetailsTblClmBd[chargeDetailsTblCounter]
				.setTargetAttributeBinding("HeaderCharge/@ChargeCategory");
		chargeDetailsTblCounter++;
		chargeDetailsTblClmBd[chargeDetailsTblCounter]
				= new YRCTblClmBindingData();
		chargeDetailsTblClmBd[chargeDetailsTblCounter]
				.setName("chargeNameTblClmn");
		chargeDetailsTblClmBd[chargeDetailsTblCounter]
				.setAttributeBinding("ChargeNameKey");
		chargeDetailsTblEditors[chargeDetailsTblCounter]
				= "YRCComboBoxCellEditor";
		YRCDynamicComboBindingData chargeNameTblClmnComboBd = new YRCDynamicComboBindingData();
		// The charge-name choices are built per cell. myBehavior.getUpdatedChargeNames receives
		// the row element and property, and the list path /ChargeNameList/ChargeName is applied to
		// the element it returns. This lets the names offered depend on the row, for example on
		// its chosen category.
		chargeNameTblClmnComboBd.setComboContentProvider(
				new IYRCComboContentProvider() {
					public Element getModel(Element element, String property) {
						return myBehavior.getUpdatedChargeNames(element, property);
					}
				});				chargeNameTblClmnComboBd.setCodeBinding("ChargeNameKey");
		chargeNameTblClmnComboBd.setListBinding("/ChargeNameList/ChargeName");
		chargeNameTblClmnComboBd.setDescriptionBinding("Description");
		chargeDetailsTblClmBd[chargeDetailsTblCounter]
				.setBindingData(chargeNameTblClmnComboBd);
		chargeDetailsTblClmBd[chargeDetailsTblCounter]
				.setDbLocaliseReqd(true);
		chargeDetailsTblClmBd[chargeDetailsTblCounter]
				.setSortReqd(true);
		chargeDetailsTblClmBd[chargeDetailsTblCounter]
				.setFilterReqd(true);
		chargeDetailsTblClmBd[chargeDetailsTblCounter]
				.setColumnBinding("Charge_Name");
		chargeDetailsTblCounter++;
		chargeDetailsTblClmBd[chargeDetailsTblCounter]
				= new YRCTblClmBindingData();
		chargeDetailsTblClmBd[chargeDetailsTblCounter]
				.setName("chargeAmountTblClmn");
		chargeDetailsTblClmBd[chargeDetailsTblCounter]
				.setAttributeBinding("ChargeAmount");
		// The amount column is edited in a text box. It uses the UnitPrice data type and takes its
		// currency from the order's PriceInfo/@Currency in getCompleteOrderDetails_output.
		chargeDetailsTblClmBd[chargeDetailsTblCounter]
				.setKey("discount");
		chargeDetailsTblEditors[chargeDetailsTblCounter]
				= "YRCTextBoxCellEditor";
		chargeDetailsTblClmBd[chargeDetailsTblCounter]
				.setCurrencyXPath(
						"getCompleteOrderDetails_output:Order/PriceInfo/@Currency");
		chargeDetailsTblClmBd[chargeDetailsTblCounter]
				.setSortReqd(true);
		chargeDetailsTblClmBd[chargeDetailsTblCounter]
				.setFilterReqd(true);
		chargeDetailsTblClmBd[chargeDetailsTblCounter]
				.setDataType("UnitPrice");
		chargeDetailsTblClmBd[chargeDetailsTblCounter]
				.setColumnBinding("Charge_Amount");
		// Display text for amounts comes from helper.getColumnText, called with each row element
		// and this column's name.
		chargeDetailsTblClmBd[chargeDetailsTblCounter].setLabelProvider(
				new IYRCTableColumnTextProvider() {

					public String getColumnText(Element element) {
						return helper.getColumnText(element,
								"chargeAmountTblClmn");
					}

				});
		chargeDetailsTblCounter++;
		chargeDetailsTblbd.setTblClmBindings(chargeDetailsTblClmBd);
		// The editors array is index-aligned with the column bindings: null, combo, combo, text
		// box.
		chargeDetailsTblbd.setCellTypes(chargeDetailsTblEditors);
		chargeDetailsTblbd.setSortRequired(true);
		// Sorting is enabled for the table, but no column is sorted when it first shows.
		chargeDetailsTblbd.setDefaultSort(false);
		chargeDetailsTblbd.setCopySourceModelAttributes(true);
		chargeDetailsTbl.setData("YRCTableBindingDefination", chargeDetailsTblbd);
		helper.setAdditionalTableBindingAttributes(chargeDetailsTblbd, "chargeDetailsTbl");
		YRCLabelBindingData lblTitlebd = new YRCLabelBindingData();
		lblTitlebd.setName("lblTitle");
		lblTitle.setData("YRCLabelBindingDefinition", lblTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblTitlebd, "lblTitle");
		YRCLinkBindingData lnkAddChargesbd = new YRCLinkBindingData();
		lnkAddChargesbd.setName("lnkAddCharges");
		lnkAddChargesbd.setActionHandlerEnabled(true);
		lnkAddChargesbd
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.actions.YCDAddNewChargeInPopupAction");
		lnkAddCharges.setData("YRCLinkBindingDefination", lnkAddChargesbd);
		helper.setAdditionalLinkBindingAttributes(lnkAddChargesbd, "lnkAddCharges");
	}

	/**
	 * Does nothing when the behavior has no control under this name.
	 */
	void enableField(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setEnabled(enable);
		}
	}

	/**
	 * Excluding always applies. Un-excluding applies only when the behavior does not report the
	 * control as a hidden extended control. For example, excludeField("x", false) on a control
	 * that isExtendedControlHidden reports as hidden leaves it unchanged. Setting exclude on the
	 * GridData or RowData makes the layout skip the control's space, not just hide it.
	 */
	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (ctrl != null) {
			if (exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName))) {
				Object obj = ctrl.getLayoutData();
				// A control with no layout data gets a new GridData, so the exclude flag below has
				// something to take effect on.
				if (obj == null) {
					obj = new GridData();
					ctrl.setLayoutData(obj);
				}
				ctrl.setVisible(!exclude);
				// For layout data of any other type, only visibility changes and the control keeps
				// its space.
				if (obj instanceof GridData) {
					((GridData) obj).exclude = exclude;
				} else if (obj instanceof RowData) {
					((RowData) obj).exclude = exclude;
				}
			}
		}
	}

	void showField(String ctrlName, boolean toShow) {
		// Hiding always applies. Showing is skipped for controls the behavior reports as hidden
		// extended controls, the same rule that excludeField uses.
		if (!toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName))) {
			Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl) {
				ctrl.setVisible(toShow);
			}
		}
	}

	boolean setEditable(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				// getMethod finds a public setEditable(boolean) on the control's runtime class.
				// For controls without one, such as Button, NoSuchMethodException is caught below
				// and false is returned.
				Method method = ctrl.getClass().getMethod("setEditable", new Class[]{boolean.class});
				if (null == method)
					return false;
				method.invoke(ctrl, new Object[]{new Boolean(enable)});
				return true;
			} catch (SecurityException e) {
			} catch (IllegalArgumentException e) {
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
		// Reached when the control is unknown or any of the listed exceptions occurred. True means
		// the reflective call completed.
		return false;
	}

	boolean setText(String ctrlName, String text) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				// Finds a public setText(String) by reflection, so any control type that has one
				// can be used. The same exceptions are caught as in setEditable.
				Method method = ctrl.getClass().getMethod("setText", new Class[]{String.class});
				if (null == method)
					return false;
				// text must not be null. new String(null) throws a NullPointerException, which is
				// not among the caught exceptions.
				method.invoke(ctrl, new Object[]{new String(text)});
				return true;
			} catch (SecurityException e) {
			} catch (IllegalArgumentException e) {
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
		return false;
	}

	public String getFormId() {
		return FORM_ID;
	}

	public String getHelpId() {
		// Returns null, so no help ID is provided for this screen.
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		// Returns null, so no panel holder is provided.
		return null;
	}

	public Composite getRootPanel() {
		// The popup composite itself serves as the root panel.
		return this;
	}

	public boolean setFocus() {
		// Focus placement is decided entirely by the helper.
		return helper.setFocus();
	}

	public YCDAddModifyChargesPopupBehavior getBehavior() {
		// Null if called before the constructor has finished.
		return this.myBehavior;
	}

	public YCDAddModifyChargesPopupHelper getHelper() {
		return this.helper;
	}
}
