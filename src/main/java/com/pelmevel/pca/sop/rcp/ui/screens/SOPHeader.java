/*
 * Builds the header strip: a zero-margin root grid that holds a main panel with the YSHeaderColor
 * background, a 50-pixel height hint and two columns. The main panel is handed to an
 * SOPCustomizeHeader before the right-hand logo panel is added to it, and later calls route their
 * text through that object. showUserInfo formats the store number, user id and role from
 * SOPApplicationContext and YRCPlatformUI into the Store_Info string, and setTitle resolves a
 * title key. Both re-lay out the main panel afterwards so the changed text is measured again. The
 * constructor builds the widgets before it creates the behavior.
 */
package com.pelmevel.pca.sop.rcp.ui.screens;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.ui.extn.SOPCustomizeHeader;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

public class SOPHeader extends Composite implements IYRCComposite {

	private SOPHeaderBehavior myBehavior;

	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.ui.screens.SOPHeader";
	
	private Composite pnlRoot = null;
	
	private Composite pnlMain = null;
	
	/**
	 * Created in createPnlMain; the setters skip it when it is null but still re-lay out pnlMain.
	 */
	private SOPCustomizeHeader customHeader = null;
	
	private Composite pnlLeft = null;
	
	private Composite pnlRight = null;
	
	private Composite pnlLogo = null;
	
	private Label lblLogo = null;
	
	private CLabel clblDiffusedBorder  = null;
	
	private SOPInstructionWindow instructionWindow = null;
	
	/**
	 * Creates the header panel.
	 */
	public SOPHeader(Composite parent, int style) {		
		super(parent, style);		
		
		initialize();
		
		setBindingForComponents();
		
		myBehavior =new SOPHeaderBehavior(this,SOPHeader.FORM_ID);
	}
	
	/**
	 * Shows the store number, user id and user role in the header.
	 * The flag is not used.
	 */
	public void showUserInfo(boolean bShow){
	setStoreInfo(SOPApplicationContext.getInstance().getStoreNo(),YRCPlatformUI.getUserId(),SOPApplicationContext.getInstance().getUserRole());
	}
	
		
	private void setStoreInfo (String storeId, String userId, String userRole){
		// The three values fill the Store_Info resource pattern in the order store, user, role.
		String storeInfo = YRCPlatformUI.getFormattedString("Store_Info",
				new String[] {storeId, userId, userRole});	
		if(customHeader!=null)
			customHeader.setUserInfo(storeInfo);
		pnlMain.layout();
		
	}
	
	public void setTitle(String titleKey){
		if(customHeader!=null)
			customHeader.setTitle(YRCPlatformUI.getString(titleKey));
		pnlMain.layout();
	}
	
 	private void initialize() {
		
    	createRootPanel();
		
		// FillLayout stretches pnlRoot, the only child created here, over the whole header.
		this.setLayout(new FillLayout());
		
		this.setSize(new Point(409,200));			
	}

	private void setBindingForComponents(){		

	}

	

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}
	
      
    private void createRootPanel() {
    	
    	GridLayout pnlRootGL = new GridLayout();
    	            	      	
    	pnlRoot = new Composite(this,SWT.NONE);
    	
    	// The main panel is created before pnlRoot gets its layout; the layout fields set below
    	// still apply because GridLayout is read when layout runs, not when it is attached.
    	createPnlMain();
    	
    	pnlRoot.setLayout(pnlRootGL);

    	
    	pnlRootGL.horizontalSpacing = 0;
    	pnlRootGL.verticalSpacing   = 0;
    	pnlRootGL.marginWidth       = 0;
    	pnlRootGL.marginHeight      = 0;    	
    }
    
    private void createPnlMain(){
    	
    	GridLayout pnlMainGL = new GridLayout();
    	GridData   pnlMainGD = new GridData();
    	
    	pnlMain = new Composite(pnlRoot, SWT.NONE);
    	
    	pnlMain.setBackground(YRCPlatformUI.getBackGroundColor("YSHeaderColor"));    	
    	
    	// The custom header receives pnlMain before the logo panel exists, so any controls it adds
    	// at this point come before the logo in the two-column grid.
    	customHeader = new SOPCustomizeHeader();
    	customHeader.setCustomPanel(pnlMain);
    	
    	
    	createPnlRight();
    	
    	// As in createRootPanel, the layout objects are attached first and filled in afterwards.
    	pnlMain.setLayoutData(pnlMainGD);
    	pnlMain.setLayout(pnlMainGL);
    	pnlMainGD.horizontalAlignment = GridData.FILL;
    	pnlMainGD.verticalAlignment = GridData.CENTER;
    	pnlMainGD.grabExcessHorizontalSpace = true;
    	pnlMainGD.grabExcessVerticalSpace=false;
    	// Requests a 50-pixel tall header; vertical space beyond that is not grabbed.
    	pnlMainGD.heightHint=50;
    	pnlMainGL.horizontalSpacing=0;
    	pnlMainGL.verticalSpacing=0;
    	pnlMainGL.marginWidth=0;
    	pnlMainGL.marginHeight=0;
    	pnlMainGL.numColumns=2;
    }
    
    private void createPnlRight(){
    	
    	GridData pnlRightGD = new GridData();

    	pnlRight = new Composite(pnlMain, SWT.NULL);    	
    	
    	pnlRight.setLayoutData(pnlRightGD);
    	pnlRight.setLayout(new FillLayout());
    	
    	// The logo panel keeps its natural width, centred, and stretches to the row height.
    	pnlRightGD.horizontalAlignment=GridData.CENTER;
    	pnlRightGD.grabExcessVerticalSpace = false;
    	pnlRightGD.verticalAlignment = GridData.FILL;    	
    	pnlRightGD.grabExcessHorizontalSpace=false;
    	
    	lblLogo = new Label(pnlRight, SWT.NULL);
    	
    	/* Setting data for themes */
    	pnlRight.setData("yrc:customType","YSHeaderColor");
    	lblLogo.setData("yrc:customType","YSHeaderColor");

    	// Loads the logo from a classpath resource each time a header is built.
    	lblLogo.setImage(new Image(Display.getCurrent(), this.getClass().getResourceAsStream("/icons/yantrabg3.gif")));
    }
    
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	
	/**
	 * @return the instructionWindow
	 */
	public SOPInstructionWindow getInstructionWindow() {
		return instructionWindow;
	}
	
	public String getHelpId() {
		return null;
	}  
	

}
