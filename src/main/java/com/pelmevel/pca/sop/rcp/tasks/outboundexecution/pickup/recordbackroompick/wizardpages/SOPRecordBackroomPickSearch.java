/*
 * Builds a wizard page on which the user types a shipment number, runs a search, picks one
 * shipment from a results table and moves on to the next wizard page. The constructor first
 * creates the widgets, then attaches text, button and table binding data to them under
 * "YRC...BindingDefination" keys, and only then creates the page behavior object, passing it this
 * page and FORM_ID. Search, Reset and Next fire platform actions by ID, while Enter in the
 * shipment field calls doSearchAction directly. Row selection and setTableFocus store the chosen
 * shipment element in a field that doProceedAction later checks before showing the next page.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.actions.SOPNextRecordBackroomAction;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.actions.SOPResetRecordBackroomAction;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.actions.SOPSearchShipmentRecordBackroomAction;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizards.SOPOBERecordBackroomShipOutWizardBehavior;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * Implements IYRCComposite so the framework can ask this page for its form ID, its behavior
 * object, its root panel, its panel holder and its help ID.
 */
public class SOPRecordBackroomPickSearch extends Composite implements
		IYRCComposite {

	/**
	 * The same ID is returned by getFormId and passed to the behavior constructor, so both refer
	 * to the one form.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizardpages.SOPRecordBackroomPickSearch"; //$NON-NLS-1$

	/**
	 * Set from outside through setWizBehavior. doSearchAction casts it to
	 * SOPOBERecordBackroomShipOutWizardBehavior, so it must be of that type and must be set before
	 * a search runs.
	 */
	private YRCWizardBehavior wizBehavior = null;

	/**
	 * Assigned last in the constructor, so it is still null while initialize builds the widgets;
	 * the listeners that use it run only in response to later user events.
	 */
	private SOPRecordBackroomPickSearchBehavior recordBackroomPickBehavior;

	private Composite pnlRoot = null;

	private Composite cmpLblHolder = null;

	private Label lblShipmentNo = null;

	public Text txtShipmentNo = null;

	private Composite cmpBtnHolder = null;

	private Button btnReset = null;

	private Button btnSearch = null;

	private Composite cmpHolder = null;

	private Composite cmpTblHolder = null;

	private Table tblSearchResults = null;

	private Composite cmpNextHolder = null;

	/**
	 * Starts disabled. It is enabled by a search with a non-empty shipment number, by selecting a
	 * row and by setTableFocus, and it is disabled again by resetControls.
	 */
	public Button btnNext = null;

	private Label label = null;

	/**
	 * Holds the DOM element taken from the data of the last selected table row. doProceedAction
	 * reads it to decide whether a shipment has been chosen.
	 */
	private Element eleSelectedShipment = null;

	public SOPRecordBackroomPickSearch(Composite parent, int style) {
		super(parent, style);
		// initialize must run first because the binding methods below call setData on widgets it
		// creates, and setBindingDataForTable sizes its column array from the table's columns.
		initialize();
		setBindingForComponents();
		setBindingDataForTable();
		// By the time the behavior receives this page, every widget already carries its binding
		// data.
		recordBackroomPickBehavior = new SOPRecordBackroomPickSearchBehavior(
				this, FORM_ID);

	}

	private void setBindingForComponents() {

		// Binds the text field to ShipmentNo from the ShipmentSource model and writes the entered
		// value to /Shipment/@ShipmentNo.
		YRCTextBindingData textBindingData = new YRCTextBindingData();
		textBindingData
				.setSourceBinding("ShipmentSource:Shipping/@ShipmentNo"); //$NON-NLS-1$
		textBindingData.setTargetBinding("/Shipment/@ShipmentNo"); //$NON-NLS-1$
		textBindingData.setName("txtShipmentNo"); //$NON-NLS-1$

		txtShipmentNo.setData(
				"YRCTextBindingDefination", textBindingData); //$NON-NLS-1$

		// Each button's binding pairs its widget name with the same action ID that its selection
		// listener fires.
		YRCButtonBindingData btnData = new YRCButtonBindingData();
		btnData.setActionId(SOPResetRecordBackroomAction.ACTION_ID);
		btnData.setName("btnReset"); //$NON-NLS-1$
		btnReset.setData(
				"YRCButtonBindingDefination", btnData); //$NON-NLS-1$

		YRCButtonBindingData btnData1 = new YRCButtonBindingData();
		btnData1.setActionId(SOPSearchShipmentRecordBackroomAction.ACTION_ID);
		btnData1.setName("btnSearch"); //$NON-NLS-1$
		btnSearch.setData(
				"YRCButtonBindingDefination", btnData1); //$NON-NLS-1$

		YRCButtonBindingData btnData2 = new YRCButtonBindingData();
		btnData2.setActionId(SOPNextRecordBackroomAction.ACTION_ID);
		btnData2.setName("btnNext"); //$NON-NLS-1$
		btnNext.setData(
				"YRCButtonBindingDefination", btnData2); //$NON-NLS-1$
	}

	private void initialize() {
		createPnlRoot();
		this.setLayout(new FillLayout());
		// FillLayout makes the single child, pnlRoot, fill the whole page. 800x600 is the initial
		// size.
		this.setSize(new Point(800, 600));
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return this.wizBehavior;
	}

	public SOPRecordBackroomPickSearchBehavior getPageBehavior() {
		return this.recordBackroomPickBehavior;
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return "";
	}

	/**
	 * One column stacks four panels top to bottom in creation order: the shipment number input,
	 * the Search/Reset buttons, the results table and the Next button.
	 */
	private void createPnlRoot() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginHeight = 5;
		gridLayout.marginWidth = 5;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		createComposite();
		createComposite1();
		createComposite2();
		createComposite4();
		pnlRoot.setData("name", "pnlRoot");//$NON-NLS-1$ //$NON-NLS-2$
		pnlRoot.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Clears the shipment model held by the behavior and disables Next. It does not touch the text
	 * field or eleSelectedShipment.
	 */
	public void resetControls() {
		recordBackroomPickBehavior.setShipmentModelNull();
		btnNext.setEnabled(false);
	}

	/**
	 * Runs on Enter in the shipment field, and it is reachable from the Search action.
	 */
	public void doSearchAction() {
		// On a non-empty number, Next is enabled and the status message is cleared before the
		// shipment list is requested, so Next is already on even if the search finds nothing.
		if (!YRCPlatformUI.isVoid(txtShipmentNo.getText())) {
			btnNext.setEnabled(true);
			((SOPOBERecordBackroomShipOutWizardBehavior) getWizardBehavior())
					.setStatusMessageKey("");
			recordBackroomPickBehavior.callGetShipmentList();
		} else {
			((SOPOBERecordBackroomShipOutWizardBehavior) getWizardBehavior())
					.setStatusMessageKey("OBE_Record_Backroom_NoShipment_Entered_Msg");
			// On an empty number, the status key is set, an error dialog is shown and the model is
			// cleared. setSelection(0) then puts the caret at the start of the field and focus
			// returns there for a new attempt.
			YRCPlatformUI.showError("ERROR",
					"OBE_Record_Backroom_NoShipment_Entered_Msg");
			recordBackroomPickBehavior.setShipmentModelNull();
			txtShipmentNo.setSelection(0);
			txtShipmentNo.setFocus();
		}
	}

	// function for binding the Table

	public void setBindingDataForTable() {

		YRCTableBindingData tableBindingData = new YRCTableBindingData();
		tableBindingData.setFilterReqd(true);

		tableBindingData.setSortRequired(true);

		// The array length comes from the table, which createTable has already given six columns,
		// so indices 0 to 5 below line up with those columns in creation order.
		YRCTblClmBindingData clm[] = new YRCTblClmBindingData[tblSearchResults
				.getColumnCount()];

		clm[0] = new YRCTblClmBindingData();
		// Several attribute paths are separated by semicolons, so this column is built from the
		// last name and the first name of ToAddress.
		clm[0]
				.setAttributeBinding("ToAddress/@LastName;ToAddress/@FirstName"); //$NON-NLS-1$

		clm[0].setColumnBinding("SOP_OBE_Search_Picked_By");// customer
		// name

		clm[0].setKey("CustomerName"); //$NON-NLS-1$
		clm[0].setSortReqd(true);
		clm[0].setName("clmPickedBy"); //$NON-NLS-1$

		clm[1] = new YRCTblClmBindingData();
		// The first literal ends with a semicolon so that, joined with the second, it forms one
		// list of five paths: last name, first name, address line, city and state.
		clm[1].setAttributeBinding("ToAddress/@LastName;ToAddress/@FirstName;"
				+ "ToAddress/@AddressLine1;ToAddress/@City;ToAddress/@State"); //$NON-NLS-1$
		clm[1].setColumnBinding("SOP_OBE_Search_Address");
		clm[1].setKey("BillToAddress"); //$NON-NLS-1$
		clm[1].setSortReqd(true);
		clm[1].setName("clmAddress"); //$NON-NLS-1$

		clm[2] = new YRCTblClmBindingData();
		clm[2]
				.setAttributeBinding("ShipmentLines/ShipmentLine/@OrderNo"); //$NON-NLS-1$
		clm[2].setColumnBinding("SOP_OBE_Search_Order_No"); //$NON-NLS-1$

		clm[2].setSortReqd(true);
		clm[2].setName("clmOrderNo"); //$NON-NLS-1$

		clm[3] = new YRCTblClmBindingData();
		clm[3].setAttributeBinding("@ShipmentNo"); //$NON-NLS-1$
		clm[3].setColumnBinding("SOP_OBE_Search_Shipment_No"); //$NON-NLS-1$

		clm[3].setSortReqd(true);
		clm[3].setName("clmOrderNo"); //$NON-NLS-1$

		clm[4] = new YRCTblClmBindingData();
		// Createts is the shipment's creation timestamp attribute, shown under the
		// store-notified-date heading.
		clm[4].setAttributeBinding("@Createts"); //$NON-NLS-1$
		clm[4].setColumnBinding("SOP_OBE_Search_Store_Notified_Date"); //$NON-NLS-1$

		clm[4].setSortReqd(true);
		clm[4].setName("clmCreateTS"); //$NON-NLS-1$

		clm[5] = new YRCTblClmBindingData();
		clm[5].setAttributeBinding("Status/@Description"); //$NON-NLS-1$
		clm[5].setColumnBinding("SOP_OBE_Search_Status"); //$NON-NLS-1$
		clm[5].setSortReqd(true);
		clm[5].setName("clmStatus"); //$NON-NLS-1$
		// The status description is localized from the database rather than shown raw.
		clm[5].setDbLocaliseReqd(true);

		// Returning null for every cell means no column shows an image.
		tableBindingData.setImageProvider(new IYRCTableImageProvider() {

			public String getImageThemeForColumn(Object obj, int index) {

				return null;
			}
		});

		// Every cell gets the "NonEditableCell" theme whatever the row or column.
		tableBindingData.setColorProvider(new IYRCTableColorProvider() {

			public String getColorTheme(Object obj, int index) {
				return "NonEditableCell"; //$NON-NLS-1$
			}
		});

		// Link selection does nothing and the link theme is empty, so no cell acts as a link.
		tableBindingData.setLinkProvider(new IYRCTableLinkProvider() {

			public void linkSelected(Object obj, int index) {

			}

			public String getLinkTheme(Object obj, int index) {
				return ""; //$NON-NLS-1$
			}
		});
		tableBindingData.setTblClmBindings(clm);
		tableBindingData.setKeyNavigationRequired(true);
		// Each table row comes from one Shipment element under Shipments in the ShipmentList
		// model.
		tableBindingData
				.setSourceBinding("ShipmentList:Shipments/Shipment"); //$NON-NLS-1$
		tableBindingData.setName("tblSearchResult"); //$NON-NLS-1$
		tblSearchResults.setData(
				"YRCTableBindingDefination", tableBindingData); //$NON-NLS-1$
	}

	@Override
	public boolean setFocus() {
		super.setFocus();
		return true;
	}

	/**
	 * Any error recorded by the behavior takes precedence. Otherwise the page advances only if a
	 * row element has been stored, and if none has, a no-selection error is shown.
	 */
	public void doProceedAction() {

		if (recordBackroomPickBehavior.hasError()) {
			recordBackroomPickBehavior.showError();
		} else if (!YRCPlatformUI.isVoid(eleSelectedShipment)) {
			getWizardBehavior().showNextPage();
		} else {
			YRCPlatformUI.showError("ERROR", "SC_No_Shipment_selection_Msg");
		}

	}

	// panel which holds the Label(2) and a empty lable(2nd cell)

	private void createComposite() {

		// gridData71 gives the empty label a height of 1, so it adds almost no height below the
		// label/text row. gridData61 fixes the text field width at 100.
		GridData gridData71 = new GridData();
		gridData71.heightHint = 1;
		GridData gridData61 = new GridData();
		gridData61.widthHint = 100;
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.BEGINNING;
		gridData5.grabExcessHorizontalSpace = false;
		gridData5.grabExcessVerticalSpace = false;
		gridData5.horizontalIndent = 5;
		gridData5.verticalAlignment = GridData.CENTER;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		gridData.verticalSpan = 1;
		gridData.verticalAlignment = GridData.BEGINNING;
		// Two unequal columns hold the shipment number label and text field side by side.
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 2;
		gridLayout1.marginHeight = 1;
		gridLayout1.makeColumnsEqualWidth = false;
		gridLayout1.verticalSpacing = 5;
		gridLayout1.marginWidth = 1;

		cmpLblHolder = new Composite(pnlRoot, SWT.NONE);

		cmpLblHolder.setLayoutData(gridData);
		cmpLblHolder.setLayout(gridLayout1);
		cmpLblHolder.setData("name", "pnlParent");//$NON-NLS-1$ //$NON-NLS-2$

		// The panel header is added before the label, so it sits above the input row.
		SOPUIUtil.addPanelHeader(cmpLblHolder,
				"OBE_Record_BP_FindShipment", //$NON-NLS-1$
				"lblPanelHeader", "", 6); //$NON-NLS-1$ //$NON-NLS-2$

		lblShipmentNo = new Label(cmpLblHolder, SWT.NONE);
		lblShipmentNo.setText("OBE_Record_BP_ShipmentNo"); //$NON-NLS-1$
		lblShipmentNo.setLayoutData(gridData5);
		lblShipmentNo.setData("name", "lblShipmentNo");//$NON-NLS-1$ //$NON-NLS-2$

		txtShipmentNo = new Text(cmpLblHolder, SWT.BORDER);
		txtShipmentNo.setLayoutData(gridData61);

		label = new Label(cmpLblHolder, SWT.NONE);
		label.setText(""); //$NON-NLS-1$
		label.setLayoutData(gridData71);

		// listener for hitting 'enter' key

		txtShipmentNo.addTraverseListener(new TraverseListener() {
			public void keyTraversed(TraverseEvent e) {
				// Only the Return traversal starts a search; Tab and other traversals keep their
				// default behavior.
				if (e.detail == SWT.TRAVERSE_RETURN) {
					doSearchAction();
				}
			}
		});

		txtShipmentNo.setData("name", "txtShipmentNo");//$NON-NLS-1$ //$NON-NLS-2$
	}

	// panel which holds the button (2) at the top

	private void createComposite1() {
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.END;
		gridData1.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 2;
		gridLayout2.marginHeight = 1;
		gridLayout2.marginWidth = 1;

		cmpBtnHolder = new Composite(pnlRoot, SWT.NONE);
		cmpBtnHolder.setLayout(gridLayout2);
		cmpBtnHolder.setLayoutData(gridData1);
		cmpBtnHolder.setData("name", "cmpBtnHolder"); //$NON-NLS-1$ //$NON-NLS-2$
		cmpBtnHolder.setData(
				"yrc:customType",
				"TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$
		btnSearch = new Button(cmpBtnHolder, SWT.NONE);
		btnSearch.setData("yrc:customType",
				"TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$
		btnSearch.setText("OBE_PrintPickTicket_btnSearch");
		btnReset = new Button(cmpBtnHolder, SWT.NONE);
		btnReset.setData("yrc:customType",
				"TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$
		btnReset.setText("OBE_PrintPickTicket_btnReset");

		// Reset and Search go through platform actions by ID instead of calling page methods
		// directly.
		btnReset.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI
						.fireAction(SOPResetRecordBackroomAction.ACTION_ID);
			}
		});
		btnReset.setData("name", "btnReset");//$NON-NLS-1$ //$NON-NLS-2$
		btnSearch.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI
						.fireAction(SOPSearchShipmentRecordBackroomAction.ACTION_ID);
			}
		});
		btnSearch.setData("name", "btnSearch");//$NON-NLS-1$ //$NON-NLS-2$
	}

	// panel which holds the [Search Result Title] Panel Header and the result
	// table

	private void createComposite2() {
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.marginWidth = 1;
		gridLayout3.makeColumnsEqualWidth = true;
		gridLayout3.marginHeight = 1;
		gridLayout3.verticalSpacing = 0;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.verticalAlignment = GridData.FILL;
		cmpHolder = new Composite(pnlRoot, SWT.NONE);
		cmpHolder.setLayoutData(gridData3);
		cmpHolder.setLayout(gridLayout3);
		cmpHolder.setData("name", "cmpHolder"); //$NON-NLS-1$ //$NON-NLS-2$

		SOPUIUtil.addPanelHeader(cmpHolder,
				"OBE_Shipping_Search_Result_Panel_Header_Title", //$NON-NLS-1$
				"lblPanelHeader", "", 1); //$NON-NLS-1$ //$NON-NLS-2$

		createComposite3();
	}

	// panel which holds the result table

	private void createComposite3() {
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.marginWidth = 1;
		gridLayout5.makeColumnsEqualWidth = true;
		gridLayout5.marginHeight = 1;
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.grabExcessVerticalSpace = true;
		gridData6.verticalAlignment = GridData.FILL;
		cmpTblHolder = new Composite(cmpHolder, SWT.NONE);
		cmpTblHolder.setLayoutData(gridData6);
		cmpTblHolder.setLayout(gridLayout5);
		cmpTblHolder.setData("name", "cmpTblHolder"); //$NON-NLS-1$ //$NON-NLS-2$

		createTable();
	}

	// function to create the table

	private void createTable() {
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.FILL;
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.grabExcessVerticalSpace = true;
		gridData7.verticalAlignment = GridData.FILL;
		// FULL_SELECTION highlights the whole row instead of only the first cell.
		tblSearchResults = new Table(cmpTblHolder, SWT.FULL_SELECTION);
		tblSearchResults.setHeaderVisible(true);
		tblSearchResults.setLayoutData(gridData7);
		tblSearchResults.setLinesVisible(true);

		tblSearchResults.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {

				// The row's Element stored as the TableItem's data becomes the selected shipment,
				// and it is also handed to the behavior as its selected element model.
				eleSelectedShipment = (Element) e.item.getData();
				btnNext.setEnabled(true);
				recordBackroomPickBehavior
						.SetSelectedElementModel(eleSelectedShipment);

			}
		});

		tblSearchResults.addMouseListener(new MouseListener() {

			public void mouseDoubleClick(MouseEvent e) {
				// getSelectionIndex returns -1 when no row is selected, so a double-click with
				// nothing selected does not try to proceed.
				if (tblSearchResults.getSelectionIndex() > -1)
					doProceedAction();

			}

			public void mouseDown(MouseEvent e) {

			}

			public void mouseUp(MouseEvent e) {

			}
		});

		// The creation order of these six columns fixes the indices used in
		// setBindingDataForTable; reordering them here would attach the wrong bindings.
		TableColumn clmPickedBy = new TableColumn(tblSearchResults, SWT.NONE);
		clmPickedBy.setWidth(150);
		clmPickedBy.setResizable(true);
		TableColumn clmAddress = new TableColumn(tblSearchResults, SWT.NONE);
		clmAddress.setWidth(180);
		clmAddress.setResizable(true);
		TableColumn clmOrderNo = new TableColumn(tblSearchResults, SWT.NONE);
		clmOrderNo.setWidth(100);
		clmOrderNo.setResizable(true);
		TableColumn clmShipmentNo = new TableColumn(tblSearchResults, SWT.NONE);
		clmShipmentNo.setWidth(100);
		clmShipmentNo.setResizable(true);
		// SWT.RIGHT right-aligns the date column's content.
		TableColumn clmCreateTS = new TableColumn(tblSearchResults, SWT.RIGHT);
		clmCreateTS.setWidth(100);
		clmCreateTS.setResizable(true);
		TableColumn clmStatus = new TableColumn(tblSearchResults, SWT.NONE);
		clmStatus.setWidth(100);
		clmStatus.setResizable(true);

	}

	// panel which holds the [Next/Proceed] button

	private void createComposite4() {
		// With zero margins, the Next button sits flush against the right end of its panel.
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.marginWidth = 0;
		gridLayout4.marginHeight = 0;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.END;
		gridData2.verticalAlignment = GridData.CENTER;
		cmpNextHolder = new Composite(pnlRoot, SWT.NONE);
		cmpNextHolder.setLayoutData(gridData2);
		cmpNextHolder.setLayout(gridLayout4);
		cmpNextHolder.setData("name", "cmpNextHolder"); //$NON-NLS-1$ //$NON-NLS-2$

		cmpNextHolder.setData("yrc:customType",
				"TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$

		btnNext = new Button(cmpNextHolder, SWT.NONE);
		btnNext.setText("OBE_PrintPickTicket_btnNext"); //$NON-NLS-1$
		// Disabled at creation, so Next cannot be pressed before a search or a row selection.
		btnNext.setEnabled(false);

		btnNext.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.fireAction(SOPNextRecordBackroomAction.ACTION_ID);
			}
		});
		btnNext.setData("name", "btnNext");//$NON-NLS-1$ //$NON-NLS-2$
		btnNext.setData("yrc:customType",
				"TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Selects the first row and treats it as chosen, just as a click on that row would.
	 */
	public void setTableFocus() {
		
		// If the table has no rows, the selection stays empty, getSelectionIndex returns -1 and
		// getItem(-1) throws, so callers need at least one result row.
		tblSearchResults.setSelection(0);
		tblSearchResults.setFocus();
		TableItem item = tblSearchResults.getItem(tblSearchResults.getSelectionIndex());

		
		// Mirrors the selection listener: stores the element, enables Next and passes the element
		// to the behavior.
		eleSelectedShipment = (Element) item.getData();
		btnNext.setEnabled(true);
		recordBackroomPickBehavior
				.SetSelectedElementModel(eleSelectedShipment);

		
	}
}
