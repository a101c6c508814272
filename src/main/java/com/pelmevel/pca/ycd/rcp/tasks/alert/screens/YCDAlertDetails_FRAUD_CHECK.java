/*
 * Builds the SWT detail panel for a fraud-check alert and attaches the binding definitions that
 * fill its widgets from an "Order" model. The constructor first builds the widget tree, then
 * attaches bindings, and only then creates the behaviour, which loads the order data and pushes it
 * back into this view. A read-only description box sits above a block of customer phone and name
 * fields. repaintScreen is the hook the behaviour calls to resize and relayout after the model
 * changes.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.screens;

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
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

@SuppressWarnings("serial")
public class YCDAlertDetails_FRAUD_CHECK extends Composite implements IYRCComposite, IYRCNotExtensible {
	private Composite pnlRoot= null;
	private YCDAlertDetails_FRAUD_CHECKBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDAlertDetails_FRAUD_CHECK";//$NON-NLS-1$
	private Group grpTop = null;
	private Composite pnlBottom = null;
	private Text txtDescription = null;
	private Composite pnlAttrsHolder = null;
	private Label lblCustomerPhoneNo = null;
	private Label lblFiller1 = null;
	private Text txtPhoneNo = null;
	private Label lblCustomerName = null;
	private Label lblFiller2 = null;
	private Text txtCustomerName = null;

	/**
	 * Constuctor to be used for creating IYRCComposite dynamically.
	 *
	 * @param parent
	 * @param style
	 * @param inputElem 
	 */
	public YCDAlertDetails_FRAUD_CHECK(Composite parent, int style, Object inputElem) {
		super(parent, style);
		initialize();
		// Must run after initialize, because it calls setData on widget fields that stay null
		// until the panels are built.
		setBindingForComponents();
		// The behaviour comes last because its constructor may call setModel and
		// view.repaintScreen right away, and both need grpTop and pnlRoot to exist and the binding
		// definitions to be attached.
		myBehavior = new YCDAlertDetails_FRAUD_CHECKBehavior(this, YCDAlertDetails_FRAUD_CHECK.FORM_ID, (Element)inputElem);
	}

	/**
	 * Initializes the GUI.
	 */
	private void initialize() {
		createRootPanel();
		// pnlRoot is the only direct child, so FillLayout stretches it over the whole composite;
		// 300x200 is only the starting size.
		FillLayout thisLayout = new FillLayout();
		this.setLayout(thisLayout);
		this.setSize(new Point(300, 200));
	}

	/**
	 * Attaches a binding object to each bound widget under the keys the framework looks up. It
	 * also tags every widget with a "name" data value.
	 */
	private void setBindingForComponents() {
		YRCLabelBindingData lblData = new YRCLabelBindingData();
		lblData.setName("lblCustomerPhoneNo");
		lblCustomerPhoneNo.setData("YRCLabelBindingDefinition", lblData);
		
		YRCTextBindingData txtData = new YRCTextBindingData();
		// The "Order:" prefix matches the model name "Order" that the behaviour passes to
		// setModel.
		txtData.setSourceBinding("Order:Order/@CustomerPhoneNo");
		txtData.setName("txtCustomerPhoneNo");
		txtPhoneNo.setData("YRCTextBindingDefination", txtData);
		
		lblData = new YRCLabelBindingData();
		lblData.setName("lblCustomerName");
		lblCustomerName.setData("YRCLabelBindingDefinition", lblData);

		txtData = new YRCTextBindingData();
    	// Two attributes are joined with ';' and paired with the Customer_Name_Display_Format key,
    	// so one text shows the first and last name together.
    	txtData.setSourceBinding("Order:Order/@CustomerFirstName;Order/@CustomerLastName");
		txtData.setName("txtCustomerName");
		txtData.setKey("Customer_Name_Display_Format");
		txtCustomerName.setData("YRCTextBindingDefination", txtData);

		txtData = new YRCTextBindingData();
		// DisplayValue is filled by the behaviour with either the formatted fraud message or the
		// raw alert description.
		txtData.setSourceBinding("Order:Order/@DisplayValue");
		txtData.setName("txtDescription");
		txtDescription.setData("YRCTextBindingDefination", txtData);
		
		// Two column bindings: an item image and the item's display text.
		YRCTableBindingData tblBinding = new YRCTableBindingData();
		YRCTblClmBindingData[] tblClmBindgDataArray = new YRCTblClmBindingData[2];
		tblClmBindgDataArray[0] = new YRCTblClmBindingData();
		tblClmBindgDataArray[0].setAttributeBinding("Item/@ItemID");
		tblClmBindgDataArray[0].setFilterReqd(false);
		tblClmBindgDataArray[0].setIgnoreText(true);
		tblClmBindgDataArray[0].setName("imageColumn");
		tblClmBindgDataArray[0].setServerImageConfiguration("IMAGE_SMALL");
		// Picks the image theme per row from the row element. It returns null for rows that are
		// not Elements or whose group code differs.
		tblClmBindgDataArray[0].setDefaultServerImageProvider(new IYRCDefaultServerImageProvider() {

			public String getImageTheme(Object model) {
				if (model instanceof Element) {
					Element elemColumnCell = (Element) model;
					// For example, a line with ItemGroupCode="PS" gets the "ProvidedServiceSmall"
					// theme.
					if (YRCPlatformUI.equals("PS", elemColumnCell.getAttribute("ItemGroupCode"))) {
						return "ProvidedServiceSmall";
					}
				}
				return null;
			}});

		tblClmBindgDataArray[1] = new YRCTblClmBindingData();
		// The text comes from the label provider below, not directly from the two attributes.
		// Sorting uses ItemID, so rows order by ID rather than by the displayed text.
		tblClmBindgDataArray[1].setAttributeBinding("Item/@ItemShortDesc;Item/@ItemID");
		tblClmBindgDataArray[1].setColumnBinding("Item");
		tblClmBindgDataArray[1].setName("tableColumn");
		tblClmBindgDataArray[1].setSortReqd(true);
		tblClmBindgDataArray[1].setSortBinding("Item/@ItemID");
		tblClmBindgDataArray[1].setLabelProvider(new IYRCTableColumnTextProvider() {

			public String getColumnText(Element columnCell) {
				return YCDItemUtils.getItemDisplay(columnCell, "DISPLAY");
			}});
		
		// The predicate keeps only order lines whose ItemGroupCode is not 'DS'.
		tblBinding.setSourceBinding("Order:Order/OrderLines/OrderLine[@ItemGroupCode!='DS']");
		tblBinding.setName("OrderLineTable");
		tblBinding.setSortRequired(true);
		tblBinding.setTblClmBindings(tblClmBindgDataArray);
		
		pnlRoot.setData("name", "pnlRoot");
		grpTop.setData("name", "grpTop");
		pnlBottom.setData("name", "pnlBottom");
		txtDescription.setData("name", "txtDescription");
		pnlAttrsHolder.setData("name", "pnlAttrsHolder");
		lblCustomerPhoneNo.setData("name", "lblCustomerPhoneNo");
		lblFiller1.setData("name", "lblFiller1");
		txtPhoneNo.setData("name", "txtPhoneNo");
		lblCustomerName.setData("name", "lblCustomerName");
		lblFiller2.setData("name", "lblFiller2");
		txtCustomerName.setData("name", "txtCustomerName");
		pnlRoot.setData("name", "pnlRoot");
	}
	/**
	 * Returns the formid of this form.
	 */
	public String getFormId() { //$NON-NLS-1$
		return YCDAlertDetails_FRAUD_CHECK.FORM_ID; //$NON-NLS-1$
	}

	/**
	 * Return the UI component displayed on the panel
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * This method initializes pnlRoot
	 */
	private void createRootPanel() {
		// numColumns stays at the default of 1, so grpTop and pnlBottom stack vertically with a
		// 10-pixel gap between them.
		GridLayout pnlRootLayout = new GridLayout();	
		pnlRootLayout.horizontalSpacing = 0;
		pnlRootLayout.marginWidth = 5;
		pnlRootLayout.marginHeight = 0;
		pnlRootLayout.verticalSpacing = 10;
		// pnlRoot must be assigned before createPnlTop and createPnlBottom, since both take their
		// parent from getRootPanel().
		pnlRoot = new Composite(this, SWT.NONE);
		
		createPnlTop();
		
		pnlRoot.setLayout(pnlRootLayout);
		// Creation order sets grid order, so the bottom panel becomes the second row, below
		// grpTop.
		createPnlBottom();
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getPanelHolder()
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getHelpId()
	 */
	public String getHelpId() {
		return null;
	}
	/**
	 * This method initializes pnlTop	
	 *
	 */
	private void createPnlTop() {
		GridLayout pnlTopLayout = new GridLayout();	
		pnlTopLayout.horizontalSpacing = 0;
		pnlTopLayout.marginWidth = 5;
		pnlTopLayout.marginHeight = 5;
		pnlTopLayout.verticalSpacing = 0;
		GridData txtDescriptionGridData = new GridData();
		txtDescriptionGridData.horizontalAlignment = GridData.FILL;	
		txtDescriptionGridData.grabExcessHorizontalSpace = true;	
		txtDescriptionGridData.grabExcessVerticalSpace = true;	
		// The preferred height is 30 pixels. The box can still grow vertically because of the grab
		// flag, and V_SCROLL lets longer messages scroll.
		txtDescriptionGridData.heightHint = 30;	
		txtDescriptionGridData.verticalAlignment = GridData.FILL;	
		GridData grpTopGridData = new GridData();
		grpTopGridData.horizontalAlignment = GridData.FILL;	
		grpTopGridData.grabExcessHorizontalSpace = true;	
		grpTopGridData.verticalAlignment = GridData.CENTER;
		grpTop = new Group(getRootPanel(), SWT.NONE);
		grpTop.setLayoutData(grpTopGridData);	
		grpTop.setLayout(pnlTopLayout);
		grpTop.setData("yrc:customType", "ChildTable");
		txtDescription = new Text(grpTop, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.READ_ONLY);
		txtDescription.setLayoutData(txtDescriptionGridData);
		txtDescription.setText("");
	}
	/**
	 * This method initializes pnlBottom	
	 */
	private void createPnlBottom() {
		GridData pnlBottomGridData = new GridData();
		pnlBottomGridData.horizontalAlignment = GridData.FILL;	
		pnlBottomGridData.grabExcessHorizontalSpace = true;	
		pnlBottomGridData.grabExcessVerticalSpace = true;	
		pnlBottomGridData.verticalAlignment = GridData.FILL;	
		GridLayout pnlBottomLayout = new GridLayout();
		pnlBottomLayout.marginWidth = 5;
		pnlBottomLayout.numColumns = 2;
		pnlBottom = new Composite(getRootPanel(), SWT.NONE);
		pnlBottom.setLayout(pnlBottomLayout);
		// pnlBottom has to exist before this call, because it is the parent of pnlAttrsHolder.
		createPnlAttrsHolder();
		pnlBottom.setLayoutData(pnlBottomGridData);
	}
	/**
	 * This method initializes pnlAttrsHolder	
	 */
	private void createPnlAttrsHolder() {
		// The two-column grid gives four rows. Each caption label spans both columns. Under it, a
		// filler 25 pixels wide sits in the first column and the value text in the second, which
		// indents each value below its caption.
		GridData lblFiller2GridData = new GridData();
		lblFiller2GridData.horizontalAlignment = GridData.FILL;	
		lblFiller2GridData.widthHint = 25;	
		lblFiller2GridData.verticalAlignment = GridData.CENTER;	
		GridData lblCustomerNameGridData = new GridData();
		lblCustomerNameGridData.horizontalAlignment = GridData.FILL;	
		lblCustomerNameGridData.grabExcessHorizontalSpace = false;	
		lblCustomerNameGridData.horizontalSpan = 2;	
		lblCustomerNameGridData.verticalAlignment = GridData.CENTER;	
		GridData lblFiller1GridData = new GridData();
		lblFiller1GridData.horizontalAlignment = GridData.BEGINNING;	
		lblFiller1GridData.widthHint = 25;	
		lblFiller1GridData.verticalAlignment = GridData.CENTER;	
		GridData lblCustomerPhoneNoGridData = new GridData();
		lblCustomerPhoneNoGridData.horizontalAlignment = GridData.FILL;	
		lblCustomerPhoneNoGridData.horizontalSpan = 2;	
		lblCustomerPhoneNoGridData.verticalAlignment = GridData.CENTER;	
		GridLayout pnlAttrsHolderLayout = new GridLayout();
		pnlAttrsHolderLayout.numColumns = 2;
		GridData pnlAttrsHolderGridData = new GridData();
		pnlAttrsHolderGridData.horizontalAlignment = GridData.FILL;	
		pnlAttrsHolderGridData.verticalAlignment = GridData.BEGINNING;	
		
		pnlAttrsHolder = new Composite(pnlBottom, SWT.NONE);
		pnlAttrsHolder.setLayoutData(pnlAttrsHolderGridData);
		pnlAttrsHolder.setLayout(pnlAttrsHolderLayout);
		lblCustomerPhoneNo = new Label(pnlAttrsHolder, SWT.NONE);
		lblCustomerPhoneNo.setText("Customer_Phone_#");//$NON-NLS-1$
		lblCustomerPhoneNo.setLayoutData(lblCustomerPhoneNoGridData);
		lblFiller1 = new Label(pnlAttrsHolder, SWT.NONE);
		lblFiller1.setText("");//$NON-NLS-1$
		lblFiller1.setLayoutData(lblFiller1GridData);
		// No layout data is set, so the phone text keeps its default grid size instead of filling
		// the cell.
		txtPhoneNo = new Text(pnlAttrsHolder, SWT.READ_ONLY);
		txtPhoneNo.setEditable(false);
		lblCustomerName = new Label(pnlAttrsHolder, SWT.NONE);
		lblCustomerName.setText("Customer_Name");//$NON-NLS-1$
		lblCustomerName.setLayoutData(lblCustomerNameGridData);
		lblFiller2 = new Label(pnlAttrsHolder, SWT.NONE);
		lblFiller2.setText("");
		lblFiller2.setLayoutData(lblFiller2GridData);
		txtCustomerName = new Text(pnlAttrsHolder, SWT.NONE);
		txtCustomerName.setEditable(false);
	}
	
	/**
	 * Resizes and repaints the description group after the model changes, then relays out the
	 * whole root panel.
	 */
	public void repaintScreen() {
		// pack(true) recomputes the group's preferred size from the new text. redraw and update
		// then paint it at once.
		grpTop.pack(true);
		grpTop.redraw();
		grpTop.update();
		grpTop.layout(true, true);
		
		// The root is laid out too, so that pnlBottom moves to fit grpTop's new size.
		pnlRoot.layout(true, true);
	}
}
