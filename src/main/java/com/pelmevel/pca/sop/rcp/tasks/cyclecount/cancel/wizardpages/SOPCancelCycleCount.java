/*
 * Builds the single page of the cancel cycle count wizard: a panel whose one row shows the number
 * of pending count requests beside a cancel button, and an empty control panel below it. The count
 * label is bound to TotalNumberOfRecords of the CountRequestList model, which the page behavior
 * fills from its API result. Pressing the button fires SOPCancelCountsAction, which checks
 * IsCancelCountsButtonEnabled and, when the button is enabled, moves the wizard on through the
 * behavior given to setWizBehavior. The behavior disables the button when no requests are pending,
 * and after a successful cancellation it disables the button again and sets the count label to 0.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.cancel.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.cyclecount.cancel.actions.SOPCancelCountsAction;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * This class provides the layout for cancel cycle counts page.
 * This page is used to show pending counts and cancel all counts.
 */
public class SOPCancelCycleCount extends Composite implements IYRCComposite {

	private YRCWizardBehavior wizBehavior = null;
	private Composite pnlRoot= null;
	private SOPCancelCycleCountBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.cyclecount.cancel.wizardpages.SOPCancelCycleCount";//$NON-NLS-1$
	private Composite pnlCancelCounts = null;
	private Composite pnlControl = null;
	private Label lblTotalCounts = null;
	private Button btnCancelCounts = null;
	private Label label1 = null;
	private Label label2 = null;
	
	public SOPCancelCycleCount(Composite parent, int style) {
		super(parent, style);
		// The widgets must exist before setBindingForComponents runs, because it attaches binding
		// data to lblTotalCounts and btnCancelCounts; in the reverse order those fields would
		// still be null.
		initialize();
		setBindingForComponents();
		// The behavior is created after the bindings are in place, and its constructor casts this
		// composite back to SOPCancelCycleCount.
		myBehavior = new SOPCancelCycleCountBehavior(this, FORM_ID);
		// Lays out pnlRoot and all its descendants once every child exists.
		pnlRoot.layout(true,true);
	}

	private void setBindingForComponents() {
		YRCLabelBindingData lbdTotalCounts = new YRCLabelBindingData();
		lbdTotalCounts.setName("txtTotalCounts");
		// The source binding takes the form model:path, here model CountRequestList with path
		// CountRequestList/@TotalNumberOfRecords, so the label shows the record count from the API
		// output.
		lbdTotalCounts.setSourceBinding("CountRequestList" + ":" + "CountRequestList" + "/@TotalNumberOfRecords");
		lblTotalCounts.setData("YRCLabelBindingDefinition", lbdTotalCounts);
	
		YRCButtonBindingData btnCancelCountsData = new YRCButtonBindingData();
		// The action id ties the button binding to SOPCancelCountsAction, the same id the
		// selection listener fires.
		btnCancelCountsData.setActionId(SOPCancelCountsAction.ACTION_ID);
		btnCancelCounts.setData("YRCButtonBindingDefination", btnCancelCountsData);
		btnCancelCountsData.setName("btnCancel");
		
		YRCButtonBindingData btnCloseData = new YRCButtonBindingData();
		btnCloseData.setName("btnClose");
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	public IYRCPanelHolder getPanelHolder() {
		//there is nothing returned
		return null;
	}

	public String getHelpId() {
		return "";
	}


	/**
	 * Must be set before the cancel action runs, because the action calls showNextPage on whatever
	 * getWizardBehavior returns.
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}
	
	public SOPCancelCycleCountBehavior getPageBehavior() {
		return myBehavior;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}
	
    /**
	 * This method initializes this wizard page
	*/
	private void initialize() {
		// FillLayout makes pnlRoot, the only child created here, take the whole area of this
		// composite.
		this.setLayout(new FillLayout());
		createPnlRoot();
		// 300 by 200 pixels is the starting size set here; the surrounding layout can change it.
		this.setSize(new org.eclipse.swt.graphics.Point(300,200)); 
	}

	private void createPnlRoot() {
	
	 	pnlRoot = new org.eclipse.swt.widgets.Composite(this, SWT.NONE);
	 	pnlRoot.setData("name", "pnlRoot");
	 	pnlRoot.setData("yrc:customType", "TaskComposite");
        // A one-column GridLayout stacks the cancel-counts panel above the control panel in the
        // order they are created.
        pnlRoot.setLayout(new GridLayout());
	 	createPnlCancelCounts();
	 	createPnlControl();
	}

	private void createPnlCancelCounts() {
		GridData gridData;
		GridLayout gridLayout1;
		GridData gridData3;
		
		gridData = new GridData();
		// The cancel-counts panel grabs spare space in both directions and fills its cell, so it
		// takes all the height the control panel does not need.
		gridData.grabExcessVerticalSpace = true;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		gridData.horizontalAlignment = GridData.FILL;
		gridLayout1 = new GridLayout();
		// Four columns put label1, the count, label2 and the button on one row, and addPanelHeader
		// is passed the same 4.
		gridLayout1.numColumns = 4;
		gridLayout1.marginWidth = 1;
		gridLayout1.marginHeight = 1;
		// 35 pixels separate the grid rows, and the margins around the grid are 1 pixel.
		gridLayout1.verticalSpacing = 35;
		GridData labelGridData = new GridData();
		labelGridData.horizontalIndent = 5;
		gridData3 = new GridData();
		gridData3.horizontalIndent = 10;
		
		pnlCancelCounts = new org.eclipse.swt.widgets.Composite(pnlRoot, SWT.NONE);
	 	pnlCancelCounts.setData("name", "pnlCancelCounts");
	 	SOPUIUtil.addPanelHeader(pnlCancelCounts, "Cancel_Cycle_Counts", "pnlCancelCountsHdr", "", 4);
	 	pnlCancelCounts.setLayoutData(gridData);
	 	pnlCancelCounts.setLayout(gridLayout1);
	 	pnlCancelCounts.setData("name", "pnlCancelCounts");
	 	
	 	label1 = new Label(pnlCancelCounts, SWT.NONE);
	 	label1.setData("name", "label1");
	 	label1.setText("There_are");
	 	label1.setLayoutData(labelGridData);
	 	
	 	lblTotalCounts = new Label(pnlCancelCounts, SWT.NONE);
		lblTotalCounts.setData("name", "txtTotalCounts");
		// Has no layout data, so the count label takes the GridLayout defaults, unlike the
		// indented label1 and button.
		lblTotalCounts.setData("yrc:customType", "LabelBlackFg");
		
	 	label2 = new Label(pnlCancelCounts, SWT.NONE);
	 	label2.setData("name", "label2");
	 	label2.setText("pending_counts");
	 	
	 	btnCancelCounts = new Button(pnlCancelCounts, SWT.NONE);
	 	btnCancelCounts.setData("name", "btnCancelCounts");
	 	btnCancelCounts.setText("CC_Btn_Cancel_Counts");
	 	btnCancelCounts.setLayoutData(gridData3);
	 	
	 	
	 	// The click goes through the action framework by id instead of calling the wizard
	 	// directly, so moving to the next page passes the enabled check in SOPCancelCountsAction.
	 	btnCancelCounts.addSelectionListener(new org.eclipse.swt.events.SelectionAdapter() { public void widgetSelected(org.eclipse.swt.events.SelectionEvent e) {
	 			YRCPlatformUI.fireAction(SOPCancelCountsAction.ACTION_ID);
				 }
	 	});
	}

	 private void createPnlControl() {
		GridData controlGridData = new GridData();
 		controlGridData.grabExcessHorizontalSpace = true;
 		controlGridData.verticalAlignment = GridData.CENTER;
 		// Sits at the right end of its grid cell, and RowLayout lines up any children in a row,
 		// though none are created here.
 		controlGridData.horizontalAlignment = GridData.END;
 		pnlControl = new org.eclipse.swt.widgets.Composite(pnlRoot, SWT.NONE);
 		pnlControl.setData("name", "pnlControl");
 		pnlControl.setData("yrc:customType", "TaskComposite");
 		pnlControl.setLayout(new RowLayout());
 		pnlControl.setLayoutData(controlGridData);	 		
	}
	
	/**
	 * Called by the behavior when no requests are pending and after a successful cancellation;
	 * nothing in this code enables the button again.
	 */
	public void disableCancelCountsButton() {
		btnCancelCounts.setEnabled(false);
	}
	
	public boolean IsCancelCountsButtonEnabled() {
		return btnCancelCounts.getEnabled();
	}

	public void setTotalCounts() {
		// Sets the label text straight to 0 instead of going through the model binding.
		lblTotalCounts.setText("0");		
	}
	 
}
