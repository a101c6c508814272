/*
 * SWT page shown when an order is past the status that allows new lines. It stacks a centered
 * message label, an order-notes panel and a Confirm/Close button row in a grid. The constructor
 * builds the widgets, attaches action bindings to the buttons, and only then creates the shared
 * page behavior, which later writes the label and note text through `labelMessage` and
 * `getPnlOrderNotes`. The wizard behavior is injected afterwards with `setWizBehavior`, and the
 * header title is chosen from the order's document type each time the page takes focus.
 */
package com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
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
 * Page shown when the order is beyond the status at which items can be added.
 * It displays a message, order notes and Confirm and Close buttons.
 * 
 */
public class YCDMultiAddLineOrderBeyondStatusPage extends Composite implements IYRCComposite {

	private Composite pnlRoot = null;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizardpages.YCDMultiAddLineOrderBeyondStatusPage"; //$NON-NLS-1$
	/**
	 * Null until `setWizBehavior` is called; the page behavior reads it through
	 * `getWizardBehavior` to end the task.
	 */
	private YCDWizardBehavior wizBehavior;
	/**
	 * Package-visible so the page behavior can set the message text directly.
	 */
	Label labelMessage = null;
	private YCDMultiAddLineCannotAddItemPageBehavior myBehavior;
	private YCDNoteComposite pnlOrderNotes;
	private Composite compositeNavigation = null;
	private Button buttonConfirm;
	private Object inputObject;
	private Button buttonClose;
	private String documentType;

	public YCDMultiAddLineOrderBeyondStatusPage(Composite parent, int style, Object wizardInput) {
		super(parent, style);
		this.inputObject = wizardInput;
		// Read by XPath from the editor input; `getTitle` compares it with the return order
		// document type.
		documentType = ((YRCEditorInput) inputObject).getAttributeValue("/Order/@DocumentType");
		// Widgets must exist before `setBindingForComponents`, which dereferences both buttons.
		initialize();
		setBindingForComponents();
		// Created last, once `pnlOrderNotes` and `labelMessage` exist for the behavior to fill.
		myBehavior = new YCDMultiAddLineCannotAddItemPageBehavior(this,
				"com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizardpages.YCDMultiAddLineOrderBeyondStatusPage",
				wizardInput);
	}

	/**
	 * Each button gets its own binding object under the `YRCButtonBindingDefination` key, spelled
	 * as the framework lookup uses it. Confirm is bound to the cannot-add-item confirm action and
	 * Close to the order entry close action.
	 */
	private void setBindingForComponents() {

		YRCButtonBindingData buttonBindingData;

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.actions.YCDMultiAddLineCannotAddItemConfirmAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("buttonConfirm");
		this.buttonConfirm.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryCloseAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("buttonClose");
		this.buttonClose.setData("YRCButtonBindingDefination", buttonBindingData);

	}

	/**
	 * The return-order title is used when the document type matches the configured return type;
	 * any other value gets the standard title.
	 */
	private String getTitle() {
		if (YRCPlatformUI.equals(documentType, YCDApplicationContext.getInstance().getReturnOrderDocumentType())) {
			return YRCPlatformUI.getString("Cannot_Add_Return_Item_Title");
		}
		return YRCPlatformUI.getString("Cannot_Add_Item_Title");
	}

	@Override
	public boolean setFocus() {
		// Refreshed on every focus so the shared header shows this page's title.
		YCDHeaderUtil.setHeaderTitle(getTitle());
		return super.setFocus();
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		createRootPanel();
		// `FillLayout` makes `pnlRoot`, the only child, fill this composite; 300x200 is only the
		// initial size.
		this.setLayout(new FillLayout());
		this.setSize(new Point(300, 200));
	}

	@Override
	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	public YCDWizardBehavior getWizardBehavior() {
		return wizBehavior;

	}

	public void setWizBehavior(YCDWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;

	}

	/**
	 * This method initializes the order notes composite
	 * 
	 */
	private void createCompositeNotes() {

		// The notes panel fills the width at a fixed height hint of 100 and does not grab vertical
		// space, leaving extra height to the label.
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.verticalAlignment = GridData.CENTER;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.heightHint = 100;
		gridData2.grabExcessVerticalSpace = false;

		// The panel is given the order XML and the `YCD_TASK_ADD_AN_ITEM` key.
		pnlOrderNotes = new YCDNoteComposite(pnlRoot, SWT.NONE,
				((YRCEditorInput) inputObject).getXml(), "YCD_TASK_ADD_AN_ITEM");
		pnlOrderNotes.setLayout(new FillLayout());
		pnlOrderNotes.setLayoutData(gridData2);

	}

	/**
	 * This method initializes pnlRoot
	 * 
	 */
	private void createRootPanel() {
		// The label fills and grabs space in both directions, so it takes the height the other
		// rows leave.
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;

		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(new GridLayout());

		// Creation order sets the grid rows: label, then notes, then buttons.
		labelMessage = new Label(getRootPanel(), SWT.CENTER);
		labelMessage.setLayoutData(gridData);

		createCompositeNotes();
		createCompositeNavigation();

		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setData("name", "pnlRoot");
		(labelMessage).setData("name", "labelMessage");
		(labelMessage).setData("yrc:customType", "BigBoldTextBlackOnWhite");

	}

	/**
	 * Always false, so the wizard never advances past this page.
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
	 * This method initializes compositeNavigation
	 * 
	 */

	private void createCompositeNavigation() {

		// Two columns place Confirm and Close side by side. The row is end-aligned, and each
		// button has a height hint of 25.
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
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

		compositeNavigation = new Composite(pnlRoot, SWT.NONE);
		compositeNavigation.setLayoutData(gridData1);
		compositeNavigation.setLayout(gridLayout);

		buttonConfirm = new Button(compositeNavigation, SWT.NONE);
		buttonConfirm.setText("Confirm_Btn");
		buttonConfirm.setLayoutData(gridData2);

		buttonClose = new Button(compositeNavigation, SWT.NONE);
		buttonClose.setText("Btn_Close");
		buttonClose.setLayoutData(gridData2);

		compositeNavigation.setData("yrc:customType", "TaskComposite");
		compositeNavigation.setData("name", "compositeNavigation");

	}

	public YCDNoteComposite getPnlOrderNotes() {
		return pnlOrderNotes;
	}

	/**
	 * Returns the behavior created in the constructor; it is never null once construction
	 * completes.
	 */
	public YCDMultiAddLineCannotAddItemPageBehavior getPageBehavior() {
		return myBehavior;
	}

}
