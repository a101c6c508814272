/*
 * Builds and wires up an SWT form for entering a customer record: identity fields, shipping
 * preference radios, tax exemption, classification combos, a parent customer picker, three address
 * panels handed to the helper, and Next and Close buttons. The constructor runs in a fixed order.
 * It creates the helper, builds the whole widget tree through a chain of create methods, attaches
 * a binding definition object to each control with setData, and only then creates the behavior
 * object and gives it to the helper. The helper is used throughout: paint and selection events,
 * panel embedding, extra binding attributes and focus. The package-private field methods at the
 * end find controls by name through the behavior, so they work only after construction finishes.
 */
package com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.wizardpages;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Acts as both the SWT container for the page and the IYRCComposite the framework talks to.
 * getRootPanel returns the page itself, while getPanelHolder and getHelpId return null.
 */
public class YCDBusinessCustomerEntryWizardPage extends Composite implements
		IYRCComposite {


	/*
	 * Class variables begin
	 */
	private YCDBusinessCustomerEntryWizardPageBehavior myBehavior;

	/**
	 * This one value is passed to both the helper and behavior constructors and returned by
	 * getFormId, so all three identify the form by the same string. Changing it after construction
	 * does not reach the helper or behavior, since each received it as a constructor argument.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.wizardpages.YCDBusinessCustomerEntryWizardPage";

	/**
	 * Stays null until setWizBehavior is called. The constructor never sets it, so
	 * getWizardBehavior returns null for a page that was never handed a wizard behavior.
	 */
	private YRCWizardBehavior wizBehavior;
	/* Class Variables end */

	/* Helper class */
	private YCDBusinessCustomerEntryWizardPageHelper helper;



	/*
	 * BIND VARIABLES BEGIN: Composites, Buttons, Textboxes, Labels and Combos.
	 */
	Text txtCustomerID;
	/**
	 * Each widget field is package-private and is assigned by its create method while initialize()
	 * runs. Each one is still null before that method runs, and setBindingForComponents depends on
	 * all of them being non-null.
	 */
	Text txtOrganizationName;
	Text txtPrimaryUrl;
	Text txtTaxExemptionCertificate;
	Text txtDunsNumber;
	/**
	 * A read-only Text that is hidden and excluded from layout. It carries the parent customer ID
	 * binding, while the visible parent name is shown by txtParentCustomerDisplay.
	 */
	Text txtParentCustomerID;
	/**
	 * The only scrolling container. Everything except the button row lives inside it, so the
	 * buttons stay in place while the form body scrolls.
	 */
	ScrolledComposite pnlPanelDivider;
	/**
	 * These three radio buttons share one parent composite, so SWT makes them mutually exclusive.
	 * All three are also bound to the same OptimizationType path.
	 */
	Button bttnUserDefaultOptimizationType;
	Button YCDBusinessManagementbttnShipTogether;
	Button YCDBusinessManagementbttnDateAvailable;
	/**
	 * A check box whose selection events go to the helper, bound to a Y or N value.
	 */
	Button bttnTaxExemptFlag;
	Button bttnParentCustomerSearch;
	Button btnNext;
	Button btnClose;
	Label lblBuyerOrganizationTitle;
	Label lblCustomerID;
	Label lblOrganizationName;
	Label lblPrimaryUrl;
	Label lblDefaultCurrency;
	Label lblOptimizationType;
	Label lblTaxExemptionCertificate;
	Label lblDunsNumber;
	Label lblRelationshipType;
	Label lblCustomerLevel;
	Label lblVertical;
	Label lblParentCustomerTitle;
	Label lblParentCustomerID;
	/**
	 * A Label, not a Text, despite the txt prefix. It is created with new Label and bound with a
	 * label binding, so it shows a value but cannot be edited.
	 */
	Label txtParentCustomerDisplay;
	/**
	 * All four combos are created READ_ONLY, so users can pick only listed entries and cannot type
	 * free text.
	 */
	Combo cmbDefaultCurrency;
	Combo cmbRelationshipType;
	Combo cmbCustomerLevel;
	Combo cmbVertical;
	/**
	 * An SWT Group that draws a titled border around the four classification fields.
	 */
	Group grpClassifications;
	Composite pnlRoot;
	Composite pnlScrollHolder;
	Composite pnlBuyerOrganizationHolder;
	Composite pnlBuyerOrganizationTitle;
	Composite pnlBuyerOrganizationBody;
	Composite YCDBusinessManagementcmpstShippingPreferences;
	Composite pnlHolder;
	Composite pnlParentCustomerHolder;
	Composite pnlParentCustomerTitle;
	Composite pnlParentCustomerBody;
	Composite pnlLeftSide;
	Composite pnlShippingAddressContainer;
	Composite pnlShippingAddress;
	Composite pnlRightSide;
	Composite pnlBillingAddressContainer;
	Composite pnlBillingAddressEntry;
	Composite pnlSoldToContainer;
	Composite pnlSoldToAddress;
	Composite pnlButtons;

	/*
	 *
	 * BINDVARIABLES END
	 */

	/**
	 * Creates the page without input.
	 *
	 * @param parent
	 * @param style
	 */
	public YCDBusinessCustomerEntryWizardPage(Composite parent, int style) {
		// Delegates with a null input, which the three-argument constructor passes on unchanged to
		// both the helper and the behavior.
		this(parent, style, null);
	}

	/**
	 * Creates the page with the given input, which is passed on to the
	 * helper and the behavior.
	 *
	 * @param parent
	 * @param style
	 * @param input
	 */
	public YCDBusinessCustomerEntryWizardPage(Composite parent, int style, Object input) {
		// Must be the first statement. It makes this composite a child of parent with the given
		// style before any child widget is created.
		super(parent, style);

		// Helper object needs to be created first as we refer it while
		// creating various components
		helper =new YCDBusinessCustomerEntryWizardPageHelper(this, FORM_ID, input);

		// initialize all UI components.
		initialize();

		// Any additional changes to the screen after the standard screen
		// definition are done by the helper
		helper.screenInitialized();

		// All bindings definition are set in below method
		setBindingForComponents();

		// Any additional changes to the bindings. Bindings would now be
		// registered.
		helper.bindingRegistered();

		// initialize behavior class.
		myBehavior = new YCDBusinessCustomerEntryWizardPageBehavior(this, FORM_ID, input,helper);

		// initialize the behavior class in case if the helper needs to
		// interact with behavior class
		helper.setBehavior(myBehavior);

	}

	/**
	 * This method initializes this. Creates all UI controls including
	 * containers.
	 */
	private void initialize() {
		// Tags the page with the name "this". Each container created below gets its own name
		// string under the same "name" key.
		setData("name", "this");
		// One column with zero spacing and margins, so pnlRoot, the only child, covers the whole
		// page.
		GridLayout thislayout = new GridLayout(1, false);
		thislayout.horizontalSpacing = 0;
		thislayout.verticalSpacing = 0;
		thislayout.marginHeight = 0;
		thislayout.marginWidth = 0;
		setLayout(thislayout);
		// Builds the entire widget tree, depth first, from pnlRoot down.
		createPnlRoot();
	}


	
	/**
	 * This method initializes pnlRoot   
	 *    
	 */    
	private void createPnlRoot() {             
		// Creates the root under the page itself. All other containers hang below it.
		pnlRoot = new Composite(this,SWT.NONE);

		pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);      
		// The root starts hidden, and nothing in this class calls setVisible(true) on it again.
		pnlRoot.setVisible(false);                                   
		pnlRoot.setData("name", "pnlRoot");                          
		// FILL in both directions plus grabbing excess space in both directions lets pnlRoot take
		// all the room the page's one-column layout gives it.
		GridData pnlRootlayoutData = new GridData();
		pnlRootlayoutData.horizontalAlignment = GridData.FILL;
		pnlRootlayoutData.verticalAlignment = GridData.FILL;
		pnlRootlayoutData.grabExcessHorizontalSpace = true;
		pnlRootlayoutData.grabExcessVerticalSpace = true;

		pnlRoot.setLayoutData(pnlRootlayoutData);
		// Stores a tag string under the "yrc:customType" key. The same key is set on the other
		// task containers with the value "TaskComposite".
		pnlRoot.setData("yrc:customType", "TaskComposite");                          
		// One column, so children stack top to bottom in creation order. The scrolled divider is
		// created first and sits above the button row.
		GridLayout pnlRootlayout = new GridLayout(1, false);

		
		pnlRoot.setLayout(pnlRootlayout);
		createPnlPanelDivider();
		// Created after the divider, so the buttons occupy the second and lower grid row of
		// pnlRoot.
		createPnlButtons();
	}

	
	/**
	 * This method initializes pnlPanelDivider      
	 *    
	 */    
	private void createPnlPanelDivider() {
		// Both scroll-bar styles are requested, so the divider can scroll in either direction.
		pnlPanelDivider = new ScrolledComposite(pnlRoot,SWT.V_SCROLL|SWT.H_SCROLL);

		pnlPanelDivider.setBackgroundMode(SWT.INHERIT_NONE);     
		pnlPanelDivider.setData("name", "pnlPanelDivider");                         
		GridData pnlPanelDividerlayoutData = new GridData();
		pnlPanelDividerlayoutData.horizontalAlignment = GridData.FILL;
		pnlPanelDividerlayoutData.verticalAlignment = GridData.FILL;
		pnlPanelDividerlayoutData.grabExcessHorizontalSpace = true;
		pnlPanelDividerlayoutData.grabExcessVerticalSpace = true;

		// The expand flags copy the two grab flags set just above, so both are true. If either
		// grab flag changes, the matching expand setting follows it.
		pnlPanelDivider.setExpandHorizontal(pnlPanelDividerlayoutData.grabExcessHorizontalSpace);
		pnlPanelDivider.setExpandVertical(pnlPanelDividerlayoutData.grabExcessVerticalSpace);

		pnlPanelDivider.setLayoutData(pnlPanelDividerlayoutData);
		pnlPanelDivider.setData("yrc:customType", "TaskComposite");                         
		// One column with equal widths and no margins. It holds only pnlScrollHolder.
		GridLayout pnlPanelDividerlayout = new GridLayout(1, true);
		pnlPanelDividerlayout.marginHeight = 0;
		pnlPanelDividerlayout.marginWidth = 0;
		
		pnlPanelDivider.setLayout(pnlPanelDividerlayout);
		createPnlScrollHolder();
	}
	
	
	/**
	 * This method initializes pnlScrollHolder      
	 *    
	 */    
	private void createPnlScrollHolder() {
		// The scroll holder is the single child of the scrolled divider and contains every form
		// section.
		pnlScrollHolder = new Composite(pnlPanelDivider,SWT.NONE);

		pnlScrollHolder.setBackgroundMode(SWT.INHERIT_NONE);      
		pnlScrollHolder.setData("name", "pnlScrollHolder");                          
		GridData pnlScrollHolderlayoutData = new GridData();
		pnlScrollHolderlayoutData.horizontalAlignment = GridData.FILL;
		pnlScrollHolderlayoutData.verticalAlignment = GridData.FILL;
		pnlScrollHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlScrollHolderlayoutData.grabExcessVerticalSpace = true;

		pnlScrollHolder.setLayoutData(pnlScrollHolderlayoutData);
		pnlScrollHolder.setData("yrc:customType", "TaskComposite");                          
		// Two columns. The buyer organization and parent customer holders each span 2 columns, so
		// each fills a whole row. pnlLeftSide then lands in column 0 and pnlRightSide in column 1
		// of the third row.
		GridLayout pnlScrollHolderlayout = new GridLayout(2, false);
		pnlScrollHolderlayout.marginHeight = 0;
		pnlScrollHolderlayout.marginWidth = 0;
		
		pnlScrollHolder.setLayout(pnlScrollHolderlayout);
		// The order of these four calls fixes the grid placement. Swapping the left and right
		// calls would swap the shipping panel with the billing and sold-to panels.
		createPnlBuyerOrganizationHolder();
		createPnlParentCustomerHolder();
		createPnlLeftSide();
		createPnlRightSide();
	}
	
	
	/**
	 * This method initializes pnlParentCustomerHolder      
	 *    
	 */    
	private void createPnlParentCustomerHolder() {
		// Spans both columns of pnlScrollHolder and grows only horizontally, so its height is its
		// preferred height.
		pnlParentCustomerHolder = new Composite(pnlScrollHolder,SWT.NONE);

		pnlParentCustomerHolder.setBackgroundMode(SWT.INHERIT_NONE);                          
		pnlParentCustomerHolder.setData("name", "pnlParentCustomerHolder");                         
		GridData pnlParentCustomerHolderlayoutData = new GridData();
		pnlParentCustomerHolderlayoutData.horizontalAlignment = GridData.FILL;
		pnlParentCustomerHolderlayoutData.verticalAlignment = GridData.FILL;
		pnlParentCustomerHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlParentCustomerHolderlayoutData.horizontalSpan = 2;

		pnlParentCustomerHolder.setLayoutData(pnlParentCustomerHolderlayoutData);
		GridLayout pnlParentCustomerHolderlayout = new GridLayout(1, false);
		// The 1-pixel spacing and margins leave a thin gap between the holder's edge and its title
		// and body.
		pnlParentCustomerHolderlayout.horizontalSpacing = 1;
		pnlParentCustomerHolderlayout.verticalSpacing = 1;
		pnlParentCustomerHolderlayout.marginHeight = 1;
		pnlParentCustomerHolderlayout.marginWidth = 1;
		
		pnlParentCustomerHolder.setLayout(pnlParentCustomerHolderlayout);
		// Every repaint of this holder is passed to the helper with the name
		// "pnlParentCustomerHolder", so one helper method can tell the painted panels apart.
		pnlParentCustomerHolder.addPaintListener(new PaintListener() {          
			public void paintControl(PaintEvent e) {                      
				helper.paintControl(e, "pnlParentCustomerHolder");                       
			}                         
		});                             
		createPnlParentCustomerTitle();
		createPnlParentCustomerBody();
	}
	
	
	/**
	 * This method initializes pnlParentCustomerTitle       
	 *    
	 */    
	private void createPnlParentCustomerTitle() {
		// The title panel is the first row of the holder's one-column grid, so it sits above the
		// body.
		pnlParentCustomerTitle = new Composite(pnlParentCustomerHolder,SWT.NONE);

		pnlParentCustomerTitle.setBackgroundMode(SWT.INHERIT_NONE);      
		pnlParentCustomerTitle.setData("name", "pnlParentCustomerTitle");                            
		GridData pnlParentCustomerTitlelayoutData = new GridData();
		pnlParentCustomerTitlelayoutData.horizontalAlignment = GridData.FILL;
		pnlParentCustomerTitlelayoutData.verticalAlignment = GridData.FILL;
		pnlParentCustomerTitlelayoutData.grabExcessHorizontalSpace = true;

		pnlParentCustomerTitle.setLayoutData(pnlParentCustomerTitlelayoutData);
		GridLayout pnlParentCustomerTitlelayout = new GridLayout(1, false);
		pnlParentCustomerTitlelayout.horizontalSpacing = 2;
		pnlParentCustomerTitlelayout.verticalSpacing = 2;
		pnlParentCustomerTitlelayout.marginHeight = 2;
		pnlParentCustomerTitlelayout.marginWidth = 2;
		
		pnlParentCustomerTitle.setLayout(pnlParentCustomerTitlelayout);
		// The only child of the title panel, vertically centered in its row.
		lblParentCustomerTitle = new Label(pnlParentCustomerTitle,SWT.LEFT);

		
		GridData lblParentCustomerTitlelayoutData = new GridData();
		lblParentCustomerTitlelayoutData.verticalAlignment = GridData.CENTER;

		lblParentCustomerTitle.setLayoutData(lblParentCustomerTitlelayoutData);                             
    // The text is set exactly as this literal string, and nothing here translates or changes it.
    lblParentCustomerTitle.setText("Parent_Customer");                          
	}
	
	
	/**
	 * This method initializes pnlParentCustomerBody     
	 *    
	 */    
	private void createPnlParentCustomerBody() {
		// Three columns. The cells fill in this order: the lblParentCustomerID label, the
		// txtParentCustomerDisplay label, then the search button. The hidden txtParentCustomerID
		// is skipped by the grid.
		pnlParentCustomerBody = new Composite(pnlParentCustomerHolder,SWT.NONE);

		pnlParentCustomerBody.setBackgroundMode(SWT.INHERIT_NONE);                            
		pnlParentCustomerBody.setData("name", "pnlParentCustomerBody");                          
		GridData pnlParentCustomerBodylayoutData = new GridData();
		pnlParentCustomerBodylayoutData.horizontalAlignment = GridData.FILL;
		pnlParentCustomerBodylayoutData.verticalAlignment = GridData.FILL;
		pnlParentCustomerBodylayoutData.grabExcessHorizontalSpace = true;
		pnlParentCustomerBodylayoutData.grabExcessVerticalSpace = true;

		pnlParentCustomerBody.setLayoutData(pnlParentCustomerBodylayoutData);
		GridLayout pnlParentCustomerBodylayout = new GridLayout(3, false);
		
		pnlParentCustomerBody.setLayout(pnlParentCustomerBodylayout);
		lblParentCustomerID = new Label(pnlParentCustomerBody,SWT.LEFT);

		
		GridData lblParentCustomerIDlayoutData = new GridData();
		// END alignment right-aligns the label text against the display label in the next cell.
		lblParentCustomerIDlayoutData.horizontalAlignment = GridData.END;
		lblParentCustomerIDlayoutData.verticalAlignment = GridData.CENTER;

		lblParentCustomerID.setLayoutData(lblParentCustomerIDlayoutData);                            
		lblParentCustomerID.setText("CE_Parent_Customer");                         
		// Shows the parent customer's organization name through a source-only label binding, so it
		// changes only when the bound data changes.
		txtParentCustomerDisplay = new Label(pnlParentCustomerBody,SWT.LEFT);

		
		GridData txtParentCustomerDisplaylayoutData = new GridData();
		txtParentCustomerDisplaylayoutData.horizontalAlignment = GridData.FILL;

		txtParentCustomerDisplay.setLayoutData(txtParentCustomerDisplaylayoutData);                           
		// Tagged "Text" under the custom type key even though the widget is a Label.
		txtParentCustomerDisplay.setData("yrc:customType", "Text");                            
		// READ_ONLY stops typing into this field. It also holds the CustomerID binding for the
		// parent.
		txtParentCustomerID = new Text(pnlParentCustomerBody, SWT.READ_ONLY);

		
		GridData txtParentCustomerIDlayoutData = new GridData();
		txtParentCustomerIDlayoutData.horizontalAlignment = GridData.CENTER;
		// exclude=true tells GridLayout to give this control no cell, which puts the search button
		// in column 3. setVisible(false) below is also needed, because an excluded but visible
		// control can still be drawn at a stale position.
		txtParentCustomerIDlayoutData.exclude = true;

		txtParentCustomerID.setLayoutData(txtParentCustomerIDlayoutData);
		txtParentCustomerID.setVisible(false);
		// Its binding enables an action handler, so a click is routed through the action ID set in
		// setBindingForComponents.
		bttnParentCustomerSearch = new Button(pnlParentCustomerBody,SWT.PUSH);

		
		GridData bttnParentCustomerSearchlayoutData = new GridData();
		bttnParentCustomerSearchlayoutData.horizontalAlignment = GridData.CENTER;
		// Fixes the button height at 25 pixels. The same height hint is used on the Next and Close
		// buttons.
		bttnParentCustomerSearchlayoutData.heightHint = 25;

		bttnParentCustomerSearch.setLayoutData(bttnParentCustomerSearchlayoutData);                               
		bttnParentCustomerSearch.setText("Btn_Search");                            
	}
	
	
	/**
	 * This method initializes pnlLeftSide      
	 *    
	 */    
	private void createPnlLeftSide() {                          
		// Takes column 0 of the scroll holder's third row and grabs extra space in both
		// directions.
		pnlLeftSide = new Composite(pnlScrollHolder,SWT.NONE);

		pnlLeftSide.setBackgroundMode(SWT.INHERIT_NONE);   
		pnlLeftSide.setData("name", "pnlLeftSide");                            
		GridData pnlLeftSidelayoutData = new GridData();
		pnlLeftSidelayoutData.horizontalAlignment = GridData.FILL;
		pnlLeftSidelayoutData.verticalAlignment = GridData.FILL;
		pnlLeftSidelayoutData.grabExcessHorizontalSpace = true;
		pnlLeftSidelayoutData.grabExcessVerticalSpace = true;

		pnlLeftSide.setLayoutData(pnlLeftSidelayoutData);
		pnlLeftSide.setData("yrc:customType", "TaskComposite");                            
		GridLayout pnlLeftSidelayout = new GridLayout(1, false);
		pnlLeftSidelayout.marginHeight = 0;
		pnlLeftSidelayout.marginWidth = 0;
		
		pnlLeftSide.setLayout(pnlLeftSidelayout);
		// The left side holds one container, the shipping address container.
		createPnlShippingAddressContainer();
	}

	
	/**
	 * This method initializes pnlShippingAddressContainer	 	 
	 *	 
	 */    
	private void createPnlShippingAddressContainer() {                          
		// Fills horizontally but does not grab vertical space, so it keeps its preferred height
		// inside pnlLeftSide.
		pnlShippingAddressContainer = new Composite(pnlLeftSide,SWT.NONE);

		pnlShippingAddressContainer.setBackgroundMode(SWT.INHERIT_NONE);   
		pnlShippingAddressContainer.setData("name", "pnlShippingAddressContainer");                            
		GridData pnlShippingAddressContainerlayoutData = new GridData();
		pnlShippingAddressContainerlayoutData.horizontalAlignment = GridData.FILL;
		pnlShippingAddressContainerlayoutData.verticalAlignment = GridData.FILL;
		pnlShippingAddressContainerlayoutData.grabExcessHorizontalSpace = true;

		pnlShippingAddressContainer.setLayoutData(pnlShippingAddressContainerlayoutData);
		pnlShippingAddressContainer.setData("yrc:customType", "TaskComposite");                            
		GridLayout pnlShippingAddressContainerlayout = new GridLayout(1, false);
		pnlShippingAddressContainerlayout.horizontalSpacing = 2;
		pnlShippingAddressContainerlayout.verticalSpacing = 2;
		pnlShippingAddressContainerlayout.marginHeight = 0;
		pnlShippingAddressContainerlayout.marginWidth = 0;
		
		pnlShippingAddressContainer.setLayout(pnlShippingAddressContainerlayout);
		createPnlShippingAddress();
	}	
	
	
	/**
	 * This method initializes pnlShippingAddress	 	 
	 *	 
	 */    
	private void createPnlShippingAddress() {                          
		// Passes the empty shipping container and the name "pnlShippingAddress" to the helper. No
		// pnlShippingAddress widget is created in this class, so that field is never assigned
		// here.
		helper.embedExistingScreen(pnlShippingAddressContainer, "pnlShippingAddress");	
	}                           

	
	/**
	 * This method initializes pnlBuyerOrganizationHolder   
	 *    
	 */    
	private void createPnlBuyerOrganizationHolder() {                         
		// Spans both scroll holder columns. It is created first, so it is the top row of the form
		// body.
		pnlBuyerOrganizationHolder = new Composite(pnlScrollHolder,SWT.NONE);

		pnlBuyerOrganizationHolder.setBackgroundMode(SWT.INHERIT_NONE);                           
		pnlBuyerOrganizationHolder.setData("name", "pnlBuyerOrganizationHolder");                          
		GridData pnlBuyerOrganizationHolderlayoutData = new GridData();
		pnlBuyerOrganizationHolderlayoutData.horizontalAlignment = GridData.FILL;
		pnlBuyerOrganizationHolderlayoutData.verticalAlignment = GridData.FILL;
		pnlBuyerOrganizationHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlBuyerOrganizationHolderlayoutData.horizontalSpan = 2;

		pnlBuyerOrganizationHolder.setLayoutData(pnlBuyerOrganizationHolderlayoutData);
		GridLayout pnlBuyerOrganizationHolderlayout = new GridLayout(1, false);
		pnlBuyerOrganizationHolderlayout.horizontalSpacing = 1;
		pnlBuyerOrganizationHolderlayout.verticalSpacing = 1;
		pnlBuyerOrganizationHolderlayout.marginHeight = 1;
		pnlBuyerOrganizationHolderlayout.marginWidth = 1;
		
		pnlBuyerOrganizationHolder.setLayout(pnlBuyerOrganizationHolderlayout);
		// Repaints are sent to the helper with the name "pnlBuyerOrganizationHolder", using the
		// same pattern as the parent customer holder.
		pnlBuyerOrganizationHolder.addPaintListener(new PaintListener() {          
			public void paintControl(PaintEvent e) {                      
				helper.paintControl(e, "pnlBuyerOrganizationHolder");                       
			}                         
		});                             
		createPnlBuyerOrganizationTitle();
		createPnlBuyerOrganizationBody();
	}
	
	
	/**
	 * This method initializes pnlBuyerOrganizationTitle    
	 *    
	 */    
	private void createPnlBuyerOrganizationTitle() {             
		// Title row of the buyer organization section. It uses 2-pixel spacing and margins, the
		// same as the parent customer title.
		pnlBuyerOrganizationTitle = new Composite(pnlBuyerOrganizationHolder,SWT.NONE);

		pnlBuyerOrganizationTitle.setBackgroundMode(SWT.INHERIT_NONE);
		pnlBuyerOrganizationTitle.setData("name", "pnlBuyerOrganizationTitle");
		GridData pnlBuyerOrganizationTitlelayoutData = new GridData();
		pnlBuyerOrganizationTitlelayoutData.horizontalAlignment = GridData.FILL;
		pnlBuyerOrganizationTitlelayoutData.verticalAlignment = GridData.FILL;
		pnlBuyerOrganizationTitlelayoutData.grabExcessHorizontalSpace = true;

		pnlBuyerOrganizationTitle.setLayoutData(pnlBuyerOrganizationTitlelayoutData);
		GridLayout pnlBuyerOrganizationTitlelayout = new GridLayout(1, false);
		pnlBuyerOrganizationTitlelayout.horizontalSpacing = 2;
		pnlBuyerOrganizationTitlelayout.verticalSpacing = 2;
		pnlBuyerOrganizationTitlelayout.marginHeight = 2;
		pnlBuyerOrganizationTitlelayout.marginWidth = 2;
		
		pnlBuyerOrganizationTitle.setLayout(pnlBuyerOrganizationTitlelayout);
		lblBuyerOrganizationTitle = new Label(pnlBuyerOrganizationTitle,SWT.LEFT);

		
		GridData lblBuyerOrganizationTitlelayoutData = new GridData();
		lblBuyerOrganizationTitlelayoutData.verticalAlignment = GridData.CENTER;

		lblBuyerOrganizationTitle.setLayoutData(lblBuyerOrganizationTitlelayoutData);                             
    lblBuyerOrganizationTitle.setText("Buyer_Organization");                          
	}
	
	
	/**
	 * This method initializes pnlBuyerOrganizationBody     
	 *    
	 */    
	private void createPnlBuyerOrganizationBody() {
		// Grows in both directions inside the holder, below the title.
		pnlBuyerOrganizationBody = new Composite(pnlBuyerOrganizationHolder,SWT.NONE);

		pnlBuyerOrganizationBody.setBackgroundMode(SWT.INHERIT_NONE);                           
		pnlBuyerOrganizationBody.setData("name", "pnlBuyerOrganizationBody");                          
		GridData pnlBuyerOrganizationBodylayoutData = new GridData();
		pnlBuyerOrganizationBodylayoutData.horizontalAlignment = GridData.FILL;
		pnlBuyerOrganizationBodylayoutData.verticalAlignment = GridData.FILL;
		pnlBuyerOrganizationBodylayoutData.grabExcessHorizontalSpace = true;
		pnlBuyerOrganizationBodylayoutData.grabExcessVerticalSpace = true;

		pnlBuyerOrganizationBody.setLayoutData(pnlBuyerOrganizationBodylayoutData);
		// Four columns, filled in creation order. Row 1: the customer ID label and text, then the
		// organization name label and text. Row 2: the URL label and text, then the currency label
		// and combo. Row 3: the shipping label, the radio composite and pnlHolder (span 2). Row 4:
		// the classifications group (span 4).
		GridLayout pnlBuyerOrganizationBodylayout = new GridLayout(4, false);
		
		pnlBuyerOrganizationBody.setLayout(pnlBuyerOrganizationBodylayout);
		lblCustomerID = new Label(pnlBuyerOrganizationBody,SWT.LEFT);

		
		GridData lblCustomerIDlayoutData = new GridData();
		lblCustomerIDlayoutData.verticalAlignment = GridData.CENTER;

		lblCustomerID.setLayoutData(lblCustomerIDlayoutData);                             
    lblCustomerID.setText("Customer_ID");                          
		txtCustomerID = new Text(pnlBuyerOrganizationBody,SWT.BORDER);

		
		GridData txtCustomerIDlayoutData = new GridData();
		txtCustomerIDlayoutData.horizontalAlignment = GridData.FILL;
		// The text columns grab extra width, so widening the window stretches the inputs rather
		// than the labels.
		txtCustomerIDlayoutData.grabExcessHorizontalSpace = true;

		txtCustomerID.setLayoutData(txtCustomerIDlayoutData);                             
		lblOrganizationName = new Label(pnlBuyerOrganizationBody,SWT.LEFT);

		
		GridData lblOrganizationNamelayoutData = new GridData();
		lblOrganizationNamelayoutData.verticalAlignment = GridData.CENTER;

		lblOrganizationName.setLayoutData(lblOrganizationNamelayoutData);                            
		lblOrganizationName.setText("CE_Business_Name");                         
		txtOrganizationName = new Text(pnlBuyerOrganizationBody,SWT.BORDER);

		
		GridData txtOrganizationNamelayoutData = new GridData();
		txtOrganizationNamelayoutData.horizontalAlignment = GridData.FILL;
		txtOrganizationNamelayoutData.grabExcessHorizontalSpace = true;

		txtOrganizationName.setLayoutData(txtOrganizationNamelayoutData);                             
		lblPrimaryUrl = new Label(pnlBuyerOrganizationBody,SWT.LEFT);

		
		GridData lblPrimaryUrllayoutData = new GridData();
		lblPrimaryUrllayoutData.verticalAlignment = GridData.CENTER;

		lblPrimaryUrl.setLayoutData(lblPrimaryUrllayoutData);                            
		lblPrimaryUrl.setText("Web_Site");                         
		txtPrimaryUrl = new Text(pnlBuyerOrganizationBody,SWT.BORDER);

		
		GridData txtPrimaryUrllayoutData = new GridData();
		txtPrimaryUrllayoutData.horizontalAlignment = GridData.FILL;
		txtPrimaryUrllayoutData.grabExcessHorizontalSpace = true;

		txtPrimaryUrl.setLayoutData(txtPrimaryUrllayoutData);                             
		lblDefaultCurrency = new Label(pnlBuyerOrganizationBody,SWT.LEFT);

		
		GridData lblDefaultCurrencylayoutData = new GridData();
		lblDefaultCurrencylayoutData.verticalAlignment = GridData.CENTER;

		lblDefaultCurrency.setLayoutData(lblDefaultCurrencylayoutData);                           
		lblDefaultCurrency.setText("Default_Currency");                            
		// READ_ONLY, so the user can only choose entries loaded through its list binding.
		cmbDefaultCurrency = new Combo(pnlBuyerOrganizationBody, SWT.READ_ONLY);

		
		GridData cmbDefaultCurrencylayoutData = new GridData();
		cmbDefaultCurrencylayoutData.horizontalAlignment = GridData.FILL;

		cmbDefaultCurrency.setLayoutData(cmbDefaultCurrencylayoutData);
		lblOptimizationType = new Label(pnlBuyerOrganizationBody,SWT.LEFT);

		
		GridData lblOptimizationTypelayoutData = new GridData();
		// BEGINNING instead of CENTER keeps this label level with the top radio button rather than
		// the middle of the three-button stack.
		lblOptimizationTypelayoutData.verticalAlignment = GridData.BEGINNING;

		lblOptimizationType.setLayoutData(lblOptimizationTypelayoutData);                             
		lblOptimizationType.setText("Shipping_Preferences");                          
		// These calls must follow the shipping label in this order. The radio composite takes
		// column 2 of row 3, pnlHolder takes columns 3 and 4, and the group then starts a new row.
		createYCDBusinessManagementcmpstShippingPreferences();
		createPnlHolder();
		createGrpClassifications();
	}
	
	
	/**
	 * This method initializes YCDBusinessManagementcmpstShippingPreferences	 	 
	 *	 
	 */    
	private void createYCDBusinessManagementcmpstShippingPreferences() {                          
		// A one-column panel with no margins that stacks the three radio buttons vertically inside
		// a single cell of the body grid.
		YCDBusinessManagementcmpstShippingPreferences = new Composite(pnlBuyerOrganizationBody,SWT.NONE);

		YCDBusinessManagementcmpstShippingPreferences.setBackgroundMode(SWT.INHERIT_NONE);
		YCDBusinessManagementcmpstShippingPreferences.setData("name", "YCDBusinessManagementcmpstShippingPreferences");                           
		GridData YCDBusinessManagementcmpstShippingPreferenceslayoutData = new GridData();
		YCDBusinessManagementcmpstShippingPreferenceslayoutData.horizontalAlignment = GridData.FILL;
		YCDBusinessManagementcmpstShippingPreferenceslayoutData.verticalAlignment = GridData.FILL;

		YCDBusinessManagementcmpstShippingPreferences.setLayoutData(YCDBusinessManagementcmpstShippingPreferenceslayoutData);
		GridLayout YCDBusinessManagementcmpstShippingPreferenceslayout = new GridLayout(1, false);
		YCDBusinessManagementcmpstShippingPreferenceslayout.marginHeight = 0;
		YCDBusinessManagementcmpstShippingPreferenceslayout.marginWidth = 0;
		
		YCDBusinessManagementcmpstShippingPreferences.setLayout(YCDBusinessManagementcmpstShippingPreferenceslayout);
		// Radio buttons created with the same parent are mutually exclusive by default in SWT, so
		// checking one clears the other two.
		bttnUserDefaultOptimizationType = new Button(YCDBusinessManagementcmpstShippingPreferences,SWT.RADIO);

		
		GridData bttnUserDefaultOptimizationTypelayoutData = new GridData();
		bttnUserDefaultOptimizationTypelayoutData.horizontalAlignment = GridData.FILL;
		bttnUserDefaultOptimizationTypelayoutData.verticalAlignment = GridData.CENTER;
		bttnUserDefaultOptimizationType.setLayoutData(bttnUserDefaultOptimizationTypelayoutData);                           
		// Each of the three radios is tagged "Text" under the custom type key.
		bttnUserDefaultOptimizationType.setData("yrc:customType", "Text");                            
    bttnUserDefaultOptimizationType.setText("Use_Default_Optimization_Type");                          
		YCDBusinessManagementbttnShipTogether = new Button(YCDBusinessManagementcmpstShippingPreferences,SWT.RADIO);

		
		GridData YCDBusinessManagementbttnShipTogetherlayoutData = new GridData();
		YCDBusinessManagementbttnShipTogetherlayoutData.horizontalAlignment = GridData.FILL;
		YCDBusinessManagementbttnShipTogetherlayoutData.verticalAlignment = GridData.CENTER;
		YCDBusinessManagementbttnShipTogether.setLayoutData(YCDBusinessManagementbttnShipTogetherlayoutData);                           
		YCDBusinessManagementbttnShipTogether.setData("yrc:customType", "Text");                            
    YCDBusinessManagementbttnShipTogether.setText("Group_Into_As_Few_Shipments_As_Possible");                          
		YCDBusinessManagementbttnDateAvailable = new Button(YCDBusinessManagementcmpstShippingPreferences,SWT.RADIO);

		
		GridData YCDBusinessManagementbttnDateAvailablelayoutData = new GridData();
		YCDBusinessManagementbttnDateAvailablelayoutData.horizontalAlignment = GridData.FILL;
		YCDBusinessManagementbttnDateAvailablelayoutData.verticalAlignment = GridData.CENTER;
		YCDBusinessManagementbttnDateAvailable.setLayoutData(YCDBusinessManagementbttnDateAvailablelayoutData);                           
		YCDBusinessManagementbttnDateAvailable.setData("yrc:customType", "Text");                            
    YCDBusinessManagementbttnDateAvailable.setText("Ship_Items_As_They_Become_Available");                          
	}                           

	
	/**
	 * This method initializes grpClassifications   
	 *    
	 */    
	private void createGrpClassifications() {             
		// The group text is set before the layout data, but it still appears as the group's border
		// title.
		grpClassifications = new Group(pnlBuyerOrganizationBody, SWT.NONE);
		grpClassifications.setText("Customer_Classification_Code");	
		grpClassifications.setBackgroundMode(SWT.INHERIT_NONE);
		grpClassifications.setData("name", "grpClassifications");
		GridData grpClassificationslayoutData = new GridData();
		grpClassificationslayoutData.horizontalAlignment = GridData.FILL;
		grpClassificationslayoutData.verticalAlignment = GridData.FILL;
		grpClassificationslayoutData.grabExcessHorizontalSpace = true;
		grpClassificationslayoutData.grabExcessVerticalSpace = true;
		// A span of 4 makes the group take an entire row of the four-column body.
		grpClassificationslayoutData.horizontalSpan = 4;

		grpClassifications.setLayoutData(grpClassificationslayoutData);
		// Four columns, filled in creation order. Row 1: the DUNS label and text, then the
		// relationship label and combo. Row 2: the customer level label and combo, then the
		// vertical label and combo.
		GridLayout grpClassificationslayout = new GridLayout(4, false);
		grpClassifications.setLayout(grpClassificationslayout);
		lblDunsNumber = new Label(grpClassifications,SWT.LEFT);

		
		GridData lblDunsNumberlayoutData = new GridData();
		lblDunsNumberlayoutData.verticalAlignment = GridData.CENTER;

		lblDunsNumber.setLayoutData(lblDunsNumberlayoutData);                             
    lblDunsNumber.setText("Dunn_Bradstreet_ID");                          
		txtDunsNumber = new Text(grpClassifications,SWT.BORDER);

		
		GridData txtDunsNumberlayoutData = new GridData();
		txtDunsNumberlayoutData.horizontalAlignment = GridData.FILL;
		txtDunsNumberlayoutData.grabExcessHorizontalSpace = true;

		txtDunsNumber.setLayoutData(txtDunsNumberlayoutData);                             
		lblRelationshipType = new Label(grpClassifications,SWT.LEFT);

		
		GridData lblRelationshipTypelayoutData = new GridData();
		lblRelationshipTypelayoutData.verticalAlignment = GridData.CENTER;

		lblRelationshipType.setLayoutData(lblRelationshipTypelayoutData);                           
		lblRelationshipType.setText("Relationship_Type");                          
		// Read-only, like the other combos, so values come only from its list binding.
		cmbRelationshipType = new Combo(grpClassifications, SWT.READ_ONLY);

		
		GridData cmbRelationshipTypelayoutData = new GridData();
		cmbRelationshipTypelayoutData.horizontalAlignment = GridData.FILL;
		cmbRelationshipTypelayoutData.grabExcessHorizontalSpace = true;

		cmbRelationshipType.setLayoutData(cmbRelationshipTypelayoutData);
		lblCustomerLevel = new Label(grpClassifications,SWT.LEFT);

		
		GridData lblCustomerLevellayoutData = new GridData();
		lblCustomerLevellayoutData.verticalAlignment = GridData.CENTER;

		lblCustomerLevel.setLayoutData(lblCustomerLevellayoutData);                           
		lblCustomerLevel.setText("Customer_Level");                            
		cmbCustomerLevel = new Combo(grpClassifications, SWT.READ_ONLY);

		
		GridData cmbCustomerLevellayoutData = new GridData();
		cmbCustomerLevellayoutData.horizontalAlignment = GridData.FILL;
		cmbCustomerLevellayoutData.grabExcessHorizontalSpace = true;

		cmbCustomerLevel.setLayoutData(cmbCustomerLevellayoutData);
		lblVertical = new Label(grpClassifications,SWT.LEFT);

		
		GridData lblVerticallayoutData = new GridData();
		lblVerticallayoutData.verticalAlignment = GridData.CENTER;

		lblVertical.setLayoutData(lblVerticallayoutData);                             
    lblVertical.setText("Vertical");                          
		cmbVertical = new Combo(grpClassifications, SWT.READ_ONLY);

		
		GridData cmbVerticallayoutData = new GridData();
		cmbVerticallayoutData.horizontalAlignment = GridData.FILL;
		cmbVerticallayoutData.grabExcessHorizontalSpace = true;

		cmbVertical.setLayoutData(cmbVerticallayoutData);
	}
	
	
	/**
	 * This method initializes pnlHolder	 	 
	 *	 
	 */    
	private void createPnlHolder() {                          
		// Spans columns 3 and 4 of the buyer organization row that holds the shipping preferences.
		pnlHolder = new Composite(pnlBuyerOrganizationBody,SWT.NONE);

		pnlHolder.setBackgroundMode(SWT.INHERIT_NONE);                            
		pnlHolder.setData("name", "pnlHolder");                         
		GridData pnlHolderlayoutData = new GridData();
		pnlHolderlayoutData.horizontalAlignment = GridData.FILL;
		pnlHolderlayoutData.verticalAlignment = GridData.FILL;
		pnlHolderlayoutData.grabExcessHorizontalSpace = true;
		pnlHolderlayoutData.grabExcessVerticalSpace = true;
		pnlHolderlayoutData.horizontalSpan = 2;

		pnlHolder.setLayoutData(pnlHolderlayoutData);
		// Two columns. The tax exempt check box spans both, so the certificate label and text
		// share the second row.
		GridLayout pnlHolderlayout = new GridLayout(2, false);
		
		pnlHolder.setLayout(pnlHolderlayout);
		bttnTaxExemptFlag = new Button(pnlHolder,SWT.CHECK);

		
		GridData bttnTaxExemptFlaglayoutData = new GridData();
		bttnTaxExemptFlaglayoutData.horizontalAlignment = GridData.FILL;
		bttnTaxExemptFlaglayoutData.verticalAlignment = GridData.CENTER;
		bttnTaxExemptFlaglayoutData.grabExcessHorizontalSpace = true;
		// A span of 2 gives the check box a full row inside pnlHolder.
		bttnTaxExemptFlaglayoutData.horizontalSpan = 2;
		bttnTaxExemptFlag.setLayoutData(bttnTaxExemptFlaglayoutData);                             
		bttnTaxExemptFlag.setData("yrc:customType", "Text");                            
    bttnTaxExemptFlag.setText("Is_Tax_Exempt");                          
    // Both normal and default selection events are passed to the helper, tagged with the name
    // "bttnTaxExemptFlag". This listener adds no local handling.
    bttnTaxExemptFlag.addSelectionListener(new SelectionListener() {          
    	public void widgetSelected(SelectionEvent e) {                      
    		helper.widgetSelected(e, "bttnTaxExemptFlag");                       
    	}                          
    	public void widgetDefaultSelected(SelectionEvent e) {             
    		helper.widgetDefaultSelected(e, "bttnTaxExemptFlag");                     
    	}                          
    });                              
		lblTaxExemptionCertificate = new Label(pnlHolder,SWT.LEFT);

		
		GridData lblTaxExemptionCertificatelayoutData = new GridData();
		lblTaxExemptionCertificatelayoutData.verticalAlignment = GridData.CENTER;

		lblTaxExemptionCertificate.setLayoutData(lblTaxExemptionCertificatelayoutData);                           
		lblTaxExemptionCertificate.setText("Tax_Exemption_Code");                          
		txtTaxExemptionCertificate = new Text(pnlHolder,SWT.BORDER);

		
		GridData txtTaxExemptionCertificatelayoutData = new GridData();
		// No grab flag is set here, so the certificate field stays at its preferred width instead
		// of stretching.
		txtTaxExemptionCertificatelayoutData.horizontalAlignment = GridData.FILL;

		txtTaxExemptionCertificate.setLayoutData(txtTaxExemptionCertificatelayoutData);
	}                           

	
	/**
	 * This method initializes pnlRightSide     
	 *    
	 */    
	private void createPnlRightSide() {                          
		// Takes column 1 of the scroll holder's third row. It grows horizontally but not
		// vertically.
		pnlRightSide = new Composite(pnlScrollHolder,SWT.NONE);

		pnlRightSide.setBackgroundMode(SWT.INHERIT_NONE);   
		pnlRightSide.setData("name", "pnlRightSide");                            
		GridData pnlRightSidelayoutData = new GridData();
		pnlRightSidelayoutData.horizontalAlignment = GridData.FILL;
		pnlRightSidelayoutData.verticalAlignment = GridData.FILL;
		pnlRightSidelayoutData.grabExcessHorizontalSpace = true;

		pnlRightSide.setLayoutData(pnlRightSidelayoutData);
		pnlRightSide.setData("yrc:customType", "TaskComposite");                            
		GridLayout pnlRightSidelayout = new GridLayout(1, false);
		pnlRightSidelayout.marginHeight = 0;
		pnlRightSidelayout.marginWidth = 0;
		
		pnlRightSide.setLayout(pnlRightSidelayout);
		// Billing is created before sold-to, so in this one-column panel the billing container is
		// above the sold-to container.
		createPnlBillingAddressContainer();
		createPnlSoldToContainer();
	}
	
	
	/**
	 * This method initializes pnlSoldToContainer	 	 
	 *	 
	 */    
	private void createPnlSoldToContainer() {
		// Placed below the billing container and filled horizontally inside pnlRightSide.
		pnlSoldToContainer = new Composite(pnlRightSide,SWT.NONE);

		pnlSoldToContainer.setBackgroundMode(SWT.INHERIT_NONE);                           
		pnlSoldToContainer.setData("name", "pnlSoldToContainer");                         
		GridData pnlSoldToContainerlayoutData = new GridData();
		pnlSoldToContainerlayoutData.horizontalAlignment = GridData.FILL;
		pnlSoldToContainerlayoutData.verticalAlignment = GridData.FILL;
		pnlSoldToContainerlayoutData.grabExcessHorizontalSpace = true;

		pnlSoldToContainer.setLayoutData(pnlSoldToContainerlayoutData);
		pnlSoldToContainer.setData("yrc:customType", "TaskComposite");                           
		GridLayout pnlSoldToContainerlayout = new GridLayout(1, false);
		pnlSoldToContainerlayout.horizontalSpacing = 2;
		pnlSoldToContainerlayout.verticalSpacing = 2;
		pnlSoldToContainerlayout.marginHeight = 0;
		pnlSoldToContainerlayout.marginWidth = 0;
		
		pnlSoldToContainer.setLayout(pnlSoldToContainerlayout);
		createPnlSoldToAddress();
	}
	
	
	/**
	 * This method initializes pnlSoldToAddress	 	 
	 *	 
	 */    
	private void createPnlSoldToAddress() {                          
		// Passes the sold-to container and the name "pnlSoldToAddress" to the helper, the same
		// pattern as the shipping and billing panels.
		helper.embedExistingScreen(pnlSoldToContainer, "pnlSoldToAddress");	
	}

	
	/**
	 * This method initializes pnlBillingAddressContainer   
	 *    
	 */    
	private void createPnlBillingAddressContainer() {             
		// BEGINNING vertical alignment pins the billing container to the top of its row instead of
		// stretching it.
		pnlBillingAddressContainer = new Composite(pnlRightSide,SWT.NONE);

		pnlBillingAddressContainer.setBackgroundMode(SWT.INHERIT_NONE);                           
		pnlBillingAddressContainer.setData("name", "pnlBillingAddressContainer");                            
		GridData pnlBillingAddressContainerlayoutData = new GridData();
		pnlBillingAddressContainerlayoutData.horizontalAlignment = GridData.FILL;
		pnlBillingAddressContainerlayoutData.verticalAlignment = GridData.BEGINNING;
		pnlBillingAddressContainerlayoutData.grabExcessHorizontalSpace = true;

		pnlBillingAddressContainer.setLayoutData(pnlBillingAddressContainerlayoutData);
		pnlBillingAddressContainer.setData("yrc:customType", "TaskComposite");                            
		GridLayout pnlBillingAddressContainerlayout = new GridLayout(1, false);
		pnlBillingAddressContainerlayout.horizontalSpacing = 2;
		pnlBillingAddressContainerlayout.verticalSpacing = 2;
		pnlBillingAddressContainerlayout.marginHeight = 0;
		pnlBillingAddressContainerlayout.marginWidth = 0;
		
		pnlBillingAddressContainer.setLayout(pnlBillingAddressContainerlayout);
		createPnlBillingAddressEntry();
	}
	
	
	/**
	 * This method initializes pnlBillingAddressEntry	 	 
	 *	 
	 */    
	private void createPnlBillingAddressEntry() {                          
		// Passes the billing container and the name "pnlBillingAddressEntry" to the helper. No
		// widget is assigned to pnlBillingAddressEntry in this class.
		helper.embedExistingScreen(pnlBillingAddressContainer, "pnlBillingAddressEntry");	
	}
	
	
	/**
	 * This method initializes pnlButtons   
	 *    
	 */    
	private void createPnlButtons() {             
		// The second row of pnlRoot, below the scrolled area and outside it, so these buttons stay
		// in view while the form body scrolls.
		pnlButtons = new Composite(pnlRoot,SWT.NONE);

		pnlButtons.setBackgroundMode(SWT.INHERIT_NONE);                           
		pnlButtons.setData("name", "pnlButtons");                          
		GridData pnlButtonslayoutData = new GridData();
		// END in both directions pushes the button row to the bottom-right corner of pnlRoot.
		pnlButtonslayoutData.horizontalAlignment = GridData.END;
		pnlButtonslayoutData.verticalAlignment = GridData.END;

		pnlButtons.setLayoutData(pnlButtonslayoutData);
		pnlButtons.setData("yrc:customType", "TaskComposite");                          
		// Two columns holding Next then Close, left to right, in creation order.
		GridLayout pnlButtonslayout = new GridLayout(2, false);
		pnlButtonslayout.marginHeight = 0;
		pnlButtonslayout.marginWidth = 0;
		
		pnlButtons.setLayout(pnlButtonslayout);
		btnNext = new Button(pnlButtons,SWT.PUSH);

		
		GridData btnNextlayoutData = new GridData();
		btnNextlayoutData.horizontalAlignment = GridData.CENTER;
		btnNextlayoutData.heightHint = 25;

		btnNext.setLayoutData(btnNextlayoutData);                             
		btnNext.setText("Btn_Next");                          
		btnClose = new Button(pnlButtons,SWT.PUSH);

		
		GridData btnCloselayoutData = new GridData();
		btnCloselayoutData.horizontalAlignment = GridData.CENTER;
		btnCloselayoutData.heightHint = 25;

		btnClose.setLayoutData(btnCloselayoutData);                             
		btnClose.setText("Btn_Close");                          
	}
	
	/**
	 * Sets the binding definitions of all bound components.
	 */    
	public void setBindingForComponents(){
		// Each control gets the same sequence: build a binding data object, name it after the
		// field, set any paths, attach it with setData, then pass the same object to the helper
		// with that name. Because the helper gets the attached reference, not a copy, any change
		// it makes is visible through the control's getData.
		YRCLabelBindingData lblParentCustomerTitlebd = new YRCLabelBindingData(); 
		lblParentCustomerTitlebd.setName("lblParentCustomerTitle"); 
		lblParentCustomerTitle.setData("YRCLabelBindingDefinition", lblParentCustomerTitlebd); 
		helper.setAdditionalLabelBindingAttributes(lblParentCustomerTitlebd,"lblParentCustomerTitle");
		YRCLabelBindingData lblParentCustomerIDbd = new YRCLabelBindingData(); 
		lblParentCustomerIDbd.setName("lblParentCustomerID"); 
		lblParentCustomerID.setData("YRCLabelBindingDefinition", lblParentCustomerIDbd); 
		helper.setAdditionalLabelBindingAttributes(lblParentCustomerIDbd,"lblParentCustomerID");
		YRCLabelBindingData txtParentCustomerDisplaybd = new YRCLabelBindingData(); 
		txtParentCustomerDisplaybd.setName("txtParentCustomerDisplay"); 
		// Has only a source path, so the label displays the parent's organization name and has no
		// target path to write to.
		txtParentCustomerDisplaybd.setSourceBinding("customer_input:/Customer/ParentCustomer/BuyerOrganization/@OrganizationName"); 
		txtParentCustomerDisplay.setData("YRCLabelBindingDefinition", txtParentCustomerDisplaybd); 
		helper.setAdditionalLabelBindingAttributes(txtParentCustomerDisplaybd,"txtParentCustomerDisplay");
		YRCTextBindingData txtParentCustomerIDbd = new YRCTextBindingData();
		txtParentCustomerIDbd.setName("txtParentCustomerID"); 
		// Uses different prefixes for target and source: manageCustomer_input for the target and
		// customer_input for the source.
		txtParentCustomerIDbd.setTargetBinding("manageCustomer_input:/Customer/ParentCustomer/@CustomerID"); 
		txtParentCustomerIDbd.setSourceBinding("customer_input:/Customer/ParentCustomer/@CustomerID");
		// The setData keys differ by control kind. Labels use "YRCLabelBindingDefinition", while
		// text, button and combo controls use keys spelled "...BindingDefination". Any getData
		// lookup must match these strings exactly.
		txtParentCustomerID.setData("YRCTextBindingDefination", txtParentCustomerIDbd);
		helper.setAdditionalTextBindingAttributes(txtParentCustomerIDbd,"txtParentCustomerID");
		YRCButtonBindingData bttnParentCustomerSearchbd = new YRCButtonBindingData();
		bttnParentCustomerSearchbd.setName("bttnParentCustomerSearch"); 
		// Enables the action handler and names the action ID that a click on this button is tied
		// to.
		bttnParentCustomerSearchbd.setActionHandlerEnabled(true); 
		bttnParentCustomerSearchbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.actions.YCDParentCustomerSearch"); 
		bttnParentCustomerSearch.setData("YRCButtonBindingDefination",bttnParentCustomerSearchbd); 
		helper.setAdditionalButtonBindingAttributes(bttnParentCustomerSearchbd,"bttnParentCustomerSearch");
		YRCLabelBindingData lblBuyerOrganizationTitlebd = new YRCLabelBindingData(); 
		lblBuyerOrganizationTitlebd.setName("lblBuyerOrganizationTitle"); 
		lblBuyerOrganizationTitle.setData("YRCLabelBindingDefinition", lblBuyerOrganizationTitlebd); 
		helper.setAdditionalLabelBindingAttributes(lblBuyerOrganizationTitlebd,"lblBuyerOrganizationTitle");
		YRCLabelBindingData lblCustomerIDbd = new YRCLabelBindingData(); 
		lblCustomerIDbd.setName("lblCustomerID"); 
		lblCustomerID.setData("YRCLabelBindingDefinition", lblCustomerIDbd); 
		helper.setAdditionalLabelBindingAttributes(lblCustomerIDbd,"lblCustomerID");
		YRCTextBindingData txtCustomerIDbd = new YRCTextBindingData();
		txtCustomerIDbd.setName("txtCustomerID"); 
		txtCustomerIDbd.setTargetBinding("manageCustomer_input:/Customer/@CustomerID"); 
		// The only binding here given a data type, "CustomerEntryID". It is also marked mandatory.
		txtCustomerIDbd.setDataType("CustomerEntryID"); 
		txtCustomerIDbd.setMandatory(true); 
		// Source and target are the same manageCustomer_input path, so the field reads and writes
		// one attribute.
		txtCustomerIDbd.setSourceBinding("manageCustomer_input:/Customer/@CustomerID");
		txtCustomerID.setData("YRCTextBindingDefination", txtCustomerIDbd);
		helper.setAdditionalTextBindingAttributes(txtCustomerIDbd,"txtCustomerID");
		YRCLabelBindingData lblOrganizationNamebd = new YRCLabelBindingData(); 
		lblOrganizationNamebd.setName("lblOrganizationName"); 
		lblOrganizationName.setData("YRCLabelBindingDefinition", lblOrganizationNamebd); 
		helper.setAdditionalLabelBindingAttributes(lblOrganizationNamebd,"lblOrganizationName");
		YRCTextBindingData txtOrganizationNamebd = new YRCTextBindingData();
		txtOrganizationNamebd.setName("txtOrganizationName"); 
		txtOrganizationNamebd.setTargetBinding("manageCustomer_input:/Customer/BuyerOrganization/@OrganizationName"); 
		// Mandatory like the customer ID. Its source and target paths are also identical.
		txtOrganizationNamebd.setMandatory(true); 
		txtOrganizationNamebd.setSourceBinding("manageCustomer_input:/Customer/BuyerOrganization/@OrganizationName");
		txtOrganizationName.setData("YRCTextBindingDefination", txtOrganizationNamebd);
		helper.setAdditionalTextBindingAttributes(txtOrganizationNamebd,"txtOrganizationName");
		YRCLabelBindingData lblPrimaryUrlbd = new YRCLabelBindingData(); 
		lblPrimaryUrlbd.setName("lblPrimaryUrl"); 
		lblPrimaryUrl.setData("YRCLabelBindingDefinition", lblPrimaryUrlbd); 
		helper.setAdditionalLabelBindingAttributes(lblPrimaryUrlbd,"lblPrimaryUrl");
		YRCTextBindingData txtPrimaryUrlbd = new YRCTextBindingData();
		txtPrimaryUrlbd.setName("txtPrimaryUrl"); 
		// Has only a target path, so nothing on this page loads an initial value into the URL
		// field.
		txtPrimaryUrlbd.setTargetBinding("manageCustomer_input:/Customer/BuyerOrganization/@PrimaryUrl");
		txtPrimaryUrl.setData("YRCTextBindingDefination", txtPrimaryUrlbd);
		helper.setAdditionalTextBindingAttributes(txtPrimaryUrlbd,"txtPrimaryUrl");
		YRCLabelBindingData lblDefaultCurrencybd = new YRCLabelBindingData(); 
		lblDefaultCurrencybd.setName("lblDefaultCurrency"); 
		lblDefaultCurrency.setData("YRCLabelBindingDefinition", lblDefaultCurrencybd); 
		helper.setAdditionalLabelBindingAttributes(lblDefaultCurrencybd,"lblDefaultCurrency");
		YRCComboBindingData cmbDefaultCurrencybd = new YRCComboBindingData();
		cmbDefaultCurrencybd.setName("cmbDefaultCurrency"); 
		// The source path reads from customer_input, while the target path writes to
		// manageCustomer_input.
		cmbDefaultCurrencybd.setSourceBinding("customer_input:/Customer/@DefaultCurrency"); 
		cmbDefaultCurrencybd.setTargetBinding("manageCustomer_input:/Customer/@DefaultCurrency"); 
		cmbDefaultCurrencybd.setCodeBinding("@Currency"); 
		// Each Currency element of the getCurrencyList list supplies a code from its @Currency
		// attribute and display text from its @CurrencyDescription attribute.
		cmbDefaultCurrencybd.setListBinding("getCurrencyList:/CurrencyList/Currency"); 
		cmbDefaultCurrencybd.setDescriptionBinding("@CurrencyDescription"); 
		cmbDefaultCurrencybd.setLocalized(true);
		cmbDefaultCurrency.setData("YRCComboBindingDefination", cmbDefaultCurrencybd);
		helper.setAdditionalComboBindingAttributes(cmbDefaultCurrencybd, "cmbDefaultCurrency");
		YRCLabelBindingData lblOptimizationTypebd = new YRCLabelBindingData(); 
		lblOptimizationTypebd.setName("lblOptimizationType"); 
		lblOptimizationType.setData("YRCLabelBindingDefinition", lblOptimizationTypebd); 
		helper.setAdditionalLabelBindingAttributes(lblOptimizationTypebd,"lblOptimizationType");
		YRCButtonBindingData bttnUserDefaultOptimizationTypebd = new YRCButtonBindingData();
		bttnUserDefaultOptimizationTypebd.setName("bttnUserDefaultOptimizationType"); 
		// The first radio sets source and target paths but no checked value, unlike the other two
		// radios below.
		bttnUserDefaultOptimizationTypebd.setSourceBinding("customer_input:/Customer/CustomerSchedulingPreferences/@OptimizationType"); 
		bttnUserDefaultOptimizationTypebd.setTargetBinding("manageCustomer_input:/Customer/CustomerSchedulingPreferences/@OptimizationType");
		bttnUserDefaultOptimizationType.setData("YRCButtonBindingDefination",bttnUserDefaultOptimizationTypebd);
		helper.setAdditionalButtonBindingAttributes(bttnUserDefaultOptimizationTypebd,"bttnUserDefaultOptimizationType");
		YRCButtonBindingData YCDBusinessManagementbttnShipTogetherbd = new YRCButtonBindingData();
		YCDBusinessManagementbttnShipTogetherbd.setName("YCDBusinessManagementbttnShipTogether"); 
		YCDBusinessManagementbttnShipTogetherbd.setSourceBinding("customer_input:/Customer/CustomerSchedulingPreferences/@OptimizationType"); 
		YCDBusinessManagementbttnShipTogetherbd.setTargetBinding("manageCustomer_input:/Customer/CustomerSchedulingPreferences/@OptimizationType"); 
		// This radio is checked when the shared OptimizationType value equals the string "03".
		YCDBusinessManagementbttnShipTogetherbd.setCheckedBinding("03");
		YCDBusinessManagementbttnShipTogether.setData("YRCButtonBindingDefination",YCDBusinessManagementbttnShipTogetherbd);
		helper.setAdditionalButtonBindingAttributes(YCDBusinessManagementbttnShipTogetherbd,"YCDBusinessManagementbttnShipTogether");
		YRCButtonBindingData YCDBusinessManagementbttnDateAvailablebd = new YRCButtonBindingData();
		YCDBusinessManagementbttnDateAvailablebd.setName("YCDBusinessManagementbttnDateAvailable"); 
		YCDBusinessManagementbttnDateAvailablebd.setSourceBinding("customer_input:/Customer/CustomerSchedulingPreferences/@OptimizationType"); 
		YCDBusinessManagementbttnDateAvailablebd.setTargetBinding("manageCustomer_input:/Customer/CustomerSchedulingPreferences/@OptimizationType"); 
		// This radio is checked when the shared OptimizationType value equals the string "01". All
		// three radios use the same source and target paths.
		YCDBusinessManagementbttnDateAvailablebd.setCheckedBinding("01");
		YCDBusinessManagementbttnDateAvailable.setData("YRCButtonBindingDefination",YCDBusinessManagementbttnDateAvailablebd);
		helper.setAdditionalButtonBindingAttributes(YCDBusinessManagementbttnDateAvailablebd,"YCDBusinessManagementbttnDateAvailable");
		YRCLabelBindingData lblDunsNumberbd = new YRCLabelBindingData(); 
		lblDunsNumberbd.setName("lblDunsNumber"); 
		lblDunsNumber.setData("YRCLabelBindingDefinition", lblDunsNumberbd); 
		helper.setAdditionalLabelBindingAttributes(lblDunsNumberbd,"lblDunsNumber");
		YRCTextBindingData txtDunsNumberbd = new YRCTextBindingData();
		txtDunsNumberbd.setName("txtDunsNumber"); 
		// Target-only, like the URL, so the DUNS field starts without a value from this page.
		txtDunsNumberbd.setTargetBinding("manageCustomer_input:/Customer/BuyerOrganization/@DunsNumber");
		txtDunsNumber.setData("YRCTextBindingDefination", txtDunsNumberbd);
		helper.setAdditionalTextBindingAttributes(txtDunsNumberbd,"txtDunsNumber");
		YRCLabelBindingData lblRelationshipTypebd = new YRCLabelBindingData(); 
		lblRelationshipTypebd.setName("lblRelationshipType"); 
		lblRelationshipType.setData("YRCLabelBindingDefinition", lblRelationshipTypebd); 
		helper.setAdditionalLabelBindingAttributes(lblRelationshipTypebd,"lblRelationshipType");
		YRCComboBindingData cmbRelationshipTypebd = new YRCComboBindingData();
		cmbRelationshipTypebd.setName("cmbRelationshipType"); 
		// The three classification combos share one shape: a target-only path, @CodeValue codes
		// and @CodeShortDescription text from a CommonCodeList. Only the list path differs.
		cmbRelationshipTypebd.setTargetBinding("manageCustomer_input:/Customer/@RelationshipType"); 
		cmbRelationshipTypebd.setCodeBinding("@CodeValue"); 
		cmbRelationshipTypebd.setListBinding("getRelationshipTypeList:/CommonCodeList/CommonCode"); 
		cmbRelationshipTypebd.setDescriptionBinding("@CodeShortDescription"); 
		cmbRelationshipTypebd.setLocalized(true);
		cmbRelationshipType.setData("YRCComboBindingDefination", cmbRelationshipTypebd);
		helper.setAdditionalComboBindingAttributes(cmbRelationshipTypebd, "cmbRelationshipType");
		YRCLabelBindingData lblCustomerLevelbd = new YRCLabelBindingData(); 
		lblCustomerLevelbd.setName("lblCustomerLevel"); 
		lblCustomerLevel.setData("YRCLabelBindingDefinition", lblCustomerLevelbd); 
		helper.setAdditionalLabelBindingAttributes(lblCustomerLevelbd,"lblCustomerLevel");
		YRCComboBindingData cmbCustomerLevelbd = new YRCComboBindingData();
		cmbCustomerLevelbd.setName("cmbCustomerLevel"); 
		cmbCustomerLevelbd.setTargetBinding("manageCustomer_input:/Customer/@CustomerLevel"); 
		cmbCustomerLevelbd.setCodeBinding("@CodeValue"); 
		cmbCustomerLevelbd.setListBinding("getCustomerLevelList:/CommonCodeList/CommonCode"); 
		cmbCustomerLevelbd.setDescriptionBinding("@CodeShortDescription"); 
		cmbCustomerLevelbd.setLocalized(true);
		cmbCustomerLevel.setData("YRCComboBindingDefination", cmbCustomerLevelbd);
		helper.setAdditionalComboBindingAttributes(cmbCustomerLevelbd, "cmbCustomerLevel");
		YRCLabelBindingData lblVerticalbd = new YRCLabelBindingData(); 
		lblVerticalbd.setName("lblVertical"); 
		lblVertical.setData("YRCLabelBindingDefinition", lblVerticalbd); 
		helper.setAdditionalLabelBindingAttributes(lblVerticalbd,"lblVertical");
		YRCComboBindingData cmbVerticalbd = new YRCComboBindingData();
		cmbVerticalbd.setName("cmbVertical"); 
		cmbVerticalbd.setTargetBinding("manageCustomer_input:/Customer/@Vertical"); 
		cmbVerticalbd.setCodeBinding("@CodeValue"); 
		cmbVerticalbd.setListBinding("getVerticalList:/CommonCodeList/CommonCode"); 
		cmbVerticalbd.setDescriptionBinding("@CodeShortDescription"); 
		cmbVerticalbd.setLocalized(true);
		cmbVertical.setData("YRCComboBindingDefination", cmbVerticalbd);
		helper.setAdditionalComboBindingAttributes(cmbVerticalbd, "cmbVertical");
		YRCButtonBindingData bttnTaxExemptFlagbd = new YRCButtonBindingData();
		bttnTaxExemptFlagbd.setName("bttnTaxExemptFlag"); 
		bttnTaxExemptFlagbd.setTargetBinding("manageCustomer_input:/Customer/BuyerOrganization/@TaxExemptFlag"); 
		// A checked box maps to "Y" and an unchecked box to "N", so the attribute gets one of
		// these two strings.
		bttnTaxExemptFlagbd.setCheckedBinding("Y"); 
		bttnTaxExemptFlagbd.setUnCheckedBinding("N");
		bttnTaxExemptFlag.setData("YRCButtonBindingDefination",bttnTaxExemptFlagbd);
		helper.setAdditionalButtonBindingAttributes(bttnTaxExemptFlagbd,"bttnTaxExemptFlag");
		YRCLabelBindingData lblTaxExemptionCertificatebd = new YRCLabelBindingData(); 
		lblTaxExemptionCertificatebd.setName("lblTaxExemptionCertificate"); 
		lblTaxExemptionCertificate.setData("YRCLabelBindingDefinition", lblTaxExemptionCertificatebd); 
		helper.setAdditionalLabelBindingAttributes(lblTaxExemptionCertificatebd,"lblTaxExemptionCertificate");
		YRCTextBindingData txtTaxExemptionCertificatebd = new YRCTextBindingData();
		txtTaxExemptionCertificatebd.setName("txtTaxExemptionCertificate"); 
		// Target-only, like the other tax and classification inputs.
		txtTaxExemptionCertificatebd.setTargetBinding("manageCustomer_input:/Customer/BuyerOrganization/@TaxExemptionCertificate");
		txtTaxExemptionCertificate.setData("YRCTextBindingDefination", txtTaxExemptionCertificatebd);
		helper.setAdditionalTextBindingAttributes(txtTaxExemptionCertificatebd,"txtTaxExemptionCertificate");
		YRCButtonBindingData btnNextbd = new YRCButtonBindingData();
		btnNextbd.setName("btnNext"); 
		// Next and Close follow the search button's pattern: the action handler is enabled and
		// each button has its own action ID.
		btnNextbd.setActionHandlerEnabled(true); 
		btnNextbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.actions.YCDBusinessCustomerEntryNextAction");
		btnNext.setData("YRCButtonBindingDefination",btnNextbd); 
		helper.setAdditionalButtonBindingAttributes(btnNextbd,"btnNext");
		YRCButtonBindingData btnClosebd = new YRCButtonBindingData();
		btnClosebd.setName("btnClose"); 
		btnClosebd.setActionHandlerEnabled(true); 
		btnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.actions.YCDBusinessCustomerEntryCloseAction");
		btnClose.setData("YRCButtonBindingDefination",btnClosebd); 
		helper.setAdditionalButtonBindingAttributes(btnClosebd,"btnClose");
	}
	
	/**
	 * Finds the control by name through the behavior and enables or disables it. An unknown name
	 * gives null and does nothing.
	 */
	void enableField(String ctrlName,boolean enable)
	{
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl){
			ctrl.setEnabled(enable);
		}
	}

	/*
	 * Sets the exclude flag for a control. If a control is excluded from layout, it does not occupy
	 * layout space and is not visible. If the control is included into layout, it is visible.
	 * @param ctrlName
	 * @param exclude boolean to tell if the control has to be excluded from or included into layout
	 */
	void excludeField(String ctrlName,boolean exclude)
	{
		// A name the behavior cannot resolve makes the method return without changing anything.
		Control ctrl = myBehavior.getControl(ctrlName);
		if(ctrl == null)
			return;

		/* Return if you are trying to include a control but that control has already been hidden	*/
		/* in the behaviour. So do not do a show() */
		if(!exclude && myBehavior.isExtendedControlHidden(ctrlName))
			return;
		
		// Controls with no layout data are given a new GridData, so the exclude flag has an object
		// to be stored on.
		Object obj = ctrl.getLayoutData();
		if(obj == null)
		{
			obj = new GridData();
			ctrl.setLayoutData(obj);
		}
		// Visibility is set before the exclude flag. For layout data that is neither GridData nor
		// RowData, visibility is the only thing that changes.
		ctrl.setVisible(!exclude);
		// The flag takes effect only when the parent's layout runs again, and this method never
		// calls layout itself. For example, excludeField("txtDunsNumber", true) hides the field,
		// but its grid cell closes only after grpClassifications is laid out again.
		if(obj instanceof GridData)
			((GridData)obj).exclude = exclude;
		else if(obj instanceof RowData)
			((RowData)obj).exclude = exclude;
	}

	/* Sets the visibility of a control without changing layout */
	/* Must call excludeField to change layout */
	void showField(String ctrlName,boolean toShow)
	{
		// Checked before the lookup. A request to show a control the behavior reports as hidden is
		// ignored, while hiding always goes ahead.
		if(toShow && myBehavior.isExtendedControlHidden(ctrlName))
			return;
		// Only visibility changes here. The control keeps its layout cell, so hiding it leaves a
		// blank gap.
		Control ctrl = myBehavior.getControl(ctrlName);
		if(null != ctrl){
			ctrl.setVisible(toShow);
		}
	}

	/**
	 * Calls the control's public setEditable(boolean) by reflection, so it works for any control
	 * class that has that method. It returns true only if the call is made without an exception.
	 */
	boolean setEditable(String ctrlName,boolean enable)
	{
		Control ctrl = myBehavior.getControl(ctrlName);
		boolean ret = false;
		if(null != ctrl){
			try {
				// getMethod searches public methods, including inherited ones. A Text has
				// setEditable(boolean) and gives true, while a Label or Button does not, which
				// raises NoSuchMethodException and gives false.
				Method m = ctrl.getClass().getMethod("setEditable",new Class[]{Boolean.TYPE});
				if(null == m)
					return false;
				// The boolean is boxed for reflection. Method.invoke unboxes it back to the
				// primitive parameter.
				m.invoke(ctrl,new Boolean(enable));
				ret = true;
			} catch (SecurityException e) {
				ret = false;
			} catch (IllegalArgumentException e) {
				ret = false;
			} catch (NoSuchMethodException e) {
				ret = false;
			} catch (IllegalAccessException e) {
				ret = false;
			} catch (InvocationTargetException e) {
				// An exception thrown inside the control's own setEditable, such as one from a
				// disposed widget, arrives wrapped here and is reported as false.
				ret = false;
			}
		}
		return ret;
	}

	/**
	 * Uses the same reflective pattern as setEditable, but calls setText(String). A Label, Text,
	 * Button, Combo or Group all have that method, so each gives true for a live control.
	 */
	boolean setText(String ctrlName,String text)
	{
		Control ctrl = myBehavior.getControl(ctrlName);
		boolean ret = false;
		if(null != ctrl){
			try {
				Method m = ctrl.getClass().getMethod("setText",new Class[]{String.class});
				if(null == m)
					return false;
				// Copies the text with new String(text). A null text throws NullPointerException
				// at this point, none of the catch blocks below handle it, and it reaches the
				// caller.
				m.invoke(ctrl,new String(text));
				ret = true;
			} catch (SecurityException e) {
				ret = false;
			} catch (IllegalArgumentException e) {
				ret = false;
			} catch (NoSuchMethodException e) {
				ret = false;
			} catch (IllegalAccessException e) {
				ret = false;
			} catch (InvocationTargetException e) {
				// As in setEditable, any failure inside the target's setText is reported only
				// through the false return value.
				ret = false;
			}
		}
		return ret;
	}
	/**
	 * To get the form Id.
	 */
	public String getFormId(){
		// Returns the same FORM_ID value given to the helper and the behavior.
		return FORM_ID;
	}
	
	/**
	 * To get the help ID
	 * 
	 * @return String
	 */
	public String getHelpId() {
		// No context sensitive help for this screen.
		return null;
	}

	/**
	 * For implementing IYRCComposite interface
	 */
	public IYRCPanelHolder getPanelHolder() {
		// Returns null, so callers asking this page for an IYRCPanelHolder get nothing back.
		return null;
	}

	/*
	 * For implementing IYRCComposite interface
	 */
	public Composite getRootPanel() {
		// The page itself is the root panel, not pnlRoot, so callers get the outer composite that
		// holds pnlRoot.
		return this;
	}

	
	/**
	 * Overrides the SWT focus request so the helper decides which control gets focus. Its return
	 * value is passed back unchanged.
	 */
	@Override
	public boolean setFocus(){
		return helper.setFocus();
	}

	/**
	 * Returns null until the constructor reaches the line that creates the behavior.
	 */
	public YCDBusinessCustomerEntryWizardPageBehavior getBehavior() {
		return this.myBehavior;
	}

	/**
	 * Set before any widget is created, so it is never null once construction has begun.
	 */
	public YCDBusinessCustomerEntryWizardPageHelper getHelper() {
		return this.helper;
	}

	/**
	 * Returns whatever setWizBehavior last stored, which is null if it was never called.
	 */
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	/**
	 * Only stores the reference. No other code in this class reads wizBehavior except
	 * getWizardBehavior.
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}


}
