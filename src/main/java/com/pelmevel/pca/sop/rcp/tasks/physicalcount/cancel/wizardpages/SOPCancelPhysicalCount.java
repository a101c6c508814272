/*
 * Builds the single wizard page for cancelling a physical count: a headed panel holding a label, a
 * read-only combo of cancellation reasons and a cancel button in one row. The constructor lays out
 * the widgets, then attaches binding definitions to the combo and button, then creates the page
 * behaviour that loads the models and decides whether the button is enabled. The combo lists
 * entries from the CancellationReasons model and stores the chosen code at
 * CancelCountRequestTarget/@CancellationReasonCode, which the wizard rule sends with its cancel
 * call. Pressing the button fires a platform action by id.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.cancel.wizardpages;

import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class SOPCancelPhysicalCount extends Composite implements
		IYRCComposite {

	private Composite pnlRoot = null;

	private Composite pnlCancelPC = null;

	private Label lblReasonCode = null;

	private Combo cmbCancellationReasons = null;

	private Button btnCancelPC = null;

	private YRCWizardBehavior wizBehavior = null;

	private SOPCancelPhysicalCountBehavior myBehavior;

	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.physicalcount.cancel.wizardpages.SOPCancelPhysicalCount";

	public SOPCancelPhysicalCount(Composite parent, int style) {
		super(parent, style);
		// Must run before setBindingForComponents, which dereferences cmbCancellationReasons and
		// btnCancelPC; before initialize they are still null.
		initialize();
		setBindingForComponents();
		myBehavior = new SOPCancelPhysicalCountBehavior(this, FORM_ID);
		// Lays out the whole tree again, including nested children, once every widget exists.
		pnlRoot.layout(true, true);
	}

	private void setBindingForComponents() {
		
		YRCComboBindingData cbdReasonsData = new YRCComboBindingData();
		cbdReasonsData.setName("cbdReasonsData");
		// The entries come from CommonCode elements under CommonCodeList in the
		// CancellationReasons model, which the page behaviour fills from GetCommonCodeList.
		cbdReasonsData.setListBinding("CancellationReasons:CommonCodeList/CommonCode");
		cbdReasonsData.setCodeBinding("CodeValue");
		// The description binding carries an "@" prefix while the code binding does not; both name
		// attributes of each CommonCode element.
		cbdReasonsData.setDescriptionBinding("@"+"CodeShortDescription");
		// The selected code goes to CancellationReasonCode on the CancelCountRequestTarget model,
		// where SOPCancelPhysicalCountWizardRule reads it.
		cbdReasonsData.setTargetBinding("/"+"CancelCountRequestTarget"+"/@"+"CancellationReasonCode");
		cbdReasonsData.setLocalized(true);
		cmbCancellationReasons.setData("YRCComboBindingDefination",cbdReasonsData);
								
		YRCButtonBindingData btnCancelPCData = new YRCButtonBindingData();
		btnCancelPC.setData("YRCButtonBindingDefination",btnCancelPCData);
		btnCancelPCData.setName("btnCancel");
	}

	/**
	 * @param wizBehavior
	 *            The wizBehavior to set.
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getPageBehavior()
	 */
	public SOPCancelPhysicalCountBehavior getPageBehavior() {
		return myBehavior;
	}

	/**
	 * @return Returns the wizBehavior.
	 */
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getFormId()
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getRootPanel()
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getPanelHolder()
	 */
	public IYRCPanelHolder getPanelHolder() {
		// No panel holder is supplied for this page.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getHelpId()
	 */
	public String getHelpId() {
		return "";
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// FillLayout makes pnlRoot, the only child, take the whole area of this composite.
		this.setLayout(new FillLayout());
		createPnlRoot();
		// Initial size of 300 by 200 pixels, set after the children are built.
		this.setSize(new Point(300, 200));
	}

	/**
	 * This method initializes pnlRoot
	 * 
	 */
	private void createPnlRoot() {
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setLayout(new GridLayout());
		createPnlCancelPC();
	}

	/**
	 * This method initializes pnlCancelPC
	 * 
	 */
	private void createPnlCancelPC() {
		GridData gridData11 = new GridData();
		gridData11.horizontalIndent = 5;
		GridLayout gridLayout = new GridLayout();
		// Three columns hold the label, the combo and the button side by side; the panel header
		// call is given the same count of 3.
		gridLayout.numColumns = 3;
		gridLayout.marginHeight = 5;
		gridLayout.marginWidth = 1;
		GridData gridData = new GridData();
		// The panel takes all spare width in pnlRoot and fills it horizontally, centred
		// vertically.
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.CENTER;
		gridData.horizontalAlignment = GridData.FILL;
		pnlCancelPC = new Composite(pnlRoot, SWT.NONE);
		
		SOPUIUtil.addPanelHeader(pnlCancelPC,"Cancel_Physical_Count","pnlCancelPCHdr","",3);
		pnlCancelPC.setLayoutData(gridData);
		pnlCancelPC.setLayout(gridLayout);
		pnlCancelPC.setData("name", "pnlCancelPC");
		lblReasonCode = new Label(pnlCancelPC, SWT.NONE);
		lblReasonCode.setData("name", "lblReasonCode");
		lblReasonCode.setText("Reason_for_cancelling_physical_count");
		lblReasonCode.setLayoutData(gridData11);
		createCmlCancellationReasons();
		// The button starts disabled; only enableCancelButton changes that, which the page
		// behaviour calls with the IsPhysicalCountOn value and again with false after a successful
		// cancel.
		btnCancelPC = new Button(pnlCancelPC, SWT.NONE);
		btnCancelPC.setData("name", "btnCancelPC");
		btnCancelPC.setData("yrc:customType", "TaskComposite");
		btnCancelPC.setText("Btn_PC_CancelPC");
		//Enabled only if condition satisfies
		btnCancelPC.setEnabled(false);
		btnCancelPC.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The page does not run the cancel itself; it fires the action by id and the
				// handling happens elsewhere.
				YRCPlatformUI.fireAction("com.pelmevel.sop.SOPCancelPhysicalCountAction");
			}
		});
	}

	/**
	 * This method initializes cmbCancellationReasons	
	 *
	 */
	private void createCmlCancellationReasons() {
		// READ_ONLY lets the user pick only a listed reason, never typed text.
		cmbCancellationReasons = new Combo(pnlCancelPC, SWT.READ_ONLY);
		cmbCancellationReasons.setData("name", "cmbCancellationReasons");
	}
	
	public void enableCancelButton( boolean booleanAttribute){
		btnCancelPC.setEnabled( booleanAttribute );
		// Relayout so the panel reflects the changed button state.
		pnlRoot.layout( true, true );
	}
	
	public boolean isCancelButtonEnabled(){
		return btnCancelPC.getEnabled();
	}

}
