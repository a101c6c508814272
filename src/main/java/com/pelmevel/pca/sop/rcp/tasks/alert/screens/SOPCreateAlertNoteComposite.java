/*
 * Builds the note-entry panel. A root grid holds a SOPAlertNoteComposite that fills the space,
 * above a button row with a hidden placeholder label and a Confirm button. A click on Confirm
 * fires an action by id, and the button also carries binding data naming the same action.
 * initialize must run before setBindingForComponents, because the bindings go onto buttonSave,
 * which initialize creates. The behavior is built last, once all widgets exist.
 */
package com.pelmevel.pca.sop.rcp.tasks.alert.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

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

public class SOPCreateAlertNoteComposite extends Composite implements IYRCComposite {
	private Composite pnlRoot = null;
	private SOPCreateAlertNoteCompositeBehavior myBehavior;
	public static final String FORM_ID="com.pelmevel.pca.sop.rcp.tasks.alert.screens.SOPCreateAlertNoteComposite";
	
	private Composite compositeButtons = null;
	private Button buttonSave = null;
	private SOPAlertNoteComposite alertnote;
	private Label labelDummy = null;
	/**
	 * inputObject and currentTask are not used here.
	 */
	public SOPCreateAlertNoteComposite(Composite parent, int style,Object inputObject,String currentTask) {
		super(parent, style);
		initialize();
		setBindingForComponents();
		this.myBehavior = new SOPCreateAlertNoteCompositeBehavior(this,FORM_ID);
	} /** * This method initializes this  *  */
	private void initialize() {
		createRootPanel();
		this.setLayout(new FillLayout());
		// The starting size is 560 by 43. The FillLayout lets the root panel take the whole
		// composite.
		this.setSize(new Point(560, 43));  
	}  
	/**	 * This method sets the bindings for the controls	 *	 */
	private void setBindingForComponents() {
		YRCButtonBindingData buttonBindingData1 = new YRCButtonBindingData();
		buttonBindingData1.setActionId("com.pelmevel.pca.sop.rcp.tasks.alert.actions.SOPCreateAlertConfirmAction");
		buttonBindingData1.setName("buttonSave");
		// The binding records the action id and name that the framework associates with
		// buttonSave.
		buttonSave.setData("YRCButtonBindingDefination", buttonBindingData1);
	}
	public String getFormId() {
		return FORM_ID;
	}
	public SOPCreateAlertNoteCompositeBehavior getBehavior() {
		return this.myBehavior;
	} /** 	 * @return the Root Panel for the composite	 */
	public org.eclipse.swt.widgets.Composite getRootPanel() {
		return this.pnlRoot;
	}  
	/**	 * This method initializes pnlRoot	 *	 */
	private void createRootPanel() {
		pnlRoot= new Composite(this, SWT.NONE);
		pnlRoot.setLayout(new GridLayout());
		pnlRoot.setData("name", "pnlRoot");
		// The note editor is added before the button row, so the GridLayout's single column puts
		// it above the buttons.
		createAlert();
		
		createCompositeButtons();
	}
	private void createAlert() {
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		// The note editor grabs the spare space in both directions, which leaves the buttons at
		// their natural height.
		gridData1.grabExcessVerticalSpace = true;
		gridData1.verticalAlignment = GridData.FILL;
		alertnote  = new SOPAlertNoteComposite(pnlRoot, SWT.NONE,null,"");
		alertnote.setLayout(new FillLayout());
		alertnote.setLayoutData(gridData1);
		alertnote.setData("name", "alertnote");
	
	}
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	public String getHelpId() {
		return null;
	}  
	/**	 * This method initializes compositeButtons	 *	 */
	private void createCompositeButtons() {
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.verticalAlignment = GridData.CENTER;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.END;
		gridData3.widthHint = 80;
		gridData3.heightHint = 25;
		gridData3.verticalAlignment = GridData.CENTER;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.END;
		gridData2.heightHint = 25;
		gridData2.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout = new GridLayout();
		// The layout has three columns, but only the label and the button are added, so both sit
		// on one row.
		gridLayout.numColumns = 3;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = false;
		gridData.grabExcessVerticalSpace = false;
		gridData.verticalAlignment = GridData.CENTER;
		compositeButtons = new Composite(getRootPanel(), SWT.NONE);
		compositeButtons.setLayoutData(gridData);
		compositeButtons.setLayout(gridLayout);
		compositeButtons.setData("yrc:customType", "TaskComposite");
		
		// This hidden, disabled label grabs the spare width (gridData11), which pushes the Confirm
		// button to the right edge.
		labelDummy = new Label(compositeButtons, SWT.NONE);
		labelDummy.setText("Label");
		labelDummy.setEnabled(false);
		labelDummy.setVisible(false);
		labelDummy.setLayoutData(gridData11);
		labelDummy.setData("yrc:customType", "TaskComposite");
		YRCLabelBindingData labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("labelDummy");
		labelDummy.setData("YRCLabelBindingDefinition", labelBindingData);
		compositeButtons.setData("name", "compositeButtons");
		buttonSave = new Button(compositeButtons, SWT.NONE);
		// The text is the literal string shown.
		buttonSave.setText("AC_Confirm_Notes_ShortKey");
		buttonSave.setLayoutData(gridData2);
		buttonSave.setData("name", "buttonSave");
		buttonSave.addSelectionListener(		new SelectionAdapter () {			
			public void widgetSelected(SelectionEvent e) {
				// Fires the same action id as the binding set in setBindingForComponents.
				YRCPlatformUI.fireAction("com.pelmevel.pca.sop.rcp.tasks.alert.actions.SOPCreateAlertConfirmAction");
			}
		});
	}
	public SOPAlertNoteComposite getAlertnote() {
		return alertnote;
	}
	/**
	 * @return the myBehavior
	 */
	public SOPCreateAlertNoteCompositeBehavior getMyBehavior() {
		return myBehavior;
	}
	
}
