/*
 * Routes widget events and binding callbacks from the price match search page to its behavior, and
 * holds the pagination state for the results table. The constructor takes a pagination object from
 * the editor input's config data when one is present. Otherwise getPaginationData creates one on
 * its first call and keeps it. Pressing Enter in a search criteria field runs a search, and Enter
 * in the results table opens a price match. setBehavior must be called before any event reaches a
 * method that uses behavior, since the field starts out null.
 */
package com.pelmevel.pca.ycd.rcp.tasks.pricematchsearch.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPaginationData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import java.util.HashMap;

import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.w3c.dom.Element;

public class YCDPriceMatchSearchPageHelper {
	private Object input;
	private YCDPriceMatchSearchPage parent;
	private String formid;
	private YCDPriceMatchSearchPageBehavior behavior;
	private YRCPaginationData paginationData = null;

	public YCDPriceMatchSearchPageHelper(YCDPriceMatchSearchPage parent, String FORM_ID,
			Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
		// Only a YCDEditorInput carries config data; for any other input paginationData stays null
		// until getPaginationData builds one.
		if (input instanceof YCDEditorInput) {
			HashMap configData = ((YCDEditorInput) input).getConfigData();

			Object inputPageData = configData.get("PaginationData");
			// A value under "PaginationData" is used only if it is non-void and of the right type;
			// anything else is ignored.
			if (!YRCPlatformUI.isVoid(inputPageData)
					&& inputPageData instanceof YRCPaginationData) {
				setPaginationData((YRCPaginationData) inputPageData);
			}
		}
	}

	void setBehavior(YCDPriceMatchSearchPageBehavior behavior) {
		this.behavior = behavior;
	}

	void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata,
			String ctrlName) {
		// Every table bound through this helper gets filtering and sorting, whatever ctrlName is.
		bindingdata.setFilterReqd(true);
		bindingdata.setSortRequired(true);
	}

	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata,
			String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "txt")) {
		}
	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
			String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "lblTitle")
				|| YRCPlatformUI.equals(ctrlName, "lblExpandCollapseIcon")
				|| YRCPlatformUI
				.equals(ctrlName, "lblBasicSearchCriteriaTitle")
				|| YRCPlatformUI.equals(ctrlName, "lbl")
				|| YRCPlatformUI
				.equals(ctrlName, "lblAdvancedSearchCriteriaTitle")) {
		}
	}

	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata,
			String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "bttnSearch")) {
		}
	}

	void setAdditionalComboBindingAttributes(YRCComboBindingData bindingdata,
			String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "cmb")) {

		}
	}

	void mouseUp(TypedEvent e, String ctrlName) {
	}

	void widgetDefaultSelected(TypedEvent e, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "cmbEnterpriseCode")
				|| YRCPlatformUI.equals(ctrlName, "txtCompetitor")
				|| YRCPlatformUI.equals(ctrlName, "cmb")
				|| YRCPlatformUI.equals(ctrlName, "cmb1")
				|| YRCPlatformUI.equals(ctrlName, "txtItemID")
				|| YRCPlatformUI.equals(ctrlName, "cmbStatus")) {
			// Focus moves to the search button first, and then the search runs, so the same path
			// serves the combos and the text fields.
			parent.bttnSearch.setFocus();
			behavior.searchActionPerformed();
		} else if (YRCPlatformUI.equals(ctrlName, "tblResults")) {
			// Default selection on a results row opens that price match, the same as a
			// double-click.
			behavior.openpriceMatch();
		}
	}

	void widgetSelected(TypedEvent e, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "cmbEnterpriseCode")) {
			behavior.enterpriseCodeSelected(e);
		}
	}

	void mouseDoubleClick(TypedEvent e, String ctrlName) {
		// ctrlName is not checked, so a double-click on any control wired to this listener opens a
		// price match.
		behavior.openpriceMatch();

	}

	void paintControl(PaintEvent e, String ctrlName) {
		// Only these five panels get the shared panel painting; other controls paint normally.
		if (YRCPlatformUI.equals(ctrlName, "pnlBasicSearchCriteria")
				|| YRCPlatformUI.equals(ctrlName, "pnlAdvancedSearchCriteria")
				|| YRCPlatformUI.equals(ctrlName, "pnlTitle")
				|| YRCPlatformUI.equals(ctrlName, "cmpstTblheader")
				|| YRCPlatformUI.equals(ctrlName, "pnlSearchCriteria")) {
			YCDScreenPanelUtils.paintControl(e);
		}
	}

	void mouseDown(TypedEvent e, String ctrlName) {
	}

	public void screenInitialized() {

	}

	public void bindingRegistered() {
	}

	private void setPaginationData(YRCPaginationData inputPageData) {
		this.paginationData = inputPageData;

	}

	public YRCPaginationData getPaginationData(int strategy, Table tblResults) {
		// Arguments matter only on the first call when the input supplied no pagination. Later
		// calls return the same object and ignore strategy and tblResults.
		if (null == this.paginationData) {
			this.paginationData = new YRCPaginationData(strategy, tblResults);
		}
		return this.paginationData;
	}

	public boolean setFocus() {
		// Sets the header title from the localized key and always reports success.
		YCDHeaderUtil.setHeaderTitle(YRCPlatformUI
				.getString("Price_Match_Search_List"));
		return true;
	}

	public void setFocus(Control ctrl) {
		// A table gets its first row selected before focus; an empty table leaves no row selected.
		if (ctrl instanceof Table) {
			((Table) ctrl).setSelection(0);

		}
		ctrl.setFocus();
	}

	public String getColumnText(Element element, String columnName) {
		// Only quantity, status and item id are computed here. For example, tblClmnStatus looks up
		// the common code description and then its DB string. Any other column returns null.
		if (YRCPlatformUI.equals("tblClmnQuantity", columnName)) {
			return behavior.getQtyAndUOM(element);
		}else if (YRCPlatformUI.equals("tblClmnStatus", columnName)) {
			return YRCPlatformUI.getDBString(behavior.getCommonCodeDescription(element));
		}else if (YRCPlatformUI.equals("tblClmnItemId", columnName)) {
			return behavior.getItemDisplay(element);
		}
		return null;
	}

	public void setAdditionalTblColBindingAttributes(
			YRCTblClmBindingData data,
			String ctrlName) {
	}

	/**
	 * Hide organization
	 */
	public void hideOrganizationField() {

		// The label and the enterprise code combo are hidden together, so no orphan label remains.
		parent.excludeField("lbl5", true);
		parent.excludeField("cmbEnterpriseCode", true);
	}
	public void keyPressed(KeyEvent e, String ctrlName) {
	}

}
