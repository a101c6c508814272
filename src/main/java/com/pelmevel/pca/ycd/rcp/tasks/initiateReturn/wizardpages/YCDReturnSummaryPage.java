/*
 * Builds a return-confirmation wizard page with two tables: the returned lines, read from
 * ReturnDetails, and the order's remaining product lines, read from OrderDetails. It also adds a
 * notes area and print, cancel and close buttons. The constructor first builds every widget
 * through the create* chain under pnlRoot, then attaches binding definitions to those widgets with
 * setData, and only then creates the page behavior and hands it to the two unit-price handlers.
 * Column label, image and tooltip providers call myBehavior only when rows are rendered, not while
 * bindings are set up. As rows render, the image provider records which indicator icons actually
 * appeared. setFocus later reads those flags to shrink unused indicator columns.
 */
package com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteComposite;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.orderSummary.utils.YCDOrderSummaryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDGiftUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitPriceDisplayHandler;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCTableTooltipTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Element;

/**
 * SWT composite that is the whole page; through IYRCComposite it reports its form id and root
 * panel, and has no panel holder or help id.
 */
public class YCDReturnSummaryPage extends Composite implements IYRCComposite {

	/**
	 * Only direct child of this composite; FillLayout stretches it over the page, and every other
	 * panel is created under it, so it must exist before any other create* method runs.
	 */
	private Composite pnlRoot						                            = null;
	/**
	 * Created last in the constructor; the table label and image providers dereference it when
	 * cells are rendered, not when they are registered.
	 */
	private YCDReturnSummaryPageBehavior myBehavior;
	/**
	 * Passed to the behavior and used by getTitle to look up the page title.
	 */
	public static final String FORM_ID										= "com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.YCDReturnSummaryPage"; //$NON-NLS-1$
	private Composite 	compositeNotes											= null;
	private Composite compositeNavigation										= null;
	private Button buttonClose													= null;
	/**
	 * Stays null until setWizBehavior is called; setFocus calls getTitle, which dereferences it,
	 * so it must be set before the page first takes focus.
	 */
	private YRCWizardBehavior wizBehavior;
	/**
	 * These four flags are false until the image provider returns a non-empty image for the
	 * matching column (1 to 4) on any row. Nothing in this class sets them back to false.
	 */
	protected boolean hasUncompletedOrderLinesGiftFlagIndicator;
	protected boolean hasUncompletedOrderLinesPriceMatchIndicator;
	protected boolean hasUncompletedOrderLinesPriceOverrideIndicator;
	protected boolean hasUnfulfilledNotesIndicator;
	private YCDNoteComposite noteComposite;
	private Table tableReturnSummary;
	private Composite compositeReturnSummary;
	private Composite compositeReturnTable;
	private Button buttonPrint													= null;
	/**
	 * Its task name selects which action ids the three buttons get.
	 */
	private YRCEditorInput inputObject;
	private Button buttonCancelOrder											= null;
	private Composite compositeButtons											= null;
	private Composite compositeSummary;
	private Table tblOrderLines;
	private Composite compositeTable;
	private Composite compositeMain;
	/**
	 * Both handlers are created while the tables are bound, then given the behavior in the
	 * constructor.
	 */
	private YCDUnitPriceDisplayHandler unitReturnPriceHandler;
	private YCDUnitPriceDisplayHandler unitOrderPriceHandler;
	/**
	 * This is the constructor
	 */
    public YCDReturnSummaryPage(Composite parent, int style, Object inputObject) {
		super(parent, style);
		// The cast throws ClassCastException if the caller passes anything other than a
		// YRCEditorInput.
		this.inputObject = (YRCEditorInput)inputObject;
		// The order matters: the binding methods call setData on buttons and tables that only
		// exist after initialize. The behavior is built only after every binding definition is
		// attached.
		initialize();
		setBindingForComponents();
		myBehavior = new YCDReturnSummaryPageBehavior(this,FORM_ID,inputObject);
		
		// The handlers exist at this point only because setBindingForComponents created them; each
		// needs the behavior object.
		if(!YRCPlatformUI.isVoid(unitReturnPriceHandler))
        {
			unitReturnPriceHandler.setBehavior(myBehavior);
        }

		if(!YRCPlatformUI.isVoid(unitOrderPriceHandler))
        {
            unitOrderPriceHandler.setBehavior(myBehavior);
        }
		
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.createRootPanel();
		// FillLayout makes the single pnlRoot child fill this composite; 838x200 is only the
		// initial size before the parent lays the page out.
		this.setLayout(new FillLayout());
		this.setSize(new org.eclipse.swt.graphics.Point(838,200));
	}


	/**
	 * This method sets all the bindings for components,Tables and Composites
	 *
	 */
	private void setBindingForComponents()  
	{
		// Each button gets a fresh binding object. If the task name is neither of the two known
		// tasks, the binding carries only a name, with no action id and no enabled handler.
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("buttonPrint");
		if (inputObject.getTaskName().equals("YCD_INITIATE_RETURN")) {
			buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.actions.YCDInitiateReturnPrintAction");
			buttonBindingData.setActionHandlerEnabled(true);
		} else if (inputObject.getTaskName().equals("YCD_CREATE_STORE_RETURN")) {
			buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.actions.YCDCreateStoreReturnPrintAction");
			buttonBindingData.setActionHandlerEnabled(true);
		}
		// The key string is matched exactly when the binding is looked up, so its spelling must
		// stay as it is.
		buttonPrint.setData("YRCButtonBindingDefination",buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("buttonClose");
		if (inputObject.getTaskName().equals("YCD_INITIATE_RETURN")) {
			buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.actions.YCDInitiateReturnCloseAction");
			buttonBindingData.setActionHandlerEnabled(true);
		} else if (inputObject.getTaskName().equals("YCD_CREATE_STORE_RETURN")) {
			buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.actions.YCDCreateStoreReturnCloseAction");
			buttonBindingData.setActionHandlerEnabled(true);
		}
		buttonClose.setData("YRCButtonBindingDefination",buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("buttonCancelOrder");
		if (inputObject.getTaskName().equals("YCD_INITIATE_RETURN")) {
			buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.actions.YCDInitiateReturnCancelAction");
			buttonBindingData.setActionHandlerEnabled(true);
		} else if (inputObject.getTaskName().equals("YCD_CREATE_STORE_RETURN")) {
			buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.actions.YCDCreateStoreReturnCancelAction");
			buttonBindingData.setActionHandlerEnabled(true);
		}
		buttonCancelOrder.setData("YRCButtonBindingDefination",buttonBindingData);
		// Both tables were created in initialize, so their bindings can be attached here. Each
		// method also creates the unit-price handler for its table.
		setBindingsForReturnOrderLinesTable();
		setBindingsForOrderLinesTable();
	}
	
	/**
	 * This method sets all the bindings for components,Tables and Composites
	 *
	 */
	private void setBindingsForOrderLinesTable()  
	{
		// Ten column bindings map by index onto the ten TableColumns that createCompositeTable
		// creates. The image provider (indices 1 to 4), the price handler (6) and the
		// column-hiding code (9) all depend on this order.
		YRCTableBindingData bindingData1 = new YRCTableBindingData();
		YRCTblClmBindingData clm1[] = new YRCTblClmBindingData[10];
		// Column 0 shows only a server-sized item image. Its text is ignored, and it sorts by item
		// id.
		clm1[0] = new YRCTblClmBindingData();
		clm1[0].setAttributeBinding("Item/@ItemID");
		clm1[0].setServerImageConfiguration("IMAGE_SMALL");
		clm1[0].setIgnoreText(true);
        clm1[0].setSortReqd(true);
        clm1[0].setSortBinding("Item/@ItemID");
		clm1[1] = new YRCTblClmBindingData();
		// Columns 1 to 4 are icon-only indicators with filtering off. Their images come from the
		// image provider below, not from the bound attribute.
		clm1[1].setFilterReqd(false);
		clm1[1].setAttributeBinding("GiftFlag");
		clm1[1].setIgnoreText(true);
		clm1[2] = new YRCTblClmBindingData();
		clm1[2].setFilterReqd(false);
		clm1[2].setAttributeBinding("@IsPriceMatched");
		clm1[2].setIgnoreText(true);
		clm1[3] = new YRCTblClmBindingData();
		clm1[3].setFilterReqd(false);
		clm1[3].setAttributeBinding("@IsPriceLocked");
		clm1[3].setIgnoreText(true);
		clm1[4] = new YRCTblClmBindingData();
		clm1[4].setFilterReqd(false);
		clm1[4].setAttributeBinding("Notes/@NumberOfNotes");
		clm1[4].setIgnoreText(true);
		clm1[4].setName("clmNotesIndicator");
		clm1[5] = new YRCTblClmBindingData();
		// Two attribute paths separated by a semicolon. The visible text is built by the label
		// provider from the line's ItemDetails child.
		clm1[5].setAttributeBinding("Item/@ItemShortDesc;Item/@ItemID");
		clm1[5].setColumnBinding("Item");
		clm1[5].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(Element orderLine) {
			    Element itemDetails = YRCXmlUtils.getChildElement(orderLine, "ItemDetails");
				return YCDItemUtils.getItemDisplay(itemDetails,"DISPLAY");
			}});
        clm1[5].setSortReqd(true);
        clm1[5].setSortBinding("Item/@ItemID");
		clm1[6] = new YRCTblClmBindingData();
		clm1[6].setAttributeBinding("LinePriceInfo/@UnitPrice");
		clm1[6].setDataType("@LineTotal");
		clm1[6].setColumnBinding("Unit_Price");
		// The currency comes from the order header in OrderDetails and is not repeating, so every
		// row uses that single currency.
		clm1[6].setCurrencyXPath("OrderDetails:Order/PriceInfo/@Currency");
		clm1[6].setCurrencyXPathRepeating(false);
        clm1[6].setSortReqd(true);
		clm1[7] = new YRCTblClmBindingData();
		clm1[7].setAttributeBinding("OrderedQty");
		clm1[7].setName("Quantity");
		clm1[7].setColumnBinding("Quantity");
        clm1[7].setSortReqd(true);
        // The displayed quantity is computed by the behavior from the whole line, not taken
        // straight from OrderedQty.
        clm1[7].setLabelProvider(new IYRCTableColumnTextProvider()
        {
            public String getColumnText(Element element)
            {
                return myBehavior.getDisplayQuantityIncompleteOrderLine(element);
            }
        });
		clm1[8] = new YRCTblClmBindingData();
		clm1[8].setColumnBinding("Delivery_Method");
		clm1[8].setAttributeBinding("DeliveryMethod");
        clm1[8].setSortReqd(true);
		clm1[8].setLabelProvider(new IYRCTableColumnTextProvider()
        {
            public String getColumnText(Element element)
            {
                return myBehavior.getDeliveryMethodDescription(element.getAttribute("DeliveryMethod"));
            }
        });
		clm1[9] = new YRCTblClmBindingData();
		clm1[9].setColumnBinding("Expected_On");
		// placeholder binding; the text comes from the label provider
		clm1[9].setAttributeBinding("TemporaryAttribute");
		clm1[9].setName("ExpectedOn");
		clm1[9].setLinkReqd(true);
		clm1[9].setLabelProvider(new IYRCTableColumnTextProvider()
        {
            public String getColumnText(Element element)
            {
                return myBehavior.getExpectedOnDate(element);
            }
        });
		// Called for each cell. As a side effect, it records that an indicator was shown. For
		// example, if even one row gets a gift image, hasUncompletedOrderLinesGiftFlagIndicator
		// becomes true and setFocus leaves column 1 visible. Columns 0 and 5 to 9 get null here;
		// column 0's image comes from its image URL provider instead.
		bindingData1.setImageProvider(new IYRCTableImageProvider() {
			public String getImageThemeForColumn(Object element, int columnIndex) {
				
				if(columnIndex==1){
					String imageTheme = YCDGiftUtils.getGiftFlagIndicatorImage((Element) element);
					if (!YRCPlatformUI.isVoid(imageTheme)) {
						hasUncompletedOrderLinesGiftFlagIndicator = true;
					}
					return imageTheme;
				} else if (columnIndex == 2) {
					String imageTheme = myBehavior.getPriceMatchIndicatorImage((Element) element);
					if (!YRCPlatformUI.isVoid(imageTheme))
                    {
                        hasUncompletedOrderLinesPriceMatchIndicator = true;
                    }
					return imageTheme;
				} else if (columnIndex == 3) {
					String imageTheme = myBehavior.getPriceOverrideIndicatorImage((Element) element);
					if (!YRCPlatformUI.isVoid(imageTheme))
                    {
                        hasUncompletedOrderLinesPriceOverrideIndicator = true;
                    }
					return imageTheme;
				} else if (columnIndex == 4) {
					String imageTheme = myBehavior.getNotesImageTheme((Element) element);
					if (!YRCPlatformUI.isVoid(imageTheme)) {
						hasUnfulfilledNotesIndicator = true;
					}
					return imageTheme;
				}
				return null;
			}
		});

		// Returns a tooltip only when the same image check the cell uses gives a non-empty theme,
		// so text appears only over icons that are shown. Every other property, or an empty image,
		// gives null.
		bindingData1.setTooltipTextProvider(new IYRCTableTooltipTextProvider() {
            public String getText(Element element, String propertry)
            {
            	String imageTheme;
    			// Property names are compared with equals, so a null property here would throw
    			// NullPointerException.
    			if (propertry.equals("@GiftFlag")) {
    				imageTheme = YCDGiftUtils.getGiftFlagIndicatorImage(element);
    				if(!YRCPlatformUI.isVoid(imageTheme))
					{
    					return YCDGiftUtils.getGiftIndicatorTooltip(element);
					}
    			}
    			else if(propertry.equals("@IsPriceMatched")){
    				imageTheme = myBehavior.getPriceMatchIndicatorImage(element);
    				if(!YRCPlatformUI.isVoid(imageTheme))
					{
    					return myBehavior.getPriceMatchIndicatorToolTop();     					
					}
    			}
    			else if(propertry.equals("@IsPriceLocked")){
    				imageTheme = myBehavior.getPriceOverrideIndicatorImage(element);
    				if(!YRCPlatformUI.isVoid(imageTheme))
					{
						return myBehavior.getPriceOverrideIndicatorToolTop();
					}
    			}
    			else if(propertry.equals("Notes/@NumberOfNotes")){
    				imageTheme = myBehavior.getNotesImageTheme(element);
    				if(!YRCPlatformUI.isVoid(imageTheme))
					{
    					return myBehavior.getOrderLineNotesIndicatorToolTop();
					}
    			}
                return null;
            }
        });
		// Keeps only PROD lines that are not fully shipped. For example, ordered 3 and shipped 3
		// is excluded, ordered 3 and shipped 1 is included, and ordered 0 is always included.
		bindingData1.setSourceBinding("OrderDetails:Order/OrderLines/OrderLine[@ItemGroupCode='PROD' and (@ShippedQuantity!=@OrderedQty or @OrderedQty=0)]");
		bindingData1.setName("tblOrderLines");
		bindingData1.setTblClmBindings(clm1);
        bindingData1.setSortAttributeBinding("Item/@ItemID");
		// The image URL provider is set on column 0 of the array already stored in the binding, so
		// it must come after setTblClmBindings.
		bindingData1.getTblClmBindings()[0].setImageUrlProvider(new YCDTableImageProvider(0,tblOrderLines));
		tblOrderLines.setData("YRCTableBindingDefination",bindingData1);
		// Index 6 is the Unit_Price column bound as clm1[6]; the handler gets the behavior later,
		// in the constructor.
		unitOrderPriceHandler = new YCDUnitPriceDisplayHandler(6,tblOrderLines);
	}

	/**
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getFormId()
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * Used as the parent by createCompositeNotes and createCompositeNavigation, so it must be set
	 * before either one runs.
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * This method initializes pnlRoot	
	 *
	 */
	private void createRootPanel() {
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		// The three children are created in the order main, notes, navigation, and the one-column
		// GridLayout stacks them top to bottom in that order.
		pnlRoot  =new Composite(this,SWT.NONE);
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType", "TaskComposite");
		createCompositeMain();
		// Setting the layout after the children exist is fine, because SWT applies a layout only
		// when layout runs.
		pnlRoot.setLayout(gridLayout);
		createCompositeNotes();
		createCompositeNavigation();
		
	}

	/**
	 * This method initializes compositeMain	
	 *
	 */
	private void createCompositeMain() {
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.FILL;
		gridData7.grabExcessVerticalSpace = true;
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.verticalAlignment = GridData.FILL;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		// Its three children, added in order, are the return table panel, the exchange order table
		// panel and the button row. It grabs spare space in both directions so the tables can
		// grow.
		compositeMain  =new Composite(pnlRoot,SWT.NONE);
		compositeMain.setData("name", "compositeMain");
		createCompositeReturnSummary();
		createCompositeSummary();
		createCompositeButtons();
		compositeMain.setLayoutData(gridData7);
		compositeMain.setLayout(gridLayout);
	}

	/**
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getPanelHolder()
	 */
	public IYRCPanelHolder getPanelHolder() {
		// No panel holder and no help id are provided for this page.
		return null;
	}

	/**
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getHelpId()
	 */
	public String getHelpId() {
		return null;
	}

	/**
	 * This method initializes compositeNotes	
	 *
	 */
	private void createCompositeNotes() {
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.verticalAlignment = GridData.END;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = GridData.CENTER;
		// Starts empty; createNotes adds the note composite to it later.
		compositeNotes  =new Composite(getRootPanel(),SWT.NONE);
		compositeNotes.setData("name", "compositeNotes");
		compositeNotes.setLayout(new GridLayout());
		compositeNotes.setLayoutData(gridData11);
		// This second call replaces the layout data set just above, so gridData1 (fill width,
		// vertically centred) is the one in effect.
		compositeNotes.setLayoutData(gridData1);
		
	}
	
	/**
	 * 
	 * This method displays the notes in UI
	 * @param orderElement
	 */
	public void createNotes(Element orderElement){
		GridData gridData21 = new GridData();
		gridData21.horizontalAlignment = GridData.FILL;
		gridData21.grabExcessHorizontalSpace = true;
		gridData21.verticalAlignment = GridData.END;
		// Each call adds another note composite to compositeNotes, and noteComposite then refers
		// to the newest one. The task name is passed so the notes panel knows which task it is in.
		noteComposite = new YCDNoteComposite(compositeNotes,SWT.NONE,orderElement,inputObject.getTaskName());
		noteComposite.setLayoutData(gridData21);
		String noteText = myBehavior.getNoteText();
		noteComposite.setNoteText(noteText);
		// A recursive relayout with changed set to true, so the just-added composite is measured
		// and placed at once.
		pnlRoot.layout(true,true);
		// Registered with the behavior only after it is laid out and has its text.
		myBehavior.addAndBindNewControl(noteComposite);
	}

	/**
	 * This method initializes compositeNavigation	
	 *
	 */
	private void createCompositeNavigation() {
		GridData gridData15 = new GridData();
		gridData15.horizontalAlignment = GridData.END;
		gridData15.grabExcessHorizontalSpace = false;
		gridData15.heightHint = 25;
		gridData15.verticalAlignment = GridData.CENTER;
		GridData gridData11 = new GridData();
		gridData11.heightHint = 25;
		gridData11.horizontalAlignment = GridData.BEGINNING;
		gridData11.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 1;
		gridLayout3.marginHeight = 5;
		gridLayout3.marginWidth = 5;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.END;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = false;
		gridData1.heightHint = 25;
		gridData1.verticalAlignment = GridData.CENTER;
		// Sits below the notes in pnlRoot and right-aligns its single Close button at a fixed
		// height of 25.
		compositeNavigation  =new Composite(getRootPanel(),SWT.NONE);
		compositeNavigation.setData("name", "compositeNavigation");
		compositeNavigation.setLayoutData(gridData1);
		compositeNavigation.setData("yrc:customType", "TaskComposite");
		compositeNavigation.setLayout(gridLayout3);
		buttonClose  =new Button(compositeNavigation,SWT.NONE);
		buttonClose.setText("Btn_Close");
		buttonClose.setLayoutData(gridData15);
	}
	

	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizardBehavior) {
		wizBehavior = wizardBehavior;
	}

	@Override
	public boolean setFocus() {
        YCDHeaderUtil.setHeaderTitle(getTitle());
		hideUncompletedOrderLinesIndicatorColumnsIfNecessary();
		return true;
	}

	private String getTitle() {
		// Fails with NullPointerException if setWizBehavior has not been called yet.
		return YCDOrderEntryUtils.getPageTitle(getWizardBehavior().getInputObject(),getFormId());
	}
	
	public YCDReturnSummaryPageBehavior getPageBehavior() {
		return myBehavior;
	}

	public YCDNoteComposite getPnlOrderNotes() {
		return noteComposite;
	}
	
	/**
	 * This method sets all the bindings for components,Tables and Composites
	 *
	 */
	private void setBindingsForReturnOrderLinesTable()  
	{
			// Five bindings, one for each column created in createCompositeReturnTable, in the
			// same order. Index 2 is the unit price handled by unitReturnPriceHandler.
			YRCTableBindingData bindingData1 = new YRCTableBindingData();
			YRCTblClmBindingData clm1[] = new YRCTblClmBindingData[5];
			clm1[0] = new YRCTblClmBindingData();
			clm1[0].setAttributeBinding("/Item/@ItemID");
			clm1[0].setServerImageConfiguration("IMAGE_SMALL");
			clm1[0].setIgnoreText(true);
	        clm1[0].setSortReqd(true);
	        clm1[0].setSortBinding("Item/@ItemID");
			clm1[1] = new YRCTblClmBindingData();
			clm1[1].setAttributeBinding("Item/@ItemShortDesc;Item/@ItemID");
			clm1[1].setColumnBinding("Item");
			clm1[1].setLabelProvider(new IYRCTableColumnTextProvider(){
				public String getColumnText(Element orderLine) {
				    Element itemDetails = YRCXmlUtils.getChildElement(orderLine, "ItemDetails");
					return YCDItemUtils.getItemDisplay(itemDetails,"DISPLAY");
				}});
	        clm1[1].setSortReqd(true);
	        clm1[1].setSortBinding("Item/@ItemID");
			clm1[2] = new YRCTblClmBindingData();
			clm1[2].setAttributeBinding("LinePriceInfo/@UnitPrice");
			clm1[2].setDataType("@LineTotal");
			clm1[2].setColumnBinding("Unit_Price");
			// The currency comes from the return order header in ReturnDetails, not from the
			// original order as in the other table.
			clm1[2].setCurrencyXPath("ReturnDetails:Order/PriceInfo/@Currency");
			clm1[2].setCurrencyXPathRepeating(false);
	        clm1[2].setSortReqd(true);
			clm1[3] = new YRCTblClmBindingData();
			clm1[3].setAttributeBinding("OrderedQty");
			clm1[3].setName("Quantity");
			clm1[3].setColumnBinding("Quantity");
	        clm1[3].setSortReqd(true);
	        clm1[3].setLabelProvider(new IYRCTableColumnTextProvider()
	        {
	            public String getColumnText(Element element)
	            {
	                return myBehavior.getDisplayQuantityIncompleteOrderLine(element);
	            }
	        });
			clm1[4] = new YRCTblClmBindingData();
			clm1[4].setColumnBinding("Return_Reason");
			clm1[4].setAttributeBinding("ReturnReason");
			// The stored reason code is turned into display text by the behavior.
			clm1[4].setLabelProvider(new IYRCTableColumnTextProvider()
	        {
	            public String getColumnText(Element element)
	            {
	                return myBehavior.getReturnReasonDescription(element.getAttribute("ReturnReason"));
	            }
	        });
			clm1[4].setSortReqd(true);
			// Uses the same not-fully-shipped PROD filter as the order lines table, applied to the
			// lines of the return order.
			bindingData1.setSourceBinding("ReturnDetails:Order/OrderLines/OrderLine[@ItemGroupCode='PROD' and (@ShippedQuantity!=@OrderedQty or @OrderedQty=0)]");
			bindingData1.setTblClmBindings(clm1);
			bindingData1.setSortRequired(true);
			// Unlike the order lines table, this table is marked for sorting with a default sort
			// on item id.
			bindingData1.setDefaultSort(true);
			bindingData1.setSortAttributeBinding("Item/@ItemID");
			bindingData1.setName("tableReturnSummary");
			// Must follow setTblClmBindings because it changes the array the binding now holds.
			bindingData1.getTblClmBindings()[0].setImageUrlProvider(new YCDTableImageProvider(0,tableReturnSummary));
			tableReturnSummary.setData("YRCTableBindingDefination",bindingData1);
			// Column 2 is Unit_Price in this table.
			unitReturnPriceHandler = new YCDUnitPriceDisplayHandler(2,tableReturnSummary);
	}

	/**
	 * This method initializes compositeReturnSummary	
	 *
	 */
	private void createCompositeReturnSummary() {
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.numColumns = 2;
		gridLayout4.marginHeight = 1;
		gridLayout4.marginWidth = 1;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = false;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.verticalAlignment = GridData.FILL;
		compositeReturnSummary = new Composite(compositeMain,SWT.NONE);
		compositeReturnSummary.setLayoutData(gridData3);
		compositeReturnSummary.setLayout(gridLayout4);
		compositeReturnSummary.setData("name", "compositeReturnSummary");
		// A header is added first, so it sits before the table panel in this two-column grid.
		YCDScreenPanelUtils.addGradientPanelHeader(compositeReturnSummary,"ReturnConfirmation" , false);
		createCompositeReturnTable();
	}

	/**
	 * This method initializes compositeReturnTable	
	 *
	 */
	private void createCompositeReturnTable() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessVerticalSpace = false;
		gridData.grabExcessHorizontalSpace = false;
		gridData.verticalAlignment = GridData.CENTER;
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.grabExcessHorizontalSpace = false;
		gridData9.grabExcessVerticalSpace = false;
		gridData9.verticalAlignment = GridData.CENTER;
		compositeReturnTable = new Composite(compositeReturnSummary,SWT.NONE);
		compositeReturnTable.setData("name", "compositeReturnTable");
		compositeReturnTable.setLayoutData(gridData9);
		compositeReturnTable.setLayout(gridLayout);
		// Column widths are 50, 190, 70, 85 and 150 px. Price and quantity (indices 2 and 3) are
		// right-aligned, matching the bindings.
		tableReturnSummary = new Table(compositeReturnTable, SWT.FULL_SELECTION | SWT.BORDER);
		tableReturnSummary.setHeaderVisible(true);
		tableReturnSummary.setLayoutData(gridData);
		tableReturnSummary.setLinesVisible(true);
		TableColumn tableColumn = new TableColumn(tableReturnSummary, SWT.NONE);
		tableColumn.setWidth(50);
		tableColumn.setData("name", "tableColumn");
		tableColumn.setAlignment(SWT.CENTER);
		TableColumn tableColumn1 = new TableColumn(tableReturnSummary, SWT.NONE);
		tableColumn1.setWidth(190);
		tableColumn1.setData("name", "tableColumn1");
		TableColumn tableColumn2 = new TableColumn(tableReturnSummary, SWT.RIGHT);
		tableColumn2.setWidth(70);
		tableColumn2.setData("name", "tableColumn2");
		TableColumn tableColumn3 = new TableColumn(tableReturnSummary, SWT.RIGHT);
		tableColumn3.setWidth(85);
		tableColumn3.setData("name", "tableColumn3");
		TableColumn tableColumn4 = new TableColumn(tableReturnSummary, SWT.NONE);
		tableColumn4.setWidth(150);
		tableColumn4.setData("name", "tableColumn4");
	}

	public Composite getCompositeReturnSummary() {
		return compositeReturnSummary;
	}

	public Control getButtonPrint() {
		return buttonPrint;
	}

	/**
	 * This method initializes compositeButtons	
	 *
	 */
	private void createCompositeButtons() {
		// Two columns place Print and Close on the left and Cancel Return Order on the right. The
		// whole row is pushed to the right edge of compositeMain.
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 2;
		GridData gridData6 = new GridData();
		gridData6.heightHint = 25;
		gridData6.grabExcessHorizontalSpace = false;
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.verticalAlignment = GridData.CENTER;
		gridData6.widthHint = SWT.DEFAULT;
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.END;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.grabExcessVerticalSpace = false;
		gridData5.verticalAlignment = GridData.FILL;
		compositeButtons = new Composite(compositeMain,SWT.NONE);
		compositeButtons.setLayoutData(gridData5);
		compositeButtons.setLayout(gridLayout2);
		compositeButtons.setData("name", "compositeButtons");
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.heightHint = 25;
		gridData4.widthHint = SWT.DEFAULT;
		gridData4.verticalAlignment = GridData.CENTER;
		buttonPrint = new Button(compositeButtons,SWT.NONE);
		buttonPrint.setLayoutData(gridData4);
		buttonPrint.setText("PrintAndClose");
		buttonCancelOrder = new Button(compositeButtons,SWT.NONE);
		buttonCancelOrder.setText("Cancel_Return_Order");
		buttonCancelOrder.setLayoutData(gridData6);
	}

	/**
	 * This method initializes compositeSummary	
	 *
	 */
	private void createCompositeSummary() {
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.FILL;
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.grabExcessVerticalSpace = false;
		gridData12.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 1;
		gridLayout1.marginHeight = 1;
		gridLayout1.marginWidth = 1;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		// Holds the header and the remaining order lines table below the return panel.
		compositeSummary = new Composite(compositeMain,SWT.NONE);
		YCDScreenPanelUtils.addGradientPanelHeader(compositeSummary,YRCPlatformUI.getString("ExchangeOrderConfirmation"), false);
		createCompositeTable();
		compositeSummary.setLayout(gridLayout1);
		compositeSummary.setLayoutData(gridData12);
		// This replaces gridData12, so the panel fills and grabs space in both directions.
		compositeSummary.setLayoutData(gridData);
		compositeSummary.setData("name", "compositeSummary");
	}

	/**
	 * This method initializes compositeTable	
	 *
	 */
	private void createCompositeTable() {
		GridData gridData13 = new GridData();
		gridData13.horizontalAlignment = GridData.FILL;
		gridData13.grabExcessHorizontalSpace = false;
		gridData13.grabExcessVerticalSpace = true;
		gridData13.verticalAlignment = GridData.FILL;
		
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.CENTER;
		gridData8.grabExcessHorizontalSpace = false;
		gridData8.grabExcessVerticalSpace = true;
		gridData8.verticalAlignment = GridData.FILL;
	
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = true;
		gridData4.verticalAlignment = GridData.FILL;
		
		compositeTable = new Composite(compositeSummary,SWT.NONE);
		compositeTable.setLayout(new GridLayout());
		compositeTable.setLayoutData(gridData13);
		// gridData4 replaces gridData13, so this panel fills and grabs space both ways; the table
		// inside is centred horizontally and fills vertically.
		compositeTable.setLayoutData(gridData4);
		compositeTable.setData("name", "compositeTable");
		tblOrderLines = new Table(compositeTable, SWT.FULL_SELECTION
				| SWT.BORDER);
		tblOrderLines.setData("name", "tblOrderLines");
		tblOrderLines.setHeaderVisible(true);
		tblOrderLines.setLayoutData(gridData8);
		tblOrderLines.setLinesVisible(true);
		// Creates ten columns in the order the bindings expect. Indices 1 to 4 are 35 px indicator
		// columns, and index 9, Expected_On, receives the width they give up.
		TableColumn clmOrderLinesItemImage = new TableColumn(tblOrderLines,
				SWT.NONE);
		clmOrderLinesItemImage.setWidth(50);
		clmOrderLinesItemImage.setAlignment(SWT.CENTER);
		TableColumn clmOrderLinesGiftIndicator = new TableColumn(tblOrderLines,
				SWT.NONE);
		clmOrderLinesGiftIndicator.setText("");
		clmOrderLinesGiftIndicator.setWidth(35);
		TableColumn clmOrderLinesPriceMatchIndicator = new TableColumn(
				tblOrderLines, SWT.NONE);
		clmOrderLinesPriceMatchIndicator.setText("");
		clmOrderLinesPriceMatchIndicator.setWidth(35);
		TableColumn clmOrderLinesPriceOverrideIndicator = new TableColumn(
				tblOrderLines, SWT.NONE);
		clmOrderLinesPriceOverrideIndicator.setWidth(35);
		TableColumn clmOrderLinesNotesIndicator = new TableColumn(tblOrderLines,
				SWT.CENTER);
		clmOrderLinesNotesIndicator.setWidth(35);
		TableColumn clmOrderLinesItem = new TableColumn(tblOrderLines, SWT.NONE);
		clmOrderLinesItem.setWidth(190);
		clmOrderLinesItem.setText("Item");
		TableColumn clmOrderLinesUnitPrice = new TableColumn(tblOrderLines,
				SWT.RIGHT);
		clmOrderLinesUnitPrice.setWidth(70);
		clmOrderLinesUnitPrice.setText("Unit_Price");
		TableColumn clmOrderLinesQuantity = new TableColumn(tblOrderLines,
				SWT.RIGHT);
		clmOrderLinesQuantity.setText("Quantity");
		clmOrderLinesQuantity.setWidth(85);
		TableColumn clmOrderLinesFulfillmentType = new TableColumn(
				tblOrderLines, SWT.NONE);
		clmOrderLinesFulfillmentType.setWidth(95);
		clmOrderLinesFulfillmentType.setText("Delivery_Method");
		TableColumn clmOrderLinesExpectedOn = new TableColumn(tblOrderLines,
				SWT.NONE);
		clmOrderLinesExpectedOn.setText("Expected_On");
		clmOrderLinesExpectedOn.setWidth(85);
	}

	/**
	 * Collapses indicator columns that showed no image and gives their width to the last column.
	 */
	private void hideUncompletedOrderLinesIndicatorColumnsIfNecessary() {
		// Does nothing when all four indicators were seen. Because of that, the column 4 restore
		// branch below runs only when at least one other flag is false.
		if (!hasUncompletedOrderLinesGiftFlagIndicator || !hasUncompletedOrderLinesPriceMatchIndicator
				|| !hasUncompletedOrderLinesPriceOverrideIndicator || !hasUnfulfilledNotesIndicator) {
			TableColumn[] tblOrderLinesColumns = tblOrderLines.getColumns();
			if (!hasUncompletedOrderLinesGiftFlagIndicator) {
				// Each missing indicator moves its width onto column 9. For example, with no icons
				// at all, column 9 goes 85 → 120 → 155 → 190, then the notes step gives 224 and
				// leaves column 4 at 1 px. This method only narrows columns 1 to 3; it never
				// widens them.
				tblOrderLinesColumns[9].setWidth(tblOrderLinesColumns[9].getWidth() + tblOrderLinesColumns[1].getWidth());
				tblOrderLinesColumns[1].setWidth(0);
			}
			if (!hasUncompletedOrderLinesPriceMatchIndicator) {
				tblOrderLinesColumns[9].setWidth(tblOrderLinesColumns[9].getWidth() + tblOrderLinesColumns[2].getWidth());
				tblOrderLinesColumns[2].setWidth(0);
			}
			if (!hasUncompletedOrderLinesPriceOverrideIndicator) {
				tblOrderLinesColumns[9].setWidth(tblOrderLinesColumns[9].getWidth() + tblOrderLinesColumns[3].getWidth());
				tblOrderLinesColumns[3].setWidth(0);
			}
			if (!hasUnfulfilledNotesIndicator) {
				tblOrderLinesColumns[9].setWidth(tblOrderLinesColumns[9].getWidth() + tblOrderLinesColumns[4].getWidth() - 1);
				tblOrderLinesColumns[4].setWidth(1);
			} else if (tblOrderLinesColumns[4].getWidth() != YCDOrderSummaryUtils.INDICATOR_COL_WIDTH) {
				tblOrderLinesColumns[4].setWidth(YCDOrderSummaryUtils.INDICATOR_COL_WIDTH);
				tblOrderLinesColumns[9].setWidth(tblOrderLinesColumns[9].getWidth()	- YCDOrderSummaryUtils.INDICATOR_COL_WIDTH + 1);
			}
		}
	}

	public Composite getCompositeSummary() {
		return compositeSummary;
	}

}  //  @jve:decl-index=0:visual-constraint="33,8"
