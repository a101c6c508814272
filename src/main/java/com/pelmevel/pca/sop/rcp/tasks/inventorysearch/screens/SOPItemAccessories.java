/*
 * Builds an SWT panel of five tabs that show data about one item: cross-sell accessories, kit
 * components, specifications, up-sells and substitutions. The constructor runs three steps in
 * order. First initialize builds the widget tree (root panel, tab folder, one holder per tab,
 * header and table). Then setBindingForComponents attaches a binding definition to each of the
 * four tables through setData. Last, a SOPItemAccessoriesBehavior is created with this composite,
 * the form id and the item element. The widget fields are the shared state, so binding must follow
 * widget creation. The Specifications tab holds only a scrolled, two-column composite that this
 * class leaves empty.
 */
package com.pelmevel.pca.sop.rcp.tasks.inventorysearch.screens;

import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Element;

/**
 * Implements IYRCComposite; getRootPanel returns the pnlRoot child rather than this composite, so
 * anything reached through the root panel lives under a grid layout, not under the outer
 * FillLayout.
 */
public class SOPItemAccessories extends Composite implements IYRCComposite {
	/**
	 * Sole child of this composite, created in createRootPanel; it is the parent of the tab
	 * folder, so it must be assigned before createTabFolder runs.
	 */
	private Composite pnlRoot = null;

	/**
	 * Created last in the constructor, after every table carries its binding data; it receives
	 * this composite, FORM_ID and the item element.
	 */
	private SOPItemAccessoriesBehavior myBehavior;

	/**
	 * The same value is returned by getFormId and passed to the behavior, so both use one
	 * identifier; it is a literal string, so moving or renaming the class does not change it.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.inventorysearch.screens.SOPItemAccessories"; //$NON-NLS-1$

	/**
	 * Order matters: initialize assigns the table fields, setBindingForComponents calls setData on
	 * them and would throw NullPointerException if run first, and the behavior comes last. Field
	 * initializers such as tabFolder = null run right after super returns and before initialize,
	 * so they reset nothing built here. itemInformation is not stored by this class; it goes only
	 * to the behavior.
	 */
	public SOPItemAccessories(Composite parent, int style, Element itemInformation) {
		super(parent, style);
		initialize();
		setBindingForComponents();
		myBehavior = new SOPItemAccessoriesBehavior(this, FORM_ID, itemInformation);
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// Builds the whole widget tree, pnlRoot included, before this composite gets its layout.
		createRootPanel();
		// FillLayout stretches pnlRoot, the only child, over this composite's full area.
		this.setLayout(new FillLayout());
		// This is only a starting size that the parent's layout can change; the table columns
		// below total 585 to 605 pixels, wider than this 403-pixel width.
		this.setSize(new Point(403, 224));
	}

	/**
	 * Builds one YRCTableBindingData per table and stores it on that table through SWT setData.
	 * All four blocks follow one pattern: a source binding selecting the row elements, then one
	 * column binding per TableColumn, in the order the columns are created. Each table and each
	 * column is marked sortable and filterable. Needs the four table fields, so it runs only after
	 * initialize.
	 */
	private void setBindingForComponents() {
		// Binding for tableAccessories
		YRCTableBindingData tableAccessories_bindingData = new YRCTableBindingData();
		// Five entries, matching the five TableColumns made in createTable1 in the same order:
		// image, item ID, description, quantity, unit price. Adding or moving a column means
		// changing both places.
		YRCTblClmBindingData[] tableAccessories_tblColumns = new YRCTblClmBindingData[5];

		tableAccessories_tblColumns[0] = new YRCTblClmBindingData();
		// Columns 0 and 1 read the same ItemID attribute. Column 0 sets an image configuration and
		// ignores text, while column 1 shows the value as text with a column label key.
		tableAccessories_tblColumns[0].setAttributeBinding("AssociationList/Association/Item/@ItemID");
		tableAccessories_tblColumns[0].setServerImageConfiguration("IMAGE_SMALL");
		tableAccessories_tblColumns[0].setIgnoreText(true);
		tableAccessories_tblColumns[0].setFilterReqd(true);
		tableAccessories_tblColumns[0].setSortReqd(true);
		tableAccessories_tblColumns[0].setName("tblClmImage");

		tableAccessories_tblColumns[1] = new YRCTblClmBindingData();
		tableAccessories_tblColumns[1].setAttributeBinding("AssociationList/Association/Item/@ItemID");
		tableAccessories_tblColumns[1].setColumnBinding("It_Access_Item_ID");
		tableAccessories_tblColumns[1].setName("clmItemID");
		tableAccessories_tblColumns[1].setSortReqd(true);
		tableAccessories_tblColumns[1].setFilterReqd(true);

		tableAccessories_tblColumns[2] = new YRCTblClmBindingData();
		tableAccessories_tblColumns[2].setAttributeBinding("AssociationList/Association/Item/PrimaryInformation/@Description");
		tableAccessories_tblColumns[2].setColumnBinding("It_Access_Description");
		tableAccessories_tblColumns[2].setName("clmDescription");
		tableAccessories_tblColumns[2].setSortReqd(true);
		tableAccessories_tblColumns[2].setFilterReqd(true);

		tableAccessories_tblColumns[3] = new YRCTblClmBindingData();
		// Quantity is read from the Association element itself, not from its Item, although the
		// column is named clmAvailableQuantity.
		tableAccessories_tblColumns[3].setAttributeBinding("AssociationList/Association/@AssociatedQuantity");
		tableAccessories_tblColumns[3].setColumnBinding("It_Access_Associated_Quantity");
		tableAccessories_tblColumns[3].setName("clmAvailableQuantity");
		tableAccessories_tblColumns[3].setSortReqd(true);
		tableAccessories_tblColumns[3].setFilterReqd(true);

		tableAccessories_tblColumns[4] = new YRCTblClmBindingData();
		// The currency path points at the AssociationType element above the rows rather than at
		// each row's Item, and is flagged as not repeating.
		tableAccessories_tblColumns[4].setCurrencyXPath("ItemAssociations:/AssociationTypeList/AssociationType/@Currency");
		tableAccessories_tblColumns[4].setCurrencyXPathRepeating(false);
		tableAccessories_tblColumns[4].setAttributeBinding("AssociationList/Association/Item/ComputedPrice/@UnitPrice");
		tableAccessories_tblColumns[4].setColumnBinding("It_Access_Unit_Price");
		tableAccessories_tblColumns[4].setName("clmUnitPrice");
		tableAccessories_tblColumns[4].setSortReqd(true);
		tableAccessories_tblColumns[4].setFilterReqd(true);

		tableAccessories_bindingData.setSortRequired(true);
		tableAccessories_bindingData.setFilterReqd(true);
		// The XPath predicate keeps only the AssociationType whose Type attribute is CrossSell,
		// and the column paths continue from there down AssociationList/Association. The escaped
		// quotes put literal double quotes into the string.
		tableAccessories_bindingData.setSourceBinding("ItemAssociations:AssociationTypeList/AssociationType[@Type=\"CrossSell\"]");

		tableAccessories_bindingData.setName("tableAccessories");
		tableAccessories_bindingData.setTblClmBindings(tableAccessories_tblColumns);

		// SWT getData looks keys up by exact string match, so this key must stay spelled the same
		// on all four tables.
		tableAccessories.setData("YRCTableBindingDefination", tableAccessories_bindingData);

		// Binding for tableUpSells
		YRCTableBindingData tableUpSells_bindingData = new YRCTableBindingData();
		// Same five columns, paths and label keys as the accessories binding; only the source
		// binding differs.
		YRCTblClmBindingData[] tableUpSells_tblColumns = new YRCTblClmBindingData[5];

		tableUpSells_tblColumns[0] = new YRCTblClmBindingData();
		tableUpSells_tblColumns[0].setAttributeBinding("AssociationList/Association/Item/@ItemID");
		tableUpSells_tblColumns[0].setServerImageConfiguration("IMAGE_SMALL");
		tableUpSells_tblColumns[0].setIgnoreText(true);
		tableUpSells_tblColumns[0].setFilterReqd(true);
		tableUpSells_tblColumns[0].setSortReqd(true);
		tableUpSells_tblColumns[0].setName("tblClmImage");

		tableUpSells_tblColumns[1] = new YRCTblClmBindingData();
		tableUpSells_tblColumns[1].setAttributeBinding("AssociationList/Association/Item/@ItemID");
		tableUpSells_tblColumns[1].setColumnBinding("It_Access_Item_ID");
		tableUpSells_tblColumns[1].setName("clmItemID");
		tableUpSells_tblColumns[1].setSortReqd(true);
		tableUpSells_tblColumns[1].setFilterReqd(true);

		tableUpSells_tblColumns[2] = new YRCTblClmBindingData();
		tableUpSells_tblColumns[2].setAttributeBinding("AssociationList/Association/Item/PrimaryInformation/@Description");
		tableUpSells_tblColumns[2].setColumnBinding("It_Access_Description");
		tableUpSells_tblColumns[2].setName("clmDescription");
		tableUpSells_tblColumns[2].setSortReqd(true);
		tableUpSells_tblColumns[2].setFilterReqd(true);

		tableUpSells_tblColumns[3] = new YRCTblClmBindingData();
		tableUpSells_tblColumns[3].setAttributeBinding("AssociationList/Association/@AssociatedQuantity");
		tableUpSells_tblColumns[3].setColumnBinding("It_Access_Associated_Quantity");
		tableUpSells_tblColumns[3].setName("clmAvailableQuantity");
		tableUpSells_tblColumns[3].setSortReqd(true);
		tableUpSells_tblColumns[3].setFilterReqd(true);

		tableUpSells_tblColumns[4] = new YRCTblClmBindingData();
		tableUpSells_tblColumns[4].setCurrencyXPath("ItemAssociations:/AssociationTypeList/AssociationType/@Currency");
		tableUpSells_tblColumns[4].setCurrencyXPathRepeating(false);
		tableUpSells_tblColumns[4].setAttributeBinding("AssociationList/Association/Item/ComputedPrice/@UnitPrice");
		tableUpSells_tblColumns[4].setColumnBinding("It_Access_Unit_Price");
		tableUpSells_tblColumns[4].setName("clmUnitPrice");
		tableUpSells_tblColumns[4].setSortReqd(true);
		tableUpSells_tblColumns[4].setFilterReqd(true);

		tableUpSells_bindingData.setSortRequired(true);
		tableUpSells_bindingData.setFilterReqd(true);
		// Selects the AssociationType whose Type is UpSell; everything else matches the CrossSell
		// binding.
		tableUpSells_bindingData.setSourceBinding("ItemAssociations:AssociationTypeList/AssociationType[@Type=\"UpSell\"]");

		tableUpSells_bindingData.setName("tableUpSells");
		tableUpSells_bindingData.setTblClmBindings(tableUpSells_tblColumns);

		tableUpSells.setData("YRCTableBindingDefination", tableUpSells_bindingData);

		// Binding for tableKitDetails
		YRCTableBindingData tableKitDetails_bindingData = new YRCTableBindingData();
		// Four entries, one per TableColumn from createTable3: image, item ID, description and kit
		// quantity. This table has no price column.
		YRCTblClmBindingData[] tableKitDetails_tblColumns = new YRCTblClmBindingData[4];

		tableKitDetails_tblColumns[0] = new YRCTblClmBindingData();
		// Kit rows are Component elements, so columns read attributes directly on each row instead
		// of walking down AssociationList/Association/Item.
		tableKitDetails_tblColumns[0].setAttributeBinding("@ComponentItemID");
		tableKitDetails_tblColumns[0].setServerImageConfiguration("IMAGE_SMALL");
		tableKitDetails_tblColumns[0].setIgnoreText(true);
		tableKitDetails_tblColumns[0].setFilterReqd(true);
		tableKitDetails_tblColumns[0].setSortReqd(true);
		tableKitDetails_tblColumns[0].setName("tblClmImage");

		tableKitDetails_tblColumns[1] = new YRCTblClmBindingData();
		tableKitDetails_tblColumns[1].setAttributeBinding("@ComponentItemID");
		tableKitDetails_tblColumns[1].setColumnBinding("It_Access_Item_ID");
		tableKitDetails_tblColumns[1].setName("clmItemID");
		tableKitDetails_tblColumns[1].setSortReqd(true);
		tableKitDetails_tblColumns[1].setFilterReqd(true);

		tableKitDetails_tblColumns[2] = new YRCTblClmBindingData();
		tableKitDetails_tblColumns[2].setAttributeBinding("@ComponentDescription");
		tableKitDetails_tblColumns[2].setColumnBinding("It_Access_Description");
		tableKitDetails_tblColumns[2].setName("clmDescription");
		tableKitDetails_tblColumns[2].setSortReqd(true);
		tableKitDetails_tblColumns[2].setFilterReqd(true);

		tableKitDetails_tblColumns[3] = new YRCTblClmBindingData();
		// Bound to @KitQuantity with its own label key, though the column name stays
		// clmAvailableQuantity as in the other tables.
		tableKitDetails_tblColumns[3].setAttributeBinding("@KitQuantity");
		tableKitDetails_tblColumns[3].setColumnBinding("It_Access_Kit_Quantity");
		tableKitDetails_tblColumns[3].setName("clmAvailableQuantity");
		tableKitDetails_tblColumns[3].setSortReqd(true);
		tableKitDetails_tblColumns[3].setFilterReqd(true);

		tableKitDetails_bindingData.setSortRequired(true);
		tableKitDetails_bindingData.setFilterReqd(true);
		// Rows come from Components/Component under the KitDetails source, not from
		// ItemAssociations, so this table does not depend on association data.
		tableKitDetails_bindingData.setSourceBinding("KitDetails:Components/Component");

		tableKitDetails_bindingData.setName("tableKitDetails");
		tableKitDetails_bindingData.setTblClmBindings(tableKitDetails_tblColumns);

		tableKitDetails.setData("YRCTableBindingDefination", tableKitDetails_bindingData);

		// Binding for tableSubstitutions
		YRCTableBindingData tableSubstitutions_bindingData = new YRCTableBindingData();
		// Five entries again. Here the item ID, description and unit price columns use the label
		// keys Item_ID, Description and Unit_Price instead of the It_Access_ keys used by the
		// other tables.
		YRCTblClmBindingData[] tableSubstitutions_tblColumns = new YRCTblClmBindingData[5];

		tableSubstitutions_tblColumns[0] = new YRCTblClmBindingData();
		tableSubstitutions_tblColumns[0].setAttributeBinding("AssociationList/Association/Item/@ItemID");
		tableSubstitutions_tblColumns[0].setServerImageConfiguration("IMAGE_SMALL");
		tableSubstitutions_tblColumns[0].setIgnoreText(true);
		tableSubstitutions_tblColumns[0].setFilterReqd(true);
		tableSubstitutions_tblColumns[0].setSortReqd(true);
		tableSubstitutions_tblColumns[0].setName("tblClmImage");

		tableSubstitutions_tblColumns[1] = new YRCTblClmBindingData();
		tableSubstitutions_tblColumns[1].setAttributeBinding("AssociationList/Association/Item/@ItemID");
		tableSubstitutions_tblColumns[1].setColumnBinding("Item_ID");
		tableSubstitutions_tblColumns[1].setName("clmItemID");
		tableSubstitutions_tblColumns[1].setSortReqd(true);
		tableSubstitutions_tblColumns[1].setFilterReqd(true);

		tableSubstitutions_tblColumns[2] = new YRCTblClmBindingData();
		tableSubstitutions_tblColumns[2].setAttributeBinding("AssociationList/Association/Item/PrimaryInformation/@Description");
		tableSubstitutions_tblColumns[2].setColumnBinding("Description");
		tableSubstitutions_tblColumns[2].setName("clmDescription");
		tableSubstitutions_tblColumns[2].setSortReqd(true);
		tableSubstitutions_tblColumns[2].setFilterReqd(true);

		tableSubstitutions_tblColumns[3] = new YRCTblClmBindingData();
		tableSubstitutions_tblColumns[3].setAttributeBinding("AssociationList/Association/@AssociatedQuantity");
		tableSubstitutions_tblColumns[3].setColumnBinding("It_Access_Associated_Quantity");
		tableSubstitutions_tblColumns[3].setName("clmAvailableQuantity");
		tableSubstitutions_tblColumns[3].setSortReqd(true);
		tableSubstitutions_tblColumns[3].setFilterReqd(true);

		tableSubstitutions_tblColumns[4] = new YRCTblClmBindingData();
		// Unlike the CrossSell and UpSell bindings, this currency path stops at
		// AssociationTypeList/@Currency instead of going down to AssociationType/@Currency.
		tableSubstitutions_tblColumns[4].setCurrencyXPath("ItemAssociations:/AssociationTypeList/@Currency");
		tableSubstitutions_tblColumns[4].setCurrencyXPathRepeating(false);
		tableSubstitutions_tblColumns[4].setAttributeBinding("AssociationList/Association/Item/ComputedPrice/@UnitPrice");
		tableSubstitutions_tblColumns[4].setColumnBinding("Unit_Price");
		tableSubstitutions_tblColumns[4].setName("clmUnitPrice");
		tableSubstitutions_tblColumns[4].setSortReqd(true);
		tableSubstitutions_tblColumns[4].setFilterReqd(true);

		tableSubstitutions_bindingData.setSortRequired(true);
		tableSubstitutions_bindingData.setFilterReqd(true);
		// Rows come from the AssociationType whose Type is Substitutions.
		tableSubstitutions_bindingData.setSourceBinding("ItemAssociations:AssociationTypeList/AssociationType[@Type=\"Substitutions\"]");

		tableSubstitutions_bindingData.setName("tableSubstitutions");
		tableSubstitutions_bindingData.setTblClmBindings(tableSubstitutions_tblColumns);

		tableSubstitutions.setData("YRCTableBindingDefination", tableSubstitutions_bindingData);

	}

	/**
	 * Returns FORM_ID, the same value given to the behavior.
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * Returns pnlRoot, which stays null until createRootPanel runs inside initialize;
	 * createTabFolder depends on it already being set.
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * Creates pnlRoot with a one-column grid layout that has 5-pixel margins and spacing, then
	 * builds the tab folder inside it.
	 */
	private void createRootPanel() {
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.END;
		gridData2.heightHint = SWT.DEFAULT;
		gridData2.widthHint = SWT.DEFAULT;
		gridData2.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.verticalSpacing = 5;
		gridLayout1.marginWidth = 5;
		gridLayout1.marginHeight = 5;
		gridLayout1.horizontalSpacing = 5;
		// Must be assigned before createTabFolder, because that method gets its parent through
		// getRootPanel.
		pnlRoot = new Composite(this, SWT.NONE);

		pnlRoot.setLayout(gridLayout1);
		// Both setData calls store plain key/value pairs on the widget; most containers below
		// carry the same yrc:customType and name keys.
		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setData("name", "pnlRoot");
		createTabFolder();
	}

	/**
	 * Returns null, so this composite supplies no panel holder.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * Returns an empty help identifier.
	 */
	public String getHelpId() {
		return "";
	}

	/**
	 * Only delegates to Composite.setFocus, which tries the children and returns whether focus was
	 * taken.
	 */
	@Override
	public boolean setFocus() {
		return super.setFocus();
	}

	/**
	 * Parent of the five tab bodies; it is created in createTabFolder before any createComposite
	 * method, and each of those passes it as the parent.
	 */
	private TabFolder tabFolder = null;

	/**
	 * Each tab uses two composites: a holder, which becomes the tab's control, and an inner panel
	 * that holds the header and the table.
	 */
	private Composite compositeAccessories = null;

	private Composite compositeAccessoriesHolder = null;

	/**
	 * Assigned in createTable1 and read by setBindingForComponents, as are the other three table
	 * fields; each stays null until initialize has run.
	 */
	private Table tableAccessories = null;

	private Composite compositeUpSells = null;

	private Composite compositeUpSellsHolder = null;

	private Table tableUpSells = null;

	private Composite compositeKitDetails = null;

	private Composite compositeKitDetailsHolder = null;

	private Table tableKitDetails = null;

	/**
	 * The Specifications tab's control; it holds scrolledComposite, which shows composite as its
	 * content.
	 */
	private Composite compositeSpecifications = null;

	private ScrolledComposite scrolledComposite = null;

	/**
	 * Protected, unlike the other fields. It is the Specifications content panel, a two-column
	 * grid to which this class adds no children.
	 */
	protected Composite composite = null;

	private Composite compositeSubstitutions = null;

	private Composite compositeSubstitutionsHolder = null;

	private Table tableSubstitutions = null;

	/**
	 * This method initializes tabFolder
	 * 
	 */
	private void createTabFolder() {
		// The tab folder fills pnlRoot in both directions and takes any spare space.
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.verticalAlignment = GridData.FILL;
		tabFolder = new TabFolder(getRootPanel(), SWT.BORDER);
		tabFolder.setLayoutData(gridData3);
		tabFolder.setData("yrc:customType", "TaskComposite");
		tabFolder.setData("name", "tabFolder");
		// All five tab bodies are created as children of tabFolder before any TabItem exists. They
		// are built in the order Accessories, Up Sells, Kit Details, Specifications,
		// Substitutions, which differs from the tab order below.
		createComposite1();
		createComposite2();
		createComposite3();
		createComposite4();
		createComposite5();
		// TabItems appear in creation order: Accessories, Kit Details, Specifications, Up Sells,
		// Substitutions. To move a tab, move its TabItem block, not its createComposite call.
		TabItem tabItem = new TabItem(tabFolder, SWT.NONE);
		tabItem.setText("It_Access_Accessories"); //$NON-NLS-1$
		// TabItem.setControl accepts only a direct child of the tab folder, which is why the
		// holder and not the inner composite is passed.
		tabItem.setControl(compositeAccessoriesHolder);
		TabItem tabItem2 = new TabItem(tabFolder, SWT.NONE);
		tabItem2.setControl(compositeKitDetailsHolder);
		tabItem2.setText("It_Access_Kit_Details"); //$NON-NLS-1$

		TabItem tabItem4 = new TabItem(tabFolder, SWT.NONE);
		tabItem4.setControl(compositeSpecifications);
		tabItem4.setText("It_Access_Specifications"); //$NON-NLS-1$

		TabItem tabItem1 = new TabItem(tabFolder, SWT.NONE);
		tabItem1.setText("It_Access_Up_Sells"); //$NON-NLS-1$
		tabItem1.setControl(compositeUpSellsHolder);

		
		TabItem tabItem11 = new TabItem(tabFolder, SWT.NONE);
		tabItem11.setText("It_Access_Substitutions"); //$NON-NLS-1$
		tabItem11.setControl(compositeSubstitutionsHolder);

	}

	/**
	 * This method initializes compositeAccessories
	 * 
	 */
	private void createComposite1() {
		// gridData7 makes the inner compositeAccessories fill its holder in both directions.
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.FILL;
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.grabExcessVerticalSpace = true;
		gridData7.verticalAlignment = GridData.FILL;
		// gridLayout2, with 1-pixel margins, goes on the inner panel and gridLayout, with 5-pixel
		// margins, goes on the holder, so the table sits 5 + 1 = 6 pixels in from each edge of the
		// tab body.
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.verticalSpacing = 5;
		gridLayout2.marginWidth = 1;
		gridLayout2.marginHeight = 1;
		gridLayout2.horizontalSpacing = 5;
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 5;
		gridLayout.marginWidth = 5;
		gridLayout.marginHeight = 5;
		gridLayout.horizontalSpacing = 5;
		compositeAccessoriesHolder = new Composite(tabFolder, SWT.NONE);
		compositeAccessoriesHolder.setLayout(gridLayout);
		// The inner panel is created before its header and table so they can use it as their
		// parent. Its layout data and layout are set at the end of the method, which SWT accepts
		// because positions are worked out when the parent is laid out.
		compositeAccessories = new Composite(compositeAccessoriesHolder, SWT.NONE);
		compositeAccessoriesHolder.setData("yrc:customType", "TaskComposite");
		compositeAccessoriesHolder.setData("name", "compositeAccessoriesHolder");
		
		    // Added before createTable1, so the header comes first among compositeAccessories's
		    // children and the one-column grid places it above the table.
		    SOPUIUtil.addPanelHeader(compositeAccessories,"It_Access_Item_Details","lblIt_Dtls3_accessories","",5);
		
		createTable1();
		
		compositeAccessories.setLayoutData(gridData7);
		compositeAccessories.setLayout(gridLayout2);
		compositeAccessories.setData("name", "compositeAccessories");
	}

	/**
	 * This method initializes tableAccessories
	 * 
	 */
	private void createTable1() {
		// gridData4 lets the table take all the space in compositeAccessories that the header
		// leaves free.
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = true;
		gridData4.verticalAlignment = GridData.FILL;
		// FULL_SELECTION highlights whole rows; the header row and grid lines are turned on next.
		tableAccessories = new Table(compositeAccessories, SWT.FULL_SELECTION);
		tableAccessories.setHeaderVisible(true);
		tableAccessories.setLayoutData(gridData4);
		tableAccessories.setLinesVisible(true);
		// Columns must follow the order of the accessories binding array: image, item ID,
		// description, quantity, unit price. Widths of 100, 125, 200, 120 and 60 make 605 pixels
		// in all.
		TableColumn tableColumnItemImage = new TableColumn(tableAccessories, SWT.NONE);
		tableColumnItemImage.setWidth(100);
		TableColumn tableColumnItemId = new TableColumn(tableAccessories, SWT.LEFT);
		tableColumnItemId.setWidth(125);
		tableColumnItemId.setText(""); //$NON-NLS-1$
		TableColumn tableColumnDescription = new TableColumn(tableAccessories, SWT.NONE);
		tableColumnDescription.setWidth(200);
		tableColumnDescription.setText(""); //$NON-NLS-1$
		tableColumnDescription.setAlignment(SWT.LEFT);
		TableColumn tableColumnAvlQty = new TableColumn(tableAccessories, SWT.NONE);
		tableColumnAvlQty.setWidth(120);
		tableColumnAvlQty.setAlignment(SWT.RIGHT);
		tableColumnAvlQty.setText(""); //$NON-NLS-1$
		TableColumn tableColumnUnitPrice = new TableColumn(tableAccessories, SWT.NONE);
		tableColumnUnitPrice.setWidth(60);
		tableColumnUnitPrice.setAlignment(SWT.RIGHT);
		tableColumnUnitPrice.setText(""); //$NON-NLS-1$
	}

	/**
	 * This method initializes compositeUpSells
	 * 
	 */
	private void createComposite2() {
		// Same structure as createComposite1: a holder with 5-pixel margins in the tab folder, an
		// inner panel with 1-pixel margins, a header, then the table.
		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = GridData.FILL;
		gridData10.grabExcessHorizontalSpace = true;
		gridData10.grabExcessVerticalSpace = true;
		gridData10.verticalAlignment = GridData.FILL;
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.horizontalSpacing = 5;
		gridLayout5.marginWidth = 5;
		gridLayout5.marginHeight = 5;
		gridLayout5.verticalSpacing = 5;
		compositeUpSellsHolder = new Composite(tabFolder, SWT.NONE);
		compositeUpSellsHolder.setLayout(gridLayout5);
		compositeUpSellsHolder.setData("yrc:customType", "TaskComposite");
		compositeUpSellsHolder.setData("name", "compositeUpSellsHolder");

		// A new GridLayout is made instead of changing the old one, which is already the holder's
		// layout; editing it in place would cut the holder's margins to 1 as well.
		gridLayout5 = new GridLayout();
		gridLayout5.horizontalSpacing = 5;
		gridLayout5.marginWidth = 1;
		gridLayout5.marginHeight = 1;
		gridLayout5.verticalSpacing = 5;
		compositeUpSells = new Composite(compositeUpSellsHolder, SWT.NONE);
		// Uses the same header arguments as the accessories tab.
		SOPUIUtil.addPanelHeader(compositeUpSells,"It_Access_Item_Details","lblIt_Dtls3_accessories","",5);

		createTable2();
		
		compositeUpSells.setLayoutData(gridData10);
		compositeUpSells.setLayout(gridLayout5);
		compositeUpSells.setData("name", "compositeUpSells");
	}

	/**
	 * This method initializes tableUpSells
	 * 
	 */
	private void createTable2() {
		// Five columns in binding order; widths 100 + 125 + 200 + 100 + 60 make 585 pixels.
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.FILL;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.grabExcessVerticalSpace = true;
		gridData5.verticalAlignment = GridData.FILL;
		tableUpSells = new Table(compositeUpSells, SWT.FULL_SELECTION);
		tableUpSells.setHeaderVisible(true);
		tableUpSells.setLayoutData(gridData5);
		tableUpSells.setLinesVisible(true);
		TableColumn tblColUpSellItemImage = new TableColumn(tableUpSells, SWT.NONE);
		tblColUpSellItemImage.setWidth(100);
		TableColumn tableColumnItemID = new TableColumn(tableUpSells, SWT.NONE);
		tableColumnItemID.setWidth(125);
		tableColumnItemID.setText(""); //$NON-NLS-1$
		TableColumn tableColUpSellsDescription = new TableColumn(tableUpSells, SWT.NONE);
		tableColUpSellsDescription.setWidth(200);
		tableColUpSellsDescription.setText(""); //$NON-NLS-1$
		TableColumn tableColUpSellsAvlQty = new TableColumn(tableUpSells, SWT.NONE);
		tableColUpSellsAvlQty.setWidth(100);
		tableColUpSellsAvlQty.setAlignment(SWT.RIGHT);
		tableColUpSellsAvlQty.setText(""); //$NON-NLS-1$
		TableColumn tableColUpSellsUnitPrice = new TableColumn(tableUpSells, SWT.NONE);
		tableColUpSellsUnitPrice.setWidth(60);
	
		tableColUpSellsUnitPrice.setAlignment(SWT.RIGHT);
		tableColUpSellsUnitPrice.setText(""); //$NON-NLS-1$
	}

	/**
	 * This method initializes compositeKitDetails
	 * 
	 */
	private void createComposite3() {
		// Kit details tab: same holder and inner-panel scheme, but the inner panel is tagged
		// ItemTabs, and its header has a different label key and a last argument of 1 instead of
		// 5.
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.FILL;
		gridData8.grabExcessHorizontalSpace = true;
		gridData8.grabExcessVerticalSpace = true;
		gridData8.verticalAlignment = GridData.FILL;
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.horizontalSpacing = 5;
		gridLayout3.marginWidth = 5;
		gridLayout3.marginHeight = 5;
		gridLayout3.verticalSpacing = 5;
		compositeKitDetailsHolder = new Composite(tabFolder, SWT.NONE);
		compositeKitDetailsHolder.setLayout(gridLayout3);
		compositeKitDetailsHolder.setData("yrc:customType", "TaskComposite");
		compositeKitDetailsHolder.setData("name", "compositeKitDetailsHolder");

		// A fresh GridLayout again leaves the holder's 5-pixel margins untouched.
		gridLayout3 = new GridLayout();
		gridLayout3.horizontalSpacing = 5;
		gridLayout3.marginWidth = 1;
		gridLayout3.marginHeight = 1;
		gridLayout3.verticalSpacing = 5;
		compositeKitDetails = new Composite(compositeKitDetailsHolder, SWT.NONE);
		compositeKitDetails.setData("yrc:customType", "ItemTabs");
		compositeKitDetails.setData("name", "compositeKitDetails");
		
		SOPUIUtil.addPanelHeader(compositeKitDetails,"It_Access_Item_Details","It_Dtls3_pnlHeader","",1);

		createTable3();
		
		compositeKitDetails.setLayoutData(gridData8);
		compositeKitDetails.setLayout(gridLayout3);
	}

	/**
	 * This method initializes tableKitDetails
	 * 
	 */
	private void createTable3() {
		// Four columns matching the kit binding: image, item ID, description, kit quantity. Widths
		// are 100 + 125 + 300 + 70 = 595 pixels, with the widest column given to the description.
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.grabExcessVerticalSpace = true;
		gridData6.verticalAlignment = GridData.FILL;
		tableKitDetails = new Table(compositeKitDetails, SWT.FULL_SELECTION);
		tableKitDetails.setHeaderVisible(true);
		tableKitDetails.setLayoutData(gridData6);
		tableKitDetails.setLinesVisible(true);
		TableColumn tblColKitItemImage = new TableColumn(tableKitDetails, SWT.NONE);
		tblColKitItemImage.setWidth(100);
		TableColumn tableColumnItemID = new TableColumn(tableKitDetails, SWT.LEFT);
		tableColumnItemID.setWidth(125);
		TableColumn tblColKitDetailsDescription = new TableColumn(tableKitDetails, SWT.LEFT);
		tblColKitDetailsDescription.setWidth(300);
		// Created left-aligned, then switched by setAlignment, so the quantity ends up
		// right-aligned.
		TableColumn tableColKitQty = new TableColumn(tableKitDetails, SWT.LEFT);
		tableColKitQty.setWidth(70);
		tableColKitQty.setAlignment(SWT.RIGHT);
	}

	/**
	 * This method initializes compositeSpecifications
	 * 
	 */
	private void createComposite4() {
		// The Specifications tab has no inner panel or header; its holder contains only
		// scrolledComposite.
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.horizontalSpacing = 5;
		gridLayout4.marginWidth = 5;
		gridLayout4.marginHeight = 5;
		gridLayout4.verticalSpacing = 5;
		compositeSpecifications = new Composite(tabFolder, SWT.NONE);
		compositeSpecifications.setData("yrc:customType", "TaskComposite");
		compositeSpecifications.setData("name", "compositeSpecifications");
		// createScrolledComposite needs compositeSpecifications as its parent, so the holder is
		// assigned first and gets its layout once its child exists.
		createScrolledComposite();
		compositeSpecifications.setLayout(gridLayout4);
	}

	/**
	 * This method initializes scrolledComposite
	 * 
	 */
	private void createScrolledComposite() {
		// gridData lets the scrolled area fill the whole Specifications tab.
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		scrolledComposite = new ScrolledComposite(compositeSpecifications, SWT.NONE);
		scrolledComposite.setLayout(new GridLayout());
		scrolledComposite.setData("name", "scrolledComposite");
		// composite must exist before setContent, which would otherwise receive null.
		createComposite();
		scrolledComposite.setLayoutData(gridData);
		scrolledComposite.setContent(composite);
		// With both expand flags on, ScrolledComposite resizes the content to the visible area,
		// but never below the 10 by 10 minimum set next.
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setExpandVertical(true);
		scrolledComposite.setMinSize(10, 10);
	}

	/**
	 * This method initializes composite
	 * 
	 */
	private void createComposite() {
		// A two-column grid with 1-pixel margins, so any children put in it are laid out two per
		// row.
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginWidth = 1;
		gridLayout.verticalSpacing = 5;
		gridLayout.marginHeight = 1;
		gridLayout.numColumns = 2;
		gridLayout.horizontalSpacing = 5;
		// Its parent is scrolledComposite, since a ScrolledComposite's content must be its direct
		// child.
		composite = new Composite(scrolledComposite, SWT.NONE);
		composite.setData("name", "composite");
		composite.setLayout(gridLayout);
		composite.setData("yrc:customType", "TaskComposite");
	}

	/**
	 * This method initializes compositeSubstitutions
	 * 
	 */
	private void createComposite5() {
		// Substitutions tab: the same holder, inner panel, header and table scheme as
		// createComposite1 and createComposite2.
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.grabExcessVerticalSpace = true;
		gridData9.verticalAlignment = GridData.FILL;
		GridLayout gridLayout6 = new GridLayout();
		gridLayout6.horizontalSpacing = 5;
		gridLayout6.marginWidth = 5;
		gridLayout6.marginHeight = 5;
		gridLayout6.verticalSpacing = 5;
		compositeSubstitutionsHolder = new Composite(tabFolder, SWT.NONE);
		compositeSubstitutionsHolder.setLayout(gridLayout6);
		compositeSubstitutionsHolder.setData("yrc:customType", "TaskComposite");
		compositeSubstitutionsHolder.setData("name", "compositeSubstitutionsHolder");
		// A new layout object, so the holder keeps its own 5-pixel margins.
		gridLayout6 = new GridLayout();
		gridLayout6.horizontalSpacing = 5;
		gridLayout6.marginWidth = 1;
		gridLayout6.marginHeight = 1;
		gridLayout6.verticalSpacing = 5;
		compositeSubstitutions = new Composite(compositeSubstitutionsHolder, SWT.NONE);
		compositeSubstitutions.setData("name", "compositeSubstitutions");
		
		SOPUIUtil.addPanelHeader(compositeSubstitutions,"It_Access_Item_Details","lblIt_Dtls3_accessories","",5);

		// Builds tableSubstitutions after the header, so the header is placed above it.
		createTable();
		
		compositeSubstitutions.setLayoutData(gridData9);
		compositeSubstitutions.setLayout(gridLayout6);
	}

	/**
	 * This method initializes tableSubstitutions
	 * 
	 */
	private void createTable() {
		// Five columns in the order of the substitutions binding: image, item ID, description,
		// quantity, unit price. Widths are 100 + 125 + 200 + 100 + 60 = 585 pixels, and no column
		// here is given header text.
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.verticalAlignment = GridData.FILL;
		tableSubstitutions = new Table(compositeSubstitutions, SWT.FULL_SELECTION);
		tableSubstitutions.setHeaderVisible(true);
		tableSubstitutions.setLayoutData(gridData1);
		tableSubstitutions.setLinesVisible(true);
		TableColumn tableColumnItemImage = new TableColumn(tableSubstitutions, SWT.NONE);
		tableColumnItemImage.setWidth(100);
		TableColumn tableColumnItemID = new TableColumn(tableSubstitutions, SWT.NONE);
		tableColumnItemID.setWidth(125);
		TableColumn tableColumnDescription = new TableColumn(tableSubstitutions, SWT.NONE);
		tableColumnDescription.setWidth(200);
		TableColumn tableColumnSubsAvlQty = new TableColumn(tableSubstitutions, SWT.NONE);
		tableColumnSubsAvlQty.setWidth(100);
		tableColumnSubsAvlQty.setAlignment(SWT.RIGHT);
		TableColumn tableColumnSubsUnitPrice = new TableColumn(tableSubstitutions, SWT.NONE);
		tableColumnSubsUnitPrice.setWidth(60);
		tableColumnSubsUnitPrice.setAlignment(SWT.RIGHT);
	}



}
