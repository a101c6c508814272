/*
 * Supplies the quotes page's callbacks. setBehavior wires the shared pagination panel to the
 * behavior and tblQuotes for getOrderList calls, with total record counts enabled. A default
 * selection on the table opens one quote editor per selected row in pending-approvals view. Column
 * text, title-bar painting and the header title on focus are also handled here, and the pagination
 * data is created once and reused.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quotesNeedingMyApproval.wizardpages;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.IYRCTableTooltipTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPaginationData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Element;

/**
 * 
 *         Helper Implementation for YCDQuotesMyApprovalWizardPage
 * 
 */
public class YCDQuotesMyApprovalWizardPageHelper{

	private Object input;

	private YCDQuotesMyApprovalWizardPage parent;

	private String formid;

	private YCDQuotesMyApprovalWizardPageBehavior behavior;
	
	private YRCPaginationData paginationData;
	

	public YCDQuotesMyApprovalWizardPageHelper(YCDQuotesMyApprovalWizardPage parent, String FORM_ID, Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	/**
	 * Needs cmpPaginationPanel and tblQuotes to exist already; the pagination setup runs before
	 * the behavior field is stored.
	 */
	void setBehavior(YCDQuotesMyApprovalWizardPageBehavior behavior) {
		( (YCDPaginationPanel) parent.cmpPaginationPanel).getBehavior()
				.allowTotalNumberOfRecords(true);
		( (YCDPaginationPanel) parent.cmpPaginationPanel).getBehavior()
				.initPagination( behavior,  parent.tblQuotes, "getOrderList");
		this.behavior = behavior;
	}

	void screenInitialized() {

	}

	void bindingRegistered() {

	}

	public boolean setFocus() {
		YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getString("Quotes_Pending_My_Approval"));
		parent.tblQuotes.setFocus();
		return true;
	}

	void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata, String ctrlName)
	{ // link and tooltip providers for the quotes table
		IYRCTableLinkProvider linkProvider = null;
		// Only tblQuotes gets a link provider, and its links have no theme and no action; any
		// other control gets null.
		if (YRCPlatformUI.equals(ctrlName, "tblQuotes"))
		{
			linkProvider = new IYRCTableLinkProvider()
			{
				public String getLinkTheme(java.lang.Object element, int columnIndex) {
					return null;
				}

				public void linkSelected(final Object element, int columnIndex)
				{

				}
			};
		}
		bindingdata.setLinkProvider(linkProvider);
		IYRCTableTooltipTextProvider toolTipProvider = null;
		if (YRCPlatformUI.equals(ctrlName, "tblQuotes"))
		{
			toolTipProvider = new IYRCTableTooltipTextProvider()
			{
				public String getText(Element element, String property) {
					// Returns null for every property, empty or not.
					if (YRCPlatformUI.equals(property, "")) {
						return null;
					}
					return null;
				}
			};
		}
		bindingdata.setTooltipTextProvider(toolTipProvider);
	}

	
	public void onSelectAction()
	{
		// With nothing selected the loop never runs; each item's data must be an Element or the
		// cast fails.
		TableItem selectedItems[] = parent.tblQuotes.getSelection();
		int selectionLen = selectedItems.length;
		if (selectionLen > 0)
		{
			for (int i = 0; i < selectionLen; i++)
			{
				Element selectedItem = (Element) selectedItems[i].getData();
				openSelectedQuote(selectedItem);
			}
		}	
	}

	private void openSelectedQuote(Element selectedItem)
	{
		YRCEditorInput editorInput = (YRCEditorInput) input;
		
		// Wraps the row element with the original input object and the quote editor's comparison
		// attributes, then marks its XML ViewPendingApprovals="Y".
		YRCEditorInput newInput = new YRCEditorInput(selectedItem, 
				editorInput.getInputObject(), 
				YCDEditorStore.getQuoteEntryEditorComparisonAttrs(), 
				"YCD_TASK_VIEW_APPROVALS");
		Element eInput = newInput.getXml();
		
		eInput.setAttribute("ViewPendingApprovals", "Y");
		
		newInput.setName("Quote");
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor", newInput);
	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName)
	{
		if (YRCPlatformUI.equals(ctrlName, "lblTitle") 
				|| YRCPlatformUI.equals(ctrlName, "lblNoQuotes")) 
		{

		}
	}
	/**
	 * Returns null for any column other than the two handled, and for an expiration date that
	 * IsExpirationDateComputed marks as computed. Example: Status="" gives the localized
	 * QUOTE_CREATED text, and Status="X" gives "X".
	 */
	String getColumnText(Element element, String tblClmName)
	{
		String text = null;
		if ("tblClmnExpirationDate".equals(tblClmName))
		{
			if(!YRCXmlUtils.getBooleanAttribute(element, "IsExpirationDateComputed"))
				return YRCFormatUtils.getFormattedValue("@ExpirationDate", element.getAttribute("ExpirationDate"));
		}else if("tblClmnStatus".equals(tblClmName))
		{
			if(YRCPlatformUI.isVoid(element.getAttribute("Status")))
			return YRCPlatformUI.getString("QUOTE_CREATED");
			else return element.getAttribute("Status");
			
		}
		return text;
	}
	
	
	void paintControl(PaintEvent e, String ctrlName) {

		// Only the title bar gets custom painting.
		if (ctrlName.equals("pnlTitleBar")) {
			YCDScreenPanelUtils.paintControl(e);
		} 
	}
	
	public int getStyle(String controlName) {
		return SWT.NONE;
	}
	public void embedExistingScreen(Composite comp, String controlName) {
	}
	public void setAdditionalButtonBindingAttributes(YRCButtonBindingData btnClosebd,
			String controlName) {
	}
	/**
	 * SWT fires default selection on a table for a double-click or Enter.
	 */
	public void widgetDefaultSelected(SelectionEvent e, String controlName) {
		onSelectAction();
	}
	
	/**
	 * Created on the first call only; later calls return the cached instance and ignore both
	 * arguments.
	 */
	public YRCPaginationData getPaginationData(int yrcNextpagePaginationStrategy, Table tblQuotes) {
		if(null == paginationData)
		paginationData = new YRCPaginationData(yrcNextpagePaginationStrategy,
				 tblQuotes);
		return this.paginationData;
	}
}
