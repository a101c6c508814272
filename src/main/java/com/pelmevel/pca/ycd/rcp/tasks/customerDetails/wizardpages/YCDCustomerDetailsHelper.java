/*
 * Configures data bindings and routes UI events for the customer details screen, keyed by control
 * name. Table setup chooses per-table sort/filter flags, image themes and tooltips from order
 * attributes and the behavior's approval map. Mouse, key and focus handlers either fire a named
 * platform action to open the selected row or ask the behavior to load the tab folder. setBehavior
 * must be called before any event handler or getPaginationData, since they dereference behavior.
 * Pagination data is cached per table name in state shared across calls.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerDetails.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDToolTipProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCTableTooltipTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPaginationData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.w3c.dom.Element;

public abstract class YCDCustomerDetailsHelper {
	private YCDCustomerDetailsBehavior behavior;
	/**
	 * Created on the first getPaginationData call and seeded with one entry under the table name
	 * current at that moment; entries are never replaced or removed.
	 */
	private java.util.HashMap<String, YRCPaginationData> paginationData = null;

	/**
	 * tmptable and tmptableName carry the last looked-up page table between calls, and are written
	 * from the display thread inside syncExec.
	 */
	private Table tmptable = null;
	private String tmptableName = "";

	/**
	 * Mutable statics read by the image providers when each cell is drawn, so changing them moves
	 * the approval icon (quote history) or hold icon (order history) for every instance.
	 */
	public static int YCD_APPROVAL_COLUMN_INDEX = 5;
	public static int YCD_HOLD_COLUMN_INDEX = 6;

	void setBehavior(YCDCustomerDetailsBehavior behavior) {
		this.behavior = behavior;
	}

	abstract Composite getParent();

	/**
	 * Every column gets sort and filter enabled except the hold column of tblOrderHistory, which
	 * holds only an icon.
	 */
	void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata,
			String ctrlName) {

		YRCTblClmBindingData[] cols = bindingdata.getTblClmBindings();
		for (int i = 0; i < cols.length; i++) {

			YRCTblClmBindingData col = cols[i];
			String colName = col.getName();
			if (YRCPlatformUI.equals("tblOrderHistory", ctrlName)
					&& YRCPlatformUI.equals("tblClmnOrderHold", colName)) {
				col.setSortReqd(false);
				col.setFilterReqd(false);

			} else {
				col.setSortReqd(true);
				col.setFilterReqd(true);
			}
		}

		// Left null for tables other than quote and order history, so the setImageProvider call
		// below also clears any existing image provider on them.
		IYRCTableImageProvider imgProvider = null;
		if (YRCPlatformUI.equals(ctrlName, "tblQuoteHistory")) {
			imgProvider = new IYRCTableImageProvider() {
				@Override
				public String getImageThemeForColumn(Object element,
						int columnIndex) {
					if (columnIndex == YCD_APPROVAL_COLUMN_INDEX
							&& behavior
									.isApprovalRequired((Element) element)) {
						// Status comes from the behavior's approval map keyed by OrderHeaderKey: a
						// value starting with 1100 gives the PendingApproval theme, 1200 gives
						// ApprovalRejected, and anything else falls through to no image.
						String status = behavior.getApprovalOrders()
								.get(((Element) element)
										.getAttribute("OrderHeaderKey"));
						if (status.startsWith("1100"))
							return "PendingApproval";
						else if (status.startsWith("1200"))
							return "ApprovalRejected";
					}

					return "";
				}
			};
		}

		bindingdata.setImageProvider(imgProvider);

		if (YRCPlatformUI.equals(ctrlName, "tblQuoteHistory")) {
			bindingdata.setTooltipTextProvider(new YCDToolTipProvider() {

				@Override
				public String getText(Element element, String property) {

					// Mirrors the image provider so the approval icon column's tooltip text
					// matches its icon; every other property uses YCDToolTipProvider's default
					// text.
					if (YRCPlatformUI.equals(property, "@OrderHeaderKey")
							&& behavior.isApprovalRequired(element)) {
						String status = behavior.getApprovalOrders()
								.get(element.getAttribute("OrderHeaderKey"));
						if (status.startsWith("1100"))
							return YRCPlatformUI.getString("Pending_Approval");
						else if (status.startsWith("1200"))
							return YRCPlatformUI.getString("Approval_Rejected");
						return "";
					}
					return super.getText(element, property);

				}

			});
		} else {
			// Anonymous subclass that only delegates, so these tables get YCDToolTipProvider's
			// default tooltip behaviour.
			bindingdata.setTooltipTextProvider(new YCDToolTipProvider() {

				@Override
				public String getText(Element element, String property) {

					return super.getText(element, property);
				}

			});
		}

		// Order history replaces both providers set above with ones driven by the order's HoldFlag
		// attribute.
		if (YRCPlatformUI.equals(ctrlName, "tblOrderHistory")) {

			imgProvider = new IYRCTableImageProvider() {
				@Override
				public String getImageThemeForColumn(Object element,
						int columnIndex) {

					if (columnIndex == YCD_HOLD_COLUMN_INDEX) {

						Element elemOrder = (Element) element;

						// Example: HoldFlag true on a row shows Held_Order_Small in column 6;
						// false or any other column shows no image.
						boolean onHold = YRCXmlUtils.getBooleanAttribute(
								elemOrder, "HoldFlag");

						if (onHold) {
							return "Held_Order_Small";
						} else {
							return "";
						}
					}
					return "";
				}
			};
			bindingdata.setImageProvider(imgProvider);

			if (YRCPlatformUI.equals(ctrlName, "tblOrderHistory")) {
				bindingdata.setTooltipTextProvider(new IYRCTableTooltipTextProvider() {

					@Override
					public String getText(Element element, String property) {

						// Only the @HoldFlag property with value Y gets text; every other cell in
						// order history gets an empty tooltip rather than the default provider's
						// text.
						if (YRCPlatformUI.equals(property, "@HoldFlag")) {

							String holdflag = YRCXmlUtils.getAttribute(element,
									"HoldFlag");

							if (YRCPlatformUI.equals(holdflag, "Y")) {
								return YRCPlatformUI.getString("Order_Held");
							}
						}

						return "";
					}

				});
			}

		}

		// tblOrderHistory keeps its per-column settings only; every table, including it, has
		// default sorting turned off below.
		if (!YRCPlatformUI.equals(ctrlName, "tblOrderHistory")) {
			bindingdata.setSortRequired(true);
			bindingdata.setFilterReqd(true);
		}
		bindingdata.setDefaultSort(false);

	}

	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata,
			String ctrlName) {
	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
			String ctrlName) {

	}

	void setAdditionalLinkBindingAttributes(YRCLinkBindingData bindingdata,
			String ctrlName) {
		// Source bindings are XPaths into the getCustomerDetails_output model, so these links show
		// the first matching contact email and the parent organization name.
		if (YRCPlatformUI.equals(ctrlName, "lnkEmailAddress")){
			bindingdata.setSourceBinding("getCustomerDetails_output:/Customer/CustomerContactList/CustomerContact/@EmailID");
		}
		else if(YRCPlatformUI.equals(ctrlName, "lnkParentCustomer")){
			bindingdata.setSourceBinding("getCustomerDetails_output:/Customer/ParentCustomer/BuyerOrganization/@OrganizationName");
		}

	}

	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata,
			String ctrlName) {
	}

	/**
	 * mouseDown, keyPressed, focusGained and keyReleased all trigger loadTabFolder for tabFolder,
	 * so loading may run several times per user gesture.
	 */
	void mouseDown(TypedEvent e, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "tabFolder")) {
			behavior.loadTabFolder(ctrlName);
		}
	}

	/**
	 * Each list opens its selected row by firing a fixed action ID; controls not listed are
	 * ignored.
	 */
	void mouseDoubleClick(TypedEvent e, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "tblOrderHistory")) {
			YRCPlatformUI
					.fireAction("com.pelmevel.pca.ycd.rcp.tasks.customerDetails."
							+ "actions.YCDCustomerDetailsOpenOrderAction");
		} else if (YRCPlatformUI.equals(ctrlName, "tblReturnHistory")) {
			YRCPlatformUI
					.fireAction("com.pelmevel.pca.ycd.rcp.tasks.customerDetails."
							+ "actions.YCDCustomerDetailsOpenReturnAction");
		} else if (YRCPlatformUI.equals(ctrlName, "tblDraftOrders")) {
			YRCPlatformUI
					.fireAction("com.pelmevel.pca.ycd.rcp.tasks.customerDetails."
							+ "actions.YCDCustomerDetailsOpenDraftAction");
		} else if (YRCPlatformUI.equals(ctrlName, "tblQuoteHistory")) {
			YRCPlatformUI
					.fireAction("com.pelmevel.pca.ycd.rcp.tasks.customerDetails."
							+ "actions.YCDCustomerDetailsOpenQuoteAction");
		} else if (YRCPlatformUI.equals(ctrlName, "itemCustomer")){
			YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.customerDetails.actions" +
					".YCDBusinessDetailsChildCustomerAction");
		}
		else if (YRCPlatformUI.equals(ctrlName, "tblCustomerContact")){
			YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.customerDetails.actions" +
					".YCDBusinessDetailsCustomerContactAction");
		}
		else if (YRCPlatformUI.equals(ctrlName, "tblOpportunities"))
		{
			YRCPlatformUI
			.fireAction("com.pelmevel.pca.ycd.rcp.tasks.customerDetails."
					+ "actions.YCDCustomerDetailsOpenOpportunityAction");
		}

	}

	/**
	 * Same control-to-action mapping as mouseDoubleClick, fired only when the released key's
	 * character is a carriage return; the cast assumes a KeyEvent was passed.
	 */
	void keyReleased(TypedEvent e, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "tblOrderHistory")) {
			char c = ((KeyEvent) e).character;
			if (c == '\r')
				YRCPlatformUI
						.fireAction("com.pelmevel.pca.ycd.rcp.tasks.customerDetails."
								+ "actions.YCDCustomerDetailsOpenOrderAction");
		} else if (YRCPlatformUI.equals(ctrlName, "tblReturnHistory")) {
			char c = ((KeyEvent) e).character;
			if (c == '\r')
				YRCPlatformUI
						.fireAction("com.pelmevel.pca.ycd.rcp.tasks.customerDetails."
								+ "actions.YCDCustomerDetailsOpenReturnAction");
		} else if (YRCPlatformUI.equals(ctrlName, "tblDraftOrders")) {
			char c = ((KeyEvent) e).character;
			if (c == '\r')
				YRCPlatformUI
						.fireAction("com.pelmevel.pca.ycd.rcp.tasks.customerDetails."
								+ "actions.YCDCustomerDetailsOpenDraftAction");
		} else if (YRCPlatformUI.equals(ctrlName, "tblQuoteHistory")) {
			char c = ((KeyEvent) e).character;
			if (c == '\r')
				YRCPlatformUI
						.fireAction("com.pelmevel.pca.ycd.rcp.tasks.customerDetails."
								+ "actions.YCDCustomerDetailsOpenQuoteAction");
		} else if (YRCPlatformUI.equals(ctrlName, "tabFolder")) {
			// Unlike the tables, tabFolder loads on release of any key.
			behavior.loadTabFolder(ctrlName);
		} else if (YRCPlatformUI.equals(ctrlName, "itemCustomer")){
			char c = ((KeyEvent) e).character;
			if (c == '\r')
				YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.customerDetails.actions" +
						".YCDBusinessDetailsChildCustomerAction");
		}
		else if (YRCPlatformUI.equals(ctrlName, "tblCustomerContact")){
			char c = ((KeyEvent) e).character;
			if (c == '\r')
				YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.customerDetails.actions" +
						".YCDBusinessDetailsCustomerContactAction");
		}
		else if (YRCPlatformUI.equals(ctrlName, "tblOpportunities"))
		{
			char c = ((KeyEvent) e).character;
			if (c == '\r')
				YRCPlatformUI
				.fireAction("com.pelmevel.pca.ycd.rcp.tasks.customerDetails."
						+ "actions.YCDCustomerDetailsOpenOpportunityAction");
		}

	}

	void bindingRegistered() {
	}

	void keyPressed(TypedEvent e, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "tabFolder")) {
			behavior.loadTabFolder(ctrlName);
		}

	}

	void setAdditionalComboBindingAttributes(YRCComboBindingData bindingdata,
			String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "cmbHoldType")) {
		}
	}

	void modifyText(TypedEvent e, String ctrlName) {

	}

	void focusGained(TypedEvent e, String ctrlName) {
		if (YRCPlatformUI.equals("tabFolder", ctrlName)) {
			behavior.loadTabFolder(ctrlName);
		}

	}

	void paintControl(TypedEvent e, String ctrlName) {
		// The cast assumes this is only registered as a paint listener.
		YCDScreenPanelUtils.paintControl((PaintEvent) e);
	}

	/**
	 * Strategy and PaginationTable are used only when an entry is first created for a name; later
	 * calls for the same name return the cached entry unchanged.
	 */
	public YRCPaginationData getPaginationData(final int strategy,
			Table PaginationTable) {
		tmptable = PaginationTable;
		if (null == paginationData) {
			paginationData = new HashMap<String, YRCPaginationData>();
			paginationData.put(tmptableName, new YRCPaginationData(strategy,
					tmptable));
		}
		// Without a form id the panel lookup is skipped and the entry for the last known table
		// name is returned.
		if (behavior.getFormId() == null) {
			return paginationData.get(tmptableName);
		} else {
			// Look up the current page table on the UI thread; pagination data is kept per table name
			getParent().getDisplay().syncExec(new Runnable() {
				public void run() {
					// Each link of behavior, pagination panel and helper is checked with isVoid;
					// if any is void, tmptable stays as the passed table and tmptableName keeps
					// its previous value.
					if (!YRCPlatformUI.isVoid(behavior)) {
						if (!YRCPlatformUI
								.isVoid(behavior.getPaginationPanel())) {
							if (!YRCPlatformUI.isVoid(behavior
									.getPaginationPanel().getHelper())) {
								tmptable = behavior.getPaginationPanel()
										.getHelper().getPageTable();
								if (null != tmptable) {
									tmptableName = (String) tmptable
											.getData("name");

								}

							}

						}

					}
				}
			});
			// tmptable is null here only when the panel's getPageTable returned null, or when the
			// passed table was null and the lookup stopped early.
			if (null != tmptable) {
				if (!paginationData.containsKey(tmptableName)) {
					paginationData.put(tmptableName, new YRCPaginationData(
							strategy, tmptable));
				}
				return paginationData.get(tmptableName);
			} else {
				// Falls back to the entry stored when the map was first created, provided the
				// table name had not changed before that call.
				return paginationData.get("");
			}
		}

	}

	public String getColumnText(Element element, String ctrlName) {
		// An expiration date is formatted only when IsExpirationDateComputed is false; computed
		// dates fall through and show as empty text.
		if ("clmQuoteExpirationDate".equals(ctrlName)) {
			if (!YRCXmlUtils.getBooleanAttribute(element,
					"IsExpirationDateComputed"))
				return YRCFormatUtils
						.getFormattedValue("@ExpirationDate", element
								.getAttribute("ExpirationDate"));
		}
		else if("clmStatus".equals(ctrlName))
		{
			// A missing or void Status is shown as the localized QUOTE_CREATED text; any other
			// value is shown as stored.
			if(YRCPlatformUI.isVoid(element.getAttribute("Status")))
			{
			return YRCPlatformUI.getString("QUOTE_CREATED");
			}
			else
			{
				return element.getAttribute("Status");
			}
		}
		// Columns other than these two, and computed expiration dates, get empty text.
		return "";
	}
}
