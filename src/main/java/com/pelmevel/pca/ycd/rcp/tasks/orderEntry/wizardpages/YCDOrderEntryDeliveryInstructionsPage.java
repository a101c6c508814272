/*
 * Builds a wizard page that shows a delivery-appointment composite above a navigation bar with
 * Previous, Next, service-grouping and Close buttons. Each constructor reads the page model,
 * builds every widget, attaches an action binding to each of the four buttons, and only then
 * creates the page behavior with that model. The page listens for change events from the
 * appointment composite, stepping back a page or closing the order entry editor depending on the
 * event's attributes. Taking focus asks the behavior to refresh and sets the header title, which
 * needs the wizard behavior to have been set through setWizBehavior first.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDWizardPageComposite;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDAppointmentPageComposite;
import com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDShowDeliveryLines;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCRefreshable;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.part.WorkbenchPart;
import org.w3c.dom.Element;

public class YCDOrderEntryDeliveryInstructionsPage extends Composite
		implements IYCDUIChangeListener, IYRCComposite, IYRCRefreshable {
	/**
	 * Root composite created in createRootPanel; it holds the content area and both navigation
	 * bars.
	 */
	private Composite pnlRoot = null;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryDeliveryInstructionsPage";
	private YCDWizardBehavior wizBehavior;
	private Composite pnlDynamicComposite = null;
	private YCDOrderEntryDeliveryInstructionsPageBehavior myBehavior;
	/**
	 * Model handed to the behavior: the editor input's XML, or the input object itself when it is
	 * already an Element.
	 */
	private Element pageModel;
	/**
	 * Set only by the second constructor, which passes it on to the behavior.
	 */
	private Element generatedWorkOrders;
	private Object inputObject;
	private Composite compositeNavigation;
	private Button buttonPrevious;
	private Button buttonNext;
	private Button btnServiceGrouping;
	private Composite compositeBreadCrumbs;
	private Composite compositeButtons;
	private Label labelSteps;
	private Button buttonClose;
	private Composite compositeSimpleNavigation;
	private Composite pnlBase;
	private YRCEditorInput editorInputObject;

	/**
	 * Creates the page for an editor input without generated work orders.
	 */
	public YCDOrderEntryDeliveryInstructionsPage(Composite parent, int style, Object inputObject,
			YRCEditorInput editorInputObject) {
		super(parent, style);
		this.editorInputObject = editorInputObject;
		// Must run before the behavior is built, because it assigns pageModel, which the behavior
		// receives; myBehavior stays null until the next line.
		doCommonTasks(inputObject);
		myBehavior = new YCDOrderEntryDeliveryInstructionsPageBehavior(this, pageModel, editorInputObject);
	}

	/**
	 * Same as the first constructor, but also stores the generated work orders and passes them to
	 * the behavior.
	 */
	public YCDOrderEntryDeliveryInstructionsPage(Composite parent, int style, Object inputObject,
			Element generatedWorkOrders, YRCEditorInput input) {
		super(parent, style);
		editorInputObject = input;
		this.generatedWorkOrders = generatedWorkOrders;
		doCommonTasks(inputObject);
		myBehavior = new YCDOrderEntryDeliveryInstructionsPageBehavior(this, pageModel, generatedWorkOrders, input);
	}

	private void doCommonTasks(Object inputObject) {
		this.inputObject = inputObject;
		// Any input that is neither a YRCEditorInput nor an Element fails the cast below with a
		// ClassCastException; a null input leaves pageModel null.
		if (inputObject instanceof YRCEditorInput) {
			YRCEditorInput e = (YRCEditorInput) inputObject;
			pageModel = e.getXml();
		} else {
			this.pageModel = (Element) inputObject;
		}
		// Widgets must exist before binding, since setBindingForComponents calls setData on the
		// four buttons created here.
		initialize();
		setBindingForComponents();
	}

	/**
	 * Lets the behavior react to the page change before the header title is updated and the
	 * composite takes focus.
	 */
	public boolean setFocus() {
		myBehavior.pageChanged();
		YCDHeaderUtil.setHeaderTitle(this.getTitle());
		return super.setFocus();
	}

	public YCDOrderEntryDeliveryInstructionsPageBehavior getPageBehavior() {
		return myBehavior;
	}

	/**
	 * Stores binding data on each button under the key "YRCButtonBindingDefination", used exactly
	 * as spelled, pairing the button name with the id of the action it triggers.
	 */
	private void setBindingForComponents() {
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("buttonPrevious");
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryPreviousAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonPrevious.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("buttonNext");
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryNextAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonNext.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("btnServiceGrouping");
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDReturnToServiceGroupingAction");
		buttonBindingData.setActionHandlerEnabled(true);
		btnServiceGrouping.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("buttonClose");
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryCloseAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonClose.setData("YRCButtonBindingDefination", buttonBindingData);

	}

	private void initialize() {
		// FillLayout makes the single root panel fill the whole page; 502x203 is only the starting
		// size.
		setLayout(new FillLayout());
		setSize(new Point(502, 203));
		createRootPanel();

	}

	/**
	 * One column with zero spacing and margins, so the order of the three create calls below sets
	 * the vertical order: content, full navigation bar, then the simple navigation bar.
	 */
	private void createRootPanel() {

		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.verticalSpacing = 0;
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setData("name", "pnlRoot");

		createPnlBase();
		createCompositeNavigation();
		createCompositeSimpleNavigation();
	}

	/**
	 * pnlBase grabs spare space in both directions, so the content takes whatever height the
	 * navigation rows leave over.
	 */
	private void createPnlBase() {
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.verticalSpacing = 0;
		gridLayout5.horizontalSpacing = 0;
		gridLayout5.marginWidth = 0;
		gridLayout5.marginHeight = 0;
		GridData gridData33 = new GridData();
		gridData33.grabExcessHorizontalSpace = true;
		gridData33.grabExcessVerticalSpace = true;
		gridData33.horizontalAlignment = GridData.FILL;
		gridData33.verticalAlignment = GridData.FILL;
		pnlBase = new Composite(pnlRoot, SWT.NONE);
		pnlBase.setLayout(gridLayout5);
		pnlBase.setLayoutData(gridData33);
		pnlBase.setData("name", "pnlBase");
		createPanelForDeliveryLines();
	}

	/**
	 * Disposes the delivery lines composite created in createPanelForDeliveryLines.
	 */
	public void disposeDeliveryLines() {
		pnlDeliveryLines.dispose();
	}

	/**
	 * Builds a new appointment composite inside pnlBase and registers this page as its change
	 * listener, which is how actionPerformed receives its events; it can be called again after
	 * disposeDeliveryLines.
	 */
	void createPanelForDeliveryLines() {
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.verticalAlignment = GridData.FILL;
		pnlDeliveryLines = new YCDAppointmentPageComposite(pnlBase, SWT.NONE, editorInputObject);
		pnlDeliveryLines.setLayoutData(gridData3);
		pnlDeliveryLines.setData("yrc:customType", "TaskComposite");
		pnlDeliveryLines.setData("name", "pnlDeliveryLines");
		pnlDeliveryLines.addChangeListener(this);
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	public YCDWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	public void setWizBehavior(YCDWizardBehavior behavior) {
		wizBehavior = behavior;
	}

	/**
	 * Always false for this page.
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

	public void showNextPage() {
		myBehavior.showNextPage();
	}

	public ArrayList getInstructions() {
		return ((YCDShowDeliveryLines) pnlDynamicComposite).getTargetXmls();
	}

	/**
	 * The message is passed on only when the wizard behavior implements IYCDMessage; otherwise it
	 * is dropped.
	 */
	public void showCustomerMessage(String message) {
		if (getWizardBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizardBehavior()).setCurrentCustomerMessage(message);
		}
	}

	public void showCsrMessage(String message) {
		if (getWizardBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizardBehavior()).setCurrentCsrMessage(message);
		}
	}

	/**
	 * The bar uses three columns: Previous sits in column one, and the breadcrumb and button
	 * composites fill columns two and three across three rows (verticalSpan 3). labelSteps and
	 * filler2 then take column one of the second and third rows.
	 */
	private void createCompositeNavigation() {
		GridData gridData36 = new GridData();
		gridData36.heightHint = 25;
		gridData36.grabExcessHorizontalSpace = false;
		gridData36.verticalAlignment = GridData.CENTER;
		gridData36.grabExcessVerticalSpace = true;
		gridData36.horizontalAlignment = GridData.END;
		GridData gridData35 = new GridData();
		gridData35.horizontalAlignment = GridData.FILL;
		gridData35.grabExcessHorizontalSpace = true;
		gridData35.verticalAlignment = GridData.CENTER;
		GridData gridData11 = new GridData();
		gridData11.heightHint = 25;
		gridData11.horizontalAlignment = GridData.END;
		gridData11.verticalAlignment = GridData.CENTER;
		GridData gridData10 = new GridData();
		gridData10.heightHint = 25;
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 3;
		gridLayout3.marginHeight = 2;
		gridLayout3.marginWidth = 2;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = false;
		gridData1.heightHint = SWT.DEFAULT;
		gridData1.verticalIndent = 2;
		gridData1.verticalAlignment = GridData.CENTER;
		GridData gridData12 = new GridData();
		gridData12.heightHint = 25;
		gridData12.horizontalSpan = 2;
		gridData12.horizontalAlignment = GridData.END;
		gridData12.verticalAlignment = GridData.END;
		compositeNavigation = new Composite(getRootPanel(), SWT.NONE);
		compositeNavigation.setData("name", "compositeNavigation");
		compositeNavigation.setLayoutData(gridData1);
		compositeNavigation.setData("yrc:customType", "PanelHeader");
		compositeNavigation.setLayout(gridLayout3);
		buttonPrevious = new Button(compositeNavigation, SWT.NONE);
		// Only the grouping button's label is looked up through YRCPlatformUI.getString; the other
		// labels are set as literal strings.
		buttonPrevious.setText("Previous_Btn");
		buttonPrevious.setLayoutData(gridData10);
		createCompositeBreadCrumbs();
		createCompositeButtons();
		// Next, grouping and Close are children of the one-column compositeButtons, so they stack
		// vertically in that order.
		buttonNext = new Button(compositeButtons, SWT.NONE);
		buttonNext.setText("Go_To_Appointment_Summary");
		buttonNext.setLayoutData(gridData11);
		labelSteps = new Label(compositeNavigation, SWT.LEFT);
		labelSteps.setText("Steps");
		labelSteps.setLayoutData(gridData35);
		this.btnServiceGrouping = new Button(this.compositeButtons, SWT.RIGHT);
		this.btnServiceGrouping.setText(YRCPlatformUI.getString("YCD_Go_To_Grouping_Screen"));
		this.btnServiceGrouping.setLayoutData(gridData12);
		buttonClose = new Button(compositeButtons, SWT.NONE);
		buttonClose.setText("Close");
		buttonClose.setLayoutData(gridData36);
		// Occupies the last free cell of column one.
		filler2 = new Label(compositeNavigation, SWT.NONE);
		labelSteps.setData("yrc:customType", "NavigationPanelStepsLabel");
		labelSteps.setData("name", "labelSteps");
	}

	private void createCompositeBreadCrumbs() {
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.CENTER;
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.grabExcessVerticalSpace = true;
		gridData12.heightHint = SWT.DEFAULT;
		gridData12.verticalSpan = 3;
		gridData12.verticalAlignment = GridData.CENTER;
		compositeBreadCrumbs = new Composite(compositeNavigation, SWT.NONE);
		compositeBreadCrumbs.setData("name", "compositeBreadCrumbs");
		compositeBreadCrumbs.setData("yrc:customType", "PanelHeader");
		compositeBreadCrumbs.setLayoutData(gridData12);
		GridLayout gridLayout = new GridLayout();
		compositeBreadCrumbs.setLayout(gridLayout);
	}

	private void createCompositeButtons() {
		GridData gridData99 = new GridData();
		gridData99.horizontalAlignment = GridData.END;
		gridData99.grabExcessHorizontalSpace = true;
		gridData99.grabExcessVerticalSpace = true;
		gridData99.heightHint = SWT.DEFAULT;
		gridData99.verticalSpan = 3;
		compositeButtons = new Composite(compositeNavigation, SWT.NONE);
		compositeButtons.setData("name", "compositeButtons");
		compositeButtons.setData("yrc:customType", "PanelHeader");
		compositeButtons.setLayoutData(gridData99);
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 1;
		compositeButtons.setLayout(gridLayout1);
	}

	public void setFocusOnNextButton() {
		buttonNext.setFocus();
	}

	public void setFocusOnPreviousButton() {
		buttonPrevious.setFocus();
	}

	public Composite getCompositeBreadCrumbs() {
		return compositeBreadCrumbs;
	}

	/**
	 * Builds the title from the wizard behavior's input object, so getWizardBehavior must not
	 * return null here.
	 */
	private String getTitle() {
		return YCDOrderEntryUtils.getPageTitle(getWizardBehavior().getInputObject(), getFormId());
	}

	/**
	 * Created empty, right-aligned by gridData1 (horizontalAlignment END); it is filled only when
	 * repaintNavigatonPanelWithoutBreadCrumbs moves the buttons into it.
	 */
	private void createCompositeSimpleNavigation() {
		GridData gridData36 = new GridData();
		gridData36.heightHint = 25;
		GridData gridData35 = new GridData();
		gridData35.horizontalAlignment = GridData.FILL;
		gridData35.verticalAlignment = GridData.FILL;
		GridData gridData11 = new GridData();
		gridData11.heightHint = 25;
		gridData11.horizontalAlignment = GridData.BEGINNING;
		gridData11.verticalAlignment = GridData.CENTER;
		GridData gridData10 = new GridData();
		gridData10.heightHint = 25;
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 3;
		gridLayout3.marginHeight = 2;
		gridLayout3.marginWidth = 5;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.END;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = false;
		gridData1.heightHint = SWT.DEFAULT;
		gridData1.widthHint = SWT.DEFAULT;
		gridData1.verticalAlignment = GridData.CENTER;
		compositeSimpleNavigation = new Composite(getRootPanel(), SWT.NONE);
		compositeSimpleNavigation.setData("name", "compositeSimpleNavigation");
		compositeSimpleNavigation.setLayoutData(gridData1);
		compositeSimpleNavigation.setData("yrc:customType", "TaskComposite");
		compositeSimpleNavigation.setLayout(gridLayout3);
	}

	/**
	 * Moves the four buttons into the simple bar and hides the full bar. The buttons keep their
	 * GridData, and the move order places Previous, Next and Close in the first row of three
	 * columns and the grouping button alone in the second.
	 */
	public void repaintNavigatonPanelWithoutBreadCrumbs() {
		buttonPrevious.setParent(compositeSimpleNavigation);
		buttonNext.setParent(compositeSimpleNavigation);
		buttonClose.setParent(compositeSimpleNavigation);
		this.btnServiceGrouping.setParent(compositeSimpleNavigation);
		compositeNavigation.setVisible(false);
		YCDOrderEntryUtils.hideWidget(compositeNavigation);
	}

	/**
	 * Refresh is delegated entirely to the appointment composite.
	 */
	public void refreshComposite() {
		((IYCDWizardPageComposite) pnlDeliveryLines).refreshComposite();

	}

	public IYCDWizardPageComposite getWizardPageComposite() {
		return pnlDeliveryLines;
	}

	/**
	 * Only Element payloads that are not void are handled. PreviousPage is checked first, so an
	 * element that also carries Close only goes back a page.
	 */
	public void actionPerformed(YCDUIChangeEvent e) {
		Object obj = e.getObject();
		if (obj instanceof Element) {
			Element elem = (Element) obj;
			if (!YRCPlatformUI.isVoid(elem)) {
				if (!YRCPlatformUI.isVoid(elem.getAttribute("PreviousPage"))) {
					myBehavior.showPreviousPage();
				} else if (!YRCPlatformUI.isVoid(elem.getAttribute("Close"))) {
					// Close Button corresponds to Close Order Entry Action
					WorkbenchPart workbenchPart = YRCDesktopUI.getCurrentPart();
					// If the active part is not a YRCEditorPart, the Close request does nothing.
					if (workbenchPart instanceof YRCEditorPart) {
						YRCEditorInput editorInput = (YRCEditorInput) ((YRCEditorPart) workbenchPart).getEditorInput();
						YRCPlatformUI.closeEditor(editorInput, "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor",
								false);
					}

				}
			}
		}

	}

	/**
	 * Call From Action to Refresh this Screen if are data change were made.
	 */
	public void refresh() {
		// Same effect as refreshComposite.
		refreshComposite();
	}

	public Button getServiceGroupingButton() {
		return this.btnServiceGrouping;
	}

	public YCDAppointmentPageComposite getPageComposite() {
		return this.pnlDeliveryLines;
	}

	/**
	 * Setting exclude on the button's GridData makes the grid skip it so no empty cell remains.
	 * Hiding it and re-laying out its parent and children then closes the gap. This relies on the
	 * layout data being a GridData, as set in createCompositeNavigation.
	 */
	public void excludeGrpingBtn() {
		GridData gd = (GridData) this.btnServiceGrouping.getLayoutData();
		gd.exclude = true;
		this.btnServiceGrouping.setLayoutData(gd);
		this.btnServiceGrouping.setVisible(false);
		this.btnServiceGrouping.getParent().layout(true, true);
	}

	/**
	 * Assigned in createPanelForDeliveryLines and still held after disposeDeliveryLines disposes
	 * it.
	 */
	private YCDAppointmentPageComposite pnlDeliveryLines;
	private Label filler2;
}
