/*
 * Builds the SWT panel for moving a user to another store. It has a header, a row with the user id
 * and a store code field plus a lookup button, and a Confirm button. Bindings write the store code
 * into ModifyUserInput:User/@OrganizationCode, read the user id from ChangedUserID:User/@Loginid,
 * and tie Confirm to SOPSwitchStoreConfirmAction. Tabbing forward out of the store field, or
 * choosing a store in the lookup dialog, feeds the code that the behavior validates through
 * callGetOrganizationDetail. The behavior is created only after the widgets and their bindings
 * exist.
 */
package com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.actions.SOPSwitchStoreConfirmAction;
import com.pelmevel.pca.sop.rcp.ui.screens.SOPStoreLookup;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

public class SOPTransferStore extends Composite implements IYRCComposite{
	public static final String FORM_ID  = "com.pelmevel.pca.sop.rcp.tasks.usersecurity.mananeusers.wizardpages.SOPTransferStore"; //$NON-NLS-1$
	private SOPTransferStoreBehavior transferStoreBehavior;
	private Composite pnlRoot = null;
	private Composite composite = null;
	private Label lblTransferStore = null;
	private Text txtStore = null;
	private Button btnStoreLookup = null;
	private Composite cmpBtnHolder = null;
	private Button btnConfirm = null;
	
	/**
	 * Despite its name, this is a Text widget, filled through setUserID and the ChangedUserID
	 * source binding.
	 */
	private Text lblUserID = null;
	private Label lblToStore = null;
	
	/**
	 * This method initializes 
	 * 
	 * @param parent
	 * @param style
	 * @param obj
	 */
	public SOPTransferStore(Composite parent, int style, Object obj) {
		super(parent, style);
		// Widgets must exist before bindings are attached, since setBindingForComponents
		// dereferences txtStore, lblUserID and btnConfirm, which stay null until initialize runs.
		initialize();
		setBindingForComponents();
		// The behavior comes last, after every widget carries its binding data, and receives the
		// caller's object as its input.
		transferStoreBehavior = new SOPTransferStoreBehavior(this, FORM_ID, obj);
		
	}
	
	/**
	 * Sets up the data bindings of the components.
	 */
	private void setBindingForComponents() {
		YRCTextBindingData textBindingData = new YRCTextBindingData();
		// Target binding: the typed store code is written into ModifyUserInput.
		textBindingData.setTargetBinding("ModifyUserInput:User/@OrganizationCode");
		txtStore.setData("YRCTextBindingDefination",textBindingData);
		textBindingData.setName("txtStoreName");
		
		YRCTextBindingData textBindingData1 = new YRCTextBindingData();
		// Source binding: the id shown comes from the ChangedUserID model.
		textBindingData1.setSourceBinding("ChangedUserID:User/@Loginid");
		lblUserID.setData("YRCTextBindingDefination",textBindingData1);
		textBindingData1.setName("txtUserId");
		
		YRCButtonBindingData btnData = new YRCButtonBindingData();
		btnData.setActionId(SOPSwitchStoreConfirmAction.ACTION_ID);
		btnConfirm.setData("YRCButtonBindingDefination",btnData);
		btnData.setName("btnConfirm");
	}
	private void initialize() {
		createPnlRoot();
		setLayout(new FillLayout());
		// Sets an initial size of 300 by 200 pixels; the FillLayout then lets pnlRoot fill this
		// composite.
		setSize(new Point(300, 200));
	}
	public SOPTransferStoreBehavior getPageBehavior() {
		return transferStoreBehavior;
	}
	public String getFormId() {
		return FORM_ID;
	}
	public Composite getRootPanel() {
		return null;
	}
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return "SIMUMT04"; //$NON-NLS-1$
	}
	private void createPnlRoot() {
		GridLayout gridLayout = new GridLayout();
		// One column stacks the field row above the button row.
		gridLayout.numColumns = 1;
		gridLayout.marginHeight = 5;
		gridLayout.marginWidth = 5;
	
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("name","pnlRoot"); //$NON-NLS-1$ 
		createComposite();
		createComposite1();
	pnlRoot.setData("yrc:customType","TaskComposite");
	}
	
	
	/**
	 * A void store code shows the USRSEC_MU3_No_Store_Msg error and no API is called; otherwise
	 * the behavior looks up the organization.
	 */
	public void doProceedAction()
	{
       if(!YRCPlatformUI.isVoid(txtStore.getText()))
       {
			transferStoreBehavior.callGetOrganizationDetail();  
		}
	  else
	  {
		YRCPlatformUI.showError("ERROR", "USRSEC_MU3_No_Store_Msg");
	  }
	}
	/**
	 * This method initializes composite	
	 *
	 */
	private void createComposite() 
	{
		
		
		GridData gridData11 = new GridData();
		gridData11.widthHint = 120;
		GridData gridData1 = new GridData();
		gridData1.horizontalIndent = 0;
		gridData1.verticalAlignment = GridData.CENTER;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = false;
		gridData1.horizontalAlignment = GridData.FILL;
		GridData gridData = new GridData();
		gridData.horizontalIndent = 5;
		GridLayout gridLayout1 = new GridLayout();
		// Five columns hold the transfer label, user id, "to store" label, store field and lookup
		// button in one row.
		gridLayout1.numColumns = 5;
		gridLayout1.marginHeight = 5;
		gridLayout1.marginWidth = 1;
		composite = new Composite(pnlRoot, SWT.NONE);
		composite.setLayout(gridLayout1);
		composite.setLayoutData(gridData1);
		composite.setData("name","pnlParent"); //$NON-NLS-1$
		// The panel header spans all five columns, so it sits on its own row above the fields.
		SOPUIUtil.addPanelHeader(composite,"USRSEC_MU3_Transfer_Store_Panel_Header_Title","lblPanelHeader","",5);
	
		lblTransferStore = new Label(composite, SWT.NONE);
		lblTransferStore.setText("USRSEC_MU3_Transfer"); //$NON-NLS-1$
		lblTransferStore.setData("name","lblTransferStore"); //$NON-NLS-1$ //$NON-NLS-2$
		lblTransferStore.setLayoutData(gridData);
		
		lblUserID = new Text(composite, SWT.NONE);
		lblUserID.setText("");
		
		lblToStore = new Label(composite, SWT.NONE);
		lblToStore.setData("name","lblTransferStore"); //$NON-NLS-1$ //$NON-NLS-2$
		lblToStore.setText("USRSEC_MU3_ToStore"); //$NON-NLS-1$
		
		txtStore = new Text(composite, SWT.BORDER);
		txtStore.setLayoutData(gridData11);
		
		GridData gd3 = new GridData();
		gd3.heightHint = 20;
		gd3.widthHint = 20;
	
		btnStoreLookup = new Button(composite, SWT.NONE);
		btnStoreLookup.setLayoutData(gd3);
		btnStoreLookup.setData("name","lblStoreLookup");//$NON-NLS-1$//$NON-NLS-2$
		// The button icon is loaded from /icons/lookup.gif on the classpath each time this
		// composite is built.
		btnStoreLookup.setImage(new Image(Display.getCurrent(), getClass().getResourceAsStream("/icons/lookup.gif")));
	
		
		txtStore.addTraverseListener(new TraverseListener() {
			public void keyTraversed(TraverseEvent e) {
				// Only a forward Tab triggers the proceed check; Shift+Tab and other traversals
				// just move focus.
				if (e.detail == SWT.TRAVERSE_TAB_NEXT) {
					doProceedAction();
				}
				
			}
		});
		
		btnStoreLookup.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){
				SOPStoreLookup storeLookup = new SOPStoreLookup(pnlRoot,SWT.NONE);
		    	YRCDialog dialog = new YRCDialog(storeLookup, 750, 500, "STORELKPTITLE", "");
		    	dialog.open();
				// The store code is read from the dialog's selected organization once open
				// returns, and copied into the store field.
				Element eleSelectedOrganization = storeLookup.getElemSelectedOrganization();
				txtStore.setText(YRCXmlUtils.getAttribute(eleSelectedOrganization, "OrganizationCode"));
			}
	  });		
	}
	
	/**
	 * Always reports true, whatever the superclass call returned.
	 */
	public boolean setFocus(){
		super.setFocus();
		return true;
	}
	/**
	 * This method initializes composite1	
	 *
	 */
	private void createComposite1() {
		GridData gridData3 = new GridData();
		// END alignment plus excess horizontal space pushes Confirm to the right edge of the
		// button row.
		gridData3.horizontalAlignment = GridData.END;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.verticalAlignment = GridData.CENTER;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.marginWidth = 1;
		gridLayout2.marginHeight = 1;
		cmpBtnHolder = new Composite(pnlRoot, SWT.NONE);
		cmpBtnHolder.setData("yrc:customType","TaskComposite");
		cmpBtnHolder.setData("name","pnlButtonHolder"); //$NON-NLS-1$
		cmpBtnHolder.setLayout(gridLayout2);
		cmpBtnHolder.setLayoutData(gridData2);
		
		
		
	btnConfirm = new Button(cmpBtnHolder, SWT.NONE);
	btnConfirm.setText("USRSEC_MU3_btnConfirm"); //$NON-NLS-1$
	btnConfirm.setLayoutData(gridData3);
	btnConfirm.setData("yrc:customType","TaskComposite");
	btnConfirm.addSelectionListener(new SelectionAdapter(){
		public void widgetSelected(SelectionEvent e){
			// Clicking fires the same action id that the button's binding data names.
			YRCPlatformUI.fireAction(SOPSwitchStoreConfirmAction.ACTION_ID);
		}
	});
	
	}
	
	/**
	 * @param userId
	 */
	public void setUserID(String userId) {
		// Shows the id of the user being transferred in the first row.
		lblUserID.setText(userId);
	}
	
	
	
	
	
		
	}
