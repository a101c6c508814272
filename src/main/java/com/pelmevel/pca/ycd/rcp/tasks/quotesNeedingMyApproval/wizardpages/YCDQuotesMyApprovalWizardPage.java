/*
 * Builds the SWT page that lists quotes waiting for the user's approval: a hidden no-quotes label,
 * a title header, a five-column quotes table with a pagination panel below it, and a Close button
 * under everything. The constructor runs in a fixed order. It creates the helper, builds the
 * widgets, tells the helper the screen exists, attaches binding definitions to the widgets, tells
 * the helper the bindings are registered, and only then creates the behavior and hands it to the
 * helper. The field utilities and the wizard actions all go through the behavior, while painting,
 * default selection, column text, focus and pagination data go to the helper.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quotesNeedingMyApproval.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.yfc.rcp.IYRCPaginatedSearchAndListComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPaginationData;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Element;

/**
 * Serves as its own root panel and implements the paginated search-and-list contract, so the
 * wizard drives search, reset and hide through the public methods near the end of the class.
 */
public class YCDQuotesMyApprovalWizardPage extends Composite implements IYRCPaginatedSearchAndListComposite {

	// Self BehavioureFor Screen
	private YCDQuotesMyApprovalWizardPageBehavior myBehavior;
	// Self Id
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.quotesNeedingMyApproval.wizardpages.YCDQuotesMyApprovalWizardPage";

	// Wizard Behaviour For Screen
	private YRCWizardBehavior wizBehavior;

	// Helper For Screen
	private YCDQuotesMyApprovalWizardPageHelper helper;

	Button btnClose;

	TableColumn tblClmnOrderName;

	TableColumn tblClmnCustomer;

	TableColumn tblClmnQuoteOwner;

	TableColumn tblClmnStatus;

	TableColumn tblClmnExpirationDate;

	Label lblNoQuotes;

	Label lblTitle;

	Table tblQuotes;

	Composite pnlRoot;

	Composite pnlTitleBar;

	Composite pnlTitle;

	Composite pnlBody;
	Composite cmpPaginationPanel;

	/**
	 * Delegates with a null input, which is passed on unchanged to the helper and the behavior.
	 */
	public YCDQuotesMyApprovalWizardPage(Composite parent, int style) {
		this(parent, style, null);
	}

	public YCDQuotesMyApprovalWizardPage(Composite parent, int style, Object input) {
		super(parent, style);
		// The helper must exist before initialize runs, because the paint, selection and
		// label-provider callbacks and every call in setBindingForComponents reach it through this
		// field.
		helper= new YCDQuotesMyApprovalWizardPageHelper(this, FORM_ID, input);
		initialize();
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		// myBehavior is still null during screenInitialized and bindingRegistered, so enableField,
		// excludeField, showField, setEditable, setText and the wizard actions would throw
		// NullPointerException if called before this line.
		myBehavior = new YCDQuotesMyApprovalWizardPageBehavior(this, FORM_ID, input, helper);
		helper.setBehavior(myBehavior);

	}

	private void initialize() {
		// Tags the widget with a name string; every container and control built below gets one the
		// same way.
		this.setData("name", "this");
		GridLayout thislayout = new GridLayout(1, false);
		this.setLayout(thislayout);
		createPnlRoot();
		// Created after pnlRoot, so in the one-column grid the button sits below it; END alignment
		// with horizontal grab pushes it to the right edge.
		btnClose = new Button(this, SWT.PUSH);
		GridData btnCloselayoutData = new GridData();
		btnCloselayoutData.horizontalAlignment = SWT.END;
		btnCloselayoutData.verticalAlignment = SWT.CENTER;
		btnCloselayoutData.grabExcessHorizontalSpace = true;
		btnCloselayoutData.heightHint = 25;
		btnClose.setLayoutData(btnCloselayoutData);
		btnClose.setText("Btn_Close");

	}

	private void createPnlRoot() {
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		pnlRoot.setData("name", "pnlRoot");
		GridData pnlRootlayoutData = new GridData();
		pnlRootlayoutData.horizontalAlignment = GridData.FILL;
		pnlRootlayoutData.verticalAlignment = GridData.FILL;
		pnlRootlayoutData.grabExcessHorizontalSpace = true;
		pnlRootlayoutData.grabExcessVerticalSpace = true;
		pnlRoot.setLayoutData(pnlRootlayoutData);
		GridLayout pnlRootlayout = new GridLayout(1, false);
		pnlRootlayout.horizontalSpacing = 2;
		pnlRootlayout.verticalSpacing = 2;
		pnlRootlayout.marginHeight = 0;
		pnlRootlayout.marginWidth = 0;
		pnlRoot.setLayout(pnlRootlayout);
		lblNoQuotes = new Label(pnlRoot, SWT.LEFT);
		GridData lblNoQuoteslayoutData = new GridData();
		lblNoQuoteslayoutData.horizontalIndent = 10;
		lblNoQuoteslayoutData.verticalAlignment = SWT.CENTER;
		lblNoQuoteslayoutData.verticalIndent = 10;
		// Together with setVisible(false), this keeps the label out of the layout so it takes no
		// space until something turns exclude off, for example excludeField("lblNoQuotes", false).
		lblNoQuoteslayoutData.exclude = true;
		lblNoQuotes.setLayoutData(lblNoQuoteslayoutData);
		lblNoQuotes.setData("yrc:customType", "BoldText");
		lblNoQuotes.setVisible(false);
		lblNoQuotes.setText("No_Quotes_Pending_Approval");
		// The title bar is added after the label, so it comes below the label in pnlRoot.
		createPnlTitleBar();

	}

	private void createPnlTitleBar() {
		pnlTitleBar = new Composite(pnlRoot, SWT.NONE);
		pnlTitleBar.setBackgroundMode(SWT.INHERIT_NONE);
		pnlTitleBar.setData("name", "pnlTitleBar");
		GridData pnlTitleBarlayoutData = new GridData();
		pnlTitleBarlayoutData.horizontalAlignment = GridData.FILL;
		pnlTitleBarlayoutData.verticalAlignment = GridData.BEGINNING;
		pnlTitleBarlayoutData.grabExcessHorizontalSpace = true;
		pnlTitleBarlayoutData.grabExcessVerticalSpace = true;
		pnlTitleBar.setLayoutData(pnlTitleBarlayoutData);
		GridLayout pnlTitleBarlayout = new GridLayout(1, false);
		pnlTitleBarlayout.verticalSpacing = 1;
		pnlTitleBarlayout.marginHeight = 1;
		pnlTitleBarlayout.marginWidth = 1;
		pnlTitleBar.setLayout(pnlTitleBarlayout);
		// Painting of the title bar is handed to the helper together with the panel's name, so
		// custom drawing lives there.
		pnlTitleBar.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				helper.paintControl(e, "pnlTitleBar");
			}

		});
		// pnlTitle and pnlBody are both children of pnlTitleBar, and this call order puts the
		// header above the table and pagination area.
		createPnlTitle();
		createPnlBody();

	}

	private void createPnlTitle() {
		pnlTitle = new Composite(pnlTitleBar, SWT.NONE);
		pnlTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlTitle.setData("name", "pnlTitle");
		GridData pnlTitlelayoutData = new GridData();
		pnlTitlelayoutData.horizontalAlignment = GridData.FILL;
		pnlTitlelayoutData.verticalAlignment = GridData.FILL;
		pnlTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlTitle.setLayoutData(pnlTitlelayoutData);
		pnlTitle.setData("yrc:customType", "PanelHeader");
		GridLayout pnlTitlelayout = new GridLayout(1, false);
		pnlTitlelayout.horizontalSpacing = 2;
		pnlTitlelayout.verticalSpacing = 2;
		pnlTitlelayout.marginHeight = 2;
		pnlTitlelayout.marginWidth = 2;
		pnlTitle.setLayout(pnlTitlelayout);
		lblTitle = new Label(pnlTitle, SWT.LEFT);
		GridData lblTitlelayoutData = new GridData();
		lblTitlelayoutData.verticalAlignment = SWT.CENTER;
		lblTitle.setLayoutData(lblTitlelayoutData);
		lblTitle.setData("yrc:customType", "PanelHeader");
		lblTitle.setText("Quotes_Pending_My_Approval");

	}

	private void createPnlBody() {
		pnlBody = new Composite(pnlTitleBar, SWT.NONE);
		pnlBody.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBody.setData("name", "pnlBody");
		GridData pnlBodylayoutData = new GridData();
		pnlBodylayoutData.horizontalAlignment = GridData.FILL;
		pnlBodylayoutData.verticalAlignment = GridData.BEGINNING;
		pnlBodylayoutData.grabExcessHorizontalSpace = true;
		pnlBodylayoutData.grabExcessVerticalSpace = true;
		pnlBody.setLayoutData(pnlBodylayoutData);
		GridLayout pnlBodylayout = new GridLayout(1, false);
		pnlBodylayout.horizontalSpacing = 2;
		pnlBodylayout.verticalSpacing = 2;
		pnlBodylayout.marginHeight = 0;
		pnlBodylayout.marginWidth = 0;
		pnlBody.setLayout(pnlBodylayout);
		createTblQuotes();
		createCmpPaginationPanel();

	}

	private void createCmpPaginationPanel() {

		// Stored in a plain Composite field, so callers that need pagination-panel methods must
		// cast the result of getCmpPaginationPanel.
		cmpPaginationPanel = new YCDPaginationPanel(pnlBody, SWT.NONE);
		cmpPaginationPanel.setData("name", "cmpPaginationPanel");
		GridData cmpPaginationPanellayoutData = new GridData();
		cmpPaginationPanellayoutData.horizontalAlignment = GridData.FILL;
		cmpPaginationPanellayoutData.verticalAlignment = GridData.FILL;
		cmpPaginationPanellayoutData.grabExcessHorizontalSpace = true;
		cmpPaginationPanel.setLayoutData(cmpPaginationPanellayoutData);

	}

	Composite getCmpPaginationPanel() {
		return cmpPaginationPanel;
	}

	private void createTblQuotes() {
		// FULL_SELECTION highlights whole rows, and the 500-pixel height hint fixes the table's
		// preferred height, with the pagination panel placed below it.
		tblQuotes = new Table(pnlBody, SWT.FULL_SELECTION | SWT.BORDER);
		tblQuotes.setHeaderVisible(true);
		tblQuotes.setLinesVisible(true);
		tblQuotes.setData("name", "tblQuotes");
		GridData tblQuoteslayoutData = new GridData();
		tblQuoteslayoutData.horizontalAlignment = GridData.FILL;
		tblQuoteslayoutData.verticalAlignment = GridData.BEGINNING;
		tblQuoteslayoutData.grabExcessHorizontalSpace = true;
		tblQuoteslayoutData.grabExcessVerticalSpace = true;
		tblQuoteslayoutData.heightHint = 500;
		tblQuotes.setLayoutData(tblQuoteslayoutData);
		// Only default selection, which SWT raises for a double-click or Enter on a row, is
		// forwarded to the helper; a plain selection does nothing here.
		SelectionListener tblQuotesSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				helper.widgetDefaultSelected(e, "tblQuotes");
			}
		};
		tblQuotes.addSelectionListener(tblQuotesSelectionListener);
		// Columns are created in the same order as the five binding entries in
		// setBindingForComponents, so index 0 is the order name and index 4 the expiration date.
		// Adding or reordering a column means changing both places together.
		tblClmnOrderName = new TableColumn(tblQuotes, SWT.CENTER);
		tblClmnOrderName.setWidth(130);
		tblClmnOrderName.setResizable(false);
		tblClmnOrderName.setMoveable(true);
		tblClmnCustomer = new TableColumn(tblQuotes, SWT.NONE);
		tblClmnCustomer.setWidth(160);
		tblClmnCustomer.setResizable(true);
		tblClmnCustomer.setMoveable(false);
		tblClmnQuoteOwner = new TableColumn(tblQuotes, SWT.NONE);
		tblClmnQuoteOwner.setWidth(120);
		tblClmnQuoteOwner.setResizable(true);
		tblClmnQuoteOwner.setMoveable(false);
		tblClmnStatus = new TableColumn(tblQuotes, SWT.NONE);
		tblClmnStatus.setWidth(100);
		tblClmnStatus.setResizable(true);
		tblClmnStatus.setMoveable(false);
		tblClmnExpirationDate = new TableColumn(tblQuotes, SWT.NONE);
		tblClmnExpirationDate.setWidth(140);
		tblClmnExpirationDate.setResizable(true);
		tblClmnExpirationDate.setMoveable(false);

	}

	/**
	 * Each binding object is attached to its widget with setData and then passed to the helper, so
	 * the helper can add attributes before the framework uses it.
	 */
	public void setBindingForComponents() {

		// Data Bind action btnClose with class com.pelmevel.pca.ycd.rcp.tasks.quotesNeedingMyApproval.actions.YCDQuotesMyApprovalCloseAction
		YRCButtonBindingData btnClosebd = new YRCButtonBindingData();
		btnClosebd.setName("btnClose");
		btnClosebd.setActionHandlerEnabled(true);
		btnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.quotesNeedingMyApproval.actions.YCDQuotesMyApprovalCloseAction");
		btnClose.setData("YRCButtonBindingDefination", btnClosebd);
		helper.setAdditionalButtonBindingAttributes(btnClosebd, "btnClose");

		// End of action binding

		// Data Bind Label lblNoQuotes
		YRCLabelBindingData lblNoQuotesbd = new YRCLabelBindingData();
		lblNoQuotesbd.setName("lblNoQuotes");
		lblNoQuotes.setData("YRCLabelBindingDefinition", lblNoQuotesbd);
		helper.setAdditionalLabelBindingAttributes(lblNoQuotesbd, "lblNoQuotes");

		// End of lblNoQuotesbd (Data Bind Label)

		// Data Bind Label lblTitle with Static Data
		YRCLabelBindingData lblTitlebd = new YRCLabelBindingData();
		lblTitlebd.setName("lblTitle");
		lblTitle.setData("YRCLabelBindingDefinition", lblTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblTitlebd, "lblTitle");

		// End of lblTitlebd (Data Bind Label)

		// Data Bind Table tblQuotes with Output_getOrderList_Output
		YRCTableBindingData tblQuotesbd = new YRCTableBindingData();
		tblQuotesbd.setName("tblQuotes");
		// Each /OrderList/Order element in the getOrderList_output model becomes one table row.
		tblQuotesbd.setSourceBinding("getOrderList_output:/OrderList/Order");
		// Both arrays have five slots, one per column, and the counter fills them in order. The
		// editors array is left with five unset entries and is passed as the cell types.
		YRCTblClmBindingData[] tblQuotesClmBd = new YRCTblClmBindingData[5];
		String[] tblQuotesEditors = new String[5];
		int tblQuotesCounter=0;

		// Data Bind tblClmnOrderName
		tblQuotesClmBd[tblQuotesCounter] = new YRCTblClmBindingData();
		tblQuotesClmBd[tblQuotesCounter].setName("tblClmnOrderName");
		tblQuotesClmBd[tblQuotesCounter].setAttributeBinding("OrderName");
		tblQuotesClmBd[tblQuotesCounter].setLinkReqd(true);
		tblQuotesClmBd[tblQuotesCounter].setSortReqd(true);
		tblQuotesClmBd[tblQuotesCounter].setFilterReqd(true);
		  tblQuotesClmBd[tblQuotesCounter].setColumnBinding("Quote_Name");
		tblQuotesCounter++;
		// End of tblQuotesClmBd binding for tblClmnOrderName

		// Data Bind tblClmnCustomer
		tblQuotesClmBd[tblQuotesCounter] = new YRCTblClmBindingData();
		tblQuotesClmBd[tblQuotesCounter].setName("tblClmnCustomer");
		    // Two attributes are joined with ';' and shown through the named display-format key,
		    // but sorting uses only CustomerFirstName.
		    tblQuotesClmBd[tblQuotesCounter].setAttributeBinding("@CustomerFirstName;@CustomerLastName");
		    tblQuotesClmBd[tblQuotesCounter].setKey("Customer_Name_Display_Format");
		tblQuotesClmBd[tblQuotesCounter].setSortReqd(true);
		tblQuotesClmBd[tblQuotesCounter].setFilterReqd(true);
		    tblQuotesClmBd[tblQuotesCounter].setSortBinding("CustomerFirstName");
		    tblQuotesClmBd[tblQuotesCounter].setColumnBinding("IndexCustName");
		tblQuotesCounter++;
		// End of tblQuotesClmBd binding for tblClmnCustomer

		// Data Bind tblClmnQuoteOwner
		tblQuotesClmBd[tblQuotesCounter] = new YRCTblClmBindingData();
		tblQuotesClmBd[tblQuotesCounter].setName("tblClmnQuoteOwner");
		// Reads the owner's user name from the nested Opportunity/OwnerUser element of each Order.
		tblQuotesClmBd[tblQuotesCounter].setAttributeBinding("Opportunity/OwnerUser/@Username");
		tblQuotesClmBd[tblQuotesCounter].setSortReqd(true);
		tblQuotesClmBd[tblQuotesCounter].setFilterReqd(true);
		tblQuotesClmBd[tblQuotesCounter].setColumnBinding("Quote_Owner");
		tblQuotesCounter++;
		// End of tblQuotesClmBd binding for tblClmnQuoteOwner

		// Data Bind tblClmnStatus
		tblQuotesClmBd[tblQuotesCounter] = new YRCTblClmBindingData();
		tblQuotesClmBd[tblQuotesCounter].setName("tblClmnStatus");
		tblQuotesClmBd[tblQuotesCounter].setAttributeBinding("Status");
		tblQuotesClmBd[tblQuotesCounter].setSortReqd(true);
		tblQuotesClmBd[tblQuotesCounter].setFilterReqd(true);
		tblQuotesClmBd[tblQuotesCounter].setColumnBinding("Status");
		// The status text shown in a cell comes from the helper for this column name, not directly
		// from the Status attribute.
		tblQuotesClmBd[tblQuotesCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return helper.getColumnText(element, "tblClmnStatus");
			}

		});
		tblQuotesCounter++;
		// End of tblQuotesClmBd binding for tblClmnStatus

		// Data Bind tblClmnExpirationDate
		tblQuotesClmBd[tblQuotesCounter] = new YRCTblClmBindingData();
		tblQuotesClmBd[tblQuotesCounter].setName("tblClmnExpirationDate");
		tblQuotesClmBd[tblQuotesCounter].setAttributeBinding("ExpirationDate");
		tblQuotesClmBd[tblQuotesCounter].setSortReqd(true);
		tblQuotesClmBd[tblQuotesCounter].setFilterReqd(true);
		tblQuotesClmBd[tblQuotesCounter].setSortBinding("ExpirationDate");
		tblQuotesClmBd[tblQuotesCounter].setColumnBinding("Quote_Expiration_Date");
		// Like the status column, the displayed date text is produced by the helper, while sorting
		// uses the raw ExpirationDate attribute.
		tblQuotesClmBd[tblQuotesCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return helper.getColumnText(element, "tblClmnExpirationDate");
			}

		});
		tblQuotesCounter++;
		// End of tblQuotesClmBd binding for tblClmnExpirationDate

		tblQuotesbd.setTblClmBindings(tblQuotesClmBd);
		tblQuotesbd.setCellTypes(tblQuotesEditors);
		tblQuotesbd.setSortRequired(true);
		tblQuotesbd.setFilterReqd(true);
		// Sorting and filtering are turned on for the table as a whole, but no default sort is
		// applied when the data first loads.
		tblQuotesbd.setDefaultSort(false);
		tblQuotesbd.setCopySourceModelAttributes(true);
		tblQuotes.setData("YRCTableBindingDefination", tblQuotesbd);
		helper.setAdditionalTableBindingAttributes(tblQuotesbd, "tblQuotes");
	}

	// Enable disable fields
	void enableField(String ctrlName, boolean enable) {

		// The control is looked up by name through the behavior; an unknown name yields null and
		// the call does nothing.
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			ctrl.setEnabled(enable);
		}
	}

	// Include or exclude field from display
	void excludeField(String ctrlName, boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		// Excluding always goes ahead, but including only happens when the behavior does not
		// report the control as a hidden extended control. Missing layout data is replaced with a
		// new GridData so the exclude flag has somewhere to live. For layout data that is neither
		// GridData nor RowData, only the visibility changes.
		if ((ctrl != null) && (exclude || ((!exclude) && (!myBehavior.isExtendedControlHidden(ctrlName))))) {
			Object obj = ctrl.getLayoutData();
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude);
			if (obj instanceof GridData)
				((GridData) obj).exclude = exclude;
			else if (obj instanceof RowData)
				((RowData) obj).exclude = exclude;
		}
	}

	// Hide or show field from display
	void showField(String ctrlName, boolean toShow) {

		// Hiding always goes ahead, and showing is skipped for hidden extended controls. Unlike
		// excludeField, the layout's exclude flag is left alone, so a hidden control keeps its
		// space.
		if (!toShow || ((toShow) && (!myBehavior.isExtendedControlHidden(ctrlName)))) {
			Control ctrl = myBehavior.getControl(ctrlName);
			if (null != ctrl) {
				ctrl.setVisible(toShow);
			}
		}
	}

	boolean setEditable(String ctrlName, boolean enable) {

		Control ctrl = myBehavior.getControl(ctrlName);
		boolean isEditSet = false;
		if (null != ctrl) {
			try {
				// Looks up a public setEditable(boolean) by reflection. Controls without one, such
				// as SWT Label, throw NoSuchMethodException, which is swallowed, so the method
				// returns false.
				Method method = ctrl.getClass().getMethod("setEditable", new Class[] { Boolean.TYPE });
				if (null == method)
					return isEditSet;
				method.invoke(ctrl, new Boolean(enable));
				isEditSet = true;
			} catch (SecurityException e) {
				// Avoid exception if security is set for JVM
			} catch (IllegalArgumentException e) {
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
		return isEditSet;
	}

	boolean setText(String ctrlName, String text) {

		// Works like setEditable, but for a public setText(String); Label and Button have one, so
		// for them the call returns true.
		Control ctrl = myBehavior.getControl(ctrlName);
		boolean isTextSet = false;
		if (null != ctrl) {
			try {
				Method method = ctrl.getClass().getMethod("setText", new Class[] { String.class });
				if (null == method)
					return isTextSet;
				// A null text throws NullPointerException in the String copy, and that exception
				// is not among the ones caught below.
				method.invoke(ctrl, new String(text));
				isTextSet = true;
			} catch (SecurityException e) {
				// Avoid exception if security is set for JVM
			} catch (IllegalArgumentException e) {
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
		return isTextSet;
	}

	public String getFormId() {
		return FORM_ID;
	}

	public String getHelpId() {
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * The page itself is the root panel, so the framework lays out and disposes the whole page
	 * through this composite.
	 */
	public Composite getRootPanel() {
		return this;
	}

	/**
	 * Focus placement is left entirely to the helper, and its result is returned as is.
	 */
	public boolean setFocus() {
		return helper.setFocus();
	}

	public YCDQuotesMyApprovalWizardPageBehavior getBehavior() {
		return myBehavior;
	}

	public YCDQuotesMyApprovalWizardPageHelper getHelper() {
		return helper;
	}
	

	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}
	
	// Wizard action methods
	
	public boolean resetSearchCriteria(){
		// The wizard's reset, search and hide requests are each delegated to the behavior, and its
		// boolean result is returned unchanged; the behavior must already be set by the
		// constructor.
		return myBehavior.resetSearchCriteria();
	}
	public boolean search(){
		return myBehavior.search();
	}

	public boolean hide(){
		return myBehavior.hide();
	}
	
	public YRCPaginationData getPaginationData() {
		// Pagination data is built by the helper from the quotes table, using the constant
		// argument exactly as given.
		return helper.getPaginationData(3, tblQuotes);
	}

}
