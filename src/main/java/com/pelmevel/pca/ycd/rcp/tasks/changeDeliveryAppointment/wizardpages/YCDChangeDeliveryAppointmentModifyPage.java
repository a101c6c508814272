/*
 * Builds the wizard page where a user edits delivery details and notes for an order. A
 * single-column root panel stacks a delivery-lines panel, a notes panel and a Confirm/Close button
 * row. The constructor resolves the page's XML element from its input, builds the widgets and
 * binds the buttons to their actions. Only then does it create the behavior, which receives the
 * same element. The delivery-lines panel reports changes back through actionPerformed, which hands
 * the changed element to the behavior and refreshes the page, while the wizard behavior, injected
 * later, decides the header title and where CSR and customer messages go.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryInstructions.wizards.YCDChangeDeliveryInstructionsWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDDeliveryLineDetailsComposite;
import com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDDeliveryLineDetailsCompositeBehavior;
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

public class YCDChangeDeliveryAppointmentModifyPage extends Composite
		implements IYRCComposite, IYCDUIChangeListener {

	private Composite pnlRoot = null;
	public static final String FORM_ID =
		"com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.wizardpages.YCDChangeDeliveryAppointmentModifyPage";
	/**
	 * Injected through setWizBehavior after construction and null until then, which makes getTitle
	 * fall back to the appointment title and the message methods do nothing.
	 */
	private YRCWizardBehavior wizBehavior;
	
	private YCDNoteComposite pnlNoteComposite = null;
	private Composite pnlDynamicComposite = null;
	private Composite pnlForButtons;
	private Button btnConfirm;
	private Button btnCancel;
	private YCDDeliveryLineDetailsComposite[] comp;
	private YCDChangeDeliveryAppointmentModifyPageBehavior myBehavior;
	private Element pageModel;
	private Object inputObject;
	
	public YCDChangeDeliveryAppointmentModifyPage(
			Composite parent,
			int style,
			Object inputObject) {
		super(parent, style);
		this.inputObject = inputObject;
		// An editor input carries its XML; any other input must itself be an Element, or the cast
		// throws ClassCastException.
		if (inputObject instanceof YRCEditorInput) {
			YRCEditorInput editorInput = (YRCEditorInput) inputObject;
			pageModel = editorInput.getXml();
		} else {
			pageModel = (Element) inputObject;
		}
		// Widgets must exist before binding, since the binding step attaches data to btnConfirm
		// and btnCancel; the behavior is created last, so myBehavior is still null while the
		// widgets are being built.
		initialize();
		setBindingForComponents();

		myBehavior =
			new YCDChangeDeliveryAppointmentModifyPageBehavior(this, pageModel);
	}

	/**
	 * Each time the page gains focus, the behavior reacts to the page change and the header title
	 * is refreshed, because the title depends on which wizard hosts the page.
	 */
	public boolean setFocus() {
		myBehavior.pageChanged();
		
		YCDHeaderUtil.setHeaderTitle(getTitle());
		
		return super.setFocus();
	}

	public YCDChangeDeliveryAppointmentModifyPageBehavior getBehavior() {
		return myBehavior;
	}
	
	private String getTitle() {

		// The page also serves the delivery-instructions wizard; any other wizard behavior,
		// including none, gets the appointment title.
		if (getWizardBehavior() instanceof YCDChangeDeliveryInstructionsWizardBehavior) {
			return YRCPlatformUI.getString("Change_Delivery_Instructions");
		} else {
			return YRCPlatformUI.getString("Change_Delivery_Appointment");
		}
	}
	public YRCWizardPageBehavior getPageBehavior() {
		return myBehavior;
	}
	public void setNoteText(String noteText) {
		pnlNoteComposite.setNoteText(noteText);
	}
	private void setBindingForComponents() {

		// Each button gets its own binding object naming its action id and widget name; the cancel
		// button does not reuse the confirm object.
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setActionId(
			"com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.actions.YCDChangeDeliveryAppointmentConfirmAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnConfirm");
		btnConfirm.setData("YRCButtonBindingDefination", buttonBindingData);
		
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setActionId(
			"com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.actions.YCDChangeDeliveryAppointmentCancelAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnCancel");
		btnCancel.setData("YRCButtonBindingDefination", buttonBindingData);
		
	}

	private void initialize() {
		setLayout(new FillLayout());
		setSize(new Point(300, 200));

		createRootPanel();
	}

	private void createRootPanel() {
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 1;
		gridLayout2.verticalSpacing = 5;
		gridLayout2.marginWidth = 5;

		pnlRoot = new Composite(this, SWT.NONE);

		pnlRoot.setLayout(gridLayout2);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setData("name", "pnlRoot");

		// Creation order sets the vertical order in the one-column grid: delivery lines on top,
		// notes in the middle, buttons at the bottom.
		createPanelForDeliveryLines();	
		createNotePanel();
		createButtonsPanel();
	}


	private void createPanelForDeliveryLines() {

		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = GridData.END;
		gridData10.horizontalSpan = 1;
		gridData10.verticalAlignment = GridData.CENTER;

		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 1;
		gridLayout1.marginHeight = 2;
		gridLayout1.verticalSpacing = 2;
		gridLayout1.marginWidth = 2;
		gridLayout1.horizontalSpacing = 2;
		gridLayout1.makeColumnsEqualWidth = true;

		// Fills and grabs in both directions, so the delivery lines take whatever space the
		// fixed-height notes and button rows leave.
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.verticalAlignment = GridData.FILL;

		// The page registers as a listener so that changed delivery data from the lines panel
		// reaches actionPerformed.
		pnlDynamicComposite = new YCDShowDeliveryLines(getRootPanel(), SWT.NONE, inputObject);
		((YCDShowDeliveryLines) pnlDynamicComposite)
			.addChangeListener(this);
		
		pnlDynamicComposite.setLayoutData(gridData3);
		pnlDynamicComposite.setData("name", "pnlDynamicComposite");
	}

	private void createButtonsPanel() {

		GridData gridData111 = new GridData();
		gridData111.heightHint = 25;
		GridData gridData110 = new GridData();
		gridData110.heightHint = 25;

		GridData gridData1 = new GridData();
		gridData1.heightHint = 25;
		GridData gridData = new GridData();
		gridData.heightHint = 25;
		
		GridLayout gridLayout12 = new GridLayout();
		// Two columns place Confirm and Close side by side; the panel aligns to the end of its row
		// and grabs horizontal space, which pushes the buttons to the right.
		gridLayout12.numColumns = 2;
		gridLayout12.marginHeight = 0;
		gridLayout12.verticalSpacing = 0;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.END;
		gridData2.grabExcessVerticalSpace = false;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.CENTER;
		
		pnlForButtons = new Composite(getRootPanel(), SWT.NONE);
		pnlForButtons.setLayoutData(gridData2);
		pnlForButtons.setLayout(gridLayout12);
		pnlForButtons.setData("yrc:customType", "TaskComposite");
		pnlForButtons.setData("name", "pnlForButtons");
		btnConfirm = new Button(pnlForButtons, SWT.NONE);
		btnConfirm.setText("Confirm_Btn");
		btnConfirm.setLayoutData(gridData111);
		btnCancel = new Button(pnlForButtons, SWT.NONE);
		btnCancel.setText("Btn_Close");
		btnCancel.setLayoutData(gridData);
	}

	private void createNotePanel() {

		GridData gridData14 = new GridData();
		gridData14.horizontalIndent = 0;
		gridData14.verticalAlignment = GridData.FILL;
		gridData14.horizontalAlignment = GridData.FILL;
		gridData14.grabExcessHorizontalSpace = true;
		gridData14.grabExcessVerticalSpace = false;
		// A fixed 80-pixel height with no vertical grab keeps the notes area from competing with
		// the delivery lines for space.
		gridData14.heightHint = 80;
		
		pnlNoteComposite =
			new YCDNoteComposite(getRootPanel(), SWT.NONE, pageModel, "YCD_TASK_CHANGE_DELIVERY_APPOINTMENT");
		pnlNoteComposite.setLayoutData(gridData14);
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

	public void setWizBehavior(YRCWizardBehavior wb) {
		wizBehavior = wb;
	}
	/**
	 * The Next step is always refused; the behavior moves on by itself after a successful update.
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
	public int getCompLength() {
		return comp.length;
	}
	public YCDDeliveryLineDetailsCompositeBehavior getPanelBehavior(int i) {
		if (i >= 0 && i < comp.length) {

		}
		return null;
	}
	/**
	 * Out-of-range indices return null instead of throwing.
	 */
	public Object getData(int i, String key) {
		if (i >= 0 && i < comp.length) {
			return comp[i].getData(key);
		}
		return null;
	}
	
	public ArrayList getInstructions() {
		// Each entry is used by the behavior as the Document input for one modifyWorkOrder call.
		return ((YCDShowDeliveryLines) pnlDynamicComposite).getTargetXmls();
	}
	
	public Element getNotes() {
		// The behavior submits this element's owner document as the changeOrder input.
		return pnlNoteComposite.getTargetModelForNotes();
	}

	/**
	 * Looks up the message text and forwards it as the CSR message only when the wizard behavior
	 * implements IYCDMessage; otherwise the text is discarded.
	 */
	public void showCsrMessage(String msgKey) {
		String csrMessage = YCDShowCustomerMessage.showCustomerMessage(msgKey);
		if (getWizardBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizardBehavior()).setCurrentCsrMessage(csrMessage);
		}
	}
	
	/**
	 * Does the same lookup as showCsrMessage, but the text becomes the customer message.
	 */
	public void showCustomerMessage(String msgKey) {
		String csrMessage = YCDShowCustomerMessage.showCustomerMessage(msgKey);
		if (getWizardBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizardBehavior()).setCurrentCustomerMessage(csrMessage);
		}
	}

	/**
	 * Only Element payloads are handled: the behavior rebuilds the customer message from the
	 * element, then setFocus reruns the page-change handling and the title update.
	 */
	public void actionPerformed(YCDUIChangeEvent e) {
		Object obj = e.getObject();
		if (obj instanceof Element) {
			myBehavior.setCustomerMessage((Element) obj);
			setFocus();
		}
	}
	/**
	 * Used together with hideNotesPanel and focusCloseButton when no work order is viewable, which
	 * leaves Close as the way out.
	 */
	public void disableConfirmButton() {
		btnConfirm.setEnabled(false);
	}
	
	public void hideNotesPanel() {
		myBehavior.hideOrShowControl(pnlNoteComposite, false, false);
	}
	public void focusCloseButton() {
		btnCancel.forceFocus();
	}
}
