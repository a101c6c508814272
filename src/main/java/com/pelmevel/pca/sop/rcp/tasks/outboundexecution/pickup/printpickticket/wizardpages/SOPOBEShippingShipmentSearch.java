/*
 * Builds a wizard page for finding shipments and choosing which ones to print pick tickets for,
 * and hands the search and print work to SOPOBEShippingShipmentSearchBehavior. The constructor
 * creates the SWT widgets first, then attaches binding definitions with setData: input fields
 * write into a ShipmentListInput source, and the table reads rows from ShipmentListAsInput. Only
 * after that does it create the behavior object. A search starts from the Search button, from
 * tabbing forward out of a filled order or card field, or from the More button. Choosing a row
 * calls the behavior's search with that row's element. Printing gathers the ShipmentKey of each
 * selected row into a SelectedShipmentsForPrint element and then moves the wizard to the next
 * page, so setWizBehavior must already have supplied a SOPOutboundPrintPickTicketWizardBehavior.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.printpickticket.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.printpickticket.actions.SOPPrintPickTicketAction;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.printpickticket.actions.SOPPrintPickTicketPreviousAction;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.printpickticket.actions.SOPResetPickTicketAction;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.printpickticket.actions.SOPSearchShipmentPickTicketAction;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.printpickticket.wizards.SOPOutboundPrintPickTicketWizardBehavior;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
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
 * Acts as a form for the YRC framework through IYRCComposite; getFormId and the behavior
 * constructor both use FORM_ID, so the two refer to the same form.
 */
public class SOPOBEShippingShipmentSearch extends Composite implements IYRCComposite {
    public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.printpickticket.wizardpages.SOPOBEShippingShipmentSearch";
    /**
     * Stays null until setWizBehavior is called, and every path that clears the status key, goes
     * back or advances the wizard dereferences it.
     */
    private YRCWizardBehavior wizBehavior = null;
    /**
     * Created last in the constructor, so it is still null while the binding definitions are
     * built; the anonymous table providers and listeners only read it when they are invoked later.
     */
    private SOPOBEShippingShipmentSearchBehavior myBehavior;
    private Composite pnlRoot = null;
    private Composite cmpSearchCriteria = null;
    private Label lblCreditCardNo = null;
    private Text txtCreditCardNo = null;
    private Label lblOrderNo = null;
    private Text txtOrderNo = null;
    private Label lblPhoneNo = null;
    private Text txtPhoneNo = null;
    private Label lblLastName = null;
    private Text txtLastName = null;
    private Label lblFirstName = null;
    private Text txtFirstName = null;
    private Label lblDays = null;
    private Text txtDays = null;
    private Label lblNoOfDays = null;
    private Composite cmpBtnHolder = null;
    private Button btnReset = null;
    private Button btnSearch = null;
    private Composite cmpTblHolder = null;
    private Composite cmptable = null;
    private Table tblSearchResult = null;
    private Composite cmpHolder = null;
    private Button btnPrint = null;
    /**
     * Static, so every instance of this page shares one last-selected shipment; a row click, the
     * print link, setTableFocus and each loop pass of doPrintAction overwrite it.
     */
    private static Element eleSelectedShipment = null;
    private Button btnPrevious = null;
    private Composite pnlButtons;
    private Composite pnlLeft;
    private Button btnShowHideCrit;
    /**
     * Starts true because the criteria panel is visible when created; showHideSearchCriteria reads
     * it to decide which way to toggle.
     */
    private boolean showCriteria = true;
    private Composite tblButtonHolder;
    private Button btnMoreResults;
    private Combo cmbQueryTypeOrderNo;
    private Combo cmbQueryTypeLastName;
    private Combo cmbQueryTypeFirstName;
    private Label label;

    public SOPOBEShippingShipmentSearch(Composite parent, int style) {
        super(parent, style);
        // Order matters: initialize creates every widget field, and the two binding methods call
        // setData on those fields, which would throw NullPointerException if they ran first.
        initialize();
        setBindingForComponents();
        setBindingDataForTable();
        // The behavior is built only after every widget carries its binding definition.
        myBehavior = new SOPOBEShippingShipmentSearchBehavior(this, SOPOBEShippingShipmentSearch.FORM_ID); //$NON-NLS-1$
    }

    /**
     * Describes the results table for the framework: one column binding per SWT column, plus
     * image, color and link providers keyed by column index, where index 0 is the print link and
     * index 6 is the printed marker.
     */
    public void setBindingDataForTable() {
        YRCTableBindingData tableBindingData = new YRCTableBindingData();
        tableBindingData.setFilterReqd(true);
        // The array size comes from the columns that createTable made (seven), so clm[0] to clm[6]
        // line up with them; adding or removing a column there means changing these indexes and
        // both providers' index checks together.
        YRCTblClmBindingData[] clm = new YRCTblClmBindingData[tblSearchResult.getColumnCount()];

        clm[0] = new YRCTblClmBindingData();
        // The print column shows no text; its attribute binding and empty column binding only
        // carry the link and icon that the providers supply.
        clm[0].setAttributeBinding("PrintIcon");
        clm[0].setLinkReqd(true);
        clm[0].setColumnBinding("");
        clm[0].setName("clmPrint");

        clm[1] = new YRCTblClmBindingData();
        // Two attribute paths joined by ';' fill one cell, last name then first name of the
        // ship-to address.
        clm[1].setAttributeBinding("ToAddress/@LastName;ToAddress/@FirstName");
        clm[1].setColumnBinding("SOP_OBE_Search_Customer_Name");
        clm[1].setKey("CustomerName");
        clm[1].setSortReqd(true);
        clm[1].setName("clmCustomerName");

        clm[2] = new YRCTblClmBindingData();
        clm[2].setAttributeBinding("@ShipmentNo");
        clm[2].setColumnBinding("SOP_OBE_Search_Shipment_No");
        clm[2].setSortReqd(true);
        clm[2].setName("clmShipmentNo");

        clm[3] = new YRCTblClmBindingData();
        clm[3].setAttributeBinding("Status/@Description");
        clm[3].setColumnBinding("SOP_OBE_Search_Status");
        clm[3].setSortReqd(true);
        clm[3].setName("clmStatus");

        clm[4] = new YRCTblClmBindingData();
        // Takes the order number from the shipment's ShipmentLines rather than from a shipment
        // attribute, and this is the column the order-number criterion is matched against.
        clm[4].setAttributeBinding("/ShipmentLines/ShipmentLine/@OrderNo");
        clm[4].setColumnBinding("SOP_OBE_Search_Order_No");
        clm[4].setSortReqd(true);
        clm[4].setName("clmOrderNo");

        clm[5] = new YRCTblClmBindingData();
        clm[5].setAttributeBinding("@Createts");
        clm[5].setDataType("DateTimeCreatets");
        clm[5].setColumnBinding("SOP_OBE_Search_Store_Notified_Date");
        clm[5].setSortReqd(true);
        clm[5].setName("clmCreateTS");


        clm[6] = new YRCTblClmBindingData();
        clm[6].setAttributeBinding("PrintedIcon");
        // Text is ignored so that this column shows only the image or link the providers return
        // for index 6.
        clm[6].setIgnoreText(true);
        clm[6].setLinkReqd(true);
        clm[6].setColumnBinding("");
        clm[6].setName("clmPrint1");

        tableBindingData.setSortRequired(true);
        // Images are chosen per cell: column 0 always gets the print icon, column 6 gets the
        // already-printed icon only when the behavior reports a print status of "Y" (in any case),
        // and every other cell gets none.
        tableBindingData.setImageProvider(new IYRCTableImageProvider() {

            public String getImageThemeForColumn(Object element, int columnIndex) {
                if (columnIndex == 0) {
                    return "PrintIcon";
                } else if (columnIndex == 6) {
                    String printStatus = myBehavior.getPrintStatus((Element) element);
                    if (printStatus.equalsIgnoreCase("Y")) {
                        return "AlreadyPrintedIcon";

                    }
                }
                return null;
            }
        });

        // Every cell, whatever its row or column, gets the same non-editable color theme.
        tableBindingData.setColorProvider(new IYRCTableColorProvider() {

            public String getColorTheme(Object element, int columnIndex) {
                return "NonEditableCell";
            }
        });


        // The link provider turns a click on the column 0 icon into a single-shipment print: the
        // chosen row becomes the selection, and the wizard moves straight to the next page.
        tableBindingData.setLinkProvider(new IYRCTableLinkProvider() {
            public void linkSelected(Object element, int columnIndex) {
                if (columnIndex == 0) {
                    // Reads the table's current selection rather than the element argument, so the
                    // clicked row is expected to be selected already.
                    TableItem item = tblSearchResult.getItem(tblSearchResult.getSelectionIndex());
                    eleSelectedShipment = (Element) item.getData();

                    myBehavior.search(eleSelectedShipment);
                    int selectedRow = tblSearchResult.getSelectionIndex();
                    // Builds the same shape doPrintAction sends, a SelectedShipmentsForPrint root
                    // with one Shipment child; for a row whose ShipmentKey is K the child is
                    // Shipment ShipmentKey="K", and no NoOfShipmentsSelected attribute is set for
                    // one row.
                    Element ele = YRCXmlUtils.createDocument("SelectedShipmentsForPrint").getDocumentElement();

                    eleSelectedShipment = (Element) tblSearchResult.getItem(selectedRow).getData();
                    YRCXmlUtils.importElement(ele, YRCXmlUtils.createFromString("<Shipment ShipmentKey=\"" + eleSelectedShipment.getAttribute("ShipmentKey") + "\"/>").getDocumentElement());
                    myBehavior.setSelectedShipmentsForPrint(ele);

                    // Must run after setSelectedShipmentsForPrint, so the next page can find the
                    // selection when it opens.
                    getWizardBehavior().showNextPage();
                }
            }

            // The link theme follows the same index rules as the image provider, but the results
            // differ: column 6 without a "Y" status gives null, and any column other than 0 or 6
            // gives an empty string.
            public String getLinkTheme(Object element, int columnIndex) {
                if (columnIndex == 0) {
                    return "PrintIcon";
                } else if (columnIndex == 6) {
                    String printStatus = myBehavior.getPrintStatus((Element) element);
                    if (printStatus.equalsIgnoreCase("Y")) {
                        return "AlreadyPrintedIcon";

                    }
                    return null;
                }
                return "";
            }
        });

        tableBindingData.setTblClmBindings(clm);
        tableBindingData.setKeyNavigationRequired(true);
        // Rows come from each Shipment element under ShipmentList in the ShipmentListAsInput
        // source, so that element is what TableItem.getData returns in the listeners.
        tableBindingData.setSourceBinding("ShipmentListAsInput:ShipmentList/Shipment");
        tableBindingData.setName("tblSearchResult");
        tblSearchResult.setData("YRCTableBindingDefination", tableBindingData);


    }

    /**
     * Connects each criterion widget to an attribute of the ShipmentListInput Shipment element,
     * and each button to a framework action id; the credit card field gets no binding and is read
     * only through getCreditCard.
     */
    private void setBindingForComponents() {

        YRCTextBindingData textBindingData1 = new YRCTextBindingData();
        // Order number goes onto a ShipmentLine element of the input, the same path the results
        // table shows in its order column.
        textBindingData1.setTargetBinding("ShipmentListInput:Shipment/ShipmentLines/ShipmentLine/@OrderNo");
        textBindingData1.setName("txtOrderNo");
        txtOrderNo.setData("YRCTextBindingDefination", textBindingData1);

        YRCComboBindingData cbdQueryTypeListOrderNo = new YRCComboBindingData();
        cbdQueryTypeListOrderNo.setName("cmbQueryTypeOrderNo");
        // All three qualifier combos fill their lists from the same Query source
        // (StringQueryTypes), using QueryType as the code stored and QueryTypeDesc as the text
        // shown.
        cbdQueryTypeListOrderNo.setListBinding("Query:QueryTypeList/StringQueryTypes/QueryType");
        cbdQueryTypeListOrderNo.setCodeBinding("QueryType");
        cbdQueryTypeListOrderNo.setDescriptionBinding("QueryTypeDesc");
        // The chosen qualifier lands next to the value in an attribute with a QryType suffix
        // (OrderNo / OrderNoQryType); the last-name and first-name pairs below follow the same
        // pattern.
        cbdQueryTypeListOrderNo.setTargetBinding("ShipmentListInput:Shipment/ShipmentLines/ShipmentLine/@OrderNoQryType");
        cbdQueryTypeListOrderNo.setBundleDriven(true);
        cmbQueryTypeOrderNo.setData("YRCComboBindingDefination", cbdQueryTypeListOrderNo);

        YRCTextBindingData textBindingData2 = new YRCTextBindingData();
        textBindingData2.setTargetBinding("ShipmentListInput:Shipment/ToAddress/@DayPhone");
        textBindingData2.setName("txtPhoneNo");
        txtPhoneNo.setData("YRCTextBindingDefination", textBindingData2);

        YRCTextBindingData textbdDay = new YRCTextBindingData();
        // The day count is written to RequestedShipmentDate, and the LeadTime data type set just
        // below governs how the entered number is handled.
        textbdDay.setTargetBinding("ShipmentListInput:Shipment/@RequestedShipmentDate");
        textbdDay.setName("txtDays");
        txtDays.setData("YRCTextBindingDefination", textbdDay);
        // Set after the definition is attached, so it relies on the widget holding this same
        // object rather than a copy taken by setData.
        textbdDay.setDataType("LeadTime");

        YRCTextBindingData textBindingData3 = new YRCTextBindingData();
        textBindingData3.setTargetBinding("ShipmentListInput:Shipment/ToAddress/@LastName");
        textBindingData3.setName("txtLastName");
        txtLastName.setData("YRCTextBindingDefination", textBindingData3);

        YRCComboBindingData cbdQueryTypeListLastName = new YRCComboBindingData();
        cbdQueryTypeListLastName.setName("cmbQueryTypeLastName");
        cbdQueryTypeListLastName.setListBinding("Query:QueryTypeList/StringQueryTypes/QueryType");
        cbdQueryTypeListLastName.setCodeBinding("QueryType");
        cbdQueryTypeListLastName.setDescriptionBinding("QueryTypeDesc");
        cbdQueryTypeListLastName.setTargetBinding("ShipmentListInput:Shipment/ToAddress/@LastNameQryType");
        cbdQueryTypeListLastName.setBundleDriven(true);
        cmbQueryTypeLastName.setData("YRCComboBindingDefination", cbdQueryTypeListLastName);

        YRCTextBindingData textBindingData4 = new YRCTextBindingData();
        textBindingData4.setTargetBinding("ShipmentListInput:Shipment/ToAddress/@FirstName");
        textBindingData4.setName("txtFirstName");
        txtFirstName.setData("YRCTextBindingDefination", textBindingData4);

        YRCComboBindingData cbdQueryTypeListFirstName = new YRCComboBindingData();
        cbdQueryTypeListFirstName.setName("cmbQueryTypeFirstName");
        cbdQueryTypeListFirstName.setListBinding("Query:QueryTypeList/StringQueryTypes/QueryType");
        cbdQueryTypeListFirstName.setCodeBinding("QueryType");
        cbdQueryTypeListFirstName.setDescriptionBinding("QueryTypeDesc");
        cbdQueryTypeListFirstName.setTargetBinding("ShipmentListInput:Shipment/ToAddress/@FirstNameQryType");
        cbdQueryTypeListFirstName.setBundleDriven(true);
        cmbQueryTypeFirstName.setData("YRCComboBindingDefination", cbdQueryTypeListFirstName);

        YRCButtonBindingData btnData = new YRCButtonBindingData();
        // Reset, Search, Print and Previous are each bound to an action id; Search, Print and
        // Previous also fire the same action from their own selection listeners, while Reset's
        // listener clears the fields directly.
        btnData.setActionId(SOPResetPickTicketAction.ACTION_ID);
        btnData.setName("btnReset");
        btnReset.setData("YRCButtonBindingDefination", btnData);

        YRCButtonBindingData btnData1 = new YRCButtonBindingData();
        btnData1.setActionId(SOPSearchShipmentPickTicketAction.ACTION_ID);
        btnData1.setName("btnSearch");
        btnSearch.setData("YRCButtonBindingDefination", btnData1);

        YRCButtonBindingData btnData2 = new YRCButtonBindingData();
        btnData2.setActionId(SOPPrintPickTicketAction.ACTION_ID);
        btnData2.setName("btnPrint");
        btnPrint.setData("YRCButtonBindingDefination", btnData2);

        YRCButtonBindingData btnData3 = new YRCButtonBindingData();
        btnData3.setActionId(SOPPrintPickTicketPreviousAction.ACTION_ID);
        btnData3.setName("btnPrevious");
        btnPrevious.setData("YRCButtonBindingDefination", btnData3);

    }

    /**
     * Creates the holder for the More button inside cmpTblHolder; it is called before
     * createComposite3, so it sits above the table.
     */
    private void createTableButtonHolder() {
        GridData gridData33 = new GridData();
        gridData33.horizontalAlignment = GridData.BEGINNING;
        gridData33.grabExcessHorizontalSpace = false;
        gridData33.verticalAlignment = GridData.CENTER;

        GridData gridData64 = new GridData();
        gridData64.horizontalAlignment = GridData.END;
        GridData gridData66 = new GridData();
        gridData66.horizontalAlignment = GridData.END;

        GridData gridData65 = new GridData();
        gridData65.horizontalAlignment = GridData.END;
        gridData65.horizontalSpan = 2;

        GridLayout gridLayout10 = new GridLayout();
        gridLayout10.numColumns = 1;
        gridLayout10.verticalSpacing = 0;
        gridLayout10.marginWidth = 1;
        gridLayout10.marginHeight = 1;
        gridLayout10.horizontalSpacing = 0;
        tblButtonHolder = new Composite(cmpTblHolder, SWT.NONE);
        tblButtonHolder.setLayout(gridLayout10);
        tblButtonHolder.setLayoutData(gridData64);
        tblButtonHolder.setEnabled(true);
        tblButtonHolder.setData("name", "audit_table_button_holder");

        // The widget name is btnNext even though the field is btnMoreResults, which is why
        // enableNext and disableNext act on this button.
        btnMoreResults = new Button(tblButtonHolder, SWT.NONE);
        btnMoreResults.setData("name", "btnNext");
        btnMoreResults.setText("SOP_IA_Btn_More");
        btnMoreResults.setLayoutData(gridData33);
        // Disabled until the behavior calls enableNext, so More cannot be pressed before a first
        // search.
        btnMoreResults.setEnabled(false);
        btnMoreResults.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                // A pending validation error is shown instead of fetching, so an invalid criterion
                // blocks paging.
                if (myBehavior.hasError()) {
                    myBehavior.showError();
                } else {
                    // The initial search asks for MAX_RECORDS_ON_PAGE records, while More asks for
                    // TOTAL_RECORDS_TO_FETCH records.
                    myBehavior.getSearchResults(myBehavior.TOTAL_RECORDS_TO_FETCH);
                }
            }
        });


    }
    /**
     * This method initializes this
     * 
     */
    private void initialize() {
        // Builds the whole widget tree under pnlRoot; the FillLayout set next makes pnlRoot, the
        // only direct child, fill this composite.
        createPnlRoot();
        this.setLayout(new FillLayout());
        // Starting size of 800 by 600 pixels; the parent's layout may change it.
        this.setSize(new Point(800, 600));

    }

    public void disableNext() {
        btnMoreResults.setEnabled(false);
    }

    public void enableNext() {
        btnMoreResults.setEnabled(true);
    }


    public void setWizBehavior(YRCWizardBehavior wizBehavior) {
        this.wizBehavior = wizBehavior;
    }

    public YRCWizardBehavior getWizardBehavior() {
        return wizBehavior;
    }

    public SOPOBEShippingShipmentSearchBehavior getPageBehavior() {
        return myBehavior;
    }

    public String getFormId() {
        return SOPOBEShippingShipmentSearch.FORM_ID;
    }

    /**
     * Returns null rather than pnlRoot, so callers of the IYRCComposite methods get no root panel
     * or panel holder from this page.
     */
    public Composite getRootPanel() {
        return null;
    }

    public IYRCPanelHolder getPanelHolder() {
        return null;
    }

    public String getHelpId() {
        return "";
    }

    public void openOutboundPrintPickTicketPage() {
        // Goes back one wizard page, the same movement the Previous action leads to.
        getWizardBehavior().showPreviousPage();
    }


    /**
     * This method initializes pnlRoot
     * 
     */
    private void createPnlRoot() {
        // A one-column grid stacks the children in creation order: search criteria, the show/hide
        // and search button row, the table holder, then the Previous/Print row.
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 1;
        gridLayout.marginHeight = 5;
        gridLayout.marginWidth = 5;
        pnlRoot = new Composite(this, SWT.NONE);
        pnlRoot.setLayout(gridLayout);
        pnlRoot.setData("name", "pnlRoot");
        pnlRoot.setData("yrc:customType", "TaskComposite");
        createSearchCriteria();
        // pnlButtons must exist before createLeftPanel and createRightPanel, since both use it as
        // their parent.
        createButtonComposite();
        createLeftPanel();
        createRightPanel();
        createComposite2();
        createComposite4();
    }

    /**
     * Puts the show/hide criteria toggle in the left cell of pnlButtons.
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
        btnShowHideCrit.setData("yrc:customType",
                "TaskComposite");
        btnShowHideCrit.setData("name", "btnShowHideCrit");

        // Each click flips the criteria panel between shown and hidden based on showCriteria.
        btnShowHideCrit.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected(SelectionEvent e) {
                showHideSearchCriteria();
            }

        });
    }

    /**
     * Toggles on the flag rather than on widget visibility, so showCriteria has to match what is
     * on screen.
     */
    private void showHideSearchCriteria() {
        if (!showCriteria)
            showSearchCriteria();
        else
            hideSearchCriteria();
    }

    /**
     * Shows the criteria panel together with the Search and Reset buttons that act on it.
     */
    private void showSearchCriteria() {
        if (!showCriteria) {
            showCriteria = true;
        }
        ((GridData) cmpSearchCriteria.getLayoutData()).exclude = false;
        cmpSearchCriteria.setVisible(true);
        btnSearch.setVisible(true);
        btnShowHideCrit.setText(YRCPlatformUI.getString("ItLkup_Hide_Criteria"));
        btnReset.setVisible(true);
        // Lays out pnlRoot and all its descendants again, so the table holder, which grabs
        // vertical space, gives back the rows the criteria need.
        pnlRoot.layout(true,true);
    }
    /**
     * Public, so the behavior or wizard can collapse the criteria, for example after results
     * arrive, and leave only the toggle to bring them back.
     */
    public void hideSearchCriteria() {
        if (showCriteria) {
            showCriteria = false;
        }
        btnSearch.setVisible(false);
        btnReset.setVisible(false);
        ((GridData) cmpSearchCriteria.getLayoutData()).exclude = true;
        cmpSearchCriteria.setVisible(false);
        pnlRoot.layout(true,true);
        // The toggle label now offers to show the criteria, the reverse of showSearchCriteria.
        btnShowHideCrit.setText(YRCPlatformUI.getString("ItLkup_Show_Criteria"));
    }
    /**
     * Puts Search and Reset in a two-column holder in the right cell of pnlButtons, aligned to the
     * end; setComposite enables and disables this holder together with the criteria.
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

        // Search is created before Reset, so it takes the first of the two grid columns.
        btnSearch = new Button(cmpBtnHolder, SWT.NONE);
        btnSearch.setText("STORELKP_btnSearch");
        btnReset = new Button(cmpBtnHolder, SWT.NONE);
        btnReset.setText("STORELKP_btnReset");
        btnReset.setData("name", "btnReset");
        btnReset.setData("yrc:customType", "TaskComposite");
        btnReset.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
            	((SOPOutboundPrintPickTicketWizardBehavior)getWizardBehavior()).setStatusMessageKey("");
                // resetControls also clears the status message key, so Reset leaves no old message
                // behind either way.
                resetControls();
            }
        });
        btnSearch.setData("name", "btnSearch");
        btnSearch.setLayoutData(gridData2);
        btnSearch.setData("yrc:customType", "TaskComposite");
        btnSearch.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                // Clicking fires the action by id, so the action bound to this id decides what the
                // search does.
                YRCPlatformUI.fireAction(SOPSearchShipmentPickTicketAction.ACTION_ID);
            }
        });
    }

    /**
     * Clears every criterion and qualifier, disables Print, drops the shipment list model in the
     * behavior, clears the error marker on the days field, and blanks the instruction window
     * message.
     */
    public void resetControls() {
    	((SOPOutboundPrintPickTicketWizardBehavior)getWizardBehavior()).setStatusMessageKey("");

    	// The credit card field is cleared here too, although it has no binding and so is not
    	// reset through the model.
    	txtCreditCardNo.setText("");
        txtOrderNo.setText("");
        cmbQueryTypeOrderNo.setText("");
        txtPhoneNo.setText("");
        txtLastName.setText("");
        cmbQueryTypeLastName.setText("");
        txtFirstName.setText("");
        cmbQueryTypeFirstName.setText("");
        txtDays.setText("");
        // Print stays disabled until setTableFocus or setPrintBtn turns it back on after new
        // results.
        btnPrint.setEnabled(false);
        myBehavior.setShipmentListModelNull();
        // Only txtDays has its field error cleared, so an error marker on any other field survives
        // a reset.
        myBehavior.removeFieldInError(txtDays);
        SOPApplicationContext.getInstance().getInstructionWindow().setStatusMessage("");
    }

    /**
     * The status key is cleared before every search so that a new message replaces an old one.
     */
    public void doSearchAction() {
    	((SOPOutboundPrintPickTicketWizardBehavior)getWizardBehavior()).setStatusMessageKey("");
        // Asks for MAX_RECORDS_ON_PAGE records, one page, for a fresh search; the More button asks
        // for a different count.
        myBehavior.getSearchResults(myBehavior.MAX_RECORDS_ON_PAGE);
    }

    @Override
    public boolean setFocus() {
        // Reports success whatever the superclass returns.
        super.setFocus();
        return true;
    }



    /**
     * This method initializes cmpSearchCriteria
     * 
     */
    private void createSearchCriteria() {
        // Builds the criteria panel as a seven-column grid, where creation order fixes each
        // widget's cell. Row one is order label, qualifier combo, order field, card label, then
        // card field spanning three. Row two is last name label, combo and field, then first name
        // label, combo, and field spanning two. Row three is phone label, phone field spanning
        // two, days label, days field and the day-unit label, which makes six.
        GridData gridData21 = new GridData();
        gridData21.horizontalIndent = 5;
        GridData gridData11 = new GridData();
        gridData11.horizontalIndent = 5;
        GridData gridData10 = new GridData();
        gridData10.verticalSpan = 1;
        gridData10.widthHint = 100;
        gridData10.horizontalSpan = 1;
        GridData gridData9 = new GridData();
        gridData9.widthHint = 100;
        GridData gridData8 = new GridData();
        gridData8.widthHint = 100;
        gridData8.horizontalSpan = 2;
        GridData gridData71 = new GridData();
        gridData71.widthHint = 100;
        GridData gridData61 = new GridData();
        gridData61.widthHint = 100;
        gridData61.horizontalSpan = 3;
        GridData gridData5 = new GridData();
        gridData5.horizontalAlignment = GridData.BEGINNING;
        gridData5.grabExcessHorizontalSpace = false;
        gridData5.grabExcessVerticalSpace = false;
        gridData5.horizontalIndent = 5;
        gridData5.verticalAlignment = GridData.CENTER;
        GridData gridData4 = new GridData();
        gridData4.horizontalSpan = 2;
        gridData4.widthHint = 100;
        GridData gridData = new GridData();
        gridData.horizontalAlignment = GridData.FILL;
        gridData.grabExcessHorizontalSpace = true;
        gridData.grabExcessVerticalSpace = false;
        gridData.verticalSpan = 1;
        gridData.verticalAlignment = GridData.BEGINNING;
        GridLayout gridLayout1 = new GridLayout();
        gridLayout1.numColumns = 7;
        gridLayout1.marginHeight = 1;
        gridLayout1.makeColumnsEqualWidth = false;
        gridLayout1.verticalSpacing = 5;
        gridLayout1.marginWidth = 1;
        cmpSearchCriteria = new Composite(pnlRoot, SWT.NONE);
        cmpSearchCriteria.setLayoutData(gridData);
        cmpSearchCriteria.setLayout(gridLayout1);
        cmpSearchCriteria.setData("name", "pnlParent");

        // The header helper is given the column count 7, the same as the grid's.
        SOPUIUtil.addPanelHeader(cmpSearchCriteria, "OBE_Shipping_Search_Pending_Shipments", "lblPanelHeader", "", 7);

        GridData gridData111 = new GridData();
        gridData111.horizontalIndent = 5;
        lblOrderNo = new Label(cmpSearchCriteria, SWT.NONE);
        lblOrderNo.setText("OBE_PrintSearch_OrderNo");
        lblOrderNo.setData("name", "lblOrderNo");
        lblOrderNo.setLayoutData(gridData111);

        GridData gridData101 = new GridData();
		gridData101.horizontalSpan = 1;
		gridData101.widthHint = 100;
		gridData101.horizontalAlignment = GridData.FILL;
		// Read-only qualifier combos, so the user can only pick entries from the list bound to
		// them.
		cmbQueryTypeOrderNo = new Combo(cmpSearchCriteria, SWT.READ_ONLY);
		cmbQueryTypeOrderNo.setData("name", "cmbQueryTypeOrderNo");
		cmbQueryTypeOrderNo.setLayoutData(gridData101);

        txtOrderNo = new Text(cmpSearchCriteria, SWT.BORDER);
        txtOrderNo.setLayoutData(gridData71);
        txtOrderNo.addTraverseListener(new TraverseListener() {
            public void keyTraversed(TraverseEvent e) {
                // Tabbing forward out of a non-empty order number starts a search at once; tabbing
                // back, or leaving the field empty as YRCPlatformUI.isVoid judges it, does not.
                if (e.detail == SWT.TRAVERSE_TAB_NEXT && !YRCPlatformUI.isVoid(txtOrderNo.getText())) {
                	((SOPOutboundPrintPickTicketWizardBehavior)getWizardBehavior()).setStatusMessageKey("");
                    doSearchAction();
                }
            }
        });
        txtOrderNo.setData("name", "txtOrderNo");

        lblCreditCardNo = new Label(cmpSearchCriteria, SWT.NONE);
        lblCreditCardNo.setText("OBE_PrintSearch_CreditCard");
        lblCreditCardNo.setLayoutData(gridData5);
        lblCreditCardNo.setData("name", "lblCreditCardNo");

        txtCreditCardNo = new Text(cmpSearchCriteria, SWT.BORDER);
        txtCreditCardNo.setLayoutData(gridData61);
        txtCreditCardNo.addTraverseListener(new TraverseListener() {
            public void keyTraversed(TraverseEvent e) {
                // Same tab-out search as the order field; no other criterion field has this
                // listener.
                if (e.detail == SWT.TRAVERSE_TAB_NEXT && !YRCPlatformUI.isVoid(txtCreditCardNo.getText())) {
                	((SOPOutboundPrintPickTicketWizardBehavior)getWizardBehavior()).setStatusMessageKey("");
                    doSearchAction();
                }
            }
        });
        txtCreditCardNo.setData("name", "txtCreditCardNo");

        lblLastName = new Label(cmpSearchCriteria, SWT.NONE);
        lblLastName.setText("OBE_PrintSearch_LastName");
        lblLastName.setLayoutData(gridData11);
        lblLastName.setData("name", "lblLastName");

        GridData gridData102 = new GridData();
		gridData102.horizontalSpan = 1;
		gridData102.widthHint = 100;
		gridData102.horizontalAlignment = GridData.FILL;
		cmbQueryTypeLastName = new Combo(cmpSearchCriteria, SWT.READ_ONLY);
		cmbQueryTypeLastName.setData("name", "cmbQueryTypeLastName");
		cmbQueryTypeLastName.setLayoutData(gridData102);

        txtLastName = new Text(cmpSearchCriteria, SWT.BORDER);
        txtLastName.setLayoutData(gridData9);
        
        GridData gridData113 = new GridData();
        gridData113.horizontalIndent = 5;
        lblFirstName = new Label(cmpSearchCriteria, SWT.NONE);
        lblFirstName.setText("OBE_PrintSearch_FirstName");
        lblFirstName.setData("name", "lblFirstName");
        lblFirstName.setLayoutData(gridData113);

        
        GridData gridData103 = new GridData();
		gridData103.horizontalSpan = 1;
		gridData103.horizontalAlignment = GridData.FILL;
		cmbQueryTypeFirstName = new Combo(cmpSearchCriteria, SWT.READ_ONLY);
		cmbQueryTypeFirstName.setData("name", "cmbQueryTypeFirstName");
		cmbQueryTypeFirstName.setLayoutData(gridData103);

        txtFirstName = new Text(cmpSearchCriteria, SWT.BORDER);
        txtFirstName.setLayoutData(gridData4);

        GridData gridData112 = new GridData();
        gridData112.horizontalIndent = 5;
        lblPhoneNo = new Label(cmpSearchCriteria, SWT.NONE);
        lblPhoneNo.setText("OBE_PrintSearch_PhoneNo");
        lblPhoneNo.setData("name", "lblPhoneNo");
        lblPhoneNo.setLayoutData(gridData112);

        txtPhoneNo = new Text(cmpSearchCriteria, SWT.BORDER);
        txtPhoneNo.setLayoutData(gridData8);
        txtPhoneNo.setData("name", "txtPhoneNo");

        lblDays = new Label(cmpSearchCriteria, SWT.NONE);
        lblDays.setText("OBE_PrintSearch_EnterDays");
        lblDays.setLayoutData(gridData21);
        lblDays.setData("name", "lblDays");

        txtDays = new Text(cmpSearchCriteria, SWT.BORDER);
        txtDays.setLayoutData(gridData10);
        txtDays.setData("name", "txtDays");

        lblNoOfDays = new Label(cmpSearchCriteria, SWT.NONE);
        lblNoOfDays.setText("OBE_PrintSearch_Day");
        lblNoOfDays.setData("name", "lblNoOfDays");


        // A spacer one pixel high spanning four columns, placed after the days row.
        GridData gridData81 = new GridData();
        gridData81.heightHint = 1;
        gridData81.horizontalSpan = 4;
        label = new Label(cmpSearchCriteria, SWT.NONE);
        label.setText("");
        label.setLayoutData(gridData81);
    }

    /**
     * Creates the empty two-column row that createLeftPanel and createRightPanel fill; equal
     * column widths split it in half.
     */
    private void createButtonComposite() {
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
     * This method initializes composite2	
     *
     */
    private void createComposite2() {
        // Table holder that grabs all extra space in pnlRoot, so it grows when the criteria panel
        // is excluded.
        GridLayout gridLayout3 = new GridLayout();
        gridLayout3.marginWidth = 1;
        gridLayout3.makeColumnsEqualWidth = true;
        gridLayout3.marginHeight = 1;
        GridData gridData3 = new GridData();
        gridData3.horizontalAlignment = GridData.FILL;
        gridData3.grabExcessHorizontalSpace = true;
        gridData3.grabExcessVerticalSpace = true;
        gridData3.verticalAlignment = GridData.FILL;
        cmpTblHolder = new Composite(pnlRoot, SWT.NONE);
        cmpTblHolder.setLayoutData(gridData3);
        cmpTblHolder.setLayout(gridLayout3);
        // Set after setLayout on the same GridLayout object; it still takes effect because the
        // grid reads its fields each time it lays out.
        gridLayout3.verticalSpacing = 3;
        cmpTblHolder.setData("name", "cmpTblHolder");

    	// A one-column header, matching the holder's single-column grid, above the More button and
    	// the table.
    	SOPUIUtil.addPanelHeader(cmpTblHolder, "OBE_Shipping_Search_Result_Panel_Header_Title", "lblPanelHeader", "", 1);
        //Right Side Buttons For More Results
        createTableButtonHolder();
        // The More holder was created just before this, so the table composite goes below it.
        createComposite3();
    }

    /**
     * This method initializes composite3
     *
     */
    private void createComposite3() {
        // Wraps the table in its own one-column composite that fills the rest of cmpTblHolder.
        GridLayout gridLayout5 = new GridLayout();
        gridLayout5.marginWidth = 1;
        gridLayout5.makeColumnsEqualWidth = true;
        gridLayout5.marginHeight = 1;
        GridData gridData6 = new GridData();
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
     * This method initializes table
     *
     */
    private void createTable() {
        GridData gridData7 = new GridData();
        gridData7.horizontalAlignment = GridData.FILL;
        gridData7.grabExcessHorizontalSpace = true;
        gridData7.grabExcessVerticalSpace = true;
        gridData7.verticalAlignment = GridData.FILL;
        // MULTI lets several rows be selected for one doPrintAction call, and FULL_SELECTION
        // highlights whole rows.
        tblSearchResult = new Table(cmptable, SWT.FULL_SELECTION | SWT.MULTI);
        tblSearchResult.setHeaderVisible(true);
        tblSearchResult.setLayoutData(gridData7);
        tblSearchResult.setLinesVisible(true);
        tblSearchResult.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                // Each row selection updates the shared selected shipment and passes it to the
                // behavior's search; with several rows selected, it reflects the row in the event.
                eleSelectedShipment = (Element) e.item.getData();
                myBehavior.search(eleSelectedShipment);
            }
        });

        // Creation order defines the column indexes that setBindingDataForTable and the providers
        // use: print 0, customer name 1, shipment no 2, status 3, order no 4, notified date 5,
        // printed marker 6.
        TableColumn clmPrint = new TableColumn(tblSearchResult, SWT.NONE);
        // Fixed narrow width for an icon-only column; column 6 is the same.
        clmPrint.setWidth(20);
        clmPrint.setResizable(false);


        TableColumn clmCustomerName = new TableColumn(tblSearchResult, SWT.NONE);
        clmCustomerName.setWidth(250);
        clmCustomerName.setResizable(true);

        TableColumn clmShipmentNo = new TableColumn(tblSearchResult, SWT.NONE);
        clmShipmentNo.setWidth(80);
        clmShipmentNo.setResizable(true);

        TableColumn clmStatus = new TableColumn(tblSearchResult, SWT.NONE);
        clmStatus.setWidth(230);
        clmStatus.setResizable(true);

        TableColumn clmOrderNo = new TableColumn(tblSearchResult, SWT.NONE);
        clmOrderNo.setWidth(70);
        clmOrderNo.setResizable(true);

        // Right-aligned, as is the printed-marker column.
        TableColumn clmCreateTS = new TableColumn(tblSearchResult, SWT.RIGHT);
        clmCreateTS.setWidth(140);
        clmCreateTS.setResizable(true);

        TableColumn clmIsPrinted = new TableColumn(tblSearchResult, SWT.RIGHT);
        clmIsPrinted.setWidth(20);
        clmIsPrinted.setResizable(false);


    }

    /**
     * This method initializes composite4
     *
     */
    private void createComposite4() {
        // Bottom row with Previous and Print side by side, aligned to the end of pnlRoot.
        GridLayout gridLayout4 = new GridLayout();
        gridLayout4.marginWidth = 0;
        gridLayout4.numColumns = 2;
        gridLayout4.marginHeight = 0;
        GridData gridData2 = new GridData();
        gridData2.horizontalAlignment = GridData.END;
        gridData2.verticalAlignment = GridData.CENTER;
        cmpHolder = new Composite(pnlRoot, SWT.NONE);
        cmpHolder.setLayoutData(gridData2);
        cmpHolder.setLayout(gridLayout4);
        cmpHolder.setData("name", "cmpHolder");


        btnPrevious = new Button(cmpHolder, SWT.NONE);
        btnPrevious.setData("yrc:customType", "TaskComposite");
        btnPrevious.setText("OBE_PrintPickTicket_btnPrevious");
        btnPrevious.setData("name", "btnPrevious");
        btnPrevious.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                YRCPlatformUI.fireAction(SOPPrintPickTicketPreviousAction.ACTION_ID);
            }
        });
        btnPrevious.setData("name", "btnPrevious");
        cmpHolder.setData("yrc:customType", "TaskComposite");

        btnPrint = new Button(cmpHolder, SWT.NONE);
        btnPrint.setData("yrc:customType", "TaskComposite");
        btnPrint.setText("OBE_PrintPickTicket_btnPrint");
        // Print starts disabled and is only enabled through setTableFocus or setPrintBtn, which
        // matters because doPrintAction does nothing while it is disabled.
        btnPrint.setEnabled(false);
        btnPrint.setData("name", "btnPrint");
        btnPrint.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                YRCPlatformUI.fireAction(SOPPrintPickTicketAction.ACTION_ID);
            }
        });

        btnPrint.setData("name", "btnPrint");
    }

    /**
     * Enables or disables the criteria panel and the Search/Reset holder together; the show/hide
     * toggle and the table are not affected.
     */
    public void setComposite(boolean boolEnabled) {
        cmpSearchCriteria.setEnabled(boolEnabled);
        cmpBtnHolder.setEnabled(boolEnabled);
    }



    /**
     * Returns the raw text of the unbound credit card field, which is how its value reaches
     * callers.
     */
    public String getCreditCard() {

        return txtCreditCardNo.getText();

    }

    public String getOrderNo() {

        return txtOrderNo.getText();

    }

    /**
     * Returns the typed day count as text, unvalidated, even though the bound model value uses the
     * LeadTime data type.
     */
    public String getNoOfDays() {
        return txtDays.getText();

    }
    /**
     * Selects the first result row, passes it to the behavior's search and enables Print; the
     * table must hold at least one row, because on an empty table getSelectionIndex returns -1 and
     * getItem rejects it.
     */
    public void setTableFocus() {
        tblSearchResult.setSelection(0);
        tblSearchResult.setFocus();
        TableItem item = tblSearchResult.getItem(tblSearchResult.getSelectionIndex());
        eleSelectedShipment = (Element) item.getData();
        myBehavior.search(eleSelectedShipment);
        btnPrint.setEnabled(true);
    }

    /**
     * Prints every selected row: builds a SelectedShipmentsForPrint element, stores it in the
     * behavior and advances the wizard.
     */
    public void doPrintAction() {
    	((SOPOutboundPrintPickTicketWizardBehavior)getWizardBehavior()).setStatusMessageKey("");
        // Does nothing unless Print is both enabled and visible, so an action fired while the
        // button is off has no effect.
        if(btnPrint.getEnabled()&&btnPrint.isVisible()){
            int count = 0;
            // Uses every selected index, since the table allows multiple selection.
            int[] selectedRows = tblSearchResult.getSelectionIndices();
            count = selectedRows.length;
            
            Element ele = YRCXmlUtils.createDocument("SelectedShipmentsForPrint").getDocumentElement();

            // Adds one Shipment child per selected row carrying only its ShipmentKey;
            // eleSelectedShipment ends up holding the last row in selection order.
            for (int i = 0; i < count; i++) {
                eleSelectedShipment = (Element) tblSearchResult.getItem(selectedRows[i]).getData();
                YRCXmlUtils.importElement(ele, YRCXmlUtils.createFromString("<Shipment ShipmentKey=\"" + eleSelectedShipment.getAttribute("ShipmentKey") + "\"/>").getDocumentElement());
            }

            // The count attribute is only set for more than one row; for rows 2 and 5 selected,
            // the root gets two Shipment children and NoOfShipmentsSelected="2", while a single
            // row gets no such attribute.
            if (count > 1) {
                ele.setAttribute("NoOfShipmentsSelected", Integer.toString(count));
            }
            myBehavior.setSelectedShipmentsForPrint(ele);
            // Runs even when no row is selected, in which case the behavior receives an empty root
            // element.
            getWizardBehavior().showNextPage();
        }
    }
    
    /**
     * Lets the behavior turn Print on or off, which also controls whether doPrintAction runs.
     */
    public void setPrintBtn(boolean b){
    	btnPrint.setEnabled(b);    	
    }
}
