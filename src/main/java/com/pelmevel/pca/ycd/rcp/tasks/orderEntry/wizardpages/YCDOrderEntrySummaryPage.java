/*
 * Builds the last wizard page, which sums up a sales or exchange order and, when reached from
 * return entry, a return as well. The page is made of SWT widgets with framework binding
 * definitions attached. The constructor first works out whether it runs in a return context,
 * because that choice sets the return header text and the action IDs on the navigation buttons. It
 * then creates the widgets and attaches the bindings, and only after that creates the page
 * behavior and passes it to both unit price handlers. Image callbacks on the order lines table
 * record which indicator icons actually appeared, and
 * hideUncompletedOrderLinesIndicatorColumnsIfNecessary reads those flags to fold empty indicator
 * columns into the item column.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.common.util.YCDBehaviorHelper;
import com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizards.YCDAppointmentProcessWizard;
import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteComposite;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.orderSummary.utils.YCDOrderSummaryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDeliveryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDGiftUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitPriceDisplayHandler;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDRelatedLineController;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCDefaultServerImageProvider;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCTableTooltipTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCWizard;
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
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Element;

/**
 * Serves as both the SWT container and the IYRCComposite form; getFormId and getRootPanel expose
 * the form ID and pnlRoot, while getPanelHolder and getHelpId return null.
 */
public class YCDOrderEntrySummaryPage extends Composite implements IYRCComposite

{

	/**
	 * Only child of this composite, stretched by FillLayout; every panel is stacked inside it by a
	 * one-column GridLayout in creation order.
	 */
	private Composite pnlRoot = null;
	/**
	 * Created at the end of the constructor, after all bindings exist. Label providers and image
	 * callbacks dereference it when they are invoked, so they rely on it being set by then.
	 */
	private YCDOrderEntrySummaryPageBehavior myBehavior;
	/** Generated Constant */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntrySummaryPage";
	/** Generated Variable */
	private Composite compositeSummary = null;
	/** Generated Variable */
	private Composite compositeNotes = null;
	/** Generated Variable */
	private Composite compositeNavigation = null;
	/** Generated Variable */
	private Composite compositeTable = null;
	/** Generated Variable */
	private Button buttonPrint = null;
	/** Generated Variable */
	private Button buttonCancel = null;
	/** Generated Variable */
	private Table tblOrderLines = null;
	/** Generated Variable */
	private Button buttonClose = null;
	/** Generated Variable */
	private Button buttonPrevious;
	/** Generated Variable */
	private Label labelSteps;
	/** Generated Variable */
	private Composite compositeBreadCrumbs;
	/** Generated Variable */

	private YRCWizardBehavior wizBehavior;
	/**
	 * Indicates whether the sales or exchange order has one or more order lines that contain
	 * the gift flag indicator image
	 */
	protected boolean hasUncompletedOrderLinesGiftFlagIndicator;
	
	/**
	 * Indicates whether the sales or exchange order has one or more order lines that contain 
	 * the price match indicator image
	 */
	protected boolean hasUncompletedOrderLinesPriceMatchIndicator;
	
	/**
	 * Indicates whether the sales or exchange order has one or more order lines that contain 
	 * the price override indicator image 
	 */
	protected boolean hasUncompletedOrderLinesPriceOverrideIndicator;
	/**
	 * Indicates whether the sales or exchange order has one or more order lines 
	 * which has incomplete notes
	 */
	protected boolean hasUnfulfilledNotesIndicator;

	/**
	 * Null until createNotes runs; getPnlOrderNotes returns whatever is stored here, including
	 * null.
	 */
	private YCDNoteComposite noteComposite;
	// table for return lines
	private Table tableReturnSummary;
	/**
	 * Holds the return header and the return lines table. It is created before compositeSummary,
	 * so it sits above the sales or exchange panel.
	 */
	private Composite compositeReturnSummary;
	private Composite compositeReturnTable;
	/**
	 * Label at the top of compositeSummary that carries the panel header image; getHeader exposes
	 * it, and nothing in this class sets its text.
	 */
	private Label header;
	/**
	 * Package visible and false by default. The constructor may set it before initialize runs,
	 * which matters because createCompositeReturnSummary and setBindingForComponents both read it.
	 */
	boolean isReturnEntryWizard = false;
	/**
	 * Assigned only in a return context; otherwise it stays null, and the header code reads it
	 * only when isReturnEntryWizard is true.
	 */
	private String returnOrderNo;
	/**
	 * Kept as a field, unlike the other indicator columns, because the gift image callback passes
	 * it to showOrHideGiftColumn.
	 */
	private TableColumn clmOrderLinesGiftIndicator;
	/**
	 * Created at the end of setBindingsForOrderLinesTable for column 6 (Unit_Price). The
	 * constructor hands it the behavior once the behavior exists.
	 */
	private YCDUnitPriceDisplayHandler unitPriceHandler;
	/**
	 * Plays the same role for column 2 (Unit_Price) of tableReturnSummary.
	 */
	private YCDUnitPriceDisplayHandler unitPriceReturnHandler;

	/**
	 * Read from the input element's EnterpriseCode attribute. setBindingsForOrderLinesTable uses
	 * it to pick the order lines filter, so it must be assigned before the bindings are set.
	 */
	private String sEnterpriseCode;
	/**
	 * Constructor for YCDOrderEntrySummaryPage
	 * 
	 * @param parent
	 * @param style
	 * @param inputObject
	 */
	public YCDOrderEntrySummaryPage(Composite parent, int style,Object inputObject)
	{
		super(parent, style);
		// Done before anything else because the binding setup called later in this constructor
		// reads sEnterpriseCode.
		sEnterpriseCode=YCDBehaviorHelper.getInputElement(inputObject).getAttribute("EnterpriseCode");
		// if called from Return Entry wizard or appointment process for Return
		// Entry
		YRCWizard currentWiz = (YRCWizard) YRCDesktopUI.getCurrentPage();
		// First case: the current page is an appointment process wizard whose type is 2. It counts
		// as return entry only when its parent wizard behavior is the return entry behavior, and
		// in that case that behavior's return order number is copied.
		if (currentWiz.getWizardType() == 2
				&& currentWiz instanceof YCDAppointmentProcessWizard)
		{
			YCDWizardBehavior parentWizBeh = ((YCDAppointmentProcessWizard) currentWiz)
					.getWizardBehavior().getParentWizardBehavior();
			if (parentWizBeh instanceof YCDReturnEntryWizardBehavior)
			{
				isReturnEntryWizard = true;
				returnOrderNo = ((YCDReturnEntryWizardBehavior) parentWizBeh).getReturnOrderNo();
			}
		}
		// Second case: the current page is the return entry wizard itself, so the page is fetched
		// again and cast to reach its behavior. The two checks are independent, and either one can
		// set the flag.
		if (currentWiz instanceof YCDReturnEntryWizard)
		{
			isReturnEntryWizard = true;
			YCDReturnEntryWizardBehavior wizBeh = (YCDReturnEntryWizardBehavior) ((YCDReturnEntryWizard) YRCDesktopUI.getCurrentPage())
					.getWizardBehavior();
			returnOrderNo = wizBeh.getReturnOrderNo();
		}
		// Widgets must exist before setBindingForComponents, which attaches binding data to the
		// buttons and tables through setData.
		initialize();
		setBindingForComponents();
		// The behavior is created only after the bindings are attached; it receives this page, the
		// form ID and the original input object.
		myBehavior = new YCDOrderEntrySummaryPageBehavior(this, FORM_ID, inputObject);
		// Both handlers are assigned during setBindingForComponents. The void checks guard the
		// wiring in case either one is absent.
		if (!YRCPlatformUI.isVoid(unitPriceHandler))
		{
			unitPriceHandler.setBehavior(myBehavior);
		}
		if (!YRCPlatformUI.isVoid(unitPriceReturnHandler))
		{
			unitPriceReturnHandler.setBehavior(myBehavior);
		}
	}
	/**
	 * This method initializes this
	 * 
	 */
	private void initialize()
	{
		createRootPanel();
		// FillLayout makes pnlRoot take up this whole composite.
		setLayout(new FillLayout());
		// Initial size of 838 by 200 pixels.
		setSize(new org.eclipse.swt.graphics.Point(838, 200));
		// Runs before any row is bound, so all four indicator flags still hold their default false
		// and columns 1 to 4 are collapsed at creation. With the default widths, column 5 grows
		// from 240 to 240+35+35+35+(35-1)=379, and the notes column is left at 1 pixel.
		hideUncompletedOrderLinesIndicatorColumnsIfNecessary(); 
	}
	/** Generated Method */
	private void setBindingForComponents()
	{
		// Binding for button : buttonPrevious
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("buttonPrevious");
	// In a return context, Previous, Save and Close, and Close are bound to return entry action
	// IDs. Print is bound to the same order entry action in both cases.
	if (isReturnEntryWizard)
		{
			buttonBindingData
					.setActionId("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryPreviousAction");
		} else
		{
			buttonBindingData
					.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryPreviousAction");
		}
		buttonBindingData.setActionHandlerEnabled(true);
		// Binding definitions reach the framework through the widget's data map under this key;
		// all four buttons use the same key.
		buttonPrevious.setData("YRCButtonBindingDefination", buttonBindingData);
		// Binding for button : buttonClose
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("buttonClose");
		if (isReturnEntryWizard)
		{
			buttonBindingData
					.setActionId("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryConfirmAction");
		} else
		{
			buttonBindingData
					.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryConfirmAction");
		}
		buttonBindingData.setActionHandlerEnabled(true);
		buttonClose.setData("YRCButtonBindingDefination", buttonBindingData);
		// Binding for button : buttonPrint
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("buttonPrint");
		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntrySummaryPrintAndCloseAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonPrint.setData("YRCButtonBindingDefination", buttonBindingData);
		// Binding for button : buttonCancel
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("buttonCancel");
		if (isReturnEntryWizard)
		{
			buttonBindingData
					.setActionId("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryCloseAction");
		} else
		{
			buttonBindingData
					.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryCloseAction");
		}
		buttonBindingData.setActionHandlerEnabled(true);
		buttonCancel.setData("YRCButtonBindingDefination", buttonBindingData);
		// Table bindings come after the button bindings. Both methods also create the unit price
		// handlers that the constructor later wires to the behavior.
		setBindingsForOrderLinesTable();
		setBindingsForReturnOrderLinesTable();
	}
	/** Generated Method */
	public String getFormId()
	{
		return FORM_ID;
	}
	/** Generated Method */
	public Composite getRootPanel()
	{
		return pnlRoot;
	}
	/** Generated Method */
	private void createRootPanel()
	{
		GridData gridData42 = new GridData();
		gridData42.horizontalAlignment = GridData.FILL;
		gridData42.grabExcessHorizontalSpace = true;
		gridData42.verticalAlignment = GridData.FILL;
		GridLayout gridLayout16 = new GridLayout();
		gridLayout16.numColumns = 1;
		gridLayout16.marginWidth = 0;
		gridLayout16.marginHeight = 0;
		// Leaves a two-pixel gap between stacked panels and no outer margin.
		gridLayout16.verticalSpacing = 2;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType", "TaskComposite");
		// Creation order sets the vertical order in the one-column grid: return summary, then
		// sales or exchange summary, then notes, then navigation. tableReturnSummary is built in
		// this first call, and the return bindings need it later.
		createCompositeReturnSummary();
		createCompositeSummary();
		pnlRoot.setLayout(gridLayout16);
		createCompositeNotes();
		createCompositeNavigation();
	}
	/** Generated Method */
	public IYRCPanelHolder getPanelHolder()
	{
		return null;
	}
	/** Generated Method */
	public String getHelpId() {
		return null;
	}
	/**
	 * This method initializes compositeSummary
	 * 
	 */
	private void createCompositeSummary()
	{
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		// Fixes the header label row at 20 pixels high.
		gridData11.heightHint = 20;
		gridData11.verticalAlignment = GridData.FILL;
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.FILL;
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.grabExcessVerticalSpace = true;
		gridData12.verticalAlignment = GridData.FILL;
		GridLayout gridLayout8 = new GridLayout();
		gridLayout8.numColumns = 1;
		gridLayout8.marginHeight = 1;
		gridLayout8.marginWidth = 1;
		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = GridData.FILL;
		gridData10.grabExcessHorizontalSpace = true;
		gridData10.grabExcessVerticalSpace = true;
		gridData10.verticalAlignment = GridData.FILL;
		compositeSummary = new Composite(getRootPanel(), SWT.NONE);
		header = new Label(compositeSummary, SWT.NONE);
		header.setLayoutData(gridData11);
		header.setData("yrc:customType", "PanelHeader");
		header.setBackgroundImage(YRCPlatformUI.getImage("PanelHeaderImage"));
		header.setData("name", "header");
	 YCDScreenPanelUtils.addPanelBorder(compositeSummary);
		// The table and the Print button are built inside compositeSummary, so they follow the
		// header label.
		createCompositeTable();
		compositeSummary.setLayout(gridLayout8);
		compositeSummary.setLayoutData(gridData12);
		compositeSummary.setLayoutData(gridData10);
		compositeSummary.setData("name", "compositeSummary");
	}
	/**
	 * This method initializes compositeNotes
	 * 
	 */
	private void createCompositeNotes()
	{
		GridData gridData21 = new GridData();
		gridData21.horizontalAlignment = GridData.FILL;
		gridData21.grabExcessHorizontalSpace = true;
		gridData21.verticalAlignment = GridData.END;
		GridData gridData22 = new GridData();
		gridData22.horizontalAlignment = GridData.FILL;
		gridData22.grabExcessHorizontalSpace = true;
		gridData22.verticalAlignment = GridData.VERTICAL_ALIGN_BEGINNING;
		// Starts empty and bordered; createNotes fills it later.
		compositeNotes = new Composite(getRootPanel(), SWT.BORDER);
		compositeNotes.setData("name", "compositeNotes");
		compositeNotes.setLayout(new GridLayout());
		compositeNotes.setLayoutData(gridData21);
		compositeNotes.setLayoutData(gridData22);
	}
	/**
	 * Adds the note editor for the given order element to compositeNotes and prefills it with the
	 * order's NoteText attribute, then has the behavior register and bind it. Each call builds a
	 * new note composite, and the field keeps only the latest one.
	 */
	public void createNotes(Element orderElement)
	{
		GridData gridData210 = new GridData();
		gridData210.horizontalAlignment = GridData.FILL;
		gridData210.grabExcessHorizontalSpace = true;
		gridData210.verticalAlignment = GridData.END;
		noteComposite = new YCDNoteComposite(compositeNotes, SWT.NONE, orderElement,
				"YCD_TASK_ORDER_ENTRY");
		noteComposite.setLayoutData(gridData210);
		noteComposite.setNoteText(orderElement.getAttribute("NoteText"));
		// layout(true, true) recomputes sizes for every descendant. This is needed because the
		// composite is added after the page was first laid out.
		pnlRoot.layout(true, true);
		myBehavior.addAndBindNewControl(noteComposite);
	}
	/**
	 * This method initializes compositeTable
	 * 
	 */
	private void createCompositeTable()
	{
		GridData gridData51 = new GridData();
		gridData51.horizontalAlignment = GridData.FILL;
		gridData51.grabExcessHorizontalSpace = true;
		gridData51.grabExcessVerticalSpace = true;
		gridData51.verticalAlignment = GridData.FILL;
		GridData gridData53 = new GridData();
		gridData53.horizontalAlignment = GridData.FILL;
		gridData53.grabExcessHorizontalSpace = true;
		gridData53.grabExcessVerticalSpace = true;
		gridData53.verticalAlignment = GridData.FILL;
		GridData gridData54 = new GridData();
		gridData54.horizontalAlignment = GridData.FILL;
		gridData54.grabExcessHorizontalSpace = true;
		gridData54.grabExcessVerticalSpace = true;
		gridData54.verticalAlignment = GridData.FILL;
		compositeTable = new Composite(compositeSummary, SWT.NONE);
		compositeTable.setLayout(new GridLayout());
		compositeTable.setLayoutData(gridData51);
		compositeTable.setLayoutData(gridData54);
		compositeTable.setData("name", "compositeTable");
		// Column order must match the binding array in setBindingsForOrderLinesTable and the fixed
		// indexes in the image callback and in
		// hideUncompletedOrderLinesIndicatorColumnsIfNecessary: 0 image, 1 gift, 2 price match, 3
		// price override, 4 notes, 5 item, 6 unit price, 7 quantity, 8 delivery method, 9 expected
		// on.
		tblOrderLines = new Table(compositeTable,SWT.BORDER | SWT.FULL_SELECTION);
		tblOrderLines.setData("name", "tblOrderLines");
		tblOrderLines.setHeaderVisible(true);
		tblOrderLines.setLayoutData(gridData53);
		tblOrderLines.setLinesVisible(true);
		TableColumn clmOrderLinesItemImage = new TableColumn(tblOrderLines, SWT.NONE);
		clmOrderLinesItemImage.setWidth(50);
		clmOrderLinesItemImage.setAlignment(SWT.CENTER);
		// Each indicator column starts at 35 pixels, and that width is handed to column 5 when the
		// column is hidden.
		clmOrderLinesGiftIndicator = new TableColumn(tblOrderLines, SWT.NONE);
		clmOrderLinesGiftIndicator.setText("");
		clmOrderLinesGiftIndicator.setWidth(35);
		TableColumn clmOrderLinesPriceMatchIndicator = new TableColumn(tblOrderLines, SWT.NONE);
		clmOrderLinesPriceMatchIndicator.setText("");
		clmOrderLinesPriceMatchIndicator.setWidth(35);
		TableColumn clmOrderLinesPriceOverrideIndicator = new TableColumn(tblOrderLines, SWT.NONE);
		clmOrderLinesPriceOverrideIndicator.setWidth(35);
		
		TableColumn clmOrderLinesNotesIndicator = new TableColumn(tblOrderLines, SWT.CENTER);
		clmOrderLinesNotesIndicator.setWidth(35);
		
		// The 240-pixel item column absorbs the width of every collapsed indicator column.
		TableColumn clmOrderLinesItem = new TableColumn(tblOrderLines, SWT.NONE);
		clmOrderLinesItem.setWidth(240);
		clmOrderLinesItem.setText("Item");
		TableColumn clmOrderLinesUnitPrice = new TableColumn(tblOrderLines, SWT.RIGHT);
		clmOrderLinesUnitPrice.setWidth(70);
		clmOrderLinesUnitPrice.setText("Unit_Price");
		TableColumn clmOrderLinesQuantity = new TableColumn(tblOrderLines, SWT.RIGHT);
		clmOrderLinesQuantity.setText("Quantity");
		clmOrderLinesQuantity.setWidth(85);
		TableColumn clmOrderLinesFulfillmentType = new TableColumn(tblOrderLines, SWT.NONE);
		clmOrderLinesFulfillmentType.setWidth(95);
		clmOrderLinesFulfillmentType.setText("Delivery_Method");
		
	
		TableColumn clmOrderLinesExpectedOn = new TableColumn(tblOrderLines, SWT.NONE);
		clmOrderLinesExpectedOn.setText("Expected_On");
		clmOrderLinesExpectedOn.setWidth(85);
		// The Print button is placed in compositeTable, so it sits under the table.
		createCompositeButtons();
	}
	/**
	 * This method initializes compositeButtons
	 * 
	 */
	private void createCompositeButtons()
	{
		GridData gridData55 = new GridData();
		// END alignment together with horizontal grab pushes Print to the right edge below the
		// table.
		gridData55.horizontalAlignment = GridData.END;
		gridData55.grabExcessHorizontalSpace = true;
		gridData55.verticalAlignment = GridData.VERTICAL_ALIGN_BEGINNING;
		buttonPrint = new Button(compositeTable, SWT.NONE);
		buttonPrint.setText("PrintAndClose");
		buttonPrint.setLayoutData(gridData55);
	}
	/**
	 * This method initializes compositeNavigation
	 * 
	 */
	private void createCompositeNavigation()
	{
		GridData gridData67 = new GridData();
		gridData67.horizontalAlignment = GridData.FILL;
		gridData67.grabExcessHorizontalSpace = false;
		gridData67.heightHint = 25;
		gridData67.verticalAlignment = GridData.VERTICAL_ALIGN_BEGINNING;
		GridData gridData65 = new GridData();
		gridData65.heightHint = 25;
		gridData65.horizontalAlignment = GridData.FILL;
		gridData65.verticalAlignment = GridData.VERTICAL_ALIGN_BEGINNING;
		gridData65.grabExcessVerticalSpace = false;
		gridData65.grabExcessHorizontalSpace = false;
		gridData65.widthHint = SWT.DEFAULT;
		GridData gridData64 = new GridData();
		gridData64.horizontalAlignment = GridData.FILL;
		gridData64.verticalAlignment = GridData.FILL;
		GridData gridData66 = new GridData();
		gridData66.heightHint = 25;
		gridData66.horizontalAlignment = GridData.BEGINNING;
		gridData66.verticalAlignment = GridData.VERTICAL_ALIGN_BEGINNING;
		GridData gridData63 = new GridData();
		gridData63.heightHint = 25;
		GridLayout gridLayout13 = new GridLayout();
		// Three columns, with the breadcrumbs spanning two rows. The grid fills as row 1:
		// Previous, breadcrumbs, Save and Close; row 2: Steps label, breadcrumbs continued, Close.
		gridLayout13.numColumns = 3;
		gridLayout13.marginHeight = 5;
		gridLayout13.marginWidth = 5;
		GridData gridData62 = new GridData();
		gridData62.horizontalAlignment = GridData.FILL;
		gridData62.grabExcessHorizontalSpace = true;
		gridData62.grabExcessVerticalSpace = false;
		gridData62.heightHint = SWT.DEFAULT;
		gridData62.verticalAlignment = GridData.END;
		compositeNavigation = new Composite(getRootPanel(), SWT.NONE);
		compositeNavigation.setData("name", "compositeNavigation");
		compositeNavigation.setLayoutData(gridData62);
		compositeNavigation.setData("yrc:customType", "PanelHeader");
		compositeNavigation.setLayout(gridLayout13);
		buttonPrevious = new Button(compositeNavigation, SWT.NONE);
		buttonPrevious.setText("Previous_Btn");
		buttonPrevious.setLayoutData(gridData63);
		// The breadcrumbs must be created between Previous and Save and Close so that they take
		// the middle column.
		createCompositeBreadCrumbs();

		buttonClose = new Button(compositeNavigation, SWT.NONE);
		buttonClose.setText("Save_And_Close");
		buttonClose.setLayoutData(gridData65);
		labelSteps = new Label(compositeNavigation, SWT.LEFT);
		labelSteps.setText("Steps");
		labelSteps.setLayoutData(gridData64);
		labelSteps.setData("yrc:customType", "NavigationPanelStepsLabel");
		labelSteps.setData("name", "labelSteps");
		buttonCancel = new Button(compositeNavigation, SWT.NONE);
		buttonCancel.setText("Btn_Close");
		buttonCancel.setLayoutData(gridData67);
	}
	/** Generated Method */
	private void createCompositeBreadCrumbs()
	{
		GridData gridData63 = new GridData();
		gridData63.horizontalAlignment = GridData.CENTER;
		gridData63.grabExcessHorizontalSpace = true;
		gridData63.grabExcessVerticalSpace = true;
		// Spanning two rows pushes the Steps label and the Close button into the first and third
		// columns of the second row.
		gridData63.verticalSpan = 2;
		gridData63.verticalAlignment = GridData.FILL;
		compositeBreadCrumbs = new Composite(compositeNavigation, SWT.NONE);
		compositeBreadCrumbs.setData("name", "compositeBreadCrumbs");
		compositeBreadCrumbs.setData("yrc:customType", "PanelHeader");
		compositeBreadCrumbs.setLayoutData(gridData63);
		GridLayout gridLayout7 = new GridLayout();
		compositeBreadCrumbs.setLayout(gridLayout7);
	}
	/** Generated Method */
	public Composite getCompositeBreadCrumbs()
	{
		return compositeBreadCrumbs;
	}
	/**
	 * Sets the focus on the close button.
	 */
	public void setFocusOnNextButton()
	{
		// buttonClose carries the Save_And_Close text and is the forward button on this page.
		buttonClose.setFocus();
	}
	/**
	 * Sets the focus on the previous button.
	 */
	public void setFocusOnPreviousButton()
	{
		buttonPrevious.setFocus();
	}
	/** Generated Method */
	public YRCWizardBehavior getWizardBehavior()
	{
		return wizBehavior;
	}
	/** Generated Method */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		
		// Must be called before setFocus, because getTitle reads the input object through this
		// behavior.
		this.wizBehavior = wizBehavior;
	}
	/**
	 * Overridden from Composite.
	 * 
	 * Method declared on Composite.
	 */
	public boolean setFocus()
	{
		// Updates the application header title instead of moving keyboard focus, and returns true
		// without checking any child. If setWizBehavior has not been called, getTitle throws a
		// NullPointerException.
		YCDHeaderUtil.setHeaderTitle(getTitle());
		return true;
	}
	private String getTitle() {
		// The title is derived from the wizard input object and this page's form ID.
		return YCDOrderEntryUtils.getPageTitle(getWizardBehavior()
				.getInputObject(), getFormId()); 
	}
	/**
	 * Method to create the table binding for order lines table. Also binds images for the 
	 * gift flag column, the price match column and the price override column as well as the 
	 * tooltip text.
	 */
	private void setBindingsForOrderLinesTable() {
		
		YRCTableBindingData orderLinesBindingData = new YRCTableBindingData();
		// One binding per table column, at the same index as the columns built in
		// createCompositeTable.
		YRCTblClmBindingData[] orderLinesColumns = new YRCTblClmBindingData[10];
		
		orderLinesColumns[0] = new YRCTblClmBindingData();
		orderLinesColumns[0].setAttributeBinding("Item/@ItemID");
		orderLinesColumns[0].setServerImageConfiguration("IMAGE_SMALL");
		orderLinesColumns[0].setIgnoreText(true);
		orderLinesColumns[0].setSortBinding("Item/@ItemID");
		orderLinesColumns[0].setName("clmItem");
		// Service lines (ItemGroupCode PS) get a fixed small theme; every other line returns null
		// and gets no fallback theme from this provider.
		orderLinesColumns[0].setDefaultServerImageProvider(new IYRCDefaultServerImageProvider() {

			public String getImageTheme(Object object) {

				if (object instanceof Element) {
					Element element = (Element) object;
					if(YRCPlatformUI.equals("PS", element.getAttribute("ItemGroupCode")))
					{
						return "ProvidedServiceSmall";
						
					}
				}
				return null;
			}
			});		
		
		orderLinesColumns[1] = new YRCTblClmBindingData();
		orderLinesColumns[1].setFilterReqd(false);
		orderLinesColumns[1].setAttributeBinding("GiftFlag");		
		orderLinesColumns[1].setColumnBinding(YRCPlatformUI
				.getString("Order_Entry_Summary_Gift_Flag_Column_Title"));
		// Indicator columns show only an icon: their text is suppressed and filtering is off.
		orderLinesColumns[1].setIgnoreText(true);
		orderLinesColumns[1].setName("clmGift");
		
		orderLinesColumns[2] = new YRCTblClmBindingData();
		orderLinesColumns[2].setFilterReqd(false);
		orderLinesColumns[2].setAttributeBinding("@IsPriceMatched");
		orderLinesColumns[2].setIgnoreText(true);
		orderLinesColumns[2].setName("clmPriceMatched");
		
		orderLinesColumns[3] = new YRCTblClmBindingData();
		orderLinesColumns[3].setFilterReqd(false);
		orderLinesColumns[3].setAttributeBinding("@IsPriceLocked");
		orderLinesColumns[3].setIgnoreText(true);
		orderLinesColumns[3].setName("clmPriceLocked");
		
		
		orderLinesColumns[4] = new YRCTblClmBindingData();
		orderLinesColumns[4].setFilterReqd(false);
		orderLinesColumns[4].setAttributeBinding("Notes/@NumberOfNotes");
		orderLinesColumns[4].setIgnoreText(true);
		orderLinesColumns[4].setName("clmNotesIndicator");
		
		orderLinesColumns[5] = new YRCTblClmBindingData();
		// Display text comes from the ItemDetails child through the label provider, while sorting
		// uses Item/@ItemID.
		orderLinesColumns[5].setAttributeBinding("Item/@ItemShortDesc;Item/@ItemID");
		orderLinesColumns[5].setColumnBinding("Item");
		orderLinesColumns[5]
				.setLabelProvider(new IYRCTableColumnTextProvider() {
					public String getColumnText(Element element) {
						return YCDItemUtils.getItemDisplay(YRCXmlUtils.getChildElement(element,
								"ItemDetails"), "DISPLAY");
					}
				});
		orderLinesColumns[5].setSortReqd(true);
		orderLinesColumns[5].setSortBinding("Item/@ItemID");
		orderLinesColumns[5].setName("clmitemDesc");
		
		orderLinesColumns[6] = new YRCTblClmBindingData();
		orderLinesColumns[6].setAttributeBinding("LinePriceInfo/@UnitPrice");		
		orderLinesColumns[6].setDataType("@LineTotal");
		orderLinesColumns[6].setColumnBinding("Unit_Price");
		// Currency is read from the order's PriceInfo rather than from each line, since this XPath
		// is marked as non-repeating.
		orderLinesColumns[6].setCurrencyXPath("OrderDetails:Order/PriceInfo/@Currency");
		orderLinesColumns[6].setCurrencyXPathRepeating(false);			
		orderLinesColumns[6].setSortReqd(true);	
		orderLinesColumns[6].setName("clmLineTotal");
		
	
		orderLinesColumns[7] = new YRCTblClmBindingData();
		orderLinesColumns[7].setAttributeBinding("OrderedQty");
		orderLinesColumns[7].setName("Quantity");
		orderLinesColumns[7].setColumnBinding("Quantity");
		orderLinesColumns[7].setSortReqd(true);			
		orderLinesColumns[7]
				.setLabelProvider(new IYRCTableColumnTextProvider() {
					public String getColumnText(Element element) {
						// Quantity text is computed per line by the behavior, so OrderedQty serves
						// only as the bound attribute.
						return myBehavior.getDisplayQuantityIncompleteOrderLine(element);
						
					}
				});
		orderLinesColumns[8] = new YRCTblClmBindingData();
		orderLinesColumns[8].setColumnBinding("Delivery_Method");
		orderLinesColumns[8].setAttributeBinding("DeliveryMethod");
		orderLinesColumns[8].setSortReqd(true);
		orderLinesColumns[8]
				.setLabelProvider(new IYRCTableColumnTextProvider() {
					public String getColumnText(Element element) {
						return YCDDeliveryUtils.getDeliveryMethod(element);
						
					}
				});						
		orderLinesColumns[8].setName("clmDeliveryMethod");
				
		orderLinesColumns[9] = new YRCTblClmBindingData();
		orderLinesColumns[9].setColumnBinding("Expected_On");
		orderLinesColumns[9].setAttributeBinding("TemporaryAttribute");
		orderLinesColumns[9].setName("ExpectedOn");
		orderLinesColumns[9].setLinkReqd(true);		
		orderLinesColumns[9].setLabelProvider(new IYRCTableColumnTextProvider() {					
			public String getColumnText(Element element) {
				return myBehavior.getExpectedOnDate(element);
			}
		});
		
		orderLinesColumns[8].setName("clmExpectedOn");
		
		//Bind the image provided for the gift flag column, the price match column and the price
		//override column, as well as the tooltip text.
		orderLinesBindingData.setImageProvider(new IYRCTableImageProvider() {
			// Called for each cell. Columns 1 to 4 return an indicator theme and, as a side
			// effect, set the matching has flag to true when a non-void theme appears. The flags
			// are never reset here, so they only record whether some bound line showed that icon.
			public String getImageThemeForColumn(Object element, int columnIndex) {
				if(columnIndex == 1)
				{
					String giftFlagIndicatorImageTheme = YCDGiftUtils.getGiftFlagIndicatorImage((Element)element);
					if(!YRCPlatformUI.isVoid(giftFlagIndicatorImageTheme))
					{
					    hasUncompletedOrderLinesGiftFlagIndicator= true;
					    // A gift icon also asks the behavior to show or resize the gift column,
					    // since initialize collapses that column to zero width.
					    myBehavior.showOrHideGiftColumn(tblOrderLines, 1, 9,35, clmOrderLinesGiftIndicator);
					}
					return giftFlagIndicatorImageTheme;
				}
				else if(columnIndex == 2)
				{
					String priceMatchIndicatorImageTheme = myBehavior.getPriceMatchIndicatorImage((Element)element);
					if(!YRCPlatformUI.isVoid(priceMatchIndicatorImageTheme))
					{
						hasUncompletedOrderLinesPriceMatchIndicator= true;
					}
					return priceMatchIndicatorImageTheme;
				}
				else if(columnIndex == 3)
				{
					String priceMatchIndicatorImageTheme = myBehavior.getPriceOverrideIndicatorImage((Element)element);
					if(!YRCPlatformUI.isVoid(priceMatchIndicatorImageTheme))
					{
						hasUncompletedOrderLinesPriceOverrideIndicator= true;
					}
					return priceMatchIndicatorImageTheme;
				}
				else if(columnIndex == 4)
				{
					String notesImageTheme = myBehavior.getNotesImageTheme((Element)element);
					if(!YRCPlatformUI.isVoid(notesImageTheme))
					{
						hasUnfulfilledNotesIndicator= true;
					}
					return notesImageTheme;
				}
				else if(columnIndex ==5)
				{
					// The related line icon takes precedence over the bundle icon; a line that is
					// neither falls through to null.
					if(YCDRelatedLineController.isRelatedLine((Element)element))
					{
						return YCDRelatedLineController.getThemeForRelatedIcon((Element)element,myBehavior.getEnterpriseCode());
							
					}
					else if(YCDBundleUtil.isBundleComponent((Element)element))
					{
				return YCDBundleUtil.getThemeForBundleIcon();						
					
					}
				}
			return null;
			}
		});
		// Tooltips follow the image callback, keyed by property name. A tooltip is returned only
		// when the same line also yields a non-void icon, so empty indicator cells get no tooltip.
		orderLinesBindingData.setTooltipTextProvider(new IYRCTableTooltipTextProvider() {
			public String getText(Element element, String propertry) {
				
				if(propertry.equals("@GiftFlag")){
					String giftFlagIndicatorImageTheme = YCDGiftUtils.getGiftFlagIndicatorImage(element);
					if(!YRCPlatformUI.isVoid(giftFlagIndicatorImageTheme))
					{
					return YCDGiftUtils.getGiftIndicatorTooltip(element);						
					}
				}
				else if(propertry.equals("@IsPriceMatched"))
				{
					String priceMatchIndicatorImageTheme = myBehavior.getPriceMatchIndicatorImage(element);
					if(!YRCPlatformUI.isVoid(priceMatchIndicatorImageTheme))
					{
					return myBehavior.getPriceMatchIndicatorToolTop();						
					}
				}
				else if(propertry.equals("@IsPriceLocked"))
				{
					String priceMatchIndicatorImageTheme = myBehavior.getPriceOverrideIndicatorImage(element);
					if(!YRCPlatformUI.isVoid(priceMatchIndicatorImageTheme))
					{
					return myBehavior.getPriceOverrideIndicatorToolTop();						
					}
				}
				else if(propertry.equals("Notes/@NumberOfNotes"))
				{
					String orderLineNotesIndicatorImageTheme = myBehavior.getNotesImageTheme(element);
					if(!YRCPlatformUI.isVoid(orderLineNotesIndicatorImageTheme))
					{
					return myBehavior.getOrderLineNotesIndicatorToolTop();						
					}
				}
				return null;
			}
		});
		
		// The filter keeps lines whose ItemGroupCode is not DS and that are either not fully
		// shipped or have zero ordered quantity. When the enterprise hides bundle components,
		// lines carrying a BundleParentLine key are dropped too. For example, OrderedQty 2 with
		// ShippedQuantity 2 is excluded, while ShippedQuantity 1 is kept.
		if(!YCDApplicationContext.getInstance().isShowBundleComponents(sEnterpriseCode))
		{
			orderLinesBindingData.setSourceBinding("OrderDetails:Order/OrderLines/OrderLine[@ItemGroupCode!='DS'" +
					" and (@ShippedQuantity!=@OrderedQty or @OrderedQty=0)and not(BundleParentLine/@OrderLineKey)]");	

		}
		else
		{
			orderLinesBindingData.setSourceBinding("OrderDetails:Order/OrderLines/OrderLine[@ItemGroupCode!='DS'" +
					" and (@ShippedQuantity!=@OrderedQty or @OrderedQty=0)]");
		}
		orderLinesBindingData.setName("tblOrderLines");
		orderLinesBindingData.setTblClmBindings(orderLinesColumns);
		orderLinesBindingData.setSortAttributeBinding("Item/@ItemID");
		// Column 0's image URL provider is attached after the column array is set, reaching it
		// through the binding data.
		orderLinesBindingData.getTblClmBindings()[0].setImageUrlProvider(new YCDTableImageProvider(0,tblOrderLines));

		// The table binding is handed over through the table's data map under the key the
		// framework reads for tables.
		tblOrderLines.setData("YRCTableBindingDefination", orderLinesBindingData);
		// Index 6 is the Unit_Price column.
		unitPriceHandler = new YCDUnitPriceDisplayHandler(
				6, tblOrderLines);
	}
	 /**
	    * Hides the uncompleted order lines indicator columns of the table displayed on the
	    * summary page if necessary.
	    */
	   public void hideUncompletedOrderLinesIndicatorColumnsIfNecessary() {
	          // Does nothing only when all four flags are true; otherwise each false flag
	          // collapses its column into column 5. Repeated calls are stable: a hidden column
	          // already at 0 adds nothing, and the 1-pixel notes column adds 1-1=0.
	          if (!hasUncompletedOrderLinesGiftFlagIndicator 
	              || !hasUncompletedOrderLinesPriceMatchIndicator 
	              || !hasUncompletedOrderLinesPriceOverrideIndicator 
	              || !hasUnfulfilledNotesIndicator) {

	        	  TableColumn[] tblOrderLinesColumns = tblOrderLines.getColumns();
	            	if (!hasUncompletedOrderLinesGiftFlagIndicator ) {
	                 // Width is moved rather than dropped, so the table's total width stays the
	                 // same.
	                 tblOrderLinesColumns[5].setWidth(tblOrderLinesColumns[5].getWidth()
	                    + tblOrderLinesColumns[1].getWidth());
	                 tblOrderLinesColumns[1].setWidth(0);
	                 // Made non-resizable so the user cannot drag a hidden column back open.
	                 tblOrderLinesColumns[1].setResizable(false);
	             }
	              if(!hasUncompletedOrderLinesPriceMatchIndicator)  {
	                 tblOrderLinesColumns[5].setWidth(tblOrderLinesColumns[5].getWidth()
	                    + tblOrderLinesColumns[2].getWidth());
	                 tblOrderLinesColumns[2].setWidth(0);
	                 tblOrderLinesColumns[2].setResizable(false);
	             }

	              if(!hasUncompletedOrderLinesPriceOverrideIndicator){
	                 tblOrderLinesColumns[5].setWidth(tblOrderLinesColumns[5].getWidth()
	                    + tblOrderLinesColumns[3].getWidth());
	                 tblOrderLinesColumns[3].setWidth(0);
	                 tblOrderLinesColumns[3].setResizable(false);
	             }

	              if(!hasUnfulfilledNotesIndicator){
	            	  // The notes column stays at 1 pixel instead of 0, so only its width minus 1
	            	  // moves to column 5; a 35-pixel notes column gives column 5 an extra 34.
	            	  tblOrderLinesColumns[5].setWidth(tblOrderLinesColumns[5].getWidth()
	  	                    + tblOrderLinesColumns[4].getWidth()-1);
	            	             tblOrderLinesColumns[4].setWidth(1);
	  	                 tblOrderLinesColumns[4].setResizable(false);
	  	             } else if(tblOrderLinesColumns[4].getWidth() != YCDOrderSummaryUtils.INDICATOR_COL_WIDTH){
	                 tblOrderLinesColumns[4].setWidth(YCDOrderSummaryUtils.INDICATOR_COL_WIDTH);
	                 tblOrderLinesColumns[5].setWidth(tblOrderLinesColumns[5].getWidth()
	                	                    - YCDOrderSummaryUtils.INDICATOR_COL_WIDTH + 1);

	             }
	          }
	      }
	 public YCDOrderEntrySummaryPageBehavior getPageBehavior()
	 {
		 return myBehavior;
	 }
	 
	 public YCDNoteComposite getPnlOrderNotes()
	 {
		 return this.noteComposite;
	 }
	 public Button getButtonPrint()
	 {
		 return buttonPrint;
	 }
	 
	 
	 /**
	 * Method to create the table binding for return order lines table. 
	 */
	private void setBindingsForReturnOrderLinesTable() {
		
		YRCTableBindingData returnLinesBindingData = new YRCTableBindingData();
		// Five bindings, matching the five columns of tableReturnSummary: image, item, unit price,
		// quantity and return reason.
		YRCTblClmBindingData[] returnLinesColumns = new YRCTblClmBindingData[5];
		
		returnLinesColumns[0] = new YRCTblClmBindingData();
		returnLinesColumns[0].setAttributeBinding("Item/@ItemID");
		returnLinesColumns[0].setServerImageConfiguration("IMAGE_SMALL");
		returnLinesColumns[0].setIgnoreText(true);
		returnLinesColumns[0].setSortBinding("Item/@ItemID");
		returnLinesColumns[0].setName("clmItemImage");
		returnLinesColumns[0].setDefaultServerImageProvider(new IYRCDefaultServerImageProvider() {

			public String getImageTheme(Object object) {

				if (object instanceof Element) {
					Element element = (Element) object;
					if(YRCPlatformUI.equals("PS", element.getAttribute("ItemGroupCode")))
					{
						return "ProvidedServiceSmall";
						
					}
				}
				return null;
			}
			});		
		
		returnLinesColumns[1] = new YRCTblClmBindingData();
		returnLinesColumns[1].setAttributeBinding("Item/@ItemShortDesc;Item/@ItemID");
		returnLinesColumns[1].setColumnBinding("Item");
		returnLinesColumns[1]
				.setLabelProvider(new IYRCTableColumnTextProvider() {
					public String getColumnText(Element element) {
						return YCDItemUtils.getItemDisplay(YRCXmlUtils.getChildElement(element,
								"ItemDetails"), "DISPLAY");
					}
				});
		returnLinesColumns[1].setSortReqd(true);
		returnLinesColumns[1].setSortBinding("Item/@ItemID");
		returnLinesColumns[1].setName("clmItemId");
		
		returnLinesColumns[2] = new YRCTblClmBindingData();
		returnLinesColumns[2].setAttributeBinding("LinePriceInfo/@UnitPrice");		
		returnLinesColumns[2].setDataType("@LineTotal");
		returnLinesColumns[2].setColumnBinding("Unit_Price");
		// Currency comes from the return order's PriceInfo under ReturnDetails rather than from
		// the sales order.
		returnLinesColumns[2].setCurrencyXPath("ReturnDetails:Order/PriceInfo/@Currency");
		returnLinesColumns[2].setCurrencyXPathRepeating(false);			
		returnLinesColumns[2].setSortReqd(true);
		returnLinesColumns[2].setName("clmUnitPrice");
		
		returnLinesColumns[3] = new YRCTblClmBindingData();
		returnLinesColumns[3].setAttributeBinding("OrderedQty");
		returnLinesColumns[3].setName("Quantity");
		returnLinesColumns[3].setColumnBinding("Quantity");
		returnLinesColumns[3].setSortReqd(true);			
		returnLinesColumns[3]
				.setLabelProvider(new IYRCTableColumnTextProvider() {
					public String getColumnText(Element element) {
						return myBehavior.getDisplayQuantityIncompleteOrderLine(element);
					}
				});
		// Replaces the name set a few lines above, so this column ends up named clmQty.
		returnLinesColumns[3].setName("clmQty");
		
		returnLinesColumns[4] = new YRCTblClmBindingData();
		returnLinesColumns[4].setColumnBinding("Return_Reason");
		returnLinesColumns[4].setAttributeBinding("ReturnReason");
		returnLinesColumns[4].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				// The behavior turns the reason code into its description.
				return myBehavior.getReturnReasonDescription(element.getAttribute("ReturnReason"));		
			}
		});
		returnLinesColumns[4].setSortReqd(true);
		returnLinesColumns[4].setName("clmReturnReason");
		
		// Same line filter as the order lines table, but it never excludes bundle components,
		// whatever the enterprise setting.
		returnLinesBindingData
				.setSourceBinding("ReturnDetails:Order/OrderLines/OrderLine[@ItemGroupCode!='DS'"
						+ " and (@ShippedQuantity!=@OrderedQty or @OrderedQty=0)]");
		returnLinesBindingData.setTblClmBindings(returnLinesColumns);
		returnLinesBindingData.setSortRequired(true);
		returnLinesBindingData.setSortAttributeBinding("Item/@ItemID");
		returnLinesBindingData.setName("tableReturnSummary");
		tableReturnSummary.setData("YRCTableBindingDefination",
				returnLinesBindingData);
		returnLinesBindingData.setImageProvider(new IYRCTableImageProvider() {
			public String getImageThemeForColumn(Object element, int columnIndex) {
				// Only the item column gets an icon, and only for bundle components.
				if (columnIndex == 1
						&& YCDBundleUtil.isBundleComponent((Element) element)) {
					return YCDBundleUtil.getThemeForBundleIcon();
				}
				return null;
			}
		});
		// Index 2 is the return table's Unit_Price column.
		unitPriceReturnHandler = new YCDUnitPriceDisplayHandler(
				2, tableReturnSummary);
	 }
	
	private void createCompositeReturnSummary() {	
		GridLayout returnSummaryLayout = new GridLayout();
		returnSummaryLayout.numColumns = 1;
		returnSummaryLayout.marginHeight = 1;
		returnSummaryLayout.marginWidth = 1;
		GridData returnSummaryData = new GridData();
		returnSummaryData.horizontalAlignment = GridData.FILL;
		returnSummaryData.grabExcessHorizontalSpace = true;
		returnSummaryData.grabExcessVerticalSpace = true;
		returnSummaryData.verticalAlignment = GridData.FILL;
		compositeReturnSummary = new Composite(getRootPanel(), SWT.NONE);
		compositeReturnSummary.setLayoutData(returnSummaryData);
		compositeReturnSummary.setLayout(returnSummaryLayout);
		compositeReturnSummary.setData("name",
				"compositeReturnSummary");
		// Outside a return context the plain ReturnConfirmation string is passed; in a return
		// context the text is formatted with returnOrderNo.
		String headerText= "ReturnConfirmation";
		if (isReturnEntryWizard)
		{
		headerText=	YRCPlatformUI.getFormattedString("ReturnConfirmationWithOrderNo",
					returnOrderNo);
		}

		YCDScreenPanelUtils.addGradientPanelHeader(compositeReturnSummary,
				headerText, false);
		// Building the table here means tableReturnSummary already exists when
		// setBindingsForReturnOrderLinesTable runs.
		createCompositeReturnTable();
	}

	private void createCompositeReturnTable() {
		GridData returnTableData = new GridData();
		returnTableData.horizontalAlignment = GridData.FILL;
		returnTableData.grabExcessHorizontalSpace = true;
		returnTableData.grabExcessVerticalSpace = true;
		returnTableData.verticalAlignment = GridData.FILL;
		GridData compositeReturnTableData = new GridData();
		compositeReturnTableData.horizontalAlignment = GridData.FILL;
		compositeReturnTableData.grabExcessHorizontalSpace = true;
		compositeReturnTableData.grabExcessVerticalSpace = true;
		compositeReturnTableData.verticalAlignment = GridData.FILL;
		compositeReturnTable = new Composite(compositeReturnSummary, SWT.NONE);
		compositeReturnTable.setData("name",
				"compositeReturnTable");
		compositeReturnTable.setLayout(new GridLayout());
		compositeReturnTable.setLayoutData(compositeReturnTableData);
		tableReturnSummary = new Table(compositeReturnTable,SWT.BORDER | SWT.FULL_SELECTION);
		tableReturnSummary.setHeaderVisible(true);
		tableReturnSummary.setLayoutData(returnTableData);
		tableReturnSummary.setLinesVisible(true);
		// Widths 50, 300, 100, 100 and 170 line up by index with the five return bindings.
		TableColumn tableColumn = new TableColumn(tableReturnSummary, SWT.NONE);
		tableColumn.setWidth(50);
		tableColumn.setAlignment(SWT.CENTER);
		TableColumn tableColumn1 = new TableColumn(tableReturnSummary, SWT.NONE);		
		tableColumn1.setWidth(300);
		TableColumn tableColumn2 = new TableColumn(tableReturnSummary, SWT.RIGHT);
		tableColumn2.setWidth(100);
		TableColumn tableColumn3 = new TableColumn(tableReturnSummary, SWT.RIGHT);
		tableColumn3.setWidth(100);
		TableColumn tableColumn4 = new TableColumn(tableReturnSummary, SWT.NONE);
		tableColumn4.setWidth(170);		
	}

	public Composite getCompositeReturnSummary()
	{
		return compositeReturnSummary;
	}
	public Composite getCompositeSalesOrExchangeOrder()
	{
		return compositeSummary;
	}
    public Label getHeader()
    {
     	return header;
    }
	/**This method is used for displaying the given widget
	 * 
	 * @param isWidgetVisible
	 */
	public void showWidget(Control isWidgetVisible ) {
		
			// The control's layout data must be a GridData, or the cast fails. Clearing exclude
			// lets GridLayout give the control space again. The parent is not laid out again here,
			// so the caller has to trigger a layout for the change to show.
			isWidgetVisible.setVisible(true);
			((GridData) isWidgetVisible.getLayoutData()).exclude = false;
	}
	public Table getTableReturnSummary()
	{
		return tableReturnSummary;
	}
	
	public Table getTableOrderLines()
	{
		return tblOrderLines;
	}
	/**This method is used for hiding the given widget
	* 
	* @param isWidgetVisible
	*/
	public void hideWidget(Control isWidgetVisible ) {
		
			// Setting exclude makes GridLayout skip the control entirely instead of leaving an
			// empty gap. As with showWidget, the layout data must be a GridData and no layout is
			// triggered here.
			isWidgetVisible.setVisible(false);
			((GridData) isWidgetVisible.getLayoutData()).exclude = true;
	}	
}
