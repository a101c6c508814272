/*
 * Builds the invoice list page of the order invoice task: a root panel holding a headed table of
 * invoices, with a back button below it. The constructor first creates every widget, then attaches
 * binding data to the table and the button, and only then creates YCDOrderInvoiceBehavior. The
 * table listeners and link provider call that behavior to open invoice details, and the back
 * action reaches it through getPageBehavior. Rows are bound to OrderInvoice elements, with four
 * column bindings in the same order as the four table columns. showNoInvoiceMessage and disposeAll
 * let the behavior add a message to the table area or tear the table down.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderInvoice.wizardpages;

import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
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
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

public class YCDOrderInvoice extends Composite implements IYRCComposite {
	private Composite pnlRoot = null;
	static final public String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.orderInvoice.wizardpages.YCDOrderInvoice";
	/**
	 * Assigned by the owning wizard through setWizBehavior; null until then.
	 */
	private YRCWizardBehavior wizBehavior;//Behaviour for the wizardcontainer	
	
	/**
	 * Created last in the constructor; the table listeners dereference it, so they rely on
	 * construction having finished before any row is activated.
	 */
	private YCDOrderInvoiceBehavior myBehavior = null;
	public Text txtOrderTotal = null;
	public Text txtPendingShipmentTotal = null;
	private Composite tableParentComposite = null;
	private Table tblOrderLines = null;
	private Button btnBack = null;
	private Label lblHeading;

	/**
	 * Creates the invoice list page and its behavior.
	 */
	public YCDOrderInvoice(Composite parent, int flags,Object input) {
		super(parent, flags);
		// The widgets must exist before setBindingForComponents, which stores binding data on
		// btnBack and tblOrderLines; reversing these calls would dereference null fields.
		initialize();
		setBindingForComponents();
		// The behavior is built only after the bindings are in place, then initialized with the
		// page input.
		myBehavior=new YCDOrderInvoiceBehavior(this,FORM_ID,input);
		myBehavior.initialize();
	}


	/**
	 * Sets the bindings for the invoice table and the back button.
	 */
	private void setBindingForComponents() {
		setBindingForTable();
		YRCButtonBindingData  buttonBindingData=new YRCButtonBindingData();
		// Links the button to YCDOrderInvoiceBackAction, whose execute sends the user back to the
		// order summary.
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderInvoice.actions.YCDOrderInvoiceBackAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnBack");
		btnBack.setData("YRCButtonBindingDefination",buttonBindingData);
	}


	/**
	 * This method initializes this
	 */
	private void initialize() {
		FillLayout fillLayout = new FillLayout();
		fillLayout.marginWidth = 0;
		// The root panel is created before the FillLayout is set. FillLayout then stretches that
		// single child over this composite, which starts at a 661 by 406 size.
		createRootPanel();
		this.setLayout(fillLayout);
		this.setSize(new Point(661, 406));
	}
	
	/**
	 * @return Returns the FORM_ID.
	 */
	public String getFormId() {
		return FORM_ID;
	}
	
	/**
	 * @return Returns the pnlRoot.
	 */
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
	 * This method initializes pnlRoot	
	 */
	private void createRootPanel() {
		GridData gridData1 = new GridData();
		GridLayout gridLayout1 = new GridLayout();
		// Right-aligns the back button in its grid row with a fixed 25-pixel height.
		gridData1.horizontalAlignment = GridData.END;
		gridData1.heightHint = 25;
		
		gridLayout1.numColumns = 1;
		gridLayout1.verticalSpacing = 1;
		gridLayout1.marginWidth = 1;
		gridLayout1.marginHeight = 1;
		gridLayout1.horizontalSpacing = 1;
		
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout1);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setData("name","pnlRoot");
		// Creation order sets the order in the single-column grid: the table area first, with the
		// button beneath it.
		createTableParent();
		btnBack = new Button(getRootPanel(), SWT.NONE);
		btnBack.setLayoutData(gridData1);
		btnBack.setText("Btn_Close");
	}	
	
	public boolean canFlipToNextPage() {
		return false;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	
	private void createTableParent(){
		GridLayout tableParentGridLayout = new GridLayout();
		tableParentGridLayout.verticalSpacing = 0;
		tableParentGridLayout.marginWidth = 2;
		tableParentGridLayout.marginHeight = 2;
		tableParentGridLayout.horizontalSpacing = 0;
		GridData tableParentGridData = new GridData();
		tableParentGridData.horizontalAlignment = GridData.FILL;
		// Grabbing excess space in both directions lets the table area absorb all resizing, while
		// the button row keeps its height hint.
		tableParentGridData.grabExcessHorizontalSpace = true;
		tableParentGridData.grabExcessVerticalSpace = true;
		tableParentGridData.verticalAlignment = GridData.FILL;
		tableParentComposite = new Composite(getRootPanel(), SWT.NONE);
		tableParentComposite.setEnabled(true);
		tableParentComposite.setLayoutData(tableParentGridData);
		tableParentComposite.setLayout(tableParentGridLayout);
		tableParentComposite.setData("name","tableParentComposite");
		GridData lblHeadingGridData = new GridData();
		lblHeadingGridData.horizontalIndent = 0;
		lblHeadingGridData.horizontalAlignment = GridData.FILL;
		lblHeadingGridData.verticalAlignment = GridData.FILL;
		lblHeadingGridData.grabExcessHorizontalSpace = true;
		lblHeadingGridData.heightHint = 18;
		lblHeading = new Label(tableParentComposite, 1);		
		lblHeading.setText("Invoice_List");
		lblHeading.setData("yrc:customType","PanelHeader");
		lblHeading.setBackgroundImage(YRCPlatformUI.getImage("PanelHeaderImage"));
		lblHeading.setLayoutData(lblHeadingGridData);
		lblHeading.setData("yrc:customType","PanelHeader");
		lblHeading.setData("name", "lblHeading");
		lblHeading.setData("name", "lblHeading");

		
		createtblOrderLines();
		
	}
		
	
	private void createtblOrderLines() 
	{
		GridLayout tblLayout = new GridLayout();
		tblLayout.verticalSpacing = 0;
		tblLayout.marginWidth = 0;
		tblLayout.marginHeight = 0;
		tblLayout.horizontalSpacing = 0;
		tblLayout.marginTop = 0;
		GridData tblGridData = new GridData();
		tblGridData.horizontalAlignment = GridData.FILL;
		tblGridData.grabExcessHorizontalSpace = true;
		tblGridData.grabExcessVerticalSpace = true;
		tblGridData.verticalAlignment = GridData.FILL;
		tblOrderLines = new Table(tableParentComposite, SWT.FULL_SELECTION);
		
		tblOrderLines.setHeaderVisible(true);
		tblOrderLines.setLinesVisible(true);		
		tblOrderLines.setLayoutData(tblGridData);
		tblOrderLines.setLayout(tblLayout);
		// Default selection, which in SWT is a double-click or Enter on a row, passes all selected
		// rows to the behavior to open invoice details; single clicks are not handled here.
		tblOrderLines.addSelectionListener(new SelectionAdapter() {			
			public void widgetDefaultSelected(SelectionEvent e) {
				myBehavior.openInvoiceDetailFromTableSelection(tblOrderLines.getSelection());
			}
		});
		// Columns are created in the same order as the bindings in setBindingForTable, indices 0
		// to 3, so the invoice number column is index 0, the index the link provider checks.
		TableColumn clmInvoiceNo = new TableColumn(tblOrderLines, SWT.RIGHT);
		clmInvoiceNo.setWidth(145);
		clmInvoiceNo.setText("Invoice_No");
		
		TableColumn clmInvoiceType = new TableColumn(tblOrderLines, SWT.LEFT);
		clmInvoiceType.setWidth(70);
		clmInvoiceType.setText("Invoice_Type");
		
		TableColumn clmDateInvoiced = new TableColumn(tblOrderLines, SWT.LEFT);
		clmDateInvoiced.setText("Date_Invoiced");
		clmDateInvoiced.setWidth(85);
		clmDateInvoiced.setData("name", "tableColumnDate");
		
		TableColumn clmAmount = new TableColumn(tblOrderLines, SWT.RIGHT);
		clmAmount.setWidth(104);
		clmAmount.setText("Amount");
		
	}
	
    public boolean setFocus() {
        // Refreshes the shared header title with this page's localized title each time the page
        // takes focus, before normal focus handling.
        YCDHeaderUtil.setHeaderTitle(getTitle());
        return super.setFocus();
    }
	
    public String getTitle() {
        return YRCPlatformUI.getString("YCD_OrderInvoice_title");        
    }

	public void setBindingForTable() {
		YRCTableBindingData tableBindingData=new YRCTableBindingData();
		// Entries follow the TableColumn order created in createtblOrderLines: invoice number,
		// type, date and amount.
		YRCTblClmBindingData []columns =new YRCTblClmBindingData[4];
		columns[0]=new YRCTblClmBindingData();
		columns[0].setAttributeBinding("@InvoiceNo");
		columns[0].setSortReqd(true);
		columns[0].setLinkReqd(true);
		columns[0].setName("clmInvoiceNo");
		columns[1]=new YRCTblClmBindingData();
		columns[1].setFilterReqd(false);
		columns[1].setAttributeBinding("@InvoiceType");
		columns[1].setDbLocaliseReqd(true);
		columns[1].setSortReqd(true);
		columns[1].setName("clmInvoiceType");
		columns[1].setLabelProvider(new IYRCTableColumnTextProvider(){

			public String getColumnText(Element element) {
				// The raw InvoiceType attribute is used as a resource key, so a type value of X
				// shows whatever YRCPlatformUI.getString returns for X.
				return YRCPlatformUI.getString(element.getAttribute("InvoiceType"));
			}				
			});
		
		columns[2]=new YRCTblClmBindingData();
		columns[2].setAttributeBinding("@DateInvoiced");
		columns[2].setSortReqd(true);
		columns[2].setDataType("CollectionDate");
		columns[2].setName("clmDateInvoiced");
		columns[3]=new YRCTblClmBindingData();
		columns[3].setFilterReqd(false);
		columns[3].setAttributeBinding("@TotalAmount");
		// Amounts take their currency from the Currency attribute found at this path.
		columns[3].setCurrencyXPath("OrderInvoiceList:OrderInvoiceList/OrderInvoice/@Currency");
		columns[3].setSortReqd(true);
		columns[3].setName("clmAmount");
		tableBindingData.setLinkProvider(new IYRCTableLinkProvider() {
			public String getLinkTheme(Object element, int columnIndex) {
				// Only column 0, the invoice number, is drawn as a link; other columns get no
				// theme, and link clicks on them do nothing.
				if(columnIndex == 0) {
					return "TableLink";
				}
				return null;
			}

			public void linkSelected(Object element, int columnIndex) {
				if(columnIndex == 0) {
						myBehavior.openInvoiceDetail((Element)element);
				}
			}});
		
		// Each OrderInvoice element under OrderInvoiceList in the OrderInvoiceList model becomes
		// one row.
		tableBindingData.setSourceBinding("OrderInvoiceList:OrderInvoiceList/OrderInvoice");
		tableBindingData.setName("tblOrderLines");
		tableBindingData.setTblClmBindings(columns);
		tableBindingData.setSortRequired(true);
		tblOrderLines.setData("YRCTableBindingDefination",tableBindingData);
	}
	
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getHelpId()
	 */
	public String getHelpId() {
		return null;
	}


	/**
	 * @return Returns the myBehavior.
	 */
	public YCDOrderInvoiceBehavior getPageBehavior() {
		return this.myBehavior;
	}


	public void setOrderTotal(String sTotal) {
		txtOrderTotal.setText(sTotal);		
	}
	
	
	public void disposeAll() {
		// The table goes through the recursive dispose below, which ends by disposing the table
		// itself.
		dispose(tblOrderLines);
	}
	
	public void dispose(Composite panel) {												
		// Works depth first: each Composite child is emptied and disposed before its parent, leaf
		// controls are disposed directly, and the panel goes last.
		Control[] child = panel.getChildren();
		for(int i=0;i<child.length;i++) {
			if(child[i] instanceof Composite)
				dispose((Composite)child[i]);
			else
				child[i].dispose();
		}
		panel.dispose();
	}
	
	public void showNoInvoiceMessage() {
		GridData gridData = new GridData(); gridData.horizontalIndent = 10; gridData.verticalIndent = 10; 
		// Each call adds a new label, so calling it twice shows the message twice; the label sits
		// in tableParentComposite after the heading and any table still there.
		Label lblMessage = new Label(tableParentComposite, SWT.NONE);
		lblMessage.setLayoutData(gridData);
		lblMessage.setText(YRCPlatformUI.getString("No_Invoice"));
		myBehavior.applyTheme(lblMessage,"BigBoldTextBlackOnWhite");
		// Lays out the table area and all its descendants again, so the newly added label is sized
		// and shown.
		tableParentComposite.layout(true, true);
	}
}
