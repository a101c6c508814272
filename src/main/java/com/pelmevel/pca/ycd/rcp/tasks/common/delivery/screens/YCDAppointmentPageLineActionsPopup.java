/*
 * Builds an SWT popup with two tables of a work order's lines: a main table of delivery and
 * service lines where the user picks an action per line from a combo, and a related-lines table
 * that starts hidden. The constructor reads the enterprise code from the input and builds the
 * widgets. It then attaches binding definitions to the tables and buttons through setData, and
 * only after that creates the behavior, hands it to both unit price handlers and initializes it.
 * Several label and combo providers therefore check myBehavior for void, because the bindings
 * exist before the behavior does. The table image providers set the show flags as they render
 * rows, and hideEmptyColumns reads those flags later to decide which columns stay visible. Column
 * indexes in every provider must match the order in which the TableColumns are created.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDGiftUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOpenBoxUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitPriceDisplayHandler;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDRelatedLineController;
import com.pelmevel.pca.ycd.rcp.util.YCDToolTipProvider;
import com.pelmevel.yfc.rcp.IYRCCellModifier;
import com.pelmevel.yfc.rcp.IYRCComboContentProvider;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.IYRCTableTooltipTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCDynamicComboBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Element;

public class YCDAppointmentPageLineActionsPopup extends Composite implements IYRCComposite, IYCDUIChangeSource {

	/**
	 * Root composite under this popup, returned by getRootPanel; parent of both header panels and
	 * the button row, and redrawn and laid out again after an availability override.
	 */
	private Composite pnlRoot = null;
	/**
	 * Created at the end of construction, so it is still null while initialize and
	 * setBindingForComponents run and while any provider is called before then.
	 */
	private YCDAppointmentPageLineActionsPopupBehavior myBehavior;
	private Composite panelHeader;
	private Composite tablePanel;
	private Table tblOrderLines;
	/**
	 * Cell modifier of the main table; the link provider also uses it to refresh a row's columns
	 * after the override availability popup closes.
	 */
	private IYRCCellModifier cellModifier;
	/**
	 * Stays null when the constructor input is neither a YRCEditorInput nor an Element; it is
	 * passed to the UOM, open-box and related-line helpers.
	 */
	private String sEnterpriseCode;
	private Composite buttonComposite;
	private Button btnConfirm;
	private Button btnClose;
	/**
	 * Holds a single listener: addChangeListener replaces any earlier one and removeChangeListener
	 * clears it.
	 */
	private IYCDUIChangeListener listener;
	/**
	 * Set to true by the main table's image provider as soon as one rendered row yields a gift or
	 * open-box theme; the shown code never sets them back to false.
	 */
	private boolean showGiftColumn = false;
	private boolean showOpenBoxColumn = false;

	/**
	 * Same flags for the related-lines table; hideEmptyColumns can also reshow these columns once
	 * they turn true.
	 */
	private boolean showGiftColumn2 = false;
	private boolean showOpenBoxColumn2 = false;
	private Composite tablePanel2;
	private Table tblOrderLines2;
	private Composite panelHeader2;
	private Element elemWorkOrder;

	/**
	 * Set by the main table's image provider when the behavior returns an override availability
	 * theme for some row.
	 */
	private boolean showOverrideAvailability=false;
	private IYRCCellModifier cellModifier2;

	/**
	 * Price display handlers for the unit price column of each table (index 6 in the main table, 5
	 * in the related one); they are created inside the binding methods and given the behavior in
	 * the constructor.
	 */
	private YCDUnitPriceDisplayHandler unitPriceHandler1;
	private YCDUnitPriceDisplayHandler unitPriceHandler2;

	/**
	 * Passed to the behavior and returned by getFormId.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDAppointmentPageLineActionsPopup"; //$NON-NLS-1$

	/**
	 * The order of steps matters: widgets first, then bindings, which read column counts and
	 * attach data to buttons, then the behavior, then the handlers' link to it, then behavior
	 * initialization.
	 */
	public YCDAppointmentPageLineActionsPopup(Composite parent, int style, Object inputObject, Element currentWorkOrderElement, Element elemLinesForPreSelection) {
		super(parent, style);
		if(inputObject instanceof YRCEditorInput){
			YRCEditorInput editorInput = (YRCEditorInput)inputObject;
			// An editor input supplies the code through an XPath into its Order model, while a
			// bare Element supplies it as its own EnterpriseCode attribute.
			sEnterpriseCode = editorInput.getAttributeValue("Order/@EnterpriseCode");
		}else if(inputObject instanceof Element) {
			sEnterpriseCode = ((Element)inputObject).getAttribute("EnterpriseCode");
		}
		elemWorkOrder = currentWorkOrderElement;
		// Must come before setBindingForComponents, because the binding methods size their column
		// arrays from the tables and attach data to the buttons created here.
		initialize();
		setBindingForComponents();
		// The behavior receives this composite, the form id, the raw input, the current work order
		// and the lines to preselect.
		myBehavior = new YCDAppointmentPageLineActionsPopupBehavior(this, FORM_ID, inputObject, currentWorkOrderElement, elemLinesForPreSelection);
		// The handlers are created in the binding methods and only get the behavior here, after it
		// exists.
		if(!YRCPlatformUI.isVoid(unitPriceHandler1)){
			unitPriceHandler1.setBehavior(myBehavior);
		}
		if(!YRCPlatformUI.isVoid(unitPriceHandler2)){
			unitPriceHandler2.setBehavior(myBehavior);
		}
		// Runs last, once every binding, handler and provider is in place.
		myBehavior.initialize();
	}
	
	/**
	 * This method initializes this
	 */
	private void initialize() {

		createRootPanel();
		// FillLayout makes pnlRoot, the only direct child, fill the whole popup; 300 by 200 is the
		// starting size.
		this.setLayout(new FillLayout());
		this.setSize(new Point(300, 200));
	}

	/**
	 * Main table first, then the related-lines table, then the buttons; all of them need the
	 * widgets built by initialize.
	 */
	private void setBindingForComponents() {
		setBindingForTable();
		setBindingForTable2();
		setBindingForOtherComponents();
	}

	private void setBindingForOtherComponents() {
		// Each button gets its own binding data under the key YRCButtonBindingDefination, spelled
		// as the framework reads it, naming the action that runs when the button is pressed.
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
	    buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.YCDAppointmentPageLineActionsConfirmAction");
	    buttonBindingData.setActionHandlerEnabled(true);
	    buttonBindingData.setName("btnConfirm");
	    btnConfirm.setData("YRCButtonBindingDefination", buttonBindingData);

	    buttonBindingData = new YRCButtonBindingData();
	    buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.actions.YCDAppointmentPageLineActionsCloseAction");
	    buttonBindingData.setActionHandlerEnabled(true);
	    buttonBindingData.setName("btnClose");
	    btnClose.setData("YRCButtonBindingDefination", buttonBindingData);
	}

	/**
	 * Binds the related-lines table. Its rows come from getOrderFulfillmentDetails as bare
	 * OrderLine elements, so providers here read attributes directly instead of going through a
	 * child OrderLine as the main table does.
	 */
	private void setBindingForTable2() {
		YRCTableBindingData bindingData = new YRCTableBindingData();

		// The array length equals the table's column count, 9 from createTablePanel2, so each clm
		// index must match the position of a TableColumn created there.
		YRCTblClmBindingData [] clm = new YRCTblClmBindingData[tblOrderLines2.getColumnCount()];


		// Image-only column: the ItemID is used to fetch the small server image and the text is
		// ignored; the image URL provider is attached near the end of this method.
		clm[0] = new YRCTblClmBindingData();
		clm[0].setAttributeBinding("/Item/@ItemID"); //$NON-NLS-1$
		clm[0].setServerImageConfiguration("IMAGE_SMALL"); //$NON-NLS-1$
		clm[0].setIgnoreText(true);
		clm[0].setName("tblClmItemImage"); //$NON-NLS-1$
		clm[0].setColumnBinding("Item_Image"); //$NON-NLS-1$
		clm[0].setSortReqd(false);
		clm[0].setFilterReqd(false);

		// Text is ignored in the gift and open-box columns; their icons come from the image
		// provider for indexes 1 and 2.
		clm[1] = new YRCTblClmBindingData();
		clm[1].setFilterReqd(false);
		clm[1].setAttributeBinding("GiftFlag"); //$NON-NLS-1$
		clm[1].setColumnBinding("Gift_Flag_Column_Title"); //$NON-NLS-1$
		clm[1].setIgnoreText(true);
		clm[1].setSortReqd(false);
		clm[1].setName("giftIcon"); //$NON-NLS-1$

		clm[2] = new YRCTblClmBindingData();
		clm[2].setFilterReqd(false);
		clm[2].setColumnBinding("Open_Box_Column_Title"); //$NON-NLS-1$
		clm[2].setAttributeBinding("Item/@OpenBox"); //$NON-NLS-1$
		clm[2].setIgnoreText(true);
		clm[2].setSortReqd(false);
		clm[2].setName("openBoxIcon"); //$NON-NLS-1$

		// Shows a combined display built from the whole line, but sorts on ItemID alone.
		clm[3] = new YRCTblClmBindingData();
		clm[3].setAttributeBinding("Item/@ItemShortDesc;Item/@ItemID"); //$NON-NLS-1$
		clm[3].setColumnBinding("Item"); //$NON-NLS-1$
		clm[3].setName("tblClmItem"); //$NON-NLS-1$
		clm[3].setSortReqd(true);
		clm[3].setSortBinding("/Item/@ItemID");
		clm[3].setFilterReqd(true);
		clm[3].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return YCDItemUtils.getItemDisplay(element, "DISPLAY"); //$NON-NLS-1$
			}
		});

		// Returns null until the behavior exists; after that it formats the quantity with the unit
		// of measure list for the enterprise code.
		clm[4] = new YRCTblClmBindingData();
		clm[4].setAttributeBinding("@Quantity"); //$NON-NLS-1$
		clm[4].setColumnBinding("Quantity"); //$NON-NLS-1$
		clm[4].setName("tblClmQuantity"); //$NON-NLS-1$
		clm[4].setSortReqd(true);
		clm[4].setFilterReqd(false);
		clm[4].setLabelProvider( new IYRCTableColumnTextProvider(){
			public String getColumnText(Element element) {
				if(!YRCPlatformUI.isVoid(myBehavior)){
				return YCDUnitOfMeasureUtils.getQuantityUom(element,myBehavior.getOrganizationUomList(sEnterpriseCode));
				}
			return null;
			}
		});

		// The currency is read once from the Order model, not per row; unitPriceHandler2 is also
		// created for this index 5.
		clm[5] = new YRCTblClmBindingData();
		clm[5].setAttributeBinding("/LinePriceInfo/@DisplayUnitPrice"); //$NON-NLS-1$
		clm[5].setCurrencyXPath("Order:Order/PriceInfo/@Currency");
		clm[5].setCurrencyXPathRepeating(false);
		clm[5].setColumnBinding("Unit_Price"); //$NON-NLS-1$
		clm[5].setName("tblClmUnitPrice"); //$NON-NLS-1$
		clm[5].setSortReqd(true);
		clm[5].setFilterReqd(false);

		clm[6] = new YRCTblClmBindingData();
		clm[6].setAttributeBinding("Status"); //$NON-NLS-1$
		clm[6].setColumnBinding("Status"); //$NON-NLS-1$
		clm[6].setName("tblClmStatus"); //$NON-NLS-1$
		clm[6].setSortReqd(true);
		clm[6].setFilterReqd(false);
		
		// Bound but hidden, and its TableColumn has width 0; the link provider still marks index 7
		// as a link.
		clm[7] = new YRCTblClmBindingData();
		clm[7].setAttributeBinding("@OverrideAvailability"); //$NON-NLS-1$
		clm[7].setName("tblClmOverrideAvailability"); //$NON-NLS-1$
		clm[7].setLinkReqd(true);
		clm[7].setSortReqd(false);
		clm[7].setFilterReqd(false);
		clm[7].setVisible(false);

		// The only editable column; editors[8] gives it a combo box cell editor.
		clm[8] = new YRCTblClmBindingData();
		clm[8].setAttributeBinding("@Action"); //$NON-NLS-1$
		clm[8].setColumnBinding("Action"); //$NON-NLS-1$
		clm[8].setName("tblClmAction"); //$NON-NLS-1$
		clm[8].setSortReqd(false);
		clm[8].setFilterReqd(false);

		// Combo entries come from AvailableAction children of the element that
		// behavior.getActionList returns for the row; @Action is the stored code, @ActionDesc the
		// shown text, and the texts are not localized.
		YRCDynamicComboBindingData actionComboData = new YRCDynamicComboBindingData();
		actionComboData.setDescriptionBinding("@ActionDesc"); //$NON-NLS-1$
		actionComboData.setListBinding("AvailableActions/AvailableAction"); //$NON-NLS-1$
		actionComboData.setCodeBinding("@Action"); //$NON-NLS-1$
		actionComboData.setLocalized(false);
		actionComboData.setComboContentProvider(new IYRCComboContentProvider() {
			public Element getModel(Element element, String property) {
				if(!YRCPlatformUI.isVoid(myBehavior)){
				return myBehavior.getActionList(element);
				}
				return null;
			}
		});
		clm[8].setBindingData(actionComboData);

		// With no Action chosen the cell shows the Click_Here string; otherwise it shows the
		// resource string looked up by the action code.
		clm[8].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				if(YRCPlatformUI.isVoid(element.getAttribute("Action"))) { //$NON-NLS-1$
                    return YRCPlatformUI.getString("Click_Here"); //$NON-NLS-1$
				}
				return YRCPlatformUI.getString(element.getAttribute("Action")); //$NON-NLS-1$
			}
		});

		// Besides returning icon themes, this provider sets showGiftColumn2 and
		// showOpenBoxColumn2, so those flags only reflect rows that have already been rendered.
		bindingData.setImageProvider(new IYRCTableImageProvider() {
			public String getImageThemeForColumn(Object element, int columnIndex) {
				if (columnIndex == 1) {
					Element eOrderLine = (Element) element;
					String giftFlagIndicatorImageTheme = YCDGiftUtils.getGiftFlagIndicatorImage(eOrderLine);
					if(!YRCPlatformUI.isVoid(giftFlagIndicatorImageTheme)){
						showGiftColumn2 = true;
					}
					return giftFlagIndicatorImageTheme;
				}
				else if (columnIndex == 2) {
					Element eOrderLine = (Element) element;
					String openBoxTheme = YCDOpenBoxUtils.getImageThemeforOrderLine(eOrderLine,sEnterpriseCode);
					if(!YRCPlatformUI.isVoid(openBoxTheme)){
						showOpenBoxColumn2 = true;
					}
					return openBoxTheme;
				}
				else if (columnIndex == 3) {
					Element eOrderLine = (Element)element;
					// A related line is checked first, so a line that is both related and a bundle
					// component gets the related icon.
					if(YCDRelatedLineController.isRelatedLine(eOrderLine)){
						return YCDRelatedLineController.getThemeForRelatedIcon(eOrderLine,sEnterpriseCode);
					}
					else if(YCDBundleUtil.isBundleComponent(eOrderLine)){
						return YCDBundleUtil.getThemeForBundleIcon();
					}
				}
				else if (columnIndex == 5) {
					return null;
				}
				return null;

			}
		});

		// Link theme only; selecting a link in this table does nothing.
		bindingData.setLinkProvider(new IYRCTableLinkProvider() {
			public void linkSelected(Object element, int columnIndex) {

			}
			public String getLinkTheme(Object element, int columnIndex) {

				//Show hyperlink only for the override availability column
				if (columnIndex == 7) {
					return "TableLink";
				}
				return null;
			}
		});

		// An action cell with no Action yet uses the TableLink theme, so it looks like the
		// clickable Click_Here prompt.
		bindingData.setColorProvider(new IYRCTableColorProvider() {
			public String getColorTheme(Object element, int columnIndex) {
				if(columnIndex==8) {
					if (YRCPlatformUI.isVoid(((Element) element).getAttribute("Action"))) {
                       return "TableLink";
					}
				}
				return null;
			}
		});

		bindingData.setTooltipTextProvider(new YCDToolTipProvider());

		// Only @Action may be edited; getModifiedValue writes the chosen code straight onto the
		// OrderLine element, and allowModifiedValue returns 0 for every change.
		cellModifier2 = new IYRCCellModifier() {

			protected int allowModifiedValue(String property, String value, Element element) {
				return 0;
			}

			protected boolean allowModify(String property, String value, Element element) {
				if(property.equals("@Action")) {
                    return true;
				}
				return false;
			}

			protected String getModifiedValue(String property, String value, Element element) {
				if( property.equals("@Action")) {
                    element.setAttribute("Action", value); //$NON-NLS-1$
				}
				return value;
			}
		};

		// Only index 8 gets a cell type; the other entries stay null.
		String[] editors = new String[tblOrderLines2.getColumnCount()];
		editors[8] = "YRCComboBoxCellEditor"; //$NON-NLS-1$

		bindingData.setCellModifier(cellModifier2);
		bindingData.setCellModifierRequired(true);
		bindingData.setKeyNavigationRequired(true);
		bindingData.setCellTypes(editors);
		bindingData.setSourceBinding("getOrderFulfillmentDetails:Order/OrderLines/OrderLine"); //$NON-NLS-1$
		bindingData.setName("tblOrderLines2"); //$NON-NLS-1$
		bindingData.setTblClmBindings(clm);
		bindingData.setFilterReqd(true);
		// Attached after setTblClmBindings, so it reaches column 0 through the array the binding
		// data now holds.
		bindingData.getTblClmBindings()[0].setImageUrlProvider(new YCDTableImageProvider(0,tblOrderLines2));

		tblOrderLines2.setData("YRCTableBindingDefination", bindingData);
		
		// Index 5 is the unit price column of this table.
		unitPriceHandler2= new YCDUnitPriceDisplayHandler(5,tblOrderLines2);
	}

	private void setBindingForTable() {
		YRCTableBindingData bindingData = new YRCTableBindingData();

		YRCTblClmBindingData [] clm = new YRCTblClmBindingData[tblOrderLines.getColumnCount()];

		// Hidden sort key column with TableColumn width 0; the table's sort attribute points at
		// the same OrderLine/@SortSequence so rows follow the order line sequence.
		clm[0] = new YRCTblClmBindingData();
		clm[0].setAttributeBinding("OrderLine/@SortSequence"); //$NON-NLS-1$
		clm[0].setColumnBinding("SortSequence"); //$NON-NLS-1$
		clm[0].setName("clmSortSequence"); //$NON-NLS-1$
		clm[0].setSortReqd(true);
		clm[0].setFilterReqd(false);
		clm[0].setVisible(false);
		clm[0].setDataType("SequenceOrder");

		clm[1] = new YRCTblClmBindingData();
		clm[1].setAttributeBinding("/OrderLine/Item/@ItemID"); //$NON-NLS-1$
		clm[1].setServerImageConfiguration("IMAGE_SMALL"); //$NON-NLS-1$
		clm[1].setIgnoreText(true);
		clm[1].setName("tblClmItemImage"); //$NON-NLS-1$
		clm[1].setColumnBinding("Item_Image"); //$NON-NLS-1$
		clm[1].setSortReqd(false);
		clm[1].setFilterReqd(false);

		clm[2] = new YRCTblClmBindingData();
		clm[2].setFilterReqd(false);
		clm[2].setAttributeBinding("GiftFlag"); //$NON-NLS-1$
		clm[2].setColumnBinding("Gift_Flag_Column_Title"); //$NON-NLS-1$
		clm[2].setIgnoreText(true);
		clm[2].setSortReqd(false);
		clm[2].setName("giftIcon"); //$NON-NLS-1$

		clm[3] = new YRCTblClmBindingData();
		clm[3].setFilterReqd(false);
		clm[3].setColumnBinding("Open_Box_Column_Title"); //$NON-NLS-1$
		clm[3].setAttributeBinding("Item/@OpenBox"); //$NON-NLS-1$
		clm[3].setIgnoreText(true);
		clm[3].setSortReqd(false);
		clm[3].setName("openBoxIcon"); //$NON-NLS-1$

		clm[4] = new YRCTblClmBindingData();
		clm[4].setAttributeBinding("/OrderLine/Item/@ItemShortDesc;/OrderLine/Item/@ItemID"); //$NON-NLS-1$
		clm[4].setColumnBinding("Item"); //$NON-NLS-1$
		clm[4].setName("tblClmItem"); //$NON-NLS-1$
		clm[4].setSortReqd(true);
		clm[4].setSortBinding("/OrderLine/Item/@ItemID");
		clm[4].setFilterReqd(true);
		// The item display is built from the child OrderLine, not from the row.
		clm[4].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				Element orderLineElement = YRCXmlUtils.getChildElement(element, "OrderLine"); //$NON-NLS-1$
				return YCDItemUtils.getItemDisplay(orderLineElement, "DISPLAY"); //$NON-NLS-1$
			}
		});

		clm[5] = new YRCTblClmBindingData();
		clm[5].setAttributeBinding("@Quantity"); //$NON-NLS-1$
		clm[5].setColumnBinding("Quantity"); //$NON-NLS-1$
		clm[5].setName("tblClmQuantity"); //$NON-NLS-1$
		clm[5].setSortReqd(true);
		clm[5].setFilterReqd(false);
		clm[5].setLabelProvider( new IYRCTableColumnTextProvider(){
			public String getColumnText(Element element) {
				if(!YRCPlatformUI.isVoid(myBehavior)){
					return YCDUnitOfMeasureUtils.getQuantityUom(element,myBehavior.getOrganizationUomList(sEnterpriseCode));
				}
			return null;
			}
		});

		clm[6] = new YRCTblClmBindingData();
		clm[6].setAttributeBinding("/OrderLine/LinePriceInfo/@DisplayUnitPrice"); //$NON-NLS-1$
		clm[6].setCurrencyXPath("Order:Order/PriceInfo/@Currency");
		clm[6].setCurrencyXPathRepeating(false);
		clm[6].setColumnBinding("Unit_Price"); //$NON-NLS-1$
		clm[6].setName("tblClmUnitPrice"); //$NON-NLS-1$
		clm[6].setSortReqd(true);
		clm[6].setFilterReqd(false);

		// The text comes from behavior.getProductShipDate; the color provider marks an empty date
		// on a PROD line as unavailable.
		clm[7] = new YRCTblClmBindingData();
		clm[7].setAttributeBinding("OrderLine/@ProductShipDate"); //$NON-NLS-1$
		clm[7].setColumnBinding("Available"); //$NON-NLS-1$
		clm[7].setName("tblClmAvailableDate"); //$NON-NLS-1$
		clm[7].setSortReqd(true);
		clm[7].setFilterReqd(false);
		clm[7].setLabelProvider(new IYRCTableColumnTextProvider(){
                public String getColumnText(Element element){
                            if(!YRCPlatformUI.isVoid(myBehavior)){
                                        return myBehavior.getProductShipDate(element);
                            }
                            return null;
                }
		});

		// The cell text is whatever string behavior.isStoreStock returns for the row; call center
		// hides this column in hideEmptyColumns.
		clm[8] = new YRCTblClmBindingData();
		clm[8].setAttributeBinding("@StoreStock"); //$NON-NLS-1$
		clm[8].setColumnBinding("Store_Stock"); //$NON-NLS-1$
		clm[8].setName("tblClmStoreStock"); //$NON-NLS-1$
		clm[8].setSortReqd(true);
		clm[8].setFilterReqd(false);
		clm[8].setLabelProvider(new IYRCTableColumnTextProvider(){
        public String getColumnText(Element element){
             if(!YRCPlatformUI.isVoid(myBehavior)){
                     return myBehavior.isStoreStock(element);
              }
              return null;
                   }
		});

		// Shows an icon from the behavior and acts as a link that opens the override availability
		// popup.
		clm[9] = new YRCTblClmBindingData();
		clm[9].setAttributeBinding("@OverrideAvailability"); //$NON-NLS-1$
		clm[9].setName("tblClmOverrideAvailability"); //$NON-NLS-1$
		clm[9].setLinkReqd(true);
		clm[9].setSortReqd(false);
		clm[9].setFilterReqd(false);

		// The only editable column here; its combo, label and modifier all work on
		// OrderLine/@Action of the child element.
		clm[10] = new YRCTblClmBindingData();
		clm[10].setAttributeBinding("OrderLine/@Action"); //$NON-NLS-1$
		clm[10].setColumnBinding("Action"); //$NON-NLS-1$
		clm[10].setName("tblClmAction"); //$NON-NLS-1$
		clm[10].setSortReqd(false);
		clm[10].setFilterReqd(false);


		// Unlike the related table, the combo here also sets a source binding of @Action;
		// getActionList receives the child OrderLine.
		YRCDynamicComboBindingData actionComboData = new YRCDynamicComboBindingData();
		actionComboData.setDescriptionBinding("@ActionDesc"); //$NON-NLS-1$
		actionComboData.setListBinding("AvailableActions/AvailableAction"); //$NON-NLS-1$
		actionComboData.setCodeBinding("@Action"); //$NON-NLS-1$
		actionComboData.setSourceBinding("@Action"); //$NON-NLS-1$
		actionComboData.setLocalized(false);
		actionComboData.setComboContentProvider(new IYRCComboContentProvider() {
			public Element getModel(Element element, String property) {
				if(!YRCPlatformUI.isVoid(myBehavior)){
				Element orderLineElement = YRCXmlUtils.getChildElement(element, "OrderLine"); //$NON-NLS-1$
				return myBehavior.getActionList(orderLineElement);
				}
				return null;
			}
		});
		clm[10].setBindingData(actionComboData);
		clm[10].setBindingData(actionComboData);

		// Same rule as the related table: Click_Here when the child OrderLine has no Action, else
		// the resource string for the code.
		clm[10].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				Element eOrderLine = YRCXmlUtils.getChildElement(element, "OrderLine"); //$NON-NLS-1$
				if(YRCPlatformUI.isVoid(eOrderLine.getAttribute("Action"))) { //$NON-NLS-1$
                    return YRCPlatformUI.getString("Click_Here"); //$NON-NLS-1$
				}
				return YRCPlatformUI.getString(eOrderLine.getAttribute("Action")); //$NON-NLS-1$
			}
		});



		// Indexes sit one higher than in the related table because of the hidden sort column. For
		// example, the gift icon is column 2 here but column 1 there. Each non-empty theme also
		// turns on the matching show flag.
		bindingData.setImageProvider(new IYRCTableImageProvider() {
			public String getImageThemeForColumn(Object element, int columnIndex) {
				if (columnIndex == 2) {
					Element eOrderLine = YRCXmlUtils.getChildElement((Element)element, "OrderLine"); //$NON-NLS-1$
					String giftFlagIndicatorImageTheme = YCDGiftUtils.getGiftFlagIndicatorImage(eOrderLine);
					if(!YRCPlatformUI.isVoid(giftFlagIndicatorImageTheme)){
						showGiftColumn = true;
					}
					return giftFlagIndicatorImageTheme;
				}
				else if (columnIndex == 3) {
					Element eOrderLine = YRCXmlUtils.getChildElement((Element)element, "OrderLine"); //$NON-NLS-1$
					String openBoxTheme = YCDOpenBoxUtils.getImageThemeforOrderLine(eOrderLine, sEnterpriseCode);
					if(!YRCPlatformUI.isVoid(openBoxTheme)){
						showOpenBoxColumn = true;
					}
					return openBoxTheme;
				}
				else if (columnIndex == 4) {
					Element eOrderLine = YRCXmlUtils.getChildElement((Element)element, "OrderLine"); //$NON-NLS-1$
					if(YCDRelatedLineController.isRelatedLine(eOrderLine)){
						return YCDRelatedLineController.getThemeForRelatedIcon(eOrderLine, sEnterpriseCode);
					}
					else if(YCDBundleUtil.isBundleComponent(eOrderLine)){
						return YCDBundleUtil.getThemeForBundleIcon();
					}
				}
				else if (columnIndex == 6) {
					return null;
				}
				else if (columnIndex == 9 ) {
					Element eOrderLine = YRCXmlUtils.getChildElement((Element)element, "OrderLine"); //$NON-NLS-1$
					String theme = myBehavior.getOverrideAvailabilityImageTheme(eOrderLine);
					if(!YRCPlatformUI.isVoid(theme)){
						showOverrideAvailability = true;
					}
					return theme;
				}
				return null;

			}
		});

		// Clicking column 9 opens the popup only when the behavior allows an override for the row.
		// The row's ship date, store stock and override cells are then refreshed, because the
		// popup can change them, and the root panel is redrawn and laid out again.
		bindingData.setLinkProvider(new IYRCTableLinkProvider() {

			public void linkSelected(Object element, int columnIndex) {
				Element orderLineElement = (Element)element;
				if(columnIndex == 9 && myBehavior.isOverrideAvailabilityPossible(orderLineElement)) {
					myBehavior.showOverrideAvailabilityPopup(orderLineElement);
					cellModifier.update(orderLineElement, new String[] {"OrderLine/@ProductShipDate","@StoreStock","@OverrideAvailability"});
					pnlRoot.redraw();
					pnlRoot.layout(true, true);
				}
			}

			public String getLinkTheme(Object element, int columnIndex) {

				//Show hyperlink only for the override availability column
				if (columnIndex == 9) {
					return "TableLink";
				}
				return null;
			}
		});

		// Example: in column 7 a row whose OrderLine has an empty ProductShipDate, ItemGroupCode
		// PROD and is not a bundle parent gets the FS_Unavailable_Theme. PS service lines never
		// match that test.
		bindingData.setColorProvider(new IYRCTableColorProvider() {
			public String getColorTheme(Object element, int columnIndex) {
				Element elemOrderLine = YRCXmlUtils.getChildElement((Element)element, "OrderLine" ,true);
				String availableDate = elemOrderLine.getAttribute("ProductShipDate");
				if(columnIndex==7) {
					if(YRCPlatformUI.isVoid(availableDate) && YRCPlatformUI.equals(elemOrderLine.getAttribute("ItemGroupCode"),"PROD") && !YCDBundleUtil.isBundleParent(elemOrderLine)){
						return YRCPlatformUI.getString("FS_Unavailable_Theme");
					}
				}else if(columnIndex==10){
					if (YRCPlatformUI.isVoid(elemOrderLine.getAttribute("Action"))) {
                       return "TableLink";
					}
				}
				return null;
			}
		});

		// Returns no tooltip for the override column or for the item property string checked here;
		// every other property is looked up by a new YCDToolTipProvider against the child
		// OrderLine.
		bindingData.setTooltipTextProvider(new IYRCTableTooltipTextProvider(){
			public String getText(Element element, String property) {
				if(property.equals("@OverrideAvailability")){ //$NON-NLS-1$
					return null;
				}
				if(property.equals("Item/@ItemShortDesc;Item/@ItemID")){
					return null;
				}

				Element eOrderLine = YRCXmlUtils.getChildElement(element, "OrderLine"); //$NON-NLS-1$
				YCDToolTipProvider temp = new YCDToolTipProvider();
				return temp.getText(eOrderLine,property);

			}
		});

		// Only OrderLine/@Action may be edited. After the new code is stored on the child
		// OrderLine, the behavior is asked to apply the same action to the line's related items
		// and then to its bundle items.
		cellModifier = new IYRCCellModifier() {

			protected int allowModifiedValue(String property, String value, Element element) {
				return 0;
			}

			protected boolean allowModify(String property, String value, Element element) {
				if(property.equals("OrderLine/@Action")) { //$NON-NLS-1$
					return true;
				}
				return false;
			}

			protected String getModifiedValue(String property, String value, Element element) {
				if( property.equals("OrderLine/@Action")) { //$NON-NLS-1$
					Element orderLineElement = YRCXmlUtils.getChildElement(element, "OrderLine"); //$NON-NLS-1$
					orderLineElement.setAttribute("Action", value); //$NON-NLS-1$
					myBehavior.updateRelatedItems(orderLineElement, value);
					myBehavior.updateBundleItems(orderLineElement, value);
				}
				return value;
			}
		};

		// Index 10 is the action column of this table.
		String[] editors = new String[tblOrderLines.getColumnCount()];
		editors[10] = "YRCComboBoxCellEditor"; //$NON-NLS-1$

		bindingData.setCellModifier(cellModifier);
		bindingData.setCellModifierRequired(true);
		bindingData.setKeyNavigationRequired(true);
		bindingData.setCellTypes(editors);
		bindingData.setSortRequired(true);
		// Rows are the union of two sets. Product deliveries qualify with QuantityRequired above
		// 0, no IsReturnOrder, and either no bundle fulfillment mode on the bundle parent or a
		// mode other than '01'. Service lines qualify when the OrderLine's ItemGroupCode is PS,
		// with QuantityRequired above 0 and no IsReturnOrder. For example, a delivery whose bundle
		// parent has mode '01' is left out.
		bindingData.setSourceBinding("CurrentWorkOrder:WorkOrder/WorkOrderProdDeliveries/WorkOrderProdDelivery[@QuantityRequired > 0 and not(@IsReturnOrder) and ( not(./OrderLine/BundleParentLine/@BundleFulfillmentMode) or ./OrderLine/BundleParentLine/@BundleFulfillmentMode!='01')] | CurrentWorkOrder:WorkOrder/WorkOrderServiceLines/WorkOrderServiceLine[./OrderLine/@ItemGroupCode = 'PS' and @QuantityRequired > 0 and not(@IsReturnOrder)]");  //$NON-NLS-1$
		bindingData.setName("tblOrderLines"); //$NON-NLS-1$
		bindingData.setTblClmBindings(clm);
		bindingData.setFilterReqd(true);
		bindingData.setSortAttributeBinding("OrderLine/@SortSequence");
		// Column 1 holds the item image in this table, one past its place in the related table.
		bindingData.getTblClmBindings()[1].setImageUrlProvider(new YCDTableImageProvider(1,tblOrderLines));

		tblOrderLines.setData("YRCTableBindingDefination", bindingData);
		
		// Index 6 is the unit price column of this table.
		unitPriceHandler1= new YCDUnitPriceDisplayHandler(6,tblOrderLines);
	}

	@Override
	public String getFormId() {
		return FORM_ID;
	}

	@Override
	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * This method initializes pnlRoot
	 */
	private void createRootPanel() {
		// Single-column grid: children stack top to bottom in creation order, so the order lines
		// come first, then the related lines, then the buttons.
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 3;
		gridLayout.marginHeight = 3;
		gridLayout.verticalSpacing = 2;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("name", "pnlRoot"); //$NON-NLS-1$ //$NON-NLS-2$
		pnlRoot.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$
		createPanelHeader();
		createPanelHeader2();
		createButtonComposite();
	}

	/**
	 * This method initializes panelHeader2, which holds the related lines table and starts hidden
	 */
	private void createPanelHeader2() {
		// exclude is true and the panel is made invisible, so it takes no space in the root grid
		// until showRelatedItemsTable reveals it.
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.grabExcessVerticalSpace = true;
		gridData2.verticalAlignment = GridData.FILL;
		gridData2.exclude = true;

		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.horizontalSpacing = 0;
		gridLayout4.marginWidth = 1;
		gridLayout4.marginHeight = 1;
		gridLayout4.verticalSpacing = 0;

		panelHeader2 = new Composite(getRootPanel(), SWT.NONE);
		panelHeader2.setLayout(gridLayout4);
		panelHeader2.setLayoutData(gridData2);
		panelHeader2.setData("name", "panelHeader2"); //$NON-NLS-1$ //$NON-NLS-2$

		panelHeader2.setVisible(false);
		// The gradient header is added before the table panel so it sits above the table in the
		// panel's grid.
		YCDScreenPanelUtils.addGradientPanelHeader(panelHeader2, "Related_Lines"); //$NON-NLS-1$

		createTablePanel2();
	}

	/**
	 * This method initializes panelHeader
	 */
	private void createPanelHeader() {
		// Fills and grabs spare space in both directions, so the main table takes the height left
		// over by the button row.
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.grabExcessVerticalSpace = true;
		gridData2.verticalAlignment = GridData.FILL;

		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.horizontalSpacing = 0;
		gridLayout4.marginWidth = 1;
		gridLayout4.marginHeight = 1;
		gridLayout4.verticalSpacing = 0;

		panelHeader = new Composite(getRootPanel(), SWT.NONE);
		panelHeader.setLayout(gridLayout4);
		panelHeader.setLayoutData(gridData2);
		panelHeader.setData("name", "panelHeader"); //$NON-NLS-1$ //$NON-NLS-2$

		YCDScreenPanelUtils.addGradientPanelHeader(panelHeader, "Order_Lines"); //$NON-NLS-1$

		createTablePanel();
	}

	/**
	 * This method initializes tablePanel
	 */
	private void createTablePanel() {
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.verticalAlignment = GridData.FILL;

		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.grabExcessVerticalSpace = true;
		gridData2.verticalAlignment = GridData.FILL;
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.horizontalSpacing = 0;
		gridLayout4.marginWidth = 0;
		gridLayout4.marginHeight = 0;
		gridLayout4.verticalSpacing = 0;

		tablePanel = new Composite(panelHeader, SWT.NONE);
		tablePanel.setLayout(gridLayout4);
		tablePanel.setLayoutData(gridData2);
		tablePanel.setData("name", "tablePanel"); //$NON-NLS-1$ //$NON-NLS-2$

		tblOrderLines = new Table(tablePanel, SWT.FULL_SELECTION | SWT.BORDER);
		tblOrderLines.setHeaderVisible(true);
		tblOrderLines.setLinesVisible(true);
		tblOrderLines.setLayoutData(gridData3);
		tblOrderLines.setData("name", "tblOrderLines"); //$NON-NLS-1$ //$NON-NLS-2$

		// Width 0 keeps the sort sequence column invisible while it still drives sorting.
		TableColumn clmSortSequence = new TableColumn(tblOrderLines, SWT.NONE);
		clmSortSequence.setWidth(0);

		TableColumn tblClmItemImage = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmItemImage.setWidth(50);
		tblClmItemImage.setResizable(false);

		TableColumn tblClmGift = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmGift.setWidth(35);
		tblClmGift.setResizable(false);

		TableColumn tblClmOpenBox = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmOpenBox.setWidth(35);
		tblClmOpenBox.setResizable(false);


		TableColumn tblClmItem = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmItem.setWidth(120);


		TableColumn tblClmQuantity = new TableColumn(tblOrderLines, SWT.RIGHT);
		tblClmQuantity.setWidth(70);

		TableColumn tblClmUnitPrice = new TableColumn(tblOrderLines, SWT.RIGHT);
		tblClmUnitPrice.setWidth(65);

		TableColumn tblClmAvailableDate = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmAvailableDate.setWidth(90);

		TableColumn tblClmStoreStock = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmStoreStock.setWidth(80);

		// Fixed at 35 pixels to hold an icon; hideEmptyColumns may hide it.
		TableColumn tblClmOverrideAvailability = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmOverrideAvailability.setWidth(35);
		tblClmOverrideAvailability.setResizable(false);


		TableColumn tblClmAction = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmAction.setWidth(120);




	}

	/**
	 * This method initializes tablePanel2
	 */
	private void createTablePanel2() {
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.verticalAlignment = GridData.FILL;

		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.grabExcessVerticalSpace = true;
		gridData2.verticalAlignment = GridData.FILL;
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.horizontalSpacing = 0;
		gridLayout4.marginWidth = 0;
		gridLayout4.marginHeight = 0;
		gridLayout4.verticalSpacing = 0;

		tablePanel2 = new Composite(panelHeader2, SWT.NONE);
		tablePanel2.setLayout(gridLayout4);
		tablePanel2.setLayoutData(gridData2);
		tablePanel2.setData("name", "tablePanel2"); //$NON-NLS-1$ //$NON-NLS-2$

		tblOrderLines2 = new Table(tablePanel2, SWT.FULL_SELECTION | SWT.BORDER);
		tblOrderLines2.setHeaderVisible(true);
		tblOrderLines2.setLinesVisible(true);
		tblOrderLines2.setLayoutData(gridData3);
		tblOrderLines2.setData("name", "tblOrderLines2"); //$NON-NLS-1$ //$NON-NLS-2$

		TableColumn tblClmItemImage = new TableColumn(tblOrderLines2, SWT.NONE);
		tblClmItemImage.setWidth(50);
		tblClmItemImage.setResizable(false);

		TableColumn tblClmGift = new TableColumn(tblOrderLines2, SWT.NONE);
		tblClmGift.setWidth(35);
		tblClmGift.setResizable(false);

		TableColumn tblClmOpenBox = new TableColumn(tblOrderLines2, SWT.NONE);
		tblClmOpenBox.setWidth(35);
		tblClmOpenBox.setResizable(false);

		TableColumn tblClmItem = new TableColumn(tblOrderLines2, SWT.NONE);
		tblClmItem.setWidth(120);


		TableColumn tblClmQuantity = new TableColumn(tblOrderLines2, SWT.RIGHT);
		tblClmQuantity.setWidth(70);

		TableColumn tblClmUnitPrice = new TableColumn(tblOrderLines2, SWT.RIGHT);
		tblClmUnitPrice.setWidth(65);

		TableColumn tblClmAvailableDate = new TableColumn(tblOrderLines2, SWT.NONE);
		tblClmAvailableDate.setWidth(195);

		// Width 0 and not resizable, which matches the hidden binding at index 7.
		TableColumn tblClmOverrideAvailability = new TableColumn(tblOrderLines2, SWT.NONE);
		tblClmOverrideAvailability.setWidth(0);
		tblClmOverrideAvailability.setResizable(false);

		TableColumn tblClmAction = new TableColumn(tblOrderLines2, SWT.NONE);
		tblClmAction.setWidth(120);

	}

	/**
	 * This method initializes buttonComposite
	 */
	private void createButtonComposite() {
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 2;
		gridLayout2.verticalSpacing = 5;
		gridLayout2.marginWidth = 3;
		gridLayout2.marginHeight = 3;
		gridLayout2.horizontalSpacing = 5;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = false;
		gridData3.verticalAlignment = GridData.END;
		gridData3.heightHint = 25;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.END;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.END;
		gridData2.heightHint = 25;
		buttonComposite = new Composite(getRootPanel(), SWT.NONE);
		buttonComposite.setLayout(gridLayout2);
		buttonComposite.setLayoutData(gridData6);
		buttonComposite.setData("name", "buttonComposite"); //$NON-NLS-1$ //$NON-NLS-2$
		buttonComposite.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$
		btnConfirm = new Button(buttonComposite, SWT.NONE);
		btnConfirm.setText("Confirm_Btn"); //$NON-NLS-1$
		btnConfirm.setLayoutData(gridData2);
		btnClose = new Button(buttonComposite, SWT.NONE);
		btnClose.setText("Close"); //$NON-NLS-1$
		btnClose.setLayoutData(gridData3);


	}

	/**
	 * Neither a panel holder nor a help id is supplied for this popup.
	 */
	@Override
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	@Override
	public String getHelpId() {
		return null;
	}
	/**
	 * Returns null if called before the constructor has created the behavior.
	 */
	public YCDAppointmentPageLineActionsPopupBehavior getBehavior() {
		return myBehavior;
	}

	/**
	 * Replaces any listener added earlier, since only one is kept.
	 */
	@Override
	public void addChangeListener(IYCDUIChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * The listener field is used without a check, so a listener must be registered before this is
	 * called.
	 */
	@Override
	public void raiseEvent(Object obj) {
		listener.actionPerformed(new YCDUIChangeEvent(obj));
	}

	/**
	 * Clears the stored listener whatever argument is passed.
	 */
	@Override
	public void removeChangeListener(IYCDUIChangeListener listener) {
		this.listener = null;
	}

	/**
	 * This method hides empty columns.
	 */
	public void hideEmptyColumns() {
		if(!showGiftColumn) {
            myBehavior.hideTableClm(tblOrderLines, 2, 4, true);
		}
		if(!showOpenBoxColumn) {
            myBehavior.hideTableClm(tblOrderLines, 3, 4, true);
		}
		// The override column is hidden when no row produced a theme, or in the call center
		// application.
		if(!showOverrideAvailability || YCDApplicationContext.getInstance().isCallCenterApplication()) {
            myBehavior.hideTableClm(tblOrderLines, 9, 4, true);
		}
		// In the call center application both the override column and the store stock column are
		// hidden.
		if(YCDApplicationContext.getInstance().isCallCenterApplication()){
            myBehavior.hideTableClm(tblOrderLines, 9, 4, true);
            myBehavior.hideTableClm(tblOrderLines, 8, 4, true);
		}
		// In the store application the override column is also hidden when the behavior says it
		// may not be shown.
		if(YCDApplicationContext.getInstance().isStoreApplication()&& !myBehavior.canOverrideAvailabilityShown()){
            myBehavior.hideTableClm(tblOrderLines, 9, 4, true);
		}
		// Example: a related line with a gift theme sets showGiftColumn2. If column 1 had been
		// hidden to width 0 by an earlier call, it is shown again at 35 pixels.
		if(!showGiftColumn2) {
            myBehavior.hideTableClm(tblOrderLines2, 1, 3, true);
		}else if(tblOrderLines2.getColumn(1).getWidth() == 0) {
            myBehavior.showTableClm(tblOrderLines2, 1, 3, 35, true);
		}
		if(!showOpenBoxColumn2) {
            myBehavior.hideTableClm(tblOrderLines2, 2, 3, true);
		}else if(tblOrderLines2.getColumn(2).getWidth() == 0) {
            myBehavior.showTableClm(tblOrderLines2, 2, 3, 35, true);
		}

	}

	/**
	 * Reveals the related line items table if the order contains some related items.
	 */
	public void showRelatedItemsTable() {
		myBehavior.hideOrShowControl(panelHeader2, true);
		panelHeader2.getParent().layout(true, true);
	}
}
