/*
 * Builds a wizard page that lists adjustment-over-variance alerts in a five-column table, with a
 * header line showing the exception type and a button that fires a review action. The constructor
 * first creates every widget, then attaches binding definitions to them as widget data under
 * string keys, and only then creates the behavior, handing it the element from the parent page.
 * Both the header label and the table read from the behavior's EXCEPTION_LIST_MODEL through path
 * strings. Each column's cell text is produced by calling back into the behavior's obtainReference
 * (and obtainCurrency for cost) with the row element, so the behavior owns how values are
 * extracted.
 */
package com.pelmevel.pca.sop.rcp.tasks.viewinfoalerts.wizardpages;

import com.pelmevel.pca.sop.rcp.ui.util.SOPPermissionHandler;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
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
import org.w3c.dom.Element;

public class SOPInfoAlertList_Adjustment_Over_Variance extends Composite implements IYRCComposite{
	private Composite pnlRoot = null;
	private SOPInfoAlertList_Adjustment_Over_VarianceBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.viewinfoalerts.wizardpages.SOPInfoAlertList_Adjustment_Over_Variance"; 
	private Composite pnlMainComposite = null;
	private Table alertListTable = null;
	public static Element elemPassedFromParentPage = null;
	private Composite btnComposite = null;
	private Button btnReview = null;
	private Composite headerComposite = null;
	private Label lblAdjustmentType = null;
	private Label fldExceptionType = null;
	private Composite tableComposite = null;
	/**
	 * Kept only for callers: set through setWizBehavior and returned by getWizardBehavior, with no
	 * other use in this class.
	 */
	private YRCWizardBehavior wizBehavior;
	
	/**
	 * This method initializes 
	 * @param parent Parent Composite
	 * @param style Style of the Composite
	 * @param elem Element from Parent Wizard Page, handed on to the behavior
	 */
	public SOPInfoAlertList_Adjustment_Over_Variance(Composite parent, int style, Element elem) {
		super(parent, style);
		initialize();
		// Must run after initialize, because the binding setup reads btnReview, fldExceptionType
		// and alertListTable, including the table's column count.
		setBindingForComponents();
		// The column text providers read myBehavior when a cell is drawn, not when they are
		// registered, so the field is looked up at display time.
		myBehavior = new SOPInfoAlertList_Adjustment_Over_VarianceBehavior(this, FORM_ID, elem);
	}
	
	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		createRootPanel();
		setLayout(new FillLayout());
		setSize(new Point(800, 600));

	}
	
	/**
	 * Sets the binding data for the components
	 */
	private void setBindingForComponents() {
		/*
		 * Close action binding (not attached to any button)
		 */
		YRCButtonBindingData closeButtonBindingData = new YRCButtonBindingData();
		closeButtonBindingData.setActionId("com.pelmevel.sop.SOPInfoAlertDetailsCloseAction");
		
		/*
		 * btnReview Binding
		 */
		YRCButtonBindingData reviewButtonBindingData = new YRCButtonBindingData();
		reviewButtonBindingData.setActionId("com.pelmevel.sop.SOPInfoAlertDetailsReviewAction");
		reviewButtonBindingData.setName("btnReview");
		// The definition is stored as widget data under this exact key string, so renaming the key
		// would detach the binding from the button.
		btnReview.setData("YRCButtonBindingDefination", reviewButtonBindingData);
		
		setBindingForHeader();
		setBindingForAlertListtable();
	}
	
	/**
	 * Sets Bindings Data for the components of the Header Composite
	 *
	 */
	private void setBindingForHeader() {
		
		/*
		 * fldExceptionType Label Binding
		 */
		YRCLabelBindingData labelBindingData = new YRCLabelBindingData();
		// Binds the label to the ExceptionTypeDescription attribute of the InboxList element in
		// the behavior's exception list model.
		labelBindingData.setSourceBinding(SOPInfoAlertList_Adjustment_Over_VarianceBehavior.EXCEPTION_LIST_MODEL + ":InboxList/@ExceptionTypeDescription");
		labelBindingData.setName("fldExceptionType");
		fldExceptionType.setData("YRCLabelBindingDefinition", labelBindingData);
	}
	
	/**
	 * Sets Bindings Data for the Alert List Table
	 *
	 */
	private void setBindingForAlertListtable() {
		
		/*
		 * alertList Table Binding
		 */
		YRCTableBindingData tableBindingData = new YRCTableBindingData();
		tableBindingData.setFilterReqd(true);

		/*
		 * Column Bindings
		 */
		YRCTblClmBindingData clm[] = new YRCTblClmBindingData[alertListTable.getColumnCount()];
		int i = 0;
		clm[i] = new YRCTblClmBindingData();
		clm[i].setColumnBinding("AC_ItemID");
		clm[i].setSortReqd(true);
		clm[i].setAttributeBinding("AC_ItemID");
		clm[i].setLabelProvider(new IYRCTableColumnTextProvider() {
			@Override
			public String getColumnText(Element element) {
				// Cell text is whatever the behavior extracts for the "ItemID" reference from this
				// row element, rather than a direct attribute read.
				return SOPInfoAlertList_Adjustment_Over_Variance.this.myBehavior.obtainReference("ItemID", element);
			}
		});
		// Post-increment names the current slot before moving on, e.g. here slot 0 gets
		// "AC_ItemID" and i becomes 1 for the next column.
		clm[i++].setName("AC_ItemID");
		
		clm[i] = new YRCTblClmBindingData();
		clm[i].setSortReqd(true);
		clm[i].setColumnBinding("AC_ItemDescription");
		clm[i].setAttributeBinding("AC_ItemDescription");
		clm[i].setLabelProvider(new IYRCTableColumnTextProvider() {
			@Override
			public String getColumnText(Element element) {
				return SOPInfoAlertList_Adjustment_Over_Variance.this.myBehavior.obtainReference("ItemDescription", element);
			}
		});
		clm[i++].setName("AC_ItemDescription");
		
		clm[i] = new YRCTblClmBindingData();
		clm[i].setSortReqd(true);
		clm[i].setColumnBinding("AC_AdjustedQty");
		clm[i].setAttributeBinding("AC_AdjustedQty");
		clm[i].setLabelProvider(new IYRCTableColumnTextProvider() {
			@Override
			public String getColumnText(Element element) {
				// The column captioned as adjusted quantity is filled from the "VarianceQty"
				// reference of the row.
				return SOPInfoAlertList_Adjustment_Over_Variance.this.myBehavior.obtainReference("VarianceQty", element);
			}
		});
		clm[i++].setName("AC_AdjustedQty");
		
		clm[i] = new YRCTblClmBindingData();
		clm[i].setSortReqd(true);
		clm[i].setColumnBinding("AC_UOM");
		clm[i].setAttributeBinding("AC_UOM");
		clm[i].setLabelProvider(new IYRCTableColumnTextProvider() {
			@Override
			public String getColumnText(Element element) {
				return SOPInfoAlertList_Adjustment_Over_Variance.this.myBehavior.obtainReference("UnitOfMeasure", element);
			}
		});		
		clm[i++].setName("AC_UOM");
		
		clm[i] = new YRCTblClmBindingData();
		clm[i].setColumnBinding("AC_AdjustmentCost");
		clm[i].setAttributeBinding("AC_AdjustmentCost");
		clm[i].setSortReqd(true);
		clm[i].setLabelProvider(new IYRCTableColumnTextProvider() {
			@Override
			public String getColumnText(Element element) {
				// The raw "VarianceValue" reference is passed through obtainCurrency, so the cell
				// shows that method's result for the value.
				return SOPInfoAlertList_Adjustment_Over_Variance.this.myBehavior.obtainCurrency(
						SOPInfoAlertList_Adjustment_Over_Variance.this.myBehavior.obtainReference("VarianceValue", element)
						);
			}
		});
		// Every cell, whatever its column index, gets the "NonEditableCell" theme.
		tableBindingData.setColorProvider(new IYRCTableColorProvider() {
			@Override
			public String getColorTheme(Object element, int columnIndex) {
				return "NonEditableCell";
			}
		});
		// Each row comes from the InboxReferencesList under InboxList/Inbox in the model;
		// filtering and sorting were switched on above.
		tableBindingData.setSourceBinding(SOPInfoAlertList_Adjustment_Over_VarianceBehavior.EXCEPTION_LIST_MODEL + ":InboxList/Inbox/InboxReferencesList");
		tableBindingData.setName("alertList");
		tableBindingData.setSortRequired(true);
		tableBindingData.setTblClmBindings(clm);
		alertListTable.setData("YRCTableBindingDefination", tableBindingData);
	}
	
	/**
	 * Returns the form id of this composite.
	 * 
	 * @return Form ID
	 * 
	 */
	public String getFormId() {
		return FORM_ID;
	}
	/**
	 * This method will be used to get the root panel
	 * 
	 * @return pnlRoot
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}
	
	/**
	 * This method will create the root panel
	 * 
	 */
	private void createRootPanel() {
		GridLayout rootLayout = new GridLayout();
		rootLayout.marginHeight = 5;
		
		pnlRoot = new Composite(this, SWT.NONE);
		SOPUIUtil.fillPanel(pnlRoot);
		createPnlMainComposite();
		pnlRoot.setLayout(rootLayout);
		pnlRoot.setData("name", "pnlRoot");
		
		// Created after the main composite, so in the root's single-column grid the button row
		// sits below the table.
		createBtnComposite();
	}
	
	/**
	 * This method will be used to get the IYRCPanelHolder for this composite.
	 * This method can return null if not defined 
	 * 
	 * @return
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * Returns the HelpID for this Composite
	 */
	public String getHelpId() {
		// No help id is defined for this page, so an empty string is returned.
		return "";
	}
	
	private void createPnlMainComposite() {
		GridLayout mainLayout = new GridLayout();
		mainLayout.marginHeight = 1;
				
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessVerticalSpace = true;
				
		pnlMainComposite = new Composite(getRootPanel(), SWT.NONE);
		// Added before the header and table composites so it occupies the first row; span 1
		// matches the main layout's default single column.
		SOPUIUtil.addPanelHeader(pnlMainComposite, "SOPInfoAlertListHeader", "SOPInfoAlertListHeader", "", 1);	
		createHeaderComposite();
		createTableComposite();
		pnlMainComposite.setData("name", "pnlMainComposite");
		pnlMainComposite.setLayout(mainLayout);
		pnlMainComposite.setLayoutData(gridData);
	}
	
	/**
	 * Creates the alert list table 
	 *
	 */
	private void createAlertListTable() {
				
		GridData tableGridData = new GridData();
		tableGridData.grabExcessHorizontalSpace = true;
		tableGridData.verticalAlignment = GridData.FILL;
		tableGridData.grabExcessVerticalSpace = true;
		tableGridData.horizontalAlignment = GridData.FILL;
		
		// FULL_SELECTION highlights the whole row rather than only the first cell.
		alertListTable = new Table(tableComposite, SWT.FULL_SELECTION);
		alertListTable.setHeaderVisible(true);
		alertListTable.setLayoutData(tableGridData);
		alertListTable.setLinesVisible(true);
		alertListTable.setData("name", "alertListTable");
		
		/** clmItemID */
		TableColumn clmItemID = new TableColumn(alertListTable, SWT.NONE);
		clmItemID.setWidth(150);
		clmItemID.setResizable(true);
		clmItemID.setText("AC_ItemID");
		clmItemID.setData("name", "clmItemID");

		
		/** clmDescription */
		TableColumn clmDescription = new TableColumn(alertListTable, SWT.NONE);
		clmDescription.setWidth(180);
		clmDescription.setResizable(true);
		clmDescription.setText("AC_ItemDescription");
		clmDescription.setData("name", "clmDescription");
		
		/** clmAdjustedQty */
		TableColumn clmAdjustedQty = new TableColumn(alertListTable, SWT.RIGHT);
		clmAdjustedQty.setWidth(90);
		clmAdjustedQty.setResizable(true);
		clmAdjustedQty.setText("AC_AdjustedQty");
		clmAdjustedQty.setData("name", "clmAdjustedQty");
		
		/** clmUOM */
		TableColumn clmUOM = new TableColumn(alertListTable, SWT.NONE);
		clmUOM.setWidth(80);
		clmUOM.setResizable(true);
		clmUOM.setText("AC_UOM");
		clmUOM.setData("name", "clmUOM");
		
		/** clmAdjustmentCost */
		TableColumn clmAdjustmentCost = new TableColumn(alertListTable, SWT.RIGHT);
		clmAdjustmentCost.setWidth(100);
		clmAdjustmentCost.setResizable(true);
		clmAdjustmentCost.setText("AC_AdjustmentCost");
		clmAdjustmentCost.setData("name", "clmAdjustmentCost");
	}
	
	/**
	 * Creates the composite holding the review button 
	 */
	private void createBtnComposite() {
		GridData buttonGridData = new GridData();
		// END pushes the button composite to the right edge of the root panel's column.
		buttonGridData.horizontalAlignment = GridData.END;
				
		GridLayout btnLayout = new GridLayout();
		btnLayout.numColumns = 2;
		
		btnComposite = new Composite(getRootPanel(), SWT.NONE);
		SOPUIUtil.fillPanel(btnComposite);
		btnComposite.setLayout(btnLayout);
		btnComposite.setLayoutData(buttonGridData);
		btnComposite.setData("name", "btnComposite");
		
		btnReview = new Button(btnComposite, SWT.NONE);
		btnReview.setText("AC_MarkAllReviewed");
		// The button is usable only when logInSuperuser returns true for the "SOPALTS107"
		// permission; otherwise it is shown but disabled.
		if (!SOPPermissionHandler.getInstance().logInSuperuser("SOPALTS107")) {
			btnReview.setEnabled(false);
		}
		else { 
			btnReview.setEnabled(true);
		}
		btnReview.addSelectionListener(new SelectionAdapter() {
			/*
			 * (non-Javadoc)
			 * 
			 * @see
			 * org.eclipse.swt.events.SelectionAdapter#widgetSelected
			 * (org.eclipse.swt.events.SelectionEvent)
			 */
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Fires the same action id that the review binding definition carries, so clicking
				// and the bound action resolve to one handler.
				YRCPlatformUI.fireAction("com.pelmevel.sop.SOPInfoAlertDetailsReviewAction");
            }
        });
				
		btnReview.setData("name", "btnReview");
		btnReview.setData("yrc:customType", "TaskComposite");
	}
	
	
	/**
	 * Resolves the alerts through the behavior
	 *
	 */
	public void resolveAlerts() {
		// Delegates entirely to the behavior, which holds the alert data this page displays.
		myBehavior.resolveAlerts();
	}
	
	/**
	 * Creates the composite for the Header 
	 */
	private void createHeaderComposite() {		
		/******************  Header Composite ********************************/
		GridData headerGridData = new GridData();
		headerGridData.grabExcessHorizontalSpace = true;
		headerGridData.horizontalAlignment = GridData.FILL;
		
		GridLayout headerLayout = new GridLayout();
		// Two columns put the caption label and its value label side by side on one line.
		headerLayout.numColumns = 2;
		
		headerComposite = new Composite(pnlMainComposite, SWT.NONE);
		headerComposite.setLayout(headerLayout);
		headerComposite.setLayoutData(headerGridData);
		headerComposite.setData("name", "headerComposite");
		
		/* lblAdjustmentType*/
		lblAdjustmentType = new Label(headerComposite, SWT.NONE);
		lblAdjustmentType.setText("AC_AlertType");
		
		/* binding data */
		YRCLabelBindingData labelBindingData = new YRCLabelBindingData();		
		labelBindingData.setName("lblAdjustmentType");
		// This definition carries only a name and no source binding, so the caption keeps the
		// static text set above.
		lblAdjustmentType.setData("YRCLabelBindingDefinition", labelBindingData);
		
		/* fldExceptionType */
		fldExceptionType = new Label(headerComposite, SWT.NONE);
		fldExceptionType.setText("");
		fldExceptionType.setData("name", "fldExceptionType");
	}
	
	/**
	 * Creates the composite to hold the alert list table 
	 */
	private void createTableComposite() {
		GridData tableCompositeGridData = new GridData();
		tableCompositeGridData.grabExcessHorizontalSpace = true;
		tableCompositeGridData.horizontalAlignment = GridData.FILL;
		tableCompositeGridData.verticalAlignment = GridData.FILL;
		tableCompositeGridData.grabExcessVerticalSpace = true;
		
		GridLayout gdl = new GridLayout();
		// Zero side margin keeps the table's edges in line with the header composite above it.
		gdl.marginWidth = 0;
		tableComposite = new Composite(pnlMainComposite, SWT.NONE);
		tableComposite.setLayout(gdl);
		tableComposite.setLayoutData(tableCompositeGridData);
		tableComposite.setData("name", "tableComposite");
		
		createAlertListTable();
	}

	/**
	 * Returns the Wizard Behavior for this.
	 * 
	 * @return
	 */
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	/**
	 * Sets the wizard behavior for this.
	 * 
	 * @param wizBehavior
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		// Stored only; the getter is named getWizardBehavior, so callers pair these two
		// differently named methods.
		this.wizBehavior = wizBehavior;
	}
}
