package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDWizardPageComposite;
import com.pelmevel.pca.ycd.rcp.tasks.common.deliveryOptions.screens.YCDChangeDeliveryOptionsPageComposite;
import com.pelmevel.pca.ycd.rcp.tasks.common.deliveryOptions.screens.YCDChangeDeliveryOptionsPageCompositeBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteComposite;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCRefreshable;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * First page of the change delivery options task. It stacks the delivery options composite, a
 * notes panel and a Next/Close button row.
 */
public class YCDChangeDeliveryOptionsPage extends Composite implements
        IYRCComposite,IYRCRefreshable {

    /** This is the root panel which holds all the other panels.
     */
    private Composite pnlRoot = null;

    /** This is the panel which holds the buttons.
     */
    private Composite pnlButtons = null;

    /** This is the button for the Next Page
     */
    private Button btnNext = null;

    /**This button Cancels the current Task.
     * 
     */
    private Button btnCancel = null;

    public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDChangeDeliveryOptionsPage";

    private YRCWizardBehavior wizBehavior;

    public String sOrderNo;

    public YCDChangeDeliveryOptionsPageBehavior myBehavior;

    /**This composite contains all the delivery options in the change delivery options 
     * 
     */
    private Composite pnlDeliveryOpts;

    private Object inputObject;
    
    private Element pageModel = null;

    /**This composite contains Notes and its text box.
     * */
    private YCDNoteComposite pnlNoteComposite;

	/**This is the constructor. This is called every time the wizard is invoked or when 
	 * the Change Delivery Options Page is opened.
	 * 
	 * @param parent:This is the parent composite.
	 * @param style:This is the style of the composite.
	 * @param inputObject: Editor input or Order Element - This is the Input object for the composite 
	 */
    public YCDChangeDeliveryOptionsPage(Composite parent, int style, Object inputObject) 
    {
        // The input is either a YRCEditorInput whose XML is the order, or the order Element
        // itself; any other type fails the cast.
        super(parent, style);
        this.inputObject = inputObject;
        if(inputObject instanceof YRCEditorInput)
        {
        	YRCEditorInput e = (YRCEditorInput)inputObject;
        	pageModel=(Element)e.getXml();
        }else
        	pageModel = (Element)inputObject;
        // Widgets must exist before binding and before the behavior. The delivery options
        // composite is then given the behavior, so it must implement IYCDWizardPageComposite.
        initialize();
        setBindingForComponents();
        this.myBehavior = new YCDChangeDeliveryOptionsPageBehavior(this,inputObject);
        
        ((IYCDWizardPageComposite)pnlDeliveryOpts).setWizardPageBehavior(myBehavior);
        
    }
   

    /** This method sets the Yantra Data Binding for components .
     * 
     */
    private void setBindingForComponents()
    {
    	pnlButtons.setData("name","pnlButtons");
    	 
    	YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
         // This page has no Previous button; only Next and Cancel bindings are set, using the same
         // action ids as the summary page.
         buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionPageNextAction");
         buttonBindingData.setActionHandlerEnabled(true);
         buttonBindingData.setName("btnNext");
         this.btnNext.setData("YRCButtonBindingDefination", buttonBindingData);

         buttonBindingData = new YRCButtonBindingData();
         buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionPageCancelAction");
         buttonBindingData.setActionHandlerEnabled(true);
         buttonBindingData.setName("btnCancel");
         this.btnCancel.setData("YRCButtonBindingDefination", buttonBindingData);

    }

    /** This function is used for intializing the Page.
     */
    private void initialize() {
    	// The FillLayout is set before the root panel exists here, the reverse of the summary
    	// page; both end with one child filling the page.
    	setLayout(new FillLayout());
        this.setSize(new Point(600, 400));
        createRootPanel();
    }

    public String getFormId() {
        return FORM_ID;
    }

    public Composite getRootPanel() {
        return pnlRoot;
    }

    public YRCWizardBehavior getWizardBehavior() {
        return wizBehavior;
    }
    
    public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

    /**This method creates the Root panel in the Composite.
     */
    private void createRootPanel() {
	   
    	GridLayout gridLayout = new GridLayout();
        gridLayout.horizontalSpacing = 2;
        gridLayout.marginWidth = 2;
        gridLayout.marginHeight = 2;
        gridLayout.verticalSpacing = 3;
        
        pnlRoot = new Composite(this, SWT.NONE);
        pnlRoot.setLayout(gridLayout);
        pnlRoot.setData("yrc:customType","TaskComposite");
	    pnlRoot.setData("name","pnlRoot");      
	    
	    // Creation order is top to bottom in the GridLayout: delivery options, then notes, then
	    // buttons.
	    createPanelForDeliveryOptions();
		createNotePanel();
		createPnlButtons();
 
    }

    /** This method creates the pnlNotesComposite and sets its properties.
     */
    private void createNotePanel()
    {
        GridData noteLayoutData = new GridData();
        noteLayoutData.horizontalIndent = 0;
        noteLayoutData.verticalAlignment = GridData.FILL;
        noteLayoutData.horizontalAlignment = GridData.FILL;
        noteLayoutData.grabExcessHorizontalSpace = true;
        noteLayoutData.grabExcessVerticalSpace = false;
        // Notes keep a fixed 80-pixel height hint and do not grab vertical space; the delivery
        // options panel takes the rest.
        noteLayoutData.heightHint = 80;
        
        // The notes panel reads the page model resolved in the constructor, under the note context
        // "YCD_TASK_CHANGE_DELIVERY_OPTIONS".
        pnlNoteComposite = new YCDNoteComposite(getRootPanel(), SWT.NONE, pageModel, "YCD_TASK_CHANGE_DELIVERY_OPTIONS");
        pnlNoteComposite.setLayoutData(noteLayoutData);
        pnlNoteComposite.setData("name","pnlNoteComposite");
    }
    
    /**This method creates the Pnl Delivery options Composite and sets its properties.
     */
    private void createPanelForDeliveryOptions()
    {
        GridData deliveryOptsLayoutData = new GridData();
        deliveryOptsLayoutData.grabExcessHorizontalSpace = true;
        deliveryOptsLayoutData.horizontalAlignment = GridData.FILL;
        deliveryOptsLayoutData.grabExcessVerticalSpace = true;
        deliveryOptsLayoutData.verticalAlignment = GridData.FILL;

        pnlDeliveryOpts = new YCDChangeDeliveryOptionsPageComposite(getRootPanel(), SWT.NONE, inputObject);
        pnlDeliveryOpts.setLayoutData(deliveryOptsLayoutData);
        pnlDeliveryOpts.setData("name","pnlDeliveryOpts");
        pnlDeliveryOpts.setData("yrc:customType","TaskComposite");
    }
   
    private String getTitle()
	{
    	return YRCPlatformUI.getString ("TITLE_Change_Order_Delivery_Options");
	}
    
    /**This method sets the focus on the delivery options composite and sets the title.
     */
    public boolean setFocus() {
    	// forceFocus moves focus to the delivery options panel even if it would not normally
    	// accept focus, then the header title is set.
    	pnlDeliveryOpts.forceFocus();
    	YCDHeaderUtil.setHeaderTitle(getTitle());
    	return true;
    	
    }
   
  
	/**
	 * Always true, so this page never blocks moving to the next page by itself.
	 */
	public boolean canFlipToNextPage() {
		return true;
	}
	
    public IYRCPanelHolder getPanelHolder() {
        return null;
    }

    public String getHelpId() {
        return null;
    }

    public YCDChangeDeliveryOptionsPageBehavior getPageBehavior() {
        return myBehavior;
    }

    /** This method creates Button Panel Composite and sets its properties.
     */
    private void createPnlButtons() {
    	GridData cancelLayoutData = new GridData();
        cancelLayoutData.heightHint = 25;
         
        GridData nextLayoutData = new GridData();
        nextLayoutData.heightHint = 25;
        
        GridLayout buttonsLayout = new GridLayout();
        buttonsLayout.numColumns = 2;
        buttonsLayout.verticalSpacing = 0;
        buttonsLayout.marginHeight = 0;
        buttonsLayout.marginWidth = 0;

        GridData buttonsLayoutData = new GridData();
        // Grabbing width with END alignment pushes the two-button panel to the right edge.
        buttonsLayoutData.grabExcessHorizontalSpace = true;
        buttonsLayoutData.horizontalAlignment = GridData.END;
       
        pnlButtons = new Composite(getRootPanel(), SWT.NONE);
        pnlButtons.setLayoutData(buttonsLayoutData);
        pnlButtons.setLayout(buttonsLayout);
        pnlButtons.setData("yrc:customType","TaskComposite");

        btnNext = new Button(pnlButtons, SWT.NONE);
        btnNext.setText("Btn_Next");
        btnNext.setLayoutData(nextLayoutData);
        
        btnCancel = new Button(pnlButtons, SWT.NONE);
        btnCancel.setText("Btn_Close");
        btnCancel.setLayoutData(cancelLayoutData);
    }
    
	/**This function returns the behavior of the delivery options composite. 
	 * @return:It returns a YCDChangeDeliveryOptionsPageCompositeBehavior instance.
	 */
	public YCDChangeDeliveryOptionsPageCompositeBehavior getCommonCompositeBehavior()
	{
		// The cast through Object skips the compile-time type check; a behavior of another type
		// fails only at run time.
		return (YCDChangeDeliveryOptionsPageCompositeBehavior)(Object)((YCDChangeDeliveryOptionsPageComposite)pnlDeliveryOpts).getPageBehavior();
	}

	/**This function calls the api of the delivery options composite.
	 */
	public void next() 
	{
		((IYCDWizardPageComposite)pnlDeliveryOpts).callApi();
		
	}

	/**This method sets the entered notes into the Note text box.
	 * @param noteText: This string consists of notes.
	 */
	public void setNoteText(String noteText)
	{
		pnlNoteComposite.setNoteText(noteText);
		
	}
	
	/**This function returns the Notes xml.
	 * 
	 * @return: It returns the notes xml.
	 */
	public Element getNotes()
	{
		return pnlNoteComposite.getTargetModelForNotes();
	}
	
	/**This function refreshes the page.
	 */
	public void refreshPage()
	{
		((IYCDWizardPageComposite)pnlDeliveryOpts).refreshComposite();
	}

	/**This function sets the model on the delivery options composite.
	 * @param nameSpace: This specifies the nameSpace of the model.
	 * @param element: This specifies the element of the model.
	 */
	public void setModelForPageComposite(String nameSpace, Element element)
	{
		((IYCDWizardPageComposite)pnlDeliveryOpts).setModel(nameSpace, element);
		
	}

	/**This method sets the Notes xml on the Delivery options composite.
	 * @param elemNotes: This element Specifies the Notes xml.
	 */
	public void setNotesOnPageComposite(Element elemNotes)
	{
		// Notes are attached as widget data under "Notes" rather than passed as a model; readers
		// must use that key.
		pnlDeliveryOpts.setData("Notes", elemNotes);
		
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCRefreshable#refresh()
	 */
	public void refresh()
	{
		refreshPage();
		// Dirty is cleared after the refresh, so changes made by the refresh itself are not
		// reported as user edits.
		myBehavior.setDirty(false);
	}

	/** This method sets the Boolean variable on the delivery options composite
	 * @param changesApplied: Boolean variable which specifies whether changes are applied or not.
	 */
	public void handleApplyChanges(boolean changesApplied)
	{
		// Guards against a missing or other composite type; in that case the flag is silently
		// ignored.
		if(null!=pnlDeliveryOpts && pnlDeliveryOpts instanceof  YCDChangeDeliveryOptionsPageComposite)
		{
			((YCDChangeDeliveryOptionsPageComposite)pnlDeliveryOpts).setChangesApplied(changesApplied);
		}
		
	}
}
