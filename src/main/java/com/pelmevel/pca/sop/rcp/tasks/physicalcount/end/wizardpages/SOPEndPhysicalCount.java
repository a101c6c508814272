/*
 * SWT wizard page for ending a physical count: a header, an instruction label and one End Physical
 * Count button that starts disabled. The constructor builds the widgets, binds the button to
 * SOPEndPCEndAction and creates the page behavior. That behavior later enables the button or
 * replaces the instruction text through resetMessages. Clicking the button fires the action, which
 * reads btnEndPC, actionEnabled and ConfirmForEndingPC from here and moves on through the wizard
 * behavior set by setWizBehavior.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.end.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.physicalcount.end.actions.SOPEndPCEndAction;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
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
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class SOPEndPhysicalCount extends Composite implements IYRCComposite {
	
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.physicalcount.end.wizardpages.SOPEndPhysicalCount";
	
	/**
	 * Set from outside through setWizBehavior and null until then; the end action calls
	 * showNextPage on it.
	 */
	private YRCWizardBehavior wizBehavior = null;

	private Composite pnlRoot = null;
	private Composite pnlEndPC = null;
	private Composite pnlEndPCbtn = null;

	/**
	 * Public so the action and the behavior class can read and change its enabled state directly.
	 */
	public Button btnEndPC = null;

	private SOPEndPhysicalCountBehavior endPCBehavior;
	private Label lblEndPCInst = null;

	public SOPEndPhysicalCount(Composite parent, int style) {
		super(parent, style);
		initialize();
		// Must run after initialize, because the binding is stored on btnEndPC, which initialize
		// creates.
		setBindingForComponents();
		// Created last so the behavior gets a fully built page; it casts this composite back to
		// SOPEndPhysicalCount.
		endPCBehavior=new SOPEndPhysicalCountBehavior(this,FORM_ID);
	}

	private void setBindingForComponents(){
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setActionId(SOPEndPCEndAction.ACTION_ID);
		buttonBindingData.setName("btnEndPC");
		// The binding data ties the button named btnEndPC to the end action's id under the
		// framework's binding key.
		btnEndPC.setData("YRCButtonBindingDefination",buttonBindingData);
	}

	private void initialize() {
		this.setLayout(new FillLayout());
		createPnlRoot();
		this.setSize(new Point(300, 200));
	}
	private void createPnlRoot() {
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(new GridLayout());
		pnlRoot.setData("name", "pnlRoot"); 
		// Marks the root as a task composite for the framework; getRootPanel returns this panel.
		pnlRoot.setData("yrc:customType","TaskComposite"); 
		
		createPnlEndPC();
	}

	private void createPnlEndPC(){
		GridData gridData2 = new GridData();
		gridData2.horizontalIndent = 5;
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginWidth = 1;
		gridLayout.marginHeight = 1;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace=false;
		gridData1.verticalAlignment = GridData.CENTER;

		pnlEndPC = new Composite(pnlRoot, SWT.NONE);
		pnlEndPC.setLayoutData(gridData1);
		pnlEndPC.setLayout(gridLayout);
		pnlEndPC.setData("name","pnlEndPC");
					
		// The header takes a text key and spans one column, matching this panel's single-column
		// grid.
		SOPUIUtil.addPanelHeader(pnlEndPC, "End_Physical_Count_Pnl_Hdr_Title", "lblPnlHdr", "", 1);
		
		// SWT.WRAP lets long instruction text wrap. The label shows a resource key until
		// resetMessages replaces it with the resolved string.
		lblEndPCInst = new Label(pnlEndPC, SWT.WRAP);
		lblEndPCInst.setText("End_Physical_Count_Msg_Text");
		lblEndPCInst.setLayoutData(gridData2);
		lblEndPCInst.setData("name",	"lblEndPCInst");
		
		createPnlEndPCbtn();
	}
	
	private void createPnlEndPCbtn() {
		GridLayout gridLayout1 = new GridLayout();
		// The 25-pixel top and bottom margin sets the button apart from the instruction text.
		gridLayout1.marginHeight = 25;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace=false;
		gridData3.verticalAlignment = GridData.CENTER;
		
		GridData gridData4 = new GridData();
		// Centre alignment, with excess space grabbed in both directions, keeps the button centred
		// at the top of its panel.
		gridData4.horizontalAlignment = GridData.CENTER;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace=true;
		gridData4.verticalSpan=1;
		gridData4.verticalAlignment = GridData.BEGINNING;
		
		pnlEndPCbtn = new Composite(pnlEndPC, SWT.NONE);
		pnlEndPCbtn.setLayoutData(gridData3);
		pnlEndPCbtn.setLayout(gridLayout1);
		pnlEndPCbtn.setData("name","pnlEndPCbtn");
			
		btnEndPC = new Button(pnlEndPCbtn, SWT.NONE);
		btnEndPC.setText("End_Physical_Count_End_PC_Btn");
		btnEndPC.setLayoutData(gridData4);
		// Stays disabled until the behavior finds the count on and its variance accepted.
		btnEndPC.setEnabled(false);

		SelectionAdapter adapter = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.fireAction(SOPEndPCEndAction.ACTION_ID);
			}
		};

		btnEndPC.addSelectionListener(adapter);
		// The same adapter is also stored under yrc:validationSet for the framework to use.
		btnEndPC.setData("yrc:validationSet",adapter);
		btnEndPC.setData("name", "btnEndPC");
	}
	
	public boolean ConfirmForEndingPC() {
		// Returns the user's yes or no answer; the action moves on only on yes.
		return YRCPlatformUI.getConfirmation("End_Physical_Count_Dlg_Title","End_Physical_Count_Confirmation_Msg");
	}

	public boolean actionEnabled(){
		// Both visible and enabled are required. SWT's isVisible also checks ancestors, so hiding
		// the button panel in resetMessages blocks the action too.
		return btnEndPC.isVisible()&&btnEndPC.isEnabled();
	}
	
	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return this.pnlRoot;
	}

	public IYRCPanelHolder getPanelHolder() {
		// No panel holder is provided for this page.
		return null;
	}

	public String getHelpId() {
		return "";
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return this.wizBehavior;
	}
	
	public SOPEndPhysicalCountBehavior getPageBehavior(){
		return endPCBehavior;
	}
	
	/**
	 * Hides the whole button panel and replaces the instruction text with the string for the given
	 * key; used when the count cannot be ended.
	 */
	public void resetMessages(String message){
		pnlEndPCbtn.setVisible(false);
		lblEndPCInst.setText(YRCPlatformUI.getString(message));
	}
}
