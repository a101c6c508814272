/*
 * Builds a wizard page with three panels stacked top to bottom: a delivery-lines panel, a note
 * panel, and a right-aligned Confirm/Close button row. The constructor takes the page model XML
 * from an editor input or from a raw Element, then builds the widgets, then binds the buttons to
 * actions, and only then creates the behavior object. The page listens to the delivery-lines panel
 * and passes each changed Element to the behavior, which recomputes the customer message. The
 * behavior reads instructions and notes back through this page and can lock the page when there is
 * nothing to deliver.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryInstructions.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDShowDeliveryLines;
import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteComposite;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDChangeDeliveryInstructionsModifyPage extends Composite
		implements IYRCComposite, IYCDUIChangeListener {
	private Composite pnlRoot = null;

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryInstructions.wizardpages.YCDChangeDeliveryInstructionsModifyPage";

	private YRCWizardBehavior wizBehavior;

	private YCDNoteComposite pnlNoteComposite = null;

	private Composite pnlDynamicComposite = null;

	private Composite pnlForButtons;

	private Button btnConfirm;

	private Button btnCancel;

	private YCDChangeDeliveryInstructionsModifyPageBehavior myBehavior;

	/**
	 * XML model taken from the input; it is handed to both the note panel and the behavior.
	 */
	private Element pageModel;

	/**
	 * Kept as given, because the delivery-lines panel receives the raw input, which may be an
	 * editor input rather than an Element.
	 */
	private Object inputObject;

	public YCDChangeDeliveryInstructionsModifyPage(Composite parent, int style,
			Object inputObject) {
		super(parent, style);
		this.inputObject = inputObject;

		// Any input that is neither an editor input nor an Element makes the cast below throw
		// ClassCastException.
		if (inputObject instanceof YRCEditorInput) {
			YRCEditorInput editorInput = (YRCEditorInput) inputObject;
			pageModel = editorInput.getXml();
		} else {
			this.pageModel = (Element) inputObject;
		}

		// The buttons only exist after initialize, so binding first would call setData on null
		// buttons and throw NullPointerException.
		initialize();
		setBindingForComponents();

		myBehavior = new YCDChangeDeliveryInstructionsModifyPageBehavior(this,
				this.pageModel);
	}

	/**
	 * Each time focus is set, the behavior is told the page changed and the header title is
	 * refreshed; actionPerformed relies on this after a delivery change.
	 */
	public boolean setFocus() {
		this.myBehavior.pageChanged();
		YCDHeaderUtil.setHeaderTitle(this.getTitle());
		return super.setFocus();
	}

	public YCDChangeDeliveryInstructionsModifyPageBehavior getBehavior() {
		return this.myBehavior;
	}

	private String getTitle() {
		return YRCPlatformUI.getString("Change_Delivery_Instructions");
	}

	public YRCWizardPageBehavior getPageBehavior() {
		return this.myBehavior;
	}

	/**
	 * Each button gets its own binding object; reusing one instance would make the second
	 * setActionId and setName overwrite the first button's binding.
	 */
	private void setBindingForComponents() {
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();

		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryInstructions.actions.ModifyPageConfirmAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnConfirm");
		btnConfirm.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();

		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryInstructions.actions.ModifyPageCancelAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnCancel");
		btnCancel.setData("YRCButtonBindingDefination", buttonBindingData);
	}

	/**
	 * This method initializes this
	 * 
	 * 
	 */
	private void initialize() {
		this.setLayout(new FillLayout());
		// FillLayout stretches pnlRoot over this composite, so the 300 by 200 size is only a
		// starting size.
		this.setSize(new Point(300, 200));
		createRootPanel();
	}

	/**
	 * This method initializes pnlRoot
	 * 
	 */
	private void createRootPanel() {
		// With one column, the panels stack in the order they are created below, so reordering
		// those three calls reorders the screen.
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.verticalSpacing = 5;
		gridLayout.marginWidth = 5;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setData("name", "pnlRoot");

		createPanelForDeliveryLines();

		createNotePanel();

		createButtonsPanel();

	}
	
	private void createPanelForDeliveryLines(){
		GridData panelGridData = new GridData();
		panelGridData.horizontalAlignment = GridData.END;
		panelGridData.horizontalSpan = 1;
		panelGridData.verticalAlignment = GridData.CENTER;
		GridLayout panelGridLayout = new GridLayout();
		panelGridLayout.numColumns = 1;
		panelGridLayout.marginHeight = 2;
		panelGridLayout.verticalSpacing = 2;
		panelGridLayout.marginWidth = 2;
		panelGridLayout.horizontalSpacing = 2;
		panelGridLayout.makeColumnsEqualWidth = true;

		GridData dynamicCompositeData = new GridData();
		dynamicCompositeData.horizontalAlignment = GridData.FILL;
		dynamicCompositeData.grabExcessHorizontalSpace = true;
		dynamicCompositeData.grabExcessVerticalSpace = true;
		dynamicCompositeData.verticalAlignment = GridData.FILL;

		// Gets the raw inputObject rather than pageModel, and it takes extra space in both
		// directions, so it shares spare height with the note panel.
		pnlDynamicComposite = new YCDShowDeliveryLines(this.getRootPanel(),
				SWT.NONE, this.inputObject);
		pnlDynamicComposite.setLayoutData(dynamicCompositeData);
		pnlDynamicComposite.setData("name", "pnlDynamicComposite");

		((YCDShowDeliveryLines) pnlDynamicComposite).addChangeListener(this);
	}

	/**
	 * This method initializes pnlForButtons
	 * 
	 */
	private void createButtonsPanel() {
		GridData confirmButtonData = new GridData();
		confirmButtonData.heightHint = 25;
		GridData unusedConfirmButtonData = new GridData();
		unusedConfirmButtonData.heightHint = 25;
		GridData unusedCancelButtonData = new GridData();
		unusedCancelButtonData.heightHint = 25;
		GridData cancelButtonData = new GridData();
		cancelButtonData.heightHint = 25;
		GridLayout buttonsLayout = new GridLayout();
		// Two columns place Confirm and Close side by side, and the END alignment of the row
		// pushes them to the right edge.
		buttonsLayout.numColumns = 2;
		buttonsLayout.marginHeight = 0;
		buttonsLayout.verticalSpacing = 0;

		GridData buttonsPanelData = new GridData();
		buttonsPanelData.horizontalAlignment = GridData.END;
		buttonsPanelData.grabExcessVerticalSpace = false;
		buttonsPanelData.grabExcessHorizontalSpace = true;
		buttonsPanelData.verticalAlignment = GridData.CENTER;

		pnlForButtons = new Composite(this.getRootPanel(), SWT.NONE);
		pnlForButtons.setLayoutData(buttonsPanelData);
		pnlForButtons.setLayout(buttonsLayout);
		pnlForButtons.setData("yrc:customType", "TaskComposite");
		pnlForButtons.setData("name", "pnlForButtons");

		btnConfirm = new Button(pnlForButtons, SWT.NONE);
		btnConfirm.setText("Confirm_Btn");
		btnConfirm.setLayoutData(confirmButtonData);

		btnCancel = new Button(pnlForButtons, SWT.NONE);
		btnCancel.setText("Btn_Close");
		btnCancel.setLayoutData(cancelButtonData);
	}

	/**
	 * This method initializes pnlNoteComposite
	 * 
	 */
	private void createNotePanel() {
		GridData noteCompositeData = new GridData();
		noteCompositeData.horizontalIndent = 0;
		noteCompositeData.verticalAlignment = GridData.FILL;
		noteCompositeData.horizontalAlignment = GridData.FILL;
		noteCompositeData.grabExcessHorizontalSpace = true;
		noteCompositeData.grabExcessVerticalSpace = true;
		
		// Built from pageModel together with a task key; getNotes later reads its target model
		// back.
		pnlNoteComposite = new YCDNoteComposite(this.getRootPanel(), SWT.NONE,
				pageModel, "YCD_TASK_CHANGE_DELIVERY_INSTRUCTIONS");
		pnlNoteComposite.setLayoutData(noteCompositeData);
		pnlNoteComposite.setData("name", "pnlNoteComposite");
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	/**
	 * The wizard's next step is never enabled from here; the page only advances when the behavior
	 * calls showNextPage after a successful save.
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
	 * The behavior copies this list into a Document array, so every element must be a Document or
	 * toArray throws ArrayStoreException.
	 */
	public ArrayList getInstructions() {

		return ((YCDShowDeliveryLines) pnlDynamicComposite).getTargetXmls();

	}

	/**
	 * The owner document of this Element becomes the last input of the save batch.
	 */
	public Element getNotes() {

		return pnlNoteComposite.getTargetModelForNotes();

	}

	/**
	 * Looks up the message text by key and stores it as the CSR message; when the wizard behavior
	 * is null or not an IYCDMessage, the instanceof test fails and nothing is set.
	 */
	public void showCsrMessage(String msgKey) {
		String csrMessage = YCDShowCustomerMessage.showCustomerMessage(msgKey);
		if (getWizardBehavior() instanceof IYCDMessage)
			((IYCDMessage) getWizardBehavior())
					.setCurrentCsrMessage(csrMessage);
	}

	/**
	 * Same lookup as showCsrMessage, but the text goes to the customer message slot.
	 */
	public void showCustomerMessage(String msgKey) {
		String csrMessage = YCDShowCustomerMessage.showCustomerMessage(msgKey);
		if (getWizardBehavior() instanceof IYCDMessage)
			((IYCDMessage) getWizardBehavior())
					.setCurrentCustomerMessage(csrMessage);
	}

	public void setNoteText(String noteText) {
		pnlNoteComposite.setNoteText(noteText);
	}

	/**
	 * Only Element payloads are acted on; any other object changes nothing, not even the focus or
	 * the header.
	 */
	public void actionPerformed(YCDUIChangeEvent e) {
		Object changedObject = e.getObject();
		if (changedObject instanceof Element) {
			myBehavior.setCustomerMessage((Element) changedObject);
			setFocus();
		}
	}

	/**
	 * Called together with hideNotesPanel and focusCloseButton when there are no viewable work
	 * orders.
	 */
	public void disableConfirmButton() {
		btnConfirm.setEnabled(false);		
	}

	public void hideNotesPanel() {
		pnlNoteComposite.setVisible(false);
	}

	public void focusCloseButton() {
		btnCancel.forceFocus();
	}
	
}
