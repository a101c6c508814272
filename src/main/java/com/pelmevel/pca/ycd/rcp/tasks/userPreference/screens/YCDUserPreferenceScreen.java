/*
 * Builds an SWT form whose check boxes and radio buttons are each tied, through binding data, to a
 * @Value attribute under YCDDisplay and YCDDisplayTarget, with a header label above them and a
 * Confirm and Cancel row below. The constructor runs in a fixed order: it creates the helper,
 * builds the widget tree through the create methods, tells the helper the screen is initialized,
 * attaches binding data to each bound widget, tells the helper bindings are registered, and only
 * then creates the behavior and hands it to the helper. Listeners forward chosen key, focus,
 * mouse, selection and paint events to the helper, tagged with the control's name as a string. The
 * package-private field methods look a control up through the behavior by name and change its
 * state.
 */
package com.pelmevel.pca.ycd.rcp.tasks.userPreference.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

/**
 * Acts both as the SWT root composite of the form and as the IYRCComposite the framework queries
 * for form id, root panel, help id and panel holder; widget construction stays here while event
 * handling goes to the helper and control lookup to the behavior.
 */
public  class YCDUserPreferenceScreen extends Composite implements IYRCComposite {

	/**
	 * Assigned as the last step of the constructor and never reassigned here; every field method
	 * below dereferences it without a null check.
	 */
	private YCDUserPreferenceScreenBehavior myBehavior;
	/**
	 * Returned by getFormId and passed to both the helper and the behavior constructors, so all
	 * three objects are keyed by the same id string.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.userPreference.screens.YCDUserPreferenceScreen";
	/**
	 * Created first in the constructor, because the listeners built in initialize read this field
	 * when an event fires and setBindingForComponents calls it for every bound widget.
	 */
	private YCDUserPreferenceScreenHelper helper;


	/**
	 * Container composites, nested as this > pnlBase > scrllCmpst > cmpstPreferences > (pnlTitle,
	 * pnlBody > sub-panels), with cmpstPnlroot as a second child of this holding the two push
	 * buttons.
	 */
	Composite	pnlBase	;
	Composite	cmpstPreferences	;
	Composite	pnlTitle	;
	Composite	pnlBody	;
	Composite	pnlCSRPanelPos	;
	Composite	pnlDisplayScratchPad	;
	Composite	pnlRelatedtask	;
	Composite	cmpstPnlroot	;
	
	/**
	 * Created with both scroll bars and placed inside pnlBase.
	 */
	ScrolledComposite	scrllCmpst	;
	
	/**
	 * Static labels; lblTitle sits in the header and the other three head the radio-button
	 * sub-panels.
	 */
	Label	lblTitle	;
	Label	lblPositionOfMessagePanel	;
	Label	lblDisplayScratchPad	;
	Label	lblPositionOfRelatedTaskView	;
	
	/**
	 * Check boxes, radio buttons and the two push buttons; each is created in one of the create
	 * methods and later receives binding data in setBindingForComponents.
	 */
	Button	bttnChkAlertNotificationDisplay	;
	Button	bttnHelpMessageDisplay	;
	Button	bttnChkKeyboardShortcutsDisplay	;
	Button	bttnChkCustomerMsgPnlDisplay	;
	Button	bttnRadioLeftForMessagePanel	;
	Button	bttnRadioRightForMessagePanel	;
	Button	bttnShowPaginationPanel	;
	Button	chkDisplayScPad	;
	Button	bttnRelatedTask	;
	Button	bttnPopup	;
	Button	bttnRadioLeftForRelatedTask	;
	Button	bttnRadioRightForRelatedTask	;
	Button	bttnConfirm	;
	Button	bttnCancel	;
	


	/**
	 * Convenience form that passes a null input through to the three-argument constructor, so the
	 * helper and behavior both receive null as their input.
	 */
	public YCDUserPreferenceScreen(Composite parent, int style) {
		this(parent, style, null);
	}
	
	public YCDUserPreferenceScreen(Composite parent, int style, Object input) {
		super(parent, style);
		// The helper must exist before initialize runs, since the listeners and the binding hooks
		// all call into it.
		helper = new YCDUserPreferenceScreenHelper(this, FORM_ID, input);
		// Builds the whole widget tree; the binding step after it reads the widget fields, so it
		// cannot run before this call.
		initialize();
		// Called after every widget exists but before any binding data is attached.
		helper.screenInitialized();
		// Attaches a binding object to each bound widget under a setData key; it relies on every
		// widget field set by initialize, otherwise it would throw NullPointerException.
		setBindingForComponents();
		// Called once every binding object has been attached and handed to the helper's
		// setAdditional*BindingAttributes hooks.
		helper.bindingRegistered();
		// The behavior is created last, so myBehavior is still null while the helper's
		// screenInitialized and bindingRegistered run. enableField, excludeField, showField,
		// setEditable and setText all call myBehavior, so they would throw NullPointerException if
		// called before this line.
		myBehavior = new YCDUserPreferenceScreenBehavior(this, FORM_ID, input, helper);
		// Links the helper back to the behavior, so from here on the helper can reach both the
		// screen and its behavior.
		helper.setBehavior(myBehavior);
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
// Tags the root composite with the name "this", matching the "name" tags set on each container
// composite in the create methods.
this.setData("name","this");

// Initializing the Layout of this
GridLayout	thislayout	= new GridLayout(1,false);
// Zero spacing and zero margins let pnlBase and cmpstPnlroot sit flush against the edges of this
// composite and against each other.
thislayout.horizontalSpacing=0;
thislayout.verticalSpacing=0;
thislayout.marginHeight=0;
thislayout.marginWidth=0;
this.setLayout(thislayout);

// The root layout has one column, so creation order sets vertical order: the scrollable preference
// area comes first and the button row below it.
createPnlBase();
createCmpstPnlroot();

	}
	
	/*
	 *			Creation Function for cmpstPnlroot 
	 */
	private void createCmpstPnlroot(){
		// INHERIT_NONE stops this composite's background from being passed down to its children,
		// and the same setting is repeated on every container in the form.
		cmpstPnlroot= new  Composite(this , SWT.NONE)	;
cmpstPnlroot.setBackgroundMode(SWT.INHERIT_NONE)	;
cmpstPnlroot.setData("name","cmpstPnlroot")	;

// Initializing the LayoutData of cmpstPnlroot
GridData	cmpstPnlrootlayoutData	= new GridData();
// FILL with both grab flags lets the button row widen and also take a share of any spare height
// alongside pnlBase.
cmpstPnlrootlayoutData.horizontalAlignment=SWT.FILL;
cmpstPnlrootlayoutData.verticalAlignment=SWT.FILL;
cmpstPnlrootlayoutData.grabExcessHorizontalSpace=true;
cmpstPnlrootlayoutData.grabExcessVerticalSpace=true;
cmpstPnlroot.setLayoutData(cmpstPnlrootlayoutData);
cmpstPnlroot.setData("yrc:customType","TaskComposite");

// Initializing the Layout of cmpstPnlroot
GridLayout	cmpstPnlrootlayout	= new GridLayout(2,false);
// Two columns hold exactly the two push buttons, Confirm in the first and Cancel in the second.
cmpstPnlroot.setLayout(cmpstPnlrootlayout);


// Creation Code For bttnConfirm
bttnConfirm = new  Button(cmpstPnlroot , SWT.PUSH)	;

// Initializing the LayoutData of bttnConfirm
GridData	bttnConfirmlayoutData	= new GridData();
// Confirm's column grabs the extra width and the button aligns to its END, so both buttons are
// pushed toward the right edge with Confirm next to Cancel; heightHint fixes the preferred height
// at 25 pixels.
bttnConfirmlayoutData.horizontalAlignment=SWT.END;
bttnConfirmlayoutData.verticalAlignment=SWT.CENTER;
bttnConfirmlayoutData.grabExcessHorizontalSpace=true;
bttnConfirmlayoutData.heightHint=25;
bttnConfirm.setLayoutData(bttnConfirmlayoutData);
bttnConfirm.setData("yrc:customType","Button");
bttnConfirm.setText("Button_Confirm");
// Separate adapters are registered for keyPressed and keyReleased; SWT calls every registered
// listener, so each event reaches the helper once, tagged "bttnConfirm".
bttnConfirm.addKeyListener(new org.eclipse.swt.events.KeyAdapter(){
public void keyPressed(org.eclipse.swt.events.KeyEvent e){
helper.keyPressed(e,"bttnConfirm");
}
});
bttnConfirm.addKeyListener(new org.eclipse.swt.events.KeyAdapter(){
public void keyReleased(org.eclipse.swt.events.KeyEvent e){
helper.keyReleased(e,"bttnConfirm");
}
});
// Both selection callbacks forward to the helper with the control name; among the push buttons
// only Confirm and Cancel forward selection events, each under its own name.
bttnConfirm.addSelectionListener(new org.eclipse.swt.events.SelectionListener(){

public void widgetSelected(org.eclipse.swt.events.SelectionEvent e){
helper.widgetSelected(e,"bttnConfirm");
}
public void widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent e){
helper.widgetDefaultSelected(e,"bttnConfirm");
}
});
// Creation Code For bttnCancel
bttnCancel = new  Button(cmpstPnlroot , SWT.PUSH)	;

// Initializing the LayoutData of bttnCancel
GridData	bttnCancellayoutData	= new GridData();
// Cancel uses the default grab of false, so it takes only its preferred width in the second
// column, centred there, with the same 25-pixel height hint as Confirm.
bttnCancellayoutData.horizontalAlignment=GridData.CENTER;
bttnCancellayoutData.heightHint=25;
bttnCancel.setLayoutData(bttnCancellayoutData);
bttnCancel.setData("yrc:customType","Button");
bttnCancel.setText("Cancel");
// Focus loss and focus gain are forwarded through two separate adapters, so the helper sees each
// as its own call tagged "bttnCancel".
FocusAdapter	bttnCancelFocusAdapter	 = new  org.eclipse.swt.events.FocusAdapter(){
public void focusLost(org.eclipse.swt.events.FocusEvent e){
helper.focusLost(e,"bttnCancel");
}
};				
bttnCancel.addFocusListener(bttnCancelFocusAdapter);
bttnCancel.addFocusListener(new org.eclipse.swt.events.FocusAdapter(){
public void focusGained(org.eclipse.swt.events.FocusEvent e){
helper.focusGained(e,"bttnCancel");
}
});
// Selection of Cancel goes to the same helper methods as Confirm; the second argument is the only
// thing that tells the two buttons apart there.
bttnCancel.addSelectionListener(new org.eclipse.swt.events.SelectionListener(){

public void widgetSelected(org.eclipse.swt.events.SelectionEvent e){
helper.widgetSelected(e,"bttnCancel");
}
public void widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent e){
helper.widgetDefaultSelected(e,"bttnCancel");
}
});
	}

	/*
	 *			Creation Function for pnlBase 
	 */
	private void createPnlBase(){
		// Container for the scrollable area; it uses a one-column layout with no spacing or
		// margins so scrllCmpst can fill it completely.
		pnlBase= new  Composite(this , SWT.NONE)	;
pnlBase.setBackgroundMode(SWT.INHERIT_NONE)	;
pnlBase.setData("name","pnlBase")	;

// Initializing the LayoutData of pnlBase
GridData	pnlBaselayoutData	= new GridData();
pnlBaselayoutData.horizontalAlignment=SWT.FILL;
pnlBaselayoutData.verticalAlignment=SWT.FILL;
pnlBaselayoutData.grabExcessHorizontalSpace=true;
pnlBaselayoutData.grabExcessVerticalSpace=true;
// Preferred height of 350 pixels; because grabExcessVerticalSpace is also true, pnlBase can grow
// beyond that when the parent has more room.
pnlBaselayoutData.heightHint=350;
pnlBase.setLayoutData(pnlBaselayoutData);

// Initializing the Layout of pnlBase
GridLayout	pnlBaselayout	= new GridLayout(1,false);
pnlBaselayout.horizontalSpacing=0;
pnlBaselayout.verticalSpacing=0;
pnlBaselayout.marginHeight=0;
pnlBaselayout.marginWidth=0;
pnlBase.setLayout(pnlBaselayout);

createScrllCmpst();

	}
	
	/*
	 *			Creation Function for scrllCmpst 
	 */
	private void createScrllCmpst(){
		// H_SCROLL and V_SCROLL give the scrolled composite both scroll bars.
		scrllCmpst= new  ScrolledComposite(pnlBase , SWT.H_SCROLL | SWT.V_SCROLL)	;
scrllCmpst.setBackgroundMode(SWT.INHERIT_NONE)	;
scrllCmpst.setData("name","scrllCmpst")	;

// Initializing the LayoutData of scrllCmpst
GridData	scrllCmpstlayoutData	= new GridData();
scrllCmpstlayoutData.horizontalAlignment=SWT.FILL;
scrllCmpstlayoutData.verticalAlignment=SWT.FILL;
scrllCmpstlayoutData.grabExcessHorizontalSpace=true;
scrllCmpstlayoutData.grabExcessVerticalSpace=true;
// The expand flags copy the grab flags set just above, so both are true and the scrolled composite
// is told to stretch its content in both directions.
scrllCmpst.setExpandHorizontal(scrllCmpstlayoutData.grabExcessHorizontalSpace);
scrllCmpst.setExpandVertical(scrllCmpstlayoutData.grabExcessVerticalSpace);
scrllCmpst.setLayoutData(scrllCmpstlayoutData);

// Initializing the Layout of scrllCmpst
GridLayout	scrllCmpstlayout	= new GridLayout(1,false);
scrllCmpstlayout.horizontalSpacing=0;
scrllCmpstlayout.verticalSpacing=0;
scrllCmpstlayout.marginHeight=0;
scrllCmpstlayout.marginWidth=0;
scrllCmpst.setLayout(scrllCmpstlayout);

createCmpstPreferences();

	}
	
	/*
	 *			Creation Function for cmpstPreferences 
	 */
	private void createCmpstPreferences(){
		// Created as the only child of scrllCmpst and holds the header and body panels.
		cmpstPreferences= new  Composite(scrllCmpst , SWT.NONE)	;
cmpstPreferences.setBackgroundMode(SWT.INHERIT_NONE)	;
cmpstPreferences.setData("name","cmpstPreferences")	;

// Initializing the LayoutData of cmpstPreferences
GridData	cmpstPreferenceslayoutData	= new GridData();
cmpstPreferenceslayoutData.horizontalAlignment=SWT.FILL;
cmpstPreferenceslayoutData.verticalAlignment=SWT.FILL;
cmpstPreferenceslayoutData.grabExcessHorizontalSpace=true;
cmpstPreferenceslayoutData.grabExcessVerticalSpace=true;
// A span of 2 is set on this layout data while the scrolled composite's own grid has one column.
cmpstPreferenceslayoutData.horizontalSpan=2;
cmpstPreferences.setLayoutData(cmpstPreferenceslayoutData);
cmpstPreferences.setData("yrc:customType","TaskComposite");

// Initializing the Layout of cmpstPreferences
GridLayout	cmpstPreferenceslayout	= new GridLayout(1,false);
cmpstPreferenceslayout.horizontalSpacing=10;
cmpstPreferenceslayout.verticalSpacing=0;
cmpstPreferenceslayout.marginHeight=2;
cmpstPreferenceslayout.marginWidth=2;
cmpstPreferences.setLayout(cmpstPreferenceslayout);
// Every repaint of this composite is forwarded to the helper tagged "cmpstPreferences"; it is the
// only paint listener in the form.
cmpstPreferences.addPaintListener(new org.eclipse.swt.events.PaintListener(){
public void paintControl(org.eclipse.swt.events.PaintEvent e){
helper.paintControl(e,"cmpstPreferences");
}
});
// One-column layout, so pnlTitle is placed above pnlBody by creation order.
createPnlTitle();
createPnlBody();

	}
	
	/*
	 *			Creation Function for pnlTitle 
	 */
	private void createPnlTitle(){
		// Header strip: it fills the width but does not grab extra height, so it keeps its
		// preferred height while pnlBody takes the rest.
		pnlTitle= new  Composite(cmpstPreferences , SWT.NONE)	;
pnlTitle.setBackgroundMode(SWT.INHERIT_NONE)	;
pnlTitle.setData("name","pnlTitle")	;

// Initializing the LayoutData of pnlTitle
GridData	pnlTitlelayoutData	= new GridData();
pnlTitlelayoutData.horizontalAlignment=SWT.FILL;
pnlTitlelayoutData.verticalAlignment=SWT.FILL;
pnlTitlelayoutData.grabExcessHorizontalSpace=true;
pnlTitle.setLayoutData(pnlTitlelayoutData);
// The same "PanelHeaderImage" is set on both the panel and lblTitle so the label's background
// matches the strip behind it.
pnlTitle.setBackgroundImage(YRCPlatformUI.getImage("PanelHeaderImage"));
pnlTitle.setData("yrc:customType","PanelHeader");

// Initializing the Layout of pnlTitle
GridLayout	pnlTitlelayout	= new GridLayout(1,false);
pnlTitlelayout.horizontalSpacing=0;
pnlTitlelayout.marginHeight=1;
pnlTitlelayout.marginWidth=2;
pnlTitle.setLayout(pnlTitlelayout);


// Creation Code For lblTitle
lblTitle = new  Label(pnlTitle , SWT.LEFT)	;

// Initializing the LayoutData of lblTitle
GridData	lblTitlelayoutData	= new GridData();
// Only vertical centring is set, so the title takes its preferred width at the left of the
// one-column header.
lblTitlelayoutData.verticalAlignment=SWT.CENTER;
lblTitle.setLayoutData(lblTitlelayoutData);
lblTitle.setBackgroundImage(YRCPlatformUI.getImage("PanelHeaderImage"));
lblTitle.setData("yrc:customType","PanelHeader");
lblTitle.setText("User_Preferences");
	}
	
	/*
	 *			Creation Function for pnlBody 
	 */
	private void createPnlBody(){
		// Body of the form, with 10-pixel margins and spacing between the rows of check boxes and
		// sub-panels.
		pnlBody= new  Composite(cmpstPreferences , SWT.NONE)	;
pnlBody.setBackgroundMode(SWT.INHERIT_NONE)	;
pnlBody.setData("name","pnlBody")	;

// Initializing the LayoutData of pnlBody
GridData	pnlBodylayoutData	= new GridData();
pnlBodylayoutData.horizontalAlignment=SWT.FILL;
pnlBodylayoutData.verticalAlignment=SWT.FILL;
pnlBodylayoutData.grabExcessHorizontalSpace=true;
pnlBodylayoutData.grabExcessVerticalSpace=true;
pnlBody.setLayoutData(pnlBodylayoutData);

// Initializing the Layout of pnlBody
GridLayout	pnlBodylayout	= new GridLayout(1,false);
pnlBodylayout.horizontalSpacing=10;
pnlBodylayout.verticalSpacing=10;
pnlBodylayout.marginHeight=10;
pnlBodylayout.marginWidth=10;
pnlBody.setLayout(pnlBodylayout);


// Creation Code For bttnChkAlertNotificationDisplay
bttnChkAlertNotificationDisplay = new  Button(pnlBody , SWT.CHECK)	;

// Initializing the LayoutData of bttnChkAlertNotificationDisplay
GridData	bttnChkAlertNotificationDisplaylayoutData	= new GridData();
// Check box for alert notification; like the other check boxes in the body it carries no listener,
// and its state reaches the model only through its binding data.
bttnChkAlertNotificationDisplaylayoutData.horizontalSpan=2;
bttnChkAlertNotificationDisplay.setLayoutData(bttnChkAlertNotificationDisplaylayoutData);
bttnChkAlertNotificationDisplay.setData("yrc:customType","TaskWhiteComposite");
bttnChkAlertNotificationDisplay.setText("Display_Alert_Notification");

// Creation Code For bttnHelpMessageDisplay
bttnHelpMessageDisplay = new  Button(pnlBody , SWT.CHECK)	;

// Initializing the LayoutData of bttnHelpMessageDisplay
GridData	bttnHelpMessageDisplaylayoutData	= new GridData();
bttnHelpMessageDisplaylayoutData.horizontalSpan=2;
bttnHelpMessageDisplay.setLayoutData(bttnHelpMessageDisplaylayoutData);
bttnHelpMessageDisplay.setData("yrc:customType","TaskWhiteComposite");
bttnHelpMessageDisplay.setText("Display_Help_Messages_And_Icon_Legends");

// Creation Code For bttnChkKeyboardShortcutsDisplay
bttnChkKeyboardShortcutsDisplay = new  Button(pnlBody , SWT.CHECK)	;

// Initializing the LayoutData of bttnChkKeyboardShortcutsDisplay
GridData	bttnChkKeyboardShortcutsDisplaylayoutData	= new GridData();
bttnChkKeyboardShortcutsDisplaylayoutData.horizontalSpan=2;
bttnChkKeyboardShortcutsDisplay.setLayoutData(bttnChkKeyboardShortcutsDisplaylayoutData);
bttnChkKeyboardShortcutsDisplay.setData("yrc:customType","TaskWhiteComposite");
bttnChkKeyboardShortcutsDisplay.setText("Display_Keyboard_Shortcuts_For_Related_Tasks");

// Creation Code For bttnChkCustomerMsgPnlDisplay
bttnChkCustomerMsgPnlDisplay = new  Button(pnlBody , SWT.CHECK)	;

// Initializing the LayoutData of bttnChkCustomerMsgPnlDisplay
GridData	bttnChkCustomerMsgPnlDisplaylayoutData	= new GridData();
bttnChkCustomerMsgPnlDisplaylayoutData.horizontalSpan=2;
bttnChkCustomerMsgPnlDisplay.setLayoutData(bttnChkCustomerMsgPnlDisplaylayoutData);
bttnChkCustomerMsgPnlDisplay.setData("yrc:customType","TaskWhiteComposite");
bttnChkCustomerMsgPnlDisplay.setText("Display_Customer_Message_Panel");

// Created here, between the customer-message check box and the pagination check box, so the
// Top/Bottom radio pair appears in that place in the one-column body.
createPnlCSRPanelPos();

// Creation Code For bttnShowPaginationPanel
bttnShowPaginationPanel = new  Button(pnlBody , SWT.CHECK)	;

// Initializing the LayoutData of bttnShowPaginationPanel
GridData	bttnShowPaginationPanellayoutData	= new GridData();
bttnShowPaginationPanellayoutData.horizontalSpan=2;
bttnShowPaginationPanel.setLayoutData(bttnShowPaginationPanellayoutData);
bttnShowPaginationPanel.setData("yrc:customType","TaskWhiteComposite");
bttnShowPaginationPanel.setText("Show_Pagination_Panel");
// Three separate mouse adapters forward mouseUp, mouseDown and mouseDoubleClick, each tagged
// "bttnShowPaginationPanel"; this is the only check box with mouse or selection listeners.
bttnShowPaginationPanel.addMouseListener(new org.eclipse.swt.events.MouseAdapter(){
public void mouseUp(org.eclipse.swt.events.MouseEvent e){
helper.mouseUp(e,"bttnShowPaginationPanel");
}
});
bttnShowPaginationPanel.addMouseListener(new org.eclipse.swt.events.MouseAdapter(){
public void mouseDown(org.eclipse.swt.events.MouseEvent e){
helper.mouseDown(e,"bttnShowPaginationPanel");
}
});
bttnShowPaginationPanel.addMouseListener(new org.eclipse.swt.events.MouseAdapter(){
public void mouseDoubleClick(org.eclipse.swt.events.MouseEvent e){
helper.mouseDoubleClick(e,"bttnShowPaginationPanel");
}
});
// Selection events of the pagination check box go to the helper as well, so a click can reach the
// helper both as mouse events and as a selection.
bttnShowPaginationPanel.addSelectionListener(new org.eclipse.swt.events.SelectionListener(){

public void widgetSelected(org.eclipse.swt.events.SelectionEvent e){
helper.widgetSelected(e,"bttnShowPaginationPanel");
}
public void widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent e){
helper.widgetDefaultSelected(e,"bttnShowPaginationPanel");
}
});
// Creation Code For chkDisplayScPad
chkDisplayScPad = new  Button(pnlBody , SWT.CHECK)	;

// Initializing the LayoutData of chkDisplayScPad
GridData	chkDisplayScPadlayoutData	= new GridData();
chkDisplayScPadlayoutData.horizontalSpan=2;
chkDisplayScPad.setLayoutData(chkDisplayScPadlayoutData);
chkDisplayScPad.setData("yrc:customType","TaskWhiteComposite");
chkDisplayScPad.setText("Display_Scratch_Pad_after_logging_in");

// Scratch-pad and related-task sub-panels come last, below the scratch-pad check box, in that
// order.
createPnlDisplayScratchPad();
createPnlRelatedtask();

	}
	
	/*
	 *			Creation Function for pnlRelatedtask 
	 */
	private void createPnlRelatedtask(){
		// Each radio sub-panel is its own composite; SWT radio buttons form a group per parent, so
		// the Left/Right pair here is mutually exclusive only with itself and not with the other
		// two pairs.
		pnlRelatedtask= new  Composite(pnlBody , SWT.NONE)	;
pnlRelatedtask.setBackgroundMode(SWT.INHERIT_NONE)	;
pnlRelatedtask.setData("name","pnlRelatedtask")	;

// Initializing the LayoutData of pnlRelatedtask
GridData	pnlRelatedtasklayoutData	= new GridData();
pnlRelatedtasklayoutData.horizontalAlignment=SWT.FILL;
pnlRelatedtasklayoutData.verticalAlignment=SWT.FILL;
pnlRelatedtask.setLayoutData(pnlRelatedtasklayoutData);

// Initializing the Layout of pnlRelatedtask
GridLayout	pnlRelatedtasklayout	= new GridLayout(2,false);
// Two columns: the label spans both, and the two radio buttons share the row below.
pnlRelatedtasklayout.horizontalSpacing=2;
pnlRelatedtasklayout.verticalSpacing=2;
pnlRelatedtasklayout.marginHeight=2;
pnlRelatedtasklayout.marginWidth=2;
pnlRelatedtask.setLayout(pnlRelatedtasklayout);


// Creation Code For lblPositionOfRelatedTaskView
lblPositionOfRelatedTaskView = new  Label(pnlRelatedtask , SWT.LEFT)	;

// Initializing the LayoutData of lblPositionOfRelatedTaskView
GridData	lblPositionOfRelatedTaskViewlayoutData	= new GridData();
// The 4-pixel indent and span of 2 put the heading on its own row, slightly inset from the panel
// edge.
lblPositionOfRelatedTaskViewlayoutData.horizontalIndent=4;
lblPositionOfRelatedTaskViewlayoutData.verticalAlignment=SWT.CENTER;
lblPositionOfRelatedTaskViewlayoutData.horizontalSpan=2;
lblPositionOfRelatedTaskView.setLayoutData(lblPositionOfRelatedTaskViewlayoutData);
lblPositionOfRelatedTaskView.setText("Position_Of_Related_Task_View");

// Creation Code For bttnRadioLeftForRelatedTask
bttnRadioLeftForRelatedTask = new  Button(pnlRelatedtask , SWT.RADIO)	;

// Initializing the LayoutData of bttnRadioLeftForRelatedTask
GridData	bttnRadioLeftForRelatedTasklayoutData	= new GridData();
// The first radio is indented 25 pixels and aligned to the end of its cell, which visually indents
// the pair under the heading.
bttnRadioLeftForRelatedTasklayoutData.horizontalAlignment=SWT.END;
bttnRadioLeftForRelatedTasklayoutData.horizontalIndent=25;
bttnRadioLeftForRelatedTasklayoutData.verticalAlignment=SWT.CENTER;
bttnRadioLeftForRelatedTask.setLayoutData(bttnRadioLeftForRelatedTasklayoutData);
bttnRadioLeftForRelatedTask.setData("yrc:customType","TaskWhiteComposite");
bttnRadioLeftForRelatedTask.setText("Left");

// Creation Code For bttnRadioRightForRelatedTask
bttnRadioRightForRelatedTask = new  Button(pnlRelatedtask , SWT.RADIO)	;

// Initializing the LayoutData of bttnRadioRightForRelatedTask
GridData	bttnRadioRightForRelatedTasklayoutData	= new GridData();
// The second radio only sets vertical centring, so it sits at the start of the second column right
// after the first.
bttnRadioRightForRelatedTasklayoutData.verticalAlignment=SWT.CENTER;
bttnRadioRightForRelatedTask.setLayoutData(bttnRadioRightForRelatedTasklayoutData);
bttnRadioRightForRelatedTask.setData("yrc:customType","TaskWhiteComposite");
bttnRadioRightForRelatedTask.setText("Right");
	}
	
	/*
	 *			Creation Function for pnlDisplayScratchPad 
	 */
	private void createPnlDisplayScratchPad(){
		// Same two-column label-plus-radio-pair structure as the related-task panel, holding the
		// Related_Task and Popup choices.
		pnlDisplayScratchPad= new  Composite(pnlBody , SWT.NONE)	;
pnlDisplayScratchPad.setBackgroundMode(SWT.INHERIT_NONE)	;
pnlDisplayScratchPad.setData("name","pnlDisplayScratchPad")	;

// Initializing the LayoutData of pnlDisplayScratchPad
GridData	pnlDisplayScratchPadlayoutData	= new GridData();
pnlDisplayScratchPadlayoutData.horizontalAlignment=SWT.FILL;
pnlDisplayScratchPadlayoutData.verticalAlignment=SWT.FILL;
pnlDisplayScratchPad.setLayoutData(pnlDisplayScratchPadlayoutData);

// Initializing the Layout of pnlDisplayScratchPad
GridLayout	pnlDisplayScratchPadlayout	= new GridLayout(2,false);
pnlDisplayScratchPadlayout.horizontalSpacing=2;
pnlDisplayScratchPadlayout.verticalSpacing=2;
pnlDisplayScratchPadlayout.marginHeight=2;
pnlDisplayScratchPadlayout.marginWidth=2;
pnlDisplayScratchPad.setLayout(pnlDisplayScratchPadlayout);


// Creation Code For lblDisplayScratchPad
lblDisplayScratchPad = new  Label(pnlDisplayScratchPad , SWT.LEFT)	;

// Initializing the LayoutData of lblDisplayScratchPad
GridData	lblDisplayScratchPadlayoutData	= new GridData();
lblDisplayScratchPadlayoutData.horizontalIndent=4;
lblDisplayScratchPadlayoutData.verticalAlignment=SWT.CENTER;
lblDisplayScratchPadlayoutData.horizontalSpan=2;
lblDisplayScratchPad.setLayoutData(lblDisplayScratchPadlayoutData);
lblDisplayScratchPad.setText("Display_Scratch_Pad_as");

// Creation Code For bttnRelatedTask
bttnRelatedTask = new  Button(pnlDisplayScratchPad , SWT.RADIO)	;

// Initializing the LayoutData of bttnRelatedTask
GridData	bttnRelatedTasklayoutData	= new GridData();
// Indented 25 pixels and end-aligned like the first radio in the other sub-panels.
bttnRelatedTasklayoutData.horizontalAlignment=SWT.END;
bttnRelatedTasklayoutData.horizontalIndent=25;
bttnRelatedTasklayoutData.verticalAlignment=SWT.CENTER;
bttnRelatedTask.setLayoutData(bttnRelatedTasklayoutData);
bttnRelatedTask.setData("yrc:customType","TaskWhiteComposite");
bttnRelatedTask.setText("Related_Task");

// Creation Code For bttnPopup
bttnPopup = new  Button(pnlDisplayScratchPad , SWT.RADIO)	;

// Initializing the LayoutData of bttnPopup
GridData	bttnPopuplayoutData	= new GridData();
// Unlike the second radio in the other two panels, this one is end-aligned in its column; with no
// grab flag the column is only as wide as the button, so the result matches.
bttnPopuplayoutData.horizontalAlignment=SWT.END;
bttnPopuplayoutData.verticalAlignment=SWT.CENTER;
bttnPopup.setLayoutData(bttnPopuplayoutData);
bttnPopup.setData("yrc:customType","TaskWhiteComposite");
bttnPopup.setText("Popup");
	}
	
	/*
	 *			Creation Function for pnlCSRPanelPos 
	 */
	private void createPnlCSRPanelPos(){
		// Holds the heading and Top/Bottom radio pair; it is created from createPnlBody so it
		// lands between the check boxes.
		pnlCSRPanelPos= new  Composite(pnlBody , SWT.NONE)	;
pnlCSRPanelPos.setBackgroundMode(SWT.INHERIT_NONE)	;
pnlCSRPanelPos.setData("name","pnlCSRPanelPos")	;

// Initializing the LayoutData of pnlCSRPanelPos
GridData	pnlCSRPanelPoslayoutData	= new GridData();
pnlCSRPanelPoslayoutData.horizontalAlignment=SWT.FILL;
pnlCSRPanelPoslayoutData.verticalAlignment=SWT.FILL;
pnlCSRPanelPos.setLayoutData(pnlCSRPanelPoslayoutData);

// Initializing the Layout of pnlCSRPanelPos
GridLayout	pnlCSRPanelPoslayout	= new GridLayout(2,false);
pnlCSRPanelPoslayout.horizontalSpacing=2;
pnlCSRPanelPoslayout.verticalSpacing=2;
pnlCSRPanelPoslayout.marginHeight=2;
pnlCSRPanelPoslayout.marginWidth=2;
pnlCSRPanelPos.setLayout(pnlCSRPanelPoslayout);


// Creation Code For lblPositionOfMessagePanel
lblPositionOfMessagePanel = new  Label(pnlCSRPanelPos , SWT.LEFT)	;

// Initializing the LayoutData of lblPositionOfMessagePanel
GridData	lblPositionOfMessagePanellayoutData	= new GridData();
// Heading occupies the full first row of the two-column grid because of the span of 2.
lblPositionOfMessagePanellayoutData.horizontalIndent=4;
lblPositionOfMessagePanellayoutData.verticalAlignment=SWT.CENTER;
lblPositionOfMessagePanellayoutData.horizontalSpan=2;
lblPositionOfMessagePanel.setLayoutData(lblPositionOfMessagePanellayoutData);
lblPositionOfMessagePanel.setText("Position_Of_CSR/Customer_Message_Panel");

// Creation Code For bttnRadioLeftForMessagePanel
bttnRadioLeftForMessagePanel = new  Button(pnlCSRPanelPos , SWT.RADIO)	;

// Initializing the LayoutData of bttnRadioLeftForMessagePanel
GridData	bttnRadioLeftForMessagePanellayoutData	= new GridData();
// First of the pair, indented 25 pixels and end-aligned, matching the layout of the other radio
// sub-panels.
bttnRadioLeftForMessagePanellayoutData.horizontalAlignment=SWT.END;
bttnRadioLeftForMessagePanellayoutData.horizontalIndent=25;
bttnRadioLeftForMessagePanellayoutData.verticalAlignment=SWT.CENTER;
bttnRadioLeftForMessagePanel.setLayoutData(bttnRadioLeftForMessagePanellayoutData);
bttnRadioLeftForMessagePanel.setData("yrc:customType","TaskWhiteComposite");
bttnRadioLeftForMessagePanel.setText("Top");

// Creation Code For bttnRadioRightForMessagePanel
bttnRadioRightForMessagePanel = new  Button(pnlCSRPanelPos , SWT.RADIO)	;

// Initializing the LayoutData of bttnRadioRightForMessagePanel
GridData	bttnRadioRightForMessagePanellayoutData	= new GridData();
bttnRadioRightForMessagePanellayoutData.verticalAlignment=SWT.CENTER;
bttnRadioRightForMessagePanel.setLayoutData(bttnRadioRightForMessagePanellayoutData);
bttnRadioRightForMessagePanel.setData("yrc:customType","TaskWhiteComposite");
bttnRadioRightForMessagePanel.setText("Bottom");
	}

	 /**
	  * This method sets the Binding Data for the components which have  Binding related Information
	  */
	public void setBindingForComponents(){
		// Each block builds one binding object, names it after its widget, stores it on the widget
		// with setData and passes it to a helper hook keyed by the same name; only widgets listed
		// here carry binding data.
		YRCButtonBindingData	bttnConfirmbd	=null;
		// Setting the properties of the binding data for bttnConfirm
		bttnConfirmbd= new YRCButtonBindingData();
		bttnConfirmbd.setName("bttnConfirm");
		// Confirm is bound to an action id string rather than to a data path; Cancel below follows
		// the same pattern with its own action id.
		bttnConfirmbd.setActionHandlerEnabled(true);
		bttnConfirmbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.userPreference.actions.YCDUserPreferenceConfirmAction");
		// setData keys are matched as exact strings, so "YRCButtonBindingDefination" for buttons
		// and "YRCLabelBindingDefinition" for labels must be kept spelled exactly as they are.
		bttnConfirm.setData("YRCButtonBindingDefination" , bttnConfirmbd);
		// The helper receives each binding object after the defaults above are set, so anything it
		// sets there is applied on top of these values.
		helper.setAdditionalButtonBindingAttributes(bttnConfirmbd,"bttnConfirm");
		YRCButtonBindingData	bttnCancelbd	=null;
		// Setting the properties of the binding data for bttnCancel
		bttnCancelbd= new YRCButtonBindingData();
		bttnCancelbd.setName("bttnCancel");
		bttnCancelbd.setActionHandlerEnabled(true);
		bttnCancelbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.userPreference.actions.YCDUserPreferenceCancelAction");
		bttnCancel.setData("YRCButtonBindingDefination" , bttnCancelbd);
		helper.setAdditionalButtonBindingAttributes(bttnCancelbd,"bttnCancel");
		YRCLabelBindingData	lblTitlebd	=null;
		// Setting the properties of the binding data for lblTitle
		lblTitlebd= new YRCLabelBindingData();
		lblTitlebd.setName("lblTitle");
		// Labels get only a name and no data path, so their binding objects identify them but map
		// no model value.
		lblTitle.setData("YRCLabelBindingDefinition" , lblTitlebd);
		helper.setAdditionalLabelBindingAttributes(lblTitlebd,"lblTitle");
		YRCButtonBindingData	bttnChkAlertNotificationDisplaybd	=null;
		// Setting the properties of the binding data for bttnChkAlertNotificationDisplay
		bttnChkAlertNotificationDisplaybd= new YRCButtonBindingData();
		bttnChkAlertNotificationDisplaybd.setName("bttnChkAlertNotificationDisplay");
		// Source and target point at the same element name, YCDDisplayAlertNotif, under YCDDisplay
		// and YCDDisplayTarget respectively.
		bttnChkAlertNotificationDisplaybd.setSourceBinding("YCDDisplay:YCDDisplay/YCDDisplayAlertNotif/@Value");
		bttnChkAlertNotificationDisplaybd.setTargetBinding("YCDDisplayTarget:YCDDisplayTarget/YCDDisplayAlertNotif/@Value");
		// Check boxes map their state to strings: checked is "Y" and unchecked is "N"; the other
		// check boxes in this method use the same pair.
		bttnChkAlertNotificationDisplaybd.setCheckedBinding("Y");
		bttnChkAlertNotificationDisplaybd.setUnCheckedBinding("N");
		bttnChkAlertNotificationDisplay.setData("YRCButtonBindingDefination" , bttnChkAlertNotificationDisplaybd);
		helper.setAdditionalButtonBindingAttributes(bttnChkAlertNotificationDisplaybd,"bttnChkAlertNotificationDisplay");
		YRCButtonBindingData	bttnHelpMessageDisplaybd	=null;
		// Setting the properties of the binding data for bttnHelpMessageDisplay
		bttnHelpMessageDisplaybd= new YRCButtonBindingData();
		bttnHelpMessageDisplaybd.setName("bttnHelpMessageDisplay");
		bttnHelpMessageDisplaybd.setSourceBinding("YCDDisplay:/YCDDisplay/YCDDisplayHelpMessage/@Value");
		bttnHelpMessageDisplaybd.setTargetBinding("YCDDisplayTarget:/YCDDisplayTarget/YCDDisplayHelpMessage/@Value");
		bttnHelpMessageDisplaybd.setCheckedBinding("Y");
		bttnHelpMessageDisplaybd.setUnCheckedBinding("N");
		bttnHelpMessageDisplay.setData("YRCButtonBindingDefination" , bttnHelpMessageDisplaybd);
		helper.setAdditionalButtonBindingAttributes(bttnHelpMessageDisplaybd,"bttnHelpMessageDisplay");
		YRCButtonBindingData	bttnChkKeyboardShortcutsDisplaybd	=null;
		// Setting the properties of the binding data for bttnChkKeyboardShortcutsDisplay
		bttnChkKeyboardShortcutsDisplaybd= new YRCButtonBindingData();
		bttnChkKeyboardShortcutsDisplaybd.setName("bttnChkKeyboardShortcutsDisplay");
		bttnChkKeyboardShortcutsDisplaybd.setSourceBinding("YCDDisplay:YCDDisplay/YCDDisplayKeyboardShortcut/@Value");
		bttnChkKeyboardShortcutsDisplaybd.setTargetBinding("YCDDisplayTarget:/YCDDisplayTarget/YCDDisplayKeyboardShortcut/@Value");
		bttnChkKeyboardShortcutsDisplaybd.setCheckedBinding("Y");
		bttnChkKeyboardShortcutsDisplaybd.setUnCheckedBinding("N");
		bttnChkKeyboardShortcutsDisplay.setData("YRCButtonBindingDefination" , bttnChkKeyboardShortcutsDisplaybd);
		helper.setAdditionalButtonBindingAttributes(bttnChkKeyboardShortcutsDisplaybd,"bttnChkKeyboardShortcutsDisplay");
		YRCButtonBindingData	bttnChkCustomerMsgPnlDisplaybd	=null;
		// Setting the properties of the binding data for bttnChkCustomerMsgPnlDisplay
		bttnChkCustomerMsgPnlDisplaybd= new YRCButtonBindingData();
		bttnChkCustomerMsgPnlDisplaybd.setName("bttnChkCustomerMsgPnlDisplay");
		bttnChkCustomerMsgPnlDisplaybd.setSourceBinding("YCDDisplay:YCDDisplay/YCDDisplayCustMessagePanel/@Value");
		bttnChkCustomerMsgPnlDisplaybd.setTargetBinding("YCDDisplayTarget:YCDDisplayTarget/YCDDisplayCustMessagePanel/@Value");
		bttnChkCustomerMsgPnlDisplaybd.setCheckedBinding("Y");
		bttnChkCustomerMsgPnlDisplaybd.setUnCheckedBinding("N");
		bttnChkCustomerMsgPnlDisplay.setData("YRCButtonBindingDefination" , bttnChkCustomerMsgPnlDisplaybd);
		helper.setAdditionalButtonBindingAttributes(bttnChkCustomerMsgPnlDisplaybd,"bttnChkCustomerMsgPnlDisplay");
		YRCButtonBindingData	bttnShowPaginationPanelbd	=null;
		// Setting the properties of the binding data for bttnShowPaginationPanel
		bttnShowPaginationPanelbd= new YRCButtonBindingData();
		bttnShowPaginationPanelbd.setName("bttnShowPaginationPanel");
		// Pagination check box uses the YCDSavePaginationSort element with the same "Y"/"N"
		// mapping.
		bttnShowPaginationPanelbd.setSourceBinding("YCDDisplay:/YCDDisplay/YCDSavePaginationSort/@Value");
		bttnShowPaginationPanelbd.setTargetBinding("YCDDisplayTarget:/YCDDisplayTarget/YCDSavePaginationSort/@Value");
		bttnShowPaginationPanelbd.setCheckedBinding("Y");
		bttnShowPaginationPanelbd.setUnCheckedBinding("N");
		bttnShowPaginationPanel.setData("YRCButtonBindingDefination" , bttnShowPaginationPanelbd);
		helper.setAdditionalButtonBindingAttributes(bttnShowPaginationPanelbd,"bttnShowPaginationPanel");
		YRCButtonBindingData	chkDisplayScPadbd	=null;
		// Setting the properties of the binding data for chkDisplayScPad
		chkDisplayScPadbd= new YRCButtonBindingData();
		chkDisplayScPadbd.setName("chkDisplayScPad");
		chkDisplayScPadbd.setSourceBinding("YCDDisplay:/YCDDisplay/YCDShowScratchPad/@Value");
		chkDisplayScPadbd.setTargetBinding("YCDDisplayTarget:/YCDDisplayTarget/YCDShowScratchPad/@Value");
		chkDisplayScPadbd.setCheckedBinding("Y");
		chkDisplayScPadbd.setUnCheckedBinding("N");
		chkDisplayScPad.setData("YRCButtonBindingDefination" , chkDisplayScPadbd);
		helper.setAdditionalButtonBindingAttributes(chkDisplayScPadbd,"chkDisplayScPad");
		YRCLabelBindingData	lblPositionOfRelatedTaskViewbd	=null;
		// Setting the properties of the binding data for lblPositionOfRelatedTaskView
		lblPositionOfRelatedTaskViewbd= new YRCLabelBindingData();
		lblPositionOfRelatedTaskViewbd.setName("lblPositionOfRelatedTaskView");
		lblPositionOfRelatedTaskView.setData("YRCLabelBindingDefinition" , lblPositionOfRelatedTaskViewbd);
		helper.setAdditionalLabelBindingAttributes(lblPositionOfRelatedTaskViewbd,"lblPositionOfRelatedTaskView");
		YRCButtonBindingData	bttnRadioLeftForRelatedTaskbd	=null;
		// Setting the properties of the binding data for bttnRadioLeftForRelatedTask
		bttnRadioLeftForRelatedTaskbd= new YRCButtonBindingData();
		bttnRadioLeftForRelatedTaskbd.setName("bttnRadioLeftForRelatedTask");
		// Both radio buttons of a pair bind to the same YCDRelatedTaskPosition element.
		bttnRadioLeftForRelatedTaskbd.setSourceBinding("YCDDisplay:/YCDDisplay/YCDRelatedTaskPosition/@Value");
		bttnRadioLeftForRelatedTaskbd.setTargetBinding("YCDDisplayTarget:/YCDDisplayTarget/YCDRelatedTaskPosition/@Value");
		// Checked and unchecked values are mirror images across the pair: Left maps checked to
		// "LEFT" and unchecked to "RIGHT", while Right maps checked to "RIGHT" and unchecked to
		// "LEFT". Whichever button of the pair is selected, both bindings therefore yield the same
		// value.
		bttnRadioLeftForRelatedTaskbd.setCheckedBinding("LEFT");
		bttnRadioLeftForRelatedTaskbd.setUnCheckedBinding("RIGHT");
		bttnRadioLeftForRelatedTask.setData("YRCButtonBindingDefination" , bttnRadioLeftForRelatedTaskbd);
		helper.setAdditionalButtonBindingAttributes(bttnRadioLeftForRelatedTaskbd,"bttnRadioLeftForRelatedTask");
		YRCButtonBindingData	bttnRadioRightForRelatedTaskbd	=null;
		// Setting the properties of the binding data for bttnRadioRightForRelatedTask
		bttnRadioRightForRelatedTaskbd= new YRCButtonBindingData();
		bttnRadioRightForRelatedTaskbd.setName("bttnRadioRightForRelatedTask");
		bttnRadioRightForRelatedTaskbd.setSourceBinding("YCDDisplay:YCDDisplay/YCDRelatedTaskPosition/@Value");
		bttnRadioRightForRelatedTaskbd.setTargetBinding("YCDDisplayTarget:/YCDDisplayTarget/YCDRelatedTaskPosition/@Value");
		bttnRadioRightForRelatedTaskbd.setCheckedBinding("RIGHT");
		bttnRadioRightForRelatedTaskbd.setUnCheckedBinding("LEFT");
		bttnRadioRightForRelatedTask.setData("YRCButtonBindingDefination" , bttnRadioRightForRelatedTaskbd);
		helper.setAdditionalButtonBindingAttributes(bttnRadioRightForRelatedTaskbd,"bttnRadioRightForRelatedTask");
		YRCLabelBindingData	lblDisplayScratchPadbd	=null;
		// Setting the properties of the binding data for lblDisplayScratchPad
		lblDisplayScratchPadbd= new YRCLabelBindingData();
		lblDisplayScratchPadbd.setName("lblDisplayScratchPad");
		lblDisplayScratchPad.setData("YRCLabelBindingDefinition" , lblDisplayScratchPadbd);
		helper.setAdditionalLabelBindingAttributes(lblDisplayScratchPadbd,"lblDisplayScratchPad");
		YRCButtonBindingData	bttnRelatedTaskbd	=null;
		// Setting the properties of the binding data for bttnRelatedTask
		bttnRelatedTaskbd= new YRCButtonBindingData();
		bttnRelatedTaskbd.setName("bttnRelatedTask");
		// The scratch-pad pair shares YCDScratchPadView and uses the values "RELATED_TASK" and
		// "POPUP".
		bttnRelatedTaskbd.setSourceBinding("YCDDisplay:/YCDDisplay/YCDScratchPadView/@Value");
		bttnRelatedTaskbd.setTargetBinding("YCDDisplayTarget:/YCDDisplayTarget/YCDScratchPadView/@Value");
		bttnRelatedTaskbd.setCheckedBinding("RELATED_TASK");
		bttnRelatedTaskbd.setUnCheckedBinding("POPUP");
		bttnRelatedTask.setData("YRCButtonBindingDefination" , bttnRelatedTaskbd);
		helper.setAdditionalButtonBindingAttributes(bttnRelatedTaskbd,"bttnRelatedTask");
		YRCButtonBindingData	bttnPopupbd	=null;
		// Setting the properties of the binding data for bttnPopup
		bttnPopupbd= new YRCButtonBindingData();
		bttnPopupbd.setName("bttnPopup");
		bttnPopupbd.setSourceBinding("YCDDisplay:/YCDDisplay/YCDScratchPadView/@Value");
		bttnPopupbd.setTargetBinding("YCDDisplayTarget:/YCDDisplayTarget/YCDScratchPadView/@Value");
		// Mirror of bttnRelatedTask's mapping: with Popup selected, Popup yields "POPUP" as
		// checked and Related_Task yields "POPUP" as unchecked.
		bttnPopupbd.setCheckedBinding("POPUP");
		bttnPopupbd.setUnCheckedBinding("RELATED_TASK");
		bttnPopup.setData("YRCButtonBindingDefination" , bttnPopupbd);
		helper.setAdditionalButtonBindingAttributes(bttnPopupbd,"bttnPopup");
		YRCLabelBindingData	lblPositionOfMessagePanelbd	=null;
		// Setting the properties of the binding data for lblPositionOfMessagePanel
		lblPositionOfMessagePanelbd= new YRCLabelBindingData();
		lblPositionOfMessagePanelbd.setName("lblPositionOfMessagePanel");
		lblPositionOfMessagePanel.setData("YRCLabelBindingDefinition" , lblPositionOfMessagePanelbd);
		helper.setAdditionalLabelBindingAttributes(lblPositionOfMessagePanelbd,"lblPositionOfMessagePanel");
		YRCButtonBindingData	bttnRadioLeftForMessagePanelbd	=null;
		// Setting the properties of the binding data for bttnRadioLeftForMessagePanel
		bttnRadioLeftForMessagePanelbd= new YRCButtonBindingData();
		bttnRadioLeftForMessagePanelbd.setName("bttnRadioLeftForMessagePanel");
		// The message-panel pair shares YCDCSRMessagePosition and uses the values "TOP" and
		// "BOTTOM", with the same mirrored checked and unchecked values as the other pairs.
		bttnRadioLeftForMessagePanelbd.setSourceBinding("YCDDisplay:/YCDDisplay/YCDCSRMessagePosition/@Value");
		bttnRadioLeftForMessagePanelbd.setTargetBinding("YCDDisplayTarget:/YCDDisplayTarget/YCDCSRMessagePosition/@Value");
		bttnRadioLeftForMessagePanelbd.setCheckedBinding("TOP");
		bttnRadioLeftForMessagePanelbd.setUnCheckedBinding("BOTTOM");
		bttnRadioLeftForMessagePanel.setData("YRCButtonBindingDefination" , bttnRadioLeftForMessagePanelbd);
		helper.setAdditionalButtonBindingAttributes(bttnRadioLeftForMessagePanelbd,"bttnRadioLeftForMessagePanel");
		YRCButtonBindingData	bttnRadioRightForMessagePanelbd	=null;
		// Setting the properties of the binding data for bttnRadioRightForMessagePanel
		bttnRadioRightForMessagePanelbd= new YRCButtonBindingData();
		bttnRadioRightForMessagePanelbd.setName("bttnRadioRightForMessagePanel");
		bttnRadioRightForMessagePanelbd.setSourceBinding("YCDDisplay:/YCDDisplay/YCDCSRMessagePosition/@Value");
		bttnRadioRightForMessagePanelbd.setTargetBinding("YCDDisplayTarget:/YCDDisplayTarget/YCDCSRMessagePosition/@Value");
		bttnRadioRightForMessagePanelbd.setCheckedBinding("BOTTOM");
		bttnRadioRightForMessagePanelbd.setUnCheckedBinding("TOP");
		bttnRadioRightForMessagePanel.setData("YRCButtonBindingDefination" , bttnRadioRightForMessagePanelbd);
		helper.setAdditionalButtonBindingAttributes(bttnRadioRightForMessagePanelbd,"bttnRadioRightForMessagePanel");
	}

	/**
	 * Looks the control up by name through the behavior and enables or disables it; an unknown
	 * name returns null from the lookup and the call does nothing.
	 */
	void enableField(String ctrlName, boolean enable) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl) {
			ctrl.setEnabled(enable);
		}
	}

	/**
	 * Hides or shows a control and removes it from or returns it to layout by setting exclude on
	 * its GridData or RowData; the parent must be laid out again before surrounding controls move
	 * into or out of the freed space.
	 */
	void excludeField(String ctrlName,boolean exclude) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if(ctrl !=null){			
			// Hiding always proceeds; showing only proceeds when the behavior reports that the
			// control is not hidden as an extended control, so for such a control
			// excludeField(name, false) leaves it hidden and excluded.
			if(exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName))) {
				Object obj = ctrl.getLayoutData();
				// A control with no layout data gets a fresh GridData first, so the exclude flag
				// has somewhere to be stored.
				if(obj == null){
					obj = new GridData();
					ctrl.setLayoutData(obj);
				}
				// Visibility is set to the inverse of exclude, e.g. exclude=true makes the control
				// invisible and sets exclude=true on its layout data.
				ctrl.setVisible(!exclude);
				// Layout data of any other type is left untouched, so for such a control only its
				// visibility changes.
				if(obj instanceof GridData){
					((GridData)obj).exclude = exclude;
				}else if(obj instanceof RowData){
					((RowData)obj).exclude = exclude;
				}
			}
		}
	}

	/**
	 * Changes only visibility; unlike excludeField the layout data is left alone, so a hidden
	 * control keeps its space in the layout.
	 */
	void showField(String ctrlName, boolean visible) {
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl) {
			ctrl.setVisible(visible);
		}
	}

	/**
	 * See if the specified control has the setEditable method. If it does, invoke it with the specified value
	 * @param ctrlName
	 * @param enable
	 */
	boolean setEditable(String ctrlName, boolean enable) {
		// Returns true only when the reflective call succeeds; an unknown name yields false
		// without any exception.
		boolean retVal = false;
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl) {
			try {
				// getMethod finds only a public setEditable(boolean), inherited ones included; for
				// a control without one it throws NoSuchMethodException, which is caught below and
				// leaves the result false.
				Method method = ctrl.getClass().getMethod("setEditable", Boolean.TYPE);
				if(null != method) {
					// Boolean.TYPE matches a primitive boolean parameter, and invoke unboxes the
					// Boolean argument to it.
					method.invoke(ctrl, new Boolean(enable));
					retVal = true;
				}
			} catch (SecurityException e) {
			} catch (IllegalArgumentException e) {
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
		// Every listed reflection exception is caught and discarded, so an exception thrown inside
		// setEditable itself also ends up as a false result instead of propagating.
		return retVal;
	}

	/**
	 * See if the specified control has the setText method. If it does, invoke it with the specified value
	 * @param ctrlName
	 * @param text
	 */
	boolean setText(String ctrlName, String text) {
		// Same pattern as setEditable but for setText(String); for example a Button or Label,
		// which both have a public setText(String), yields true, while a plain Composite, which
		// has none, yields false.
		boolean retVal = false;
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl) {
			try {
				Method method = ctrl.getClass().getMethod("setText", String.class);
				if(null != method) {
					// A null text makes new String(text) throw NullPointerException, which none of
					// the catch blocks handles, so it reaches the caller.
					method.invoke(ctrl, new String(text));
					retVal = true;
				}
			} catch (SecurityException e) {
			} catch (IllegalArgumentException e) {
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
		return retVal;
	}

	/**
	 * Returns the same string that was passed to the helper and behavior constructors.
	 */
	public String getFormId(){
		return FORM_ID;
	} 
	
	/**
	 * This method is a part of IYRCComposite Interface
	 * This screen has no help id, so it returns null
	 * @return helpId String
	 */
	public String getHelpId(){
		// Always null for this screen.
		return null;
	}

	/**
	 * This method is a part of IYRCComposite Interface
	 * This screen has no related panelHolder, so it returns null
	 * 
	 */
	public IYRCPanelHolder getPanelHolder(){
		// Always null, so the framework gets no panel holder from this screen.
		return null;

	}

	/**
	 * The screen itself is the root panel, so the whole widget tree built in initialize hangs
	 * below the returned composite.
	 */
	public Composite getRootPanel(){
		return this;
	}

	/**
	 * Overrides Composite.setFocus and returns whatever the helper reports, without first giving
	 * focus to any child control here.
	 */
	public boolean setFocus(){
		return helper.setFocus();
	}

	/**********************************************************
	 * Getter methods to get reference to the behavior and helper classes 
	 * 
	 **********************************************************/

	/**
	 * This method returns the behavior class for this screen.
	 * @return
	 */
	public YCDUserPreferenceScreenBehavior getBehavior() {
		// Null until the constructor's last steps run, so code reached during construction sees no
		// behavior.
		return myBehavior;
	}

	/**
	 * This method returns the helper class for this screen.
	 * @return
	 */
	public YCDUserPreferenceScreenHelper getHelper() {
		// Non-null from the first step of the constructor onward.
		return helper;
	}

}
