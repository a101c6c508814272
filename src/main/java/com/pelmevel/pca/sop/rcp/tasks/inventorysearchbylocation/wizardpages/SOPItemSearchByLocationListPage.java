/*
 * Builds an SWT page for searching inventory by item ID and location, with a query-type combo for
 * each, and lists the matches one row per location in a table. The constructor first builds every
 * widget, then attaches YRC binding data to each, and only then creates the behavior object, which
 * the listeners later call for search, pagination, reset and rebinding. In lookup mode the page
 * adds a Proceed button and drops the row context menu. Opening a row either shows a details page,
 * when the current desktop part is the search editor, or stores the row in the wizard and closes
 * the shell. The selected row element and the showCriteria flag are shared by the listeners, the
 * hide/show methods and the public getters.
 */
package com.pelmevel.pca.sop.rcp.tasks.inventorysearchbylocation.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.inventorysearchbylocation.actions.SOPInventorySearchCloseAction;
import com.pelmevel.pca.sop.rcp.tasks.inventorysearchbylocation.actions.SOPInventorySearchNextAction;
import com.pelmevel.pca.sop.rcp.tasks.inventorysearchbylocation.actions.SOPInventorySearchResetAction;
import com.pelmevel.pca.sop.rcp.tasks.inventorysearchbylocation.actions.SOPInventorySearchSearchAction;
import com.pelmevel.pca.sop.rcp.tasks.inventorysearchbylocation.actions.SOPInventoryShowDetailAction;
import com.pelmevel.pca.sop.rcp.tasks.inventorysearchbylocation.editors.SOPInventorySearchByLocationEditor;
import com.pelmevel.pca.sop.rcp.tasks.inventorysearchbylocation.wizards.SOPInventorySearchByLocationWizard;
import com.pelmevel.pca.sop.rcp.ui.screens.SOPLocationLookup;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Root composite of the page; every child panel hangs under pnlRoot, which getRootPanel hands out.
 */
public class SOPItemSearchByLocationListPage extends Composite implements
		IYRCComposite {
	/*
	 * Form ID
	 */
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.inventorysearchbylocation.wizardpages.SOPItemSearchByLocationListPage";

	/**
	 * Assigned last in the constructor, so it is still null while widgets are built; listeners
	 * only dereference it when an event fires after construction.
	 */
	private SOPItemSearchByLocationListPageBehavior myBehavior;

	/*
	 * Wizard Behavior, set by the wizard for this page.
	 */
	private YRCWizardBehavior wizBehavior = null;

	private Composite pnlRoot = null;

	/**
	 * Public so other classes can reach the eight-column criteria grid; it is created inside
	 * pnlUpperPanelHolder and is hidden with it.
	 */
	public Composite pnlSearchFields = null;

	private Composite pnlButtons = null;

	private Button btnSearch = null;

	private Composite pnlSearchResults = null;

	private Composite pnlTableHolder = null;

	private Table tblItemSearchResults = null;

	/**
	 * Last row element chosen by click, Enter, menu, double-click or layoutChange; showDetailsPage
	 * replaces it with the row's InventoryItem/Item child element.
	 */
	private Element elemSelectedItem = null;

	private Label lblItemId_Description = null;

	protected Text txtItemID = null;

	private Composite pnlUpperPanelHolder = null;

	private Button btnProceed = null;

	private Button btnShowHideCrit = null;

	/**
	 * True while the criteria panel is shown; it starts true, so the first press of
	 * btnShowHideCrit hides the criteria.
	 */
	private boolean showCriteria = true;

	/**
	 * Chosen once in the constructor; btnProceed exists only when this is true, so each use of
	 * btnProceed sits behind an isLookUp check.
	 */
	public boolean isLookUp = false;

	private Composite pnlLeft = null;

	private Composite pnlPagination = null;

	private Button btnMoreResults = null;

	private Button btnReset = null;

	private Composite pnlRight = null;

	public Combo cmbItemIDQryType = null;

	private Label lblLocation = null;

	private Text txtLocation = null;

	private Button btnLocLookupIcon = null;

	private Combo cmbQueryTypeLocation = null;

	/**
	 * Constructor.
	 * 
	 * @param parent
	 *            Control
	 */
	public SOPItemSearchByLocationListPage(Composite parent, int style,
			boolean isLookup) {
		// isLookUp must be assigned before initialize, because createTblSearchResults and
		// createPnlRight read it to decide on the context menu and the Proceed button.
		super(parent, style);

		// Check if user want to search Item(s) for review or select Item(s).
		isLookUp = isLookup;

		// Widgets must exist before bindings are set, because the binding methods call setData on
		// them and size the column-binding array from the table's column count.
		initialize();
		// Bindings are attached before the behavior is created, so every control already carries
		// its binding data when the behavior object is constructed.
		setBindingForComponents();

		// Initialize Behavior
		myBehavior = new SOPItemSearchByLocationListPageBehavior(this, FORM_ID,
				isLookup);
	}

	/**
	 * Returns the form id of this page.
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * Get Root Panel for entire page.
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * Initialize composite.
	 * 
	 * @return void
	 */
	private void initialize() {

		// The panels are built first and the page's own FillLayout is set afterwards; the single
		// child pnlRoot then fills the whole composite.
		createRootPanel();

		this.setLayout(new FillLayout());
		// Gives an initial 800 by 600 size before any parent layout resizes the page.
		this.setSize(new org.eclipse.swt.graphics.Point(800, 600));
	}

	/**
	 * This method initializes pnlRoot
	 * 
	 * @return void
	 */
	private void createRootPanel() {

		// pnlRoot must be assigned here, before createPnlUpperPanelHolder, because that method
		// parents its panel on getRootPanel().
		pnlRoot = new Composite(this, SWT.NONE);

		// Children are stacked top to bottom in creation order in pnlRoot's one-column grid:
		// criteria holder, then button bar, then results.
		createPnlUpperPanelHolder();

		SOPUIUtil.fillPanel(pnlRoot);

		createButtonComposite();

		createPnlSearchResults();

		// A GridLayout left at its default of one column, with 2-pixel margins, so each panel
		// takes a full row.
		GridLayout gdl = new GridLayout();
		gdl.marginHeight = 2;
		gdl.marginWidth = 2;
		pnlRoot.setLayout(gdl);
		pnlRoot.setData("name", "pnlRoot");
	}

	/**
	 * This method initializes pnlSearchResults
	 * 
	 * @return void
	 */
	private void createPnlSearchResults() {

		GridData pnlSearchResultsGD = new GridData();
		GridLayout pnlSearchResultsGL = new GridLayout();

		// The panel header is added before the table holder, so it sits above the table in this
		// one-column layout.
		pnlSearchResults = new Composite(pnlRoot, SWT.NONE);
		SOPUIUtil.addPanelHeader(pnlSearchResults, "ItLkup_Item_List",
				"lblItemListHdr", "", 2);

		pnlSearchResults.setLayout(pnlSearchResultsGL);
		pnlSearchResults.setData("name", "pnlSearchResults");
		// The GridData objects are mutated after being passed to setLayoutData and setLayout; SWT
		// keeps the references, so the later field changes still apply at the next layout.
		createPnlTableHolder();

		pnlSearchResults.setLayoutData(pnlSearchResultsGD);
		pnlSearchResultsGL.numColumns = 1;
		pnlSearchResultsGL.horizontalSpacing = 5;
		pnlSearchResultsGL.verticalSpacing = 5;
		pnlSearchResultsGL.marginWidth = 1;
		pnlSearchResultsGL.marginHeight = 1;
		pnlSearchResultsGD.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		pnlSearchResultsGD.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		pnlSearchResultsGD.grabExcessHorizontalSpace = true;
		pnlSearchResultsGD.grabExcessVerticalSpace = true;
	}

	private void createPnlTableHolder() {
		GridLayout gridLayout8 = new GridLayout();
		GridData pnlTableHolderGD = new GridData();

		pnlTableHolder = new Composite(pnlSearchResults, SWT.NONE);
		// Pagination is created before the table, so in the table holder's one-column grid the
		// More button appears above the results, right-aligned by GridData.END.
		createPnlPagination();
		createTblSearchResults();

		pnlTableHolder.setLayoutData(pnlTableHolderGD);
		pnlTableHolder.setLayout(gridLayout8);
		pnlTableHolder.setData("name", "pnlTableHolder");
		pnlTableHolderGD.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		pnlTableHolderGD.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		pnlTableHolderGD.grabExcessHorizontalSpace = true;
		pnlTableHolderGD.grabExcessVerticalSpace = true;
		pnlTableHolderGD.horizontalSpan = 1;
		gridLayout8.horizontalSpacing = 0;
		gridLayout8.verticalSpacing = 0;
		gridLayout8.marginWidth = 0;
		gridLayout8.marginHeight = 0;
	}

	private void createPnlPagination() {
		GridData gridData15 = new GridData();
		gridData15.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
		gridData15.grabExcessHorizontalSpace = true;
		gridData15.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;

		pnlPagination = new Composite(pnlTableHolder, SWT.NONE);
		pnlPagination.setLayout(new RowLayout());
		pnlPagination.setLayoutData(gridData15);
		pnlPagination.setData("name", "pnlPagination");

		// Clicking asks the behavior for the next page of results; the button stays disabled until
		// enableNextButton is called.
		btnMoreResults = new Button(pnlPagination, SWT.NONE);
		btnMoreResults.setToolTipText("Page_Down");
		btnMoreResults.setData("name", "btnMoreResults");
		btnMoreResults.setText("SOP_IA_Btn_More");
		// Starts disabled; reset and disableNextButton put it back to this state.
		btnMoreResults.setEnabled(false);
		btnMoreResults.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Fetch the next page of results.
				myBehavior.doPagination();
			}
		});

	}

	/**
	 * This method initializes tblItemSearchResults
	 * 
	 * @return void
	 */
	private void createTblSearchResults() {

		GridData tblSearchResultsGD = new GridData();

		// SWT.SINGLE allows at most one selected row, so getSelectionIndex alone identifies the
		// chosen row everywhere below.
		tblItemSearchResults = new Table(pnlTableHolder, SWT.SINGLE
				| SWT.V_SCROLL | SWT.H_SCROLL | SWT.FULL_SELECTION);

		// Creating table headers for items table.
		TableColumn clmItemID = new TableColumn(tblItemSearchResults, SWT.NONE);
		// Header text is left empty here; the column bindings set in setBindingForSearchResults
		// carry the ItLkup_ keys for the five columns.
		clmItemID.setText("");
		clmItemID.setResizable(true);
		clmItemID.setWidth(150);

		TableColumn clmDescription = new TableColumn(tblItemSearchResults,
				SWT.NONE);
		clmDescription.setText("");
		clmDescription.setResizable(true);
		clmDescription.setWidth(300);
		
		TableColumn clmLocation = new TableColumn(tblItemSearchResults,
				SWT.LEFT);
		clmLocation.setText("");
		clmLocation.setResizable(true);
		clmLocation.setWidth(80);

		// The quantity column is right-aligned, and unlike the others its text is never set here.
		TableColumn clmQuantity = new TableColumn(tblItemSearchResults,
				SWT.RIGHT);
		clmQuantity.setWidth(100);
		clmQuantity.setResizable(true);

		TableColumn clmUOM = new TableColumn(tblItemSearchResults, SWT.LEFT);
		clmUOM.setText("");
		clmUOM.setResizable(true);
		clmUOM.setWidth(80);

		tblSearchResultsGD.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		tblSearchResultsGD.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		tblSearchResultsGD.grabExcessHorizontalSpace = true;
		tblSearchResultsGD.grabExcessVerticalSpace = true;
		tblSearchResultsGD.horizontalSpan = 2;

		tblItemSearchResults.setLayoutData(tblSearchResultsGD);
		tblItemSearchResults.setHeaderVisible(true);
		tblItemSearchResults.setLinesVisible(true);

		// The Show Detail context menu is only added outside lookup mode.
		if (isLookUp == false) {
			Menu tableMenu = new Menu(tblItemSearchResults);
			MenuItem item = new MenuItem(tableMenu, SWT.NONE);
			item.setText(YRCPlatformUI.getString("show_detail"));
			item.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// A selection index of -1 means no row is selected, and the menu item then
					// does nothing.
					if (tblItemSearchResults.getSelectionIndex() > -1) {
						TableItem tblItem = tblItemSearchResults
								.getItem(tblItemSearchResults
										.getSelectionIndex());
						
						
						// In the search editor the row opens the details page; in any other part
						// the row is handed to the wizard and the dialog shell is closed.
						if (YRCDesktopUI.getCurrentPart() instanceof SOPInventorySearchByLocationEditor) {
							// Load the values in the selected Row to the page
							// level variables

							setSelectedItem((Element) tblItem.getData(), false);
							// showDetailsPage overwrites the row element just stored with the
							// row's InventoryItem/Item child before it fires the detail action.
							showDetailsPage();
						} else {
							// Load the values in the selected Row to the page
							// level variables
							setSelectedItem((Element) tblItem.getData(), true);
							// Closing the shell ends the lookup dialog; the chosen row was already
							// written into the wizard by setSelectedItem with saveInWizard true.
							getShell().close();
						}
					}
				}
			});
			tblItemSearchResults.setMenu(tableMenu);
		}

		// widgetDefaultSelected fires on double-click or Enter on a row and follows the same
		// editor-versus-wizard branch as the context menu.
		tblItemSearchResults.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {

				if (tblItemSearchResults.getSelectionIndex() > -1) {
					TableItem tblItem = tblItemSearchResults
							.getItem(tblItemSearchResults.getSelectionIndex());

					if (YRCDesktopUI.getCurrentPart() instanceof SOPInventorySearchByLocationEditor) {
						// Load the values in the selected Row to the page
						// level variables

						setSelectedItem((Element) tblItem.getData(), false);
						showDetailsPage();
					} else {
						// Load the values in the selected Row to the page
						// level variables
						setSelectedItem((Element) tblItem.getData(), true);
						getShell().close();
					}

				}

			}

			// Plain selection changes are handled by the separate SelectionAdapter added below.
			public void widgetSelected(SelectionEvent e) {
			}
		});

		// Enter in the table fires the wizard's next action; the second key listener below also
		// reacts to Enter by recording the selected row.
		tblItemSearchResults.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.character == SWT.CR) {

					YRCPlatformUI
							.fireAction(SOPInventorySearchNextAction.ACTION_ID);
				}

			}
		});

		// Records the selected row on the page only (saveInWizard false), so the wizard's stored
		// item is not touched by Enter.
		tblItemSearchResults.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.character == SWT.CR
						&& tblItemSearchResults.getSelectionIndex() > -1) {
					TableItem tblItem = tblItemSearchResults
							.getItem(tblItemSearchResults.getSelectionIndex());
					// Load the values in the selected Row to the page level
					// variables
					setSelectedItem((Element) tblItem.getData(), false);
				}

			}
		});
		
		// Each single-click selection stores the clicked row element on the page without touching
		// the wizard.
		tblItemSearchResults.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				TableItem tblItem = tblItemSearchResults
				.getItem(tblItemSearchResults.getSelectionIndex());
				
				// Load the values in the selected Row to the page level
				// variables
				setSelectedItem((Element) tblItem.getData(), false);
			}
		});
	}

	/**
	 * Method to set the selected Item
	 * 
	 * @param saveInWizard
	 */
	private void setSelectedItem(Element elem, boolean saveInWizard) {
		// Stores the element on the page and, when saveInWizard is true, also in the wizard that
		// is the current desktop page; a null element clears both.
		SOPInventorySearchByLocationWizard myWizard = null;

		elemSelectedItem = elem;

		// The cast assumes the current page is a SOPInventorySearchByLocationWizard; any other
		// type makes it throw ClassCastException.
		if (saveInWizard == true) {
			myWizard = (SOPInventorySearchByLocationWizard) YRCDesktopUI
					.getCurrentPage();
			myWizard.setElemSelectedItem(elem);
		}
	}

	/**
	 * This method initializes pnlSearchFields
	 * 
	 * @return void
	 */
	private void createSearchFieldsGroup() {
		org.eclipse.swt.layout.GridData gridData21 = new GridData();
		gridData21.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
		gridData21.grabExcessHorizontalSpace = true;
		gridData21.widthHint = SWT.DEFAULT;
		gridData21.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gridData16 = new GridData();
		org.eclipse.swt.layout.GridData gridData12 = new org.eclipse.swt.layout.GridData();
		gridData16.horizontalSpan = 7;
		gridData16.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData16.grabExcessHorizontalSpace = true;
		gridData12.widthHint = 115;
		gridData12.horizontalIndent = 5;
		org.eclipse.swt.layout.GridData gridData10 = new GridData();
		gridData10.horizontalIndent = 5;
		org.eclipse.swt.layout.GridData gridData6 = new GridData();
		gridData6.horizontalIndent = 5;
		org.eclipse.swt.layout.GridData gridData7 = new GridData();
		gridData7.horizontalIndent = 0;
		gridData7.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		gridData7.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridLayout srchGroupLayout = new GridLayout();
		GridData gdSrchGroup = new GridData();
		// The criteria grid is parented on pnlUpperPanelHolder, so hiding that holder also hides
		// every search field.
		pnlSearchFields = new Composite(pnlUpperPanelHolder, SWT.NONE);

		gdSrchGroup.grabExcessHorizontalSpace = true;
		gdSrchGroup.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		gdSrchGroup.grabExcessVerticalSpace = false;
		gdSrchGroup.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		pnlSearchFields.setLayoutData(gdSrchGroup);
		pnlSearchFields.setLayout(srchGroupLayout);
		// Eight columns hold exactly the eight children created below in one row: item label, item
		// combo, item text, spacer, location label, location combo, location text, lookup button.
		srchGroupLayout.numColumns = 8;
		srchGroupLayout.marginHeight = 5;
		srchGroupLayout.marginWidth = 5;
		pnlSearchFields.setData("name", "pnlSearchFields");

		// The item label takes the first grid cell; the combo must be created next to take the
		// second.
		lblItemId_Description = new Label(pnlSearchFields, SWT.NONE);
		lblItemId_Description.setText("ItemId");
		lblItemId_Description.setLayoutData(gridData7);

		// Create Item ID Query Type Combo.
		createCmdItemIDQryType();

		// Created after the combo so it lands in the third cell, with a 140-pixel width hint.
		txtItemID = new Text(pnlSearchFields, SWT.BORDER);
		GridData gdDescription = new GridData();
		gdDescription.grabExcessHorizontalSpace = false;
		gdDescription.widthHint = 140;
		gdDescription.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		gdDescription.horizontalIndent = 5;
		gdDescription.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		txtItemID.setLayoutData(gdDescription);
		// An empty label fills the fourth cell and separates the item fields from the location
		// fields.
		new Label(pnlSearchFields, SWT.NONE);

		lblLocation = new Label(pnlSearchFields, SWT.NONE);
		lblLocation.setData("name", "lblLocation");
		lblLocation.setText("Location");
		lblLocation.setLayoutData(gridData21);

		GridData gridData101 = new GridData();
		gridData101.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData101.widthHint = 80;
		gridData101.grabExcessHorizontalSpace = false;
		gridData101.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		// Read-only, so the user can only pick a query type from the bound list, not type one.
		cmbQueryTypeLocation = new Combo(pnlSearchFields, SWT.READ_ONLY);
		cmbQueryTypeLocation.setData("name", "cmbQueryTypeLocation");
		cmbQueryTypeLocation.setLayoutData(gridData101);

		GridData gridData2 = new GridData();
		gridData2.horizontalSpan = 1;
		gridData2.horizontalAlignment = org.eclipse.swt.layout.GridData.BEGINNING;

		gridData2.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		gridData2.widthHint = 140;
		gridData2.horizontalIndent = 5;
		gridData2.grabExcessHorizontalSpace = false;
		txtLocation = new Text(pnlSearchFields, SWT.BORDER);
		txtLocation.setLayoutData(gridData2);

		GridData gd3 = new GridData();
		gd3.horizontalSpan = 1;
		gd3.heightHint = 20;
		gd3.widthHint = 20;
		// A 20 by 20 button showing the lookup icon in the eighth cell.
		btnLocLookupIcon = new Button(pnlSearchFields, SWT.NONE);
		btnLocLookupIcon.setLayoutData(gd3);
		btnLocLookupIcon.setData("name", "lblLocLookupIcon");
		// Loads /icons/lookup.gif from the classpath on the current display.
		btnLocLookupIcon.setImage(new Image(Display.getCurrent(), this
				.getClass().getResourceAsStream("/icons/lookup.gif")));
		
		// With the ONE_LOC layout the location is fixed: the field is filled from the store's
		// location list, disabled, and the lookup button hidden.
		if(SOPApplicationContext.getInstance().getStoreLayoutType().equals("ONE_LOC")){
			Element elemLocationList = SOPApplicationContext.getInstance().getListOfLocationsInStore();
			NodeList nlLocation = elemLocationList.getElementsByTagName("Location");
			// Takes the LocationId of the first Location element in the store's location list.
			String locationstr = ((Element)nlLocation.item(0)).getAttribute("LocationId");
			txtLocation.setText(locationstr);
			txtLocation.setEnabled(false);
			btnLocLookupIcon.setVisible(false);	
		}

		// The lookup handler is attached only when the layout type is neither NO_LOC nor ONE_LOC;
		// under NO_LOC the button stays visible without a handler.
		if(!(SOPApplicationContext.getInstance().getStoreLayoutType().equals("NO_LOC") 
				|| (SOPApplicationContext.getInstance().getStoreLayoutType().equals("ONE_LOC")))){
			btnLocLookupIcon.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// The lookup composite is placed in a 750 by 500 dialog whose title key is
					// LOCATIONLKPTITLE.
					SOPLocationLookup locationLookup = new SOPLocationLookup(
							pnlRoot, SWT.NONE);
					YRCDialog dialog = new YRCDialog(locationLookup, 750, 500,
							"LOCATIONLKPTITLE", "");

					// The field is updated only when the lookup returns a location after the
					// dialog closes.
					dialog.open();

					Element eleSelectedLocation = locationLookup
							.getElemSelectedLocation();
					if (eleSelectedLocation != null) {
						txtLocation.setText(YRCXmlUtils.getAttribute(
								eleSelectedLocation, "LocationId"));
					}

				}

			});
		}
	}

	/**
	 * This method initializes pnlButtons
	 * 
	 * @return void
	 */
	private void createButtonComposite() {
		GridData gridData31 = new GridData();
		gridData31.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
		gridData31.grabExcessHorizontalSpace = true;
		gridData31.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridLayout btnGL = new GridLayout();

		btnGL.numColumns = 2;
		btnGL.makeColumnsEqualWidth = true;
		btnGL.verticalSpacing = 0;
		btnGL.horizontalSpacing = 0;
		btnGL.marginHeight = 0;
		btnGL.marginWidth = 0;

		GridData btnPanelLayoutData = new GridData();
		btnPanelLayoutData.grabExcessHorizontalSpace = false;
		btnPanelLayoutData.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		btnPanelLayoutData
				.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;

		// Two equal-width columns: pnlLeft holds the hide/show toggle and pnlRight holds Search,
		// Reset and, in lookup mode, Proceed.
		pnlButtons = new Composite(pnlRoot, SWT.NONE);
		pnlButtons.setLayoutData(btnPanelLayoutData);
		pnlButtons.setLayout(btnGL);
		pnlButtons.setData("yrc:customType", "TaskComposite");
		pnlButtons.setData("name", "pnlButtons");

		// Left must be created before right so it takes the first column of the two-column grid.
		createLeftPanel();
		createPnlRight();
	}

	/**
	 * Action handler to close the dialog/wizard.
	 */
	public void doSelectAndCloseAction() {
		// With a row selected, it is stored in the wizard and the shell closes; without one, null
		// is stored and the shell stays open.
		if (tblItemSearchResults.getSelectionIndex() > -1) {
			TableItem tblItem = tblItemSearchResults
					.getItem(tblItemSearchResults.getSelectionIndex());

			// Load the values in the selected Row to the page level
			// variables
			setSelectedItem((Element) tblItem.getData(), true);
			getShell().close();
		} else {
			// Clears the wizard's selection so that a stale item is not carried forward.
			setSelectedItem(null, true);
		}
	}

	/**
	 * Action handler to show the details page.
	 * 
	 * @return void
	 */
	public void showDetailsPage() {

		// The row data is a LocationInventory element (the table's source binding), so the item is
		// reached through InventoryItem/Item; with no selection, nothing is stored or fired.
		if (tblItemSearchResults.getSelectionIndex() > -1) {
			TableItem tblItem = tblItemSearchResults
					.getItem(tblItemSearchResults.getSelectionIndex());

			// Create the Item(s) Element & Set it.
			Element item = YRCXmlUtils.getChildElement((Element) tblItem
					.getData(), "InventoryItem");
			// Only the Item element, not the whole location row, becomes the page selection that
			// the detail action sees.
			item = YRCXmlUtils.getChildElement(item, "Item");
			setSelectedItem(item, false);

			// Fire Show Details Action.
			YRCPlatformUI.fireAction(SOPInventoryShowDetailAction.ACTION_ID);
		}
	}

	/**
	 * Action handler to show the details page when there is 1 search result.
	 * 
	 * @return void
	 */
	public void showSingleRecord(Element ele) {
		// Create the Item(s) Element & Set it.
		Element item = YRCXmlUtils.getChildElement(YRCXmlUtils
				.getChildElement(ele, "InventoryItem"), "Item");

		// settingModel
		myBehavior.setModelAndShowNextPage(item);
	}

	/**
	 * Action handler to fire the search action.
	 */
	public void doSearchAction() {
		// Fire Search Action.
		myBehavior.search();
		// Include the proceed button in the layout.
		if (isLookUp) {
			((GridData) btnProceed.getLayoutData()).exclude = false;
		}

	}

	/**
	 * This method is invoked whenever the user press the hide search criteria
	 * button
	 * 
	 * @return void
	 */
	private void showHideSearchCriteria() {
		// Flips between the two states; when criteria are shown (the starting state) it hides
		// them.
		if (showCriteria == false)
			showSearchCriteria();
		else
			hideSearchCriteria();
	}

	/**
	 * This method hides the search criteria in the list page.
	 * 
	 * @return void
	 */
	void hideSearchCriteria() {
		// Callable from layoutChange and from the toggle; setting the flag is idempotent, so
		// repeated calls are harmless.
		if (showCriteria == true) {
			showCriteria = false;
		}
		// Making Show Search Criteria button Visible.
		btnShowHideCrit.setVisible(true);
		// The toggle now reads Show Criteria, so the next press runs showSearchCriteria.
		btnShowHideCrit.setText("ItLkup_Show_Criteria");

		// In case of Look UP.
		// Making btnProceed button Visible.
		if (isLookUp)
			btnProceed.setVisible(true);

		// Excluding Search removes its cell from pnlRight's grid; Reset is only hidden, so its
		// cell keeps taking space.
		GridData btnGridData = (GridData) btnSearch.getLayoutData();
		btnGridData.exclude = true;
		// Made invisible Search and Reset Buttons.
		btnSearch.setVisible(false);
		btnReset.setVisible(false);

		// Hide Panel
		GridData pnlUpperPanelHolderGridData1 = (GridData) pnlUpperPanelHolder
				.getLayoutData();
		// A height hint of 0 collapses the criteria panel. showSearchCriteria puts back
		// SWT.DEFAULT, so the panel returns to its natural height.
		pnlUpperPanelHolderGridData1.heightHint = 0;
		pnlUpperPanelHolderGridData1.grabExcessVerticalSpace = false;
		pnlUpperPanelHolder.setLayoutData(pnlUpperPanelHolderGridData1);
		// Hiding the holder also hides pnlSearchFields and every field in it.
		pnlUpperPanelHolder.setVisible(false);

		// Add And Bind Controls.
		myBehavior.addAndBindNewControl(pnlUpperPanelHolder);
		myBehavior.addAndBindNewControl(pnlLeft);
		// layout(true, true) recomputes every descendant, which is needed for the changed height
		// hint and exclude flag to take effect.
		getRootPanel().layout(true, true);

	}

	/**
	 * This method shows the search criteria in the list page.
	 * 
	 * @return void
	 */
	private void showSearchCriteria() {
		// Mirror of hideSearchCriteria: it restores the flag, the natural panel height, the toggle
		// text and the Search and Reset buttons.
		if (showCriteria == false)
			showCriteria = true;

		// Show Panel
		GridData groupGridData1 = (GridData) pnlUpperPanelHolder
				.getLayoutData();
		// SWT.DEFAULT lets the panel return to its preferred height after the 0 set when hiding.
		groupGridData1.heightHint = SWT.DEFAULT;
		groupGridData1.grabExcessVerticalSpace = false;
		pnlUpperPanelHolder.setLayoutData(groupGridData1);
		pnlUpperPanelHolder.setVisible(true);

		// Switch the toggle button to Hide Search Criteria.
		btnShowHideCrit.setText("ItLkup_Hide_Criteria");

		// Making Search and Reset Buttons Visible.
		btnSearch.setVisible(true);
		btnReset.setVisible(true);

		// Search rejoins the grid; Proceed is untouched, so in lookup mode it stays as the last
		// search or hide left it.
		GridData btnSearchGridData = (GridData) btnSearch.getLayoutData();
		btnSearchGridData.exclude = false;
		// Add and Bind the controls.
		myBehavior.addAndBindNewControl(pnlUpperPanelHolder);
		myBehavior.addAndBindNewControl(pnlLeft);
		// Focus goes to the item query-type combo, the first input after the item label.
		cmbItemIDQryType.setFocus();
		getRootPanel().layout(true, true);

	}

	/**
	 * This method will set the xpath bindings for the controls
	 * 
	 * @return void
	 */
	private void setBindingForComponents() {
		// The table binding must be set after createTblSearchResults, because it sizes its column
		// array from the table's column count.
		setBindingForSearchCriteria();
		setBindingForSearchResults();
		setBindingForButtons();
	}

	/**
	 * Method for setting binding for Buttons
	 * 
	 * @return void
	 */
	private void setBindingForButtons() {

		// Each button gets its own YRCButtonBindingData that maps it by name to an action ID.
		YRCButtonBindingData bindingData = new YRCButtonBindingData();

		bindingData = new YRCButtonBindingData();
		bindingData.setActionId(SOPInventorySearchSearchAction.ACTION_ID);
		bindingData.setName("btnSearch");
		btnSearch.setData("YRCButtonBindingDefination", bindingData);

		bindingData = new YRCButtonBindingData();
		bindingData.setActionId(SOPInventorySearchResetAction.ACTION_ID);
		bindingData.setName("btnReset");
		btnReset.setData("YRCButtonBindingDefination", bindingData);

		// btnProceed exists only in lookup mode, so its binding is added only then.
		if (isLookUp) {

			bindingData = new YRCButtonBindingData();
			bindingData.setActionId(SOPInventorySearchCloseAction.ACTION_ID);
			bindingData.setName("btnProceed");
			btnProceed.setData("YRCButtonBindingDefination", bindingData);

		}
	}

	/**
	 * This method sets binding for Search Criteria
	 * 
	 * @return void
	 */
	private void setBindingForSearchCriteria() {
		// Names the item label so the framework can find it; the location label is named where it
		// is created.
		lblItemId_Description.setData("name", "lblItemIDDescription");

		// The item ID typed by the user goes into the ItemSearchInput model at
		// NodeInventory/Inventory/InventoryItem/@ItemID.
		YRCTextBindingData bdItemID = new YRCTextBindingData();
		bdItemID.setName("txtItemID");
		bdItemID
				.setTargetBinding("ItemSearchInput:NodeInventory/Inventory/InventoryItem/@ItemID");
		txtItemID.setData("YRCTextBindingDefination", bdItemID);

		YRCTextBindingData bdLocation = new YRCTextBindingData();
		bdLocation.setTargetBinding("ItemSearchInput:NodeInventory/@LocationId");
		bdLocation
				.setName("txtLocationId");
		txtLocation.setData("YRCTextBindingDefination", bdLocation);

		// Both combos take their list from the Query model's
		// QueryTypeList/StringQueryTypes/QueryType, using QueryType as the code and QueryTypeDesc
		// as the shown text.
		YRCComboBindingData comboBindingData1 = new YRCComboBindingData();
		comboBindingData1.setName("comboItemIDQryType");
		comboBindingData1
				.setSourceBinding("ItemSearchInput:/Item/@ItemIDQryType");
		// This combo reads its starting value from /Item/@ItemIDQryType but writes its choice to
		// NodeInventory/Inventory/InventoryItem/@ItemIDQryType.
		comboBindingData1
				.setListBinding("Query:QueryTypeList/StringQueryTypes/QueryType");
		comboBindingData1.setCodeBinding("QueryType");
		comboBindingData1.setBundleDriven(true);
		comboBindingData1.setDescriptionBinding("QueryTypeDesc");
		comboBindingData1
				.setTargetBinding("ItemSearchInput:NodeInventory/Inventory/InventoryItem/@ItemIDQryType");
		cmbItemIDQryType.setData("YRCComboBindingDefination", comboBindingData1);

		// Unlike the item combo, the location combo reads from and writes to the same path,
		// NodeInventory/@LocationIdQryType.
		YRCComboBindingData comboBindingData4 = new YRCComboBindingData();
		comboBindingData4.setName("cmbQueryTypeLocation");
		comboBindingData4
				.setSourceBinding("ItemSearchInput:NodeInventory/@LocationIdQryType");
		comboBindingData4
				.setListBinding("Query:QueryTypeList/StringQueryTypes/QueryType");
		comboBindingData4.setCodeBinding("QueryType");
		comboBindingData4.setDescriptionBinding("QueryTypeDesc");
		comboBindingData4
				.setTargetBinding("ItemSearchInput:NodeInventory/@LocationIdQryType");
		comboBindingData4.setBundleDriven(true);
		cmbQueryTypeLocation.setData("YRCComboBindingDefination",
				comboBindingData4);
	}

	/**
	 * This method sets binding for Search Results
	 * 
	 * @return void
	 */
	private void setBindingForSearchResults() {

		// Rows come from each LocationInventory element of GetNodeInventorySearch_Output, and each
		// column path below is relative to that row element.
		YRCTableBindingData bindingData = new YRCTableBindingData();

		// Creating Column Bindings for Table
		YRCTblClmBindingData[] colBindings = new YRCTblClmBindingData[tblItemSearchResults
				.getColumnCount()];

		// The array has one slot per table column (5), and index 0 to 4 matches the creation
		// order: item ID, description, location, quantity, UOM.
		colBindings[0] = new YRCTblClmBindingData();
		colBindings[0]
				.setAttributeBinding("InventoryItem/Item/@ItemID");
		colBindings[0].setColumnBinding("ItLkup_ItemID");
		colBindings[0].setSortReqd(true);
		colBindings[0].setName("clmItemID");

		colBindings[1] = new YRCTblClmBindingData();
		colBindings[1]
				.setAttributeBinding("InventoryItem/Item/PrimaryInformation/@Description");
		colBindings[1].setColumnBinding("ItLkup_Description");
		colBindings[1].setSortReqd(true);
		colBindings[1].setName("clmDescription");
		// Only the description column asks for database localisation of its values.
		colBindings[1].setDbLocaliseReqd(true);
		
		colBindings[2] = new YRCTblClmBindingData();
		// LocationId and Quantity are attributes of the LocationInventory row itself, while the
		// item fields sit under InventoryItem/Item.
		colBindings[2].setAttributeBinding("@LocationId");
		colBindings[2].setColumnBinding("ItLkup_LocationId");
		colBindings[2].setName("clmLocation");
		colBindings[2].setSortReqd(true);

		colBindings[3] = new YRCTblClmBindingData();
		colBindings[3].setAttributeBinding("@Quantity");
		colBindings[3].setColumnBinding("ItLkup_Quantity");
		colBindings[3].setName("clmOnHand");
		colBindings[3].setSortReqd(true);

		colBindings[4] = new YRCTblClmBindingData();
		colBindings[4]
				.setAttributeBinding("InventoryItem/Item/@UnitOfMeasure");
		colBindings[4].setColumnBinding("ItLkup_UnitOfMeasure");
		colBindings[4].setSortReqd(true);
		colBindings[4].setName("clmUOM");
		// The UOM cell text does not come straight from the attribute; the behavior converts the
		// row element into a unit-of-measure description.
		colBindings[4].setLabelProvider(new IYRCTableColumnTextProvider() {
			/*
			 * (non-Javadoc)
			 * 
			 * @see
			 * com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider#getColumnText
			 * (org.w3c.dom.Element)
			 */
			public String getColumnText(Element elem) {
				return myBehavior.getUomDescription(elem);
			}
		});

		// Add color provider
		bindingData.setColorProvider(new IYRCTableColorProvider() {
			// Every cell of every column gets the NonEditableCell theme, whatever the row or
			// column.
			public String getColorTheme(Object element, int columnIndex) {
				return "NonEditableCell";
			}
		});

		// Sorting is enabled for the table as a whole, and every column binding above also asks
		// for sorting.
		bindingData.setSortRequired(true);
		bindingData.setFilterReqd(true);

		bindingData.setSourceBinding("GetNodeInventorySearch_Output:NodeInventory/LocationInventoryList/LocationInventory");

		bindingData.setName("tblItemSearchResults");
		bindingData.setTblClmBindings(colBindings);

		tblItemSearchResults.setData("YRCTableBindingDefination",
				bindingData);

	}

	@Override
	public IYRCPanelHolder getPanelHolder() {
		// This page supplies no panel holder and an empty help ID.
		return null;
	}

	@Override
	public String getHelpId() {
		return "";
	}

	/**
	 * Set by the wizard and returned by getWizardBehavior.
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	public SOPItemSearchByLocationListPageBehavior getPageBehavior() {
		return this.myBehavior;
	}

	private void createPnlUpperPanelHolder() {
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridLayout gridLayout1 = new org.eclipse.swt.layout.GridLayout();
		gridLayout1.marginWidth = 1;
		gridLayout1.marginHeight = 1;
		// Uses getRootPanel, so pnlRoot must already be assigned when this runs.
		pnlUpperPanelHolder = new Composite(getRootPanel(), SWT.NONE);
		pnlUpperPanelHolder.setLayout(gridLayout1);
		pnlUpperPanelHolder.setLayoutData(gridData1);
		pnlUpperPanelHolder.setData("name", "pnlUpperPanelHolder");
		SOPUIUtil.addPanelHeader(pnlUpperPanelHolder, "ItLkup_ItemSearch",
				"lblItLkup_ItemSearch", "", 1);

		// The criteria grid is built after the header so it appears below the Item Search heading.
		createSearchFieldsGroup();
	}

	public void layoutChange() {
		// Once results arrive, the criteria collapse, and the first row is focused and selected.
		if (showCriteria == true)
			hideSearchCriteria();
		tblItemSearchResults.setFocus();
		// On an empty table select(0) selects nothing, so getSelection returns an empty array and
		// no item is stored.
		tblItemSearchResults.select(0);
		TableItem tblItem[] = tblItemSearchResults.getSelection();
		if (tblItem.length > 0) {
			// Load the values in the selected Row to the page level
			// variables
			setSelectedItem((Element) tblItem[0].getData(), false);
		}
	}

	public void layoutChangeWithZeroRecords() {
		// With no records the criteria stay open, and focus returns to the item query-type combo
		// so the user can search again.
		pnlSearchResults.setVisible(true);

		cmbItemIDQryType.setFocus();

	}

	protected void refreshPreviewPanel() {
		// Rebinds only the left button panel, the part holding the hide/show toggle.
		myBehavior.addAndBindNewControl(pnlLeft);
	}

	private void createLeftPanel() {
		GridData gridData18 = new GridData();
		gridData18.grabExcessHorizontalSpace = false;
		gridData18.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		gridData18.horizontalIndent = 0;
		gridData18.grabExcessVerticalSpace = false;
		gridData18.heightHint = SWT.DEFAULT;
		gridData18
				.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 1;
		gridLayout3.marginWidth = 0;
		gridLayout3.verticalSpacing = 0;
		gridLayout3.marginHeight = 0;
		gridLayout3.makeColumnsEqualWidth = false;
		gridLayout3.horizontalSpacing = 0;
		// One column with no margins or spacing, holding only the hide/show toggle.
		pnlLeft = new Composite(pnlButtons, SWT.NONE);
		pnlLeft.setLayout(gridLayout3);
		pnlLeft.setLayoutData(gridData18);
		pnlLeft.setData("yrc:customType",
				"TaskComposite");
		pnlLeft.setData("name", "pnlLeft");

		GridData gridData13 = new GridData();

		gridData13.grabExcessHorizontalSpace = false;
		gridData13.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		gridData13.grabExcessVerticalSpace = false;
		gridData13.horizontalAlignment = org.eclipse.swt.layout.GridData.BEGINNING;

		// Starts with the Hide label because showCriteria starts true.
		btnShowHideCrit = new Button(pnlLeft, SWT.CENTER);
		btnShowHideCrit.setText("ItLkup_Hide_Criteria");
		btnShowHideCrit.setLayoutData(gridData13);
		btnShowHideCrit.setData("yrc:customType",
				"TaskComposite");
		btnShowHideCrit.setData("name", "btnShowHideCrit");
		btnShowHideCrit.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				showHideSearchCriteria();
			}
		});
	}

	/**
	 * This method should be called whenever we need to enable the Next Results
	 * button, i.e if more results are present.
	 * 
	 * @return void
	 */
	public void enableNextButton() {
		// btnMoreResults starts disabled; enabling it lets the user fetch the next page through
		// the behavior's doPagination.
		btnMoreResults.setEnabled(true);
	}

	/**
	 * This method should be called whenever we need to disable
	 * the Next Results button, i.e if no more results are present.
	 * 
	 * @return void
	 */
	public void disableNextButton() {
		// Also done by reset, so a new search starts with paging off until this page is told more
		// results exist.
		btnMoreResults.setEnabled(false);
	}

	/**
	 * @return the elemSelectedItem
	 */
	public Element getElemSelectedItem() {
		return elemSelectedItem;
	}

	/**
	 * @param eleSelectedItem
	 *            the elemSelectedItem to set
	 */
	public void setElemSelectedItem(Element eleSelectedItem) {
		// Changes only the page field; unlike setSelectedItem with true, it never writes to the
		// wizard.
		elemSelectedItem = eleSelectedItem;
	}

	/**
	 * Reset Fields.
	 */
	public void reset() {
		// Clear the search fields.
		txtItemID.setText("");
		// Both text fields are cleared directly; the combos and other model data are left to the
		// behavior's reset calls below.
		txtLocation.setText("");
		// Hide btnProceed.
		if (isLookUp) {
			((GridData) btnProceed.getLayoutData()).exclude = true;
			btnProceed.setVisible(false);
		}
		// The behavior's reset runs before resetCriteria, and the More button is disabled last.
		myBehavior.reset();
		myBehavior.resetCriteria();
		btnMoreResults.setEnabled(false);
	}

	private void createPnlRight() {
		org.eclipse.swt.layout.GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.horizontalIndent = 8;
		gridData2.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridLayout gridLayout2 = new GridLayout();
		// Four columns for at most three buttons: Search, Reset and, in lookup mode, Proceed.
		gridLayout2.numColumns = 4;
		gridLayout2.marginHeight = 0;
		gridLayout2.horizontalSpacing = 0;
		gridLayout2.verticalSpacing = 0;
		gridLayout2.makeColumnsEqualWidth = false;
		gridLayout2.marginWidth = 0;
		GridData gridData17 = new GridData();
		gridData17.grabExcessHorizontalSpace = true;
		gridData17.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		gridData17.horizontalAlignment = org.eclipse.swt.layout.GridData.END;

		pnlRight = new Composite(pnlButtons, SWT.NONE);
		pnlRight.setLayoutData(gridData17);
		pnlRight.setLayout(gridLayout2);
		pnlRight.setData("yrc:customType",
				"TaskComposite");
		pnlRight.setData("name", "pnlRight");

		GridData gridData53 = new GridData();
		gridData53.horizontalAlignment = org.eclipse.swt.layout.GridData.BEGINNING;
		gridData53.grabExcessHorizontalSpace = true;
		gridData53.horizontalSpan = 1;
		gridData53.verticalSpan = 1;
		gridData53.horizontalIndent = 8;
		gridData53.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;

		// Search is created before Reset, but its layout data and listener are added further down,
		// after the optional Proceed button.
		btnSearch = new Button(pnlRight, SWT.NONE);
		btnSearch.setText("ItLkup_Search");
		btnSearch.setData("yrc:customType",
				"TaskComposite");
		btnReset = new Button(pnlRight, SWT.NONE);
		btnReset.setText("ItLkup_Reset");
		btnReset.setLayoutData(gridData53);
		btnReset.setData("yrc:customType",
				"TaskComposite");
		// Besides this listener, btnReset also carries a binding to the same reset action in
		// setBindingForButtons.
		btnReset.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Fire Reset Action.
				YRCPlatformUI
						.fireAction(SOPInventorySearchResetAction.ACTION_ID);
			}
		});
		// Proceed starts invisible and excluded from the grid; doSearchAction makes it take space
		// again, and hideSearchCriteria makes it visible.
		if (isLookUp) {
			btnProceed = new Button(pnlRight, SWT.NONE);
			btnProceed.setText("ItLkup_Proceed");
			btnProceed.setLayoutData(gridData2);
			btnProceed.setVisible(false);
			// The same GridData was already set on the button; mutating it and setting it again
			// gives BEGINNING alignment with exclude on.
			gridData2.horizontalAlignment = org.eclipse.swt.layout.GridData.BEGINNING;
			gridData2.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
			gridData2.exclude = true;
			btnProceed.setLayoutData(gridData2);
			btnProceed.setData("yrc:customType",
					"TaskComposite");
			btnProceed.setData("name", "btnProceed");
			btnProceed.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// Fire Close Action.
					YRCPlatformUI
							.fireAction(SOPInventorySearchCloseAction.ACTION_ID);
				}
			});
		}

		// Search is centred in its cell with an 8-pixel indent; hideSearchCriteria and
		// showSearchCriteria flip the exclude flag of this GridData.
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		gridData.horizontalIndent = 8;
		gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		btnSearch.setLayoutData(gridData);
		btnSearch.setData("name", "btnSearch");
		// Clicking Search fires the search action, which the button binding also maps to
		// btnSearch.
		btnSearch.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Fire Search Action.
				YRCPlatformUI
						.fireAction(SOPInventorySearchSearchAction.ACTION_ID);
			}
		});

		GridData gridData31 = new GridData();
		gridData31.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
		gridData31.grabExcessHorizontalSpace = true;
		gridData31.horizontalIndent = 8;
		gridData31.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		gridData31.exclude = true;
	}

	/**
	 * This method initializes cmbItemIDQryType
	 * 
	 * @return void
	 */
	private void createCmdItemIDQryType() {
		GridData gridData19 = new GridData();
		gridData19
				.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData19.widthHint = 80;
		gridData19.grabExcessHorizontalSpace = false;
		gridData19.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		cmbItemIDQryType = new Combo(pnlSearchFields, SWT.READ_ONLY);
		cmbItemIDQryType.setLayoutData(gridData19);

	}

}
