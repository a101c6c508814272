/*
 * Builds the desktop workbench window for the store application. The shell is maximized and its
 * rows, top to bottom, are an optional separator, the header, the store message control, a thin
 * separator, the page area, another separator and the status line. Before the window opens it
 * loads the shared application context data, and after it opens it fills the customer message
 * view. Static helpers send status and error messages to the footer view singleton and expose the
 * header, the footer and the instruction window.
 */
package com.pelmevel.pca.sop.rcp.application;

import com.pelmevel.pca.sop.rcp.ui.screens.SOPFooter;
import com.pelmevel.pca.sop.rcp.ui.screens.SOPHeader;
import com.pelmevel.pca.sop.rcp.ui.screens.views.SOPCustomerMessageView;
import com.pelmevel.pca.sop.rcp.ui.screens.views.SOPFooterView;
import com.pelmevel.yfc.rcp.IYRCMessageDisplayer;
import com.pelmevel.yfc.rcp.YRCDesktopApplication;
import com.pelmevel.yfc.rcp.YRCDesktopWorkbenchAdvisor;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.common.utils.YRCContainerUtils;
import com.pelmevel.yfc.rcp.foundation.containers.IYRCContainerHeader;

import org.eclipse.jface.action.StatusLineManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;

public class SOPWorkbenchAdvisor extends YRCDesktopWorkbenchAdvisor {

	/**
	 * Kept for the application image name used as the shell icon.
	 */
	YRCDesktopApplication	app				= null;
	private static StatusLineManager sopStatusBar=null;
	private static SOPHeader sopHdr = null;
	private static SOPFooter sopFtr = null;
	private String formId = "com.pelmevel.pca.sop.rcp.application.workbench.SOPWorkbenchAdvisor";

	public SOPWorkbenchAdvisor(YRCDesktopApplication application) {
		super(application);
		this.app = application;
	}

	/**
	 * Create all the widgets for the workbench.
	 */
	@Override
	public void createWindowContents(IWorkbenchWindowConfigurer configurer, Shell shell) {
		shell.setMaximized(true);
		super.createMenuBar(configurer, shell);
		// GridLayout has one column by default, so each control below takes its own row in the
		// order it is created; zero margins and spacing let the rows touch.
		GridLayout shellLayout = new GridLayout();
		shellLayout.marginWidth = 0;
		shellLayout.marginHeight = 0;
		shellLayout.verticalSpacing = 0;
		shell.setLayout(shellLayout);
		
		shell.setImage(YRCPlatformUI.getImage(app.getApplicationImageTheme()));
		 // The top separator is left out only on the carbon platform.
		 if (!"carbon".equals(SWT.getPlatform())) { // $NON-NLS-1$
	            Label topSep1= new Label(shell, SWT.SEPARATOR | SWT.HORIZONTAL);
	            topSep1.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
	        }
		 
	        //Header
		 sopHdr = new SOPHeader(shell, SWT.NONE);
		 sopHdr.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		 // The header is stored on the shell under the key HeaderPanel so it can be looked up from
		 // the shell.
		 shell.setData("HeaderPanel",sopHdr);
		 // The instruction window under the header: the store message displayer, which registers itself as the status line manager.
		 com.pelmevel.pca.ycd.rcp.messagedisplayer.extn.YCDStoreMessageDisplayer instructions = new com.pelmevel.pca.ycd.rcp.messagedisplayer.extn.YCDStoreMessageDisplayer();
		 instructions.createMessageControl(shell);
		 // Layout data is set only when the displayer has created a control.
		 if (instructions.getMessageControl() != null) instructions.getMessageControl().setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		 
		 //Next to header Separator
	     Label temp3 = new Label(shell, SWT.SEPARATOR | SWT.HORIZONTAL);
	     GridData gd1 = new GridData(SWT.FILL, SWT.CENTER, true, false);
	     // Caps the separator row at a height hint of 3 pixels.
	     gd1.heightHint=3;
	     temp3.setLayoutData(gd1);
		 
		 Control pageComposite = createPageComposite(configurer, shell);
	     // Only the page area grabs extra vertical space, so it takes whatever room the
	     // fixed-height rows leave.
	     GridData gd3 = new GridData(SWT.FILL, SWT.FILL, true, true);
	        pageComposite.setLayoutData(gd3);
	    
	        Label botSep1 = new Label(shell, SWT.SEPARATOR | SWT.HORIZONTAL);
	        botSep1.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
	    
	        Control statusLine = createStatusLineControl(configurer, shell);
	        statusLine.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
	    
	        // Lays out the rows built so far; the status line manager control below is created
	        // after this pass.
	        shell.layout(true);
	        
	        sopStatusBar = new StatusLineManager();	             
	        statusLine = sopStatusBar.createControl(shell);	        
	        statusLine.setVisible(true);
	        // The manager is stored on its own control under the key FooterPanel.
	        statusLine.setData("FooterPanel",sopStatusBar);	        
	}
	
   
	public static IYRCContainerHeader getSopHdr() {
		return YRCContainerUtils.getContainerHeader();
	}

	public static void setSopHdr(SOPHeader sopHdr) {
		SOPWorkbenchAdvisor.sopHdr = sopHdr;
	}
	
	/**
	 * The instruction window is owned by SOPApplicationContext, not by this advisor.
	 */
	public static IYRCMessageDisplayer getInstructionWindow() {
		return SOPApplicationContext.getInstance().getInstructionWindow();
	}
	
	public static SOPFooter getSopFtr() {
		return sopFtr;
	}

	public static void setSopFtr(SOPHeader sopHdr) {
		sopFtr = sopFtr;
	}
	
	/**
	 * These message helpers pass the call to the SOPFooterView singleton; the Image variants send
	 * an icon along with the text.
	 */
	public static void setStatusMessage(Image img, String msg){
		 SOPFooterView.getInstance().setMessage(img, msg);
	}
	
	public static void setStatusMessage(String msg){
		SOPFooterView.getInstance().setMessage(msg);
	}
	
	public static void setErrorMessage(Image img, String msg){
		 SOPFooterView.getInstance().setErrorMessage(img, msg);
	}
	public static void setErrorMessage(String msg){
		SOPFooterView.getInstance().setErrorMessage(msg);
	}
	
	/**
	 * Perform initialization of the workbench window. Called after the workbench window is opened; fills in the
	 * customer information view.
	 */
	@Override
	public void postWindowOpen(IWorkbenchWindowConfigurer arg0) {
		super.postWindowOpen(arg0);
		// The customer info is filled after the superclass post-open step has run.
		SOPCustomerMessageView.getInstance().setCustomerInfo();		
	}
	
	/**
	 * Initialize the workbench window. Called before the workbench window is Opened.
	 */
	@Override
	public void preWindowOpen(IWorkbenchWindowConfigurer configurer) {
		// Runs the superclass pre-open step first, then loads the shared application context data
		// before the window opens.
		super.preWindowOpen(configurer);
		//Get the application instance.
		SOPApplicationContext _instance = SOPApplicationContext.getInstance();
		
		//Call/Load application context data
		_instance.loadApplicationData();
	}
}
