/*
 * Builds one wizard page that shows how many items have no printed count sheet and how many count
 * sheets await count entry, and offers five radio options for printing or reprinting count sheets.
 * The constructor creates every widget first, then attaches binding definitions to them with
 * setData, then creates the page behavior. Each radio listener switches Print and Next on or off,
 * enables at most one text field and passes a choice string to the behavior's setSelection.
 * setInitialFocusandSelection resets the page from the two pending totals and writes the default
 * choice into the static SOPShowPendingCountsBehavior.ruleReturnString. The Print and Next buttons
 * fire actions by id through YRCPlatformUI.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.actions.SOPPrintCountsAction;
import com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.actions.SOPPrintCountsNextAction;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * SOPShowPendingCounts is a Composite that handles constructing and managing
 * the wizard page that shows pending counts and count sheets and offers the
 * count sheet print options.
 */
public class SOPShowPendingCounts extends Composite implements IYRCComposite {
	
	/**
	 * Null until setWizBehavior is called; getWizardBehavior returns it unchanged.
	 */
	private YRCWizardBehavior wizBehavior = null;
	private Composite pnlRoot = null;
	/**
	 * Created last in the constructor; every radio listener reports its choice string to this
	 * object.
	 */
	private SOPShowPendingCountsBehavior myBehavior;
		
	/** The <b>FORM_ID</b> for this class */
	
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizardpages.SOPShowPendingCounts"; //$NON-NLS-1$

	private Composite pnlPrintOptions = null;
	private Composite pnlCountRequest = null;
	private Label lblCountRequest = null;
	/**
	 * Public label that shows the bound total of pending count-request items, the number inside
	 * "You_have ... item(s)" in the first summary row.
	 */
	public Label lblCount = null;
	private Label lblCountRequest2 = null;
	/**
	 * The five radios are created in one parent, so SWT lets only one be selected at a time. Their
	 * choice strings are PrintAll, PrintSelected, CountRequest, Reprint and CountSheet, in order
	 * from 1 to 5.
	 */
	private Button radioButton1 = null;
	private Button radioButton2 = null;
	private Text txtItemCount = null;
	private Label label = null;
	private Button radioButton3 = null;
	private Composite composite = null;
	private Composite composite1 = null;
	private Button radioButton4 = null;
	private Text txtCountSheetNo = null;
	private Button radioButton5 = null;
	private Label label1 = null;
	private Label lblCountSheet = null;
	private Label label2 = null;
	private Composite pnlControl = null;
	private Button btnPrint = null;
	private Label lblRadipOption1 = null;
	private Label lblRadioOption2 = null;
	private Label lblRadioOption3 = null;
	private Label lblRadioOption4 = null;
	private Label lblRadioOption5 = null;
	private Label lblSeparator = null;
	/**
	 * Package-private, unlike the other widgets, so classes in this package can reach the Next
	 * button directly.
	 */
	Button btnNext = null;

	/**
	 * SOPShowPendingCounts constructor
	 * 
	 * @param parent
	 * @param style
	 */
	public SOPShowPendingCounts(Composite parent, int style) {
		// initialize must run before setBindingForComponents, because the binding code calls
		// setData on widgets that exist only after initialize; a reversed order throws
		// NullPointerException.
		super(parent, style);
		initialize();
		setBindingForComponents();
		// The behavior is created only after all widgets and binding data are attached to the
		// page.
		myBehavior=new SOPShowPendingCountsBehavior(this,FORM_ID);
	}
	
	/**
	 * Stores one YRCButtonBindingData on each push and radio button. setData stores values under
	 * exact string keys, so "YRCButtonBindingDefination" must keep this spelling for any reader;
	 * the label bindings use a different key, "YRCLabelBindingDefinition".
	 */
	private void setBindingForButtons()
	{
		//Binding for Buttons in pnlControl

		YRCButtonBindingData btnPrintData = new YRCButtonBindingData();
		// Links the Print button's binding to the same action id that its selection listener
		// fires.
		btnPrintData.setActionId(SOPPrintCountsAction.ACTION_ID);
		btnPrint.setData("YRCButtonBindingDefination", btnPrintData); //$NON-NLS-1$
		btnPrintData.setName("btnPrint"); //$NON-NLS-1$

		YRCButtonBindingData btnNextData = new YRCButtonBindingData();
		// Links the Next button's binding to SOPPrintCountsNextAction, which its listener also
		// fires.
		btnNextData.setActionId(SOPPrintCountsNextAction.ACTION_ID);
		btnNext.setData("YRCButtonBindingDefination", btnNextData); //$NON-NLS-1$
		btnNextData.setName("btnNext"); //$NON-NLS-1$
		
		YRCButtonBindingData btnCloseData = new YRCButtonBindingData();
		btnCloseData.setName("btnCloseData"); //$NON-NLS-1$
		
		//Binding for Radio Buttons on Print count sheet screen.
		
		// rdbItemLevel
		YRCButtonBindingData radioPrintAllData = new YRCButtonBindingData();
		// All five radios write to the same target /SelectedRadio/@radioSelection and differ only
		// by binding name, so one model attribute records the chosen option.
		radioPrintAllData.setTargetBinding("/SelectedRadio/@radioSelection");
		radioPrintAllData.setName("rdbItemLevel");
		radioButton1.setData("YRCButtonBindingDefination", radioPrintAllData);

		//rdbSelectItems
		
		radioPrintAllData = new YRCButtonBindingData();
		radioPrintAllData.setTargetBinding("/SelectedRadio/@radioSelection");
		radioPrintAllData.setName("rdbSelectItems");
		radioButton2.setData("YRCButtonBindingDefination", radioPrintAllData);

		//rdbChooseItems
		
		radioPrintAllData = new YRCButtonBindingData();
		radioPrintAllData.setTargetBinding("/SelectedRadio/@radioSelection");
		radioButton3.setData("YRCButtonBindingDefination", radioPrintAllData);
		radioPrintAllData.setName("rdbChooseItems");
		
		//rdbSelectCountSheet
		
		radioPrintAllData = new YRCButtonBindingData();
		radioPrintAllData.setTargetBinding("/SelectedRadio/@radioSelection");
		radioPrintAllData.setName("rdbSelectCountSheet");
		radioButton4.setData("YRCButtonBindingDefination", radioPrintAllData);
		
		
		//rdbChooseCountSheet
		
		radioPrintAllData = new YRCButtonBindingData();
		radioPrintAllData.setTargetBinding("/SelectedRadio/@radioSelection");
		radioPrintAllData.setName("rdbChooseCountSheet");
		radioButton5.setData("YRCButtonBindingDefination", radioPrintAllData);

		//Binding is complete
	}
	
	/**
	 * Called with the two pending totals, the counts of items and of count sheets. It first clears
	 * all five selections and both text fields and disables Next, then picks options from which
	 * totals are zero. Example: counts 0 and sheets 3 take the first branch, selecting only the
	 * reprint radio and leaving Print enabled. SWT's setSelection raises no selection event, so
	 * the radio listeners do not run here; this is why each branch sets ruleReturnString itself.
	 */
	protected void setInitialFocusandSelection(int totalNumberOfCounts,int totalNumberOfCountSheets)
	{
		this.radioButton1.setSelection(false);
		this.radioButton2.setSelection(false);
		this.radioButton3.setSelection(false);
		this.radioButton4.setSelection(false);
		this.radioButton5.setSelection(false);
		this.txtCountSheetNo.setText("");
		this.txtItemCount.setText("");
		btnNext.setEnabled(false);
		
		//Which options are enabled and selected depends on whether there
		//are pending counts and/or pending count sheets.
		
		if(totalNumberOfCounts==0 && totalNumberOfCountSheets!=0)
		{
			//Only reprint and reprint choose are enabled
			this.txtCountSheetNo.setEnabled(true);
			// Default choice for the case with only sheets: reprint by sheet number. The number
			// field is enabled above, the same way radioButton4's listener enables it.
			this.radioButton4.setSelection(true);
			SOPShowPendingCountsBehavior.ruleReturnString ="Reprint";
			this.radioButton4.setFocus();
			this.radioButton1.setEnabled(false);
			this.radioButton2.setEnabled(false);
			this.radioButton3.setEnabled(false);
			this.radioButton4.setEnabled(true);
			this.radioButton5.setEnabled(true);
			this.btnPrint.setEnabled(true);
			this.btnNext.setEnabled(false);
		}
		else if(totalNumberOfCountSheets==0 && totalNumberOfCounts!=0)
		{
			//only three are selectable
			this.radioButton1.setEnabled(true);
			this.radioButton2.setEnabled(true);
			this.radioButton3.setEnabled(true);
			this.radioButton4.setEnabled(false);
			this.radioButton5.setEnabled(false);
			// The case with only items: the three print options are available, the two reprint
			// options are disabled, and "print all items" is the default.
			this.radioButton1.setSelection(true);
			SOPShowPendingCountsBehavior.ruleReturnString ="PrintAll";
			this.radioButton1.setFocus();
			this.btnPrint.setEnabled(true);
			this.btnNext.setEnabled(false);
			
		}
		else if(totalNumberOfCountSheets!=0 && totalNumberOfCounts!=0)
		{
			//all five are selectable
			this.radioButton1.setEnabled(true);
			this.radioButton2.setEnabled(true);
			this.radioButton3.setEnabled(true);
			this.radioButton4.setEnabled(true);
			this.radioButton5.setEnabled(true);
			// The case with both totals nonzero: all five options are enabled, and PrintAll is the
			// default, as in the case with only items.
			this.radioButton1.setSelection(true);
			SOPShowPendingCountsBehavior.ruleReturnString ="PrintAll";
			this.radioButton1.setFocus();
			this.btnPrint.setEnabled(true);
			this.btnNext.setEnabled(false);
		}
		else if(totalNumberOfCountSheets==0 && totalNumberOfCounts==0)
		{
			//All Buttons are disabled
			this.radioButton1.setEnabled(false);
			this.radioButton2.setEnabled(false);
			this.radioButton3.setEnabled(false);
			this.radioButton4.setEnabled(false);
			this.radioButton5.setEnabled(false);
			this.btnPrint.setEnabled(false);
			this.btnPrint.setEnabled(false);
			this.btnNext.setEnabled(false);
		}
		else
		{
			//By default selectedOption is PrintAll
			this.radioButton1.setSelection(true);
			SOPShowPendingCountsBehavior.ruleReturnString ="PrintAll";
			this.radioButton1.setFocus();
			this.btnPrint.setEnabled(true);
			this.btnNext.setEnabled(false);
		}
		
		
	}
	
	/**
	 * Set the bindings for the fields in this form.
	 */
	private void setBindingForComponents() {
	
		// Label bindings read totals from two model sources, pendingItems with a CountRequestList
		// and pendingCountSheets with a BatchList. Each label shows the TotalNumberOfRecords
		// attribute of its list.
		YRCLabelBindingData lbdCountPendingItems= new YRCLabelBindingData();
		lbdCountPendingItems.setName("txtCountPendingItems");
		lbdCountPendingItems.setSourceBinding("pendingItems:CountRequestList/@TotalNumberOfRecords");
		lblCount.setData("YRCLabelBindingDefinition",lbdCountPendingItems);
		
		YRCLabelBindingData lbdPendingCountSheets = new YRCLabelBindingData();
		lbdPendingCountSheets.setName("txtPendingCountSheets");
		lbdPendingCountSheets.setSourceBinding("pendingCountSheets:BatchList/@TotalNumberOfRecords");
		lblCountSheet.setData("YRCLabelBindingDefinition",lbdPendingCountSheets);
		
		//CountRequest
		YRCTextBindingData tbdNoOfItems = new YRCTextBindingData();
		// Both text fields write to attributes under /SelectedParams and have empty source
		// bindings, so they send input to the model and show no value from it.
		tbdNoOfItems.setName("txtNoOfItems");//$NON-NLS-1$
		tbdNoOfItems.setTargetBinding("/SelectedParams/@NumberOfItems"); //$NON-NLS-1$
		tbdNoOfItems.setSourceBinding("");
		txtItemCount.setData("YRCTextBindingDefination", tbdNoOfItems); //$NON-NLS-1$
		
		//Count Sheet No Binding
		YRCTextBindingData tbdCountSheetNo = new YRCTextBindingData();
		tbdCountSheetNo.setName("txtCountSheetNo");//$NON-NLS-1$
		tbdCountSheetNo.setTargetBinding("/SelectedParams/@CountSheetNo"); //$NON-NLS-1$
		tbdCountSheetNo.setSourceBinding("");
		txtCountSheetNo.setData("YRCTextBindingDefination", tbdCountSheetNo); //$NON-NLS-1$
		
		//Binding for Buttons
		
		setBindingForButtons();
	}

	/**
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getFormId()
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getRootPanel()
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getPanelHolder()
	 * @return always null for SOPShowPendingCounts
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getHelpId()
	 */
	public String getHelpId() {
		return "";//$NON-NLS-1$
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// Children are created before the FillLayout is set, so pnlRoot, the only direct child,
		// fills the whole page; 300x200 is only the starting size.
		createPnlRoot();
		setLayout(new FillLayout());
		setSize(new Point(300, 200));
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}
	
	public SOPShowPendingCountsBehavior getPageBehavior(){
		return myBehavior;
	}
	
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	
	/**
	 * This method initializes pnlRoot
	 */
	private void createPnlRoot() {
		// A one-column GridLayout stacks the children in creation order: the print options panel
		// first, then the button row.
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("name", "pnlRoot");//$NON-NLS-1$
		pnlRoot.setData("yrc:customType", "TaskComposite");//$NON-NLS-1$
		pnlRoot.setLayout(new GridLayout());
		
		this.createPnlPrintOptions();
		
		this.createPnlControl();		
	}

	/**
	 * This method initializes pnlPrintOptions
	 */
	private void createPnlPrintOptions() {
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.marginWidth = 1;
		gridLayout4.horizontalSpacing = 5;
		gridLayout4.verticalSpacing = 0;
		gridLayout4.marginHeight = 1;
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.CENTER;
		gridData.grabExcessVerticalSpace = false;
		gridData.horizontalAlignment = GridData.FILL;
		pnlPrintOptions = new Composite(pnlRoot, SWT.NONE);
		pnlPrintOptions.setData("yrc:customType", "TaskComposite");//$NON-NLS-1$
		// The header is added before pnlCountRequest is created, so it comes first among
		// pnlPrintOptions' children.
		SOPUIUtil.addPanelHeader(pnlPrintOptions, "Count_Sheet_Print_Options", "pnlPrintOptionsHdr", "", 3); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		createPnlCountRequest();
		pnlPrintOptions.setLayoutData(gridData);
		pnlPrintOptions.setLayout(gridLayout4);
		pnlPrintOptions.setData("name", "pnlPrintOptions");//$NON-NLS-1$
	}

	/**
	 * This method initializes pnlCountRequest
	 */
	private void createPnlCountRequest() {
		// Builds a four-column grid whose rows each span four columns: summary composite (4);
		// radio1 with label (1+3); radio2, label, item-count text and "items" (1+1+1+1); radio3
		// with label (1+3); separator (4); second summary composite (4); radio4, label and
		// sheet-number text (1+1+2); radio5 with label (1+3). Widgets must be created in this
		// order, or they land in the wrong cells.
		GridData gridData15 = new GridData();
		gridData15.horizontalSpan = 3;
		GridData gridData14 = new GridData();
		gridData14.horizontalSpan = 1;
		gridData14.grabExcessHorizontalSpace = false;
		gridData14.grabExcessVerticalSpace = true;
		gridData14.widthHint = 100;
		GridData gridData13 = new GridData();
		gridData13.grabExcessHorizontalSpace = true;
		gridData13.verticalAlignment = GridData.CENTER;
		gridData13.horizontalSpan = 4;
		gridData13.horizontalAlignment = GridData.FILL;
		GridData gridData12 = new GridData();
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.verticalAlignment = GridData.CENTER;
		gridData12.horizontalAlignment = GridData.FILL;
		GridData gridData9 = new GridData();
		gridData9.horizontalSpan = 3;
		GridData gridData3 = new GridData();
		gridData3.horizontalSpan = 1;
		gridData3.horizontalIndent = 50;
		GridData gridData2 = new GridData();
		gridData2.horizontalIndent = 50;
		GridData gridData1 = new GridData();
		gridData1.horizontalSpan = 1;
		gridData1.horizontalIndent = 50;
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 4;
		gridLayout.marginHeight = 1;
		gridLayout.verticalSpacing = 5;
		gridLayout.marginWidth = 1;
		GridData gridData11 = new GridData();
		gridData11.horizontalSpan = 3;
		GridData gridData10 = new GridData();
		gridData10.horizontalSpan = 2;
		gridData10.widthHint = 100;
		GridData gridData7 = new GridData();
		gridData7.horizontalIndent = 50;
		GridData gridData6 = new GridData();
		gridData6.horizontalSpan = 1;
		gridData6.horizontalIndent = 50;
		pnlCountRequest = new Composite(pnlPrintOptions, SWT.NONE);
		pnlCountRequest.setData("name", "pnlCountRequest");//$NON-NLS-1$
		pnlCountRequest.setLayout(gridLayout);

		pnlCountRequest.setLayoutData(gridData12);
		this.createComposite();
		
	    radioButton1 = new Button(pnlCountRequest, SWT.RADIO);
		radioButton1.setData("name", "rdbItemLevel");//$NON-NLS-1$
		radioButton1.setData("yrc:customType", "LabelBlackFg");//$NON-NLS-1$
		radioButton1.setLayoutData(gridData1);
		
		lblRadipOption1 = new Label(pnlCountRequest, SWT.NONE);
		lblRadipOption1.setData("name", "lblRadipOption1");//$NON-NLS-1$
		lblRadipOption1.setData("yrc:customType", "LabelBlackFg");//$NON-NLS-1$
		lblRadipOption1.setText("Print_one_count_sheet_with_all_items");
		lblRadipOption1.setLayoutData(gridData9);
		// Option 1 prints all items at once, so Print is used directly and neither text field is
		// needed.
		radioButton1.addSelectionListener(new SelectionAdapter(){
		      public void widgetSelected(SelectionEvent e) {
		    	  btnNext.setEnabled(false);
		    	  btnPrint.setEnabled(true);
		    	  txtItemCount.setEnabled(false);
		    	  txtCountSheetNo.setEnabled(false);
		    	  myBehavior.setSelection("PrintAll");
		      }
		    });
		
		
		radioButton2 = new Button(pnlCountRequest, SWT.RADIO);
		radioButton2.setData("name", "rdbInvenShortage");//$NON-NLS-1$
		radioButton2.setData("yrc:customType", "LabelBlackFg");//$NON-NLS-1$
		radioButton2.setLayoutData(gridData2);
		
		// Option 2 prints a limited number of items, so only the item-count field is enabled; its
		// value is bound to /SelectedParams/@NumberOfItems.
		radioButton2.addSelectionListener(new SelectionAdapter(){
		      public void widgetSelected(SelectionEvent e) {
		    	  btnNext.setEnabled(false);
		    	  btnPrint.setEnabled(true);
		    	  txtItemCount.setEnabled(true);
		    	  txtCountSheetNo.setEnabled(false);
		    	  myBehavior.setSelection("PrintSelected");
		      }
		    });
		
		lblRadioOption2 = new Label(pnlCountRequest, SWT.NONE);
		lblRadioOption2.setData("name", "lblRadioOption2");//$NON-NLS-1$
		lblRadioOption2.setData("yrc:customType", "LabelBlackFg");//$NON-NLS-1$
		lblRadioOption2.setText("Print_one_count_sheet_with_any");
		
		
		
		txtItemCount = new Text(pnlCountRequest, SWT.BORDER);
		txtItemCount.setData("name", "txtItemCount");//$NON-NLS-1$
		txtItemCount.setEnabled(false);
		txtItemCount.setLayoutData(gridData14);
		
		label = new Label(pnlCountRequest, SWT.NONE);
		label.setData("name", "label");//$NON-NLS-1$	
		label.setData("yrc:customType", "LabelBlackFg");//$NON-NLS-1$
		label.setText("items");
		
		radioButton3 = new Button(pnlCountRequest, SWT.RADIO);
		radioButton3.setData("name", "radioButton3");//$NON-NLS-1$
		radioButton3.setData("yrc:customType", "LabelBlackFg");//$NON-NLS-1$
		radioButton3.setLayoutData(gridData3);
		
		lblRadioOption3 = new Label(pnlCountRequest, SWT.NONE);
		lblRadioOption3.setData("name", "lblRadioOption3");//$NON-NLS-1$
		lblRadioOption3.setData("yrc:customType", "LabelBlackFg");//$NON-NLS-1$
		lblRadioOption3.setText("Choose_specific_items");
		lblRadioOption3.setLayoutData(gridData15);
		
		lblSeparator = new Label(pnlCountRequest, SWT.SEPARATOR | SWT.HORIZONTAL | SWT.SHADOW_OUT);
		lblSeparator.setLayoutData(gridData13);
		lblSeparator.setData("name", "lblSeparator");//$NON-NLS-1$
		
		
		
		// Option 3 needs the user to choose items on a later step, so Print is disabled and Next
		// is enabled.
		radioButton3.addSelectionListener(new SelectionAdapter(){
		      public void widgetSelected(SelectionEvent e) {
		    	  btnPrint.setEnabled(false);
		    	  btnNext.setEnabled(true);
		    	  txtItemCount.setEnabled(false);
		    	  txtCountSheetNo.setEnabled(false);
		    	  myBehavior.setSelection("CountRequest");
		      }
		    });
		
		
		this.createComposite1();
		
		radioButton4 = new Button(pnlCountRequest, SWT.RADIO);
		// This radio is the reprint-by-number option, even though its "name" data is the same as
		// radioButton3's.
		radioButton4.setData("name", "radioButton3");//$NON-NLS-1$
		radioButton4.setData("yrc:customType", "LabelBlackFg");//$NON-NLS-1$
		radioButton4.setLayoutData(gridData7);
		
		
		
		lblRadioOption4 = new Label(pnlCountRequest, SWT.NONE);
		lblRadioOption4.setData("name", "lblRadioOption4");//$NON-NLS-1$
		lblRadioOption4.setData("yrc:customType", "LabelBlackFg");//$NON-NLS-1$
		lblRadioOption4.setText("Reprint_Count_SheetNo");
		
		// Reprint enables only the count-sheet number field, bound to
		// /SelectedParams/@CountSheetNo, and prints directly.
		radioButton4.addSelectionListener(new SelectionAdapter(){
		      public void widgetSelected(SelectionEvent e) {
		    	  btnPrint.setEnabled(true);
		    	  btnNext.setEnabled(false);
		    	  txtCountSheetNo.setEnabled(true);
		    	  txtItemCount.setEnabled(false);
		    	  myBehavior.setSelection("Reprint");
		      }
		    });
		
		txtCountSheetNo = new Text(pnlCountRequest, SWT.BORDER);
		txtCountSheetNo.setData("name", "txtCountSheetNo");//$NON-NLS-1$
		txtCountSheetNo.setLayoutData(gridData10);
		txtCountSheetNo.setEnabled(false);

		radioButton5 = new Button(pnlCountRequest, SWT.RADIO);
		radioButton5.setData("name", "radioButton5");//$NON-NLS-1$
		radioButton5.setData("yrc:customType", "LabelBlackFg");//$NON-NLS-1$
		radioButton5.setLayoutData(gridData6);
		
		lblRadioOption5 = new Label(pnlCountRequest, SWT.NONE);
		lblRadioOption5.setData("name", "lblRadioOption5");//$NON-NLS-1$
		lblRadioOption5.setData("yrc:customType", "LabelBlackFg");//$NON-NLS-1$
		lblRadioOption5.setText("Choose_specific_count_sheets_to_reprint");
		lblRadioOption5.setLayoutData(gridData11);
		
		// Option 5, choosing sheets to reprint, like option 3, continues through Next instead of
		// printing here.
		radioButton5.addSelectionListener(new SelectionAdapter(){
		      public void widgetSelected(SelectionEvent e) {
		    	  btnPrint.setEnabled(false);
		    	  btnNext.setEnabled(true);
		    	  txtItemCount.setEnabled(false);
		    	  txtCountSheetNo.setEnabled(false);
		    	  myBehavior.setSelection("CountSheet");
		      }
		    });
	}

	/**
	 * This method initializes composite	
	 *
	 */
	private void createComposite() {
		// A three-column sub-grid shows "You_have", the bound count and the trailing text on one
		// line, spanning all four columns of the parent grid.
		GridData gridData4 = new GridData();
		gridData4.horizontalSpan = 4;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 3;
		composite = new Composite(pnlCountRequest, SWT.NONE);
		composite.setData("name", "composite");//$NON-NLS-1$
		composite.setLayout(gridLayout1);
		composite.setLayoutData(gridData4);
		lblCountRequest = new Label(composite, SWT.NONE);
		lblCountRequest.setData("name", "lblCountRequest");//$NON-NLS-1$
		lblCountRequest.setText("You_have"); //$NON-NLS-1$
		lblCount = new Label(composite, SWT.NONE);
		lblCount.setData("name", "txtCount");//$NON-NLS-1$
		lblCount.setData("yrc:customType", "LabelBlackFg");//$NON-NLS-1$
		lblCountRequest2 = new Label(composite, SWT.NONE);
		lblCountRequest2.setData("name", "lblCountRequest2");//$NON-NLS-1$
		lblCountRequest2.setText("item(s)_for_which_count_sheet_is_not_yet_printed"); //$NON-NLS-1$
	}

	/**
	 * This method initializes composite1	
	 *
	 */
	private void createComposite1() {
		// Same layout as the first summary row, but for pending count sheets, bound through
		// lblCountSheet.
		GridData gridData5 = new GridData();
		gridData5.horizontalSpan = 4;
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 3;
		composite1 = new Composite(pnlCountRequest, SWT.NONE);
		composite1.setData("name", "composite1");//$NON-NLS-1$
		composite1.setLayout(gridLayout3);
		composite1.setLayoutData(gridData5);
		label1 = new Label(composite1, SWT.NONE);
		label1.setData("name", "label1");//$NON-NLS-1$
		label1.setText("You_have"); //$NON-NLS-1$
		lblCountSheet = new Label(composite1, SWT.NONE);
		lblCountSheet.setData("name", "txtCountSheet");//$NON-NLS-1$
		lblCountSheet.setData("yrc:customType", "LabelBlackFg");//$NON-NLS-1$
		label2 = new Label(composite1, SWT.NONE);
		label2.setData("name", "label2");//$NON-NLS-1$		
		label2.setText("count_sheet(s)_pending_count_entry"); //$NON-NLS-1$
		
	}

	/**
	 * This method initializes pnlControl
	 */
	private void createPnlControl() {
		// The button row is aligned to the END of the single column, so Print and Next sit at the
		// right edge.
		RowLayout rowLayout = new RowLayout();
		rowLayout.marginRight = 0;
		rowLayout.marginBottom = 3;
		
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.END;
		gridData8.verticalAlignment = GridData.CENTER;
		pnlControl = new Composite(pnlRoot, SWT.NONE);
		pnlControl.setData("name", "pnlControl");//$NON-NLS-1$
		pnlControl.setData("yrc:customType", "TaskComposite");//$NON-NLS-1$
		pnlControl.setLayoutData(gridData8);
		pnlControl.setLayout(rowLayout);

		btnPrint = new Button(pnlControl, SWT.NONE);
		btnPrint.setData("name", "btnPrint");//$NON-NLS-1$
		btnPrint.setData("yrc:customType", "TaskComposite");//$NON-NLS-1$
		btnPrint.setText("CC_Btn_Print");
		btnPrint.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				
				// SWT's isEnabled also returns false when an ancestor is disabled, so the action
				// fires only when the button and all its parents are enabled.
				if (btnPrint.isEnabled())
					YRCPlatformUI.fireAction(SOPPrintCountsAction.ACTION_ID);
			}
		});
		
		btnNext = new Button(pnlControl, SWT.NONE);
		btnNext.setText("CC_Btn_Next");
		
		btnNext.setData("yrc:customType", "TaskComposite");//$NON-NLS-1$
		btnNext.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Same guard as Print, for the action that moves on to choosing items or sheets.
				if (btnNext.isEnabled())
					YRCPlatformUI.fireAction(SOPPrintCountsNextAction.ACTION_ID);
			}
		});
	}
	
	/**
	 * getEnabled reports only the button's own flag, set by setInitialFocusandSelection and the
	 * radio listeners, and ignores the parents' state.
	 */
	public boolean IsPrintButtonEnabled()
	{
		return btnPrint.getEnabled();
	}
	
	/**
	 * Exposes option 3, one of the two options that continue through Next.
	 */
	public Button getRadioButton3() {
		return radioButton3;
	}
	
	/**
	 * Exposes option 5, the other option that continues through Next.
	 */
	public Button getRadioButton5() {
		return radioButton5;
	}

}
