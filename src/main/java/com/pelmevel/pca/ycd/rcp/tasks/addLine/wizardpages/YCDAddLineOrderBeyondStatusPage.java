/*
 * Shows the cannot-add-item wizard page. It contains a centered message label, an order-notes
 * panel built from the editor input's XML, and a right-aligned bar with Confirm and Close buttons.
 * Each button is bound to an action ID, one for confirm and one for cancel. The constructor order
 * matters: the input must be stored before initialize reads it, and the buttons must be created
 * before the bindings are attached. The page behavior is created last, using this page's form ID
 * and the same wizard input.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizards.YCDAddLineWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteComposite;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class YCDAddLineOrderBeyondStatusPage extends Composite implements IYRCComposite{
	
	private Composite pnlRoot = null;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineOrderBeyondStatusPage";
	private YCDAddLineWizardBehavior wizBehavior;
	Label labelMessage = null;
	private YCDAddLineCannotAddItemPageBehavior myBehavior;
	private YCDNoteComposite pnlOrderNotes;
	private Composite compositeNavigation = null;
	private Button buttonConfirm;
	private Object inputObject;
	private Button buttonClose;

	public YCDAddLineOrderBeyondStatusPage(Composite parent, int style, Object wizardInput) {
		super(parent, style);
		// This must be assigned before initialize, because createCompositeNotes casts it to
		// YRCEditorInput; any other input type throws ClassCastException.
		this.inputObject = wizardInput;
		initialize();
		// This relies on initialize having created both buttons, because setData on a null button
		// would throw.
		setBindingForComponents();
		// getPageBehavior returns null until this line has run.
		myBehavior = new YCDAddLineCannotAddItemPageBehavior(this, "com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineOrderBeyondStatusPage", wizardInput);
	}
	
	private void setBindingForComponents() {
		
		YRCButtonBindingData buttonBindingData = null;
		
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.addLine.actions.YCDAddLineCannotAddItemConfirmAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("buttonConfirm");
		// The binding data stored under this key ties the button to its action ID and name.
		buttonConfirm.setData("YRCButtonBindingDefination",
				buttonBindingData);

		
		// A new binding object is created for the second button so that the first button's data is
		// left unchanged.
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.addLine.actions.YCDAddLineCancelAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("buttonClose");
		buttonClose.setData("YRCButtonBindingDefination",
				buttonBindingData);

	}
	
	private String getTitle() {
		return YRCPlatformUI.getString("Cannot_Add_Item_Title");
	}
	
	@Override
	public boolean setFocus() {
		// The header title is refreshed each time the page takes focus.
		YCDHeaderUtil.setHeaderTitle(getTitle());
		return super.setFocus();
	}

	private void initialize() {
		this.createRootPanel();
		this.setLayout(new FillLayout());
		this.setSize(new Point(300,200));
		
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return this.pnlRoot;
	}

	public YCDAddLineWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	/**
	 * @param wizBehavior
	 *            the wizBehavior to set
	 */
	public void setWizBehavior(YCDAddLineWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}
	
	private void createCompositeNotes() {
		GridData notesLayout = new GridData();
		notesLayout.horizontalAlignment = GridData.FILL;
		notesLayout.verticalAlignment = GridData.CENTER;
		notesLayout.grabExcessHorizontalSpace = true;
		// The notes panel keeps a fixed 100-pixel height and does not grab extra vertical space,
		// so the message label, which does, takes the leftover height.
		notesLayout.heightHint = 100;
		notesLayout.grabExcessVerticalSpace = false;
		pnlOrderNotes = new YCDNoteComposite(pnlRoot, SWT.NONE, ((YRCEditorInput) inputObject).getXml(), "YCD_TASK_ADD_AN_ITEM");
		pnlOrderNotes.setLayout(new FillLayout());
		pnlOrderNotes.setLayoutData(notesLayout);
	}
	
	/**
	 * This method initializes pnlRoot
	 * 
	 */
	private void createRootPanel() {  
		GridData labelLayout = new GridData();
		labelLayout.horizontalAlignment = GridData.FILL; // Fill horizontally
		labelLayout.grabExcessHorizontalSpace = true; // Give control extra space
		labelLayout.grabExcessVerticalSpace = true; // Give control extra space
		labelLayout.verticalAlignment = GridData.FILL; // Fill vertically
	
		
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(new GridLayout());
		// getRootPanel returns the panel created just above, so this line must come after it.
		labelMessage = new Label(getRootPanel(), SWT.CENTER);
		labelMessage.setLayoutData(labelLayout);
		
		//create the layout of the Notes composite
		createCompositeNotes();
		//create the navigation panel
		createCompositeNavigation();

		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setData("name", "pnlRoot");
		labelMessage.setData("name", "labelMessage");
		
	}

	/**
	 * Next stays disabled, and the page is left only through the Confirm and Close button actions.
	 */
	public boolean canFlipToNextPage() {
		return false;
	}
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		
		return null;
	}
	
	private void createCompositeNavigation() {
		GridLayout gridLayout = new GridLayout();
		// Two columns place Confirm and Close side by side in one row, right-aligned and 25 pixels
		// high.
		gridLayout.numColumns = 2;

		GridData buttonLayout = new GridData();
		buttonLayout.horizontalAlignment = GridData.END;
		buttonLayout.grabExcessHorizontalSpace = true;
		buttonLayout.heightHint = 25;
		buttonLayout.verticalAlignment = GridData.CENTER;

		GridData navigationLayout = new GridData();
		navigationLayout.horizontalAlignment = GridData.END;
		navigationLayout.grabExcessHorizontalSpace = true;
		navigationLayout.grabExcessVerticalSpace = false;
		navigationLayout.verticalAlignment = GridData.CENTER;

		compositeNavigation = new Composite(this.pnlRoot, SWT.NONE);
		compositeNavigation.setLayoutData(navigationLayout);
		compositeNavigation.setLayout(gridLayout);

		buttonConfirm = new Button(compositeNavigation, SWT.NONE);
		buttonConfirm.setText("Confirm_Btn");
		buttonConfirm.setLayoutData(buttonLayout);
		
		buttonClose = new Button(compositeNavigation, SWT.NONE);
		buttonClose.setText("Btn_Close");
		buttonClose.setLayoutData(buttonLayout);
		
		compositeNavigation.setData("yrc:customType", "TaskComposite");
		compositeNavigation.setData("name", "compositeNavigation");
	}
	
	public YCDNoteComposite getPnlOrderNotes() {
		return pnlOrderNotes;
	}

	public YCDAddLineCannotAddItemPageBehavior getPageBehavior() {
		return myBehavior;
	}

}
