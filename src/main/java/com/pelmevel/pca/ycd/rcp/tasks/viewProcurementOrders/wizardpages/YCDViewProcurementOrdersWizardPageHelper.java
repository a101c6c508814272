/*
 * Wires the procurement orders page's order line table to the procurement order summary. The
 * context menu, the link in the first column, default selection and double click all open the
 * summary for the first selected line. The order number column is read from each line's nested
 * Order element. When the API output holds no order line, noProcurementOrder swaps the table for a
 * no-orders label. Focus changes refresh the header title.
 */
package com.pelmevel.pca.ycd.rcp.tasks.viewProcurementOrders.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.IYRCTableTooltipTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Element;

public class YCDViewProcurementOrdersWizardPageHelper {
	private Object input;
	private YCDViewProcurementOrdersWizardPage parent;
	private String formid;
	private YCDViewProcurementOrdersWizardPageBehavior behavior;

	public YCDViewProcurementOrdersWizardPageHelper(
			YCDViewProcurementOrdersWizardPage parent, String FORM_ID,
			Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	void setBehavior(YCDViewProcurementOrdersWizardPageBehavior pagebehavior) {
		this.behavior = pagebehavior;

	}

	/**
	 * Adds a context menu to the order line table for opening the
	 * procurement order summary.
	 */
	void screenInitialized() {
		// The menu action reads the selection when it is chosen; with nothing selected,
		// openProcurementOrderSummaryScreen returns without opening anything.
		Menu tableMenu = new Menu(parent.itemOrderLine);
		MenuItem viewOrderDetails = new MenuItem(tableMenu, SWT.NONE);
		viewOrderDetails.setText(YRCPlatformUI
				.getString("Table_View_Procurement_Order_Summary"));
		viewOrderDetails.setImage(YRCPlatformUI.getImage("TableDetailsImage"));
		viewOrderDetails.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				openProcurementOrderSummaryScreen(parent.itemOrderLine
						.getSelection());
			}
		});
		parent.itemOrderLine.setMenu(tableMenu);
	}

	/**
	 * This method gets called when binding gets registered.
	 */
	void bindingRegistered() {
	}

	void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata,
			String ctrlName) {
		// Link Provider
		IYRCTableLinkProvider linkProvider = null;
		// Only the itemOrderLine table gets a link provider; for any other control null is set.
		if (YRCPlatformUI.equals(ctrlName, "itemOrderLine")) {
			linkProvider = new IYRCTableLinkProvider() {

				public String getLinkTheme(Object columnValue,
						int displayColumnIndex) {
					// Only the first displayed column is styled as a link and reacts to clicks,
					// and it opens the selected row rather than using columnValue.
					if (displayColumnIndex == 0) {
						return "TableLink";
					}
					return null;
				}

				public void linkSelected(Object columnValue,
						int displayColumnIndex) {
					if (displayColumnIndex == 0) {
						openProcurementOrderSummaryScreen(parent.itemOrderLine
								.getSelection());
					}
				}
			};
		}
		bindingdata.setLinkProvider(linkProvider);

		// Tooltip provider
		IYRCTableTooltipTextProvider toolTipProvider = null;
		if (YRCPlatformUI.equals(ctrlName, "itemOrderLine")) {
			toolTipProvider = new IYRCTableTooltipTextProvider() {
				public String getText(Element inputElement, String attribute) {
					if (YRCPlatformUI.equals(attribute, "")) {
						return null;
					}
					return null;
				}
			};
		}
		bindingdata.setTooltipTextProvider(toolTipProvider);
		// Filtering is turned on for every table binding passed here, whatever the control name.
		bindingdata.setFilterReqd(true);

	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
			String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "procurement_order")) {
		}
	}

	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata,
			String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "bttnClose")) {

		}
	}

	/**
	 * Get column text for table.
	 */
	public String getColumnText(Element inputElement, String columnName) {
		// The order number sits on the Order child of each order line element, so it is read from
		// there; other columns return null.
		if (YRCPlatformUI.equals(columnName, "tblclmOrderNo")) {
			Element order = YRCXmlUtils.getChildElement(inputElement, "Order");
			return order.getAttribute("OrderNo");
		}
		return null;
	}

	public void paintControl(PaintEvent e, String ctrlName) {
		YCDScreenPanelUtils.paintControl(e);
	}

	public boolean setFocus() {
		// The header title is refreshed each time this page takes focus.
		YCDHeaderUtil.setHeaderTitle(YRCPlatformUI
				.getString("View_Procurement_Orders"));
		return false;
	}

	/**
	 * Default selection and double click take the same path as the menu and the link.
	 */
	void widgetDefaultSelected(TypedEvent e, String ctrlName) {
		openProcurementOrderSummaryScreen(parent.itemOrderLine.getSelection());
	}

	void mouseDoubleClick(TypedEvent e, String ctrlName) {
		openProcurementOrderSummaryScreen(parent.itemOrderLine.getSelection());
	}

	private void openProcurementOrderSummaryScreen(TableItem[] selection) {
		// Returns early on an empty selection; with several rows selected, only the first is
		// opened.
		if (selection.length == 0) {
			return;
		}
		// Each row's data is its order line element, and the summary input is built from that
		// line's Order child.
		Element selectedOrderLine = (Element) selection[0].getData();
		Element selectedOrder = YRCXmlUtils.getChildElement(selectedOrderLine,
				"Order");
		Element procurementSummaryEditorInput = YCDEditorInputUtils
				.makeOrderEditorInput(selectedOrder);
		// The new input carries both the current page's input XML and the procurement order input,
		// keyed by OrderHeaderKey, under the procurement order summary task.
		YRCEditorInput newInputObject = new YRCEditorInput(
				((YRCEditorInput) input).getXml(),
				procurementSummaryEditorInput,
				new String[] { "OrderHeaderKey" },
				"YCD_PROCUREMENT_ORDER_SUMMARY");
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
				newInputObject);
	}

	public void setAdditionalTblColBindingAttributes(YRCTblClmBindingData data,
			String ctrlName) {

	}

	public void setFocuOnTable() {
		parent.itemOrderLine.setFocus();
	}

	// Shows the "no orders" label instead of the table when the list has no order lines.
	public void noProcurementOrder(Element root) {
		// Only the presence of a first OrderLine child is tested. When lines exist neither control
		// is touched, so this method hides the table but never brings it back.
		Element orderLineElement = YRCXmlUtils.getChildElement(root, "OrderLine");
		if(YRCPlatformUI.isVoid(orderLineElement)){
			parent.excludeField("lblNoorders", false);
			parent.excludeField("itemOrderLine",true);
		}
	}

}
