/*
 * Supports the alert list screen alongside its behavior: setBehavior links the behavior and starts
 * its initial requests, and refresh and updateAlerts pass straight through to it. Table binding
 * turns on sorting and filtering for every column. Pagination data is created once and reused, and
 * the focus helpers move keyboard focus to the alert table.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDToolTipProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPaginationData;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.w3c.dom.Element;

public class YCDAlertListHelper{

	private YCDAlertList parent;
	private YCDAlertListBehavior behavior;
	private YRCPaginationData paginationData;

	public YCDAlertListHelper(YCDAlertList parent, String FORM_ID, Object input) {
		this.parent = parent;
	}

	/**
	 * Must run before any list data exists, because initList issues the exception type and
	 * organization requests.
	 */
	void setBehavior(YCDAlertListBehavior behavior) {
		this.behavior = behavior;
		behavior.initList();
	}

	/**
	 * Every column gets sorting and filtering, and default sorting is turned off for the whole
	 * table.
	 */
	void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata,
			String ctrlName) {
		YRCTblClmBindingData[] tblColBindings = bindingdata.getTblClmBindings();
		for (int i = 0; i < tblColBindings.length; i++) {
			YRCTblClmBindingData colBinding = tblColBindings[i];
			colBinding.setSortReqd(true);
			colBinding.setFilterReqd(true);
		}
		bindingdata.setTooltipTextProvider(new YCDToolTipProvider(){
			public String getText(Element element, String property) {
				return super.getText(element, property);
			}
		});
		bindingdata.setSortRequired(true);
		bindingdata.setFilterReqd(true);
		bindingdata.setDefaultSort(false);
	}

	public void addActionMenu(Element alertsListElem) {	
		
	}

	public void refresh(Element xmlInput) {
		behavior.loadResults(xmlInput);
	}

	/**
	 * Lays out the screen before the panel refresh, so the pagination controls are refreshed
	 * against the new layout.
	 */
	public void refreshPaginationPanel(boolean updateLayout){
		parent.layout(true,true);
		((YCDPaginationPanel)parent.cstmPaginationPanel ).getBehavior().refreshPaginationPanel(updateLayout);
	}

	public void updateAlerts(){
		behavior.updateAlertListView();
	}


	public void setAdditionalLabelBindingAttributes(
			YRCLabelBindingData lblTitlebd, String text) {
	
	}

	public void paintControl(PaintEvent e, String ctrlName) {
		YCDScreenPanelUtils.paintControl(e);
	}

	public void screenInitialized() {
	
	}

	public void bindingRegistered() {
		
	}
	
	  /**
	   * Created on the first call only; later calls return the same object and ignore their
	   * arguments.
	   */
	  public YRCPaginationData getPaginationData(int pagination_strategy,Table alertsList ) {
		  if( null == paginationData )
			  paginationData =  new YRCPaginationData( pagination_strategy,alertsList  );
		  return paginationData;
     }
	
	public boolean setFocus() {		
		return parent.alertList.setFocus();
	}
	
	/**
	 * For a table, the first row is selected before focus so the keyboard starts on a row.
	 */
	public void setFocus(Control ctrl){
		if(ctrl instanceof Table)
		((Table)ctrl).setSelection(0);
		ctrl.setFocus();	
	}
	public void setAdditionalButtonBindingAttributes(YRCButtonBindingData bttnClosebd, String value) {
		
	}
}
