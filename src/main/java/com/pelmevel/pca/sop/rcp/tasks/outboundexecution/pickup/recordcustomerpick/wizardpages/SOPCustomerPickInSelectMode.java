/*
 * Builds the record-customer-pick page, where a user enters picked quantities for the lines of a
 * shipment. The constructor first builds the widget tree, then attaches binding data to its text
 * fields, buttons and table, and only then creates the page behavior. The bindings map shipment
 * XML paths onto the widgets and the table columns. Edits to the pick quantity go through the
 * inner cell modifier, which asks the behavior to validate and records errors. The next and
 * previous actions move the wizard, but next only moves when the behavior reports no error.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.actions.SOPNextRecordCustomerPickAction;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.actions.SOPPreviousRecordCustomerPickAction;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizards.SOPRecordCustomerPickWizardBehavior;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCCellModifier;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

public class SOPCustomerPickInSelectMode extends Composite implements IYRCComposite
{

	/**
	 * Returned by getFormId and passed to the behavior constructor, so both sides use the same
	 * form id.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages.SOPCustomerPickInSelectMode";

	/**
	 * Stays null until setWizBehavior is called, and doNextAction and doPreviousAction dereference
	 * it, so the wizard must set it before either button is used.
	 */
	private YRCWizardBehavior wizBehavior = null;

	/**
	 * Created in setBindingDataForTable and handed to the table binding as its cell modifier.
	 */
	RecordCustomerPickModifier myCellModifier = null;

	/**
	 * Assigned last in the constructor. The column label providers and the cell modifier read this
	 * field only when they run, not when they are built, so they still see the finished behavior.
	 */
	private SOPCustomerPickInSelectModeBehavior recordCustomerPickBehavior;

	private Composite pnlRoot = null;

	private Composite cmpSearchCriteria = null;

	private Label lblPickedBy = null;

	private Text txtPickedBy = null;

	private Label lblOrderNo = null;

	private Text txtOrderNo = null;

	private Label lblCreateTS = null;

	private Text txtCreateTS = null;

	private Label lblBillTo = null;

	private Text txtBillTo = null;

	private Label lblStatus = null;

	private Text txtStatus = null;

	private Composite cmpTblHolder = null;

	private Composite cmptable = null;

	private Table tblSearchResult = null;

	private Composite cmpHolder = null;

	private Button btnNext = null;

	private Button btnPrevious = null;

	/**
	 * The order of calls matters: setBindingForComponents and setBindingDataForTable set binding
	 * data on widgets that initialize creates, and would fail with a NullPointerException if the
	 * widgets did not exist yet. The behavior is built after all binding definitions are attached
	 * to the widgets.
	 */
	public SOPCustomerPickInSelectMode(final Composite parent, final int style)
	{
		super(parent, style);
		initialize();
		setBindingForComponents();
		setBindingDataForTable();
		recordCustomerPickBehavior = new SOPCustomerPickInSelectModeBehavior(this, SOPCustomerPickInSelectMode.FORM_ID);

	}

	/**
	 * The array is sized from the table's live column count, which is 10 after createTable.
	 * Indexes 0 to 9 must match the order in which createTable adds its TableColumns: item,
	 * description, ordered quantity, ordered UOM, pick quantity, pick UOM, three prices, icon.
	 */
	public void setBindingDataForTable()
	{
		final YRCTableBindingData tableBindingData = new YRCTableBindingData();


		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[tblSearchResult.getColumnCount()];


		clm[0] = new YRCTblClmBindingData();
		clm[0].setAttributeBinding("@ItemID");
		clm[0].setColumnBinding("SOP_OBE_Record_CustomerPick_ItemID");
		clm[0].setSortReqd(false);
		clm[0].setName("clmItemID");



		clm[1] = new YRCTblClmBindingData();
		clm[1].setAttributeBinding("@ItemDesc");
		clm[1].setColumnBinding("SOP_OBE_Record_CustomerPick_Description");
		clm[1].setSortReqd(false);
		clm[1].setName("clmDescription");


		clm[2] = new YRCTblClmBindingData();
		clm[2].setAttributeBinding("@Quantity");
		clm[2].setColumnBinding("SOP_OBE_Record_OrderedQty");
		clm[2].setSortReqd(false);
		clm[2].setName("clmOrderedQty");


		clm[3] = new YRCTblClmBindingData();
		clm[3].setAttributeBinding("@UnitOfMeasure");
		clm[3].setColumnBinding("SOP_OBE_Record_CustomerPick_UOM");
		clm[3].setSortReqd(false);
		clm[3].setName("clmOrderedUOM");
		// The ordered UOM column shows the text the behavior derives from the row element, in
		// place of the raw @UnitOfMeasure value.
		clm[3].setLabelProvider(new IYRCTableColumnTextProvider()
		{

			public String getColumnText(Element element)
			{
				return recordCustomerPickBehavior.getUomDescription(element);
			}

		});

		clm[4] = new YRCTblClmBindingData();
		clm[4].setAttributeBinding("@PickedQty");
		clm[4].setColumnBinding("SOP_OBE_Record_CustomerPick_PickQty");
		clm[4].setSortReqd(false);
		clm[4].setDataType("Quantity");
		clm[4].setName("clmPickQty");


		// The pick UOM column binds the same @UnitOfMeasure attribute as column 3 and uses the
		// same description lookup, so both UOM columns show the same text.
		clm[5] = new YRCTblClmBindingData();
		clm[5].setAttributeBinding("@UnitOfMeasure");
		clm[5].setColumnBinding("SOP_OBE_Record_CustomerPick_UOM");
		clm[5].setSortReqd(false);
		clm[5].setName("clmPickUOM");
		clm[5].setLabelProvider(new IYRCTableColumnTextProvider()
		{

			public String getColumnText(Element element)
			{
				return recordCustomerPickBehavior.getUomDescription(element);
			}

		});


		// Each of the three price columns reads its currency once from the shipment-level
		// @Currency, as the non-repeating flag says. The rows do not carry their own currency.
		clm[6] = new YRCTblClmBindingData();
		clm[6].setAttributeBinding("OrderLine/LinePriceInfo/@UnitPrice");
		clm[6].setCurrencyXPath("ShipmentDetails:Shipment/@Currency");
		clm[6].setCurrencyXPathRepeating(false);
		clm[6].setColumnBinding("SOP_OBE_Record_CustomerPick_OrderPrice");
		clm[6].setSortReqd(false);
		clm[6].setName("clmOrderUnitPrice");

		clm[7] = new YRCTblClmBindingData();
		clm[7].setAttributeBinding("OrderLine/LinePriceInfo/@CurrentPrice");
		clm[7].setCurrencyXPath("ShipmentDetails:Shipment/@Currency");
		clm[7].setCurrencyXPathRepeating(false);
		clm[7].setColumnBinding("SOP_OBE_Record_CustomerPick_CurrentPrice");
		clm[7].setSortReqd(false);
		clm[7].setName("clmCurrentUnitPrice");

		clm[8] = new YRCTblClmBindingData();
		clm[8].setAttributeBinding("OrderLine/LinePriceInfo/@ExtendedPrice");
		clm[8].setCurrencyXPath("ShipmentDetails:Shipment/@Currency");
		clm[8].setCurrencyXPathRepeating(false);
		clm[8].setColumnBinding("SOP_OBE_Record_CustomerPick_ExtendedPrice");
		clm[8].setSortReqd(false);
		clm[8].setName("clmExtendedPrice");

		// The last column has an empty column binding and is marked as a link. In createTable it
		// is 1 pixel wide and cannot be resized.
		clm[9] = new YRCTblClmBindingData();
		clm[9].setAttributeBinding("DeleteIcon");
		clm[9].setLinkReqd(true);
		clm[9].setColumnBinding("");
		clm[9].setName("clmIcon");

		tableBindingData.setImageProvider(new IYRCTableImageProvider()
		{

			public String getImageThemeForColumn(final Object element, final int columnIndex)
			{
				if (columnIndex == 9)
					return "TrashIcon";
				return null;
			}
		});

		tableBindingData.setImageProvider(new IYRCTableImageProvider()
		{

			public String getImageThemeForColumn(final Object element, final int columnIndex)
			{
				return null;
			}
		});

		// Every column except 4, the pick quantity, and 9, the icon column, is painted with the
		// NonEditableCell theme. Column 4 is also the only one given a cell editor below.
		tableBindingData.setColorProvider(new IYRCTableColorProvider()
		{

			public String getColorTheme(final Object element, final int columnIndex)
			{
				if (columnIndex == 0 || columnIndex == 1 || columnIndex == 2 || columnIndex == 3 || columnIndex == 5
						|| columnIndex == 6 || columnIndex == 7
						|| columnIndex == 8)
					return "NonEditableCell";
				return null;
			}
		});
		tableBindingData.setCellModifierRequired(true);
		myCellModifier = new SOPCustomerPickInSelectMode.RecordCustomerPickModifier();
		tableBindingData.setCellModifier(myCellModifier);

		// The editors array has the same length as the column array. Only slot 4 is filled, so the
		// other nine entries stay null and only the pick quantity gets a text box editor.
		String[] editors = new String[tblSearchResult.getColumnCount()];
		editors[4] = "YRCTextBoxCellEditor";

		tableBindingData.setCellTypes(editors);



		tableBindingData.setTblClmBindings(clm);
		tableBindingData.setKeyNavigationRequired(true);
		// Rows are read from, and written back to, only the shipment lines whose
		// IsTagControlledItem is 'N'. Tag-controlled lines never appear in this table.
		tableBindingData.setSourceBinding("ShipmentDetails:Shipment/ShipmentLines/ShipmentLine[@IsTagControlledItem='N']");
		tableBindingData.setTargetBinding("ShipmentDetails:Shipment/ShipmentLines/ShipmentLine[@IsTagControlledItem='N']");
		tableBindingData.setName("tblSearchResult");
		// The binding definition is attached under the key "YRCTableBindingDefination". It is
		// spelled that way in every setData call in this class, so it must be kept exactly as
		// written.
		tblSearchResult.setData("YRCTableBindingDefination", tableBindingData);

	}

	public class RecordCustomerPickModifier extends IYRCCellModifier
	{


		@Override
		protected boolean allowModify(final String property, final String value, final Element element)
		{
			if (property.equals("@PickedQty"))
				return recordCustomerPickBehavior.allowModify(property, value, element);
			return true;
		}

		/**
		 * Clears any earlier error on the cell first, so fixing a bad value removes its error. A
		 * behavior result of 2 then adds an error with the message key. The method returns 0 on
		 * every path, so it never blocks the value itself; blocking happens in doNextAction
		 * through hasError.
		 */
		@Override
		protected int allowModifiedValue(final String property, final String value, final Element element)
		{

			if (property.equals("@PickedQty"))
			{
				removeFromError(element, property);
				// 2 means the entered quantity is greater than allowed
				if (recordCustomerPickBehavior.allowModifiedValue(property, value, element) == 2)
					addToError(element, property, "SOP_OBE_Entered_Qty_Greater_Msg");
			}
			return 0;
		}

		/**
		 * Passes the entered text through unchanged.
		 */
		@Override
		protected String getModifiedValue(final String property, final String value, final Element element)
		{

			return value;
		}

	}

	/**
	 * Binds each read-only summary field to an attribute of the shipment document, and ties each
	 * button to the action id its listener fires.
	 */
	private void setBindingForComponents()
	{
		YRCTextBindingData textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding("ShipmentDetails:Shipment/ShipmentLines/ShipmentLine/@OrderNo");
		textBindingData.setName("txtOrderNo");
		txtOrderNo.setData("YRCTextBindingDefination", textBindingData);

		textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding("ShipmentDetails:Shipment/@Createts");
		textBindingData.setName("txtCreateTS");
		txtCreateTS.setData("YRCTextBindingDefination", textBindingData);

		textBindingData = new YRCTextBindingData();
		// Several paths separated by semicolons; each carries the "ShipmentDetails:"
		// prefix. The key names how the parts are combined into one text.
		textBindingData.setSourceBinding("ShipmentDetails:Shipment/BillToAddress/@LastName;"+
				"ShipmentDetails:Shipment/BillToAddress/@FirstName;ShipmentDetails:Shipment/BillToAddress/@AddressLine1;ShipmentDetails:Shipment/BillToAddress/@City;ShipmentDetails:Shipment/BillToAddress/@State");
		// The key names how the semicolon-separated parts are combined. Here five bill-to parts
		// are joined: last name, first name, address line, city and state.
		textBindingData.setKey("BillToAddress");
		textBindingData.setName("txtBillTo");
		txtBillTo.setData("YRCTextBindingDefination", textBindingData);

		textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding("ShipmentDetails:Shipment/Status/@Description");
		textBindingData.setName("txtStatus");
		txtStatus.setData("YRCTextBindingDefination", textBindingData);

		textBindingData = new YRCTextBindingData();
		// The picked-by field is built from the ship-to name, not from the bill-to address, and is
		// combined under the CustomerName key.
		textBindingData.setSourceBinding("ShipmentDetails:Shipment/ToAddress/@LastName;Shipment/ToAddress/@FirstName");
		textBindingData.setKey("CustomerName");
		textBindingData.setName("txtPickedBy");
		txtPickedBy.setData("YRCTextBindingDefination", textBindingData);
		
		// The buttons carry the same action ids that their selection listeners in createComposite4
		// fire.
		YRCButtonBindingData btnData = new YRCButtonBindingData();
		btnData.setActionId(SOPNextRecordCustomerPickAction.ACTION_ID);
		btnData.setName("btnNext");
		btnNext.setData("YRCButtonBindingDefination", btnData);

		btnData = new YRCButtonBindingData();
		btnData.setActionId(SOPPreviousRecordCustomerPickAction.ACTION_ID);
		btnData.setName("btnPrevious");
		btnPrevious.setData("YRCButtonBindingDefination", btnData);


	}

	/**
	 * The whole tree hangs off pnlRoot. The FillLayout makes pnlRoot fill this composite, and the
	 * size gives an initial 800 by 600 pixels.
	 */
	private void initialize()
	{

		createPnlRoot();
		this.setLayout(new FillLayout());
		this.setSize(new Point(800, 600));

	}

	public void setWizBehavior(final YRCWizardBehavior wizBehavior)
	{
		this.wizBehavior = wizBehavior;
	}

	public YRCWizardBehavior getWizardBehavior()
	{
		return this.wizBehavior;
	}

	public SOPCustomerPickInSelectModeBehavior getPageBehavior()
	{
		return recordCustomerPickBehavior;
	}

	public String getFormId()
	{
		return FORM_ID;
	}

	public Composite getRootPanel()
	{
		return null;
	}

	public IYRCPanelHolder getPanelHolder()
	{
		return null;
	}

	public String getHelpId()
	{
		return "";
	}


	/**
	 * This method initializes pnlRoot
	 */
	private void createPnlRoot()
	{
		// One column, so the three sections below stack from top to bottom: order summary, item
		// table, then the buttons.
		final GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginHeight = 5;
		gridLayout.marginWidth = 5;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		createComposite();
		createComposite2();
		createComposite4();
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType", "TaskComposite");
	}

	/**
	 * Always reports that focus was taken, whatever the superclass call returns.
	 */
	@Override
	public boolean setFocus()
	{
		super.setFocus();
		return true;
	}

	/**
	 * This method initializes cmpSearchCriteria	
	 *
	 */
	private void createComposite()
	{
		// The fields are laid out on six grid columns. Row one holds picked-by, order number and
		// create time, two cells each. Row two holds bill-to (2 cells), the status label (1) and
		// txtStatus, which spans 3 through gridData4, so 2 + 1 + 3 = 6 cells fill the row.
		final GridData gridData11 = new GridData();
		gridData11.horizontalIndent = 5;
		final GridData gridData9 = new GridData();
		gridData9.widthHint = 100;
		final GridData gridData8 = new GridData();
		gridData8.widthHint = 100;
		final GridData gridData71 = new GridData();
		gridData71.widthHint = 100;
		GridData gridData61 = new GridData();
		gridData61.widthHint = 100;
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.BEGINNING;
		gridData5.grabExcessHorizontalSpace = false;
		gridData5.grabExcessVerticalSpace = false;
		gridData5.horizontalIndent = 5;
		gridData5.verticalAlignment = GridData.CENTER;
		final GridData gridData4 = new GridData();
		gridData4.horizontalSpan = 3;
		gridData4.widthHint = 100;
		final GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		gridData.verticalSpan = 1;
		gridData.verticalAlignment = GridData.BEGINNING;
		final GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 6;
		gridLayout1.marginHeight = 1;
		gridLayout1.makeColumnsEqualWidth = false;
		gridLayout1.verticalSpacing = 5;
		gridLayout1.marginWidth = 1;
		cmpSearchCriteria = new Composite(pnlRoot, SWT.NONE);
		cmpSearchCriteria.setLayoutData(gridData);
		cmpSearchCriteria.setLayout(gridLayout1);
		cmpSearchCriteria.setData("name", "pnlParent");
		// The header is passed 6, the same as the column count of gridLayout1.
		SOPUIUtil.addPanelHeader(cmpSearchCriteria, "OBE_REcordCustomerPick_Order_Summary", "lblPanelHeader", "", 6);

		lblPickedBy = new Label(cmpSearchCriteria, SWT.NONE);
		lblPickedBy.setText("OBE_RECORD_CustomerPick_PickedBy");
		lblPickedBy.setLayoutData(gridData5);
		lblPickedBy.setData("name", "lblPickedBy");
		// Every text field on this panel is made non-editable. Their content comes only from the
		// bindings set in setBindingForComponents.
		txtPickedBy = new Text(cmpSearchCriteria, SWT.NONE);
		txtPickedBy.setEditable(false);
		txtPickedBy.setLayoutData(gridData61);

		lblOrderNo = new Label(cmpSearchCriteria, SWT.NONE);
		lblOrderNo.setText("OBE_Record_CustomerPick_OrderNo");
		lblOrderNo.setData("name", "lblOrderNo");
		txtOrderNo = new Text(cmpSearchCriteria, SWT.NONE);
		txtOrderNo.setEditable(false);
		txtOrderNo.setLayoutData(gridData71);

		lblCreateTS = new Label(cmpSearchCriteria, SWT.NONE);
		lblCreateTS.setText("OBE_Record_CustomerPick_CreateTS");
		lblCreateTS.setData("name", "lblCreateTS");
		txtCreateTS = new Text(cmpSearchCriteria, SWT.NONE);
		txtCreateTS.setEditable(false);
		txtCreateTS.setLayoutData(gridData8);

		lblBillTo = new Label(cmpSearchCriteria, SWT.NONE);
		lblBillTo.setText("OBE_Record_CustomerPick_BillTo");
		lblBillTo.setLayoutData(gridData11);
		lblBillTo.setData("name", "lblBillTo");
		txtBillTo = new Text(cmpSearchCriteria, SWT.NONE);
		txtBillTo.setEditable(false);
		txtBillTo.setLayoutData(gridData9);

		lblStatus = new Label(cmpSearchCriteria, SWT.NONE);
		lblStatus.setText("OBE_Record_CustomerPick_Status");
		lblStatus.setData("name", "lblStatus");
		txtStatus = new Text(cmpSearchCriteria, SWT.NONE);
		txtStatus.setEditable(false);
		txtStatus.setLayoutData(gridData4);
	}

	/**
	 * This method initializes cmpTblHolder	
	 *
	 */
	private void createComposite2()
	{
		// This section and the table inside it fill and grab both directions, so any extra height
		// in the page goes to the item table.
		final GridLayout gridLayout3 = new GridLayout();
		gridLayout3.marginWidth = 1;
		gridLayout3.makeColumnsEqualWidth = true;
		gridLayout3.marginHeight = 1;
		gridLayout3.verticalSpacing = 0;
		final GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.verticalAlignment = GridData.FILL;
		cmpTblHolder = new Composite(pnlRoot, SWT.NONE);
		cmpTblHolder.setLayoutData(gridData3);
		cmpTblHolder.setLayout(gridLayout3);
		cmpTblHolder.setData("name", "cmpTblHolder");
		SOPUIUtil.addPanelHeader(cmpTblHolder, "OBE_RecordCustomerPick_Select_Items", "lblPanelHeader", "", 1);

		createComposite3();
	}

	/**
	 * This method initializes cmptable	
	 *
	 */
	private void createComposite3()
	{
		final GridLayout gridLayout5 = new GridLayout();
		gridLayout5.marginWidth = 1;
		gridLayout5.makeColumnsEqualWidth = false;
		gridLayout5.marginHeight = 1;
		final GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.grabExcessVerticalSpace = true;
		gridData6.verticalAlignment = GridData.FILL;
		cmptable = new Composite(cmpTblHolder, SWT.NONE);
		cmptable.setLayoutData(gridData6);
		cmptable.setLayout(gridLayout5);
		cmptable.setData("name", "cmptable");

		createTable();
	}

	/**
	 * This method initializes tblSearchResult	
	 *
	 */
	private void createTable()
	{
		final GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.FILL;
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.grabExcessVerticalSpace = true;
		gridData7.verticalAlignment = GridData.FILL;

		// Full-row selection is combined with hidden selection. Header and grid lines are shown.
		tblSearchResult = new Table(cmptable, SWT.FULL_SELECTION | SWT.HIDE_SELECTION);
		tblSearchResult.setHeaderVisible(true);
		tblSearchResult.setLayoutData(gridData7);
		tblSearchResult.setLinesVisible(true);

		// Columns are added in the same order that setBindingDataForTable indexes them. Inserting,
		// removing or reordering one here shifts every index there, including those used by the
		// color provider and the editors array.
		TableColumn clmItemID = new TableColumn(tblSearchResult, SWT.NONE);
		clmItemID.setWidth(150);
		clmItemID.setResizable(true);

		TableColumn clmDescription = new TableColumn(tblSearchResult, SWT.NONE);
		clmDescription.setWidth(150);
		clmDescription.setResizable(true);

		// Quantity and price columns are right-aligned.
		TableColumn clmOrderQty = new TableColumn(tblSearchResult, SWT.RIGHT);
		clmOrderQty.setWidth(100);
		clmOrderQty.setResizable(true);

		TableColumn clmOrderUOM = new TableColumn(tblSearchResult, SWT.NONE);
		clmOrderUOM.setWidth(100);
		clmOrderUOM.setResizable(true);

		TableColumn clmPickQty = new TableColumn(tblSearchResult, SWT.RIGHT);
		clmPickQty.setWidth(90);
		clmPickQty.setResizable(true);

		TableColumn clmPickUOM = new TableColumn(tblSearchResult, SWT.NONE);
		clmPickUOM.setWidth(60);
		clmPickUOM.setResizable(true);

		TableColumn clmOrderUnitPrice = new TableColumn(tblSearchResult, SWT.RIGHT);
		clmOrderUnitPrice.setWidth(100);
		clmOrderUnitPrice.setResizable(true);

		TableColumn clmCurrentUnitPrice = new TableColumn(tblSearchResult, SWT.RIGHT);
		clmCurrentUnitPrice.setWidth(100);
		clmCurrentUnitPrice.setResizable(true);

		TableColumn clmExtenedPrice = new TableColumn(tblSearchResult, SWT.RIGHT);
		clmExtenedPrice.setWidth(100);
		clmExtenedPrice.setResizable(true);

		TableColumn clmImage = new TableColumn(tblSearchResult, SWT.NONE);
		clmImage.setWidth(1);
		clmImage.setResizable(false);

	}

	/**
	 * This method initializes cmpHolder	
	 *
	 */
	private void createComposite4()
	{
		// Two grid columns put Previous and Next side by side. The END alignment pushes the pair
		// to the right edge of pnlRoot.
		final GridLayout gridLayout4 = new GridLayout();
		gridLayout4.marginWidth = 0;
		gridLayout4.numColumns = 2;
		gridLayout4.marginHeight = 0;
		final GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.END;
		gridData2.verticalAlignment = GridData.CENTER;
		cmpHolder = new Composite(pnlRoot, SWT.NONE);
		cmpHolder.setToolTipText("SOP_OBE_Record_CustomerPick_Previous");
		cmpHolder.setLayoutData(gridData2);
		cmpHolder.setLayout(gridLayout4);
		cmpHolder.setData("name", "cmpHolder");
		btnPrevious = new Button(cmpHolder, SWT.NONE);
		btnPrevious.setData("yrc:customType", "TaskComposite");
		btnPrevious.setText("SOP_OBE_Record_CustomerPick_Previous");
		btnPrevious.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(final SelectionEvent e)
			{
				YRCPlatformUI.fireAction(SOPPreviousRecordCustomerPickAction.ACTION_ID);
			}
		});
		btnPrevious.setData("name", "btnPrevious");
		cmpHolder.setData("yrc:customType", "TaskComposite");

		btnNext = new Button(cmpHolder, SWT.NONE);
		btnNext.setData("yrc:customType", "TaskComposite");
		btnNext.setText("OBE_RecordCustomerPick_btnNext");
		btnNext.setEnabled(true);
		btnNext.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(final SelectionEvent e)
			{
				YRCPlatformUI.fireAction(SOPNextRecordCustomerPickAction.ACTION_ID);
			}
		});
		btnNext.setData("name", "btnNext");
	}



	/**
	 * Clears the wizard's status message before checking anything. The cast requires the wizard
	 * behavior to be a SOPRecordCustomerPickWizardBehavior, otherwise it throws a
	 * ClassCastException.
	 */
	public void doNextAction()
	{
		((SOPRecordCustomerPickWizardBehavior) getWizardBehavior()).setStatusMessageKey("");

		// If the page behavior reports an error, for example a pick quantity the cell modifier
		// flagged as too large, the error is shown and the page stays where it is. Otherwise the
		// wizard moves to the next page.
		if(this.recordCustomerPickBehavior.hasError())
			this.recordCustomerPickBehavior.showError();
		else
			getWizardBehavior().showNextPage();
	}

	/**
	 * Goes back without checking errors, so cells flagged with errors do not keep the user on this
	 * page.
	 */
	public void doPreviousAction()
	{
		getWizardBehavior().showPreviousPage();
	}
}
