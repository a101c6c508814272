/*
 * Builds and fills an SWT panel for one shipment line. It shows the shipment number, the ship and
 * delivery dates, the quantity and the delivery method, plus links to view the shipment or reship
 * the line. The constructor first builds every widget through initialize. It then decides from the
 * delivery method, permissions and document type whether the two links appear, and attaches the
 * text bindings. Last, it creates YCDShipmentLinesBehavior, whose setvalues pushes values back
 * through the public setters. Hiding and showing go through excludeField, so the same widget can
 * be hidden by the constructor, by setvalues, or by both, and the last call wins.
 */
package com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDReshipUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * A composite that the YRC framework hosts through IYRCComposite: it reports FORM_ID, the root
 * panel, and null for both the panel holder and the help id.
 */
public class	YCDShipmentLines extends Composite  implements IYRCComposite {
	
	/**
	 * Parent of both rows and of the ship-to label; it is assigned in createRootPanel before
	 * createTxtPnl and createComposite call getRootPanel, so that order must stay.
	 */
	private Composite pnlRoot = null;
	private YCDShipmentLinesBehavior myBehavior;

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens.YCDShipmentLines";
	private Composite txtPnl = null;
	private Label lblImg = null;
	private Label lblShipDate = null;
	private Text txtShipDate = null;
	private Label lblDeliveryDate = null;
	private Text txtDeliveryDate = null;
	private Label lblShipmentNo = null;
	private Text txtShipmentNo = null;
	private Link linkReship = null;
	private Link lnkShipment = null;
	/**
	 * Starts empty, and the view-shipment listener does nothing while it is empty; setShipmentkey
	 * fills it from the Shipment element's ShipmentKey.
	 */
	private String shipmentKey="";
	private Composite composite = null;
	private Label label1 = null;
	private Text text = null;
	private Element inputElem;
	private Element uomElem;
	private Text txtDeliveryMethod;
	private Label lblDeliveryMethod;
	private Label lblShipToInfo;
	private String orderHeaderKey=null;
	private String sEnterpriseCode = null;
	/**
	 * True when the input's DocumentType equals the application's return order document type; it
	 * blocks the reship link, the reship editor opened from the details dialog, and the ship-to
	 * label.
	 */
	boolean isReturnOrder=false;
	
	/**
	 * inputElem is read with getAttribute directly, so it must not be null, and shipmentElem must
	 * have a Shipment child whose DeliveryMethod is read before anything else.
	 */
	public YCDShipmentLines(org.eclipse.swt.widgets.Composite parent, int style, Element shipmentElem, Element inputElem, String deliveryMethod, Element commonCodeListElemForDeliveryMethod, Element uomElem, String inventoryUOM, String personInfoShipTokey, boolean isBundleComponent) {
		super(parent, style);
		this.uomElem = uomElem;
		// Must run first: it creates every widget that excludeField, setBindingForComponents and
		// the behavior touch.
		initialize();
		Element shipment= YRCXmlUtils.getChildElement(shipmentElem, "Shipment",true);
		String currentDeliveryMethod = shipment.getAttribute("DeliveryMethod");

		isReturnOrder=YRCPlatformUI.equals(
				YCDApplicationContext.getInstance()
				.getReturnOrderDocumentType(),
				YRCXmlUtils.getAttribute(inputElem,
						"DocumentType"));
		// Both links are created invisible; only a non-PICK shipment can show them, each behind
		// its own pair of permissions.
		if(!YRCPlatformUI.equals(currentDeliveryMethod, "PICK")){
			// Reship needs either permission and is never offered on a return order.
			if(	(YRCPlatformUI.hasPermission("ycdRCP0001") || 
					YRCPlatformUI.hasPermission("SOPSOM0412")) 
					&& !isReturnOrder) 
			{
				excludeField(linkReship, false);
			}	
			if (YRCPlatformUI.hasPermission("ycdRCP0090")
					|| YRCPlatformUI.hasPermission("SOPSOM0040")) {
				excludeField(lnkShipment, false);
			}
		}
		// Bindings are attached before the behavior is created, because setvalues then calls
		// setModel with the shipment line under "Shipment", the prefix both source bindings use.
		setBindingForComponents();
		// Kept in fields for the view-shipment listener, which passes them to the details screen
		// on click.
		orderHeaderKey = inputElem.getAttribute("OrderHeaderKey");
		sEnterpriseCode = inputElem.getAttribute("EnterpriseCode");
		myBehavior = new YCDShipmentLinesBehavior(this, FORM_ID,shipmentElem,inputElem,uomElem);
		
		// Fills labels, dates and the shipment key; it may hide the reship link (status below
		// 1400) and show the delivery method (when it differs from the one passed in).
		myBehavior.setvalues(shipmentElem,inventoryUOM, deliveryMethod,commonCodeListElemForDeliveryMethod, personInfoShipTokey);
		// Runs after setvalues, so a bundle component never shows reship whatever the permissions
		// were.
		if(isBundleComponent) {
			hideReshipLink();
		}
		// Stored only now; the view-shipment listener reads it on click, which happens after
		// construction.
		this.inputElem = inputElem;
		// For pickup, the delivery-date pair is reused to show the ship node under "From", and the
		// shipment number and reship link are hidden; the ship-date label set by setvalues is
		// overwritten here.
		if(YRCPlatformUI.equals(currentDeliveryMethod, "PICK")){
			lblDeliveryDate.setText(YRCPlatformUI.getString("From"));
			txtDeliveryDate.setText(YRCXmlUtils.getAttributeValue(shipmentElem,"/ShipmentLine/Shipment/@ShipNode"));
			hideWidget(lblShipmentNo);
			hideWidget(txtShipmentNo);
			hideReshipLink();
			String sShipmentStatus = YRCXmlUtils.getAttributeValue(shipmentElem,"/ShipmentLine/Shipment/@Status");
			// Only the first four characters are compared, e.g. "1100.10" gives 1100.0, which is
			// below 1400, so "EstimatedToPickedupOn"; "1400" gives "Pickedup_on". The status needs
			// at least four characters and must start with a number.
			sShipmentStatus = sShipmentStatus.substring(0, 4);
			double ShipmentStatusDouble = Double.parseDouble(sShipmentStatus);
			if( ShipmentStatusDouble < 1400.0){
				lblShipDate.setText(YRCPlatformUI.getString("EstimatedToPickedupOn"));

			}
			else{ 
				lblShipDate.setText(YRCPlatformUI.getString("Pickedup_on"));
			}
		}
		// An order whose MinOrderStatus begins with "2160" (e.g. "2160.10") never shows reship,
		// whatever was decided above.
		if (inputElem.getAttribute("MinOrderStatus").startsWith("2160")){
			hideReshipLink();
		}
	
	}
	/**
	 * Unlike excludeField, also zeroes the size hints and casts the layout data to GridData, so
	 * the control must already carry GridData; excludeField does not restore the hints.
	 */
	private void hideWidget(Control ctrl) {
		GridData gridData = (GridData) ctrl.getLayoutData(); 
		gridData.grabExcessVerticalSpace = false; 
		gridData.heightHint = 0;
		gridData.widthHint = 0; 
		gridData.exclude = true; 
		ctrl.setVisible(false); 		

	}
	/**
	 * The root panel is created before the layout is set; zero margins and spacing let the
	 * bordered root panel fill the composite, starting at 496 by 375.
	 */
	private void initialize() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.verticalSpacing = 0;		
		createRootPanel();
		this.setLayout(gridLayout);
		this.setSize(new Point(496, 375));	
	}
	/**
	 * The quantity binding is dynamic, so its text comes from the behavior's
	 * evaluateDynamicBinding, which matches on the name "txtShipmentLine"; renaming either side
	 * breaks the quantity with its unit of measure.
	 */
	private void setBindingForComponents()
	{
		pnlRoot.setData("name", "pnlRoot");
		YRCTextBindingData tbd = new YRCTextBindingData();
		
		tbd.setSourceBinding("Shipment:ShipmentLine/Shipment/@ShipmentNo");
		tbd.setName("txtShipmentNo");
		txtShipmentNo.setData("YRCTextBindingDefination", tbd);
		
		YRCTextBindingData tbd1 = new YRCTextBindingData();
		
		tbd1.setSourceBinding("Shipment:ShipmentLine/@Quantity");
		tbd1.setName("txtShipmentLine");
		tbd1.setDynamic(true);
		text.setData("YRCTextBindingDefination", tbd1);
		
	}
	public String getFormId() {
		return FORM_ID;
	}
	public Composite getRootPanel() {	
		return pnlRoot;
	}
	/**
	 * The ship-to label gets a height hint of zero, so it occupies no height until showShipToInfo
	 * restores the default; the two rows are then added below it in order.
	 */
	private void createRootPanel() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(new GridLayout());
		YCDScreenPanelUtils.addPanelBorder(pnlRoot);
		pnlRoot.setLayoutData(gridData);
		GridData gridData02 = new GridData();
		gridData02.grabExcessHorizontalSpace = true; 
		gridData02.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData02.heightHint = 0;
		lblShipToInfo = new Label(pnlRoot, SWT.NONE);
		lblShipToInfo.setLayoutData(gridData02);
		lblShipToInfo.setText("ShipToAddressChanged");
		lblShipToInfo.setData("name", "lblShipToInfo");
		lblShipToInfo.setData("yrc:customType", "BoldText");
		this.createTxtPnl();
		
		this.createComposite();
	}
	/**
	 * No panel holder is provided.
	 */
	public IYRCPanelHolder getPanelHolder() {		
		return null;
	}
	/**
	 * No help id is provided.
	 */
	public String getHelpId() {		
		return null;
	}
	/**
	 * Nine columns for nine controls in order: tick, shipment number label and text, ship date
	 * label and text, delivery date label and text, view link, reship link. Excluded controls take
	 * no cell, so the rest shift left.
	 */
	private void createTxtPnl() {
		GridData gridData11 = new GridData();
		gridData11.grabExcessHorizontalSpace = true; 
		gridData11.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		gridData11.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData11.widthHint = 120;
		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData10.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData9.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData8.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData7.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData6.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData5.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData4.grabExcessHorizontalSpace = false;
		gridData4.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		gridData4.exclude = true;

		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 9;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.BEGINNING;
		gridData1.grabExcessHorizontalSpace = false;
		gridData1.grabExcessVerticalSpace = false;
		gridData1.verticalAlignment = GridData.FILL;
		GridData gridData13 = new GridData();
		gridData13.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
		gridData13.grabExcessHorizontalSpace = true;
		gridData13.horizontalIndent = 5;
		gridData13.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;

		txtPnl = new Composite(this.getRootPanel(), SWT.NONE);
		txtPnl.setLayoutData(gridData1);
		txtPnl.setLayout(gridLayout1);
		// excludeField first gives the tick a plain GridData; gridData4 then replaces it, also
		// with exclude set, so the tick stays hidden until setImgforShipped.
		lblImg = new Label(txtPnl, SWT.NONE);
		lblImg.setImage(YRCPlatformUI.getImage("Black_Tick"));
		excludeField(lblImg, true);
		lblImg.setLayoutData(gridData4);
		lblShipmentNo = new Label(txtPnl, SWT.NONE);
		lblShipmentNo.setText("Shipment_No");
		lblShipmentNo.setLayoutData(gridData9);
		txtShipmentNo = new Text(txtPnl, SWT.NONE);
		txtShipmentNo.setEditable(false);
		txtShipmentNo.setLayoutData(gridData10);
		txtShipmentNo.setData("yrc:customType", "BoldText");
		lblShipDate = new Label(txtPnl, SWT.NONE);
		lblShipDate.setText("");
		lblShipDate.setLayoutData(gridData5);
		txtShipDate = new Text(txtPnl, SWT.NONE);
		txtShipDate.setEditable(false);
		txtShipDate.setLayoutData(gridData6);
		txtShipDate.setData("yrc:customType", "BoldText");
		lblDeliveryDate = new Label(txtPnl, SWT.NONE);
		lblDeliveryDate.setText("");
		lblDeliveryDate.setLayoutData(gridData7);
		txtDeliveryDate = new Text(txtPnl,SWT.NONE);
		txtDeliveryDate.setEditable(false);
		txtDeliveryDate.setLayoutData(gridData8);
		txtDeliveryDate.setData("yrc:customType", "BoldText");
		// Created invisible; the constructor shows it only for non-PICK shipments with either view
		// permission.
		lnkShipment = new Link(txtPnl, SWT.WRAP);
		excludeField(lnkShipment, true);
		lnkShipment.setText("View_Shipment");
		lnkShipment.setLayoutData(gridData13);
		SelectionListener  lnkShipmentSelectionListener = new SelectionListener()
		{
			public void widgetSelected(SelectionEvent e)
			{				
				// Opens the details dialog for the stored key. After open returns, a non-void
				// reship element from that screen opens the order editor with reship input, except
				// on return orders, where the details screen also hides its own reship link.
				if ( !shipmentKey.equals("")){
					YCDShipmentDetails ShipmentDetails = new YCDShipmentDetails(YRCPlatformUI.getShell(), SWT.NONE, shipmentKey,uomElem,orderHeaderKey,sEnterpriseCode);
					if(isReturnOrder){
						ShipmentDetails.hideReshipLink();
					}
					YRCDialog ShipmentDetailsDialog= new YRCDialog(ShipmentDetails, 500, 500, "Shipment_Details", null);
					ShipmentDetailsDialog.open();
					Element reshipElem = ShipmentDetails.getReshipElem();
					if(YRCPlatformUI.isVoid(reshipElem)==false && !isReturnOrder){

						YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", 
								new YRCEditorInput(inputElem,YCDReshipUtils.getInputXmlForReship(reshipElem), new String[]{"OrderHeaderKey"},"ReshipItem"));
					}
				}
			}

			public void widgetDefaultSelected(SelectionEvent e)
			{

			}
		};
		lnkShipment.addSelectionListener(lnkShipmentSelectionListener);
		// The same listener is also stored under "yrc:validationSet" on the link.
		lnkShipment.setData("yrc:validationSet", lnkShipmentSelectionListener);
		// Starts invisible; shown only by the constructor, and hidden again by hideReshipLink.
		linkReship = new Link(txtPnl, SWT.WRAP);
		linkReship.setText("Reship_ShipmentLine");
		excludeField(linkReship, true);
		linkReship.setLayoutData(gridData11);
		SelectionListener  linkReshipSelectionListener = new SelectionListener()
		{
			public void widgetSelected(SelectionEvent e)
			{				
				// Reship builds its editor input from the behavior's stored shipment line, not
				// from widget values.
				myBehavior.reshipShipment();
			}

			public void widgetDefaultSelected(SelectionEvent e)
			{

			}
		};
		linkReship.addSelectionListener(linkReshipSelectionListener);
		linkReship.setData("yrc:validationSet", linkReshipSelectionListener);
		txtPnl.setData("name", "txtPnl");
		lblImg.setData("name", "lblImg");
		lblShipDate.setData("name", "lblShipDate");
		txtShipDate.setData("name", "txtShipDate");
		lblDeliveryDate.setData("name", "lblDeliveryDate");
		txtDeliveryDate.setData("name", "txtDeliveryDate");


		lblShipmentNo.setData("name", "lblShipmentNo");
		txtShipmentNo.setData("name", "txtShipmentNo");

		linkReship.setData("name", "linkReship");
		lnkShipment.setData("name", "lnkShipment");


	}
	/**
	 * Called by setvalues with "EstimatedToShipOn" or "Shipped_on"; the constructor overrides it
	 * for pickups.
	 */
	public void setshipdateLabel(String label)
	{
		lblShipDate.setText(label);
	}
	/**
	 * Set by setvalues to a return or a delivery label depending on the order type; overridden
	 * with "From" for pickups.
	 */
	public void setDelDateLabel(String label)
	{
		lblDeliveryDate.setText(label);
	}
	public void setShipmentDatetxt(String shpDate)
	{
		txtShipDate.setText(shpDate);
	}
	public void setDelDatetxt(String delDate)
	{
		txtDeliveryDate.setText(delDate);
	}
	/**
	 * Does nothing; setvalues calls it as its last step.
	 */
	public void refreshcomposite() {
		
	}
	/**
	 * Called by setvalues when the status is 1400 or above.
	 */
	public void setImgforShipped() {
		excludeField(lblImg, false);
	}
	/**
	 * The value passed in becomes the key the view-shipment listener checks and opens.
	 */
	public void setShipmentkey(String attribute) {
		shipmentKey = attribute;
	}
	/**
	 * Called by the constructor and by setvalues; nothing after construction shows the link again.
	 */
	public void hideReshipLink() {
		excludeField(linkReship, true);

	}
	/**
	 * A second nine-column row: the quantity label and text, then the delivery method label
	 * spanning three columns and its text spanning one. The label starts hidden; the text stays
	 * visible but empty until showDeliveryMethod.
	 */
	private void createComposite() {
		GridData gridData20 = new GridData();
		gridData20.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData20.grabExcessHorizontalSpace = true;
		gridData20.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gridData19 = new GridData();
		gridData19.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
		gridData19.grabExcessHorizontalSpace = true;
		gridData19.horizontalIndent = 5;
		gridData19.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;

		GridData gridData14 = new GridData();
		gridData14.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData14.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData12.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 9;
		composite = new Composite(this.getRootPanel(), SWT.NONE);
		composite.setLayout(gridLayout3);
		composite.setData("name", "composite");

		label1 = new Label(composite, SWT.NONE);
		label1.setText("Quantity");
		label1.setLayoutData(gridData12);
		label1.setData("name", "label1");
		text = new Text(composite, SWT.NONE);
		text.setEditable(false);
		text.setLayoutData(gridData14);
		text.setData("name", "text");
		text.setData("yrc:customType", "BoldText");


		GridData gridData0 = new GridData();
		gridData0.horizontalAlignment = org.eclipse.swt.layout.GridData.BEGINNING;
		gridData0.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData0.horizontalSpan = 3;
		gridData0.heightHint = SWT.DEFAULT;
		gridData0.widthHint = SWT.DEFAULT;
		GridData gridData01 = new GridData();
		gridData01.horizontalAlignment = org.eclipse.swt.layout.GridData.BEGINNING;
		gridData01.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData01.horizontalSpan = 1;

		gridData01.heightHint = SWT.DEFAULT;

		lblDeliveryMethod = new Label(composite, SWT.NONE);
		lblDeliveryMethod.setText("Delivery_Method");
		lblDeliveryMethod.setLayoutData(gridData0);
		lblDeliveryMethod.setData("name", "lblDeliveryMethod");
		excludeField(lblDeliveryMethod, true);

		txtDeliveryMethod = new Text(composite, SWT.NONE);
		txtDeliveryMethod.setEditable(false);
		txtDeliveryMethod.setLayoutData(gridData01);
		txtDeliveryMethod.setData("name", "txtDeliveryMethod");
		txtDeliveryMethod.setData("yrc:customType", "BoldText");

	}
	/**
	 * The value passed in is run through getDBString again before display, and only the label
	 * needs revealing.
	 */
	public void showDeliveryMethod(String deliveryMethod) {
		txtDeliveryMethod.setText(YRCPlatformUI.getDBString(deliveryMethod));
		excludeField(lblDeliveryMethod, false);
	}
	/**
	 * Resets only the height hint so the label takes its natural height; return orders keep it at
	 * zero.
	 */
	public void showShipToInfo(){
		if(!isReturnOrder){
		GridData gd = (GridData)lblShipToInfo.getLayoutData();
		gd.heightHint = SWT.DEFAULT;
		}
	}
	
	/**
	 * A null control is ignored, and a control without layout data gets a new GridData. Visibility
	 * always follows the flag, but exclude is set only for GridData or RowData, so other layout
	 * data still takes space.
	 */
	void excludeField(Control ctrl, boolean exclude)
	{
		if(ctrl != null)
		{
			Object obj = ctrl.getLayoutData();
			if(obj == null)
			{
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude);
			if(obj instanceof GridData)
			{
				((GridData)obj).exclude = exclude;
			} else if(obj instanceof RowData)
			{
				((RowData)obj).exclude = exclude;
			}
		}
	}
}
