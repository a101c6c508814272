/*
 * Wizard page that shows a summary of a physical count audit: start and end timestamps, total
 * count sheets, total variance and accuracy percentage. The constructor builds the widget tree and
 * only then creates the page behavior, passing this composite and FORM_ID. Building starts with
 * the two-column enquiry panel, its header and the start-date label. The remaining label and value
 * widgets come next, and finally a binding definition is attached to each value widget that maps
 * it to a path in a named model. The two links fire the count sheet search and variance view
 * actions. showMsgPanel replaces the summary with a message saying no completed count exists.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.audit.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.actions.SOPPCViewVarianceAction;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.searchcountsheet.actions.SOPPCSearchCountSheetsAction;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;

public class SOPAuditPhysicalCount extends Composite implements  IYRCComposite
{

	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.physicalcount.audit.wizardpages.SOPAuditPhysicalCount"; //$NON-NLS-1$

	private YRCWizardBehavior wizBehavior = null;
	private Composite pnlRoot = null;
	protected Composite pnlAuditEnquiry = null;
	private SOPAuditPhysicalCountBehavior myBehavior;
	protected Label lblStartDate = null;
	private Label lblEndDate = null;
	private Label lblTotalCountSheets = null;
	private Label lblTotalVariance = null;
	private Label lblAccuracyPercent = null;
	private Text txtStartDateValue = null;
	private Text txtEndDateValue = null;
	private Link lnkCountSheetNo = null;
	private Link lnkTotalVariance = null;
	private Text txtAccuracyPercentageValue = null;

	/**
	 * initialize runs before the behavior is created, so every control and its binding data
	 * already exist when the behavior receives this composite.
	 */
	public SOPAuditPhysicalCount(Composite parentComposite, int style) {
		super(parentComposite, style);
		initialize();
		setBindingForButtons();
		myBehavior = new SOPAuditPhysicalCountBehavior(this, FORM_ID);
	}
	private void setBindingForComponents() {
		YRCTextBindingData labelBindingData = new YRCTextBindingData();
		labelBindingData.setSourceBinding("CountRequest:CountRequestList/CountRequest/@Createts"); //$NON-NLS-1$
		labelBindingData.setName("lblStartDateValue"); //$NON-NLS-1$
		labelBindingData.setDataType("DateTimeCreatets"); //$NON-NLS-1$
		txtStartDateValue.setData("YRCTextBindingDefination", labelBindingData); //$NON-NLS-1$

		labelBindingData = new YRCTextBindingData();
		labelBindingData.setSourceBinding("CountRequest:CountRequestList/CountRequest/@Modifyts"); //$NON-NLS-1$
		labelBindingData.setName("lblEndDateValue"); //$NON-NLS-1$
		labelBindingData.setDataType("DateTimeCreatets"); //$NON-NLS-1$
		txtEndDateValue.setData("YRCTextBindingDefination", labelBindingData); //$NON-NLS-1$

		YRCLinkBindingData linkBindingData = new YRCLinkBindingData();
		linkBindingData.setSourceBinding("TotalCountSheets:BatchList/@TotalNumberOfRecords");
		linkBindingData.setName("lnkCountSheetNo"); //$NON-NLS-1$
		lnkCountSheetNo.setData("YRCLinkBindingDefination", linkBindingData); //$NON-NLS-1$
		
		linkBindingData = new YRCLinkBindingData();
		linkBindingData.setSourceBinding("CountResult:CountResultList/@AbsVarianceValue");
		linkBindingData.setName("lnkTotalVariance"); //$NON-NLS-1$
		lnkTotalVariance.setData("YRCLinkBindingDefination", linkBindingData); //$NON-NLS-1$
		// Setting the flag after setData still takes effect, because the widget holds a reference
		// to this same binding object.
		linkBindingData.setDynamic(true);
		
		labelBindingData = new YRCTextBindingData();
		labelBindingData.setSourceBinding("CountResult:CountResultList/@AccuracyValue");
		labelBindingData.setName("lblAccuracyPercentageValue"); //$NON-NLS-1$
		txtAccuracyPercentageValue.setData("YRCTextBindingDefination", labelBindingData); //$NON-NLS-1$
		// As with the dynamic flag, the data type is set after setData on the object the widget
		// already holds.
		labelBindingData.setDataType("AccuracyValue");
	}

	private void setBindingForButtons() {

	}

	/**
	 * FillLayout makes pnlRoot fill this composite; the size is set after the children are built.
	 */
	private void initialize() {
		this.setLayout(new FillLayout());
		createPnlRoot();
		this.setSize(new Point(300,200));
	}

	/**
	 * createPnlEndPC must come first, because CreateDefaultControls adds children to
	 * pnlAuditEnquiry and sets the text of lblStartDate, both of which are created there.
	 */
	private void createPnlRoot() {
		pnlRoot = new Composite(this, SWT.NONE);
		GridLayout gridLayout2 = new GridLayout();
		pnlRoot.setLayout(gridLayout2);
		pnlRoot.setData("name","pnlRoot");
		pnlRoot.setData("yrc:customType", "TaskComposite");
		createPnlEndPC();
		CreateDefaultControls();
	}
	/**
	 * Adds widgets to the two-column grid in label/value order. The order of creation, not of
	 * setText calls, decides where each widget sits, so the label texts can be set later without
	 * moving anything. Every widget placed here gets its own GridData with a 5-pixel indent.
	 */
	public void CreateDefaultControls(){

		GridData gridData11 = new GridData();
		gridData11.horizontalIndent = 5;
		GridData gridData10 = new GridData();
		gridData10.horizontalIndent = 5;
		GridData gridData9 = new GridData();
		gridData9.horizontalIndent = 5;
		GridData gridData8 = new GridData();
		gridData8.horizontalIndent = 5;
		GridData gridData7 = new GridData();
		gridData7.horizontalIndent = 5;
		GridData gridData6 = new GridData();
		gridData6.horizontalIndent = 5;
		GridData gridData5 = new GridData();
		gridData5.horizontalIndent = 5;
		GridData gridData4 = new GridData();
		gridData4.horizontalIndent = 5;
		GridData gridData3 = new GridData();
		gridData3.horizontalIndent = 5;
		// Fills the second cell of the first row, beside lblStartDate from createPnlEndPC.
		txtStartDateValue = new Text(pnlAuditEnquiry, SWT.NONE);
		txtStartDateValue.setLayoutData(gridData3);
		txtStartDateValue.setData("yrc:customType", "Text");
		lblEndDate = new Label(pnlAuditEnquiry, SWT.WRAP);
		txtEndDateValue = new Text(pnlAuditEnquiry, SWT.NONE);
		txtEndDateValue.setLayoutData(gridData5);
		txtEndDateValue.setData("yrc:customType", "Text");
		lblTotalCountSheets = new Label(pnlAuditEnquiry, SWT.WRAP);
		lnkCountSheetNo = new Link(pnlAuditEnquiry, SWT.NONE);
		lnkCountSheetNo.setText(""); //$NON-NLS-1$
		lnkCountSheetNo.setLayoutData(gridData7);
		// Clicking the count-sheet total fires the count sheet search action.
		lnkCountSheetNo
				.addSelectionListener(new org.eclipse.swt.events.SelectionAdapter() {
					public void widgetSelected(
							org.eclipse.swt.events.SelectionEvent e) {
						YRCPlatformUI.fireAction(SOPPCSearchCountSheetsAction.ACTION_ID);
					}
				});
		lblTotalVariance = new Label(pnlAuditEnquiry, SWT.WRAP);
		lnkTotalVariance = new Link(pnlAuditEnquiry, SWT.NONE);
		lnkTotalVariance.setLayoutData(gridData9);
		// Clicking the variance total fires the view variance action.
		lnkTotalVariance
				.addSelectionListener(new org.eclipse.swt.events.SelectionAdapter() {
					public void widgetSelected(
							org.eclipse.swt.events.SelectionEvent e) {
						YRCPlatformUI
								.fireAction(SOPPCViewVarianceAction.ACTION_ID);
					}
				});

		lblAccuracyPercent = new Label(pnlAuditEnquiry, SWT.WRAP);
		lblAccuracyPercent.setData("name","lblAccuracyPercent");
		lblEndDate.setData("name","lblEndDate");
		lblTotalVariance.setData("name","lblTotalVariance");

		lblTotalCountSheets.setData("name","lblTotalCountSheets");
		lblAccuracyPercent.setText("Audit_PC_Accuracy_Percentage"); //$NON-NLS-1$
		lblAccuracyPercent.setLayoutData(gridData10);
		txtAccuracyPercentageValue = new Text(pnlAuditEnquiry, SWT.NONE);
		txtAccuracyPercentageValue.setLayoutData(gridData11);
		txtAccuracyPercentageValue.setData("yrc:customType", "Text");
		lblEndDate.setText("Audit_PC_End_Date"); //$NON-NLS-1$
		lblEndDate.setLayoutData(gridData4);
		lblTotalVariance.setText("Audit_PC_Total_Variance"); //$NON-NLS-1$
		lblTotalVariance.setLayoutData(gridData8);
		lblTotalCountSheets.setText("Audit_PC_Total_Countsheets"); //$NON-NLS-1$
		lblTotalCountSheets.setLayoutData(gridData6);
		lblStartDate.setText("Audit_PC_Start_Date"); //$NON-NLS-1$

		// Bindings are attached last, once every value widget has been created.
		setBindingForComponents();
		
	}

	
	
	

	/**
	 * Builds the enquiry panel: two columns with 1-pixel margins, filling horizontally without
	 * grabbing extra vertical space. Its header gets 2 as the last argument, matching the column
	 * count, and the start-date label follows as the first grid cell.
	 */
	private void createPnlEndPC() {

		

        GridData gridData2 = new GridData();
        gridData2.horizontalIndent = 5;
        GridLayout gridLayout1 = new GridLayout();
        gridLayout1.marginWidth = 1;
        gridLayout1.numColumns = 2;
        gridLayout1.marginHeight = 1;
        GridData gridData1 = new GridData();
        gridData1.horizontalAlignment = GridData.FILL;
        gridData1.grabExcessHorizontalSpace = true;
        gridData1.grabExcessVerticalSpace = false;
        gridData1.verticalAlignment = GridData.FILL;
        pnlAuditEnquiry = new Composite(pnlRoot, SWT.NONE);
        pnlAuditEnquiry.setLayoutData(gridData1);
        pnlAuditEnquiry.setLayout(gridLayout1);
        pnlAuditEnquiry.setData("name","pnlAuditEnquiry");
        SOPUIUtil.addPanelHeader(pnlAuditEnquiry, "Audit_Physical_Count_Pnl_Hdr_Title", "lblPnlHdr", "",2);
        lblStartDate = new Label(pnlAuditEnquiry, SWT.WRAP);
        lblStartDate.setLayoutData(gridData2);
        lblStartDate.setData("name","lblStartDate");
   
  
	 }

	public String getFormId() {
		return SOPAuditPhysicalCount.FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return ""; //$NON-NLS-1$
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	public SOPAuditPhysicalCountBehavior getPageBehavior() {
		return myBehavior;
	}

	/**
	 * Hides every control of the enquiry panel and reuses the start date
	 * label to show that no completed physical count exists.
	 */
	public void showMsgPanel() {

		// Hides every child of the panel, whatever created it. Hidden controls keep their grid
		// cells here, because no GridData sets exclude.
		Control[] controls = pnlAuditEnquiry.getChildren();
		for (int i = 0; i < controls.length; i++) {
			controls[i].setVisible(false);

		}
		lblStartDate.setVisible(true);

		// A new GridData lets the message label take spare horizontal width, with a 20-pixel
		// height hint and vertical centering.
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.BEGINNING;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.horizontalIndent = 5;
		gridData5.heightHint = 20;
		gridData5.verticalAlignment = GridData.CENTER;
		
		lblStartDate.setText(YRCPlatformUI
				.getString("Audit_PC_No_Completed_PC")); //$NON-NLS-1$
		lblStartDate.setLayoutData(gridData5);
		// layout(true, true) discards cached sizes across the whole tree, so the new text and
		// layout data take effect.
		pnlRoot.layout(true, true);
	}
}
