/*
 * Backs the print pick ticket screen: the parent screen owns the widgets, and this helper adds
 * binding extras, embeds the advanced shipment search panel and switches between the three print
 * modes. It also shows or hides shipment table columns by delivery method. Pagination data is
 * restored from the editor input's config when present, and otherwise created on first request.
 * embedExistingScreen must run first, with the matching control name. setBehavior,
 * customizeForPrintPickTicket and the search-shipment selection all dereference the panel it
 * creates, and would throw NullPointerException without it.
 */
package com.pelmevel.pca.ycd.rcp.tasks.printPickTicket.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.advancedShipmentSearch.screens.YCDAdvancedShipmentSearchCriteriaPanel;
import com.pelmevel.pca.ycd.rcp.tasks.common.advancedShipmentSearch.screens.YCDAdvancedShipmentSearchCriteriaPanelHelper;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDTableUtils;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCViewerSorter;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCCellModifier2;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPaginationData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCValidationResponse;

import java.util.HashMap;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.w3c.dom.Element;

public class YCDPrintPickTicketScreenHelper {

	private Object input;
	/**
	 * The owning screen; the helper reads its widgets directly: the search option composite, order
	 * number text, the three mode buttons and the itemShipment table.
	 */
	private YCDPrintPickTicketScreen parent;
	private String formid;
	private YCDPrintPickTicketScreenBehavior behavior;
	/**
	 * Stays null until embedExistingScreen is called with "YCDPrintPickTicketScreencstm".
	 */
	private YCDAdvancedShipmentSearchCriteriaPanel searchCriteriaPanel;
	/**
	 * Either taken from the editor input config in the constructor or created lazily by
	 * getPaginationData; once set it is never replaced.
	 */
	private YRCPaginationData paginationData = null;

	/**
	 * Column indexes of the itemShipment table used by showOrHideColmns, where each shown or
	 * hidden column is passed together with a second index.
	 */
	private static final int clmIndex3 = 3;
	private static final int clmIndex7 = 7;
	private static final int clmIndex6 = 6;
	private static final int clmIndex2 = 2;
	private static final int clmIndex5 =5;


	public YCDPrintPickTicketScreenHelper(YCDPrintPickTicketScreen parent

			, String FORM_ID//form name
			, Object input
	) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
		// Pagination is restored only when the input is a YCDEditorInput whose config holds a
		// non-void "PaginationData" of type YRCPaginationData; in every other case the field stays
		// null.
		if(input instanceof YCDEditorInput) {
			HashMap configData = ((YCDEditorInput)input).getConfigData();
			Object inputPageData =  configData.get("PaginationData");
			if(!YRCPlatformUI.isVoid(inputPageData)&& inputPageData instanceof YRCPaginationData) {
				setPaginationData((YRCPaginationData)inputPageData);
			}
		}
	}

	void setBehavior(YCDPrintPickTicketScreenBehavior behavior) {
		this.behavior = behavior;
		// Makes the screen behavior the owner of the embedded panel's behavior, so the panel must
		// already exist.
		searchCriteriaPanel.getBehavior().registerOwnerBehavior(behavior);
	}

	void screenInitialized() {
	}

	void bindingRegistered() {
	}

	private void setHeaderTitle(){
		YCDHeaderUtil.setHeaderTitle("Print_Pick_Ticket");
	}

	public boolean setFocus() {
		//Set header title
		setHeaderTitle();
		return true;
	}

	/** Shows the search option composite when visible is true and excludes it otherwise,
	 * e.g. hidden for Print for All and shown for Look up for shipments
	 */

	public void handleVisbilityForSearchComposite(boolean visible){
		if (parent.cmpstSearchOption != null){
			// excludeField takes an exclude flag, so visible is negated: true keeps the composite
			// in the layout, false drops it.
			YCDUIUtils.excludeField(parent.cmpstSearchOption, !visible);
		}
	}

	/** Enables the order number text when visible is true and disables it otherwise,
	 * e.g. enabled for Print for One Order, disabled for Print for All or Look up for shipments
	 */

	public void handleVisbilityForTextOrderNumber(boolean visible){
		if (parent.txtOrderNumber != null){
			parent.txtOrderNumber.setEnabled(visible);
		}

	}

	void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata, String ctrlName) {
		IYRCTableImageProvider imgProvider = null;

		// Only the itemShipment table gets an image provider. Column 0 shows the checked image
		// when the row element's Checked attribute equals "Y", and the unchecked image for any
		// other value, including a missing attribute. Every other column gets no image.
		if(YRCPlatformUI.equals(ctrlName,"itemShipment")) {
			imgProvider = new IYRCTableImageProvider(){
				public String getImageThemeForColumn(Object element,
						int columnIndex) {
					if(columnIndex == 0){
						String checked = ((Element)element).getAttribute("Checked");
						if( YRCPlatformUI.equals(checked, "Y")){
							return "TableCheckboxCheckedImageLarge";
						}
						return "TableCheckboxUnCheckedImageLarge";
					}
					return null;
				}
			};
		}

		// Controls other than itemShipment receive a null image provider and a null cell modifier,
		// but cell modification and key navigation are still flagged as required for every table.
		bindingdata.setImageProvider(imgProvider);
		YCDPrintPickTicketScreenCellModifier cellModifier = null;
		if (YRCPlatformUI.equals(ctrlName,"itemShipment")) {
			cellModifier = new YCDPrintPickTicketScreenCellModifier();
		}
		bindingdata.setCellModifier(cellModifier);
		bindingdata.setCellModifierRequired(true);
		bindingdata.setKeyNavigationRequired(true);
	}

	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata, String ctrlName) {
		if(YRCPlatformUI.equals(ctrlName, "txtOrderNotPickedFor") ) {

		}

	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName) {
		if(YRCPlatformUI.equals(ctrlName, "lblPrintForAllOption")
				|| YRCPlatformUI.equals(ctrlName, "lblPrintForAll2")
				|| YRCPlatformUI.equals(ctrlName, "lblPrintForOrderNumber")
				|| YRCPlatformUI.equals(ctrlName, "lblLookupForShipments")){
		}
	}

	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata, String ctrlName) {
		if(YRCPlatformUI.equals(ctrlName, "bttnPrint") || YRCPlatformUI.equals(ctrlName, "bttnClose")
				|| YRCPlatformUI.equals(ctrlName, "bttnPrintForAll") || YRCPlatformUI.equals(ctrlName, "bttnPrintForOneOrder")){
		}
	}

	public int getStyle(String controlName)
	{
		return SWT.NONE;
	}

	/** Embeds the advanced shipment search criteria panel into the given composite.
	 */
	public void embedExistingScreen(Composite comp,String controlName){
		// Any other control name leaves searchCriteriaPanel untouched.
		if(YRCPlatformUI.equals(controlName, "YCDPrintPickTicketScreencstm")
				){
			searchCriteriaPanel = new YCDAdvancedShipmentSearchCriteriaPanel(comp, SWT.NONE, input);
			// Tags the panel with its control name under the "name" data key.
			searchCriteriaPanel.setData("name", controlName);
			GridData layoutData1 = new GridData();
			// Fills both directions and grabs extra horizontal width only, so the panel stretches
			// across the screen without claiming spare vertical space.
			layoutData1.horizontalAlignment = SWT.FILL;
			layoutData1.verticalAlignment = SWT.FILL;
			layoutData1.grabExcessHorizontalSpace = true;
			searchCriteriaPanel.setLayoutData(layoutData1);
		}
	}

	/*
	 * Switches between the print for all, print for one order
	 * and search shipment options
	 * */

	public void widgetSelected(SelectionEvent e, String controlName) {
		// The three branches act as a radio group: each selects exactly one button and clears the
		// other two. Print for all hides the search composite and disables the order number; print
		// for one order enables the order number; search shipment shows the search composite.
		// Other control names change nothing.
		if(YRCPlatformUI.equals(controlName, "bttnPrintForAll")){
			this.handleVisbilityForSearchComposite(false);
			this.handleVisbilityForTextOrderNumber(false);
			parent.bttnPrintForOneOrder.setSelection(false);
			parent.bttnPrintForAll.setSelection(true);
			parent.bttnSearchShipment.setSelection(false);
		}
		else if(YRCPlatformUI.equals(controlName, "bttnPrintForOneOrder")){
			this.handleVisbilityForSearchComposite(false);
			this.handleVisbilityForTextOrderNumber(true);
			parent.bttnPrintForAll.setSelection(false);
			parent.bttnSearchShipment.setSelection(false);
			parent.bttnPrintForOneOrder.setSelection(true);
		}
		else if(YRCPlatformUI.equals(controlName, "bttnSearchShipment")){
			this.handleVisbilityForSearchComposite(true);
			this.handleVisbilityForTextOrderNumber(false);
			parent.bttnPrintForOneOrder.setSelection(false);
			parent.bttnSearchShipment.setSelection(true);
			parent.bttnPrintForAll.setSelection(false);
			// Only this branch expands the search panel and relays out the parent and all its
			// descendants, so the re-included composite gets its space back.
			searchCriteriaPanel.getBehavior().expandSearchPanel();
			parent.layout(true,true);
		}
	}

	public void widgetDefaultSelected(SelectionEvent e, String controlName) {

	}

	/**
	 * Delegates every comparison to the base sorter and tracks no sorting field: setSortingField
	 * ignores its argument and getSortingField returns null.
	 */
	class YCDPrintPickTicketScreenSorter extends IYRCViewerSorter {
		/* (non-Javadoc)
		 * @see com.pelmevel.yfc.rcp.IYRCViewerSorter#compare(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
		 */
		@Override
		public int compare(Viewer viewer, Object e1, Object e2) {
			return super.compare(viewer, e1, e2);
		}

		public void setSortingField(String property) {
		}

		public String getSortingField(){
			return null;
		}
	}

	public YCDAdvancedShipmentSearchCriteriaPanel getSearchCriteriaPanel(){
		return searchCriteriaPanel;
	}

	public void customizeForPrintPickTicket( boolean customize){
		// Delegates to the embedded panel's helper, so the panel must exist.
		YCDAdvancedShipmentSearchCriteriaPanelHelper helper = searchCriteriaPanel.getHelper();
		helper.customizeForPrintPickTicket(false);
	}
	/**
	 * Lets every property be edited, stores the typed value unchanged and answers validation with
	 * a response built from 1 and no message.
	 */
	class YCDPrintPickTicketScreenCellModifier extends YRCCellModifier2 {

		@Override
		protected String getModifiedValue(String property, String value,
				Element element) {
			return value;
		}

		@Override
		protected boolean allowModify(String property, String value,
				Element element) {
			return true;
		}

		@Override
		protected YRCValidationResponse validateModifiedValue(String property,
				String value, Element element) {
			return new YRCValidationResponse(1,null);
		}
	}

	public void setAdditionalTblColBindingAttributes(YRCTblClmBindingData data, String ctrlName){

	}

	public void paintControl(PaintEvent e,String ctrlName) {
		// Both title panels are painted by the same shared routine; other control names are not
		// painted here.
		if(YRCPlatformUI.equals(ctrlName, "pnlTitle")){
			YCDScreenPanelUtils.paintControl(e);
		}
		else if(YRCPlatformUI.equals(ctrlName, "pnlTitleSearchResults")){
			YCDScreenPanelUtils.paintControl(e);
		}
	}

	public YRCPaginationData getPaginationData(int yrc_nextpage_pagination_strategy, Table tblSearchResults ) {

		// Created once with the given strategy and table; later calls ignore both arguments and
		// return the existing or restored instance.
		if(null == paginationData) {
			paginationData = new YRCPaginationData(
					yrc_nextpage_pagination_strategy, tblSearchResults);
		}
		return paginationData;
	}
	private void setPaginationData(YRCPaginationData inputPageData) {
		this.paginationData = inputPageData;
	}
	/**
	 * Supplies an empty string for every element and column.
	 */
	public String getColumnText(final Element element, final String columnIdentifier) {
		return "";
	}
	/**
	 * For "PICK", columns 2 and 7 are hidden and column 5 is shown at width 80. For "SHP", column
	 * 5 is hidden, column 2 is shown at width 80 and column 7 at width 120. Any other value, or
	 * null, leaves the table as it is.
	 */
	public void showOrHideColmns(String delMethod){
		if (YRCPlatformUI.equals(delMethod,"PICK" )){
			// The visibility checks before each call keep a column from being hidden or shown
			// twice when the method is called again with the same delivery method.
			if ( YCDTableUtils.isColumnVisible(parent.itemShipment,clmIndex2)){
				YCDTableUtils.hideTableClmWitoutRedraw(parent.itemShipment, clmIndex2, clmIndex3);
			}
			if (YCDTableUtils.isColumnVisible(parent.itemShipment,clmIndex7)){
				YCDTableUtils.hideTableClmWitoutRedraw(parent.itemShipment, clmIndex7, clmIndex6);
			}

			if (!YCDTableUtils.isColumnVisible(parent.itemShipment,clmIndex5)){
				YCDTableUtils.showTableClmWitoutRedraw(parent.itemShipment, clmIndex5, clmIndex6, 80, behavior);
			}
		}
		else if (YRCPlatformUI.equals(delMethod,"SHP" )){
			if ( YCDTableUtils.isColumnVisible(parent.itemShipment,clmIndex5)){
				YCDTableUtils.hideTableClmWitoutRedraw(parent.itemShipment, clmIndex5, clmIndex6);
			}
			if (!YCDTableUtils.isColumnVisible(parent.itemShipment,clmIndex2)){
				YCDTableUtils.showTableClmWitoutRedraw(parent.itemShipment, clmIndex2, clmIndex3, 80, behavior);
			}
			if (!YCDTableUtils.isColumnVisible(parent.itemShipment,clmIndex7)){
				YCDTableUtils.showTableClmWitoutRedraw(parent.itemShipment, clmIndex7, clmIndex6, 120, behavior);
			}
		}
	}

}
