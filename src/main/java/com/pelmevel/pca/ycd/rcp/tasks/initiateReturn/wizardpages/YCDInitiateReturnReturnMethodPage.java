/*
 * Builds the SWT wizard page where a return's method is chosen, either one method for the whole
 * order or a method per order line, and keeps the widgets in step with a page behavior object. The
 * constructor first builds the widget tree, then attaches binding definitions keyed by a "name" to
 * each widget, and only then creates YCDInitiateReturnReturnMethodPageBehavior. From then on,
 * radio and table selections call into that behavior, which updates the line model and refreshes
 * the table. Public methods such as hideUnhideReturnMethodSelectionPanel, defaultReturnMethod and
 * paintAddress let other code set which options show and which are selected. Hidden controls are
 * usually also excluded from their GridLayout so the panels collapse around them.
 */
package com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDCommonAddress;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitPriceDisplayHandler;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Element;

/**
 * Composite that is both the page's widgets and its IYRCComposite form, identified by FORM_ID.
 */
public class YCDInitiateReturnReturnMethodPage extends Composite implements IYRCComposite { 

	private Composite pnlRoot = null; 

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnReturnMethodPage";
	/**
	 * Null until setWizBehavior is called; setFocus and the Quantity column's label provider
	 * dereference it, so it must be set before either runs.
	 */
	private YRCWizardBehavior wizBehavior;
	
	/**
	 * Created last in the constructor and used by every selection listener, so no listener may
	 * fire before construction ends.
	 */
	private YCDInitiateReturnReturnMethodPageBehavior myBehavior;
	private Composite pnlMain = null;  
	private Composite pnlNavigationButtons = null;
	private Button btnNext;
	private Button btnClose;
	private Composite pnlReturnMethodComposite = null;
	private Composite pnlHeaderReturnMethodComposite = null;
	private Composite pnlLinesReturnMethod = null;
	private Composite pnlOrderLines = null;
	private Composite pnlReturnMethod = null;
	private Table tblOrderLines = null; 
	private Button radBtnShipTo = null;
	private Button radBtnPickup = null;
	private Button radBtnStore = null;
	private Link lnkViewStores = null;
	private Composite pnlSelection = null;
	private Button radBtnHeaderReturnMethod = null;
	private Button radBtnLineReturnMethod = null;
	private Composite pnlHeaderReturnMethod = null;
	private Link lnkHeaderStores = null;
	private Composite pnlAddressContainer = null;
	/**
	 * Header-level address panel shown under the "Return_Center_Address" heading and filled by
	 * paintAddress.
	 */
	private YCDCommonAddress pnlBillToAddress;
	private Composite pnlLineAdressContainer = null;
	/**
	 * Declared as Composite although it always holds a YCDCommonAddress, which is why
	 * paintLineAddress casts it.
	 */
	private Composite pnlLineAddress = null;
	private Button radCreditWOReceipt = null;		
	/**
	 * Created in setBindingForOrderLines for table column 3, so it exists once the constructor's
	 * binding step has run.
	 */
	private YCDUnitPriceDisplayHandler unitPriceHandler;
	
	/**
	 * Runs in a fixed order: widgets must exist before bindings are stored on them, and bindings
	 * are stored before the behavior is built from this page and FORM_ID.
	 */
	public YCDInitiateReturnReturnMethodPage(Composite parent, int style, Object inputObject) {
		super(parent, style);
		initialize();
		setBindingForComponents();		
		myBehavior = new YCDInitiateReturnReturnMethodPageBehavior(this, FORM_ID, inputObject);		
		// Links the price display handler to the behavior, which does not exist yet when the
		// handler is created during binding.
		if(!YRCPlatformUI.isVoid(unitPriceHandler)){
			unitPriceHandler.setBehavior(myBehavior);
		}
	}
	
	private void setBindingForComponents(){
		setBindingForOtherControls();		
		setBindingForOrderLines();
	}
	
	
	/**
	 * Called when the page gains focus; updates the header title and notifies the wizard, and
	 * always reports success.
	 */
	public boolean setFocus(){
		YCDHeaderUtil.setHeaderTitle(getTitle());
		getWizardBehavior().pageChanged();		
		return true;
	}

	private String getTitle(){
		return YRCPlatformUI.getString("Initiate_Return_Heading");
	}

	/**
	 * Next, Close and the nearby-stores link get action ids with action handling enabled, while
	 * the radio buttons get only a binding name, so their effect comes from the selection
	 * listeners added while the widgets are built.
	 */
	private void setBindingForOtherControls() {
		YRCButtonBindingData buttonBindingData;
		
		buttonBindingData	=	new YRCButtonBindingData();
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.actions.YCDInitiateReturnNextAction");
		buttonBindingData.setActionHandlerEnabled(true);	
		buttonBindingData.setName("btnNext");
		btnNext.setData("YRCButtonBindingDefination",buttonBindingData);
				
		buttonBindingData	=	new YRCButtonBindingData();
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.actions.YCDInitiateReturnCloseAction");
		buttonBindingData.setActionHandlerEnabled(true);		
		buttonBindingData.setName("btnClose");
		btnClose.setData("YRCButtonBindingDefination",buttonBindingData);
		
		buttonBindingData	=	new YRCButtonBindingData();
		buttonBindingData.setName("radBtnHeaderReturnMethod");
		radBtnHeaderReturnMethod.setData("YRCButtonBindingDefination",buttonBindingData);
		
		buttonBindingData	=	new YRCButtonBindingData();
		buttonBindingData.setName("radBtnLineReturnMethod");
		radBtnLineReturnMethod.setData("YRCButtonBindingDefination",buttonBindingData);		
		
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("radBtnPickup");
		radBtnPickup.setData("YRCButtonBindingDefination", buttonBindingData);
		
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("radBtnStore");
		radBtnStore.setData("YRCButtonBindingDefination", buttonBindingData);
		
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("radBtnShipTo");
		radBtnShipTo.setData("YRCButtonBindingDefination", buttonBindingData);	
		
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("radCreditWOReceipt");
		radCreditWOReceipt.setData("YRCButtonBindingDefination", buttonBindingData);
		
		YRCLinkBindingData linkBindingData;
		linkBindingData = new YRCLinkBindingData();
		linkBindingData.setName("lnkViewStores");
		linkBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.actions.YCDInitiateReturnNearbyStoresAction");
		linkBindingData.setActionHandlerEnabled(true);
		lnkViewStores.setData("YRCLinkBindingDefination", linkBindingData);
	}

	/**
	 * The five column bindings must stay in the same order as the five TableColumns made in
	 * createOrderLinesTable, since they are matched by position.
	 */
	private void setBindingForOrderLines() {
		YRCTableBindingData bindingData = new YRCTableBindingData();		
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[5];
		
		clm[0] = new YRCTblClmBindingData();
		clm[0].setAttributeBinding("Item/@ItemID");
		clm[0].setServerImageConfiguration("IMAGE_SMALL");
		clm[0].setName("tblClmImage");
		// The image column gets its picture from the item id and shows no text.
		clm[0].setIgnoreText(true);
		clm[0].setFilterReqd(false);
		
		clm[1] = new YRCTblClmBindingData();
		// Binds two attributes separated by a semicolon, but the label provider builds the shown
		// text and sorting uses the item id alone.
		clm[1].setAttributeBinding("Item/@ItemShortDesc;Item/@ItemID");
		clm[1].setColumnBinding("Item");
		clm[1].setName("tblClmItem");
		clm[1].setSortReqd(true);
		clm[1].setSortBinding("Item/@ItemID");
		clm[1].setFilterReqd(true);
		clm[1].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return YCDItemUtils.getItemDisplay(element, "DISPLAY");
			}
		});
		
		clm[2] = new YRCTblClmBindingData();
		clm[2].setColumnBinding("Quantity");
		clm[2].setName("tblClmQuantity");
		clm[2].setSortReqd(true);
		clm[2].setFilterReqd(true);
		// Quantity has no attribute binding; its text comes from the provider, which casts the
		// wizard behavior to YCDInitiateReturnWizardBehavior to fetch the unit-of-measure list.
		clm[2].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return YCDUnitOfMeasureUtils.getQuantityUom(element, ((YCDInitiateReturnWizardBehavior) getWizardBehavior()).getModel("getItemUOMMasterList"));
			}
		});

		clm[3] = new YRCTblClmBindingData();
		clm[3].setAttributeBinding("LinePriceInfo/@UnitPrice");
		// The currency is read once from the order's PriceInfo instead of from each line, since
		// repeating is turned off.
		clm[3].setCurrencyXPath("ReturnLines:Order/PriceInfo/@Currency");
		clm[3].setCurrencyXPathRepeating(false);
		clm[3].setColumnBinding("Unit_Price");
		clm[3].setName("tblClmUnitPrice");			
		clm[3].setSortReqd(true);
		clm[3].setFilterReqd(true);
		
		clm[4] = new YRCTblClmBindingData();
		clm[4].setAttributeBinding("@ReturnMethodDesc");
		clm[4].setColumnBinding("Return_Method");
		clm[4].setName("tblClmReturnMethod");			
		clm[4].setSortReqd(true);
		clm[4].setFilterReqd(true);
		
		bindingData.setKeyNavigationRequired(true);
		bindingData.setSortRequired(true);
		// Rows are read from the ReturnLines model's order lines and written back under the
		// ReturnOrderWithDeliveryMethod model.
		bindingData.setSourceBinding("ReturnLines:Order/OrderLines/OrderLine");
		bindingData.setTargetBinding("ReturnOrderWithDeliveryMethod:Order/OrderLines");	
		bindingData.setName("tblOrderLines");
		bindingData.setTblClmBindings(clm);
		bindingData.setFilterReqd(true);		
		tblOrderLines.setData("YRCTableBindingDefination",bindingData);
		// The 3 is the index of the unit price column in the bindings above; moving that column
		// means changing this index too.
		unitPriceHandler = new YCDUnitPriceDisplayHandler(3, tblOrderLines);
	} 
	
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() { 
		createRootPanel();
		// FillLayout makes pnlRoot, the only child, take the whole page; the size is only a
		// starting size before the parent lays out.
		setLayout(new FillLayout());
		setSize(new Point(519, 287));
	}
	
	
	/**
	 * This method returns formId from implementing classes.
	 * 
	 * @return formId
	 */
	public String getFormId(){
		return FORM_ID;
	
	}

	/**
	 * This method is used to retrieve the root panel from a class implementing this
	 * interface.
	 *
	 * @return Composite
	 */
	public Composite getRootPanel(){
		return pnlRoot;
	}
		
	public YRCWizardBehavior getWizardBehavior(){
		return wizBehavior;
	}
	
	public void setWizBehavior(YRCWizardBehavior wizBehavior){
		this.wizBehavior=wizBehavior;
	}
	
	public YRCWizardPageBehavior getWizardPageBehavior(){
		return myBehavior;
	}
	
	/**
	 * This method initializes pnlRoot 
	 *	
	 * @return void
	 */
	private void createRootPanel() {
		// One-column grid with zero margins: pnlMain sits above the navigation buttons and takes
		// all extra space.
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		gridLayout.verticalSpacing = 2;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setData("name", "pnlRoot");
		// pnlRoot must already be assigned here, because createPnlMain gets its parent through
		// getRootPanel.
		createPnlMain();
		createPnlNavigationButtons();
	}

	/**
	 * Always false, so the page never allows a standard flip to the next page; moving on goes
	 * through the Next button's action.
	 */
	public boolean canFlipToNextPage() {
		return false;
	}

	/**
	 * This method returns the object implementing the IYRCPanelHolder 
	 * interface. This is to be implemented by classes which use composites
	 * holding other composites in them.
	 *
	 * @return IYRCPanelHolder
	 */
	public IYRCPanelHolder getPanelHolder(){
		// Returns null since this page nests no panel holder; getHelpId likewise gives no help id.
		return null;
	}
	
	public String getHelpId(){
		return null;
	}
	
	/**
	 * This method initializes pnlMain
	 * 
	 * @return void
	 */
	private void createPnlMain() {
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.verticalSpacing = 0;
		gridLayout5.marginWidth = 0;
		gridLayout5.marginHeight = 0;
		gridLayout5.horizontalSpacing = 0;
		
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		
		pnlMain = new Composite(getRootPanel(), SWT.NONE);
		pnlMain.setLayoutData(gridData);
		pnlMain.setLayout(gridLayout5);
		pnlMain.setData("yrc:customType", "TaskComposite");
		pnlMain.setData("name", "pnlMain");
		createPnlReturnMethodComposite();
	}

	/**
	 * This method initializes pnlNavigationButtons
	 *
	 * @return void
	 */
	private void createPnlNavigationButtons() {
		GridData gridData2 = new GridData();
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.FILL;
		gridData2.horizontalAlignment = GridData.END;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.CENTER;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = false;
		gridData1.heightHint = 25;
		gridData1.horizontalIndent = 0;
		gridData1.verticalAlignment = GridData.FILL;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.CENTER;
		gridData.heightHint = 25;
		gridData.horizontalIndent = 20;
		gridData.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginHeight = 2;
		gridLayout.marginWidth = 0;
		// Four columns, but only two buttons are added, so Next and Close sit in one row and the
		// panel is pushed to the right edge by its END alignment.
		gridLayout.numColumns = 4;
		gridLayout.verticalSpacing = 2;
		gridLayout.makeColumnsEqualWidth = false;
		pnlNavigationButtons = new Composite(pnlRoot, SWT.NONE);
		pnlNavigationButtons.setLayout(gridLayout);
		pnlNavigationButtons.setLayoutData(gridData2);
		pnlNavigationButtons.setData("yrc:customType", "TaskComposite");
		pnlNavigationButtons.setData("name", "pnlNavigationButtons");
		
		btnNext = new Button(pnlNavigationButtons, SWT.NONE);
		btnNext.setText("Btn_Next");
		btnNext.setLayoutData(gridData1);
		
		btnClose = new Button(pnlNavigationButtons, SWT.NONE);
		btnClose.setText("Btn_Close");
		btnClose.setLayoutData(gridData);
	
	}

	/**
	 * This method initializes pnlReturnMethodComposite	
	 *
	 * @return void
	 */
	private void createPnlReturnMethodComposite() {
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.marginWidth = 1;
		gridLayout2.marginHeight = 1;
		
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.verticalAlignment = GridData.FILL;
		pnlReturnMethodComposite = new Composite(pnlMain, SWT.NONE);
		pnlReturnMethodComposite.setLayout(gridLayout2);
		pnlReturnMethodComposite.setLayoutData(gridData3);
		pnlReturnMethodComposite.setData("name", "pnlReturnMethodComposite");
		// Heading first, then the header area, then the lines area, stacked in the one-column grid
		// in the order they are created.
		YCDScreenPanelUtils.addGradientPanelHeader(pnlReturnMethodComposite,	"Return_Method",  false);
		createPnlHeaderReturnMethodComposite();
		createPnlLinesReturnMethod();
	}

	/**
	 * This method initializes pnlHeaderReturnMethodComposite	
	 *
	 * @return void
	 */
	private void createPnlHeaderReturnMethodComposite() {
		GridLayout gridLayout6 = new GridLayout();
		// Two columns: the header/line mode radios on the left and the header return-method panel
		// on the right.
		gridLayout6.numColumns = 2;
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.FILL;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.verticalAlignment = GridData.FILL;		
		pnlHeaderReturnMethodComposite = new Composite(pnlReturnMethodComposite, SWT.NONE);
		pnlHeaderReturnMethodComposite.setLayout(gridLayout6);
		pnlHeaderReturnMethodComposite.setLayoutData(gridData5);
		pnlHeaderReturnMethodComposite.setData("name", "pnlHeaderReturnMethodComposite");
		createPnlSelection();
		createPnlHeaderReturnMethod();
	}

	/**
	 * This method initializes pnlLinesReturnMethod	
	 *
	 * @return void
	 */
	private void createPnlLinesReturnMethod() {
		GridLayout gridLayout1 = new GridLayout();
		// Two columns: the order-lines table on the left and the per-line method selection on the
		// right.
		gridLayout1.numColumns = 2;
		gridLayout1.horizontalSpacing = 0;
		gridLayout1.marginWidth = 0;
		gridLayout1.marginHeight = 0;
		gridLayout1.verticalSpacing = 0;
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.grabExcessVerticalSpace = true;
		gridData6.verticalAlignment = GridData.FILL;
		pnlLinesReturnMethod = new Composite(pnlReturnMethodComposite, SWT.NONE);
		pnlLinesReturnMethod.setLayoutData(gridData6);
		pnlLinesReturnMethod.setLayout(gridLayout1);
		pnlLinesReturnMethod.setData("name", "pnlLinesReturnMethod");
		createPnlOrderLines();
		createPnlReturnMethodSelection();
	}

	/**
	 * This method initializes pnlOrderLines	
	 *
	 * @return void
	 */
	private void createPnlOrderLines() {
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.marginWidth = 1;
		gridLayout3.verticalSpacing = 0;
		gridLayout3.horizontalSpacing = 0;
		gridLayout3.marginHeight = 1;
		
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.FILL;
		gridData7.grabExcessHorizontalSpace = false;
		gridData7.grabExcessVerticalSpace = true;
		gridData7.verticalAlignment = GridData.FILL;
		pnlOrderLines = new Composite(pnlLinesReturnMethod, SWT.NONE);
		pnlOrderLines.setLayoutData(gridData7);
		pnlOrderLines.setLayout(gridLayout3);
		pnlOrderLines.setData("name", "pnlOrderLines");
		createOrderLinesTable();
	}

	/**
	 * This method initializes pnlReturnMethod	
	 *
	 * @return void
	 */
	private void createPnlReturnMethodSelection() {
		
		GridData gridData16 = new GridData();
		gridData16.horizontalSpan = 2;
		gridData16.horizontalIndent = 5;
	
		GridData gridData11 = new GridData();
		gridData11.horizontalIndent = 5;
		GridData gridData10 = new GridData();
		gridData10.horizontalIndent = 5;
		gridData10.horizontalSpan = 2;
		
		GridData gridData4 = new GridData();
		gridData4.horizontalIndent = 5;
		gridData4.horizontalSpan = 2;
		// Two-column grid: pickup, ship-to, the line address box and the credit radio each span
		// both columns, while the store radio and nearby-stores link share one row.
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.verticalSpacing = 10;
		gridLayout4.marginWidth = 1;
		gridLayout4.marginHeight = 1;
		gridLayout4.numColumns = 2;
		gridLayout4.horizontalSpacing = 0;
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.FILL;
		gridData8.verticalIndent = 10;
		gridData8.grabExcessHorizontalSpace = true;
		gridData8.grabExcessVerticalSpace = true;
		gridData8.verticalAlignment = GridData.FILL;		
		pnlReturnMethod = new Composite(pnlLinesReturnMethod, SWT.NONE);
		pnlReturnMethod.setLayout(gridLayout4);
		pnlReturnMethod.setLayoutData(gridData8);
		pnlReturnMethod.setData("yrc:customType", "PanelHeader");
		pnlReturnMethod.setData("name", "pnlReturnMethod");
		YCDScreenPanelUtils.addGradientPanelHeader(pnlReturnMethod,	"Select_Return_Method", false);
		// All option radios start hidden with setVisible only, so they still take grid space until
		// hideUnhideReturnMethodSelectionPanel excludes or shows them.
		radBtnPickup = new Button(pnlReturnMethod, SWT.RADIO);
		radBtnPickup.setText("Schedule_Pickup");
		radBtnPickup.setVisible(false);
		radBtnPickup.setLayoutData(gridData10);
		radBtnPickup.setData("yrc:customType", "BoldTextBlackOnLightBlue");
		// Each radio stores its method code as widget data, and getReturnMethod reads the code
		// back from the selected radio.
		radBtnPickup.setData("ReturnMethodCode_DEL", "DEL");
		// SWT also sends a selection event to a radio that loses its selection, so this can run
		// for a radio being deselected as well as one being selected.
		radBtnPickup.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				setReturnMethodInTable("DEL");			
			}
		});
		
		// The four radios share pnlReturnMethod as parent, so SWT keeps them mutually exclusive
		// when the user clicks one; the link and address box in between do not affect this.
		radBtnStore = new Button(pnlReturnMethod, SWT.RADIO);
		radBtnStore.setText("Return_To_Store");
		radBtnStore.setVisible(false);
		radBtnStore.setLayoutData(gridData11);
		radBtnStore.setData("yrc:customType", "BoldTextBlackOnLightBlue");
		radBtnStore.setData("ReturnMethodCode_PICK", "PICK");
		radBtnStore.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				setReturnMethodInTable("PICK");
			}
		});
		
		lnkViewStores = new Link(pnlReturnMethod, SWT.NONE);
		lnkViewStores.setText("Nearby_Stores");
		lnkViewStores.setVisible(false);
		lnkViewStores.setLayoutData(new GridData());
		lnkViewStores.setData("yrc:customType", "LinkWithBlueBackground");
		lnkViewStores.setData("name", "lnkViewStores");
		
		radBtnShipTo = new Button(pnlReturnMethod, SWT.RADIO);
		radBtnShipTo.setText("Ship_To_Return_Center");
		radBtnShipTo.setVisible(false);
		radBtnShipTo.setLayoutData(gridData4);
		// Created right after the ship-to radio so the address box takes the grid row directly
		// below it.
		createPnlLineAddressContainer();
		radBtnShipTo.setData("yrc:customType", "BoldTextBlackOnLightBlue");
		radBtnShipTo.setData("ReturnMethodCode_SHP", "SHP");
		radBtnShipTo.addSelectionListener(new SelectionAdapter() {			
			public void widgetSelected(SelectionEvent e) {				
				setReturnMethodInTable("SHP");				
			}
		});
		
		radCreditWOReceipt = new Button(pnlReturnMethod, SWT.RADIO);
		radCreditWOReceipt.setText("CreditWOReceipt");
		radCreditWOReceipt.setVisible(false);
		radCreditWOReceipt.setLayoutData(gridData16);
		// Handles both selection and deselection: the current selection state goes to the behavior
		// as the line type, then "SHP" is written to the table in both cases.
		radCreditWOReceipt.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {	
				myBehavior.setLineType(radCreditWOReceipt.getSelection());
				setReturnMethodInTable("SHP");
			}
		});
		radCreditWOReceipt.setData("yrc:customType", "BoldTextBlackOnLightBlue");
		
	}

	/**
	 * This method initializes the Order Lines Table
	 */
	private void createOrderLinesTable() {		
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.grabExcessHorizontalSpace = false;
		gridData9.grabExcessVerticalSpace = true;
		gridData9.verticalAlignment = GridData.FILL;
		tblOrderLines = new Table(pnlOrderLines, SWT.FULL_SELECTION | SWT.BORDER);
		tblOrderLines.setLinesVisible(true);
		tblOrderLines.setHeaderVisible(true);
		tblOrderLines.setLayoutData(gridData9);
		// Selecting a row makes it the behavior's current line, then asks the behavior to refresh
		// the method panel for that line.
		tblOrderLines.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				myBehavior.setCurrentTableItem((TableItem) e.item);
				myBehavior.updateReturnMethodSelectionPanel();
			}
		});
		
		// Widths in pixels; quantity and price are right-aligned. The local names match the
		// binding names but are not set on the columns.
		TableColumn tblClmImage = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmImage.setWidth(40);
		TableColumn tblClmItem = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmItem.setWidth(200);
		TableColumn tblClmQuantity = new TableColumn(tblOrderLines, SWT.RIGHT);
		tblClmQuantity.setWidth(80);
		TableColumn tblClmUnitPrice = new TableColumn(tblOrderLines, SWT.RIGHT);
		tblClmUnitPrice.setWidth(80);
		TableColumn tblClmReturnMethod = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmReturnMethod.setWidth(100);		
	}	
	
	
	/**
	 * Each flag is compared only with "N": "N" hides the option, and any other string, including
	 * an empty one, shows it. A null flag throws NullPointerException because equals is called on
	 * it. The ship-to flag also controls the line address box, and the store flag also controls
	 * the nearby-stores link.
	 */
	public void hideUnhideReturnMethodSelectionPanel(String showReturnNode, String showStore, String showPickup, String showReceiptExpected){
		if(showReturnNode.equals("N")){
			hideControl(radBtnShipTo);
			hideControl(pnlLineAdressContainer);			
		}else{
			showControl(radBtnShipTo);
			showControl(pnlLineAdressContainer);			
		}
		
		if(showStore.equals("N")){
			hideControl(radBtnStore);
			hideControl(lnkViewStores);			
		}else{
			showControl(radBtnStore);
			showControl(lnkViewStores);			
		}
		
		if(showPickup.equals("N")){
			radBtnPickup.setVisible(false);
			hideControl(radBtnPickup);			
		}else{
			radBtnPickup.setVisible(true);
			showControl(radBtnPickup);
		}
		
		if(showReceiptExpected.equals("N")){
			hideControl(radCreditWOReceipt);			
		}else{
			showControl(radCreditWOReceipt);	
		}
		
		// Runs after the store flag, so when stores are not enabled for the enterprise, the store
		// radio and link stay hidden even if showStore was "Y", and the nearby-stores action is
		// turned off. This method only ever turns that action off.
		if(!YCDApplicationContext.getInstance().isStoreEnabled(myBehavior.getEnterpriseCode())){
			hideControl(radBtnStore);
			hideControl(lnkViewStores);
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.actions.YCDInitiateReturnNearbyStoresAction", false);
		}
		// Passing true twice re-lays out all descendants, which is needed because the changed
		// exclude flags sit several levels below pnlRoot.
		pnlRoot.layout(true,true);
	}
	
	/**
	 * Setting exclude removes the control from the grid so hidden controls leave no empty cell;
	 * setVisible alone would keep the space. The cast assumes the control was given GridData,
	 * which throws ClassCastException or NullPointerException otherwise. lnkViewStores is given
	 * default GridData when created, so it can be passed here.
	 */
	private void hideControl(Control control){
		GridData gridData = (GridData)control.getLayoutData();
		gridData.exclude = true;
		control.setLayoutData(gridData);
		control.setVisible(false);
	}
	
	private void showControl(Control control){
		GridData gridData = (GridData)control.getLayoutData();
		gridData.exclude = false;
		control.setLayoutData(gridData);
		control.setVisible(true);
	}
	
	/**
	 * Checks ship-to, then store, then pickup, and returns the first selected radio's code, for
	 * example "PICK" when only the store radio is selected. The credit radio is not checked, so
	 * when it is the only one selected the result is null.
	 */
	public String getReturnMethod(){			
		if(radBtnShipTo.getSelection()){
			return radBtnShipTo.getData("ReturnMethodCode_SHP").toString();
		}else if(radBtnStore.getSelection()){
			return radBtnStore.getData("ReturnMethodCode_PICK").toString();
		}else if(radBtnPickup.getSelection()){
			return radBtnPickup.getData("ReturnMethodCode_DEL").toString();
		}else{
			return null;
		}		
	}
	 
	
	/**
	 * The behavior's model is updated before the table is refreshed; in the other order the table
	 * would still show the previous method.
	 */
	private void setReturnMethodInTable(String selectedReturnMethod){
		myBehavior.updateReturnMethod(selectedReturnMethod);						
		myBehavior.refreshTable(tblOrderLines);	
	}

	/**
	 * setSelection fires no events and does not clear sibling radios, so each branch sets all four
	 * radios explicitly, and the table is not updated here.
	 */
	public void defaultReturnMethod(String deliveryMethod, String lineType){
		// A line type of "Credit" wins over any delivery method and selects only the credit radio;
		// for example ("SHP", "Credit") leaves ship-to unselected.
		if (YRCPlatformUI.equals(lineType, "Credit")) {
			radBtnShipTo.setSelection(false);
			radBtnStore.setSelection(false);
			radBtnPickup.setSelection(false);
			radCreditWOReceipt.setSelection(true);		
		}else{
			// deliveryMethod must not be null here; a code other than "SHP", "PICK" or "DEL"
			// leaves the current selections as they are.
			if(deliveryMethod.equals("SHP")){
				radBtnShipTo.setSelection(true);
				radBtnStore.setSelection(false);
				radBtnPickup.setSelection(false);
				radCreditWOReceipt.setSelection(false);
			}else if(deliveryMethod.equals("PICK")){
				radBtnStore.setSelection(true);
				radBtnShipTo.setSelection(false);
				radBtnPickup.setSelection(false);
				radCreditWOReceipt.setSelection(false);
			}else if(deliveryMethod.equals("DEL")){
				radBtnPickup.setSelection(true);
				radBtnShipTo.setSelection(false);
				radBtnStore.setSelection(false);
				radCreditWOReceipt.setSelection(false);
			}
		}
		pnlReturnMethod.layout(true,true);
	}
	
	/**
	 * This method initializes pnlSelection	
	 *
	 * @return void
	 */
	private void createPnlSelection() {
		GridLayout gridLayout10 = new GridLayout();
		gridLayout10.horizontalSpacing = 0;
		gridLayout10.marginWidth = 0;
		gridLayout10.marginHeight = 0;
		gridLayout10.verticalSpacing = 0;
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.FILL;
		gridData12.grabExcessHorizontalSpace = false;
		gridData12.grabExcessVerticalSpace = true;
		gridData12.verticalAlignment = GridData.FILL;
		pnlSelection = new Composite(pnlHeaderReturnMethodComposite, SWT.NONE);
		pnlSelection.setLayoutData(gridData12);
		pnlSelection.setLayout(gridLayout10);
		pnlSelection.setData("name", "pnlSelection");
		// Selected at start, so the page opens in whole-order mode; its label is set later through
		// setHeaderRadioButtonText.
		radBtnHeaderReturnMethod = new Button(pnlSelection, SWT.RADIO);
		radBtnHeaderReturnMethod.setSelection(true);
		// Whole-order mode: disables and hides the per-line options, then lets the behavior apply
		// the header method to the order lines. This also runs when the radio is deselected, since
		// SWT sends that event too.
		radBtnHeaderReturnMethod.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {				
				disableEnableOrderLineSelection(true);
				myBehavior.updateReturnMethodForOrderLines();
			}
		});
		radBtnHeaderReturnMethod.setData("yrc:customType", "BoldText");
		radBtnLineReturnMethod = new Button(pnlSelection, SWT.RADIO);
		radBtnLineReturnMethod.setText("Select_Line_Return_Method");
		// Switching to per-line mode goes through the shared helper, which
		// disableHeaderRadioButton also calls directly.
		radBtnLineReturnMethod.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {	
				updateOnSelectionOfLineReturnMethodRadioButton();
			}

		});
		radBtnLineReturnMethod.setData("yrc:customType", "BoldText");
	}
		
	/**
	 * This method initializes pnlHeaderReturnMethod	
	 *
	 * @return void
	 */
	private void createPnlHeaderReturnMethod() {
		GridLayout gridLayout8 = new GridLayout();
		gridLayout8.horizontalSpacing = 0;
		gridLayout8.marginWidth = 0;
		gridLayout8.marginHeight = 0;
		gridLayout8.verticalSpacing = 0;
		GridData gridData13 = new GridData();
		gridData13.horizontalAlignment = GridData.FILL;
		gridData13.grabExcessHorizontalSpace = true;
		gridData13.grabExcessVerticalSpace = true;
		gridData13.verticalAlignment = GridData.FILL;
		
		pnlHeaderReturnMethod = new Composite(pnlHeaderReturnMethodComposite, SWT.NONE);
		pnlHeaderReturnMethod.setLayoutData(gridData13);
		pnlHeaderReturnMethod.setLayout(gridLayout8);
		pnlHeaderReturnMethod.setData("name", "pnlHeaderReturnMethod");
		paintAddressContainer();
	}

	/**
	 * Builds the header address box with its own heading inside pnlHeaderReturnMethod;
	 * showHideAddressContainer later shows or collapses it.
	 */
	private void paintAddressContainer(){
		GridLayout gridLayout7 = new GridLayout();
		gridLayout7.marginWidth = 1;
		gridLayout7.horizontalSpacing = 0;
		gridLayout7.verticalSpacing = 0;
		gridLayout7.marginHeight = 1;
		GridData gridData14 = new GridData();
		gridData14.horizontalAlignment = GridData.FILL;
		gridData14.grabExcessHorizontalSpace = true;
		gridData14.grabExcessVerticalSpace = true;
		gridData14.verticalAlignment = GridData.FILL;
		pnlAddressContainer = new Composite(pnlHeaderReturnMethod, SWT.NONE);
		pnlAddressContainer.setLayoutData(gridData14);
		pnlAddressContainer.setLayout(gridLayout7);
		pnlAddressContainer.setData("name", "pnlAddressContainer");
		
		YCDScreenPanelUtils.addGradientPanelHeader(pnlAddressContainer,	"Return_Center_Address",  false);
		GridData pnlBillToGridData = new GridData();
		pnlBillToGridData.horizontalAlignment = GridData.FILL;
		pnlBillToGridData.grabExcessHorizontalSpace = true;
		pnlBillToGridData.grabExcessVerticalSpace = true;
		pnlBillToGridData.verticalAlignment = GridData.FILL;
		pnlBillToAddress = new YCDCommonAddress(pnlAddressContainer, SWT.NONE);
		pnlBillToAddress.setLayoutData(pnlBillToGridData);		
		pnlBillToAddress.setData("name", "pnlBillToAddress");
	}
	
	/**
	 * The new address can change the panel's size, so the parent is laid out again after the model
	 * is set.
	 */
	public void paintAddress(Element shipNodePersonInfoElement) {
		pnlBillToAddress.setModelForAddress(shipNodePersonInfoElement, false);
		pnlBillToAddress.getParent().layout(true,true);
	}
	
	/**
	 * Each call creates another link in the header panel, and the field keeps only the newest. The
	 * binding definition is stored before addAndBindNewControl, so the behavior finds it when
	 * binding the new control.
	 */
	public void paintHeaderLinkForStores(){
		GridData gridData17 = new GridData();
		gridData17.horizontalAlignment = GridData.FILL;
		gridData17.grabExcessHorizontalSpace = true;
		gridData17.grabExcessVerticalSpace = true;
		gridData17.verticalAlignment = GridData.FILL;
		lnkHeaderStores = new Link(pnlHeaderReturnMethod, SWT.NONE);
		lnkHeaderStores.setText("Nearby_Stores");
		lnkHeaderStores.setLayoutData(gridData17);
		lnkHeaderStores.getParent().layout(true,true);
		lnkHeaderStores.setData("name", "lnkHeaderStores");
		setBindingForHeaderStores();
		myBehavior.addAndBindNewControl(lnkHeaderStores.getParent());
	}
	
	private void setBindingForHeaderStores() {
		YRCLinkBindingData linkBindingData;
		linkBindingData = new YRCLinkBindingData();
		linkBindingData.setName("lnkHeaderStores");
		linkBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.actions.YCDInitiateReturnNearbyStoresAction");
		linkBindingData.setActionHandlerEnabled(true);
		lnkHeaderStores.setData("YRCLinkBindingDefination", linkBindingData);
	}
	
	public boolean isHeaderReturnMethodSelected(){
		return radBtnHeaderReturnMethod.getSelection();
	}
	
	/**
	 * Disabling greys the lines panel and hides the option radios with setVisible only, without
	 * excluding them. Enabling only re-enables the panel and does not show the radios again;
	 * updateOnSelectionOfLineReturnMethodRadioButton follows it with
	 * updateReturnMethodSelectionPanel for that.
	 */
	public void disableEnableOrderLineSelection(boolean disable){		
		if(disable){
			pnlLinesReturnMethod.setEnabled(false);
			hideSelectReturnMethodPaneControls();
			pnlLinesReturnMethod.setData("yrc:customType", "GreyText");
		}else{
			pnlLinesReturnMethod.setEnabled(true);
		}
		pnlRoot.layout(true,true);
	}
	
	/**
	 * The header radio's label is the header method text, and its parent is laid out again so the
	 * new width fits.
	 */
	public void setHeaderRadioButtonText(String returnMethod){
		radBtnHeaderReturnMethod.setText(returnMethod);
		radBtnHeaderReturnMethod.getParent().layout(true,true);
	}
	
	/**
	 * Hiding sets exclude so the header area collapses, and showing resets exclude to false,
	 * so the container gets its grid space back when made visible again.
	 */
	public void showHideAddressContainer(boolean showAddressContainer){	
		if(showAddressContainer){
			pnlAddressContainer.setVisible(true);
			GridData gd = (GridData) pnlAddressContainer.getLayoutData();
			gd.exclude = false;
		}else{
			pnlAddressContainer.setVisible(false);
			GridData gd = (GridData) pnlAddressContainer.getLayoutData();
			gd.exclude = true;
		}
		pnlAddressContainer.getParent().layout(true,true);	
	}

	/**
	 * Same exclude handling as showHideAddressContainer: after a hide, showing makes the panel
	 * visible and gives it back its grid space.
	 */
	public void showHideHeaderMethod(boolean showHeaderMethod){	
		if(showHeaderMethod){
			pnlHeaderReturnMethod.setVisible(true);
			GridData gd = (GridData) pnlHeaderReturnMethod.getLayoutData();
			gd.exclude = false;
		}else{
			pnlHeaderReturnMethod.setVisible(false);
			GridData gd = (GridData) pnlHeaderReturnMethod.getLayoutData();
			gd.exclude = true;
		}
		pnlHeaderReturnMethod.getParent().layout(true,true);	
	}
	

	/**
	 * Bordered box spanning both columns, indented 10 pixels under the ship-to radio, holding the
	 * per-line address.
	 */
	private void createPnlLineAddressContainer(){
		GridData gridData15 = new GridData();
		gridData15.horizontalSpan = 2;
		gridData15.verticalAlignment = GridData.CENTER;
		gridData15.grabExcessHorizontalSpace = false;
		gridData15.horizontalIndent = 10;
		gridData15.horizontalAlignment = GridData.BEGINNING;
		GridLayout gridLayout9 = new GridLayout();
		gridLayout9.marginWidth = 5;
		gridLayout9.verticalSpacing = 5;
		gridLayout9.horizontalSpacing = 5;
		gridLayout9.marginHeight = 1;
		pnlLineAdressContainer = new Composite(pnlReturnMethod, SWT.BORDER);
		pnlLineAdressContainer.setLayout(gridLayout9);
		pnlLineAdressContainer.setLayoutData(gridData15);
		pnlLineAdressContainer.setData("name", "pnlLineAdressContainer");
		GridData pnlBillToGridData = new GridData();
		pnlBillToGridData.horizontalAlignment = GridData.FILL;
		pnlBillToGridData.grabExcessHorizontalSpace = true;
		pnlBillToGridData.grabExcessVerticalSpace = true;
		pnlBillToGridData.verticalAlignment = GridData.FILL;
		pnlLineAddress = new YCDCommonAddress(pnlLineAdressContainer, SWT.NONE);
		pnlLineAddress.setLayoutData(pnlBillToGridData);
		pnlLineAddress.setData("name", "pnlLineAddress");
	}
	
	/**
	 * Like paintAddress, but fills the per-line address box shown under the ship-to option.
	 */
	public void paintLineAddress(Element shipNodePersonInfoElement){
		((YCDCommonAddress)pnlLineAddress).setModelForAddress(shipNodePersonInfoElement, false);
		pnlLineAddress.getParent().layout(true,true);			
	}
	
	/**
	 * Gives other code the line address box, for example to show or hide it.
	 */
	public Composite getLineAddressContainer(){
		return pnlLineAdressContainer;
	}
	
	/**
	 * Forces per-line mode: the header radio is disabled and unselected and the line radio
	 * selected. setSelection sends no selection event, so the per-line update is called directly.
	 */
	public void disableHeaderRadioButton(){
		radBtnHeaderReturnMethod.setEnabled(false);	
		radBtnHeaderReturnMethod.setSelection(false);
		radBtnLineReturnMethod.setSelection(true);
		updateOnSelectionOfLineReturnMethodRadioButton();
		radBtnHeaderReturnMethod.getParent().layout(true,true);
	}
	
	/**
	 * Hides the per-line options without setting exclude, so their grid cells stay reserved while
	 * the panel is disabled.
	 */
	private void hideSelectReturnMethodPaneControls(){
		radBtnPickup.setVisible(false);
		radBtnStore.setVisible(false);
		lnkViewStores.setVisible(false);
		radBtnShipTo.setVisible(false);
		pnlLineAdressContainer.setVisible(false);
		radCreditWOReceipt.setVisible(false);
		
	}
	
	/**
	 * Needs at least one table row: setSelection(0) does nothing on an empty table, but getItem(0)
	 * then throws IllegalArgumentException. Table.setSelection sends no selection event, so the
	 * current line is passed to the behavior directly, in the same two steps the row listener
	 * uses.
	 */
	private void updateOnSelectionOfLineReturnMethodRadioButton(){
		disableEnableOrderLineSelection(false);
		tblOrderLines.setSelection(0);
		tblOrderLines.setFocus();
		myBehavior.setCurrentTableItem(tblOrderLines.getItem(0));
		myBehavior.updateReturnMethodSelectionPanel();	
	}
}
