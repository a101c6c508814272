/*
 * Builds the single page of the Close Alert wizard: a read-only field showing the closing user, a
 * multi-line notes box marked mandatory, and Confirm and Close buttons. The constructor first
 * creates all widgets. It then attaches binding data that maps the closing user to the
 * ResolutionDetails model and the notes to the Inbox model, and ties each button to its action by
 * id. Only after that does it create the page behavior, which reads those target models when the
 * API calls are made. The button actions reach that behavior through getMyBehavior, and the
 * behavior reaches the wizard behavior back through this page's getters.
 */
package com.pelmevel.pca.ycd.rcp.tasks.closeAlert.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.closeAlert.wizards.YCDCloseAlertWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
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
import org.w3c.dom.Element;

public class YCDCloseAlertPage1 extends Composite implements IYRCComposite {
	
	/**
	 * Top-level panel returned by getRootPanel. Every section is created inside it in the order
	 * top, notes, buttons, which is also their top-to-bottom order on screen.
	 */
	private Composite pnlRoot = null;

	/**
	 * Created in the constructor only after the widgets and their binding data exist.
	 */
	private YCDCloseAlertPage1Behavior myBehavior;

	/**
	 * Passed to the behavior and returned by getFormId.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.closeAlert.wizardpages.YCDCloseAlertPage1";
	
	private Composite pnlTop = null;
		
	private Composite pnlBottom = null;

	private Composite pnlButtomHolder = null;
	
	private Label lblResolvedBy = null;

	/**
	 * Read-only field showing the current user id; it is bound to ResolvedBy in both the source
	 * and the target model.
	 */
	private Text txtResolvedBy = null;
	
	private Composite pnlTitleHolder = null;

	private Composite pnlNotesHolder = null;

	/**
	 * Notes box whose text is written to the NoteText attribute of the Inbox target model.
	 */
	private Text tANotes = null;

	private Composite pnlFiller = null;
	
	private Button btnAssign = null;
	
	/**
	 * Name of the target model the behavior reads in assignException; it matches the root of the
	 * ResolvedBy target binding below.
	 */
	public static String RESOLUTION_DETAILS = "ResolutionDetails";
	public static String GET_EXCEPTION_DETAILS = "Inbox";

	private Button btnClose = null;
	private Composite composite = null;
	/**
	 * Stays null until setWizBehavior is called. getWizardBehavior and getWizBehavior both return
	 * this same field.
	 */
	private YCDCloseAlertWizardBehavior wizBehavior;

	/**
	 * initialize must run before setBindingForComponents, which dereferences every widget field.
	 * ResolvedBy is written to inputElem after the behavior has stored that same element, so the
	 * behavior's copy of the reference sees the attribute.
	 */
	public YCDCloseAlertPage1(Composite parent, int style, Element inputElem) {
		super(parent, style);
		initialize();
		setBindingForComponents();
		myBehavior = new YCDCloseAlertPage1Behavior(this, YCDCloseAlertPage1.FORM_ID,inputElem); 
		inputElem.setAttribute("ResolvedBy", YRCPlatformUI.getUserId());
	}

	/**
	 * Sets the header title to the Close Alert text, moves keyboard focus to the notes box and
	 * always returns true.
	 */
	public boolean setFocus() {
	    YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getString("Close_Alert_Task"));
	    tANotes.setFocus();
	    return true;
	}
	
	/**
	 * The null check covers a call made before createPnlButtomHolder has built the button.
	 */
	void setFocusOnCloseButton(){
		if(btnClose != null)
			btnClose.setFocus();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		createRootPanel();
		this.setLayout(new FillLayout());
		// Preferred size of 300 by 347 pixels. The FillLayout makes the root panel take the whole
		// area of this composite.
		this.setSize(new Point(300, 347));
	}
	/**
	 * Sets the binding data and names of the screen components.
	 */
	private void setBindingForComponents(){
		YRCLabelBindingData _lblBindingData;
		YRCTextBindingData _txtBindingData;
		YRCButtonBindingData _btnBindingData;
		
		
		_lblBindingData = new YRCLabelBindingData();
		_lblBindingData.setName("lblClosedBy");
		lblResolvedBy.setData("YRCLabelBindingDefinition", _lblBindingData);   
		
		_txtBindingData = new YRCTextBindingData();
		_txtBindingData.setName("txtClosedBy");
		
		// Reads ResolvedBy from the Inbox element of the Inbox model and writes the field back to
		// ResolvedBy in ResolutionDetails, the element that assignException sends to
		// resolveException.
		_txtBindingData.setSourceBinding(GET_EXCEPTION_DETAILS + ":Inbox/@ResolvedBy");
		_txtBindingData.setTargetBinding("/ResolutionDetails/@ResolvedBy");
		
		txtResolvedBy.setData("YRCTextBindingDefination", _txtBindingData);
		
		_btnBindingData = new YRCButtonBindingData();
		// The Confirm button runs the save action, which calls callChangeException on this page's
		// behavior.
		_btnBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.closeAlert.actions.YCDCloseAlertSaveAction");
		_btnBindingData.setActionHandlerEnabled(true);		
		_btnBindingData.setName("btnAssign");		
		btnAssign.setData("YRCButtonBindingDefination", _btnBindingData);
	
		_btnBindingData = new YRCButtonBindingData();
		// The Close button runs the close action, which closes only after the wizard behavior
		// agrees that unsaved data may be lost.
		_btnBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.closeAlert.actions.YCDCloseAlertCloseAction");
		_btnBindingData.setActionHandlerEnabled(true);		
		_btnBindingData.setName("btnClose");		
		btnClose.setData("YRCButtonBindingDefination", _btnBindingData);		
		
		
		_txtBindingData = new YRCTextBindingData();
		// Notes text lands in the InboxNotes element, which callChangeException finds by XPath and
		// stamps with ContactUser.
		_txtBindingData.setTargetBinding("/Inbox/InboxNotesList/InboxNotes/@NoteText");
		_txtBindingData.setName("tANotes");
		_txtBindingData.setMandatory(true);
		tANotes.setData("YRCTextBindingDefination", _txtBindingData);		
		
		// Each container and button also gets a plain entry under the key name, alongside the
		// named binding objects set above.
		pnlRoot.setData("name", "pnlRoot");
		pnlBottom.setData("name", "pnlBottom");
		pnlTop.setData("name", "pnlTop");
	 	pnlTitleHolder.setData("name", "pnlTitleHolder");
		pnlNotesHolder.setData("name", "pnlNotesHolder");
 		pnlFiller.setData("name", "pnlFiller");
 		btnAssign.setData("name", "btnAssign");
 		btnClose.setData("name", "btnClose");
		composite.setData("name", "composite");
	 	pnlButtomHolder.setData("name", "pnlButtomHolder");		
	}
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getFormId()
	 */
	public String getFormId() {
		return FORM_ID;
	}
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getRootPanel()
	 */
	public Composite getRootPanel() {
		return this.pnlRoot;
	}
	
	private void createRootPanel() {

		pnlRoot = new Composite(this,SWT.NONE);
		// A default GridLayout has one column, so the three sections stack vertically.
		pnlRoot.setLayout(new GridLayout());
		//#NonNLS-1#
		pnlRoot.setData("yrc:customType", "TaskComposite");
		// The call order fixes the child order: top section, notes section, then the button row.
		createPnlTop();
		createComposite();
		createPnlButtomHolder();
	}

 
	
	/**
	 * This method initializes pnlTop	
	 *
	 */
	private void createPnlTop() {

		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.grabExcessVerticalSpace = false;
		// The top section fills the width and has a fixed 75-pixel height hint.
		gridData6.heightHint = 75;
		gridData6.verticalAlignment = GridData.CENTER;
		
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.FILL;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.horizontalSpan = 2;
		gridData5.verticalAlignment = GridData.CENTER;
		
		GridLayout gridLayout1 = new GridLayout();
		// Three columns: the label takes the first cell and the text field spans the other two, so
		// both fit on one row.
		gridLayout1.numColumns = 3;
		gridLayout1.makeColumnsEqualWidth = false;
		gridLayout1.marginWidth = 10;
		
		pnlTop = new Composite(getRootPanel(), SWT.NONE);
		pnlTop.setLayout(gridLayout1);
		pnlTop.setLayoutData(gridData6);
		
		lblResolvedBy = new Label(pnlTop, SWT.NONE);
		//#XMSG
		lblResolvedBy.setText("Closed_By");
		
		txtResolvedBy = new Text(pnlTop, SWT.NONE);
		txtResolvedBy.setEditable(false);
		txtResolvedBy.setLayoutData(gridData5);
		// Shows the user id directly; the constructor writes the same id into the input's
		// ResolvedBy attribute.
		txtResolvedBy.setText(YRCPlatformUI.getUserId());
		
	}

	/**
	 * This method initializes pnlBottom	
	 *
	 */
	private void createComposite() {
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.horizontalSpacing = 0;
		gridLayout3.marginWidth = 0;
		gridLayout3.marginHeight = 0;
		gridLayout3.verticalSpacing = 5;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.grabExcessVerticalSpace = false;
		// Fixed 150-pixel height hint for the header plus the notes area.
		gridData2.heightHint = 150;
		gridData2.verticalAlignment = GridData.CENTER;
		
		pnlBottom = new Composite(getRootPanel(), SWT.NONE);
		// pnlTitleHolder is created here, before pnlBottom gets its layout, and pnlNotesHolder is
		// created afterwards. Only the creation order matters: it places the gradient header above
		// the notes box in the one-column grid.
		createComposite2();
		pnlBottom.setLayoutData(gridData2);
		pnlBottom.setLayout(gridLayout3);
		createComposite1();
		
		
	}

	/**
	 * This method initializes pnlButtomHolder	
	 *
	 */
	private void createPnlButtomHolder() {
		
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.FILL;
		gridData12.verticalAlignment = GridData.CENTER;
		gridData12.heightHint = 25;
		
		GridData gridData13 = new GridData();
		gridData13.horizontalAlignment = GridData.FILL;
		gridData13.verticalAlignment = GridData.CENTER;
		gridData13.heightHint = 25;
		
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.horizontalSpacing = 5;
		gridLayout5.marginWidth = 0;
		gridLayout5.marginHeight = 0;
		gridLayout5.numColumns = 3;
		gridLayout5.verticalSpacing = 0;

		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.verticalAlignment = GridData.FILL;
		
		
		pnlButtomHolder = new Composite(getRootPanel(), SWT.NONE);
		// Children fill the three-column grid in creation order. composite spans all three columns
		// on the first row; the filler, Confirm and Close share the second row. Only the filler
		// grabs extra width, so the two buttons are pushed to the right edge.
		createComposite3();
		pnlButtomHolder.setData("yrc:customType", "TaskComposite");
		createComposite22();
		pnlButtomHolder.setLayout(gridLayout5);
		pnlButtomHolder.setLayoutData(gridData1);
		btnAssign = new Button(pnlButtomHolder, SWT.NONE);

		btnAssign.setText("ConfirmBtn");
		btnAssign.setLayoutData(gridData12);
		
		btnClose = new Button(pnlButtomHolder, SWT.NONE);
		//#Title
		btnClose.setText("Btn_Close");
		btnClose.setLayoutData(gridData13);
		
		pnlRoot.setData("yrc:customType", "TaskComposite");
		
	}

	/**
	 * This method initializes pnlTitleHolder	
	 *
	 */
	private void createComposite2() {

		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.horizontalSpacing = 0;
		gridLayout2.marginWidth = 0;
		gridLayout2.marginHeight = 0;
		gridLayout2.verticalSpacing = 0;
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.FILL;
		gridData8.grabExcessHorizontalSpace = true;
		gridData8.verticalAlignment = GridData.CENTER;
		
		pnlTitleHolder = new Composite(pnlBottom, SWT.NONE);
		pnlTitleHolder.setLayoutData(gridData8);
		pnlTitleHolder.setLayout(gridLayout2);
		//#Title
		YCDScreenPanelUtils.addGradientPanelHeader(pnlTitleHolder, "Alert_Notes");
	}

	/**
	 * This method initializes pnlNotesHolder	
	 *
	 */
	private void createComposite1() {
		GridData gridData10;
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.marginWidth = 5;
		gridLayout4.marginHeight = 5;
		gridData10 = new GridData();
		gridData10.horizontalAlignment = GridData.FILL;
		gridData10.grabExcessHorizontalSpace = true;
		gridData10.grabExcessVerticalSpace = true;
		gridData10.verticalAlignment = GridData.FILL;

		
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.grabExcessVerticalSpace = true;
		gridData9.verticalAlignment = GridData.FILL;

		pnlNotesHolder = new Composite(pnlBottom, SWT.NONE);
		// gridData9 lets the notes holder take any extra vertical space inside pnlBottom.
		pnlNotesHolder.setLayoutData(gridData9);
		pnlNotesHolder.setLayout(gridLayout4);
		// The notes box is bordered, wraps text, accepts multiple lines and has a vertical scroll
		// bar. gridData10 makes it fill all of pnlNotesHolder.
		tANotes =new Text( pnlNotesHolder, SWT.BORDER| SWT.WRAP| SWT.MULTI |SWT.V_SCROLL );
		tANotes.setLayoutData(gridData10);
	}
	/**
	 * This method initializes pnlFiller	
	 *
	 */
	private void createComposite22() {
		
		GridLayout gridLayout6 = new GridLayout();
		gridLayout6.verticalSpacing = 0;
		gridLayout6.marginHeight = 0;
		gridLayout6.marginWidth = 0;
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessVerticalSpace = false;
		gridData11.grabExcessHorizontalSpace = true;
		// The 35-pixel hint makes the button row at least 35 pixels tall. The buttons have
		// 25-pixel hints and are vertically centered in that row.
		gridData11.heightHint = 35;
		gridData11.verticalAlignment = GridData.CENTER;
		
		pnlFiller = new Composite(pnlButtomHolder, SWT.NONE);
		pnlFiller.setLayoutData(gridData11);
		pnlFiller.setLayout(gridLayout6);
		pnlFiller.setData("yrc:customType", "TaskComposite");
		
	}
	/**
	 * This method initializes composite	
	 *
	 */
	private void createComposite3() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		// Spans all three columns of pnlButtomHolder, so it takes a row of its own above the
		// buttons.
		gridData.horizontalSpan = 3;
		gridData.verticalAlignment = GridData.FILL;
		
		composite = new Composite(pnlButtomHolder, SWT.NONE);
		composite.setLayout(new GridLayout());
		composite.setLayoutData(gridData);
		composite.setData("yrc:customType", "TaskComposite");//#NonNLS-1#

	}
	/**
	 * returns Behavior class
	 * @return
	 */
	public YCDCloseAlertPage1Behavior getMyBehavior() {
		// Used by the save and close actions to reach the API calls and the close logic.
		return this.myBehavior;
	}
	/**
	 * sets the wizardbehavior
	 * @param wizBehavior
	 */
	public void setWizBehavior(YCDCloseAlertWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}
	/**
	 * Same field as getWizBehavior; the behavior class calls both.
	 */
	public YCDCloseAlertWizardBehavior getWizardBehavior(){
		return wizBehavior;
	}
	/**
	 * returns wizardbehavior
	 * @return
	 */
	public YCDCloseAlertWizardBehavior getWizBehavior() {
		return wizBehavior;
	}
	public Text getTANotes()
	{
		return tANotes;
	}
	
	/** 
	 * The method returns the Help ID
	 * 
	 * @param 
	 * @return
	 */
	public String getHelpId() {
		return "ycdRCP0164";
	}
	
	/**
	 * The method returns the Panel Holder
	 * 
	 * @param 
	 * @return
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}		
	 }
