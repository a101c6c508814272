/*
 * Builds an SWT popup that shows an approval rule's name and message above a table of order lines,
 * then attaches data-binding definitions to each widget. The constructor creates the helper,
 * builds the widget tree, registers bindings and creates the behavior last. The helper is told
 * after each of these steps. The widget tree is an info panel, a titled panel holding the table,
 * two screens the helper embeds by name, and a close button. Paint, selection, image-theme and
 * column-text callbacks are forwarded to the helper along with the widget's name. The
 * package-level field utilities look controls up by name through the behavior, so they depend on
 * the constructor having finished.
 */
package com.pelmevel.pca.ycd.rcp.tasks.viewPendingApprovals.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCDefaultServerImageProvider;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Element;

public class YCDViolationsPopup extends Composite implements
		IYRCComposite {

	private YCDViolationsPopupBehavior myBehavior;
	/**
	 * Passed to both the helper and the behavior at construction, and returned by getFormId.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.viewPendingApprovals.screens.YCDViolationsPopup";

	private YCDViolationsPopupHelper helper;
	Button bttnClose;
	TableColumn tblClmnImage;
	TableColumn tblClmnLineNo;
	TableColumn tblClmnItem;
	TableColumn tblClmnQty;
	TableColumn tblClmnUnitPrice;
	TableColumn tblClmnAdjustments;
	Label lblRuleName;
	Label lblRuleValue;
	Label lblRuleDesc;
	Label lblRuleDescValue;
	Label lblTitle;
	Table tblOrderLines;
	Composite pnlRoot;
	Composite pnlInfo;
	Composite pnlTitleBar;
	Composite pnlTitle;
	Composite pnlBody;
	Composite pnlOtherViolations;
	Composite pnlLineTotal;

	public YCDViolationsPopup(Composite parent, int style) {
		// Delegates with a null input, which is handed on unchanged to the helper and the
		// behavior.
		this(parent, style, null);
	}

	/**
	 * Order matters here. The helper must exist before initialize() because the creation methods
	 * call it. Bindings are registered only after every widget exists. The behavior is created
	 * last, so enableField, excludeField, showField, setEditable and setText must not run before
	 * the constructor ends, since myBehavior is still null until then.
	 */
	public YCDViolationsPopup(Composite parent, int style, Object input) {
		super(parent, style);

		// Created first because every create method and anonymous listener below reads the helper
		// field.
		helper = new YCDViolationsPopupHelper(this, FORM_ID, input);
		initialize();
		// Runs once the whole widget tree exists but before any binding data has been attached.
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		myBehavior = new YCDViolationsPopupBehavior(this, FORM_ID, input,
				helper);
		// The helper receives the behavior only now, so helper code that runs during initialize or
		// setBindingForComponents cannot reach it through this link.
		helper.setBehavior(myBehavior);
	}

	/**
	 * initialize() - Method to initialize the components
	 * 
	 */
	private void initialize() {
		// <IGNORE>
		// Do not modify
		setData("name", "this");
		// Zero spacing and margins let pnlRoot sit flush against the edges of this composite.
		GridLayout thislayout = new GridLayout(2, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		setLayout(thislayout);
		// </IGNORE>
		createPnlRoot();
	}

	/**
	 * Create the control
	 */
	private void createPnlRoot() {
		// INHERIT_DEFAULT passes this panel's background on to children that inherit backgrounds
		// by default.
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setBackgroundMode(SWT.INHERIT_DEFAULT);
		pnlRoot.setData("name", "pnlRoot");
		GridData pnlRootlayoutData = new GridData();
		pnlRootlayoutData.horizontalAlignment = SWT.FILL;
		pnlRootlayoutData.verticalAlignment = SWT.FILL;
		pnlRootlayoutData.grabExcessHorizontalSpace = true;
		pnlRootlayoutData.grabExcessVerticalSpace = true;
		pnlRoot.setLayoutData(pnlRootlayoutData);
		// Two columns; the info panel, the title bar and the close button each span both columns,
		// so each fills a whole row.
		GridLayout pnlRootlayout = new GridLayout(2, false);
		pnlRoot.setLayout(pnlRootlayout);

		// GridLayout places children in creation order, so this call order sets the vertical
		// order: info labels, the table panel, the two embedded screens, then the button.
		createPnlInfo();
		createPnlTitleBar();
		createPnlOtherViolations();
		createPnlLineTotal();

		// END alignment combined with grabbing excess width pushes the button to the trailing edge
		// of its two-column row. heightHint fixes the preferred height at 25 pixels.
		bttnClose = new Button(pnlRoot, SWT.PUSH);
		GridData bttnCloselayoutData = new GridData();
		bttnCloselayoutData.horizontalAlignment = SWT.END;
		bttnCloselayoutData.verticalAlignment = SWT.CENTER;
		bttnCloselayoutData.grabExcessHorizontalSpace = true;
		bttnCloselayoutData.horizontalSpan = 2;
		bttnCloselayoutData.heightHint = 25;
		bttnClose.setLayoutData(bttnCloselayoutData);
		bttnClose.setText("btn_Close");

	}

	private void createPnlLineTotal() {
		// The helper is given pnlRoot as the parent and "pnlLineTotal" as the name; nothing else
		// about that screen is set here.
		helper.embedExistingScreen(pnlRoot, "pnlLineTotal");
	}

	/**
	 * Create the control
	 */
	private void createPnlInfo() {
		pnlInfo = new Composite(pnlRoot, SWT.NONE);
		pnlInfo.setBackgroundMode(SWT.INHERIT_NONE);
		pnlInfo.setData("name", "pnlInfo");
		GridData pnlInfolayoutData = new GridData();
		pnlInfolayoutData.horizontalAlignment = SWT.FILL;
		pnlInfolayoutData.verticalAlignment = SWT.FILL;
		pnlInfolayoutData.grabExcessHorizontalSpace = true;
		pnlInfolayoutData.horizontalSpan = 2;
		pnlInfo.setLayoutData(pnlInfolayoutData);
		// Caption and value labels alternate, so each rule field occupies one row with a 10-pixel
		// gap between caption and value.
		GridLayout pnlInfolayout = new GridLayout(2, false);
		pnlInfolayout.horizontalSpacing = 10;
		pnlInfo.setLayout(pnlInfolayout);

		// Right-aligned caption whose text is fixed here; its binding entry below has no source.
		lblRuleName = new Label(pnlInfo, SWT.RIGHT);
		GridData lblRuleNamelayoutData = new GridData();
		lblRuleNamelayoutData.verticalAlignment = SWT.CENTER;
		lblRuleName.setLayoutData(lblRuleNamelayoutData);
		lblRuleName.setText("Rule_Name");

		// No text is set here. The binding registered later fills it from the ApprovalRuleID
		// attribute. The customType tag is stored as widget data for the framework to read.
		lblRuleValue = new Label(pnlInfo, SWT.LEFT);
		GridData lblRuleValuelayoutData = new GridData();
		lblRuleValuelayoutData.verticalAlignment = SWT.CENTER;
		lblRuleValue.setLayoutData(lblRuleValuelayoutData);
		lblRuleValue
				.setData("yrc:customType",
						"BoldText");

		lblRuleDesc = new Label(pnlInfo, SWT.RIGHT);
		GridData lblRuleDesclayoutData = new GridData();
		lblRuleDesclayoutData.verticalAlignment = SWT.CENTER;
		lblRuleDesc.setLayoutData(lblRuleDesclayoutData);
		lblRuleDesc.setText("Rule_Description");

		// Filled later by its binding from the Message attribute of the current approval detail.
		lblRuleDescValue = new Label(pnlInfo, SWT.LEFT);
		GridData lblRuleDescValuelayoutData = new GridData();
		lblRuleDescValuelayoutData.verticalAlignment = SWT.CENTER;
		lblRuleDescValue.setLayoutData(lblRuleDescValuelayoutData);
		lblRuleDescValue
				.setData("yrc:customType",
						"BoldText");

	}

	/**
	 * Create the control
	 */
	private void createPnlTitleBar() {
		pnlTitleBar = new Composite(pnlRoot, SWT.NONE);
		pnlTitleBar.setBackgroundMode(SWT.INHERIT_NONE);
		pnlTitleBar.setData("name", "pnlTitleBar");
		GridData pnlTitleBarlayoutData = new GridData();
		pnlTitleBarlayoutData.horizontalAlignment = SWT.FILL;
		pnlTitleBarlayoutData.verticalAlignment = SWT.FILL;
		pnlTitleBarlayoutData.grabExcessHorizontalSpace = true;
		pnlTitleBarlayoutData.grabExcessVerticalSpace = true;
		pnlTitleBarlayoutData.horizontalSpan = 2;
		pnlTitleBar.setLayoutData(pnlTitleBarlayoutData);
		// A single column, so the header panel (created first) stacks above the body panel.
		GridLayout pnlTitleBarlayout = new GridLayout(1, false);
		pnlTitleBarlayout.verticalSpacing = 1;
		pnlTitleBarlayout.marginHeight = 1;
		pnlTitleBarlayout.marginWidth = 1;
		pnlTitleBar.setLayout(pnlTitleBarlayout);

		// Each paint of this panel is forwarded with the name "pnlTitleBar" so the helper can tell
		// which widget triggered the call.
		pnlTitleBar.addPaintListener(new PaintListener() {

			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlTitleBar");
			}

		});

		// Called before createPnlBody so that the title row appears above the table.
		createPnlTitle();
		createPnlBody();

	}

	/**
	 * Create the control
	 */
	private void createPnlBody() {
		pnlBody = new Composite(pnlTitleBar, SWT.NONE);
		pnlBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBody.setData("name", "pnlBody");
		GridData pnlBodylayoutData = new GridData();
		pnlBodylayoutData.horizontalAlignment = SWT.FILL;
		pnlBodylayoutData.verticalAlignment = SWT.FILL;
		pnlBodylayoutData.grabExcessHorizontalSpace = true;
		pnlBodylayoutData.grabExcessVerticalSpace = true;
		pnlBody.setLayoutData(pnlBodylayoutData);
		// One column holding only the order-line table.
		GridLayout pnlBodylayout = new GridLayout(1, false);
		pnlBodylayout.horizontalSpacing = 2;
		pnlBodylayout.verticalSpacing = 2;
		pnlBodylayout.marginHeight = 2;
		pnlBodylayout.marginWidth = 2;
		pnlBody.setLayout(pnlBodylayout);

		createTblOrderLines();

	}

	/**
	 * Create the control
	 */
	private void createTblOrderLines() {
		// FULL_SELECTION highlights the whole row rather than only the first cell.
		tblOrderLines = new Table(pnlBody, SWT.FULL_SELECTION);
		tblOrderLines.setHeaderVisible(true);
		tblOrderLines.setLinesVisible(true);
		tblOrderLines.setData("name", "tblOrderLines");
		GridData tblOrderLineslayoutData = new GridData();
		tblOrderLineslayoutData.horizontalAlignment = SWT.FILL;
		tblOrderLineslayoutData.verticalAlignment = SWT.FILL;
		tblOrderLineslayoutData.grabExcessHorizontalSpace = true;
		tblOrderLineslayoutData.grabExcessVerticalSpace = true;
		// Preferred height of 150 pixels; grabExcessVerticalSpace lets the table grow beyond that
		// when space is available.
		tblOrderLineslayoutData.heightHint = 150;
		tblOrderLines.setLayoutData(tblOrderLineslayoutData);

		// Default selection listener code
		SelectionListener tblOrderLinesSelectionListener;
		// Only ordinary selection is forwarded to the helper; default selection, such as a
		// double-click or Enter, is ignored.
		tblOrderLinesSelectionListener = new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				helper.widgetSelected(e, "tblOrderLines");
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}

		};
		// Default selection listener code
		tblOrderLines.addSelectionListener(tblOrderLinesSelectionListener);

		// The six columns are created in the same order and with the same names as the six entries
		// of tblOrderLinesClmBd. Keep both lists in step when adding or reordering columns. This
		// first column has a fixed width of 34 and cannot be resized.
		tblClmnImage = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmnImage.setWidth(34);
		tblClmnImage.setResizable(false);
		tblClmnImage.setMoveable(false);
		tblClmnLineNo = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmnLineNo.setWidth(80);
		tblClmnLineNo.setResizable(true);
		tblClmnLineNo.setMoveable(false);
		tblClmnItem = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmnItem.setWidth(200);
		tblClmnItem.setResizable(true);
		tblClmnItem.setMoveable(false);
		// The quantity, unit price and adjustment columns are right-aligned with SWT.RIGHT.
		tblClmnQty = new TableColumn(tblOrderLines, SWT.RIGHT);
		tblClmnQty.setWidth(80);
		tblClmnQty.setResizable(true);
		tblClmnQty.setMoveable(false);
		tblClmnUnitPrice = new TableColumn(tblOrderLines, SWT.RIGHT);
		tblClmnUnitPrice.setWidth(75);
		tblClmnUnitPrice.setResizable(true);
		tblClmnUnitPrice.setMoveable(false);
		tblClmnAdjustments = new TableColumn(tblOrderLines, SWT.RIGHT);
		tblClmnAdjustments.setWidth(90);
		tblClmnAdjustments.setResizable(true);
		tblClmnAdjustments.setMoveable(false);

	}

	/**
	 * Create the control
	 */
	private void createPnlTitle() {
		pnlTitle = new Composite(pnlTitleBar, SWT.NONE);
		pnlTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlTitle.setData("name", "pnlTitle");
		GridData pnlTitlelayoutData = new GridData();
		pnlTitlelayoutData.horizontalAlignment = SWT.FILL;
		pnlTitlelayoutData.verticalAlignment = SWT.FILL;
		pnlTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlTitle.setLayoutData(pnlTitlelayoutData);
		// The panel and its label are both tagged PanelHeader as widget data for the framework.
		pnlTitle
				.setData("yrc:customType",
						"PanelHeader");
		GridLayout pnlTitlelayout = new GridLayout(1, false);
		pnlTitlelayout.horizontalSpacing = 2;
		pnlTitlelayout.verticalSpacing = 2;
		pnlTitlelayout.marginHeight = 2;
		pnlTitlelayout.marginWidth = 2;
		pnlTitle.setLayout(pnlTitlelayout);

		lblTitle = new Label(pnlTitle, SWT.LEFT);
		GridData lblTitlelayoutData = new GridData();
		lblTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblTitle.setLayoutData(lblTitlelayoutData);
		lblTitle.setData("yrc:customType",
				"PanelHeader");
		lblTitle.setText("Lines_Violationg_Rule");

	}

	/**
	 * Create the control
	 */
	private void createPnlOtherViolations() {
		// As with pnlLineTotal, only the parent and the name are passed to the helper.
		helper.embedExistingScreen(pnlRoot, "pnlOtherViolations");
	}

	/**
	 * Binding Method for components
	 * 
	 */
	public void setBindingForComponents() {
		// <IGNORE>
		// Do not alter or add manually to the values set. This is a dynamically
		// created
		// method.

		// binding definition for button
		YRCButtonBindingData bttnClosebd;
		bttnClosebd = new YRCButtonBindingData();
		bttnClosebd.setName("bttnClose");

		// Enables an action handler and names the action class that the button triggers. The
		// definition is stored on the widget under the key used here.
		bttnClosebd.setActionHandlerEnabled(true);
		bttnClosebd
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.viewPendingApprovals.actions.YCDViolationsPopupCloseAction");
		bttnClose.setData("YRCButtonBindingDefination", bttnClosebd);
		helper.setAdditionalButtonBindingAttributes(bttnClosebd, "bttnClose");

		// binding definition for label
		YRCLabelBindingData lblRuleNamebd;
		// Caption labels carry only a name and no source binding, unlike the two value labels.
		lblRuleNamebd = new YRCLabelBindingData();
		lblRuleNamebd.setName("lblRuleName");

		lblRuleName.setData("YRCLabelBindingDefinition", lblRuleNamebd);
		helper.setAdditionalLabelBindingAttributes(lblRuleNamebd,
				"lblRuleName");

		// binding definition for label
		YRCLabelBindingData lblRuleValuebd;
		lblRuleValuebd = new YRCLabelBindingData();
		lblRuleValuebd.setName("lblRuleValue");
		lblRuleValuebd.setDataType("Message");
		lblRuleValuebd.setDBLocalized(true);
		// The text before the colon names the input model and the rest is an XPath into it. Here
		// that selects the ApprovalRuleID attribute of OrderApprovalDetail in
		// CurrentApprovalDetail.
		lblRuleValuebd
				.setSourceBinding("CurrentApprovalDetail:/OrderApprovalDetail/@ApprovalRuleID");
		lblRuleValue.setData("YRCLabelBindingDefinition", lblRuleValuebd);
		helper.setAdditionalLabelBindingAttributes(lblRuleValuebd,
				"lblRuleValue");

		// binding definition for label
		YRCLabelBindingData lblRuleDescbd;
		lblRuleDescbd = new YRCLabelBindingData();
		lblRuleDescbd.setName("lblRuleDesc");

		lblRuleDesc.setData("YRCLabelBindingDefinition", lblRuleDescbd);
		helper.setAdditionalLabelBindingAttributes(lblRuleDescbd,
				"lblRuleDesc");

		// binding definition for label
		YRCLabelBindingData lblRuleDescValuebd;
		lblRuleDescValuebd = new YRCLabelBindingData();
		lblRuleDescValuebd.setName("lblRuleDescValue");
		// Same pattern as the rule value, but with data type Description and the Message attribute
		// as its source.
		lblRuleDescValuebd.setDataType("Description");
		lblRuleDescValuebd.setDBLocalized(true);
		lblRuleDescValuebd
				.setSourceBinding("CurrentApprovalDetail:/OrderApprovalDetail/@Message");
		lblRuleDescValue.setData("YRCLabelBindingDefinition",
				lblRuleDescValuebd);
		helper.setAdditionalLabelBindingAttributes(lblRuleDescValuebd,
				"lblRuleDescValue");

		// binding definition for table
		YRCTableBindingData tblOrderLinesbd;
		tblOrderLinesbd = new YRCTableBindingData();
		tblOrderLinesbd.setName("tblOrderLines");

		// Keeps an OrderLine only if no earlier sibling has the same OrderLineKey, so repeated
		// lines show once. For keys A, B, A the rows are A and B; the third line is dropped
		// because a preceding sibling has key A. A line without an OrderLineKey compares against
		// an empty node-set, which is false, so it is kept.
		tblOrderLinesbd
				.setSourceBinding("getCompleteOrderDetails_output:/Order/OrderLines/OrderLine[not(./@OrderLineKey = preceding-sibling::OrderLine/@OrderLineKey)]");

		// Sized for exactly six columns; the counter runs from 0 to 5. Adding a column without
		// raising this size throws ArrayIndexOutOfBoundsException.
		YRCTblClmBindingData[] tblOrderLinesClmBd = new YRCTblClmBindingData[6];
		// None of the six entries is assigned before setCellTypes, so every entry is null.
		String[] tblOrderLinesEditors = new String[6];
		int tblOrderLinesCounter = 0;

		// column definitions for tblOrderLines
		tblOrderLinesClmBd[tblOrderLinesCounter] = new YRCTblClmBindingData();
		tblOrderLinesClmBd[tblOrderLinesCounter].setName("tblClmnImage");
		// Bound to ItemID but with setIgnoreText set, so the cell shows no text. Its image comes
		// from the provider, using the helper's theme and the IMAGE_SMALL configuration.
		tblOrderLinesClmBd[tblOrderLinesCounter]
				.setAttributeBinding("Item/@ItemID");
		tblOrderLinesClmBd[tblOrderLinesCounter].setIgnoreText(true);
		tblOrderLinesClmBd[tblOrderLinesCounter]
				.setDefaultServerImageProvider(new com.pelmevel.yfc.rcp.IYRCDefaultServerImageProvider() {
					public String getImageTheme(Object element) {
						return helper.getImageTheme(element, "tblClmnImage");
					}
				});
		tblOrderLinesClmBd[tblOrderLinesCounter].setServerImageConfiguration("IMAGE_SMALL");
		tblOrderLinesCounter++;

		// column definitions for tblOrderLines
		tblOrderLinesClmBd[tblOrderLinesCounter] = new YRCTblClmBindingData();
		tblOrderLinesClmBd[tblOrderLinesCounter].setName("tblClmnLineNo");
		tblOrderLinesClmBd[tblOrderLinesCounter]
				.setAttributeBinding("PrimeLineNo");
		tblOrderLinesClmBd[tblOrderLinesCounter].setSortReqd(true);
		tblOrderLinesClmBd[tblOrderLinesCounter].setFilterReqd(true);
		tblOrderLinesClmBd[tblOrderLinesCounter].setColumnBinding("Line_#");
		tblOrderLinesCounter++;

		// column definitions for tblOrderLines
		tblOrderLinesClmBd[tblOrderLinesCounter] = new YRCTblClmBindingData();
		tblOrderLinesClmBd[tblOrderLinesCounter].setName("tblClmnItem");
		tblOrderLinesClmBd[tblOrderLinesCounter]
				.setAttributeBinding("Item/@ItemID");
		tblOrderLinesClmBd[tblOrderLinesCounter].setSortReqd(true);
		tblOrderLinesClmBd[tblOrderLinesCounter].setFilterReqd(true);
		tblOrderLinesClmBd[tblOrderLinesCounter].setColumnBinding("Item");
		// Cell text comes from helper.getColumnText. That one helper method serves the item,
		// quantity and adjustment columns, which it tells apart by the name passed in.
		tblOrderLinesClmBd[tblOrderLinesCounter]
				.setLabelProvider(new com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider() {
					@Override
					public String getColumnText(Element element) {
						return helper.getColumnText(element, "tblClmnItem");
					}
				});
		tblOrderLinesCounter++;

		// column definitions for tblOrderLines
		tblOrderLinesClmBd[tblOrderLinesCounter] = new YRCTblClmBindingData();
		tblOrderLinesClmBd[tblOrderLinesCounter].setName("tblClmnQty");
		tblOrderLinesClmBd[tblOrderLinesCounter]
				.setAttributeBinding("OrderedQty");
		tblOrderLinesClmBd[tblOrderLinesCounter].setSortReqd(true);
		tblOrderLinesClmBd[tblOrderLinesCounter].setFilterReqd(true);
		tblOrderLinesClmBd[tblOrderLinesCounter]
				.setSortBinding("OrderedQty");
		tblOrderLinesClmBd[tblOrderLinesCounter].setColumnBinding("Quantity");
		tblOrderLinesClmBd[tblOrderLinesCounter]
				.setLabelProvider(new com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider() {
					@Override
					public String getColumnText(Element element) {
						return helper.getColumnText(element, "tblClmnQty");
					}
				});
		tblOrderLinesCounter++;

		// column definitions for tblOrderLines
		tblOrderLinesClmBd[tblOrderLinesCounter] = new YRCTblClmBindingData();
		tblOrderLinesClmBd[tblOrderLinesCounter].setName("tblClmnUnitPrice");
		tblOrderLinesClmBd[tblOrderLinesCounter]
				.setAttributeBinding("ComputedPrice/@UnitPrice");
		// The currency comes from the order-level PriceInfo rather than from each line, so every
		// row is formatted in the order's currency.
		tblOrderLinesClmBd[tblOrderLinesCounter]
				.setCurrencyXPath("getCompleteOrderDetails_output:/Order/PriceInfo/@Currency");
		tblOrderLinesClmBd[tblOrderLinesCounter].setSortReqd(true);
		tblOrderLinesClmBd[tblOrderLinesCounter].setFilterReqd(true);
		tblOrderLinesClmBd[tblOrderLinesCounter]
				.setSortBinding("ComputedPrice/@UnitPrice");
		tblOrderLinesClmBd[tblOrderLinesCounter]
				.setColumnBinding("Unit_Price");
		tblOrderLinesCounter++;

		// column definitions for tblOrderLines
		tblOrderLinesClmBd[tblOrderLinesCounter] = new YRCTblClmBindingData();
		tblOrderLinesClmBd[tblOrderLinesCounter].setName("tblClmnAdjustments");
		// Displays the Discount attribute but sorts on AdjustedValue (see setSortBinding below),
		// so sort order can differ from the order of the values shown.
		tblOrderLinesClmBd[tblOrderLinesCounter]
				.setAttributeBinding("ComputedPrice/@Discount");
		tblOrderLinesClmBd[tblOrderLinesCounter].setSortReqd(true);
		tblOrderLinesClmBd[tblOrderLinesCounter].setFilterReqd(true);
		tblOrderLinesClmBd[tblOrderLinesCounter]
				.setSortBinding("ComputedPrice/@AdjustedValue");
		tblOrderLinesClmBd[tblOrderLinesCounter]
				.setColumnBinding("Adjustments");
		tblOrderLinesClmBd[tblOrderLinesCounter]
		        .setLabelProvider(new com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider() {
			@Override
			public String getColumnText(Element element) {
				return helper.getColumnText(element, "tblClmnAdjustments");
		    }
		});
		tblOrderLinesCounter++;
		// Registered only after all six entries are filled, so the array holds no null slots at
		// this point.
		tblOrderLinesbd.setTblClmBindings(tblOrderLinesClmBd);

		// set cell editors for tblControls
		tblOrderLinesbd.setCellTypes(tblOrderLinesEditors);

		tblOrderLinesbd.setSortRequired(true);
		tblOrderLinesbd.setFilterReqd(true);

		tblOrderLinesbd.setDefaultSort(true);

		tblOrderLinesbd.setCopySourceModelAttributes(true);
		// Attached after the table-level flags above, so the definition stored on the widget is
		// complete.
		tblOrderLines.setData("YRCTableBindingDefination", tblOrderLinesbd);
		helper.setAdditionalTableBindingAttributes(tblOrderLinesbd,
				"tblOrderLines");

		// binding definition for label
		YRCLabelBindingData lblTitlebd;
		lblTitlebd = new YRCLabelBindingData();
		lblTitlebd.setName("lblTitle");

		lblTitle.setData("YRCLabelBindingDefinition", lblTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblTitlebd, "lblTitle");

		// </IGNORE>

	}

	void enableField(String ctrlName, boolean enable) {
		// Unknown names are ignored because getControl returning null skips the call.
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setEnabled(enable);
		}
	}

	/*
	 * Modifies the layout-data to exclude it from the client area
	 */
	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (ctrl != null) {
			// Hide/Exclude the control, only if the control is not already
			// hidden due to isExtendedControlHidden()
			if (exclude
					|| (!exclude && !myBehavior
							.isExtendedControlHidden(ctrlName))) {
				Object obj = ctrl.getLayoutData();
				// A control with no layout data gets a new GridData so that the exclude flag has
				// somewhere to be stored.
				if (obj == null) {
					obj = new GridData();
					ctrl.setLayoutData(obj);
				}
				// ensure widget is also not visible, transfer setting to the
				// container
				ctrl.setVisible(!exclude);
				if (obj instanceof GridData) {
					GridData gridData = (GridData) obj;
					// Only GridData and RowData carry an exclude flag; for any other layout data
					// only visibility changes. No layout pass is triggered here, so freed space is
					// reclaimed only when the parent is laid out again.
					gridData.exclude = exclude;
				} else if (obj instanceof RowData) {
					RowData rowData = (RowData) obj;
					rowData.exclude = exclude;
				}
			}
		}
	}

	/*
	 * Hide/Show the field To show the field, use showField("fieldName",true)
	 * and to Hide the field, use showField("fieldName",false)
	 */
	void showField(String ctrlName, boolean toShow) {
		// At times, hidden status is transfered to the container
		// Hide/Show the control, only if the control is not already hidden due
		// to isExtendedControlHidden()
		if (!toShow
				|| (toShow && !myBehavior.isExtendedControlHidden(ctrlName))) {
			// Looked up only after the condition passes, so an unknown name returns quietly.
			Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl) {
				ctrl.setVisible(toShow);
			}
		}
	}

	boolean setEditable(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				java.lang.reflect.Method method = null;
				// Looks up a public setEditable(boolean) on the control's runtime class. A control
				// with no such method, such as an SWT Label, throws NoSuchMethodException, which
				// is caught, and the method returns false.
				method = ctrl.getClass().getMethod("setEditable",
						new Class[] { boolean.class });
				if (null == method) {
					return false;
				}
				// Returns true only when the call completes. An exception thrown inside
				// setEditable arrives wrapped in InvocationTargetException, which is caught, and
				// the method returns false.
				method.invoke(ctrl, new Object[] { new Boolean(enable) });
				return true;
			} catch (SecurityException se) {

			} catch (IllegalArgumentException e) {

			} catch (NoSuchMethodException e) {

			} catch (IllegalAccessException e) {

			} catch (InvocationTargetException e) {

			}

			return false;

		}
		return false;
	}

	boolean setText(String ctrlName, String text) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {

			try {
				java.lang.reflect.Method method = null;
				// Any control with a public setText(String), such as Label or Button, succeeds.
				// Others fall through to false.
				method = ctrl.getClass().getMethod("setText",
						new Class[] { String.class });
				if (null == method) {
					return false;
				}
				// The text must not be null: new String(null) throws NullPointerException, which
				// none of the catch blocks below handle.
				method.invoke(ctrl, new Object[] { new String(text) });
				return true;
			} catch (SecurityException se) {

			} catch (IllegalArgumentException e) {

			} catch (NoSuchMethodException e) {

			} catch (IllegalAccessException e) {

			} catch (InvocationTargetException e) {

			}

			return false;
		}
		return false;
	}

	public String getFormId() {
		// Returns the same identifier that the helper and the behavior received.
		return FORM_ID;
	}

	public String getHelpId() {
		// Currently not set
		return null;
	}

	public com.pelmevel.yfc.rcp.IYRCPanelHolder getPanelHolder() {
		// Currently not set
		return null;
	}

	public Composite getRootPanel() {
		// This composite itself serves as the root panel.
		return this;
	}

	public boolean setFocus() {
		// delegates focus handling to the helper
		return helper.setFocus();
	}

	public YCDViolationsPopupBehavior getBehavior() {
		// Null until the constructor's last steps have run.
		return myBehavior;
	}

	public YCDViolationsPopupHelper getHelper() {
		// Set at the start of construction, so it is non-null for any caller that has a
		// constructed instance.
		return helper;
	}

}
