/*
 * Builds and manages a scrollable order fulfillment summary page with six stacked sections: return
 * credit without receipt, return shipping, return pickup, return items in hand, sales shipping and
 * sales pickup. Each section is a container holding a title label and a vertical
 * ScrolledComposite. The scrolled composite wraps a summary composite, and callers fill that
 * composite with per-group panels through the public createPnl* methods. The constructor builds
 * the whole widget tree with every section hidden, attaches binding metadata, and only then
 * creates the behavior object, so myBehavior is null while widgets are being built. Later,
 * setDefaults or setDefaultsForReturn and refreshScrollPanels size the sections. Collapse and
 * expand go through changePanelLayoutData, which flips grabExcessVerticalSpace; the sizing methods
 * read that flag to choose between a fixed 130-pixel container and a natural-height one.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.extraItem.wizardpages.YCDExtraItemFulfillmentSummaryScreen;
import com.pelmevel.pca.ycd.rcp.tasks.extraItem.wizards.YCDExtraItemWizard;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryFulfillmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryFulfillmentSummary;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCRefreshable;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTimer;
import com.pelmevel.yfc.rcp.YRCWizard;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;

public class YCDFulfillmentSummaryScreen extends Composite implements IYRCComposite,IYRCRefreshable {
	
	/**
	 * Height hint, in pixels, given to a section container, and to each of its expanded panels,
	 * while the section grabs vertical space; content taller than this scrolls inside the section.
	 */
	private static final int MIN_SUMMARY_PANEL_HEIGHT = 130;
    /**
     * Width hint passed to every computeSize call, so preferred heights are measured without a
     * width constraint. In the non-growing branches it is also passed as the height hint.
     */
    private static final int MIN_SUMMARY_PANEL_WIDTH = 0;
    private org.eclipse.swt.widgets.Composite pnlRoot = null;

    /**
     * Created last in the constructor, so it is null during initialize() and
     * setBindingForComponents(); hideOrShowControl checks for this and handles visibility itself
     * until the behavior exists.
     */
    private YCDFulfillmentSummaryScreenBehavior myBehavior;
    	/**
    	 * Identifier handed to the behavior at construction and returned by getFormId().
    	 */
    	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens.YCDFulfillmentSummaryScreen";
  
    /**
     * Content composite of scrolledCompositeShipping; createPnlShipping adds one shipment panel to
     * it per call, and getShipmentPanels finds them again by scanning its children.
     */
    org.eclipse.swt.widgets.Composite pnlShippingSummary = null;
    /**
     * Content composite of scrolledCompositePickup; createPnlPickup adds pickup panels here.
     */
    org.eclipse.swt.widgets.Composite pnlPickupSummary = null;
    /**
     * The four return summary composites below hold YCDReturnFulfillmentPanel children added by
     * the matching public createPnlReturn* methods.
     */
    org.eclipse.swt.widgets.Composite pnlReturnPickupSummary = null;
    org.eclipse.swt.widgets.Composite pnlReturnShipmentSummary = null;
    org.eclipse.swt.widgets.Composite pnlReturnCreditWithoutRecieptSummary = null;
    org.eclipse.swt.widgets.Composite pnlReturnItemsInHandSummary = null;
    org.eclipse.swt.widgets.Label lblShippingSummary = null;
    org.eclipse.swt.widgets.Label lblPickupSummary = null;
    private org.eclipse.swt.widgets.Label lblReturnPickupSummary = null;
    private org.eclipse.swt.widgets.Label lblReturnShipmentSummary = null;
    private org.eclipse.swt.widgets.Label lblReturnCreditWithoutRecieptSummary = null;
    private org.eclipse.swt.widgets.Label lblReturnItemsInHandSummary = null;
    org.eclipse.swt.widgets.Composite mainComposite = null;
  
/**
 * Outer per-section containers placed directly in mainComposite; the hide*SummaryPanel methods
 * toggle these, and each is hidden as soon as it is created.
 */
private org.eclipse.swt.widgets.Composite pnlShippingContainer = null;
    private org.eclipse.swt.widgets.Composite pnlPickupContainer = null;
    private org.eclipse.swt.widgets.Composite pnlReturnPickupContainer = null;
    private org.eclipse.swt.widgets.Composite pnlReturnShipmentContainer = null;
    private org.eclipse.swt.widgets.Composite pnlReturnCreditWithoutRecieptContainer = null;
    private org.eclipse.swt.widgets.Composite pnlReturnItemsInHandContainer = null;


    /**
     * Most recently created shipment and pickup panels only; earlier panels stay in the summary
     * composites and are reached through getShipmentPanels and getPickupPanels.
     */
    private org.eclipse.swt.widgets.Composite pnlShipping = null;
    private org.eclipse.swt.widgets.Composite pnlPickup = null;
    /**
     * Likewise, each return field keeps only the last panel created for its section.
     */
    private YCDReturnFulfillmentPanel pnlReturnCreditWithoutReciept;
    private YCDReturnFulfillmentPanel pnlReturnItemsInHand;
    private YCDReturnFulfillmentPanel pnlReturnShipping;
    private YCDReturnFulfillmentPanel pnlReturnPickup;
    /**
     * Button rows at the bottom of the shipping and pickup containers; changePanelLayoutData hides
     * them when the sales section collapses.
     */
    private org.eclipse.swt.widgets.Composite pnlShippingAction = null;
    private org.eclipse.swt.widgets.Composite pnlPickupAction = null;
   
    
    private org.eclipse.swt.widgets.Button btnShipmentGiftOptions = null;
    private org.eclipse.swt.widgets.Button btnPickupGiftOptions = null;
    private org.eclipse.swt.widgets.Button btnPickupLocations = null;
    /**
     * The constructor argument kept as-is and passed on to every shipment and pickup panel this
     * screen creates.
     */
    private Object editorInput;
   
   
    
    private ScrolledComposite scrolledCompositeShipping = null;
    private ScrolledComposite scrolledCompositePickup = null;
    private ScrolledComposite scrolledCompositeReturnShipment = null;
    private ScrolledComposite scrolledCompositeReturnPickup = null;

	private ScrolledComposite scrolledCompositeReturnCreditWithoutReciept = null;
    private ScrolledComposite scrolledCompositeReturnItemsInHand = null;
    private ScrolledComposite mainScrComposite = null;
	/**
	 * True when the application context enables the B2B layout for this order's enterprise. The
	 * gift-options task forces it to false. It decides which shipment panel constructor is used
	 * and whether the change-line-options and save-and-refresh buttons are shown.
	 */
	boolean isB2BScreen = false;
	/**
	 * Shown only in B2B mode; showOrHideComponents also enables or disables it from the behavior's
	 * line-option check.
	 */
	private org.eclipse.swt.widgets.Button btnChangeLineOptions;
	/**
	 * Shipping options row (label plus three radio buttons). It starts excluded from layout, and
	 * showOrHideComponents shows it when the behavior allows.
	 */
	private org.eclipse.swt.widgets.Composite pnlShippingOptions = null;
	private org.eclipse.swt.widgets.Label lblShippingOptions = null;
	private org.eclipse.swt.widgets.Composite pnlOptimizationTypes = null;
	private org.eclipse.swt.widgets.Button radFewShipments = null;
	private org.eclipse.swt.widgets.Button radCustom = null;
	private org.eclipse.swt.widgets.Button radDates = null;
    
	/**
	 * Enabled only while the shipment summary has unsaved changes; makeShipmentSummaryDirty keeps
	 * the button and its global action enabled together.
	 */
	private org.eclipse.swt.widgets.Button btnSaveAndRefresh;
	
	private PaintListener paintListenerFShipmentSummary = null;
	/**
	 * Enterprise code read from the order in the editor input; it drives the B2B decision.
	 */
	private String enterpriseCode;
	 /**
	  * Legend row pairing ship-together and ship-when-available icons with their texts;
	  * showOrHideControls hides it.
	  */
	 private org.eclipse.swt.widgets.Composite pnlShippingLegend;
     private org.eclipse.swt.widgets.Label lblShipTogether;
     private org.eclipse.swt.widgets.Label lblShipWhenAvailable;
     private org.eclipse.swt.widgets.Label lblSTValue;
     private org.eclipse.swt.widgets.Label lblSWAValue;
	/**
	 * Snapshot of the behavior's dirty flag, taken when a shipping-option radio gains focus and
	 * passed to applyShippingOption when that radio becomes selected.
	 */
	protected boolean isDirty;
	/**
	 * Link to the post-scheduled lines view; hideLinkForScheduledLines shows it and enables its
	 * action together.
	 */
	private Link lnkScheduledLines;
	/**
	 * Centered message spanning the shipping container, used in B2B mode when every shipping line
	 * is post-scheduled or cancelled.
	 */
	private Label lblOnlyScheduledLines;
	
	/**
	 * The input must be a YRCEditorInput; both casts below throw ClassCastException for any other
	 * type.
	 */
	public YCDFulfillmentSummaryScreen(Composite parent, int style,
			Object inputObject) {
		super(parent, style);
		
		this.editorInput  = inputObject;
		
		// Enterprise code comes from the "/Order/@EnterpriseCode" attribute of the editor input's
		// order.
		enterpriseCode = ((YRCEditorInput)inputObject).getAttributeValue("/Order/@EnterpriseCode");
		isB2BScreen = YCDApplicationContext.getInstance().showB2BScreen(enterpriseCode);
		
		// The gift options task always uses the non-B2B layout, whatever the enterprise setting
		// says.
		if(YRCPlatformUI.equals(((YRCEditorInput)inputObject).getTaskName(),"YCD_CHANGE_GIFT_OPTIONS")){
			isB2BScreen = false;
		}
		// Widgets must exist before bindings are attached to them, and the behavior is built only
		// after both, so it is handed a screen whose controls already carry their binding data.
		initialize();
		setBindingForComponents();
		myBehavior = new YCDFulfillmentSummaryScreenBehavior(this,FORM_ID,inputObject);
		
	}

	
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		
		// Zero margins and spacing so the single root panel fills this composite edge to edge.
		org.eclipse.swt.layout.GridLayout gridLayout = new org.eclipse.swt.layout.GridLayout();
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		gridLayout.verticalSpacing = 0;
		gridLayout.horizontalSpacing = 0;
		
		
		createRootPanel();
		this.setLayout(gridLayout);
        // Initial size only; the layout of the parent decides the final bounds.
        this.setSize(new org.eclipse.swt.graphics.Point(300, 200));
	}
	
	
	/**
	 * Attaches binding metadata to buttons, labels and the link under fixed data keys. Buttons and
	 * the link use the key spelled "YRCButtonBindingDefination" or "YRCLinkBindingDefination" and
	 * labels use "YRCLabelBindingDefinition", so each key must stay exactly as spelled. Must run
	 * after initialize(), because every widget named here is created there.
	 */
	private void setBindingForComponents() {
		
    	// Action buttons carry an action id with handler enabled, so clicking the button runs that
    	// registered action.
    	YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
    	buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.actions.YCDShippingGiftOptionsAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnShipmentGiftOptions");
		btnShipmentGiftOptions.setData("YRCButtonBindingDefination", buttonBindingData);
		
		buttonBindingData = new YRCButtonBindingData();
    	buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.actions.YCDChangeLineOptionsAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnChangeLineOptions");
		btnChangeLineOptions.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
    	buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.actions.YCDPickupGiftOptionsAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnPickupGiftOptions");
		btnPickupGiftOptions.setData("YRCButtonBindingDefination", buttonBindingData);
		
		buttonBindingData = new YRCButtonBindingData();
    	buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.actions.YCDPickupLocationsAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnPickupLocations");
		btnPickupLocations.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
    	buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.actions.YCDSaveAndRefreshAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnSaveAndRefresh");
		btnSaveAndRefresh.setData("YRCButtonBindingDefination", buttonBindingData);
		
		
		// Radio bindings read the current value from the ShippingOptions model and write to
		// ShippingOptionsTarget. When checked, this radio writes "03" to Order/@OptimizationType;
		// when unchecked, it writes an empty string.
		buttonBindingData= new YRCButtonBindingData();
       	buttonBindingData.setName("radFewShipments");
    	buttonBindingData.setCheckedBinding("03");
    	buttonBindingData.setUnCheckedBinding("");
		buttonBindingData.setSourceBinding("ShippingOptions:Order/@OptimizationType");
		buttonBindingData.setTargetBinding("ShippingOptionsTarget:Order/@OptimizationType");
		radFewShipments.setData("YRCButtonBindingDefination",buttonBindingData);
    	
		// When checked, radDates writes "01" to the same OptimizationType attribute, so it and
		// radFewShipments compete for one value.
		buttonBindingData= new YRCButtonBindingData();
       	buttonBindingData.setName("radDates");
    	buttonBindingData.setCheckedBinding("01");
    	buttonBindingData.setUnCheckedBinding("");
		buttonBindingData.setSourceBinding("ShippingOptions:Order/@OptimizationType");
		buttonBindingData.setTargetBinding("ShippingOptionsTarget:Order/@OptimizationType");
		radDates.setData("YRCButtonBindingDefination",buttonBindingData);
    
		// radCustom binds a different attribute, AllocationRuleID, writing "Y" when checked and an
		// empty string otherwise.
		buttonBindingData= new YRCButtonBindingData();
	   	buttonBindingData.setName("radCustom");
		buttonBindingData.setCheckedBinding("Y");
		buttonBindingData.setUnCheckedBinding("");
		buttonBindingData.setTargetBinding("ShippingOptionsTarget:Order/@AllocationRuleID");
		buttonBindingData.setSourceBinding("ShippingOptions:Order/@AllocationRuleID");
		radCustom.setData("YRCButtonBindingDefination",buttonBindingData);
    
		// Labels get a binding definition with only a name set.
		YRCLabelBindingData lbd = new YRCLabelBindingData();
        lbd.setName("lblShippingSummary");
        lblShippingSummary.setData("YRCLabelBindingDefinition", lbd);
        
     
        lbd = new YRCLabelBindingData();
        lbd.setName("lblPickupSummary");
        lblPickupSummary.setData("YRCLabelBindingDefinition", lbd);

        lbd = new YRCLabelBindingData();
        lbd.setName("lblReturnPickupSummary");
        lblReturnPickupSummary.setData("YRCLabelBindingDefinition", lbd);
        
        lbd = new YRCLabelBindingData();
        lbd.setName("lblReturnShipmentSummary");
        lblReturnShipmentSummary.setData("YRCLabelBindingDefinition", lbd);
        
        lbd = new YRCLabelBindingData();
        lbd.setName("lblReturnCreditWithoutRecieptSummary");
        lblReturnCreditWithoutRecieptSummary.setData("YRCLabelBindingDefinition", lbd);
        
        lbd = new YRCLabelBindingData();
        lbd.setName("lblReturnItemsInHandSummary");
        lblReturnItemsInHandSummary.setData("YRCLabelBindingDefinition", lbd); 
        
        
        lbd = new YRCLabelBindingData();
       	lbd.setName("lblShippingOptions");
            lblShippingOptions.setData("YRCLabelBindingDefinition",lbd);

           
            // The scheduled-lines link runs the view-scheduled-lines action when clicked.
            YRCLinkBindingData linkBindingData = new YRCLinkBindingData();
            linkBindingData.setName("lnkScheduledLines");
            linkBindingData.setActionHandlerEnabled(true);
            linkBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.actions.YCDViewScheduledLinesAction");
            lnkScheduledLines.setData("YRCLinkBindingDefination", linkBindingData);
		
	}
	/**
	 * Provides the unique form id
	 * */
	public String getFormId() {
		// Same value that the constructor passed to the behavior.
		return FORM_ID;
	}

	/**
	 * Returns the pnlRoot.
	 * 
	 * @return pnlRoot
	 */
	public org.eclipse.swt.widgets.Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * This method initializes pnlRoot
	 * 
	 */
	private void createRootPanel() {
		
		// Zero-margin grid so the main scrolled composite inside fills the root panel.
		org.eclipse.swt.layout.GridLayout gridLayout = new org.eclipse.swt.layout.GridLayout();
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		gridLayout.verticalSpacing = 0;
		gridLayout.horizontalSpacing = 0;
		
		org.eclipse.swt.layout.GridData gridData = new org.eclipse.swt.layout.GridData();
		gridData.horizontalAlignment = org.eclipse.swt.SWT.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = org.eclipse.swt.SWT.FILL;
		// Fills and grabs space both ways, so the root panel takes the whole screen area.
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setLayoutData(gridData);
		pnlRoot.setData("name", "pnlRoot");
		
		
		
		
		createMainScrollComposite();
		
		
	}
	
	
	 

	/**
	 * This screen exposes no panel holder.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * No help id is provided for this screen.
	 */
	public String getHelpId() {
		return null;
	}
	 
  /**
	 * This method initializes pnlShippingSummary
	 * 
	 */
	private void createPnlShippingSummary() {
		
		org.eclipse.swt.layout.GridLayout gridLayout2 = new org.eclipse.swt.layout.GridLayout();
		gridLayout2.marginWidth = 1;
		gridLayout2.marginHeight = 1;
		gridLayout2.horizontalSpacing = 0;
		gridLayout2.verticalSpacing = 2;
		org.eclipse.swt.layout.GridData gridData1 = new org.eclipse.swt.layout.GridData();
		gridData1.horizontalAlignment = org.eclipse.swt.SWT.FILL;
		gridData1.grabExcessHorizontalSpace = false;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.verticalAlignment = org.eclipse.swt.SWT.FILL;
		// Created with scrolledCompositeShipping as parent, since a ScrolledComposite can only
		// show a child of its own as content.
		pnlShippingSummary = new Composite(scrolledCompositeShipping, SWT.NONE);
		pnlShippingSummary.setLayoutData(gridData1);
		pnlShippingSummary.setLayout(gridLayout2);
		
		// The "name" data is "pnlShipmentSummary", which differs from the field name; lookups by
		// name must use this string.
		pnlShippingSummary.setData("name", "pnlShipmentSummary");
		
		createPanelShipmentOptions();
		
	}

	private void createPanelShipmentOptions() {
		
	}
	

       /**
	 * This method initializes pnlPickupSummary
	 * 
	 */
	private void createPnlPickupSummary() {
		org.eclipse.swt.layout.GridData gridData2 = new org.eclipse.swt.layout.GridData();
		gridData2.horizontalAlignment = org.eclipse.swt.SWT.FILL;
		gridData2.grabExcessHorizontalSpace = false;
		gridData2.grabExcessVerticalSpace = true;
		gridData2.verticalAlignment = org.eclipse.swt.SWT.FILL;
		org.eclipse.swt.layout.GridLayout gridLayout3 = new org.eclipse.swt.layout.GridLayout();
		gridLayout3.horizontalSpacing = 0;
		gridLayout3.marginWidth = 1;
		gridLayout3.marginHeight = 1;
		gridLayout3.verticalSpacing = 3;
		pnlPickupSummary = new Composite(scrolledCompositePickup, SWT.NONE);
		pnlPickupSummary.setLayout(gridLayout3);
		pnlPickupSummary.setLayoutData(gridData2);
		pnlPickupSummary.setData("yrc:customType", "pnlPickupSummary");
		pnlPickupSummary.setData("name", "pnlPickupSummary");
	}
	
	
	
	 /**
	 * This method initializes mainScrComposite
	 * 
	 * @return void
	 */
	private void createMainScrollComposite() {
		
		org.eclipse.swt.layout.GridLayout gridLayout4 = new org.eclipse.swt.layout.GridLayout();
		gridLayout4.horizontalSpacing = 0;
		gridLayout4.marginWidth = 3;
		gridLayout4.marginHeight = 3;
		gridLayout4.verticalSpacing = 5;
		org.eclipse.swt.layout.GridData gridData3 = new org.eclipse.swt.layout.GridData();
		gridData3.horizontalAlignment = org.eclipse.swt.SWT.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.verticalAlignment = org.eclipse.swt.SWT.FILL;
		
		
		// Its parent is pnlRoot, so it fills the root panel through gridData3.
		mainScrComposite = new ScrolledComposite(pnlRoot, SWT.V_SCROLL);
		mainScrComposite.setLayoutData(gridData3);
		mainScrComposite.setLayout(gridLayout4);
		mainScrComposite.setExpandVertical(true);
		mainScrComposite.setExpandHorizontal(true);
		
		// The content must be created with mainScrComposite as parent before setContent is called.
		createMainComposite();
		mainScrComposite.setContent(mainComposite);
		mainScrComposite.setData("name","mainScrComposite");
	}



	/**
	 * This method initializes mainComposite
	 * 
	*/
		private void createMainComposite() {
		org.eclipse.swt.layout.GridLayout gridLayout4 = new org.eclipse.swt.layout.GridLayout();
		gridLayout4.horizontalSpacing = 0;
		gridLayout4.marginWidth = 3;
		gridLayout4.marginHeight = 3;
		gridLayout4.verticalSpacing = 5;
		org.eclipse.swt.layout.GridData gridData3 = new org.eclipse.swt.layout.GridData();
		gridData3.horizontalAlignment = org.eclipse.swt.SWT.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.verticalAlignment = org.eclipse.swt.SWT.FILL;
		
		
		mainComposite = new Composite(mainScrComposite, SWT.NONE);
		mainComposite.setLayoutData(gridData3);
		
		// Creation order fixes the vertical order on screen: credit without receipt, return
		// shipping, return pickup, items in hand, sales shipping, then sales pickup.
		createPnlReturnCreditWithoutReciept();
		createPnlReturnShippingContainer();
		createPnlReturnPickupContainer();
		createPnlItemsInHandContainer();
		createPnlShippingContainer();
		createPnlPickupContainer();
		mainComposite.setLayout(gridLayout4);
		mainComposite.setData("name","mainComposite");
		mainComposite.setData("yrc:customType", "TaskComposite");
	}
	
	
	/**
	 * Items-in-hand section: a borderless container with a title label above a scrolled composite.
	 */
	private void createPnlItemsInHandContainer() {
		
		org.eclipse.swt.layout.GridLayout gridLayout5 = new org.eclipse.swt.layout.GridLayout();
		gridLayout5.horizontalSpacing = 0;
		gridLayout5.marginWidth = 0;
		gridLayout5.marginHeight = 0;
		gridLayout5.numColumns = 1;
		gridLayout5.verticalSpacing = 0;
		org.eclipse.swt.layout.GridData gridData1 = new org.eclipse.swt.layout.GridData();
		gridData1.horizontalAlignment = org.eclipse.swt.SWT.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.verticalAlignment = org.eclipse.swt.SWT.FILL;
		// Layout data is set before hiding, because the hide path (no behavior yet) flags exclude
		// on that same GridData.
		pnlReturnItemsInHandContainer = new Composite(mainComposite, SWT.NONE);
		pnlReturnItemsInHandContainer.setLayout(gridLayout5);
		pnlReturnItemsInHandContainer.setLayoutData(gridData1);
		
		pnlReturnItemsInHandContainer.setData("name", "pnlReturnItemsInHandContainer");
		// myBehavior is still null here, so this takes the local path: setVisible(false) and
		// exclude = true.
		hideReturnItemsInHandSummaryPanel(true);
	    
		
		org.eclipse.swt.layout.GridData lblgd = new org.eclipse.swt.layout.GridData();
		lblgd.horizontalAlignment = org.eclipse.swt.SWT.FILL;
		lblgd.verticalAlignment = org.eclipse.swt.SWT.FILL;
		lblgd.grabExcessHorizontalSpace = true;
		// The title label is created after the hide call but inside the container, so it is hidden
		// along with it.
		lblReturnItemsInHandSummary = new Label(pnlReturnItemsInHandContainer, SWT.NONE); 
		lblReturnItemsInHandSummary.setText("FS_Items_In_Hand_Summary");
		lblReturnItemsInHandSummary.setData("name", lblReturnItemsInHandSummary);
		lblReturnItemsInHandSummary.setData("yrc:customType", "BigBoldTextBlackOnWhite");
		lblReturnItemsInHandSummary.setLayoutData(lblgd);
		createScrolledCompositeReturnItemsInHand();
		
	}
	
	/**
	 * This method initializes scrolledCompositeReturnItemsInHand
	 * 
	 */
	private void createScrolledCompositeReturnItemsInHand() {
		// Scrolled holder for the items-in-hand summary, indented 5 pixels from the title.
		org.eclipse.swt.layout.GridLayout gridLayout5 = new org.eclipse.swt.layout.GridLayout();
		gridLayout5.horizontalSpacing = 0;
		gridLayout5.marginWidth = 0;
		gridLayout5.marginHeight = 0;
		gridLayout5.verticalSpacing = 0;
		org.eclipse.swt.layout.GridData gridData4 = new org.eclipse.swt.layout.GridData();
		gridData4.horizontalIndent = 5;
		gridData4.horizontalAlignment = org.eclipse.swt.SWT.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = true;
		gridData4.verticalAlignment = org.eclipse.swt.SWT.FILL;
		// Vertical scrolling only; the expand flags below let the content fill the viewport.
		scrolledCompositeReturnItemsInHand = new ScrolledComposite(pnlReturnItemsInHandContainer, SWT.V_SCROLL);
		scrolledCompositeReturnItemsInHand.setLayout(gridLayout5);
		scrolledCompositeReturnItemsInHand.setLayoutData(gridData4);
		scrolledCompositeReturnItemsInHand.setExpandVertical(true);
		scrolledCompositeReturnItemsInHand.setExpandHorizontal(true);
		// The summary composite must be created with this scrolled composite as parent before
		// being set as its content.
		createPnlReturnItemsInHandSummary();
		scrolledCompositeReturnItemsInHand.setContent(pnlReturnItemsInHandSummary);
		scrolledCompositeReturnItemsInHand.setData("name", "scrolledCompositeReturnItemsInHand");
	}
	
	
    /**
	 * This method initializes pnlReturnItemsInHandSummary
	 * 
	 */
	private void createPnlReturnItemsInHandSummary() {
		// Content composite where items-in-hand return panels are added.
		org.eclipse.swt.layout.GridData gridData2 = new org.eclipse.swt.layout.GridData();
		gridData2.horizontalAlignment = org.eclipse.swt.SWT.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.grabExcessVerticalSpace = true;
		gridData2.verticalAlignment = org.eclipse.swt.SWT.FILL;
		org.eclipse.swt.layout.GridLayout gridLayout3 = new org.eclipse.swt.layout.GridLayout();
		gridLayout3.horizontalSpacing = 0;
		gridLayout3.marginWidth = 1;
		gridLayout3.marginHeight = 1;
		gridLayout3.verticalSpacing = 3;
		pnlReturnItemsInHandSummary = new Composite(scrolledCompositeReturnItemsInHand, SWT.NONE);
		pnlReturnItemsInHandSummary.setLayout(gridLayout3);
		pnlReturnItemsInHandSummary.setLayoutData(gridData2);
		pnlReturnItemsInHandSummary.setData("name", "pnlReturnItemsInHandSummary");
	}
	
	
	/**
	 * This method initializes pnlReturnItemsInHand.
	 */
	public void createPnlReturnItemsInHand(Object inputObject) {
		
		org.eclipse.swt.layout.GridData gridData6 = new org.eclipse.swt.layout.GridData();
		gridData6.horizontalAlignment = org.eclipse.swt.SWT.FILL;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.grabExcessVerticalSpace = true;
		gridData6.verticalAlignment = org.eclipse.swt.SWT.FILL;
		org.eclipse.swt.layout.GridLayout gridLayout7 = new org.eclipse.swt.layout.GridLayout();
		gridLayout7.horizontalSpacing = 0;
		gridLayout7.marginWidth = 3;
		gridLayout7.marginHeight = 2;
		gridLayout7.verticalSpacing = 0;	

		// The panel is parented to the summary composite, which is how getReturnItemInHandPanels
		// finds it later.
		pnlReturnItemsInHand = new YCDReturnFulfillmentPanel(pnlReturnItemsInHandSummary, SWT.NONE, inputObject);
		pnlReturnItemsInHand.setLayout(gridLayout7);
		pnlReturnItemsInHand.setLayoutData(gridData6);
		
		pnlReturnItemsInHand.getBehavior().setFulfillmentSummaryScreen(this);
		// Newly created panels start dirty.
		pnlReturnItemsInHand.getBehavior().setDirty(true);
		pnlReturnItemsInHand.setData("name", "pnlReturnItemsInHand");
		pnlReturnItemsInHand.setData("YCD_PANEL_KEY", "ItemsInHand");
		
	}	
	
	 /**
	  * Credit-without-receipt section; built like the items-in-hand section and hidden at
	  * creation.
	  */
	 private void createPnlReturnCreditWithoutReciept() {
		
		org.eclipse.swt.layout.GridLayout gridLayout5 = new org.eclipse.swt.layout.GridLayout();
		gridLayout5.horizontalSpacing = 0;
		gridLayout5.marginWidth = 0;
		gridLayout5.marginHeight = 0;
		gridLayout5.numColumns = 1;
		gridLayout5.verticalSpacing = 0;
		org.eclipse.swt.layout.GridData gridData1 = new org.eclipse.swt.layout.GridData();
		gridData1.horizontalAlignment = org.eclipse.swt.SWT.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.verticalAlignment = org.eclipse.swt.SWT.FILL;
		// Parent is mainComposite, and this section is created first, so it sits at the top of the
		// page.
		pnlReturnCreditWithoutRecieptContainer = new Composite(mainComposite, SWT.NONE);
		pnlReturnCreditWithoutRecieptContainer.setLayout(gridLayout5);
		pnlReturnCreditWithoutRecieptContainer.setLayoutData(gridData1);
		
		pnlReturnCreditWithoutRecieptContainer.setData("name", "pnlReturnCreditWithoutRecieptContainer");
		// Local hide path, since the behavior does not exist yet.
		hideReturnCreditWithoutRecieptSummaryPanel(true);
		
		org.eclipse.swt.layout.GridData lblgd = new org.eclipse.swt.layout.GridData();
		lblgd.horizontalAlignment = org.eclipse.swt.SWT.FILL;
		lblgd.verticalAlignment = org.eclipse.swt.SWT.FILL;
		lblgd.grabExcessHorizontalSpace = true;
		lblReturnCreditWithoutRecieptSummary = new Label(pnlReturnCreditWithoutRecieptContainer, SWT.NONE); 
		lblReturnCreditWithoutRecieptSummary.setText("FS_Return_Credit_Without_Reciept_Summary");
		lblReturnCreditWithoutRecieptSummary.setData("name", lblReturnCreditWithoutRecieptSummary);
		lblReturnCreditWithoutRecieptSummary.setData("yrc:customType", "BigBoldTextBlackOnWhite");
		lblReturnCreditWithoutRecieptSummary.setLayoutData(lblgd);
		createScrolledCompositeReturnCreditWithoutReciept();
		
	}
	
	/**
	 * Scrolled holder for the credit-without-receipt summary, indented 5 pixels.
	 */
	private void createScrolledCompositeReturnCreditWithoutReciept() {
		org.eclipse.swt.layout.GridLayout gridLayout5 = new org.eclipse.swt.layout.GridLayout();
		gridLayout5.horizontalSpacing = 0;
		gridLayout5.marginWidth = 0;
		gridLayout5.marginHeight = 0;
		gridLayout5.verticalSpacing = 0;
		org.eclipse.swt.layout.GridData gridData4 = new org.eclipse.swt.layout.GridData();
		gridData4.horizontalIndent = 5;
		gridData4.horizontalAlignment = org.eclipse.swt.SWT.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = true;
		gridData4.verticalAlignment = org.eclipse.swt.SWT.FILL;
		// Content is attached only after the summary composite is built as its child.
		scrolledCompositeReturnCreditWithoutReciept = new ScrolledComposite(pnlReturnCreditWithoutRecieptContainer, SWT.V_SCROLL);
		scrolledCompositeReturnCreditWithoutReciept.setLayout(gridLayout5);
		scrolledCompositeReturnCreditWithoutReciept.setLayoutData(gridData4);
		scrolledCompositeReturnCreditWithoutReciept.setExpandVertical(true);
		scrolledCompositeReturnCreditWithoutReciept.setExpandHorizontal(true);
		createPnlReturnCreditWithoutRecieptSummary();
		scrolledCompositeReturnCreditWithoutReciept.setContent(pnlReturnCreditWithoutRecieptSummary);
		scrolledCompositeReturnCreditWithoutReciept.setData("name", "scrolledCompositeReturnCreditWithoutReciept");
	}
	
	/**
	 * This method initializes pnlReturnCreditWithoutRecieptSummary
	 * 
	 */
	private void createPnlReturnCreditWithoutRecieptSummary() {
		// Content composite for credit-without-receipt return panels.
		org.eclipse.swt.layout.GridData gridData2 = new org.eclipse.swt.layout.GridData();
		gridData2.horizontalAlignment = org.eclipse.swt.SWT.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.grabExcessVerticalSpace = true;
		gridData2.verticalAlignment = org.eclipse.swt.SWT.FILL;
		org.eclipse.swt.layout.GridLayout gridLayout3 = new org.eclipse.swt.layout.GridLayout();
		gridLayout3.horizontalSpacing = 0;
		gridLayout3.marginWidth = 1;
		gridLayout3.marginHeight = 1;
		gridLayout3.verticalSpacing = 3;
		pnlReturnCreditWithoutRecieptSummary = new Composite(scrolledCompositeReturnCreditWithoutReciept, SWT.NONE);
		pnlReturnCreditWithoutRecieptSummary.setLayout(gridLayout3);
		pnlReturnCreditWithoutRecieptSummary.setLayoutData(gridData2);
		pnlReturnCreditWithoutRecieptSummary.setData("name", "pnlReturnCreditWithoutRecieptSummary");
	}
	
	/**
	 * This method initializes pnlReturnCreditWithoutReciept.
	 */
	public void createPnlReturnCreditWithoutReciept(Object inputObject) {
		
		org.eclipse.swt.layout.GridData gridData6 = new org.eclipse.swt.layout.GridData();
		gridData6.horizontalAlignment = org.eclipse.swt.SWT.FILL;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.grabExcessVerticalSpace = true;
		gridData6.verticalAlignment = org.eclipse.swt.SWT.FILL;
		org.eclipse.swt.layout.GridLayout gridLayout7 = new org.eclipse.swt.layout.GridLayout();
		gridLayout7.horizontalSpacing = 0;
		gridLayout7.marginWidth = 3;
		gridLayout7.marginHeight = 2;
		gridLayout7.verticalSpacing = 0;	

		// Parent is the summary composite, so getReturnCreditWithoutRecieptPanels picks it up.
		pnlReturnCreditWithoutReciept = new YCDReturnFulfillmentPanel(pnlReturnCreditWithoutRecieptSummary, SWT.NONE, inputObject);
		pnlReturnCreditWithoutReciept.setLayout(gridLayout7);
		pnlReturnCreditWithoutReciept.setLayoutData(gridData6);
		
		pnlReturnCreditWithoutReciept.getBehavior().setFulfillmentSummaryScreen(this);
		pnlReturnCreditWithoutReciept.getBehavior().setDirty(true);
		pnlReturnCreditWithoutReciept.setData("name", "pnlReturnCreditWithoutReciept");
		pnlReturnCreditWithoutReciept.setData("YCD_PANEL_KEY", "CreditWithoutReciept");
		
	}
 
	/**
	 * Return shipping section. Unlike the other return sections, it has 1-pixel margins and a
	 * border added through YCDScreenPanelUtils.
	 */
	private void createPnlReturnShippingContainer() {
		
		org.eclipse.swt.layout.GridLayout gridLayout5 = new org.eclipse.swt.layout.GridLayout();
		gridLayout5.horizontalSpacing = 0;
		gridLayout5.marginWidth = 1;
		gridLayout5.marginHeight = 1;
		gridLayout5.numColumns = 1;
		gridLayout5.verticalSpacing = 0;
		org.eclipse.swt.layout.GridData gridData1 = new org.eclipse.swt.layout.GridData();
		gridData1.horizontalAlignment = org.eclipse.swt.SWT.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.verticalAlignment = org.eclipse.swt.SWT.FILL;
		pnlReturnShipmentContainer = new Composite(mainComposite, SWT.NONE);
		pnlReturnShipmentContainer.setLayout(gridLayout5);
		pnlReturnShipmentContainer.setLayoutData(gridData1);
		
		pnlReturnShipmentContainer.setData("name", "pnlReturnShipmentContainer");
		// The border is added before hiding; hiding does not remove it.
		YCDScreenPanelUtils.addPanelBorder(pnlReturnShipmentContainer);
		hideReturnShipmentSummaryPanel(true);
		
		org.eclipse.swt.layout.GridData lblgd = new org.eclipse.swt.layout.GridData();
		lblgd.horizontalAlignment = org.eclipse.swt.SWT.FILL;
		lblgd.verticalAlignment = org.eclipse.swt.SWT.FILL;
		lblgd.grabExcessHorizontalSpace = true;
		// Grid order follows creation order, so the label still sits above the scrolled composite
		// even though its layout data is set afterwards.
		lblReturnShipmentSummary = new Label(pnlReturnShipmentContainer, SWT.NONE); 
		lblReturnShipmentSummary.setText("FS_Return_Shipment_Summary");
		lblReturnShipmentSummary.setData("name", lblReturnShipmentSummary);
		lblReturnShipmentSummary.setData("yrc:customType", "BigBoldTextBlackOnWhite");
		createScrolledCompositeReturnShipment();
		lblReturnShipmentSummary.setLayoutData(lblgd);
		
	}
	
	/**
	 * This method initializes scrolledCompositeReturnShipment
	 * 
	 */
	private void createScrolledCompositeReturnShipment() {
		// Scrolled holder for return shipping, with 1-pixel margins and a 5-pixel indent.
		org.eclipse.swt.layout.GridLayout gridLayout5 = new org.eclipse.swt.layout.GridLayout();
		gridLayout5.horizontalSpacing = 0;
		gridLayout5.marginWidth = 1;
		gridLayout5.marginHeight = 1;
		gridLayout5.verticalSpacing = 0;
		org.eclipse.swt.layout.GridData gridData4 = new org.eclipse.swt.layout.GridData();
		gridData4.horizontalIndent = 5;
		gridData4.horizontalAlignment = org.eclipse.swt.SWT.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = true;
		gridData4.verticalAlignment = org.eclipse.swt.SWT.FILL;
		scrolledCompositeReturnShipment = new ScrolledComposite(pnlReturnShipmentContainer, SWT.V_SCROLL);
		scrolledCompositeReturnShipment.setLayout(gridLayout5);
		scrolledCompositeReturnShipment.setLayoutData(gridData4);
		scrolledCompositeReturnShipment.setExpandVertical(true);
		scrolledCompositeReturnShipment.setExpandHorizontal(true);
		createPnlReturnShipmentSummary();
		scrolledCompositeReturnShipment.setContent(pnlReturnShipmentSummary);
		scrolledCompositeReturnShipment.setData("name","scrolledCompositeReturnShipment");
	}
	
	
	
	 /**
	 * This method initializes pnlReturnShipmentSummary
	 * 
	 */
	private void createPnlReturnShipmentSummary() {
		// Content composite for return shipping panels.
		org.eclipse.swt.layout.GridData gridData2 = new org.eclipse.swt.layout.GridData();
		gridData2.horizontalAlignment = org.eclipse.swt.SWT.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.grabExcessVerticalSpace = true;
		gridData2.verticalAlignment = org.eclipse.swt.SWT.FILL;
		org.eclipse.swt.layout.GridLayout gridLayout3 = new org.eclipse.swt.layout.GridLayout();
		gridLayout3.horizontalSpacing = 0;
		gridLayout3.marginWidth = 1;
		gridLayout3.marginHeight = 1;
		gridLayout3.verticalSpacing = 3;
		pnlReturnShipmentSummary = new Composite(scrolledCompositeReturnShipment, SWT.NONE);
		pnlReturnShipmentSummary.setLayout(gridLayout3);
		pnlReturnShipmentSummary.setLayoutData(gridData2);
		pnlReturnShipmentSummary.setData("name", "pnlReturnShipmentSummary");
	}
	
	/**
	 * This method initializes pnlReturnShipping.
	 */
	public void createPnlReturnShipping(Object inputObject,String returnCenter) {
		
		org.eclipse.swt.layout.GridData gridData5 = new org.eclipse.swt.layout.GridData();
		gridData5.horizontalAlignment = org.eclipse.swt.SWT.FILL;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.grabExcessVerticalSpace = true;
		gridData5.verticalAlignment = org.eclipse.swt.SWT.FILL;
		org.eclipse.swt.layout.GridLayout gridLayout6 = new org.eclipse.swt.layout.GridLayout();
		gridLayout6.horizontalSpacing = 0;
		gridLayout6.marginWidth = 3;
		gridLayout6.marginHeight = 2;
		gridLayout6.verticalSpacing = 0;	

		// Parented to the return shipment summary, so getReturnShipmentPanels finds it.
		pnlReturnShipping = new YCDReturnFulfillmentPanel(pnlReturnShipmentSummary, SWT.NONE, inputObject);
		pnlReturnShipping.setLayout(gridLayout6);
		pnlReturnShipping.setLayoutData(gridData5);
		
		pnlReturnShipping.getBehavior().setFulfillmentSummaryScreen(this);
		pnlReturnShipping.getBehavior().setDirty(true);
		pnlReturnShipping.setData("name", "pnlReturnShipping");
		pnlReturnShipping.setData("YCD_PANEL_KEY", returnCenter);
		
	}
	
	 
		/**
		 * Return pickup section, hidden at creation like the other sections.
		 */
		private void createPnlReturnPickupContainer() {
		
		org.eclipse.swt.layout.GridLayout gridLayout5 = new org.eclipse.swt.layout.GridLayout();
		gridLayout5.horizontalSpacing = 0;
		gridLayout5.marginWidth = 0;
		gridLayout5.marginHeight = 0;
		gridLayout5.numColumns = 1;
		gridLayout5.verticalSpacing = 0;
		org.eclipse.swt.layout.GridData gridData1 = new org.eclipse.swt.layout.GridData();
		gridData1.horizontalAlignment = org.eclipse.swt.SWT.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.verticalAlignment = org.eclipse.swt.SWT.FILL;
		pnlReturnPickupContainer = new Composite(mainComposite, SWT.NONE);
		pnlReturnPickupContainer.setLayout(gridLayout5);
		pnlReturnPickupContainer.setLayoutData(gridData1);
		
		pnlReturnPickupContainer.setData("name", "pnlReturnPickupContainer");
		hideReturnPickupSummaryPanel(true);
		
		org.eclipse.swt.layout.GridData lblgd = new org.eclipse.swt.layout.GridData();
		lblgd.horizontalAlignment = org.eclipse.swt.SWT.FILL;
		lblgd.verticalAlignment = org.eclipse.swt.SWT.FILL;
		lblgd.grabExcessHorizontalSpace = true;
		lblReturnPickupSummary = new Label(pnlReturnPickupContainer, SWT.NONE); 
		lblReturnPickupSummary.setText("FS_Return_Pickup_Summary");
		lblReturnPickupSummary.setData("name", lblReturnPickupSummary);
		lblReturnPickupSummary.setData("yrc:customType", "BigBoldTextBlackOnWhite");
		lblReturnPickupSummary.setLayoutData(lblgd);
		createScrolledCompositeReturnPickup();
		
	}
	
	/**
	 * This method initializes scrolledCompositeReturnPickup
	 * 
	 */
	private void createScrolledCompositeReturnPickup() {
		// Scrolled holder for return pickup, indented 5 pixels.
		org.eclipse.swt.layout.GridLayout gridLayout5 = new org.eclipse.swt.layout.GridLayout();
		gridLayout5.horizontalSpacing = 0;
		gridLayout5.marginWidth = 0;
		gridLayout5.marginHeight = 0;
		gridLayout5.verticalSpacing = 0;
		org.eclipse.swt.layout.GridData gridData4 = new org.eclipse.swt.layout.GridData();
		gridData4.horizontalIndent = 5;
		gridData4.horizontalAlignment = org.eclipse.swt.SWT.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = true;
		gridData4.verticalAlignment = org.eclipse.swt.SWT.FILL;
		scrolledCompositeReturnPickup = new ScrolledComposite(pnlReturnPickupContainer, SWT.V_SCROLL);
		scrolledCompositeReturnPickup.setLayout(gridLayout5);
		scrolledCompositeReturnPickup.setLayoutData(gridData4);
		scrolledCompositeReturnPickup.setExpandVertical(true);
		scrolledCompositeReturnPickup.setExpandHorizontal(true);
		createPnlReturnPickupSummary();
		scrolledCompositeReturnPickup.setContent(pnlReturnPickupSummary);
		scrolledCompositeReturnPickup.setData("name", "scrolledCompositeReturnPickup");
	}
	
	/**
	 * This method initializes pnlReturnPickupSummary
	 * 
	 */
	private void createPnlReturnPickupSummary() {
		// Content composite for return pickup panels.
		org.eclipse.swt.layout.GridData gridData2 = new org.eclipse.swt.layout.GridData();
		gridData2.horizontalAlignment = org.eclipse.swt.SWT.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.grabExcessVerticalSpace = true;
		gridData2.verticalAlignment = org.eclipse.swt.SWT.FILL;
		org.eclipse.swt.layout.GridLayout gridLayout3 = new org.eclipse.swt.layout.GridLayout();
		gridLayout3.horizontalSpacing = 0;
		gridLayout3.marginWidth = 1;
		gridLayout3.marginHeight = 1;
		gridLayout3.verticalSpacing = 3;
		pnlReturnPickupSummary = new Composite(scrolledCompositeReturnPickup, SWT.NONE);
		pnlReturnPickupSummary.setLayout(gridLayout3);
		pnlReturnPickupSummary.setLayoutData(gridData2);
		pnlReturnPickupSummary.setData("name", "pnlReturnPickupSummary");
	}
	
	/**
	 * This method initializes pnlReturnPickup.
	 */
	public void createPnlReturnPickup(Object inputObject,String addressKey) {
		
		org.eclipse.swt.layout.GridData gridData6 = new org.eclipse.swt.layout.GridData();
		gridData6.horizontalAlignment = org.eclipse.swt.SWT.FILL;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.grabExcessVerticalSpace = true;
		gridData6.verticalAlignment = org.eclipse.swt.SWT.FILL;
		org.eclipse.swt.layout.GridLayout gridLayout7 = new org.eclipse.swt.layout.GridLayout();
		gridLayout7.horizontalSpacing = 0;
		gridLayout7.marginWidth = 3;
		gridLayout7.marginHeight = 2;
		gridLayout7.verticalSpacing = 0;	

		pnlReturnPickup = new YCDReturnFulfillmentPanel(pnlReturnPickupSummary, SWT.NONE, inputObject);
		pnlReturnPickup.setLayout(gridLayout7);
		pnlReturnPickup.setLayoutData(gridData6);
		
		pnlReturnPickup.getBehavior().setFulfillmentSummaryScreen(this);
		pnlReturnPickup.getBehavior().setDirty(true);
		pnlReturnPickup.setData("name", "pnlReturnPickup");
		pnlReturnPickup.setData("YCD_PANEL_KEY", addressKey);
		
	}
	
   
   /**
     * This method initializes pnlPickupContainer - Wrapper
     * panel for PickupTable and PickupAction
     * 
     */
    private void createPnlPickupContainer() {
    	
    	org.eclipse.swt.layout.GridLayout gridLayout5 = new org.eclipse.swt.layout.GridLayout();
    	gridLayout5.horizontalSpacing = 0;
    	gridLayout5.marginWidth = 0;
    	gridLayout5.marginHeight = 0;
    	gridLayout5.numColumns = 1;
    	gridLayout5.verticalSpacing = 0;
    	org.eclipse.swt.layout.GridData gridData1 = new org.eclipse.swt.layout.GridData();
    	gridData1.horizontalAlignment = org.eclipse.swt.SWT.FILL;
    	gridData1.grabExcessHorizontalSpace = true;
    	gridData1.grabExcessVerticalSpace = true;
    	gridData1.verticalAlignment = org.eclipse.swt.SWT.FILL;
    	// SWT.BORDER draws the frame natively here, unlike the helper-drawn border on the return
    	// shipping section.
    	pnlPickupContainer = new Composite(mainComposite, SWT.BORDER);
    	pnlPickupContainer.setLayout(gridLayout5);
    	pnlPickupContainer.setLayoutData(gridData1);
    	
    	pnlPickupContainer.setData("name", "pnlPickupContainer");
    	// Hidden with the local hide path until the behavior decides to show it.
    	hidePickupSummaryPanel(true);
    	
    	org.eclipse.swt.layout.GridData lblgd = new org.eclipse.swt.layout.GridData();
		lblgd.horizontalAlignment = org.eclipse.swt.SWT.FILL;
		lblgd.verticalAlignment = org.eclipse.swt.SWT.FILL;
		lblgd.grabExcessHorizontalSpace = true; 
    	lblPickupSummary = new Label(pnlPickupContainer, SWT.NONE);
    	lblPickupSummary.setText("FS_Pickup_Summary");
    	lblPickupSummary.setData("name", lblPickupSummary);
    	lblPickupSummary.setData("yrc:customType", "BigBoldTextBlackOnWhite");
    	lblPickupSummary.setLayoutData(lblgd);
    	
    	// Order matters in the one-column grid: the scroller goes above the button row.
    	createScrolledCompositePickup();
    	createPnlPickupAction();
    }
  
    
    /**
	 * This method initializes scrolledCompositePickup
	 * 
	 */
	private void createScrolledCompositePickup() {
		// Scrolled holder for the pickup summary, indented 5 pixels.
		org.eclipse.swt.layout.GridLayout gridLayout5 = new org.eclipse.swt.layout.GridLayout();
		gridLayout5.horizontalSpacing = 0;
		gridLayout5.marginWidth = 0;
		gridLayout5.marginHeight = 0;
		gridLayout5.verticalSpacing = 0;
		org.eclipse.swt.layout.GridData gridData4 = new org.eclipse.swt.layout.GridData();
		gridData4.horizontalIndent = 5;
		gridData4.horizontalAlignment = org.eclipse.swt.SWT.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = true;
		gridData4.verticalAlignment = org.eclipse.swt.SWT.FILL;
		scrolledCompositePickup = new ScrolledComposite(pnlPickupContainer, SWT.V_SCROLL);
		scrolledCompositePickup.setLayout(gridLayout5);
		scrolledCompositePickup.setLayoutData(gridData4);
		scrolledCompositePickup.setExpandVertical(true);
		scrolledCompositePickup.setExpandHorizontal(true);
		createPnlPickupSummary();
		scrolledCompositePickup.setContent(pnlPickupSummary);
		scrolledCompositePickup.setData("name", "scrolledCompositePickup");
	}


    
    /**
     * Sales shipping section, laid out in two columns. The title label and the scheduled-lines
     * link share the first row. The options row, scroller, legend, button row and message label
     * each span both columns, in that order.
     */
    private void createPnlShippingContainer() {
    	
    	org.eclipse.swt.layout.GridLayout gridLayout5 = new org.eclipse.swt.layout.GridLayout();
        gridLayout5.horizontalSpacing = 0;
        gridLayout5.marginWidth = 1;
        gridLayout5.marginHeight = 1;
        // Two columns, so the link can sit to the right of the title; every later child uses
        // horizontalSpan 2.
        gridLayout5.numColumns = 2;
        gridLayout5.verticalSpacing = 0;
        org.eclipse.swt.layout.GridData gridData1 = new org.eclipse.swt.layout.GridData();
        gridData1.horizontalAlignment = org.eclipse.swt.SWT.FILL;
        gridData1.grabExcessHorizontalSpace = true;
        gridData1.grabExcessVerticalSpace = true;
        gridData1.verticalAlignment = org.eclipse.swt.SWT.FILL;
        pnlShippingContainer = new Composite(mainComposite, SWT.NONE);
        pnlShippingContainer.setLayout(gridLayout5);
        pnlShippingContainer.setLayoutData(gridData1);
        
        pnlShippingContainer.setData("name", "pnlShippingContainer");
        hideShipmentSummaryPanel(true);
        
        org.eclipse.swt.layout.GridData lblgd = new org.eclipse.swt.layout.GridData();
        // BEGINNING keeps the title at its natural width while still grabbing the spare space,
        // which pushes the link to the right.
        lblgd.horizontalAlignment = org.eclipse.swt.SWT.BEGINNING;
        lblgd.verticalAlignment = org.eclipse.swt.SWT.FILL;
        lblgd.grabExcessHorizontalSpace = true;
        lblShippingSummary = new Label(pnlShippingContainer, SWT.NONE);
        lblShippingSummary.setText("FS_Shipment_Summary");
        lblShippingSummary.setData("name", lblShippingSummary);
        lblShippingSummary.setData("yrc:customType", "BigBoldTextBlackOnWhite");
        lblShippingSummary.setLayoutData(lblgd);
        
        // The link starts excluded from layout and indented 100 pixels; hideLinkForScheduledLines
        // brings it into the layout.
        GridData gridDataLnk = new GridData();
        gridDataLnk.horizontalIndent = 100;
        gridDataLnk.exclude = true;
        
        lnkScheduledLines = new Link(pnlShippingContainer, SWT.NONE);
        lnkScheduledLines.setLayoutData(gridDataLnk);
   		lnkScheduledLines.setText("View_Post_Scheduled_Lines");
   		lnkScheduledLines.setData("yrc:customType", "BoldText");
        
        
        
         // Creation order fixes the rows: shipping options, then the scrolled shipment summary,
         // then the legend, then the action buttons.
         createPnlShippingOptions();
         createScrolledCompositeShipping();
        createPnlShippingLegend();
        createPnlShippingAction();
        
        // The message label spans both columns, is centered, and sits 50 pixels below the rows
        // above. It stays out of the layout until showOrHideComponents shows it.
        GridData gridDataLbl= new GridData();
        gridDataLbl.grabExcessHorizontalSpace = true;
        gridDataLbl.grabExcessVerticalSpace = true;
        gridDataLbl.horizontalAlignment = GridData.CENTER;
        gridDataLbl.verticalAlignment=SWT.BEGINNING;
        gridDataLbl.verticalIndent=50;
        gridDataLbl.horizontalSpan=2;
        gridDataLbl.exclude=true;
        
        lblOnlyScheduledLines = new Label(pnlShippingContainer, SWT.CENTER);
        lblOnlyScheduledLines.setLayoutData(gridDataLbl);
        lblOnlyScheduledLines.setText("Only_Scheduled_Lines");
        lblOnlyScheduledLines.setData("name", "lblOnlyScheduledLines");
        
       
        
    }
    
    
    /**
     * Two-column legend, so each icon label is followed by its text label on the same row.
     */
    private void createPnlShippingLegend() {
	    org.eclipse.swt.layout.GridLayout gridLayout2 = new org.eclipse.swt.layout.GridLayout();
	    gridLayout2.numColumns = 2;
	    gridLayout2.verticalSpacing = 0;
	    gridLayout2.marginWidth = 0;
	    gridLayout2.marginHeight = 0;
	    gridLayout2.horizontalSpacing = 5;
	  	org.eclipse.swt.layout.GridData gridData1 = new org.eclipse.swt.layout.GridData();
	    gridData1.horizontalAlignment = org.eclipse.swt.SWT.FILL;
	    gridData1.grabExcessHorizontalSpace = true;
	    gridData1.verticalAlignment = org.eclipse.swt.SWT.BEGINNING;
	    gridData1.horizontalSpan=2;
	    gridData1.horizontalIndent=5;
	    // It spans both columns of the shipping container and sits at the top of its cell.
	    pnlShippingLegend = new Composite(pnlShippingContainer, SWT.NONE);
	    pnlShippingLegend.setLayout(gridLayout2);
	    pnlShippingLegend.setLayoutData(gridData1);
	    pnlShippingLegend.setData("name", "pnlShippingLegend");
	    
	    lblShipTogether = new Label(pnlShippingLegend, SWT.NONE);
	    // The "name" data is spelled "lblShipTogteher"; lookups by name must use that exact
	    // string.
	    lblShipTogether.setData("name", "lblShipTogteher");
	    // Icons come from the platform image registry by key.
	    lblShipTogether.setImage(YRCPlatformUI.getImage("ShipTogether"));
	    lblSTValue = new Label(pnlShippingLegend, SWT.NONE);
	    lblSTValue.setData("name", "lblSTValue");
	    lblSTValue.setData("yrc:customType", "TaskWhiteComposite");
	    lblSTValue.setText("Legend_Ship_Together");
	    lblShipWhenAvailable = new Label(pnlShippingLegend, SWT.NONE);
	    lblShipWhenAvailable.setData("name", "lblShipWhenAvailable");
	    lblShipWhenAvailable.setImage(YRCPlatformUI.getImage("ShipWhenAvailable"));
	    lblSWAValue = new Label(pnlShippingLegend, SWT.NONE);
	    lblSWAValue.setData("yrc:customType", "TaskWhiteComposite");
	    lblSWAValue.setData("name", "lblSWAValue");
	    lblSWAValue.setText("Legend_Ship_When_Available");
    }
    
    
    /**
     * Scrolled holder for shipment panels. horizontalSpan 2 makes it cover both columns of the
     * shipping container.
     */
    private void createScrolledCompositeShipping() {
		org.eclipse.swt.layout.GridLayout gridLayout5 = new org.eclipse.swt.layout.GridLayout();
		gridLayout5.horizontalSpacing = 0;
		gridLayout5.marginWidth = 0;
		gridLayout5.marginHeight = 0;
		gridLayout5.verticalSpacing = 0;
		org.eclipse.swt.layout.GridData gridData4 = new org.eclipse.swt.layout.GridData();
		gridData4.horizontalIndent = 5;
		gridData4.horizontalAlignment = org.eclipse.swt.SWT.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = true;
		gridData4.verticalAlignment = org.eclipse.swt.SWT.FILL;
		gridData4.horizontalSpan=2;
		// Vertical scrolling only; its min size is set in setScrolledCompositeSize and
		// refreshScrollPanels.
		scrolledCompositeShipping = new ScrolledComposite(pnlShippingContainer, SWT.V_SCROLL);
		scrolledCompositeShipping.setLayout(gridLayout5);
		scrolledCompositeShipping.setLayoutData(gridData4);
		scrolledCompositeShipping.setExpandVertical(true);
		scrolledCompositeShipping.setExpandHorizontal(true);
		createPnlShippingSummary();
		scrolledCompositeShipping.setContent(pnlShippingSummary);
		// The "name" data is the generic "scrolledComposite", not the field name.
		scrolledCompositeShipping.setData("name", "scrolledComposite");
	}

    /**
	 * This method initializes pnlShipping.
	 */
	public void createPnlShipping(Object inputObject,String shipToKey) {
		// Timer start; the matching end call closes the measurement once the panel is configured.
		YRCTimer.start("createpnlShipping - FulfillmentSummary");
		
		StringBuffer collapsibleKey = new StringBuffer("0001");
		collapsibleKey.append(":SHIPPING:").append(shipToKey);
		
		
		org.eclipse.swt.layout.GridData gridData5 = new org.eclipse.swt.layout.GridData();
		gridData5.horizontalAlignment = org.eclipse.swt.SWT.FILL;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.grabExcessVerticalSpace = true;
		gridData5.verticalAlignment = org.eclipse.swt.SWT.FILL;
		org.eclipse.swt.layout.GridLayout gridLayout6 = new org.eclipse.swt.layout.GridLayout();
		gridLayout6.horizontalSpacing = 0;
		gridLayout6.marginWidth = 3;
		gridLayout6.marginHeight = 2;
		gridLayout6.verticalSpacing = 0;	

		// B2B panels get extra constructor arguments; otherwise only the key distinguishes panels.
		if(isB2BScreen){
			pnlShipping = new YCDShipmentPanel(pnlShippingSummary, SWT.NONE, inputObject, editorInput,myBehavior.getOrderFulfillmentDtls(),collapsibleKey.toString(),this);
		}else{
			pnlShipping = new YCDShipmentPanel(pnlShippingSummary, SWT.NONE, inputObject, editorInput,collapsibleKey.toString());
		}
		// Same fill and grab layout data as the return panels, with 3-pixel horizontal and 2-pixel
		// vertical margins.
		pnlShipping.setLayout(gridLayout6);
		pnlShipping.setLayoutData(gridData5);
		pnlShipping.moveAbove(pnlShippingAction);
		
		((YCDShipmentPanel)pnlShipping).setFulfillmentSummaryScreen(this);
		
		pnlShipping.setData("name", "pnlShipping");
		// YCD_PANEL_KEY holds the raw shipToKey, not the collapsible key built above.
		pnlShipping.setData("YCD_PANEL_KEY", shipToKey);
		YRCTimer.end("createpnlShipping - FulfillmentSummary","com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens.YCDFulfillmentSummaryScreen");
		
	}
	
	
	
	/**
	 * This method initializes pnlPickup.
	 */
	public void createPnlPickup(Object inputObject,String shipNode) {
		
		StringBuffer collapsibleKey = new StringBuffer("0001");
		collapsibleKey.append(":PICKUP:").append(shipNode);
		
		org.eclipse.swt.layout.GridData gridData6 = new org.eclipse.swt.layout.GridData();
		gridData6.horizontalAlignment = org.eclipse.swt.SWT.FILL;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.grabExcessVerticalSpace = true;
		gridData6.verticalAlignment = org.eclipse.swt.SWT.FILL;
		org.eclipse.swt.layout.GridLayout gridLayout7 = new org.eclipse.swt.layout.GridLayout();
		gridLayout7.horizontalSpacing = 0;
		gridLayout7.marginWidth = 3;
		gridLayout7.marginHeight = 2;
		gridLayout7.verticalSpacing = 0;
		// Pickup panels use a single constructor form, whatever the B2B setting.
		pnlPickup = new YCDPickupPanel(pnlPickupSummary, SWT.NONE, inputObject, editorInput,collapsibleKey.toString());
		pnlPickup.setLayout(gridLayout7);
		pnlPickup.setLayoutData(gridData6);
		pnlPickup.moveAbove(pnlPickupAction);
		((YCDPickupPanel)pnlPickup).setFulfillmentSummaryScreen(this);
		pnlPickup.setData("name", "pnlPickup");
		pnlPickup.setData("YCD_PANEL_KEY", shipNode);

	}
    
	/**
	 * hide = true passes show = false, so the whole pickup container disappears and leaves the
	 * layout.
	 */
	public void hidePickupSummaryPanel(boolean hide) {
		
		hideOrShowControl(pnlPickupContainer, !hide);
		
	}
	
	/**
	 * Same inversion for the sales shipping container.
	 */
	public void hideShipmentSummaryPanel(boolean hide) {
		
		hideOrShowControl(pnlShippingContainer, !hide);
		
	}
	
	/**
	 * The four return variants below follow the same pattern for their containers.
	 */
	public void hideReturnPickupSummaryPanel(boolean hide) {
		
		hideOrShowControl(pnlReturnPickupContainer, !hide);
		
	}
	
	public void hideReturnShipmentSummaryPanel(boolean hide) {
		
		hideOrShowControl(pnlReturnShipmentContainer, !hide);
		
	}
	
	public void hideReturnItemsInHandSummaryPanel(boolean hide) {
		
		hideOrShowControl(pnlReturnItemsInHandContainer, !hide);
		
	}
	
	public void hideReturnCreditWithoutRecieptSummaryPanel(boolean hide) {
		
		hideOrShowControl(pnlReturnCreditWithoutRecieptContainer, !hide);
		
	}
    
    /**
     * This method initializes pnlShippingAction
     * 
     */
    private void createPnlShippingAction() {
    	org.eclipse.swt.layout.GridData gridData2 = new org.eclipse.swt.layout.GridData();
    	// Shared by the gift options button only; it fixes the height at 25 pixels.
    	gridData2.heightHint = 25;
    	
    	org.eclipse.swt.layout.GridLayout gridLayout2 = new org.eclipse.swt.layout.GridLayout();
    	gridLayout2.numColumns = 3;
    	gridLayout2.verticalSpacing = 0;
    	gridLayout2.marginWidth = 2;
    	gridLayout2.marginHeight = 2;
    	gridLayout2.horizontalSpacing = 2;
    	org.eclipse.swt.layout.GridData gridData1 = new org.eclipse.swt.layout.GridData();
    	gridData1.horizontalAlignment = org.eclipse.swt.SWT.FILL;
    	gridData1.grabExcessHorizontalSpace = true;
    	gridData1.verticalAlignment = org.eclipse.swt.SWT.FILL;
    	gridData1.horizontalSpan=2;
    	// Spans both columns of the shipping container.
    	pnlShippingAction = new Composite(pnlShippingContainer, SWT.NONE);
    	pnlShippingAction.setLayout(gridLayout2);
    	pnlShippingAction.setLayoutData(gridData1);
    	pnlShippingAction.setData("name", "pnlShippingAction");
    	
    	btnShipmentGiftOptions = new Button(pnlShippingAction, SWT.NONE);
    	btnShipmentGiftOptions.setText("FS_Shipping_Gift_Options");
    	btnShipmentGiftOptions.setLayoutData(gridData2);
    	// Local hide path: the button is invisible and its GridData is excluded.
    	hideOrShowControl(btnShipmentGiftOptions, false);
    	btnShipmentGiftOptions.setData("name","btnShipmentGiftOptions");
    	
    	
    	// The other two buttons are 250 by 25 pixels and start excluded.
    	org.eclipse.swt.layout.GridData gridData21 = new org.eclipse.swt.layout.GridData();
    	gridData21.widthHint = 250;
    	gridData21.heightHint = 25;
		gridData21.exclude = true;
		btnChangeLineOptions = new Button(pnlShippingAction, SWT.NONE);
    	btnChangeLineOptions.setText("FS_Change_Line_Options");
    	btnChangeLineOptions.setLayoutData(gridData21);
    	hideOrShowControl(btnChangeLineOptions, false);
    	btnChangeLineOptions.setData("name","btnChangeLineOptions");
    	
    	org.eclipse.swt.layout.GridData gridData22 = new org.eclipse.swt.layout.GridData();
    	gridData22.widthHint = 250;
    	gridData22.heightHint = 25;
		gridData22.exclude = true;
		btnSaveAndRefresh = new Button(pnlShippingAction, SWT.NONE);
    	btnSaveAndRefresh.setText("FS_Save_And_Refresh");
    	btnSaveAndRefresh.setLayoutData(gridData22);
    	hideOrShowControl(btnSaveAndRefresh, false);
    	// Both foreground and background are set to the system blue.
    	btnSaveAndRefresh.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_BLUE));
    	btnSaveAndRefresh.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_BLUE));
    	btnSaveAndRefresh.setData("name","btnSaveAndRefresh");
    	// The button and its global action both start disabled, and makeShipmentSummaryDirty(true)
    	// later enables them together.
    	btnSaveAndRefresh.setEnabled(false);
    	YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.actions.YCDSaveAndRefreshAction", false);
    }

    /**
     * Two-column pickup action row with gift options (25 pixels high) and pickup locations (250 by
     * 25 pixels), both hidden at creation.
     */
    private void createPnlPickupAction() {
    	org.eclipse.swt.layout.GridData gridData2 = new org.eclipse.swt.layout.GridData();
    	gridData2.heightHint = 25;
    	org.eclipse.swt.layout.GridData gridData3 = new org.eclipse.swt.layout.GridData();
    	gridData3.widthHint = 250;
    	gridData3.heightHint = 25;
    	org.eclipse.swt.layout.GridLayout gridLayout2 = new org.eclipse.swt.layout.GridLayout();
    	gridLayout2.verticalSpacing = 0;
    	gridLayout2.marginWidth = 2;
    	gridLayout2.marginHeight = 2;
    	gridLayout2.horizontalSpacing = 2;
    	gridLayout2.numColumns = 2;
    	org.eclipse.swt.layout.GridData gridData1 = new org.eclipse.swt.layout.GridData();
    	gridData1.horizontalAlignment = org.eclipse.swt.SWT.FILL;
    	gridData1.grabExcessHorizontalSpace = true;
    	gridData1.verticalAlignment = org.eclipse.swt.SWT.FILL;
    	pnlPickupAction = new Composite(pnlPickupContainer, SWT.NONE);
    	pnlPickupAction.setLayout(gridLayout2);
    	pnlPickupAction.setLayoutData(gridData1);
    	pnlPickupAction.setData("name", "pnlPickupAction");
    	
    	btnPickupGiftOptions = new Button(pnlPickupAction, SWT.NONE);
    	btnPickupGiftOptions.setText("FS_Pickup_Gift_Options");
    	btnPickupGiftOptions.setLayoutData(gridData2);
    	hideOrShowControl(btnPickupGiftOptions, false);
    	btnPickupGiftOptions.setData("name","btnPickupGiftOptions");
    	
    	
    	btnPickupLocations = new Button(pnlPickupAction, SWT.NONE);
    	btnPickupLocations.setText("FS_Pickup_Locations");
    	btnPickupLocations.setLayoutData(gridData3);
    	hideOrShowControl(btnPickupLocations, false);
    	btnPickupLocations.setData("name","btnPickupLocations");
    }
    
    /**
     * Order matters: the behavior first rebuilds the panels. Visibility is then decided from their
     * state. Finally the newly added controls are bound, including those inside the shipping and
     * pickup summaries and the optimization radios.
     */
    public void setDefaults() {
    	myBehavior.refreshPanels();
    	showOrHideComponents();
    	addAndBindNewControls();
    }

	/**
	 * Return flow: sizes every section, then relays out the whole tree below the root so the new
	 * min sizes take effect.
	 */
	public void setDefaultsForReturn() {
		setScrolledCompositeSize();
		pnlRoot.layout(true, true);
	}

	/**
	 * Only these three composites are handed to the behavior for binding; the return scroller is
	 * bound in updateReturnTableModels instead.
	 */
	private void addAndBindNewControls() {
		myBehavior.addAndBindNewControl(pnlShippingSummary);
		myBehavior.addAndBindNewControl(pnlPickupSummary);
		myBehavior.addAndBindNewControl(pnlOptimizationTypes);
	}

	/**
	 * Sets min sizes for all six sections without checking visibility. An expanded section (its
	 * scrolled composite grabs vertical space) gets the summary's preferred height as min size and
	 * a container height hint of 130. A collapsed one gets computeSize(0, 0) as min size and a
	 * natural-height container. For example, an expanded section whose summary prefers 400 pixels
	 * is clipped to a 130-pixel container and scrolls inside it.
	 */
	private void setScrolledCompositeSize() {
		// Each cast assumes the layout data is a GridData, which the create methods always set.
		if(((GridData)scrolledCompositeShipping.getLayoutData()).grabExcessVerticalSpace){
			scrolledCompositeShipping.setMinSize(pnlShippingSummary.computeSize(MIN_SUMMARY_PANEL_WIDTH, SWT.DEFAULT, true));
			((GridData)pnlShippingContainer.getLayoutData()).heightHint= MIN_SUMMARY_PANEL_HEIGHT;
		} else{
			scrolledCompositeShipping.setMinSize(pnlShippingSummary.computeSize(MIN_SUMMARY_PANEL_WIDTH, MIN_SUMMARY_PANEL_WIDTH, true));
			((GridData)pnlShippingContainer.getLayoutData()).heightHint= SWT.DEFAULT;
		}
		
		// Pickup section, same rule.
		if(((GridData)scrolledCompositePickup.getLayoutData()).grabExcessVerticalSpace){
			scrolledCompositePickup.setMinSize(pnlPickupSummary.computeSize(MIN_SUMMARY_PANEL_WIDTH, SWT.DEFAULT, true));
			((GridData)pnlPickupContainer.getLayoutData()).heightHint= MIN_SUMMARY_PANEL_HEIGHT;
		} 
		else
		{
			scrolledCompositePickup.setMinSize(pnlPickupSummary.computeSize(MIN_SUMMARY_PANEL_WIDTH, MIN_SUMMARY_PANEL_WIDTH, true));
			((GridData)pnlPickupContainer.getLayoutData()).heightHint= SWT.DEFAULT;
		}
		
		// return panels
	    if(((GridData)scrolledCompositeReturnShipment.getLayoutData()).grabExcessVerticalSpace){
			// Return sections follow the same expanded and collapsed rule.
			scrolledCompositeReturnShipment.setMinSize(pnlReturnShipmentSummary.computeSize(MIN_SUMMARY_PANEL_WIDTH, SWT.DEFAULT, true));
			((GridData)pnlReturnShipmentContainer.getLayoutData()).heightHint= MIN_SUMMARY_PANEL_HEIGHT;
		} else{
			scrolledCompositeReturnShipment.setMinSize(pnlReturnShipmentSummary.computeSize(MIN_SUMMARY_PANEL_WIDTH, MIN_SUMMARY_PANEL_WIDTH, true));
			((GridData)pnlReturnShipmentContainer.getLayoutData()).heightHint= SWT.DEFAULT;
		}
	    
	    if(((GridData)scrolledCompositeReturnPickup.getLayoutData()).grabExcessVerticalSpace){
			scrolledCompositeReturnPickup.setMinSize(pnlReturnPickupSummary.computeSize(MIN_SUMMARY_PANEL_WIDTH, SWT.DEFAULT, true));
			((GridData)pnlReturnPickupContainer.getLayoutData()).heightHint= MIN_SUMMARY_PANEL_HEIGHT;
		} else{
			scrolledCompositeReturnPickup.setMinSize(pnlReturnPickupSummary.computeSize(MIN_SUMMARY_PANEL_WIDTH, MIN_SUMMARY_PANEL_WIDTH, true));
			((GridData)pnlReturnPickupContainer.getLayoutData()).heightHint= SWT.DEFAULT;
		}
	    
	    if(((GridData)scrolledCompositeReturnCreditWithoutReciept.getLayoutData()).grabExcessVerticalSpace){
	    	scrolledCompositeReturnCreditWithoutReciept.setMinSize(pnlReturnCreditWithoutRecieptSummary.computeSize(MIN_SUMMARY_PANEL_WIDTH, SWT.DEFAULT, true));
			((GridData)pnlReturnCreditWithoutRecieptContainer.getLayoutData()).heightHint= MIN_SUMMARY_PANEL_HEIGHT;
		} else{
			scrolledCompositeReturnCreditWithoutReciept.setMinSize(pnlReturnCreditWithoutRecieptSummary.computeSize(MIN_SUMMARY_PANEL_WIDTH, MIN_SUMMARY_PANEL_WIDTH, true));
			((GridData)pnlReturnCreditWithoutRecieptContainer.getLayoutData()).heightHint= SWT.DEFAULT;
		}
	    
	    if(((GridData)scrolledCompositeReturnItemsInHand.getLayoutData()).grabExcessVerticalSpace){
	    	scrolledCompositeReturnItemsInHand.setMinSize(pnlReturnItemsInHandSummary.computeSize(MIN_SUMMARY_PANEL_WIDTH, SWT.DEFAULT, true));
			((GridData)pnlReturnItemsInHandContainer.getLayoutData()).heightHint= MIN_SUMMARY_PANEL_HEIGHT;
		} else{
			scrolledCompositeReturnItemsInHand.setMinSize(pnlReturnItemsInHandSummary.computeSize(MIN_SUMMARY_PANEL_WIDTH, MIN_SUMMARY_PANEL_WIDTH, true));
			((GridData)pnlReturnItemsInHandContainer.getLayoutData()).heightHint= SWT.DEFAULT;
		}
	    
	    // The page scroller's min size is the main composite's preferred height, so the outer
	    // scrollbar appears once the stacked sections exceed the viewport.
	    mainScrComposite.setMinSize(mainComposite.computeSize(MIN_SUMMARY_PANEL_WIDTH, SWT.DEFAULT, true));
	}

	/**
	 * Sets shipping and pickup control visibility from the behavior's checks. The B2B message and
	 * buttons apply only when isB2BScreen is true.
	 */
	private void showOrHideComponents() {
		boolean isShippingGiftOptionAllowed = myBehavior.isShippingGiftOptionAllowed();
		myBehavior.hideOrShowControl(btnShipmentGiftOptions, isShippingGiftOptionAllowed);
		
		// Only B2B screens show the message label. If both checks below are true, the cancelled
		// text, set second, is the one displayed.
		if(isB2BScreen){
			boolean hasOnlyPostScheduledLines = myBehavior.hasOnlyPostScheduledShipLines();
			// This method only shows the label; when neither check holds, it stays in its excluded
			// state from creation.
			if(hasOnlyPostScheduledLines){
				lblOnlyScheduledLines.setText(YRCPlatformUI.getString("Only_Scheduled_Lines"));
				myBehavior.hideOrShowControl(lblOnlyScheduledLines, hasOnlyPostScheduledLines);
			}
			boolean hasOnlyCancelledLines = myBehavior.hasOnlyCancelledShipLines();
			if(hasOnlyCancelledLines){
				lblOnlyScheduledLines.setText(YRCPlatformUI.getString("All_Shipping_Lines_Cancelled"));
				myBehavior.hideOrShowControl(lblOnlyScheduledLines, hasOnlyCancelledLines);
			}
		}
		
		// The options row is shown only when the behavior allows shipping options.
		boolean canShowShippingOptions = myBehavior.canShowShippingOptions();
		myBehavior.hideOrShowControl(pnlShippingOptions, canShowShippingOptions);

		// Change line options is visible only in B2B mode. Its global action is enabled only when
		// the screen is B2B and the behavior does not disable line options.
		myBehavior.hideOrShowControl(btnChangeLineOptions, isB2BScreen);
		boolean disableLineOptions = myBehavior.shouldDisableLineOptions();
		btnChangeLineOptions.setEnabled(!disableLineOptions);
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.actions.YCDChangeLineOptionsAction", (isB2BScreen && !disableLineOptions));
		
		// The save-and-refresh action follows the button's enabled state here. The call that
		// follows then disables both, so a refreshed screen starts with nothing to save.
		myBehavior.hideOrShowControl(btnSaveAndRefresh, isB2BScreen);
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.actions.YCDSaveAndRefreshAction", (isB2BScreen && btnSaveAndRefresh.isEnabled()));
		
		makeShipmentSummaryDirty(false);
		
		// Pickup buttons are shown independently from their own behavior checks.
		boolean isPickupGiftOptionAllowed = myBehavior.isPickupGiftOptionAllowed();
		myBehavior.hideOrShowControl(btnPickupGiftOptions, isPickupGiftOptionAllowed);
		
		boolean isPickupLocationsAllowed = myBehavior.isPickupLocationsAllowed();
		myBehavior.hideOrShowControl(btnPickupLocations, isPickupLocationsAllowed);
		
	}
	
	/**
	 * Returns a new list of the YCDPickupPanel children of the pickup summary, in child order. The
	 * list is empty when no pickup panels have been added; other child types are skipped.
	 */
	public ArrayList<Composite> getPickupPanels() {
		ArrayList<Composite> pickupPanels = new ArrayList<Composite>();
		Control[] controls = pnlPickupSummary.getChildren();
		for (int i = 0; i < controls.length; i++) {
			Control control = controls[i];
			if (control instanceof YCDPickupPanel) {
				YCDPickupPanel pickupPanel = (YCDPickupPanel) control;
				pickupPanels.add(pickupPanel);
			}
		}
		return pickupPanels;
	}
	
	/**
	 * Collapses every sales pickup panel.
	 */
	public void collapseOrderPickupPanels() {
		collapseChildPanels(getPickupPanels());
	}
	
	/**
	 * Returns a new list of the YCDShipmentPanel children of the shipping summary, in child order;
	 * empty if none.
	 */
	public ArrayList<Composite> getShipmentPanels() {
		ArrayList<Composite> shipmentPanels = new ArrayList<Composite>();
		Control[] controls = pnlShippingSummary.getChildren();
		for (int i = 0; i < controls.length; i++) {
			Control control = controls[i];
			if (control instanceof YCDShipmentPanel) {
				YCDShipmentPanel shipmentPanel = (YCDShipmentPanel) control;
				shipmentPanels.add(shipmentPanel);
			}
		}
		return shipmentPanels;
	}
	
	public void collapseOrderShipmentPanels() {
		collapseChildPanels(getShipmentPanels());
	}
	
	/**
	 * The four return getters below each scan one return summary for YCDReturnFulfillmentPanel
	 * children and return a fresh list, empty if none.
	 */
	public ArrayList<Composite> getReturnPickupPanels() {
		ArrayList<Composite> returnPickupPanels = new ArrayList<Composite>();
		Control[] controls = pnlReturnPickupSummary.getChildren();
		for (int i = 0; i < controls.length; i++) {
			Control control = controls[i];
			if (control instanceof YCDReturnFulfillmentPanel) {
				YCDReturnFulfillmentPanel returnPickupPanel = (YCDReturnFulfillmentPanel) control;
				returnPickupPanels.add(returnPickupPanel);
			}
		}
		return returnPickupPanels;
	}
	
	public void collapseReturnPickupPanels() {
		collapseChildPanels(getReturnPickupPanels());
	}
	
	public ArrayList<Composite> getReturnShipmentPanels() {
		ArrayList<Composite> returnShipmentPanels = new ArrayList<Composite>();
		Control[] controls = pnlReturnShipmentSummary.getChildren();
		for (int i = 0; i < controls.length; i++) {
			Control control = controls[i];
			if (control instanceof YCDReturnFulfillmentPanel) {
				YCDReturnFulfillmentPanel returnShipmentPanel = (YCDReturnFulfillmentPanel) control;
				returnShipmentPanels.add(returnShipmentPanel);
			}
		}
		return returnShipmentPanels;
	}
	
	public void collapseReturnShipmentPanels() {
		collapseChildPanels(getReturnShipmentPanels());
	}
	
	public ArrayList<Composite> getReturnCreditWithoutRecieptPanels() {
		ArrayList<Composite> creditWithoutRecieptPanels = new ArrayList<Composite>();
		Control[] controls = pnlReturnCreditWithoutRecieptSummary.getChildren();
		for (int i = 0; i < controls.length; i++) {
			Control control = controls[i];
			if (control instanceof YCDReturnFulfillmentPanel) {
				YCDReturnFulfillmentPanel creditWithoutRecieptPanel = (YCDReturnFulfillmentPanel) control;
				creditWithoutRecieptPanels.add(creditWithoutRecieptPanel);
			}
		}
		return creditWithoutRecieptPanels;
	}
	
	public void collapseReturnCreditPanels() {
		collapseChildPanels(getReturnCreditWithoutRecieptPanels());
	}
	
	
	public ArrayList<Composite> getReturnItemInHandPanels() {
		ArrayList<Composite> itemInHandPanels = new ArrayList<Composite>();
		Control[] controls = pnlReturnItemsInHandSummary.getChildren();
		for (int i = 0; i < controls.length; i++) {
			Control control = controls[i];
			if (control instanceof YCDReturnFulfillmentPanel) {
				YCDReturnFulfillmentPanel itemInHandPanel = (YCDReturnFulfillmentPanel) control;
				itemInHandPanels.add(itemInHandPanel);
			}
		}
		return itemInHandPanels;
	}
	
	public void collapseReturnItemInHandPanels() {
		collapseChildPanels(getReturnItemInHandPanels());
	}
	
	/**
	 * Collapses each panel by type: return panels collapse through their behavior, while shipment
	 * and pickup panels collapse directly. Any other Composite is skipped.
	 */
	private void collapseChildPanels(ArrayList<Composite> panels) {
		Iterator iter = panels.iterator();
		while (iter.hasNext()) {
			Composite panel = (Composite) iter.next();
			if (panel instanceof YCDReturnFulfillmentPanel) {
				((YCDReturnFulfillmentPanel) panel).getBehavior().collapse();
			} else if (panel instanceof YCDShipmentPanel) {
				((YCDShipmentPanel) panel).collapse();
			} else if (panel instanceof YCDPickupPanel) {
				((YCDPickupPanel) panel).collapse();
			}
		}
	}
	
	public YCDFulfillmentSummaryScreenBehavior getBehavior() {
		return myBehavior;
	}

	/**
	 * Disables the Next button of whichever wizard hosts this screen. The current desktop page
	 * must be a YRCWizard and its current page an IYRCComposite, or the casts throw.
	 */
	public void disableNext() {
		YRCWizard wizard = (YRCWizard)YRCDesktopUI.getCurrentPage();
		IYRCComposite currentPage = (IYRCComposite)wizard.getCurrentPage();
		
		// Order entry and return entry cast the current page to their summary page type without
		// checking it.
		if(wizard instanceof YCDOrderEntryWizard){
			YCDOrderEntryFulfillmentSummaryPage page = (YCDOrderEntryFulfillmentSummaryPage)currentPage;
			page.disableNext();
		}else if(wizard instanceof YCDReturnEntryWizard){
			YCDReturnEntryFulfillmentSummary page = (YCDReturnEntryFulfillmentSummary)currentPage;
			page.getBehavior().disableNext();
		}else if(wizard instanceof YCDExtraItemWizard){
			// Only the extra-item wizard checks the page type first, so other pages of that wizard
			// are left alone.
			if(currentPage instanceof YCDExtraItemFulfillmentSummaryScreen){
				YCDExtraItemFulfillmentSummaryScreen page = (YCDExtraItemFulfillmentSummaryScreen)currentPage;
				page.getBehavior().disableNext();
			}
		}
	}

	/**
	 * Refreshes the model of every return panel in all four return sections. It then binds new
	 * controls under the return shipment scroller only, with the binding step timed.
	 */
	public void updateReturnTableModels() {
		updateReturnShippingModel();
		updateReturnPickupModel();
		updateReturnCreditWithoutRecieptModel();
		updateReturnItemInHandModel();
		YRCTimer.start("Return Fulfillment Summary - panel.addAndBindNewControls()");
		myBehavior.addAndBindNewControl(scrolledCompositeReturnShipment);
		YRCTimer.end("Return Fulfillment Summary - panel.addAndBindNewControls()", " ");
	}
	
	/**
	 * Refreshes each shipment panel's model and registers the behavior as its collapse listener.
	 */
	void updateShippingModel() {
		ArrayList tablePanels = getShipmentPanels();
		Iterator iter = tablePanels.iterator();
		while(iter.hasNext()){
			YCDShipmentPanel shpPanel = (YCDShipmentPanel)iter.next();
			shpPanel.refreshModel();
			shpPanel.addCollapsibleCompositeListener(myBehavior);
		}
	}
	
	/**
	 * Same for pickup panels, and also clears every row selection through selectAll(false).
	 */
	public void updatePickupModel() {
		ArrayList tablePanels = getPickupPanels();
		Iterator iter = tablePanels.iterator();
		while(iter.hasNext()){
			YCDPickupPanel pickPanel = (YCDPickupPanel)iter.next(); 
			pickPanel.refreshModel();
			pickPanel.addCollapsibleCompositeListener(myBehavior);
			pickPanel.getBehavior().selectAll(false);
		}
	}
	
	/**
	 * The four return updaters refresh each panel through its helper and do not add collapse
	 * listeners.
	 */
	public void updateReturnShippingModel() {
		ArrayList tablePanels = getReturnShipmentPanels();
		Iterator iter = tablePanels.iterator();
		while(iter.hasNext()){
			YCDReturnFulfillmentPanel rtnShpPanel = (YCDReturnFulfillmentPanel)iter.next(); 
			rtnShpPanel.getHelper().refreshModel();
		}
	}
	
	public void updateReturnPickupModel() {
		ArrayList tablePanels = getReturnPickupPanels();
		Iterator iter = tablePanels.iterator();
		while(iter.hasNext()){
			YCDReturnFulfillmentPanel rtnPickPanel = (YCDReturnFulfillmentPanel)iter.next(); 
			rtnPickPanel.getHelper().refreshModel();
		}
	}
	
	public void updateReturnCreditWithoutRecieptModel() {
		ArrayList tablePanels = getReturnCreditWithoutRecieptPanels();
		Iterator iter = tablePanels.iterator();
		while(iter.hasNext()){
			YCDReturnFulfillmentPanel rtnCWRPanel = (YCDReturnFulfillmentPanel)iter.next(); 
			rtnCWRPanel.getHelper().refreshModel();
		}
	}
	
	public void updateReturnItemInHandModel() {
		ArrayList tablePanels = getReturnItemInHandPanels();
		Iterator iter = tablePanels.iterator();
		while(iter.hasNext()){
			YCDReturnFulfillmentPanel rtnCWRPanel = (YCDReturnFulfillmentPanel)iter.next(); 
			rtnCWRPanel.getHelper().refreshModel();
		}
	}
	
	/**
	 * Gives every expanded shipment or pickup panel the given height hint and resets collapsed
	 * ones to SWT.DEFAULT. For example, with height 130, an expanded panel is held at 130 and a
	 * collapsed one shrinks to its header. Other panel types are skipped.
	 */
	private void setPanelHeights(ArrayList<Composite> panels, int height) {
		Iterator iter = panels.iterator();
		while (iter.hasNext()) {
			Composite panel = (Composite) iter.next();
			if (panel instanceof YCDShipmentPanel) {
				// Assumes each panel's layout data is a GridData, as createPnlShipping and
				// createPnlPickup set it.
				if (!((YCDShipmentPanel) panel).isCollapsed()) {
					((GridData)panel.getLayoutData()).heightHint = height;
				} else {
					((GridData)panel.getLayoutData()).heightHint = SWT.DEFAULT;
				}
			} else if (panel instanceof YCDPickupPanel) {
				if (!((YCDPickupPanel) panel).isCollapsed()) {
					((GridData)panel.getLayoutData()).heightHint = height;
				} else {
					((GridData)panel.getLayoutData()).heightHint = SWT.DEFAULT;
				}
			}
		}
	}
	
	/**
	 * Return panels size themselves: the helper receives true for the minimum height and false
	 * otherwise.
	 */
	private void setReturnPanelHeights(ArrayList<Composite> panels, boolean useMinHeight) {
		Iterator iter = panels.iterator();
		while (iter.hasNext()) {
			Composite panel = (Composite) iter.next();
			if (panel instanceof YCDReturnFulfillmentPanel) {
				YCDReturnFulfillmentPanelHelper helper = ((YCDReturnFulfillmentPanel) panel).getHelper();
				helper.setPanelHeight(useMinHeight);
			}
		}
	}
	
	/**
	 * Resizes only the sections whose summary is visible. SWT's isVisible is false when any
	 * ancestor is hidden, so hidden sections are skipped. Each visible section gets its content
	 * re-set, its panel heights set for the expanded or collapsed case, and its min size and
	 * container hint updated. The method finishes with the page min size and a full relayout.
	 */
	public void refreshScrollPanels(){
		if(pnlShippingSummary.isVisible()){
			// Re-setting the content makes the scrolled composite pick up panels added or disposed
			// since the last call.
			scrolledCompositeShipping.setContent(pnlShippingSummary);
			if(((GridData)scrolledCompositeShipping.getLayoutData()).grabExcessVerticalSpace){
				// Expanded: each open panel is held at 130 pixels, the scroller's min size follows
				// the summary's preferred height, and the container is fixed at 130.
				setPanelHeights(getShipmentPanels(),MIN_SUMMARY_PANEL_HEIGHT);
				scrolledCompositeShipping.setMinSize(pnlShippingSummary.computeSize(MIN_SUMMARY_PANEL_WIDTH, SWT.DEFAULT, true));
				((GridData)pnlShippingContainer.getLayoutData()).heightHint= MIN_SUMMARY_PANEL_HEIGHT;
			} else{
				// Collapsed: panels and container return to natural height.
				setPanelHeights(getShipmentPanels(),SWT.DEFAULT);
				scrolledCompositeShipping.setMinSize(pnlShippingSummary.computeSize(MIN_SUMMARY_PANEL_WIDTH, MIN_SUMMARY_PANEL_WIDTH, true));
				((GridData)pnlShippingContainer.getLayoutData()).heightHint= SWT.DEFAULT;
			}
		}
		if(pnlPickupSummary.isVisible()){
			scrolledCompositePickup.setContent(pnlPickupSummary);
			// Pickup section, same rule.
			if(((GridData)scrolledCompositePickup.getLayoutData()).grabExcessVerticalSpace){
				setPanelHeights(getPickupPanels(),MIN_SUMMARY_PANEL_HEIGHT);
				scrolledCompositePickup.setMinSize(pnlPickupSummary.computeSize(MIN_SUMMARY_PANEL_WIDTH, SWT.DEFAULT, true));
				((GridData)pnlPickupContainer.getLayoutData()).heightHint= MIN_SUMMARY_PANEL_HEIGHT;
			} else{
				setPanelHeights(getPickupPanels(),SWT.DEFAULT);
				scrolledCompositePickup.setMinSize(pnlShippingSummary.computeSize(MIN_SUMMARY_PANEL_WIDTH, MIN_SUMMARY_PANEL_WIDTH, true));
				((GridData)pnlPickupContainer.getLayoutData()).heightHint= SWT.DEFAULT;
			}
		}
		
		// Return shipping uses the panel helpers instead of height hints.
		if(pnlReturnShipmentSummary.isVisible()){
			scrolledCompositeReturnShipment.setContent(pnlReturnShipmentSummary);
			if(((GridData)scrolledCompositeReturnShipment.getLayoutData()).grabExcessVerticalSpace){
				setReturnPanelHeights(getReturnShipmentPanels(), true);
				scrolledCompositeReturnShipment.setMinSize(pnlReturnShipmentSummary.computeSize(MIN_SUMMARY_PANEL_WIDTH, SWT.DEFAULT, true));
				((GridData)pnlReturnShipmentContainer.getLayoutData()).heightHint= MIN_SUMMARY_PANEL_HEIGHT;
			} else{
				setReturnPanelHeights(getReturnShipmentPanels(), false);
				scrolledCompositeReturnShipment.setMinSize(pnlReturnShipmentSummary.computeSize(MIN_SUMMARY_PANEL_WIDTH, MIN_SUMMARY_PANEL_WIDTH, true));
				((GridData)pnlReturnShipmentContainer.getLayoutData()).heightHint= SWT.DEFAULT;
			}
		}
		
		// Return pickup section.
		if(pnlReturnPickupSummary.isVisible()){
			scrolledCompositeReturnPickup.setContent(pnlReturnPickupSummary);
			if(((GridData)scrolledCompositeReturnPickup.getLayoutData()).grabExcessVerticalSpace){
				setReturnPanelHeights(getReturnPickupPanels(), true);
				scrolledCompositeReturnPickup.setMinSize(pnlReturnPickupSummary.computeSize(MIN_SUMMARY_PANEL_WIDTH, SWT.DEFAULT, true));
				((GridData)pnlReturnPickupContainer.getLayoutData()).heightHint= MIN_SUMMARY_PANEL_HEIGHT;
			} else{
				setReturnPanelHeights(getReturnPickupPanels(), false);
				scrolledCompositeReturnPickup.setMinSize(pnlShippingSummary.computeSize(MIN_SUMMARY_PANEL_WIDTH, MIN_SUMMARY_PANEL_WIDTH, true));
				((GridData)pnlReturnPickupContainer.getLayoutData()).heightHint= SWT.DEFAULT;
			}
		}

		// Credit-without-receipt section.
		if (pnlReturnCreditWithoutRecieptSummary.isVisible()) {
			scrolledCompositeReturnCreditWithoutReciept
					.setContent(pnlReturnCreditWithoutRecieptSummary);
			if (((GridData) scrolledCompositeReturnCreditWithoutReciept
					.getLayoutData()).grabExcessVerticalSpace) {
				setReturnPanelHeights(getReturnCreditWithoutRecieptPanels(),
						true);
				scrolledCompositeReturnCreditWithoutReciept
						.setMinSize(pnlReturnCreditWithoutRecieptSummary
								.computeSize(MIN_SUMMARY_PANEL_WIDTH, SWT.DEFAULT, true));
				((GridData) pnlReturnCreditWithoutRecieptContainer
						.getLayoutData()).heightHint = MIN_SUMMARY_PANEL_HEIGHT;
			} else {
				setReturnPanelHeights(getReturnCreditWithoutRecieptPanels(),
						false);
				scrolledCompositeReturnCreditWithoutReciept.setMinSize(pnlShippingSummary
						.computeSize(MIN_SUMMARY_PANEL_WIDTH, MIN_SUMMARY_PANEL_WIDTH,
								true));
				((GridData) pnlReturnCreditWithoutRecieptContainer
						.getLayoutData()).heightHint = SWT.DEFAULT;
			}
		}
		
		// Items-in-hand section.
		if (pnlReturnItemsInHandSummary.isVisible()) {
			scrolledCompositeReturnItemsInHand
					.setContent(pnlReturnItemsInHandSummary);
			if (((GridData) scrolledCompositeReturnItemsInHand
					.getLayoutData()).grabExcessVerticalSpace) {
				setReturnPanelHeights(getReturnItemInHandPanels(), true);
				scrolledCompositeReturnItemsInHand
						.setMinSize(pnlReturnItemsInHandSummary.computeSize(
								MIN_SUMMARY_PANEL_WIDTH, SWT.DEFAULT, true));
				((GridData) pnlReturnItemsInHandContainer
						.getLayoutData()).heightHint = MIN_SUMMARY_PANEL_HEIGHT;
			} else {
				setReturnPanelHeights(getReturnItemInHandPanels(), false);
				scrolledCompositeReturnItemsInHand
						.setMinSize(pnlShippingSummary.computeSize(MIN_SUMMARY_PANEL_WIDTH,
								MIN_SUMMARY_PANEL_WIDTH, true));
				((GridData) pnlReturnItemsInHandContainer
						.getLayoutData()).heightHint = SWT.DEFAULT;
			}
		}
		
		
		// Recomputed after the section hints change, so the outer scrollbar matches the new total
		// height.
		mainScrComposite.setMinSize(mainComposite.computeSize(MIN_SUMMARY_PANEL_WIDTH, SWT.DEFAULT, true));
		// Relayout of all descendants is needed, because the hints changed deep in the tree.
		layout(true, true);
	}
	
	/**
	 * Marks one section as expanded (isCollapseAction false) or collapsed by setting
	 * grabExcessVerticalSpace on its container, scroller and summary. The section is chosen by
	 * document type and delivery method. A sales collapse also hides that section's action row.
	 * Nothing is resized here; refreshScrollPanels or setScrolledCompositeSize read the flag
	 * afterwards. Unknown types or methods change nothing.
	 */
	public void changePanelLayoutData(boolean isCollapseAction, String docType, String delMethod){
		// Sales order sections accept only "SHIPPING" and "PICKUP".
		if(YRCPlatformUI.equals(docType, YCDApplicationContext.getInstance().getSalesOrderDocumentType())) {
			if(YRCPlatformUI.equals(delMethod, "SHIPPING")){
				((GridData)pnlShippingContainer.getLayoutData()).grabExcessVerticalSpace = !isCollapseAction; 
				((GridData)scrolledCompositeShipping.getLayoutData()).grabExcessVerticalSpace = !isCollapseAction;
				((GridData)pnlShippingSummary.getLayoutData()).grabExcessVerticalSpace = !isCollapseAction;
				// A collapsed sales shipping section also loses its button row, and expanding
				// brings it back.
				hideOrShowControl(pnlShippingAction, !isCollapseAction);
			} else if(YRCPlatformUI.equals(delMethod, "PICKUP")){
				((GridData)pnlPickupContainer.getLayoutData()).grabExcessVerticalSpace = !isCollapseAction;
				((GridData)scrolledCompositePickup.getLayoutData()).grabExcessVerticalSpace = !isCollapseAction;
				((GridData)pnlPickupSummary.getLayoutData()).grabExcessVerticalSpace = !isCollapseAction;
				hideOrShowControl(pnlPickupAction, !isCollapseAction);
			}
		} else if(YRCPlatformUI.equals(docType, 
				YCDApplicationContext.getInstance().getReturnOrderDocumentType())) {
			// Return order sections accept "SHIPPING", "PICKUP", "CREDIT_WITHOUT_RECIEPT" and
			// "ITEMS_IN_HAND"; return sections have no action rows to hide.
			if(YRCPlatformUI.equals(delMethod, "SHIPPING")){
				((GridData)pnlReturnShipmentContainer.getLayoutData()).grabExcessVerticalSpace = !isCollapseAction; 
				((GridData)scrolledCompositeReturnShipment.getLayoutData()).grabExcessVerticalSpace = !isCollapseAction;
				((GridData)pnlReturnShipmentSummary.getLayoutData()).grabExcessVerticalSpace = !isCollapseAction;
			} else if(YRCPlatformUI.equals(delMethod, "PICKUP")){
				((GridData)pnlReturnPickupContainer.getLayoutData()).grabExcessVerticalSpace = !isCollapseAction;
				((GridData)scrolledCompositeReturnPickup.getLayoutData()).grabExcessVerticalSpace = !isCollapseAction;
				((GridData)pnlReturnPickupSummary.getLayoutData()).grabExcessVerticalSpace = !isCollapseAction;
			} else if(YRCPlatformUI.equals(delMethod, "CREDIT_WITHOUT_RECIEPT")){
				((GridData)pnlReturnCreditWithoutRecieptContainer.getLayoutData()).grabExcessVerticalSpace = !isCollapseAction;
				((GridData)scrolledCompositeReturnCreditWithoutReciept.getLayoutData()).grabExcessVerticalSpace = !isCollapseAction;
				((GridData)pnlReturnCreditWithoutRecieptSummary.getLayoutData()).grabExcessVerticalSpace = !isCollapseAction;
			}  else if(YRCPlatformUI.equals(delMethod, "ITEMS_IN_HAND")){
				((GridData)pnlReturnItemsInHandContainer.getLayoutData()).grabExcessVerticalSpace = !isCollapseAction;
				((GridData)scrolledCompositeReturnItemsInHand.getLayoutData()).grabExcessVerticalSpace = !isCollapseAction;
				((GridData)pnlReturnItemsInHandSummary.getLayoutData()).grabExcessVerticalSpace = !isCollapseAction;
			}
		}
	}
	/**
	 * To show or hide various controls on the screen
	 * @param ycd_shipment_optimization_rule
	 */
	public void showOrHideControls(String ycd_shipment_optimization_rule) {
		
		hideOrShowControl(pnlShippingLegend, false);
		
		// A void rule leaves radCustom hidden and its text untouched.
		boolean hasCustomAllocationRule = !YRCPlatformUI.isVoid(ycd_shipment_optimization_rule);
		if(hasCustomAllocationRule){
				String desc = YRCPlatformUI.getString(ycd_shipment_optimization_rule);
			 	// Equality means no distinct description was found for the rule, so the generic
			 	// default text is used.
			 	if( desc.equals(ycd_shipment_optimization_rule))
 					desc = YRCPlatformUI.getString("DEFAULT_SCHEDULING_RULE_DESC");
				radCustom.setText(desc);
 		}
		hideOrShowControl(radCustom, hasCustomAllocationRule);
		
	}
	
    /**
	 * This method initializes pnlShippingOptions
	 * 
	 */
	private void createPnlShippingOptions() {
		
		org.eclipse.swt.layout.GridData gridData8 = new org.eclipse.swt.layout.GridData();
		gridData8.grabExcessVerticalSpace=true;
		gridData8.verticalAlignment = 129;
		
		org.eclipse.swt.layout.GridData gridData7 = new org.eclipse.swt.layout.GridData();
		gridData7.horizontalAlignment = org.eclipse.swt.SWT.BEGINNING;
		gridData7.grabExcessHorizontalSpace = false;
		gridData7.grabExcessVerticalSpace = false;
		gridData7.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		gridData7.horizontalSpan=2;
		gridData7.horizontalIndent=5;
		gridData7.verticalIndent=3;
		// Excluded until showOrHideComponents shows the row. hideShipmentSummaryComponents also
		// leaves this panel alone by its "name" data.
		gridData7.exclude = true;
			
		org.eclipse.swt.layout.GridLayout gridLayout1 = new org.eclipse.swt.layout.GridLayout();
		gridLayout1.horizontalSpacing = 5;
		gridLayout1.marginWidth = 0;
		gridLayout1.marginHeight = 0;
		gridLayout1.numColumns = 2;
		gridLayout1.verticalSpacing = 0;
		 // The name "pnlShippingOptions" set below is the value hideShipmentSummaryComponents
		 // matches against.
		 pnlShippingOptions= new Composite( pnlShippingContainer, SWT.NONE);
		pnlShippingOptions.setLayout(gridLayout1);
		pnlShippingOptions.setLayoutData(gridData7);
		pnlShippingOptions.setData("name", "pnlShippingOptions");
		
		
		lblShippingOptions=new Label(pnlShippingOptions,SWT.NONE);
		lblShippingOptions.setText("FS_Shipping_Options");
		lblShippingOptions.setLayoutData(gridData8);
		
		createPnlOptimizationTypes();
	}
	
	
	/**
	 * One column of three radios in order: fewest shipments, custom rule, fastest. Each radio
	 * records the behavior's dirty state on focus and applies the shipping option when it becomes
	 * selected.
	 */
	private void createPnlOptimizationTypes() {
		org.eclipse.swt.layout.GridLayout gridLayout8 = new org.eclipse.swt.layout.GridLayout();
	
		gridLayout8.numColumns = 1;
		gridLayout8.verticalSpacing = 1;
		gridLayout8.marginWidth = 0;
		gridLayout8.marginHeight = 0;
		gridLayout8.horizontalSpacing = 0;
		pnlOptimizationTypes = new Composite(pnlShippingOptions, SWT.NONE);
		pnlOptimizationTypes.setLayout(gridLayout8);
		
		pnlOptimizationTypes.setData("name", "pnlOptimizationTypes");
		
		radFewShipments = new Button(pnlOptimizationTypes, SWT.RADIO);
		radFewShipments.setText("Group_few_Shipments");
		radFewShipments.setData("yrc:customType", "TaskWhiteComposite");
		radFewShipments.setLayoutData(new org.eclipse.swt.layout.GridData());
		// SWT fires widgetSelected on the radio being deselected too. The getSelection() check
		// makes only the newly selected radio apply the option.
		radFewShipments.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if(radFewShipments.getSelection())
					myBehavior.applyShippingOption(isDirty);
			}
		});
		// Focus normally arrives before the click's selection event, so isDirty reflects the state
		// just before the option changes.
		radFewShipments.addFocusListener(new FocusAdapter() {
	
			@Override
			public void focusGained(FocusEvent e) {
				if(YCDFulfillmentSummaryScreen.this.myBehavior.isDirty())
					isDirty= true;
				else isDirty = false;
	
			}
			
		});
		
		// No text is set here; showOrHideControls supplies the custom rule description.
		radCustom = new Button(pnlOptimizationTypes, SWT.RADIO);
		radCustom.setLayoutData(new org.eclipse.swt.layout.GridData());
		YRCPlatformUI.getFont("BoldText");
		radCustom.setData("yrc:customType", "TaskWhiteComposite");
		radCustom.addSelectionListener(new SelectionAdapter() {
	
			@Override
			public void widgetSelected(SelectionEvent e) {
				if(radCustom.getSelection())
					myBehavior.applyShippingOption(isDirty);
				
			}
		});
		radCustom.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				if(YCDFulfillmentSummaryScreen.this.myBehavior.isDirty())
					isDirty = true;
				else
					isDirty = false;
			}
		});
		// Fastest option; when checked, it writes "01" through its binding.
		radDates = new Button(pnlOptimizationTypes, SWT.RADIO);
		radDates.setText("Fastest_ship_as_available");
		radDates.setLayoutData(new org.eclipse.swt.layout.GridData());
		radDates.setData("yrc:customType", "TaskWhiteComposite");
		radDates.addFocusListener(new FocusAdapter() {
	
			@Override
			public void focusGained(FocusEvent e) {
				if(YCDFulfillmentSummaryScreen.this.myBehavior.isDirty())
					isDirty=true;
				else
					isDirty = false;	
			}
			
		});
		radDates.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if(radDates.getSelection())
					myBehavior.applyShippingOption(isDirty);
	
			}
		});
	}

	/**
	 * Disposes every shipment panel and its contents, but keeps pnlShippingSummary so new panels
	 * can be added.
	 */
	public void disposeShippingPanels() {
		disposeAll(pnlShippingSummary);
	}
	
	
	/**
	 * Disposes all descendants of the panel depth-first, each nested composite's children before
	 * the composite itself, but not the panel. getChildren returns a fresh array, so disposing
	 * inside the loop is fine.
	 */
	public void disposeAll(Composite panel){
		
		Control [] controls = panel.getChildren();
       for (int i = 0; i < controls.length; i++) {
			Control control = controls[i];
		    if(control instanceof Composite){
		    	disposeAll((Composite) control);
		    	control.dispose();
		    }
		    else control.dispose();
       }
		
	}

	/**
	 * true: shows the unsaved-changes CSR message, marks the behavior dirty, enables
	 * save-and-refresh and its action, and applies the bold theme. false: disables the button and
	 * action and restores the font from the change-line-options button, without clearing the
	 * behavior's dirty flag.
	 */
	public void makeShipmentSummaryDirty(boolean b) {
		if(b)
		{
			myBehavior.setCSRMessage("YCD_CSRM_FULFILLMENT_SUMMARY_CHANGES_NOT_SAVED");
			myBehavior.setDirty(true);
			btnSaveAndRefresh.setEnabled(true);
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.actions.YCDSaveAndRefreshAction", true);
			myBehavior.applyTheme(btnSaveAndRefresh, "BoldText");
		}
		else
		{
			btnSaveAndRefresh.setEnabled(false);
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.actions.YCDSaveAndRefreshAction", false);
			// Borrowing that button's font undoes the bold theme applied in the true branch.
			btnSaveAndRefresh.setFont(btnChangeLineOptions.getFont());
			btnSaveAndRefresh.redraw();
		}
		
	}


	/**
	 * Shows the shipping container but hides every child Composite in it except the shipping
	 * options row. That covers the scroller, the legend and the action row. Non-composite children
	 * such as the title label, the link and the message label keep their current state.
	 */
	public void hideShipmentSummaryComponents() {
		// false means not hidden, so the container itself becomes visible.
		hideShipmentSummaryPanel(false);
		Control [] children = pnlShippingContainer.getChildren();
		for (int i = 0; i < children.length; i++) {
			if((children[i] instanceof Composite) && 
					!(YRCPlatformUI.equals(children[i].getData("name"), "pnlShippingOptions")))
				hideOrShowControl(children[i],false);
		}
	}


	

	/**
	 * Shows or hides the scheduled-lines link and enables or disables its action in step.
	 */
	public void hideLinkForScheduledLines(boolean hide) {
		
		hideOrShowControl(lnkScheduledLines, !hide);
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.actions.YCDViewScheduledLinesAction", !hide);
		
	}


	/**
	 * Delegates the refresh request to the behavior.
	 */
	@Override
	public void refresh() {
		myBehavior.refreshPage();
	}

	/**
	 * Visibility goes through the behavior once it exists. Before that, during construction, the
	 * control is shown or hidden and its GridData exclude flag is set to match, so hidden controls
	 * take no space. A GridData is created when none is set. A non-GridData layout data makes the
	 * cast throw.
	 */
	public void hideOrShowControl(Control control, boolean show){
		if(!YRCPlatformUI.isVoid(myBehavior))
			myBehavior.hideOrShowControl(control, show);
		else{
			// Both steps are needed: setVisible alone would leave an empty gap in the grid.
			control.setVisible(show);
			GridData gridData = (GridData)control.getLayoutData();
			if(YRCPlatformUI.isVoid(gridData)){
				gridData = new GridData();
				control.setLayoutData(gridData);
			}
				gridData.exclude =!show;
		}
	}
	
}
