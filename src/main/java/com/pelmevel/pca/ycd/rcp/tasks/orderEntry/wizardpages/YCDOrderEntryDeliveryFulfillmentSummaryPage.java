/*
 * Builds the SWT composite for the delivery fulfillment summary wizard page and connects it to its
 * behavior. A one-column root panel holds, from top to bottom, the summary screen, a five-column
 * navigation bar with breadcrumbs, and a simple navigation bar that starts empty. The four buttons
 * get action bindings, and then the behavior is created. The screen reports back through
 * setElement, which routes an "Error" element to backward navigation and any other element to the
 * appointment screen. A UI change listener hides the service grouping button when the screen
 * reports no valid work orders.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDObserver;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDWizardPageComposite;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.deliveryFulfillmentSummary.screens.YCDDeliveryFulfillmentSummaryScreen;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCRefreshable;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.w3c.dom.Element;

public class YCDOrderEntryDeliveryFulfillmentSummaryPage extends Composite
		implements IYCDObserver, IYRCComposite, IYRCRefreshable, IYCDUIChangeListener {
	/**
	 * One-column grid panel; child creation order in createRootPanel fixes the vertical order.
	 */
	private Composite pnlRoot = null;
	private YCDOrderEntryDeliveryFulfillmentSummaryPageBehavior myBehavior;
	/**
	 * This screen is also returned by getPageComposite, and the behavior calls callApi on it.
	 */
	private YCDDeliveryFulfillmentSummaryScreen dfsScreen;
	private Object inputObject;
	/**
	 * Stays null until setWizBehavior is called. If initPage runs while it is null, its instanceof
	 * check fails and the page falls back to repaintNavigatonPanelWithoutBreadCrumbs.
	 */
	private YRCWizardBehavior wizBehavior;
	private Composite compositeNavigation;
	private Button buttonPrevious;
	private Button buttonNext;
	private Button buttonServiceGrouping;
	private Label labelSteps;
	private Button buttonClose;
	private Composite compositeBreadCrumbs;
	/**
	 * Created without children; it only receives buttons in
	 * repaintNavigatonPanelWithoutBreadCrumbs.
	 */
	private Composite compositeSimpleNavigation;
	private Label filler;
	/**
	 * Also written as PreviousPageId by the behavior when navigating back.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryDeliveryFulfillmentSummaryPage";
	
	public YCDOrderEntryDeliveryFulfillmentSummaryPage(Composite parent, int style, Object inputObject) {
		super(parent, style);
		this.inputObject = inputObject;
		// initialize must create the buttons before setBindingForComponents reads them. The
		// behavior is built last because its constructor casts this page and keeps it.
		initialize();
		setBindingForComponents();
		myBehavior = new YCDOrderEntryDeliveryFulfillmentSummaryPageBehavior(this, FORM_ID, inputObject);

	}
	/**
	 * This method initializes this
	 *
	 */
	private void initialize() {
		createRootPanel();
		this.setLayout(new FillLayout());
		// The FillLayout makes pnlRoot take the whole page; this size is only the initial one.
		this.setSize(new Point(300, 200));
	}

	private void setBindingForComponents() {
		// Each button gets its own binding object with an action id and a name. Previous, Next and
		// Close map to order-entry actions. The grouping button maps to the shared
		// return-to-service-grouping action, which the behavior enables or disables by permission.
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryPreviousAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("buttonPrevious");
		buttonPrevious.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryNextAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("buttonNext");
		buttonNext.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDReturnToServiceGroupingAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("buttonServiceGrouping");
		buttonServiceGrouping.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryCloseAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("buttonClose");
		buttonClose.setData("YRCButtonBindingDefination", buttonBindingData);

	}	

	@Override
	public boolean setFocus() {
		// The behavior is told about the page change and the header title is updated before the
		// default focus handling runs.
		myBehavior.pageChanged();
		YCDHeaderUtil.setHeaderTitle(getTitle());
		return super.setFocus();
	}
	
	public YCDOrderEntryDeliveryFulfillmentSummaryPageBehavior getBehavior() {
		return myBehavior;
	}

	private String getTitle() {
		// The title depends on both the page input and this page's form id.
		return YCDOrderEntryUtils.getPageTitle(inputObject,getFormId());
	}

	public YCDWizardPageBehavior getPageBehavior() {
		return myBehavior;
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	private void createRootPanel() {

		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;

		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.verticalSpacing = 0;

		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setLayoutData(gridData);
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType", "TaskComposite");
		
		// The summary screen is created first so it sits above both navigation bars and takes the
		// extra vertical space.
		createDFSScreen();
		createCompositeNavigation();
		createCompositeSimpleNavigation();		
	}
	
	private void createCompositeNavigation() {
		GridData gridData36 = new GridData();
		gridData36.heightHint = 25;
		gridData36.widthHint = 98;
		gridData36.verticalAlignment = GridData.CENTER;
		GridData gridData35 = new GridData();
		gridData35.horizontalAlignment = GridData.FILL;
		gridData35.verticalAlignment = GridData.FILL;
		gridData35.grabExcessHorizontalSpace = true;
		GridData gridData11 = new GridData();
		gridData11.heightHint = 25;
		gridData11.verticalAlignment = GridData.CENTER;
		gridData11.widthHint = 97;
		GridData gridData12 = new GridData();
		gridData12.heightHint = 25;
		gridData12.verticalAlignment = GridData.CENTER;
		gridData12.horizontalSpan = 3;
		GridData gridData10 = new GridData();
		gridData10.heightHint = 25;
		GridLayout gridLayout3 = new GridLayout();
		// The five columns fill like this. Row one holds Previous, the breadcrumbs, Next, Close
		// and the filler. Row two holds Steps in column one, the breadcrumbs still in column two,
		// and the grouping button spanning columns three to five.
		gridLayout3.numColumns = 5;
		gridLayout3.marginHeight = 5;
		gridLayout3.marginWidth = 5;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = false;
		gridData1.heightHint = SWT.DEFAULT;
		gridData1.verticalAlignment = GridData.CENTER;

		compositeNavigation = new Composite(getRootPanel(), SWT.NONE);
		compositeNavigation.setData("name", "compositeNavigation");
		compositeNavigation.setLayoutData(gridData1);
		compositeNavigation.setData("yrc:customType", "PanelHeader");
		compositeNavigation.setLayout(gridLayout3);

		buttonPrevious = new Button(compositeNavigation, SWT.NONE);
		buttonPrevious.setText("Previous_Btn");
		buttonPrevious.setLayoutData(gridData10);
		// The breadcrumb composite is created between Previous and Next so it takes the second
		// column.
		createCompositeBreadCrumbs();
		
		buttonNext = new Button(compositeNavigation, SWT.NONE);
		buttonNext.setText("Next");
		buttonNext.setLayoutData(gridData11);
		buttonNext.setEnabled(true);
		buttonClose = new Button(compositeNavigation, SWT.NONE);
		buttonClose.setText("Close");
		buttonClose.setLayoutData(gridData36);
		
		GridData gridDataFiller = new GridData();
		gridDataFiller.horizontalAlignment = SWT.END;
		filler = new Label(compositeNavigation,SWT.NONE);
		
		filler.setLayoutData(gridDataFiller);
		labelSteps = new Label(compositeNavigation, SWT.LEFT);
		labelSteps.setText("Steps");
		labelSteps.setLayoutData(gridData35);
		
		buttonServiceGrouping = new Button(compositeNavigation, SWT.NONE);
		buttonServiceGrouping.setText("YCD_Go_To_Grouping_Screen");
		buttonServiceGrouping.setLayoutData(gridData12);
		buttonServiceGrouping.setEnabled(true);
		
		labelSteps.setData("yrc:customType",
				"NavigationPanelStepsLabel");
		labelSteps.setData("name", "labelSteps");
		
	}
	
	private void createCompositeBreadCrumbs() {
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.CENTER;
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.grabExcessVerticalSpace = true;
		// Spanning two rows keeps the breadcrumbs in column two beside both the button row and the
		// Steps row.
		gridData12.verticalSpan = 2;
		gridData12.verticalAlignment = GridData.FILL;
		compositeBreadCrumbs = new Composite(compositeNavigation, SWT.NONE);
		compositeBreadCrumbs.setData("name", "compositeBreadCrumbs");
		compositeBreadCrumbs
				.setData("yrc:customType", "PanelHeader");
		compositeBreadCrumbs.setLayoutData(gridData12);
		GridLayout gridLayout = new GridLayout();
		compositeBreadCrumbs.setLayout(gridLayout);
	}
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
		// Three columns, right-aligned by the END alignment with grabbed horizontal space; it
		// stays empty until buttons are moved in.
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
		compositeSimpleNavigation.setData("name",
				"compositeSimpleNavigation");
		compositeSimpleNavigation.setLayoutData(gridData1);
		compositeSimpleNavigation.setData("yrc:customType", "TaskComposite");
		compositeSimpleNavigation.setLayout(gridLayout3);
	}
	public void repaintNavigatonPanelWithoutBreadCrumbs(){
		// The simple bar is shown before the buttons are reparented into it, and the breadcrumb
		// bar is hidden afterwards.
		YCDOrderEntryUtils.showWidget(compositeSimpleNavigation);
		GridData gridData111 = new GridData();
		gridData111.horizontalAlignment = GridData.FILL;
		gridData111.grabExcessHorizontalSpace = false;
		gridData111.grabExcessVerticalSpace = false;
		gridData111.heightHint = SWT.DEFAULT;
		gridData111.verticalAlignment = GridData.CENTER;
		
		GridData gridData110 = new GridData();
		gridData110.horizontalAlignment = GridData.END;
		// Previous grabs the spare width and aligns to its end, pushing the buttons toward the
		// right edge.
		gridData110.grabExcessHorizontalSpace = true;
		gridData110.grabExcessVerticalSpace = false;
		gridData110.heightHint = SWT.DEFAULT;		
		gridData110.verticalAlignment = GridData.CENTER;
		compositeSimpleNavigation.setLayoutData(gridData111);
		buttonPrevious.setLayoutData(gridData110);

		// setParent moves the existing buttons, so their action bindings and the grouping button's
		// layout data move with them.
		buttonPrevious.setParent(compositeSimpleNavigation);
		buttonServiceGrouping.setParent(compositeSimpleNavigation);
		buttonNext.setParent(compositeSimpleNavigation);		
		buttonClose.setParent(compositeSimpleNavigation);
		YCDOrderEntryUtils.hideWidget(compositeNavigation);
	}
	
	public Composite getCompositeBreadCrumbs(){
		return compositeBreadCrumbs;
	}
	
	public void setFocusOnNextButton(){
		buttonNext.setFocus();
	}
	public void setFocusOnPreviousButton(){
		buttonPrevious.setFocus();
	}
	private void createDFSScreen() {
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.verticalAlignment = GridData.FILL;
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.horizontalSpacing = 0;
		gridLayout2.marginWidth = 0;
		gridLayout2.marginHeight = 0;
		gridLayout2.numColumns = 1;
		gridLayout2.verticalSpacing = 0;

		dfsScreen = new YCDDeliveryFulfillmentSummaryScreen(
				getRootPanel(), SWT.NONE, inputObject);
		dfsScreen.setLayout(gridLayout2);
		dfsScreen.setLayoutData(gridData1);
		dfsScreen.setData("name", "dfsScreen");
		dfsScreen.setObserver(this);
		dfsScreen.setUIChangeLis(uiChgLis);

	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}

	public void setWizBehavior(YRCWizardBehavior behavior) {
		this.wizBehavior = behavior;
	}

	public YCDDeliveryFulfillmentSummaryScreen getDeliveryFulfillmentSummaryScreen() {
		return dfsScreen;
	}

	public YRCWizardBehavior getWizBehavior() {
		return this.wizBehavior;
	}
	public void setElement(Element element) {
		// The element must not be null, since its node name is read first. An "Error" node goes
		// through handlePreviousButtonSelected, which may prompt to save if the page is dirty.
		if(YRCPlatformUI.equals(element.getNodeName(), "Error")){
			myBehavior.handlePreviousButtonSelected();
		}else{
			myBehavior.goToAppointmentScreen(element);
		}
	}	
	public void refresh() {
		dfsScreen.refresh();
	}
	public Button getServiceGroupingButton(){
		return buttonServiceGrouping;
	}	
	
	/**
	 * As a field initializer this runs before the constructor body, so it is already set when
	 * createDFSScreen passes it to the screen during initialize.
	 */
	IYCDUIChangeListener uiChgLis = new IYCDUIChangeListener(){
		public void actionPerformed(YCDUIChangeEvent e) {
			Element elemTemp = (Element) e.getObject();
			// The button is hidden only when the attribute is present and exactly "N"; a missing
			// attribute or any other value leaves it as it is.
			if(!YRCPlatformUI.isVoid(elemTemp)){
				if(YRCXmlUtils.hasAttribute(elemTemp, "HasValidWorkOrders") &&
				   YRCPlatformUI.equals("N", elemTemp.getAttribute("HasValidWorkOrders"))){
				   excludeGrpingBtn();
				}
			}
		}
		
	};

	/**
	 * Screen change events reach uiChgLis instead; this page-level listener does nothing.
	 */
	public void actionPerformed(YCDUIChangeEvent e) {
	}
	
	public IYCDWizardPageComposite getPageComposite() {
		return dfsScreen;
	}
	public void excludeGrpingBtn(){
		// Relies on the button's GridData from createCompositeNavigation. Setting exclude and
		// hiding the button, then relaying out its current parent, works in either navigation bar.
		GridData gd=(GridData)buttonServiceGrouping.getLayoutData();
		gd.exclude=true;
		buttonServiceGrouping.setLayoutData(gd);
		buttonServiceGrouping.setVisible(false);
		buttonServiceGrouping.getParent().layout(true,true);		
	}
}
