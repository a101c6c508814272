/*
 * Builds a read-only alert detail panel for a duplicate-order alert and hands its data handling to
 * YCDAlertDetails_DUPLICATE_ORDERBehavior. The panel has a bordered description box on top. Below
 * it, customer phone and name fields and a duplicate-order link sit beside a one-column table of
 * order numbers. The constructor first creates every control, then attaches binding definitions to
 * them, and only then creates the behavior, because the behavior's constructor already reaches
 * back into the link and repaintScreen. Link clicks in the table and on the duplicate-order link
 * call back into the behavior to open an order or start a cancel task.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.screens;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCNotExtensible;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

public class YCDAlertDetails_DUPLICATE_ORDER extends Composite implements
		IYRCComposite, IYRCNotExtensible {
	private Composite pnlRoot = null;;

	/**
	 * Assigned only after the behavior's constructor returns, so it is null while that constructor
	 * runs; the link and table handlers read it only later, on user clicks.
	 */
	private YCDAlertDetails_DUPLICATE_ORDERBehavior myBehavior;

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDAlertDetails_DUPLICATE_ORDER"; //$NON-NLS-1$

	private Group grpTop = null;

	private Composite pnlBottom = null;

	private Text txtDescription = null;

	private Composite pnlAttrsHolder = null;

	private Composite pnlButtomHolder = null;

	private Label lblCustomerPhoneNo = null;

	private Text txtPhoneNo = null;
	private Label lblCustomerName = null;
	private Text txtCustomerName = null;
	private Table tblDuplicateOrders = null;
	private Link linkDupOrderNo = null;
	private Label lblDuplicateOrderNo;

	/**
	 * The order matters: bindings need the controls from initialize, and the behavior needs both
	 * the controls and the bindings in place.
	 */
	public YCDAlertDetails_DUPLICATE_ORDER(Composite parent, int style,
			Object inputElem) {
		super(parent, style);
		initialize();
		setBindingForComponents();
		myBehavior = new YCDAlertDetails_DUPLICATE_ORDERBehavior(this, FORM_ID,
				(Element) inputElem);
	}

	private void initialize() {
		// FillLayout on this composite makes pnlRoot, its only child, take the whole area; 357x163
		// is just the starting size.
		createRootPanel();
		this.setLayout(new FillLayout());
		this.setSize(new Point(357, 163));

	}

	/**
	 * Each binding object is stored on its control through setData under a fixed key. The control
	 * must already exist, so this runs after initialize. The name binding joins two attributes
	 * with ';' and gives a format key for combining them, and the description reads the
	 * DisplayValue attribute that the behavior writes.
	 */
	private void setBindingForComponents() {
		YRCLabelBindingData labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblCustomerPhoneNo");
		lblCustomerPhoneNo.setData("YRCLabelBindingDefinition",
				labelBindingData);

		YRCTextBindingData textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding("Order:Order/@CustomerPhoneNo");
		textBindingData.setName("txtCustomerPhoneNo");
		txtPhoneNo.setData("YRCTextBindingDefination",
				textBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblCustomerName");
		lblCustomerName.setData("YRCLabelBindingDefinition",
				labelBindingData);

		textBindingData = new YRCTextBindingData();
		textBindingData
				.setSourceBinding("Order:Order/@CustomerFirstName;Order/@CustomerLastName");
		textBindingData.setName("txtCustomerName");
		textBindingData.setKey("Customer_Name_Display_Format");
		txtCustomerName.setData("YRCTextBindingDefination",
				textBindingData);

		textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding("Order:Order/@DisplayValue");
		textBindingData.setName("txtDescription");
		txtDescription
				.setData("YRCTextBindingDefination",
						textBindingData);

		setBindingForDuplicateOrderTable();

	}

	/**
	 * One column bound to each Order's OrderNo, with linking and sorting enabled; the table allows
	 * sorting and filtering but has no default sort.
	 */
	private void setBindingForDuplicateOrderTable() {
		YRCTableBindingData bindingData = new YRCTableBindingData();
		YRCTblClmBindingData clm[] = new YRCTblClmBindingData[1];
		clm[0] = new YRCTblClmBindingData();

		clm[0].setAttributeBinding("OrderNo");
		clm[0].setColumnBinding("Order_#");
		clm[0].setName("clmOrderNo");
		clm[0].setLinkReqd(true);
		clm[0].setSortReqd(true);

		bindingData.setSortRequired(true);

		bindingData.setSourceBinding("OrderList:OrderList/Order");
		bindingData.setName("tblDuplicateOrders");
		bindingData.setTblClmBindings(clm);
		bindingData.setFilterReqd(true);
		bindingData.setDefaultSort(false);

		bindingData.setLinkProvider(new IYRCTableLinkProvider() {
			// Columns 0 and 1 get the "TableLink" theme; any other index returns null, so no link
			// style.
			public String getLinkTheme(Object element, int columnIndex) {
				if (columnIndex == 0 || columnIndex == 1)
					return "TableLink";

				return null;
			}

			// Column 0 opens the order's summary; any other linked column starts the cancel-order
			// task for that row's Order element.
			public void linkSelected(Object element, int columnIndex) {
				if (columnIndex == 0)
					myBehavior.viewOrderDetailsLinkSelected((Element) element);
				else
					myBehavior.startCancelOrderTask((Element) element);

			}

		});

		tblDuplicateOrders.setData(
				"YRCTableBindingDefination", bindingData);

	}

	/**
	 * The behavior calls this after it sets new model data. Packing grpTop lets it resize to new
	 * description text, and the two layout(true, true) calls then reflow all nested children.
	 */
	public void repaintScreen() {
		grpTop.pack(true);
		grpTop.redraw();
		grpTop.update();
		grpTop.layout(true, true);
		pnlRoot.layout(true, true);
	}

	public String getFormId() {
		return FORM_ID; 
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * numColumns is left at its default of 1, so children stack in the order they are created:
	 * grpTop first, then pnlBottom, 10 pixels apart.
	 */
	private void createRootPanel() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 5;
		gridLayout.marginHeight = 0;
		gridLayout.verticalSpacing = 10;

		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("name", "pnlRoot");
		createPnlTop();
		pnlRoot.setLayout(gridLayout);
		createPnlBottom();
	}

	/**
	 * No panel holder and no help id are supplied for this screen.
	 */
	public IYRCPanelHolder getPanelHolder() {

		return null;
	}

	public String getHelpId() {

		return null;
	}

	/**
	 * The group uses a two-column grid but holds only the description text, which fills the width
	 * and grabs spare height.
	 */
	private void createPnlTop() {
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.numColumns = 2;
		gridLayout4.marginHeight = 0;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.grabExcessVerticalSpace = true;
		gridData2.horizontalIndent = 0;
		gridData2.widthHint = SWT.DEFAULT;
		gridData2.heightHint = 40;
		// The later assignment wins, so the description box asks for 30 pixels of height; V_SCROLL
		// lets longer text scroll inside it.
		gridData2.heightHint = 30;
		gridData2.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.heightHint = SWT.DEFAULT;
		gridData1.widthHint = SWT.DEFAULT;
		gridData1.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		grpTop = new Group(getRootPanel(), SWT.NONE);
		grpTop.setText("");
		grpTop.setLayout(gridLayout4);
		grpTop.setLayoutData(gridData1);
		grpTop.setData("name", "grpTop");
		txtDescription = new Text(grpTop, SWT.WRAP | SWT.MULTI
				| SWT.READ_ONLY | SWT.V_SCROLL);
		txtDescription.setLayoutData(gridData2);
		txtDescription.setData("name", "txtDescription");
		// Extra tag on the group, stored with the "yrc:customType" key alongside the name tags.
		grpTop.setData("yrc:customType", "ChildTable");
	}

	/**
	 * Two columns: pnlAttrsHolder on the left and the bordered table holder on the right, in
	 * creation order.
	 */
	private void createPnlBottom() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.marginWidth = 5;
		gridLayout1.numColumns = 2;
		pnlBottom = new Composite(getRootPanel(), SWT.NONE);
		pnlBottom.setLayout(gridLayout1);
		pnlBottom.setData("name", "pnlBottom");
		createPnlAttrsHolder();
		pnlBottom.setLayoutData(gridData);
		createPnlFiller();
	}

	/**
	 * This method initializes pnlAttrsHolder
	 * 
	 */
	private void createPnlAttrsHolder() {

		// Two-column grid of label/value pairs: phone, name, then the duplicate-order label with
		// its link. Rows fill left to right in creation order, so moving a create call shifts the
		// pairing.
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.grabExcessHorizontalSpace = false;
		gridData9.horizontalSpan = 1;
		gridData9.grabExcessVerticalSpace = true;
		gridData9.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.FILL;
		gridData7.grabExcessHorizontalSpace = false;
		gridData7.horizontalSpan = 1;
		gridData7.verticalAlignment = GridData.CENTER;
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.FILL;
		gridData5.horizontalSpan = 1;
		gridData5.verticalAlignment = GridData.CENTER;
		
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 2;
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.verticalAlignment = GridData.BEGINNING;
		pnlAttrsHolder = new Composite(pnlBottom, SWT.NONE);
		pnlAttrsHolder.setLayoutData(gridData4);
		pnlAttrsHolder.setLayout(gridLayout3);
		pnlAttrsHolder.setData("name", "pnlAttrsHolder");
		lblCustomerPhoneNo = new Label(pnlAttrsHolder, SWT.NONE);
		lblCustomerPhoneNo.setText("Customer_Phone_#");
		lblCustomerPhoneNo.setLayoutData(gridData5);
		lblCustomerPhoneNo.setData("name", "lblCustomerPhoneNo");
		// No layout data is set here, so this field uses grid defaults.
		txtPhoneNo = new Text(pnlAttrsHolder, SWT.READ_ONLY);
		txtPhoneNo.setEditable(false);
		
		txtPhoneNo.setData("name", "txtPhoneNo");
		lblCustomerName = new Label(pnlAttrsHolder, SWT.NONE);
		lblCustomerName.setText("Customer_Name");
		lblCustomerName.setLayoutData(gridData7);
		lblCustomerName.setData("name", "lblCustomerName");
		txtCustomerName = new Text(pnlAttrsHolder, SWT.NONE);
		txtCustomerName.setEditable(false);
		
		
		lblDuplicateOrderNo = new Label(pnlAttrsHolder, SWT.NONE);
		lblDuplicateOrderNo.setText("Duplicate_Order");
		lblDuplicateOrderNo.setLayoutData(gridData9);
		
		// hidden until the behavior finds a duplicate order list
		linkDupOrderNo = new Link(pnlAttrsHolder, SWT.NULL);
		excludeField(linkDupOrderNo, true);
		linkDupOrderNo.setLayoutData(gridData9);
		// Clicking opens the order built from the key and number the behavior stores during
		// updateView.
		linkDupOrderNo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e){
				myBehavior.viewOrderDetailsLinkSelectedPrimaryOrder();
			}
		});
		linkDupOrderNo.setData("name", "linkDupOrderNo");
		
		lblDuplicateOrderNo.setData("name", "lblDuplicateOrderNo");
		txtCustomerName.setData("name", "txtCustomerName");
	
	}

	/**
	 * This method initializes pnlFiller
	 * 
	 */
	private void createPnlFiller() {
		// Holder with a drawn border in the right column of pnlBottom. The table is created before
		// the layout is set, which is fine because layout is computed later.
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.marginHeight = 1;
		gridLayout2.marginWidth = 1;
		gridLayout2.numColumns = 1;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.BEGINNING;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = false;
		gridData3.verticalAlignment = GridData.CENTER;
		pnlButtomHolder = new Composite(pnlBottom, SWT.NONE);
		pnlButtomHolder.setLayoutData(gridData3);
		YCDScreenPanelUtils.addPanelBorder(pnlButtomHolder);
		createTblDuplicateOrders();
		pnlButtomHolder.setLayout(gridLayout2);
		pnlButtomHolder.setData("name", "pnlButtomHolder");
	}

	/**
	 * Package-level access to the description control.
	 */
	Text getTxtDescription() {
		return txtDescription;
	}

	private void createTblDuplicateOrders() {
		// Height is fixed at 100 pixels and the table does not grab extra vertical space, so rows
		// beyond that need the table's own scrolling.
		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = GridData.CENTER;
		gridData10.widthHint = SWT.DEFAULT;
		gridData10.heightHint = 100;
		gridData10.grabExcessVerticalSpace = false;
		tblDuplicateOrders = new Table(pnlButtomHolder, SWT.FULL_SELECTION);
		tblDuplicateOrders.setHeaderVisible(true);
		tblDuplicateOrders.setLayoutData(gridData10);
		tblDuplicateOrders.setLinesVisible(true);
		tblDuplicateOrders.setData("name", "tblDuplicateOrders");
		// A single physical column, matching the one column binding; 85 pixels wide.
		TableColumn clmOrderNo = new TableColumn(tblDuplicateOrders, SWT.NULL);
		
		clmOrderNo.setWidth(85);

	}

	/**
	 * Returns the duplicate-order link; the behavior's setDisplayMode reveals it and sets its text
	 * through this getter.
	 */
	public Link getLabelMessage() {
		return linkDupOrderNo;
	}

	/**
	 * Only swaps the field reference; the control shown on screen and its listener stay as they
	 * were.
	 */
	public void setLabelMessage(Link linkDupOrderNo) {
		this.linkDupOrderNo = linkDupOrderNo;
	}
	/**
	 * Makes controls invisible and excluded from the parent composite's layout by setting the
	 * "exclude" attribute of the controls layout.
	 *
	 * @param ctrl		the control to enable/disable
	 * @param exclude	<code>true</code> if the control should be excluded from the layout
	 */
	void excludeField(Control ctrl, boolean exclude)
	{
		// A null control is ignored. If the layout data is neither GridData nor RowData, only
		// visibility changes and the control still takes layout space.
		if (ctrl != null)
		{
			// may not have a layout: add one if needed
			Object obj = ctrl.getLayoutData();
			if (obj == null)
			{
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}

			ctrl.setVisible(!exclude);

			if (obj instanceof GridData)
				((GridData)obj).exclude = exclude;
			else if (obj instanceof RowData)
				((RowData)obj).exclude = exclude;
		}
	}
	
}
