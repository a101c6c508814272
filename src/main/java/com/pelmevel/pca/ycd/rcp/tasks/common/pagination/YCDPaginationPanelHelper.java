package com.pelmevel.pca.ycd.rcp.tasks.common.pagination;

import com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizardpages.YCDItemSearchPage;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Table;
import org.w3c.dom.Element;

/**
 * Drives which pagination controls are visible and what their links say, from flags refreshed out
 * of the behavior's pagination data; the behavior must be set before any listener or refresh runs.
 */
public class YCDPaginationPanelHelper {

	private boolean viewRecordsOnly = false;
	
	private boolean hasMoreRecords = false;
	private boolean hasRetrievedRecords = false;
	private boolean autoFetchEnabled = false;

	private YCDPaginationPanel parent;
	private YCDPaginationPanelBehavior behavior;
	private Table pageTable = null;

	/*
	 * constructor of the helper class
	 */
	public YCDPaginationPanelHelper(YCDPaginationPanel parent, String FORM_ID,
			Object input) {
		this.parent = parent;
	}

	/*
	 * called to set the behavior to use
	 */
	void setBehavior(YCDPaginationPanelBehavior behavior) {
		this.behavior = behavior;
	}

	/*
	 * called just before registering the binding of label to the control
	 */
	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
			String ctrlName) {

		if (YRCPlatformUI.equals(ctrlName, "lblViewingOfFetched")) {
			
		} else if (YRCPlatformUI.equals(ctrlName, "lblTotalRecords")) {
			
		}
	}

	/*
	 * called just before registering the binding of link to the control
	 */
	void setAdditionalLinkBindingAttributes(YRCLinkBindingData bindingdata,
			String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "lnkFetchRecordCount")) {
			
		} else if (YRCPlatformUI.equals(ctrlName, "lnkGetMoreRecords")) {
			
		}
	}

	/**
	 * Helper API to specify the table to be used for pagination
	 * @param paginatedTable The paginated table
	 */
	void setResultsTable(Table paginatedTable){
		this.pageTable = paginatedTable;
		addTableListeners();
	}
	
	/**
	 * Helper API to get the table used for pagination
	 * @return The paginated table
	 */
	public Table getPageTable(){
		return this.pageTable;
	}

	/**
	 * Method to link the paginated results table with the pagination panel
	 */
	private void addTableListeners(){
		// Read before the listeners are added; the color provider below is attached to this
		// binding, so the table must already carry its binding definition.
		YRCTableBindingData tbd = (YRCTableBindingData)pageTable.getData(
				"YRCTableBindingDefination");
		
		/*
		 * Updates the viewed records when the table is scrolled.
		 */
		pageTable.getVerticalBar().addSelectionListener(
				new SelectionListener() {

					public void widgetDefaultSelected(SelectionEvent e) {					
					}
					
					/**
					 * sets the no. of records displayed by the table and
					 * lays out the panel again
					 */
					public void widgetSelected(SelectionEvent e) {
						// Recomputes the viewed-records range, then relayouts with all descendants
						// so the label can grow or shrink to the new text.
						behavior.setViewedRecords();
						parent.layout(true, true);
					}

				});

		/*
		 * Adds the listener to receive keyboard events.
		 */
		pageTable.addKeyListener(new KeyListener() {

			public void keyPressed(KeyEvent e) {
			}

			/**
			 * sets the no. of records displayed by the table and
			 * lays out the panel again when navigating with the keyboard
			 */
			public void keyReleased(KeyEvent e) {
				// Only these four keys can move the visible window, so other keys skip the recount
				// and relayout.
				if( (e.keyCode == SWT.PAGE_DOWN) 
						|| (e.keyCode == SWT.PAGE_UP)
						|| (e.keyCode == SWT.ARROW_DOWN)
						|| (e.keyCode == SWT.ARROW_UP) ) {
					behavior.setViewedRecords();
					parent.layout(true, true);
				}
			}
		});

		/*
		 * Logic for coloring the records in the table if displays additional information
		 * over the results currently shown.
		 */
		if(!viewRecordsOnly){
			tbd.setColorProvider(new IYRCTableColorProvider() {

				private Element currentElement = null;
				private boolean doesLineNeedToBeColored = false;
				
				public String getColorTheme(Object element, int columnIndex) {
					// The provider is asked once per cell; caching the last row means the behavior
					// is consulted only when the row changes, not for every column.
					if( YRCPlatformUI.isVoid(currentElement) 
						||  !YRCPlatformUI.equals(element, currentElement) ){
						currentElement = (Element)element;
						doesLineNeedToBeColored = behavior.doesLineNeedToBeColored(currentElement);
					}
					if(doesLineNeedToBeColored) return "LightBlueBackground";
					return null;
				}
			});
		}
	}
	
	/**
	 * Refreshes whether records have been returned and which controls are shown
	 */
	void refreshPanel(boolean updateLayout){
		// Any nonzero retrieved count, including a negative one, counts as having records.
		this.hasRetrievedRecords = (behavior.getYCDPaginationData().retrievedRecords != 0);
		this.autoFetchEnabled = !(YRCPlatformUI.equals(
				behavior.getAutoFetchRecordsValue(), "DISABLED"));
		this.hasMoreRecords = behavior.hasMoreRecords();
		// The flags must be updated before showHideComponents, which reads them.
		behavior.setViewedRecords();        	
		showHideComponents();
		
		if(updateLayout){
			parent.layout(true, true);
		}
	}
	
	/**
	 * Reset the values of a few fields
	 */
	void reset(){
		// Clears the stored total so the next refresh starts from the pending or fetch-link state
		// instead of a stale count.
		behavior.getYCDPaginationData().setTotalRecordCount(0);
		this.hasMoreRecords = false;
		this.hasRetrievedRecords = false;
		this.autoFetchEnabled = false;
	}
	
	/**
	 * Method used to hide or show the pagination components
	 */
	private void showHideComponents(){
		/*
		 * This will be used to hide the lblViewingOfFetched component 
		 * when no records are retrieved
		 */
		boolean show = this.hasRetrievedRecords;
		behavior.hideOrShowControl(parent.lblViewingOfFetched, show);

		// The total-count controls need retrieved records, auto-fetch not DISABLED, pagination not
		// in view-only mode and the behavior's permission.
		show = (this.hasRetrievedRecords) && (this.autoFetchEnabled) 
			&& (!viewRecordsOnly) && (behavior.isTotalRecordsCallAllowed());
		behavior.hideOrShowControl(parent.lblTotalRecords, show);
		behavior.hideOrShowControl(parent.lnkFetchRecordCount, show);

		/*
		 * If records have to be shown, then check whether total records have to be shown.
		 */
		if(show){
			int totalRecordCount = behavior.getYCDPaginationData().getTotalRecordCountValue();
			
			// With no stored total and no further pages, the retrieved count is the full total,
			// e.g. 0 stored, 37 retrieved, no more records, so 37 is shown.
			if( (totalRecordCount == 0) && (!this.hasMoreRecords) ){
				totalRecordCount = behavior.getYCDPaginationData().getRetrievedRecordCount();
			}
			
			// Zero still here means the count is unknown or nothing was retrieved; the label stays
			// hidden and the link offers the fetch action.
			if(totalRecordCount == 0){
				/*
				 * Total count not known yet: offer the link to fetch it.
				 */				
				behavior.hideOrShowControl(parent.lblTotalRecords, false);
				
				String key = YRCPlatformUI.getKey(
						"com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDPaginationFetchTotalRecordCountAction",
						YCDItemSearchPage.FORM_ID);
				String[] array = { YRCPlatformUI.getString("Pagination_Fetch_Total_Count"), key };
				String btnString = YRCPlatformUI.getFormattedString("Key_Display_Format_For_Button_Text", array);
				parent.lnkFetchRecordCount.setText("<A>"+btnString+"</A>");
				parent.lnkFetchRecordCount.setEnabled(true);
				
				YRCPlatformUI.enableAction(
						"com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDPaginationFetchTotalRecordCountAction", 
						true);
				
			} else if(totalRecordCount > 0) {
				behavior.hideOrShowControl(parent.lblTotalRecords, true);
				parent.lnkFetchRecordCount.setText((new Integer(totalRecordCount)).toString());
				
				YRCPlatformUI.enableAction(
						"com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDPaginationFetchTotalRecordCountAction", 
						false);
				
			} else { /* totalRecordCount < 0 */
				boolean enable = behavior.canTotalRecordsBeCalled();
				behavior.hideOrShowControl(parent.lblTotalRecords, enable);
				
				if(enable){
					parent.lnkFetchRecordCount.setText(YRCPlatformUI.getString(
							"Pagination_Total_Record_Count_Failed"));
				} else {
					String key = YRCPlatformUI.getKey(
							"com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDPaginationFetchTotalRecordCountAction",
							YCDItemSearchPage.FORM_ID);
					String[] array = { YRCPlatformUI.getString("Pagination_Pending_Record_Count"), key };
					String btnString = YRCPlatformUI.getFormattedString("Key_Display_Format_For_Button_Text", array);
					parent.lnkFetchRecordCount.setText("<A>"+btnString+"</A>");
				}
				parent.lnkFetchRecordCount.setEnabled(enable);
				
				YRCPlatformUI.enableAction(
						"com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDPaginationFetchTotalRecordCountAction", 
						enable);
			}
		} else {
			/* 
			 * If records haven't yet been retrieved or if just viewing - 
			 * don't show the total record count
			 */
			YRCPlatformUI.enableAction(
					"com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDPaginationFetchTotalRecordCountAction", 
					false);
		}
		
		
		show = (this.hasRetrievedRecords) && (!viewRecordsOnly);
		behavior.hideOrShowControl(parent.lnkGetMoreRecords, show);

		// When more records exist but cannot be requested now, the link text and action state are
		// left as they were.
		if(this.hasMoreRecords){
			if(behavior.canMoreRecordsBeCalled()){
				String key = YRCPlatformUI.getKey(
						"com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDPaginationGetMoreRecordsAction",
						YCDItemSearchPage.FORM_ID);
				String[] array = { YRCPlatformUI.getString("Pagination_Get_More_Records"), key };
				String btnString = YRCPlatformUI.getFormattedString("Key_Display_Format_For_Button_Text", array);	
				parent.lnkGetMoreRecords.setText("<A>"+btnString+"</A>");
				
				YRCPlatformUI.enableAction(
						"com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDPaginationGetMoreRecordsAction", 
						true);
			}
		} else {
			parent.lnkGetMoreRecords.setText(YRCPlatformUI.getString(
					"Pagination_No_More_Records"));
		}
	}
	
	
	public void screenInitialized() {
	}

	public void bindingRegistered() {
	}


	public void widgetSelected(SelectionEvent e, String ctrlName) {
		if(YRCPlatformUI.equals(ctrlName, "lnkGetMoreRecords")){
			behavior.getMoreRecords();
		} else if (YRCPlatformUI.equals(ctrlName, "lnkFetchRecordCount")){
			// A fetch on click happens only in OPTIONAL mode and only while the link shows the
			// fetch-total text, so clicking a displayed count or failure message does nothing.
			if(YRCPlatformUI.equals(behavior.getAutoFetchRecordsValue(), "OPTIONAL")){
	        	String linkText = ((Link)behavior.getControl(ctrlName)).getText();
	        	if(YRCPlatformUI.equals(linkText, YRCPlatformUI.getString("Pagination_Fetch_Total_Count"))){
	        		behavior.fetchTotalRecordCount();
	        	}
			}
		}
	}

	public void widgetDefaultSelected(SelectionEvent e, String ctrlName) {
	}

	void displayViewingRecordsOnly()
	{
		viewRecordsOnly = true;
	}

	public boolean setFocus() {
		return false;
	}


}
