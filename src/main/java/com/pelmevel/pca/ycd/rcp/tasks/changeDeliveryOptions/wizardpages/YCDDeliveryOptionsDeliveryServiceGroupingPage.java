/*
 * Builds the SWT page for the delivery service grouping step of a change-delivery-options wizard
 * and hands its logic to a paired behavior object. The constructor builds the widget tree first
 * and binds the Previous, Next and Close buttons to action ids. Only then does it create the
 * behavior, whose constructor reaches back into the finished delivery lines panel. The layout is a
 * single column: the delivery lines panel takes all spare space, with a breadcrumb navigation row
 * and an initially empty simple navigation row below it. Focus, refresh and previous-page events
 * from the delivery lines panel are passed on to the behavior or to the panel.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages;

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
 * Serves as the page composite, as the change listener for its delivery lines panel and as a
 * refreshable view; most of its work is delegated to myBehavior or pnlDeliveryLines.
 */
public class YCDDeliveryOptionsDeliveryServiceGroupingPage extends Composite
        implements IYRCComposite, IYCDUIChangeListener, IYRCRefreshable {

	private Composite pnlRoot = null;
    public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDDeliveryOptionsDeliveryServiceGroupingPage";
    /**
     * Stays null until setWizBehavior is called; getWizardBehavior, showCustomerMessage and
     * handleNextButton read it, and the behavior's initPage picks the navigation style from it.
     */
    private YCDWizardBehavior wizBehavior;
    private Composite pnlDynamicComposite = null;
   
    private YCDDeliveryOptionsDeliveryServiceGroupingPageBehavior myBehavior;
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
	/**
	 * The only panel exposed through getWizardPageComposite and getPnlDeliveryOpts, and the only
	 * source of actionPerformed events, since this page registers as a listener on it alone.
	 */
	private YCDDeliveryServiceGroupingPageComposite pnlDeliveryLines;
	private YRCEditorInput editorInputObject;
	
    public YCDDeliveryOptionsDeliveryServiceGroupingPage(Composite parent,
            int style, Object inputObject) {
        super(parent, style);
        // Builds all widgets before the behavior exists, because the behavior constructor calls
        // getWizardPageComposite and registers itself on pnlDeliveryLines; reversing these two
        // lines would dereference a panel that does not exist yet.
        doCommonTasks(inputObject);
        myBehavior = new YCDDeliveryOptionsDeliveryServiceGroupingPageBehavior(this,
                inputObject);
    }

    private void doCommonTasks(Object inputObject) {
        this.inputObject = inputObject;
        // An editor input carries its XML through getXml; any other input is cast straight to
        // Element, so an input of another type fails here with a ClassCastException.
        if (inputObject instanceof YRCEditorInput) {
            YRCEditorInput e = (YRCEditorInput) inputObject;
            pageModel = e.getXml();
        } else {
            pageModel = (Element) inputObject;
        }
        // initialize must run before setBindingForComponents, because the bindings are attached to
        // buttons that initialize creates.
        this.initialize();
        this.setBindingForComponents();
    }

    public boolean setFocus() {
        // Lets the behavior react to the page becoming active before the header title is set from
        // the localized key and SWT moves focus.
        myBehavior.pageChanged();
        YCDHeaderUtil.setHeaderTitle(getTitle());
        return super.setFocus();
    }

    public YCDDeliveryOptionsDeliveryServiceGroupingPageBehavior getPageBehavior() {
        return myBehavior;
    }

    /**
     * Gives each of the three navigation buttons its own YRCButtonBindingData, stored under the
     * data key YRCButtonBindingDefination; a new binding object is created per button rather than
     * reused.
     */
    private void setBindingForComponents() {

    	YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
        buttonBindingData.setName("buttonPrevious");
        buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionPagePreviousAction");
        buttonBindingData.setActionHandlerEnabled(true);
        buttonPrevious.setData("YRCButtonBindingDefination", buttonBindingData);
        
        buttonBindingData = new YRCButtonBindingData();
        buttonBindingData.setName("buttonNext");
        buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionPageNextAction");
        buttonBindingData.setActionHandlerEnabled(true);
        buttonNext.setData("YRCButtonBindingDefination", buttonBindingData);
        
        buttonBindingData = new YRCButtonBindingData();
        buttonBindingData.setName("buttonClose");
        buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionPageCancelAction");
        buttonBindingData.setActionHandlerEnabled(true);
        buttonClose.setData("YRCButtonBindingDefination", buttonBindingData);
    }

    private void initialize() {
        // FillLayout makes pnlRoot, the page's only direct child, cover the whole page; the 300 by
        // 200 size is only a starting size until the parent lays the page out.
        FillLayout fillLayout = new FillLayout();
        this.setLayout(fillLayout);
        this.setSize(new Point(300, 200));
        this.createRootPanel();
    }

    private void createRootPanel() {

    	// One column with no spacing or margins, so the rows stack flush with no gaps between
    	// them.
    	GridLayout gridLayout2 = new GridLayout();
    	gridLayout2.numColumns = 1;
    	gridLayout2.verticalSpacing = 0;
    	gridLayout2.horizontalSpacing = 0;
    	gridLayout2.marginHeight = 0;
    	gridLayout2.marginWidth = 0;
        pnlRoot = new Composite(this, SWT.NONE);
        pnlRoot.setLayout(gridLayout2);
        pnlRoot.setData("yrc:customType", "TaskComposite");
        pnlRoot.setData("name", "pnlRoot");
        // The order of these three calls fixes the row order on screen: base panel, breadcrumb
        // navigation row, then simple navigation row, because GridLayout places children in
        // creation order.
        createPnlBase();
        createCompositeNavigation();
        createCompositeSimpleNavigation();
    }
  
    private void createPnlBase() {
  	  GridLayout gridLayout1 = new GridLayout();
      gridLayout1.verticalSpacing = 0;
      gridLayout1.horizontalSpacing = 0;
      gridLayout1.marginWidth = 0;
      gridLayout1.marginHeight = 0;

      // Grabbing space in both directions lets the base panel, and with it the delivery lines,
      // take all the height left over by the two navigation rows.
      GridData gridData5 = new GridData();
      gridData5.grabExcessHorizontalSpace = true;
      gridData5.grabExcessVerticalSpace = true;
      gridData5.horizontalAlignment = GridData.FILL;
      gridData5.verticalAlignment = GridData.FILL;
      pnlBase = new Composite(pnlRoot, SWT.NONE);
      pnlBase.setLayout(gridLayout1);
      pnlBase.setLayoutData(gridData5);
      pnlBase.setData("name", "pnlBase");

      createPanelForDeliveryLines();

  }
    /**
     * Disposes the delivery lines composite created in createPanelForDeliveryLines.
     */
    public void disposeDeliveryLines() {
         pnlDeliveryLines.dispose();
    }
  
    void createPanelForDeliveryLines() {
    	  GridData gridData3 = new GridData();
          gridData3.horizontalAlignment = GridData.FILL;
          gridData3.grabExcessHorizontalSpace = true;
          gridData3.grabExcessVerticalSpace = true;
          gridData3.verticalAlignment = GridData.FILL;
          // The panel receives the raw inputObject, not the extracted pageModel.
          pnlDeliveryLines = new YCDDeliveryServiceGroupingPageComposite(pnlBase, SWT.NONE,inputObject);
          pnlDeliveryLines.setLayoutData(gridData3);
          pnlDeliveryLines.setData("yrc:customType", "TaskComposite");
          pnlDeliveryLines.setData("name", "pnlDeliveryLines");  
          // Registering this page as a listener is what routes the panel's change events to
          // actionPerformed.
          pnlDeliveryLines.addChangeListener(this);
          ((IYCDWizardPageComposite) pnlDeliveryLines).setWizardPageBehavior(myBehavior);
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

    public void setWizBehavior(YCDWizardBehavior wizBehavior) {
        this.wizBehavior = wizBehavior;
    }

    /**
     * Always false, so the page never reports itself ready to advance; forward movement goes
     * through showNextPage, handleNextButton or the Next action.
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
        return ((YCDShowDeliveryLines) this.pnlDynamicComposite)
                .getTargetXmls();
    }

    public void showCustomerMessage(String message) {
        // The message is dropped silently when the wizard behavior is null or does not implement
        // IYCDMessage.
        if (this.getWizardBehavior() instanceof IYCDMessage) {
            ((IYCDMessage) this.getWizardBehavior())
                    .setCurrentCustomerMessage(message);
        }
    }
   
    /**
     * This method initializes compositeNavigation	
     *
     */
    private void createCompositeNavigation() {
    	GridData gridData36 = new GridData();
    	gridData36.heightHint = 25;
    	gridData36.horizontalAlignment = GridData.END;
    	GridData gridData35 = new GridData();
    	gridData35.horizontalAlignment = GridData.END;
    	gridData35.verticalAlignment = GridData.FILL;
    	GridData gridData11 = new GridData();
    	gridData11.heightHint = 25;
    	gridData11.grabExcessHorizontalSpace = true;
    	gridData11.horizontalAlignment = GridData.END;
    	gridData11.verticalAlignment = GridData.CENTER;
    	GridData gridData10 = new GridData();
    	gridData10.heightHint = 25;
    	gridData10.horizontalAlignment = GridData.BEGINNING;
    	GridLayout gridLayout3 = new GridLayout();
    	// With three columns and children created in this order there are two rows: Previous,
    	// breadcrumbs and Next fill the first. The breadcrumbs span both rows, so the Steps label
    	// lands in column 1 and Close in column 3 of the second row.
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
    	compositeNavigation = new Composite(this.getRootPanel(), SWT.NONE);
    	compositeNavigation.setData("name", "compositeNavigation");
    	compositeNavigation.setLayoutData(gridData1);	
    	compositeNavigation.setData("yrc:customType", "PanelHeader");
    	compositeNavigation.setLayout(gridLayout3);
    	buttonPrevious = new Button(compositeNavigation, SWT.NONE);
    	buttonPrevious.setText("Previous_Btn");//$NON-NLS-1$
    	buttonPrevious.setLayoutData(gridData10);
    	// Created between Previous and Next so the breadcrumbs take the middle column; moving this
    	// call would shift every later control by one cell.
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
    	buttonClose.setText("Close");//$NON-NLS-1$
    	buttonClose.setLayoutData(gridData36);
    }
    
    /**
     * This method initializes compositeBreadCrumbs	
     *
     */
    private void createCompositeBreadCrumbs() {
    	GridData gridData12 = new GridData();
    	gridData12.horizontalAlignment = GridData.FILL;
    	gridData12.grabExcessHorizontalSpace = true;
    	gridData12.grabExcessVerticalSpace = false;
    	gridData12.heightHint = SWT.DEFAULT;
    	// Spanning two rows keeps the middle column reserved beside both the button row and the
    	// Steps and Close row.
    	gridData12.verticalSpan = 2;
    	gridData12.verticalAlignment = GridData.FILL;
    	compositeBreadCrumbs = new Composite(compositeNavigation, SWT.NONE);
    	compositeBreadCrumbs.setData("name", "compositeBreadCrumbs");
    	compositeBreadCrumbs.setData("yrc:customType", "PanelHeader");
    	compositeBreadCrumbs.setLayoutData(gridData12);
    	GridLayout gridLayout = new GridLayout();
    	// Left empty here; the behavior's initPage has breadcrumb-capable wizards paint into it
    	// through getNavigationPanelPainter.
    	compositeBreadCrumbs.setLayout(gridLayout);
    }
    public void setFocusOnNextButton(){
      buttonNext.setFocus();
    }
    public void setFocusOnPreviousButton(){
      buttonPrevious.setFocus();
    }
    public Composite getCompositeBreadCrumbs(){
      return this.compositeBreadCrumbs;
    }
    private String getTitle()
    {
    	return YRCPlatformUI.getString("YCD_Delivery_Service_Grouping");
    }
    
    /**
     * Builds an empty three-column row with no children. It gets content only when
     * repaintNavigatonPanelWithoutBreadCrumbs moves the three buttons into it, which then fill one
     * row as Previous, Next, Close.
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
    	gridData1.horizontalAlignment = GridData.FILL;
    	gridData1.grabExcessHorizontalSpace = true;
    	gridData1.grabExcessVerticalSpace = false;
    	gridData1.heightHint =  SWT.DEFAULT;
    	gridData1.widthHint = SWT.DEFAULT;
    	gridData1.verticalAlignment = GridData.CENTER;
    	compositeSimpleNavigation = new Composite(this.getRootPanel(), SWT.NONE);
    	compositeSimpleNavigation.setData("name", "compositeSimpleNavigation");
    	compositeSimpleNavigation.setLayoutData(gridData1);	
    	compositeSimpleNavigation.setData("yrc:customType", "TaskComposite");
    	compositeSimpleNavigation.setLayout(gridLayout3);

    }
    
    public void repaintNavigatonPanelWithoutBreadCrumbs() {
    	// Reparenting keeps each button's layout data and action binding, since both are stored on
    	// the button itself; labelSteps and the breadcrumbs stay behind in the hidden row.
    	buttonPrevious.setParent(compositeSimpleNavigation);
    	buttonNext.setParent(compositeSimpleNavigation); 
    	buttonClose.setParent(compositeSimpleNavigation);
    	compositeNavigation.setVisible(false);;
    	YCDOrderEntryUtils.hideWidget(compositeNavigation);
	}
 
    /**
     * Shared by refresh and by the behavior's pageAboutToBeShown; both simply pass the refresh on
     * to pnlDeliveryLines.
     */
    public void refreshComposite() {
        ((IYCDWizardPageComposite) pnlDeliveryLines).refreshComposite();
    }

    public IYCDWizardPageComposite getWizardPageComposite() {
         
        return this.pnlDeliveryLines;
    }
    
    //listen for changes in dynamic composites
    public void actionPerformed(YCDUIChangeEvent e) {
        // Payloads that are not Elements are ignored. For an Element, only a PreviousPage
        // attribute that isVoid does not reject sends the wizard back, and its value is not read
        // otherwise. An element without the attribute yields an empty string from getAttribute.
        Object obj = e.getObject();
        if (obj instanceof Element) {
            Element elem = (Element) obj;
            if (!YRCPlatformUI.isVoid(elem)&&!YRCPlatformUI.isVoid(elem
                    .getAttribute("PreviousPage"))) {
            	 myBehavior.showPreviousPage();
            }
        }
    }
   
	public void refresh() {
		refreshComposite();
	}

	public void handleNextButton() {
		// Calls the wizard behavior directly, unlike showNextPage, which goes through myBehavior;
		// setWizBehavior must have been called first.
		wizBehavior.showNextPage();
	}
	
	/**
	 * Returns the same panel as getWizardPageComposite but with its concrete type, which the
	 * behavior needs in order to call callApi and handlePrevious.
	 */
	public YCDDeliveryServiceGroupingPageComposite getPnlDeliveryOpts()
	{
		return pnlDeliveryLines;
	}

}
