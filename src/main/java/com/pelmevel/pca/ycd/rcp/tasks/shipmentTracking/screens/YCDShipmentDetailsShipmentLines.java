/*
 * Builds an SWT panel with a bordered root, a gradient header and an eight-column table of
 * shipment lines, binding each column to attributes of the ShipmentLine rows of the "Shipment"
 * model through YRC binding data. The constructor builds the widgets, then the column bindings,
 * then the behavior, and finally hands that behavior to the unit price handler made during
 * binding. setShipmentLines stores the unit-of-measure element used by the quantity columns and
 * passes the shipment and order to the behavior, which sets the model and can hide the kit column.
 * Label, image, tooltip and link providers call back into the behavior at render time. A column is
 * hidden by giving it width zero, and the show methods restore it through the behavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDGiftUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitPriceDisplayHandler;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDRelatedLineController;
import com.pelmevel.pca.ycd.rcp.util.YCDToolTipProvider;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.IYRCTableTooltipTextProvider;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Element;

public class YCDShipmentDetailsShipmentLines extends Composite implements IYRCComposite {

	private Composite pnlRoot = null;

	private YCDShipmentDetailsShipmentLinesBehavior myBehavior;

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens.YCDShipmentDetailsShipmentLines";

	private Composite txtPnl = null;

	private Composite tblPnl = null;

	private Table table = null;

	private Element uomElem = null;

	private Element orderElem = null;

	protected boolean hasUncompletedOrderLinesGiftFlagIndicator = false;

	private String enterpriseCode;

	private YCDUnitPriceDisplayHandler unitPriceHandler;

	public YCDShipmentDetailsShipmentLines(Composite parent, int style, String enterpriseCode) {
		super(parent, style);
		this.enterpriseCode = enterpriseCode;
		// Widgets must exist before binding, because setBindingForComponents tags pnlRoot, txtPnl
		// and tblPnl and attaches data to table, which are null until initialize runs.
		initialize();
		setBindingForComponents();
		// The behavior is created after binding; the providers only dereference myBehavior when
		// rows are rendered, so it is set by then.
		myBehavior = new YCDShipmentDetailsShipmentLinesBehavior(this,
				"com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens.YCDShipmentDetailsShipmentLines", enterpriseCode);
		// unitPriceHandler is created inside setBindingForComponents, before any behavior exists,
		// so the behavior can only be passed to it here.
		if (!YRCPlatformUI.isVoid(unitPriceHandler)) {
			unitPriceHandler.setBehavior(myBehavior);
		}
	}

	public void setShipmentLines(Element shipmentElem, Element uomElem, Element orderElement) {
		// uomElem is stored before the behavior sets the model, so the quantity label providers
		// have it when rows are drawn from that model.
		this.uomElem = uomElem;
		myBehavior.setShipmentLines(shipmentElem, orderElement);
		myBehavior.setvalues(shipmentElem);
	}

	private void initialize() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.verticalSpacing = 0;
		createRootPanel();
		this.setLayout(gridLayout);
		// Initial size only; the parent's layout can resize the composite.
		this.setSize(new Point(496, 375));
	}

	private void setBindingForComponents() {
		pnlRoot.setData("name", "pnlRoot");
		txtPnl.setData("name", "txtPnl");
		tblPnl.setData("name", "tblPnl");

		// Each index must match the position of the column created in createTable, because the
		// providers below pick columns by number: 2 gift, 3 order link, 4 item, 6 received
		// quantity, 7 unit price.
		YRCTblClmBindingData[] clmBindingData = new YRCTblClmBindingData[8];
		clmBindingData[0] = new YRCTblClmBindingData();
		clmBindingData[0].setAttributeBinding("ItemID");
		clmBindingData[0].setName("tableColumnImage");
		// The image column shows only an icon, supplied by the image URL provider attached at the
		// end of this method.
		clmBindingData[0].setIgnoreText(true);

		clmBindingData[1] = new YRCTblClmBindingData();
		clmBindingData[1].setAttributeBinding("Kit");
		// Kit column, created one pixel wide and set to width zero by the behavior when no line is
		// a kit component.
		clmBindingData[1].setName("tableColumn0");
		clmBindingData[1].setIgnoreText(true);

		clmBindingData[2] = new YRCTblClmBindingData();
		clmBindingData[2].setFilterReqd(false);
		clmBindingData[2].setAttributeBinding("GiftFlag");
		clmBindingData[2].setColumnBinding("Gift_Flag_Column_Title");
		clmBindingData[2].setIgnoreText(true);
		clmBindingData[2].setSortReqd(false);
		clmBindingData[2].setName("tableColumnGift");

		clmBindingData[3] = new YRCTblClmBindingData();
		clmBindingData[3].setAttributeBinding("OrderNo");
		clmBindingData[3].setColumnBinding("OrderNo");
		clmBindingData[3].setName("tableColumn4");
		clmBindingData[3].setSortReqd(true);
		clmBindingData[3].setLinkReqd(true);

		clmBindingData[4] = new YRCTblClmBindingData();
		// Two attributes are bound together; the tooltip provider tests for this exact string to
		// choose the item tooltip.
		clmBindingData[4].setAttributeBinding("@ItemDesc;@ItemID");
		clmBindingData[4].setColumnBinding("Item");
		clmBindingData[4].setName("tableColumn");
		clmBindingData[4].setSortReqd(true);
		clmBindingData[4].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return myBehavior.getItemDisplay(element);
			}
		});

		clmBindingData[5] = new YRCTblClmBindingData();
		clmBindingData[5].setAttributeBinding("Quantity");
		clmBindingData[5].setColumnBinding("Quantity");
		clmBindingData[5].setName("tableColumn2");
		clmBindingData[5].setSortReqd(true);
		// Sorting uses the raw @Quantity attribute rather than the label text, which has the unit
		// of measure appended.
		clmBindingData[5].setSortBinding("@Quantity");
		clmBindingData[5].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return YCDUnitOfMeasureUtils.getQuantityUom(element, uomElem);
			}

		});

		clmBindingData[6] = new YRCTblClmBindingData();
		clmBindingData[6].setName("tableColumnReceiveQty");
		clmBindingData[6].setAttributeBinding("ReceivedQuantity");
		clmBindingData[6].setSortReqd(true);
		clmBindingData[6].setSortBinding("@ReceivedQuantity");
		clmBindingData[6].setColumnBinding("Received_Quantity");
		clmBindingData[6].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				Element orderLine = YRCXmlUtils.getChildElement(element, "OrderLine");
				String bundleParent = YRCXmlUtils.getAttribute(orderLine, "IsBundleParent");
				// A bundle parent line gets an empty received quantity instead of a value with a
				// unit of measure.
				if (YRCPlatformUI.equals(bundleParent, "Y"))
					return "";
				return YCDUnitOfMeasureUtils.getReceivedQuantityUom(element, uomElem);
			}
		});

		clmBindingData[7] = new YRCTblClmBindingData();
		// The displayed text comes from the unit price handler, which is created with column index
		// 7.
		clmBindingData[7].setAttributeBinding("ItemID");
		clmBindingData[7].setColumnBinding("Unit_Price");
		clmBindingData[7].setName("tableColumn3");
		clmBindingData[7].setSortReqd(true);

		YRCTableBindingData tableBindingData = new YRCTableBindingData();
		IYRCTableImageProvider imgProvider = null;
		imgProvider = new IYRCTableImageProvider() {

			public String getImageThemeForColumn(Object obj, int colNo) {
				// Item column: a bundle component gets the bundle icon; a related line gets the
				// related icon only when its parent line is found in the current shipment.
				if (colNo == 4) {
					if (YCDBundleUtil.isBundleComponent(YRCXmlUtils.getChildElement((Element) obj, "OrderLine")))
						return YCDBundleUtil.getLargeThemeForBundleIcon();
					else if (YCDRelatedLineController
							.isRelatedLine(YRCXmlUtils.getChildElement((Element) obj, "OrderLine"))
							&& !YRCPlatformUI
									.isVoid(YCDRelatedLineController.getParentLineForShipment((Element) obj, myBehavior.getShipmentElem()))) {
						return YCDRelatedLineController.getThemeForRelatedIcon(YRCXmlUtils
								.getChildElement((Element) obj, "OrderLine"), enterpriseCode);
					}
				} else if (colNo == 2) {
					// Gift column: any row that yields a gift image sets
					// hasUncompletedOrderLinesGiftFlagIndicator as a side effect of rendering, and
					// nothing in this class sets it back to false.
					String giftFlagIndicatorImageTheme = YCDGiftUtils.getGiftFlagIndicatorImage(YRCXmlUtils
							.getChildElement((Element) obj, "OrderLine"));
					if (!YRCPlatformUI.isVoid(giftFlagIndicatorImageTheme))
						hasUncompletedOrderLinesGiftFlagIndicator = true;
					return giftFlagIndicatorImageTheme;
				}
				return null;
			}

		};
		IYRCTableTooltipTextProvider tblToolTip = new IYRCTableTooltipTextProvider() {

			public String getText(Element element, String colAtribNo) {
				// For a kit component the shipment line's ItemID differs from its order line's
				// item. For example, ItemID "A" under an order line for item "K" gives the
				// KitParent text formatted with "K". When the IDs match, the method goes on to the
				// checks below.
				if (YRCPlatformUI.equals(colAtribNo, "@Kit") || YRCPlatformUI.equals(colAtribNo, "@ItemID")) {
					Element shipmentelem = element;
					String parentKitItem = YRCXmlUtils.getAttributeValue(shipmentelem,
							"/ShipmentLine/OrderLine/Item/@ItemID");
					if ((!YRCPlatformUI.equals(shipmentelem.getAttribute("ItemID"), parentKitItem))) {
						return YRCPlatformUI.getFormattedString("KitParent", new String[] { parentKitItem });
					}
				}
				// The item column gets a tooltip built from the order line together with the
				// current shipment.
				if (YRCPlatformUI.equals(colAtribNo, "@ItemDesc;@ItemID")) {
					YCDToolTipProvider toolTip = new YCDToolTipProvider();
					return toolTip.getToolTipForShipment(YRCXmlUtils.getChildElement(element, "OrderLine"), myBehavior
							.getShipmentElem());
				} else if (YRCPlatformUI.equals(colAtribNo, "@GiftFlag")) {
					YCDToolTipProvider toolTip = new YCDToolTipProvider();
					return toolTip.getText(YRCXmlUtils.getChildElement(element, "OrderLine"), colAtribNo);
				}
				return null;
			}

		};

		tableBindingData.setLinkProvider(new IYRCTableLinkProvider() {
			public String getLinkTheme(Object obj, int columnIndex) {
				// Only column 3, the OrderNo column marked as a link, is drawn as a link, and only
				// a click there opens the order editor.
				if (columnIndex == 3) {
					return "TableLink";
				}
				return null;
			}

			public void linkSelected(Object obj, int e) {
				if (e == 3) {
					myBehavior.openOrderDetailsScreen((Element) obj);
				}

			}

		});
		tableBindingData.setTooltipTextProvider(tblToolTip);
		tableBindingData.setSortRequired(true);
		tableBindingData.setDefaultSort(false);
		// Rows are the ShipmentLine children of the element set as the "Shipment" model.
		tableBindingData.setSourceBinding("Shipment:Shipment/ShipmentLines/ShipmentLine");
		tableBindingData.setName("tblItems");
		tableBindingData.setTblClmBindings(clmBindingData);
		tableBindingData.setImageProvider(imgProvider);
		// The YRC framework finds the table's bindings under this data key.
		table.setData("YRCTableBindingDefination", tableBindingData);
		unitPriceHandler = new YCDUnitPriceDisplayHandler(7, table);
		// Column 0 gets its image from a provider bound to this table.
		tableBindingData.getTblClmBindings()[0].setImageUrlProvider(new YCDTableImageProvider(0, this.table));
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	private void createRootPanel() {
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.verticalSpacing = 0;
		gridLayout3.marginWidth = 0;
		gridLayout3.marginHeight = 0;
		gridLayout3.horizontalSpacing = 0;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		// Gives the root panel a preferred height of 120 pixels while still letting it grab extra
		// vertical space.
		gridData.heightHint = 120;
		gridData.verticalAlignment = GridData.FILL;
		pnlRoot = new Composite(this, SWT.NONE);

		YCDScreenPanelUtils.addPanelBorder(pnlRoot);
		// The header panel is created first, so in the single-column grid it sits above the table
		// panel.
		createTxtPnl();
		pnlRoot.setLayoutData(gridData);
		pnlRoot.setLayout(gridLayout3);
		createTblPnl();
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}

	private void createTxtPnl() {
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.verticalAlignment=GridData.CENTER;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 1;
		gridLayout1.verticalSpacing = 0;
		gridLayout1.marginWidth = 0;
		gridLayout1.marginHeight = 0;
		gridLayout1.horizontalSpacing = 0;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = false;
		gridData1.verticalAlignment = GridData.FILL;
		// getRootPanel returns pnlRoot, so createRootPanel must create pnlRoot before calling this
		// method.
		txtPnl = new Composite(getRootPanel(), SWT.NONE);
		txtPnl.setLayoutData(gridData1);
		txtPnl.setLayout(gridLayout1);
		YCDScreenPanelUtils.addGradientPanelHeader(txtPnl, "ShipmentDetails_ShipmentLines");
	}

	private void createTblPnl() {
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.horizontalSpacing = 0;
		gridLayout2.verticalSpacing = 0;
		gridLayout2.marginWidth = 0;
		gridLayout2.marginHeight = 0;
		gridLayout2.makeColumnsEqualWidth = false;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.grabExcessVerticalSpace = true;
		gridData2.verticalAlignment = GridData.FILL;
		gridData2.horizontalIndent = 0;
		tblPnl = new Composite(getRootPanel(), SWT.NONE);
		// The table is created before its parent's layout is set, and its own GridData fills the
		// panel.
		createTable();
		tblPnl.setLayout(gridLayout2);
		tblPnl.setLayoutData(gridData2);
	}

	private void createTable() {
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.verticalAlignment = GridData.FILL;
		table = new Table(tblPnl, SWT.FULL_SELECTION | SWT.BORDER);
		table.setHeaderVisible(true);
		table.setLayoutData(gridData3);
		table.setLinesVisible(true);

		// Columns are created in the same order as the binding array, since bindings and providers
		// refer to them by index.
		TableColumn tableColumnImage = new TableColumn(table, SWT.CENTER);
		tableColumnImage.setWidth(32);
		tableColumnImage.setResizable(true);

		TableColumn tableColumn = new TableColumn(table, SWT.CENTER);
		// Width 1 keeps the kit column almost invisible, and it cannot be resized by the user.
		tableColumn.setWidth(1);
		tableColumn.setResizable(false);

		TableColumn tableColumnGift = new TableColumn(table, SWT.NONE);
		tableColumnGift.setText("");
		// Width 35 is also the width showGiftColumn restores.
		tableColumnGift.setWidth(35);
		tableColumnGift.setResizable(false);

		TableColumn tableColumn4 = new TableColumn(table, SWT.LEFT);
		tableColumn4.setWidth(80);
		tableColumn4.setResizable(true);

		TableColumn tableColumn1 = new TableColumn(table, SWT.LEFT);
		tableColumn1.setWidth(230);
		tableColumn1.setResizable(true);

		TableColumn tableColumn2 = new TableColumn(table, SWT.RIGHT);
		tableColumn2.setWidth(75);
		tableColumn2.setResizable(true);

		TableColumn tableColumnReceiveQty = new TableColumn(table, SWT.RIGHT);
		// Received quantity starts hidden at width zero until showReceivingQtyClm is called.
		tableColumnReceiveQty.setWidth(0);
		tableColumnReceiveQty.setResizable(false);

		TableColumn tableColumn3 = new TableColumn(table, SWT.RIGHT);
		tableColumn3.setWidth(180);
		tableColumn3.setResizable(true);
	}

	public void showReceivingQtyClm() {
		TableColumn col = table.getColumn(6);
		// Acts only while the column is hidden at width zero, so a later call leaves a width the
		// user has set unchanged.
		if (YRCPlatformUI.equals(col.getWidth(), 0)) {
			myBehavior.showTableClm(table, 6, 7, 110, true);
		}

	}

	public void hideTableColumn(int i) {
		table.getColumn(i).setWidth(0);
		// Re-lays out the table's parent with its caches flushed, so the table reflows after the
		// width change.
		table.getParent().layout(true, false);
	}

	public void setOrderModel(Element orderElement) {
		orderElem = orderElement;

	}

	public void showGiftColumn() {
		TableColumn col = table.getColumn(2);
		// Like showReceivingQtyClm, this acts only when the gift column is at width zero and
		// restores it to its initial 35 pixels.
		if (YRCPlatformUI.equals(col.getWidth(), 0)) {
			myBehavior.showTableClm(table, 2, 3, 35, true);
		}
	}
}
