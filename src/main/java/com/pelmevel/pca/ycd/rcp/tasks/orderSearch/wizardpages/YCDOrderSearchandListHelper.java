/*
 * Customizes the bindings and handles the events of an order search screen and its results table.
 * Table setup makes every column sortable and filterable, supplies status text, per-row currency,
 * and a hold icon and tooltip, then adds a context menu item that fires a view-details action once
 * per selected row. Search fields route their default-selection events to a search action.
 * Pagination data is kept in two slots, one for "HISTORY" and one for every other mode. The slots
 * are filled from editor config or created lazily. setBehavior must run before table setup or any
 * event handler, since all of them call into behavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderSearch.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDToolTipProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCTableTooltipTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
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
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Element;

public class YCDOrderSearchandListHelper {

	private YCDOrderSearchandList parent;
	private YCDOrderSearchandListBehavior behavior;
	/**
	 * Data element of the row most recently handled by openMultipleOrders; each row overwrites it
	 * before the view-details action fires.
	 */
	private Element selectedTableElement = null;
	/**
	 * Pagination state for the "HISTORY" mode; recentPaginationData below serves every other mode,
	 * so switching modes keeps each one's paging.
	 */
	private YRCPaginationData historyPaginationData;
	private YRCPaginationData recentPaginationData;
	private MenuItem viewOrderDetails;
	/**
	 * Set from the "LookupMode" attribute of the editor config; when true the context menu item
	 * shows the select label instead of view details.
	 */
	private boolean lookupMode = false;
	/**
	 * Null until setMultipleSelectedItemElement builds it from the current selection.
	 */
	private Element orderListElement;
	
	/**
	 * Column index checked by the image provider to decide where the hold icon goes;
	 * hideholdFlagColumn and showHoldFlagColumn use the literal 9 instead of this field.
	 */
	public static int YCD_HOLD_COLUMN_INDEX = 9;

	/**
	 * Config is read only when the input is a YCDEditorInput whose config data is a HashMap; the
	 * pagination data passed in goes to the non-HISTORY slot through the "RECENT" mode.
	 */
	public YCDOrderSearchandListHelper(YCDOrderSearchandList parent, String FORM_ID, Object input) {
		this.parent = parent;

		if (input instanceof YCDEditorInput) {
            Object configData = ((YCDEditorInput)input).getConfigData();
			
            if (configData instanceof HashMap) {
            		HashMap configDataHM = (HashMap) configData;
            		Element configDataElem = (Element) configDataHM.get("ConfigInputData");
            		lookupMode = YRCXmlUtils.getBooleanAttribute(configDataElem, "LookupMode");
            		setPaginationData((YRCPaginationData)configDataHM.get("PaginationData"),"RECENT");
            }
		}
	}

	void setBehavior(YCDOrderSearchandListBehavior behavior) {
		this.behavior = behavior;
	}

	/**
	 * Each column is first made sortable and filterable, and the hold column then turns both off
	 * again. Status and total columns get a text provider and a currency path. All three
	 * table-level providers are set here before the menu is added.
	 */
	void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata, String ctrlName) {

		YRCTblClmBindingData[] tblColBindings = bindingdata.getTblClmBindings();
		for (int i = 0; i < tblColBindings.length; i++) {

			YRCTblClmBindingData colBinding = tblColBindings[i];
			colBinding.setSortReqd(true);
			colBinding.setFilterReqd(true);
			String colName = colBinding.getName();

			if (YRCPlatformUI.equals(colName, "clmStatus")) {
				
				colBinding.setLabelProvider(new IYRCTableColumnTextProvider() {
					public String getColumnText(Element element) {
						// When behavior gives back a void status (as judged by isVoid), the row is
						// shown as a created draft.
						String output = behavior.setLocalizedStatus(element);
						if(YRCPlatformUI.isVoid(output)){
							output = YRCPlatformUI.getString("ORDER_DRAFT_CREATED");
						}
						return output;
					}
				});
			} else if (YRCPlatformUI.equals(colName, "clmOrderTotal")) {
				// Currency is read from each row's own PriceInfo element, so rows in different
				// currencies format independently.
				colBinding.setCurrencyXPath("PriceInfo/@Currency");
				colBinding.setCurrencyXPathRepeating(true);

			} else if (YRCPlatformUI.equals(colName, "ClmnOrderHold")) {
				colBinding.setSortReqd(false);
				colBinding.setFilterReqd(false);
			}
			
			

		}

		bindingdata.setTooltipTextProvider(new YCDToolTipProvider() {

			public String getText(Element element, String property) {
				return super.getText(element, property);
			}
		});
		
		// Only the hold column gets an image theme: "Held_Order_Small" when HoldFlag is true,
		// otherwise the literal string "null". Every other column gets a Java null.
		bindingdata.setImageProvider(new IYRCTableImageProvider(){
			 public String getImageThemeForColumn(Object element, int columnIndex){
				
				 if(columnIndex == YCD_HOLD_COLUMN_INDEX) {
					 Element elemOrder = (Element) element;
					 boolean b =  YRCXmlUtils.getBooleanAttribute(elemOrder, "HoldFlag");
					 if(b) {
						 return "Held_Order_Small";
					 } else {
						 return "null";
					 }
					 
				 }
				return  null;
			 }
			});
		
		// The hold tooltip appears only when the property is "@HoldFlag" and the attribute is
		// exactly "Y"; any other case returns null.
		bindingdata.setTooltipTextProvider(new IYRCTableTooltipTextProvider() {
			 public String getText(Element element, String property){
				 String holdflag = YRCXmlUtils.getAttribute(element, "HoldFlag");
				 if(YRCPlatformUI.equals(property, "@HoldFlag") && YRCPlatformUI.equals(holdflag, "Y")){
					 return YRCPlatformUI.getString("Order_Held");
				 }
				return null;
			 }
		});

		bindingdata.setSortRequired(true);
		bindingdata.setFilterReqd(true);
		bindingdata.setDefaultSort(false);
		
		// Menu creation comes last, so viewOrderDetails exists before anything calls
		// enableMenuOptions.
		addTableMenu();
	}
	
	public void hideholdFlagColumn() {
		// Column 9 matches the initial value of YCD_HOLD_COLUMN_INDEX.
		behavior.hideTableClm(parent.tblSearchResults, 9, 10, true);
	}
	
	public void showHoldFlagColumn() {
		TableColumn col = parent.tblSearchResults.getColumn(9);
		
			// Shows the column only when its width is 0, so an already visible column keeps its
			// current width.
			if (YRCPlatformUI.equals((col.getWidth()), 0)) {
				behavior.showTableClm(parent.tblSearchResults, 9, 10, 16, true);
			}
			
		
	}
	
	/**
	 * Reuses the table's existing menu or creates one. The item is inserted at index 0 so it comes
	 * first. Each call adds another item and repoints viewOrderDetails at the newest one.
	 */
	public void addTableMenu(){

		final Table results = parent.tblSearchResults;

		Menu tableMenu = results.getMenu();

		if (tableMenu == null) {

			tableMenu = new Menu(results);
		}

		viewOrderDetails = new MenuItem(tableMenu, SWT.NONE, 0);
		viewOrderDetails.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				openMultipleOrders(parent.tblSearchResults.getSelection());
			}
		});
		
		if(lookupMode){
			viewOrderDetails.setText(YRCPlatformUI.getString("OrderSearchPopupSelect"));
		} else {
			viewOrderDetails.setText(YRCPlatformUI.getString("Table_View_Details"));
		}
		viewOrderDetails.setImage(YRCPlatformUI.getImage("TableDetailsImage"));

		// Starts disabled; a selection event on the results table enables it in widgetSelected.
		enableMenuOptions(false);
		results.setMenu(tableMenu);

	}

	public void openMultipleOrders() {
		openMultipleOrders(parent.tblSearchResults.getSelection());
		
 	}
	
	/**
	 * Fires the view-details action once per usable row, storing each row's element first. With
	 * three rows selected the action fires three times, and selectedTableElement ends as the third
	 * row's element. Void or disposed items are skipped.
	 */
	public void openMultipleOrders(TableItem[] selection){
		for(int i=0;i<selection.length;i++){
			if(!YRCPlatformUI.isVoid(selection[i]) && !selection[i].isDisposed()){
				selectedTableElement = (Element) selection[i].getData();
				YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.orderSearch.actions.YCDViewOrderDetailsAction");
			}
		}
	}

	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "txtTotalAmount")) {

		} else if (YRCPlatformUI.equals(ctrlName, "txtOrderNo")) {

		} else if (YRCPlatformUI.equals(ctrlName, "txtEmail")) {

		} else if (YRCPlatformUI.equals(ctrlName, "txtPhoneNo")) {

		} else if (YRCPlatformUI.equals(ctrlName, "txtFirstName")) {

		} else if (YRCPlatformUI.equals(ctrlName, "txtLastName")) {

		} else if (YRCPlatformUI.equals(ctrlName, "txtZipCode")) {
			// On low-resolution displays the zip code field is narrowed to a width hint of 60.
			if (YRCPlatformUI.isDisplayResolutionLow()) {
				((GridData) (parent.txtZipCode.getLayoutData())).widthHint = 60;
			}
		} else if (YRCPlatformUI.equals(ctrlName, "txtCustomerID")) {

		} else if (YRCPlatformUI.equals(ctrlName, "txtCardInfo")) {

		} else if (YRCPlatformUI.equals(ctrlName, "txtFromDate")) {

		} else if (YRCPlatformUI.equals(ctrlName, "txtToDate")) {

		}
	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "lblTotalAmount")) {

		} else if (YRCPlatformUI.equals(ctrlName, "lblTitle")) {

		} else if (YRCPlatformUI.equals(ctrlName, "lblExpandCollapseIcon")) {

		} else if (YRCPlatformUI.equals(ctrlName, "lblBasicSearchCriteriaTitle")) {

		} else if (YRCPlatformUI.equals(ctrlName, "lblOrderNo")) {

		} else if (YRCPlatformUI.equals(ctrlName, "lblEmail")) {

		} else if (YRCPlatformUI.equals(ctrlName, "lblPhoneNo")) {

		} else if (YRCPlatformUI.equals(ctrlName, "lblFirstName")) {

		} else if (YRCPlatformUI.equals(ctrlName, "lblLastName")) {

		} else if (YRCPlatformUI.equals(ctrlName, "lblZipCode")) {

		} else if (YRCPlatformUI.equals(ctrlName, "lblHistory")) {

		} else if (YRCPlatformUI.equals(ctrlName, "lblCustomerID")) {

		} else if (YRCPlatformUI.equals(ctrlName, "lblCardInfo")) {

		} else if (YRCPlatformUI.equals(ctrlName, "lblOrderDate")) {

		} else if (YRCPlatformUI.equals(ctrlName, "lblFromDate")) {

		} else if (YRCPlatformUI.equals(ctrlName, "lblToDate")) {

		} else if (YRCPlatformUI.equals(ctrlName, "lblAdvancedSearchCriteriaTitle")) {

		} else if (YRCPlatformUI.equals(ctrlName, "lblEnterpriseCode")) {

		} else if (YRCPlatformUI.equals(ctrlName, "lblOrderBy")) {

		}
	}

	void setAdditionalLinkBindingAttributes(YRCLinkBindingData bindingdata, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "lnkHistoryRecentSwitch")) {

		}
	}

	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata, String ctrlName) {

		// Runs for every button binding whatever ctrlName is, so both actions stay disabled after
		// binding until enableSelectOption(true) turns the select action back on.
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.orderSearch.actions.YCDViewOrderDetailsSelectAction", false);
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.orderSearch.actions.CloseAction", false);

		if (YRCPlatformUI.equals(ctrlName, "cbxStoreOrders")) {

		} else if (YRCPlatformUI.equals(ctrlName, "btnFromDateCalendar")) {
			// Hand cursor marks the calendar buttons as clickable.
			parent.btnFromDateCalendar.setCursor(new Cursor(parent.btnFromDateCalendar.getDisplay(), SWT.CURSOR_HAND));

		} else if (YRCPlatformUI.equals(ctrlName, "btnToDateCalendar")) {
			parent.btnToDateCalendar.setCursor(new Cursor(parent.btnToDateCalendar.getDisplay(), SWT.CURSOR_HAND));

		} else if (YRCPlatformUI.equals(ctrlName, "rbtnConfirmedOrders")) {

		} else if (YRCPlatformUI.equals(ctrlName, "rbtnDraftOrders")) {

		} else if (YRCPlatformUI.equals(ctrlName, "radOpenOrders")) {

		} else if (YRCPlatformUI.equals(ctrlName, "radRecentOrders")) {

		} else if (YRCPlatformUI.equals(ctrlName, "radHistory")) {

		} else if (YRCPlatformUI.equals(ctrlName, "radShowAll")) {

		} else if (YRCPlatformUI.equals(ctrlName, "btnSearch")) {

		} else if (YRCPlatformUI.equals(ctrlName, "btnReset")) {

		} else if (YRCPlatformUI.equals(ctrlName, "btnShowOrHideCriteria")) {

		} else if (YRCPlatformUI.equals(ctrlName, "rbtnOption1")) {

		} else if (YRCPlatformUI.equals(ctrlName, "bttnSelect")) {
			// The select button starts disabled along with its action.
			enableSelectOption(false);
		}
	}

	/**
	 * Keeps the select button and the select action enabled or disabled together.
	 */
	public void enableSelectOption(boolean enable) {
		parent.bttnSelect.setEnabled(enable);
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.orderSearch.actions.YCDViewOrderDetailsSelectAction", enable);

	}

	void setAdditionalComboBindingAttributes(YRCComboBindingData bindingdata, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "cmbOrderNo")) {

		} else if (YRCPlatformUI.equals(ctrlName, "cmbEmailID")) {

		} else if (YRCPlatformUI.equals(ctrlName, "cmbPhoneNo")) {

		} else if (YRCPlatformUI.equals(ctrlName, "cmbFirstName")) {

		} else if (YRCPlatformUI.equals(ctrlName, "cmbLastName")) {

		} else if (YRCPlatformUI.equals(ctrlName, "cmbCustomerID")) {

		} else if (YRCPlatformUI.equals(ctrlName, "cmbEnterprise")) {

		} else if (YRCPlatformUI.equals(ctrlName, "cmbOrderBy")) {

		} else if (YRCPlatformUI.equals(ctrlName, "cmbOrderByDirection")) {

		}
	}

	void paintControl(PaintEvent e, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "pnlBasicSearchCriteria")) {

		} else if (YRCPlatformUI.equals(ctrlName, "pnlAdvancedSearchCriteria")) {

		} else if (YRCPlatformUI.equals(ctrlName, "resultsPanel")) {

		} else if (YRCPlatformUI.equals(ctrlName, "pnlSearchTop")) {

		}
		// Only these four panels get the shared panel painting; any other control name is ignored.
		if (YRCPlatformUI.equals(ctrlName, "pnlBasicSearchCriteria") || YRCPlatformUI.equals(ctrlName, "pnlAdvancedSearchCriteria") || YRCPlatformUI.equals(ctrlName, "resultsPanel") || YRCPlatformUI.equals(ctrlName, "pnlSearchTop")) {
			YCDScreenPanelUtils.paintControl(e);
		}
	}

	/**
	 * Default selection on the results table opens the selected rows. On any listed search field,
	 * combo, radio or checkbox it fires the search action.
	 */
	void widgetDefaultSelected(TypedEvent e, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "btnShowOrHideCriteria")) {
			behavior.toggleSearchCriteria();
		} else if (YRCPlatformUI.equals(ctrlName, "tblSearchResults")) {
			TableItem[] tblItems = parent.tblSearchResults.getSelection();
			// Guards against an empty selection so no action fires.
			if(tblItems.length >0){
				openMultipleOrders(tblItems);
			}
		} else if (YRCPlatformUI.equals(ctrlName, "cmbOrderNo") || YRCPlatformUI.equals(ctrlName, "txtOrderNo") || YRCPlatformUI.equals(ctrlName, "cmbEmailID") || YRCPlatformUI.equals(ctrlName, "txtEmail") 
				|| YRCPlatformUI.equals(ctrlName, "cmbPhoneNo") || YRCPlatformUI.equals(ctrlName, "txtPhoneNo") || YRCPlatformUI.equals(ctrlName, "cmbFirstName") || YRCPlatformUI.equals(ctrlName, "txtFirstName")  
				|| YRCPlatformUI.equals(ctrlName, "cmbLastName") || YRCPlatformUI.equals(ctrlName, "txtLastName") || YRCPlatformUI.equals(ctrlName, "txtZipCode") 
				|| YRCPlatformUI.equals(ctrlName, "cmbEnterprise") || YRCPlatformUI.equals(ctrlName, "radOpenOrders") || YRCPlatformUI.equals(ctrlName, "radRecentOrders")
				|| YRCPlatformUI.equals(ctrlName, "radHistory") || YRCPlatformUI.equals(ctrlName, "radShowAll") || YRCPlatformUI.equals(ctrlName, "cmbCustomerID") 
				|| YRCPlatformUI.equals(ctrlName, "txtCustomerID") || YRCPlatformUI.equals(ctrlName, "txtCardInfo") || YRCPlatformUI.equals(ctrlName, "txtFromDate")
				|| YRCPlatformUI.equals(ctrlName, "txtToDate") || YRCPlatformUI.equals(ctrlName, "rbtnConfirmedOrders") 
				|| YRCPlatformUI.equals(ctrlName, "rbtnDraftOrders") || YRCPlatformUI.equals(ctrlName, "cmbOrderBy") || YRCPlatformUI.equals(ctrlName, "cmbOrderByDirection") || YRCPlatformUI.equals(ctrlName, "cbxStoreOrders")
				|| YRCPlatformUI.equals(ctrlName, "cmbOrderNameQryTypes") || YRCPlatformUI.equals(ctrlName, "txtOrderName") || YRCPlatformUI.equals(ctrlName, "cmbCustomerPO") 
				|| YRCPlatformUI.equals(ctrlName, "txtCustomerPO")) {
			YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.orderSearch.actions.SearchAction");

		}
	}

	void widgetSelected(TypedEvent e, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "btnShowOrHideCriteria")) {
			behavior.toggleSearchCriteria();
		} else if (YRCPlatformUI.equals(ctrlName, "btnFromDateCalendar")) {
			YRCPlatformUI.showCalendar(parent.txtFromDate);
		} else if (YRCPlatformUI.equals(ctrlName, "btnToDateCalendar")) {
			YRCPlatformUI.showCalendar(parent.txtToDate);
		} else if (YRCPlatformUI.equals(ctrlName, "tblSearchResults")) {
			// Any selection in the results table enables the context menu item; within this class
			// only addTableMenu disables it again.
			enableMenuOptions(true);
		} else if (YRCPlatformUI.equals(ctrlName, "YCDOnlyOrdersOnHoldbttn")) {
			// The hold type combo is usable only while the orders-on-hold checkbox is checked.
			if(parent.YCDOnlyOrdersOnHoldbttn.getSelection()) {
				parent.YCDcmbHoldtype.setEnabled(true);
			} else {
				parent.YCDcmbHoldtype.setEnabled(false);	
			}
		}else if (YRCPlatformUI.equals(ctrlName, "cmbEnterprise")) {
			// Changing the enterprise reloads the hold type list for the newly selected enterprise
			// code.
			String enterpriseCode = behavior.getSelectedEnterpriseCode();
			behavior.callGetHoldTypeListAPI(enterpriseCode);
		}
	}

	/**
	 * For a table, selects the first row before giving it focus, so keyboard actions have a row to
	 * act on.
	 */
	public void setFocus(Control ctrl) {
		if(ctrl instanceof Table){
			Table tblSearchResults=(Table)ctrl;
			tblSearchResults.setSelection(0);
		}
		ctrl.setFocus();
	}

	public Element getSelectedTableElement() {
		return selectedTableElement;
	}

	public void screenInitialized() {

	}

	public void bindingRegistered() {

	}

	/**
	 * The mode comes from the order list call mode, falling back to the search display mode when
	 * that is void. "HISTORY" maps to the history slot and any other value to the recent slot. A
	 * slot is created once from the given strategy and table; later calls return the same object
	 * and ignore both arguments.
	 */
	public YRCPaginationData getPaginationData(int pagination_strategy, Table tblSearchResults) {

		String behaviorMode = behavior.getOrderListCallMode();
		if (YRCPlatformUI.isVoid(behaviorMode)) {
			behaviorMode = behavior.getSearchDisplayMode();
		}

		if (YRCPlatformUI.equals(behaviorMode,"HISTORY")) {
			if (null == historyPaginationData) {
				historyPaginationData = new YRCPaginationData(pagination_strategy, tblSearchResults);
			}
			return historyPaginationData;
		} else {
			if (null == recentPaginationData) {
				recentPaginationData = new YRCPaginationData(pagination_strategy, tblSearchResults);
			}
			return recentPaginationData;
		}
	}

	public boolean setFocus() {
		// The header title is set only when the shell has no parent shell.
		if (YRCPlatformUI.isVoid(parent.getShell().getParent()))			
			YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getString("YCDOrderSearchEditor_title"));
		
		// Returns whether the order number field actually took focus.
		return parent.txtOrderNo.setFocus();
	}

	/**
	 * Any mode other than "HISTORY", including null, replaces the recent slot; passing null clears
	 * that slot, so getPaginationData will create a fresh one.
	 */
	public void setPaginationData(YRCPaginationData pageData, String mode) {

		if (YRCPlatformUI.equals(mode,"HISTORY")) {
			historyPaginationData = pageData;
		} else {
			recentPaginationData = pageData;
		}
	}

	/**
	 * Double-clicking the results table follows the same path as default selection and opens every
	 * selected row.
	 */
	public void mouseDoubleClick(MouseEvent e, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "tblSearchResults")) {
			TableItem[] tblItems = parent.tblSearchResults.getSelection();
			if(tblItems.length >0){
				openMultipleOrders(tblItems);
			}
		}
	}

	void hideOrgCodeFields() {
		behavior.hideOrShowControl(parent.cmpstEnterpriseCode, false);
	}

	void enableMenuOptions(boolean enable) {
		// Requires addTableMenu to have run first; otherwise viewOrderDetails is still null.
		viewOrderDetails.setEnabled(enable);
	}

	public void setAdditionalTblColBindingAttributes(YRCTblClmBindingData data, String ctrlName) {

	}

	public String getColumnText(Element element, String ctrlName) {

		return null;
	}
	
	/**
	 * Builds a fresh OrderList document on each call and imports every selected row's element as a
	 * child; an empty selection yields an empty OrderList. The local variable shadows the field,
	 * so selectedTableElement is left unchanged.
	 */
	public void setMultipleSelectedItemElement() {
		TableItem[] tblItems = parent.tblSearchResults.getSelection();
		orderListElement = YRCXmlUtils.createDocument("OrderList").getDocumentElement();
		
		for(int i=0;i<tblItems.length;i++){
			Element selectedTableElement = (Element) tblItems[i].getData();
			YRCXmlUtils.importElement(orderListElement, selectedTableElement);
		}
	}
	
	/**
	 * Returns null until setMultipleSelectedItemElement has run; afterwards it reflects the
	 * selection at the time of that call.
	 */
	public Element getMultipleSelectedItemElement() {
		return orderListElement;
	}

}
