/*
 * An SWT composite for the wizard page shown when an item cannot be added: a centred message
 * label, an order notes panel built from the wizard input's XML, and a Confirm and Close button
 * row. The pieces are stacked in a single-column grid inside a fill layout. The constructor builds
 * the widgets, then attaches button binding data that maps each button to an action ID, and only
 * then creates the page behavior. The page never lets the wizard go forward, and it updates the
 * header title whenever it takes focus.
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

/**
 * Page shown when an item cannot be added to the order.
 */

public class YCDAddLineCannotAddItemPage extends Composite implements
		IYRCComposite {

	/**
	 * Holds every widget on the page, and getRootPanel exposes it to the framework.
	 */
	private Composite pnlRoot = null;

	public final static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineCannotAddItemPage"; //$NON-NLS-1$

	/**
	 * Null until setWizBehavior is called from outside; getWizardBehavior returns whatever was set
	 * last.
	 */
	private YCDAddLineWizardBehavior wizBehavior;

	Label labelMessage = null;

	private YCDAddLineCannotAddItemPageBehavior myBehavior;

	private YCDNoteComposite pnlOrderNotes;

	private Composite compositeNavigation = null;

	private Button buttonConfirm;
	private Object inputObject;

	private Button buttonClose;

	/**
	 * initialize must run before setBindingForComponents, because that method reads the buttons,
	 * label and navigation composite it creates. The behavior is built last, once the widgets
	 * exist. wizardInput must be a YRCEditorInput, since the notes panel casts it.
	 */
	public YCDAddLineCannotAddItemPage(Composite parent, int style,
			Object wizardInput) {
		super(parent, style);
		this.inputObject = wizardInput;
		initialize();
		setBindingForComponents();
		myBehavior = new YCDAddLineCannotAddItemPageBehavior(this, FORM_ID,
				wizardInput);
	}

	/**
	 * Each button gets its own binding data with an action ID and action handler enabled, stored
	 * under the YRCButtonBindingDefination key. The name data tags identify widgets by name.
	 */
	private void setBindingForComponents() {
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.addLine.actions.YCDAddLineCannotAddItemConfirmAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("buttonConfirm");
		buttonConfirm.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.addLine.actions.YCDAddLineCancelAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("buttonClose");
		buttonClose.setData("YRCButtonBindingDefination", buttonBindingData);

		pnlRoot.setData("name", "pnlRoot");
		labelMessage.setData("name", "labelMessage");
		compositeNavigation.setData("name", "compositeNavigation");
	}

	private String getTitle() {
		return YRCPlatformUI.getString("Cannot_Add_Item_Title");
	}

	/**
	 * Refreshes the shared header title each time the page gains focus, then defers to the normal
	 * focus handling.
	 */
	public boolean setFocus() {
		YCDHeaderUtil.setHeaderTitle(getTitle());
		return super.setFocus();
	}

	/**
	 * The fill layout makes pnlRoot take the whole page; the 300 by 200 size is only an initial
	 * size.
	 */
	private void initialize() {
		createRootPanel();
		this.setLayout(new FillLayout());
		this.setSize(new Point(300, 200));
		this.setData("yrc:customType", "TaskComposite");
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	public YCDAddLineWizardBehavior getWizardBehavior() {
		return (wizBehavior);
	}

	public void setWizBehavior(YCDAddLineWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	/**
	 * The notes panel fills the width at a height hint of 100 and does not grab vertical space, so
	 * extra height goes to the message label.
	 */
	private void createCompositeNotes() {
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.verticalAlignment = GridData.CENTER;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.heightHint = 100;
		gridData2.grabExcessVerticalSpace = false;

		pnlOrderNotes = new YCDNoteComposite(pnlRoot, SWT.NONE,
				((YRCEditorInput) inputObject).getXml(), "YCD_TASK_ADD_AN_ITEM");
		pnlOrderNotes.setLayout(new FillLayout());
		pnlOrderNotes.setLayoutData(gridData2);
	}

	/**
	 * Children are stacked top to bottom in creation order: label, notes, navigation. Only the
	 * label grabs extra space in both directions.
	 */
	private void createRootPanel() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(new GridLayout());
		labelMessage = new Label(getRootPanel(), SWT.CENTER);
		labelMessage.setLayoutData(gridData);
		createCompositeNotes();
		createCompositeNavigation();
		pnlRoot.setData("yrc:customType", "TaskComposite");
	}

	/**
	 * Always false, so the wizard cannot move forward from this page.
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

	/**
	 * A two-column grid places Confirm and Close side by side, with the row aligned to the right
	 * edge.
	 */
	private void createCompositeNavigation() {
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.END;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.heightHint = 25;
		gridData2.verticalAlignment = GridData.CENTER;

		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.END;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = false;
		gridData1.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 2;
		compositeNavigation = new Composite(pnlRoot, SWT.NONE);
		compositeNavigation.setLayout(gridLayout1);
		compositeNavigation.setLayoutData(gridData1);
		buttonConfirm = new Button(compositeNavigation, SWT.NONE);
		buttonConfirm.setText("Confirm_Btn");
		buttonConfirm.setLayoutData(gridData2);
		buttonClose = new Button(compositeNavigation, SWT.NONE);
		buttonClose.setText("Btn_Close");
		buttonClose.setLayoutData(gridData2);
		compositeNavigation.setData("yrc:customType", "TaskComposite");
	}

	public YCDNoteComposite getPnlOrderNotes() {
		return pnlOrderNotes;
	}

	public YCDAddLineCannotAddItemPageBehavior getPageBehavior() {
		return myBehavior;

	}

}
