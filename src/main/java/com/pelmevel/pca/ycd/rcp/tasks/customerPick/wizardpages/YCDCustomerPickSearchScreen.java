/*
 * Builds an SWT search-and-list screen: an embedded search-criteria panel, a table of Shipment
 * rows with a pagination panel below it, an error banner that starts hidden, and a row with Next
 * and Close buttons. The constructor builds the widget tree first, then attaches binding
 * definitions to the widgets through setData, telling the helper after each stage, and only then
 * creates the behavior. Table default-selection and paint events go to the helper, tagged with the
 * widget's name string. Search, reset, hide and the by-name field methods (enable, exclude, show,
 * editable, text) go through the behavior, so they work only once construction has finished.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.yfc.rcp.IYRCPaginatedSearchAndListComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPaginationData;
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

/*
 * Class for displaying the yantra composite.
 */

public class YCDCustomerPickSearchScreen extends Composite implements
		IYRCPaginatedSearchAndListComposite {

	/**
	 * Assigned last in the constructor. It supplies the by-name control lookup (getControl) and
	 * the isExtendedControlHidden check used by the field methods below, and it carries out
	 * search, reset and hide.
	 */
	private YCDCustomerPickSearchScreenBehavior myBehavior;

	/**
	 * Fully qualified name of the form.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages.YCDCustomerPickSearchScreen";

	/**
	 * Stays null until setWizBehavior is called; getWizardBehavior hands back whatever was stored,
	 * so callers must cope with null before the wizard attaches it.
	 */
	private YRCWizardBehavior wizBehavior;

	/**
	 * Created before any widget, because building the tree already calls into it to embed the
	 * criteria panel, and the listeners added during construction forward to it.
	 */
	private YCDCustomerPickSearchScreenHelper helper;

	/**
	 * Close button, right of Next in the two-column button row; it has no SWT listener here and
	 * acts only through the action id on its button binding.
	 */
	Button bttnClose;

	/**
	 * createTblSearchResults creates these columns in a different order from their declaration
	 * order here: picked-by, address, order number, store-notified date, status.
	 * setBindingForComponents fills its binding entries in that same order.
	 */
	TableColumn tblcolAddress;
	TableColumn tblcolPickedByName;
	TableColumn tblColStoreNotifiedOn;
	TableColumn tblColOrderNo;
	TableColumn tblColStatus;

	/**
	 * Header title of the results area, and the single label inside the error banner.
	 */
	Label lblTitleSearchResults;
	Label lblErrorMessage;

	/**
	 * Rows come from the binding set in setBindingForComponents; getPaginationData also passes
	 * this table to the helper.
	 */
	Table tblSearchResults;

	/**
	 * Like Close, Next gets no selection listener in this class and relies on its binding's action
	 * id.
	 */
	Button btnNext;

	/**
	 * Containment: this > pnlRoot > (cmpstShipmentSearch > (embedded criteria, cmpstSearchResults
	 * > (pnlTitleSearchResults, cmpstSearchResultsTable > (table, pagination))),
	 * cmpstErrorMessage, cmpstButtons).
	 */
	Composite pnlRoot;
	Composite cmpstShipmentSearch;
	Composite YCDAdvancedShipmentSearchCriteriaPanel;
	Composite cmpstSearchResults;
	Composite pnlTitleSearchResults;
	Composite cmpstSearchResultsTable;
	/**
	 * Holds a YCDPaginationPanel but is typed as Composite; getCstmPaginationPanel returns it
	 * under that type.
	 */
	Composite cstmPaginationPanel;
	Composite cmpstErrorMessage;
	Composite cmpstButtons;

	/**
	 * This constructor creates the widgets on screen and binds the values.
	 * 
	 * @param parent
	 *            Parent composite for the pane being created.
	 * @param style
	 *            Style associated with the pane created.
	 */
	public YCDCustomerPickSearchScreen(Composite parent, int style) {
		// Delegates with a null bean, so the helper and the behavior both receive null as their
		// input.
		this(parent, style, null);
	}

	/**
	 * This constructor creates the widgets on screen, binds the values and
	 * links the pane to its behavior.
	 * <p>
	 * 
	 * @param parent
	 *            Parent composite for the pane being created.
	 * @param style
	 *            Style associated with the pane created.
	 * @param bean
	 *            Input passed to the helper and the behavior.
	 */
	public YCDCustomerPickSearchScreen(Composite parent, int style, Object bean) {
		super(parent, style);

		// The helper must exist before initialize, since
		// createYCDAdvancedShipmentSearchCriteriaPanel calls it while the tree is being built.
		helper = new YCDCustomerPickSearchScreenHelper(this, FORM_ID, bean);
		// Order matters: widgets first, then screenInitialized, then bindings, then
		// bindingRegistered. setBindingForComponents dereferences the widget fields, so calling it
		// before initialize would throw NullPointerException.
		initialize();
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();

		// The behavior is created only after all widgets and bindings exist, so it sees the
		// finished control tree. Until this line myBehavior is null, so enableField, excludeField,
		// showField, setEditable, setText and the search/reset/hide methods must not be called
		// from code that runs during construction.
		myBehavior = new YCDCustomerPickSearchScreenBehavior(this, FORM_ID,
				bean, helper);
		// The helper gets the behavior only here, after screenInitialized and bindingRegistered
		// have already run, so those two callbacks run before this link exists.
		helper.setBehavior(myBehavior);
	}

	/**
	 * Sets the layout of the pane and creates its root panel.
	 */
	private void initialize() {
		setData("name", "this");
		// One column with no spacing or margins, so pnlRoot fills this composite edge to edge.
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		setLayout(thislayout);
		createPnlRoot();
	}

	/**
	 * This method initializes pnlRoot.
	 */
	private void createPnlRoot() {
		pnlRoot = new Composite(this, SWT.NONE);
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
		// Creation order sets the vertical order in pnlRoot's one-column grid: search area, then
		// error banner, then buttons.
		createCmpstShipmentSearch();
		createCmpstErrorMessage();
		createCmpstButtons();
	}

	/**
	 * This method initializes cmpstShipmentSearch
	 * 
	 */
	private void createCmpstShipmentSearch() {
		cmpstShipmentSearch = new Composite(pnlRoot, SWT.NONE);
		cmpstShipmentSearch.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstShipmentSearch.setData("name", "cmpstShipmentSearch");

		GridData cmpstShipmentSearchlayoutData = new GridData();
		cmpstShipmentSearchlayoutData.horizontalAlignment = GridData.FILL;
		cmpstShipmentSearchlayoutData.verticalAlignment = GridData.FILL;
		cmpstShipmentSearchlayoutData.grabExcessHorizontalSpace = true;
		// This area grabs vertical space, so while the error banner is excluded it takes all the
		// height left over after the button row.
		cmpstShipmentSearchlayoutData.grabExcessVerticalSpace = true;
		cmpstShipmentSearch.setLayoutData(cmpstShipmentSearchlayoutData);
		cmpstShipmentSearch.setData("yrc:customType", "Composite");

		GridLayout cmpstShipmentSearchlayout = new GridLayout(1, false);
		cmpstShipmentSearchlayout.horizontalSpacing = 0;
		cmpstShipmentSearchlayout.verticalSpacing = 0;
		cmpstShipmentSearchlayout.marginHeight = 0;
		cmpstShipmentSearchlayout.marginWidth = 0;
		cmpstShipmentSearch.setLayout(cmpstShipmentSearchlayout);
		// Creating the criteria before the results composite puts the criteria above the results
		// in this one-column grid.
		createYCDAdvancedShipmentSearchCriteriaPanel();
		createCmpstSearchResults();
	}

	/**
	 * This method initializes cmpstSearchResults
	 * 
	 */
	private void createCmpstSearchResults() {
		cmpstSearchResults = new Composite(cmpstShipmentSearch, SWT.NONE);
		cmpstSearchResults.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstSearchResults.setData("name", "cmpstSearchResults");

		GridData cmpstSearchResultslayoutData = new GridData();
		cmpstSearchResultslayoutData.horizontalAlignment = GridData.FILL;
		cmpstSearchResultslayoutData.verticalAlignment = GridData.FILL;
		cmpstSearchResultslayoutData.grabExcessHorizontalSpace = true;
		cmpstSearchResultslayoutData.grabExcessVerticalSpace = true;
		cmpstSearchResults.setLayoutData(cmpstSearchResultslayoutData);
		cmpstSearchResults.setData("yrc:customType", "TaskComposite");

		GridLayout cmpstSearchResultslayout = new GridLayout(1, false);
		// One-pixel margins and spacing, where the surrounding panels use zero, leave a one-pixel
		// gap around and between the title panel and the table composite.
		cmpstSearchResultslayout.verticalSpacing = 1;
		cmpstSearchResultslayout.marginHeight = 1;
		cmpstSearchResultslayout.marginWidth = 1;
		cmpstSearchResults.setLayout(cmpstSearchResultslayout);

		// Paint events go to the helper with the string "cmpstSearchResults", the same string as
		// this composite's name data.
		cmpstSearchResults.addPaintListener(new PaintListener() {

			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "cmpstSearchResults");
			}

		});
		// The title panel is created first so the header sits above the table composite.
		createPnlTitleSearchResults();
		createCmpstSearchResultsTable();
	}

	/**
	 * This method initializes cmpstSearchResultsTable
	 * 
	 */
	private void createCmpstSearchResultsTable() {
		cmpstSearchResultsTable = new Composite(cmpstSearchResults, SWT.NONE);
		cmpstSearchResultsTable.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstSearchResultsTable.setData("name", "cmpstSearchResultsTable");

		GridData cmpstSearchResultsTablelayoutData = new GridData();
		cmpstSearchResultsTablelayoutData.horizontalAlignment = GridData.FILL;
		cmpstSearchResultsTablelayoutData.verticalAlignment = GridData.FILL;
		cmpstSearchResultsTablelayoutData.grabExcessHorizontalSpace = true;
		cmpstSearchResultsTablelayoutData.grabExcessVerticalSpace = true;
		cmpstSearchResultsTable
				.setLayoutData(cmpstSearchResultsTablelayoutData);
		cmpstSearchResultsTable.setData("yrc:customType", "TaskComposite");

		GridLayout cmpstSearchResultsTablelayout = new GridLayout(1, false);
		cmpstSearchResultsTablelayout.horizontalSpacing = 0;
		cmpstSearchResultsTablelayout.verticalSpacing = 0;
		cmpstSearchResultsTablelayout.marginHeight = 0;
		cmpstSearchResultsTablelayout.marginWidth = 0;
		cmpstSearchResultsTable.setLayout(cmpstSearchResultsTablelayout);
		createTblSearchResults();
		createCstmPaginationPanel();
	}

	/**
	 * This method initializes tblSearchResults
	 * 
	 */
	private void createTblSearchResults() {
		// FULL_SELECTION makes a selection cover the whole row rather than only the first cell.
		tblSearchResults = new Table(cmpstSearchResultsTable, SWT.FULL_SELECTION);
		tblSearchResults.setHeaderVisible(true);
		tblSearchResults.setLinesVisible(true);
		tblSearchResults.setData("name", "tblSearchResults");
		GridData tblSearchResultslayoutData = new GridData();
		tblSearchResultslayoutData.horizontalAlignment = GridData.FILL;
		tblSearchResultslayoutData.verticalAlignment = GridData.FILL;
		tblSearchResultslayoutData.grabExcessHorizontalSpace = true;
		tblSearchResultslayoutData.grabExcessVerticalSpace = true;
		tblSearchResults.setLayoutData(tblSearchResultslayoutData);
		tblSearchResults.setData("yrc:customType", "Table");
		// Plain selection is ignored. Only default selection, which SWT raises on double-click or
		// Enter, is forwarded to the helper with the table's name.
		SelectionListener tblSearchResultsSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "tblSearchResults");
			}
		};
		tblSearchResults.addSelectionListener(tblSearchResultsSelectionListener);

		// Five columns with widths 160+210+135+120+135 = 760 pixels in total; resizing is allowed
		// but moving is not, so the column order stays as created.
		tblcolPickedByName = new TableColumn(tblSearchResults, SWT.LEFT);
		tblcolPickedByName.setWidth(160);
		tblcolPickedByName.setResizable(true);
		tblcolPickedByName.setMoveable(false);

		tblcolAddress = new TableColumn(tblSearchResults, SWT.LEFT);
		tblcolAddress.setWidth(210);
		tblcolAddress.setResizable(true);
		tblcolAddress.setMoveable(false);

		tblColOrderNo = new TableColumn(tblSearchResults, SWT.LEFT);
		tblColOrderNo.setWidth(135);
		tblColOrderNo.setResizable(true);
		tblColOrderNo.setMoveable(false);

		// The only right-aligned column; it holds the Date-typed @Createts binding.
		tblColStoreNotifiedOn = new TableColumn(tblSearchResults, SWT.RIGHT);
		tblColStoreNotifiedOn.setWidth(120);
		tblColStoreNotifiedOn.setResizable(true);
		tblColStoreNotifiedOn.setMoveable(false);

		tblColStatus = new TableColumn(tblSearchResults, SWT.LEFT);
		tblColStatus.setWidth(135);
		tblColStatus.setResizable(true);
		tblColStatus.setMoveable(false);
	}

	/**
	 * This method initializes cstmPaginationPanel
	 * 
	 */
	private void createCstmPaginationPanel() {
		// Created after the table in the same one-column grid, so it sits below the table. It
		// grabs horizontal space only, so the table keeps all the extra height.
		cstmPaginationPanel = new YCDPaginationPanel(cmpstSearchResultsTable,
				SWT.NONE);
		cstmPaginationPanel.setData("name", "cstmPaginationPanel");
		GridData cstmPaginationPanellayoutData = new GridData();
		cstmPaginationPanellayoutData.horizontalAlignment = GridData.FILL;
		cstmPaginationPanellayoutData.verticalAlignment = SWT.CENTER;
		cstmPaginationPanellayoutData.grabExcessHorizontalSpace = true;
		cstmPaginationPanel.setLayoutData(cstmPaginationPanellayoutData);
	}

	/**
	 * Package-private accessor; returns the pagination panel typed as Composite.
	 */
	Composite getCstmPaginationPanel() {
		return cstmPaginationPanel;
	}

	/**
	 * This method initializes pnlTitleSearchResults
	 * 
	 */
	private void createPnlTitleSearchResults() {
		pnlTitleSearchResults = new Composite(cmpstSearchResults, SWT.NONE);
		pnlTitleSearchResults.setBackgroundMode(SWT.INHERIT_NONE);
		pnlTitleSearchResults.setData("name", "pnlTitleSearchResults");

		GridData pnlTitleSearchResultslayoutData = new GridData();
		pnlTitleSearchResultslayoutData.horizontalAlignment = GridData.FILL;
		pnlTitleSearchResultslayoutData.verticalAlignment = GridData.FILL;
		pnlTitleSearchResultslayoutData.grabExcessHorizontalSpace = true;
		// The title panel grabs only horizontal space, so its height stays at the label's
		// preferred height plus the 2-pixel margins.
		pnlTitleSearchResults.setLayoutData(pnlTitleSearchResultslayoutData);
		pnlTitleSearchResults.setData("yrc:customType", "PanelHeader");

		GridLayout pnlTitleSearchResultslayout = new GridLayout(1, false);
		pnlTitleSearchResultslayout.horizontalSpacing = 2;
		pnlTitleSearchResultslayout.verticalSpacing = 2;
		pnlTitleSearchResultslayout.marginHeight = 2;
		pnlTitleSearchResultslayout.marginWidth = 2;
		pnlTitleSearchResults.setLayout(pnlTitleSearchResultslayout);
		lblTitleSearchResults = new Label(pnlTitleSearchResults, SWT.LEFT);
		GridData lblTitleSearchResultslayoutData = new GridData();
		lblTitleSearchResultslayoutData.verticalAlignment = SWT.CENTER;
		lblTitleSearchResults.setLayoutData(lblTitleSearchResultslayoutData);
		lblTitleSearchResults.setData("yrc:customType", "PanelHeader");
		lblTitleSearchResults
				.setText("GENSEC_MU1_Search_Result_Panel_Header_Title");

	}

	/**
	 * Creates no widget here: the helper embeds the screen named by the string into
	 * cmpstShipmentSearch, and that must happen before createCmpstSearchResults so the criteria
	 * come first.
	 */
	private void createYCDAdvancedShipmentSearchCriteriaPanel() {
		helper.embedExistingScreen(cmpstShipmentSearch,
				"YCDAdvancedShipmentSearchCriteriaPanel");
	}

	/**
	 * This method initializes cmpstButtons
	 * 
	 */
	private void createCmpstButtons() {
		cmpstButtons = new Composite(pnlRoot, SWT.NONE);
		cmpstButtons.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstButtons.setData("name", "cmpstButtons");

		GridData cmpstButtonslayoutData = new GridData();
		cmpstButtonslayoutData.horizontalAlignment = GridData.FILL;
		cmpstButtonslayoutData.verticalAlignment = SWT.CENTER;
		cmpstButtonslayoutData.grabExcessHorizontalSpace = true;
		cmpstButtons.setLayoutData(cmpstButtonslayoutData);
		cmpstButtons.setData("yrc:customType", "TaskComposite");

		// Two columns: Next grabs the spare width and aligns to its end, which pushes Next and
		// Close together to the right edge.
		GridLayout cmpstButtonslayout = new GridLayout(2, false);
		cmpstButtonslayout.horizontalSpacing = 3;
		cmpstButtonslayout.verticalSpacing = 3;
		cmpstButtonslayout.marginHeight = 3;
		cmpstButtonslayout.marginWidth = 0;
		cmpstButtons.setLayout(cmpstButtonslayout);

		btnNext = new Button(cmpstButtons, SWT.NONE);
		GridData btnNextlayoutData = new GridData();
		btnNextlayoutData.horizontalAlignment = SWT.END;
		btnNextlayoutData.verticalAlignment = SWT.CENTER;
		btnNextlayoutData.grabExcessHorizontalSpace = true;
		// Both buttons use a heightHint of 25 pixels, so they share one height whatever their
		// labels.
		btnNextlayoutData.heightHint = 25;
		btnNext.setLayoutData(btnNextlayoutData);
		btnNext.setData("yrc:customType", "Button");
		btnNext.setText("Btn_Next");

		bttnClose = new Button(cmpstButtons, SWT.PUSH);
		GridData bttnCloselayoutData = new GridData();
		bttnCloselayoutData.horizontalAlignment = GridData.CENTER;
		bttnCloselayoutData.heightHint = 25;
		bttnClose.setLayoutData(bttnCloselayoutData);
		bttnClose.setData("yrc:customType", "Button");
		bttnClose.setText("Btn_Close");

	}

	/**
	 * This method initializes cmpstErrorMessage
	 * 
	 */
	private void createCmpstErrorMessage() {
		cmpstErrorMessage = new Composite(pnlRoot, SWT.NONE);
		cmpstErrorMessage.setBackgroundMode(SWT.INHERIT_NONE);
		// Starts invisible and excluded from layout, so it takes no space. Showing it needs both
		// flags cleared, as excludeField(name, false) does for a control the behavior finds.
		cmpstErrorMessage.setVisible(false);
		cmpstErrorMessage.setData("name", "cmpstErrorMessage");

		GridData cmpstErrorMessagelayoutData = new GridData();
		cmpstErrorMessagelayoutData.horizontalAlignment = GridData.FILL;
		cmpstErrorMessagelayoutData.verticalAlignment = GridData.FILL;
		cmpstErrorMessagelayoutData.grabExcessHorizontalSpace = true;
		cmpstErrorMessagelayoutData.grabExcessVerticalSpace = true;
		cmpstErrorMessagelayoutData.exclude = true;
		cmpstErrorMessage.setLayoutData(cmpstErrorMessagelayoutData);
		cmpstErrorMessage.setData("yrc:customType", "Composite");

		// Four columns, though only the label is added, so the label takes the first cell.
		GridLayout cmpstErrorMessagelayout = new GridLayout(4, false);
		cmpstErrorMessage.setLayout(cmpstErrorMessagelayout);
		lblErrorMessage = new Label(cmpstErrorMessage, SWT.LEFT);
		GridData lblErrorMessagelayoutData = new GridData();
		lblErrorMessagelayoutData.verticalAlignment = SWT.CENTER;
		lblErrorMessage.setLayoutData(lblErrorMessagelayoutData);
		lblErrorMessage.setData("yrc:customType", "BigBoldTextBlackOnWhite");
		lblErrorMessage.setText("Shipment_Not_Ready_For_Customer_Pick");

	}

	/**
	 * This method is used for binding the fields of the form to its respective
	 * fully qualified namespace.
	 * <p>
	 */
	public void setBindingForComponents() {

		// Each row is one Shipment element under getShipmentList_output:/Shipments/Shipment; the
		// column bindings below describe what each row shows.
		YRCTableBindingData tblSearchResultsbd = new YRCTableBindingData();
		tblSearchResultsbd.setName("tblSearchResults");
		tblSearchResultsbd
				.setSourceBinding("getShipmentList_output:/Shipments/Shipment");
		// Both arrays hold exactly five entries, and the counter reaches 5 after the last column.
		// A sixth entry would throw ArrayIndexOutOfBoundsException unless both arrays grow and a
		// matching TableColumn is added.
		YRCTblClmBindingData[] tblSearchResultsClmBd = new YRCTblClmBindingData[5];
		String[] tblSearchResultsEditors = new String[5];
		int tblSearchResultsCounter = 0;

		tblSearchResultsClmBd[tblSearchResultsCounter] = new YRCTblClmBindingData();
		tblSearchResultsClmBd[tblSearchResultsCounter]
				.setName("tblcolPickedByName");
		// This path names getShipmentDetails_output rather than a path relative to the row. The
		// displayed text comes from the label provider below, which asks the helper using the
		// column name.
		tblSearchResultsClmBd[tblSearchResultsCounter]
				.setAttributeBinding("getShipmentDetails_output:/Shipment/BillToAddress/@FirstName");

		tblSearchResultsClmBd[tblSearchResultsCounter].setSortReqd(true);
		tblSearchResultsClmBd[tblSearchResultsCounter].setFilterReqd(true);
		tblSearchResultsClmBd[tblSearchResultsCounter].setDataType("FirstName");
		tblSearchResultsClmBd[tblSearchResultsCounter]
				.setColumnBinding("Picked_By");
		tblSearchResultsClmBd[tblSearchResultsCounter]
				.setLabelProvider(new IYRCTableColumnTextProvider() {
					public String getColumnText(Element element) {
						return helper.getColumnText(element,
								"tblcolPickedByName");
					}

				});
		tblSearchResultsCounter++;
		tblSearchResultsClmBd[tblSearchResultsCounter] = new YRCTblClmBindingData();
		tblSearchResultsClmBd[tblSearchResultsCounter].setName("tblcolAddress");
		tblSearchResultsClmBd[tblSearchResultsCounter]
				.setAttributeBinding("BillToAddress/@AddressLine1;BillToAddress/@City;BillToAddress/@State;BillToAddress/@ZipCode");
		tblSearchResultsClmBd[tblSearchResultsCounter]
				.setKey("Short_Address_Display_One_Line_Without_AddressId");
		tblSearchResultsClmBd[tblSearchResultsCounter].setSortReqd(true);
		tblSearchResultsClmBd[tblSearchResultsCounter].setFilterReqd(true);
		tblSearchResultsClmBd[tblSearchResultsCounter].setDataType("Address");
		tblSearchResultsClmBd[tblSearchResultsCounter].setColumnBinding("Address");
		tblSearchResultsCounter++;
		tblSearchResultsClmBd[tblSearchResultsCounter] = new YRCTblClmBindingData();
		tblSearchResultsClmBd[tblSearchResultsCounter].setName("tblColOrderNo");
		// Order number is read from a ShipmentLine under the row; its displayed text again comes
		// from the helper through a label provider.
		tblSearchResultsClmBd[tblSearchResultsCounter]
				.setAttributeBinding("ShipmentLines/ShipmentLine/@OrderNo");

		tblSearchResultsClmBd[tblSearchResultsCounter].setSortReqd(true);
		tblSearchResultsClmBd[tblSearchResultsCounter].setFilterReqd(true);
		tblSearchResultsClmBd[tblSearchResultsCounter]
				.setColumnBinding("Order_#");
		tblSearchResultsClmBd[tblSearchResultsCounter]
				.setLabelProvider(new IYRCTableColumnTextProvider() {
					public String getColumnText(Element element) {
						return helper
								.getColumnText(element, "tblColOrderNo");
					}

				});
		tblSearchResultsCounter++;
		tblSearchResultsClmBd[tblSearchResultsCounter] = new YRCTblClmBindingData();
		tblSearchResultsClmBd[tblSearchResultsCounter]
				.setName("tblColStoreNotifiedOn");
		// The row's own @Createts attribute, typed Date.
		tblSearchResultsClmBd[tblSearchResultsCounter]
				.setAttributeBinding("@Createts");

		tblSearchResultsClmBd[tblSearchResultsCounter].setSortReqd(true);
		tblSearchResultsClmBd[tblSearchResultsCounter].setFilterReqd(true);
		tblSearchResultsClmBd[tblSearchResultsCounter].setDataType("Date");
		tblSearchResultsClmBd[tblSearchResultsCounter]
				.setColumnBinding("Store_Notified_On");
		tblSearchResultsCounter++;
		tblSearchResultsClmBd[tblSearchResultsCounter] = new YRCTblClmBindingData();
		tblSearchResultsClmBd[tblSearchResultsCounter].setName("tblColStatus");
		tblSearchResultsClmBd[tblSearchResultsCounter]
				.setAttributeBinding("Status/@Description");

		// The status column is the only one that sets database localisation on its value.
		tblSearchResultsClmBd[tblSearchResultsCounter].setDbLocaliseReqd(true);
		tblSearchResultsClmBd[tblSearchResultsCounter].setSortReqd(true);
		tblSearchResultsClmBd[tblSearchResultsCounter].setFilterReqd(true);
		tblSearchResultsClmBd[tblSearchResultsCounter].setDataType("Status");
		tblSearchResultsClmBd[tblSearchResultsCounter]
				.setColumnBinding("Status");
		tblSearchResultsCounter++;
		tblSearchResultsbd.setTblClmBindings(tblSearchResultsClmBd);
		// The cell-type array is passed with all five entries still null.
		tblSearchResultsbd.setCellTypes(tblSearchResultsEditors);
		// The table-level sort and filter flags match the columns: each of the five columns sets
		// both.
		tblSearchResultsbd.setSortRequired(true);
		tblSearchResultsbd.setFilterReqd(true);
		tblSearchResultsbd.setDefaultSort(true);
		tblSearchResultsbd.setCopySourceModelAttributes(true);

		// Binding data is stored under an exact key string. Table and button bindings use
		// "YRCTableBindingDefination" and "YRCButtonBindingDefination", while label bindings use
		// "YRCLabelBindingDefinition", so any getData lookup must use the same spelling.
		tblSearchResults.setData("YRCTableBindingDefination",
				tblSearchResultsbd);
		// Each binding is passed to the helper right after it is attached, so anything the helper
		// adds ends up on the object already stored on the widget.
		helper.setAdditionalTableBindingAttributes(tblSearchResultsbd,
				"tblSearchResults");

		YRCLabelBindingData lblTitleSearchResultsbd = new YRCLabelBindingData();
		lblTitleSearchResultsbd.setName("lblTitleSearchResults");
		lblTitleSearchResults.setData("YRCLabelBindingDefinition",
				lblTitleSearchResultsbd);
		helper.setAdditionalLabelBindingAttributes(lblTitleSearchResultsbd,
				"lblTitleSearchResults");

		YRCButtonBindingData btnNextbd = new YRCButtonBindingData();
		btnNextbd.setName("btnNext");
		// Enables the action handler with a fully qualified action id. This binding is the only
		// route by which Next does anything, since createCmpstButtons adds no listener.
		btnNextbd.setActionHandlerEnabled(true);
		btnNextbd
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerPick.actions.YCDCustomerPickNextAction");
		btnNext.setData("YRCButtonBindingDefination", btnNextbd);
		helper.setAdditionalButtonBindingAttributes(btnNextbd, "btnNext");

		YRCButtonBindingData bttnClosebd = new YRCButtonBindingData();
		bttnClosebd.setName("bttnClose");

		bttnClosebd.setActionHandlerEnabled(true);
		bttnClosebd
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerPick.actions.YCDCustomerPickCloseAction");
		bttnClose.setData("YRCButtonBindingDefination", bttnClosebd);
		helper.setAdditionalButtonBindingAttributes(bttnClosebd, "bttnClose");

		YRCLabelBindingData lblErrorMessagebd = new YRCLabelBindingData();
		lblErrorMessagebd.setName("lblErrorMessage");
		lblErrorMessage.setData("YRCLabelBindingDefinition", lblErrorMessagebd);
		helper.setAdditionalLabelBindingAttributes(lblErrorMessagebd,
				"lblErrorMessage");

	}

	/**
	 * Does nothing when the behavior has no control under ctrlName. It needs myBehavior to be set,
	 * which happens only at the end of the constructor.
	 */
	void enableField(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setEnabled(enable);
		}
	}

	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (ctrl != null) {
			// The condition reduces to exclude || !isExtendedControlHidden(ctrlName). Excluding
			// always proceeds, but re-including is skipped for a control the behavior reports as
			// hidden, so that control stays out.
			if (exclude
					|| (!exclude && !myBehavior.isExtendedControlHidden(ctrlName))) {
				Object obj = ctrl.getLayoutData();
				// A control with no layout data gets a fresh GridData, so the exclude flag below
				// has somewhere to go.
				if (obj == null) {
					obj = new GridData();
					ctrl.setLayoutData(obj);
				}
				ctrl.setVisible(!exclude);
				// Only GridData and RowData carry an exclude flag; for any other layout data just
				// the visibility changes. SWT applies the new flag on the parent's next layout,
				// which this method does not start.
				if (obj instanceof GridData) {
					GridData gd = (GridData) obj;
					gd.exclude = exclude;

				} else if (obj instanceof RowData) {
					RowData rd = (RowData) obj;
					rd.exclude = exclude;
				}
			}
		}
	}

	void showField(String ctrlName, boolean toShow) {
		// Same rule as excludeField: hiding always applies, showing only when the control is not
		// reported hidden. The layout data is left alone, so a hidden control keeps its space.
		if (!toShow
				|| (toShow && !myBehavior.isExtendedControlHidden(ctrlName))) {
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
				// Looks up a public setEditable(boolean) by reflection, so any control type with
				// that method works. A Label has none, so NoSuchMethodException is caught and
				// false is returned.
				Method m = ctrl.getClass().getMethod("setEditable",
						new Class[] { Boolean.TYPE });
				if (null == m) {
					return false;
				}
				Object[] prmObj = { new Boolean(enable) };
				// An exception thrown inside setEditable arrives wrapped in
				// InvocationTargetException and is also turned into false.
				m.invoke(ctrl, prmObj);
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
		// Also false when the behavior finds no control with that name.
		return false;
	}

	boolean setText(String ctrlName, String text) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				// The same reflective pattern with setText(String); SWT's Label, Button and Text
				// all have this method, while Table does not.
				Method m = ctrl.getClass().getMethod("setText",
						new Class[] { String.class });
				if (null == m) {
					return false;
				}
				// text must be non-null: new String(text) runs before the reflective call, and the
				// NullPointerException it would throw is not one of the caught types.
				Object[] prmObj = { new String(text) };
				m.invoke(ctrl, prmObj);
				return true;
			} catch (SecurityException e1) {
				return false;
			} catch (IllegalArgumentException e1) {
				return false;
			} catch (NoSuchMethodException e1) {
				return false;
			} catch (IllegalAccessException e1) {
				return false;
			} catch (InvocationTargetException e1) {
				return false;
			}
		}
		return false;
	}

	/**
	 * This method returns the fully qualified name of the form.
	 * <p>
	 * 
	 * @return String value representing the name of the form.
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * This method returns the HelpID associated with the application screen
	 * <p>
	 * 
	 * @return always null, no help ID is associated with this form
	 */
	public String getHelpId() {
		return null;
	}

	/**
	 * This method returns the IYRCPanelHolder for the root panel of the form.
	 * <p>
	 * 
	 * @return always null, the form has no panel holder
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * Returns the root composite of the form.
	 * <p>
	 * 
	 * @return this composite.
	 */
	public Composite getRootPanel() {
		return this;
	}

	/**
	 * This method is used to set the focus on the form; the helper decides
	 * which control receives it.
	 * <p>
	 * 
	 * @return boolean flag representing the focus setting status. True
	 *         indicates success and false indicates failure for the focus set
	 *         operation.
	 */
	@Override
	public boolean setFocus() {
		// Overrides Control.setFocus. The return value is the helper's result; this method focuses
		// no control itself.
		return helper.setFocus();
	}

	/**
	 * Null for code that runs before the constructor has finished.
	 */
	public YCDCustomerPickSearchScreenBehavior getBehavior() {
		return myBehavior;
	}

	public YCDCustomerPickSearchScreenHelper getHelper() {
		return helper;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	/**
	 * Delegates to the behavior and returns its result, so like search and hide it needs a
	 * completed constructor.
	 */
	public boolean resetSearchCriteria() {
		return myBehavior.resetSearchCriteria();
	}

	public boolean search() {
		return myBehavior.search();
	}

	public boolean hide() {
		return myBehavior.hide();
	}

	public YRCPaginationData getPaginationData() {
		// Returns the helper's result for the constant 3 and the results table.
		return helper.getPaginationData(3, tblSearchResults);
	}

}
