/*
 * SWT wizard page shown when an item cannot be added. It holds a centred message label, an order
 * notes panel, and Confirm and Close buttons. The constructor reads the document type, builds the
 * widget tree, attaches action bindings to the buttons and then creates the behavior object. The
 * confirm action reaches that behavior through getPageBehavior. setFocus refreshes the header
 * title, using return-order wording when the document type matches the return order type, and the
 * page never allows flipping to a next page.
 */
package com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteComposite;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class YCDMultiAddLineCannotAddItemPage extends Composite implements IYRCComposite{
    private Composite pnlRoot = null;
    /**
     * Passed to the behavior constructor and returned by getFormId.
     */
    public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizardpages.YCDMultiAddLineCannotAddItemPage";
    /**
     * Assigned only through setWizBehavior, so getWizardBehavior returns null until a caller sets
     * it.
     */
    private YCDWizardBehavior wizBehavior;
    /**
     * Left package-visible; its text is never set in this class.
     */
    Label labelMessage = null;
    private YCDMultiAddLineCannotAddItemPageBehavior myBehavior;
    private YCDNoteComposite pnlOrderNotes;
    private Composite compositeNavigation = null;
    private Button buttonConfirm;
    /**
     * Must be a YRCEditorInput, because both the constructor and createCompositeNotes cast it
     * without a check and would throw ClassCastException otherwise.
     */
    private Object inputObject;
	private Button buttonClose;
	private String documentType;

    /**
     * Creates the page for the given wizard input
     */
    public YCDMultiAddLineCannotAddItemPage(Composite parent, int style, Object wizardInput) {
        super(parent, style);
        inputObject = wizardInput;
        // Reads the DocumentType attribute of the root Order element; getTitle uses it to pick the
        // title.
        documentType = ((YRCEditorInput) inputObject).getAttributeValue("/Order/@DocumentType");
        // initialize must come before setBindingForComponents, because the bindings dereference
        // the buttons, pnlRoot, labelMessage and compositeNavigation that it creates; reversing
        // the calls throws NullPointerException.
        initialize();   
        setBindingForComponents();
        /*
		 * create behavior class. Behavior class handles the screen
		 * specific logic.
		 */
        myBehavior = new 
        				YCDMultiAddLineCannotAddItemPageBehavior(this,FORM_ID, wizardInput);

     }

    /**
     * This method registers binding information for each binding component with the framework
     */
    private void setBindingForComponents(){
    	YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		// This binds Confirm to the confirm action, which finds this page as the wizard's current
		// page and calls handleConfirmButtonSelected on its behavior.
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.actions.YCDMultiAddLineCannotAddItemConfirmAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("buttonConfirm");
		buttonConfirm.setData("YRCButtonBindingDefination", buttonBindingData);
		
		// A new binding object is made for Close so that the Confirm binding already attached is
		// not overwritten.
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryCloseAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("buttonClose");
		buttonClose.setData("YRCButtonBindingDefination",
				buttonBindingData);

		// Tags each container and label with a name under the name data key.
		pnlRoot.setData("name", "pnlRoot");
		labelMessage.setData("name", "labelMessage");
		compositeNavigation.setData("name", "compositeNavigation");
    }
    private String getTitle(){
    	// With documentType "0003" and a return order type of "0003", this gives
    	// Cannot_Add_Return_Item_Title; any other value, including null, gives
    	// Cannot_Add_Item_Title.
    	if (YRCPlatformUI.equals(documentType, YCDApplicationContext.getInstance().getReturnOrderDocumentType())) { 
			return YRCPlatformUI
					.getString("Cannot_Add_Return_Item_Title");
		}
    	else {
    		return YRCPlatformUI
    				.getString("Cannot_Add_Item_Title");
    	}
    }
    public boolean setFocus() {
		// The header is reset on every focus, so it shows this page's title again whenever the
		// page regains focus.
		YCDHeaderUtil.setHeaderTitle(getTitle());
		return super.setFocus();
	}
    
    /**
     * This method initializes this
     * 
     * @return void
     */
    private void initialize() {      
        createRootPanel();
        // FillLayout stretches pnlRoot, the page's only child, over the whole page.
        this.setLayout(new FillLayout());
        this.setSize(new Point(300, 200));
        this.setData("yrc:customType",
    	        "TaskComposite");
    }

    /* 
     * Returns this forms id.
     */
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

	
	private void createCompositeNotes() {
		// The notes panel fills the width but keeps a 100-pixel height hint and does not take
		// extra vertical space, which leaves the spare height to the message label.
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.CENTER;
		gridData.grabExcessHorizontalSpace = true;
		gridData.heightHint = 100;
		gridData.grabExcessVerticalSpace = false;
		pnlOrderNotes = new YCDNoteComposite(pnlRoot, SWT.NONE,
				((YRCEditorInput) inputObject).getXml(), "YCD_TASK_ADD_AN_ITEM");
		pnlOrderNotes.setLayout(new FillLayout());
		pnlOrderNotes.setLayoutData(gridData);
	}

    /**
     * This method initializes pnlRoot
     * 
     * @return void
     */

    private void createRootPanel() {
        //create a gridData for the root panel
        GridData gridData = new GridData();
        gridData.horizontalAlignment = GridData.FILL;
        gridData.grabExcessHorizontalSpace = true;
        gridData.grabExcessVerticalSpace = true;  
        gridData.verticalAlignment = GridData.FILL;
        
        // Children stack in creation order under the one-column GridLayout: message label, then
        // notes, then the button row.
        pnlRoot = new Composite(this, SWT.NONE);
        pnlRoot.setLayout(new GridLayout());
        labelMessage = new Label(this.getRootPanel(), SWT.CENTER);
        labelMessage.setLayoutData(gridData);
        createCompositeNotes();
        createCompositeNavigation();
        pnlRoot.setData("yrc:customType", "TaskComposite");
       
    }
      
    /**
     * Returning false keeps the wizard from advancing past this page.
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

    /**
     * This method initializes compositeNavigation 
     * 
     * @return void
     */
    private void createCompositeNavigation() {
    	
    	GridData buttonGridData = new GridData();
        // Both buttons share this GridData: right-aligned, vertically centred, with a 25-pixel
        // height hint.
        buttonGridData.horizontalAlignment = GridData.END;
		buttonGridData.grabExcessHorizontalSpace = true;
		buttonGridData.heightHint = 25;
		buttonGridData.verticalAlignment = GridData.CENTER;
    
        GridData navigationGridData = new GridData();
        navigationGridData.horizontalAlignment = GridData.END;
		navigationGridData.grabExcessHorizontalSpace = true;
		navigationGridData.grabExcessVerticalSpace = false;
		navigationGridData.verticalAlignment = GridData.CENTER;

		GridLayout navigationLayout = new GridLayout();
		// Two columns place Confirm and Close side by side in one row.
		navigationLayout.numColumns = 2;
        
        compositeNavigation = new Composite(pnlRoot, SWT.NONE);
        compositeNavigation.setLayout(navigationLayout);
        compositeNavigation.setLayoutData(navigationGridData);
        
		buttonConfirm =  new Button(compositeNavigation, SWT.NONE);
		buttonConfirm.setText("Confirm_Btn");
		buttonConfirm.setLayoutData(buttonGridData);
		
		buttonClose = new Button(compositeNavigation, SWT.NONE);
		buttonClose.setText("Btn_Close");
		buttonClose.setLayoutData(buttonGridData);
		
		compositeNavigation.setData("yrc:customType",
				"TaskComposite");
		
       
    }
	public YCDNoteComposite getPnlOrderNotes() {
		return pnlOrderNotes;
	}
	/**
	 * The confirm action calls this for both this page and the order-beyond-status page.
	 */
	public YCDMultiAddLineCannotAddItemPageBehavior getPageBehavior() {
		return myBehavior;
	}

}
