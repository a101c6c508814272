/*
 * SWT panel that shows one order line whose delivery-option change conflicts with its address. It
 * shows a warning, a conflict title, the item's image, description, quantity and unit price, and
 * two radio buttons that choose whether to modify that line anyway. The constructor builds the
 * widgets, attaches YRC binding definitions to them, and only then creates the behavior. The
 * behavior holds the "Order" model and resolves the dynamic labels through evaluateDynamicBinding.
 * Both radios write the line's Modify attribute, and the behavior shows or hides the modify choice
 * depending on the user's permissions.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.screens;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.w3c.dom.Element;

public class YCDChangeDeliveryOptionsAddressConflictPanel extends Composite implements IYRCComposite{
/**
 * Single-column container returned by getRootPanel; every other control is created beneath it.
 */
private Composite pnlRoot = null;
	
	/**
	 * Created in the constructor after the bindings, so it is still null while initialize and
	 * setBindingForComponents run.
	 */
	private YCDChangeDeliveryOptionsAddressConflictPanelBehavior myBehavior;
	/**
	 * This is the FORM_ID with which YCDChangeDeliveryOptionsAddressConflictPanel would be registered
	 */
	public final static String FORM_ID="com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.screens.YCDChangeDeliveryOptionsAddressConflictPanel";
	
	private Composite pnlDetails = null;
	private Composite pnlTitleHolder = null;
	private Label lblTitleLabel = null;
	private Label lblWarningImg = null;
	private Label lblSmallItemImg = null;
	private Label lblItemDesc = null;
	private Label lblItemQty = null;
	private Label lblItemUnitPrice = null;
	private Button radioModify = null;
	private Button radioUnmodify = null;
	

	/**
	 * 
	 * @param parent
	 * @param style
	 * @param eOrder
	 * @param caller
	 */
	public YCDChangeDeliveryOptionsAddressConflictPanel(Composite parent, int style, Element eOrder, YCDChangeDeliveryOptionsConflicts caller) {
		super(parent, style);
		
		// initialize creates every control that setBindingForComponents then dereferences, so
		// swapping these calls would hit null fields.
		initialize();
		setBindingForComponents();
		//Behavior is created after the bindings are set up on the screen
		myBehavior = new YCDChangeDeliveryOptionsAddressConflictPanelBehavior(this,
		FORM_ID, eOrder, caller);
		
		//To Set Default Back Order Option
		boolean allow = YRCPlatformUI.hasPermission("ycdRCP0027") || YRCPlatformUI.hasPermission("SOPSOM0034");
		// Runs last because allowBackorder calls into myBehavior; the modify option is offered
		// when the user holds either of the two permissions.
		allowBackorder(allow);
				
	}
	/**
	 * This method sets up the screen
	 */
	private void initialize() {
		// The root panel is built first, then this composite gets a FillLayout so that pnlRoot
		// fills it, with an initial size of 500 by 200 pixels.
		this.createRootPanel();
		this.setLayout(new FillLayout());
		this.setSize(new Point(500,200));
		
	}
	
	/**
	 * This method sets up the YRC Screen Bindings
	 */
	private void setBindingForComponents(){
		setBindingForLabels();
		setBindingForRadio();
	}
	
	/**
	 * Returns the BehaviorClass.
	 */
	public YCDChangeDeliveryOptionsAddressConflictPanelBehavior getPanelBehavior(){
		return myBehavior;
	}
	
	private void setBindingForRadio()
	{
		// Both radios target the same /OrderLine/@Modify attribute: radioUnmodify is checked for
		// "N" and radioModify for "Y", so the choice is stored as that one flag.
		YRCButtonBindingData radioBindingData = new YRCButtonBindingData();		
		radioBindingData.setTargetBinding("/OrderLine/@Modify");
		radioBindingData.setCheckedBinding("N");
		radioBindingData.setName("radioUnmodify");
		radioUnmodify.setData("YRCButtonBindingDefination", radioBindingData);
		radioBindingData = new YRCButtonBindingData();		
		radioBindingData.setTargetBinding("/OrderLine/@Modify");
		radioBindingData.setCheckedBinding("Y");
		radioBindingData.setName("radioModify");
		radioModify.setData("YRCButtonBindingDefination", radioBindingData);
		
	}
	/**
	 * This method sets binding for each control and adds it as widget data.
	 */
	private void setBindingForLabels() {
		YRCLabelBindingData labelBindingData = new YRCLabelBindingData();
		// Dynamic labels take their text from the behavior's evaluateDynamicBinding, which builds
		// this title as a conflict message from the line Option's PersonInfoShipTo and
		// DeliveryMethod.
		labelBindingData.setDynamic(true);	
		labelBindingData.setName("lblTitleLabel");
		labelBindingData.setSourceBinding("Order:Order/OrderLine/Option/@DeliveryMethod");
		lblTitleLabel.setData("YRCLabelBindingDefinition", labelBindingData);
		
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setDynamic(true);	
		labelBindingData.setSourceBinding("Order:Order/OrderLine/Item/@ItemID");
		labelBindingData.setName("lblItemDesc");		
		
		lblItemDesc.setData("YRCLabelBindingDefinition", labelBindingData);		
		// The image label is not set dynamic. It is handed to YCDTableImageProvider with
		// "IMAGE_SMALL" and 32, and evaluateDynamicBinding also answers for it through
		// YCDItemUtils.getImageUrlForItem.
		labelBindingData = new YRCLabelBindingData();		
		labelBindingData.setName("lblSmallItemImg");
		labelBindingData.setSourceBinding("Order:Order/OrderLine/Item@ItemID");
		lblSmallItemImg.setData("YRCLabelBindingDefinition", labelBindingData);
		YCDTableImageProvider.handleLabelBindings(lblSmallItemImg, "IMAGE_SMALL", 32);
		// Bound to the getItemUOMMasterList namespace so the behavior can combine the line
		// quantity with the unit-of-measure list in getQuantityUom.
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setSourceBinding("getItemUOMMasterList:ItemUOMMasterList/ItemUOMMaster/@Description");
		labelBindingData.setName("lblItemQty");
		labelBindingData.setDynamic(true);	
		lblItemQty.setData("YRCLabelBindingDefinition", labelBindingData);	
			
		// The unit price is not dynamic: it binds DisplayUnitPrice directly, paired with the
		// currency XPath Order/PriceInfo/@Currency.
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblItemUnitPrice");
		labelBindingData.setCurrencyXPath("Order:Order/PriceInfo/@Currency");
		labelBindingData.setSourceBinding("Order:Order/OrderLine/LinePriceInfo/@DisplayUnitPrice");
		lblItemUnitPrice.setData("YRCLabelBindingDefinition", labelBindingData);
	}
	
	@Override
	public String getFormId() {
		return FORM_ID;
	}

	@Override
	public Composite getRootPanel() {
		return pnlRoot;
	}
	
	/**
	 * This method initializes pnlRoot	
	 * 	
	 */
	private void createRootPanel() {
		// One column with no margins or horizontal spacing lets pnlDetails take the whole width,
		// with 2 pixels between rows.
		GridLayout gridLayout2 = new GridLayout();
		
		gridLayout2.numColumns = 1; 
		gridLayout2.marginWidth = 0;
		gridLayout2.marginHeight = 0;
		gridLayout2.verticalSpacing = 2;
		gridLayout2.horizontalSpacing = 0;

		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setLayout(gridLayout2);
		createComposite();
	}

	@Override
	public IYRCPanelHolder getPanelHolder() {
		// Returns null, so no panel holder is supplied; getHelpId likewise supplies no help id.
		return null;
	}

	@Override
	public String getHelpId() {
		return null;
	}

	/**
	 * This method initializes composite	
	 * 	
	 */
	private void createComposite() {
		// pnlDetails is a four-column grid filled in creation order. Row one holds the warning
		// image and the title holder, which spans three columns. Row two holds the item image,
		// description, quantity and unit price. Then each radio spans all four columns on its own
		// row.
		GridData gridData11 = new GridData();
		gridData11.horizontalSpan = 4;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.horizontalAlignment = GridData.FILL;
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginWidth = 5;
		gridLayout.numColumns = 4;
		// gd1 and gd2 let the price and quantity labels stretch into spare width, indented 5
		// pixels from their neighbours.
		GridData gd1 = new GridData();
		gd1.horizontalIndent = 5;
		gd1.horizontalAlignment = GridData.FILL;
		gd1.verticalAlignment = GridData.CENTER;
		gd1.grabExcessHorizontalSpace = true;
		gd1.widthHint = SWT.DEFAULT;
		GridData gd2 = new GridData();
		gd2.horizontalIndent = 5;
		gd2.horizontalAlignment = GridData.FILL;
		gd2.verticalAlignment = GridData.CENTER;
		gd2.grabExcessHorizontalSpace = true;
		gd2.widthHint = SWT.DEFAULT;
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessVerticalSpace = true;
		pnlDetails = new Composite(this.getRootPanel(), SWT.BORDER);
		pnlDetails.setData("name", "pnlDetails");
		pnlDetails.setLayoutData(gridData);
		pnlDetails.setLayout(gridLayout);
		lblWarningImg = new Label(pnlDetails, SWT.NONE);
		lblWarningImg.setData("name", "lblWarningImg");
		lblWarningImg.setImage(YRCPlatformUI.getImage("WarningImageLarge"));
		createPnlTitleHolder();
		lblSmallItemImg = new Label(pnlDetails, SWT.NONE);
		lblSmallItemImg.setData("name", "lblSmallItemImg");
		lblItemDesc = new Label(pnlDetails, SWT.NONE);
		lblItemDesc.setData("name", "lblItemDesc");
		lblItemDesc.setData("yrc:customType", "UserInfo");
		lblItemQty = new Label(pnlDetails, SWT.NONE );
		lblItemQty.setData("name", "lblItemQty");
		lblItemQty.setText("lblItemQty"); // NON-NLS-1$
		lblItemQty.setLayoutData(gd2);
		lblItemQty.setData("yrc:customType", "UserInfo");
		lblItemUnitPrice = new Label(pnlDetails, SWT.NONE);
		lblItemUnitPrice.setData("name", "lblItemUnitPrice");
		lblItemUnitPrice.setData("yrc:customType", "UserInfo");
		lblItemUnitPrice.setText("lblItemUnitPrice");
		lblItemUnitPrice.setLayoutData(gd1);
		radioModify = new Button(pnlDetails, SWT.RADIO);
		radioModify.setData("name", "radioModify");
		radioModify.setText("Modify_The_Delivery_Options_Regardless_Of_Backorder"); // NON-NLS-1$
		radioModify.setSelection(false);
		radioModify.setLayoutData(gridData11);
		radioModify.setData("yrc:customType", "BoldLargeText");
		radioUnmodify = new Button(pnlDetails, SWT.RADIO);
		radioUnmodify.setData("name", "radioUnmodify");
		radioUnmodify.setText("Do_Not_Modify_The_Delivery_Options_For_This_Item"); // NON-NLS-1$
		// radioUnmodify starts selected, so the line stays unmodified unless the user picks the
		// modify option.
		radioUnmodify.setSelection(true);
		radioUnmodify.setLayoutData(gridData11);
		radioUnmodify.setData("yrc:customType", "BoldLargeText");
	}

	public YCDChangeDeliveryOptionsAddressConflictPanelBehavior getPageBehavior()
	{
		return myBehavior;
	}
	/**
	 * The title holder spans three of pnlDetails' four columns beside the warning image. Its
	 * wrapping label fills that width, so a long conflict message breaks onto several lines.
	 */
	private void createPnlTitleHolder() {
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.marginWidth = 1;
		gridLayout2.numColumns = 1;
		
		GridData tempgridData1 = new GridData();
		tempgridData1.horizontalAlignment = GridData.FILL;
		tempgridData1.verticalAlignment = GridData.FILL;
		tempgridData1.grabExcessHorizontalSpace = true;
		tempgridData1.grabExcessVerticalSpace = false;
		tempgridData1.horizontalSpan = 3;		
		
		GridData gridData2 = new GridData();
		gridData2.horizontalSpan = 1;
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.verticalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.grabExcessVerticalSpace = false;
		pnlTitleHolder = new Composite(pnlDetails, SWT.NONE);
		pnlTitleHolder.setLayout(gridLayout2);
		pnlTitleHolder.setLayoutData(tempgridData1);
		pnlTitleHolder.setData("name", "pnlTitleHolder");
		lblTitleLabel = new Label(pnlTitleHolder, SWT.WRAP);
		lblTitleLabel.setData("yrc:customType", "BoldLargeText");
		lblTitleLabel.setData("name", "lblTitleLabel");
		lblTitleLabel.setLayoutData(gridData2);
	}
	
	public void allowBackorder(boolean allow)
	{
		// The behavior decides radioModify's visibility from allow; the recursive layout
		// afterwards recomputes the whole pnlDetails grid for the changed control.
		myBehavior.hideOrShowControl(radioModify,allow);
		
		pnlDetails.layout(true, true);
		

	}

}
