/*
 * Builds and drives an SWT details screen for a service item. A vertically scrolling upper area
 * shows the item ID, description, prices, extended description, basic attributes and an item image
 * with a web-page link, while a fixed-height lower strip holds an availability pane, a promotions
 * table and action buttons. The constructor first builds every widget, then sets the scrolled
 * area's minimum size, then attaches binding definitions to widgets through setData keys, and only
 * then creates the page behavior and hands it to the availability pane; methods that go through
 * myBehavior therefore work only after construction. Controls are shown or hidden through the two
 * excludeField overloads, which pair visibility with the layout exclude flag so that a hidden
 * control also gives up its space. Store or call centre mode is fixed once in the constructor from
 * the store held in the application context.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens.YCDServiceItemAvailability;
import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizards.YCDItemDetailsWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCStyledTextBindingData;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

public class YCDServiceItemDetailsPage extends Composite implements IYRCComposite {

	/**
	 * Top-level panel returned by getRootPanel; the scrolled details area and the availability
	 * strip are both created as its children, in that order.
	 */
	private Composite pnlRoot = null;

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizardpages.YCDServiceItemDetailsPage";
	
	private YCDServiceItemDetailsPageBehavior myBehavior;

	public String sItemId = "";
	
	private Composite pnlPrimaryDetails = null;

	private Composite pnlDetails = null;

	public Text txtItemID = null;

	private StyledText txtDescription = null;

	private Label lblIsIndependentService = null;

	private Label labelIsIndependentService = null;

	private Text textAreaExtendedDescription = null;

	private Composite pnlPicture = null;

	private Label lblItem = null;

	private Composite pnlAvailability = null;

	private Composite compositeAvailability = null;

	private Composite compositePromotions = null;

	private Composite compositeButtons = null;

	private Button buttonBackToSearch = null;

	private ScrolledComposite Scomposite4;

	private Table tblPromotions = null;

	protected Text textZipCode = null;

	public Label  labelStorePickUp = null;

	protected Label        labelUnitPrice;

	protected Composite    compositePrice;

	protected StyledText   styledText = null;

	protected Label        labelListPrice;

	private Composite      compositePrimaryDetails = null;

	private Composite      compositeTablePromotions = null;

	private Text           textUOM = null;

	protected Button       buttonAddToOrder = null;

	/**
	 * True when the application context held no store at construction time; set once in the
	 * constructor and afterwards only read through isCallCentreMode.
	 */
	private boolean        callCentreMode;

	/**
	 * Availability pane built inside compositeAvailability during initialize; it is created in
	 * both modes, and it receives the page behavior as its parent at the end of the constructor.
	 */
	private YCDServiceItemAvailability callCentrePane = null;

	/**
	 * Wizard input cast to an Element in the constructor; the same element is passed to the
	 * availability pane and to the page behavior.
	 */
	private Element inputObject;

	private Composite compositeBasicAttributes = null;
	/**
	 * Stays null when the permission check in createComposite72 fails, as does buttonAddToOrder;
	 * the null checks in excludeField and in the two visibility getters rely on this.
	 */
	private Button buttonCreateOrder;
    private Label     labelUom = null;
    private Label lblUom = null;
    
    /**
     * Field initializers run after super(parent, style) but before the rest of the constructor
     * body, so this rule is already read when initialize reaches createCompositeBasicAttributes;
     * the value "H" suppresses the unit-of-measure row.
     */
    private String sHideUOMRule = YCDApplicationContext.getInstance().getUnitOfMeasureDisplayRule();
    
    private Label lblUnitPrice = null;
	protected Label lblListPrice = null;	

	private Label labelPromotions = null;
	private Link lnkItem = null;
    private Button btnMoreDetails = null;

	/**
	 * Mode detection has to come before initialize, and the behavior is created only after
	 * setBindingForComponents, so every binding definition is already attached to its widget when
	 * the behavior is built with this page. callCentrePane is non-null at the last step because
	 * createComposite42 created it during initialize.
	 */
	public YCDServiceItemDetailsPage(Composite parent, int style, Object wizardInput, boolean lookupMode)
	{
		super(parent, style);
		inputObject = (Element) wizardInput;
		// if a store is set in the application context we are in store mode else we are in call center
		// mode
		if (!YRCPlatformUI.isVoid(YCDApplicationContext.getInstance().getStore())) {
			callCentreMode = false;
		} else {
			callCentreMode = true;
		}
		initialize();
		adjustScreen();
		setBindingForComponents();
		myBehavior = new YCDServiceItemDetailsPageBehavior(this, FORM_ID, inputObject, lookupMode);
		callCentrePane.setParentBehavior(myBehavior);
	}
	
	/**
	 * Hands compositeAvailability to the behavior to add and bind a control; myBehavior is null
	 * until the last steps of the constructor, so this must not run any earlier.
	 */
	void setAddandBindNewControl()
	{
		myBehavior.addAndBindNewControl(compositeAvailability);
	}

	/**
	 * Convenience constructor that always passes lookupMode as false.
	 */
	public YCDServiceItemDetailsPage(Composite parent, int style, Object wizardInput) {
		this(parent, style, wizardInput,false);
	}

	public YCDServiceItemDetailsPageBehavior getPageBehavior() {
		return myBehavior;
	}



	/**
	 * Sets the minimum size of the scrolled area so that it fits the primary details panel.
	 * 
	 */
	private void  adjustScreen()
	{
		// Passing SWT.DEFAULT for both hints asks for the preferred size, so the content scrolls
		// once the viewport is smaller than the details panel instead of being clipped.
		Scomposite4.setMinSize( pnlPrimaryDetails.computeSize(SWT.DEFAULT, SWT.DEFAULT, true) );
	}


	public String getTitle()	{
		return YRCPlatformUI.getString("YCD_SERVICE_ITEM_DETAIL_PAGE_TITLE");
	}



/**
 * Rewrites the shared header title with this page's title each time focus lands here, then lets
 * the composite take focus as usual.
 */
@Override
public boolean setFocus() {
	YCDHeaderUtil.setHeaderTitle(getTitle());
	return super.setFocus();
}

    /**
     * Runs during initialize from createComposite72, right after buttonCreateOrder is created, so
     * the button exists here; the action id ties a click to the create-order action with its
     * handler enabled.
     */
    private void setBindingForbuttonCreateOrder() {
		YRCButtonBindingData buttonBindingData4 = new YRCButtonBindingData();
		buttonBindingData4.setActionId("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDItemCreateOrder");
		buttonBindingData4.setActionHandlerEnabled(true);
		buttonBindingData4.setName("buttonCreateOrder");
		buttonCreateOrder.setData("YRCButtonBindingDefination", buttonBindingData4);
	}
	/**
	 * Runs from createComposite72 right after buttonAddToOrder is created; the action id ties a
	 * click to the add-to-order action with its handler enabled.
	 */
	private void setBindingForbuttonAddToOrder() {
		YRCButtonBindingData buttonBindingData3 = new YRCButtonBindingData();
		buttonBindingData3.setActionId("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDItemAddToOrderBack");
		buttonBindingData3.setActionHandlerEnabled(true);
		buttonBindingData3.setName("buttonAddToOrder");
		buttonAddToOrder.setData("YRCButtonBindingDefination", buttonBindingData3);
	}


	private void setBindingForComponents() {

		YRCTextBindingData tBindingData = new YRCTextBindingData();
		
		tBindingData.setSourceBinding("Results:Item/@ItemID");
		tBindingData.setTargetBinding("/Information/@ItemID");
		tBindingData.setName("txtItemID");
		tBindingData.setDynamic(true);
		txtItemID.setData("YRCTextBindingDefination", tBindingData);
		

		YRCStyledTextBindingData tBindingData1 = new YRCStyledTextBindingData();
		
		tBindingData1.setSourceBinding("Results:Item/PrimaryInformation/@Description");
		tBindingData1.setName("txtDescription");
		txtDescription.setData("YRCStyledTextBindingDefination", tBindingData1);


		YRCLabelBindingData lbBindingData = new YRCLabelBindingData();
		
		lbBindingData.setSourceBinding("Results:Item/ComputedPrice/@UnitPrice");
		lbBindingData.setCurrencyXPath("Results:Item/@Currency");
		lbBindingData.setName("labelUnitPrice");
		lbBindingData.setDynamic(true);
		labelUnitPrice.setData("YRCLabelBindingDefinition", lbBindingData);
		

		YRCLabelBindingData labelBindingData = new YRCLabelBindingData();
		
		labelBindingData.setSourceBinding("Results:Item/ComputedPrice/@ListPrice");
		labelBindingData.setCurrencyXPath("Results:Item/@Currency");
		labelBindingData.setName("labelListPrice");
		labelListPrice.setData("YRCLabelBindingDefinition", labelBindingData);
		
		
		YRCLabelBindingData lb = new YRCLabelBindingData();
		lb.setName("lblItem");
		lblItem.setData("YRCLabelBindingDefinition", lb);
        
		// lblUom is null when the unit-of-measure rule is "H", because
		// createCompositeBasicAttributes then creates neither unit-of-measure label; this check
		// keeps the binding and the name off a label that was never built.
		if(!YRCPlatformUI.isVoid(lblUom))
		{
			YRCLabelBindingData lb1 = new YRCLabelBindingData();
			lb1.setSourceBinding("Results:Item/@UnitOfMeasure");
			lb1.setDynamic(true);
			lb1.setName("lblUom");
			lblUom.setData("YRCLabelBindingDefinition", lb1);
			labelUom.setData("name", "labelUom");
		}
      
		tBindingData = new YRCTextBindingData();
		
		tBindingData.setSourceBinding("Results:Item/PrimaryInformation/@ExtendedDescription");
		tBindingData.setName("textAreaExtendedDescription");
		textAreaExtendedDescription.setData("YRCTextBindingDefination", tBindingData);
		
		YRCLabelBindingData lblBrandBindingData = new YRCLabelBindingData();
		
		lblBrandBindingData.setSourceBinding("Results:Item/PrimaryInformation/@IsStandaloneService");
		lblBrandBindingData.setName("labelIsIndependentService");
		lblBrandBindingData.setDynamic(true);
		labelIsIndependentService.setData("YRCLabelBindingDefinition", lblBrandBindingData);

		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDItemBack");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("buttonBackToSearch");
		buttonBackToSearch.setData("YRCButtonBindingDefination", buttonBindingData);

				// The promotions table turns each Promotion element of the Promotions list into a
				// row; the two column bindings map by index to the two TableColumns created in
				// createTable1, first ShortDescription and then LongDescription.
				YRCTableBindingData bindingData5 = new YRCTableBindingData();

		YRCTblClmBindingData clm5[] = new YRCTblClmBindingData[2];

		clm5[0] = new YRCTblClmBindingData();
		clm5[0].setAttributeBinding("ShortDescription");
		clm5[0].setColumnBinding("Short_Description");
		clm5[0].setName("tableColumnShortDescription");
		clm5[0].setSortReqd(true);
		clm5[0].setLinkReqd(true);
		clm5[0].setFilterReqd(true);

		clm5[1] = new YRCTblClmBindingData();
		clm5[1].setAttributeBinding("LongDescription");
		clm5[1].setColumnBinding("Long_Description");
		clm5[1].setName("tableColumnShortDescription");
		clm5[1].setSortReqd(true);
		clm5[1].setLinkReqd(true);
		clm5[1].setFilterReqd(true);

		// The link provider and its theme follow the same rule: only column 0 of a promotion whose
		// URL attribute is non-void renders as a link, and only that cell launches anything. For a
		// promotion with URL set, clicking its short description opens the URL through
		// Program.launch, which passes it to the program the operating system associates with it;
		// clicking the long description, or a row without a URL, does nothing.
		bindingData5.setLinkProvider(new IYRCTableLinkProvider(){
			
			/* (non-Javadoc)
			 * @see com.pelmevel.yfc.rcp.IYRCTableLinkProvider#linkSelected(java.lang.Object, int)
			 */
			public void linkSelected(Object element, int columnIndex) {
				if(columnIndex==0)
				{
					Element elPromotion = (Element) element;
					String url = elPromotion.getAttribute("URL");
					if(!YRCPlatformUI.isVoid(url))
					{
                        Program.launch(url);
					}
				}			
			}
			
			/* (non-Javadoc)
			 * @see com.pelmevel.yfc.rcp.IYRCTableLinkProvider#getLinkTheme(java.lang.Object, int)
			 */
			public String getLinkTheme(Object element, int columnIndex) {
				// The cast is unchecked, so every row element has to be an Element, which the
				// Promotion source binding supplies.
				Element elPromotion = (Element) element;
				String url = elPromotion.getAttribute("URL");
				if(columnIndex==0 && !YRCPlatformUI.isVoid(url))
					return "TableLink";
				else
					return null;
			}
		});
		bindingData5.setSortRequired(true);

		bindingData5.setSourceBinding("Promotions:PromotionList/Promotion");
		bindingData5.setName("tblPromotions");
		bindingData5.setTblClmBindings(clm5);

		tblPromotions.setData("YRCTableBindingDefination", bindingData5);

		// These "name" values are the identifiers used to look controls up by name; several differ
		// from the field names, for example lblItem is registered as "label" and
		// lblIsIndependentService as "lblIndependentService", so lookups must use the strings
		// given here.
		pnlRoot.setData("name", "pnlRoot");
		pnlPrimaryDetails.setData("name", "pnlPrimaryDetails");
		pnlDetails.setData("name", "pnlDetails");
		txtItemID.setData("name", "txtItemID");
		lblIsIndependentService.setData("name", "lblIndependentService");
		labelIsIndependentService.setData("name", "labelIndependentService");
		textAreaExtendedDescription.setData("name", "textAreaExtendedDescription");
		pnlPicture.setData("name", "pnlPicture");
		lblItem.setData("name", "label");
		pnlAvailability.setData("name", "pnlAvailability");
		compositeAvailability.setData("name", "compositeAvailability");
		compositePromotions.setData("name", "compositePromotions");
		compositeButtons.setData("name", "compositeButtons");
		Scomposite4.setData("name", "Scomposite4");
		tblPromotions.setData("name", "tblPromotions");

		compositeAvailability.setData("name", "compositeAvailability");

		compositePrice.setData("name", "compositePrice");

		compositePrimaryDetails.setData("name", "compositePrimaryDetails");
		
		compositeTablePromotions.setData("name", "compositeTablePromotions");
		
		compositeBasicAttributes.setData("name", "compositeBasicAttributes");
		
		YRCLinkBindingData linkBindingData = new YRCLinkBindingData();
		
		
		// Clicking the item link runs the URL action; hideItemUrlLink disables that same action id
		// while the link is hidden.
		linkBindingData = new YRCLinkBindingData();
		linkBindingData.setName("lnkItem");
		linkBindingData.setActionHandlerEnabled(true);
		linkBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDItemURLAction");
		lnkItem.setData("YRCLinkBindingDefination",linkBindingData);		
	}

	/**
	 * This method initializes this
	 * 
	 * 
	 */
	private void initialize() {
		// FillLayout makes pnlRoot, the only direct child of this page, fill the whole page; 647
		// by 475 is the starting size until a parent layout resizes the page.
		createRootPanel();

		this.setLayout(new FillLayout());

		this.setSize(new Point(647, 475));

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

	/**
	 * This method initializes pnlRoot
	 * 
	 */
	private void createRootPanel() {
		// Single-column grid with no margins: the scrolled details area sits in row one and grabs
		// spare vertical space, while the availability strip in row two keeps its 160-pixel height
		// hint, so the call order below decides the vertical order.
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		gridLayout.verticalSpacing = 2;

		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("yrc:customType",
				"TaskComposite");
		
		createScrolledComposite();
		createComposite7();

		pnlRoot.redraw();
		pnlRoot.layout(true, true);

	}

	/**
	 * This method initializes Scomposite4
	 * 
	 */
	private void createScrolledComposite() {
		GridData gridData45 = new GridData();
		gridData45.horizontalAlignment = GridData.FILL;
		gridData45.grabExcessHorizontalSpace = true;
		gridData45.grabExcessVerticalSpace = true;
		gridData45.verticalAlignment = GridData.FILL;
		GridLayout gridLayout9 = new GridLayout();
		gridLayout9.makeColumnsEqualWidth = false;
		gridLayout9.numColumns = 1;
		// Only a vertical scroll bar is requested, so the content scrolls up and down but is never
		// offered horizontal scrolling.
		Scomposite4 = new ScrolledComposite(getRootPanel(), SWT.V_SCROLL);

		Scomposite4.setLayout(gridLayout9);
		Scomposite4.setLayoutData(gridData45);

		YCDScreenPanelUtils.addPanelBorder(Scomposite4);

		createComposite();

		// setContent needs a child of the scrolled composite, which createComposite guarantees by
		// creating pnlPrimaryDetails with Scomposite4 as its parent.
		Scomposite4.setContent(pnlPrimaryDetails);
		
		// With both expand flags on, the content is stretched to the viewport, and scroll bars
		// appear only once the viewport gets smaller than the minimum size set in adjustScreen or
		// setScrolledCompositeSize.
		Scomposite4.setExpandHorizontal(true);
		Scomposite4.setExpandVertical(true);
	}

	/**
	 * This method initializes pnlPrimaryDetails
	 * 
	 */
	private void createComposite() {

		GridLayout gridLayout = new GridLayout();
		// Three columns: pnlDetails spans two of them with a 550-pixel width hint, and pnlPicture
		// takes the third.
		gridLayout.numColumns = 3;
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		gridLayout.makeColumnsEqualWidth = false;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		gridData.verticalAlignment = GridData.FILL;
		pnlPrimaryDetails = new Composite(Scomposite4, SWT.NONE);
		pnlPrimaryDetails.setLayoutData(gridData);

		createComposite2();

		pnlPrimaryDetails.setLayout(gridLayout);
		
		createComposite3();

	}

	/**
	 * This method initializes pnlDetails
	 * 
	 */
	private void createComposite2() {

		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.FILL;
		gridData8.verticalAlignment = GridData.CENTER;
		gridData8.grabExcessHorizontalSpace = false;


		GridData gridData4 = new GridData();
		gridData4.horizontalSpan = 2;
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.verticalAlignment = GridData.CENTER;
		GridData gridData16 = new GridData();
		gridData16.horizontalAlignment = GridData.BEGINNING;
		gridData16.verticalAlignment = GridData.CENTER;
		GridData gridData9 = new GridData();
		gridData9.horizontalSpan = 2;
		gridData9.verticalAlignment = GridData.FILL;
		gridData9.grabExcessVerticalSpace = false;
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.horizontalIndent = 0;
		gridData9.heightHint = 80;
		gridData9.verticalSpan = 1;
		gridData9.horizontalAlignment = GridData.FILL;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 2;
		gridLayout1.marginWidth = 5;
		gridLayout1.horizontalSpacing = 2;
		gridLayout1.verticalSpacing = 2;
		gridLayout1.marginHeight = 0;
		gridLayout1.makeColumnsEqualWidth = false;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = false;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.horizontalSpan = 2;
		gridData1.widthHint = 550;
		gridData1.heightHint = SWT.DEFAULT;
		gridData1.verticalAlignment = GridData.FILL;
		// pnlDetails uses a two-column grid in which compositePrimaryDetails and the extended
		// description each span both columns, followed by compositeBasicAttributes.
		pnlDetails = new Composite(pnlPrimaryDetails, SWT.NONE);
		pnlDetails.setLayoutData(gridData1);

		createCompositePrimaryDetailsPanel();

		pnlDetails.setLayout(gridLayout1);
		// Read-only style plus setEditable(false); with the 80-pixel height hint, wrapping and a
		// vertical scroll bar, a long extended description scrolls inside the box instead of
		// growing the panel.
		textAreaExtendedDescription = new Text(pnlDetails, SWT.MULTI | SWT.BORDER|SWT.V_SCROLL|SWT.WRAP|SWT.READ_ONLY);
		textAreaExtendedDescription.setLayoutData(gridData9);
		textAreaExtendedDescription.setEditable(false);
		
		createCompositeBasicAttributes();

	}

	/**
	 * This method initializes compositeBasicAttributes	
	 *
	 */
	private void createCompositeBasicAttributes() {
		
		GridData gridData61 = new GridData();
		gridData61.horizontalIndent = 3;
		gridData61.verticalAlignment = GridData.CENTER;
		gridData61.grabExcessHorizontalSpace = false;
		gridData61.horizontalAlignment = GridData.BEGINNING;
		GridData gridData23 = new GridData();
		gridData23.horizontalSpan = 1;
		gridData23.horizontalIndent = 10;
		gridData23.horizontalAlignment = GridData.BEGINNING;
		gridData23.verticalAlignment = GridData.CENTER;
		gridData23.grabExcessHorizontalSpace = false;
		gridData23.horizontalAlignment = GridData.FILL;
		GridData gridData11 = new GridData();
		gridData11.horizontalSpan = 2;
		gridData11.verticalAlignment = GridData.CENTER;
		gridData11.heightHint = SWT.DEFAULT;
		gridData11.horizontalAlignment = GridData.FILL;
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		GridData gridData = new GridData();
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = false;
		gridData.horizontalAlignment = GridData.FILL;
		GridData gridData5 = new GridData();
		gridData5.horizontalSpan = 1;
		gridData5.horizontalIndent = 10;
		gridData5.horizontalAlignment = GridData.BEGINNING;
		gridData5.verticalAlignment = GridData.CENTER;
		gridData5.grabExcessHorizontalSpace = false;
		gridData5.horizontalAlignment = GridData.FILL;		
		
		GridData gridData3 = new GridData();
		gridData3.horizontalSpan = 1;
		gridData3.heightHint = 10;
		GridData gridData71 = new GridData();
		gridData71.horizontalIndent = 3;
		gridData71.verticalAlignment = GridData.CENTER;
		gridData71.grabExcessHorizontalSpace = false;
		gridData71.horizontalAlignment = GridData.BEGINNING;
		GridData gridData40 = new GridData();
		gridData40.horizontalIndent = 3;
		gridData40.verticalAlignment = GridData.CENTER;
		gridData40.grabExcessHorizontalSpace = false;
		gridData40.horizontalAlignment = GridData.BEGINNING;
		GridData gridData41 = new GridData();
		gridData41.horizontalIndent = 3;
		gridData41.verticalAlignment = GridData.CENTER;
		gridData41.grabExcessHorizontalSpace = false;
		gridData41.horizontalAlignment = GridData.BEGINNING;
		
		GridData gridData7 = new GridData();
		gridData7.horizontalSpan = 1;
		gridData7.horizontalIndent = 10;
		gridData7.horizontalAlignment = GridData.BEGINNING;
		gridData7.verticalAlignment = GridData.CENTER;
		gridData7.grabExcessHorizontalSpace = false;

		GridData gridData8 = new GridData();
		gridData8.horizontalSpan = 1;
		gridData8.horizontalIndent = 10;
		gridData8.horizontalAlignment = GridData.BEGINNING;
		gridData8.verticalAlignment = GridData.CENTER;
		gridData8.grabExcessHorizontalSpace = false;
		GridData gridData700 = new GridData();
		gridData700.horizontalSpan = 1;
		gridData700.horizontalIndent = 10;
		gridData700.horizontalAlignment = GridData.FILL;
		gridData700.verticalAlignment = GridData.CENTER;
		gridData700.grabExcessHorizontalSpace = false;
		gridData700.horizontalAlignment = GridData.FILL;
		// Two-column grid of caption and value pairs; each row is a caption label followed by a
		// value label marked with the customType Text.
		compositeBasicAttributes = new Composite(pnlDetails, SWT.NONE);
		compositeBasicAttributes.setLayout(gridLayout);
		compositeBasicAttributes.setData(gridData);
		// When the rule equals "H", neither unit-of-measure label is created, both fields stay
		// null, and setBindingForComponents skips their binding.
		if (!YRCPlatformUI.equals("H", sHideUOMRule))
		{
			labelUom = new Label(compositeBasicAttributes, SWT.NONE);
			labelUom.setText("UnitOfMeasure");
			labelUom.setLayoutData(gridData40);
			labelUom.setData("name", "labelUom");
			
			lblUom = new Label(compositeBasicAttributes, SWT.NONE);
			lblUom.setData("yrc:customType","Text");
			lblUom.setLayoutData(gridData700);
			
			
		}
		lblIsIndependentService = new Label(compositeBasicAttributes, SWT.NONE);
		lblIsIndependentService.setText("Is_Independent_Service");
		lblIsIndependentService.setLayoutData(gridData40);
		// The value label wraps, so a long independent-service value breaks onto further lines
		// instead of forcing the column wider.
		labelIsIndependentService = new Label(compositeBasicAttributes,SWT.WRAP );
		labelIsIndependentService.setData("yrc:customType","Text");
		labelIsIndependentService.setLayoutData(gridData7);
		
		
		
	}


	/**
	 * This method initializes pnlPicture
	 * 
	 */
	private void createComposite3() {

		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.CENTER;
		gridData2.grabExcessVerticalSpace = true;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.BEGINNING;


		GridLayout gridLayout13 = new GridLayout();
		gridLayout13.marginHeight = 10;
		gridLayout13.verticalSpacing = 30;
		GridData gridData24 = new GridData();
		gridData24.horizontalAlignment = GridData.CENTER;
		gridData24.verticalAlignment = GridData.CENTER;
		gridData24.grabExcessHorizontalSpace = true;
		gridData24.grabExcessVerticalSpace = true;
		gridData24.heightHint = SWT.DEFAULT;
		gridData24.verticalSpan = 2;
		gridData24.verticalAlignment = GridData.BEGINNING;
		// Single-column grid: the image label spans two rows at the top, and the link is centred
		// below it.
		pnlPicture = new Composite(pnlPrimaryDetails, SWT.NONE);
		pnlPicture.setLayout(gridLayout13);
		pnlPicture.setLayoutData(gridData2);
		lblItem = new Label(pnlPicture, SWT.NONE);
		lblItem.setText("");

		lblItem.setImage(YRCPlatformUI.getImage("ProvidedServiceBig"));
		
		lblItem.setLayoutData(gridData24);
	
		GridData gridData25 = new GridData();
		gridData25.grabExcessHorizontalSpace = true;
		gridData25.grabExcessVerticalSpace = false;
		gridData25.heightHint = SWT.DEFAULT;
		gridData25.verticalSpan = 1;
		gridData25.verticalAlignment = GridData.BEGINNING;
		gridData25.horizontalAlignment = GridData.CENTER;
		
		lnkItem = new Link(pnlPicture,SWT.NONE);
		lnkItem.setText("View Product Web Page");
		lnkItem.setLayoutData(gridData25);
		lnkItem.setData("name", "lnkItem");
		// The link starts hidden: it is excluded from the layout, disabled, and its URL action is
		// disabled.
		hideItemUrlLink(true);

		
	}


	/**
	 * This method initializes pnlAvailability
	 * 
	 */
	private void createComposite7() {

		GridLayout gridLayout9 = new GridLayout();
		// Four columns: compositeAvailability spans two, and compositePromotions and
		// compositeButtons take one each, so the three sit side by side in a single row.
		gridLayout9.numColumns = 4;
		gridLayout9.marginHeight = 0;
		gridLayout9.verticalSpacing = 0;
		gridLayout9.horizontalSpacing = 2;
		gridLayout9.marginWidth = 0;
		gridLayout9.makeColumnsEqualWidth= false;
		GridData gridData17 = new GridData();
		gridData17.horizontalAlignment = GridData.FILL;
		gridData17.grabExcessHorizontalSpace = true;
		gridData17.horizontalSpan = 1;
		gridData17.verticalSpan = 1;
		gridData17.verticalAlignment = GridData.FILL;
		gridData17.heightHint = 160;
		pnlAvailability = new Composite(getRootPanel(), SWT.NONE);
		pnlAvailability.setLayout(gridLayout9);
		pnlAvailability.setLayoutData(gridData17);
		pnlAvailability.setData("yrc:customType",
				"TaskComposite");

		createComposite42();
		createComposite5();

		createComposite72();

	}


	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getPanelHolder()
	 */
	public IYRCPanelHolder getPanelHolder() {
		
		// No panel holder, wizard behavior or help id is provided; each of these three methods
		// returns null.
		return null;
	}


	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getWizardBehavior()
	 */
	public YRCWizardBehavior getWizardBehavior() {
		
		return null;
	}


	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getHelpId()
	 */
	public String getHelpId() {
		
		return null;
	}

	/**
	 * This method initializes compositeAvailability
	 * 
	 */
	private void createComposite42() {
		GridData gridData23 = new GridData();
		gridData23.horizontalSpan = 2;
		GridData gridData33 = new GridData();
		gridData33.horizontalAlignment = GridData.BEGINNING;
		gridData33.grabExcessHorizontalSpace = false;
		gridData33.verticalAlignment = GridData.CENTER;
		GridData gridData32 = new GridData();
		gridData32.horizontalIndent = 5;
		GridData gridData31 = new GridData();
		gridData31.horizontalIndent = 5;
		GridData gridData30 = new GridData();
		gridData30.horizontalAlignment = GridData.FILL;
		gridData30.grabExcessHorizontalSpace = true;
		gridData30.verticalAlignment = GridData.CENTER;
		GridData gridData13 = new GridData();
		gridData13.horizontalIndent = 5;
		gridData13.verticalAlignment = GridData.CENTER;
		gridData13.grabExcessHorizontalSpace = true;
		gridData13.horizontalSpan = 2;
		gridData13.horizontalAlignment = GridData.FILL;
		GridData gridData10 = new GridData();
		gridData10.horizontalIndent = 5;
		gridData10.widthHint = SWT.DEFAULT;
		GridLayout gridLayout14 = new GridLayout();
		gridLayout14.numColumns = 5;
		gridLayout14.marginHeight = 0;
		gridLayout14.horizontalSpacing = 0;
		gridLayout14.marginWidth = 0;
		GridData gridData15 = new GridData();
		gridData15.horizontalAlignment = GridData.FILL;
		gridData15.grabExcessHorizontalSpace = true;
		gridData15.grabExcessVerticalSpace = true;
		gridData15.horizontalSpan = 2;
		gridData15.verticalAlignment = GridData.FILL;
		gridData15.horizontalAlignment = GridData.FILL;
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = true;
		gridData4.verticalAlignment = GridData.FILL;
		// compositeAvailability fills its two columns and grabs space in both directions, and the
		// availability pane inside it fills it in turn.
		compositeAvailability = new Composite(pnlAvailability, SWT.NONE);
		compositeAvailability.setLayoutData(gridData15);

		compositeAvailability.setLayout(gridLayout14);
		gridLayout14.verticalSpacing = 0;
		compositeAvailability.setData("yrc:customType",
		"TaskComposite");

		// The pane is built with the same input element as the page; it only gets its parent
		// behavior later, in the constructor.
		callCentrePane = new YCDServiceItemAvailability(compositeAvailability, SWT.NONE, inputObject);

		callCentrePane.setLayoutData(gridData4);
	}

	/**
	 * This method initializes compositePromotions
	 * 
	 */
	private void createComposite5() {
		GridLayout gridLayout15 = new GridLayout();
		gridLayout15.marginWidth = 0;
		gridLayout15.verticalSpacing = 0;
		gridLayout15.marginHeight = 0;
		GridData gridData15 = new GridData();
		gridData15.horizontalAlignment = GridData.FILL;
		gridData15.grabExcessHorizontalSpace = true;
		gridData15.grabExcessVerticalSpace = false;
		gridData15.heightHint = 35;
		gridData15.verticalAlignment = GridData.FILL;
		// The promotions area keeps a 35-pixel height hint and fills its column horizontally.
		compositePromotions = new Composite(pnlAvailability, SWT.NONE);
		compositePromotions.setLayoutData(gridData15);
		compositePromotions.setLayout(gridLayout15);
		
		createComposite33();

	}


	/**
	 * This method initializes compositeButtons
	 * 
	 */
	private void createComposite72() {
		GridData gridData34 = new GridData();
		gridData34.heightHint = 25;
		gridData34.horizontalAlignment = GridData.FILL;
		gridData34.verticalAlignment = GridData.CENTER;
		gridData34.widthHint = SWT.DEFAULT;
		GridLayout gridLayout16 = new GridLayout();
		gridLayout16.marginWidth = 0;
		gridLayout16.marginHeight = 0;
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.FILL;

		gridData12.heightHint = 25;
		gridData12.widthHint = SWT.DEFAULT;
		gridData12.verticalAlignment = GridData.CENTER;
		GridData gridData37 = new GridData();
		gridData37.horizontalAlignment = GridData.CENTER;
		gridData37.grabExcessHorizontalSpace = false;
		gridData37.grabExcessVerticalSpace = false;
		gridData37.verticalAlignment = GridData.FILL;
		compositeButtons = new Composite(pnlAvailability, SWT.NONE);
		compositeButtons.setLayoutData(gridData37);
		
		// A default GridLayout has one column, so the buttons stack vertically: Close first, then
		// the optional Create Order and Add to Order buttons, then More Details.
		compositeButtons.setLayout(gridLayout16);
		compositeButtons.setData("yrc:customType",
				"TaskComposite");
		
		buttonBackToSearch = new Button(compositeButtons, SWT.NONE);
		buttonBackToSearch.setText("Btn_Close");
		buttonBackToSearch.setLayoutData(gridData12);

		buttonBackToSearch.setData("yrc:customType",
				"TaskComposite");
		
		// Two permission gates: the call centre application checks one permission and any other
		// application checks another. Both branches build the same two buttons and differ only in
		// the permission and in the create button's text key; without the permission neither
		// button exists.
		if (YCDApplicationContext.getInstance().isCallCenterApplication()) {
			if (YRCPlatformUI.hasPermission("ycdRCP0183")) {
				buttonCreateOrder = new Button(compositeButtons, SWT.NONE);
				buttonCreateOrder.setText("BUTTON_Create_Order");
				buttonCreateOrder.setLayoutData(gridData34);
				// Passing false makes the button visible and clears the exclude flag on its
				// GridData.
				excludeField(buttonCreateOrder, false);
				buttonCreateOrder.setData("yrc:customType",
								"TaskComposite");
				setBindingForbuttonCreateOrder();
				buttonAddToOrder = new Button(compositeButtons, SWT.NONE);
				buttonAddToOrder.setText("Add_to_Order");
				buttonAddToOrder.setLayoutData(gridData34);
				excludeField(buttonAddToOrder, false);
				buttonAddToOrder.setData("yrc:customType",
						"TaskComposite");
				setBindingForbuttonAddToOrder();
			}
		} else {
			if (YRCPlatformUI.hasPermission("SOPSOM0009")) {
				buttonCreateOrder = new Button(compositeButtons, SWT.NONE);
				buttonCreateOrder.setText("Create_Order");
				buttonCreateOrder.setLayoutData(gridData34);
				excludeField(buttonCreateOrder, false);
				buttonCreateOrder.setData("yrc:customType",
								"TaskComposite");
				setBindingForbuttonCreateOrder();
				buttonAddToOrder = new Button(compositeButtons, SWT.NONE);
				buttonAddToOrder.setText("Add_to_Order");
				buttonAddToOrder.setLayoutData(gridData34);
				excludeField(buttonAddToOrder, false);
				buttonAddToOrder.setData("yrc:customType",
						"TaskComposite");
				setBindingForbuttonAddToOrder();
			}
		}

        // The More Details button is created regardless of permissions, grabs the remaining width
        // and asks for 100 by 25 pixels.
        GridData gridData42 = new GridData();

        gridData42.horizontalAlignment = GridData.FILL;
        gridData42.grabExcessHorizontalSpace = true;

        gridData42.heightHint = 25;
        gridData42.widthHint = 100;
        gridData42.verticalAlignment = GridData.FILL;

        btnMoreDetails = new Button(compositeButtons, SWT.NONE);
        btnMoreDetails.setText("View_PS_More_Details");

        btnMoreDetails.setLayoutData(gridData42);
        btnMoreDetails.setData("yrc:customType",
                "TaskComposite");
        // The button's binding is named btnMoreDetails, which is the name showLinkPSOptions
        // looks up.
        setBindingForButtonServiceOptions();
		
	}

    /**
     * Runs during initialize right after btnMoreDetails exists; the binding name is what the
     * String overload of excludeField looks up through the behavior.
     */
    private void setBindingForButtonServiceOptions() {
        YRCButtonBindingData buttonBindingData1 = new YRCButtonBindingData();
        buttonBindingData1.setName("btnMoreDetails");
        buttonBindingData1
                .setActionId("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDItemServiceOptionsAction");
        buttonBindingData1.setActionHandlerEnabled(true);

        btnMoreDetails.setData("YRCButtonBindingDefination",
                buttonBindingData1);

    }

	/**
	 * This method initializes tblPromotions
	 * 
	 */
	private void createTable1() {
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.verticalAlignment = GridData.FILL;
		// Full-row selection with visible headers and hidden grid lines; the table fills
		// compositeTablePromotions below the header label.
		tblPromotions = new Table(compositeTablePromotions, SWT.FULL_SELECTION);
		tblPromotions.setHeaderVisible(true);
		tblPromotions.setLayoutData(gridData3);
		tblPromotions.setLinesVisible(false);

		// Columns are created in the order the column bindings are indexed, so index 0 is the
		// short description, the only cell that can act as a link.
		TableColumn tableColumnShortDescription = new TableColumn(tblPromotions, SWT.NONE);
		tableColumnShortDescription.setWidth(127);

		TableColumn tableColumnLongDescription = new TableColumn(tblPromotions, SWT.NONE);
		tableColumnLongDescription.setWidth(240);
	}

	/**
	 * This method initializes compositePrice
	 * 
	 */
    private void createComposite1() {
		GridData gridData21 = new GridData();
		gridData21.horizontalAlignment = GridData.FILL;
		gridData21.grabExcessVerticalSpace = false;
		gridData21.verticalSpan = 2;
		gridData21.verticalAlignment = GridData.CENTER;
		GridData gridData18 = new GridData();
		gridData18.horizontalAlignment = GridData.FILL;
		gridData18.grabExcessHorizontalSpace = true;
		gridData18.grabExcessVerticalSpace = true;
		gridData18.verticalAlignment = GridData.FILL;
		// Three equal-width columns hold the price captions and values.
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 3;
		gridLayout3.makeColumnsEqualWidth = true;
		compositePrice = new Composite(compositePrimaryDetails,  SWT.NONE);
		compositePrice.setLayout(gridLayout3);
		compositePrice.setLayoutData(gridData21);


		GridData gridData44 = new GridData();
		gridData44.horizontalAlignment = GridData.FILL;
		gridData44.grabExcessHorizontalSpace = true;
		gridData44.verticalAlignment = GridData.CENTER;
		lblUnitPrice = new Label(compositePrice,SWT.NONE);
		lblUnitPrice.setText("Unit_Price");
		lblUnitPrice.setData("name", "lblUnitPrice");
		labelUnitPrice = new Label(compositePrice,SWT.NONE);
		labelUnitPrice.setData("name", "labelUnitPrice");
		// The blank label fills the third cell of the first row, so List_Price starts the second
		// row: row one is Unit_Price, the unit price value and the blank, and row two is
		// List_Price and the list price value.
		new Label(compositePrice, SWT.NONE);
		lblListPrice = new Label(compositePrice,SWT.NONE);
		lblListPrice.setText("List_Price");
		lblListPrice.setData("name", "lblListPrice");
		labelListPrice = new Label(compositePrice, SWT.NONE);
		labelUnitPrice.setData("yrc:customType",
				"Text");


		labelListPrice.setLayoutData(gridData18);

		labelListPrice.setData("yrc:customType",
				"BoldLightGreyForeGround");
		labelUnitPrice.setLayoutData(gridData44);
		// setData with an existing key replaces the earlier value, so "BoldText" is the customType
		// that remains on labelUnitPrice.
		labelUnitPrice.setData("yrc:customType",
				"BoldText");



	}

	/**
	 * This method initializes compositePrimaryDetails
	 * 
	 */
	private void createCompositePrimaryDetailsPanel() {
		GridData gridData27 = new GridData();
		gridData27.horizontalAlignment = SWT.FILL;
		gridData27.grabExcessHorizontalSpace = true;
		gridData27.horizontalSpan = 2;
		gridData27.verticalAlignment = GridData.CENTER;

		GridLayout gridLayout4 = new GridLayout();
		// Three columns with no spacing or margins hold the item ID, the unit-of-measure text, the
		// price composite spanning two rows, and the description spanning two columns.
		gridLayout4.numColumns = 3;
		gridLayout4.verticalSpacing = 0;
		gridLayout4.horizontalSpacing = 0;
		gridLayout4.marginHeight = 0;
		gridLayout4.marginWidth = 0;

		GridData gridData6 = new GridData();
		gridData6.horizontalSpan = 1;
		gridData6.horizontalIndent = 0;
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.verticalAlignment = GridData.CENTER;
		gridData6.verticalSpan= 2;
		gridData6.grabExcessHorizontalSpace = true;
		GridData gridData5 = new GridData();
		gridData5.horizontalSpan = 1;
		gridData5.verticalAlignment = GridData.CENTER;
		gridData5.grabExcessHorizontalSpace = false;
		gridData5.horizontalIndent = 0;
		gridData5.widthHint = SWT.DEFAULT;
		gridData5.verticalSpan= 2;
		gridData5.horizontalAlignment = GridData.FILL;
		
		GridData gridData19 = new GridData();
		gridData19.grabExcessHorizontalSpace = true;
		gridData19.verticalAlignment = GridData.FILL;
		gridData19.horizontalSpan = 2;
		gridData19.verticalSpan = 2;
		gridData19.horizontalAlignment = GridData.FILL;

		compositePrimaryDetails = new Composite(pnlDetails, SWT.NONE);
		compositePrimaryDetails.setLayoutData(gridData19);

		compositePrimaryDetails.setLayout(gridLayout4);

		txtItemID = new Text(compositePrimaryDetails, SWT.NONE);
		txtItemID.setEditable(false);
		txtItemID.setLayoutData(gridData5);
		txtItemID.setData("yrc:customType",
				"BigBoldTextBlackOnWhiteItem");
		
		textUOM = new Text(compositePrimaryDetails, SWT.NONE);
		textUOM.setEditable(false);
		textUOM.setEnabled(true);
		// textUOM starts excluded: it is hidden and its GridData exclude flag is set, so the grid
		// gives it no cell.
		excludeField(textUOM, true);
		textUOM.setLayoutData(gridData6);
		textUOM.setData("yrc:customType",
				"BigBoldTextBlackOnWhite");
		
		

		// Called at this point so that compositePrice becomes the next child after textUOM in the
		// grid's fill order.
		createComposite1();

		// Read-only, disabled and with double-click selection off, so the description is
		// display-only.
		txtDescription = new StyledText(compositePrimaryDetails, SWT.WRAP|SWT.READ_ONLY );
		txtDescription.setEditable(false);
		txtDescription.setEnabled(false);
		txtDescription.setDoubleClickEnabled(false);
		txtDescription.setLayoutData(gridData27);
		txtDescription.setData("yrc:customType",
				"BigBoldTextBlackOnWhite");

	}

	/**
	 * This method initializes compositeTablePromotions
	 * 
	 */
	private void createComposite33() {
		GridData gridData14 = new GridData();
		gridData14.grabExcessHorizontalSpace = true;
		gridData14.verticalAlignment = GridData.CENTER;
		gridData14.widthHint = SWT.DEFAULT;
		gridData14.heightHint = 25;
		gridData14.horizontalAlignment = GridData.FILL;
		gridData14.horizontalIndent = 3;
		GridData gridData20 = new GridData();
		gridData20.horizontalAlignment = GridData.FILL;
		gridData20.grabExcessHorizontalSpace = true;
		gridData20.grabExcessVerticalSpace = true;
		gridData20.verticalAlignment = GridData.FILL;
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.marginWidth = 0;
		gridLayout5.verticalSpacing = 0;
		gridLayout5.horizontalSpacing = 0;
		gridLayout5.numColumns = 1;
		gridLayout5.marginHeight = 0;
		// One-column grid holding a header label above the promotions table.
		compositeTablePromotions = new Composite(compositePromotions,SWT.NONE);

		labelPromotions = new Label(compositeTablePromotions,SWT.NONE);
		// The header label gets the panel-header image and the PanelHeader customType.
		labelPromotions.setBackgroundImage(YRCPlatformUI.getImage("PanelHeaderImage"));

		labelPromotions.setData("yrc:customType", "PanelHeader");

		labelPromotions.setBackgroundImage(YRCPlatformUI.getImage("PanelHeaderImage"));

		labelPromotions.setText("Promotions");

		labelPromotions.setLayoutData(gridData14);
		labelPromotions.setData("name", "labelPromotions");


		createTable1();

		compositeTablePromotions.setLayoutData(gridData20);

		compositeTablePromotions.setLayout(gridLayout5);



	}


	public void setWizBehavior(YCDItemDetailsWizardBehavior behavior) {
		
	}

	public boolean isCallCentreMode() {
		return callCentreMode;
	}
	
	
	public void createOrderForItem()
	{
		myBehavior.createOrder();
	}

	public YCDServiceItemAvailability getCallCenterPane() {
		return callCentrePane;
	}
	
	/**
	 * Same minimum-size computation as adjustScreen, followed by a deep relayout of the parent;
	 * the size comes from the current content, so it should be called after bound values change
	 * that content, since the size set at construction was measured before any values were bound.
	 */
	public void setScrolledCompositeSize()
	{
		Scomposite4.setMinSize(pnlPrimaryDetails.computeSize(SWT.DEFAULT, SWT.DEFAULT, true));
		Scomposite4.getParent().layout(true,true);
	}

	/**
	 * Acts only when the callCenterMode argument is true: the availability pane's calendar link is
	 * hidden for false and shown for true; otherwise nothing changes.
	 */
	public void setMoreStoresVisible(boolean value, boolean callCenterMode) {
		if(callCenterMode)
			excludeField(callCentrePane.getLnkCalendar() , !value);
	}

	public YCDServiceItemAvailability getServiceItemAvailability() {
		return callCentrePane;
	}

	/**
	 * Hides both order buttons, disables their action ids, and relays out the button column so the
	 * remaining buttons close the gap; excludeField ignores buttons that were never created, and
	 * the actions are disabled either way.
	 */
	public void hideAddOrderButtons()
	{
		excludeField(buttonAddToOrder, true);
		excludeField(buttonCreateOrder, true);
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDItemAddToOrderBack", false);
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDItemCreateOrder", false);
		compositeButtons.layout(true,true);
	}
	

	public boolean isAddToOrderButtonVisible()
	{
		// The button is null when it was not created because the permission check failed, and
		// then it counts as not visible.
		boolean isVisible = buttonAddToOrder != null && buttonAddToOrder.getVisible();
		if(isVisible)
		{	
			return true;
		}
		return false;
	}
	
	public boolean isCreateOrderButtonVisible() {
		// The button is null when it was not created because the permission check failed, and
		// then it counts as not visible.
		boolean isVisible = buttonCreateOrder != null && buttonCreateOrder.getVisible();
		if (isVisible) {
			return true;
		}
		return false;
	}

	/**
	 * Excludes or shows the link, and keeps both the link and its URL action enabled exactly when
	 * it is shown.
	 */
	private void hideItemUrlLink(boolean value) {
		excludeField(lnkItem, value);
		lnkItem.setEnabled(!value);
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDItemURLAction", !value);
	}
	/**
	 * Null controls are ignored. A control without layout data gets a new GridData so there is a
	 * flag to set. Visibility is then the inverse of exclude, and the exclude flag is written on
	 * GridData or RowData so the layout skips the control; other layout data types only change
	 * visibility. Example: excludeField(textUOM, true) hides textUOM and sets gridData6.exclude,
	 * so its cell is given to nothing.
	 */
	void excludeField(Control ctrl, boolean exclude){
		if(ctrl != null){
			Object obj = ctrl.getLayoutData();
			if(obj==null){
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude);
			if(obj instanceof GridData){
				((GridData) obj).exclude = exclude;
			}else if(obj instanceof RowData){
				((RowData) obj).exclude = exclude;
			}

			// The layout data object is set back on the control after its exclude flag has been
			// changed.
			ctrl.setLayoutData(obj);
		}
	}
	

    /**
     * Goes through a name lookup on myBehavior, so it must be called only after the constructor
     * has created the behavior.
     */
    public void showLinkPSOptions(boolean visible) {
        excludeField("btnMoreDetails", !visible);
    }

    /**
     * Finds the control by binding name through the behavior and does nothing when no control is
     * found or when the behavior reports the extended control as hidden, so hiding at that level
     * is never undone here; unlike the Control overload, only GridData gets its exclude flag set.
     */
    private void excludeField(String ctrlName, boolean exclude) {
        Control ctrl = myBehavior.getControl(ctrlName);

        if (ctrl != null && !myBehavior.isExtendedControlHidden(ctrlName)) {
            Object obj = ctrl.getLayoutData();
            if (obj == null) {
              obj = new GridData();
              ctrl.setLayoutData(obj);
            }
            ctrl.setVisible(!exclude);
            if(obj instanceof GridData){
            ((GridData) obj).exclude = exclude;
            }
        }
    }
	
}
