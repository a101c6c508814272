/*
 * Builds an SWT search page for bills of lading, with query fields and query-type combos at the
 * top, a button bar below them, and a sortable result table with a More button for paging. The
 * constructor first creates every widget, then attaches YRC binding definitions through setData,
 * and finally creates the page behavior. The bindings map criteria widgets into the
 * GetLoadList_Input model and table rows to GetLoadList_Output Load elements. Search, reset and
 * details are fired as actions by id, while paging, the error-checked search and reset also call
 * the behavior directly. The chosen row's Element is kept in elemSelectedItem, and outside the
 * find-BOL editor it is also stored on the wizard before the shell closes.
 */
package com.pelmevel.pca.sop.rcp.tasks.findbol.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.findbol.actions.SOPFindBOLDetailsAction;
import com.pelmevel.pca.sop.rcp.tasks.findbol.actions.SOPFindBOLResetAction;
import com.pelmevel.pca.sop.rcp.tasks.findbol.actions.SOPFindBOLSearchAction;
import com.pelmevel.pca.sop.rcp.tasks.findbol.editors.SOPFindBOLEditor;
import com.pelmevel.pca.sop.rcp.tasks.findbol.wizards.SOPFindBOLWizard;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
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

/**
 * Implements IYRCComposite, so the framework asks it for a form id, root panel, panel holder and
 * help id. The page itself is only a FillLayout parent for pnlRoot.
 */
public class SOPFindBOLPage
    extends Composite
    implements IYRCComposite {
  // form id of the page
  public static final String FORM_ID = 
    "com.pelmevel.pca.sop.rcp.tasks.findbol.wizardpages.SOPFindBOLPage";
  // behavior class
  private SOPFindBOLPageBehavior myBehavior;
  // behavior class associated with the wizard
  private YRCWizardBehavior wizBehavior = null;
  // root panel
  private Composite pnlRoot = null;
  // search criteria panel
  public Composite pnlSearchFields = null;
  // panel containing buttons
  private Composite pnlButtons = null;
  /* buttons */
  private Button btnSearch = null;
  // panel contains result table
  private Composite pnlSearchResults = null;
  /**
   * Holds the pagination row above the result table, with zero spacing and margins between them.
   */
  private Composite pnlTableHolder = null;
  // result table
  private Table tblBOLSearchResults = null;
  // drop down for scac
  protected Combo cmbScac = null;
  // Element representing selected item in result table
  private Element elemSelectedItem = null;
  // Labels and text fields on search panel
  private Label lblBOL_Number = null;
  protected Text txtBolNo = null;
  private Label lblCarrierServiceCode = null;
  private Label lblCreatedDate = null;
  /**
   * Holds the search header and pnlSearchFields. Hiding the criteria collapses it with a
   * heightHint of 0, and showing them restores SWT.DEFAULT.
   */
  private Composite pnlUpperPanelHolder = null;
  /**
   * Its label names the next action: Hide while the criteria are shown, Show after they are
   * hidden.
   */
  private Button btnShowHideCrit = null;
  
  // show or hide search criteria
  private boolean showCriteria = true;
  // panel containing left buttons
  private Composite pnlLeft = null;
  // panel containing pagination buttons
  private Composite pnlPagination = null;
  // button to show more results
  private Button btnMoreResults = null;
  // button to reset search criteria fields
  private Button btnReset = null;
  // panel containing right buttons
  private Composite pnlRight = null;
  private org.eclipse.swt.widgets.Label lblLoadStatus = null;
  protected Combo cmbLoadStatus = null;
  protected Text txtFromDate = null;
  private org.eclipse.swt.widgets.Button btnFromLookUp = null;
  private org.eclipse.swt.widgets.Label lblToDate = null;
  protected Text txtToDate = null;
  private org.eclipse.swt.widgets.Button btnToLookup = null;
  private Label lblOrderNum;
  /**
   * Three query-type combos (BOL, shipment and order number) share one query-type list binding and
   * differ only in the attribute they write.
   */
  protected Combo cmbQueryTypeBOL;
  private Label lblShipmentNo;
  private Text txtShipmentNo;
  protected Combo cmbQueryTypeShipmentNo;
  private Label lblOrderNo;
  protected Combo cmbQueryTypeOrderNo;
  /**
   * Root grid with the default single column, so pnlRoot's children stack top to bottom in the
   * order they are created.
   */
  private GridLayout gdl;
  private Composite pnlDateRange;
  private Text txtOrderNo;

  /**
   * Order matters here. initialize creates every widget, and setBindingForComponents then calls
   * setData on those widget fields, which would throw on null fields if it ran first. Only after
   * that is the behavior built with the fully bound page.
   */
  public SOPFindBOLPage(Composite parent, int style) {
    super(parent, style);
    initialize();
    // set binding for all the components in the page
    setBindingForComponents();
    // create behavior class
    myBehavior = new SOPFindBOLPageBehavior(this, FORM_ID);
  }

  /**
   * returns form id of this page
   */
  public String getFormId() {
    return FORM_ID;
  }

  /**
   * Returns the root panel of this page
   * 
   * @return Composite
   */
  public Composite getRootPanel() {
    return pnlRoot;
  }

  /**
   * This method initializes this
   */
  private void initialize() {
    // The widget tree is built before the page gets its FillLayout, which stretches pnlRoot over
    // the whole page. The 800x600 size is only a starting size until a parent layout resizes it.
    createRootPanel();
    this.setLayout(new FillLayout());
    this.setSize(new Point(800, 600));
  }

  // creation of root panel
  private void createRootPanel() {
    // pnlRoot must be assigned before createPnlUpperPanelHolder runs, because that method parents
    // its panel through getRootPanel(). The criteria holder, button bar and results panel are then
    // created in that order, which in the one-column grid is also their top-to-bottom order.
    pnlRoot = new Composite(this, SWT.NONE);
    createPnlUpperPanelHolder();
    SOPUIUtil.fillPanel(pnlRoot);
    createButtonComposite();
    createPnlSearchResults();
    // The layout is set after the children exist. GridLayout reads child layout data only when the
    // panel is laid out, so the order of these calls does not matter.
    gdl = new GridLayout();
    gdl.marginHeight = 2;
    gdl.marginWidth = 2;
    pnlRoot.setLayout(gdl);
    pnlRoot.setData("name", "pnlRoot");
  }

  // creates panel containing result table
  private void createPnlSearchResults() {
    // The GridLayout and GridData fields below are assigned after setLayout and setLayoutData. SWT
    // reads these objects when layout runs, so the later assignments still take effect. FILL plus
    // grabbing excess space in both directions gives the results area the room left below the
    // criteria and buttons.
    GridData pnlSearchResultsGD = new GridData();
    GridLayout pnlSearchResultsGL = new GridLayout();
    pnlSearchResults = new Composite(pnlRoot, SWT.NONE);
    // The header is added before the table holder, so in this single-column grid it sits above the
    // holder.
    SOPUIUtil.addPanelHeader(pnlSearchResults, "SOP_BOL_List", 
                             "lblBOLListHdr", "", 2);
    pnlSearchResults.setLayout(pnlSearchResultsGL);
    pnlSearchResults.setData("name", 
                             "pnlSearchResults");
    createPnlTableHolder();
    pnlSearchResults.setLayoutData(pnlSearchResultsGD);
    pnlSearchResultsGL.numColumns = 1;
    pnlSearchResultsGL.horizontalSpacing = 5;
    pnlSearchResultsGL.verticalSpacing = 5;
    pnlSearchResultsGL.marginWidth = 1;
    pnlSearchResultsGL.marginHeight = 1;
    pnlSearchResultsGD.horizontalAlignment = 
        org.eclipse.swt.layout.GridData.FILL;
    pnlSearchResultsGD.verticalAlignment = 
        org.eclipse.swt.layout.GridData.FILL;
    pnlSearchResultsGD.grabExcessHorizontalSpace = true;
    pnlSearchResultsGD.grabExcessVerticalSpace = true;
  }

  // creates panel holding table and pagination buttons
  private void createPnlTableHolder() {
    // The pagination panel is created before the table, so in this one-column grid the More button
    // row sits directly above the table.
    GridLayout gridLayout8 = new GridLayout();
    GridData pnlTableHolderGD = new GridData();
    pnlTableHolder = new Composite(pnlSearchResults, SWT.NONE);
    createPnlPagination();
    createTblSearchResults();
    pnlTableHolder.setLayoutData(pnlTableHolderGD);
    pnlTableHolder.setLayout(gridLayout8);
    pnlTableHolder.setData("name", 
                           "pnlTableHolder");
    pnlTableHolderGD.horizontalAlignment = 
        org.eclipse.swt.layout.GridData.FILL;
    pnlTableHolderGD.verticalAlignment = 
        org.eclipse.swt.layout.GridData.FILL;
    pnlTableHolderGD.grabExcessHorizontalSpace = true;
    pnlTableHolderGD.grabExcessVerticalSpace = true;
    pnlTableHolderGD.horizontalSpan = 1;
    gridLayout8.horizontalSpacing = 0;
    gridLayout8.verticalSpacing = 0;
    gridLayout8.marginWidth = 0;
    gridLayout8.marginHeight = 0;
  }

  // creates panel contains pagination buttons
  private void createPnlPagination() {
    // END alignment with grabbed horizontal space pushes the More button to the right edge of the
    // table holder.
    GridData gridData15 = new GridData();
    gridData15.horizontalAlignment = 
        org.eclipse.swt.layout.GridData.END;
    gridData15.grabExcessHorizontalSpace = true;
    gridData15.verticalAlignment = 
        org.eclipse.swt.layout.GridData.CENTER;
    pnlPagination = new Composite(pnlTableHolder, SWT.NONE);
    pnlPagination.setLayout(new RowLayout());
    pnlPagination.setLayoutData(gridData15);
    pnlPagination.setData("name", 
                          "pnlPagination");
    btnMoreResults = new Button(pnlPagination, SWT.NONE);
    btnMoreResults.setToolTipText("Page_Down");
    btnMoreResults.setData("name", 
                           "btnMoreResults");
    btnMoreResults.setText("SOP_IA_Btn_More");
    btnMoreResults.setEnabled(false);
    // Paging is delegated to the behavior. The button can only be clicked after enableNextButton
    // has run.
    btnMoreResults.addSelectionListener(new SelectionAdapter() {
        public void widgetSelected(SelectionEvent e) {
          myBehavior.doPagination();
        }
      });
  }

  // creates table to disply search results
  private void createTblSearchResults() {
    // SINGLE allows at most one selected row, so each getSelectionIndex call here yields -1 or
    // that row. The five columns are created in the order setBindingForSearchResults indexes them:
    // 0 BolNo, 1 status description, 2 ScacAndService, 3 destination address line, 4 Createts.
    GridData tblSearchResultsGD = new GridData();
    tblBOLSearchResults = 
        new Table(pnlTableHolder, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION);
    // creates column for tblSearchResults
    TableColumn clmBOLNo = 
      new TableColumn(tblBOLSearchResults, SWT.NONE);
    // Header texts are blank here; each column's binding in setBindingForSearchResults carries a
    // column key instead.
    clmBOLNo.setText("");
    clmBOLNo.setResizable(true);
    clmBOLNo.setWidth(120);
    TableColumn clmStatus = 
      new TableColumn(tblBOLSearchResults, SWT.NONE);
    clmStatus.setText("");
    clmStatus.setResizable(true);
    clmStatus.setWidth(100);
    TableColumn clmSCACService = 
      new TableColumn(tblBOLSearchResults, SWT.NONE);
    clmSCACService.setResizable(true);
    clmSCACService.setWidth(245);
    TableColumn clmToAddress = 
      new TableColumn(tblBOLSearchResults, SWT.LEFT);
    clmToAddress.setText("");
    clmToAddress.setResizable(true);
    clmToAddress.setWidth(245);
    TableColumn clmCreatets = 
      new TableColumn(tblBOLSearchResults, SWT.RIGHT);
    clmCreatets.setText("");
    clmCreatets.setWidth(90);
    clmCreatets.setResizable(true);
    tblSearchResultsGD.horizontalAlignment = 
        org.eclipse.swt.layout.GridData.FILL;
    tblSearchResultsGD.verticalAlignment = 
        org.eclipse.swt.layout.GridData.FILL;
    tblSearchResultsGD.grabExcessHorizontalSpace = true;
    tblSearchResultsGD.grabExcessVerticalSpace = true;
    tblSearchResultsGD.horizontalSpan = 2;
    tblBOLSearchResults.setLayoutData(tblSearchResultsGD);
    tblBOLSearchResults.setHeaderVisible(true);
    tblBOLSearchResults.setLinesVisible(true);
    // A one-item context menu offers the same open-detail path as a double click on a row.
    final Menu tableMenu = new Menu(tblBOLSearchResults);
    final MenuItem item = new MenuItem(tableMenu, SWT.NONE);

    item.setText(YRCPlatformUI.getString("show_detail"));
    item.addSelectionListener(new SelectionAdapter() {
        public void widgetSelected(SelectionEvent e) {
          // If the find-BOL editor is the current part, the row is kept locally only and
          // showDetailsPage fires the details action. Otherwise the row is also stored on the
          // wizard, and the dialog shell closes with the wizard holding it.
          if (tblBOLSearchResults.getSelectionIndex() > -1) {
            TableItem tblItem = 
              tblBOLSearchResults.getItem(tblBOLSearchResults.getSelectionIndex());
            if (YRCDesktopUI.getCurrentPart() instanceof 
                SOPFindBOLEditor) {
              setSelectedItem((Element)tblItem.getData(), false);
              showDetailsPage();
            } else {
              setSelectedItem((Element)tblItem.getData(), true);
              getShell().close();
            }
          }
        }
      });

    tblBOLSearchResults.setMenu(tableMenu);
    tblBOLSearchResults.addSelectionListener(new SelectionListener() {
        // Default selection, such as a double click, repeats the context-menu branch exactly. A
        // change to one branch should be mirrored in the other.
        public void widgetDefaultSelected(SelectionEvent e) {
          if (tblBOLSearchResults.getSelectionIndex() > -1) {
            TableItem tblItem = 
              tblBOLSearchResults.getItem(tblBOLSearchResults.getSelectionIndex());
            if (YRCDesktopUI.getCurrentPart() instanceof 
                SOPFindBOLEditor) {
              setSelectedItem((Element)tblItem.getData(), false);
              showDetailsPage();
            } else {
              setSelectedItem((Element)tblItem.getData(), true);
              getShell().close();
            }
          }
        }
        // Plain selection changes are recorded by the separate selection listener added below, so
        // this method is left empty.
        public void widgetSelected(SelectionEvent e) {
        }
      });

    tblBOLSearchResults.addKeyListener(new KeyAdapter() {
        public void keyPressed(KeyEvent e) {
          // Two key listeners react to Enter (SWT.CR) on a selected row; SWT calls them in the order
          // added, so the details action fires before the second listener records the selection. That
          // action must not rely on elemSelectedItem having been set by that keystroke.
          if (e.character == SWT.CR && tblBOLSearchResults.getSelectionIndex() > -1) {
            YRCPlatformUI.fireAction(SOPFindBOLDetailsAction.ACTION_ID);
          }
        }
      });
    tblBOLSearchResults.addKeyListener(new KeyAdapter() {
        public void keyPressed(KeyEvent e) {
          // Enter on a table with no selected row does nothing.
          if (e.character == SWT.CR && tblBOLSearchResults.getSelectionIndex() > -1) {
            // Records the row locally without writing to the wizard. Opening details on Enter is
            // left to the first key listener.
            TableItem tblItem = 
              tblBOLSearchResults.getItem(tblBOLSearchResults.getSelectionIndex());
            setSelectedItem((Element)tblItem.getData(), false);
          }
        }
      });
    // Records each newly selected row locally only. The wizard copy is written only on the
    // double-click or menu path outside the editor.
    tblBOLSearchResults.addSelectionListener(new SelectionAdapter() {
        public void widgetSelected(SelectionEvent e) {
          TableItem tblItem = 
            tblBOLSearchResults.getItem(tblBOLSearchResults.getSelectionIndex());
          setSelectedItem((Element)tblItem.getData(), false);
        }
      });
  }

  // set selected item
  private void setSelectedItem(Element elem, boolean saveInWizard) {
    // elemSelectedItem is always overwritten. When saveInWizard is true, the current desktop page
    // is cast to SOPFindBOLWizard. Callers pass true only after finding that the current part is
    // not the find-BOL editor.
    SOPFindBOLWizard myWizard = null;
    elemSelectedItem = elem;
    if (saveInWizard) {
      myWizard = 
          (SOPFindBOLWizard)YRCDesktopUI.getCurrentPage();
      myWizard.setElemSelectedItem(elem);
    }
  }

  // creates panel for search criteria
  private void createSearchFieldsGroup() {
    // Fills a six-column grid strictly in creation order. Row one holds the BOL label, combo and
    // text, then the order label, combo and text from createOrderNoSearch. Row two holds the
    // shipment label, combo and text, then the date-range panel spanning three cells. Row three
    // holds the load status label and combo, a spacer, the carrier service label and cmbScac,
    // leaving the sixth cell empty. Inserting or moving one widget shifts every later widget into
    // a different cell.
    GridData gridData11 = new GridData();
    gridData11.horizontalIndent = 0;
    gridData11.horizontalSpan = 1;
    gridData11.verticalAlignment = 
        org.eclipse.swt.layout.GridData.CENTER;
    gridData11.horizontalAlignment = 
        org.eclipse.swt.layout.GridData.BEGINNING;
    GridData gridData23 = new GridData();
    gridData23.horizontalAlignment = 
        org.eclipse.swt.layout.GridData.FILL;
    gridData23.horizontalIndent = 0;
    gridData23.verticalAlignment = 
        org.eclipse.swt.layout.GridData.CENTER;
    GridData gridData12 = new GridData();
    gridData12.widthHint = 115;
    gridData12.horizontalIndent = 5;
    GridData gridData10 = new GridData();
    gridData10.horizontalIndent = 5;
    GridData gridData6 = new GridData();
    gridData6.horizontalIndent = 5;
    GridData gridData8 = new GridData();
    gridData8.horizontalIndent = 5;
    gridData8.verticalAlignment = 
        org.eclipse.swt.layout.GridData.CENTER;
    gridData8.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
    GridData gridData7 = new GridData();
    gridData7.horizontalIndent = 0;
    gridData7.verticalAlignment = 
        org.eclipse.swt.layout.GridData.CENTER;
    gridData7.horizontalAlignment = 
        org.eclipse.swt.layout.GridData.FILL;
    GridData gridData3 = new GridData();
    gridData3.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
    gridData3.horizontalIndent = 25;
    gridData3.grabExcessHorizontalSpace = false;
    gridData3.verticalAlignment = 
        org.eclipse.swt.layout.GridData.CENTER;
    GridLayout srchGroupLayout = new GridLayout();
    srchGroupLayout.verticalSpacing = 3;
    srchGroupLayout.horizontalSpacing = 5;
    GridData gdSrchGroup = new GridData();
    // Grabbing space with BEGINNING alignment keeps the field grid at its natural width on the
    // left of the holder instead of stretching it.
    pnlSearchFields = new Composite(pnlUpperPanelHolder, SWT.NONE);
    gdSrchGroup.grabExcessHorizontalSpace = true;
    gdSrchGroup.verticalAlignment = 
        org.eclipse.swt.layout.GridData.CENTER;
    gdSrchGroup.grabExcessVerticalSpace = false;
    gdSrchGroup.horizontalAlignment = 
        org.eclipse.swt.layout.GridData.BEGINNING;
    pnlSearchFields.setLayoutData(gdSrchGroup);
    pnlSearchFields.setLayout(srchGroupLayout);
    srchGroupLayout.numColumns = 6;
    srchGroupLayout.marginHeight = 5;
    srchGroupLayout.marginWidth = 5;
    // verticalSpacing was set to 3 earlier; this later assignment of 0 is the value the layout
    // uses.
    srchGroupLayout.verticalSpacing = 0;
    pnlSearchFields.setData("name", 
                            "pnlSearchFields");
    lblBOL_Number = new Label(pnlSearchFields, SWT.NONE);
    lblBOL_Number.setText("SOP_BOL_BolNo");
    lblBOL_Number.setLayoutData(gridData7);
    GridData gridData101 = new GridData();
    gridData101.widthHint = 80;
    gridData101.grabExcessHorizontalSpace = true;
    gridData101.verticalAlignment = 
        org.eclipse.swt.layout.GridData.CENTER;
    // The combo is read-only, so the user can only pick listed query types. The list comes from
    // the binding set in setComboBinding.
    cmbQueryTypeBOL = new Combo(pnlSearchFields, SWT.READ_ONLY);
    cmbQueryTypeBOL.setData("name", 
                            "cmbQueryTypeBOL");
    cmbQueryTypeBOL.setLayoutData(gridData101);
    
    txtBolNo = new Text(pnlSearchFields, SWT.BORDER);
    GridData gdDescription = new GridData();
    gdDescription.grabExcessHorizontalSpace = true;
    gdDescription.widthHint = 120;
    gdDescription.verticalAlignment = 
        org.eclipse.swt.layout.GridData.CENTER;
    gdDescription.horizontalIndent = 0;
    gdDescription.horizontalSpan = 1;
    gdDescription.horizontalAlignment = 
        org.eclipse.swt.layout.GridData.FILL;
    txtBolNo.setLayoutData(gdDescription);

    createOrderNoSearch();

    GridData gridData = new GridData();
    gridData.horizontalIndent = 0;
    gridData.verticalAlignment = 
        org.eclipse.swt.layout.GridData.CENTER;
    gridData.horizontalAlignment = 
        org.eclipse.swt.layout.GridData.FILL;
    
    // This label starts row two, because the order fields before it filled columns four to six of
    // row one.
    lblShipmentNo = new Label(pnlSearchFields, SWT.NONE);
    lblShipmentNo.setText("BOL_ShipNo");
    lblShipmentNo.setLayoutData(gridData);
    
    GridData gdShipNo = new GridData();
    gdShipNo.widthHint = 80;
    gdShipNo.grabExcessHorizontalSpace = true;
    gdShipNo.verticalAlignment = 
        org.eclipse.swt.layout.GridData.CENTER;
    cmbQueryTypeShipmentNo = new Combo(pnlSearchFields, SWT.READ_ONLY);
    cmbQueryTypeShipmentNo.setData("name", 
                                   "cmbQueryTypeShipmentNo");
    cmbQueryTypeShipmentNo.setLayoutData(gdShipNo);
    
    GridData gdTxtShip = new GridData();
    gdTxtShip.grabExcessHorizontalSpace = false;
    gdTxtShip.widthHint = SWT.DEFAULT;
    gdTxtShip.verticalAlignment = 
        org.eclipse.swt.layout.GridData.CENTER;
    gdTxtShip.horizontalIndent = 0;
    gdTxtShip.horizontalSpan = 1;
    gdTxtShip.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
    txtShipmentNo = new Text(pnlSearchFields, SWT.BORDER);
    txtShipmentNo.setLayoutData(gdTxtShip);
        
    createDateRangeFields();
    lblLoadStatus = new Label(pnlSearchFields, SWT.NONE);
    lblLoadStatus.setText("SOP_BOL_Load_Status");
    lblLoadStatus.setLayoutData(gridData23);
    createCmdLoadStatusQryType();
    // The empty label takes the third cell of row three, so the carrier service label lands in
    // column four.
    new Label(pnlSearchFields, SWT.NONE);

    lblCarrierServiceCode = new Label(pnlSearchFields, SWT.NONE);
    lblCarrierServiceCode.setText("SOP_BOL_CarrierServiceCode");
    lblCarrierServiceCode.setLayoutData(gridData3);
    lblCarrierServiceCode.setData("name", 
                                  "lblType");
    createCmbScac();
  }

  private void createDateRangeFields() {

    // Builds a nested six-column panel that spans three cells of the parent grid. Its one row
    // holds the created-date label, from text, from calendar button, to label, to text and to
    // calendar button, so the whole range sits in columns four to six of row two.
    GridData gridData8 = new GridData();
    gridData8.horizontalIndent = 20;
    gridData8.verticalAlignment = 
        org.eclipse.swt.layout.GridData.CENTER;
    gridData8.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
    GridLayout gdlDateRange = new GridLayout();
    gdlDateRange.numColumns = 6;
    GridData gdDateRange = new GridData();
    gdDateRange.horizontalSpan = 3;
    pnlDateRange = new Composite(pnlSearchFields, SWT.NONE);
    pnlDateRange.setLayout(gdlDateRange);
    pnlDateRange.setLayoutData(gdDateRange);
    pnlDateRange.setData("name", 
                         "pnlDateRange");
    lblCreatedDate = new Label(pnlDateRange, SWT.NONE);
    lblCreatedDate.setText("SOP_BOL_Createts");
    lblCreatedDate.setLayoutData(gridData8);
    lblCreatedDate.setData("name", 
                           "lblCreateDate");
    txtFromDate = new Text(pnlDateRange, SWT.BORDER);
    txtFromDate.setData("name", 
                        "txtFromDate");
    GridData gridData81 = new GridData();
    gridData81.horizontalIndent = 23;
    gridData81.horizontalSpan = 1;
    gridData81.verticalAlignment = 
        org.eclipse.swt.layout.GridData.CENTER;
    gridData81.horizontalAlignment = 
        org.eclipse.swt.layout.GridData.BEGINNING;
    gridData81.widthHint = 80;
    txtFromDate.setLayoutData(gridData81);
    GridData gd = new GridData();
    gd.horizontalSpan = 1;
    gd.heightHint = 20;
    gd.widthHint = 20;
    btnFromLookUp = new Button(pnlDateRange, SWT.NONE);
    btnFromLookUp.setLayoutData(gd);
    btnFromLookUp.setData("name", 
                          "lblCalendorIcon1");
    // Each calendar button loads its own image from the classpath resource. Its listener passes
    // the matching text field, from or to, to showCalendar.
    btnFromLookUp.setImage(new Image(Display.getCurrent(), 
                                     this.getClass().getResourceAsStream("/icons/calendar.gif"))); 
    btnFromLookUp.addSelectionListener(new SelectionAdapter() {
        public void widgetSelected(SelectionEvent e) {
          YRCPlatformUI.showCalendar(txtFromDate);
        }
      });
    GridData gridData42 = new GridData();
    gridData42.horizontalIndent = 0;
    gridData42.horizontalSpan = 1;
    gridData42.verticalAlignment = 
        org.eclipse.swt.layout.GridData.CENTER;
    gridData42.grabExcessHorizontalSpace = false;
    gridData42.horizontalAlignment = 
        org.eclipse.swt.layout.GridData.END;
    lblToDate = new Label(pnlDateRange, SWT.LEFT);
    lblToDate.setData("name", 
                      "lblToDate");
    lblToDate.setText("OS_To");
    lblToDate.setLayoutData(gridData42);
    GridData gridData13 = new GridData();
    gridData13.horizontalAlignment = 
        org.eclipse.swt.layout.GridData.BEGINNING;
    gridData13.grabExcessHorizontalSpace = false;
    gridData13.horizontalSpan = 1;
    gridData13.widthHint = 80;
    gridData13.verticalAlignment = 
        org.eclipse.swt.layout.GridData.CENTER;
    txtToDate = new Text(pnlDateRange, SWT.BORDER);
    txtToDate.setData("name", 
                      "txtToDate");
    txtToDate.setLayoutData(gridData13);
    GridData gd1 = new GridData();
    gd1.horizontalSpan = 1;
    gd1.heightHint = 20;
    gd1.widthHint = 20;
    btnToLookup = new Button(pnlDateRange, SWT.NONE);
    btnToLookup.setLayoutData(gd1);
    btnToLookup.setData("name", 
                        "lblCalendorIcon2");
    btnToLookup.setImage(new Image(Display.getCurrent(), 
                                   this.getClass().getResourceAsStream("/icons/calendar.gif"))); 
    btnToLookup.addSelectionListener(new SelectionAdapter() {
        public void widgetSelected(SelectionEvent e) {
          YRCPlatformUI.showCalendar(txtToDate);
        }
      });
  }

  /**
   * Called between the BOL text and the shipment label, so its label, combo and text fill columns
   * four to six of row one. The 25-pixel indent sets the order label apart from the BOL text.
   */
  private void createOrderNoSearch() {
    GridData gdOrderNo = new GridData();
    gdOrderNo.horizontalIndent = 25;
    
    lblOrderNo = new Label(pnlSearchFields, SWT.NONE);
    lblOrderNo.setText("BOL_OrderNo");
    lblOrderNo.setLayoutData(gdOrderNo);
        
    GridData gdOrderNoQryType = new GridData();
    gdOrderNoQryType.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
    gdOrderNoQryType.widthHint = 80;
    gdOrderNoQryType.grabExcessHorizontalSpace = false;
    gdOrderNoQryType.verticalAlignment = 
        org.eclipse.swt.layout.GridData.CENTER;
    cmbQueryTypeOrderNo = new Combo(pnlSearchFields, SWT.READ_ONLY);
    cmbQueryTypeOrderNo.setData("name", 
                                "cmbQueryTypeOrderNo");
    cmbQueryTypeOrderNo.setLayoutData(gdOrderNoQryType);
    
    GridData gdTxtOrder = new GridData();
    gdTxtOrder.grabExcessHorizontalSpace = false;
    gdTxtOrder.widthHint = 120;
    gdTxtOrder.verticalAlignment = 
        org.eclipse.swt.layout.GridData.CENTER;
    gdTxtOrder.horizontalIndent = 0;
    gdTxtOrder.horizontalSpan = 1;
    gdTxtOrder.horizontalAlignment = 
        org.eclipse.swt.layout.GridData.FILL;
    txtOrderNo = new Text(pnlSearchFields, SWT.BORDER);
    txtOrderNo.setLayoutData(gdTxtOrder);

  }

  /**
   * creates combo box for Scac codes
   */
  private void createCmbScac() {
    // Creates the combo that fills the fifth cell of row three. Its entries come from the
    // ScacAndService list binding set in setBindingForSearchCriteria.
    GridData gridData4 = new GridData();
    gridData4.horizontalSpan = 1;
    cmbScac = new Combo(pnlSearchFields, SWT.READ_ONLY);
    cmbScac.setLayoutData(gridData4);
  }

  private void createButtonComposite() {
    // The button bar has two equal-width columns: pnlLeft holds the show/hide toggle and pnlRight
    // holds search and reset. It is a child of pnlRoot created between the criteria holder and the
    // results, so it sits between them.
    GridData gridData31 = new GridData();
    gridData31.horizontalAlignment = 
        org.eclipse.swt.layout.GridData.END;
    gridData31.grabExcessHorizontalSpace = true;
    gridData31.verticalAlignment = 
        org.eclipse.swt.layout.GridData.CENTER;
    GridData gridData2 = new GridData();
    gridData2.horizontalAlignment = 
        org.eclipse.swt.layout.GridData.END;
    gridData2.grabExcessHorizontalSpace = true;
    gridData2.verticalAlignment = 
        org.eclipse.swt.layout.GridData.CENTER;
    GridLayout btnGL = new GridLayout();
    btnGL.numColumns = 2;
    btnGL.makeColumnsEqualWidth = true;
    btnGL.verticalSpacing = 0;
    btnGL.horizontalSpacing = 0;
    btnGL.marginHeight = 0;
    btnGL.marginWidth = 0;
    GridData btnPanelLayoutData = new GridData();
    btnPanelLayoutData.grabExcessHorizontalSpace = false;
    btnPanelLayoutData.verticalAlignment = 
        org.eclipse.swt.layout.GridData.CENTER;
    btnPanelLayoutData.horizontalAlignment = 
        org.eclipse.swt.layout.GridData.FILL;
    pnlButtons = new Composite(pnlRoot, SWT.NONE);
    pnlButtons.setLayoutData(btnPanelLayoutData);
    pnlButtons.setLayout(btnGL);
    pnlButtons.setData("yrc:customType", 
                       "TaskComposite");
    pnlButtons.setData("name", 
                       "pnlButtons");
    createLeftPanel();
    createPnlRight();
  }

  /**
   * Shows details of selected item in the result panel
   */
  public void showDetailsPage() {
    // Does nothing when no row is selected (index -1). Otherwise it records the row without
    // touching the wizard and then fires the details action, so elemSelectedItem is updated before
    // the action runs.
    if (tblBOLSearchResults.getSelectionIndex() > -1) {
      TableItem tblItem = 
        tblBOLSearchResults.getItem(tblBOLSearchResults.getSelectionIndex());
      setSelectedItem((Element)tblItem.getData(), false);
      YRCPlatformUI.fireAction(SOPFindBOLDetailsAction.ACTION_ID);
    }
  }

  /**
   * returns selected item form search result panel
   */
  public Element getSelectedItem() {
    // Re-reads the table selection and overwrites elemSelectedItem, unlike getElemSelectedItem,
    // which returns the stored value. A row must be selected: with none, the index is -1 and
    // Table.getItem throws IllegalArgumentException.
    TableItem tblItem = 
      tblBOLSearchResults.getItem(tblBOLSearchResults.getSelectionIndex());
    elemSelectedItem = (Element)tblItem.getData();
    return elemSelectedItem;
  }

  public void doSearchAction() {
    // The behavior's error check runs first. While it reports an error, the error is shown and no
    // search is started.
    if (myBehavior.hasError()) {
      myBehavior.showError();
    } else {
      myBehavior.search();
    }
  }

  private void showHideSearchCriteria() {
    // Toggles on showCriteria. Since it starts true, the first click hides the criteria and the
    // next click shows them again.
    if (!showCriteria) {
      showSearchCriteria();
    } else {
      hideSearchCriteria();
    }
  }

  /**
   * Package-private, so code in the same package can also collapse the criteria. It leaves the
   * results panel visible and relabels the toggle to Show.
   */
  void hideSearchCriteria() {
    if (showCriteria) {
      showCriteria = false;
    }
    btnShowHideCrit.setVisible(true);
    btnShowHideCrit.setText(YRCPlatformUI.getString("ItLkup_Show_Criteria"));
    pnlSearchResults.setVisible(true);
    // Marking btnSearch's GridData as excluded removes its cell from pnlRight's layout as well as
    // hiding it, while btnReset is only hidden and keeps its space. The cast requires btnSearch to
    // keep a GridData as its layout data.
    GridData btnGridData = (GridData)btnSearch.getLayoutData();
    btnGridData.exclude = true;
    btnSearch.setVisible(false);
    btnReset.setVisible(false);
    GridData pnlUpperPanelHolderGridData = 
      (GridData)pnlUpperPanelHolder.getLayoutData();
    // A heightHint of 0 with no vertical grab collapses the holder. In GridLayout,
    // setVisible(false) alone would still leave its space reserved.
    pnlUpperPanelHolderGridData.heightHint = 0;
    pnlUpperPanelHolderGridData.grabExcessVerticalSpace = false;
    pnlUpperPanelHolder.setLayoutData(pnlUpperPanelHolderGridData);
    pnlUpperPanelHolder.setVisible(false);
    // layout(true, true) flushes cached sizes and lays out every descendant, so the changed hint
    // and exclusion take effect at once.
    getRootPanel().layout(true, true);
  }

  private void showSearchCriteria() {
    if (!showCriteria) {
      showCriteria = true;
    }
    // Reverses hideSearchCriteria: restores the holder and relabels the toggle to Hide. It brings
    // back both buttons and clears the exclude flag before the relayout, so btnSearch gets its
    // cell again.
    GridData groupGridData = 
      (GridData)pnlUpperPanelHolder.getLayoutData();
    // SWT.DEFAULT restores the holder's preferred height rather than a fixed one.
    groupGridData.heightHint = SWT.DEFAULT;
    groupGridData.grabExcessVerticalSpace = false;
    pnlUpperPanelHolder.setLayoutData(groupGridData);
    pnlUpperPanelHolder.setVisible(true);
    btnShowHideCrit.setText(YRCPlatformUI.getString("ItLkup_Hide_Criteria"));
    btnSearch.setVisible(true);
    btnReset.setVisible(true);
    GridData btnSearchGridData = (GridData)btnSearch.getLayoutData();
    btnSearchGridData.exclude = false;
    getRootPanel().layout(true, true);
  }

  /**
   * Sets binding for the components in this page
   */
  private void setBindingForComponents() {
    // Runs only after all widgets exist. setBindingForSearchResults also needs the table's five
    // columns to size its column array.
    setBindingForSearchCriteria();
    setBindingForSearchResults();
    setBindingForButtons();
  }

  /**
   * sets binding for buttons
   */
  private void setBindingForButtons() {
    // Each button's binding data names the action it stands for. The buttons' own selection
    // listeners in createPnlRight fire the same action ids.
    YRCButtonBindingData bindingData = new YRCButtonBindingData();
    bindingData = new YRCButtonBindingData();
    bindingData.setActionId(SOPFindBOLSearchAction.ACTION_ID);
    bindingData.setName("btnSearch");
    btnSearch.setData("YRCButtonBindingDefination", 
                      bindingData);

    // reset button
    bindingData = new YRCButtonBindingData();
    bindingData.setActionId(SOPFindBOLResetAction.ACTION_ID);
    bindingData.setName("btnReset");
    btnReset.setData("YRCButtonBindingDefination", 
                     bindingData);
  }

  /**
   * sets binding for search criteria form
   */
  private void setBindingForSearchCriteria() {
    // These labels get their names here rather than at creation. The text bindings below use
    // strings of the form model:path.
    lblBOL_Number.setData("name", 
                          "lblBOLNumber");
    lblShipmentNo.setData("name", 
                          "lblShipmentNo");
    lblLoadStatus.setData("name", 
                          "labelLoadStatus");
    lblOrderNo.setData("name", 
                       "lblOrderNo");
    YRCTextBindingData bdBolNo = new YRCTextBindingData();
    bdBolNo.setName("txtBolNo");
    // The BOL number is written as an attribute of Load itself, while the order and shipment
    // numbers go under the nested Shipment element of LoadShipments.
    bdBolNo.setTargetBinding("GetLoadList_Input:Load/@BolNo");
    txtBolNo.setData("YRCTextBindingDefination", 
                     bdBolNo);
    
    YRCTextBindingData bdOrderNo = new YRCTextBindingData();
    bdOrderNo.setName("txtOrderNo");
    bdOrderNo.setTargetBinding("GetLoadList_Input:Load/LoadShipments/LoadShipment/Shipment/@OrderNo");
    txtOrderNo.setData("YRCTextBindingDefination", 
                       bdOrderNo);
    
    YRCTextBindingData bdShipmentNo = new YRCTextBindingData();
    bdShipmentNo.setName("txtShipmentNo");
    bdShipmentNo.setTargetBinding("GetLoadList_Input:Load/LoadShipments/LoadShipment/Shipment/@ShipmentNo");
    txtShipmentNo.setData("YRCTextBindingDefination", 
                          bdShipmentNo);
    
    
    // Each query-type combo binds to an attribute next to the value it qualifies. For example,
    // @BolNoQryType sits beside @BolNo on Load.
    setComboBinding(cmbQueryTypeBOL, "/@BolNoQryType");
    setComboBinding(cmbQueryTypeOrderNo, 
                               "/LoadShipments/LoadShipment/Shipment/@OrderNoQryType");
    setComboBinding(cmbQueryTypeShipmentNo, 
                               "/LoadShipments/LoadShipment/Shipment/@ShipmentNoQryType");
    
    YRCTextBindingData tbdFromDate = new YRCTextBindingData();
    tbdFromDate.setName("txtFromDate");
    tbdFromDate.setTargetBinding("GetLoadList_Input:Load/@FromCreatets");
    // Both date bindings use the Date data type and an empty source binding, unlike the combos,
    // whose source path equals their target path.
    tbdFromDate.setDataType("Date");
    tbdFromDate.setSourceBinding("");
    txtFromDate.setData("YRCTextBindingDefination", 
                        tbdFromDate);
    YRCTextBindingData tbdToDate = new YRCTextBindingData();
    tbdToDate.setName("txtToDate");
    tbdToDate.setTargetBinding("GetLoadList_Input:Load/@ToCreatets");
    tbdToDate.setSourceBinding("");
    tbdToDate.setDataType("Date");
    txtToDate.setData("YRCTextBindingDefination", 
                      tbdToDate);
    YRCComboBindingData comboBindingData2 = 
      new YRCComboBindingData();
    comboBindingData2.setName("cmbLoadStatus");
    // Load status reads and writes the same Status attribute. Its choices come from the StatusList
    // model, with Status as the code and Description as the shown text, resolved through bundles.
    comboBindingData2.setSourceBinding("GetLoadList_Input:Load/@Status");
    comboBindingData2.setBundleDriven(true);
    comboBindingData2.setListBinding("StatusList:StatusList/Status");
    comboBindingData2.setCodeBinding("Status");
    comboBindingData2.setDescriptionBinding("Description");
    comboBindingData2.setTargetBinding("GetLoadList_Input:Load/@Status");
    cmbLoadStatus.setData("YRCComboBindingDefination", 
                          comboBindingData2);
    // The carrier service combo writes the chosen ScacAndServiceKey onto the nested ScacAndService
    // element. Its list comes from the ScacAndServiceList model and is marked localized.
    YRCComboBindingData scacBinding = new YRCComboBindingData();
    scacBinding.setCodeBinding("ScacAndServiceKey");
    scacBinding.setDescriptionBinding("ScacAndServiceDesc");
    scacBinding.setName("cmbScac");
    scacBinding.setLocalized(true);
    scacBinding.setListBinding("ScacAndServiceList:ScacAndServiceList/ScacAndService");
    scacBinding.setSourceBinding("GetLoadList_Input:Load/ScacAndService/@ScacAndServiceKey");
    scacBinding.setTargetBinding("GetLoadList_Input:Load/ScacAndService/@ScacAndServiceKey");
    cmbScac.setData("YRCComboBindingDefination", 
                    scacBinding);
  }

  private void setComboBinding(Combo cmbQueryType, String xmlBinding) {
    YRCComboBindingData comboBindingData4 =
      new YRCComboBindingData();
    comboBindingData4.setName(xmlBinding);
    comboBindingData4.setSourceBinding("GetLoadList_Input:Load" + xmlBinding);
    comboBindingData4.setListBinding("Query:QueryTypeList/StringQueryTypes/QueryType");
    comboBindingData4.setCodeBinding("QueryType");
    comboBindingData4.setDescriptionBinding("QueryTypeDesc");
    comboBindingData4.setTargetBinding("GetLoadList_Input:Load" + xmlBinding);
    comboBindingData4.setBundleDriven(true);
    cmbQueryType.setData("YRCComboBindingDefination", 
                                comboBindingData4);
  }


  /**
   * Sets binding for result table
   */
  private void setBindingForSearchResults() {
    // The array is sized from the table's column count, five, so slot i binds the i-th TableColumn
    // created in createTblSearchResults. Adding a column there without filling its slot here
    // leaves a null entry.
    YRCTableBindingData bindingData = new YRCTableBindingData();
    YRCTblClmBindingData[] colBindings = 
      new YRCTblClmBindingData[tblBOLSearchResults.getColumnCount()];
    colBindings[0] = new YRCTblClmBindingData();
    colBindings[0].setAttributeBinding("@BolNo");
    colBindings[0].setColumnBinding("SOP_BOL_LoadNo");
    colBindings[0].setSortReqd(true);
    colBindings[0].setName("clmBOLNo");
    colBindings[1] = new YRCTblClmBindingData();
    colBindings[1].setAttributeBinding("Status/@Description");
    colBindings[1].setColumnBinding("SOP_BOL_Status");
    colBindings[1].setSortReqd(true);
    colBindings[1].setName("clmStatus");
    colBindings[2] = new YRCTblClmBindingData();
    colBindings[2].setAttributeBinding("@ScacAndService");
    colBindings[2].setColumnBinding("BOLSearch_SCAC_Service");
    colBindings[2].setSortReqd(true);
    // Only the carrier service column has a filter binding; all five columns are sortable.
    colBindings[2].setFilterBinding("@ScacAndService");
    colBindings[2].setName("clmToAddressName");
    colBindings[3] = new YRCTblClmBindingData();
    colBindings[3].setAttributeBinding("DestinationAddress/@AddressLine1");
    colBindings[3].setColumnBinding("SOP_BOL_Destination");
    colBindings[3].setName("clmToAddress");
    colBindings[3].setSortReqd(true);
    colBindings[4] = new YRCTblClmBindingData();
    colBindings[4].setAttributeBinding("@Createts");
    colBindings[4].setColumnBinding("SOP_BOL_CreateDate");
    colBindings[4].setSortReqd(true);
    colBindings[4].setName("clmCreatets");
    bindingData.setColorProvider(new IYRCTableColorProvider() {
        // every cell of the result table is shown as non-editable
        public String getColorTheme(Object element, int columnIndex) {
          return "NonEditableCell";
        }
      });
    bindingData.setSortRequired(true);
    bindingData.setFilterReqd(true);
    // Each Load element under Loads in GetLoadList_Output becomes one row. Column attribute paths
    // are relative to that Load; for example, Status/@Description reads the Description of its
    // Status child.
    bindingData.setSourceBinding("GetLoadList_Output:Loads/Load");
    bindingData.setName("tblBOlSearchResults");
    bindingData.setTblClmBindings(colBindings);
    tblBOLSearchResults.setData("YRCTableBindingDefination", 
                                bindingData);
  }

  /**
   * Supplies no panel holder and, below, an empty help id.
   */
  public IYRCPanelHolder getPanelHolder() {
    return null;
  }

  public String getHelpId() {
    return "";
  }

  /**
   * Stores the wizard behavior for retrieval through getWizardBehavior.
   */
  public void setWizBehavior(YRCWizardBehavior wizBehavior) {
    this.wizBehavior = wizBehavior;
  }

  public YRCWizardBehavior getWizardBehavior() {
    return wizBehavior;
  }

  /**
   * returns behavior class
   */
  public SOPFindBOLPageBehavior getPageBehavior() {
    return myBehavior;
  }

  /**
   * Builds the criteria container with the header first and the field grid second, so the header
   * sits above the fields. It reaches pnlRoot through getRootPanel, so it must run after pnlRoot
   * is assigned.
   */
  private void createPnlUpperPanelHolder() {
    GridData gridData1 = new GridData();
    gridData1.horizontalAlignment = 
        org.eclipse.swt.layout.GridData.FILL;
    gridData1.grabExcessHorizontalSpace = true;
    gridData1.verticalAlignment = 
        org.eclipse.swt.layout.GridData.CENTER;
    GridLayout gridLayout1 = new GridLayout();
    gridLayout1.marginWidth = 1;
    gridLayout1.marginHeight = 1;
    pnlUpperPanelHolder = new Composite(getRootPanel(), SWT.NONE);
    pnlUpperPanelHolder.setLayout(gridLayout1);
    pnlUpperPanelHolder.setLayoutData(gridData1);
    pnlUpperPanelHolder.setData("name", 
                                "pnlUpperPanelHolder");
    SOPUIUtil.addPanelHeader(pnlUpperPanelHolder, "SOP_BOL_Search", 
                             "lblBOL_Search", "", 1);
    createSearchFieldsGroup();
  }

  /**
   * Collapses the criteria if they are shown, then focuses the table and selects the first row.
   * Table.select ignores an out-of-range index, so with zero rows getSelection is empty and
   * elemSelectedItem keeps its old value. With rows, row 0 is recorded without writing to the
   * wizard.
   */
  public void layoutChange() {
    if (showCriteria) {
      hideSearchCriteria();
    }
    tblBOLSearchResults.setFocus();
    tblBOLSearchResults.select(0);
    TableItem[] tblItem = tblBOLSearchResults.getSelection();
    if (tblItem.length > 0) {
      setSelectedItem((Element)tblItem[0].getData(), false);
    }
  }

  /**
   * Unlike layoutChange, it leaves the criteria as they are and selects nothing; it only makes the
   * results panel visible.
   */
  public void layoutChangeWithZeroRecords() {
    pnlSearchResults.setVisible(true);
  }

  /**
   * Left cell of the button bar, holding only the show/hide toggle. The toggle's initial Hide
   * label matches showCriteria starting true.
   */
  private void createLeftPanel() {
    GridData gridData18 = new GridData();
    gridData18.grabExcessHorizontalSpace = false;
    gridData18.verticalAlignment = 
        org.eclipse.swt.layout.GridData.CENTER;
    gridData18.horizontalIndent = 0;
    gridData18.grabExcessVerticalSpace = false;
    gridData18.heightHint = SWT.DEFAULT;
    gridData18.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
    GridLayout gridLayout3 = new GridLayout();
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
    pnlLeft.setData("name", 
                    "pnlLeft");
    GridData gridData13 = new GridData();
    gridData13.grabExcessHorizontalSpace = false;
    gridData13.verticalAlignment = 
        org.eclipse.swt.layout.GridData.CENTER;
    gridData13.grabExcessVerticalSpace = false;
    gridData13.horizontalAlignment = 
        org.eclipse.swt.layout.GridData.BEGINNING;
    btnShowHideCrit = new Button(pnlLeft, SWT.CENTER);
    btnShowHideCrit.setText(YRCPlatformUI.getString("ItLkup_Hide_Criteria"));
    btnShowHideCrit.setLayoutData(gridData13);
    btnShowHideCrit.setData("yrc:customType", 
                            "TaskComposite");
    btnShowHideCrit.setData("name", 
                            "btnShowHideCrit");
    btnShowHideCrit.addSelectionListener(new SelectionAdapter() {
        public void widgetSelected(SelectionEvent e) {
          showHideSearchCriteria();
        }
      });
  }

  /**
   * The only method that enables the More button, which otherwise stays disabled.
   */
  public void enableNextButton() {
    btnMoreResults.setEnabled(true);
  }

  public void disableNextButton() {
    btnMoreResults.setEnabled(false);
  }

  /**
   * Returns the stored row without re-reading the table; this is null if nothing has been recorded
   * yet.
   */
  public Element getElemSelectedItem() {
    return elemSelectedItem;
  }

  /**
   * Overwrites the stored row directly, without touching the table or the wizard.
   */
  public void setElemSelectedItem(Element eleSelectedItem) {
    this.elemSelectedItem = eleSelectedItem;
  }

  /**
   * Reset Selection Criteria
   */
  public void reset() {
    // Clears the shipment and order number texts here, then delegates to the behavior's reset. It
    // then disables More until enableNextButton is called again.
    txtShipmentNo.setText("");
    txtOrderNo.setText("");
    myBehavior.reset();
    btnMoreResults.setEnabled(false);
  }

  /**
   * Four-column grid on the right of the button bar. Search is created before reset, so search
   * takes the first cell and reset the second. btnSearch's layout data is assigned after reset is
   * created, which does not change their positions, since position follows creation order.
   */
  private void createPnlRight() {
    GridData gridData2 = new GridData();
    gridData2.horizontalAlignment = 
        org.eclipse.swt.layout.GridData.END;
    gridData2.grabExcessHorizontalSpace = true;
    gridData2.horizontalIndent = 8;
    gridData2.verticalAlignment = 
        org.eclipse.swt.layout.GridData.CENTER;
    GridLayout gridLayout2 = new GridLayout();
    gridLayout2.numColumns = 4;
    gridLayout2.marginHeight = 0;
    gridLayout2.horizontalSpacing = 0;
    gridLayout2.verticalSpacing = 0;
    gridLayout2.makeColumnsEqualWidth = false;
    gridLayout2.marginWidth = 0;
    GridData gridData17 = new GridData();
    gridData17.grabExcessHorizontalSpace = true;
    gridData17.verticalAlignment = 
        org.eclipse.swt.layout.GridData.CENTER;
    gridData17.horizontalAlignment = 
        org.eclipse.swt.layout.GridData.END;
    pnlRight = new Composite(pnlButtons, SWT.NONE);
    pnlRight.setLayoutData(gridData17);
    pnlRight.setLayout(gridLayout2);
    pnlRight.setData("yrc:customType", 
                     "TaskComposite");
    pnlRight.setData("name", 
                     "pnlRight");
    GridData gridData53 = new GridData();
    gridData53.horizontalAlignment = 
        org.eclipse.swt.layout.GridData.BEGINNING;
    gridData53.grabExcessHorizontalSpace = true;
    gridData53.horizontalSpan = 1;
    gridData53.verticalSpan = 1;
    gridData53.horizontalIndent = 8;
    gridData53.verticalAlignment = 
        org.eclipse.swt.layout.GridData.CENTER;
    btnSearch = new Button(pnlRight, SWT.NONE);
    btnSearch.setText("ItLkup_Search");
    btnSearch.setData("yrc:customType", 
                      "TaskComposite");
    btnReset = new Button(pnlRight, SWT.NONE);
    btnReset.setText("ItLkup_Reset");
    btnReset.setLayoutData(gridData53);
    btnReset.setData("yrc:customType", 
                     "TaskComposite");
    btnReset.addSelectionListener(new SelectionAdapter() {
        public void widgetSelected(SelectionEvent e) {
          // The reset and search buttons fire their actions by id through YRCPlatformUI rather
          // than calling reset or doSearchAction directly.
          YRCPlatformUI.fireAction(SOPFindBOLResetAction.ACTION_ID);
        }
      });
    GridData gridData = new GridData();
    gridData.grabExcessHorizontalSpace = true;
    gridData.verticalAlignment = 
        org.eclipse.swt.layout.GridData.CENTER;
    gridData.horizontalIndent = 8;
    gridData.horizontalAlignment = 
        org.eclipse.swt.layout.GridData.CENTER;
    btnSearch.setLayoutData(gridData);
    btnSearch.setData("name", 
                      "btnSearch");
    btnSearch.addSelectionListener(new SelectionAdapter() {
        public void widgetSelected(SelectionEvent e) {
          YRCPlatformUI.fireAction(SOPFindBOLSearchAction.ACTION_ID);
        }
      });
    GridData gridData31 = new GridData();
    gridData31.horizontalAlignment = 
        org.eclipse.swt.layout.GridData.END;
    gridData31.grabExcessHorizontalSpace = true;
    gridData31.horizontalIndent = 8;
    gridData31.verticalAlignment = 
        org.eclipse.swt.layout.GridData.CENTER;
    gridData31.exclude = true;

  }

  /**
   * Creates the load status combo in the second cell of row three, 80 pixels wide. Its items come
   * from the StatusList binding set later in setBindingForSearchCriteria.
   */
  private void createCmdLoadStatusQryType() {
    GridData gridData20 = new GridData();
    gridData20.grabExcessHorizontalSpace = false;
    gridData20.widthHint = 80;
    gridData20.horizontalSpan = 1;
    gridData20.verticalAlignment = 
        org.eclipse.swt.layout.GridData.CENTER;
    cmbLoadStatus = new Combo(pnlSearchFields, SWT.READ_ONLY);
    cmbLoadStatus.setLayoutData(gridData20);
  
  }
}
