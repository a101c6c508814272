/*
 * Builds an alert table inside a root panel with configurable margins and binds it to the Inbox
 * rows of the ExceptionList model through SOPAlertListBehavior. The constructor creates the
 * widgets first, then attaches the column and table binding definitions to the table, and only
 * then creates the behavior that refresh and updateAlerts delegate to. Six TableColumns are
 * created in the same order as the six column bindings, and the Type column asks the behavior for
 * its text.
 */
package com.pelmevel.pca.sop.rcp.tasks.alert.screens;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.alert.util.IRefresher;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Element;

public class SOPAlertList extends Composite implements IYRCComposite, IRefresher {
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.alert.screens.SOPAlertList";
	private Composite pnlRoot = null;
	private Composite alertsTablePanel = null;
	private Table alertsList = null;	
	private Element inputElem;
	/**
	 * Outer margins of the root grid. The constructor assigns them before initialize, so the
	 * values passed in, not these defaults, reach createRootPanel.
	 */
	int marginWidth = 5, marginHeight = 5;
	/**
	 * Model namespace that is prefixed onto the table source binding.
	 */
	public static String ALERT_TABLE_NAMESPACE = "ExceptionList";
	SOPAlertListBehavior behavior = null;

	public SOPAlertList(Composite parent, int style, Element inputElem) {
		this(parent, style, inputElem, 5, 5);
	}
	
	public SOPAlertList(Composite parent, int style, Element inputElem, int marginWidth, int marginHeight) {
		super(parent, style);
		this.inputElem = inputElem;
		this.marginWidth = marginWidth;
		this.marginHeight = marginHeight;
		initialize();
		setBindingForComponents();
		// Created after the bindings are stored on the table. The Type column's label provider
		// reads this field when it is called, not when it is created, so it sees the behavior once
		// this line has run.
		behavior = new SOPAlertListBehavior(this, FORM_ID, inputElem);
	}
	
	private void initialize() {		
		createRootPanel();		
		this.setLayout(new FillLayout());
		this.setSize(new Point(800, 400));
	}
	/**
	 * Shows the list instruction in the application's instruction window, then selects the first
	 * row and moves focus to the table; the method always reports success.
	 */
	public boolean setFocus() {
		SOPApplicationContext.getInstance().getInstructionWindow().showMessage("Alert_List_Instruction");
		alertsList.setSelection(0);
		alertsList.setFocus();
		return true;
	}
	
	

	private void setBindingForComponents() {
		createBindingForAlertTable();
	}

	private void createBindingForAlertTable() {
		YRCTableBindingData tableBindingData;
		YRCTblClmBindingData[] clm;
		// Binding index matches the TableColumn creation order in createAlertsList: 0 id, 1
		// priority, 2 type, 3 date, 4 count, 5 queue. Adding or reordering a column means changing
		// both places.
		clm = new YRCTblClmBindingData[6];
		
		clm[0] = new YRCTblClmBindingData();
		clm[0].setAttributeBinding("@InboxKey");
		clm[0].setColumnBinding("Alert_Id");
		clm[0].setName("clmAlertId");
		clm[0].setSortReqd(true);
		clm[0].setFilterReqd(true);
		
		clm[1] = new YRCTblClmBindingData();
		clm[1].setAttributeBinding("@Priority");
		clm[1].setColumnBinding("Priority");
		clm[1].setName("clmPriority");
		clm[1].setSortReqd(true);
		clm[1].setFilterReqd(true);
		
		clm[2] = new YRCTblClmBindingData();
		clm[2].setAttributeBinding("@ExceptionType");
		clm[2].setColumnBinding("Type");
		clm[2].setName("clmExceptionType");
		clm[2].setSortReqd(true);
		clm[2].setFilterReqd(true);
		// Type text comes from the behavior's exception description for the row element instead of
		// the raw @ExceptionType value.
		clm[2].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(Element element) {
				return behavior.getExceptionDescription(element);
			}
		});				
		
		clm[3] = new YRCTblClmBindingData();
		clm[3].setAttributeBinding("@GeneratedOn");
		clm[3].setColumnBinding("Created_On");
		clm[3].setName("clmLastOccurredOn");
		// Declares this column's value as a date rather than plain text.
		clm[3].setDataType("Date"); 
		clm[3].setSortReqd(true);
		clm[3].setFilterReqd(true);
		
		clm[4] = new YRCTblClmBindingData();
		clm[4].setAttributeBinding("@ConsolidationCount");
		clm[4].setColumnBinding("Count");
		clm[4].setName("clmCount");
		clm[4].setSortReqd(true);
		clm[4].setFilterReqd(true);
		
		clm[5] = new YRCTblClmBindingData();
		// Relative path into the Queue child element of each Inbox row.
		clm[5].setAttributeBinding("Queue/@QueueDescription");
		clm[5].setColumnBinding("Queue");
		clm[5].setName("clmQueue");
		clm[5].setSortReqd(true);
		clm[5].setFilterReqd(true);
		
		tableBindingData = new YRCTableBindingData();
		// Every cell in every column gets the NonEditableCell theme.
		tableBindingData.setColorProvider(new IYRCTableColorProvider(){
			public String getColorTheme(Object element, int columnIndex) {				
				return "NonEditableCell";
			}		
			
		});		
		tableBindingData.setSortRequired(true);
		tableBindingData.setFilterReqd(true);
		tableBindingData.setDefaultSort(false);		
		// Resolves to ExceptionList:InboxList/Inbox, which gives one row per Inbox element.
		tableBindingData.setSourceBinding(ALERT_TABLE_NAMESPACE+":InboxList/Inbox");
		tableBindingData.setName("alertList");
		tableBindingData.setTblClmBindings(clm);
		// Stored under the same data key spelling that the details composite uses for its text
		// binding.
		alertsList.setData("YRCTableBindingDefination", tableBindingData);
	}
	public String getFormId() {
		return FORM_ID;
	}
	public Composite getRootPanel() {
		return pnlRoot;
	}
	
	/**
	 * Tags the root as a task composite. The table panel is then created inside it as the only
	 * grid child.
	 */
	private void createRootPanel() {
		GridLayout gridLayout ;				
		gridLayout = new GridLayout();
		gridLayout.makeColumnsEqualWidth  = true;
		gridLayout.verticalSpacing  = 5;
		gridLayout.marginWidth  = marginWidth;
		gridLayout.marginHeight  = marginHeight;
		gridLayout.horizontalSpacing  = 5;
		pnlRoot = new Composite(this, SWT.NONE);		
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		createAlertsTable();
		
	}
	
	private void createAlertsTable() {
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.marginWidth = 1;
		gridLayout3.horizontalSpacing = 0;
		gridLayout3.verticalSpacing = 0;
		gridLayout3.marginHeight = 0;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment  = GridData.FILL;
		gridData3.grabExcessHorizontalSpace  = true;
		gridData3.grabExcessVerticalSpace  = true;
		gridData3.verticalAlignment  = GridData.FILL;
		// Panel that holds the table. Its 1-pixel side margin and zero spacing let the table
		// nearly fill it.
		alertsTablePanel = new Composite(getRootPanel(), SWT.NONE);
		createAlertsList();
		alertsTablePanel.setData("name", "alertsTablePanel");
		alertsTablePanel.setLayoutData(gridData3);
		alertsTablePanel.setLayout(gridLayout3);
	}
	
	private void createAlertsList() {
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment  = GridData.FILL;
		gridData4.grabExcessHorizontalSpace  = true;
		gridData4.grabExcessVerticalSpace  = true;
		gridData4.verticalAlignment  = GridData.FILL;
		alertsList = new Table(alertsTablePanel, SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION);
		alertsList.setHeaderVisible(true);
		alertsList.setLayoutData(gridData4);
		alertsList.setLinesVisible(true);
		alertsList.setData("name", "alertsList");
		// Widths in pixels: 180+75+140+160+75+145 = 775, which fits within the 800-pixel default
		// size set in initialize.
		TableColumn alertId = new TableColumn(alertsList, SWT.NONE);
		alertId.setWidth(180);
		alertId.setResizable(true);
		alertId.setText("Alert_Id");
		TableColumn priority = new TableColumn(alertsList, SWT.NONE);
		priority.setWidth(75);
		priority.setResizable(true);
		priority.setText("Priority");
		// SWT.RIGHT right-aligns the numeric Priority column; Count uses the
		// same value below.
		priority.setAlignment(SWT.RIGHT);
		TableColumn type = new TableColumn(alertsList, SWT.NONE);
		type.setWidth(140);
		type.setResizable(true);
		type.setText("Type");
		// This column takes its right alignment from the SWT.RIGHT style bit instead of from
		// setAlignment.
		TableColumn lastRaisedDate = new TableColumn(alertsList, SWT.RIGHT);
		lastRaisedDate.setWidth(160);
		lastRaisedDate.setResizable(true);
		lastRaisedDate.setText("Last_Raised_Date");
		TableColumn count = new TableColumn(alertsList, SWT.NONE);
		count.setWidth(75);
		count.setResizable(true);
		count.setText("Count");
		count.setAlignment(SWT.RIGHT);
		TableColumn queue = new TableColumn(alertsList, SWT.NONE);
		queue.setWidth(145);
		queue.setResizable(true);
		queue.setText("Queue");
		
		
	}
	
	
	public IYRCPanelHolder getPanelHolder() {		
		return null;
	}
	public String getHelpId() {
		return "SIMALC05";
	}
	
	public void addActionMenu(Element alertsListElem) {		
		
	}

	/**
	 * Package-private access to the table for other classes in this package.
	 */
	Table getAlertTable() {
		return alertsList;
	}

	/**
	 * IRefresher entry point. It forwards the element to the behavior's loadResults, so it needs
	 * the constructor to have finished.
	 */
	public void refresh(Element xmlInput) {
		behavior.loadResults(xmlInput);	
	}
	
	public void updateAlerts(Element alertListElem){
		behavior.updateAlertListView(alertListElem);
	}
	
	public SOPAlertListBehavior getBehavior(){
		return behavior;
	}
	
}
