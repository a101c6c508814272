/*
 * Builds a search screen for physical count sheets: a count-sheet-number field with a Search
 * button, a three-column batch table with a More button for paging, and Previous and Rectify
 * buttons below. The constructor lays out the widgets, then attaches the binding definitions that
 * name each widget's data path and action, then stores the count request input, and only then
 * creates the behavior object that search, paging and next-page calls delegate to. When no input
 * is given, the screen fetches the physical count status and count request list itself and marks
 * itself independent, which keeps Previous hidden. The chosen batch element is kept in
 * eleBatchDetails and shared by the double click, the context menu and callNextPage.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.searchcountsheet.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.actions.SOPPCCountsSearch;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.actions.SOPPCPreviousPageAction;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.searchcountsheet.actions.SOPPCRectifyCountSheetAction;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.status.wizards.SOPViewPCStatusWizard;
import com.pelmevel.pca.sop.rcp.ui.util.SOPPhysicalCountUtil;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import com.pelmevel.yfc.rcp.internal.YRCApiCaller;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SOPPCCountSheetSearch extends Composite implements IYRCComposite {

	private YRCWizardBehavior wizBehavior = null;
	private SOPPCCountSheetSearchBehavior myBehavior;

	/**
	 * The fully qualified class name, returned by getFormId and passed to the behavior as its form
	 * ID.
	 */
	public static final String FORM_ID = SOPPCCountSheetSearch.class
			.getName();
	private Composite pnlRoot = null;

	private Composite pnlSearch = null;

	private Composite pnlCountSheets = null;

	private Composite pnlScreenControl = null;

	private Composite pnlPagination = null;

	private Button btnNext = null;

	public Button btnProceed = null;

	private Composite pnlBatchList = null;

	private Table tblBatchList = null;

	private Label lblCountSheet = null;

	private Text txtCountSheet = null;

	private Button btnSearch = null;

	/**
	 * The count request list this screen works on, either passed in or fetched by the API call;
	 * may stay null when the fetched result does not qualify.
	 */
	private Element elemCountRequest = null;

	/**
	 * The batch element last picked by double click, menu or selection; callNextPage reads it and
	 * falls back to it when no row is selected.
	 */
	private Element eleBatchDetails;

	public Button btnPreviousPage = null;
	
	/**
	 * Filled only by handleApiCompletion, and only when counting is on and the request list has
	 * child nodes.
	 */
	private Element countRequestListEle = null;
	
	/**
	 * True only when the constructor got no input and loaded the requests itself;
	 * showPreviousButton checks it.
	 */
	private boolean isIndependentScreen = false;

	@Override
	public String getFormId() {
		return FORM_ID;
	}

	@Override
	public String getHelpId() {
		return "";
	}

	public SOPPCCountSheetSearch(Composite parent, int style, Object inputObject) {
		super(parent, style);
		this.initialize();
		// Must run after initialize, because the bindings are attached to btnSearch,
		// txtCountSheet, tblBatchList and the table's columns, which are still null before it.
		this.createBindingForComponents();
		this.setElemCountRequest(inputObject);		
		// myBehavior is null until this line, so none of the calls above may reach a method that
		// delegates to it.
		myBehavior = new SOPPCCountSheetSearchBehavior(this, FORM_ID);	

	}

	public Element getElemCountRequest() {
		return elemCountRequest;
	}

	public void setElemCountRequest(Object elemCountRequest) {
		// Without an input the screen is opened on its own and loads the count requests itself
		if (YRCPlatformUI.isVoid(elemCountRequest)) {
			setElemCountRequestByCallingApi();
			// If the fetched result did not qualify, countRequestListEle is still null here, so
			// elemCountRequest becomes null while the screen still counts as independent.
			this.elemCountRequest = countRequestListEle;
			isIndependentScreen = true;
		}
		else {
		// Non-void input must be an Element, or this cast throws ClassCastException.
		this.elemCountRequest = (Element)elemCountRequest;
		}
	}

	private void setElemCountRequestByCallingApi() {
		// Both APIs share one context; apiNames[i] pairs with inputDocs[i], and
		// handleApiCompletion reads the outputs back by the same indexes, 0 for status and 1 for
		// the request list.
		Document[] inputDocs = new Document[2];
		String[] apiNames = new String[2];
		apiNames[0] = "GetPhysicalCountStatus";
		inputDocs[0] = SOPPhysicalCountUtil.getInstance().getInputForPhysicalCountStatus();
		apiNames[1] = "GetCountRequestList";
		inputDocs[1] = SOPPhysicalCountUtil.getInstance().getInputForCountRequest();
		// Narrows the request list to the current store and the physical count request type held
		// by the application context.
		YRCXmlUtils.setAttribute(inputDocs[1].getDocumentElement(),"Node", SOPApplicationContext.getInstance().getStoreNo());
		YRCXmlUtils.setAttribute(inputDocs[1].getDocumentElement(),"RequestType", SOPApplicationContext.getInstance().getPhysicalCountRequestType());
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiNames(apiNames);
		// Uses the status wizard's form ID, not this page's FORM_ID.
		ctx.setFormId("com.pelmevel.pca.sop.rcp.tasks.physicalcount.status.wizards.SOPViewPCStatusWizard");
		ctx.setInputXmls(inputDocs);
		
		YRCApiCaller apiCaller = new YRCApiCaller(ctx, true);
		apiCaller.invokeApi();
		// Called directly once invokeApi returns, reading the outputs from the same ctx.
		handleApiCompletion(ctx);		
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		if (ctx.getInvokeAPIStatus() >= 0 && ctx.getApiName().equals("GetPhysicalCountStatus")) {
			boolean isCountOn = SOPPhysicalCountUtil.getInstance().physicalCountOn(ctx.getOutputXmls()[0]);			
			// Counts every DOM child node of the list root, so a root with two request children
			// gives 2; any text nodes between them are counted too.
			int noOfCountRequests = ctx.getOutputXmls()[1].getDocumentElement().getChildNodes().getLength();
			// Both conditions must hold; otherwise countRequestListEle keeps its previous value.
			if(isCountOn && noOfCountRequests > 0){
				Element outXml1 = ctx.getOutputXmls()[1].getDocumentElement();
				countRequestListEle = outXml1;
			}			
		}
	}

	private void createBindingForComponents() {
		createBindingForButtons();
		createBindingForTexts();
		setBindingForTable();
	}

	private void setBindingForTable() {

		YRCTableBindingData tableBindingData = new YRCTableBindingData();
		tableBindingData.setFilterReqd(true);
		// Sized from the table's live column count; createTblBatchList adds three columns, which
		// covers indexes 0 to 2 used below.
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[tblBatchList.getColumnCount()];

		clm[0] = new YRCTblClmBindingData();
		clm[0].setDataType("SortedBatchNo");
		clm[0].setAttributeBinding("BatchNo");
		clm[0].setColumnBinding("PCBatchNo");
		clm[0].setName("tbcCountSheetNo");
		clm[0].setSortReqd(true);

		clm[1] = new YRCTblClmBindingData();
		clm[1].setAttributeBinding("Createuserid");
		clm[1].setColumnBinding("PCCreateUserId");
		clm[1].setName("tbcCreateUserId");
		clm[1].setSortReqd(true);

		clm[2] = new YRCTblClmBindingData();
		clm[2].setAttributeBinding("Createts");
		clm[2].setColumnBinding("PCCreatets");
		clm[2].setName("tbcCreatets");
		clm[2].setSortReqd(false);
		clm[2].setSortReqd(true);

		// Every cell gets the same theme, whatever the row or column.
		tableBindingData.setColorProvider(new IYRCTableColorProvider() {			
			public String getColorTheme(Object element, int columnIndex) {
				return "NonEditableCell";
			}
		});
		
		tableBindingData.setTblClmBindings(clm);
		tableBindingData.setSortRequired(true);
		// Each table row is bound to one Batch child of the BatchList element.
		tableBindingData.setSourceBinding("BatchList:BatchList/Batch");
		tableBindingData.setName("tblBatchList");

		tblBatchList.setData("YRCTableBindingDefination",
				tableBindingData);
	}

	private void createBindingForTexts() {
		YRCTextBindingData tbdCountSheetNo = new YRCTextBindingData();
		tbdCountSheetNo.setName("tbdItem");
		// Typed text is written to the BatchNo attribute of a Batch element.
		tbdCountSheetNo.setTargetBinding("/Batch/@BatchNo");
		tbdCountSheetNo.setSourceBinding("");
		txtCountSheet.setData("YRCTextBindingDefination",
				tbdCountSheetNo);
	}

	private void createBindingForButtons() 
	{
		YRCButtonBindingData btnSearchData = new YRCButtonBindingData();
		btnSearchData.setActionId(SOPPCCountsSearch.ACTION_ID);
		btnSearch.setData("YRCButtonBindingDefination",
				btnSearchData);
		// Naming after setData still reaches the stored binding, since setData keeps a reference
		// to the same object.
		btnSearchData.setName("btnSearch");

		// Proceed gets no action ID; its click is handled by the listener added in
		// createPnlScreenControl.
		YRCButtonBindingData btnProceedData = new YRCButtonBindingData();

		btnProceed.setData("YRCButtonBindingDefination",
				btnProceedData);
		btnProceedData.setName("btnProceed");
		
		YRCButtonBindingData btnPreviousPageData = new YRCButtonBindingData();
		btnPreviousPageData.setActionId(SOPPCPreviousPageAction.ACTION_ID);
		btnPreviousPage.setData("YRCButtonBindingDefination",
				btnPreviousPageData);
		btnPreviousPageData.setName("btnPrevious");
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	public SOPPCCountSheetSearchBehavior getPageBehavior() {
		return myBehavior;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return this.wizBehavior;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	private void initialize() {
		setLayout(new FillLayout());
		this.createPnlRoot();
		this.setSize(new Point(300, 200));
	}

	/**
	 * The root's single-column grid stacks the search panel, the count sheet panel and the button
	 * row top to bottom in creation order.
	 */
	private void createPnlRoot() {
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setLayout(new GridLayout());
		createPnlSearch();
		createPnlCountSheets();
		createPnlScreenControl();
	}

	private void createPnlSearch() {
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.CENTER;
		gridData11.grabExcessHorizontalSpace = false;
		// Fixed 100-pixel width hint; the field does not grab spare width.
		gridData11.widthHint = 100;
		gridData11.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 3;
		gridLayout.marginHeight = 1;
		gridLayout.marginWidth = 1;
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.CENTER;
		gridData.horizontalAlignment = GridData.FILL;
		pnlSearch = new Composite(pnlRoot, SWT.NONE);
		// The header spans 3 columns to match the grid's label, text and button row.
		SOPUIUtil.addPanelHeader(pnlSearch, "Search_Count_Sheets",
				"pnlSearchHdr", "", 3);
		pnlSearch.setLayoutData(gridData);
		pnlSearch.setLayout(gridLayout);
		pnlSearch.setData("name", "pnlSearch");
		lblCountSheet = new Label(pnlSearch, SWT.NONE);
		lblCountSheet.setData("name", "lblCountSheet");
		lblCountSheet.setText("Count_Sheet_No");
		txtCountSheet = new Text(pnlSearch, SWT.BORDER);
		txtCountSheet.setLayoutData(gridData11);
		txtCountSheet.setData("name", "txtCountSheet");
		btnSearch = new Button(pnlSearch, SWT.NONE);
		btnSearch.setData("name", "btnSearch");
		btnSearch.setText("Btn_PC_Search");
		btnSearch.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Fires the same action ID that the button's binding names.
				YRCPlatformUI.fireAction(SOPPCCountsSearch.ACTION_ID);
			}
		});

	}

	private void createPnlCountSheets() {
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.marginWidth = 1;
		gridLayout2.marginHeight = 1;
		GridData gridData2 = new GridData();
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.FILL;
		gridData2.grabExcessVerticalSpace = true;
		gridData2.horizontalAlignment = GridData.FILL;
		pnlCountSheets = new Composite(pnlRoot, SWT.NONE);
		pnlCountSheets.setData("name", "pnlCountSheets");
		SOPUIUtil.addPanelHeader(pnlCountSheets, "View_Count_Sheets",
				"pnlCountSheetsHdr", "",1);
		// The pagination row is created before the batch list, so in this panel's grid the More
		// button sits between the header and the table.
		this.createComposite();
		pnlCountSheets.setLayoutData(gridData2);
		pnlCountSheets.setLayout(gridLayout2);
		createPnlBatchList();
	}

	private void createPnlScreenControl() {

		GridData gridData1 = new GridData();
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = GridData.CENTER;
		gridData1.horizontalAlignment = GridData.END;
		pnlScreenControl = new Composite(pnlRoot, SWT.NONE);
		pnlScreenControl.setData("name", "pnlScreenControl");
		pnlScreenControl.setData("yrc:customType", "TaskComposite");
		pnlScreenControl.setLayout(new RowLayout());
		pnlScreenControl.setLayoutData(gridData1);

		btnPreviousPage = new Button(pnlScreenControl, SWT.NONE);
		btnPreviousPage.setData("yrc:customType", "TaskComposite");
		btnPreviousPage.setText("Btn_PC_Previous");
		btnPreviousPage.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.fireAction(SOPPCPreviousPageAction.ACTION_ID);
			}
		});
		// Hidden until showPreviousButton, which reveals it only for screens opened with input.
		btnPreviousPage.setVisible(false);

		btnProceed = new Button(pnlScreenControl, SWT.NONE);
		btnProceed.setText("View_Physical_Count_Status_Rectify_Count");
		btnProceed.setData("yrc:customType", "TaskComposite");

		btnProceed.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.fireAction(SOPPCRectifyCountSheetAction.ACTION_ID);
			}
		});
		// No method in this class enables Proceed.
		btnProceed.setEnabled(false);

	}

	private void createComposite() {
		RowLayout rowLayout = new RowLayout();
		rowLayout.marginBottom = 0;
		rowLayout.marginRight = 0;
		rowLayout.marginTop = 3;
		rowLayout.marginLeft = 0;
		GridData gridData3 = new GridData();
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.verticalAlignment = GridData.CENTER;
		gridData3.horizontalAlignment = GridData.END;
		pnlPagination = new Composite(pnlCountSheets, SWT.NONE);
		pnlPagination.setLayoutData(gridData3);
		pnlPagination.setLayout(rowLayout);
		pnlPagination.setData("name", "pnlPagination");
		btnNext = new Button(pnlPagination, SWT.NONE);
		// Stays disabled until enableNextButton is called.
		btnNext.setEnabled(false);
		btnNext.setText("SOP_IA_Btn_More");
		btnNext.setData("name", "btnNext");
		btnNext.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				doPagination(true);
			}
		});
	}

	/**
	 * Passes the element bound to the table's last row to the behavior as the paging anchor; the
	 * table must hold a row, because with none getItem(-1) throws. This class only calls it with
	 * true.
	 */
	protected void doPagination(boolean bNext) {
		TableItem item = tblBatchList.getItem(tblBatchList.getItemCount() - 1);
		Element elemLastDisplay = (Element) item.getData();
		myBehavior.doPagination(bNext, elemLastDisplay);
	}

	private void createPnlBatchList() {

		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.horizontalSpacing = 0;
		gridLayout1.marginWidth = 0;
		gridLayout1.marginHeight = 0;
		gridLayout1.verticalSpacing = 0;
		GridData gridData4 = new GridData();
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.verticalAlignment = GridData.FILL;
		gridData4.grabExcessVerticalSpace = true;
		gridData4.horizontalAlignment = GridData.FILL;
		pnlBatchList = new Composite(pnlCountSheets, SWT.NONE);
		this.createTblBatchList();
		pnlBatchList.setLayout(gridLayout1);
		pnlBatchList.setLayoutData(gridData4);
	}

	private void createTblBatchList() {

		GridData gridData5 = new GridData();
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.verticalAlignment = GridData.FILL;
		gridData5.grabExcessVerticalSpace = true;
		gridData5.horizontalAlignment = GridData.FILL;
		tblBatchList = new Table(pnlBatchList, SWT.FULL_SELECTION);
		tblBatchList.setHeaderVisible(true);
		tblBatchList.setLayoutData(gridData5);
		tblBatchList.setLinesVisible(true);
		tblBatchList.addSelectionListener(new SelectionListener() {

			public void widgetDefaultSelected(SelectionEvent e) {
				// A double click opens the selected row through openSelectedItemInNewEditor.
				Element selectedElem = (Element) tblBatchList.getItem(
						tblBatchList.getSelectionIndex()).getData();
				openSelectedItemInNewEditor(selectedElem);
			}

			public void widgetSelected(SelectionEvent e) {

			}
		});

		Menu tableMenu = new Menu(tblBatchList);

		MenuItem item = new MenuItem(tableMenu, SWT.NONE);
		// The menu label is chosen once, when the table is built, from the type of the page
		// current at that moment.
		if((YRCWizard) YRCDesktopUI.getCurrentPage() instanceof SOPViewPCStatusWizard){
			item.setText(YRCPlatformUI.getString("View_Physical_Count_Status_Rectify_Count"));
		} else {
			item.setText(YRCPlatformUI.getString("show_detail"));
		}
		item.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Stores the selection only if there is one; the action is fired either way, so an
				// earlier stored sheet may be used.
				if (tblBatchList.getSelectionIndex() > -1) {
					Element ele = (Element) tblBatchList.getItem(tblBatchList.getSelectionIndex()).getData();
					eleBatchDetails = ele;
				}
				YRCPlatformUI.fireAction(SOPPCRectifyCountSheetAction.ACTION_ID);
			}
		});
		
		tblBatchList.setMenu(tableMenu);

		// Column order must match the binding indexes: 0 sheet number, 1 create user, 2 create
		// timestamp.
		TableColumn tbcCountSheetNo = new TableColumn(tblBatchList, SWT.NONE);
		tbcCountSheetNo.setWidth(250);
		tbcCountSheetNo.setResizable(true);

		TableColumn tbcUserId = new TableColumn(tblBatchList, SWT.NONE);
		tbcUserId.setWidth(200);
		tbcUserId.setResizable(true);

		TableColumn tbcRecordedDate = new TableColumn(tblBatchList, SWT.NONE);
		tbcRecordedDate.setWidth(250);
		tbcRecordedDate.setResizable(true);
		// The timestamp column is right-aligned, unlike the other two.
		tbcRecordedDate.setAlignment(SWT.RIGHT);

	}

	public void searchCounts() {
		// Delegates the search to the behavior.
		myBehavior.searchCountSheet();
	}

	public void setFocusForFirstRow() {
		// Selects the first row and moves keyboard focus to the table.
		tblBatchList.setSelection(0);
		tblBatchList.setFocus();
	}

	/**
	 * Lets the More button request the next page once the behavior reports more rows.
	 */
	public void enableNextButton() {
		btnNext.setEnabled(true);
	}

	public void disableNextButton() {
		btnNext.setEnabled(false);
	}
	
	/**
	 * With no selection, this falls back to the last sheet stored by the menu or a double click.
	 * If none was ever stored, nothing is opened.
	 */
	public void callNextPage() {
		 int selectionIndex = tblBatchList.getSelectionIndex();
		 if(selectionIndex>-1)
		 	{
			 eleBatchDetails = (Element) tblBatchList.getItem(
						 tblBatchList.getSelectionIndex()).getData();
		 	}
		 if(eleBatchDetails == null)
			 return;
		 Element eleTasks = YRCXmlUtils.getChildElement(
				 eleBatchDetails, "Tasks");
		 // A batch whose Tasks element has any child node goes on to the next page; one with an
		 // empty Tasks element shows the void-sheet error instead.
		 if(eleTasks.hasChildNodes()){
			 myBehavior.callNextPage(eleBatchDetails);
		 }
		 else{
			 YRCPlatformUI.showError("ERROR", "PC_ViewStatus_VoidCS_Message");
		 }
	}

	public void showPreviousButton() {
		// Previous is offered only when the screen was opened with a count request from a prior
		// step.
		if(!isIndependentScreen){
			btnPreviousPage.setVisible(true);
		}	
	}

	public void openSelectedItemInNewEditor(Element selectedElem) {
		// Stores the element before firing the action, as the context menu does.
		this.eleBatchDetails = selectedElem;
		YRCPlatformUI.fireAction(SOPPCRectifyCountSheetAction.ACTION_ID);
	}

}
