/*
 * Builds the store details popup: the constructor creates the widget tree, attaches binding
 * definitions to the store, phone and email fields and the close button, and then creates
 * YCDStoreDetailsBehavior with the given ship node. The root panel stacks three sections in one
 * column: a row with the store label and a read-only text field, an address container under a
 * gradient header holding the common address composite plus phone and email rows, and a
 * right-aligned row with the close button. The text bindings read from the "ShipNodeDetails" model
 * that the behavior fills from getShipNodeList; the behavior then passes the ShipNodePersonInfo
 * element to paintShipNodeAddress, which fills the address composite and lays the tree out again.
 * Widgets must exist before bindings are set, because setBindingForComponents dereferences them.
 */
package com.pelmevel.pca.ycd.rcp.tasks.lineSummary.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDCommonAddress;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**************************************************************************
 *
 *  This screen displays the store details
 *
 *************************************************************************/

public class YCDStoreDetails extends Composite implements IYRCComposite{

	/**
	 * Single-column container that every section is created in; getRootPanel returns it.
	 */
	private Composite pnlRoot = null;
	private YCDStoreDetailsBehavior myBehavior = null;
	/**
	 * The store details behavior also tags its getShipNodeList call with this id.
	 */
	public static final String FORM_ID ="com.pelmevel.pca.ycd.rcp.tasks.lineSummary.screens.YCDStoreDetails";
	private Composite pnlStorePrimaryInfo = null;
	private Composite pnlStoreAddress = null;
	private Label lblStore = null;
	private Text txtStore = null;
	private Composite pnlPhone = null;
	private Label lblPhoneImage = null;
	private Text txtPhoneNo = null;
	private Composite pnlEmail = null;
	private Label lblEmailImage = null;
	private Text txtEmailAddress = null;
	private Composite pnlAddress = null;
	private Composite pnlStoreAddressContainer = null;
	private Composite pnlPopupOperations = null;
	private Button btnContinue = null;
	/**
	 * Declared as Composite but holds a YCDCommonAddress; paintShipNodeAddress casts it back.
	 */
	private Composite pnlShipNodeAddress=null;

	/**
	 * This is the default constructor
	 * @param parent
	 * @param style
	 * @param shipNode
	 */
	public YCDStoreDetails(final Composite parent, final int style, Object shipNode) {
		super(parent, style);
		// Must run before setBindingForComponents, which calls setData on the widgets created here
		// and would hit null fields otherwise.
		initialize();
		setBindingForComponents();
		// The behavior is created last, so every widget and binding definition already exists when
		// it is constructed.
		myBehavior = new YCDStoreDetailsBehavior(this, FORM_ID, shipNode);
	}


	/**
	 * This method initializes this
	 *
	 */

	private void initialize() {
		createRootPanel();
		// pnlRoot is the only child of this composite, so FillLayout makes it take the whole area.
		this.setLayout(new FillLayout());
		// This is only the initial size; openStoreDetailsDialog opens the popup in a 300 by 275
		// dialog.
		this.setSize(new Point(652, 200));
	}

	/**
	 * This method initializes pnlRoot
	 *
	 */
	private void createRootPanel() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.makeColumnsEqualWidth = true;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		// The call order sets the top-to-bottom order of the sections in pnlRoot's single column.
		createPnlStorePrimaryInfo();
		createPnlStoreAddressContainer();
		createPnlPopupOperations();

	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getFormId()
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getRootPanel()
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getPanelHolder()
	 *
	 */
	public IYRCPanelHolder getPanelHolder() {
		// This screen has no panel holder.
		return null;
	}

	public String getHelpId() {
		return "ycdRCP0909";//$NON-NLS-1$
	}

	/**
	 *This method creates the pnlStorePrimaryInfo
	 */
	private void createPnlStorePrimaryInfo() {
		GridLayout primaryInfoLayout = new GridLayout();
		// Two columns place the store label and its read-only text side by side.
		primaryInfoLayout.numColumns = 2;
		primaryInfoLayout.marginWidth = 0;
		GridData primaryInfoGridData = new GridData();
		primaryInfoGridData.horizontalAlignment = GridData.FILL;
		primaryInfoGridData.grabExcessHorizontalSpace = true;
		primaryInfoGridData.horizontalSpan = 1;
		primaryInfoGridData.grabExcessVerticalSpace = false;
		primaryInfoGridData.verticalAlignment = GridData.CENTER;
		pnlStorePrimaryInfo = new Composite(getRootPanel(), SWT.NONE);
		pnlStorePrimaryInfo.setLayoutData(primaryInfoGridData);
		pnlStorePrimaryInfo.setLayout(primaryInfoLayout);
		lblStore = new Label(pnlStorePrimaryInfo, SWT.NONE);
		lblStore.setText("StoreDetails_Store");
		txtStore = new Text(pnlStorePrimaryInfo, SWT.NONE);
		txtStore.setEditable(false);
		// Starts empty; the binding set in setBindingForComponents names the ShipNode attribute it
		// shows.
		txtStore.setText("");

	}

	/**
	 *This method creates the pnlStoreAddres
	 */
	private void createPnlStoreAddres() {
		// Default single column, so the address, phone and email panels created below stack
		// vertically in call order.
		GridLayout addressLayout = new GridLayout();
		addressLayout.marginWidth = 5;
		addressLayout.marginHeight = 5;
		GridData addressGridData = new GridData();
		addressGridData.horizontalAlignment = GridData.FILL;
		addressGridData.grabExcessHorizontalSpace = true;
		addressGridData.grabExcessVerticalSpace = true;
		addressGridData.verticalAlignment = GridData.FILL;
		// The parent is pnlStoreAddressContainer, so that field must be assigned before this runs,
		// as createPnlStoreAddressContainer does.
		pnlStoreAddress = new Composite(pnlStoreAddressContainer, SWT.NONE);
		pnlStoreAddress.setLayoutData(addressGridData);
		pnlStoreAddress.setLayout(addressLayout);
		createPnlAddress();
		createPnlPhone();
		createComposite();
	}

	/**
	 *This method initializes the phone panel
	 */
	private void createPnlPhone() {
		GridData phoneGridData = new GridData();
		phoneGridData.horizontalIndent = 5;
		GridLayout phoneLayout = new GridLayout();
		phoneLayout.numColumns = 2;
		phoneLayout.marginWidth = 0;
		phoneLayout.marginHeight = 0;
		// One pixel of spacing keeps the phone icon close to its number.
		phoneLayout.horizontalSpacing=1;
		pnlPhone = new Composite(pnlStoreAddress, SWT.NONE);
		pnlPhone.setLayout(phoneLayout);
		pnlPhone.setLayoutData(phoneGridData);
		lblPhoneImage = new Label(pnlPhone, SWT.NONE);
		lblPhoneImage.setImage(YRCPlatformUI.getImage("PHONE"));
		txtPhoneNo = new Text(pnlPhone, SWT.NONE);
		txtPhoneNo.setEditable(false);

	}

	/**
	 *This method initializes the email panel
	 */
	private void createComposite() {
		GridData emailGridData = new GridData();
		emailGridData.horizontalIndent = 5;
		GridLayout emailLayout = new GridLayout();
		emailLayout.horizontalSpacing=1;
		emailLayout.marginWidth=0;
		emailLayout.numColumns = 2;
		emailLayout.marginHeight=0;
		pnlEmail = new Composite(pnlStoreAddress, SWT.NONE);
		pnlEmail.setLayout(emailLayout);
		pnlEmail.setLayoutData(emailGridData);
		lblEmailImage = new Label(pnlEmail, SWT.NONE);
		lblEmailImage.setImage(YRCPlatformUI.getImage("EMAIL"));
		txtEmailAddress = new Text(pnlEmail, SWT.NONE);
		txtEmailAddress.setEditable(false);
	}

	/**
	 *This method initializes pnlAddress
	 */
	private void createPnlAddress() {
		GridLayout pnlAddressGridLayout = new GridLayout();
		pnlAddressGridLayout.marginWidth =0;
		pnlAddressGridLayout.marginHeight = 0;
		GridData addressPanelGridData = new GridData();
		addressPanelGridData.horizontalAlignment = GridData.FILL;
		addressPanelGridData.grabExcessHorizontalSpace = true;
		addressPanelGridData.grabExcessVerticalSpace = true;
		addressPanelGridData.verticalAlignment = GridData.FILL;
		pnlAddress = new Composite(pnlStoreAddress, SWT.NONE);
		pnlAddress.setLayout(pnlAddressGridLayout);
		pnlAddress.setLayoutData(addressPanelGridData);
		
		GridData pnlShipNodeAddressGridData = new GridData();
		pnlShipNodeAddressGridData.horizontalAlignment = GridData.FILL;
		pnlShipNodeAddressGridData.grabExcessHorizontalSpace = true;
		pnlShipNodeAddressGridData.grabExcessVerticalSpace = true;
		pnlShipNodeAddressGridData.verticalAlignment = GridData.FILL;
		// The address composite is created inside pnlAddress and filled later through
		// paintShipNodeAddress.
		pnlShipNodeAddress = new YCDCommonAddress(pnlAddress, SWT.NONE);
		pnlShipNodeAddress.setLayoutData(pnlShipNodeAddressGridData);
		// Named here because setNamesForCompositesAndLabels does not name it.
		pnlShipNodeAddress.setData("name", "pnlShipNodeAddress");
		// Runs while the tree is still being built, before pnlPopupOperations exists, so it lays
		// out only the panels created so far.
		pnlRoot.layout(true, true);
	}

	/**
	 *This method initializes pnlStoreAddressContainer
	 */
	private void createPnlStoreAddressContainer() {
		GridLayout containerLayout = new GridLayout();
		containerLayout.marginWidth = 1;
		containerLayout.marginHeight = 1;
		GridData containerGridData = new GridData();
		containerGridData.horizontalAlignment = GridData.FILL;
		containerGridData.grabExcessHorizontalSpace = true;
		// The address container fills the width but does not stretch vertically.
		containerGridData.grabExcessVerticalSpace = false;
		containerGridData.verticalAlignment = GridData.FILL;
		pnlStoreAddressContainer = new Composite(getRootPanel(), SWT.NONE);
		pnlStoreAddressContainer.setLayoutData(containerGridData);
		pnlStoreAddressContainer.setLayout(containerLayout);
		// The header is added before the address panel, so it sits above it in the container's
		// single column.
		YCDScreenPanelUtils.addGradientPanelHeader(
				pnlStoreAddressContainer, "StoreDetails_Store_Address");
		createPnlStoreAddres();
	}
 
	/**
	 *This method sets binding definition for components of the whole screen
	 */
	private void setBindingForComponents() {
		YRCTextBindingData textBindingData = new YRCTextBindingData();
		textBindingData
				.setSourceBinding("ShipNodeDetails:ShipNode/@ShipNode");
		textBindingData.setName("txtStore");
		txtStore.setData("YRCTextBindingDefination", textBindingData);
		// A new binding object per widget keeps each field's path separate; reusing one would give
		// every field the last path set.
		textBindingData = new YRCTextBindingData();
		textBindingData
				.setSourceBinding("ShipNodeDetails:ShipNode/ShipNodePersonInfo/@DayPhone");
		textBindingData.setName("txtPhoneNo");

		txtPhoneNo.setData("YRCTextBindingDefination", textBindingData);
		textBindingData = new YRCTextBindingData();
		textBindingData
				.setSourceBinding("ShipNodeDetails:ShipNode/ShipNodePersonInfo/@EMailID");
		textBindingData.setName("txtEmailAddress");
		txtEmailAddress.setData("YRCTextBindingDefination", textBindingData);

		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		// Pressing the button runs this action id; the button is labelled "Btn_Close".
		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.lineSummary.actions.YCDStoreDetailsCloseAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnContinue");
		btnContinue.setData("YRCButtonBindingDefination", buttonBindingData);

		// Called last, after every panel and label it names has been created.
		setNamesForCompositesAndLabels();

	}

	/**
	 * This method sets the names for all the composites & labels on the screen
	 */
	private void setNamesForCompositesAndLabels() {
		// Text fields and the button are not named here; they get their names through setName on
		// their binding data.
		pnlRoot.setData("name", "pnlRoot");
		pnlStorePrimaryInfo.setData("name", "pnlStorePrimaryInfo");
		pnlStoreAddress.setData("name", "pnlStoreAddress");
		pnlPhone.setData("name", "pnlPhone");
		pnlEmail.setData("name", "pnlEmail");
		pnlAddress.setData("name", "pnlAddress");
		pnlStoreAddressContainer.setData("name", "pnlStoreAddressContainer");
		pnlPopupOperations.setData("name", "pnlPopupOperations");
		lblStore.setData("name", "lblStore");
		lblPhoneImage.setData("name", "lblPhoneImage");
		lblEmailImage.setData("name", "lblEmailImage");

	}
	
	/**
	 * This method creates the pnlPopupOperations
	 */
	private void createPnlPopupOperations() {
		RowLayout rowLayout = new RowLayout();
		// Fill gives the close button the full height of the row.
		rowLayout.fill = true;
		GridData popupGridData = new GridData();
		// END aligns the button row to the right edge of the root column.
		popupGridData.horizontalAlignment = GridData.END;
		popupGridData.grabExcessHorizontalSpace = false;
		popupGridData.grabExcessVerticalSpace = false;
		popupGridData.verticalAlignment = GridData.CENTER;
		pnlPopupOperations = new Composite(getRootPanel(), SWT.NONE);
		pnlPopupOperations.setLayoutData(popupGridData);
		pnlPopupOperations.setLayout(rowLayout);
		btnContinue = new Button(pnlPopupOperations, SWT.NONE);
		btnContinue.setText("Btn_Close");
	}
	
	/**
	 * Fills the address composite from the given ShipNodePersonInfo element, then lays out the
	 * whole tree again, since new content changes the sizes.
	 */
	public void paintShipNodeAddress(Element shipNodePersonInfoElement){
		((YCDCommonAddress)pnlShipNodeAddress).setModelForAddress(shipNodePersonInfoElement, false);
		pnlRoot.layout(true, true);
	}
	
	public void closeDialog(){
		// Closes the shell of the parent composite, which ends the popup.
		this.getParent().getShell().close();
	}

}
