/*
 * Receives the competitor search page's control callbacks, picked out by control name, and turns
 * them into calls on the page behavior, such as running a search or opening the selected
 * competitor. setBehavior must run before setFocus, widgetSelected, mouseDoubleClick,
 * getColumnText or widgetDefaultSelected, since each of them uses the behavior. The helper also
 * holds one pagination object for the page and hides the enterprise fields on request.
 */
package com.pelmevel.pca.ycd.rcp.tasks.competitorSearch.wizardpages;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPaginationData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.w3c.dom.Element;

public class YCDCompetitorSearchWizardPageHelper {

	private Object input;
	private YCDCompetitorSearchWizardPage parent;
	private String formid;
	private YCDCompetitorSearchWizardPageBehavior behavior;
	/**
	 * Built on the first getPaginationData call and returned unchanged by every later call.
	 */
	private YRCPaginationData paginationData =null;
	
	public YCDCompetitorSearchWizardPageHelper(
			YCDCompetitorSearchWizardPage parent, String FORM_ID, Object input) {
		this.parent = parent;
		formid = FORM_ID;
		this.input = input;
	}

	void setBehavior(YCDCompetitorSearchWizardPageBehavior behavior) {

		this.behavior = behavior;

	}

	void screenInitialized() {

	}

	void bindingRegistered() {

	}

	/**
	 * The header title is set only outside lookup mode. The result is whatever focusing the first
	 * editable field of the page's root panel returns.
	 */
	public boolean setFocus() {		
		if(!behavior.isLookupMode()){
			YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getString("Competitor_Search_List"));
		}
		return YCDUIUtils.setFocusOnFirstEditableField(parent.pnlRoot);
	}
	
	/**
	 * A table first gets row 0 selected, so a row is already highlighted when it takes focus; any
	 * other control just takes focus.
	 */
	public void setFocus(Control ctrl) {
		if(ctrl instanceof Table){
			Table tbl = (Table)ctrl;
			tbl.setSelection(0);
		}
		ctrl.setFocus();
	}	
	
	// Table Pagination

	public YRCPaginationData getPaginationData(int strategy,
			Table PaginationTable) {
		// The strategy and table passed in only count on the first call; later calls return the
		// stored object and ignore both arguments.
		if (null == paginationData) paginationData = new YRCPaginationData(
				strategy, PaginationTable);
		return paginationData;
	}

	void setAdditionalTableBindingAttributes(
			YRCTableBindingData bindingdata, String ctrlName) {
	}

	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata,
			String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "txtCompetitorName")){
		}
		else if (YRCPlatformUI.equals(ctrlName, "txtWebAddress")){
		}
	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
			String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "lblTblHeader")) {
		}
		else if (YRCPlatformUI.equals(ctrlName, "lblCompetitorName")) {
		}
		else if (YRCPlatformUI.equals(ctrlName, "lblBasicSearchCriteriaTitle")) {
		}
		else if (YRCPlatformUI.equals(ctrlName, "lblEnterpriseCode")) {
		}		
		else if (YRCPlatformUI.equals(ctrlName, "lblStatus")) {
		}	
		else if (YRCPlatformUI.equals(ctrlName, "lblWebAddress")) {
		}
		else if (YRCPlatformUI.equals(ctrlName, "lblAdvancedSearchCriteriaTitle")) {
		}
		else if (YRCPlatformUI.equals(ctrlName, "lblTitle")) {
		}
		else if (YRCPlatformUI.equals(ctrlName, "lblExpandCollapseIcon")) {
		}
	}

	void setAdditionalButtonBindingAttributes(
			YRCButtonBindingData bindingdata, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "bttnSearch")) {
		}		
	}
	
	void setAdditionalComboBindingAttributes(
			YRCComboBindingData bindingdata, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "cmbQueryType")) {
		}
		else if (YRCPlatformUI.equals(ctrlName, "cmbEnterpriseCode")) {
		}
		else if (YRCPlatformUI.equals(ctrlName, "cmbStatus")) {
		}
	}
	
	
	/**
	 * Only these four panels get the shared panel painting; paint events from other controls are
	 * left alone.
	 */
	void paintControl(PaintEvent e, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "pnlSearchCriteria")	|| YRCPlatformUI.equals(ctrlName, "pnlAdvancedSearchCriteria")
			||YRCPlatformUI.equals(ctrlName, "pnlBasicSearchCriteria")||YRCPlatformUI.equals(ctrlName, "cmpstHeader")) {
			YCDScreenPanelUtils.paintControl(e);
		}		
	}
	
	/**
	 * Only the enterprise code combo reacts to selection; the event is passed on so the behavior
	 * can read the choice.
	 */
	void widgetSelected(TypedEvent e, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "cmbEnterpriseCode")){
			behavior.enterpriseCodeSelected(e);
		}
	}
	
	/**
	 * The control name is not checked, so a double-click on any control that routes here opens the
	 * competitor.
	 */
	void mouseDoubleClick(TypedEvent e, String ctrlName) {
		behavior.openCompetitor();		
	}

	void mouseDown(TypedEvent e, String ctrlName) {
	}

	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	public void embedExistingScreen(Composite comp, String controlName) {
	}

	/**
	 * Only the status column gets custom text, taken from the behavior's common code description
	 * for the row and run through getDBString. Any other column returns null.
	 */
	public String getColumnText(Element element, String string) {
		if (YRCPlatformUI.equals("tblClmnStatus", string)) {
			return YRCPlatformUI.getDBString(behavior
					.getCommonCodeDescription(element));
		}
		return null;
	}

	public void setAdditionalTblColBindingAttributes(
			YRCTblClmBindingData data, String string) {
	}

	/**
	 * Label and combo are excluded together, so neither is left on the page without the other.
	 */
	public void hideOrganizationField() {
		parent.excludeField("lblEnterpriseCode", true);
		parent.excludeField("cmbEnterpriseCode", true);

	}

	/**
	 * Pressing Enter in any search criteria field moves focus to the search button and then runs
	 * the search. Pressing Enter in the results table opens the selected competitor instead.
	 */
	public void widgetDefaultSelected(SelectionEvent e, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "cmbEnterpriseCode")||
				YRCPlatformUI.equals(ctrlName, "txtCompetitorName")||
				YRCPlatformUI.equals(ctrlName, "txtWebAddress")||
				YRCPlatformUI.equals(ctrlName, "cmbQueryType")||
				YRCPlatformUI.equals(ctrlName, "cmbStatus")){
			parent.bttnSearch.setFocus();
			behavior.searchActionPerformed();
		}else if (YRCPlatformUI.equals(ctrlName, "tblResults")){
			behavior.openCompetitor();
		}
	}
	

}
