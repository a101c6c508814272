/*
 * Builds the SWT screen for an order cancel notice alert: a read-only, scrolling description box
 * on top, and below it two columns, one with the customer phone and name fields and one with a
 * table of order lines showing an item image and an item description. The constructor first
 * creates every widget, then attaches binding definitions to them, and only then creates the
 * behavior object with the alert input. The behavior fills the "Order" model that the bindings
 * read and calls repaintScreen, so the widgets must exist before it is created. Bindings that are
 * stored on a widget before it exists would fail with a NullPointerException, which is why
 * setBindingForComponents runs after initialize.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.screens;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCDefaultServerImageProvider;
import com.pelmevel.yfc.rcp.IYRCNotExtensible;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * Screen showing the details of an order cancel notice alert.
 * 
 * 
 */
public class YCDAlertDetails_ORDER_CANCEL_NOTICE extends org.eclipse.swt.widgets.Composite implements IYRCComposite, IYRCNotExtensible {

    /**
     * Single child of this composite and parent of the top and bottom panels, so it must be
     * created before createPnlTop and createPnlBottom run; getRootPanel returns it.
     */
    private Composite pnlRoot = null;
    /**
     * Created last in the constructor, because its constructor can call repaintScreen, which uses
     * grpTop and pnlRoot.
     */
    private YCDAlertDetails_ORDER_CANCEL_NOTICEBehavior myBehavior;
    /**
     * Returned by getFormId, passed to the behavior, and also set on the behavior's API context.
     */
    public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDAlertDetails_ORDER_CANCEL_NOTICE";
    private Composite grpTop = null;
    private Composite pnlBottom = null;
    private Text txtDescription = null;
    private Composite pnlAttrsHolder = null;
    private Composite pnlOrderTableHolder = null;
    private Label lblCustomerPhoneNo = null;
    private Label lblFiller1 = null;
    private Text txtPhoneNo = null;
    private Label lblCustomerName = null;
    private Label lblFiller2 = null;
    private Text txtCustomerName = null;
    private Label lblCancelledItem = null;
    private Table tblItems = null;
    private Composite pnlFiller = null;

    /**
     * This method initializes Composite.
     * 
     * @param parent
     * @param style
     * @param inputElem
     */
    public YCDAlertDetails_ORDER_CANCEL_NOTICE(Composite parent, int style, Object inputElem) {
        super(parent, style);
        initialize();
        setBindingForComponents();
        // The input is cast to Element here, so any other input type throws ClassCastException
        // after the widgets have already been built.
        myBehavior = new YCDAlertDetails_ORDER_CANCEL_NOTICEBehavior(this, FORM_ID, (Element) inputElem);
    }

    private void initialize() {
        createRootPanel();
        // FillLayout makes pnlRoot, the only child, fill this composite; 300 by 200 is only the
        // initial size.
        this.setLayout(new FillLayout());
        this.setSize(new Point(300, 200));
    }

    private void setBindingForComponents() {
        YRCLabelBindingData labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblCustomerPhoneNo");
		lblCustomerPhoneNo.setData("YRCLabelBindingDefinition", labelBindingData);

		YRCTextBindingData textBindingData = new YRCTextBindingData();
		// The value comes from the CustomerPhoneNo attribute of the root Order element in the
		// model named "Order".
		textBindingData.setSourceBinding("Order:Order/@CustomerPhoneNo");
		textBindingData.setName("txtCustomerPhoneNo");
		txtPhoneNo.setData("YRCTextBindingDefination", textBindingData);
		
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblCustomerName");
		lblCustomerName.setData("YRCLabelBindingDefinition", labelBindingData);

		textBindingData = new YRCTextBindingData();
		// Two attribute paths are separated by a semicolon, and the key names the display format
		// that combines first and last name into one value.
		textBindingData.setSourceBinding("Order:Order/@CustomerFirstName;Order/@CustomerLastName");
		textBindingData.setName("txtCustomerName");
		textBindingData.setKey("Customer_Name_Display_Format");
		txtCustomerName.setData("YRCTextBindingDefination", textBindingData);
		
        // Bind the text field
        textBindingData = new YRCTextBindingData();
        // DisplayValue does not come from the order service: the behavior writes it onto the Order
        // element, either as the raw alert text or as a formatted message, before it sets the
        // model.
        textBindingData.setSourceBinding("Order:Order/@DisplayValue");
        textBindingData.setName("txtDescription");
        txtDescription.setData("YRCTextBindingDefination", textBindingData);

        // Bind the order lines table and columns
        YRCTableBindingData bindingData = new YRCTableBindingData();

        // The array order must match the order in which createTblItem creates the TableColumns:
        // index 0 is the image column and index 1 is the description column.
        YRCTblClmBindingData[] clm = new YRCTblClmBindingData[2];

        // Bind the Image Column
        clm[0] = new YRCTblClmBindingData();
        // The image column shows no text (ignoreText) and cannot be filtered; its image is fetched
        // by ItemID with the IMAGE_SMALL server configuration.
        clm[0].setAttributeBinding("Item/@ItemID");
        clm[0].setFilterReqd(false);
        clm[0].setIgnoreText(true);
        clm[0].setName("imageColumn");
        clm[0].setServerImageConfiguration("IMAGE_SMALL");
        clm[0].setDefaultServerImageProvider(new IYRCDefaultServerImageProvider() {
            @Override
            public String getImageTheme(Object inputObject) {
                // The fallback theme applies only to an Element whose ItemGroupCode is "PS"; any
                // other code, or a non-Element input, yields null and so no default image.
                if (inputObject instanceof Element) {
                    Element element = (Element) inputObject;
                    // If the item group is a provided service we give the
                    // specified image.
                    // For all other cases we return null.
                    if (YRCPlatformUI.equals("PS", element.getAttribute("ItemGroupCode"))) {
                        return "ProvidedServiceSmall";
                    }
                }
                return null;
            }
        });

        // Bind the Item Description table column
        clm[1] = new YRCTblClmBindingData();
        // The description column is sorted by ItemID, while its text comes from the label
        // provider, which formats the element in "DISPLAY" style.
        clm[1].setAttributeBinding("Item/@ItemShortDesc;Item/@ItemID");
        clm[1].setColumnBinding("Item");
        clm[1].setName("tableColumn");
        clm[1].setSortReqd(true);
        clm[1].setSortBinding("Item/@ItemID");
        clm[1].setLabelProvider(new IYRCTableColumnTextProvider() {
            @Override
            public String getColumnText(Element element) {
                return YCDItemUtils.getItemDisplay(element, "DISPLAY");
            }
        });

        // Set the bindings for table.
        bindingData.setSourceBinding("Order:Order/OrderLines/OrderLine[@ItemGroupCode!='DS']");
        bindingData.setName("OrderLineTable");
        bindingData.setSortRequired(true);
        // Sorting is allowed from the column headers, but no sort is applied when the table first
        // loads.
        bindingData.setDefaultSort(false);
        bindingData.setTblClmBindings(clm);
        tblItems.setData("YRCTableBindingDefination", bindingData);

        // Set the image url provider
        // Here, to get the size small image(s) for the items.
        bindingData.getTblClmBindings()[0].setImageUrlProvider(new YCDTableImageProvider(0, tblItems));

        // Every widget gets a "name" entry under the "name" data key, alongside the binding
        // definitions stored on the same widgets above.
        pnlRoot.setData("name", "pnlRoot");
        grpTop.setData("name", "grpTop");
        pnlBottom.setData("name", "pnlBottom");
        txtDescription.setData("name", "txtDescription");
        pnlAttrsHolder.setData("name", "pnlAttrsHolder");
        pnlOrderTableHolder.setData("name", "pnlOrderTableHolder");
        lblCustomerPhoneNo.setData("name", "lblCustomerPhoneNo");
        lblFiller1.setData("name", "lblFiller1");
        txtPhoneNo.setData("name", "txtPhoneNo");
        lblCustomerName.setData("name", "lblCustomerName");
        lblFiller2.setData("name", "lblFiller2");
        txtCustomerName.setData("name", "txtCustomerName");
        lblCancelledItem.setData("name", "lblCancelledItem");
        tblItems.setData("name", "tblItems");
        pnlRoot.setData("name", "pnlRoot");
        pnlFiller.setData("name", "pnlFiller");
    }

    @Override
    public String getFormId() {
        return FORM_ID;
    }

    @Override
    public Composite getRootPanel() {
        return pnlRoot;
    }

    private void createRootPanel() {
        GridLayout gridLayout = new org.eclipse.swt.layout.GridLayout();
        gridLayout.horizontalSpacing = 0;
        gridLayout.marginWidth = 5;
        gridLayout.marginHeight = 0;
        gridLayout.verticalSpacing = 10;
        // pnlRoot uses a one-column GridLayout, so its children stack in creation order: the
        // description panel from createPnlTop first, then pnlBottom.
        pnlRoot = new org.eclipse.swt.widgets.Composite(this, SWT.NONE);
        createPnlTop();
        pnlRoot.setLayout(gridLayout);
        createPnlBottom();
    }

    @Override
    public IYRCPanelHolder getPanelHolder() {
        return null;
    }

    @Override
    public String getHelpId() {
        return null;
    }

    private void createPnlTop() {
        GridLayout gridLayout2 = new org.eclipse.swt.layout.GridLayout();
        gridLayout2.horizontalSpacing = 0;
        gridLayout2.marginWidth = 5;
        gridLayout2.marginHeight = 5;
        gridLayout2.verticalSpacing = 0;
        GridData gridData2 = new org.eclipse.swt.layout.GridData();
        gridData2.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
        gridData2.grabExcessHorizontalSpace = true;
        gridData2.grabExcessVerticalSpace = true;
        // With a 30-pixel height hint and grab on both axes, the description box starts about two
        // lines tall and fills whatever space grpTop receives.
        gridData2.heightHint = 30;
        gridData2.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;

        GridData gridData1 = new org.eclipse.swt.layout.GridData();
        gridData1.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
        gridData1.grabExcessHorizontalSpace = true;
        gridData1.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
        grpTop = new Composite(getRootPanel(), SWT.NONE);
        grpTop.setLayoutData(gridData1);
        grpTop.setLayout(gridLayout2);
        // Stores a custom type tag "ChildTable" on the top panel under the yrc:customType key.
        grpTop.setData("yrc:customType", "ChildTable");
        // MULTI with WRAP and V_SCROLL lets a long alert description wrap and scroll inside the
        // fixed box, and READ_ONLY keeps the user from editing it.
        txtDescription = new org.eclipse.swt.widgets.Text(grpTop, org.eclipse.swt.SWT.BORDER | org.eclipse.swt.SWT.V_SCROLL | SWT.MULTI | SWT.WRAP | SWT.READ_ONLY);
        txtDescription.setLayoutData(gridData2);
        txtDescription.setText("");
    }

    /**
     * This method initializes pnlBottom
     * 
     */
    private void createPnlBottom() {
        GridData gridData = new org.eclipse.swt.layout.GridData();
        gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
        gridData.grabExcessHorizontalSpace = true;
        gridData.grabExcessVerticalSpace = true;
        gridData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
        GridLayout gridLayout1 = new org.eclipse.swt.layout.GridLayout();
        gridLayout1.marginWidth = 5;
        // The two columns hold pnlAttrsHolder on the left and pnlOrderTableHolder on the right, in
        // the order those panels are created.
        gridLayout1.numColumns = 2;
        pnlBottom = new org.eclipse.swt.widgets.Composite(getRootPanel(), SWT.NONE);
        pnlBottom.setLayout(gridLayout1);
        createPnlAttrsHolder();
        pnlBottom.setLayoutData(gridData);
        createPnlFiller();
    }

    /**
     * This method initializes pnlAttrsHolder
     * 
     */
    private void createPnlAttrsHolder() {
        // In the two-column attribute grid, each caption label spans both columns, and the next
        // row pairs a 25-pixel filler label with the value field; this indents each value under
        // its caption.
        GridData gridData8 = new org.eclipse.swt.layout.GridData();
        gridData8.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
        gridData8.widthHint = 25;
        gridData8.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
        GridData gridData7 = new org.eclipse.swt.layout.GridData();
        gridData7.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
        gridData7.grabExcessHorizontalSpace = false;
        gridData7.horizontalSpan = 2;
        gridData7.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
        GridData gridData6 = new org.eclipse.swt.layout.GridData();
        gridData6.horizontalAlignment = org.eclipse.swt.layout.GridData.BEGINNING;
        gridData6.widthHint = 25;
        gridData6.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
        GridData gridData5 = new org.eclipse.swt.layout.GridData();
        gridData5.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
        gridData5.horizontalSpan = 2;
        gridData5.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
        GridLayout gridLayout3 = new org.eclipse.swt.layout.GridLayout();
        gridLayout3.numColumns = 2;
        GridData gridData4 = new org.eclipse.swt.layout.GridData();
        gridData4.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
        gridData4.verticalAlignment = org.eclipse.swt.layout.GridData.BEGINNING;
        pnlAttrsHolder = new org.eclipse.swt.widgets.Composite(pnlBottom, SWT.NONE);
        pnlAttrsHolder.setLayoutData(gridData4);
        pnlAttrsHolder.setLayout(gridLayout3);
        lblCustomerPhoneNo = new org.eclipse.swt.widgets.Label(pnlAttrsHolder, SWT.NONE);
        lblCustomerPhoneNo.setText("Customer_Phone_#");
        lblCustomerPhoneNo.setLayoutData(gridData5);
        lblFiller1 = new org.eclipse.swt.widgets.Label(pnlAttrsHolder, SWT.NONE);
        lblFiller1.setText("");
        lblFiller1.setLayoutData(gridData6);
        // No layout data is set here, so the phone field takes GridLayout defaults and sits in the
        // second column after lblFiller1.
        txtPhoneNo = new org.eclipse.swt.widgets.Text(pnlAttrsHolder, org.eclipse.swt.SWT.READ_ONLY);
        txtPhoneNo.setEditable(false);
        lblCustomerName = new org.eclipse.swt.widgets.Label(pnlAttrsHolder, SWT.NONE);
        lblCustomerName.setText("Customer_Name");
        lblCustomerName.setLayoutData(gridData7);
        lblFiller2 = new org.eclipse.swt.widgets.Label(pnlAttrsHolder, SWT.NONE);
        lblFiller2.setText("");
        lblFiller2.setLayoutData(gridData8);
        txtCustomerName = new org.eclipse.swt.widgets.Text(pnlAttrsHolder, SWT.NONE);
        txtCustomerName.setEditable(false);
    }

    /**
     * This method initializes pnlOrderTableHolder
     * 
     */
    private void createPnlFiller() {
        // The caption spans both columns of pnlOrderTableHolder, and the 25-pixel margin insets
        // the whole table area.
        GridData gridData10 = new org.eclipse.swt.layout.GridData();
        gridData10.horizontalSpan = 2;
        GridLayout gridLayout4 = new org.eclipse.swt.layout.GridLayout();
        gridLayout4.numColumns = 2;
        gridLayout4.marginWidth = 25;
        GridData gridData3 = new org.eclipse.swt.layout.GridData();
        gridData3.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
        gridData3.grabExcessHorizontalSpace = true;
        gridData3.grabExcessVerticalSpace = true;
        gridData3.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
        pnlOrderTableHolder = new org.eclipse.swt.widgets.Composite(pnlBottom, SWT.NONE);
        pnlOrderTableHolder.setLayoutData(gridData3);
        pnlOrderTableHolder.setLayout(gridLayout4);
        lblCancelledItem = new org.eclipse.swt.widgets.Label(pnlOrderTableHolder, SWT.NONE);
        lblCancelledItem.setText("Cancelled_Items");
        lblCancelledItem.setLayoutData(gridData10);
        // The spacer must be created before the table so that it takes the first column, 5 pixels
        // wide, and the table lands in the second column of the same row.
        createPnlFiller2();
        createTblItem();

    }

    /**
     * This method initializes tblItems
     * 
     */
    private void createTblItem() {
        GridData gridData9 = new org.eclipse.swt.layout.GridData();
        gridData9.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
        gridData9.grabExcessVerticalSpace = true;
        // A 60-pixel height hint gives the table a small starting height; grabExcessVerticalSpace
        // then lets it grow with the panel.
        gridData9.heightHint = 60;
        gridData9.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
        tblItems = new org.eclipse.swt.widgets.Table(pnlOrderTableHolder, org.eclipse.swt.SWT.BORDER | org.eclipse.swt.SWT.FULL_SELECTION);
        tblItems.setHeaderVisible(true);
        tblItems.setLayoutData(gridData9);
        tblItems.setLinesVisible(true);

        // Image Column
        TableColumn clmForItemImage = new org.eclipse.swt.widgets.TableColumn(tblItems, SWT.NONE);
        // The 60-pixel image column and the 400-pixel description column line up with clm[0] and
        // clm[1] in setBindingForComponents.
        clmForItemImage.setWidth(60);

        // Item Description Columns
        TableColumn clmItem = new org.eclipse.swt.widgets.TableColumn(tblItems, SWT.NONE);
        clmItem.setWidth(400);

    }

    /**
     * This method initializes pnlFiller
     * 
     */
    private void createPnlFiller2() {
        GridData gridData11 = new org.eclipse.swt.layout.GridData();
        gridData11.widthHint = 5;
        pnlFiller = new org.eclipse.swt.widgets.Composite(pnlOrderTableHolder, SWT.NONE);
        pnlFiller.setLayout(new GridLayout());
        pnlFiller.setLayoutData(gridData11);
    }

    /**
     * Called by the behavior after it sets the model: it packs grpTop to its preferred size for
     * the new text, redraws it, and then lays out grpTop and pnlRoot down through all their
     * children so the rows below move to fit.
     */
    public void repaintScreen() {
        grpTop.pack(true);
        grpTop.redraw();
        grpTop.update();
        grpTop.layout(true, true);

        pnlRoot.layout(true, true);
    }
}
