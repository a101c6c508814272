/*
 * Builds an SWT wizard page that shows a delivery service grouping composite above a navigation
 * bar, and pairs the page with a behavior object that drives page flow. The constructor first
 * builds all widgets from the input, which is an editor input's XML or a bare Element. It then
 * binds the Previous, Next and Close buttons to action ids. Only after that does it create the
 * behavior, which registers itself on the delivery composite. Navigation, refresh and message
 * calls are passed on to that behavior, to the delivery composite, or to the wizard behavior
 * injected through setWizBehavior. The wizard behavior must be set before the page takes focus,
 * because the title is read from its input object.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDWizardPageComposite;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDDeliveryServiceGroupingPageComposite;
import com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDShowDeliveryLines;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCRefreshable;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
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
import org.w3c.dom.Element;

/**
 * Implements the change-listener interface so the delivery composite can send the wizard back a
 * page. Implements the refreshable interface so outside refreshes reach the delivery composite.
 */
public class YCDOrderEntryDeliveryServiceGroupingPage  extends Composite implements IYRCComposite,IYCDUIChangeListener,IYRCRefreshable {
	private Composite pnlRoot = null;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryDeliveryServiceGroupingPage";  

	/**
	 * Wizard-level behavior, null until setWizBehavior is called; getTitle and the message methods
	 * read it.
	 */
	private YCDWizardBehavior wizBehavior;
	private Composite pnlDynamicComposite = null;
	/**
	 * Created last in the constructor, so it is still null while the widgets are being built.
	 */
	private YCDOrderEntryDeliveryServiceGroupingPageBehavior myBehavior;	
	/**
	 * Root XML of the input, taken from the editor input or from the input itself.
	 */
	private Element pageModel;	
	private Object inputObject;
	private Composite compositeNavigation;
	private Button buttonPrevious;
	private Button buttonNext;
	private Composite compositeBreadCrumbs;
	private Label labelSteps;
	private Button buttonClose;
	private Composite compositeSimpleNavigation;
	private Composite pnlBase;
	private YCDDeliveryServiceGroupingPageComposite pnlDeliveryLines ;


	/**
	 * Widgets must exist before the behavior is created, because the behavior's constructor looks
	 * up the delivery composite through getWizardPageComposite and registers itself on it.
	 */
	public YCDOrderEntryDeliveryServiceGroupingPage(Composite parent, int style,Object obj) {
		super(parent, style);
		this.inputObject = obj;
		doCommonTasks(obj);
		myBehavior = new YCDOrderEntryDeliveryServiceGroupingPageBehavior(this,obj);
	}

	private void doCommonTasks(Object obj ) {
		this.inputObject = obj;	
		// An editor input carries its XML; any other input is cast directly to Element, so an
		// input of another type fails here with a ClassCastException.
		if(obj instanceof YRCEditorInput){
			YRCEditorInput e = (YRCEditorInput)obj;
			pageModel = e.getXml();
		}
		else {
			pageModel  = (Element)obj;
		}
		
		// The buttons are created inside initialize, so binding them has to come after it.
		initialize();
		this.setBindingForComponents();
	}
	
	/**
	 * Each time the page gains focus, the behavior is told the page changed and the shared header
	 * title is refreshed, before the default focus handling runs.
	 */
	public boolean setFocus() {
		myBehavior.pageChanged();
		YCDHeaderUtil.setHeaderTitle(getTitle());
		return super.setFocus();
	} 
	
	public YCDOrderEntryDeliveryServiceGroupingPageBehavior getPageBehavior() {
		return myBehavior ;
	}

	/**
	 * Binds the navigation buttons to their actions.
	 */
	private void setBindingForComponents() {
		// Each button gets its own binding object under the same data key, because setData keeps
		// the reference; mutating one shared object would leave all three buttons with the last
		// action id.
		YRCButtonBindingData buttonBindingData= new YRCButtonBindingData();
		buttonBindingData.setName("buttonPrevious");
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryPreviousAction" );
		buttonBindingData.setActionHandlerEnabled(true);
		buttonPrevious.setData("YRCButtonBindingDefination", buttonBindingData);
		
		
		buttonBindingData= new YRCButtonBindingData();
		buttonBindingData.setName("buttonNext");
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryNextAction" );
		buttonBindingData.setActionHandlerEnabled(true);
		buttonNext.setData("YRCButtonBindingDefination", buttonBindingData);
		
		buttonBindingData= new YRCButtonBindingData();
		buttonBindingData.setName("buttonClose");
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryCloseAction" );
		buttonBindingData.setActionHandlerEnabled(true);
		buttonClose.setData("YRCButtonBindingDefination", buttonBindingData);
	}

	private void initialize() {
	    // FillLayout makes the single root panel fill this composite; the 494 by 208 size is only
	    // a starting size that a parent layout can override.
	    this.setLayout(new FillLayout());
		this.setSize(new Point(494, 208));
	    createRootPanel();
	}

	/**
	 * This method initializes pnlRoot
	 * 
	 * @return void
	 */
	private void createRootPanel() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns=1;
		gridLayout.verticalSpacing =0;
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		// A single-column grid with no spacing stacks the children flush: content on top, then the
		// breadcrumb navigation bar, then the simple navigation bar. The creation order below sets
		// that vertical order.
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setData("name", "pnlRoot");
		createPnlBase();
		createCompositeNavigation();
		createCompositeSimpleNavigation();
	}

	/**
	 * This method initializes pnlBase
	 * 
	 * @return void
	 */
	private void createPnlBase() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing =0;
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;

		// The base panel grabs all spare space in both directions, so the navigation bars below
		// keep only their preferred height.
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;

		pnlBase = new Composite(pnlRoot, SWT.NONE);
		pnlBase.setLayout(gridLayout);
		pnlBase.setLayoutData(gridData);
		pnlBase.setData("name", "pnlBase");
		
		createPanelForDeliveryLines();
	}

	/**
	 * Disposes the delivery lines composite created in createPanelForDeliveryLines.
	 */
	public void disposeDeliveryLines(){
		// After disposal the field still points to the disposed widget, so
		// createPanelForDeliveryLines must run again before refresh or getPnlDeliveryOpts callers
		// touch it.
		pnlDeliveryLines.dispose();
	}
	/**
	 * This method initializes pnlDeliveryLines
	 * 
	 * @return void
	 */
	void createPanelForDeliveryLines() {
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.verticalAlignment = GridData.FILL;
		// The composite receives the same raw input object as the page, not the extracted
		// pageModel.
		pnlDeliveryLines= new YCDDeliveryServiceGroupingPageComposite(pnlBase, SWT.NONE,inputObject);
		pnlDeliveryLines.setLayoutData(gridData3);
		pnlDeliveryLines.setData("yrc:customType", "TaskComposite");
		pnlDeliveryLines.setData("name", "pnlDeliveryLines");
		// Registering as listener lets actionPerformed react to the composite's events. When this
		// runs from the constructor, the behavior passed next is still null; the behavior's own
		// constructor then replaces it.
		pnlDeliveryLines.addChangeListener(this);
		((IYCDWizardPageComposite)pnlDeliveryLines).setWizardPageBehavior(this.myBehavior);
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
	
	public void setWizBehavior(YCDWizardBehavior behavior){
		wizBehavior = behavior;
	}

	/**
	 * Returns false in every case; forward movement goes through showNextPage, which hands off to
	 * the behavior.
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

	public void showNextPage(){
		myBehavior.showNextPage();
	}
	
	public ArrayList getInstructions() {
		return ((YCDShowDeliveryLines)this.pnlDynamicComposite).getTargetXmls();
	}
	
	public void showCustomerMessage(String customerMessage)
	{
		// A message is forwarded only when the wizard behavior also implements IYCDMessage;
		// otherwise, including while it is still null, the call does nothing.
		if(getWizardBehavior() instanceof IYCDMessage)
		{
			((IYCDMessage)getWizardBehavior()).setCurrentCustomerMessage(customerMessage);
		}		
	}
	
	public void showCsrMessage(String csrMessage)
	{
		if(getWizardBehavior() instanceof IYCDMessage)
		{
			((IYCDMessage)getWizardBehavior()).setCurrentCsrMessage(csrMessage);
		}		
	}
	
	/**
	 * Fills a three-column grid in creation order. Row one holds Previous, the breadcrumb panel
	 * and Next. Because the breadcrumb panel spans two rows, row two places the Steps label in
	 * column one and Close in column three.
	 */
	private void createCompositeNavigation() {

		GridData gridData36 = new GridData();
		gridData36.heightHint = 25;
		gridData36.horizontalAlignment = GridData.END;
		GridData gridData35 = new GridData();
		gridData35.horizontalAlignment = GridData.FILL;
		gridData35.verticalAlignment = GridData.FILL;
		gridData35.grabExcessHorizontalSpace = true;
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
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = false;
		gridData1.heightHint = SWT.DEFAULT;
		gridData1.verticalIndent = 2;
		gridData1.verticalAlignment = GridData.CENTER;
		
		compositeNavigation = new Composite(getRootPanel(), SWT.NONE);
		compositeNavigation.setData("name", "compositeNavigation");
		compositeNavigation.setLayoutData(gridData1);
		compositeNavigation.setData("yrc:customType", "PanelHeader");
		compositeNavigation.setLayout(gridLayout3);
		buttonPrevious = new Button(compositeNavigation, SWT.NONE);
		buttonPrevious.setText("Previous_Btn");
		buttonPrevious.setLayoutData(gridData10);
		// Must be created between the two buttons so it lands in the middle column.
		createCompositeBreadCrumbs();
		buttonNext = new Button(compositeNavigation, SWT.NONE);
		buttonNext.setText("Next");
		buttonNext.setLayoutData(gridData11);
		labelSteps = new Label(compositeNavigation, SWT.LEFT);
		labelSteps.setText("Steps");
		labelSteps.setLayoutData(gridData35);
		labelSteps.setData("yrc:customType", "NavigationPanelStepsLabel");
		labelSteps.setData("name", "labelSteps");
		buttonClose = new Button(compositeNavigation, SWT.NONE);
		buttonClose.setText("Close");
		buttonClose.setLayoutData(gridData36);

	}
	private void createCompositeBreadCrumbs() {
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.CENTER;
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.grabExcessVerticalSpace = false;
		gridData12.heightHint = SWT.DEFAULT;
		// Spanning two rows pushes the Steps label and Close into the outer columns of the second
		// row.
		gridData12.verticalSpan = 2;
		gridData12.verticalAlignment = GridData.FILL;
		compositeBreadCrumbs = new Composite(compositeNavigation, SWT.NONE);
		compositeBreadCrumbs.setData("name", "compositeBreadCrumbs");
		compositeBreadCrumbs.setData("yrc:customType", "PanelHeader");
		compositeBreadCrumbs.setLayoutData(gridData12);
		GridLayout gridLayout = new GridLayout();
		compositeBreadCrumbs.setLayout(gridLayout);
	}
	public void setFocusOnNextButton(){
		buttonNext.setFocus();
	}
	public void setFocusOnPreviousButton(){
		buttonPrevious.setFocus();
	}
	
	public Composite getCompositeBreadCrumbs(){
		return compositeBreadCrumbs;
	}
	
	private String getTitle(){
		// Uses the wizard behavior's input object, not this page's own input, together with this
		// page's form id.
		return YCDOrderEntryUtils.getPageTitle(this.getWizardBehavior().getInputObject(),this.getFormId() );
	}
	
	/**
	 * The panel starts empty. It only gets children when repaintNavigatonPanelWithoutBreadCrumbs
	 * moves Next and Close into it; they then sit side by side in its two columns, and the panel
	 * is right-aligned in the root panel.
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
		gridLayout3.numColumns = 2;
		gridLayout3.marginHeight = 2;
		gridLayout3.marginWidth = 5;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.END;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = false;
		gridData1.heightHint = SWT.DEFAULT;
		gridData1.widthHint =  SWT.DEFAULT;
		gridData1.verticalAlignment = GridData.CENTER;
		
		compositeSimpleNavigation = new Composite(getRootPanel(), SWT.NONE);
		compositeSimpleNavigation.setData("name", "compositeSimpleNavigation");
		compositeSimpleNavigation.setLayoutData(gridData1);
		compositeSimpleNavigation.setData("yrc:customType", "TaskComposite");
		compositeSimpleNavigation.setLayout(gridLayout3);
	}
	
	/**
	 * Moves the Next and Close buttons to the simple navigation panel and hides the bread crumb panel.
	 */
	public void repaintNavigatonPanelWithoutBreadCrumbs(){
		// Reparenting keeps the existing buttons together with their action bindings stored on
		// them; Previous stays behind in the hidden bar.
		buttonNext.setParent(compositeSimpleNavigation);
		buttonClose.setParent(compositeSimpleNavigation);
		compositeNavigation.setVisible(false);
		YCDOrderEntryUtils.hideWidget(compositeNavigation);
	}


	/**
	 * Hands the refresh to the delivery composite; refresh, required by IYRCRefreshable, just
	 * calls this.
	 */
	public void refreshComposite(){
		((IYCDWizardPageComposite)this.pnlDeliveryLines).refreshComposite();
	}

	public IYCDWizardPageComposite getWizardPageComposite() {
		return pnlDeliveryLines;
	}
	


	/**
	 * Only Element payloads are inspected. A void element is ignored, and one carrying a non-void
	 * PreviousPage attribute sends the wizard back one page. The attribute's value is never used,
	 * only whether it is set; any other object does nothing.
	 */
	public void actionPerformed(YCDUIChangeEvent e) {
		Object obj =  e.getObject();
		
		if(obj instanceof Element){
			Element elem = (Element)obj; 
			if(YRCPlatformUI.isVoid(elem) )
				return;
			else if(!YRCPlatformUI.isVoid(elem.getAttribute("PreviousPage")))
			   {
				myBehavior.showPreviousPage();
				
			}
		}		
	}

	
	/**
	 * @return the pnlDeliveryOpts
	 */
	public YCDDeliveryServiceGroupingPageComposite getPnlDeliveryOpts() {
		// Returns the same delivery composite as getWizardPageComposite, typed concretely so
		// callers can reach callApi, handlePrevious and isAPICallReq.
		return pnlDeliveryLines;
	}

	public void refresh() {
		refreshComposite();
		
	}
}
