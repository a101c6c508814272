package com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Element;

/**
 * Pop-up composite that lists the per-location inventory of one item in a three-column table, with
 * a single Close button. Its data comes from the behavior, which is created last in the
 * constructor.
 */
public class YCDLocationInfoPopUp extends Composite implements
		IYRCComposite {
	private Composite pnlRoot = null; //  @jve:decl-index=0:visual-constraint=""
	private YCDLocationInfoPopUpBehavior myBehavior;
    public static final String FORM_ID =	"com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens.YCDLocationInfoPopUp"; //$NON-NLS-1$
	private Table tableLocationInfo = null;
	private Composite compositeButtons = null;
	private Composite composite1 = null;
	private Button closeButton = null;

	/**
	 * This is the constructor that creates a form using native widgets
	 * @param parent Parent SWT control
	 * @param style The style for this composite
	 * @param eItemDetails The item whose location inventory is shown
	 *  
	 */
	public YCDLocationInfoPopUp(Composite parent, int style, Element eItemDetails) {
		super(parent, style);
		// initialize() must run before setBindingForComponents(), because the bindings call
		// setData on tableLocationInfo, closeButton, compositeButtons and composite1, and those
		// fields stay null until the widgets are created.
		this.initialize();
		// The behavior is created after the bindings are in place because its constructor
		// immediately issues the GetNodeInventory call. The table binding must already exist when
		// that model arrives.
		this.setBindingForComponents();
		// Initialize the behavior object
		myBehavior = new YCDLocationInfoPopUpBehavior(this, FORM_ID, eItemDetails);
	}

	/**
	 * This method initializes this
	 * @return void
	 */
	private void initialize() {
		createRootPanel();
		this.setLayout(new FillLayout());
		this.setSize(new Point(403, 224));
	}

	/**
	 * Can be used for binding data to various widgets inside this composite
	 * Can be called from the behavior class when a re-bind is required
	 * Support method for binding of various components of the screen
	 * 
	 */
	private void setBindingForComponents() {
		YRCTableBindingData tblBindingData = new YRCTableBindingData();
		// The array size of 3 matches the three TableColumns created in createTableOrderList(),
		// and array order follows column creation order: location, quantity, UOM.
		YRCTblClmBindingData arrytblClmBindData[] = new YRCTblClmBindingData[3];
		YRCTblClmBindingData tblClmBindData = new YRCTblClmBindingData();
		tblClmBindData.setAttributeBinding("@LocationId");
		tblClmBindData.setName("clmLocationId");
		tblClmBindData.setColumnBinding("LocationId");
		arrytblClmBindData[0] = tblClmBindData;
		tblClmBindData = new YRCTblClmBindingData();
		tblClmBindData.setAttributeBinding("@Quantity");
		tblClmBindData.setName("clmQuantity");
		tblClmBindData.setColumnBinding("Quantity");
		tblClmBindData.setSortReqd(true);
		arrytblClmBindData[1] = tblClmBindData;
		tblClmBindData = new YRCTblClmBindingData();
		// This is the only column bound through a nested path. Each LocationInventory row reads
		// its unit of measure from InventoryItem/Item rather than from a row attribute.
		tblClmBindData.setAttributeBinding("InventoryItem/Item/@UnitOfMeasure");
		tblClmBindData.setName("clmUOM");
		tblClmBindData.setColumnBinding("UnitOfMeasure");
		arrytblClmBindData[2] = tblClmBindData;
		// Every cell in every column gets the same theme, so the whole table renders as read-only.
		tblBindingData.setColorProvider(new IYRCTableColorProvider() {
			public String getColorTheme(Object rowData, int colIndex) {
				return "NonEditableCell";
			}

		});
		tblBindingData.setSortRequired(true);
		// The model name before the colon must equal the name the behavior passes to setModel,
		// "GetNodeInventory_Output". The path after it selects one table row per LocationInventory
		// element.
		tblBindingData.setSourceBinding("GetNodeInventory_Output:NodeInventory/LocationInventoryList/LocationInventory");
		tblBindingData.setName("tblInventoryDetails");
		tblBindingData.setTblClmBindings(arrytblClmBindData);
		tableLocationInfo.setData("YRCTableBindingDefination", tblBindingData);
		YRCButtonBindingData btnBindIndData = new YRCButtonBindingData();
		btnBindIndData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDItemAccessoriesCloseAction");
		btnBindIndData.setActionHandlerEnabled(true);
		btnBindIndData.setName("closeButton");
		closeButton.setData("YRCButtonBindingDefination", btnBindIndData);
		this.compositeButtons.setData("name", "compositeButtons");
		this.composite1.setData("name", "composite1");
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
		GridLayout1.marginWidth = 0;
		GridLayout1.marginHeight = 8;
		GridLayout1.horizontalSpacing = 8;
		// pnlRoot must exist before the table and buttons are created, since both are parented to
		// getRootPanel().
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(GridLayout1);
		pnlRoot.setData("name", "pnlRoot");
		createTableOrderList();
		createComposite();
		// This repeats the name already set in createComposite(). closeButton is non-null here
		// only because createComposite() ran on the line above.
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
	public YCDLocationInfoPopUpBehavior getPanelBehavior() {
		return myBehavior; 
	}

	/**
	 * This method initializes tableLocationInfo	
	 *
	 */
	private void createTableOrderList() {
		GridData gridData4 = null;
		gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = true;
		gridData4.verticalAlignment = GridData.FILL;
		// The columns are 160 + 225 + 230 = 615 pixels wide, wider than the 403-pixel form, so the
		// table can show a horizontal scroll bar at the default size.
		tableLocationInfo = new Table(getRootPanel(), SWT.FULL_SELECTION);
		tableLocationInfo.setLayoutData(gridData4);
		// This is the only column given no header text.
		TableColumn tableColumnLocation = new TableColumn(tableLocationInfo, SWT.LEFT);
		tableColumnLocation.setWidth(160);
		TableColumn tableColumnQuantity = new TableColumn(tableLocationInfo, SWT.NONE);
		tableColumnQuantity.setWidth(225);
		tableColumnQuantity.setAlignment(SWT.RIGHT);
		tableColumnQuantity.setText("Quantity");
		TableColumn tableColumnUOM = new TableColumn(tableLocationInfo, SWT.NONE);
		tableColumnUOM.setWidth(230);
		tableColumnUOM.setAlignment(SWT.LEFT);
		tableColumnUOM.setText("UOM");
		tableLocationInfo.setHeaderVisible(true);
		tableLocationInfo.setLinesVisible(true);
	}

	/**
	 * This method initializes compositeButtons	
	 *
	 */
	private void createComposite() {
		GridLayout gridLayout1 = null;
		gridLayout1 = new GridLayout();
		gridLayout1.marginHeight = 0;
		gridLayout1.numColumns = 4;
		gridLayout1.marginWidth = 0;
		GridData gridData = null;
		gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.CENTER;
		GridData gridData6 = new GridData();
		gridData6.heightHint = 25;
		compositeButtons = new Composite(getRootPanel(), SWT.NONE);
		compositeButtons.setLayout(gridLayout1);
		compositeButtons.setLayoutData(gridData);
		// composite1 is created before closeButton, so it takes the first of the four grid columns
		// and pushes the button to its right.
		createComposite1();
		closeButton = new Button(compositeButtons, SWT.CENTER);
		closeButton.setText("Btn_Close");
		closeButton.setLayoutData(gridData6);
		closeButton.setData("name", "closeButton");
		closeButton
				.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						myBehavior
								.handleCloseButtonSelected();
					}

				});
	}

	/**
	 * This method initializes composite1	
	 *
	 */
	private void createComposite1() {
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
	}

}
