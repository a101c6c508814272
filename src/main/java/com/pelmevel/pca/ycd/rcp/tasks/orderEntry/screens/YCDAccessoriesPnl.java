/*
 * An SWT panel that shows one associated accessory item. It shows the item's image, an item ID
 * link, a description, the associated quantity, the unit and list prices, and pickup, ship and
 * delivery date rows, each with a warning icon. The constructor reads AssociationType and Function
 * from the parent's data and builds the widget tree. It then attaches XPath binding definitions to
 * the widgets and finally creates the behavior object that drives them. setmodels hands the
 * currency, accessory and fulfillment models to that behavior. The button and the key handlers
 * build "event" XML elements and pass them to the IYCDUIChangeSource observer.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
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
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * Implements IYRCComposite by returning FORM_ID as the form id and pnlRoot as the root panel; it
 * returns null for the panel holder and the help id.
 */
public class YCDAccessoriesPnl extends Composite implements IYRCComposite {

	/**
	 * Stays null until the last step of the constructor; the link click handler and setmodels both
	 * call through it.
	 */
	private YCDAccessoriesPnlBehavior myBehavior = null;
	/**
	 * Passed to the behavior at construction and returned by getFormId.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDAccessoriesPnl";
	
	private Composite pnlRoot = null;
	private Composite AccessariesPnl = null;
	private Composite itemPnl = null;
	private Composite itemDescPnl = null;
	private Composite pnlPricecomposite = null;
	private Composite pnlFulfillmentDatesComposite = null;
	
	/**
	 * Package-private; setFocus hands focus to this button.
	 */
	Button addToCartbtn = null;
	
	private Label lblItemImg = null;
	private Label lblListPrice = null;
	private Label lblUnitPrice = null;
	private Label lblAssosiateQty = null;
	private Label lblPrice = null;
	private Label lblShipDate = null;
	private Label lblShipDateVal = null;
	private Label lblPickupDate = null;
	private Label lblPickupDateVal = null;
	private Label lblDeliveryDate = null;
	private Label lblDeliveryDateVal = null;
	private Label lblOverridePickimg = null;
	private Label lblOverrideShipimg= null;
	private Label lblOverrideDeliveryImg = null;
	
	private Link lnkItemId = null;
	
	private Text txtDesc = null;
	private Text txtAssosiateQty = null;
	/**
	 * Receives every event element built by the button and key handlers; the handlers read this
	 * field only when they fire.
	 */
	private IYCDUIChangeSource observer;
	/**
	 * Set by setmodels; the add button's handler imports whatever this holds into its event, so
	 * setmodels is expected to have run before a click.
	 */
	private Element accessoryElem;
	/**
	 * Read from the parent's "AssociationType" data; added to the add event as Param1 only when it
	 * is not void.
	 */
	private String type;
	/**
	 * Read from the parent's "Function" data; it picks the button label, goes into the add event
	 * and is stamped on the Item element in setmodels.
	 */
	private String function;
	/**
	 * Stored by setmodels and only read back through getIsReplaceAllowed.
	 */
	private String isReplaceAllowed;
	
	/**
	 * @param parent
	 * @param style
	 */
	public YCDAccessoriesPnl(Composite parent, int style, IYCDUIChangeSource observer, String enterpriseCode) {
		super(parent, style);
		
		// Must be read before initialize, because createComposite checks function to choose the
		// button label; reading it later would always give the "Btn_AddToOrder" label.
		this.type = (String) parent.getData("AssociationType");
		this.function = (String) parent.getData("Function");
		initialize();
		// Assigning the observer after the widgets are built works because the listeners
		// dereference it only when an event fires.
		this.observer = observer;
		// Needs the widgets that initialize created; running it earlier would call setData on null
		// fields and throw a NullPointerException.
		setBindingForComponents();
		// Created last, after every binding definition is attached, and given this panel, FORM_ID
		// and the enterprise code.
		myBehavior = new YCDAccessoriesPnlBehavior(this, FORM_ID,enterpriseCode);
	}

	private void initialize() {
		
		//adding controls
		createRootPanel();
		
		//setting layout
		FillLayout fillLayout = new FillLayout();
		// FillLayout stretches the single child pnlRoot over this composite; 327 by 245 is only
		// the initial size.
		this.setLayout(fillLayout);
		this.setSize(new Point(327, 245));
	}
	
	/**
	 * Attaches a binding definition to each data widget under a fixed data key, using one key
	 * string for labels, one for links and one for texts, exactly as written. Every source path
	 * uses the Acc: prefix, and the price labels also name a Currency: path for their currency.
	 */
	private void setBindingForComponents() {
		YRCLinkBindingData lnkbd = new YRCLinkBindingData();
		// Dynamic link bound to the associated item's ItemID.
		lnkbd.setSourceBinding("Acc:Association/Item/@ItemID");
		lnkbd.setName("lnkItemId");	
		lnkbd.setDynamic(true);
		lnkItemId.setData("YRCLinkBindingDefination", lnkbd);
		
		// The image label is also bound to ItemID; handleLabelBindings then configures it with
		// "IMAGE_SMALL" and 32.
		YRCLabelBindingData labelBinding1 = new YRCLabelBindingData();
		labelBinding1.setSourceBinding("Acc:Association/Item/@ItemID");
		labelBinding1.setName("lblItemImg");
		lblItemImg.setData("YRCLabelBindingDefinition", labelBinding1);

		YCDTableImageProvider.handleLabelBindings(lblItemImg, "IMAGE_SMALL", 32);
		
		YRCTextBindingData txtbd = new YRCTextBindingData();
	    // The quantity text shows the association's AssociatedQuantity attribute.
	    txtbd.setSourceBinding("Acc:Association/@AssociatedQuantity");
		txtbd.setName("txtAssosiateQty");
		txtbd.setDynamic(true);
		txtAssosiateQty.setData("YRCTextBindingDefination", txtbd);
		
		// Unit and list price both come from the item's ComputedPrice element, each formatted with
		// the currency at Currency:Currency/@Currency.
		YRCLabelBindingData lbd1 = new YRCLabelBindingData();
		lbd1.setSourceBinding("Acc:Association/Item/ComputedPrice/@ListPrice");
		lbd1.setCurrencyXPath("Currency:Currency/@Currency");
		lbd1.setName("lblListPrice");
		lbd1.setDynamic(true);
		lblListPrice.setData("YRCLabelBindingDefinition",lbd1);
		
		lbd1 = new YRCLabelBindingData();
		lbd1.setSourceBinding("Acc:Association/Item/ComputedPrice/@UnitPrice");
		lbd1.setCurrencyXPath("Currency:Currency/@Currency");
		lbd1.setName("lblUnitPrice");
		lbd1.setDynamic(true);
		lblUnitPrice.setData("YRCLabelBindingDefinition",lbd1);
		
		txtbd = new YRCTextBindingData();
	    txtbd.setSourceBinding("Acc:Association/Item/PrimaryInformation/@ShortDescription");
	    txtbd.setName("txtDesc");
		txtbd.setDynamic(true);
		txtDesc.setData("YRCTextBindingDefination", txtbd);	
		
		// All three date value labels bind to the same @AssociationType attribute of the
		// association.
		lbd1 = new YRCLabelBindingData();
		lbd1.setSourceBinding("Acc:Association/@AssociationType");
		lbd1.setName("lblShipDateVal");
		lbd1.setDynamic(true);
		lblShipDateVal.setData("YRCLabelBindingDefinition",lbd1);
		
		lbd1 = new YRCLabelBindingData();
		lbd1.setSourceBinding("Acc:Association/@AssociationType");
		lbd1.setName("lblPickupDateVal");
		lbd1.setDynamic(true);
		lblPickupDateVal.setData("YRCLabelBindingDefinition",lbd1);
		
		lbd1 = new YRCLabelBindingData();
		lbd1.setSourceBinding("Acc:Association/@AssociationType");
		lbd1.setName("lblDeliveryDateVal");
		lbd1.setDynamic(true);
		lblDeliveryDateVal.setData("YRCLabelBindingDefinition",lbd1);
		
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
		return pnlRoot;
	}

	/**
	 * Builds pnlRoot with a 1-pixel margin and spacing and a panel border, then fills it.
	 */
	private void createRootPanel() {
		 GridLayout gridLayout3 = new GridLayout();
		 gridLayout3.horizontalSpacing = 1;
		 gridLayout3.marginWidth = 1;
		 gridLayout3.marginHeight = 1;
		 gridLayout3.verticalSpacing = 1;
		 pnlRoot = new Composite(this, SWT.NONE);
		 pnlRoot.setData("name", "pnlRoot");
		 YCDScreenPanelUtils.addPanelBorder(pnlRoot);
		 // createComposite adds children through getRootPanel(), so pnlRoot must already be
		 // assigned; the layout can be set afterwards because SWT lays out only later.
		 createComposite();
		 pnlRoot.setLayout(gridLayout3);
	}
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getPanelHolder()
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getHelpId()
	 */
	public String getHelpId() {
		return null;
	}
	/**
	 * Builds a two-column grid in creation order: itemPnl and the add button share the first row.
	 * The description panel spans both columns, and the price and date panels follow on their own
	 * rows.
	 */
	private void createComposite() {
		//setting Grid data
		GridData gridData11 = new GridData();
		// Fixes the add button's height at 25 pixels.
		gridData11.heightHint = 25;
		
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		gridLayout.verticalSpacing = 1;
		
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment= GridData.FILL;
		gridData.verticalAlignment=GridData.FILL;
		gridData.grabExcessVerticalSpace=true;
		
		AccessariesPnl = new Composite(getRootPanel(), SWT.NONE);
		AccessariesPnl.setLayoutData(gridData);
		AccessariesPnl.setLayout(gridLayout);
		AccessariesPnl.setData("name", "AccessariesPnl");
		
		createComposite1();
		addToCartbtn = new Button(AccessariesPnl, SWT.NONE);
		
		// A Function of "REPLACE" gives the label key "Btn_ReplaceParentItem"; any other value,
		// including none, gives "Btn_AddToOrder".
		if(YRCPlatformUI.equals(function, "REPLACE")){
			addToCartbtn.setText("Btn_ReplaceParentItem");
		}
		else{
			addToCartbtn.setText("Btn_AddToOrder");
		}
		
		addToCartbtn.setLayoutData(gridData11);
		addToCartbtn.setData("name", "addToCartbtn");
		addToCartbtn.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Builds an event with Action "addAccessoryAsItem", an optional Param1 holding the
				// type, a Function attribute and the accessory element imported as a child, then
				// raises it. For example, with function "REPLACE" the event carries
				// Function="REPLACE" plus the imported accessory.
				Element event = raiseEvent();
				event.setAttribute("Action", "addAccessoryAsItem");
				
				if(!YRCPlatformUI.isVoid(type)) {
					event.setAttribute("Param1", type);
				}
				event.setAttribute("Function", function);
				YRCXmlUtils.importElement(event, accessoryElem);
				observer.raiseEvent(event);
			}
		});
		addToCartbtn.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				// Passes the focused control's "name" data to the shared PageUp/PageDown/Insert
				// handling.
				getKey(e,(String)((Control)e.getSource()).getData("name"));
			}
		});
		
		createComposite2();
		createPnlPricecomposite();
		createPnlFulfillmentDate();
	}

	/**
	 * Creates a fresh document whose root is "event" on every call, so no event element is reused;
	 * it only builds the element and never raises it.
	 */
	private Element raiseEvent() {
		return YRCXmlUtils.createDocument("event").getDocumentElement();
	}
	

	/**
	 * This method initializes composite1	
	 *
	 */
	private void createComposite1() {
		
		// itemPnl has two zero-margin columns, so the image label and the item ID link sit side by
		// side.
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 2;
		gridLayout1.marginHeight = 0;
		gridLayout1.marginWidth = 0;
		
		//setting image label grid data
		GridData gridData3 = new GridData();
		gridData3.heightHint = SWT.DEFAULT;
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.verticalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = true;
		
		//setting image container grid data
		GridData gridData2 = new GridData();
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.FILL;
		gridData2.horizontalAlignment = GridData.FILL;
		
		itemPnl = new Composite(AccessariesPnl, SWT.NONE);
		itemPnl.setLayoutData(gridData2);
		itemPnl.setLayout(gridLayout1);
		itemPnl.setData("name", "itemPnl");
		
		lblItemImg = new Label(itemPnl, SWT.NONE);
		lblItemImg.setLayoutData(gridData3);
		lblItemImg.setData("name", "lblItemImg");
		lblItemImg.addControlListener(new ControlAdapter() {
			@Override
			public void controlResized(ControlEvent e) {
				if(null != lblItemImg.getImage()) {
					Element event = raiseEvent();
					event.setAttribute("Action", "refreshAccessoryScrlollPnl");
				}
			}
		});
		
		lnkItemId = new Link(itemPnl, SWT.NONE);
		lnkItemId.setData("name", "lnkItemId");
		// Clicking the item ID asks the behavior to show the item details.
		lnkItemId.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				myBehavior.showItemDetails();
			}
		});
		// Gives the link the same PageUp/PageDown/Insert handling as the add button.
		lnkItemId.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				getKey(e,(String)((Control)e.getSource()).getData("name"));
			}
		});
		
	}

	/**
	 * This method initializes composite2	
	 *
	 */
	private void createComposite2() {
		//setting grid data for composite
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.FILL;
		gridData7.verticalAlignment = GridData.CENTER;
		
		//setting text gird data
		GridData gridData4 = new GridData();
		gridData4.horizontalSpan = 2;
		gridData4.verticalAlignment = GridData.FILL;
		gridData4.widthHint=60;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.horizontalAlignment = GridData.FILL;
		
		
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 2;
		gridLayout2.marginHeight = 1;
		
		GridData gridData1 = new GridData();
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = GridData.FILL;
		gridData1.horizontalSpan = 2;
		gridData1.horizontalAlignment = GridData.FILL;
		itemDescPnl = new Composite(AccessariesPnl, SWT.NONE);
		itemDescPnl.setLayoutData(gridData1);
		itemDescPnl.setLayout(gridLayout2);
		itemDescPnl.setData("name", "itemDescPnl");
		
		//setting text description 
		txtDesc = new Text(itemDescPnl, SWT.READ_ONLY);
		txtDesc.setText("");
		txtDesc.setLayoutData(gridData4);
		txtDesc.setData("name", "txtDesc");
		
		
		//setting label Asociate Qty
		lblAssosiateQty = new Label(itemDescPnl, SWT.READ_ONLY);
		lblAssosiateQty.setText(("Associated_Quantity"));
		lblAssosiateQty.setData("name", "lblAssosiateQty");
		
		//setting text box for Associate Qty
		txtAssosiateQty = new Text(itemDescPnl, SWT.NO_FOCUS);
		txtAssosiateQty.setLayoutData(gridData7);
	}
	
	/**
	 * Stores the accessory and replace flag and copies function onto the accessory's Item child,
	 * which changes the caller's element. It then passes the currency model, the fulfillment
	 * option, the overridden method and the dates flag to the behavior before the accessory model,
	 * which comes last.
	 */
	public void setmodels(Element currencyElem,Element accessoryElem, Element fulfillmentOptionElem, boolean showDates, Element overriddenDeliveryMethod,String isReplaceAllowed) {
		this.accessoryElem = accessoryElem;
		this.isReplaceAllowed = isReplaceAllowed;
		YRCXmlUtils.setAttribute(YRCXmlUtils.getChildElement(accessoryElem, "Item"), "Function", function);
		myBehavior.setmodel(currencyElem);
		myBehavior.setFulfillmentOptionElem(fulfillmentOptionElem);
		myBehavior.setOverriddenDeliveryMethod(overriddenDeliveryMethod);
		myBehavior.isDatesRequied(showDates);
		myBehavior.setmodel(accessoryElem);
	}
	
	/**
	 * PAGE_DOWN raises toggleFocusAccessoryLine with Param2 "N"; PAGE_UP or INSERT raise it with
	 * Param2 "Y". Param1 is "N" in both cases, and any other key raises nothing.
	 */
	private void getKey(KeyEvent e,String ctrlName){
		if(e.keyCode ==SWT.PAGE_DOWN){
			Element event = raiseEvent();
			event.setAttribute("Action", "toggleFocusAccessoryLine");
			event.setAttribute("Param1", "N");
			event.setAttribute("Param2", "N");
			observer.raiseEvent(event);
		}
		else if(e.keyCode ==SWT.PAGE_UP || e.keyCode ==SWT.INSERT)
		{
			Element event = raiseEvent();
			event.setAttribute("Action", "toggleFocusAccessoryLine");
			event.setAttribute("Param1", "N");
			event.setAttribute("Param2", "Y");
			observer.raiseEvent(event);
		}
	}
	
	/**
	 * Compares the displayed text, so it is meaningful only once bindings have filled the labels.
	 * For example, if both prices show "10.00", the list price is hidden; if they differ, it is
	 * shown. Both paths first copy the description and unit price text into their tooltips.
	 */
	public void hideListpriceAndSetToolTip(){
		txtDesc.setToolTipText(txtDesc.getText());
		lblUnitPrice.setToolTipText(lblUnitPrice.getText());
		
		if(YRCPlatformUI.equals(lblListPrice.getText(), lblUnitPrice.getText())){
			myBehavior.hideOrShowControl(lblListPrice,false);
		}
		else{
			myBehavior.hideOrShowControl(lblListPrice,true);
		}
	}
	
	/**
	 * A three-column row holding the "Price" caption, the unit price and a disabled list price;
	 * the unit and list labels share one GridData instance.
	 */
	private void createPnlPricecomposite(){
		
		GridData gridData6 = new GridData();
		gridData6.horizontalSpan = 3;
		gridData6.verticalAlignment = GridData.CENTER;
		gridData6.horizontalAlignment = GridData.FILL;
		
		GridData gridData5 = new GridData();
		gridData5.grabExcessHorizontalSpace = true;
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.numColumns = 3;
		gridLayout4.marginHeight = 1;
		
		pnlPricecomposite = new Composite(AccessariesPnl, SWT.NONE);
		pnlPricecomposite.setLayout(gridLayout4);
		pnlPricecomposite.setLayoutData(gridData6);
		pnlPricecomposite.setData("name", "pnlPricecomposite");
		
		
			lblPrice = new Label(pnlPricecomposite, SWT.NONE);
			lblPrice.setText("Price");
			lblPrice.setData("name", "lblPrice");
			lblUnitPrice = new Label(pnlPricecomposite, SWT.NONE);
			lblUnitPrice.setData("name", "lblUnitPrice");
			lblUnitPrice.setData("yrc:customType", "Text");
			lblUnitPrice.setLayoutData(gridData5);
			
			lblListPrice = new Label(pnlPricecomposite, SWT.NONE);
			lblListPrice.setEnabled(false);
			lblListPrice.setLayoutData(gridData5);
			lblListPrice.setData("name", "lblListPrice");
			lblListPrice.setData("yrc:customType", "Text");
	}
	
	/**
	 * Three columns per row: caption, warning icon, value. The rows run pickup, ship, delivery in
	 * creation order, and each icon starts hidden.
	 */
	public void createPnlFulfillmentDate(){
		GridData gridData7 = new GridData();
		gridData7.horizontalSpan = 3;
		gridData7.verticalSpan=3;
		gridData7.verticalAlignment = GridData.FILL;
		gridData7.horizontalAlignment = GridData.FILL;
		
		GridData gridData4 = new GridData();
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = true;
		gridData4.verticalAlignment = GridData.FILL;
		gridData4.horizontalAlignment = GridData.CENTER;
		
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.numColumns = 3;
		gridLayout4.marginHeight = 1;
		gridLayout4.horizontalSpacing = 1;
		
		pnlFulfillmentDatesComposite = new Composite(AccessariesPnl, SWT.NONE);
		pnlFulfillmentDatesComposite.setLayout(gridLayout4);
		pnlFulfillmentDatesComposite.setLayoutData(gridData7);
		pnlFulfillmentDatesComposite.setData("name", "pnlPricecomposite");
			
			lblPickupDate = new Label(pnlFulfillmentDatesComposite, SWT.NONE);
			lblPickupDate.setText("Pickup_Date");
			lblPickupDate.setLayoutData(new GridData());
			lblPickupDate.setData("name", "Text");			
			
			GridData gridData51= new GridData();
			gridData51.grabExcessHorizontalSpace = false;
			gridData51.grabExcessVerticalSpace = false;
			gridData51.verticalAlignment = GridData.FILL;
			gridData51.horizontalAlignment = GridData.CENTER;
				
			lblOverridePickimg = new Label(pnlFulfillmentDatesComposite, SWT.NONE);
			lblOverridePickimg.setImage(YRCPlatformUI.getImage("WarningImage"));
			lblOverridePickimg.setLayoutData(gridData51);
			lblOverridePickimg.setData("name", "lblOverridePickimg");
			lblOverridePickimg.setVisible(false);
			
			
			lblPickupDateVal = new Label(pnlFulfillmentDatesComposite, SWT.NONE);
			lblPickupDateVal.setData("name", "lblPickupDateVal");
			lblPickupDateVal.setData("yrc:customType", "Text");
			lblPickupDateVal.setLayoutData(gridData4);
		
		
			lblShipDate = new Label(pnlFulfillmentDatesComposite, SWT.NONE);
			lblShipDate.setText("Ship_Date");
			lblShipDate.setLayoutData(new GridData());
			lblShipDate.setData("name", "ShipDate");
			
			GridData gridData52= new GridData();
			gridData52.grabExcessHorizontalSpace = false;
			gridData52.grabExcessVerticalSpace = false;
			gridData52.verticalAlignment = GridData.FILL;
			gridData52.horizontalAlignment = GridData.CENTER;
		
			lblOverrideShipimg = new Label(pnlFulfillmentDatesComposite, SWT.NONE);
			lblOverrideShipimg .setImage(YRCPlatformUI.getImage("WarningImage"));
			lblOverrideShipimg .setLayoutData(gridData52);
			lblOverrideShipimg .setData("name", "lblOverrideShipimg");
			lblOverrideShipimg .setVisible(false);
			
			GridData gridData41 = new GridData();
			gridData41.grabExcessHorizontalSpace = true;
			gridData41.grabExcessVerticalSpace = true;
			gridData41.verticalAlignment = GridData.FILL;
			gridData41.horizontalAlignment = GridData.CENTER;
			
			lblShipDateVal = new Label(pnlFulfillmentDatesComposite, SWT.NONE);
			lblShipDateVal.setData("name", "lblShipDateVal");
			lblShipDateVal.setData("yrc:customType", "Text");
			lblShipDateVal.setLayoutData(gridData41);
			
			lblDeliveryDate = new Label(pnlFulfillmentDatesComposite, SWT.NONE);
			lblDeliveryDate.setText("Delivery_Date");
			lblDeliveryDate.setLayoutData(new GridData());
			lblDeliveryDate.setData("name", "Text");	
			
			GridData gridData53= new GridData();
			gridData53.grabExcessHorizontalSpace = false;
			gridData53.grabExcessVerticalSpace = false;
			gridData53.verticalAlignment = GridData.FILL;
			gridData53.horizontalAlignment = GridData.CENTER;
		
			lblOverrideDeliveryImg = new Label(pnlFulfillmentDatesComposite, SWT.NONE);
			lblOverrideDeliveryImg .setImage(YRCPlatformUI.getImage("WarningImage"));
			lblOverrideDeliveryImg.setLayoutData(gridData53);
			lblOverrideDeliveryImg .setData("name", "lblOverrideDeliveryImg");
			lblOverrideDeliveryImg.setVisible(false);
		
			GridData gridData42 = new GridData();
			gridData42.grabExcessHorizontalSpace = true;
			gridData42.grabExcessVerticalSpace = true;
			gridData42.verticalAlignment = GridData.FILL;
			gridData42.horizontalAlignment = GridData.CENTER;
			
			lblDeliveryDateVal = new Label(pnlFulfillmentDatesComposite, SWT.NONE);
			lblDeliveryDateVal.setData("name", "lblDeliveryDateVal");
			lblDeliveryDateVal.setData("yrc:customType", "Text");
			lblDeliveryDateVal.setLayoutData(gridData42);
		
	}

	/**
	 * When the behavior does not show delivery separately, the ship icon stands for both shipping
	 * and delivery overrides. In that case the delivery icon is hidden only when neither is
	 * overridden and is otherwise left as it was. For example, with only delivery overridden, the
	 * ship icon is shown. In separate mode each row's icon follows its own flag.
	 */
	public void showFulfillmentMethodOverrideIcons(boolean isShippingOverridden, boolean isDeliveryOverridden, boolean isPickUpOverridden) {
		if (!myBehavior.isShowDelSeparately()) {
			if (isPickUpOverridden) {
				showPickupWarningImg();
			} else {
				hidePickupWarningImg();
			}
			if (isShippingOverridden || isDeliveryOverridden) {
				showShipWarningImg();
			} else {
				hideShipWarningImg();
				hideDeliveryWarningImg();
			}
		} else {
			if (isPickUpOverridden) {
				showPickupWarningImg();
			} else {
				hidePickupWarningImg();
			}
			if (isShippingOverridden) {
				showShipWarningImg();
			} else {
				hideShipWarningImg();
			}
			if (isDeliveryOverridden) {
				showDeliveryWarningImg();
			} else {
				hideDeliveryWarningImg();
			}
		}
	}
	
	/**
	 * Shows the ship icon and reserves a 10 by 10 cell for it. The hint changes take effect only
	 * on the next layout, since nothing here triggers one.
	 */
	public void showShipWarningImg(){
		lblOverrideShipimg.setVisible(true);
		((GridData)lblOverrideShipimg.getLayoutData()).heightHint = 10;
		((GridData)lblOverrideShipimg.getLayoutData()).widthHint=10;
		lblOverrideShipimg.setToolTipText(YRCPlatformUI.getString("Overridden"));
	
	}
	/**
	 * Hides the icon and zeroes its size hints so its grid cell collapses at the next layout.
	 */
	public void hidePickupWarningImg(){ 
		lblOverridePickimg.setVisible(false);
		((GridData)lblOverridePickimg.getLayoutData()).heightHint = 0;
		((GridData)lblOverridePickimg.getLayoutData()).widthHint=0;
	}
	public void hideShipWarningImg(){
		lblOverrideShipimg.setVisible(false);
		((GridData)lblOverrideShipimg.getLayoutData()).heightHint = 0;
		((GridData)lblOverrideShipimg.getLayoutData()).widthHint=0;
	}
	
	public void hideDeliveryWarningImg(){
		lblOverrideDeliveryImg.setVisible(false);
		((GridData)lblOverrideDeliveryImg.getLayoutData()).heightHint = 0;
		((GridData)lblOverrideDeliveryImg.getLayoutData()).widthHint=0;
	}
	
	/**
	 * The pickup icon reserves a 15-pixel width, while the ship and delivery icons reserve 10.
	 */
	public void showPickupWarningImg(){
		lblOverridePickimg.setVisible(true);
		((GridData)lblOverridePickimg.getLayoutData()).heightHint = 10;
		((GridData)lblOverridePickimg.getLayoutData()).widthHint=15;
		lblOverridePickimg.setToolTipText(YRCPlatformUI.getString("Overridden"));
	
	}
	
	public void showDeliveryWarningImg(){
		lblOverrideDeliveryImg   .setVisible(true);
		((GridData)lblOverrideDeliveryImg.getLayoutData()).heightHint = 10;
		((GridData)lblOverrideDeliveryImg.getLayoutData()).widthHint=10;
		lblOverrideDeliveryImg.setToolTipText(YRCPlatformUI.getString("Overridden"));

	}
	
	/**
	 * Focus always goes to the add button, and its result is returned.
	 */
	@Override
	public boolean setFocus(){
		return addToCartbtn.setFocus();
	}
	
	/**
	 * Hides the caption and value labels of all three date rows and excludes them from the grid;
	 * the warning icons are left untouched. It then fixes the date panel's height at 55 and relays
	 * it out, including its descendants.
	 */
	public void hideLabels(){
		lblShipDate.setVisible(false);
		((GridData)lblShipDate.getLayoutData()).exclude = true;
		lblShipDateVal.setVisible(false);
		((GridData)lblShipDateVal.getLayoutData()).exclude = true;
		lblPickupDate.setVisible(false);
		((GridData)lblPickupDate.getLayoutData()).exclude = true;
		lblPickupDateVal.setVisible(false);
		((GridData)lblPickupDateVal.getLayoutData()).exclude = true;
		lblDeliveryDate.setVisible(false);
		((GridData)lblDeliveryDate.getLayoutData()).exclude = true;
		lblDeliveryDateVal.setVisible(false);
		((GridData)lblDeliveryDateVal.getLayoutData()).exclude = true;
		((GridData)pnlFulfillmentDatesComposite.getLayoutData()).heightHint = 55;
		pnlFulfillmentDatesComposite.layout(true,true);
	}
	
	/**
	 * Hides only the delivery caption and value, leaving its icon. It calls no layout, so the
	 * change appears at the next layout pass.
	 */
	public void hideDelLabels(){
		lblDeliveryDate.setVisible(false);
		((GridData)lblDeliveryDate.getLayoutData()).exclude = true;
		lblDeliveryDateVal.setVisible(false);
		((GridData)lblDeliveryDateVal.getLayoutData()).exclude = true;
	}

	/**
	 * Returns the flag stored by the last setmodels call, or null before any call.
	 */
	public String getIsReplaceAllowed() {
		return isReplaceAllowed;
	}

}
