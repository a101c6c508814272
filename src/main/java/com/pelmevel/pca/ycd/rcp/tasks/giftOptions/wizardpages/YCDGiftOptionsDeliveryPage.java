/*
 * Builds a page with a centered message label above a right-aligned Close button that is bound to
 * the close action. The constructor builds the widgets first, then the binding, then the behavior,
 * so btnClose exists before it is bound. setFocus only updates the header title and returns true
 * without calling Composite.setFocus.
 */
package com.pelmevel.pca.ycd.rcp.tasks.giftOptions.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens.YCDFulfillmentSummaryScreen;
import com.pelmevel.pca.ycd.rcp.tasks.giftOptions.wizards.YCDChangeGiftOptionsWizardBehavior;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Gift options page shown when no item on the order can be marked as a gift.
 *
 */
public class YCDGiftOptionsDeliveryPage extends Composite
        implements
            IYRCComposite {

    /**
     * getFormId returns this value, and the constructor passes it to the behavior.
     */
    public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.giftOptions.wizardpages.YCDGiftOptionsDeliveryPage";

    private Composite pnlRoot = null;

    private YCDGiftOptionsDeliveryPageBehavior myBehavior;

    private Object inputObject;

    private Composite pnlButtons;

    private org.eclipse.swt.widgets.Button btnClose;

    private YCDFulfillmentSummaryScreen pnlWarningMessage;

    private Label labelMessage;

	private YCDChangeGiftOptionsWizardBehavior wizBehavior;

    /**
     * @param parent
     * @param style
     * @param inputObject
     */
    public YCDGiftOptionsDeliveryPage(Composite parent, int style, Object inputObject) {
        // initialize must run before setBindingforComponents because it creates btnClose.
        super(parent, style);
        this.inputObject = inputObject;
        initialize();
        setBindingforComponents();
        myBehavior = new YCDGiftOptionsDeliveryPageBehavior(this, FORM_ID, inputObject);
    }

   
    public String getTitle(){
    	return  YRCPlatformUI.getString("YCD_CHANGE_GIFT_OPTIONS_PAGE_TITLE");
    }
    
    /**
     * Always reports success, whether or not any control actually received focus.
     */
    public boolean setFocus(){
    	YCDHeaderUtil.setHeaderTitle(getTitle());
    	return true;
    }

    /**
     * It sets the binding for the screen components
     */
    private void setBindingforComponents() {
        // Only the Close button is bound, under the same "YRCButtonBindingDefination" key the
        // framework reads from button data.
        YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
        buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.giftOptions.actions.YCDChangeGiftOptionsCloseAction");
        buttonBindingData.setActionHandlerEnabled(true);
        buttonBindingData.setName("btnClose");
        btnClose.setData("YRCButtonBindingDefination", buttonBindingData);

    }

    /**
     * This method initializes this
     *
     * @return void
     */
    private void initialize() {
        createRootPanel();
        // The FillLayout stretches pnlRoot over the whole page.
        this.setLayout(new FillLayout());
    }

    /**
     * This method initializes pnlRoot
     *
     * @return void
     */
    private void createRootPanel() {
        // The label grabs spare space in both directions and SWT.CENTER centers its text, so the
        // message fills the middle and the button panel sits below it.
        GridData gridData = new GridData();
        gridData.horizontalAlignment = GridData.FILL;
        gridData.grabExcessHorizontalSpace = true;
        gridData.grabExcessVerticalSpace = true;
        gridData.verticalAlignment = GridData.FILL;
        pnlRoot = new Composite(this, SWT.NONE);
        pnlRoot.setLayout(new GridLayout());
        // The label is created before the button panel, so the default single-column grid places
        // it above the buttons.
        labelMessage = new Label(getRootPanel(),
                SWT.CENTER);
        labelMessage.setLayoutData(gridData);
        createPnlButtons();
        pnlRoot.setData("yrc:customType", "TaskComposite");
        pnlRoot.setData("name", "pnlRoot");
        labelMessage.setData("name", "labelMessage");
        // The text is set to this key string as it stands; no bundle lookup is made here.
        labelMessage.setText("no_items_on_the_order_can_be_marked_as_gifts");
    }

    /**
     * This method initializes pnlButtons
     *
     * @return void
     */
    private void createPnlButtons() {
        // The button panel grabs horizontal space with END alignment, which places Close at the
        // right edge with a height hint of 25.
        GridData gridData1 = new GridData();
        gridData1.heightHint = 25;
        GridLayout gridLayout6 = new GridLayout();
        gridLayout6.numColumns = 2;
        gridLayout6.verticalSpacing = 5;
        gridLayout6.marginHeight = 5;
        gridLayout6.marginWidth = 5;
        GridData gridData13 = new GridData();
        gridData13.grabExcessHorizontalSpace = true;
        gridData13.horizontalAlignment = GridData.END;
        pnlButtons = new Composite(getRootPanel(), SWT.NONE);
        pnlButtons.setLayoutData(gridData13);
        pnlButtons.setLayout(gridLayout6);
        pnlButtons.setData("yrc:customType", "TaskComposite");
        pnlButtons.setData("name", "buttonPanel");
        btnClose = new Button(pnlButtons, SWT.NONE);
        btnClose.setText("Close");
        btnClose.setLayoutData(gridData1);

    }

    public String getFormId() {
        return FORM_ID;
    }

    public String getHelpId() {
        return null;
    }

    public IYRCPanelHolder getPanelHolder() {
        return null;
    }

    public Composite getRootPanel() {
        return pnlRoot;
    }

    /**
     * @return Returns the myBehavior.
     */
    public YCDGiftOptionsDeliveryPageBehavior getPageBehavior() {
        return myBehavior;
    }

    /**
     * Sets the wizard behavior
     *
     */
    public void setWizBehavior(YCDChangeGiftOptionsWizardBehavior behavior) {
        wizBehavior = behavior;
    }

}
