/*
 * Supplies the UI pieces of the advanced shipment search page: it embeds the search criteria
 * panel, builds the results table's context menu, paints the results title box, fills the order
 * number column and shows or hides column groups by delivery method. The constructor picks up
 * saved pagination data from a YCDEditorInput's config map; otherwise getPaginationData creates
 * that data on first use. embedExistingScreen must run before setBehavior, because setBehavior
 * registers the behavior with the panel it creates. setBehavior must run before any menu click or
 * default selection, since both call back into the behavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.advancedShipmentSearch.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.advancedShipmentSearch.screens.YCDAdvancedShipmentSearchCriteriaPanel;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDStoreUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDTableUtils;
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

public class YCDAdvancedShipmentSearchScreenHelper {

	private Object input;
	private YCDAdvancedShipmentSearchScreen parent;
	private String formid;
	private YCDAdvancedShipmentSearchScreenBehavior behavior;
	private YCDAdvancedShipmentSearchCriteriaPanel searchCriteriaPanel;
	private YRCPaginationData paginationData = null;
	/**
	 * Column indexes of the results table that showOrHideColmns hides and shows.
	 */
	private static final int clmIndex1 = 1;
	private static final int clmIndex4 = 4;
	private static final int clmIndex6 = 6;
	private static final int clmIndex2 = 2;
	private static final int clmIndex5 = 5;
	

	/**
	 * Constructor
	 */

	public YCDAdvancedShipmentSearchScreenHelper(
			YCDAdvancedShipmentSearchScreen parent, String FORM_ID, Object input){
				this.parent = parent;
				formid = FORM_ID;
				this.input = input;
			
				// Only a YCDEditorInput carries config data; any other input leaves paginationData
				// null until getPaginationData creates it.
				if (input instanceof YCDEditorInput) {
				HashMap configData = ((YCDEditorInput) input).getConfigData();
				Object inputPageData = configData.get(YCDAdvancedShipmentSearchScreenBehavior.DATA_PAGINATION_DATA);
				if (!YRCPlatformUI.isVoid(inputPageData)
						&& inputPageData instanceof YRCPaginationData) {
					setPaginationData((YRCPaginationData) inputPageData);
					}
				}
			}

	/**
	 * @param behavior
	 */
	void setBehavior(YCDAdvancedShipmentSearchScreenBehavior behavior) {
		this.behavior = behavior;
		// searchCriteriaPanel must already have been created by embedExistingScreen, or this call
		// fails.
		searchCriteriaPanel.getBehavior()
				.registerOwnerBehavior(behavior);
	}

	/**
	 * Post UI init
	 */
	void screenInitialized() {
	}

	void bindingRegistered() {

	}

	/**
	 * Set header title for the page
	 */
	private void setHeaderTitle() {
		YCDHeaderUtil.setHeaderTitle("Advanced_Shipment_Search");
	}

	/**
	 * Method responsible for setting focus to the page
	 * 
	 */
	public boolean setFocus() {
		setHeaderTitle();
		// The criteria panel gets focus only once it has been embedded.
		if (!YRCPlatformUI.isVoid(searchCriteriaPanel)) {
			searchCriteriaPanel.setFocus();
		}
		return true;
	}

	/** To crete the menu per table row item */
	public void createTableMenu() {
		Menu tableMenu = parent.tblSearchResults.getMenu();

		// An existing menu on the table is extended, not replaced, so the separator and details
		// item are appended after any items already there.
		if (tableMenu == null) {

			tableMenu = new Menu(parent.tblSearchResults);

		}
		new MenuItem(tableMenu, SWT.SEPARATOR);

		MenuItem shipmentDetails = new MenuItem(tableMenu, SWT.NONE);
		shipmentDetails.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				behavior.handleTableRowSelected();
			}
		});
		shipmentDetails.setText(YRCPlatformUI
				.getString("View_Shipment_Details"));
		shipmentDetails.setImage(YRCPlatformUI
				.getImage("TableDetailsImage"));
		// The item starts disabled; performPostSearch enables it once results are shown, and
		// performPostReset disables it again.
		shipmentDetails.setEnabled(false);
		parent.tblSearchResults.setMenu(tableMenu);
	}

	void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata,
			String ctrlName) {
	}

	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata,
			String ctrlName) {
	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
			String ctrlName) {
	}

	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata,
			String ctrlName) {
	}

	/**
	 * Opens the shipment details on default selection of a row
	 */
	void widgetDefaultSelected(TypedEvent e, String ctrlName) {

		// A default selection on a row, such as a double-click or Enter, opens shipment details
		// the same way the menu item does.
		behavior.handleTableRowSelected();
	}

	void widgetSelected(TypedEvent e, String ctrlName) {
	}


	/**
	 * Get the style for the control
	 * 
	 * @param controlName
	 * @return
	 */
	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	/** Embed the existing screen to the given composite after creating a new object */
	public void embedExistingScreen(Composite comp, String controlName) {
		// Only the control named YCDAdvancedShipmentSearchScreencstm gets the criteria panel. Its
		// layout fills both directions and takes extra horizontal space, but no extra vertical
		// space.
		if (YRCPlatformUI.equals(
				controlName,
				"YCDAdvancedShipmentSearchScreencstm")) {
			searchCriteriaPanel = new YCDAdvancedShipmentSearchCriteriaPanel(
					comp, 0, input);
			searchCriteriaPanel.setData("name", controlName);
			GridData
					YCDAdvancedShipmentSearchScreencstmlayoutData = new GridData();
			YCDAdvancedShipmentSearchScreencstmlayoutData.horizontalAlignment = GridData.FILL;
			YCDAdvancedShipmentSearchScreencstmlayoutData.verticalAlignment = GridData.FILL;
			YCDAdvancedShipmentSearchScreencstmlayoutData.grabExcessHorizontalSpace = true;
			searchCriteriaPanel
					.setLayoutData(YCDAdvancedShipmentSearchScreencstmlayoutData);
		}

	}
	/**
	 * Getter for search criteria panel
	 * @return
	 */
	public YCDAdvancedShipmentSearchCriteriaPanel getSearchCriteriaPanel() {
		return searchCriteriaPanel;
	}
	/** To create the title box */
	public void paintControl(PaintEvent e,	String ctrlName) {
		// Only cmpstSearchResults gets the title box painting; other controls are left as they
		// are.
		if (YRCPlatformUI.equals(ctrlName,
				"cmpstSearchResults")) {
			YCDScreenPanelUtils.paintControl(e);
		}	
	}
	/**
	 * to set page data from input object
	 * @param inputPageData
	 */
	private void setPaginationData(YRCPaginationData inputPageData) {
		this.paginationData = inputPageData;
		
	}
	
	/**
	 * Returns the pagination data, creating it when not yet set
	 * @return
	 */
	public YRCPaginationData getPaginationData(int strategy,Table tblResults) {
		// The data is created once, on the first request, with the given strategy and table. Later
		// calls return the same object and ignore their arguments, and so does a value restored in
		// the constructor.
		if (null == paginationData) {
			paginationData = new YRCPaginationData(strategy, tblResults);
		}
		return paginationData;
	}

	/**
	 * @param element
	 * @param ctrlName
	 * @return
	 */
	public String getColumnText(Element element, String ctrlName) {
		// Only tblColOrderNo is computed here; every other column gets an empty string.
		if (YRCPlatformUI.equals(ctrlName,
				"tblColOrderNo")) {

			return YCDStoreUtils.getOrderNumber(element);
		}
		return "";
	}
	//hiding the columns based on the delMethod passed. 
	public void showOrHideColmns(String delMethod) {
		// PICK hides columns 1 and 6 and shows column 4. SHP hides column 4 and shows columns 1
		// and 6. Any other value changes nothing. Each change is guarded by the column's current
		// visibility, so a call that matches the current layout does nothing.
		if (YRCPlatformUI.equals(delMethod, "PICK")) {
			if (YCDTableUtils.isColumnVisible(
					parent.tblSearchResults, clmIndex1)) {
				YCDTableUtils.hideTableClmWitoutRedraw(
						parent.tblSearchResults, clmIndex1, clmIndex2);
			}
			if (YCDTableUtils.isColumnVisible(
					parent.tblSearchResults, clmIndex6)) {
				YCDTableUtils.hideTableClmWitoutRedraw(
						parent.tblSearchResults, clmIndex6, clmIndex5);
			}
			if (!YCDTableUtils.isColumnVisible(
					parent.tblSearchResults, clmIndex4)) {
				YCDTableUtils.showTableClmWitoutRedraw(
						parent.tblSearchResults, clmIndex4, clmIndex5, 80,
						behavior);
			}
		} else if (YRCPlatformUI.equals(delMethod, "SHP")) {
			if (YCDTableUtils.isColumnVisible(
					parent.tblSearchResults, clmIndex4)) {
				YCDTableUtils.hideTableClmWitoutRedraw(
						parent.tblSearchResults, clmIndex4, clmIndex5);
			}
			if (!YCDTableUtils.isColumnVisible(
					parent.tblSearchResults, clmIndex1)) {
				YCDTableUtils.showTableClmWitoutRedraw(
						parent.tblSearchResults, clmIndex1, clmIndex2, 80,
						behavior);
			}
			if (!YCDTableUtils.isColumnVisible(
					parent.tblSearchResults, clmIndex6)) {
				YCDTableUtils.showTableClmWitoutRedraw(
						parent.tblSearchResults, clmIndex6, clmIndex5, 120,
						behavior);
			}
		}
		
	}
}
