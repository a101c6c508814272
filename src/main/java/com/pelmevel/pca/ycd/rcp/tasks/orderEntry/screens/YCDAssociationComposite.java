/*
 * Builds an SWT panel whose table lists the Association elements of the AssociationType model, and
 * notifies change listeners when a row is checked or unchecked. The table has a checkbox, an
 * image, the item, the price, the quantity and three date columns. The constructor first creates
 * the widgets and then attaches table and label binding data to them. Only after that does it
 * create YCDAssociationCompositeBehavior, which supplies the models, dates, units of measure and
 * selected item that the providers defined here read. A checkbox edit goes through the cell
 * modifier, then to the behavior, then to raiseEvent, which builds an Event XML for every
 * listener.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDToolTipProvider;
import com.pelmevel.yfc.rcp.IYRCCellModifier;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 *
 * This is Composite for Accessories PCA - Screen Class
 */
public class YCDAssociationComposite
extends Composite
implements IYRCComposite, IYCDUIChangeSource {
    /**
     * Outer container under this composite; compositeItems and everything inside it hang from it,
     * and the relayout after hiding columns starts here.
     */
    private Composite pnlRoot = null;

    /**
     * Assigned last in the constructor; the label, image and tooltip providers read it only when
     * the table calls them, so they depend on construction having finished first.
     */
    private YCDAssociationCompositeBehavior myBehavior;

    public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDAssociationComposite";

    private Composite compositeItems = null;

    private Table tblAssociatedItems = null;

    /**
     * Handles checkbox edits; built in setBindingForComponents and registered on the table binding
     * there.
     */
    private IYRCCellModifier cellModifier;

    private Composite headerComposite = null;

    public Label lblAssociationType = null;

    /**
     * Created on the first addChangeListener call; while it is null, raiseEvent builds no event
     * and does nothing.
     */
    private ArrayList<IYCDUIChangeListener> listeners;

    /**
     * Header message under the association type label; resetMessage replaces its text.
     */
    Label lblReplaceMsg;
    /**
     * Cleared by resetMessage in the DELETE case and never set back to true in this class; while
     * false, no row can be toggled in replace mode.
     */
    private boolean isSelectionAllowed = true;
    
    /**
     * Message label shown instead of rows; it starts hidden and excluded from the layout.
     */
    private Label lbError;

    /**
     * The order matters: initialize creates tblAssociatedItems and lbError, which
     * setBindingForComponents needs (the editor array is sized from the table's column count), and
     * the behavior is created only after the binding data is attached to the widgets.
     */
    public YCDAssociationComposite(Composite parent, int style, Object inputObject, Element fulfillmentOptionElem,
            Element currencyElem, String itemidWithDesc, String sEnterpriseCode, boolean isDatesRequired,
            Element overriddenDeliveryMethod) {
        super(parent, style);
        initialize();
        setBindingForComponents();
        myBehavior = new YCDAssociationCompositeBehavior(this, FORM_ID, inputObject, fulfillmentOptionElem, currencyElem,
                itemidWithDesc, sEnterpriseCode, isDatesRequired,overriddenDeliveryMethod);
    }


    /**
     * This method initializes this
     */
    private void initialize() {

        // Layout data for this composite inside its parent: fill the width, centred vertically.
        GridData layoutData = new GridData();
        layoutData.grabExcessHorizontalSpace = true;
        layoutData.verticalAlignment = GridData.CENTER;
        layoutData.horizontalAlignment = SWT.FILL;

        GridLayout layout = new GridLayout();
        layout.verticalSpacing = 0;
        layout.marginWidth = 0;
        layout.horizontalSpacing = 0;
        layout.marginHeight = 0;

        createRootPanel();
        this.setLayout(layout);
        this.setLayoutData(layoutData);
        this.setData("name", "this");


    }

    private void setBindingForComponents() {
        // Binding for Table- tblAssociatedItems.
        YRCTableBindingData bindingData = new YRCTableBindingData();
        // Eight column bindings, one for each TableColumn created in createcompositeItems and in
        // the same index order; the image provider and the editor array below refer to columns by
        // these indices.
        YRCTblClmBindingData clm[] = new YRCTblClmBindingData[8];

        clm[0] = new YRCTblClmBindingData();
        clm[0].setName("tblColumnCheckBox");
        // The checkbox column writes Y or N into each row's Checked attribute, and the image
        // provider reads the same attribute to choose the checkbox icon.
        clm[0].setAttributeBinding("@Checked");
        clm[0].setColumnBinding(YRCPlatformUI.getString("YCD_CheckBox"));
        clm[0].setCheckedBinding("Y");
        clm[0].setUnCheckedBinding("N");

        clm[1] = new YRCTblClmBindingData();
        clm[1].setAttributeBinding("Item/@ItemID");
        // The image column shows only an image keyed by the item ID; its text is ignored and
        // filtering is off, and the image URL provider is attached further down.
        clm[1].setServerImageConfiguration("IMAGE_SMALL");
        clm[1].setName("tblColumnImage");
        clm[1].setIgnoreText(true);
        clm[1].setFilterReqd(false);

        clm[2] = new YRCTblClmBindingData();
        clm[2].setAttributeBinding("Item/@ItemShortDesc;Item/@ItemID");
        clm[2].setColumnBinding("Item");
        clm[2].setName("tblColumnItem");
        // The label shows YCDItemUtils' DISPLAY form of the row, while sorting uses the item ID
        // alone.
        clm[2].setLabelProvider(new IYRCTableColumnTextProvider() {

            public String getColumnText(Element element) {
                return YCDItemUtils.getItemDisplay(element, "DISPLAY");
            }
        });
        clm[2].setSortReqd(true);
        clm[2].setSortBinding("Item/@ItemID");

        clm[3] = new YRCTblClmBindingData();
        clm[3].setColumnBinding("Unit_Price");
        clm[3].setAttributeBinding("Item/ComputedPrice/@UnitPrice");
        clm[3].setCurrencyXPath("Currency:Currency/@Currency");
        clm[3].setName("tblColumnUnitPrice");
        clm[3].setTargetAttributeBinding("AssociationList:Association/Item/@UnitPrice");
        clm[3].setSortReqd(true);
        clm[3].setSortBinding("Item/ComputedPrice/@UnitPrice");
        clm[3].setFilterReqd(true);
        // The price is formatted with the Currency attribute of the behavior's Currency model,
        // read each time a cell is drawn.
        clm[3].setLabelProvider(new IYRCTableColumnTextProvider() {
            public String getColumnText(Element eItem) {
                return YCDItemUtils.getDisplayUnitPrice(YRCXmlUtils
                        .getChildElement(eItem, "Item"), myBehavior.getModel("Currency").getAttribute(
                                "Currency"), "Item/ComputedPrice/@UnitPrice");
            }
        });
        clm[4] = new YRCTblClmBindingData();
        clm[4].setAttributeBinding("@AssociatedQuantity");
        clm[4].setColumnBinding("Associated_Qty");
        clm[4].setName("tblColumnQty");
        clm[4].setSortReqd(true);
        clm[4].setSortBinding("@AssociatedQuantity");
        clm[4].setFilterReqd(true);
        clm[4].setTargetAttributeBinding("AssociationList:Association/Item/@AssociatedQuantity");
        // The quantity text combines the AssociatedQuantity attribute with the row's unit of
        // measure from the behavior and the getItemUOMMasterList model.
        clm[4].setLabelProvider(new IYRCTableColumnTextProvider() {

            public String getColumnText(Element element) {
                return YCDUnitOfMeasureUtils.getQuantityUom(element.getAttribute("AssociatedQuantity"), myBehavior
                        .getUOM(element), myBehavior.getModel("getItemUOMMasterList"));
            }
        });

        clm[5] = new YRCTblClmBindingData();
        clm[5].setColumnBinding("Pickup_Date");
        // The date columns bind to the attributes @DummyPickup, @DummyShip and @DummyDel, while
        // the displayed text comes from the behavior's date methods. The tooltip provider matches
        // on these same three strings, so renaming one here means changing it there too.
        clm[5].setAttributeBinding("@DummyPickup");
        clm[5].setName("tblColumnPickupDate");
        clm[5].setSortReqd(true);
        clm[5].setFilterReqd(true);
        clm[5].setLabelProvider(new IYRCTableColumnTextProvider() {

            public String getColumnText(Element element) {
                return myBehavior.getPickupDate(element);
            }

        });
        clm[6] = new YRCTblClmBindingData();
        clm[6].setColumnBinding("Ship_Date");
        clm[6].setAttributeBinding("@DummyShip");
        clm[6].setName("tblColumnShippingDate");
        clm[6].setSortReqd(true);
        clm[6].setFilterReqd(true);
        clm[6].setLabelProvider(new IYRCTableColumnTextProvider() {

            public String getColumnText(Element element) {
                return myBehavior.getShipDateUsingRule(element);
            }

        });
        clm[7] = new YRCTblClmBindingData();
        clm[7].setColumnBinding("Delivery_Date");
        clm[7].setAttributeBinding("@DummyDel");
        clm[7].setName("tblColumnDeliveryDate");
        clm[7].setSortReqd(true);
        clm[7].setFilterReqd(true);
        clm[7].setLabelProvider(new IYRCTableColumnTextProvider() {

            public String getColumnText(Element element) {
                return myBehavior.getDeliveryDate(element);
            }

        });


        // Column indices follow the clm order: 0 is the checkbox, 1 the image, and 5, 6 and 7 are
        // pickup, ship and delivery.
        bindingData.setImageProvider(new IYRCTableImageProvider() {

            public String getImageThemeForColumn(Object element, int columnIndex) {
                if (columnIndex == 1) {
                    Element item=(Element)element;
                    return item.getAttribute("Image");
                }
                else if(columnIndex == 0) {
                    Element orderline = (Element) element;
                    String sAlreadyChecked = orderline.getAttribute("Checked");
                    // A checked row always shows the checked icon, whatever its Disable attribute
                    // or the current replace-mode selection.
                    if(sAlreadyChecked!=null && sAlreadyChecked.equals("Y")){
                        return "TableCheckboxCheckedImageLarge";
                    }

                    // For example, in replace mode with item A selected, unchecked row B gets the
                    // disabled icon because canAllowModificationBeAllowed fails. An unchecked row
                    // with Disable="Y" is shown disabled in either mode.
                    if (canAllowModificationBeAllowed(orderline) && !"Y".equals(orderline.getAttribute("Disable"))){
                        return "TableCheckboxUnCheckedImageLarge";
                    }
                    return "TableCheckboxDisabledImageLarge";
                }
                else if(columnIndex == 5) {
                    Element item=(Element)element;
                    // A warning icon marks a date the behavior reports as overridden; null means
                    // no image for that cell.
                    if(myBehavior.isPickupOverridden(item)){
                        return "WarningImageLarge";
                    }
                    return null;
                }
                else if(columnIndex == 6) {
                    Element item=(Element)element;
                    if(myBehavior.isShippingOverridden(item)){
                        return "WarningImageLarge";
                    }
                    return null;
                }
                else if(columnIndex == 7) {
                    Element item=(Element)element;
                    if(myBehavior.isDelOverridden(item)){
                        return "WarningImageLarge";
                    }
                    return null;
                }
                else {
                    return null;
                }

            }
        });

        bindingData.setTooltipTextProvider(new YCDToolTipProvider(){
            @Override
            public String getText(Element element, String property) {
                // The property names are the attribute bindings of clm[5] to clm[7]; any other
                // property, or a date that is not overridden, gives null and so no tooltip.
                if(property.equals("@DummyPickup")) {
                    if(myBehavior.isPickupOverridden(element)){
                        return YRCPlatformUI.getString("Overridden");
                    }
                }
                else if(property.equals("@DummyShip")) {
                    if(myBehavior.isShippingOverridden(element)){
                        return YRCPlatformUI.getString("Overridden");
                    }
                }
                else if(property.equals("@DummyDel")) {
                    if(myBehavior.isDelOverridden(element)){
                        return YRCPlatformUI.getString("Overridden");
                    }
                }
                return null;
            }
            
        });
        cellModifier = new IYRCCellModifier() {
            protected int allowModifiedValue(String property, String value, Element element) {
                return 0;
            }

            @Override
            public Object getValue(Object object, String property) {
                return super.getValue(object, property);
            }
            @Override
            protected boolean allowModify(String property, String value, Element element) {
                // Only the checkbox column can be edited, and only for rows that
                // canAllowModificationBeAllowed accepts; every other column is read-only.
                if (property.equals("@Checked") && canAllowModificationBeAllowed(element)) {
                    return true;
                }
                return false;
            }

            @Override
            protected String getModifiedValue(String property, final String value, final Element element) {
                // Display.getCurrent() is null off the UI thread, so this depends on being called
                // from the table's edit handling on that thread. asyncExec defers the work until
                // after this edit returns, so the returned value is already in place when other
                // rows are disabled and listeners are told.
                Display.getCurrent().asyncExec(new Runnable() {
                    
                    public void run() {
                       
                            myBehavior.disableOtherItems(element);
                            Element screenModel = myBehavior.getScreenModel();
                            // The new Y or N value travels as user data on the screen model, and
                            // raiseEvent copies it into the event's Checked attribute.
                            screenModel.setUserData("Checked", value, null);
                            raiseEvent(screenModel);
                        
                    }
                });
                
                // Returned unchanged, so the row stores exactly the value the checkbox editor
                // produced.
                return value;
            }


        };
        bindingData.setCellModifier(cellModifier);
        bindingData.setCellModifierRequired(true);
        bindingData.setKeyNavigationRequired(true);
        bindingData.setSortRequired(true);
        // Rows come from each Association under the AssociationType model's AssociationList, and
        // edits target the AssociationList binding.
        bindingData.setSourceBinding("AssociationType:AssociationType/AssociationList/Association");
        bindingData.setTargetBinding("AssociationList");
        bindingData.setName("tblAssociatedItems");
        bindingData.setTblClmBindings(clm);
        // Sized from the real column count (eight), so only index 0 gets the checkbox editor and
        // the other entries are left null.
        String editors[] = new String[tblAssociatedItems.getColumnCount()];
        editors[0] = "YRCCheckBoxCellEditor";
        bindingData.setCellTypes(editors);
        bindingData.setDefaultSort(true);
        // Set after setTblClmBindings on the same clm[1] object, so the image column gets its URLs
        // from a provider tied to column 1 of this table.
        bindingData.getTblClmBindings()[1].setImageUrlProvider(new YCDTableImageProvider( 1,
                tblAssociatedItems));
        // The binding data is attached as widget data under these exact keys, here and on lbError;
        // the spelling of the keys must stay as it is.
        tblAssociatedItems.setData("YRCTableBindingDefination", bindingData);
        
        YRCLabelBindingData lblErrorbd = new YRCLabelBindingData();
        lblErrorbd.setName("lbError");
        lbError.setData("YRCLabelBindingDefinition",lblErrorbd);


    }


    public String getFormId() {
        return FORM_ID;
    }

    /*
     * Method to return the rootpanel object
     */
    public Composite getRootPanel() {
        return pnlRoot;
    }


    /*
     * Method to check whether modification is allowed or not
     */
    private boolean canAllowModificationBeAllowed(Element element) {

        // Outside replace mode, a row is editable unless its Disable attribute is true.
        if(!myBehavior.isFunctionReplace()){
            return !YRCXmlUtils.getBooleanAttribute(element, "Disable");
        }
        // In replace mode, a row is editable only while selection is allowed and either nothing is
        // selected yet or this row is the selected item. For example, once item A is selected,
        // only A can be toggled until the selection is void again.
        return isSelectionAllowed && (YRCPlatformUI.equals(element,myBehavior.getSelectedItem())
                || YRCPlatformUI.isVoid(myBehavior.getSelectedItem()));
    }


    /**
     * This method creates the root panel
     */
    private void createRootPanel() {
        GridData rootPanelData = new GridData();
        rootPanelData.grabExcessHorizontalSpace = true;
        rootPanelData.verticalAlignment = SWT.FILL;
        // The root panel fills the width and its cell height but takes no extra vertical space
        // from the parent.
        rootPanelData.grabExcessVerticalSpace = false;
        rootPanelData.horizontalAlignment = SWT.FILL;
        GridLayout rootLayout = new GridLayout();
        rootLayout.horizontalSpacing = 0;
        rootLayout.marginWidth = 0;
        rootLayout.marginHeight = 0;
        rootLayout.verticalSpacing = 0;
        // Created before its children, because createcompositeItems parents itself on it through
        // getRootPanel.
        pnlRoot = new Composite(this, SWT.NONE);
        createcompositeItems();
        pnlRoot.setLayoutData(rootPanelData);
        pnlRoot.setLayout(rootLayout);
        pnlRoot.setData("name", "pnlRoot");
    }


    /**
     *
     *
     * @see com.pelmevel.yfc.rcp.IYRCComposite#getPanelHolder()
     */
    public IYRCPanelHolder getPanelHolder() {
        // No panel holder is provided for this composite.
        return null;
    }


    /**
     *
     *
     * @see com.pelmevel.yfc.rcp.IYRCComposite#getHelpId()
     */
    public String getHelpId() {
        // No help id is provided for this composite.
        return null;
    }


    /**
     * This method initializes compositeItems
     */
    private void createcompositeItems() {
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 1;
        gridLayout.verticalSpacing = 0;
        gridLayout.marginWidth = 0;
        gridLayout.marginHeight = 0;
        gridLayout.horizontalSpacing = 0;
        GridData tableData = new GridData();
        tableData.horizontalAlignment = GridData.FILL;
        tableData.grabExcessHorizontalSpace = true;
        tableData.grabExcessVerticalSpace = true;
        tableData.verticalAlignment = GridData.FILL;
        // No verticalAlignment is set on this data, so SWT's default, CENTER, applies until
        // compositeItem replaces it with data that fills.
        GridData gridData = new GridData();
        gridData.horizontalAlignment = GridData.FILL;
        gridData.grabExcessHorizontalSpace = true;
        gridData.grabExcessVerticalSpace = true;
        compositeItems = new Composite(getRootPanel(), SWT.BORDER);
        compositeItems.setLayoutData(gridData);
        compositeItems.setLayout(gridLayout);
        compositeItems.setData("name", "compositeItems");

        // The creation order fixes the visual order in the one-column grid: header, then error
        // label, then table.
        createHeaderComposite();
        lbError = new Label(compositeItems, SWT.CENTER);
        GridData errorData = new GridData();
        errorData.horizontalAlignment = GridData.FILL;
        errorData.grabExcessHorizontalSpace = true;
        tableData.verticalAlignment = SWT.FILL;
        // Both excluded and hidden, so the error label takes no space until both are reversed, for
        // example with excludeField(lbError, false).
        errorData.exclude = true;
        lbError.setLayoutData(errorData);
        lbError.setVisible(false);
        lbError.setData("yrc:customType", "BoldLargeText");
        lbError.setText("NO_ACCESSORY_AVAILABLE");
        tblAssociatedItems = new Table(compositeItems, SWT.FULL_SELECTION);
        tblAssociatedItems.setHeaderVisible(true);
        tblAssociatedItems.setLayoutData(tableData);
        tblAssociatedItems.setLinesVisible(true);
        tblAssociatedItems.setData("name", "tblAssociatedItems");
        // Columns are created in the clm index order, so binding i applies to column i; widths are
        // in pixels.
        TableColumn tblColumnCheckBox = new TableColumn(tblAssociatedItems, SWT.NONE);
        tblColumnCheckBox.setWidth(35);
        tblColumnCheckBox.setResizable(true);
        TableColumn tblColumnImage = new TableColumn(tblAssociatedItems, SWT.NONE);
        tblColumnImage.setWidth(35);
        tblColumnImage.setResizable(true);
        TableColumn tblColumnItem = new TableColumn(tblAssociatedItems, SWT.NONE);
        tblColumnItem.setWidth(200);
        tblColumnItem.setResizable(true);
        TableColumn tblColumnUnitPrice = new TableColumn(tblAssociatedItems, SWT.RIGHT);
        tblColumnUnitPrice.setWidth(80);
        tblColumnUnitPrice.setResizable(true);
        TableColumn tblColumnQty = new TableColumn(tblAssociatedItems, SWT.RIGHT);
        tblColumnQty.setWidth(80);
        tblColumnQty.setResizable(true);
        TableColumn tblShipDate = new TableColumn(tblAssociatedItems, SWT.RIGHT);
        tblShipDate.setWidth(100);
        tblShipDate.setResizable(true);
        TableColumn tblPickupDate = new TableColumn(tblAssociatedItems, SWT.RIGHT);
        tblPickupDate.setWidth(100);
        tblPickupDate.setResizable(true);
        TableColumn tblDeliveryDate = new TableColumn(tblAssociatedItems, SWT.RIGHT);
        tblDeliveryDate.setWidth(100);
        tblDeliveryDate.setResizable(true);
        tblColumnCheckBox.setData("name", "tblColumnCheckBox");
        tblColumnImage.setData("name", "tblColumnImage");
        tblColumnItem.setData("name", "tblColumnItem");
        tblColumnUnitPrice.setData("name", "tblColumnUnitPrice");
        tblColumnQty.setData("name", "tblColumnQty");
        // The column at index 5 (tblShipDate) gets the name tblColumnPickupDate and the one at
        // index 6 gets tblColumnShippingDate, the same names as clm[5] and clm[6].
        tblPickupDate.setData("name", "tblColumnShippingDate");
        tblShipDate.setData("name", "tblColumnPickupDate");
        tblDeliveryDate.setData("name", "tblColumnDeliveryDate");

    }


    /* (non-Javadoc)
     * @see com.pelmevel.yfc.rcp.IYRCComposite#setModelForPanel()
     */
    public void setModelForPanel() {
        // Delegates to the behavior's initPage; the providers above read the models the behavior
        // holds.
        myBehavior.initPage();
    }


    /**
     * This method initializes headerComposite
     *
     */
    private void createHeaderComposite() {
        GridLayout headerLayout = new GridLayout();
        headerLayout.horizontalSpacing = 0;
        headerLayout.marginWidth = 0;
        headerLayout.marginHeight = 0;
        headerLayout.verticalSpacing = 0;
        GridData typeLabelData = new GridData();
        typeLabelData.horizontalAlignment = SWT.FILL;
        typeLabelData.grabExcessHorizontalSpace = true;
        typeLabelData.verticalAlignment = GridData.CENTER;
        // The header label has a fixed height of 20 pixels; lblReplaceMsg below uses the same
        // height.
        typeLabelData.heightHint = 20;
        GridData headerData = new GridData();
        headerData.grabExcessHorizontalSpace = true;
        headerData.verticalAlignment = GridData.CENTER;
        headerData.horizontalAlignment = SWT.FILL;
        headerComposite = new Composite(compositeItems, SWT.NONE);
        headerComposite.setLayoutData(headerData);
        headerComposite.setLayout(headerLayout);
        headerComposite.setData("yrc:customType", "PanelHeader");
        lblAssociationType = new Label(headerComposite, SWT.NONE);
        lblAssociationType.setBackgroundImage(YRCPlatformUI.getImage("PanelHeaderImage"));
        lblAssociationType.setLayoutData(typeLabelData);
        lblAssociationType.setData("yrc:customType", "PanelHeader");
        headerComposite.setData("name", "headerComposite");
        lblAssociationType.setData("name", "lblAssociationType");

        GridData replaceMsgData = new GridData();
        replaceMsgData.horizontalAlignment = SWT.FILL;
        replaceMsgData. grabExcessHorizontalSpace = true;
        replaceMsgData.verticalAlignment = GridData.CENTER;
        replaceMsgData.heightHint = 20;
        // Unlike lbError, the replace message takes its space from the start.
        replaceMsgData.exclude = false;
        lblReplaceMsg = new Label(headerComposite, SWT.NONE);
        lblReplaceMsg.setLayoutData(replaceMsgData);
        lblReplaceMsg.setText("Replace_Msg");
        lblReplaceMsg.setData("yrc:customType", "BigItalicTextBlackOnWhite");
        lblReplaceMsg.setData("name","lblReplaceMsg");
    }


    /*
     * (non-Javadoc)
     *
     * @see com.pelmevel.yfc.rcp.IYRCComposite#getScreenModel()
     */
    public Element getScreenModel() {
        // The same screen model on which the cell modifier stores the Checked user data before
        // raising an event.
        return myBehavior.getScreenModel();
    }


    /*
     * Method to reset the layout data of compositeItems
     */
    public void compositeItem() {
        // Unlike the data set in createcompositeItems, this also fills vertically; as with any
        // setLayoutData call, it takes effect at the parent's next layout.
        GridData gridData = new GridData();
        gridData.horizontalAlignment = GridData.FILL;
        gridData.grabExcessHorizontalSpace = true;
        gridData.grabExcessVerticalSpace = true;
        gridData.verticalAlignment = GridData.FILL;
        compositeItems.setLayoutData(gridData);
    }

    /*
     * Method to hide date columns from table
     */
    public void hideDateColumns(){
        // Hides the pickup, ship and delivery columns (indices 5, 6 and 7); layout(true, true)
        // then recomputes the whole tree under pnlRoot without them.
        myBehavior.hideTableClm(tblAssociatedItems, 5, 2, true);
        myBehavior.hideTableClm(tblAssociatedItems, 6, 2, true);
        myBehavior.hideTableClm(tblAssociatedItems, 7, 2, true);
        tblAssociatedItems.redraw();
        pnlRoot.layout(true,true);
    }
    
    public void hideDeliveryColumn(){
        // Hides only the delivery column at index 7, leaving pickup and ship visible.
        myBehavior.hideTableClm(tblAssociatedItems, 7, 2, true);
        tblAssociatedItems.redraw();
        pnlRoot.layout(true,true);
    }
    
    public void addChangeListener(IYCDUIChangeListener listener) {
        // The list is created lazily and duplicates are not checked, so a listener added twice is
        // notified twice.
        if (YRCPlatformUI.isVoid(listeners)) {
            listeners = new ArrayList<IYCDUIChangeListener>();
        }

        listeners.add(listener);

    }


    public void raiseEvent(Object obj) {
        // If no listener was ever added, no event document is built.
        if(listeners!=null) {

            Iterator it = listeners.iterator();


            Document outputDoc = YRCXmlUtils.createDocument("Event");
            Element eventXml = outputDoc.getDocumentElement();
            // obj must be an Element carrying "Checked" user data as a String, otherwise the casts
            // fail; its content is copied under the new Event root.
            YRCXmlUtils.importElement(eventXml,(Element) obj);
            eventXml.setAttribute("Checked",(String)((Element) obj).getUserData("Checked"));

            // For example, the event carries Checked="Y", ItemAssociation set to the
            // AssociationType model's Function attribute, and Type from the behavior.
            eventXml.setAttribute("ItemAssociation", myBehavior.getModel("AssociationType").getAttribute("Function"));

            eventXml.setAttribute("Type",myBehavior.getAssociationType());

            YCDUIChangeEvent event = new YCDUIChangeEvent(eventXml);

            // Listeners are called synchronously, in the order they were added, on the calling
            // thread.
            while (it.hasNext()) {

                ((IYCDUIChangeListener) it.next()).actionPerformed(event);

            }
        }

    }


    public void removeChangeListener(IYCDUIChangeListener listener) {
        // Removing a listener that was never added leaves the list unchanged.
        if (!YRCPlatformUI.isVoid(listeners)) {
            listeners.remove(listener);
        }

    }
    /**
     * @return the myBehavior
     */
    public YCDAssociationCompositeBehavior getBehavior() {
        return myBehavior;
    }

    /**
     * @return the tblAssociatedItems
     */
    public Table  getTblAssociatedItems() {
        return tblAssociatedItems;
    }


    /**
     * @return the label
     */
    public Label getLblError() {
        return lbError;
    }


    public Label getResetMsg() {
        return lblReplaceMsg;
    }


    /**
     * @param ycdDelete
     */
    public void resetMessage(String ycdDelete) {
        // Only "DELETE" has an effect: it blocks replace-mode selection for good and shows the
        // message formatted with the item ID and description. Any other value leaves both
        // untouched.
        if ("DELETE".equals(ycdDelete)) {
            isSelectionAllowed = false;
            lblReplaceMsg.setText(YRCPlatformUI.getFormattedString("Items_Cannot_Be_Replaced",
                    new String[] { myBehavior.getItemIDWithDesc() }));
        }

    }
    
    
    /**
     * A null control is ignored. A control without layout data gets a new GridData so the exclude
     * flag has somewhere to live, and with any other layout data type only its visibility changes.
     * Nothing is laid out here, so the caller must relayout the parent.
     */
    void excludeField(Control ctrl, boolean exclude) {
        Object obj = null;
        if (ctrl != null) {
            obj = ctrl.getLayoutData();
            if (obj == null) {
                obj = new GridData();
                ctrl.setLayoutData(obj);
            }
            ctrl.setVisible(!exclude);
            if (obj instanceof GridData)
                ((GridData) obj).exclude = exclude;
            else if (obj instanceof RowData)
                ((RowData) obj).exclude = exclude;
        }
    }
    void excludeField(String ctrlName, boolean exclude) {
        // Looks up the control by name through the behavior; if none is found, the null check in
        // the overload makes this do nothing.
        Control ctrl = myBehavior.getControl(ctrlName);
        excludeField(ctrl, exclude);
    }
}
