/*
 * Builds a tabbed item-details panel listing an item's accessories, kit components,
 * specifications, up-sells, substitutions, services and instructions, plus one extra tab for each
 * other association type found in the item XML. The constructor runs in a fixed order. It first
 * collects every association type other than CrossSell, UpSell and Substitutions into a separate
 * list, then builds the widgets, then attaches a binding definition to each table and the close
 * button, and only then creates the behavior. Column label providers read the behavior field when
 * a cell is rendered, not when the binding is built, so the behavior can be created last. The
 * instructions tab scrolls one page at a time on "up" and "down" change events.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.util.YCDCompositeListener;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Acts both as the screen form, through IYRCComposite, and as a UI change listener. The listener
 * side only drives paging in the instructions tab.
 */
public class YCDItemAccessories extends Composite implements IYRCComposite,IYCDUIChangeListener{
	/**
	 * Grid-layout panel that holds the tab folder above the close button. getRootPanel returns it,
	 * and both the tab folder and the button use it as their parent, so it must exist before
	 * either is created.
	 */
	private Composite pnlRoot = null;

	/**
	 * Assigned as the last step of the constructor, so it is still null while the widgets and
	 * bindings are built. Code that runs during construction may only capture it in callbacks that
	 * run later.
	 */
	private YCDItemAccessoriesBehavior myBehavior;
	/**
	 * Passed to the behavior and returned from getFormId.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens.YCDItemAccessories"; //$NON-NLS-1$

	private Button closeButton = null;

	/**
	 * Parent of every tab composite, including the generic ones added for extra association types.
	 * SWT requires a tab item's control to be a child of its folder.
	 */
	TabFolder tabFolder = null;
	private  Composite compositeAccessories = null;
	private  Table tableAccessories = null;

	private  Composite compositeUpSells = null;
	/**
	 * Vertical scroll bar of the instructions scroller. It is cached by setScrollBarIntervals on
	 * the first paging request and stays null until then.
	 */
	private ScrollBar scrBarforLines = null;

	private  Table tableUpSells = null;

	private  Composite compositeKitDetails = null;
	private  Table tableKitDetails = null;

	private  Composite compositeSpecifications = null;
	/**
	 * Scroller for the Specifications tab. Its content is the composite field below, and
	 * getScrolledComposite exposes it.
	 */
	private ScrolledComposite scrolledComposite = null;
	/**
	 * Two equal-width-column content panel of the specifications scroller. No children are added
	 * to it here.
	 */
	Composite composite = null;
	
	private  Composite compositeSubstitutions = null;
	private  Table tableSubstitutions = null;
	
	private Composite compositeServices;
	private Table tableServices = null;	
	Composite compositeItemInstructions = null;
	private YCDCompositeListener listener;
	/**
	 * Scroller of the Item_Instructions tab, which pageDownUp moves vertically.
	 */
	ScrolledComposite scrolledCompositeInstructions = null;
	/**
	 * Content panel of the instructions scroller, with a single-column grid.
	 */
	Composite compositeInstructionPanel = null;
	private Label labelSeqNo = null;

	private Label labelType = null;

	private Label labelText = null;

	private Composite compositeLabel = null;

	/**
	 * Root of the GeneralAssociationTypeList document that holds one model for each association
	 * type outside the three handled by fixed tabs. It stays null when there are none.
	 */
	private Element generalAssociationsElem = null;

	/**
	 * Count of the association types added to generalAssociationsElem. A value of zero skips
	 * generic tab creation entirely.
	 */
	private int generalAssociationsSize = 0;

	/**
	 * Maps the DB string of each generic association type to its table. createGenericTable fills
	 * it while the widgets are built, and createGenericTableBindings reads it afterwards. If two
	 * types yield the same DB string, the later table replaces the earlier one under that key, so
	 * only the later table gets a binding.
	 */
	private HashMap genericTableMap = new HashMap();

	/**
	 * Currency attribute of the item details, used by the price column of the generic tables. It
	 * is assigned after the bindings are built, but it is only read when a cell is rendered.
	 */
	String currency = null;

	/**
	 * The steps below must keep their order: association split, widgets, bindings, currency,
	 * behavior.
	 */
	public YCDItemAccessories(final Composite parent, final int style,final Element eItemDetails) {
		super(parent, style);
		
		// Must run before initialize, because generic tab creation reads generalAssociationsSize
		// and generalAssociationsElem to decide how many extra tabs to build.
		setItemAssociations(eItemDetails);
		// Creates every widget. setBindingForComponents dereferences the table and button fields,
		// so it must come after this call.
		initialize();
		

		
		setBindingForComponents();
				
		// DOM getAttribute returns an empty string when the attribute is absent, so the field is
		// never null after this line.
		currency=eItemDetails.getAttribute("Currency");
		// The behavior receives this composite, the form id and the full item details element.
		this.myBehavior = new YCDItemAccessoriesBehavior(this, FORM_ID,eItemDetails);
	
		
		// Runs only once every fixed and generic table and the close button carry their binding
		// definitions.
		this.myBehavior.initialize();
		
	}
	

	/*
	 * This Method will club all the associations type other than Crosssell,Upsell and Substitutions to a single model
	 */
	private void setItemAssociations(final Element itemDetails) {		
		
		// The item's currency is copied onto the association list and onto each association type
		// below. This lets price columns read it through an AssociationType/@Currency path inside
		// their own model.
		String sCurrency=itemDetails.getAttribute("Currency");
		// When the item has no AssociationTypeList, the void check below skips everything: the
		// count stays 0 and generalAssociationsElem stays null.
		Element AllAssociationsList =YRCXmlUtils.getXPathElement(itemDetails,"Item/AssociationTypeList");		
		if(!YRCPlatformUI.isVoid(AllAssociationsList)){
			AllAssociationsList.setAttribute("Currency", sCurrency);
		// getElementsByTagName matches AssociationType elements at any depth below the list, not
		// only direct children.
		NodeList associationTypeNodes=AllAssociationsList.getElementsByTagName("AssociationType");
		// Separate document that collects the models built for the generic types. The three fixed
		// types never reach it.
		Document genAssocTypeDoc=YRCXmlUtils.createDocument("GeneralAssociationTypeList");
		Element genAssocTypeElem=genAssocTypeDoc.getDocumentElement();
		for(int i=0;i<associationTypeNodes.getLength();i++){
			Element itemSpecification=(Element) associationTypeNodes.item(i);
			itemSpecification.setAttribute("Currency", sCurrency);			
			String itemattDesc=itemSpecification.getAttribute("Type");
					// The comparison ignores case. For example, a Type of "upsell" or "CROSSSELL"
					// is skipped, while a Type such as "Similar" passes and becomes a generic tab.
					if(!(itemattDesc.equalsIgnoreCase("CrossSell") || itemattDesc.equalsIgnoreCase("UpSell")|| itemattDesc.equalsIgnoreCase("Substitutions"))){
					  // Each qualifying type is turned into a model by
					  // YCDItemUtils.setModelForAssociations, and the result is added under the
					  // collecting root.
					  Element  eSubstitutions=YCDItemUtils.setModelForAssociations(itemSpecification);
					  YRCXmlUtils.importElement(genAssocTypeElem, eSubstitutions);
					  // Counts each imported type. This count gates both the assignment below and
					  // createGenericCompositesAndtabs.
					  generalAssociationsSize++;
					}		
		}
		// The field is set only when at least one generic type was found. Otherwise it stays null
		// and must not be iterated.
		if(generalAssociationsSize>0)
			generalAssociationsElem=genAssocTypeElem;
		}
	}


	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// The root panel and all tabs are built before this composite's own layout and default
		// size of 403 by 224 pixels are applied.
		createRootPanel();
		this.setLayout(new FillLayout());
		this.setSize(new Point(403, 224));
	}
	private void setBindingForComponents() {			
		// Accessories table binding. Its five columns map by index to the five TableColumns made
		// in createTable1: image, item ID, description, quantity and unit price.
		YRCTableBindingData bindingData=new YRCTableBindingData();
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[5];
		clm[0] = new YRCTblClmBindingData();
		clm[0].setAttributeBinding("Item/@ItemID");
		// Column 0 shows a small server image for the item ID and ignores the text value.
		clm[0].setServerImageConfiguration("IMAGE_SMALL");
		clm[0].setIgnoreText(true);
		clm[0].setFilterReqd(true);
		clm[0].setSortReqd(true);
		clm[0].setName("tblClmImage");
	
		clm[1] = new YRCTblClmBindingData();
		clm[1].setAttributeBinding("Item/@ItemID");
		clm[1].setColumnBinding("lbl_Item_ID");
		clm[1].setName("clmItemID");
		clm[1].setSortReqd(true);
		clm[1].setFilterReqd(true);
		// The displayed ID comes from YCDItemUtils.getItemDisplay with the DISPLAYITEMID key
		// rather than the raw ItemID attribute. Sorting and filtering still use the bound
		// attribute.
		clm[1].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(final Element element) {
				return YCDItemUtils.getItemDisplay(element,"DISPLAYITEMID");
			}
		});
	
		clm[2] = new YRCTblClmBindingData();
		clm[2].setAttributeBinding("Item/PrimaryInformation/@Description");
		clm[2].setColumnBinding("lbl_Description");
		clm[2].setName("clmDescription");
		clm[2].setSortReqd(true);
		clm[2].setFilterReqd(true);
		
		clm[3] = new YRCTblClmBindingData();
		clm[3].setAttributeBinding("@AssociatedQuantity");
		// Sorting uses the raw AssociatedQuantity value, while the label provider asks the
		// behavior for the quantity with its unit of measure.
		clm[3].setSortBinding("AssociatedQuantity");
		clm[3].setColumnBinding("Associated_Quantity");
		clm[3].setName("clmAvailableQuantity");
		clm[3].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(final Element element) {
				// Evaluated when a cell is painted, by which time the constructor has assigned
				// myBehavior.
				return myBehavior.getAssociatedQuantityUOM(element);
			}
		});			
		clm[3].setSortReqd(true);
		clm[3].setFilterReqd(true);	
	
		clm[4] = new YRCTblClmBindingData();
		clm[4].setAttributeBinding("@AssociatedQuantity");
		// The currency is read once from the model root rather than from each row, because the
		// repeating flag is false.
		clm[4].setCurrencyXPath("ItemAccessories:AssociationType/@Currency");
		clm[4].setCurrencyXPathRepeating(false);
		clm[4].setAttributeBinding("Item/ComputedPrice/@UnitPrice");
		clm[4].setColumnBinding("Unit_Price");
		clm[4].setDataType("UnitPrice");
		clm[4].setName("clmUnitPrice");
		clm[4].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(final Element eItem) {
				
				// Reads the Currency attribute stamped onto the ItemAccessories model on every
				// render and formats the row's computed unit price with it.
				return YCDItemUtils.getDisplayUnitPrice(eItem,
						myBehavior.getModel("ItemAccessories").getAttribute("Currency"),
						"Item/ComputedPrice/@UnitPrice");
			}
		});
		clm[4].setSortReqd(true);
		clm[4].setFilterReqd(true);
		clm[4].setSortBinding("Item/ComputedPrice/@UnitPrice");
		
		bindingData.setSortRequired(true);
		bindingData.setFilterReqd(true);
		// Each row is one Association element under AssociationType/AssociationList in the
		// ItemAccessories model.
		bindingData.setSourceBinding("ItemAccessories:AssociationType/AssociationList/Association");
		bindingData.setName("tableAccessories");
		bindingData.setTblClmBindings(clm);
		// The image URL provider for column 0 is tied to this specific table instance.
		bindingData.getTblClmBindings()[0].setImageUrlProvider(new YCDTableImageProvider(0,tableAccessories));
		// Every table in this class stores its binding under this same key string, so the key must
		// stay identical across all of them.
		tableAccessories.setData("YRCTableBindingDefination", bindingData);
	
		/*******************************************************************************************************************
		 * *Binding for table 2*
		 ********************************************************************************************************************/
	
		YRCTableBindingData bindingData1=new YRCTableBindingData();
		// Up-sells table binding. It has the same five-column shape as accessories but is bound to
		// the ItemUpsell model.
		YRCTblClmBindingData[] clm1 = new YRCTblClmBindingData[5];
		clm1[0] = new YRCTblClmBindingData();
		clm1[0].setAttributeBinding("Item/@ItemID");
		clm1[0].setServerImageConfiguration("IMAGE_SMALL");
		clm1[0].setIgnoreText(true);
		clm1[0].setFilterReqd(true);
		clm1[0].setSortReqd(true);
		clm1[0].setName("tblClmImage");
	
		clm1[1] = new YRCTblClmBindingData();
		clm1[1].setAttributeBinding("Item/@ItemID");
		clm1[1].setColumnBinding("lbl_Item_ID");
		clm1[1].setName("clmItemID");
		clm1[1].setSortReqd(true);
		clm1[1].setFilterReqd(true);
		
		clm1[2] = new YRCTblClmBindingData();
		clm1[2].setAttributeBinding("Item/PrimaryInformation/@Description");
		clm1[2].setColumnBinding("lbl_Description");
		clm1[2].setName("clmDescription");		
		clm1[2].setSortReqd(true);
		clm1[2].setFilterReqd(true);
	
		clm1[3] = new YRCTblClmBindingData();
		clm1[3].setAttributeBinding("@AssociatedQuantity");
		clm1[3].setColumnBinding("Associated_Quantity");
		clm1[3].setSortBinding("AssociatedQuantity");
		clm1[3].setName("clmAvailableQuantity");
		clm1[3].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(final Element element) {
				return myBehavior.getAssociatedQuantityUOM(element);
			}
		});		
		clm1[3].setSortReqd(true);
		clm1[3].setFilterReqd(true);		
	
		clm1[4] = new YRCTblClmBindingData();
		// The currency for the price column comes from the ItemUpsell model root.
		clm1[4].setCurrencyXPath("ItemUpsell:AssociationType/@Currency");
		clm1[4].setCurrencyXPathRepeating(false);
		clm1[4].setAttributeBinding("Item/ComputedPrice/@UnitPrice");
		clm1[4].setColumnBinding("Unit_Price");  
		clm1[4].setSortBinding("Item/ComputedPrice/@UnitPrice");
		clm1[4].setName("clmUnitPrice");
		clm1[4].setDataType("UnitPrice");
		clm1[4].setSortReqd(true);
		clm1[4].setFilterReqd(true);
		clm1[4].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(final Element eItem) {
				// The price label reads the currency from the ItemUpsell model when the cell is
				// rendered.
				return YCDItemUtils.getDisplayUnitPrice(eItem,
						myBehavior.getModel("ItemUpsell").getAttribute(
								"Currency"), "Item/ComputedPrice/@UnitPrice");
			}
		});
	
		bindingData1.setSortRequired(true);
		bindingData1.setFilterReqd(true);
		// Rows are the Association elements of the ItemUpsell model.
		bindingData1.setSourceBinding("ItemUpsell:AssociationType/AssociationList/Association");
		bindingData1.setName("tableUpSells");
		bindingData1.setTblClmBindings(clm1);
		bindingData1.getTblClmBindings()[0].setImageUrlProvider(new YCDTableImageProvider(0,tableUpSells));
		tableUpSells.setData("YRCTableBindingDefination", bindingData1);
	
		
		/*******************************************************************************************************************
		 * *Binding for table 3*
		 ********************************************************************************************************************/
	
		YRCTableBindingData bindingData2=new YRCTableBindingData();
		// Kit details binding with four columns and no price column, matching the four
		// TableColumns made in createTable3.
		YRCTblClmBindingData[] clm2 = new YRCTblClmBindingData[4];
		clm2[0] = new YRCTblClmBindingData();
		// Component rows carry the ID and description as their own attributes rather than under a
		// nested Item element.
		clm2[0].setAttributeBinding("@ComponentItemID");
		clm2[0].setServerImageConfiguration("IMAGE_SMALL");
		clm2[0].setIgnoreText(true);
		clm2[0].setFilterReqd(true);
		clm2[0].setSortReqd(true);
		clm2[0].setName("tblClmImage");
	
		clm2[1] = new YRCTblClmBindingData();
		clm2[1].setAttributeBinding("@ComponentItemID");
		clm2[1].setColumnBinding("lbl_Item_ID");
		clm2[1].setName("clmItemID");	
		clm2[1].setSortReqd(true);
		clm2[1].setFilterReqd(true);
	
		clm2[2] = new YRCTblClmBindingData();
		clm2[2].setAttributeBinding("@ComponentDescription");
		clm2[2].setColumnBinding("lbl_Description");
		clm2[2].setName("clmDescription");	
		clm2[2].setSortReqd(true);
		clm2[2].setFilterReqd(true);		
	
		clm2[3] = new YRCTblClmBindingData();
		clm2[3].setAttributeBinding("@KitQuantity");
		// Sorting uses the raw KitQuantity, while the label shows the quantity with its unit of
		// measure from the behavior.
		clm2[3].setSortBinding("KitQuantity");
		clm2[3].setColumnBinding("Kit_Quantity");
		clm2[3].setName("clmAvailableQuantity");
		clm2[3].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(final Element element) {
				return myBehavior.getKitQuantityUOM(element);
			}
		});				
		clm2[3].setSortReqd(true);
		clm2[3].setFilterReqd(true);
		
		
		bindingData2.setSortRequired(true);
		bindingData2.setFilterReqd(true);
		// Rows are the Component elements of the KitDetails model.
		bindingData2.setSourceBinding("KitDetails:Components/Component");
		bindingData2.setName("tableKitDetails");
		bindingData2.setTblClmBindings(clm2);
		bindingData2.getTblClmBindings()[0].setImageUrlProvider(new YCDTableImageProvider(0,tableKitDetails));
		tableKitDetails.setData("YRCTableBindingDefination", bindingData2);
		
		
		/*******************************************************************************************************************
		 * *Binding for table 4*
		 ********************************************************************************************************************/
	
		YRCTableBindingData bindingData3=new YRCTableBindingData();
		// Substitutions table binding. It has the same five-column shape as accessories, against
		// the ItemSubstitutions model.
		YRCTblClmBindingData[] clm3 = new YRCTblClmBindingData[5];
		clm3[0] = new YRCTblClmBindingData();
		clm3[0].setAttributeBinding("Item/@ItemID");
		clm3[0].setServerImageConfiguration("IMAGE_SMALL");
		clm3[0].setIgnoreText(true);
		clm3[0].setFilterReqd(true);
		clm3[0].setSortReqd(true);
		clm3[0].setName("tblClmImage");
	
		clm3[1] = new YRCTblClmBindingData();
		clm3[1].setAttributeBinding("Item/@ItemID");
		clm3[1].setColumnBinding("lbl_Item_ID");
		clm3[1].setName("clmItemID");	
		clm3[1].setSortReqd(true);
		clm3[1].setFilterReqd(true);
	
		clm3[2] = new YRCTblClmBindingData();
		clm3[2].setAttributeBinding("Item/PrimaryInformation/@Description");
		clm3[2].setColumnBinding("lbl_Description");
		clm3[2].setName("clmDescription");	
		clm3[2].setSortReqd(true);
		clm3[2].setFilterReqd(true);		
	
		clm3[3] = new YRCTblClmBindingData();
		clm3[3].setAttributeBinding("@AssociatedQuantity");
		clm3[3].setSortBinding("AssociatedQuantity");
		clm3[3].setColumnBinding("Associated_Quantity");
		clm3[3].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(final Element element) {
				return myBehavior.getAssociatedQuantityUOM(element);
			}
		});	
		clm3[3].setName("clmAvailableQuantity");
		clm3[3].setSortReqd(true);
		clm3[3].setFilterReqd(true);
		
		clm3[4] = new YRCTblClmBindingData();
		clm3[4].setCurrencyXPath("ItemSubstitutions::AssociationType/@Currency");
		clm3[4].setCurrencyXPathRepeating(false);
		clm3[4].setAttributeBinding("Item/ComputedPrice/@UnitPrice");
		clm3[4].setColumnBinding("Unit_Price");
		clm3[4].setName("clmUnitPrice");
		clm3[4].setDataType("UnitPrice");
		clm3[4].setSortBinding("Item/ComputedPrice/@UnitPrice");
		clm3[4].setSortReqd(true);
		clm3[4].setFilterReqd(true);
		// The price label formats the row price with the Currency attribute of the
		// ItemSubstitutions model.
		clm3[4].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(final Element eItem) {
				return YCDItemUtils.getDisplayUnitPrice(eItem,
						myBehavior.getModel("ItemSubstitutions").getAttribute(
								"Currency"), "Item/ComputedPrice/@UnitPrice");
			}
		});
	
		
		bindingData3.setSortRequired(true);
		bindingData3.setFilterReqd(true);
		// Rows are the Association elements of the ItemSubstitutions model.
		bindingData3.setSourceBinding("ItemSubstitutions:AssociationType/AssociationList/Association");
		bindingData3.setName("tableSubstitutions");
		bindingData3.setTblClmBindings(clm3);
		bindingData3.getTblClmBindings()[0].setImageUrlProvider(new YCDTableImageProvider(0,tableSubstitutions));
		tableSubstitutions.setData("YRCTableBindingDefination", bindingData3);
		
		
		/*******************************************************************************************************************
		 * *Binding for table 5*
		 ********************************************************************************************************************/
	
		YRCTableBindingData bindingDataService = new YRCTableBindingData();
		// Services binding with seven columns, in the same order as the TableColumns made in
		// createTableServices.
		YRCTblClmBindingData[] clmServices = new YRCTblClmBindingData[7];
		
		clmServices[0] = new YRCTblClmBindingData();
		// Column 0 has no attribute binding. Its content comes only from the table image provider
		// and the URL provider set below.
		clmServices[0].setIgnoreText(true);
		clmServices[0].setFilterReqd(true);
		clmServices[0].setSortReqd(true);
		clmServices[0].setName("tblClmImage");
		
		clmServices[1] = new YRCTblClmBindingData();
		clmServices[1].setAttributeBinding("@ServiceItemId");
		clmServices[1].setColumnBinding("lbl_Item_ID");
		clmServices[1].setName("clmItemID");
		clmServices[1].setSortReqd(true);
		clmServices[1].setFilterReqd(true);
		// Displays the service item ID through the same DISPLAYITEMID formatting used for item
		// rows.
		clmServices[1].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(final Element element) {			
				return YCDItemUtils.getItemDisplay(element,"DISPLAYITEMID");
			}
		});		
		
		clmServices[2] = new YRCTblClmBindingData();
		clmServices[2].setAttributeBinding("@ServiceItemDesc");
		clmServices[2].setColumnBinding("lbl_Description");
		clmServices[2].setName("clmDescription");
		clmServices[2].setSortReqd(true);
		clmServices[2].setFilterReqd(true);
		
		clmServices[3] = new YRCTblClmBindingData();
		clmServices[3].setAttributeBinding("@ServiceQuantity");
		clmServices[3].setColumnBinding("Associated_Quantity");
		clmServices[3].setName("clmAvailableQuantity");		
		clmServices[3].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(final Element element) {			
				// The label shows the service quantity with its unit of measure, as formatted by
				// the behavior.
				return myBehavior.getServiceQuantityUOM(element);
			}
		});
		clmServices[3].setSortReqd(true);
		clmServices[3].setFilterReqd(true);
		
		clmServices[4] = new YRCTblClmBindingData();
		// Shown as the raw attribute value with no label provider.
		clmServices[4].setAttributeBinding("@HoldSchedTillCompletion");
		clmServices[4].setColumnBinding("Hold_till_Delivery");
		clmServices[4].setName("clmHoldSchedTillCompletion");
		clmServices[4].setSortReqd(true);
		clmServices[4].setFilterReqd(true);
		
		clmServices[5] = new YRCTblClmBindingData();
		// Shown as the raw attribute value with no label provider.
		clmServices[5].setAttributeBinding("@TimeOffsetInMinutes");
		clmServices[5].setColumnBinding("Off_Set_Time(hours)");
		clmServices[5].setName("clmTimeOffsetInMinutes");
		clmServices[5].setSortReqd(true);
		clmServices[5].setFilterReqd(true);
				
		clmServices[6] = new YRCTblClmBindingData();
		// Service prices take their currency from the ItemServiceAssocList root of the
		// ItemServices model.
		clmServices[6].setCurrencyXPath("ItemServices:ItemServiceAssocList/@Currency");
		clmServices[6].setCurrencyXPathRepeating(false);
		clmServices[6].setAttributeBinding("ServiceItem/ComputedPrice/@UnitPrice");
		clmServices[6].setColumnBinding("Unit_Price");   
		clmServices[6].setSortBinding("ServiceItem/ComputedPrice/@UnitPrice");
		clmServices[6].setName("clmUnitPrice");
		clmServices[6].setDataType("UnitPrice");
		clmServices[6].setSortReqd(true);
		clmServices[6].setFilterReqd(true);
		clmServices[6].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(final Element eItem) {
				// The price path here is under ServiceItem rather than Item, matching the
				// attribute and sort bindings of this column.
				return YCDItemUtils.getDisplayUnitPrice(eItem,
						myBehavior.getModel("ItemServices").getAttribute(
								"Currency"), "ServiceItem/ComputedPrice/@UnitPrice");
			}
		});
		
		// Returns the theme name "ProvidedServiceSmall" only for column 0. Any other index, for
		// example 3, gets null and therefore no themed image.
		bindingDataService.setImageProvider(new IYRCTableImageProvider(){
	    	public String getImageThemeForColumn(Object e,int colIndex){
	    		if (colIndex==0)
	    			return "ProvidedServiceSmall";
	    		return null;
	    	}
	    });

		
		
		bindingDataService.setSortRequired(true);
		bindingDataService.setFilterReqd(true);

		// Rows are the ItemServiceAssoc elements of the ItemServices model.
		bindingDataService.setSourceBinding("ItemServices:ItemServiceAssocList/ItemServiceAssoc");
		bindingDataService.setName("tableServices");
		bindingDataService.setTblClmBindings(clmServices);
		bindingDataService.getTblClmBindings()[0]
		                                       .setImageUrlProvider(new YCDTableImageProvider(0,tableServices));
		

		tableServices.setData("YRCTableBindingDefination", bindingDataService);
		// Generic bindings are attached here, after genericTableMap was filled during initialize.
		// Calling this earlier would find an empty map and bind nothing.
		createGenericTableBindings();
	
	
		/*********Bindings for button Close********/
		YRCButtonBindingData buttonBindindingData=new YRCButtonBindingData();
		buttonBindindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDItemAccessoriesCloseAction");
		buttonBindindingData.setActionHandlerEnabled(true);
		buttonBindindingData.setName("closeButton");	
		closeButton.setData("YRCButtonBindingDefination", buttonBindindingData);
	
	}

	/**
	 * Gives each generic table its own freshly built column array and binding. A shared array is
	 * not possible because each column 0 carries an image provider tied to its own table. HashMap
	 * iteration order varies, but each table is handled independently, so order does not matter.
	 */
	private void createGenericTableBindings() {
		String tableName = null;
		Table table = null;
		for (Iterator iterator = genericTableMap.keySet().iterator(); iterator
				.hasNext();) {
			tableName = (String) iterator.next();
			table = (Table) genericTableMap.get(tableName);
			// Returns a new array on every call, so no binding objects are shared between tables.
			YRCTblClmBindingData[] clm = getGenericColumnBindings();
			YRCTableBindingData bindingData = getGenericTableBindingdata(tableName);
			bindingData.setTblClmBindings(clm);
			bindingData.getTblClmBindings()[0]
					.setImageUrlProvider(new YCDTableImageProvider(0, table));
			table.setData("YRCTableBindingDefination", bindingData);
		}
	}

	private YRCTableBindingData getGenericTableBindingdata(String tableName) {
		// The model name is "Item" followed by the map key. For example, a key of "Related" gives
		// the model "ItemRelated" and the source
		// "ItemRelated:AssociationType/AssociationList/Association".
		String modelName  = "Item" + tableName;
		YRCTableBindingData bindingData1 = new YRCTableBindingData();
		bindingData1.setSortRequired(true);
		bindingData1.setFilterReqd(true);
		bindingData1
				.setSourceBinding(modelName + ":AssociationType/AssociationList/Association");
		bindingData1.setName(modelName);
		return bindingData1;
	}

	/**
	 * Same five columns as the accessories table. The price label, however, uses the screen-wide
	 * currency field instead of reading a model attribute.
	 */
	private YRCTblClmBindingData[] getGenericColumnBindings() {
		YRCTblClmBindingData[] clm1 = new YRCTblClmBindingData[5];
		clm1[0] = new YRCTblClmBindingData();
		clm1[0].setAttributeBinding("Item/@ItemID");
		clm1[0].setServerImageConfiguration("IMAGE_SMALL");
		clm1[0].setIgnoreText(true);
		clm1[0].setFilterReqd(true);
		clm1[0].setSortReqd(true);
		clm1[0].setName("tblClmImage");

		clm1[1] = new YRCTblClmBindingData();
		clm1[1].setAttributeBinding("Item/@ItemID");
		clm1[1].setColumnBinding("lbl_Item_ID");
		clm1[1].setName("clmItemID");
		clm1[1].setSortReqd(true);
		clm1[1].setFilterReqd(true);
		clm1[1].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(final Element element) {
				return YCDItemUtils.getItemDisplay(element,"DISPLAYITEMID");
			}
		});

		clm1[2] = new YRCTblClmBindingData();
		clm1[2].setAttributeBinding("Item/PrimaryInformation/@Description");
		clm1[2].setColumnBinding("lbl_Description");
		clm1[2].setName("clmDescription");
		clm1[2].setSortReqd(true);
		clm1[2].setFilterReqd(true);

		clm1[3] = new YRCTblClmBindingData();
		clm1[3].setAttributeBinding("@AssociatedQuantity");
		clm1[3].setSortBinding("AssociatedQuantity");
		clm1[3].setColumnBinding("Associated_Quantity");
		clm1[3].setName("clmAvailableQuantity");
		clm1[3].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(final Element element) {
				return myBehavior.getAssociatedQuantityUOM(element);
			}
		});
		clm1[3].setSortReqd(true);
		clm1[3].setFilterReqd(true);

		clm1[4] = new YRCTblClmBindingData();
		clm1[4].setAttributeBinding("@AssociatedQuantity");
		clm1[4].setCurrencyXPath("ItemAccessories:AssociationType/@Currency");
		clm1[4].setCurrencyXPathRepeating(false);
		clm1[4].setAttributeBinding("Item/ComputedPrice/@UnitPrice");
		clm1[4].setColumnBinding("Unit_Price");
		clm1[4].setSortBinding("Item/ComputedPrice/@UnitPrice");
		clm1[4].setDataType("UnitPrice");
		clm1[4].setName("clmUnitPrice");
		clm1[4].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(final Element eItem) {
				// Reads the currency field at render time, after the constructor has set it from
				// the item details.
				return YCDItemUtils.getDisplayUnitPrice(eItem, currency,
						"Item/ComputedPrice/@UnitPrice");
			}
		});
		clm1[4].setSortReqd(true);
		clm1[4].setFilterReqd(true);
		return clm1;
	}
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getFormId()
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * Returns null until createRootPanel has run.
	 */
	public Composite getRootPanel(){
		return pnlRoot;
	}
	private void createRootPanel() {
		// Layout for the close button: aligned to the right end of its cell, vertically centred
		// and 25 pixels high.
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.END;
		gridData2.heightHint = 25;
		gridData2.verticalAlignment = GridData.CENTER;
		// The root grid has one column with 2-pixel margins and spacing, so children stack
		// vertically.
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.verticalSpacing = 2;
		gridLayout1.marginWidth = 2;
		gridLayout1.marginHeight = 2;
		gridLayout1.horizontalSpacing = 2;
		// Must exist before createTabFolder and the close button are created, because both get
		// their parent from getRootPanel.
		pnlRoot=new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout1);
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType", "TaskComposite");
	
		// Created before the button, so in the single-column grid the tab folder sits above the
		// close button.
		createTabFolder();		

		closeButton = new org.eclipse.swt.widgets.Button(getRootPanel(), SWT.NONE);
		closeButton.setText("Btn_Close");
		closeButton.setLayoutData(gridData2);
		closeButton.setData("name", "closeButton");

	}
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getPanelHolder()
	 */
	public IYRCPanelHolder getPanelHolder() {
		// This form supplies no panel holder, so callers always receive null.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getHelpId()
	 */
	public String getHelpId() {
		// Fixed help identifier returned for this form.
		return "ycdRCP0908";
	}
	/* (non-Javadoc)
	 * @see org.eclipse.swt.widgets.Composite#setFocus()
	 */
	public boolean setFocus() {
		// Delegates to the Composite implementation without change.
		return super.setFocus();
	}
	private void createTabFolder() {
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.verticalAlignment = GridData.FILL;
		// Bordered folder that fills and grabs all spare space in the root panel.
		tabFolder = new TabFolder(getRootPanel(), SWT.BORDER);
		tabFolder.setLayoutData(gridData3);
		tabFolder.setData("yrc:customType", "TaskComposite");
		tabFolder.setData("name", "tabFolder");
		YCDScreenPanelUtils.addPanelBorder(tabFolder);
		// Each tab's content composite is built before any TabItem, because setControl needs an
		// existing child of the folder.
		createComposite1();
		createComposite2();
		createComposite3();
		createComposite4();
		createComposite12();
		createCompositeServices();
		createCompositeItemInstructions();
		// Tabs appear in the order their TabItems are created: Accessories, Component_Details,
		// Specifications, Up_Sells, Substitutions, Services, Item_Instructions, then the generic
		// tabs. This order differs from the order the composites were built in.
		TabItem tabItem = new TabItem(tabFolder, SWT.NONE);
		tabItem.setText("Accessories");
		tabItem.setControl(compositeAccessories);
		tabItem.setData("name", "Accessories");
	
		TabItem tabItem2 = new TabItem(tabFolder, SWT.NONE);
		tabItem2.setControl(compositeKitDetails);
		tabItem2.setText("Component_Details");
		tabItem2.setData("name", "Component_Details");
	
		TabItem tabItem3 = new TabItem(tabFolder, SWT.NONE);
		tabItem3.setControl(compositeSpecifications);
		tabItem3.setText("Specifications");
		tabItem3.setData("name", "Specifications");
	
		TabItem tabItem1 = new TabItem(tabFolder, SWT.NONE);
		tabItem1.setText("Up_Sells");
		tabItem1.setControl(compositeUpSells);
		tabItem1.setData("name", "Up_Sells");
		
		TabItem tabItem11 = new TabItem(tabFolder, SWT.NONE);
		tabItem11.setText("Substitutions");
		tabItem11.setControl(compositeSubstitutions);
		tabItem11.setData("name", "Substitutions");
		
		TabItem tabItemServices = new TabItem(tabFolder, SWT.NONE);
		tabItemServices.setText("Services");
		tabItemServices.setControl(compositeServices);
		tabItemServices.setData("name", "Substitutions");
		
		TabItem tabItem12 = new TabItem(tabFolder, SWT.NONE);
		tabItem12.setControl(compositeItemInstructions);
		// This tab's text is resolved through YRCPlatformUI.getString, while the others are set to
		// their key strings directly.
		tabItem12.setText(YRCPlatformUI.getString("Item_Instructions"));
		tabItem12.setData("name", "Item_Instructions");
		// Generic tabs are appended after all fixed tabs, so they always appear last.
		createGenericCompositesAndtabs();
			
	
	}

	private void createGenericCompositesAndtabs() {
		GridLayout gridLayout2 = null;
		Composite genericComposite = null;
		TabItem tabItemAssoc = null;
		Element associationTypeElem = null;
		String type = null;
		String dbType = null;
		String codeShortDescription=null;
		// Skips all work when no generic association type was found. This also avoids iterating
		// the null element.
		if (generalAssociationsSize > 0) {
			// Each child is one association-type model added under the general list by
			// setItemAssociations.
			Iterator children = YRCXmlUtils.getChildren(generalAssociationsElem);
			while (children.hasNext()) {
				associationTypeElem = (Element) children.next();
				type = YRCXmlUtils.getAttribute(associationTypeElem, "Type");
				// The DB string of the Type is both the key for genericTableMap and the suffix of
				// the model name built in getGenericTableBindingdata.
				dbType = YRCPlatformUI.getDBString(type);
				codeShortDescription=YRCXmlUtils.getAttribute(associationTypeElem, "CodeShortDescription");
				gridLayout2 = new GridLayout();
				gridLayout2.verticalSpacing = 0;
				gridLayout2.marginWidth = 0;
				gridLayout2.marginHeight = 0;
				gridLayout2.horizontalSpacing = 0;
				// A generic tab composite must be a child of the tab folder so that setControl can
				// accept it below.
				genericComposite = new Composite(tabFolder, SWT.NONE);
				genericComposite.setData("yrc:customType",
						"TaskComposite");
				// Creating the table also registers it in genericTableMap under the DB string.
				createGenericTable(genericComposite, dbType);
				genericComposite.setLayout(gridLayout2);
				
				tabItemAssoc = new TabItem(tabFolder, SWT.NONE);
				// The tab title prefers CodeShortDescription. For example, if that attribute is
				// empty, the tab shows the DB string of the Type instead.
				if(!(YRCPlatformUI.isVoid(codeShortDescription)))
			 	tabItemAssoc.setText(codeShortDescription); 
				else
				 tabItemAssoc.setText(dbType);
				tabItemAssoc.setControl(genericComposite);




			}
		}
	}

	/**
	 * Builds a five-column table for a generic association type. Its columns are image (40), ID
	 * (120), description (165), quantity (90) and price (60), in the order of
	 * getGenericColumnBindings.
	 */
	private void createGenericTable(Composite genericComposite, String dbType) {
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = true;
		gridData4.verticalAlignment = GridData.FILL;
		Table tableGeneric = new Table(genericComposite, SWT.FULL_SELECTION);
		tableGeneric.setHeaderVisible(true);
		tableGeneric.setLayoutData(gridData4);
		tableGeneric.setLinesVisible(true);

		final TableColumn tableColumnItemImage = new TableColumn(tableGeneric, SWT.NONE);
		tableColumnItemImage.setWidth(40);
		

		final TableColumn tableColumnItemId = new TableColumn(tableGeneric, SWT.NONE);
		tableColumnItemId.setWidth(120);
		tableColumnItemId.setText("lbl_Item_ID");

		final TableColumn tableColumnDescription = new TableColumn(tableGeneric, SWT.NONE);
		tableColumnDescription.setWidth(165);
		tableColumnDescription.setText("lbl_Description");
	
		final TableColumn tableColumnAvlQty = new TableColumn(tableGeneric, SWT.NONE);
		tableColumnAvlQty.setWidth(90);
		tableColumnAvlQty.setAlignment(SWT.RIGHT);
		tableColumnAvlQty.setText("Associated_Quantity");

		final TableColumn tableColumnUnitPrice = new TableColumn(tableGeneric, SWT.NONE);
		tableColumnUnitPrice.setWidth(60);
		tableColumnUnitPrice.setAlignment(SWT.RIGHT);
		tableColumnUnitPrice.setText("Unit_Price");
		// Registers the table under the DB string. If the same key was already present, the
		// earlier table is replaced and stays unbound.
		genericTableMap.put(dbType, tableGeneric); 
	}
 
	private void createCompositeServices() {
		GridLayout gridLayout6 = new GridLayout();
		gridLayout6.horizontalSpacing = 0;
		gridLayout6.marginWidth = 0;
		gridLayout6.marginHeight = 0;		
		gridLayout6.verticalSpacing = 0;
		// Child of the tab folder so the Services tab item can show it.
		compositeServices = new Composite(tabFolder, SWT.NONE);
		createTableServices();
		
		compositeServices.setLayout(gridLayout6);
					
	}
	
	private void createTableServices(){
		
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = true;
		gridData4.verticalAlignment = GridData.FILL;
		
		// Seven columns, in the same index order as the clmServices bindings.
		tableServices = new Table(compositeServices, SWT.FULL_SELECTION);
		
		tableServices.setHeaderVisible(true);
		tableServices.setLayoutData(gridData4);
		tableServices.setLinesVisible(true);

		final TableColumn tableColumnServiceItemImage = new TableColumn(tableServices, SWT.NONE);
		tableColumnServiceItemImage.setWidth(37);

		final TableColumn tableColumnItemId = new TableColumn(tableServices, SWT.NONE);
		tableColumnItemId.setWidth(93);
		tableColumnItemId.setText("lbl_Item_ID");
	
		final TableColumn tableColumnDescription = new TableColumn(tableServices, SWT.NONE);
		tableColumnDescription.setWidth(153);
		tableColumnDescription.setText("lbl_Description");
	
		final TableColumn tableColumnAvlQty = new TableColumn(tableServices, SWT.NONE);
		tableColumnAvlQty.setWidth(112);
		tableColumnAvlQty.setAlignment(SWT.RIGHT);
		tableColumnAvlQty.setText("Associate_Quantity");
		
		final TableColumn tableColumnServiceAfterDelivery = new TableColumn(tableServices, SWT.NONE);
		tableColumnServiceAfterDelivery.setText("Service_After_Delivery");
		tableColumnServiceAfterDelivery.setWidth(97);
		tableColumnServiceAfterDelivery.setAlignment(SWT.RIGHT);
		
		final TableColumn tableColumnServiceOffSetTime = new TableColumn(tableServices, SWT.NONE);
		tableColumnServiceOffSetTime.setText("Service_offSet_Time");
		tableColumnServiceOffSetTime.setWidth(109);
		tableColumnServiceOffSetTime.setAlignment(SWT.RIGHT);
	
		final TableColumn tableColumnUnitPrice = new TableColumn(tableServices, SWT.NONE);
		tableColumnUnitPrice.setWidth(60);
		tableColumnUnitPrice.setAlignment(SWT.RIGHT);
		tableColumnUnitPrice.setText("Unit_Price");
	}

	private void createComposite1() {
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.verticalSpacing = 0;
		gridLayout2.marginWidth = 0;
		gridLayout2.marginHeight = 0;
		gridLayout2.horizontalSpacing = 0;
		// Uses a zero-margin, zero-spacing grid so the table fills the whole tab.
		compositeAccessories = new Composite(tabFolder, SWT.NONE);
		compositeAccessories.setData("yrc:customType",
		"TaskComposite");

		createTable1();
		compositeAccessories.setLayout(gridLayout2);
	
	}
	private void createTable1() {
		GridData gridData4 = new GridData();
		// Unlike the other tables, this one has a fixed preferred width of 665 pixels and no
		// horizontal grab. It fills only vertically.
		gridData4.grabExcessVerticalSpace = true;
		gridData4.widthHint = 665;
		gridData4.verticalAlignment = GridData.FILL;
		tableAccessories = new Table(compositeAccessories, SWT.FULL_SELECTION);
		tableAccessories.setHeaderVisible(true);
		tableAccessories.setLayoutData(gridData4);
		tableAccessories.setLinesVisible(true);

		final TableColumn tableColumnItemImage = new TableColumn(tableAccessories, SWT.NONE);
		tableColumnItemImage.setWidth(40);
		

		final TableColumn tableColumnItemId = new TableColumn(tableAccessories, SWT.NONE);
		tableColumnItemId.setWidth(120);
		tableColumnItemId.setText("lbl_Item_ID");

		final TableColumn tableColumnDescription = new TableColumn(tableAccessories, SWT.NONE);
		tableColumnDescription.setWidth(165);
		tableColumnDescription.setText("lbl_Description");
	
		final TableColumn tableColumnAvlQty = new TableColumn(tableAccessories, SWT.NONE);
		tableColumnAvlQty.setWidth(90);
		tableColumnAvlQty.setAlignment(SWT.RIGHT);
		tableColumnAvlQty.setText("Associated_Quantity");

		final TableColumn tableColumnUnitPrice = new TableColumn(tableAccessories, SWT.NONE);
		tableColumnUnitPrice.setWidth(100);
		tableColumnUnitPrice.setAlignment(SWT.RIGHT);
		tableColumnUnitPrice.setText("Unit_Price");
	

	}
	
	private void createComposite2() {
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.horizontalSpacing = 0;
		gridLayout5.marginWidth = 0;
		gridLayout5.marginHeight = 0;
		gridLayout5.verticalSpacing = 0;
		// Up-sells tab content, tagged as "ItemTabs".
		compositeUpSells = new Composite(tabFolder, SWT.NONE);
		createTable2();
		
		
		compositeUpSells.setLayout(gridLayout5);
		compositeUpSells.setData("yrc:customType", "ItemTabs");
		
	}
	
	private void createTable2() {
		
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.FILL;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.grabExcessVerticalSpace = true;
		gridData5.verticalAlignment = GridData.FILL;
		// Fills both directions inside its tab. The columns follow the index order of the up-sell
		// bindings.
		tableUpSells = new Table(compositeUpSells, SWT.FULL_SELECTION);
		tableUpSells.setHeaderVisible(true);
		tableUpSells.setLayoutData(gridData5);
		tableUpSells.setLinesVisible(true);
		final TableColumn tblColUpSellItemImage= new TableColumn(tableUpSells, SWT.NONE);
		tblColUpSellItemImage.setWidth(80);

		final TableColumn tableColumnItemID = new TableColumn(tableUpSells, SWT.NONE);
		tableColumnItemID.setWidth(120);
		tableColumnItemID.setText("lbl_Item_ID");
		
		final TableColumn tableColUpSellsDescription = new TableColumn(tableUpSells, SWT.NONE);
		tableColUpSellsDescription.setWidth(195);
		tableColUpSellsDescription.setText("lbl_Description");
		
		final TableColumn tableColUpSellsAvlQty = new TableColumn(tableUpSells, SWT.NONE);
		tableColUpSellsAvlQty.setWidth(120);
		tableColUpSellsAvlQty.setAlignment(SWT.RIGHT);
		tableColUpSellsAvlQty.setText("Associated_Quantity");

		final TableColumn tableColUpSellsUnitPrice = new TableColumn(tableUpSells, SWT.NONE);
		tableColUpSellsUnitPrice.setWidth(100);
		tableColUpSellsUnitPrice.setAlignment(SWT.RIGHT);
		tableColUpSellsUnitPrice.setText("Unit_Price");
	
	}
	
	private void createComposite3() {
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.horizontalSpacing = 0;
		gridLayout3.marginWidth = 0;
		gridLayout3.marginHeight = 0;
		gridLayout3.verticalSpacing = 0;
		// Kit details tab content, tagged as "ItemTabs" and named for lookup.
		compositeKitDetails = new Composite(tabFolder, SWT.NONE);
		compositeKitDetails.setData("yrc:customType", "ItemTabs");
		compositeKitDetails.setData("name", "compositeKitDetails");
		createTable3();	
		compositeKitDetails.setLayout(gridLayout3);
	
	}

	private void createTable3(){
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.grabExcessVerticalSpace = true;
		gridData6.verticalAlignment = GridData.FILL;
		// Four columns only, matching the four kit bindings, which have no price.
		tableKitDetails = new Table(compositeKitDetails, SWT.FULL_SELECTION);
		tableKitDetails.setHeaderVisible(true);
		tableKitDetails.setLayoutData(gridData6);
		tableKitDetails.setLinesVisible(true);

		final TableColumn tblColKitItemImage= new TableColumn(tableKitDetails, SWT.NONE);
		tblColKitItemImage.setWidth(80);

		final TableColumn tableColumnItemID = new TableColumn(tableKitDetails, SWT.NONE);
		tableColumnItemID.setWidth(120);
		tableColumnItemID.setText("lbl_Item_ID");
	
		final TableColumn tblColKitDetailsDescription = new TableColumn(tableKitDetails, SWT.NONE);
		tblColKitDetailsDescription.setWidth(280);
		tblColKitDetailsDescription.setText("lbl_Description");
	
		final TableColumn tableColKitQty = new TableColumn(tableKitDetails, SWT.NONE);
		tableColKitQty.setWidth(120);
		tableColKitQty.setAlignment(SWT.RIGHT);
		tableColKitQty.setText("Kit_Quantity");	
	}

	private void createComposite4() {
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.horizontalSpacing = 0;
		gridLayout4.marginWidth = 0;
		gridLayout4.marginHeight = 0;
		gridLayout4.verticalSpacing = 0;
		compositeSpecifications = new Composite(tabFolder, SWT.NONE);
		compositeSpecifications.setData("yrc:customType", "ItemTabs");
		// The scroller and its content panel are created inside this tab composite.
		createScrolledComposite();
		compositeSpecifications.setLayout(gridLayout4);
	
	}
	
	private void createScrolledComposite() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		// Scrolls in both directions over the specifications content panel.
		scrolledComposite = new ScrolledComposite(compositeSpecifications, SWT.H_SCROLL | SWT.V_SCROLL);
		scrolledComposite.setLayout(new GridLayout());
		// The content panel must exist before setContent is called on the next lines.
		createComposite();
		scrolledComposite.setLayoutData(gridData);
		scrolledComposite.setContent(composite);	
		// With both expand flags on, the content stretches to the visible area. Scroll bars appear
		// only when that area is smaller than the minimum size.
		scrolledComposite.setExpandHorizontal(true);	
		scrolledComposite.setExpandVertical(true);	
		// The minimum size is computed here, while the content panel still has no children.
		scrolledComposite.setMinSize(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT, true));
	}

	private void createComposite() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginWidth = 1;
		gridLayout.verticalSpacing = 0;
		gridLayout.marginHeight = 1;
		gridLayout.numColumns = 2;
		gridLayout.makeColumnsEqualWidth = true;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
	    // Content panel of the specifications scroller, with two equal-width columns.
	    composite = new Composite(scrolledComposite, SWT.NONE);
		composite.setLayout(gridLayout);
		composite.setLayoutData(gridData);
		composite.setData("name", "composite");

	}
	private void createComposite12() {
		GridLayout gridLayout6 = new GridLayout();
		gridLayout6.horizontalSpacing = 0;
		gridLayout6.marginWidth = 0;
		gridLayout6.marginHeight = 0;		
		gridLayout6.verticalSpacing = 0;
		// Substitutions tab content, filled by createTable.
		compositeSubstitutions = new Composite(tabFolder, SWT.NONE);
		createTable();
		
		compositeSubstitutions.setLayout(gridLayout6);
					
	}	
	
	private void createTable(){
		
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.verticalAlignment = GridData.FILL;
		
		// Five columns, in the index order of the substitution bindings.
		tableSubstitutions = new Table(compositeSubstitutions, SWT.FULL_SELECTION);
		tableSubstitutions.setHeaderVisible(true);
		tableSubstitutions.setLayoutData(gridData1);
		tableSubstitutions.setLinesVisible(true);

		final TableColumn tableColumnItemImage = new TableColumn(tableSubstitutions, SWT.NONE);
		tableColumnItemImage.setWidth(80);
		

		final TableColumn tableColumnItemID = new TableColumn(tableSubstitutions, SWT.NONE);
		tableColumnItemID.setWidth(120);
		tableColumnItemID.setText("ItemID");

		final TableColumn tableColumnDescription = new TableColumn(tableSubstitutions, SWT.NONE);
		tableColumnDescription.setWidth(220);
		tableColumnDescription.setText("lbl_Description");
	
		final TableColumn tableColumnSubsAvlQty = new TableColumn(tableSubstitutions, SWT.NONE);
		tableColumnSubsAvlQty.setWidth(120);
		tableColumnSubsAvlQty.setAlignment(SWT.RIGHT);
		tableColumnSubsAvlQty.setText("Associated_Quantity");

		final TableColumn tableColumnSubsUnitPrice = new TableColumn(tableSubstitutions, SWT.NONE);
		tableColumnSubsUnitPrice.setWidth(80);
		tableColumnSubsUnitPrice.setAlignment(SWT.RIGHT);
		tableColumnSubsUnitPrice.setText("Unit_Price");
	}
	/**
	 * Returns null if called before the constructor has finished.
	 */
	public YCDItemAccessoriesBehavior getPanelBehavior(){			
		return myBehavior;
	}
	
	/**
	 * Exposes the specifications scroller, not the instructions scroller.
	 */
	public ScrolledComposite getScrolledComposite(){
		return scrolledComposite;
	}
	private void createCompositeItemInstructions() {
		GridLayout gridLayout8 = new GridLayout();
		gridLayout8.horizontalSpacing = 0;
		gridLayout8.marginWidth = 0;
		gridLayout8.marginHeight = 0;
		gridLayout8.verticalSpacing = 0;
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.FILL;
		gridData8.grabExcessHorizontalSpace = true;
		// The instructions tab does not grab extra vertical space itself.
		gridData8.grabExcessVerticalSpace = false;
		gridData8.verticalAlignment = GridData.FILL;
	    compositeItemInstructions = new Composite(tabFolder, SWT.NONE);
		compositeItemInstructions.setLayout(gridLayout8);
		compositeItemInstructions.setLayoutData(gridData8);
		compositeItemInstructions.setData("name", "compositeItemInstructions");
		// The header row is created before the scroller, so in the single-column grid it sits
		// above the instruction list.
		createCompositeLabel();
		createScrolledCompositeInstructions();
		
	}

	private void createScrolledCompositeInstructions() {
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.FILL;
		gridData8.grabExcessHorizontalSpace = true;
		gridData8.grabExcessVerticalSpace = true;
		gridData8.verticalAlignment = GridData.FILL;
		GridLayout scrolledCompositeInstructionslayout = new GridLayout(1, false);
		scrolledCompositeInstructionslayout.marginHeight = 0;
		scrolledCompositeInstructionslayout.marginWidth = 0;
		scrolledCompositeInstructions = new ScrolledComposite(compositeItemInstructions, SWT.H_SCROLL | SWT.V_SCROLL);
		// Both expand flags come from this layout data, so they are set to true horizontally and
		// true vertically.
		scrolledCompositeInstructions.setExpandHorizontal(gridData8.grabExcessHorizontalSpace);
		scrolledCompositeInstructions.setExpandVertical(gridData8.grabExcessVerticalSpace);
		scrolledCompositeInstructions.setData("name", "scrolledCompositeInstructions");
		scrolledCompositeInstructions.setLayout(scrolledCompositeInstructionslayout);
		scrolledCompositeInstructions.setLayoutData(gridData8);
		createCompositeInstructionPanel();
		// pageDownUp moves this content vertically.
		scrolledCompositeInstructions.setContent(compositeInstructionPanel);
	}
	private void createCompositeInstructionPanel() {
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.FILL;
		gridData8.grabExcessHorizontalSpace = true;
		gridData8.grabExcessVerticalSpace = false;
		gridData8.verticalAlignment = GridData.FILL;
		// Single-column grid with no spacing and a 1-pixel top and bottom margin.
		GridLayout cmpstRepeatingPnlContainerlayout = new GridLayout(1, false);
		cmpstRepeatingPnlContainerlayout.horizontalSpacing = 0;
		cmpstRepeatingPnlContainerlayout.marginHeight = 1;
		cmpstRepeatingPnlContainerlayout.numColumns = 1;
		cmpstRepeatingPnlContainerlayout.verticalSpacing = 0;
		cmpstRepeatingPnlContainerlayout.marginWidth = 0;
	    compositeInstructionPanel = new Composite(scrolledCompositeInstructions, SWT.NONE);
		compositeInstructionPanel.setLayout(cmpstRepeatingPnlContainerlayout);
		compositeInstructionPanel.setLayoutData(gridData8);
		compositeInstructionPanel.setData("name", "compositeInstructionPanel");
	}
	
	public void hideFields() {
									   
		// Hides the instruction header row by name through the overload that checks the behavior
		// first.
		excludeField("compositeLabel", true); 									     
	}
	
	public void actionPerformed(YCDUIChangeEvent e) {
		// Only a non-void String source is treated as a paging direction. Any other source type,
		// or an empty string, is ignored.
		Object obj=e.getSource();
		if(obj instanceof String){
			String text = (String)obj;
			if(!YRCPlatformUI.isVoid(text)){
				pageDownUp(text);
			}
		}
	}
		

	private void pageDownUp(final String direction) {
		// Makes sure the scroll bar is cached and its increments are set before it is read below.
		setScrollBarIntervals();
		if(YRCPlatformUI.equals(direction,"down")){
			// Moves the origin down by one page. For example, with selection 0 and a page
			// increment of 240, the new origin y is 240.
			scrolledCompositeInstructions.setOrigin(0,scrBarforLines.getSelection()+scrBarforLines.getPageIncrement());	
			// Re-lays out this scroller and all of its descendants after the move.
			scrolledCompositeInstructions.layout(true,true);
		}
		else if(YRCPlatformUI.equals(direction,"up")){
			// Moves up by one page. For example, from selection 240 with an increment of 240, the
			// new origin y is 0.
			scrolledCompositeInstructions.setOrigin(0,scrBarforLines.getSelection()-scrBarforLines.getPageIncrement());	
			scrolledCompositeInstructions.layout(true,true);
		}
	}
	
	public void setScrollBarIntervals() {
		// Runs only on the first call. Later calls keep the increments computed from the height at
		// that moment, even if the scroller is resized afterwards.
		if(YRCPlatformUI.isVoid(scrBarforLines)){
			 scrBarforLines = scrolledCompositeInstructions.getVerticalBar();
			 // Both the line step and the page step are set to the visible height. For example, a
			 // 240-pixel-high scroller moves 240 pixels per step.
			 int panelHeight = scrolledCompositeInstructions.getSize().y;
			 scrBarforLines.setIncrement(panelHeight);
			 scrBarforLines.setPageIncrement(panelHeight);
		}		
	}
	
	/**
	 * Header row in three columns: the sequence label is 90 pixels wide, the type label 200, and
	 * the text label takes the rest. A heightHint of SWT.DEFAULT means the labels use their
	 * natural height.
	 */
	private void createCompositeLabel() {
		GridData gridData10 = new GridData();
		gridData10.grabExcessHorizontalSpace = true;
		gridData10.verticalAlignment = GridData.CENTER;
		gridData10.verticalSpan = 0;
		gridData10.horizontalAlignment = GridData.FILL;
		gridData10.heightHint = SWT.DEFAULT;
		GridData gridData9 = new GridData();
		gridData9.widthHint = 200;
		gridData9.heightHint = SWT.DEFAULT;
		GridData gridData7 = new GridData();
		gridData7.widthHint = 90;
		gridData7.heightHint = SWT.DEFAULT;
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.verticalAlignment = GridData.FILL;
		GridLayout gridLayout7 = new GridLayout();
		gridLayout7.numColumns = 3;
		gridLayout7.verticalSpacing = 0;
		gridLayout7.marginWidth = 0;
		gridLayout7.marginHeight = 0;
		gridLayout7.horizontalSpacing = 0;
	    // Header row of the instructions tab, placed above the scroller.
	    compositeLabel = new Composite(compositeItemInstructions, SWT.NONE);
		compositeLabel.setLayout(gridLayout7);
		compositeLabel.setLayoutData(gridData11);
		// Children do not inherit this composite's background; each label sets its own background
		// image instead.
		compositeLabel.setBackgroundMode(SWT.INHERIT_NONE);
		compositeLabel.setData("yrc:customType", "PanelHeader");
		compositeLabel.setData("name", "compositeLabel");
		// Every paint of the header row is handed to YCDScreenPanelUtils.paintControl.
		compositeLabel.addPaintListener(new PaintListener(){
			public void paintControl(PaintEvent e)
			{
				YCDScreenPanelUtils.paintControl(e);
			}
		});
		labelSeqNo = new Label(compositeLabel, SWT.CENTER);
		labelSeqNo.setText("SeqNo");
		labelSeqNo.setLayoutData(gridData7);
		labelSeqNo.setBackgroundImage(YRCPlatformUI.getImage("PanelHeaderImage"));
		labelSeqNo.setData("yrc:customType", "PanelHeader");
		labelSeqNo.setData("name", "labelSeqNo");
		labelType = new Label(compositeLabel, SWT.CENTER);
		labelType.setText("Instruction_Type");
		labelType.setLayoutData(gridData9);
		labelType.setBackgroundImage(YRCPlatformUI.getImage("PanelHeaderImage"));
		labelType.setData("yrc:customType", "PanelHeader");
		labelType.setData("name", "labelType");
		labelText = new Label(compositeLabel, SWT.CENTER);
		labelText.setText("Instruction_Text");
		labelText.setLayoutData(gridData10);
		labelText.setBackgroundImage(YRCPlatformUI.getImage("PanelHeaderImage"));
		labelText.setData("yrc:customType", "PanelHeader");
		labelText.setData("name", "labelText");
	}
	
	/**
	 * Shows or hides the control and excludes it from the layout when hidden.
	 */
	private void excludeField(Control ctrl, boolean exclude) {		
		// A null control is ignored.
		if (ctrl != null) {									
			Object obj = ctrl.getLayoutData();
			// Missing layout data is replaced with a new GridData so that the exclude flag has
			// somewhere to be stored.
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
														
			ctrl.setVisible(!exclude);
			// Only GridData and RowData carry an exclude flag. For other layout data, only
			// visibility changes. The flag takes effect at the parent's next layout.
			if(obj instanceof GridData) {
				((GridData) obj).exclude = exclude;
			}else if(obj instanceof RowData) {
				((RowData) obj).exclude = exclude;
			}
			   
		} 
	}
	
	void excludeField(String ctrlName, boolean exclude){
		// Looks up the control by name through the behavior.
		Control ctrl = myBehavior.getControl(ctrlName);
		// Hiding always proceeds. Showing proceeds only when the behavior does not report the
		// control as hidden by an extension. For example, with exclude false and
		// isExtendedControlHidden true, nothing is changed.
		if (exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName))) {
			excludeField(ctrl, exclude);
		}
	}
}
