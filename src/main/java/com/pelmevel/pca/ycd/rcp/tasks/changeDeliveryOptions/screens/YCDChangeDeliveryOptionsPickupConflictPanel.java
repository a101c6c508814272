/*
 * An SWT panel that warns about a pickup conflict on one order line and asks the user how to
 * resolve it. It shows a warning icon, a bound title, the item image, description, quantity, unit
 * price and three radio choices. The constructor first builds the widgets, then attaches binding
 * definitions to them through widget data keys, then creates the behavior object, and only then
 * sets the initial state of the store link and the modify option, because those last steps call
 * into the behavior. Choosing pickup enables the more-stores link and asks the behavior for
 * fulfillment options; either other choice disables the link again.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.w3c.dom.Element;

public class YCDChangeDeliveryOptionsPickupConflictPanel extends
		Composite implements IYRCComposite {
	private Composite pnlRoot = null;
	/**
	 * Stays null until the constructor creates it after widgets and bindings, so the selection
	 * listeners and allowBackorder depend on construction having finished.
	 */
	private YCDChangeDeliveryOptionsPickupConflictPanelBehavior myBehavior;

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.screens.YCDChangeDeliveryOptionsPickupConflictPanel";
	
	private Composite pnlDetails = null;
	private Composite pnlTitleHolder = null;
	private Label lblWarningImg = null;
	private Label lblTitleLabel = null;
	private Label lblSmallItemImg = null;

	private Label lblItemDesc = null;
	private Label lblItemQty = null;
	private Label lblItemUnitPrice = null;
	private Label lblMoreStoreResults = null;
	private Link lnkMoreStores = null;
	private Composite pnlOptions = null;
	private Button radioPickup = null;
	private Button radioUnmodify = null;
	private Button radioModify = null;
	/**
	 * Read once during field initialization, before the constructor body runs; it decides which
	 * UOM attribute the quantity label binds to.
	 */
	private String sHideUOMRule = YCDApplicationContext.getInstance().getUnitOfMeasureDisplayRule();

	/**
	 * Builds the panel, its bindings and its behavior for the given order.
	 */
	public YCDChangeDeliveryOptionsPickupConflictPanel(Composite parent,
			int style, Element eOrder,  YCDChangeDeliveryOptionsConflicts caller ) {
		super(parent, style);
		// Must run before setBindingForComponents, because the binding methods call setData on
		// label and button fields that are only created here; called the other way round they
		// would hit null fields.
		initialize();
		setBindingForComponents();
		myBehavior = new YCDChangeDeliveryOptionsPickupConflictPanelBehavior(
				this, FORM_ID, eOrder, caller );
		// The link starts disabled to match the default selection of the do-not-modify radio.
		disablePickup(true);
		// The modify-regardless option is kept only when the user holds at least one of the two
		// permissions; this needs myBehavior, so it must come after the behavior is built.
		allowBackorder (YRCPlatformUI.hasPermission("ycdRCP0027") || YRCPlatformUI.hasPermission("SOPSOM0034") );
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		createRootPanel();
		this.setLayout(new FillLayout());
		// Gives a fixed starting size of 500 by 200; FillLayout then stretches pnlRoot, the only
		// child, over the whole panel.
		this.setSize(new Point(500, 200));

		// Passing true twice forces the root and every nested composite to recompute their layout.
		pnlRoot.layout(true, true);
	}

	private void setBindingForComponents() {
		setBindingForLabels();
		
		setBindingForRadio();

	}

	private void setBindingForLabels() {
		YRCLabelBindingData labelBindingData = new YRCLabelBindingData();
		labelBindingData.setDynamic(true);
		labelBindingData.setName("lblTitleLabel");
		labelBindingData.setSourceBinding("Order:Order/OrderLine/Shipnode@ShipNode");
		lblTitleLabel.setData("YRCLabelBindingDefinition",
				labelBindingData);
		

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setDynamic(true);
		labelBindingData
				.setSourceBinding("Order:Order/OrderLine/Item/@ItemID");
		labelBindingData.setName("lblItemDesc");
		lblItemDesc.setData("YRCLabelBindingDefinition", labelBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblSmallItemImg");
		labelBindingData.setSourceBinding("Order:Order/OrderLine/Item@ItemID");
		lblSmallItemImg.setData("YRCLabelBindingDefinition", labelBindingData);

		// Works on lblSmallItemImg, whose binding definition is set on the lines just above,
		// passing the image key and the size 32.
		YCDTableImageProvider.handleLabelBindings(lblSmallItemImg, "IMAGE_SMALL",32);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblItemQty");
		// When the rule string equals "H" the label binds to the @Des attribute; any other value,
		// including null, binds to @Description.
		if(!YRCPlatformUI.equals("H", sHideUOMRule))
		labelBindingData.setSourceBinding("getItemUOMMasterList:ItemUOMMasterList/ItemUOMMaster/@Description");
		else
		labelBindingData.setSourceBinding("getItemUOMMasterList:ItemUOMMasterList/ItemUOMMaster/@Des");
		labelBindingData.setDynamic(true);
		lblItemQty.setData("YRCLabelBindingDefinition", labelBindingData);
		

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblItemUnitPrice");
		// The currency path lets the price be shown in the order's currency rather than as a bare
		// number.
		labelBindingData.setCurrencyXPath("Order:Order/PriceInfo/@Currency");
		labelBindingData.setSourceBinding("Order:Order/OrderLine/LinePriceInfo/@DisplayUnitPrice");
		lblItemUnitPrice
				.setData("YRCLabelBindingDefinition", labelBindingData);
		
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblMoreStoreResults");
		// Reads from the NewStore model rather than Order, so this label shows whichever store
		// that model holds once it is set.
		labelBindingData.setSourceBinding("NewStore:Node/@ShipNode");
		labelBindingData.setDynamic(true);
		lblMoreStoreResults.setData("YRCLabelBindingDefinition", labelBindingData);
		
		YRCLinkBindingData linkBindingData= new YRCLinkBindingData();
		linkBindingData.setName("lnkMoreStores");
		linkBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionPagePopupMoreStoresAction");
		linkBindingData.setActionHandlerEnabled(true);
		lnkMoreStores.setData("YRCLinkBindingDefination", linkBindingData);

	}

	

	private void setBindingForRadio() {
		
		YRCButtonBindingData radioBindingData = new YRCButtonBindingData();
		
		// All three radios write the same attribute, each with its own value: pickup writes Y,
		// do-not-modify writes N and modify writes M, so the attribute holds whichever radio is
		// checked.
		radioBindingData.setTargetBinding("/OrderLine/@Modify");
		radioBindingData.setCheckedBinding("Y");
		radioBindingData.setName("radioPickup");
		radioPickup.setData("YRCButtonBindingDefination",radioBindingData);

		radioBindingData = new YRCButtonBindingData();
		
		radioBindingData.setTargetBinding("/OrderLine/@Modify");
		radioBindingData.setCheckedBinding("N");
		radioBindingData.setName("radioUnmodify");
		radioUnmodify.setData("YRCButtonBindingDefination",radioBindingData);

		
		radioBindingData = new YRCButtonBindingData();
		
		radioBindingData.setTargetBinding("/OrderLine/@Modify");
		radioBindingData.setCheckedBinding("M");
		radioBindingData.setName("radioModify");
		radioModify.setData("YRCButtonBindingDefination",radioBindingData);
	}
	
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
		GridLayout rootLayout = new GridLayout();
		rootLayout.numColumns = 1;
		rootLayout.marginWidth = 0;
		rootLayout.marginHeight = 0;
		rootLayout.verticalSpacing = 2;
		rootLayout.horizontalSpacing = 0;
		// A single-column grid with zero margins, so pnlDetails sits flush inside the root with
		// only 2 pixels of vertical spacing.
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setLayout(rootLayout);
		createPnlInner();

	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * This method initializes pnlInner
	 * 
	 */
	private void createPnlInner() {

		GridData spanData = new GridData();
		spanData.horizontalSpan = 4;
		spanData.horizontalAlignment = GridData.CENTER;

		GridLayout detailsLayout = new GridLayout();
		detailsLayout.marginWidth = 5;
		// Four columns fill up like this: the warning icon plus the title holder spanning 3 make
		// row one; image, description, quantity and price make row two; the options panel spans
		// all 4 as row three.
		detailsLayout.numColumns = 4;

		
		// The quantity and price labels share this data: they are indented 15 pixels and both grab
		// spare width, so extra space is split between them.
		GridData indentData = new GridData();
		indentData.horizontalIndent = 15;
		indentData.horizontalAlignment = GridData.FILL;
		indentData.verticalAlignment = GridData.CENTER;
		indentData.grabExcessHorizontalSpace = true;
		indentData.widthHint = SWT.DEFAULT;
		
		
		GridData detailsData = new GridData();
		detailsData.grabExcessHorizontalSpace = true;
		detailsData.horizontalAlignment = SWT.FILL;
		detailsData.verticalAlignment = SWT.FILL;
		detailsData.grabExcessVerticalSpace = true;

		
		// The border draws a frame around the whole warning block; detailsData lets it take all
		// the spare width and height of the root.
		pnlDetails = new Composite(getRootPanel(), SWT.BORDER);
		pnlDetails.setData("name", "pnlDetails");
		pnlDetails.setLayoutData(detailsData);
		pnlDetails.setLayout(detailsLayout);

		lblWarningImg = new Label(pnlDetails, SWT.NONE);
		lblWarningImg.setData("name", "lblWarningImg");
		lblWarningImg.setImage(YRCPlatformUI.getImage("WarningImageLarge"));

		createPnlTitleHolder();

		lblSmallItemImg = new Label(pnlDetails, SWT.NONE);
		lblSmallItemImg.setData("name", "lblSmallItemImg");

		lblItemDesc = new Label(pnlDetails, SWT.NONE);
		lblItemDesc.setData("name", "lblItemDesc");
		lblItemDesc.setData("yrc:customType","UserInfo");

		lblItemQty = new Label(pnlDetails, SWT.NONE);
		lblItemQty.setData("name", "lblItemQty");
		lblItemQty.setText("lblItemQty");
		lblItemQty.setLayoutData(indentData);
		lblItemQty.setData("yrc:customType","UserInfo");


		lblItemUnitPrice = new Label(pnlDetails, SWT.NONE);
		lblItemUnitPrice.setData("name", "lblItemUnitPrice");
		lblItemUnitPrice.setData("yrc:customType","UserInfo");
		lblItemUnitPrice.setText("lblItemUnitPrice");
		lblItemUnitPrice.setLayoutData (indentData);

		createPnlOptions();

	}

	public String getHelpId() {
		return null;
	}

	/**
	 * This method initializes pnlOptions
	 * 
	 */
	private void createPnlOptions() {
		
		// Grabbing spare width lets the link take whatever is left of the first options row after
		// the radio and store label.
		GridData linkData = new GridData();
		linkData.grabExcessHorizontalSpace = true;
		
		GridData radioData = new GridData ();
		// With three columns in the options grid, spanning 3 puts each of these two radios on a
		// row of its own below the pickup row.
		radioData.horizontalSpan = 3;
		radioData.horizontalAlignment = SWT.FILL;
		radioData.grabExcessHorizontalSpace = true;
				
	
		GridLayout optionsLayout = new GridLayout();
		optionsLayout.marginWidth = 10;
		optionsLayout.numColumns = 3;

	
		GridData optionsData = new GridData();
		optionsData.horizontalSpan = 4;
		optionsData.horizontalAlignment = GridData.FILL;
		optionsData.grabExcessHorizontalSpace = true;
			
		pnlOptions = new Composite(pnlDetails, SWT.NONE);
		pnlOptions.setData("name", "pnlOptions");
		pnlOptions.setLayoutData(optionsData);
		pnlOptions.setLayout(optionsLayout);

		radioPickup = new Button(pnlOptions, SWT.RADIO);
		radioPickup.setData("name", "radioPickup");
		radioPickup.setText("Pickup_This_Item_From");
		radioPickup.setData("yrc:customType","BoldLargeText");
		// SWT sends selection events to a radio both when it is selected and when it is
		// deselected, so the check makes this act only when pickup becomes selected.
		radioPickup.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (radioPickup.getSelection()) {
					disablePickup(false);
					myBehavior.getFulfillmentOptionsForLine();
				}
			}
		});

		// Empty until the NewStore binding fills it with a store id.
		lblMoreStoreResults = new Label(pnlOptions, SWT.NONE);
		lblMoreStoreResults.setData("name", "lblMoreStoreResults");
		lblMoreStoreResults.setText("");
		lblMoreStoreResults.setData("yrc:customType","BoldLargeText");
		lblMoreStoreResults.setLayoutData(new GridData());

		lnkMoreStores = new Link(pnlOptions, SWT.NONE);
		lnkMoreStores.setData("name", "lnkMoreStores");
		lnkMoreStores.setText("Link_More_Stores");
		lnkMoreStores.setLayoutData(linkData);
		// Disabled at creation; only selecting the pickup radio enables it.
		lnkMoreStores.setEnabled(false);
		lnkMoreStores.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Only records the current line in the behavior; the link's binding data names the
				// action that opens the store list.
				myBehavior.setCurrentLine();
			}
		});
		
		radioModify = new Button(pnlOptions, SWT.RADIO);
		radioModify.setData("name", "radioModify");
		radioModify.setText("Modify_The_Delivery_Options_Regardless_Of_Backorder");
		radioModify.setSelection(false);
		radioModify.setLayoutData(radioData);
		radioModify.setData("yrc:customType","BoldLargeText");
		radioModify.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Leaving the pickup choice disables the store link, so a store cannot be picked
				// while another choice is active.
				disablePickup(true);
			}
		});
		
		radioUnmodify = new Button(pnlOptions, SWT.RADIO);
		radioUnmodify.setText("Do_Not_Modify_The_Delivery_Options_For_This_Item");
		radioUnmodify.setData("name", "radioUnmodify");
		// Selected by default, so an untouched panel leaves the line's delivery options unchanged.
		radioUnmodify.setSelection(true);
		radioUnmodify.setLayoutData( radioData );
		radioUnmodify.setData("yrc:customType","BoldLargeText");
		radioUnmodify.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				disablePickup(true);
			}
		});
	}

	/**
	 * This method initializes pnlTitleHolder
	 * 
	 */
	private void createPnlTitleHolder() {

		GridLayout titleLayout = new GridLayout();
		titleLayout.marginWidth = 1;
		titleLayout.numColumns = 1;

		GridData titleHolderData = new GridData();
		titleHolderData.horizontalAlignment = SWT.FILL;
		titleHolderData.verticalAlignment = SWT.FILL;
		titleHolderData.grabExcessHorizontalSpace = true;
		titleHolderData.grabExcessVerticalSpace=false;
		// Spanning 3 fills the rest of the first details row after the one-column warning icon.
		titleHolderData.horizontalSpan = 3;

		GridData titleLabelData = new GridData();
		titleLabelData.horizontalSpan = 1;
		titleLabelData.horizontalAlignment = SWT.FILL;
		titleLabelData.verticalAlignment = SWT.FILL;
		titleLabelData.grabExcessHorizontalSpace = true;
		titleLabelData.grabExcessVerticalSpace=false;
		
		pnlTitleHolder = new Composite(pnlDetails, SWT.NONE);
		pnlTitleHolder.setLayout(titleLayout);
		pnlTitleHolder.setLayoutData(titleHolderData);
		pnlTitleHolder.setData("name", "pnlTitleHolder");

		// WRAP lets a long title break over several lines inside the single-column holder instead
		// of widening the panel.
		lblTitleLabel = new Label(pnlTitleHolder, SWT.WRAP);
		lblTitleLabel.setData("yrc:customType","BoldLargeText");
		lblTitleLabel.setData("name", "lblTitleLabel");
		lblTitleLabel.setLayoutData(titleLabelData);

	}
	
	/**
	 * Sets the enabled state of comp and every descendant control, recursing through nested
	 * composites. Passing true enables them all.
	 */
	public void setComponentsEnabled(Composite comp, boolean enable)
	{
		// In SWT a disabled composite blocks its children, but the recursion still sets each child
		// explicitly so every control reports the requested state. For example pnlDetails, then
		// pnlOptions, then the radios and the link are each set in turn.
		comp.setEnabled(enable);
		Control[] controls = comp.getChildren();
		for (int i=0; i < controls.length; i++)
		{
			if (controls[i] instanceof Composite)
			{
				setComponentsEnabled((Composite) controls[i], enable);
			}
			else
			{
				controls[i].setEnabled(enable);
			}
		}		
	}

	/**
	 * true disables the store link and false enables it; the radios are left as they are.
	 */
	public void disablePickup(boolean disable)
	{
		lnkMoreStores.setEnabled(!disable);		
	}
	
	public YCDChangeDeliveryOptionsPickupConflictPanelBehavior getPageBehavior() {
		return myBehavior;
	}
	
	public void allowBackorder (boolean allow)
	{
		// The behavior decides how radioModify is shown; the options panel is laid out again
		// afterwards so the grid reflects any change in visibility.
		myBehavior.hideOrShowControl(radioModify, allow);		
		pnlOptions.layout(true,true);
	}

}
