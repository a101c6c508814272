/*
 * Builds an SWT popup in which two radio buttons set an inventory-check attribute through
 * bindings, with Ok and Close buttons tied to named actions. The constructor first builds the
 * widget tree: root panel, scrolled composite, then a body holding a header, the radio panel and a
 * button row. It then attaches binding data to buttons that already exist, creates the behavior,
 * and calls setDefaults. setDefaults needs the behavior for the header text and an extra control,
 * and it lays out the root before the scroll size is measured from child bounds.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.ScrollBar;

/**
 * Widgets are kept in fields that the create methods share, so the order in which createRootPanel
 * calls those methods decides parentage and whether a field is still null.
 */
public class YCDOverrideUnavailablePopup extends Composite implements IYRCComposite {
	private Composite pnlRoot = null;

	private YCDOverrideUnavailablePopupBehavior myBehavior;
	private Composite mainComposite;
	private Button radBtnAvailable;
	private Button radBtnUnavailable;
	private Composite overrideHeader;
	private Button btnClose;
	private Button btnOk;
	private Composite buttonComposite;
	/**
	 * Package-private, unlike the other widgets; it scrolls pnlBody once setDefaults has
	 * registered that body as its content.
	 */
	ScrolledComposite scrllCmpst;
	/**
	 * Parent of overrideHeader, mainComposite and buttonComposite, stacked in that order in its
	 * one-column grid.
	 */
	private Composite pnlBody;

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens.YCDOverrideUnavailablePopup"; //$NON-NLS-1$

	/**
	 * This method initializes the popup, its bindings and its behavior.
	 */
	public YCDOverrideUnavailablePopup(Composite parent, int style, Object inputObject,
			Object pickupPanelInputObject ) {
		super(parent, style);
		// Must precede setBindingForComponents, which dereferences the radio and push buttons; if
		// the order were swapped those fields would still be null and throw.
		initialize();
		setBindingForComponents();
		// The behavior is created only after the bindings are attached, and it receives this
		// composite and the same FORM_ID that getFormId returns.
		myBehavior = new YCDOverrideUnavailablePopupBehavior(this, FORM_ID , inputObject, pickupPanelInputObject);
		// Runs last because addPanelHeader inside setDefaults calls myBehavior, which is null
		// until the line above.
		setDefaults();
	}

private void initialize() {
		createRootPanel();
		// FillLayout stretches pnlRoot, the only direct child, over this composite; the initial
		// size is 300 by 200 pixels.
		setLayout(new FillLayout());
		setSize(new Point(300, 200));
	}
	
	private void createScrollComposite(){
	       
        scrllCmpst = new ScrolledComposite(pnlRoot, SWT.H_SCROLL | SWT.V_SCROLL);
        scrllCmpst.setBackgroundMode(SWT.INHERIT_NONE);
        scrllCmpst.setData("name","scrllCmpst"); //$NON-NLS-1$ //$NON-NLS-2$
        GridData scrllCmpstlayoutData = new GridData();
        scrllCmpstlayoutData.horizontalAlignment = GridData.FILL;
        scrllCmpstlayoutData.verticalAlignment = GridData.FILL;
        scrllCmpstlayoutData.grabExcessHorizontalSpace = true;
        scrllCmpstlayoutData.grabExcessVerticalSpace = true;
        scrllCmpstlayoutData.horizontalSpan = 2;
        // The expand flags copy the grab flags, so the content stretches to the viewport when the
        // viewport is larger than the minimum size set later.
        scrllCmpst.setExpandHorizontal(scrllCmpstlayoutData.grabExcessHorizontalSpace);
        scrllCmpst.setExpandVertical(scrllCmpstlayoutData.grabExcessVerticalSpace);
        scrllCmpst.setLayoutData(scrllCmpstlayoutData);
        GridLayout scrllCmpstlayout = new GridLayout(1, false);
        scrllCmpstlayout.marginHeight = 1;
        scrllCmpstlayout.marginWidth = 1;
        scrllCmpst.setLayout(scrllCmpstlayout);
        
        // One arrow step and one page step both move 20 pixels vertically and 70 pixels
        // horizontally.
        ScrollBar verticalScrollBar = scrllCmpst.getVerticalBar();
        	verticalScrollBar.setPageIncrement(20);
        	verticalScrollBar.setIncrement(20);
        ScrollBar horizontalScrollBar = scrllCmpst.getHorizontalBar();
        	horizontalScrollBar.setPageIncrement(70);
        	horizontalScrollBar.setIncrement(70);
	}
	
	/**
	 * This method initializes the binding handlers for components
	 */
	private void setBindingForComponents() {
		
		// Both radios bind the same attribute path and mirror each other. If Available is checked,
		// both sides yield "INFINV" (its checked value and Unavailable's unchecked value). If
		// Unavailable is checked, both yield an empty string.
		YRCButtonBindingData buttonBindingData =  new YRCButtonBindingData();
		buttonBindingData.setTargetBinding("OrderLineSourcingControl:/OrderLineSourcingControls/OrderLineSourcingCntrl/@InventoryCheckCode");
		buttonBindingData.setName("radBtnAvailable");
		buttonBindingData.setCheckedBinding("INFINV");
		buttonBindingData.setUnCheckedBinding("");
		// The binding is stored under the data key exactly as spelled here; a differently spelled
		// key would not match this one.
		radBtnAvailable.setData("YRCButtonBindingDefination", buttonBindingData);
		
		buttonBindingData =  new YRCButtonBindingData();
		buttonBindingData.setTargetBinding("OrderLineSourcingControl:/OrderLineSourcingControls/OrderLineSourcingCntrl/@InventoryCheckCode");
		buttonBindingData.setName("radBtnUnavailable");
		buttonBindingData.setCheckedBinding("");
		buttonBindingData.setUnCheckedBinding("INFINV");
		radBtnUnavailable.setData("YRCButtonBindingDefination", buttonBindingData);
		
		buttonBindingData =  new YRCButtonBindingData();
		// Ok and Close carry action ids with action handling enabled instead of a target binding,
		// so pressing them runs the named apply or close action.
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.actions.YCDOverrideUnAvailabilityApplyAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnOk");
		btnOk.setData("YRCButtonBindingDefination", buttonBindingData);
		
		buttonBindingData =  new YRCButtonBindingData();
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.actions.YCDOverrideUnAvailabilityCloseAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnClose");
		btnClose.setData("YRCButtonBindingDefination", buttonBindingData);
		
	}

	
	/** 
	 * This method returns the FormID of this screen
	 * 
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getFormId()
	 */
	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}



	/**
	 * This method initializes pnlRoot	
	 *
	 */
	private void createRootPanel() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 3;
		gridLayout.marginHeight = 3;
		gridLayout.verticalSpacing = 0;
		// pnlRoot is the only child created directly on this composite; getRootPanel exposes it.
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("name","pnlRoot"); //$NON-NLS-1$ //$NON-NLS-2$
		pnlRoot.setData("yrc:customType",
				"TaskComposite");
		// The scrolled composite must exist before createPnlBody, which parents pnlBody on it.
		// pnlBody must exist before the header, main and button composites, which are its
		// children. Their call order sets their top-to-bottom order.
		createScrollComposite();

		createPnlBody();
		createOverrideHeader();
		createMainComposite();
		createButtonComposite();
	}


	
	
	private void createPnlBody(){
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = false;
		gridData2.grabExcessVerticalSpace = false;
		gridData2.verticalAlignment = GridData.FILL;
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.horizontalSpacing = 0;
		gridLayout4.marginWidth = 1;
		gridLayout4.marginHeight = 1;
		gridLayout4.verticalSpacing = 0;
		// Created as a child of the scrolled composite but not set as its content until
		// setDefaults, after layout.
		pnlBody = new Composite(scrllCmpst, SWT.NONE);
		pnlBody.setLayout(gridLayout4);
		pnlBody.setLayoutData(gridData2);
		pnlBody.setData("name","pnlBody"); //$NON-NLS-1$ //$NON-NLS-2$
		
	}
	
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getPanelHolder()
	 */
	public IYRCPanelHolder getPanelHolder() {
		// No panel holder is supplied for this screen; getHelpId likewise returns null.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getHelpId()
	 */
	public String getHelpId() {
		return null;
	}
	/**
	 * This method initializes buttonComposite
	 *
	 */
	private void createButtonComposite() {
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout2 = new GridLayout();
		// Two columns place Ok and Close side by side in one row.
		gridLayout2.numColumns = 2;
		gridLayout2.verticalSpacing = 5;
		gridLayout2.marginWidth = 5;
		gridLayout2.marginHeight = 5;
		gridLayout2.horizontalSpacing = 5;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = false;
		gridData3.verticalAlignment = GridData.END;
		gridData3.heightHint = 25;
		GridData gridData2 = new GridData();
		// The Ok cell aligns END and grabs the spare width, pushing both buttons to the right
		// edge; both buttons get a 25-pixel height hint.
		gridData2.horizontalAlignment = GridData.END;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.END;
		gridData2.heightHint = 25;
		buttonComposite = new Composite(pnlBody, SWT.NONE);
		buttonComposite.setLayout(gridLayout2);
		buttonComposite.setLayoutData(gridData6);
		buttonComposite.setData("name","buttonComposite"); //$NON-NLS-1$ //$NON-NLS-2$
		buttonComposite.setData("yrc:customType","TaskComposite");
		btnOk = new Button(buttonComposite, SWT.NONE);
		btnOk.setText("Btn_Ok");
		btnOk.setLayoutData(gridData2);
		btnClose = new Button(buttonComposite, SWT.NONE);
		btnClose.setText("Close");
		btnClose.setLayoutData(gridData3);
		
	}

	
	/**
	 * This method initializes overrideHeader
	 *
	 */
	private void createOverrideHeader() {
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = false;
		gridData2.grabExcessVerticalSpace = false;
		gridData2.verticalAlignment = GridData.FILL;
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.horizontalSpacing = 0;
		gridLayout4.marginWidth = 1;
		gridLayout4.marginHeight = 1;
		gridLayout4.verticalSpacing = 0;
		// Empty when created; addPanelHeader later fills it with the optional gradient header and
		// the behavior's control.
		overrideHeader = new Composite(pnlBody, SWT.NONE);
		overrideHeader.setLayout(gridLayout4);
		overrideHeader.setLayoutData(gridData2);
		overrideHeader.setData("name","overrideHeader");//$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * This method initializes mainComposite
	 *
	 */
	private void createMainComposite() {
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.CENTER;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.CENTER;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.verticalAlignment = GridData.FILL;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.horizontalSpacing = 0;
		gridLayout1.marginWidth = 5;
		gridLayout1.marginHeight = 10;
		gridLayout1.verticalSpacing = 5;
		mainComposite = new Composite(pnlBody, SWT.NONE);
		mainComposite.setLayout(gridLayout1);
		// gridData1 grabs space in both directions, so this radio panel takes whatever height and
		// width are left in pnlBody.
		mainComposite.setLayoutData(gridData1);
		mainComposite.setData("name","mainComposite");//$NON-NLS-1$ //$NON-NLS-2$
		radBtnAvailable = new Button(mainComposite, SWT.RADIO);
		radBtnAvailable.setText("Override_Unavailable_Inventory_Available");
		radBtnAvailable.setLayoutData(gridData);
		radBtnAvailable.setData("name","radBtnAvailable");
		radBtnAvailable.setData("yrc:customType", "BoldText");	
		// Available starts selected, so the default bound value follows the Available button's
		// checked binding.
		radBtnAvailable.setSelection(true);
		radBtnUnavailable = new Button(mainComposite, SWT.RADIO);
		radBtnUnavailable.setText("Override_Unavailable_Inventory_Unavailable");
		radBtnUnavailable.setLayoutData(gridData2);
		radBtnUnavailable.setData("name","radBtnUnavailable");
		radBtnUnavailable.setData("yrc:customType", "BoldText");
	}
	

	/**setDefaults
	 * 
	 * This method adds the panel header, lays out the panel and sizes the scrolled content.
	 */
	public void setDefaults() {
		
		
		addPanelHeader();
		// The recursive, change-flagged layout gives every child real bounds; setScrollSize reads
		// those bounds and would sum stale or zero sizes if it ran first.
		pnlRoot.layout(true,true);
		// Set after the header control is added, so the scrolled content already includes it.
		scrllCmpst.setContent(pnlBody);
		setScrollSize();
	}
	/**
	 * Sets the scroll area's minimum size from the summed child heights
	 * and the widest child of the body composites.
	 */
	private void setScrollSize(){
		
		// Adds every child's height and keeps the widest child, across the three body composites.
		// The two buttons sharing a row are both added. Margins and spacing are not counted, apart
		// from a flat 10 pixels. Example: radios 20 high and 180 and 150 wide, a header child 24
		// by 200, and buttons 25 by 60 and 25 by 50 give 114 by 200, so the minimum is 210 by 124.
		int scrollMinHeight = 0;
		int scrollMinWidth = 0;
		Control[] childIterator = mainComposite.getChildren();
		int noOfChildren = childIterator.length;
		
		for(int k=0;k<noOfChildren;k++){
			
			scrollMinHeight = scrollMinHeight + childIterator[k].getBounds().height;
			// Keeps the larger of the running width and this child's width.
			scrollMinWidth = (scrollMinWidth >= childIterator[k].getBounds().width)? scrollMinWidth : childIterator[k].getBounds().width;
		}
		childIterator = overrideHeader.getChildren();
		noOfChildren = childIterator.length;
		
		for(int k=0;k< noOfChildren;k++){
			
			scrollMinHeight = scrollMinHeight + childIterator[k].getBounds().height;
			scrollMinWidth = (scrollMinWidth >= childIterator[k].getBounds().width)? scrollMinWidth : childIterator[k].getBounds().width;
		}
		childIterator = buttonComposite.getChildren();
		noOfChildren = childIterator.length;
		
		for(int k=0;k< noOfChildren;k++){
			
			scrollMinHeight = scrollMinHeight + childIterator[k].getBounds().height;
			scrollMinWidth = (scrollMinWidth >= childIterator[k].getBounds().width)? scrollMinWidth : childIterator[k].getBounds().width;
		}
		
		// Below this minimum the scrolled composite shows scroll bars instead of shrinking the
		// body.
		scrllCmpst.setMinSize(scrollMinWidth+10, scrollMinHeight+10);
	}
	
	
	
	
	/**
	 * Adds the gradient header to the override panel when a header text
	 * is available, then adds and binds the behavior's new control.
	 */
	private void addPanelHeader() {
		// The header text comes from the behavior, so it can differ per input object.
		String header = myBehavior.getOverridePanelHeader();
		
		//Panel Header
		if (!YRCPlatformUI.isVoid(header)) {
			YCDScreenPanelUtils.addGradientPanelHeader(overrideHeader,
					header, false);
		}
		
		// Always called, with overrideHeader as the parent composite, whether or not a header was
		// drawn.
		myBehavior.addAndBindNewControl(overrideHeader);
		
	}
	public YCDOverrideUnavailablePopupBehavior getBehavior()
	{
		// Null only while the constructor has not yet reached the behavior's creation.
		return myBehavior;
	}
}
