/*
 * Customizes the bindings, event handling and pagination of a customer details screen whose
 * controls are identified by name strings. The binding setup methods adjust table and link
 * bindings as the framework registers them. The event methods route mouse, key and focus events on
 * named tables and the tab folder either to framework actions fired by id or to the behavior's
 * tab-folder loading. setBehavior has to be called before these callbacks run, because most of
 * them dereference the behavior. Pagination data is cached per table name in a map that is created
 * on first use, and subclasses supply the parent composite used to reach the display thread.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerDetails.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDToolTipProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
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

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.w3c.dom.Element;

/**
 * Helper for the customer details screen: sets up additional binding
 * attributes, reacts to control events and provides pagination data and
 * column texts.
 */
public abstract class YCDCustomerDetailsHelper {

	/**
	 * Shared screen behavior that supplies approval statuses, the form id, the pagination panel
	 * and tab loading; it is assigned through setBehavior.
	 */
	private YCDCustomerDetailsBehavior behavior;
	
	/**
	 * Pagination cache keyed by the table's "name" data value; the first getPaginationData call
	 * creates it and adds an entry under the name held at that time.
	 */
	private HashMap<String, YRCPaginationData> paginationData = null;
	private Table tmptable = null;
	/**
	 * Starts empty, so the first cached entry is stored under "", which is the key the fallback at
	 * the end of getPaginationData reads.
	 */
	private String tmptableName = "";

	abstract Composite getParent();
	
	void setBehavior(YCDCustomerDetailsBehavior behavior){
		this.behavior = behavior;
	}
	/**
	 * Every column and the table itself get sorting and filtering, with default sort turned off;
	 * only the quote history table also gets an approval image and an approval tooltip.
	 */
	void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata, String ctrlName) {
		YRCTblClmBindingData[] cols = bindingdata.getTblClmBindings();
		for (int i = 0; i < cols.length; i++) {
			YRCTblClmBindingData col = cols[i];
			col.setSortReqd(true);
			col.setFilterReqd(true);
		}
		IYRCTableImageProvider imgProvider = null;
		if (YRCPlatformUI.equals(ctrlName, "tblQuoteHistory")) {
			imgProvider = new IYRCTableImageProvider() {

				// Only column YCD_APPROVAL_COLUMN_INDEX of an order that needs approval gets a
				// theme: a status beginning "1100" gives "PendingApproval", one beginning "1200"
				// gives "ApprovalRejected", and every other case returns an empty theme name.
				public String getImageThemeForColumn(Object element, int columnIndex) {
					if (columnIndex == YCD_APPROVAL_COLUMN_INDEX) {
						if (behavior.isApprovalRequired((Element) element)) {
							// status codes starting with 1100 are pending, 1200 are rejected
							String status = (String) behavior.getApprovalOrders().get(
									((Element) element).getAttribute("OrderHeaderKey"));
							if (status.startsWith("1100")) {
								return "PendingApproval";
							} else if (status.startsWith("1200")) {
								return "ApprovalRejected";
							}
						}
					}
					return "";
				}
			};
		}
		// the image provider is set for all the tables, null unless quote history
		bindingdata.setImageProvider(imgProvider);
		if (YRCPlatformUI.equals(ctrlName, "tblQuoteHistory")) {
			// For the OrderHeaderKey property the tooltip follows the same status prefixes as the
			// image but returns localized texts; other properties, and orders that need no
			// approval, fall back to the base provider.
			bindingdata.setTooltipTextProvider(new YCDToolTipProvider() {
				@Override
				public String getText(Element element, String property) {
					if (YRCPlatformUI.equals(property, "@OrderHeaderKey") && behavior.isApprovalRequired(element)) {
						String status = (String) behavior.getApprovalOrders().get(element.getAttribute("OrderHeaderKey"));
						if (status.startsWith("1100")) {
							return YRCPlatformUI.getString("Pending_Approval");
						} else if (status.startsWith("1200")) {
							return YRCPlatformUI.getString("Approval_Rejected");
						} else
							return "";
					} else
						return(super.getText(element, property));
				}

			});
		}else{
			// Tables other than quote history get a provider that only delegates to the base
			// YCDToolTipProvider.
			bindingdata.setTooltipTextProvider(new YCDToolTipProvider() {
				@Override
				public String getText(Element element, String property) {
					return(super.getText(element, property));
				}
			});
		}		
		bindingdata.setSortRequired(true);
		bindingdata.setFilterReqd(true);
		bindingdata.setDefaultSort(false);
	
	}
	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata, String ctrlName) {

	}
	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName) {

	}
	/**
	 * Binds the email link and the parent customer link to paths in the getCustomerDetails_output
	 * model; any other link keeps its existing source binding.
	 */
	void setAdditionalLinkBindingAttributes(YRCLinkBindingData bindingdata, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName,"lnkEmailAddress")){
			bindingdata.setSourceBinding("getCustomerDetails_output:/Customer/CustomerContactList/CustomerContact/@EmailID");
		}else if (YRCPlatformUI.equals(ctrlName,"lnkParentCustomer")){
			bindingdata.setSourceBinding("getCustomerDetails_output:/Customer/ParentCustomer/BuyerOrganization/@OrganizationName");
		}
	}
	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata, String ctrlName) {

	}

	/**
	 * Only the tab folder reacts to a mouse press; it asks the behavior to load the tab folder.
	 */
	void mouseDown(TypedEvent e, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "tabFolder"))
			behavior.loadTabFolder(ctrlName);
	}

	/**
	 * Double-clicking a known table or the customer item fires the matching action by its id;
	 * keyReleased maps the same controls to the same actions, and unknown controls are ignored.
	 */
	void mouseDoubleClick(TypedEvent e, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "tblOrderHistory")){
			YRCPlatformUI.fireAction(
					"com.pelmevel.pca.ycd.rcp.tasks.customerDetails.actions.YCDCustomerDetailsOpenOrderAction");
		}
		else if(YRCPlatformUI.equals(ctrlName, "tblReturnHistory")){
			YRCPlatformUI.fireAction(
					"com.pelmevel.pca.ycd.rcp.tasks.customerDetails.actions.YCDCustomerDetailsOpenReturnAction");
		}
		else if(YRCPlatformUI.equals(ctrlName, "tblDraftOrders")){
			YRCPlatformUI.fireAction(
					"com.pelmevel.pca.ycd.rcp.tasks.customerDetails.actions.YCDCustomerDetailsOpenDraftAction");
		}
		else if(YRCPlatformUI.equals(ctrlName, "tblQuoteHistory")){
			YRCPlatformUI.fireAction(
					"com.pelmevel.pca.ycd.rcp.tasks.customerDetails.actions.YCDCustomerDetailsOpenQuoteAction");
		}
		else if(YRCPlatformUI.equals(ctrlName, "itemCustomer")){
			YRCPlatformUI.fireAction(
					"com.pelmevel.pca.ycd.rcp.tasks.customerDetails.actions.YCDBusinessDetailsChildCustomerAction");
		}
		else if(YRCPlatformUI.equals(ctrlName, "tblCustomerContact")){
			YRCPlatformUI.fireAction(
					"com.pelmevel.pca.ycd.rcp.tasks.customerDetails.actions.YCDBusinessDetailsCustomerContactAction");
		}
		else if(YRCPlatformUI.equals(ctrlName, "tblOpportunities")){
			YRCPlatformUI.fireAction(
					"com.pelmevel.pca.ycd.rcp.tasks.customerDetails.actions.YCDCustomerDetailsOpenOpportunityAction");
		}
	}

	/**
	 * For tables and the customer item the action fires only when the released key is Enter
	 * (SWT.CR), and the cast expects a KeyEvent. The tab folder branch loads on any key release,
	 * with no Enter check.
	 */
	void keyReleased(TypedEvent e, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "tblOrderHistory")){
			if (((KeyEvent) e).character == SWT.CR) {
				YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.customerDetails.actions.YCDCustomerDetailsOpenOrderAction");
			}
		}
		else if(YRCPlatformUI.equals(ctrlName, "tblReturnHistory")) {
			if (((KeyEvent) e).character == SWT.CR) {

				YRCPlatformUI
						.fireAction("com.pelmevel.pca.ycd.rcp.tasks.customerDetails.actions.YCDCustomerDetailsOpenReturnAction");
			}
		}
		else if(YRCPlatformUI.equals(ctrlName, "tblDraftOrders")) {
			if (((KeyEvent) e).character == SWT.CR) {

				YRCPlatformUI
						.fireAction("com.pelmevel.pca.ycd.rcp.tasks.customerDetails.actions.YCDCustomerDetailsOpenDraftAction");
			}
		}
		else if(YRCPlatformUI.equals(ctrlName, "tblQuoteHistory")) {
			if (((KeyEvent) e).character == SWT.CR) {
				YRCPlatformUI
						.fireAction("com.pelmevel.pca.ycd.rcp.tasks.customerDetails.actions.YCDCustomerDetailsOpenQuoteAction");
			}
		}
		else if (YRCPlatformUI.equals(ctrlName, "tabFolder"))
				behavior.loadTabFolder(ctrlName);
		else if (YRCPlatformUI.equals(ctrlName, "itemCustomer")){
			if (((KeyEvent) e).character == SWT.CR) {
				YRCPlatformUI
						.fireAction("com.pelmevel.pca.ycd.rcp.tasks.customerDetails.actions.YCDBusinessDetailsChildCustomerAction");
			}
		}
		else if (YRCPlatformUI.equals(ctrlName, "tblCustomerContact")){
			if (((KeyEvent) e).character == SWT.CR) {
				YRCPlatformUI
						.fireAction("com.pelmevel.pca.ycd.rcp.tasks.customerDetails.actions.YCDBusinessDetailsCustomerContactAction");
			}
		}
		else if (YRCPlatformUI.equals(ctrlName, "tblOpportunities")){
			if (((KeyEvent) e).character == SWT.CR) {
				YRCPlatformUI
						.fireAction("com.pelmevel.pca.ycd.rcp.tasks.customerDetails.actions.YCDCustomerDetailsOpenOpportunityAction");
			}
		}
	
	}

	void bindingRegistered() {

		// Default behaviour is to take no action
	}
	
	/**
	 * The tab folder is loaded from mouseDown, keyReleased, keyPressed and focusGained, so
	 * loadTabFolder can run several times for one user interaction.
	 */
	void keyPressed(TypedEvent e, String ctrlName) {
	
		if (YRCPlatformUI.equals(ctrlName, "tabFolder"))
			behavior.loadTabFolder(ctrlName);

	}

	void setAdditionalComboBindingAttributes(YRCComboBindingData bindingdata, String ctrlName){
		
		if(YRCPlatformUI.equals(ctrlName,"cmbHoldType")){
		
			
			}
		}

	void modifyText(TypedEvent e, String ctrlName) {

	}
	
	 void focusGained(TypedEvent e, String ctrlName) {
			if(YRCPlatformUI.equals("tabFolder", ctrlName))
				behavior.loadTabFolder(ctrlName);
		}

	 /**
	  * Every paint event goes to the shared panel painter, so the event passed here has to be a
	  * PaintEvent.
	  */
	 void paintControl(TypedEvent e, String ctrlName) {
			YCDScreenPanelUtils.paintControl((PaintEvent)e);
	}	
	/**
	 * Returns the pagination data for the table currently shown and creates one entry per table
	 * name. When the behavior has no form id, the entry from the first call is returned without
	 * consulting the panel.
	 */
	public YRCPaginationData getPaginationData(final int strategy, final Table PaginationTable) {
		tmptable = PaginationTable;
		if (null == paginationData) {
			paginationData = new HashMap<String, YRCPaginationData>();
			paginationData.put(tmptableName, new YRCPaginationData(strategy, tmptable));
		}
		if(behavior.getFormId()==null)
			return paginationData.get(tmptableName);
		// pick up the table currently shown in the pagination panel on the UI thread
		getParent().getDisplay().syncExec(new Runnable() {
			@Override
			public void run() {
				// If the behavior, the panel or its helper is void, the table passed in is kept.
				// If the helper has no page table, tmptable becomes null, and a page table without
				// a name sets tmptableName to null.
				if(!YRCPlatformUI.isVoid(behavior)&&!YRCPlatformUI.isVoid(behavior.getPaginationPanel())&&!YRCPlatformUI.isVoid(behavior.getPaginationPanel().getHelper())){
				tmptable = behavior.getPaginationPanel().getHelper().getPageTable();
				if (null != tmptable)tmptableName = (String) tmptable.getData("name");
				}
			}
		});
		// syncExec waits for the runnable to finish, so its field updates are visible here. For
		// example, the first time a page table named "A" is seen, a new entry with the given
		// strategy is added under "A", and later calls return that same object.
		if (null != tmptable) {
			if (!paginationData.containsKey(tmptableName))paginationData.put(tmptableName, new YRCPaginationData(strategy, tmptable));
			
			return paginationData.get(tmptableName);
		}
		// With no table known, this falls back to the entry that the first call stored under the
		// empty name.
		return paginationData.get("");
	}
	/**
	 * Index of the quote history column that shows the approval image; the image provider reads it
	 * each time it is asked for a theme.
	 */
	public static int YCD_APPROVAL_COLUMN_INDEX = 5;
	/**
	 * Gives text only for the expiration date and status columns, and every other column gets "".
	 * The expiration date is formatted only when IsExpirationDateComputed is false, so a computed
	 * date leaves the cell blank. A void Status shows the localized QUOTE_CREATED text, and any
	 * other status is shown as stored.
	 */
	public String getColumnText(Element element, String ctrlName) {
		String strQuoteExpDate = "clmQuoteExpirationDate";
		String strStatus = "clmStatus";
		String text = "";

		// Modify the quote expiration date
		if (strQuoteExpDate.equals(ctrlName)) {
			boolean bComputedExpirationDate = YRCXmlUtils.getBooleanAttribute(element, "IsExpirationDateComputed");
			if (!bComputedExpirationDate) {
				text = YRCFormatUtils.getFormattedValue("@ExpirationDate", element.getAttribute(
						"ExpirationDate"));
			}
		} else if (strStatus.equals(ctrlName)) {
			if (YRCPlatformUI.isVoid(element.getAttribute("Status"))) {
				text = YRCPlatformUI.getString("QUOTE_CREATED");
			} else {
				text = element.getAttribute("Status");
			}
		} 
		return text;
	}	
}
