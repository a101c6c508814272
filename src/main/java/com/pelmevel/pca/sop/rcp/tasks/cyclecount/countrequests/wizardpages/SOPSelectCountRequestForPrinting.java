/*
 * Builds a wizard page that shows count requests in a table with a check-box column, lets the user
 * tick rows one at a time or all at once, and offers Print and Previous buttons. The constructor
 * first builds the widgets, then attaches binding data to the table and buttons through setData
 * keys, then creates the page behavior with FORM_ID, and finally lays everything out. The table
 * reads rows from the CountRequestList source path, and ticking a cell writes a Checked attribute
 * of Y or N onto that row's DOM element. Two select-all check boxes, one above and one below the
 * table, mirror each other and both call the behavior's SelectAllRows. The buttons fire their
 * actions by action id through YRCPlatformUI.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.actions.SOPPrintCountsAction;
import com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.actions.SOPPrintCountsPreviousAction;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCCellModifier;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Element;

/**
 * The SWT composite for this wizard page; the framework finds it through the IYRCComposite methods
 * getFormId, getRootPanel, getPanelHolder and getHelpId.
 */
public class SOPSelectCountRequestForPrinting extends Composite implements
        IYRCComposite {
    /**
     * Stays null until setWizBehavior is called, so getWizardBehavior returns null before then.
     */
    private YRCWizardBehavior wizBehavior = null;
    private Composite pnlRoot = null;
    /**
     * Created at the end of the constructor. The listeners and the cell modifier read it only when
     * an event fires, and by then construction has finished.
     */
    private SOPSelectCountRequestForPrintingBehavior myBehavior;
    /**
     * Passed to the behavior's constructor and returned by getFormId, so both sides use the same
     * form id.
     */
    public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizardpages.SOPSelectCountRequestForPrinting";
    private Composite pnlCountRequestList = null;
    private Composite pnlControl = null;
    private Table tblCountRequestList = null;
    private Button btnPrint = null;
    private Button btnPrevious = null;
    /**
     * The page has two select-all rows, each a panel with a check box and a label; the plain names
     * belong to the row above the table and the names ending in 1 to the row below it.
     */
    private Composite pnlSelectAll = null;
    private Composite pnlSelectAll1 = null;
    private Label lblSelectAll = null;
    private Label lblSelectAll1 = null;
    private Button chkBoxSelectAll = null;
    private Button chBoxSelectAll1 = null;

    /**
     * The order matters: initialize must run first because both binding methods dereference the
     * table and the buttons it creates. The behavior is created only after the binding data is
     * attached to the widgets.
     */
    public SOPSelectCountRequestForPrinting(Composite parent, int style) {
        super(parent, style);
        this.initialize();
        this.setBindingForComponents();
        this.setBindingForButtons();
        myBehavior = new SOPSelectCountRequestForPrintingBehavior(this,
                FORM_ID);
        // The true, true arguments re-lay out every descendant of the root panel, not only its
        // direct children.
        pnlRoot.layout(true, true);

    }

    /**
     * Stores a YRCButtonBindingData on each button under the key YRCButtonBindingDefination,
     * spelled as it stands. setName is called after setData, and this still works because the
     * stored object is the same instance.
     */
    private void setBindingForButtons() {
        YRCButtonBindingData btnPrintData = new YRCButtonBindingData();
        btnPrintData.setActionId(SOPPrintCountsAction.ACTION_ID);
        btnPrint.setData("YRCButtonBindingDefination",
                btnPrintData);
        btnPrintData.setName("btnPrint");

        YRCButtonBindingData btnPreviousData = new YRCButtonBindingData();
        btnPreviousData.setActionId(SOPPrintCountsPreviousAction.ACTION_ID);
        btnPrevious.setData("YRCButtonBindingDefination",
                btnPreviousData);
        btnPreviousData.setName("btnPrevious");

        YRCButtonBindingData btnCloseData = new YRCButtonBindingData();
        btnCloseData.setName("btnClose");

    }

    /**
     * Describes the table to the binding layer: one column binding per table column, color, image
     * and cell-modifier callbacks, and the source and target XML paths.
     */
    private void setBindingForComponents() {
        YRCTableBindingData tableBindingData = new YRCTableBindingData();
        tableBindingData.setFilterReqd(true);

        // The array is sized from the live column count, which is six after
        // createTblCountSheetList. Indices 0 to 5 must match the order in which the columns were
        // created, and any column added without a binding here leaves a null entry.
        YRCTblClmBindingData[] clm = new YRCTblClmBindingData[tblCountRequestList
                .getColumnCount()];
        // Column 0 is bound to the row's Checked attribute, with Y meaning ticked and N meaning
        // unticked. Its empty column binding gives the check-box column no header text.
        clm[0] = new YRCTblClmBindingData();
        clm[0].setAttributeBinding("Checked");
        clm[0].setCheckedBinding("Y");
        clm[0].setUnCheckedBinding("N");
        clm[0].setColumnBinding("");

        clm[1] = new YRCTblClmBindingData();
        clm[1].setAttributeBinding("@ItemID");
        clm[1].setColumnBinding("ItemID");
        // Only the item column carries a target attribute binding, so CountRequest/@ItemID is the
        // value mapped into the target document for each row.
        clm[1].setTargetAttributeBinding("CountRequest/@ItemID");
        clm[1].setName("tbcItemID");
        clm[1].setSortReqd(true);
        clm[2] = new YRCTblClmBindingData();
        clm[2].setAttributeBinding("Item/@Description");
        clm[2].setColumnBinding("Description");
        clm[2].setName("tbcDecription");
        clm[2].setSortReqd(true);
        clm[3] = new YRCTblClmBindingData();
        // The orders and locations columns show the TotalNumberOfRecords attribute of the row's
        // Shipments and TaskList children rather than counting child elements.
        clm[3].setAttributeBinding("Shipments/@TotalNumberOfRecords");
        clm[3].setColumnBinding("NoOfOrders");
        clm[3].setName("tbcNoOfOrders");
        clm[3].setSortReqd(true);
        clm[4] = new YRCTblClmBindingData();
        clm[4].setAttributeBinding("TaskList/@TotalNumberOfRecords");
        clm[4].setColumnBinding("NoOfLocations");
        clm[4].setName("tbcNoOfLocations");
        clm[4].setSortReqd(true);

        clm[5] = new YRCTblClmBindingData();
        clm[5].setAttributeBinding("Createts");
        clm[5].setColumnBinding("Due_Date");
        clm[5].setName("tbcDueDate");
        clm[5].setSortReqd(true);
        // Every column except 0 gets the NonEditableCell theme. Column 0 returns null and keeps
        // the default look, which marks it as the only editable column.
        tableBindingData
                .setColorProvider(new IYRCTableColorProvider() {
                    public String getColorTheme(Object element, int columnIndex) {

                        if (columnIndex != 0) {
                            return "NonEditableCell";
                        }
                        return null;
                    }

                });
        // Chooses the check-box icon for column 0 from the row element's Checked attribute. The
        // match ignores case, so y or Y shows the ticked icon, while N, an empty value or any
        // other value shows the unticked one. Other columns get no image.
        tableBindingData.setImageProvider(new IYRCTableImageProvider() {
            public String getImageThemeForColumn(Object element,
                                                 int columnIndex) {
                Element elemCountSheet = (Element) element;
                if (columnIndex == 0) {
                    String sAlreadyChecked = elemCountSheet
                            .getAttribute("Checked");
                    if (sAlreadyChecked.equalsIgnoreCase("Y")) {
                        return "CheckBoxCheckedIcon";
                    } else {
                        return "CheckBoxUncheckedIcon";
                    }
                }
                return null;
            }

        });
        // allowModify accepts every edit. getModifiedValue does the real work by copying a Y or N
        // value onto the row element before the table is redrawn.
        IYRCCellModifier cellModifier = new IYRCCellModifier() {
            protected boolean allowModify(String property, String value,
                                          Element element) {

                return true;
            }

            protected int allowModifiedValue(String property, String value,
                                             Element element) {

                return 0;
            }

            protected String getModifiedValue(String property, String value,
                                              Element element) {
                // Only the exact values Y and N change the attribute; any other value leaves the
                // element as it was, but the table is still refreshed and the value is returned
                // unchanged.
                if (property.equals("Checked")
                        && value.equals("Y")) {
                    Element e = element;
                    e.setAttribute("Checked", "Y");
                }
                if (property.equals("Checked")
                        && value.equals("N")) {
                    Element e = element;
                    e.setAttribute("Checked", "N");
                }
                // Refreshing after the attribute is written makes the image provider read the new
                // Checked value, so the icon flips right away.
                myBehavior.refreshTable(tblCountRequestList);
                return value;

            }
        };
        tableBindingData.setCellModifier(cellModifier);
        tableBindingData.setCellModifierRequired(true);
        tableBindingData.setKeyNavigationRequired(true);
        // Only index 0 gets an editor type; the other five entries stay null, which matches the
        // color provider treating columns 1 to 5 as non-editable.
        String editors[] = new String[tblCountRequestList.getColumnCount()];
        editors[0] = "YRCCheckBoxCellEditor";
        tableBindingData.setCellTypes(editors);
        tableBindingData.setCellTypes(editors);

        tableBindingData.setTblClmBindings(clm);
        tableBindingData.setSortRequired(true);
        // Rows come from each CountRequest element under the CountRequestList model, and the bound
        // values go to /ManageCountSheet/CountRequests.
        tableBindingData.setSourceBinding("CountRequestList:CountRequestList/CountRequest");
        tableBindingData.setTargetBinding("/ManageCountSheet/CountRequests");
        tableBindingData.setName("tblCountRequestList");

        // The binding data is stored on the widget under the key YRCTableBindingDefination,
        // spelled as it stands, in the same way the buttons carry theirs.
        tblCountRequestList.setData("YRCTableBindingDefination",
                tableBindingData);
    }

    public String getFormId() {
        return FORM_ID;
    }

    public Composite getRootPanel() {
        return pnlRoot;
    }

    public IYRCPanelHolder getPanelHolder() {
        return null;
    }

    public String getHelpId() {
        return "";
    }

    /**
     * This method initializes this
     */
    private void initialize() {
        // FillLayout makes the single root panel take the whole area of this composite, which
        // starts at 300 by 200 pixels.
        FillLayout fillLayout;
        fillLayout = new FillLayout();
        this.setLayout(fillLayout);
        this.createPnlRoot();
        this.setSize(new Point(300, 200));
    }

    public void setWizBehavior(YRCWizardBehavior wizBehavior) {
        this.wizBehavior = wizBehavior;
    }

    public SOPSelectCountRequestForPrintingBehavior getPageBehavior() {
        return myBehavior;
    }

    public YRCWizardBehavior getWizardBehavior() {
        return wizBehavior;
    }

    /**
     * This method initializes pnlRoot
     */
    private void createPnlRoot() {
        // A default GridLayout has one column, so the count-request list panel sits above the
        // button panel in the order in which they are created below.
        GridLayout gridLayout = new GridLayout();
        pnlRoot = new Composite(this, SWT.NONE);
        pnlRoot.setData("name", "pnlRoot");
        pnlRoot.setData("yrc:customType", "TaskComposite");
        pnlRoot.setLayout(gridLayout);
        this.createPnlCountSheetList();
        this.createPnlControl();

    }

    /**
     * This method initializes pnlCountRequestList
     */

    private void createPnlCountSheetList() {
        // The list panel also has one column, so its children stack in creation order: the header
        // added by SOPUIUtil, the top select-all row, the table, and the bottom select-all row.
        // Setting the layout after the children are created is fine because nothing is laid out
        // until layout is called.
        GridLayout gridLayout2 = new GridLayout();
        gridLayout2.marginWidth = 1;
        gridLayout2.marginHeight = 1;
        GridData gridData1 = new GridData();
        gridData1.grabExcessHorizontalSpace = true;
        gridData1.verticalAlignment = GridData.FILL;
        gridData1.grabExcessVerticalSpace = true;
        gridData1.horizontalAlignment = GridData.FILL;
        pnlCountRequestList = new Composite(this.getRootPanel(), SWT.NONE);
        SOPUIUtil.addPanelHeader(pnlCountRequestList, "Count_request_List",
                "pnlCountRequestListHdr", "", 1);
        pnlCountRequestList.setLayoutData(gridData1);

        createPnlSelectAll();
        createTblCountSheetList();
        pnlCountRequestList.setLayout(gridLayout2);

        createPnlSelectAll2();

        pnlCountRequestList.setData("name", "pnlCountRequestList");
    }

    /**
     * This method initializes pnlControl
     */
    private void createPnlControl() {
        // END alignment puts the button row at the right edge of the root panel, and RowLayout
        // places Print before Previous in the order they are created.
        GridData gridData = new GridData();
        gridData.horizontalAlignment = GridData.END;
        gridData.verticalAlignment = GridData.CENTER;
        pnlControl = new Composite(this.getRootPanel(), SWT.NONE);
        pnlControl.setData("name", "pnlControl");
        pnlControl
                .setData(
                        "yrc:customType",
                        "TaskComposite");
        pnlControl.setLayout(new RowLayout());
        pnlControl.setLayoutData(gridData);
        btnPrint = new Button(pnlControl, SWT.NONE);
        btnPrint.setData("name", "btnPrint");
        btnPrint
                .setData(
                        "yrc:customType",
                        "TaskComposite");
        btnPrint.setText("CC_Btn_Print");
        // Each button fires its action directly through YRCPlatformUI.fireAction with the same
        // action id that its binding data carries.
        btnPrint.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(org.eclipse.swt.events.SelectionEvent e) {
                YRCPlatformUI.fireAction(SOPPrintCountsAction.ACTION_ID);
            }
        });
        btnPrevious = new Button(pnlControl, SWT.NONE);
        btnPrevious.setData("name", "btnPrevious");
        btnPrevious.setData("yrc:customType",
                "TaskComposite");
        btnPrevious.setText("CC_Btn_Previous");
        btnPrevious.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(org.eclipse.swt.events.SelectionEvent e) {
                YRCPlatformUI.fireAction(SOPPrintCountsPreviousAction.ACTION_ID);
            }
        });

    }

    /**
     * This method initializes Table
     */
    private void createTblCountSheetList() {
        // This GridData makes the table fill and grab the spare space in both directions, so it
        // takes up the height left between the two select-all rows.
        GridData gridData2 = new GridData();
        gridData2.grabExcessHorizontalSpace = true;
        gridData2.verticalAlignment = GridData.FILL;
        gridData2.grabExcessVerticalSpace = true;
        gridData2.horizontalAlignment = GridData.FILL;
        // FULL_SELECTION highlights whole rows, and HIDE_SELECTION hides the highlight when the
        // table loses focus.
        tblCountRequestList = new Table(pnlCountRequestList, SWT.FULL_SELECTION
                | SWT.HIDE_SELECTION);
        tblCountRequestList.setData("name", "tblCountRequestList");
        tblCountRequestList.setHeaderVisible(true);
        tblCountRequestList.setLayoutData(gridData2);
        tblCountRequestList.setLinesVisible(true);

        // The columns are created in index order: check box 0, item 1, description 2, orders 3,
        // locations 4, due date 5. The arrays in setBindingForComponents rely on this order. The
        // check-box column has a fixed width of 20 and cannot be resized.
        TableColumn tbcCheckBox = new TableColumn(tblCountRequestList, SWT.NONE);
        tbcCheckBox.setData("name", "tbcCheckBox");
        tbcCheckBox.setWidth(20);
        tbcCheckBox.setResizable(false);

        TableColumn tbcItemID = new TableColumn(tblCountRequestList, SWT.NONE);
        tbcItemID.setData("name", "tbcItemID");
        tbcItemID.setAlignment(SWT.LEFT);
        tbcItemID.setWidth(150);

        TableColumn tbcDescription = new TableColumn(tblCountRequestList,
                SWT.NONE);
        tbcDescription.setData("name", "tbcDescription");
        tbcDescription.setAlignment(SWT.LEFT);
        tbcDescription.setWidth(140);
        tbcDescription.setResizable(true);

        TableColumn tbcNoOfOrders = new TableColumn(tblCountRequestList,
                SWT.NONE);
        tbcNoOfOrders.setData("name", "tbcNoOfOrders");
        tbcNoOfOrders.setAlignment(SWT.RIGHT);
        tbcNoOfOrders.setResizable(true);
        tbcNoOfOrders.setWidth(140);

        TableColumn tbcNoOfLocations = new TableColumn(tblCountRequestList,
                SWT.NONE);
        tbcNoOfLocations.setData("name", "tbcNoOfLocations");
        tbcNoOfLocations.setAlignment(SWT.RIGHT);
        tbcNoOfLocations.setResizable(true);
        tbcNoOfLocations.setWidth(140);

        TableColumn tbcDueDate = new TableColumn(tblCountRequestList, SWT.NONE);
        tbcDueDate.setData("name", "tbcDueDate");
        tbcDueDate.setAlignment(SWT.RIGHT);
        tbcDueDate.setResizable(true);
        tbcDueDate.setWidth(140);

    }

    /**
     * This method initializes pnlSelectAll
     */
    private void createPnlSelectAll() {
        // Separate GridData objects are made for the check box and the label because SWT does not
        // allow one GridData to be shared between controls.
        GridData gridData3 = new GridData();
        gridData3.horizontalIndent = 5;
        GridData gridData6 = new GridData();
        gridData6.horizontalIndent = 5;
        // Two columns with zero spacing and margins keep the check box and its label on one tight
        // row.
        GridLayout gridLayout1 = new GridLayout();
        gridLayout1.numColumns = 2;
        gridLayout1.verticalSpacing = 0;
        gridLayout1.marginWidth = 0;
        gridLayout1.marginHeight = 0;
        gridLayout1.horizontalSpacing = 0;
        pnlSelectAll = new Composite(pnlCountRequestList,SWT.NONE);
        pnlSelectAll.setData("name", "pnlSelectAll");
        pnlSelectAll.setLayout(gridLayout1);
        chkBoxSelectAll = new Button(pnlSelectAll, SWT.CHECK);
        chkBoxSelectAll.setLayoutData(gridData3);
        // Ticking the top box copies its state to the bottom box, selects or clears every row
        // through the behavior, and re-lays out the page. For example, ticking it sets the bottom
        // box to true and calls SelectAllRows(true). SWT's setSelection does not raise a selection
        // event, so the two boxes do not trigger each other in a loop.
        chkBoxSelectAll.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(org.eclipse.swt.events.SelectionEvent e) {
                chBoxSelectAll1
                        .setSelection(chkBoxSelectAll.getSelection());
                myBehavior
                        .SelectAllRows(chkBoxSelectAll.getSelection());
                pnlRoot.layout(true, true);
            }
        });
        chkBoxSelectAll.setData("name", "chkBoxSelectAll");
        lblSelectAll = new Label(pnlSelectAll, SWT.NONE);
        lblSelectAll.setData("name", "lblSelectAll");
        lblSelectAll.setText("Select_All");
        lblSelectAll.setLayoutData(gridData6);

    }
    /**
     * This method initializes pnlSelectAll1
     */
    private void createPnlSelectAll2() {
        // Builds the twin select-all row below the table with the same layout settings as
        // createPnlSelectAll.
        GridData gridData4 = new GridData();
        gridData4.horizontalIndent = 5;
        GridData gridData5 = new GridData();
        gridData5.horizontalIndent = 5;
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 2;
        gridLayout.verticalSpacing = 0;
        gridLayout.marginWidth = 0;
        gridLayout.marginHeight = 0;
        gridLayout.horizontalSpacing = 0;
        pnlSelectAll1 = new Composite(pnlCountRequestList,SWT.NONE);
        pnlSelectAll1.setData("name", "pnlSelectAll1");
        pnlSelectAll1.setLayout(gridLayout);
        chBoxSelectAll1 = new Button(pnlSelectAll1, SWT.CHECK);
        chBoxSelectAll1.setLayoutData(gridData4);
        // Mirrors the top box's listener in the other direction, so either box leaves both boxes
        // and all rows in the same state.
        chBoxSelectAll1.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(org.eclipse.swt.events.SelectionEvent e) {
                chkBoxSelectAll
                        .setSelection(chBoxSelectAll1.getSelection());
                myBehavior
                        .SelectAllRows(chBoxSelectAll1.getSelection());
                pnlRoot.layout(true, true);
            }
        });
       
        chBoxSelectAll1.setData("name", "chBoxSelectAll1");
        lblSelectAll1 = new Label(pnlSelectAll1, SWT.NONE);
        lblSelectAll1.setData("name", "lblSelectAll1");
        lblSelectAll1.setText("Select_All");
        lblSelectAll1.setLayoutData(gridData5);

    }
}
