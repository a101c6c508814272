/*
 * Builds the wizard page that shows a shared fulfillment summary screen above a row of Previous,
 * Next and Close buttons. The constructor creates the widgets, then attaches an action binding to
 * each button, then creates the behavior with the same input object. The behavior reaches back
 * into the page through getFulfillmentSummaryScreen and setFocusOnNext. refresh hands off to the
 * behavior's pageAboutToBeShown, while setFocus only updates the header title.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens.YCDFulfillmentSummaryScreen;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCRefreshable;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class YCDChangeDeliveryOptionsFulfillmentSummaryPage extends Composite implements
	IYRCComposite, IYRCRefreshable
{

    /**
     * Single-column grid that stacks the summary screen over the button row; getRootPanel returns
     * it, and both child creators use it as their parent, so it must be assigned before they run.
     */
    private Composite pnlRoot = null;

    private YCDChangeDeliveryOptionsFulfillmentSummaryPageBehavior myBehavior;

    public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDChangeDeliveryOptionsFulfillmentSummaryPage";

    /** This is the panel which holds all the buttons.
     */
    private Composite buttonComposite;

    /** This is the Next button, held in the button composite.
     */
    private Button btnNext;

    /** This is the Close button, held in the button composite.
     */
    private Button btnClose;

    /**
     * Passed unchanged to both the summary screen and the page behavior.
     */
    private Object inputObject;

    private YCDFulfillmentSummaryScreen fulfillmentScreen;

    private YRCWizardBehavior wizBehavior;

    private Button btnPrevious;

    /**
     * This is the default constructor.
     * 
     * @param parent
     * @param style
     */
    public YCDChangeDeliveryOptionsFulfillmentSummaryPage(Composite parent, int style,
	    Object inputObject)
    {
	super(parent, style);
	// Must be stored before initialize, because createFulfillmentSummaryComposite hands this field
	// to the summary screen.
	this.inputObject = inputObject;
	initialize();
	// Runs after initialize because the buttons it binds are only created there; calling it
	// earlier would dereference null buttons.
	setBindingForComponents();
	// Created last; the behavior's constructor casts this composite to the page type and keeps it
	// as its owner page.
	this.myBehavior = new YCDChangeDeliveryOptionsFulfillmentSummaryPageBehavior(this,
		FORM_ID, inputObject);
    }

    private String getTitle()
    {
	return YRCPlatformUI.getString("Title_Fulfillment_Summary");
    }

    /**
     * This method sets the header title for this page.
     */
    public boolean setFocus()
    {
	// Does not move keyboard focus to any widget; it only sets the header title and always reports
	// success.
	YCDHeaderUtil.setHeaderTitle(getTitle());
	return true;
    }

    /**
     * This function is used for intializing the Page.
     */
    private void initialize()
    {
	createRootPanel();
	// FillLayout stretches pnlRoot, the page's only direct child, over the whole page.
	setLayout(new FillLayout());
	this.setSize(new Point(300, 200));
    }

    /**
     * This is to set the YRCButtonBindingDefination for the previous, next and close buttons
     */
    private void setBindingForComponents()
    {
	YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
	// Each button gets its own new binding object, stored as widget data under the same key
	// string, so the three bindings never share one instance.
	buttonBindingData
		.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionPagePreviousAction");
	buttonBindingData.setActionHandlerEnabled(true);
	buttonBindingData.setName("btnPrevious");
	this.btnPrevious.setData("YRCButtonBindingDefination", buttonBindingData);

	buttonBindingData = new YRCButtonBindingData();
	buttonBindingData
		.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionPageNextAction");
	buttonBindingData.setActionHandlerEnabled(true);
	buttonBindingData.setName("btnNext");
	this.btnNext.setData("YRCButtonBindingDefination", buttonBindingData);

	buttonBindingData = new YRCButtonBindingData();
	buttonBindingData
		.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionPageCancelAction");
	buttonBindingData.setActionHandlerEnabled(true);
	buttonBindingData.setName("btnClose");
	this.btnClose.setData("YRCButtonBindingDefination", buttonBindingData);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.pelmevel.yfc.rcp.IYRCComposite#getFormId()
     */
    public String getFormId()
    {
	return FORM_ID;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.pelmevel.yfc.rcp.IYRCComposite#getRootPanel()
     */
    public Composite getRootPanel()
    {
	return this.pnlRoot;
    }

    /**
     * This method initializes pnlRoot
     * 
     */
    private void createRootPanel()
    {
	// Zero margins and spacing keep the summary screen and button row flush; with the default of
	// one column, children stack vertically in creation order.
	GridLayout gridLayout = new GridLayout();
	gridLayout.marginHeight = 0;
	gridLayout.marginWidth = 0;
	gridLayout.verticalSpacing = 0;
	gridLayout.horizontalSpacing = 0;
	this.pnlRoot = new Composite(this, SWT.NONE);
	this.pnlRoot.setLayout(gridLayout);
	this.pnlRoot.setData("name", "pnlRoot");

	// The call order fixes the vertical order: summary screen on top, buttons below.
	createFulfillmentSummaryComposite();
	createButtonComposite();

    }

    /**
     * This method creates composite buttons and sets its properties.
     * 
     */
    private void createButtonComposite()
    {
	/* Button Previous Properties */
	GridData previousLayoutData = new GridData();
	// Previous keeps its natural width at the left edge of the button row.
	previousLayoutData.horizontalAlignment = GridData.BEGINNING;
	previousLayoutData.grabExcessHorizontalSpace = false;
	previousLayoutData.heightHint = 25;
	previousLayoutData.verticalAlignment = GridData.CENTER;

	/* Button Properties */
	GridData buttonCompositeLayoutData = new GridData();
	buttonCompositeLayoutData.horizontalAlignment = GridData.FILL;
	buttonCompositeLayoutData.grabExcessHorizontalSpace = true;
	buttonCompositeLayoutData.verticalAlignment = GridData.CENTER;

	GridLayout buttonLayout = new GridLayout();
	// Three columns hold Previous, Next and Close in creation order; Next grabs the spare width
	// and aligns to its end, which pushes Next and Close to the right.
	buttonLayout.numColumns = 3;
	buttonLayout.verticalSpacing = 5;
	buttonLayout.marginWidth = 5;
	buttonLayout.marginHeight = 5;
	buttonLayout.horizontalSpacing = 5;

	/* Button - 1 - Close Properties */
	GridData closeLayoutData = new GridData();
	closeLayoutData.horizontalAlignment = GridData.FILL;
	closeLayoutData.grabExcessHorizontalSpace = false;
	closeLayoutData.verticalAlignment = GridData.END;
	closeLayoutData.heightHint = 25;

	/* Button - 2 - Next Properties */
	GridData nextLayoutData = new GridData();
	nextLayoutData.horizontalAlignment = GridData.END;
	nextLayoutData.grabExcessHorizontalSpace = true;
	nextLayoutData.verticalAlignment = GridData.END;
	nextLayoutData.heightHint = 25;

	buttonComposite = new Composite(getRootPanel(), SWT.NONE);
	buttonComposite.setLayout(buttonLayout);
	buttonComposite.setLayoutData(buttonCompositeLayoutData);
	buttonComposite.setData("name", "buttonComposite");
	buttonComposite.setData("yrc:customType", "TaskComposite");

	btnPrevious = new Button(buttonComposite, SWT.NONE);
	btnPrevious.setText("Previous_Btn");
	btnPrevious.setLayoutData(previousLayoutData);

	btnNext = new Button(buttonComposite, SWT.NONE);
	/* This is the name for the button present to go to Next */
	btnNext.setText("Btn_Next");
	btnNext.setLayoutData(nextLayoutData);

	btnClose = new Button(buttonComposite, SWT.NONE);
	/*
	 * This is the name for the button present to close the task
	 */
	btnClose.setText("Btn_Close");
	btnClose.setLayoutData(closeLayoutData);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.pelmevel.yfc.rcp.IYRCComposite#getPanelHolder()
     */
    public IYRCPanelHolder getPanelHolder()
    {
	return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.pelmevel.yfc.rcp.IYRCComposite#getHelpId()
     */
    public String getHelpId()
    {
	return null;
    }

    /**
     * This method creates YCDFulfillmentSummaryComposite and sets its properties.
     * 
     */
    private void createFulfillmentSummaryComposite()
    {
	/* FulfillmentSummary Properties */
	GridData screenLayoutData = new GridData();
	// Filling and grabbing in both directions lets the summary screen take all height the button
	// row does not use.
	screenLayoutData.horizontalAlignment = GridData.FILL;
	screenLayoutData.grabExcessHorizontalSpace = true;
	screenLayoutData.grabExcessVerticalSpace = true;
	screenLayoutData.verticalAlignment = GridData.FILL;

	/* FulfillmentSummary Layout Properties */
	GridLayout screenLayout = new GridLayout();
	screenLayout.horizontalSpacing = 0;
	screenLayout.marginWidth = 0;
	screenLayout.marginHeight = 0;
	screenLayout.verticalSpacing = 0;

	// Needs pnlRoot to exist already, which createRootPanel ensures by creating it before calling
	// this method.
	fulfillmentScreen = new YCDFulfillmentSummaryScreen(getRootPanel(), SWT.NONE, inputObject);
	fulfillmentScreen.setLayout(screenLayout);
	fulfillmentScreen.setLayoutData(screenLayoutData);
    }

    public void setWizBehavior(YRCWizardBehavior wizBehavior)
    {
	this.wizBehavior = wizBehavior;
    }

    public YCDFulfillmentSummaryScreen getFulfillmentSummaryScreen()
    {
	return fulfillmentScreen;
    }

    public YCDChangeDeliveryOptionsFulfillmentSummaryPageBehavior getPageBehavior()
    {
	return myBehavior;
    }

    /**This methods sets the focus on Next Button, by default.
     * 
     */
    public void setFocusOnNext()
    {
	// Called by the behavior each time the page is initialised or about to be shown.
	btnNext.setFocus();
    }

    /* (non-Javadoc)
     * @see com.pelmevel.yfc.rcp.IYRCRefreshable#refresh()
     */
    public void refresh()
    {
	// Depending on the wizard state, this either handles a pending-order exception or reloads the
	// summary screen and resets the page state.
	myBehavior.pageAboutToBeShown();
    }
}
