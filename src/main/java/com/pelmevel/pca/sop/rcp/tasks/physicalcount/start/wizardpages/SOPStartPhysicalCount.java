/*
 * Builds the wizard page where the user enters a count sheet range and starts a physical count.
 * The constructor stacks a header, an instruction label, a separator, the range fields and a Start
 * button in one column. It then binds the text fields to attributes of the
 * StartPhysicalCount_Input model and finally creates the page behavior. Pressing the button fires
 * SOPStartPCStartAction, which reads btnStartPC and the behavior back from this page. hidePanle
 * and showPanel switch the page between its blocked and startable states.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.start.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.physicalcount.start.actions.SOPStartPCStartAction;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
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
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class SOPStartPhysicalCount extends Composite implements
		IYRCComposite {

	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.physicalcount.start.wizardpages.SOPStartPhysicalCount";

	private YRCWizardBehavior wizBehavior = null;
	private Composite pnlRoot = null;
	
	protected Composite pnlStartPC = null;
	protected Label lblInstructions = null;

	private Composite pnlStartPCbtn = null;	
	/**
	 * Public because SOPStartPCStartAction checks whether it is enabled before starting a count.
	 */
	public Button btnStartPC = null;
	
	private SOPStartPhysicalCountBehavior startPCBehavior;
	private Composite pnlParent = null;
	private Composite pnlCountSheetRange = null;
	private Label lblStartCountSheetNo = null;
	private Text txtCountSheetStartNo = null;
	private Label lblEndCountSheetNo = null;
	private Text txtCountSheetEndNo= null;
	private Text txtCountKey = null;
	private Label lblStartCountSheetInstruction = null;
	private Label lblSpacer = null;

	public SOPStartPhysicalCount(Composite parent, int style) {
		super(parent, style);
		// initialize must run before the bindings, since setBindingForComponents calls setData on
		// the text fields and the button it creates; the behavior is built last, once every widget
		// and binding exists.
		initialize();
		setBindingForComponents();
		startPCBehavior = new SOPStartPhysicalCountBehavior(this, FORM_ID);		
	}
	
	private void setBindingForComponents() {

		YRCTextBindingData textBindingData = new YRCTextBindingData();

		// Source and target name one path, so this field reads and writes a single attribute of
		// the StartPhysicalCount_Input model.
		textBindingData.setTargetBinding("StartPhysicalCount_Input:StartPhysicalCount" +
				"/@StartCountSheetNo");
		textBindingData.setSourceBinding("StartPhysicalCount_Input:StartPhysicalCount" +
				"/@StartCountSheetNo");
		textBindingData.setName("txtStartCountSheetNo");
		txtCountSheetStartNo.setData("YRCTextBindingDefination",
				textBindingData);
		
		
		textBindingData = new YRCTextBindingData();
		textBindingData.setTargetBinding("StartPhysicalCount_Input:StartPhysicalCount" +
				"/@EndCountSheetNo");
		textBindingData.setSourceBinding("StartPhysicalCount_Input:StartPhysicalCount" +
				"/@EndCountSheetNo");
		textBindingData.setName("txtEndCountSheetNo");
		txtCountSheetEndNo.setData("YRCTextBindingDefination",
				textBindingData);
		
		// The hidden key field carries CountRequestKey in the same model namespace that the wizard
		// rule reads to choose between StartPC and StartPhysicalCount.
		textBindingData = new YRCTextBindingData();
		textBindingData.setTargetBinding("StartPhysicalCount_Input:StartPhysicalCount" +
				"/@CountRequestKey");
		textBindingData.setSourceBinding("StartPhysicalCount_Input:StartPhysicalCount" +
				"/@CountRequestKey");
		textBindingData.setName("txtCountKey");
		txtCountKey.setData("YRCTextBindingDefination",
				textBindingData);
		

		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();

		buttonBindingData.setName("btnStartPC");
		btnStartPC.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("btnClose");

	}

	private void initialize() {
		// FillLayout makes the single root panel fill this composite.
		setLayout(new FillLayout());
		createPnlRoot();
		setSize(new Point(300,200));	
	}


	private void createPnlRoot() {
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(new GridLayout());
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType", "TaskComposite");
		createPnlParent();
	}

	private void createPnlStartPC() {
		GridData instructionsData = null;
		GridLayout panelStartPCLayout = null;
		GridData panelStartPCData = null;

		instructionsData = new GridData();
		instructionsData.horizontalAlignment = GridData.FILL;
		instructionsData.grabExcessHorizontalSpace = true;
		instructionsData.grabExcessVerticalSpace = false;
		instructionsData.horizontalIndent=5;
		instructionsData.verticalAlignment = GridData.FILL;

		panelStartPCLayout = new GridLayout();
		panelStartPCLayout.marginWidth = 5;
		panelStartPCLayout.marginHeight = 5;
		panelStartPCData = new GridData();
		panelStartPCData.horizontalAlignment = SWT.FILL;
		panelStartPCData.grabExcessHorizontalSpace = true;
		panelStartPCData.grabExcessVerticalSpace = false;
		panelStartPCData.verticalAlignment = SWT.FILL;

		// SWT.NO_FOCUS keeps this panel from taking focus itself; it only holds the wrapping
		// instruction label.
		pnlStartPC = new Composite(pnlParent, SWT.NO_FOCUS);
		pnlStartPC.setLayoutData(panelStartPCData);
		pnlStartPC.setLayout(panelStartPCLayout);
		pnlStartPC.setData("name", "pnlStartPC");

		// SWT.WRAP, together with FILL and horizontal grab, lets the localized instructions wrap
		// to the panel width.
		lblInstructions = new Label(pnlStartPC, SWT.WRAP);
		lblInstructions.setLayoutData(instructionsData);
		lblInstructions.setData("name", "lblInstructions");
		lblInstructions.setText(YRCPlatformUI.getString("Start_Physical_Count_Msg_Text"));

	}
	
	
	private void createPnlStartPCbtn() {
		GridData panelStartPCBtnData = null;
		GridData startPCButtonData = null;

		panelStartPCBtnData = new GridData();
		panelStartPCBtnData.horizontalAlignment = SWT.FILL;
		panelStartPCBtnData.grabExcessHorizontalSpace = true;
		panelStartPCBtnData.grabExcessVerticalSpace = false;
		panelStartPCBtnData.verticalAlignment = SWT.BEGINNING;

		startPCButtonData = new GridData();
		startPCButtonData.horizontalAlignment = GridData.CENTER;
		startPCButtonData.grabExcessHorizontalSpace = true;		
		startPCButtonData.verticalAlignment = GridData.CENTER;	

		pnlStartPCbtn = new Composite(pnlParent, SWT.NONE);
		pnlStartPCbtn.setLayout(new GridLayout());
		pnlStartPCbtn.setLayoutData(panelStartPCBtnData);
		pnlStartPCbtn.setData("name", "pnlStartPCbtn");

		btnStartPC = new Button(pnlStartPCbtn, SWT.NONE);
		btnStartPC.setText("Start_Physical_Count_Start_PC_Btn");
		btnStartPC.setLayoutData(startPCButtonData);
		// The listener fires the action by ID, so pressing the button goes through
		// SOPStartPCStartAction.execute and its enablement, validation and confirm checks.
		SelectionAdapter adapter = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.fireAction(SOPStartPCStartAction.ACTION_ID);				}
		};
		btnStartPC.addSelectionListener(adapter);
		btnStartPC.setData("yrc:validationSet", adapter);
		btnStartPC.setData("name","btnStartPC");
	}


	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return "";
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	/**
	 * Null until setWizBehavior is called; the start action calls showNextPage on it, so it must
	 * be set before the button is used.
	 */
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	/**
	 * @return the behavior class for Physical Count Page
	 */
	public SOPStartPhysicalCountBehavior getPageBehavior(){
		return startPCBehavior;
	}

	private void createPnlParent() {
		GridData spacerData = new GridData();
		spacerData.horizontalAlignment = GridData.FILL;
		spacerData.grabExcessHorizontalSpace = true;		
		spacerData.verticalAlignment = GridData.CENTER;
		
		
		GridData panelStartPCData = null;
		GridLayout pnlParentLayout = new GridLayout();
		pnlParentLayout.marginHeight = 1;
		pnlParentLayout.verticalSpacing = 5;
		pnlParentLayout.marginWidth = 1;
		pnlParentLayout.horizontalSpacing = 5;
		panelStartPCData = new GridData();
		panelStartPCData.horizontalAlignment = SWT.FILL;
		panelStartPCData.grabExcessHorizontalSpace = true;
		panelStartPCData.grabExcessVerticalSpace = false;
		panelStartPCData.verticalAlignment = GridData.CENTER;
		// The parent is pnlRoot, which createPnlRoot assigns before calling this method, so
		// getRootPanel is not null here.
		pnlParent = new Composite(getRootPanel(), SWT.NONE);
		pnlParent.setLayoutData(panelStartPCData);
		pnlParent.setData("name", "pnlParent");

		// Children are added in display order: header, instructions panel, separator, range panel
		// and button panel. Each takes its own row of the default one-column GridLayout.
		SOPUIUtil.addPanelHeader(pnlParent, "Start_Physical_Count_Pnl_Hdr_Title", "lblPnlHdr", "", 1);
		
		createPnlStartPC();
		// The layout is set after the children are created; SWT applies a layout only when the
		// composite is laid out, so this order does not change the result.
		pnlParent.setLayout(pnlParentLayout);
		
		// A horizontal separator draws the line between the instructions and the range fields;
		// hidePanle hides it.
		lblSpacer = new Label(pnlParent, SWT.SEPARATOR | SWT.HORIZONTAL);
		lblSpacer.setText(""); 
		lblSpacer.setLayoutData(spacerData);
		
		createPnlCountSheetRange();
		createPnlStartPCbtn();
	}
	
	
	private void createPnlCountSheetRange(){
		GridData pnlCountSheetRangeData = null;
		GridLayout pnlCountSheetRangeLayout = null;
		GridData endNoData = null;
		GridData startNoData = null;
		GridData countKeyData=null;
		GridData instructionsSpanData = null;
		
		instructionsSpanData = new GridData();
		instructionsSpanData.widthHint = 780;
		instructionsSpanData.horizontalSpan = 5;
		
		pnlCountSheetRangeLayout = new GridLayout();
		// Two columns pair each label with its text field. After the instruction label's row come
		// the start row and the end row, and the hidden key field fills the first cell of the last
		// row.
		pnlCountSheetRangeLayout.numColumns = 2;
		pnlCountSheetRangeData = new GridData();
		pnlCountSheetRangeData.horizontalAlignment = SWT.FILL;
		pnlCountSheetRangeData.grabExcessHorizontalSpace = true;
		pnlCountSheetRangeData.grabExcessVerticalSpace = true;
		pnlCountSheetRangeData.verticalAlignment = SWT.FILL;
		
		pnlCountSheetRange = new Composite(pnlParent, SWT.NONE);
		pnlCountSheetRange.setLayoutData(pnlCountSheetRangeData);
		pnlCountSheetRange.setLayout(pnlCountSheetRangeLayout);
		pnlCountSheetRange.setData("name", "pnlCountSheetRange");
		
		lblStartCountSheetInstruction = new Label(pnlCountSheetRange, SWT.WRAP);
		lblStartCountSheetInstruction.setLayoutData(instructionsSpanData);
		lblStartCountSheetInstruction.setText(YRCPlatformUI.getString("Start_Physical_Count_CountSheetRange_Msg_Text"));
		lblStartCountSheetInstruction.setData("name", "lblStartCountSheetInstruction");
		
		lblStartCountSheetNo = new Label(pnlCountSheetRange, SWT.NONE);
		lblStartCountSheetNo.setText("Start_CountSheet_No");
		lblStartCountSheetNo.setData("name", "lblStartCountSheetNo");
		
		txtCountSheetStartNo = new Text(pnlCountSheetRange, SWT.BORDER);
		startNoData = new GridData();
		startNoData.widthHint = 100;
		txtCountSheetStartNo.setLayoutData(startNoData);
		
		lblEndCountSheetNo = new Label(pnlCountSheetRange, SWT.NONE);
		lblEndCountSheetNo.setText("End_CountSheet_No");
		lblEndCountSheetNo.setData("name", "lblEndCountSheetNo");
		
		txtCountSheetEndNo = new Text(pnlCountSheetRange, SWT.BORDER);
		endNoData = new GridData();
		endNoData.widthHint = 100;
		txtCountSheetEndNo.setLayoutData(endNoData);
		
		// The field is hidden but still laid out, because GridData.exclude is left false; its
		// 10-pixel width hint keeps the empty cell small.
		txtCountKey =  new Text(pnlCountSheetRange, SWT.BORDER);
		countKeyData= new GridData();
		countKeyData.widthHint=10;
		txtCountKey.setLayoutData(countKeyData);
		txtCountKey.setVisible(false);

	}
	
	/**
	 * Disabling btnStartPC makes SOPStartPCStartAction return without validating. This method also
	 * hides the range panel and separator and swaps the instruction text to the already-on message
	 * key.
	 */
	public void hidePanle(){
		lblInstructions.setText("Start_Physical_Count_PC_Is_Already_On");
		
		btnStartPC.setEnabled(false);
		pnlCountSheetRange.setVisible(false);
		lblStartCountSheetInstruction.setText("");
		lblSpacer.setVisible(false);
	}
	
	/**
	 * Only the button is re-enabled; the range panel, separator and instruction texts changed by
	 * hidePanle stay as they are.
	 */
	public void showPanel(){
		btnStartPC.setEnabled(true);
	}
	
	/**
	 * Returns true whatever super.setFocus reports.
	 */
	public boolean setFocus() {
		super.setFocus();		
		return true;
	}	

}
