/*
 * Builds the transfer-store panel: a header, then a row reading transfer, user id, to store, store
 * field and lookup icon, then Confirm and Close buttons. Binding definitions tie the store field
 * to ModifyUserInput/@OrganizationKey and the user id field to the login id in ChangedUserID and
 * ModifyUserInput. The buttons dispatch the switch-store confirm and close actions. Checking and
 * saving are done by SOPTransferStoreBehavior, which this composite creates and calls through
 * doProceedAction when the user tabs out of the store field.
 */
package com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.actions.SOPSwitchStoreCloseAction;
import com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.actions.SOPSwitchStoreConfirmAction;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.ui.screens.SOPStoreLookup;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.Cursor;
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

public class SOPTransferStore  extends Composite   implements IYRCComposite {
	/***************************************************************************
	 * Constants representing the Form Id of the Composite.
	 **************************************************************************/
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.usersecurity.mananeusers.wizardpages.SOPTransferStore";

	/**
	 * Reference to the behavior class which contains the logic for this
	 * composite
	 * 
	 */
	private SOPTransferStoreBehavior transferStoreBehavior;

	/***************************************************************************
	 * Container for all elements on the form
	 **************************************************************************/
	private Composite pnlRoot = null;
	private Composite composite = null;
	private Label lblTransferStore = null;
	private Text txtStore = null;
	private Label lblStoreLookup = null;
	private Composite cmpBtnHolder = null;
	private Button btnConfirm = null;
	/**
	 * Read-only Text showing the login id; its binding reads it from ChangedUserID and writes the
	 * same value into ModifyUserInput.
	 */
	private Text lblUserID = null;
	private Label lblToStore = null;
	private Composite pnlContainer = null;
	private Button btnClose = null;

	public SOPTransferStore(Composite parent, int style, Object obj) {
		super(parent, style);
		// The widgets must exist before setBindingForComponents calls setData on them, or those
		// calls hit null fields. The behavior is created last, after every bound widget carries
		// its definition.
		initialize();
		setBindingForComponents();
		// obj becomes the behavior's input object, and its Loginid attribute seeds the
		// ChangedUserID model.
		transferStoreBehavior = new SOPTransferStoreBehavior(this, FORM_ID, obj);

	}
	private void setBindingForComponents() {
		YRCTextBindingData txtData;
		YRCButtonBindingData btnData;

		txtData = new YRCTextBindingData();
		txtData
		.setTargetBinding("ModifyUserInput:User/@OrganizationKey");
		txtData.setName("txtStore");
		txtStore.setData("YRCTextBindingDefination", txtData);

		txtData = new YRCTextBindingData();
		// The login id is shown from ChangedUserID, which the behavior's constructor sets, and is
		// copied into ModifyUserInput so that the transfer request carries it.
		txtData.setSourceBinding("ChangedUserID:User/@Loginid");
		txtData.setTargetBinding("ModifyUserInput:User/@Loginid");
		txtData.setName("lblUserID");
		lblUserID.setData("YRCTextBindingDefination", txtData);

		btnData = new YRCButtonBindingData();
		// With the action handler enabled, a click runs the action registered under this
		// ACTION_ID.
		btnData.setActionId(SOPSwitchStoreConfirmAction.ACTION_ID);
		btnData.setActionHandlerEnabled(true);
		btnData.setName("btnConfirm");
		btnConfirm.setData("YRCButtonBindingDefination", btnData);

		btnData = new YRCButtonBindingData();
		btnData.setActionId(SOPSwitchStoreCloseAction.ACTION_ID);
		btnData.setActionHandlerEnabled(true);
		btnData.setName("btnClose");
		btnClose.setData("YRCButtonBindingDefination", btnData);

	}

	private void initialize() {
		createPnlRoot();
		// FillLayout stretches pnlRoot, the composite's only child, over the whole area; setSize
		// then gives an initial 300 by 200 size.
		setLayout(new FillLayout());
		setSize(new Point(300, 200));

	}
	public SOPTransferStoreBehavior getPageBehavior(){
		return transferStoreBehavior;
	}
	@Override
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
		return "SIMUMT04";
	}

	private void createPnlRoot() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginHeight = 5;
		gridLayout.marginWidth = 5;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("name", "pnlRoot");
		// In a one-column grid, children stack in creation order, so the header and input
		// container sits above the button holder.
		createPnlContainer();
		createComposite1();
		pnlRoot.setData("yrc:customType", "TaskComposite");
	}
	/**
	 * Runs on tab-out from the store field. A void store code shows an error without any server
	 * call; otherwise the behavior starts checking the organization.
	 */
	public void doProceedAction(){
		if(! YRCPlatformUI.isVoid( txtStore.getText()) ){
			transferStoreBehavior.callGetOrganizationDetail();
		}
		else {
			YRCPlatformUI.showError("ERROR", "USRSEC_MU3_No_Store_Msg");
		}
	}
	/**
	 * This method initializes composite
	 * 
	 */
	private void createComposite() {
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
		// Five columns fit the five widgets created below into one row: transfer label, user id,
		// to-store label, store field and lookup icon.
		gridLayout1.numColumns = 5;
		gridLayout1.marginHeight = 5;
		gridLayout1.marginWidth = 5;
		composite = new Composite(pnlContainer,
				SWT.NONE);
		composite.setLayout(gridLayout1);
		composite.setLayoutData(gridData1);
		composite.setData("name", "pnlParent");
		lblTransferStore = new Label(composite, SWT.NONE);
		lblTransferStore.setText("USRSEC_MU3_Transfer");
		lblTransferStore.setData("name", "lblTransferStore");
		lblTransferStore.setLayoutData(gridData);
		lblUserID = new Text(composite,SWT.READ_ONLY);
		lblToStore = new Label(composite, SWT.NONE);
		lblToStore.setData("name", "lblTransferStore");
		lblToStore.setText("USRSEC_MU3_ToStore");
		txtStore = new Text(composite, SWT.BORDER);
		txtStore.setLayoutData(gridData11);
		lblStoreLookup = new Label(composite, SWT.NONE);
		lblStoreLookup.setText("");
		lblStoreLookup.setData("name", "lblStoreLookup");
		// The icon is read from the classpath resource /icons/lookup.gif, and the hand cursor
		// marks the label as clickable.
		lblStoreLookup.setImage(new Image(Display.getCurrent(), this
				.getClass().getResourceAsStream("/icons/lookup.gif")));
		lblStoreLookup.setCursor(new Cursor(lblStoreLookup.getDisplay(),
				SWT.CURSOR_HAND));

		txtStore.addTraverseListener(new TraverseListener() {
			public void keyTraversed(TraverseEvent e) {
				// Only a forward tab starts the check; shift-tab and other traversals leave the
				// field without a server call.
				if(e.detail==SWT.TRAVERSE_TAB_NEXT)
				{
					doProceedAction();
				}				
			}			
		});

		lblStoreLookup.addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent e) {
				// The lookup screen is parented to pnlRoot and shown in a 750 by 500 dialog. After
				// open returns, the selected organization's OrganizationCode is copied into the
				// store field.
				SOPStoreLookup storeLookup = new SOPStoreLookup( pnlRoot, SWT.NONE);
				YRCDialog dialog = new YRCDialog( storeLookup, 750, 500,
						"STORELKPTITLE", "");						
				dialog.open();
				Element eleSelectedOrganization = storeLookup.getElemSelectedOrganization();
				txtStore.setText(YRCXmlUtils.getAttribute(
						eleSelectedOrganization, "OrganizationCode"));
			}
		});
	}

	@Override
	public boolean setFocus() {
		// Returns true whatever the superclass call reported.
		super.setFocus();
		return true;
	}

	/**
	 * This method initializes composite1
	 * 
	 */
	private void createComposite1() {
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.verticalAlignment = GridData.CENTER;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.verticalAlignment = GridData.CENTER;
		GridData gridData2 = new GridData();
		// END alignment with excess horizontal space pushes the button pair to the right edge of
		// pnlRoot.
		gridData2.horizontalAlignment = GridData.END;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.marginWidth = 1;
		gridLayout2.numColumns = 2;
		gridLayout2.marginHeight = 1;
		cmpBtnHolder = new Composite(pnlRoot, SWT.NONE);
		cmpBtnHolder.setData("yrc:customType", "TaskComposite");
		cmpBtnHolder.setData("name", "pnlButtonHolder");
		cmpBtnHolder.setLayout(gridLayout2);
		cmpBtnHolder.setLayoutData(gridData2);
		btnConfirm = new Button(cmpBtnHolder, SWT.NONE);
		btnConfirm.setText("USRSEC_MU3_btnConfirm");
		btnConfirm.setLayoutData(gridData3);
		btnClose = new Button(cmpBtnHolder, SWT.NONE);
		btnClose.setText("USRSEC_MU3_btnClose");
		btnClose.setLayoutData(gridData4);
	}
	public void setUserID(String userID){
		lblUserID.setText(userID);
	}

	/**
	 * This method initializes pnlContainer
	 * 
	 */
	private void createPnlContainer() {
		GridData gData1 = new GridData();
		gData1.horizontalIndent = 0;
		gData1.verticalAlignment = GridData.CENTER;
		gData1.grabExcessHorizontalSpace = true;
		gData1.grabExcessVerticalSpace = false;
		gData1.horizontalAlignment = GridData.FILL;
		GridLayout gLayout1 = new GridLayout();
		gLayout1.numColumns = 1;
		gLayout1.marginHeight = 1;
		gLayout1.marginWidth = 1;
		pnlContainer = new Composite(pnlRoot, SWT.NONE);
		pnlContainer.setLayout(gLayout1);
		pnlContainer.setLayoutData(gData1);
		pnlContainer.setData("name", "pnlContainer");
		// The header is added before createComposite so that it appears above the input row in
		// this one-column container.
		YCDScreenPanelUtils.addGradientPanelHeader(pnlContainer,
				"USRSEC_MU3_Transfer_Store_Panel_Header_Title");
		createComposite();
	}

	public SOPTransferStoreBehavior getBehavior() {
		return transferStoreBehavior;
	}
}
