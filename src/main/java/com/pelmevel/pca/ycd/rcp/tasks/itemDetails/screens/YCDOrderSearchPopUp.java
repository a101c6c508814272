package com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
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

/**
 * Pop-up for choosing among several open orders for the selected items. It offers a filterable,
 * sortable order list plus Create New Order, Select and Close buttons.
 */
public class YCDOrderSearchPopUp extends Composite implements IYRCComposite {
	private Composite pnlRoot = null; // @jve:decl-index=0:visual-constraint=""
	private YCDOrderSearchPopUpBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens.YCDOrderSearchPopUp"; //$NON-NLS-1$
	private Table tableOrderList = null;
	private Label labelOrderInformation = null;
	private Composite compositeButtons = null;
	private Composite composite1 = null;
	private Button createNewOrderButton = null;
	private Button selectButton = null;
	private Button closeButton = null;

	/**
	 * This is the constructor that creates a form using native widgets
	 * 
	 * @param parent
	 *            Parent SWT control
	 * @param style
	 *            The style for this composite
	 * @param selectedItemsElement
	 *            The selected items
	 * @param openOrderList
	 *            The list of open orders to choose from
	 * 
	 */
	public YCDOrderSearchPopUp(Composite parent, int style,Element selectedItemsElement,Element openOrderList) {
		super(parent, style);
		this.initialize();
		// The widgets must be built before the bindings, because setBindingForComponents()
		// dereferences every button, label and composite field.
		this.setBindingForComponents();
		// Initialize the behavior object
		myBehavior = new YCDOrderSearchPopUpBehavior(this, FORM_ID,selectedItemsElement,openOrderList);
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		createRootPanel();
		this.setLayout(new FillLayout());
		this.setSize(new Point(403, 224));
	}

	/**
	 * Can be used for binding data to various widgets inside this composite
	 * Can be called from the behavior class when a re-bind is required Support
	 * method for binding of various components of the screen
	 * 
	 */
	private void setBindingForComponents() {
		YRCTableBindingData tblBindingData = new YRCTableBindingData();
		// The three entries line up by index with the three TableColumns created in
		// createTableOrderList(): order number, first name, last name.
		YRCTblClmBindingData arrytblClmBindData[] = new YRCTblClmBindingData[3];
		YRCTblClmBindingData tblClmBindData = new YRCTblClmBindingData();
		// Here the attribute bindings carry no "@" prefix, unlike the location pop-up.
		tblClmBindData.setAttributeBinding("OrderNo");
		tblClmBindData.setColumnBinding("OrderNo");
		tblClmBindData.setName("clmOrderNo");
		tblClmBindData.setSortReqd(true);
		tblClmBindData.setFilterReqd(true);
		arrytblClmBindData[0] = tblClmBindData;
		tblClmBindData = new YRCTblClmBindingData();
		tblClmBindData.setAttributeBinding("CustomerFirstName");
		tblClmBindData.setColumnBinding("CustomerFirstName");
		tblClmBindData.setName("clmCustomerFirstName");
		tblClmBindData.setSortReqd(true);
		tblClmBindData.setFilterReqd(true);
		arrytblClmBindData[1] = tblClmBindData;
		tblClmBindData = new YRCTblClmBindingData();
		tblClmBindData.setAttributeBinding("CustomerLastName");
		tblClmBindData.setColumnBinding("CustomerLastName");
		tblClmBindData.setName("clmCustomerLastName");
		tblClmBindData.setSortReqd(true);
		tblClmBindData.setFilterReqd(true);
		arrytblClmBindData[2] = tblClmBindData;
		tblBindingData.setSortRequired(true);
		tblBindingData.setFilterReqd(true);
		// The model name before the colon must be "OrderList"; the rows are the Order children of
		// the OrderList root.
		tblBindingData.setSourceBinding("OrderList:OrderList/Order");
		tblBindingData.setName("tableOrderList");
		// Default sorting is turned off while column sorting stays enabled, so rows appear in
		// model order until the user clicks a header.
		tblBindingData.setDefaultSort(false);
		tblBindingData.setTblClmBindings(arrytblClmBindData);
		tableOrderList.setData("YRCTableBindingDefination", tblBindingData);
		YRCButtonBindingData btnBindIndData = new YRCButtonBindingData();
		btnBindIndData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDOrderSearchCloseAction");
		btnBindIndData.setActionHandlerEnabled(true);
		btnBindIndData.setName("closeButton");
		closeButton.setData("YRCButtonBindingDefination", btnBindIndData);
		this.labelOrderInformation.setData("name", "labelOrderInformation");
		this.compositeButtons.setData("name", "compositeButtons");
		this.composite1.setData("name", "composite1");
		// createNewOrderButton already exists here, because createComposite1() builds it inside
		// createComposite().
		this.createNewOrderButton.setData("name", "createNewOrderButton");
		btnBindIndData = new YRCButtonBindingData();
		btnBindIndData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDOrderSearchCreateAction");
		btnBindIndData.setActionHandlerEnabled(true);
		btnBindIndData.setName("createNewOrderButton");
		createNewOrderButton.setData("YRCButtonBindingDefination",
				btnBindIndData);
		btnBindIndData = new YRCButtonBindingData();
		btnBindIndData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDOrderSearchSelectAction");
		btnBindIndData.setActionHandlerEnabled(true);
		btnBindIndData.setName("selectButton");
		selectButton.setData("YRCButtonBindingDefination", btnBindIndData);
	}

	/**
	 * Returns the form ID that has been defined for this class
	 * 
	 * @return String The form ID for this class, <code>null</code> otherwise.
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * Returns the root Panel where the user added controls should be added.
	 * 
	 * @return Composite - Root Panel for creating the UI of the User pages.
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * This method creates the root panel on the form
	 */
	private void createRootPanel() {
		GridLayout GridLayout1 = null;
		GridData gridData9 = null;
		gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.heightHint = 20;
		gridData9.verticalAlignment = GridData.CENTER;
		GridLayout1 = new GridLayout();
		GridLayout1.verticalSpacing = 0;
		GridLayout1.marginWidth = 13;
		GridLayout1.marginHeight = 8;
		GridLayout1.horizontalSpacing = 8;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(GridLayout1);
		pnlRoot.setData("name", "pnlRoot");
		// The label and table are added to the single-column grid before the button row, which
		// fixes their vertical order: message, table, buttons.
		labelOrderInformation = new Label(getRootPanel(), SWT.WRAP);
		labelOrderInformation.setText(YRCPlatformUI.getString("Multiple_Open_Draft_Orders"));
		labelOrderInformation.setLayoutData(gridData9);
		createTableOrderList();
		createComposite();
		// This repeats the name already set in createComposite(). closeButton is non-null only
		// because createComposite() has run.
		this.closeButton.setData("name", "closeButton");
	}

	/**
	 * The method to implement to get the reference of its holder
	 * 
	 * @return IYRCPanelHolder Interface
	 */
	public IYRCPanelHolder getPanelHolder() {
		// Contract to get back the reference to the holder
		return null;
	}

	/**
	 * This method should be implemented to return the help id for the screen
	 * 
	 * @return String the context help id of the screen
	 */
	public String getHelpId() {
		return "ycdRCP0908";
	}

	/**
	 * Gives the focus to this composite
	 * 
	 * @return true if the focus was successfully set
	 */
	public boolean setFocus() {
		return super.setFocus();
	}

	/**
	 * Can be used for getting the reference of the behavior class
	 * 
	 */
	public YCDOrderSearchPopUpBehavior getPanelBehavior() {
		return myBehavior;
	}

	/**
	 * This method initializes tableOrderList
	 * 
	 */
	private void createTableOrderList() {
		GridData gridData4 = null;
		gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = true;
		gridData4.verticalAlignment = GridData.FILL;
		tableOrderList = new Table(getRootPanel(), SWT.FULL_SELECTION);
		tableOrderList.setLayoutData(gridData4);
		TableColumn tableColumnOrderNo = new TableColumn(tableOrderList,
				SWT.NONE);
		tableColumnOrderNo.setWidth(160);
		tableColumnOrderNo.setText("Order#");
		TableColumn tableColumnCustomerFirstName = new TableColumn(
				tableOrderList, SWT.NONE);
		tableColumnCustomerFirstName.setWidth(225);
		tableColumnCustomerFirstName.setText("Customer First Name");
		TableColumn tableColumnCustomerLastName = new TableColumn(
				tableOrderList, SWT.NONE);
		tableColumnCustomerLastName.setWidth(230);
		tableColumnCustomerLastName.setText("Customer Last Name");
		tableOrderList.setHeaderVisible(true);
		tableOrderList.setLinesVisible(true);
		/*
		 * adding mouseListener and SelectionListener to order list
		 * */
		tableOrderList.addMouseListener(new MouseAdapter() {
			public void mouseDoubleClick(MouseEvent e) {
				myBehavior.handleOrderRowSelected();
			}
		});
		tableOrderList.addSelectionListener(new SelectionAdapter(){
			public void widgetDefaultSelected(SelectionEvent e) {
				myBehavior.handleOrderRowSelected();
			}
		});

	}

	/**
	 * This method initializes compositeButtons
	 * 
	 */
	private void createComposite() {
		GridLayout gridLayout1 = null;
		gridLayout1 = new GridLayout();
		gridLayout1.marginHeight = 0;
		// Four columns hold composite1, selectButton and closeButton, leaving one column unused.
		gridLayout1.numColumns = 4;
		gridLayout1.marginWidth = 0;
		GridData gridData = null;
		gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.CENTER;
		GridData gridData6 = new GridData();
		gridData6.heightHint = 25;
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.verticalAlignment = GridData.CENTER;
		GridData gridData4 = new GridData();
		gridData4.heightHint = 25;
		// Select is aligned to the END of its cell, while Close fills its own cell.
		gridData4.horizontalAlignment = GridData.END;
		gridData4.verticalAlignment = GridData.CENTER;
		compositeButtons = new Composite(getRootPanel(), SWT.NONE);
		compositeButtons.setLayout(gridLayout1);
		compositeButtons.setLayoutData(gridData);
		// composite1 is created first so it occupies the leftmost grid cell. Because it grabs the
		// extra width, Select and Close are pushed to the right.
		createComposite1();
		selectButton = new Button(compositeButtons, SWT.CENTER);
		selectButton.setText("Btn_Select");
		selectButton.setLayoutData(gridData4);
		selectButton.setData("name", "selectButton");
		closeButton = new Button(compositeButtons, SWT.CENTER);
		closeButton.setText("Btn_Close");
		closeButton.setLayoutData(gridData6);
		closeButton.setData("name", "closeButton");
	}

	/**
	 * This method initializes composite1
	 * 
	 */
	private void createComposite1() {
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.FILL;
		gridData8.heightHint = 25;
		// A fixed width hint of 149 keeps the Create New Order button from stretching across the
		// expanding composite1.
		gridData8.widthHint = 149;
		gridData8.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 5;
		gridLayout.marginWidth = 0;
		gridLayout.verticalSpacing = 5;
		gridLayout.marginHeight = 0;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = GridData.FILL;
		composite1 = new Composite(compositeButtons, SWT.NONE);
		composite1.setLayoutData(gridData1);
		composite1.setLayout(gridLayout);
		createNewOrderButton = new Button(composite1, SWT.NONE);
		createNewOrderButton.setText("Create_New_Order");
		createNewOrderButton.setLayoutData(gridData8);
	}

	public Label getLabelOrderInformation() {
		return labelOrderInformation;
	}

	public Table getTableOrderList() {
		return tableOrderList;
	}

	public Button getSelectButton() {
		return selectButton;
	}
	
	/**
	 * This only selects row 0. It does not give the table keyboard focus and does not fire
	 * selection listeners. With an empty table it does nothing.
	 */
	public void setFocusToFirstRow(){
		/*
		 * selecting the first row of order list 
		 * */
		if (tableOrderList.getItemCount() > 0) {
			tableOrderList.select(0);
		}
		
	}
}
