/*
 * Builds an SWT page for searching inventory items. It has a criteria panel with item ID,
 * description, manufacturer and type fields, a row of action buttons, a results table with a
 * paging button, and a preview pane for the chosen row. Controls are created first, binding data
 * objects are then attached to them under string data keys, and the behavior object comes last.
 * Search, reset, proceed and show detail go through platform actions fired by action ID. Table
 * events update elemSelectedItem, refresh the preview through the behavior and, on some paths,
 * write the item into the wizard. Attribute fields for the chosen type are added to, and disposed
 * from, a dynamic panel at run time.
 */
package com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.inventorysearch.actions.SOPInventorySearchCloseAction;
import com.pelmevel.pca.sop.rcp.tasks.inventorysearch.actions.SOPInventorySearchNextAction;
import com.pelmevel.pca.sop.rcp.tasks.inventorysearch.actions.SOPInventorySearchResetAction;
import com.pelmevel.pca.sop.rcp.tasks.inventorysearch.actions.SOPInventorySearchSearchAction;
import com.pelmevel.pca.sop.rcp.tasks.inventorysearch.actions.SOPInventoryShowDetailAction;
import com.pelmevel.pca.sop.rcp.tasks.inventorysearch.editors.SOPInventorySearchEditor;
import com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizards.SOPInventorySearchWizard;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * The page is itself the SWT composite that holds every control. Its only child is pnlRoot, which
 * this composite's FillLayout stretches over the whole page. The IYRCComposite methods return the
 * form ID, an empty help ID and a null panel holder.
 */
public class SOPItemSearchListPage extends Composite
		implements IYRCComposite {

	/**
	 * Holds the same string literal the constructor passes to the behavior, so the two must be
	 * changed together.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizardpages.SOPItemSearchListPage";

	/**
	 * Null until the last constructor statement, so nothing that runs during initialize or
	 * setBindingForComponents may use it. Listeners only fire on later events, so they see it set.
	 */
	private SOPItemSearchListPageBehavior myBehavior;

	/**
	 * Set only through setWizBehavior and returned by getWizardBehavior; nothing else in this
	 * class reads it.
	 */
	private YRCWizardBehavior wizBehavior=null;

	private Composite pnlRoot = null;

	/**
	 * A six-column grid holding the fixed criteria, a separator and the dynamic attribute panel,
	 * in that order.
	 */
	public Composite pnlSearchFields = null;

	private Composite pnlButtons = null;

	private Button btnSearch = null;

	private Composite pnlSearchResults = null;

	private Composite pnlTableHolder = null;

	private Table tblItemSearchResults = null;

	/**
	 * Last row element chosen on this page. setSelectedItem and setElemSelectedItem write it, and
	 * doSelectAndCloseAction can leave it null when no row is selected.
	 */
	private Element elemSelectedItem = null;

	private Label lblItemId_Description = null;

	protected Text txtItemID = null;

	private Label lblType = null;

	private Combo cmbType = null;

	private Label lblManufacturer = null;

	private Text txtManufacturerName = null;

	private Composite pnlUpperPanelHolder = null;

	public Composite compositePreviewPane = null;

	private Label labelItemSmallImage = null;

	private Composite compositeItemDescription = null;

	public Link linkItemID = null;

	private Label txtDescription = null;

	private Composite compositeItemInfo = null;

	private Label lblPickup_allowed = null;

	public Label txtPickup_allowed = null;

	private Composite compositeAvlibility = null;

	private Label labelAvlQty = null;

	private Label txtAvlQty = null;

	private Label lblUnitPrice = null;

	private Label txtUnitPrice = null;

	private Button btnProceed = null;

	private Button btnShowHideCrit = null;

    /**
     * True while the criteria panel is shown. It starts true because the panel is built visible
     * and the toggle button starts with the hide text.
     */
    private boolean showCriteria = true;
    
    /**
     * Read during creation to decide which lookup-only controls exist, and read again by
     * doSearchAction, hideSearchCriteria and reset, which then use btnProceed. btnProceed is only
     * created when the flag was true during creation.
     */
    public boolean isLookUp = false;
    
	private Label lblItemId = null;

	private Label lblDelivery_allowed = null;

	public Label txtDelivery_allowed = null;

	private Composite pnlLeft = null;

	private Composite pnlPagination = null;

	private Button btnMoreResults = null;

	private Composite pnlDynamicFields = null;

	private Label lblSeparator = null;

    private Button btnReset = null;

    private Composite pnlRight = null;

    private Label labelItemDescription = null;

    private Text txtItemDescription = null;

    /**
     * Receives focus when the criteria are shown again and when a search returns no rows.
     */
    public Combo cmbItemIDQryType = null;

    private Combo cmbDescriptionQryType = null;

    private Combo comboManufactQryType = null;

	/**
     * Creates the page.
     */
    public SOPItemSearchListPage(Composite parent, int style, boolean isLookup) {
        super(parent, style);
        isLookUp = isLookup;
        // initialize and the bindings run before the behavior is created, so every control and its
        // binding data must already exist when the behavior is constructed; the field isLookUp
        // must be set first because creation branches on it.
        initialize();
        setBindingForComponents();
        myBehavior = new SOPItemSearchListPageBehavior(this, "com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizardpages.SOPItemSearchListPage", isLookup);
    }

	public String getFormId() {
        return FORM_ID;
    }
    
    /**
     * Returns null until createRootPanel assigns pnlRoot. createPnlUpperPanelHolder and
     * createCompositeNextButton rely on it being set by the time they run.
     */
    public Composite getRootPanel() {
        return pnlRoot;
    }
    
	/**
     * This method initializes this
     * 
     */
    private void initialize() {
    	
        // The root panel is built before this composite gets its FillLayout. Layout data is only
        // applied at layout time, so the order has no visual effect.
        createRootPanel();
        setLayout(new FillLayout());
        
        // Sets an initial size of 800 by 600 pixels; a parent layout can still resize the page.
        setSize(new Point(800, 600));
    }

    /**
     * This method initializes pnlRoot
     * 
     */
    private void createRootPanel() {

        // The upper search panel is created before fillPanel and the buttons, results and
        // lookup-only button rows, so the GridLayout set below places them top to bottom in that
        // order; changing the call order changes the screen order.
        pnlRoot = new Composite(this, SWT.NONE);
        createPnlUpperPanelHolder();
        SOPUIUtil.fillPanel(pnlRoot);
        createButtonComposite();
        createPnlSearchResults();
        // The lookup-only row is created last, so it ends up as the bottom row of the root grid.
        if(isLookUp)
        {
            createCompositeNextButton();
        }
        // A GridLayout with the default single column puts each child of pnlRoot on its own row in
        // creation order. That order is: upper holder, button row, results panel, preview pane,
        // and the lookup row if present.
        GridLayout gdl = new GridLayout();
        gdl.marginHeight = 2;
        gdl.marginWidth = 2;
        pnlRoot.setLayout(gdl);
        pnlRoot.setData("name", "pnlRoot");
    }

    /**
     * This method initializes pnlSearchResults
     * 
     */
    private void createPnlSearchResults() {
        // The layout and layout data objects are attached before their fields are filled in. SWT
        // reads them when layout runs, so the values set at the end of this method still apply.
        GridData pnlSearchResultsGD = new GridData();
        GridLayout pnlSearchResultsGL = new GridLayout();
        pnlSearchResults = new Composite(pnlRoot, SWT.NONE);
        // The header is added before the table holder, so it becomes the first child and sits
        // above the table.
        SOPUIUtil
                .addPanelHeader(
                        pnlSearchResults, "ItLkup_Item_List",
                        "lblItemListHdr", "", 2);
        pnlSearchResults.setLayout(pnlSearchResultsGL);
        pnlSearchResults.setData("name",
                "pnlSearchResults");
        createPnlTableHolder();
        pnlSearchResults.setLayoutData(pnlSearchResultsGD);
        // The preview pane is parented to pnlRoot, not to this panel. It is therefore a separate
        // root row below the results, not a cell inside them.
        createCompositePreviewPane();
        pnlSearchResultsGL.numColumns = 1;
        pnlSearchResultsGL.horizontalSpacing = 5;
        pnlSearchResultsGL.verticalSpacing = 5;
        pnlSearchResultsGL.marginWidth = 1;
        pnlSearchResultsGL.marginHeight = 1;
        // The results panel grabs spare space in both directions. It takes the height the criteria
        // panel gives up when hideSearchCriteria sets its heightHint to 0.
        pnlSearchResultsGD.horizontalAlignment = GridData.FILL;
        pnlSearchResultsGD.verticalAlignment = GridData.FILL;
        pnlSearchResultsGD.grabExcessHorizontalSpace = true;
        pnlSearchResultsGD.grabExcessVerticalSpace = true;
    }

	/**
     * This method initializes pnlTableHolder
     * 
     */
    private void createPnlTableHolder() {
        GridLayout gridLayout8 = new GridLayout();
        GridData pnlTableHolderGD = new GridData();
        pnlTableHolder = new Composite(pnlSearchResults, SWT.NONE);
        // The pagination row is created before the table, so the More button sits above the table.
        // GridData.END pushes it to the right edge.
        createPnlPagination();
        createTblSearchResults();
        pnlTableHolder.setLayoutData(pnlTableHolderGD);
        pnlTableHolder.setLayout(gridLayout8);
        pnlTableHolder
                .setData("name", "pnlTableHolder");
        pnlTableHolderGD.horizontalAlignment = GridData.FILL;
        pnlTableHolderGD.verticalAlignment = GridData.FILL;
        pnlTableHolderGD.grabExcessHorizontalSpace = true;
        pnlTableHolderGD.grabExcessVerticalSpace = true;
        pnlTableHolderGD.horizontalSpan = 1;
        // Zero spacing keeps the pagination row directly against the table; the only gaps come
        // from the 2 and 5 pixel margins.
        gridLayout8.horizontalSpacing = 0;
        gridLayout8.verticalSpacing = 0;
        gridLayout8.marginWidth = 2;
        gridLayout8.marginHeight = 5;
    }

    /**
     * This method initializes pnlPagination
     * 
     */
    private void createPnlPagination() {
        GridData gridData15 = new GridData();
        gridData15.horizontalAlignment = GridData.END;
        gridData15.grabExcessHorizontalSpace = true;
        gridData15.verticalAlignment = GridData.CENTER;
        pnlPagination = new Composite(pnlTableHolder, SWT.NONE);
        pnlPagination.setLayout(new RowLayout());
        pnlPagination.setLayoutData(gridData15);
        pnlPagination.setData("name",
                "pnlPagination");
        // The button starts disabled. Only enableNextButton turns it on; disableNextButton and
        // reset turn it off again.
        btnMoreResults = new Button(pnlPagination, SWT.NONE);
        btnMoreResults.setToolTipText(YRCPlatformUI.getString("Page_Down"));
        btnMoreResults.setData("name",
                "btnMoreResults");
        // The button text is set to the key as it stands, while the tooltip is looked up through
        // YRCPlatformUI.getString.
        btnMoreResults.setText("SOP_IA_Btn_More");
        btnMoreResults.setEnabled(false);
        btnMoreResults.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(
                    org.eclipse.swt.events.SelectionEvent e) {
                // Each click hands paging to the behavior. The page itself does not track a page
                // number.
                myBehavior
                        .doPagination();
            }
        });
    }

    /**
     * This method initializes tblSearchResults
     * 
     */
    private void createTblSearchResults() {
        GridData tblSearchResultsGD = new GridData();
        // SWT.SINGLE allows at most one selected row, and getSelectionIndex returns -1 when there
        // is none. The handlers below test for -1 before calling getItem, except the plain
        // selection handler.
        tblItemSearchResults = new Table(pnlTableHolder, SWT.SINGLE
                | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION);
        // The columns, in order, are item ID (150 px), description (300), availability (100,
        // right-aligned), unit of measure (80) and unit price (60, right-aligned). Header texts
        // are left empty here.
        TableColumn clmItemID = new TableColumn(tblItemSearchResults,
                SWT.NONE);
        clmItemID.setText("");
        clmItemID.setResizable(true);
        clmItemID.setWidth(150);
        TableColumn clmDescription = new TableColumn(
                tblItemSearchResults, SWT.NONE);
        clmDescription.setText("");
        clmDescription.setResizable(true);
        clmDescription.setWidth(300);
        // SWT.RIGHT aligns the numeric availability and price values to the right edge of their
        // columns.
        TableColumn clmAvailability = new TableColumn(
                tblItemSearchResults, SWT.RIGHT);
        clmAvailability.setWidth(100);
        clmAvailability.setResizable(true);
        TableColumn clmUOM = new TableColumn(tblItemSearchResults,
                SWT.LEFT);
        clmUOM.setText("");
        clmUOM.setResizable(true);
        clmUOM.setWidth(80);
        TableColumn clmUnitPrice = new TableColumn(
                tblItemSearchResults, SWT.RIGHT);
        clmUnitPrice.setWidth(60);
        clmUnitPrice.setResizable(true);
        tblSearchResultsGD.horizontalAlignment = GridData.FILL;
        tblSearchResultsGD.verticalAlignment = GridData.FILL;
        tblSearchResultsGD.grabExcessHorizontalSpace = true;
        tblSearchResultsGD.grabExcessVerticalSpace = true;
        tblSearchResultsGD.horizontalSpan = 2;
        tblItemSearchResults.setLayoutData(tblSearchResultsGD);
        tblItemSearchResults.setHeaderVisible(true);
        tblItemSearchResults.setLinesVisible(true);

        // The context menu with the show detail item exists only outside lookup mode; in lookup
        // mode the detail link is disabled instead.
        if(!isLookUp)
        {
            // The menu is attached only when not in lookup mode. Its single item uses the same
            // editor-or-wizard branch as double click.
            Menu tableMenu = new Menu(tblItemSearchResults);
            MenuItem item = new MenuItem(tableMenu, SWT.NONE);
            item.setText(YRCPlatformUI.getString("show_detail"));
            item.addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(
                        org.eclipse.swt.events.SelectionEvent e) {
                    if (tblItemSearchResults.getSelectionIndex()
                            > -1) {
                        TableItem tblItem = tblItemSearchResults
                                .getItem(tblItemSearchResults
                                        .getSelectionIndex());
                        if (YRCDesktopUI
                                .getCurrentPart() instanceof SOPInventorySearchEditor) {
                            // Inside the editor, the preview is refreshed first. showDetailsPage
                            // then stores the same row again, without a refresh, and fires the
                            // show detail action.
                            setSelectedItem((Element) tblItem.getData(), true,  false);
                            showDetailsPage();
                        }
                        else {
                            // Outside the editor, the cast inside setSelectedItem needs the
                            // current page to be a SOPInventorySearchWizard. Closing the shell
                            // afterwards ends the page.
                            setSelectedItem((Element) tblItem.getData(), true,  true);
                            getShell().close();
                        }
                    }
                }
            });
            tblItemSearchResults.setMenu(tableMenu);
        }
        // Double click or Enter on a row. Inside the inventory search editor it opens the details
        // page; anywhere else it saves the row in the wizard and closes the shell.
        tblItemSearchResults.addSelectionListener(new SelectionListener() {
            // Left empty because plain selection is handled by the separate SelectionAdapter added
            // further down.
            public void widgetSelected(SelectionEvent e) {
            }

            public void widgetDefaultSelected(SelectionEvent e) {
                if (tblItemSearchResults.getSelectionIndex() > -1) {
                    TableItem tblItem = tblItemSearchResults
                            .getItem(tblItemSearchResults
                                    .getSelectionIndex());
                    if (YRCDesktopUI
                            .getCurrentPart() instanceof SOPInventorySearchEditor) {
                        setSelectedItem((Element) tblItem.getData(), true,  false);
                        showDetailsPage();
                    }
                    else {
                        setSelectedItem((Element) tblItem.getData(), true,  true);
                        getShell().close();
                    }
                    // The proceed button only exists in lookup mode
                    if (btnProceed != null && !btnProceed.isDisposed()) {
                        // This line may run after the shell was closed above. The isDisposed test
                        // keeps setEnabled from being called on a disposed button.
                        btnProceed.setEnabled(true);
                    }
                }
            }
        });
        
        
		// Enter in the table fires the next action regardless of whether a row is selected.
		tblItemSearchResults.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				// '\r' is the character SWT reports for the Enter or Return key.
				if (e.character == '\r') {
					YRCPlatformUI
							.fireAction(SOPInventorySearchNextAction.ACTION_ID);
				}

			}
		});
		
        
        
		// This is a second Enter listener; both run on one key press, so Enter fires the next
		// action and also stores the selected row without saving it in the wizard. With no
		// selection nothing is stored.
		tblItemSearchResults.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.character == '\r' && tblItemSearchResults.getSelectionIndex() > -1) {
					TableItem tblItem = tblItemSearchResults
					.getItem(tblItemSearchResults.getSelectionIndex());
					setSelectedItem((Element) tblItem.getData(), true,  false);
				}
			}
		});
		
		
        // Single selection only refreshes the preview pane; it never writes to the wizard. The
        // index is not checked, so a selection event with no row selected would make getItem
        // throw.
        tblItemSearchResults.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(
                    org.eclipse.swt.events.SelectionEvent e) {
                TableItem tblItem = tblItemSearchResults
                        .getItem(tblItemSearchResults
                                .getSelectionIndex());
                setSelectedItem((Element) tblItem.getData(), true,  false);
            }
        });
    }

    /**
     * Always stores elem as the page selection. When saveInWizard is true the current page must be
     * a SOPInventorySearchWizard or the cast fails. A null elem is stored but never pushed to the
     * preview pane.
     */
    private void setSelectedItem(Element elem, boolean refreshPreviewPane, boolean saveInWizard)
    {
            SOPInventorySearchWizard myWizard = null;
            // The element is stored before the wizard cast, so the page field is already updated
            // even if the cast throws.
            elemSelectedItem = elem;
            if (saveInWizard) {
                myWizard = (SOPInventorySearchWizard) YRCDesktopUI
                        .getCurrentPage();
                myWizard.setElemSelectedItem(elem);
            }
            // The behavior receives the element before refreshPreviewPanel rebinds the pane, so
            // the rebind reads the new model. Writing true == refreshPreviewPane is the same as
            // testing the flag itself.
            if (true == refreshPreviewPane && elem!=null) {
            	myBehavior.setModelForPreviewPanel(elem);
                refreshPreviewPanel();
            }
    }
    
    /**
     * This method initializes pnlSearchFields	
     *
     */
    private void createSearchFieldsGroup() {
        // All GridData objects for the criteria grid are prepared before the composite is created.
        // Each one takes effect when setLayoutData attaches it to its control below.
        GridData gridData23 = new GridData();
        gridData23.horizontalAlignment = GridData.FILL;
        gridData23.horizontalIndent = 5;
        gridData23.verticalAlignment = GridData.CENTER;
        GridData gridData21 = new GridData();
        gridData21.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
        gridData21.grabExcessHorizontalSpace = true;
        gridData21.widthHint = SWT.DEFAULT;
        gridData21.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
        GridData gridData16 = new GridData();
        gridData16.horizontalSpan = 6;
        gridData16.horizontalAlignment = GridData.FILL;
        gridData16.grabExcessHorizontalSpace = true;
        GridData gridData12 = new GridData();
        gridData12.widthHint = 115;
        gridData12.horizontalIndent = 5;
        GridData gridData10 = new GridData();
        
    
        
        gridData10.horizontalIndent = 5;
        GridData gridData6 = new GridData();
        gridData6.horizontalIndent = 5;
        GridData gridData9 = new GridData();
        gridData9.widthHint = 140;
        gridData9.horizontalAlignment = GridData.BEGINNING;
        gridData9.verticalAlignment = GridData.CENTER;
        gridData9.horizontalSpan = 1;
        gridData9.horizontalIndent = 5;
        GridData gridData8 = new GridData();
        gridData8.horizontalIndent = 0;
        gridData8.verticalAlignment = GridData.CENTER;
        gridData8.horizontalAlignment = org.eclipse.swt.layout.GridData.CENTER;
        GridData gridData7 = new GridData();
        gridData7.horizontalIndent = 0;
        gridData7.verticalAlignment = GridData.CENTER;
        gridData7.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
        GridData gridData3 = new GridData();
        gridData3.horizontalAlignment = GridData.FILL;
        gridData3.horizontalIndent = 5;
        gridData3.grabExcessHorizontalSpace = false;
        gridData3.verticalAlignment = GridData.CENTER;
        GridLayout srchGroupLayout = new GridLayout();
        GridData gdSrchGroup = new GridData();
        pnlSearchFields = new Composite(pnlUpperPanelHolder, org.eclipse.swt.SWT.NONE);
        gdSrchGroup.grabExcessHorizontalSpace = true;
        gdSrchGroup.verticalAlignment = GridData.CENTER;
        gdSrchGroup.grabExcessVerticalSpace = false;
        gdSrchGroup.horizontalAlignment = GridData.FILL;
        pnlSearchFields.setLayoutData(gdSrchGroup);
        pnlSearchFields.setLayout(srchGroupLayout);
        // Six columns give two rows of six cells each. Row one is the item ID label, query combo
        // and text, then the description label, query combo and text. Row two is the manufacturer
        // label, combo and text, then the type label and the type combo, which spans 2 cells: 1 +
        // 1 + 1 + 1 + 2 = 6.
        srchGroupLayout.numColumns = 6;
        srchGroupLayout.marginHeight = 5;
        srchGroupLayout.marginWidth = 5;
        pnlSearchFields.setData("name", "pnlSearchFields");
        
        lblItemId_Description = new Label(pnlSearchFields, SWT.NONE);
        lblItemId_Description.setText("ItemId");
        lblItemId_Description.setLayoutData(gridData7);
        
        // The query type combo must be created between the label and the text field, because a
        // grid fills cells in creation order.
        createCmdItemIDQryType();
        
        txtItemID = new Text(pnlSearchFields, SWT.BORDER);

        GridData gdDescription = new GridData();
        gdDescription.grabExcessHorizontalSpace = false;
        gdDescription.widthHint = 140;
        gdDescription.verticalAlignment = GridData.CENTER;
        gdDescription.horizontalIndent = 5;
        gdDescription.horizontalSpan = 1;
        gdDescription.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
        // A 140 pixel width hint and no horizontal grab keep the item ID field fixed in width. The
        // description field, which does grab, absorbs the spare width.
        txtItemID.setLayoutData(gdDescription);
        
        labelItemDescription = new Label(pnlSearchFields, SWT.NONE);
        labelItemDescription.setText("Description");
        labelItemDescription.setLayoutData(gridData23);
        
        createCmdDescriptionQryType();
        
        txtItemDescription = new Text(pnlSearchFields, SWT.BORDER);
        txtItemDescription.setLayoutData(gridData21);
        
        lblManufacturer = new Label(pnlSearchFields, SWT.NONE);
        lblManufacturer.setText("ItLkup_Manufacturer");
        lblManufacturer.setLayoutData(gridData8);
        
        // Creation order places the manufacturer combo right after its label. The setData call on
        // the label below does not affect placement.
        createComboManufactQryType();
        
        lblManufacturer.setData("name",
                "lblManufacturer");
        txtManufacturerName = new Text(pnlSearchFields, SWT.BORDER);
        txtManufacturerName.setLayoutData(gridData9);
        lblType = new Label(pnlSearchFields, SWT.NONE);
        lblType.setText("ItLkup_Type");
        lblType.setLayoutData(gridData3);
        // The type combo spans 2 cells and completes the second row; its label's name is set only
        // after the combo exists.
        createCmdType();
        lblType.setData("name", "lblType");
        // The separator spans all 6 columns, so it takes a full row of its own.
        lblSeparator = new Label(pnlSearchFields, org.eclipse.swt.SWT.HORIZONTAL | org.eclipse.swt.SWT.SEPARATOR);
        lblSeparator.setText("Label");
        lblSeparator.setLayoutData(gridData16);
        lblSeparator.setData("name",
                "lblSeparator");
        // The dynamic panel is created last, so it is the full-width bottom row of the criteria
        // grid.
        createPnlDynamicFields();
    }

    /**
     * Removes the type combo and its label from the search fields layout.
     */
    protected void hidecontrol() {
        // Excluding the combo and its label together removes the whole type entry, which is 3 grid
        // cells: the label plus the combo's span of 2.
        excludeField(cmbType, true);
        excludeField(lblType, true);
    }
    
    /**
     * Hides or shows a control and also sets exclude so the layout gives it no space. A control
     * with no layout data gets a new GridData, which assumes the parent uses a GridLayout. Layout
     * data of other types only changes visibility. A null control is ignored.
     */
    public static void excludeField(Control ctrl, boolean exclude)
    {
    	if(ctrl != null)
    	{
    		Object obj = ctrl.getLayoutData();
    		// A control with no layout data gets a new GridData. That gives the exclude flag an
    		// object to live on.
    		if(obj == null)
    		{
    			obj = new GridData();
    			ctrl.setLayoutData(obj);
    		}
    		// Visibility is set whatever the layout data type is. An invisible control that is not
    		// excluded still keeps its cell.
    		ctrl.setVisible(!exclude);
    		if(obj instanceof GridData)
    			((GridData)obj).exclude = exclude;
    		else if(obj instanceof RowData)
    			((RowData)obj).exclude = exclude;
    	}
    }
    
    /**
     * This method initializes pnlButtons
     * 
     */
    private void createButtonComposite() {

        GridData gridData31 = new GridData();
        gridData31.horizontalAlignment = GridData.END;
        gridData31.grabExcessHorizontalSpace = true;
        gridData31.verticalAlignment = GridData.CENTER;
        GridData gridData2 = new GridData();
        gridData2.horizontalAlignment = GridData.END;
        gridData2.grabExcessHorizontalSpace = true;
        gridData2.verticalAlignment = GridData.CENTER;
        // Two equal-width columns hold pnlLeft, with the show or hide toggle, and pnlRight, with
        // search and reset. makeColumnsEqualWidth splits the row width evenly between them.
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
        pnlButtons.setData("yrc:customType",
                "TaskComposite");
        pnlButtons.setData("name", "pnlButtons");
        // The left panel is created first, so it takes column one.
        createLeftPanel();
        createPnlRight();
    }
    
    /**
     * With a row selected, saves it to the wizard and closes the shell; with none, clears the
     * wizard selection to null and leaves the shell open.
     */
    public void doSelectAndCloseAction()
    {
	   if (tblItemSearchResults.getSelectionIndex() > -1) {
           TableItem tblItem = tblItemSearchResults
                   .getItem(tblItemSearchResults
                           .getSelectionIndex());
           // The preview is not refreshed because the shell is closed on the next line.
           setSelectedItem((Element) tblItem.getData(), false,  true);
           getShell().close();
       }
	   else {
           // With no selection, null is stored on the page and in the wizard. The wizard cast
           // still runs, so the current page must be the wizard here as well.
           setSelectedItem(null, false,  true);
       }
    }

    /**
     * Does nothing when no row is selected. Stores the row without refreshing the preview, then
     * fires the show detail action.
     */
    public void showDetailsPage()
    {
        if (tblItemSearchResults.getSelectionIndex() > -1) {
            TableItem tblItem = tblItemSearchResults
                    .getItem(tblItemSearchResults
                            .getSelectionIndex());
            
            setSelectedItem((Element) tblItem.getData(), false,  false);
            // The action fires only after the element is stored, so anything reading
            // getElemSelectedItem during the action sees this row.
            YRCPlatformUI.fireAction(SOPInventoryShowDetailAction.ACTION_ID);
        }    	
    }
    
    public void showSingleRecord(Element ele)
    {
        // Hands the element to the behavior; this method does not change the table or the preview
        // directly.
        myBehavior.setModelAndShowNextPage(ele);
    }
    
    /**
     * In lookup mode the proceed button is brought back into the layout after every search;
     * btnProceed exists only in lookup mode.
     */
    public void doSearchAction()
    {
        // The search runs first. In lookup mode the proceed button's exclude flag is then cleared,
        // but no layout is called here, so the change shows at the next layout pass.
        myBehavior.search();
        if(isLookUp)
            ((GridData) btnProceed.getLayoutData()).exclude = false;
    }

    /**
     * Toggles the criteria panel according to showCriteria.
     */
    private void showHideSearchCriteria() {
        // showCriteria false means the panel is currently hidden, so the toggle shows it;
        // otherwise it hides it.
        if (!showCriteria) {
            showSearchCriteria();
        }
        else {
            hideSearchCriteria();
        }
    }
   
    /**
     * Collapses the criteria by setting heightHint to 0 and hiding the panel, and excludes the
     * search button from the layout. The reset button is only hidden, so it still takes space. The
     * panels are rebound and the root panel laid out again so the change shows.
     */
    void hideSearchCriteria() {

        if (showCriteria) {
            showCriteria = false;
        }
        // The toggle button text changes to the show key, and the results panel and, in lookup
        // mode, the proceed button are made visible.
        btnShowHideCrit.setVisible(true);
        btnShowHideCrit.setText("ItLkup_Show_Criteria");
        pnlSearchResults.setVisible(true);
        if(isLookUp)
            btnProceed.setVisible(true);
        GridData btnGridData = (GridData) btnSearch.getLayoutData();
        btnGridData.exclude = true;
        btnSearch.setVisible(false);
        btnReset.setVisible(false);
        GridData pnlUpperPanelHolderGridData1 = (GridData) pnlUpperPanelHolder
                .getLayoutData();
        pnlUpperPanelHolderGridData1.heightHint = 0;
        pnlUpperPanelHolderGridData1.grabExcessVerticalSpace = false;
        pnlUpperPanelHolder.setLayoutData(pnlUpperPanelHolderGridData1);
        pnlUpperPanelHolder.setVisible(false);
        // Both the upper holder and pnlLeft, whose toggle text just changed, are passed to the
        // behavior's addAndBindNewControl.
        myBehavior.addAndBindNewControl(pnlUpperPanelHolder);
        myBehavior.addAndBindNewControl(pnlLeft);
        
        // layout(true, true) flushes cached sizes and lays out every descendant. Without it, the
        // new heightHint and exclude flags would not be applied.
        getRootPanel().layout(true, true);
    }

    /**
     * Restores the criteria with heightHint SWT.DEFAULT, so the panel takes its natural
     * height again; focus goes to the item ID query type combo.
     */
    private void showSearchCriteria() {
        if (!showCriteria) {
            showCriteria = true;
        }

        GridData groupGridData1 = (GridData) pnlUpperPanelHolder.getLayoutData();
        // SWT.DEFAULT is -1 and makes GridLayout use the panel's computed height again, undoing
        // the 0 set by hideSearchCriteria.
        groupGridData1.heightHint = SWT.DEFAULT;
        groupGridData1.grabExcessVerticalSpace = false;
        pnlUpperPanelHolder.setLayoutData(groupGridData1);
        pnlUpperPanelHolder.setVisible(true);
        btnShowHideCrit.setText("ItLkup_Hide_Criteria");
        btnSearch.setVisible(true);
        btnReset.setVisible(true);
        GridData btnSearchGridData = (GridData) btnSearch.getLayoutData();
        btnSearchGridData.exclude = false;
        myBehavior.addAndBindNewControl(pnlUpperPanelHolder);
        myBehavior.addAndBindNewControl(pnlLeft);
        // Focus is set before the layout, on the first criteria control of the first row.
        cmbItemIDQryType.setFocus();
        getRootPanel().layout(true, true);
    }

    /**
     * Binding data is attached to controls that already exist, so this must run after initialize.
     */
    private void setBindingForComponents() {
        // Criteria, results and buttons are bound in that order; each step only uses controls that
        // initialize has already created.
        setBindingForSearchCriteria();
        setBindingForSearchResults();
        setBindingForButtons();
    }


    private void setBindingForButtons() {
        YRCButtonBindingData bindingData = new YRCButtonBindingData();
        // The first YRCButtonBindingData is replaced here before use.
        bindingData = new YRCButtonBindingData();
        bindingData.setActionId(SOPInventorySearchSearchAction.ACTION_ID);
        bindingData.setName("btnSearch");
        // Button and text bindings use the data key spelled "Defination", while the label bindings
        // use "Definition". Each key must stay spelled exactly as written for whatever reads it.
        btnSearch.setData("YRCButtonBindingDefination", bindingData);
        
        bindingData = new YRCButtonBindingData();
        bindingData.setActionId(SOPInventorySearchResetAction.ACTION_ID);
        bindingData.setName("btnReset");
        btnReset.setData("YRCButtonBindingDefination", bindingData);
        
        // Only lookup mode has a proceed button to bind.
        if(isLookUp)
        {
            bindingData = new YRCButtonBindingData();
            bindingData.setActionId(SOPInventorySearchCloseAction.ACTION_ID);
            bindingData.setName("btnProceed");
            btnProceed.setData("YRCButtonBindingDefination", bindingData);
        }
    }

    private void setBindingForSearchCriteria() {

        // The name data for these two labels is set here rather than where the labels are created.
        lblItemId_Description.setData("name",
                "lblItemIDDescription");
        
        labelItemDescription.setData("name",
                "labelItemDescription");
        YRCTextBindingData bdItemID = new YRCTextBindingData();
        bdItemID.setName("txtItemID");
        // All criteria fields write to ItemSearchInput targets, under Item and
        // Item/PrimaryInformation. Together they build one search input element.
        bdItemID.setTargetBinding("ItemSearchInput:Item/@ItemID");
        txtItemID.setData("YRCTextBindingDefination", bdItemID);
        
        YRCTextBindingData bdDescription = new YRCTextBindingData();
        // The binding name txtDescription is also used by the preview description label's binding
        // at the end of setBindingForSearchResults.
        bdDescription.setName("txtDescription");
        bdDescription.setTargetBinding("ItemSearchInput:Item/PrimaryInformation/@Description");
        txtItemDescription.setData("YRCTextBindingDefination", bdDescription);
        
        // bdDescription is reused for the manufacturer field; it is a new object, so the
        // description binding above stays unchanged.
        bdDescription = new YRCTextBindingData();
        bdDescription.setTargetBinding("ItemSearchInput:Item/PrimaryInformation/@ManufacturerName");
        bdDescription.setName("txtManufacturerName");
        txtManufacturerName.setData("YRCTextBindingDefination", bdDescription);
        
        
        
        // The type combo lists Category entries from the ItemType namespace, shows
        // ShortDescription and stores CategoryID. Its target, under
        // ItemAttributeGroupsForCategory, can be replaced through setSpecificationDriverBinding.
        YRCComboBindingData comboBindingData = new YRCComboBindingData();
        comboBindingData.setName("cmbType");
        comboBindingData.setSourceBinding("ItemType:CategoryList/Category");
        comboBindingData.setListBinding("ItemType:CategoryList/Category");
   
        comboBindingData.setDescriptionBinding("ShortDescription");
        comboBindingData.setCodeBinding("CategoryID");
        comboBindingData.setTargetBinding("ItemAttributeGroupsForCategory:ItemAttributeGroupType/@CategoryKey");
        comboBindingData.setLocalized(true);
        
        cmbType.setData("YRCComboBindingDefination", comboBindingData);
        
        // The three query type combos share one list path, code QueryType and description
        // QueryTypeDesc, and each writes a different attribute. The item ID combo's source is in
        // ItemSearchInput; the description and manufacturer sources are in the SearchCriteria
        // namespace.
        YRCComboBindingData comboBindingData1 = new YRCComboBindingData();
        comboBindingData1.setName("comboItemIDQryType");
        comboBindingData1.setSourceBinding("ItemSearchInput:/Item/@ItemIDQryType");
        comboBindingData1.setListBinding("Query:QueryTypeList/StringQueryTypes/QueryType");
        comboBindingData1.setCodeBinding("QueryType");
        comboBindingData1.setBundleDriven(true);
        comboBindingData1.setDescriptionBinding("QueryTypeDesc");
        comboBindingData1.setTargetBinding("ItemSearchInput:Item/@ItemIDQryType");        
        
        cmbItemIDQryType.setData("YRCComboBindingDefination", comboBindingData1);
        
        YRCComboBindingData comboBindingData2 = new YRCComboBindingData();
        comboBindingData2.setName("cmbDescriptionQryType");
        comboBindingData2.setSourceBinding("SearchCriteria:/Item/PrimaryInformation/@DescriptionQryType");
        comboBindingData2.setBundleDriven(true);
        comboBindingData2.setListBinding("Query:QueryTypeList/StringQueryTypes/QueryType");
        comboBindingData2.setCodeBinding("QueryType");
        comboBindingData2.setDescriptionBinding("QueryTypeDesc");
        comboBindingData2.setTargetBinding("ItemSearchInput:Item/PrimaryInformation/@DescriptionQryType");        
        
        cmbDescriptionQryType.setData("YRCComboBindingDefination", comboBindingData2);
        
        YRCComboBindingData comboBindingData3 = new YRCComboBindingData();
        comboBindingData3.setName("comboManufacturerNameQryType");
        comboBindingData3.setSourceBinding("SearchCriteria:/Item/@ManufacturerNameQryType");
        comboBindingData3.setListBinding("Query:QueryTypeList/StringQueryTypes/QueryType");
        comboBindingData3.setCodeBinding("QueryType");
        comboBindingData3.setDescriptionBinding("QueryTypeDesc");
        // The manufacturer query type target lies under Item/PrimaryInformation, while its source
        // attribute lies directly on Item.
        comboBindingData3.setTargetBinding("ItemSearchInput:Item/PrimaryInformation/@ManufacturerNameQryType");  
        comboBindingData3.setBundleDriven(true);
        
        comboManufactQryType.setData("YRCComboBindingDefination", comboBindingData3);
    }
    
	/**
	 * This method can be used to set the target binding for specification
	 * driver.
	 * 
	 * @param binding
	 */
	public void setSpecificationDriverBinding(String binding) {

		// The existing binding object is changed in place, so no new data has to be attached.
		// pnlSearchFields, which holds cmbType, is then passed to addAndBindNewControl.
		YRCComboBindingData cb = (YRCComboBindingData) cmbType
		.getData("YRCComboBindingDefination");
		cb.setTargetBinding(binding);
		myBehavior.addAndBindNewControl(pnlSearchFields);
	}

    private void setBindingForSearchResults() {
        // Every source binding in the preview reads the PreviewPanelModel namespace.
        // setSelectedItem hands the element to setModelForPreviewPanel before rebinding the pane.
        YRCLabelBindingData tBindingData1 = new YRCLabelBindingData();
        tBindingData1
                .setSourceBinding("PreviewPanelModel:Item/Availability/@CurrentAvailableQty");
        tBindingData1.setName("isAvailableQty");
        txtAvlQty.setData("YRCLabelBindingDefinition", tBindingData1);
        txtAvlQty.setData("yrc:customType", "Text");
        YRCLabelBindingData tBindingData2 = new YRCLabelBindingData();
        tBindingData2
                .setSourceBinding("PreviewPanelModel:Item/ComputedPrice/@UnitPrice");
        tBindingData2.setName("txtUnitPrice");
        txtUnitPrice.setData("YRCLabelBindingDefinition", tBindingData2);
        txtUnitPrice.setData("yrc:customType", "Text");
        YRCLabelBindingData labelBinding1 = new YRCLabelBindingData();
        // The small image label binds to the item ID with the server image configuration
        // IMAGE_SMALL, not to a text attribute.
        labelBinding1.setServerImageConfiguration("IMAGE_SMALL");
        labelBinding1.setSourceBinding(
                "PreviewPanelModel:Item/@ItemID");
        labelBinding1.setName("labelSmallImage");
        labelItemSmallImage.setData("YRCLabelBindingDefinition", labelBinding1);
        YRCLinkBindingData linkBindingData = new YRCLinkBindingData();
        linkBindingData.setName("linkItemID");
        linkBindingData
                .setSourceBinding("PreviewPanelModel:Item/@ItemID");
        linkItemID.setData("YRCLinkBindingDefination", linkBindingData);
        YRCLabelBindingData styledTextBinding = new YRCLabelBindingData();
        styledTextBinding
                .setSourceBinding("PreviewPanelModel:Item/PrimaryInformation/@Description");
        styledTextBinding.setName("txtDescription");
        txtDescription.setData("YRCLabelBindingDefinition", styledTextBinding);
        txtDescription.setData("yrc:customType", "Text");
        YRCLabelBindingData bdLabel = new YRCLabelBindingData();
        bdLabel
                .setSourceBinding("PreviewPanelModel:Item/PrimaryInformation/@IsDeliveryAllowed");
        bdLabel.setName("txtDeliveryallowed");
        txtDelivery_allowed.setData("YRCLabelBindingDefinition", bdLabel);
        txtDelivery_allowed.setData("yrc:customType", "Text");
        // Dynamic is set after the binding data is attached to the label; it is the same object,
        // so the label sees the change.
        bdLabel.setDynamic(true);
        YRCLabelBindingData tBind = new YRCLabelBindingData();
        tBind
                .setSourceBinding("PreviewPanelModel:Item/PrimaryInformation/@IsPickupAllowed");
        tBind.setName("txtPickupallowed");
        txtPickup_allowed.setData("YRCLabelBindingDefinition", tBind);
        txtPickup_allowed.setData("yrc:customType", "Text");
        // setDynamic is called after attaching, as it is for the delivery label above.
        tBind.setDynamic(true);
        YRCTableBindingData bindingData = new YRCTableBindingData();
        // The array length is the table column count, five, so indexes 0 to 4 must match the
        // column order set in createTblSearchResults.
        YRCTblClmBindingData[] colBindings    = new YRCTblClmBindingData[tblItemSearchResults.getColumnCount()];
        colBindings[0] = new YRCTblClmBindingData();
        colBindings[0].setAttributeBinding("@ItemID");
        colBindings[0].setColumnBinding("ItLkup_ItemID");
        colBindings[0].setSortReqd(true);
        colBindings[0].setName("clmItemID");
        colBindings[1] = new YRCTblClmBindingData();
        colBindings[1].setAttributeBinding("PrimaryInformation/@Description");
        colBindings[1].setColumnBinding("ItLkup_Description");
        colBindings[1].setSortReqd(true);
        colBindings[1].setName("clmDescription");
        // Of the five columns, only the description is marked for DB localisation; all five are
        // marked sortable.
        colBindings[1].setDbLocaliseReqd(true);
        colBindings[2] = new YRCTblClmBindingData();
        colBindings[2].setAttributeBinding("Availability/@CurrentAvailableQty");
        colBindings[2].setColumnBinding("ItLkup_Available_Quantity");
        colBindings[2].setName("clmOnHand");
        colBindings[2].setSortReqd(true);
        colBindings[3] = new YRCTblClmBindingData();
        colBindings[3].setAttributeBinding("@UnitOfMeasure");
        colBindings[3].setColumnBinding("ItLkup_UnitOfMeasure");
        colBindings[3].setSortReqd(true);
        colBindings[3].setName("clmUOM");
        // The unit of measure column shows the text from the behavior instead of the raw
        // attribute.
        colBindings[3].setLabelProvider(new IYRCTableColumnTextProvider() {
            public String getColumnText(Element element) {
                // The behavior computes the text for each row from that row's element.
                return myBehavior.getUomDescription(element);
            }
        });
        colBindings[4] = new YRCTblClmBindingData();
        colBindings[4].setAttributeBinding("ComputedPrice/@UnitPrice");
        // The currency is read once from the item list element, not per row.
        colBindings[4]
                .setCurrencyXPath("GetItemListForOrdering_Output:ItemList/@Currency");
        colBindings[4].setCurrencyXPathRepeating(false);
        colBindings[4].setColumnBinding("ItLkup_Unit_Price");
        colBindings[4].setName("clmUnitPrice");
        colBindings[4].setSortReqd(true);
        // Every cell of every column gets the NonEditableCell color theme.
        bindingData.setColorProvider(new IYRCTableColorProvider() {
			public String getColorTheme(Object element, int columnIndex) {
				return "NonEditableCell";
			}
		});
        //  Set criteria for sorting
        bindingData.setSortRequired(true);
        //  Set criteria for filtering
        bindingData.setFilterReqd(true);
        //  Set source binding
        bindingData
                .setSourceBinding("GetItemListForOrdering_Output:ItemList/Item");
        //  Set Table element binding
        bindingData.setName("tblItemSearchResults");
        //  Set column bindings
        bindingData.setTblClmBindings(colBindings);
        tblItemSearchResults.setData("YRCTableBindingDefination", bindingData);
    }

    public IYRCPanelHolder getPanelHolder() {
        // Returns null; no panel holder is provided by this page.
        return null;
    }

    /**
     * Returns an empty string, so the page gives no help ID.
     */
    public String getHelpId() {
        return "";
    }

    private void createCmdType() {
        GridData gridData4 = new GridData();
        gridData4.widthHint = SWT.DEFAULT;
        gridData4.horizontalAlignment = GridData.FILL;
        gridData4.verticalAlignment = GridData.CENTER;
        gridData4.grabExcessHorizontalSpace = false;
        gridData4.horizontalSpan = 2;
        gridData4.horizontalIndent = 0;
        // READ_ONLY limits the combo to entries from its bound list. The selection listener is
        // added as soon as the combo exists.
        cmbType = new Combo(pnlSearchFields, SWT.READ_ONLY);
        cmbType.setLayoutData(gridData4);
        addListenerForCombo();
    }
    
    /**
     * On each type selection the dynamic attribute fields are cleared first; attribute groups are
     * requested only if the new text is not void. Any exception is shown as a generic error and
     * the dynamic fields stay cleared.
     */
    private void addListenerForCombo()
    {
        cmbType.addSelectionListener(new SelectionListener (){
            public void widgetDefaultSelected(SelectionEvent e) {
            }
            public void widgetSelected(SelectionEvent e) {
                // The source check guards the cast below; the listener is only ever added to
                // cmbType.
                if(e.getSource() instanceof Combo)
                {
                    try{
                        // Old fields are removed before any lookup. A void selection, or a failing
                        // lookup, therefore leaves no attribute fields from an earlier type.
                        resetDynamicFields();
                        if(!YRCPlatformUI.isVoid(((Combo)e.getSource()).getText()))
                        {
                            myBehavior.callGetItemAttributeGroupsForCategory();         
                        }
                    }catch(Exception ex)
                    {
                        // The exception is not rethrown or logged here; the user only sees the
                        // generic error message.
                        YRCPlatformUI.showError("ERROR", "Unknown_error_!");
                    }               
                }
            }});
    }
    
	/**
	 * Returns the target binding of the specification driver combo.
	 * 
	 * @return
	 */
	public String getSpecificationsDriverBinding() {
		YRCComboBindingData cb = (YRCComboBindingData) cmbType
		.getData("YRCComboBindingDefination");
		// Returns the target set in setBindingForSearchCriteria unless
		// setSpecificationDriverBinding has replaced it.
		return cb.getTargetBinding();
	}
    
    public void setWizBehavior(YRCWizardBehavior wizBehavior) {
        this.wizBehavior = wizBehavior;
    }

	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	public SOPItemSearchListPageBehavior getPageBehavior()
	{
		return myBehavior;
	}
    
    /**
     * Adds a read-only combo for a category attribute. The index i selects the list namespace, so
     * i = 2 reads AttrValues2:CategoryList/Category. The target path is prefixed with
     * ItemSearchInput:. Code and description both bind to CategoryID.
     */
    public void createNewLabelAndCombo(String lblName, int i ,String  targetBindingXPath)
    {
        GridData gridData = new GridData();
        GridData gridData1 = new GridData();
        // A label and a combo take 2 cells of the six-column dynamic grid, so three attribute
        // pairs fill one row.
        Label lblRandomAttr = new Label(pnlDynamicFields, SWT.NONE);
        lblRandomAttr.setText(lblName);
        lblRandomAttr.setData("name", "lblRandomAttribute");
        Combo cmbAttrValues = new Combo(pnlDynamicFields, SWT.READ_ONLY);
        gridData.horizontalIndent = 5;
        gridData1.horizontalIndent = 5;
        gridData1.widthHint = 100;
        lblRandomAttr.setLayoutData(gridData);
        cmbAttrValues.setLayoutData(gridData1);
        YRCComboBindingData comboBindingData = new YRCComboBindingData();

        comboBindingData.setListBinding("AttrValues" + i + ":CategoryList/Category");
        comboBindingData.setCodeBinding("CategoryID");
        comboBindingData.setDescriptionBinding("CategoryID");
        comboBindingData.setTargetBinding("ItemSearchInput:" + targetBindingXPath);
        comboBindingData.setName("cmbAttributeValues");
        comboBindingData.setLocalized(true);
        // No binding call is made here; the method only attaches the binding data and runs the
        // layout.
        cmbAttrValues.setData("YRCComboBindingDefination", comboBindingData);
        
        // The layout starts at the root, so the criteria panel grows to fit a new dynamic row.
        getRootPanel().layout(true, true);
    }
    /**
     * Disposes every control in the dynamic panel and lays out both panels so the freed space is
     * reclaimed. An empty panel only triggers the layouts.
     */
    public void resetDynamicFields()
    {
    	//Clearing all the dynamic control set to reset the criteria.
        Control[] ctrlList = pnlDynamicFields.getChildren();
        // SWT returns a copy of the children array, so disposing in the loop does not shift the
        // entries still to be visited.
        for(int i=0;i<ctrlList.length;i++)
        {
        	ctrlList[i].dispose();
        }
		// Only the search fields and the dynamic panel are laid out, not the root.
		pnlSearchFields.layout(true, true);
		pnlDynamicFields.layout(true, true);
    }
    
    private void createPnlUpperPanelHolder() {
        GridData gridData1 = new GridData();
        gridData1.horizontalAlignment = GridData.FILL;
        gridData1.grabExcessHorizontalSpace = true;
        gridData1.verticalAlignment = GridData.CENTER;
        GridLayout gridLayout1 = new GridLayout();
        gridLayout1.marginWidth = 1;
        gridLayout1.marginHeight = 1;
        // getRootPanel already returns pnlRoot here, because createRootPanel assigns it before
        // calling this method.
        pnlUpperPanelHolder = new Composite(getRootPanel(), SWT.NONE);
        pnlUpperPanelHolder.setLayout(gridLayout1);
        pnlUpperPanelHolder.setLayoutData(gridData1);
        pnlUpperPanelHolder.setData("name",
                "pnlUpperPanelHolder");
        // Header span 1 matches this holder's single-column layout; the criteria group created
        // next goes on the row below.
        SOPUIUtil.addPanelHeader(pnlUpperPanelHolder, "ItLkup_ItemSearch",
                "lblItLkup_ItemSearch", "", 1);
        createSearchFieldsGroup();
    }

	/**
     * This method initializes compositePreviewPane
     * 
     */
    private void createCompositePreviewPane() {
        
        GridData gridData38 = new GridData();
        gridData38.horizontalSpan = 1;
        gridData38.horizontalAlignment = GridData.FILL;
        gridData38.verticalAlignment = GridData.FILL;
        gridData38.grabExcessVerticalSpace = true;
        gridData38.widthHint = SWT.DEFAULT;
        gridData38.grabExcessHorizontalSpace = true;
        gridData38.horizontalIndent = 5;
        // A height hint of 100 pixels is used for the image cell; the pane's own layout data below
        // also uses 100.
        gridData38.heightHint = 100;
        gridData38.verticalSpan = 1;
        GridLayout gridLayout10 = new GridLayout();
        gridLayout10.numColumns = 4;
        gridLayout10.horizontalSpacing = 5;
        gridLayout10.verticalSpacing = 5;
        gridLayout10.marginWidth = 1;
        gridLayout10.marginHeight = 1;
        gridLayout10.makeColumnsEqualWidth = false;
        GridData gridData37 = new GridData();
        gridData37.horizontalAlignment = GridData.FILL;
        gridData37.grabExcessHorizontalSpace = true;
        gridData37.grabExcessVerticalSpace = false;
        // With a heightHint of 100 and no vertical grab, the preview pane keeps a preferred height
        // of 100 pixels instead of growing with the window.
        gridData37.heightHint = 100;
        gridData37.verticalAlignment = GridData.CENTER;
        compositePreviewPane = new Composite(pnlRoot, SWT.NONE);
        compositePreviewPane.setLayoutData(gridData37);
        compositePreviewPane.setLayout(gridLayout10);
        compositePreviewPane
                .setData("name",
                        "compositePreviewPane");
        // Header span 11 for the preview pane, whose GridLayout has four columns.
        SOPUIUtil
                .addPanelHeader(compositePreviewPane, "It_LkUp_PreviewHdr",
                        "lblItemPreviewHdr", "", 11);
        // After the header, the four columns hold in order the image, the description composite,
        // the info composite and the availability composite.
        labelItemSmallImage = new Label(compositePreviewPane, SWT.NONE);
        labelItemSmallImage.setText("");
        labelItemSmallImage.setLayoutData(gridData38);
        labelItemSmallImage.setData("name",
                "labelItemSmallImage");
        createCompositeItemDescription();        
        createCompositeItemInfo();
        createCompositeAvlibility();
    }

	/**
     * This method initializes compositeItemDescription
     * 
     */
    private void createCompositeItemDescription() {
        GridData gridData5 = new GridData();
        gridData5.horizontalIndent = 5;
        GridLayout gridLayout15 = new GridLayout();
        gridLayout15.horizontalSpacing = 5;
        gridLayout15.marginWidth = 5;
        gridLayout15.marginHeight = 5;
        // Two columns: the ID caption and the link on the first row, then the description spanning
        // both columns and two rows.
        gridLayout15.numColumns = 2;
        gridLayout15.verticalSpacing = 5;
        GridData gridData45 = new GridData();
        gridData45.horizontalAlignment = GridData.BEGINNING;
        gridData45.grabExcessVerticalSpace = false;
        gridData45.grabExcessHorizontalSpace = true;
        gridData45.horizontalIndent = 5;
        gridData45.verticalAlignment = GridData.CENTER;
        GridData gridData40 = new GridData();
        gridData40.horizontalAlignment = GridData.FILL;
        gridData40.grabExcessHorizontalSpace = true;
        gridData40.verticalSpan = 2;
        gridData40.grabExcessVerticalSpace = true;
        gridData40.widthHint = 130;
        gridData40.horizontalSpan = 2;
        gridData40.horizontalIndent = 5;
        gridData40.verticalAlignment = GridData.FILL;
        GridData gridData39 = new GridData();
        gridData39.horizontalSpan = 1;
        gridData39.horizontalAlignment = GridData.FILL;
        gridData39.verticalAlignment = GridData.FILL;
        gridData39.grabExcessVerticalSpace = true;
        gridData39.grabExcessHorizontalSpace = true;
        gridData39.widthHint = SWT.DEFAULT;
        gridData39.verticalSpan = 1;
        compositeItemDescription = new Composite(compositePreviewPane,
                SWT.NONE);
        compositeItemDescription.setLayoutData(gridData39);
        compositeItemDescription.setLayout(gridLayout15);
        compositeItemDescription.setData("name",
                "compositeItemDescription");
        lblItemId = new Label(compositeItemDescription, SWT.NONE);
        lblItemId.setText("PrevPnl_Item_ID");
        lblItemId.setLayoutData(gridData5);
        lblItemId.setData("name", "lblItemId");
        lblItemId.setData("yrc:customType", "LabelBlackFg");
        linkItemID = new Link(compositeItemDescription, SWT.NONE);
        linkItemID.setText("");
        linkItemID.setLayoutData(gridData45);
        linkItemID.setData("yrc:customType", "Link");
        linkItemID.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(
                    SelectionEvent e) {
                // The link opens details for the row selected in the table, not for the link text.
                // With no row selected, nothing happens.
                showDetailsPage();
            }
        });
        // In lookup mode the item ID link is disabled so it cannot open the details page.
        if(isLookUp)
        {
            linkItemID.setEnabled(false);
        }
        txtDescription = new Label(compositeItemDescription,
                SWT.FULL_SELECTION | SWT.WRAP | SWT.READ_ONLY);
        // SWT.WRAP together with the 130 pixel width hint lets long descriptions wrap across lines
        // instead of widening the pane.
        txtDescription.setLayoutData(gridData40);
        txtDescription.setData("yrc:customType",
                "LabelBlackFg");
    }

	/**
     * This method initializes compositeItemInfo
     * 
     */
    private void createCompositeItemInfo() {
        GridData gridData51 = new GridData();
        gridData51.horizontalAlignment = GridData.FILL;
        gridData51.grabExcessHorizontalSpace = true;
        gridData51.grabExcessVerticalSpace = true;
        gridData51.horizontalIndent = 5;
        gridData51.verticalAlignment = GridData.FILL;
        GridData gridData50 = new GridData();
        gridData50.horizontalAlignment = GridData.CENTER;
        gridData50.grabExcessHorizontalSpace = false;
        gridData50.grabExcessVerticalSpace = false;
        gridData50.horizontalIndent = 5;
        gridData50.verticalAlignment = GridData.CENTER;
        GridLayout gridLayout11 = new GridLayout();
        // Two columns: the available quantity caption and its bound value.
        gridLayout11.numColumns = 2;
        gridLayout11.verticalSpacing = 5;
        gridLayout11.marginWidth = 5;
        gridLayout11.horizontalSpacing = 5;
        GridData gridData42 = new GridData();
        gridData42.horizontalAlignment = GridData.CENTER;
        gridData42.grabExcessHorizontalSpace = false;
        gridData42.verticalSpan = 1;
        gridData42.horizontalSpan = 1;
        gridData42.widthHint = SWT.DEFAULT;
        gridData42.horizontalIndent = 0;
        gridData42.verticalAlignment = GridData.BEGINNING;
        compositeItemInfo = new Composite(compositePreviewPane, SWT.NONE);
        compositeItemInfo.setLayoutData(gridData42);
        compositeItemInfo.setLayout(gridLayout11);
        compositeItemInfo
                .setData("name",
                        "compositeItemInfo");
        labelAvlQty = new Label(compositeItemInfo, SWT.NONE);
        labelAvlQty.setText("ItLkup_Available_Quantity");
        labelAvlQty.setLayoutData(gridData50);
        labelAvlQty.setData("name",
                "labelAvlQty");

        txtAvlQty = new Label(compositeItemInfo, SWT.NONE);
        txtAvlQty.setLayoutData(gridData51);
    }

	/**
     * This method initializes compositeAvlibility
     * 
     */
    private void createCompositeAvlibility() {
        GridData gridData14 = new GridData();
        gridData14.horizontalIndent = 5;
        GridData gridData15 = new GridData();
        gridData15.horizontalAlignment = GridData.BEGINNING;
        gridData15.verticalAlignment = GridData.FILL;
        GridData gridData55 = new GridData();
        gridData55.horizontalAlignment = GridData.BEGINNING;
        gridData55.grabExcessVerticalSpace = false;
        gridData55.horizontalIndent = 5;
        gridData55.verticalAlignment = GridData.CENTER;
        GridData gridData54 = new GridData();
        gridData54.horizontalAlignment = GridData.BEGINNING;
        gridData54.grabExcessVerticalSpace = true;
        gridData54.verticalAlignment = GridData.FILL;
        GridData gridData52 = new GridData();
        gridData52.grabExcessHorizontalSpace = true;
        gridData52.verticalAlignment = GridData.FILL;
        gridData52.horizontalAlignment = GridData.FILL;
        GridData gridData49 = new GridData();
        gridData49.horizontalAlignment = GridData.BEGINNING;
        gridData49.grabExcessHorizontalSpace = true;
        gridData49.horizontalIndent = 5;
        gridData49.verticalAlignment = GridData.CENTER;
        GridData gridData47 = new GridData();
        gridData47.horizontalAlignment = GridData.BEGINNING;
        gridData47.grabExcessHorizontalSpace = false;
        gridData47.grabExcessVerticalSpace = false;
        gridData47.horizontalIndent = 5;
        gridData47.verticalAlignment = GridData.CENTER;
        GridLayout gridLayout14 = new GridLayout();
        // Two columns give three caption and value rows: unit price, pickup allowed and delivery
        // allowed.
        gridLayout14.numColumns = 2;
        gridLayout14.verticalSpacing = 5;
        gridLayout14.marginWidth = 5;
        gridLayout14.horizontalSpacing = 5;
        GridData gridData43 = new GridData();
        gridData43.horizontalAlignment = GridData.FILL;
        gridData43.grabExcessHorizontalSpace = true;
        gridData43.verticalSpan = 1;
        gridData43.horizontalSpan = 1;
        gridData43.verticalAlignment = GridData.FILL;
        compositeAvlibility = new Composite(compositePreviewPane,
                SWT.NONE);
        compositeAvlibility.setLayoutData(gridData43);
        compositeAvlibility.setLayout(gridLayout14);
        compositeAvlibility.setData("name",
                "compositeAvlibility");
        lblUnitPrice = new Label(compositeAvlibility, SWT.NONE);
        lblUnitPrice.setText("ItLkup_Unit_Price");
        lblUnitPrice.setLayoutData(gridData47);
        lblUnitPrice.setData("name",
                "lblUnitPrice");
        txtUnitPrice = new Label(compositeAvlibility, SWT.NONE);
        txtUnitPrice.setLayoutData(gridData49);
        lblPickup_allowed = new Label(compositeAvlibility, SWT.NONE);
        lblPickup_allowed.setText("ItLkup_Pickup_allowed");
        lblPickup_allowed.setLayoutData(gridData55);
        lblPickup_allowed.setData("name",
                "lblPickup_allowed");
        txtPickup_allowed = new Label(compositeAvlibility, SWT.NONE);
        txtPickup_allowed.setLayoutData(gridData15);
        lblDelivery_allowed = new Label(compositeAvlibility, SWT.NONE);
        lblDelivery_allowed.setText("ItLkup_Delivery_allowed");
        lblDelivery_allowed.setLayoutData(gridData14);
        lblDelivery_allowed.setData("name",
                "lblDelivery_allowed");
        // The delivery allowed label has no layout data set here.
        txtDelivery_allowed = new Label(compositeAvlibility, SWT.NONE);
    }

	/**
     * This method is for layout change, as soon as the data in the item list
     * table is populated.
     *  
     */
    public void layoutChange() {
        if (showCriteria) {
            // Shown criteria are collapsed, so the results take the space.
            hideSearchCriteria();
        }
        tblItemSearchResults.setFocus();
        // select(0) on an empty table selects nothing. getSelection then returns an empty array
        // and the preview is left as it is.
        tblItemSearchResults.select(0);
        TableItem[] tblItem = tblItemSearchResults.getSelection();
        if (tblItem.length > 0) {
            // The first row refreshes the preview but is not written to the wizard.
            setSelectedItem((Element) tblItem[0].getData(), true, false);
        }
    }
    
    /**
     * With no results the criteria stay open and focus returns to the item ID query type combo.
     */
    public void layoutChangeWithZeroRecords()
    {
        cmbItemIDQryType.setFocus();
    }

	/**
     * Rebinds the preview panel and lays it out again.
     */
    protected void refreshPreviewPanel() {
        myBehavior.addAndBindNewControl(compositePreviewPane);
        // pnlLeft is rebound along with the preview, but only the preview pane is laid out again.
        myBehavior.addAndBindNewControl(pnlLeft);
        compositePreviewPane.layout(true, true);
    }

	/**
     * This method initializes pnlLeft
     * 
     */
    private void createLeftPanel() {
        GridData gridData18 = new GridData();
        gridData18.grabExcessHorizontalSpace = false;
        gridData18.verticalAlignment = GridData.CENTER;
        gridData18.horizontalIndent = 0;
        gridData18.grabExcessVerticalSpace = false;
        gridData18.heightHint = SWT.DEFAULT;
        gridData18.horizontalAlignment = GridData.FILL;
        GridLayout gridLayout3 = new GridLayout();
        // A single column holding only the toggle button. Its initial hide text matches
        // showCriteria starting true.
        gridLayout3.numColumns = 1;
        gridLayout3.marginWidth = 0;
        gridLayout3.verticalSpacing = 0;
        gridLayout3.marginHeight = 0;
        gridLayout3.makeColumnsEqualWidth = false;
        gridLayout3.horizontalSpacing = 0;
        pnlLeft = new Composite(pnlButtons, SWT.NONE);
        pnlLeft.setLayout(gridLayout3);
        pnlLeft.setLayoutData(gridData18);
        pnlLeft.setData("yrc:customType",
                "TaskComposite");
        pnlLeft.setData("name", "pnlLeft");
        GridData gridData13 = new GridData();
        gridData13.grabExcessHorizontalSpace = false;
        gridData13.verticalAlignment = GridData.CENTER;
        gridData13.grabExcessVerticalSpace = false;
        gridData13.horizontalAlignment = GridData.BEGINNING;
        btnShowHideCrit = new Button(pnlLeft, SWT.CENTER);
        btnShowHideCrit.setText("ItLkup_Hide_Criteria");
        btnShowHideCrit.setLayoutData(gridData13);
        btnShowHideCrit.setData("yrc:customType",
                "TaskComposite");
        btnShowHideCrit.setData("name",
                "btnShowHideCrit");
        btnShowHideCrit.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(
                    org.eclipse.swt.events.SelectionEvent e) {
                // Each click flips between showing and hiding, based on the current value of
                // showCriteria.
                showHideSearchCriteria();
            }
        });
    }

    /**
     * Adds a free-text field for an attribute, bound to ItemSearchInput: plus the given path. The
     * name is set after the data is attached; the same object is updated.
     */
    public void createNewLabelAndText(String strAttrName, String targetBindingXPath)
    {
        GridData gridData = new GridData();
        GridData gridData1 = new GridData();
        // A label and a text field take 2 of the six dynamic columns, the same as the combo
        // variant.
        Label lblRandomAttr = new Label(pnlDynamicFields, SWT.NONE);
        lblRandomAttr.setText(strAttrName);
        lblRandomAttr.setData("name", "lblRandomAttr");
        Text txtAttrValue = new Text(pnlDynamicFields, SWT.BORDER);
        gridData.horizontalIndent = 5;
        gridData1.horizontalIndent = 5;
        gridData1.widthHint = 100;
        lblRandomAttr.setLayoutData(gridData);
        txtAttrValue.setLayoutData(gridData1);
        YRCTextBindingData textBindingData = new YRCTextBindingData();
        textBindingData.setTargetBinding("ItemSearchInput:" + targetBindingXPath);
        txtAttrValue.setData("YRCTextBindingDefination", textBindingData);
        textBindingData.setName("txtAttrValue");
    }


	/**
     * This method is for to enable the next button for pagination.
     * 
     */
	public void enableNextButton() {
		// The more results button starts disabled and is enabled only through this method.
		btnMoreResults.setEnabled(true);
	}


	/**
	 * This method is to disable the next button.
	 * 
	 */
	public void disableNextButton() {
		btnMoreResults.setEnabled(false);
	}


	public Element getElemSelectedItem() {
		return elemSelectedItem;
	}


	public void setElemSelectedItem(Element eleSelectedItem) {
		// Sets only the page field; the wizard and the preview are not updated.
		this.elemSelectedItem = eleSelectedItem;
	}

	/**
     * This method initializes pnlDynamicFields	
     *
     */
    private void createPnlDynamicFields() {
        GridLayout gridLayout = new GridLayout();
        // The dynamic panel has its own six-column grid, separate from the outer criteria grid,
        // with a 4 pixel margin.
        gridLayout.numColumns = 6;
        gridLayout.marginWidth = 4;
        gridLayout.marginHeight = 5;
        GridData gridData11 = new GridData();
        gridData11.horizontalSpan = 6;
        gridData11.horizontalAlignment = GridData.FILL;
        gridData11.grabExcessHorizontalSpace = true;
        pnlDynamicFields = new Composite(pnlSearchFields, SWT.NONE);
        pnlDynamicFields.setLayoutData(gridData11);
        pnlDynamicFields.setLayout(gridLayout);
        pnlDynamicFields.setData("name",
                "pnlDynamic");
    }
    
    /**
     * Clears the text fields and the type combo, returns the proceed button to visible but
     * disabled in lookup mode, resets the behavior and criteria, removes the dynamic fields and
     * disables paging.
     */
    public void reset()
    {
        txtItemDescription.setText("");
        txtItemID.setText("");
        
        txtManufacturerName.setText("");
        // Setting the combo text does not fire its selection listener, so the dynamic fields are
        // removed explicitly a few lines below.
        cmbType.setText("");
        if(isLookUp)
        {
            ((GridData) btnProceed.getLayoutData()).exclude = false;
            btnProceed.setVisible(true);
            btnProceed.setEnabled(false);
        }
        // The behavior's reset and resetCriteria run after the page fields are cleared; the query
        // type combos are not cleared on the page itself.
        myBehavior.reset();
        myBehavior.resetCriteria();
        resetDynamicFields();
        // Paging is disabled until enableNextButton is called again.
        btnMoreResults.setEnabled(false);
    }

    /**
     * This method initializes pnlRight
     * 
     */
    private void createPnlRight() {
        GridLayout gridLayout2 = new GridLayout();
        // Four columns are declared but only two buttons are added, so search and reset share one
        // row. Search comes first because it is created first.
        gridLayout2.numColumns = 4;
        gridLayout2.marginHeight = 0;
        gridLayout2.horizontalSpacing = 0;
        gridLayout2.verticalSpacing = 0;
        gridLayout2.makeColumnsEqualWidth = false;
        gridLayout2.marginWidth = 0;
        GridData gridData17 = new GridData();
        gridData17.grabExcessHorizontalSpace = true;
        gridData17.verticalAlignment = GridData.CENTER;
         gridData17.horizontalAlignment = GridData.END;
        pnlRight = new Composite(pnlButtons, SWT.NONE);
        pnlRight.setLayoutData(gridData17);
        pnlRight.setLayout(gridLayout2);
        pnlRight.setData("yrc:customType",
                "TaskComposite");
        pnlRight.setData("name", "pnlRight");
        
        GridData gridData53 = new GridData();
        gridData53.horizontalAlignment = GridData.BEGINNING;
        gridData53.grabExcessHorizontalSpace = true;
        gridData53.horizontalSpan = 1;
        gridData53.verticalSpan = 1;
        gridData53.horizontalIndent = 8;
        gridData53.verticalAlignment = GridData.CENTER;
        
        
        
        btnSearch = new Button(pnlRight, SWT.NONE);
        btnSearch.setText("ItLkup_Search");
        btnSearch.setData("yrc:customType", "TaskComposite");

        btnReset = new Button(pnlRight, SWT.NONE);
        btnReset.setText("ItLkup_Reset");
        btnReset.setLayoutData(gridData53);
        btnReset.setData("yrc:customType", "TaskComposite");
        // The reset button fires its action from this listener and also carries binding data with
        // the same action ID.
        btnReset.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                YRCPlatformUI.fireAction(SOPInventorySearchResetAction.ACTION_ID);
            }
        });
        
        GridData gridData = new GridData();
        gridData.grabExcessHorizontalSpace = true;
        gridData.verticalAlignment = GridData.CENTER;
        gridData.horizontalIndent = 8;
        gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.CENTER;
        btnSearch.setLayoutData(gridData);
        btnSearch.setData("name",
                "btnSearch");
        // The search button's layout data is attached only after reset has been created; the
        // search button still takes the first cell because it was created first.
        btnSearch.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(
                    org.eclipse.swt.events.SelectionEvent e) {
                YRCPlatformUI.fireAction(SOPInventorySearchSearchAction.ACTION_ID);
            }
        });
    }

    private void createCmdItemIDQryType() {
        GridData gridData19 = new GridData();
        gridData19.horizontalAlignment = GridData.FILL;
        // The item ID and description query combos are 80 pixels wide; the manufacturer combo
        // below is 50.
        gridData19.widthHint = 80;
        gridData19.grabExcessHorizontalSpace = false;
        gridData19.verticalAlignment = GridData.CENTER;        
        cmbItemIDQryType = new Combo(pnlSearchFields, SWT.READ_ONLY);
        cmbItemIDQryType.setLayoutData(gridData19);
    }
    
    private void createCmdDescriptionQryType() {
        GridData gridData20 = new GridData();
        gridData20.horizontalAlignment = GridData.FILL;
        gridData20.grabExcessHorizontalSpace = false;
        gridData20.widthHint = 80;
        gridData20.verticalAlignment = GridData.CENTER;        
        cmbDescriptionQryType = new Combo(pnlSearchFields, SWT.READ_ONLY);
        cmbDescriptionQryType.setLayoutData(gridData20);
    }
    
    private void createComboManufactQryType() {
        GridData gridData22 = new GridData();
        gridData22.horizontalSpan = 1;
        gridData22.verticalAlignment = GridData.CENTER;        
        gridData22.widthHint = 50;
        gridData22.horizontalAlignment = GridData.FILL;
        
        comboManufactQryType = new Combo(pnlSearchFields, SWT.READ_ONLY);
        comboManufactQryType.setLayoutData(gridData22);
    }
    
    /**
     * Lookup mode only. Assigns a new composite to pnlButtons, so the field no longer points to
     * the button row built in createButtonComposite. gridData2 is changed after being set and set
     * again; the layout reads the final values.
     */
    private void createCompositeNextButton() {
        GridData gridData2 = new GridData();
        gridData2.horizontalAlignment = GridData.END;
        gridData2.grabExcessHorizontalSpace = true;
        gridData2.horizontalIndent = 8;
        gridData2.verticalAlignment = GridData.CENTER;
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 2;
        gridLayout.marginHeight = 0;
        gridLayout.marginWidth = 0;
        GridData gridData1 = new GridData();
        gridData1.grabExcessHorizontalSpace = true;
        gridData1.verticalAlignment = GridData.FILL;
        gridData1.horizontalAlignment = GridData.END;
        // The new composite goes under pnlRoot after the results and the preview, so the proceed
        // row is the last root row.
        pnlButtons = new Composite(getRootPanel(), SWT.NONE);
        pnlButtons.setData("yrc:customType",
                "TaskComposite");
        pnlButtons.setLayoutData(gridData1);
        pnlButtons.setLayout(gridLayout);
        pnlButtons.setData("name",
                "pnlButtons");
        btnProceed = new Button(pnlButtons, SWT.NONE);
        btnProceed.setText("ItLkup_Proceed");
        btnProceed.setLayoutData(gridData2);
        btnProceed.setVisible(true);
        // Proceed starts disabled. Double clicking a row enables it, and reset disables it again.
        btnProceed.setEnabled(false);
        gridData2.horizontalAlignment = GridData.BEGINNING;
        gridData2.verticalAlignment = GridData.CENTER;
        gridData2.exclude = false;
        btnProceed.setLayoutData(gridData2);
        btnProceed.setData("yrc:customType",
                "TaskComposite");
        btnProceed.setData("name",
                "btnProceed");
        btnProceed.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(
                    SelectionEvent e) {
                // Fires the close action from this listener; setBindingForButtons binds the same
                // action ID to this button.
                YRCPlatformUI
                        .fireAction(SOPInventorySearchCloseAction.ACTION_ID);
            }
        });
    }
    
    /**
     * @return Returns the btnProceed.
     */
    public Button getBtnProceed() {
        // Returns null outside lookup mode, where the proceed button is never created.
        return btnProceed;
    }
    
 
}
