/*
 * Builds and drives a collapsible panel that lists the order's product lines in a 13-column table,
 * bound to XML through the YRC binding framework. The constructor creates the widgets first, then
 * attaches column, image, link, colour, tooltip and cell-editing bindings, then creates the
 * YCDPickupPanelBehavior that supplies data and rules for most callbacks. Render callbacks set the
 * showOpenboxColumn and hasNewLines flags, and showOrHideComponents widens or collapses optional
 * columns from those flags and from behavior queries. Edits to checkboxes and actions flow through
 * the cell modifier into the behavior and the parent YCDFulfillmentSummaryScreen's behavior, which
 * also updates bundle components and related lines. setDefaults must run before the collapse
 * methods, because it creates the collapsible header.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.utils.YCDFulfillmentSummaryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.orderSummary.utils.YCDOrderSummaryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.IYCDCollapsibleCompositeListener;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCollapsibleCompositeHelper;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDGiftUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOpenBoxUtils;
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

import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Acts as the view half of a view/behavior pair and also listens to its own collapsible header, so
 * that collapsing changes how much vertical space it takes.
 */
public class YCDPickupPanel extends Composite implements IYRCComposite,
		IYCDCollapsibleCompositeListener {
	private Composite pnlRoot = null;

	/**
	 * Created at the end of the constructor, so any callback that reads it before then sees null.
	 */
	private YCDPickupPanelBehavior myBehavior;

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens.YCDPickupPanel";

	private Composite pickupGroupPanel = null;

	private Table tblOrderLines = null;

	/**
	 * Only ever set to true here, by the image provider when a line returns an open-box image
	 * theme; it is read by showOrHideComponents.
	 */
	protected boolean showOpenboxColumn = false;

	/**
	 * Built in setBindingForTable and shared with the behavior, which it calls back to refresh
	 * cells of component and related lines.
	 */
	private IYRCCellModifier cellModifier;

	private Composite pickupGroupHeader;

	/**
	 * Set to true when any line yields a new-line image theme; it is used to reveal column 5.
	 */
	private boolean hasNewLines;

	private Element inputElement = null;

	/**
	 * Read from the input XML once; it is passed to the quantity, open-box and tooltip helpers.
	 * Missing attributes are returned as whatever getAttribute gives.
	 */
	private String sEnterpriseCode = "";

	private YRCEditorInput editorInput; 
	
	/**
	 * Injected after construction through setFulfillmentSummaryScreen; the colour, tooltip and
	 * action-edit callbacks depend on it.
	 */
	private YCDFulfillmentSummaryScreen fulfillmentSummaryScreen;

	/**
	 * Stays null until addPanelHeader runs from setDefaults; collapse, expand, isCollapsed and the
	 * listener methods need it.
	 */
	private YCDCollapsibleCompositeHelper collapsibleComposite;

	private String collapsibleKey = "";

	/**
	 * Tracks the Select All state by toggling on each click instead of reading the button, so
	 * uncheckSelectAll must reset both this field and the button.
	 */
	protected boolean selectAll;

	private Button chkSelectAll;

	/**
	 * Created at the end of setBindingForTable for column 7; it only receives the behavior after
	 * the behavior exists.
	 */
	private YCDUnitPriceDisplayHandler unitPriceHandler;
	

	/**
	 * The editorInput must be a YRCEditorInput whose XML root carries EnterpriseCode, because it
	 * is cast and read before any widget exists.
	 */
	public YCDPickupPanel(Composite parent, int style, Object inputObject,
			Object editorInput, String collapsibleKey) {
		super(parent, style);
		this.editorInput = (YRCEditorInput)editorInput;
		inputElement = ((YRCEditorInput) editorInput).getXml();
		this.collapsibleKey = collapsibleKey;
		sEnterpriseCode = inputElement.getAttribute("EnterpriseCode");

		// Widgets come first, because setBindingForTable sizes its column array from
		// tblOrderLines.getColumnCount() and writes into the table and button created here.
		initialize();
		setBindingForComponents();

		// The behavior is built after the bindings are attached to the widgets, so it can find
		// them by their binding names.
		myBehavior = new YCDPickupPanelBehavior(this, FORM_ID, inputObject,
				editorInput);
		myBehavior.initialize();
		// This must follow the behavior's creation; the handler was made earlier, in
		// setBindingForTable, while myBehavior was still null.
		unitPriceHandler.setBehavior(myBehavior);
	}

	public YCDPickupPanelBehavior getBehavior() {
		return myBehavior;
	}


	/**
	 * Lays this composite out to fill its parent with no margins or spacing; the root panel and
	 * all children are created before the composite's own layout is set.
	 */
	private void initialize() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.horizontalSpacing = 0;
		gridLayout1.marginWidth = 0;
		gridLayout1.marginHeight = 0;
		gridLayout1.verticalSpacing = 0;
		
		createRootPanel();
		this.setLayout(gridLayout1);
		this.setLayoutData(gridData);
		this.setData("name", "pickupPanel");
		// Sets an initial 700 by 200 size; the fill layout data lets the parent resize it.
		this.setSize(new Point(700, 200));

	}
	/**
	 * This method initializes databinding.
	 */
	private void setBindingForComponents() {
		setBindingForTable();
		setBindingForButton();
	}

	/**
	 * Registers the Select All checkbox with the binding framework under the name "chkSelectAll";
	 * no attribute is bound to it.
	 */
	private void setBindingForButton() {
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("chkSelectAll");
		chkSelectAll.setData("YRCButtonBindingDefination", buttonBindingData);

	}

	/**
	 * Describes every column, in the same order as the TableColumns created in
	 * createPickupGroupPanel, and installs the providers and cell modifier; the index used for
	 * each clm entry must match that widget column index.
	 */
	private void setBindingForTable() {
		YRCTableBindingData bindingData = new YRCTableBindingData();
		// Columns

		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[tblOrderLines.getColumnCount()];
		// Column 0 writes the line's @Checked into the target model as Y or N, as selected by the
		// checkbox editor.
		clm[0] = new YRCTblClmBindingData();
		clm[0].setAttributeBinding("@Checked");
		clm[0].setTargetAttributeBinding("/OrderLine/@Checked");

		clm[0].setCheckedBinding("Y");
		clm[0].setUnCheckedBinding("N");
		clm[0].setName("tblClmCheckBox");
		clm[0].setColumnBinding(YRCPlatformUI.getString("FFS_pick_checkbox_title"));
		clm[0].setMovable(false);
		clm[0].setSortReqd(false);
		clm[0].setFilterReqd(false);

		clm[1] = new YRCTblClmBindingData();
		clm[1].setAttributeBinding("Item/@ItemID");
		// Column 1 shows the server's small item image for Item/@ItemID; setIgnoreText suppresses
		// the text, and the image URL provider is set near the end of this method.
		clm[1].setServerImageConfiguration("IMAGE_SMALL");
		clm[1]
				.setColumnBinding(YRCPlatformUI
						.getString("FFS_ItemImage_Title"));
		clm[1].setIgnoreText(true);
		clm[1].setName("tblClmItemImage");
		clm[1].setSortReqd(false);
		clm[1].setFilterReqd(false);

		clm[2] = new YRCTblClmBindingData();
		clm[2].setAttributeBinding("@GiftFlag");
		clm[2].setTargetAttributeBinding("/OrderLine/@GiftFlag");
		clm[2].setIgnoreText(true);
		clm[2].setName("tblClmGiftImage");
		clm[2].setColumnBinding("Gift_Flag_Column_Title");
		clm[2].setSortReqd(false);
		clm[2].setFilterReqd(false);

		clm[3] = new YRCTblClmBindingData();
		clm[3].setAttributeBinding("Item/@OpenBox");
		clm[3].setColumnBinding("Open_Box_Column_Title");
		clm[3].setIgnoreText(true);
		clm[3].setName("tblClmOpenBoxImage");
		clm[3].setSortReqd(false);
		clm[3].setFilterReqd(false);

		clm[4] = new YRCTblClmBindingData();
		// Column 4 binds two attributes separated by a semicolon; the tooltip provider matches
		// this exact string to produce the related-line tooltip.
		clm[4]
				.setAttributeBinding("Item/@ItemShortDesc;Item/@ItemID");
		clm[4].setColumnBinding("Item");
		clm[4].setName("tblClmItem");
		clm[4].setSortReqd(true);
		// Sorting uses the item ID alone, even though the displayed text comes from YCDItemUtils.
		clm[4].setSortBinding("Item/@ItemID");
		clm[4].setFilterReqd(true);
		clm[4].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return YCDItemUtils.getItemDisplay(element, "DISPLAY");
			}
		});
		clm[5] = new YRCTblClmBindingData();
		clm[5].setAttributeBinding("@NewLine");
		clm[5].setName("clmNewLine");
		clm[5].setColumnBinding("FFS_NewLine_Title");
		clm[5].setSortReqd(false);
		clm[5].setFilterReqd(false);
		clm[5].setIgnoreText(true);

		clm[6] = new YRCTblClmBindingData();
		clm[6].setAttributeBinding("@Quantity");
		clm[6].setColumnBinding("Quantity");
		clm[6].setName("tblClmQuantity");
		clm[6].setSortReqd(true);
		clm[6].setFilterReqd(false);
		clm[6].setLabelProvider(new IYRCTableColumnTextProvider() {

			public String getColumnText(Element element) {
				// Returns null while myBehavior is unset; otherwise it formats quantity with a
				// unit of measure, using the enterprise's UOM list.
				if (!YRCPlatformUI.isVoid(myBehavior)) {
					return YCDUnitOfMeasureUtils.getQuantityUom(element,myBehavior.getOrganizationUomList(sEnterpriseCode));
				} else {
					return null;
				}
			}

		});

		clm[7] = new YRCTblClmBindingData();
		clm[7].setAttributeBinding("LinePriceInfo/@DisplayUnitPrice");
		// The currency is read once from the order-level PriceInfo, not per line, because the
		// XPath is marked non-repeating.
		clm[7].setCurrencyXPath("Order:Order/PriceInfo/@Currency");
		clm[7].setCurrencyXPathRepeating(false);
		clm[7].setColumnBinding("Unit_Price");
		clm[7].setName("tblClmUnitPrice");
		clm[7].setSortReqd(true);
		clm[7].setFilterReqd(false);

		clm[8] = new YRCTblClmBindingData();
		clm[8].setAttributeBinding("@ProductShipDate");
		clm[8].setColumnBinding("YCD_Available");
		clm[8].setName("tblClmAvailableDate");
		clm[8].setSortReqd(true);
		clm[8].setFilterReqd(false);

		// Text for the Available column comes from the behavior, not directly from
		// @ProductShipDate.
		clm[8].setLabelProvider(new IYRCTableColumnTextProvider() {

			public String getColumnText(Element element) {
				
				return myBehavior.getProductShipDate(element);

			}

		});

		clm[9] = new YRCTblClmBindingData();
		clm[9].setAttributeBinding("@OverrideAvailability");
		clm[9].setName("tblClmOverrideAvailability");
		clm[9].setColumnBinding(YRCPlatformUI.getString("FFS_pick_override_title"));
		// Columns 9 and 11 are links; their clicks go to linkSelected, and they are themed by
		// getLinkTheme.
		clm[9].setLinkReqd(true);
		clm[9].setSortReqd(false);
		clm[9].setFilterReqd(false);

		clm[10] = new YRCTblClmBindingData();
		clm[10].setAttributeBinding("@ReqShipDate");
		clm[10].setColumnBinding("Preferred_Date");
		clm[10].setName("tblClmPreferredDate");
		clm[10].setSortReqd(true);
		clm[10].setFilterReqd(false);

		clm[11] = new YRCTblClmBindingData();
		clm[11].setAttributeBinding("@Calendar");
		clm[11].setName("tblClmCalendar");
		clm[11].setColumnBinding("YCD_Calendar");
		clm[11].setLinkReqd(true);
		clm[11].setSortReqd(false);
		clm[11].setFilterReqd(false);

		clm[12] = new YRCTblClmBindingData();
		clm[12].setAttributeBinding("@Action");
		clm[12].setColumnBinding("Action");
		clm[12].setName("tblClmAction");

		clm[12].setSortReqd(false);
		clm[12].setFilterReqd(false);
		// Column 12's combo options come from each line's AvailableActions/AvailableAction
		// children, using @Action as the code and @ActionDesc as the label, without localization.
		YRCDynamicComboBindingData actionComboData = new YRCDynamicComboBindingData();
		actionComboData.setDescriptionBinding("@ActionDesc");
		actionComboData.setListBinding("AvailableActions/AvailableAction");
		actionComboData.setCodeBinding("@Action");
		actionComboData.setLocalized(false);

		// The option list is requested from the behavior for each line, so different lines can
		// offer different actions.
		actionComboData.setComboContentProvider(new IYRCComboContentProvider() {
			public Element getModel(Element element, String property) {
				return myBehavior.getActionList(element);
			}
		});
		clm[12].setBindingData(actionComboData);
		
		clm[12].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(Element element) {
				// An empty @Action shows the localized "Click_Here" prompt only if the line has at
				// least one AvailableAction; otherwise the cell stays blank. A set action shows
				// its localized string.
				if (YRCPlatformUI.isVoid(element.getAttribute("Action"))){
					Element availableActionsElement = YRCXmlUtils.getChildElement(element, "AvailableActions");
					if (!YRCPlatformUI.isVoid(availableActionsElement)) {
						NodeList availableActionList = availableActionsElement
						.getElementsByTagName("AvailableAction");
						if (availableActionList.getLength() > 0)
							return YRCPlatformUI.getString("Click_Here");
					}
					return null;
				}
				else{
					return YRCPlatformUI.getString(element.getAttribute("Action"));
				}
			}
		});

		// Image themes are chosen by column index: 0 checkbox, 2 gift, 3 open box, 4 related or
		// bundle icon, 5 new line, 9 override availability, 11 calendar. Other columns get null.
		bindingData.setImageProvider(new IYRCTableImageProvider() {
			public String getImageThemeForColumn(Object element, int columnIndex) {
				Element orderLineElement = (Element) element;
				boolean isParentSelected;
				// For lines that canOrderLineBeDisabled accepts, the checkbox image follows the
				// line's own @Checked while no bundle parent is selected in the screen model;
				// otherwise it is disabled, and checked only for a checked bundle component.
				if (columnIndex == 0) {

					// Lines outside the canOrderLineBeDisabled case fall through to the plain
					// check: "Y" is checked, and any other value is unchecked.
					String sAlreadyChecked = orderLineElement
							.getAttribute("Checked");
					if (YCDFulfillmentSummaryUtils.canOrderLineBeDisabled(
							orderLineElement)) {

						String checked = orderLineElement
								.getAttribute("Checked");
						Element screenModel = myBehavior.getScreenModel();
						isParentSelected = YCDFulfillmentSummaryUtils
								.isBundleParentSelected(screenModel);
						if (!isParentSelected)
							return YRCPlatformUI.equals(checked, "Y") ? "TableCheckboxCheckedImageLarge" : "TableCheckboxUnCheckedImageLarge";
						else if (YRCPlatformUI.equals(checked,"Y")
								&& YCDBundleUtil.isBundleComponent(orderLineElement))
							return "TableCheckboxCheckedDisableImageLarge";
						else
							return "TableCheckboxDisabledImageLarge";
					}
					if (sAlreadyChecked.equals("Y")) {
						return "TableCheckboxCheckedImageLarge";
					} else {
						return "TableCheckboxUnCheckedImageLarge";
					}
				} else {
					// Column 2 defers entirely to YCDGiftUtils, which reads the line's gift data.
					if (columnIndex == 2) {
						return YCDGiftUtils
								.getGiftFlagIndicatorImage(orderLineElement);
					} else if (columnIndex == 3) {
						String str = YCDOpenBoxUtils.getImageThemeforOrderLine(
								orderLineElement, sEnterpriseCode);
						if (!YRCPlatformUI.isVoid(str)) {
							// This is a rendering side effect: the flag does not widen column 3
							// now; that waits for the next showOrHideComponents call.
							showOpenboxColumn = true;
						}
						return str;
					} else if (columnIndex == 4) {
						// A related line shows the child icon ahead of a bundle-component icon;
						// lines that are neither get no image.
						if (YCDRelatedLineController.isRelatedLine(orderLineElement))
							return "ChildIcon";
						else if (YCDBundleUtil.isBundleComponent(orderLineElement))
							return YCDBundleUtil.getLargeThemeForBundleIcon();
					} else if (columnIndex == 5) {

						String str = myBehavior.getThemeForNewLine(orderLineElement);
						if (!YRCPlatformUI.isVoid(str)) {
							// Unlike the open-box flag, this reveals column 5 at once by calling
							// showOrHideComponents from inside the image callback.
							hasNewLines = true;
							showOrHideComponents();
						}
						return str;

					} else if (columnIndex == 9) {
						return myBehavior.getOverrideAvailabilityImageTheme(orderLineElement);
					}
					else if (columnIndex == 11){
						// Every line gets the calendar image; whether the column is visible is
						// decided separately by canCalendarShown.
						return "ButtonLargeCalendar";
					}
				}

				return null;
			}
		});

		
		// Handles clicks on the two link columns; both do nothing for lines that
		// canOrderLineBeDisabled accepts and for the YCD_CHANGE_GIFT_OPTIONS task.
		bindingData.setLinkProvider(new IYRCTableLinkProvider() {

			public void linkSelected(Object element, int columnIndex) {
				Element orderLineElement = (Element) element;
				if (columnIndex == 9) {				
					if (YCDFulfillmentSummaryUtils.canOrderLineBeDisabled(orderLineElement))
							return;
					// After the popup closes, only the three date and override cells are
					// refreshed, and then the root is laid out again in case row or column sizes
					// changed.
					if (myBehavior.isOverrideAvailabilityPossible(orderLineElement)) {
						if (YRCPlatformUI.equals(editorInput.getTaskName(), "YCD_CHANGE_GIFT_OPTIONS")){
							return;
						}	
						myBehavior.showOverrideAvailabilityPopup(orderLineElement);
						cellModifier.update(orderLineElement, new String[] { "@ReqShipDate", "@ProductShipDate","@OverrideAvailability" });
						pnlRoot.redraw();
						pnlRoot.layout(true,true);
					}
				}
				else if(columnIndex == 11){
					// The status test is a string comparison: "3350" and "3200.100" both compare
					// greater than "3200" and are blocked, while "3200" and "1100" pass.
					String maxLineStatus = orderLineElement.getAttribute("MaxLineStatus");
					// Lines beyond status 3200 can no longer change their pickup date
					if (YCDFulfillmentSummaryUtils.canOrderLineBeDisabled(orderLineElement) || (!YRCPlatformUI.isVoid(maxLineStatus) && maxLineStatus.compareTo("3200") > 0))
						return;
					Date disableBeforeDate = myBehavior.getDateForCalendar(orderLineElement);
					// The calendar opens when the behavior gives a lower-bound date, or for a
					// ship-independent bundle parent even without one, in which case null is
					// passed as the bound.
					if (!YRCPlatformUI.isVoid(disableBeforeDate) || YCDBundleUtil.isBundleParentWithShipIndependent(orderLineElement)) {
						if (YRCPlatformUI.equals(editorInput.getTaskName(), "YCD_CHANGE_GIFT_OPTIONS")){
							return;
						}	
						// Uses the table's current selection as the clicked row, so the row must
						// already be selected when the link fires.
						TableItem[] items = tblOrderLines.getSelection();
						TableItem item = items[0];
						Rectangle rectangle = item.getBounds(11);
						// Maps the table's origin to display coordinates and adds the column-11
						// cell bounds, so the calendar pops up over the clicked cell.
						Point point = Display.getDefault().map(tblOrderLines, null, 0, 0);
						String selectedDate = YRCPlatformUI.showCalendar(rectangle.x+point.x,rectangle.y+point.y, disableBeforeDate);
						if (!YRCPlatformUI.isVoid(selectedDate)){
							myBehavior.updatePreferredDate(orderLineElement, selectedDate);
						}
						// The preferred-date cell is refreshed even when the calendar was
						// dismissed without choosing a date.
						cellModifier.update(orderLineElement, new String[] { "@ReqShipDate" });
					}
				}	
			}

			// Only the two link columns, 9 and 11, get the link theme.
			public String getLinkTheme(Object element, int columnIndex) {
				if (columnIndex != 9 && columnIndex != 11)
					return null;
				return "TableLink";
			}

		});

		
		bindingData.setColorProvider(new IYRCTableColorProvider() {

			// Caches the last row and whether canOrderLineBeDisabled accepts it, so the check runs
			// once per row rather than once per cell while columns of the same row are drawn.
			private Element orderLineElement = null;
			private boolean useGreyText = false;
			public String getColorTheme(Object element, int columnIndex) {
				
				if (YRCPlatformUI.isVoid(orderLineElement) || !YRCPlatformUI.equals(element ,orderLineElement)){
					orderLineElement = (Element) element;
					useGreyText = YCDFulfillmentSummaryUtils.canOrderLineBeDisabled(orderLineElement);
				} 	
				// Disabled rows are greyed in every column, except that a ship-independent bundle
				// parent keeps its action cell styled as a link.
				if (useGreyText) {
					
					if (columnIndex == 12 && YCDBundleUtil.isBundleParentWithShipIndependent(orderLineElement)){
						return "TableLink";	
					}
					else{
						return "GreyText";
					}	
				} 			
				else if (columnIndex == 8){
					String productShipDate = orderLineElement.getAttribute("ProductShipDate");
					if (YRCPlatformUI.isVoid(productShipDate)) {
						if (YRCPlatformUI.equals(orderLineElement.getAttribute("HasAnyUnavailableQty"),"Y")){
							return YRCPlatformUI.getString("FS_Unavailable_Theme");
						}
					}	
					else if(!YRCPlatformUI.isVoid(fulfillmentSummaryScreen)) {
						YCDFulfillmentSummaryScreenBehavior fulfillmentSummaryScreenBehavior = fulfillmentSummaryScreen.getBehavior();
						String orderLineKey = orderLineElement.getAttribute("OrderLineKey");
						if (fulfillmentSummaryScreenBehavior.getReservationFailedList().contains(orderLineKey)){
							return YRCPlatformUI.getString("FS_Unavailable_Theme");
						}	
					}
				}	
				else if (columnIndex == 12 && YRCPlatformUI.isVoid(orderLineElement.getAttribute("Action"))){
					return "TableLink";
				}
				return null;
			}
		});

		

		// Tooltips are keyed by the column's attribute-binding string, so a changed binding string
		// above must also be changed here.
		bindingData
				.setTooltipTextProvider(new IYRCTableTooltipTextProvider() {
					// One tooltip helper instance is reused for all rows.
					YCDToolTipProvider toolTip = new YCDToolTipProvider();
					public String getText(Element element, String property) {
						if (property.equals("@GiftFlag"))
							return YCDGiftUtils.getGiftIndicatorTooltip(element);
						else if (property.equals("Item/@OpenBox")) {
							return YCDOpenBoxUtils.getImageTooltip(element,sEnterpriseCode);
						} else if (property.equals("@OverrideAvailability")) {
							return myBehavior.getTooltipForOverrideAvailability(element);
						} else if (property.equals("@Calendar")) {
							return YRCPlatformUI.getString("FS_Select_Pickup_Date");
						} else if (property.equals("@NewLine")) {
							String newLineTheme = myBehavior.getThemeForNewLine(element);
							if (!YRCPlatformUI.isVoid(newLineTheme))
								return YRCPlatformUI.getString("Tool_Tip_New_Line");
						}
						else if(property.equals("Item/@ItemShortDesc;Item/@ItemID")){
							// Needs fulfillmentSummaryScreen to be set, because the related-line
							// tooltip is built from the parent's getOrderFulfillmentDetails model.
							return toolTip
							.getRelatedToolTip(element, fulfillmentSummaryScreen.getBehavior()
									.getModel("getOrderFulfillmentDetails"));
						}
						return null;
					}
				});

		// Decides which cells can be edited and what an edit changes. allowModifiedValue accepts
		// every value by returning 0, and getModifiedValue returns the value unchanged after its
		// side effects.
		cellModifier = new IYRCCellModifier() {
			protected int allowModifiedValue(String property, String value,
					Element element) {
				return 0;
			}

			// Only @Checked, @Action and @Calendar can ever be edited. For lines that
			// canOrderLineBeDisabled accepts, all three are editable only while no bundle parent
			// is selected in the screen model.
			protected boolean allowModify(String property, String value,
					Element element) {
				
				if (property.equals("@Checked")) {
					// Lines not accepted by canOrderLineBeDisabled can always be checked or
					// unchecked.
					if (YCDFulfillmentSummaryUtils.canOrderLineBeDisabled(element)) {
						boolean isParentSelected;
						Element screenModel = myBehavior.getScreenModel();
							isParentSelected = YCDFulfillmentSummaryUtils.isBundleParentSelected(screenModel);	
							if (!isParentSelected)
								return true;
							else
								return false;
					}
					return true;
				}
				else if (property.equals("@Action")){
					// Actions are read-only throughout the gift-options task, whatever the line
					// state.
					if (YRCPlatformUI.equals(editorInput.getTaskName(), "YCD_CHANGE_GIFT_OPTIONS")){
						return false;
					}	
					if (YCDFulfillmentSummaryUtils.canOrderLineBeDisabled(element))
					{
							
						boolean isParentSelected;
						Element screenModel = myBehavior.getScreenModel();
						isParentSelected = YCDFulfillmentSummaryUtils.isBundleParentSelected(screenModel);

						if(!isParentSelected)
							return true;
						
						else
							return false;
					}
					// For lines canOrderLineBeDisabled does not accept, the behavior decides
					// whether the action can change.
					return myBehavior.isActionModifiable(element);
				}
				else if(property.equals("@Calendar")){
					// A line that canOrderLineBeDisabled does not accept falls through to the
					// final false, so its calendar cell is not editable here.
					if (YCDFulfillmentSummaryUtils.canOrderLineBeDisabled(element))
					{
							
						boolean isParentSelected ;
						Element screenModel = myBehavior.getScreenModel();
						isParentSelected = YCDFulfillmentSummaryUtils.isBundleParentSelected(screenModel);

						if(!isParentSelected)
							return true;
						
						else
							return false;
					}
				}
				return false;
			}

			// The checkbox editor sends "true" or "false"; both take the same path. Components of
			// a ship-independent bundle parent are updated first, then related lines.
			protected String getModifiedValue(String property,
					String value, Element element) {
				if (property.equals("@Checked") && value.equals("true")) {
					
					if(YCDBundleUtil.isBundleParentWithShipIndependent(element)){
						myBehavior.selectComponents(element, new String[]{property}, value, cellModifier);
					}
					myBehavior.selectRelatedItems(element, value, this, new String[]{property});

				} else if (property.equals("@Checked") && value.equals("false")) {
					
					if(YCDBundleUtil.isBundleParentWithShipIndependent(element)){
						myBehavior.selectComponents(element, new String[]{property}, value, cellModifier);
					}
					myBehavior.selectRelatedItems(element, value, this, new String[]{property});

				} else if(property.equals("@Action")){
					// The new action is written to the line before related lines and bundle
					// components are updated, so those updates see the new value.
					element.setAttribute("Action", value);
					// Choosing CANCEL or clearing the action updates related lines without passing
					// a screen model and uses the cancel message; any other action passes the
					// screen model and a message naming the chosen action.
					if (YRCPlatformUI.equals(value,"CANCEL") || YRCPlatformUI.equals(value, "") ){
						fulfillmentSummaryScreen.getBehavior().updateRelatedItems(element,"Action",value,null,YRCPlatformUI.getString("YCD_FULFILLMENT_SUMMARY_SCREEN_CANCEL_ACTION_SELECTED"));
						if(YCDBundleUtil.isBundleParentWithShipIndependent(element)){
							fulfillmentSummaryScreen.getBehavior().updateActionsForComponents(value,"Action",null,element);
							myBehavior.updateCells(value, new String[]{property}, cellModifier, element);
						}	
					}	
					else{
						fulfillmentSummaryScreen.getBehavior().updateRelatedItems(element,"Action",value,getScreenModel(),YRCPlatformUI.getFormattedString("YCD_CSRM_FULFILLMENT_SUMMARY_SCREEN_BY_PICKUP",new String[] {YRCPlatformUI.getString(value)}));					
						if(YCDBundleUtil.isBundleParentWithShipIndependent(element)){
							fulfillmentSummaryScreen.getBehavior().updateActionsForComponents(value,"Action",getScreenModel(),element);
							myBehavior.updateCells(value, new String[]{property}, cellModifier, element);
						}
					}	
				}
				// The modifier never rewrites the edited value; all of its work is done through
				// side effects on the model.
				return value;
			}
		};

		// Only the checkbox and action columns get cell editors; all other entries stay null.
		String[] editors = new String[tblOrderLines.getColumnCount()];
		editors[0] = "YRCCheckBoxCellEditor";
		editors[12] = "YRCComboBoxCellEditor";
		bindingData.setCellModifier(cellModifier);
		bindingData.setCellModifierRequired(true);
		bindingData.setKeyNavigationRequired(true);
		bindingData.setCellTypes(editors);
		bindingData.setSortRequired(true);
		bindingData.setDefaultSort(false);
//		 Root
		bindingData.setSourceBinding("Order:Order/OrderLines/OrderLine[@ItemGroupCode='PROD' and ( not(BundleParentLine/@BundleFulfillmentMode) or BundleParentLine/@BundleFulfillmentMode!='01')]");
		// Checked rows are written to the SelectedOrderLines model under OrderLines.
		bindingData.setTargetBinding("SelectedOrderLines:OrderLines");
		bindingData.setName("tblOrderLines");
		bindingData.setTblClmBindings(clm);
		bindingData.setFilterReqd(true);
		// This must follow setTblClmBindings, because it reads column 1's binding back from the
		// binding data.
		bindingData.getTblClmBindings()[1]
				.setImageUrlProvider(new YCDTableImageProvider(1,tblOrderLines));
		// The framework finds the table's binding under this exact key, which is spelled
		// Defination.
		tblOrderLines.setData("YRCTableBindingDefination", bindingData);
		
		// Manages the display of column 7's unit price; its behavior is assigned later, in the
		// constructor.
		unitPriceHandler = new YCDUnitPriceDisplayHandler(7, tblOrderLines);

	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	/*
	 * Initialize the root panel (i.e., real body panel) Event handlers (if any)
	 * created here
	 */
	private void createRootPanel() {
		// Creates the body container that holds the hidden header and the table group; both fill
		// and grab space like this panel.
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.verticalSpacing = 0;

		pnlRoot = new Composite(this, SWT.NONE);

		pnlRoot.setLayout(gridLayout);
		pnlRoot.setLayoutData(gridData);
		pnlRoot.setData("name", "pnlRoot");

		createPickupGroupHeader();
		createPickupGroupPanel();
		
	}

	/**
	 * Creates an empty header that is excluded from layout and hidden, so it takes no space; the
	 * visible header comes from addPanelHeader.
	 */
	private void createPickupGroupHeader() {
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = false;
		gridData2.grabExcessVerticalSpace = false;
		gridData2.verticalAlignment = GridData.FILL;
		gridData2.exclude = true;
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.horizontalSpacing = 0;
		gridLayout4.marginWidth = 1;
		gridLayout4.marginHeight = 1;
		gridLayout4.verticalSpacing = 0;

		pickupGroupHeader = new Composite(this.getRootPanel(), SWT.NONE);
		pickupGroupHeader.setLayout(gridLayout4);
		pickupGroupHeader.setLayoutData(gridData2);
		pickupGroupHeader.setData("name", "pickupGroupHeader");
		pickupGroupHeader.setVisible(false);

	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}

	/**
	 * Builds the Select All checkbox above the line table and creates all 13 columns in the order
	 * the bindings index them.
	 */
	private void createPickupGroupPanel() {
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = false;
		gridData4.verticalAlignment = GridData.FILL;
		// Indents the Select All checkbox by 15 pixels and lets it grab only horizontal space, so
		// the table takes the leftover height.
		gridData4.horizontalIndent = 15;
		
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

		pickupGroupPanel = new Composite(this.getRootPanel(), SWT.NONE);
		pickupGroupPanel.setLayout(gridLayout4);
		pickupGroupPanel.setLayoutData(gridData2);
		pickupGroupPanel.setData("name", "pickupGroupPanel");
		
		chkSelectAll = new Button(pickupGroupPanel, SWT.CHECK);
		chkSelectAll.setText("Select_All");
		chkSelectAll.setLayoutData(gridData4);
		chkSelectAll.setData("name", "chkSelectAll");
		chkSelectAll.setData("yrc:customType", "TaskWhiteComposite");
		// Flips the stored state on each click and asks the behavior to check or uncheck every
		// line to match.
		chkSelectAll.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				selectAll = !selectAll;
				myBehavior.selectAll(selectAll);
			}
		});
		tblOrderLines = new Table(pickupGroupPanel, SWT.FULL_SELECTION | SWT.BORDER);
		tblOrderLines.setHeaderVisible(true);
		tblOrderLines.setLinesVisible(true);
		tblOrderLines.setLayoutData(gridData3);
		tblOrderLines.setData("name", "tblOrderLines");
		TableColumn tblClmCheckBox = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmCheckBox.setWidth(35);
		tblClmCheckBox.setResizable(false);
		TableColumn tblClmItemImage = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmItemImage.setWidth(50);
		tblClmItemImage.setResizable(false);
		TableColumn tblClmGiftImage = new TableColumn(tblOrderLines, SWT.NONE);
		// A width of 0 hides the gift, open-box, new-line and calendar columns until
		// showOrHideComponents reveals them.
		tblClmGiftImage.setWidth(0);
		tblClmGiftImage.setResizable(false);
		TableColumn tblClmOpenBoxImage = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmOpenBoxImage.setWidth(0);
		tblClmOpenBoxImage.setResizable(false);
		TableColumn tblClmItem = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmItem.setWidth(240);
		TableColumn tblClmNewLineIndicator = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmNewLineIndicator.setWidth(0);
		tblClmNewLineIndicator.setResizable(false);
		TableColumn tblClmQuantity = new TableColumn(tblOrderLines, SWT.RIGHT);
		tblClmQuantity.setWidth(70);

		
		TableColumn tblClmUnitPrice = new TableColumn(tblOrderLines, SWT.RIGHT);
		tblClmUnitPrice.setWidth(65); 
		
		TableColumn tblClmAvailableDate = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmAvailableDate.setWidth(80);
		TableColumn tblClmOverrideAvailability = new TableColumn(tblOrderLines, SWT.NONE);
		// Indicator columns share one width constant with the order summary screens;
		// showOrHideComponents uses the same constant for columns 9 and 11.
		tblClmOverrideAvailability.setWidth(YCDOrderSummaryUtils.INDICATOR_COL_WIDTH);
		tblClmOverrideAvailability.setResizable(false);
		TableColumn tblClmPreferredDate = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmPreferredDate.setWidth(90);
		TableColumn tblClmCalendar = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmCalendar.setWidth(0);
		tblClmCalendar.setResizable(false);
		TableColumn tblClmAction = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmAction.setWidth(100);
		
	}

	public void setDefaults() {
		// Please add all the panel specific behavior code in myBehavior
		addPanelHeader();
		// The header is created first, because updateScreen and later collapse calls rely on it.
		updateScreen();
	}

	public void updateScreen() {
		showOrHideComponents();
	}

	/**
	 * Makes the behavior's address the title of a collapsible header over the table group, and
	 * registers this panel so it can change its vertical grab when collapsed or expanded.
	 */
	private void addPanelHeader() {
		String address = myBehavior.getAddress();
		collapsibleComposite = YCDCollapsibleCompositeHelper
		.createCollapsibleHeader(address, pickupGroupPanel,	collapsibleKey);
		// Auto refresh is turned off, so expanding does not reload content; space grabbing is
		// adjusted on expand and collapse instead.
		collapsibleComposite.disableAutoRefreshOnCollapseAndExpand();
		collapsibleComposite.enableAdjustGrabExcessOnExpandCollapse();
		collapsibleComposite.addCollapsibleCompositeListener(this);
	}

	public void refreshModel() {
		myBehavior.refreshModel();
	}

	
	/**
	 * Each optional column is widened only while it is 0 wide and hidden only while it is not, so
	 * repeated calls from render callbacks do not resize it again. Columns 2, 3 and 5 open to 30,
	 * 9 and 11 to the indicator width, and 12 to 90.
	 */
	private void showOrHideComponents() {
		TableColumn[] tblOrderLinesColumns = tblOrderLines.getColumns();
		// The boolean result is ignored here.
		myBehavior.isExtendedControlHidden("tblClmItem");
		if (myBehavior.isGiftIconPresent() && tblOrderLinesColumns[2].getWidth() == 0){
			myBehavior.showTableClm(tblOrderLines,2,4,30,false);
		}	
		else if (!myBehavior.isGiftIconPresent() && tblOrderLinesColumns[2].getWidth() != 0){
			myBehavior.hideTableClm(tblOrderLines,2,4,false);
		}
		if (showOpenboxColumn && tblOrderLinesColumns[3].getWidth() == 0){
			myBehavior.showTableClm(tblOrderLines,3,4,30,false);
		}	
		else if (!showOpenboxColumn && tblOrderLinesColumns[3].getWidth() != 0){
			myBehavior.hideTableClm(tblOrderLines,3,4,false);
		}
		// The new-line column is not revealed on draft orders even when new lines exist, but it is
		// hidden only when hasNewLines is false.
		if (hasNewLines && tblOrderLinesColumns[5].getWidth() == 0 && !myBehavior.isDraftOrder()){
			myBehavior.showTableClm(tblOrderLines,5,4,30,false);
		}	
		else if (!hasNewLines && tblOrderLinesColumns[5].getWidth() != 0){
			myBehavior.hideTableClm(tblOrderLines,5,4,false);
		}	
		if (myBehavior.canCalendarShown() && tblOrderLinesColumns[11].getWidth() == 0){
			myBehavior.showTableClm(tblOrderLines,11,4,YCDOrderSummaryUtils.INDICATOR_COL_WIDTH,false);
		}	
		else if (!myBehavior.canCalendarShown() && tblOrderLinesColumns[11].getWidth() != 0){
			myBehavior.hideTableClm(tblOrderLines,11,4,false);
		}
		if (myBehavior.canOverrideAvailabilityShown() && tblOrderLinesColumns[9].getWidth() == 0){
			myBehavior.showTableClm(tblOrderLines,9,4,YCDOrderSummaryUtils.INDICATOR_COL_WIDTH,false);
		}	
		else if (!myBehavior.canOverrideAvailabilityShown() && tblOrderLinesColumns[9].getWidth() != 0){
			myBehavior.hideTableClm(tblOrderLines,9,4,false);
		}
		if (myBehavior.canActionColumnBeShown() && tblOrderLinesColumns[12].getWidth() == 0){
			myBehavior.showTableClm(tblOrderLines,12,4,90,false);
		}	
		else if (!myBehavior.canActionColumnBeShown() && tblOrderLinesColumns[12].getWidth() != 0){
			myBehavior.hideTableClm(tblOrderLines,12,4,false);
		}
	}

	/**
	 * The screen model is owned by the behavior; this panel only forwards get and set calls.
	 */
	public Element getScreenModel() {
		return myBehavior.getScreenModel();
	}

	public void setScreenModel(Element inputElement) {
		myBehavior.setScreenModel(inputElement);
	}
	
	/**
	 * Must be called before rows showing dates, tooltips or actions are rendered or edited,
	 * because those callbacks read the parent's behavior.
	 */
	public void setFulfillmentSummaryScreen(YCDFulfillmentSummaryScreen fulfillmentSummaryScreen){
		this.fulfillmentSummaryScreen = fulfillmentSummaryScreen;
	}
	
	public YCDFulfillmentSummaryScreen getFulfillmentSummaryScreen()
	{
		return fulfillmentSummaryScreen;
	}

	/**
	 * These need addPanelHeader to have run through setDefaults.
	 */
	public void collapse() {
		collapsibleComposite.collapse();
	}

	public void expand() {
		collapsibleComposite.expand();
	}

	public void addCollapsibleCompositeListener(
			IYCDCollapsibleCompositeListener listener) {
		collapsibleComposite.addCollapsibleCompositeListener(listener);
	}

	public void removeCollapsibeCompositeListener(
			IYCDCollapsibleCompositeListener listener) {
		collapsibleComposite.removeCollapsibleCompositeListener(listener);
	}

	public boolean isCollapsed() {
		return collapsibleComposite.isCollapsed();
	}

	/**
	 * Collapsing stops this panel and its root from grabbing extra height, so sibling panels can
	 * take it. The casts rely on the GridData set in initialize and createRootPanel.
	 */
	public void panelCollapsed(String panelId, boolean userDriven) {
		((GridData) this.getLayoutData()).grabExcessVerticalSpace = false;
		((GridData) this.pnlRoot.getLayoutData()).grabExcessVerticalSpace = false;
	}

	/**
	 * Expanding gives back the vertical grab that panelCollapsed removed.
	 */
	public void panelExpanded(String panelId, boolean userDriven) {
		((GridData) this.getLayoutData()).grabExcessVerticalSpace = true;
		((GridData) this.pnlRoot.getLayoutData()).grabExcessVerticalSpace = true;
	}
	
	/**
	 * Resets the toggle field together with the button, so the next click selects all again.
	 */
	public void uncheckSelectAll(){
		selectAll = false;
		chkSelectAll.setSelection(false);
	}
	
	/**
	 * Exposes the same modifier the behavior uses to refresh cells after bulk changes.
	 */
	public IYRCCellModifier getCellModifier() {
		return cellModifier;
	}

}
