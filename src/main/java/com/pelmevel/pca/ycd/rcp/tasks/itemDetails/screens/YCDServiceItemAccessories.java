/*
 * Builds the service item accessories screen: a single "Options" tab with a three-column table of
 * service option items, and a close button below it. The table and button get their data and
 * action through binding definitions stored as widget data. Those are attached before the
 * YCDServiceItemAccessoriesBehavior is constructed with the item details and initialized. The UOM
 * column text is produced by that behavior, and the close button runs
 * YCDItemAccessoriesCloseAction, which reaches the behavior through getPanelBehavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Element;

public class YCDServiceItemAccessories extends Composite implements
IYRCComposite {

	private Composite pnlRoot = null;
	/**
	 * Set only by the three-argument constructor. The UOM column provider reads it each time a
	 * cell is rendered.
	 */
	private YCDServiceItemAccessoriesBehavior myBehavior;
	private Button closeButton = null;
	private TabFolder tabFolder = null;
	private Composite compositeServiceOptions = null;
	private Table tableServiceAssociations = null;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens.YCDServiceItemAccessories";

	/**
	 * Builds no widgets and no behavior, so getRootPanel and getPanelBehavior return null for a
	 * page made this way.
	 */
	public YCDServiceItemAccessories(final Composite parent, final int style) {
		super(parent, style);
	}

	public YCDServiceItemAccessories(final Composite parent, final int style, final Element eItemDetails) {
		super(parent, style);
		// Widgets must exist before setBindingForComponents attaches data to them. The behavior is
		// created after both steps, so the bindings are already present when it is constructed.
		initialize();
		setBindingForComponents();
		myBehavior = new YCDServiceItemAccessoriesBehavior(this, FORM_ID, eItemDetails);
		myBehavior.initialize();
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		createRootPanel();
		this.setLayout(new FillLayout());
		// The fill layout makes the root panel cover the whole composite.
		this.setSize(new Point(403, 224));

	}

	/**
	 * This method initializes pnlRoot
	 * 
	 */
	private void createRootPanel() {
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.END;
		gridData2.heightHint = 25;
		gridData2.widthHint = 80;
		gridData2.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.verticalSpacing = 2;
		gridLayout1.marginWidth = 2;
		gridLayout1.marginHeight = 2;
		gridLayout1.horizontalSpacing = 2;
		// The root grid has the default single column, so its children stack vertically in
		// creation order.
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout1);
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType", "TaskComposite");
		// The tab folder is created before the close button so it comes first in the grid and the
		// button sits below it, right-aligned.
		createTabFolder();
		closeButton = new Button(getRootPanel(), SWT.NONE);
		// The button text is a resource key, not literal text.
		closeButton.setText("Btn_Close");
		closeButton.setLayoutData(gridData2);
		closeButton.setData("name", "closeButton");
	}

	/**
	 * This method initializes tabFolder
	 * 
	 */
	private void createTabFolder() {
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.verticalAlignment = GridData.FILL;
		tabFolder = new TabFolder(getRootPanel(), SWT.BORDER);
		tabFolder.setLayoutData(gridData3);
		tabFolder.setData("yrc:customType", "TaskComposite");
		YCDScreenPanelUtils.addPanelBorder(tabFolder);
		createComposite1();
		// The tab's control must be a child of tabFolder, which is why createComposite1 runs
		// before the tab item is created.
		TabItem tabItem = new TabItem(tabFolder, SWT.NONE);
		tabItem.setText("Options");
		tabItem.setControl(compositeServiceOptions);
	}

	/**
	 * This method initializes compositeServiceOptions
	 * 
	 */
	private void createComposite1() {
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.verticalSpacing = 0;
		gridLayout2.marginWidth = 0;
		gridLayout2.marginHeight = 0;
		gridLayout2.horizontalSpacing = 0;
		compositeServiceOptions = new Composite(tabFolder, SWT.NONE);
		compositeServiceOptions.setData("yrc:customType",
		"TaskComposite");
		createTable1();
		compositeServiceOptions.setLayout(gridLayout2);
	}

	/**
	 * This method initializes tableServiceAssociations
	 * 
	 */
	private void createTable1() {
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = true;
		gridData4.verticalAlignment = GridData.FILL;
		tableServiceAssociations = new Table(compositeServiceOptions,
				SWT.FULL_SELECTION);
		tableServiceAssociations.setHeaderVisible(true);
		tableServiceAssociations.setLayoutData(gridData4);
		tableServiceAssociations.setLinesVisible(true);
		// Columns are added in the order item ID, description, UOM, which is the order of the
		// three column bindings in setBindingForComponents.
		TableColumn tableColumnItemId = new TableColumn(
				tableServiceAssociations, SWT.NONE);
		tableColumnItemId.setWidth(120);
		tableColumnItemId.setText("Service_Option_Item_ID");
		TableColumn tableColumnDescription = new TableColumn(
				tableServiceAssociations, SWT.NONE);
		tableColumnDescription.setWidth(165);
		tableColumnDescription.setText("Service_Option_Item_Description");
		TableColumn tableColumnUOM = new TableColumn(tableServiceAssociations,
				SWT.NONE);
		tableColumnUOM.setWidth(90);
		tableColumnUOM.setAlignment(SWT.RIGHT);
		tableColumnUOM.setText("Service_Option_Item_UOM");
	}

	/**
	 * Set binding for added component if any.
	 * 
	 */
	private void setBindingForComponents() {
		YRCTableBindingData bindingData = new YRCTableBindingData();
		// Each column binding sets the attribute it reads, a column binding equal to that column's
		// header key, and the name of the matching column.
		YRCTblClmBindingData clm[] = new YRCTblClmBindingData[3];
		clm[0] = new YRCTblClmBindingData();
		clm[0].setAttributeBinding("@OptionItemId");
		clm[0].setColumnBinding("Service_Option_Item_ID");
		clm[0].setName("tableColumnItemId");
		clm[0].setSortReqd(true);
		clm[0].setFilterReqd(true);
		clm[1] = new YRCTblClmBindingData();
		clm[1].setAttributeBinding("@OptionItemShortDesc");
		clm[1].setColumnBinding("Service_Option_Item_Description");
		clm[1].setName("tableColumnDescription");
		clm[1].setSortReqd(true);
		clm[1].setFilterReqd(true);
		clm[2] = new YRCTblClmBindingData();
		clm[2].setAttributeBinding("@OptionUOM");
		clm[2].setColumnBinding("Service_Option_Item_UOM");
		clm[2].setName("tableColumnUOM");
		// Instead of the raw @OptionUOM value, the UOM cell text comes from the behavior for each
		// row element.
		clm[2].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(final Element element) {
				return myBehavior.getServiceOptionsUOM(element);
			}
		});
		clm[2].setSortReqd(true);
		clm[2].setFilterReqd(true);
		bindingData.setSortRequired(true);
		bindingData.setFilterReqd(true);
		// Rows come from the ItemOption elements at ItemOptionList/ItemOption in the
		// ItemServiceOptions model.
		bindingData.setSourceBinding("ItemServiceOptions:ItemOptionList/ItemOption");
		bindingData.setName("tableServiceAssociations");
		bindingData.setTblClmBindings(clm);
		tableServiceAssociations.setData("YRCTableBindingDefination",
				bindingData);
		YRCButtonBindingData buttonBindindingData = new YRCButtonBindingData();
		buttonBindindingData
		.setActionId("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDItemAccessoriesCloseAction");
		buttonBindindingData.setActionHandlerEnabled(true);
		buttonBindindingData.setName("closeButton");
		closeButton.setData("YRCButtonBindingDefination",
				buttonBindindingData);
	}

	public String getFormId() {
		return FORM_ID;
	}

	public String getHelpId() {
		return "ycdRCP0908";
	}

	public IYRCPanelHolder getPanelHolder() {
		// This screen has no panel holder.
		return null;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * Used by the close action to reach the behavior. It is null when the two-argument constructor
	 * was used.
	 */
	public YCDServiceItemAccessoriesBehavior getPanelBehavior() {
		return myBehavior;
	}
}
