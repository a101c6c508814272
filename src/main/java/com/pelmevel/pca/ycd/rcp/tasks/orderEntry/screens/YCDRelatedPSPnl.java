/*
 * Builds one SWT panel for a single related service line: an icon, an item link, a description,
 * the associated quantity, the unit and list price, and a button that adds the line to the order.
 * The constructor lays out the widgets and attaches binding definitions to them. Only after that
 * does it create YCDRelatedPSPnlBehavior, which fills the widgets from the models passed to
 * setmodels. User actions leave the panel as XML "event" elements sent to the observer: adding the
 * line as an item, and Page Up/Page Down focus moves. The accessory element stored by setmodels is
 * shared state that the add button later rewrites and sends.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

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

public class YCDRelatedPSPnl extends Composite implements  IYRCComposite{
	/**
	 * Created last in the constructor. setmodels, the link's click handler and
	 * hideListpriceAndSetToolTip all go through it, so none of them may run before construction
	 * finishes.
	 */
	private YCDRelatedPSPnlBehavior myBehavior;
	public static final String FORM_ID="com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDRelatedPSPnl";
	private Composite pnlRoot=null;
	private  Composite AccessariesPnl =null;
	private  Composite itemPnl =null;
	private  Composite itemDescPnl=null;
	private  Composite pnlPricecomposite=null;
	private  Button addToCartbtn=null;
	private  Label lblItemImg=null;
	private  Label lblListPrice=null;
	private  Label lblUnitPrice=null;
	private  Label lblAssosiateQty=null;
	private  Label lblPrice=null;
	private  Link lnkItemId=null;
	private  Text txtDesc=null;
	private  Text txtAssosiateQty=null;
	/**
	 * Receives every event this panel raises. It is assigned after initialize, which causes no
	 * problem because the listeners only read it when the user acts.
	 */
	private IYCDUIChangeSource observer;
	/**
	 * Set by setmodels. The add button both rewrites and sends this same element, so setmodels
	 * must have run before the button is pressed.
	 */
	private Element accessoryElem;
	/**
	 * Association type read from the parent's "AssociationType" data. When it is not empty, it
	 * travels as Param1 of the add event.
	 */
	private String type;
	
	public YCDRelatedPSPnl(Composite parent, int style, IYCDUIChangeSource observer,String enterpriseCode) {
		super(parent, style);
		type = (String)parent.getData("AssociationType");
	    // The widgets must exist before setBindingForComponents attaches binding data to them, and
	    // the bindings are in place before the behavior is created over this composite.
	    initialize();
	    this.observer = observer;
	    setBindingForComponents();    
		myBehavior = new YCDRelatedPSPnlBehavior(this, FORM_ID,enterpriseCode);
	     
	}

	private void initialize() {
		createRootPanel();
		setLayout(new FillLayout());
		setSize(new Point(327, 205));
	}
	private void setBindingForComponents() {
		// Each binding marked dynamic gets its text from the "Acc:ItemServiceAssoc" source. The
		// names set here are the ones the behavior's evaluateDynamicBinding switches on, so the
		// two must stay in step.
		YRCLinkBindingData lnkbd = new YRCLinkBindingData();    
	    lnkbd.setSourceBinding("Acc:ItemServiceAssoc");
	    lnkbd.setName("lnkItemId");
	    lnkbd.setDynamic(true);
	    lnkItemId.setData("YRCLinkBindingDefination",lnkbd);
	    // The image label gets a binding that holds only a name, with no source. Its icon is set
	    // directly when the label is created.
	    YRCLabelBindingData labelBinding1 = new YRCLabelBindingData();    
	    labelBinding1.setName("lblItemImg");
	    lblItemImg.setData("YRCLabelBindingDefinition",labelBinding1);
	    YRCTextBindingData txtbd=new YRCTextBindingData();
	    txtbd.setSourceBinding("Acc:ItemServiceAssoc");
	    txtbd.setName("txtAssosiateQty");
	    txtbd.setDynamic(true);
	    txtAssosiateQty.setData("YRCTextBindingDefination",txtbd);
	    YRCLabelBindingData lbd1=new YRCLabelBindingData();
	    lbd1.setSourceBinding("Acc:ItemServiceAssoc");
	    lbd1.setCurrencyXPath("Currency:Currency/@Currency");
	    lbd1.setName("lblListPrice");
	    lbd1.setDynamic(true);
	    lblListPrice.setData("YRCLabelBindingDefinition",lbd1);
	    lbd1=new YRCLabelBindingData();
	    lbd1.setSourceBinding("Acc:ItemServiceAssoc");
	    lbd1.setCurrencyXPath("Currency:Currency/@Currency");
	    lbd1.setName("lblUnitPrice");
	    lbd1.setDynamic(true);
	    lblUnitPrice.setData("YRCLabelBindingDefinition",lbd1);
	    txtbd=new YRCTextBindingData();
	    txtbd.setSourceBinding("Acc:ItemServiceAssoc");
	    txtbd.setName("txtDesc");
	    txtbd.setDynamic(true);
	    txtDesc.setData("YRCTextBindingDefination",txtbd);
	}
	public String getFormId() {
		return FORM_ID;
	}
	public Composite getRootPanel() {
		return this.pnlRoot;
	}
	private void createRootPanel() {
		GridLayout gridLayout3 = new GridLayout();
	    gridLayout3.horizontalSpacing = 1;
	    gridLayout3.marginWidth = 1;
	    gridLayout3.marginHeight = 1;
	    gridLayout3.verticalSpacing = 1;
		pnlRoot = new Composite(this, SWT.NONE);
	    pnlRoot.setData("name","pnlRoot");
		YCDScreenPanelUtils.addPanelBorder(this.pnlRoot);
		createComposite();
		pnlRoot.setLayout(gridLayout3);
	}
	public IYRCPanelHolder getPanelHolder() {
		
		return null;
	}
	public String getHelpId() {
		return null;
	}
	private void createComposite() {
		GridData gridData11 = new GridData();
	    gridData11.heightHint = 25;
	    // AccessariesPnl is a two-column grid. The item panel and the add button share the first
	    // row, and the description and price panels below them are given spans so each takes a
	    // whole row.
	    GridLayout gridLayout = new GridLayout();
	    gridLayout.numColumns = 2;
	    GridData gridData = new GridData();
	    gridData.grabExcessHorizontalSpace = true;
	    gridData.horizontalAlignment = GridData.FILL;
	    gridData.verticalAlignment = GridData.FILL;
	    gridData.grabExcessVerticalSpace = true;
		AccessariesPnl = new Composite(getRootPanel(), SWT.NONE);
	    AccessariesPnl.setLayoutData(gridData);
	    AccessariesPnl.setLayout(gridLayout);
	    AccessariesPnl.setData("name","AccessariesPnl");
		createComposite1();
		addToCartbtn = new Button(AccessariesPnl, SWT.NONE);
	    addToCartbtn.setText("Btn_AddToOrder");
	    addToCartbtn.setLayoutData(gridData11);
	    addToCartbtn.setData("name","addToCartbtn");
	    addToCartbtn.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				// Each click builds a fresh event and rewrites the stored accessory element in
				// place through modifyAccessoryElem. It then copies that element under the event
				// before handing it to the observer, so the observer receives the line in item
				// form.
				Element event=raiseEvent();
				event.setAttribute("Action", "addAccessoryAsItem");
				// Param1 is left off entirely when the parent supplied no association type.
				if(!YRCPlatformUI.isVoid(type))
					event.setAttribute("Param1", type);
				modifyAccessoryElem(accessoryElem);
				YRCXmlUtils.importElement(event,accessoryElem);
				observer.raiseEvent(event);
			}
		});
	    addToCartbtn.addKeyListener(new KeyAdapter(){
	    	public void keyPressed(KeyEvent e) {
				// Page Up/Page Down pressed on the button go to getKey, the same way as on the
				// item link.
				getKey(e,(String)((Control)e.getSource()).getData("name"));
			}
	    });
		createComposite2();
		createPnlPricecomposite();

	}
	/*
	 * Copies the service item's attributes and children onto the Item child
	 * so the accessory can be added to the order as a regular item.
	 */
	protected void modifyAccessoryElem(Element accessoryElem) {
		// AssociatedQuantity mirrors ServiceQuantity: for example, ServiceQuantity "2" puts
		// AssociatedQuantity "2" on the element sent with the add event.
		accessoryElem.setAttribute("AssociatedQuantity", accessoryElem.getAttribute("ServiceQuantity"));
		Element serviceItemElem  = YRCXmlUtils.getChildElement(accessoryElem, "ServiceItem",true);
		Element itemElem = YRCXmlUtils.getChildElement(accessoryElem, "Item", true);
		YRCXmlUtils.setAttributes(serviceItemElem,itemElem,false);
		// Each child element of ServiceItem is also imported under Item, so nested data such as
		// ComputedPrice follows the copied attributes.
		Iterator it = YRCXmlUtils.getChildren(serviceItemElem);
		while(it.hasNext()){
			Element genElement = (Element)it.next();
			YRCXmlUtils.importElement(itemElem,genElement);
		}
	}
	/**
	 * Each call creates a new document with an "event" root, so no two events share nodes.
	 */
	private Element raiseEvent() {
		return YRCXmlUtils.createDocument("event").getDocumentElement();
	}

	private void createComposite1() {
		GridLayout gridLayout1 = new GridLayout();
	    gridLayout1.numColumns = 2;
	    GridData gridData3 = new GridData();
	    // With SWT.DEFAULT, the image label keeps its natural height.
	    gridData3.heightHint = SWT.DEFAULT;
	    gridData3.horizontalAlignment = GridData.FILL;
	    gridData3.verticalAlignment = GridData.FILL;
	    gridData3.grabExcessHorizontalSpace = true;
	    gridData3.grabExcessVerticalSpace = true;
	    GridData gridData2 = new GridData();
	    gridData2.grabExcessHorizontalSpace = true;
	    gridData2.verticalAlignment = GridData.FILL;
	    gridData2.horizontalAlignment = GridData.FILL;
		itemPnl = new Composite(AccessariesPnl, SWT.NONE);
	    itemPnl.setLayoutData(gridData2);
	    itemPnl.setLayout(gridLayout1);
	    itemPnl.setData("name","itemPnl");
		lblItemImg = new Label(itemPnl, SWT.NONE);
	    lblItemImg.setLayoutData(gridData3);
	    lblItemImg.setImage(YRCPlatformUI.getImage("ProvidedServiceSmall"));
	    lblItemImg.setData("name","lblItemImg");
	    lblItemImg.addControlListener(new ControlAdapter(){
			public void controlResized(ControlEvent e) {
				if(null != lblItemImg.getImage()) {
					Element event = raiseEvent();
					event.setAttribute("Action", "refreshAccessoryScrlollPnl");
				}
			}
		});
		lnkItemId = new Link(itemPnl, SWT.NONE);
		lnkItemId.setData("name","lnkItemId");
	    // Clicking the item link opens the item details editor for this line's ServiceItem through
	    // the behavior.
	    lnkItemId.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				myBehavior.showItemDetails();
			}
		});
	    lnkItemId.addKeyListener(new KeyAdapter(){
	    	public void keyPressed(KeyEvent e) {
				getKey(e,(String)((Control)e.getSource()).getData("name"));
			}
	    });

	}

	
	private void createComposite2() {
		  GridData gridData7 = new GridData();
		    gridData7.horizontalAlignment = GridData.FILL;
		    gridData7.verticalAlignment = GridData.CENTER;
		    GridData gridData4 = new GridData();
		    // The description spans both columns of itemDescPnl, which pushes the quantity caption
		    // and its value onto the next row.
		    gridData4.horizontalSpan = 2;
		    gridData4.verticalAlignment = GridData.FILL;
		    gridData4.widthHint = 60;
		    gridData4.grabExcessHorizontalSpace = true;
		    gridData4.horizontalAlignment = GridData.FILL;
		    GridLayout gridLayout2 = new GridLayout();
		    gridLayout2.numColumns = 2;
		    GridData gridData1 = new GridData();
		    gridData1.grabExcessHorizontalSpace = true;
		    gridData1.verticalAlignment = GridData.FILL;
		    gridData1.horizontalSpan = 2;
		    gridData1.horizontalAlignment = GridData.FILL;
			itemDescPnl = new Composite(AccessariesPnl, SWT.NONE);
		    itemDescPnl.setLayoutData(gridData1);
		    itemDescPnl.setLayout(gridLayout2);
		    itemDescPnl.setData("name","itemDescPnl");
			txtDesc = new Text(itemDescPnl, SWT.NONE);
		    // This text is replaced by the dynamic txtDesc binding once a model is set.
		    txtDesc.setText("DVD Movie");
		    txtDesc.setLayoutData(gridData4);
		    txtDesc.setData("name",	"txtDesc");
			lblAssosiateQty = new Label(itemDescPnl, SWT.NONE);
		    lblAssosiateQty.setText("Associated_Quantity");
		    lblAssosiateQty.setData("name","lblAssosiateQty");
			txtAssosiateQty = new Text(itemDescPnl, 524288);
		    txtAssosiateQty.setLayoutData(gridData7);
	}
	/**
	 * Currency is handed over first. The price branches of evaluateDynamicBinding read
	 * currencyElem, which would still be null if the accessory model were bound before it.
	 */
	public void setmodels(Element currencyElem,Element accessoryElem) {
		this.accessoryElem = accessoryElem;
		myBehavior.setmodel(currencyElem);
		myBehavior.setmodel(accessoryElem);
	}
	// Page Down / Page Up move the focus to the next / previous accessory line.
	private void getKey(KeyEvent e,String ctrlName) {
		if(e.keyCode==SWT.PAGE_DOWN) {
			Element event=raiseEvent();
			event.setAttribute("Action", "toggleFocusAccessoryLine");
			event.setAttribute("Param1", "N");
			event.setAttribute("Param2", "N");
			observer.raiseEvent(event);
		}
		else if(e.keyCode==SWT.PAGE_UP) {
			Element event=raiseEvent();
			event.setAttribute("Action", "toggleFocusAccessoryLine");
			event.setAttribute("Param1", "N");
			event.setAttribute("Param2", "Y");
			observer.raiseEvent(event);
		}
	}
	public boolean setFocus() {
		// Focusing the panel puts keyboard focus on its add button, so Enter, Space and the Page
		// keys act on this line straight away.
		return addToCartbtn.setFocus();
	}

	public void hideListpriceAndSetToolTip() {
		// The tooltips repeat the bound description and unit price, so the full text can be read
		// even when the control is narrow.
		txtDesc.setToolTipText(txtDesc.getText());
		lblUnitPrice.setToolTipText(lblUnitPrice.getText());
	// The list price is hidden when it equals the unit price and shown otherwise. For example,
	// unit "5.00" with list "5.00" hides it, while unit "4.00" with list "5.00" shows both.
	if(YRCPlatformUI.equals(lblListPrice.getText(),lblUnitPrice.getText()))
			myBehavior.hideOrShowControl(lblListPrice,false);
		else
			myBehavior.hideOrShowControl(lblListPrice,true);
		
	}
	private void createPnlPricecomposite() {
	    GridData gridData6 = new GridData();
	    gridData6.horizontalSpan = 3;
	    gridData6.verticalAlignment = GridData.CENTER;
	    gridData6.horizontalAlignment = GridData.FILL;
	    GridData gridData5 = new GridData();
	    gridData5.grabExcessHorizontalSpace = true;
	    GridLayout gridLayout4 = new GridLayout();
	    // The three columns hold, in order, the "Price" caption, the unit price and the list
	    // price.
	    gridLayout4.numColumns = 3;
		pnlPricecomposite = new Composite(AccessariesPnl, SWT.NONE);
	    pnlPricecomposite.setLayout(gridLayout4);
	    pnlPricecomposite.setLayoutData(gridData6);
	    pnlPricecomposite.setData("name","pnlPricecomposite");
		lblPrice = new Label(pnlPricecomposite, SWT.NONE);
	    lblPrice.setText("Price");
	    lblPrice.setData("name","lblPrice");
		lblUnitPrice = new Label(pnlPricecomposite, SWT.NONE);
	    lblUnitPrice.setData("name","lblUnitPrice");
	    lblUnitPrice.setData("yrc:customType", "Text");
	    lblUnitPrice.setLayoutData(gridData5);
		lblListPrice = new Label(pnlPricecomposite, SWT.NONE);
	    // The list price label is disabled, so it is drawn greyed next to the unit price.
	    lblListPrice.setEnabled(false);
	    lblListPrice.setLayoutData(gridData5);
		lblListPrice.setData("name","lblListPrice");
		lblListPrice.setData("yrc:customType", "Text");
	}
}
