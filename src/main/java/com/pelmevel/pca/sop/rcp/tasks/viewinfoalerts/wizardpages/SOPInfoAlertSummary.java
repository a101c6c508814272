/*
 * Builds an SWT wizard page that lists alert statistics by alert type: a one-row header table and
 * a data table with matching column widths, a message label, and a Refresh button. The constructor
 * creates the widgets first, then attaches YRC binding definitions to them through setData, and
 * only then creates SOPInfoAlertSummaryBehavior with this composite. Clicking the fourth-column
 * link or pressing Enter on a selected row sends that row's Element and pnlRoot to the behavior's
 * displayAlertListForReview. refreshScreen hands off to the behavior's initPage.
 */
package com.pelmevel.pca.sop.rcp.tasks.viewinfoalerts.wizardpages;

import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Element;

public class SOPInfoAlertSummary extends Composite implements IYRCComposite {
	private Composite	pnlRoot	= null;

	public static final String		FORM_ID			= "com.pelmevel.pca.sop.rcp.tasks.viewinfoalerts.wizardpages.SOPInfoAlertSummary";
	private YRCWizardBehavior	wizBehavior;
	private SOPInfoAlertSummaryBehavior myBehavior;
	private Composite				alertSummaryComposite	= null;
	private Table					alertTypeHeaderTable	= null;
	private Table					alertTypeTable			= null;
	private Label					label					= null;
	private Composite				displayComposite		= null;
	private Composite				btnComposite			= null;
	private Button					btnRefresh			= null;
	private Label	lblMessage	= null;
	

	/**
	 * Order matters here. initialize must run first because the binding methods read column counts
	 * and call setData on widgets that are null until created. The behavior is built last, after
	 * every widget carries its binding. When the behavior reports no alerts, the message label
	 * gets fixed text, whatever its own Message binding holds.
	 */
	public SOPInfoAlertSummary(Composite parent, int style) {
		super(parent, style);
		this.initialize();
		this.setBindingForComponents();
		myBehavior = new SOPInfoAlertSummaryBehavior(this, FORM_ID);
		if(myBehavior.isNoAlertsToDisplay()){
			lblMessage.setText("There are no alerts to display");
			lblMessage.setVisible(true);
		}
	}

	private void setBindingForComponents() {
		createBinding();
		createBindingForAlertHeaderTable();
		createBindingForAlertTypeTable();
	}

	private void createBinding() {
		YRCButtonBindingData btnData = new YRCButtonBindingData();
		btnData.setActionId("com.pelmevel.sop.SOPInfoAlertCloseAction");
		
		// The refresh button's binding is stored under the key "YRCButtonBindingDefination",
		// spelled as it stands. Its action id is the same one the button's selection listener
		// fires directly.
		YRCButtonBindingData btnData2 = new YRCButtonBindingData();
		btnData2.setActionId("com.pelmevel.sop.SOPInfoAlertRefreshAction");
		btnData2.setName("btnRefresh");
		btnRefresh.setData("YRCButtonBindingDefination", btnData2);
		
		YRCLabelBindingData lblData = new YRCLabelBindingData();
		// The label binds to the Message attribute of AlertHeader elements in the alert header
		// model.
		lblData.setSourceBinding(SOPInfoAlertSummaryBehavior.ALERT_HEADER_LIST_MODEL + ":/AlertHeaderList/AlertHeader/@Message");
		lblData.setName("lblMessage");
		lblMessage.setData("YRCLabelBindingDefinition", lblData);
	}

	private void createBindingForAlertHeaderTable() {
		YRCTableBindingData tableBindingData = new YRCTableBindingData();
		// The array is sized from the header table's column count, which
		// createAlertTypeHeaderTable sets to 4. The four blocks below fill slots 0 to 3 by
		// post-increment. If a column is removed from that table, the fourth assignment throws
		// ArrayIndexOutOfBoundsException; if one is added, its slot stays null.
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[alertTypeHeaderTable.getColumnCount()];
		int i=0;
		
		clm[i] = new YRCTblClmBindingData();
		clm[i].setColumnBinding("ACAlerts");
		clm[i].setName("Header_Alerts");
		clm[i++].setAttributeBinding("Alerts");
		
		clm[i] = new YRCTblClmBindingData();
		clm[i].setColumnBinding("ACTotalAlerts");
		clm[i].setName("Header_Total");
		clm[i++].setAttributeBinding("Total");
		
		clm[i] = new YRCTblClmBindingData();
		clm[i].setColumnBinding("ACAlertsAssigned");
		clm[i].setName("Header_AlertAssigned");
		clm[i++].setAttributeBinding("AlertsAssigned");
		
		clm[i] = new YRCTblClmBindingData();
		clm[i].setColumnBinding("ACAction");
		clm[i].setName("Header_Action");
		clm[i++].setAttributeBinding("Action");
		
		// Every cell gets the "Label" theme, whatever the element or column.
		tableBindingData.setColorProvider(new IYRCTableColorProvider() {
			public String getColorTheme(Object element, int columnIndex) {
				return "Label";
			}
		});
		
		// Each AlertHeader element in the alert header model becomes one row. Each column shows
		// the attribute named in its setAttributeBinding call.
		tableBindingData.setSourceBinding(SOPInfoAlertSummaryBehavior.ALERT_HEADER_LIST_MODEL + ":AlertHeaderList/AlertHeader");
		tableBindingData.setName("alertHeaderList");
		tableBindingData.setTblClmBindings(clm);
		alertTypeHeaderTable.setData("YRCTableBindingDefination", tableBindingData);
	}
	
	private void createBindingForAlertTypeTable() {
		YRCTableBindingData tableBindingData = new YRCTableBindingData();
		// This follows the same sizing rule as the header table: four columns from createTable,
		// four bindings filled in order.
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[alertTypeTable.getColumnCount()];
		int i =0;		
	
		// Unlike the other columns, this one is sortable. It also has its own source binding into
		// EXCEPTION_TYPE_LIST_MODEL and a key-match pair on ExceptionType.
		clm[i] = new YRCTblClmBindingData();
		clm[i].setColumnBinding("ACAlerts");
		clm[i].setSortReqd(true);
		clm[i].setAttributeBinding("ExceptionTypeDescription");
		clm[i].setKeyMatchBinding("ExceptionType", "ExceptionType");
		clm[i].setName("Type_Alerts");
		clm[i].setSourceBinding(SOPInfoAlertSummaryBehavior.EXCEPTION_TYPE_LIST_MODEL + ":ExceptionType");
		i++;

		clm[i] = new YRCTblClmBindingData();
		clm[i].setColumnBinding("ACTotalAlerts");
		clm[i].setName("Type_Total");
		clm[i++].setAttributeBinding("NumberOfAlerts");

		clm[i] = new YRCTblClmBindingData();
		clm[i].setColumnBinding("ACAlertsAssigned");
		clm[i].setName("Type_AlertAssigned");
		clm[i++].setAttributeBinding("NumberOfAlertsAssigned");

		// This is the Action column, index 3. It is marked as a link, and its text is always the
		// localized "View_Details" string, whatever the row element holds.
		clm[i] = new YRCTblClmBindingData();
		clm[i].setColumnBinding("ACAction");
		clm[i].setLinkReqd(true);
		clm[i].setName("Type_Action");
		clm[i].setSourceBinding(SOPInfoAlertSummaryBehavior.ALERT_SUMMARY_LIST_MODEL + ":AlertHeaderList/AlertHeader");
		clm[i++].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return YRCPlatformUI.getString("View_Details");
			}
		});
		

		// Only a link in column 3 (zero-based, so the Action column) opens the review. The element
		// is cast to Element and passed with pnlRoot, the same call the Enter-key handler in
		// createTable makes.
		tableBindingData.setLinkProvider(new IYRCTableLinkProvider() {
			public void linkSelected(Object element, int columnIndex) {
				if (columnIndex == 3) {
					
					YRCPlatformUI.trace("Link Element is " + YRCXmlUtils.getString((Element)element));
					
					myBehavior.displayAlertListForReview((Element)element, pnlRoot);
					
				}				

			}

			// Column 3 gets the "tableSelection" theme; every other column gets "TableLink".
			public String getLinkTheme(Object element, int columnIndex) {
				if (columnIndex==3)
					return "tableSelection";
				else
					return "TableLink";
			}
		});
		tableBindingData.setColorProvider(new IYRCTableColorProvider() {
			public String getColorTheme(Object element, int columnIndex) {				
				return "Label";			
			}
		});
		
		// Each AlertInfo element under getAlertStatisticsForUser/UserAlertInfoList in the alert
		// summary model becomes one row, and sorting is enabled for the table.
		tableBindingData.setSortRequired(true);
		tableBindingData.setSourceBinding(SOPInfoAlertSummaryBehavior.ALERT_SUMMARY_LIST_MODEL + ":getAlertStatisticsForUser/UserAlertInfoList/AlertInfo");
		tableBindingData.setName("AlertSummaryListOutput");
		tableBindingData.setTblClmBindings(clm);
		alertTypeTable.setData("YRCTableBindingDefination", tableBindingData);
	}

	/**
	 * createRootPanel builds the whole widget tree before this composite gets its FillLayout. The
	 * 800x600 size is only the starting size; the FillLayout makes pnlRoot fill whatever space
	 * this composite has.
	 */
	private void initialize() {
		FillLayout fillLayout = new FillLayout();
		fillLayout.marginHeight = 0;
		this.createRootPanel();
		this.setLayout(fillLayout);
		this.setSize(new Point(800, 600));
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	public YRCWizardBehavior getWizardBehavior() {
		
		return wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	/**
	 * pnlRoot uses a one-column GridLayout. The display composite is created before the button
	 * composite, so the tables sit above the Refresh button.
	 */
	private void createRootPanel() {
		pnlRoot = new Composite(this, SWT.NULL);
		SOPUIUtil.fillPanel(pnlRoot);
		pnlRoot.setLayout(new GridLayout());
		pnlRoot.setData("name", "pnlRoot");
		
		createDisplayComposite();
		createBtnComposite();
	}

	/**
	 * This page always returns false, so the wizard can never advance past it.
	 */
	public boolean canFlipToNextPage() {
		return false;
	}

	/**
	 * There is no panel holder and the help id is empty.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return "";
	}
	
	/**
	 * This method initializes alertSummaryComposite	
	 *
	 */
	private void createAlertSummaryComposite() {
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessVerticalSpace = true;
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 1;
		gridLayout.marginWidth = 1;
		gridLayout.marginHeight = 1;
		GridData gridData1 = new GridData();
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.horizontalAlignment = GridData.FILL;
		// createAlertTypeHeaderTable must run right after this line because it parents its table
		// on alertSummaryComposite. Creation order sets the one-column grid order: header table,
		// separator, message label, then the data table.
		alertSummaryComposite = new Composite(displayComposite, SWT.NONE);
		createAlertTypeHeaderTable();
		alertSummaryComposite.setLayoutData(gridData);
		alertSummaryComposite.setLayout(gridLayout);
		alertSummaryComposite.setData("name", "alertSummaryComposite");
		label = new Label(alertSummaryComposite, SWT.SEPARATOR | SWT.HORIZONTAL);
		label.setData("name", "lineSeperator");
		label.setText("");
		label.setLayoutData(gridData1);
		
		// The label starts empty. The constructor or the Message binding fills it in later.
		lblMessage = new Label(alertSummaryComposite, SWT.NONE);
		lblMessage.setText("");
		lblMessage.setVisible(true);
		
		createTable();
		gridData1.grabExcessVerticalSpace = false;
		gridData1.grabExcessHorizontalSpace = true;
		label.setLayoutData(gridData1);
	}

	/**
	 * This method initializes alertTypeHeaderTable	
	 *
	 */
	private void createAlertTypeHeaderTable() {
		// The widths 450, 150, 200 and 150 match createTable column for column, so header cells
		// line up with data cells. Headers are hidden, so these titles never show as column
		// headers; the visible header row comes from the bound AlertHeader data.
		GridData gridData1 = new GridData();
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.horizontalAlignment = GridData.FILL;
		alertTypeHeaderTable = new Table(alertSummaryComposite, SWT.FULL_SELECTION);
		alertTypeHeaderTable.setHeaderVisible(false);
		alertTypeHeaderTable.setLayoutData(gridData1);
		alertTypeHeaderTable.setLinesVisible(false);
		alertTypeHeaderTable.setData("name", "alertTypeHeaderTable");
		TableColumn alertTypeColumn = new TableColumn(alertTypeHeaderTable, SWT.NONE);
		alertTypeColumn.setData("name", "alertTypeColumn");
		alertTypeColumn.setWidth(450);
		alertTypeColumn.setResizable(false);
		alertTypeColumn.setText("Alert Type");
		TableColumn totalAlerts = new TableColumn(alertTypeHeaderTable, SWT.RIGHT);
		totalAlerts.setData("name", "totalAlerts");
		totalAlerts.setWidth(150);
		totalAlerts.setResizable(false);
		totalAlerts.setText("Total Alerts");
		TableColumn alertsAssigned = new TableColumn(alertTypeHeaderTable, SWT.RIGHT);
		alertsAssigned.setData("name", "alertsAssigned");
		alertsAssigned.setWidth(200);
		alertsAssigned.setResizable(false);
		alertsAssigned.setText("Alerts Assigned");
		TableColumn resolveColumn = new TableColumn(alertTypeHeaderTable, SWT.NONE);
		resolveColumn.setData("name", "resolveAlerts");
		resolveColumn.setWidth(150);
		resolveColumn.setResizable(false);
		resolveColumn.setText("Action");		
	}

	/**
	 * This method initializes table	
	 *
	 */
	private void createTable() {
		// The data table is the only child here that grabs vertical space, so it takes whatever
		// height remains below the header row and the message label.
		GridData gridData2 = new GridData();
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.grabExcessVerticalSpace = true;
		gridData2.verticalAlignment = GridData.FILL;
		gridData2.horizontalAlignment = GridData.FILL;
		alertTypeTable = new Table(alertSummaryComposite, SWT.FULL_SELECTION);
		alertTypeTable.setData("name", "alertTypeTable");
		alertTypeTable.setHeaderVisible(false);
		alertTypeTable.setVisible(true);
		alertTypeTable.setLayoutData(gridData2);
		alertTypeTable.setLinesVisible(false);
		
		TableColumn alertTypeDesc = new TableColumn(alertTypeTable, SWT.NONE);
		alertTypeDesc.setData("name", "alertTypeDescription");
		alertTypeDesc.setWidth(450);
		alertTypeDesc.setResizable(false);
		TableColumn totalRaisedAlerts = new TableColumn(alertTypeTable, SWT.RIGHT);
		totalRaisedAlerts.setData("name", "totalRaisedAlerts");
		totalRaisedAlerts.setWidth(150);
		totalRaisedAlerts.setResizable(false);
		TableColumn alertsAssigned = new TableColumn(alertTypeTable, SWT.RIGHT);
		alertsAssigned.setData("name", "alertsAssigned");
		alertsAssigned.setWidth(200);
		alertsAssigned.setResizable(false);
		TableColumn resolveLink = new TableColumn(alertTypeTable, SWT.NONE);
		resolveLink.setData("name", "resolveLink");
		resolveLink.setWidth(150);
		resolveLink.setResizable(false);
		// Enter on a selected row does the same thing as clicking its link. getSelectionIndex
		// returns -1 when nothing is selected, and then nothing happens. The item's data is cast
		// to Element, so this relies on the binding storing an Element on each TableItem.
		alertTypeTable.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.character == SWT.CR) {
					if (alertTypeTable.getSelectionIndex() > -1) {
						TableItem tblItem = alertTypeTable
								.getItem(alertTypeTable.getSelectionIndex());
						myBehavior.displayAlertListForReview((Element)tblItem.getData(), pnlRoot);
					}
				}
			}
		});
	}

	private void createDisplayComposite() {
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.marginHeight = 1;
		gridLayout1.marginWidth = 1;
		GridData gridData3 = new GridData();
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.verticalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.grabExcessVerticalSpace = true;
		// The panel header is added before the summary composite, so it shows above the tables in
		// the one-column grid.
		displayComposite = new Composite(getRootPanel(), SWT.NONE);
		SOPUIUtil.addPanelHeader(displayComposite, "SOPInfoAlertSummaryHeader", "SOPInfoAlertSummaryHeader", "", 1);
		displayComposite.setData("name", "displayComposite");
		createAlertSummaryComposite();
		displayComposite.setLayout(gridLayout1);
		displayComposite.setLayoutData(gridData3);
		displayComposite.setLayoutData(gridData3);
	}

	/**
	 * This method initializes btnComposite	
	 *
	 */
	private void createBtnComposite() {
		// END alignment with horizontal grab pushes the button group to the right edge of pnlRoot.
		// The layout has two columns, but only one button is created here.
		GridData gridData5 = new GridData();
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.horizontalAlignment = GridData.END;
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 2;
		btnComposite = new Composite(getRootPanel(), SWT.NONE);
		SOPUIUtil.fillPanel(btnComposite);
		btnComposite.setData("name", "btnComposite");
		btnComposite.setLayout(gridLayout2);
		btnComposite.setLayoutData(gridData5);
		btnRefresh = new Button(btnComposite, SWT.NONE);
		btnRefresh.setText("AC_Refresh");
		
		btnRefresh.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{                                          
				// The refresh action is fired directly by its id, the same id set in the button's
				// binding in createBinding.
				YRCPlatformUI.fireAction("com.pelmevel.sop.SOPInfoAlertRefreshAction");
			}
		});
		btnRefresh.setData("yrc:customType", "TaskComposite");
		
	}
	/**
	 * The refresh itself is done by the behavior's initPage.
	 */
	public void refreshScreen() {
		myBehavior.initPage();
	}
}
