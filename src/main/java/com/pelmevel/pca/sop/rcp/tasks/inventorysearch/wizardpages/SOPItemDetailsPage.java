/*
 * Builds an SWT page that shows one item: its main fields, a large image, important attributes, a
 * per-location inventory table, a promotions table with links, navigation buttons, and an
 * available-to-promise (ATP) table with a days field and a Go button. Each constructor first
 * builds the widget tree and then stores a binding definition on each bound control under a
 * widget-data key. These definitions tie the control to an attribute path in a named XML model.
 * The behavior object is created last. The UOM column text and the Go button call into the
 * behavior when a row is drawn or the button is clicked. The buttons fire action IDs, and going
 * back to the previous page needs a wizard behavior supplied through setWizBehavior.
 */
package com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.inventorysearch.actions.BackToInvSeachList;
import com.pelmevel.pca.sop.rcp.tasks.inventorysearch.actions.SOPInventorySearchNextAction;
import com.pelmevel.pca.sop.rcp.tasks.inventorysearch.screens.SOPItemAccessories;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.sql.Timestamp;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * Implements IYRCComposite. Its form ID, root panel, panel holder and help ID getters return
 * values that this class fixes, so the framework always sees the same answers for this page.
 */
public class SOPItemDetailsPage extends Composite implements IYRCComposite {
    /**
     * The same string is passed to both behavior constructors and returned by getFormId, so the
     * page and its behavior are identified by one ID.
     */
    public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizardpages.SOPItemDetailsPage";
    /**
     * Assigned at the end of each constructor, after all widgets and bindings exist. The listeners
     * and label provider that use it read it only when an event or a render happens, so they see
     * the assigned object.
     */
    private SOPItemDetailsPageBehavior myBehavior;

    /**
     * Stays null until setWizBehavior is called. openItemSearchPage dereferences it.
     */
    private YRCWizardBehavior wizBehavior = null;

    /**
     * This variable is used to save value of InputElement
     */
    private Element inputElem;

    /**
     * This is the Root Panel
     */
    private Composite pnlRoot = null;

    /**
     * Group for Displaying Item Details
     */
    private Composite pnlItemDetails = null;

    /**
     * Composite for showing Search results
     */
    private Composite pnlSearchResults = null;

    /**
     * Child of pnlSearchResults. Holds the ATP header and pnlATPInner.
     */
    private Composite pnlATPTable = null;

    /**
     * Composite for showing Inventory information
     */
    private Composite pnlInventoryTable = null;

    /**
     * Has seven columns: a 1-pixel blank column followed by six data columns.
     * setBindingForSearchResults sizes its binding array from this count and fills indexes 0 to 6.
     */
    private Table tblATPDetails = null;

    private Label lblItemID = null;

    /**
     * A Label, not a Text. setBindingForUpperPanel marks it with yrc:customType "Text" so it is
     * treated as read-only text.
     */
    private Label txtItemID = null;

    private Label lblOrganizationCode = null;

    private Label txtOrganizationCode = null;

    private Label lblUnitOfMeasure = null;

    private Label txtUnitOfMeasure = null;

    /**
     * Three columns, matched one-to-one by the column bindings at indexes 0 to 2 in
     * setBindingForSearchResults.
     */
    private Table tblInventoryDetails = null;

    private Composite pnlInventoryTableHolder = null;

    private Composite pnlPromotion = null;

    /**
     * Two columns. Only column 0 reacts to link clicks, by opening the promotion's URL attribute.
     */
    private Table tblPromotions = null;

    private Composite pnlButtonsHolder = null;

    /**
     * Created hidden. Its listener fires BackToInvSeachList.ACTION_ID.
     */
    private Button buttonBackToSearch = null;

    private Button buttonMoreDetails = null;

    private Composite pnlImage = null;

    /**
     * Its text is set empty. The lblItemBigImage binding supplies its content from the item ID.
     */
    private Label lblImage = null;

    /**
     * A four-column grid. createControlsForSpecificAttrs appends label and value pairs to it.
     */
    protected Composite pnlImportantAttributes;

    private Label lblCurrentAvlblty = null;

    private Composite pnlATPInner = null;

    private Label txtCurrentAvlblty = null;

    private Text txtDays = null;

    private Label lblavlForDays = null;

    /**
     * Gets no text at creation. Its binding fills it with the item's unit of measure, shown next
     * to the current availability.
     */
    private Label lblUOM = null;

    private Label label2 = null;

    /**
     * Public copy of the constructor's isLookUP argument, readable and writable from outside.
     */
    public boolean islookup = false;

    private Label lblDescription = null;

    private Label txtDescription = null;

    private Label lblUnitPrice = null;

    private Label txtUnitPrice = null;

    /**
     * Its listener turns the days value into an end timestamp and requests ATP data through the
     * behavior. getGoButton exposes it.
     */
    private Button btnGo = null;

    /**
     * This is the constructor for the Composite. <br>
     * 
     * @param parent
     * @param isLookUP
     * @param style
     */
    public SOPItemDetailsPage(Composite parent, boolean isLookUP, int style) {
        super(parent, style);
        islookup = isLookUP;
        // initialize must run before setBindingForComponents, because the binding code
        // dereferences the tables, buttons and labels that initialize creates. Reversing the two
        // calls would throw NullPointerException.
        initialize();
        setBindingForComponents();
        // Built last, once every control already carries its binding data.
        myBehavior = new SOPItemDetailsPageBehavior(this,
                SOPItemDetailsPage.FORM_ID);
    }

    /**
     * This is the constructor for the Composite. <br>
     * 
     * @param parent
     * @param isLookUP
     * @param style
     */
    public SOPItemDetailsPage(Composite parent, boolean isLookUP, int style,
            Element element) {
        super(parent, style);
        islookup = isLookUP;
        initialize();
        setBindingForComponents();
        // The element is stored after the bindings are set. The same element is also passed to the
        // behavior constructor below.
        inputElem = element;
        myBehavior = new SOPItemDetailsPageBehavior(this,
                SOPItemDetailsPage.FORM_ID, element);
    }

    /**
     * This is the overridden method to return the Composite Id
     * 
     * @return the form Id for the Composite
     */
    public String getFormId() {
        return FORM_ID;
    }

    /**
     * This is the overridden method to return the Root Panel
     * 
     * @return Composite
     */
    public Composite getRootPanel() {
        return pnlRoot;
    }

    /**
     * This method initializes the Composite
     */
    private void initialize() {
        createRootPanel();
        // pnlRoot is this composite's only child, so FillLayout makes it cover the whole area. The
        // 800x600 size is only the initial size.
        this.setLayout(new FillLayout());
        this.setSize(new Point(800, 600));
    }

    /**
     * This method initializes the RootPanel
     */
    private void createRootPanel() {
        GridLayout gridLayout1 = new GridLayout();
        // Two columns: item details and attributes on the left, the image on the right, with
        // full-width rows below.
        gridLayout1.numColumns = 2;
        gridLayout1.marginHeight = 5;
        gridLayout1.horizontalSpacing = 5;
        gridLayout1.verticalSpacing = 5;
        gridLayout1.marginWidth = 5;
        pnlRoot = new Composite(this, SWT.NONE);
        // Creation order sets grid position. pnlItemDetails goes to row 1, column 1, and pnlImage
        // to column 2 spanning rows 1 and 2, so pnlImportantAttributes falls into row 2, column 1.
        // The inventory panel and the search results each span two columns and take rows 3 and 4.
        // Reordering these calls moves the panels.
        createSearchFieldsGroup();
        createPnlIMage();
        createPnlImportantAttrs();
        // The layout is attached after the children exist. The grid places them when layout runs,
        // in their creation order.
        pnlRoot.setLayout(gridLayout1);
        createPnlTableHolder2();
        createPnlSearchResults();
        // The name and yrc:customType keys are stored as widget data, the same keys used on other
        // controls in this class.
        pnlRoot.setData("name", "pnlRoot");
        pnlRoot.setData("yrc:customType", "TaskComposite");
    }

    private void createPnlImportantAttrs() {
        // Four columns, the same count passed as the last argument to addPanelHeader below.
        GridLayout importantAttrsLayout = new GridLayout();
        importantAttrsLayout.marginWidth = 1;
        importantAttrsLayout.numColumns = 4;
        importantAttrsLayout.verticalSpacing = 5;
        importantAttrsLayout.marginHeight = 1;
        GridData importantAttrsGridData = new GridData();
        importantAttrsGridData.horizontalAlignment = GridData.FILL;
        importantAttrsGridData.grabExcessHorizontalSpace = true;
        importantAttrsGridData.grabExcessVerticalSpace = true;
        importantAttrsGridData.verticalAlignment = GridData.FILL;
        // Grabs excess space in both directions, so it shares the leftover height of row 2 with
        // the image.
        pnlImportantAttributes = new Composite(this.pnlRoot, SWT.NONE);
        pnlImportantAttributes.setLayoutData(importantAttrsGridData);
        pnlImportantAttributes.setLayout(importantAttrsLayout);
        pnlImportantAttributes.setData("name", "pnlImportantAttributes");
        SOPUIUtil.addPanelHeader(pnlImportantAttributes,
                "It_Dtls_Item_Important_Attrs", "lblItemImportantAttrsHdr", "",
                4);

    }

    /**
     * This method initializes the Panel for the search results
     */
    private void createPnlSearchResults() {
        // The GridLayout and GridData fields are set after they have been attached. This works
        // because SWT keeps the same objects by reference and reads them at layout time.
        // The horizontalSpan of 2 makes this panel take a full row of the root
        // grid.
        GridData pnlSearchResultsGD = new GridData();
        GridLayout pnlSearchResultsGL = new GridLayout();
        pnlSearchResults = new Composite(pnlRoot, SWT.NONE);
        pnlSearchResults.setLayout(pnlSearchResultsGL);
        pnlSearchResults.setLayoutData(pnlSearchResultsGD);
        pnlSearchResults.setData("name", "pnlSearchResults");
        pnlSearchResults.setData("name", "TaskComposite");

        // createPnlTableHolder adds pnlATPTable, the only child this method creates, so the
        // one-column layout stacks nothing beside it.
        createPnlTableHolder();
        pnlSearchResultsGL.numColumns = 1;
        pnlSearchResultsGL.horizontalSpacing = 0;
        pnlSearchResultsGL.verticalSpacing = 0;
        pnlSearchResultsGL.marginWidth = 0;
        pnlSearchResultsGL.marginHeight = 0;
        pnlSearchResultsGD.horizontalAlignment = SWT.FILL;
        pnlSearchResultsGD.heightHint = SWT.DEFAULT;
        pnlSearchResultsGD.horizontalSpan = 2;
        pnlSearchResultsGD.verticalAlignment = SWT.FILL;
        pnlSearchResultsGD.grabExcessHorizontalSpace = true;
        pnlSearchResultsGD.grabExcessVerticalSpace = true;
    }

    /**
     * This holds the ATP header and the inner panel. The header span of 1 matches this panel's
     * single-column layout. The heightHint of 100 gives the panel a minimum preferred height, and
     * grabExcess lets it grow.
     */
    private void createPnlTableHolder() {
        GridData atpTableGridData = new GridData();
        atpTableGridData.horizontalAlignment = SWT.FILL;
        atpTableGridData.grabExcessHorizontalSpace = true;
        atpTableGridData.grabExcessVerticalSpace = true;
        atpTableGridData.heightHint = 100;
        atpTableGridData.verticalAlignment = SWT.FILL;
        GridLayout atpTableLayout = new GridLayout();
        pnlATPTable = new Composite(pnlSearchResults, SWT.NONE);
        pnlATPTable.setData("name", "pnlATPTable");
        SOPUIUtil.addPanelHeader(pnlATPTable, "It_Dtls_ATP", "lblATPHdr", "",
                1);
        pnlATPTable.setLayoutData(atpTableGridData);
        pnlATPTable.setLayout(atpTableLayout);
        // Adds the six-column row of availability controls and, beneath them, the ATP table.
        this.createPnlATPInner();
        atpTableLayout.horizontalSpacing = 5;
        atpTableLayout.verticalSpacing = 5;
        atpTableLayout.marginWidth = 1;
        atpTableLayout.marginHeight = 1;
    }

    private void createPnlTableHolder2() {
        GridData inventoryPanelGridData = new GridData();
        // A span of 2 makes the inventory panel take a full row of the two-column root grid.
        inventoryPanelGridData.horizontalSpan = 2;
        GridLayout inventoryPanelLayout = new GridLayout();
        // getRootPanel returns pnlRoot, which createRootPanel has already assigned by the time
        // this runs.
        pnlInventoryTable = new Composite(getRootPanel(), SWT.NONE);
        pnlInventoryTable.setLayout(inventoryPanelLayout);
        // The three children created in order fill one row: the inventory table holder in column
        // 1, promotions in column 2 and the buttons in column 3.
        this.createPnlInventoryTableHolder();
        this.createPnlPromotion();
        pnlInventoryTable.setLayoutData(inventoryPanelGridData);
        this.createPnlButtonsHolder();
        pnlInventoryTable.setData("name", "pnlInventoryTable");
        pnlInventoryTable.setData("yrc:customType", "TaskComposite");
        inventoryPanelLayout.horizontalSpacing = 5;
        // Three columns match the three child panels, so all of them sit on one row.
        inventoryPanelLayout.numColumns = 3;
        inventoryPanelLayout.verticalSpacing = 5;
        inventoryPanelLayout.marginWidth = 1;
        inventoryPanelLayout.marginHeight = 0;
    }

    /**
     * This method initializes the table for showing the search results
     */
    private void createTblSearchResults() {
        GridData tblSearchResultsGD = new GridData();
        // FULL_SELECTION with SINGLE lets the user highlight one whole row at a time.
        tblATPDetails = new Table(pnlATPInner, SWT.FULL_SELECTION
                | SWT.V_SCROLL | SWT.SINGLE);
        // A 1-pixel, non-resizable column. Its binding at index 0 gets only an empty column
        // binding, so the data starts at column 1.
        TableColumn blankColumn = new TableColumn(tblATPDetails, SWT.LEFT);
        blankColumn.setWidth(1);
        blankColumn.setResizable(false);

        // The date columns are 150 pixels wide and the quantity columns 100. All are
        // right-aligned.
        TableColumn clmFromDate = new TableColumn(tblATPDetails, SWT.RIGHT);
        clmFromDate.setWidth(150);
        clmFromDate.setResizable(true);
        TableColumn clmEndDate = new TableColumn(tblATPDetails, SWT.RIGHT);
        clmEndDate.setWidth(150);
        clmEndDate.setResizable(true);
        TableColumn clmSupply = new TableColumn(tblATPDetails, SWT.RIGHT);
        clmSupply.setWidth(100);
        clmSupply.setResizable(true);
        TableColumn clmDemand = new TableColumn(tblATPDetails, SWT.RIGHT);
        clmDemand.setWidth(100);
        clmDemand.setResizable(true);
        TableColumn clmAvailable = new TableColumn(tblATPDetails, SWT.RIGHT);
        clmAvailable.setWidth(100);
        clmAvailable.setResizable(true);
        TableColumn clmShortage = new TableColumn(tblATPDetails, SWT.RIGHT);
        clmShortage.setWidth(100);
        clmShortage.setResizable(true);

        tblSearchResultsGD.horizontalAlignment = SWT.FILL;
        tblSearchResultsGD.verticalAlignment = SWT.FILL;
        tblSearchResultsGD.grabExcessHorizontalSpace = true;
        tblSearchResultsGD.grabExcessVerticalSpace = true;
        // A span of 6 equals pnlATPInner's six columns, so the table takes a full row under the
        // six availability controls.
        tblSearchResultsGD.horizontalSpan = 6;
        tblATPDetails.setLayoutData(tblSearchResultsGD);
        tblATPDetails.setHeaderVisible(true);
        tblATPDetails.setLinesVisible(true);
    }

    /**
     * This method initializes the Group for the Item Detail Search
     */
    private void createSearchFieldsGroup() {
        // Each label gets its own GridData instance, because SWT layout data objects must not be
        // shared between controls.
        GridData unitPriceGridData = new GridData();
        unitPriceGridData.horizontalIndent = 5;
        GridData descriptionGridData = new GridData();
        descriptionGridData.horizontalIndent = 5;
        GridData orgCodeGridData = new GridData();
        orgCodeGridData.horizontalIndent = 5;
        GridData uomGridData = new GridData();
        uomGridData.horizontalIndent = 5;
        GridData itemIdGridData = new GridData();
        itemIdGridData.horizontalIndent = 5;
        GridLayout srchGroupLayout = new GridLayout();
        GridData gdSrchGroup = new GridData();
        pnlItemDetails = new Composite(pnlRoot, SWT.NONE);
        pnlItemDetails.setData("name", "pnlItemDetails");
        gdSrchGroup.grabExcessHorizontalSpace = true;
        gdSrchGroup.grabExcessVerticalSpace = true;
        gdSrchGroup.verticalAlignment = SWT.FILL;
        gdSrchGroup.horizontalAlignment = SWT.FILL;
        gdSrchGroup.horizontalSpan = 1;
        pnlItemDetails.setLayoutData(gdSrchGroup);
        pnlItemDetails.setLayout(srchGroupLayout);

        // Four columns hold two label and value pairs per row: Item ID with Organization Code,
        // then Unit Of Measure with Description, then Unit Price alone. Adding or removing a
        // control shifts every later pair.
        srchGroupLayout.numColumns = 4;
        srchGroupLayout.marginHeight = 1;
        srchGroupLayout.marginWidth = 1;
        SOPUIUtil.addPanelHeader(pnlItemDetails, "It_Dtls_Item_Details",
                "lblItemDetialsHdr", "", 4);

        lblItemID = new Label(pnlItemDetails, SWT.NONE);
        lblItemID.setText("It_Dtls_ItemID");
        lblItemID.setLayoutData(itemIdGridData);
        lblItemID.setData("name", "lblItemID");
        txtItemID = new Label(pnlItemDetails, SWT.NONE);
        GridData gdItemID = new GridData();
        gdItemID.grabExcessHorizontalSpace = true;
        gdItemID.horizontalAlignment = SWT.FILL;
        txtItemID.setLayoutData(gdItemID);

        lblOrganizationCode = new Label(pnlItemDetails, SWT.NONE);
        lblOrganizationCode.setText("It_Dtls_OrganizationCode");
        lblOrganizationCode.setLayoutData(orgCodeGridData);
        lblOrganizationCode.setData("name", "lblOrganizationCode");
        txtOrganizationCode = new Label(pnlItemDetails, SWT.READ_ONLY);
        GridData gdOrganizationCode = new GridData();
        gdOrganizationCode.grabExcessHorizontalSpace = true;
        gdOrganizationCode.horizontalAlignment = GridData.FILL;
        txtOrganizationCode.setLayoutData(gdOrganizationCode);

        lblUnitOfMeasure = new Label(pnlItemDetails, SWT.NONE);
        lblUnitOfMeasure.setText("It_Dtls_UnitOfMeasure");
        lblUnitOfMeasure.setLayoutData(uomGridData);
        txtUnitOfMeasure = new Label(pnlItemDetails, SWT.READ_ONLY);

        lblDescription = new Label(pnlItemDetails, SWT.NONE);
        lblDescription.setText("ItLkup_Description");
        lblDescription.setLayoutData(descriptionGridData);
        lblDescription.setData("name", "lblDescription");
        // With WRAP and a width hint of 130, long descriptions wrap onto more lines instead of
        // widening the column.
        txtDescription = new Label(pnlItemDetails, SWT.WRAP | SWT.READ_ONLY);
        GridData gdDesc = new GridData();
        gdDesc.widthHint = 130;
        txtDescription.setLayoutData(gdDesc);

        lblUnitPrice = new Label(pnlItemDetails, SWT.NONE);
        lblUnitPrice.setText("ItLkup_Unit_Price");
        lblUnitPrice.setLayoutData(unitPriceGridData);
        lblUnitPrice.setData("name", "lblUnitPrice");
        txtUnitPrice = new Label(pnlItemDetails, SWT.READ_ONLY);
        GridData gdUnitOfMeasure = new GridData();
        gdUnitOfMeasure.grabExcessHorizontalSpace = true;
        gdUnitOfMeasure.horizontalAlignment = GridData.FILL;
        // The layout data for txtUnitOfMeasure is attached here, at the end. Grid position depends
        // only on creation order, so attaching it late does not move the control.
        txtUnitOfMeasure.setLayoutData(gdUnitOfMeasure);
    }

    /*
     * 将组件和XML属性关联
     */
    private void setBindingForComponents() {
        // Each of the three steps dereferences widgets created by initialize, so this must run
        // only after initialize.
        setBindingForUpperPanel();
        setBindingForSearchResults();
        setBindingForButtons();
    }

    private void setBindingForButtons() {
        YRCButtonBindingData bindingData = new YRCButtonBindingData();
        // Each button carries an action-ID binding, and createPnlButtonsHolder also adds a
        // listener that fires the same ID on click.
        bindingData.setActionId(SOPInventorySearchNextAction.ACTION_ID);
        bindingData.setName("buttonMoreDetails");
        buttonMoreDetails.setData("YRCButtonBindingDefination", bindingData);
        bindingData = new YRCButtonBindingData();
        bindingData.setActionId(BackToInvSeachList.ACTION_ID);
        bindingData.setName("buttonBackToSearch");
        buttonBackToSearch.setData("YRCButtonBindingDefination", bindingData);

        YRCTextBindingData bdDays = new YRCTextBindingData();
        // The target binding writes the entered day count to the HorizonLeadDays model path.
        bdDays.setTargetBinding("/HorizonLeadDays/@NumberOfDays");
        bdDays.setName("txtATPDays");
        txtDays.setData("YRCTextBindingDefination", bdDays);
        // The data type is set after bdDays is stored on txtDays. SWT's setData keeps the
        // reference, so this later setter still reaches the stored binding.
        bdDays.setDataType("LeadTime");
    }

    private void setBindingForUpperPanel() {

        YRCLabelBindingData bdItemID = new YRCLabelBindingData();
        // Every source path in this method reads from the GetItemListForOrdering2_Output model.
        // Only the item ID and organization code also have target bindings, under /Information.
        bdItemID.setSourceBinding("GetItemListForOrdering2_Output:Item/@ItemID");
        bdItemID.setName("txtItemID");
        bdItemID.setTargetBinding("/Information/@ItemID");
        txtItemID.setData("YRCLabelBindingDefinition", bdItemID);
        // Read only behaviour
        txtItemID.setData("yrc:customType", "Text");

        YRCLabelBindingData bdDesc = new YRCLabelBindingData();
        bdDesc.setSourceBinding("GetItemListForOrdering2_Output:Item/PrimaryInformation/@Description");
        bdDesc.setName("txtDescription");
        txtDescription.setData("YRCLabelBindingDefinition", bdDesc);
        // Read only behaviour
        txtDescription.setData("yrc:customType", "Text");

        YRCLabelBindingData bdUnitPrice = new YRCLabelBindingData();
        bdUnitPrice.setSourceBinding("GetItemListForOrdering2_Output:Item/ComputedPrice/@UnitPrice");
        bdUnitPrice.setName("txtUnitPrice");
        txtUnitPrice.setData("YRCLabelBindingDefinition", bdUnitPrice);
        // Read only behaviour
        txtUnitPrice.setData("yrc:customType", "Text");
        bdUnitPrice.setDynamic(true);
        // binding orgcode
        YRCLabelBindingData bdOrganizationCode = new YRCLabelBindingData();
        bdOrganizationCode.setName("txtOrganizationCode");
        bdOrganizationCode
                .setSourceBinding("GetItemListForOrdering2_Output:Item/@OrganizationCode");
        // Writes the organization code to /Information/Item/@OrganizationCode, a different path
        // from the item ID's /Information/@ItemID.
        bdOrganizationCode.setTargetBinding("/Information/Item/@OrganizationCode");
        txtOrganizationCode.setData("YRCLabelBindingDefinition",
                bdOrganizationCode);
        // Read only behaviour
        txtOrganizationCode.setData("yrc:customType", "Text");

        // binding UOM
        YRCLabelBindingData bdUnitOfMeasure = new YRCLabelBindingData();
        bdUnitOfMeasure.setName("txtUnitOfMeasure");
        bdUnitOfMeasure.setDynamic(true);
        bdUnitOfMeasure
                .setSourceBinding("GetItemListForOrdering2_Output:Item/@UnitOfMeasure");
        txtUnitOfMeasure.setData("YRCLabelBindingDefinition", bdUnitOfMeasure);
        // Read only behaviour
        txtUnitOfMeasure.setData("yrc:customType", "Text");
        lblUnitOfMeasure.setData("name", "lblUnitOfMeasure");

        YRCLabelBindingData lb = new YRCLabelBindingData();
        // Binds the image label to the item ID together with the IMAGE_BIG server image
        // configuration.
        lb.setServerImageConfiguration("IMAGE_BIG");
        lb
                .setSourceBinding("GetItemListForOrdering2_Output:Item/@ItemID");
        lb.setName("lblItemBigImage");
        lblImage.setData("YRCLabelBindingDefinition", lb);
    }

    private void setBindingForSearchResults() {
        YRCTableBindingData inventoryBindingData = new YRCTableBindingData();
        // Sorting and filtering are turned on for the whole inventory table, and each column also
        // sets its own sort flag.
        inventoryBindingData.setSortRequired(true);
        inventoryBindingData.setFilterReqd(true);
        // The array length comes from the column count, while indexes 0 to 2 are hard-coded. Fewer
        // than three columns would throw ArrayIndexOutOfBoundsException, and extra columns would
        // leave null entries.
        YRCTblClmBindingData[] inventoryColBindings = new YRCTblClmBindingData[tblInventoryDetails
                .getColumnCount()];
        inventoryColBindings[0] = new YRCTblClmBindingData();
        inventoryColBindings[0].setAttributeBinding("@LocationId");
        inventoryColBindings[0].setName("clmLocationId");
        inventoryColBindings[0].setColumnBinding("It_Dtls_LocationId");
        inventoryColBindings[0].setSortReqd(true);
        inventoryColBindings[1] = new YRCTblClmBindingData();
        inventoryColBindings[1].setAttributeBinding("@Quantity");
        inventoryColBindings[1].setName("clmQuantity");
        inventoryColBindings[1].setColumnBinding("It_Dtls_Quantity");
        inventoryColBindings[1].setSortReqd(true);
        inventoryColBindings[2] = new YRCTblClmBindingData();
        inventoryColBindings[2]
                .setAttributeBinding("InventoryItem/Item/@UnitOfMeasure");
        inventoryColBindings[2].setName("clmUOM");
        inventoryColBindings[2].setColumnBinding("It_Dtls_UnitOfMeasure");
        inventoryColBindings[2].setSortReqd(true);
        // Shows the UOM description instead of the code
        inventoryColBindings[2]
                .setLabelProvider(new IYRCTableColumnTextProvider() {
                    // Called with the row's Element. It delegates to the behavior, which is
                    // assigned by the time any row is drawn.
                    public String getColumnText(Element field) {
                        return myBehavior.getUomDescription(field);
                    }
                });

        inventoryBindingData.setColorProvider(new IYRCTableColorProvider() {
            // Returns NonEditableCell for every cell, whatever the row or column.
            public String getColorTheme(Object element, int columnIndex) {
                return "NonEditableCell";
            }
        });

        inventoryBindingData
                .setSourceBinding("GetNodeInventory_Output:NodeInventory/LocationInventoryList/LocationInventory");
        inventoryBindingData.setName("tblInventoryDetails");
        inventoryBindingData.setTblClmBindings(inventoryColBindings);
        tblInventoryDetails.setData("YRCTableBindingDefination",
                inventoryBindingData);

        // current availability above table
        YRCLabelBindingData textBindingData = new YRCLabelBindingData();
        // Fills the current availability label from the item's Availability element in the same
        // output model as the upper panel.
        textBindingData.setSourceBinding("GetItemListForOrdering2_Output:Item/Availability/@CurrentAvailableQty");
        textBindingData.setName("txtCurrentAvlblty");

        txtCurrentAvlblty.setData("YRCLabelBindingDefinition", textBindingData);
        txtCurrentAvlblty.setData("yrc:customType", "Text");

        YRCLabelBindingData labelBindingData = new YRCLabelBindingData();
        labelBindingData
                .setSourceBinding("GetItemListForOrdering2_Output:Item/@UnitOfMeasure");
        labelBindingData.setName("lblUOM");
        labelBindingData.setDynamic(true);
        lblUOM.setData("YRCLabelBindingDefinition", labelBindingData);

        // ATP
        YRCTableBindingData atpBindingData = new YRCTableBindingData();
        // Seven entries are filled at indexes 0 to 6, which requires the seven columns created in
        // createTblSearchResults.
        YRCTblClmBindingData[] atpColBindings = new YRCTblClmBindingData[tblATPDetails
                .getColumnCount()];
        atpColBindings[0] = new YRCTblClmBindingData();
        // No attribute binding, so the blank 1-pixel column shows no data.
        atpColBindings[0].setColumnBinding("");
        atpColBindings[1] = new YRCTblClmBindingData();
        atpColBindings[1].setAttributeBinding("@FromDate");
        atpColBindings[1].setColumnBinding("It_Dtls_FromDate");
        atpColBindings[1].setSortReqd(true);
        atpColBindings[2] = new YRCTblClmBindingData();
        atpColBindings[2].setAttributeBinding("@EndDate");
        atpColBindings[2].setColumnBinding("It_Dtls_EndDate");
        atpColBindings[2].setSortReqd(true);
        atpColBindings[3] = new YRCTblClmBindingData();
        atpColBindings[3].setAttributeBinding("@Supply");
        atpColBindings[3].setColumnBinding("It_Dtls_Supply");
        atpColBindings[3].setSortReqd(true);
        atpColBindings[4] = new YRCTblClmBindingData();
        atpColBindings[4].setAttributeBinding("@Demand");
        atpColBindings[4].setSortReqd(true);
        atpColBindings[4].setColumnBinding("It_Dtls_Demand");
        atpColBindings[5] = new YRCTblClmBindingData();
        atpColBindings[5].setAttributeBinding("@Available");
        atpColBindings[5].setColumnBinding("It_Dtls_Available");
        atpColBindings[5].setSortReqd(true);
        atpColBindings[6] = new YRCTblClmBindingData();
        atpColBindings[6].setAttributeBinding("@Shortage");
        atpColBindings[6].setColumnBinding("It_Dtls_Shortage");
        atpColBindings[6].setSortReqd(true);

        atpBindingData.setColorProvider(new IYRCTableColorProvider() {
            public String getColorTheme(Object element, int columnIndex) {
                return "NonEditableCell";
            }
        });

        atpBindingData
                .setSourceBinding("GetATP_Output:InventoryInformation/Item/AvailableToPromiseInventory");
        atpBindingData.setName("tblATPDetails");
        atpBindingData.setTblClmBindings(atpColBindings);
        atpBindingData.setSortRequired(true);
        atpBindingData.setFilterReqd(true);
        tblATPDetails.setData("YRCTableBindingDefination", atpBindingData);
        // ATP end

        // Promotion
        YRCTableBindingData promotionBindingData = new YRCTableBindingData();
        // Two entries, one for each column created in createTable1.
        YRCTblClmBindingData[] promotionColBindings = new YRCTblClmBindingData[tblPromotions
                .getColumnCount()];
        promotionColBindings[0] = new YRCTblClmBindingData();
        promotionColBindings[0].setAttributeBinding("@ShortDescription");
        promotionColBindings[0].setColumnBinding("It_Dtls_Short_Description");
        promotionColBindings[0].setName("clmShortDescription");
        // Both columns are marked as links, but the link provider below acts only on column 0.
        promotionColBindings[0].setLinkReqd(true);
        promotionColBindings[0].setFilterReqd(true);
        promotionColBindings[0].setSortReqd(true);
        promotionColBindings[1] = new YRCTblClmBindingData();
        promotionColBindings[1].setAttributeBinding("@LongDescription");
        promotionColBindings[1].setColumnBinding("It_Dtls_Long_Description");
        promotionColBindings[1].setName("clmShortDescription");
        promotionColBindings[1].setLinkReqd(true);
        promotionColBindings[1].setFilterReqd(true);
        promotionColBindings[1].setSortReqd(true);

        promotionBindingData.setSortRequired(true);
        promotionBindingData.setFilterReqd(true);
        promotionBindingData.setLinkProvider(new IYRCTableLinkProvider() {

            public void linkSelected(Object element, int columnIndex) {
                // Only clicks in column 0 do anything. The row is cast to an Element, and its URL
                // attribute is handed to Program.launch, which opens it with the operating
                // system's default handler.
                if (columnIndex == 0) {
                    String url = ((Element) element).getAttribute("URL");
                    Program.launch(url);
                }
            }

            public String getLinkTheme(Object element, int columnIndex) {
                // Column 0 gets the TableLink theme. Other columns get null, which matches
                // linkSelected ignoring them.
                if (columnIndex == 0) {
                    return "TableLink";
                } else {
                    return null;
                }
            }

        });

        promotionBindingData.setColorProvider(new IYRCTableColorProvider() {
            public String getColorTheme(Object element, int columnIndex) {
                // Column 0 gets an empty theme string. Every other column is NonEditableCell.
                if (columnIndex != 0) {
                    return "NonEditableCell";
                } else {
                    return "";
                }
            }
        });

        promotionBindingData
                .setSourceBinding("Promotions:PromotionList/Promotion");
        promotionBindingData.setName("tblPromotions");
        promotionBindingData.setTblClmBindings(promotionColBindings);
        tblPromotions.setData("YRCTableBindingDefination",
                promotionBindingData);
    }

    /**
     * This is the overriden method to return IYRCPanelHolder
     */
    public IYRCPanelHolder getPanelHolder() {
        // Callers always receive null here.
        return null;
    }

    public String getHelpId() {
        // Always returns an empty help ID.
        return "";
    }

    /**
     * This method initializes the table
     */
    private void createTable() {
        GridData inventoryTableGridData = new GridData();
        // BEGINNING keeps the table at the width of its three 90-pixel columns instead of
        // stretching. H_SCROLL, unlike on the ATP table, lets narrower space still show all
        // columns.
        inventoryTableGridData.horizontalAlignment = GridData.BEGINNING;
        inventoryTableGridData.grabExcessHorizontalSpace = true;
        inventoryTableGridData.grabExcessVerticalSpace = true;
        inventoryTableGridData.verticalAlignment = GridData.FILL;
        tblInventoryDetails = new Table(pnlInventoryTableHolder, SWT.FULL_SELECTION
                | SWT.H_SCROLL | SWT.V_SCROLL | SWT.SINGLE);
        tblInventoryDetails.setHeaderVisible(true);
        tblInventoryDetails.setLayoutData(inventoryTableGridData);
        tblInventoryDetails.setLinesVisible(true);

        TableColumn clmLocation = new TableColumn(tblInventoryDetails, SWT.NONE);
        clmLocation.setWidth(90);
        clmLocation.setResizable(true);

        TableColumn clmQuantity = new TableColumn(tblInventoryDetails, SWT.RIGHT);
        clmQuantity.setWidth(90);
        clmQuantity.setResizable(true);

        TableColumn clmUOM = new TableColumn(tblInventoryDetails, SWT.LEFT);
        clmUOM.setWidth(90);
        clmUOM.setResizable(true);
    }

    public void setWizBehavior(YRCWizardBehavior wizBehavior) {
        // Must be called before openItemSearchPage, which uses this value.
        this.wizBehavior = wizBehavior;
    }

    public YRCWizardBehavior getWizardBehavior() {
        return wizBehavior;
    }

    public SOPItemDetailsPageBehavior getPageBehavior() {
        return myBehavior;
    }

    /**
     * This method initializes the composite containing the table
     *
     */
    private void createPnlInventoryTableHolder() {
        GridData holderGridData = new GridData();
        // Centered and not taking extra width, so the promotions panel next to it takes the row's
        // spare horizontal space.
        holderGridData.horizontalAlignment = GridData.CENTER;
        holderGridData.grabExcessVerticalSpace = true;
        holderGridData.grabExcessHorizontalSpace = false;
        holderGridData.heightHint = 100;
        holderGridData.verticalAlignment = GridData.FILL;

        GridLayout holderLayout = new GridLayout();
        holderLayout.marginWidth = 1;
        holderLayout.verticalSpacing = 0;
        holderLayout.marginHeight = 1;

        pnlInventoryTableHolder = new Composite(pnlInventoryTable, SWT.NONE);
        pnlInventoryTableHolder.setLayoutData(holderGridData);
        pnlInventoryTableHolder.setLayout(holderLayout);
        pnlInventoryTableHolder.setData("name", "pnlInventoryTableHolder");

        // Passes 0 as the last argument, where the other panels pass their column count.
        SOPUIUtil.addPanelHeader(pnlInventoryTableHolder,
                "It_Dtls_Inventory_Details_Tbl_Hdr", "lblInventoryTblHdr", "",
                0);
        // The table is created after the header, so the single-column layout places it below the
        // header.
        this.createTable();
    }

    /**
     * This method initializes the panel for table containing promotions
     *
     */
    private void createPnlPromotion() {
        GridLayout promotionLayout = new GridLayout();
        promotionLayout.marginWidth = 1;
        promotionLayout.verticalSpacing = 0;
        promotionLayout.marginHeight = 1;
        GridData promotionGridData = new GridData();
        // The only panel in this row that grabs horizontal space, so it absorbs any width left
        // over by the inventory and button panels.
        promotionGridData.horizontalAlignment = GridData.FILL;
        promotionGridData.grabExcessHorizontalSpace = true;
        promotionGridData.grabExcessVerticalSpace = true;
        promotionGridData.heightHint = 100;
        promotionGridData.verticalAlignment = GridData.FILL;
        pnlPromotion = new Composite(pnlInventoryTable, SWT.NONE);
        pnlPromotion.setLayoutData(promotionGridData);
        pnlPromotion.setLayout(promotionLayout);
        pnlPromotion.setData("name", "pnlPromotion");

        SOPUIUtil.addPanelHeader(pnlPromotion, "It_Dtls_Promotions",
                "lblIt_Dtls_Promotions", "", 1);
        this.createTable1();
    }

    /**
     * This method initializes the table containing Promotions.
     */
    private void createTable1() {
        GridData promotionTableGridData = new GridData();
        promotionTableGridData.horizontalAlignment = GridData.FILL;
        promotionTableGridData.grabExcessHorizontalSpace = true;
        promotionTableGridData.grabExcessVerticalSpace = true;
        promotionTableGridData.verticalAlignment = GridData.FILL;
        // Created without SINGLE or scroll style flags, and with grid lines hidden.
        tblPromotions = new Table(pnlPromotion, SWT.FULL_SELECTION);
        tblPromotions.setHeaderVisible(true);
        tblPromotions.setLayoutData(promotionTableGridData);
        tblPromotions.setLinesVisible(false);

        TableColumn clmShortDescription = new TableColumn(tblPromotions,
                SWT.NONE);
        clmShortDescription.setWidth(150);
        clmShortDescription.setResizable(true);
        TableColumn clmLongDescription = new TableColumn(tblPromotions, SWT.NONE);
        clmLongDescription.setWidth(150);
        clmLongDescription.setResizable(true);
    }

    /**
     * This method initializes the panel containing the buttons
     *
     */
    private void createPnlButtonsHolder() {
        GridData buttonsHolderGridData = new GridData();
        buttonsHolderGridData.horizontalAlignment = GridData.FILL;
        buttonsHolderGridData.horizontalIndent = 0;
        buttonsHolderGridData.grabExcessHorizontalSpace = false;
        buttonsHolderGridData.verticalAlignment = GridData.CENTER;
        GridData holderGridData = new GridData();
        holderGridData.horizontalAlignment = GridData.CENTER;
        holderGridData.grabExcessHorizontalSpace = false;
        holderGridData.grabExcessVerticalSpace = true;
        holderGridData.heightHint = 100;
        holderGridData.verticalAlignment = GridData.FILL;
        pnlButtonsHolder = new Composite(pnlInventoryTable, SWT.NONE);
        // The default GridLayout has one column, so the two buttons stack vertically.
        pnlButtonsHolder.setLayout(new GridLayout());
        pnlButtonsHolder.setLayoutData(holderGridData);
        GridData moreDetailsHintData = new GridData();
        moreDetailsHintData.heightHint = 25;
        moreDetailsHintData.widthHint = 110;
        GridData moreDetailsGridData = new GridData();
        moreDetailsGridData.horizontalAlignment = GridData.FILL;
        moreDetailsGridData.grabExcessHorizontalSpace = false;
        moreDetailsGridData.verticalAlignment = GridData.CENTER;
        GridLayout buttonsLayout = new GridLayout();
        buttonsLayout.marginWidth = 0;
        buttonsLayout.marginHeight = 0;
        GridData backGridData = new GridData();
        backGridData.horizontalAlignment = GridData.FILL;
        backGridData.heightHint = SWT.DEFAULT;
        backGridData.widthHint = SWT.DEFAULT;
        backGridData.grabExcessHorizontalSpace = true;
        backGridData.verticalAlignment = GridData.CENTER;
        buttonMoreDetails = new Button(pnlButtonsHolder, SWT.NONE);
        buttonMoreDetails.setText("It_Dtls_More_Details");
        buttonMoreDetails.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                // Fires the same action ID stored in this button's binding data.
                YRCPlatformUI.fireAction(SOPInventorySearchNextAction.ACTION_ID);
            }
        });
        buttonMoreDetails.setLayoutData(moreDetailsGridData);
        buttonMoreDetails.setData("yrc:customType", "TaskComposite");
        pnlButtonsHolder.setData("yrc:customType", "TaskComposite");

        buttonBackToSearch = new Button(pnlButtonsHolder, SWT.NONE);
        buttonBackToSearch.setText("It_Dtls_Btn_Back");
        buttonBackToSearch.setLayoutData(backGridData);
        // An invisible control still takes its grid cell, because its GridData does not set
        // exclude.
        buttonBackToSearch.setVisible(false);
        buttonBackToSearch.setData("yrc:customType", "TaskComposite");
        buttonBackToSearch
                .addSelectionListener(new SelectionAdapter() {
                    public void widgetSelected(SelectionEvent e) {
                        YRCPlatformUI.fireAction(BackToInvSeachList.ACTION_ID);
                    }
                });
        buttonBackToSearch.setData("name", "buttonBackToSearch");
        pnlButtonsHolder.setData("name", "pnlButtonsHolder");
        buttonMoreDetails.setData("name", "buttonMoreDetails");
    }

    public void openItemSearchPage() {
        // Requires setWizBehavior to have been called. While wizBehavior is null this throws
        // NullPointerException.
        this.getWizardBehavior().showPreviousPage();
    }

    /**
     * This method is used to display more details about an item. Calls a dialog
     * box which showcases the additional details about an item.
     */
    public void showMoreDetails() {
        // The behavior must return a non-null element, or the next line throws
        // NullPointerException.
        Element eItemInformation = myBehavior.getItemInformation();
        String currentItemID = eItemInformation.getAttribute("ItemID");
        // The item ID is the only format argument. For example, item A100 fills the first
        // placeholder of the More_Details_Of_Selected_Item text.
        String accessories_title = YRCPlatformUI.getFormattedString(
                "More_Details_Of_Selected_Item", new String[]{currentItemID});
        // The details composite is created under pnlRoot and handed to a dialog sized 650 by 300.
        SOPItemAccessories accessoriesInfo = new SOPItemAccessories(pnlRoot,
                SWT.NONE, eItemInformation);
        YRCDialog dialog = new YRCDialog(accessoriesInfo, 650, 300,
                accessories_title, "AppIcon");

        dialog.open();
    }

    /**
     * This method creates the image panel.
     *
     */
    private void createPnlIMage() {
        GridLayout imageLayout = new GridLayout();
        imageLayout.marginWidth = 0;
        imageLayout.verticalSpacing = 0;
        imageLayout.marginHeight = 0;
        GridData imageLabelGridData = new GridData();
        imageLabelGridData.horizontalAlignment = GridData.FILL;
        imageLabelGridData.grabExcessHorizontalSpace = true;
        imageLabelGridData.grabExcessVerticalSpace = true;
        imageLabelGridData.horizontalIndent = 0;
        imageLabelGridData.verticalAlignment = GridData.FILL;
        GridData imageGridData = new GridData();
        imageGridData.horizontalAlignment = GridData.FILL;
        imageGridData.grabExcessVerticalSpace = true;
        imageGridData.grabExcessHorizontalSpace = true;
        // A vertical span of 2 lets the image cover both the item details row and the important
        // attributes row. The hints ask for 100 by 200 pixels.
        imageGridData.verticalSpan = 2;
        imageGridData.heightHint = 200;
        imageGridData.horizontalSpan = 1;
        imageGridData.widthHint = 100;
        imageGridData.verticalAlignment = GridData.FILL;

        pnlImage = new Composite(this.getRootPanel(), SWT.NONE);
        pnlImage.setLayoutData(imageGridData);
        pnlImage.setLayout(imageLayout);

        lblImage = new Label(pnlImage, SWT.NONE);
        // Left empty. The lblItemBigImage binding supplies what the label shows.
        lblImage.setText("");
        lblImage.setLayoutData(imageLabelGridData);
        createScrolledComposite();
    }

    public void createControlsForSpecificAttrs(int index) {
        GridData attrGridData = new GridData();
        Label lblRandomAttr = new Label(this.pnlImportantAttributes, SWT.NONE);
        Text txtAttrValue = new Text(this.pnlImportantAttributes, SWT.NONE);
        txtAttrValue.setEditable(false);
        attrGridData.horizontalIndent = 5;

        txtAttrValue.setEditable(false);

        lblRandomAttr.setLayoutData(attrGridData);

        YRCLabelBindingData labelBindingData = new YRCLabelBindingData();
        // The index becomes part of the model name, which keeps each attribute's binding separate
        // from the others.
        labelBindingData.setSourceBinding("ItemAttrs"
                + index + ":ItemAttribute/@ItemAttributeDescription");
        labelBindingData.setName("lblRandomAttr");
        lblRandomAttr.setData("YRCLabelBindingDefinition", labelBindingData);

        YRCTextBindingData textBindingData = new YRCTextBindingData();
        textBindingData.setSourceBinding("ItemAttrs"
                + index + ":ItemAttribute/@Value");
        textBindingData.setName("txtAttrValue");
        txtAttrValue.setData("YRCTextBindingDefination", textBindingData);
    }

    private void createPnlATPInner() {
        GridData txtCurrentGridData = new GridData();
        txtCurrentGridData.grabExcessHorizontalSpace = false;
        txtCurrentGridData.widthHint = 100;

        GridData txtDaysGridData = new GridData();
        txtDaysGridData.widthHint = 100;
        GridData unusedGridData = new GridData();
        unusedGridData.horizontalIndent = 5;
        GridData label1GridData = new GridData();
        label1GridData.horizontalIndent = 5;
        label1GridData.grabExcessHorizontalSpace = true;
        GridData lblDaysGridData = new GridData();
        lblDaysGridData.horizontalIndent = 5;
        GridData lblCurrentGridData = new GridData();
        lblCurrentGridData.horizontalAlignment = GridData.BEGINNING;
        lblCurrentGridData.horizontalIndent = 5;
        lblCurrentGridData.verticalAlignment = GridData.CENTER;
        GridData atpInnerGridData = new GridData();
        atpInnerGridData.horizontalAlignment = GridData.FILL;
        atpInnerGridData.grabExcessHorizontalSpace = true;
        atpInnerGridData.grabExcessVerticalSpace = true;
        atpInnerGridData.verticalAlignment = GridData.FILL;
        GridLayout atpInnerLayout = new GridLayout();
        // Six columns match the six controls created below: availability label, availability
        // value, UOM label, days label, days field and Go button. They form one row, and the table
        // then spans all six.
        atpInnerLayout.numColumns = 6;
        atpInnerLayout.verticalSpacing = 0;
        pnlATPInner = new Composite(pnlATPTable, SWT.NONE);
        pnlATPInner.setLayout(atpInnerLayout);
        pnlATPInner.setLayoutData(atpInnerGridData);
        pnlATPInner.setData("name", "pnlATPInner");
        lblCurrentAvlblty = new Label(pnlATPInner, SWT.NONE);
        lblCurrentAvlblty.setText("It_Dtls_CurrentAvlblty");
        lblCurrentAvlblty.setLayoutData(lblCurrentGridData);
        lblCurrentAvlblty.setData("name", "lblCurrentAvlblty");
        txtCurrentAvlblty = new Label(pnlATPInner, SWT.RIGHT | SWT.READ_ONLY);
        txtCurrentAvlblty.setLayoutData(txtCurrentGridData);
        txtCurrentAvlblty.setData("yrc:customType", "Text");
        lblUOM = new Label(pnlATPInner, SWT.NONE);
        // Grabs excess horizontal space, which pushes the days label, days field and Go button to
        // the right.
        lblUOM.setLayoutData(label1GridData);
        lblUOM.setData("name", "label1");
        lblavlForDays = new Label(pnlATPInner, SWT.NONE);
        lblavlForDays.setText("It_Dtls_avlForDays");
        lblavlForDays.setLayoutData(lblDaysGridData);
        lblavlForDays.setData("name", "lblavlForDays");
        // A bordered, right-aligned input whose value the behavior reads when Go is clicked.
        txtDays = new Text(pnlATPInner, SWT.RIGHT | SWT.BORDER);

        txtDays.setLayoutData(txtDaysGridData);
        txtDays.setData("name", "txtDays");
        btnGo = new Button(pnlATPInner, SWT.NONE);
        btnGo.setText("It_btn_GO");
        btnGo.setData("name", "btnGo");
        btnGo.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                // A negative value from the behavior stops the handler before any ATP request is
                // made.
                int noOfDays = myBehavior.getNoOfDays();
                if (noOfDays < 0) {
                    return;
                }
                // The end date is the current time plus the day count. For example, 30 gives a
                // timestamp 30 days from now, and 0 gives the current time.
                Timestamp timestampEndDate = YRCDateTimeUtils.addDays(YRCDateTimeUtils.newTimestamp(), noOfDays);
                myBehavior.callGetATP(timestampEndDate);
            }
        });
        // Created last, so the ATP table falls on the row below the six controls.
        createTblSearchResults();
    }

    private void createScrolledComposite() {

        GridData scrolledGridData = new GridData();
        scrolledGridData.horizontalAlignment = GridData.FILL;
        scrolledGridData.grabExcessHorizontalSpace = true;
        scrolledGridData.grabExcessVerticalSpace = true;
        scrolledGridData.verticalAlignment = GridData.FILL;
    }

    public Button getGoButton() {
        // Exposes the Go button so that other code can reach it.
        return btnGo;
    }

    public Element getInputElem() {
        // Returns the element given to the second constructor, or the last value passed to
        // setInputElem. It is null when the first constructor was used and no setter call has been
        // made.
        return inputElem;
    }

    public void setInputElem(Element inputElem) {
        // Replaces only this field. Nothing here passes the new element on to the behavior.
        this.inputElem = inputElem;
    }

}
