/*
 * Builds the item shortage page of the info alert wizard: a header that shows the alert's
 * exception type description, a fixed seven-column table of alert references, and a button row.
 * The constructor first creates every widget, then attaches binding definitions to them through
 * setData keys, and only then creates the behavior that owns the data model these bindings read.
 * Each text column asks the behavior's obtainReference for one named reference of the row. A click
 * on the link in the last column passes the row element to the behavior, which opens a shipment
 * search for that item.
 */
package com.pelmevel.pca.sop.rcp.tasks.viewinfoalerts.wizardpages;

import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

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
import org.w3c.dom.Element;

public class SOPInfoAlertList_Item_Shortage extends Composite implements
    IYRCComposite {
  private Composite pnlRoot = null;

  /**
   * Supplies the model and the reference lookups. The column and link providers read this field
   * each time they run rather than when they are created, so it may be assigned after the bindings
   * are built.
   */
  private SOPInfoAlertList_Item_ShortageBehavior myBehavior;

  public static final String FORM_ID =
      "com.pelmevel.pca.sop.rcp.tasks.viewinfoalerts.wizardpages.SOPInfoAlertList_Item_Shortage";

  private Composite pnlMainComposite = null;
  private Composite btnComposite = null;
  private Composite headerComposite = null;
  private Composite tableComposite = null;

  private Label lblExceptionType = null;
  private Label fldExceptionType = null;
  private Table alertListTable = null;
  private Button btnReview = null;

  /**
   * Set only through setWizBehavior, so getWizardBehavior returns null until that call has been
   * made.
   */
  private YRCWizardBehavior wizBehavior;

  public SOPInfoAlertList_Item_Shortage(Composite parent, int style,
      Element element) {
    // Order matters: initialize creates the table, its columns, the label and the button that
    // setBindingForComponents reads, and the binding array is sized from the table's column count,
    // so swapping these calls would dereference null fields.
    super(parent, style);
    initialize();
    setBindingForComponents();
    // The behavior keeps this alert element and, in initPage, stores it as the exception list
    // model that the header and table bindings name.
    this.myBehavior =
        new SOPInfoAlertList_Item_ShortageBehavior(this, FORM_ID, element);
  }

  private void initialize() {

    this.createRootPanel();
    this.setLayout(new FillLayout());
    // Default size of 800 by 600 pixels; the FillLayout makes pnlRoot, the only direct child, fill
    // this composite.
    this.setSize(new Point(800, 600));

  }

  private void setBindingForComponents() {

    YRCButtonBindingData btnData = new YRCButtonBindingData();
    btnData.setActionId("com.pelmevel.sop.SOPInfoAlertDetailsCloseAction");

    // The review action binding is stored on btnReview under the YRCButtonBindingDefination key;
    // keys are plain strings, so the spelling must match exactly what reads them.
    YRCButtonBindingData btnData2 = new YRCButtonBindingData();
    btnData2.setActionId("com.pelmevel.sop.SOPInfoAlertDetailsReviewAction");
    btnData2.setName("btnReview");
    btnReview.setData("YRCButtonBindingDefination", btnData2);

    this.setBindingForHeader();

    this.setBindingForAlertListtable();

  }

  /**
   * This function is used to bind the HeaderArea.
   */
  private void setBindingForHeader() {
    // Binds fldExceptionType to the ExceptionTypeDescription attribute of the InboxList element in
    // the exception list model, so its text comes from the alert element instead of the empty text
    // set when the label was created.
    YRCLabelBindingData labelBindingData = new YRCLabelBindingData();
    labelBindingData
        .setSourceBinding(SOPInfoAlertList_Item_ShortageBehavior.EXCEPTION_LIST_MODEL
            + ":InboxList/@ExceptionTypeDescription");
    labelBindingData.setName("fldExceptionType");
    fldExceptionType.setData("YRCLabelBindingDefinition", labelBindingData);
    fldExceptionType.setData("name", "fldExceptionType");
  }

  /**
   * This function is used to bind the Table.
   */
  private void setBindingForAlertListtable() {
    YRCTableBindingData tableBindingData = new YRCTableBindingData();
    // i is the next column slot. Each block fills clm[i], and the post-increment on its last call
    // moves on, so the blocks must stay in the same order as the columns created in
    // createAlertListTable.
    int i = 0;

    //ItemID
    YRCTblClmBindingData[] clm = new YRCTblClmBindingData[this.alertListTable
        .getColumnCount()];
    clm[i] = new YRCTblClmBindingData();
    clm[i].setColumnBinding("AC_ItemID");
//setting sortreq to true.
    clm[i].setSortReqd(true);
    // Label Provider
    clm[i].setLabelProvider(new IYRCTableColumnTextProvider() {
      public String getColumnText(Element element) {
        // Each cell shows one reference of the row element, looked up by name, or an empty string
        // when that name is absent.
        return myBehavior.obtainReference("ItemID", element);
      }
    });

    clm[i++].setName("AC_ItemID");

    //ShortageQty  
    clm[i] = new YRCTblClmBindingData();
    clm[i].setColumnBinding("AC_ShortageQty");
    //Label Provider
    clm[i].setLabelProvider(new IYRCTableColumnTextProvider() {
      public String getColumnText(Element element) {
        return myBehavior.obtainReference("AlertQty", element);
      }
    });
    clm[i++].setName("AC_ShortageQty");

    // UOM
    clm[i] = new YRCTblClmBindingData();
    clm[i].setColumnBinding("AC_UOM");
    //Label Provider
    clm[i].setLabelProvider(new IYRCTableColumnTextProvider() {
      public String getColumnText(Element element) {
        return myBehavior.obtainReference("UOM", element);
      }
    });
    clm[i++].setName("AC_UOM");

    // DemandQty
    clm[i] = new YRCTblClmBindingData();
    clm[i].setColumnBinding("AC_DemandQty");
    //Label Provider
    clm[i].setLabelProvider(new IYRCTableColumnTextProvider() {
      public String getColumnText(Element element) {
        return myBehavior.obtainReference("DemandQty", element);
      }
    });
    clm[i++].setName("AC_DemandQty");

    //OnHandUOM
    clm[i] = new YRCTblClmBindingData();
    // The fifth column reuses the AC_UOM binding and the same UOM reference as the third, so both
    // unit columns show the same value; only its name differs.
    clm[i].setColumnBinding("AC_UOM");
    //Label Provider
    clm[i].setLabelProvider(new IYRCTableColumnTextProvider() {
      public String getColumnText(Element element) {
        return myBehavior.obtainReference("UOM", element);
      }
    });
    clm[i++].setName("AC_OnHandUOM");

    clm[i] = new YRCTblClmBindingData();
    clm[i].setColumnBinding("AC_InformationToDate");
    //Label Provider
    clm[i].setLabelProvider(new IYRCTableColumnTextProvider() {
      public String getColumnText(Element element) {
        return myBehavior.obtainReference("InformationToDate", element);
      }
    });
    clm[i++].setName("AC_InformationToDate");

    //View Shipments link
    clm[i] = new YRCTblClmBindingData();
    clm[i].setColumnBinding("AC_ViewShipments");
    clm[i].setName("AC_ViewShipments");
    clm[i].setLinkReqd(true);
    clm[i++].setLabelProvider(new IYRCTableColumnTextProvider() {
      public String getColumnText(Element element) {
        return YRCPlatformUI.getString("SOP_View_Shipments_Item_Shortage");
      }
    });

    // Only clicks in column 6 act: the row element is traced as XML and passed to the behavior,
    // which uses its ItemID reference to open the shipment search. Clicks on any other column do
    // nothing.
    tableBindingData.setLinkProvider(new IYRCTableLinkProvider() {
      public void linkSelected(Object element, int columnIndex) {

        if (columnIndex == 6) {
          YRCPlatformUI.trace("Link Element is "
              + YRCXmlUtils.getString((Element) element));
          myBehavior.callShipmentConsoleScreen((Element) element);
        }
      }

      public String getLinkTheme(Object element, int columnIndex) {
        if (columnIndex == 6) {
          return "tableSelection";
        }
        return "TableLink";
      }
    });

    // Every cell of every column uses the NonEditableCell color theme, whatever the row.
    tableBindingData.setColorProvider(new IYRCTableColorProvider() {
      public String getColorTheme(Object element, int columnIndex) {
        return "NonEditableCell";
      }
    });

    // Rows come from each InboxReferencesList under InboxList/Inbox in the model named by that
    // constant, and each row element is what the label providers and the link provider receive.
    tableBindingData
        .setSourceBinding(SOPInfoAlertList_Adjustment_Over_VarianceBehavior.EXCEPTION_LIST_MODEL
            + ":InboxList/Inbox/InboxReferencesList");
    tableBindingData.setName("alertList");
    tableBindingData.setTblClmBindings(clm);
    // The whole table binding is attached under the YRCTableBindingDefination key, in the same way
    // as the button binding.
    this.alertListTable.setData("YRCTableBindingDefination", tableBindingData);
  }

  public String getFormId() {
    return FORM_ID;
  }

  /**
   * Returns pnlRoot.
   * 
   * @return Returns pnlRoot composite.
   */
  public Composite getRootPanel() {
    return this.pnlRoot;
  }

  /**
   * Initializes pnlRoot.
   */
  private void createRootPanel() {
    // pnlRoot stacks the main panel and the button row in a one-column grid, in the order they are
    // created below.
    this.pnlRoot = new Composite(this, SWT.NULL);
    this.pnlRoot.setData("name", "pnlRoot");

    //Yantra Standard Color to the Panel
    SOPUIUtil.fillPanel(this.pnlRoot);
    this.pnlRoot.setLayout(new GridLayout());
    this.createPnlMainComposite();
    this.createBtnComposite();

  }

  /**
   * This method is used to get Panel holder.
   */
  public IYRCPanelHolder getPanelHolder() {
    return null;
  }

  /**
   * This method is used to get help id for this screen.
   */
  public String getHelpId() {
    return "";
  }

  /**
   * This method initializes pnlMainComposite with its header, header composite and table
   * composite.
   */
  private void createPnlMainComposite() {

    // The main panel fills and grabs space in both directions, so it takes the spare room while
    // the button row below keeps its natural height.
    GridLayout gridLayout2 = new GridLayout();
    gridLayout2.marginHeight = 1;
    GridData gridData = new GridData();
    gridData.grabExcessHorizontalSpace = true;
    gridData.horizontalAlignment = GridData.FILL;
    gridData.verticalAlignment = GridData.FILL;
    gridData.grabExcessVerticalSpace = true;

    this.pnlMainComposite = new Composite(getRootPanel(), SWT.NONE);
    pnlMainComposite.setData("name", "pnlMainComposite");

    // Called before the header and table composites are created, so whatever it adds comes first
    // in the panel's grid.
    SOPUIUtil.addPanelHeader(this.pnlMainComposite,
        "SOPInfoAlertListHeader", "SOPInfoAlertListHeader", "", 1);

    this.createHeaderComposite();
    this.pnlMainComposite.setLayoutData(gridData);
    this.pnlMainComposite.setLayout(gridLayout2);

    this.createTableComposite();
  }

  private void createBtnComposite() {

    // The button row has two columns, sits at the right end and grabs no vertical space, so it
    // stays below the main panel at the right.
    GridLayout gridLayout1 = new GridLayout();
    gridLayout1.numColumns = 2;
    GridData gridData1 = new GridData();
    gridData1.grabExcessHorizontalSpace = true;
    gridData1.horizontalAlignment = GridData.END;
    gridData1.grabExcessVerticalSpace = false;
    this.btnComposite = new Composite(getRootPanel(), SWT.NULL);
    SOPUIUtil.fillPanel(this.btnComposite);
    this.btnComposite.setData("name", "btnComposite");
    this.btnComposite.setLayoutData(gridData1);
    this.btnComposite.setLayout(gridLayout1);

    // btnReview must exist before setBindingForComponents runs, because that method attaches the
    // review action binding to it.
    this.btnReview = new Button(btnComposite, SWT.NONE);
    this.btnReview.setText("AC_MarkAllReviewed");
    this.btnReview.setVisible(false);
    this.btnReview.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent e) {
      }
    });
    this.btnReview.setData("name", "btnReview");
    this.btnReview.setData("yrc:customType", "TaskComposite");
  }

  /**
   * This method initializes headerComposite
   * <p>
   * This provides table layout for the controls defined as part of header.
   * <p>
   */
  private void createHeaderComposite() {

    // Two columns, so the AC_AlertType caption and the exception type value sit side by side on
    // one row.
    GridLayout gridLayout = new GridLayout();
    gridLayout.numColumns = 2;
    GridData gridData2 = new GridData();
    gridData2.grabExcessHorizontalSpace = true;
    gridData2.horizontalAlignment = GridData.FILL;

    this.headerComposite = new Composite(pnlMainComposite, SWT.NONE);
    this.headerComposite.setData("name", "headerComposite");
    this.headerComposite.setLayoutData(gridData2);
    this.headerComposite.setLayout(gridLayout);

    this.lblExceptionType = new Label(headerComposite, SWT.NONE);
    this.lblExceptionType.setData("name", "lblExceptionType");
    this.lblExceptionType.setText("AC_AlertType");

    this.fldExceptionType = new Label(headerComposite, SWT.NONE);
    // Starts empty; its text is supplied by the label binding set in setBindingForHeader.
    this.fldExceptionType.setText("");
    this.fldExceptionType.setData("name", "fldExceptionType");

  }

  /**
   * This method creates the composite holding the alert list table.
   */
  private void createTableComposite() {

    // Both this composite and the table inside it fill and grab space in both directions, so the
    // table grows with the window.
    GridData gridData3 = new GridData();
    gridData3.grabExcessHorizontalSpace = true;
    gridData3.horizontalAlignment = GridData.FILL;
    gridData3.verticalAlignment = GridData.FILL;
    gridData3.grabExcessVerticalSpace = true;

    this.tableComposite = new Composite(pnlMainComposite, SWT.NONE);
    this.tableComposite.setData("name", "tableComposite");
    this.tableComposite.setLayout(new GridLayout());
    // The table for holding the alert references
    this.createAlertListTable();
    this.tableComposite.setLayoutData(gridData3);

  }

  /**
   * This method initializes alertListTable
   */
  private void createAlertListTable() {

    GridData gridData4 = new GridData();
    gridData4.grabExcessHorizontalSpace = true;
    gridData4.verticalAlignment = GridData.FILL;
    gridData4.grabExcessVerticalSpace = true;
    gridData4.horizontalAlignment = GridData.FILL;
    // FULL_SELECTION selects whole rows. Columns are created in the order 0 to 6 that the binding
    // array and the link provider's index 6 depend on. All are fixed width and not resizable: 130
    // + 80 + 60 + 80 + 60 + 150 + 220 = 780 pixels.
    this.alertListTable = new Table(this.tableComposite, SWT.FULL_SELECTION);

    this.alertListTable.setData("name", "alertListTable");
    this.alertListTable.setHeaderVisible(true);
    this.alertListTable.setLayoutData(gridData4);
    this.alertListTable.setLinesVisible(true);

    TableColumn clmItemID = new TableColumn(this.alertListTable, SWT.NONE);
    clmItemID.setData("name", "clmItemID");
    clmItemID.setWidth(130);
    clmItemID.setResizable(false);
    clmItemID.setText("AC_ItemID");

    TableColumn clmShortageQty =
        new TableColumn(this.alertListTable, SWT.RIGHT);
    clmShortageQty.setData("name", "clmShortageQty");
    clmShortageQty.setWidth(80);
    clmShortageQty.setResizable(false);
    clmShortageQty.setText("AC_ShortageQty");

    TableColumn clmShortageUOM = new TableColumn(this.alertListTable, SWT.NONE);
    clmShortageUOM.setData("name", "clmShortageUOM");
    clmShortageUOM.setWidth(60);
    clmShortageUOM.setResizable(false);
    clmShortageUOM.setText("AC_UOM");

    TableColumn clmDemandQty = new TableColumn(this.alertListTable, SWT.RIGHT);
    clmDemandQty.setData("name", "clmOnhandQty");
    clmDemandQty.setWidth(80);
    clmDemandQty.setResizable(false);
    clmDemandQty.setText("AC_DemandQty");

    TableColumn clmOnhandUOM = new TableColumn(this.alertListTable, SWT.NONE);
    clmOnhandUOM.setData("name", "clmOnhandUOM");
    clmOnhandUOM.setWidth(60);
    clmOnhandUOM.setResizable(false);
    clmOnhandUOM.setText("AC_UOM");

    TableColumn clmInformationToDate =
        new TableColumn(this.alertListTable, SWT.RIGHT);
    clmInformationToDate.setWidth(150);
    clmInformationToDate.setResizable(false);
    clmInformationToDate.setText("AC_InformationToDate");
    clmInformationToDate.setData("name", "clmInformationToDate");

    // Column 6 holds the View Shipments link; its caption differs from the link text that its
    // label provider sets.
    TableColumn clmViewDetails = new TableColumn(alertListTable, SWT.NONE);
    clmViewDetails.setData("name", "clmViewDetails");
    clmViewDetails.setWidth(220);
    clmViewDetails.setResizable(false);
    clmViewDetails.setText("AC_ViewDetails");
    clmViewDetails.setData("name", "clmViewDetails");

  }

  /**
   * To return the Wizard Behavior
   * 
   * @return YRCWizardBehavior
   */

  public YRCWizardBehavior getWizardBehavior() {
    return wizBehavior;
  }

  /**
   * To set the Wizard Behavior
   * 
   * @param wizBehavior
   */

  public void setWizBehavior(YRCWizardBehavior wizBehavior) {
    this.wizBehavior = wizBehavior;
  }
}
