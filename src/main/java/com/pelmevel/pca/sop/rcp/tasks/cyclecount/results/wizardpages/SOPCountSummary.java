/*
 * Builds one SWT wizard page that summarizes cycle counts. On the left it shows the count totals,
 * then a vertical separator, and on the right the variance figures with print and view buttons.
 * The constructor first creates every widget, then attaches framework binding definitions to the
 * value widgets through setData, and finally creates the page behavior with FORM_ID. The two
 * summary totals have no binding and are filled in through setSummaryCounts. The wizard behavior
 * must be set through setWizBehavior before showNextpage is called.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.actions.SOPPrintVarianceAction;
import com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.actions.SOPViewVarianceAction;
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
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Acts as its own root composite: the framework reaches the real content through getRootPanel and
 * identifies the page by getFormId.
 */
public class SOPCountSummary extends Composite implements IYRCComposite{

	/**
	 * Stays null until setWizBehavior is called, and showNextpage dereferences it without a check.
	 */
	private YRCWizardBehavior wizBehavior  = null;
	private Composite pnlRoot = null;
	/**
	 * Assigned last in the constructor, so it is null while initialize and
	 * createBindingForComponents run.
	 */
	private SOPCountSummaryBehavior myBehavior;
	/**
	 * Passed to the behavior when it is constructed and returned unchanged by getFormId.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.cyclecount.results.wizardpages.SOPCountSummary";
	private Composite pnlCountSummary = null;
	private Composite pnlCounts = null;
	private Composite pnlVariance = null;
	private Label lblManualCounts = null;
	private Label lblManualCountsNum = null;
	private Label lblSysCounts = null;
	private Label lblSysCountsNum = null;
	private Label lblPendingCounts = null;
	private Label lblPendingCountsNum = null;
	private Label lblSeparator1 = null;
	private Label lblTotalDueCounts = null;
	/**
	 * Gets no binding in createBindingForComponents, so its text comes only from setSummaryCounts
	 * or from outside code, since the field is public.
	 */
	public Label lblTotalDueCountsNum = null;
	private Label lblCompletedCounts = null;
	private Label lblCompletedCountsNum = null;
	private Label lblCancelledCounts = null;
	private Label lblCancelledCountsNum = null;
	private Label lblTotalPendingCounts = null;
	/**
	 * Like lblTotalDueCountsNum, it is not bound and starts with empty text until setSummaryCounts
	 * supplies a value.
	 */
	public Label lblTotalPendingCountsNum = null;
	private Label lblVariance = null;
	// Variance values are shown in read-only text fields
	private Text lblVarianceNum = null;
	private Label lblAbsVariance = null;	
	/**
	 * A read-only Text bound to AbsVarianceValue, reachable from outside because it is public.
	 */
	public Text lblAbsVarianceNum = null;	

	private Label lblitemVariance = null;
	/**
	 * Its binding is marked dynamic, unlike the five count labels on the left.
	 */
	private Label lblItemVarianceNum = null;
	
	private Button btnViewVariance = null;
	private Label lblSeparator2 = null;
	private Label lblPanelSeparator = null;
	private Label lblPnlSeparator2 = null;
	private Button btnPrintDailyVariance = null;
	private Composite pnlButton = null;
		
	/**
	 * The order of steps matters: widgets are created first, then bindings are attached to them,
	 * then the behavior is built around the finished composite.
	 */
	public SOPCountSummary(Composite parent, int style) {
		super(parent, style);
		initialize();
		// Must follow initialize, because it calls setData on widget fields that stay null until
		// the create methods have run.
		createBindingForComponents();
		
		// Created last, so every widget and binding definition already exists when the behavior
		// receives this composite.
		myBehavior = new SOPCountSummaryBehavior(this,FORM_ID);
	}
	
	private void createBindingForComponents() {

		YRCLabelBindingData lbdManualCounts = new YRCLabelBindingData();
		lbdManualCounts.setName("lbdManualCounts");
		// Each of the five count labels reads the same TotalNumberOfRecords attribute of a
		// CountRequestList, but from a different namespace: ManualCounts, SysCounts,
		// BacklogCounts, CompletedCounts or CancelledCounts.
		lbdManualCounts.setSourceBinding("ManualCounts:CountRequestList/@TotalNumberOfRecords");
		lblManualCountsNum.setData("YRCLabelBindingDefinition", lbdManualCounts);

		YRCLabelBindingData lbdSysCounts = new YRCLabelBindingData();
		lbdSysCounts.setName("lbdSysCounts");
		lbdSysCounts.setSourceBinding("SysCounts:CountRequestList/@TotalNumberOfRecords");
		lblSysCountsNum.setData("YRCLabelBindingDefinition", lbdSysCounts);

		YRCLabelBindingData lbdBackLogCounts = new YRCLabelBindingData();
		lbdBackLogCounts.setName("lbdBackLogCounts");
		lbdBackLogCounts.setSourceBinding("BacklogCounts:CountRequestList/@TotalNumberOfRecords");
		lblPendingCountsNum.setData("YRCLabelBindingDefinition", lbdBackLogCounts);

		YRCLabelBindingData lbdCompletedCounts = new YRCLabelBindingData();
		lbdCompletedCounts.setName("lbdCompletedCounts");
		lbdCompletedCounts.setSourceBinding("CompletedCounts:CountRequestList/@TotalNumberOfRecords");
		lblCompletedCountsNum.setData("YRCLabelBindingDefinition", lbdCompletedCounts);

		YRCLabelBindingData lbdCancelledCounts = new YRCLabelBindingData();
		lbdCancelledCounts.setName("lbdCancelledCounts");
		lbdCancelledCounts.setSourceBinding("CancelledCounts:CountRequestList/@TotalNumberOfRecords");
		lblCancelledCountsNum.setData("YRCLabelBindingDefinition", lbdCancelledCounts);

		YRCLabelBindingData lbdItemVarianceNum = new YRCLabelBindingData();
		lbdItemVarianceNum.setName("lbdItemVarianceNum");
		// The item variance count comes from a CountResultList in the CountItemResults namespace,
		// not from a CountRequestList like the other counts.
		lbdItemVarianceNum.setSourceBinding("CountItemResults:CountResultList/@NoOfItemsInVariance");
		lbdItemVarianceNum.setDynamic(true);
		lblItemVarianceNum.setData("YRCLabelBindingDefinition", lbdItemVarianceNum);
	
		YRCButtonBindingData btnViewVarianceData =new YRCButtonBindingData();
		btnViewVarianceData.setActionId(SOPViewVarianceAction.ACTION_ID);
		// setData stores a reference to the binding object, so the setName call on the next line
		// still changes the object the button holds.
		btnViewVariance.setData("YRCButtonBindingDefination", btnViewVarianceData);
		btnViewVarianceData.setName("btnViewVariance");
		
		YRCButtonBindingData btnPrintVarianceData =new YRCButtonBindingData();
		// The same action ID is also fired directly by the button's selection listener in
		// createComposite.
		btnPrintVarianceData.setActionId(SOPPrintVarianceAction.ACTION_ID);
		btnPrintDailyVariance.setData("YRCButtonBindingDefination", btnPrintVarianceData);
		btnPrintVarianceData.setName("btnPrintVariance");
		
		// Both variance text fields read from the CountResults namespace; one takes the net value
		// and the other the absolute value.
		YRCTextBindingData tbdVarinaceValue=new YRCTextBindingData();
		tbdVarinaceValue.setSourceBinding("CountResults:CountRequestList/@NetVarianceValue");
		lblVarianceNum.setData("YRCTextBindingDefination",tbdVarinaceValue);
		tbdVarinaceValue.setDynamic(true);
		tbdVarinaceValue.setName("TxtVarianceNum");
		
		// Reassigning the variable leaves the first binding in place, because lblVarianceNum
		// already holds a reference to that earlier object.
		tbdVarinaceValue=new YRCTextBindingData();
		tbdVarinaceValue.setSourceBinding("CountResults:CountRequestList/@AbsVarianceValue");
		lblAbsVarianceNum.setData("YRCTextBindingDefination",tbdVarinaceValue);
		tbdVarinaceValue.setDynamic(true);
		tbdVarinaceValue.setName("TxtAbsVarianceNum");
	}
		
	public String getFormId() {
		return FORM_ID;
	}
	
	public Composite getRootPanel() {
		return pnlRoot;
	}
	
	/**
	 * No panel holder is supplied; callers always get null.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	
	public String getHelpId(){
		return "";
	}
	
	/**
	 * Must be called before showNextpage, which uses this wizard behavior to advance.
	 */
	public void setWizBehavior(YRCWizardBehavior wBehavior) {
		wizBehavior = wBehavior;
	}
	
	public SOPCountSummaryBehavior getPageBehavior(){
		return myBehavior;
	}
	
	public YRCWizardBehavior getWizardBehavior(){
		return wizBehavior;
	}
	
	/**
	 * This method initializes this
	 *
	 */
	private void initialize() {
		// With FillLayout, pnlRoot, the composite's only child, takes its whole area.
		this.setLayout(new FillLayout());
		createPnlRoot();
	   
		// Only an initial size; a parent layout that positions this composite sets its real
		// bounds.
		this.setSize(new Point(300, 200));
	}
	
	/**
	 * This method initializes pnlRoot	
	 *
	 */
	private void createPnlRoot() {
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType","TaskComposite");
		pnlRoot.setLayout(new GridLayout());
		createPnlCountSummary();
	}

	/**
	 * This method initializes pnlCountSummary	
	 *
	 */
	private void createPnlCountSummary() {
		// gridData26 spans all three columns, so the closing horizontal separator gets a row to
		// itself below the two panels.
		GridData gridData26 = new GridData();
		gridData26.grabExcessHorizontalSpace = true;
		gridData26.verticalAlignment = GridData.CENTER;
		gridData26.horizontalSpan = 3;
		gridData26.horizontalAlignment = GridData.FILL;
		// gridData110 keeps the vertical separator centred in the middle column and stretched to
		// the row height.
		GridData gridData110 = new GridData();
		gridData110.grabExcessHorizontalSpace = false;
		gridData110.verticalAlignment = GridData.FILL;
		gridData110.grabExcessVerticalSpace = true;
		gridData110.horizontalAlignment = GridData.CENTER;
		GridLayout gridLayout2 = new GridLayout();
		// The three columns hold, in creation order, pnlCounts, the vertical separator and
		// pnlVariance.
		gridLayout2.numColumns = 3;
		gridLayout2.marginWidth = 1;
		gridLayout2.marginHeight = 1;
		gridLayout2.verticalSpacing = 1;
		gridLayout2.horizontalSpacing = 1;
		gridLayout2.makeColumnsEqualWidth = false;
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.BEGINNING;
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		pnlCountSummary = new Composite(getRootPanel(), SWT.NONE);
		// Called before any other child exists, so whatever it adds comes ahead of pnlCounts in
		// the grid; the trailing 3 matches the panel's column count.
		SOPUIUtil.addPanelHeader(pnlCountSummary,"Count_Summary", "pnlCountSummaryHdr","",3);
		pnlCountSummary.setData("name", "pnlCountSummary");
		createPnlCounts();
		// Layout and layout data are set after the children exist, which is allowed because SWT
		// applies a layout only when the composite is laid out.
		pnlCountSummary.setLayoutData(gridData);
		pnlCountSummary.setLayout(gridLayout2);
		
		// As the middle column it divides the counts panel from the variance panel.
		lblPanelSeparator = new Label(pnlCountSummary, SWT.VERTICAL | SWT.SEPARATOR);
		lblPanelSeparator.setText("Label");
		lblPanelSeparator.setLayoutData(gridData110);
		// Must come after the separator so that pnlVariance lands in the third column.
		createPnlVariance();
		
		lblPnlSeparator2 = new Label(pnlCountSummary, SWT.HORIZONTAL | SWT.SEPARATOR);
		lblPnlSeparator2.setText("Label");
		lblPnlSeparator2.setLayoutData(gridData26);
	}

	/**
	 * This method initializes pnlCounts	
	 *
	 */
	private void createPnlCounts() {
		// Each widget gets its own GridData instance because SWT GridData objects must not be
		// shared between controls. The captions use grab-only data, while the numbers use END
		// alignment so that they sit flush right.
		GridData gridData18 = new GridData();
		gridData18.grabExcessHorizontalSpace = true;
		gridData18.verticalAlignment = GridData.CENTER;
		gridData18.horizontalAlignment = GridData.FILL;
		GridData gridData17 = new GridData();
		gridData17.grabExcessHorizontalSpace = true;
		gridData17.verticalAlignment = GridData.CENTER;
		gridData17.horizontalAlignment = GridData.END;
		GridData gridData16 = new GridData();
		gridData16.grabExcessHorizontalSpace = true;
		GridData gridData15 = new GridData();
		gridData15.horizontalSpan = 2;
		gridData15.horizontalAlignment = GridData.FILL;
		gridData15.verticalAlignment = GridData.CENTER;
		gridData15.grabExcessHorizontalSpace = true;
		GridData gridData14 = new GridData();
		gridData14.grabExcessHorizontalSpace = true;
		gridData14.verticalAlignment = GridData.CENTER;
		gridData14.horizontalAlignment = GridData.END;
		GridData gridData13 = new GridData();
		gridData13.grabExcessHorizontalSpace = true;
		GridData gridData12 = new GridData();
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.verticalAlignment = GridData.CENTER;
		gridData12.horizontalAlignment = GridData.END;
		GridData gridData11 = new GridData();
		gridData11.grabExcessHorizontalSpace = true;
		GridData gridData10 = new GridData();
		gridData10.grabExcessHorizontalSpace = true;
		gridData10.verticalAlignment = GridData.CENTER;
		gridData10.horizontalAlignment = GridData.END;
		GridData gridData9 = new GridData();
		gridData9.grabExcessHorizontalSpace = true;
		GridData gridData8 = new GridData();
		gridData8.grabExcessHorizontalSpace = true;
		gridData8.verticalAlignment = GridData.CENTER;
		gridData8.horizontalAlignment = GridData.END;
		GridData gridData7 = new GridData();
		gridData7.grabExcessHorizontalSpace = true;
		GridData gridData6 = new GridData();
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.verticalAlignment = GridData.CENTER;
		gridData6.horizontalAlignment = GridData.END;
		GridData gridData5 = new GridData();
		gridData5.grabExcessHorizontalSpace = true;
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.END;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.verticalAlignment = GridData.CENTER;
		GridData gridData3 = new GridData();
		gridData3.grabExcessHorizontalSpace = true;
		GridData gridData1 = new GridData();
		gridData1.horizontalSpan = 2;
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.verticalAlignment = GridData.CENTER;
		gridData1.grabExcessHorizontalSpace = true;
		GridLayout gridLayout = new GridLayout();
		// Two unequal columns: the caption on the left and its number on the right.
		gridLayout.numColumns = 2;
		gridLayout.makeColumnsEqualWidth = false;
		// gridData18 fills horizontally and centres vertically, so the counts panel stays in the
		// middle of the row that pnlVariance stretches.
		pnlCounts = new Composite(pnlCountSummary, SWT.NONE);
		pnlCounts.setLayout(gridLayout);
		pnlCounts.setLayoutData(gridData18);
		pnlCounts.setData("name", "pnlCounts");

		lblManualCounts = new Label(pnlCounts, SWT.NONE);
		lblManualCounts.setData("yrc:customType","LabelBlackFg");
		lblManualCounts.setText("Manually_Assigned_Today");
		lblManualCounts.setData("name", "lblManualCounts");
		lblManualCounts.setLayoutData(gridData3);
		lblManualCountsNum = new Label(pnlCounts, SWT.NONE);
		lblManualCountsNum.setLayoutData(gridData4);
		lblManualCountsNum.setData("name", "lblManualCountsNum");

		lblSysCounts = new Label(pnlCounts, SWT.NONE);
		lblSysCounts.setData("yrc:customType","LabelBlackFg");
		lblSysCounts.setText("System_Generated_Today");
		lblSysCounts.setData("name", "lblSysCounts");
		lblSysCounts.setLayoutData(gridData5);
		lblSysCountsNum = new Label(pnlCounts, SWT.NONE);
		lblSysCountsNum.setLayoutData(gridData6);
		lblSysCountsNum.setData("name", "lblSysCountsNum");

		lblPendingCounts = new Label(pnlCounts, SWT.NONE);
		lblPendingCounts.setData("yrc:customType","LabelBlackFg");
		lblPendingCounts.setText("Backlog_Pending_Counts");
		lblPendingCounts.setData("name", "lblPendingCounts");
		lblPendingCounts.setLayoutData(gridData7);
		lblPendingCountsNum = new Label(pnlCounts, SWT.NONE);
		lblPendingCountsNum.setLayoutData(gridData8);
		lblPendingCountsNum.setData("name", "lblPendingCountsNum");

		// Spans both columns, so the separator takes a full row and the caption–number pairs stay
		// aligned above and below it. The resulting rows are manual, system and backlog, then
		// separator, total due, completed and cancelled, then separator and overall pending.
		lblSeparator1 = new Label(pnlCounts, SWT.HORIZONTAL | SWT.SEPARATOR);
		lblSeparator1.setLayoutData(gridData1);
		lblSeparator1.setData("name", "lblSeparator1");

		lblTotalDueCounts = new Label(pnlCounts, SWT.NONE);
		lblTotalDueCounts.setData("yrc:customType","LabelBlackFg");
		lblTotalDueCounts.setText("Total_Counts_Due");
		lblTotalDueCounts.setData("name", "lblTotalDueCounts");
		lblTotalDueCounts.setLayoutData(gridData9);
		lblTotalDueCountsNum = new Label(pnlCounts, SWT.NONE);
		lblTotalDueCountsNum.setLayoutData(gridData10);
		lblTotalDueCountsNum.setData("name", "lblTotalDueCountsNum");

		lblCompletedCounts = new Label(pnlCounts, SWT.NONE);
		lblCompletedCounts.setData("yrc:customType","LabelBlackFg");
		lblCompletedCounts.setText("Completed_Today");
		lblCompletedCounts.setData("name", "lblCompletedCounts");
		lblCompletedCounts.setLayoutData(gridData11);
		lblCompletedCountsNum = new Label(pnlCounts, SWT.NONE);
		lblCompletedCountsNum.setLayoutData(gridData12);
		lblCompletedCountsNum.setData("name", "lblCompletedCountsNum");

		lblCancelledCounts = new Label(pnlCounts, SWT.NONE);
		lblCancelledCounts.setData("yrc:customType","LabelBlackFg");
		lblCancelledCounts.setText("Cancelled_Today");
		lblCancelledCounts.setLayoutData(gridData13);
		lblCancelledCounts.setData("name", "lblCancelledCounts");
		lblCancelledCountsNum = new Label(pnlCounts, SWT.NONE);
		lblCancelledCountsNum.setLayoutData(gridData14);
		lblCancelledCountsNum.setData("name", "lblCancelledCountsNum");

		lblSeparator2 = new Label(pnlCounts, SWT.HORIZONTAL | SWT.SEPARATOR);
		lblSeparator2.setLayoutData(gridData15);
		lblSeparator2.setData("name", "lblSeparator2");

		lblTotalPendingCounts = new Label(pnlCounts, SWT.NONE);
		lblTotalPendingCounts.setData("yrc:customType","LabelBlackFg");
		lblTotalPendingCounts.setText("Overall_Pending_Counts");
		lblTotalPendingCounts.setLayoutData(gridData16);
		lblTotalPendingCounts.setData("name", "lblTotalPendingCounts");
		lblTotalPendingCountsNum = new Label(pnlCounts, SWT.NONE);
		// Left empty until setSummaryCounts supplies the value.
		lblTotalPendingCountsNum.setText("");
		lblTotalPendingCountsNum.setLayoutData(gridData17);
		lblTotalPendingCountsNum.setData("name", "lblTotalPendingCountsNum");
	}

	/**
	 * This method initializes pnlVariance	
	 *
	 */
	private void createPnlVariance() {
		GridData gridData25 = new GridData();
		gridData25.grabExcessHorizontalSpace = true;
		gridData25.verticalAlignment = GridData.CENTER;
		gridData25.horizontalSpan = 1;
		gridData25.horizontalAlignment = GridData.END;
		GridData gridData24 = new GridData();
		gridData24.grabExcessHorizontalSpace = true;
		gridData24.verticalAlignment = GridData.CENTER;
		gridData24.horizontalSpan = 1;
		gridData24.horizontalAlignment = GridData.END;
		GridData gridData23 = new GridData();
		gridData23.grabExcessHorizontalSpace = true;
		gridData23.verticalAlignment = GridData.CENTER;
		gridData23.horizontalSpan = 1;
		gridData23.horizontalAlignment = GridData.END;
		GridData gridData22 = new GridData();
		gridData22.grabExcessHorizontalSpace = true;
		GridData gridData21 = new GridData();
		gridData21.grabExcessHorizontalSpace = true;
		GridData gridData20 = new GridData();
		gridData20.grabExcessHorizontalSpace = true;
		GridData gridData19 = new GridData();
		gridData19.grabExcessHorizontalSpace = true;
		gridData19.verticalAlignment = GridData.FILL;
		gridData19.grabExcessVerticalSpace = true;
		gridData19.horizontalAlignment = GridData.FILL;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 2;
		// gridData19 fills the cell and grabs vertical space, so this panel sets the row height
		// that the vertical separator fills.
		pnlVariance = new Composite(pnlCountSummary, SWT.NONE);
		pnlVariance.setLayout(gridLayout1);
		pnlVariance.setLayoutData(gridData19);
		pnlVariance.setData("name", "pnlVariance");

		lblVariance = new Label(pnlVariance, SWT.NONE);
		lblVariance.setData("yrc:customType","LabelBlackFg");
		lblVariance.setText("Net_Variance_Today");
		lblVariance.setLayoutData(gridData20);
		lblVariance.setData("name", "lblVariance");

		// Uses a non-editable Text rather than a Label, so the value can be selected but not
		// changed.
		lblVarianceNum = new Text(pnlVariance,SWT.NONE);
		lblVarianceNum.setEditable(false);
		lblVarianceNum.setLayoutData(gridData23);
		lblVarianceNum.setData("name", "lblVarianceNum");
		
		lblAbsVariance = new Label(pnlVariance, SWT.NONE);
		lblAbsVariance.setData("yrc:customType","LabelBlackFg");
		lblAbsVariance.setText("Abs_Variance_Today");
		lblAbsVariance.setLayoutData(gridData21);
		lblAbsVariance.setData("name", "lblAbsVariance");
		lblAbsVarianceNum = new Text(pnlVariance,SWT.NONE);
		lblAbsVarianceNum.setEditable(false);
		lblAbsVarianceNum.setLayoutData(gridData24);
		lblAbsVarianceNum.setData("name", "lblAbsVarianceNum");

		lblitemVariance = new Label(pnlVariance, SWT.NONE);
		lblitemVariance.setData("yrc:customType","LabelBlackFg");
		lblitemVariance.setText("No_Of_Items_having_Variance");
		lblitemVariance.setLayoutData(gridData22);
		lblitemVariance.setData("name", "lblitemVariance");
		lblItemVarianceNum = new Label(pnlVariance, SWT.NONE);
		lblItemVarianceNum.setText("");
		// gridData25 places the count at the right end of its column, matching the two variance
		// fields above it.
		lblItemVarianceNum.setLayoutData(gridData25);
		lblItemVarianceNum.setData("name", "lblItemVarianceNum");
		// Adds the button panel as the last child of pnlVariance; its two-column span gives it its
		// own row under the variance pairs.
		createComposite();
	}
		
	/**
	 * The behavior prepares the next screen's input before the wizard advances, so that step
	 * completes first. wizBehavior must already have been set.
	 */
	public void showNextpage(){
		myBehavior.setInputForNextScreen();
		wizBehavior.showNextPage();
	}

	/**
	 * Fills the two unbound total labels. SWT Label.setText rejects null, so both arguments must
	 * be non-null strings.
	 */
	public void setSummaryCounts(String sTotalCounts, String sPendingCounts){
		lblTotalDueCountsNum.setText(sTotalCounts);
		lblTotalPendingCountsNum.setText(sPendingCounts);
	}

	/**
	 * Disables the view and print buttons together.
	 */
	public void disableVarianceButton(){
		btnViewVariance.setEnabled(false);
		btnPrintDailyVariance.setEnabled(false);
	}

	public boolean IsVarianceButtonEnabled(){
		// getEnabled reports only this button's own flag, whatever the state of its parents,
		// unlike isEnabled.
		return btnViewVariance.getEnabled();
	}

	public boolean IsPrintButtonEnabled() {
		return btnPrintDailyVariance.getEnabled();
	}

	/**
	 * This method initializes the button panel
	 *
	 */
	private void createComposite() {
		// gridData28 spans both columns, aligns to the end and grabs vertical space, which pushes
		// the button panel to the bottom-right corner of pnlVariance.
		GridData gridData28 = new GridData();
		gridData28.horizontalAlignment = GridData.END;
		gridData28.grabExcessHorizontalSpace = true;
		gridData28.grabExcessVerticalSpace = true;
		gridData28.horizontalSpan = 2;
		gridData28.verticalAlignment = GridData.END;
		GridData gridData27 = new GridData();
		gridData27.grabExcessVerticalSpace = true;
		gridData27.verticalAlignment = GridData.END;
		gridData27.horizontalSpan = 1;
		gridData27.horizontalAlignment = GridData.END;
		GridData gridData2 = new GridData();
		gridData2.horizontalSpan = 1;
		gridData2.verticalAlignment = GridData.END;
		gridData2.grabExcessVerticalSpace = true;
		gridData2.horizontalAlignment = GridData.END;
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 2;
		// Zero margins keep the buttons flush with the edges of the variance panel.
		gridLayout3.marginHeight = 0;
		gridLayout3.marginWidth = 0;
		pnlButton = new Composite(pnlVariance, SWT.NONE);
		pnlButton.setLayout(gridLayout3);
		pnlButton.setLayoutData(gridData28);
		pnlButton.setData("name", "pnlButton");
		// Created first, so the print button sits to the left of the view button in the two-column
		// row.
		btnPrintDailyVariance = new Button(pnlButton, SWT.NONE);
		btnPrintDailyVariance.setText("Btn_Print_Variance");
		btnPrintDailyVariance.setLayoutData(gridData27);
		btnPrintDailyVariance.setData("name", "btnPrintDailyVariance");
		// The click fires the print action by ID through the platform, the same ID that is
		// recorded in this button's binding data.
		btnPrintDailyVariance.addSelectionListener(new SelectionAdapter() {
			  public void widgetSelected(SelectionEvent e) {
			  YRCPlatformUI.fireAction(SOPPrintVarianceAction.ACTION_ID);		    
			  }
			});
		btnViewVariance = new Button(pnlButton, SWT.NONE);
		btnViewVariance.setText("Btn_View_Variance");
		btnViewVariance.setLayoutData(gridData2);
		btnViewVariance.setData("name", "btnViewVariance");
		// Fires the view-variance action by its ID in the same way as the print button.
		btnViewVariance.addSelectionListener(new SelectionAdapter() {
			  public void widgetSelected(SelectionEvent e) {
			  YRCPlatformUI.fireAction(SOPViewVarianceAction.ACTION_ID);		    
			  }
			});
	}
  }
