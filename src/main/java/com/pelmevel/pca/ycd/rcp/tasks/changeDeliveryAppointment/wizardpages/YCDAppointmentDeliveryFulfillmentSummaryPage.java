/*
 * Builds the SWT page that stacks a delivery fulfillment summary screen, a fixed-height notes
 * panel and a right-aligned row of three buttons, and passes page events on to its behavior
 * object. The constructor creates every control first, then attaches action bindings to the
 * buttons, and only then creates the behavior, so the behavior can reach every control. Change
 * events from the summary screen return through two listeners, which enable, disable or hide the
 * confirm and grouping controls or step back a page. The wizard behavior, set from outside, is
 * used only to pick the header title.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryInstructions.wizards.YCDChangeDeliveryInstructionsWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDObserver;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.deliveryFulfillmentSummary.screens.YCDDeliveryFulfillmentSummaryScreen;
import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteComposite;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCRefreshable;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDAppointmentDeliveryFulfillmentSummaryPage extends Composite implements
		IYRCComposite, IYCDObserver, IYRCRefreshable,IYCDUIChangeListener {

	private Composite pnlRoot = null;
	private YCDAppointmentDeliveryFulfillmentSummaryPageBehavior myBehavior;
	private YCDDeliveryFulfillmentSummaryScreen dfsScreen;
	/**
	 * Editor input given at construction; createPnlNotes casts it to YRCEditorInput, so any other
	 * type fails while the page is being built.
	 */
	private Object inputObject;
	/**
	 * Stays null until setWizBehavior is called; while it is null, getTitle falls back to the
	 * appointment title.
	 */
	private YCDWizardBehavior wizBehavior;
	private Composite buttonComposite;
	private Button btnClose;
	private Button btnConfirm;
	private Button btnServiceGrouping;
	private YCDNoteComposite pnlNotesComposite;

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.wizardpages.YCDAppointmentDeliveryFulfillmentSummaryPage";

	/**
	 * Creates the page, its controls and its behavior.
	 */
	public YCDAppointmentDeliveryFulfillmentSummaryPage(Composite parent,
			int style,Object inputObject) {
		super(parent, style);
		this.inputObject = inputObject;
		// initialize must run before setBindingForComponents because the three buttons being bound
		// are created inside initialize. The uiChgLis field initializer has already run by this
		// point (instance initializers run right after super), so createDFSScreen receives a
		// non-null listener.
		initialize();
		setBindingForComponents();
		// The behavior is created last, and its constructor casts this composite to the page type;
		// until this line myBehavior is null, so nothing that calls into it may run earlier during
		// construction.
		this.myBehavior = new YCDAppointmentDeliveryFulfillmentSummaryPageBehavior(
				this, FORM_ID,inputObject);
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.createRootPanel();
		// FillLayout makes the single child pnlRoot fill the whole page; 525 by 203 is only the
		// starting size.
		this.setLayout(new FillLayout());
		this.setSize(new Point(525, 203));
	}

	/**
	 * This method binds the components of the page.
	 */
	private void setBindingForComponents() {
		// Each button stores its binding under the key the framework reads. The confirm and
		// grouping action ids here are the same ids that enableConfirmAction and enableDSGButton
		// toggle, so a button and its action change state together.
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();

		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.actions.YCDChangeDeliveryAppointmentConfirmAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnConfirm");
		btnConfirm.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDReturnToServiceGroupingAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnServiceGrouping");
		btnServiceGrouping
				.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.actions.YCDChangeDeliveryAppointmentCancelAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnClose");
		btnClose.setData("YRCButtonBindingDefination", buttonBindingData);

	}

	@Override
	public boolean setFocus() {
		// Tells the behavior that the page changed, then sets the header to the task title; it
		// returns false whether or not any control took focus.
		myBehavior.pageChanged();
		YCDHeaderUtil.setHeaderTitle(getTitle());
		return false;
	}

	public YCDAppointmentDeliveryFulfillmentSummaryPageBehavior getBehavior() {
		return myBehavior;
	}

	private String getTitle() {
		// Only a change-instructions wizard behavior gets the instructions title; any other type,
		// or null, gets the appointment title.
		if (wizBehavior instanceof YCDChangeDeliveryInstructionsWizardBehavior)
			return YRCPlatformUI.getString("Change_Delivery_Instructions");
		else
			return YRCPlatformUI.getString("Change_Delivery_Appointment");
	}

	public YRCWizardPageBehavior getPageBehavior() {
		return myBehavior;
	}

	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * @return Root Panel
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * This method initializes pnlRoot
	 * 
	 */
	private void createRootPanel() {

		GridData gridData = new org.eclipse.swt.layout.GridData();
		gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;

		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.verticalSpacing = 3;

		this.pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setLayoutData(gridData);
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType", "TaskComposite");

		// Children of pnlRoot stack in creation order in its one-column grid: summary screen on
		// top, then notes, then buttons. Only the summary screen grabs extra vertical space.
		this.createDFSScreen();
		this.createPnlNotes();
		this.createButtonComposite();

	}

	/**
	 * This method initializes buttonComposite
	 * 
	 */
	private void createButtonComposite() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.END;
		gridData.grabExcessHorizontalSpace = true;
		gridData.heightHint = 25;
		gridData.verticalAlignment = GridData.CENTER;
		GridData buttonCompositeGridData = new GridData();
		buttonCompositeGridData.horizontalAlignment = SWT.FILL;
		buttonCompositeGridData.grabExcessHorizontalSpace = true;
		buttonCompositeGridData.verticalAlignment = GridData.CENTER;
		GridLayout buttonLayout = new GridLayout();
		// Three columns keep the three buttons in a single row.
		buttonLayout.numColumns = 3;
		buttonLayout.verticalSpacing = 5;
		buttonLayout.marginWidth = 0;
		buttonLayout.marginHeight = 0;
		buttonLayout.horizontalSpacing = 5;
		GridData closeGridData = new GridData();
		closeGridData.horizontalAlignment = GridData.END;
		closeGridData.grabExcessHorizontalSpace = false;
		closeGridData.verticalAlignment = GridData.END;
		closeGridData.heightHint = 25;
		GridData confirmGridData = new GridData();
		confirmGridData.horizontalAlignment = GridData.END;
		confirmGridData.grabExcessHorizontalSpace = false;
		confirmGridData.verticalAlignment = GridData.END;
		confirmGridData.heightHint = 25;
		GridData serviceGroupingGridData = new GridData();
		serviceGroupingGridData.horizontalAlignment = GridData.END;
		// Only the grouping button, first in the row, grabs extra width and aligns to END. That
		// pushes it and the two buttons after it against the right edge.
		serviceGroupingGridData.grabExcessHorizontalSpace = true;
		serviceGroupingGridData.verticalAlignment = GridData.END;
		serviceGroupingGridData.widthHint = SWT.DEFAULT;
		serviceGroupingGridData.heightHint = 25;
		buttonComposite = new Composite(this.getRootPanel(), SWT.NONE);
		buttonComposite.setLayout(buttonLayout);
		buttonComposite.setLayoutData(buttonCompositeGridData);
		buttonComposite.setData("name", "buttonComposite");
		buttonComposite.setData("yrc:customType", "TaskComposite");

		btnServiceGrouping = new Button(buttonComposite, SWT.NONE);
		btnServiceGrouping.setText("YCD_Go_To_Grouping_Screen");
		btnServiceGrouping.setLayoutData(serviceGroupingGridData);

		btnConfirm = new Button(buttonComposite, SWT.NONE);
		btnConfirm.setText("Confirm_Btn");
		btnConfirm.setLayoutData(confirmGridData);

		btnClose = new Button(buttonComposite, SWT.NONE);
		btnClose.setText("Btn_Close");
		btnClose.setLayoutData(closeGridData);

	}

	/**
	 * This method initializes dfsScreen
	 * 
	 */
	private void createDFSScreen() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.numColumns = 1;
		gridLayout.verticalSpacing = 0;
		dfsScreen = new YCDDeliveryFulfillmentSummaryScreen(getRootPanel(),
				SWT.NONE, inputObject);
		dfsScreen.setLayout(gridLayout);
		dfsScreen.setLayoutData(gridData);
		dfsScreen.setData("name", "dfsScreen");
		// The page registers itself both as observer and as change listener (handled in
		// actionPerformed), and separately passes uiChgLis for the work order check.
		dfsScreen.setObserver(this);
		dfsScreen.setUIChangeLis(uiChgLis);
		dfsScreen.addChangeListener(this);
	}

	/**
	 * This method initializes pnlNotesComposite
	 * 
	 */
	private void createPnlNotes() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		// The notes panel has an 80-pixel height hint and does not grab vertical space, so any
		// extra height goes to the summary screen.
		gridData.heightHint = 80;
		
		// Builds the notes panel from the editor input's XML and task name; this needs inputObject
		// to be a YRCEditorInput.
		pnlNotesComposite = new YCDNoteComposite(pnlRoot, SWT.NONE, ((YRCEditorInput)inputObject).getXml(),((YRCEditorInput)inputObject).getTaskName());
		
		pnlNotesComposite.setLayout(new FillLayout());
		pnlNotesComposite.setLayoutData(gridData);
		pnlNotesComposite.setData("name", "pnlNotesComposite");

	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}

	public void setWizBehavior(YCDWizardBehavior behavior) {
		this.wizBehavior = behavior;
	}

	public YCDDeliveryFulfillmentSummaryScreen getDeliveryFulfillmentSummaryScreen() {
		return this.dfsScreen;
	}

	public void setElement(Element elem) {
		// An element named Error ends the task through handleClose. Any other element becomes the
		// appointment model, and the wizard moves on. elem must not be null, because getNodeName
		// is called on it first.
		if (YRCPlatformUI.equals(elem.getNodeName(), "Error")) {
			myBehavior.handleClose();
		} else {
			myBehavior.goToAppointmentScreen(elem);
		}
	}

	public void setNoteText(String text) {
		pnlNotesComposite.setNoteText(text);
	}

	public Element getNotesModel() {
		return pnlNotesComposite.getTargetModelForNotes();
	}

	public void refresh() {
		dfsScreen.refresh();
	}

	public YCDDeliveryFulfillmentSummaryScreen getPageComposite() {
		return this.dfsScreen;
	}

	public Button getGroupingBtn() {
		return btnServiceGrouping;
	}

	public void setNoteTextWithInstructions(String instructions) {
		// Uses the default note built in the behavior's initPage. If initPage has not set it, the
		// value is null, and that null is what gets formatted together with the instructions.
		String originalNoteText = myBehavior.getOriginalNoteText();
		pnlNotesComposite.setNoteText(YRCPlatformUI.getFormattedString(
				"DELIVERY_APPOINTMENT_NOTE_WITH_INSTRUCTIONS", new String[] {
						originalNoteText, instructions }));
	}

	/**
	 * Listener given to the summary screen. It hides the grouping button only when the event's
	 * element is non-void, has a HasValidWorkOrders attribute and that attribute equals N. The
	 * event object is cast to Element unconditionally.
	 */
	IYCDUIChangeListener uiChgLis = new IYCDUIChangeListener(){
		public void actionPerformed(YCDUIChangeEvent e) {
			org.w3c.dom.Element elemTemp = ( org.w3c.dom.Element)(e.getObject());
			if(!YRCPlatformUI.isVoid(elemTemp) && YRCXmlUtils.hasAttribute(elemTemp, "HasValidWorkOrders") && 
					YRCPlatformUI.equals("N", elemTemp.getAttribute("HasValidWorkOrders"))){
				// Hide Service Grouping when there are no valid work orders
				myBehavior.hideOrShowControl(btnServiceGrouping, false, false);
			}
		}
	};
	/**
	 * PreviousPage is checked first, so an element with a non-empty PreviousPage steps back even
	 * if it also has NoWorkOrdersPresent=Y. Only without it does Y disable both confirm and
	 * grouping. Objects that are not Elements are ignored.
	 */
	public void actionPerformed(YCDUIChangeEvent e) {
		Object obj = e.getObject();
		if (obj instanceof Element) {
			Element elem = (Element) obj;
			if (!YRCPlatformUI.isVoid(elem)
					&& !YRCPlatformUI.isVoid(elem.getAttribute("PreviousPage")))
				myBehavior.showPreviousPage();
			else if(!YRCPlatformUI.isVoid(elem) && YRCPlatformUI.equals(YRCXmlUtils.getAttribute(elem,"NoWorkOrdersPresent"),"Y")){
				enableConfirmAction(false);
				enableDSGButton(false);
			}
		}
	}
	
	/**
	 * Sets both the button and the grouping action registered under the same id, keeping the
	 * widget and the action in step.
	 */
	private void enableDSGButton(boolean flag) {
		btnServiceGrouping.setEnabled(flag);
		YRCPlatformUI
		.enableAction(
				"com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDReturnToServiceGroupingAction",flag);
	}

	/**
	 * Toggles the confirm button and its registered action together; the behavior's initPage calls
	 * this with true.
	 */
	public void enableConfirmAction(boolean flag){
		btnConfirm.setEnabled(flag);
		YRCPlatformUI
				.enableAction(
						"com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.actions.YCDChangeDeliveryAppointmentConfirmAction",
						flag);
	}
}
