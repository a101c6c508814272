/*
 * Builds the multi-alert screen: a one-column layout that stacks a header panel, a vertically
 * scrolling workspace and a row of three action buttons, in that order. The constructor creates
 * the controls first, then a helper, then attaches binding data naming an action to each button.
 * It then creates the page behavior and hands it back to the helper, so the two reference each
 * other. Package-private helpers look controls up by name through the behavior and change their
 * visibility, enablement, editability, layout exclusion or text. The wizard behavior arrives later
 * through setWizBehavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alertMultiView.wizardPages;

import com.pelmevel.pca.ycd.rcp.tasks.alert.common.YCDAlertDetailsFTCHeaderInfo;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class  YCDMultiAlertPage  extends Composite  implements IYRCComposite  {

	
	//BEGIN - Behavior object Definition
	private YCDMultiAlertPageBehavior myBehavior;
	//END - Behavior object Definition

	//BEGIN - private member properties
	public static final String FORM_ID="com.pelmevel.pca.ycd.rcp.tasks.alertMultiView.wizardPages.YCDMultiAlertPage";
	 /**
	  * Null until setWizBehavior is called, so getWizardBehavior returns null before then.
	  */
	 private YRCWizardBehavior wizBehavior;
     private YCDMultiAlertPageHelper helper;
     private Composite pnlRoot;
     private Composite pnlHeaderInfo;
     private ScrolledComposite scrpnlAlertWorkspace;
     private Composite pnlAlertWorkspace;
     private Composite pnlActionButton;
     private Button bttnAcceptDelay;
     private Button btnCancelLines;
     private Button btnCloseScreen;
	//END - private member properties
	
	public YCDMultiAlertPage(Composite parent, int style) {
		this(parent,style,null);
	}
	
	/**
	 * The order matters. The buttons must exist before setBindingForComponents stores data on
	 * them, and the helper must exist before it, because the binding code calls the helper. The
	 * behavior is created last and then given to the helper.
	 */
	public  YCDMultiAlertPage(Composite parent, int style, Object input) {
		super(parent, style);
		initialize();
		helper = new YCDMultiAlertPageHelper(this,FORM_ID,input);
		setBindingForComponents();
		myBehavior = new YCDMultiAlertPageBehavior((Composite)this,
				FORM_ID,input,helper);
		helper.setBehavior(myBehavior);
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		
		// Zero margins let the root panel fill the page edge to edge.
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		setLayout(thislayout);
		createPnlRoot();
	}

	private void createPnlRoot() 
	{
	 	pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("name","pnlRoot"); //$NON-NLS-1$ $NON-NLS-2$ 
		GridData pnlRootlayoutData = new GridData();
		pnlRootlayoutData.horizontalAlignment = GridData.FILL; 
		pnlRootlayoutData.verticalAlignment = GridData.FILL;
		pnlRootlayoutData.grabExcessHorizontalSpace = true;
		pnlRootlayoutData.grabExcessVerticalSpace = true;
		pnlRoot.setLayoutData(pnlRootlayoutData);
		// This data tag marks the panel with a custom type for the framework, as the other
		// container panels here are marked.
		pnlRoot.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$
		GridLayout pnlRootlayout = new GridLayout(1, false);
		pnlRoot.setLayout(pnlRootlayout); 
		


 	    //BEGIN - Creation and Initialization of Child Controls on pnlRoot
		createPnlHeaderInfo(null);
				
			
 	    //END - Creation and Initialization of Child Controls on pnlRoot
		createPnlAlertWorkspace();
		// The root grid has one column, so creation order decides the vertical order: header,
		// workspace, buttons.
		createPnlActionButton();
 	}

	void createPnlHeaderInfo(Object input) 
	{		
		
		// The header is a shared alert header panel, built with this page's form id.
		pnlHeaderInfo = new YCDAlertDetailsFTCHeaderInfo(pnlRoot,SWT.NONE,FORM_ID);
		GridData pnlHeaderInfolayoutData = new GridData();
		pnlHeaderInfolayoutData.horizontalAlignment = GridData.FILL; 
		pnlHeaderInfolayoutData.verticalAlignment = GridData.FILL;
		pnlHeaderInfolayoutData.grabExcessHorizontalSpace = true;
		pnlHeaderInfolayoutData.horizontalAlignment = GridData.FILL;
		pnlHeaderInfo.setLayoutData(pnlHeaderInfolayoutData);
		pnlHeaderInfo.setData("name","pnlHeaderInfo"); //$NON-NLS-1$ $NON-NLS-2$ 		 

	
	}
	
	private void createPnlActionButton() 
	{
	 	pnlActionButton = new Composite(pnlRoot, SWT.NONE);
		pnlActionButton.setData("name","pnlActionButton"); //$NON-NLS-1$ $NON-NLS-2$ 
		GridData pnlActionButtonlayoutData = new GridData();
		pnlActionButtonlayoutData.horizontalAlignment = GridData.FILL; 
		pnlActionButtonlayoutData.verticalAlignment = GridData.FILL;
		pnlActionButtonlayoutData.grabExcessHorizontalSpace = true;
		pnlActionButton.setLayoutData(pnlActionButtonlayoutData);
		pnlActionButton.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$
		// Three columns place the three buttons in one row.
		GridLayout pnlActionButtonlayout = new GridLayout(3, false);
		pnlActionButton.setLayout(pnlActionButtonlayout); 
		


 	    //BEGIN - Creation and Initialization of Child Controls on pnlActionButton
		    bttnAcceptDelay = new Button(pnlActionButton, SWT.PUSH);
			GridData bttnAcceptDelaylayoutData = new GridData();
			 // This button's cell grabs all spare width while the button aligns to the cell's end.
			 // The row therefore pushes all three buttons to the right-hand side.
			 bttnAcceptDelaylayoutData.horizontalAlignment=GridData.END
			; 
			 bttnAcceptDelaylayoutData.verticalAlignment=	GridData.CENTER;
			 bttnAcceptDelaylayoutData.grabExcessHorizontalSpace=	true;
			bttnAcceptDelaylayoutData.grabExcessVerticalSpace = true;
				bttnAcceptDelay.setLayoutData(bttnAcceptDelaylayoutData);
			bttnAcceptDelay.setText("Accept_Delay"); //$NON-NLS-1$
		
			btnCancelLines = new Button(pnlActionButton, SWT.PUSH);
			GridData btnCancelLineslayoutData = new GridData();
			 btnCancelLineslayoutData.horizontalAlignment=	GridData.CENTER; 
			 btnCancelLineslayoutData.verticalAlignment =	GridData.CENTER;
			 btnCancelLineslayoutData.grabExcessVerticalSpace = true;
				btnCancelLines.setLayoutData(btnCancelLineslayoutData);
			btnCancelLines.setText("Cancel_Lines"); //$NON-NLS-1$
		
			btnCloseScreen = new Button(pnlActionButton, SWT.PUSH);
			GridData btnCloseScreenlayoutData = new GridData();
			 btnCloseScreenlayoutData.horizontalAlignment=GridData.END; 
			 btnCloseScreenlayoutData.verticalAlignment=	GridData.CENTER;
				btnCloseScreen.setLayoutData(btnCloseScreenlayoutData);
			btnCloseScreen.setText("Close"); //$NON-NLS-1$
	 	    //END - Creation and Initialization of Child Controls on pnlActionButton
 	}
	//BEGINNING - Method for creating Alert specific tabs
	
	private void createPnlAlertWorkspace(){
		GridData workspaceLayoutData = new GridData();
		workspaceLayoutData.horizontalAlignment=GridData.FILL;
		workspaceLayoutData.grabExcessHorizontalSpace=true;
		workspaceLayoutData.grabExcessVerticalSpace=true;
		workspaceLayoutData.horizontalSpan=1;
		workspaceLayoutData.verticalAlignment=GridData.FILL;
		workspaceLayoutData.verticalIndent=-1;
		workspaceLayoutData.horizontalIndent=0;	
		GridLayout scrollLayout =new GridLayout();
		scrollLayout.numColumns=1;
		scrollLayout.marginHeight=0;
		scrollLayout.marginWidth=0;
		// Only vertical scrolling is requested. With both expand flags set, the content stretches
		// to the viewport until the viewport is smaller than the minimum size.
		scrpnlAlertWorkspace=new ScrolledComposite(pnlRoot,SWT.V_SCROLL );
		scrpnlAlertWorkspace.setData("name", "scrpnlAlertWorkspace");
		scrpnlAlertWorkspace.setAlwaysShowScrollBars(false);
		scrpnlAlertWorkspace.setLayout(scrollLayout);
		scrpnlAlertWorkspace.setLayoutData(workspaceLayoutData);
		scrpnlAlertWorkspace.setExpandHorizontal(true);
		scrpnlAlertWorkspace.setExpandVertical(true);
					 	    //BEGIN - Creation and Initialization of Child Controls on pnlAlertWorkspace
					 pnlAlertWorkspace = new Composite(scrpnlAlertWorkspace, SWT.NONE);
						pnlAlertWorkspace.setData("name","pnlAlertWorkspace"); //$NON-NLS-1$ $NON-NLS-2$ 
						GridData pnlAlertWorkspacelayoutData = new GridData();
						pnlAlertWorkspacelayoutData.horizontalAlignment = GridData.FILL; 
						pnlAlertWorkspacelayoutData.verticalAlignment = GridData.FILL;
						pnlAlertWorkspacelayoutData.grabExcessHorizontalSpace = true;
						pnlAlertWorkspacelayoutData.grabExcessVerticalSpace = true;
						pnlAlertWorkspace.setLayoutData(pnlAlertWorkspacelayoutData);
						pnlAlertWorkspace.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$ //$NON-NLS-2$
						GridLayout pnlAlertWorkspacelayout = new GridLayout(1, false);
						pnlAlertWorkspacelayout.verticalSpacing = 10;
						pnlAlertWorkspacelayout.marginWidth = 0;
						pnlAlertWorkspacelayout.marginHeight = 0;
						pnlAlertWorkspace.setLayout(pnlAlertWorkspacelayout); 
	
		
	}	
	
	/**
	 * Reading the origin before the workspace is rebuilt and passing it to setScrolledPosition
	 * afterwards keeps the user's scroll offset.
	 */
	public Point getScrolledPosition(){
		return scrpnlAlertWorkspace.getOrigin();
	}
	
	public void setScrolledPosition(Point origin){
		scrpnlAlertWorkspace.setOrigin(origin);
	}
	
	/**
	 * Call this after the workspace's children are added. The minimum size comes from the
	 * workspace's preferred size, with changed set to true so cached layout data is recomputed. If
	 * it computes 900 pixels high and the viewport is 400 high, a vertical bar appears covering
	 * the extra 500.
	 */
	public void setScrollCompositeSize(){
		scrpnlAlertWorkspace.setContent(pnlAlertWorkspace);
		Point minSize = pnlAlertWorkspace.computeSize(SWT.DEFAULT, SWT.DEFAULT,true);
		scrpnlAlertWorkspace.setMinSize(minSize);
	}
	
	
	//END - Method for creating Alert specific tabs
     //BEGIN - Method for setting binding data at each composite
	@SuppressWarnings("unchecked") 
	 public void setBindingForComponents() 
	 {

		  // Each button gets binding data with its name, an enabled action handler and an action
		  // id. The data is stored on the control under the key "YRCButtonBindingDefination",
		  // spelled as shown, and the helper can then add more attributes.
		  YRCButtonBindingData bttnAcceptDelaybd = new YRCButtonBindingData();
		 bttnAcceptDelaybd.setName("bttnAcceptDelay");		 	 bttnAcceptDelaybd.setActionHandlerEnabled(true);
			bttnAcceptDelaybd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.alertMultiView.actions.YCDMultiAlertFTCAcceptDelay");        	 	bttnAcceptDelay.setData("YRCButtonBindingDefination", bttnAcceptDelaybd);

	    	 helper.setAdditionalButtonBindingAttributes(bttnAcceptDelaybd,"bttnAcceptDelay");
 		
		  YRCButtonBindingData btnCancelLinesbd = new YRCButtonBindingData();
		 btnCancelLinesbd.setName("btnCancelLines");		 	 btnCancelLinesbd.setActionHandlerEnabled(true);
			btnCancelLinesbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.alertMultiView.actions.YCDMultiAlertFTCCancelLines");        	 	btnCancelLines.setData("YRCButtonBindingDefination", btnCancelLinesbd);

	    	 helper.setAdditionalButtonBindingAttributes(btnCancelLinesbd,"btnCancelLines");
 		
		  YRCButtonBindingData btnCloseScreenbd = new YRCButtonBindingData();
		 btnCloseScreenbd.setName("btnCloseScreen");		 	 btnCloseScreenbd.setActionHandlerEnabled(true);
			btnCloseScreenbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.alertMultiView.actions.YCDMultiAlertFTCClose");        	 	btnCloseScreen.setData("YRCButtonBindingDefination", btnCloseScreenbd);

	    	 helper.setAdditionalButtonBindingAttributes(btnCloseScreenbd,"btnCloseScreen");
	
 	}


	//BEGIN - void showField(String ctrlName, boolean bIsTrue)
	void showField(String ctrlName, boolean bIsTrue) 
	{
		// A control is found by name through the behavior; a name that matches nothing is ignored.
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl)
		{
			ctrl.setVisible(bIsTrue);
		}
	}
	//END - void showField(String ctrlName, boolean bIsTrue)
	void enableField(String ctrlName, boolean bIsTrue) 
	{
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl){
			ctrl.setEnabled(bIsTrue);
		}
	}
	
	// BEGIN - boolean setEditable(boolean bIsTrue)
	boolean setEditable(String ctrlName, boolean bIsTrue) {

		// The method is called by reflection, so it works only on controls with a public
		// setEditable(boolean), such as a Text. It returns false when no control is found, when
		// that method is missing or when the call fails, and true otherwise.
		Control ctrl = myBehavior.getControl(ctrlName);
		if (null != ctrl) {
			try {
				Method method = ctrl.getClass().getMethod("setEditable",
						new Class[] { boolean.class });
				if (null == method)
					return false;
				method.invoke(ctrl, new Object[] { new Boolean(bIsTrue) });
				return true;
			} catch (SecurityException ex) {
				return false;
			} catch (IllegalArgumentException ex) {
				return false;
			} catch (NoSuchMethodException ex) {
				return false;
			} catch (IllegalAccessException ex) {
				return false;
			} catch (InvocationTargetException ex) {
				return false;
			}

		}
		return false;
	}
	// END - boolean setEditable(boolean bIsTrue)
	
	/**
	 * This method will be used to exclude and include  any
	 * controls/composite etc.
 	 * @param ctrlName : name of the Controll
     * @param excludeValue : boolean value for exclusive and inclusive of controll
	 */
	 void excludeField(String ctrlName, boolean excludeValue){
	//BEGIN - for grid layout exclude is internally set force the control to grab any space
		Control ctrl = myBehavior.getControl(ctrlName);
		// ctrlName must name an existing control, since a null lookup throws NullPointerException
		// here. GridLayout applies exclude only on the parent's next layout pass, so the caller
		// must lay out again to see the change.
		Object obj = ctrl.getLayoutData();
		if(obj !=null && obj instanceof GridData){
			GridData gridData = (GridData)obj;
			gridData.exclude = excludeValue;
		}
	//END - for grid layout exclude is internally set force the control to grab any space
	
	}

	boolean setText(String ctrlName ,String  text){
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl)
		{
			try {
				// Like setEditable, this uses reflection and returns false for unknown names or
				// controls without a public setText(String).
				Method method = ctrl.getClass().getMethod("setText",
						new Class[] { String.class });
				if (null == method)
					return false;
				// text must not be null, because new String(null) throws NullPointerException,
				// which none of the catch clauses handle.
				method.invoke(ctrl, new Object[] { new String(text) });
				return true;
			} catch (SecurityException ex) {
				return false;
			} catch (IllegalArgumentException ex) {
				return false;
			} catch (NoSuchMethodException ex) {
				return false;
			} catch (IllegalAccessException ex) {
				return false;
			} catch (InvocationTargetException ex) {
				return false;
			}
		}		
		return false;
	}
	
	public String getFormId()
	{
		return FORM_ID;
	}
	public String getHelpId()
	{
		return "ycdRCP1078";
	}
	public IYRCPanelHolder getPanelHolder()
	{
		return null;
	}

    /**
     * Returns the page itself, not pnlRoot.
     */
    public Composite getRootPanel()
	{
		return this;
	}

	public YCDMultiAlertPageBehavior getBehavior() {
		return myBehavior;
	}

	
	public YRCWizardBehavior getWizardBehavior() 
	{
		return wizBehavior;
	}
	
	public void setWizBehavior(YRCWizardBehavior wizBehavior) 
	{
		this.wizBehavior = wizBehavior;
	}
	
}
