/*
 * Builds an SWT order summary screen for a wizard out of a four-column root grid. The rows are a
 * primary details panel with two address columns beside it, then a message row with a cancel
 * button, then an important notes section. The constructor sets the order of work: helper first,
 * then the widget tree, then binding data attached to the widgets, then the behavior. Binding data
 * ties read-only text fields to attribute paths in the OrderDetails model, and ties the cancel
 * button and the two links to action ids. The package-private enable, exclude, show, editable and
 * text methods resolve a control name through the behavior, so they work only once construction
 * has finished.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizardpages;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;

/**
 * Order summary screen that shows the primary details, bill-to and ship-to addresses, an important
 * notes area, and a message with a cancel button. All widget state is passed through the helper
 * and the behavior.
 */
public class YCDOrderSummaryMinCompatibleScreen extends Composite implements IYRCComposite {

	/**
	 * Assigned in the constructor after all bindings are registered and returned by getBehavior;
	 * the five name-based control methods call getControl on it to turn a name into a widget.
	 */
	private YCDOrderSummaryMinCompatibleScreenBehavior myBehavior;
	/**
	 * Holds this class's fully qualified name; the same value is passed to the helper and behavior
	 * constructors and returned by getFormId, so all three report one form id.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizardpages.YCDOrderSummaryMinCompatibleScreen";

/**
 * Stays null until setWizBehavior is called; getWizardBehavior returns whatever was last set.
 */
private YRCWizardBehavior wizBehavior; 
	/**
	 * Assigned before any widget exists and never reassigned. Besides drawing and embedding, it
	 * receives every binding data object for extra attributes, the focus request from setFocus,
	 * and the behavior once that is built.
	 */
	private YCDOrderSummaryMinCompatibleScreenHelper helper;

  	/**
  	 * Sits in the primary information grid with no text of its own; its link binding ties a click
  	 * to the view-alerts action id.
  	 */
  	Link lnkAlert;
  	

  	/**
  	 * Right-aligned link in the notes title bar; its binding ties a click to the view and add note
  	 * action id.
  	 */
  	Link linkOrderNotes;
  	

  	/**
  	 * Direct child of this screen and ancestor of every other widget here; its four equal columns
  	 * decide how wide each section is.
  	 */
  	Composite pnlRoot;
  	

  	/**
  	 * Takes two of the root's four columns and stacks the Primary_Details header bar above the
  	 * label and value grid.
  	 */
  	Composite cmpstOrderPrimaryDetailsContainer;
  	

  	/**
  	 * Header bar drawn through the helper under the key cmspstPanelHeader; it holds only the
  	 * primary details header label.
  	 */
  	Composite cmspstPanelHeader;
  	

  	/**
  	 * Four-column grid holding the order label and value pairs, followed by the alert image, alert
  	 * link and hold indicator.
  	 */
  	Composite cmpstPrimaryInformation;
  	

  	/**
  	 * One root column for the bill-to address: a header bar on top and the host for the embedded
  	 * address screen below it.
  	 */
  	Composite cmpstPnlBillToAddressContainer;
  	

  	/**
  	 * Bill-to header bar, drawn through the helper under its own name and holding the
  	 * Bill_To_Address label.
  	 */
  	Composite pnlBillToAddressContainer;
  	

  	/**
  	 * Grabs the space left under the bill-to header so the embedded address screen can fill the
  	 * rest of the column.
  	 */
  	Composite cmpstBillToAddressContainer;
  	

  	Composite pnlBillToAddress;
  	

  	/**
  	 * Ship-to counterpart of cmpstPnlBillToAddressContainer, taking the fourth root column in the
  	 * first row.
  	 */
  	Composite cmspstPnlShipToAddressContainer;
  	

  	/**
  	 * Ship-to header bar, drawn through the helper and holding the Ship_To_Address label.
  	 */
  	Composite pnlShipToAddressContainer;
  	

  	/**
  	 * Host for the embedded ship-to address screen, filling the column below its header.
  	 */
  	Composite cmpstShippingAddressContainer;
  	

  	Composite pnlShipToAddress;
  	

  	/**
  	 * Second root row, spanning all four columns, with the wrapping message label above the cancel
  	 * button.
  	 */
  	Composite cmpstMessageDisplayer;
  	

  	/**
  	 * Third root row, spanning all four columns, that wraps the important notes header and the
  	 * notes area.
  	 */
  	Composite cmpstPanelNotesHeaderContainer;
  	

  	/**
  	 * Stacks the notes title bar above the fixed-height holder of the scrolled notes.
  	 */
  	Composite pnlImportantNotesHeader;
  	

  	/**
  	 * Two-column title bar: the notes header label on the left and the notes link on the right.
  	 */
  	Composite pnlNotesHeaderTitle;
  	

  	/**
  	 * Fixed-height parent of the scrolled composite, so the notes row keeps its height whatever
  	 * the notes contain.
  	 */
  	Composite cmpstNotesPanelHolder;
  	

  	/**
  	 * Child of the scrolled composite and the only widget created inside it here.
  	 */
  	Composite cmpstNotes;
  	

  	/**
  	 * Gives the notes area horizontal and vertical scroll bars inside its fixed-height holder.
  	 */
  	ScrolledComposite notesScrolCmpst;
  	

  	Text txtOrderNo;
  	

  	Text txtOrderStatus;
  	

  	Text txtOrderDate;
  	

  	Text txtDisplayStatus;
  	

  	/**
  	 * Read-only value bound to the grand total, with its currency taken from a second path into
  	 * the same model.
  	 */
  	Text txtTotalAmount;
  	

  	Text txtChannel;
  	

  	Text txtExchangeType;
  	

  	Text txtCreatorStore;
  	

  	Label lblPrimaryInformationHeader;
  	

  	Label lblOrderNo;
  	

  	Label lblOrderStatus;
  	

  	Label lblOrderDate;
  	

  	Label lblDisplayStatus;
  	

  	Label lblTotalAmount;
  	

  	Label lblChannel;
  	

  	Label lblExchangeType;
  	

  	Label lblStore;
  	

  	/**
  	 * Label with an image binding that starts hidden and excluded; it shows the Alert.Title.Image
  	 * picture from the platform image registry.
  	 */
  	Label lblAlertImage;
  	

  	/**
  	 * Label with an image binding that starts hidden and excluded, using the Held_Order_Small
  	 * picture.
  	 */
  	Label lblOrderHoldIndicator;
  	

  	Label lblBillToAddressHeader;
  	

  	Label lblShipToAddressHeader;
  	

  	/**
  	 * Wrapping message label that spans the width of the message row.
  	 */
  	Label lblMessageDisplayer;
  	

  	Label lblImportantNotesHeader;
  	

  	/**
  	 * Push-style button under the message; its button binding ties a click to the cancel-order
  	 * action id.
  	 */
  	Button bttnCancelOrder;
  	



	/**
	 * Same as the three-argument constructor with no default object.
	 */
	public YCDOrderSummaryMinCompatibleScreen(Composite parent, int style) {
		// Passes a null default object, which then reaches both the helper and the behavior
		// constructors unchanged.
		this(parent,style,null);
	}

	/**
	 * Builds the widget tree and its bindings, then creates the behavior. The helper is created
	 * first because the create methods and paint listeners call it.
	 */
	public YCDOrderSummaryMinCompatibleScreen(Composite parent, int style, Object defObj) {
		// Creates the composite under the given parent with the given style; every widget built
		// afterwards is a descendant of this instance.
		super(parent, style);
		// Receives this screen, the form id and the default object; it must exist before
		// initialize, because embedExistingScreen is called while the tree is being built.
		helper = new YCDOrderSummaryMinCompatibleScreenHelper(this,FORM_ID,defObj);
		 
		// Order matters: the widgets must exist before setBindingForComponents attaches binding
		// data to them, and each helper notification follows the step it reports.
		initialize();
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		 
		// The behavior is created last, after all bindings are registered, and handed back to the
		// helper; until this line, enableField and the other lookup methods would fail on a null
		// behavior.
		myBehavior = new YCDOrderSummaryMinCompatibleScreenBehavior(this, FORM_ID, defObj, helper);
		helper.setBehavior(myBehavior);		


	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// The "name" data key is set on this composite and on each child panel below.
		setData("name", "this"); 
		// A single column with no spacing or margins, so the one child, pnlRoot, fills the screen
		// edge to edge.
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		this.setLayout(thislayout);

		// Everything else is created from here, so after this call the whole widget tree exists.
		createPnlRoot();
	}

	/**
	 * This method initializes pnlRoot	
	 *
	 */
	private void createPnlRoot() {
		pnlRoot = new Composite(this,SWT.NONE);
		// INHERIT_NONE stops children from taking this panel's background; every composite built
		// below sets the same mode.
		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
		// The name data key lets a widget be matched to its field name; each composite below
		// stores its own field name the same way.
		pnlRoot.setData("name", "pnlRoot");
		GridData pnlRootlayoutData = new GridData();
		pnlRootlayoutData.horizontalAlignment = GridData.FILL;
		pnlRootlayoutData.verticalAlignment = GridData.FILL;
		pnlRootlayoutData.grabExcessHorizontalSpace = true;
		pnlRootlayoutData.grabExcessVerticalSpace = true;
		pnlRoot.setLayoutData(pnlRootlayoutData);

		// The yrc:customType data key marks this panel as a TaskComposite; other widgets use the
		// same key with PanelHeader, NoTheme or an image name.
		pnlRoot.setData("yrc:customType", "TaskComposite");
		// Four equal-width columns: primary details span 2, each address panel takes 1, and the
		// message and notes rows span all 4.
		GridLayout pnlRootlayout = new GridLayout(4, true);
		// Two pixels between cells and at the edges. For example, a root 810 pixels wide leaves
		// 810 - 4 - 6 = 800 pixels, or 200 per equal column.
		pnlRootlayout.horizontalSpacing = 2;
		pnlRootlayout.verticalSpacing = 2;
		pnlRootlayout.marginHeight = 2;
		pnlRootlayout.marginWidth = 2;
		pnlRoot.setLayout(pnlRootlayout);

      		// Call order sets grid placement: primary details (2 columns) + bill-to (1) + ship-to
      		// (1) fill the first row of 4, and the message and notes rows (4 each) take one row
      		// apiece.
      		createCmpstOrderPrimaryDetailsContainer();
      
      		// With the 810-pixel example, primary details get 200 + 2 + 200 = 402 pixels, while
      		// this column and the ship-to column get 200 each.
      		createCmpstPnlBillToAddressContainer();
      
      		createCmspstPnlShipToAddressContainer();
      
      		createCmpstMessageDisplayer();
      
      		createCmpstPanelNotesHeaderContainer();
      
      
	}

	/**
	 * This method initializes cmpstPnlBillToAddressContainer	
	 *
	 */
	private void createCmpstPnlBillToAddressContainer() {
		cmpstPnlBillToAddressContainer = new Composite(pnlRoot,SWT.NONE);
		cmpstPnlBillToAddressContainer.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstPnlBillToAddressContainer.setData("name", "cmpstPnlBillToAddressContainer");
		GridData cmpstPnlBillToAddressContainerlayoutData = new GridData();
		cmpstPnlBillToAddressContainerlayoutData.horizontalAlignment = GridData.FILL;
		cmpstPnlBillToAddressContainerlayoutData.verticalAlignment = GridData.FILL;
		cmpstPnlBillToAddressContainerlayoutData.grabExcessHorizontalSpace = true;
		// Only horizontal grab is set, but FILL still stretches this column to the height of the
		// tallest panel in the first row.
		cmpstPnlBillToAddressContainer.setLayoutData(cmpstPnlBillToAddressContainerlayoutData);

		// One column, so the header bar and the address host stack vertically with no gap between
		// them.
		GridLayout cmpstPnlBillToAddressContainerlayout = new GridLayout(1, false);
		cmpstPnlBillToAddressContainerlayout.verticalSpacing = 0;
		cmpstPnlBillToAddressContainerlayout.marginHeight = 0;
		cmpstPnlBillToAddressContainerlayout.marginWidth = 1;
		cmpstPnlBillToAddressContainer.setLayout(cmpstPnlBillToAddressContainerlayout);

      		// The header is created before the host because GridLayout places children in creation
      		// order; swapping the calls would put the address above its header.
      		createPnlBillToAddressContainer();
      
      		createCmpstBillToAddressContainer();
      
      
	}

	/**
	 * This method initializes cmpstBillToAddressContainer	
	 *
	 */
	private void createCmpstBillToAddressContainer() {
		cmpstBillToAddressContainer = new Composite(cmpstPnlBillToAddressContainer,SWT.NONE);
		cmpstBillToAddressContainer.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstBillToAddressContainer.setData("name", "cmpstBillToAddressContainer");
		GridData cmpstBillToAddressContainerlayoutData = new GridData();
		cmpstBillToAddressContainerlayoutData.horizontalAlignment = GridData.FILL;
		cmpstBillToAddressContainerlayoutData.verticalAlignment = GridData.FILL;
		cmpstBillToAddressContainerlayoutData.grabExcessHorizontalSpace = true;
		// Grabbing vertical space here lets the embedded address screen take all the height left
		// in the column under the header.
		cmpstBillToAddressContainerlayoutData.grabExcessVerticalSpace = true;
		cmpstBillToAddressContainer.setLayoutData(cmpstBillToAddressContainerlayoutData);

		GridLayout cmpstBillToAddressContainerlayout = new GridLayout(1, false);
		cmpstBillToAddressContainerlayout.horizontalSpacing = 0;
		cmpstBillToAddressContainerlayout.verticalSpacing = 0;
		cmpstBillToAddressContainerlayout.marginHeight = 0;
		cmpstBillToAddressContainerlayout.marginWidth = 0;
		// Zero margins and spacing, so the embedded screen touches the column edges.
		cmpstBillToAddressContainer.setLayout(cmpstBillToAddressContainerlayout);

      		createPnlBillToAddress();
      
      
	}

	/**
	 * This method initializes pnlBillToAddress	
	 *
	 */
	private void createPnlBillToAddress() {
		// The bill-to address content is an existing screen placed inside this container by the
		// helper, not built here.
		helper.embedExistingScreen(cmpstBillToAddressContainer,"pnlBillToAddress");
	}

	/**
	 * This method initializes pnlBillToAddressContainer	
	 *
	 */
	private void createPnlBillToAddressContainer() {
		// Header bar for the bill-to column; it has no width hint, unlike its ship-to counterpart.
		pnlBillToAddressContainer = new Composite(cmpstPnlBillToAddressContainer,SWT.NONE);
		pnlBillToAddressContainer.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBillToAddressContainer.setData("name", "pnlBillToAddressContainer");
		GridData pnlBillToAddressContainerlayoutData = new GridData();
		pnlBillToAddressContainerlayoutData.horizontalAlignment = GridData.FILL;
		pnlBillToAddressContainerlayoutData.verticalAlignment = GridData.FILL;
		pnlBillToAddressContainerlayoutData.grabExcessHorizontalSpace = true;
		pnlBillToAddressContainer.setLayoutData(pnlBillToAddressContainerlayoutData);

		// Tagged PanelHeader, like every composite here that has a paint listener.
		pnlBillToAddressContainer.setData("yrc:customType", "PanelHeader");
		GridLayout pnlBillToAddressContainerlayout = new GridLayout(1, false);
		pnlBillToAddressContainerlayout.horizontalSpacing = 2;
		pnlBillToAddressContainerlayout.verticalSpacing = 2;
		pnlBillToAddressContainerlayout.marginHeight = 2;
		pnlBillToAddressContainerlayout.marginWidth = 2;
		pnlBillToAddressContainer.setLayout(pnlBillToAddressContainerlayout);

	          // Each repaint hands the event to the helper together with this panel's name string;
	          // changing that string changes the key the helper receives.
	          pnlBillToAddressContainer.addPaintListener(new PaintListener(){
	          	public void paintControl(PaintEvent e) {
	          		helper.paintControl(e, "pnlBillToAddressContainer");
	          	}
	          });
      

		lblBillToAddressHeader = new Label(pnlBillToAddressContainer,SWT.LEFT);
		GridData lblBillToAddressHeaderlayoutData = new GridData();
		lblBillToAddressHeaderlayoutData.verticalAlignment = SWT.CENTER;
		lblBillToAddressHeader.setLayoutData(lblBillToAddressHeaderlayoutData);
		lblBillToAddressHeader.setData("yrc:customType", "NoTheme");
		// The label's binding is registered later in setBindingForComponents under the name
		// lblBillToAddressHeader.
		lblBillToAddressHeader.setText("Bill_To_Address");

	}

	/**
	 * This method initializes cmpstMessageDisplayer	
	 *
	 */
	private void createCmpstMessageDisplayer() {
		cmpstMessageDisplayer = new Composite(pnlRoot,SWT.NONE);
		cmpstMessageDisplayer.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstMessageDisplayer.setData("name", "cmpstMessageDisplayer");
		GridData cmpstMessageDisplayerlayoutData = new GridData();
		cmpstMessageDisplayerlayoutData.horizontalAlignment = GridData.FILL;
		cmpstMessageDisplayerlayoutData.verticalAlignment = GridData.FILL;
		cmpstMessageDisplayerlayoutData.grabExcessHorizontalSpace = true;
		cmpstMessageDisplayerlayoutData.grabExcessVerticalSpace = true;
		// Spans all four root columns, so the message row starts on a new grid row below the first
		// row.
		cmpstMessageDisplayerlayoutData.horizontalSpan = 4;
		cmpstMessageDisplayer.setLayoutData(cmpstMessageDisplayerlayoutData);

		// One column only, so the cancel button falls to its own row under the message label.
		GridLayout cmpstMessageDisplayerlayout = new GridLayout(1, false);
		cmpstMessageDisplayerlayout.marginHeight = 2;
		cmpstMessageDisplayer.setLayout(cmpstMessageDisplayerlayout);

		// WRAP combined with FILL and horizontal grab lets a long message break at the row width
		// instead of widening the screen.
		lblMessageDisplayer = new Label(cmpstMessageDisplayer,SWT.LEFT|SWT.WRAP);
		GridData lblMessageDisplayerlayoutData = new GridData();
		lblMessageDisplayerlayoutData.horizontalAlignment = GridData.FILL;
		lblMessageDisplayerlayoutData.verticalAlignment = SWT.CENTER;
		lblMessageDisplayerlayoutData.grabExcessHorizontalSpace = true;
		lblMessageDisplayerlayoutData.horizontalSpan = 4;
		lblMessageDisplayer.setLayoutData(lblMessageDisplayerlayoutData);
		lblMessageDisplayer.setData("yrc:customType", "BoldLargeText");
		lblMessageDisplayer.setText("Order_Modified_In_Higher_Version");

		// Style 128 is passed as a raw integer.
		bttnCancelOrder = new Button(cmpstMessageDisplayer, 128);
		GridData bttnCancelOrderlayoutData = new GridData();
		// END alignment in the one-column layout pushes the button to the right edge under the
		// message.
		bttnCancelOrderlayoutData.horizontalAlignment = SWT.END;
		bttnCancelOrderlayoutData.verticalAlignment = SWT.CENTER;
		bttnCancelOrder.setLayoutData(bttnCancelOrderlayoutData);
		bttnCancelOrder.setText("bttn_Cancel");

	}

	/**
	 * This method initializes cmspstPnlShipToAddressContainer	
	 *
	 */
	private void createCmspstPnlShipToAddressContainer() {
		cmspstPnlShipToAddressContainer = new Composite(pnlRoot,SWT.NONE);
		cmspstPnlShipToAddressContainer.setBackgroundMode(SWT.INHERIT_NONE);
		cmspstPnlShipToAddressContainer.setData("name", "cmspstPnlShipToAddressContainer");
		GridData cmspstPnlShipToAddressContainerlayoutData = new GridData();
		cmspstPnlShipToAddressContainerlayoutData.horizontalAlignment = GridData.FILL;
		cmspstPnlShipToAddressContainerlayoutData.verticalAlignment = GridData.FILL;
		cmspstPnlShipToAddressContainerlayoutData.grabExcessHorizontalSpace = true;
		cmspstPnlShipToAddressContainer.setLayoutData(cmspstPnlShipToAddressContainerlayoutData);

		GridLayout cmspstPnlShipToAddressContainerlayout = new GridLayout(1, false);
		cmspstPnlShipToAddressContainerlayout.verticalSpacing = 0;
		cmspstPnlShipToAddressContainerlayout.marginHeight = 0;
		cmspstPnlShipToAddressContainerlayout.marginWidth = 1;
		// Same spacing and margins as the bill-to column, so the two address columns line up.
		cmspstPnlShipToAddressContainer.setLayout(cmspstPnlShipToAddressContainerlayout);

      		createPnlShipToAddressContainer();
      
      		createCmpstShippingAddressContainer();
      
      
	}

	/**
	 * This method initializes pnlShipToAddressContainer	
	 *
	 */
	private void createPnlShipToAddressContainer() {
		// Mirrors createPnlBillToAddressContainer apart from the width hint.
		pnlShipToAddressContainer = new Composite(cmspstPnlShipToAddressContainer,SWT.NONE);
		pnlShipToAddressContainer.setBackgroundMode(SWT.INHERIT_NONE);
		pnlShipToAddressContainer.setData("name", "pnlShipToAddressContainer");
		GridData pnlShipToAddressContainerlayoutData = new GridData();
		pnlShipToAddressContainerlayoutData.horizontalAlignment = GridData.FILL;
		pnlShipToAddressContainerlayoutData.verticalAlignment = GridData.FILL;
		pnlShipToAddressContainerlayoutData.grabExcessHorizontalSpace = true;
		// The 100 pixel width hint gives this header a preferred width.
		pnlShipToAddressContainerlayoutData.widthHint = 100;
		pnlShipToAddressContainer.setLayoutData(pnlShipToAddressContainerlayoutData);

		pnlShipToAddressContainer.setData("yrc:customType", "PanelHeader");
		GridLayout pnlShipToAddressContainerlayout = new GridLayout(1, false);
		pnlShipToAddressContainerlayout.horizontalSpacing = 2;
		pnlShipToAddressContainerlayout.verticalSpacing = 2;
		pnlShipToAddressContainerlayout.marginHeight = 2;
		pnlShipToAddressContainerlayout.marginWidth = 2;
		pnlShipToAddressContainer.setLayout(pnlShipToAddressContainerlayout);

	          // Repaints go to the helper under the key pnlShipToAddressContainer.
	          pnlShipToAddressContainer.addPaintListener(new PaintListener(){
	          	public void paintControl(PaintEvent e) {
	          		helper.paintControl(e, "pnlShipToAddressContainer");
	          	}
	          });
      

		lblShipToAddressHeader = new Label(pnlShipToAddressContainer,SWT.LEFT);
		GridData lblShipToAddressHeaderlayoutData = new GridData();
		lblShipToAddressHeaderlayoutData.verticalAlignment = SWT.CENTER;
		lblShipToAddressHeader.setLayoutData(lblShipToAddressHeaderlayoutData);
		lblShipToAddressHeader.setData("yrc:customType", "NoTheme");
		lblShipToAddressHeader.setText("Ship_To_Address");

	}

	/**
	 * This method initializes cmpstShippingAddressContainer	
	 *
	 */
	private void createCmpstShippingAddressContainer() {
		cmpstShippingAddressContainer = new Composite(cmspstPnlShipToAddressContainer,SWT.NONE);
		cmpstShippingAddressContainer.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstShippingAddressContainer.setData("name", "cmpstShippingAddressContainer");
		GridData cmpstShippingAddressContainerlayoutData = new GridData();
		cmpstShippingAddressContainerlayoutData.horizontalAlignment = GridData.FILL;
		cmpstShippingAddressContainerlayoutData.verticalAlignment = GridData.FILL;
		// The host grabs both directions so the embedded ship-to screen fills the column under its
		// header.
		cmpstShippingAddressContainerlayoutData.grabExcessHorizontalSpace = true;
		cmpstShippingAddressContainerlayoutData.grabExcessVerticalSpace = true;
		cmpstShippingAddressContainer.setLayoutData(cmpstShippingAddressContainerlayoutData);

		GridLayout cmpstShippingAddressContainerlayout = new GridLayout(1, false);
		cmpstShippingAddressContainerlayout.horizontalSpacing = 0;
		cmpstShippingAddressContainerlayout.verticalSpacing = 0;
		cmpstShippingAddressContainerlayout.marginHeight = 0;
		cmpstShippingAddressContainerlayout.marginWidth = 0;
		cmpstShippingAddressContainer.setLayout(cmpstShippingAddressContainerlayout);

      		createPnlShipToAddress();
      
      
	}

	/**
	 * This method initializes pnlShipToAddress	
	 *
	 */
	private void createPnlShipToAddress() {
		// The ship-to address content is embedded by the helper in the same way as the bill-to
		// address.
		helper.embedExistingScreen(cmpstShippingAddressContainer,"pnlShipToAddress");
	}

	/**
	 * This method initializes cmpstPanelNotesHeaderContainer	
	 *
	 */
	private void createCmpstPanelNotesHeaderContainer() {
		cmpstPanelNotesHeaderContainer = new Composite(pnlRoot,SWT.NONE);
		cmpstPanelNotesHeaderContainer.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstPanelNotesHeaderContainer.setData("name", "cmpstPanelNotesHeaderContainer");
		GridData cmpstPanelNotesHeaderContainerlayoutData = new GridData();
		cmpstPanelNotesHeaderContainerlayoutData.horizontalAlignment = GridData.FILL;
		cmpstPanelNotesHeaderContainerlayoutData.verticalAlignment = GridData.FILL;
		cmpstPanelNotesHeaderContainerlayoutData.grabExcessHorizontalSpace = true;
		// Spanning four columns puts the notes on a third row of their own.
		cmpstPanelNotesHeaderContainerlayoutData.horizontalSpan = 4;
		// The 2-pixel indent adds to the root's 2-pixel vertical spacing, leaving 4 pixels between
		// the message row and the notes.
		cmpstPanelNotesHeaderContainerlayoutData.verticalIndent = 2;
		cmpstPanelNotesHeaderContainer.setLayoutData(cmpstPanelNotesHeaderContainerlayoutData);

		GridLayout cmpstPanelNotesHeaderContainerlayout = new GridLayout(1, false);
		cmpstPanelNotesHeaderContainerlayout.horizontalSpacing = 2;
		cmpstPanelNotesHeaderContainerlayout.verticalSpacing = 2;
		// Three pixels of vertical margin, one more than the header bars use.
		cmpstPanelNotesHeaderContainerlayout.marginHeight = 3;
		cmpstPanelNotesHeaderContainerlayout.marginWidth = 2;
		cmpstPanelNotesHeaderContainer.setLayout(cmpstPanelNotesHeaderContainerlayout);

      		createPnlImportantNotesHeader();
      
      
	}

	/**
	 * This method initializes pnlImportantNotesHeader	
	 *
	 */
	private void createPnlImportantNotesHeader() {
		pnlImportantNotesHeader = new Composite(cmpstPanelNotesHeaderContainer,SWT.NONE);
		pnlImportantNotesHeader.setBackgroundMode(SWT.INHERIT_NONE);
		pnlImportantNotesHeader.setData("name", "pnlImportantNotesHeader");
		GridData pnlImportantNotesHeaderlayoutData = new GridData();
		pnlImportantNotesHeaderlayoutData.horizontalAlignment = GridData.FILL;
		pnlImportantNotesHeaderlayoutData.verticalAlignment = GridData.FILL;
		pnlImportantNotesHeaderlayoutData.grabExcessHorizontalSpace = true;
		pnlImportantNotesHeaderlayoutData.grabExcessVerticalSpace = true;
		pnlImportantNotesHeader.setLayoutData(pnlImportantNotesHeaderlayoutData);

		GridLayout pnlImportantNotesHeaderlayout = new GridLayout(1, false);
		pnlImportantNotesHeaderlayout.verticalSpacing = 1;
		pnlImportantNotesHeaderlayout.marginHeight = 1;
		pnlImportantNotesHeaderlayout.marginWidth = 1;
		pnlImportantNotesHeader.setLayout(pnlImportantNotesHeaderlayout);

      		// The title bar is created before the holder, so the header sits above the scrolling
      		// notes.
      		createPnlNotesHeaderTitle();
      
      		createCmpstNotesPanelHolder();
      
      
	}

	/**
	 * This method initializes cmpstNotesPanelHolder	
	 *
	 */
	private void createCmpstNotesPanelHolder() {
		cmpstNotesPanelHolder = new Composite(pnlImportantNotesHeader,SWT.NONE);
		cmpstNotesPanelHolder.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstNotesPanelHolder.setData("name", "cmpstNotesPanelHolder");
		GridData cmpstNotesPanelHolderlayoutData = new GridData();
		cmpstNotesPanelHolderlayoutData.horizontalAlignment = GridData.FILL;
		// CENTER rather than FILL vertically, so the holder keeps its hinted height instead of
		// stretching to the row.
		cmpstNotesPanelHolderlayoutData.verticalAlignment = SWT.CENTER;
		cmpstNotesPanelHolderlayoutData.grabExcessHorizontalSpace = true;
		cmpstNotesPanelHolderlayoutData.horizontalSpan = 4;
		// Fixes the notes area at about 100 pixels high; longer notes scroll inside the scrolled
		// composite below.
		cmpstNotesPanelHolderlayoutData.heightHint = 100;
		cmpstNotesPanelHolder.setLayoutData(cmpstNotesPanelHolderlayoutData);

		GridLayout cmpstNotesPanelHolderlayout = new GridLayout(1, false);
		cmpstNotesPanelHolderlayout.horizontalSpacing = 0;
		cmpstNotesPanelHolderlayout.verticalSpacing = 1;
		cmpstNotesPanelHolderlayout.marginHeight = 0;
		cmpstNotesPanelHolderlayout.marginWidth = 0;
		cmpstNotesPanelHolder.setLayout(cmpstNotesPanelHolderlayout);

      		createNotesScrolCmpst();
      
      
	}

	/**
	 * This method initializes notesScrolCmpst	
	 *
	 */
	private void createNotesScrolCmpst() {
		// Both scroll styles are set, so a scroll bar can appear in either direction once the
		// content is larger than the viewport.
		notesScrolCmpst = new ScrolledComposite(cmpstNotesPanelHolder, SWT.H_SCROLL | SWT.V_SCROLL);
		notesScrolCmpst.setBackgroundMode(SWT.INHERIT_NONE);
		notesScrolCmpst.setData("name", "notesScrolCmpst");
		
		GridData notesScrolCmpstlayoutData = new GridData();
		notesScrolCmpstlayoutData.horizontalAlignment = GridData.FILL;
		notesScrolCmpstlayoutData.verticalAlignment = GridData.FILL;
		notesScrolCmpstlayoutData.grabExcessHorizontalSpace = true;
		notesScrolCmpstlayoutData.grabExcessVerticalSpace = true;
		// Expansion mirrors the grab flags so the scrolled content fills the viewport in both
		// directions.
		notesScrolCmpst.setExpandHorizontal(notesScrolCmpstlayoutData.grabExcessHorizontalSpace);
		notesScrolCmpst.setExpandVertical(notesScrolCmpstlayoutData.grabExcessVerticalSpace);
		notesScrolCmpst.setLayoutData(notesScrolCmpstlayoutData);

		GridLayout notesScrolCmpstlayout = new GridLayout(1, false);
		notesScrolCmpst.setLayout(notesScrolCmpstlayout);

      		createCmpstNotes();
      
      
	}

	/**
	 * This method initializes cmpstNotes	
	 *
	 */
	private void createCmpstNotes() {
		// Created empty; notes are added to this composite later through code that is not in this
		// class.
		cmpstNotes = new Composite(notesScrolCmpst,SWT.NONE);
		cmpstNotes.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstNotes.setData("name", "cmpstNotes");
		GridData cmpstNoteslayoutData = new GridData();
		cmpstNoteslayoutData.horizontalAlignment = GridData.FILL;
		cmpstNoteslayoutData.verticalAlignment = GridData.FILL;
		cmpstNoteslayoutData.grabExcessHorizontalSpace = true;
		cmpstNoteslayoutData.grabExcessVerticalSpace = true;
		cmpstNotes.setLayoutData(cmpstNoteslayoutData);

		GridLayout cmpstNoteslayout = new GridLayout(1, false);
		// Three pixels separate children stacked in this single-column composite.
		cmpstNoteslayout.verticalSpacing = 3;
		cmpstNoteslayout.marginHeight = 1;
		cmpstNoteslayout.marginWidth = 1;
		cmpstNotes.setLayout(cmpstNoteslayout);

	}

	/**
	 * This method initializes pnlNotesHeaderTitle	
	 *
	 */
	private void createPnlNotesHeaderTitle() {
		pnlNotesHeaderTitle = new Composite(pnlImportantNotesHeader,SWT.NONE);
		pnlNotesHeaderTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlNotesHeaderTitle.setData("name", "pnlNotesHeaderTitle");
		GridData pnlNotesHeaderTitlelayoutData = new GridData();
		pnlNotesHeaderTitlelayoutData.horizontalAlignment = GridData.FILL;
		pnlNotesHeaderTitlelayoutData.verticalAlignment = GridData.FILL;
		pnlNotesHeaderTitlelayoutData.grabExcessHorizontalSpace = true;
		pnlNotesHeaderTitle.setLayoutData(pnlNotesHeaderTitlelayoutData);

		pnlNotesHeaderTitle.setData("yrc:customType", "PanelHeader");
		// Two columns keep the header label and the notes link on one row.
		GridLayout pnlNotesHeaderTitlelayout = new GridLayout(2, false);
		pnlNotesHeaderTitlelayout.horizontalSpacing = 2;
		pnlNotesHeaderTitlelayout.verticalSpacing = 2;
		pnlNotesHeaderTitlelayout.marginHeight = 2;
		pnlNotesHeaderTitlelayout.marginWidth = 2;
		pnlNotesHeaderTitle.setLayout(pnlNotesHeaderTitlelayout);

	          // Repaints go to the helper under the key pnlNotesHeaderTitle.
	          pnlNotesHeaderTitle.addPaintListener(new PaintListener(){
	          	public void paintControl(PaintEvent e) {
	          		helper.paintControl(e, "pnlNotesHeaderTitle");
	          	}
	          });
      

		lblImportantNotesHeader = new Label(pnlNotesHeaderTitle,SWT.LEFT);
		GridData lblImportantNotesHeaderlayoutData = new GridData();
		lblImportantNotesHeaderlayoutData.horizontalAlignment = GridData.FILL;
		lblImportantNotesHeaderlayoutData.verticalAlignment = SWT.CENTER;
		lblImportantNotesHeader.setLayoutData(lblImportantNotesHeaderlayoutData);
		lblImportantNotesHeader.setData("yrc:customType", "NoTheme");
		lblImportantNotesHeader.setText("OrderSummary_ImportantNotes");

		// Right-to-left orientation together with END alignment places the notes link at the right
		// edge of the header.
		linkOrderNotes = new Link(pnlNotesHeaderTitle,SWT.RIGHT_TO_LEFT);
		GridData linkOrderNoteslayoutData = new GridData();
		linkOrderNoteslayoutData.horizontalAlignment = SWT.END;
		linkOrderNoteslayoutData.verticalAlignment = SWT.CENTER;
		// Grabbing excess width makes the link's cell take the free space, and END alignment then
		// pushes the link to the far right.
		linkOrderNoteslayoutData.grabExcessHorizontalSpace = true;
		linkOrderNotes.setLayoutData(linkOrderNoteslayoutData);
		linkOrderNotes.setData("yrc:customType", "NoTheme");
		// The link's binding, with its action id, is attached later in setBindingForComponents.
		linkOrderNotes.setText("View_Add_Notes");

	}

	/**
	 * This method initializes cmpstOrderPrimaryDetailsContainer	
	 *
	 */
	private void createCmpstOrderPrimaryDetailsContainer() {
		cmpstOrderPrimaryDetailsContainer = new Composite(pnlRoot,SWT.NONE);
		cmpstOrderPrimaryDetailsContainer.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstOrderPrimaryDetailsContainer.setData("name", "cmpstOrderPrimaryDetailsContainer");
		GridData cmpstOrderPrimaryDetailsContainerlayoutData = new GridData();
		cmpstOrderPrimaryDetailsContainerlayoutData.horizontalAlignment = GridData.FILL;
		cmpstOrderPrimaryDetailsContainerlayoutData.verticalAlignment = GridData.FILL;
		cmpstOrderPrimaryDetailsContainerlayoutData.grabExcessHorizontalSpace = true;
		// Two of the four equal root columns, so primary details take about half the width; 402 of
		// 810 pixels in the earlier example.
		cmpstOrderPrimaryDetailsContainerlayoutData.horizontalSpan = 2;
		cmpstOrderPrimaryDetailsContainer.setLayoutData(cmpstOrderPrimaryDetailsContainerlayoutData);

		GridLayout cmpstOrderPrimaryDetailsContainerlayout = new GridLayout(1, false);
		cmpstOrderPrimaryDetailsContainerlayout.verticalSpacing = 0;
		cmpstOrderPrimaryDetailsContainerlayout.marginHeight = 0;
		cmpstOrderPrimaryDetailsContainerlayout.marginWidth = 1;
		cmpstOrderPrimaryDetailsContainer.setLayout(cmpstOrderPrimaryDetailsContainerlayout);

      		// The header is created before the information grid so it lies on top in the
      		// one-column container.
      		createCmspstPanelHeader();
      
      		createCmpstPrimaryInformation();
      
      
	}

	/**
	 * This method initializes cmpstPrimaryInformation	
	 *
	 */
	private void createCmpstPrimaryInformation() {
		cmpstPrimaryInformation = new Composite(cmpstOrderPrimaryDetailsContainer,SWT.NONE);
		cmpstPrimaryInformation.setBackgroundMode(SWT.INHERIT_NONE);
		cmpstPrimaryInformation.setData("name", "cmpstPrimaryInformation");
		GridData cmpstPrimaryInformationlayoutData = new GridData();
		cmpstPrimaryInformationlayoutData.horizontalAlignment = GridData.FILL;
		cmpstPrimaryInformationlayoutData.verticalAlignment = GridData.FILL;
		cmpstPrimaryInformationlayoutData.grabExcessHorizontalSpace = true;
		cmpstPrimaryInformationlayoutData.grabExcessVerticalSpace = true;
		cmpstPrimaryInformationlayoutData.horizontalSpan = 2;
		cmpstPrimaryInformation.setLayoutData(cmpstPrimaryInformationlayoutData);

		// Four columns hold two label and value pairs per row.
		GridLayout cmpstPrimaryInformationlayout = new GridLayout(4, false);
		cmpstPrimaryInformationlayout.verticalSpacing = 1;
		cmpstPrimaryInformationlayout.marginHeight = 1;
		// Four pixels of side margin indent the label and value pairs from the container edge.
		cmpstPrimaryInformationlayout.marginWidth = 4;
		cmpstPrimaryInformation.setLayout(cmpstPrimaryInformationlayout);

		// Creation order fills the four-column grid left to right, two pairs per row: order number
		// and status, then date and display status, then total and channel.
		lblOrderNo = new Label(cmpstPrimaryInformation,SWT.LEFT|SWT.WRAP);
		GridData lblOrderNolayoutData = new GridData();
		lblOrderNolayoutData.verticalAlignment = SWT.CENTER;
		lblOrderNo.setLayoutData(lblOrderNolayoutData);
		lblOrderNo.setText("Order_#");

		// The value of each pair sits in the column after its label, and grabbing horizontal space
		// lets the value columns absorb extra width.
		txtOrderNo = new Text(cmpstPrimaryInformation,SWT.READ_ONLY);
		GridData txtOrderNolayoutData = new GridData();
		txtOrderNolayoutData.verticalAlignment = SWT.CENTER;
		txtOrderNolayoutData.grabExcessHorizontalSpace = true;
		txtOrderNo.setLayoutData(txtOrderNolayoutData);

		lblOrderStatus = new Label(cmpstPrimaryInformation,SWT.LEFT|SWT.WRAP);
		GridData lblOrderStatuslayoutData = new GridData();
		lblOrderStatuslayoutData.verticalAlignment = SWT.CENTER;
		lblOrderStatus.setLayoutData(lblOrderStatuslayoutData);
		lblOrderStatus.setText("Order_Status");

		txtOrderStatus = new Text(cmpstPrimaryInformation,SWT.WRAP|SWT.READ_ONLY);
		GridData txtOrderStatuslayoutData = new GridData();
		txtOrderStatuslayoutData.verticalAlignment = SWT.CENTER;
		txtOrderStatuslayoutData.grabExcessHorizontalSpace = true;
		txtOrderStatus.setLayoutData(txtOrderStatuslayoutData);

		// This label is created without WRAP, unlike the other labels in the grid.
		lblOrderDate = new Label(cmpstPrimaryInformation,SWT.LEFT);
		GridData lblOrderDatelayoutData = new GridData();
		lblOrderDatelayoutData.verticalAlignment = SWT.CENTER;
		lblOrderDate.setLayoutData(lblOrderDatelayoutData);
		lblOrderDate.setText("Order_Date");

		txtOrderDate = new Text(cmpstPrimaryInformation,SWT.WRAP|SWT.READ_ONLY);
		GridData txtOrderDatelayoutData = new GridData();
		txtOrderDatelayoutData.verticalAlignment = SWT.CENTER;
		txtOrderDatelayoutData.grabExcessHorizontalSpace = true;
		txtOrderDate.setLayoutData(txtOrderDatelayoutData);

		lblDisplayStatus = new Label(cmpstPrimaryInformation,SWT.LEFT|SWT.WRAP);
		GridData lblDisplayStatuslayoutData = new GridData();
		lblDisplayStatuslayoutData.verticalAlignment = SWT.CENTER;
		lblDisplayStatus.setLayoutData(lblDisplayStatuslayoutData);
		lblDisplayStatus.setText("Display_Status");

		txtDisplayStatus = new Text(cmpstPrimaryInformation,SWT.WRAP|SWT.READ_ONLY);
		GridData txtDisplayStatuslayoutData = new GridData();
		txtDisplayStatuslayoutData.verticalAlignment = SWT.CENTER;
		txtDisplayStatuslayoutData.grabExcessHorizontalSpace = true;
		txtDisplayStatus.setLayoutData(txtDisplayStatuslayoutData);

		lblTotalAmount = new Label(cmpstPrimaryInformation,SWT.LEFT|SWT.WRAP);
		GridData lblTotalAmountlayoutData = new GridData();
		lblTotalAmountlayoutData.verticalAlignment = SWT.CENTER;
		lblTotalAmount.setLayoutData(lblTotalAmountlayoutData);
		lblTotalAmount.setText("Total_Amount");

		txtTotalAmount = new Text(cmpstPrimaryInformation,SWT.WRAP|SWT.READ_ONLY);
		GridData txtTotalAmountlayoutData = new GridData();
		txtTotalAmountlayoutData.verticalAlignment = SWT.CENTER;
		txtTotalAmountlayoutData.grabExcessHorizontalSpace = true;
		txtTotalAmount.setLayoutData(txtTotalAmountlayoutData);

		lblChannel = new Label(cmpstPrimaryInformation,SWT.LEFT|SWT.WRAP);
		GridData lblChannellayoutData = new GridData();
		lblChannellayoutData.verticalAlignment = SWT.CENTER;
		lblChannel.setLayoutData(lblChannellayoutData);
		lblChannel.setText("Channel");

		txtChannel = new Text(cmpstPrimaryInformation,SWT.WRAP|SWT.READ_ONLY);
		GridData txtChannellayoutData = new GridData();
		txtChannellayoutData.verticalAlignment = SWT.CENTER;
		txtChannellayoutData.grabExcessHorizontalSpace = true;
		txtChannel.setLayoutData(txtChannellayoutData);

		lblExchangeType = new Label(cmpstPrimaryInformation,SWT.LEFT|SWT.WRAP);
		GridData lblExchangeTypelayoutData = new GridData();
		lblExchangeTypelayoutData.verticalAlignment = SWT.CENTER;
		// The exchange type label and text start excluded and invisible, so they take no grid cell
		// until they are shown later.
		lblExchangeTypelayoutData.exclude = true;
		lblExchangeType.setLayoutData(lblExchangeTypelayoutData);
		lblExchangeType.setVisible(false);
		lblExchangeType.setText("Exchange_Type");

		txtExchangeType = new Text(cmpstPrimaryInformation,SWT.WRAP|SWT.READ_ONLY);
		GridData txtExchangeTypelayoutData = new GridData();
		txtExchangeTypelayoutData.verticalAlignment = SWT.CENTER;
		txtExchangeTypelayoutData.grabExcessHorizontalSpace = true;
		txtExchangeTypelayoutData.exclude = true;
		txtExchangeType.setLayoutData(txtExchangeTypelayoutData);
		txtExchangeType.setVisible(false);

		// Because exchange type and the store value are excluded, lblStore takes the next free
		// cell. The excluded alert image is then skipped, so lnkAlert sits beside lblStore in the
		// fourth row.
		lblStore = new Label(cmpstPrimaryInformation,SWT.LEFT|SWT.WRAP);
		GridData lblStorelayoutData = new GridData();
		lblStorelayoutData.verticalAlignment = SWT.CENTER;
		lblStore.setLayoutData(lblStorelayoutData);
		lblStore.setText("Origin_Store");

		txtCreatorStore = new Text(cmpstPrimaryInformation,SWT.WRAP|SWT.READ_ONLY);
		GridData txtCreatorStorelayoutData = new GridData();
		txtCreatorStorelayoutData.verticalAlignment = SWT.CENTER;
		// Only the store value is excluded here; its label lblStore stays visible.
		txtCreatorStorelayoutData.exclude = true;
		txtCreatorStore.setLayoutData(txtCreatorStorelayoutData);
		txtCreatorStore.setVisible(false);

		lblAlertImage = new Label(cmpstPrimaryInformation,SWT.LEFT|SWT.WRAP);
		// The image is looked up in the platform registry by key; the same key is also stored
		// under yrc:customType.
		lblAlertImage.setImage(YRCPlatformUI.getImage("Alert.Title.Image"));
		GridData lblAlertImagelayoutData = new GridData();
		lblAlertImagelayoutData.verticalAlignment = SWT.CENTER;
		// The alert image and hold indicator start hidden and excluded; both use image bindings
		// that are set in setBindingForComponents.
		lblAlertImagelayoutData.exclude = true;
		lblAlertImage.setLayoutData(lblAlertImagelayoutData);
		lblAlertImage.setData("yrc:customType", "Alert.Title.Image");
		lblAlertImage.setVisible(false);
		lblAlertImage.setText("Alert_Image");


		// The alert link is laid out normally and has no text at creation.
		lnkAlert = new Link(cmpstPrimaryInformation,SWT.NONE);
		GridData lnkAlertlayoutData = new GridData();
		lnkAlertlayoutData.verticalAlignment = SWT.CENTER;
		lnkAlert.setLayoutData(lnkAlertlayoutData);
		lblOrderHoldIndicator = new Label(cmpstPrimaryInformation,SWT.LEFT);
		// The hold indicator uses the Held_Order_Small image and is excluded like the alert image,
		// so it takes no cell at first.
		lblOrderHoldIndicator.setImage(YRCPlatformUI.getImage("Held_Order_Small"));
		GridData lblOrderHoldIndicatorlayoutData = new GridData();
		lblOrderHoldIndicatorlayoutData.verticalAlignment = SWT.CENTER;
		lblOrderHoldIndicatorlayoutData.exclude = true;
		lblOrderHoldIndicator.setLayoutData(lblOrderHoldIndicatorlayoutData);
		lblOrderHoldIndicator.setData("yrc:customType", "Held_Order_Small");
		lblOrderHoldIndicator.setVisible(false);
		lblOrderHoldIndicator.setText("Hold_Info");
	}

	/**
	 * This method initializes cmspstPanelHeader	
	 *
	 */
	private void createCmspstPanelHeader() {
		cmspstPanelHeader = new Composite(cmpstOrderPrimaryDetailsContainer,SWT.NONE);
		cmspstPanelHeader.setBackgroundMode(SWT.INHERIT_NONE);
		cmspstPanelHeader.setData("name", "cmspstPanelHeader");
		GridData cmspstPanelHeaderlayoutData = new GridData();
		cmspstPanelHeaderlayoutData.horizontalAlignment = GridData.FILL;
		// CENTER vertically keeps the header bar at its natural height within the container.
		cmspstPanelHeaderlayoutData.verticalAlignment = SWT.CENTER;
		cmspstPanelHeaderlayoutData.grabExcessHorizontalSpace = true;
		cmspstPanelHeaderlayoutData.horizontalSpan = 2;
		cmspstPanelHeader.setLayoutData(cmspstPanelHeaderlayoutData);

		cmspstPanelHeader.setData("yrc:customType", "PanelHeader");
		GridLayout cmspstPanelHeaderlayout = new GridLayout(1, false);
		cmspstPanelHeaderlayout.horizontalSpacing = 2;
		cmspstPanelHeaderlayout.verticalSpacing = 2;
		cmspstPanelHeaderlayout.marginHeight = 2;
		cmspstPanelHeaderlayout.marginWidth = 2;
		cmspstPanelHeader.setLayout(cmspstPanelHeaderlayout);

	          // Repaints go to the helper under the key cmspstPanelHeader, the same name stored
	          // under the name data key.
	          cmspstPanelHeader.addPaintListener(new PaintListener(){
	          	public void paintControl(PaintEvent e) {
	          		helper.paintControl(e, "cmspstPanelHeader");
	          	}
	          });
      

		lblPrimaryInformationHeader = new Label(cmspstPanelHeader,SWT.LEFT);
		GridData lblPrimaryInformationHeaderlayoutData = new GridData();
		lblPrimaryInformationHeaderlayoutData.verticalAlignment = SWT.CENTER;
		lblPrimaryInformationHeaderlayoutData.horizontalSpan = 2;
		lblPrimaryInformationHeader.setLayoutData(lblPrimaryInformationHeaderlayoutData);
		lblPrimaryInformationHeader.setData("yrc:customType", "NoTheme");
		lblPrimaryInformationHeader.setText("Primary_Details");

	}	
		

	/**
	 * Attaches binding data to each bound widget under the framework's data keys, then lets the
	 * helper add more attributes. Label bindings use the key "YRCLabelBindingDefinition", while
	 * text, link and button bindings use keys spelled "Defination"; the keys must stay exactly as
	 * written to match whatever reads them.
	 */
	public void setBindingForComponents() {

  	

		
			// Each binding's name equals its field name, and the same string is passed to the
			// helper, so both sides identify the widget the same way.
			YRCLabelBindingData lblBillToAddressHeaderbd = new YRCLabelBindingData();
			lblBillToAddressHeaderbd.setName("lblBillToAddressHeader");

			// Label bindings here carry only a name and, for the two image labels, the image flag;
			// they have no source path.
			lblBillToAddressHeader.setData("YRCLabelBindingDefinition", lblBillToAddressHeaderbd);

// The helper is called after setData with the very object already attached, so any attribute it
// sets is seen through the widget's data.
helper.setAdditionalLabelBindingAttributes(lblBillToAddressHeaderbd,"lblBillToAddressHeader");
        

		
			YRCLabelBindingData lblMessageDisplayerbd = new YRCLabelBindingData();
			lblMessageDisplayerbd.setName("lblMessageDisplayer");

			lblMessageDisplayer.setData("YRCLabelBindingDefinition", lblMessageDisplayerbd);

helper.setAdditionalLabelBindingAttributes(lblMessageDisplayerbd,"lblMessageDisplayer");
        

		
			YRCButtonBindingData bttnCancelOrderbd = new YRCButtonBindingData();
			bttnCancelOrderbd.setName("bttnCancelOrder");

			// Enabling the action handler lets a click run the action with the given id.
			bttnCancelOrderbd.setActionHandlerEnabled(true);
			// The action id names the cancel-order action class; it is a plain string, so a rename
			// of that class must be repeated here.
			bttnCancelOrderbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderSummary.actions.YCDOrderSummaryCancelOrderAction");

			bttnCancelOrder.setData("YRCButtonBindingDefination", bttnCancelOrderbd);
			
helper.setAdditionalButtonBindingAttributes(bttnCancelOrderbd,"bttnCancelOrder");
        

		
			YRCLabelBindingData lblShipToAddressHeaderbd = new YRCLabelBindingData();
			lblShipToAddressHeaderbd.setName("lblShipToAddressHeader");

			lblShipToAddressHeader.setData("YRCLabelBindingDefinition", lblShipToAddressHeaderbd);

helper.setAdditionalLabelBindingAttributes(lblShipToAddressHeaderbd,"lblShipToAddressHeader");
        

		
			YRCLabelBindingData lblImportantNotesHeaderbd = new YRCLabelBindingData();
			lblImportantNotesHeaderbd.setName("lblImportantNotesHeader");

			lblImportantNotesHeader.setData("YRCLabelBindingDefinition", lblImportantNotesHeaderbd);

helper.setAdditionalLabelBindingAttributes(lblImportantNotesHeaderbd,"lblImportantNotesHeader");
        

		
			YRCLinkBindingData linkOrderNotesbd = new YRCLinkBindingData();
			linkOrderNotesbd.setName("linkOrderNotes");

			linkOrderNotesbd.setActionHandlerEnabled(true);
			// A click on the notes link runs the view and add note action named by this id.
			linkOrderNotesbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderSummary.actions.YCDViewAddNoteAction");

			linkOrderNotes.setData("YRCLinkBindingDefination", linkOrderNotesbd);
			
helper.setAdditionalLinkBindingAttributes(linkOrderNotesbd,"linkOrderNotes");
        

		
			YRCLabelBindingData lblOrderNobd = new YRCLabelBindingData();
			lblOrderNobd.setName("lblOrderNo");

			lblOrderNo.setData("YRCLabelBindingDefinition", lblOrderNobd);

helper.setAdditionalLabelBindingAttributes(lblOrderNobd,"lblOrderNo");
        

		
			YRCTextBindingData txtOrderNobd = new YRCTextBindingData();
			txtOrderNobd.setName("txtOrderNo");

			// Data types such as OrderNo, Date, Status, TotalAmount, Description and
			// SellerOrganizationCode are plain strings handed to the binding.
			txtOrderNobd.setDataType("OrderNo");
			// Source bindings are paths into the "OrderDetails" model, with the model name before
			// the colon.
			txtOrderNobd.setSourceBinding("OrderDetails:Order/@OrderNo");
			txtOrderNo.setData("YRCTextBindingDefination", txtOrderNobd);
			
helper.setAdditionalTextBindingAttributes(txtOrderNobd,"txtOrderNo");
        

		
			YRCLabelBindingData lblOrderStatusbd = new YRCLabelBindingData();
			lblOrderStatusbd.setName("lblOrderStatus");

			lblOrderStatus.setData("YRCLabelBindingDefinition", lblOrderStatusbd);

helper.setAdditionalLabelBindingAttributes(lblOrderStatusbd,"lblOrderStatus");
        

		
			YRCTextBindingData txtOrderStatusbd = new YRCTextBindingData();
			txtOrderStatusbd.setName("txtOrderStatus");

			// No data type is set for this field, so only its source path is recorded.
			txtOrderStatusbd.setSourceBinding("OrderDetails:Order/@Status");
			txtOrderStatus.setData("YRCTextBindingDefination", txtOrderStatusbd);
			
helper.setAdditionalTextBindingAttributes(txtOrderStatusbd,"txtOrderStatus");
        

		
			YRCLabelBindingData lblOrderDatebd = new YRCLabelBindingData();
			lblOrderDatebd.setName("lblOrderDate");

			lblOrderDate.setData("YRCLabelBindingDefinition", lblOrderDatebd);

helper.setAdditionalLabelBindingAttributes(lblOrderDatebd,"lblOrderDate");
        

		
			YRCTextBindingData txtOrderDatebd = new YRCTextBindingData();
			txtOrderDatebd.setName("txtOrderDate");

			txtOrderDatebd.setDataType("Date");
			// Bound to Order/@OrderDate and typed Date, in contrast to the untyped status just
			// above.
			txtOrderDatebd.setSourceBinding("OrderDetails:Order/@OrderDate");
			txtOrderDate.setData("YRCTextBindingDefination", txtOrderDatebd);
			
helper.setAdditionalTextBindingAttributes(txtOrderDatebd,"txtOrderDate");
        

		
			YRCLabelBindingData lblDisplayStatusbd = new YRCLabelBindingData();
			lblDisplayStatusbd.setName("lblDisplayStatus");

			lblDisplayStatus.setData("YRCLabelBindingDefinition", lblDisplayStatusbd);

helper.setAdditionalLabelBindingAttributes(lblDisplayStatusbd,"lblDisplayStatus");
        

		
			YRCTextBindingData txtDisplayStatusbd = new YRCTextBindingData();
			txtDisplayStatusbd.setName("txtDisplayStatus");

			txtDisplayStatusbd.setDataType("Status");
			// OverallStatus is a separate attribute from the Status bound to txtOrderStatus.
			txtDisplayStatusbd.setSourceBinding("OrderDetails:Order/@OverallStatus");
			txtDisplayStatus.setData("YRCTextBindingDefination", txtDisplayStatusbd);
			
helper.setAdditionalTextBindingAttributes(txtDisplayStatusbd,"txtDisplayStatus");
        

		
			YRCLabelBindingData lblTotalAmountbd = new YRCLabelBindingData();
			lblTotalAmountbd.setName("lblTotalAmount");

			lblTotalAmount.setData("YRCLabelBindingDefinition", lblTotalAmountbd);

helper.setAdditionalLabelBindingAttributes(lblTotalAmountbd,"lblTotalAmount");
        

		
			YRCTextBindingData txtTotalAmountbd = new YRCTextBindingData();
			txtTotalAmountbd.setName("txtTotalAmount");

			txtTotalAmountbd.setDataType("TotalAmount");
			// The grand total is formatted using the currency read from PriceInfo.
			txtTotalAmountbd.setCurrencyXPath("OrderDetails:Order/PriceInfo/@Currency");
			// The amount path goes one element deeper than the plain attributes: model
			// OrderDetails, element Order, child OverallTotals, attribute GrandTotal.
			txtTotalAmountbd.setSourceBinding("OrderDetails:Order/OverallTotals/@GrandTotal");
			txtTotalAmount.setData("YRCTextBindingDefination", txtTotalAmountbd);
			
helper.setAdditionalTextBindingAttributes(txtTotalAmountbd,"txtTotalAmount");
        

		
			YRCLabelBindingData lblChannelbd = new YRCLabelBindingData();
			lblChannelbd.setName("lblChannel");

			lblChannel.setData("YRCLabelBindingDefinition", lblChannelbd);

helper.setAdditionalLabelBindingAttributes(lblChannelbd,"lblChannel");
        

		
			YRCTextBindingData txtChannelbd = new YRCTextBindingData();
			txtChannelbd.setName("txtChannel");

			txtChannelbd.setDataType("Description");
			// The channel and exchange type values are bound as dynamic descriptions.
			txtChannelbd.setDynamic(true);
			// EntryType supplies the channel value.
			txtChannelbd.setSourceBinding("OrderDetails:Order/@EntryType");
			txtChannel.setData("YRCTextBindingDefination", txtChannelbd);
			
helper.setAdditionalTextBindingAttributes(txtChannelbd,"txtChannel");
        

		
			YRCLabelBindingData lblExchangeTypebd = new YRCLabelBindingData();
			lblExchangeTypebd.setName("lblExchangeType");

			lblExchangeType.setData("YRCLabelBindingDefinition", lblExchangeTypebd);

helper.setAdditionalLabelBindingAttributes(lblExchangeTypebd,"lblExchangeType");
        

		
			YRCTextBindingData txtExchangeTypebd = new YRCTextBindingData();
			txtExchangeTypebd.setName("txtExchangeType");

			txtExchangeTypebd.setDataType("Description");
			txtExchangeTypebd.setDynamic(true);
			// The binding is registered although the field starts hidden; visibility and binding
			// are set independently.
			txtExchangeTypebd.setSourceBinding("OrderDetails:Order/@ExchangeType");
			txtExchangeType.setData("YRCTextBindingDefination", txtExchangeTypebd);
			
helper.setAdditionalTextBindingAttributes(txtExchangeTypebd,"txtExchangeType");
        

		
			YRCLabelBindingData lblStorebd = new YRCLabelBindingData();
			lblStorebd.setName("lblStore");

			lblStore.setData("YRCLabelBindingDefinition", lblStorebd);

helper.setAdditionalLabelBindingAttributes(lblStorebd,"lblStore");
        

		
			YRCTextBindingData txtCreatorStorebd = new YRCTextBindingData();
			txtCreatorStorebd.setName("txtCreatorStore");

			txtCreatorStorebd.setDataType("SellerOrganizationCode");
			// Data type and attribute are both SellerOrganizationCode, while the label shows
			// Origin_Store.
			txtCreatorStorebd.setSourceBinding("OrderDetails:Order/@SellerOrganizationCode");
			txtCreatorStore.setData("YRCTextBindingDefination", txtCreatorStorebd);
			
helper.setAdditionalTextBindingAttributes(txtCreatorStorebd,"txtCreatorStore");
        

		
			YRCLabelBindingData lblAlertImagebd = new YRCLabelBindingData();
			lblAlertImagebd.setName("lblAlertImage");

			// Image binding lets a bound value set the image of this label.
			lblAlertImagebd.setImageBinding(true);
			lblAlertImage.setData("YRCLabelBindingDefinition", lblAlertImagebd);
			
helper.setAdditionalLabelBindingAttributes(lblAlertImagebd,"lblAlertImage");
        

		
			YRCLinkBindingData lnkAlertbd = new YRCLinkBindingData();
			lnkAlertbd.setName("lnkAlert");

			lnkAlertbd.setActionHandlerEnabled(true);
			// The alert link's id names the view-alerts action.
			lnkAlertbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderSummary.actions.YCDOrderSummaryViewAlertsAction");

			lnkAlert.setData("YRCLinkBindingDefination", lnkAlertbd);
			
helper.setAdditionalLinkBindingAttributes(lnkAlertbd,"lnkAlert");
        

		
			YRCLabelBindingData lblOrderHoldIndicatorbd = new YRCLabelBindingData();
			lblOrderHoldIndicatorbd.setName("lblOrderHoldIndicator");

			// As with the alert image, a bound value can set this label's picture.
			lblOrderHoldIndicatorbd.setImageBinding(true);
			lblOrderHoldIndicator.setData("YRCLabelBindingDefinition", lblOrderHoldIndicatorbd);
			
helper.setAdditionalLabelBindingAttributes(lblOrderHoldIndicatorbd,"lblOrderHoldIndicator");
        

		
			YRCLabelBindingData lblPrimaryInformationHeaderbd = new YRCLabelBindingData();
			lblPrimaryInformationHeaderbd.setName("lblPrimaryInformationHeader");

			lblPrimaryInformationHeader.setData("YRCLabelBindingDefinition", lblPrimaryInformationHeaderbd);

// The primary details header is the last of the bindings; there is one per bound widget, and the
// containers have none.
helper.setAdditionalLabelBindingAttributes(lblPrimaryInformationHeaderbd,"lblPrimaryInformationHeader");
        

	}

	/**
	 * Enables or disables the named control; a name that resolves to no control is ignored.
	 */
	void enableField(String ctrlName, boolean enable) {
		// Controls are looked up through the behavior, so these methods must not run before the
		// constructor has created it.
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl) {
			// In SWT, disabling a composite also stops its children from receiving input, so
			// disabling a panel by name affects everything inside it.
			ctrl.setEnabled(enable);
		}
	}

	/**
	 * Hides or shows the named control and removes it from or restores it to its layout.
	 */
	void excludeField(String ctrlName, boolean exclude) {

		Control ctrl = myBehavior.getControl(ctrlName);
		// A control is always hidden on request, but is shown again only if the behavior does not
		// report it as a hidden extended control; a null control is ignored.
		if(ctrl != null && (exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName)))) {
			// Example: if the name resolves to txtExchangeType and exclude is false, its GridData
			// exclude flag goes to false and it becomes visible. The parent is not laid out again
			// here, so it takes its cell only on the next layout.
			Object obj = ctrl.getLayoutData();
			// A control with no layout data gets a fresh GridData so the exclude flag below has
			// somewhere to live.
			if(obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}

			// Visibility and the layout exclude flag are set together, so a hidden control also
			// gives up its grid cell instead of leaving a blank gap.
			ctrl.setVisible(!exclude);
			// Only GridData and RowData carry an exclude flag; any other layout data still has its
			// visibility changed but keeps its space.
			if(obj instanceof GridData) {
				((GridData) obj).exclude = exclude;
			}
			else if(obj instanceof RowData) {
				((RowData) obj).exclude = exclude;
			}
		}
	}

	/**
	 * The flag is passed straight to setVisible, so true shows the control and
	 * false hides it; its grid cell is kept either way.
	 */
	void showField(String ctrlName, boolean visible) {

		// Unlike excludeField, this leaves the exclude flag alone and skips the
		// hidden-extended-control check. A control that starts excluded therefore becomes visible
		// without gaining a grid cell; use excludeField to bring one back into the grid.
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl) {
			ctrl.setVisible(visible);
		}
	}

	/**
	 * Sets the editable state of the named control if it has a setEditable(boolean) method, and
	 * reports whether that succeeded.
	 */
	boolean setEditable(String ctrlName, boolean enable){

		// On this screen only the Text fields declare a public setEditable(boolean); they were
		// created READ_ONLY, so passing true makes them editable. A Label, Link, Button or
		// Composite returns false.
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl) {
			try {
				// The setter is looked up by reflection so any control type can be passed; a
				// control without setEditable(boolean) falls into the NoSuchMethodException branch
				// and the method returns false.
				Method method = ctrl.getClass().getMethod("setEditable", new Class[] { Boolean.TYPE });
				if(null == method) {
					return false;

				}
				// Returns true only when the call went through; every reflection failure,
				// including one thrown inside the setter, is reported as false.
				method.invoke(ctrl, new Object[] { new Boolean(enable) });
				return true;
			}
			catch(SecurityException e) {
				return false;
			}
			catch(IllegalArgumentException e) {
				return false;
			}
			catch(NoSuchMethodException e) {
				return false;
			}
			catch(IllegalAccessException e) {
				return false;
			}
			catch(InvocationTargetException e) {
				return false;
			}
		}
		// A name the behavior cannot resolve to a control also returns false.
		return false;
	}

	/**
	 * Sets the text of the named control if it has a setText(String) method, and reports whether
	 * that succeeded.
	 */
	boolean setText(String ctrlName, String text){
		
		// Label, Text, Link and Button all have setText(String), so a name resolving to any of
		// them returns true; a plain Composite such as pnlRoot has none and returns false.
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl) {
			try {
				// The setter is found by reflection because Label, Text, Link and Button each
				// declare their own setText(String) with no shared interface; a control without
				// one returns false.
				Method method = ctrl.getClass().getMethod("setText", new Class[] { String.class });
				if(null == method) {
					return false;	
				}
				// A null text throws a NullPointerException here, before the invoke call, and none
				// of the catch blocks below handle it.
				method.invoke(ctrl, new Object[] { new String(text)});
				return true;
			}
			catch(SecurityException e) {
				return false;
			}
			catch(IllegalArgumentException e) {
				return false;
			}
			catch(NoSuchMethodException e) {
				return false;
			}
			catch(IllegalAccessException e) {
				return false;
			}
			catch(InvocationTargetException e) {
				return false;
			}
		}
		// Reached only when getControl returned null for the name.
		return false;
	}

	/**
	 * Returns the same id given to the helper and behavior constructors.
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * This screen has no help id and no panel holder.
	 */
	public String getHelpId() {
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}


	/**
	 * The screen is its own root panel.
	 */
	public Composite getRootPanel() {
		// pnlRoot is a child of this screen, not the root reported here.
		return this;
	}

	/**
	 * Overrides Composite.setFocus, so every focus request on this screen, from application code
	 * or from SWT, returns whatever the helper reports.
	 */
	@Override
	public boolean setFocus() {
		// Focus handling is delegated to the helper.
		return helper.setFocus();
	}

	/**
	 * Returns null while the constructor is still running, for example during
	 * helper.screenInitialized or helper.bindingRegistered, because the behavior is assigned only
	 * after those calls.
	 */
	public YCDOrderSummaryMinCompatibleScreenBehavior getBehavior() {
		return myBehavior;
	}

	/**
	 * Non-null from the constructor's second statement onward.
	 */
	public YCDOrderSummaryMinCompatibleScreenHelper getHelper() {
		return helper;
	}


	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	}
