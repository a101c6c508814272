/*
 * Builds the SWT screen that shows a price-match alert: a read-only description box above customer
 * phone and name fields. The constructor runs three steps in order: `initialize` creates every
 * widget, `setBindingForComponents` attaches binding definitions to them, and only then is
 * `YCDAlertDetails_PRICE_MATCHBehavior` created. The behavior's constructor may set the model and
 * call `repaintScreen`, so every widget must already exist when it runs. The text fields are
 * filled through bindings into the `Order` model rather than set directly, and the behavior calls
 * `repaintScreen` to re-lay the panels after new text arrives.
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

public class YCDAlertDetails_PRICE_MATCH extends Composite implements
		IYRCComposite, IYRCNotExtensible {
	private Composite pnlRoot = null;
	// General
	private YCDAlertDetails_PRICE_MATCHBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDAlertDetails_PRICE_MATCH"; //$NON-NLS-1$
	// Business Specific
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
	 * The order of the three steps matters: bindings are set on fields that `initialize` assigns,
	 * and the behavior can call `repaintScreen`, which uses `grpTop` and `pnlRoot`, from inside
	 * its own constructor.
	 */
	public YCDAlertDetails_PRICE_MATCH(Composite parent, int style,
			Element inputElem) {
		super(parent, style);
		initialize();
		setBindingForComponents();

		myBehavior = new YCDAlertDetails_PRICE_MATCHBehavior(this,
				YCDAlertDetails_PRICE_MATCH.FORM_ID, inputElem);

	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		createRootPanel();
		setLayout(new FillLayout());

		// Only the starting size; the `FillLayout` set above stretches `pnlRoot` over whatever
		// area the parent later gives this composite.
		this.setSize(new Point(300, 200));
	}

	private void setBindingForComponents() {
		YRCLabelBindingData labelBindingData;
		YRCTextBindingData textBindingData;
		// Label lblCustomerPhoneNo
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblCustomerPhoneNo"); //$NON-NLS-1$
		lblCustomerPhoneNo.setData("YRCLabelBindingDefinition",
				labelBindingData);
		// Text txtCustomerPhoneNo
		textBindingData = new YRCTextBindingData();
		textBindingData
				.setSourceBinding("Order:Order/@CustomerPhoneNo"); //$NON-NLS-1$
		textBindingData.setName("txtCustomerPhoneNo"); //$NON-NLS-1$
		txtPhoneNo.setData("YRCTextBindingDefination",
				textBindingData);
		// Label lblCustomerName
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblCustomerName"); //$NON-NLS-1$
		lblCustomerName.setData("YRCLabelBindingDefinition",
				labelBindingData);
		// Text txtCustomerName
		textBindingData = new YRCTextBindingData();
		textBindingData
				.setSourceBinding("Order:Order/@CustomerFirstName;Order/@CustomerLastName");
		textBindingData.setName("txtCustomerName"); //$NON-NLS-1$
		textBindingData.setKey("Customer_Name_Display_Format"); //$NON-NLS-1$
		txtCustomerName.setData("YRCTextBindingDefination",
				textBindingData);
		// TextBox for the description
		textBindingData = new YRCTextBindingData();
		textBindingData
				.setSourceBinding("Order:Order/@DisplayValue"); //$NON-NLS-1$
		textBindingData.setName("txtDescription"); //$NON-NLS-1$
		txtDescription.setData("YRCTextBindingDefination",
				textBindingData);
		// Table
		YRCTableBindingData bindingData=new YRCTableBindingData();
		YRCTblClmBindingData[] clm=new YRCTblClmBindingData[2];

		clm[0]=new YRCTblClmBindingData();
		clm[0].setAttributeBinding("Item/@ItemID");
		clm[0].setFilterReqd(false);
		clm[0].setIgnoreText(true);
		clm[0].setName("imageColumn");		
		clm[0].setServerImageConfiguration("IMAGE_SMALL");
		  // Chooses an image theme per row object: an `Element` whose `ItemGroupCode` is "PS" gets
		  // "ProvidedServiceSmall". Any other code, such as "PROD", and any non-`Element` object
		  // get null.
		  clm[0].setDefaultServerImageProvider(new IYRCDefaultServerImageProvider() {
			
			public String getImageTheme(Object object) {
				// If it is a ProvidedService then return special PS Image
				if(object instanceof Element){
					Element elem = (Element)object;
					if(YRCPlatformUI.equals("PS", elem.getAttribute("ItemGroupCode"))){
						return "ProvidedServiceSmall";
					}
					else{
						return null;
					}
				}
				return null;
			}
		});
		  
		  clm[1]=new YRCTblClmBindingData();
		  clm[1].setAttributeBinding("Item/@ItemShortDesc;Item/@ItemID");
		  clm[1].setColumnBinding("Item");
		  clm[1].setName("tableColumn");
		  clm[1].setSortReqd(true);
		  clm[1].setSortBinding("Item/@ItemID");
		  // Column text comes from `YCDItemUtils.getItemDisplay` with the "DISPLAY" option, while
		  // sorting uses `Item/@ItemID` as set above.
		  clm[1].setLabelProvider(new IYRCTableColumnTextProvider() {
				public String getColumnText(Element element) {
					return YCDItemUtils.getItemDisplay(element, "DISPLAY");
				}
			});
		  // The predicate keeps only order lines whose `ItemGroupCode` is not 'DS'.
		  bindingData.setSourceBinding("Order:Order/OrderLines/OrderLine[@ItemGroupCode!='DS']");
		  bindingData.setName("OrderLineTable");
		  bindingData.setSortRequired(true);
		  bindingData.setTblClmBindings(clm);
		
		// Tags each widget with a "name" entry that matches its field name, so the widget can be
		// looked up by that string.
		pnlRoot.setData("name","pnlRoot");
		grpTop.setData("name","grpTop");
		pnlBottom.setData("name","pnlBottom");
		txtDescription.setData("name","txtDescription");
		pnlAttrsHolder.setData("name","pnlAttrsHolder");
		lblCustomerPhoneNo.setData("name","lblCustomerPhoneNo");
		lblFiller1.setData("name","lblFiller1");
		txtPhoneNo.setData("name","txtPhoneNo");
		lblCustomerName.setData("name","lblCustomerName");
		lblFiller2.setData("name","lblFiller2");
		txtCustomerName.setData("name","txtCustomerName");
		pnlRoot.setData("name","pnlRoot");
	
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * `pnlRoot` is created before `createPnlTop` and `createPnlBottom` because both call
	 * `getRootPanel()` as their parent. Its grid keeps the default single column, so `grpTop` sits
	 * above `pnlBottom`, with 10 pixels of vertical spacing between them.
	 */
	private void createRootPanel() {
		GridLayout pnlRootLayout = new GridLayout();
		pnlRootLayout.horizontalSpacing = 0;
		pnlRootLayout.marginWidth = 5;
		pnlRootLayout.marginHeight = 0;
		pnlRootLayout.verticalSpacing = 10;

		pnlRoot = new Composite(this, SWT.NONE);
		createPnlTop();
		pnlRoot.setLayout(pnlRootLayout);
		createPnlBottom();
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}

	/**
	 * Builds the top group that holds only the description box: a multi-line, wrapping, read-only
	 * `Text` with a vertical scroll bar. The group fills the width but is centred vertically
	 * rather than stretched.
	 */
	private void createPnlTop() {
		GridLayout grpTopLayout = new GridLayout();
		grpTopLayout.horizontalSpacing = 0;
		grpTopLayout.marginWidth = 5;
		grpTopLayout.marginHeight = 5;
		grpTopLayout.verticalSpacing = 0;
		GridData txtDescriptionData = new GridData();
		txtDescriptionData.horizontalAlignment = GridData.FILL;
		txtDescriptionData.grabExcessHorizontalSpace = true;
		txtDescriptionData.grabExcessVerticalSpace = true;
		// Sets a preferred height of 30 pixels; because the box also grabs and fills vertical
		// space, it can grow beyond that when the group gets more room.
		txtDescriptionData.heightHint = 30;
		txtDescriptionData.verticalAlignment = GridData.FILL;
		GridData grpTopData = new GridData();
		grpTopData.horizontalAlignment = GridData.FILL;
		grpTopData.grabExcessHorizontalSpace = true;
		grpTopData.verticalAlignment = GridData.CENTER;
		grpTop = new Group(getRootPanel(), SWT.NONE);
		grpTop.setLayoutData(grpTopData);
		grpTop.setLayout(grpTopLayout);
		grpTop.setData("yrc:customType", "ChildTable"); //$NON-NLS-1$
		txtDescription = new Text(grpTop, SWT.READ_ONLY | SWT.WRAP | SWT.V_SCROLL
				| SWT.MULTI);
		txtDescription.setLayoutData(txtDescriptionData);
		txtDescription.setText("");
	}

	/**
	 * The bottom panel grabs the remaining space in `pnlRoot` and has a two-column grid, but its
	 * only child is `pnlAttrsHolder`.
	 */
	private void createPnlBottom() {
		GridData pnlBottomData = new GridData();
		pnlBottomData.horizontalAlignment = GridData.FILL;
		pnlBottomData.grabExcessHorizontalSpace = true;
		pnlBottomData.grabExcessVerticalSpace = true;
		pnlBottomData.verticalAlignment = GridData.FILL;
		GridLayout pnlBottomLayout = new GridLayout();
		pnlBottomLayout.marginWidth = 5;
		pnlBottomLayout.numColumns = 2;
		pnlBottom = new Composite(getRootPanel(), SWT.NONE);
		pnlBottom.setLayout(pnlBottomLayout);

		createPnlAttrsHolder();

		pnlBottom.setLayoutData(pnlBottomData);
	}

	/**
	 * Lays out a two-column grid filled in creation order. Row 1 is the phone label spanning both
	 * columns. Row 2 is `lblFiller1`, 25 pixels wide, then the phone text. Row 3 is the name label
	 * spanning both columns. Row 4 is `lblFiller2`, 25 pixels wide, then the name text. Each value
	 * therefore appears indented 25 pixels under its caption.
	 */
	private void createPnlAttrsHolder() {
		GridData lblFiller2Data = new GridData();
		lblFiller2Data.horizontalAlignment = GridData.FILL;
		lblFiller2Data.widthHint = 25;
		lblFiller2Data.verticalAlignment = GridData.CENTER;
		GridData lblCustomerNameData = new GridData();
		lblCustomerNameData.horizontalAlignment = GridData.FILL;
		lblCustomerNameData.grabExcessHorizontalSpace = false;
		lblCustomerNameData.horizontalSpan = 2;
		lblCustomerNameData.verticalAlignment = GridData.CENTER;
		GridData lblFiller1Data = new GridData();
		lblFiller1Data.horizontalAlignment = GridData.BEGINNING;
		lblFiller1Data.widthHint = 25;
		lblFiller1Data.verticalAlignment = GridData.CENTER;
		GridData lblCustomerPhoneNoData = new GridData();
		lblCustomerPhoneNoData.horizontalAlignment = GridData.FILL;
		lblCustomerPhoneNoData.horizontalSpan = 2;
		lblCustomerPhoneNoData.verticalAlignment = GridData.CENTER;
		GridLayout pnlAttrsHolderLayout = new GridLayout();
		pnlAttrsHolderLayout.numColumns = 2;
		GridData pnlAttrsHolderData = new GridData();
		pnlAttrsHolderData.horizontalAlignment = SWT.FILL;
		pnlAttrsHolderData.verticalAlignment = SWT.BEGINNING;
		pnlAttrsHolder = new Composite(pnlBottom, SWT.NONE);
		pnlAttrsHolder.setLayoutData(pnlAttrsHolderData);
		pnlAttrsHolder.setLayout(pnlAttrsHolderLayout);

		lblCustomerPhoneNo = new Label(pnlAttrsHolder, SWT.NONE);
		lblCustomerPhoneNo.setText("Customer_Phone_#");
		lblCustomerPhoneNo.setLayoutData(lblCustomerPhoneNoData);
		lblFiller1 = new Label(pnlAttrsHolder, SWT.NONE);
		lblFiller1.setText("");
		lblFiller1.setLayoutData(lblFiller1Data);
		// `SWT.READ_ONLY` is set at creation here, while the name field below is created with
		// `SWT.NONE` and made read-only only through `setEditable(false)`.
		txtPhoneNo = new Text(pnlAttrsHolder, SWT.READ_ONLY);
		txtPhoneNo.setEditable(false);
		lblCustomerName = new Label(pnlAttrsHolder, SWT.NONE);
		lblCustomerName.setText("Customer_Name");
		lblCustomerName.setLayoutData(lblCustomerNameData);
		lblFiller2 = new Label(pnlAttrsHolder, SWT.NONE);
		lblFiller2.setText("");
		lblFiller2.setLayoutData(lblFiller2Data);
		txtCustomerName = new Text(pnlAttrsHolder, SWT.NONE);
		txtCustomerName.setEditable(false);
	}

	/**
	 * Called after the model changes: `pack` resizes `grpTop` to fit its new description text,
	 * `redraw` and `update` repaint it at once, and the two recursive `layout` calls then re-lay
	 * the group and the whole root panel around the new size.
	 */
	public void repaintScreen() {
		grpTop.pack(true);
		grpTop.redraw();
		grpTop.update();
		grpTop.layout(true, true);
		pnlRoot.layout(true, true);
	}

}
