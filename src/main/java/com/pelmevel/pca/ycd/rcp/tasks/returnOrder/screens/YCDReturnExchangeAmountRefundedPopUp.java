/*
 * Builds an SWT popup that shows three read-only currency amounts (refunded, applied to exchange,
 * total return value processed) and a close button. The constructor first creates the widget tree,
 * then attaches binding data to those widgets, and finally creates the behavior object with the
 * form id and input. The order matters because the binding step calls setData on the text and
 * button fields, which stay null until initialize has run. The root panel stacks a refund area
 * over a button row. The refund area holds a two-column label/value grid, a one-pixel-high strip
 * and a two-column total row.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnOrder.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class YCDReturnExchangeAmountRefundedPopUp extends Composite  implements
		IYRCComposite{
	/**
	 * Sole child of this composite under its FillLayout, and parent of both the refund and button
	 * composites.
	 */
	private Composite	pnlRoot = null;
	private YCDReturnExchangeAmountRefundedPopUpBehavior myBehavior;
	/**
	 * Returned by getFormId and passed to the behavior, so both use the same form identifier.
	 */
	public static final String	FORM_ID	= "com.pelmevel.pca.ycd.rcp.tasks.returnOrder.screens.YCDReturnExchangeAmountRefundedPopUp";
	private Composite refundComposite = null;
	private Composite innerComposite = null;
	private Label Refunded = null;
	private Text refundedText = null;
	private Label appliedToExchangeLabel = null;
	private Text appliedToExchangeText = null;
	private Composite totalComposite = null;
	private Label totalReturnValueProcessedLabel = null;
	private Text totalReturnValueProcessedLabelText = null;
	private Composite lineComposite = null;	
	private Composite buttonComposite = null;
	private Button closeButton = null;

	
	public YCDReturnExchangeAmountRefundedPopUp(Composite parent, int style,Object input) {
		
		super(parent, style);
		initialize();
        setBindingForComponents();
		myBehavior = new YCDReturnExchangeAmountRefundedPopUpBehavior(this, FORM_ID,input);
	}
	
    /**
     * This method initializes this
     * 
     */

	private void initialize() {
		createRootPanel();
		this.setLayout(new FillLayout());
		this.setData("name", "this");
		// Initial size of the popup is 325 by 201 pixels.
		this.setSize(new Point(325, 201));
	}
	
    /**
     * Each read-only Text gets a YRCTextBindingData stored under the key
     * "YRCTextBindingDefination". It carries a source XPath into the ReturnOrder model and a
     * currency XPath, and is marked dynamic. The close button gets a YRCButtonBindingData naming
     * its action. The keys are used exactly as spelled.
     */
    private void setBindingForComponents() {
       
         YRCTextBindingData textBindingData = new YRCTextBindingData();
         textBindingData.setName("refundedText"); 
         textBindingData.setDynamic(true);
         // All three amounts take their currency from the same PriceInfo/@Currency attribute of
         // the ReturnOrder model.
         textBindingData.setCurrencyXPath("ReturnOrder:ReturnOrder/PriceInfo/@Currency");
         textBindingData.setSourceBinding("ReturnOrder:ReturnOrder/PriceInfo/@ReFunded");
         refundedText.setData("YRCTextBindingDefination", textBindingData);
         
         textBindingData = new YRCTextBindingData();
         textBindingData.setCurrencyXPath("ReturnOrder:ReturnOrder/PriceInfo/@Currency");
         textBindingData.setSourceBinding("ReturnOrder:ReturnOrder/PriceInfo/@AppliedToExchange");
         textBindingData.setName("appliedToExchangeText");
         textBindingData.setDynamic(true);
         appliedToExchangeText.setData("YRCTextBindingDefination", textBindingData);
         
         textBindingData = new YRCTextBindingData();
         textBindingData.setCurrencyXPath("ReturnOrder:ReturnOrder/PriceInfo/@Currency");
         textBindingData.setSourceBinding("ReturnOrder:ReturnOrder/PriceInfo/@TotalReturnValueProcessedLabel");
         textBindingData.setName("totalReturnValueProcessedLabelText");
         textBindingData.setDynamic(true);
         totalReturnValueProcessedLabelText.setData("YRCTextBindingDefination", textBindingData);
         
         // The close button is tied to the close action by action id, with the action handler
         // enabled.
         YRCButtonBindingData buttonBindindingData = new YRCButtonBindingData();
         buttonBindindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.returnOrder.actions.YCDAmountRefundedPopUpCloseAction");
         buttonBindindingData.setActionHandlerEnabled(true);
         buttonBindindingData.setName("closeButton");
         closeButton.setData("YRCButtonBindingDefination",buttonBindindingData);
    }
	
	@Override
	public String getFormId() {
		return FORM_ID;
	}

	@Override
	public Composite getRootPanel() {
		
		return pnlRoot;
	}

	/**
	 * The root uses a default one-column GridLayout, so the refund composite, created first, sits
	 * above the button composite.
	 */
	private void createRootPanel() {
		        this.pnlRoot = new org.eclipse.swt.widgets.Composite(this, SWT.NONE);
                GridLayout gridLayout = new org.eclipse.swt.layout.GridLayout();
        this.pnlRoot.setLayout(gridLayout);
        this.pnlRoot.setData("name", "pnlRoot");
        this.pnlRoot.setData("yrc:customType", "TaskComposite");
                      
        createRefundComposite();
        createButtonComposite();
	}

    /**
     * No panel holder and no help id are provided; both accessors return null.
     */
    public IYRCPanelHolder getPanelHolder() {
        return null;
    }

    public String getHelpId() {
        return null;
    }
    
    /**
     * This method initializes refundComposite
     *    
     */    
    private void createRefundComposite() {
    	GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 1;
        gridLayout.verticalSpacing = 5;
        gridLayout.marginWidth = 0;
        gridLayout.marginHeight = 0;
        gridLayout.horizontalSpacing = 0;
        GridData gridData = new org.eclipse.swt.layout.GridData();
        gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
        gridData.grabExcessHorizontalSpace = true;
        gridData.grabExcessVerticalSpace = true;
        gridData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
        refundComposite = new Composite(this.getRootPanel(), SWT.NONE);
        refundComposite.setLayoutData(gridData);
        createInnerComposite();
        refundComposite.setLayout(gridLayout);
        refundComposite.setData("name", "refundComposite");
        createLineComposite();
        createTotalComposite();
        }

	/**
     * This method initializes innerComposite	
     *     
     */
    private void createInnerComposite() {
    	GridData gridData5 = new GridData();
        gridData5.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
        gridData5.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
        GridData gridData4 = new GridData();
        gridData4.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
        gridData4.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
        GridData gridData3 = new GridData();
        gridData3.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
        gridData3.grabExcessHorizontalSpace = false;
        gridData3.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
        GridData gridData2 = new GridData();
        gridData2.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
        gridData2.grabExcessHorizontalSpace = true;
        gridData2.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
        GridLayout gridLayout1 = new GridLayout();
        gridLayout1.numColumns = 2;
        gridLayout1.verticalSpacing = 5;
        gridLayout1.marginWidth = 0;
        gridLayout1.marginHeight = 0;
        gridLayout1.makeColumnsEqualWidth = true;
        gridLayout1.horizontalSpacing = 0;
        GridData gridData1 = new org.eclipse.swt.layout.GridData();
        gridData1.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
        gridData1.grabExcessHorizontalSpace = true;
        gridData1.grabExcessVerticalSpace = false;
        gridData1.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
        innerComposite = new Composite(refundComposite, SWT.NONE);
        innerComposite.setLayoutData(gridData1);
        innerComposite.setLayout(gridLayout1);
        innerComposite.setData("name", "innerComposite");
        Refunded = new Label(innerComposite, SWT.RIGHT);
        Refunded.setText("Refunded");
        Refunded.setLayoutData(gridData2);
        Refunded.setData("name", "Refunded");
        refundedText = new Text(innerComposite, SWT.CENTER);
        refundedText.setEditable(false);
        refundedText.setLayoutData(gridData3);
        refundedText.setData("name", "refundedText");
        appliedToExchangeLabel = new Label(innerComposite, SWT.RIGHT);
        appliedToExchangeLabel.setText("Applied_To_Exchange");
        appliedToExchangeLabel.setLayoutData(gridData4);
        appliedToExchangeLabel.setData("name", "appliedToExchangeLabel");
        appliedToExchangeText = new Text(innerComposite, SWT.CENTER);
        appliedToExchangeText.setEditable(false);
        appliedToExchangeText.setLayoutData(gridData5);
        appliedToExchangeText.setData("name", "appliedToExchangeText");
		
	}
	
	 /**
     * This method initializes totalComposite	
     *     
     */
    private void createTotalComposite() {
    	GridData gridData7 = new GridData();
        gridData7.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
        gridData7.grabExcessHorizontalSpace = false;
        gridData7.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
        GridData gridData8 = new GridData();
        gridData8.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
        gridData8.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
        gridData8.grabExcessHorizontalSpace = true;
        GridLayout gridLayout2 = new GridLayout();
        gridLayout2.numColumns = 2;
        gridLayout2.verticalSpacing = 5;
        gridLayout2.marginWidth = 0;
        gridLayout2.marginHeight = 0;
        gridLayout2.makeColumnsEqualWidth = true;
        gridLayout2.horizontalSpacing = 0;
        GridData gridData6 = new org.eclipse.swt.layout.GridData();
        gridData6.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
        gridData6.grabExcessHorizontalSpace = true;
        gridData6.grabExcessVerticalSpace = false;
        gridData6.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
        totalComposite = new Composite(refundComposite, SWT.NONE);
        totalComposite.setLayoutData(gridData6);
        totalComposite.setLayout(gridLayout2);
        lineComposite.setData("name", "lineComposite");
        totalReturnValueProcessedLabel = new Label(totalComposite, SWT.RIGHT);
        totalReturnValueProcessedLabel.setText("Total_Return_Value_Processed");
        totalReturnValueProcessedLabel.setData("name", "totalReturnValueProcessedLabel");
        totalReturnValueProcessedLabel.setLayoutData(gridData8);
        totalReturnValueProcessedLabelText = new Text(totalComposite, SWT.CENTER);
        totalReturnValueProcessedLabelText.setEditable(false);
        totalReturnValueProcessedLabelText.setLayoutData(gridData7);
        totalReturnValueProcessedLabelText.setData("name", "totalReturnValueProcessedLabelText");
		
	}
    
	
	

    /**
     * A strip with heightHint 1 spanning the refund area horizontally, placed between the amounts
     * grid and the total row.
     */
    private void createLineComposite() {
    	
    	GridLayout gridLayout3 = new GridLayout();
        gridLayout3.marginWidth = 10;
        gridLayout3.verticalSpacing = 0;
        gridLayout3.horizontalSpacing = 0;
        gridLayout3.marginHeight = 0;
        GridData gridData8 = new GridData();
        gridData8.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
        gridData8.grabExcessHorizontalSpace = false;
        gridData8.grabExcessVerticalSpace = false;
        gridData8.heightHint = 1;
        gridData8.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
        lineComposite = new Composite(refundComposite, SWT.NONE);
        lineComposite.setLayoutData(gridData8);
        lineComposite.setLayout(gridLayout3);
        lineComposite.setData("yrc:customType", "TaskComposite");
        lineComposite.setData("name", "lineComposite");
	
	}
	

	/**
     * This method initializes buttonComposite	
     *     
     */
    private void createButtonComposite() {
    	GridData gridData10 = new GridData();
        gridData10.heightHint = 25;
        gridData10.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
        gridData10.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
        gridData10.grabExcessHorizontalSpace = true;
        GridData gridData9 = new org.eclipse.swt.layout.GridData();
        gridData9.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
        gridData9.grabExcessHorizontalSpace = true;
        gridData9.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
        buttonComposite = new Composite(this.getRootPanel(), SWT.NONE);
        buttonComposite.setLayout(new GridLayout());
        buttonComposite.setLayoutData(gridData9);
        buttonComposite.setData("yrc:customType", "TaskComposite");
        buttonComposite.setData("name", "buttonComposite");
        closeButton = new Button(buttonComposite, SWT.NONE);
        closeButton.setText("Btn_Close");
        closeButton.setLayoutData(gridData10);
        closeButton.setData("name", "closeButton");
    }
    
    /**
     * Gives callers access to the behavior created in the constructor; it is null only while the
     * constructor is still running.
     */
    public YCDReturnExchangeAmountRefundedPopUpBehavior getPanelBehavior() {
		return myBehavior;
	}

}
