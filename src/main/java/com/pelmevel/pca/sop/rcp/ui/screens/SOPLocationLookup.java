/*
 * Builds an SWT location-lookup screen with a collapsible criteria panel (a query-type combo and a
 * location id text box), Search, Reset and Show/Hide buttons, a one-column results table with a
 * More button, and a Proceed button. The constructor first creates every widget. It then attaches
 * binding definitions that tie the inputs to the LocationListInput model and the table to
 * LocationListOutput. Only after that does it create the SOPLocationLookupBehavior, which handles
 * searching, resetting the list model and paging. Selecting a row enables Proceed, and Proceed or
 * a double-click stores that row's Element and closes the shell, after which
 * getElemSelectedLocation returns it.
 */
package com.pelmevel.pca.sop.rcp.ui.screens;

import com.pelmevel.pca.sop.rcp.ui.actions.SOPLocationLookupProceedAction;
import com.pelmevel.pca.sop.rcp.ui.actions.SOPLocationLookupResetAction;
import com.pelmevel.pca.sop.rcp.ui.actions.SOPLocationLookupSearchAction;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * Serves as both the widget tree and the IYRCComposite from which the framework reads the form id
 * and the page behavior.
 */
public class SOPLocationLookup extends Composite implements IYRCComposite {

	/**
	 * Passed to the behavior when it is created and returned by getFormId, so both report the same
	 * screen id.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.ui.screens.SOPLocationLookup";

	private SOPLocationLookupBehavior locationLookupBehavior;
	private Composite pnlRoot = null;
	private Composite cmpBtnHolder = null;
	private Composite cmpPreferences = null;
	private Button btnSearch = null;
	private Button btnReset = null;
	private Composite cmpSearchResult = null;

	private Composite cmpTblHolder = null;
	private Table tblSearchResult = null;
	private Composite cmpProceed = null;
	private Button btnProceed = null;
	/**
	 * Set only by doProceedAction and cleared by resetControls, so it stays null until the user
	 * proceeds with a row.
	 */
	private Element eleSelectedLocation = null;
	// The label of the location id search criterion.
	private Label lblLocationID = null;
	// The text box to hold the input value of the location id search criterion.
	private Text txtLocationID = null;
	private Composite pnlButtons;
	private Composite pnlLeft;
	private Button btnShowHideCrit;
	/**
	 * Starts true because the criteria panel is visible at creation and the toggle button first
	 * reads Hide.
	 */
	private boolean showCriteria = true;
	private Composite pnlPagination;
	private Button btnMoreResults;
	private Combo cmbQueryTypeLocation;

	public SOPLocationLookup(Composite parent, int style) {
		super(parent, style);
		// Order matters: initialize creates every widget, the two binding methods then call
		// setData on those widgets and would throw NullPointerException if run first, and the
		// behavior is built last, after all binding data is attached.
		initialize();
		setBindingForComponents();
		setBindingDataForTable();
		locationLookupBehavior = new SOPLocationLookupBehavior(this, FORM_ID);
	}

	/**
	 * Sets the binding for the txtLocationID, btnSearch, btnReset,
	 * btnProceed,cmbQueryTypeLocation
	 */
	private void setBindingForComponents() {
		// Binding for the txtLocationID text box.
		YRCTextBindingData textBindingData1 = new YRCTextBindingData();
		// The typed location id is written to the LocationId attribute of the Location element in
		// the LocationListInput model.
		textBindingData1.setTargetBinding("LocationListInput:Location/@LocationId");
		txtLocationID.setData("YRCTextBindingDefination", textBindingData1);
		textBindingData1.setName("txtLocationID");

		// Binding for the btnSearch button.
		YRCButtonBindingData btnBinding = new YRCButtonBindingData();
		// Ties Search to the search action id; createRightPanel also adds a listener that calls
		// doSearchAction directly.
		btnBinding.setActionId(SOPLocationLookupSearchAction.ACTION_ID);
		btnSearch.setData("YRCButtonBindingDefination", btnBinding);
		btnBinding.setName("btnSearch");

		// Binding for the btnReset button
		btnBinding = new YRCButtonBindingData();
		btnBinding.setActionId(SOPLocationLookupResetAction.ACTION_ID);
		btnReset.setData("YRCButtonBindingDefination", btnBinding);
		btnBinding.setName("btnReset");

		// Binding for the btnProceed button.
		btnBinding = new YRCButtonBindingData();
		btnBinding.setActionId(SOPLocationLookupProceedAction.ACTION_ID);
		btnProceed.setData("YRCButtonBindingDefination", btnBinding);
		btnBinding.setName("btnProceed");
		
		
		
		//Binding for the cmbQueryTypeLocation combo.
		YRCComboBindingData cbdQueryTypeListlocation = new YRCComboBindingData();
		cbdQueryTypeListlocation.setName("cmbQueryTypeLocation");
		// Options come from each QueryType entry in the Query model, where every option stores its
		// QueryType attribute as the code and shows QueryTypeDesc. The chosen code goes to
		// @LocationIdQryType, next to @LocationId in the same input element.
		cbdQueryTypeListlocation.setListBinding("Query:QueryTypeList/StringQueryTypes/QueryType");
		cbdQueryTypeListlocation.setCodeBinding("QueryType");
		cbdQueryTypeListlocation.setDescriptionBinding("QueryTypeDesc");
		cbdQueryTypeListlocation.setTargetBinding("LocationListInput:Location/@LocationIdQryType");
		cbdQueryTypeListlocation.setBundleDriven(true);
		cmbQueryTypeLocation.setData("YRCComboBindingDefination", cbdQueryTypeListlocation);
		
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		createPnlRoot();
		// FillLayout stretches pnlRoot, the only direct child, over the whole composite, and the
		// window starts at 800 by 600.
		setLayout(new FillLayout());
		setSize(new org.eclipse.swt.graphics.Point(800, 600));
	}

	/**
	 * This method returns the SOPLocationLookupBehavior class object
	 * 
	 * @return The SOPLocationLookupBehavior class object.
	 */
	public SOPLocationLookupBehavior getPageBehavior() {
		return locationLookupBehavior;
	}

	/**
	 * Returns the form id of the SOPLocationLookup screen.
	 * 
	 * @return The String form id of the SOPLocationLookup screen.
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * This method returns the Composite object
	 * 
	 */
	public Composite getRootPanel() {
		return null;
	}

	/**
	 * This method returns the IYRCPanelHolder object
	 * 
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * This method returns the help id
	 * 
	 */
	public String getHelpId() {
		return "";
	}

	/**
	 * This method initializes pnlRoot
	 */
	private void createPnlRoot() {
		// A single column stacks the children of pnlRoot from top to bottom in the order they are
		// created.
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginHeight = 5;
		gridLayout.marginWidth = 5;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType", "TaskComposite");

		// This call order sets the vertical order: criteria, then the button row, then results,
		// then the Proceed row. createLeftPanel and createRightPanel must run after
		// createButtonComposite because both use pnlButtons as parent, and left before right puts
		// the toggle in the first column.
		createSearchCriteria();
		createButtonComposite();
		createLeftPanel();
		createRightPanel();
		createComposite3();
		createComposite5();
	}

	/**
	 * Puts Search and Reset side by side in a two-column holder that is aligned right and bottom
	 * in the second column of pnlButtons.
	 */
	private void createRightPanel() {
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.CENTER;
		gridData2.grabExcessHorizontalSpace = false;
		gridData2.grabExcessVerticalSpace = true;
		gridData2.verticalAlignment = GridData.END;
		GridData gridData1 = new GridData();
		gridData1.horizontalIndent = 0;
		gridData1.verticalAlignment = GridData.END;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = false;
		gridData1.verticalSpan = 1;
		gridData1.horizontalAlignment = GridData.END;

		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 2;
		gridLayout1.marginHeight = 1;
		gridLayout1.marginWidth = 1;
		cmpBtnHolder = new Composite(pnlButtons, SWT.NONE);
		cmpBtnHolder.setData("yrc:customType", "TaskComposite");
		cmpBtnHolder.setLayout(gridLayout1);
		cmpBtnHolder.setLayoutData(gridData1);
		cmpBtnHolder.setData("name", "cmpBtnHolder");

		btnSearch = new Button(cmpBtnHolder, SWT.NONE);
		// The text is set to the key string as it stands, while the show/hide methods resolve
		// their keys through YRCPlatformUI.getString.
		btnSearch.setText("STORELKP_btnSearch");

		btnReset = new Button(cmpBtnHolder, SWT.NONE);
		btnReset.setText("STORELKP_btnReset");
		btnReset.setData("name", "btnReset");
		btnReset.setData("yrc:customType", "TaskComposite");
		// Reset clears the screen's controls directly through resetControls.
		btnReset.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				resetControls();
			}
		});

		btnSearch.setData("name", "btnSearch");
		btnSearch.setLayoutData(gridData2);
		btnSearch.setData("yrc:customType", "TaskComposite");
		btnSearch.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				doSearchAction();
			}
		});

	}

	/**
	 * Adds the Show/Hide criteria toggle, aligned left in the first column of the button row.
	 */
	private void createLeftPanel() {
		GridData gridData18 = new GridData();
		gridData18.grabExcessHorizontalSpace = false;
		gridData18.verticalAlignment = GridData.CENTER;
		gridData18.horizontalIndent = 0;
		gridData18.grabExcessVerticalSpace = false;
		gridData18.heightHint = SWT.DEFAULT;
		gridData18.horizontalAlignment = GridData.BEGINNING;
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 1;
		gridLayout3.marginWidth = 0;
		gridLayout3.verticalSpacing = 0;
		gridLayout3.marginHeight = 0;
		gridLayout3.horizontalSpacing = 0;
		pnlLeft = new Composite(pnlButtons, SWT.NONE);
		pnlLeft.setLayout(gridLayout3);
		pnlLeft.setLayoutData(gridData18);
		pnlLeft.setData("yrc:customType", "TaskComposite");
		pnlLeft.setData("name", "pnlLeft");
		GridData gridData13 = new GridData();
		gridData13.grabExcessHorizontalSpace = false;
		gridData13.verticalAlignment = GridData.CENTER;
		gridData13.grabExcessVerticalSpace = false;
		gridData13.horizontalAlignment = GridData.BEGINNING;
		btnShowHideCrit = new Button(pnlLeft, SWT.CENTER);
		btnShowHideCrit.setText("ItLkup_Hide_Criteria");
		btnShowHideCrit.setLayoutData(gridData13);
		btnShowHideCrit.setData("yrc:customType", "TaskComposite");
		btnShowHideCrit.setData("name", "btnShowHideCrit");
		btnShowHideCrit.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				showHideSearchCriteria();
			}
		});

	}

	/**
	 * show Hide criteria.
	 */
	private void showHideSearchCriteria() {

		// showCriteria decides the branch: true hides the panel and false shows it, so each click
		// flips the state.
		if (!showCriteria) {
			showSearchCriteria();
		}

		else {
			hideSearchCriteria();
		}
	}

	/**
	 * hide the search criteria pane
	 */
	public void hideSearchCriteria() {
		// Records that the criteria are hidden, so the next toggle click shows them again.
		if (showCriteria) {
			showCriteria = false;
		}

		btnSearch.setVisible(false);
		btnReset.setVisible(false);
		((GridData) cmpPreferences.getLayoutData()).exclude = true;
		cmpPreferences.setVisible(false);
		// Re-lays every descendant so the results panel, which grabs vertical space, grows into
		// the freed area.
		pnlRoot.layout(true, true);
		// The toggle now offers to show the criteria, matching showCriteria being false.
		btnShowHideCrit.setText(YRCPlatformUI.getString("ItLkup_Show_Criteria"));

	}

	/**
	 * Shows the search critiria
	 */
	private void showSearchCriteria() {
		if (!showCriteria) {
			showCriteria = true;
		}

		((GridData) cmpPreferences.getLayoutData()).exclude = false;
		cmpPreferences.setVisible(true);
		btnSearch.setVisible(true);
		btnShowHideCrit.setText(YRCPlatformUI.getString("ItLkup_Hide_Criteria"));
		btnReset.setVisible(true);
		pnlRoot.layout(true, true);
	}

	/**
	 * This method creates the button panel
	 */
	private void createButtonComposite() {
		// Two equal-width columns with no margins or spacing hold pnlLeft in the first column and
		// cmpBtnHolder in the second.
		GridLayout btnGL = new GridLayout();
		btnGL.numColumns = 2;
		btnGL.makeColumnsEqualWidth = true;
		btnGL.verticalSpacing = 0;
		btnGL.horizontalSpacing = 0;
		btnGL.marginHeight = 0;
		btnGL.marginWidth = 0;
		GridData btnPanelLayoutData = new GridData();
		btnPanelLayoutData.grabExcessHorizontalSpace = false;
		btnPanelLayoutData.verticalAlignment = GridData.CENTER;
		btnPanelLayoutData.horizontalAlignment = GridData.FILL;
		pnlButtons = new Composite(pnlRoot, SWT.NONE);
		pnlButtons.setLayoutData(btnPanelLayoutData);
		pnlButtons.setLayout(btnGL);
		pnlButtons.setData("yrc:customType", "TaskComposite");
		pnlButtons.setData("name", "pnlButtons");
	}

	/**
	 * Resets all the Input Controls in the screen. Removes all Previous
	 * Operation Status Messages from the message bar. Clears the table also.
	 * And then disables the Proceed button.
	 */
	public void resetControls() {
		// Clears the typed id and the combo text, disables Proceed, drops the stored selection and
		// asks the behavior to null its list model.
		txtLocationID.setText("");
		btnProceed.setEnabled(false);
		locationLookupBehavior.setUserListModelNull();
		eleSelectedLocation = null;
		cmbQueryTypeLocation.setText("");

		// Replaces any earlier status message with the text looked up for EMPTY_MESSAGE.
		locationLookupBehavior.setStatusMessageKey(YRCPlatformUI.getString("EMPTY_MESSAGE"));
	}

	/**
	 * This method searches for the Location List based on the input.
	 */
	public void doSearchAction() {
		// The behavior reads the bound input and runs the location list query.
		locationLookupBehavior.callGetLocationList();
	}

	/**
	 * This method associates the binding data for the table
	 */
	public void setBindingDataForTable() {

		YRCTableBindingData tableBindingData = new YRCTableBindingData();
		// The array is sized by the table's column count. createTable adds exactly one column, so
		// only clm[0] exists, and any new column needs its own entry here.
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[tblSearchResult.getColumnCount()];
		clm[0] = new YRCTblClmBindingData();
		// The single sortable column shows the LocationId attribute of each row's element.
		clm[0].setAttributeBinding("@LocationId");
		clm[0].setColumnBinding("LOCATIONLKP_LocationId");
		clm[0].setSortReqd(true);
		clm[0].setName("clmlLocationId");
		// Each cell in every column gets the NonEditableCell color theme.
		tableBindingData.setColorProvider(new IYRCTableColorProvider() {
			public String getColorTheme(Object element, int columnIndex) {
				return "NonEditableCell";
			}
		});
		tableBindingData.setSortRequired(true);
		tableBindingData.setFilterReqd(true);
		tableBindingData.setTblClmBindings(clm);
		tableBindingData.setKeyNavigationRequired(true);

		// Each Location under Locations in the LocationListOutput model becomes one table row.
		tableBindingData.setSourceBinding("LocationListOutput:Locations/Location");
		tableBindingData.setName("tblSearchResult");
		tblSearchResult.setData("YRCTableBindingDefination", tableBindingData);
	}

	@Override
	public boolean setFocus() {
		// Reports success even if super.setFocus could not give focus to a child.
		super.setFocus();
		return true;
	}

	/**
	 * This method initializes cmpSearchCriteria
	 * 
	 */
	private void createSearchCriteria() {
		GridData gridData51 = new GridData();
		gridData51.horizontalSpan = 2;
 		GridData gridData41 = new GridData();
		gridData41.widthHint = 80;
 		GridData gridData31 = new GridData();
		gridData31.widthHint = 80;
 		GridData gridData22 = new GridData();
		gridData22.widthHint = 80;
 		GridData gridData13 = new GridData();
		gridData13.horizontalIndent = 5;
		GridData gridData12 = new GridData();
		gridData12.horizontalIndent = 5;
 		GridData gridData21 = new GridData();
		gridData21.horizontalIndent = 5;
 		GridData gridData11 = new GridData();
		gridData11.horizontalIndent = 5;
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.marginWidth = 1;
		// Six columns: the panel header spans the top row, and the label, combo and text box fill
		// the first three cells of the next row.
		gridLayout2.numColumns = 6;
		gridLayout2.marginHeight = 1;
 		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		gridData.verticalAlignment = GridData.CENTER;

		cmpPreferences = new Composite(pnlRoot, SWT.NONE);
		// This GridData is the object that hideSearchCriteria and showSearchCriteria cast and
		// toggle exclude on.
		cmpPreferences.setLayoutData(gridData);
		cmpPreferences.setLayout(gridLayout2);
		cmpPreferences.setData("name", "pnlParent");
		// The header is added first so it sits above the criteria row; its width argument of 6
		// matches numColumns.
		SOPUIUtil.addPanelHeader(cmpPreferences, "LOCATIONLKP_Panel_Header_Title", "lblPanelHeader",
				"", 6);
		lblLocationID = new Label(cmpPreferences, SWT.NONE);
		lblLocationID.setData("name", "lblLocationID");
		lblLocationID.setText("LOCATIONLKP_lblLocationId");
 		lblLocationID.setLayoutData(gridData13);

 		GridData gridData101 = new GridData();
		gridData101.horizontalSpan = 1;
		gridData101.horizontalAlignment = GridData.FILL;

		// READ_ONLY lets the user pick only from the bound query types, not type a value.
		cmbQueryTypeLocation = new Combo(cmpPreferences, SWT.READ_ONLY);
		cmbQueryTypeLocation.setData("name",
				"cmbQueryTypeLocation");
		cmbQueryTypeLocation.setLayoutData(gridData101);
 		
 		
 		txtLocationID = new Text(cmpPreferences, SWT.BORDER);
		txtLocationID.setEditable(true);
		// Fixed 80-pixel width hint for the id box.
		txtLocationID.setLayoutData(gridData22);

	}

	/**
	 * This method initializes Composite3
	 * 
	 */
	private void createComposite3() {
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.verticalAlignment = GridData.FILL;
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.marginHeight = 1;
		gridLayout4.marginWidth = 1;
		gridLayout4.verticalSpacing = 3;

		// This panel fills and grabs spare space both ways, so it takes up the room freed when the
		// criteria are hidden.
		cmpSearchResult = new Composite(pnlRoot, SWT.NONE);
		SOPUIUtil
				.addPanelHeader(cmpSearchResult, "LOCATIONLKP_Search_Result_Panel_Header_Title", "lblPanelHeader", "", 1);
		cmpSearchResult.setData("name", "cmpSearchResult");

		// The header, the pagination row and then the table are stacked in this creation order.
		createPnlPagination();
		createTable();

		// The layout is set after the children exist, and SWT applies it on the next layout pass.
		cmpSearchResult.setLayout(gridLayout4);
		cmpSearchResult.setLayoutData(gridData3);
	}

	private void createPnlPagination() {

		GridData gridData15 = new GridData();
		// Aligns the More button to the right, above the table.
		gridData15.horizontalAlignment = GridData.END;
		gridData15.grabExcessHorizontalSpace = true;
		gridData15.verticalAlignment = GridData.CENTER;
		pnlPagination = new Composite(cmpSearchResult, SWT.NONE);
		pnlPagination.setLayout(new RowLayout());
		pnlPagination.setLayoutData(gridData15);
		pnlPagination.setData("name", "pnlPagination");

		btnMoreResults = new Button(pnlPagination, SWT.NONE);
		btnMoreResults.setToolTipText("Page_Down");
		btnMoreResults.setData("name", "btnNext");
		btnMoreResults.setText("SOP_IA_Btn_More");
		// Starts disabled and stays so until something calls enableNext.
		btnMoreResults.setEnabled(false);
		btnMoreResults.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Paging is handed to the behavior, which loads further results.
				locationLookupBehavior.doPagination();
			}
		});

	}

	/**
	 * Turns off the More button, for example when no further page exists.
	 */
	public void disableNext() {
		btnMoreResults.setEnabled(false);
	}

	/**
	 * Turns on the More button so the user can ask the behavior for more rows.
	 */
	public void enableNext() {
		btnMoreResults.setEnabled(true);
	}

	/**
	 * This method initializes the panel that holds the search result table.
	 * Selecting a row enables the Proceed button, and double-clicking a
	 * selected row proceeds with the respective location.
	 * 
	 */
	private void createTable() {
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.makeColumnsEqualWidth = true;
		gridLayout5.marginHeight = 1;
		gridLayout5.verticalSpacing = 0;
		gridLayout5.marginWidth = 1;
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = true;
		gridData4.verticalAlignment = GridData.FILL;
		cmpTblHolder = new Composite(cmpSearchResult, SWT.NONE);
		cmpTblHolder.setLayoutData(gridData4);
		cmpTblHolder.setData("name", "cmpTblHolder");
		cmpTblHolder.setLayout(gridLayout5);
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.FILL;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.grabExcessVerticalSpace = true;
		gridData5.verticalAlignment = GridData.FILL;
		// FULL_SELECTION highlights the whole row, and with no MULTI flag only one row can be
		// selected.
		tblSearchResult = new Table(cmpTblHolder, SWT.FULL_SELECTION);
		tblSearchResult.setHeaderVisible(true);
		tblSearchResult.setLayoutData(gridData5);
		tblSearchResult.setLinesVisible(true);
		tblSearchResult.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Any selection enables Proceed, and nothing in this listener disables it again.
				btnProceed.setEnabled(true);
			}
		});

		tblSearchResult.addMouseListener(new MouseListener() {

			public void mouseDoubleClick(MouseEvent e) {
				// Guard: with no row selected the index is -1, and doProceedAction's getItem(-1)
				// would throw IllegalArgumentException.
				if (tblSearchResult.getSelectionIndex() > -1) {
					doProceedAction();
				}
			}

			public void mouseDown(MouseEvent e) {
			}

			public void mouseUp(MouseEvent e) {
			}

		});

		// One 300-pixel column with blank header text, matching the single column binding in
		// setBindingDataForTable.
		TableColumn clmLocationId = new TableColumn(tblSearchResult, SWT.NONE);
		clmLocationId.setWidth(300);
		clmLocationId.setText("");
	}

	/**
	 * This method initializes Composite5
	 * 
	 */
	private void createComposite5() {
		// gridData7 lets the Proceed row fill the width, and gridData6 pushes the button to its
		// right end.
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.FILL;
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.verticalAlignment = GridData.CENTER;
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.END;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout6 = new GridLayout();
		gridLayout6.marginHeight = 0;
		gridLayout6.marginWidth = 0;
		cmpProceed = new Composite(pnlRoot, SWT.NONE);
		cmpProceed.setData("yrc:customType", "TaskComposite");
		cmpProceed.setData("name", "cmpProceed");
		cmpProceed.setLayout(gridLayout6);
		cmpProceed.setLayoutData(gridData7);
		btnProceed = new Button(cmpProceed, SWT.NONE);
		btnProceed.setText("LOCATIONLKP_btnProceed");
		// Disabled until a table row is selected or setTableFocus finds a row.
		btnProceed.setEnabled(false);
		btnProceed.setLayoutData(gridData6);
		btnProceed.setData("name", "btnProceed");
		btnProceed.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				doProceedAction();
			}
		});
	}

	/**
	 * This method returns the selected Location Element.
	 * 
	 * @return The Selected Location Element
	 */
	public Element getElemSelectedLocation() {
		return eleSelectedLocation;
	}

	/**
	 * This method handles the Proceed action. Closes the shell after that.
	 */
	public void doProceedAction() {
		// Requires a selected row: Proceed is enabled only after a selection, and the double-click
		// handler checks the index first.
		TableItem tblOrganization = tblSearchResult.getItem(tblSearchResult.getSelectionIndex());
		// Casts the row's data to a DOM Element, so the table binding must attach one element to
		// each row.
		eleSelectedLocation = (Element) tblOrganization.getData();
		// Closing the shell ends the dialog, and the caller then reads the choice through
		// getElemSelectedLocation.
		this.getShell().close();
	}

	/**
	 * This method sets the focus on the table and selects the first row of the
	 * table. It also enables the Proceed button.
	 * 
	 */
	public void setTableFocus() {
		// Selecting row 0 on an empty table selects nothing, so Proceed is enabled only when a row
		// is actually selected.
		tblSearchResult.setSelection(0);
		tblSearchResult.setFocus();
		btnProceed.setEnabled(tblSearchResult.getSelectionIndex() > -1);
	}
}
