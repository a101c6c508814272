/*
 * Builds an SWT screen for an address-verification alert: a top group with a read-only, wrapping
 * description, and a bottom two-column panel with customer phone and name on the left and a
 * scrolling area of address panels on the right. The constructor creates the widgets, then
 * attaches binding definitions to them, and only then creates the behavior, which receives the
 * input element. The behavior later calls createPnlShippingAddressHolder once per address and
 * repaintScreen after changes. The later steps rely on the earlier ones: bindings dereference
 * widgets created by initialize, and the behavior may repaint panels that must already exist.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCNotExtensible;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * Implements IYRCComposite through getFormId, getRootPanel, getPanelHolder and getHelpId.
 */
public class YCDAlertDetails_VERIFY_ADDRESS extends Composite implements
		IYRCComposite, IYRCNotExtensible {
	
	private Composite pnlRoot = null;
	/**
	 * Assigned only at the end of the constructor; createPnlShippingAddressHolder relies on it to
	 * bind each new address panel.
	 */
	private YCDAlertDetails_VERIFY_ADDRESSBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDAlertDetails_VERIFY_ADDRESS"; 
	private Group grpTop = null;
	private Composite pnlBottom = null;
	private Text txtDescription = null;
	private Composite pnlAttrsHolder = null;
	private Label lblCustomerPhoneNo = null;
	private Text txtPhoneNo = null;
	private Label lblCustomerName = null;
	private Text txtCustomerName = null;
	private Composite pnlTitleHolder = null;
	 private ScrolledComposite compositeAddress;
	/**
	 * Holds only the most recent panel from createPnlShippingAddressHolder, because each call
	 * overwrites it.
	 */
	private YCDAlertUnverifiedAddressComposite commonAddress;
	/**
	 * Content of compositeAddress and parent of every address panel; its two equal columns place
	 * panels in pairs, one row per two addresses.
	 */
	private Composite compositeUnverifiedAddresses = null;

	/**
	 * inputElem must be a DOM Element, since it is cast before the behavior gets it.
	 */
	public YCDAlertDetails_VERIFY_ADDRESS(Composite parent, int style, Object inputElem) {
		super(parent, style);
		initialize();
		setBindingForComponents();
		myBehavior = new YCDAlertDetails_VERIFY_ADDRESSBehavior(this, FORM_ID, (Element)inputElem);

	}

	private void initialize() {
		createRootPanel();
		this.setLayout(new FillLayout());
		// FillLayout stretches pnlRoot, the only child, over this 601 by 335 composite.
		this.setSize(new Point(601, 335));
	}

	/**
	 * Binding definitions are stored as widget data under fixed keys; the text source paths all
	 * start with Order:, the model name the behavior later passes to setModel.
	 */
	private void setBindingForComponents() {
		YRCLabelBindingData labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblCustomerPhoneNo");
		lblCustomerPhoneNo.setData(
				"YRCLabelBindingDefinition", labelBindingData);

		YRCTextBindingData textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding("Order:Order/@CustomerPhoneNo");
		textBindingData.setName("txtCustomerPhoneNo");
		txtPhoneNo.setData(
				"YRCTextBindingDefination", textBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblCustomerName");
		lblCustomerName.setData(
				"YRCLabelBindingDefinition", labelBindingData);

		textBindingData = new YRCTextBindingData();
		// Lists both name attributes, separated by a semicolon, and names the
		// Customer_Name_Display_Format key used to combine them.
		textBindingData.setSourceBinding("Order:Order/@CustomerFirstName;Order/@CustomerLastName");
		textBindingData.setName("txtCustomerName");
		textBindingData.setKey("Customer_Name_Display_Format");
		txtCustomerName.setData(
				"YRCTextBindingDefination", textBindingData);

		textBindingData = new YRCTextBindingData();
		// DisplayValue is filled by the behavior, either with the raw alert description or with a
		// formatted notice.
		textBindingData.setSourceBinding("Order:Order/@DisplayValue");
		textBindingData.setName("txtDescription");
		txtDescription.setData(
				"YRCTextBindingDefination", textBindingData);

		pnlTitleHolder.setData("name", "pnlTitleHolder");
		compositeAddress.setData("name", "compositeAddress");
		
	}

	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * createPnlTop and createPnlBottom parent their widgets on this, so pnlRoot must be assigned
	 * before either runs.
	 */
	public Composite getRootPanel() {
		
		return this.pnlRoot;
	}

	private void createRootPanel() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 1;
		gridLayout.verticalSpacing = 2;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("name", "pnlRoot");
		createPnlTop();
		pnlRoot.setLayout(gridLayout);
		createPnlBottom();
	}
	
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}
	/**
	 * grpTop is a one-column group; the description inside it fills the width, wraps, and scrolls
	 * vertically when text exceeds its height.
	 */
	private void createPnlTop() {
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.horizontalSpacing = 0;
		gridLayout2.marginWidth = 0;
		gridLayout2.marginHeight = 1;
		gridLayout2.verticalSpacing = 0;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.grabExcessVerticalSpace = true;
		// Preferred height of 30 pixels; grabExcessVerticalSpace lets it take extra height when
		// the group is given more.
		gridData2.heightHint = 30;
		gridData2.verticalAlignment = GridData.FILL;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = GridData.CENTER;
		grpTop = new Group(getRootPanel(), SWT.NONE);
		grpTop.setLayoutData(gridData1);
		grpTop.setLayout(gridLayout2);
		grpTop.setData("name", "grpTop");
		grpTop.setData("yrc:customType", "ChildTable");
		txtDescription = new Text(grpTop, SWT.MULTI | SWT.READ_ONLY | SWT.WRAP | SWT.V_SCROLL);
		txtDescription.setLayoutData(gridData2);
		txtDescription.setText("");
		txtDescription.setData("name", "txtDescription");
	}

	/**
	 * This method initializes pnlBottom	
	 *
	 */
	private void createPnlBottom() {
		// Two columns of unequal width: grid cells fill in creation order, so the attributes
		// holder takes the left cell and the title holder the right.
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		gridData.verticalAlignment = GridData.FILL;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.marginWidth = 5;
		gridLayout1.makeColumnsEqualWidth = false;
		gridLayout1.marginHeight = 0;
		gridLayout1.numColumns = 2;
		pnlBottom = new Composite(getRootPanel(), SWT.NONE);
		pnlBottom.setLayout(gridLayout1);
		// Must run before createPnlTitleHolder to keep the attributes on the left.
		createPnlAttrsHolder();
		pnlBottom.setLayoutData(gridData);
		pnlBottom.setData("name", "pnlBottom");
		createPnlTitleHolder();
	}

	/**
	 * This method initializes pnlAttrsHolder	
	 *
	 */
	private void createPnlAttrsHolder() {
		// A two-column grid of equal-width columns holding label and text pairs, giving a phone
		// row and then a name row.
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
		gridLayout3.marginHeight = 0;
		gridLayout3.makeColumnsEqualWidth = true;
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.widthHint = SWT.DEFAULT;
		gridData4.horizontalSpan = 1;
		gridData4.grabExcessHorizontalSpace = false;
		gridData4.verticalAlignment = GridData.FILL;
		pnlAttrsHolder = new Composite(pnlBottom, SWT.NONE);
		pnlAttrsHolder.setLayoutData(gridData4);
		pnlAttrsHolder.setLayout(gridLayout3);
		pnlAttrsHolder.setData("name", "pnlAttrsHolder");
		lblCustomerPhoneNo = new Label(pnlAttrsHolder, SWT.NONE);
		lblCustomerPhoneNo.setText("Customer_Phone_#");
		lblCustomerPhoneNo.setLayoutData(gridData5);
		// Gets no layout data, so it keeps default grid sizing inside its cell.
		txtPhoneNo = new Text(pnlAttrsHolder, SWT.READ_ONLY);
		txtPhoneNo.setEditable(false);
		lblCustomerPhoneNo.setData("name", "lblCustomerPhoneNo");
		txtPhoneNo.setData("name", "txtPhoneNo");
		lblCustomerName = new Label(pnlAttrsHolder, SWT.NONE);
		lblCustomerName.setText("Customer_Name");
		lblCustomerName.setLayoutData(gridData7);
		txtCustomerName = new Text(pnlAttrsHolder, SWT.NONE);
		txtCustomerName.setEditable(false);
		lblCustomerName.setData("name", "lblCustomerName");
		txtCustomerName.setData("name", "txtCustomerName");
	}


	/**
	 * Called by the behavior once per unverified address. Each call appends a panel to
	 * compositeUnverifiedAddresses and deep-lays-out the root so the panel gets a size. It then
	 * has the behavior bind the holder's controls, including the new panel, and returns the panel
	 * so the caller can add listeners.
	 */
	YCDAlertUnverifiedAddressComposite createPnlShippingAddressHolder(
			Element personInfoElem, String headerString,
			Element salesOrderDetails) {
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.grabExcessVerticalSpace = true;
		gridData9.verticalAlignment = GridData.CENTER;
		
		commonAddress = new YCDAlertUnverifiedAddressComposite(compositeUnverifiedAddresses,
				SWT.NONE, headerString, personInfoElem, salesOrderDetails);
		commonAddress.setLayoutData(gridData9);
		commonAddress.setData("name", "commonAddress");
		// Layout runs before binding, so the new panel is sized and positioned when it is bound.
		this.getRootPanel().layout(true, true);
		myBehavior.addAndBindNewControl(compositeUnverifiedAddresses);

		return commonAddress;
	}

	/**
	 * This method initializes pnlTitleHolder	
	 *
	 */
	private void createPnlTitleHolder() {
		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = GridData.FILL;
		gridData10.grabExcessHorizontalSpace = true;
		gridData10.verticalAlignment = GridData.FILL;
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.marginWidth = 5;
		gridLayout4.marginHeight = 0;
		pnlTitleHolder = new Composite(pnlBottom, SWT.NONE);
		pnlTitleHolder.setLayout(gridLayout4);
		pnlTitleHolder.setLayoutData(gridData10);
		createAddressScrolledComposite();
	}
	
	/**
	 * The scrolled area prefers 90 pixels of height and grows with spare space. Expanding in both
	 * directions stretches the content to the viewport, and scroll bars appear only once the
	 * behavior sets a minimum size larger than the viewport.
	 */
	private void createAddressScrolledComposite() {
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.horizontalSpacing = 0;
		gridLayout5.marginWidth = 1;
		gridLayout5.verticalSpacing = 0;
		gridLayout5.marginHeight = 1;

		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.FILL;
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.grabExcessVerticalSpace = true;
		gridData7.heightHint = 90;
		gridData7.verticalAlignment = GridData.FILL;
		
		compositeAddress = new ScrolledComposite(pnlTitleHolder, SWT.H_SCROLL | SWT.V_SCROLL);
		compositeAddress.setBackground(new Color(Display.getCurrent(), 236, 233, 216));
		compositeAddress.setLayoutData(gridData7);
		compositeAddress.setLayout(gridLayout5);
		compositeAddress.setExpandHorizontal(true);
		// The content composite must exist before setContent can attach it.
		createCompositeUnverifiedAddresses();
		compositeAddress.setExpandVertical(true);
		compositeAddress.setContent(compositeUnverifiedAddresses);

	}

	/**
	 * Packs the top group to its preferred size, paints it at once, then deep-lays-out the group
	 * and the root so changed description text and newly added address panels are positioned.
	 */
	public void repaintScreen() {
		grpTop.pack(true);
		grpTop.redraw();
		grpTop.update();
		grpTop.layout(true, true);
		pnlRoot.layout(true, true);
	}

	/**
	 * Two equal columns with 5-pixel gaps and no margins; its background matches the scrolled
	 * composite's.
	 */
	private void createCompositeUnverifiedAddresses() {
		
		   GridLayout gridLayout6 = new GridLayout();
		   gridLayout6.numColumns = 2;
		   gridLayout6.marginHeight = 0;
		   gridLayout6.horizontalSpacing = 5;
		   gridLayout6.verticalSpacing = 5;
		   gridLayout6.marginWidth = 0;
		   gridLayout6.makeColumnsEqualWidth = true;
		   compositeUnverifiedAddresses = new Composite(compositeAddress, SWT.NONE);
		   compositeUnverifiedAddresses.setBackground(new Color(Display.getCurrent(), 236, 233, 216));
		   compositeUnverifiedAddresses.setLayout(gridLayout6);
		compositeUnverifiedAddresses.setData("name", "compositeUnverifiedAddresses");
	}

	public ScrolledComposite getCompositeAddress() {
		return compositeAddress;
	}
	
	public Composite getCompositeUnverifiedAddresses() {
		return compositeUnverifiedAddresses;
	}
}
