/*
 * Configures the return search screen and routes its events. It sets column, sort, filter and
 * tooltip options on the results table binding, and it builds the table's context menu. It sends
 * SWT events from named controls either to the behavior (status text, criteria toggle, opening
 * orders) or to platform actions fired by id. Before any view-details action fires, it records the
 * clicked row's Element in selectedTableElement so the action can read it through
 * getSelectedTableElement. setBehavior must run before any callback that touches behavior, and
 * addTableMenu must run before enableMenuOptions. Pagination state is kept as one object for
 * HISTORY mode and one for every other mode.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnSearch.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.returnSearch.wizards.YCDReturnSearchWizard;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDToolTipProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPaginationData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

public class YCDReturnSearchHelper {
	private Object input;
	private YCDReturnSearch parent;
	private String formid;
	private YCDReturnSearchBehavior behavior;
	/**
	 * Holds the Element of the first selected row, captured just before a view-details action
	 * fires. It is null until a row is opened and afterwards keeps the last opened row.
	 */
	private Element selectedTableElement = null;
	/**
	 * Pagination for HISTORY mode. It is created lazily in getPaginationData or replaced through
	 * setPaginationData.
	 */
	private YRCPaginationData historyPaginationData;
	/**
	 * Pagination for any mode other than HISTORY, including a null or empty mode.
	 */
	private YRCPaginationData recentPaginationData;
	/**
	 * The context-menu item that opens selected rows. It is assigned only in addTableMenu, so
	 * enableMenuOptions throws NullPointerException if it runs before any menu has been built.
	 */
	private MenuItem viewOrderDetails;	

	/**
	 * Constructor for YCDReturnSearchHelper.
	 * 
	 * @param parent
	 * @param FORM_ID
	 * @param input
	 */
	public YCDReturnSearchHelper(YCDReturnSearch parent, String FORM_ID, Object input) {
		
		// The behavior is not set here, so the caller must follow construction with setBehavior
		// before events arrive.
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}
	
	/**
	 * Sets the behavior.
	 * @param behavior The behavior to set
	 */
	void setBehavior(YCDReturnSearchBehavior behavior) {
		this.behavior = behavior;
	}

	void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata,String ctrlName) {
		
		// Every column gets sort and filter enabled. Only clmStatus and clmOrderTotal get extra
		// settings.
		YRCTblClmBindingData[] tblColBindings = bindingdata.getTblClmBindings();

		for (int i = 0; i < tblColBindings.length; i++) {
			YRCTblClmBindingData colBinding = tblColBindings[i];
			String colName = colBinding.getName();
			if (YRCPlatformUI.equals(colName, "clmStatus")) {
				// The provider reads the behavior field each time a cell is rendered, so it uses
				// whatever behavior is set at that time, not at binding time.
				colBinding.setLabelProvider(new IYRCTableColumnTextProvider() {
                    public String getColumnText(Element element) {
                        return behavior.setLocalizedStatus(element);
                    }
                });
				
			} else if (YRCPlatformUI.equals(colName, "clmOrderTotal")) {
				// Takes the currency for the total from each row's PriceInfo/@Currency attribute
				// rather than from a fixed value.
				colBinding.setCurrencyXPath("PriceInfo/@Currency");
				colBinding.setCurrencyXPathRepeating(true);
				
			} 
			
			colBinding.setSortReqd(true);
			colBinding.setFilterReqd(true);
		}
		
		bindingdata.setSortRequired(true);
		bindingdata.setFilterReqd(true);
		// Turns off the default sort while keeping sorting available, so rows stay in the order
		// the data supplies until the user sorts.
		bindingdata.setDefaultSort(false);
		bindingdata.setTooltipTextProvider(new YCDToolTipProvider());
	
		// Builds the context menu once the table binding is configured. screenInitialized calls
		// addTableMenu as well.
		addTableMenu();
	}
	
	/**
	 * Method addTableMenu.
	 */
	private void addTableMenu() {
		// Assumes the parent has already created tblSearchResults.
		Table results = parent.tblSearchResults;		

		// Each call creates a new Menu, overwrites viewOrderDetails and replaces the table's menu.
		// The last call owns the item that enableMenuOptions toggles.
		Menu tableMenu = new Menu(results);
		viewOrderDetails = new MenuItem(tableMenu, SWT.NONE);
		viewOrderDetails.setText(YRCPlatformUI.getString("Table_View_Details")); 
		viewOrderDetails.setImage(YRCPlatformUI.getImage("TableDetailsImage"));

		viewOrderDetails.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Reads the selection at click time and passes every selected item to the
				// behavior. Double-click and Enter pass only the first row.
				TableItem[] tableItems = parent.tblSearchResults.getSelection();
				behavior.openOrder(tableItems);
			}
		});

		// Disable the options first		
		enableMenuOptions(false);

		// The menu is attached only after its item is disabled, so a menu opened before any row
		// selection shows the item greyed out.
		results.setMenu(tableMenu);
	}
	
	/**
	 * Method setAdditionalTextBindingAttributes. 
	 * @param bindingdata YRCTextBindingData
	 * @param ctrlName String
	 */
	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata, String ctrlName) {
		// Every listed name falls into an empty branch, so for any ctrlName the binding is left
		// exactly as it came in.
		if (YRCPlatformUI.equals(ctrlName, "txtTotalAmount")) {
		    //no action
		}else if (YRCPlatformUI.equals(ctrlName, "txtOrderNo")){
		    //no action
		}else if (YRCPlatformUI.equals(ctrlName, "txtEmail")){
		    //no action
		}else if (YRCPlatformUI.equals(ctrlName, "txtPhoneNo")){
            //no action
		}else if (YRCPlatformUI.equals(ctrlName, "txtFirstName")){
            //no action
		}else if (YRCPlatformUI.equals(ctrlName, "txtLastName")){
            //no action
        }else if (YRCPlatformUI.equals(ctrlName, "txtZipCode")){
                //no action
		}else if (YRCPlatformUI.equals(ctrlName, "txtCustomerID")){
		    //no action
		}else if (YRCPlatformUI.equals(ctrlName, "txtCardInfo")){
		    //no action    
		}else if (YRCPlatformUI.equals(ctrlName, "txtFromDate")){
		    //no action
        }else if (YRCPlatformUI.equals(ctrlName, "txtToDate")){
            //no action
        }
	}

	/**
	 * Method setAdditionalLabelBindingAttributes. 
	 * @param bindingdata YRCLabelBindingData
	 * @param ctrlName String
	 */
	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName) {
		// No branch changes the binding, so label bindings keep their defaults whatever the name.
		if (YRCPlatformUI.equals(ctrlName, "lblTotalAmount")) {// no action
		} else if (YRCPlatformUI.equals(ctrlName, "lblTitle")) {// no action			
		} else if (YRCPlatformUI.equals(ctrlName, "lblExpandCollapseIcon")) {// no action			
		} else if (YRCPlatformUI.equals(ctrlName, "lblBasicSearchCriteriaTitle")) {// no action
		} else if (YRCPlatformUI.equals(ctrlName, "lblOrderNo")) {// no action			
        } else if (YRCPlatformUI.equals(ctrlName, "lblEmail")) {// no action            
        } else if (YRCPlatformUI.equals(ctrlName, "lblPhoneNo")) {// no action            
        } else if (YRCPlatformUI.equals(ctrlName, "lblFirstName")) {// no action            
        } else if (YRCPlatformUI.equals(ctrlName, "lblLastName")) {// no action            
        } else if (YRCPlatformUI.equals(ctrlName, "lblZipCode")) {// no action            
		} else if (YRCPlatformUI.equals(ctrlName, "lblHistory")) {// no action			
		} else if (YRCPlatformUI.equals(ctrlName, "lblCustomerID")) {// no action            
		} else if (YRCPlatformUI.equals(ctrlName, "lblCardInfo")) {// no action            
		} else if (YRCPlatformUI.equals(ctrlName, "lblOrderDate")) {// no action            
		} else if (YRCPlatformUI.equals(ctrlName, "lblFromDate")) {// no action            
        } else if (YRCPlatformUI.equals(ctrlName, "lblToDate")) {// no action            
		} else if (YRCPlatformUI.equals(ctrlName, "lblAdvancedSearchCriteriaTitle")) {// no action
        } else if (YRCPlatformUI.equals(ctrlName, "lblEnterpriseCode")) {// no action	
		} else if (YRCPlatformUI.equals(ctrlName, "lblOrderBy")) {// no action		
		} 
	}

	/**
	 * Method setAdditionalLinkBindingAttributes. 
	 * @param bindingdata YRCLinkBindingData
	 * @param ctrlName String
	 */
	void setAdditionalLinkBindingAttributes(YRCLinkBindingData bindingdata, String ctrlName) {
		// Does nothing for lnkHistoryRecentSwitch or for any other name.
		if (YRCPlatformUI.equals(ctrlName, "lnkHistoryRecentSwitch")) {
			//no action
		}
	}

	/**
	 * Method setAdditionalButtonBindingAttributes. 
	 * @param bindingdata YRCButtonBindingData
	 * @param ctrlName String
	 */
	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata, String ctrlName) {
		// cbxStoreOrders skips all branches. Of the remaining names, only the two calendar buttons
		// are changed.
		if (!YRCPlatformUI.equals(ctrlName, "cbxStoreOrders")) { 
		    if (YRCPlatformUI.equals(ctrlName, "btnFromDateCalendar")) {	
		        // A new hand Cursor is built on the button's own display each time this binding is
		        // configured.
		        parent.btnFromDateCalendar.setCursor(new Cursor(parent.btnFromDateCalendar.getDisplay(), SWT.CURSOR_HAND));
		    } else if (YRCPlatformUI.equals(ctrlName, "btnToDateCalendar")) {   
		        parent.btnToDateCalendar.setCursor(new Cursor(parent.btnToDateCalendar.getDisplay(), SWT.CURSOR_HAND));
		    } 
		        else if (YRCPlatformUI.equals(ctrlName, "rbtnConfirmedOrders")) {   
            //no action
        }else if (YRCPlatformUI.equals(ctrlName, "rbtnDraftOrders")) {	
		    
		}else if (YRCPlatformUI.equals(ctrlName, "radOpenOrders")) {	
		}else if (YRCPlatformUI.equals(ctrlName, "radRecentOrders")) {	
		}else if (YRCPlatformUI.equals(ctrlName, "radHistory")) {	
		}else if (YRCPlatformUI.equals(ctrlName, "radShowAll")) {	
		}else if (YRCPlatformUI.equals(ctrlName, "btnSearch")) {	
		} else if (YRCPlatformUI.equals(ctrlName, "btnReset")) {	
		}else if (YRCPlatformUI.equals(ctrlName, "btnShowOrHideCriteria")) {	
		}else if (YRCPlatformUI.equals(ctrlName, "rbtnOption1")) {	
		}
		}
	}

	/**
	 * Method setAdditionalComboBindingAttributes. 
	 * @param bindingdata YRCComboBindingData
	 * @param ctrlName String
	 */
	void setAdditionalComboBindingAttributes(YRCComboBindingData bindingdata, String ctrlName) {
		// Every branch is empty, so combo bindings are never altered here.
		if (YRCPlatformUI.equals(ctrlName, "cmbOrderNo")) {// no action			
		} else if (YRCPlatformUI.equals(ctrlName, "cmbEmailID")) {// no action			
		} else if (YRCPlatformUI.equals(ctrlName, "cmbPhoneNo")) {// no action								
		} else if (YRCPlatformUI.equals(ctrlName, "cmbFirstName")) {// no action								
		} else if (YRCPlatformUI.equals(ctrlName, "cmbLastName")) {// no action								
		} else if (YRCPlatformUI.equals(ctrlName, "cmbCustomerID")) {// no action								
		} else if (YRCPlatformUI.equals(ctrlName, "cmbEnterprise")) {// no action		
		} else if (YRCPlatformUI.equals(ctrlName, "cmbOrderBy")) {// no action		
		} else if (YRCPlatformUI.equals(ctrlName, "cmbOrderByDirection")) {// no action	
		}
	}
		
	/**
	 * Method getColumnText. 
	 * @param element Element
	 * @param tblClmName String
	 * @return String
	 */
	String getColumnText(Element element, String tblClmName) {
		// Returns null for any column other than tblClmnOriginalOrderNo, whose text comes from the
		// behavior.
		String text = null;

		if (YRCPlatformUI.equals(tblClmName, "tblClmnOriginalOrderNo")) {
			return behavior.getOriginalSalesOrderNo(element);
		} 	
		return text;
	}
	
	void paintControl(PaintEvent e, String ctrlName) {
		
		// Only these five panels get the shared panel painting. Paint events from any other
		// control are ignored.
		if (YRCPlatformUI.equals(ctrlName, "pnlBasicSearchCriteria") || 
            YRCPlatformUI.equals(ctrlName, "pnlAdvancedSearchCriteria") ||
		    YRCPlatformUI.equals(ctrlName, "pnlSearchTop") || 
			YRCPlatformUI.equals(ctrlName, "pnlResultsHeader") || 
			YRCPlatformUI.equals(ctrlName, "pnlSearchCriteriaTitle")) {			
			YCDScreenPanelUtils.paintControl(e);
		} 
	}

	void widgetDefaultSelected(TypedEvent e, String ctrlName) {
		// Toggling the criteria also runs on default selection, so both a click and default
		// selection on the button show or hide the panel.
		if (YRCPlatformUI.equals(ctrlName, "btnShowOrHideCriteria")) {			
			behavior.toggleSearchCriteria();
		} 
		else if (YRCPlatformUI.equals(ctrlName, "tblSearchResults")) {			
			TableItem[] tblItems = parent.tblSearchResults.getSelection();
			// An empty selection does nothing: no row is stored and no action fires.
			if (tblItems.length > 0) {
				// Stored before fireAction so the action can fetch the row through
				// getSelectedTableElement.
				selectedTableElement = (Element) tblItems[0].getData();
				// Default selection fires the order-search view-details action id. Double-click
				// and Enter fire the return-search one.
				YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.orderSearch.actions.YCDViewOrderDetailsAction");
			}
			
		} else if (YRCPlatformUI.equals(ctrlName, "cmbOrderNo")||
		        YRCPlatformUI.equals(ctrlName, "txtOrderNo")||
		        YRCPlatformUI.equals(ctrlName, "cmbEmail")||
		        YRCPlatformUI.equals(ctrlName, "txtEmail")||
		        YRCPlatformUI.equals(ctrlName, "cmbPhoneNo")||
		        YRCPlatformUI.equals(ctrlName, "txtPhoneNo")||
		        YRCPlatformUI.equals(ctrlName, "cmbFirstName")||
		        YRCPlatformUI.equals(ctrlName, "txtFirstName")||
		        YRCPlatformUI.equals(ctrlName, "cmbLastName")||
		        YRCPlatformUI.equals(ctrlName, "txtLastName")||
        YRCPlatformUI.equals(ctrlName, "txtZipCode")||
		        YRCPlatformUI.equals(ctrlName, "cmbEnterprise")||
		        YRCPlatformUI.equals(ctrlName, "radOpenOrders")||
		        YRCPlatformUI.equals(ctrlName, "radRecentOrders")||
		        YRCPlatformUI.equals(ctrlName, "radHistory")||
		        YRCPlatformUI.equals(ctrlName, "radShowAll")||
		        YRCPlatformUI.equals(ctrlName, "cmbCustomerID")||
		        YRCPlatformUI.equals(ctrlName, "txtCustomerID")||
		        YRCPlatformUI.equals(ctrlName, "txtCardInfo")||
		        YRCPlatformUI.equals(ctrlName, "txtFromDate")||
		        YRCPlatformUI.equals(ctrlName, "txtToDate")||
		        YRCPlatformUI.equals(ctrlName, "rbtnConfirmedOrders")||
				YRCPlatformUI.equals(ctrlName, "rbtnDraftOrders")||
				YRCPlatformUI.equals(ctrlName, "txtSalesOrderNo")||
				YRCPlatformUI.equals(ctrlName, "cbxStoreOrders")){
		    // Default selection in any listed criteria field, radio button or checkbox starts the
		    // search, so pressing Enter in a field runs the query.
		    YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.returnSearch.actions.YCDReturnSearchSearchAction");
		} 		 
	}
	
	void widgetSelected(TypedEvent e, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "btnShowOrHideCriteria")) {			
			behavior.toggleSearchCriteria();
		} else if (YRCPlatformUI.equals(ctrlName, "btnFromDateCalendar")) {	
		    // Casts the behavior's txtFromDate control to Text. A control of another type would
		    // throw ClassCastException.
		    YRCPlatformUI.showCalendar((Text)behavior.getControl("txtFromDate"));
		} else if (YRCPlatformUI.equals(ctrlName, "btnToDateCalendar")) {   
		    YRCPlatformUI.showCalendar((Text)behavior.getControl("txtToDate"));
		} else if (YRCPlatformUI.equals(ctrlName, "tblSearchResults")) {
			// Selecting a row enables the menu item. Apart from a menu rebuild in addTableMenu,
			// nothing here disables it again.
			enableMenuOptions(true);
		}
	}
	
	/**
	 * Restore focus to current screen.
	 * @param ctrl
	 */
	public void setFocus(Control ctrl) {
		// Selects the first row before focusing a table. SWT ignores the index on an empty table,
		// so no exception occurs.
		if (ctrl instanceof Table) {
			((Table)ctrl).setSelection(0); 
		}
		ctrl.setFocus();
	}	
	
	void setHeaderTitle() {
		    // Sets the header text to the localized Return_Search string.
		    YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getString("Return_Search")); 
	}
	
	public Element getSelectedTableElement() {
		return selectedTableElement;
	}

	public void screenInitialized() {
		// Builds a fresh context menu, replacing any menu and item made during table binding.
		addTableMenu();
	}

	public void bindingRegistered() {

	}

	public YRCPaginationData getPaginationData(int pagination_strategy, Table tblSearchResults) {
		// The order-list call mode wins. The search display mode is used only when the call mode
		// is void. For example, an empty call mode with display mode HISTORY returns the history
		// pagination.
		String behaviorMode = behavior.getOrderListCallMode();
		if(YRCPlatformUI.isVoid(behaviorMode)){
			behaviorMode = behavior.getSearchDisplayMode();
		}
		if(YRCPlatformUI.equals(behaviorMode, "HISTORY")) {		
			// Created only on first use. Later calls return the stored object even if
			// pagination_strategy or the table differs.
			if (null == historyPaginationData) 
				historyPaginationData = new YRCPaginationData(pagination_strategy, tblSearchResults);
			return historyPaginationData;
		}
		else {			
			if (null == recentPaginationData) {
				recentPaginationData = new YRCPaginationData(pagination_strategy, tblSearchResults);
			}
			return recentPaginationData;
		}
	}

	public boolean setFocus() {
		// Sets the header title only when YRCPlatformUI.isVoid judges the shell's parent void.
		if(YRCPlatformUI.isVoid(parent.getShell().getParent()))
			setHeaderTitle();
		// Focus always goes to txtOrderNo, and that control's setFocus result is returned.
		return behavior.getControl("txtOrderNo").setFocus();
	}

	/**
	 * Method mouseDoubleClick.
	 * @param e MouseEvent
	 * @param ctrlName String
	 */
	public void mouseDoubleClick(MouseEvent e, String ctrlName) {
		// Only double-clicks on the results table matter. Other controls are ignored.
		if (YRCPlatformUI.equals(ctrlName, "tblSearchResults")) {
			TableItem[] tblItems = parent.tblSearchResults.getSelection();
			if (tblItems.length > 0) {
				selectedTableElement = (Element) tblItems[0].getData();
				// Fires the return-search view-details action after storing the first selected
				// row.
				YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.returnSearch.actions.YCDReturnSearchViewOrderDetailsAction");
			}
			
		} 
	}

	public void setPaginationData(YRCPaginationData pageData, String mode) {
		// Any mode other than exactly HISTORY, including null, replaces the recent pagination.
		if(YRCPlatformUI.equals(mode, "HISTORY")){
			historyPaginationData = pageData;
		}else{
			recentPaginationData = pageData;
		}
		
	}


	public void keyReleased(KeyEvent e, String ctrlName) {
		// Reacts only when the released key's character is a carriage return on the results table.
		if (YRCPlatformUI.equals(ctrlName, "tblSearchResults") &&
			YRCPlatformUI.equals(Character.valueOf(e.character), Character.valueOf(SWT.CR))) {
			TableItem[] tblItems = parent.tblSearchResults.getSelection();
			if (tblItems.length > 0) {
				// Like double-click, only the first selected row is stored, even when several are
				// selected.
				selectedTableElement = (Element) tblItems[0].getData();
				YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.returnSearch.actions.YCDReturnSearchViewOrderDetailsAction");
			}
			
		} 		
	}

	void hideOrgCodeFields(){
	    // Excludes the enterprise-code composite from the screen.
	    parent.excludeField("cmpstEnterpriseCode", true);
	}

    void enableMenuOptions(boolean enable){
        // Requires a prior addTableMenu call. Only the item from the most recent menu build is
        // affected.
        viewOrderDetails.setEnabled(enable);
    }
    	
    public void updateOrderResultsModel(Element getSalesOrderDetailsOutput){
        // Forwards the sales order details to the wizard behavior only when the root panel is a
        // YCDReturnSearchWizard. Otherwise the output is dropped.
        if(parent.pnlRoot instanceof YCDReturnSearchWizard)
        ((YCDReturnSearchWizard)parent.pnlRoot).getWizardBehavior().updateOrderResultsModel(getSalesOrderDetailsOutput);
    }
}
