package com.pelmevel.pca.ycd.rcp.tasks.generateProposalBrowser.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.generateProposalBrowser.actions.YCDProposalBrowserWizCloseAction;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCNotExtensible;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

/**
 * Wizard page hosting the proposal browser.
 */

public class YCDProposalBrowserWizPage extends Composite implements IYRCComposite,IYRCNotExtensible	{

	Composite pnlRoot = null;
	private YCDProposalBrowserWizPageBehavior myBehavior = null;
	Browser browser = null;
	Composite pnlButtons = null;
	Button btnRestore = null;
	Button btnClose = null;

	/**
	 * The formId this class to refer itself within the application.
	 */
	public static final String FORM_ID ="com.pelmevel.pca.ycd.rcp.tasks.generateProposalBrowser.wizardpages.YCDProposalBrowserWizPage";
	/**
	 * This is the constructor for the class.
	 * @param parent the parent composite
	 * @param style the SWT style
	 * @param inputObject the input passed on to the behavior
	 */
	public YCDProposalBrowserWizPage(Composite parent,int style, Object inputObject) {
		// initialize must run before setBindingForComponents because the binding writes to
		// btnClose, which is created inside initialize.
		super(parent,style);
		initialize();
		setBindingForComponents();
		// The behavior is created last, after the browser exists, because it reads owner.browser
		// when the page is set up.
		myBehavior = new YCDProposalBrowserWizPageBehavior(this,inputObject);
	}
	
	/**
	 * Binds the required data for the action components
	 * 
	 */
	private void setBindingForComponents(){
		//**********************************
		// For Close Button
		//**********************************
		YRCButtonBindingData btnClosebd= new YRCButtonBindingData();
		btnClosebd.setActionHandlerEnabled(true);
		// Links the Close button to the close action by its ID, so the framework runs
		// YCDProposalBrowserWizCloseAction when it is pressed.
		btnClosebd.setActionId(YCDProposalBrowserWizCloseAction.ID);
		btnClosebd.setName("btnClose");
		btnClose.setData("YRCButtonBindingDefination", btnClosebd);	
	}
	/**
	 * @return the behavior
	 */
	public YCDProposalBrowserWizPageBehavior getBehavior() {
		return myBehavior;
	}
	
	/**
	 * @return the formId for this class
	 */
	public String getFormId() {
		return FORM_ID;
	} 
		
	/**
	 * @return the pnlRoot for this class
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	} 
	
    /**
	* Initializes the composite.
	*/	
	private void initialize() {		
		createRootPanel();
		setLayout(new FillLayout());
		setSize(new Point(300, 200));
	}
	
	private void createRootPanel() {
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(new GridLayout());
		pnlRoot.setData("name","pnlRoot");
		pnlRoot.setData("yrc:customType","TaskComposite");
		// Create the required controls  
		createBrowser();
		createPnlButtons();
	}

	/**
	 * This method creates the Browser under root panel
	 */
	private void createBrowser(){
		GridData browserLayout = new GridData ();
		browserLayout.horizontalAlignment = GridData.FILL;
		browserLayout.verticalAlignment = GridData.FILL;
		browserLayout.grabExcessVerticalSpace = true;
		browserLayout.grabExcessHorizontalSpace = true;
		browser = new Browser(pnlRoot, SWT.BORDER);
		// The browser stays hidden until the web app integration succeeds and the behavior shows
		// it.
		browser.setVisible(false);
		browser.setLayoutData(browserLayout);
		browser.addDisposeListener( new DisposeListener(){
			public void widgetDisposed(DisposeEvent e)
			{
				//Once a connection to the Browser is lost, schedule closing of ProposalBrowser Browser 
				Display.getCurrent().asyncExec( new Runnable(){
					@Override
					public void run(){
						closeOwner();
					}
				});
			}
		} );
	}
	
	/**
	 * This method sets the HTML content of the Browser Control
	 * @param html
	 */
	public void setBrowserHtml(String html){
		browser.setText(html);	
	}
	
	/**
	 * This method creates the pnlButtons which has the Close button
	 */
	private void createPnlButtons(){
		GridData closeButtonLayout = new GridData();
		closeButtonLayout.horizontalAlignment = GridData.END;
		closeButtonLayout.grabExcessHorizontalSpace = true;
		
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		
		// Must run after createBrowser has set pnlRoot, because getRootPanel returns that panel
		// and would be null before it.
		pnlButtons = new Composite(getRootPanel(),SWT.NONE);
		pnlButtons.setLayoutData(gridData);
		pnlButtons.setLayout(gridLayout);
		pnlButtons.setData("name","pnlButtons");
		pnlButtons.setData("yrc:customType","TaskComposite");
		btnClose = new Button(pnlButtons, SWT.NONE);
		btnClose.setText("Btn_Close");
		btnClose.setLayoutData(closeButtonLayout);
	}


    /**
     * @return the title
     */
    public String getTitle(){
       return YRCPlatformUI.getString("Title_Generate_Proposal"); 
    }

    /**
    * Identifies the point where the user starts entering data on a new screen
    */
    public boolean setFocus(){
        YCDHeaderUtil.setHeaderTitle(getTitle());
        return true;
    }
    

    /**
     * @return the parent panel holder
     */
    public IYRCPanelHolder getPanelHolder() {
       // No panel holder; callers must handle a null return.
       return null;
    }

    /**
     * @return the id for providing help
     */
    public String getHelpId(){
        return null;
    }
    
    /**
     * @return The behavior of this composite from the caller 
     */
	public YRCWizardPageBehavior getWizardPageBehavior() {
		return myBehavior;
	}
  
    /**
     * Used for disposing the Proposal Browser instance on Screen
     */
	void closeOwner()
	{
		// If the page is already disposed, the shell is not closed from here.
		if (!isDisposed())
		{
			getShell().close();
		}
	}
}
