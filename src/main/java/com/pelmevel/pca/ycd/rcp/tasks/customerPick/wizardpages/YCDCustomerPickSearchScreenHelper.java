/*
 * Supplies the widget-level parts of the customer-pick search page: it embeds the advanced
 * shipment search criteria panel, builds the results table's context menu, computes two table
 * columns and switches the page to its error layout. Table default-selection and the Choose
 * Shipment menu item both call the behavior's performNext, so setBehavior must run before these
 * events fire. setBehavior in turn needs embedExistingScreen to have created the criteria panel
 * first. Pagination data is taken from the editor input's config data when present, otherwise
 * created on the first request and then reused.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.advancedShipmentSearch.screens.YCDAdvancedShipmentSearchCriteriaPanel;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDStoreUtils;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPaginationData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.w3c.dom.Element;

@SuppressWarnings("unchecked")
public class YCDCustomerPickSearchScreenHelper {

	private Object input;
	private YCDCustomerPickSearchScreen parent;
	private String formid;
	private YCDCustomerPickSearchScreenBehavior behavior;
	private YCDAdvancedShipmentSearchCriteriaPanel searchCriteriaPanel;
	/**
	 * Stays null until the constructor finds it in config data or getPaginationData creates it.
	 */
	private YRCPaginationData paginationData = null;

	/**
	 * Takes over pagination data passed in through the editor input, if any.
	 */
	public YCDCustomerPickSearchScreenHelper(
			YCDCustomerPickSearchScreen parent, String FORM_ID, Object input) {
		this.parent = parent;
		formid = FORM_ID;
		this.input = input;
		// Only a YCDEditorInput carries config data; any other input leaves pagination to be
		// created on demand.
		if (input instanceof YCDEditorInput) {
			HashMap configData = ((YCDEditorInput) input).getConfigData();
			Object inputPageData = configData
					.get(YCDCustomerPickSearchScreenBehavior.DATA_PAGINATION_DATA);
			if (!YRCPlatformUI.isVoid(inputPageData)
					&& inputPageData instanceof YRCPaginationData) {
				setPaginationData((YRCPaginationData) inputPageData);
			}
		}
	}

	void setBehavior(YCDCustomerPickSearchScreenBehavior behavior) {
		this.behavior = behavior;
		// Lets the criteria panel's searches reach this behavior; searchCriteriaPanel must already
		// be set by embedExistingScreen, or this dereference of null fails.
		searchCriteriaPanel.getBehavior().registerOwnerBehavior(behavior);
	}

	/**
	 * This method is used for Default selection event of the widgets.
	 */

	void widgetDefaultSelected(TypedEvent e, String ctrlName) {
		
		// A default selection on a results row acts the same as Choose Shipment.
		if (ctrlName.equals("tblSearchResults")) {
			behavior.performNext();
		}
	}

	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	public boolean setFocus() {
		
		/*
		 * Setting the default focus to SearchCriteria panel.
		 */
		
		YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getFormattedString("Header_Title", 
				   new String[]{YRCPlatformUI.getString("Customer_Pick"), 
						YRCPlatformUI.getString("Shipment_Search")}));
		
		// The criteria panel may not have been embedded; the header title and relayout happen
		// either way.
		if (!YRCPlatformUI.isVoid(searchCriteriaPanel))
		searchCriteriaPanel.setFocus();
		parent.layout(true, true);
		return true;
	}

	/* Adds menu item to the table */
	public void createTableMenu() {
		Table tblSearchResults = parent.tblSearchResults;
		Menu tableMenu = tblSearchResults.getMenu();

		// Reuses any existing menu; Choose Shipment and a separator are inserted at positions 0
		// and 1, which enableTableMenu depends on.
		if (tableMenu == null) {
			tableMenu = new Menu(tblSearchResults);
		}
		MenuItem chooseShipment = new MenuItem(tableMenu, SWT.NONE, 0);
		new MenuItem(tableMenu, SWT.SEPARATOR, 1);
		chooseShipment.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				behavior.performNext();
			}
		});
		chooseShipment.setText(YRCPlatformUI.getString("Choose_Shipment"));
		chooseShipment.setImage(YRCPlatformUI
				.getImage("TableDetailsImage"));
		// Stays disabled until performPostSearch enables it after a search.
		chooseShipment.setEnabled(false);

		tblSearchResults.setMenu(tableMenu);
	}

	String getColumnText(Element element, String tblClmName) {
		// Only these two columns are computed here; any other column name yields an empty string.
		if (YRCPlatformUI.equals(tblClmName, "tblcolPickedByName")) {
			return behavior.getName(element);

		} else if (YRCPlatformUI.equals(tblClmName, "tblColOrderNo")) {
			return YCDStoreUtils.getOrderNumber(element);
		}
		return "";
	}

	void screenInitialized() {

	}

	void bindingRegistered() {

	}

	/**
	 * Use this method for setting the additional data required for binding.
	 * Table Controls
	 */
	void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata,
			String controlName) {
		// Do nothing.
	}

	/**
	 * Use this method for setting the additional data required for binding.
	 * Text Controls
	 */
	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata,
			String controlName) {
		// Do nothing.
	}

	/**
	 * Use this method for setting the additional data required for binding.
	 * Label Controls
	 */
	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
			String controlName) {
		// Do nothing.

	}

	/**
	 * Use this method for setting the additional data required for binding.
	 * Button Controls
	 */
	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata,
			String controlName) {
		if (YRCPlatformUI.equals(controlName, "btnNext")) {

		}

	}

	public void embedExistingScreen(Composite comp, String controlName) {
		// Only this control name is embedded; other names are ignored.
		if (YRCPlatformUI.equals(controlName,
				"YCDAdvancedShipmentSearchCriteriaPanel")) {
			searchCriteriaPanel = new YCDAdvancedShipmentSearchCriteriaPanel(
					comp, SWT.NONE, input);
			searchCriteriaPanel.setData("name",controlName);
			GridData YCDAdvancedShipmentSearchCriteriaPanellayoutData = new GridData();
			YCDAdvancedShipmentSearchCriteriaPanellayoutData.horizontalAlignment = GridData.FILL;
			YCDAdvancedShipmentSearchCriteriaPanellayoutData.verticalAlignment = GridData.FILL;
			YCDAdvancedShipmentSearchCriteriaPanellayoutData.grabExcessHorizontalSpace = true;
			searchCriteriaPanel
					.setLayoutData(YCDAdvancedShipmentSearchCriteriaPanellayoutData);
			searchCriteriaPanel.getBehavior().hideDelMethods();
		}
	}

	public YCDAdvancedShipmentSearchCriteriaPanel getSearchCriteriaPanel() {
		return searchCriteriaPanel;
	}

	public void showErrorComposite() {
		// Hides and excludes the search composite and the Next button, then shows the error
		// composite and right-aligns the close button at 25 pixels high.
		parent.showField("cmpstShipmentSearch", true);
		parent.excludeField("cmpstShipmentSearch", true);
		parent.showField("cmpstErrorMessage", false);
		parent.excludeField("cmpstErrorMessage", false);
		parent.excludeField("btnNext", true);
		GridData closeBttnlayoutData = new GridData();
		closeBttnlayoutData.horizontalAlignment = SWT.END;
		closeBttnlayoutData.verticalAlignment = GridData.CENTER;
		closeBttnlayoutData.grabExcessHorizontalSpace = true;
		closeBttnlayoutData.heightHint = 25;
		parent.bttnClose.setLayoutData(closeBttnlayoutData);
		parent.layout(true, true);
	}

	public void paintControl(PaintEvent e, String controlName) {
		// Only the results composite gets the shared painting.
		if (YRCPlatformUI.equals(controlName, "cmpstSearchResults")) {
			YCDScreenPanelUtils.paintControl(e);
		}
	}
	
	// Creates the pagination data on first use
	public YRCPaginationData getPaginationData(
			int yrc_nextpage_pagination_strategy, Table tblSearchResults) {
		// Created once; later calls return the same object even when a different strategy or table
		// is passed.
		if (null == paginationData) {
			paginationData = new YRCPaginationData(
					yrc_nextpage_pagination_strategy,
					tblSearchResults);
		}
		return paginationData;
	}

	private void setPaginationData(YRCPaginationData inputPageData) {
		this.paginationData = inputPageData;
	}

}
