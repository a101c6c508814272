/*
 * Supplies the screen-specific parts of an invoice details wizard page: table link, tooltip and
 * image providers, text for computed table columns, header painting, and the showing and sizing of
 * its list panels. Most methods call into the behavior object, so setBehavior must run before any
 * table is rendered, clicked or resized. Selecting a row in the line detail table, by the user or
 * through setFocusAndSelectFirstRow, hands the selected items to behavior.viewLineChargeList. The
 * enable methods unhide panels and clear the matching flags, which checkAndResizeComposites then
 * reads to widen a table whose partner panel stays hidden.
 */
package com.pelmevel.pca.ycd.rcp.tasks.issueRefundNow.wizardpages;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.IYRCTableTooltipTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Element;

public class YCDInvoiceDetailsPageHelper {

	private Object input;
	private YCDInvoiceDetailsPage parent;
	private String formid;
	private YCDInvoiceDetailsPageBehavior behavior;

	/**
	 * The four flags start true, so a panel counts as hidden until its enable method runs; the
	 * resize checks read each flag as the state of the partner panel.
	 */
	private boolean iscmpstLineDetailsListExcluded = true;
	private boolean iscmpstHeaderChargeListExcluded = true;
	private boolean isenableLineChargeCompositeExcluded = true;
	private boolean iscmpstTaxBreakupListExcluded = true;

	public YCDInvoiceDetailsPageHelper(YCDInvoiceDetailsPage parent,
			String FORM_ID, Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	void setBehavior(YCDInvoiceDetailsPageBehavior behavior) {
		this.behavior = behavior;
	}

	/*
	 * This function is called when the screen is done initializing
	 */
	void screenInitialized() {
	}

	/**
	 * This function is called when the screen xml is done registering to the
	 * binding tool
	 */
	void bindingRegistered() {
	}

	/**
	 * This function will get called when the screen gets the focus
	 * 
	 * @return true if focus has been set
	 */
	public boolean setFocus() {
		setHeaderTitle();
		return true;
	}

	/**
	 * This function is used to set the title of the header
	 */
	private void setHeaderTitle() {
		// The title is fetched from the localized string bundle each time the page gains focus, so
		// the header follows whichever page is currently active.
		YCDHeaderUtil.setHeaderTitle(YRCPlatformUI
				.getString("Invoice_Details"));

	}

	void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata,
			String ctrlName) {
		// ---------- Link Provider
		IYRCTableLinkProvider linkProvider = null;
		// Only the line detail table gets providers; for any other control a null provider is
		// passed, so none is installed.
		if (YRCPlatformUI.equals(ctrlName, "tblLineDetailList")) {
			linkProvider = new IYRCTableLinkProvider() {
				public String getLinkTheme(Object element, int columnIndex) {
					// Column 1 is drawn as a link only while the behavior reports that the order
					// line exists; otherwise it renders as plain text.
					if (columnIndex == 1
							&& behavior.checkIfOrderLineExists()) {
						return "TableLink";
					}
					return null;
				}

				public void linkSelected(Object element, int columnIndex) {

					if (columnIndex == 1) {

						// The row element carries the OrderLineKey, which the behavior uses to
						// locate and open the order the line came from.
						String sOrderLineKey = YRCXmlUtils.getAttribute(
								(Element) element, "OrderLineKey");
						behavior.openOriginalOrder(sOrderLineKey);

					}
				}
			};

		}

		bindingdata.setLinkProvider(linkProvider);
		// ------------ End Link Provider

		// ---------- ToolTip Text Provider
		IYRCTableTooltipTextProvider toolTipProvider = null;
		if (YRCPlatformUI.equals(ctrlName, "tblLineDetailList")) {
			toolTipProvider = new IYRCTableTooltipTextProvider() {

				public String getText(Element element, String property) {

					// Both branches return null, so no cell in this table gets a tooltip.
					if (YRCPlatformUI.equals(property, "")) {
						return null;
					}
					return null;
				}

			};
		}

		bindingdata.setTooltipTextProvider(toolTipProvider);
		// Key navigation is switched on for every table bound through this method, not only the
		// line detail table.
		bindingdata.setKeyNavigationRequired(true);
		// ------------ End ToolTip Text Provider

		// ---------- Image Provider
		IYRCTableImageProvider imgProvider = null;
		if (YRCPlatformUI.equals(ctrlName, "tblLineDetailList")) {
			imgProvider = new IYRCTableImageProvider() {

				public String getImageThemeForColumn(Object element,
						int columnIndex) {

					// Every column returns null, so no cell image theme is applied.
					if (columnIndex == 1) {
						return null;
					}
					return null;
				}
			};
		}
		bindingdata.setImageProvider(imgProvider);
		// ------------ End Image Provider
	}

	/**
	 * Overwritten by each amount column before formatting, so it always holds the currency of the
	 * most recently rendered amount cell.
	 */
	private String currency;

	/**
	 * Returns display text for columns whose value must be looked up or formatted; any column name
	 * not matched here returns null.
	 */
	String getColumnText(Element element, String tblClmName) {

		String text = null;

		if (YRCPlatformUI.equals(tblClmName, "tblClmnHeaderCharge")) {

			String sChargeName = behavior.getChargeNameForAHeaderCharge(element);
			String sChargeCategory = behavior.getChargeCategoryForAHeaderCharge(element);
			// A charge name wins when present; when it is void the text falls back to the charge
			// category description.
			if (!YRCPlatformUI.isVoid(sChargeName)) {
				return behavior.getChargeNameDescription(sChargeName);
			} else if (!YRCPlatformUI.isVoid(sChargeName) && YRCPlatformUI.isVoid(sChargeCategory)) {
				return null;
			} else {

				return behavior.getChargeCategoryDescription(sChargeCategory);
			}

		} else if (YRCPlatformUI.equals(tblClmName, "tblClmnItem")) {
			// The invoice line holds only a key, so the full order line is fetched from the
			// behavior to build the item display.
			String sOrderLineKey = YRCXmlUtils.getAttribute(element, "OrderLineKey");
			Element eOrderLineElement = behavior.getOrderLine(sOrderLineKey);
			return YCDItemUtils.getItemDisplay(eOrderLineElement, "DISPLAY");

		} else if (YRCPlatformUI.equals(tblClmName, "tblClmnQuantity")) {
			// Quantity is formatted together with its unit of measure, resolved against the item
			// UOM master list model held by the behavior.
			return YCDUnitOfMeasureUtils.getQuantityUom(element, behavior.getModel("getItemUOMMasterList"));

		} else if (YRCPlatformUI.equals(tblClmName, "tblClmnCharge")) {

			String sChargeName = behavior.getChargeNameForALineCharge(element);
			String sChargeCategory = behavior.getChargeCategoryForALineCharge(element);
			if (!YRCPlatformUI.isVoid(sChargeName)) {

				return behavior.getChargeNameDescription(sChargeName);
			} else if (!YRCPlatformUI.isVoid(sChargeName) && YRCPlatformUI.isVoid(sChargeCategory)) {
				return null;
			} else {

				return behavior.getChargeCategoryDescription(sChargeCategory);
			}

		} else if (YRCPlatformUI.equals(tblClmName, "tblClmnAmount")) {
			// Negative amounts are shown as refunds
			currency = YRCXmlUtils.getAttribute(YRCXmlUtils.getChildElement(behavior.getCreateInvoiceDetailsOutput(), "OrderInvoice"), "Currency");
			String sLineTotal = YRCXmlUtils.getAttribute(element, "LineTotal");
			// A LineTotal that is not numeric throws NumberFormatException here, before any
			// formatting takes place.
			double dLineTotal = Double.parseDouble(sLineTotal);
			if (dLineTotal >= 0.00) {
				return YRCPlatformUI.getFormattedCurrency(YRCFormatUtils.getFormattedValue("UnitPrice", sLineTotal), currency);
			} else if (dLineTotal < 0.00) {
				// For example, LineTotal "-12.5" becomes 12.5 and then "12.5"; that string is
				// formatted as a UnitPrice amount with the invoice currency and wrapped in the
				// "Refund" message.
				double dAbsoluteLineTotal = -1.00 * dLineTotal;
				String sAbsoluteLineTotal = Double.toString(dAbsoluteLineTotal);
				String strWithCurrency = YRCPlatformUI.getFormattedCurrency(YRCFormatUtils.getFormattedValue("UnitPrice", sAbsoluteLineTotal), currency);
				return YRCPlatformUI.getFormattedString("Refund", new String[] { strWithCurrency });
			}

		} else if (YRCPlatformUI.equals(tblClmName, "tblClmnHeaderChargeAmount")) {
			// Negative amounts are shown as refunds
			currency = YRCXmlUtils.getAttribute(YRCXmlUtils.getChildElement(behavior.getCreateInvoiceDetailsOutput(), "OrderInvoice"), "Currency");
			String sChargeAmount = YRCXmlUtils.getAttribute(element, "ChargeAmount");
			// Same sign handling as the line total: zero or positive amounts are shown as plain
			// currency, while negative ones are negated and shown through the "Refund" message.
			double dChargeAmount = Double.parseDouble(sChargeAmount);
			if (dChargeAmount >= 0.00) {
				return YRCPlatformUI.getFormattedCurrency(YRCFormatUtils.getFormattedValue("UnitPrice", sChargeAmount), currency);
			} else if (dChargeAmount < 0.00) {
				double dAbsoluteChargeAmount = -1.00 * dChargeAmount;
				String sAbsoluteChargeAmount = Double.toString(dAbsoluteChargeAmount);
				String strWithCurrency = YRCPlatformUI.getFormattedCurrency(YRCFormatUtils.getFormattedValue("UnitPrice", sAbsoluteChargeAmount), currency);
				return YRCPlatformUI.getFormattedString("Refund", new String[] { strWithCurrency });
			}

		} else if (YRCPlatformUI.equals(tblClmName, "tblClmnTaxAmount")) {
			// Negative amounts are shown as refunds
			currency = YRCXmlUtils.getAttribute(YRCXmlUtils.getChildElement(behavior.getCreateInvoiceDetailsOutput(), "OrderInvoice"), "Currency");
			// Tax follows the same rule, so a tax of "-3.0" displays as a refund of 3.0 in the
			// invoice currency.
			String sTax = YRCXmlUtils.getAttribute(element, "Tax");
			double dTax = Double.parseDouble(sTax);
			if (dTax >= 0.00) {
				return YRCPlatformUI.getFormattedCurrency(YRCFormatUtils.getFormattedValue("UnitPrice", sTax), currency);
			} else if (dTax < 0.00) {
				double dAbsoluteTax = -1.00 * dTax;
				String sAbsoluteTax = Double.toString(dAbsoluteTax);
				String strWithCurrency = YRCPlatformUI.getFormattedCurrency(YRCFormatUtils.getFormattedValue("UnitPrice", sAbsoluteTax), currency);
				return YRCPlatformUI.getFormattedString("Refund", new String[] { strWithCurrency });
			}

		} else if (YRCPlatformUI.equals(tblClmName, "tblClmnChargeAmount")) {
			// Negative amounts are shown as refunds
			currency = YRCXmlUtils.getAttribute(YRCXmlUtils.getChildElement(behavior.getCreateInvoiceDetailsOutput(), "OrderInvoice"), "Currency");
			// Line charges use the same ChargeAmount attribute and sign rule as header charges,
			// but they are rendered in a separate column.
			String sChargeAmount = YRCXmlUtils.getAttribute(element, "ChargeAmount");
			double dChargeAmount = Double.parseDouble(sChargeAmount);
			if (dChargeAmount >= 0.00) {
				return YRCPlatformUI.getFormattedCurrency(YRCFormatUtils.getFormattedValue("UnitPrice", sChargeAmount), currency);
			} else if (dChargeAmount < 0.00) {
				double dAbsoluteChargeAmount = -1.00 * dChargeAmount;
				String sAbsoluteChargeAmount = Double.toString(dAbsoluteChargeAmount);
				String strWithCurrency = YRCPlatformUI.getFormattedCurrency(YRCFormatUtils.getFormattedValue("UnitPrice", sAbsoluteChargeAmount), currency);
				return YRCPlatformUI.getFormattedString("Refund", new String[] { strWithCurrency });
			}

		} else if (YRCPlatformUI.equals(tblClmName, "tblClmnOriginalOrder")) {

			String sOrderLineKey = YRCXmlUtils.getAttribute(element, "OrderLineKey");
			// Shows the number of the order the line was derived from, looked up by OrderLineKey.
			return behavior.getDerivedFromOrderNo(sOrderLineKey);

		}

		return text;
	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
			String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "lblInvoiceDetails")) {
		} else if (YRCPlatformUI.equals(ctrlName, "lblHeaderDetails")) {
		} else if (YRCPlatformUI.equals(ctrlName, "lblTaxBreakupList")) {
		} else if (YRCPlatformUI.equals(ctrlName, "lblHeaderChargeList")) {
		} else if (YRCPlatformUI.equals(ctrlName, "lblLineDetailList")) {
		} else if (YRCPlatformUI.equals(ctrlName, "lblLineChargeList")) {
		} else if (YRCPlatformUI.equals(ctrlName, "lblLineDetails")) {
		} else if (YRCPlatformUI.equals(ctrlName, "lblImmediateRefundDisplay")) {
		}
	}

	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata,
			String ctrlName) {

		if (YRCPlatformUI.equals(ctrlName, "bttnPrevious")) {
		} else if (YRCPlatformUI.equals(ctrlName, "bttnClose")) {
		}
	}

	void widgetSelected(TypedEvent e, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "tblLineDetailList")) {
			// The current selection, not the event item, is passed on, so the charge list reflects
			// whatever rows are selected after the click.
			TableItem[] tableItems = parent.tblLineDetailList.getSelection();
			behavior.viewLineChargeList(tableItems);
		}
	}

	public int getStyle(String ctrlName) {
		return SWT.NONE;
	}

	public void embedExistingScreen(Composite comp, String controlName) {
	}

	public void enableLineDetailsListComposite() {
		// Unhides the panel and records that it is shown, which stops
		// checkAndResizeLineChargeComposite from widening the line charge table.
		parent.excludeField("cmpstLineDetailsList", false);
		iscmpstLineDetailsListExcluded = false;
	}

	/**
	 * Widens the line details columns while the line charge list is hidden.
	 */
	public void checkAndResizeLineDetailsListComposite() {

		// The columns total 300 + 3 × 140 = 720 pixels; the table must have at least four columns,
		// or the array access throws.
		if (isenableLineChargeCompositeExcluded == true) {
			Table table = (Table) behavior.getControl("tblLineDetailList");
			TableColumn[] tblOrderLinesColumns = table.getColumns();
			tblOrderLinesColumns[0].setWidth(300);
			tblOrderLinesColumns[1].setWidth(140);
			tblOrderLinesColumns[2].setWidth(140);
			tblOrderLinesColumns[3].setWidth(140);
		}

	}

	public void enableLineChargeComposite() {

		// Clearing this flag stops the line detail table from being widened.
		parent.excludeField("cmpstLineChargeList", false);
		isenableLineChargeCompositeExcluded = false;
	}

	public void checkAndResizeLineChargeComposite() {

		// Two columns of 480 + 240 = 720 pixels fill the width that the hidden line detail list
		// would otherwise share.
		if (iscmpstLineDetailsListExcluded == true) {
			Table table = (Table) behavior.getControl("tblLineChargeList");
			TableColumn[] tblOrderLinesColumns = table.getColumns();
			tblOrderLinesColumns[0].setWidth(480);
			tblOrderLinesColumns[1].setWidth(240);
		}

	}

	public void enableHeaderChargeListComposite() {
		parent.excludeField("cmpstHeaderChargeList", false);
		iscmpstHeaderChargeListExcluded = false;
	}

	public void checkAndResizeHeaderChargeListComposite() {

		// Widened only while the tax breakup panel is still hidden, matching the 720 pixel total
		// used by the other tables.
		if (iscmpstTaxBreakupListExcluded == true) {
			Table table = (Table) behavior.getControl("tblHeaderChargeList");
			TableColumn[] tblOrderLinesColumns = table.getColumns();
			tblOrderLinesColumns[0].setWidth(480);
			tblOrderLinesColumns[1].setWidth(240);
		}

	}

	public void enableTaxBreakupListComposite() {
		parent.excludeField("cmpstTaxBreakupList", false);
		iscmpstTaxBreakupListExcluded = false;
	}

	public void checkAndResizeTaxBreakupListComposite() {

		// Mirrors the header charge check: the tax table is widened only while the header charge
		// list stays hidden.
		if (iscmpstHeaderChargeListExcluded == true) {
			Table table = (Table) behavior.getControl("tblTaxBreakupList");
			TableColumn[] tblOrderLinesColumns = table.getColumns();
			tblOrderLinesColumns[0].setWidth(480);
			tblOrderLinesColumns[1].setWidth(240);
		}

	}

	public void enableTaxBreakupHeaderChargeComposite() {
		// No flag is kept for this panel or the next, so showing them does not change any resize
		// decision.
		parent.excludeField("cmpstTaxBreakupHeaderCharge", false);
	}

	public void enableLineDetailsComposite() {
		parent.excludeField("cmpstLineDetails", false);
	}

	/**
	 * Results depend on which enable methods have already run; calling this first widens all four
	 * tables because every flag is still true.
	 */
	public void checkAndResizeComposites() {

		checkAndResizeLineDetailsListComposite();
		checkAndResizeLineChargeComposite();
		checkAndResizeHeaderChargeListComposite();
		checkAndResizeTaxBreakupListComposite();

	}

	public void setFocusAndSelectFirstRow(Control ctrl) {

		// Non-table controls only receive focus; for tables the first row is selected and the line
		// charge list is refreshed.
		if (ctrl instanceof Table) {
			((Table) ctrl).setSelection(0);
			TableItem[] tableItems = ((Table) ctrl).getSelection();
			// As the selection happens programmatically we need to call
			// the method ourself.
			behavior.viewLineChargeList(tableItems);
		}

		ctrl.setFocus();
	}

	public void setAdditionalTblColBindingAttributes(YRCTblClmBindingData data,
			String tblClmName) {

	}

	void paintControl(PaintEvent e, String ctrl) {

		// The six named header composites share one panel painter; paint events from any other
		// control are ignored.
		if (YRCPlatformUI.equals(ctrl, "cmpstHeaderChargeListHeader")) {
			YCDScreenPanelUtils.paintControl(e);
		} else if (YRCPlatformUI.equals(ctrl, "cmpstTaxBreakupListHeader")) {
			YCDScreenPanelUtils.paintControl(e);
		} else if (YRCPlatformUI.equals(ctrl, "cmpstLineDetailsHeader")) {
			YCDScreenPanelUtils.paintControl(e);
		} else if (YRCPlatformUI.equals(ctrl, "cmpstLineChargeListHeader")) {
			YCDScreenPanelUtils.paintControl(e);
		} else if (YRCPlatformUI.equals(ctrl, "cmpstHeaderDetails")) {
			YCDScreenPanelUtils.paintControl(e);
		} else if (YRCPlatformUI.equals(ctrl, "cmpstInvoiceDetailsHeader")) {
			YCDScreenPanelUtils.paintControl(e);
		}

	}

}
