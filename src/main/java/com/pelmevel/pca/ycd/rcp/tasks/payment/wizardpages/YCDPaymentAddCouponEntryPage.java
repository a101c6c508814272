/*
 * Builds the SWT page for coupon entry, used inside the payment wizard and inside the order-entry
 * and multi-add-line wizards. The constructor checks the grandparent composite to see which kind
 * of wizard hosts the page. It then builds a one-column root panel holding an empty main area
 * above a Back button row and binds the button to the matching back action. Last it creates the
 * behavior, which later calls createCompositeAddCoupon with order details to fill the main area.
 * The wizard behavior is injected separately through setWizBehavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDAddCouponComposite;
import com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizards.YCDMultiAddLineWizard;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDPaymentAddCouponEntryPage extends Composite implements
        IYRCComposite {

    private Composite pnlRoot = null;

    public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDPaymentAddCouponEntryPage";
    
    /**
     * Stays null until setWizBehavior is called; getWizardBehavior returns it as is.
     */
    private YRCWizardBehavior wizBehavior;
    
    private YCDPaymentAddCouponEntryPageBehavior myBehavior;

    /* Composites */
    private Composite compositeMain = null;

    private Composite compositeConfirmCancel = null;

    /* SUB SCREENS */
    private YCDAddCouponComposite compositeAddCoupon;

    private Object inputObject;

    /* UIDs */
  
    private Button Back_btn;
    
    /**
     * Defaults to the payment wizard; only the constructor clears it.
     */
    private boolean isPaymentWizard = true;
   

    /**
     * Constructor
     * 
     * @param parent
     * @param style
     * @param input
     */
    public YCDPaymentAddCouponEntryPage(Composite parent, int style, Object input) {
        super(parent, style);
        // The parent's parent is checked because the wizard holds the page one level above the
        // composite it passes in.
        if(parent.getParent() instanceof YCDOrderEntryWizard || parent.getParent() instanceof YCDMultiAddLineWizard){
            isPaymentWizard = false;
        }
        inputObject = input;
        // Must run after isPaymentWizard is settled, because setBindingForComponents reads it to
        // choose the back action.
        initialize();
        // Created after initialize, so the behavior receives a page whose widgets already exist.
        myBehavior = new YCDPaymentAddCouponEntryPageBehavior(this, getFormId(), input);
    }

    
    public YRCWizardBehavior getWizardBehavior() {
        return this.wizBehavior;
    }
    
    public void setWizBehavior(YRCWizardBehavior wizBehavior) {
        this.wizBehavior = wizBehavior;
    }

    public boolean canFlipToNextPage() {
        // Always true, so the wizard never blocks moving forward from this page.
        return true;
    }

    private void initialize() {
        createRootPanel();
        // FillLayout makes pnlRoot, the only child, take the whole page area.
        setLayout(new FillLayout());
       
        setBindingForComponents();
    }

    public boolean setFocus() {
        // Sets the header title each time the page gets focus and always reports success.
        YCDHeaderUtil.setHeaderTitle(getTitle());
        return true;
    }

    private String getTitle() {
        return YRCPlatformUI.getString("Add_Coupon_Entry_Page_Title");
    }

    
    private void setBindingForComponents() {
        YRCButtonBindingData btnBindingData = null;               
        btnBindingData = new YRCButtonBindingData();
        // The payment wizard uses its own back action; the order-entry and multi-add-line wizards
        // use the order-entry previous action.
        if(isPaymentWizard){
            btnBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentMethodBackAction");
        }else{
            btnBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryPreviousAction");
        }
        btnBindingData.setActionHandlerEnabled(true);        
        btnBindingData.setName("btnBack");        
        // Back_btn must already exist, which initialize ensures by calling createRootPanel first.
        // The binding data is stored under this key and named "btnBack".
        Back_btn.setData("YRCButtonBindingDefination", btnBindingData);
        compositeConfirmCancel.setData("name", "compositeConfirmCancel");
        pnlRoot.setData("name", "pnlRoot");
        compositeMain.setData("name", "compositeMain");
      }

    /**
     * Method to create root panel.
     * 
     */
    private void createRootPanel() {

        GridLayout gridLayout0 = new GridLayout();
        // A single equal-width column stacks the main area above the button row.
        gridLayout0.numColumns = 1;
        gridLayout0.makeColumnsEqualWidth = true;
        gridLayout0.marginWidth = 10;
        gridLayout0.marginHeight = 5;
        gridLayout0.verticalSpacing = 2;
        gridLayout0.horizontalSpacing = 8;

        pnlRoot = new Composite(this, SWT.NONE);
        pnlRoot.setLayout(gridLayout0);
        pnlRoot.setData("yrc:customType",
                "TaskComposite");

        // The main area is created first so that the button row lies below it.
        createCompositeMain();
        createCompositeConfirmCancel();
        

    }

   
    /**
     * This method initializes Add Coupon composite/form.
     * 
     */
    public YCDAddCouponComposite createCompositeAddCoupon(Element eOrder) {
        GridLayout gridLayout = new GridLayout();
        gridLayout.marginWidth = 0;
        gridLayout.marginHeight = 0;
        GridData gridData = new GridData();
        gridData.horizontalAlignment = GridData.FILL;
        gridData.grabExcessHorizontalSpace = true;
        gridData.grabExcessVerticalSpace = true;
        gridData.verticalAlignment = GridData.FILL;
        // Style 0 is passed, along with the page's original input and the order element supplied
        // by the behavior.
        compositeAddCoupon = new YCDAddCouponComposite(compositeMain, 0, this.inputObject, eOrder);
        compositeAddCoupon.setLayoutData(gridData);
        compositeAddCoupon.setLayout(gridLayout);
        compositeAddCoupon.setData("name", "compositeAddCoupon");
        // Lays out pnlRoot again with changed=true and all=true, so the newly added composite and
        // its descendants are sized and shown now.
        pnlRoot.layout(true, true);
        return compositeAddCoupon;
    }

    public String getHelpId() {
        return "ycdRCP0006";
    }

    /**
     * This method initializes Main Composite.
     * 
     */
    private void createCompositeMain() {
        GridLayout gridLayout1 = new GridLayout();
        gridLayout1.marginWidth = 0;
        gridLayout1.marginHeight = 0;

        GridData gridData1 = new GridData();
        gridData1.horizontalAlignment = GridData.FILL;
        gridData1.grabExcessHorizontalSpace = true;
        // Grabbing both directions gives the coupon area all the space left over after the button
        // row.
        gridData1.grabExcessVerticalSpace = true;
        gridData1.verticalAlignment = GridData.FILL;

        compositeMain = new Composite(pnlRoot, SWT.NONE);
        compositeMain.setLayoutData(gridData1);
        compositeMain.setLayout(gridLayout1);
        compositeMain.setSize(555, 1000);
        compositeMain.setData("yrc:customType",
                "TaskComposite");
    }

    /**
     * This method initializes compositeConfirmCancel
     * 
     */
    private void createCompositeConfirmCancel() {
        GridData gridData1 = new GridData();
        gridData1.heightHint = 25;
        
        GridData gridData4 = new GridData();
        gridData4.heightHint = 25;
       
        GridData gridData5 = new GridData();
        gridData5.grabExcessHorizontalSpace = true;
        // END alignment with horizontal grab pushes the button row to the right edge.
        gridData5.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
        gridData5.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
        
        GridLayout gridLayout = new GridLayout();
        // Two columns, although only the Back button is placed in the row.
        gridLayout.numColumns = 2;
        gridLayout.marginHeight = 2;

        // Composite for OK cancel

        compositeConfirmCancel = new Composite(pnlRoot, SWT.NONE);
        compositeConfirmCancel.setData("yrc:customType",
                "TaskComposite");
        compositeConfirmCancel.setLayout(gridLayout);
        compositeConfirmCancel.setLayoutData(gridData5);

        // Back button
        Back_btn = new Button(compositeConfirmCancel, SWT.NONE);
        Back_btn.setText("Add_Payment_Back");
        Back_btn.setLayoutData(gridData5);
       
       
    }
   
    /**
     * @see IYRCComposite#getFormId()
     */
    public String getFormId() {
        return FORM_ID;
    }

    /**
     * @see IYRCComposite#getRootPanel()
     */
    public Composite getRootPanel() {
        return pnlRoot;
    }

    /**
     * @see IYRCComposite#getPanelHolder()
     */
    public IYRCPanelHolder getPanelHolder() {
        return null;
    }

    public YCDPaymentAddCouponEntryPageBehavior getPageBehavior() {
        return this.myBehavior;
    }

	public YCDAddCouponComposite getCompositeAddCoupon() {
		return this.compositeAddCoupon;
	}

}
